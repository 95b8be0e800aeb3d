/*
 * Describes the tctg_noa_node_attributes table and turns its rows into GenCtgNoaNodeAttributes
 * objects. The static initializer fills shared maps and lists with the column types, the five
 * non-unique indexes and the drop, create and synonym DDL, and the getters read those same
 * collections back. Each query method packs its int and string arguments into separate arrays and
 * hands them to the DB context under a QueryXML key. The query then runs with the singleton from
 * inst() as its result-set processor. process loops over the rows and processRecord maps each one,
 * replacing SQL NULLs with the class's default values. Update methods return the affected-row
 * count.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenCtgNoaNodeAttributesTable implements com.ibm.ccd.common.db.IRsProcessor, com.ibm.ccd.common.db.IGenDBTable {
    private static Logger logger = Logger.getLogger(GenCtgNoaNodeAttributesTable.class.getName());
    /**
     * Index name to its list of upper-case column names, in key order; filled once by the static
     * block and returned as-is by getIndexes.
     */
    public static HashMap indexes;
    /**
     * Index names in the order they were defined, which is the order a caller walking getIndexList
     * would create them.
     */
    public static ArrayList indexList;
    /**
     * One map per column with NAME, TYPE and LENGTH keys, in table order: company, spec, node,
     * name, value, order, version, next version. This is also the position order processRecord
     * reads.
     */
    public static ArrayList tableColumns;
    /**
     * Holds the table-level DDL under DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo;
    /**
     * Index name to a map with TYPE, DROP_STMT and CREATE_STMT; the per-index getters return null
     * for any name not in this map.
     */
    public static HashMap indexInfo;

    /**
     * The -1 sentinel means the counter fields below have not been set.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;

    /**
     * A typed zero-length array handed to toArray, so process returns a GenCtgNoaNodeAttributes[]
     * that callers can cast rather than a plain Object[].
     */
    private Object[] _arrayTypeObj = GenCtgNoaNodeAttributes.EMPTY_ARRAY;
    /**
     * The shared stateless processor used by every query method. It is built during class
     * initialization, before the static block below runs.
     */
    private static GenCtgNoaNodeAttributesTable _inst = new GenCtgNoaNodeAttributesTable();

    static {
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();
        HashMap info = new HashMap();
        info.put("NAME", "noa_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "noa_spec_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "noa_node_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "noa_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "noa_value");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "noa_order");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "noa_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "noa_next_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table tctg_noa_node_attributes cascade constraints;");
        // The {0} after the column list, and in each index CREATE_STMT, is a placeholder left
        // unfilled here. These strings are templates and are not run as they stand.
        tableInfo.put("CREATE_STMT", "\n create table tctg_noa_node_attributes\n ( \n     noa_company_id                number(9, 0),\n     noa_spec_id                   number(9, 0),\n     noa_node_id                   number(9, 0),\n     noa_name                      varchar2(100),\n     noa_value                     varchar2(3000),\n     noa_order                     number(9, 0),\n     noa_version_id                number(9, 0),\n     noa_next_version_id           number(9, 0)\n ) {0};\n \n ");
        // Holds two statements in one string: the old synonym noa is dropped before it is
        // recreated.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym noa;\n create synonym noa for tctg_noa_node_attributes;\n \n ");
        // Each braced block below assigns fresh instances to these variables. Each index therefore
        // gets its own column list and structure map instead of all entries sharing one object.
        ArrayList indexColumns = null;
        HashMap indexStructure = null;
        {
            indexColumns = new ArrayList();
            indexStructure = new HashMap();
            // Index column names are stored upper-case while tableColumns uses lower-case names,
            // so the two only match with case folding.
            indexColumns.add("NOA_NODE_ID");
            indexColumns.add("NOA_NEXT_VERSION_ID");
            indexColumns.add("NOA_VERSION_ID");
            indexColumns.add("NOA_COMPANY_ID");
            indexColumns.add("NOA_SPEC_ID");
            indexColumns.add("NOA_ORDER");
            indexes.put("ICTG_NOA_0", indexColumns);
            indexList.add("ICTG_NOA_0");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_noa_0;");
            indexStructure.put("CREATE_STMT", "create index ictg_noa_0 on tctg_noa_node_attributes (\n         noa_node_id,\n         noa_next_version_id,\n         noa_version_id,\n         noa_company_id,\n         noa_spec_id,\n         noa_order\n )\n {0};");
            indexInfo.put("ICTG_NOA_0", indexStructure);
        }
        {
            indexColumns = new ArrayList();
            indexStructure = new HashMap();
            indexColumns.add("NOA_SPEC_ID");
            indexColumns.add("NOA_NODE_ID");
            indexColumns.add("NOA_NEXT_VERSION_ID");
            indexColumns.add("NOA_VERSION_ID");
            indexColumns.add("NOA_NAME");
            indexColumns.add("NOA_ORDER");
            indexes.put("ICTG_NOA_1", indexColumns);
            indexList.add("ICTG_NOA_1");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_noa_1;");
            indexStructure.put("CREATE_STMT", "create index ictg_noa_1 on tctg_noa_node_attributes (\n         noa_spec_id,\n         noa_node_id,\n         noa_next_version_id,\n         noa_version_id,\n         noa_name,\n         noa_order\n )\n {0};");
            indexInfo.put("ICTG_NOA_1", indexStructure);
        }
        {
            indexColumns = new ArrayList();
            indexStructure = new HashMap();
            indexColumns.add("NOA_NAME");
            indexColumns.add("NOA_NEXT_VERSION_ID");
            indexColumns.add("NOA_VERSION_ID");
            indexColumns.add("NOA_COMPANY_ID");
            indexColumns.add("NOA_VALUE");
            indexes.put("ICTG_NOA_2", indexColumns);
            indexList.add("ICTG_NOA_2");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_noa_2;");
            indexStructure.put("CREATE_STMT", "create index ictg_noa_2 on tctg_noa_node_attributes (\n         noa_name,\n         noa_next_version_id,\n         noa_version_id,\n         noa_company_id,\n         noa_value\n )\n {0};");
            indexInfo.put("ICTG_NOA_2", indexStructure);
        }
        {
            indexColumns = new ArrayList();
            indexStructure = new HashMap();
            indexColumns.add("NOA_NODE_ID");
            indexColumns.add("NOA_NEXT_VERSION_ID");
            indexColumns.add("NOA_NAME");
            indexColumns.add("NOA_VALUE");
            indexes.put("ICTG_NOA_3", indexColumns);
            indexList.add("ICTG_NOA_3");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_noa_3;");
            indexStructure.put("CREATE_STMT", "create index ictg_noa_3 on tctg_noa_node_attributes (\n         noa_node_id,\n         noa_next_version_id,\n         noa_name,\n         noa_value\n )\n {0};");
            indexInfo.put("ICTG_NOA_3", indexStructure);
        }
        {
            // The last index covers company id alone.
            indexColumns = new ArrayList();
            indexStructure = new HashMap();
            indexColumns.add("NOA_COMPANY_ID");
            indexes.put("ICTG_NOA_4", indexColumns);
            indexList.add("ICTG_NOA_4");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_noa_4;");
            indexStructure.put("CREATE_STMT", "create index ictg_noa_4 on tctg_noa_node_attributes (\n         noa_company_id\n )\n {0};");
            indexInfo.put("ICTG_NOA_4", indexStructure);
        }
    }

    /**
     * These fill processRecord's output when a column is SQL NULL. They are public and not final,
     * so changing one changes how NULL is read for every later query.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int SPEC_ID_DEFAULT_VALUE = -1;
    public static int NODE_ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static String VALUE_DEFAULT_VALUE = "";
    public static int ORDER_DEFAULT_VALUE = -1;
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    public String getTableName() {
        return "tctg_noa_node_attributes";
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
     * Returns null when indexName is not in indexInfo, for example a lower-case "ictg_noa_0".
     */
    public String getIndexType(String indexName) {
        String indexType = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            indexType = (String)indexStructure.get("TYPE");
        }
        return indexType;
    }

    /**
     * Each of the five indexes here is typed NON_UNIQUE_INDEX, so this returns false for all of
     * them, and also for unknown names, whose type is null.
     */
    public boolean isIndexUnique(String indexName) {
        String indexType = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(indexType) || "UNIQUE_KEY".equals(indexType));
    }

    /**
     * Returns the shared stored list rather than a copy, or null for an unknown name.
     */
    public java.util.ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
    }

    /**
     * The returned string starts with a newline and ends with a semicolon, exactly as stored.
     */
    public String getDropSql() {
        String dropSql = null;
        if (null != tableInfo) {
            dropSql = (String)tableInfo.get("DROP_STMT");
        }
        return dropSql;
    }

    public String getCreateSql() {
        String createSql = null;
        if (null != tableInfo) {
            createSql = (String)tableInfo.get("CREATE_STMT");
        }
        return createSql;
    }

    public String getSynonymSql() {
        String synonymSql = null;
        if (null != tableInfo) {
            synonymSql = (String)tableInfo.get("SYNONYM_STMT");
        }
        return synonymSql;
    }

    /**
     * Returns null when the index name is unknown.
     */
    public String getIndexDropSql(String indexName) {
        String indexSql = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            indexSql = (String)indexStructure.get("DROP_STMT");
        }
        return indexSql;
    }

    /**
     * The returned text still holds its {0} placeholder.
     */
    public String getIndexCreateSql(String indexName) {
        String indexSql = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            indexSql = (String)indexStructure.get("CREATE_STMT");
        }
        return indexSql;
    }

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * The perf-log iteration brackets the read loop; if rs.next or processRecord throws,
     * endIteration is skipped. With no rows the result is a zero-length typed array, not null.
     * Rows for which processRecord returns null are dropped.
     */
    public Object process(AustinContext ctx, java.sql.ResultSet rs)
        throws AustinException, SQLException {
        ArrayList results = new java.util.ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = (Object)processRecord(ctx, rs);
            if (null != o) {
                results.add(o);
            }
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Columns are read by position 1 to 8, so the select list must follow tableColumns order.
     * getInt yields 0 for NULL, so wasNull is checked only when the value is 0. For example, a
     * NULL in column 1 gives 0 with wasNull true and becomes -1, while a stored 0 stays 0. A null
     * string becomes "".
     */
    public static GenCtgNoaNodeAttributes processRecord(AustinContext ctx, java.sql.ResultSet rs)
        throws AustinException, SQLException {
        GenCtgNoaNodeAttributes rowValue;
        int intVal;
        String strVal;
        rowValue = new GenCtgNoaNodeAttributes(((intVal = rs.getInt(1)) != 0) ? intVal : (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal),
        ((intVal = rs.getInt(2)) != 0) ? intVal : (rs.wasNull() ? SPEC_ID_DEFAULT_VALUE : intVal),
        ((intVal = rs.getInt(3)) != 0) ? intVal : (rs.wasNull() ? NODE_ID_DEFAULT_VALUE : intVal),
        ((strVal = rs.getString(4)) != null) ? strVal :  NAME_DEFAULT_VALUE,
        ((strVal = rs.getString(5)) != null) ? strVal :  VALUE_DEFAULT_VALUE,
        ((intVal = rs.getInt(6)) != 0) ? intVal : (rs.wasNull() ? ORDER_DEFAULT_VALUE : intVal),
        ((intVal = rs.getInt(7)) != 0) ? intVal : (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal),
        ((intVal = rs.getInt(8)) != 0) ? intVal : (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal));
        return rowValue;
    }

    public static GenCtgNoaNodeAttributes[] execDynQuery(AustinContext ctx, String query)
        throws AustinException {
        // Runs caller-supplied SQL text. Its select list must match processRecord's column
        // positions, or values land in the wrong fields.
        return (GenCtgNoaNodeAttributes[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    public static int insert(AustinContext ctx, GenCtgNoaNodeAttributes argVal)
        throws AustinException {
        GenCtgNoaNodeAttributes value = argVal;
        String error = "Failed to insert 'GenCtgNoaNodeAttributes' object.";
        // Integer columns go in table order with name and value left out; those two travel
        // separately in asParams. Both arrays go to executeUpdate with the insert key.
        int[] aiParams = { value.getCompanyId(), value.getSpecId(), value.getNodeId(), value.getOrder(), value.getVersionId(), value.getNextVersionId()};
        String[] asParams = { value.getName(), value.getValue()};
        Object[] aoParams;
        aoParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_INSERT, 
                aiParams, asParams, aoParams, error);
        // A row count of zero counts as failure and throws with the same message given to
        // executeUpdate. The delete methods below return zero without throwing.
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    /**
     * Returns the number of rows removed for this company and spec; zero is a normal result.
     */
    public static int delBySpec(AustinContext ctx, int companyId, int specId)
        throws AustinException {
        int resUpd;
        int[] aiParams = { companyId, specId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delBySpec' on 'GenCtgNoaNodeAttributes'.";
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_DELBYSPEC, 
                aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Passes four ints in this order: company, spec, version, next version.
     */
    public static int delBySpecVersion(AustinContext ctx, int companyId, int specId, int versionId, int nextVersionId)
        throws AustinException {
        int resUpd;
        int[] aiParams = { companyId, specId, versionId, nextVersionId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delBySpecVersion' on 'GenCtgNoaNodeAttributes'.";
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_DELBYSPECVERSION, 
                aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Same as delBySpecVersion, but keyed by node instead of spec.
     */
    public static int delByNodeVersion(AustinContext ctx, int companyId, int nodeId, int versionId, int nextVersionId)
        throws AustinException {
        int resUpd;
        int[] aiParams = { companyId, nodeId, versionId, nextVersionId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByNodeVersion' on 'GenCtgNoaNodeAttributes'.";
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_DELBYNODEVERSION, 
                aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * The cast relies on inst() returning the typed array built in process.
     */
    public static GenCtgNoaNodeAttributes[] getBySpecVersion(AustinContext ctx, int companyId, int specId, int versionId, int nextVersionId)
        throws AustinException {
        int[] aiParams = { companyId, specId, versionId, nextVersionId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getBySpecVersion' on 'GenCtgNoaNodeAttributes'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_GETBYSPECVERSION, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgNoaNodeAttributes[] res = (GenCtgNoaNodeAttributes[])q.execute(inst());
        return res;
    }

    /**
     * Only the name goes in the string array; the three ints are company, version and next
     * version. More than one matching row throws, and no match returns null, so callers must check
     * for null.
     */
    public static GenCtgNoaNodeAttributes getByNameVersion(AustinContext ctx, int companyId, String name, int versionId, int nextVersionId)
        throws AustinException {
        int[] aiParams = { companyId, versionId, nextVersionId};
        String[] asParams = { name};
        Object[] aoParams = null;
        String error = "Failed to execute 'getByNameVersion' on 'GenCtgNoaNodeAttributes'.";
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_GETBYNAMEVERSION, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgNoaNodeAttributes[] res = (GenCtgNoaNodeAttributes[])q.execute(inst());
        if (res.length > 1) {
            throw new AustinException("Too many values returned by GenCtgNoaNodeAttributes.getByNameVersion(...).");
        }
        if (res.length == 1) {
            return res[0];
        }
        return null;
    }

    /**
     * The string array holds the name first and then the value. Unlike getByNameVersion, any
     * number of rows is returned.
     */
    public static GenCtgNoaNodeAttributes[] getByNameValueVersion(AustinContext ctx, int companyId, String name, String value, int versionId, int nextVersionId)
        throws AustinException {
        int[] aiParams = { companyId, versionId, nextVersionId};
        String[] asParams = { name, value};
        Object[] aoParams = null;
        String error = "Failed to execute 'getByNameValueVersion' on 'GenCtgNoaNodeAttributes'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_GETBYNAMEVALUEVERSION, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgNoaNodeAttributes[] res = (GenCtgNoaNodeAttributes[])q.execute(inst());
        return res;
    }

    /**
     * Passes five ints in this order: company, spec, node, version, next version.
     */
    public static GenCtgNoaNodeAttributes[] getBySpecNodeVersion(AustinContext ctx, int companyId, int specId, int nodeId, int versionId, int nextVersionId)
        throws AustinException {
        int[] aiParams = { companyId, specId, nodeId, versionId, nextVersionId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getBySpecNodeVersion' on 'GenCtgNoaNodeAttributes'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_NOA_NODE_ATTRIBUTES_GETBYSPECNODEVERSION, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgNoaNodeAttributes[] res = (GenCtgNoaNodeAttributes[])q.execute(inst());
        return res;
    }
}
