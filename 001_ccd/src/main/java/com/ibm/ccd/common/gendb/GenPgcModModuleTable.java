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
 * Table descriptor and result-set processor for tpgc_mod_module. The column list, DDL text and row
 * mapping all follow one column order, so a column added in one place must be added in the others
 * at the same position.
 */
public class GenPgcModModuleTable implements IRsProcessor, IGenDBTable
{
   private static Logger logger = Logger.getLogger(GenPgcModModuleTable.class.getName());

   /**
    * This table defines no indexes, so indexes, indexList and indexInfo stay empty and every index
    * lookup below returns null or false.
    */
   public static HashMap indexes =  new HashMap();
   public static ArrayList indexList =  new ArrayList();
   public static ArrayList tableColumns =  new ArrayList();
   public static HashMap tableInfo =  new HashMap();
   public static HashMap indexInfo =  new HashMap();

   static
   {
      // One map per column, appended in table order. The map is replaced before each put, so the
      // column entries never share one map.
      HashMap info  =  new HashMap();
      {
         info.put("NAME", "mod_company_id");
         info.put("TYPE", "number");
         info.put("LENGTH", "9, 0");
         tableColumns.add(info);
      }
      {
         info  =  new HashMap();
         info.put("NAME", "mod_module_id");
         info.put("TYPE", "number");
         info.put("LENGTH", "9, 0");
         tableColumns.add(info);
      }
      {
         info  =  new HashMap();
         info.put("NAME", "mod_module_name");
         info.put("TYPE", "varchar2");
         info.put("LENGTH", "100");
         tableColumns.add(info);
      }
      {
         info  =  new HashMap();
         info.put("NAME", "mod_width");
         info.put("TYPE", "char");
         // An empty LENGTH means the type carries no size, matching the bare char in the create
         // statement.
         info.put("LENGTH", "");
         tableColumns.add(info);
      }
      {
         info  =  new HashMap();
         info.put("NAME", "mod_customizable");
         info.put("TYPE", "char");
         info.put("LENGTH", "");
         tableColumns.add(info);
      }
      {
         info  =  new HashMap();
         info.put("NAME", "mod_class_name");
         info.put("TYPE", "varchar2");
         info.put("LENGTH", "100");
         tableColumns.add(info);
      }

      tableInfo.put("DROP_STMT", "\n" +
         " drop table tpgc_mod_module cascade constraints;");
      // The {0} placeholder is left in for the caller to fill with storage options before running
      // the statement.
      tableInfo.put("CREATE_STMT", "\n" +
         " create table tpgc_mod_module\n" +
         " ( \n" +
         "     mod_company_id                number(9, 0),\n" +
         "     mod_module_id                 number(9, 0),\n" +
         "     mod_module_name               varchar2(100),\n" +
         "     mod_width                     char,\n" +
         "     mod_customizable              char,\n" +
         "     mod_class_name                varchar2(100)\n" +
         " ) {0};\n" +
         " \n");
      tableInfo.put("SYNONYM_STMT", "\n" +
         " drop synonym mod;\n" +
         " create synonym mod for tpgc_mod_module;\n" +
         " \n");


   }

   public String getTableName()
   {
      return "tpgc_mod_module";
   }

   public ArrayList getColumns()
   {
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
      // An unknown index name gives null here, and isIndexUnique then returns false for it.
      HashMap indexStructure  =  (HashMap) indexInfo.get(indexName);

      if (null != indexStructure)
      {
         return (String) indexStructure.get("TYPE");
      }

      return null;
   }

   public boolean isIndexUnique(String indexName)
   {
      String type = getIndexType(indexName);

      return
        "UNIQUE_INDEX".equals(type) ||
        "UNIQUE_KEY".equals(type);
   }

   public ArrayList getIndexColumns(String indexName)
   {
      // With no indexes defined this always returns null.
      return (ArrayList) getIndexes().get(indexName);
   }


   public String getDropSql()
   {
      if (null != tableInfo)
      {
         return (String) tableInfo.get("DROP_STMT");
      }

      return null;
   }

   public String getCreateSql()
   {
      if (null != tableInfo)
      {
         return (String) tableInfo.get("CREATE_STMT");
      }

      return null;
   }

   public String getSynonymSql()
   {
      if (null != tableInfo)
      {
         return (String) tableInfo.get("SYNONYM_STMT");
      }

      return null;
   }


   public String getIndexDropSql(String indexName)
   {
      HashMap indexStructure  =  (HashMap) indexInfo.get(indexName);

      if (null != indexStructure)
      {
         return (String) indexStructure.get("DROP_STMT");
      }

      return null;
   }

   public String getIndexCreateSql(String indexName)
   {
      HashMap indexStructure  =  (HashMap) indexInfo.get(indexName);

      if (null != indexStructure)
      {
         return (String) indexStructure.get("CREATE_STMT");
      }

      return null;
   }

   /**
    * A typed empty array, so toArray in process returns GenPgcModModule[]. The casts in
    * execDynQuery and the getters rely on this.
    */
   private Object[] _arrayTypeObj  =  GenPgcModModule.EMPTY_ARRAY;

   private static GenPgcModModuleTable _inst  =  new GenPgcModModuleTable();

   /**
    * These defaults stand in for SQL NULL columns in processRecord. The -1 ids match the unset
    * values of the row object's fields.
    */
   public static int COMPANY_ID_DEFAULT_VALUE  =  -1;
   public static int MODULE_ID_DEFAULT_VALUE  =  -1;
   public static String MODULE_NAME_DEFAULT_VALUE  =  "";
   public static String WIDTH_DEFAULT_VALUE  =  "";
   public static String CUSTOMIZABLE_DEFAULT_VALUE  =  "";
   public static String CLASS_NAME_DEFAULT_VALUE  =  "";

   public static IRsProcessor inst()
   {
      return _inst;
   }

   /**
    * This method reads all records of the result set into an array of
    * GenPgcModModule objects.
    * @param ctx AustinContext used for performance logging.
    * @param rs The ResultSet to process.
    * @return The array of objects populated with data as it is retrieved.
    *
    * @throws AustinException, SQLException
    */
   public Object process(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
   {
      ArrayList  results  =  new ArrayList();
      int numRecords = 0;
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      while (rs.next())
      {
         numRecords++;
         Object o  =  processRecord(ctx, rs);

         if (o != null)
         {
            results.add(o);
         }
      }
      // The array is built before the perf iteration is closed, so the timing covers the copy. If
      // rs.next throws, endIteration is never reached.
      Object res = results.toArray(this._arrayTypeObj);
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
      return res;
   }

   public static GenPgcModModule processRecord(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
   {
      int intVal = 0;
      String strVal = null;
      // getInt returns 0 for NULL, so wasNull is checked only when the value is 0, which keeps a
      // stored 0 apart from NULL. The arguments are read in column order 1 to 6, and each must be
      // read before its wasNull check.
      GenPgcModModule rowValue = new GenPgcModModule(
         (((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal),
         (((intVal = rs.getInt(2)) == 0) ? (rs.wasNull() ? MODULE_ID_DEFAULT_VALUE : intVal) : intVal),
         ((strVal = rs.getString(3)) == null ? MODULE_NAME_DEFAULT_VALUE : strVal),
         ((strVal = rs.getString(4)) == null ? WIDTH_DEFAULT_VALUE : strVal),
         ((strVal = rs.getString(5)) == null ? CUSTOMIZABLE_DEFAULT_VALUE : strVal),
         ((strVal = rs.getString(6)) == null ? CLASS_NAME_DEFAULT_VALUE : strVal)
      );

      return rowValue;
   }


   /**
    * This method executes the given query.
    *
    * @param ctx This is the AustinContext which can be used for obtaining
    * things like the DBContext and the UserLog.
    * @param query The SELECT SQL statement to execute.
    * @return An array of GenPgcModModule objects.
    *
    * @throws AustinException
    */
   public static GenPgcModModule[] execDynQuery(AustinContext ctx, String query)
      throws AustinException
   {

      // The cast holds only because process returns the typed array built from _arrayTypeObj.
      GenPgcModModule [] res = (GenPgcModModule []) ctx.getDBContext().newQuery(query).execute(inst());

      return res;
   }


   /**
    * This method inserts the given value, taking the module ID from the
    * sequence.
    *
    * @param ctx This is the AustinContext which can be used for obtaining
    * things like the DBContext and the UserLog.
    * @param argVal This is the value to use used to set the corresponding 
    * bind variables.
    * @return An int which represents the number of rows which were affected by 
    * the execution of the SQL associated with this call.
    *
    * @throws AustinException
    */
   public static int insert(AustinContext ctx, GenPgcModModule argVal)
      throws AustinException
   {
      GenPgcModModule value  =  argVal;

      String error = "Failed to insert 'GenPgcModModule' object.";

      // The module id comes from the batched sequence, not from argVal. Any module id already set
      // on argVal is ignored, and each call uses up one sequence value even when the insert fails.
      int[] aiParams = {
         value.getCompanyId(),
         getSequence(ctx)
      };
      String[] asParams = {
         value.getModuleName(),
         value.getWidth(),
         value.getCustomizable(),
         value.getClassName()
      };
      Object[] aoParams = null;
      int resUpd  =  0;
      resUpd  =  ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_MOD_MODULE_INSERT,
         aiParams, asParams, aoParams, error);
      // A zero row count is treated as failure, so callers never see 0 returned.
      if (resUpd == 0)
      {
         throw new AustinException(error);
      }
      return resUpd;
   }


   /* this insert expects to be given ALL values including the sequences. */
   public static int insertAll(AustinContext ctx, GenPgcModModule argVal)
      throws AustinException
   {
      String error = "Failed to insert 'GenPgcModModule' object using insertAll().";
      GenPgcModModule value  =  argVal;

      // Both ids are taken from the object as given, so the caller must avoid clashing with values
      // that getSequence hands out.
      int[] aiParams = {
         value.getCompanyId(),
         value.getModuleId()
      };
      String[] asParams = {
         value.getModuleName(),
         value.getWidth(),
         value.getCustomizable(),
         value.getClassName()
      };
      Object[] aoParams = null;
      int resUpd  =  0;
      resUpd  =  ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_MOD_MODULE_INSERTALL,
         aiParams, asParams, aoParams, error);
      if (resUpd == 0)
      {
         throw new AustinException(error);
      }
      return resUpd;
   }



   /* Sequence values are fetched from the database in batches and handed
    * out one by one until the batch is used up.
    */
   final static int UNSET_OWN_CURRENT_VALUE = -1;
   /**
    * m_currentValue starts equal to m_lastAllocatedValue, so the first getSequence call always
    * fetches a batch from the database.
    */
   private static int m_currentValue = -1;
   static int m_lastAllocatedValue = -1;
   /**
    * Step between two consecutive sequence values.
    */
   final static int SEQUENCE_INCREMENT = 1;


   /**
    * Synchronized on the class because both counters are shared static state. The batch refill
    * inside also runs under this lock.
    */
   public synchronized static int getSequence(AustinContext ctx)
   {
      // When the batch is used up, the refill returns the first value of the new batch itself, so
      // no increment happens on that path.
      if ( m_currentValue == m_lastAllocatedValue )
      {
         return getNextBatchFromDB(ctx);
      }
      m_currentValue += SEQUENCE_INCREMENT;
      return m_currentValue;
   }
   
   private static int getNextBatchFromDB(AustinContext ctx)
   {
      String error = "Failed to get sequence for 'GenCtgItmItem'";
      try
      {
         IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_PGC_MOD_MODULE_GETSEQUENCE, null, null);
         q.setErrMsg(error);
         // An empty or multi-row result is turned into an AustinException below, and then wrapped
         // again by the catch.
         int res[] = (int[]) q.execute(Int1DProcessor.inst());

         //if res.length is 0 it will get trapped by the catch.
         if (res.length == 1)
         {
            // The query result is taken as the last value already allocated. For example, with a
            // result of 100 and a batch size of 20, values 101 to 120 are handed out before the
            // next fetch.
            int previousLastAllocatedValue = res[0];
            m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
            m_lastAllocatedValue = m_currentValue + 
               (UpdateSequenceBatchSize.getSequenceBatchSize() - 1 ) * 
               SEQUENCE_INCREMENT;
            return m_currentValue;
         }
         else
         {
            throw new AustinException(error);
         }
      }
      catch (Exception ae)
      {
         // Every failure, including the AustinException thrown above, is wrapped here, so the
         // cause's message appears inside the new one.
         throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
      }
   }


   /**
    * This method will get all GenPgcModModule rows of the given company.
    *
    * @param ctx This is the AustinContext which can be used for obtaining
    * things like the DBContext and the UserLog.
    * @param companyId The company ID.
    * @return An array of GenPgcModModule objects.
    *
    * @throws AustinException
    */
   public static GenPgcModModule[] getAll(AustinContext ctx, int companyId)
      throws AustinException
   {
      int[] aiParams = {
         companyId
      };
      String[] asParams = null;
      Object[] aoParams = null;
      String error = "Failed to execute 'getAll' on 'GenPgcModModule'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_MOD_MODULE_GETALL, aiParams, asParams, aoParams);
      q.setErrMsg(error);
      GenPgcModModule [] res = (GenPgcModModule []) q.execute(inst());
      return res;
   }

   /**
    * This method will get a single GenPgcModModule row by company ID and
    * module ID.
    *
    * @param ctx This is the AustinContext which can be used for obtaining
    * things like the DBContext and the UserLog.
    * @param companyId The company ID.
    * @param moduleId The module ID.
    * @return A GenPgcModModule object.  The object will be <b>null</b> in the
    * case where no records were found.
    *
    * @throws AustinException thrown if an attempt is made to return more than
    * one record using this method.
    */
   public static GenPgcModModule getByModuleId(AustinContext ctx, int companyId, int moduleId)
      throws AustinException
   {
      int[] aiParams = {
         companyId, moduleId
      };
      String[] asParams = null;
      Object[] aoParams = null;
      String error = "Failed to execute 'getByModuleId' on 'GenPgcModModule'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_MOD_MODULE_GETBYMODULEID, aiParams, asParams, aoParams);
      q.setErrMsg(error);
      GenPgcModModule [] res = (GenPgcModModule []) q.execute(inst());
      // The lookup is expected to match at most one row per company and module id. The code does
      // not enforce this, and a duplicate row makes this call throw.
      if (res.length > 1)
      {
         throw new AustinException("Too many values returned by GenPgcModModule.getByModuleId(...).");
      } else if (res.length == 1)
      {
         return res[0];
      } else
         return null;
   }
   /**
    * This method will get a single GenPgcModModule row by company ID and
    * class name.
    *
    * @param ctx This is the AustinContext which can be used for obtaining
    * things like the DBContext and the UserLog.
    * @param companyId The company ID.
    * @param className The class name.
    * @return A GenPgcModModule object.  The object will be <b>null</b> in the
    * case where no records were found.
    *
    * @throws AustinException thrown if an attempt is made to return more than
    * one record using this method.
    */
   public static GenPgcModModule getByClassName(AustinContext ctx, int companyId, String className)
      throws AustinException
   {
      int[] aiParams = {
         companyId
      };
      String[] asParams = {
         className
      };
      Object[] aoParams = null;
      String error = "Failed to execute 'getByClassName' on 'GenPgcModModule'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PGC_MOD_MODULE_GETBYCLASSNAME, aiParams, asParams, aoParams);
      q.setErrMsg(error);
      GenPgcModModule [] res = (GenPgcModModule []) q.execute(inst());
      // A class name that appears twice for one company makes this lookup throw instead of picking
      // one row.
      if (res.length > 1)
      {
         throw new AustinException("Too many values returned by GenPgcModModule.getByClassName(...).");
      } else if (res.length == 1)
      {
         return res[0];
      } else
         return null;
   }

   /**
    * This method will delete the GenPgcModModule row with the given company
    * ID and module ID.
    *
    * @param ctx This is the AustinContext which can be used for obtaining
    * things like the DBContext and the UserLog.
    * @param companyId The company ID.
    * @param moduleId The module ID.
    * @return The number of rows deleted.
    *
    * @throws AustinException
    */
   public static int deleteByModuleId(AustinContext ctx, int companyId, int moduleId)
      throws AustinException
   {
      int[] aiParams = {
         companyId, moduleId
      };
      String[] asParams = null;
      Object[] aoParams = null;
      String error = "Failed to execute 'deleteByModuleId' on 'GenPgcModModule'.";
      int resUpd  =  0;
      resUpd  =  ctx.getDBContext().executeUpdate(QueryXML.GEN_PGC_MOD_MODULE_DELETEBYMODULEID, aiParams, asParams, aoParams, error);
      // A return of 0 means no matching row. Unlike insert, this is not treated as an error.
      return resUpd;
   }
}
