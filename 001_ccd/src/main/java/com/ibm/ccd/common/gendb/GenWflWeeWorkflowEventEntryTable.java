package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Describes twfl_wee_workflow_event_entry: its column and index metadata, DDL text, and the row
 * mapping, insert and status update for GenWflWeeWorkflowEventEntry.
 */
public class GenWflWeeWorkflowEventEntryTable implements IRsProcessor, IGenDBTable
{
    //  Logging
    private static Logger logger =
        Logger.getLogger(GenWflWeeWorkflowEventEntryTable.class.getName());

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
    private Object[] _arrayTypeObj = GenWflWeeWorkflowEventEntry.EMPTY_ARRAY;
    private static GenWflWeeWorkflowEventEntryTable _inst = new GenWflWeeWorkflowEventEntryTable();

    //  Static table metadata
    static
    {
        HashMap info = null;
        //  twfl_wee_workflow_event_entry :wee_event_id
        info = new HashMap();
        info.put("NAME", "wee_event_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);

        //  twfl_wee_workflow_event_entry :wee_entry_id
        info = new HashMap();
        info.put("NAME", "wee_entry_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");
        tableColumns.add(info);

        //  twfl_wee_workflow_event_entry :wee_event_entry_status
        info = new HashMap();
        info.put("NAME", "wee_event_entry_status");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "50");
        tableColumns.add(info);

        //  Table Info
        tableInfo.put("DROP_STMT", "\n drop table twfl_wee_workflow_event_entry cascade constraints;");
        tableInfo.put("CREATE_STMT", "\n create table twfl_wee_workflow_event_entry\n ( \n     wee_event_id                  number(9,0),\n     wee_entry_id                  number(9,0),\n     wee_event_entry_status        varchar2(50)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym wee;\n create synonym wee for twfl_wee_workflow_event_entry;\n \n ");

        //  Index Build
        {
            //  Index Members
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();

            //  Index Member - IWFL_WEE_0
            indexColumns.add("WEE_EVENT_ID");
            indexColumns.add("WEE_ENTRY_ID");
            indexColumns.add("WEE_EVENT_ENTRY_STATUS");

            indexes.put("IWFL_WEE_0", indexColumns);
            indexList.add("IWFL_WEE_0");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index iwfl_wee_0;");
            // The index covers all three columns in table order, so a lookup on event id alone, or
            // on event id and entry id, can use its leading part.
            indexStructure.put("CREATE_STMT", "create index iwfl_wee_0 on twfl_wee_workflow_event_entry (\n         wee_event_id,\n         wee_entry_id,\n         wee_event_entry_status\n )\n {0};");
            indexInfo.put("IWFL_WEE_0", indexStructure);

        }

    }

    //  Public Constants
    //  twfl_wee_workflow_event_entry - wee_event_id
    public static int EVENT_ID_DEFAULT_VALUE = -1;

    //  twfl_wee_workflow_event_entry - wee_entry_id
    public static int ENTRY_ID_DEFAULT_VALUE = -1;

    //  twfl_wee_workflow_event_entry - wee_event_entry_status
    public static String EVENT_ENTRY_STATUS_DEFAULT_VALUE = "";

    /**
     * Default Constructor
     */
    public GenWflWeeWorkflowEventEntryTable()
    {
    }

    /**
     * Get Table Name
     */
    public String getTableName()
    {
        return "twfl_wee_workflow_event_entry";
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
        // The only index defined here is NON_UNIQUE_INDEX, so every defined name gives false, and
        // so does an unknown name.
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
     * Processes ResultSets into an array of GenWflWeeWorkflowEventEntry
     *
     * @param ctx The context of this action
     * @param rs The resultset to process
     * @return Object - Returns GenWflWeeWorkflowEventEntry[]
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        while (rs.next())
        {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null)
            {
                results.add(o);
            }
        }
        // Typed toArray gives a GenWflWeeWorkflowEventEntry[] that callers can cast. With no rows,
        // the shared EMPTY_ARRAY itself comes back.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }

    /**
     * Processes individual rows into an object of GenWflWeeWorkflowEventEntry
     *
     * @param ctx The context of this action
     * @param rs The resultset to read from
     * @return GenWflWeeWorkflowEventEntry - Returns GenWflWeeWorkflowEventEntry to iterator
     */
    public static GenWflWeeWorkflowEventEntry processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        int inVal = 0;
        String charVal = null;

        // The ids use the same getInt-then-wasNull check as elsewhere, so a NULL id becomes -1
        // while a stored 0 stays 0. The status needs no wasNull call because getString returns
        // null for SQL NULL, which is then turned into "".
        GenWflWeeWorkflowEventEntry rowValue = new GenWflWeeWorkflowEventEntry(
            ((inVal = rs.getInt(1)) == 0) // wee_event_id
                ? (rs.wasNull()
                       ? EVENT_ID_DEFAULT_VALUE
                       : inVal)
                : inVal,
            ((inVal = rs.getInt(2)) == 0) // wee_entry_id
                ? (rs.wasNull()
                       ? ENTRY_ID_DEFAULT_VALUE
                       : inVal)
                : inVal,
            (((charVal = rs.getString(3)) == null) // wee_event_entry_status
                ? EVENT_ENTRY_STATUS_DEFAULT_VALUE
                : charVal)
        );

        return rowValue;
    }

    /*******************************************************
     * Dynamic Query
     * This method will execute a query dynamically at runtime
     *
     * @param query The query to be executed
     * @return GenWflWeeWorkflowEventEntry[] 
     */
    public static GenWflWeeWorkflowEventEntry[] execDynQuery(AustinContext ctx, String query)
    throws AustinException
    {
        // The query must return event id, entry id and status in that order, since processRecord
        // reads them by position.
        return (GenWflWeeWorkflowEventEntry[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    /*******************************************************
     * insert
     * This method will insert a record into the database
     *
     * int_event_id
     * int_entry_id
     * string_event_entry_status
     *
     * @param argVal The value to insert
     * @return int The number of rows that have been inserted
     */
    public static int insert(AustinContext ctx, GenWflWeeWorkflowEventEntry argVal)
    throws AustinException
    {
        GenWflWeeWorkflowEventEntry value = argVal;
        String error = "Failed to insert 'GenWflWeeWorkflowEventEntry' object.";

        int[] aiParams = 
        {
            value.getEventId(),
            value.getEntryId()
        };
        String[] asParams = 
        {
            value.getEventEntryStatus()
        };
        Object[] aoParams = null; // Empty

        int resUpd = 0;
        // The two ids go in the int array and the status in the string array. The statement binds
        // them by type and position, so changing field types means changing both arrays.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WEE_WORKFLOW_EVENT_ENTRY_INSERT, aiParams, asParams, aoParams, error);
        // Inserting no rows is treated as a failure and throws.
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }

    /*******************************************************
     * updateEventEntryStatus
     * This method will update a record in the database
     *
     * int_event_id
     * int_entry_id
     * string_event_entry_status
     *
     * @param value The value to update
     * @return int The number of rows that have been updated
     */
    public static int updateEventEntryStatus(AustinContext ctx, GenWflWeeWorkflowEventEntry value)
    throws AustinException
    {
        int[] aiParams = 
        {
            value.getEventId(),
            value.getEntryId()
        };
        String[] asParams = 
        {
            value.getEventEntryStatus()
        };
        Object[] aoParams = null; // Empty

        String error = "Failed to execute 'updateEventEntryStatus' on 'GenWflWeeWorkflowEventEntry'.";

        int resUpd = 0;
        // The ids and the new status are passed in the same layout as insert. If no row matches,
        // the zero count throws, so updating a missing entry fails instead of doing nothing.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WEE_WORKFLOW_EVENT_ENTRY_UPDATEEVENTENTRYSTATUS, aiParams, asParams, aoParams, error);
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }
}
