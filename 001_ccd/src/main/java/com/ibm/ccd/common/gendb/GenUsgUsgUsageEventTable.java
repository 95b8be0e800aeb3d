/*
 * Describes the tusg_usg_usage_event table and turns its rows into GenUsgUsgUsageEvent objects. A
 * static block fills the column metadata and DDL text once per class load, and the IGenDBTable
 * getters read those shared static maps. Queries run through the context's DB layer with the
 * shared _inst as row processor: process walks the result set and calls processRecord for each
 * row, which swaps SQL NULLs for the *_DEFAULT_VALUE constants. insert and the lookups bind
 * integer and string parameters in separate arrays, and dates are sent as text formatted by the
 * context's date helper.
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
import java.util.Date;
import java.util.HashMap;

public class GenUsgUsgUsageEventTable
implements IRsProcessor, IGenDBTable
{
  /**
   * ownClass is still null when this initializer runs, so classForName loads the class by name and
   * caches it; ownClass has no initializer of its own, so the cached value is not reset later in
   * static initialization.
   */
  private static Logger logger = Logger.getLogger((GenUsgUsgUsageEventTable.ownClass== null? (GenUsgUsgUsageEventTable.ownClass= classForName("com.ibm.ccd.common.gendb.GenUsgUsgUsageEventTable")):GenUsgUsgUsageEventTable.ownClass).getName());
  public GenUsgUsgUsageEventTable() {}
  
  /* @usage        This method returns the full name of the table.
   * @return       Full name of the table.
   *
   */
  public String getTableName()
  {
    return "tusg_usg_usage_event";
  }
  
  
  
  /**
   * Maps an index name to its column list for getIndexColumns. The static block adds nothing to
   * indexes, indexList or indexInfo, so the index lookups here return null or false unless other
   * code fills these public maps.
   */
  public static HashMap indexes = new HashMap();
  
  public static ArrayList indexList = new ArrayList();
  
  /**
   * Holds one map per column with NAME, TYPE and LENGTH keys, in the same order as the columns in
   * CREATE_STMT.
   */
  public static ArrayList tableColumns = new ArrayList();
  
  public static HashMap tableInfo = new HashMap();
  
  public static HashMap indexInfo = new HashMap();
  
  
  
  
  /**
   * LENGTH holds the text between the parentheses of the SQL type, such as "9, 0" for number(9,
   * 0), and is empty for date, which takes no size.
   */
  static
  {
    HashMap info = new HashMap();
    
    
    
    
    
    
    
    
    
    info.put("NAME", "usg_company_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    
    tableColumns.add(info);
    
    // Each column needs a fresh map; putting into the previous one would overwrite the entry
    // already added to tableColumns.
    info = new HashMap();
    
    
    
    info.put("NAME", "usg_event_name");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "100");
    
    tableColumns.add(info);
    
    info = new HashMap();
    
    
    
    info.put("NAME", "usg_timestamp");
    info.put("TYPE", "date");
    info.put("LENGTH", "");
    
    tableColumns.add(info);
    
    info = new HashMap();
    
    
    
    info.put("NAME", "usg_user_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    
    tableColumns.add(info);
    
    info = new HashMap();
    
    
    
    info.put("NAME", "usg_description");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "2000");
    
    tableColumns.add(info);
    
    tableInfo.put("DROP_STMT", "\n drop table tusg_usg_usage_event cascade constraints;");
    // The statement ends with a {0} placeholder after the column list, so this text is a template
    // rather than finished SQL.
    tableInfo.put("CREATE_STMT", "\n create table tusg_usg_usage_event\n ( \n     usg_company_id                number(9, 0),\n     usg_event_name                varchar2(100),\n     usg_timestamp                 date,\n     usg_user_id                   number(9, 0),\n     usg_description               varchar2(2000)\n ) {0};\n \n ");
    tableInfo.put("SYNONYM_STMT", "\n drop synonym usg;\n create synonym usg for tusg_usg_usage_event;\n \n ");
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
  
  
  
  
  
  
  public String getIndexType(String indexName)
  {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure)
    {
      return (String)indexStructure.get("TYPE");
    }
    return null;
  }
  
  
  
  
  /**
   * An unknown index gives a null type, and equals on null is false, so the result is false rather
   * than an exception.
   */
  public boolean isIndexUnique(String indexName)
  {
    String type = getIndexType(indexName);
    return ("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type));
  }
  
  
  
  
  
  public ArrayList getIndexColumns(String indexName)
  {
    return (ArrayList)getIndexes().get(indexName);
  }
  
  
  
  
  
  public String getDropSql()
  {
    if (null != tableInfo)
      return (String)tableInfo.get("DROP_STMT");
    return null;
  }
  
  
  
  
  
  
  public String getCreateSql()
  {
    if (null != tableInfo)
      return (String)tableInfo.get("CREATE_STMT");
    return null;
  }
  
  
  
  
  
  public String getSynonymSql()
  {
    if (null != tableInfo)
      return (String)tableInfo.get("SYNONYM_STMT");
    return null;
  }
  
  
  
  
  
  public String getIndexDropSql(String indexName)
  {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure)
    {
      return (String)indexStructure.get("DROP_STMT");
    }
    return null;
  }
  
  
  
  
  
  
  public String getIndexCreateSql(String indexName)
  {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure)
    {
      return (String)indexStructure.get("CREATE_STMT");
    }
    return null;
  }
  
  
  
  
  
  
  /**
   * This zero-length typed array is passed to toArray in process, so the result has runtime type
   * GenUsgUsgUsageEvent[] and callers can cast it.
   */
  private Object[] _arrayTypeObj = GenUsgUsgUsageEvent.EMPTY_ARRAY;
  
  public static IRsProcessor inst()
  {
    return _inst;
  }
  

  /**
   * One processor is shared by every query in this class; its only instance state is the fixed
   * type array.
   */
  private static GenUsgUsgUsageEventTable _inst = new GenUsgUsgUsageEventTable();
  
  public Object process(AustinContext ctx, ResultSet rs)
  throws AustinException, SQLException
  {
    int i = 0; ArrayList results = new ArrayList();
    
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while (rs.next())
    {
      i++;
      Object o = processRecord(ctx, rs);
      if (null != o)
      {
        results.add(o);
      }
    }
    
    // An empty result set yields an empty GenUsgUsgUsageEvent array, not null.
    Object res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }
  
  
  
  
  
  /**
   * These values replace SQL NULL columns; they are public and non-final, so changing one alters
   * every later read.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  
  public static String EVENT_NAME_DEFAULT_VALUE = "";
  
  public static Date TIMESTAMP_DEFAULT_VALUE = null;
  
  public static int USER_ID_DEFAULT_VALUE = -1;
  
  public static String DESCRIPTION_DEFAULT_VALUE = "";
  
  
  
  
  
  
  public static GenUsgUsgUsageEvent processRecord(AustinContext ctx, ResultSet rs)
  throws AustinException, SQLException
  {
    // Columns are read by position, so the select list must return company id, event name,
    // timestamp, user id and description in that order. getInt returns 0 for SQL NULL, and wasNull
    // reports on the last column read, which is why it is checked right after each getInt: a NULL
    // company id becomes -1, while a stored 0 stays 0. The timestamp is read as a string and
    // converted by the context's date helper; NULL gives null.
    String strVal = ""; int intVal = 0;
    
    GenUsgUsgUsageEvent rowValue = new GenUsgUsgUsageEvent(
    
    ((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal): intVal, (
    
    (strVal = rs.getString(2)) == null ? EVENT_NAME_DEFAULT_VALUE : strVal), (
    
    (strVal = rs.getString(3)) == null ? TIMESTAMP_DEFAULT_VALUE : ctx
    .getDateContext().dateFromDB(strVal + "")), 
    
    ((intVal = rs.getInt(4)) == 0) ? (rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal): intVal, (
    
    (strVal = rs.getString(5)) == null ? DESCRIPTION_DEFAULT_VALUE : strVal));
    
    
    
    return rowValue;
  }
  



  /**
   * Runs the given query text as is and maps every row through inst(); the cast holds because
   * process builds a GenUsgUsgUsageEvent array.
   */
  public static GenUsgUsgUsageEvent[] execDynQuery(AustinContext ctx, String query)
  throws AustinException
  {
    return (GenUsgUsgUsageEvent[])ctx.getDBContext().newQuery(query).execute(inst());
  }
  








  /**
   * Binds company id and user id as integers and the event name, formatted timestamp and
   * description as strings, then runs the stored insert query. Zero affected rows becomes an
   * AustinException with the same message; otherwise the row count is returned.
   */
  public static int insert(AustinContext ctx, GenUsgUsgUsageEvent argVal)
  throws AustinException
  {
    GenUsgUsgUsageEvent _value = argVal;
    
    String _errMsg = "Failed to insert 'GenUsgUsgUsageEvent' object.";
    
    int[] aiParams = { _value.getCompanyId(), 
    
      _value.getUserId() };
    
    String[] asParams = { _value.getEventName(), ctx
      .getDateContext().formatJava4DBDateTime(_value.getTimestamp()), 
      
      _value.getDescription() };
    
    Object[] aoParams = null;
    
    int resUpd = 0;
    
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_USG_USG_USAGE_EVENT_INSERT, aiParams, asParams, aoParams, _errMsg);
    
    
    if (resUpd == 0)
    {
      throw new AustinException(_errMsg);
    }
    return resUpd;
  }
  
  










  public static GenUsgUsgUsageEvent[] getByCompany(AustinContext ctx, int companyId)
  throws AustinException
  {
    int[] aiParams = { companyId };
    String[] asParams = null;
    Object[] aoParams = null;
    String error = "Failed to execute 'getByCompany' on 'GenUsgUsgUsageEvent'.";
    
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_USG_USG_USAGE_EVENT_GETBYCOMPANY, aiParams, asParams, aoParams);
    q.setErrMsg(error);
    
    GenUsgUsgUsageEvent[] res = (GenUsgUsgUsageEvent[])q.execute(inst());
    
    return res;
  }
  
  
















  /**
   * userId is bound before companyId, so the stored query's placeholders must take them in that
   * order. Two or more rows raise an AustinException, one row is returned, and no row gives null.
   */
  public static GenUsgUsgUsageEvent getById(AustinContext ctx, int userId, int companyId)
  throws AustinException
  {
    int[] aiParams = { userId, 
    
      companyId };
    
    String[] asParams = null;
    Object[] aoParams = null;
    String error = "Failed to execute 'getById' on 'GenUsgUsgUsageEvent'.";
    
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_USG_USG_USAGE_EVENT_GETBYID, aiParams, asParams, aoParams);
    q.setErrMsg(error);
    
    GenUsgUsgUsageEvent[] res = (GenUsgUsgUsageEvent[])q.execute(inst());
    if (res.length > 1)
      throw new AustinException("Too many values returned by GenUsgUsgUsageEvent.getById(...).");
    if (res.length == 1)
      return res[0];
    return null;
  }
  













  static final int UNSET_OWN_CURRENT_VALUE = -1;
  
  private static int m_currentValue = -1;
  
  static int m_lastAllocatedValue = -1;
  
  static final int SEQUENCE_INCREMENT = 1;
  
  static Class ownClass;
  
  /**
   * Turns a missing class into an unchecked NoClassDefFoundError, so this can be called from the
   * static logger initializer.
   */
  static Class classForName(String name)
  {
    try { return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
