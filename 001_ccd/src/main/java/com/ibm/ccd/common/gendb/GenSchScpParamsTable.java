/*
 * Maps rows of the tsch_scp_params table to GenSchScpParams objects and runs fixed insert, delete,
 * select and update statements through the context's database layer. A static initializer fills
 * shared static maps that describe the four columns, the drop, create and synonym SQL, and one
 * non-unique index on the job id. The schema accessors read those maps. Both select paths pass the
 * single shared instance as the result-set processor: process walks the rows and calls
 * processRecord once per row, which puts defaults in place of SQL NULLs.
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

public class GenSchScpParamsTable
  implements IRsProcessor, IGenDBTable
{
  static Class tableClass;
  /**
   * The class object is resolved by name through loadClass and cached in tableClass. A failure
   * surfaces as NoClassDefFoundError while the class is being initialized.
   */
  private static Logger logger = Logger.getLogger((tableClass == null ? (tableClass = loadClass("com.ibm.ccd.common.gendb.GenSchScpParamsTable")) : tableClass).getName());
  /**
   * These collections are public, static and mutable, so every caller shares the same maps. They
   * are filled once by the static initializer near the end of the class.
   */
  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();

  static final int UNSET_OWN_CURRENT_VALUE = -1;
  private static int m_currentValue = -1;
  static int m_lastAllocatedValue = -1;
  static final int SEQUENCE_INCREMENT = 1;
  /**
   * Serves as the type template for toArray, so process returns a real GenSchScpParams[]. This is
   * what lets the casts in execDynQuery and getByJobId succeed.
   */
  private Object[] _arrayTypeObj = GenSchScpParams.EMPTY_ARRAY;

  /**
   * The one processor instance handed out by inst(). It holds no per-query state, so the same
   * object serves every query.
   */
  private static GenSchScpParamsTable _inst = new GenSchScpParamsTable();
  /**
   * These are the fallbacks processRecord uses when a column is SQL NULL. The static initializer
   * sets them to -1, -1, "" and "".
   */
  public static int JOB_ID_DEFAULT_VALUE;
  public static int COMPANY_ID_DEFAULT_VALUE;
  public static String PARAM_NAME_DEFAULT_VALUE;
  public static String PARAM_VALUE_DEFAULT_VALUE;

  public String getTableName()
  {
    return "tsch_scp_params";
  }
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
   * Looks the name up in indexInfo and returns null for an unknown name.
   */
  public String getIndexType(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure)
      return (String)indexStructure.get("TYPE");
    return null; } 
  /**
   * Only UNIQUE_INDEX or UNIQUE_KEY count as unique. The one registered index, ISCH_SCP_0, is
   * NON_UNIQUE_INDEX, and an unknown name gives a null type, so both return false.
   */
  public boolean isIndexUnique(String indexName) { String type = getIndexType(indexName);
    return ("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)); } 
  /**
   * Keys are stored in upper case, so a lookup with "isch_scp_0" returns null.
   */
  public ArrayList getIndexColumns(String indexName) {
    return (ArrayList)getIndexes().get(indexName);
  }

  public String getDropSql()
  {
    if (null != tableInfo)
      return (String)tableInfo.get("DROP_STMT");
    return null; } 
  /**
   * The stored statement ends with a literal {0} placeholder, which this class never fills in.
   */
  public String getCreateSql() {
    if (null != tableInfo)
      return (String)tableInfo.get("CREATE_STMT");
    return null; } 
  public String getSynonymSql() {
    if (null != tableInfo)
      return (String)tableInfo.get("SYNONYM_STMT");
    return null; } 
  public String getIndexDropSql(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure)
      return (String)indexStructure.get("DROP_STMT");
    return null; } 
  public String getIndexCreateSql(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure) {
      return (String)indexStructure.get("CREATE_STMT");
    }
    return null;
  }

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Adds one element per row and returns a zero-length array for an empty result set. The
     * perf-log iteration brackets both the reading and the conversion to an array.
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next())
        {
            i++;
            Object o = processRecord(ctx, rs);
            if(o != null)
                results.add(o);
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenSchScpParams processRecord(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
    {
        int intVal;
        String strVal;
        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A stored
        // 0 stays 0, while a NULL job id becomes -1. Arguments are evaluated left to right, so
        // each wasNull refers to the column just read. Columns are read by position 1 to 4, so any
        // query must select job id, company id, name and value in that order.
        GenSchScpParams rowValue = new GenSchScpParams((intVal = rs.getInt(1)) != 0 ? intVal : rs.wasNull() ? JOB_ID_DEFAULT_VALUE : intVal, (intVal = rs.getInt(2)) != 0 ? intVal : rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal, (strVal = rs.getString(3)) != null ? strVal : PARAM_NAME_DEFAULT_VALUE, (strVal = rs.getString(4)) != null ? strVal : PARAM_VALUE_DEFAULT_VALUE);
        return rowValue;
    }

    public static GenSchScpParams[] execDynQuery(AustinContext ctx, String query)
        throws AustinException
    {
        // Runs the given SQL text as-is. It must return the four columns in the order
        // processRecord expects.
        return (GenSchScpParams[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    public static int insert(AustinContext ctx, GenSchScpParams argVal)
        throws AustinException
    {
        GenSchScpParams value = argVal;
        String error = "Failed to insert 'GenSchScpParams' object.";
        int aiParams[] = {
            value.getJobId(), value.getCompanyId()
        };
        String asParams[] = {
            value.getParamName(), value.getParamValue()
        };
        Object aoParams[] = null;
        int resUpd = 0;
        // Integers and strings are bound as separate arrays: job and company ids as integers, name
        // and value as strings. If zero rows are affected, an AustinException with the same
        // message is thrown. Otherwise the affected count is returned.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCP_PARAMS_INSERT, aiParams, asParams, aoParams, error);
        if(resUpd == 0)
            throw new AustinException(error);
        return resUpd;
    }

    public static int delByJobId(AustinContext ctx, int jobId)
        throws AustinException
    {
        int aiParams[] = {
            jobId
        };
        String asParams[] = null;
        Object aoParams[] = null;
        String error = "Failed to execute 'delByJobId' on 'GenSchScpParams'.";
        int resUpd = 0;
        // Unlike insert and updParamValue, zero deleted rows is not an error; the count, possibly
        // 0, is returned.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCP_PARAMS_DELBYJOBID, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    public static GenSchScpParams[] getByJobId(AustinContext ctx, int jobId)
        throws AustinException
    {
        int aiParams[] = {
            jobId
        };
        String asParams[] = null;
        Object aoParams[] = null;
        String error = "Failed to execute 'getByJobId' on 'GenSchScpParams'.";
        GenSchScpParams res[] = null;
        // The error message is attached to the query before execution, and the shared processor
        // turns the rows into the array.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCP_PARAMS_GETBYJOBID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        res = (GenSchScpParams[])q.execute(inst());
        return res;
    }

    public static int updParamValue(AustinContext ctx, GenSchScpParams value)
        throws AustinException
    {
        int aiParams[] = {
            value.getJobId()
        };
        // The new value comes first and the name second, while the job id is the only integer.
        String asParams[] = {
            value.getParamValue(), value.getParamName()
        };
        Object aoParams[] = null;
        String error = "Failed to execute 'updParamValue' on 'GenSchScpParams'.";
        int resUpd = 0;
        // Zero updated rows raises an AustinException.
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SCP_PARAMS_UPDPARAMVALUE, aiParams, asParams, aoParams, error);
        if(resUpd == 0)
            throw new AustinException(error);
        return resUpd;
    }

    static 
    {
        // Each column map is appended and then fetched back by position. That position order
        // matches the column order processRecord reads. Number columns get an empty LENGTH.
        tableColumns.add(new HashMap());
        HashMap info = (HashMap)tableColumns.get(0);
        info.put("NAME", "scp_job_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "");
        tableColumns.add(new HashMap());
        info = (HashMap)tableColumns.get(1);
        info.put("NAME", "scp_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "");
        tableColumns.add(new HashMap());
        info = (HashMap)tableColumns.get(2);
        info.put("NAME", "scp_param_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(new HashMap());
        info = (HashMap)tableColumns.get(3);
        info.put("NAME", "scp_param_value");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "1000");
        tableInfo.put("DROP_STMT", "\n drop table tsch_scp_params cascade constraints;");
        tableInfo.put("CREATE_STMT", "\n create table tsch_scp_params\n ( \n     scp_job_id                    number,\n     scp_company_id                number,\n     scp_param_name                varchar2(100),\n     scp_param_value               varchar2(1000)\n ) {0};\n \n ");
        // The synonym script drops scp before recreating it for the table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym scp;\n create synonym scp for tsch_scp_params;\n \n ");
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        // Index column and index names are stored in upper case, although the SQL text uses lower
        // case.
        indexColumns.add("SCP_JOB_ID");
        indexes.put("ISCH_SCP_0", indexColumns);
        indexList.add("ISCH_SCP_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index isch_scp_0;");
        indexStructure.put("CREATE_STMT", "create index isch_scp_0 on tsch_scp_params (\n         scp_job_id\n )\n {0};");
        indexInfo.put("ISCH_SCP_0", indexStructure);
        JOB_ID_DEFAULT_VALUE = -1;
        COMPANY_ID_DEFAULT_VALUE = -1;
        PARAM_NAME_DEFAULT_VALUE = "";
        PARAM_VALUE_DEFAULT_VALUE = "";
    }
    /**
     * ClassNotFoundException is wrapped in an Error, so it can escape the static field initializer
     * that calls this method.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
