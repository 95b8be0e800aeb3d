/*
 * Describes and reads or writes a two-column link table that pairs queue ids with message type
 * ids. A static initializer fills shared maps with column metadata, drop, create and synonym DDL,
 * and two non-unique indexes that cover the columns in both orders; the IGenDBTable getters look
 * these up by key or index name. The finders and execDynQuery build a query through the context's
 * DB context and pass it the singleton from inst(). The query then calls back into process, which
 * turns each row into a GenQueQmmQueueMessageMap through processRecord. insert and delByMsgTypeId
 * use executeUpdate instead and return the affected row count.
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

/**
 * This class represents the 'tque_qmm_queue_message_map' table.
 *
 */

public class GenQueQmmQueueMessageMapTable
  implements IRsProcessor, IGenDBTable
{
  /**
   * Logger for this class.
   */
  private static Logger logger = Logger.getLogger(GenQueQmmQueueMessageMapTable.class.getName());

  /**
   * Default value QUEUE_ID.
   */
  public static int QUEUE_ID_DEFAULT_VALUE = -1;

  /**
   * Default value MSG_TYPE_ID.
   */
  public static int MSG_TYPE_ID_DEFAULT_VALUE = -1;

  /**
   * These collections are static and public, so all instances and callers share the same objects.
   * The getters return them directly, and any change a caller makes is seen everywhere.
   */
  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();

  /**
   * Runs once at class load, before any getter can run. Each column entry is a map with NAME, TYPE
   * and LENGTH keys, and LENGTH keeps precision and scale as text, e.g. "9, 0" for number(9, 0).
   */
  static
  {
    HashMap info;
    info = new HashMap();
    info.put("NAME", "qmm_queue_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "qmm_msg_type_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);


    tableInfo.put(
      "DROP_STMT",
      "\n"+
      " drop table tque_qmm_queue_message_map cascade constraints;"
    );

    // The literal {0} is left in the statement, and no method in this class fills it in.
    tableInfo.put(
      "CREATE_STMT",
      "\n"+
      " create table tque_qmm_queue_message_map\n"+
      " ( \n"+
      "     qmm_queue_id                  number(9, 0),\n"+
      "     qmm_msg_type_id               number(9, 0)\n"+
      " ) {0};\n"+
      " \n"+
      " "
    );

    // A single string holds two statements: it drops the short synonym qmm and then creates it
    // again.
    tableInfo.put(
      "SYNONYM_STMT",
      "\n"+
      " drop synonym qmm;\n"+
      " create synonym qmm for tque_qmm_queue_message_map;\n"+
      " \n"+
      " "
    );

    ArrayList indexColumns = null;
    HashMap   indexStructure = null;

    // Index column lists use upper case names, while the column metadata uses lower case. List
    // order is key order, so IQUE_QMM_0 leads with the queue id and IQUE_QMM_1 leads with the
    // message type id.
    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add("QMM_QUEUE_ID");
    indexColumns.add("QMM_MSG_TYPE_ID");
    indexes.put("IQUE_QMM_0", indexColumns);
    indexList.add("IQUE_QMM_0");

    // isIndexUnique compares against this TYPE value, so NON_UNIQUE_INDEX makes it return false.
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index ique_qmm_0;");
    indexStructure.put(
      "CREATE_STMT",
      "create index ique_qmm_0 on tque_qmm_queue_message_map (\n" +
      "        "+" qmm_queue_id,\n"+
      "        "+" qmm_msg_type_id\n"+
      " )\n"+
      " {0};"
    );
    indexInfo.put("IQUE_QMM_0", indexStructure);

    // New objects are needed here, because reusing the previous list and map would make both index
    // names share one entry and overwrite it.
    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add("QMM_MSG_TYPE_ID");
    indexColumns.add("QMM_QUEUE_ID");
    indexes.put("IQUE_QMM_1", indexColumns);
    indexList.add("IQUE_QMM_1");

    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index ique_qmm_1;");
    indexStructure.put(
      "CREATE_STMT",
      "create index ique_qmm_1 on tque_qmm_queue_message_map (\n" +
      "        "+" qmm_msg_type_id,\n"+
      "        "+" qmm_queue_id\n"+
      " )\n"+
      " {0};"
    );
    indexInfo.put("IQUE_QMM_1", indexStructure);

  }

  /**
   * Returns table name, as 'String'.
   */
  public String getTableName() {
    return "tque_qmm_queue_message_map";
  }
  /**
   * Returns a list of information about table columns.
   */
  public ArrayList getColumns() {
    return tableColumns;
  }
  /**
   * Returns a map of indexes.
   */
  public HashMap getIndexes() {
    return indexes;
  }
  /**
   * Returns a list of indexes.
   */
  public ArrayList getIndexList() {
    return indexList;
  }
  /**
   * Returns index type, as 'String'.
   * 
   * @param indexName Name of table index.
   */
  public String getIndexType(String indexName) {
    // An unknown name returns null. Keys are case sensitive, so only the upper case names
    // registered above match.
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure) {
      return (String)indexStructure.get("TYPE");
    }
    return null;
  }
  /**
   * Checks if the index is unique.
   * 
   * @param indexName Name of table index.
   */
  public boolean isIndexUnique(String indexName) {
    String type = getIndexType(indexName);
    // The constant is compared first, so a null type from an unknown name gives false instead of
    // throwing. Both indexes defined here also give false.
    return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
  }
  /**
   * Returns a list of index columns, as 'ArrayList' object.
   */
  public ArrayList getIndexColumns(String indexName) {
    return (ArrayList)getIndexes().get(indexName);
  }
  public String getDropSql() {
    if (null != tableInfo) {
      return (String)tableInfo.get("DROP_STMT");
    }
    return null;
  }
  public String getCreateSql() {
    if (null != tableInfo) {
      return (String)tableInfo.get("CREATE_STMT");
    }
    return null;
  }
  public String getSynonymSql() {
    if (null != tableInfo) {
      return (String)tableInfo.get("SYNONYM_STMT");
    }
    return null;
  }
  /**
   * Returns a SQL fragment used to drop table index.
   */
  public String getIndexDropSql(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure) {
      return (String)indexStructure.get("DROP_STMT");
    }
    return null;
  }
  /**
   * Returns a SQL fragment used to create table index.
   */
  public String getIndexCreateSql(String indexName) {
    HashMap indexStructure = (HashMap)indexInfo.get(indexName);
    if (null != indexStructure) {
      return (String)indexStructure.get("CREATE_STMT");
    }
    return null;
  }

  /**
   * The runtime element type of this array decides the type of the array that toArray builds in
   * process. The casts to GenQueQmmQueueMessageMap[] in execDynQuery and the finders depend on it.
   */
  private Object[] _arrayTypeObj = GenQueQmmQueueMessageMap.EMPTY_ARRAY;

  /**
   * Default constructor.
   */
  public GenQueQmmQueueMessageMapTable()
  {
  }

  final static int UNSET_OWN_CURRENT_VALUE = -1;
  private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
  static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
  final static int SEQUENCE_INCREMENT = 1;


  /**
   * One shared processor serves every query in the class, because process keeps no per-call state
   * in the instance.
   */
  private static GenQueQmmQueueMessageMapTable _inst = new GenQueQmmQueueMessageMapTable();
  /**
   * Returns instance of the table.
   */
  public static IRsProcessor inst()
  {
    return _inst;
  }

  /**
   * Processes result set and returns result as an array of db objects.
   */
  public Object process(final AustinContext ctx, final ResultSet rs)
    throws AustinException, SQLException
  {
    final ArrayList results = new ArrayList();
    int i = 0;
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while (rs.next()) {
      i++;

      final Object o = processRecord(ctx, rs);
      if (o != null) {
        results.add(o);
      }
    }
    // ArrayList.toArray never returns null, so a result set with no rows still gives an array, and
    // getByMsgTypeIdAndQueue can test res.length directly.
    final Object res = results.toArray(_arrayTypeObj);

    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }

  /**
   * Processes one record from the result set.
   */
  public static GenQueQmmQueueMessageMap processRecord(final AustinContext ctx, final ResultSet rs)
    throws AustinException, SQLException
  {
    int intVal;

    // Columns are read by position, so the query must select the queue id first and the message
    // type id second. getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back.
    // NULL becomes -1, a stored 0 stays 0, and 7 stays 7.
    final GenQueQmmQueueMessageMap rowValue = new GenQueQmmQueueMessageMap(
      (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? QUEUE_ID_DEFAULT_VALUE : intVal) : intVal, 
      (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? MSG_TYPE_ID_DEFAULT_VALUE : intVal) : intVal
    );


    return rowValue;
  }

  /**
   * Executes a dynamic query and returns an array of values.
   */
  public static GenQueQmmQueueMessageMap[] execDynQuery(final AustinContext ctx, final String query)
    throws AustinException
  {
    // The caller's SQL runs as given, with no bound parameters, and must return the two columns in
    // the order processRecord reads them.
    return (GenQueQmmQueueMessageMap[])ctx.getDBContext().newQuery(query).execute(inst());
  }

  /**
   * The queue id and message type id are bound as int parameters, in that order, and the string
   * and object arrays are null because the table has no such columns. An update count of 0 is
   * raised with the same message passed to executeUpdate, so a returned value is never 0.
   */
  public static int insert(final AustinContext ctx, final GenQueQmmQueueMessageMap argVal)
    throws AustinException
  {
    final GenQueQmmQueueMessageMap value = argVal;
    final String error = "Failed to insert '" + "GenQueQmmQueueMessageMap" + "' object.";

    // Populate arrays of parameter values
    final int[] aiParams = {
      value.getQueueId(),
      value.getMsgTypeId()
    };
    final String[] asParams = null;
    final Object[] aoParams = null;

    int resUpd = 0;

    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_QUE_QMM_QUEUE_MESSAGE_MAP_INSERT, aiParams, asParams, aoParams, error);

    if (0 == resUpd) {
      throw new AustinException(error);
    }
    return resUpd;
  }

  /**
   * Returns all matching mappings, which can be a zero-length array. The error text set on the
   * query names this finder.
   */
  public static GenQueQmmQueueMessageMap[] getByQueueId(final AustinContext ctx, final int queueId)
    throws AustinException
  {
    // Populate arrays of parameter values
    final int[] aiParams = {queueId};
    final String[] asParams = null;
    final Object[] aoParams = null;
    final String error = "Failed to execute 'getByQueueId' on '" + "GenQueQmmQueueMessageMap" + "'.";

    final IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QUE_QMM_QUEUE_MESSAGE_MAP_GETBYQUEUEID, aiParams, asParams, aoParams);
    q.setErrMsg(error);

    final GenQueQmmQueueMessageMap[] res = (GenQueQmmQueueMessageMap[])q.execute(inst());

    return res;
  }

  /**
   * The parameters are bound queue id first, then message type id. Both indexes are non-unique, so
   * duplicate pairs can exist. Zero rows give null, one row gives that row, and two or more raise
   * an AustinException.
   */
  public static GenQueQmmQueueMessageMap getByMsgTypeIdAndQueue(final AustinContext ctx,
                                                      final int queueId,
                                                      final int msgTypeId)
    throws AustinException
  {
    // Populate arrays of parameter values
    final int[] aiParams = {
      queueId,
      msgTypeId
    };
    final String[] asParams = null;
    final Object[] aoParams = null;
    final String error = "Failed to execute 'getByMsgTypeIdAndQueue' on '" + "GenQueQmmQueueMessageMap" + "'.";

    final IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QUE_QMM_QUEUE_MESSAGE_MAP_GETBYMSGTYPEIDANDQUEUE, aiParams, asParams, aoParams);
    q.setErrMsg(error);

    final GenQueQmmQueueMessageMap[] res = (GenQueQmmQueueMessageMap[])q.execute(inst());

    if (res.length > 1) {
      throw new AustinException("Too many values returned by " + "GenQueQmmQueueMessageMap.getByMsgTypeIdAndQueue(...).");
    }
    if (res.length == 1) {
      return res[0];
    }
    return null;
  }

  /**
   * Returns the count from executeUpdate. Unlike insert, a count of 0 is returned rather than
   * raised, so a type with no mappings is not an error.
   */
  public static int delByMsgTypeId(final AustinContext ctx, final int msgTypeId)
    throws AustinException
  {
    // Populate arrays of parameter values
    final int[] aiParams = {msgTypeId};
    final String[] asParams = null;
    final Object[] aoParams = null;
    final String error = "Failed to execute 'delByMsgTypeId' on '" + "GenQueQmmQueueMessageMap" + "'.";

    final int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_QUE_QMM_QUEUE_MESSAGE_MAP_DELBYMSGTYPEID, aiParams, asParams, aoParams, error);

    return resUpd;

  }
}
