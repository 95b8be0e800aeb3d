/*
 * Holds the schema text for the table tctg_nom_node_mapping (seven integer columns and one index)
 * and runs the named queries that insert, delete and read its rows. The static block fills the
 * column, table and index maps once, when the class loads. The instance getters only read those
 * maps. Every read passes the shared instance from inst() to IQuery.execute. Its process method
 * walks the ResultSet and calls processRecord for each row, which turns SQL NULLs into the -1
 * defaults. Single-row lookups throw when more than one row matches; list lookups return whatever
 * array process built.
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

/**
 * One object serves as both the table description (IGenDBTable) and the row mapper (IRsProcessor).
 * All schema state is static, so every instance shares it.
 */
public class GenCtgNomNodeMappingTable implements IRsProcessor, IGenDBTable {
	private static Logger logger = Logger.getLogger(GenCtgNomNodeMappingTable.class.getName());
	/**
	 * Maps an index name to an ArrayList of upper-case column names. indexList keeps the names in
	 * declaration order, and indexInfo maps each name to its TYPE, DROP_STMT and CREATE_STMT text.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	/**
	 * Keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT; the getDropSql, getCreateSql and
	 * getSynonymSql methods each read one key.
	 */
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();

	public String getTableName() {
		return "tctg_nom_node_mapping";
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
	public String getIndexType(String indexName) {
		// Keys are stored in upper case and HashMap lookup is case-sensitive, so "ictg_nom_0"
		// finds nothing and this returns null.
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if(null != indexStructure) {
			return (String) indexStructure.get("TYPE");
		}
		return null;
	}
	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
		// An unknown name gives a null type, and both equals checks then return false rather than
		// throwing. For ICTG_NOM_0 the TYPE is NON_UNIQUE_INDEX, so this also returns false.
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}
	public ArrayList getIndexColumns(String indexName) {
		// Returns the stored static list itself, so a caller that changes it changes it for every
		// user. An unknown name gives null.
		return (ArrayList) getIndexes().get(indexName);
	}
	public String getDropSql() {
		if(null != tableInfo) {
			return (String) tableInfo.get("DROP_STMT");
		}
		return null;
	}
	public String getCreateSql() {
		if(null != tableInfo) {
			return (String) tableInfo.get("CREATE_STMT");
		}
		return null;
	}
	public String getSynonymSql() {
		if(null != tableInfo) {
			return (String) tableInfo.get("SYNONYM_STMT");
		}
		return null;
	}
	public String getIndexDropSql(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if(null != indexStructure) {
			return (String) indexStructure.get("DROP_STMT");
		}
		return null;
	}
	public String getIndexCreateSql(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if(null != indexStructure) {
			return (String) indexStructure.get("CREATE_STMT");
		}
		return null;
	}	static {
		// SETUP TABLE COLS
		HashMap info = null;
		// Each column is a map with NAME, TYPE and LENGTH. The list order matches both the create
		// statement and the result-set positions 1 to 7 that processRecord reads.
		info = new HashMap();
		info.put("NAME", "nom_company_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "nom_sub_spec_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "nom_sub_spec_node_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "nom_master_spec_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "nom_master_spec_node_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "nom_version_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "nom_next_version_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		// table stuff
		tableInfo.put("DROP_STMT", 
		"\n drop table tctg_nom_node_mapping cascade constraints;");

		tableInfo.put("CREATE_STMT", 
		"\n create table tctg_nom_node_mapping\n" +
		" ( \n" +
		"     nom_company_id                number(9, 0),\n" +
		"     nom_sub_spec_id               number(9, 0),\n" +
		"     nom_sub_spec_node_id          number(9, 0),\n" +
		"     nom_master_spec_id            number(9, 0),\n" +
		"     nom_master_spec_node_id       number(9, 0),\n" +
		"     nom_version_id                number(9, 0),\n" +
		"     nom_next_version_id           number(9, 0)\n" +
		" ) {0};\n" +
		" \n" +
		" ");
		//{0} -- insert index clause if any

		//synonym clause
		tableInfo.put("SYNONYM_STMT", 
		"\n drop synonym nom;\n" +
		" create synonym nom for tctg_nom_node_mapping;\n" +
		" \n" +
		" ");

		// INDEX SETUP

		HashMap indexStructure = null;
		ArrayList indexColumns = null;

		// Each index needs a fresh list and map, and its name must go into indexes, indexList and
		// indexInfo alike, or the getters will disagree about which indexes exist.
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("NOM_SUB_SPEC_ID");
		indexColumns.add("NOM_SUB_SPEC_NODE_ID");
		indexColumns.add("NOM_MASTER_SPEC_ID");
		indexColumns.add("NOM_MASTER_SPEC_NODE_ID");
		indexes.put("ICTG_NOM_0", indexColumns);
		indexList.add("ICTG_NOM_0");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_nom_0;");
		// Like the table statement, this text ends with a {0} placeholder.
		indexStructure.put("CREATE_STMT", "create index ictg_nom_0 on tctg_nom_node_mapping (\n" +
		"         nom_sub_spec_id,\n" +
		"         nom_sub_spec_node_id,\n" +
		"         nom_master_spec_id,\n" +
		"         nom_master_spec_node_id\n" +
		" )\n" +
		" {0};");
		indexInfo.put("ICTG_NOM_0", indexStructure);

	} // static

	final static int UNSET_OWN_CURRENT_VALUE = -1;
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	final static int SEQUENCE_INCREMENT = 1;

	/**
	 * toArray in process builds its result with the same runtime type as this array. The casts to
	 * GenCtgNomNodeMapping[] in every query method succeed only if that type matches.
	 */
	private Object _arrayTypeObj[] = GenCtgNomNodeMapping.EMPTY_ARRAY;

	/**
	 * Static initializers run in textual order, so this instance is created after the static block
	 * has filled the schema maps.
	 */
	private static GenCtgNomNodeMappingTable _inst = new GenCtgNomNodeMappingTable();

	/**
	 * processRecord substitutes these values when a column is SQL NULL. They are public and not
	 * final, so reassigning one changes what every later read produces for that column.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int SUB_SPEC_ID_DEFAULT_VALUE = -1;
	public static int SUB_SPEC_NODE_ID_DEFAULT_VALUE = -1;
	public static int MASTER_SPEC_ID_DEFAULT_VALUE = -1;
	public static int MASTER_SPEC_NODE_ID_DEFAULT_VALUE = -1;
	public static int VERSION_ID_DEFAULT_VALUE = -1;
	public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

	/**
	 * The one shared mapper handed to each IQuery.execute call in this class.
	 */
	public static IRsProcessor inst() {
		return _inst;
	}

	/**
	 * Advances the cursor once per row and collects each non-null result of processRecord. An
	 * empty ResultSet yields a zero-length array, not null, so callers can test length directly.
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, java.sql.SQLException {
		ArrayList results = new ArrayList();
		int i=0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while(rs.next()) {
			i++;
			Object o = processRecord(ctx, rs);
			if(o != null) {
				results.add(o);
			}
		}
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

		return res;

	}

	/**
	 * JDBC getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A NULL
	 * nom_version_id becomes -1, while a stored 0 stays 0 and a stored 42 stays 42. Columns are
	 * read by position and passed to the constructor in that order, so the query must select them
	 * in table order.
	 */
	public static GenCtgNomNodeMapping processRecord(AustinContext ctx, ResultSet rs) throws AustinException, java.sql.SQLException {
		int intVal;
		GenCtgNomNodeMapping rowValue = new GenCtgNomNodeMapping(
			( intVal = rs.getInt(1) ) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
			( intVal = rs.getInt(2) ) == 0 ? (rs.wasNull() ? SUB_SPEC_ID_DEFAULT_VALUE : intVal) : intVal,
			( intVal = rs.getInt(3) ) == 0 ? (rs.wasNull() ? SUB_SPEC_NODE_ID_DEFAULT_VALUE : intVal) : intVal,
			( intVal = rs.getInt(4) ) == 0 ? (rs.wasNull() ? MASTER_SPEC_ID_DEFAULT_VALUE : intVal) : intVal,
			( intVal = rs.getInt(5) ) == 0 ? (rs.wasNull() ? MASTER_SPEC_NODE_ID_DEFAULT_VALUE : intVal) : intVal,
			( intVal = rs.getInt(6) ) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal,
			( intVal = rs.getInt(7) ) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal
		);

		return rowValue;
	}
	/**
	 * The caller's SQL is run as given. It must select all seven columns in table order, because
	 * processRecord reads positions 1 to 7.
	 */
	public static GenCtgNomNodeMapping[] execDynQuery(AustinContext ctx, String query) throws AustinException {
		return (GenCtgNomNodeMapping[]) ctx.getDBContext().newQuery(query).execute(inst());
	}

	/**
	 * Sends the seven field values in table-column order. If executeUpdate returns 0, this throws
	 * an AustinException with the same message it passed to the update. Otherwise it returns that
	 * count.
	 */
	public static int insert(AustinContext ctx, GenCtgNomNodeMapping argVal) throws AustinException {
		GenCtgNomNodeMapping value = (GenCtgNomNodeMapping) argVal;
		String error = "Failed to insert 'GenCtgNomNodeMapping' object.";

		int[] aiParams = {
			value.getCompanyId(),
			value.getSubSpecId(),
			value.getSubSpecNodeId(),
			value.getMasterSpecId(),
			value.getMasterSpecNodeId(),
			value.getVersionId(),
			value.getNextVersionId()
		};
		String[] asParams = null;
		Object[] aoParams = null;
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOM_NODE_MAPPING_INSERT, aiParams, asParams, aoParams, error);
		if (resUpd == 0) {
			throw new AustinException(error);
		}

		return resUpd;
	}

	/**
	 * Matches on five key columns and returns the executeUpdate count unchecked. Unlike insert, a
	 * delete that matches nothing returns 0 instead of throwing.
	 */
	public static int delete(AustinContext ctx, int companyId, int subSpecId, int subSpecNodeId, int masterSpecId, int masterSpecNodeId) throws AustinException {
		int[] aiParams = {
			companyId,
			subSpecId,
			subSpecNodeId,
			masterSpecId,
			masterSpecNodeId
		};
		String[] asParams = null;
		Object[] aoParams = null;
		int resUpd = 0;
		String error = "Failed to execute 'delete' on 'GenCtgNomNodeMapping'.";

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOM_NODE_MAPPING_DELETE, aiParams, asParams, aoParams, error);
		return resUpd;
	}

	/**
	 * Same pattern as delete, keyed only by company and master spec node.
	 */
	public static int deleteByMaster(AustinContext ctx, int companyId, int masterSpecId, int masterSpecNodeId) throws AustinException {
		int[] aiParams = {
			companyId,
			masterSpecId,
			masterSpecNodeId
		};
		String[] asParams = null;
		Object[] aoParams = null;
		int resUpd = 0;
		String error = "Failed to execute 'deleteByMaster' on 'GenCtgNomNodeMapping'.";

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOM_NODE_MAPPING_DELETEBYMASTER, aiParams, asParams, aoParams, error);
		return resUpd;
	}

	/**
	 * Keyed by company and master spec alone, so it covers every node mapping of that master spec.
	 */
	public static int deleteAllByMaster(AustinContext ctx, int companyId, int masterSpecId) throws AustinException {
		int[] aiParams = {
			companyId,
			masterSpecId
		};
		String[] asParams = null;
		Object[] aoParams = null;
		int resUpd = 0;
		String error = "Failed to execute 'deleteAllByMaster' on 'GenCtgNomNodeMapping'.";

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_NOM_NODE_MAPPING_DELETEALLBYMASTER, aiParams, asParams, aoParams, error);
		return resUpd;
	}

	/**
	 * Parameters go to the query in the order node id, then spec id. Returns null when nothing
	 * matches and the single row when one does. More than one match throws instead of picking one.
	 */
	public static GenCtgNomNodeMapping getSubSpecForNode(AustinContext ctx, int masterSpecNodeId, int masterSpecId) throws AustinException {
		int[] aiParams = {
			masterSpecNodeId,
			masterSpecId
		};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'getSubSpecForNode' on 'GenCtgNomNodeMapping'.";

		IQuery q = ctx.getDBContext().newQuery(
		QueryXML.GEN_CTG_NOM_NODE_MAPPING_GETSUBSPECFORNODE,
			aiParams,
			asParams,
			aoParams
		);
		// Set before execute, so a failing query reports this method's message.
		q.setErrMsg(error);
		GenCtgNomNodeMapping res[] = (GenCtgNomNodeMapping []) q.execute(inst());
		if(res.length > 1) {
			throw new AustinException("Too many values returned by "+
								"GenCtgNomNodeMapping.getSubSpecForNode(...).");
		}
		if(res.length == 1) {
			return res[0];
		}
		return null;
	}

	/**
	 * Returns the array from process unfiltered, possibly with zero length.
	 */
	public static GenCtgNomNodeMapping [] getMasterSpecsForNode(AustinContext ctx, int subSpecId, int subSpecNodeId, int nextVersionId) throws AustinException {
		int[] aiParams = {
			subSpecId,
			subSpecNodeId,
			nextVersionId
		};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'getMasterSpecsForNode' on 'GenCtgNomNodeMapping'.";

		IQuery q = ctx.getDBContext().newQuery(
		QueryXML.GEN_CTG_NOM_NODE_MAPPING_GETMASTERSPECSFORNODE,
			aiParams,
			asParams,
			aoParams
		);
		q.setErrMsg(error);
		GenCtgNomNodeMapping[] res = (GenCtgNomNodeMapping []) q.execute(inst());
		return res;
	}

	public static GenCtgNomNodeMapping [] getMasterSpecsForSpec(AustinContext ctx, int subSpecId, int nextVersionId) throws AustinException {
		int[] aiParams = {
			subSpecId,
			nextVersionId
		};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'getMasterSpecsForSpec' on 'GenCtgNomNodeMapping'.";

		IQuery q = ctx.getDBContext().newQuery(
		QueryXML.GEN_CTG_NOM_NODE_MAPPING_GETMASTERSPECSFORSPEC,
			aiParams,
			asParams,
			aoParams
		);
		q.setErrMsg(error);
		GenCtgNomNodeMapping res[] = (GenCtgNomNodeMapping []) q.execute(inst());
		return res;
	}

	/**
	 * Same zero, one or many rule as getSubSpecForNode, keyed by sub spec, master node and next
	 * version.
	 */
	public static GenCtgNomNodeMapping getByMasterNodeId(AustinContext ctx, int subSpecId, int masterSpecNodeId, int nextVersionId) throws AustinException {
		int[] aiParams = {
			subSpecId,
			masterSpecNodeId,
			nextVersionId
		};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'getByMasterNodeId' on 'GenCtgNomNodeMapping'.";

		IQuery q = ctx.getDBContext().newQuery(
		QueryXML.GEN_CTG_NOM_NODE_MAPPING_GETBYMASTERNODEID,
			aiParams,
			asParams,
			aoParams
		);
		q.setErrMsg(error);
		GenCtgNomNodeMapping res[] = (GenCtgNomNodeMapping []) q.execute(inst());
		if(res.length > 1) {
			throw new AustinException("Too many values returned by "+
								"GenCtgNomNodeMapping.getByMasterNodeId(...).");
		}
		if(res.length == 1) {
			return res[0];
		}
		return null;
	}

	public static GenCtgNomNodeMapping [] getByMasterSpecId(AustinContext ctx, int masterSpecId, int nextVersionId) throws AustinException {
		int[] aiParams = {
			masterSpecId,
			nextVersionId
		};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'getByMasterSpecId' on 'GenCtgNomNodeMapping'.";

		IQuery q = ctx.getDBContext().newQuery(
		QueryXML.GEN_CTG_NOM_NODE_MAPPING_GETBYMASTERSPECID,
			aiParams,
			asParams,
			aoParams
		);
		q.setErrMsg(error);
		GenCtgNomNodeMapping res[] = (GenCtgNomNodeMapping []) q.execute(inst());
		return res;
	}

	/**
	 * Four parameters in the order company, sub spec, version, next version. Returns every
	 * matching row.
	 */
	public static GenCtgNomNodeMapping [] getBySpecVersion(AustinContext ctx, int companyId, int subSpecId, int versionId, int nextVersionId) throws AustinException {
		int[] aiParams = {
			companyId,
			subSpecId,
			versionId,
			nextVersionId
		};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'getBySpecVersion' on 'GenCtgNomNodeMapping'.";

		IQuery q = ctx.getDBContext().newQuery(
		QueryXML.GEN_CTG_NOM_NODE_MAPPING_GETBYSPECVERSION,
			aiParams,
			asParams,
			aoParams
		);
		q.setErrMsg(error);
		GenCtgNomNodeMapping res[] = (GenCtgNomNodeMapping []) q.execute(inst());
		return res;
	}
}
