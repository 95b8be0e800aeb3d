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
import java.util.Date;
import java.util.HashMap;

/**
 * Class to represent database table 'tutl_jhb_jvm_heartbeat' and its associated operations.
 */
public class GenUtlJhbJvmHeartbeatTable implements IRsProcessor, IGenDBTable
{
  //begin Table Information

  /**
   * Logger for this class.
   */
  private static Logger logger
    = Logger.getLogger((GenUtlJhbJvmHeartbeatTable.tableClassCache == null ? ( tableClassCache = loadClass("com.ibm.ccd.common.gendb.GenUtlJhbJvmHeartbeatTable") ) : GenUtlJhbJvmHeartbeatTable.tableClassCache).getName());

  /**
   * HashMap of index names to their column lists.
   */
  public static HashMap indexes   = new HashMap();

  /**
   * ArrayList containing the index names.
   */
  public static ArrayList indexList   = new ArrayList();

  /**
   * ArrayList containing column information.
   */
  public static ArrayList tableColumns   = new ArrayList();

  /**
   * HashMap containing table information.
   */
  public static HashMap tableInfo   = new HashMap();

  /**
   * HashMap containing index information.
   */
  public static HashMap indexInfo   = new HashMap();


  //end Table Information

  //begin Sequence Information

  /**
   * An initialized value used before a current value has been fetched.
   */
  static final int UNSET_OWN_CURRENT_VALUE = -1;

  /**
   * The current value of the sequence.
   */
  private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

  /**
   * The last allocated sequence value.
   */
  static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;

  /**
   * The sequence increment.
   */
  static final int SEQUENCE_INCREMENT = 1;

  //end Sequence Information

  //begin Fields, Constructors, and Accessors

  /**
   * An empty array of specific types.
   */
  private Object[] _arrayTypeObj = GenUtlJhbJvmHeartbeat.EMPTY_ARRAY;

  /**
   * A single instance of this object.
   */
  private static GenUtlJhbJvmHeartbeatTable _inst = new GenUtlJhbJvmHeartbeatTable();

  /**
   * Returns the name of the table.
   */
  public String getTableName()
  {
      return "tutl_jhb_jvm_heartbeat";
  }

  /**
   * Returns column readable descriptions of the table.
   */
  public ArrayList getColumns()
  {
    return tableColumns;
  }

  /**
   * Returns map of indexes to column names.
   */
  public HashMap getIndexes()
  {
    return indexes;
  }

  /**
   * Returns list of indexes.
   */
  public ArrayList getIndexList()
  {
    return indexList;
  }

  /**
   * Returns the indexType for the given indexName.
   * @param indexName The index to get the type for.
   */
  public String getIndexType(String indexName)
  {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if ( null != indexStructure )
    {
      return (String)indexStructure.get("TYPE");
    }
    return null;
  }

  /**
   * Returns true if the given index is unique, otherwise returns false.
   * @param indexName The index in question
   */
  public boolean isIndexUnique(String indexName)
  {
    String type = getIndexType(indexName);
    // An unknown index name gives a null type, which is reported as not unique.
    return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
  }

  /**
   * Returns columns for the given index.
   * @param indexName The index name to get columns for.
   */
  public ArrayList getIndexColumns(String indexName)
  {
    // Returns null for an index name that is not registered.
    return (ArrayList)getIndexes().get(indexName);
  }

  /**
   * Returns drop table SQL.
   */
  public String getDropSql()
  {
    if ( null != tableInfo )
    {
      return (String)tableInfo.get("DROP_STMT");
    }
    return null;
  }

  /**
   * Returns create table SQL.
   */
  public String getCreateSql()
  {
    if ( null != tableInfo )
    {
      return (String)tableInfo.get("CREATE_STMT");
    }
    return null;
  }

  /**
   * Returns Synonym SQL.
   */
  public String getSynonymSql()
  {
    if ( null != tableInfo )
    {
      return (String)tableInfo.get("SYNONYM_STMT");
    }
    return null;
  }

  /**
   * Returns DROP INDEX statement.
   * @param indexName The index to drop
   */
  public String getIndexDropSql(String indexName)
  {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if ( null != indexStructure )
    {
      return (String)indexStructure.get("DROP_STMT");
    }
    return null;
  }

  /**
   * Returns CREATE INDEX statement.
   * @param indexName The index to create
   */
  public String getIndexCreateSql(String indexName)
  {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if ( null != indexStructure )
    {
      return (String)indexStructure.get("CREATE_STMT");
    }
    return null;
  }

  /**
   * Returns a single instance of this object.
   */
  public static IRsProcessor inst()
  {
      return _inst;
  }

  //end Fields, Constructors, and Accessors

  //begin RsProcessor Implementation

  /**
   * Gets and converts all rows in the ResultSet into an array, skipping null records.
   * The ResultSet is not closed by this method.
   *
   * @param ctx The current AustinContext.
   * @param rs The ResultSet to process.
   * @return The converted array of Objects.
   */
  public Object process(AustinContext ctx, ResultSet rs) throws  SQLException, AustinException
  {
      ArrayList results = new ArrayList();
      int i = 0;
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      while ( rs.next() )
      {
          // This counter is incremented but never read. Null records are skipped, so the returned
          // array can be shorter than the number of rows read.
          i++;
          Object o = processRecord(ctx, rs);
          if ( o != null ) {
              results.add(o);
          }
      }

      // Passing the empty GenUtlJhbJvmHeartbeat array makes toArray return a
      // GenUtlJhbJvmHeartbeat[]. Callers cast the result to that type, and an Object[] would fail
      // the cast. An empty result set gives a new zero-length array.
      Object res = (Object)results.toArray(this._arrayTypeObj);
      
      // endIteration is reached only if reading finishes. If rs.next or processRecord throws, the
      // perf iteration is left open.
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
      
      return res;
  }

  /**
   * Process the current row of the ResultSet into an object of this class.  This is
   * mostly used internally, but could be called directly if the cursor position of
   * the given ResultSet was known to point to a valid row on a SELECT query.
   *
   * @param ctx The current AustinContext.
   * @param rs The ResultSet that is positioned at the row to process.
   * @return The converted Object.
   * @throws SQLException Thrown if any SQL errors occur converting a field to another value.
   */
  public static GenUtlJhbJvmHeartbeat processRecord(AustinContext ctx, ResultSet rs) throws  SQLException, AustinException
  {
    String strVal;
    // Columns are read by position: 1 is jvm id, 2 is heartbeat, 3 is jvm type. The query's select
    // list must keep this order. A SQL NULL becomes the column's default value, so a null
    // heartbeat yields a null Date.
    GenUtlJhbJvmHeartbeat rowValue = new GenUtlJhbJvmHeartbeat(
        (strVal = rs.getString(1))==null?JVM_ID_DEFAULT_VALUE:strVal,
        (strVal = rs.getString(2))==null?HEARTBEAT_DEFAULT_VALUE:(ctx.getDateContext().dateFromDB(strVal+"")),
        (strVal = rs.getString(3))==null?JVM_TYPE_DEFAULT_VALUE:strVal);
    return rowValue;
  }

  //end RsProcessor Implementation

  //begin Query Methods

  /**
   * Executes a dynamic query on the table.  This allows
   * arbitrary queries on the table.
   *
   * @param ctx The current AustinContext.
   * @param query The query text.
   * @return An array of GenUtlJhbJvmHeartbeat.
   */
  public static GenUtlJhbJvmHeartbeat[] execDynQuery(AustinContext ctx, String query) throws AustinException
  {
      // The query text is executed exactly as given, with no parameters, and the result is cast
      // through inst()'s typed-array conversion.
      return (GenUtlJhbJvmHeartbeat[])ctx.getDBContext().newQuery(query).execute(inst());
  }
  //end Query Methods

  //begin Statement Methods

  /**
   * Inserts the given GenUtlJhbJvmHeartbeat into the DB.
   * @param argVal The GenUtlJhbJvmHeartbeat
   */

  public static int insert(AustinContext ctx, GenUtlJhbJvmHeartbeat argVal) throws AustinException
  {
  GenUtlJhbJvmHeartbeat value = argVal;
  String error = "Failed to insert 'GenUtlJhbJvmHeartbeat' object.";

    int[] aiParams = null;

    // The order of these values must match the placeholders in the insert statement: id, formatted
    // heartbeat, type.
    String[] asParams = new String[] {
value.getJvmId()
, ctx.getDateContext().formatJava4DBDateTime(value.getHeartbeat())
, value.getJvmType()
};

    Object[] aoParams = null;

    int resUpd = 0;


    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UTL_JHB_JVM_HEARTBEAT_INSERT, aiParams, asParams, aoParams, error);

    // An insert that affects no rows is treated as a failure, and the error text is the same one
    // passed to executeUpdate.
    if (resUpd == 0) {
      throw new AustinException(error);
    }

    return resUpd;
  }


  /**
   * Updates the heartbeat of the record with the given value's JVM id.
   * @param ctx The AustinContext passed
   * @param value The GenUtlJhbJvmHeartbeat
   */

  public static int updByJVMId(AustinContext ctx, GenUtlJhbJvmHeartbeat value) throws AustinException
  {
    int[] aiParams = null;

    // Heartbeat comes first and the JVM id second, to match the update statement's SET clause and
    // then its WHERE clause.
    String[] asParams = new String[] {
ctx.getDateContext().formatJava4DBDateTime(value.getHeartbeat())
, value.getJvmId()
};


    Object[] aoParams = null;

    String error = "Failed to execute 'updByJVMId' on 'GenUtlJhbJvmHeartbeat'.";

    int resUpd = 0;


    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UTL_JHB_JVM_HEARTBEAT_UPDBYJVMID, aiParams, asParams, aoParams, error);

    // Updating an id that has no row throws an exception. A caller that wants upsert behaviour
    // must catch this and insert instead.
    if (resUpd == 0) {
      throw new AustinException(error);
    }

    return resUpd;
  }


  /**
   * Deletes the records with the given JVM id.
   * @param ctx The AustinContext passed
   * @param jvmId The String
   */

  public static int delByJVMId(AustinContext ctx, String jvmId) throws AustinException
  {
    int[] aiParams = null;

    String[] asParams = new String[] {
jvmId
};


    Object[] aoParams = null;

    String error = "Failed to execute 'delByJVMId' on 'GenUtlJhbJvmHeartbeat'.";

    int resUpd = 0;


    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UTL_JHB_JVM_HEARTBEAT_DELBYJVMID, aiParams, asParams, aoParams, error);

    // The row count is returned without a check, so deleting an id that is not present returns 0
    // and does not throw.
    return resUpd;
  }


  /**
   * Fetches the records with the given JVM type.
   * @param ctx The AustinContext passed
   * @param jvmType The String
   * @return The result of the query
   */

  public static GenUtlJhbJvmHeartbeat[] getByJVMType(AustinContext ctx, String jvmType) throws AustinException
  {
    int[] aiParams = null;

    String[] asParams = new String[] {
jvmType
};


    Object[] aoParams = null;

    String error = "Failed to execute 'getByJVMType' on 'GenUtlJhbJvmHeartbeat'.";

    IQuery q = ctx.getDBContext().newQuery (QueryXML.GEN_UTL_JHB_JVM_HEARTBEAT_GETBYJVMTYPE, aiParams, asParams, aoParams);
    q.setErrMsg (error);
    // When no rows match, the result is an empty array, not null.
    GenUtlJhbJvmHeartbeat[] res = (GenUtlJhbJvmHeartbeat[])q.execute (inst());

    return res;
  }


  //begin XML column Default Values

  /**
   * Field jvmId default value.
   */
  public static String JVM_ID_DEFAULT_VALUE = "";

  /**
   * Field heartbeat default value.
   */
  public static Date HEARTBEAT_DEFAULT_VALUE = null;

  /**
   * Field jvmType default value.
   */
  public static String JVM_TYPE_DEFAULT_VALUE = "";

  //end XML column Default Values

  //begin Statics

  //begin Table Information

  static {
    HashMap info = null;
    //begin Table Columns
    info = new HashMap();
    info.put("NAME", "jhb_jvm_id");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "200");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "jhb_heartbeat");
    info.put("TYPE", "date");
    info.put("LENGTH", "");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "jhb_jvm_type");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "200");
    tableColumns.add(info);
    //end Table Columns

    //begin Table Information
    tableInfo.put("DROP_STMT", "\n drop table tutl_jhb_jvm_heartbeat cascade constraints;");
    // {0} is a placeholder for a storage clause that is filled in by whoever uses CREATE_STMT.
    // There is no primary key or unique constraint, so more than one row can share a jvm id.
    tableInfo.put("CREATE_STMT", "\n create table tutl_jhb_jvm_heartbeat\n ( \n     jhb_jvm_id                    varchar2(200),\n     jhb_heartbeat                 date,\n     jhb_jvm_type                  varchar2(200)\n ) {0};\n \n ");
    // The synonym is dropped before it is created, so this script fails if the synonym jhb does
    // not exist yet.
    tableInfo.put("SYNONYM_STMT", "\n drop synonym jhb;\n create synonym jhb for tutl_jhb_jvm_heartbeat;\n \n ");
    //end Table Information

    //begin Indexes
    HashMap indexStructure;
    ArrayList indexColumns;

    indexColumns = new ArrayList();
    indexStructure = new HashMap();

    // The index column name is stored in upper case, while CREATE_STMT uses lower case. Lookups
    // into indexes and indexInfo must use the upper-case index name "IUTL_JHB_0".
    indexColumns.add("JHB_JVM_ID");

    indexes.put("IUTL_JHB_0", indexColumns);
    indexList.add("IUTL_JHB_0");

    // Because the type is NON_UNIQUE_INDEX, isIndexUnique returns false for this index.
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index iutl_jhb_0;");
    indexStructure.put("CREATE_STMT", "create index iutl_jhb_0 on tutl_jhb_jvm_heartbeat (\n         jhb_jvm_id\n )\n {0};");
    indexInfo.put("IUTL_JHB_0", indexStructure);
    //end Indexes
  }

    //end Table Information

  //end Statics

    /**
     * Cached class object used to name the logger.
     */
    static Class tableClassCache;

    /**
     * Loads the named class, rethrowing a missing class as NoClassDefFoundError.
     */
    static Class loadClass(String className){

        try {

            return Class.forName(className);

        } catch (java.lang.ClassNotFoundException e) {

            // A missing class is turned into an Error, so it is not a checked exception. If this
            // happens while the static logger field is being initialised, class initialisation
            // fails.
            throw new NoClassDefFoundError(e.getMessage());

        }

    }


}
