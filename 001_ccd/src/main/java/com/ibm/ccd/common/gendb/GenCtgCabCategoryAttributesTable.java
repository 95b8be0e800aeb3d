/*
 * Maps the table tctg_cab_category_attributes to GenCtgCabCategoryAttributes rows, and also holds
 * the DDL text for its table, synonym and indexes. A static initializer fills the column, index
 * and default-value maps once, and the getters expose them without rebuilding them. Reads and
 * writes all go through the AustinContext's DB context: queries are run with the shared singleton
 * as the result-set processor, which turns each row into a GenCtgCabCategoryAttributes through
 * processRecord. Writes bind int and String parameter arrays to named statements from QueryXML, in
 * the fixed order each statement expects.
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

public class GenCtgCabCategoryAttributesTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenCtgCabCategoryAttributesTable.class.getName());
    /**
     * These five static collections are created and filled only in the static block below, and
     * every instance shares them, so changing one of them changes the answers of every getter.
     */
    public static HashMap indexes;
    public static ArrayList indexList;
    public static ArrayList tableColumns;
    public static HashMap tableInfo;
    public static HashMap indexInfo;
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = -1;
    static int m_lastAllocatedValue = -1;
    static final int SEQUENCE_INCREMENT = 1;
    /**
     * A zero-length typed array handed to ArrayList.toArray in process, so the result has the
     * runtime type GenCtgCabCategoryAttributes[] and callers can cast it.
     */
    private Object[] _arrayTypeObj;
    /**
     * Shared stateless processor returned by inst(); the query methods below pass it to execute.
     */
    private static GenCtgCabCategoryAttributesTable _inst = new GenCtgCabCategoryAttributesTable();
    /**
     * These defaults are used when a column comes back as SQL NULL, and insert checks the numeric
     * one to turn it back into NULL. They stay 0 or null until the static block at the end of
     * class initialization sets them.
     */
    public static int COMPANY_ID_DEFAULT_VALUE;
    public static int CAT_TREE_ID_DEFAULT_VALUE;
    public static int CATEGORY_ID_DEFAULT_VALUE;
    public static int NODE_ID_DEFAULT_VALUE;
    public static double VALUE_NUMERIC_DEFAULT_VALUE;
    public static String VALUE_STRING_DEFAULT_VALUE;
    public static int VERSION_ID_DEFAULT_VALUE;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE;
    public static int OCCURRENCE_ID_DEFAULT_VALUE;
    public static String VALUE_STRING_IGNORECASE_DEFAULT_VALUE;

    public GenCtgCabCategoryAttributesTable() {
        _arrayTypeObj = GenCtgCabCategoryAttributes.EMPTY_ARRAY;
    }

    @Override
	public String getTableName() {
        return "tctg_cab_category_attributes";
    }

    @Override
	public ArrayList getColumns() {
        return GenCtgCabCategoryAttributesTable.tableColumns;
    }

    @Override
	public HashMap getIndexes() {
        return GenCtgCabCategoryAttributesTable.indexes;
    }

    @Override
	public ArrayList getIndexList() {
        return GenCtgCabCategoryAttributesTable.indexList;
    }

    @Override
	public String getIndexType(final String indexName) {
        // Looks up the per-index map that the static block built; an index name that was never
        // registered gives null instead of an exception.
        final HashMap indexStructure = (HashMap)GenCtgCabCategoryAttributesTable.indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

    @Override
	public boolean isIndexUnique(final String indexName) {
        final String type = this.getIndexType(indexName);
        // Every index registered below has type NON_UNIQUE_INDEX, and an unknown name gives a null
        // type, so this returns false for every name this class knows.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    @Override
	public ArrayList getIndexColumns(final String indexName) {
        // Keys are the upper-case names such as ICTG_CAB_0; any other name returns null. The list
        // holds upper-case column names in index order.
        return (ArrayList)this.getIndexes().get(indexName);
    }

    @Override
	public String getDropSql() {
        // The stored statements still hold the {0} placeholder; they are returned exactly as
        // stored, unformatted.
        if (null != GenCtgCabCategoryAttributesTable.tableInfo) {
            return (String)GenCtgCabCategoryAttributesTable.tableInfo.get("DROP_STMT");
        }
        return null;
    }

    @Override
	public String getCreateSql() {
        if (null != GenCtgCabCategoryAttributesTable.tableInfo) {
            return (String)GenCtgCabCategoryAttributesTable.tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    @Override
	public String getSynonymSql() {
        if (null != GenCtgCabCategoryAttributesTable.tableInfo) {
            return (String)GenCtgCabCategoryAttributesTable.tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    @Override
	public String getIndexDropSql(String indexName) {
        // Like getIndexType, this uses the per-index map and returns null for unregistered names.
        final HashMap indexStructure = (HashMap)GenCtgCabCategoryAttributesTable.indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }

    @Override
	public String getIndexCreateSql(String indexName) {
        final HashMap indexStructure = (HashMap)GenCtgCabCategoryAttributesTable.indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    public static IRsProcessor inst() {
        return GenCtgCabCategoryAttributesTable._inst;
    }

    @Override
	public Object process(final AustinContext ctx, final ResultSet rs) throws AustinException, SQLException {
        // Rows for which processRecord returns null are skipped; processRecord as written always
        // builds an object, so in practice every row is kept.
        final ArrayList results = new ArrayList();
        int i = 0;
        // The begin and end calls use the same label so the perf log can pair them around the row
        // loop.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            ++i;
            final Object o = GenCtgCabCategoryAttributesTable.processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }
        // An empty result set gives a zero-length array, never null, so callers can read .length
        // right away.
        final Object res = results.toArray(this._arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    
    /**
     * Reads columns by position 1 to 10, in the same order as tableColumns, so any query run
     * through this processor must select the columns in exactly that order.
     */
    public static GenCtgCabCategoryAttributes processRecord(final AustinContext ctx, final ResultSet rs) throws AustinException, SQLException {
        int intVal;
        String strVal;
        // ResultSet.getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0,
        // to tell a real 0 from NULL: a NULL cab_company_id becomes -1 and a stored 0 stays 0. The
        // numeric column is read as a string and parsed, and NULL becomes Double.MIN_VALUE. NULL
        // strings become "". The arguments are evaluated left to right, so each wasNull call
        // applies to the getInt just before it.
        final GenCtgCabCategoryAttributes rowValue = new GenCtgCabCategoryAttributes(((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? GenCtgCabCategoryAttributesTable.COMPANY_ID_DEFAULT_VALUE : intVal) : intVal, ((intVal = rs.getInt(2)) == 0) ? (rs.wasNull() ? GenCtgCabCategoryAttributesTable.CAT_TREE_ID_DEFAULT_VALUE : intVal) : intVal, ((intVal = rs.getInt(3)) == 0) ? (rs.wasNull() ? GenCtgCabCategoryAttributesTable.CATEGORY_ID_DEFAULT_VALUE : intVal) : intVal, ((intVal = rs.getInt(4)) == 0) ? (rs.wasNull() ? GenCtgCabCategoryAttributesTable.NODE_ID_DEFAULT_VALUE : intVal) : intVal, ((strVal = rs.getString(5)) == null) ? GenCtgCabCategoryAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE : Double.parseDouble(strVal + ""), ((strVal = rs.getString(6)) == null) ? GenCtgCabCategoryAttributesTable.VALUE_STRING_DEFAULT_VALUE : strVal, ((intVal = rs.getInt(7)) == 0) ? (rs.wasNull() ? GenCtgCabCategoryAttributesTable.VERSION_ID_DEFAULT_VALUE : intVal) : intVal, ((intVal = rs.getInt(8)) == 0) ? (rs.wasNull() ? GenCtgCabCategoryAttributesTable.NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal, ((intVal = rs.getInt(9)) == 0) ? (rs.wasNull() ? GenCtgCabCategoryAttributesTable.OCCURRENCE_ID_DEFAULT_VALUE : intVal) : intVal, ((strVal = rs.getString(10)) == null) ? GenCtgCabCategoryAttributesTable.VALUE_STRING_IGNORECASE_DEFAULT_VALUE : strVal);
        return rowValue;
    }
    
    public static GenCtgCabCategoryAttributes[] execDynQuery(final AustinContext ctx, final String query) throws AustinException {
        // The query string is sent as given with no bound parameters; the cast depends on process
        // returning a GenCtgCabCategoryAttributes[].
        final GenCtgCabCategoryAttributes[] res = (GenCtgCabCategoryAttributes[])ctx.getDBContext().newQuery(query).execute(inst());
        return res;
    }
    
    public static int insert(final AustinContext ctx, final GenCtgCabCategoryAttributes argVal) throws AustinException {
        final GenCtgCabCategoryAttributes value = argVal;
        final String error = "Failed to insert 'GenCtgCabCategoryAttributes' object.";
        // The int parameters are bound in this fixed order (company, tree, category, node,
        // version, next version, occurrence), which must match the placeholders of the INSERT
        // statement.
        final int[] aiParams = { value.getCompanyId(), value.getCatTreeId(), value.getCategoryId(), value.getNodeId(), value.getVersionId(), value.getNextVersionId(), value.getOccurrenceId() };
        // Double.MIN_VALUE is the NULL sentinel that processRecord produces, so a row read with a
        // NULL numeric value is written back as NULL and not as the tiny number. Other values are
        // sent as their decimal string, for example 2.5 becomes "2.5".
        final String[] asParams = { (value.getValueNumeric() == Double.MIN_VALUE) ? null : (value.getValueNumeric() + ""), value.getValueString(), value.getValueStringIgnorecase() };
        final Object[] aoParams = null;
        int resUpd = 0;
        // The error text is passed to executeUpdate and is also used below for this method's own
        // exception.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_INSERT, aiParams, asParams, aoParams, error);
        // Only insert treats zero affected rows as a failure; the delete methods return the count,
        // and 0 is a normal result for them.
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }
    
    /**
     * Deletes every row for the category in the company, across all versions and nodes, and
     * returns the number of rows removed, which may be 0.
     */
    public static int delById(final AustinContext ctx, final int companyId, final int categoryId) throws AustinException {
        final int[] aiParams = { companyId, categoryId };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'delById' on 'GenCtgCabCategoryAttributes'.";
        final int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_DELBYID, aiParams, asParams, aoParams, error);
        return resUpd;
    }
    
    /**
     * Narrows delById to rows that match both version bounds; the ints are bound as company,
     * category, version, next version.
     */
    public static int delByIdVersion(final AustinContext ctx, final int companyId, final int categoryId, final int versionId, final int nextVersionId) throws AustinException {
        final int[] aiParams = { companyId, categoryId, versionId, nextVersionId };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'delByIdVersion' on 'GenCtgCabCategoryAttributes'.";
        final int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_DELBYIDVERSION, aiParams, asParams, aoParams, error);
        return resUpd;
    }
    
    /**
     * Matches only on next version id, with no version id, so it can remove several versions that
     * share that next version.
     */
    public static int delByIdNextVersion(final AustinContext ctx, final int companyId, final int categoryId, final int nextVersionId) throws AustinException {
        final int[] aiParams = { companyId, categoryId, nextVersionId };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'delByIdNextVersion' on 'GenCtgCabCategoryAttributes'.";
        final int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_DELBYIDNEXTVERSION, aiParams, asParams, aoParams, error);
        return resUpd;
    }
    
    /**
     * Deletes all versions for one node of the category; delByIdNodeIdVersion below also pins the
     * version pair.
     */
    public static int delByIdNodeId(final AustinContext ctx, final int companyId, final int categoryId, final int nodeId) throws AustinException {
        final int[] aiParams = { companyId, categoryId, nodeId };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'delByIdNodeId' on 'GenCtgCabCategoryAttributes'.";
        final int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_DELBYIDNODEID, aiParams, asParams, aoParams, error);
        return resUpd;
    }
    
    public static int delByIdNodeIdVersion(final AustinContext ctx, final int companyId, final int categoryId, final int nodeId, final int versionId, final int nextVersionId) throws AustinException {
        final int[] aiParams = { companyId, categoryId, nodeId, versionId, nextVersionId };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'delByIdNodeIdVersion' on 'GenCtgCabCategoryAttributes'.";
        final int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_DELBYIDNODEIDVERSION, aiParams, asParams, aoParams, error);
        return resUpd;
    }
    
    /**
     * Deletes by tree id and not by category, so it removes the attributes of every category in
     * that tree for the company.
     */
    public static int delByCatTreeId(final AustinContext ctx, final int companyId, final int catTreeId) throws AustinException {
        final int[] aiParams = { companyId, catTreeId };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'delByCatTreeId' on 'GenCtgCabCategoryAttributes'.";
        final int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_DELBYCATTREEID, aiParams, asParams, aoParams, error);
        return resUpd;
    }
    
    /**
     * Returns all matching rows as an array, which is empty when nothing matches; the error
     * message is set on the query so that failures report this method's name.
     */
    public static GenCtgCabCategoryAttributes[] getByCategoryId(final AustinContext ctx, final int companyId, final int categoryId, final int versionId, final int nextVersionId) throws AustinException {
        final int[] aiParams = { companyId, categoryId, versionId, nextVersionId };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'getByCategoryId' on 'GenCtgCabCategoryAttributes'.";
        final IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_GETBYCATEGORYID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        final GenCtgCabCategoryAttributes[] res = (GenCtgCabCategoryAttributes[])q.execute(inst());
        return res;
    }
    
    /**
     * Same as getByCategoryId, with the tree id bound in the second position in place of the
     * category id.
     */
    public static GenCtgCabCategoryAttributes[] getByCategoryTreeId(final AustinContext ctx, final int companyId, final int catTreeId, final int versionId, final int nextVersionId) throws AustinException {
        final int[] aiParams = { companyId, catTreeId, versionId, nextVersionId };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'getByCategoryTreeId' on 'GenCtgCabCategoryAttributes'.";
        final IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_GETBYCATEGORYTREEID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        final GenCtgCabCategoryAttributes[] res = (GenCtgCabCategoryAttributes[])q.execute(inst());
        return res;
    }
    
    /**
     * Expects at most one row for this company, category, node and version pair. Zero rows give
     * null, one row is returned, and more than one throws.
     */
    public static GenCtgCabCategoryAttributes getByCategoryNodeVersion(final AustinContext ctx, final int companyId, final int categoryId, final int nodeId, final int versionId, final int nextVersionId) throws AustinException {
        final int[] aiParams = { companyId, categoryId, nodeId, versionId, nextVersionId };
        final String[] asParams = null;
        final Object[] aoParams = null;
        final String error = "Failed to execute 'getByCategoryNodeVersion' on 'GenCtgCabCategoryAttributes'.";
        final IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAB_CATEGORY_ATTRIBUTES_GETBYCATEGORYNODEVERSION, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        final GenCtgCabCategoryAttributes[] res = (GenCtgCabCategoryAttributes[])q.execute(inst());
        // None of the indexes is unique, so the database does not enforce single rows here; this
        // check catches duplicates at read time, for example two occurrence ids under the same
        // node.
        if (res.length > 1) {
            throw new AustinException("Too many values returned by GenCtgCabCategoryAttributes.getByCategoryNodeVersion(...).");
        }
        if (res.length == 1) {
            return res[0];
        }
        return null;
    }
    
    static {
        // Class initialization fills these collections once, before any static method or getter
        // can be reached from outside the class.
        GenCtgCabCategoryAttributesTable.indexes = new HashMap();
        GenCtgCabCategoryAttributesTable.indexList = new ArrayList();
        GenCtgCabCategoryAttributesTable.tableColumns = new ArrayList();
        GenCtgCabCategoryAttributesTable.tableInfo = new HashMap();
        GenCtgCabCategoryAttributesTable.indexInfo = new HashMap();
        // Each column map gives its name, its SQL type and its LENGTH as precision and scale; "9,
        // 0" is a nine-digit integer and "38, 12" allows twelve decimal places. The order in which
        // columns are added matches the positions that processRecord reads.
        HashMap info = new HashMap();
        info.put("NAME", "cab_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        GenCtgCabCategoryAttributesTable.tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cab_cat_tree_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        GenCtgCabCategoryAttributesTable.tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cab_category_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        GenCtgCabCategoryAttributesTable.tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cab_node_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        GenCtgCabCategoryAttributesTable.tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cab_value_numeric");
        info.put("TYPE", "number");
        info.put("LENGTH", "38, 12");
        GenCtgCabCategoryAttributesTable.tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cab_value_string");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "3000");
        GenCtgCabCategoryAttributesTable.tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cab_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        GenCtgCabCategoryAttributesTable.tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cab_next_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        GenCtgCabCategoryAttributesTable.tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cab_occurrence_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        GenCtgCabCategoryAttributesTable.tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "cab_value_string_ignorecase");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "3000");
        GenCtgCabCategoryAttributesTable.tableColumns.add(info);
        GenCtgCabCategoryAttributesTable.tableInfo.put("DROP_STMT", "\n drop table tctg_cab_category_attributes cascade constraints;");
        // {0} marks the spot where a suffix, such as storage clauses, can be placed after the
        // column list; the text is returned unformatted by getCreateSql.
        GenCtgCabCategoryAttributesTable.tableInfo.put("CREATE_STMT", "\n create table tctg_cab_category_attributes\n ( \n     cab_company_id                number(9, 0),\n     cab_cat_tree_id               number(9, 0),\n     cab_category_id               number(9, 0),\n     cab_node_id                   number(9, 0),\n     cab_value_numeric             number(38, 12),\n     cab_value_string              varchar2(3000),\n     cab_version_id                number(9, 0),\n     cab_next_version_id           number(9, 0),\n     cab_occurrence_id             number(9, 0),\n     cab_value_string_ignorecase   varchar2(3000)\n ) {0};\n \n ");
        // The synonym is dropped before it is created, so the script can be run again when the
        // synonym already exists.
        GenCtgCabCategoryAttributesTable.tableInfo.put("SYNONYM_STMT", "\n drop synonym cab;\n create synonym cab for tctg_cab_category_attributes;\n \n ");
        // The index column names are stored in upper case, while the DDL uses lower case; the
        // order in each list is the key order of the matching CREATE_STMT.
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        indexColumns.add("CAB_CATEGORY_ID");
        indexColumns.add("CAB_NEXT_VERSION_ID");
        indexColumns.add("CAB_VERSION_ID");
        indexColumns.add("CAB_CAT_TREE_ID");
        indexColumns.add("CAB_NODE_ID");
        indexColumns.add("CAB_OCCURRENCE_ID");
        // Each index name goes both into indexes, which maps it to its columns, and into
        // indexList, which keeps creation order, so the four steps must stay paired when an index
        // is added or removed.
        GenCtgCabCategoryAttributesTable.indexes.put("ICTG_CAB_0", indexColumns);
        GenCtgCabCategoryAttributesTable.indexList.add("ICTG_CAB_0");
        // The TYPE value here is what getIndexType returns and what isIndexUnique compares against
        // UNIQUE_INDEX and UNIQUE_KEY.
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cab_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_cab_0 on tctg_cab_category_attributes (\n         cab_category_id,\n         cab_next_version_id,\n         cab_version_id,\n         cab_cat_tree_id,\n         cab_node_id,\n         cab_occurrence_id\n )\n {0};");
        GenCtgCabCategoryAttributesTable.indexInfo.put("ICTG_CAB_0", indexStructure);
        // New list and map objects are made for each index, so the entries already stored for
        // ICTG_CAB_0 are not changed.
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("CAB_NODE_ID");
        indexColumns.add("CAB_OCCURRENCE_ID");
        // Indexes 1 to 3 differ only in their third column (string, numeric, case-insensitive
        // string), so a lookup on node, occurrence and one value column can use the matching
        // index.
        indexColumns.add("CAB_VALUE_STRING");
        indexColumns.add("CAB_NEXT_VERSION_ID");
        indexColumns.add("CAB_VERSION_ID");
        indexColumns.add("CAB_CAT_TREE_ID");
        indexColumns.add("CAB_CATEGORY_ID");
        GenCtgCabCategoryAttributesTable.indexes.put("ICTG_CAB_1", indexColumns);
        GenCtgCabCategoryAttributesTable.indexList.add("ICTG_CAB_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cab_1;");
        indexStructure.put("CREATE_STMT", "create index ictg_cab_1 on tctg_cab_category_attributes (\n         cab_node_id,\n         cab_occurrence_id,\n         cab_value_string,\n         cab_next_version_id,\n         cab_version_id,\n         cab_cat_tree_id,\n         cab_category_id\n )\n {0};");
        GenCtgCabCategoryAttributesTable.indexInfo.put("ICTG_CAB_1", indexStructure);
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("CAB_NODE_ID");
        indexColumns.add("CAB_OCCURRENCE_ID");
        indexColumns.add("CAB_VALUE_NUMERIC");
        indexColumns.add("CAB_NEXT_VERSION_ID");
        indexColumns.add("CAB_VERSION_ID");
        indexColumns.add("CAB_CAT_TREE_ID");
        indexColumns.add("CAB_CATEGORY_ID");
        GenCtgCabCategoryAttributesTable.indexes.put("ICTG_CAB_2", indexColumns);
        GenCtgCabCategoryAttributesTable.indexList.add("ICTG_CAB_2");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cab_2;");
        indexStructure.put("CREATE_STMT", "create index ictg_cab_2 on tctg_cab_category_attributes (\n         cab_node_id,\n         cab_occurrence_id,\n         cab_value_numeric,\n         cab_next_version_id,\n         cab_version_id,\n         cab_cat_tree_id,\n         cab_category_id\n )\n {0};");
        GenCtgCabCategoryAttributesTable.indexInfo.put("ICTG_CAB_2", indexStructure);
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("CAB_NODE_ID");
        indexColumns.add("CAB_OCCURRENCE_ID");
        indexColumns.add("CAB_VALUE_STRING_IGNORECASE");
        indexColumns.add("CAB_NEXT_VERSION_ID");
        indexColumns.add("CAB_VERSION_ID");
        indexColumns.add("CAB_CAT_TREE_ID");
        indexColumns.add("CAB_CATEGORY_ID");
        GenCtgCabCategoryAttributesTable.indexes.put("ICTG_CAB_3", indexColumns);
        GenCtgCabCategoryAttributesTable.indexList.add("ICTG_CAB_3");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cab_3;");
        indexStructure.put("CREATE_STMT", "create index ictg_cab_3 on tctg_cab_category_attributes (\n         cab_node_id,\n         cab_occurrence_id,\n         cab_value_string_ignorecase,\n         cab_next_version_id,\n         cab_version_id,\n         cab_cat_tree_id,\n         cab_category_id\n )\n {0};");
        GenCtgCabCategoryAttributesTable.indexInfo.put("ICTG_CAB_3", indexStructure);
        // All int defaults are -1 and the string defaults are "". processRecord substitutes these
        // values for SQL NULLs, so callers cannot tell a stored -1 or "" from NULL.
        GenCtgCabCategoryAttributesTable.COMPANY_ID_DEFAULT_VALUE = -1;
        GenCtgCabCategoryAttributesTable.CAT_TREE_ID_DEFAULT_VALUE = -1;
        GenCtgCabCategoryAttributesTable.CATEGORY_ID_DEFAULT_VALUE = -1;
        GenCtgCabCategoryAttributesTable.NODE_ID_DEFAULT_VALUE = -1;
        // Double.MIN_VALUE is the smallest positive double, not the most negative one; insert
        // compares against this same value to write NULL, so the two must stay in step.
        GenCtgCabCategoryAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE = Double.MIN_VALUE;
        GenCtgCabCategoryAttributesTable.VALUE_STRING_DEFAULT_VALUE = "";
        GenCtgCabCategoryAttributesTable.VERSION_ID_DEFAULT_VALUE = -1;
        GenCtgCabCategoryAttributesTable.NEXT_VERSION_ID_DEFAULT_VALUE = -1;
        GenCtgCabCategoryAttributesTable.OCCURRENCE_ID_DEFAULT_VALUE = -1;
        GenCtgCabCategoryAttributesTable.VALUE_STRING_IGNORECASE_DEFAULT_VALUE = "";
    }
}
