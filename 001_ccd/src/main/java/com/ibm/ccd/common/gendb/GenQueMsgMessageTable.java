/*
 * Describes the tque_msg_message table and reads and writes its rows as GenQueMsgMessage objects.
 * A static initializer fills shared maps and lists with column metadata, index metadata and DDL
 * text once, and the instance getters expose them. processRecord maps one fifteen-column row by
 * position, and process collects every row of a result into an array; inst() hands out a shared
 * processor for the query methods. Inserts draw new ids from getSequence, which hands out ids from
 * a block it reserves per database round trip and keeps in static fields guarded by the class
 * lock.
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

/**
 * Table definition and data access for 'tque_msg_message'.
 */
public class GenQueMsgMessageTable implements IRsProcessor, IGenDBTable
{

  private static Logger logger = Logger.getLogger(GenQueMsgMessageTable.class.getName());

  /**
   * Maps each index name, upper-cased, to the list of upper-cased column names it covers;
   * getIndexColumns reads from here.
   */
  public static java.util.HashMap indexes = new java.util.HashMap();

  /**
   * Index names in the order the static block registers them, for callers that need a stable order
   * rather than HashMap order.
   */
  public static java.util.ArrayList indexList = new java.util.ArrayList();

  /**
   * One map per column, holding NAME, TYPE and LENGTH, added in the same order as the CREATE
   * statement and the positions processRecord reads.
   */
  public static java.util.ArrayList tableColumns = new java.util.ArrayList();

  /**
   * Table-level SQL keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT.
   */
  public static java.util.HashMap tableInfo = new java.util.HashMap();

  /**
   * Per-index map of TYPE, DROP_STMT and CREATE_STMT, keyed by the upper-cased index name.
   */
  public static java.util.HashMap indexInfo = new java.util.HashMap();

  public GenQueMsgMessageTable()
  {
  }

  public String getTableName()
  {
    return "tque_msg_message";
  }

  public java.util.ArrayList getColumns()
  {
    return tableColumns;
  }

  public java.util.HashMap getIndexes()
  {
    return indexes;
  }

  public java.util.ArrayList getIndexList()
  {
    return indexList;
  }

  /**
   * Returns null both for an unknown name and for an index with no TYPE entry. Lookup is
   * case-sensitive, so "MSG_0_PK" finds the entry and "msg_0_pk" does not.
   */
  public String getIndexType(String indexName)
  {
    java.util.HashMap indexStructure = (java.util.HashMap) indexInfo.get(indexName);
    if (null != indexStructure)
    {
      return (String) indexStructure.get("TYPE");
    }
    else
    {
      return null;
    }
  }

  /**
   * Only the two UNIQUE_* types count. MSG_0_PK is registered as PRIMARY_KEY, so this returns
   * false for it.
   */
  public boolean isIndexUnique(String indexName)
  {
    String type = getIndexType(indexName);
    return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
  }

  /**
   * Returns null for an unknown name; otherwise the live list stored in indexes, so changes by the
   * caller are seen by every other user.
   */
  public java.util.ArrayList getIndexColumns(String indexName)
  {
    return (java.util.ArrayList) getIndexes().get(indexName);
  }

  /**
   * Like getCreateSql and getSynonymSql, this only reads a string the static block stored.
   */
  public String getDropSql()
  {
    if (null != tableInfo)
    {
      return (String) tableInfo.get("DROP_STMT");
    }
    else
    {
      return null;
    }
  }

  public String getCreateSql()
  {
    if (null != tableInfo)
    {
      return (String) tableInfo.get("CREATE_STMT");
    }
    else
    {
      return null;
    }
  }

  public String getSynonymSql()
  {
    if (null != tableInfo)
    {
      return (String) tableInfo.get("SYNONYM_STMT");
    }
    else
    {
      return null;
    }
  }

  public String getIndexDropSql(String indexName)
  {
    java.util.HashMap indexStructure = (java.util.HashMap) indexInfo.get(indexName);
    if (null != indexStructure)
    {
      return (String) indexStructure.get("DROP_STMT");
    }
    else
    {
      return null;
    }
  }

  public String getIndexCreateSql(String indexName)
  {
    java.util.HashMap indexStructure = (java.util.HashMap) indexInfo.get(indexName);
    if (null != indexStructure)
    {
      return (String) indexStructure.get("CREATE_STMT");
    }
    else
    {
      return null;
    }
  }

  /**
   * Runs once at class load. The metadata fields declared above are already initialized by then,
   * because static initializers run in textual order.
   */
  static
  {
    java.util.HashMap tmpIndexStructure = null;
    java.util.ArrayList tmpIndexColumns = null;
    java.util.HashMap tmpColumnInfo = null;
    java.util.HashMap tmpTableStructure = null;

    /**************************************************
     *  INDEX tque_msg_message.msg_0_pk
     **************************************************/
    tmpIndexStructure = new java.util.HashMap();
    tmpIndexStructure.put("TYPE", "PRIMARY_KEY");

    tmpIndexStructure.put("DROP_STMT", "alter table tque_msg_message drop \n     constraint msg_0_pk;");

    tmpIndexStructure.put("CREATE_STMT", "alter table tque_msg_message add \n     constraint msg_0_pk\n         primary key (msg_msg_id);");


    // The key is upper-case although the SQL names the constraint in lower case; lookups through
    // indexInfo must use this spelling.
    indexInfo.put("MSG_0_PK", tmpIndexStructure);

    /*********************************************
     *  GenQueMsgMessageTable column MSG_MSG_ID
     *********************************************/
    tmpColumnInfo = new java.util.HashMap();
    tmpColumnInfo.put("NAME", "msg_msg_id");
    tmpColumnInfo.put("TYPE", "number");
    // For number columns LENGTH holds precision and scale ("9, 0"); for varchar2 it holds the
    // maximum length.
    tmpColumnInfo.put("LENGTH", "9, 0");
    tableColumns.add(tmpColumnInfo);

    /*********************************************
     *  GenQueMsgMessageTable column MSG_CMP_ID
     *********************************************/
    tmpColumnInfo = new java.util.HashMap();
    tmpColumnInfo.put("NAME", "msg_cmp_id");
    tmpColumnInfo.put("TYPE", "number");
    tmpColumnInfo.put("LENGTH", "9, 0");
    tableColumns.add(tmpColumnInfo);

    /*********************************************
     *  GenQueMsgMessageTable column MSG_USER_ID
     *********************************************/
    tmpColumnInfo = new java.util.HashMap();
    tmpColumnInfo.put("NAME", "msg_user_id");
    tmpColumnInfo.put("TYPE", "number");
    tmpColumnInfo.put("LENGTH", "9, 0");
    tableColumns.add(tmpColumnInfo);

    /*********************************************
     *  GenQueMsgMessageTable column MSG_QUEUE_ID
     *********************************************/
    tmpColumnInfo = new java.util.HashMap();
    tmpColumnInfo.put("NAME", "msg_queue_id");
    tmpColumnInfo.put("TYPE", "number");
    tmpColumnInfo.put("LENGTH", "9, 0");
    tableColumns.add(tmpColumnInfo);

    /*********************************************
     *  GenQueMsgMessageTable column MSG_PROCESSABLE
     *********************************************/
    tmpColumnInfo = new java.util.HashMap();
    tmpColumnInfo.put("NAME", "msg_processable");
    tmpColumnInfo.put("TYPE", "varchar2");
    tmpColumnInfo.put("LENGTH", "20");
    tableColumns.add(tmpColumnInfo);

    /*********************************************
     *  GenQueMsgMessageTable column MSG_STATUS
     *********************************************/
    tmpColumnInfo = new java.util.HashMap();
    tmpColumnInfo.put("NAME", "msg_status");
    tmpColumnInfo.put("TYPE", "varchar2");
    tmpColumnInfo.put("LENGTH", "40");
    tableColumns.add(tmpColumnInfo);

    /*********************************************
     *  GenQueMsgMessageTable column MSG_DOC_PATH
     *********************************************/
    tmpColumnInfo = new java.util.HashMap();
    tmpColumnInfo.put("NAME", "msg_doc_path");
    tmpColumnInfo.put("TYPE", "varchar2");
    tmpColumnInfo.put("LENGTH", "1000");
    tableColumns.add(tmpColumnInfo);

    /*********************************************
     *  GenQueMsgMessageTable column MSG_PROTOCOL_RSP_PATH
     *********************************************/
    tmpColumnInfo = new java.util.HashMap();
    tmpColumnInfo.put("NAME", "msg_protocol_rsp_path");
    tmpColumnInfo.put("TYPE", "varchar2");
    tmpColumnInfo.put("LENGTH", "1000");
    tableColumns.add(tmpColumnInfo);

    /*********************************************
     *  GenQueMsgMessageTable column MSG_APP_RSP_PATH
     *********************************************/
    tmpColumnInfo = new java.util.HashMap();
    tmpColumnInfo.put("NAME", "msg_app_rsp_path");
    tmpColumnInfo.put("TYPE", "varchar2");
    tmpColumnInfo.put("LENGTH", "1000");
    tableColumns.add(tmpColumnInfo);

    /*********************************************
     *  GenQueMsgMessageTable column MSG_ARRIVAL_TIME
     *********************************************/
    tmpColumnInfo = new java.util.HashMap();
    tmpColumnInfo.put("NAME", "msg_arrival_time");
    tmpColumnInfo.put("TYPE", "date");
    // Date columns carry an empty LENGTH because the type takes no size.
    tmpColumnInfo.put("LENGTH", "");
    tableColumns.add(tmpColumnInfo);

    /*********************************************
     *  GenQueMsgMessageTable column MSG_ARRIVAL_INFO
     *********************************************/
    tmpColumnInfo = new java.util.HashMap();
    tmpColumnInfo.put("NAME", "msg_arrival_info");
    tmpColumnInfo.put("TYPE", "varchar2");
    tmpColumnInfo.put("LENGTH", "100");
    tableColumns.add(tmpColumnInfo);

    /*********************************************
     *  GenQueMsgMessageTable column MSG_SEND_PICKUP_TIME
     *********************************************/
    tmpColumnInfo = new java.util.HashMap();
    tmpColumnInfo.put("NAME", "msg_send_pickup_time");
    tmpColumnInfo.put("TYPE", "date");
    tmpColumnInfo.put("LENGTH", "");
    tableColumns.add(tmpColumnInfo);

    /*********************************************
     *  GenQueMsgMessageTable column MSG_SYNC_COMPLETION_TIME
     *********************************************/
    tmpColumnInfo = new java.util.HashMap();
    tmpColumnInfo.put("NAME", "msg_sync_completion_time");
    tmpColumnInfo.put("TYPE", "date");
    tmpColumnInfo.put("LENGTH", "");
    tableColumns.add(tmpColumnInfo);

    /*********************************************
     *  GenQueMsgMessageTable column MSG_SYNC_STATUS_TYPE
     *********************************************/
    tmpColumnInfo = new java.util.HashMap();
    tmpColumnInfo.put("NAME", "msg_sync_status_type");
    tmpColumnInfo.put("TYPE", "varchar2");
    tmpColumnInfo.put("LENGTH", "20");
    tableColumns.add(tmpColumnInfo);

    /*********************************************
     *  GenQueMsgMessageTable column MSG_SYNC_STATUS
     *********************************************/
    tmpColumnInfo = new java.util.HashMap();
    tmpColumnInfo.put("NAME", "msg_sync_status");
    tmpColumnInfo.put("TYPE", "varchar2");
    tmpColumnInfo.put("LENGTH", "2000");
    tableColumns.add(tmpColumnInfo);

    /**************************************************
     *  GenQueMsgMessageTable table structure
     **************************************************/
    tmpTableStructure = new java.util.HashMap();
    // Cascade constraints lets the drop go through even when constraints on other tables reference
    // this one.
    tmpTableStructure.put("DROP_STMT", "\n drop table tque_msg_message cascade constraints;");

    // The text ends with a {0} placeholder after the closing parenthesis; nothing in this class
    // substitutes it, so whoever runs the statement must replace it first.
    tmpTableStructure.put("CREATE_STMT", "\n create table tque_msg_message\n ( \n     msg_msg_id                    number(9, 0) not null,\n     msg_cmp_id                    number(9, 0),\n     msg_user_id                   number(9, 0),\n     msg_queue_id                  number(9, 0),\n     msg_processable               varchar2(20),\n     msg_status                    varchar2(40),\n     msg_doc_path                  varchar2(1000),\n     msg_protocol_rsp_path         varchar2(1000),\n     msg_app_rsp_path              varchar2(1000),\n     msg_arrival_time              date,\n     msg_arrival_info              varchar2(100),\n     msg_send_pickup_time          date,\n     msg_sync_completion_time      date,\n     msg_sync_status_type          varchar2(20),\n     msg_sync_status               varchar2(2000),\n     constraint msg_0_pk\n         primary key (msg_msg_id)\n ) {0};\n \n ");

    // The synonym text first drops msg and then recreates it pointing at tque_msg_message.
    tmpTableStructure.put("SYNONYM_STMT", "\n drop synonym msg;\n create synonym msg for tque_msg_message;\n \n ");

    // Only these three keys are copied into tableInfo; any other key later added to
    // tmpTableStructure would not be exposed.
    tableInfo.put("DROP_STMT", tmpTableStructure.get("DROP_STMT"));
    tableInfo.put("CREATE_STMT", tmpTableStructure.get("CREATE_STMT"));
    tableInfo.put("SYNONYM_STMT", tmpTableStructure.get("SYNONYM_STMT"));

    /**************************************************
     *  GenQueMsgMessageTable index MSG_0_PK
     **************************************************/
    tmpIndexColumns = new java.util.ArrayList();
    // Column names here are upper-case, unlike the NAME values in tableColumns.
    tmpIndexColumns.add("MSG_MSG_ID");

    indexes.put("MSG_0_PK", tmpIndexColumns);

    // Registering the name in indexList as well as indexes keeps the two collections in step.
    indexList.add("MSG_0_PK");

  }

  /**
   * Template array for toArray in process: it gives the result array its runtime element type,
   * which lets callers cast the result to GenQueMsgMessage[].
   */
  private Object[] _arrayTypeObj = GenQueMsgMessage.EMPTY_ARRAY;
  /**
   * One shared instance is enough because process keeps no state between calls; the query methods
   * below all pass it through inst().
   */
  private static GenQueMsgMessageTable _inst = new GenQueMsgMessageTable();

  // default value of "MSG_MSG_ID"
  public static int MSG_ID_DEFAULT_VALUE = -1;
  // default value of "MSG_CMP_ID"
  public static int CMP_ID_DEFAULT_VALUE = -1;
  // default value of "MSG_USER_ID"
  public static int USER_ID_DEFAULT_VALUE = -1;
  // default value of "MSG_QUEUE_ID"
  public static int QUEUE_ID_DEFAULT_VALUE = -1;
  // default value of "MSG_PROCESSABLE"
  public static String PROCESSABLE_DEFAULT_VALUE = "";
  // default value of "MSG_STATUS"
  public static String STATUS_DEFAULT_VALUE = "";
  // default value of "MSG_DOC_PATH"
  public static String DOC_PATH_DEFAULT_VALUE = "";
  // default value of "MSG_PROTOCOL_RSP_PATH"
  public static String PROTOCOL_RSP_PATH_DEFAULT_VALUE = "";
  // default value of "MSG_APP_RSP_PATH"
  public static String APP_RSP_PATH_DEFAULT_VALUE = "";
  // default value of "MSG_ARRIVAL_TIME"
  public static Date ARRIVAL_TIME_DEFAULT_VALUE = null;
  // default value of "MSG_ARRIVAL_INFO"
  public static String ARRIVAL_INFO_DEFAULT_VALUE = "";
  // default value of "MSG_SEND_PICKUP_TIME"
  public static Date SEND_PICKUP_TIME_DEFAULT_VALUE = null;
  // default value of "MSG_SYNC_COMPLETION_TIME"
  public static Date SYNC_COMPLETION_TIME_DEFAULT_VALUE = null;
  // default value of "MSG_SYNC_STATUS_TYPE"
  public static String SYNC_STATUS_TYPE_DEFAULT_VALUE = "";
  // default value of "MSG_SYNC_STATUS"
  public static String SYNC_STATUS_DEFAULT_VALUE = "";

  /**
   * Returned as IRsProcessor so it can be handed straight to IQuery.execute.
   */
  public static IRsProcessor inst()
  {
    return _inst;
  }

  /**
   * Reads the result set to its end and returns an array rather than a list, so an empty result
   * yields a zero-length array, never null.
   */
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
  {
    ArrayList results = new ArrayList();
    int i = 0;
    // beginIteration and endIteration bracket the whole read loop; if processRecord throws, the
    // loop exits before endIteration runs.
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while (rs.next())
    {
      ++i;
      // processRecord always builds a new object, so every row ends up in the results.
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

  public static GenQueMsgMessage processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
  {
    int intVal;
    String strVal;
    // Reads columns 1 to 15 by position, so any query processed here must select them in table
    // order. getInt returns 0 for SQL NULL, so a 0 is checked with wasNull: NULL becomes -1 while
    // a stored 0 stays 0. A NULL string becomes the empty-string default. Date columns are read as
    // strings and converted by dateFromDB, and NULL becomes a null Date.
    GenQueMsgMessage rowValue = new GenQueMsgMessage(((intVal = rs.getInt(1)) ==
                                                      0 ? (rs.wasNull() ? MSG_ID_DEFAULT_VALUE
                                                                        : intVal) :
                                                      intVal), ((intVal =
                                                                 rs.getInt(2)) ==
                                                                0 ?
                                                                (rs.wasNull() ?
                                                                 CMP_ID_DEFAULT_VALUE :
                                                                 intVal) :
                                                                intVal), ((intVal =
                                                                           rs.getInt(3)) ==
                                                                          0 ?
                                                                          (rs.wasNull() ?
                                                                           USER_ID_DEFAULT_VALUE :
                                                                           intVal) :
                                                                          intVal), ((intVal =
                                                                                     rs.getInt(4)) ==
                                                                                    0 ?
                                                                                    (rs.wasNull() ?
                                                                                     QUEUE_ID_DEFAULT_VALUE :
                                                                                     intVal) :
                                                                                    intVal), ((strVal =
                                                                                               rs.getString(5)) ==
                                                                                              null ?
                                                                                              PROCESSABLE_DEFAULT_VALUE :
                                                                                              strVal), ((strVal =
                                                                                                         rs.getString(6)) ==
                                                                                                        null ?
                                                                                                        STATUS_DEFAULT_VALUE :
                                                                                                        strVal), ((strVal =
                                                                                                                   rs.getString(7)) ==
                                                                                                                  null ?
                                                                                                                  DOC_PATH_DEFAULT_VALUE :
                                                                                                                  strVal), ((strVal =
                                                                                                                             rs.getString(8)) ==
                                                                                                                            null ?
                                                                                                                            PROTOCOL_RSP_PATH_DEFAULT_VALUE :
                                                                                                                            strVal), ((strVal =
                                                                                                                                       rs.getString(9)) ==
                                                                                                                                      null ?
                                                                                                                                      APP_RSP_PATH_DEFAULT_VALUE :
                                                                                                                                      strVal), ((strVal =
                                                                                                                                                 rs.getString(10)) ==
                                                                                                                                                null ?
                                                                                                                                                ARRIVAL_TIME_DEFAULT_VALUE :
                                                                                                                                                ctx.getDateContext().dateFromDB(strVal +
                                                                                                                                                                                "")), ((strVal =
                                                                                                                                                                                         rs.getString(11)) ==
                                                                                                                                                                                        null ?
                                                                                                                                                                                        ARRIVAL_INFO_DEFAULT_VALUE :
                                                                                                                                                                                        strVal), ((strVal =
                                                                                                                                                                                                   rs.getString(12)) ==
                                                                                                                                                                                                  null ?
                                                                                                                                                                                                  SEND_PICKUP_TIME_DEFAULT_VALUE :
                                                                                                                                                                                                  ctx.getDateContext().dateFromDB(strVal +
                                                                                                                                                                                                                                  "")), ((strVal =
                                                                                                                                                                                                                                           rs.getString(13)) ==
                                                                                                                                                                                                                                          null ?
                                                                                                                                                                                                                                          SYNC_COMPLETION_TIME_DEFAULT_VALUE :
                                                                                                                                                                                                                                          ctx.getDateContext().dateFromDB(strVal +
                                                                                                                                                                                                                                                                          "")), ((strVal =
                                                                                                                                                                                                                                                                                   rs.getString(14)) ==
                                                                                                                                                                                                                                                                                  null ?
                                                                                                                                                                                                                                                                                  SYNC_STATUS_TYPE_DEFAULT_VALUE :
                                                                                                                                                                                                                                                                                  strVal), ((strVal =
                                                                                                                                                                                                                                                                                             rs.getString(15)) ==
                                                                                                                                                                                                                                                                                            null ?
                                                                                                                                                                                                                                                                                            SYNC_STATUS_DEFAULT_VALUE :
                                                                                                                                                                                                                                                                                            strVal));

    return rowValue;

  }

  /**
   * Runs the given SQL text as it stands. Its select list must match the fifteen-column order
   * processRecord expects.
   */
  public static GenQueMsgMessage[] execDynQuery(AustinContext ctx, String query) throws AustinException
  {
    return (GenQueMsgMessage[]) ctx.getDBContext().newQuery(query).execute(inst());
  }

  /**
   * Ignores the id in argVal and takes a fresh one from getSequence, so the object's msgId does
   * not reflect the stored row. Zero affected rows becomes an exception instead of a 0 return.
   */
  public static int insert(AustinContext ctx, GenQueMsgMessage argVal) throws AustinException
  {
    GenQueMsgMessage value = (GenQueMsgMessage) argVal;
    String error = "Failed to insert '" + "GenQueMsgMessage" + "' object.";
    // Values are bound as separate int and String arrays, so the order within each array must
    // match the placeholders of the named insert query.
    int[] aiParams = new int[] { getSequence(ctx), value.getCmpId(), value.getUserId(), value.getQueueId() };
    // Dates are turned into database date-time strings through the context's date formatter before
    // binding.
    String[] asParams = new String[] {
      value.getProcessable(), value.getStatus(), value.getDocPath(), value.getProtocolRspPath(), value.getAppRspPath(),
      ctx.getDateContext().formatJava4DBDateTime(value.getArrivalTime()), value.getArrivalInfo(),
      ctx.getDateContext().formatJava4DBDateTime(value.getSendPickupTime()),
      ctx.getDateContext().formatJava4DBDateTime(value.getSyncCompletionTime()), value.getSyncStatusType(),
      value.getSyncStatus() };
    Object[] aoParams = null;

    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_QUE_MSG_MESSAGE_INSERT, aiParams, asParams, aoParams,
                                              error);
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }

    return resUpd;
  }

  /**
   * Unlike insert, this keeps the caller's msgId, so the caller must supply an id that the primary
   * key has not already used.
   */
  public static int insertAll(AustinContext ctx, GenQueMsgMessage argVal) throws AustinException
  {
    String error = "Failed to insert '" + "GenQueMsgMessage" + "' " + "object using insertAll().";
    GenQueMsgMessage value = (GenQueMsgMessage) argVal;
    int[] aiParams = new int[] { value.getMsgId(), value.getCmpId(), value.getUserId(), value.getQueueId() };
    String[] asParams = new String[] {
      value.getProcessable(), value.getStatus(), value.getDocPath(), value.getProtocolRspPath(), value.getAppRspPath(),
      ctx.getDateContext().formatJava4DBDateTime(value.getArrivalTime()), value.getArrivalInfo(),
      ctx.getDateContext().formatJava4DBDateTime(value.getSendPickupTime()),
      ctx.getDateContext().formatJava4DBDateTime(value.getSyncCompletionTime()), value.getSyncStatusType(),
      value.getSyncStatus() };
    Object[] aoParams = null;

    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_QUE_MSG_MESSAGE_INSERTALL, aiParams, asParams, aoParams,
                                              error);
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }

    return resUpd;
  }


  /**
   * Marker for "nothing reserved yet". Both counters start equal to it, so the first getSequence
   * call goes to the database.
   */
  static final int UNSET_OWN_CURRENT_VALUE = -1;
  /**
   * The last id handed out from the block reserved in memory.
   */
  private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
  /**
   * The highest id in the current block; once m_currentValue reaches it, the next call fetches a
   * new block.
   */
  static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
  /**
   * Step between ids, used both when advancing and when sizing a block.
   */
  static final int SEQUENCE_INCREMENT = 1;

  /**
   * Synchronized on the class, so concurrent callers never get the same id and never see the two
   * counters half-updated. getNextBatchFromDB runs only from here and so only under this lock.
   */
  public static synchronized int getSequence(AustinContext ctx)
  {
    // no connection to DB until our client code uses a value
    if (m_currentValue == m_lastAllocatedValue)
    {
      // Reached at start-up and whenever the current block is used up.
      return getNextBatchFromDB(ctx);
    }
    else
    {
      // Served from memory without a database round trip.
      ++m_currentValue;
      return m_currentValue;
    }
  }

  /**
   * Reads the last id allocated so far and reserves the next batch-size ids after it.
   * AustinException must be unchecked, since this method throws it without declaring it.
   */
  private static int getNextBatchFromDB(AustinContext ctx)
  {

    String error = "Failed to get sequence for 'GenCtgItmItem'";

    try
    {
      // get the sequence value
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QUE_MSG_MESSAGE_GETSEQUENCE, null, null);
      q.setErrMsg(error);

      int[] res = (int[]) q.execute(Int1DProcessor.inst());
      // Any result other than exactly one value fails, including an empty result.
      if (res.length != 1)
      {
        throw new AustinException(error);
      }
      // the last value allocated so far, as retrieved from the DB
      int previousLastAllocatedValue = res[0];
      // Takes the previousLastAllocatedValue and add 1 to it
      m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
      // Example: stored value 100, batch size 10 gives m_currentValue 101 and m_lastAllocatedValue
      // 110. This call returns 101, the next nine return 102 to 110, and the call after that
      // fetches again. With batch size 1 the two counters are equal, so every call goes to the
      // database.
      m_lastAllocatedValue = m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT;
      return m_currentValue;

    }
    catch (Exception ae)
    {
      // The catch also wraps the AustinException thrown above, so callers always see this message
      // prefix followed by the cause's message.
      throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
    }
  }

  /**
   * Selects the rows whose processable column matches the argument; no matches gives an empty
   * array.
   */
  public static GenQueMsgMessage[] getProcessable(AustinContext ctx, String processable) throws AustinException
  {
    int[] aiParams = null;
    ;
    String[] asParams = new String[] { processable };
    Object[] aoParams = null;
    ;
    String error = "Failed to execute 'getProcessable' on 'GenQueMsgMessage'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QUE_MSG_MESSAGE_GETPROCESSABLE, aiParams, asParams,
                                           aoParams);
    q.setErrMsg(error);

    GenQueMsgMessage[] res = (GenQueMsgMessage[]) q.execute(inst());
    return res;
  }

  /**
   * Expects at most one row for the pair. No match returns null, one match returns that row, and
   * more than one is treated as an error.
   */
  public static GenQueMsgMessage getByCompanyAndId(AustinContext ctx, int cmpId,
                                                   int msgId) throws AustinException
  {
    int[] aiParams = new int[] { cmpId, msgId };
    ;
    String[] asParams = null;
    ;
    Object[] aoParams = null;
    ;
    String error = "Failed to execute 'getByCompanyAndId' on 'GenQueMsgMessage'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QUE_MSG_MESSAGE_GETBYCOMPANYANDID, aiParams, asParams,
                                           aoParams);
    q.setErrMsg(error);

    GenQueMsgMessage[] res = (GenQueMsgMessage[]) q.execute(inst());
    if (res.length > 1)
    {
      throw new AustinException("Too many values returned by GenQueMsgMessage.getByCompanyAndId(...).");
    }
    else
    {
      if (res.length == 1)
      {
        return res[0];
      }
      else
      {
        return null;
      }
    }
  }

  /**
   * Writes status and sync completion time for the row identified by cmpId and msgId. Updating a
   * row that does not exist throws rather than returning 0.
   */
  public static int updateSyncCompletion(AustinContext ctx,
                                         GenQueMsgMessage value) throws AustinException
  {
    int[] aiParams = new int[] { value.getCmpId(), value.getMsgId() };
    ;
    String[] asParams = new String[] {
      value.getStatus(), ctx.getDateContext().formatJava4DBDateTime(value.getSyncCompletionTime()) };
    Object[] aoParams = null;
    ;
    String error = "Failed to execute 'updateSyncCompletion' on 'GenQueMsgMessage'.";

    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_QUE_MSG_MESSAGE_UPDATESYNCCOMPLETION, aiParams,
                                              asParams, aoParams, error);
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }

    return resUpd;
  }

  /**
   * Same as updateSyncCompletion but also writes docPath. The string array order must match the
   * named query.
   */
  public static int updateSyncCompletionWithDocPath(AustinContext ctx,
                                                    GenQueMsgMessage value) throws AustinException
  {
    int[] aiParams = new int[] { value.getCmpId(), value.getMsgId() };
    ;
    String[] asParams = new String[] {
      value.getStatus(), value.getDocPath(),
      ctx.getDateContext().formatJava4DBDateTime(value.getSyncCompletionTime()) };
    Object[] aoParams = null;
    ;
    String error = "Failed to execute 'updateSyncCompletionWithDocPath' on 'GenQueMsgMessage'.";

    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_QUE_MSG_MESSAGE_UPDATESYNCCOMPLETIONWITHDOCPATH,
                                              aiParams, asParams, aoParams, error);
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }

    return resUpd;
  }

  /**
   * Writes status, processable and both response paths for the row keyed by cmpId and msgId; zero
   * rows updated is an error.
   */
  public static int updateProcessed(AustinContext ctx, GenQueMsgMessage value) throws AustinException
  {
    int[] aiParams = new int[] { value.getCmpId(), value.getMsgId() };
    ;
    String[] asParams = new String[] {
      value.getStatus(), value.getProcessable(), value.getProtocolRspPath(), value.getAppRspPath() };
    Object[] aoParams = null;
    ;
    String error = "Failed to execute 'updateProcessed' on 'GenQueMsgMessage'.";

    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_QUE_MSG_MESSAGE_UPDATEPROCESSED, aiParams, asParams,
                                              aoParams, error);
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }

    return resUpd;
  }


}
