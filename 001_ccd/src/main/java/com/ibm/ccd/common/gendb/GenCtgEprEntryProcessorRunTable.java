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

public class GenCtgEprEntryProcessorRunTable implements IRsProcessor, IGenDBTable
{
	private static Logger logger     = Logger.getLogger(GenCtgEprEntryProcessorRunTable.class.getName());



   public  String getTableName()
   {
     return "tctg_epr_entry_processor_run";
   }

   public  ArrayList getColumns()
   {
     return tableColumns;
   }

   public  HashMap getIndexes()
   {
     return indexes;
   }

   public  ArrayList getIndexList()
   {
     return indexList;
   }

   public  String getIndexType(String indexName)
   {
     HashMap indexStructure = (HashMap)indexInfo.get(indexName);
     if(null != indexStructure)
     {
       return (String)indexStructure.get("TYPE");
     }
     else return null;
   }

   public boolean  isIndexUnique(String indexName)
   {
     String type = getIndexType(indexName);
     return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type); 
   }

   public  ArrayList getIndexColumns(String indexName)
   {
     return (ArrayList)getIndexes().get(indexName);
   }

   public  String getDropSql()
   {
     if (null != tableInfo)
               return (String)tableInfo.get("DROP_STMT");
     else return null;
   }

   public  String getCreateSql()
   {
     if (null != tableInfo)
               return (String)tableInfo.get("CREATE_STMT");
     else return null;
   }

   public  String getSynonymSql()
   {
     if (null != tableInfo)
               return (String)tableInfo.get("SYNONYM_STMT");
     else return null;
   }

   public  String getIndexDropSql(String indexName)
   {
     HashMap indexStructure = (HashMap)indexInfo.get(indexName);
     if(null != indexStructure)
     {
       return (String)indexStructure.get("DROP_STMT");
     }
     else return null;
   }

   public  String getIndexCreateSql(String indexName)
   {
     HashMap indexStructure = (HashMap)indexInfo.get(indexName);
     if(null != indexStructure)
     {
       return (String)indexStructure.get("CREATE_STMT");
     }
     else return null;
   }

  public static  HashMap indexes = new HashMap();
  public static  ArrayList indexList = new ArrayList();
  public static  ArrayList tableColumns = new ArrayList();
  public static  HashMap    tableInfo   = new HashMap();
  public static  HashMap    indexInfo   = new HashMap();
  
 static
  {
    /** COLUMNS **/

    //column: epr_run_id


    {
      HashMap info = new HashMap();
      info.put("NAME",   "epr_run_id");
      info.put("TYPE",   "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
    }

    //column: epr_company_id


    {
      HashMap info = new HashMap();
      info.put("NAME",   "epr_company_id");
      info.put("TYPE",   "number");
      info.put("LENGTH", "");
      tableColumns.add(info);
    }

    //column: epr_user_id


    {
      HashMap info = new HashMap();
      info.put("NAME",   "epr_user_id");
      info.put("TYPE",   "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
    }

    //column: epr_type


    {
      HashMap info = new HashMap();
      info.put("NAME",   "epr_type");
      info.put("TYPE",   "varchar2");
      info.put("LENGTH", "128");
      tableColumns.add(info);
    }

    //column: epr_entry_cnt


    {
      HashMap info = new HashMap();
      info.put("NAME",   "epr_entry_cnt");
      info.put("TYPE",   "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
    }

    //column: epr_start_time


    {
      HashMap info = new HashMap();
      info.put("NAME",   "epr_start_time");
      info.put("TYPE",   "date");
      info.put("LENGTH", "");
      tableColumns.add(info);
    }

    //column: epr_completion_time


    {
      HashMap info = new HashMap();
      info.put("NAME",   "epr_completion_time");
      info.put("TYPE",   "date");
      info.put("LENGTH", "");
      tableColumns.add(info);
    }

    //column: epr_digest


    {
      HashMap info = new HashMap();
      info.put("NAME",   "epr_digest");
      info.put("TYPE",   "varchar2");
      info.put("LENGTH", "3000");
      tableColumns.add(info);
    }

    //column: epr_status


    {
      HashMap info = new HashMap();
      info.put("NAME",   "epr_status");
      info.put("TYPE",   "char");
      info.put("LENGTH", "");
      tableColumns.add(info);
    }

    //column: epr_container_type


    {
      HashMap info = new HashMap();
      info.put("NAME",   "epr_container_type");
      info.put("TYPE",   "varchar2");
      info.put("LENGTH", "128");
      tableColumns.add(info);
    }

    //column: epr_container_id


    {
      HashMap info = new HashMap();
      info.put("NAME",   "epr_container_id");
      info.put("TYPE",   "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
    }

    /** TABLE INFO **/

    tableInfo.put("DROP_STMT",
                  "\n" +
                  " drop table tctg_epr_entry_processor_run cascade constraints;");

    tableInfo.put("CREATE_STMT",
                  "\n" +
                  " create table tctg_epr_entry_processor_run\n" +
                  " ( \n" +
                  "     epr_run_id                    number(9, 0),\n" +
                  "     epr_company_id                number,\n" +
                  "     epr_user_id                   number(9, 0),\n" +
                  "     epr_type                      varchar2(128),\n" +
                  "     epr_entry_cnt                 number(9, 0),\n" +
                  "     epr_start_time                date,\n" +
                  "     epr_completion_time           date,\n" +
                  "     epr_digest                    varchar2(3000),\n" +
                  "     epr_status                    char,\n" +
                  "     epr_container_type            varchar2(128),\n" +
                  "     epr_container_id              number(9, 0)\n" +
                  " ) {0};\n" +
                  " \n " );

    tableInfo.put("SYNONYM_STMT",
                  "\n" +
                  " drop synonym epr;\n" +
                  " create synonym epr for tctg_epr_entry_processor_run;\n" +
                  " \n ");

    /** INDICES **/
   {
      String indexName   = "ICTG_EPR_0";
      ArrayList indexColumns = new ArrayList();
      HashMap   indexStructure = new HashMap();

      indexColumns.add("EPR_USER_ID");
      indexColumns.add("EPR_TYPE");
      indexColumns.add("EPR_COMPANY_ID");

      indexes.put(indexName, indexColumns);
      indexList.add(indexName);

      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");

      indexStructure.put("DROP_STMT",  "drop index ictg_epr_0;");

      indexStructure.put("CREATE_STMT",
                         "create index ictg_epr_0 on tctg_epr_entry_processor_run (\n" +
                         "         epr_user_id,\n" +
                         "         epr_type,\n" +
                         "         epr_company_id\n" +
                         " )\n" +
                         " {0};");

      indexInfo.put(indexName, indexStructure);
   }

   {
      String indexName   = "ICTG_EPR_1";
      ArrayList indexColumns = new ArrayList();
      HashMap   indexStructure = new HashMap();

      indexColumns.add("EPR_RUN_ID");

      indexes.put(indexName, indexColumns);
      indexList.add(indexName);

      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");

      indexStructure.put("DROP_STMT",  "drop index ictg_epr_1;");

      indexStructure.put("CREATE_STMT",
                         "create index ictg_epr_1 on tctg_epr_entry_processor_run (\n" +
                         "         epr_run_id\n" +
                         " )\n" +
                         " {0};");

      indexInfo.put(indexName, indexStructure);
   }
  }

  private Object[]  _arrayTypeObj = GenCtgEprEntryProcessorRun.EMPTY_ARRAY;
  private static GenCtgEprEntryProcessorRunTable _inst = new GenCtgEprEntryProcessorRunTable();

  /**
   *  <int> EPR_RUN_ID default. 
  **/
  public static int RUN_ID_DEFAULT_VALUE = -1;

  /**
   *  <int> EPR_COMPANY_ID default. 
  **/
  public static int COMPANY_ID_DEFAULT_VALUE = -1;

  /**
   *  <int> EPR_USER_ID default. 
  **/
  public static int USER_ID_DEFAULT_VALUE = -1;

  /**
   *  <String> EPR_TYPE default. 
  **/
  public static String TYPE_DEFAULT_VALUE = "";

  /**
   *  <int> EPR_ENTRY_CNT default. 
  **/
  public static int ENTRY_CNT_DEFAULT_VALUE = -1;

  /**
   *  <Date> EPR_START_TIME default. 
  **/
  public static Date START_TIME_DEFAULT_VALUE = null;

  /**
   *  <Date> EPR_COMPLETION_TIME default. 
  **/
  public static Date COMPLETION_TIME_DEFAULT_VALUE = null;

  /**
   *  <String> EPR_DIGEST default. 
  **/
  public static String DIGEST_DEFAULT_VALUE = "";

  /**
   *  <char> EPR_STATUS default. 
  **/
  public static char STATUS_DEFAULT_VALUE = '\u0000';

  /**
   *  <String> EPR_CONTAINER_TYPE default. 
  **/
  public static String CONTAINER_TYPE_DEFAULT_VALUE = "";

  /**
   *  <int> EPR_CONTAINER_ID default. 
  **/
  public static int CONTAINER_ID_DEFAULT_VALUE = -1;


  /**
   * @return The single instance of GenCtgEprEntryProcessorRunTable.
  **/
  public static IRsProcessor inst() { return _inst; }

  public Object process(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
  {
    ArrayList results = new ArrayList();
    int i=0;
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while (rs.next()) 
    {
      i++;
      Object o = processRecord(ctx, rs);
      if (null != o) results.add(o);
      
    }

         Object res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }

  public static GenCtgEprEntryProcessorRun processRecord(AustinContext ctx, ResultSet rs)
         throws AustinException, SQLException
  {
    GenCtgEprEntryProcessorRun rowValue = null;
    int     intVal;
    String  strVal;
    rowValue = new GenCtgEprEntryProcessorRun
                   ((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? RUN_ID_DEFAULT_VALUE : intVal) : intVal,
                    (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
                    (intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal) : intVal,
                    (null == (strVal = rs.getString(4)) ? TYPE_DEFAULT_VALUE : strVal),
                    (intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? ENTRY_CNT_DEFAULT_VALUE : intVal) : intVal,
                    (null == (strVal = rs.getString(6)) ? START_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + "")),
                    (null == (strVal = rs.getString(7)) ? COMPLETION_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + "")),
                    (null == (strVal = rs.getString(8)) ? DIGEST_DEFAULT_VALUE : strVal),
                    (null == (strVal = rs.getString(9)) ? STATUS_DEFAULT_VALUE : strVal.charAt(0)),
                    (null == (strVal = rs.getString(10)) ? CONTAINER_TYPE_DEFAULT_VALUE : strVal),
                    (intVal = rs.getInt(11)) == 0 ? (rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : intVal) : intVal
                   );
    return rowValue;
  }

  public static GenCtgEprEntryProcessorRun[] execDynQuery(AustinContext ctx, String query)
         throws AustinException
  {
         return (GenCtgEprEntryProcessorRun[]) ctx.getDBContext().newQuery(query).execute(inst());
  }
  
  /*----------------------- START query.xml generated methods ------------------------*/
  public static int insert(AustinContext ctx, GenCtgEprEntryProcessorRun argVal)
         throws AustinException
  {
    GenCtgEprEntryProcessorRun value = argVal;
    String  error    = "Failed to insert 'GenCtgEprEntryProcessorRun' object.";
    int[]      aiParams = {getSequence(ctx), value.getCompanyId(), value.getUserId(), value.getEntryCnt(), value.getContainerId()};
    String[]   asParams = {value.getType(), ctx.getDateContext().formatJava4DBDateTime(value.getStartTime()), ctx.getDateContext().formatJava4DBDateTime(value.getCompletionTime()), value.getDigest(), String.valueOf(value.getStatus()), value.getContainerType()};
    Object[]   aoParams = null;
    int resUpd   = 0;

    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_INSERT, aiParams, asParams, aoParams, error);
    if (0 == resUpd) throw new AustinException(error);

    return resUpd;
  }

  public static int insertAll(AustinContext ctx, GenCtgEprEntryProcessorRun argVal)
         throws AustinException
  {
    String  error    = "Failed to insert 'GenCtgEprEntryProcessorRun' object using insertAll().";
    GenCtgEprEntryProcessorRun value = argVal;
    int[]      aiParams = {value.getRunId(), value.getCompanyId(), value.getUserId(), value.getEntryCnt(), value.getContainerId()};
    String[]   asParams = {value.getType(), ctx.getDateContext().formatJava4DBDateTime(value.getStartTime()), ctx.getDateContext().formatJava4DBDateTime(value.getCompletionTime()), value.getDigest(), String.valueOf(value.getStatus()), value.getContainerType()};
    Object[]   aoParams = null;
    int resUpd   = 0;

    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_INSERTALL, aiParams, asParams, aoParams, error);
    if (0 == resUpd) throw new AustinException(error);

    return resUpd;
  }

  // AutoIncrement

  final static int UNSET_OWN_CURRENT_VALUE = -1; 
  private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
  static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
  final static int SEQUENCE_INCREMENT = 1; 

  /**
   * Returns the next run id, fetching a new batch from the database
   * once the current batch is used up.
   */
  public static synchronized int getSequence(AustinContext ctx)
  {
    if (m_currentValue == m_lastAllocatedValue)
    {
      return getNextBatchFromDB(ctx);
    }
    m_currentValue++;
    return m_currentValue;
  }
  
  private static int getNextBatchFromDB(AustinContext ctx)
  {
    String  error    = "Failed to get sequence for 'GenCtgItmItem'";
    try
    {
      IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_GETSEQUENCE, null, null);
      q.setErrMsg(error);
      int[] res = (int[])q.execute(Int1DProcessor.inst());

      if (1 != res.length) throw new AustinException(error);

      int previousLastAllocatedValue = res[0];
      m_currentValue = previousLastAllocatedValue + 1;
      m_lastAllocatedValue = m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT;
    }
    catch(Exception ae)
    {
      throw new AustinException("Error!!! Could not get the next sequence value. "
                                        + ae.getMessage(), ae);
    }
    
    return m_currentValue;
  }
  
  public static GenCtgEprEntryProcessorRun[] getByUserIdType(AustinContext ctx, int companyId, int userId, String type)
         throws AustinException
  {
    int[]      aiParams = {companyId, userId};
    String[]   asParams = {type};
    Object[]   aoParams = null;
    String     error    = "Failed to execute 'getByUserIdType' on 'GenCtgEprEntryProcessorRun'.";

    IQuery     q        = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_GETBYUSERIDTYPE, aiParams, asParams, aoParams);
    q.setErrMsg(error);

    GenCtgEprEntryProcessorRun[] res     = (GenCtgEprEntryProcessorRun[]) q.execute(inst());

    return res;
  }

  public static int updOnCompletionInfo(AustinContext ctx, GenCtgEprEntryProcessorRun value)
         throws AustinException
  {
    int[]      aiParams = {value.getCompanyId(), value.getRunId()};
    String[]   asParams = {ctx.getDateContext().formatJava4DBDateTime(value.getCompletionTime()), value.getDigest(), String.valueOf(value.getStatus())};
    Object[]   aoParams = null;
    String     error    = "Failed to execute 'updOnCompletionInfo' on 'GenCtgEprEntryProcessorRun'.";
    int resUpd   = 0;

    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_UPDONCOMPLETIONINFO, aiParams, asParams, aoParams, error);
    if (0 == resUpd) throw new AustinException(error);

    return resUpd;
  }

  public static int delById(AustinContext ctx, int companyId, int runId)
         throws AustinException
  {
    int[]      aiParams = {companyId, runId};
    String[]   asParams = null;
    Object[]   aoParams = null;
    String     error    = "Failed to execute 'delById' on 'GenCtgEprEntryProcessorRun'.";

    int resUpd   = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_DELBYID, aiParams, asParams, aoParams, error);
    return resUpd;
  }

  public static int delByContainerIdType(AustinContext ctx, int companyId, String containerType, int containerId)
         throws AustinException
  {
    int[]      aiParams = {companyId, containerId};
    String[]   asParams = {containerType};
    Object[]   aoParams = null;
    String     error    = "Failed to execute 'delByContainerIdType' on 'GenCtgEprEntryProcessorRun'.";

    int resUpd   = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_EPR_ENTRY_PROCESSOR_RUN_DELBYCONTAINERIDTYPE, aiParams, asParams, aoParams, error);
    return resUpd;
  }

  /*----------------------- END query.xml generated methods ------------------------*/

} //end of GenCtgEprEntryProcessorRunTable
