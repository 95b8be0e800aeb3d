/*
 * Maps rows of the tper_prf_preferences table to GenPerPrfPreferences objects and runs the table's
 * insert, update and delete statements through the DB context held by an AustinContext. A static
 * initializer fills shared maps with column, index and DDL metadata, and the IGenDBTable getters
 * read that metadata back. Queries use the shared instance from inst() as their IRsProcessor, and
 * its process method turns each row into an object through processRecord. Inserts that do not
 * supply an instance id draw one from an in-memory sequence. That sequence hands out values one at
 * a time and fetches a new batch from the database only when the current batch is used up.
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

/**
 * Table implementation code class for table 'TPER_PRF_PREFERENCES'.
 */
public class GenPerPrfPreferencesTable implements IRsProcessor, IGenDBTable
{
   private static Logger logger = Logger.getLogger(GenPerPrfPreferencesTable.class.getName());

   /**
    * Metadata shared by every instance and filled once by the static initializer. indexes maps an
    * index name to its list of column names, and indexList keeps the index names in order.
    * tableColumns holds one NAME/TYPE/LENGTH map per column in table order, tableInfo holds the
    * table-level DDL statements, and indexInfo maps each index name to its TYPE, DROP_STMT and
    * CREATE_STMT.
    */
   public static HashMap indexes   = new HashMap();
   public static ArrayList indexList = new ArrayList();
   public static ArrayList tableColumns = new ArrayList();
   public static HashMap tableInfo = new HashMap();
   public static HashMap indexInfo = new HashMap();

   /*
    * Values used when a column is SQL NULL.
    */
   public static int COMPANY_ID_DEFAULT_VALUE = -1;
   public static int INSTANCE_ID_DEFAULT_VALUE = -1;
   public static int PAGE_ID_DEFAULT_VALUE = -1;
   public static int MODULE_ID_DEFAULT_VALUE = -1;
   public static int ORDER_DEFAULT_VALUE = -1;
   public static int MINIMIZED_DEFAULT_VALUE = -1;

   /**
    * Runs once when the class loads, so the getters below see fully populated maps. The table has
    * one index, the primary key PRF_0_PK on prf_instance_id.
    */
   static
   {
        HashMap indexStructure;

        /*
        * Index info for index PRF_0_PK
        */
        indexStructure = new HashMap();
        indexStructure.put("TYPE","PRIMARY_KEY");
        indexStructure.put("DROP_STMT","alter table tper_prf_preferences drop \n" +
           "     constraint prf_0_pk;");
        indexStructure.put("CREATE_STMT","alter table tper_prf_preferences add \n" +
           "     constraint prf_0_pk\n" +
           "         primary key (prf_instance_id);");
        indexInfo.put("PRF_0_PK",indexStructure);

        HashMap info;

        /*
        * Info for column=PRF_COMPANY_ID
        */
        info = new HashMap();
        info.put("NAME", "prf_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        // Columns are appended in table order, which matches the positions 1 to 6 that
        // processRecord reads.
        tableColumns.add(info);

        /*
        * Info for column=PRF_INSTANCE_ID
        */
        info = new HashMap();
        info.put("NAME", "prf_instance_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        /*
        * Info for column=PRF_PAGE_ID
        */
        info = new HashMap();
        info.put("NAME", "prf_page_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        /*
        * Info for column=PRF_MODULE_ID
        */
        info = new HashMap();
        info.put("NAME", "prf_module_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        /*
        * Info for column=PRF_ORDER
        */
        info = new HashMap();
        info.put("NAME", "prf_order");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        /*
        * Info for column=PRF_MINIMIZED
        */
        info = new HashMap();
        info.put("NAME", "prf_minimized");
        info.put("TYPE", "number");
        info.put("LENGTH", "1, 0");
        tableColumns.add(info);

        tableInfo.put("DROP_STMT","\n drop table tper_prf_preferences cascade constraints;");
        // The trailing {0} is not filled in here; getCreateSql returns this text with the
        // placeholder intact.
        tableInfo.put("CREATE_STMT","\n create table tper_prf_preferences\n ( \n" +
           "     prf_company_id                number(9, 0),\n" +
           "     prf_instance_id               number(9, 0) not null,\n" +
           "     prf_page_id                   number(9, 0),\n" +
           "     prf_module_id                 number(9, 0),\n" +
           "     prf_order                     number(9, 0),\n" +
           "     prf_minimized                 number(1, 0),\n" +
           "     constraint prf_0_pk\n" +
           "         primary key (prf_instance_id)\n" +
           " ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT","\n drop synonym prf;\n" +
           " create synonym prf for tper_prf_preferences;\n \n ");

        /*
        * Index columns for index PRF_0_PK
        */
        ArrayList indexColumns = new ArrayList();
        indexColumns.add("PRF_INSTANCE_ID");
        indexes.put("PRF_0_PK",indexColumns);
        indexList.add("PRF_0_PK");

   }

   /**
    * Marker for a sequence value that has not been allocated yet.
    */
   static final int UNSET_OWN_CURRENT_VALUE = -1;
   /**
    * Current value of the sequence.
    * @see #UNSET_OWN_CURRENT_VALUE
    */
   private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
   /**
    * Last allocated value
    */
   /* package */ static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
   /**
    * Get the sequence increment.
    */
   /* package */ static final int SEQUENCE_INCREMENT = 1;

   /**
    * Typed empty array passed to toArray in process, so the result is a GenPerPrfPreferences[]
    * that execDynQuery can cast. When there are no rows, toArray returns this same zero-length
    * array.
    */
   private Object[] _arrayTypeObj = GenPerPrfPreferences.EMPTY_ARRAY;

   /**
    * Shared result set processor instance.
    */
   private static GenPerPrfPreferencesTable _inst = new GenPerPrfPreferencesTable();

   public String getTableName()
   {
      return "tper_prf_preferences";
   }

   public ArrayList getColumns()
   {
      // Returns the shared static list itself, so a caller that changes it changes the column
      // metadata for every user of this class.
      return tableColumns;
   }

   public HashMap getIndexes()
   {
      return indexes;
   }

   public ArrayList getIndexList()
   {
      return indexList;
   }

   public String getIndexType(String indexName)
   {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if(null != indexStructure)
      {
         return (String)indexStructure.get("TYPE");
      }

      return null;
   }

   public boolean isIndexUnique(String indexName)
   {
      String type = this.getIndexType(indexName);

      // Only UNIQUE_INDEX and UNIQUE_KEY count as unique. For PRF_0_PK, whose type is PRIMARY_KEY,
      // this returns false, and an unknown name gives a null type and also false.
      return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
   }

   public ArrayList getIndexColumns(String indexName)
   {
      // Yields null for a name not in indexes; for PRF_0_PK it is the one-element list
      // [PRF_INSTANCE_ID].
      return (ArrayList)this.getIndexes().get(indexName);
   }

   public String getDropSql()
   {
      if(null != tableInfo)
      {
         return (String)tableInfo.get("DROP_STMT");
      }

      return null;
   }

   public String getCreateSql()
   {
      if(null != tableInfo)
      {
         return (String)tableInfo.get("CREATE_STMT");
      }

      return null;
   }

   public String getSynonymSql()
   {
      if(null != tableInfo)
      {
         return (String)tableInfo.get("SYNONYM_STMT");
      }

      return null;
   }

   public String getIndexDropSql(String indexName)
   {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if(null != indexStructure)
      {
         return (String)indexStructure.get("DROP_STMT");
      }

      return null;
   }

   public String getIndexCreateSql(String indexName)
   {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if(null != indexStructure)
      {
         return (String)indexStructure.get("CREATE_STMT");
      }

      return null;
   }

   public static IRsProcessor inst()
   {
     return _inst;
   }

   public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
   {
      ArrayList results = new ArrayList();
      int i = 0;
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      while(rs.next())
      {
         i++;
         Object obj = processRecord(ctx, rs);
         if(obj != null) results.add(obj);
      }

      // Rows are collected in result-set order, and an empty result set yields a zero-length array
      // rather than null.
      Object res = results.toArray(_arrayTypeObj);
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
      return res;
   }

   public static GenPerPrfPreferences processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
   {
      int intVal;
      // ResultSet.getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back: a
      // stored 0 stays 0, while NULL becomes the matching -1 default. Columns are read by
      // position, so the query must select company, instance, page, module, order and minimized in
      // that order.
      GenPerPrfPreferences rowValue = new GenPerPrfPreferences(
         (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
         (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? INSTANCE_ID_DEFAULT_VALUE : intVal) : intVal,
         (intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? PAGE_ID_DEFAULT_VALUE : intVal) : intVal,
         (intVal = rs.getInt(4)) == 0 ? (rs.wasNull() ? MODULE_ID_DEFAULT_VALUE : intVal) : intVal,
         (intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? ORDER_DEFAULT_VALUE : intVal) : intVal,
         (intVal = rs.getInt(6)) == 0 ? (rs.wasNull() ? MINIMIZED_DEFAULT_VALUE : intVal) : intVal  );
      return rowValue;
   }

   public static GenPerPrfPreferences[] execDynQuery(AustinContext ctx, String query) throws AustinException
   {
       // Runs the caller's SQL text and casts the processor's Object result, so the query's select
       // list must follow the positional layout that processRecord expects.
       return (GenPerPrfPreferences[])(ctx.getDBContext().newQuery(query).execute(inst()));
   }

   /**
    * Insert the table into tper_prf_preferences using the argument object.
    * This will ignore the value set in the instanceId
    * and will take one value from the sequence.
    * @param argVal Table object to be inserted.
    * @return Number of rows affected.
    */
   public static int insert(AustinContext ctx, GenPerPrfPreferences argVal) throws AustinException
   {
      GenPerPrfPreferences value = argVal;
                String error = "Failed to insert 'GenPerPrfPreferences' object.";
                int iParNum = 0;

            int [] aiParams = new int[6];
		aiParams[iParNum++] = value.getCompanyId();
		// The object's own instance id is ignored and a fresh value is taken from getSequence.
		// Each call therefore uses up one sequence number, even if the insert then fails.
		aiParams[iParNum++] = getSequence(ctx);
		aiParams[iParNum++] = value.getPageId();
		aiParams[iParNum++] = value.getModuleId();
		aiParams[iParNum++] = value.getOrder();
		aiParams[iParNum++] = value.getMinimized();

            String [] asParams = null;
            Object [] aoParams = null;

        int resUpd = 0;
                resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PRF_PREFERENCES_INSERT, aiParams, asParams, aoParams, error);
                // A count of zero rows is turned into an AustinException, so a normal return never
                // reports 0 rows.
                if(0 == resUpd)
                {
                        throw new AustinException(error);
                }

                return resUpd;
   }

   /**
    * Insert the table into tper_prf_preferences using the argument object.
    * This will use the value set in the instanceId.
    * @param argVal Table object to be inserted.
    * @return Number of rows affected.
    */
   public static int insertAll(AustinContext ctx, GenPerPrfPreferences argVal) throws AustinException
   {
          String error = "Failed to insert 'GenPerPrfPreferences' object using insertAll().";
      GenPerPrfPreferences value = argVal;
                int iParNum = 0;

            int [] aiParams = new int[6];
		aiParams[iParNum++] = value.getCompanyId();
		// Unlike insert, the caller's instance id is written as given and no sequence value is
		// drawn. The caller must therefore keep it from clashing with the prf_instance_id primary
		// key.
		aiParams[iParNum++] = value.getInstanceId();
		aiParams[iParNum++] = value.getPageId();
		aiParams[iParNum++] = value.getModuleId();
		aiParams[iParNum++] = value.getOrder();
		aiParams[iParNum++] = value.getMinimized();

            String [] asParams = null;
            Object [] aoParams = null;

        int resUpd = 0;
                resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PRF_PREFERENCES_INSERTALL, aiParams, asParams, aoParams, error);
                if(0 == resUpd)
                {
                        throw new AustinException(error);
                }

                return resUpd;
   }

   /**
    * Get the next sequence value, fetching a new batch from the
    * database when the current batch is used up.
    * The increment is one.
    * @return Sequence number
    */
   public static synchronized int getSequence(AustinContext ctx)
   {
      // Both counters start at -1, so the first call always goes to the database; after that, a
      // new batch is fetched once the last value of the current batch has been handed out. Being
      // synchronized keeps the comparison, the increment and the batch refill together as one step
      // for threads sharing these static fields.
      if(m_currentValue == m_lastAllocatedValue)
      {
         return getNextBatchFromDB(ctx);
      }

      // Example: with the batch 101 to 120 and m_currentValue at 101, successive calls return 102,
      // 103 and so on up to 120, and the call after that fetches a new batch.
      m_currentValue++;
      return m_currentValue;
   }

   /**
    * Get the next batch of sequence values from the database.
    */
   private static int getNextBatchFromDB(AustinContext ctx)
   {
      String error = "Failed to get sequence for 'GenCtgItmItem'";

      try
      {
         // Get the sequence value from the database
         IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PER_PRF_PREFERENCES_GETSEQUENCE, null, null);
         q.setErrMsg(error);
         // The sequence query must return exactly one integer; any other count raises an
         // AustinException, which the catch below wraps again.
         int[] res = (int[])q.execute(Int1DProcessor.inst());

         // Process the result set
         if(1 != res.length)
         {
            throw new AustinException(error);
         }

         int previousLastAllocatedValue = res[0];

         // The database value is taken as the last value already allocated, so the batch starts
         // one increment above it. Example: a result of 100 and a batch size of 20 give
         // m_currentValue 101 and m_lastAllocatedValue 101 + 19 = 120, which covers 20 values. A
         // batch size of 1 makes the two equal, so every getSequence call goes back to the
         // database.
         m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
         m_lastAllocatedValue = m_currentValue + ((UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT);

         return m_currentValue;
      }
      catch(Exception e)
      {
          // Every failure in the try block, including the length check above, comes out as an
          // AustinException that carries the cause.
          throw new AustinException("Error!!! Could not get the next sequence value. " + e.getMessage(),e);
      }
   }

   /**
    * Change the order of various module instances
    * @param value Object holding the order, company id and instance id.
    * @return Number of rows affected.
    */
   public static int changeModuleInstanceOrder(AustinContext ctx, GenPerPrfPreferences value) throws AustinException
   {
            // The statement's placeholders are filled in this order: new order value, company id,
            // instance id. A count of zero raises an exception.
            int [] aiParams = new int[3];
		aiParams[0] = value.getOrder();
		aiParams[1] = value.getCompanyId();
		aiParams[2] = value.getInstanceId();

            String [] asParams = null;
            Object [] aoParams = null;
            String error = "Failed to execute 'changeModuleInstanceOrder' on 'GenPerPrfPreferences'.";

        int resUpd = 0;
                resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PRF_PREFERENCES_CHANGEMODULEINSTANCEORDER, aiParams, asParams, aoParams, error);
                if(0 == resUpd)
                {
                        throw new AustinException(error);
                }

                return resUpd;
   }

   /**
    * Toggle the instances between minimize and maximize
    * @param value Object holding the minimized flag, company id and instance id.
    * @return Number of rows affected.
    */
   public static int updateMinimizedMaximized(AustinContext ctx, GenPerPrfPreferences value) throws AustinException
   {
            int [] aiParams = new int[3];
		// Bound in the order minimized flag, company id, instance id. As in the other updates, a
		// count of zero raises an exception.
		aiParams[0] = value.getMinimized();
		aiParams[1] = value.getCompanyId();
		aiParams[2] = value.getInstanceId();

            String [] asParams = null;
            Object [] aoParams = null;
            String error = "Failed to execute 'updateMinimizedMaximized' on 'GenPerPrfPreferences'.";

        int resUpd = 0;
                resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PRF_PREFERENCES_UPDATEMINIMIZEDMAXIMIZED, aiParams, asParams, aoParams, error);
                if(0 == resUpd)
                {
                        throw new AustinException(error);
                }

                return resUpd;
   }

   /**
    * Delete from tper_prf_preferences with instanceId
    * @return Number of rows affected.
    */
   public static int delById(AustinContext ctx, int companyId, int instanceId) throws AustinException
   {
            int [] aiParams = new int[2];
		// Bound in the order company id, then instance id.
		aiParams[0] = companyId;
		aiParams[1] = instanceId;

            String [] asParams = null;
            Object [] aoParams = null;
            String error = "Failed to execute 'delById' on 'GenPerPrfPreferences'.";

        int resUpd = 0;
                resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PRF_PREFERENCES_DELBYID, aiParams, asParams, aoParams, error);

                // Unlike the insert and update methods, a count of 0 is returned to the caller
                // rather than raised, so deleting a row that does not exist is not an error here.
                return resUpd;
   }
}
