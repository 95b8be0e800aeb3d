/*
 * Describes one database table of attribute-name and value rows, keyed by a type id and a
 * component id, and turns query results into GenQueMtdQueueMsgTypeDetail objects. A static
 * initializer fills shared static maps with the column definitions, the table DDL and the DDL for
 * one index, and the getter methods read these back by name. Each query method builds int and
 * String parameter arrays and hands a named QueryXML statement to the database context. It passes
 * the shared instance as the result-set processor, whose process method builds each row through
 * processRecord.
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
 * Column, index and DDL data live in static fields, so every instance reports the same table.
 */
public class GenQueMtdQueueMsgTypeDetailTable implements IRsProcessor, IGenDBTable {
  private static final Logger logger = Logger.getLogger(GenQueMtdQueueMsgTypeDetailTable.class.getName()); 

  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();
  // sequence reference
  static final int UNSET_OWN_CURRENT_VALUE = -1;
  /**
   * Starts at -1, the same value as UNSET_OWN_CURRENT_VALUE.
   */
  private static int m_currentValue = -1;
  static int m_lastAllocatedValue = -1;

  static final int SEQUENCE_INCREMENT = 1; // increment of Sequence in DB

  /**
   * Passed to toArray in process, and the runtime type of this array sets the runtime type of the
   * returned array, which the query methods cast to GenQueMtdQueueMsgTypeDetail[].
   */
  private Object[] _arrayTypeObj = GenQueMtdQueueMsgTypeDetail.EMPTY_ARRAY;

  private static GenQueMtdQueueMsgTypeDetailTable _inst;
  public static int TYPE_ID_DEFAULT_VALUE;
  public static int CMP_ID_DEFAULT_VALUE;
  public static String ATTR_NAME_DEFAULT_VALUE;
  public static String VALUE_DEFAULT_VALUE;

  static {
    // The instance is created before the defaults below are assigned, which works because the
    // empty constructor reads none of them.
    _inst = new GenQueMtdQueueMsgTypeDetailTable();

    // TYPE_ID_DEFAULT_VALUE, CMP_ID_DEFAULT_VALUE, ATTR_NAME_DEFAULT_VALUE, VALUE_DEFAULT_VALUE values:
    TYPE_ID_DEFAULT_VALUE = -1;
    CMP_ID_DEFAULT_VALUE = -1;
    ATTR_NAME_DEFAULT_VALUE = "";
    VALUE_DEFAULT_VALUE = "";

    // Each column is a map with NAME, TYPE and LENGTH keys, added in the same order as the columns
    // in CREATE_STMT.
    HashMap info = new HashMap();
    info.put("NAME", "mtd_type_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "mtd_cmp_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "mtd_attr_name");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "256");
    tableColumns.add(info);

    info = new HashMap();
    info.put("NAME", "mtd_value");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "3000");
    tableColumns.add(info);


    tableInfo.put("DROP_STMT", "\n drop table tque_mtd_queue_msg_type_detail cascade constraints;");
    // The {0} after the column list is left in the text for the user of this statement to fill in.
    tableInfo.put("CREATE_STMT",
                  "\n"+
                  " create table tque_mtd_queue_msg_type_detail\n"+
                  " ( \n"+
                  "     mtd_type_id                   number(9, 0),\n"+
                  "     mtd_cmp_id                    number(9, 0),\n"+
                  "     mtd_attr_name                 varchar2(256),\n"+
                  "     mtd_value                     varchar2(3000)\n"+
                  " ) {0};\n"+
                  " \n"+
                  " ");
    // Drops and then recreates the short synonym mtd for the table.
    tableInfo.put("SYNONYM_STMT",
                  "\n drop synonym mtd;\n create synonym mtd for tque_mtd_queue_msg_type_detail;\n \n"+
                  " ");

    ArrayList indexColumns = new ArrayList();
    HashMap indexStructure = new HashMap();

    // Index columns are stored upper-case here while the DDL text uses lower case.
    indexColumns.add("MTD_TYPE_ID");
    indexColumns.add("MTD_ATTR_NAME");
    indexes.put("IQUE_MTD_0", indexColumns);
    indexList.add("IQUE_MTD_0");
    // NON_UNIQUE_INDEX makes isIndexUnique return false for this index.
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index ique_mtd_0;");
    indexStructure.put("CREATE_STMT",
                       "create index ique_mtd_0 on tque_mtd_queue_msg_type_detail (\n"+
                       "         mtd_type_id,\n"+
                       "         mtd_attr_name\n"+
                       " )\n"+
                       " {0};");
    indexInfo.put("IQUE_MTD_0", indexStructure);

  }

  public String getTableName() {
    return "tque_mtd_queue_msg_type_detail";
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
   * Returns null for a name not in indexInfo, and names match exactly, so IQUE_MTD_0 is found but
   * ique_mtd_0 is not.
   */
  public String getIndexType(String indexName) {
    HashMap indexStructure = (HashMap) indexInfo.get(indexName);
    if (null != indexStructure) {
      return (String) indexStructure.get("TYPE");
    }
    return null;
  }

  public boolean isIndexUnique(String indexName) {
    String type = getIndexType(indexName);
    // Only UNIQUE_INDEX and UNIQUE_KEY count as unique, so an unknown index, whose type is null,
    // gives false.
    return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
  }

  public ArrayList getIndexColumns(String indexName) {
    return (ArrayList) getIndexes().get(indexName);
  }

  public String getDropSql() {
    if (null != tableInfo) {
      return (String) tableInfo.get("DROP_STMT");
    }
    return null;
  }

  public String getCreateSql() {
    if (null != tableInfo) {
      return (String) tableInfo.get("CREATE_STMT");
    }
    return null;
  }


  public String getSynonymSql() {
    if (null != tableInfo) {
      return (String) tableInfo.get("SYNONYM_STMT");
    }
    return null;
  }

  public String getIndexDropSql(String indexName) {
    HashMap indexStructure = (HashMap) indexInfo.get(indexName);
    if (null != indexStructure) {
      return (String) indexStructure.get("DROP_STMT");
    }
    return null;
  }

  public String getIndexCreateSql(String indexName) {
    HashMap indexStructure = (HashMap) indexInfo.get(indexName);
    if (null != indexStructure) {
      return (String) indexStructure.get("CREATE_STMT");
    }
    return null;
  }


  public GenQueMtdQueueMsgTypeDetailTable() {
  }

  /**
   * The one processor every query method in this class passes to execute.
   */
  public static IRsProcessor inst() {
    return _inst;
  }

  /**
   * Reads the rows in result order, drops any null record, and returns a zero-length typed array
   * when the result set is empty.
   */
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    ArrayList results = new ArrayList();

    int i = 0;
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while ( rs.next()) {
      i++;
      Object o = processRecord(ctx, rs);
      if ( o != null) {
        results.add(o);
      }
    }
    Object res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }

  public static GenQueMtdQueueMsgTypeDetail processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    int intVal = 0;
    String strVal = null;
  
    GenQueMtdQueueMsgTypeDetail rowValue;
    // getInt returns 0 for SQL NULL, so a 0 is checked with wasNull right after each read. A NULL
    // mtd_type_id becomes -1, while a stored 0 stays 0. Columns are read by position, in the order
    // type id, component id, attribute name and value.
    rowValue = new GenQueMtdQueueMsgTypeDetail((intVal=rs.getInt(1)) == 0 ? rs.wasNull() ? TYPE_ID_DEFAULT_VALUE : intVal : intVal, 
          (intVal=rs.getInt(2)) == 0 ? rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal : intVal, 
          (strVal=rs.getString(3)) == null ? ATTR_NAME_DEFAULT_VALUE : strVal, 
          (strVal=rs.getString(4)) == null ? VALUE_DEFAULT_VALUE : strVal);

    return rowValue;
  }


  public static GenQueMtdQueueMsgTypeDetail[] execDynQuery(AustinContext ctx, String query) throws AustinException {
    // The query text must select its columns in the positions processRecord reads, or the values
    // land in the wrong fields.
    return (GenQueMtdQueueMsgTypeDetail[])ctx.getDBContext().newQuery(query).execute(inst());
  }

  public static int insert(AustinContext ctx, GenQueMtdQueueMsgTypeDetail argVal) throws AustinException {
    GenQueMtdQueueMsgTypeDetail value = (GenQueMtdQueueMsgTypeDetail) argVal;

    String error = "Failed to insert 'GenQueMtdQueueMsgTypeDetail' object.";
    // Type id comes before component id here, while getById and the delete methods put component
    // id first.
    int[] aiParams = new int[] {value.getTypeId(), value.getCmpId()};
    String[] asParams = new String[] {value.getAttrName(), value.getValue()};
    Object[] aoParams = null;

    int resUpd=0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_QUE_MTD_QUEUE_MSG_TYPE_DETAIL_INSERT, aiParams, asParams, aoParams, error);
    // Zero rows affected counts as failure and is raised with the same message given to
    // executeUpdate.
    if (resUpd == 0) {
      throw new AustinException(error);
    }

    return resUpd;
  }

  public static GenQueMtdQueueMsgTypeDetail[] getById(AustinContext ctx, int cmpId, int typeId) throws AustinException {
    int[] aiParams = new int[] {cmpId, typeId};
    String[] asParams = null;
    Object[] aoParams = null;
    String error = "Failed to execute 'getById' on 'GenQueMtdQueueMsgTypeDetail'.";

    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QUE_MTD_QUEUE_MSG_TYPE_DETAIL_GETBYID, aiParams, asParams, aoParams);
    q.setErrMsg(error);
    GenQueMtdQueueMsgTypeDetail[] res = (GenQueMtdQueueMsgTypeDetail[]) q.execute(inst());

    return res;
  }

  public static GenQueMtdQueueMsgTypeDetail getByIdAttrName(AustinContext ctx, int cmpId, int typeId, String attrName) throws AustinException {
    int[] aiParams = new int[] {cmpId, typeId};
    String[] asParams = new String[] {attrName};
    Object[] aoParams = null;
    String error = "Failed to execute 'getByIdAttrName' on 'GenQueMtdQueueMsgTypeDetail'.";

    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_QUE_MTD_QUEUE_MSG_TYPE_DETAIL_GETBYIDATTRNAME, aiParams, asParams, aoParams);
    q.setErrMsg(error);

    GenQueMtdQueueMsgTypeDetail[] res = (GenQueMtdQueueMsgTypeDetail[]) q.execute(inst());

    // At most one row is expected, so more than one throws and none returns null.
    if (res.length > 1)
      throw new AustinException("Too many values returned by GenQueMtdQueueMsgTypeDetail.getByIdAttrName(...).");

    if (res.length == 1)
      return res[0];

    return null;
  }

  public static int delById(AustinContext ctx, int cmpId, int typeId) throws AustinException {
    int[] aiParams = new int[] {cmpId, typeId};
    String[] asParams = null;
    Object[] aoParams = null;
    String error = "Failed to execute 'delById' on 'GenQueMtdQueueMsgTypeDetail'.";

    int resUpd=0;
    // Returns the number of rows deleted, where zero is not an error, unlike in insert.
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_QUE_MTD_QUEUE_MSG_TYPE_DETAIL_DELBYID, aiParams, asParams, aoParams, error);

    return resUpd;
  }

  public static int delByIdAttrName(AustinContext ctx, int cmpId, int typeId, String attrName) throws AustinException {
    int[] aiParams = new int[] {cmpId, typeId};
    String[] asParams = new String[] {attrName};
    Object[] aoParams = null;
    String error = "Failed to execute 'delByIdAttrName' on 'GenQueMtdQueueMsgTypeDetail'.";

    int resUpd=0;
    // Same as delById but narrowed by attribute name, passed as the only String parameter.
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_QUE_MTD_QUEUE_MSG_TYPE_DETAIL_DELBYIDATTRNAME, aiParams, asParams, aoParams, error);

    return resUpd;
  }


}
