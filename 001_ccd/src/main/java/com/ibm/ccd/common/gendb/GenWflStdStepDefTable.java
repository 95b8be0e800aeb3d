/*
 * Describes the workflow step-definition table and reads and writes its rows. A static initializer
 * fills shared maps with column types, table and synonym DDL and the two index definitions, which
 * the getters hand out as they are. The single shared instance serves as the result-set processor
 * for every query here: `process` walks the rows and `processRecord` turns each one into a
 * GenWflStdStepDef, putting the default values in place of SQL NULLs. The static CRUD methods bind
 * int and String parameters in separate arrays to named statements from QueryXML through the
 * context's DB layer. `insert` draws each new id from a cached block of sequence numbers held in
 * two static counters that `getSequence` guards by synchronizing on the class.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.UpdateSequenceBatchSize;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 *  Table metadata, DDL and JDBC access for table TWFL_STD_STEP_DEF.
 */
public class GenWflStdStepDefTable implements IRsProcessor, IGenDBTable {
	private static Logger logger = Logger.getLogger(GenWflStdStepDefTable.class.getName());
	// ----------------------------------------------------------------------------------------------------------
	// Table/index related meta data.
	// ----------------------------------------------------------------------------------------------------------
	public static HashMap indexes = new HashMap();
	/**
	 * Index names in the order the static initializer registers them, upper-case, matching the
	 * keys of indexes and indexInfo.
	 */
	public static ArrayList indexList = new ArrayList();
	/**
	 * Holds one map per column with keys NAME, TYPE and LENGTH, in the same order as the CREATE
	 * statement and as the result-set positions 1 to 15 read by processRecord.
	 */
	public static ArrayList tableColumns = new ArrayList();
	/**
	 * Keys DROP_STMT, CREATE_STMT and SYNONYM_STMT, each holding raw DDL text.
	 */
	public static HashMap tableInfo = new HashMap();
	/**
	 * Maps each upper-case index name to a map with keys TYPE, DROP_STMT and CREATE_STMT.
	 */
	public static HashMap indexInfo = new HashMap();
	// ----------------------------------------------------------------------------------------------------------
	// Sequence related fields.
	// ----------------------------------------------------------------------------------------------------------
	static final int UNSET_OWN_CURRENT_VALUE = -1;
	/**
	 * Last sequence value handed out. It starts equal to m_lastAllocatedValue (both -1), so the
	 * first getSequence call always fetches a block from the database.
	 */
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	/**
	 * Last value of the cached block, inclusive; once m_currentValue reaches it the next call
	 * fetches a new block.
	 */
	static int m_lastAllocatedValue = -1;
	static final int SEQUENCE_INCREMENT = 1;
	// ----------------------------------------------------------------------------------------------------------
	// Fields used in JDBC call.
	// ----------------------------------------------------------------------------------------------------------
	private Object[] _arrayTypeObj = GenWflStdStepDef.EMPTY_ARRAY;
	/**
	 * Same instance returned by every inst() call. Its _arrayTypeObj decides the runtime type of
	 * the array built by process, which callers cast to GenWflStdStepDef[].
	 */
	private static GenWflStdStepDefTable _inst = new GenWflStdStepDefTable();
	// ----------------------------------------------------------------------------------------------------------
	// Default values.
	// ----------------------------------------------------------------------------------------------------------
	public static int CMP_ID_DEFAULT_VALUE = -1;
	/**
	 * processRecord puts these defaults in when the matching column is SQL NULL; the static
	 * initializer assigns the same values again.
	 */
	public static int WFL_ID_DEFAULT_VALUE = -1;
	public static int ID_DEFAULT_VALUE = -1;
	public static String NAME_DEFAULT_VALUE = "";
	public static String DESC_DEFAULT_VALUE = "";
	public static String TYPE_DEFAULT_VALUE = "";
	public static String SCRIPT_PATH_DEFAULT_VALUE = "";
	public static Date DEADLINE_DATE_DEFAULT_VALUE = null;
	public static long DEADLINE_DURATION_DEFAULT_VALUE = -1;
	public static String ENTRY_NOTIFICATION_DEFAULT_VALUE = "";
	public static String DEADLINE_NOTIFICATION_DEFAULT_VALUE = "";
	/**
	 * The value 0 is the NUL character, not the digit '0'; insert writes it back as a
	 * one-character string.
	 */
	public static char ALLOW_ADD_ENTRIES_DEFAULT_VALUE = 0;
	public static char RECATEGORIZE_DEFAULT_VALUE = 0;
	public static char ALLOW_RESERVE_ENTRIES_DEFAULT_VALUE = 0;
	public static int VIEW_ID_DEFAULT_VALUE = -1;
	// ----------------------------------------------------------------------------------------------------------

	public String getTableName() {
		// Lower-case, unlike the index keys, which are stored upper-case.
		return "twfl_std_step_def";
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
	 * Returns null for a name that was not registered; lookups need the upper-case key, for
	 * example "IWFL_STD_0".
	 */
	public String getIndexType(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("TYPE");
		}
		else {
			return null;
		}
	}

	public boolean isIndexUnique(String indexName) {
		String type = this.getIndexType(indexName);
		// A null type from an unknown name also gives false, because equals is called on the
		// literals. Both registered indexes are NON_UNIQUE_INDEX, so this is false for them too.
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}

	public ArrayList getIndexColumns(String indexName) {
		// Column names come back upper-case in index order, for example STD_ID then STD_TYPE; an
		// unknown name gives null.
		return (ArrayList)this.getIndexes().get(indexName);
	}

	public String getDropSql() {
		if (null != tableInfo) {
			// The text starts with a newline and ends with a semicolon; it is returned unchanged.
			return (String)tableInfo.get("DROP_STMT");
		} else {
			return null;
		}
	}

	public String getCreateSql() {
		if (null != tableInfo) {
			// The statement ends with a literal {0} token after the column list, returned as is
			// for the caller to replace.
			return (String)tableInfo.get("CREATE_STMT");
		} else {
			return null;
		}
	}

	public String getSynonymSql() {
		if (null != tableInfo) {
			// Holds two statements, dropping and then re-creating the synonym std, separated by a
			// newline.
			return (String)tableInfo.get("SYNONYM_STMT");
		} else {
			return null;
		}
	}

	public String getIndexDropSql(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("DROP_STMT");
		}
		else {
			return null;
		}
	}

	public String getIndexCreateSql(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			// Like the table DDL, this text contains a literal {0} token after the column list.
			return (String)indexStructure.get("CREATE_STMT");
		}
		else {
			return null;
		}
	}

	static {
		// Runs once when the class loads, before any getter or query can read the shared maps.
		HashMap info = null;
		// ------ create column/type information ---------------------------------------------------------------
		info = new HashMap();
		info.put("NAME", "std_cmp_id");
		info.put("TYPE", "number");
		// LENGTH holds precision and scale separated by a comma, as used in the CREATE statement.
		info.put("LENGTH", "9,0");
		tableColumns.add(info);
		// -----------------------------------------------------------------------------------------------------
		info = new HashMap();
		info.put("NAME", "std_wfl_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9,0");
		tableColumns.add(info);
		// -----------------------------------------------------------------------------------------------------
		info = new HashMap();
		info.put("NAME", "std_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9,0");
		tableColumns.add(info);
		// -----------------------------------------------------------------------------------------------------
		info = new HashMap();
		info.put("NAME", "std_name");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "200");
		tableColumns.add(info);
		// -----------------------------------------------------------------------------------------------------
		info = new HashMap();
		info.put("NAME", "std_desc");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "3000");
		tableColumns.add(info);
		// -----------------------------------------------------------------------------------------------------
		info = new HashMap();
		info.put("NAME", "std_type");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "100");
		tableColumns.add(info);
		// -----------------------------------------------------------------------------------------------------
		info = new HashMap();
		info.put("NAME", "std_script_path");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "1000");
		tableColumns.add(info);
		// -----------------------------------------------------------------------------------------------------
		info = new HashMap();
		info.put("NAME", "std_deadline_date");
		info.put("TYPE", "date");
		// Date columns carry an empty LENGTH, since the DDL gives no size for them.
		info.put("LENGTH", "");
		tableColumns.add(info);
		// -----------------------------------------------------------------------------------------------------
		info = new HashMap();
		info.put("NAME", "std_deadline_duration");
		info.put("TYPE", "number");
		info.put("LENGTH", "13,0");
		tableColumns.add(info);
		// -----------------------------------------------------------------------------------------------------
		info = new HashMap();
		info.put("NAME", "std_entry_notification");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "3000");
		tableColumns.add(info);
		// -----------------------------------------------------------------------------------------------------
		info = new HashMap();
		info.put("NAME", "std_deadline_notification");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "3000");
		tableColumns.add(info);
		// -----------------------------------------------------------------------------------------------------
		info = new HashMap();
		info.put("NAME", "std_allow_add_entries");
		info.put("TYPE", "char");
		info.put("LENGTH", "1");
		tableColumns.add(info);
		// -----------------------------------------------------------------------------------------------------
		info = new HashMap();
		info.put("NAME", "std_recategorize");
		info.put("TYPE", "char");
		info.put("LENGTH", "1");
		tableColumns.add(info);
		// -----------------------------------------------------------------------------------------------------
		info = new HashMap();
		info.put("NAME", "std_allow_reserve_entries");
		info.put("TYPE", "char");
		info.put("LENGTH", "1");
		tableColumns.add(info);
		// -----------------------------------------------------------------------------------------------------
		info = new HashMap();
		info.put("NAME", "std_view_id");
		info.put("TYPE", "number");
		// Written with a space after the comma, the same as in the CREATE statement.
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
		// ------ create table DDL sql statements --------------------------------------------------------------
		tableInfo.put("DROP_STMT", "\n drop table twfl_std_step_def cascade constraints;");
		tableInfo.put("CREATE_STMT", "\n create table twfl_std_step_def\n ( \n     std_cmp_id                    number(9,0),\n     std_wfl_id                    number(9,0),\n     std_id                        number(9,0),\n     std_name                      varchar2(200),\n     std_desc                      varchar2(3000),\n     std_type                      varchar2(100),\n     std_script_path               varchar2(1000),\n     std_deadline_date             date,\n     std_deadline_duration         number(13,0),\n     std_entry_notification        varchar2(3000),\n     std_deadline_notification     varchar2(3000),\n     std_allow_add_entries         char(1),\n     std_recategorize              char(1),\n     std_allow_reserve_entries     char(1),\n     std_view_id                   number(9, 0)\n ) {0};\n \n ");
		tableInfo.put("SYNONYM_STMT", "\n drop synonym std;\n create synonym std for twfl_std_step_def;\n \n ");
		// ------ create indexes -------------------------------------------------------------------------------
		ArrayList indexColumns = new ArrayList();
		HashMap indexStructure = new HashMap();
		// Index column names are stored upper-case here, while the DDL text uses lower-case.
		indexColumns.add("STD_ID");
		indexColumns.add("STD_TYPE");
		indexes.put("IWFL_STD_0", indexColumns);
		indexList.add("IWFL_STD_0");
		// With this type, isIndexUnique returns false for IWFL_STD_0.
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index iwfl_std_0;");
		indexStructure.put("CREATE_STMT", "create index iwfl_std_0 on twfl_std_step_def (\n         std_id,\n         std_type\n )\n {0};");
		indexInfo.put("IWFL_STD_0", indexStructure);
		// -----------------------------------------------------------------------------------------------------
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("STD_WFL_ID");
		indexColumns.add("STD_CMP_ID");
		indexes.put("IWFL_STD_1", indexColumns);
		indexList.add("IWFL_STD_1");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index iwfl_std_1;");
		indexStructure.put("CREATE_STMT", "create index iwfl_std_1 on twfl_std_step_def (\n         std_wfl_id,\n         std_cmp_id\n )\n {0};");
		indexInfo.put("IWFL_STD_1", indexStructure);
		// ------ set default values ---------------------------------------------------------------------------
		CMP_ID_DEFAULT_VALUE = -1;
		WFL_ID_DEFAULT_VALUE = -1;
		ID_DEFAULT_VALUE = -1;
		NAME_DEFAULT_VALUE = "";
		DESC_DEFAULT_VALUE = "";
		TYPE_DEFAULT_VALUE = "";
		SCRIPT_PATH_DEFAULT_VALUE = "";
		DEADLINE_DATE_DEFAULT_VALUE = null;
		DEADLINE_DURATION_DEFAULT_VALUE = -1;
		ENTRY_NOTIFICATION_DEFAULT_VALUE = "";
		DEADLINE_NOTIFICATION_DEFAULT_VALUE = "";
		ALLOW_ADD_ENTRIES_DEFAULT_VALUE = 0;
		RECATEGORIZE_DEFAULT_VALUE = 0;
		ALLOW_RESERVE_ENTRIES_DEFAULT_VALUE = 0;
		VIEW_ID_DEFAULT_VALUE = -1;
	}

	/**
	 * Passed as the row processor to every query in this class.
	 */
	public static IRsProcessor inst() {
		return _inst;
	}

	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		ArrayList results = new ArrayList();
		// loop over the result set and retrieve column values
		int i = 0;
		// The perf-log iteration is ended only after every row has been read and the array built.
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next()) {
			i++;
			// processRecord always builds an object in this code, so every row ends up in the
			// results.
			Object o = this.processRecord(ctx, rs);
			if (null != o) {
				results.add(o);
			}
		}
		// A result set with no rows gives a zero-length array, not null.
		Object res = (Object)results.toArray(this._arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	/**
	 * Reads columns by position 1 to 15, so the SELECT behind each named query must list them in
	 * the order of tableColumns. getInt returns 0 for NULL, so wasNull is checked only when 0
	 * comes back. If std_view_id is NULL, getInt gives 0, wasNull is true and the field becomes
	 * -1; a stored 0 stays 0. The date goes through the context's dateFromDB, and the duration
	 * goes through Long.parseLong of the column text.
	 */
	public static GenWflStdStepDef processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		int intVal = 0;
		String strVal = null;
		GenWflStdStepDef rowValue = 
			new GenWflStdStepDef(
				(intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal) : intVal,
				(intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? WFL_ID_DEFAULT_VALUE : intVal) : intVal,
				(intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal) : intVal,
				((strVal = rs.getString(4)) == null ? NAME_DEFAULT_VALUE : strVal),
				((strVal = rs.getString(5)) == null ? DESC_DEFAULT_VALUE : strVal),
				((strVal = rs.getString(6)) == null ? TYPE_DEFAULT_VALUE : strVal),
				((strVal = rs.getString(7)) == null ? SCRIPT_PATH_DEFAULT_VALUE : strVal),
				((strVal = rs.getString(8)) == null ? DEADLINE_DATE_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + "")),
				((strVal = rs.getString(9)) == null ? DEADLINE_DURATION_DEFAULT_VALUE : Long.parseLong(strVal + "")),
				((strVal = rs.getString(10)) == null ? ENTRY_NOTIFICATION_DEFAULT_VALUE : strVal),
				((strVal = rs.getString(11)) == null ? DEADLINE_NOTIFICATION_DEFAULT_VALUE : strVal),
				((strVal = rs.getString(12)) == null ? ALLOW_ADD_ENTRIES_DEFAULT_VALUE : strVal.charAt(0)),
				((strVal = rs.getString(13)) == null ? RECATEGORIZE_DEFAULT_VALUE : strVal.charAt(0)),
				((strVal = rs.getString(14)) == null ? ALLOW_RESERVE_ENTRIES_DEFAULT_VALUE : strVal.charAt(0)),
				(intVal = rs.getInt(15)) == 0 ? (rs.wasNull() ? VIEW_ID_DEFAULT_VALUE : intVal) : intVal);
		// Each char field keeps only the first character of its column; an empty string makes
		// charAt(0) throw.
		return rowValue;
	}

	/**
	 *  Execute a dynamic query made globally available to (almost) any calling method.
	 *
	 *  @param ctx
	 *  @param query prepared statement (containing placeholders '?')
	 *
	 *  @return GenWflStdStepDef[]  value object array 
	 *
	 *  @throws com.ibm.ccd.common.error.AustinException  
	 *
	 */
	public static GenWflStdStepDef[] execDynQuery(AustinContext ctx, String query) throws AustinException {
		// Runs the query text exactly as given, with this class as row processor. The cast holds
		// because process builds its array from _arrayTypeObj.
		return (GenWflStdStepDef[])ctx.getDBContext().newQuery(query).execute(GenWflStdStepDefTable.inst());
	}

	/**
	 *  insert value object ' GenWflStdStepDef ' ...
	 *
	 *  @param ctx
	 *  @param argVal 
	 *
	 *  @throws com.ibm.ccd.common.error.AustinException  
	 *
	 */
	public static int insert(AustinContext ctx, GenWflStdStepDef argVal) throws AustinException {
		GenWflStdStepDef value = argVal;
		String error = "Failed to insert 'GenWflStdStepDef' object.";
		// Binding order must match the named insert statement. The id from argVal is ignored in
		// favor of a fresh sequence value, which is used up even if the insert fails. The new id
		// is not written back to argVal, and the method returns the update count.
		int[] aiParams = {
			value.getCmpId(),
			value.getWflId(),
			getSequence(ctx),
			value.getViewId()
		};
		String[] asParams = {
			value.getName(),
			value.getDesc(),
			value.getType(),
			value.getScriptPath(),
			ctx.getDateContext().formatJava4DBDateTime(value.getDeadlineDate()),
			value.getDeadlineDuration() == Long.MIN_VALUE ? null : value.getDeadlineDuration() + "",
			value.getEntryNotification(),
			value.getDeadlineNotification(),
			String.valueOf(value.getAllowAddEntries()),
			String.valueOf(value.getRecategorize()),
			String.valueOf(value.getAllowReserveEntries())
		};
		Object[] aoParams = null;
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STD_STEP_DEF_INSERT, aiParams, asParams, aoParams, error);
		// An insert that touches no rows is treated as a failure rather than returned as 0.
		if (resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}

	/**
	 *  insertAll value object ' GenWflStdStepDef ' ...
	 *
	 *  @param ctx
	 *  @param argVal 
	 *
	 *  @throws com.ibm.ccd.common.error.AustinException  
	 *
	 */
	public static int insertAll(AustinContext ctx, GenWflStdStepDef argVal) throws AustinException {
		String error = "Failed to insert 'GenWflStdStepDef' object using insertAll().";
		GenWflStdStepDef value = argVal;
		// Unlike insert, this keeps the id already set on the value object, so the caller must
		// choose it, and no sequence value is used.
		int[] aiParams = {
			value.getCmpId(),
			value.getWflId(),
			value.getId(),
			value.getViewId()
		};
		String[] asParams = {
			value.getName(),
			value.getDesc(),
			value.getType(),
			value.getScriptPath(),
			ctx.getDateContext().formatJava4DBDateTime(value.getDeadlineDate()),
			value.getDeadlineDuration() == Long.MIN_VALUE ? null : value.getDeadlineDuration() + "",
			value.getEntryNotification(),
			value.getDeadlineNotification(),
			String.valueOf(value.getAllowAddEntries()),
			String.valueOf(value.getRecategorize()),
			String.valueOf(value.getAllowReserveEntries())
		};
		Object[] aoParams = null;
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STD_STEP_DEF_INSERTALL, aiParams, asParams, aoParams, error);
		if (resUpd == 0) {
			// Zero affected rows throws, just as in insert.
			throw new AustinException(error);
		}
		return resUpd;
	}

	/**
	 *  Get A global sequence number, adding 1 and caching UpdateSequenceBatchSize at time.
	 *
	 *  @param ctx
	 *
	 *
	 */
	public static synchronized int getSequence(AustinContext ctx) {
		//  is the value set at all ?
		if (m_currentValue == m_lastAllocatedValue) {
			//  if current value is next sequence value, get a new range
			return getNextBatchFromDB(ctx);
		}
		else {
			//  if still have sequence numbers, just return the next one
			m_currentValue += SEQUENCE_INCREMENT;
			// Hands out the next value of the cached block. If the database returned 100 with a
			// batch size of 3, the values 101, 102 and 103 are returned, and the call after 103
			// fetches a new block. The class-level lock keeps concurrent callers from receiving
			// the same value.
			return m_currentValue;
		}
	}

	/**
	 *  We have a batch of sequence numbers that we have consumed and need the next batch.
	 *  Get them from the database and return one value immediately.
	 *
	 *  @param ctx
	 *
	 *
	 */
	private static int getNextBatchFromDB(AustinContext ctx) {
		String error = "Failed to get sequence for 'GenCtgItmItem'";
		try {
			// The sequence query takes no parameters, and its result is read as a one-dimensional
			// int array.
			IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_STD_STEP_DEF_GETSEQUENCE, null, null);
			q.setErrMsg(error);
			int[] res = (int[])q.execute(Int1DProcessor.inst());
			// Anything other than exactly one value is rejected before the counters change, so the
			// cached block stays as it was.
			if (res.length != 1) {
				throw new AustinException(error);
			}
			// Treated as the last value already handed out, so the new block starts just after it.
			// With a result of 100 and a batch size of 20, the block runs from 101 to 120.
			int previousLastAllocatedValue = res[0];
			// init to the value following the previously allocated one
			m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
			// where does this batch end ?
			m_lastAllocatedValue = m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT;
			// return first value in the new batch
			return m_currentValue;
		}
		catch (Exception ae) {
			// Every failure, including the length check above, is wrapped in a new AustinException
			// that keeps the cause and its message.
			throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
		}
	}

	/**
	 *  getById value object ' GenWflStdStepDef ' ...
	 *
	 *  @param ctx
	 *  @param cmpId 
	 *  @param id 
	 *
	 *  @throws com.ibm.ccd.common.error.AustinException  
	 *
	 */
	public static GenWflStdStepDef getById(AustinContext ctx, int cmpId, int id) throws AustinException {
		// Parameters are bound as cmpId then id, which must match the placeholders of the named
		// statement.
		int[] aiParams = {
			cmpId,
			id
		};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'getById' on 'GenWflStdStepDef'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_STD_STEP_DEF_GETBYID, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		GenWflStdStepDef[] res = (GenWflStdStepDef[])q.execute(GenWflStdStepDefTable.inst());
		if (res.length > 1) {
			// More than one matching row is treated as an error instead of picking one.
			throw new AustinException("Too many values returned by GenWflStdStepDef.getById(...).");
		}
		if (res.length == 1) {
			return res[0];
		}
		else {
			// Returns null when no row matches, so callers must check before using the result.
			return null;
		}
	}

	/**
	 *  delById value object ' GenWflStdStepDef ' ...
	 *
	 *  @param ctx
	 *  @param cmpId 
	 *  @param id 
	 *
	 *  @throws com.ibm.ccd.common.error.AustinException  
	 *
	 */
	public static int delById(AustinContext ctx, int cmpId, int id) throws AustinException {
		int[] aiParams = {
			cmpId,
			id
		};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'delById' on 'GenWflStdStepDef'.";
		// The affected-row count is returned as is; deleting nothing is not an error here, unlike
		// insert and updateViewId.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STD_STEP_DEF_DELBYID, aiParams, asParams, aoParams, error);
		return resUpd;
	}

	/**
	 *  getByWflId value object ' GenWflStdStepDef ' ...
	 *
	 *  @param ctx
	 *  @param cmpId 
	 *  @param wflId 
	 *
	 *  @throws com.ibm.ccd.common.error.AustinException  
	 *
	 */
	public static GenWflStdStepDef[] getByWflId(AustinContext ctx, int cmpId, int wflId) throws AustinException {
		int[] aiParams = {
			cmpId,
			wflId
		};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'getByWflId' on 'GenWflStdStepDef'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_STD_STEP_DEF_GETBYWFLID, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		// Returns an empty array, not null, when the workflow has no step definitions.
		GenWflStdStepDef[] res = (GenWflStdStepDef[])q.execute(GenWflStdStepDefTable.inst());
		return res;
	}

	/**
	 *  delByWflId value object ' GenWflStdStepDef ' ...
	 *
	 *  @param ctx
	 *  @param cmpId 
	 *  @param wflId 
	 *
	 *  @throws com.ibm.ccd.common.error.AustinException  
	 *
	 */
	public static int delByWflId(AustinContext ctx, int cmpId, int wflId) throws AustinException {
		int[] aiParams = {
			cmpId,
			wflId
		};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'delByWflId' on 'GenWflStdStepDef'.";
		// A count of 0 simply means no rows matched; no exception is thrown.
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STD_STEP_DEF_DELBYWFLID, aiParams, asParams, aoParams, error);
		return resUpd;
	}

	/**
	 *  updateViewId value object ' GenWflStdStepDef ' ...
	 *
	 *  @param ctx
	 *  @param value 
	 *
	 *  @throws com.ibm.ccd.common.error.AustinException  
	 *
	 */
	public static int updateViewId(AustinContext ctx, GenWflStdStepDef value) throws AustinException {
		// The new view id is bound first, followed by the cmpId and id that pick the row; the
		// order must match the named statement.
		int[] aiParams = {
			value.getViewId(),
			value.getCmpId(),
			value.getId()
		};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'updateViewId' on 'GenWflStdStepDef'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_STD_STEP_DEF_UPDATEVIEWID, aiParams, asParams, aoParams, error);
		// Throws when no row matches the given cmpId and id, so a missing step definition shows up
		// as an error.
		if (resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}

}

// end class GenWflStdStepDefTable
