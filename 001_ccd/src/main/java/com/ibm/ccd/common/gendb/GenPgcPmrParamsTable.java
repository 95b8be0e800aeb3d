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
 * Class <code>GenPgcPmrParamsTable</code> is an implementation of {@link com.ibm.ccd.common.db.IGenDBTable}
 * as an auto-generated Table object that encapsulates table data and related operations,
 * such as top level SQL for dropping, creating, etc., the actual table
 * in the DB.
 *
 * <p>
 * The "GenPgcPmrParamsTable" class provides Austin DBAs access to raw SQL
 * code corresponding to the underlying RDBMS statements
 * of this "GenPgcPmrParams" object.
 */
public class GenPgcPmrParamsTable implements IRsProcessor, IGenDBTable
{
  private static Logger logger = Logger.getLogger(GenPgcPmrParamsTable.class.getName());
  
  //
  // Public
  //
  
  /**
   * index name to its list of columns
   */
  public static HashMap indexes = new HashMap();

  /**
   * ordered index names
   */
  public static ArrayList indexList = new ArrayList();
  
  /**
   * defines a table
   */
  public static ArrayList tableColumns = new ArrayList();
  
  /**
   * defines a table
   */
  public static HashMap tableInfo = new HashMap();
  
  /**
   * defines an index
   */
  public static HashMap indexInfo = new HashMap();
  
  /**
   * Fills the shared static metadata once at class load. Every instance's getters return these
   * same collections, so a caller that mutates a returned list or map changes it for all users of
   * the class.
   */
  static
  {
    HashMap x;

    // column - pmr_company_id

    x = new HashMap();

    x.put("NAME", "pmr_company_id");
    x.put("TYPE", "number");
    x.put("LENGTH", "9, 0");
    
    tableColumns.add(x);

    // column - pmr_instance_id

    x = new HashMap();

    x.put("NAME", "pmr_instance_id");
    x.put("TYPE", "number");
    x.put("LENGTH", "9, 0");
    
    tableColumns.add(x);

    // column - pmr_display_name

    x = new HashMap();

    x.put("NAME", "pmr_display_name");
    x.put("TYPE", "varchar2");
    x.put("LENGTH", "100");
    
    tableColumns.add(x);

    // column - pmr_param_value

    x = new HashMap();

    x.put("NAME", "pmr_param_value");
    x.put("TYPE", "varchar2");
    x.put("LENGTH", "1000");
    
    tableColumns.add(x);


    // getting table structure ...

    tableInfo.put("DROP_STMT", "\n drop table tpgc_pmr_params cascade constraints;");
    // The {0} placeholder takes an appended clause, such as storage options, supplied by the
    // caller that formats this text. The column list must stay in step with tableColumns.
    tableInfo.put("CREATE_STMT", "\n create table tpgc_pmr_params\n ( \n     pmr_company_id                number(9, 0),\n     pmr_instance_id               number(9, 0),\n     pmr_display_name              varchar2(100),\n     pmr_param_value               varchar2(1000)\n ) {0};\n \n ");
    
    // The synonym "pmr" gives the table a short alias. The drop comes first so that re-running the
    // script replaces an existing synonym.
    tableInfo.put("SYNONYM_STMT", "\n drop synonym pmr;\n create synonym pmr for tpgc_pmr_params;\n \n ");

    // getting indexes ...

    {
      ArrayList indexColumns = new ArrayList();
      HashMap indexStructure = new HashMap();

      // Index column names are kept in upper case while the SQL text is in lower case. Lookups by
      // index name use the upper-case key IPGC_PMR_0.
      indexColumns.add("PMR_INSTANCE_ID");

      // The name is added both to the indexes map and to indexList, which keeps creation order. A
      // new index must be registered in both places and in indexInfo.
      indexes.put("IPGC_PMR_0", indexColumns);
      indexList.add("IPGC_PMR_0");

      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index ipgc_pmr_0;");
      indexStructure.put("CREATE_STMT", "create index ipgc_pmr_0 on tpgc_pmr_params (\n         pmr_instance_id\n )\n {0};");

      indexInfo.put("IPGC_PMR_0", indexStructure);
    }

  }

  /**
   * <code>getTableName</code>
   *
   *
   * <br><br>
   *
   * @return a <code>String</code> object
   */
  public String getTableName() {
    return "tpgc_pmr_params";
  }
  
  /**
   * <code>getColumns</code>
   *
   *
   * <br><br>
   *
   * @return a <code>ArrayList</code> object
   */
  public ArrayList getColumns() {
    return tableColumns;
  }

  /**
   * <code>getIndexes</code>
   *
   *
   * <br><br>
   *
   * @return a <code>HashMap</code> object
   */
  public HashMap getIndexes() {
    return indexes;
  }

  /**
   * <code>getIndexList</code>
   *
   *
   * <br><br>
   *
   * @return a <code>ArrayList</code> object
   */
  public ArrayList getIndexList() {
    return indexList;
  }
  
  /**
   * <code>getIndexType</code>
   *
   * @param indexName a <code>String</code> value
   * <br><br>
   *
   * @return a <code>String</code> object
   */
  public String getIndexType(String indexName)
  {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);

    if (null != indexStructure) {
      return (String)indexStructure.get("TYPE");
    } else {
      return null;
    }
  }

  /**
   * <code>isIndexUnique</code>
   *
   * @param indexName a <code>String</code> value
   * <br><br>
   *
   * @return a <code>boolean</code> value
   */
  public boolean isIndexUnique(String indexName)
  {
    String type = getIndexType(indexName);
    // Both UNIQUE_INDEX and UNIQUE_KEY count as unique. An unknown name gives a null type, which
    // makes the result false.
    return (("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)));
  }

  /**
   * <code>getIndexColumns</code>
   *
   * @param indexName a <code>String</code> value
   * <br><br>
   *
   * @return a <code>ArrayList</code> object
   */
  public ArrayList getIndexColumns(String indexName)
  {
    // Returns null for a name that is not registered.
    return (ArrayList)getIndexes().get(indexName);
  }

  /**
   * <code>getDropSql</code>
   *
   *
   * <br><br>
   *
   * @return a <code>String</code> object
   */
  public String getDropSql() {
    if (null != tableInfo) {
      return (String)tableInfo.get("DROP_STMT");
    }

    return null;
  }

  /**
   * <code>getCreateSql</code>
   *
   *
   * <br><br>
   *
   * @return a <code>String</code> object
   */
  public String getCreateSql() {
    if (null != tableInfo) {
      return (String)tableInfo.get("CREATE_STMT");
    }

    return null;
  }

  /**
   * <code>getSynonymSql</code>
   *
   *
   * <br><br>
   *
   * @return a <code>String</code> object
   */
  public String getSynonymSql() {
    if (null != tableInfo) {
      return (String)tableInfo.get("SYNONYM_STMT");
    }

    return null;
  }

  /**
   * <code>getIndexDropSql</code>
   *
   * @param indexName a <code>String</code> value
   * <br><br>
   *
   * @return a <code>String</code> object
   */
  public String getIndexDropSql(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);

    if (null != indexStructure) {
      return (String)indexStructure.get("DROP_STMT");
    } else {
      return null;
    }
  }
  
  /**
   * <code>getIndexCreateSql</code>
   *
   * @param indexName a <code>String</code> value
   * <br><br>
   *
   * @return a <code>String</code> object
   */
  public String getIndexCreateSql(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);

    if (null != indexStructure) {
      return (String)indexStructure.get("CREATE_STMT");
    } else {
      return null;
    }
  }
  

  /**
   * <code>inst</code>
   *
   *
   * <br><br>
   *
   * @return a <code>IRsProcessor</code> object
   */

  public static IRsProcessor inst()
  {
    return _inst;
  }

  /**
   * <code>process</code>
   *
   * @param ctx a <code>AustinContext</code> value
   * @param rs a <code>ResultSet</code> value
   * @return an <code>Object</code> value
   * @exception AustinException if an error occurs
   * @exception SQLException if an error occurs
   */
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
  {
    ArrayList results = new ArrayList();
    int i = 0;

    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    
    while(rs.next())
    {
      i += 1;
      // A null from processRecord is skipped, so the array length can be less than the row count
      // i.
      Object o = processRecord(ctx, rs);
      if(o != null)
      {
        results.add(o);
      }
    }
    
    // Passing the typed empty array makes toArray return a GenPgcPmrParams[] rather than an
    // Object[]. The callers depend on this, because they cast the result of execute to
    // GenPgcPmrParams[]. With no rows, the result is an empty array, never null.
    Object res = results.toArray(_arrayTypeObj);
    
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

    return res;
  }

  /**
   * <code>processRecord</code>
   *
   * @param ctx a <code>AustinContext</code> value
   * @param rs a <code>ResultSet</code> value
   * @return a <code>GenPgcPmrParams</code> object
   * @exception AustinException if an error occurs
   * @exception SQLException if an error occurs
   */
  public static GenPgcPmrParams processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
  {
    GenPgcPmrParams rowValue;

    int intVal;
    String strVal;

    // A SQL NULL read with getInt comes back as 0, so wasNull tells a stored 0 apart from a
    // missing value. Only a true NULL maps to the -1 default, and a real 0 is kept. A NULL string
    // column becomes the empty-string default. Columns are read by position 1 to 4, so the query's
    // select list must follow the order of tableColumns.
    rowValue = new GenPgcPmrParams(
        ((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? (COMPANY_ID_DEFAULT_VALUE) : intVal) : intVal),
        ((intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? (INSTANCE_ID_DEFAULT_VALUE) : intVal) : intVal),
        ((strVal = rs.getString(3)) == null ? (DISPLAY_NAME_DEFAULT_VALUE) : strVal),
        ((strVal = rs.getString(4)) == null ? (PARAM_VALUE_DEFAULT_VALUE) : strVal)
        );

    return rowValue;
  }
  
  /**
   * <code>execDynQuery</code>
   *
   * @param ctx a <code>AustinContext</code> value
   * @param query a <code>String</code> value
   * @return a <code>GenPgcPmrParams[]</code> object
   * @exception AustinException if an error occurs
   */
  public static GenPgcPmrParams[] execDynQuery(AustinContext ctx, java.lang.String query) throws AustinException
  {
    // The query text is run as given, and each row is mapped through processRecord.
    return (GenPgcPmrParams[])ctx.getDBContext().newQuery(query).execute(GenPgcPmrParamsTable.inst());
  }
  
  /**
   * <code>insert</code>
   *
   * @param ctx a <code>AustinContext</code> value
   * @param argVal a <code>GenPgcPmrParams</code> value
   * @return an <code>int</code> value
   * @exception AustinException if an error occurs
   */
  public static int insert(AustinContext ctx, GenPgcPmrParams argVal) throws AustinException
  {
    GenPgcPmrParams value = (GenPgcPmrParams)argVal;
    String error = "Failed to insert 'GenPgcPmrParams' object.";

    // The order of these values must match the parameter order in GEN_PGC_PMR_PARAMS_INSERT.
    // Integer and string parameters go in separate arrays, so each array keeps its own order.
    int[] aiParams = {
      value.getCompanyId(), 
      value.getInstanceId(), 
    };

    String[] asParams = {
      value.getDisplayName(), 
      value.getParamValue(), 
    };

    Object[] aoParams = null;

    int resUpd;

    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PMR_PARAMS_INSERT, aiParams, asParams, aoParams, error);

    // A zero row count is treated as a failed insert and raised with the same error text. Any
    // positive count is passed back to the caller.
    if(resUpd == 0)
    {
      throw new AustinException(error);
    }

    return(resUpd);
  }

  /**
   * <code>getByInstance</code>
   *
   * @param ctx a <code>AustinContext</code> value
   * @param companyId an <code>int</code> value
   * @param instanceId an <code>int</code> value
   * @return a <code>GenPgcPmrParams[]</code> object
   * @exception AustinException if an error occurs
   */
  public static GenPgcPmrParams[] getByInstance(AustinContext ctx, int companyId, int instanceId) throws AustinException
  {
    int[] aiParams = {companyId, instanceId};
    String[] asParams = null;
    Object[] aoParams = null;

    String error = "Failed to execute 'getByInstance' on 'GenPgcPmrParams'.";

    GenPgcPmrParams[] res;
    IQuery q;

    q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_PMR_PARAMS_GETBYINSTANCE, aiParams, asParams, aoParams);
    q.setErrMsg(error);

    res = (GenPgcPmrParams[])q.execute(GenPgcPmrParamsTable.inst());

    return res;
  }

  /**
   * <code>getByDisplayName</code>
   *
   * @param ctx a <code>AustinContext</code> value
   * @param companyId an <code>int</code> value
   * @param instanceId an <code>int</code> value
   * @param displayName a <code>String</code> value
   * @return a <code>GenPgcPmrParams[]</code> object
   * @exception AustinException if an error occurs
   */
  public static GenPgcPmrParams[] getByDisplayName(AustinContext ctx, int companyId, int instanceId, java.lang.String displayName) throws AustinException
  {
    int[] aiParams = {companyId, instanceId};
    String[] asParams = {displayName};
    Object[] aoParams = null;

    String error = "Failed to execute 'getByDisplayName' on 'GenPgcPmrParams'.";

    GenPgcPmrParams[] res;
    IQuery q;

    q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_PMR_PARAMS_GETBYDISPLAYNAME, aiParams, asParams, aoParams);
    q.setErrMsg(error);

    res = (GenPgcPmrParams[])q.execute(GenPgcPmrParamsTable.inst());

    return res;
  }

  /**
   * <code>delByInstance</code>
   *
   * @param ctx a <code>AustinContext</code> value
   * @param companyId an <code>int</code> value
   * @param instanceId an <code>int</code> value
   * @return an <code>int</code> value
   * @exception AustinException if an error occurs
   */
  public static int delByInstance(AustinContext ctx, int companyId, int instanceId) throws AustinException
  {
    int[] aiParams = {companyId, instanceId};
    String[] asParams = null;
    Object[] aoParams = null;

    String error = "Failed to execute 'delByInstance' on 'GenPgcPmrParams'.";

    int resUpd;

    // Returns the number of rows deleted. Zero is not treated as an error here, unlike in insert.
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PMR_PARAMS_DELBYINSTANCE, aiParams, asParams, aoParams, error);

    return(resUpd);
  }

  /**
   * <code>delByParamValue</code>
   *
   * @param ctx a <code>AustinContext</code> value
   * @param companyId an <code>int</code> value
   * @param paramValue a <code>String</code> value
   * @return an <code>int</code> value
   * @exception AustinException if an error occurs
   */
  public static int delByParamValue(AustinContext ctx, int companyId, java.lang.String paramValue) throws AustinException
  {
    int[] aiParams = {companyId};
    String[] asParams = {paramValue};
    Object[] aoParams = null;

    String error = "Failed to execute 'delByParamValue' on 'GenPgcPmrParams'.";

    int resUpd;

    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_PMR_PARAMS_DELBYPARAMVALUE, aiParams, asParams, aoParams, error);

    return(resUpd);
  }

  //
  // Data members
  //

  private Object[] _arrayTypeObj = GenPgcPmrParams.EMPTY_ARRAY;
  /**
   * A single shared processor serves all queries. It keeps no per-call state, because process
   * builds its own result list on each call.
   */
  private static GenPgcPmrParamsTable _inst = new GenPgcPmrParamsTable();

  //
  // Default Data Members
  //
  
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int INSTANCE_ID_DEFAULT_VALUE = -1;
  public static java.lang.String DISPLAY_NAME_DEFAULT_VALUE = "";
  public static java.lang.String PARAM_VALUE_DEFAULT_VALUE = "";


  //
  // Seqeunce Number Stuff
  //

  static final int UNSET_OWN_CURRENT_VALUE = -1;
  /**
   * These sequence fields are not read by any method shown here.
   */
  private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
  static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
  static final int SEQUENCE_INCREMENT = 1;

}
