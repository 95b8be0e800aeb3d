/*
 * Maps a table of distribution groups to GenDisDgpDistributionGroup objects and back. Each row
 * holds a company id, a group id and a name. A static block fills shared lists and maps with the
 * column layout, the drop, create and synonym statements and two non-unique index definitions, and
 * the IGenDBTable getters return these. Reads run named or dynamic queries whose result sets come
 * back to the shared instance's process method, which builds one object per row through
 * processRecord. Writes bind an int array and a string array to named statements, and insert draws
 * its group id from a synchronized in-memory counter that refills in batches from the database.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.UpdateSequenceBatchSize;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps no per-call state, only a read-only typed empty array, so the one instance returned by
 * inst() can process every result set.
 */
public class GenDisDgpDistributionGroupTable implements IRsProcessor,IGenDBTable 
{
    //static structs to hold table definitions and index info
    public static HashMap               indexes = new HashMap();
    /**
     * Index names in definition order, so a caller walking it meets IDIS_DGP_0 before IDIS_DGP_1.
     */
    public static ArrayList             indexList = new ArrayList();
    /**
     * One map per column with NAME, TYPE and LENGTH keys, in the same order as the columns of the
     * create statement.
     */
    public static ArrayList             tableColumns = new ArrayList();
    /**
     * Holds the table-level statements under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap               tableInfo = new HashMap();
    /**
     * Maps each index name to a map with TYPE, DROP_STMT and CREATE_STMT entries.
     */
    public static HashMap               indexInfo = new HashMap();

    /**
     * Runs once when the class loads, after the five collections above exist, because static
     * initializers run in textual order.
     */
    static
    {
        HashMap info;
        ArrayList indexColumns;
        HashMap indexStructure;

        // column definitions
        info = new HashMap();
        info.put("NAME", "dgp_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "dgp_distribution_group_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "dgp_distribution_group_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);

        // table statements
        tableInfo.put("DROP_STMT", "\n drop table tdis_dgp_distribution_group cascade constraints;");
        // The {0} after the closing parenthesis is not filled in here; whoever runs the statement
        // has to supply that text.
        tableInfo.put("CREATE_STMT", "\n create table tdis_dgp_distribution_group\n ( \n     dgp_company_id                number(9),\n     dgp_distribution_group_id     number(9),\n     dgp_distribution_group_name   varchar2(100)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym dgp;\n create synonym dgp for tdis_dgp_distribution_group;\n \n ");

        // index definitions
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // Index keys and column names are stored in upper case while the SQL text is lower case,
        // and map lookups are case-sensitive, so callers must pass IDIS_DGP_0, not idis_dgp_0.
        indexColumns.add("DGP_DISTRIBUTION_GROUP_ID");
        indexColumns.add("DGP_COMPANY_ID");
        indexes.put("IDIS_DGP_0", indexColumns);
        indexList.add("IDIS_DGP_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index idis_dgp_0;");
        indexStructure.put("CREATE_STMT", "create index idis_dgp_0 on tdis_dgp_distribution_group (\n         dgp_distribution_group_id,\n         dgp_company_id\n )\n {0};");
        indexInfo.put("IDIS_DGP_0", indexStructure);

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("DGP_DISTRIBUTION_GROUP_NAME");
        indexColumns.add("DGP_COMPANY_ID");
        indexes.put("IDIS_DGP_1", indexColumns);
        indexList.add("IDIS_DGP_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index idis_dgp_1;");
        indexStructure.put("CREATE_STMT", "create index idis_dgp_1 on tdis_dgp_distribution_group (\n         dgp_distribution_group_name,\n         dgp_company_id\n )\n {0};");
        indexInfo.put("IDIS_DGP_1", indexStructure);
    }


    public String getTableName() { return "tdis_dgp_distribution_group" ;}
    public ArrayList getColumns() { return tableColumns ;}
    public HashMap getIndexes() { return indexes ;}
    public ArrayList getIndexList() { return indexList ;}
    /**
     * Returns the TYPE entry of the named index, or null when the name is not a key of indexInfo.
     */
    public String getIndexType(String idxName)
    {
        HashMap idxStruct;

        idxStruct = (HashMap) indexInfo.get(idxName);
        if (null != idxStruct)
        {
            return (String) idxStruct.get("TYPE") ;
        }
        else
        {
            return null ;
        }

    }


    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique; both indexes defined here are
     * NON_UNIQUE_INDEX, so this returns false for them, and also for an unknown name, whose type
     * is null.
     */
    public boolean isIndexUnique(String idxName)
    {
        String      ti;

        ti = getIndexType(idxName);
        if ("UNIQUE_INDEX".equals(ti) || "UNIQUE_KEY".equals(ti))
        {
            return true ;
        }
        else
        {
            return false ;
        }

    }


    /**
     * Hands back the stored static list itself, or null for an unknown name, so a caller that
     * modifies the list changes the shared definition.
     */
    public ArrayList getIndexColumns(String idxName)
    {
        return (ArrayList) getIndexes().get(idxName);
    }


    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("DROP_STMT") ;
        }
        else
        {
            return null ;
        }

    }


    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("CREATE_STMT") ;
        }
        else
        {
            return null ;
        }

    }


    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("SYNONYM_STMT") ;
        }
        else
        {
            return null ;
        }

    }


    /**
     * Like getIndexType, returns null for an index name that has no entry.
     */
    public String getIndexDropSql(String idxName)
    {
        HashMap idxStruct;

        idxStruct = (HashMap) indexInfo.get(idxName);
        if (null != idxStruct)
        {
            return (String) idxStruct.get("DROP_STMT") ;
        }
        else
        {
            return null ;
        }

    }


    public String getIndexCreateSql(String idxName)
    {
        HashMap idxStruct;

        idxStruct = (HashMap) indexInfo.get(idxName);
        if (null != idxStruct)
        {
            return (String) idxStruct.get("CREATE_STMT") ;
        }
        else
        {
            return null ;
        }

    }



    /**
     * Created after the static block has run, so the singleton already sees the filled
     * definitions.
     */
    private static GenDisDgpDistributionGroupTable _inst = new GenDisDgpDistributionGroupTable();
    private static Logger logger = Logger.getLogger(GenDisDgpDistributionGroupTable.class.getName());


    public static IRsProcessor inst()
    {
        return _inst;
    }


    /**
     * Passed to toArray so the returned array's runtime type is GenDisDgpDistributionGroup[]; the
     * array casts in execDynQuery, getById, getByCompany and getByName rely on this and would
     * throw ClassCastException on a plain Object[].
     */
    private Object[] _arrayTypeObj = GenDisDgpDistributionGroup.EMPTY_ARRAY;



    /**
     * Walks every row, turning each into an object through processRecord, and returns them in row
     * order as a typed array. An empty result set gives a zero-length array, not null. If rs.next
     * or processRecord throws, endIteration is never reached for this iteration.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;

        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        while (rs.next())
        {
            i++;
            Object o = processRecord(ctx,rs);
            if (o != null)
            {
                results.add(o);
            }
        }

        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }


    /**
     * Reads by position: column 1 is the company id, 2 the group id, 3 the name. getInt returns 0
     * for SQL NULL, so wasNull is checked only when the value is 0. A stored 0 stays 0, while NULL
     * becomes the -1 default. A NULL name becomes "".
     */
    public static GenDisDgpDistributionGroup processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        GenDisDgpDistributionGroup rowValue;
        int intVal;
        String strVal;

        rowValue = new GenDisDgpDistributionGroup(((intVal=rs.getInt(1)) != 0)  ?  intVal  :  (rs.wasNull() ? GenDisDgpDistributionGroupTable.COMPANY_ID_DEFAULT_VALUE : intVal),
                                                            ((intVal=rs.getInt(2)) != 0)  ?  intVal  :  (rs.wasNull() ? GenDisDgpDistributionGroupTable.DISTRIBUTION_GROUP_ID_DEFAULT_VALUE : intVal),
                                                            ((strVal=rs.getString(3)) != null)  ?  strVal  :  GenDisDgpDistributionGroupTable.DISTRIBUTION_GROUP_NAME_DEFAULT_VALUE);
        return rowValue;
    }


    /**
     * Runs caller-supplied query text through the shared processor; its select list must yield
     * company id, group id and name in that order, or processRecord reads the wrong columns.
     */
    public static GenDisDgpDistributionGroup[] execDynQuery(AustinContext ctx, String qtext) throws AustinException
    {
        GenDisDgpDistributionGroup[] result = null;

        result = (GenDisDgpDistributionGroup[]) ctx.getDBContext().newQuery(qtext).execute(inst());

        return result;
    }


    /**
     * The new row's group id comes from getSequence, not from argVal, and is not written back into
     * argVal, so the caller cannot read the new id from the object. A sequence number is used up
     * even when the insert then fails. A zero row count raises AustinException with the error
     * text.
     */
    public static int insert(AustinContext ctx, GenDisDgpDistributionGroup argVal) throws AustinException
    {
        String error ;
        Object[] aoParams;
        int[] aiParams;
        String[] asParams;
        int resUpd;
        GenDisDgpDistributionGroup value ;

        value = (GenDisDgpDistributionGroup) argVal ;
        error = "Failed to insert 'GenDisDgpDistributionGroup' object." ;

        aiParams = new int[]{value.getCompanyId(),getSequence(ctx)};
        asParams = new String[]{value.getDistributionGroupName()};
        aoParams = null;

        resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_INSERT
                                                                                                    ,aiParams
                                                                                                    ,asParams
                                                                                                    ,aoParams
                                                                                                    ,error ) ;

        if (resUpd == 0)
        {
            throw new AustinException(error) ;
        }

        return resUpd;
    }


    /**
     * Same as insert but binds the group id already set on argVal, leaving the counter untouched.
     */
    public static int insertAll(AustinContext ctx, GenDisDgpDistributionGroup argVal) throws AustinException
    {
        String error ;
        Object[] aoParams;
        int[] aiParams;
        String[] asParams;
        int resUpd;
        GenDisDgpDistributionGroup value ;

        error = "Failed to insert 'GenDisDgpDistributionGroup' object using insertAll()." ;

        value = (GenDisDgpDistributionGroup) argVal ;
        aiParams = new int[]{value.getCompanyId(),value.getDistributionGroupId()};
        asParams = new String[]{value.getDistributionGroupName()};
        aoParams = null;

        resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_INSERTALL
                                                                                                    ,aiParams
                                                                                                    ,asParams
                                                                                                    ,aoParams
                                                                                                    ,error ) ;

        if (resUpd == 0)
        {
            throw new AustinException(error) ;
        }

        return resUpd;
    }


    /**
     * Both counters start at -1, so the first getSequence call finds them equal and fetches a
     * batch from the database.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1 ;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE ;    //local copy of sequence counter
    static int m_lastAllocatedValue = -1 ;    //last sequence # allocated
    static final int SEQUENCE_INCREMENT = 1 ; // Defines the increments to add to the sequence



    /**
     * Synchronized so concurrent callers never get the same number and never see the two counters
     * half updated. While the current value is below the last allocated one it just adds 1; once
     * they match, the batch is spent and a new one is fetched. Example: with a batch of 20 ending
     * at 120, calls return 102 up to 120, then the next call goes to the database.
     */
    public static synchronized int getSequence(AustinContext ctx)
    {
        // check if we should go to the database for the next
         //sequence interval
        if (m_currentValue == m_lastAllocatedValue)
        {
            return  getNextBatchFromDB(ctx) ;
        }
        else
         {
            //Sequence need not be recalled from the database, we can retrieve
            //the next number from within this VM. Just add the increment to
            //the current value and away we go
            m_currentValue = m_currentValue + SEQUENCE_INCREMENT ;
            return m_currentValue ;
         }

     }



    /**
     * Only called from getSequence, inside its lock. It expects the sequence query to return
     * exactly one int. Any exception, including the AustinException for a wrong row count, is
     * caught and rethrown as a new AustinException with the "Could not get the next sequence
     * value" prefix.
     */
    private static int getNextBatchFromDB(AustinContext ctx)
    {
        int[] res;
        String error ;

        error = "Failed to get sequence for 'GenCtgItmItem'" ;

        try
        {
            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_GETSEQUENCE,null,null);
            q.setErrMsg(error);
            res = (int[]) q.execute(Int1DProcessor.inst());

            if (res.length != 1)
            {
                 throw new AustinException(error);
            }
            //if there is currently no allocated batch of sequence numbers then
            // start allocating a new bath from the point returned

            //Setup to point to the current max of the sequence

            int previousLastAllocatedValue = res[0] ;   // value returned from database
            // Worked example: the database returns 100 and the batch size is 20, so the current
            // value becomes 101 and the last allocated becomes 101 + 19 * 1 = 120. With a batch
            // size of 1 both equal 101, so every call returns to the database.
            m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT ;
            //Set the last allocation as the last number allocated by the last request to the database plus n-1 times the size of each sequence numer
              //to be allocated * the increment for each sequence
            m_lastAllocatedValue = m_currentValue +
                (UpdateSequenceBatchSize.getSequenceBatchSize() - 1) *
                                                        SEQUENCE_INCREMENT;
            return m_currentValue ;

        }
        catch (Exception ae)
        {
            throw new AustinException("Error!!! Could not get the next sequence value. "
                + ae.getMessage(), ae);
        }
    }



    /**
     * Returns the number of deleted rows; unlike insert and update, zero rows is not treated as an
     * error.
     */
    public static int delByCompany(AustinContext ctx, int companyId) throws AustinException
    {
        int[] aiParams;
        String[] asParams;
        Object[] aoParams;
        String error ;
        int resUpd;

        aiParams = new int[]{companyId};
        asParams = null;
        aoParams = null;

         error = "Failed to execute 'delByCompany' on 'GenDisDgpDistributionGroup'." ;

         resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_DELBYCOMPANY
                                                                                                    ,aiParams
                                                                                                    ,asParams
                                                                                                    ,aoParams
                                                                                                    ,error ) ;
         return resUpd;

    }


    /**
     * Deletes by company id and group id and returns the row count, with zero rows allowed.
     */
    public static int delById(AustinContext ctx, int companyId, int distributionGroupId) throws AustinException
    {
        int[] aiParams;
        String[] asParams;
        Object[] aoParams;
        String error ;
        int resUpd;

        aiParams = new int[]{companyId,distributionGroupId};
        asParams = null;
        aoParams = null;

         error = "Failed to execute 'delById' on 'GenDisDgpDistributionGroup'." ;

         resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_DELBYID
                                                                                                    ,aiParams
                                                                                                    ,asParams
                                                                                                    ,aoParams
                                                                                                    ,error ) ;
         return resUpd;

    }


    /**
     * Returns null when no row matches, the single object when one does, and throws when the pair
     * matches more than one row.
     */
    public static GenDisDgpDistributionGroup getById(AustinContext ctx, int companyId, int distributionGroupId) throws AustinException
    {
        int[] aiParams;
        String[] asParams;
        Object[] aoParams;
        String error ;
        GenDisDgpDistributionGroup[] res;

        aiParams = new int[]{companyId,distributionGroupId};
        asParams = null;
        aoParams = null;

         error = "Failed to execute 'getById' on 'GenDisDgpDistributionGroup'." ;

         IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_GETBYID
                                                                                ,aiParams
                                                                                ,asParams
                                                                                ,aoParams);
         q.setErrMsg(error);
         res = (GenDisDgpDistributionGroup[]) q.execute(GenDisDgpDistributionGroupTable.inst());

        if (res.length > 1)
        {
            throw new AustinException("Too many values returned by GenDisDgpDistributionGroup.getById(...)." );
        }
        else if (res.length == 1)
        {
            return res[0];
        }
        else
        {
            return null;
        }

    }


    /**
     * Returns every group of the company, as an empty array when there are none.
     */
    public static GenDisDgpDistributionGroup[] getByCompany(AustinContext ctx, int companyId) throws AustinException
    {
        int[] aiParams;
        String[] asParams;
        Object[] aoParams;
        String error ;
        GenDisDgpDistributionGroup[] res;

        aiParams = new int[]{companyId};
        asParams = null;
        aoParams = null;

         error = "Failed to execute 'getByCompany' on 'GenDisDgpDistributionGroup'." ;

         IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_GETBYCOMPANY
                                                                                ,aiParams
                                                                                ,asParams
                                                                                ,aoParams);
         q.setErrMsg(error);
         res = (GenDisDgpDistributionGroup[]) q.execute(GenDisDgpDistributionGroupTable.inst());
        return res;

    }


    /**
     * The company id goes in the int array and the name in the string array; the same zero, one or
     * many rule applies as in getById.
     */
    public static GenDisDgpDistributionGroup getByName(AustinContext ctx, int companyId, String distributionGroupName) throws AustinException
    {
        int[] aiParams;
        String[] asParams;
        Object[] aoParams;
        String error ;
        GenDisDgpDistributionGroup[] res;

        aiParams = new int[]{companyId};
        asParams = new String[]{distributionGroupName};
        aoParams = null;

         error = "Failed to execute 'getByName' on 'GenDisDgpDistributionGroup'." ;

         IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_GETBYNAME
                                                                                ,aiParams
                                                                                ,asParams
                                                                                ,aoParams);
         q.setErrMsg(error);
         res = (GenDisDgpDistributionGroup[]) q.execute(GenDisDgpDistributionGroupTable.inst());

        if (res.length > 1)
        {
            throw new AustinException("Too many values returned by GenDisDgpDistributionGroup.getByName(...)." );
        }
        else if (res.length == 1)
        {
            return res[0];
        }
        else
        {
            return null;
        }

    }


    public static int update(AustinContext ctx, GenDisDgpDistributionGroup value) throws AustinException
    {
        int[] aiParams;
        String[] asParams;
        Object[] aoParams;
        String error ;
        int resUpd;

        // Ints are bound group id first, then company id, the reverse of insert and insertAll;
        // swapping them changes which value each int slot carries.
        aiParams = new int[]{value.getDistributionGroupId(),value.getCompanyId()};
        asParams = new String[]{value.getDistributionGroupName()};
        aoParams = null;

         error = "Failed to execute 'update' on 'GenDisDgpDistributionGroup'." ;

         resUpd = 0;

         resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_DIS_DGP_DISTRIBUTION_GROUP_UPDATE
                                                                                                 ,aiParams
                                                                                                 ,asParams
                                                                                                 ,aoParams
                                                                                                 ,error ) ;
         // Zero rows updated, for example when no row has this company id and group id pair,
         // raises an AustinException.
         if (resUpd == 0)
         {
            throw new AustinException(error) ;
         }

         return resUpd;

    }


    /**
     * Public and not final, so changing them changes what processRecord substitutes for SQL NULL
     * in every later read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int DISTRIBUTION_GROUP_ID_DEFAULT_VALUE = -1;
    public static String DISTRIBUTION_GROUP_NAME_DEFAULT_VALUE = "";


}
