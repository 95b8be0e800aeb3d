/*
 * Maps rows of table tsch_scc_completedschedules to GenSchSccCompletedschedules objects and writes
 * such objects back through named queries in QueryXML. A static initializer fills shared column,
 * index and DDL metadata, which the IGenDBTable getters hand out. A single shared instance serves
 * as the result-set processor: process walks the rows and processRecord turns each row into an
 * object, putting default constants in place of SQL NULLs. The query methods pass that instance to
 * IQuery.execute and cast its typed array result. insert draws the schedule index from a sequence
 * cache held in memory and refilled from the database in batches, while insertAll keeps the index
 * already set on the object.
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

public class GenSchSccCompletedschedulesTable implements IRsProcessor, IGenDBTable {
  
  private static Logger logger =
    Logger.getLogger(GenSchSccCompletedschedulesTable.class.getName());

  /**
   * Maps each upper-case index name to the list of its column names; indexList holds the same
   * names in the order they are declared. These collections are static, so every instance shares
   * one copy.
   */
  public static HashMap indexes = new HashMap();

  public static ArrayList indexList = new ArrayList();

  public static ArrayList tableColumns = new ArrayList();

  public static HashMap tableInfo = new HashMap();

  /**
   * Maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT entries, filled by the static
   * initializer.
   */
  public static HashMap indexInfo = new HashMap();

  public String getTableName() {
    return "tsch_scc_completedschedules";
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
   * Keys are upper-case, such as "ISCH_SCC_0", and the lookup is case-sensitive, so a name that
   * does not match returns null.
   */
  public String getIndexType(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if(null != indexStructure) {
      return (String)indexStructure.get("TYPE");
    }
    return null;
  }

  public boolean isIndexUnique(String indexName) {
    String type = getIndexType(indexName);
    // Only UNIQUE_INDEX and UNIQUE_KEY count as unique. All three indexes here are
    // NON_UNIQUE_INDEX, so this returns false for each of them, and also for unknown names because
    // the type is then null.
    return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
  }

  public java.util.ArrayList getIndexColumns(String indexName) {
    // Returns the shared list itself, or null for an unknown name, so a caller that changes the
    // list also changes the class-wide metadata.
    return (java.util.ArrayList)getIndexes().get(indexName);
  }

  public String getDropSql() {
    if(null != tableInfo) {
      return (String)tableInfo.get("DROP_STMT");
    }
    return null;
  }

  /**
   * The returned text still ends in a {0} placeholder after the column list, and the index create
   * statements end the same way.
   */
  public String getCreateSql() {
    if(null != tableInfo) {
      return (String)tableInfo.get("CREATE_STMT");
    }
    return null;
  }
  
  /**
   * One string holds two statements: it drops the synonym scc and then creates it again for this
   * table.
   */
  public String getSynonymSql() {
    if(null != tableInfo) {
      return (String)tableInfo.get("SYNONYM_STMT");
    }
    return null;
  }

  public String getIndexDropSql(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if(null != indexStructure) {
      return (String)indexStructure.get("DROP_STMT");
    }
    return null;
  }

  public String getIndexCreateSql(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if(null != indexStructure) {
      return (String)indexStructure.get("CREATE_STMT");
    }
    return null;
  }

  /**
   * An empty typed array passed to toArray, so process returns a GenSchSccCompletedschedules[]
   * rather than an Object[]. This is what lets the query methods cast the result.
   */
  private Object[] _arrayTypeObj = null;
  private static  GenSchSccCompletedschedulesTable _inst = new GenSchSccCompletedschedulesTable();

  public GenSchSccCompletedschedulesTable() {
    _arrayTypeObj = GenSchSccCompletedschedules.EMPTY_ARRAY;
  }
  
  /**
   * Values processRecord substitutes when a column is SQL NULL: -1 for numeric ids, an empty
   * string, the '\0' char, and null for dates.
   */
  public static int SCHEDULE_ID_DEFAULT_VALUE = -1;
  public static int SCHEDULE_INDEX_DEFAULT_VALUE = -1;
  public static String RETURN_VALUE_DEFAULT_VALUE = "";
  public static char STATUS_DEFAULT_VALUE = '\0';
  public static  java.util.Date START_TIME_DEFAULT_VALUE = null;
 
  public static  java.util.Date COMPLETION_TIME_DEFAULT_VALUE = null;
 
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int USER_ID_DEFAULT_VALUE = -1;
 
  static {
    
      // Column entries are added in the same order as the CREATE statement. LENGTH is empty unless
      // the type takes a size, as with varchar2(4000).
      HashMap info = new HashMap();
      info.put("NAME", "scc_schedule_id");      
      info.put("TYPE", "number"); 
      info.put("LENGTH", "");
      tableColumns.add(info);
    
      info = new HashMap();
      info.put("NAME", "scc_schedule_index");      
      info.put("TYPE", "number"); 
      info.put("LENGTH", "");
      tableColumns.add(info);
    
      info = new HashMap();
      info.put("NAME", "scc_return_value");      
      info.put("TYPE", "varchar2"); 
      info.put("LENGTH", "4000");
      tableColumns.add(info);
    
      info = new HashMap();
      info.put("NAME", "scc_status");      
      info.put("TYPE", "char"); 
      info.put("LENGTH", "");
      tableColumns.add(info);
    
      info = new HashMap();
      info.put("NAME", "scc_start_time");      
      info.put("TYPE", "date"); 
      info.put("LENGTH", "");
      tableColumns.add(info);
    
      info = new HashMap();
      info.put("NAME", "scc_completion_time");      
      info.put("TYPE", "date"); 
      info.put("LENGTH", "");
      tableColumns.add(info);
    
      info = new HashMap();
      info.put("NAME", "scc_company_id");      
      info.put("TYPE", "number"); 
      info.put("LENGTH", "");
      tableColumns.add(info);
    
      info = new HashMap();
      info.put("NAME", "scc_user_id");      
      info.put("TYPE", "number"); 
      info.put("LENGTH", "");
      tableColumns.add(info);
    
      tableInfo.put("DROP_STMT", "\n drop table tsch_scc_completedschedules cascade constraints;");
      tableInfo.put("CREATE_STMT", "\n create table tsch_scc_completedschedules\n ( \n     scc_schedule_id               number,\n     scc_schedule_index            number,\n     scc_return_value              varchar2(4000),\n     scc_status                    char,\n     scc_start_time                date,\n     scc_completion_time           date,\n     scc_company_id                number,\n     scc_user_id                   number\n ) {0};\n \n ");
      tableInfo.put("SYNONYM_STMT", "\n drop synonym scc;\n create synonym scc for tsch_scc_completedschedules;\n \n ");
      // A new list and map are made for each index, here and again before ISCH_SCC_1 and
      // ISCH_SCC_2. Reusing one instance would make every index name share the last columns and
      // statements.
      ArrayList indexColumns = new ArrayList();
      HashMap indexStructure = new HashMap();
    
        indexColumns.add("SCC_SCHEDULE_ID");
        indexes.put("ISCH_SCC_0", indexColumns);
        indexList.add("ISCH_SCC_0");
        
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index isch_scc_0;");
        indexStructure.put("CREATE_STMT", "create index isch_scc_0 on tsch_scc_completedschedules (\n         scc_schedule_id\n )\n {0};");
        indexInfo.put("ISCH_SCC_0", indexStructure);
      
      indexColumns = new ArrayList();
      indexStructure = new HashMap();      
        indexColumns.add("SCC_SCHEDULE_INDEX");
        indexes.put("ISCH_SCC_1", indexColumns);
        indexList.add("ISCH_SCC_1");
        
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      
        indexStructure.put("DROP_STMT", "drop index isch_scc_1;");
        indexStructure.put("CREATE_STMT", "create index isch_scc_1 on tsch_scc_completedschedules (\n         scc_schedule_index\n )\n {0};");
        indexInfo.put("ISCH_SCC_1", indexStructure);
      
      // ISCH_SCC_2 is a composite index, and its columns are added in the same order that its
      // CREATE statement lists them.
      indexColumns = new ArrayList();
      indexStructure = new HashMap();      
        indexColumns.add("SCC_START_TIME");
      
        indexColumns.add("SCC_COMPLETION_TIME");
      
        indexColumns.add("SCC_USER_ID");
      
        indexColumns.add("SCC_COMPANY_ID");
      
        indexes.put("ISCH_SCC_2", indexColumns);
        indexList.add("ISCH_SCC_2");
        
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      
        indexStructure.put("DROP_STMT", "drop index isch_scc_2;");
        indexStructure.put("CREATE_STMT", "create index isch_scc_2 on tsch_scc_completedschedules (\n         scc_start_time,\n         scc_completion_time,\n         scc_user_id,\n         scc_company_id\n )\n {0};");
        indexInfo.put("ISCH_SCC_2", indexStructure);
      
  }

  static final int UNSET_OWN_CURRENT_VALUE = -1;

  /**
   * m_currentValue is the last sequence value handed out, and m_lastAllocatedValue is the top of
   * the batch reserved from the database. Both start at -1, so they are equal and the first
   * getSequence call goes to the database.
   */
  private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

  static int m_lastAllocatedValue = -1;  

  // NOTE the logic to increment the next value relies on SEQUENCE_INCREMENT,
  // while the size of a batch pulled from the DB comes from
  // UpdateSequenceBatchSize
  final static int SEQUENCE_INCREMENT = 1;

  public static IRsProcessor inst() {
    return _inst;
  }

  /**
   * Rows are converted in result-set order and any null record is left out. The perf-log begin and
   * end calls bracket the read loop.
   */
  public Object process(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException {
    ArrayList results = new ArrayList();
    int i = 0;
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while (rs.next()) {
      i++;
      Object o = processRecord(ctx, rs);
      if (o != null)
        results.add(o);
    }
    Object res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");      
    return res;
  }

  /**
   * Columns are read by position, 1 to 8. getInt returns 0 for SQL NULL, so wasNull tells a stored
   * 0 (kept as 0) from NULL (which becomes -1). Status keeps only the first character of its
   * string. Dates are read as strings and parsed by dateFromDB; appending "" leaves a non-null
   * string unchanged.
   */
  public static GenSchSccCompletedschedules processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException {
    GenSchSccCompletedschedules rowValue = null;
    int intVal;
    String strVal;
    rowValue =
      new GenSchSccCompletedschedules(
        (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? SCHEDULE_ID_DEFAULT_VALUE : intVal) : intVal,
        (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? SCHEDULE_INDEX_DEFAULT_VALUE : intVal) : intVal,
        (strVal = rs.getString(3)) == null ? RETURN_VALUE_DEFAULT_VALUE : strVal,
        (strVal = rs.getString(4)) == null ? STATUS_DEFAULT_VALUE : strVal.charAt(0),
        (strVal = rs.getString(5)) == null ? START_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + ""),
        (strVal = rs.getString(6)) == null ? COMPLETION_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + ""),
        (intVal = rs.getInt(7)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
        (intVal = rs.getInt(8)) == 0 ? (rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal) : intVal
        );
    return rowValue;
  }

  /**
   * Runs the given SQL text through the shared processor, so the query has to select the eight
   * columns in the order processRecord reads them.
   */
  public static GenSchSccCompletedschedules[] execDynQuery(AustinContext ctx, String query)
      throws AustinException {
    return (GenSchSccCompletedschedules[])ctx.getDBContext()
        .newQuery(query).execute(inst());
  }

  /**
   * The object's own schedule index is ignored: the next sequence value is bound in its place and
   * is not written back to the object. The method returns the affected row count and throws if
   * that count is zero.
   */
  public static int insert(AustinContext ctx, GenSchSccCompletedschedules argVal)
    throws AustinException {
    GenSchSccCompletedschedules value = argVal;
    String error = "Failed to insert 'GenSchSccCompletedschedules' object.";
    // Integer and string values travel in separate arrays, and each array keeps its own fixed
    // order.
    int[] aiParams =
      {
        value.getScheduleId(),
        getSequence(ctx),
        value.getCompanyId(),
        value.getUserId()
      };
    
    String[] asParams =
      {
        value.getReturnValue(),
        String.valueOf(value.getStatus()),
        ctx.getDateContext().formatJava4DBDateTime(value.getStartTime()),
        ctx.getDateContext().formatJava4DBDateTime(value.getCompletionTime())
      };
    
    Object[] aoParams = null;
    
    int resUpd = 0;
    resUpd =
      ctx.getDBContext().executeUpdate(
        QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_INSERT,
        aiParams,
        asParams,
        aoParams,
        error);
    if (resUpd == 0)
      throw new AustinException(error);
    return resUpd;
  }

  /**
   * Same as insert, except that the caller's scheduleIndex is bound as given, so no sequence value
   * is used.
   */
  public static int insertAll(AustinContext ctx, GenSchSccCompletedschedules argVal)
    throws AustinException {
    String error = "Failed to insert 'GenSchSccCompletedschedules' object using insertAll().";
    GenSchSccCompletedschedules value = argVal;
    int[] aiParams =
      {
        value.getScheduleId(),
        value.getScheduleIndex(),
        value.getCompanyId(),
        value.getUserId()
      };
    
    String[] asParams =
      {
        value.getReturnValue(),
        String.valueOf(value.getStatus()),
        ctx.getDateContext().formatJava4DBDateTime( value.getStartTime() ),
        ctx.getDateContext().formatJava4DBDateTime( value.getCompletionTime() )
      };
    
    Object[] aoParams = null;
    int resUpd = 0;
    resUpd =
      ctx.getDBContext().executeUpdate(
        QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_INSERTALL,
        aiParams,
        asParams,
        aoParams,
        error);
    if (resUpd == 0)
      throw new AustinException(error);
    return resUpd;
  }

  /***************************************************
  * This method is used to get a unique sequence     *
  ****************************************************/
    public synchronized static int getSequence( AustinContext ctx )
    {
      // The method is synchronized on the class, so the two cache fields change together when
      // several threads call it. For example, with a batch size of 20 and a database value of 100,
      // the first call returns 101 and marks 120 as the last value. The following calls return 102
      // through 120, and the call after 120 fetches a new batch.
      if( m_currentValue == m_lastAllocatedValue )
          return getNextBatchFromDB(ctx);
        else {
          m_currentValue = m_currentValue + SEQUENCE_INCREMENT;
          return m_currentValue;
        }
    }
    
    /**
     * Treats the single value returned by the sequence query as the last value already allocated,
     * then reserves the next batch above it.
     */
    private static int getNextBatchFromDB(AustinContext ctx)
    {
      String error = "Failed to get sequence for 'GenCtgItmItem'";
    
      try {
    
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_GETSEQUENCE,null,null);
        q.setErrMsg(error);
        int[] res = (int[])q.execute(Int1DProcessor.inst());

        // Exactly one value must come back; any other count is an error.
        if(res.length != 1)
          throw new AustinException(error);
            
        int previousLastAllocatedValue = res[0];
        m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
        // The batch covers batch-size values starting at the new current one. With a batch size of
        // 1, last equals current, so every getSequence call goes back to the database.
        m_lastAllocatedValue = m_currentValue + 
            ((UpdateSequenceBatchSize.getSequenceBatchSize() -1) * SEQUENCE_INCREMENT); 
        
        return m_currentValue;
        
       } 
       catch (Exception ae) { 
          // Every failure, including the count check above, is wrapped in a new AustinException
          // whose message carries the original message.
          throw new AustinException
              ("Error!!! Could not get the next sequence value. "+ae.getMessage(), ae);
       }

    }
 
 /**
  * Returns the number of rows affected; unlike insert, a result of zero is not treated as an
  * error.
  */
 public static int delByScheduleId(AustinContext ctx,int scheduleId)
   throws AustinException {
   int[] aiParams =
     {
       scheduleId
     };

   String[] asParams = null;

   Object[] aoParams = null;
   String error = "Failed to execute 'delByScheduleId' on 'GenSchSccCompletedschedules'.";

   int resUpd = 0;
   resUpd =
     ctx.getDBContext().executeUpdate(
       QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_DELBYSCHEDULEID,
       aiParams,
       asParams,
       aoParams,
       error);
   return resUpd;
 }

    public static GenSchSccCompletedschedules getByScheduleIdIndex(AustinContext ctx,
      int scheduleId, int scheduleIndex)
        throws AustinException
    {
      int[] aiParams =
        {
          scheduleId, scheduleIndex
        };

      String[] asParams = null;

      Object[] aoParams = null;
      String error = "Failed to execute 'getByScheduleIdIndex' on 'GenSchSccCompletedschedules'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_GETBYSCHEDULEIDINDEX,aiParams,asParams,aoParams);

      q.setErrMsg(error);
      GenSchSccCompletedschedules[] res = (GenSchSccCompletedschedules[])q.execute(inst());
      
      // The id and index pair is expected to match at most one row: more than one row throws, and
      // no row returns null.
      if (res.length > 1)
          throw new AustinException(
            "Too many values returned by GenSchSccCompletedschedules.getByScheduleIdIndex(...).");
      if (res.length == 1)
          return res[0];
      
      return null;
    }
    
    /**
     * Returns whatever rows the named query selects, possibly an empty array, with no check on how
     * many come back.
     */
    public static GenSchSccCompletedschedules[] getByScheduleIdLatest(AustinContext ctx,
      int scheduleId)
        throws AustinException
    {
      int[] aiParams =
        {
          scheduleId
        };

      String[] asParams = null;

      Object[] aoParams = null;
      String error = "Failed to execute 'getByScheduleIdLatest' on 'GenSchSccCompletedschedules'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_GETBYSCHEDULEIDLATEST,aiParams,asParams,aoParams);

      q.setErrMsg(error);
      GenSchSccCompletedschedules[] res = (GenSchSccCompletedschedules[])q.execute(inst());      
      return res;
    }
    
    /**
     * Same as getByScheduleIdLatest except for the named query, which determines which rows come
     * back and in what order.
     */
    public static GenSchSccCompletedschedules[] getByScheduleIdOrdered(AustinContext ctx,
      int scheduleId)
        throws AustinException
    {
      int[] aiParams =
        {
          scheduleId
        };

      String[] asParams = null;

      Object[] aoParams = null;
      String error = "Failed to execute 'getByScheduleIdOrdered' on 'GenSchSccCompletedschedules'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SCC_COMPLETEDSCHEDULES_GETBYSCHEDULEIDORDERED,aiParams,asParams,aoParams);

      q.setErrMsg(error);
      GenSchSccCompletedschedules[] res = (GenSchSccCompletedschedules[])q.execute(inst());      
      return res;
    }
}
