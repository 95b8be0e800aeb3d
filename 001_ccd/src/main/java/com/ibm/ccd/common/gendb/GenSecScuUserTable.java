/*
 * Maps the tsec_scu_user table to GenSecScuUser rows. Static initialisation fills shared maps and
 * lists with column metadata, index definitions and DDL text, which the IGenDBTable getters return
 * by key. Reads and writes go through the DB context of the AustinContext using named QueryXML
 * statements. Every query passes the singleton from inst() as its row processor: process walks the
 * ResultSet, and processRecord turns each row into a GenSecScuUser, with NULLs mapped to the
 * *_DEFAULT_VALUE fields. New user ids come from getSequence, which hands out values from a block
 * fetched from the database and held in static fields under the class lock.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.UpdateSequenceBatchSize;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One class serves two roles: as IGenDBTable it reports schema metadata from the static
 * collections below, and through the single instance from inst() it acts as the IRsProcessor that
 * converts query results into GenSecScuUser objects.
 */
public class GenSecScuUserTable implements
    com.ibm.ccd.common.db.IRsProcessor,
    com.ibm.ccd.common.db.IGenDBTable
{
  private static Logger logger = Logger.getLogger(GenSecScuUserTable.class.getName());
  //  class for TABLE META DATA
  public static HashMap indexes = new HashMap();
  /**
   * Holds the index names in declaration order, primary key first. The same names key the indexes
   * and indexInfo maps, so all three must be changed together when an index is added or renamed.
   */
  public static ArrayList indexList = new ArrayList();
  /**
   * Holds one map per column with NAME, TYPE and LENGTH keys, in the same order as the create
   * statement and the ResultSet positions that processRecord reads. LENGTH is an empty string for
   * the two char columns.
   */
  public static ArrayList tableColumns = new ArrayList();
  /**
   * Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT texts, which getDropSql, getCreateSql and
   * getSynonymSql read back by key.
   */
  public static HashMap tableInfo = new HashMap();
  /**
   * Keyed by upper-case index name. Each value is a map with TYPE, DROP_STMT and CREATE_STMT, read
   * by getIndexType, isIndexUnique, getIndexDropSql and getIndexCreateSql.
   */
  public static HashMap indexInfo = new HashMap();
  /**
   * Runs once at class load and fills every shared collection. Nothing else in the class writes to
   * them, but they are public and mutable, so any caller can.
   */
  static
  {
    HashMap indexStructure = new HashMap();
    indexStructure.put("TYPE", "PRIMARY_KEY");
    indexStructure.put("DROP_STMT", "alter table tsec_scu_user drop \n" +
      "     constraint scu_0_pk;");
    indexStructure.put("CREATE_STMT", "alter table tsec_scu_user add \n" +
      "     constraint scu_0_pk\n" +
      "         primary key (scu_user_id);");
    indexInfo.put("SCU_0_PK", indexStructure);
    // A fresh map is needed for each index; reusing the first one would overwrite the primary
    // key's entries, which indexInfo still refers to.
    indexStructure = new HashMap();
    indexStructure.put("TYPE", "UNIQUE_KEY");
    indexStructure.put("DROP_STMT", "alter table tsec_scu_user drop \n" +
      "     constraint scu_1_uk;");
    indexStructure.put("CREATE_STMT", "alter table tsec_scu_user add \n" +
      "     constraint scu_1_uk\n" +
      "         unique (scu_username, scu_company_id);");
    indexInfo.put("SCU_1_UK", indexStructure);
    // Each column gets its own new map before it is appended, because the list stores a reference
    // to the map rather than a copy of it.
    HashMap info;
    info = new HashMap();
    info.put("NAME", "scu_user_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "scu_active");
    info.put("TYPE", "char");
    info.put("LENGTH", "");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "scu_username");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "400");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "scu_password");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "32");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "scu_first_name");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "100");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "scu_last_name");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "100");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "scu_company_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "scu_user_phone");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "20");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "scu_user_address");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "200");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "scu_user_email");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "100");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "scu_user_title");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "40");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "scu_user_fax");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "20");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "scu_log_flag");
    info.put("TYPE", "number");
    info.put("LENGTH", "9,0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "scu_ldap_flag");
    info.put("TYPE", "char");
    info.put("LENGTH", "");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "scu_notify_email");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "40");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "scu_ldap_entry_dn");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "750");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "scu_ldap_svr_url");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "800");
    tableColumns.add(info);
     // Uses cascade constraints, so dropping the table also drops foreign-key constraints in other
     // tables that refer to it.
     tableInfo.put("DROP_STMT", "\n drop table tsec_scu_user cascade constraints;");
     // The text ends with a {0} placeholder after the closing parenthesis and is returned with it
     // unreplaced. Both constraints are declared inline here and also in indexInfo, so the table
     // can be created with them, or they can be dropped and re-added on their own through the
     // index SQL getters.
     tableInfo.put("CREATE_STMT",
 "\n create table tsec_scu_user\n" +
 " ( \n" +
 "     scu_user_id                   number(9, 0) not null,\n" +
 "     scu_active                    char,\n" +
 "     scu_username                  varchar2(400) not null,\n" +
 "     scu_password                  varchar2(32),\n" +
 "     scu_first_name                varchar2(100),\n" +
 "     scu_last_name                 varchar2(100),\n" +
 "     scu_company_id                number(9, 0) not null,\n" +
 "     scu_user_phone                varchar2(20),\n" +
 "     scu_user_address              varchar2(200),\n" +
 "     scu_user_email                varchar2(100),\n" +
 "     scu_user_title                varchar2(40),\n" +
 "     scu_user_fax                  varchar2(20),\n" +
 "     scu_log_flag                  number(9,0),\n" +
 "     scu_ldap_flag                 char,\n" +
 "     scu_notify_email              varchar2(40),\n" +
 "     scu_ldap_entry_dn             varchar2(750),\n" +
 "     scu_ldap_svr_url              varchar2(800),\n" +
 "     constraint scu_0_pk\n" +
 "         primary key (scu_user_id),\n" +
 "     constraint scu_1_uk\n" +
 "         unique (scu_username, scu_company_id)\n" +
 " ) {0};\n \n ");
     // One string carries two statements: it drops the synonym scu and then creates it again over
     // tsec_scu_user.
     tableInfo.put("SYNONYM_STMT",
 "\n drop synonym scu;\n" +
 " create synonym scu for tsec_scu_user;\n \n ");
    // Builds the upper-case column list for each index, in key order, for getIndexColumns;
    // SCU_1_UK spans SCU_USERNAME followed by SCU_COMPANY_ID.
    ArrayList indexColumns;
    indexColumns = new ArrayList();
    indexColumns.add("SCU_USER_ID");
    indexes.put("SCU_0_PK", indexColumns);
    indexList.add("SCU_0_PK");
    indexColumns = new ArrayList();
    indexColumns.add("SCU_USERNAME");
    indexColumns.add("SCU_COMPANY_ID");
    indexes.put("SCU_1_UK", indexColumns);
    indexList.add("SCU_1_UK");
  }
   /**
    * Returns the name in lower case, while the index names held in indexList and the maps are
    * upper case.
    */
   public String getTableName()
  {
    return "tsec_scu_user";
  }
  /**
   * Returns the shared static list itself, so a caller that changes it changes the metadata seen
   * by every later caller.
   */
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
   * The lookup matches the key exactly: "SCU_0_PK" gives "PRIMARY_KEY", while "scu_0_pk" or an
   * unknown name gives null.
   */
  public String getIndexType(String indexName)
  {
    HashMap indexStructure;
    indexStructure = (HashMap) indexInfo.get(indexName);
    if(null != indexStructure)
    {
      return (String) indexStructure.get("TYPE");
    }
    else
    {
      return null;
    }
  }

  /**
   * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. For this table SCU_1_UK yields true and
   * SCU_0_PK yields false, because PRIMARY_KEY is not in the test. An unknown name also yields
   * false, since its null type matches neither string.
   */
  public boolean isIndexUnique(String indexName)
  {
    String type;
    type = getIndexType(indexName);
    if(("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)))
    {
        return true;
    }
    else
    {
        return false;
    }
  }

  /**
   * Goes through getIndexes rather than reading the field directly, so an override of getIndexes
   * changes this result too. An unknown name gives null, not an empty list.
   */
  public ArrayList getIndexColumns(String indexName)
  {
    return (ArrayList) getIndexes().get(indexName);
  }

  /**
   * The null check only matters if the public tableInfo field is reassigned, since the static
   * initialiser always sets it; a missing key also gives null.
   */
  public String getDropSql()
  {
    if(null != tableInfo)
    {
      return (String) tableInfo.get("DROP_STMT");
    }
    else
    {
      return null;
    }
  }

  /**
   * Returns the create text with its {0} placeholder still in place.
   */
  public String getCreateSql()
  {
    if(null != tableInfo)
    {
      return (String) tableInfo.get("CREATE_STMT");
    }
    else
    {
      return null;
    }
  }
  /**
   * Returns the combined drop-and-create synonym text as a single string.
   */
  public String getSynonymSql()
  {
    if(null != tableInfo)
    {
      return (String) tableInfo.get("SYNONYM_STMT");
    }
    else
    {
      return null;
    }
  }

  /**
   * Follows the same lookup rules as getIndexType: an exact upper-case name is needed, and an
   * absent name gives null.
   */
  public String getIndexDropSql(String indexName)
  {
    HashMap indexStructure;
    indexStructure = (HashMap) indexInfo.get(indexName);
    if(null != indexStructure)
    {
      return (String) indexStructure.get("DROP_STMT");
    }
    else
    {
      return null;
    }
  }

  public String getIndexCreateSql(String indexName)
  {
    HashMap indexStructure;
    indexStructure = (HashMap) indexInfo.get(indexName);
    if(null != indexStructure)
    {
      return (String) indexStructure.get("CREATE_STMT");
    }
    else
    {
      return null;
    }
  }

  // class for SEQUENCE
  final static int UNSET_OWN_CURRENT_VALUE = -1;
  /**
   * Holds the last id handed out by getSequence. It starts at -1, the same as
   * m_lastAllocatedValue, so the first call finds the two equal and fetches a block.
   */
  private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
  /**
   * Holds the highest id of the current block; when m_currentValue reaches it, the block is used
   * up. The field is package-private, so other classes in the package can reset it.
   */
  static int m_lastAllocatedValue = -1;
  /**
   * The step between ids, used both inside a block and when getNextBatchFromDB derives the bounds
   * of a block.
   */
  final static int SEQUENCE_INCREMENT = 1;
  /**
   * Supplies the element type for toArray in process, which is what lets callers cast the returned
   * Object to GenSecScuUser[].
   */
  private Object[] _arrayTypeObj = GenSecScuUser.EMPTY_ARRAY;
  /**
   * Created during class initialisation and shared by every caller. The instance keeps no
   * per-query state, because process holds its results in local variables.
   */
  private static GenSecScuUserTable _inst = new GenSecScuUserTable();
  /**
   * These defaults replace SQL NULL in processRecord: -1 for number columns and an empty string
   * for text columns. They are public and not final, so reassigning one changes how every later
   * row is read.
   */
  public static int USER_ID_DEFAULT_VALUE = -1;
   public static String ACTIVE_DEFAULT_VALUE = "";
   public static String USERNAME_DEFAULT_VALUE = "";
   public static String PASSWORD_DEFAULT_VALUE = "";
   public static String FIRST_NAME_DEFAULT_VALUE = "";
   public static String LAST_NAME_DEFAULT_VALUE = "";
   public static int COMPANY_ID_DEFAULT_VALUE = -1;
   public static String USER_PHONE_DEFAULT_VALUE = "";
   public static String USER_ADDRESS_DEFAULT_VALUE = "";
   public static String USER_EMAIL_DEFAULT_VALUE = "";
   public static String USER_TITLE_DEFAULT_VALUE = "";
   public static String USER_FAX_DEFAULT_VALUE = "";
   public static int LOG_FLAG_DEFAULT_VALUE = -1;
   public static String LDAP_FLAG_DEFAULT_VALUE = "";
   public static String NOTIFY_EMAIL_DEFAULT_VALUE = "";
   public static String LDAP_ENTRY_DN_DEFAULT_VALUE = "";
   public static String LDAP_SVR_URL_DEFAULT_VALUE = "";

  /**
   * Returns the shared processor that each query in this class hands to execute.
   */
  public static IRsProcessor inst()
  {
    return _inst;
  }

  //  BEGIN RS PROCESSOR METHODS

  /** @see IRsProcessor#process
   */
  public Object process(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
  {
    ArrayList results = new ArrayList();
    int i = 0;
    Object res;
    Object o;
    // One perf-log iteration brackets both the row loop and the conversion to an array, under a
    // single label.
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while (rs.next())
    {
      i++;
      o = processRecord(ctx, rs);
      // A null record would be skipped, leaving the array shorter than the row count, but
      // processRecord as written always returns a new object.
      if (o != null)
      {
        results.add(o);
      }
    }
    // An empty ResultSet still produces an array rather than null, so callers can read its length
    // without a null check.
    res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }
  /**
   * Process a ResultSet row. Returns a GenSecScuUser
   * by default.
   */
  public static GenSecScuUser processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
  {
    int intVal;
    String strVal;
    // Reads columns by position 1 to 17 in tableColumns order, so any query run through this
    // processor must select them in that order. For number columns, getInt returns 0 for SQL NULL,
    // so wasNull is checked only when the value read is 0. A stored 0 stays 0, a NULL company id
    // becomes COMPANY_ID_DEFAULT_VALUE (-1), and a stored 42 is kept without a wasNull call. Text
    // NULLs become the empty-string defaults.
    GenSecScuUser rowValue = new GenSecScuUser(
       ((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal) : intVal),
  ((strVal = rs.getString(2)) == null ? ACTIVE_DEFAULT_VALUE : strVal),
  ((strVal = rs.getString(3)) == null ? USERNAME_DEFAULT_VALUE : strVal),
  ((strVal = rs.getString(4)) == null ? PASSWORD_DEFAULT_VALUE : strVal),
  ((strVal = rs.getString(5)) == null ? FIRST_NAME_DEFAULT_VALUE : strVal),
  ((strVal = rs.getString(6)) == null ? LAST_NAME_DEFAULT_VALUE : strVal),
  ((intVal = rs.getInt(7)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal),
  ((strVal = rs.getString(8)) == null ? USER_PHONE_DEFAULT_VALUE : strVal),
  ((strVal = rs.getString(9)) == null ? USER_ADDRESS_DEFAULT_VALUE : strVal),
  ((strVal = rs.getString(10)) == null ? USER_EMAIL_DEFAULT_VALUE : strVal),
  ((strVal = rs.getString(11)) == null ? USER_TITLE_DEFAULT_VALUE : strVal),
  ((strVal = rs.getString(12)) == null ? USER_FAX_DEFAULT_VALUE : strVal),
  ((intVal = rs.getInt(13)) == 0 ? (rs.wasNull() ? LOG_FLAG_DEFAULT_VALUE : intVal) : intVal),
  ((strVal = rs.getString(14)) == null ? LDAP_FLAG_DEFAULT_VALUE : strVal),
  ((strVal = rs.getString(15)) == null ? NOTIFY_EMAIL_DEFAULT_VALUE : strVal),
  ((strVal = rs.getString(16)) == null ? LDAP_ENTRY_DN_DEFAULT_VALUE : strVal),
  ((strVal = rs.getString(17)) == null ? LDAP_SVR_URL_DEFAULT_VALUE : strVal));

    return rowValue;
  }

  //BEGIN QUERY OPERATIONS
/**
 * Execute a dynamic query.
 */
 public static GenSecScuUser[]  execDynQuery(AustinContext ctx, String query)  throws AustinException
 {
   // The query text runs as given. Its select list must follow the column order processRecord
   // expects, and the cast relies on process building its array from _arrayTypeObj.
   return (GenSecScuUser[])ctx.getDBContext().newQuery(query).execute(inst());
 }
//BEGIN OPERATION METHODS
/**
 * Insert a GenSecScuUser object into the tsec_scu_user table.
 * This method should only be used if all the column values are set (i.e. not the default values).
 * Otherwise the insert would fail due to the constraints.
 * The userId of the value is ignored; a new one is allocated by calling GenSecScuUserTable.getSequence.
 */
 public static int insert(AustinContext ctx, GenSecScuUser argVal)  throws AustinException
  {
    GenSecScuUser value;
    value = argVal;
    String error = "Failed to insert 'GenSecScuUser' object.";
    // getSequence runs while this array is built, before any update, so an id is used up even when
    // the insert then fails. Int values and text values travel in separate arrays, and each array
    // keeps the same order as in insertAll.
    int aiParams[]=  {
      GenSecScuUserTable.getSequence(ctx) ,
      value.getCompanyId() ,
      value.getLogFlag() ,
    };
    String asParams[] = {
      value.getActive() ,
      value.getUsername() ,
      value.getPassword() ,
      value.getFirstName() ,
      value.getLastName() ,
      value.getUserPhone() ,
      value.getUserAddress() ,
      value.getUserEmail() ,
      value.getUserTitle() ,
      value.getUserFax() ,
      value.getLdapFlag() ,
      value.getNotifyEmail() ,
      value.getLdapEntryDn() ,
      value.getLdapSvrUrl() ,
    };
    Object aoParams[] = null;
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_INSERT,aiParams,asParams,aoParams,error);
    // A row count of zero is treated as failure and reported with the error text above.
    if (resUpd == 0)
    {
        throw new AustinException(error);
    }
    return resUpd;
  }

 /**
 * Insert a GenSecScuUser object into the tsec_scu_user table.
 * Use this method only if all the column values have been set. Otherwise constraints may fail.
 * The userId of the value is used as is; it can be allocated by calling GenSecScuUserTable.getSequence.
 */
 public static int  insertAll(AustinContext ctx, GenSecScuUser argVal)  throws AustinException
  {
    String error = "Failed to insert 'GenSecScuUser' object using insertAll().";
    GenSecScuUser value;
    value = argVal;
    // Unlike insert, this binds the caller's userId directly, so reusing an existing id would
    // violate the SCU_0_PK primary key.
    int aiParams[]=  {
     value.getUserId() ,
     value.getCompanyId() ,
      value.getLogFlag() ,
    };
    String asParams[] = {
       value.getActive() ,
       value.getUsername() ,
       value.getPassword() ,
       value.getFirstName() ,
       value.getLastName() ,
       value.getUserPhone() ,
       value.getUserAddress() ,
       value.getUserEmail() ,
       value.getUserTitle() ,
       value.getUserFax() ,
       value.getLdapFlag() ,
       value.getNotifyEmail() ,
       value.getLdapEntryDn() ,
       value.getLdapSvrUrl() ,
    };
    Object aoParams[] = null;
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_INSERTALL,aiParams,asParams,aoParams,error);
    if (resUpd == 0)
    {
        throw new AustinException(error);
    }
    return resUpd;
  }

 /**
 * Use this method if the user id is unknown. It will allocate a user id for you.
 * Note: a block of sequence values is fetched from the database. Once
 * a block is consumed, the next block is fetched.
 * It is cached locally.
 */
  public synchronized static int getSequence(AustinContext ctx)
  {
    // Example with a batch size of 20: the first call finds both fields at -1 and fetches a block.
    // If the database returns 100, this call returns 101, the next nineteen calls return 102 to
    // 120, and the call after 120 fetches again. Synchronizing on the class stops two threads in
    // this JVM from receiving the same id or fetching overlapping blocks.
    if (m_currentValue == m_lastAllocatedValue)
    {
      return getNextBatchFromDB(ctx);
    }
    m_currentValue += SEQUENCE_INCREMENT;
    return m_currentValue;
  }


  private static int getNextBatchFromDB(AustinContext ctx)
  {
    String error = "Failed to get sequence for 'GenCtgItmItem'";
    int previousLastAllocatedValue;
    IQuery q;
    int[] res;
    try
    {
      // Runs a named statement with no parameters and reads its result as a one-dimensional int
      // array through Int1DProcessor.
      q = ctx.getDBContext().newQuery(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_GETSEQUENCE,null, null);
      q.setErrMsg(error);
      res = (int []) q.execute(
          com.ibm.ccd.common.db.Int1DProcessor.inst());
      // Any result other than exactly one value is a failure. Both fields are assigned only after
      // this check, so after a failure they stay equal and the next getSequence call tries the
      // database again.
      if (res.length != 1)
      {
        throw new AustinException(error);
      }
      previousLastAllocatedValue = res[0];
      // The block starts one step past the returned value and spans getSequenceBatchSize() ids:
      // with 100 returned and a size of 20, current is 101 and last is 101 + 19 = 120. With a size
      // of 1 the two are equal, so every getSequence call goes back to the database.
      m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
      m_lastAllocatedValue =  m_currentValue +
          (UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT;
      return m_currentValue;
    }
    catch (Exception ae)
    {
       // Every failure, including a database error or a wrong result length, reaches the caller as
       // an AustinException that carries the cause and its message; getSequence declares no throws
       // clause for it.
       throw new AustinException("Error!!! Could not get the next sequence value. " +
                            ae.getMessage(),
                                 ae);
    }
  }
//BEGIN DELETE METHODS

/**
 * Delete the record with primary key value userId from tsec_scu_user table.
 */
  public static int delById(AustinContext ctx, int userId)  throws AustinException
  {
    // Zero matched rows is not an error here: the count is returned as is, whereas the insert and
    // update methods throw on zero.
    int aiParams[]=  {
      userId ,
    };
    String asParams[] = null;
    Object aoParams[] = null;
    String error = "Failed to execute 'delById' on 'GenSecScuUser'.";
    int resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_DELBYID,aiParams,asParams,aoParams,error);
    return resUpd;
  }


/**
 * Delete records from tsec_scu_user table by company id companyId and user id userId.
 */
  public static int delByIdCompany(AustinContext ctx, int companyId,int userId)  throws AustinException
  {
    // Binds the company id first and the user id second, matching the order of the method
    // parameters. As with delById, a count of zero is returned without an exception.
    int aiParams[]=  {
      companyId ,userId
    };
    String asParams[] = null;
    Object aoParams[] = null;
    String error = "Failed to execute 'delByIdCompany' on 'GenSecScuUser'.";
    int resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_DELBYIDCOMPANY,aiParams,asParams,aoParams,error);
    return resUpd;
  }

//BEGIN GET BY METHODS


/**
 * Get all records.
 */
  public static GenSecScuUser[] getAll(AustinContext ctx)  throws AustinException
  {
    int aiParams[]=  null;
    String asParams[] = null;
    Object aoParams[] = null;
    String error = "Failed to execute 'getAll' on 'GenSecScuUser'.";
    // No values are bound, so the array holds every row the named statement selects.
    IQuery q = ctx.getDBContext().newQuery(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_GETALL,aiParams,asParams,aoParams);
    q.setErrMsg(error);
    GenSecScuUser[] res = (GenSecScuUser[]) q.execute(GenSecScuUserTable.inst());
    return res;
  }


/**
 * Get records by Keys.
 */
  public static GenSecScuUser[] getByCompanyOrderedLastName(AustinContext ctx, int companyId)  throws AustinException
  {
    // The company id is the only bound value; a company with no users gives an empty array rather
    // than null.
    int aiParams[]=  {
      companyId ,
    };
    String asParams[] = null;
    Object aoParams[] = null;
    String error = "Failed to execute 'getByCompanyOrderedLastName' on 'GenSecScuUser'.";
    IQuery q = ctx.getDBContext().newQuery(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_GETBYCOMPANYORDEREDLASTNAME,aiParams,asParams,aoParams);
    q.setErrMsg(error);
    GenSecScuUser[] res = (GenSecScuUser[]) q.execute(GenSecScuUserTable.inst());
    return res;
  }

/**
 * Get user details by company id ordered by username.
 */
  public static GenSecScuUser[] getByCompanyOrderedUsername(AustinContext ctx, int companyId)  throws AustinException
  {
    // Same binding and result shape as getByCompanyOrderedLastName; only the named statement
    // differs.
    int aiParams[]=  {
      companyId ,
    };
    String asParams[] = null;
    Object aoParams[] = null;
    String error = "Failed to execute 'getByCompanyOrderedUsername' on 'GenSecScuUser'.";
    IQuery q = ctx.getDBContext().newQuery(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_GETBYCOMPANYORDEREDUSERNAME,aiParams,asParams,aoParams);
    q.setErrMsg(error);
    GenSecScuUser[] res = (GenSecScuUser[]) q.execute(GenSecScuUserTable.inst());
    return res;
  }
/**
 * Get records by Keys.
 */
  public static GenSecScuUser[] getByCompanyOrderedFirstNameAndLastName(AustinContext ctx, int companyId)  throws AustinException
  {
    // Binds only the company id, like the two methods above; only the named statement differs.
    int aiParams[]=  {
      companyId ,
    };
    String asParams[] = null;
    Object aoParams[] = null;
    String error = "Failed to execute 'getByCompanyOrderedFirstNameAndLastName' on 'GenSecScuUser'.";
    IQuery q = ctx.getDBContext().newQuery(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_GETBYCOMPANYORDEREDFIRSTNAMEANDLASTNAME,aiParams,asParams,aoParams);
    q.setErrMsg(error);
    GenSecScuUser[] res = (GenSecScuUser[]) q.execute(GenSecScuUserTable.inst());
    return res;
  }

/**
 * Get records by Keys.
 */
  public static GenSecScuUser getById(AustinContext ctx, int userId)  throws AustinException
  {
    int aiParams[]=  {
      userId ,
    };
    String asParams[] = null;
    Object aoParams[] = null;
    String error = "Failed to execute 'getById' on 'GenSecScuUser'.";
    IQuery q = ctx.getDBContext().newQuery(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_GETBYID,aiParams,asParams,aoParams);
    q.setErrMsg(error);
    GenSecScuUser[] res = (GenSecScuUser[]) q.execute(GenSecScuUserTable.inst());
    // More than one row for a single user id is reported as an error, and zero rows give null
    // rather than an exception.
    if(res.length > 1)
    {
      throw new AustinException("Too many values returned by GenSecScuUser.getById(...).");
    }
    else if (res.length == 1 )
    {
      return res[0];
    }
    return null;
  }


/**
 * Get records by Keys.
 */
  public static GenSecScuUser getByUsername(AustinContext ctx, String username)  throws AustinException
  {
    // Only the username is bound, with no company id. SCU_1_UK makes a username unique only within
    // one company, so the same username under two companies makes this method throw.
    int aiParams[]=  null;
    String asParams[] = {
      username ,
    };
    Object aoParams[] = null;
    String error = "Failed to execute 'getByUsername' on 'GenSecScuUser'.";
    IQuery q = ctx.getDBContext().newQuery(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_GETBYUSERNAME,aiParams,asParams,aoParams);
    q.setErrMsg(error);
    GenSecScuUser[] res = (GenSecScuUser[]) q.execute(GenSecScuUserTable.inst());
    if(res.length > 1)
    {
      throw new AustinException("Too many values returned by GenSecScuUser.getByUsername(...).");
    }
    else if (res.length == 1 )
    {
      return res[0];
    }
    return null;
  }

/**
 * Get records by username and company id.
 */
  public static GenSecScuUser getByUserCompany(AustinContext ctx, String username, int companyId)  throws AustinException
  {
    // The company id goes in the int array and the username in the string array. Together they
    // form the SCU_1_UK key, so at most one row is expected.
    int aiParams[]=  {
      companyId ,
    };
    String asParams[] = {
      username ,
    };
    Object aoParams[] = null;
    String error = "Failed to execute 'getByUserCompany' on 'GenSecScuUser'.";
    IQuery q = ctx.getDBContext().newQuery(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_GETBYUSERCOMPANY,aiParams,asParams,aoParams);
    q.setErrMsg(error);
    GenSecScuUser[] res = (GenSecScuUser[]) q.execute(GenSecScuUserTable.inst());
    if(res.length > 1)
    {
      throw new AustinException("Too many values returned by GenSecScuUser.getByUserCompany(...).");
    }
    else if (res.length == 1 )
    {
      return res[0];
    }
    return null;
  }

//BEGIN UPDATE METHODS

/**
 * Updates password for user id userId.
 */
  public static int resetPasswd(AustinContext ctx, GenSecScuUser value)  throws AustinException
  {
    // Binds the user id and the password held in value, exactly as updPasswd does, but through a
    // separate named statement. The value is passed as held, with no change made here.
    int aiParams[]=  {
          value.getUserId() ,
    };
    String asParams[] = {
            value.getPassword() ,
    };
    Object aoParams[] = null;
    String error = "Failed to execute 'resetPasswd' on 'GenSecScuUser'.";
    int resUpd = 0;
    //check update succeeded
    resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_RESETPASSWD,aiParams,asParams,aoParams,error);
    // A user id that matches no row gives a count of 0 and therefore an exception.
    if (resUpd == 0)
    {
        throw new AustinException(error);
    }
    return resUpd;
  }

/**
 * Sets activity logging for user id.
 */
  public static int setActivityLogging(AustinContext ctx, GenSecScuUser value)  throws AustinException
  {
    // The log flag is bound before the user id here, the reverse of the other single-user updates,
    // which put the user id first.
    int aiParams[]=  {
          value.getLogFlag() ,
          value.getUserId() ,
    };
    String asParams[] = null;
    Object aoParams[] = null;
    String error = "Failed to execute 'setActivityLogging' on 'GenSecScuUser'.";
    int resUpd = 0;
    //check update succeeded
    resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_SETACTIVITYLOGGING,aiParams,asParams,aoParams,error);
    if (resUpd == 0)
    {
        throw new AustinException(error);
    }
    return resUpd;
  }
/**
 * Sets activity logging flag for all users.
 */
  public static int setActivityLoggingForAll(AustinContext ctx, GenSecScuUser value)  throws AustinException
  {
    // Reads only the log flag from value and ignores its other fields. An empty table updates zero
    // rows, so this method throws.
    int aiParams[]=  {
          value.getLogFlag() ,
    };
    String asParams[] = null;
    Object aoParams[] = null;
    String error = "Failed to execute 'setActivityLoggingForAll' on 'GenSecScuUser'.";
    int resUpd = 0;
    //check update succeeded
    resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_SETACTIVITYLOGGINGFORALL,aiParams,asParams,aoParams,error);
    if (resUpd == 0)
    {
        throw new AustinException(error);
    }
    return resUpd;
  }

/**
 * Sets activity logging for the all the users belonging to a specific company.
 */
  public static int setActivityLoggingForCompany(AustinContext ctx, GenSecScuUser value)  throws AustinException
  {
    // Binds the log flag, then the company id. A company with no users updates zero rows, so this
    // method throws.
    int aiParams[]=  {
          value.getLogFlag() ,
          value.getCompanyId() ,
    };
    String asParams[] = null;
    Object aoParams[] = null;
    String error = "Failed to execute 'setActivityLoggingForCompany' on 'GenSecScuUser'.";
    int resUpd = 0;
    //check update succeeded
    resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_SETACTIVITYLOGGINGFORCOMPANY,aiParams,asParams,aoParams,error);
    if (resUpd == 0)
    {
        throw new AustinException(error);
    }
    return resUpd;
  }
/**
 * Update user password.
 */
  public static int updPasswd(AustinContext ctx, GenSecScuUser value)  throws AustinException
  {
    // Binds the user id and getPassword() from value; updating zero rows throws.
    int aiParams[]=  {
          value.getUserId() ,
    };
    String asParams[] = {
            value.getPassword() ,
    };
    Object aoParams[] = null;
    String error = "Failed to execute 'updPasswd' on 'GenSecScuUser'.";
    int resUpd = 0;
    //check update succeeded
    resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_UPDPASSWD,aiParams,asParams,aoParams,error);
    if (resUpd == 0)
    {
        throw new AustinException(error);
    }
    return resUpd;
  }


/**
 * Updates the active flag for the specified userid.
 */
  public static int updActive(AustinContext ctx, GenSecScuUser value)  throws AustinException
  {
    // Reads only the user id and getActive() from value; an unknown user id throws.
    int aiParams[]=  {
          value.getUserId() ,
    };
    String asParams[] = {
            value.getActive() ,
    };
    Object aoParams[] = null;
    String error = "Failed to execute 'updActive' on 'GenSecScuUser'.";
    int resUpd = 0;
    //check update succeeded
    resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_UPDACTIVE,aiParams,asParams,aoParams,error);
    if (resUpd == 0)
    {
        throw new AustinException(error);
    }
    return resUpd;
  }

/**
 * Update the LDAP flag for the specified user id.
 */
  public static int updLdapEnabled(AustinContext ctx, GenSecScuUser value)  throws AustinException
  {
    // Reads only the user id and getLdapFlag() from value; updating zero rows throws.
    int aiParams[]=  {
          value.getUserId() ,
    };
    String asParams[] = {
            value.getLdapFlag() ,
    };
    Object aoParams[] = null;
    String error = "Failed to execute 'updLdapEnabled' on 'GenSecScuUser'.";
    int resUpd = 0;
    //check update succeeded
    resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_UPDLDAPENABLED,aiParams,asParams,aoParams,error);
    if (resUpd == 0)
    {
        throw new AustinException(error);
    }
    return resUpd;
  }

/**
* Update Ldap phone for the specified user id.
*/
 public static int updLdapPhone(AustinContext ctx, GenSecScuUser value)  throws AustinException
 {
   // Passes the user id and getUserPhone() to the named statement; no other field of value is
   // read.
   int aiParams[]=  {
         value.getUserId() ,
   };
   String asParams[] = {
           value.getUserPhone() ,
   };
   Object aoParams[] = null;
   String error = "Failed to execute 'updLdapPhone' on 'GenSecScuUser'.";
   int resUpd = 0;
   //check update succeeded
   resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_UPDLDAPPHONE,aiParams,asParams,aoParams,error);
   if (resUpd == 0)
   {
       throw new AustinException(error);
   }
   return resUpd;
 }

 /**
 * Update Ldap fax for the specified user id.
 */
  public static int updLdapFax(AustinContext ctx, GenSecScuUser value)  throws AustinException
  {
    // Passes the user id and getUserFax(); a count of zero raises the error above.
    int aiParams[]=  {
          value.getUserId() ,
    };
    String asParams[] = {
            value.getUserFax() ,
    };
    Object aoParams[] = null;
    String error = "Failed to execute 'updLdapFax' on 'GenSecScuUser'.";
    int resUpd = 0;
    //check update succeeded
    resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_UPDLDAPFAX,aiParams,asParams,aoParams,error);
    if (resUpd == 0)
    {
        throw new AustinException(error);
    }
    return resUpd;
  }

/**
* Update Ldap address for the specified user id.
*/
 public static int updLdapAddress(AustinContext ctx, GenSecScuUser value)  throws AustinException
 {
   // Passes the user id and getUserAddress(); a count of zero raises the error.
   int aiParams[]=  {
         value.getUserId() ,
   };
   String asParams[] = {
           value.getUserAddress() ,
   };
   Object aoParams[] = null;
   String error = "Failed to execute 'updLdapAddress' on 'GenSecScuUser'.";
   int resUpd = 0;
   //check update succeeded
   resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_UPDLDAPADDRESS,aiParams,asParams,aoParams,error);
   if (resUpd == 0)
   {
       throw new AustinException(error);
   }
   return resUpd;
 }

 /**
* Update notify-email for the specified user id.
*/
 public static int updNotifyEmail(AustinContext ctx, GenSecScuUser value)  throws AustinException
 {
   // Passes the user id and getNotifyEmail(); updating zero rows throws.
   int aiParams[]=  {
         value.getUserId() ,
   };
   String asParams[] = {
           value.getNotifyEmail() ,
   };
   Object aoParams[] = null;
   String error = "Failed to execute 'updNotifyEmail' on 'GenSecScuUser'.";
   int resUpd = 0;
   //check update succeeded
   resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_UPDNOTIFYEMAIL,aiParams,asParams,aoParams,error);
   if (resUpd == 0)
   {
       throw new AustinException(error);
   }
   return resUpd;
 }


 /**
 * Update first-name for the specified user id.
 */
  public static int updFirstName(AustinContext ctx, GenSecScuUser value)  throws AustinException
  {
    // Passes the user id and getFirstName(); updating zero rows throws.
    int aiParams[]=  {
          value.getUserId() ,
    };
    String asParams[] = {
            value.getFirstName() ,
    };
    Object aoParams[] = null;
    String error = "Failed to execute 'updFirstName' on 'GenSecScuUser'.";
    int resUpd = 0;
    //check update succeeded
    resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_UPDFIRSTNAME,aiParams,asParams,aoParams,error);
    if (resUpd == 0)
    {
        throw new AustinException(error);
    }
    return resUpd;
  }
  /**
   * Passes the user id and getLastName() from value to its own named statement; updating zero rows
   * throws.
   */
  public static int updLastName(AustinContext ctx, GenSecScuUser value)  throws AustinException
  {
    int aiParams[]=  {
          value.getUserId() ,
    };
    String asParams[] = {
            value.getLastName() ,
    };
    Object aoParams[] = null;
    String error = "Failed to execute 'updLastName' on 'GenSecScuUser'.";
    int resUpd = 0;
    //check update succeeded
    resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_UPDLASTNAME,aiParams,asParams,aoParams,error);
    if (resUpd == 0)
    {
        throw new AustinException(error);
    }
    return resUpd;
  }

 /**
 * Update user email for the specified user id.
 */
  public static int updEmail(AustinContext ctx, GenSecScuUser value)  throws AustinException
  {
    // Passes the user id and getUserEmail(); updating zero rows throws.
    int aiParams[]=  {
          value.getUserId() ,
    };
    String asParams[] = {
            value.getUserEmail() ,
    };
    Object aoParams[] = null;
    String error = "Failed to execute 'updEmail' on 'GenSecScuUser'.";
    int resUpd = 0;
    //check update succeeded
    resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_UPDEMAIL,aiParams,asParams,aoParams,error);
    if (resUpd == 0)
    {
        throw new AustinException(error);
    }
    return resUpd;
  }


 /**
 * Update user profile for specified user id.
 */
  public static int updUsrProfile(AustinContext ctx, GenSecScuUser value)  throws AustinException
  {
    // Binds one user id and eleven strings, last name first. Password, active flag, company id,
    // log flag and notify email are not passed, so those fields of value have no effect here.
    int aiParams[]=  {
          value.getUserId() ,
    };
    String asParams[] = {
            value.getLastName() ,
            value.getFirstName() ,
            value.getUsername() ,
            value.getUserTitle() ,
            value.getUserEmail() ,
            value.getUserAddress() ,
            value.getUserPhone() ,
            value.getUserFax() ,
            value.getLdapFlag() ,
            value.getLdapEntryDn() ,
            value.getLdapSvrUrl() ,
    };
    Object aoParams[] = null;
    String error = "Failed to execute 'updUsrProfile' on 'GenSecScuUser'.";
    int resUpd = 0;
    //check update succeeded
    resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_UPDUSRPROFILE,aiParams,asParams,aoParams,error);
    if (resUpd == 0)
    {
        throw new AustinException(error);
    }
    return resUpd;
  }
/**
 * Update Entry DN set for the specified user id.
 */
  public static int updEntryDN(AustinContext ctx, GenSecScuUser value)  throws AustinException
  {
    // Passes the user id and getLdapEntryDn(); updating zero rows throws.
    int aiParams[]=  {
          value.getUserId() ,
    };
    String asParams[] = {
            value.getLdapEntryDn() ,
    };
    Object aoParams[] = null;
    String error = "Failed to execute 'updEntryDN' on 'GenSecScuUser'.";
    int resUpd = 0;
    //check update succeeded
    resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_UPDENTRYDN,aiParams,asParams,aoParams,error);
    if (resUpd == 0)
    {
        throw new AustinException(error);
    }
    return resUpd;
  }


/**
 * Update server URL for the specified user id.
 */
  public static int updServerURL(AustinContext ctx, GenSecScuUser value)  throws AustinException
  {
    // Passes the user id and getLdapSvrUrl(); updating zero rows throws.
    int aiParams[]=  {
          value.getUserId() ,
    };
    String asParams[] = {
            value.getLdapSvrUrl() ,
    };
    Object aoParams[] = null;
    String error = "Failed to execute 'updServerURL' on 'GenSecScuUser'.";
    int resUpd = 0;
    //check update succeeded
    resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_SEC_SCU_USER_UPDSERVERURL,aiParams,asParams,aoParams,error);
    if (resUpd == 0)
    {
        throw new AustinException(error);
    }
    return resUpd;
  }

}
