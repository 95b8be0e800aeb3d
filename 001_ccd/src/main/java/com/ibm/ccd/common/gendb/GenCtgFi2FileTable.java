/*
 * Describes table tctg_fi2_file and reads and writes its rows as GenCtgFi2File objects. A static
 * block fills column, table and index metadata maps that the IGenDBTable getters return, including
 * drop, create and synonym SQL text. Queries run through the AustinContext DB context with the
 * shared instance as result-set processor: process walks the rows and processRecord maps each
 * row's four columns into a GenCtgFi2File. insert draws the file id from getSequence, which hands
 * out ids from a batch reserved in the database and refills it when the batch runs out, while
 * insertAll uses the id already on the object.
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
import java.util.Date;
import java.util.HashMap;

/**
 * Table definition and data access for tctg_fi2_file.
 */
public class GenCtgFi2FileTable implements IRsProcessor, IGenDBTable
{
  /**
   * Runs before the later gendbTableClass declaration gives that field any value, so it is null
   * here and loadClass fills it; that declaration has no initializer and does not reset it.
   */
  private static Logger logger = Logger.getLogger((GenCtgFi2FileTable.gendbTableClass == null ? GenCtgFi2FileTable.gendbTableClass = loadClass("com.ibm.ccd.common.gendb.GenCtgFi2FileTable") : GenCtgFi2FileTable.gendbTableClass).getName());

  /**
   * Maps an index name to its list of column names, keyed by upper-case index names; HashMap
   * lookups are case-sensitive, so lower-case names find nothing.
   */
  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();
  static final int UNSET_OWN_CURRENT_VALUE = -1;
  /**
   * m_currentValue and m_lastAllocatedValue both start at -1, so they are equal and the first
   * getSequence call goes to the database.
   */
  private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
  static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
  static final int SEQUENCE_INCREMENT = 1;


  public String getTableName()
  {
    return "tctg_fi2_file";
  }

  public ArrayList getColumns() { return tableColumns; }

  public HashMap getIndexes() { return indexes; }

  public ArrayList getIndexList() { return indexList; }

  /**
   * Returns null both for an unknown index name and for an index whose map has no TYPE entry.
   */
  public String getIndexType(String indexName) {
    HashMap indexStructure;
    String type;
  
    indexStructure = (HashMap) indexInfo.get(indexName);
    if(null != indexStructure) {
      type = (String) indexStructure.get("TYPE");
      return type;
    }
    return null;
  }

  public boolean isIndexUnique(String indexName) {
    String type;
  
    type = getIndexType(indexName);
    // Both indexes defined here are NON_UNIQUE_INDEX, so this returns false for them, and also for
    // unknown names, where the type is null.
    if("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type))
      return true;
    return false;
  }

  public ArrayList getIndexColumns(String indexName) 
  {
    return (ArrayList) getIndexes().get(indexName); 

  }

  public String getDropSql() {
    // Each of these returns the statement text stored by the static block, or null if the key is
    // absent.
    if(null != tableInfo)
      return (String) tableInfo.get("DROP_STMT");
    return null;
  }

  public String getCreateSql() {
    if(null != tableInfo)
      return (String) tableInfo.get("CREATE_STMT");
    return null;
  }

  public String getSynonymSql() {
    if(null != tableInfo)
      return (String) tableInfo.get("SYNONYM_STMT");
    return null;
  }

  public String getIndexDropSql(String indexName) {
    HashMap indexStructure;
    String sql;
  
    indexStructure = (HashMap) indexInfo.get(indexName);
    if(null != indexStructure) {
      sql = (String) indexStructure.get("DROP_STMT");
      return sql;
    }
    return null;
  }

  public String getIndexCreateSql(String indexName) {
    HashMap indexStructure;
    String sql;
  
    indexStructure = (HashMap) indexInfo.get(indexName);
    if(null != indexStructure) {
      sql = (String) indexStructure.get("CREATE_STMT");
      return sql;
    }
    return null;
  }

  static {
    HashMap info = null;

    info = new HashMap();
    info.put("NAME", "fi2_file_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "fi2_company_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "fi2_date_created");
    info.put("TYPE", "date");
    info.put("LENGTH", "");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "fi2_type");
    info.put("TYPE", "char");
    info.put("LENGTH", "");
    tableColumns.add(info);
    tableInfo.put("DROP_STMT", "\n drop table tctg_fi2_file cascade constraints;");
    // The create statements keep a literal {0} token before the closing semicolon; getCreateSql
    // and getIndexCreateSql return that token unfilled.
    tableInfo.put("CREATE_STMT", "\n create table tctg_fi2_file\n ( \n     fi2_file_id                   number(9, 0),\n     fi2_company_id                number(9, 0),\n     fi2_date_created              date,\n     fi2_type                      char\n ) {0};\n \n ");
    tableInfo.put("SYNONYM_STMT", "\n drop synonym fi2;\n create synonym fi2 for tctg_fi2_file;\n \n ");
    ArrayList indexColumns = null;

    HashMap indexStructure = null;

    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add("FI2_FILE_ID");
    indexColumns.add("FI2_COMPANY_ID");
    // indexes and indexList are filled in the same order, so indexList yields ICTG_FI2_0 then
    // ICTG_FI2_1, while the HashMap keeps no order.
    indexes.put("ICTG_FI2_0", indexColumns);
    indexList.add("ICTG_FI2_0");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index ictg_fi2_0;");
    indexStructure.put("CREATE_STMT", "create index ictg_fi2_0 on tctg_fi2_file (\n         fi2_file_id,\n         fi2_company_id\n )\n {0};");
    indexInfo.put("ICTG_FI2_0", indexStructure);

    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add("FI2_COMPANY_ID");
    indexes.put("ICTG_FI2_1", indexColumns);
    indexList.add("ICTG_FI2_1");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index ictg_fi2_1;");
    indexStructure.put("CREATE_STMT", "create index ictg_fi2_1 on tctg_fi2_file (\n         fi2_company_id\n )\n {0};");
    indexInfo.put("ICTG_FI2_1", indexStructure);
  }

  /**
   * Zero-length typed array handed to toArray, which makes the result a GenCtgFi2File[] rather
   * than Object[]; execDynQuery and the query methods rely on that for their casts.
   */
  private Object[] _arrayTypeObj = GenCtgFi2File.EMPTY_ARRAY;
  /**
   * Created after the static block has run, and returned by inst() as the processor passed to
   * every query in this class.
   */
  private static GenCtgFi2FileTable _inst = new GenCtgFi2FileTable();

  public static int FILE_ID_DEFAULT_VALUE = -1;
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static Date DATE_CREATED_DEFAULT_VALUE = null;
  public static String TYPE_DEFAULT_VALUE = "";

  public static IRsProcessor inst()
  {
    return _inst;
  }

  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
  {
    ArrayList results = new ArrayList();
    int i = 0;
    Object o;

    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

    // Rows are read in result-set order, and any null record is dropped.
    while(rs.next()) {
      i++;
      o = processRecord(ctx, rs);
      if(o != null)
        results.add(o);
    }

    Object res = results.toArray(_arrayTypeObj);

    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

    return res;
  }

  public static GenCtgFi2File processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
  {
    GenCtgFi2File rowValue;
    int intVal;
    String strVal;

    // getInt returns 0 for SQL NULL, so a 0 is checked with wasNull: a real 0 stays 0 and a NULL
    // becomes -1. The date is read as a string and parsed by the date context, with NULL giving
    // null. Columns are read by position 1 to 4, so a query must select file id, company id, date
    // and type in that order.
    rowValue = new GenCtgFi2File(
        (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? FILE_ID_DEFAULT_VALUE : intVal) : intVal,
        (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
        (strVal = rs.getString(3)) == null ? DATE_CREATED_DEFAULT_VALUE : ctx.getDateContext().dateFromDB("" + strVal),
        (strVal = rs.getString(4)) == null ? TYPE_DEFAULT_VALUE : strVal
    );

    return rowValue;
  }

  public static GenCtgFi2File[] execDynQuery( AustinContext ctx, String query) throws AustinException 
  {
    // Runs caller-supplied SQL text and maps each row through processRecord, so its select list
    // must follow the same four-column order.
    return (GenCtgFi2File[]) ctx.getDBContext().newQuery(query).execute(GenCtgFi2FileTable.inst());
  }

  /**
   * Inserts a row into the database using a sequence to generate the fi2_file_id.
   */
  public static int insert(AustinContext ctx, GenCtgFi2File argVal) throws AustinException {

    GenCtgFi2File value = argVal;

    String error = "Failed to insert 'GenCtgFi2File' object." ; 
    // The id comes from getSequence, not from value.getFileId(), and is not written back to value,
    // so the caller sees only the row count. The date is formatted to text by the date context and
    // sent with the type in the string array.
    int[] aiParams    = { getSequence(ctx), value.getCompanyId()};
    String[] asParams = { ctx.getDateContext().formatJava4DBDateTime(value.getDateCreated()), value.getType()};
    Object[] aoParams = null;

    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FI2_FILE_INSERT, aiParams, asParams, aoParams, error);

    // A zero row count is turned into an AustinException carrying the error text.
    if (resUpd == 0)
       throw new AustinException ( error ) ;

    return resUpd;

  }

  /**
   * Inserts a row into the database without using a sequence value.
   */
  public static int insertAll(AustinContext ctx, GenCtgFi2File argVal) throws AustinException {

    String error = "Failed to insert 'GenCtgFi2File' object using insertAll()." ; 
    GenCtgFi2File value = argVal;
    // Uses the object's own file id, so an object left at the default -1 inserts -1.
    int[] aiParams  = { value.getFileId(), value.getCompanyId()};
    String[] asParams = { ctx.getDateContext().formatJava4DBDateTime(value.getDateCreated()), value.getType()};
    Object[] aoParams = null;

    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FI2_FILE_INSERTALL, aiParams, asParams, aoParams, error);

    if (resUpd == 0)
       throw new AustinException ( error ) ;

    return resUpd;

  }

  /**
   * Returns a value from the appropriate sequence.
   */
  public synchronized static int getSequence(AustinContext ctx) {
    // Equal values mean that the reserved batch is used up or that nothing has been reserved yet.
    if (m_currentValue == m_lastAllocatedValue) {
  
      return getNextBatchFromDB(ctx);
    }
  
    // else we are handing out values from a previously determined range
    m_currentValue += SEQUENCE_INCREMENT;
  
    return m_currentValue;
  }
  

  /**
   * Gets the next sequence value from the database and sets up a batch of values for this server process to use.
   */
  private static int getNextBatchFromDB (AustinContext ctx)
  {

    // Only getSequence calls this method, so it runs while holding that method's class lock.
    String error = "Failed to get sequence for 'GenCtgItmItem'"; 

    try
    {
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FI2_FILE_GETSEQUENCE, null, null);
      q.setErrMsg(error);
      int[] res = (int[]) q.execute(Int1DProcessor.inst());
      if (res.length != 1)
        throw new AustinException(error);

      int previousLastAllocatedValue = res[0];
      // The database value is taken as the previous last allocated id. Example: the query returns
      // 100 and the batch size is 20, so current becomes 101 and last becomes 101 + 19 = 120; this
      // call returns 101, and getSequence hands out 102 through 120 before refilling. With batch
      // size 1, last equals current and every call goes to the database.
      m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;

      m_lastAllocatedValue = m_currentValue
          + (SEQUENCE_INCREMENT * (UpdateSequenceBatchSize.getSequenceBatchSize() - 1));

    }
    catch (Exception ae)
    {
      // Any failure, including the wrong-length check above, is rethrown with a fixed prefix and
      // the original message, keeping the cause.
      throw new AustinException( "Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
    }

    return m_currentValue;
  }


  /**
   * Deletes a row by fi2_file_id and fi2_company_id.  
   */
  public static int delById(AustinContext ctx, int companyId, int fileId) throws AustinException {

    int[] aiParams    = {companyId, fileId};
    String[] asParams = null;
    Object[] aoParams = null;

    String error = "Failed to execute 'delById' on 'GenCtgFi2File'." ; 
    // Unlike insert, a zero row count is returned rather than thrown, so deleting a missing row
    // yields 0.
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FI2_FILE_DELBYID, aiParams, asParams, aoParams, error);

    return resUpd;

  }

  /**
   * Retrieve all rows by fi2_company_id.  
   */
  public static GenCtgFi2File[] getByCompany(AustinContext ctx, int companyId) throws AustinException {

    int[] aiParams    = {companyId};
    String[] asParams = null;
    Object[] aoParams = null;

    String error = "Failed to execute 'getByCompany' on 'GenCtgFi2File'." ; 
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FI2_FILE_GETBYCOMPANY, aiParams, asParams, aoParams);
    q.setErrMsg(error);
    GenCtgFi2File[] res = (GenCtgFi2File[]) q.execute(inst());

    return res;

  }

  /**
   * Retrieve a row by fi2_file_id and fi2_company_id.  
   */
  public static GenCtgFi2File getById(AustinContext ctx, int companyId, int fileId) throws AustinException {

    int[] aiParams    = {companyId, fileId};
    String[] asParams = null;
    Object[] aoParams = null;

    String error = "Failed to execute 'getById' on 'GenCtgFi2File'." ; 
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FI2_FILE_GETBYID, aiParams, asParams, aoParams);
    q.setErrMsg(error);
    GenCtgFi2File[] res = (GenCtgFi2File[]) q.execute(inst());
    // More than one matching row is an error; no matching row gives null rather than an exception.
    if (res.length > 1)
      throw new AustinException(
          "Too many values returned by GenCtgFi2File.getById(...).");

    if (res.length == 1)
      return (GenCtgFi2File) res[0];
    else
      return null;

  }

  /**
   * Retrieve all rows by FI2_TYPE and also by fi2_company_id.  
   */
  public static GenCtgFi2File[] getByType(AustinContext ctx, int companyId, String type) throws AustinException {

    int[] aiParams    = {companyId};
    String[] asParams = {type};
    Object[] aoParams = null;

    String error = "Failed to execute 'getByType' on 'GenCtgFi2File'." ; 
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FI2_FILE_GETBYTYPE, aiParams, asParams, aoParams);
    q.setErrMsg(error);
    GenCtgFi2File[] res = (GenCtgFi2File[]) q.execute(inst());

    return res;

  }

  static Class gendbTableClass;
 
  static Class loadClass (String className)
  {
    Class retClass = null;
    try
    {
      // A missing class becomes NoClassDefFoundError, an unchecked Error, so it propagates out of
      // the static logger initializer.
      retClass = Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
    return retClass;
  }

}
