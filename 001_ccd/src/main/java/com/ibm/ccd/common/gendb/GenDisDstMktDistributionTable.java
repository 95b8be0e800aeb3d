/*
 * Describes one database table and turns its rows into GenDisDstMktDistribution objects. A static
 * block fills shared lists and maps with column metadata and with the statements for the table,
 * its synonym and two non-unique indexes, and the IGenDBTable getters return these unchanged. The
 * single instance from inst() acts as the row processor: the query methods pass it to execute,
 * process walks the result set, and processRecord builds one object per row, using the
 * DEFAULT_VALUE fields where a column is SQL NULL. The insert, update, delete and lookup methods
 * bind int and String parameters to named statements from QueryXML, and insert takes new ids from
 * a sequence that getSequence caches in batches.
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

public class GenDisDstMktDistributionTable implements IRsProcessor,IGenDBTable {
  private static Logger logger = Logger.getLogger(GenDisDstMktDistributionTable.class.getName());
  
  public String getTableName() {
    return "tdis_dst_mkt_distribution";
  }
  
  /**
   * Maps each index name to the ordered list of its column names, in upper case; indexList keeps
   * the same names in declaration order for callers that need a fixed order.
   */
  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  /**
   * Holds one map per column with NAME, TYPE and LENGTH keys, in the same order as the CREATE
   * statement and as the positions processRecord reads.
   */
  public static ArrayList tableColumns = new ArrayList();
  
  
  /**
   * tableInfo holds the table-level DROP_STMT, CREATE_STMT and SYNONYM_STMT strings; indexInfo
   * maps each index name to its own map of TYPE, DROP_STMT and CREATE_STMT.
   */
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();
  
  static {
    
    HashMap columnInfo;
    
    
    // Each column gets a fresh map; reusing one map would make every entry in tableColumns the
    // same object, holding only the last column's values.
    columnInfo = new HashMap();
    columnInfo.put("NAME","dst_company_id");
    columnInfo.put("TYPE","number");
    columnInfo.put("LENGTH","9");
    tableColumns.add(columnInfo);
    
    columnInfo = new HashMap();
    columnInfo.put("NAME","dst_distribution_id");
    columnInfo.put("TYPE","number");
    columnInfo.put("LENGTH","9");
    tableColumns.add(columnInfo);
    
    columnInfo = new HashMap();
    columnInfo.put("NAME","dst_distribution_name");
    columnInfo.put("TYPE","varchar2");
    columnInfo.put("LENGTH","100");
    tableColumns.add(columnInfo);
    
    columnInfo = new HashMap();
    columnInfo.put("NAME","dst_destination");
    columnInfo.put("TYPE","char");
    // The char columns carry an empty LENGTH because the CREATE statement declares them as char
    // with no size.
    columnInfo.put("LENGTH","");
    tableColumns.add(columnInfo);
    
    columnInfo = new HashMap();
    columnInfo.put("NAME","dst_type");
    columnInfo.put("TYPE","char");
    columnInfo.put("LENGTH","");
    tableColumns.add(columnInfo);
    
    columnInfo = new HashMap();
    columnInfo.put("NAME","dst_email");
    columnInfo.put("TYPE","varchar2");
    columnInfo.put("LENGTH","100");
    tableColumns.add(columnInfo);
    
    columnInfo = new HashMap();
    columnInfo.put("NAME","dst_hostname");
    columnInfo.put("TYPE","varchar2");
    columnInfo.put("LENGTH","100");
    tableColumns.add(columnInfo);
    
    columnInfo = new HashMap();
    columnInfo.put("NAME","dst_userId");
    columnInfo.put("TYPE","varchar2");
    columnInfo.put("LENGTH","100");
    tableColumns.add(columnInfo);
    
    columnInfo = new HashMap();
    columnInfo.put("NAME","dst_password");
    columnInfo.put("TYPE","varchar2");
    columnInfo.put("LENGTH","100");
    tableColumns.add(columnInfo);
    
    columnInfo = new HashMap();
    columnInfo.put("NAME","dst_path");
    columnInfo.put("TYPE","varchar2");
    columnInfo.put("LENGTH","500");
    tableColumns.add(columnInfo);
    
    columnInfo = new HashMap();
    columnInfo.put("NAME","dst_from");
    columnInfo.put("TYPE","varchar2");
    columnInfo.put("LENGTH","100");
    tableColumns.add(columnInfo);
    
    columnInfo = new HashMap();
    columnInfo.put("NAME","dst_to");
    columnInfo.put("TYPE","varchar2");
    columnInfo.put("LENGTH","100");
    tableColumns.add(columnInfo);
    
    columnInfo = new HashMap();
    columnInfo.put("NAME","dst_sub");
    columnInfo.put("TYPE","varchar2");
    columnInfo.put("LENGTH","100");
    tableColumns.add(columnInfo);
    
    columnInfo = new HashMap();
    columnInfo.put("NAME","dst_localpath");
    columnInfo.put("TYPE","varchar2");
    columnInfo.put("LENGTH","500");
    tableColumns.add(columnInfo);
    
    tableInfo.put("DROP_STMT","\n drop table tdis_dst_mkt_distribution cascade constraints;");
    
    // The trailing {0} is not filled in here, and getCreateSql returns the text with the
    // placeholder still in it.
    tableInfo.put("CREATE_STMT","\n create table tdis_dst_mkt_distribution\n ( \n     dst_company_id                number(9),\n     dst_distribution_id           number(9),\n     dst_distribution_name         varchar2(100),\n     dst_destination               char,\n     dst_type                      char,\n     dst_email                     varchar2(100),\n     dst_hostname                  varchar2(100),\n     dst_userId                    varchar2(100),\n     dst_password                  varchar2(100),\n     dst_path                      varchar2(500),\n     dst_from                      varchar2(100),\n     dst_to                        varchar2(100),\n     dst_sub                       varchar2(100),\n     dst_localpath                 varchar2(500)\n ) {0};\n \n ");
    
    // Holds two statements in one string: it drops the synonym dst and then recreates it over this
    // table.
    tableInfo.put("SYNONYM_STMT","\n drop synonym dst;\n create synonym dst for tdis_dst_mkt_distribution;\n \n ");
    
    ArrayList indexColumns; // Will hold all the columns associated with a particular index in one object.
    HashMap indexStructure; // Will hold information about the index in one object.
    
    // A new list and map for each index keep each index's columns and statements apart; the column
    // order matches the order in that index's CREATE_STMT.
    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add("DST_DISTRIBUTION_ID");
    indexColumns.add("DST_COMPANY_ID");
    indexes.put("IDIS_DST_0",indexColumns);
    indexList.add("IDIS_DST_0");
    indexStructure.put("TYPE","NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT","drop index idis_dst_0;");
    
    indexStructure.put("CREATE_STMT", "create index idis_dst_0 on tdis_dst_mkt_distribution (\n         dst_distribution_id,\n         dst_company_id\n )\n {0};");
    indexInfo.put("IDIS_DST_0",indexStructure);
        
    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add("DST_DISTRIBUTION_NAME");
    indexColumns.add("DST_COMPANY_ID");
    indexes.put("IDIS_DST_1",indexColumns);
    indexList.add("IDIS_DST_1");
    indexStructure.put("TYPE","NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT","drop index idis_dst_1;");
    
    indexStructure.put("CREATE_STMT", "create index idis_dst_1 on tdis_dst_mkt_distribution (\n         dst_distribution_name,\n         dst_company_id\n )\n {0};");
    indexInfo.put("IDIS_DST_1",indexStructure);
        
  }
  
  /**
   * Returns the shared static list itself, so a change made by one caller is seen by every other
   * user of this class; getIndexes and getIndexList behave the same way.
   */
  public ArrayList getColumns() {
    return tableColumns;
  }
  
  public HashMap getIndexes() {
    return indexes;
  }
  
  public ArrayList getIndexList() {
    return indexList;
  }
  /**
   * Looks the name up in indexInfo, where an unknown name yields null rather than an exception.
   */
  public String getIndexType(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    
    if (null != indexStructure) return (String)indexStructure.get("TYPE");
    return null;
  }
  
  /**
   * Both indexes declared here are NON_UNIQUE_INDEX, so this returns false for each of them. It
   * also returns false for an unknown name, because getIndexType then returns null and equals
   * called on a constant accepts null.
   */
  public boolean isIndexUnique(String indexName) {
    String type = getIndexType(indexName);
    return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
  }
  
  /**
   * Index names are stored in upper case, so a lookup with idis_dst_0 returns null, while
   * IDIS_DST_0 returns its two columns.
   */
  public ArrayList getIndexColumns(String indexName) {
    return (ArrayList)getIndexes().get(indexName);
  }
  
  public String getDropSql() {
    if (null != tableInfo) return (String)tableInfo.get("DROP_STMT");
    return null;
  }
  
  public String getCreateSql() {
    if (null != tableInfo) return (String)tableInfo.get("CREATE_STMT");
    return null;
  }
  
  public String getSynonymSql() {
    if (null != tableInfo) return (String)tableInfo.get("SYNONYM_STMT");
    return null;
  }
  
  /**
   * Returns null for an unknown index name, as getIndexType and getIndexCreateSql also do.
   */
  public String getIndexDropSql(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    
    if (null != indexStructure) return (String)indexStructure.get("DROP_STMT");
    return null;
  }
  
  public String getIndexCreateSql(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    
    if (null != indexStructure) return (String)indexStructure.get("CREATE_STMT");
    return null;
  }
  
  /**
   * A typed empty array handed to toArray in process, so the result is a
   * GenDisDstMktDistribution[] that callers can cast to directly.
   */
  private Object[] _arrayTypeObj = GenDisDstMktDistribution.EMPTY_ARRAY;
  /**
   * A single shared processor. process keeps its results in a local list, so this instance holds
   * no per-query data.
   */
  private static GenDisDstMktDistributionTable _inst = new GenDisDstMktDistributionTable();
  
  public static IRsProcessor inst() {
    return _inst;
  }

  /**
   * Reads every remaining row through processRecord, skips null results, and places perf-log
   * iteration markers around the loop. When there are no rows it returns a zero-length typed
   * array, not null.
   */
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException,SQLException {
    ArrayList results = new ArrayList();
  int i = 0;
    
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while (rs.next()) { ++i;
      Object o = processRecord(ctx, rs); if (o != null) results.add(o); }

    Object res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }

  
  /**
   * Reads columns by position 1 to 14, so the SELECT behind any query that uses this processor
   * must list them in tableColumns order.
   */
  public static GenDisDstMktDistribution processRecord(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException {
    GenDisDstMktDistribution rowValue = null;
    int intVal;String strVal; 
    
   // getInt returns 0 for SQL NULL, so a 0 is checked with wasNull right after that read: a stored
   // 0 stays 0, while NULL becomes -1. The assignment inside each ternary reads each column only
   // once. Null strings become the empty-string defaults.
   rowValue = new GenDisDstMktDistribution(
        (intVal = (int)rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
        (intVal = (int)rs.getInt(2)) == 0 ? (rs.wasNull() ? DISTRIBUTION_ID_DEFAULT_VALUE : intVal) : intVal,
        (strVal = rs.getString(3)) == null ? DISTRIBUTION_NAME_DEFAULT_VALUE : strVal,
        (strVal = rs.getString(4)) == null ? DESTINATION_DEFAULT_VALUE : strVal,
        (strVal = rs.getString(5)) == null ? TYPE_DEFAULT_VALUE : strVal,
        (strVal = rs.getString(6)) == null ? EMAIL_DEFAULT_VALUE : strVal,
        (strVal = rs.getString(7)) == null ? HOSTNAME_DEFAULT_VALUE : strVal,
        (strVal = rs.getString(8)) == null ? USERID_DEFAULT_VALUE : strVal,
        (strVal = rs.getString(9)) == null ? PASSWORD_DEFAULT_VALUE : strVal,
        (strVal = rs.getString(10)) == null ? PATH_DEFAULT_VALUE : strVal,
        (strVal = rs.getString(11)) == null ? FROM_DEFAULT_VALUE : strVal,
        (strVal = rs.getString(12)) == null ? TO_DEFAULT_VALUE : strVal,
        (strVal = rs.getString(13)) == null ? SUB_DEFAULT_VALUE : strVal,
        (strVal = rs.getString(14)) == null ? LOCALPATH_DEFAULT_VALUE : strVal);

    
    return rowValue;
  }

  /**
   * Runs the given query text with the shared processor. The cast holds because process builds its
   * array from a typed empty template. A query whose columns are in a different order from
   * tableColumns maps values to the wrong fields.
   */
  public static GenDisDstMktDistribution[] execDynQuery(AustinContext ctx, String query) throws AustinException {

    return (GenDisDstMktDistribution[])ctx.getDBContext()
                                                         .newQuery(query).execute(inst());
  }
  
  public static int insert(AustinContext ctx, GenDisDstMktDistribution argVal)
      throws AustinException {
    GenDisDstMktDistribution value = argVal;
    String error = "Failed to insert 'GenDisDstMktDistribution' object.";

    int[] aiParams;
    // Ignores the value's own distribution id and takes a new one from getSequence. That number is
    // used up even if the insert then fails.
    aiParams = new int[]{
              value.getCompanyId(),
              getSequence(ctx)
             };

    // The order of these strings must match the INSERT statement's placeholders; insertAll and
    // update pass the same twelve fields in the same order.
    String[] asParams;
    asParams = new String[]{
             value.getDistributionName(),
             value.getDestination(),
             value.getType(),
             value.getEmail(),
             value.getHostname(),
             value.getUserid(),
             value.getPassword(),
             value.getPath(),
             value.getFrom(),
             value.getTo(),
             value.getSub(),
             value.getLocalpath()};

    Object[] aoParams = null;
    
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_INSERT, aiParams, asParams,
        aoParams, error);
    
    // A row count of zero counts as failure and is raised with the same message that was passed to
    // executeUpdate.
    if (resUpd == 0) { throw new AustinException(error); }
    return resUpd;
  }

  public static int insertAll(AustinContext ctx, GenDisDstMktDistribution argVal)
      throws AustinException {
    String error = "Failed to insert 'GenDisDstMktDistribution' object using insertAll().";
    GenDisDstMktDistribution value = argVal;

    int[] aiParams;
    // Unlike insert, this writes the distribution id the value already holds instead of drawing
    // one from getSequence.
    aiParams = new int[]{value.getCompanyId(),value.getDistributionId()};

    String[] asParams;
    asParams = new String[]{
             value.getDistributionName(),
             value.getDestination(),
             value.getType(),
             value.getEmail(),
             value.getHostname(),
             value.getUserid(),
             value.getPassword(),
             value.getPath(),
             value.getFrom(),
             value.getTo(),
             value.getSub(),
             value.getLocalpath()};

    Object[] aoParams = null;
    
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_INSERTALL, aiParams, asParams,
        aoParams, error);
    if (resUpd == 0) { throw new AustinException(error); }
    return resUpd;
  }
  
  /**
   * processRecord puts these values in place of SQL NULL: -1 for the two numeric ids and the empty
   * string for every text column.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int DISTRIBUTION_ID_DEFAULT_VALUE = -1;
  public static String DISTRIBUTION_NAME_DEFAULT_VALUE = "";
  public static String DESTINATION_DEFAULT_VALUE = "";
  public static String TYPE_DEFAULT_VALUE = "";
  public static String EMAIL_DEFAULT_VALUE = "";
  public static String HOSTNAME_DEFAULT_VALUE = "";
  public static String USERID_DEFAULT_VALUE = "";
  public static String PASSWORD_DEFAULT_VALUE = "";
  public static String PATH_DEFAULT_VALUE = "";
  public static String FROM_DEFAULT_VALUE = "";
  public static String TO_DEFAULT_VALUE = "";
  public static String SUB_DEFAULT_VALUE = "";
  public static String LOCALPATH_DEFAULT_VALUE = "";
  
  final static int UNSET_OWN_CURRENT_VALUE = -1;

  /**
   * m_currentValue is the last id handed out and m_lastAllocatedValue is the top of the cached
   * batch. Both start at -1, so they are equal and the first getSequence call goes to the
   * database.
   */
  private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

  static int m_lastAllocatedValue = -1;

  final static int SEQUENCE_INCREMENT = 1;

  /**
   * Synchronized on the class, which also covers getNextBatchFromDB because that method is only
   * called from here; without the lock, two threads could return the same id. When the current
   * value reaches the top of the batch, a new batch is fetched; otherwise the value grows by
   * SEQUENCE_INCREMENT.
   */
  public static synchronized int getSequence(AustinContext ctx) {
    if (m_currentValue == m_lastAllocatedValue) return getNextBatchFromDB(ctx);

    m_currentValue += SEQUENCE_INCREMENT;

    return m_currentValue;
  }

  private static int getNextBatchFromDB(AustinContext ctx) {
    String error = "Failed to get sequence for 'GenCtgItmItem'";
    try {
      IQuery q = ctx.getDBContext().newQuery(
          QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_GETSEQUENCE, null, null);
      q.setErrMsg(error);
      
      int[] res = (int[])q.execute(Int1DProcessor.inst());
      // Any result other than exactly one value is an error. That error and any other exception
      // are caught below and rethrown as an AustinException whose message includes the cause's
      // text.
      if (res.length != 1) { throw new AustinException(error); }

      int previousLastAllocatedValue = res[0];
      m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
      // Example with a database value of 100 and a batch size of 20: the current value becomes 101
      // and the top of the batch becomes 101 + 19 = 120. This call returns 101, and the next
      // nineteen calls return 102 through 120 without a query.
      m_lastAllocatedValue = m_currentValue  + (UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT;
 
      return m_currentValue;
    } catch (Exception ae) {
      throw new AustinException(new StringBuffer().append(
          "Error!!! Could not get the next sequence value. ").append(
          ae.getMessage()).toString(), ae);
    }
  }
  
  //FOR COMPANY_ID
  public static int delByCompany(AustinContext ctx, int companyId) throws AustinException {

    int[] aiParams = new int[1];
    
    aiParams[0] = companyId;
    String[] asParams = null;
    Object[] aoParams = null;

    String error = "Failed to execute 'delByCompany' on 'GenDisDstMktDistribution'.";
    // Returns the number of rows deleted, which may be zero; unlike insert and update, deleting
    // nothing does not throw. delById behaves the same way.
    int resUpd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_DELBYCOMPANY, aiParams, asParams,
        aoParams, error);


    return resUpd;

  }
  
  //FOR COMPANY_ID,DISTRIBUTION_ID
  public static int delById(AustinContext ctx, int companyId, int distributionId) throws AustinException {

    int[] aiParams = new int[2];
    
    aiParams[0] = companyId;
    aiParams[1] = distributionId;
    String[] asParams = null;
    Object[] aoParams = null;

    String error = "Failed to execute 'delById' on 'GenDisDstMktDistribution'.";
    int resUpd = ctx.getDBContext().executeUpdate(
        QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_DELBYID, aiParams, asParams,
        aoParams, error);


    return resUpd;

  }
  
  //FOR COMPANY_ID
  public static GenDisDstMktDistribution[] getByCompany(AustinContext ctx, int companyId)
      throws AustinException {

    int[] aiParams = new int[1];
    
    aiParams[0] = companyId;
    String[] asParams = null;
    Object[] aoParams = null;

    String error = "Failed to execute 'getByCompany' on 'GenDisDstMktDistribution'.";
    IQuery q = ctx.getDBContext().newQuery(
        QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_GETBYCOMPANY, aiParams, asParams, aoParams);
    q.setErrMsg(error);

    // Returns every row for the company; when there are none, the result is a zero-length array.
    GenDisDstMktDistribution[] res =
      (GenDisDstMktDistribution[])q.execute(inst());

    return res;
  }
  
  //FOR COMPANY_ID,DISTRIBUTION_ID
  public static GenDisDstMktDistribution getById(AustinContext ctx, int companyId, int distributionId)
      throws AustinException {

    int[] aiParams = new int[2];
    
    aiParams[0] = companyId;
    aiParams[1] = distributionId;
    String[] asParams = null;
    Object[] aoParams = null;

    String error = "Failed to execute 'getById' on 'GenDisDstMktDistribution'.";
    IQuery q = ctx.getDBContext().newQuery(
        QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_GETBYID, aiParams, asParams, aoParams);
    q.setErrMsg(error);

    GenDisDstMktDistribution[] res =
      (GenDisDstMktDistribution[])q.execute(inst());

    // More than one match raises an exception and no match returns null, so a missing row shows up
    // as null.
    if (res.length > 1)
      throw new AustinException("Too many values returned by GenDisDstMktDistribution.getById(...).");
    if (res.length == 1) return res[0];
    return null;
  }
  
  //FOR COMPANY_ID,DISTRIBUTION_NAME
  public static GenDisDstMktDistribution getByName(AustinContext ctx, int companyId, String distributionName)
      throws AustinException {

    int[] aiParams = new int[1];
    
    aiParams[0] = companyId;
    // The company id goes in the int array and the name in the String array, the same split every
    // method here uses when binding parameters.
    String[] asParams = new String[1];
    asParams[0] = distributionName;
    Object[] aoParams = null;

    String error = "Failed to execute 'getByName' on 'GenDisDstMktDistribution'.";
    IQuery q = ctx.getDBContext().newQuery(
        QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_GETBYNAME, aiParams, asParams, aoParams);
    q.setErrMsg(error);
    
    GenDisDstMktDistribution[] res = (GenDisDstMktDistribution[])q.execute(inst());


    // The IDIS_DST_1 index on name and company is non-unique, so the table can hold duplicate
    // names, and this lookup throws when it finds more than one.
    if (res.length > 1)
      throw new AustinException("Too many values returned by GenDisDstMktDistribution.getByName(...).");
    if (res.length == 1) return res[0];
    return null;
  }
  
  //FOR COMPANY_ID,DISTRIBUTION_ID
  public static int update(AustinContext ctx, GenDisDstMktDistribution value)
         throws AustinException {
     int[] aiParams;
     // The company and distribution ids pick the row, and every text field is overwritten. A row
     // count of zero, for example when no row has that pair of ids, throws.
     aiParams = new int[] { value.getCompanyId(),value.getDistributionId() };
    
     String[] asParams;
     asParams = new String[] { 
             value.getDistributionName(),
             value.getDestination(),
             value.getType(),
             value.getEmail(),
             value.getHostname(),
             value.getUserid(),
             value.getPassword(),
             value.getPath(),
             value.getFrom(),
             value.getTo(),
             value.getSub(),
             value.getLocalpath()  };
    
     Object[] aoParams = null;
    
     String error = "Failed to execute 'update' on 'GenDisDstMktDistribution'.";
    
     int resUpd = 0;
     
     resUpd = ctx.getDBContext().executeUpdate( QueryXML.GEN_DIS_DST_MKT_DISTRIBUTION_UPDATE, aiParams, asParams,
         aoParams, error);
                
     if (resUpd == 0) { throw new AustinException(error); }
    
     return resUpd;
   } 
  }
