package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Describes the twfl_stp_step_performer table: its column and index metadata, DDL text, and the
 * row mapping and queries for GenWflStpStepPerformer.
 */
public class GenWflStpStepPerformerTable implements IRsProcessor, IGenDBTable
{
    //  Logging
    private static Logger logger =
        Logger.getLogger(GenWflStpStepPerformerTable.class.getName());

    //  Indexes
    public static HashMap indexes = new HashMap();

    //  Index List
    public static ArrayList indexList = new ArrayList();

    //  Table Columns
    public static ArrayList tableColumns = new ArrayList();

    //  Table Info
    public static HashMap tableInfo = new HashMap();

    //  Index Info
    public static HashMap indexInfo = new HashMap();

    //  Constants
    static final int UNSET_OWN_CURRENT_VALUE        = -1;
    private static int m_currentValue               = UNSET_OWN_CURRENT_VALUE;
    static int         m_lastAllocatedValue         = UNSET_OWN_CURRENT_VALUE;
    static final int   SEQUENCE_INCREMENT           = 1;

    //  Object References
    private Object[] _arrayTypeObj = GenWflStpStepPerformer.EMPTY_ARRAY;
    /**
     * This one shared instance is handed out by inst() as the row processor. process keeps no
     * per-call state in fields, so the instance can be reused.
     */
    private static GenWflStpStepPerformerTable _inst = new GenWflStpStepPerformerTable();

    //  Static table metadata
    static
    {
        HashMap info = null;
        //  twfl_stp_step_performer :stp_cmp_id
        info = new HashMap();
        info.put("NAME", "stp_cmp_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);

        //  twfl_stp_step_performer :stp_step_id
        info = new HashMap();
        info.put("NAME", "stp_step_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);

        //  twfl_stp_step_performer :stp_role_id
        info = new HashMap();
        info.put("NAME", "stp_role_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);

        //  twfl_stp_step_performer :stp_user_id
        info = new HashMap();
        info.put("NAME", "stp_user_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);

        //  Table Info
        tableInfo.put("DROP_STMT", "\n drop table twfl_stp_step_performer cascade constraints;");
        // The {0} placeholder is left for the caller to fill with the table's storage clause
        // before the statement runs.
        tableInfo.put("CREATE_STMT", "\n create table twfl_stp_step_performer\n ( \n     stp_cmp_id                    number(9,0),\n     stp_step_id                   number(9,0),\n     stp_role_id                   number(9,0),\n     stp_user_id                   number(9,0)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym stp;\n create synonym stp for twfl_stp_step_performer;\n \n ");

        //  Index Build
        {
            //  Index Members
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();

            //  Index Member - IWFL_STP_0
            indexColumns.add("STP_STEP_ID");
            indexColumns.add("STP_CMP_ID");

            indexes.put("IWFL_STP_0", indexColumns);
            indexList.add("IWFL_STP_0");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index iwfl_stp_0;");
            // As with the table statement, {0} is filled in by the caller. Index column names are
            // stored in upper case in indexes, while the SQL text uses lower case.
            indexStructure.put("CREATE_STMT", "create index iwfl_stp_0 on twfl_stp_step_performer (\n         stp_step_id,\n         stp_cmp_id\n )\n {0};");
            indexInfo.put("IWFL_STP_0", indexStructure);

        }

    }

    //  Public Constants
    //  twfl_stp_step_performer - stp_cmp_id
    public static int CMP_ID_DEFAULT_VALUE = -1;

    //  twfl_stp_step_performer - stp_step_id
    public static int STEP_ID_DEFAULT_VALUE = -1;

    //  twfl_stp_step_performer - stp_role_id
    public static int ROLE_ID_DEFAULT_VALUE = -1;

    //  twfl_stp_step_performer - stp_user_id
    public static int USER_ID_DEFAULT_VALUE = -1;

    /**
     * Default Constructor
     */
    public GenWflStpStepPerformerTable()
    {
    }

    /**
     * Get Table Name
     */
    public String getTableName()
    {
        return "twfl_stp_step_performer";
    }

    /**
     * Get Columns
     */
    public ArrayList getColumns()
    {
        return tableColumns;
    }

    /**
     * Get Indexes
     */
    public HashMap getIndexes()
    {
        return indexes;
    }

    /**
     * Get Index List
     */
    public ArrayList getIndexList()
    {
        return indexList;
    }

    /**
     * Get Index Type
     */
    public String getIndexType(String indexName)
    {
        String ret_val = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            ret_val = (String)indexStructure.get("TYPE");
        }
        return ret_val;
    }

    /**
     * Is Index Unique
     */
    public boolean isIndexUnique(String indexName)
    {
        boolean ret_val = false;
        String type = getIndexType(indexName);
        // Both UNIQUE_INDEX and UNIQUE_KEY count as unique. Any other type, including an unknown
        // index name (null type), gives false.
        if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type))
        {
            ret_val = true;
        }
        return ret_val;
    }

    /**
     * Get Index Columns
     */
    public ArrayList getIndexColumns(String indexName)
    {
        ArrayList ret_val = null;
        ret_val = (ArrayList)getIndexes().get(indexName);
        return ret_val;
    }

    /**
     * Get Drop SQL
     */
    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }

    /**
     * Get CREATE SQL
     */
    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * Get Synonym SQL
     */
    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    /**
     * Get Index Drop SQL
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }

    /**
     * Get Index CREATE SQL
     */
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }


    /**
     * Inst from static level
     *
     * @return IRsProcessor - Returns the shared processor instance
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Processes ResultSets into an array of GenWflStpStepPerformer
     *
     * @param ctx The context of this action
     * @param rs The resultset to process
     * @return Object - Returns GenWflStpStepPerformer[]
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        // Every row is passed to processRecord, and only non-null results are kept. An empty
        // result set gives a zero-length array, not null.
        while (rs.next())
        {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null)
            {
                results.add(o);
            }
        }
        // Passing the shared zero-length typed array makes toArray build a new array of the right
        // element type when there are rows. That lets callers cast the result to
        // GenWflStpStepPerformer[]. With no rows, the shared EMPTY_ARRAY itself is returned.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }

    /**
     * Processes individual rows into an object of GenWflStpStepPerformer
     *
     * @param ctx The context of this action
     * @param rs The resultset to read from
     * @return GenWflStpStepPerformer - Returns GenWflStpStepPerformer to iterator
     */
    public static GenWflStpStepPerformer processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        int inVal = 0;

        // A NULL column and a stored 0 both come back from getInt as 0, so wasNull is asked only
        // when the value is 0; a NULL becomes the column's default of -1, while a real 0 is kept
        // as 0.
        GenWflStpStepPerformer rowValue = new GenWflStpStepPerformer(
            ((inVal = rs.getInt(1)) == 0) // stp_cmp_id
                ? (rs.wasNull()
                       ? CMP_ID_DEFAULT_VALUE
                       : inVal)
                : inVal,
            ((inVal = rs.getInt(2)) == 0) // stp_step_id
                ? (rs.wasNull()
                       ? STEP_ID_DEFAULT_VALUE
                       : inVal)
                : inVal,
            ((inVal = rs.getInt(3)) == 0) // stp_role_id
                ? (rs.wasNull()
                       ? ROLE_ID_DEFAULT_VALUE
                       : inVal)
                : inVal,
            ((inVal = rs.getInt(4)) == 0) // stp_user_id
                ? (rs.wasNull()
                       ? USER_ID_DEFAULT_VALUE
                       : inVal)
                : inVal
        );

        return rowValue;
    }

    /*******************************************************
     * Dynamic Query
     * This method will execute a query dynamically at runtime
     *
     * @param query The query to be executed
     * @return GenWflStpStepPerformer[] 
     */
    public static GenWflStpStepPerformer[] execDynQuery(AustinContext ctx, String query)
    throws AustinException
    {
        // The cast holds only because inst() builds arrays typed as GenWflStpStepPerformer. The
        // query must return the four columns in table order, since processRecord reads them by
        // position 1 to 4.
        return (GenWflStpStepPerformer[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    /*******************************************************
     * INSERT
     * This method will insert a record into the database
     *
     * int_cmp_id
     * int_step_id
     * int_role_id
     * int_user_id
     *
     * @param argVal The value to insert
     * @return int The number of rows that have been inserted
     */
    public static int insert(AustinContext ctx, GenWflStpStepPerformer argVal)
    throws AustinException
    {
        GenWflStpStepPerformer value = argVal;
        String error = "Failed to insert 'GenWflStpStepPerformer' object.";

        int[] aiParams = 
        {
            value.getCmpId(),
            value.getStepId(),
            value.getRoleId(),
            value.getUserId()
        };
        String[] asParams = null; // Empty
        Object[] aoParams = null; // Empty

        int resUpd = 0;
        // The int parameters are bound in column order: cmp, step, role, user. No string or object
        // parameters are used.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STP_STEP_PERFORMER_INSERT, aiParams, asParams, aoParams, error);
        // Inserting no rows counts as a failure and throws with the same message that was handed
        // to the update call.
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }

    /*******************************************************
     * getByStepId
     * This method returns all records for the matching getByStepId
     *
     * int_cmp_id
     * int_step_id
     *
     * @param cmpId The company id to match
     * @param stepId The step id to match
     * @return GenWflStpStepPerformer[] 
     */
    public static GenWflStpStepPerformer[] getByStepId(AustinContext ctx, int cmpId, int stepId)
    throws AustinException
    {
        int[] aiParams = 
        {
            cmpId,
            stepId
        };
        String[] asParams = null; // Empty
        Object[] aoParams = null; // Empty

        String error = "Failed to execute 'getByStepId' on 'GenWflStpStepPerformer'.";
        IQuery q = null;
        // The parameters are company id then step id, in the order the query expects. This pair
        // matches the leading columns of IWFL_STP_0, which are step id then company id.
        q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_STP_STEP_PERFORMER_GETBYSTEPID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenWflStpStepPerformer[] res = null;
        res = (GenWflStpStepPerformer[])q.execute(GenWflStpStepPerformerTable.inst());
        return res;
    }

    /*******************************************************
     * delByStepId
     * This method deletes all records for the matching delByStepId
     *
     * int_cmp_id
     * int_step_id
     *
     * @param cmpId The company id to match
     * @param stepId The step id to match
     * @return int The number of rows that have been deleted
     */
    public static int delByStepId(AustinContext ctx, int cmpId, int stepId)
    throws AustinException
    {
        int[] aiParams = 
        {
            cmpId,
            stepId
        };
        String[] asParams = null; // Empty
        Object[] aoParams = null; // Empty

        String error = "Failed to execute 'delByStepId' on 'GenWflStpStepPerformer'.";

        int resUpd = 0;
        // Deleting zero rows is not an error here, unlike insert. The count is returned as is, so
        // a step with no performers gives 0.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STP_STEP_PERFORMER_DELBYSTEPID, aiParams, asParams, aoParams, error);
        return resUpd;
    }
}
