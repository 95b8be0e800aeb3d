/*
 * Maps the tpfm_pfm_performance table to GenPfmPfmPerformance objects. A static block records the
 * table's column descriptions and its drop, create and synonym SQL for schema tooling. Static
 * query methods run named or dynamic queries through the context's DB context and hand each
 * ResultSet to the one shared processor from inst(). process walks the rows, turns each into a
 * data object through processRecord, and returns them as a GenPfmPfmPerformance array so callers
 * can cast the query result directly.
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

public class GenPfmPfmPerformanceTable implements IRsProcessor, IGenDBTable 
{
   private static Logger logger = Logger.getLogger(GenPfmPfmPerformanceTable.class.getName());

   public String getTableName() { return "tpfm_pfm_performance"; }
   public ArrayList getColumns() { return tableColumns;}
   public HashMap getIndexes() { return indexes; }
   public ArrayList getIndexList() { return indexList; }

   public String getIndexType(String sIndexName)
   {
      // Index metadata lives in indexInfo as one HashMap per index name; an unknown name gives
      // null rather than an exception.
      HashMap indexStructure = (HashMap)indexInfo.get(sIndexName);
      if (null != indexStructure) {
         return (String)indexStructure.get("TYPE");
      }
      return null;
    }
    
    public boolean isIndexUnique(String sIndexName)
    {
      String type = getIndexType(sIndexName);
      // Calling equals on the literals keeps a null type from throwing, so an unknown index counts
      // as not unique.
      return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    public ArrayList getIndexColumns(String sIndexName)
    {
      // Gives back the column list stored under the name in indexes, or null when the name is
      // absent.
      return (ArrayList)(getIndexes().get(sIndexName));
    }


    public String getDropSql() 
    {
      // The null check covers tableInfo being reassigned, since the field is public, static and
      // not final.
      if (null != tableInfo) {
         return (String)tableInfo.get("DROP_STMT");
      }
      return null;
    }
    
    public String getCreateSql()
    {
      if (null != tableInfo) {
         return (String)tableInfo.get("CREATE_STMT");
      }
      return null;
    }
    
    public String getSynonymSql()
    {
      if (null != tableInfo) {
         return (String)tableInfo.get("SYNONYM_STMT");
      }
      return null;
    }
    
    public String getIndexDropSql(String sIndexName)
    {
      HashMap indexStructure = (HashMap)indexInfo.get(sIndexName);
      if (null != indexStructure) {
         return (String)indexStructure.get("DROP_STMT");
      }
      return null;
    }
    
    public String getIndexCreateSql(String sIndexName)
    {
      HashMap indexStructure = (HashMap)indexInfo.get(sIndexName);
      if (null != indexStructure) {
         return (String)indexStructure.get("CREATE_STMT");
      }
      return null;
    }

   

   /**
    * These collections are public, static and mutable, so every instance and caller shares and can
    * change the same metadata.
    */
   public static HashMap indexes    = new HashMap();
   public static ArrayList indexList = new ArrayList();
   public static ArrayList tableColumns = new ArrayList();
   public static HashMap tableInfo = new HashMap();
   public static HashMap indexInfo = new HashMap();
      
      
   // initialize the columns and table info  
   static {

      // Columns are added in the same order as the create statement and as positions 1 to 6 read
      // in processRecord, so reordering one breaks the others.
      HashMap info = new HashMap();
      info.put("NAME", "pfm_index");
      info.put("TYPE", "number");
      info.put("LENGTH", "");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "pfm_nref");
      info.put("TYPE", "number");
      info.put("LENGTH", "");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "pfm_max");
      info.put("TYPE", "number");
      info.put("LENGTH", "");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "pfm_min");
      info.put("TYPE", "number");
      info.put("LENGTH", "");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "pfm_count");
      info.put("TYPE", "number");
      info.put("LENGTH", "");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "pfm_total");
      info.put("TYPE", "number");
      info.put("LENGTH", "");
      tableColumns.add(info);

      tableInfo.put("DROP_STMT", "\n" +
         " drop table tpfm_pfm_performance cascade constraints;");
      // The {0} placeholder after the column list stays in the text for the caller to replace
      // before running it.
      tableInfo.put("CREATE_STMT", "\n" +
         " create table tpfm_pfm_performance\n" + 
         " ( \n" + 
         "     pfm_index                     number,\n" + 
         "     pfm_nref                      number,\n" + 
         "     pfm_max                       number,\n" + 
         "     pfm_min                       number,\n" + 
         "     pfm_count                     number,\n" + 
         "     pfm_total                     number\n" +
         " ) {0};\n \n " );
            
      // The synonym script drops pfm before recreating it, so it can be run again when the synonym
      // already exists.
      tableInfo.put("SYNONYM_STMT", "\n" + 
         " drop synonym pfm;\n" + 
         " create synonym pfm for tpfm_pfm_performance;\n \n " );
            
            
   }


   /**
    * Values processRecord stores when a column is SQL NULL; they are not final, so changing one
    * alters every later read.
    */
   public static int INDEX_DEFAULT_VALUE = -1;
   public static int NREF_DEFAULT_VALUE = -1;
   public static int MAX_DEFAULT_VALUE = -1;
   public static int MIN_DEFAULT_VALUE = -1;
   public static int COUNT_DEFAULT_VALUE = -1;
   public static int TOTAL_DEFAULT_VALUE = -1;

   final static int UNSET_OWN_CURRENT_VALUE = -1;
   static private int m_currentValue = UNSET_OWN_CURRENT_VALUE;
   static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;   
   final static int SEQUENCE_INCREMENT = 1;

   /**
    * Passing a zero-length GenPfmPfmPerformance array to toArray makes the result that exact array
    * type, sized to the rows found, which is what the query methods cast to.
    */
   private Object [] _arrayTypeObj = GenPfmPfmPerformance.EMPTY_ARRAY ;
   /**
    * A single instance is created when the class loads and is shared by every query; process keeps
    * its per-call state in local variables.
    */
   private static GenPfmPfmPerformanceTable _inst = new GenPfmPfmPerformanceTable();

   /**
    * Method inst.
    * @return IRsProcessor
    */
   public static IRsProcessor inst()
   {
      return _inst;
   }

   public Object process(final AustinContext ctx, final ResultSet rs) 
           throws AustinException, SQLException
   {

      final ArrayList results = new ArrayList();

      int i = 0;

      // The begin and end calls bracket the row loop with the same label in the context's
      // performance log.
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    
      while (rs.next())
      {
         i++;

         final Object o = processRecord(ctx, rs);
         // processRecord as written never returns null, so each row read adds one element.
         if (o != null)
         {
            results.add(o);
         }
      }  
      // With no rows this returns an empty array, not null.
      final Object res = results.toArray(_arrayTypeObj);

      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

      return res;
   }

   public static GenPfmPfmPerformance processRecord(final AustinContext ctx,
                                        final ResultSet rs) 
           throws AustinException, SQLException
   {
      // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0 and right
      // after that getInt. For example, a NULL pfm_max becomes -1, while a stored 0 stays 0.
      int value;
      final GenPfmPfmPerformance rowValue = 
         new GenPfmPfmPerformance(
         (value = rs.getInt(1)) ==0 ? (rs.wasNull() ? INDEX_DEFAULT_VALUE:value): value,
         (value = rs.getInt(2)) ==0 ? (rs.wasNull() ? NREF_DEFAULT_VALUE:value): value,
         (value = rs.getInt(3)) ==0 ? (rs.wasNull() ? MAX_DEFAULT_VALUE:value): value,
         (value = rs.getInt(4)) ==0 ? (rs.wasNull() ? MIN_DEFAULT_VALUE:value): value,
         (value = rs.getInt(5)) ==0 ? (rs.wasNull() ? COUNT_DEFAULT_VALUE:value): value,
         (value = rs.getInt(6)) ==0 ? (rs.wasNull() ? TOTAL_DEFAULT_VALUE:value): value
         );  
      return rowValue;
   }
   public static GenPfmPfmPerformance[] execDynQuery(final AustinContext ctx, final String query)
      throws AustinException
   {
      // The query text runs as given, with no bound parameters.
      return (GenPfmPfmPerformance[])ctx.getDBContext().newQuery(query).execute(inst());
   }
   
   public static int insert(final AustinContext ctx, final GenPfmPfmPerformance argVal) 
      throws AustinException
   {
      final GenPfmPfmPerformance value = argVal;
      final String error = "Failed to insert 'GenPfmPfmPerformance' object.";      
      // Parameters are bound as integers in column order index, nref, max, min, count, total, with
      // no string or object parameters.
      final int []    aiParams = {
         value.getIndex(), 
         value.getNref(), 
         value.getMax(), 
         value.getMin(), 
         value.getCount(), 
         value.getTotal()
      };
      final String [] asParams = null;
      final Object [] aoParams = null;
      int resUpd = 0;

      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PFM_PFM_PERFORMANCE_INSERT,
         aiParams,
         asParams,
         aoParams,
         error);
         
      // A result of zero rows changed is turned into an AustinException, so a normal return is
      // always nonzero.
      if (resUpd == 0){
         throw new AustinException(error);
      }

      return resUpd;
   }

   /**
    * Selects rows by index alone; the result is an array because several rows can share one index.
    */
   public static GenPfmPfmPerformance[] getById(final AustinContext ctx,
                                  final int     index) 
           throws AustinException
   {
      final int []    aiParams = {
         index
      };
      final String [] asParams = null;
      final Object [] aoParams = null;
      final String error = "Failed to execute 'getById' on 'GenPfmPfmPerformance'.";
      final IQuery q = ctx.getDBContext().
         newQuery(QueryXML.GEN_PFM_PFM_PERFORMANCE_GETBYID,
                   aiParams,
                   asParams,
                   aoParams);
      q.setErrMsg(error);

      final GenPfmPfmPerformance[] res = (GenPfmPfmPerformance[])q.execute(inst());
      
      return res;
   }

   public static GenPfmPfmPerformance[] getByIdIndex(final AustinContext ctx,
                                  final int     index,
                                  final int     nref) 
           throws AustinException
   {
      // The order index then nref must match the placeholders of the named query.
      final int []    aiParams = {
         index,
         nref
      };
      final String [] asParams = null;
      final Object [] aoParams = null;
      final String error = "Failed to execute 'getByIdIndex' on 'GenPfmPfmPerformance'.";
      final IQuery q = ctx.getDBContext().
         newQuery(QueryXML.GEN_PFM_PFM_PERFORMANCE_GETBYIDINDEX,
                   aiParams,
                   asParams,
                   aoParams);
      q.setErrMsg(error);

      final GenPfmPfmPerformance[] res = (GenPfmPfmPerformance[])q.execute(inst());
      
      return res;
   }

   


   public static GenPfmPfmPerformance[] getAll(final AustinContext ctx) 
           throws AustinException
   {
      // With all three parameter arrays null, the named query is run without bound values.
      final int []    aiParams = null;
      final String [] asParams = null;
      final Object [] aoParams = null;
      final String error = "Failed to execute 'getAll' on 'GenPfmPfmPerformance'.";
      final IQuery q = ctx.getDBContext().
         newQuery(QueryXML.GEN_PFM_PFM_PERFORMANCE_GETALL,
                   aiParams,
                   asParams,
                   aoParams);
      q.setErrMsg(error);

      final GenPfmPfmPerformance[] res = (GenPfmPfmPerformance[])q.execute(inst());
      return res;
   }

   
   
   
}
