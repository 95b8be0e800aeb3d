/*
 * Describes the twfl_wfd_workflow_def table and reads and writes its rows. The static block fills
 * the column specs, the DDL text and the single index definition that the IGenDBTable getters
 * return. Each data method builds int and string parameter arrays, runs a named QueryXML query
 * through ctx.getDBContext(), and hands result sets to the shared instance from inst(). That
 * instance's process method turns each row into a GenWflWfdWorkflowDef through processRecord.
 * insert draws new IDs from getSequence, which reserves them from the database in batches kept in
 * static fields shared by all callers.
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
import java.util.HashMap;

public class GenWflWfdWorkflowDefTable implements IRsProcessor, IGenDBTable {
	private static Logger logger = Logger.getLogger(GenWflWfdWorkflowDefTable.class.getName());
	/**
	 * Maps each index name, in upper case, to its ordered column list; lookups are case-sensitive
	 * HashMap gets, so "iwfl_wfd_0" yields null.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
	/**
	 * One map per column, in table order, with NAME, TYPE and LENGTH keys whose values repeat the
	 * column list of CREATE_STMT.
	 */
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();
	/**
	 * Both cursor fields start at this sentinel and are therefore equal, so the first getSequence
	 * call always goes to the database.
	 */
	static final int UNSET_OWN_CURRENT_VALUE = -1;
	// Own value of the 'ID' column
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	/**
	 * Last ID of the batch already reserved; when m_currentValue reaches it, the next getSequence
	 * call fetches a new batch.
	 */
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	// Difference between consecutive 'ID' values
	static final int SEQUENCE_INCREMENT = 1;
	/**
	 * Typed zero-length array handed to toArray, so process returns GenWflWfdWorkflowDef[] and the
	 * callers' casts succeed.
	 */
	private Object[] _arrayTypeObj = GenWflWfdWorkflowDef.EMPTY_ARRAY;
	private static GenWflWfdWorkflowDefTable _inst = new GenWflWfdWorkflowDefTable();
	/**
	 * Values that processRecord substitutes for SQL NULL columns; the static block sets them to
	 * the same defaults the row class starts with.
	 */
	public static int CMP_ID_DEFAULT_VALUE;
	public static int ID_DEFAULT_VALUE;
	public static String NAME_DEFAULT_VALUE;
	public static String DESC_DEFAULT_VALUE;
	public static String CONTAINER_TYPE_DEFAULT_VALUE;
	public static char GUI_AVAILABLE_DEFAULT_VALUE;
	public static int OBJECT_GROUP_ID_DEFAULT_VALUE;
	public static int OBJECT_VERSION_ID_DEFAULT_VALUE;

	static {
		HashMap info = new HashMap();

		info.put("NAME", "wfd_cmp_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9,0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "wfd_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9,0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "wfd_name");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "200");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "wfd_desc");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "3000");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "wfd_container_type");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "200");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "wfd_gui_available");
		info.put("TYPE", "char");
		info.put("LENGTH", "");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "wfd_object_group_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "wfd_object_version_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		tableInfo.put("DROP_STMT", "\n drop table twfl_wfd_workflow_def cascade constraints;");
		// The {0} placeholder after the closing parenthesis is left unfilled; getCreateSql and
		// getIndexCreateSql return the text with the placeholder still in place.
		tableInfo.put("CREATE_STMT", "\n create table twfl_wfd_workflow_def\n ( \n     wfd_cmp_id                    number(9,0),\n     wfd_id                        number(9,0),\n     wfd_name                      varchar2(200),\n     wfd_desc                      varchar2(3000),\n     wfd_container_type            varchar2(200),\n     wfd_gui_available             char,\n     wfd_object_group_id           number(9, 0),\n     wfd_object_version_id         number(9, 0)\n ) {0};\n \n ");
		tableInfo.put("SYNONYM_STMT", "\n drop synonym wfd;\n create synonym wfd for twfl_wfd_workflow_def;\n \n ");

		ArrayList indexColumns = new ArrayList();
		HashMap indexStructure = new HashMap();

		indexColumns.add("WFD_ID");
		indexColumns.add("WFD_NAME");
		indexColumns.add("WFD_CMP_ID");
		indexes.put("IWFL_WFD_0", indexColumns);
		indexList.add("IWFL_WFD_0");

		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index iwfl_wfd_0;");
		indexStructure.put("CREATE_STMT", "create index iwfl_wfd_0 on twfl_wfd_workflow_def (\n         wfd_id,\n         wfd_name,\n         wfd_cmp_id\n )\n {0};");
		indexInfo.put("IWFL_WFD_0", indexStructure);

		CMP_ID_DEFAULT_VALUE = -1;
		ID_DEFAULT_VALUE = -1;
		NAME_DEFAULT_VALUE = "";
		DESC_DEFAULT_VALUE = "";
		CONTAINER_TYPE_DEFAULT_VALUE = "";
		GUI_AVAILABLE_DEFAULT_VALUE = '\0';
		OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
		OBJECT_VERSION_ID_DEFAULT_VALUE = -1;
	}

	public String getTableName() {
		return "twfl_wfd_workflow_def";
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
	 * Returns null for an unknown index name instead of throwing.
	 */
	public String getIndexType(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("TYPE");
		}
		return null;
	}

	/**
	 * Only UNIQUE_INDEX and UNIQUE_KEY count as unique, so an unknown name returns false, and so
	 * does the one NON_UNIQUE_INDEX defined here.
	 */
	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
		if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type)) {
			return true;
		} else {
			return false;
		}
	}

	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList) getIndexes().get(indexName);
	}

	public String getDropSql() {
		if (null != tableInfo) {
			return (String) tableInfo.get("DROP_STMT");
		}
		return null;
	}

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

	public String getIndexCreateSql(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("CREATE_STMT");
		}
		return null;
	}

	public static IRsProcessor inst() {
		return _inst;
	}

	/**
	 * Reads every row through processRecord and keeps the non-null results; with no rows it
	 * returns an empty array, not null, so callers can test its length directly.
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		int i = 0;
		ArrayList results = new ArrayList();
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next()) {
			i++;
			Object o = processRecord(ctx, rs);
			if (o != null)
				results.add(o);
		}
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}
	/**
	 * Reads columns by position 1 to 8 in the order cmp id, id, name, desc, container type, GUI
	 * flag, group id and version id, so every query run through inst() must select them in that
	 * order.
	 */
	public static GenWflWfdWorkflowDef processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
		// getInt returns 0 for SQL NULL, so wasNull tells the two cases apart: a NULL wfd_cmp_id
		// becomes -1, while a stored 0 stays 0.
		int intVal ;
		// For wfd_gui_available, a non-null value contributes only its first character, and NULL
		// becomes '\0'.
		String strVal;
		GenWflWfdWorkflowDef rowValue = new GenWflWfdWorkflowDef(
            (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal) :intVal ,
            (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal ) :intVal ,
            (strVal=rs.getString(3)) == null ? NAME_DEFAULT_VALUE : strVal,
            (strVal=rs.getString(4)) == null ? DESC_DEFAULT_VALUE : strVal,
            (strVal=rs.getString(5)) == null ? CONTAINER_TYPE_DEFAULT_VALUE : strVal,
            (strVal=rs.getString(6)) == null ? GUI_AVAILABLE_DEFAULT_VALUE : strVal.charAt(0),
            (intVal = rs.getInt(7)) == 0 ? (rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : intVal) :intVal ,
            (intVal = rs.getInt(8)) == 0 ? (rs.wasNull() ? OBJECT_VERSION_ID_DEFAULT_VALUE : intVal) :intVal );
		return rowValue;
	}

	/**
	 * Runs the caller's SQL text as given and maps rows through processRecord, so its select list
	 * must follow the same eight-column order.
	 */
	public static GenWflWfdWorkflowDef[] execDynQuery(AustinContext ctx, String query) throws AustinException {
		return (GenWflWfdWorkflowDef[]) ctx.getDBContext().newQuery(query).execute(inst());
	}

	/**
	 * The ID parameter always comes from getSequence, and argVal.getId() is ignored; the new ID is
	 * not written back to argVal, and the return value is the update count.
	 */
	public static int insert(AustinContext ctx, GenWflWfdWorkflowDef argVal) throws AustinException {
		GenWflWfdWorkflowDef value = argVal;
		String error = "Failed to insert 'GenWflWfdWorkflowDef' object.";
		// Four int parameters go first, then four strings; the GUI flag is sent as a one-character
		// string.
		int[] aiParams = new int[] {value.getCmpId(), getSequence(ctx),value.getObjectGroupId(),value.getObjectVersionId()};
		String[] asParams = new String[] {value.getName(),value.getDesc(),value.getContainerType(),String.valueOf(value.getGuiAvailable())};
		Object[] aoParams = null;
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_INSERT, aiParams, asParams, aoParams, error);
		// A zero update count becomes an AustinException carrying the error text, so callers never
		// get 0 back.
		if (resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}

	//insert method that does not append the sequence number to param array aiParams; 
	//to be used if sequence column is already provided as a column in aiParams array
	public static int insertAll(AustinContext ctx, GenWflWfdWorkflowDef argVal) throws AustinException {
		String error = "Failed to insert 'GenWflWfdWorkflowDef' object using insertAll().";
		GenWflWfdWorkflowDef value = argVal;
		int[] aiParams = new int[] {value.getCmpId(), value.getId(),value.getObjectGroupId(),value.getObjectVersionId()};
		String[] asParams = new String[] {value.getName(),value.getDesc(),value.getContainerType(),String.valueOf(value.getGuiAvailable())};
		Object[] aoParams = null;
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_INSERTALL, aiParams, asParams, aoParams, error);

		// Applies the same zero-count rule as insert.
		if (resUpd == 0) {
			throw new AustinException(error);
		}

		return resUpd;
	}

	/**
	 * Hands out IDs from the cached batch under the class lock; getNextBatchFromDB is called only
	 * from here, so refills and increments cannot interleave. After a refill to 101..120, calls
	 * return 102 up to 120, and the call after 120 fetches a new batch.
	 */
	public static synchronized int getSequence(AustinContext ctx) {

		if (m_currentValue == m_lastAllocatedValue) {
			return getNextBatchFromDB(ctx);
		}
		m_currentValue += SEQUENCE_INCREMENT;
		return m_currentValue;
	}

	/**
	 * Expects exactly one value from the query: the last ID previously reserved. With a batch size
	 * of 20 and a returned 100, m_currentValue becomes 101, m_lastAllocatedValue becomes 101 + 19
	 * = 120, and 101 is returned.
	 */
	private static int getNextBatchFromDB(AustinContext ctx) {
		String error = "Failed to get sequence for 'GenCtgItmItem'";
		try {
			IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_GETSEQUENCE, null, null);
			q.setErrMsg(error);
			int[] res = (int[]) q.execute(Int1DProcessor.inst());
			if (res.length != 1) {
				throw new AustinException(error);
			}
			int previousLastAllocatedValue = res[0];
			m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
			m_lastAllocatedValue = m_currentValue + ((UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT);
			return m_currentValue;
		} catch (Exception ae) {
			throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);

		}
	}

	/**
	 * Returns null when no row matches and throws when more than one does.
	 */
	public static GenWflWfdWorkflowDef getById(AustinContext ctx,int cmpId, int id ) throws AustinException {

		int[] aiParams = new int[] {cmpId, id};
		String[] asParams = null ;
		Object[] aoParams = null ;
		String error = "Failed to execute 'getById' on 'GenWflWfdWorkflowDef'." ;
		
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_GETBYID, aiParams , asParams ,aoParams) ;
		q.setErrMsg(error) ;
		GenWflWfdWorkflowDef[] res = (GenWflWfdWorkflowDef[])q.execute(inst()) ;
		if(res.length > 1)
		{
			throw new AustinException("Too many values returned by GenWflWfdWorkflowDef.getById(...).") ;
		}
		if(res.length == 1)
			return res[0] ;
		else
			return null ;
	}
	/**
	 * Follows the same single-row rule as getById, with cmpId sent as an int parameter and name as
	 * a string parameter.
	 */
	public static GenWflWfdWorkflowDef getByName(AustinContext ctx,int cmpId, String name ) throws AustinException {

		int[] aiParams = new int[] {cmpId};
		String[] asParams = new String[] {name};
		Object[] aoParams = null ;
		String error = "Failed to execute 'getByName' on 'GenWflWfdWorkflowDef'." ;
		
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_GETBYNAME, aiParams , asParams ,aoParams) ;
		q.setErrMsg(error) ;
		GenWflWfdWorkflowDef[] res = (GenWflWfdWorkflowDef[])q.execute(inst()) ;
		if(res.length > 1)
		{
			throw new AustinException("Too many values returned by GenWflWfdWorkflowDef.getByName(...).") ;
		}
		if(res.length == 1)
			return res[0] ;
		else
			return null ;
	}
	/**
	 * Returns an empty array rather than null when no rows match; getByType behaves the same way.
	 */
	public static GenWflWfdWorkflowDef[] getByCompany(AustinContext ctx,int cmpId ) throws AustinException {

		int[] aiParams = new int[] {cmpId};
		String[] asParams = null ;
		Object[] aoParams = null ;
		String error = "Failed to execute 'getByCompany' on 'GenWflWfdWorkflowDef'." ;
		
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_GETBYCOMPANY, aiParams , asParams ,aoParams) ;
		q.setErrMsg(error) ;
		GenWflWfdWorkflowDef[] res = (GenWflWfdWorkflowDef[])q.execute(inst()) ;
		return res ;
	}
	public static GenWflWfdWorkflowDef[] getByType(AustinContext ctx,int cmpId, String containerType ) throws AustinException {

		int[] aiParams = new int[] {cmpId};
		String[] asParams = new String[] {containerType};
		Object[] aoParams = null ;
		String error = "Failed to execute 'getByType' on 'GenWflWfdWorkflowDef'." ;
		
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_GETBYTYPE, aiParams , asParams ,aoParams) ;
		q.setErrMsg(error) ;
		GenWflWfdWorkflowDef[] res = (GenWflWfdWorkflowDef[])q.execute(inst()) ;
		return res ;
	}
	/**
	 * Returns the delete count without checking it, so deleting a missing row returns 0 where
	 * insert would throw.
	 */
	public static int delById(AustinContext ctx,int cmpId, int id ) throws AustinException {

		int[] aiParams = new int[] {cmpId, id};
		String[] asParams = null ;
		Object[] aoParams = null ;
		String error = "Failed to execute 'delById' on 'GenWflWfdWorkflowDef'." ;
		int resUpd = 0 ;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_WFD_WORKFLOW_DEF_DELBYID, aiParams , asParams ,aoParams,error) ;
		return resUpd ;
	}
}
