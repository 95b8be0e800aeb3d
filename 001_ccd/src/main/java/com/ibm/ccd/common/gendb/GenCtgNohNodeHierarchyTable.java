/*
 * Describes the tctg_noh_node_hierarchy table and gives typed access to its rows. The static block
 * builds shared metadata once at class load: seven integer column descriptors, four non-unique
 * indexes, and DDL text for the table, its synonym and each index. The IGenDBTable getters read
 * that metadata back. As an IRsProcessor, the shared instance turns each result-set row into a
 * GenCtgNohNodeHierarchy through processRecord. The static insert, delete and get methods bind int
 * arrays to named QueryXML statements and run them through the context's DB context. The get
 * methods pass inst() as the row processor.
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
 * Instances hold no per-query state beyond _arrayTypeObj, so the single _inst can serve every
 * query.
 */
public class GenCtgNohNodeHierarchyTable implements IRsProcessor, IGenDBTable
{
	/**
	 * Static initializers run in text order, and gendbTableClass is declared further down, so it
	 * is still null here. loadClass therefore runs once at this point and its result is cached in
	 * gendbTableClass.
	 */
	private static Logger logger = Logger.getLogger((GenCtgNohNodeHierarchyTable.gendbTableClass == null ? gendbTableClass = loadClass("com.ibm.ccd.common.gendb.GenCtgNohNodeHierarchyTable") : GenCtgNohNodeHierarchyTable.gendbTableClass).getName());

	/**
	 * Maps an upper-case index name to its ordered column list. HashMap keys are case-sensitive,
	 * so a lookup of "ictg_noh_0" finds nothing.
	 */
	public static HashMap indexes = new HashMap();
	/**
	 * Keeps the index names in insertion order (0, 1, 2, 3), which the HashMaps do not.
	 */
	public static ArrayList indexList = new ArrayList();
	/**
	 * Each entry is a map with NAME, TYPE and LENGTH. The list order matches the CREATE_STMT
	 * column order and the positions read by processRecord.
	 */
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();
	/**
	 * Runs once at class load. The collections are public and the getters hand out these same
	 * objects, so any change a caller makes is seen by every user of the class.
	 */
	static 
	{
		HashMap info = null;
		info = new HashMap();
		info.put("NAME","noh_company_id");
		info.put("TYPE","number");
		info.put("LENGTH","9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","noh_spec_id");
		info.put("TYPE","number");
		info.put("LENGTH","9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","noh_parent_node_id");
		info.put("TYPE","number");
		info.put("LENGTH","9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","noh_child_node_id");
		info.put("TYPE","number");
		info.put("LENGTH","9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","noh_order");
		info.put("TYPE","number");
		info.put("LENGTH","9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","noh_version_id");
		info.put("TYPE","number");
		info.put("LENGTH","9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","noh_next_version_id");
		info.put("TYPE","number");
		info.put("LENGTH","9, 0");
		tableColumns.add(info);
		tableInfo.put("DROP_STMT","\n drop table tctg_noh_node_hierarchy cascade constraints;");
		// The {0} after the column list is a placeholder, so this string is a template rather than
		// runnable SQL as stored.
		tableInfo.put("CREATE_STMT","\n create table tctg_noh_node_hierarchy\n ( \n     noh_company_id                number(9, 0),\n     noh_spec_id                   number(9, 0),\n     noh_parent_node_id            number(9, 0),\n     noh_child_node_id             number(9, 0),\n     noh_order                     number(9, 0),\n     noh_version_id                number(9, 0),\n     noh_next_version_id           number(9, 0)\n ) {0};\n \n ");
		// Holds two statements in one string: it drops the short name noh, then recreates it for
		// the table.
		tableInfo.put("SYNONYM_STMT","\n drop synonym noh;\n create synonym noh for tctg_noh_node_hierarchy;\n \n ");
		ArrayList indexColumns = null;
		HashMap indexStructure =  null;
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("NOH_SPEC_ID");
		indexColumns.add("NOH_NEXT_VERSION_ID");
		indexColumns.add("NOH_VERSION_ID");
		indexColumns.add("NOH_COMPANY_ID");
		indexColumns.add("NOH_CHILD_NODE_ID");
		indexes.put("ICTG_NOH_0", indexColumns);
		indexList.add("ICTG_NOH_0");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_noh_0;");
		// Reset before each index so that every CREATE_STMT ends with ")\n {0};" and carries the
		// same placeholder.
		String createStmt = " {0}";
		indexStructure.put("CREATE_STMT", "create index ictg_noh_0 on tctg_noh_node_hierarchy (\n         noh_spec_id,\n         noh_next_version_id,\n         noh_version_id,\n         noh_company_id,\n         noh_child_node_id\n )\n" + createStmt + ";");
		indexInfo.put("ICTG_NOH_0", indexStructure);
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("NOH_CHILD_NODE_ID");
		indexColumns.add("NOH_NEXT_VERSION_ID");
		indexColumns.add("NOH_VERSION_ID");
		indexColumns.add("NOH_SPEC_ID");
		indexColumns.add("NOH_COMPANY_ID");
		indexes.put("ICTG_NOH_1", indexColumns);
		indexList.add("ICTG_NOH_1");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_noh_1;");
		createStmt = " {0}";
		indexStructure.put("CREATE_STMT", "create index ictg_noh_1 on tctg_noh_node_hierarchy (\n         noh_child_node_id,\n         noh_next_version_id,\n         noh_version_id,\n         noh_spec_id,\n         noh_company_id\n )\n" + createStmt + ";");
		indexInfo.put("ICTG_NOH_1", indexStructure);
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("NOH_PARENT_NODE_ID");
		indexColumns.add("NOH_NEXT_VERSION_ID");
		indexColumns.add("NOH_VERSION_ID");
		indexColumns.add("NOH_SPEC_ID");
		indexColumns.add("NOH_COMPANY_ID");
		indexes.put("ICTG_NOH_2", indexColumns);
		indexList.add("ICTG_NOH_2");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_noh_2;");
		createStmt = " {0}";
		indexStructure.put("CREATE_STMT", "create index ictg_noh_2 on tctg_noh_node_hierarchy (\n         noh_parent_node_id,\n         noh_next_version_id,\n         noh_version_id,\n         noh_spec_id,\n         noh_company_id\n )\n" + createStmt + ";");
		indexInfo.put("ICTG_NOH_2", indexStructure);
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("NOH_CHILD_NODE_ID");
		indexColumns.add("NOH_PARENT_NODE_ID");
		indexColumns.add("NOH_NEXT_VERSION_ID");
		indexColumns.add("NOH_VERSION_ID");
		indexColumns.add("NOH_SPEC_ID");
		indexColumns.add("NOH_COMPANY_ID");
		indexes.put("ICTG_NOH_3", indexColumns);
		indexList.add("ICTG_NOH_3");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_noh_3;");
		createStmt = " {0}";
		indexStructure.put("CREATE_STMT", "create index ictg_noh_3 on tctg_noh_node_hierarchy (\n         noh_child_node_id,\n         noh_parent_node_id,\n         noh_next_version_id,\n         noh_version_id,\n         noh_spec_id,\n         noh_company_id\n )\n" + createStmt + ";");
		indexInfo.put("ICTG_NOH_3", indexStructure);
	}

	public String getTableName()
	{
		return "tctg_noh_node_hierarchy";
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
	 * Returns null for any name that is not a key in indexInfo, including lower-case spellings.
	 */
	public String getIndexType(String indexName)
	{
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if(null != indexStructure)
		{
			return (String) indexStructure.get("TYPE");
		}
		return null;
	}

	/**
	 * Every index built here is typed NON_UNIQUE_INDEX, so this returns false for each of them. It
	 * also returns false for unknown names, because equals(null) is false.
	 */
	public boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);
		return ("UNIQUE_INDEX").equals(type) || ("UNIQUE_KEY").equals(type);
	}

	/**
	 * Returns the shared column list, so changes made by the caller persist. Returns null for an
	 * unknown name.
	 */
	public ArrayList getIndexColumns(String indexName)
	{
		return (ArrayList) getIndexes().get(indexName);
	}

	/**
	 * The null check only guards the map itself. A missing key still yields null.
	 */
	public String getDropSql()
	{
		if(null != tableInfo)
			return (String) tableInfo.get("DROP_STMT");
		return null;
	}

	public String getCreateSql()
	{
		if(null != tableInfo)
			return (String) tableInfo.get("CREATE_STMT");
		return null;
	}

	public String getSynonymSql()
	{
		if(null != tableInfo)
			return (String) tableInfo.get("SYNONYM_STMT");
		return null;
	}

	public String getIndexDropSql(String indexName)
	{
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if(null != indexStructure)
		{
			return (String) indexStructure.get("DROP_STMT");
		}
		return null;
	}

	public String getIndexCreateSql(String indexName)
	{
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if(null != indexStructure)
		{
			return (String) indexStructure.get("CREATE_STMT");
		}
		return null;
	}

	public static IRsProcessor inst()
	{
		return _inst;
	}

	/**
	 * Reads rows until next() returns false, converts each one with processRecord and keeps the
	 * non-null results. toArray(_arrayTypeObj) yields an array whose runtime type matches
	 * _arrayTypeObj, and the casts to GenCtgNohNodeHierarchy[] in the callers depend on this. The
	 * perf-log begin and end calls bracket the read loop.
	 */
	public Object process(AustinContext ctx, ResultSet rs)
			throws AustinException, SQLException
	{

		ArrayList results = new ArrayList();
		int i = 0;
		Object o = null;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

		while (rs.next())
		{
			i++;

			o = processRecord(ctx, rs);
			if (null != o)
				results.add(o);
		}
		Object res = results.toArray(_arrayTypeObj);

		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

		return res;
	}

	/**
	 * Reads columns by position 1 to 7 in constructor order (company, spec, parent, child, order,
	 * version, next version). Any query fed to this processor must select its columns in that
	 * order.
	 */
	public static GenCtgNohNodeHierarchy processRecord(AustinContext ctx,
			ResultSet rs) throws AustinException, SQLException
	{

		int intVal;
		// getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. For
		// example, NULL in column 3 gives PARENT_NODE_ID_DEFAULT_VALUE (-1), a stored 0 stays 0,
		// and 42 is kept without calling wasNull.
		GenCtgNohNodeHierarchy rowValue = new GenCtgNohNodeHierarchy(
				((intVal = rs.getInt(1)) == 0 ? ((rs.wasNull()) ? (COMPANY_ID_DEFAULT_VALUE) :intVal ): intVal), //company_id
				((intVal = rs.getInt(2)) == 0 ? ((rs.wasNull()) ? (SPEC_ID_DEFAULT_VALUE) :intVal ): intVal), //spec_id
				((intVal = rs.getInt(3)) == 0 ? ((rs.wasNull()) ? (PARENT_NODE_ID_DEFAULT_VALUE) :intVal ): intVal), //parent_node_id
				((intVal = rs.getInt(4)) == 0 ? ((rs.wasNull()) ? (CHILD_NODE_ID_DEFAULT_VALUE) :intVal ): intVal), //child_node_id
				((intVal = rs.getInt(5)) == 0 ? ((rs.wasNull()) ? (ORDER_DEFAULT_VALUE) :intVal ): intVal), //order
				((intVal = rs.getInt(6)) == 0 ? ((rs.wasNull()) ? (VERSION_ID_DEFAULT_VALUE) :intVal ): intVal), //version_id
				((intVal = rs.getInt(7)) == 0 ? ((rs.wasNull()) ? (NEXT_VERSION_ID_DEFAULT_VALUE) :intVal ): intVal) //next_version_id
		);
		return rowValue;
	}

	/**
	 * Type argument for toArray in process. It fixes the component type of the returned array.
	 */
	private Object[] _arrayTypeObj = GenCtgNohNodeHierarchy.EMPTY_ARRAY;
	private static GenCtgNohNodeHierarchyTable _inst = new GenCtgNohNodeHierarchyTable();

	/**
	 * Runs the given SQL text as is. The result is cast to GenCtgNohNodeHierarchy[], so the query
	 * must return the seven columns in processRecord's order.
	 */
	public static GenCtgNohNodeHierarchy[] execDynQuery(AustinContext ctx,
			String query) throws AustinException
	{
		return (GenCtgNohNodeHierarchy[]) ctx.getDBContext().newQuery(query)
				.execute(GenCtgNohNodeHierarchyTable.inst());
	}

	/**
	 * These are public and not final. Changing one changes the value that a NULL column maps to in
	 * every later read.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int SPEC_ID_DEFAULT_VALUE = -1;
	public static int PARENT_NODE_ID_DEFAULT_VALUE = -1;
	public static int CHILD_NODE_ID_DEFAULT_VALUE = -1;
	public static int ORDER_DEFAULT_VALUE = -1;
	public static int VERSION_ID_DEFAULT_VALUE = -1;
	public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

	static final int UNSET_OWN_CURRENT_VALUE = -1;

	private static int m_currentValue = -1;

	static int m_lastAllocatedValue = -1;

	static final int SEQUENCE_INCREMENT = 1;

	// Insert sentence
	public static int insert(AustinContext ctx, GenCtgNohNodeHierarchy argVal)
			throws AustinException
	{

		GenCtgNohNodeHierarchy value =  argVal;
		String error = "Failed to insert 'GenCtgNohNodeHierarchy' object.";

		// Values are bound in column order, so they must line up with the placeholders in the
		// named insert statement.
		int[] aiParams = { value.getCompanyId(),value.getSpecId(),value.getParentNodeId(),value.getChildNodeId(),value.getOrder(),value.getVersionId(),value.getNextVersionId() };
		String[] asParams = null;
		Object[] aoParams = null;

		int resUpd = 0;
		
		resUpd = ctx
				.getDBContext()
				.executeUpdate(
						QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_INSERT,
						aiParams, asParams, aoParams,
						error);
		
		// An insert that affects zero rows is treated as a failure and raises the same message
		// passed to executeUpdate.
		if (resUpd==0)
		{
			throw new AustinException(error);
		}

		return resUpd;
	}

	/**
	 * Returns the count of rows removed. Unlike insert, a count of zero is returned rather than
	 * treated as an error.
	 */
	public static int delBySpec(AustinContext ctx, int companyId, int specId) throws AustinException
	{
		
		int[] aiParams = { companyId,specId };
		String[] asParams = null;
		Object[] aoParams = null;
		
		String error = "Failed to execute 'delBySpec' on 'GenCtgNohNodeHierarchy'.";

		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_DELBYSPEC, aiParams, asParams,  aoParams, error);
		
		return resUpd;
	}

	/**
	 * Deletes only rows that match all four of company, spec, version and next version, bound in
	 * that order.
	 */
	public static int delBySpecVersion(AustinContext ctx, int companyId, int specId, int versionId, int nextVersionId) throws AustinException
	{
		
		int[] aiParams = { companyId,specId,versionId,nextVersionId };
		String[] asParams = null;
		Object[] aoParams = null;
		
		String error = "Failed to execute 'delBySpecVersion' on 'GenCtgNohNodeHierarchy'.";

		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_DELBYSPECVERSION, aiParams, asParams,  aoParams, error);
		
		return resUpd;
	}

	/**
	 * Matches on company, parent node, version and next version, bound in that order.
	 */
	public static int delByParentNodeVersion(AustinContext ctx, int companyId, int parentNodeId, int versionId, int nextVersionId) throws AustinException
	{
		
		int[] aiParams = { companyId,parentNodeId,versionId,nextVersionId };
		String[] asParams = null;
		Object[] aoParams = null;
		
		String error = "Failed to execute 'delByParentNodeVersion' on 'GenCtgNohNodeHierarchy'.";

		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_DELBYPARENTNODEVERSION, aiParams, asParams,  aoParams, error);
		
		return resUpd;
	}

	/**
	 * Matches on company, child node, version and next version, bound in that order.
	 */
	public static int delByChildNodeVersion(AustinContext ctx, int companyId, int childNodeId, int versionId, int nextVersionId) throws AustinException
	{
		
		int[] aiParams = { companyId,childNodeId,versionId,nextVersionId };
		String[] asParams = null;
		Object[] aoParams = null;
		
		String error = "Failed to execute 'delByChildNodeVersion' on 'GenCtgNohNodeHierarchy'.";

		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_DELBYCHILDNODEVERSION, aiParams, asParams,  aoParams, error);
		
		return resUpd;
	}

	/**
	 * Builds the query with the same four-int order as delByParentNodeVersion. inst() then
	 * converts the rows, so the cast depends on process's array type.
	 */
	public static GenCtgNohNodeHierarchy[] getByParentNodeVersion(AustinContext ctx, int companyId, int parentNodeId, int versionId, int nextVersionId) throws AustinException
	{
		
		int[] aiParams = { companyId,parentNodeId,versionId,nextVersionId };
		String[] asParams = null;
		Object[] aoParams = null;
		
		GenCtgNohNodeHierarchy[] res = null;

		String error = "Failed to execute 'getByParentNodeVersion' on 'GenCtgNohNodeHierarchy'.";

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_GETBYPARENTNODEVERSION, aiParams, asParams,  aoParams);
		q.setErrMsg(error);
		res = (GenCtgNohNodeHierarchy[]) q.execute(inst());

		return res;
	}

	public static GenCtgNohNodeHierarchy[] getByChildNodeVersion(AustinContext ctx, int companyId, int childNodeId, int versionId, int nextVersionId) throws AustinException
	{
		
		int[] aiParams = { companyId,childNodeId,versionId,nextVersionId };
		String[] asParams = null;
		Object[] aoParams = null;
		
		GenCtgNohNodeHierarchy[] res = null;

		String error = "Failed to execute 'getByChildNodeVersion' on 'GenCtgNohNodeHierarchy'.";

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_GETBYCHILDNODEVERSION, aiParams, asParams,  aoParams);
		q.setErrMsg(error);
		res = (GenCtgNohNodeHierarchy[]) q.execute(inst());

		return res;
	}

	public static GenCtgNohNodeHierarchy[] getBySpecVersion(AustinContext ctx, int companyId, int specId, int versionId, int nextVersionId) throws AustinException
	{
		
		int[] aiParams = { companyId,specId,versionId,nextVersionId };
		String[] asParams = null;
		Object[] aoParams = null;
		
		GenCtgNohNodeHierarchy[] res = null;

		String error = "Failed to execute 'getBySpecVersion' on 'GenCtgNohNodeHierarchy'.";

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_NOH_NODE_HIERARCHY_GETBYSPECVERSION, aiParams, asParams,  aoParams);
		q.setErrMsg(error);
		res = (GenCtgNohNodeHierarchy[]) q.execute(inst());

		return res;
	}

	
	// Cached class lookup used for the logger name
	static Class gendbTableClass;
	/**
	 * Turns a checked ClassNotFoundException into NoClassDefFoundError. A failure during the
	 * logger's static initialization therefore surfaces as an Error.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
