/*
 * Describes the tusr_usr_usage_report table and turns its rows into GenUsrUsrUsageReport objects.
 * A static block fills the column metadata and DDL text once per class load, and the IGenDBTable
 * getters read those shared static maps. Reads run through the context's DB layer with the shared
 * _inst as row processor: process calls processRecord for each row, which swaps SQL NULLs for the
 * *_DEFAULT_VALUE constants. insert, update, the date lookups and deleteByDateType bind integers
 * and strings in separate arrays, with dates sent as text formatted by the context's date helper.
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

public class GenUsrUsrUsageReportTable
implements IRsProcessor, IGenDBTable
{
  /**
   * ownClass is null at this point, so classForName loads and caches the class; ownClass has no
   * initializer that would reset it later.
   */
  private static Logger logger = Logger.getLogger((GenUsrUsrUsageReportTable.ownClass== null? (GenUsrUsrUsageReportTable.ownClass= classForName("com.ibm.ccd.common.gendb.GenUsrUsrUsageReportTable")):GenUsrUsrUsageReportTable.ownClass).getName());
  public GenUsrUsrUsageReportTable() {}
  
  /* @usage        This method returns the full name of the table.
   * @return       Full name of the table.
   *
   */
  public String getTableName()
  {
    return "tusr_usr_usage_report";
  }
  
  
  
  /**
   * The static block adds nothing to indexes, indexList or indexInfo, so the index lookups here
   * return null or false unless other code fills these public maps.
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
   * LENGTH holds the text inside the SQL type's parentheses, such as "100" for varchar2(100), and
   * is empty for date.
   */
  static
  {
    HashMap info = new HashMap();
    
    
    
    
    
    
    
    
    info.put("NAME", "usr_company_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    
    tableColumns.add(info);
    
    info = new HashMap();
    
    
    
    info.put("NAME", "usr_date");
    info.put("TYPE", "date");
    info.put("LENGTH", "");
    
    tableColumns.add(info);
    
    info = new HashMap();
    
    
    
    info.put("NAME", "usr_data_type");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "100");
    
    tableColumns.add(info);
    
    info = new HashMap();
    
    
    
    info.put("NAME", "usr_value");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    
    tableColumns.add(info);
    
    tableInfo.put("DROP_STMT", "\n drop table tusr_usr_usage_report cascade constraints;");
    // The statement ends with a {0} placeholder after the column list, so this text is a template
    // rather than finished SQL.
    tableInfo.put("CREATE_STMT", "\n create table tusr_usr_usage_report\n ( \n     usr_company_id                number(9, 0),\n     usr_date                      date,\n     usr_data_type                 varchar2(100),\n     usr_value                     number(9, 0)\n ) {0};\n \n ");
    tableInfo.put("SYNONYM_STMT", "\n drop synonym usr;\n create synonym usr for tusr_usr_usage_report;\n \n ");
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
   * An unknown index gives a null type, and equals on null is false, so the answer is false rather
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
   * This zero-length typed array is passed to toArray in process, so the result is a
   * GenUsrUsrUsageReport[] that callers can cast to.
   */
  private Object[] _arrayTypeObj = GenUsrUsrUsageReport.EMPTY_ARRAY;
  
  public static IRsProcessor inst()
  {
    return _inst;
  }
  

  /**
   * One processor is shared by every query in this class; its only instance state is the fixed
   * type array.
   */
  private static GenUsrUsrUsageReportTable _inst = new GenUsrUsrUsageReportTable();
  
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
    
    // An empty result set yields an empty array, not null.
    Object res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }
  
  
  
  
  
  /**
   * These values replace SQL NULL columns; they are public and non-final, so changing one alters
   * every later read.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  
  public static Date DATE_DEFAULT_VALUE = null;
  
  public static String DATA_TYPE_DEFAULT_VALUE = "";
  
  public static int VALUE_DEFAULT_VALUE = -1;
  
  
  
  
  
  
  public static GenUsrUsrUsageReport processRecord(AustinContext ctx, ResultSet rs)
  throws AustinException, SQLException
  {
    // Columns are read by position, so the select list must return company id, date, data type and
    // value in that order. wasNull reports on the last column read and is checked right after each
    // getInt: a NULL value column becomes -1, while a stored 0 stays 0. The date is read as a
    // string and converted by the context's date helper, and NULL gives null.
    String strVal = ""; int intVal = 0;
    
    GenUsrUsrUsageReport rowValue = new GenUsrUsrUsageReport(
    
    ((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal): intVal, (
    
    (strVal = rs.getString(2)) == null ? DATE_DEFAULT_VALUE : ctx
    .getDateContext().dateFromDB(strVal + "")), 
    
    (strVal = rs.getString(3)) == null ? DATA_TYPE_DEFAULT_VALUE : strVal, 
    
    ((intVal = rs.getInt(4)) == 0) ? (rs.wasNull() ? VALUE_DEFAULT_VALUE : intVal): intVal);
    
    
    
    return rowValue;
  }
  



  /**
   * Runs the given query text as is and maps every row through inst(); the cast holds because
   * process builds a GenUsrUsrUsageReport array.
   */
  public static GenUsrUsrUsageReport[] execDynQuery(AustinContext ctx, String query)
  throws AustinException
  {
    return (GenUsrUsrUsageReport[])ctx.getDBContext().newQuery(query).execute(inst());
  }
  









  /**
   * Binds company id and value as integers and the formatted date and data type as strings for the
   * stored insert query. Zero affected rows becomes an AustinException with the same message;
   * otherwise the row count is returned.
   */
  public static int insert(AustinContext ctx, GenUsrUsrUsageReport argVal)
  throws AustinException
  {
    GenUsrUsrUsageReport _value = argVal;
    
    String _errMsg = "Failed to insert 'GenUsrUsrUsageReport' object.";
    
    int[] aiParams = { _value.getCompanyId(), 
    
      _value.getValue() };
    
    String[] asParams = { ctx.getDateContext()
      .formatJava4DBDateTime(_value.getDate()), 
      
      _value.getDataType() };
    
    Object[] aoParams = null;
    
    int resUpd = 0;
    
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_USR_USR_USAGE_REPORT_INSERT, aiParams, asParams, aoParams, _errMsg);
    if (resUpd == 0)
    {
      throw new AustinException(_errMsg);
    }
    return resUpd;
  }
  
  












  /**
   * Binds the company id as an integer and the date as formatted text; with process mapping the
   * rows, no match gives an empty array.
   */
  public static GenUsrUsrUsageReport[] getByDate(AustinContext ctx, int companyId, Date date)
  throws AustinException
  {
    int[] aiParams = { companyId };
    
    String[] asParams = { ctx.getDateContext().formatJava4DBDateTime(date) };
    Object[] aoParams = null;
    String error = "Failed to execute 'getByDate' on 'GenUsrUsrUsageReport'.";
    
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_USR_USR_USAGE_REPORT_GETBYDATE, aiParams, asParams, aoParams);
    q.setErrMsg(error);
    
    GenUsrUsrUsageReport[] res = (GenUsrUsrUsageReport[])q.execute(inst());
    
    return res;
  }
  
  

























  /**
   * The data type is bound as given, with no null or length handling. Two or more rows raise an
   * AustinException, one row is returned, and no row gives null.
   */
  public static GenUsrUsrUsageReport getByDateType(AustinContext ctx, int companyId, Date date, String dataType)
  throws AustinException
  {
    int[] aiParams = { companyId };
    
    String[] asParams = { ctx.getDateContext().formatJava4DBDateTime(date), dataType };
    Object[] aoParams = null;
    String error = "Failed to execute 'getByDateType' on 'GenUsrUsrUsageReport'.";
    
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_USR_USR_USAGE_REPORT_GETBYDATETYPE, aiParams, asParams, aoParams);
    q.setErrMsg(error);
    
    GenUsrUsrUsageReport[] res = (GenUsrUsrUsageReport[])q.execute(inst());
    if (res.length > 1)
      throw new AustinException("Too many values returned by GenUsrUsrUsageReport.getByDateType(...).");
    if (res.length == 1)
      return res[0];
    return null;
  }
  













  /**
   * Integers are bound as value then company id, and strings as formatted date then data type, so
   * the stored update query's placeholders must follow that order. Zero affected rows raises an
   * AustinException, so updating a missing row fails.
   */
  public static int update(AustinContext ctx, GenUsrUsrUsageReport value)
  throws AustinException
  {
    int[] aiParams = { value.getValue(), 
    
      value.getCompanyId() };
    
    String[] asParams = { ctx.getDateContext().formatJava4DBDateTime(value.getDate()), 
      
      value.getDataType() };
    
    Object[] aoParams = null;
    String error = "Failed to execute 'update' on 'GenUsrUsrUsageReport'.";
    
    int resUpd = 0;
    
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_USR_USR_USAGE_REPORT_UPDATE, aiParams, asParams, aoParams, error);
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }
    return resUpd;
  }
  
  




















  /**
   * Unlike update, zero deleted rows is not an error; the count, possibly 0, is returned to the
   * caller.
   */
  public static int deleteByDateType(AustinContext ctx, int companyId, Date date, String dataType)
  throws AustinException
  {
    int[] aiParams = { companyId };
    
    String[] asParams = { ctx.getDateContext().formatJava4DBDateTime(date), dataType };
    Object[] aoParams = null;
    String error = "Failed to execute 'deleteByDateType' on 'GenUsrUsrUsageReport'.";
    
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_USR_USR_USAGE_REPORT_DELETEBYDATETYPE, aiParams, asParams, aoParams, error);
    
    return resUpd;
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
