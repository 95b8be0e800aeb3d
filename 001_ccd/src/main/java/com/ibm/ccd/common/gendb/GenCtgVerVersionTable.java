/*
 * Describes the tctg_ver_version table and maps its rows to GenCtgVerVersion objects. A static
 * initializer fills shared maps with the column list, the table and synonym DDL, and four index
 * definitions, which the instance getters return for schema tooling. The static query methods
 * build int and string parameter arrays, pass them with a QueryXML statement key to the context's
 * DB layer, and hand the result set to the singleton processor. That processor then calls
 * processRecord once per row. insert takes its id from getSequence, while insertAll keeps the
 * caller's id.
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

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Serves two roles: table metadata through IGenDBTable, and result-set mapping through
 * IRsProcessor; all query and update operations are static.
 */
public class GenCtgVerVersionTable implements IRsProcessor, IGenDBTable 
{	
	private static Logger logger =  Logger.getLogger( GenCtgVerVersionTable.class.getName() );

	/**
	 * These collections are filled once in the static block below. The getters return these same
	 * objects, so a change made through a getter result is seen by every caller in the JVM.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();
	
	final static int UNSET_OWN_CURRENT_VALUE = -1;
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	final static int SEQUENCE_INCREMENT = 1;
		
	/**
	 * Handed to toArray in process; toArray allocates a new array of this array's runtime type,
	 * and the GenCtgVerVersion[] casts in the query methods depend on that type.
	 */
	private Object[] _arrayTypeObj = GenCtgVerVersion.EMPTY_ARRAY;
	/**
	 * Shared processor passed to every query in this class; its only instance state is the
	 * array-type template, so one instance serves all calls.
	 */
	private static GenCtgVerVersionTable _inst = new GenCtgVerVersionTable();

	static 
	{
		// Columns are added in table order, and that order matches the positions 1 to 7 read back
		// in processRecord.
		HashMap info;
		info = new HashMap();
		info.put(  "NAME", "ver_company_id" );
		info.put(  "TYPE", "number" );
		info.put(  "LENGTH", "9, 0" );
		tableColumns.add( info );
		info = new HashMap();
		info.put(  "NAME", "ver_object_id" );
		info.put(  "TYPE", "number" );
		info.put(  "LENGTH", "9, 0" );
		tableColumns.add( info );
		info = new HashMap();
		info.put(  "NAME", "ver_object_type" );
		info.put(  "TYPE", "varchar2" );
		info.put(  "LENGTH", "100" );
		tableColumns.add( info );
		info = new HashMap();
		info.put(  "NAME", "ver_id" );
		info.put(  "TYPE", "number" );
		info.put(  "LENGTH", "9, 0" );
		tableColumns.add( info );
		info = new HashMap();
		info.put(  "NAME", "ver_name" );
		info.put(  "TYPE", "varchar2" );
		info.put(  "LENGTH", "200" );
		tableColumns.add( info );
		info = new HashMap();
		info.put(  "NAME", "ver_type" );
		info.put(  "TYPE", "varchar2" );
		info.put(  "LENGTH", "100" );
		tableColumns.add( info );
		info = new HashMap();
		info.put(  "NAME", "ver_date" );
		info.put(  "TYPE", "date" );
		info.put(  "LENGTH", "" );
		tableColumns.add( info );
		// Each CREATE statement ends with a {0} placeholder, which whoever runs the statement must
		// substitute; the text here is never formatted.
		tableInfo.put( "DROP_STMT", "\n drop table tctg_ver_version cascade constraints;" );
		tableInfo.put( "CREATE_STMT", "\n create table tctg_ver_version\n ( \n     ver_company_id                number(9, 0),\n     ver_object_id                 number(9, 0),\n     ver_object_type               varchar2(100),\n     ver_id                        number(9, 0),\n     ver_name                      varchar2(200),\n     ver_type                      varchar2(100),\n     ver_date                      date\n ) {0};\n \n " );
		tableInfo.put( "SYNONYM_STMT", "\n drop synonym ver;\n create synonym ver for tctg_ver_version;\n \n " );
		ArrayList indexColumns = null;
		HashMap indexStructure = null;
		// Each index is recorded three ways: its uppercase column list in indexes, its name in
		// indexList to keep declaration order, and its type and DDL in indexInfo.
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add( "VER_COMPANY_ID" );
		indexColumns.add( "VER_ID" );
		indexes.put( "ICTG_VER_0", indexColumns );
		indexList.add( "ICTG_VER_0" );
		indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
		indexStructure.put( "DROP_STMT", "drop index ictg_ver_0;" );
		indexStructure.put( "CREATE_STMT", "create index ictg_ver_0 on tctg_ver_version (\n         ver_company_id,\n         ver_id\n )\n {0};" );
		indexInfo.put( "ICTG_VER_0", indexStructure );
		// ICTG_VER_1 holds the same two columns as ICTG_VER_0 with the leading column swapped.
		// ICTG_VER_3 does the same for ICTG_VER_2 with object type and object id.
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add( "VER_ID" );
		indexColumns.add( "VER_COMPANY_ID" );
		indexes.put( "ICTG_VER_1", indexColumns );
		indexList.add( "ICTG_VER_1" );
		indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
		indexStructure.put( "DROP_STMT", "drop index ictg_ver_1;" );
		indexStructure.put( "CREATE_STMT", "create index ictg_ver_1 on tctg_ver_version (\n         ver_id,\n         ver_company_id\n )\n {0};" );
		indexInfo.put( "ICTG_VER_1", indexStructure );
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add( "VER_OBJECT_ID" );
		indexColumns.add( "VER_OBJECT_TYPE" );
		indexColumns.add( "VER_COMPANY_ID" );
		indexColumns.add( "VER_ID" );
		indexes.put( "ICTG_VER_2", indexColumns );
		indexList.add( "ICTG_VER_2" );
		indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
		indexStructure.put( "DROP_STMT", "drop index ictg_ver_2;" );
		indexStructure.put( "CREATE_STMT", "create index ictg_ver_2 on tctg_ver_version (\n         ver_object_id,\n         ver_object_type,\n         ver_company_id,\n         ver_id\n )\n {0};" );
		indexInfo.put( "ICTG_VER_2", indexStructure );
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add( "VER_OBJECT_TYPE" );
		indexColumns.add( "VER_OBJECT_ID" );
		indexColumns.add( "VER_COMPANY_ID" );
		indexColumns.add( "VER_ID" );
		indexes.put( "ICTG_VER_3", indexColumns );
		indexList.add( "ICTG_VER_3" );
		indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
		indexStructure.put( "DROP_STMT", "drop index ictg_ver_3;" );
		indexStructure.put( "CREATE_STMT", "create index ictg_ver_3 on tctg_ver_version (\n         ver_object_type,\n         ver_object_id,\n         ver_company_id,\n         ver_id\n )\n {0};" );
		indexInfo.put( "ICTG_VER_3", indexStructure );		
	}
	
	
	/**
	 * Substituted by processRecord when a column is SQL NULL. Because these are public and
	 * non-final, changing one alters how every later row is read.
	 */
	static public int COMPANY_ID_DEFAULT_VALUE = -1;
	static public int OBJECT_ID_DEFAULT_VALUE = -1;
	static public String OBJECT_TYPE_DEFAULT_VALUE = "";
	static public int ID_DEFAULT_VALUE = -1;
	static public String NAME_DEFAULT_VALUE = "";
	static public String TYPE_DEFAULT_VALUE = "";
	static public Date DATE_DEFAULT_VALUE = null;

	
	public String getTableName()
	{
		return "tctg_ver_version";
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
	 * Returns null when the name is not one of the four registered indexes, including when the
	 * case differs, since the keys are uppercase.
	 */
	public String getIndexType( String indexName )
	{
		HashMap indexStructure = ( HashMap ) indexInfo.get( indexName );
		if ( null != indexStructure )
			return (String) indexStructure.get( "TYPE" );
		return null;
	}
	
	/**
	 * Every index registered here is NON_UNIQUE_INDEX, so this returns false for each of them. An
	 * unknown name yields a null type, which also gives false.
	 */
	public boolean isIndexUnique( String indexName )
	{
		String type = getIndexType( indexName );
		return "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type );
	}

	/**
	 * Looks the name up in the same indexes map; an unregistered name returns null rather than an
	 * empty list.
	 */
	public ArrayList getIndexColumns( String indexName )
	{
		return (ArrayList) getIndexes().get( indexName );		
	}
	
	/**
	 * Return table drop sql.
	 * <br>
	 * @return table drop sql.
	 */
	public String getDropSql()
	{
		if ( null != tableInfo )
			return ( String ) tableInfo.get( "DROP_STMT" );
		return null;
	}
	
	/**
	 * Return table create sql.
	 * <br>
	 * @return table create sql.
	 */
	public String getCreateSql()
	{
		if ( null != tableInfo )
			return ( String ) tableInfo.get( "CREATE_STMT" );
		return null;
	}	
	
	/**
	 * Return table synonym sql.
	 * <br>
	 * @return table synonym sql.
	 */
	public String getSynonymSql()
	{
		if ( null != tableInfo )
			return ( String ) tableInfo.get( "SYNONYM_STMT" );
		return null;
	}		
	
	/**
	 * Return index drop sql.
	 * <br>
	 * @param indexName the name of the index.
	 * @return index drop sql.
	 */
	public String getIndexDropSql( String indexName )
	{
		HashMap indexStructure = ( HashMap ) indexInfo.get( indexName );
		if ( null != indexStructure )
			return (String) indexStructure.get( "DROP_STMT" );
		return null;
	}	
	
	/**
	 * Return index create sql.
	 * <br>
	 * @param indexName the name of the index.
	 * @return index create sql.
	 */
	public String getIndexCreateSql( String indexName )
	{
		HashMap indexStructure = ( HashMap ) indexInfo.get( indexName );
		if ( null != indexStructure )
			return (String) indexStructure.get( "CREATE_STMT" );
		return null;
	}
	
	public static IRsProcessor inst()
	{
		return _inst;
	}

	/**
	 * Reads every remaining row through processRecord. The null check never filters anything here,
	 * because processRecord always builds an object, so the array length equals the row count. An
	 * empty result set gives a zero-length GenCtgVerVersion array.
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException 
	{
		ArrayList  ar = new ArrayList();	
		int currentPass = 0;		
		Object o;
		Object[] res;
		// beginIteration and endIteration bracket the read under the same label, so any change to
		// the label must be made in both places.
		ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
		
		while (rs.next()) 
		{
			
			currentPass++;
			o = processRecord( ctx, rs );
			if ( null != o )
				ar.add( o );
		}
		res = ar.toArray( _arrayTypeObj );
		ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
		return res;
	}		
	
	/**
	 * Reads columns by position, so any SELECT run through this processor must list company id,
	 * object id, object type, id, name, type and date in that order. getInt returns 0 for SQL
	 * NULL, so wasNull separates a real zero from a missing value. For example, a NULL company id
	 * reads as 0, wasNull is true, and the field becomes -1, while a stored 0 stays 0.
	 */
	public static GenCtgVerVersion processRecord(AustinContext ctx, ResultSet rs) throws AustinException , SQLException
	{
		
	    int intValue;
	    String strValue;
		
		GenCtgVerVersion rowValue = new GenCtgVerVersion(
				((intValue = rs.getInt(1)) == 0) ? ( rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intValue) : intValue
				,((intValue = rs.getInt(2)) == 0) ? ( rs.wasNull() ? OBJECT_ID_DEFAULT_VALUE : intValue) : intValue
				,((strValue = rs.getString(3)) == null) ? OBJECT_TYPE_DEFAULT_VALUE : strValue
				,((intValue = rs.getInt(4)) == 0) ? ( rs.wasNull() ? ID_DEFAULT_VALUE : intValue) : intValue
				,((strValue = rs.getString(5)) == null) ? NAME_DEFAULT_VALUE : strValue
				,((strValue = rs.getString(6)) == null) ? TYPE_DEFAULT_VALUE : strValue
				,((strValue = rs.getString(7)) == null) ? DATE_DEFAULT_VALUE: ctx.getDateContext().dateFromDB( strValue +"" )
				);

		return rowValue;
	}	
		
	/**
	 * The caller supplies the full SQL text, so its select list must follow the column order that
	 * processRecord expects.
	 */
	public static GenCtgVerVersion[] execDynQuery( AustinContext ctx, String query ) throws AustinException 
	{								
		return (GenCtgVerVersion[]) ctx.getDBContext().newQuery(query).execute(inst());
	}

	/**
	 * Takes a fresh id from getSequence and ignores argVal's own id. The new id is not stored back
	 * into argVal, and the method returns the affected row count, not the id. Zero affected rows
	 * raise an AustinException.
	 */
	public static int insert( AustinContext ctx, GenCtgVerVersion argVal ) throws AustinException
	{
		GenCtgVerVersion value = ( GenCtgVerVersion ) argVal;
		String error = "Failed to insert 'GenCtgVerVersion' object.";

		// Parameters are grouped by Java type: ints in one array, and strings in the other. The
		// date goes in as a string formatted for the database.
		int[] aiParams = new int[] { 
			value.getCompanyId()
			, value.getObjectId()
			, getSequence( ctx )
			};		
		String[] asParams = new String[] {
			value.getObjectType()
			,value.getName()
			,value.getType()
			,ctx.getDateContext().formatJava4DBDateTime( value.getDate() )
			};						
		Object[] aoParams = null; 
		int resUpd = 0;
		
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_VER_VERSION_INSERT, aiParams, asParams, aoParams, error);
		
		if ( resUpd == 0 )
		{
			throw new AustinException( error );						
		}		

		return resUpd;
	}

	/**
	 * Same as insert except that the row keeps value.getId(), so no sequence call is made. The
	 * caller is responsible for supplying an id that fits the rest of the data.
	 */
	public static int insertAll( AustinContext ctx, GenCtgVerVersion argVal ) throws AustinException
	{
		String error = "Failed to insert 'GenCtgVerVersion' object using insertAll().";
		GenCtgVerVersion value = ( GenCtgVerVersion ) argVal;		
		int[] aiParams = new int[] { 
			value.getCompanyId()
			, value.getObjectId()
			, value.getId()
			};		
		String[] asParams = new String[] {
			value.getObjectType()
			,value.getName()
			,value.getType()
			,ctx.getDateContext().formatJava4DBDateTime( value.getDate() )
			};						
		Object[] aoParams = null; 
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_VER_VERSION_INSERTALL, aiParams, asParams, aoParams, error);
		if ( resUpd == 0 )
		{
			throw new AustinException( error );						
		}		
		return resUpd;
	}	
		
	/**
	 * Runs the sequence query with no parameters and expects exactly one int back. An empty or
	 * multi-valued result throws, so a caller never receives a default id.
	 */
	public static int getSequence( AustinContext ctx ) throws AustinException
	{
		String error = "Failed to get sequence for 'GenCtgVerVersion'";
		IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_VER_VERSION_GETSEQUENCE, null, null );
		q.setErrMsg( error );
		int[] res = ( int[] ) q.execute( Int1DProcessor.inst() );
		if ( res.length != 1)
			{
			throw new AustinException( error );
			}
		return res[ 0 ];		
	}
	
	/**
	 * Filters only on company id. Every matching row is returned, and an empty array means no
	 * match.
	 */
	public static GenCtgVerVersion[] getByCompany( AustinContext ctx , int companyId ) throws AustinException
	{
		int[] aiParams = new int[] { 
			companyId
		};
		String[] asParams = null;						
		Object[] aoParams = null;
		String error = "Failed to execute 'getByCompany' on 'GenCtgVerVersion'.";
		IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_VER_VERSION_GETBYCOMPANY, aiParams, asParams, aoParams );
		q.setErrMsg( error );

		GenCtgVerVersion[] res = ( GenCtgVerVersion[] ) q.execute( inst() );
		return res;
	}	
	
	/**
	 * Binds company id as an int and the object type as a string; the two go into separate arrays
	 * because the DB layer takes parameters by type.
	 */
	public static GenCtgVerVersion[] getByObjectType( AustinContext ctx , int companyId , String objectType ) throws AustinException
	{
		int[] aiParams = new int[] { 
			companyId
		};
		String[] asParams = new String[] { 
			objectType
		};						
		Object[] aoParams = null;
		String error = "Failed to execute 'getByObjectType' on 'GenCtgVerVersion'.";
		IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_VER_VERSION_GETBYOBJECTTYPE, aiParams, asParams, aoParams );
		q.setErrMsg( error );

		GenCtgVerVersion[] res = ( GenCtgVerVersion[] ) q.execute( inst() );
		return res;
	}

	/**
	 * Narrows getByObjectType to a single object id, which can still match several versions.
	 */
	public static GenCtgVerVersion[] getByObjectIdType( AustinContext ctx , int companyId , int objectId , String objectType ) throws AustinException
	{
		int[] aiParams = new int[] { 
			companyId
			,objectId
		};
		String[] asParams = new String[] { 
			objectType
		};						
		Object[] aoParams = null;
		String error = "Failed to execute 'getByObjectIdType' on 'GenCtgVerVersion'.";
		IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_VER_VERSION_GETBYOBJECTIDTYPE, aiParams, asParams, aoParams );
		q.setErrMsg( error );

		GenCtgVerVersion[] res = ( GenCtgVerVersion[] ) q.execute( inst() );
		return res;
	}
	
	/**
	 * Expects at most one row. No row returns null, one row returns that object, and two or more
	 * raise an AustinException instead of picking one.
	 */
	public static GenCtgVerVersion getByIdObjectIdType( AustinContext ctx , int companyId , int id , int objectId , String objectType ) throws AustinException
	{
		int[] aiParams = new int[] { 
			companyId
			,id
			,objectId
		};
		String[] asParams = new String[] { 
			objectType
		};						
		Object[] aoParams = null;
		String error = "Failed to execute 'getByIdObjectIdType' on 'GenCtgVerVersion'.";
		IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_VER_VERSION_GETBYIDOBJECTIDTYPE, aiParams, asParams, aoParams );
		q.setErrMsg( error );

		GenCtgVerVersion[] res = ( GenCtgVerVersion[] ) q.execute( inst() );
		if ( res.length > 1 )
			throw new AustinException( "Too many values returned by GenCtgVerVersion.getByIdObjectIdType(...)." );
		
		if ( res.length == 1 )
			return res[ 0 ];
		
		return null;
	}

	/**
	 * Sends only the id and name, so the statement behind UPDBYID can change at most what those
	 * two values allow. An update that touches no row throws.
	 */
	public static int updById( AustinContext ctx , GenCtgVerVersion value ) throws AustinException
	{
		int[] aiParams = new int[] { 							
			value.getId()
		};
		String[] asParams = new String[] {			
			value.getName()
		};						
		Object[] aoParams = null;
		String error = "Failed to execute 'updById' on 'GenCtgVerVersion'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_VER_VERSION_UPDBYID, aiParams, asParams, aoParams, error);
		if ( resUpd == 0 )
		{
			throw new AustinException( error );						
		}		
		return resUpd;
	}

	/**
	 * Binds company, id and object id as ints, then object type and name as strings. As with the
	 * other updates, zero affected rows raise an AustinException.
	 */
	public static int updateType( AustinContext ctx , GenCtgVerVersion value ) throws AustinException
	{
		int[] aiParams = new int[] { 							
			value.getCompanyId()
			, value.getId()
			, value.getObjectId()
		};
		String[] asParams = new String[] {			
			value.getObjectType()
			,value.getName()
		};						
		Object[] aoParams = null;
		String error = "Failed to execute 'updateType' on 'GenCtgVerVersion'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_VER_VERSION_UPDATETYPE, aiParams, asParams, aoParams, error);
		if ( resUpd == 0 )
		{
			throw new AustinException( error );						
		}		
		return resUpd;
	}	

	/**
	 * Sends the name, type, object type and the formatted date along with the id. The company id
	 * and object id are not passed.
	 */
	public static int updateVersion( AustinContext ctx , GenCtgVerVersion value ) throws AustinException
	{
		int[] aiParams = new int[] { 							
			value.getId()
		};
		String[] asParams = new String[] {			
			value.getName()
			,value.getType()
			,value.getObjectType()
			,ctx.getDateContext().formatJava4DBDateTime( value.getDate() )
		};						
		Object[] aoParams = null;
		String error = "Failed to execute 'updateVersion' on 'GenCtgVerVersion'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_VER_VERSION_UPDATEVERSION, aiParams, asParams, aoParams, error);
		if ( resUpd == 0 )
		{
			throw new AustinException( error );						
		}		
		return resUpd;
	}
	
	/**
	 * Unlike the insert and update methods, this returns a zero row count without throwing, so
	 * callers must check the result themselves. The name argument is bound as the sole string
	 * parameter.
	 */
	public static int deleteById( AustinContext ctx , int companyId , int id , int objectId , String name ) throws AustinException
	{
		int[] aiParams = new int[] { 
			companyId
			, id
			, objectId
		};
		String[] asParams = new String[] {			
			name
		};						
		Object[] aoParams = null;

		String error = "Failed to execute 'deleteById' on 'GenCtgVerVersion'.";

		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_VER_VERSION_DELETEBYID, aiParams, asParams, aoParams, error);		
		return resUpd;
	}

}
