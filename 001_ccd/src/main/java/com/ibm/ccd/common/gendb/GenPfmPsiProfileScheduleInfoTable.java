/*
 * Describes the table tpfm_psi_profile_schedule_info and reads and writes its rows as
 * GenPfmPsiProfileScheduleInfo objects. A static block fills shared maps with column descriptions,
 * table and synonym DDL, and two index definitions, and the getters answer schema questions from
 * those maps. A single shared instance acts as the result-set processor: process walks the rows
 * and hands each one to processRecord, which maps five positional columns to a record and swaps
 * SQL NULLs for the default constants. The insert, lookup and delete helpers bind int and string
 * parameters to named queries in QueryXML and then check how many rows came back or changed.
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

/*
 * Table TPFM_PSI_PROFILE_SCHEDULE_INFO
 */
public class GenPfmPsiProfileScheduleInfoTable implements IRsProcessor, IGenDBTable
{

    /**
     * Austin <code>Logger</code> for this class.
     */
    private static Logger logger = Logger.getLogger(GenPfmPsiProfileScheduleInfoTable.class.getName());

    /**
     * The table name is lower case, but the index keys in indexes and indexInfo are upper case
     * ("IPFM_PSI_0"), so index lookups must use the upper-case form.
     */
    public String getTableName() { return "tpfm_psi_profile_schedule_info"; }

    public ArrayList getColumns() { return tableColumns; }

    public HashMap getIndexes() { return indexes; }

    public ArrayList getIndexList() { return indexList; }

    /**
     * Looks up the index's structure map and returns its TYPE entry; an unknown or differently
     * cased name finds no structure and yields null.
     */
    public String getIndexType(String indexName)
    {
      String retVal = null;
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure) retVal = (String)indexStructure.get("TYPE");
      return retVal;
    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique, so both indexes defined here
     * (NON_UNIQUE_INDEX) and any unknown name, whose type is null, give false.
     */
    public boolean isIndexUnique(String indexName)
    {
      String type = getIndexType(indexName);
      return ("UNIQUE_INDEX".equals(type)||"UNIQUE_KEY".equals(type)) ? true : false;
    }

    /**
     * Returns the upper-case column names stored for the index, for example [PSI_PROFILE_ID,
     * PSI_SCHEDULE_INDEX] for IPFM_PSI_0, or null for a name that is not registered.
     */
    public ArrayList getIndexColumns(String indexName)
    {
      return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql()
    {
      String retVal = null;
      if (null != tableInfo) retVal = (String)tableInfo.get("DROP_STMT");
      return retVal;
    }

    /**
     * The returned statement still contains the literal {0} placeholder after the closing
     * parenthesis, because this getter does no substitution.
     */
    public String getCreateSql()
    {
      String retVal = null;
      if (null != tableInfo) retVal = (String)tableInfo.get("CREATE_STMT");
      return retVal;
    }

    /**
     * The stored text holds two statements: it drops the synonym psi and then recreates it for
     * this table.
     */
    public String getSynonymSql()
    {
      String retVal = null;
      if (null != tableInfo) retVal = (String)tableInfo.get("SYNONYM_STMT");
      return retVal;
    }

    public String getIndexDropSql(String indexName)
    {
      String retVal = null;
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure) retVal = (String)indexStructure.get("DROP_STMT");
      return retVal;
    }

    /**
     * The index create statements also end in an unfilled {0} placeholder, just like the table's
     * create statement.
     */
    public String getIndexCreateSql(String indexName)
    {
      String retVal = null;
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure) retVal = (String)indexStructure.get("CREATE_STMT");
      return retVal;
    }

    /**
     * These maps are static and public, so every caller shares and can change the same objects;
     * the static block below fills them once when the class loads.
     */
    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    public static HashMap indexInfo;
    /**
     * A zero-length array of the record type, used as the template in toArray so that process
     * returns a GenPfmPsiProfileScheduleInfo[] that callers can cast directly.
     */
    private Object[] _arrayTypeObj = GenPfmPsiProfileScheduleInfo.EMPTY_ARRAY;
    /**
     * The shared processor handed to queries through inst(); it keeps no per-call state, so one
     * instance serves every query.
     */
    private static GenPfmPsiProfileScheduleInfoTable _inst = new GenPfmPsiProfileScheduleInfoTable();

    public static IRsProcessor inst()
    {
        return _inst;
    }
    /**
     * Each column is added as a map with NAME, TYPE and LENGTH, in the same order as the create
     * statement; processRecord reads result columns 1 to 5 by position in that same order.
     */
    static
    {
      indexes = new HashMap();
      indexList = new ArrayList();
      tableColumns = new ArrayList();
      tableInfo = new HashMap();
      indexInfo = new HashMap();
      HashMap info = new HashMap();
      info.put("NAME", "psi_company_id");
      info.put("TYPE", "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "psi_profile_id");
      info.put("TYPE", "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "psi_schedule_index");
      info.put("TYPE", "number");
      // An empty LENGTH means the column has no precision, which matches the bare "number" and
      // "date" types in the create statement.
      info.put("LENGTH", "");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "psi_debug_log_path");
      info.put("TYPE", "varchar2");
      info.put("LENGTH", "256");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "psi_date");
      info.put("TYPE", "date");
      info.put("LENGTH", "");
      tableColumns.add(info);
      tableInfo.put("DROP_STMT", "\n drop table tpfm_psi_profile_schedule_info cascade constraints;");
      tableInfo.put("CREATE_STMT", "\n create table tpfm_psi_profile_schedule_info\n ( \n     psi_company_id                number(9, 0),\n     psi_profile_id                number(9, 0),\n     psi_schedule_index            number,\n     psi_debug_log_path            varchar2(256),\n     psi_date                      date\n ) {0};\n \n ");
      tableInfo.put("SYNONYM_STMT", "\n drop synonym psi;\n create synonym psi for tpfm_psi_profile_schedule_info;\n \n ");
      // Each index is written to three places, the indexes column list, the ordered indexList and
      // the indexInfo structure, all under the same upper-case key, and the getters rely on all
      // three agreeing.
      ArrayList indexColumns = null;
      HashMap indexStructure = null;
      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      indexColumns.add("PSI_PROFILE_ID");
      indexColumns.add("PSI_SCHEDULE_INDEX");
      indexes.put("IPFM_PSI_0", indexColumns);      indexList.add("IPFM_PSI_0");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index ipfm_psi_0;");
      indexStructure.put("CREATE_STMT", "create index ipfm_psi_0 on tpfm_psi_profile_schedule_info (\n         psi_profile_id,\n         psi_schedule_index\n )\n {0};");
      indexInfo.put("IPFM_PSI_0", indexStructure);
      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      indexColumns.add("PSI_SCHEDULE_INDEX");
      indexes.put("IPFM_PSI_1", indexColumns);      indexList.add("IPFM_PSI_1");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index ipfm_psi_1;");
      indexStructure.put("CREATE_STMT", "create index ipfm_psi_1 on tpfm_psi_profile_schedule_info (\n         psi_schedule_index\n )\n {0};");
      indexInfo.put("IPFM_PSI_1", indexStructure);
    }

    /**
     * Reads every remaining row through processRecord, keeps the non-null results, and wraps the
     * read in a perf-log iteration that is begun in the loop's initialiser.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        Object res;
        for(ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet"); rs.next(); i++)
        {
            Object o = processRecord(ctx, rs);
            if(o != null)
                results.add(o);
        }

        // Converts the list to a typed array through _arrayTypeObj, so a result set with no rows
        // gives a zero-length array rather than null.
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Builds one record from columns 1 to 5 by position, so the query must select company id,
     * profile id, schedule index, log path and date in that order.
     */
    public static GenPfmPsiProfileScheduleInfo processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        int intVal;
        String strVal;
        // getInt returns 0 for both a real 0 and SQL NULL, so wasNull tells them apart: a NULL
        // schedule index becomes -1 while a stored 0 stays 0. A NULL path becomes "", a NULL date
        // becomes null, and any other date string is parsed by the date context's dateFromDB.
        GenPfmPsiProfileScheduleInfo rowValue = new GenPfmPsiProfileScheduleInfo(((intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal), ((intVal = rs.getInt(2)) == 0 ? rs.wasNull() ? PROFILE_ID_DEFAULT_VALUE : intVal : intVal), ((intVal = rs.getInt(3)) == 0 ? rs.wasNull() ? SCHEDULE_INDEX_DEFAULT_VALUE : intVal : intVal), ((strVal = rs.getString(4)) == null ? DEBUG_LOG_PATH_DEFAULT_VALUE : strVal), ((strVal = rs.getString(5)) == null ? DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB((new StringBuffer()).append(strVal).append("").toString())));
        return rowValue;
    }

    /**
     * Runs the caller's SQL text unchanged through the shared processor, so its select list must
     * follow the five-column order that processRecord expects.
     */
    public static GenPfmPsiProfileScheduleInfo[] execDynQuery(AustinContext ctx, String query)
        throws AustinException
    {
        GenPfmPsiProfileScheduleInfo res[] = (GenPfmPsiProfileScheduleInfo[])ctx.getDBContext().newQuery(query).execute(GenPfmPsiProfileScheduleInfoTable.inst());
        return res;
    }
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = -1;
    static int m_lastAllocatedValue = -1;
    static final int SEQUENCE_INCREMENT = 1;

    public static int insert(AustinContext ctx, GenPfmPsiProfileScheduleInfo argVal)
        throws AustinException
    {
        GenPfmPsiProfileScheduleInfo value = argVal;
        String error = "Failed to insert 'GenPfmPsiProfileScheduleInfo' object.";
        // The three ints and the two strings are passed in this order, and the date travels as a
        // string formatted by the date context rather than as a date object.
        int aiParams[] = {
            value.getCompanyId(), value.getProfileId(), value.getScheduleIndex()
        };
        String asParams[] = {
            value.getDebugLogPath(), ctx.getDateContext().formatJava4DBDateTime(value.getDate())
        };
        Object aoParams[] = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PFM_PSI_PROFILE_SCHEDULE_INFO_INSERT, aiParams, asParams, aoParams, error);
        // An update count of 0 is treated as failure and raised with the same message that was
        // passed to executeUpdate; otherwise the count is returned.
        if(resUpd == 0)
            throw new AustinException(error);
        else
            return resUpd;
    }

    /**
     * Returns the single matching row, null when no row matches, and throws when more than one row
     * matches the company and schedule index.
     */
    public static GenPfmPsiProfileScheduleInfo getByScheduleIndex(AustinContext ctx, int companyId, int scheduleIndex)
        throws AustinException
    {
        int aiParams[] = {
            companyId, scheduleIndex
        };
        String asParams[] = null;
        Object aoParams[] = null;
        String error = "Failed to execute 'getByScheduleIndex' on 'GenPfmPsiProfileScheduleInfo'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PFM_PSI_PROFILE_SCHEDULE_INFO_GETBYSCHEDULEINDEX, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenPfmPsiProfileScheduleInfo res[] = (GenPfmPsiProfileScheduleInfo[])q.execute(GenPfmPsiProfileScheduleInfoTable.inst());
        if(res.length > 1)
            throw new AustinException("Too many values returned by GenPfmPsiProfileScheduleInfo.getByScheduleIndex(...).");
        if(res.length == 1)
            return res[0];
        else
            return null;
    }

    /**
     * Returns the number of rows deleted; 0 is returned as is rather than raised as an error,
     * unlike insert.
     */
    public static int delByScheduleIndex(AustinContext ctx, int companyId, int scheduleIndex)
        throws AustinException
    {
        int aiParams[] = {
            companyId, scheduleIndex
        };
        String asParams[] = null;
        Object aoParams[] = null;
        String error = "Failed to execute 'delByScheduleIndex' on 'GenPfmPsiProfileScheduleInfo'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PFM_PSI_PROFILE_SCHEDULE_INFO_DELBYSCHEDULEINDEX, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Constants replacing default values for properties Company_id in table
     * TPFM_PSI_PROFILE_SCHEDULE_INFO.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;

    /**
     * Constants replacing default values for properties Profile_id in table
     * TPFM_PSI_PROFILE_SCHEDULE_INFO.
     */
    public static int PROFILE_ID_DEFAULT_VALUE = -1;

    /**
     * Constants replacing default values for properties Schedule_Index in table
     * TPFM_PSI_PROFILE_SCHEDULE_INFO.
     */
    public static int SCHEDULE_INDEX_DEFAULT_VALUE = -1;

    /**
     * Constants replacing default values for properties Debug_Log_Path in table
     * TPFM_PSI_PROFILE_SCHEDULE_INFO.
     */
    public static String DEBUG_LOG_PATH_DEFAULT_VALUE = "";

    /**
     * Constants replacing default values for properties Date in table
     * TPFM_PSI_PROFILE_SCHEDULE_INFO.
     */
    public static Date DATE_DEFAULT_VALUE = null;

}
