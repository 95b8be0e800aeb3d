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
 * Table definition and data access for tutl_lck_lock.
 */
public class GenUtlLckLockTable implements IRsProcessor, IGenDBTable
{
   private static Logger logger = Logger.getLogger(GenUtlLckLockTable.class.getName());
   /**
    * Static mapping from index names to ArrayList structures which contain the columns
    * for the index.
    */
   public static HashMap indexes = new HashMap();

   /**
    * Static list of index names which are in turn used as indexes into the HashMap for indexes.
    */
   public static ArrayList indexList = new ArrayList();

   /**
    * List of HashMap structures where each HashMap has information about the column so each array element represents one column.
    */
   public static ArrayList tableColumns = new ArrayList();

   /**
    * Table info holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT statements for the table.
    */
   public static HashMap tableInfo = new HashMap();

   /**
    * Index info holds a HashMap for each index containing the TYPE, DROP_STMT and CREATE_STMT.
    */
   public static HashMap indexInfo = new HashMap();


   // *************************************************
   // BEGIN STATIC INITIALIZATION
   //

   static
   {
      // Each index is described in two maps keyed by the same upper-case name: indexInfo holds its
      // TYPE and DDL, and indexes holds its column list. LCK_0_UK gets its indexInfo entry here
      // and its column list at the end of this block.
      HashMap indexStructure;

      indexStructure = new HashMap();
      indexStructure.put("TYPE","UNIQUE_KEY");
      indexStructure.put("DROP_STMT","alter table tutl_lck_lock drop \n     constraint lck_0_uk;");
      indexStructure.put("CREATE_STMT","alter table tutl_lck_lock add \n     constraint lck_0_uk\n         unique (lck_jvm_id, lck_thread_id, lck_type, lck_object_id, lck_object_type);");
      indexInfo.put("LCK_0_UK",indexStructure);
      HashMap info = null;

      // The columns are added in the same order as the SELECT positions that processRecord reads,
      // so column 1 is lck_object_id and column 6 is lck_tx_id. Reordering these entries without
      // changing processRecord would make the two disagree.
      info = new HashMap();
      info.put("NAME", "lck_object_id");
      info.put("TYPE", "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "lck_object_type");
      info.put("TYPE", "varchar2");
      info.put("LENGTH", "50");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "lck_type");
      info.put("TYPE", "char");
      // An empty LENGTH means the type takes no size, so CREATE_STMT renders this column as a bare
      // "char".
      info.put("LENGTH", "");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "lck_thread_id");
      info.put("TYPE", "varchar2");
      info.put("LENGTH", "200");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "lck_jvm_id");
      info.put("TYPE", "varchar2");
      info.put("LENGTH", "200");
      tableColumns.add(info);

      info = new HashMap();
      info.put("NAME", "lck_tx_id");
      info.put("TYPE", "varchar2");
      info.put("LENGTH", "200");
      tableColumns.add(info);

      tableInfo.put("DROP_STMT","\n drop table tutl_lck_lock cascade constraints;");
      // {0} is a placeholder for a storage or tablespace clause that is filled in before
      // execution. Only lck_tx_id is nullable. The unique constraint is declared inline here and
      // also has its own add/drop statements in indexInfo under LCK_0_UK.
      tableInfo.put("CREATE_STMT","\n create table tutl_lck_lock\n ( \n     lck_object_id                 number(9, 0) not null,\n     lck_object_type               varchar2(50) not null,\n     lck_type                      char not null,\n     lck_thread_id                 varchar2(200) not null,\n     lck_jvm_id                    varchar2(200) not null,\n     lck_tx_id                     varchar2(200),\n     constraint lck_0_uk\n         unique (lck_jvm_id, lck_thread_id, lck_type, lck_object_id, lck_object_type)\n ) {0};\n \n ");
      // The synonym is dropped before it is created, so the script can run again. On a fresh
      // schema the drop fails because no synonym exists yet.
      tableInfo.put("SYNONYM_STMT","\n drop synonym lck;\n create synonym lck for tutl_lck_lock;\n \n ");


      // The unique key is also added to indexList, after the two plain indexes, so getIndexList
      // returns three names. Its column order matches the unique clause, starting with lck_jvm_id.
      ArrayList indexColumns = new ArrayList();
      indexStructure = new HashMap();
      indexColumns.add("LCK_OBJECT_ID");
      indexColumns.add("LCK_OBJECT_TYPE");
      indexes.put("IUTL_LCK_0",indexColumns);
      indexList.add("IUTL_LCK_0");
      indexStructure.put("TYPE","NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT","drop index iutl_lck_0;");
      indexStructure.put("CREATE_STMT","create index iutl_lck_0 on tutl_lck_lock (\n         lck_object_id,\n         lck_object_type\n )\n {0};");
      indexInfo.put("IUTL_LCK_0",indexStructure);

      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      indexColumns.add("LCK_TX_ID");
      indexes.put("IUTL_LCK_1",indexColumns);
      indexList.add("IUTL_LCK_1");
      indexStructure.put("TYPE","NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT","drop index iutl_lck_1;");
      indexStructure.put("CREATE_STMT","create index iutl_lck_1 on tutl_lck_lock (\n         lck_tx_id\n )\n {0};");
      indexInfo.put("IUTL_LCK_1",indexStructure);

      indexColumns = new ArrayList();
      indexColumns.add("LCK_JVM_ID");
      indexColumns.add("LCK_THREAD_ID");
      indexColumns.add("LCK_TYPE");
      indexColumns.add("LCK_OBJECT_ID");
      indexColumns.add("LCK_OBJECT_TYPE");
      indexes.put("LCK_0_UK",indexColumns);
      indexList.add("LCK_0_UK");
   }

   //
   // END STATIC INITIALIZATION
   // *************************************************


   /**
    * @return The name of our table, tutl_lck_lock.
    */
   public String getTableName()
   {
      return "tutl_lck_lock";
   }

   /**
    * @return the columns for our table.
    */
   public ArrayList getColumns()
   {
      return tableColumns;
   }

   /**
    * @return the indexes for our table.
    */
   public HashMap getIndexes()
   {
      return indexes;
   }

   /**
    * @return the indexList for our table.
    */
   public ArrayList getIndexList()
   {
      return indexList;
   }

   /**
    * @return the index type.
    */
   public String getIndexType(String indexName)
   {
      String res = null;
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure)
      {
         res = (String)indexStructure.get("TYPE");
      }
      return res;
   }

   /**
    * Will return true if the index is a UNIQUE_INDEX or a UNIQUE_KEY
    *
    * @return boolean.
    */
   public boolean isIndexUnique(String indexName)
   {
      // An unknown index name yields a null type, which makes this return false.
      String type = getIndexType(indexName);
      return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
   }


   /**
    * Returns null for an unknown name, because lookup is by the exact upper-case key.
    */
   public ArrayList getIndexColumns(String indexName)
   {
      return (ArrayList)getIndexes().get(indexName);
   }

   public String getDropSql()
   {
      String res = null;
      if (null != tableInfo)
      {
         res = (String)tableInfo.get("DROP_STMT");
      }
      return res;
   }

   public String getCreateSql()
   {
      String res = null;
      if (null != tableInfo)
      {
         res = (String)tableInfo.get("CREATE_STMT");
      }
      return res;
   }

   public String getSynonymSql()
   {
      String res = null;
      if (null != tableInfo)
      {
         res = (String)tableInfo.get("SYNONYM_STMT");
      }
      return res;
   }

   public String getIndexDropSql(String indexName)
   {
      String res = null;
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure)
      {
         res = (String)indexStructure.get("DROP_STMT");
      }
      return res;
   }

   public String getIndexCreateSql(String indexName)
   {
      String res = null;
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure)
      {
         res = (String)indexStructure.get("CREATE_STMT");
      }
      return res;
   }


   /**
    * These sequence fields are not read or written by any method in this class.
    */
   static final int UNSET_OWN_CURRENT_VALUE = -1;
   private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
   static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
   final static int SEQUENCE_INCREMENT = 1;

   /**
    * Defaults replace SQL NULLs when a row is read back. Since 0 is a valid object id, -1 is used
    * to mark a NULL.
    */
   public static int OBJECT_ID_DEFAULT_VALUE = -1;

   public static String OBJECT_TYPE_DEFAULT_VALUE = "";

   public static String TYPE_DEFAULT_VALUE = "";

   public static String THREAD_ID_DEFAULT_VALUE = "";

   public static String JVM_ID_DEFAULT_VALUE = "";

   public static String TX_ID_DEFAULT_VALUE = "";

   /**
    * The zero-length typed array makes toArray return a GenUtlLckLock[], which the query methods
    * cast to. With a plain Object[] that cast would throw ClassCastException.
    */
   private Object[]           _arrayTypeObj  = GenUtlLckLock.EMPTY_ARRAY;   // for use in toArray method
   private static GenUtlLckLockTable _inst          = new GenUtlLckLockTable();   // singleton ResultSetProcessor

   /**
    * This method takes a ResultSet result and turns it into an array of GenUtlLckLock.
    *
    * @param ctx
    * @param rs The ResultSet returned from the getXXX query method
    * @return GenUtlLckLock[]
    */
   public Object process(AustinContext ctx, ResultSet rs)
   throws AustinException, SQLException {
      ArrayList   results = new ArrayList();
      // The counter counts every row read, including those for which processRecord returned null.
      // Nothing reads it afterwards.
      int i=0;

      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      while (rs.next())
      {
         i++;
         Object o = processRecord(ctx, rs);
         if (o != null) results.add(o);
      }
      Object res = results.toArray(_arrayTypeObj);
      // The perf iteration is only ended on success. If rs.next or processRecord throws,
      // endIteration is skipped.
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
      return res;
   }

   /**
    * Builds a GenUtlLckLock from the current row of the ResultSet.
    *
    * @param rs
    * @return GenUtlLckLock
    * @exception SQLException
    */
   public static GenUtlLckLock processRecord(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
   {
      GenUtlLckLock rowValue = null;

               int objectId_in_i = rs.getInt(1);

               //
               // a NULL number column maps to the default value
               //
               objectId_in_i = objectId_in_i == 0 ? (rs.wasNull() ? GenUtlLckLockTable.OBJECT_ID_DEFAULT_VALUE : objectId_in_i) : objectId_in_i ;

               // Columns are read by position, 1 to 6, in the tableColumns order. The query behind
               // the result set must select them in that order.
               String objectType_in_s = rs.getString(2);
               String type_in_s = rs.getString(3);
               String threadId_in_s = rs.getString(4);
               String jvmId_in_s = rs.getString(5);
               String txId_in_s = rs.getString(6);

               //
               // NULL string columns map to the default values
               //
               objectType_in_s = objectType_in_s == null ? GenUtlLckLockTable.OBJECT_TYPE_DEFAULT_VALUE : objectType_in_s;
               type_in_s = type_in_s == null ? GenUtlLckLockTable.TYPE_DEFAULT_VALUE : type_in_s;
               threadId_in_s = threadId_in_s == null ? GenUtlLckLockTable.THREAD_ID_DEFAULT_VALUE : threadId_in_s;
               jvmId_in_s = jvmId_in_s == null ? GenUtlLckLockTable.JVM_ID_DEFAULT_VALUE : jvmId_in_s;
               txId_in_s = txId_in_s == null ? GenUtlLckLockTable.TX_ID_DEFAULT_VALUE : txId_in_s;


               rowValue = new GenUtlLckLock(objectId_in_i,
                                            objectType_in_s,
                                            type_in_s,
                                            threadId_in_s,
                                            jvmId_in_s,
                                            txId_in_s);

      return rowValue;
   }


   /**
    * Executes a dynamic query on the 'GenUtlLckLock' object.
    *
    * @param ctx The context to use.
    * @param query The query to execute.
    * @return An array of the 'GenUtlLckLock' objects returned by this query.
    * @exception AustinException
    */
   public static GenUtlLckLock[] execDynQuery(AustinContext ctx, String query)
      throws AustinException
   {
      // The query text runs as given, with no bound parameters, so the caller is responsible for
      // its content. The cast relies on process building a GenUtlLckLock[].
      return (GenUtlLckLock[])ctx.getDBContext().newQuery(query).execute(inst());
   }

   /**
    * Singleton result set processor used by the query methods of this class.
    */
   public static IRsProcessor inst()
   {
      return _inst;
   }

   /**
     * Inserts the columns of an 'GenUtlLckLock'.
     *
     * @param ctx The context to use.
     * @param argVal The 'value'.
     * @exception AustinException
     * @return the number of rows updated.
     */
   public static int insert(AustinContext ctx, GenUtlLckLock argVal)
      throws AustinException
   {
    int resUpd = 0;
    GenUtlLckLock value = argVal;
    String error = "Failed to insert 'GenUtlLckLock' object.";
        // The int and string parameter arrays are bound separately. Their order within each array
        // must match the placeholders in GEN_UTL_LCK_LOCK_INSERT.
        int[] aiParams =
                new int[]
        {
                value.getObjectId()
        };
        String[] asParams =
                new String[]
        {
                value.getObjectType(), value.getType(), value.getThreadId(), value.getJvmId(), value.getTxId()
        };
        Object[] aoParams = null;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UTL_LCK_LOCK_INSERT, aiParams, asParams, aoParams, error);
 
        // A zero row count is turned into an exception, so callers never see a 0 return. A
        // duplicate row under lck_0_uk fails inside executeUpdate instead.
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
    return resUpd;
   }

   /**
     * Executes 'delByIdType' on 'GenUtlLckLock'.
     *
     * @param ctx The context to use.
     * @param objectId
     * @param objectType
     * @exception AustinException
     * @return the number of rows updated.
     */
   public static int delByIdType(AustinContext ctx, int objectId, String objectType)
      throws AustinException
   {
      String error = "Failed to execute 'delByIdType' on 'GenUtlLckLock'.";
        int[] aiParams =
                new int[]
        {
                objectId
        };
        String[] asParams =
                new String[]
        {
                objectType
        };
        Object[] aoParams = null;
        // Zero matching rows is not treated as an error here; it simply returns 0.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UTL_LCK_LOCK_DELBYIDTYPE, aiParams, asParams, aoParams, error);
 
    return resUpd;
   }

   /**
     * Executes 'delByIdTypeThreadJvmId' on 'GenUtlLckLock'.
     *
     * @param ctx The context to use.
     * @param objectId
     * @param objectType
     * @param type
     * @param threadId
     * @param jvmId
     * @exception AustinException
     * @return the number of rows updated.
     */
   public static int delByIdTypeThreadJvmId(AustinContext ctx, int objectId, String objectType, String type, String threadId, String jvmId)
      throws AustinException
   {
      String error = "Failed to execute 'delByIdTypeThreadJvmId' on 'GenUtlLckLock'.";
        int[] aiParams =
                new int[]
        {
                objectId
        };
        String[] asParams =
                new String[]
        {
                objectType, type, threadId, jvmId
        };
        Object[] aoParams = null;
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UTL_LCK_LOCK_DELBYIDTYPETHREADJVMID, aiParams, asParams, aoParams, error);
 
    return resUpd;
   }

   /**
     * Executes 'delByTypeThreadJvmId' on 'GenUtlLckLock'.
     *
     * @param ctx The context to use.
     * @param type
     * @param threadId
     * @param jvmId
     * @exception AustinException
     * @return the number of rows updated.
     */
   public static int delByTypeThreadJvmId(AustinContext ctx, String type, String threadId, String jvmId)
      throws AustinException
   {
      String error = "Failed to execute 'delByTypeThreadJvmId' on 'GenUtlLckLock'.";
        int[] aiParams = null;
        String[] asParams =
                new String[]
        {
                type, threadId, jvmId
        };
        Object[] aoParams = null;
        // No int parameters are bound, so aiParams is null. Each lock owned by this thread and JVM
        // with the given lock type is removed, whatever the object.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UTL_LCK_LOCK_DELBYTYPETHREADJVMID, aiParams, asParams, aoParams, error);
 
    return resUpd;
   }

   /**
     * Executes 'delByTypeJvmId' on 'GenUtlLckLock'.
     *
     * @param ctx The context to use.
     * @param type
     * @param jvmId
     * @exception AustinException
     * @return the number of rows updated.
     */
   public static int delByTypeJvmId(AustinContext ctx, String type, String jvmId)
      throws AustinException
   {
      String error = "Failed to execute 'delByTypeJvmId' on 'GenUtlLckLock'.";
        int[] aiParams = null;
        String[] asParams =
                new String[]
        {
                type, jvmId
        };
        Object[] aoParams = null;
        // Removes every lock of the given type held by the given JVM, across all of its threads.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UTL_LCK_LOCK_DELBYTYPEJVMID, aiParams, asParams, aoParams, error);
 
    return resUpd;
   }

   /**
     * Executes 'updByAll' on 'GenUtlLckLock'.
     *
     * @param ctx The context to use.
     * @param value
     * @exception AustinException
     * @return the number of rows updated.
     */
   public static int updByAll(AustinContext ctx, GenUtlLckLock value)
      throws AustinException
   {
    int resUpd = 0;
    String error = "Failed to execute 'updByAll' on 'GenUtlLckLock'.";
        int[] aiParams =
                new int[]
        {
                value.getObjectId()
        };
        // The string order differs from insert: txId comes first, presumably the SET value,
        // followed by the key columns. It must match the placeholders in
        // GEN_UTL_LCK_LOCK_UPDBYALL.
        String[] asParams =
                new String[]
        {
                value.getTxId(), value.getObjectType(), value.getType(), value.getJvmId(), value.getThreadId()
        };
        Object[] aoParams = null;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UTL_LCK_LOCK_UPDBYALL, aiParams, asParams, aoParams, error);
 
        // Updating a row that no longer exists throws an exception rather than returning 0.
        if (resUpd == 0)
        {
            throw new AustinException(error);
        }
    return resUpd;
   }

   /**
     * Executes 'getByJvmId' on 'GenUtlLckLock'.
     *
     * @param ctx The context to use.
     * @param jvmId
     * @exception AustinException
     * @return the result of the query.
     */
   public static GenUtlLckLock[] getByJvmId(AustinContext ctx, String jvmId)
      throws AustinException
   {
      String error = "Failed to execute 'getByJvmId' on 'GenUtlLckLock'.";
        int[] aiParams = null;
        String[] asParams =
                new String[]
        {
                jvmId
        };
        Object[] aoParams = null;
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_UTL_LCK_LOCK_GETBYJVMID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        // When no rows match, the result is an empty GenUtlLckLock[] and never null.
        GenUtlLckLock[] res = (GenUtlLckLock[])q.execute(inst());
 
    return res;
   }
}
