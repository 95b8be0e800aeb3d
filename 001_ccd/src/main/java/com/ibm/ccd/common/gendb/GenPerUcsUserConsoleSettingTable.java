/*
 * Describes the tper_ucs_user_console_setting table and reads and writes its rows. A static
 * initializer fills shared public maps and lists with the table's columns, unique key and DDL
 * text, and the IGenDBTable getters read them back. Query methods pass the shared singleton from
 * inst() to the DB context, which hands the ResultSet to process; process calls processRecord for
 * each row and returns a typed array. The insert and both update methods throw AustinException
 * when no row is affected. getUserConsoleSetting returns null when no row matches and throws when
 * more than one does.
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

public class GenPerUcsUserConsoleSettingTable implements IRsProcessor, IGenDBTable
{


  // Our own private logging object.
   private static Logger logger = Logger.getLogger(GenPerUcsUserConsoleSettingTable.class.getName());
    /**
     * Maps an upper-case index name to the ordered list of its column names. The unique key is
     * listed as console, user, company.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Holds the table's DDL strings under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an index name to a map holding TYPE, DROP_STMT and CREATE_STMT for that index.
     */
    public static HashMap indexInfo = new HashMap();


  /**
   * Runs once when the class loads. Every instance and every caller shares these public, mutable
   * collections, so a change made through a getter's result is seen everywhere.
   */
  static
  {



    HashMap indexStructure = new HashMap();
    // "UNIQUE_KEY" is one of the two types that make isIndexUnique return true.
    indexStructure.put( "TYPE", "UNIQUE_KEY" );
    indexStructure.put( "DROP_STMT", "alter table tper_ucs_user_console_setting drop \n     constraint ucs_0_uk;" );
    indexStructure.put( "CREATE_STMT", "alter table tper_ucs_user_console_setting add \n     constraint ucs_0_uk\n         unique (ucs_console_id, ucs_user_id, ucs_company_id);" );

    // The key is upper case while the SQL uses the lower-case constraint name. Lookups must use
    // the upper-case form that also appears in indexes and indexList.
    indexInfo.put( "UCS_0_UK", indexStructure );




    // Each column is a map of NAME, TYPE and LENGTH. The list order matches the column order in
    // CREATE_STMT and the positional order in which processRecord reads result columns.
    HashMap info = new HashMap();
    info.put( "NAME", "ucs_company_id" );
    info.put( "TYPE", "number" );
    // "9, 0" is precision and scale, matching number(9, 0) in CREATE_STMT.
    info.put( "LENGTH", "9, 0" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "ucs_user_id" );
    info.put( "TYPE", "number" );
    info.put( "LENGTH", "9, 0" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "ucs_console_id" );
    info.put( "TYPE", "varchar2" );
    info.put( "LENGTH", "100" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "ucs_page_size" );
    info.put( "TYPE", "number" );
    info.put( "LENGTH", "9, 0" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "ucs_sort_data" );
    info.put( "TYPE", "varchar2" );
    info.put( "LENGTH", "1000" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "ucs_search_data" );
    info.put( "TYPE", "varchar2" );
    info.put( "LENGTH", "1000" );
    tableColumns.add( info );
    info = new HashMap();
    info.put( "NAME", "ucs_hide_columns" );
    info.put( "TYPE", "varchar2" );
    info.put( "LENGTH", "1000" );
    tableColumns.add( info );


      tableInfo.put( "DROP_STMT", "\n drop table tper_ucs_user_console_setting cascade constraints;" );
      // getCreateSql returns the {0} after the closing parenthesis unchanged, so any substitution
      // is up to the caller.
      tableInfo.put( "CREATE_STMT", "\n create table tper_ucs_user_console_setting\n ( \n     ucs_company_id                number(9, 0) not null,\n     ucs_user_id                   number(9, 0) not null,\n     ucs_console_id                varchar2(100) not null,\n     ucs_page_size                 number(9, 0),\n     ucs_sort_data                 varchar2(1000),\n     ucs_search_data               varchar2(1000),\n     ucs_hide_columns              varchar2(1000),\n     constraint ucs_0_uk\n         unique (ucs_console_id, ucs_user_id, ucs_company_id)\n ) {0};\n \n " );
      // One string holds two statements: the synonym is dropped first and then created again.
      tableInfo.put( "SYNONYM_STMT", "\n drop synonym ucs;\n create synonym ucs for tper_ucs_user_console_setting;\n \n " );







    ArrayList indexColumns = null;

            indexColumns = new ArrayList();
            indexColumns.add( "UCS_CONSOLE_ID" );
            indexColumns.add( "UCS_USER_ID" );
            indexColumns.add( "UCS_COMPANY_ID" );
            // The column order matches the order in the unique constraint's SQL.
            indexes.put( "UCS_0_UK", indexColumns );
            // indexList gives the index names in order; this table has only this one.
            indexList.add( "UCS_0_UK" );



  }

  public String getTableName() { return "tper_ucs_user_console_setting"; }

  public ArrayList getColumns() { return tableColumns; }

  public HashMap getIndexes() { return indexes; }

  public ArrayList getIndexList() { return indexList; }

  /**
   * Returns null for an index name not present in indexInfo.
   */
  public String getIndexType( String indexName )
    { HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if( null != indexStructure )
        return (String)indexStructure.get("TYPE");
      return null; }

  /**
   * For example, "UCS_0_UK" gives type "UNIQUE_KEY" and so true. An unknown name gives type null
   * and so false.
   */
  public boolean isIndexUnique( String indexName )
  {
    String type = getIndexType(indexName);
    return( "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type) );
  }

  /**
   * Returns null for an unknown name. The list returned is the shared static one.
   */
  public ArrayList getIndexColumns( String indexName )
    { return (ArrayList)getIndexes().get(indexName); }

  public String getDropSql()
    { if( null != tableInfo) return (String)tableInfo.get("DROP_STMT"); return null; }

  public String getCreateSql()
    { if( null != tableInfo) return (String)tableInfo.get("CREATE_STMT"); return null; }

  public String getSynonymSql()
    { if( null != tableInfo) return (String)tableInfo.get("SYNONYM_STMT"); return null; }

  public String getIndexDropSql( String indexName )
    { HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if( null != indexStructure )
        return (String)indexStructure.get("DROP_STMT");
      return null; }

  public String getIndexCreateSql( String indexName )
    { HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if( null != indexStructure )
        return (String)indexStructure.get("CREATE_STMT");
      return null; }



  // A number of defines for sequence key retrieval.
  static final int UNSET_OWN_CURRENT_VALUE = -1;

  private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

  /*
   * Last allocated key, which may not have been used yet.
   */
  static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
  static final int SEQUENCE_INCREMENT = 1;


  // Used as a template type for conversion to array
  private Object[] _arrayTypeObj = GenPerUcsUserConsoleSetting.EMPTY_ARRAY;

  // A reuseable class object (singleton)
  private static GenPerUcsUserConsoleSettingTable _inst = new GenPerUcsUserConsoleSettingTable();

  /**
   * processRecord substitutes these values when a column is SQL NULL. They are public and
   * non-final, so changing one affects every later row read.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int USER_ID_DEFAULT_VALUE = -1;
  public static String CONSOLE_ID_DEFAULT_VALUE = "";
  public static int PAGE_SIZE_DEFAULT_VALUE = -1;
  public static String SORT_DATA_DEFAULT_VALUE = "";
  public static String SEARCH_DATA_DEFAULT_VALUE = "";
  public static String HIDE_COLUMNS_DEFAULT_VALUE = "";

  public GenPerUcsUserConsoleSettingTable()
  {
  }

  /**
   * Returns the one shared instance. Its only instance field is the read-only array template, so
   * concurrent queries can share it.
   */
  public static IRsProcessor inst()
  {
    return _inst;
  }

  /**
   * Reads every remaining row and skips any null result. The typed template array makes the result
   * castable to GenPerUcsUserConsoleSetting[]; with no rows it is a zero-length array.
   */
  public Object process( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
  {
    ArrayList results = new ArrayList();
    int i = 0;
    ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet" );
    while ( rs.next() )
    {
      ++i;
      Object o = processRecord( ctx, rs );
      if ( o != null )
      {
        results.add( o );
      }
    }
    Object res = results.toArray( _arrayTypeObj );
    ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet" );
    return res;
  }

  /**
   * Reads seven columns by position, 1 to 7. getInt returns 0 for SQL NULL, so wasNull tells a
   * stored 0 from NULL. For example, a NULL page size gives PAGE_SIZE_DEFAULT_VALUE (-1), while a
   * stored 0 stays 0. A NULL string becomes "".
   */
  public static GenPerUcsUserConsoleSetting processRecord( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException
  {
    // Java evaluates constructor arguments left to right, so each ix++ reads the next column. Each
    // wasNull check therefore applies to the getInt just before it.
    int ix=1;
    String strVal;
    int intVal;
    GenPerUcsUserConsoleSetting rowValue = 
     new GenPerUcsUserConsoleSetting
     (
        ((intVal=rs.getInt(ix++))==0)?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal):intVal,
        ((intVal=rs.getInt(ix++))==0)?(rs.wasNull()?USER_ID_DEFAULT_VALUE:intVal):intVal,
        ((strVal=rs.getString(ix++))==null?CONSOLE_ID_DEFAULT_VALUE:strVal),
        ((intVal=rs.getInt(ix++))==0)?(rs.wasNull()?PAGE_SIZE_DEFAULT_VALUE:intVal):intVal,
        ((strVal=rs.getString(ix++))==null?SORT_DATA_DEFAULT_VALUE:strVal),
        ((strVal=rs.getString(ix++))==null?SEARCH_DATA_DEFAULT_VALUE:strVal),
        ((strVal=rs.getString(ix++))==null?HIDE_COLUMNS_DEFAULT_VALUE:strVal)
     );
    return rowValue;
  }

  /**
   * Runs caller-supplied SQL text. Its select list must follow processRecord's column order and
   * types.
   */
  public static GenPerUcsUserConsoleSetting[] execDynQuery( AustinContext ctx, String query )
      throws AustinException
  {
     return (GenPerUcsUserConsoleSetting[]) ctx.getDBContext().newQuery( query ).execute( GenPerUcsUserConsoleSettingTable.inst() );
  }


    // INSERT
  public static int insert(AustinContext ctx, GenPerUcsUserConsoleSetting argVal)
    throws AustinException
  {
    GenPerUcsUserConsoleSetting value = argVal;
    String error = "Failed to insert 'GenPerUcsUserConsoleSetting' object.";
    // The int and String values go in separate arrays. Which value lands in which column is set by
    // the INSERT statement in QueryXML, so reordering either array changes what gets stored.
    int[] aiParams = {
      value.getCompanyId(), value.getUserId(), value.getPageSize()    };
    String[] asParams = {
      value.getConsoleId(), value.getSortData(), value.getSearchData()    ,value.getHideColumns()  };
    Object[] aoParams = null;
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_UCS_USER_CONSOLE_SETTING_INSERT, aiParams, asParams, aoParams, error );
    // An insert that affects zero rows is treated as a failure.
    if (resUpd == 0) throw new AustinException(error);
    return resUpd;
  }

    // QUERY 'getUserConsoleSetting'
  public static GenPerUcsUserConsoleSetting getUserConsoleSetting(AustinContext ctx, int companyId, int userId, String consoleId)
    throws AustinException
  {
    // Company, user and console are the columns of the unique key, so at most one row is expected.
    int[] aiParams = {
      companyId, userId    };
    String[] asParams = {
      consoleId  };
    Object[] aoParams = null;
    String error = "Failed to execute 'getUserConsoleSetting' on 'GenPerUcsUserConsoleSetting'.";
    IQuery q= ctx.getDBContext().newQuery(QueryXML.GEN_PER_UCS_USER_CONSOLE_SETTING_GETUSERCONSOLESETTING, aiParams, asParams, aoParams );
    q.setErrMsg( error );
    GenPerUcsUserConsoleSetting[] res = (GenPerUcsUserConsoleSetting[])q.execute(GenPerUcsUserConsoleSettingTable.inst());
    // More than one row throws, exactly one is returned, and none gives null.
    if (res.length > 1) throw new AustinException("Too many values returned by GenPerUcsUserConsoleSetting.getUserConsoleSetting(...).");
    if (res.length == 1) return res[0];
    return null;
  }

    // QUERY 'updateUserConsoleSetting'
  public static int updateUserConsoleSetting(AustinContext ctx, GenPerUcsUserConsoleSetting value)
    throws AustinException
  {
    // The parameters carry page size, sort data and hide columns but not search data, so this
    // update cannot change search data; updateUserConsoleSearchData does that.
    int[] aiParams = {
      value.getPageSize(), value.getCompanyId(), value.getUserId()    };
    String[] asParams = {
      value.getSortData(), value.getHideColumns(), value.getConsoleId()    };
    Object[] aoParams = null;
    String error = "Failed to execute 'updateUserConsoleSetting' on 'GenPerUcsUserConsoleSetting'.";
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_UCS_USER_CONSOLE_SETTING_UPDATEUSERCONSOLESETTING, aiParams, asParams, aoParams, error );
    // Zero rows updated, for example when no row exists for the key, raises AustinException. A
    // first save therefore goes through insert.
    if (resUpd == 0) throw new AustinException(error);
    return resUpd;
  }

    // QUERY 'updateUserConsoleSearchData'
  public static int updateUserConsoleSearchData(AustinContext ctx, GenPerUcsUserConsoleSetting value)
    throws AustinException
  {
    // Only the key values and search data are passed, so the other settings stay as stored.
    int[] aiParams = {
      value.getCompanyId(), value.getUserId()    };
    String[] asParams = {
      value.getSearchData(), value.getConsoleId()    };
    Object[] aoParams = null;
    String error = "Failed to execute 'updateUserConsoleSearchData' on 'GenPerUcsUserConsoleSetting'.";
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_UCS_USER_CONSOLE_SETTING_UPDATEUSERCONSOLESEARCHDATA, aiParams, asParams, aoParams, error );
    if (resUpd == 0) throw new AustinException(error);
    return resUpd;
  }

}
