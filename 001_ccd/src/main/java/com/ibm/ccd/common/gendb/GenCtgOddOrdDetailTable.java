/*
 * Describes the tctg_odd_ord_detail table and reads and writes its rows as GenCtgOddOrdDetail
 * objects. Static initializer blocks fill the shared column, table and index maps once, when the
 * class is loaded, and the IGenDBTable getters read those maps back out by fixed keys such as
 * TYPE, DROP_STMT and CREATE_STMT. Reads go through the AustinContext's DB context with the single
 * instance from inst() as the result-set processor; process hands each row to processRecord, which
 * maps SQL NULLs to the column default constants. The static insert, delete and lookup methods
 * send named QueryXML statements with their int and string parameters in separate arrays.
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

/********************************************************************************* 
 * This class represents a Table and contains information on the indexes, columns
 * and init script for the given table.
 *********************************************************************************
 */
public class GenCtgOddOrdDetailTable implements IRsProcessor, IGenDBTable
{
	///--------------------------------------------------------------------//
	/// Attributes and constants.
	///--------------------------------------------------------------------//
	private static Logger logger = Logger.getLogger( GenCtgOddOrdDetailTable.class.getName() );

	/**
	 * Maps each upper-case index name to its ordered list of upper-case column names; filled by
	 * the static blocks below and shared by every caller and every instance.
	 */
	public static HashMap indexes = new HashMap();
	/**
	 * Index names in the order the static blocks register them, ICTG_ODD_0 through ICTG_ODD_3,
	 * since static blocks run in textual order.
	 */
	public static ArrayList indexList = new ArrayList();
	/**
	 * One map per column with NAME, TYPE and LENGTH keys, in the same order that processRecord
	 * reads result-set positions 1 to 10.
	 */
	public static ArrayList tableColumns = new ArrayList();
	/**
	 * Holds the table-level DROP_STMT, CREATE_STMT and SYNONYM_STMT strings read by the three
	 * table SQL getters.
	 */
	public static HashMap tableInfo = new HashMap();
	/**
	 * Maps each upper-case index name to its own map with TYPE, DROP_STMT and CREATE_STMT entries.
	 */
	public static HashMap indexInfo = new HashMap();

	static final int UNSET_OWN_CURRENT_VALUE = -1;	
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;	
	static  int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	static final int SEQUENCE_INCREMENT = 1;	
	///--------------------------------------------------------------------//
	/// Construction.
	///--------------------------------------------------------------------//
	private Object [] _arrayTypeObj =  GenCtgOddOrdDetail.EMPTY_ARRAY;

	/**
	 * Created during class initialization; process keeps its state in locals only, so this one
	 * instance can serve as the processor for every query.
	 */
	private static GenCtgOddOrdDetailTable _inst = new GenCtgOddOrdDetailTable();
	public String getTableName()
	{
		// Matches the table name written into the drop, create, synonym and index statements
		// below.
		return "tctg_odd_ord_detail";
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
	 * The lookup is by exact HashMap key and the keys are upper case: getIndexType("ICTG_ODD_1")
	 * returns NON_UNIQUE_INDEX, while "ictg_odd_1" or any unknown name returns null.
	 */
	public String getIndexType( String indexName )
	{
		HashMap indexStructure = (HashMap) indexInfo.get( indexName );

		if( null != indexStructure ) {
			return (String) indexStructure.get( "TYPE" );
		}

		return null;
	}

	public boolean isIndexUnique( String indexName )
	{
		String type = getIndexType( indexName );

		// Every index registered in this class has type NON_UNIQUE_INDEX, so this is false for all
		// four of them; a null type from an unknown name is also false.
		return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
	}

	public ArrayList getIndexColumns( String indexName )
	{
		// Returns the stored list itself, or null for an unknown name, so a caller that modifies
		// the returned list changes it for all later callers.
		return (ArrayList) getIndexes().get(indexName) ;
	}

	public String getDropSql()
	{
		// Each table getter returns the string stored under its key by the table static block
		// below, or null if that key was never put.
		if( null != tableInfo ) {
			return (String)tableInfo.get( "DROP_STMT" );
		}
		return null;
	}
	public String getCreateSql()
	{
		if( null != tableInfo ) {
			return (String)tableInfo.get( "CREATE_STMT" );
		}
		return null;
	}
	public String getSynonymSql()
	{
		if( null != tableInfo ) {
			return (String)tableInfo.get( "SYNONYM_STMT" );
		}
		return null;
	}
	public String getIndexDropSql( String indexName )
	{
		// Returns null when the name is not a registered upper-case key; a match gives the drop
		// statement built in that index's static block.
		HashMap indexStructure = (HashMap) indexInfo.get( indexName );
		if( null != indexStructure ) {
			return (String) indexStructure.get( "DROP_STMT" );
		}

		return null;
	}
	public String getIndexCreateSql( String indexName )
	{
		// The returned create statement still ends with the {0} placeholder; nothing in this class
		// substitutes it.
		HashMap indexStructure = (HashMap) indexInfo.get( indexName );
		if( null != indexStructure ) {
			return (String) indexStructure.get( "CREATE_STMT" );
		}

		return null;
	}
	///--------------------------------------------------------------------//
	/// Construction/Destruction.
	///--------------------------------------------------------------------//
	public static IRsProcessor inst()
	{
		// Typed as IRsProcessor, so this reference exposes only process; the static query helpers
		// are reached through the class itself.
		return _inst;
	}
	///--------------------------------------------------------------------//
	/// IRsProcessor methods.
	///--------------------------------------------------------------------//
	public Object process( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();
		int i = 0;
		Object res;

		ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
		// Advances the cursor until it is exhausted; every row is mapped by processRecord and
		// non-null results are kept in result-set order.
		while( rs.next() )
		{
			i++;
			res = processRecord( ctx, rs );
			if( res != null ) results.add( res );
		}

		// Passing a zero-length GenCtgOddOrdDetail array makes ArrayList.toArray return an array
		// of that runtime type, which is what lets callers cast the result to
		// GenCtgOddOrdDetail[]. With three rows a new three-element array is allocated; with no
		// rows the shared EMPTY_ARRAY itself is returned.
		res = results.toArray( _arrayTypeObj );
		ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );

		return res;
	}

	public static GenCtgOddOrdDetail processRecord( AustinContext ctx, ResultSet rs )
	                                               throws AustinException, SQLException
	{
		int intValue;
		String stringValue;

		// Columns are read by position 1 to 10, so any query using this processor must select them
		// in tableColumns order. getInt returns 0 for SQL NULL, so wasNull tells the two apart: a
		// NULL odd_parent_id becomes PARENT_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. A
		// NULL odd_type becomes "", and the constructor then passes the type through
		// StringUtils.checkStringLength with a limit of 100.
		GenCtgOddOrdDetail rowValue = new GenCtgOddOrdDetail(
			// companyId [odd_company_id] : number
			( (intValue = rs.getInt( 1 )) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intValue) : intValue ),
			// ordId [odd_ord_id] : number
			( (intValue = rs.getInt( 2 )) == 0 ? (rs.wasNull() ? ORD_ID_DEFAULT_VALUE : intValue) : intValue ),
			// catalogId [odd_catalog_id] : number
			( (intValue = rs.getInt( 3 )) == 0 ? (rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : intValue) : intValue ),
			// catTreeId [odd_cat_tree_id] : number
			( (intValue = rs.getInt( 4 )) == 0 ? (rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : intValue) : intValue ),
			// parentId [odd_parent_id] : number
			( (intValue = rs.getInt( 5 )) == 0 ? (rs.wasNull() ? PARENT_ID_DEFAULT_VALUE : intValue) : intValue ),
			// childId [odd_child_id] : number
			( (intValue = rs.getInt( 6 )) == 0 ? (rs.wasNull() ? CHILD_ID_DEFAULT_VALUE : intValue) : intValue ),
			// type [odd_type] : varchar2
			( (stringValue = rs.getString( 7 )) == null ? TYPE_DEFAULT_VALUE : stringValue ),
			// versionId [odd_version_id] : number
			( (intValue = rs.getInt( 8 )) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intValue) : intValue ),
			// nextVersionId [odd_next_version_id] : number
			( (intValue = rs.getInt( 9 )) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intValue) : intValue ),
			// prevId [odd_prev_id] : number
			( (intValue = rs.getInt( 10 )) == 0 ? (rs.wasNull() ? PREV_ID_DEFAULT_VALUE : intValue) : intValue )
		);
		return rowValue;
	}

	/**
	 * Executes the given query and returns the resulting records.
	 * @param ctx the Austin Context.
	 * @param query the query to execute.
	 * @return an array of 'GenCtgOddOrdDetail' objects.
	 */
	public static GenCtgOddOrdDetail [] execDynQuery( AustinContext ctx, String query ) throws AustinException
	{
		// The query text runs as given, and the cast holds because process builds its array from
		// GenCtgOddOrdDetail.EMPTY_ARRAY; the query must return the ten columns in table order for
		// processRecord to map them.
		return (GenCtgOddOrdDetail [])ctx.getDBContext().newQuery( query ).execute( inst() );
	}

	// ///////////////////////////////////////////////////////////////////////////
  	// //                                                                       //
	// // Here onward are columns default value constants and local decl.       //
	// //                                                                       //
	// ///////////////////////////////////////////////////////////////////////////
	// Column[1] - 'companyId'(odd_company_id)
	public static int    COMPANY_ID_DEFAULT_VALUE = -1; 
	// Column[2] - 'ordId'(odd_ord_id)
	public static int    ORD_ID_DEFAULT_VALUE = -1; 
	// Column[3] - 'catalogId'(odd_catalog_id)
	public static int    CATALOG_ID_DEFAULT_VALUE = -1; 
	// Column[4] - 'catTreeId'(odd_cat_tree_id)
	public static int    CAT_TREE_ID_DEFAULT_VALUE = -1; 
	// Column[5] - 'parentId'(odd_parent_id)
	public static int    PARENT_ID_DEFAULT_VALUE = -1; 
	// Column[6] - 'childId'(odd_child_id)
	public static int    CHILD_ID_DEFAULT_VALUE = -1;  
	// Column[7] - 'type'(odd_type)
	public static String TYPE_DEFAULT_VALUE = "";      
	// Column[8] - 'versionId'(odd_version_id)
	public static int    VERSION_ID_DEFAULT_VALUE = -1; 
	// Column[9] - 'nextVersionId'(odd_next_version_id)
	public static int    NEXT_VERSION_ID_DEFAULT_VALUE = -1; 
	// Column[10] - 'prevId'(odd_prev_id)
	public static int    PREV_ID_DEFAULT_VALUE = -1; 
	// ///////////////////////////////////////////////////////////////////////////
  	// //                                                                       //
	// // Tables related information is kept here.                              //
	// //                                                                       //
	// ///////////////////////////////////////////////////////////////////////////
	// Table details
	static {
		// A fresh map is built for each column before it is appended, so tableColumns ends up with
		// ten distinct entries in declaration order; reusing one map would leave ten references to
		// the last column's values.
		HashMap info;	 
		info = new HashMap(); 
		info.put( "NAME", "odd_company_id" );
		info.put( "TYPE", "number" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add ( info );
		info = new HashMap(); 
		info.put( "NAME", "odd_ord_id" );
		info.put( "TYPE", "number" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add ( info );
		info = new HashMap(); 
		info.put( "NAME", "odd_catalog_id" );
		info.put( "TYPE", "number" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add ( info );
		info = new HashMap(); 
		info.put( "NAME", "odd_cat_tree_id" );
		info.put( "TYPE", "number" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add ( info );
		info = new HashMap(); 
		info.put( "NAME", "odd_parent_id" );
		info.put( "TYPE", "number" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add ( info );
		info = new HashMap(); 
		info.put( "NAME", "odd_child_id" );
		info.put( "TYPE", "number" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add ( info );
		info = new HashMap(); 
		info.put( "NAME", "odd_type" );
		info.put( "TYPE", "varchar2" );
		info.put( "LENGTH", "100" );
		tableColumns.add ( info );
		info = new HashMap(); 
		info.put( "NAME", "odd_version_id" );
		info.put( "TYPE", "number" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add ( info );
		info = new HashMap(); 
		info.put( "NAME", "odd_next_version_id" );
		info.put( "TYPE", "number" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add ( info );
		info = new HashMap(); 
		info.put( "NAME", "odd_prev_id" );
		info.put( "TYPE", "number" );
		info.put( "LENGTH", "9, 0" );
		tableColumns.add ( info );
		// The table statements are stored as SQL text only; this class does not run them.
		tableInfo.put( "DROP_STMT", "\n drop table tctg_odd_ord_detail cascade constraints;" );
		// The create statement keeps a {0} placeholder after the column list, and getCreateSql
		// returns it unfilled.
		tableInfo.put( "CREATE_STMT", "\n create table tctg_odd_ord_detail\n ( \n     odd_company_id                number(9, 0),\n     odd_ord_id                    number(9, 0),\n     odd_catalog_id                number(9, 0),\n     odd_cat_tree_id               number(9, 0),\n     odd_parent_id                 number(9, 0),\n     odd_child_id                  number(9, 0),\n     odd_type                      varchar2(100),\n     odd_version_id                number(9, 0),\n     odd_next_version_id           number(9, 0),\n     odd_prev_id                   number(9, 0)\n ) {0};\n \n " );
		// Drops the synonym odd before recreating it for this table, so the text holds two
		// statements in that order.
		tableInfo.put( "SYNONYM_STMT", "\n drop synonym odd;\n create synonym odd for tctg_odd_ord_detail;\n \n " );

	}
	// Index: ictg_odd_0 - CATALOG_ID, NEXT_VERSION_ID, VERSION_ID, COMPANY_ID
	static {
		// The list order is the index key order; indexes and indexList use the upper-case name as
		// key, while the SQL text uses lower-case names.
		ArrayList indexColumns = new ArrayList();
		indexColumns.add( "ODD_CATALOG_ID" );
		indexColumns.add( "ODD_NEXT_VERSION_ID" );
		indexColumns.add( "ODD_VERSION_ID" );
		indexColumns.add( "ODD_COMPANY_ID" );
		indexes.put( "ICTG_ODD_0", indexColumns );
		indexList.add( "ICTG_ODD_0" );

		HashMap indexStructure = new HashMap();
		// All four index blocks register NON_UNIQUE_INDEX, which isIndexUnique reports as false.
		indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
		indexStructure.put( "DROP_STMT", "drop index ictg_odd_0;" );
		indexStructure.put( "CREATE_STMT", "create index ictg_odd_0 on tctg_odd_ord_detail (\n         odd_catalog_id,\n         odd_next_version_id,\n         odd_version_id,\n         odd_company_id\n )\n {0};" );

		indexInfo.put( "ICTG_ODD_0", indexStructure );
	}
	// Index: ictg_odd_1 - ORD_ID, NEXT_VERSION_ID, VERSION_ID, PARENT_ID, TYPE, COMPANY_ID
	static {
		ArrayList indexColumns = new ArrayList();
		// Leads with the ordering id and includes parent id and type, the same columns that
		// getByParentOrderingAndType and delByOrderingVersionAndTypeAndParentId filter on.
		indexColumns.add( "ODD_ORD_ID" );
		indexColumns.add( "ODD_NEXT_VERSION_ID" );
		indexColumns.add( "ODD_VERSION_ID" );
		indexColumns.add( "ODD_PARENT_ID" );
		indexColumns.add( "ODD_TYPE" );
		indexColumns.add( "ODD_COMPANY_ID" );
		indexes.put( "ICTG_ODD_1", indexColumns );
		indexList.add( "ICTG_ODD_1" );

		HashMap indexStructure = new HashMap();
		indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
		indexStructure.put( "DROP_STMT", "drop index ictg_odd_1;" );
		indexStructure.put( "CREATE_STMT", "create index ictg_odd_1 on tctg_odd_ord_detail (\n         odd_ord_id,\n         odd_next_version_id,\n         odd_version_id,\n         odd_parent_id,\n         odd_type,\n         odd_company_id\n )\n {0};" );

		indexInfo.put( "ICTG_ODD_1", indexStructure );
	}
	// Index: ictg_odd_2 - PARENT_ID, NEXT_VERSION_ID, VERSION_ID, ORD_ID, TYPE, COMPANY_ID, CHILD_ID
	static {
		ArrayList indexColumns = new ArrayList();
		// The widest index, seven columns, leading with parent id and ending with child id.
		indexColumns.add( "ODD_PARENT_ID" );
		indexColumns.add( "ODD_NEXT_VERSION_ID" );
		indexColumns.add( "ODD_VERSION_ID" );
		indexColumns.add( "ODD_ORD_ID" );
		indexColumns.add( "ODD_TYPE" );
		indexColumns.add( "ODD_COMPANY_ID" );
		indexColumns.add( "ODD_CHILD_ID" );
		indexes.put( "ICTG_ODD_2", indexColumns );
		indexList.add( "ICTG_ODD_2" );

		HashMap indexStructure = new HashMap();
		indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
		indexStructure.put( "DROP_STMT", "drop index ictg_odd_2;" );
		indexStructure.put( "CREATE_STMT", "create index ictg_odd_2 on tctg_odd_ord_detail (\n         odd_parent_id,\n         odd_next_version_id,\n         odd_version_id,\n         odd_ord_id,\n         odd_type,\n         odd_company_id,\n         odd_child_id\n )\n {0};" );

		indexInfo.put( "ICTG_ODD_2", indexStructure );
	}
	// Index: ictg_odd_3 - CAT_TREE_ID, CATALOG_ID, NEXT_VERSION_ID, VERSION_ID, COMPANY_ID
	static {
		ArrayList indexColumns = new ArrayList();
		// Leads with the category tree id, the column that delByCategoryTree filters on besides
		// company id.
		indexColumns.add( "ODD_CAT_TREE_ID" );
		indexColumns.add( "ODD_CATALOG_ID" );
		indexColumns.add( "ODD_NEXT_VERSION_ID" );
		indexColumns.add( "ODD_VERSION_ID" );
		indexColumns.add( "ODD_COMPANY_ID" );
		indexes.put( "ICTG_ODD_3", indexColumns );
		indexList.add( "ICTG_ODD_3" );

		HashMap indexStructure = new HashMap();
		indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
		indexStructure.put( "DROP_STMT", "drop index ictg_odd_3;" );
		indexStructure.put( "CREATE_STMT", "create index ictg_odd_3 on tctg_odd_ord_detail (\n         odd_cat_tree_id,\n         odd_catalog_id,\n         odd_next_version_id,\n         odd_version_id,\n         odd_company_id\n )\n {0};" );

		indexInfo.put( "ICTG_ODD_3", indexStructure );
	}
	///--------------------------------------------------------------------//
	/// Auto generated methods.
	///--------------------------------------------------------------------//

	/**
	 * Inserts a record into the 'tctg_odd_ord_detail' table.
	 * @param ctx the Austin Context.
	 * @param value the record to insert.
	 * @return the number of records affected.
	 */
	public static int insert( AustinContext ctx, GenCtgOddOrdDetail value ) throws AustinException
	{
		// The same text is handed to the DB call and to the exception thrown when no row is
		// inserted.
		String error = "Failed to insert \'GenCtgOddOrdDetail\' object.";
		// Ints and the one string go in separate arrays, so this int order is not the column
		// order: type, which sits between childId and versionId in the table, is moved out into
		// asParams. A null value fails here on the first getter call.
		int [] aiParams = {
			value.getCompanyId(),value.getOrdId(),value.getCatalogId(),value.getCatTreeId(),value.getParentId(),
			value.getChildId(),value.getVersionId(),value.getNextVersionId(),value.getPrevId()
			};

		String [] asParams = {
			value.getType()
			};

		Object [] aoParams = null;

		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(
         QueryXML.GEN_CTG_ODD_ORD_DETAIL_INSERT, aiParams, asParams, aoParams, error
    	);
		// A zero count is treated as failure, so a normal return is always nonzero; the delete
		// methods below make no such check and may return 0.
		if (resUpd == 0) 
			throw new AustinException( error );
		
		return resUpd;
	}
	/**
	 * Deletes records from the tctg_odd_ord_detail table by ordering.
	 * @param ctx the Austin Context.
	 * @return the number of records affected.
	 */
	public static int delByOrdering( AustinContext ctx, int companyId, int ordId ) throws AustinException
	{
		// Both values are bound as ints in this order; matching no rows returns 0 rather than
		// throwing.
		int [] aiParams = {
			companyId,ordId
			};

		String [] asParams = null;
		Object [] aoParams = null;
		String error = "Failed to execute \'delByOrdering\' on \'GenCtgOddOrdDetail\'.";

		int resUpd = ctx.getDBContext().executeUpdate(
         QueryXML.GEN_CTG_ODD_ORD_DETAIL_DELBYORDERING, aiParams, asParams, aoParams, error
    	);
		return resUpd;
	}
	/**
	 * Deletes records from the tctg_odd_ord_detail table by catalog.
	 * @param ctx the Austin Context.
	 * @return the number of records affected.
	 */
	public static int delByCatalog( AustinContext ctx, int companyId, int catalogId ) throws AustinException
	{
		// Deletes every row of the catalog within the company; a zero count is returned as is.
		int [] aiParams = {
			companyId,catalogId
			};

		String [] asParams = null;
		Object [] aoParams = null;
		String error = "Failed to execute \'delByCatalog\' on \'GenCtgOddOrdDetail\'.";

		int resUpd = ctx.getDBContext().executeUpdate(
         QueryXML.GEN_CTG_ODD_ORD_DETAIL_DELBYCATALOG, aiParams, asParams, aoParams, error
    	);
		return resUpd;
	}
	/**
	 * Deletes records from the tctg_odd_ord_detail table by category tree.
	 * @param ctx the Austin Context.
	 * @return the number of records affected.
	 */
	public static int delByCategoryTree( AustinContext ctx, int companyId, int catTreeId ) throws AustinException
	{
		// Same pattern as delByCatalog, keyed by company and category tree id.
		int [] aiParams = {
			companyId,catTreeId
			};

		String [] asParams = null;
		Object [] aoParams = null;
		String error = "Failed to execute \'delByCategoryTree\' on \'GenCtgOddOrdDetail\'.";

		int resUpd = ctx.getDBContext().executeUpdate(
         QueryXML.GEN_CTG_ODD_ORD_DETAIL_DELBYCATEGORYTREE, aiParams, asParams, aoParams, error
    	);
		return resUpd;
	}
	/**
	 * Deletes records from the tctg_odd_ord_detail table for a given ordering.
	 * @param ctx the Austin Context.
	 * @return the number of records affected.
	 */
	public static int delByOrderingVersionAndTypeAndParentId( AustinContext ctx, int companyId, int ordId, String type, int parentId, int versionId, int nextVersionId ) throws AustinException
	{
		// The int order here is companyId, ordId, parentId, versionId, nextVersionId, which
		// differs from the method's parameter order, where type and parentId come before the
		// version ids; type alone goes in asParams.
		int [] aiParams = {
			companyId,ordId,parentId,versionId,nextVersionId
			};

		String [] asParams = {
			type
			};

		Object [] aoParams = null;
		String error = "Failed to execute \'delByOrderingVersionAndTypeAndParentId\' on \'GenCtgOddOrdDetail\'.";

		int resUpd = ctx.getDBContext().executeUpdate(
         QueryXML.GEN_CTG_ODD_ORD_DETAIL_DELBYORDERINGVERSIONANDTYPEANDPARENTID, aiParams, asParams, aoParams, error
    	);
		return resUpd;
	}
	/**
	 * Retrieves 'GenCtgOddOrdDetail' objects by parent information.
	 * @param ctx the Austin Context.
	 * @return an array of 'GenCtgOddOrdDetail' objects.
	 */
	public static GenCtgOddOrdDetail [] getByParentOrderingAndType( AustinContext ctx, int companyId, int ordId, int parentId, String type ) throws AustinException
	{
		int [] aiParams = {
			companyId,ordId,parentId
			};

		String [] asParams = {
			type
			};

		Object [] aoParams = null;
		String error = "Failed to execute \'getByParentOrderingAndType\' on \'GenCtgOddOrdDetail\'.";

		// Unlike the delete helpers, this builds an IQuery so the error text can be attached and
		// the rows mapped through inst().
		IQuery q = ctx.getDBContext().newQuery(
         QueryXML.GEN_CTG_ODD_ORD_DETAIL_GETBYPARENTORDERINGANDTYPE, aiParams, asParams, aoParams
    	);

		q.setErrMsg( error );
		// The cast holds because process builds its array from GenCtgOddOrdDetail.EMPTY_ARRAY;
		// with no matching rows the result is that shared zero-length array rather than null.
		GenCtgOddOrdDetail [] res = (GenCtgOddOrdDetail [])q.execute(inst());
		
		return res;
	}

}
