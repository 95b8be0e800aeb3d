/*
 * Describes the TSEC_ROL_ROLE table and runs its queries. Static maps, filled once when the class
 * loads, hold the column definitions, index definitions and the drop, create and synonym
 * statements, which schema tools read through the IGenDBTable getters. The static CRUD methods
 * pass int and String parameter arrays to named QueryXML statements through the context's DB
 * context. Reads convert every row into a GenSecRolRole through the single shared processor
 * instance. insert takes new role ids from a static sequence cache that fetches ids from the
 * database in batches and is guarded by the synchronized getSequence.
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
 * One instance serves both as the table metadata source and as the row processor that query
 * execution calls back into.
 */
public class GenSecRolRoleTable implements IRsProcessor, IGenDBTable
{
  private static Logger logger = Logger.getLogger(GenSecRolRoleTable.class.getName());

//------------------------------------------------------------------------------
// spe-table-definition - (START)
// table   - TSEC_ROL_ROLE
// columns - rol_company_id,rol_role_id,rol_role_name,rol_role_desc
//------------------------------------------------------------------------------
  public static HashMap          indexes          = new HashMap();
  /**
   * Index names in the order they were registered, including the primary key.
   */
  public static ArrayList        indexList        = new ArrayList();
  public static ArrayList        tableColumns     = new ArrayList();
  /**
   * Keys are DROP_STMT, CREATE_STMT and SYNONYM_STMT, each holding the matching DDL text.
   */
  public static HashMap          tableInfo        = new HashMap();
  /**
   * Maps an upper-case index or key name to a map with TYPE, DROP_STMT and CREATE_STMT entries.
   */
  public static HashMap          indexInfo        = new HashMap();

  public String getTableName() { return("tsec_rol_role"); }

  public ArrayList getColumns() { return(tableColumns); }

  public HashMap              getIndexes()            { return(indexes);     }
  public ArrayList            getIndexList()          { return(indexList);   }
  /**
   * Returns null for a name that is not registered in indexInfo, so callers must pass the
   * upper-case key such as "ISEC_ROL_0".
   */
  public String               getIndexType(String idx)
  {
    HashMap idxStruc = (HashMap)indexInfo.get(idx);
    if (null != idxStruc) {
      return((String)idxStruc.get("TYPE"));
    }
    return(null);
  }
  /**
   * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. "ROL_0_PK" has TYPE PRIMARY_KEY, so this
   * returns false for it, and also for unknown names.
   */
  public boolean              isIndexUnique(String idx)
  {
    String type = getIndexType(idx);
    return("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
  }

  /**
   * Returns the shared static list itself, so a caller that changes it changes it for every user;
   * returns null for an unknown name.
   */
  public ArrayList getIndexColumns(String indexName) { return (ArrayList)getIndexes().get(indexName); }

  public String getDropSql()   {
    // tableInfo is set when declared, so in practice this returns null only when the key is
    // absent.
    if (null != tableInfo) {
      return((String)tableInfo.get("DROP_STMT"));
    }
    return(null);
  }

  public String getCreateSql() {
    if (null != tableInfo) {
      return((String)tableInfo.get("CREATE_STMT"));
    }
    return(null);
  }

  public String getSynonymSql()   {
    if (null != tableInfo) {
      return((String)tableInfo.get("SYNONYM_STMT"));
    }
    return(null);
  }

   public  String       getIndexDropSql(String idx)
   {
    HashMap idxStruc = (HashMap)indexInfo.get(idx);
    if (null != idxStruc) {
      return((String)idxStruc.get("DROP_STMT"));
    }
    return(null);
  }
  public  String       getIndexCreateSql(String idx)
  {
    HashMap idxStruc = (HashMap)indexInfo.get(idx);
    if (null != idxStruc) {
      return((String)idxStruc.get("CREATE_STMT"));
    }
    return(null);
  }




  /**
   * Runs once at class load, before any getter or query method can read the maps.
   */
  static
  {
    // initialize table meta data as needed ...
    initialize_indexInfo_00();
    initialize_tableColumns_01();
    initialize_tableInfo_02();
    initialize_indexes_03();
  }

  private static void initialize_indexInfo_00()
  {
    // create an index ...
    HashMap       indexStructure = null;

    // index information repository
    indexStructure = new HashMap();
    // The key and constraint are registered here, but the column list for ROL_0_PK is added later
    // in initialize_indexes_03.
    indexStructure.put("TYPE", "PRIMARY_KEY");
    indexStructure.put("DROP_STMT", 
        "alter table tsec_rol_role drop " + 
        "\n     constraint rol_0_pk;");
    indexStructure.put("CREATE_STMT", 
        "alter table tsec_rol_role add " + 
        "\n     constraint rol_0_pk" + 
        "\n         primary key (rol_role_id);");
    indexInfo.put("ROL_0_PK", indexStructure);
  }
  private static void initialize_tableColumns_01()
  {
    // add all table columns ...
    HashMap info = null;

    info = new HashMap();
    info.put("NAME", "rol_company_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "rol_role_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "rol_role_name");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "100");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "rol_role_desc");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "200");
    tableColumns.add(info);
  }
  private static void initialize_tableInfo_02()
  {
    tableInfo.put("DROP_STMT", "\n drop table tsec_rol_role cascade constraints;");
    // The "{0}" before the terminating semicolon is a placeholder left in the text; nothing in
    // this class fills it in.
    tableInfo.put("CREATE_STMT", 
        "\n create table tsec_rol_role" + 
        "\n ( " + 
        "\n     rol_company_id                number(9, 0)," + 
        "\n     rol_role_id                   number(9, 0) not null," + 
        "\n     rol_role_name                 varchar2(100)," + 
        "\n     rol_role_desc                 varchar2(200)," + 
        "\n     constraint rol_0_pk" + 
        "\n         primary key (rol_role_id)" + 
        "\n ) {0};" + 
        "\n " + 
        "\n ");
    // Drops and then recreates the short synonym rol, so the first statement can fail when the
    // synonym does not exist yet.
    tableInfo.put("SYNONYM_STMT", "\n drop synonym rol;\n create synonym rol for tsec_rol_role;" + "\n \n ");
  }
  private static void initialize_indexes_03()
  {
    // create an index ...
    ArrayList columns = null;
    HashMap       indexStructure = null;

    // index information repository
    columns = new ArrayList();
    indexStructure = new HashMap();

    // Column order matches the column order in the CREATE_STMT below.
    columns.add("ROL_ROLE_ID");
    columns.add("ROL_ROLE_NAME");
    indexes.put("ISEC_ROL_0", columns);
    indexList.add("ISEC_ROL_0");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index isec_rol_0;");
    indexStructure.put("CREATE_STMT", 
        "create index isec_rol_0 on tsec_rol_role (" + 
        "\n         rol_role_id," + 
        "\n         rol_role_name" + 
        "\n )" + 
        "\n {0};");
    indexInfo.put("ISEC_ROL_0", indexStructure);

    // create an index ...
    // index information repository
     columns = new ArrayList();
     indexStructure = new HashMap();

    columns.add("ROL_COMPANY_ID");
    columns.add("ROL_ROLE_ID");
    columns.add("ROL_ROLE_NAME");
    indexes.put("ISEC_ROL_1", columns);
    indexList.add("ISEC_ROL_1");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index isec_rol_1;");
    indexStructure.put("CREATE_STMT", 
        "create index isec_rol_1 on tsec_rol_role (" + 
        "\n         rol_company_id," + 
        "\n         rol_role_id," + 
        "\n         rol_role_name" + 
        "\n )" + 
        "\n {0};");
    indexInfo.put("ISEC_ROL_1", indexStructure);

    // primary key columns ...
     columns = new ArrayList();

    // The primary key gets only its column list here. Its TYPE and DDL were stored under the same
    // name by initialize_indexInfo_00.
    columns.add("ROL_ROLE_ID");
    indexes.put("ROL_0_PK", columns);
    indexList.add("ROL_0_PK");
  }


  //
  // row objects and object processors for queries
  //

  private static GenSecRolRoleTable _inst  = null;

  static {
    // Created in a separate static block after the metadata block, so inst() never returns null
    // once the class is loaded.
    _inst  = new GenSecRolRoleTable();
  }

  // Functor / object ...  Rows from queries are converted to
  // instances of this object.  This allows the code fragment
  // corresponding to this routine to be manipulated as an
  // object in Java ...

  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int ROLE_ID_DEFAULT_VALUE = -1;
  public static String ROLE_NAME_DEFAULT_VALUE = "";
  public static String ROLE_DESC_DEFAULT_VALUE = "";

  /**
   * A typed empty array, so toArray in process yields a GenSecRolRole[], which the query methods
   * cast to. For an empty result the list fits in this zero-length array, so it comes back as is
   * and is never null.
   */
  private Object[]              _arrayTypeObj = GenSecRolRole.EMPTY_ARRAY;

  public static IRsProcessor inst()
  {
    return(_inst);
  }

  //
  // processor methods for query results
  //

  public Object process(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
  {
    ArrayList results = new ArrayList();
    Object    res     = null;
    int       i       = 0;

    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    // Rows are read in result-set order; a null record would be skipped, but processRecord as
    // written always returns an object.
    while (rs.next())
    {
      i++;
      Object o = processRecord(ctx, rs);
      if (o != null) { results.add(o); }
    }
    res = (Object)results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

    return(res);
  }

  public static GenSecRolRole processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
  {
    String   strVal = null;
    int      intVal = Integer.MIN_VALUE;

    // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A NULL
    // company id becomes -1, while a stored 0 stays 0. The columns are read by position 1 to 4:
    // company id, role id, name, description. Every query fed to this processor must select them
    // in that order.
    GenSecRolRole rowValue =
      new GenSecRolRole(
        (intVal=rs.getInt(1))==0?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal):intVal,
        (intVal=rs.getInt(2))==0?(rs.wasNull()?ROLE_ID_DEFAULT_VALUE:intVal):intVal,
        ((strVal=rs.getString(3))==null)?ROLE_NAME_DEFAULT_VALUE:strVal,
        ((strVal=rs.getString(4))==null)?ROLE_DESC_DEFAULT_VALUE:strVal
      );
    return(rowValue);
  }

  public static GenSecRolRole[] execDynQuery(AustinContext ctx, String query)
    throws AustinException
  {
    // The query text is run as given; its select list must follow the four-column order expected
    // by processRecord.
    return((GenSecRolRole[])ctx.getDBContext().newQuery(query).execute(inst()));
  }

  // --------------------------------------------------------
  // table query methods (CRUD)
  // --------------------------------------------------------

  // QUERY: GEN_SEC_ROL_ROLE_INSERT

  public static int insert(AustinContext ctx, GenSecRolRole argVal)
    throws AustinException
  {
    GenSecRolRole value = (GenSecRolRole)argVal;
    String error = "Failed to insert 'GenSecRolRole' object.";

    // perform the update
    int[]    aiParams = null;
    String[] asParams = null;
    Object[] aoParams = null;
    int resUpd = 0;

  // the role id is taken from the sequence
  aiParams = new int[]{value.getCompanyId(),getSequence(ctx)};
  asParams = new String[]{value.getRoleName(),value.getRoleDesc()};

  resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_ROL_ROLE_INSERT,
                                            aiParams, asParams, aoParams, error);
  
    // An insert that affects no rows is reported as an exception instead of a 0 return.
    if (resUpd==0) { throw new AustinException(error); }

    return(resUpd);
  }

  public static int insertAll(AustinContext ctx, GenSecRolRole argVal)
    throws AustinException
  {
    String error = "Failed to insert 'GenSecRolRole' object using insertAll().";
    GenSecRolRole value = (GenSecRolRole)argVal;

    // perform the update
    int[]    aiParams = null;
    String[] asParams = null;
    Object[] aoParams = null;
    int resUpd = 0;


  // Unlike insert, this uses the caller's role id, so the caller must ensure it is not already
  // taken.
  aiParams = new int[]{value.getCompanyId(),value.getRoleId()};
  asParams = new String[]{value.getRoleName(),value.getRoleDesc()};

  resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_ROL_ROLE_INSERTALL,
                                            aiParams, asParams, aoParams, error);
    if (resUpd==0) { throw new AustinException(error); }

    return(resUpd);
  }

 /**
  * Both cache fields start equal at -1, so the first getSequence call always goes to the database.
  */
 static final int UNSET_OWN_CURRENT_VALUE = -1;
 private static int m_currentValue    = UNSET_OWN_CURRENT_VALUE;
 static int m_lastAllocatedValue             = UNSET_OWN_CURRENT_VALUE;
 static final int SEQUENCE_INCREMENT  = 1; 

 /**
  * Get the new sequence number. If there is no current value this
  * class gets the next batch size number of sequence number from the database.
  * If there are current numbers assigned by this class they are used.
  * @return int
  */
 public static synchronized int getSequence(AustinContext ctx)
 {
   // When the last id in the cached batch has been handed out, a new batch is fetched. Example
   // with batch size 20: the database returns 100, so the current value becomes 101 and the last
   // value 120. Later calls return 102 through 120, and the call after that fetches again.
   if(m_currentValue == m_lastAllocatedValue)
   {
      return getNextBatchFromDB(ctx);
   }
   m_currentValue = m_currentValue + SEQUENCE_INCREMENT;
   return m_currentValue;  
 }

 private static int getNextBatchFromDB(AustinContext ctx)
 {
   String error = "Failed to get sequence for 'GenCtgItmItem'";
   try
     {
       // The sequence query takes no parameters and must yield exactly one int, the value before
       // this batch.
       IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_ROL_ROLE_GETSEQUENCE,null,null);
       q.setErrMsg(error);
       int[] res = (int[])q.execute(Int1DProcessor.inst());
       if (res.length != 1) { throw new AustinException(error); }
       int previousLastAllocatedValue  = res[0];
       m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
       // With a batch size of 1, the last value equals the current value, so every getSequence
       // call reaches the database.
       m_lastAllocatedValue = 
           m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT;
       return m_currentValue;  
     }
     catch(Exception ae)
       {
         throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(),ae);
       } 
 }
  // QUERY: GEN_SEC_ROL_ROLE_DELBYID

  public static int delById(AustinContext ctx, int roleId)
    throws AustinException
  {
    // perform the update
    int[]    aiParams = null;
    String[] asParams = null;
    Object[] aoParams = null;
    int resUpd = 0;

  // Returns the number of deleted rows; a missing role yields 0 with no exception, unlike insert
  // and updateRole.
  aiParams = new int[]{roleId};
  asParams = null;
  aoParams = null;
    String error = "Failed to execute 'delById' on 'GenSecRolRole'.";

  resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_ROL_ROLE_DELBYID,
                                            aiParams, asParams, aoParams, error);
  
    return(resUpd);
  }

  // QUERY: GEN_SEC_ROL_ROLE_DELBYIDCOMPANY

  public static int delByIdCompany(AustinContext ctx, int companyId, int roleId)
    throws AustinException
  {
    // perform the update
    int[]    aiParams = null;
    String[] asParams = null;
    Object[] aoParams = null;
    int resUpd = 0;

  // The int parameters are bound in this order, company then role, to match the statement.
  aiParams = new int[]{companyId,roleId};
  asParams = null;
  aoParams = null;
    String error = "Failed to execute 'delByIdCompany' on 'GenSecRolRole'.";

  resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_ROL_ROLE_DELBYIDCOMPANY,
                                            aiParams, asParams, aoParams, error);
  
    return(resUpd);
  }

  // QUERY: GEN_SEC_ROL_ROLE_GETALL

  public static GenSecRolRole[] getAll(AustinContext ctx)
    throws AustinException
  {
    IQuery    q   = null;
    GenSecRolRole[] res = null;

    // perform the query
    int[]    aiParams = null;
    String[] asParams = null;
    Object[] aoParams = null;

  aiParams = null;
  asParams = null;
  aoParams = null;
    String error = "Failed to execute 'getAll' on 'GenSecRolRole'.";

  // No parameters are bound; the result is an array of every row, empty when the table is empty.
  q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_ROL_ROLE_GETALL,
                                            aiParams, asParams, aoParams);
    q.setErrMsg(error);
    res = (GenSecRolRole[])q.execute(inst());


    return(res);
  }

  // QUERY: GEN_SEC_ROL_ROLE_GETBYCOMPANY

  public static GenSecRolRole[] getByCompany(AustinContext ctx, int companyId)
    throws AustinException
  {
    IQuery    q   = null;
    GenSecRolRole[] res = null;

    // perform the query
    int[]    aiParams = null;
    String[] asParams = null;
    Object[] aoParams = null;

  // Returns an empty array, not null, when the company has no roles.
  aiParams = new int[]{companyId};
  asParams = null;
  aoParams = null;
    String error = "Failed to execute 'getByCompany' on 'GenSecRolRole'.";

  q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_ROL_ROLE_GETBYCOMPANY,
                                            aiParams, asParams, aoParams);
    q.setErrMsg(error);
    res = (GenSecRolRole[])q.execute(inst());


    return(res);
  }

  // QUERY: GEN_SEC_ROL_ROLE_GETBYID

  public static GenSecRolRole getById(AustinContext ctx, int roleId)
    throws AustinException
  {
    IQuery    q   = null;
    GenSecRolRole[] res = null;

    // perform the query
    int[]    aiParams = null;
    String[] asParams = null;
    Object[] aoParams = null;

  aiParams = new int[]{roleId};
  asParams = null;
  aoParams = null;
    String error = "Failed to execute 'getById' on 'GenSecRolRole'.";

  q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_ROL_ROLE_GETBYID,
                                            aiParams, asParams, aoParams);
    q.setErrMsg(error);
    res = (GenSecRolRole[])q.execute(inst());

    // More than one matching row is treated as an error. No row yields null, and exactly one row
    // yields that object.
    if (res.length>1)
    {
      // messages to support the selection of multiple rows for function
      // which should only return a single row ...

      throw new AustinException("Too many values returned by GenSecRolRole.getById(...).");
    }

    if (res.length==1) { return(res[0]); }
    return(null);
  }

  // QUERY: GEN_SEC_ROL_ROLE_GETBYROLENAME

  public static GenSecRolRole getByRoleName(AustinContext ctx, String roleName, int companyId)
    throws AustinException
  {
    IQuery    q   = null;
    GenSecRolRole[] res = null;

    // perform the query
    int[]    aiParams = null;
    String[] asParams = null;
    Object[] aoParams = null;

  // The int and String parameters go in separate arrays, so the statement binds the company id and
  // role name from their own arrays, whatever order the method arguments use.
  aiParams = new int[]{companyId};
  asParams = new String[]{roleName};
  aoParams = null;
    String error = "Failed to execute 'getByRoleName' on 'GenSecRolRole'.";

  q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_ROL_ROLE_GETBYROLENAME,
                                            aiParams, asParams, aoParams);
    q.setErrMsg(error);
    res = (GenSecRolRole[])q.execute(inst());

    if (res.length>1)
    {
      // messages to support the selection of multiple rows for function
      // which should only return a single row ...

      throw new AustinException("Too many values returned by GenSecRolRole.getByRoleName(...).");
    }

    if (res.length==1) { return(res[0]); }
    return(null);
  }

  // QUERY: GEN_SEC_ROL_ROLE_UPDATEROLE

  public static int updateRole(AustinContext ctx, GenSecRolRole value)
    throws AustinException
  {
    // perform the update
    int[]    aiParams = null;
    String[] asParams = null;
    Object[] aoParams = null;
    int resUpd = 0;

  // Name and description are written for the row found by company id and role id. If no row
  // matches, 0 rows are updated and the exception below is thrown.
  aiParams = new int[]{value.getCompanyId(),value.getRoleId()};
  asParams = new String[]{value.getRoleName(),value.getRoleDesc()};
  aoParams = null;
    String error = "Failed to execute 'updateRole' on 'GenSecRolRole'.";

  resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_ROL_ROLE_UPDATEROLE,
                                            aiParams, asParams, aoParams, error);
  
    if (resUpd==0) { throw new AustinException(error); }
    return(resUpd);
  }
}
