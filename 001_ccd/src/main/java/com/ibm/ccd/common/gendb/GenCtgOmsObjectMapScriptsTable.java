/*
 * Describes the table tctg_oms_object_map_scripts and moves its rows between the database and
 * GenCtgOmsObjectMapScripts objects. The static block fills shared, mutable maps and lists with
 * column descriptors, table DDL and one index, and the getters hand those same collections out.
 * The static insert, delete and get methods pass int and string parameters to named QueryXML
 * statements through ctx.getDBContext(). The read paths give the shared inst() processor to the
 * query. Its process method loops over the ResultSet and calls processRecord, which turns each row
 * into a value object and replaces SQL NULL with the column default.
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

/**
 * This class includes information about the database table <code>tctg_oms_object_map_scripts</code>.
 * It also provides methods to: 
 * <UL>
 *    <li>create, drop, synonym
 *    <li>create and drop indexes,
 *    <li>read a query result and return an array of value objects
 * </UL>
 */
public class GenCtgOmsObjectMapScriptsTable 
  implements IRsProcessor, IGenDBTable
{
  // =========================================================================
  //  Constants
  // =========================================================================
  private static Logger logger = Logger.getLogger(GenCtgOmsObjectMapScriptsTable.class.getName());

  // =========================================================================
  //  Members
  // =========================================================================

  public static HashMap indexes = new HashMap();
  /**
   * Index names in the order they were registered; indexes maps each of these names to its column
   * list.
   */
  public static ArrayList indexList = new ArrayList();
  /**
   * One HashMap per column with NAME, TYPE and LENGTH keys, listed in the same order as the
   * positions 1 to 7 that processRecord reads.
   */
  public static ArrayList tableColumns = new ArrayList();
  
  /**
   * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT text for the table.
   */
  public static HashMap tableInfo = new HashMap();
  /**
   * Maps each index name to a HashMap holding TYPE, DROP_STMT and CREATE_STMT.
   */
  public static HashMap indexInfo = new HashMap();
  
  /**
   * @uml.property  name="_arrayTypeObj"
   */
  private Object[] _arrayTypeObj = GenCtgOmsObjectMapScripts.EMPTY_ARRAY;
  /**
   * @uml.property  name="_inst"
   */
  private static GenCtgOmsObjectMapScriptsTable _inst = new GenCtgOmsObjectMapScriptsTable();

  public String getTableName()
  {
    return "tctg_oms_object_map_scripts";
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
   * Returns null for an unknown name; for "ICTG_OMS_0" it returns "NON_UNIQUE_INDEX".
   */
  public String getIndexType( String indexName )
  {
    String type = null;
    HashMap indexStructure = (HashMap) indexInfo.get( indexName );
    if ( null != indexStructure )
    {
      type = (String) indexStructure.get( "TYPE" );
    }

    return type;
  }

  /**
   * Only UNIQUE_INDEX and UNIQUE_KEY count as unique, so ICTG_OMS_0 gives false, and an unknown
   * name gives a null type and also false.
   */
  public boolean isIndexUnique( String indexName )
  {
    String type = getIndexType( indexName );
    return "UNIQUE_INDEX".equals( type ) || "UNIQUE_KEY".equals( type );
  }

  /**
   * Returns the list stored in the static map, not a copy, so changing it changes the metadata for
   * every caller; null for an unknown name.
   */
  public ArrayList getIndexColumns( String indexName )
  {
    return (ArrayList) getIndexes().get( indexName );
  }

  /**
   * Returns null when tableInfo is null or has no DROP_STMT entry.
   */
  public String getDropSql()
  {
    String sqlStmt = null;
    if ( null != tableInfo )
    {
      sqlStmt = (String) tableInfo.get( "DROP_STMT" );
    }

    return sqlStmt;
  }

  /**
   * The statement ends with a {0} placeholder after the column list and is returned unsubstituted.
   */
  public String getCreateSql()
  {
    String sqlStmt = null;
    if ( null != tableInfo )
    {
      sqlStmt = (String) tableInfo.get( "CREATE_STMT" );
    }

    return sqlStmt;
  }

  /**
   * One string holds two statements: it drops synonym oms, then recreates it for this table.
   */
  public String getSynonymSql()
  {
    String sqlStmt = null;
    if ( null != tableInfo )
    {
      sqlStmt = (String) tableInfo.get( "SYNONYM_STMT" );
    }

    return sqlStmt;
  }

  /**
   * Lookup is by exact HashMap key, so the upper-case name "ICTG_OMS_0" matches and "ictg_oms_0"
   * returns null.
   */
  public String getIndexDropSql( String indexName )
  {
    String sqlStmt = null;
    HashMap indexStructure = (HashMap) indexInfo.get( indexName );
    if ( null != indexStructure )
    {
      sqlStmt = (String) indexStructure.get( "DROP_STMT" );
    }

    return sqlStmt;
  }

  /**
   * Like the table DDL, the returned create text carries an unsubstituted {0} placeholder.
   */
  public String getIndexCreateSql( String indexName )
  {
    String sqlStmt = null;
    HashMap indexStructure = (HashMap) indexInfo.get( indexName );
    if ( null != indexStructure )
    {
      sqlStmt = (String) indexStructure.get( "CREATE_STMT" );
    }

    return sqlStmt;
  }

  /**
   * One instance, created when the class loads, serves every query; process keeps its state in
   * local variables.
   */
  public static IRsProcessor inst()
  {
    return _inst;
  }

  public Object process(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
  {
    // Process the resultset
    GenCtgOmsObjectMapScripts res[] = null;

    ArrayList results = new ArrayList();
    GenCtgOmsObjectMapScripts rowValue = null;
    int rowCount = 0;

    // beginIteration and endIteration with the same label bracket the row loop in the context's
    // performance log.
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    
    while(rs.next())
    {      
      rowCount++;      
      rowValue = GenCtgOmsObjectMapScriptsTable.processRecord(ctx, rs);
      
      if ( rowValue != null ) 
      {
        results.add( rowValue );
      }
    }

    // toArray allocates a new array of _arrayTypeObj's runtime type when that array is too small,
    // so the cast depends on that type; a result set with no rows yields an empty array rather
    // than null.
    res = (GenCtgOmsObjectMapScripts[]) results.toArray( _arrayTypeObj );
    
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    
    return res;
  }

  public static GenCtgOmsObjectMapScripts processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
  {
     int tmpInt;
     String tmpStr;
     // getInt returns 0 for SQL NULL, so wasNull is checked right after each read to tell a stored
     // 0 from NULL: a NULL oms_version_id becomes -1, while a stored 0 stays 0. A NULL script path
     // from getString becomes "".
     GenCtgOmsObjectMapScripts rowValue =  new GenCtgOmsObjectMapScripts(
                                    ((tmpInt = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : tmpInt) : tmpInt),
                                    ((tmpInt = rs.getInt(2)) == 0 ? (rs.wasNull() ? OBJECT_MAP_ID_DEFAULT_VALUE : tmpInt) : tmpInt),
                                    ((tmpInt = rs.getInt(3)) == 0 ? (rs.wasNull() ? DST_OBJECT_ID_DEFAULT_VALUE : tmpInt) : tmpInt),
                                    ((tmpInt = rs.getInt(4)) == 0 ? (rs.wasNull() ? DST_NODE_ID_DEFAULT_VALUE : tmpInt) : tmpInt),
                                    ((tmpStr = rs.getString(5)) == null ? SCRIPT_PATH_DEFAULT_VALUE : tmpStr),
                                    ((tmpInt = rs.getInt(6)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : tmpInt) : tmpInt),
                                    ((tmpInt = rs.getInt(7)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : tmpInt) : tmpInt));
     return rowValue;
  }

  /**
   * Runs the caller's SQL text as given; its select list must return the seven columns in the
   * order processRecord reads them.
   */
  public static GenCtgOmsObjectMapScripts[] execDynQuery(AustinContext ctx, String query) throws AustinException
  {
    return (GenCtgOmsObjectMapScripts[]) ( ctx.getDBContext().newQuery(query).execute(inst()) );
  }

  /**
   * Int and string values go in separate arrays, and their order must match the parameter order of
   * the INSERT statement in QueryXML. Zero affected rows raises an AustinException; any other
   * count is returned.
   */
  public static int insert(AustinContext ctx, GenCtgOmsObjectMapScripts argVal) throws AustinException
  {
    GenCtgOmsObjectMapScripts value = argVal;
    String error = "Failed to insert 'GenCtgOmsObjectMapScripts' object.";
   
    int[] aiParams = new int[]
    {
      // oms_company_id
      value.getCompanyId()
   ,   // oms_object_map_id
      value.getObjectMapId()
   ,   // oms_dst_object_id
      value.getDstObjectId()
   ,   // oms_dst_node_id
      value.getDstNodeId()
   ,   // oms_version_id
      value.getVersionId()
   ,   // oms_next_version_id
      value.getNextVersionId()
     };

    String[] asParams = new String[]
    {
      // oms_script_path
      value.getScriptPath()
     };

     Object[] aoParams = null;

     int resUpd = 0;

     // The error text is passed along so that the database layer can use it when the update fails.
     resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OMS_OBJECT_MAP_SCRIPTS_INSERT,aiParams,asParams,aoParams, error);
     if (resUpd == 0) throw new AustinException(error);
     return resUpd;
  }

  /**
   * Unlike insert, a delete that matches nothing returns 0 and raises no exception.
   */
  public static int delByObjectMapId(AustinContext ctx, int companyId, int objectMapId)
    throws AustinException
  {
    int[] aiParams = new int[]
    {
      // p_companyId
      companyId      
   ,   // p_objectMapId
      objectMapId

    };

    String[] asParams = null;

    Object[] aoParams = null;

    String error = "Failed to execute 'delByObjectMapId' on 'GenCtgOmsObjectMapScripts'.";
    int resUpd = 0;

    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OMS_OBJECT_MAP_SCRIPTS_DELBYOBJECTMAPID,aiParams,asParams,aoParams, error);
    return resUpd;



  }

  /**
   * Binds companyId, objectMapId, versionId and nextVersionId in that order; returns the number of
   * affected rows, which may be 0.
   */
  public static int delByObjectMapIdVersion(AustinContext ctx, int companyId, int objectMapId, int versionId, int nextVersionId)
    throws AustinException
  {
    int[] aiParams = new int[]
    {
      // p_companyId
      companyId      
   ,   // p_objectMapId
      objectMapId      
   ,   // p_versionId
      versionId      
   ,   // p_nextVersionId
      nextVersionId

    };

    String[] asParams = null;

    Object[] aoParams = null;

    String error = "Failed to execute 'delByObjectMapIdVersion' on 'GenCtgOmsObjectMapScripts'.";
    int resUpd = 0;

    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OMS_OBJECT_MAP_SCRIPTS_DELBYOBJECTMAPIDVERSION,aiParams,asParams,aoParams, error);
    return resUpd;



  }

  /**
   * Builds the query with four int parameters, attaches the error message and runs it through the
   * shared processor; the result is the array built by process.
   */
  public static GenCtgOmsObjectMapScripts[] getByObjectMapIdVersion(AustinContext ctx, int companyId, int objectMapId, int versionId, int nextVersionId)
    throws AustinException
  {
    int[] aiParams = new int[]
    {
      // p_companyId
      companyId      
   ,   // p_objectMapId
      objectMapId      
   ,   // p_versionId
      versionId      
   ,   // p_nextVersionId
      nextVersionId

    };

    String[] asParams = null;

    Object[] aoParams = null;

    String error = "Failed to execute 'getByObjectMapIdVersion' on 'GenCtgOmsObjectMapScripts'.";

    IQuery q = 
      ctx.getDBContext().newQuery(QueryXML.GEN_CTG_OMS_OBJECT_MAP_SCRIPTS_GETBYOBJECTMAPIDVERSION,aiParams,asParams,aoParams);

    q.setErrMsg(error);
    GenCtgOmsObjectMapScripts[] res =
     (GenCtgOmsObjectMapScripts[]) q.execute(inst());

    return res;



  }

  
  private static int m_currentValue = -1 ; // UNSET_OWN_CURRENT_VALUE = -1
   static int m_lastAllocatedValue = -1; //UNSET_OWN_CURRENT_VALUE = -1;
  static final int UNSET_OWN_CURRENT_VALUE = -1;
  static final int SEQUENCE_INCREMENT = 1;


  /**
   * Runs once when the class loads. It fills the static collections that every instance and caller
   * shares, so the column, table and index metadata is ready before any getter is called.
   */
  static
  {    
    //
    //  columns
    //
    {
      HashMap info = new HashMap();
      info.put( "NAME", "oms_company_id" );
      info.put( "TYPE", "number" );
      // "9, 0" is precision and scale, matching number(9, 0) in CREATE_STMT.
      info.put( "LENGTH", "9, 0" );
      tableColumns.add( info );
    }
    {
      HashMap info = new HashMap();
      info.put( "NAME", "oms_object_map_id" );
      info.put( "TYPE", "number" );
      info.put( "LENGTH", "9, 0" );
      tableColumns.add( info );
    }
    {
      HashMap info = new HashMap();
      info.put( "NAME", "oms_dst_object_id" );
      info.put( "TYPE", "number" );
      info.put( "LENGTH", "9, 0" );
      tableColumns.add( info );
    }
    {
      HashMap info = new HashMap();
      info.put( "NAME", "oms_dst_node_id" );
      info.put( "TYPE", "number" );
      info.put( "LENGTH", "9, 0" );
      tableColumns.add( info );
    }
    {
      HashMap info = new HashMap();
      info.put( "NAME", "oms_script_path" );
      info.put( "TYPE", "varchar2" );
      // Matches varchar2(4000) in the create statement.
      info.put( "LENGTH", "4000" );
      tableColumns.add( info );
    }
    {
      HashMap info = new HashMap();
      info.put( "NAME", "oms_version_id" );
      info.put( "TYPE", "number" );
      info.put( "LENGTH", "9, 0" );
      tableColumns.add( info );
    }
    {
      HashMap info = new HashMap();
      info.put( "NAME", "oms_next_version_id" );
      info.put( "TYPE", "number" );
      info.put( "LENGTH", "9, 0" );
      tableColumns.add( info );
    }

    //
    //  table
    //
    {
      tableInfo.put( "DROP_STMT", 
        "\n drop table tctg_oms_object_map_scripts cascade constraints;" );

      // Column order here matches the order of the tableColumns entries and of processRecord.
      tableInfo.put( "CREATE_STMT", 
        "\n create table tctg_oms_object_map_scripts\n" +
" ( \n" +
"     oms_company_id                number(9, 0),\n" +
"     oms_object_map_id             number(9, 0),\n" +
"     oms_dst_object_id             number(9, 0),\n" +
"     oms_dst_node_id               number(9, 0),\n" +
"     oms_script_path               varchar2(4000),\n" +
"     oms_version_id                number(9, 0),\n" +
"     oms_next_version_id           number(9, 0)\n" +
" ) {0};\n" +
" \n ");

      tableInfo.put( "SYNONYM_STMT", 
        "\n drop synonym oms;\n" +
" create synonym oms for tctg_oms_object_map_scripts;\n" +
" \n ");

    }

    //
    //  indexes
    //
    {
    // index ICTG_OMS_0[OMS_OBJECT_MAP_ID,OMS_NEXT_VERSION_ID,OMS_VERSION_ID,OMS_COMPANY_ID]
      ArrayList indexColumns = new ArrayList();
      HashMap indexStructure = new HashMap();

      // Composite index columns are listed in the same order as in the CREATE_STMT below: object
      // map id, next version id, version id, company id.
      indexColumns.add( "OMS_OBJECT_MAP_ID" ); 
      indexColumns.add( "OMS_NEXT_VERSION_ID" ); 
      indexColumns.add( "OMS_VERSION_ID" ); 
      indexColumns.add( "OMS_COMPANY_ID" ); 

      indexes.put( "ICTG_OMS_0", indexColumns );
      indexList.add( "ICTG_OMS_0" );
    
      // Because the type is NON_UNIQUE_INDEX, isIndexUnique returns false for this index.
      indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
      indexStructure.put( "DROP_STMT", "drop index ictg_oms_0;" );
      indexStructure.put( "CREATE_STMT", "create index ictg_oms_0 on tctg_oms_object_map_scripts (\n" +
"         oms_object_map_id,\n" +
"         oms_next_version_id,\n" +
"         oms_version_id,\n" +
"         oms_company_id\n" +
" )\n" +
" {0};");

      // Registered under the upper-case key, the same key used in indexes and indexList.
      indexInfo.put( "ICTG_OMS_0", indexStructure );               
    }

  }

  //
  // Default Values of Columns
  //
   public static int COMPANY_ID_DEFAULT_VALUE = -1;
   /**
    * processRecord uses these values when a column is SQL NULL: -1 for each int column and "" for
    * the script path. They are public and non-final, so a change here alters every later read.
    */
   public static int OBJECT_MAP_ID_DEFAULT_VALUE = -1;
   public static int DST_OBJECT_ID_DEFAULT_VALUE = -1;
   public static int DST_NODE_ID_DEFAULT_VALUE = -1;
   public static String SCRIPT_PATH_DEFAULT_VALUE = "";
   public static int VERSION_ID_DEFAULT_VALUE = -1;
   public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

}
