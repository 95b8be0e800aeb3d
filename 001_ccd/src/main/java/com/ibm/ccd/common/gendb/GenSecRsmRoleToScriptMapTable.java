/*
 * Describes the tsec_rsm_role_to_script_map table, whose rows link a company id and role id to a
 * script name, and reads and writes those rows. A static initializer fills the shared column,
 * index and statement maps once when the class loads, and the instance getters only read from
 * them. Reads go through one shared instance acting as the result-set processor: process walks the
 * rows, and processRecord turns each row into a GenSecRsmRoleToScriptMap, mapping SQL NULLs to the
 * default constants. The insert, query and delete helpers pass integer and string parameter
 * arrays, together with a named statement from QueryXML, to the database context.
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
 * Serves both as schema metadata for the table and as the row processor handed to query execution.
 */
public class GenSecRsmRoleToScriptMapTable implements IRsProcessor,
		IGenDBTable {
	private static Logger logger = Logger.getLogger(GenSecRsmRoleToScriptMapTable.class.getName());

	public String getTableName() {
		return "tsec_rsm_role_to_script_map";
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
	 * Returns the TYPE entry of the named index's structure, or null when the name is not a key of
	 * indexInfo. Keys are stored in upper case, so "isec_rsm_0" finds nothing while "ISEC_RSM_0"
	 * finds NON_UNIQUE_INDEX.
	 */
	public String getIndexType(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("TYPE");
		}
		return null;
	}

	/**
	 * Only ISEC_RSM_0 is registered, as NON_UNIQUE_INDEX, so this yields false for it and also for
	 * any unknown name, whose type is null.
	 */
	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
		// all of the types that are unique
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}

	/**
	 * Returns the column list registered under the name, in index order, or null for an unknown
	 * name.
	 */
	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList) getIndexes().get(indexName);
	}

	public String getDropSql() {
		if (null != tableInfo) {
			return (String) tableInfo.get("DROP_STMT");
		}
		return null;
	}

	/**
	 * The stored statement ends in a {0} placeholder that this class never fills in.
	 */
	public String getCreateSql() {
		if (null != tableInfo) {
			return (String) tableInfo.get("CREATE_STMT");
		}
		return null;
	}

	public String getSynonymSql() {
		if (null != tableInfo) {
			return (String) tableInfo.get("SYNONYM_STMT");
		}
		return null;
	}

	public String getIndexDropSql(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("DROP_STMT");
		}
		return null;
	}

	/**
	 * As with the table statement, the returned text still contains the {0} placeholder.
	 */
	public String getIndexCreateSql(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("CREATE_STMT");
		}
		return null;
	}

	/**
	 * Passed to toArray in process so the returned array takes this array's runtime type. Because
	 * it has length zero, an empty result set returns this same shared instance, and any other
	 * result gets a new array of exact size.
	 */
	private Object[] _arrayTypeObj = GenSecRsmRoleToScriptMap.EMPTY_ARRAY;

	/**
	 * Single processor returned by inst(). process keeps its per-call results in locals, so this
	 * one instance serves every query.
	 */
	private static GenSecRsmRoleToScriptMapTable _inst = new GenSecRsmRoleToScriptMapTable();

	public static HashMap indexes = new HashMap();

	public static ArrayList indexList = new ArrayList();

	public static ArrayList tableColumns = new ArrayList();

	public static HashMap tableInfo = new HashMap();

	// ============================================================================
	// Index Information
	// ============================================================================

	public static HashMap indexInfo = new HashMap();

	/**
	 * Substituted by processRecord when the matching column is SQL NULL.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;

	public static int ROLE_ID_DEFAULT_VALUE = -1;

	public static String SCRIPT_NAME_DEFAULT_VALUE = "";

	static {
		// ============================================================================
		// Table columns information
		// ============================================================================
		HashMap info = new HashMap();

		// 1
		info.put("NAME", "rsm_company_id");
		// Each column is a map of NAME, TYPE and LENGTH, added in table order, which is also the
		// order processRecord reads positions 1 to 3.
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		// 2
		info = new HashMap();
		info.put("NAME", "rsm_role_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		// 3
		info = new HashMap();
		info.put("NAME", "rsm_script_name");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "500");
		tableColumns.add(info);

		// ============================================================================
		// Index column mapping
		// ============================================================================
		ArrayList indexColumns = new ArrayList();
		// Holds the type and statements for ISEC_RSM_0. It is keyed in indexInfo by the same
		// upper-case name under which indexes stores the column list.
		HashMap indexStructure = new HashMap();

		// iSec_Rsm_0

		// These are columns which have been combined together for an index
		indexColumns.add("RSM_ROLE_ID");

		indexColumns.add("RSM_SCRIPT_NAME");

		indexColumns.add("RSM_COMPANY_ID");

		indexes.put("ISEC_RSM_0", indexColumns);
		indexList.add("ISEC_RSM_0");

		// Non-unique, so isIndexUnique reports false for this index.
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		// For Index Dropping
		indexStructure.put("DROP_STMT", "drop index isec_rsm_0;");

		// For Index Creation
		indexStructure.put("CREATE_STMT",
						   "create index isec_rsm_0 on tsec_rsm_role_to_script_map (\n        " +
						   " rsm_role_id,\n         " +
						   "rsm_script_name,\n         " +
						   "rsm_company_id\n )\n {0};");
		indexInfo.put("ISEC_RSM_0", indexStructure);

		// ============================================================================
		// Table Information
		// ============================================================================

		// For Table Dropping
		tableInfo.put("DROP_STMT",
						   "\n drop table tsec_rsm_role_to_script_map cascade constraints;");

		// For Table Creation
		tableInfo.put("CREATE_STMT",
						   "\n create table tsec_rsm_role_to_script_map\n ( \n     " +
						   "rsm_company_id                number(9, 0),\n     " +
						   "rsm_role_id                   number(9, 0),\n     " +
						   "rsm_script_name               varchar2(500)\n ) {0};\n \n ");
		// For Synonym Creation
		tableInfo.put("SYNONYM_STMT",
							 "\n drop synonym rsm;\n create synonym rsm for tsec_rsm_role_to_script_map;\n \n ");

	}

	public static IRsProcessor inst() {
		return _inst;
	}

	/**
	 * Calls processRecord for every row, keeps the non-null results, and wraps the loop in a
	 * perf-log iteration. The array comes back typed by _arrayTypeObj, which lets execDynQuery and
	 * getByRoleId cast it to GenSecRsmRoleToScriptMap[]. No rows gives an empty array, not null.
	 */
	public Object process(AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException {
		ArrayList results = new ArrayList();
		int i = 0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next()) {
			i++;

			// This is to make sure none of the object gets a null value
			// whenever it is queried.
			Object o = processRecord(ctx, rs);
			if (o != null) {
				results.add(o);
			}
		}
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	/**
	 * Reads columns by position, so the query must select company id, role id and script name in
	 * that order. getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back: a
	 * NULL company id becomes -1, while a stored 0 stays 0. A NULL script name becomes the empty
	 * string.
	 */
	public static GenSecRsmRoleToScriptMap processRecord(
		AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException {
		int intVal;
		String strVal;
				GenSecRsmRoleToScriptMap rowValue = new GenSecRsmRoleToScriptMap(
					((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE :
													  intVal) : intVal),
					((intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? ROLE_ID_DEFAULT_VALUE :
													  intVal) : intVal),
												  (strVal = rs.getString(3)) == null ? SCRIPT_NAME_DEFAULT_VALUE : strVal);
		return rowValue;
	}

	/**
	 * Runs the given SQL text as written; its select list must match the positional reads in
	 * processRecord.
	 */
	public static GenSecRsmRoleToScriptMap[] execDynQuery(
		AustinContext ctx, String query)
		throws AustinException {
		return (GenSecRsmRoleToScriptMap[]) ctx.getDBContext().newQuery(query).execute(inst());
	}

	static final int UNSET_OWN_CURRENT_VALUE = -1;
	private static int m_currentValue = -1;
	static int m_lastAllocatedValue = -1;
	static final int SEQUENCE_INCREMENT = 1;

	// ============================================================================
	// Insert/Update/Delete on Table - start
	// ============================================================================

	public static int insert(AustinContext ctx, GenSecRsmRoleToScriptMap argVal)
		throws AustinException {
		final GenSecRsmRoleToScriptMap value = argVal;
		String error = "Failed to insert 'GenSecRsmRoleToScriptMap' object.";

		// Parameters are split by type. The integers are company id then role id, the only string
		// is the script name, and there are no object parameters.
		final int[] aiParams = {
			value.getCompanyId(),
			value.getRoleId()
		};
		final String[] asParams = {
			value.getScriptName()
		};
		final Object[] aoParams = null;

		int resUpd = 0;
		// A nonzero result is returned to the caller. Zero raises an AustinException carrying the
		// same message passed here.
		resUpd = ctx.getDBContext().executeUpdate(
			QueryXML.GEN_SEC_RSM_ROLE_TO_SCRIPT_MAP_INSERT,
			aiParams,
			asParams,
			aoParams,
			error);
		if (resUpd == 0) {
			// The insert was not successful so throw an exception.
			throw new AustinException(error);
		}
		return resUpd;
	}

	// ============================================================================
	// Insert/Update/Delete on Table - end
	// ============================================================================

	// ============================================================================
	// Business Queries - start
	// ============================================================================
	public static GenSecRsmRoleToScriptMap[] getByRoleId(
		AustinContext ctx, int companyId, int roleId)
		throws AustinException {
		final int[] aiParams = {
			companyId,
			roleId
		};
		final String[] asParams = null;
		final Object[] aoParams = null;

		String error =
			"Failed to execute 'getByRoleId' on 'GenSecRsmRoleToScriptMap'.";
		// setErrMsg attaches the same kind of message that the update helpers pass directly to
		// executeUpdate. The result is cast from the typed array built by process.
		IQuery q = ctx.getDBContext().newQuery(
				QueryXML.GEN_SEC_RSM_ROLE_TO_SCRIPT_MAP_GETBYROLEID,
				aiParams,
				asParams,
				aoParams);
		q.setErrMsg(error);
		GenSecRsmRoleToScriptMap[] res = (GenSecRsmRoleToScriptMap[]) q.execute(inst());
		return res;
	}

	public static int delByRoleId(AustinContext ctx, int companyId, int roleId)
		throws AustinException {
		final int[] aiParams = {
			companyId,
			roleId
		};
		final String[] asParams = null;
		final Object[] aoParams = null;

		String error =
			"Failed to execute 'delByRoleId' on 'GenSecRsmRoleToScriptMap'.";
		// Unlike insert, a result of zero is returned without an exception, so a role with no
		// mappings is not an error here.
		int resUpd = ctx.getDBContext().executeUpdate(
			QueryXML.GEN_SEC_RSM_ROLE_TO_SCRIPT_MAP_DELBYROLEID,
			aiParams,
			asParams,
			aoParams,
			error);
		return resUpd;
	}

	public static int delByScriptName(
		AustinContext ctx, int companyId, String scriptName)
		throws AustinException {
		final int[] aiParams = {
			companyId
		};
		final String[] asParams = {
			scriptName
		};
		final Object[] aoParams = null;

		String error =
			"Failed to execute 'delByScriptName' on 'GenSecRsmRoleToScriptMap'.";
		// Takes a company id and a script name but no role id. As with delByRoleId, a zero count
		// is returned rather than raised.
		int resUpd = ctx.getDBContext().executeUpdate(
			QueryXML.GEN_SEC_RSM_ROLE_TO_SCRIPT_MAP_DELBYSCRIPTNAME,
			aiParams,
			asParams,
			aoParams,
			error);
		return resUpd;
	}

	// ============================================================================
	// Business Queries - end
	// ============================================================================

}
