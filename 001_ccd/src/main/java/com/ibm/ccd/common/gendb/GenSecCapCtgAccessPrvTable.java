/*
 * Describes one database table of capability-to-attribute-group view flags as static metadata
 * (columns, one unique key, two non-unique indexes and their DDL text), and maps its rows to
 * GenSecCapCtgAccessPrv objects. The static block fills the shared maps and lists once, at class
 * load, and the getters hand back those same instances, so any change a caller makes is seen by
 * every user. A single shared instance serves as the result-set processor. The query helpers run
 * named statements from QueryXML and feed each result set through process, which calls
 * processRecord once per row to build the typed array the helpers return.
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
import java.util.HashMap;

/**
 * Index metadata is split across structures: indexInfo maps an index name to its TYPE, DROP_STMT
 * and CREATE_STMT; indexes maps the same name to its ordered column list; indexList keeps the
 * names in insertion order, ISEC_CAP_0, ISEC_CAP_1, CAP_0_UK.
 */
public class GenSecCapCtgAccessPrvTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenSecCapCtgAccessPrvTable.class.getName());

    // Information on all indexes built on this tables 
    public static HashMap indexes = new HashMap();
    // Collection of all indexes built on this tables 
    public static ArrayList indexList = new ArrayList();
    // Information on all columns of this tables 
    public static ArrayList tableColumns = new ArrayList();
    // Information on the table itself 
    public static HashMap tableInfo = new HashMap();
    // Information on indexes 
    public static HashMap indexInfo = new HashMap();

    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = -1;
    static int m_lastAllocatedValue = -1;
    static final int SEQUENCE_INCREMENT = 1;

    static {
        // Setup data for the unique key on this table
        HashMap indexStructure = new HashMap();
        // CAP_0_UK is typed UNIQUE_KEY, so isIndexUnique reports it as unique even though it is
        // built by an alter-table constraint rather than a create-index statement.
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT",
                          "alter table tsec_cap_ctg_access_prv drop \n" +
                          "     constraint cap_0_uk;");
        indexStructure.put("CREATE_STMT",
                           "alter table tsec_cap_ctg_access_prv add \n" +
                           "     constraint cap_0_uk\n" +
                           "         unique (cap_cap_id, cap_attr_group_id);");
        indexInfo.put("CAP_0_UK", indexStructure);
        // Setup data for attributes in the table
        HashMap info;
        // Setting data for attribute 'CAP_COMPANY_ID'
        info = new HashMap();
        info.put("NAME", "cap_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        // Setting data for attribute 'CAP_CAP_ID'
        info = new HashMap();
        info.put("NAME", "cap_cap_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        // Setting data for attribute 'CAP_ATTR_GROUP_ID'
        info = new HashMap();
        info.put("NAME", "cap_attr_group_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        // Setting data for attribute 'CAP_VIEWABLE'
        info = new HashMap();
        info.put("NAME", "cap_viewable");
        info.put("TYPE", "char");
        info.put("LENGTH", "");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", 
                      "\n" +
                      " drop table tsec_cap_ctg_access_prv cascade constraints;");
        // The {0} marker in this and the index CREATE texts is left unresolved here and must be
        // replaced before the text can run as SQL. The inline cap_0_uk constraint matches the
        // separate add-constraint text stored under CAP_0_UK.
        tableInfo.put("CREATE_STMT",
                       "\n" +
                       " create table tsec_cap_ctg_access_prv\n" +
                       " ( \n" +
                       "     cap_company_id                number(9, 0),\n" +
                       "     cap_cap_id                    number(9, 0) not null,\n" +
                       "     cap_attr_group_id             number(9, 0) not null,\n" +
                       "     cap_viewable                  char,\n" +
                       "     constraint cap_0_uk\n" +
                       "         unique (cap_cap_id, cap_attr_group_id)\n" +
                       " ) {0};\n" +
                       " \n" +
                       " ");
        tableInfo.put("SYNONYM_STMT", 
                      "\n" +
                      " drop synonym cap;\n" +
                      " create synonym cap for tsec_cap_ctg_access_prv;\n" +
                      " \n" +
                      " ");
        // Setup data for non-unique indices on this table
        ArrayList indexAttributes;
        // List of all attributes in the index 
        indexAttributes = new ArrayList();
        indexStructure = new HashMap();
        indexAttributes.add("CAP_COMPANY_ID");
        indexAttributes.add("CAP_CAP_ID");
        indexAttributes.add("CAP_ATTR_GROUP_ID");
        indexAttributes.add("CAP_VIEWABLE");
        // Column names in these lists are upper case, while the column metadata NAME values above
        // are lower case, so comparing the two needs a case-insensitive match.
        indexes.put("ISEC_CAP_0", indexAttributes);
        indexList.add("ISEC_CAP_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT",
                          "drop index isec_cap_0;");
        indexStructure.put("CREATE_STMT",
                           "create index isec_cap_0 on tsec_cap_ctg_access_prv (\n" +
                           "         cap_company_id,\n" +
                           "         cap_cap_id,\n" +
                           "         cap_attr_group_id,\n" +
                           "         cap_viewable\n" +
                           " )\n" +
                           " {0};");
        indexInfo.put("ISEC_CAP_0", indexStructure);
        // List of all attributes in the index 
        indexAttributes = new ArrayList();
        indexStructure = new HashMap();
        indexAttributes.add("CAP_CAP_ID");
        indexAttributes.add("CAP_ATTR_GROUP_ID");
        indexAttributes.add("CAP_VIEWABLE");
        indexes.put("ISEC_CAP_1", indexAttributes);
        indexList.add("ISEC_CAP_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT",
                          "drop index isec_cap_1;");
        indexStructure.put("CREATE_STMT",
                           "create index isec_cap_1 on tsec_cap_ctg_access_prv (\n" +
                           "         cap_cap_id,\n" +
                           "         cap_attr_group_id,\n" +
                           "         cap_viewable\n" +
                           " )\n" +
                           " {0};");
        indexInfo.put("ISEC_CAP_1", indexStructure);
        // List of all attributes in the unique key 
        indexAttributes = new ArrayList();
        // The unique key gets only a column list and a name here; its TYPE and DDL were already
        // stored in indexInfo at the top of this block.
        indexAttributes.add("CAP_CAP_ID");
        indexAttributes.add("CAP_ATTR_GROUP_ID");
        indexes.put("CAP_0_UK", indexAttributes);
        indexList.add("CAP_0_UK");
    }

    public String getTableName() {
        return "tsec_cap_ctg_access_prv";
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
     * Returns null for a name not in indexInfo, so callers must handle an unknown index.
     */
    public String getIndexType(String indexName) {
        String returnValue = null;
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            returnValue = (String) indexStructure.get("TYPE");
        }
        return returnValue;
    }

    /**
     * Example: CAP_0_UK gives UNIQUE_KEY and returns true, ISEC_CAP_1 gives NON_UNIQUE_INDEX and
     * returns false, and an unknown name gives null and also returns false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    /**
     * Returns null for an unknown index name; the returned list is the shared static list, not a
     * copy.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
        String returnValue = null;
        if (null != tableInfo) {
            returnValue = (String) tableInfo.get("DROP_STMT");
        }
        return returnValue;
    }

    public String getCreateSql() {
        String returnValue = null;
        if (null != tableInfo) {
            returnValue = (String) tableInfo.get("CREATE_STMT");
        }
        return returnValue;
    }

    public String getSynonymSql() {
        String returnValue = null;
        if (null != tableInfo) {
            returnValue = (String) tableInfo.get("SYNONYM_STMT");
        }
        return returnValue;
    }

    public String getIndexDropSql(String indexName) {
        String returnValue = null;
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            returnValue = (String) indexStructure.get("DROP_STMT");
        }
        return returnValue;
    }

    public String getIndexCreateSql(String indexName) {
        String returnValue = null;
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            returnValue = (String) indexStructure.get("CREATE_STMT");
        }
        return returnValue;
    }

    /**
     * Passing this zero-length typed array to toArray makes it allocate an array of the same
     * runtime type, which the casts to GenSecCapCtgAccessPrv[] in the query helpers rely on.
     */
    private Object[] _arrayTypeObj = GenSecCapCtgAccessPrv.EMPTY_ARRAY;
    private static GenSecCapCtgAccessPrvTable _inst = new GenSecCapCtgAccessPrvTable();

    /**
     * Every query helper passes this one shared instance as the processor; it holds no per-call
     * state, since process builds a fresh list on each call.
     */
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads the result set forward to the end inside a performance-log iteration, skipping any
     * null row, and returns an array whose size equals the number of rows kept.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int count = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next()) {
            count++;
            Object row = processRecord(ctx, rs);
            if (row != null) {
            results.add(row);
            } 
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    // The column count in resultset starts from 1
    public static GenSecCapCtgAccessPrv processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int intVal;
        String strVal;
        // getInt returns 0 for SQL NULL, so wasNull tells a real 0 from a missing value. Example:
        // a NULL company id becomes COMPANY_ID_DEFAULT_VALUE, -1, while a stored 0 stays 0. A NULL
        // viewable becomes (char) 0; otherwise only the first character of the string is kept.
        GenSecCapCtgAccessPrv rowValue = new GenSecCapCtgAccessPrv(
             ((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal),
             ((intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? CAP_ID_DEFAULT_VALUE : intVal) : intVal),
             ((intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? ATTR_GROUP_ID_DEFAULT_VALUE : intVal) : intVal),
             ((strVal = rs.getString(4)) == null ? VIEWABLE_DEFAULT_VALUE : strVal.charAt(0))
        );

        return rowValue;
    }

    /**
     * The query text is run as given, with no bound parameters.
     */
    public static GenSecCapCtgAccessPrv[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (GenSecCapCtgAccessPrv[]) ctx.getDBContext().newQuery(query).execute(inst());
    }

    public static int insert(AustinContext ctx, GenSecCapCtgAccessPrv argVal) throws AustinException {
        GenSecCapCtgAccessPrv value = argVal;
        String error = "Failed to insert 'GenSecCapCtgAccessPrv' object.";

        // Parameters are grouped by Java type; the statement named by
        // GEN_SEC_CAP_CTG_ACCESS_PRV_INSERT must expect the three ints and one string in this
        // order.
        int[] aiParams = new int[] {
            value.getCompanyId(),

            value.getCapId(),

            value.getAttrGroupId()
        };
        // The single viewable char is sent as a one-character string; a (char) 0 default is still
        // sent as a one-character string, not as null.
        String[] asParams = new String[] {
            String.valueOf(value.getViewable())
        };
        Object[] aoParams = null;

        int resUpd = 0;
 
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CAP_CTG_ACCESS_PRV_INSERT, aiParams, asParams, aoParams, error);
        // A zero update count is turned into an AustinException carrying the same message, so a
        // successful return is always at least 1.
        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     * Returns every row for the given cap id, typed through the shared processor.
     */
    public static GenSecCapCtgAccessPrv[] getByCapId(AustinContext ctx, int capId) throws AustinException {
        int[] aiParams = new int[] {
            capId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCapId' on 'GenSecCapCtgAccessPrv'.";
        
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CAP_CTG_ACCESS_PRV_GETBYCAPID, aiParams, asParams, aoParams);
        q.setErrMsg(error);

        GenSecCapCtgAccessPrv[] res;
        res = (GenSecCapCtgAccessPrv[]) q.execute(inst());

        return res;
    }

    /**
     * Unlike insert, a zero count is returned as is, so deleting a cap id with no rows is not an
     * error.
     */
    public static int delByCapId(AustinContext ctx, int capId) throws AustinException {
        int[] aiParams = new int[] {
            capId
        };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByCapId' on 'GenSecCapCtgAccessPrv'.";

        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CAP_CTG_ACCESS_PRV_DELBYCAPID, aiParams, asParams, aoParams, error);

        return resUpd;
    }

    // Initializers for default values
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    /**
     * These defaults replace SQL NULLs in processRecord; being public and non-final, changing them
     * alters how every later NULL is read.
     */
    public static int CAP_ID_DEFAULT_VALUE = -1;
    public static int ATTR_GROUP_ID_DEFAULT_VALUE = -1;
    public static char VIEWABLE_DEFAULT_VALUE = (char) 0;

    /**
     * Converts the checked ClassNotFoundException from Class.forName into a NoClassDefFoundError
     * that keeps the original message.
     */
    static Class class$(String className) {
        Class ret = null;
        try {
            ret = Class.forName(className);
        } 
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return ret;
    }
}
