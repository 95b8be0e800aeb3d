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
 * Table gateway for tsec_cot_company_attrib: holds the schema metadata and maps result set rows to
 * GenSecCotCompanyAttrib objects. One shared instance serves as the row processor for every query
 * in this class.
 */
public class GenSecCotCompanyAttribTable implements IRsProcessor, IGenDBTable {

	/*************************************************************************************************************
	 * logger to be used for logging
	 **************************************************************************************************************/
	
	private static Logger logger = Logger.getLogger( GenSecCotCompanyAttribTable.class.getName() );


	/*************************************************************************************************************
	 * <b>getTableName</b> method to return the table name
	 **************************************************************************************************************/

	public String getTableName()
	{
		// This name must match the table named in the DROP, CREATE and SYNONYM statements below.
		return "tsec_cot_company_attrib";
	}

	/*************************************************************************************************************
	 * table, column and index metadata
	 **************************************************************************************************************/
	public static HashMap	indexes	= new HashMap();
	/**
	 * No indexes are registered for this table, so indexes, indexList and indexInfo stay empty and
	 * every index lookup returns null.
	 */
	public static ArrayList indexList = new ArrayList();
	/**
	 * Column order here follows the create statement and the column positions 1..3 that
	 * processRecord reads.
	 */
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap   tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();

	static {

		// A new map is built for each column because each one is stored by reference in
		// tableColumns, so reusing a map would overwrite earlier columns.
		HashMap info = null;

		info = new HashMap();
		info.put( "NAME", "cot_company_id" );
		info.put( "TYPE", "number" );
		// Precision and scale are given as "9, 0", which fits any int the id column can hold.
		info.put( "LENGTH", "9, 0" );
		tableColumns.add( info );

		info = new HashMap();
		info.put( "NAME", "cot_attrib_name" );
		info.put( "TYPE", "varchar2" );
		info.put( "LENGTH", "100" );
		tableColumns.add( info );

		info = new HashMap();
		info.put( "NAME", "cot_attrib_value" );
		info.put( "TYPE", "varchar2" );
		// Matches varchar2(3000) in the create statement; keep the two in step if the width
		// changes.
		info.put( "LENGTH", "3000" );
		tableColumns.add( info );

		tableInfo.put( "DROP_STMT",
		  "\n" +
		  " drop table tsec_cot_company_attrib cascade constraints;" );

		// The {0} placeholder is left for the caller to fill with storage clauses, for example in
		// MessageFormat style; it is not valid SQL as it stands.
		tableInfo.put( "CREATE_STMT",
		  "\n" +
		  " create table tsec_cot_company_attrib\n" +
		  " ( \n" +
		  "     cot_company_id                number(9, 0),\n" +
		  "     cot_attrib_name               varchar2(100),\n" +
		  "     cot_attrib_value              varchar2(3000)\n" +
		  " ) {0};\n" +
		  " \n" +
		  " "
		);

		// The drop of synonym cot runs before the create, so the create can replace an existing
		// synonym. On a fresh schema the drop fails because there is nothing to remove.
		tableInfo.put( "SYNONYM_STMT",
			"\n" +
			" drop synonym cot;\n" +
			" create synonym cot for tsec_cot_company_attrib;\n" +
			" \n" +
			" "
		);
	}

	/**
	 * Returns the shared static list itself rather than a copy, so changes made by the caller
	 * reach every user of the class.
	 */
	public ArrayList	getColumns()
	{
		return tableColumns;
	}

	public HashMap getIndexes()
		{
			return GenSecCotCompanyAttribTable.indexes;
		}

	public ArrayList getIndexList()
		{
			return GenSecCotCompanyAttribTable.indexList;
		}

	/**
	 * Returns null both for an unknown index name and for an index entry that has no TYPE.
	 */
	public String getIndexType( String indexName )
	{
				String intexType = null;

				HashMap indexStructure = (HashMap)	indexInfo.get( indexName );
				if ( null != indexStructure )
					intexType = (String) indexStructure.get( "TYPE" );
			return intexType;
	}

	public boolean	isIndexUnique( String indexName )
	{
		String indexType = getIndexType( indexName );
		// Only the two unique type tags count. An unknown index or a null type gives false.
		if ( "UNIQUE_INDEX".equals( indexType ) || "UNIQUE_KEY".equals( indexType ) )
			return true;
		return false;
	}

	public ArrayList getIndexColumns( String indexName )
	{
			// Returns null when the index is not registered; with the empty map that is every
			// name.
			return ( ArrayList )getIndexes().get( indexName );
	}

	public String getDropSql( )		{
		String dropSql = null;
		if ( null != tableInfo )
			{
				dropSql = (String) tableInfo.get( "DROP_STMT" );
			}

		return dropSql;
	}
	public String getCreateSql( )	{
		String createSql = null;
		if ( null != tableInfo )
			{
				createSql = (String) tableInfo.get( "CREATE_STMT" );
			}

		return createSql;
	}
	public String getSynonymSql( )	{
		String synonymSql = null;
		if ( null != tableInfo )
			{
				synonymSql = (String) tableInfo.get( "SYNONYM_STMT" );
			}

		return synonymSql;
	}

	public String getIndexDropSql( String indexName )
	{
		String sql = null;
		HashMap indexStructure = (HashMap)	indexInfo.get( indexName );
		if ( null != indexStructure )
			{
				sql = (String) indexStructure.get( "DROP_STMT" );
			}
		return sql;
	}
	public String getIndexCreateSql( String indexName )
	{
		String sql = null;
		HashMap indexStructure = (HashMap)	indexInfo.get( indexName );
		if ( null != indexStructure )
			{
				sql = (String) indexStructure.get( "CREATE_STMT" );
			}
		return sql;

	}
// class-wide current value constants and variables
	static final int 			UNSET_OWN_CURRENT_VALUE	= -1;
	/**
	 * The sequence fields are not read by any code in this class.
	 */
	private static int 			m_currentValue	=  UNSET_OWN_CURRENT_VALUE;
	static int m_lastAllocatedValue = - 1;
	static final int			SEQUENCE_INCREMENT = 1;

	/*************************************************************************************************************
	 * <b>_arrayTypeObj</b> array to be able to know the target return type
	 **************************************************************************************************************/
	private Object[]					_arrayTypeObj	= GenSecCotCompanyAttrib.EMPTY_ARRAY;

	/*************************************************************************************************************
	 * <b>_inst</b> field which holds single instance
	 **************************************************************************************************************/
	private static GenSecCotCompanyAttribTable _inst = new GenSecCotCompanyAttribTable();


	/*************************************************************************************************************
	 * <b>inst</b> method to retrieve single instance
	 *
	 * @return IRsProcessor
	 **************************************************************************************************************/
	public static IRsProcessor inst()
	{
		// The instance is created eagerly during class initialisation, so the static query methods
		// can pass it to execute() without further setup.
		return _inst;
	}

/*************************************************************************************************************
    * <b>process</b> method for class GenSecCotCompanyAttribTable to map ResultSet into array of objects of
    * generic types
    *
    * @param				ctx Austin context
    * @param				rs ResultSet object to read the data from
    * @return				Object[]
    * @throws				AustinException for any of the <code>SQLException</code> which might occur
    **************************************************************************************************************/
public Object			process( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException {

ArrayList results = new ArrayList();
int i = 0;
Object o;



Object res;

	 // Every beginIteration must be paired with the endIteration below. If rs.next() or
	 // processRecord throws, the end call is skipped.
	 ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );


	while ( rs.next() )   // read result set and create objects of GenSecCotCompanyAttrib type using processRecord method
		{
			i++;
	

			o = processRecord( ctx, rs );


			// processRecord never returns null as written. The check only matters if that method
			// is changed later.
			if ( o != null )

			results.add( o );

		}







	// then convert the list to the generic array
	res = results.toArray( _arrayTypeObj );

	 ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
	return res;
}	// end of process method for GenSecCotCompanyAttribTable


	/*************************************************************************************************************
	 * <b>processRecord</b> static method to process single record from the resultset. It is used by query objects
	 * to efficiently process single record
	 *
	 * @param ctx AustinContext
	 * @param rs ResultSet
	 * @return	GenSecCotCompanyAttrib
	 * @throws	AustinException
	 * @throws	SQLException
	 **************************************************************************************************************/
	public static GenSecCotCompanyAttrib processRecord( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
	{
		int intVal;
		String strVal;

		// Column 1 is read with getInt, which returns 0 for SQL NULL, so wasNull tells a real 0
		// apart from NULL; a NULL id becomes -1. NULL strings become "". The getter calls run in
		// column order 1, 2, 3, and the wasNull check must come right after getInt(1).
		GenSecCotCompanyAttrib rowValue = new GenSecCotCompanyAttrib(

			( intVal = rs.getInt( 1 ) ) == 0? ( rs.wasNull()? COMPANY_ID_DEFAULT_VALUE : intVal ) : intVal,
			( strVal = rs.getString( 2 ) ) == null? ATTRIB_NAME_DEFAULT_VALUE : strVal,
			( strVal = rs.getString( 3 ) ) == null? ATTRIB_VALUE_DEFAULT_VALUE : strVal
		);

		return rowValue;
	}	// end of processRecord method for GenSecCotCompanyAttribTable


	/*************************************************************************************************************
	 * <b>execDynQuery</b> method to execute a dynamic query treating table record as BO
	 * @param ctx authorization context object
	 * @param query actual SQL code for the query
	 * @throws AustinException any of the <code>SQLException</code> which might occur
	 **************************************************************************************************************/
	public static GenSecCotCompanyAttrib[] execDynQuery( AustinContext ctx, String query ) throws AustinException
	{
		 // creates new IQuery object, executes it and returns the records read

		return ( GenSecCotCompanyAttrib[] ) ctx.getDBContext().newQuery( query ).execute( inst() );
	}	// end of execDynQuery method for GenSecCotCompanyAttribTable



	/*************************************************************************************************************
	 * <b>insert</b> method to add a new company attribute
	 * 
	 * @param			ctx authorization context object
	 * @param			argVal value object to be inserted
	 * @throws			AustinException any of the <code>SQLException</code> which might occur
	 **************************************************************************************************************/
	public static int				insert( AustinContext ctx, GenSecCotCompanyAttrib argVal ) throws AustinException
	{

		GenSecCotCompanyAttrib value = argVal;
		String error = "Failed to insert 'GenSecCotCompanyAttrib' object.";

		// Parameters are passed as separate int and String arrays. The order within each array has
		// to match the placeholders of the INSERT query.
		int[] aiParams = new int[] { value.getCompanyId() };

		String[] asParams = new String[] { value.getAttribName(),
		value.getAttribValue()
		};
		Object[] aoParams = null;
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SEC_COT_COMPANY_ATTRIB_INSERT, aiParams, asParams, aoParams, error );

		// Zero affected rows is treated as a failure, so the caller gets an exception rather than
		// a 0 count.
		if ( resUpd == 0 )
			throw new AustinException( error );

		return resUpd;
	}	// end of insert method for GenSecCotCompanyAttribTable

	/*************************************************************************************************************
	 * <b>delByCompany</b> method to delete all attributes of a company
	 * 
	 * @param			ctx authorization context object
	 * @param			companyId company Id
	 * @throws			AustinException any of the <code>SQLException</code> which
	 *                                   might occur
	 **************************************************************************************************************/
	public static int				delByCompany( AustinContext ctx, int companyId ) throws AustinException
	{
		// set up array of parameters to be set in prepared statement

		int[] aiParams = new int[] { companyId };
		String[] asParams = null;
		Object[] aoParams = null;
		int resUpd = 0;
		String error = "Failed to execute 'delByCompany' on 'GenSecCotCompanyAttrib'.";

		// Deleting by company returns 0 without an error when the company has no attributes.
		resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SEC_COT_COMPANY_ATTRIB_DELBYCOMPANY, aiParams, asParams, aoParams, error );

		return resUpd;	// affected rows
	}	// end of delByCompany method for GenSecCotCompanyAttribTable


	/*************************************************************************************************************
	 * <b>delByCompanyAttribName</b> method to delete a company attribute by company and attribName
	 * 
	 * @param			ctx authorization context object
	 * @param			companyId company Id
	 * @param			attribName attribName for DB search
	 * @throws			AustinException any of the <code>SQLException</code> which might occur
	 **************************************************************************************************************/
	public static int delByCompanyAttribName( AustinContext ctx, int companyId, String attribName ) throws AustinException
	{
		// set up array of parameters to be set in prepared statement

		int[] aiParams = new int[] { companyId };
		// The attribute name is matched exactly as passed; a null name is handed to the query as
		// is.
		String[] asParams = new String[] { attribName };
		Object[] aoParams = null;
		int resUpd = 0;
		String error = "Failed to execute 'delByCompanyAttribName' on 'GenSecCotCompanyAttrib'.";

		resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SEC_COT_COMPANY_ATTRIB_DELBYCOMPANYATTRIBNAME, aiParams, asParams, aoParams, error );

		return resUpd;	// affected rows
	}	// end of delByCompanyAttribName method for GenSecCotCompanyAttribTable

	/*************************************************************************************************************
	 * <b>getByCompany</b> method to retrieve all attributes of a company
	 * 
	 * @param			ctx authorization context object
	 * @param			companyId company Id
	 * @throws			AustinException any of the <code>SQLException</code> which might occur
	 **************************************************************************************************************/
	public static GenSecCotCompanyAttrib[] getByCompany( AustinContext ctx, int companyId ) throws AustinException
	{
		// set up array of parameters to be set in prepared statement

		int[] aiParams = new int[] { companyId };
		String[] asParams = null;
		Object[] aoParams = null;

		String error = "Failed to execute 'getByCompany' on 'GenSecCotCompanyAttrib'.";

		// just create the query
		IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SEC_COT_COMPANY_ATTRIB_GETBYCOMPANY, aiParams, asParams, aoParams );

		// if any exceptions occur, the error will be picked up
		q.setErrMsg( error );
		// The result is cast to the typed array built in process; with no rows it is an empty
		// array.
		GenSecCotCompanyAttrib[] res = ( GenSecCotCompanyAttrib[] )q.execute( inst() );

		return res;
	}	// end of getByCompany method for GenSecCotCompanyAttribTable


	/*************************************************************************************************************
	 * <b>getByCompanyAttribName</b> method to retrieve a company attribute by company and attribName
	 * 
	 * @param			ctx authorization context object
	 * @param			companyId company Id
	 * @param			attribName attribName for DB search
	 * @throws			AustinException any of the <code>SQLException</code> which might occur
	 **************************************************************************************************************/
	public static GenSecCotCompanyAttrib getByCompanyAttribName( AustinContext ctx, int companyId, String attribName ) throws AustinException
	{
		// set up array of parameters to be set in prepared statement

		int[] aiParams = new int[] { companyId };
		String[] asParams = new String[] { attribName };
		Object[] aoParams = null;

		String error = "Failed to execute 'getByCompanyAttribName' on 'GenSecCotCompanyAttrib'.";

		// just create the query
		IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_SEC_COT_COMPANY_ATTRIB_GETBYCOMPANYATTRIBNAME, aiParams, asParams, aoParams );

		// if any exceptions occur, the error will be picked up
		q.setErrMsg( error );
		GenSecCotCompanyAttrib[] res = ( GenSecCotCompanyAttrib[] )q.execute( inst() );

		// The table defines no unique key on (company id, attribute name), so duplicate rows are
		// possible. This method turns them into an error instead of picking one.
		if ( res.length > 1 )
			throw new AustinException( "Too many values returned by GenSecCotCompanyAttrib.getByCompanyAttribName(...)." );

		// Returns null when nothing matches.
		return res.length == 1? res[ 0 ] : null;
	}	// end of getByCompanyAttribName method for GenSecCotCompanyAttribTable



	/*************************************************************************************************************
	 * <b>update</b> method to update an existing company attribute
	 * 
	 * @param			ctx authorization context object
	 * @param			value company attribute to be updated within the DB
	 * @throws			AustinException any of the <code>SQLException</code> which
	 *                                   might occur
	 **************************************************************************************************************/
	public static int				update( AustinContext ctx, GenSecCotCompanyAttrib value ) throws AustinException
	{
		// set up array of parameters to be set in prepared statement

		int[] aiParams = new int[] { value.getCompanyId() };
		// The value comes before the name here, unlike insert, because the UPDATE query binds the
		// new value first and the name in its WHERE clause; keep this order in step with that
		// query.
		String[] asParams = new String[] {  value.getAttribValue(),
		value.getAttribName()
		};
		Object[] aoParams = null;
		String error = "Failed to execute 'update' on 'GenSecCotCompanyAttrib'.";
		int resUpd = 0;

		// just execute the query
		resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_SEC_COT_COMPANY_ATTRIB_UPDATE, aiParams, asParams, aoParams, error );

		// An update that matches no row throws instead of inserting, so the caller must insert
		// missing attributes separately.
		if ( resUpd == 0 )
			throw new AustinException( error );

		return resUpd;
	}	// end of update method for GenSecCotCompanyAttribTable

	// default values for the class fields
	public static int COMPANY_ID_DEFAULT_VALUE	= - 1;
	/**
	 * These defaults are public and non-final, so any reassignment changes how NULL columns are
	 * mapped for every later read.
	 */
	public static String ATTRIB_NAME_DEFAULT_VALUE	= "";
	public static String ATTRIB_VALUE_DEFAULT_VALUE	= "";
}
