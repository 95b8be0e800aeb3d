/*
 * Describes the table tctg_cfp_cat_full_paths and reads and writes its rows. A static initializer
 * fills shared static maps with column definitions, index definitions and DDL text, and the
 * IGenDBTable getters read these maps. The class is also the IRsProcessor for its own queries:
 * each static get method builds a query from a QueryXML id plus int and string parameter arrays,
 * then runs it with the shared instance from inst(). That instance's process walks the result set,
 * turns each row into a GenCtgCfpCatFullPaths through processRecord, and returns a typed array.
 * Insert and delete go through executeUpdate on the context's DB context in the same way.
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
import java.util.ArrayList;
import java.util.HashMap;

public class GenCtgCfpCatFullPathsTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenCtgCfpCatFullPathsTable.class.getName());

   // Metadata information for table 'tctg_cfp_cat_full_paths'
    public static HashMap indexes = new HashMap(); 
    /**
     * Index names in the order they were registered: ICTG_CFP_0, ICTG_CFP_1, ICTG_CFP_2, then
     * CFP_0_UK. Iterate this list rather than the indexes map, because HashMap iteration order is
     * not defined.
     */
    public static ArrayList indexList = new ArrayList(); 
    /**
     * One HashMap per column with string keys NAME, TYPE and LENGTH. The list order matches the
     * result set positions 1 to 7 that processRecord reads.
     */
    public static ArrayList tableColumns = new ArrayList(); 
    /**
     * Whole-table DDL text stored under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap(); 
    /**
     * Keyed by upper-case index name. Each value is a HashMap with TYPE, DROP_STMT and
     * CREATE_STMT.
     */
    public static HashMap indexInfo = new HashMap(); 
    public String getTableName()
    {
        return "tctg_cfp_cat_full_paths";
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
    /**
     * The lookup is case-sensitive and keys are stored in upper case, so "ictg_cfp_0" returns null
     * while "ICTG_CFP_0" returns "NON_UNIQUE_INDEX". An unknown name also returns null.
     */
    public String getIndexType( String indexName )
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("TYPE");
        }
        else
        {
            return null;
        }
    }
    /**
     * Only the types UNIQUE_INDEX and UNIQUE_KEY count as unique. CFP_0_UK maps to UNIQUE_KEY and
     * gives true, ICTG_CFP_1 gives false, and an unknown name has a null type and gives false.
     */
    public boolean isIndexUnique( String indexName )
    {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) ||
               "UNIQUE_KEY".equals(type);
    }
    /**
     * Returns upper-case column names in index key order, or null for an unknown index name.
     */
    public ArrayList getIndexColumns( String indexName )
    {
        return (ArrayList)getIndexes().get(indexName);
    }
    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }
    
    /**
     * The stored statement ends with a literal {0} after the closing parenthesis, so the text is
     * not runnable SQL until the caller fills in that placeholder.
     */
    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }
    
    /**
     * One string carries two statements: it drops synonym cfp and then recreates it for this
     * table.
     */
    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        else
        {
            return null;
        }
    }
    
    public String getIndexDropSql( String indexName )
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }
    
    /**
     * The ICTG_CFP_n statements also end with a {0} placeholder. The CFP_0_UK statement is an
     * ALTER TABLE that adds the constraint and has no placeholder.
     */
    public String getIndexCreateSql( String indexName )
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String) indexStructure.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }

    /**
     * Fills the static maps in this order: the unique key's DDL into indexInfo, then the columns,
     * the table statements and the three non-unique indexes, and last the unique key's column
     * list. As a result CFP_0_UK comes first in indexInfo but last in indexList.
     */
    static 
    {

        HashMap indexStructure = null;
        HashMap info = null;

        indexStructure = new HashMap();
        // The unique key gets its TYPE and DDL here, before any column is defined. Its column list
        // is added only at the end of this block.
        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT", "alter table tctg_cfp_cat_full_paths drop \n     constraint cfp_0_uk;");
        indexStructure.put("CREATE_STMT", "alter table tctg_cfp_cat_full_paths add \n     constraint cfp_0_uk\n         unique (cfp_cat_tree_id, cfp_full_path_type, cfp_full_path, cfp_next_version_id);");
        indexInfo.put("CFP_0_UK", indexStructure);
        // Definition of Columns

        info = new HashMap();
        info.put("NAME", "cfp_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cfp_cat_tree_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cfp_category_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cfp_full_path_type");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cfp_full_path");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "850");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cfp_version_id");
        info.put("TYPE", "number");
        // Precision and scale are kept together as one string, "9, 0", unlike the plain "9" of the
        // other number columns.
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "cfp_next_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);


        // The definition of the whole table
        tableInfo.put("DROP_STMT", "\n drop table tctg_cfp_cat_full_paths cascade constraints;");
        // The four not-null columns (cat tree id, full path type, full path, next version id) are
        // exactly the columns of the inline unique constraint cfp_0_uk.
        tableInfo.put("CREATE_STMT", "\n create table tctg_cfp_cat_full_paths\n ( \n     cfp_company_id                number(9),\n     cfp_cat_tree_id               number(9) not null,\n     cfp_category_id               number(9),\n     cfp_full_path_type            varchar2(100) not null,\n     cfp_full_path                 varchar2(850) not null,\n     cfp_version_id                number(9, 0),\n     cfp_next_version_id           number(9, 0) not null,\n     constraint cfp_0_uk\n         unique (cfp_cat_tree_id, cfp_full_path_type, cfp_full_path, cfp_next_version_id)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym cfp;\n create synonym cfp for tctg_cfp_cat_full_paths;\n \n ");


        // Definition of Indexes
        ArrayList indexColumns = new ArrayList();
        // A new map and a new list are created for each index. Reusing one object would make every
        // index entry share the last index's data.
        indexStructure = new HashMap();
        indexColumns.add("CFP_CATEGORY_ID");
        indexColumns.add("CFP_NEXT_VERSION_ID");
        indexColumns.add("CFP_VERSION_ID");
        indexColumns.add("CFP_COMPANY_ID");
        indexes.put("ICTG_CFP_0", indexColumns);
        indexList.add("ICTG_CFP_0");

        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cfp_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_cfp_0 on tctg_cfp_cat_full_paths (\n         cfp_category_id,\n         cfp_next_version_id,\n         cfp_version_id,\n         cfp_company_id\n )\n {0};");
        indexInfo.put("ICTG_CFP_0", indexStructure);

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("CFP_FULL_PATH_TYPE");
        indexColumns.add("CFP_FULL_PATH");
        indexColumns.add("CFP_NEXT_VERSION_ID");
        indexColumns.add("CFP_VERSION_ID");
        indexColumns.add("CFP_CAT_TREE_ID");
        indexes.put("ICTG_CFP_1", indexColumns);
        indexList.add("ICTG_CFP_1");

        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cfp_1;");
        indexStructure.put("CREATE_STMT", "create index ictg_cfp_1 on tctg_cfp_cat_full_paths (\n         cfp_full_path_type,\n         cfp_full_path,\n         cfp_next_version_id,\n         cfp_version_id,\n         cfp_cat_tree_id\n )\n {0};");
        indexInfo.put("ICTG_CFP_1", indexStructure);

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("CFP_CAT_TREE_ID");
        indexColumns.add("CFP_FULL_PATH_TYPE");
        indexColumns.add("CFP_NEXT_VERSION_ID");
        indexColumns.add("CFP_VERSION_ID");
        indexes.put("ICTG_CFP_2", indexColumns);
        indexList.add("ICTG_CFP_2");

        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_cfp_2;");
        indexStructure.put("CREATE_STMT", "create index ictg_cfp_2 on tctg_cfp_cat_full_paths (\n         cfp_cat_tree_id,\n         cfp_full_path_type,\n         cfp_next_version_id,\n         cfp_version_id\n )\n {0};");
        indexInfo.put("ICTG_CFP_2", indexStructure);


        // No new indexStructure is made here, because CFP_0_UK's indexInfo entry was already
        // stored at the start of the block. This adds only its column list and its place in
        // indexList.
        indexColumns = new ArrayList();
        indexColumns.add("CFP_CAT_TREE_ID");
        indexColumns.add("CFP_FULL_PATH_TYPE");
        indexColumns.add("CFP_FULL_PATH");
        indexColumns.add("CFP_NEXT_VERSION_ID");
        indexes.put("CFP_0_UK", indexColumns);
        indexList.add("CFP_0_UK");

    }

    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;


    /**
     * A typed empty array is passed to toArray so that the Object returned by process can be cast
     * to GenCtgCfpCatFullPaths[] in execDynQuery and the get methods.
     */
    private Object _arrayTypeObj[] = GenCtgCfpCatFullPaths.EMPTY_ARRAY;

    /**
     * One instance shared by every query. process keeps its working state in local variables, not
     * fields, so reusing the instance does not carry data from one call to the next.
     */
    private static GenCtgCfpCatFullPathsTable _inst = new GenCtgCfpCatFullPathsTable();

    /**
     * These values replace SQL NULLs in processRecord. The fields are public, static and not
     * final, so any change affects every later row read in the JVM.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int CAT_TREE_ID_DEFAULT_VALUE = -1;
    public static int CATEGORY_ID_DEFAULT_VALUE = -1;
    public static String FULL_PATH_TYPE_DEFAULT_VALUE = "";
    public static String FULL_PATH_DEFAULT_VALUE = "";
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;



    public static IRsProcessor inst ()
    {
        return _inst;
    }

    /**
     * Reads rows until rs.next() returns false and wraps the loop in a perf-log iteration. An
     * empty result set gives a zero-length array, not null.
     */
    public Object process (AustinContext ctx, ResultSet rs) throws com.ibm.ccd.common.error.AustinException,
                                                                   java.sql.SQLException
    {
        ArrayList results = new ArrayList();
        int i;
        Object o;
        Object[] resArray;

        i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i++;
            o = processRecord(ctx, rs);
            if (null != o)
            {
                results.add(o);
            }
        }
        // toArray with a zero-length typed array allocates a new array of the right size and
        // element type.
        resArray = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return (Object)resArray;
    }


    public static GenCtgCfpCatFullPaths processRecord (AustinContext ctx, ResultSet rs) throws com.ibm.ccd.common.error.AustinException,
                                                                                               java.sql.SQLException
    {
        GenCtgCfpCatFullPaths rowValue;
        int intVal;
        String strVal;

        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, straight
        // after that column's own getInt. A stored NULL becomes the default and a real 0 is kept.
        // Example: cfp_category_id NULL gives getInt 0, wasNull true, result -1; a stored 0 gives
        // wasNull false, result 0. A NULL string becomes "".
        rowValue = new GenCtgCfpCatFullPaths((0 == (intVal = rs.getInt(1))) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal, (0 == (intVal = rs.getInt(2))) ? (rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : intVal) : intVal, (0 == (intVal = rs.getInt(3))) ? (rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE : intVal) : intVal, (null == (strVal = rs.getString(4))) ? FULL_PATH_TYPE_DEFAULT_VALUE : strVal, (null == (strVal = rs.getString(5))) ? FULL_PATH_DEFAULT_VALUE : strVal, (0 == (intVal = rs.getInt(6))) ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal, (0 == (intVal = rs.getInt(7))) ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal);
        return rowValue;
    }

    /**
     * The query text runs unchanged. Its select list must return the seven columns in the order
     * processRecord reads them, or values land in the wrong fields.
     */
    public static GenCtgCfpCatFullPaths[] execDynQuery (AustinContext ctx, String query) throws com.ibm.ccd.common.error.AustinException
    {
        return (GenCtgCfpCatFullPaths[])ctx.getDBContext().newQuery(query).execute(GenCtgCfpCatFullPathsTable.inst());
    }


    /**
     * Parameters are split by type. The ints are company, cat tree, category, version and next
     * version; the strings are full path type then full path. If the update affects no row, the
     * same error text is thrown as an AustinException.
     */
    public static int insert (AustinContext ctx, GenCtgCfpCatFullPaths argVal) throws com.ibm.ccd.common.error.AustinException
    {
        GenCtgCfpCatFullPaths value = argVal;
        String error = "Failed to insert 'GenCtgCfpCatFullPaths' object.";
        int resUpd = 0;

        // These array orders must match the placeholder order of the statement behind
        // GEN_CTG_CFP_CAT_FULL_PATHS_INSERT.
        int aiParams[] = { value.getCompanyId(), value.getCatTreeId(), value.getCategoryId(), value.getVersionId(), value.getNextVersionId() };
        String asParams[] = { value.getFullPathType(), value.getFullPath() };
        Object aoParams[] = null;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_INSERT, aiParams, asParams, aoParams, error);

        if (0 == resUpd)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }

    /**
     * Returns the number of rows affected. Unlike insert, zero rows is returned as 0 rather than
     * treated as a failure.
     */
    public static int delByIdVersion (AustinContext ctx, int companyId, int categoryId, int versionId, int nextVersionId) throws com.ibm.ccd.common.error.AustinException
    {
        int aiParams[] = { companyId, categoryId, versionId, nextVersionId };
        String asParams[] = null;
        Object aoParams[] = null;
        String error = "Failed to execute 'delByIdVersion' on 'GenCtgCfpCatFullPaths'.";

        int resUpd =
            ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_DELBYIDVERSION, aiParams, asParams, aoParams, error);
        return resUpd;
    }
    /**
     * Takes only company and category ids, so it removes that category's paths for every version
     * and type.
     */
    public static int delByCategoryId (AustinContext ctx, int companyId, int categoryId) throws com.ibm.ccd.common.error.AustinException
    {
        int aiParams[] = { companyId, categoryId };
        String asParams[] = null;
        Object aoParams[] = null;
        String error = "Failed to execute 'delByCategoryId' on 'GenCtgCfpCatFullPaths'.";

        int resUpd =
            ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_DELBYCATEGORYID, aiParams, asParams, aoParams, error);
        return resUpd;
    }
    /**
     * Removes all rows of the given category tree within the company, whatever their version or
     * path type.
     */
    public static int delByCatTreeId (AustinContext ctx, int companyId, int catTreeId) throws com.ibm.ccd.common.error.AustinException
    {
        int aiParams[] = { companyId, catTreeId };
        String asParams[] = null;
        Object aoParams[] = null;
        String error = "Failed to execute 'delByCatTreeId' on 'GenCtgCfpCatFullPaths'.";

        int resUpd =
            ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_DELBYCATTREEID, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Returns an array that may be empty, typed through the shared processor, with the error
     * message set on the query before it runs.
     */
    public static GenCtgCfpCatFullPaths[] getByCategoryId (AustinContext ctx, int companyId, int categoryId, int versionId, int nextVersionId) throws com.ibm.ccd.common.error.AustinException
    {
        int aiParams[] = { companyId, categoryId, versionId, nextVersionId };
        String asParams[] = null;
        Object aoParams[] = null;
        String error = "Failed to execute 'getByCategoryId' on 'GenCtgCfpCatFullPaths'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_GETBYCATEGORYID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgCfpCatFullPaths[] res = (GenCtgCfpCatFullPaths[])q.execute(GenCtgCfpCatFullPathsTable.inst());
        return res;
    }
    public static GenCtgCfpCatFullPaths[] getByCategoryTreeId (AustinContext ctx, int companyId, int catTreeId, int versionId, int nextVersionId) throws com.ibm.ccd.common.error.AustinException
    {
        int aiParams[] = { companyId, catTreeId, versionId, nextVersionId };
        String asParams[] = null;
        Object aoParams[] = null;
        String error = "Failed to execute 'getByCategoryTreeId' on 'GenCtgCfpCatFullPaths'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_GETBYCATEGORYTREEID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgCfpCatFullPaths[] res = (GenCtgCfpCatFullPaths[])q.execute(GenCtgCfpCatFullPathsTable.inst());
        return res;
    }
    /**
     * The version ids follow catTreeId in the int array, and fullPathType is the only string
     * parameter.
     */
    public static GenCtgCfpCatFullPaths[] getByCtrIdType (AustinContext ctx, int companyId, int catTreeId, String fullPathType, int versionId, int nextVersionId) throws com.ibm.ccd.common.error.AustinException
    {
        int aiParams[] = { companyId, catTreeId, versionId, nextVersionId };
        String asParams[] = { fullPathType };
        Object aoParams[] = null;
        String error = "Failed to execute 'getByCtrIdType' on 'GenCtgCfpCatFullPaths'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_GETBYCTRIDTYPE, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgCfpCatFullPaths[] res = (GenCtgCfpCatFullPaths[])q.execute(GenCtgCfpCatFullPathsTable.inst());
        return res;
    }
    /**
     * Adds fullPath to the string parameters of getByCtrIdType.
     */
    public static GenCtgCfpCatFullPaths[] getByCtrIdTypeFullPath (AustinContext ctx, int companyId, int catTreeId, String fullPathType, String fullPath, int versionId, int nextVersionId) throws com.ibm.ccd.common.error.AustinException
    {
        int aiParams[] = { companyId, catTreeId, versionId, nextVersionId };
        String asParams[] = { fullPathType, fullPath };
        Object aoParams[] = null;
        String error = "Failed to execute 'getByCtrIdTypeFullPath' on 'GenCtgCfpCatFullPaths'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_GETBYCTRIDTYPEFULLPATH, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgCfpCatFullPaths[] res = (GenCtgCfpCatFullPaths[])q.execute(GenCtgCfpCatFullPathsTable.inst());
        return res;
    }
    /**
     * Expects at most one row: more than one throws, and none returns null. No cat tree id is
     * passed, but the unique key includes cfp_cat_tree_id, so the same type, path and version ids
     * under two trees give two rows and therefore an exception.
     */
    public static GenCtgCfpCatFullPaths getByFullPath (AustinContext ctx, int companyId, String fullPathType, String fullPath, int versionId, int nextVersionId) throws com.ibm.ccd.common.error.AustinException
    {
        int aiParams[] = { companyId, versionId, nextVersionId };
        String asParams[] = { fullPathType, fullPath };
        Object aoParams[] = null;
        String error = "Failed to execute 'getByFullPath' on 'GenCtgCfpCatFullPaths'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CFP_CAT_FULL_PATHS_GETBYFULLPATH, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgCfpCatFullPaths[] res = (GenCtgCfpCatFullPaths[])q.execute(GenCtgCfpCatFullPathsTable.inst());

        if (res.length > 1)
        {
            throw new AustinException("Too many values returned by GenCtgCfpCatFullPaths.getByFullPath(...).");
        }
        else if (res.length == 1)
        {
           return res[0];
        }
        return null;
    }
}
