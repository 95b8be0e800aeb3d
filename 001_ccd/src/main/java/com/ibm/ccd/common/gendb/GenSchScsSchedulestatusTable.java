/*
 * Maps rows of the tsch_scs_schedulestatus table to GenSchScsSchedulestatus objects and back. Each
 * row holds a schedule's percent done, user id, company id, start time and update time. The static
 * block fills the column metadata and the drop, create and synonym SQL that the IGenDBTable
 * getters return. Read methods build positional int and string parameter arrays for a named
 * QueryXML statement and hand the shared inst() processor to execute; its process method turns
 * each row into an object through processRecord. Write methods go through executeUpdate and check
 * the affected row count.
 */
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
import java.util.Date;
import java.util.HashMap;

public class GenSchScsSchedulestatusTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenSchScsSchedulestatusTable.class.getName());
    //****************************************************************************
    //* Generated information about table: tsch_scs_schedulestatus
    //****************************************************************************
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    // Sequence related
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;
    /**
     * Zero-length typed array given to toArray, so process returns a GenSchScsSchedulestatus[]
     * that callers can cast; with no rows, ArrayList.toArray hands back this same shared array.
     */
    private Object[] _arrayTypeObj = GenSchScsSchedulestatus.EMPTY_ARRAY;
    /**
     * Single shared processor returned by inst(). It keeps no per-query state, because process
     * collects each result list in a local variable.
     */
    private static GenSchScsSchedulestatusTable _inst = new GenSchScsSchedulestatusTable();
    
    /**
     * Substituted by processRecord when a column is SQL NULL. These are public and not final, so
     * reassigning one changes how NULLs read back for every later query.
     */
    public static int SCHEDULE_ID_DEFAULT_VALUE = -1;
    public static int PERCENT_DONE_DEFAULT_VALUE = -1;
    public static int USER_ID_DEFAULT_VALUE = -1;
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static Date START_TIME_DEFAULT_VALUE = null;
    public static Date UPDATE_TIME_DEFAULT_VALUE = null;
    
    static
    {
        //****************************************************************************
        //* Generated information about table: tsch_scs_schedulestatus
        //****************************************************************************
        HashMap info = null;
        // Table Columns
        
        info = new HashMap();
        // Each column is described by a map with NAME, TYPE and LENGTH keys, added to tableColumns
        // in table order; LENGTH is empty for number and date columns.
        info.put("NAME", "scs_schedule_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "");
        tableColumns.add(info);
        
        info = new HashMap();
        info.put("NAME", "scs_percent_done");
        info.put("TYPE", "number");
        info.put("LENGTH", "");
        tableColumns.add(info);
        
        info = new HashMap();
        info.put("NAME", "scs_user_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "");
        tableColumns.add(info);
        
        info = new HashMap();
        info.put("NAME", "scs_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "");
        tableColumns.add(info);
        
        info = new HashMap();
        info.put("NAME", "scs_start_time");
        info.put("TYPE", "date");
        info.put("LENGTH", "");
        tableColumns.add(info);
        
        info = new HashMap();
        info.put("NAME", "scs_update_time");
        info.put("TYPE", "date");
        info.put("LENGTH", "");
        tableColumns.add(info);
        
        //************************************************************
        //* Table Information
        //************************************************************
        tableInfo.put("DROP_STMT", "\n drop table tsch_scs_schedulestatus cascade constraints;");
        // The create text ends with a {0} placeholder after the column list that is not filled
        // here, so it must be formatted before it is run.
        tableInfo.put("CREATE_STMT", "\n create table tsch_scs_schedulestatus\n ( \n     scs_schedule_id               number,\n     scs_percent_done              number,\n     scs_user_id                   number,\n     scs_company_id                number,\n     scs_start_time                date,\n     scs_update_time               date\n ) {0};\n \n ");
        // Drops the short synonym scs and recreates it for this table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym scs;\n create synonym scs for tsch_scs_schedulestatus;\n \n ");
    }
    
    public String getTableName()
    {
        return "tsch_scs_schedulestatus";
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
    
    public String getIndexType(String indexName)
    {
        // Index metadata is looked up by name in indexInfo; an unknown name yields null, and
        // isIndexUnique then reports false.
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("TYPE");
        } else {
            return null;
        }
    }
    
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // Only the two unique type tags count; a null type compares false without throwing,
        // because equals is called on the literal.
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }
    
    public ArrayList getIndexColumns(String indexName)
    {
        // Yields null when the name is not a key of indexes.
        return (ArrayList)getIndexes().get(indexName);
    }
    
    public String getDropSql()
    {
        if (null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        } else {
            return null;
        }
    }
    
    public String getCreateSql()
    {
        if (null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        } else {
            return null;
        }
    }
    
    public String getSynonymSql()
    {
        if (null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        } else {
            return null;
        }
    }
    
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        } else {
            return null;
        }
    }
    
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        } else {
            return null;
        }
    }
    
    public static IRsProcessor inst() 
    {
        return _inst;
    }
    
    /**
     * Reads every row of rs in order and keeps the non-null objects from processRecord, between
     * perf-log begin and end markers that carry the same label.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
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
        // Copying into the typed array is what lets callers cast the Object result to
        // GenSchScsSchedulestatus[].
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    
    /**
     * Reads columns by position 1 to 6, so any query whose rows reach here must select schedule
     * id, percent done, user id, company id, start time and update time in that order.
     */
    public static GenSchScsSchedulestatus processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        int intVal;
        String strVal;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back: a NULL
        // percent done becomes -1, while a stored 0 stays 0. Date columns are read as strings;
        // NULL gives null, and any other text is parsed by the date context's dateFromDB.
        GenSchScsSchedulestatus rowValue = new GenSchScsSchedulestatus(
            (intVal = rs.getInt(1)) == (0)?(rs.wasNull()?SCHEDULE_ID_DEFAULT_VALUE:intVal):intVal,
            (intVal = rs.getInt(2)) == (0)?(rs.wasNull()?PERCENT_DONE_DEFAULT_VALUE:intVal):intVal,
            (intVal = rs.getInt(3)) == (0)?(rs.wasNull()?USER_ID_DEFAULT_VALUE:intVal):intVal,
            (intVal = rs.getInt(4)) == (0)?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal):intVal,
            (strVal = rs.getString(5)) == null?START_TIME_DEFAULT_VALUE:ctx.getDateContext().dateFromDB(new StringBuffer().append(strVal).append("").toString()),
            (strVal = rs.getString(6)) == null?UPDATE_TIME_DEFAULT_VALUE:ctx.getDateContext().dateFromDB(new StringBuffer().append(strVal).append("").toString())
        );
        return rowValue;
    }
    
    public static GenSchScsSchedulestatus[] execDynQuery(AustinContext ctx, String query)
    throws AustinException
    {
        // Runs caller-supplied SQL text with no parameters; its select list must follow the column
        // order processRecord expects.
        return (GenSchScsSchedulestatus[])ctx.getDBContext().newQuery(query).execute(inst());
    }
    
    //************************************************************
    //* Generated DB methods for table: tsch_scs_schedulestatus
    //************************************************************
    public static int insert(AustinContext ctx, GenSchScsSchedulestatus argVal) throws AustinException
    {
        GenSchScsSchedulestatus value = argVal;
        String error = "Failed to insert 'GenSchScsSchedulestatus' object.";
        // Ints and strings travel in separate positional arrays, so the statement's placeholders
        // must match this order: schedule id, percent done, user id, company id, then start time
        // and update time as formatted by the date context.
        int[] aiParams = { value.getScheduleId(), value.getPercentDone(), value.getUserId(), value.getCompanyId() };
        String[] asParams = {ctx.getDateContext().formatJava4DBDateTime(value.getStartTime()), ctx.getDateContext().formatJava4DBDateTime(value.getUpdateTime()) };
        Object[] aoParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_INSERT, aiParams, asParams, aoParams, error);
        // No affected row is treated as failure and reported with the same message that was passed
        // to executeUpdate.
        if(resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }
    
    public static int delById(AustinContext ctx, int scheduleId) throws AustinException
    {
        int[] aiParams = { scheduleId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delById' on 'GenSchScsSchedulestatus'.";
        // Returns the number of rows removed; unlike insert, zero is not an error, so deleting an
        // unknown schedule id just returns 0.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_DELBYID, aiParams, asParams, aoParams, error);
        return resUpd;
    }
    
    public static GenSchScsSchedulestatus getById(AustinContext ctx, int scheduleId) throws AustinException
    {
        int[] aiParams = { scheduleId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getById' on 'GenSchScsSchedulestatus'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_GETBYID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenSchScsSchedulestatus[] res = (GenSchScsSchedulestatus[])q.execute(inst());
        // At most one row per schedule id is expected: two or more raise an exception, and none
        // returns null.
        if(res.length > 1)
        {
            throw new AustinException("Too many values returned by GenSchScsSchedulestatus.getById(...).");
        }
        if(res.length == 1)
        {
            return res[0];
        }
        return null;
    }
    
    public static GenSchScsSchedulestatus[] getByUserCmpId(AustinContext ctx, int userId, int companyId) throws AustinException
    {
        // User id comes before company id; this order must match the named statement's
        // placeholders.
        int[] aiParams = { userId, companyId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByUserCmpId' on 'GenSchScsSchedulestatus'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_GETBYUSERCMPID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        // When process runs over no rows it yields the shared empty array, so an unmatched user
        // and company gives length 0.
        GenSchScsSchedulestatus[] res = (GenSchScsSchedulestatus[])q.execute(inst());
        return res;
    }
    
    public static GenSchScsSchedulestatus[] getByCmpId(AustinContext ctx, int companyId) throws AustinException
    {
        int[] aiParams = { companyId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCmpId' on 'GenSchScsSchedulestatus'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_GETBYCMPID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenSchScsSchedulestatus[] res = (GenSchScsSchedulestatus[])q.execute(inst());
        return res;
    }
    
    public static GenSchScsSchedulestatus[] getAll(AustinContext ctx) throws AustinException
    {
        // No parameters at all: every row of the table is read.
        int[] aiParams = null;
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getAll' on 'GenSchScsSchedulestatus'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_GETALL, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenSchScsSchedulestatus[] res = (GenSchScsSchedulestatus[])q.execute(inst());
        return res;
    }
    
    public static int updScheduleStatusPercent(AustinContext ctx, GenSchScsSchedulestatus value) throws AustinException
    {
        // Only percent done, keyed by schedule id, and the formatted update time are sent; the
        // user, company and start time in value are ignored.
        int[] aiParams = { value.getPercentDone(), value.getScheduleId() };
        String[] asParams = {ctx.getDateContext().formatJava4DBDateTime(value.getUpdateTime()) };
        Object[] aoParams = null;
        String error = "Failed to execute 'updScheduleStatusPercent' on 'GenSchScsSchedulestatus'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCS_SCHEDULESTATUS_UPDSCHEDULESTATUSPERCENT, aiParams, asParams, aoParams, error);
        // Throws when no row has that schedule id, so the status row must be inserted before its
        // percentage can be updated.
        if(resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }
}
