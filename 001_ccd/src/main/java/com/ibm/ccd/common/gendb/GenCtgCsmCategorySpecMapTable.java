/*
 * Holds the schema description of the tctg_csm_category_spec_map table and reads and writes its
 * rows. A static block runs once at class load and fills shared static collections: column
 * metadata, drop, create and synonym DDL, and six index definitions. The getters hand out those
 * same objects. A single shared instance acts as the result-set processor: each row becomes a
 * GenCtgCsmCategorySpecMap through processRecord, and the rows come back as a typed array. Insert,
 * delete and lookup methods bind int parameters positionally to named QueryXML statements and run
 * them through the context's database access.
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
 * Table 'TCTG_CSM_CATEGORY_SPEC_MAP' gendbtable implementation.
 *
 * This table maps a spec to a category via a given catalog.
 *
 * For example, the table may contain the following records:

   catalog id   spec_id   category_id
     10           20         35
     11           20         36
     15           20         37

   In the above example, a single specification is mapped to multiple categories in different catalogs.

   Multiple specifications can also be mapped to a single category in the same catalog:

   catalog id   spec_id   category_id
     10           20         35
     10           21         35
     10           22         35
 */
public class GenCtgCsmCategorySpecMapTable implements
IRsProcessor, IGenDBTable {
	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger
			.getLogger(GenCtgCsmCategorySpecMapTable.class.getName());

	// This list is a list of indexes for tctg_csm_category_spec_map.
	// each index is associated with an arraylist that has the columns for the index name.
	static public HashMap indexes = new HashMap();

	/**
	 * Names of the indexes in the order the static block defines them, ICTG_CSM_0 through
	 * ICTG_CSM_5, giving callers a stable iteration order that the indexes HashMap does not have.
	 */
	static public ArrayList indexList = new ArrayList();

	/**
	 * One HashMap per column, in the same order as the CREATE_STMT column list; LENGTH is kept as
	 * a text precision, either "9" or "9, 0", not as a number.
	 */
	static public ArrayList tableColumns = new ArrayList();

	/**
	 * Keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT; getDropSql, getCreateSql and getSynonymSql
	 * read these keys.
	 */
	static public HashMap tableInfo = new HashMap();

	/**
	 * Maps each index name to its own HashMap holding TYPE, DROP_STMT and CREATE_STMT; the
	 * per-index getters return null for any name not put here.
	 */
	static public HashMap indexInfo = new HashMap();
	/**
	 * Runs once when the class is initialised, textually before _inst is created, so every
	 * collection is filled before the singleton or any getter can be used.
	 */
	static
	{
		// array of hashmaps. Each hashmap contains the name and type of a column.
		HashMap column = new HashMap();
		column.put("NAME", "csm_company_id" );
		column.put("TYPE", "number");
		column.put("LENGTH", "9");
		tableColumns.add(column);

		column = new HashMap();
		column.put("NAME", "csm_cat_tree_id" );
		column.put("TYPE", "number");
		column.put("LENGTH", "9");
		tableColumns.add(column);

		column = new HashMap();
		column.put("NAME", "csm_category_id" );
		column.put("TYPE", "number");
		column.put("LENGTH", "9");
		tableColumns.add(column);

		column = new HashMap();
		column.put("NAME", "csm_spec_id" );
		column.put("TYPE", "number");
		column.put("LENGTH", "9");
		tableColumns.add(column);

		column = new HashMap();
		column.put("NAME", "csm_filter_catalog_id" );
		column.put("TYPE", "number");
		column.put("LENGTH", "9");
		tableColumns.add(column);

		column = new HashMap();
		column.put("NAME", "csm_version_id" );
		column.put("TYPE", "number");
		column.put("LENGTH", "9, 0");
		tableColumns.add(column);

		column = new HashMap();
		column.put("NAME", "csm_next_version_id" );
		column.put("TYPE", "number");
		column.put("LENGTH", "9, 0");
		tableColumns.add(column);

		tableInfo.put("DROP_STMT","\n drop table tctg_csm_category_spec_map cascade constraints;");
		// The trailing {0} is left in the stored text; nothing in this class substitutes it, so
		// whoever runs this statement must fill or remove it first.
		tableInfo.put("CREATE_STMT","\n create table tctg_csm_category_spec_map\n ( \n     csm_company_id                number(9),\n     csm_cat_tree_id               number(9),\n     csm_category_id               number(9),\n     csm_spec_id                   number(9),\n     csm_filter_catalog_id         number(9),\n     csm_version_id                number(9, 0),\n     csm_next_version_id           number(9, 0)\n ) {0};\n \n ");
		// Drops the csm synonym before recreating it, so the same script can be run again to point
		// the synonym at this table.
		tableInfo.put("SYNONYM_STMT","\n drop synonym csm;\n create synonym csm for tctg_csm_category_spec_map;\n \n ");

		// index tctg_csm_category_spec_map(csm_company_id)
		ArrayList indexColumnList = new ArrayList();
		// A fresh map and column list are made for each index; reusing one object would make every
		// index entry share and overwrite the same data.
		HashMap index = new HashMap();
		// Column names in index lists are upper case while the DDL uses lower case, so comparisons
		// against these lists must match case accordingly.
		indexColumnList.add("CSM_COMPANY_ID");
		indexes.put("ICTG_CSM_0", indexColumnList);
		indexList.add("ICTG_CSM_0");
		index.put("TYPE","NON_UNIQUE_INDEX");
		index.put("DROP_STMT","drop index ictg_csm_0;");
		index.put("CREATE_STMT","create index ictg_csm_0 on tctg_csm_category_spec_map (\n         csm_company_id\n )\n {0};");
		indexInfo.put("ICTG_CSM_0", index);

		// index tctg_csm_category_spec_map(csm_spec_id, csm_next_version_id, csm_version_id, csm_company_id, csm_cat_tree_id, csm_filter_catalog_id)
		indexColumnList = new ArrayList();
		// New objects again for this index; indexes and indexInfo keep references to the ones
		// built for ICTG_CSM_0.
		index = new HashMap();
		indexColumnList.add("CSM_SPEC_ID");
		indexColumnList.add("CSM_NEXT_VERSION_ID");
		indexColumnList.add("CSM_VERSION_ID");
		indexColumnList.add("CSM_COMPANY_ID");
		indexColumnList.add("CSM_CAT_TREE_ID");
		indexColumnList.add("CSM_FILTER_CATALOG_ID");
		indexes.put("ICTG_CSM_1", indexColumnList);
		indexList.add("ICTG_CSM_1");
		index.put("TYPE","NON_UNIQUE_INDEX");
		index.put("DROP_STMT","drop index ictg_csm_1;");
		index.put("CREATE_STMT","create index ictg_csm_1 on tctg_csm_category_spec_map (\n         csm_spec_id,\n         csm_next_version_id,\n         csm_version_id,\n         csm_company_id,\n         csm_cat_tree_id,\n         csm_filter_catalog_id\n )\n {0};");
		indexInfo.put("ICTG_CSM_1", index);

		// index tctg_csm_category_spec_map(csm_filter_catalog_id, csm_next_version_id, csm_version_id, csm_company_id, csm_spec_id)
		indexColumnList = new ArrayList();
		index = new HashMap();
		indexColumnList.add("CSM_FILTER_CATALOG_ID");
		indexColumnList.add("CSM_NEXT_VERSION_ID");
		indexColumnList.add("CSM_VERSION_ID");
		indexColumnList.add("CSM_COMPANY_ID");
		indexColumnList.add("CSM_SPEC_ID");
		indexes.put("ICTG_CSM_2", indexColumnList);
		indexList.add("ICTG_CSM_2");
		index.put("TYPE","NON_UNIQUE_INDEX");
		index.put("DROP_STMT","drop index ictg_csm_2;");
		index.put("CREATE_STMT","create index ictg_csm_2 on tctg_csm_category_spec_map (\n         csm_filter_catalog_id,\n         csm_next_version_id,\n         csm_version_id,\n         csm_company_id,\n         csm_spec_id\n )\n {0};");
		indexInfo.put("ICTG_CSM_2", index);

		// index tctg_csm_category_spec_map(csm_cat_tree_id, csm_next_version_id, csm_version_id, csm_filter_catalog_id, csm_company_id,
		// csm_spec_id)
		indexColumnList = new ArrayList();
		index = new HashMap();
		indexColumnList.add("CSM_CAT_TREE_ID");
		indexColumnList.add("CSM_NEXT_VERSION_ID");
		indexColumnList.add("CSM_VERSION_ID");
		indexColumnList.add("CSM_FILTER_CATALOG_ID");
		indexColumnList.add("CSM_COMPANY_ID");
		indexColumnList.add("CSM_SPEC_ID");
		indexes.put("ICTG_CSM_3", indexColumnList);
		indexList.add("ICTG_CSM_3");
		index.put("TYPE","NON_UNIQUE_INDEX");
		index.put("DROP_STMT","drop index ictg_csm_3;");
		index.put("CREATE_STMT","create index ictg_csm_3 on tctg_csm_category_spec_map (\n         csm_cat_tree_id,\n         csm_next_version_id,\n         csm_version_id,\n         csm_filter_catalog_id,\n         csm_company_id,\n         csm_spec_id\n )\n {0};");
		indexInfo.put("ICTG_CSM_3", index);

		// index tctg_csm_category_spec_map(csm_category_id, csm_next_version_id, csm_version_id,
		// csm_filter_catalog_id, csm_company_id, csm_spec_id)
		indexColumnList = new ArrayList();
		index = new HashMap();
		indexColumnList.add("CSM_CATEGORY_ID");
		indexColumnList.add("CSM_NEXT_VERSION_ID");
		indexColumnList.add("CSM_VERSION_ID");
		indexColumnList.add("CSM_FILTER_CATALOG_ID");
		indexColumnList.add("CSM_COMPANY_ID");
		indexColumnList.add("CSM_SPEC_ID");
		indexes.put("ICTG_CSM_4", indexColumnList);
		indexList.add("ICTG_CSM_4");
		index.put("TYPE","NON_UNIQUE_INDEX");
		index.put("DROP_STMT","drop index ictg_csm_4;");
		index.put("CREATE_STMT","create index ictg_csm_4 on tctg_csm_category_spec_map (\n         csm_category_id,\n         csm_next_version_id,\n         csm_version_id,\n         csm_filter_catalog_id,\n         csm_company_id,\n         csm_spec_id\n )\n {0};");
		indexInfo.put("ICTG_CSM_4", index);

		// index tctg_csm_category_spec_map(csm_category_id, csm_version_id, csm_next_version_id, csm_company_id)
		indexColumnList = new ArrayList();
		// Unlike ICTG_CSM_4, this index puts csm_version_id ahead of csm_next_version_id and
		// covers only four columns.
		index = new HashMap();
		indexColumnList.add("CSM_CATEGORY_ID");
		indexColumnList.add("CSM_VERSION_ID");
		indexColumnList.add("CSM_NEXT_VERSION_ID");
		indexColumnList.add("CSM_COMPANY_ID");
		indexes.put("ICTG_CSM_5", indexColumnList);
		indexList.add("ICTG_CSM_5");
		index.put("TYPE","NON_UNIQUE_INDEX");
		index.put("DROP_STMT","drop index ictg_csm_5;");
		index.put("CREATE_STMT","create index ictg_csm_5 on tctg_csm_category_spec_map (\n         csm_category_id,\n         csm_version_id,\n         csm_next_version_id,\n         csm_company_id\n )\n {0};");
		indexInfo.put("ICTG_CSM_5", index);
	}

    /**
     * Lower-case name matching the one used in the DROP and CREATE statements.
     */
    public java.lang.String getTableName()
    {
        return "tctg_csm_category_spec_map";
    }


    /**
     * Returns the shared static list itself, so any change a caller makes to it is seen by every
     * other caller.
     */
    public java.util.ArrayList getColumns()
    {
        return tableColumns;
    }


    /**
     * Same shared map as the indexes field; getIndexColumns reads through this method, so an
     * override here also changes what getIndexColumns returns.
     */
    public java.util.HashMap getIndexes()
    {
        return indexes;
    }

    public java.util.ArrayList getIndexList()
    {
        return indexList;
    }

    /**
     * Returns null when indexName was not defined in the static block; names are matched exactly,
     * e.g. "ICTG_CSM_0" is found but "ictg_csm_0" is not.
     */
    public java.lang.String getIndexType(java.lang.String indexName)
    {
    	HashMap index = (HashMap) indexInfo.get(indexName);
    	if (null != index)
    	    return (String) index.get("TYPE");
    	else
    	    return null;
    }

    /**
     * Every index defined here has TYPE NON_UNIQUE_INDEX, so this returns false for ICTG_CSM_0 to
     * ICTG_CSM_5; an unknown name gives a null type, and the literal-first equals calls also yield
     * false.
     */
    public boolean isIndexUnique(java.lang.String indexName)
    {
    	String type = getIndexType(indexName);
    	return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    public java.util.ArrayList getIndexColumns(java.lang.String indexName)
    {
        // Null for an unknown index name; otherwise the shared column list, in index key order.
        return (java.util.ArrayList) getIndexes().get(indexName);
    }

    public java.lang.String getDropSql()
    {
	// tableInfo is public and not final, so this check returns null rather than throwing if it has
	// been set to null.
	if (null != tableInfo)
            return(String) tableInfo.get("DROP_STMT");
	else
    	    return null;
    }

    public java.lang.String getCreateSql()
    {
	// The returned text still contains the {0} placeholder.
	if (null != tableInfo)
            return(String) tableInfo.get("CREATE_STMT");
	else
    	    return null;
    }

    public java.lang.String getSynonymSql()
    {
	if (null != tableInfo)
            return(String) tableInfo.get("SYNONYM_STMT");
	else
    	    return null;
    }

    public java.lang.String getIndexDropSql(java.lang.String indexName)
    {
    	// Unknown index names yield null instead of an exception.
    	HashMap index = (HashMap) indexInfo.get(indexName);
    	if (null != index)
    	    return (String) index.get("DROP_STMT");
    	else
    	    return null;
    }

    public java.lang.String getIndexCreateSql(java.lang.String indexName)
    {
    	// Like the table CREATE_STMT, the returned text ends with an unfilled {0} placeholder.
    	HashMap index = (HashMap) indexInfo.get(indexName);
    	if (null != index)
    	    return (String) index.get("CREATE_STMT");
    	else
    	    return null;
    }

    /**
     * Get an instance of this IRsProcessor.
     */
    public static IRsProcessor inst()
    {
    	// One instance is shared by every query in this class; process keeps its working data in
    	// locals, and _arrayTypeObj is only read.
    	return _inst;
    }

    /**
     * Implementation of the processor.
     *
     * @param ctx - AustinContext (austin environment).
     * @param rs - java.sql.ResultSet (data to process).
     * @return java.lang.Object (an array of objects).
     * 
     * @throws com.ibm.ccd.common.error.AustinException (failure during processing).
     * @throws java.sql.SQLException (sql error).
     */
    public java.lang.Object process(com.ibm.ccd.common.context.AustinContext ctx, java.sql.ResultSet rs) throws com.ibm.ccd.common.error.AustinException,java.sql.SQLException
    {
    	// Rows are gathered in a growable list because the row count is not known until the result
    	// set is exhausted.
    	java.util.ArrayList results = new ArrayList();
    	java.lang.Object res = null;
    	java.lang.Object rowValue = null;
    	int nRows = 0;

    	// Marks the start of result-set reading in the context's performance log; endIteration
    	// below closes it once every row has been read.
    	ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

    	// Reads rows in the order the query returned them; rs.next() returning false on the first
    	// call means an empty result.
    	while(rs.next())
    	{
    	    nRows++;
            rowValue = processRecord(ctx, rs);
            // A row is added only when processRecord returns non-null.
            if (null != rowValue)
            {
                results.add(rowValue);
            }
        }
    	
    	// toArray gives the new array the runtime type of _arrayTypeObj, which is what lets
    	// callers cast the result to GenCtgCsmCategorySpecMap[]; with zero rows it still returns
    	// an array, never null.
    	res = results.toArray(_arrayTypeObj);
    	ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    	
    	return res;
    }

    /**
     * Gives the element type of the array returned by process.
     */
    private java.lang.Object[] _arrayTypeObj = GenCtgCsmCategorySpecMap.EMPTY_ARRAY;
    /**
     * Created after the static block above has already filled the metadata collections.
     */
    private static GenCtgCsmCategorySpecMapTable _inst = new GenCtgCsmCategorySpecMapTable();


    /**
     * Processes a resultset row into a GenCtgCsmCategorySpecMap record.
     *
     * @param ctx - AustinContext (austin environment).
     * @param rs - java.sql.ResultSet (resultset positioned on the row to read).
     * @return GenCtgCsmCategorySpecMap (the record of the current row).
     * 
     * @throws com.ibm.ccd.common.error.AustinException (error during binding, or any other austin error considered unrecoverable).
     * @throws java.sql.SQLException (sql error).
     */
    public static com.ibm.ccd.common.gendb.GenCtgCsmCategorySpecMap
    processRecord(com.ibm.ccd.common.context.AustinContext ctx, java.sql.ResultSet rs) throws com.ibm.ccd.common.error.AustinException,java.sql.SQLException
    {
        // Reads the seven columns by position, so the query's select list must return companyId,
        // catTreeId, categoryId, specId, filterCatalogId, versionId, nextVersionId in exactly that
        // order.
        GenCtgCsmCategorySpecMap rowValue = null;
        // getInt returns 0 for SQL NULL, so each column stores into intVal and calls wasNull right
        // after, before the next column is read. For example, NULL gives 0, then wasNull is true,
        // giving -1; a stored 0 gives 0 with wasNull false, keeping 0; a stored 42 skips wasNull
        // and keeps 42.
        int intVal = 0;

        // null columns get the respective default value
    	rowValue = new GenCtgCsmCategorySpecMap(
        ((0 == (intVal = rs.getInt(1))) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : (intVal)), // companyId
        ((0 == (intVal = rs.getInt(2))) ? (rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : intVal) : (intVal)), // catTreeId
        ((0 == (intVal = rs.getInt(3))) ? (rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE : intVal) : (intVal)), // categoryId
        ((0 == (intVal = rs.getInt(4))) ? (rs.wasNull() ? SPEC_ID_DEFAULT_VALUE : intVal) : (intVal)), // specId
        ((0 == (intVal = rs.getInt(5))) ? (rs.wasNull() ? FILTER_CATALOG_ID_DEFAULT_VALUE : intVal) : (intVal)), // filterCatalogId
        ((0 == (intVal = rs.getInt(6))) ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : (intVal)), // versionId
        ((0 == (intVal = rs.getInt(7))) ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : (intVal))); // nextVersionId
        // Always a new object, never null.
        return rowValue;
    }

    /**
     * Values used for null columns when reading records.
     */
    static public int COMPANY_ID_DEFAULT_VALUE = -1;
	/**
	 * These are public and not final, so changing one alters what every later read maps a NULL
	 * column to; records already read keep the value they got.
	 */
	static public int CAT_TREE_ID_DEFAULT_VALUE = -1;
	static public int CATEGORY_ID_DEFAULT_VALUE = -1;
	static public int SPEC_ID_DEFAULT_VALUE = -1;
	static public int FILTER_CATALOG_ID_DEFAULT_VALUE = -1;
	static public int VERSION_ID_DEFAULT_VALUE = -1;
	static public int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    /**
     * Executes a dynamic query, and treats the result as if it was GenCtgCsmCategorySpecMap's.
     *
     * @param ctx - AustinContext (austin environment).
     * @param query - java.lang.String (sql query string).
     * @return GenCtgCsmCategorySpecMap[] (executed result set)
     * 
     * @throws com.ibm.ccd.common.error.AustinException (an error occured).
     */
    static public GenCtgCsmCategorySpecMap[] execDynQuery(AustinContext ctx, String query) 
        throws com.ibm.ccd.common.error.AustinException
    {                              
        // The query text is used as given; its select list must follow the seven-column positional
        // layout that processRecord expects.
        IQuery q = ctx.getDBContext().newQuery(query);
	    // execute hands the result set to the shared processor, whose process method builds the
	    // typed array that makes this cast succeed.
	    GenCtgCsmCategorySpecMap[] res = (GenCtgCsmCategorySpecMap[]) q.execute(inst());
	    return res;
    }
    /**
     * Inserts an 'GenCtgCsmCategorySpecMap' into the respective table.
     *
     * @param ctx - AustinContext (austin environment).
     * @param argVal - GenCtgCsmCategorySpecMap (data value to use).
     * @return int (number of records affected.)
     * 
     * @throws com.ibm.ccd.common.error.AustinException (an error occured).
     */
    public static int insert(com.ibm.ccd.common.context.AustinContext ctx, com.ibm.ccd.common.gendb.GenCtgCsmCategorySpecMap argVal) throws com.ibm.ccd.common.error.AustinException
    {
    	int resUpd = 0;
    	com.ibm.ccd.common.gendb.GenCtgCsmCategorySpecMap value = argVal;
        String error = "Failed to insert 'GenCtgCsmCategorySpecMap' object.";
        // Values are bound in column order; the insert statement's placeholders must follow this
        // same order.
        int[] aiParams = new int[]{value.getCompanyId(),
        value.getCatTreeId(),
        value.getCategoryId(),
        value.getSpecId(),
        value.getFilterCatalogId(),
        value.getVersionId(),
        value.getNextVersionId()};
        // All seven columns are int, so no string or object parameters are passed.
        String[] asParams = null;
        Object[] aoParams = null;
        // The same message is passed to executeUpdate and reused below if no row was inserted.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_INSERT,
                                                  aiParams,
                                                  asParams,
                                                  aoParams,
                                                  error);
        // Zero affected rows is treated as a failure here, unlike the delete methods, which return
        // 0 without throwing.
        if (0 == resUpd)
        	throw new com.ibm.ccd.common.error.AustinException(error);
        return resUpd;
    }

    /**
     * Deletes every mapping row for one filter catalog within a company and returns the row count,
     * 0 when nothing matched; the parameters are bound in the order catalog, company.
     */
    public static int delByCatalog(com.ibm.ccd.common.context.AustinContext ctx, int filterCatalogId, int companyId) throws com.ibm.ccd.common.error.AustinException
    {
        // Order here must match the placeholders of the DELBYCATALOG statement.
        int[] aiParams = new int[]{filterCatalogId,
        companyId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByCatalog' on 'GenCtgCsmCategorySpecMap'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_DELBYCATALOG,
                                                      aiParams,
                                                      asParams,
                                                      aoParams,
                                                      error);
        return resUpd;
    }

    /**
     * Same pattern as delByCatalog, keyed by category tree then company; a count of 0 is returned,
     * not raised.
     */
    public static int delByCategoryTree(com.ibm.ccd.common.context.AustinContext ctx, int catTreeId, int companyId) throws com.ibm.ccd.common.error.AustinException
    {
        int[] aiParams = new int[]{catTreeId,
        companyId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByCategoryTree' on 'GenCtgCsmCategorySpecMap'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_DELBYCATEGORYTREE,
                                                      aiParams,
                                                      asParams,
                                                      aoParams,
                                                      error);
        return resUpd;
    }

    /**
     * Removes the rows for one category in a company and returns how many went; no match gives 0
     * without an exception.
     */
    public static int delByCategory(com.ibm.ccd.common.context.AustinContext ctx, int categoryId, int companyId) throws com.ibm.ccd.common.error.AustinException
    {
        int[] aiParams = new int[]{categoryId,
        companyId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByCategory' on 'GenCtgCsmCategorySpecMap'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_DELBYCATEGORY,
                                                      aiParams,
                                                      asParams,
                                                      aoParams,
                                                      error);
        return resUpd;
    }

    /**
     * Takes four parameters bound as company, category, version, next version; note that the
     * company comes first here, unlike the three deletes above.
     */
    public static int delByIdVersion(com.ibm.ccd.common.context.AustinContext ctx, int companyId, int categoryId, int versionId, int nextVersionId) throws com.ibm.ccd.common.error.AustinException
    {
        int[] aiParams = new int[]{companyId,
        categoryId,
        versionId,
        nextVersionId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByIdVersion' on 'GenCtgCsmCategorySpecMap'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_DELBYIDVERSION,
                                                      aiParams,
                                                      asParams,
                                                      aoParams,
                                                      error);
        return resUpd;
    }

    /**
     * Same as delByIdVersion without the version parameter, binding company, category, next
     * version in that order.
     */
    public static int delByIdNextVersion(com.ibm.ccd.common.context.AustinContext ctx, int companyId, int categoryId, int nextVersionId) throws com.ibm.ccd.common.error.AustinException
    {
        int[] aiParams = new int[]{companyId,
        categoryId,
        nextVersionId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByIdNextVersion' on 'GenCtgCsmCategorySpecMap'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_DELBYIDNEXTVERSION,
                                                      aiParams,
                                                      asParams,
                                                      aoParams,
                                                      error);
        return resUpd;
    }

    /**
     * Returns the rows for one category in a company for a version pair, as an array that is
     * empty, not null, when no row matches.
     */
    public static GenCtgCsmCategorySpecMap[] getByCategory(com.ibm.ccd.common.context.AustinContext ctx, int categoryId, int companyId, int versionId, int nextVersionId) throws com.ibm.ccd.common.error.AustinException
    {
        int[] aiParams = new int[]{categoryId,
        companyId,
        versionId,
        nextVersionId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCategory' on 'GenCtgCsmCategorySpecMap'.";
        // Parameters are bound in the order category, company, version, next version, which must
        // match the GETBYCATEGORY statement.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_GETBYCATEGORY,
                                               aiParams,
                                               asParams,
                                               aoParams);
        // The message set here is attached to the query before it runs.
        q.setErrMsg(error);
        // process turns each row into a record through processRecord, so a NULL column shows up as
        // -1 in the results.
        GenCtgCsmCategorySpecMap[] res = (GenCtgCsmCategorySpecMap[]) q.execute(inst());
        return res;
    }

    /**
     * Adds the filter catalog as the second bound parameter, between category and company.
     */
    public static GenCtgCsmCategorySpecMap[] getByCategoryCatalog(com.ibm.ccd.common.context.AustinContext ctx, int categoryId, int filterCatalogId, int companyId, int versionId, int nextVersionId) throws com.ibm.ccd.common.error.AustinException
    {
        int[] aiParams = new int[]{categoryId,
        filterCatalogId,
        companyId,
        versionId,
        nextVersionId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByCategoryCatalog' on 'GenCtgCsmCategorySpecMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_GETBYCATEGORYCATALOG,
                                               aiParams,
                                               asParams,
                                               aoParams);
        q.setErrMsg(error);
        GenCtgCsmCategorySpecMap[] res = (GenCtgCsmCategorySpecMap[]) q.execute(inst());
        return res;
    }

    /**
     * Looks up by spec id instead of category; parameters are bound as spec, company, version,
     * next version.
     */
    public static GenCtgCsmCategorySpecMap[] getBySpec(com.ibm.ccd.common.context.AustinContext ctx, int specId, int companyId, int versionId, int nextVersionId) throws com.ibm.ccd.common.error.AustinException
    {
        int[] aiParams = new int[]{specId,
        companyId,
        versionId,
        nextVersionId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getBySpec' on 'GenCtgCsmCategorySpecMap'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CSM_CATEGORY_SPEC_MAP_GETBYSPEC,
                                               aiParams,
                                               asParams,
                                               aoParams);
        q.setErrMsg(error);
        GenCtgCsmCategorySpecMap[] res = (GenCtgCsmCategorySpecMap[]) q.execute(inst());
        return res;
    }

    /**
     * The static counters below start at -1, held in this constant, and SEQUENCE_INCREMENT is 1;
     * being static, each pair is shared by all users of the class within its class loader.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    // type int, default value -1
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

    /**
     * Package-visible, unlike m_currentValue, so other classes in the package can read or set it
     * directly.
     */
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;

    // sequence increment (1)
    static final int SEQUENCE_INCREMENT = 1;

}
