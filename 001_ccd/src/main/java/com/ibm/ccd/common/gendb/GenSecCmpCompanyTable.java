/*
 * Describes the database table tsec_cmp_company and reads and writes its rows as GenSecCmpCompany
 * objects. The static initializer fills shared static maps once with the six columns, the single
 * primary key CMP_0_PK and the drop, create and synonym SQL text, and the IGenDBTable getters
 * return those same map and list objects. The query methods run named QueryXML statements through
 * the context's DB context and pass the one shared instance as row processor. process then walks
 * the ResultSet and calls processRecord for each row, and the result is collected into a typed
 * array that callers cast to GenSecCmpCompany[].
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

public class GenSecCmpCompanyTable implements IRsProcessor, IGenDBTable
{
/**
 * gendbTableClass has no initializer of its own, so the class loaded and assigned here is not
 * reset when later static fields are initialized.
 */
private static Logger logger = Logger.getLogger( (GenSecCmpCompanyTable.gendbTableClass == null ? (GenSecCmpCompanyTable.gendbTableClass = loadClass("com.ibm.ccd.common.gendb.GenSecCmpCompanyTable")) : GenSecCmpCompanyTable.gendbTableClass).getName() ); 

/**
 * Maps index name to its list of upper-case column names; indexList keeps the same names in order.
 */
public static HashMap indexes = new HashMap();
public static ArrayList indexList = new ArrayList();
/**
 * One map per column with NAME, TYPE and LENGTH keys, in table order; processRecord reads columns
 * in this same order.
 */
public static ArrayList tableColumns = new ArrayList();
public static HashMap tableInfo = new HashMap();
/**
 * Keyed by upper-case index name; each value holds TYPE, DROP_STMT and CREATE_STMT, so a lookup
 * with "cmp_0_pk" in lower case finds nothing.
 */
public static HashMap indexInfo = new HashMap();

static { 
    HashMap indexStructure = new HashMap();
    indexStructure.put("TYPE", "PRIMARY_KEY");
    indexStructure.put("DROP_STMT", "alter table tsec_cmp_company drop \n     constraint cmp_0_pk;");
    indexStructure.put("CREATE_STMT", "alter table tsec_cmp_company add \n     constraint cmp_0_pk\n         primary key (cmp_company_id);");
    indexInfo.put("CMP_0_PK", indexStructure);
  
    HashMap info = new HashMap();
    info.put("NAME", "cmp_company_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "cmp_company_name");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "60");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "cmp_company_code");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "20");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "cmp_company_type");
    info.put("TYPE", "char");
    // The char column has no size, so LENGTH is an empty string rather than absent.
    info.put("LENGTH", "");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "cmp_directory");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "1000");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "cmp_company_url");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "200");
    tableColumns.add(info);
    tableInfo.put("DROP_STMT", "\n drop table tsec_cmp_company cascade constraints;");
    // The {0} after the closing parenthesis stays in the returned text; getCreateSql does not
    // replace it.
    tableInfo.put("CREATE_STMT", "\n create table tsec_cmp_company\n ( \n     cmp_company_id                number(9, 0) not null,\n     cmp_company_name              varchar2(60),\n     cmp_company_code              varchar2(20),\n     cmp_company_type              char,\n     cmp_directory                 varchar2(1000),\n     cmp_company_url               varchar2(200),\n     constraint cmp_0_pk\n         primary key (cmp_company_id)\n ) {0};\n \n ");
    tableInfo.put("SYNONYM_STMT", "\n drop synonym cmp;\n create synonym cmp for tsec_cmp_company;\n \n ");
ArrayList indexColumns;
    indexColumns = new ArrayList();
    indexColumns.add("CMP_COMPANY_ID");
    indexes.put("CMP_0_PK", indexColumns);
    indexList.add("CMP_0_PK");
}
public String getTableName()
{
    return "tsec_cmp_company";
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
 * Returns null for an index name that is not in indexInfo.
 */
public String getIndexType(String indexName)
{
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure)
    {
        return (String)indexStructure.get("TYPE");
    }
    return null;
}
public boolean isIndexUnique(String indexName)
{
    // For this table the only index is PRIMARY_KEY, so isIndexUnique("CMP_0_PK") gives false, and
    // an unknown name gives null and so also false.
    String type = getIndexType(indexName);
    return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
}
public ArrayList getIndexColumns(String indexName)
{
  // Returns null for an unknown index name; the list returned is the shared static one.
  return (ArrayList)getIndexes().get(indexName);
}
/**
 * Returns the DROP_STMT text as stored, including its leading newline and trailing semicolon.
 */
public String getDropSql()
{
    if (null != tableInfo)
    {
        return (String)tableInfo.get("DROP_STMT");
    }
    return null;
}
public String getCreateSql()
{
    if (null != tableInfo)
    {
        return (String)tableInfo.get("CREATE_STMT");
    }
    return null;
}
public String getSynonymSql()
{
    if (null != tableInfo)
    {
        return (String)tableInfo.get("SYNONYM_STMT");
    }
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
static final int UNSET_OWN_CURRENT_VALUE = -1;
private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
static final int SEQUENCE_INCREMENT = 1;

/**
 * A typed empty array, so that toArray in process yields a GenSecCmpCompany[] and the casts in the
 * query methods succeed.
 */
private Object[] _arrayTypeObj = GenSecCmpCompany.EMPTY_ARRAY;
private static GenSecCmpCompanyTable _inst = new GenSecCmpCompanyTable();
/**
 * Every query method in this class passes this one shared instance as its row processor.
 */
public static IRsProcessor inst()
{
  return (IRsProcessor) _inst;
}

/**
 * Consumes the whole ResultSet; with no rows the result is an empty GenSecCmpCompany array. The
 * perf log iteration is opened before the loop and closed after the array is built.
 */
public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
{
  ArrayList results = new ArrayList();
  int i = 0;
  ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
  while (rs.next())
  {
    i++;
    
    Object o = processRecord(ctx, rs);
    if (o != null)
    {
      results.add(o);
    }
  }
  Object res = results.toArray(_arrayTypeObj);
  ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
  return res;
}

/**
 * Reads columns by position 1 to 6, so any query handed this processor must select id, name, code,
 * type, directory and url in that order. getInt returns 0 for SQL NULL, so wasNull tells them
 * apart: a NULL id becomes -3, while a stored 0 stays 0. A NULL string column becomes its default,
 * for example a NULL name becomes "hi" and a NULL code becomes "".
 */
public static GenSecCmpCompany processRecord(AustinContext ctx, ResultSet rs)
throws AustinException, SQLException
{
  String strVal; int intVal;
  int parmIdx = 0;
  
    GenSecCmpCompany rowValue = new GenSecCmpCompany(
    ((intVal = rs.getInt(++parmIdx)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal),
    ((strVal = rs.getString(++parmIdx)) == null ? COMPANY_NAME_DEFAULT_VALUE : strVal),
    ((strVal = rs.getString(++parmIdx)) == null ? COMPANY_CODE_DEFAULT_VALUE : strVal),
    ((strVal = rs.getString(++parmIdx)) == null ? COMPANY_TYPE_DEFAULT_VALUE : strVal),
    ((strVal = rs.getString(++parmIdx)) == null ? DIRECTORY_DEFAULT_VALUE : strVal),
    ((strVal = rs.getString(++parmIdx)) == null ? COMPANY_URL_DEFAULT_VALUE : strVal));
    
  return rowValue;
}

/**
 * The query text runs as given; its select list must match the column order that processRecord
 * expects.
 */
public static GenSecCmpCompany[] execDynQuery(AustinContext ctx, String query) throws AustinException
{
return (GenSecCmpCompany[])ctx.getDBContext().newQuery(query).execute(inst());
}
/**
 * Binds the id as the single int parameter and the five string fields in column order.
 */
public static int insert(AustinContext ctx, GenSecCmpCompany argVal) throws AustinException
{
  GenSecCmpCompany value = argVal;
  String error = "Failed to insert 'GenSecCmpCompany' object.";
  int[] aiParams = {value.getCompanyId()};
  String[] asParams = {
    value.getCompanyName(),
    value.getCompanyCode(),
    value.getCompanyType(),
    value.getDirectory(),
    value.getCompanyUrl()};
  Object[] aoParams = null;
  int resUpd = 0;
  
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CMP_COMPANY_INSERT, aiParams, asParams, aoParams, error);
  // A statement that changes no rows is treated as a failure and raises the same error text.
  if (resUpd == 0)
  {
    throw new AustinException(error);
  }
  // Returns the number of rows the DB context reports as updated.
  return resUpd;
}
public static GenSecCmpCompany[] getAll(AustinContext ctx) throws AustinException
{
int[] aiParams = null;
String[] asParams = null;
Object[] aoParams = null;
String error = "Failed to execute 'getAll' on 'GenSecCmpCompany'.";
  // Runs with no parameters; the order of the result is whatever the named query gives.
  IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CMP_COMPANY_GETALL, aiParams, asParams, aoParams);
  q.setErrMsg(error);
GenSecCmpCompany[] res = (GenSecCmpCompany[]) q.execute(inst());
  return res;
}
public static GenSecCmpCompany[] getAllOrderByTypeName(AustinContext ctx) throws AustinException
{
int[] aiParams = null;
String[] asParams = null;
Object[] aoParams = null;
String error = "Failed to execute 'getAllOrderByTypeName' on 'GenSecCmpCompany'.";
  // Same as getAll apart from the named query it runs.
  IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CMP_COMPANY_GETALLORDERBYTYPENAME, aiParams, asParams, aoParams);
  q.setErrMsg(error);
GenSecCmpCompany[] res = (GenSecCmpCompany[]) q.execute(inst());
  return res;
}
public static GenSecCmpCompany getById(AustinContext ctx, int companyId) throws AustinException
{
int[] aiParams = {companyId};
String[] asParams = null;
Object[] aoParams = null;
String error = "Failed to execute 'getById' on 'GenSecCmpCompany'.";
  IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CMP_COMPANY_GETBYID, aiParams, asParams, aoParams);
  q.setErrMsg(error);
GenSecCmpCompany[] res = (GenSecCmpCompany[]) q.execute(inst());
  // Two or more matches throw an exception, no match returns null, and exactly one returns that
  // row.
  if (res.length > 1)
  {
    throw new AustinException("Too many values returned by GenSecCmpCompany.getById(...).");
  }
  if (res.length == 1)
  {
    return res[0];
  }
  return null;
}
public static GenSecCmpCompany getByName(AustinContext ctx, String companyName) throws AustinException
{
int[] aiParams = null;
// The name is bound as the only string parameter; results are checked the same way as in getById.
String[] asParams = {companyName};
Object[] aoParams = null;
String error = "Failed to execute 'getByName' on 'GenSecCmpCompany'.";
  IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CMP_COMPANY_GETBYNAME, aiParams, asParams, aoParams);
  q.setErrMsg(error);
GenSecCmpCompany[] res = (GenSecCmpCompany[]) q.execute(inst());
  if (res.length > 1)
  {
    throw new AustinException("Too many values returned by GenSecCmpCompany.getByName(...).");
  }
  if (res.length == 1)
  {
    return res[0];
  }
  return null;
}
public static GenSecCmpCompany getByCode(AustinContext ctx, String companyCode) throws AustinException
{
int[] aiParams = null;
// The code is bound as the only string parameter; more than one match throws and no match returns
// null.
String[] asParams = {companyCode};
Object[] aoParams = null;
String error = "Failed to execute 'getByCode' on 'GenSecCmpCompany'.";
  IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CMP_COMPANY_GETBYCODE, aiParams, asParams, aoParams);
  q.setErrMsg(error);
GenSecCmpCompany[] res = (GenSecCmpCompany[]) q.execute(inst());
  if (res.length > 1)
  {
    throw new AustinException("Too many values returned by GenSecCmpCompany.getByCode(...).");
  }
  if (res.length == 1)
  {
    return res[0];
  }
  return null;
}
/** Default value used for COMPANY_ID column */
public static int COMPANY_ID_DEFAULT_VALUE =  -3;
/** Default value used for COMPANY_NAME column */
public static String COMPANY_NAME_DEFAULT_VALUE =  "hi";
/** Default value used for COMPANY_CODE column */
public static String COMPANY_CODE_DEFAULT_VALUE =  "";
/** Default value used for COMPANY_TYPE column */
public static String COMPANY_TYPE_DEFAULT_VALUE =  "";
/** Default value used for DIRECTORY column */
public static String DIRECTORY_DEFAULT_VALUE =  "";
/** Default value used for COMPANY_URL column */
public static String COMPANY_URL_DEFAULT_VALUE =  "";
/**
 * Caches the Class used for the logger name; it is set by the logger initializer on first use.
 */
static Class gendbTableClass;
/**
 * Wraps the checked ClassNotFoundException in NoClassDefFoundError, so a failure here surfaces as
 * an Error during static initialization.
 */
static Class loadClass(String className)
{
    try
    {
        return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
        throw new NoClassDefFoundError(e.getMessage());
    }
}
}
