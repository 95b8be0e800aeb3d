/*
 * Describes the twfl_cem_coll_entry_mapping table and gives static accessors that insert, look up,
 * delete and update its rows through named queries. The table has five number(9,0) columns and one
 * non-unique index on cem_ca_id and cem_ca_entry_id. Column, table and index metadata plus DDL
 * text sit in static collections filled once at class load, and the IGenDBTable getters return
 * those shared collections directly. Reads build an IQuery on the DB context and execute it with
 * the singleton from inst(). process walks the ResultSet, and processRecord turns each row into a
 * GenWflCemCollEntryMapping with SQL NULL mapped to -1. The single-row lookups return null when
 * nothing matches and throw when more than one row comes back.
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
 This class is:
 
 - the definition of the table twfl_cem_coll_entry_mapping
 - a result set processor for query 'gen_wfl_cem_coll_entry_mapping_getByCaEntryId'
 - a result set processor for query 'gen_wfl_cem_coll_entry_mapping_getBySrcCtgEntryId'

 */
public class GenWflCemCollEntryMappingTable
implements IRsProcessor, IGenDBTable
{
   /**
    * The logger name comes from classForName, which caches the Class in gendbTableClass. That
    * field has no initializer and so starts as null, which makes the first check always load the
    * class. A missing class surfaces as NoClassDefFoundError during class initialization.
    */
   private static Logger logger =
      Logger.getLogger((GenWflCemCollEntryMappingTable.gendbTableClass == null ?
         (gendbTableClass = classForName("com.ibm.ccd.common.gendb.GenWflCemCollEntryMappingTable")) :
          GenWflCemCollEntryMappingTable.gendbTableClass).getName());
   
// Index related data structures
   public static HashMap indexes         = new HashMap();
   /**
    * Holds index names in declaration order; indexes maps each name to its column list, and
    * indexInfo is keyed by the same name.
    */
   public static ArrayList indexList     = new ArrayList();
   /**
    * Holds one map per column with NAME, TYPE and LENGTH keys, in the same order as the columns in
    * CREATE_STMT and the positions processRecord reads.
    */
   public static ArrayList tableColumns  = new ArrayList();
   /**
    * Keys are DROP_STMT, CREATE_STMT and SYNONYM_STMT, read by getDropSql, getCreateSql and
    * getSynonymSql.
    */
   public static HashMap tableInfo   = new HashMap();
   public static HashMap indexInfo  = new HashMap();
       
   // Get the meta data for the table columns
   static
   {
       HashMap info;
       
       // CEM_CMP_ID
       info = new HashMap();
       info.put("NAME","cem_cmp_id");
       info.put("TYPE","number");
       // LENGTH is the precision and scale as text and must match the number(9,0) in CREATE_STMT;
       // update both together when a column changes.
       info.put("LENGTH","9,0");
       tableColumns.add(info);
       // CEM_CA_ID
       info = new HashMap();
       info.put("NAME","cem_ca_id");
       info.put("TYPE","number");
       info.put("LENGTH","9,0");
       tableColumns.add(info);
       // CEM_CA_ENTRY_ID
       info = new HashMap();
       info.put("NAME","cem_ca_entry_id");
       info.put("TYPE","number");
       info.put("LENGTH","9,0");
       tableColumns.add(info);
       // CEM_SRC_CTG_ID
       info = new HashMap();
       info.put("NAME","cem_src_ctg_id");
       info.put("TYPE","number");
       info.put("LENGTH","9,0");
       tableColumns.add(info);
       // CEM_SRC_ENTRY_ID
       info = new HashMap();
       info.put("NAME","cem_src_entry_id");
       info.put("TYPE","number");
       info.put("LENGTH","9,0");
       tableColumns.add(info);

       // Statements for the table itself
       tableInfo.put("DROP_STMT","\n drop table twfl_cem_coll_entry_mapping cascade constraints;");
       // The literal {0} after the closing parenthesis is left in the text, and no code here
       // substitutes it.
       tableInfo.put("CREATE_STMT","\n " +
            "create table twfl_cem_coll_entry_mapping\n " +
            "( \n " +
            "    cem_cmp_id                    number(9,0),\n " +
            "    cem_ca_id                     number(9,0),\n " +
            "    cem_ca_entry_id               number(9,0),\n " +
            "    cem_src_ctg_id                number(9,0),\n " +
            "    cem_src_entry_id              number(9,0)\n " +
            ") {0};\n \n ");
       // Drops the cem synonym before recreating it, so running the script again replaces the
       // existing alias instead of colliding with it.
       tableInfo.put("SYNONYM_STMT","\n drop synonym cem;\n create synonym cem for twfl_cem_coll_entry_mapping;\n \n ");

       // Get the meta data for the declared indexes
       ArrayList indexColumns;
       HashMap indexStructure;
       
       indexColumns = new ArrayList();
       indexStructure = new HashMap();
       // Index column names are stored in upper case, while the table DDL uses lower case.
       indexColumns.add("CEM_CA_ID");
       indexColumns.add("CEM_CA_ENTRY_ID");
       // "IWFL_CEM_0" must be the same key in indexes, indexList and indexInfo, because every
       // index getter looks it up by exact string.
       indexes.put("IWFL_CEM_0",indexColumns);
       indexList.add("IWFL_CEM_0");
       indexStructure.put("TYPE","NON_UNIQUE_INDEX");
       indexStructure.put("DROP_STMT","drop index iwfl_cem_0;");
       indexStructure.put("CREATE_STMT","create index iwfl_cem_0 on twfl_cem_coll_entry_mapping (\n " +
           "        cem_ca_id,\n " +
           "        cem_ca_entry_id\n " +
           ")\n {0};");
       indexInfo.put("IWFL_CEM_0",indexStructure);
   }

   public String getTableName()
   {
      return "twfl_cem_coll_entry_mapping";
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
      String retType = null;
      // An unknown index name finds no structure, so the method returns null rather than throwing.
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      
      if (null != indexStructure)
         retType = (String)indexStructure.get("TYPE");

      return retType;
   }

   public boolean isIndexUnique(String indexName)
   {
      boolean isUnique = false;
      String type = getIndexType(indexName);

      // Only UNIQUE_INDEX and UNIQUE_KEY count as unique; the one index declared here is
      // NON_UNIQUE_INDEX, so both it and any unknown name give false.
      if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type))
         isUnique = true;

      return isUnique;
   }

   public ArrayList getIndexColumns(String indexName)
   {
      // Returns the shared static list itself, or null for an unknown name; a caller that mutates
      // the list changes it for every instance.
      return (ArrayList)getIndexes().get(indexName);
   }

   public String getDropSql()
   {
      String sql = null;
      
      if (null != tableInfo)
         sql = (String)tableInfo.get("DROP_STMT");
      return sql;
   }

   public String getCreateSql()
   {
      String sql = null;
      
      if (null != tableInfo)
         sql = (String)tableInfo.get("CREATE_STMT");
      return sql;
   }

   public String getSynonymSql()
   {
      String sql = null;
      
      if (null != tableInfo)
         sql = (String)tableInfo.get("SYNONYM_STMT");
      return sql;
   }

   public String getIndexDropSql(String indexName)
   {
      String sql = null;
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      
      if (null != indexStructure)
         sql = (String)indexStructure.get("DROP_STMT");

      return sql;
   }

   public String getIndexCreateSql(String indexName)
   {
      String sql = null;
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      
      if (null != indexStructure)
         sql = (String)indexStructure.get("CREATE_STMT");

      return sql;
   }

   public static IRsProcessor inst()
   {
      // One instance, created when the class loads, serves as the result set processor for every
      // query this class runs.
      return _inst;
   }

// Marker for a sequence value that has not been set yet.
static final int UNSET_OWN_CURRENT_VALUE = -1;

// Locally held sequence state.
private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
static final int SEQUENCE_INCREMENT = 1;

   private Object[] _arrayTypeObj = GenWflCemCollEntryMapping.EMPTY_ARRAY;
   private static GenWflCemCollEntryMappingTable _inst = new GenWflCemCollEntryMappingTable();

   public Object process(AustinContext ctx, ResultSet rs)
   throws AustinException, SQLException
   {
      ArrayList     results   = new ArrayList();
      int                    i = 0;
      Object               res = null;
      GenWflCemCollEntryMapping      obj = null;   
      
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      
// Reads every remaining row. Rows for which processRecord returns null are dropped, although as
// written it always builds an object.
for (; rs.next(); i++)
      if ((obj = processRecord(ctx, rs)) != null)
      results.add(obj);
      // toArray takes its runtime array type from _arrayTypeObj, and the accessors below cast what
      // execute returns to GenWflCemCollEntryMapping[]. An empty result yields a zero-length
      // array.
      res = results.toArray(_arrayTypeObj);

      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
      return res;
   }

   // Default values used when a column is null.
   public static int CMP_ID_DEFAULT_VALUE = -1;
   public static int CA_ID_DEFAULT_VALUE = -1;
   public static int CA_ENTRY_ID_DEFAULT_VALUE = -1;
   public static int SRC_CTG_ID_DEFAULT_VALUE = -1;
   public static int SRC_ENTRY_ID_DEFAULT_VALUE = -1;

   public static GenWflCemCollEntryMapping processRecord(AustinContext ctx, ResultSet rs)
   throws AustinException, SQLException
   {
      int intVal;
      
      // Columns are read by position 1 to 5, so each query handled here must select cmp id, ca id,
      // ca entry id, src ctg id and src entry id in that order. JDBC getInt returns 0 for SQL
      // NULL, so wasNull is only checked when the value is 0. A NULL becomes -1, while a stored 0
      // stays 0.
      GenWflCemCollEntryMapping rowValue =
      new GenWflCemCollEntryMapping
      (
         ((intVal = rs.getInt(1)) == 0 ? rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal : intVal),
         ((intVal = rs.getInt(2)) == 0 ? rs.wasNull() ? CA_ID_DEFAULT_VALUE : intVal : intVal),
         ((intVal = rs.getInt(3)) == 0 ? rs.wasNull() ? CA_ENTRY_ID_DEFAULT_VALUE : intVal : intVal),
         ((intVal = rs.getInt(4)) == 0 ? rs.wasNull() ? SRC_CTG_ID_DEFAULT_VALUE : intVal : intVal),
         ((intVal = rs.getInt(5)) == 0 ? rs.wasNull() ? SRC_ENTRY_ID_DEFAULT_VALUE : intVal : intVal)
      );
      return rowValue;
   }

   // Runs a dynamic query and maps its rows to objects.
   public static GenWflCemCollEntryMapping[] execDynQuery(AustinContext ctx, String query)
   throws AustinException
   {
      // The query text runs as given, with no bound parameters. The result is cast to
      // GenWflCemCollEntryMapping[], so the query must select the five columns in processRecord's
      // order.
      return (GenWflCemCollEntryMapping[])ctx.getDBContext()
      .newQuery(query)
      .execute(GenWflCemCollEntryMappingTable.inst());
   }

   /**
    * Query 'gen_wfl_cem_coll_entry_mapping_insert' accessor.
    */
   public static int insert
   (
      AustinContext ctx, 
      GenWflCemCollEntryMapping argVal
   )
   throws AustinException
   {
      GenWflCemCollEntryMapping value = argVal;

      String error = "Failed to insert 'GenWflCemCollEntryMapping' object.";
      // All five fields are bound in column order, so argVal must be non-null.
      int[]      aiParams = { 
 
                               value.getCmpId(), 
   
 
                               value.getCaId(), 
   
 
                               value.getCaEntryId(), 
   
 
                               value.getSrcCtgId(), 
   
 
                               value.getSrcEntryId() 
   
                          };
      String[] asParams = null;
      Object[] aoParams = null;

      int resUpd = 0;
      resUpd = ctx.getDBContext()
                  .executeUpdate(QueryXML.GEN_WFL_CEM_COLL_ENTRY_MAPPING_INSERT,
                                 aiParams,
                                 asParams,
                                 aoParams,
                                 error);
      // An insert that affects no rows is turned into an AustinException, so a returned count is
      // never 0.
      if (resUpd == 0)
         throw new AustinException(error);

      return resUpd;
   }

   /**
    * Query 'gen_wfl_cem_coll_entry_mapping_getByCaEntryId' accessor.
    */
   public static GenWflCemCollEntryMapping getByCaEntryId
   (
      AustinContext ctx, 		 int cmpId, 		 int caId, 		 int caEntryId 
   )
   throws AustinException
   {
      // Bound in the order cmpId, caId, caEntryId; the named query's placeholders must follow that
      // order.
      int[]      aiParams = { 
 
                               cmpId, 
 
                               caId, 
 
                               caEntryId 
   
                          };
      String[] asParams = null;
      Object[] aoParams = null;

      String               error = "Failed to execute 'getByCaEntryId' on 'GenWflCemCollEntryMapping'.";
      IQuery q              = ctx.getDBContext()
                                 .newQuery(QueryXML.GEN_WFL_CEM_COLL_ENTRY_MAPPING_GETBYCAENTRYID,
                                           aiParams,
                                           asParams,
                                           aoParams);
      q.setErrMsg(error);

      // The array length decides the result. With 0 rows the method returns null, with 1 row it
      // returns that row, and with 2 or more it throws, so callers must handle a null return.
      GenWflCemCollEntryMapping[] res = (GenWflCemCollEntryMapping[])q.execute(inst());
      
      if (res.length > 1)
         throw new AustinException("Too many values returned by GenWflCemCollEntryMapping.getByCaEntryId(...).");
      else if (res.length == 1)
         return res[0];
      else
         return null;
   }

   /**
    * Query 'gen_wfl_cem_coll_entry_mapping_getBySrcCtgEntryId' accessor.
    */
   public static GenWflCemCollEntryMapping getBySrcCtgEntryId
   (
      AustinContext ctx, 		 int cmpId, 		 int caId, 		 int srcCtgId, 		 int srcEntryId 
   )
   throws AustinException
   {
      int[]      aiParams = { 
 
                               cmpId, 
 
                               caId, 
 
                               srcCtgId, 
 
                               srcEntryId 
   
                          };
      String[] asParams = null;
      Object[] aoParams = null;

      String               error = "Failed to execute 'getBySrcCtgEntryId' on 'GenWflCemCollEntryMapping'.";
      IQuery q              = ctx.getDBContext()
                                 .newQuery(QueryXML.GEN_WFL_CEM_COLL_ENTRY_MAPPING_GETBYSRCCTGENTRYID,
                                           aiParams,
                                           asParams,
                                           aoParams);
      q.setErrMsg(error);

      GenWflCemCollEntryMapping[] res = (GenWflCemCollEntryMapping[])q.execute(inst());
      
      if (res.length > 1)
         throw new AustinException("Too many values returned by GenWflCemCollEntryMapping.getBySrcCtgEntryId(...).");
      else if (res.length == 1)
         return res[0];
      else
         return null;
   }

   /**
    * Query 'gen_wfl_cem_coll_entry_mapping_delByCaEntryId' accessor.
    */
   public static int delByCaEntryId
   (
      AustinContext ctx, 		 int cmpId, 		 int caId, 		 int caEntryId 
   )
   throws AustinException
   {
      // The parameter order is the same as in getByCaEntryId: company, collaboration area, then
      // entry.
      int[]      aiParams = { 
 
                               cmpId, 
 
                               caId, 
 
                               caEntryId 
   
                          };
      String[] asParams = null;
      Object[] aoParams = null;

      String error = "Failed to execute 'delByCaEntryId' on 'GenWflCemCollEntryMapping'.";
      int    resUpd = ctx.getDBContext()
                         .executeUpdate(QueryXML.GEN_WFL_CEM_COLL_ENTRY_MAPPING_DELBYCAENTRYID, 
                                        aiParams, 
                                        asParams, 
                                        aoParams, 
                                        error);
      // Unlike insert and updateSrcEntryId, the count is returned unchecked, so deleting a mapping
      // that does not exist returns 0 without an exception.
      return resUpd;
   }

   /**
    * Query 'gen_wfl_cem_coll_entry_mapping_updateSrcEntryId' accessor.
    */
   public static int updateSrcEntryId
   (
      AustinContext ctx, 
      GenWflCemCollEntryMapping value
   )
   throws AustinException
   {
      // The new src entry id is bound first, followed by the three key values cmpId, caId and
      // caEntryId. Only cem_src_entry_id takes its value from the object.
      int[]      aiParams = { 
 
                               value.getSrcEntryId(), 
 
                               value.getCmpId(), 
 
                               value.getCaId(), 
 
                               value.getCaEntryId() 
   
                          };
      String[] asParams = null;
      Object[] aoParams = null;

      String error = "Failed to execute 'updateSrcEntryId' on 'GenWflCemCollEntryMapping'.";
      int   resUpd = 0;
      resUpd = ctx.getDBContext()
                  .executeUpdate(QueryXML.GEN_WFL_CEM_COLL_ENTRY_MAPPING_UPDATESRCENTRYID, 
                                 aiParams, 
                                 asParams, 
                                 aoParams, 
                                 error);
      // If no row matches the key, the update throws instead of returning 0.
      if (resUpd == 0)
         throw new AustinException(error);

      return resUpd;
   }

   static Class gendbTableClass;
   static Class classForName(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException cnfe)
      {
         // The checked ClassNotFoundException is rethrown as an Error, so the static logger
         // initializer above needs no try block.
         throw new NoClassDefFoundError(cnfe.getMessage());
      }
   }
}
