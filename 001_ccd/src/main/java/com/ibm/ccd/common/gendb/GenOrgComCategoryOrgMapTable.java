/*
 * Describes the torg_com_category_org_map table and reads its rows. Static initializers fill
 * shared maps with the column metadata, the drop, create and synonym scripts, and two non-unique
 * indexes, and the IGenDBTable getters only read those maps. As an IRsProcessor, the shared
 * instance from inst() turns each result-set row into a GenOrgComCategoryOrgMap wrapped in a
 * DbEntryToEntryMap, putting a per-column default in place of SQL NULL. The static helpers pass
 * int parameter arrays to named QueryXML statements through the context's DB context to insert
 * rows, delete rows, or look them up by company plus organization and/or category.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.common.DbEntryToEntryMap;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
  *
  * GenOrgComCategoryOrgMapTable: TORG_COM_CATEGORY_ORG_MAP
  *
**/
public class GenOrgComCategoryOrgMapTable implements IRsProcessor, IGenDBTable
{

	/* lazily resolved class object used to name the logger */
	static Class mapTableClass;

	/**
	 * The class object is cached in mapTableClass once it is found. loadClass turns a lookup
	 * failure into an Error, so a failure here stops class initialization.
	 */
	private static Logger logger = Logger.getLogger((GenOrgComCategoryOrgMapTable.mapTableClass == null ? ( mapTableClass = loadClass("com.ibm.ccd.common.gendb.GenOrgComCategoryOrgMapTable") ) : mapTableClass).getName());


	/* Class methods to implement IGenDBTable  */
	public String getTableName()
	{
		return "torg_com_category_org_map";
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
	 * Looks up the TYPE entry in indexInfo and returns null for an unknown index name. Both
	 * indexes defined below have the type NON_UNIQUE_INDEX.
	 */
	public String getIndexType( String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get( indexName );

		if ( null != indexStructure )
		{
			return (String)indexStructure.get( "TYPE" );
		}

		return null;
	}

	/**
	 * Returns true only for UNIQUE_INDEX or UNIQUE_KEY. An unknown name gives a null type and so
	 * false, and IORG_COM_0 also gives false because its type is NON_UNIQUE_INDEX.
	 */
	public boolean isIndexUnique( String indexName )
	{
		String type = getIndexType( indexName);

		return ( "UNIQUE_INDEX".equals( type ) || 
				 "UNIQUE_KEY".equals( type )  );
	}

	/**
	 * Reads the indexes map rather than indexInfo and returns upper-case column names in index
	 * order, or null if the name is unknown. Keys are case-sensitive, so "iorg_com_0" finds
	 * nothing.
	 */
	public ArrayList getIndexColumns( String indexName)
	{
		return (ArrayList)getIndexes().get(indexName);
	}


	public String getDropSql()
	{
		if ( null != tableInfo )
		{
			return (String)tableInfo.get( "DROP_STMT");
		}

		return null;
	}

	/**
	 * The script keeps a {0} placeholder after the closing parenthesis for trailing text the
	 * caller supplies, and this getter returns it unfilled.
	 */
	public String getCreateSql()
	{
		if ( null != tableInfo )
		{
			return (String)tableInfo.get( "CREATE_STMT");
		}

		return null;
	}


	/**
	 * One string holds two statements: it drops the synonym com first and then recreates it for
	 * this table.
	 */
	public String getSynonymSql()
	{
		if ( null != tableInfo )
		{
			return (String)tableInfo.get( "SYNONYM_STMT");
		}

		return null;
	}


	public String getIndexDropSql( String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get( indexName );

		if ( null != indexStructure )
		{
			return (String)indexStructure.get( "DROP_STMT" );
		}

		return null;
	}

	/**
	 * Like the table script, the index create script ends in an unfilled {0} placeholder.
	 */
	public String getIndexCreateSql( String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get( indexName );

		if ( null != indexStructure )
		{
			return (String)indexStructure.get( "CREATE_STMT" );
		}

		return null;
	}





	/* static generated indexes structures */
	public static HashMap indexes = new HashMap();
	/**
	 * Holds index names in the order they were defined, which the HashMap indexes cannot give.
	 */
	public static ArrayList indexList = new ArrayList();

	public static ArrayList tableColumns = new ArrayList();

	/**
	 * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT scripts, filled by the second static
	 * block.
	 */
	public static HashMap tableInfo = new HashMap();

	/* class indexInfo */
	public static HashMap indexInfo = new HashMap();


	/* populate the tableColumns instance */
	static
	{ 
		// The columns are added in the same order that processRecord reads result-set positions 1
		// to 5 and that the GenOrgComCategoryOrgMap constructor takes its arguments.
		HashMap info = null;

		// COM_COMPANY_ID
		info = new HashMap();
		info.put("NAME", "com_company_id");
		info.put("TYPE", "number");
		// The lengths mirror CREATE_STMT: company_id is number(9), while the other four columns
		// are number(9, 0).
		info.put("LENGTH", "9");
		tableColumns.add( info );

		// COM_CATEGORY_ID
		info = new HashMap();
		info.put("NAME", "com_category_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add( info );

		// COM_CATEGORY_TREE_ID
		info = new HashMap();
		info.put("NAME", "com_category_tree_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add( info );

		// COM_ORGANIZATION_ID
		info = new HashMap();
		info.put("NAME", "com_organization_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add( info );

		// COM_ORGANIZATION_TREE_ID
		info = new HashMap();
		info.put("NAME", "com_organization_tree_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add( info );

	}

	/* initialize the class tableInfo instance */
	static
	{
		tableInfo.put(  "DROP_STMT", "\n drop table torg_com_category_org_map cascade constraints;" );


		tableInfo.put(  "CREATE_STMT", "\n create table torg_com_category_org_map\n ( \n     com_company_id                number(9),\n     com_category_id               number(9, 0),\n     com_category_tree_id          number(9, 0),\n     com_organization_id           number(9, 0),\n     com_organization_tree_id      number(9, 0)\n ) {0};\n \n ");

		tableInfo.put(  "SYNONYM_STMT", "\n drop synonym com;\n create synonym com for torg_com_category_org_map;\n \n ");
	}


	/* Initialize the class indexInfo instance */
	static
	{
		// Both objects are stored by reference in the static maps, so each index needs its own
		// list and map.
		ArrayList indexColumns = new ArrayList();
		HashMap indexStructure = new HashMap();

		/* 1st index iorg_com_0 */
		indexColumns.add( "COM_CATEGORY_ID" );
		indexColumns.add( "COM_COMPANY_ID" );
		indexColumns.add( "COM_ORGANIZATION_ID" );

		// Upper-case names are the keys used by every getIndex* lookup.
		indexes.put( "IORG_COM_0", indexColumns );
		indexList.add( "IORG_COM_0" );

		indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );

		indexStructure.put( "DROP_STMT", "drop index iorg_com_0;" );



		indexStructure.put(  "CREATE_STMT",

"create index iorg_com_0 on torg_com_category_org_map (\n         com_category_id,\n         com_company_id,\n         com_organization_id\n" +
" )\n {0};" );




		indexInfo.put( "IORG_COM_0", indexStructure);



		/* 2nd index iorg_com_1 */
		indexColumns = new ArrayList();

		// indexColumns was replaced just above, so these adds do not change the list already
		// stored for IORG_COM_0.
		indexColumns.add( "COM_ORGANIZATION_ID" );
		indexColumns.add( "COM_COMPANY_ID" );
		indexColumns.add( "COM_CATEGORY_ID" );

		indexes.put( "IORG_COM_1", indexColumns );
		indexList.add( "IORG_COM_1" );

		// A new map is required here. Reusing the first one would overwrite IORG_COM_0's TYPE and
		// statements, because indexInfo holds that same object.
		indexStructure = new HashMap();
		indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );

		indexStructure.put( "DROP_STMT", "drop index iorg_com_1;" );



		indexStructure.put(  "CREATE_STMT",

"create index iorg_com_1 on torg_com_category_org_map (\n         com_organization_id,\n         com_company_id,\n         com_category_id\n" +
" )\n {0};" );




		indexInfo.put( "IORG_COM_1", indexStructure);


	}




	/** Constants for Simple Java type fields **/
	static final int UNSET_OWN_CURRENT_VALUE = -1;
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	static final int SEQUENCE_INCREMENT = 1;

	/**
	 * toArray builds an array with the same runtime component type as this empty array. Callers
	 * then cast the result to DbEntryToEntryMap[].
	 */
	private Object[] _arrayTypeObj = DbEntryToEntryMap.EMPTY_ARRAY;
	/**
	 * One shared processor serves every query. It keeps no per-call state, because process uses
	 * only local variables and the unchanged _arrayTypeObj.
	 */
	private static GenOrgComCategoryOrgMapTable _inst = new GenOrgComCategoryOrgMapTable();

	/* Columns default values */
	public static int COMPANY_ID_DEFAULT_VALUE = UNSET_OWN_CURRENT_VALUE;
	/**
	 * These defaults are public and non-final. They replace SQL NULL in processRecord, so changing
	 * one affects every later read.
	 */
	public static int CATEGORY_ID_DEFAULT_VALUE = UNSET_OWN_CURRENT_VALUE;
	public static int CATEGORY_TREE_ID_DEFAULT_VALUE = UNSET_OWN_CURRENT_VALUE;
	public static int ORGANIZATION_ID_DEFAULT_VALUE = UNSET_OWN_CURRENT_VALUE;
	public static int ORGANIZATION_TREE_ID_DEFAULT_VALUE = UNSET_OWN_CURRENT_VALUE;


	public static IRsProcessor inst()
	{
		return _inst;
	}

	/**
	 * Collects every non-null record in result-set order; an empty result set gives a zero-length
	 * array. The perf-log iteration is opened before the loop and closed after the array is built.
	 */
	public Object process(AustinContext ctx,
						  ResultSet rs) throws AustinException,
											   SQLException
	{
		int count = 0;
		ArrayList results = new ArrayList();
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

		while (rs.next() == true)
		{
			++count;
			Object o = processRecord(ctx, rs);
			if ( o != null )
				results.add( o );
		}

		Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
	}



	/**
	 * getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, to tell a
	 * stored 0 from NULL. For example, NULL in column 2 gives 0 with wasNull true, so
	 * CATEGORY_ID_DEFAULT_VALUE (-1) is used, while a stored 0 stays 0. Each wasNull call comes
	 * straight after its own getInt, as JDBC requires.
	 */
	public static DbEntryToEntryMap processRecord(AustinContext ctx,
												  ResultSet rs) throws AustinException,
																	   SQLException
	{
		int intVal;
		GenOrgComCategoryOrgMap rowValue = new GenOrgComCategoryOrgMap (
			(intVal = rs.getInt(1)) == 0
				? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal)
				: intVal,
			(intVal = rs.getInt(2)) == 0
				? (rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE : intVal)
				: intVal,
			(intVal = rs.getInt(3)) == 0
				? (rs.wasNull() ? CATEGORY_TREE_ID_DEFAULT_VALUE : intVal)
				: intVal,
			(intVal = rs.getInt(4)) == 0
				? (rs.wasNull() ? ORGANIZATION_ID_DEFAULT_VALUE : intVal)
				: intVal,
			(intVal = rs.getInt(5)) == 0
				? (rs.wasNull() ? ORGANIZATION_TREE_ID_DEFAULT_VALUE : intVal)
				: intVal
		    );

		return new DbEntryToEntryMap(rowValue);
	}

	/**
	 * The query string is run exactly as given. Its rows must have the five columns in table
	 * order, or processRecord reads the wrong values.
	 */
	public static DbEntryToEntryMap[] execDynQuery(AustinContext ctx, String query) throws AustinException
	{
		return (DbEntryToEntryMap[])ctx.getDBContext().newQuery(query).execute(inst());
	}

	public static int insert( AustinContext ctx,
                              DbEntryToEntryMap argVal )
          throws AustinException
	{
		GenOrgComCategoryOrgMap value = argVal.getGenOrgComCategoryOrgMap();
		String  error = "Failed to insert 'com.ibm.ccd.element.common.DbEntryToEntryMap' object.";
		// The parameter order follows the column order: company, category, category tree,
		// organization, organization tree.
		int aiParams[] = new int[] { value.getCompanyId(), value.getCategoryId(), value.getCategoryTreeId(), value.getOrganizationId(), value.getOrganizationTreeId() };
		String asParams[] = null;
		Object aoParams[] = null;
		int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_ORG_COM_CATEGORY_ORG_MAP_INSERT, 
                                   aiParams, asParams, aoParams, error);
    // Insert treats zero affected rows as a failure and throws with the same error text it passed
    // to executeUpdate.
    if ( resUpd == 0 )
      throw new AustinException ( error );
	  return( resUpd);
	}


	/**
	 * Returns the number of rows deleted for this company and organization. Unlike insert, zero
	 * rows is not treated as an error.
	 */
	public static int delByOrganiztion( AustinContext ctx,
                              int companyId, int organizationId )
          throws AustinException
	{
		int aiParams[] = new int[] { companyId, organizationId };
		String asParams[] = null;
		Object aoParams[] = null;
		String error = "Failed to execute 'delByOrganiztion' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_ORG_COM_CATEGORY_ORG_MAP_DELBYORGANIZTION, 
			aiParams, asParams, aoParams, error);
	  return( resUpd);
	}


	/**
	 * Returns the number of rows deleted for this company and category, and zero is returned
	 * rather than thrown.
	 */
	public static int delByCategory( AustinContext ctx,
                              int companyId, int categoryId )
          throws AustinException
	{
		int aiParams[] = new int[] { companyId, categoryId };
		String asParams[] = null;
		Object aoParams[] = null;
		String error = "Failed to execute 'delByCategory' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_ORG_COM_CATEGORY_ORG_MAP_DELBYCATEGORY, 
			aiParams, asParams, aoParams, error);
	  return( resUpd);
	}


	/**
	 * Returns every mapping for the company and organization, possibly as an empty array.
	 */
	public static DbEntryToEntryMap[] getByOrganization( AustinContext ctx, int companyId, int organizationId )
          throws AustinException
	{
		int aiParams[] = new int[] { companyId, organizationId };
		String asParams[] = null;
		Object aoParams[] = null;
		String error = "Failed to execute 'getByOrganization' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";


		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_ORG_COM_CATEGORY_ORG_MAP_GETBYORGANIZATION,
									aiParams, asParams, aoParams );
		q.setErrMsg(error);
		DbEntryToEntryMap res[] = (DbEntryToEntryMap[])(q.execute(inst()));

		return( res );
	}


	public static DbEntryToEntryMap[] getByCategory( AustinContext ctx, int companyId, int categoryId )
          throws AustinException
	{
		int aiParams[] = new int[] { companyId, categoryId };
		String asParams[] = null;
		Object aoParams[] = null;
		String error = "Failed to execute 'getByCategory' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";


		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_ORG_COM_CATEGORY_ORG_MAP_GETBYCATEGORY,
									aiParams, asParams, aoParams );
		q.setErrMsg(error);
		DbEntryToEntryMap res[] = (DbEntryToEntryMap[])(q.execute(inst()));

		return( res );
	}


	/**
	 * Expects at most one row. None gives null and one gives that row, while two or more throw an
	 * AustinException.
	 */
	public static DbEntryToEntryMap getByCategoryAndOrganization( AustinContext ctx, int companyId, int categoryId, int organizationId )
          throws AustinException
	{
		int aiParams[] = new int[] { companyId, categoryId, organizationId };
		String asParams[] = null;
		Object aoParams[] = null;
		String error = "Failed to execute 'getByCategoryAndOrganization' on 'com.ibm.ccd.element.common.DbEntryToEntryMap'.";


		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_ORG_COM_CATEGORY_ORG_MAP_GETBYCATEGORYANDORGANIZATION,
									aiParams, asParams, aoParams );
		q.setErrMsg(error);
		DbEntryToEntryMap res[] = (DbEntryToEntryMap[])(q.execute(inst()));
		if ( res.length <= 1)
		{
			return ( res.length > 0 ? res[0] : null);
		}
		throw new AustinException("Too many values returned by com.ibm.ccd.element.common.DbEntryToEntryMap.getByCategoryAndOrganization(...).");
	}

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the
     * method can be called from the static logger initializer.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        } 
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
        
}
