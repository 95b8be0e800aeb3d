/*
 * Describes the tctg_cmd_categmap_detail table and reads and writes its rows. Static collections
 * filled once at class load hold the column definitions, the index definitions and DDL text, which
 * the IGenDBTable getters hand out. The singleton from inst() is the IRsProcessor that turns each
 * result-set row into a GenCtgCmdCategmapDetail. The static query, insert and delete helpers all
 * run through ctx.getDBContext(). insert() takes new detail ids from getSequence(), which reserves
 * a batch of values from the database and keeps it in static fields shared by every caller.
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

public class GenCtgCmdCategmapDetailTable implements IRsProcessor, IGenDBTable {

  /**
  * A logger for this class.
  */
  private static Logger logger = Logger.getLogger(GenCtgCmdCategmapDetailTable.class.getName());
	
  //define the associated Table Information
  public static HashMap indexes = new HashMap();
  /**
   * indexList records index names in the order they are registered, so it ends up as ICTG_CMD_0,
   * ICTG_CMD_1, CMD_0_PK; indexes maps each of those names to its list of upper-case column names.
   */
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  /**
   * indexInfo maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT entries; tableInfo
   * holds the same statement keys for the table itself plus SYNONYM_STMT.
   */
  public static HashMap indexInfo = new HashMap();

  //define the associated Index Information

  static
  {
     HashMap indexStructure = new HashMap();

     indexStructure.put("TYPE","PRIMARY_KEY");
     indexStructure.put("DROP_STMT","alter table tctg_cmd_categmap_detail drop \n     constraint cmd_0_pk;");
     indexStructure.put("CREATE_STMT","alter table tctg_cmd_categmap_detail add \n     constraint cmd_0_pk\n         primary key (cmd_detail_id);");
     indexInfo.put("CMD_0_PK", indexStructure);

     HashMap info = new HashMap();

     info.put("NAME","cmd_company_id");
     info.put("TYPE","number");
     info.put("LENGTH","9, 0");
     tableColumns.add(info);
     
     info = new HashMap();

     info.put("NAME","cmd_categmap_id");
     info.put("TYPE","number");
     info.put("LENGTH","9, 0");
     tableColumns.add(info);
     
     info = new HashMap();

     info.put("NAME","cmd_detail_id");
     info.put("TYPE","number");
     info.put("LENGTH","9, 0");
     tableColumns.add(info);
     
     info = new HashMap();

     info.put("NAME","cmd_file_attr");
     info.put("TYPE","varchar2");
     info.put("LENGTH","300");
     tableColumns.add(info);
     
     info = new HashMap();

     info.put("NAME","cmd_isRegExp");
     info.put("TYPE","varchar2");
     info.put("LENGTH","5");
     tableColumns.add(info);
     
     info = new HashMap();

     info.put("NAME","cmd_expression");
     info.put("TYPE","varchar2");
     info.put("LENGTH","300");
     tableColumns.add(info);
     
     // Get the master drop/create/synonym strings for the table.
     tableInfo.put("DROP_STMT","\n drop table tctg_cmd_categmap_detail cascade constraints;");
     // The {0} slot is left in the text for the caller to substitute. Nothing in this class fills
     // it, so the string is not runnable as returned.
     tableInfo.put("CREATE_STMT","\n create table tctg_cmd_categmap_detail\n ( \n     cmd_company_id                number(9, 0),\n     cmd_categmap_id               number(9, 0),\n     cmd_detail_id                 number(9, 0) not null,\n     cmd_file_attr                 varchar2(300),\n     cmd_isRegExp                  varchar2(5),\n     cmd_expression                varchar2(300),\n     constraint cmd_0_pk\n         primary key (cmd_detail_id)\n ) {0};\n \n ");
     tableInfo.put("SYNONYM_STMT","\n drop synonym cmd;\n create synonym cmd for tctg_cmd_categmap_detail;\n \n ");

     // create the ICTG_CMD_0 index
     ArrayList indexColumns = new ArrayList();
     indexStructure = new HashMap();

     indexColumns.add("CMD_CATEGMAP_ID");
     indexColumns.add("CMD_COMPANY_ID");
     // Column names here are upper-case even though the DDL text is lower-case; callers comparing
     // against indexes must match this case.
     indexes.put("ICTG_CMD_0",indexColumns);
     indexList.add("ICTG_CMD_0");
     indexStructure.put("TYPE","NON_UNIQUE_INDEX");
     indexStructure.put("DROP_STMT","drop index ictg_cmd_0;");
     indexStructure.put("CREATE_STMT","create index ictg_cmd_0 on tctg_cmd_categmap_detail (\n         cmd_categmap_id,\n         cmd_company_id\n )\n {0};");
     indexInfo.put("ICTG_CMD_0",indexStructure);

     // create the ICTG_CMD_1 index
     indexColumns = new ArrayList();
     indexStructure = new HashMap();

     indexColumns.add("CMD_DETAIL_ID");
     indexColumns.add("CMD_COMPANY_ID");
     indexes.put("ICTG_CMD_1",indexColumns);
     indexList.add("ICTG_CMD_1");
     indexStructure.put("TYPE","NON_UNIQUE_INDEX");
     indexStructure.put("DROP_STMT","drop index ictg_cmd_1;");
     indexStructure.put("CREATE_STMT","create index ictg_cmd_1 on tctg_cmd_categmap_detail (\n         cmd_detail_id,\n         cmd_company_id\n )\n {0};");
     indexInfo.put("ICTG_CMD_1",indexStructure);

     // register the columns of the CMD_0_PK primary key
     indexColumns = new ArrayList();

     // The primary key gets a column list and an indexList entry here, but its TYPE and DDL were
     // put into indexInfo at the top of the block.
     indexColumns.add("CMD_DETAIL_ID");
     indexes.put("CMD_0_PK",indexColumns);
     indexList.add("CMD_0_PK");
  }

  public String getTableName(){
     return "tctg_cmd_categmap_detail";
  }

  public ArrayList getColumns(){
     return tableColumns;
  }

  public HashMap getIndexes(){
     return indexes;
  }

  public ArrayList getIndexList(){
     return indexList;
  }

  /**
   * Returns null for an index name that was never registered.
   */
  public String getIndexType(String indexName){
     HashMap indexStructure = (HashMap) indexInfo.get(indexName);
     if(null != indexStructure){
       return (String) indexStructure.get("TYPE");
     }
     return null;
  }

  /**
   * Only UNIQUE_INDEX and UNIQUE_KEY count as unique, so isIndexUnique("CMD_0_PK") is false
   * because its type is PRIMARY_KEY, and an unknown name gives false because its type is null.
   */
  public boolean isIndexUnique(String indexName){
    String type = getIndexType(indexName);
    return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
  }

  /**
   * Returns the shared static list itself, or null for an unknown name; changing it changes what
   * every caller sees.
   */
  public ArrayList getIndexColumns(String indexName){
     return (ArrayList) getIndexes().get(indexName);
  }

  public String getDropSql(){
     if(null != tableInfo){
        return (String) tableInfo.get("DROP_STMT");
     }
     return null;
  }

  public String getCreateSql(){
     if(null != tableInfo){
        return (String) tableInfo.get("CREATE_STMT");
     }
     return null;
  }

  public String getSynonymSql(){
     if(null != tableInfo){
        return (String) tableInfo.get("SYNONYM_STMT");
     }
     return null;
  }

  /**
   * Both index SQL getters return null when the name has no entry in indexInfo.
   */
  public String getIndexDropSql(String indexName){
     HashMap indexStructure = (HashMap) indexInfo.get(indexName);
     if(null != indexStructure){
        return (String) indexStructure.get("DROP_STMT");
     }
     return null;
  }

  public String getIndexCreateSql(String indexName){
     HashMap indexStructure = (HashMap) indexInfo.get(indexName);
     if(null != indexStructure){
        return (String) indexStructure.get("CREATE_STMT");
     }
     return null;
  }


  /**
   * Used as the toArray target so that process() returns an array whose runtime type is
   * GenCtgCmdCategmapDetail[], which the casts in execDynQuery, getByMapId and getByDetailId
   * depend on.
   */
  private Object[] _arrayTypeObj = GenCtgCmdCategmapDetail.EMPTY_ARRAY;
  /**
   * Created after the static block has run, because static initializers execute in source order.
   */
  private static GenCtgCmdCategmapDetailTable _inst = new GenCtgCmdCategmapDetailTable();

  /**
   * These values stand in for SQL NULL columns in processRecord. They are public, static and not
   * final, so changing one affects every later read.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int CATEGMAP_ID_DEFAULT_VALUE = -1;
  public static int DETAIL_ID_DEFAULT_VALUE = -1;
  public static String FILE_ATTR_DEFAULT_VALUE = "";
  public static String ISREGEXP_DEFAULT_VALUE = "";
  public static String EXPRESSION_DEFAULT_VALUE = "";

  public static IRsProcessor inst() {
    return _inst;
  }

  /**
   * Calls processRecord once per row while rs.next() is true and drops null results. An empty
   * result set yields an empty typed array, not null.
   */
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    ArrayList results = new ArrayList();
    Object res;
    int i = 0;
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while (rs.next()) {
      i++;
      Object o = processRecord(ctx, rs);
      if (o != null) {
        results.add(o);
      }
    }
    res = results.toArray(_arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }

  /**
   * Reads columns by position 1 to 6, so any query using this processor must select company id,
   * categmap id, detail id, file attr, isRegExp and expression in that order. getInt returns 0 for
   * SQL NULL, so wasNull() is checked only when the value is 0: a NULL company id becomes -1,
   * while a stored 0 stays 0. String NULLs become "".
   */
  public static GenCtgCmdCategmapDetail processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    int intVal;
    String strVal;
    GenCtgCmdCategmapDetail rowValue = new GenCtgCmdCategmapDetail(
       ((intVal = rs.getInt(1)) == 0  ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal),
       ((intVal = rs.getInt(2)) == 0  ? (rs.wasNull() ? CATEGMAP_ID_DEFAULT_VALUE : intVal) : intVal),
       ((intVal = rs.getInt(3)) == 0  ? (rs.wasNull() ? DETAIL_ID_DEFAULT_VALUE : intVal) : intVal),               (strVal = rs.getString(4)) == null ? FILE_ATTR_DEFAULT_VALUE : strVal,               (strVal = rs.getString(5)) == null ? ISREGEXP_DEFAULT_VALUE : strVal,               (strVal = rs.getString(6)) == null ? EXPRESSION_DEFAULT_VALUE : strVal);
    return rowValue;
  }

  /**
   * Runs the given SQL text as is and maps each row through the same processor.
   */
  public static GenCtgCmdCategmapDetail[] execDynQuery(AustinContext ctx, String query) throws AustinException {
    return (GenCtgCmdCategmapDetail[]) ctx.getDBContext().newQuery(query).execute(inst());
  }

  /**
   * The detail id is always taken from getSequence(), and value's own detail id is ignored. The
   * new id is not written back to argVal, so the caller cannot learn it from this call. An update
   * count of 0 raises AustinException, and the sequence value already taken is not reused.
   */
  public static int insert(AustinContext ctx, GenCtgCmdCategmapDetail argVal) throws AustinException {
     GenCtgCmdCategmapDetail value = argVal;
     String error = "Failed to insert 'GenCtgCmdCategmapDetail' object.";
     int[] aiParams = {value.getCompanyId(),value.getCategmapId(),getSequence(ctx)};
     String[] asParams = { value.getFileAttr(),value.getIsregexp(),value.getExpression()};       Object[] aoParams = null;
     int resUpd = 0;
     resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_INSERT, aiParams, asParams, aoParams, error);
     if (resUpd == 0) {
       throw new AustinException(error);
     }
     return resUpd;
  }

  /**
   * Unlike insert(), this keeps the detail id already set on value, so the caller is responsible
   * for its uniqueness.
   */
  public static int insertAll(AustinContext ctx, GenCtgCmdCategmapDetail argVal) throws AustinException {
     String error = "Failed to insert 'GenCtgCmdCategmapDetail' object using insertAll().";
     GenCtgCmdCategmapDetail value = argVal;
     int[] aiParams = {value.getCompanyId(),value.getCategmapId(),value.getDetailId()};
     String[] asParams = { value.getFileAttr(),value.getIsregexp(),value.getExpression()};       Object[] aoParams = null;
     int resUpd = 0;
     resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_INSERTALL, aiParams, asParams, aoParams, error);
     if (resUpd == 0) {
       throw new AustinException(error);
     }
     return resUpd;
  }

  static final int UNSET_OWN_CURRENT_VALUE = -1;

  /**
   * Both markers start at -1 and are equal, so the first getSequence() call always fetches a batch
   * from the database.
   */
  private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
  static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;

  static final int SEQUENCE_INCREMENT = 1;

  /**
   * Hands out ids from the cached batch and goes to the database only when the last reserved value
   * has been returned. Example with batch size 20: the database returns 100, the batch becomes 101
   * to 120, this call returns 101, and later calls return 102 to 120. The call after 120 fetches a
   * new batch. The synchronized lock on the class keeps the two static fields consistent between
   * threads.
   */
  public static synchronized int getSequence(AustinContext ctx) {
      if (m_currentValue == m_lastAllocatedValue) {
         return getNextBatchFromDB(ctx);
      } else {
         m_currentValue++;
         return m_currentValue;
      }
  }

  /**
   * Called only from the synchronized getSequence(), which is what protects the two fields it
   * writes.
   */
  private static int getNextBatchFromDB(AustinContext ctx) {

      IQuery q;
      Exception ae;
      String error = "Failed to get sequence for 'GenCtgItmItem'";
     
         try
         {
             q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_GETSEQUENCE, (int[]) null, (String[]) null);
             q.setErrMsg(error);
             int[] res = (int[]) q.execute(Int1DProcessor.inst());
      
         // Exactly one value is expected from the sequence query; anything else is treated as
         // failure.
         if(res.length != 1) {
            throw new AustinException(error);
         }

         int previousLastAllocatedValue = res[0];
	 // The last value in the current batch should be the last updated sequence count
	 // in the database. The current value for the batch should always be one more than 
	 // the previous batches update. That way no value is repeated.
	 m_currentValue = previousLastAllocatedValue + 1;
	 // The batch covers getSequenceBatchSize() values. With a batch size of 1 the two markers are
	 // equal right away, so every getSequence() call queries the database.
	 m_lastAllocatedValue =  m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT;
      } catch(Exception e) {
            ae = e; 
            // Every failure, including the length check above, is rethrown wrapped with its
            // message. Since getSequence() declares no exceptions, this reaches insert() callers
            // unchecked.
            throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
      }

      return m_currentValue;  // return the first value provided by sequence
  }

  /**
   * Returns an empty array when no rows match.
   */
  public static GenCtgCmdCategmapDetail[] getByMapId(AustinContext ctx, int companyId, int categmapId) throws AustinException {
     int[] aiParams = {companyId,categmapId};
     String[] asParams = null;
     Object[] aoParams = null;
     String error = "Failed to execute 'getByMapId' on 'GenCtgCmdCategmapDetail'.";
     IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_GETBYMAPID, aiParams, asParams, aoParams);
     q.setErrMsg(error);
     GenCtgCmdCategmapDetail[] res = (GenCtgCmdCategmapDetail[]) q.execute(GenCtgCmdCategmapDetailTable.inst());
     return res;
  }

  /**
   * Returns null when nothing matches and throws if more than one row comes back.
   */
  public static GenCtgCmdCategmapDetail getByDetailId(AustinContext ctx, int companyId, int detailId) throws AustinException {
     int[] aiParams = {companyId,detailId};
     String[] asParams = null;
     Object[] aoParams = null;
     String error = "Failed to execute 'getByDetailId' on 'GenCtgCmdCategmapDetail'.";
     IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_GETBYDETAILID, aiParams, asParams, aoParams);
     q.setErrMsg(error);
     GenCtgCmdCategmapDetail[] res = (GenCtgCmdCategmapDetail[]) q.execute(GenCtgCmdCategmapDetailTable.inst());     
     if (res.length > 1) {
       throw new AustinException("Too many values returned by GenCtgCmdCategmapDetail.getByDetailId(...).");
     } else if (res.length == 1) {
       return res[0];
     }
     return null;
  }

  /**
   * Returns the number of deleted rows. Unlike insert, a count of 0 is not treated as an error.
   */
  public static int delByMapId(AustinContext ctx, int companyId, int categmapId) throws AustinException {
     int[] aiParams = {companyId,categmapId};
     String[] asParams = null;
     Object[] aoParams = null;
     String error = "Failed to execute 'delByMapId' on 'GenCtgCmdCategmapDetail'.";
     int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_DELBYMAPID, aiParams, asParams, aoParams, error);
     return resUpd;
  }

  public static int delByDetailId(AustinContext ctx, int companyId, int detailId) throws AustinException {
     int[] aiParams = {companyId,detailId};
     String[] asParams = null;
     Object[] aoParams = null;
     String error = "Failed to execute 'delByDetailId' on 'GenCtgCmdCategmapDetail'.";
     int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CMD_CATEGMAP_DETAIL_DELBYDETAILID, aiParams, asParams, aoParams, error);
     return resUpd;
  }
   
}
