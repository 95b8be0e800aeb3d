/*
 * Describes the audit log table and reads and writes its rows as GenAudAloAuditLog objects. A
 * static initializer fills shared maps with the column, index and DDL metadata that the
 * IGenDBTable getters hand out. Each query runs a named QueryXML statement through the context's
 * database layer and passes the singleton to execute, which calls process and, through it,
 * processRecord once per row. insert takes ids from a class-wide sequence cache that is guarded by
 * the class lock and refilled from the database in batches, while insertAll writes whatever id the
 * object already carries.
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
import java.util.HashMap;

/**
 * Table description and data access for the audit log table.
 */
public class GenAudAloAuditLogTable implements IRsProcessor, IGenDBTable {

  // 1st Generated
  /** Local copy of the logger for this type of object. */
  private static Logger logger =
    Logger.getLogger( GenAudAloAuditLogTable.class.getName() );

  // 2nd Generated
  /** Indexes attached to the table GenAudAloAuditLog */
  public static HashMap indexes = new HashMap();
  /**
   * Index names in declaration order, alongside the name-to-columns map above.
   */
  public static ArrayList indexList = new ArrayList();
  /**
   * One map per column with NAME, TYPE and LENGTH keys, kept in table column order; getColumns
   * returns this same shared list, so changes made through it are seen by every caller.
   */
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();
  
  static {
    // Each column map is added to tableColumns and then replaced with a fresh map; reusing one map
    // would leave every list entry pointing at the last column's values.
    HashMap info = new HashMap();
    
    info.put("NAME", "alo_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    
    info.put("NAME", "alo_company_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    
    info.put("NAME", "alo_event_name");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "100");
    tableColumns.add(info);
    info = new HashMap();
    
    info.put("NAME", "alo_timestamp");
    info.put("TYPE", "date");
    // The date column has no size, so LENGTH is the empty string rather than absent.
    info.put("LENGTH", "");
    tableColumns.add(info);
    info = new HashMap();
    
    info.put("NAME", "alo_user_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    info = new HashMap();
    
    info.put("NAME", "alo_description");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "4000");
    tableColumns.add(info);
    
    tableInfo.put("DROP_STMT", "\n drop table taud_alo_audit_log cascade constraints;");
    // The {0} placeholder after the closing parenthesis is left unfilled here, so this text is a
    // template rather than a finished statement.
    tableInfo.put("CREATE_STMT", "\n create table taud_alo_audit_log\n ( \n     alo_id                        number(9, 0),\n     alo_company_id                number(9, 0),\n     alo_event_name                varchar2(100),\n     alo_timestamp                 date,\n     alo_user_id                   number(9, 0),\n     alo_description               varchar2(4000)\n ) {0};\n \n ");
    tableInfo.put("SYNONYM_STMT", "\n drop synonym alo;\n create synonym alo for taud_alo_audit_log;\n \n ");
    {
      // Non-unique index IAUD_ALO_0 on company id, event name, user id and timestamp
      ArrayList indexColumns = new ArrayList();
      HashMap indexStructure = new HashMap();
      indexColumns.add("ALO_COMPANY_ID");
      indexColumns.add("ALO_EVENT_NAME");
      indexColumns.add("ALO_USER_ID");
      indexColumns.add("ALO_TIMESTAMP");
      indexes.put("IAUD_ALO_0", indexColumns);
      indexList.add("IAUD_ALO_0");
      // The type string decides isIndexUnique, so IAUD_ALO_0 reports false there.
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index iaud_alo_0;");
      indexStructure.put("CREATE_STMT", "create index iaud_alo_0 on taud_alo_audit_log (\n         alo_company_id,\n         alo_event_name,\n         alo_user_id,\n         alo_timestamp\n )\n {0};");
      indexInfo.put("IAUD_ALO_0", indexStructure);
    }
  }

  // 3rd Generated
  public String getTableName() {
    return "taud_alo_audit_log";
  }

  // 4th Generated
  public ArrayList getColumns() {
    return tableColumns;
  }

  // 5th Generated
  public HashMap getIndexes() {
    return indexes;
  }
  public ArrayList getIndexList() {
    return indexList;
  }
  public String getIndexType(String sIndxName) {
    // An unknown index name finds no structure and yields null instead of throwing.
    HashMap indexStructure = (HashMap)indexInfo.get(sIndxName);
    if (null != indexStructure) {
      return (String)indexStructure.get("TYPE");
    }
    else {
      return null;
    }
  }
  public boolean isIndexUnique(String sIndxName) {
    String type = getIndexType(sIndxName);
    // Only the two unique type strings count; a null type from an unknown name gives false.
    return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
  }
  public ArrayList getIndexColumns(String sIndxName) {
    // Returns the shared static column list itself, or null for an unknown name.
    return (ArrayList)getIndexes().get(sIndxName);
  }
  public String getDropSql() {
    return null != tableInfo ? (String)tableInfo.get("DROP_STMT") : null;
  }
  // 5th Generated
  public String getCreateSql() {
    return null != tableInfo ? (String)tableInfo.get("CREATE_STMT") : null;
  }
  // 5th Generated
  public String getSynonymSql() {
    return null != tableInfo ? (String)tableInfo.get("SYNONYM_STMT") : null;
  }
  public String getIndexDropSql(String sIndxName) {
    HashMap indexStructure = (HashMap)indexInfo.get(sIndxName);
    if (null != indexStructure) {
      return (String)indexStructure.get("DROP_STMT");
    }
    else {
      return null;
    }
  }
  public String getIndexCreateSql(String sIndxName) {
    HashMap indexStructure = (HashMap)indexInfo.get(sIndxName);
    if (null != indexStructure) {
      return (String)indexStructure.get("CREATE_STMT");
    }
    else {
      return null;
    }
  }

  // 7th Generated
  /** Public Singleton instance */
  public static IRsProcessor inst() { return _inst; }

  // 8th Generated
  /** Reads all rows of the result set and returns them as a GenAudAloAuditLog array. */
  public Object process( AustinContext ctx, ResultSet rs ) throws AustinException, SQLException {

    ArrayList results = new ArrayList();
    
    int count = 0;
    
    // The begin and end iteration calls bracket the whole result-set loop for the performance log.
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

    // iterate over the results set
    while( rs.next() ) {
      count++;
      Object o = processRecord( ctx, rs ) ;
      
      // Rows for which processRecord gives null are left out, so the array can be shorter than the
      // row count.
      if (o != null){
          results.add( o );
      }
    }
    
    // Passing the empty GenAudAloAuditLog array makes toArray build an array of that element type,
    // which lets callers cast the result to GenAudAloAuditLog[].
    Object res = results.toArray( _arrayTypeObj );
        
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    
    return res;
  }

  // 9th Generated
  /** process a single record and turn it into an object. */
  public static GenAudAloAuditLog processRecord( AustinContext ctx, 
                                      ResultSet rs ) 
                    throws AustinException, SQLException {

    int res;
    String strRes;
    
    // Columns are read by position: 1 id, 2 company id, 3 event name, 4 timestamp, 5 user id, 6
    // description. getInt returns 0 for SQL NULL, so wasNull tells a stored 0 from a NULL: a NULL
    // user id becomes USER_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. The timestamp is
    // fetched as a string and turned into a Date by the date context.
    GenAudAloAuditLog rowValue =
      new GenAudAloAuditLog(
        (res = rs.getInt(1)) == 0
        ? (rs.wasNull() ? ID_DEFAULT_VALUE : res)
        : res,

        (res = rs.getInt(2)) == 0
        ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : res)
        : res,

        (strRes = rs.getString(3)) == null ? EVENT_NAME_DEFAULT_VALUE : strRes,
        (strRes = rs.getString(4)) == null ? 
                TIMESTAMP_DEFAULT_VALUE :
                ctx.getDateContext().dateFromDB(strRes + ""),

        (res = rs.getInt(5)) == 0
        ? (rs.wasNull() ? USER_ID_DEFAULT_VALUE : res)
        : res,

        (strRes = rs.getString(6)) == null ? DESCRIPTION_DEFAULT_VALUE : strRes
      );

    return rowValue;
  }

  // 15th Generated
  /** Executes a dynamic query. */
  public static GenAudAloAuditLog[] execDynQuery( AustinContext ctx, String query ) 
            throws AustinException {
    return (GenAudAloAuditLog[])
            ctx.getDBContext()
             .newQuery(query)
             .execute(GenAudAloAuditLogTable.inst());
  }

  // 17th generated
  /** Inserts the supplied object, taking its id from the sequence. */
  public static int insert( AustinContext ctx, GenAudAloAuditLog argVal )
                        throws AustinException {

    GenAudAloAuditLog value = argVal;
    String error = "Failed to insert 'GenAudAloAuditLog' object.";

    // Calling getSequence here uses up one sequence value per insert, and any id already set on
    // the object is not used.
    int[] aiParams = new int[]{
      getSequence(ctx),
      value.getCompanyId(),
      value.getUserId()
    };

    // Strings and ints travel in separate arrays; the timestamp is formatted into a database
    // date-time string before it is bound.
    String[] asParams = new String[] {
      value.getEventName(),
      ctx.getDateContext().formatJava4DBDateTime(value.getTimestamp()),
      value.getDescription()
    };
    
    Object[] aoParams = null;    
    int resUpd = 0;    
    resUpd = ctx.getDBContext()
            .executeUpdate(QueryXML.GEN_AUD_ALO_AUDIT_LOG_INSERT, aiParams, asParams, aoParams, error);
    
    // A zero update count is turned into an exception carrying the same error text.
    if( resUpd == 0 ) {      
      throw new AustinException( error );
    }
    
    return resUpd;
  }

  // 17th generated
  /** Inserts all fields of the supplied object. */
  public static int insertAll( AustinContext ctx, GenAudAloAuditLog argVal ) 
                      throws AustinException {

    String error = "Failed to insert 'GenAudAloAuditLog' object using insertAll().";

    GenAudAloAuditLog value = argVal;
    
    // Unlike insert, the object's own id is written unchanged, so the caller is responsible for
    // it.
    int[] aiParams = new int[]{
      value.getId(),
      value.getCompanyId(),
      value.getUserId()
    };

    String[] asParams = new String[] {
      value.getEventName(),
      ctx.getDateContext().formatJava4DBDateTime(value.getTimestamp()),
      value.getDescription()
    };

    Object[] aoParams = null;    
    int resUpd = 0;
    resUpd = ctx.getDBContext()
            .executeUpdate( QueryXML.GEN_AUD_ALO_AUDIT_LOG_INSERTALL, aiParams, asParams, aoParams, error );
    
    if( resUpd == 0 ) {
      throw new AustinException( error );
    }

    return resUpd;
  }

  // 17th generated
  /** Returns the next id, fetching a new batch from the database when the current one is used up. */
public static int getSequence( AustinContext ctx ) {
        synchronized(GenAudAloAuditLogTable.class) {
                // Both counters start at -1, so the first call always refills from the database;
                // afterwards the cache hands out values until the current value reaches the last
                // allocated one.
                if (m_currentValue == m_lastAllocatedValue) {
                        return getNextBatchFromDB(ctx);
                } else {
                        m_currentValue += 1;
                        return m_currentValue;
                }
        }
}

private static int getNextBatchFromDB(AustinContext ctx) {

        String error = "Failed to get sequence for 'GenCtgItmItem'";
     try {
        // Runs the sequence query with no int or string parameters.
        IQuery q = ctx.getDBContext().newQuery( QueryXML.GEN_AUD_ALO_AUDIT_LOG_GETSEQUENCE, null, null );

        q.setErrMsg(error);

        int[] res = (int[]) q.execute(Int1DProcessor.inst());

        // Anything other than exactly one value is treated as a failure.
        if (res.length != 1) {
                throw new AustinException(error);
        }

        int previousLastAllocatedValue = res[0];

        m_currentValue = previousLastAllocatedValue +1;
        // The database value counts as already used, so the batch starts one above it. With
        // SEQUENCE_INCREMENT 1 the bound is current + (batch size - 1): if the database returns
        // 100 and the batch size is 20, then current becomes 101 and last becomes 120, giving ids
        // 101 to 120.
        m_lastAllocatedValue = m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize() - SEQUENCE_INCREMENT) *  SEQUENCE_INCREMENT;
        return m_currentValue;
     } catch (Exception ae) {
    	 // Every failure, including the AustinException thrown above, is wrapped in a new
    	 // AustinException that keeps the cause.
    	 throw new AustinException( "Error!!! Could not get the next sequence value. " + ae.getMessage(), ae );
     }
}

  // 18th generated
  static final int UNSET_OWN_CURRENT_VALUE = -1;

  /** Reference to the current position for the sequence */
  static private int m_currentValue = UNSET_OWN_CURRENT_VALUE;

  /** This variable is used to keep a track of the last allocated value. */
  static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
  /**
   * Step between ids in the formula of getNextBatchFromDB; getSequence itself always adds 1.
   */
  final static int SEQUENCE_INCREMENT = 1;

  // 19th Generated
  /** Retrieves all records with the given company id, event name, timestamp and user id */
  public static GenAudAloAuditLog[] getByEventNameTimestamp( AustinContext ctx,
                                       int companyId,
                                       String eventName,
                                       Date timestamp,
                                       int userId )
                            throws AustinException {
    // Company and user id go in the int array, while the event name and formatted timestamp go in
    // the string array.
    int[] aiParams = new int[]{
      companyId,
      userId
    };

    String[] asParams = new String[]{
      eventName,
      ctx.getDateContext().formatJava4DBDateTime(timestamp)
    };

    Object[] aoParams = null;

    String error = "Failed to execute 'getByEventNameTimestamp' on 'GenAudAloAuditLog'.";
    IQuery q =
      ctx.getDBContext().newQuery( QueryXML.GEN_AUD_ALO_AUDIT_LOG_GETBYEVENTNAMETIMESTAMP, aiParams, asParams, aoParams);
    q.setErrMsg( error );
    // execute hands the result set to process, so the cast holds, and an empty array comes back
    // when nothing matches.
    GenAudAloAuditLog[] res = (GenAudAloAuditLog[])q.execute(inst());

    return res;
  }

  // 20th Generated
  /** Retrieves the record with the given ID, or null if there is none. */
  public static GenAudAloAuditLog getById( AustinContext ctx, int id ) 
                      throws AustinException {
    int[] aiParams = new int[]{
      id
    };

    String[] asParams = null;
    Object[] aoParams = null;    
    String error = "Failed to execute 'getById' on 'GenAudAloAuditLog'.";
    IQuery q = 
      ctx.getDBContext().newQuery( QueryXML.GEN_AUD_ALO_AUDIT_LOG_GETBYID, aiParams, asParams, aoParams );
    q.setErrMsg( error );
    GenAudAloAuditLog[] res = (GenAudAloAuditLog[])q.execute(inst());

    // More than one row for an id is an error; no rows returns null rather than throwing.
    if( res.length > 1 ) {
      throw new AustinException("Too many values returned by GenAudAloAuditLog.getById(...).");
    }

    if( res.length == 1 ) {
      return res[0];
    }

    return null;
  }

  // 30th generated
  /** My instance. */
  private static GenAudAloAuditLogTable _inst = new GenAudAloAuditLogTable();

  // 31st generated
  /** Template array giving the results of process() their element type. */
  private Object[] _arrayTypeObj = GenAudAloAuditLog.EMPTY_ARRAY;

  // 32nd Generated
  // BEGIN DEFAULT VALUES
  public static int ID_DEFAULT_VALUE = -1;
  /**
   * processRecord uses these values when a column is SQL NULL; they match the no-arg
   * GenAudAloAuditLog constructor (-1, "" and an unset null timestamp). Because they are public
   * and not final, reassigning them changes what processRecord produces.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static String EVENT_NAME_DEFAULT_VALUE = "";
  public static Date TIMESTAMP_DEFAULT_VALUE = null;
  public static int USER_ID_DEFAULT_VALUE = -1;
  public static String DESCRIPTION_DEFAULT_VALUE = "";
  // END DEFAULT VALUES

} // end class GenAudAloAuditLogTable
