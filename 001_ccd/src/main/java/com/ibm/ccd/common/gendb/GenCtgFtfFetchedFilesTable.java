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

/** 
 * Wrapper for creation and management of DB table TCTG_FTF_FETCHED_FILES.
 */
public class GenCtgFtfFetchedFilesTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenCtgFtfFetchedFilesTable.class.getName());
    /** Indexes by index name */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    /** List of table columns.
     * Each table column is represented as a HashMap with
     * the following structure:
     * - NAME: Column name
     * - TYPE: Column type
     * - LENGTH: Column length
     */
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    static {
        // Column maps are added in table order; processRecord reads columns by position 1 to 5 in
        // the same order.
        HashMap columnInfo = null;
        columnInfo = new HashMap();
        columnInfo.put("NAME", "ftf_company_id");
        columnInfo.put("TYPE", "number");
        columnInfo.put("LENGTH", "9");
        tableColumns.add(columnInfo);
        columnInfo = new HashMap();
        columnInfo.put("NAME", "ftf_feed_id");
        columnInfo.put("TYPE", "number");
        columnInfo.put("LENGTH", "9");
        tableColumns.add(columnInfo);
        columnInfo = new HashMap();
        columnInfo.put("NAME", "ftf_filename");
        columnInfo.put("TYPE", "varchar2");
        columnInfo.put("LENGTH", "1000");
        tableColumns.add(columnInfo);
        columnInfo = new HashMap();
        columnInfo.put("NAME", "ftf_doc_store_path");
        columnInfo.put("TYPE", "varchar2");
        columnInfo.put("LENGTH", "1000");
        tableColumns.add(columnInfo);
        columnInfo = new HashMap();
        columnInfo.put("NAME", "ftf_date_fetched");
        columnInfo.put("TYPE", "date");
        // Date columns carry an empty length because the SQL type takes none.
        columnInfo.put("LENGTH", "");
        tableColumns.add(columnInfo);
        tableInfo.put("DROP_STMT",
            "\n"
            + " drop table tctg_ftf_fetched_files cascade constraints;");
        // The {0} placeholder in the create statements is left for the caller to fill with storage
        // clauses before running the SQL.
        tableInfo.put("CREATE_STMT",
            "\n"
            + " create table tctg_ftf_fetched_files\n"
            + " ( \n"
            + "     ftf_company_id                number(9),\n"
            + "     ftf_feed_id                   number(9),\n"
            + "     ftf_filename                  varchar2(1000),\n"
            + "     ftf_doc_store_path            varchar2(1000),\n"
            + "     ftf_date_fetched              date\n"
            + " ) {0};\n"
            + " \n"
            + " ");
        // The synonym is dropped before being created, so the first run on a fresh schema will hit
        // a drop error unless the caller tolerates it.
        tableInfo.put("SYNONYM_STMT",
            "\n"
            + " drop synonym ftf;\n"
            + " create synonym ftf for tctg_ftf_fetched_files;\n"
            + " \n"
            + " ");
        // Each index is registered in four places: its column list in indexes, its name in
        // indexList, its type and SQL in indexInfo. Adding an index means updating all three maps.
        ArrayList indexColumns = null;
        HashMap indexStructure = null;
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // Column order here matches the CREATE_STMT, with feed id leading, which suits lookups by
        // feed and company.
        indexColumns.add("FTF_FEED_ID");
        indexColumns.add("FTF_COMPANY_ID");
        indexes.put("ICTG_FTF_0", indexColumns);
        indexList.add("ICTG_FTF_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", 
            "drop index ictg_ftf_0;");
        indexStructure.put("CREATE_STMT", 
            "create index ictg_ftf_0 on tctg_ftf_fetched_files (\n"
            + "         ftf_feed_id,\n"
            + "         ftf_company_id\n"
            + " )\n"
            + " {0};");
        indexInfo.put("ICTG_FTF_0", indexStructure);
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("FTF_FILENAME");
        indexes.put("ICTG_FTF_1", indexColumns);
        indexList.add("ICTG_FTF_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", 
            "drop index ictg_ftf_1;");
        indexStructure.put("CREATE_STMT", 
            "create index ictg_ftf_1 on tctg_ftf_fetched_files (\n"
            + "         ftf_filename\n"
            + " )\n"
            + " {0};");
        indexInfo.put("ICTG_FTF_1", indexStructure);
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("FTF_DOC_STORE_PATH");
        indexes.put("ICTG_FTF_2", indexColumns);
        indexList.add("ICTG_FTF_2");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", 
            "drop index ictg_ftf_2;");
        indexStructure.put("CREATE_STMT", 
            "create index ictg_ftf_2 on tctg_ftf_fetched_files (\n"
            + "         ftf_doc_store_path\n"
            + " )\n"
            + " {0};");
        indexInfo.put("ICTG_FTF_2", indexStructure);
    }
    public String getTableName() {
        return "tctg_ftf_fetched_files";
    }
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
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // Every index of this table is NON_UNIQUE_INDEX, so this always returns false here, and
        // also returns false for an unknown index name.
        return "UNIQUE_INDEX".equals(type)
            || "UNIQUE_KEY".equals(type);
    }
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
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
    /** Static instance of this class.
     * 
     */
    private Object[] _arrayTypeObj = GenCtgFtfFetchedFiles.EMPTY_ARRAY;
    /**
     * One shared instance serves as the row processor for every query; it is stateless apart from
     * the empty array, so sharing it is possible.
     */
    private static GenCtgFtfFetchedFilesTable _inst = new GenCtgFtfFetchedFilesTable();
    final static int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE; 
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE; 
    final static int SEQUENCE_INCREMENT = 1;
    /** Default values for specific columns
     * 
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int FEED_ID_DEFAULT_VALUE = -1;
    public static String FILENAME_DEFAULT_VALUE = "";
    public static String DOC_STORE_PATH_DEFAULT_VALUE = "";
    public static Date DATE_FETCHED_DEFAULT_VALUE = null;
    
    /** Return the static instance for this table class.
     * @return The static instance as IRSProcessor object
     */
    public static IRsProcessor inst() {
        return _inst;
    }
    /** Convert passed ResultSet into appropriate result (used in IQuery.execute) 
     * @param ctx Austin context
     * @param rs ResultSet to process
     * @return Array containing the GenCtgFtfFetchedFiles instances received from the database
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        // The begin and end iteration calls are paired around the read loop; if processRecord
        // throws, endIteration is not reached.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }
        // Passing the typed empty array makes toArray return an array whose runtime type matches
        // GenCtgFtfFetchedFiles, which the casts in the query methods rely on. An empty result set
        // gives a zero-length array, never null.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    /** Convert passed ResultSet into GenCtgFtfFetchedFiles
     * @param ctx Austin context
     * @param rs ResultSet to process
     * @return GenCtgFtfFetchedFiles generated from passed ResultSet
     * @exception AustinException All exceptions are converted into AustinException
     */
    public static GenCtgFtfFetchedFiles processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException {
        // For each column check if value is NULL.
        // If the value is NULL then set it to default. Otherwise take the value from the ResultSet.

        int intVal;
        String strVal;
        // getInt returns 0 for SQL NULL, so wasNull is consulted only when 0 comes back; a real 0
        // is kept and a NULL becomes the -1 default. Strings need no wasNull check because
        // getString returns null directly.
        GenCtgFtfFetchedFiles rowValue = new GenCtgFtfFetchedFiles(
            ((intVal = rs.getInt(1)) == 0)?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal):intVal,
            ((intVal = rs.getInt(2)) == 0)?(rs.wasNull()?FEED_ID_DEFAULT_VALUE:intVal):intVal,
            ((strVal = rs.getString(3)) == null)?FILENAME_DEFAULT_VALUE:strVal,
            ((strVal = rs.getString(4)) == null)?DOC_STORE_PATH_DEFAULT_VALUE:strVal,
            ((strVal = rs.getString(5)) == null)?DATE_FETCHED_DEFAULT_VALUE:ctx.getDateContext().dateFromDB(strVal+""));
        return rowValue;
    }
    /** Execute a dynamic query with return value GenCtgFtfFetchedFiles
     * @param ctx Austin context
     * @param query SQL query string to execute
     * @return Array containing the GenCtgFtfFetchedFiles instances returned by the executed query
     */
    public static GenCtgFtfFetchedFiles[] execDynQuery(AustinContext ctx, String query)
    throws AustinException {
        // The query string is run as given, with no bound parameters.
        return ((GenCtgFtfFetchedFiles []) ctx.getDBContext().newQuery(query).execute(inst()));
    }
	
    public static int insert(AustinContext ctx, GenCtgFtfFetchedFiles argVal) throws AustinException {
        GenCtgFtfFetchedFiles value = argVal;
        String error = "Failed to insert 'GenCtgFtfFetchedFiles' object.";
        int[] aiParams = {value.getCompanyId(), value.getFeedId()};
        // These strings must follow the placeholder order of the INSERT query: filename, path,
        // then the formatted fetch date.
        String[] asParams =
            {value.getFilename(), value.getDocStorePath(), ctx.getDateContext().formatJava4DBDateTime(value.getDateFetched())};
        Object[] aoParams = null;
        int resUpd = 0;
   
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FTF_FETCHED_FILES_INSERT, aiParams, asParams, aoParams, error);

        // A zero row count is turned into an exception, so a returned value is always at least 1.
        if (resUpd == 0) {
        	throw new AustinException(error);
        }

        return resUpd;
    }
    /** Deletes the file informaiton associated with a given filename from database. 
	* @return Updates count
	* @exception AustinException On failure
    */
    public static int delByFilename(AustinContext ctx, int companyId, String filename) 
    throws AustinException {
        // Company id is always bound first, so every delete and lookup is scoped to one company.
        int[] aiParams = {companyId};
        String[] asParams = {filename};
        Object[] aoParams = null;
        String error = "Failed to execute 'delByFilename' on 'GenCtgFtfFetchedFiles'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FTF_FETCHED_FILES_DELBYFILENAME, aiParams, asParams, aoParams, error);

        return resUpd;
    }
    /** Deletes the file information associated with a given document store path name from database. 
	* @return Updates count
	* @exception AustinException On failure
    */
    public static int delByDocStorePath(AustinContext ctx, int companyId, String docStorePath) 
    throws AustinException {
        int[] aiParams = {companyId};
        String[] asParams = {docStorePath};
        Object[] aoParams = null;
        String error = "Failed to execute 'delByDocStorePath' on 'GenCtgFtfFetchedFiles'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FTF_FETCHED_FILES_DELBYDOCSTOREPATH, aiParams, asParams, aoParams, error);

        return resUpd;
    }
    /** Deletes all of the file information associated with a given feed from database. 
	* @return Updates count
	* @exception AustinException On failure
    */
    public static int delByFeedId(AustinContext ctx, int companyId, int feedId) 
    throws AustinException {
        int[] aiParams = {companyId, feedId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByFeedId' on 'GenCtgFtfFetchedFiles'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FTF_FETCHED_FILES_DELBYFEEDID, aiParams, asParams, aoParams, error);

        return resUpd;
    }
    /** Gets file information associated with a given feed from database. This information is retrieved by feed id. 
	* @return Array of GenCtgFtfFetchedFiles objects.
	* @exception AustinException On failure
    */
    public static GenCtgFtfFetchedFiles[] getByFeedId(AustinContext ctx, int companyId, int feedId) 
    throws AustinException {
        int[] aiParams = {companyId, feedId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByFeedId' on 'GenCtgFtfFetchedFiles'.";
        GenCtgFtfFetchedFiles[] res = null;
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FTF_FETCHED_FILES_GETBYFEEDID, aiParams, asParams, aoParams);
  
        q.setErrMsg(error);
        res = ((GenCtgFtfFetchedFiles []) q.execute(inst()));

        return res;
    }
    /** Gets file information associated with a given filename from database. 
	* @return GenCtgFtfFetchedFiles object, or null
	* @exception AustinException On failure
    */
    public static GenCtgFtfFetchedFiles getByFilename(AustinContext ctx, int companyId, String filename) 
    throws AustinException {
        int[] aiParams = {companyId};
        String[] asParams = {filename};
        Object[] aoParams = null;
        String error = "Failed to execute 'getByFilename' on 'GenCtgFtfFetchedFiles'.";
        GenCtgFtfFetchedFiles[] res = null;
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FTF_FETCHED_FILES_GETBYFILENAME, aiParams, asParams, aoParams);
  
        q.setErrMsg(error);
        res = ((GenCtgFtfFetchedFiles []) q.execute(inst()));

        // The query may match several rows for one filename; more than one is treated as an error
        // rather than picking one, and zero rows returns null.
        if (res.length > 1) {
            throw new AustinException("Too many values returned by GenCtgFtfFetchedFiles.getByFilename(...).");
        } else if (res.length == 1) {
            return res[0];
        }

        return null;
    }
    /** Updates an existing file entry with the file information passed as a DataObject. 
	* @return Updates count
	* @exception AustinException On failure
    */
    public static int update(AustinContext ctx, GenCtgFtfFetchedFiles value) 
    throws AustinException {
        int[] aiParams = {value.getCompanyId(), value.getFeedId()};
        // The string parameters are ordered path, date, filename, unlike insert; filename comes
        // last and the order must match the placeholders in the UPDATE query.
        String[] asParams = {value.getDocStorePath(), ctx.getDateContext().formatJava4DBDateTime(value.getDateFetched()), value.getFilename()};
        Object[] aoParams = null;
        String error = "Failed to execute 'update' on 'GenCtgFtfFetchedFiles'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FTF_FETCHED_FILES_UPDATE, aiParams, asParams, aoParams, error);

        // A zero row count is turned into an exception, so callers can't use update as an upsert
        // for a filename that is not yet stored.
        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }
    /** Returns the lastest file info for the given filename. 
	* @return GenCtgFtfFetchedFiles object or null.
	* @exception AustinException On failure
    */
    public static GenCtgFtfFetchedFiles getLatestFile(AustinContext ctx, int companyId, String filename) 
    throws AustinException {
        int[] aiParams = {companyId};
        String[] asParams = {filename};
        Object[] aoParams = null;
        String error = "Failed to execute 'getLatestFile' on 'GenCtgFtfFetchedFiles'.";
        GenCtgFtfFetchedFiles[] res = null;
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FTF_FETCHED_FILES_GETLATESTFILE, aiParams, asParams, aoParams);
  
        q.setErrMsg(error);
        res = ((GenCtgFtfFetchedFiles []) q.execute(inst()));

        // As with getByFilename, only zero or one row is accepted here; any ordering or limiting
        // that picks the latest row has to happen in the query itself.
        if (res.length > 1) {
            throw new AustinException("Too many values returned by GenCtgFtfFetchedFiles.getLatestFile(...).");
        } else if (res.length == 1) {
            return res[0];
        }

        return null;
    }
}
