/*
 * Converts rows of tctg_ccm_category_category_map to and from DbEntryToEntryMap objects. Each row
 * has seven int columns: company, source tree and category, destination tree and category, version
 * and next version. A static block fills shared static collections with column metadata, DDL for
 * the table and its synonym, and two non-unique indexes, and the IGenDBTable getters read those
 * collections. Reads build a query on the context's DB context and run it with the singleton from
 * inst(); its process method turns each row into a DbEntryToEntryMap through processRecord. The
 * insert and delete methods bind int arrays to named QueryXML statements and return the affected
 * row count.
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

public class GenCtgCcmCategoryCategoryMapTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(com.ibm.ccd.common.gendb.GenCtgCcmCategoryCategoryMapTable.class.getName());

    /**
     * indexes maps an index name to its ArrayList of upper-case column names, and indexList keeps
     * the names in the order they were added; these initializers run before the static block,
     * which then replaces both objects, so only the block's contents are ever visible.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();

    public static ArrayList tableColumns = new ArrayList();

    /**
     * tableInfo holds the table-level DDL under DROP_STMT, CREATE_STMT and SYNONYM_STMT; indexInfo
     * maps an index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT keys.
     */
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = GenCtgCcmCategoryCategoryMapTable.UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;

    /**
     * Passed to toArray in process, so the result array takes this array's runtime type; the casts
     * to DbEntryToEntryMap[] in execDynQuery and the get methods depend on that type matching.
     */
    private Object[] _arrayTypeObj = com.ibm.ccd.element.common.DbEntryToEntryMap.EMPTY_ARRAY;
    /**
     * The single processor shared by every query in this class; it keeps no per-query state, so
     * concurrent queries can reuse it.
     */
    private static GenCtgCcmCategoryCategoryMapTable _inst = new GenCtgCcmCategoryCategoryMapTable();

    /**
     * Values that processRecord uses in place of SQL NULL; they are public and not final, so
     * changing one changes how later reads map NULL in that column.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int SRC_CAT_TREE_ID_DEFAULT_VALUE = -1;
    public static int SRC_CATEGORY_ID_DEFAULT_VALUE = -1;
    public static int DST_CAT_TREE_ID_DEFAULT_VALUE = -1;
    public static int DST_CATEGORY_ID_DEFAULT_VALUE = -1;
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    public String getTableName() {
        return "tctg_ccm_category_category_map";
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
     * Returns null for an unknown index name, and also when the index has no TYPE entry.
     */
    public String getIndexType(String indexName) {

        HashMap indexStructure = (HashMap) indexInfo.get(indexName);

        if (null != indexStructure)
            return (String) indexStructure.get("TYPE");

        return null;
    }

    /**
     * Both indexes defined in the static block are NON_UNIQUE_INDEX, so this returns false for
     * them, and also for an unknown name, whose type is null.
     */
    public boolean isIndexUnique(String indexName) {

        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    /**
     * Returns the shared list itself, so a caller that changes it changes the metadata for every
     * user; returns null for an unknown name.
     */
    public ArrayList getIndexColumns(String indexName) {

        return (ArrayList) this.getIndexes().get(indexName);
    }

    public String getDropSql() {

        if (null != tableInfo)
            return (String) tableInfo.get("DROP_STMT");

        return null;
    }

    /**
     * The statement ends with a {0} placeholder after the column list, which the caller has to
     * substitute before executing it.
     */
    public String getCreateSql() {
        if (null != tableInfo)
            return (String) tableInfo.get("CREATE_STMT");

        return null;
    }

    /**
     * The text holds two statements, a drop of synonym ccm followed by its create, so a caller
     * must be able to run both.
     */
    public String getSynonymSql() {

        if (null != tableInfo)
            return (String) tableInfo.get("SYNONYM_STMT");

        return null;
    }

    public String getIndexDropSql(String indexName) {

        HashMap indexStructure = (HashMap) indexInfo.get(indexName);

        if (null != indexStructure)
            return (String) indexStructure.get("DROP_STMT");

        return null;
    }

    public String getIndexCreateSql(String indexName) {

        HashMap indexStructure = (HashMap) indexInfo.get(indexName);

        if (null != indexStructure)
            return (String) indexStructure.get("CREATE_STMT");

        return null;
    }

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads the result set to its end, wraps the loop in a perf-log iteration, and returns an
     * array that is empty when there are no rows. If rs.next or processRecord throws, endIteration
     * is not reached.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;
        com.ibm.ccd.element.common.DbEntryToEntryMap resVal;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            resVal = processRecord(ctx, rs);
            if (resVal != null) {
                results.add(resVal);
            }
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Reads columns by position 1 to 7, so every select list must return company, source tree,
     * source category, destination tree, destination category, version and next version in that
     * order. getInt yields 0 for SQL NULL, so wasNull is only checked on 0. For example, a stored
     * 0 stays 0, a NULL version becomes VERSION_ID_DEFAULT_VALUE (-1), and a stored 42 is kept
     * without checking wasNull.
     */
    public static com.ibm.ccd.element.common.DbEntryToEntryMap processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int intVal;

        // SQL NULL columns map to the column's default value
        GenCtgCcmCategoryCategoryMap rowValue = 
        new GenCtgCcmCategoryCategoryMap(((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal), ((intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? SRC_CAT_TREE_ID_DEFAULT_VALUE : intVal) : intVal), ((intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? SRC_CATEGORY_ID_DEFAULT_VALUE : intVal) : intVal), ((intVal = rs.getInt(4)) == 0 ? (rs.wasNull() ? DST_CAT_TREE_ID_DEFAULT_VALUE : intVal) : intVal), ((intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? DST_CATEGORY_ID_DEFAULT_VALUE : intVal) : intVal), ((intVal = rs.getInt(6)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal), ((intVal = rs.getInt(7)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal));
        
        return new com.ibm.ccd.element.common.DbEntryToEntryMap(rowValue);
    }

    /**
     * Runs the given SQL text as is, with no bind parameters; its select list has to match the
     * column order processRecord expects.
     */
    public static com.ibm.ccd.element.common.DbEntryToEntryMap[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (com.ibm.ccd.element.common.DbEntryToEntryMap[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * Binds the seven ids in the table's column order. When no row is inserted it throws
     * AustinException with the same message it passes to executeUpdate; otherwise it returns the
     * affected row count.
     */
    public static int insert(AustinContext ctx, com.ibm.ccd.element.common.DbEntryToEntryMap argVal) throws AustinException {
        GenCtgCcmCategoryCategoryMap value = argVal.getGenCtgCcmCategoryCategoryMap();
        
        String error = "Failed to insert 'com.ibm.ccd.element.common.DbEntryToEntryMap' object.";
        int[] aiParams = { value.getCompanyId(), value.getSrcCatTreeId(), value.getSrcCategoryId(), value.getDstCatTreeId(), value.getDstCategoryId(), value.getVersionId(), value.getNextVersionId() };
        String[] asParams = null;
        Object[] aoParams = null;
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_INSERT, aiParams, asParams, aoParams, error);
        if(resUpd == 0) {
        	throw new AustinException(error);
        }

        return resUpd;
    }
    
    /**
     * Like the other delete methods, it returns the number of deleted rows, and zero is not
     * treated as an error, unlike in insert. The parameter order must match the placeholders of
     * the named statement.
     */
    public static int delBySrcCatTreeId(AustinContext ctx, int companyId, int srcCatTreeId) throws AustinException {
        int[] aiParams = { companyId, srcCatTreeId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delBySrcCatTreeId' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_DELBYSRCCATTREEID, aiParams, asParams, aoParams, error);

        return resUpd;
    }
    
    /**
     * Same as delBySrcCatTreeId, but keyed on the destination tree id.
     */
    public static int delByDstCatTreeId(AustinContext ctx, int companyId, int dstCatTreeId) throws AustinException {
        int[] aiParams = { companyId, dstCatTreeId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByDstCatTreeId' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_DELBYDSTCATTREEID, aiParams, asParams, aoParams, error);

        return resUpd;
    }
    
    /**
     * Five ints are bound in the order company, source tree, destination tree, version and next
     * version.
     */
    public static int delBySrcCtrDstCtrVersion(AustinContext ctx, int companyId, int srcCatTreeId, int dstCatTreeId, int versionId, int nextVersionId) throws AustinException {
        int[] aiParams = { companyId, srcCatTreeId, dstCatTreeId, versionId, nextVersionId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delBySrcCtrDstCtrVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_DELBYSRCCTRDSTCTRVERSION, aiParams, asParams, aoParams, error);

        return resUpd;
    }
    
    /**
     * Keys on the source tree and category together with the version pair.
     */
    public static int delBySrcCtrCatVersion(AustinContext ctx, int companyId, int srcCatTreeId, int srcCategoryId, int versionId, int nextVersionId) throws AustinException {
        int[] aiParams = { companyId, srcCatTreeId, srcCategoryId, versionId, nextVersionId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delBySrcCtrCatVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_DELBYSRCCTRCATVERSION, aiParams, asParams, aoParams, error);

        return resUpd;
    }
    
    /**
     * Mirrors delBySrcCtrCatVersion for the destination tree and category.
     */
    public static int delByDstCtrCatVersion(AustinContext ctx, int companyId, int dstCatTreeId, int dstCategoryId, int versionId, int nextVersionId) throws AustinException {
        int[] aiParams = { companyId, dstCatTreeId, dstCategoryId, versionId, nextVersionId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByDstCtrCatVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
        int resUpd = 0;
        
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_DELBYDSTCTRCATVERSION, aiParams, asParams, aoParams, error);

        return resUpd;
    }
    
    /**
     * Expects at most one row: it returns null when there is none and the row when there is one,
     * and throws AustinException when there are more. The tree ids are not among its parameters,
     * so only the company, categories and version pair identify the row.
     */
    public static com.ibm.ccd.element.common.DbEntryToEntryMap getByAll(AustinContext ctx, int companyId, int srcCategoryId, int dstCategoryId, 
    					int versionId, int nextVersionId) throws AustinException {
        int[] aiParams = { companyId, srcCategoryId, dstCategoryId, versionId, nextVersionId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByAll' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_GETBYALL, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        com.ibm.ccd.element.common.DbEntryToEntryMap[] res = (com.ibm.ccd.element.common.DbEntryToEntryMap[])q.execute(inst());
        if(res.length > 1) {
        	throw new AustinException("Too many values returned by com.ibm.ccd.element.common.DbEntryToEntryMap.getByAll(...).");
        } else if(res.length == 1) {
        	return res[0];
        }
        
        return null;
    }
    
    /**
     * Returns every matching row, and an empty array when nothing matches.
     */
    public static com.ibm.ccd.element.common.DbEntryToEntryMap[] getBySrcDstCtrVersion(AustinContext ctx, int companyId, int srcCatTreeId, int dstCatTreeId, 
			int versionId, int nextVersionId) throws AustinException {
    		int[] aiParams = { companyId, srcCatTreeId, dstCatTreeId, versionId, nextVersionId };
    		String[] asParams = null;
    		Object[] aoParams = null;
    		String error = "Failed to execute 'getBySrcDstCtrVersion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
    		
    		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_GETBYSRCDSTCTRVERSION, aiParams, asParams, aoParams);
    		q.setErrMsg(error);
    		com.ibm.ccd.element.common.DbEntryToEntryMap[] res = (com.ibm.ccd.element.common.DbEntryToEntryMap[])q.execute(inst());

    		return res;
    }
    
    /**
     * Binds four parameters, with no tree id, so rows for the source category from any tree that
     * match the company and version pair come back.
     */
    public static com.ibm.ccd.element.common.DbEntryToEntryMap[] getBySrcCatId(AustinContext ctx, int companyId, 
    		int srcCategoryId, int versionId, int nextVersionId) throws AustinException {
    		int[] aiParams = { companyId, srcCategoryId, versionId, nextVersionId };
    		String[] asParams = null;
    		Object[] aoParams = null;
    		String error = "Failed to execute 'getBySrcCatId' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
    		
    		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCM_CATEGORY_CATEGORY_MAP_GETBYSRCCATID, aiParams, asParams, aoParams);
    		q.setErrMsg(error);
    		com.ibm.ccd.element.common.DbEntryToEntryMap[] res = (com.ibm.ccd.element.common.DbEntryToEntryMap[])q.execute(inst());

    		return res;
}

    static {
        // info is replaced with a new HashMap before each column is added, because the list stores
        // references and reusing one map would make every entry show the last column.
        HashMap info = new HashMap();

        // Replaces the collections created by the field initializers, so they start empty here.
        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        // tableColumns lists the columns in the same order as CREATE_STMT and as the positions
        // processRecord reads; LENGTH is kept as text copied from the DDL, "9" for the company and
        // "9, 0" for the rest.
        info.put("NAME", "ccm_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ccm_src_cat_tree_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ccm_src_category_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ccm_dst_cat_tree_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ccm_dst_category_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ccm_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "ccm_next_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT", "\n drop table tctg_ccm_category_category_map cascade constraints;");
        tableInfo.put("CREATE_STMT", "\n create table tctg_ccm_category_category_map\n ( \n     ccm_company_id                number(9),\n     ccm_src_cat_tree_id           number(9, 0),\n     ccm_src_category_id           number(9, 0),\n     ccm_dst_cat_tree_id           number(9, 0),\n     ccm_dst_category_id           number(9, 0),\n     ccm_version_id                number(9, 0),\n     ccm_next_version_id           number(9, 0)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ccm;\n create synonym ccm for tctg_ccm_category_category_map;\n \n ");

        // Index column names are stored in upper case, and the index names used as keys in indexes
        // and indexInfo are upper case too, while the DDL strings use lower case.
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();

        // ICTG_CCM_0 leads with the source tree id and ICTG_CCM_1 with the destination tree id;
        // both follow with next version, version and company.
        indexColumns.add("CCM_SRC_CAT_TREE_ID");
        indexColumns.add("CCM_DST_CAT_TREE_ID");
        indexColumns.add("CCM_NEXT_VERSION_ID");
        indexColumns.add("CCM_VERSION_ID");
        indexColumns.add("CCM_COMPANY_ID");

        indexes.put("ICTG_CCM_0", indexColumns);
        indexList.add("ICTG_CCM_0");

        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_ccm_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_ccm_0 on tctg_ccm_category_category_map (\n         ccm_src_cat_tree_id,\n         ccm_dst_cat_tree_id,\n         ccm_next_version_id,\n         ccm_version_id,\n         ccm_company_id\n )\n {0};");
        indexInfo.put("ICTG_CCM_0", indexStructure);

        // A new list and map are created for the second index so that ICTG_CCM_0's stored entries
        // stay unchanged.
        indexColumns = new ArrayList();
        indexStructure = new HashMap();

        indexColumns.add("CCM_DST_CAT_TREE_ID");
        indexColumns.add("CCM_SRC_CAT_TREE_ID");
        indexColumns.add("CCM_NEXT_VERSION_ID");
        indexColumns.add("CCM_VERSION_ID");
        indexColumns.add("CCM_COMPANY_ID");

        indexes.put("ICTG_CCM_1", indexColumns);
        indexList.add("ICTG_CCM_1");

        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_ccm_1;");
        indexStructure.put("CREATE_STMT", "create index ictg_ccm_1 on tctg_ccm_category_category_map (\n         ccm_dst_cat_tree_id,\n         ccm_src_cat_tree_id,\n         ccm_next_version_id,\n         ccm_version_id,\n         ccm_company_id\n )\n {0};");
        indexInfo.put("ICTG_CCM_1", indexStructure);
    }
}
