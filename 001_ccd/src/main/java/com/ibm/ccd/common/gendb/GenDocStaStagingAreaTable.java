/*
 * Describes one staging table for the schema tools, and reads and writes its rows. A static block
 * fills shared maps with the table's three columns, its primary key on sta_cmp_id and sta_name,
 * and the drop, create and synonym SQL that the IGenDBTable getters return. One shared instance
 * serves as the result-set processor: process walks the rows, processRecord turns each into a
 * GenDocStaStagingArea, and the query methods cast the typed array it builds. insert takes its id
 * from getSequence, which hands out values from a block reserved in the database and fetches a new
 * block when the current one runs out.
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

public class GenDocStaStagingAreaTable implements IRsProcessor, IGenDBTable {
    /**
     * Holds this class once it is loaded; the logger initializer below fills it on first use, and
     * loadClass turns a missing class into NoClassDefFoundError.
     */
    static Class tableClassCache;
    private static Logger logger = Logger.getLogger(((tableClassCache == null) ? (tableClassCache =
        loadClass("com.ibm.ccd.common.gendb.GenDocStaStagingAreaTable")) : tableClassCache).getName());
    /**
     * Maps an index name to its list of upper-case column names, e.g. "STA_0_PK" to [STA_CMP_ID,
     * STA_NAME]; getIndexColumns reads it.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an index name to a map of TYPE, DROP_STMT and CREATE_STMT. Keys are upper case and
     * HashMap lookups are case-sensitive, so "sta_0_pk" finds nothing.
     */
    public static HashMap indexInfo = new HashMap();
    static {
        HashMap indexStructure = new HashMap();
        indexStructure.put("TYPE", "PRIMARY_KEY");
        indexStructure.put("DROP_STMT","alter table tdoc_sta_staging_area drop \n" +
                 "     constraint sta_0_pk;");
        indexStructure.put("CREATE_STMT","alter table tdoc_sta_staging_area add \n" +
                 "     constraint sta_0_pk\n" +
                 "         primary key (sta_cmp_id, sta_name);");
        indexInfo.put("STA_0_PK", indexStructure);
        HashMap info;
        // Each column is a map of NAME, TYPE and LENGTH, added in the same order as the create
        // statement and the positions processRecord reads.
        info = new HashMap();
        info.put("NAME", "sta_cmp_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "sta_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "sta_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "1000");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n" +
                 " drop table tdoc_sta_staging_area cascade constraints;");
        // The create statement keeps a "{0}" placeholder after the column list, which is left
        // unfilled here.
        tableInfo.put("CREATE_STMT", "\n" +
                 " create table tdoc_sta_staging_area\n" +
                 " ( \n" +
                 "     sta_cmp_id                    number(9, 0) not null,\n" +
                 "     sta_id                        number(9, 0),\n" +
                 "     sta_name                      varchar2(1000) not null,\n" +
                 "     constraint sta_0_pk\n" +
                 "         primary key (sta_cmp_id, sta_name)\n" +
                 " ) {0};\n" +
                 " \n" +
                 " ");
        tableInfo.put("SYNONYM_STMT", "\n" +
                 " drop synonym sta;\n" +
                 " create synonym sta for tdoc_sta_staging_area;\n" +
                 " \n" +
                 " ");
        ArrayList indexColumns;
        indexColumns = new ArrayList();
        indexColumns.add("STA_CMP_ID");
        indexColumns.add("STA_NAME");
        indexes.put("STA_0_PK", indexColumns);
        indexList.add("STA_0_PK");
    }
    public String getTableName() {
        return "tdoc_sta_staging_area";
    }
    /**
     * Returns the shared static list itself, so a change made by a caller is seen through every
     * instance.
     */
    public ArrayList getColumns() {
        return tableColumns;
    }
    public HashMap getIndexes() {
        return indexes;
    }
    public ArrayList getIndexList() {
        return indexList;
    }
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }
    /**
     * The only index defined has type PRIMARY_KEY, so isIndexUnique("STA_0_PK") is false; an
     * unknown name has a null type and also gives false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    /**
     * Returns null for a name that is not in indexes.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)(getIndexes().get(indexName));
    }
    public String getDropSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }
    public String getCreateSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }
    /**
     * An empty array of the row type; toArray uses it so that process returns
     * GenDocStaStagingArea[] and the casts in execDynQuery and getByCmpId succeed.
     */
    private Object[] _arrayTypeObj = GenDocStaStagingArea.EMPTY_ARRAY;
    /**
     * The single processor passed to every query here; apart from the empty array it holds no
     * state, so calls can share it.
     */
    private static GenDocStaStagingAreaTable _inst = new GenDocStaStagingAreaTable();
    public static IRsProcessor inst() {
        return _inst;
    }
    /**
     * Reads every row through processRecord, skips null results, and brackets the loop with
     * perf-log begin and end calls under one label.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    /**
     * Reads columns 1 to 3 by position as cmp id, id and name. getInt returns 0 for SQL NULL, so
     * wasNull, called right after each getInt, tells a stored 0 from a NULL: a NULL becomes the -1
     * default and a real 0 stays 0. A NULL name becomes "".
     */
    public static GenDocStaStagingArea processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int intVal;
        String strVal;
        GenDocStaStagingArea rowValue = new GenDocStaStagingArea(((intVal = rs.getInt(1)) == 0
                                       ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal)
                                       : intVal),
                                   (intVal = rs.getInt(2)) == 0                     ? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal) : intVal,
                                   (strVal = rs.getString(3)) == null               ? NAME_DEFAULT_VALUE : strVal );
        return rowValue;
    }
    /**
     * Runs any query text; its columns must come in the order processRecord reads them.
     */
    public static GenDocStaStagingArea[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (GenDocStaStagingArea[])ctx.getDBContext().newQuery(query).execute(inst());
    }
                                     
    /**
     * Binds the cmp id and a newly drawn sequence value as int parameters and the name as a string
     * parameter, so any id set on argVal is ignored. If no rows change, it raises AustinException
     * with the error text.
     */
    public static int insert(AustinContext ctx, GenDocStaStagingArea argVal) throws AustinException {
        GenDocStaStagingArea value = argVal;
        String error = "Failed to insert 'GenDocStaStagingArea' object.";
        // getSequence is called before the update runs, so a failed insert still uses up that
        // value.
        int[] aiParams = {value.getCmpId(),
                          getSequence(ctx)
        };
        String[] asParams = {value.getName()
        };
        Object[] aoParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DOC_STA_STAGING_AREA_INSERT, aiParams,
                                                  asParams, aoParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return    resUpd;
    }
    // like insert but with the primary key not generated
    public static int insertAll(AustinContext ctx, GenDocStaStagingArea argVal) throws AustinException {
        String error = "Failed to insert 'GenDocStaStagingArea' object using insertAll().";
        GenDocStaStagingArea value = argVal;
        // The id is taken from argVal as given, so a caller-chosen value can overlap values that
        // getSequence hands out.
        int[] aiParams = {value.getCmpId(),
                          value.getId(),
        };
        String[] asParams = {value.getName()
        };
        Object[] aoParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_DOC_STA_STAGING_AREA_INSERTALL, aiParams,
                                                  asParams, aoParams, error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return    resUpd;
    }
    /**
     * Both counters start at -1 and are therefore equal, so the first getSequence call goes to the
     * database.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE; // current value in the range
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;
    /**
     * Synchronized so that two threads cannot both step m_currentValue or both fetch a new block.
     * Example: if the database returns 100 and the batch size is 20, current becomes 101 and last
     * becomes 120; later calls return 102 through 120, and the call after 120 fetches again.
     */
    public static synchronized int getSequence(AustinContext ctx) {
        if (m_currentValue== m_lastAllocatedValue) {
            return getNextBatchFromDB(ctx);
        } else { // if current is not last then use the new value
            m_currentValue+=SEQUENCE_INCREMENT;
            return m_currentValue;
        }
    }
    /**
     * Asks the database for one int. The previous last value plus 1 becomes current, and the block
     * ends batch size minus 1 steps later. Any failure, including a result that is not exactly one
     * value, is rewrapped in AustinException with the cause's message.
     */
    private static int getNextBatchFromDB(AustinContext ctx) {
        int previousLastAllocatedValue;
        String error = "Failed to get sequence for 'GenCtgItmItem'";
        try {
            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DOC_STA_STAGING_AREA_GETSEQUENCE, null, null);
            q.setErrMsg(error);
            int[] res = (int[])q.execute(Int1DProcessor.inst());
            // A result with no rows or several rows cannot mark a single block.
            if ( res.length != 1 ) {
                throw new AustinException(error);
            }
            previousLastAllocatedValue = res[0];
            m_currentValue=previousLastAllocatedValue+SEQUENCE_INCREMENT;
            m_lastAllocatedValue
                = m_currentValue+ (UpdateSequenceBatchSize.getSequenceBatchSize()-1)*SEQUENCE_INCREMENT;
            return m_currentValue;
        } catch (Exception ae) {
            throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
        }
    }
    /**
     * Values processRecord substitutes for SQL NULL; they are public and not final, so changing
     * one alters every later read.
     */
    public static int CMP_ID_DEFAULT_VALUE = -1 ;
    public static int ID_DEFAULT_VALUE = -1 ;
    public static String NAME_DEFAULT_VALUE = "" ;
    /**
     * Returns the rows matching cmpId, each built by processRecord, with cmpId as the only int
     * parameter.
     */
    public static  GenDocStaStagingArea[] getByCmpId(AustinContext ctx, int cmpId) throws AustinException {
        int[] aiParams = {cmpId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCmpId' on 'GenDocStaStagingArea'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_DOC_STA_STAGING_AREA_GETBYCMPID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenDocStaStagingArea[]    res = (GenDocStaStagingArea[])q.execute(inst());
        return    res;
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so the static logger setup
     * needs no try block.
     */
    static Class loadClass( String className) {
        try {
            return Class.forName(className);
        } catch( ClassNotFoundException e ) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
