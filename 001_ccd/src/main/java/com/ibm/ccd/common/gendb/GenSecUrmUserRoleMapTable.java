/*
 * Describes the tsec_urm_user_role_map table in static maps that are filled once when the class
 * loads: its four columns, two non-unique indexes, and the drop, create and synonym SQL. It also
 * reads and writes that table's rows. Each query method builds positional int, string and object
 * parameter arrays, names a statement from QueryXML, and runs it through the DB context of the
 * given AustinContext. Read methods pass the shared instance from inst() as the result-set
 * processor. process walks the ResultSet, turns each row into a GenSecUrmUserRoleMap through
 * processRecord, and returns them as an array that callers cast.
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

public class GenSecUrmUserRoleMapTable implements IRsProcessor, IGenDBTable {
	/**
	 * The class is looked up through classForName, which turns a lookup failure into an unchecked
	 * Error, so this static field initializer needs no try block.
	 */
	private static Logger logger = Logger.getLogger(classForName("com.ibm.ccd.common.gendb.GenSecUrmUserRoleMapTable").getName());

	public String getTableName() {
		return "tsec_urm_user_role_map";
	}
	public ArrayList getColumns() {
		return tableColumns;
	}
	public HashMap getIndexes() {
		return indexes;
	}
	public ArrayList getIndexList(){
	    return indexList;
	}
	public String getIndexType(String indexName){
	    // The lookup is keyed by the exact upper-case index name, e.g. "ISEC_URM_0". An unknown or
	    // differently cased name yields null.
	    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
	    if(null!=indexStructure)
	        return (String)indexStructure.get("TYPE");
	    return null;	    
	}
	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
		// Only the two unique type strings count. Both indexes defined below are NON_UNIQUE_INDEX,
		// so this returns false for each of them, and also false for an unknown name, whose type
		// is null.
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}
	public ArrayList getIndexColumns(String indexName) {
		// Returns the shared static list itself, or null for an unknown name. Its column names are
		// upper case, unlike the lower-case NAME values in tableColumns.
		return (ArrayList)getIndexes().get(indexName);
	}
	public String getDropSql(){
	    if(null!=tableInfo)
	        return (String)tableInfo.get("DROP_STMT");
	    return null;
	}	
	public String getCreateSql(){
	    if(null!=tableInfo)
	        return (String)tableInfo.get("CREATE_STMT");
	    return null;
	}
	public String getSynonymSql(){
	    if(null!=tableInfo)
	        return (String)tableInfo.get("SYNONYM_STMT");
	    return null;
	}
	public String getIndexDropSql(String indexName){
	    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
	    if(null!=indexStructure)
	        return (String)indexStructure.get("DROP_STMT");
	    return null;
	}
	public String getIndexCreateSql(String indexName){
	    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
	    if(null!=indexStructure)
	        return (String)indexStructure.get("CREATE_STMT");
	    return null;
	}
	/**
	 * sequence support
	 */
	static final int UNSET_OWN_CURRENT_VALUE =-1;
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	static int m_lastAllocatedValue = -1;
	static final int SEQUENCE_INCREMENT = 1;		
	/**
	 * These collections must be declared above the static block, because static initializers run
	 * in text order and the block fills them. Declared below it, the block would see null. They
	 * are public and mutable, and shared by every caller.
	 */
	static public HashMap indexes = new HashMap();
	static public ArrayList indexList = new ArrayList();

	static public ArrayList tableColumns = new ArrayList();
	static public HashMap tableInfo = new HashMap();
	static public HashMap indexInfo = new HashMap();
	static {
		// Each column is a map with NAME, TYPE and LENGTH. A LENGTH of "9, 0" mirrors number(9, 0)
		// in the create statement, and the char column has an empty LENGTH. The order of the adds,
		// which matches the create statement, sets the order getColumns returns.
		HashMap info = new HashMap();
		info.put("NAME", "urm_company_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
	    tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "urm_user_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
	    tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "urm_role_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
	    tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "urm_role_request_flag");
		info.put("TYPE", "char");
		info.put("LENGTH", "");
	    tableColumns.add(info);


		tableInfo.put("DROP_STMT", "\n "
					+"drop table tsec_urm_user_role_map cascade constraints;");
		// The {0} after the closing parenthesis is left unfilled here, and getCreateSql hands the
		// text back as is. The index create statements below carry the same slot.
		tableInfo.put("CREATE_STMT", "\n "
					+"create table tsec_urm_user_role_map\n "
					+"( \n"
					+"     urm_company_id                number(9, 0),\n"
					+"     urm_user_id                   number(9, 0),\n"
					+"     urm_role_id                   number(9, 0),\n"
					+"     urm_role_request_flag         char\n"
					+" ) {0};\n "
					+"\n ");
		// Two statements in one string: the synonym urm is dropped and then recreated for the
		// table.
		tableInfo.put("SYNONYM_STMT", "\n "
					+"drop synonym urm;\n "
					+"create synonym urm for tsec_urm_user_role_map;\n "
					+"\n ");

		// Each index is registered in three places under the same upper-case key: its column list
		// in indexes, its name in indexList, and its TYPE, DROP_STMT and CREATE_STMT map in
		// indexInfo. indexList gives the only fixed order, since HashMap has none. A new index
		// needs all three entries.
		ArrayList indexColumns = new ArrayList();
		HashMap indexStructure = new HashMap();

		indexColumns.add("URM_USER_ID");
		indexColumns.add("URM_ROLE_ID");
		indexColumns.add("URM_COMPANY_ID");
		indexes.put("ISEC_URM_0", indexColumns);
		indexList.add("ISEC_URM_0");

		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT","drop index isec_urm_0;");
		indexStructure.put("CREATE_STMT","create index isec_urm_0 on tsec_urm_user_role_map (\n"
					+"         urm_user_id,\n"
					+"         urm_role_id,\n"
					+"         urm_company_id\n"
					+" )\n"
					+" {0};");
		indexInfo.put("ISEC_URM_0", indexStructure);
		// A fresh list and map are needed for the second index; reusing the first ones would make
		// both keys point to one shared object.
		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		// These are the same three columns as ISEC_URM_0, but role id leads instead of user id.
		indexColumns.add("URM_ROLE_ID");
		indexColumns.add("URM_USER_ID");
		indexColumns.add("URM_COMPANY_ID");
		indexes.put("ISEC_URM_1", indexColumns);
		indexList.add("ISEC_URM_1");

		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT","drop index isec_urm_1;");
		indexStructure.put("CREATE_STMT","create index isec_urm_1 on tsec_urm_user_role_map (\n"
					+"         urm_role_id,\n"
					+"         urm_user_id,\n"
					+"         urm_company_id\n"
					+" )\n"
					+" {0};");
		indexInfo.put("ISEC_URM_1", indexStructure);
	}

	/** 
	 * static default values
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int USER_ID_DEFAULT_VALUE = -1;
	public static int ROLE_ID_DEFAULT_VALUE = -1;
	public static String ROLE_REQUEST_FLAG_DEFAULT_VALUE = "";
	/**
	 * A single shared processor. It is created after the static block, so the table metadata is
	 * already built. process keeps its per-call data in locals and only reads _arrayTypeObj.
	 */
	private static GenSecUrmUserRoleMapTable _inst = new GenSecUrmUserRoleMapTable();
	/**
	 * Passed to toArray, this array sets the runtime type of the array that process returns.
	 * Callers cast the result to GenSecUrmUserRoleMap[], so that type must match.
	 */
	private Object[] _arrayTypeObj = GenSecUrmUserRoleMap.EMPTY_ARRAY;

	public static IRsProcessor inst() {
		return _inst;
	}
	/**
	 * Reads every remaining row and skips any null that processRecord returns. With no rows, the
	 * result is an empty array. Perf-log begin and end iteration use the same label.
	 */
	public Object process(AustinContext ctx, ResultSet rs)
			throws AustinException, SQLException {
		int i = 0;
		ArrayList results = new ArrayList();
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next()) {
			i++;
			Object o = processRecord(ctx, rs);
			if (o != null) {
				results.add(o);
			}
		}
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}
	public static GenSecUrmUserRoleMap processRecord(AustinContext ctx, ResultSet rs)
			throws AustinException, SQLException {
		// each column is read once; a 0 is mapped to the default value only when it was SQL NULL
		int intVal;
		String strVal;
		// wasNull refers to the most recent getInt, which is why each getInt is assigned inline
		// just before its check. Example: a NULL company id gives getInt 0 and wasNull true, so
		// the default -1. A stored 0 gives wasNull false and stays 0. A stored 7 skips the wasNull
		// check.
		GenSecUrmUserRoleMap rowValue = new GenSecUrmUserRoleMap(((intVal = rs.getInt(1)) == 0 ? (rs
													.wasNull() ? COMPANY_ID_DEFAULT_VALUE
													: intVal) : intVal),
													((intVal = rs.getInt(2)) == 0 ? (rs
													.wasNull() ? USER_ID_DEFAULT_VALUE
													: intVal) : intVal),
													((intVal = rs.getInt(3)) == 0 ? (rs
													.wasNull() ? ROLE_ID_DEFAULT_VALUE
													: intVal) : intVal),
													((strVal = rs.getString(4)) == null ? ROLE_REQUEST_FLAG_DEFAULT_VALUE
									: strVal));
		return rowValue;
	}
	public static GenSecUrmUserRoleMap[] execDynQuery(AustinContext ctx, String query) throws AustinException {
		// The query text runs as given, with no parameter arrays, and the cast relies on process
		// returning a GenSecUrmUserRoleMap[] array.
		return (GenSecUrmUserRoleMap[]) ctx.getDBContext().newQuery(query).execute(GenSecUrmUserRoleMapTable.inst());
	}

	public static int insert(AustinContext ctx, GenSecUrmUserRoleMap argVal)
			throws AustinException {
		final GenSecUrmUserRoleMap value = argVal;
		final String error = "Failed to insert 'GenSecUrmUserRoleMap' object.";
		// Ints and strings go in separate positional arrays: company, user and role, then the
		// flag.
		final int[] aiParams = {
			value.getCompanyId(),
			value.getUserId(),
			value.getRoleId()
		};
		final String[] asParams = {
			value.getRoleRequestFlag()
		};
		final Object[] aoParams = null;
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(
					QueryXML.GEN_SEC_URM_USER_ROLE_MAP_INSERT, aiParams,
					asParams,aoParams, error);
		// A zero count is raised as failure, with the same message given to executeUpdate. The
		// delete methods below return the count, 0 included, without throwing.
		if (resUpd == 0){
			throw new AustinException(error);
		}
		return resUpd;
	}
	public static int delByCompany(AustinContext ctx,
			final int companyId) throws AustinException {
		final int[] aiParams = {
			companyId
		};
		final String[] asParams = null;
		final Object[] aoParams = null;
		final String error = "Failed to execute 'delByCompany' on 'GenSecUrmUserRoleMap'.";
		int resUpd = ctx.getDBContext().executeUpdate(
					QueryXML.GEN_SEC_URM_USER_ROLE_MAP_DELBYCOMPANY, aiParams, asParams, aoParams,
					error);
		return resUpd;
	}
	public static int delByCompanyRoleUser(AustinContext ctx,
			final int userId, final int companyId, final int roleId) throws AustinException {
		// Parameters go in user, company, role order, which is not the order in the method name.
		// getByCompanyRoleUser uses the same order.
		final int[] aiParams = {
			userId,				companyId,				roleId
		};
		final String[] asParams = null;
		final Object[] aoParams = null;
		final String error = "Failed to execute 'delByCompanyRoleUser' on 'GenSecUrmUserRoleMap'.";
		int resUpd = ctx.getDBContext().executeUpdate(
					QueryXML.GEN_SEC_URM_USER_ROLE_MAP_DELBYCOMPANYROLEUSER, aiParams, asParams, aoParams,
					error);
		return resUpd;
	}
	public static int delByCompanyUser(AustinContext ctx,
			final int userId, final int companyId) throws AustinException {
		// User comes before company here, as in getByCompanyUser.
		final int[] aiParams = {
			userId,				companyId
		};
		final String[] asParams = null;
		final Object[] aoParams = null;
		final String error = "Failed to execute 'delByCompanyUser' on 'GenSecUrmUserRoleMap'.";
		int resUpd = ctx.getDBContext().executeUpdate(
					QueryXML.GEN_SEC_URM_USER_ROLE_MAP_DELBYCOMPANYUSER, aiParams, asParams, aoParams,
					error);
		return resUpd;
	}
	public static int delByUser(AustinContext ctx,
			final int userId) throws AustinException {
		final int[] aiParams = {
			userId
		};
		final String[] asParams = null;
		final Object[] aoParams = null;
		final String error = "Failed to execute 'delByUser' on 'GenSecUrmUserRoleMap'.";
		int resUpd = ctx.getDBContext().executeUpdate(
					QueryXML.GEN_SEC_URM_USER_ROLE_MAP_DELBYUSER, aiParams, asParams, aoParams,
					error);
		return resUpd;
	}
	public static GenSecUrmUserRoleMap[] getByCompany(AustinContext ctx,
			final int companyId) throws AustinException {
		final int[] aiParams = {
			companyId
		};
		final String[] asParams = null;
		final Object[] aoParams = null;
		final String error = "Failed to execute 'getByCompany' on 'GenSecUrmUserRoleMap'.";
		IQuery q ;
		q = (ctx.getDBContext()).newQuery(
					QueryXML.GEN_SEC_URM_USER_ROLE_MAP_GETBYCOMPANY, aiParams,
					asParams, aoParams);
		q.setErrMsg(error);
		GenSecUrmUserRoleMap[] res = (GenSecUrmUserRoleMap[]) q
				.execute(GenSecUrmUserRoleMapTable.inst());
		return res;
	}
	public static GenSecUrmUserRoleMap getByCompanyRoleUser(AustinContext ctx,
			final int userId, final int companyId, final int roleId) throws AustinException {
		final int[] aiParams = {
			userId,				companyId,				roleId
		};
		final String[] asParams = null;
		final Object[] aoParams = null;
		final String error = "Failed to execute 'getByCompanyRoleUser' on 'GenSecUrmUserRoleMap'.";
		IQuery q ;
		q = (ctx.getDBContext()).newQuery(
					QueryXML.GEN_SEC_URM_USER_ROLE_MAP_GETBYCOMPANYROLEUSER, aiParams,
					asParams, aoParams);
		q.setErrMsg(error);
		GenSecUrmUserRoleMap[] res = (GenSecUrmUserRoleMap[]) q
				.execute(GenSecUrmUserRoleMapTable.inst());
		// At most one row is expected for the user, company and role triple. More than one raises
		// AustinException, and none returns null rather than an empty array, so callers must check
		// for null.
		if (res.length > 1) {
			throw new AustinException("Too many values returned by "
					+ "GenSecUrmUserRoleMap.getByCompanyRoleUser(...).");
		} else if (res.length == 1) {
			return res[0];
		}
		return null;
	}
	public static GenSecUrmUserRoleMap[] getByCompanyUser(AustinContext ctx,
			final int userId, final int companyId) throws AustinException {
		final int[] aiParams = {
			userId,				companyId
		};
		final String[] asParams = null;
		final Object[] aoParams = null;
		final String error = "Failed to execute 'getByCompanyUser' on 'GenSecUrmUserRoleMap'.";
		IQuery q ;
		q = (ctx.getDBContext()).newQuery(
					QueryXML.GEN_SEC_URM_USER_ROLE_MAP_GETBYCOMPANYUSER, aiParams,
					asParams, aoParams);
		q.setErrMsg(error);
		GenSecUrmUserRoleMap[] res = (GenSecUrmUserRoleMap[]) q
				.execute(GenSecUrmUserRoleMapTable.inst());
		return res;
	}
	public static GenSecUrmUserRoleMap[] getByUser(AustinContext ctx,
			final int userId) throws AustinException {
		final int[] aiParams = {
			userId
		};
		final String[] asParams = null;
		final Object[] aoParams = null;
		final String error = "Failed to execute 'getByUser' on 'GenSecUrmUserRoleMap'.";
		IQuery q ;
		q = (ctx.getDBContext()).newQuery(
					QueryXML.GEN_SEC_URM_USER_ROLE_MAP_GETBYUSER, aiParams,
					asParams, aoParams);
		q.setErrMsg(error);
		GenSecUrmUserRoleMap[] res = (GenSecUrmUserRoleMap[]) q
				.execute(GenSecUrmUserRoleMapTable.inst());
		return res;
	}
	public static GenSecUrmUserRoleMap[] getByRole(AustinContext ctx,
			final int roleId) throws AustinException {
		final int[] aiParams = {
			roleId
		};
		final String[] asParams = null;
		final Object[] aoParams = null;
		final String error = "Failed to execute 'getByRole' on 'GenSecUrmUserRoleMap'.";
		IQuery q ;
		q = (ctx.getDBContext()).newQuery(
					QueryXML.GEN_SEC_URM_USER_ROLE_MAP_GETBYROLE, aiParams,
					asParams, aoParams);
		q.setErrMsg(error);
		GenSecUrmUserRoleMap[] res = (GenSecUrmUserRoleMap[]) q
				.execute(GenSecUrmUserRoleMapTable.inst());
		return res;
	}
	
	/** 
	 * Used to load the class when using the static
	 * Logger member above: 'Class.forName(<class-name>)'. This called within
	 * the static initializer for this class only.
	 */
	static Class classForName(String name) {
		// Wraps the checked ClassNotFoundException in NoClassDefFoundError, an unchecked Error,
		// which is what lets the Logger field initializer call this directly.
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
