package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class represents the table object for the table TEVT_CCP_CALENDAR_CMP_PREF <BR>
 *<BR>
 * <code>
 * <BR>    CREATE TABLE TEVT_CCP_CALENDAR_CMP_PREF<BR>
 * <BR>     ( <BR>
 * <BR>         CCP_COMPANY_ID                number(9, 0),<BR>
 * <BR>         CCP_EVENT_NAME                varchar2(200)<BR>
 * <BR>     )<BR>
 * <BR>     [storage clause]; <BR>
 * <BR> </code>
 * <BR>
 * <BR><B>Synonym: CCP</B>
 * <BR>Synonym Statement: create synonym CCP for TEVT_CCP_CALENDAR_CMP_PREF;
 * <BR>
 * <BR><B>Indexes:</B>
 * <BR>Index Name: IEVT_CCP_0 <BR>
 * <BR>Statement: create index IEVT_CCP_0 on TEVT_CCP_CALENDAR_CMP_PREF ( <BR>
 * <BR> 		   CCP_COMPANY_ID,<BR>
 * <BR> 		   CCP_EVENT_NAME<BR>
 * <BR>     ) (index clause);
 *
 * @see GenEvtCcpCalendarCmpPref
 */

public class GenEvtCcpCalendarCmpPrefTable implements com.ibm.ccd.common.db.IRsProcessor, com.ibm.ccd.common.db.IGenDBTable
{
	/**
	 * Kept for logging; no method of this class writes to it.
	 */
	private static Logger logger = Logger.getLogger(com.ibm.ccd.common.gendb.GenEvtCcpCalendarCmpPrefTable.class.getName());

	/**
	 *Hashtable containing the table indexes as keys and the indexed columns as values
	 */
	 public static HashMap indexes = new HashMap();

	/**
	 *Table indexes list, access the class hashtable by elements of this collection
	 */
	 public static ArrayList indexList = new ArrayList();

	/**
	 *The table columns represented as a hashtable,using keys "NAME","TYPE","LENGTH"
	 */
	 public static ArrayList tableColumns = new ArrayList();

	/**
	 * Hashtable containing DROP_STMT and CREATE_STMT sql strings
	 */
	 public static HashMap tableInfo = new HashMap();

	 /**
	 * Hashtable containing Index DROP_STMT and CREATE_STMT sql strings
	 */
	 public static HashMap indexInfo = new HashMap();

	/**
	 * Typed empty array handed to toArray so process returns a GenEvtCcpCalendarCmpPref[] instead
	 * of Object[]; the casts in execDynQuery and getByCompanyId depend on this.
	 */
	private Object[] _arrayTypeObj = GenEvtCcpCalendarCmpPref.EMPTY_ARRAY;
	/**
	 * Shared, stateless processor returned by inst(); every query in this class reuses it.
	 */
	private static GenEvtCcpCalendarCmpPrefTable _inst = new GenEvtCcpCalendarCmpPrefTable();

	static {
		// Column metadata is kept in table order: each map holds NAME, TYPE and LENGTH, so index 0
		// is ccp_company_id and index 1 is ccp_event_name.
		HashMap info = new HashMap();
		info.put("NAME","ccp_company_id");
		info.put("TYPE","number");
		info.put("LENGTH","9, 0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","ccp_event_name");
		info.put("TYPE","varchar2");
		info.put("LENGTH","200");
		tableColumns.add(info);

		//BEGIN TABLE INFO
		tableInfo.put("DROP_STMT",
					  "\n drop table tevt_ccp_calendar_cmp_pref cascade constraints;");
		// The {0} placeholder takes the storage clause and must be filled in before the statement
		// is run.
		tableInfo.put("CREATE_STMT",
					  "\n create table tevt_ccp_calendar_cmp_pref\n ( \n     ccp_company_id                number(9, 0),\n     ccp_event_name                varchar2(200)\n ) {0};\n \n ");
		// The synonym script drops ccp before creating it again, so the first drop fails when no
		// synonym exists yet.
		tableInfo.put("SYNONYM_STMT",
					  "\n drop synonym ccp;\n create synonym ccp for tevt_ccp_calendar_cmp_pref;\n \n ");
		//END TABLE INFO

		ArrayList indexColumns = new ArrayList();
		// A single structure serves the one index; a second index would need its own map, since
		// the entries are keyed by fixed names.
		HashMap indexStructure = new HashMap();
		indexColumns.add("CCP_COMPANY_ID");
		indexColumns.add("CCP_EVENT_NAME");

		// indexes, indexList and indexInfo must all use the same upper-case key, because the
		// lookup methods take the name as given and HashMap keys are case-sensitive.
		indexes.put("IEVT_CCP_0",indexColumns);
		indexList.add("IEVT_CCP_0");
		//BEGIN INDEX IEVT_CCP_0 INFO
		indexStructure.put("TYPE","NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT",
						   "drop index ievt_ccp_0;");
		indexStructure.put("CREATE_STMT",
						   "create index ievt_ccp_0 on tevt_ccp_calendar_cmp_pref (\n         ccp_company_id,\n         ccp_event_name\n )\n {0};");
		indexInfo.put("IEVT_CCP_0",indexStructure);
		//END INDEX IEVT_CCP_0 INFO

	}

	public String getTableName(){
		return "tevt_ccp_calendar_cmp_pref";
	}

	/**
	 * @return the hashtable representing the columns in the table
	 */
	public ArrayList getColumns(){
		return tableColumns;
	}

	/**
	 * @return a hashtable containing the table indexes, index name is in the keys collection and indexed columns are the values
	 */
	public HashMap getIndexes(){
		return indexes;
	}

	/**
	 * @return an ArrayList containing the table index name collection
	 */
	public ArrayList getIndexList(){
		return indexList;
	}

	/**
	 * @return a String showing the type: UNIQUE_INDEX | NON_UNIQUE_INDEX
	 */
	public String getIndexType(String indexName){

		// Unknown index names return null, and isIndexUnique then reports false.
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("TYPE");
		}
		return null;
	}

	/**
	 * @return a boolean specifying whether the index is unique
	 */
	public boolean isIndexUnique(String indexName){
		String type = getIndexType(indexName);
		// Both unique index types and unique keys count as unique; IEVT_CCP_0 is NON_UNIQUE_INDEX,
		// so it returns false.
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}

	/**
	 * @return a ArrayList containing the indexed columns if found or null otherwise
	 */
	public ArrayList getIndexColumns(String indexName){
		// Returns null for an unknown index name rather than an empty list.
		return (ArrayList) (getIndexes()).get(indexName);
	}

	public String getDropSql(){
		// tableInfo is set up statically and never reassigned here, so this check only guards
		// against a reset from outside the class.
		if (null != tableInfo) {
			return (String) tableInfo.get("DROP_STMT");
		}
		return null;
	}

	public String getCreateSql(){
		if (null != tableInfo) {
			return (String) tableInfo.get("CREATE_STMT");
		}
		return null;
	}

	public String getSynonymSql(){
		if (null != tableInfo) {
			return (String) tableInfo.get("SYNONYM_STMT");
		}
		return null;
	}

	public String getIndexDropSql(String indexName){
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("DROP_STMT");
		}
		return null;
	}

	public String getIndexCreateSql(String indexName){
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("CREATE_STMT");
		}
		return null;
	}

	/**
	 * @return the shared instance of the table class
	 */

	public static IRsProcessor inst(){
		return _inst;
	}

	/**
	 * Iterates through the result set and call processRecord method for each result item
	 * @param rs the result set
	 * @param ctx the austin context
	 * @return an array containing all processed records
	 * @throws AustinException if an Austin error occurs
	 */
	public Object process(AustinContext ctx,
						  ResultSet rs) throws AustinException, java.sql.SQLException {
		ArrayList results = new ArrayList();
		Object o;
		int i = 0;
		Object res;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		// Rows are read in result-set order and only non-null records are kept; processRecord
		// never returns null, so every row appears in the result.
		while ( rs.next() ){
			// Row counter; its value is never read.
			i ++;
			o = processRecord(ctx,rs);
			if ( o != null ) {
				results.add(o);
			}
		}
		// An empty result set gives a zero-length array, not null.
		res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}


	/**
	 * Processes a record in the result set at the current position
	 * @param rs the result set
	 * @param ctx the austin context
	 * @return an object representing a record
	 * @throws AustinException if an Austin error occurs
	 */
	public static GenEvtCcpCalendarCmpPref processRecord(AustinContext ctx,
														 java.sql.ResultSet rs) throws AustinException, java.sql.SQLException {
		int intVal;
		String strVal;
		// getInt returns 0 for SQL NULL, so wasNull tells a real 0 from a missing value; only NULL
		// becomes -1. For example, a stored 0 stays 0.
		GenEvtCcpCalendarCmpPref rowValue = new GenEvtCcpCalendarCmpPref(
			(intVal = rs.getInt(1)) == 0 ? (rs.wasNull()? COMPANY_ID_DEFAULT_VALUE : intVal):intVal,
			(strVal = rs.getString(2)) == null ? EVENT_NAME_DEFAULT_VALUE:strVal
		);
		return rowValue;
	}

	/**
	 * Executes the specified query.
	 * @param query the query string
	 * @param ctx the austin context
	 * @return an array of GenEvtCcpCalendarCmpPref objects satisfying the query
	 * @throws AustinException if an Austin error occurs
	 */
	public static GenEvtCcpCalendarCmpPref[] execDynQuery(AustinContext ctx, String query) throws AustinException{
		// The query string is run exactly as passed, and the result is cast on the assumption that
		// process returns the typed array.
		return (GenEvtCcpCalendarCmpPref[])ctx.getDBContext().newQuery(query).execute(inst());
	}

	/**
	 * These sequence fields are not used by any method shown here.
	 */
	static final int UNSET_OWN_CURRENT_VALUE = -1;
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	static final int SEQUENCE_INCREMENT = 1;

	 static public int insert(AustinContext ctx,
							 GenEvtCcpCalendarCmpPref argVal
							) throws AustinException{

		GenEvtCcpCalendarCmpPref value = argVal;

		String error = "Failed to insert 'GenEvtCcpCalendarCmpPref' object.";
		// The bind order follows the INSERT query: the company id as the int parameter and the
		// event name as the string parameter.
		int[]	aiParams = new int[] {
									  value.getCompanyId()
								 };
		String[] asParams = new String[] {
									  value.getEventName()
								 };
		Object[] aoParams = null;
		int resUpd=0;

		resUpd = ctx.getDBContext().executeUpdate(
												 QueryXML.GEN_EVT_CCP_CALENDAR_CMP_PREF_INSERT,
												 aiParams,
												 asParams,
												 aoParams,
												 error


		   );
		// When no row is inserted, this raises an exception instead of returning 0.
		if (resUpd == 0)
		{
			throw new AustinException(error);
		}
		return resUpd;
	}

	/**
	 *<BR>Deletes all event entries of the given company.<BR>
	*/
	 static public int delByCompanyId (AustinContext ctx,int companyId)
		 throws AustinException
	{
		int[] aiParams = new int[] {
				companyId
		};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'delByCompanyId' on 'GenEvtCcpCalendarCmpPref'.";

		int resUpd = ctx.getDBContext().executeUpdate(
													 QueryXML.GEN_EVT_CCP_CALENDAR_CMP_PREF_DELBYCOMPANYID,
													 aiParams,
													 asParams,
													 aoParams,
													 error
		   );
		// Returns the number of deleted rows, which may be 0 with no error raised.
		return resUpd;
	}

	/**
	 *<BR>Deletes the entries of the given company that have the given event name.<BR>
	*/
	 static public int delByEventName (AustinContext ctx ,int companyId, String eventName)
		 throws AustinException
	{
		int[] aiParams = new int[] {
				companyId
		};

		String[] asParams = new String[] {
				eventName
		};
		Object[] aoParams = null;
		String error = "Failed to execute 'delByEventName' on 'GenEvtCcpCalendarCmpPref'.";

		int resUpd = ctx.getDBContext().executeUpdate(
													 QueryXML.GEN_EVT_CCP_CALENDAR_CMP_PREF_DELBYEVENTNAME,
													 aiParams,
													 asParams,
													 aoParams,
													 error
													 );
		return resUpd;
	}

	static public GenEvtCcpCalendarCmpPref[] getByCompanyId(AustinContext ctx, int companyId)
			throws AustinException{

		int[] aiParams = new int[] {
				companyId
		};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'getByCompanyId' on 'GenEvtCcpCalendarCmpPref'.";

		IQuery q = ctx.getDBContext().newQuery(
											  QueryXML.GEN_EVT_CCP_CALENDAR_CMP_PREF_GETBYCOMPANYID, aiParams, asParams, aoParams
			);
		q.setErrMsg(error);
		// Returns an empty array, not null, when the company has no rows.
		GenEvtCcpCalendarCmpPref[] res = (GenEvtCcpCalendarCmpPref[]) q.execute(inst());
		return res;
	}

	/**
	 * These defaults stand in for NULL columns; they are public and non-final, so changing them
	 * affects every later read.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static String EVENT_NAME_DEFAULT_VALUE = "";

}
