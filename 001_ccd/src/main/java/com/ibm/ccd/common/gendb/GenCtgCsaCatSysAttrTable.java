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
 * Table descriptor and row mapper for tctg_csa_cat_sys_attr. The static maps hold its DDL and
 * index layout, and the static methods run the named queries in QueryXML through one shared
 * instance.
 */
public class GenCtgCsaCatSysAttrTable
    implements IRsProcessor, IGenDBTable
{

    // Logger & tracer:
    private static Logger logger = Logger.getLogger(GenCtgCsaCatSysAttrTable.class
        .getName());

    // All index names in DB of this table (Uppercase):
    public static HashMap indexes = new HashMap();

    // List of index names of this table in creation order:
    public static ArrayList indexList = new ArrayList();

    // List of all table column names of this table in ordinal position:
    public static ArrayList tableColumns = new ArrayList();

    // Table info hash map
    public static HashMap tableInfo = new HashMap();

    // Index info hash map
    public static HashMap indexInfo = new HashMap();

    // table tCTG_CSA_CAT_SYS_ATTR Catalog Definition Start
    static
    {
        {
            // Column 'csa_company_id' of Table 'tCTG_CSA_CAT_SYS_ATTR'.
            HashMap colInfo = new HashMap();
            // Entries in tableColumns follow the column order of CREATE_STMT, and processRecord
            // reads the result columns by that same position (1 to 7).
            colInfo.put("NAME", "csa_company_id");
            colInfo.put("TYPE", "number");
            colInfo.put("LENGTH", "9");
            tableColumns.add(colInfo);
        }
        {
            // Column 'csa_cat_tree_id' of Table 'tCTG_CSA_CAT_SYS_ATTR'.
            HashMap colInfo = new HashMap();
            colInfo.put("NAME", "csa_cat_tree_id");
            colInfo.put("TYPE", "number");
            colInfo.put("LENGTH", "9");
            tableColumns.add(colInfo);
        }
        {
            // Column 'csa_category_id' of Table 'tCTG_CSA_CAT_SYS_ATTR'.
            HashMap colInfo = new HashMap();
            colInfo.put("NAME", "csa_category_id");
            colInfo.put("TYPE", "number");
            colInfo.put("LENGTH", "9");
            tableColumns.add(colInfo);
        }
        {
            // Column 'csa_name' of Table 'tCTG_CSA_CAT_SYS_ATTR'.
            HashMap colInfo = new HashMap();
            colInfo.put("NAME", "csa_name");
            colInfo.put("TYPE", "varchar2");
            colInfo.put("LENGTH", "100");
            tableColumns.add(colInfo);
        }
        {
            // Column 'csa_value' of Table 'tCTG_CSA_CAT_SYS_ATTR'.
            HashMap colInfo = new HashMap();
            colInfo.put("NAME", "csa_value");
            colInfo.put("TYPE", "varchar2");
            colInfo.put("LENGTH", "850");
            tableColumns.add(colInfo);
        }
        {
            // Column 'csa_version_id' of Table 'tCTG_CSA_CAT_SYS_ATTR'.
            HashMap colInfo = new HashMap();
            colInfo.put("NAME", "csa_version_id");
            colInfo.put("TYPE", "number");
            // "9, 0" is the precision and scale written into the DDL, so it is not a single
            // length.
            colInfo.put("LENGTH", "9, 0");
            tableColumns.add(colInfo);
        }
        {
            // Column 'csa_next_version_id' of Table 'tCTG_CSA_CAT_SYS_ATTR'.
            HashMap colInfo = new HashMap();
            colInfo.put("NAME", "csa_next_version_id");
            colInfo.put("TYPE", "number");
            colInfo.put("LENGTH", "9, 0");
            tableColumns.add(colInfo);
        }

        tableInfo
            .put(
                "DROP_STMT",
                 "\n drop table tctg_csa_cat_sys_attr cascade constraints;");

        // {0} is a placeholder left in the DDL for a storage clause to be filled in before it
        // runs; the same holds for the index create statements.
        tableInfo
            .put(
                "CREATE_STMT",
                 "\n create table tctg_csa_cat_sys_attr\n ( \n     csa_company_id                number(9),\n     csa_cat_tree_id               number(9),\n     csa_category_id               number(9),\n     csa_name                      varchar2(100),\n     csa_value                     varchar2(850),\n     csa_version_id                number(9, 0),\n     csa_next_version_id           number(9, 0)\n ) {0};\n \n ");

        // The synonym csa is dropped first so the create can be rerun; on a fresh schema the drop
        // fails because there is nothing to drop.
        tableInfo
            .put(
                "SYNONYM_STMT",
                 "\n drop synonym csa;\n create synonym csa for tctg_csa_cat_sys_attr;\n \n ");
    }

    // table tctg_csa_cat_sys_attr indexes(DB) definition start

    // indexes.put (name, List<string> columns)
    // indexInfo.put (index, hashmap of type/drop_stmt/create_stmt)
    static
    {
        {
            // Index 'ICTG_CSA_0'.
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();

            // Column 'csa_category_id'.
            indexColumns.add("CSA_CATEGORY_ID");
            // Column 'csa_next_version_id'.
            indexColumns.add("CSA_NEXT_VERSION_ID");
            // Column 'csa_version_id'.
            indexColumns.add("CSA_VERSION_ID");
            // Column 'csa_company_id'.
            indexColumns.add("CSA_COMPANY_ID");

            // The key in indexes, indexList and indexInfo must be the same uppercase name, because
            // the getters look it up by exact string.
            indexes.put("ICTG_CSA_0", indexColumns);
            indexList.add("ICTG_CSA_0");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_csa_0;");
            indexStructure
                .put(
                    "CREATE_STMT",
                     "create index ictg_csa_0 on tctg_csa_cat_sys_attr (\n         csa_category_id,\n         csa_next_version_id,\n         csa_version_id,\n         csa_company_id\n )\n {0};");
            indexInfo.put("ICTG_CSA_0", indexStructure);
        }
        {
            // Index 'ICTG_CSA_1'.
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();

            // Column 'csa_name'.
            indexColumns.add("CSA_NAME");
            // Column 'csa_value'.
            indexColumns.add("CSA_VALUE");
            // Column 'csa_next_version_id'.
            indexColumns.add("CSA_NEXT_VERSION_ID");
            // Column 'csa_version_id'.
            indexColumns.add("CSA_VERSION_ID");
            // Column 'csa_cat_tree_id'.
            indexColumns.add("CSA_CAT_TREE_ID");
            // Column 'csa_company_id'.
            indexColumns.add("CSA_COMPANY_ID");

            indexes.put("ICTG_CSA_1", indexColumns);
            indexList.add("ICTG_CSA_1");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_csa_1;");
            indexStructure
                .put(
                    "CREATE_STMT",
                     "create index ictg_csa_1 on tctg_csa_cat_sys_attr (\n         csa_name,\n         csa_value,\n         csa_next_version_id,\n         csa_version_id,\n         csa_cat_tree_id,\n         csa_company_id\n )\n {0};");
            indexInfo.put("ICTG_CSA_1", indexStructure);
        }
        {
            // Index 'ICTG_CSA_2'.
            ArrayList indexColumns = new ArrayList();
            HashMap indexStructure = new HashMap();

            // Column 'csa_cat_tree_id'.
            indexColumns.add("CSA_CAT_TREE_ID");
            // Column 'csa_name'.
            indexColumns.add("CSA_NAME");
            // Column 'csa_next_version_id'.
            indexColumns.add("CSA_NEXT_VERSION_ID");
            // Column 'csa_version_id'.
            indexColumns.add("CSA_VERSION_ID");

            indexes.put("ICTG_CSA_2", indexColumns);
            indexList.add("ICTG_CSA_2");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_csa_2;");
            indexStructure
                .put(
                    "CREATE_STMT",
                     "create index ictg_csa_2 on tctg_csa_cat_sys_attr (\n         csa_cat_tree_id,\n         csa_name,\n         csa_next_version_id,\n         csa_version_id\n )\n {0};");
            indexInfo.put("ICTG_CSA_2", indexStructure);
        }
    }

    // 'Private' variables for table tCTG_CSA_CAT_SYS_ATTR :

    // current allocated value in cache

    static final int UNSET_OWN_CURRENT_VALUE = -1;
    /**
     * m_currentValue and m_lastAllocatedValue begin unset at -1 and are not changed anywhere in
     * this class.
     */
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

    // last allocated value valid in DB

    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;

    // sequence increment value ( > 0 is incrementing, < 0 is decrementing)

    static final int SEQUENCE_INCREMENT = 1;

    /**
     * This must be an array of the entity type so that process returns GenCtgCsaCatSysAttr[]
     * rather than Object[].
     */
    private Object[] _arrayTypeObj = GenCtgCsaCatSysAttr.EMPTY_ARRAY;

    // AustinDBCrud variable defintion:
    private static GenCtgCsaCatSysAttrTable _inst = new GenCtgCsaCatSysAttrTable();

    // Constants to set default values if null is found in DB:

    public static int COMPANY_ID_DEFAULT_VALUE = -1;

    /**
     * These defaults are public and not final, so a change to them affects every row read
     * afterwards.
     */
    public static int CAT_TREE_ID_DEFAULT_VALUE = -1;

    public static int CATEGORY_ID_DEFAULT_VALUE = -1;

    public static String NAME_DEFAULT_VALUE = "";

    public static String VALUE_DEFAULT_VALUE = "";

    public static int VERSION_ID_DEFAULT_VALUE = -1;

    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    public String getTableName()
    {
        return "tctg_csa_cat_sys_attr";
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
     * Returns null for an index name that is not known; the name must match the uppercase key.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("TYPE");
        }
        return null;
    }

    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // Unknown indexes and NON_UNIQUE_INDEX both give false.
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    public ArrayList getIndexColumns(String indexName)
    {
        // Returns null when the index name is not known.
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
        {
            return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * Returns class instance, this method is intended for use in DB-API calls
     * 
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Process DB results row by row and return an array of entities
     * 
     * @param ctx
     * @param rs
     * @return array of entities read from the result set
     * @throws AustinException
     * @throws SQLException
     */
    public Object process(
                    AustinContext ctx, ResultSet rs )
        throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        Object res;
        Object o;
        int i = 0;
        // beginIteration and endIteration bracket the row loop. If next or processRecord throws,
        // endIteration is not reached.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        // The counter i is advanced for every row but is not read afterwards; rows for which
        // processRecord returns null are left out of the result.
        for (; rs.next();)
        {
            ++i;
            o = processRecord(ctx, rs);
            if (null != o)
            {
                results.add(o);
            }
        }
        // toArray with a typed empty array makes the result a GenCtgCsaCatSysAttr[], which the
        // query helpers below rely on when they cast the return of execute. An empty result set
        // gives an empty array, not null.
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Process DB result row and return corresponding entity
     * 
     * @param ctx
     * @param rs
     * @return entity for the current row, with defaults for null columns
     * @throws AustinException
     * @throws SQLException
     */
    public static GenCtgCsaCatSysAttr processRecord(
                    AustinContext ctx, ResultSet rs )
        throws AustinException, SQLException
    {
        String strVal;
        int intVal = 0;
        // A NULL column cannot be told from a real 0 by getInt alone, so wasNull is checked only
        // when 0 comes back; a NULL int column becomes its -1 default and a NULL string becomes
        // "". The ternary is read left to right, so each wasNull refers to the getInt just before
        // it. For example, a NULL csa_version_id gives -1, while a stored 0 stays 0.
        GenCtgCsaCatSysAttr rowValue = new GenCtgCsaCatSysAttr(

                        (((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE
                                                                        : intVal)
                                                       : intVal),

                        (((intVal = rs.getInt(2)) == 0) ? (rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE
                                                                        : intVal)
                                                       : intVal),

                        (((intVal = rs.getInt(3)) == 0) ? (rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE
                                                                        : intVal)
                                                       : intVal),

                        (((strVal = rs.getString(4)) == null) ? (NAME_DEFAULT_VALUE)
                                                             : strVal),

                        (((strVal = rs.getString(5)) == null) ? (VALUE_DEFAULT_VALUE)
                                                             : strVal),

                        (((intVal = rs.getInt(6)) == 0) ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE
                                                                        : intVal)
                                                       : intVal),

                        (((intVal = rs.getInt(7)) == 0) ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE
                                                                        : intVal)
                                                       : intVal));

        return rowValue;
    }

    /**
     * Executer dynamic query and return array of result entities
     * 
     * @param ctx
     * @param query
     *            the query string
     * @return array of entities on matched query
     */
    public static GenCtgCsaCatSysAttr[] execDynQuery(
                    AustinContext ctx, String query )
        throws AustinException
    {
        // The cast holds only if the query returns the columns of this table in its column order,
        // because process maps each row by position.
        return (GenCtgCsaCatSysAttr[])ctx.getDBContext().newQuery(query).execute(
                        inst());
    }

    /**
     * Inserting new instance into DB table
     * 
     * @param argVal
     *            entity instance to be inserted
     * @throws AustinException
     */
    public static int insert( AustinContext ctx, GenCtgCsaCatSysAttr argVal )
        throws AustinException
    {
        GenCtgCsaCatSysAttr value = argVal;
        final String error = "Failed to insert 'GenCtgCsaCatSysAttr' object.";
        // The number and order of entries in each array must match the parameters of the named
        // insert query; the ints go in order company, tree, category, version, next version, and
        // the strings in order name, value.
        int[] aiParams = new int[5];
        String[] asParams = new String[2];
        Object[] aoParams = null;

        aiParams[0] = value.getCompanyId();

        aiParams[1] = value.getCatTreeId();

        aiParams[2] = value.getCategoryId();

        aiParams[3] = value.getVersionId();

        aiParams[4] = value.getNextVersionId();

        asParams[0] = value.getName();

        asParams[1] = value.getValue();

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(
                        QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_INSERT, aiParams,
                        asParams, aoParams, error);

        // An insert that reports no rows changed is raised as an exception, so the caller never
        // gets 0 back. The delete methods below return 0 without raising.
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }

    /**
     * Deletes rows matching the given ids and versions from DB table
     * 
     * @param companyId
     * @param categoryId
     * @param versionId
     * @param nextVersionId
     * @return number of updated DB rows
     * @throws AustinException
     */
    public static int delByIdVersion( AustinContext ctx, final int companyId,
                    final int categoryId, final int versionId,
                    final int nextVersionId )
        throws AustinException
    {
        int[] aiParams = new int[4];
        String[] asParams = null;
        Object[] aoParams = null;

        aiParams[0] = companyId;

        aiParams[1] = categoryId;

        aiParams[2] = versionId;

        aiParams[3] = nextVersionId;

        final String error = "Failed to execute 'delByIdVersion' on 'GenCtgCsaCatSysAttr'.";
        int resUpd = ctx.getDBContext().executeUpdate(
                        QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_DELBYIDVERSION,
                        aiParams, asParams, aoParams, error);

        return resUpd;
    }

    /**
     * Deletes rows matching the given ids and next version from DB table
     * 
     * @param companyId
     * @param categoryId
     * @param nextVersionId
     * @return number of updated DB rows
     * @throws AustinException
     */
    public static int delByIdNextVersion( AustinContext ctx,
                    final int companyId, final int categoryId,
                    final int nextVersionId )
        throws AustinException
    {
        int[] aiParams = new int[3];
        String[] asParams = null;
        Object[] aoParams = null;

        aiParams[0] = companyId;

        aiParams[1] = categoryId;

        aiParams[2] = nextVersionId;

        final String error = "Failed to execute 'delByIdNextVersion' on 'GenCtgCsaCatSysAttr'.";
        int resUpd = ctx.getDBContext().executeUpdate(
                        QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_DELBYIDNEXTVERSION,
                        aiParams, asParams, aoParams, error);

        return resUpd;
    }

    /**
     * Deletes rows of the given category from DB table
     * 
     * @param companyId
     * @param categoryId
     * @return number of updated DB rows
     * @throws AustinException
     */
    public static int delByCategoryId( AustinContext ctx, final int companyId,
                    final int categoryId )
        throws AustinException
    {
        int[] aiParams = new int[2];
        String[] asParams = null;
        Object[] aoParams = null;

        aiParams[0] = companyId;

        aiParams[1] = categoryId;

        final String error = "Failed to execute 'delByCategoryId' on 'GenCtgCsaCatSysAttr'.";
        int resUpd = ctx.getDBContext().executeUpdate(
                        QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_DELBYCATEGORYID,
                        aiParams, asParams, aoParams, error);

        return resUpd;
    }

    /**
     * Deletes rows of the given category tree from DB table
     * 
     * @param companyId
     * @param catTreeId
     * @return number of updated DB rows
     * @throws AustinException
     */
    public static int delByCatTreeId( AustinContext ctx, final int companyId,
                    final int catTreeId )
        throws AustinException
    {
        int[] aiParams = new int[2];
        String[] asParams = null;
        Object[] aoParams = null;

        aiParams[0] = companyId;

        aiParams[1] = catTreeId;

        final String error = "Failed to execute 'delByCatTreeId' on 'GenCtgCsaCatSysAttr'.";
        int resUpd = ctx.getDBContext().executeUpdate(
                        QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_DELBYCATTREEID,
                        aiParams, asParams, aoParams, error);

        return resUpd;
    }

    /**
     * Find entities matching query
     * 
     * @param companyId
     * @param categoryId
     * @param versionId
     * @param nextVersionId
     * @return array of entities on matched query
     * @throws AustinException
     */
    public static GenCtgCsaCatSysAttr[] getByCategoryId( AustinContext ctx,
                    final int companyId, final int categoryId,
                    final int versionId, final int nextVersionId )
        throws AustinException
    {
        int[] aiParams = new int[4];
        String[] asParams = null;
        Object[] aoParams = null;

        aiParams[0] = companyId;

        aiParams[1] = categoryId;

        aiParams[2] = versionId;

        aiParams[3] = nextVersionId;

        IQuery q = null;
        final String error = "Failed to execute 'getByCategoryId' on 'GenCtgCsaCatSysAttr'.";
        q = ctx.getDBContext().newQuery(
                        QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_GETBYCATEGORYID,
                        aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgCsaCatSysAttr[] res = (GenCtgCsaCatSysAttr[])q.execute(inst());

        return res;
    }

    /**
     * Find entities matching query
     * 
     * @param companyId
     * @param catTreeId
     * @param versionId
     * @param nextVersionId
     * @return array of entities on matched query
     * @throws AustinException
     */
    public static GenCtgCsaCatSysAttr[] getByCategoryTreeId( AustinContext ctx,
                    final int companyId, final int catTreeId,
                    final int versionId, final int nextVersionId )
        throws AustinException
    {
        int[] aiParams = new int[4];
        String[] asParams = null;
        Object[] aoParams = null;

        aiParams[0] = companyId;

        aiParams[1] = catTreeId;

        aiParams[2] = versionId;

        aiParams[3] = nextVersionId;

        IQuery q = null;
        final String error = "Failed to execute 'getByCategoryTreeId' on 'GenCtgCsaCatSysAttr'.";
        q = ctx.getDBContext().newQuery(
                        QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_GETBYCATEGORYTREEID,
                        aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgCsaCatSysAttr[] res = (GenCtgCsaCatSysAttr[])q.execute(inst());

        return res;
    }

    /**
     * Find entities matching query
     * 
     * @param companyId
     * @param catTreeId
     * @param name
     * @param versionId
     * @param nextVersionId
     * @return array of entities on matched query
     * @throws AustinException
     */
    public static GenCtgCsaCatSysAttr[] getByCtrIdName( AustinContext ctx,
                    final int companyId, final int catTreeId, final String name,
                    final int versionId, final int nextVersionId )
        throws AustinException
    {

        // The name is not placed among the int parameters; it is passed on its own in the string
        // array.
        int[] aiParams = new int[4];
        String[] asParams = new String[1];
        Object[] aoParams = null;

        aiParams[0] = companyId;

        aiParams[1] = catTreeId;

        aiParams[2] = versionId;

        aiParams[3] = nextVersionId;

        asParams[0] = name;

        IQuery q = null;
        final String error = "Failed to execute 'getByCtrIdName' on 'GenCtgCsaCatSysAttr'.";
        q = ctx.getDBContext().newQuery(
                        QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_GETBYCTRIDNAME,
                        aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgCsaCatSysAttr[] res = (GenCtgCsaCatSysAttr[])q.execute(inst());

        return res;
    }

    /**
     * Find entities matching query
     * 
     * @param companyId
     * @param catTreeId
     * @param name
     * @param value
     * @param versionId
     * @param nextVersionId
     * @return array of entities on matched query
     * @throws AustinException
     */
    public static GenCtgCsaCatSysAttr[] getByCtrIdNameValue( AustinContext ctx,
                    final int companyId, final int catTreeId, final String name,
                    final String value, final int versionId,
                    final int nextVersionId )
        throws AustinException
    {

        int[] aiParams = new int[4];
        String[] asParams = new String[2];
        Object[] aoParams = null;

        aiParams[0] = companyId;

        aiParams[1] = catTreeId;

        aiParams[2] = versionId;

        aiParams[3] = nextVersionId;

        asParams[0] = name;

        asParams[1] = value;

        IQuery q = null;
        final String error = "Failed to execute 'getByCtrIdNameValue' on 'GenCtgCsaCatSysAttr'.";
        q = ctx.getDBContext().newQuery(
                        QueryXML.GEN_CTG_CSA_CAT_SYS_ATTR_GETBYCTRIDNAMEVALUE,
                        aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgCsaCatSysAttr[] res = (GenCtgCsaCatSysAttr[])q.execute(inst());

        return res;
    }

}
