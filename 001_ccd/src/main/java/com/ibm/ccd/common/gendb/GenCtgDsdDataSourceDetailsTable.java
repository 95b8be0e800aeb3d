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
 * Table descriptor and row reader for tctg_dsd_data_source_details, shared through the single
 * instance returned by inst(); all schema data lives in static maps filled once by the static
 * block.
 */
public class GenCtgDsdDataSourceDetailsTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenCtgDsdDataSourceDetailsTable.class.getName());

    ////////////////////////////////////////////////////////////////////////
    //  Table info  
    ////////////////////////////////////////////////////////////////////////
    
    public String getTableName()
    {
        return "tctg_dsd_data_source_details";
    }    

    ////////////////////////////////////////////////////////////////////////
    //  Columns info    
    ////////////////////////////////////////////////////////////////////////
    
    public static ArrayList tableColumns = new ArrayList();
    
    public ArrayList getColumns()
    {
        return tableColumns;
    }    

    ////////////////////////////////////////////////////////////////////////
    //  Index info  
    ////////////////////////////////////////////////////////////////////////
    
    public static HashMap indexes = new HashMap();
    
    public HashMap getIndexes()
    {
        return indexes;
    }    

    public static ArrayList indexList = new ArrayList();
    
    public ArrayList getIndexList()
    {
        return indexList;
    }    

    public String getIndexType(String indexName)
    {
        String toReturn = null;
        // Index metadata lives in indexInfo, keyed by the upper-case index name, so a lower-case
        // name such as "ictg_dsd_0" finds nothing and yields null.
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            toReturn = (String)indexStructure.get("TYPE");
        return toReturn;
    }    

    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // Only "UNIQUE_INDEX" and "UNIQUE_KEY" count as unique; the only index defined here is
        // "NON_UNIQUE_INDEX", so it reports false, as does an unknown name.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }
    
    public ArrayList getIndexColumns(String indexName)
    {
        // Returns null for an index name not registered in the static block.
        return (ArrayList)getIndexes().get(indexName);
    }    
   
    ////////////////////////////////////////////////////////////////////////
    //  SQL    
    ////////////////////////////////////////////////////////////////////////
    
    public String getDropSql()
    {
        String toReturn = null;
        // tableInfo is assigned at class load and never reassigned here, so a missing key is what
        // makes these getters return null.
        if (null != tableInfo)
            toReturn = (String)tableInfo.get("DROP_STMT");
        return toReturn;
    }
    
    public String getCreateSql()
    {
        String toReturn = null;
        if (null != tableInfo)
            toReturn = (String)tableInfo.get("CREATE_STMT");
        return toReturn;
    }
     
    public String getSynonymSql()
    {
        String toReturn = null;
        if (null != tableInfo)
            toReturn = (String)tableInfo.get("SYNONYM_STMT");
        return toReturn;
    }

    public String getIndexDropSql(String indexName)
    {
        String toReturn = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            toReturn = (String)indexStructure.get("DROP_STMT");
        return toReturn;
    }    
    
    public String getIndexCreateSql(String indexName)
    {
        String toReturn = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            toReturn = (String)indexStructure.get("CREATE_STMT");
        return toReturn;
    }    
     
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    static
    {
        // Data of table 'tctg_dsd_data_source_details'
        HashMap info = null;
        info = new HashMap();
        info.put("NAME","dsd_datasource_id");
        info.put("TYPE","number");
        info.put("LENGTH","9");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","dsd_company_id");
        info.put("TYPE","number");
        info.put("LENGTH","9");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","dsd_name");
        info.put("TYPE","varchar2");
        info.put("LENGTH","50");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME","dsd_value");
        info.put("TYPE","varchar2");
        info.put("LENGTH","2000");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", 
        "\n drop table tctg_dsd_data_source_details cascade constraints;");
        // The {0} placeholder after the column list is left for the caller to fill with storage
        // options before running the statement.
        tableInfo.put("CREATE_STMT", 
        "\n create table tctg_dsd_data_source_details\n ( \n     dsd_datasource_id             number(9),\n     dsd_company_id                number(9),\n     dsd_name                      varchar2(50),\n     dsd_value                     varchar2(2000)\n ) {0};\n \n ");
        // The synonym script drops the synonym dsd before creating it, so on a first install the
        // drop statement can fail if the synonym does not exist.
        tableInfo.put("SYNONYM_STMT", 
        "\n drop synonym dsd;\n create synonym dsd for tctg_dsd_data_source_details;\n \n ");
        
        // Data of index 'ictg_dsd_0'
        info = null;
        
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        
        // Column order matches the CREATE_STMT below: datasource id, name, then company id.
        indexColumns.add("DSD_DATASOURCE_ID");
        indexColumns.add("DSD_NAME");
        indexColumns.add("DSD_COMPANY_ID");
        // The key in indexes, the entry in indexList and the key in indexInfo must stay the same
        // string, or the lookups by index name stop agreeing.
        indexes.put("ICTG_DSD_0",indexColumns);
        indexList.add("ICTG_DSD_0");
        
        indexStructure.put("TYPE","NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", 
        "drop index ictg_dsd_0;");
        // Like the table script, {0} is left for the caller to fill.
        indexStructure.put("CREATE_STMT", 
        "create index ictg_dsd_0 on tctg_dsd_data_source_details (\n         dsd_datasource_id,\n         dsd_name,\n         dsd_company_id\n )\n {0};");
        indexInfo.put("ICTG_DSD_0",indexStructure);

    }
   
   final static int UNSET_OWN_CURRENT_VALUE = -1;
 private static   int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	 static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	  final static int SEQUENCE_INCREMENT = 1;
   // Empty object's array which's used as a type in toArray method.
    private Object _arrayTypeObj[] = GenCtgDsdDataSourceDetails.EMPTY_ARRAY;

    
    // The static instance local varriable represent the single object of this class
    private static GenCtgDsdDataSourceDetailsTable _inst =
            new GenCtgDsdDataSourceDetailsTable();
    
    public static int DATASOURCE_ID_DEFAULT_VALUE = -1;
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static String NAME_DEFAULT_VALUE = "";
    public static String VALUE_DEFAULT_VALUE = "";
    
    // The static method inst() returns the single instance of this 
    // class and is the way other clients of this class access this
    // instance.
    public static IRsProcessor inst()
    {
        return _inst;
    }

    public Object process( AustinContext ctx, ResultSet rs )
    throws AustinException, SQLException
    {
        // Read the results from the ResultSet and for every 
        // row call the static processRecord() method which
        // stores the result from the DB in a
        // rowValue Object. After storing all resultSet in 
        // an array we return the result array.
        ArrayList results = new ArrayList();
        GenCtgDsdDataSourceDetails[] result;
        Object obj;
        int i = 0;

        ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
        while( rs.next() )
        {
            // i counts rows read, including any for which processRecord returns null.
            i++;

            obj = processRecord( ctx, rs );

            if( obj != null )
            {
                 results.add( obj );
            }
        }
        // toArray with the empty GenCtgDsdDataSourceDetails array makes the result typed, so
        // callers can cast it to GenCtgDsdDataSourceDetails[]; with no rows it returns an empty
        // array, not null.
        result = (GenCtgDsdDataSourceDetails[]) results.toArray( (GenCtgDsdDataSourceDetails[]) _arrayTypeObj );
        ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );

        return result;
    }  // End of process(...)


    /**
    * This function process a single record of the returned ResultSet
    **/
    public static GenCtgDsdDataSourceDetails processRecord( AustinContext ctx, ResultSet rs )
    throws AustinException, SQLException
    { 
        int intVal = 0;
        String strVal = null;

        // Reads columns by position 1 to 4, so the query's select list must keep the order
        // datasource id, company id, name, value.
        GenCtgDsdDataSourceDetails rowValue =
        new GenCtgDsdDataSourceDetails(

            // Populate the Object with all the instance properties.
            
            ( ( ( intVal = rs.getInt( 1 ) ) == 0 ) ? (rs.wasNull() ? DATASOURCE_ID_DEFAULT_VALUE : intVal ) : intVal ),
    	    ( ( ( intVal = rs.getInt( 2 ) ) == 0 ) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal ) : intVal ),
    	    ( ( strVal = rs.getString( 3 ) ) == null ? NAME_DEFAULT_VALUE : strVal ),
    	    ( ( strVal = rs.getString( 4 ) ) == null ? VALUE_DEFAULT_VALUE : strVal )

            );// End of object creation

        return rowValue;
    }
    
    // Execute dynamic query
    public static GenCtgDsdDataSourceDetails[] execDynQuery(AustinContext ctx, String query)
    throws AustinException
    {
        GenCtgDsdDataSourceDetails[] objValues;
        IQuery qry = null;
    
        qry = ctx.getDBContext().newQuery( query );
        // The cast relies on process() always returning a GenCtgDsdDataSourceDetails[].
        objValues = (GenCtgDsdDataSourceDetails[]) qry.execute(GenCtgDsdDataSourceDetailsTable.inst());
        return objValues;
    }  // End of execDynQuery(...)
              

    // Insert new row to the DB.
// ---------------------------------------------------------------------------
    public static int insert(AustinContext ctx, GenCtgDsdDataSourceDetails argVal)
    	throws AustinException
    {
    // Create variables to hold the params we need in order to execute the query.
    // There are 3 types of params:
    //  1. int type  - integer
    //  2. string type - String values
    //  3. object type       - user defined object value.
    
        // To make the code more convenient to read we  make a reference
        // from the created object to a local varriable.  
        GenCtgDsdDataSourceDetails value = argVal;    
        
        // Type of int params used in this query.
        final int[] aiParams = new int[]
        {
        	value.getDatasourceId(), 
    		value.getCompanyId()
        
        };
        // Type of string params used in this query.
        final String[] asParams = new String[]
        {
                    	value.getName(), 
    		value.getValue()
        	
        };
    
    	// Type of object params used in this query.
    	// none
        
        final Object[] aoParams = null;
    
        String errorMsg = "Failed to insert 'GenCtgDsdDataSourceDetails' object.";
    	int resUpd = 0;
    	
    	// Parameters are passed as separate int and string arrays; their order must match the
    	// placeholders of the named INSERT query.
    	resUpd = ctx.getDBContext().executeUpdate( 
    		QueryXML.GEN_CTG_DSD_DATA_SOURCE_DETAILS_INSERT, aiParams, asParams, aoParams, errorMsg );
    		
        // Zero affected rows is treated as failure and raises the same message passed to
        // executeUpdate.
        if( resUpd == 0 )
        {
            throw new AustinException( errorMsg );
        }

        return resUpd;
    }  // End of insert(...)

// ---------------------------------------------------------------------------

    public static int delByDatasource( AustinContext ctx, int datasourceId ) throws AustinException
    {
    // See 'insert' method for more explanations.
        
        // Type of int params used in this query.
        final int[] aiParams = new int[]
        {
        datasourceId
            
        };

        // Type of string params used in this query.
        //none
        final String[] asParams = null;

        // Type of object params used in this query.
        //none
        final Object[] aoParams = null;

        String errorMsg = "Failed to execute 'delByDatasource' on 'GenCtgDsdDataSourceDetails'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate( 
                QueryXML.GEN_CTG_DSD_DATA_SOURCE_DETAILS_DELBYDATASOURCE, aiParams, asParams, aoParams, errorMsg );
        
        // Unlike insert and update, deleting zero rows is not an error; the count is returned as
        // is.
        return resUpd;
    }  // End of delByDatasource(...)
    
// ---------------------------------------------------------------------------
public static GenCtgDsdDataSourceDetails getByNameDatasource( 
            AustinContext ctx, int datasourceId, String name ) throws AustinException
    {
    // See 'insert' method for more explanations.
        
        // Type of int params used in this query.
        final int[] aiParams = new int[]
        {
        datasourceId
            
        };
        // Type of string params used in this query.
        final String[] asParams = new String[]
        {
        name
            
        };

        // Type of object params used in this query.
        //none
        final Object[] aoParams = null;

        String errorMsg = "Failed to execute 'getByNameDatasource' on 'GenCtgDsdDataSourceDetails'.";

        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_DSD_DATA_SOURCE_DETAILS_GETBYNAMEDATASOURCE, 
                aiParams, asParams, aoParams );
        q.setErrMsg( errorMsg );
        GenCtgDsdDataSourceDetails[] res = ( GenCtgDsdDataSourceDetails[] ) q.execute( GenCtgDsdDataSourceDetailsTable.inst() );
        
        // More than one row for a datasource and name pair throws; none returns null, so callers
        // must handle null.
        if( res.length > 1 )
        {
            throw new AustinException( "Too many values returned by GenCtgDsdDataSourceDetails.getByNameDatasource(...)." );
        }
        else if( res.length == 1 )
        {
            return res[0];
        }
        else
        {
            return null;
        }
        
        
    }  // End of getByNameDatasource(...)
    
// ---------------------------------------------------------------------------

    public static GenCtgDsdDataSourceDetails[] getByDatasource( AustinContext ctx, int datasourceId )
            throws AustinException
    {
    // See 'insert' method for more explanations.
        
        // Type of int params used in this query.
        final int[] aiParams = new int[]
        {
        datasourceId
            
        };

        // Type of string params used in this query.
        //none
        final String[] asParams = null;

        // Type of object params used in this query.
        //none
        final Object[] aoParams = null;

        String errorMsg = "Failed to execute 'getByDatasource' on 'GenCtgDsdDataSourceDetails'.";

        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_DSD_DATA_SOURCE_DETAILS_GETBYDATASOURCE, 
                aiParams, asParams, aoParams );
        q.setErrMsg( errorMsg );
        // May return an empty array when the datasource has no details.
        GenCtgDsdDataSourceDetails[] res = ( GenCtgDsdDataSourceDetails[] ) q.execute( GenCtgDsdDataSourceDetailsTable.inst() );

        return res;
        
    }  // End of getByDatasource(...)
    
// ---------------------------------------------------------------------------

    public static int update( AustinContext ctx, GenCtgDsdDataSourceDetails value )
            throws AustinException
    {
    // See 'insert' method for more explanations.
        
        // Type of int params used in this query.
        final int[] aiParams = new int[]
        {
        value.getDatasourceId() 

        };

        // Type of string params used in this query.
        final String[] asParams = new String[]
        {
        value.getValue(),
        value.getName()
            
        };

        // Type of object params used in this query.
        //none
        final Object[] aoParams = null;

        String error = "Failed to execute 'update' on 'GenCtgDsdDataSourceDetails'.";

        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_CTG_DSD_DATA_SOURCE_DETAILS_UPDATE,
                aiParams, asParams, aoParams, error );
        
        // Updating zero rows, for example when no row has this datasource and name, throws instead
        // of returning 0.
        if( resUpd == 0 )
        {
            throw new AustinException( error );
        }
        
        return resUpd;
    }  // End of update(...)
}
