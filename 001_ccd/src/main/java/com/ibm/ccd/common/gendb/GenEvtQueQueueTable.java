/*
 * Reads, writes and describes rows of the tevt_que_queue table as GenEvtQueQueue objects. Query
 * methods run named statements from QueryXML through the context's database layer and pass the
 * shared instance from inst() as the row processor. process then turns each result set into a
 * typed GenEvtQueQueue array by calling processRecord for every row. insert draws ids from
 * getSequence, which hands out numbers from a batch reserved in the database and keeps the batch
 * bounds in static fields shared by all callers. A static block fills the column, table and index
 * metadata that the IGenDBTable getters return.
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
import java.util.Date;
import java.util.HashMap;

public class GenEvtQueQueueTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenEvtQueQueueTable.class.getName());

    public String getTableName()
    {
        return "tevt_que_queue";
    }

    public ArrayList getColumns()
    {
        return tableColumns;
    }

    public HashMap getIndexes()
    {
        return indexes;
    }

    public ArrayList getIndexList()
    {
        return indexList;
    }

    /**
     * Looks the index up by its exact key in indexInfo; keys are stored upper case, so
     * "ievt_que_0" finds nothing and yields null.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

    /**
     * An unknown index has a null type and so counts as not unique; the single index defined below
     * is NON_UNIQUE_INDEX, so this returns false for it.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns the upper-case column names listed for the index, or null for an unknown name.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList)getIndexes().get(indexName);
    }

    /**
     * Returns the stored statement text unchanged, or null if the key is absent.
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
     * The returned statement ends in a {0} placeholder that is not filled in here.
     */
    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads every row through processRecord and skips null results. Converting with _arrayTypeObj
     * makes the returned object a GenEvtQueQueue[] rather than an Object[], which is what lets
     * execDynQuery and getById cast it. An empty result set gives a zero-length array.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i++;
            Object o;
            o = processRecord(ctx, rs);
            if (o != null)
            {
                results.add(o);
            }
        }

        Object res;
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Reads columns 1 to 7 by position, so the query's select list must supply them in this order.
     */
    public static GenEvtQueQueue processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        int intVal;
        GenEvtQueQueue rowValue;
        String strVal_2;
        // getInt returns 0 for SQL NULL, so wasNull tells a stored 0 (kept as 0) from NULL
        // (replaced by -1). NULL strings become "", and a NULL time stamp becomes a null Date;
        // otherwise the text is parsed by dateFromDB.
        rowValue = new GenEvtQueQueue((intVal = rs.getInt(1)) == 0 ? (rs.wasNull()?ID_DEFAULT_VALUE:intVal) : intVal, (intVal = rs.getInt(2)) == 0 ? (rs.wasNull()?USER_ID_DEFAULT_VALUE:intVal) : intVal, (intVal = rs.getInt(3)) == 0 ? (rs.wasNull()?CMP_ID_DEFAULT_VALUE:intVal) : intVal, (strVal_2 = rs.getString(4)) == null ? EVENT_NAME_DEFAULT_VALUE : strVal_2, (strVal_2 = rs.getString(5)) == null ? TIME_STAMP_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(new StringBuffer().append(strVal_2).append("").toString()), (strVal_2 = rs.getString(6)) == null ? MESSAGE_DEFAULT_VALUE : strVal_2, (strVal_2 = rs.getString(7)) == null ? PARAMS_DEFAULT_VALUE : strVal_2);
        return rowValue;
    }

    /**
     * The query text is run as given, with no bound parameters.
     */
    public static GenEvtQueQueue[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        return (GenEvtQueQueue[]) ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * Takes a fresh id from getSequence and ignores the object's own id. The new id is not written
     * back to the object, and the return value is the update count, not the id.
     */
    public static int insert(AustinContext ctx, GenEvtQueQueue argVal) throws AustinException
    {
        GenEvtQueQueue value = argVal;
        String error = "Failed to insert \'GenEvtQueQueue\' object.";
        int resUpd;
        int aiParams[] = {
            getSequence(ctx), value.getUserId(), value.getCmpId()
        };
        String asParams[] = {
            value.getEventName(), ctx.getDateContext().formatJava4DBDateTime(value.getTimeStamp()), value.getMessage(), value.getParams()
        };
        Object aoParams[] = null;
        resUpd = 0;
        // A count of zero means nothing was inserted and is turned into an exception.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_QUE_QUEUE_INSERT, aiParams, asParams, aoParams, error);
        if (resUpd == 0)
        {
            throw new AustinException(error);
        } else
        {
            return resUpd;
        }
    }

    /**
     * Unlike insert, stores the id the object already holds, so the caller must have set it.
     */
    public static int insertAll(AustinContext ctx, GenEvtQueQueue argVal) throws AustinException
    {
        String error = "Failed to insert \'GenEvtQueQueue\' object using insertAll().";
        GenEvtQueQueue value = argVal;
        int aiParams[] = {
            value.getId(), value.getUserId(), value.getCmpId()
        };
        String asParams[] = {
            value.getEventName(), ctx.getDateContext().formatJava4DBDateTime(value.getTimeStamp()), value.getMessage(), value.getParams()
        };
        Object aoParams[] = null;
        int resUpd;
        resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_QUE_QUEUE_INSERTALL, aiParams, asParams, aoParams, error);
        if (resUpd == 0)
        {
            throw new AustinException(error);
        } else
        {
            return resUpd;
        }
    }

    /**
     * m_currentValue is the last id handed out and m_lastAllocatedValue the last id of the
     * reserved batch; both start at -1, so they are equal and the first call goes to the database.
     */
    static final int SEQUENCE_INCREMENT = 1;
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = -1;
    static int m_lastAllocatedValue = -1;

    /**
     * Synchronized on the class because every caller shares the two static counters; without it
     * two threads could receive the same id. Example: the database returns 100 and the batch size
     * is 10, so this call returns 101 and reserves up to 110. Later calls return 102 to 110
     * locally, and the call after 110 fetches a new batch.
     */
    public synchronized static int getSequence(AustinContext ctx)
    {
        if (m_currentValue == m_lastAllocatedValue)
        {
            return getNextBatchFromDB(ctx);
        } else
        {
            m_currentValue += SEQUENCE_INCREMENT;
            return m_currentValue;
        }
    }

    /**
     * Called only from getSequence, which already holds the class lock.
     */
    private static int getNextBatchFromDB(AustinContext ctx)
    {
        String error = "Failed to get sequence for 'GenCtgItmItem'";
        try
        {
            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_QUE_QUEUE_GETSEQUENCE, (int[])null, (String[])null);
            q.setErrMsg(error);
            int res[] = (int[])q.execute(Int1DProcessor.inst());
            // Any row count other than exactly one is treated as failure.
            if (res.length != 1)
            {
                throw new AustinException(error);
            }
            int lastSequenceReturned = res[0];
            int previousLastAllocatedValue = lastSequenceReturned;
            m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
            // With a batch size of 1 the last allocated value equals the current one, so every
            // call goes back to the database.
            m_lastAllocatedValue = m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT;
            return m_currentValue;
        }
        catch (Exception ae)
        {
            throw new AustinException(new StringBuffer().append("Error!!! Could not get the next sequence value. ").append(ae.getMessage()).toString(), ae);
        }
    }

    /**
     * Returns null when no row matches; more than one match is an error.
     */
    public static GenEvtQueQueue getById(AustinContext ctx, int id) throws AustinException
    {
        int aiParams[] = {
            id
        };
        String asParams[] = null;
        Object aoParams[] = null;
        String error = "Failed to execute \'getById\' on \'GenEvtQueQueue\'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_QUE_QUEUE_GETBYID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenEvtQueQueue res[] = (GenEvtQueQueue[])q.execute(inst());
        if (res.length > 1)
        {
            throw new AustinException("Too many values returned by GenEvtQueQueue.getById(...).");
        } else
        if (res.length == 1)
        {
            return res[0];
        } else
        {
            return null;
        }
    }

    /**
     * Returns the number of rows deleted; zero is returned, not thrown.
     */
    public static int delById(AustinContext ctx, int id) throws AustinException
    {
        int aiParams[] = {
            id
        };
        String asParams[] = null;
        Object aoParams[] = null;
        String error = "Failed to execute \'delById\' on \'GenEvtQueQueue\'.";
        int resUpd;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_QUE_QUEUE_DELBYID, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Zero-length typed array, used only to give toArray its element type.
     */
    private Object _arrayTypeObj[] = GenEvtQueQueue.EMPTY_ARRAY;
    /**
     * Single instance handed out by inst(); its only instance field is never reassigned.
     */
    private static GenEvtQueQueueTable _inst = new GenEvtQueQueueTable();
    /**
     * These collections must be declared before the static block below: static initializers run in
     * source order, and the block would otherwise find them null.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static 
    {
    	// Each column entry is a map of NAME, TYPE and LENGTH; an empty LENGTH means no precision
    	// is given, as for que_id and que_time_stamp.
    	HashMap info = new HashMap();
        info.put("NAME", "que_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "");
        tableColumns.add(info);
        
        info = new HashMap();
        info.put("NAME", "que_user_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "que_cmp_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "que_event_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "200");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "que_time_stamp");
        info.put("TYPE", "date");
        info.put("LENGTH", "");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "que_message");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "4000");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "que_params");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "4000");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", "\n drop table tevt_que_queue cascade constraints;");
        tableInfo.put("CREATE_STMT", "\n create table tevt_que_queue\n ( \n     que_id                        number,\n     que_user_id                   number(9, 0),\n     que_cmp_id                    number(9, 0),\n     que_event_name                varchar2(200),\n     que_time_stamp                date,\n     que_message                   varchar2(4000),\n     que_params                    varchar2(4000)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym que;\n create synonym que for tevt_que_queue;\n \n ");
        ArrayList indexColumns = null;
        HashMap indexStructure = null;
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // Index column names are kept upper case, while the column metadata above uses lower case.
        indexColumns.add("QUE_ID");
        indexes.put("IEVT_QUE_0", indexColumns);
        indexList.add("IEVT_QUE_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ievt_que_0;");
        indexStructure.put("CREATE_STMT", "create index ievt_que_0 on tevt_que_queue (\n         que_id\n )\n {0};");
        indexInfo.put("IEVT_QUE_0", indexStructure);
    }
    /**
     * Values that processRecord substitutes for SQL NULL columns. They are read only when rows are
     * processed, so declaring them after the static block is harmless.
     */
    public static int ID_DEFAULT_VALUE = -1;  
    public static int USER_ID_DEFAULT_VALUE = -1;  
    public static int CMP_ID_DEFAULT_VALUE = -1;  
    public static String EVENT_NAME_DEFAULT_VALUE = "";  
    public static Date TIME_STAMP_DEFAULT_VALUE = null;  
    public static String MESSAGE_DEFAULT_VALUE = "";  
    public static String PARAMS_DEFAULT_VALUE = "";
}
