/*
 * Maps the tctg_sel_selection table to GenCtgSelSelection rows. The static block builds the table
 * metadata once (columns, DDL text, three indexes), and the IGenDBTable getters serve it. Static
 * query methods bind int and string parameter arrays to named QueryXML statements, and reads go
 * through the shared singleton from inst(), whose process() turns each result-set row into a
 * GenCtgSelSelection via processRecord(). Inserts take new selection ids from getSequence(), which
 * hands out values from a batch reserved in the database and refills it only when the batch is
 * used up. The metadata collections and sequence counters are static, so all callers in the class
 * loader share them.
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

/**
 * GenCtgSelSelectionTable describes the GenCtgSelSelection table and implements
 * IGenDBTable and IRsProcessor. It contains all the information
 * about the table and all its indexes. It also contains the
 * Insert/Get/Update/Delete queries for the table.
 */
public class GenCtgSelSelectionTable implements IRsProcessor, IGenDBTable {

	private static Logger logger = Logger.getLogger( GenCtgSelSelectionTable.class.getName() );

	public String getTableName() {
		return "tctg_sel_selection";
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
	 * Looks up the per-index map built in the static block; an unknown index name returns null
	 * rather than throwing.
	 */
	public String getIndexType( String indexName ) {
		HashMap indexStructure = (HashMap) indexInfo.get( indexName );
		if ( null != indexStructure ) {
			return (String) indexStructure.get( "TYPE" );
		}
		else {
			return null;
		}
	}

	/**
	 * Only the two unique type strings count as unique. Every index defined below is
	 * NON_UNIQUE_INDEX, so this returns false for each of them, and also for an unknown name,
	 * because a null type matches neither string.
	 */
	public boolean isIndexUnique( String indexName ) {
		String type = getIndexType( indexName );
		if ( "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type ) ) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Returns the list object stored in the shared map, with column names in upper case, unlike
	 * the lower-case names in the DDL strings; changing it changes the metadata for every caller.
	 * An unknown name gives null.
	 */
	public ArrayList getIndexColumns( String indexName ) {
		return (ArrayList) getIndexes().get( indexName );
	}

	/**
	 * The three table-level getters read DDL strings that the static block stored under fixed
	 * keys.
	 */
	public String getDropSql() {
		if ( null != tableInfo ) {
			return (String) tableInfo.get( "DROP_STMT" );
		}
		else {
			return null;
		}
	}

	public String getCreateSql() {
		if ( null != tableInfo ) {
			return (String) tableInfo.get( "CREATE_STMT" );
		}
		else {
			return null;
		}
	}
	
	public String getSynonymSql() {
		if ( null != tableInfo ) {
			return (String) tableInfo.get( "SYNONYM_STMT" );
		}
		else {
			return null;
		}
	}

	/**
	 * Like getIndexType, this and getIndexCreateSql return null for an index name that was never
	 * registered.
	 */
	public String getIndexDropSql( String indexName ) {
		HashMap indexStructure = (HashMap) indexInfo.get( indexName );
		if ( null != indexStructure ) {
			return (String) indexStructure.get( "DROP_STMT" );
		}
		else {
			return null;
		}
	}

	public String getIndexCreateSql( String indexName ) {
		HashMap indexStructure = (HashMap) indexInfo.get( indexName );
		if ( null != indexStructure ) {
			return (String) indexStructure.get( "CREATE_STMT" );
		}
		else {
			return null;
		}
	}

	/**
	 * Shared, mutable metadata filled once by the static block: indexes maps an index name to its
	 * column list, and indexList keeps the names in definition order. tableColumns holds one
	 * NAME/TYPE/LENGTH map per column in table order, tableInfo holds the table DDL and indexInfo
	 * holds each index's TYPE and DDL.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();

	/**
	 * Both counters start at this same sentinel, so the first getSequence call finds them equal
	 * and fetches a batch from the database.
	 */
	static final int UNSET_OWN_CURRENT_VALUE = -1;
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	/**
	 * m_lastAllocatedValue is the highest id in the current batch; m_currentValue is the last id
	 * handed out.
	 */
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	static final int SEQUENCE_INCREMENT = 1;
	/**
	 * Template array passed to toArray in process; the callers' casts to GenCtgSelSelection[]
	 * depend on its runtime type.
	 */
	private Object [] _arrayTypeObj = GenCtgSelSelection.EMPTY_ARRAY;

	/**
	 * Single shared processor; process keeps its working data in local variables, so one instance
	 * serves all queries.
	 */
	private static GenCtgSelSelectionTable _inst = new GenCtgSelSelectionTable();

	public static IRsProcessor inst() {
		return _inst;
	}

	/**
	 * Reads every remaining row, converts each with processRecord and returns them as an array in
	 * result-set order. An empty result set gives a zero-length array, not null. The read loop is
	 * bracketed by begin and end markers on the context's performance log.
	 */
	public Object process( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException {
		ArrayList results = new ArrayList();
		int i = 0;
		Object res;
		ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
		while( rs.next() ) {
			i++;
			Object o = processRecord( ctx, rs );
			if ( null != o ) {
				results.add( o );
			}
		}
		res = results.toArray( _arrayTypeObj );
		ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
		return res;
	}

	/**
	 * Columns are read by position 1 to 9, in the same order as tableColumns, so the query's
	 * select list must follow that order. getInt returns 0 for SQL NULL, so a 0 is checked with
	 * wasNull: a NULL cat tree id in column 7 becomes CAT_TREE_ID_DEFAULT_VALUE (-1), while a
	 * stored 0 stays 0. NULL strings become the empty-string defaults.
	 */
	public static GenCtgSelSelection processRecord( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException {
		int intVal;
		String strVal;
		GenCtgSelSelection rowValue = new GenCtgSelSelection(
			((intVal = rs.getInt( 1 )) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal),
			((intVal = rs.getInt( 2 )) == 0 ? (rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : intVal) : intVal),
			((intVal = rs.getInt( 3 )) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal),
			((strVal = rs.getString( 4 )) == null ? SELECTION_NAME_DEFAULT_VALUE : strVal),
			((intVal = rs.getInt( 5 )) == 0 ? (rs.wasNull() ? SELECTION_ID_DEFAULT_VALUE : intVal) : intVal),
			((strVal = rs.getString( 6 )) == null ? SELECTION_TYPE_DEFAULT_VALUE : strVal),
			((intVal = rs.getInt( 7 )) == 0 ? (rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : intVal) : intVal),
			((strVal = rs.getString( 8 )) == null ? HIDDEN_FLAG_DEFAULT_VALUE : strVal),
			((intVal = rs.getInt( 9 )) == 0 ? (rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : intVal) : intVal)
		);
		return rowValue;
	}

	/**
	 * Runs the caller's SQL text as given and maps its rows through the shared processor; no
	 * parameters are bound.
	 */
	public static GenCtgSelSelection [] execDynQuery( AustinContext ctx, String query ) throws AustinException {
		return (GenCtgSelSelection[]) ctx.getDBContext().newQuery( query ).execute( inst() );
	}

	/**
	 * Inserts the selection into the database with a new sequence id
	 * and throws if no row was inserted.
	 * @param argVal item to be inserted into database
	 */
	public static int insert( AustinContext ctx, GenCtgSelSelection argVal ) throws AustinException  {

		GenCtgSelSelection value = argVal;

		String error = "Failed to insert 'GenCtgSelSelection' object.";

		// The selection id comes from getSequence, not from value, so any id already set on value
		// is ignored. Value is not updated, and the method returns only the update count, so the
		// caller does not get the new id back.
		int [] aiParams = {
			value.getCompanyId(),
			value.getCatalogId(),
			value.getVersionId(),
			getSequence( ctx ),
			value.getCatTreeId(),
			value.getObjectGroupId()
		};

		String [] asParams = {
			value.getSelectionName(),
			value.getSelectionType(),
			value.getHiddenFlag()
		};

		Object [] aoParams = null;

		int resUpd = 0;

		resUpd =
			ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_SEL_SELECTION_INSERT, aiParams, asParams, aoParams, error );

		// A zero update count becomes an exception, so a normal return always carries a positive
		// count.
		if ( resUpd == 0 ) {
			throw new AustinException( error );
		}
		return resUpd;
	}

	public static int insertAll( AustinContext ctx, GenCtgSelSelection argVal ) throws AustinException  {

		String error = "Failed to insert 'GenCtgSelSelection' object using insertAll().";

		GenCtgSelSelection value = argVal;

		// Unlike insert, this stores the selection id already held by value and draws no sequence
		// number.
		int [] aiParams = {
			value.getCompanyId(),
			value.getCatalogId(),
			value.getVersionId(),
			value.getSelectionId(),
			value.getCatTreeId(),
			value.getObjectGroupId()
		};

		String [] asParams = {
			value.getSelectionName(),
			value.getSelectionType(),
			value.getHiddenFlag()
		};

		Object [] aoParams = null;

		int resUpd = 0;

		resUpd =
			ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_SEL_SELECTION_INSERTALL, aiParams, asParams, aoParams, error );

		if ( resUpd == 0 ) {
			throw new AustinException( error );
		}
		return resUpd;
	}

	/**
	 * Synchronized on the class, so checking and advancing the shared counters happen as one step.
	 * Example with a batch size of 20: if the database returns 100, the batch is 101 to 120. The
	 * first call returns 101, the next nineteen return 102 to 120, and the call after that sees
	 * current equal to last and fetches a new batch. With a batch size of 1, every call goes to
	 * the database.
	 */
	public static synchronized int getSequence( AustinContext ctx ) {
		if ( m_currentValue == m_lastAllocatedValue ) {
			return getNextBatchFromDB( ctx );
		} else {
			m_currentValue += SEQUENCE_INCREMENT;
			return m_currentValue;
		}
	}

	/**
	 * Reached only from getSequence, while its class lock is held. The query must return exactly
	 * one int, read as the last value already allocated. The counters are then set so the next id
	 * is that value plus one, and the batch ends batch-size minus one increments later.
	 */
	private static int getNextBatchFromDB( AustinContext ctx ) {
		int previousLastAllocatedValue;
		String error = "Failed to get sequence for 'GenCtgItmItem'";
		try {
			IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_SEL_SELECTION_GETSEQUENCE, null, null);
			q.setErrMsg( error );
			int [] res = (int [])q.execute( Int1DProcessor.inst() );
			// Zero or several values are rejected; the catch below wraps this exception again with
			// a longer message.
			if ( res.length != 1 ) {
				throw new AustinException( error );
			}
			previousLastAllocatedValue = res[0];
			m_currentValue = previousLastAllocatedValue + 1;
			m_lastAllocatedValue = m_currentValue + ((UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT);
			return m_currentValue;

		} catch ( Exception ae ) {
			// Every failure, including a query error or the length check above, is rethrown as
			// AustinException with the original kept as its cause.
			throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae );
		}
	}

	/**
	 * DELete GenCtgSelSelection based on company,catalogId
	 *
	**/
	public static int delByCatalogId( AustinContext ctx, int companyId, int catalogId) throws AustinException  {

		int [] aiParams = {companyId, catalogId};
		String [] asParams = null;
		Object [] aoParams = null;
		String error = "Failed to execute 'delByCatalogId' on 'GenCtgSelSelection'.";

		int resUpd = 0;

		// Returns the number of deleted rows; unlike insert and update, zero rows is not treated
		// as an error.
		resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_SEL_SELECTION_DELBYCATALOGID, aiParams, asParams, aoParams, error );

		return resUpd;
	}

	/**
	 * DELete GenCtgSelSelection based on company,selectionId
	 *
	**/
	public static int delById( AustinContext ctx, int companyId, int selectionId) throws AustinException  {

		int [] aiParams = {companyId, selectionId};
		String [] asParams = null;
		Object [] aoParams = null;
		String error = "Failed to execute 'delById' on 'GenCtgSelSelection'.";

		int resUpd = 0;

		// A key that matches nothing is returned as 0 rather than thrown.
		resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_SEL_SELECTION_DELBYID, aiParams, asParams, aoParams, error );

		return resUpd;
	}

	/**
	 * Get all the GenCtgSelSelection records based on company/catalog/catalog tree.
	 *
	**/
	public static GenCtgSelSelection[] getByCtgCtrId( AustinContext ctx, int companyId, int catalogId, int catTreeId) throws AustinException {

		int [] aiParams = {companyId, catalogId, catTreeId};
		String [] asParams = null;
		Object [] aoParams = null;
		String error = "Failed to execute 'getByCtgCtrId' on 'GenCtgSelSelection'.";

		// Multi-row lookups return the processor's array, which is empty rather than null when
		// nothing matches.
		IQuery q = ctx.getDBContext().newQuery( 
		QueryXML.GEN_CTG_SEL_SELECTION_GETBYCTGCTRID, aiParams, asParams, aoParams );
		q.setErrMsg( error );
		GenCtgSelSelection[] res = 
			(GenCtgSelSelection[])q.execute( inst() );

		return res;
	}

	/**
	 * Get all the GenCtgSelSelection objects for a given company.
	 *
	**/
	public static GenCtgSelSelection[] getByCompany( AustinContext ctx, int companyId) throws AustinException {

		int [] aiParams = {companyId};
		String [] asParams = null;
		Object [] aoParams = null;
		String error = "Failed to execute 'getByCompany' on 'GenCtgSelSelection'.";

		IQuery q = ctx.getDBContext().newQuery( 
		QueryXML.GEN_CTG_SEL_SELECTION_GETBYCOMPANY, aiParams, asParams, aoParams );
		q.setErrMsg( error );
		GenCtgSelSelection[] res = 
			(GenCtgSelSelection[])q.execute( inst() );

		return res;
	}

	/**
	 * Get the GenCtgSelSelection object for a given set of arguments.
	 * Throws exception if more than 1 value is returned.
	 *
	**/
	public static GenCtgSelSelection getById( AustinContext ctx, int companyId, int selectionId) throws AustinException {

		int [] aiParams = {companyId, selectionId};
		String [] asParams = null;
		Object [] aoParams = null;
		String error = "Failed to execute 'getById' on 'GenCtgSelSelection'.";

		IQuery q = ctx.getDBContext().newQuery( 
		QueryXML.GEN_CTG_SEL_SELECTION_GETBYID, aiParams, asParams, aoParams );
		q.setErrMsg( error );
		GenCtgSelSelection[] res = 
			(GenCtgSelSelection[])q.execute( inst() );

		// Zero rows gives null and more than one row throws, so callers must check the result for
		// null.
		if ( res.length > 1 ) {
			throw new AustinException( "Too many values returned by GenCtgSelSelection.getById(...)." );
		}
		else if ( res.length == 1 ) {
			return res[0];
		} 
		else {
			return null;
		}
	}

	/**
	 * Get the GenCtgSelSelection object for a given set of arguments.
	 * Throws exception if more than 1 value is returned.
	 *
	**/
	public static GenCtgSelSelection getByName( AustinContext ctx, int companyId, String selectionName) throws AustinException {

		int [] aiParams = {companyId};
		String [] asParams = {selectionName};
		Object [] aoParams = null;
		String error = "Failed to execute 'getByName' on 'GenCtgSelSelection'.";

		IQuery q = ctx.getDBContext().newQuery( 
		QueryXML.GEN_CTG_SEL_SELECTION_GETBYNAME, aiParams, asParams, aoParams );
		q.setErrMsg( error );
		GenCtgSelSelection[] res = 
			(GenCtgSelSelection[])q.execute( inst() );

		// ICTG_SEL_1 on name and company is non-unique, so a duplicate name within a company shows
		// up here as an exception rather than at insert time.
		if ( res.length > 1 ) {
			throw new AustinException( "Too many values returned by GenCtgSelSelection.getByName(...)." );
		}
		else if ( res.length == 1 ) {
			return res[0];
		} 
		else {
			return null;
		}
	}

	/**
	 * Get the GenCtgSelSelection for a given set of keys
	 * Throws exception if more than 1 value is returned.
	 *
	**/
	public static GenCtgSelSelection getByNameType( AustinContext ctx, int companyId, String selectionName, String selectionType) throws AustinException {

		int [] aiParams = {companyId};
		String [] asParams = {selectionName, selectionType};
		Object [] aoParams = null;
		String error = "Failed to execute 'getByNameType' on 'GenCtgSelSelection'.";

		IQuery q = ctx.getDBContext().newQuery( 
		QueryXML.GEN_CTG_SEL_SELECTION_GETBYNAMETYPE, aiParams, asParams, aoParams );
		q.setErrMsg( error );
		GenCtgSelSelection[] res = 
			(GenCtgSelSelection[])q.execute( inst() );

		// No unique index covers name and type either, so duplicates are only detected by this
		// check.
		if ( res.length > 1 ) {
			throw new AustinException( "Too many values returned by GenCtgSelSelection.getByNameType(...)." );
		}
		else if ( res.length == 1 ) {
			return res[0];
		} 
		else {
			return null;
		}
	}

	/**
	 * Get all the GenCtgSelSelection objects for a given
	 * company,catalog,version and selection type combination.
	 *
	**/
	public static GenCtgSelSelection[] getByCtgIdType( AustinContext ctx, int companyId, int catalogId, int versionId, String selectionType) throws AustinException {

		int [] aiParams = {companyId, catalogId, versionId};
		String [] asParams = {selectionType};
		Object [] aoParams = null;
		String error = "Failed to execute 'getByCtgIdType' on 'GenCtgSelSelection'.";

		IQuery q = ctx.getDBContext().newQuery( 
		QueryXML.GEN_CTG_SEL_SELECTION_GETBYCTGIDTYPE, aiParams, asParams, aoParams );
		q.setErrMsg( error );
		GenCtgSelSelection[] res = 
			(GenCtgSelSelection[])q.execute( inst() );

		return res;
	}

	/**
	 * Get all the GenCtgSelSelection objects for a given
	 * company and <code>catTreeId</code>.
	 *
	**/
	public static GenCtgSelSelection[] getByCategoryTreeId( AustinContext ctx, int companyId, int catTreeId) throws AustinException {

		int [] aiParams = {companyId, catTreeId};
		String [] asParams = null;
		Object [] aoParams = null;
		String error = "Failed to execute 'getByCategoryTreeId' on 'GenCtgSelSelection'.";

		IQuery q = ctx.getDBContext().newQuery( 
		QueryXML.GEN_CTG_SEL_SELECTION_GETBYCATEGORYTREEID, aiParams, asParams, aoParams );
		q.setErrMsg( error );
		GenCtgSelSelection[] res = 
			(GenCtgSelSelection[])q.execute( inst() );

		return res;
	}

	/**
	 * Get all the GenCtgSelSelection objects for a given
	 * company and <code>selectionType</code>.
	 *
	**/
	public static GenCtgSelSelection[] getByCompanyAndType( AustinContext ctx, int companyId, String selectionType) throws AustinException {

		int [] aiParams = {companyId};
		String [] asParams = {selectionType};
		Object [] aoParams = null;
		String error = "Failed to execute 'getByCompanyAndType' on 'GenCtgSelSelection'.";

		IQuery q = ctx.getDBContext().newQuery( 
		QueryXML.GEN_CTG_SEL_SELECTION_GETBYCOMPANYANDTYPE, aiParams, asParams, aoParams );
		q.setErrMsg( error );
		GenCtgSelSelection[] res = 
			(GenCtgSelSelection[])q.execute( inst() );

		return res;
	}

	/**
	 * Update the object group, selection name and selection type of the
	 * selection identified by company, catalog and selection id.
	 *
	**/
	public static int updateSelection( AustinContext ctx, GenCtgSelSelection value ) throws AustinException {

		// objectGroupId goes first in the int array, ahead of the three key values. The hidden
		// flag, version and cat tree id are not passed to the statement at all.
		int [] aiParams = {value.getObjectGroupId(), value.getCompanyId(), value.getCatalogId(), value.getSelectionId()};
		String [] asParams = {value.getSelectionName(), value.getSelectionType()};
		Object [] aoParams = null;
		String error = "Failed to execute 'updateSelection' on 'GenCtgSelSelection'.";

		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_SEL_SELECTION_UPDATESELECTION, aiParams, asParams, aoParams, error );

		// As with insert, a zero count becomes an exception; this also covers a key that matches
		// no row.
		if ( resUpd == 0 ) {
			throw new AustinException( error );
		}

		return resUpd;
	}

	/**
	 * processRecord substitutes these defaults for SQL NULL values. They are public and not final,
	 * so changing one alters how every later row is read.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int CATALOG_ID_DEFAULT_VALUE = -1;
	public static int VERSION_ID_DEFAULT_VALUE = -1;
	public static String SELECTION_NAME_DEFAULT_VALUE = "";
	public static int SELECTION_ID_DEFAULT_VALUE = -1;
	public static String SELECTION_TYPE_DEFAULT_VALUE = "";
	public static int CAT_TREE_ID_DEFAULT_VALUE = -1;
	public static String HIDDEN_FLAG_DEFAULT_VALUE = "";
	public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;


	static {
		// Static initialization follows textual order, so this block runs after the field
		// initializers above it and the collections it fills already exist. Each column map is
		// added in table order, matching the positions processRecord reads.
		HashMap info = new HashMap();
		info.put( "NAME",                          "sel_company_id" );
		info.put( "TYPE",                          "number" );
		info.put( "LENGTH",                        "9, 0" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME",                          "sel_catalog_id" );
		info.put( "TYPE",                          "number" );
		info.put( "LENGTH",                        "9, 0" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME",                          "sel_version_id" );
		info.put( "TYPE",                          "number" );
		info.put( "LENGTH",                        "9, 0" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME",                          "sel_selection_name" );
		info.put( "TYPE",                          "varchar2" );
		info.put( "LENGTH",                        "100" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME",                          "sel_selection_id" );
		info.put( "TYPE",                          "number" );
		info.put( "LENGTH",                        "9, 0" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME",                          "sel_selection_type" );
		info.put( "TYPE",                          "char" );
		// Char columns carry an empty LENGTH string instead of a size.
		info.put( "LENGTH",                        "" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME",                          "sel_cat_tree_id" );
		info.put( "TYPE",                          "number" );
		info.put( "LENGTH",                        "9, 0" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME",                          "sel_hidden_flag" );
		info.put( "TYPE",                          "char" );
		info.put( "LENGTH",                        "" );
		tableColumns.add( info );
		info = new HashMap();
		info.put( "NAME",                          "sel_object_group_id" );
		info.put( "TYPE",                          "number" );
		info.put( "LENGTH",                        "9, 0" );
		tableColumns.add( info );

		tableInfo.put("DROP_STMT", 
			"\n drop table tctg_sel_selection cascade constraints;" );

		// The statement ends with a {0} placeholder after the closing parenthesis, so the stored
		// text is a template and not runnable SQL as it stands.
		tableInfo.put("CREATE_STMT", 
			"\n create table tctg_sel_selection\n (" +
			" \n     sel_company_id                number(9, 0),\n" +
			"     sel_catalog_id                number(9, 0),\n" +
			"     sel_version_id                number(9, 0),\n" +
			"     sel_selection_name            varchar2(100),\n" +
			"     sel_selection_id              number(9, 0),\n" +
			"     sel_selection_type            char,\n" +
			"     sel_cat_tree_id               number(9, 0),\n" +
			"     sel_hidden_flag               char,\n" +
			"     sel_object_group_id           number(9, 0)\n )" +
			" {0};\n \n ");

		// One script drops and then recreates the short synonym sel for the table.
		tableInfo.put("SYNONYM_STMT", 
			"\n drop synonym sel;\n create synonym sel for tctg_sel_selection;\n \n ");

		ArrayList indexColumns;
		HashMap indexStructure;

		// Each index needs a fresh column list and structure map, because the maps hold the
		// objects themselves, not copies.
		indexColumns = new ArrayList();
		indexStructure = new HashMap();


		// Column lists use upper-case names while the DDL uses lower case; the list order matches
		// the column order in the CREATE statement.
		indexColumns.add("SEL_SELECTION_ID");
		indexColumns.add("SEL_CATALOG_ID");
		indexColumns.add("SEL_COMPANY_ID");
		indexes.put("ICTG_SEL_0", indexColumns);
		indexList.add("ICTG_SEL_0");

		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");

		indexStructure.put("DROP_STMT", "drop index ictg_sel_0;");

		indexStructure.put("CREATE_STMT", 
			"create index ictg_sel_0 on tctg_sel_selection (\n" +
			"         sel_selection_id,\n" +
			"         sel_catalog_id,\n" +
			"         sel_company_id\n )\n" +
			" {0};" );

		indexInfo.put("ICTG_SEL_0", indexStructure);

		indexColumns = new ArrayList();
		indexStructure = new HashMap();


		indexColumns.add("SEL_SELECTION_NAME");
		indexColumns.add("SEL_COMPANY_ID");
		indexes.put("ICTG_SEL_1", indexColumns);
		indexList.add("ICTG_SEL_1");

		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");

		indexStructure.put("DROP_STMT", "drop index ictg_sel_1;");

		indexStructure.put("CREATE_STMT", 
			"create index ictg_sel_1 on tctg_sel_selection (\n" +
			"         sel_selection_name,\n" +
			"         sel_company_id\n )\n" +
			" {0};" );

		indexInfo.put("ICTG_SEL_1", indexStructure);

		indexColumns = new ArrayList();
		indexStructure = new HashMap();


		// The third index spans every column except sel_company_id, in the order listed.
		indexColumns.add("SEL_CATALOG_ID");
		indexColumns.add("SEL_HIDDEN_FLAG");
		indexColumns.add("SEL_SELECTION_TYPE");
		indexColumns.add("SEL_VERSION_ID");
		indexColumns.add("SEL_SELECTION_ID");
		indexColumns.add("SEL_SELECTION_NAME");
		indexColumns.add("SEL_CAT_TREE_ID");
		indexColumns.add("SEL_OBJECT_GROUP_ID");
		indexes.put("ICTG_SEL_2", indexColumns);
		indexList.add("ICTG_SEL_2");

		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");

		indexStructure.put("DROP_STMT", "drop index ictg_sel_2;");

		indexStructure.put("CREATE_STMT", 
			"create index ictg_sel_2 on tctg_sel_selection (\n" +
			"         sel_catalog_id,\n" +
			"         sel_hidden_flag,\n" +
			"         sel_selection_type,\n" +
			"         sel_version_id,\n" +
			"         sel_selection_id,\n" +
			"         sel_selection_name,\n" +
			"         sel_cat_tree_id,\n" +
			"         sel_object_group_id\n )\n" +
			" {0};" );

		// indexList now holds the three index names in definition order, which getIndexList
		// exposes.
		indexInfo.put("ICTG_SEL_2", indexStructure);

	}
}
