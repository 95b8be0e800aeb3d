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

/**
 * Definition class for the 'tper_lft_leftnav' table.
 * This class contains information used to create and remove the 'tper_lft_leftnav' table.
 * It also provides the ability to obtain information about the table at runtime.
 */
public class GenPerLftLeftnavTable implements IRsProcessor, IGenDBTable {

	/** the logger for this class */
	private static Logger logger = Logger.getLogger(GenPerLftLeftnavTable.class.getName());

	/**
	 * Contains the names of the indexes for the table.
	 * The keys are index names.  The values are ArrayLists of column names.
	 */
	public static HashMap indexes = new HashMap();

	/**
	 * Contains a list of the indexes for the table.
	 * The values are Strings that are the names of the indexes for the table.
	 */
	public static ArrayList indexList = new ArrayList();

	/**
	 * Contains a list of the columns for the table.
	 * The values are HashMaps with the following keys:
	 *	NAME: the column name
	 *	TYPE: the column type
	 *	LENGTH: the length associated with the column type
	 */
	public static ArrayList tableColumns = new ArrayList();

	/**
	 * Contains table information such as the drop statement.  The Strings
	 * are mapped to the following keys:
	 *	DROP_STMT, CREATE_STMT, SYNONYM_STMT,
	 */
	public static HashMap tableInfo = new HashMap();

	/**
	 * The keys are index names.
	 * The values are HashMaps with the following keys:
	 *	TYPE: the index type
	 *	DROP_STMT: the drop statement for the index.
	 *	CREATE_STMT: the create statement for the index.
	 */
	public static HashMap indexInfo = new HashMap();

	static {
		//  Create 'indexInfo' (and index info).
		HashMap indexStructure = new HashMap();
		indexStructure.put( "TYPE", "PRIMARY_KEY" );
		indexStructure.put( "DROP_STMT", "alter table tper_lft_leftnav drop \n     constraint lft_0_pk;" );
		// This constraint is also declared inline in CREATE_STMT. This separate statement lets the
		// constraint be dropped and re-added on its own.
		indexStructure.put( "CREATE_STMT", "alter table tper_lft_leftnav add \n     constraint lft_0_pk\n         primary key (lft_window_id);" );
		indexInfo.put( "LFT_0_PK", indexStructure );

		indexStructure = new HashMap();
		indexStructure.put( "TYPE", "UNIQUE_KEY" );
		indexStructure.put( "DROP_STMT", "alter table tper_lft_leftnav drop \n     constraint lft_1_uk;" );
		indexStructure.put( "CREATE_STMT", "alter table tper_lft_leftnav add \n     constraint lft_1_uk\n         unique (lft_company_id, lft_user_id, lft_window_prev);" );
		indexInfo.put( "LFT_1_UK", indexStructure );

		indexStructure = new HashMap();
		indexStructure.put( "TYPE", "UNIQUE_KEY" );
		indexStructure.put( "DROP_STMT", "alter table tper_lft_leftnav drop \n     constraint lft_2_uk;" );
		indexStructure.put( "CREATE_STMT", "alter table tper_lft_leftnav add \n     constraint lft_2_uk\n         unique (lft_company_id, lft_user_id, lft_window_next);" );
		indexInfo.put( "LFT_2_UK", indexStructure );

		// Create 'tableColumns' and column info.
		HashMap info = new HashMap();
		info.put( "NAME", "lft_window_id" );
		info.put( "TYPE", "number" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add( info );

		info = new HashMap();
		info.put( "NAME", "lft_company_id" );
		info.put( "TYPE", "number" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add( info );

		info = new HashMap();
		info.put( "NAME", "lft_user_id" );
		info.put( "TYPE", "number" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add( info );

		info = new HashMap();
		info.put( "NAME", "lft_module_moniker" );
		info.put( "TYPE", "varchar2" );
		info.put( "LENGTH", "256" );
		tableColumns.add( info );

		info = new HashMap();
		info.put( "NAME", "lft_module_state" );
		info.put( "TYPE", "varchar2" );
		info.put( "LENGTH", "1000" );
		tableColumns.add( info );

		info = new HashMap();
		info.put( "NAME", "lft_window_maximized" );
		info.put( "TYPE", "char" );
		info.put( "LENGTH", "" );
		tableColumns.add( info );

		info = new HashMap();
		info.put( "NAME", "lft_window_prev" );
		info.put( "TYPE", "number" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add( info );

		info = new HashMap();
		info.put( "NAME", "lft_window_next" );
		info.put( "TYPE", "number" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add( info );

		// Create table info.
		tableInfo.put( "DROP_STMT", "\n drop table tper_lft_leftnav cascade constraints;" );
		// The {0} placeholder is left for later substitution of storage clauses. Every column
		// added to tableColumns must also appear here, in the same order.
		tableInfo.put( "CREATE_STMT", "\n create table tper_lft_leftnav\n ( \n     lft_window_id                 number(9, 0) not null,\n     lft_company_id                number(9, 0) not null,\n     lft_user_id                   number(9, 0) not null,\n     lft_module_moniker            varchar2(256),\n     lft_module_state              varchar2(1000),\n     lft_window_maximized          char,\n     lft_window_prev               number(9, 0) not null,\n     lft_window_next               number(9, 0) not null,\n     constraint lft_0_pk\n         primary key (lft_window_id),\n     constraint lft_1_uk\n         unique (lft_company_id, lft_user_id, lft_window_prev),\n     constraint lft_2_uk\n         unique (lft_company_id, lft_user_id, lft_window_next)\n ) {0};\n \n " );
		tableInfo.put( "SYNONYM_STMT", "\n drop synonym lft;\n create synonym lft for tper_lft_leftnav;\n \n " );

		// Create index information.
		ArrayList indexColumns = new ArrayList();
		// Only this non-unique index gets its TYPE and SQL statements in this block. The key
		// entries above carry only their column lists here, since their indexInfo was filled
		// earlier.
		indexStructure = new HashMap();
		indexColumns.add( "LFT_COMPANY_ID" );
		indexColumns.add( "LFT_USER_ID" );
		indexes.put( "IPER_LFT_0", indexColumns );
		indexList.add( "IPER_LFT_0" );
		indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
		indexStructure.put( "DROP_STMT", "drop index iper_lft_0;" );
		indexStructure.put( "CREATE_STMT", "create index iper_lft_0 on tper_lft_leftnav (\n         lft_company_id,\n         lft_user_id\n )\n {0};" );
		indexInfo.put( "IPER_LFT_0", indexStructure );

		indexColumns = new ArrayList();
		indexColumns.add( "LFT_WINDOW_ID" );
		indexes.put( "LFT_0_PK", indexColumns );
		indexList.add( "LFT_0_PK" );

		indexColumns = new ArrayList();
		indexColumns.add( "LFT_COMPANY_ID" );
		indexColumns.add( "LFT_USER_ID" );
		indexColumns.add( "LFT_WINDOW_PREV" );
		indexes.put( "LFT_1_UK", indexColumns );
		indexList.add( "LFT_1_UK" );

		indexColumns = new ArrayList();
		indexColumns.add( "LFT_COMPANY_ID" );
		indexColumns.add( "LFT_USER_ID" );
		indexColumns.add( "LFT_WINDOW_NEXT" );
		indexes.put( "LFT_2_UK", indexColumns );
		indexList.add( "LFT_2_UK" );

	}

	/**
	 * @see com.ibm.ccd.common.db.IGenDBTable#getTableName()
	 */
	public String getTableName() {
		return "tper_lft_leftnav";
	}

	/**
	 * Get the names of the columns for the table.
	 * 
	 * @return an ArrayList of column names
	 */
	public ArrayList getColumns() {
		// These getters return the shared static collections themselves, so a change made by a
		// caller alters the table definition for every user.
		return tableColumns;
	}

	/**
	 * Get the index structure for the table.
	 * 
	 * @return index structure
	 */
	public HashMap getIndexes() {
		return indexes;
	}

	/**
	 * Get the index names for the table.
	 * 
	 * @return index names
	 */
	public ArrayList getIndexList() {
		return indexList;
	}

	/**
	 * Convenience method to get index type by name.
	 * 
	 * @param indexName name of the index
	 * @return the type for the index.
	 */
	public String getIndexType( String indexName ) {
		//  Obtain structure/type.
		HashMap indexStructure = (HashMap) indexInfo.get( indexName );
		if ( null != indexStructure ) {
			return (String) indexStructure.get( "TYPE" );
		}

		return null;
	}

	/**
	 * Convenience method to determine if an index is unique.
	 * 
	 * @param indexName name of the index.
	 * @return true if the index is unique and false otherwise
	 */
	public boolean isIndexUnique( String indexName ) {
		String type = getIndexType( indexName );
		// An index that is unknown yields a null type, and that counts as not unique. A primary
		// key is not reported as unique by this check.
		return "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type );
	}

	/**
	 * Get the column names contained within the index.
	 * 
	 * @param indexName name of the index.
	 * @return the column names for the index
	 */
	public ArrayList getIndexColumns( String indexName ) {
		// This returns null for a name that is not in indexes.
		return (ArrayList) getIndexes().get( indexName );
	}

	/**
	 * Method to get DROP statement for the table.
	 * 
	 * @return DROP statement for the table
	 */
	public String getDropSql() {
		if ( null != tableInfo ) {
			return (String) tableInfo.get( "DROP_STMT" );
		}

		return null;
	}

	/**
	 * Method to get CREATE statement for the table.
	 * 
	 * @return CREATE statement for the table
	 */
	public String getCreateSql() {
		if ( null != tableInfo ) {
			return (String) tableInfo.get( "CREATE_STMT" );
		}

		return null;
	}

	/**
	 * Method to get SYNONYM (re)creation statement for the table.
	 * 
	 * @return SYNONYM statement for the table
	 */
	public String getSynonymSql() {
		if ( null != tableInfo ) {
			return (String) tableInfo.get( "SYNONYM_STMT" );
		}

		return null;
	}

	/**
	 * Convenience method to get DROP statement for an index.
	 * 
	 * @param indexName name of the index
	 * @return the DROP statement for the named index
	 */
	public String getIndexDropSql( String indexName ) {
		//  Obtain structure/DROP.
		HashMap indexStructure = (HashMap) indexInfo.get( indexName );
		if ( null != indexStructure ) {
			return (String) indexStructure.get( "DROP_STMT" );
		}

		return null;
	}

	/**
	 * Convenience method to get CREATE statement for an index.
	 * 
	 * @param indexName name of the index
	 * @return the CREATE statement for an index.
	 */
	public String getIndexCreateSql( String indexName ) {
		//  Obtain structure/CREATE.
		HashMap indexStructure = (HashMap) indexInfo.get( indexName );
		if ( null != indexStructure ) {
			return (String) indexStructure.get( "CREATE_STMT" );
		}

		return null;
	}

	/**
	 * Accessor for singleton instance of this class.
	 * 
	 * @return the singleton instance of this class
	 */
	public static IRsProcessor inst() {
		return _inst;
	}
	/**
	 * This typed empty array makes toArray build an array of GenPerLftLeftnav, which lets callers
	 * cast the result to GenPerLftLeftnav[].
	 */
	private Object[] _arrayTypeObj = GenPerLftLeftnav.EMPTY_ARRAY;

	/**
	 * Processes a result set containing rows from this table and returns a set of
	 * GenPerLftLeftnav objects.
	 * 
	 * @param ctx the AUSTIN context
	 * @param rs the result set
	 * @return an array of GenPerLftLeftnav objects
	 * @throws AustinException if a fatal error occurs.
	 */
	public Object process( AustinContext ctx, java.sql.ResultSet rs ) throws AustinException, java.sql.SQLException {
		ArrayList results = new ArrayList();
		GenPerLftLeftnav next = null;
		int i = 0;

		ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
		while ( rs.next() ) {
			i += 1;
			next = processRecord( ctx, rs );
			if ( null != next ) {
				results.add( next );
			}
		}

		// Convert to array of objects and return.
		Object res = results.toArray( _arrayTypeObj );
		ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
		return res;
	}
	/**
	 * This is initialized after the static block above, so the table definition is complete before
	 * inst() can hand out the instance.
	 */
	private static GenPerLftLeftnavTable _inst = new GenPerLftLeftnavTable();

	/**
	 * Processes a single record from the result set for this table.
	 * 
	 * @param ctx the AUSTIN context
	 * @param rs the result set
	 * @return the GenPerLftLeftnav object
	 * @throws AustinException if a fatal error occurs.
	 */
	public static GenPerLftLeftnav processRecord( AustinContext ctx, java.sql.ResultSet rs ) throws AustinException, java.sql.SQLException {
		GenPerLftLeftnav rowValue = null;
		int intVal;
		String strVal;

		// Process current record.
		rowValue = new GenPerLftLeftnav( (intVal = rs.getInt( 1 )) == 0 ? rs.wasNull() ? WINDOW_ID_DEFAULT_VALUE : intVal : intVal, (intVal = rs.getInt( 2 )) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal, (intVal = rs.getInt( 3 )) == 0 ? rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal : intVal, (strVal = rs.getString( 4 )) == null ? MODULE_MONIKER_DEFAULT_VALUE : strVal, (strVal = rs.getString( 5 )) == null ? MODULE_STATE_DEFAULT_VALUE : strVal, (strVal = rs.getString( 6 )) == null ? WINDOW_MAXIMIZED_DEFAULT_VALUE : strVal, (intVal = rs.getInt( 7 )) == 0 ? rs.wasNull() ? WINDOW_PREV_DEFAULT_VALUE : intVal : intVal, (intVal = rs.getInt( 8 )) == 0 ? rs.wasNull() ? WINDOW_NEXT_DEFAULT_VALUE : intVal : intVal );

		return rowValue;
	}

	/**
	 * Execute a dynamic SQL query against the 'GenPerLftLeftnav'
	 * table.
	 * 
	 * <i>WARNING: This method should be used sparingly and the query carefully constructed!</i>
	 * 
	 * @param ctx the AUSTIN context
	 * @param stmt the SQL statement containing a SELECT with the
	 * same columns used in the row retrieval.
	 * @return an array of objects returned by the query
	 */
	public static GenPerLftLeftnav[] execDynQuery( AustinContext ctx, String stmt ) throws AustinException {
		return (GenPerLftLeftnav[]) ctx.getDBContext().newQuery( stmt ).execute( GenPerLftLeftnavTable.inst() );
	}

	/**
	 * Method 'insert'
	 * 
	 * Insert a row into the tper_lft_leftnav database table.
	 * 
	 * This method creates a new unique ID for the WINDOW_ID column.  
	 * 
	 *
	 * @param argVal A GenPerLftLeftnav object containing the data to be
	 * inserted into the database.
	 * @return number of rows inserted
	 */
	public static int insert( AustinContext ctx, GenPerLftLeftnav argVal ) throws AustinException {
		GenPerLftLeftnav value = (GenPerLftLeftnav) argVal;
		int resUpd = 0;
		String error = "Failed to insert 'GenPerLftLeftnav' object.";
		// The window id always comes from getSequence, so any window id set on the object is
		// ignored. The ints and strings are passed in separate arrays, and their order must match
		// the placeholders of the insert query.
		int aiParams[] = new int[] {
				getSequence( ctx ), value.getCompanyId(), value.getUserId(), value.getWindowPrev(), value.getWindowNext() };
		String asParams[] = new String[] { value.getModuleMoniker(), value.getModuleState(), value.getWindowMaximized() };
		Object aoParams[] = null;

		// Execute statement.
		resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_PER_LFT_LEFTNAV_INSERT, aiParams, asParams, aoParams, error );
		// A zero row count is treated as a failure and thrown rather than returned, so the caller
		// only ever sees a nonzero count.
		if ( resUpd == 0 ) {
			throw new AustinException( error );
		}

		return resUpd;
	}

	/**
	 * Method 'insertAll'
	 * 
	 * Inserts all data in a row from the tper_lft_leftnav database table.
	 * 
	 *
	 * @param argVal A GenPerLftLeftnav object containing the data to be
	 * inserted into the database.
	 * @return number of rows inserted
	 */
	public static int insertAll( AustinContext ctx, GenPerLftLeftnav argVal ) throws AustinException {
		String error = "Failed to insert 'GenPerLftLeftnav' object using insertAll().";
		GenPerLftLeftnav value = (GenPerLftLeftnav) argVal;
		int resUpd = 0;
		// Unlike insert, this uses the window id the caller already holds, so the caller is
		// responsible for keeping it unique under lft_0_pk.
		int aiParams[] = new int[] {
				value.getWindowId(), value.getCompanyId(), value.getUserId(), value.getWindowPrev(), value.getWindowNext() };
		String asParams[] = new String[] { value.getModuleMoniker(), value.getModuleState(), value.getWindowMaximized() };
		Object aoParams[] = null;

		// Execute statement.
		resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_PER_LFT_LEFTNAV_INSERTALL, aiParams, asParams, aoParams, error );
		if ( resUpd == 0 ) {
			throw new AustinException( error );
		}

		return resUpd;
	}
	final static int UNSET_OWN_CURRENT_VALUE = -1;
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	final static int SEQUENCE_INCREMENT = 1;

	/**
	 * Method to get the next sequence value. Values are handed out from a
	 * batch that is fetched from the database when exhausted.
	 * @return the next sequence value.
	 */
	public static synchronized int getSequence( AustinContext ctx ) {

		// When the current value reaches the last value of the batch, a new batch is fetched. Both
		// fields start at -1, so the first call always goes to the database. The method is
		// synchronized because the two static fields are read and updated together.
		if ( m_currentValue == m_lastAllocatedValue )
			return getNextBatchFromDB( ctx );
		else {
			m_currentValue++;
			return m_currentValue;
		}
	}

	private static int getNextBatchFromDB( AustinContext ctx ) {
		String error = "Failed to get sequence for 'GenCtgItmItem'";
		int[] res = null;
		int previousLastAllocatedValue;
		IQuery q = null;
		try {
			q = ctx.getDBContext().newQuery( QueryXML.GEN_PER_LFT_LEFTNAV_GETSEQUENCE, null, null );
			q.setErrMsg( error );
			res = (int[]) q.execute( Int1DProcessor.inst() );

			// Exactly one value is expected from the sequence query. Any other count is raised as
			// an error, and the catch block below wraps it.
			if ( res.length != 1 ) {
				throw new AustinException( error );
			} else {
				previousLastAllocatedValue = res[0];
			}
			// The database returns the last value already taken, so this batch starts one
			// increment past it. With a returned 100, an increment of 1 and a batch size of 20,
			// the values handed out are 101 to 120, and m_lastAllocatedValue becomes 120.
			m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
			m_lastAllocatedValue = m_currentValue
					+ ( ( UpdateSequenceBatchSize.getSequenceBatchSize() - 1 ) * SEQUENCE_INCREMENT );
			return m_currentValue;
		} catch ( Exception ae ) {
			throw new AustinException( new StringBuffer().append( "Error!!! Could not get the next sequence value. " )
					.append( ae.getMessage() ).toString(), ae );
		}
	}

	/**
	 * Method 'getByWindowId'
	 * 
	 * Selects the row for the given company and window.
	 * 
	 * @param companyId Company Id
	 * @param windowId Window Id
	 * @return GenPerLftLeftnav
	 */
	public static GenPerLftLeftnav getByWindowId( AustinContext ctx, int companyId, int windowId ) throws AustinException {
		int aiParams[] = new int[] { companyId, windowId };
		String asParams[] = null;
		Object aoParams[] = null;
		String error = "Failed to execute 'getByWindowId' on 'GenPerLftLeftnav'.";
		IQuery q = null;

		// Do execution.
		q = ctx.getDBContext().newQuery( QueryXML.GEN_PER_LFT_LEFTNAV_GETBYWINDOWID, aiParams, asParams, aoParams );
		q.setErrMsg( error );
		GenPerLftLeftnav[] res = null;
		res = (GenPerLftLeftnav[]) q.execute( GenPerLftLeftnavTable.inst() );

		// Validate results are okay.
		if ( res.length > 1 ) {
			throw new AustinException( "Too many values returned by GenPerLftLeftnav.getByWindowId(...)." );
		} else if ( res.length == 1 ) {
			return res[0];
		} else {
			return null;
		}
	}

	/**
	 * Method 'delByWindowId'
	 * 
	 * Deletes the row for the given company and window.
	 * 
	 * @param companyId Company Id
	 * @param windowId Window Id
	 * @return number of rows deleted
	 */
	public static int delByWindowId( AustinContext ctx, int companyId, int windowId ) throws AustinException {
		int aiParams[] = new int[] { companyId, windowId };
		String asParams[] = null;
		Object aoParams[] = null;
		String error = "Failed to execute 'delByWindowId' on 'GenPerLftLeftnav'.";
		int resUpd = 0;

		// Execute statement.
		resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_PER_LFT_LEFTNAV_DELBYWINDOWID, aiParams, asParams, aoParams, error );

		return resUpd;
	}

	/**
	 * Method 'getByMoniker'
	 * 
	 * Selects rows for the given company and module moniker.
	 * 
	 * @param companyId Company Id
	 * @param moduleMoniker Module Moniker
	 * @return GenPerLftLeftnav[]
	 */
	public static GenPerLftLeftnav[] getByMoniker( AustinContext ctx, int companyId, String moduleMoniker ) throws AustinException {
		int aiParams[] = new int[] { companyId };
		String asParams[] = new String[] { moduleMoniker };
		Object aoParams[] = null;
		String error = "Failed to execute 'getByMoniker' on 'GenPerLftLeftnav'.";
		IQuery q = null;

		// Do execution.
		q = ctx.getDBContext().newQuery( QueryXML.GEN_PER_LFT_LEFTNAV_GETBYMONIKER, aiParams, asParams, aoParams );
		q.setErrMsg( error );
		GenPerLftLeftnav[] res = null;
		res = (GenPerLftLeftnav[]) q.execute( GenPerLftLeftnavTable.inst() );

		return res;
	}

	/**
	 * Method 'updateMaximizedState'
	 * 
	 * Updates row in the 'tper_lft_leftnav'table.
	 * 
	 *
	 * @param value A GenPerLftLeftnav object with Non-primary
	 * key values used for the update.
	 * @return number of rows updated
	 */
	public static int updateMaximizedState( AustinContext ctx, GenPerLftLeftnav value ) throws AustinException {
		int resUpd = 0;
		// Only the window id is passed as an int parameter, and the moniker is not updated. The
		// order of the two strings must match the query's placeholders.
		int aiParams[] = new int[] {
			value.getWindowId()
			};
		String asParams[] = new String[] { value.getModuleState(), value.getWindowMaximized() };
		Object aoParams[] = null;
		String error = "Failed to execute 'updateMaximizedState' on 'GenPerLftLeftnav'.";

		// Execute statement.
		resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_PER_LFT_LEFTNAV_UPDATEMAXIMIZEDSTATE, aiParams, asParams,
				aoParams, error );
		if ( resUpd == 0 ) {
			throw new AustinException( error );
		}

		return resUpd;
	}

	/**
	 * Method 'updateWindowPrevNext'
	 * 
	 * Updates row in the 'tper_lft_leftnav' table.
	 * 
	 *
	 * @param value A GenPerLftLeftnav object with primary
	 * key values used for the update.
	 * @return number of rows updated
	 */
	public static int updateWindowPrevNext( AustinContext ctx, GenPerLftLeftnav value ) throws AustinException {
		int resUpd = 0;
		// The parameter order is prev, next, company, then window, and it must match the
		// placeholders of the update query. The new prev and next values must not clash with
		// another row for the same company and user, because of lft_1_uk and lft_2_uk.
		int aiParams[] = new int[] { value.getWindowPrev(), value.getWindowNext(), value.getCompanyId(), value.getWindowId() };
		String asParams[] = null;
		Object aoParams[] = null;
		String error = "Failed to execute 'updateWindowPrevNext' on 'GenPerLftLeftnav'.";

		// Execute statement.
		resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_PER_LFT_LEFTNAV_UPDATEWINDOWPREVNEXT, aiParams, asParams, aoParams,
				error );
		if ( resUpd == 0 ) {
			throw new AustinException( error );
		}

		return resUpd;
	}

	/**
	* Accessor for constant WINDOW_ID_DEFAULT_VALUE for WINDOW_ID
	* when a null value is encountered in the database.
	*/
	public static int WINDOW_ID_DEFAULT_VALUE = -1;

	/**
	* Accessor for constant COMPANY_ID_DEFAULT_VALUE for COMPANY_ID
	* when a null value is encountered in the database.
	*/
	public static int COMPANY_ID_DEFAULT_VALUE = -1;

	/**
	* Accessor for constant USER_ID_DEFAULT_VALUE for USER_ID
	* when a null value is encountered in the database.
	*/
	public static int USER_ID_DEFAULT_VALUE = -1;

	/**
	* Accessor for constant MODULE_MONIKER_DEFAULT_VALUE for MODULE_MONIKER
	* when a null value is encountered in the database.
	*/
	public static String MODULE_MONIKER_DEFAULT_VALUE = "";

	/**
	* Accessor for constant MODULE_STATE_DEFAULT_VALUE for MODULE_STATE
	* when a null value is encountered in the database.
	*/
	public static String MODULE_STATE_DEFAULT_VALUE = "";

	/**
	* Accessor for constant WINDOW_MAXIMIZED_DEFAULT_VALUE for WINDOW_MAXIMIZED
	* when a null value is encountered in the database.
	*/
	public static String WINDOW_MAXIMIZED_DEFAULT_VALUE = "";

	/**
	* Accessor for constant WINDOW_PREV_DEFAULT_VALUE for WINDOW_PREV
	* when a null value is encountered in the database.
	*/
	public static int WINDOW_PREV_DEFAULT_VALUE = -1;

	/**
	* Accessor for constant WINDOW_NEXT_DEFAULT_VALUE for WINDOW_NEXT
	* when a null value is encountered in the database.
	*/
	public static int WINDOW_NEXT_DEFAULT_VALUE = -1;

}
