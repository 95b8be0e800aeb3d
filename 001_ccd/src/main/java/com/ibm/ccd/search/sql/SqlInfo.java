/*
 * SqlInfo maps a search attribute to a database table and column so that callers can build SQL
 * column references such as "table.column". Instances form a chain: each keeps its parent, and
 * when built with createLinkToParent it becomes the parent's next instance. getFullColumnName
 * follows the next links to the last instance and reads that instance's table type, table name and
 * column type. getColumnName picks a private lookup by table type, and that lookup picks a column
 * by column type. Any pair it does not support gives null, which getFullColumnName turns into an
 * AustinException.
 */
package com.ibm.ccd.search.sql;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.search.ast.AtomicAttribute;
import com.ibm.ccd.search.ast.SpecDrivenAttribute;

public class SqlInfo {

    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

    /**
     * Chooses which private lookup getColumnName uses. getFullColumnName reads it only from the
     * final instance of the chain.
     */
    private SqlTableType m_sqlTableType;
    private String m_sqlTableName;
    /**
     * Selects the column within the chosen table's lookup. A null value matches no branch, so
     * every lookup returns null for it.
     */
    private SqlColumnType m_sqlColumnType;

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private INode m_node;
    private AtomicAttribute m_atomicAttribute;
    /**
     * Set by a child's constructor when createLinkToParent is true, and followed by
     * getFinalSqlInfo.
     */
    private SqlInfo m_nextSqlInfo = null;
    /**
     * Kept even when createLinkToParent is false, so a child can know its parent without the
     * parent pointing at it.
     */
    private SqlInfo m_parentSqlInfo = null;

    /*
     * Constructor
     * 
     * @param parentSqlInfo of this sqlInfo. could be null.
     * 
     * @param atomicAttribute that this sqlInfo is created based on.
     * 
     * @param createLinkToParent true if this sqlInfo should be linked to its
     * parent by means of setting the parent's nextSqlInfo to this.
     */
    public SqlInfo(SqlInfo parentSqlInfo,
                   AtomicAttribute atomicAttribute,
                   boolean createLinkToParent) {
        m_parentSqlInfo = parentSqlInfo;
        // Linking replaces any earlier next instance on the parent. If two children link to one
        // parent, only the last one is reached by getFinalSqlInfo.
        if (createLinkToParent && m_parentSqlInfo != null) {
            m_parentSqlInfo.m_nextSqlInfo = this;
        }
        // The attribute decides case sensitivity in isCaseSensitive.
        m_atomicAttribute = atomicAttribute;
    }

    public SqlInfo getParentSqlInfo() {
        return m_parentSqlInfo;
    }

    public AtomicAttribute getAtomicAttribute() {
        return m_atomicAttribute;
    }

    public SqlColumnType getColumnType() {
        return m_sqlColumnType;
    }

    public void setColumnType(SqlColumnType columnType) {
        this.m_sqlColumnType = columnType;
    }

    public String getTableName() {
        return m_sqlTableName;
    }

    public void setTableName(String tableName) {
        m_sqlTableName = tableName;
    }

    public SqlTableType getTableType() {
        return m_sqlTableType;
    }

    public void setTableType(SqlTableType tableType) {
        this.m_sqlTableType = tableType;
    }

    public void setNode(INode node) {
        m_node = node;
    }

    public INode getNode() {
        return m_node;
    }

    public String getFullColumnName(boolean forPredicate) {
        // Table type, table name and column type all come from the last instance in the chain, not
        // from this one.
        SqlInfo finalSqlInfo = getFinalSqlInfo();
        SqlTableType repDbType = finalSqlInfo.getTableType();
        // Can not get full column name for Java type
        if (SqlTableType.JAVA == repDbType) {
            // JAVA is rejected before any name lookup, because no column exists for it.
            throw new AustinException(
                                      "can not get full column name for Java type");
        }

        String tblName = finalSqlInfo.getTableName();
        // getColumnName runs on the final instance, so the final instance's column type picks the
        // column.
        String colName = finalSqlInfo.getColumnName(repDbType);
        if (null == colName) {
            // Invalid table/column combination between \'{0}\' and \'{1}\'
            throw new AustinException("Invalid table/column combination between '"
                    + repDbType.type + "' and '"
                    + finalSqlInfo.getColumnType().type + "'");
        }
        // Case handling uses this instance's attribute, not the final one's. Example: the final
        // instance is ITA with STRING, giving ita_value_string. If this attribute is a
        // SpecDrivenAttribute that is not case sensitive, the result is the table name followed by
        // ".ita_value_string_ignorecase".
        if (forPredicate) {
            colName = applyCaseSensitive(colName);
        }
        // Only predicates get the ignorecase swap; other uses keep the plain column name.
        return tblName + "." + colName;
    }

    private String applyCaseSensitive(String colName) {

        // Case-insensitive matching uses the _ignorecase variants of the
        // ita/cab string value columns; every other column stays unchanged.
        if (isCaseSensitive()) {
            return colName;
        }
        // Only these two names are compared, ignoring case, and each maps to a fixed lowercase
        // variant. Names that are already ignorecase variants, or any other column, pass through
        // unchanged.
        if (colName.equalsIgnoreCase("ita_value_string")) {
            return "ita_value_string_ignorecase";
        }
        if (colName.equalsIgnoreCase("cab_value_string")) {
            return "cab_value_string_ignorecase";
        }
        return colName;
    }

    public boolean isCaseSensitive() {
        // Any attribute that is not a SpecDrivenAttribute, including null (instanceof is false for
        // null), counts as case sensitive.
        if (m_atomicAttribute instanceof SpecDrivenAttribute) {
            return ((SpecDrivenAttribute) m_atomicAttribute).isCaseSensitive();
        }
        else {
            return true;
        }
    }

    public SqlInfo getNextSqlInfo() {
        return m_nextSqlInfo;
    }

    public SqlInfo getFinalSqlInfo() {
        // Recurses down the next links until an instance has none. Example: A links to B and B
        // links to C, so A, B and C all return C. An instance with no next link returns itself.
        if (m_nextSqlInfo != null) {
            return m_nextSqlInfo.getFinalSqlInfo();
        }
        return this;
    }

    // this method contains business logic to figure out
    // what column name should be used for a db table type
    // and in a particular usage.
    public String getColumnName(SqlTableType sqlTableType) {

        // The table types are checked one by one. The two ICM variants share one lookup. JAVA,
        // null and any unlisted type return null.
        if (sqlTableType == SqlTableType.ITM) {
            return getItmColumnName();
        }
        if (sqlTableType == SqlTableType.CAT) {
            return getCatColumnName();
        }
        if (sqlTableType == SqlTableType.ICM_FOR_ITEM) {
            return getIcmColumnName();
        }
        if (sqlTableType == SqlTableType.ICM_FOR_CATEGORY) {
            return getIcmColumnName();
        }
        if (sqlTableType == SqlTableType.ITA) {
            return getItaColumnName();
        }
        if (sqlTableType == SqlTableType.CAB) {
            return getCabColumnName();
        }
        if (sqlTableType == SqlTableType.CTG) {
            return getCtgColumnName();
        }
        if (sqlTableType == SqlTableType.CTR) {
            return getCtrColumnName();
        }
        if (sqlTableType == SqlTableType.CSM) {
            return getCsmColumnName();
        }
        if (sqlTableType == SqlTableType.SPC) {
            return getSpcColumnName();
        }
        if (sqlTableType == SqlTableType.CHI_FOR_PARENT) {
            return getChiParentColumnName();
        }
        if (sqlTableType == SqlTableType.CHI_FOR_CHILD) {
            return getChiChildColumnName();
        }
        if (sqlTableType == SqlTableType.CFP) {
            return getCfpColumnName();
        }
        if (sqlTableType == SqlTableType.CSA) {
            return getCsaColumnName();
        }
        if (sqlTableType == SqlTableType.CCM) {
            return getCcmColumnName();
        }
        if (sqlTableType == SqlTableType.SPA) {
            return getSpaColumnName();
        }
        if (sqlTableType == SqlTableType.CAE) {
            return getCaeColumnName();
        }
        if (sqlTableType == SqlTableType.SPT) {
            return getSptColumnName();
        }
        if (sqlTableType == SqlTableType.NOD) {
            return getNodColumnName();
        }
        if (sqlTableType == SqlTableType.SCU) {
            return getScuColumnName();
        }
        // These relationship, link and lookup variants reuse the ITA and CAB column lookups, so
        // they pick the same columns as plain ITA and CAB.
        if (sqlTableType == SqlTableType.ITA_FOR_REL ||
            sqlTableType == SqlTableType.ITA_FOR_LINK_STR ||
            sqlTableType == SqlTableType.ITA_FOR_LINK_INT ||
            sqlTableType == SqlTableType.ITA_FOR_LKP) {
            return getItaColumnName();
        }
        else if (sqlTableType == SqlTableType.CAB_FOR_LKP) {
            return getCabColumnName();
        }
        else {
            return null;
        }
    }

    private String getNodColumnName() {
        // Only ATTRIBUTE_PATH maps to a column here; every other column type gives null.
        if (m_sqlColumnType == SqlColumnType.ATTRIBUTE_PATH) {
            return "nod_name";
        }
        return null;
    }

    private String getSptColumnName() {
        // Only PATH is supported for this table.
        if (m_sqlColumnType == SqlColumnType.PATH) {
            return "spt_leaf_step_text_path";
        }
        return null;
    }

    private String getCaeColumnName() {
        // ITEM and CATEGORY both use the same entry id column; STEP uses the step path column.
        if (m_sqlColumnType == SqlColumnType.ITEM) {
            return "cae_entry_id";
        }
        else if (m_sqlColumnType == SqlColumnType.CATEGORY) {
            return "cae_entry_id";
        }
        else if (m_sqlColumnType == SqlColumnType.STEP) {
            return "cae_step_path_id";
        }
        else {
            return null;
        }
    }

    private String getSpaColumnName() {
        // Only TYPE is supported for this table.
        if (m_sqlColumnType == SqlColumnType.TYPE) {
            return "spa_value";
        }
        return null;
    }

    private String getCcmColumnName() {
        // CATEGORY maps to the destination category, HIERARCHY to the destination tree.
        if (m_sqlColumnType == SqlColumnType.CATEGORY) {
            return "ccm_dst_category_id";
        }
        else if (m_sqlColumnType == SqlColumnType.HIERARCHY) {
            return "ccm_dst_cat_tree_id";
        }
        else {
            return null;
        }
    }

    private String getCsaColumnName() {
        // Only LEVEL is supported for this table.
        if (m_sqlColumnType == SqlColumnType.LEVEL) {
            return "csa_value";
        }
        return null;
    }

    private String getCfpColumnName() {
        // Only PATH is supported for this table.
        if (m_sqlColumnType == SqlColumnType.PATH) {
            return "cfp_full_path";
        }
        return null;
    }

    private String getChiParentColumnName() {
        // The parent and child lookups differ only in the CATEGORY column. HIERARCHY gives the
        // same tree column in both.
        if (m_sqlColumnType == SqlColumnType.CATEGORY) {
            return "chi_parent_id";
        }
        else if (m_sqlColumnType == SqlColumnType.HIERARCHY) {
            return "chi_cat_tree_id";
        }
        else {
            return null;
        }
    }

    private String getChiChildColumnName() {
        if (m_sqlColumnType == SqlColumnType.CATEGORY) {
            return "chi_child_id";
        }
        else if (m_sqlColumnType == SqlColumnType.HIERARCHY) {
            return "chi_cat_tree_id";
        }
        else {
            return null;
        }
    }

    private String getSpcColumnName() {
        // Only NAME is supported here, as in the CTR and CTG lookups.
        if (m_sqlColumnType == SqlColumnType.NAME) {
            return "spc_name";
        }
        return null;
    }

    private String getCsmColumnName() {
        // HIERARCHY maps to the category column and SPEC to the spec column.
        if (m_sqlColumnType == SqlColumnType.HIERARCHY) {
            return "csm_category_id";
        }
        else if (m_sqlColumnType == SqlColumnType.SPEC) {
            return "csm_spec_id";
        }
        else {
            return null;
        }
    }

    private String getCtrColumnName() {
        if (m_sqlColumnType == SqlColumnType.NAME) {
            return "ctr_name";
        }
        return null;
    }

    private String getCtgColumnName() {
        if (m_sqlColumnType == SqlColumnType.NAME) {
            return "ctg_name";
        }
        return null;
    }

    private String getCabColumnName() {
        // NUMBER, DATE and LOOKUP_TABLE share the numeric column. STRING and BOOL share the string
        // column, which applyCaseSensitive may swap for a predicate. CATEGORY uses the category
        // id.
        if (m_sqlColumnType == SqlColumnType.NUMBER ||
            m_sqlColumnType == SqlColumnType.DATE ||
            m_sqlColumnType == SqlColumnType.LOOKUP_TABLE) {
            return "cab_value_numeric";
        }
        else if (m_sqlColumnType == SqlColumnType.STRING ||
                 m_sqlColumnType == SqlColumnType.BOOL) {
            return "cab_value_string";
        }
        else if (m_sqlColumnType == SqlColumnType.CATEGORY) {
            return "cab_category_id";
        }
        else {
            return null;
        }
    }

    private String getItaColumnName() {
        // Five column types share the numeric column, and PK, checked later, maps there too.
        // Example: LINK_INT_ITEM gives ita_value_numeric, while LINK_STR_ITEM gives
        // ita_value_string, the column applyCaseSensitive may swap.
        if (m_sqlColumnType == SqlColumnType.NUMBER ||
            m_sqlColumnType == SqlColumnType.DATE ||
            m_sqlColumnType == SqlColumnType.RELATIONSHIP ||
            m_sqlColumnType == SqlColumnType.LOOKUP_TABLE ||
            m_sqlColumnType == SqlColumnType.LINK_INT_ITEM) {
            return "ita_value_numeric";
        }
        else if (m_sqlColumnType == SqlColumnType.STRING ||
                 m_sqlColumnType == SqlColumnType.BOOL ||
                 m_sqlColumnType == SqlColumnType.LINK_STR_ITEM) {
            return "ita_value_string";
        }
        else if (m_sqlColumnType == SqlColumnType.CATALOG) {
            return "ita_catalog_id";
        }
        else if (m_sqlColumnType == SqlColumnType.ITEM) {
            return "ita_item_id";
        }
        else if (m_sqlColumnType == SqlColumnType.PK) {
            return "ita_value_numeric";
        }
        else {
            return null;
        }
    }

    private String getIcmColumnName() {
        // The item, category and hierarchy columns are picked by column type; the two ICM table
        // types share this lookup.
        if (m_sqlColumnType == SqlColumnType.ITEM) {
            return "icm_item_id";
        }
        else if (m_sqlColumnType == SqlColumnType.CATEGORY) {
            return "icm_category_id";
        }
        else if (m_sqlColumnType == SqlColumnType.HIERARCHY) {
            return "icm_cat_tree_id";
        }
        else {
            return null;
        }
    }

    private String getCatColumnName() {
        // PK maps to the category primary key column and HIERARCHY to the container id.
        if (m_sqlColumnType == SqlColumnType.CATEGORY) {
            return "cat_id";
        }
        else if (m_sqlColumnType == SqlColumnType.PK) {
            return "cat_primary_key";
        }
        else if (m_sqlColumnType == SqlColumnType.HIERARCHY) {
            return "cat_container_id";
        }
        else {
            return null;
        }
    }

    private String getItmColumnName() {
        // ITEM and RELATIONSHIP both map to the id column. PK, LOOKUP_TABLE and both link types
        // map to the primary key column. RESERVED_BY maps to the status column and CATALOG to the
        // container id.
        if (m_sqlColumnType == SqlColumnType.ITEM || m_sqlColumnType == SqlColumnType.RELATIONSHIP) {
            return "itm_id";
        }
        else if (m_sqlColumnType == SqlColumnType.PK || m_sqlColumnType == SqlColumnType.LOOKUP_TABLE
                 || m_sqlColumnType == SqlColumnType.LINK_STR_ITEM
                 || m_sqlColumnType == SqlColumnType.LINK_INT_ITEM) {
            return "itm_primary_key";
        }
        else if (m_sqlColumnType == SqlColumnType.RESERVED_BY) {
            return "itm_status";
        }
        else if (m_sqlColumnType == SqlColumnType.CATALOG) {
            return "itm_container_id";
        }
        else {
            return null;
        }
    }

    private String getScuColumnName() {
        // Only USERNAME is supported for this table.
        if (m_sqlColumnType == SqlColumnType.USERNAME) {
            return "scu_username";
        }
        return null;
    }

}
