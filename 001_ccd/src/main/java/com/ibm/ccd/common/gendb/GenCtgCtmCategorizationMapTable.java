/*
 * Describes and accesses the tctg_ctm_categorization_map table. A static initializer fills shared
 * metadata maps with index, column and DDL text, which the IGenDBTable getters hand out. Static
 * data methods build parameter arrays for named QueryXML queries and run them through the database
 * context. Rows come back through the shared singleton, whose process loop calls processRecord
 * once per row to map seven columns into GenCtgCtmCategorizationMap objects. Insert draws new ids
 * from a synchronized in-memory sequence that reserves blocks of values from the database and
 * hands them out one at a time.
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

public class GenCtgCtmCategorizationMapTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenCtgCtmCategorizationMapTable.class.getName());
    // Static variables to maintain meta data information on the table.
    public static HashMap indexes = new HashMap();
    /**
     * Index names in the order the static initializer adds them: ICTG_CTM_0, ICTG_CTM_1, then
     * CTM_0_PK.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One HashMap per column, with NAME, TYPE and LENGTH keys.
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT text for the whole table.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Keyed by index name; each value is a HashMap with TYPE, DROP_STMT and CREATE_STMT, and the
     * getters below return null for a name with no entry.
     */
    public static HashMap indexInfo = new HashMap();
    /**
     * Both sequence markers start at -1, so the first getSequence call finds them equal and
     * fetches a block from the database.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;
    /**
     * Passed to toArray, so the returned array takes this zero-length array's runtime type, which
     * the casts to GenCtgCtmCategorizationMap[] in the query methods need.
     */
    private Object[] _arrayTypeObj = GenCtgCtmCategorizationMap.EMPTY_ARRAY;
    /**
     * Singleton row processor returned by inst(). Process keeps its results in locals and only
     * reads _arrayTypeObj, so one instance serves every query.
     */
    private static GenCtgCtmCategorizationMapTable _inst = new GenCtgCtmCategorizationMapTable();

    public String getTableName() {
        return "tctg_ctm_categorization_map";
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

    /**
     * Returns the TYPE string, or null when the name has no indexInfo entry.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) { return (String)indexStructure.get("TYPE"); }
        return null;
    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY answer true. The types registered for this table are
     * PRIMARY_KEY and NON_UNIQUE_INDEX, so each of its indexes answers false, as does an unknown
     * name whose type is null.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return (("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)));
    }

    /**
     * Returns null for a name missing from indexes.
     */
    public ArrayList getIndexColumns(String indexName) { return (ArrayList)getIndexes().get(indexName); }

    public String getDropSql() {
        if (null != tableInfo) { return (String)tableInfo.get("DROP_STMT"); }
        return null;
    }

    public String getCreateSql() {
        if (null != tableInfo) { return (String)tableInfo.get("CREATE_STMT"); }
        return null;
    }

    public String getSynonymSql() {
        if (null != tableInfo) { return (String)tableInfo.get("SYNONYM_STMT"); }
        return null;
    }

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) { return (String)indexStructure.get("DROP_STMT"); }
        return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) { return (String)indexStructure.get("CREATE_STMT"); }
        return null;
    }

    public static IRsProcessor inst() { return _inst; }

    /**
     * Brackets the row loop with a perf-log iteration and drops any null item from the results; an
     * empty result set yields a zero-length array.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        Object res = null;
        Object item = null;
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            item = processRecord(ctx, rs);
            if (item != null) {
                results.add(item);
            }
        }
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Maps positions 1 to 7 as company id, categmap id, categmap name, filespec id, cattree id,
     * deffile attr and object group id, so the select list must keep that order. getInt returns 0
     * for SQL NULL, so each int checks wasNull right after its read: a NULL becomes -1 while a
     * stored 0 stays 0, and a null string becomes the empty string.
     */
    public static GenCtgCtmCategorizationMap processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int intVal;
        String strVal;
        GenCtgCtmCategorizationMap rowValue =
                        new GenCtgCtmCategorizationMap(
                                        (intVal = rs.getInt(1)) == 0 ? (rs.wasNull()) ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal, (intVal = rs.getInt(2)) == 0 ? (rs.wasNull())
                                                        ? CATEGMAP_ID_DEFAULT_VALUE
                                                        : intVal
                                                        : intVal, (strVal = rs.getString(3)) == null ? CATEGMAP_NAME_DEFAULT_VALUE
                                                        : strVal, (intVal = rs.getInt(4)) == 0 ? (rs.wasNull()) ? FILESPEC_ID_DEFAULT_VALUE
                                                        : intVal
                                                        : intVal, (intVal = rs.getInt(5)) == 0 ? (rs.wasNull()) ? CATTREE_ID_DEFAULT_VALUE
                                                        : intVal
                                                        : intVal, (strVal = rs.getString(6)) == null ? DEFFILE_ATTR_DEFAULT_VALUE
                                                        : strVal, (intVal = rs.getInt(7)) == 0 ? (rs.wasNull()) ? OBJECT_GROUP_ID_DEFAULT_VALUE
                                                        : intVal
                                                        : intVal);
        return rowValue;
    }

    /**
     * Runs caller-supplied SQL text through the singleton processor; the query must select the
     * seven columns in processRecord's order.
     */
    public static GenCtgCtmCategorizationMap[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (GenCtgCtmCategorizationMap[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * Ignores the caller's categmap id and takes a fresh one from getSequence, so each call
     * consumes one sequence value even if the insert then fails. The id used is not written back
     * to argVal. Zero affected rows raises AustinException.
     */
    public static int insert(AustinContext ctx, GenCtgCtmCategorizationMap argVal) throws AustinException {
        GenCtgCtmCategorizationMap value = (GenCtgCtmCategorizationMap)argVal;
        Object[] aoParams = null;
        String error = "Failed to insert 'GenCtgCtmCategorizationMap' object.";
        // Ints and strings travel in separate arrays, so the order within each array is what the
        // named query receives.
        int[] aiParams = { value.getCompanyId(), getSequence(ctx), value.getFilespecId(), value.getCattreeId(), value.getObjectGroupId()};
        String[] asParams = { value.getCategmapName(), value.getDeffileAttr()};
        int resUpd = 0;
        resUpd =
                        ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTM_CATEGORIZATION_MAP_INSERT, aiParams, asParams, aoParams, error);
        if (resUpd == 0) { throw new AustinException(error); }
        return resUpd;
    }

    /**
     * Unlike insert, keeps the categmap id already set on argVal and leaves the sequence
     * untouched; zero affected rows still raises AustinException.
     */
    public static int insertAll(AustinContext ctx, GenCtgCtmCategorizationMap argVal) throws AustinException {
        String error = "Failed to insert 'GenCtgCtmCategorizationMap' object using insertAll().";
        GenCtgCtmCategorizationMap value = (GenCtgCtmCategorizationMap)argVal;
        int[] aiParams = { value.getCompanyId(), value.getCategmapId(), value.getFilespecId(), value.getCattreeId(), value.getObjectGroupId()};
        String[] asParams = {value.getCategmapName(),value.getDeffileAttr()
        };
        Object[] aoParams = null;
        int resUpd = 0;
        resUpd =
                        ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTM_CATEGORIZATION_MAP_INSERTALL, aiParams, asParams, aoParams, error);
        if (resUpd == 0) { throw new AustinException(error); }
        return resUpd;
    }

    /**
     * Synchronized so concurrent callers never receive the same value from one block. With a batch
     * size of 20, if the database returns 100, the first call returns 101 and marks 120 as the
     * block end. Later calls return 102 through 120, and the call after 120 fetches a new block.
     */
    public static synchronized int getSequence(AustinContext ctx) {
        // Equal markers mean the current block is used up, or that none has been fetched yet.
        if (m_currentValue == m_lastAllocatedValue) { return getNextBatchFromDB(ctx); }
        m_currentValue += GenCtgCtmCategorizationMapTable.SEQUENCE_INCREMENT;
        return m_currentValue;
    }

    /**
     * Called only from the synchronized getSequence, which guards the two static fields this
     * method rewrites. The query must yield exactly one int. Any other count, and any other
     * exception, is rethrown as an AustinException carrying the cause's message.
     */
    private static int getNextBatchFromDB(AustinContext ctx) {
        String error = "Failed to get sequence for 'GenCtgItmItem'";
        try {
            IQuery q =
                            ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTM_CATEGORIZATION_MAP_GETSEQUENCE, (int[])null, (String[])null);
            q.setErrMsg(error);
            int[] res = (int[])q.execute(Int1DProcessor.inst());
            if (res.length != 1) { throw new AustinException(error); }
            int previousLastAllocatedValue = res[0];
            // The block starts one increment past the value the query returned.
            m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
            // The block end is start + (batch size - 1) increments, giving batch-size values. A
            // batch size of 1 makes start and end equal, so every call goes to the database.
            m_lastAllocatedValue =
                            m_currentValue + ((UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT);
            return m_currentValue;
        }catch (Exception ae) {
                throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
        }
    }

    /**
     * Returns the rows the named query finds for companyId, or a zero-length array when none
     * match.
     */
    public static GenCtgCtmCategorizationMap[] getByCompanyId(AustinContext ctx, int companyId) throws AustinException {
        int[] aiParams = {companyId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCompanyId' on 'GenCtgCtmCategorizationMap'.";
        IQuery q =
                        ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTM_CATEGORIZATION_MAP_GETBYCOMPANYID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgCtmCategorizationMap[] res = (GenCtgCtmCategorizationMap[])q.execute(inst());
        return res;
    }

    /**
     * Expects at most one match: none gives null, one gives that object, and more raises
     * AustinException.
     */
    public static GenCtgCtmCategorizationMap getByCategoryMapId(AustinContext ctx, int companyId, int categmapId) throws AustinException {
        int[] aiParams = {companyId, categmapId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCategoryMapId' on 'GenCtgCtmCategorizationMap'.";
        IQuery q =
                        ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CTM_CATEGORIZATION_MAP_GETBYCATEGORYMAPID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgCtmCategorizationMap[] res = (GenCtgCtmCategorizationMap[])q.execute(inst());
        if (res.length > 1) { throw new AustinException(
                        "Too many values returned by GenCtgCtmCategorizationMap.getByCategoryMapId(...)."); }
        if (res.length == 1) { return (res[0]); }
        return null;
    }

    /**
     * Returns the affected-row count; unlike the inserts, zero rows is not an error.
     */
    public static int delByCategoryMapId(AustinContext ctx, int companyId, int categmapId) throws AustinException {
        int[] aiParams = {companyId, categmapId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByCategoryMapId' on 'GenCtgCtmCategorizationMap'.";
        int resUpd =
                        ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTM_CATEGORIZATION_MAP_DELBYCATEGORYMAPID, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * These are the fallbacks processRecord substitutes for SQL NULL. They are public and
     * non-final, so changing one alters every row read afterward.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int CATEGMAP_ID_DEFAULT_VALUE = -1;
    public static String CATEGMAP_NAME_DEFAULT_VALUE = "";
    public static int FILESPEC_ID_DEFAULT_VALUE = -1;
    public static int CATTREE_ID_DEFAULT_VALUE = -1;
    public static String DEFFILE_ATTR_DEFAULT_VALUE = "";
    public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;

    static {
        // Meta Data for indexes
        {
            // CTM_0_PK gets its indexInfo entry here, but its indexes and indexList entries only
            // at the end of this block.
            HashMap indexStructure = new HashMap();
            ArrayList indexColumns = new ArrayList();
            indexStructure.put("TYPE", "PRIMARY_KEY");
            indexStructure.put("DROP_STMT", "alter table tctg_ctm_categorization_map drop \n" +
                    "     constraint ctm_0_pk;");
            indexStructure.put("CREATE_STMT", "alter table tctg_ctm_categorization_map add \n" +
                    "     constraint ctm_0_pk\n" + "         primary key (ctm_categmap_id);");
            indexInfo.put("CTM_0_PK", indexStructure);
            // The column list created above is reused for ICTG_CTM_0, and the primary key later
            // gets a list of its own.
            indexStructure = new HashMap();
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexColumns.add("CTM_COMPANY_ID");
            indexStructure.put("DROP_STMT", "drop index ictg_ctm_0;");
            // The trailing {0} stays in the text as written; nothing in this class fills it.
            indexStructure.put("CREATE_STMT", "create index ictg_ctm_0 on tctg_ctm_categorization_map (\n" +
                    "         ctm_company_id\n" + " )\n" + " {0};");
            indexes.put("ICTG_CTM_0", indexColumns);
            indexList.add("ICTG_CTM_0");
            indexInfo.put("ICTG_CTM_0", indexStructure);
            indexStructure = new HashMap();
            indexColumns = new ArrayList();
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            // The column order matches the statement's column list: categmap id first, then
            // company id.
            indexColumns.add("CTM_CATEGMAP_ID");
            indexColumns.add("CTM_COMPANY_ID");
            indexStructure.put("DROP_STMT", "drop index ictg_ctm_1;");
            indexStructure.put("CREATE_STMT", "create index ictg_ctm_1 on tctg_ctm_categorization_map (\n" +
                    "         ctm_categmap_id,\n" + "         ctm_company_id\n" + " )\n" + " {0};");
            indexes.put("ICTG_CTM_1", indexColumns);
            indexList.add("ICTG_CTM_1");
            indexInfo.put("ICTG_CTM_1", indexStructure);
            // The primary key comes last in the index list
            indexColumns = new ArrayList();
            indexColumns.add("CTM_CATEGMAP_ID");
            indexes.put("CTM_0_PK", indexColumns);
            indexList.add("CTM_0_PK");
        }
        // Meta Data for columns
        {
            // Columns are listed in the same order processRecord reads them. LENGTH holds
            // precision and scale for number columns and the size for varchar2 columns.
            HashMap info = new HashMap();
            info.put("NAME", "ctm_company_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "ctm_categmap_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "ctm_categmap_name");
            info.put("TYPE", "varchar2");
            info.put("LENGTH", "300");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "ctm_filespec_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "ctm_cattree_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "ctm_deffile_attr");
            info.put("TYPE", "varchar2");
            info.put("LENGTH", "300");
            tableColumns.add(info);
            info = new HashMap();
            info.put("NAME", "ctm_object_group_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        // Meta Data for table drop, create and synonym statements
        {
            tableInfo.put("DROP_STMT", "\n" + " drop table tctg_ctm_categorization_map cascade constraints;");
            // Only ctm_categmap_id is declared not null, as the primary key column, and the
            // trailing {0} stays unfilled here.
            tableInfo.put("CREATE_STMT",
                            "\n" +
                                            " create table tctg_ctm_categorization_map\n" +
                                            " ( \n" +
                                            "     ctm_company_id                number(9, 0),\n" +
                                            "     ctm_categmap_id               number(9, 0) not null,\n" +
                                            "     ctm_categmap_name             varchar2(300),\n" +
                                            "     ctm_filespec_id               number(9, 0),\n" +
                                            "     ctm_cattree_id                number(9, 0),\n" +
                                            "     ctm_deffile_attr              varchar2(300),\n" +
                                            "     ctm_object_group_id           number(9, 0),\n" +
                                            "     constraint ctm_0_pk\n" +
                                            "         primary key (ctm_categmap_id)\n" +
                                            " ) {0};\n" + " \n " + "");
            // Drops the ctm synonym and recreates it, with both statements in one string.
            tableInfo.put("SYNONYM_STMT", "\n" + " drop synonym ctm;\n" +
                    " create synonym ctm for tctg_ctm_categorization_map;\n" + " \n " + "");
        }
    }
}
