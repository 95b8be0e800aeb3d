/*
 * Describes the tpfm_psd_schedule_detail table and maps its rows to GenPfmPsdScheduleDetail
 * objects. The static initializer fills the column, table and index maps once at class load, and
 * the instance getters expose them through IGenDBTable. For reads, execDynQuery builds a query and
 * passes it the shared instance from inst(), whose process method walks the result set and turns
 * each row into an object through processRecord. For writes, insert and delByScheduleIndex run
 * named statements from QueryXML, passing int values and string values in separate arrays.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenPfmPsdScheduleDetailTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenPfmPsdScheduleDetailTable.class.getName());


    /**
     * All five collections are public, static and mutable, so every instance shares them. indexes
     * maps an index name to its column list, indexList keeps index names in the order they were
     * added, and indexInfo maps an index name to a structure holding TYPE, DROP_STMT and
     * CREATE_STMT.
     */
    public static HashMap indexes = new HashMap(); 
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static
    {

        HashMap info;

        // tableColumns - info    
        info = new HashMap();
        // LENGTH mirrors the precision in the create statement, as "9, 0" for number(9, 0). It is
        // empty where the column has no stated size, as for the plain number and date columns.
        info.put("NAME", "psd_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        // tableColumns - info    
        info = new HashMap();
        info.put("NAME", "psd_schedule_index");
        info.put("TYPE", "number");
        info.put("LENGTH", "");
        tableColumns.add(info);

        // tableColumns - info    
        info = new HashMap();
        info.put("NAME", "psd_percent_complete");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        // tableColumns - info    
        info = new HashMap();
        info.put("NAME", "psd_elapsed_time");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        // tableColumns - info    
        info = new HashMap();
        info.put("NAME", "psd_date");
        info.put("TYPE", "date");
        info.put("LENGTH", "");
        tableColumns.add(info);

        // drop, create, synonym
        tableInfo.put("DROP_STMT",      
          "\n drop table tpfm_psd_schedule_detail cascade constraints;");  

        // The {0} placeholder is not filled here, so the stored string must have it substituted
        // before it can run as SQL.
        tableInfo.put("CREATE_STMT",     
          "\n create table tpfm_psd_schedule_detail\n" +
          " ( \n" +
          "     psd_company_id                number(9, 0),\n" +
          "     psd_schedule_index            number,\n" +
          "     psd_percent_complete          number(9, 0),\n" +
          "     psd_elapsed_time              number(9, 0),\n" +
          "     psd_date                      date\n" +
          " ) {0};\n \n ");

        tableInfo.put("SYNONYM_STMT",
          "\n drop synonym psd;\n" +
          " create synonym psd for tpfm_psd_schedule_detail;\n \n ");

        // fill up indexes

        ArrayList indexColumns = null;
        HashMap indexStructure = null;

        // index 0  

        indexColumns = new ArrayList();

        indexStructure = new HashMap();

        // The map keys are uppercase and lookups are case-sensitive. getIndexColumns("IPFM_PSD_0")
        // finds this list, while "ipfm_psd_0" returns null.
        indexColumns.add("PSD_SCHEDULE_INDEX");
        indexes.put("IPFM_PSD_0", indexColumns);
        indexList.add("IPFM_PSD_0");

        // Because the type is NON_UNIQUE_INDEX, isIndexUnique returns false for this index.
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ipfm_psd_0;");
        indexStructure.put("CREATE_STMT", 
               "create index ipfm_psd_0 on tpfm_psd_schedule_detail (\n" +
             "         psd_schedule_index\n" +
             " )\n" +
             " {0};");

        indexInfo.put("IPFM_PSD_0", indexStructure);

    } // static

    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;

    /**
     * Passing this empty typed array to toArray makes process return a GenPfmPsdScheduleDetail[]
     * rather than an Object[], and that is what lets execDynQuery's cast succeed. With no rows,
     * toArray hands back this same shared empty array.
     */
    private Object []_arrayTypeObj = GenPfmPsdScheduleDetail.EMPTY_ARRAY;
    /**
     * The singleton is created after the static block has run, so the metadata is already in place
     * before inst() can return it.
     */
    private static GenPfmPsdScheduleDetailTable _inst = new GenPfmPsdScheduleDetailTable();

    public String getTableName()
    {
        return "tpfm_psd_schedule_detail";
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
        // An unknown index name has no structure, so the method returns null rather than throwing.
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
        {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // Only UNIQUE_INDEX and UNIQUE_KEY count as unique. An unknown index gives a null type,
        // and because equals is called on the literal, that yields false without an exception.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    public ArrayList getIndexColumns(String indexName)
    {
        return(ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        if(null != tableInfo)
        {
            return (String)tableInfo.get("DROP_STMT"); 
        }
        return null;
    }

    public String getCreateSql()
    {
        if(null != tableInfo)
        {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql()
    {
        if(null != tableInfo)
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
        {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
        {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    public static IRsProcessor inst()
    {
        return _inst;
    }

    public Object process(AustinContext ctx, java.sql.ResultSet rs) throws AustinException, java.sql.SQLException
    {
        ArrayList results = new ArrayList();

        int i = 0;
        Object o;

        // The perf-log iteration brackets only the row loop and the array conversion.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        while (rs.next()) 
        {
            i++;

            o = processRecord(ctx, rs);

            if (o != null)
                results.add(o);
        }

            Object res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }

    public static GenPfmPsdScheduleDetail processRecord(AustinContext ctx, java.sql.ResultSet rs)  throws AustinException, java.sql.SQLException
    {
        int intVal;
        String strVal;
        // Columns are read by position 1 to 5, so the query's select list must follow this order.
        // getInt returns 0 for SQL NULL, so wasNull is checked, right after that same getInt, only
        // when the value is 0. A NULL percent becomes -1, a stored 0 stays 0, and a stored 57 is
        // used directly. The date is read as a string: null gives DATE_DEFAULT_VALUE, and anything
        // else goes to dateFromDB.
        GenPfmPsdScheduleDetail rowValue = new GenPfmPsdScheduleDetail(
                 (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal ) : (intVal),
                 (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? SCHEDULE_INDEX_DEFAULT_VALUE : intVal ) : (intVal),
                 (intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? PERCENT_COMPLETE_DEFAULT_VALUE : intVal ) : (intVal),
                 (intVal = rs.getInt(4)) == 0 ? (rs.wasNull() ? ELAPSED_TIME_DEFAULT_VALUE : intVal ) : (intVal),
                 ((strVal = rs.getString(5)) == null ? DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB( strVal + ""))
               );

        return rowValue;
    }

    public static GenPfmPsdScheduleDetail[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        // The cast relies on process building its array from _arrayTypeObj.
        return (GenPfmPsdScheduleDetail[]) ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * These defaults stand in for NULL columns in processRecord. They are public and not final, so
     * changing them changes what every later read produces.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int SCHEDULE_INDEX_DEFAULT_VALUE = -1;
    public static int PERCENT_COMPLETE_DEFAULT_VALUE = -1;
    public static int ELAPSED_TIME_DEFAULT_VALUE = -1;
    public static Date DATE_DEFAULT_VALUE = null;


    /**
     * @param ctx : context
     * @param argVal : row to insert
     * 
     * @return number of inserted rows
     */
    public static int insert(AustinContext ctx, GenPfmPsdScheduleDetail argVal) throws AustinException
    {
        GenPfmPsdScheduleDetail value = (GenPfmPsdScheduleDetail)argVal;
        String error = "Failed to insert 'GenPfmPsdScheduleDetail' object.";       

        // The four int values follow the table's column order. The date travels separately in the
        // string array, after being formatted for the database.
        int []aiParams = {
            value.getCompanyId(),
            value.getScheduleIndex(),
            value.getPercentComplete(),
            value.getElapsedTime()
          };
            String []asParams = {
                    ctx.getDateContext().formatJava4DBDateTime(value.getDate())
                   };
        Object []aoParams = null;
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_PFM_PSD_SCHEDULE_DETAIL_INSERT, 
            aiParams,
            asParams,
            aoParams,
            error);

        // A zero row count is turned into an AustinException carrying the same message, so a
        // normal return means at least one row was reported.
        if(resUpd == 0)
        {
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     * @param companyId : INT
     * @param scheduleIndex : INT
     * 
     * @return number of deleted rows
     */
    public static int delByScheduleIndex(AustinContext ctx, int companyId, int scheduleIndex) throws AustinException
    {    
        int []aiParams = {
            companyId,
            scheduleIndex
          };
        String []asParams = null;
        Object []aoParams = null;
        String error = "Failed to execute 'delByScheduleIndex' on 'GenPfmPsdScheduleDetail'.";
        // Unlike insert, deleting zero rows is not an error: the count, which may be 0, is
        // returned as is.
        final int resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_PFM_PSD_SCHEDULE_DETAIL_DELBYSCHEDULEINDEX, 
            aiParams,
            asParams,
            aoParams,
            error);

        return resUpd;
    }

    static Class cachedClass;

    /**
     * The checked ClassNotFoundException is rethrown as a NoClassDefFoundError with the same
     * message, so callers need no catch, but the original exception is not attached as a cause.
     */
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
