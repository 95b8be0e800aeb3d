/*
 * Describes the table tctg_cad_category_detail and moves its rows to and from
 * GenCtgCadCategoryDetail objects. At class load a static initializer fills shared static
 * collections: the seven column definitions, the create, drop and synonym SQL, and two non-unique
 * indexes. The IGenDBTable methods look these up by name. Query methods pass the single instance
 * from inst() as the row processor; its process method maps every row through processRecord and
 * returns a typed array. Insert and delete methods bind int and object parameters in a fixed order
 * to named statements in QueryXML.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Utils;

import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenCtgCadCategoryDetailTable implements IRsProcessor, IGenDBTable
{
   private static Logger logger = Logger.getLogger(GenCtgCadCategoryDetailTable.class.getName());
   
   // //////////////////////////////////////////////////////////////////
   // IGenDBTable
   // //////////////////////////////////////////////////////////////////
   public String 
   getTableName()
   {
      return "tctg_cad_category_detail";
   }
    
   public ArrayList 
   getColumns()
   {
      return tableColumns;
   }
    
   public HashMap 
   getIndexes()
   {
      return indexes;
   }
    
   public ArrayList 
   getIndexList()
   {
      return indexList;
   }
   
   public String 
   getIndexType(String indexName)
   {
      // An unknown index name gives null here, which isIndexUnique treats as not unique.
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure)
         return (String)indexStructure.get("TYPE");
      
      return null;
   }
   
   public boolean 
   isIndexUnique(String indexName)
   {
      String type = getIndexType(indexName);
      
      // Both indexes registered in the static block have type NON_UNIQUE_INDEX, so this returns
      // false for them and for unknown names.
      if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type))
         return true;
      else
         return false;
   }
   
   public ArrayList 
   getIndexColumns(String indexName)
   {
      // Gives the uppercase column names in index order, or null for a name that was never
      // registered.
      return (ArrayList)getIndexes().get(indexName);
   }
   
   public String 
   getDropSql()
   {
      // Reads the statements the static block stored under DROP_STMT, CREATE_STMT and
      // SYNONYM_STMT; a missing key gives null.
      if (null != tableInfo)
         return (String)tableInfo.get("DROP_STMT");
      else
         return null;
   }
   
   public String 
   getCreateSql()
   {
      if (null != tableInfo)
         return (String)tableInfo.get("CREATE_STMT");
      else
         return null;
   }
   
   public String 
   getSynonymSql()
   {
      if (null != tableInfo)
         return (String)tableInfo.get("SYNONYM_STMT");
      else
         return null;
   }
   
   public String 
   getIndexDropSql(String indexName)
   {
      // Same lookup as getIndexType: the per-index map from indexInfo, or null for an unknown
      // index.
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure)
         return (String)indexStructure.get("DROP_STMT");
      else
         return null;
   }
   
   public String 
   getIndexCreateSql(String indexName)
   {
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure)
         return (String)indexStructure.get("CREATE_STMT");
      
      return null;
   }
   
   
   
   
   // //////////////////////////////////////////////////////////////////
   // CLASS INTERNALS
   // //////////////////////////////////////////////////////////////////
   public static HashMap 
   indexes = new HashMap();
   
   /**
    * These collections, like indexes above, must stay above the static block. Static initializers
    * run in textual order, so if they were declared below it they would still be null when the
    * block adds to them, and class loading would fail.
    */
   public static ArrayList
   indexList = new ArrayList();
   
   /**
    * Each entry is a map with NAME, TYPE and LENGTH keys.
    */
   public static ArrayList
   tableColumns = new ArrayList();
   
   public static HashMap
   tableInfo = new HashMap();

   /**
    * Maps an index name to a map holding its TYPE, DROP_STMT and CREATE_STMT.
    */
   public static HashMap
   indexInfo = new HashMap();
   
   
   
   
   
   // //////////////////////////////////////////////////////////////////
   // PRIMARY KEY INTERNALS
   // //////////////////////////////////////////////////////////////////
   static final int UNSET_OWN_CURRENT_VALUE    = -1;
   private static int m_currentValue           = -1;
   static int m_lastAllocatedValue             = -1;
   static final int SEQUENCE_INCREMENT         = 1;
   
   
   // //////////////////////////////////////////////////////////////////
   // IRsProcessor
   // //////////////////////////////////////////////////////////////////
   private
   Object[] _arrayTypeObj = GenCtgCadCategoryDetail.EMPTY_ARRAY;

   /**
    * One instance serves every query; process builds its result list locally and keeps nothing
    * between calls.
    */
   private static GenCtgCadCategoryDetailTable _inst = new GenCtgCadCategoryDetailTable();
   
   public static IRsProcessor
   inst()
   {
      return _inst;
   }
   
   
   public Object
   process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
   {
      ArrayList results = new ArrayList();

      int i = 0;
      // The perf log iteration brackets only the row loop and the array conversion.
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      while (rs.next())
      {
         i++;
         Object o = processRecord(ctx, rs);
         if (null != o)
         {
            results.add(o);
         }
      }

      // Passing the zero-length GenCtgCadCategoryDetail array makes toArray return an array of
      // that runtime type, which lets callers cast the result to GenCtgCadCategoryDetail[]. With
      // no rows the empty list fits in the given array, so the shared EMPTY_ARRAY itself is
      // returned.
      Object res = results.toArray(_arrayTypeObj);

      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

      return res;
   }
   
   public static GenCtgCadCategoryDetail
   processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
   {
      int intVal;
      InputStream blobVal;
      // Columns are read by position 1 to 7, in the same order as tableColumns, so every query's
      // select must return them in that order. getInt returns 0 for SQL NULL, so wasNull is
      // checked only when the value is 0. For example, a NULL container id gives
      // CONTAINER_ID_DEFAULT_VALUE, which is -1, while a stored 0 stays 0. A NULL binary column
      // gives the null default; any other goes through Utils.gunzipInputStream to yield the byte
      // array.
      GenCtgCadCategoryDetail rowValue = new GenCtgCadCategoryDetail(
                   (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
                   (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? CATEGORY_ID_DEFAULT_VALUE : intVal) : intVal,
                   (intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : intVal) : intVal,
                   (blobVal = rs.getBinaryStream(4)) == null ? BLOB_DEFAULT_VALUE : Utils.gunzipInputStream(blobVal),
                   
                   (intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal,
                   (intVal = rs.getInt(6)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal,
                   (blobVal = rs.getBinaryStream(7)) == null ? BIT_VARCHAR_DEFAULT_VALUE : Utils.gunzipInputStream(blobVal));
      
      return rowValue;
   }
   
   
   // //////////////////////////////////////////////////////////////////
   // C.R.U.D.
   // //////////////////////////////////////////////////////////////////
   /**
      Executes the given query and returns the selected
      'GenCtgCadCategoryDetail' objects.
   */
   public static GenCtgCadCategoryDetail[] 
   execDynQuery(AustinContext ctx, String query) throws AustinException
   {
      // The query text runs as given, and its result columns must follow the positional layout
      // that processRecord reads.
      return (GenCtgCadCategoryDetail[])ctx.getDBContext().newQuery(query).execute(GenCtgCadCategoryDetailTable.inst());
   }
   
   public static int 
   insert(AustinContext ctx, GenCtgCadCategoryDetail argVal) throws AustinException
   {
      GenCtgCadCategoryDetail value = (GenCtgCadCategoryDetail)argVal;
      String error = "Failed to insert 'GenCtgCadCategoryDetail' object.";
      // Ints and objects go in separate positional arrays. Their order here must match the
      // placeholders of the insert statement: five ids, then the blob and then the bit-varchar
      // value. The blob is sent as the stored bytes, with no conversion in this method.
      int[]    aiParams = new int[] { value.getCompanyId(),value.getCategoryId(),value.getContainerId(),value.getVersionId(),value.getNextVersionId() };
      String[] asParams = null;
      Object[] aoParams = new Object[] { value.getBlobValue(),value.getVarcharForBitDataValue() };
      int resUpd = 0;
      
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAD_CATEGORY_DETAIL_INSERT, aiParams, asParams, aoParams, error); 
      // Zero affected rows counts as failure here. The delete methods instead return 0 without
      // error.
      if (resUpd == 0)
      {
         throw new AustinException(error);
      }
      return resUpd;
   }

   public static int
   delByContainerId(AustinContext ctx, int companyId, int containerId) throws AustinException
   {
      int[]    aiParams = new int[] { companyId, containerId };
      String[] asParams = null;
      Object[] aoParams = null;
      String error = "Failed to execute 'delByContainerId' on 'GenCtgCadCategoryDetail'.";
      int resUpd = 0;
      
      // Returns the affected row count; 0 just means no row matched.
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAD_CATEGORY_DETAIL_DELBYCONTAINERID, aiParams, asParams, aoParams, error);
      return resUpd;
   }

   public static int
   delByIdVersion(AustinContext ctx, int companyId, int categoryId, int versionId, int nextVersionId) throws AustinException
   {
      int[]    aiParams = new int[] { companyId, categoryId, versionId, nextVersionId };
      String[] asParams = null;
      Object[] aoParams = null;
      String error = "Failed to execute 'delByIdVersion' on 'GenCtgCadCategoryDetail'.";
      int resUpd = 0;
      
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAD_CATEGORY_DETAIL_DELBYIDVERSION, aiParams, asParams, aoParams, error);
      return resUpd;
   }

   public static int
   delByIdGEVersion(AustinContext ctx, int companyId, int categoryId, int versionId, int nextVersionId) throws AustinException
   {
      int[]    aiParams = new int[] { companyId, categoryId, versionId, nextVersionId };
      String[] asParams = null;
      Object[] aoParams = null;
      String error = "Failed to execute 'delByIdGEVersion' on 'GenCtgCadCategoryDetail'.";
      int resUpd = 0;
      
      // Takes the same four ids as delByIdVersion but runs a different named statement, which
      // defines how they are compared.
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAD_CATEGORY_DETAIL_DELBYIDGEVERSION, aiParams, asParams, aoParams, error);
      return resUpd;
   }

   public static int
   delByIdNextVersion(AustinContext ctx, int companyId, int categoryId, int nextVersionId) throws AustinException
   {
      int[]    aiParams = new int[] { companyId, categoryId, nextVersionId };
      String[] asParams = null;
      Object[] aoParams = null;
      String error = "Failed to execute 'delByIdNextVersion' on 'GenCtgCadCategoryDetail'.";
      int resUpd = 0;
      
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAD_CATEGORY_DETAIL_DELBYIDNEXTVERSION, aiParams, asParams, aoParams, error);
      return resUpd;
   }

   public static int
   delById(AustinContext ctx, int companyId, int categoryId) throws AustinException
   {
      int[]    aiParams = new int[] { companyId, categoryId };
      String[] asParams = null;
      Object[] aoParams = null;
      String error = "Failed to execute 'delById' on 'GenCtgCadCategoryDetail'.";
      int resUpd = 0;
      
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAD_CATEGORY_DETAIL_DELBYID, aiParams, asParams, aoParams, error);
      return resUpd;
   }

   public static int
   delByContainerIdVersionId(AustinContext ctx, int companyId, int containerId, int nextVersionId) throws AustinException
   {
      int[]    aiParams = new int[] { companyId, containerId, nextVersionId };
      String[] asParams = null;
      Object[] aoParams = null;
      String error = "Failed to execute 'delByContainerIdVersionId' on 'GenCtgCadCategoryDetail'.";
      int resUpd = 0;
      
      // The third parameter is nextVersionId, bound after containerId.
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CAD_CATEGORY_DETAIL_DELBYCONTAINERIDVERSIONID, aiParams, asParams, aoParams, error);
      return resUpd;
   }

   public static GenCtgCadCategoryDetail
   getByIdVersion(AustinContext ctx, int companyId, int categoryId, int versionId, int nextVersionId) throws AustinException
   {
      int[]    aiParams = new int[] { companyId, categoryId, versionId, nextVersionId };
      String[] asParams = null;
      Object[] aoParams = null;
      String error = "Failed to execute 'getByIdVersion' on 'GenCtgCadCategoryDetail'.";
      
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAD_CATEGORY_DETAIL_GETBYIDVERSION, aiParams, asParams, aoParams);
      q.setErrMsg(error);
      GenCtgCadCategoryDetail res[] = (GenCtgCadCategoryDetail[])q.execute(GenCtgCadCategoryDetailTable.inst());

      // At most one row is expected: no row gives null, one gives that row, and more than one
      // raises an AustinException rather than picking one.
      if (res.length > 1)
         throw new AustinException("Too many values returned by GenCtgCadCategoryDetail.getByIdVersion(...).");
      else if (res.length == 1)
         return res[0];
      else
         return null;
   }

   public static GenCtgCadCategoryDetail
   getByIdCtgVersion(AustinContext ctx, int companyId, int containerId, int categoryId, int versionId, int nextVersionId) throws AustinException
   {
      int[]    aiParams = new int[] { companyId, containerId, categoryId, versionId, nextVersionId };
      String[] asParams = null;
      Object[] aoParams = null;
      String error = "Failed to execute 'getByIdCtgVersion' on 'GenCtgCadCategoryDetail'.";
      
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAD_CATEGORY_DETAIL_GETBYIDCTGVERSION, aiParams, asParams, aoParams);
      q.setErrMsg(error);
      GenCtgCadCategoryDetail res[] = (GenCtgCadCategoryDetail[])q.execute(GenCtgCadCategoryDetailTable.inst());

      // Same checks as getByIdVersion, but containerId is bound second, before categoryId.
      if (res.length > 1)
         throw new AustinException("Too many values returned by GenCtgCadCategoryDetail.getByIdCtgVersion(...).");
      else if (res.length == 1)
         return res[0];
      else
         return null;
   }

   public static GenCtgCadCategoryDetail[]
   getByContainerVersion(AustinContext ctx, int companyId, int containerId, int versionId, int nextVersionId) throws AustinException
   {
      int[]    aiParams = new int[] { companyId, containerId, versionId, nextVersionId };
      String[] asParams = null;
      Object[] aoParams = null;
      String error = "Failed to execute 'getByContainerVersion' on 'GenCtgCadCategoryDetail'.";

      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CAD_CATEGORY_DETAIL_GETBYCONTAINERVERSION, aiParams, asParams, aoParams);
      q.setErrMsg(error);
      GenCtgCadCategoryDetail res[] = (GenCtgCadCategoryDetail[])q.execute(GenCtgCadCategoryDetailTable.inst());

      // The rows are returned as they come, with no check on their count.
      return res;
   }

   

   // //////////////////////////////////////////////////////////////////
   // INDEXES
   // //////////////////////////////////////////////////////////////////
   static
   {
      ArrayList indexColumns = null;
      HashMap indexStructure = null;
     
      
      
      // //////////////////////////////////////////////////////////////////
      // TABLE COLUMNS
      // //////////////////////////////////////////////////////////////////
      HashMap info = null;
      
      // Columns are added in the order processRecord reads them, so entry i of tableColumns
      // describes result column i+1.
      info = new HashMap();
      info.put("NAME", "cad_company_id");
      info.put("TYPE", "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      
      info = new HashMap();
      info.put("NAME", "cad_category_id");
      info.put("TYPE", "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      
      info = new HashMap();
      info.put("NAME", "cad_container_id");
      info.put("TYPE", "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      
      info = new HashMap();
      info.put("NAME", "cad_blob");
      info.put("TYPE", "blob");
      // LENGTH is empty for the blob column because the create statement gives blob no size.
      info.put("LENGTH", "");
      tableColumns.add(info);
      
      info = new HashMap();
      info.put("NAME", "cad_version_id");
      info.put("TYPE", "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      
      info = new HashMap();
      info.put("NAME", "cad_next_version_id");
      info.put("TYPE", "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      
      info = new HashMap();
      info.put("NAME", "cad_bit_varchar");
      info.put("TYPE", "raw");
      info.put("LENGTH", "1");
      tableColumns.add(info);
      
      
      

      // //////////////////////////////////////////////////////////////////
      // TABLE CREATE, DROP, SYNONYM
      // //////////////////////////////////////////////////////////////////
      tableInfo.put("DROP_STMT",
                    "\n drop table tctg_cad_category_detail cascade constraints;");
      // The statement ends with a {0} token that this block leaves in the text as is.
      tableInfo.put("CREATE_STMT",
                    "\n create table tctg_cad_category_detail\n ( \n     cad_company_id                number(9, 0),\n     cad_category_id               number(9, 0),\n     cad_container_id              number(9, 0),\n     cad_blob                      blob,\n     cad_version_id                number(9, 0),\n     cad_next_version_id           number(9, 0),\n     cad_bit_varchar               raw(1)\n ) {0};\n \n ");
      // Drops the synonym cad, then creates it again pointing at this table.
      tableInfo.put("SYNONYM_STMT",
                    "\n drop synonym cad;\n " +
                    "create synonym cad for tctg_cad_category_detail;\n " +
                    "\n ");

      


      
      // //////////////////////////////////////////////////////////////////
      // NON_UNIQUE_INDEX [ICTG_CAD_0]
      // //////////////////////////////////////////////////////////////////
      indexColumns = new ArrayList(); indexStructure = new HashMap();
      // Index columns are stored in uppercase here, while the CREATE_STMT lists them in lowercase
      // in the same order.
      indexColumns.add("CAD_CATEGORY_ID");
      indexColumns.add("CAD_NEXT_VERSION_ID");
      indexColumns.add("CAD_VERSION_ID");
      indexColumns.add("CAD_CONTAINER_ID");
      indexColumns.add("CAD_COMPANY_ID");
      
      indexes.put("ICTG_CAD_0", indexColumns);
      indexList.add("ICTG_CAD_0");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT",
                         "drop index ictg_cad_0;");
      indexStructure.put("CREATE_STMT",
                         "create index ictg_cad_0 on tctg_cad_category_detail (\n         cad_category_id,\n         cad_next_version_id,\n         cad_version_id,\n         cad_container_id,\n         cad_company_id\n )\n {0};");

      // Each index is registered in three places: indexes for its columns, indexList for its order
      // and indexInfo for its type and SQL. Adding an index means updating all three.
      indexInfo.put("ICTG_CAD_0", indexStructure);
      // //////////////////////////////////////////////////////////////////
      // NON_UNIQUE_INDEX [ICTG_CAD_1]
      // //////////////////////////////////////////////////////////////////
      indexColumns = new ArrayList(); indexStructure = new HashMap();
      // ICTG_CAD_1 holds the same five columns as ICTG_CAD_0, led by the container id instead of
      // the category id.
      indexColumns.add("CAD_CONTAINER_ID");
      indexColumns.add("CAD_NEXT_VERSION_ID");
      indexColumns.add("CAD_VERSION_ID");
      indexColumns.add("CAD_CATEGORY_ID");
      indexColumns.add("CAD_COMPANY_ID");
      
      indexes.put("ICTG_CAD_1", indexColumns);
      indexList.add("ICTG_CAD_1");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT",
                         "drop index ictg_cad_1;");
      indexStructure.put("CREATE_STMT",
                         "create index ictg_cad_1 on tctg_cad_category_detail (\n         cad_container_id,\n         cad_next_version_id,\n         cad_version_id,\n         cad_category_id,\n         cad_company_id\n )\n {0};");

      indexInfo.put("ICTG_CAD_1", indexStructure);
   }

   // //////////////////////////////////////////////////////////////////
   // DEFAULTS
   // //////////////////////////////////////////////////////////////////
   public static int COMPANY_ID_DEFAULT_VALUE = -1;

   /**
    * These defaults are public and not final, and processRecord reads them for every row, so
    * changing one changes what a NULL column maps to from then on. They are assigned after the
    * static block runs, which does not matter here because only processRecord reads them.
    */
   public static int CATEGORY_ID_DEFAULT_VALUE = -1;

   public static int CONTAINER_ID_DEFAULT_VALUE = -1;

   /**
    * A NULL blob or bit-varchar column maps to a null array, so getBlob on the resulting object
    * writes nothing.
    */
   public static byte[] BLOB_DEFAULT_VALUE = null;

   public static int VERSION_ID_DEFAULT_VALUE = -1;

   public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

   public static byte[] BIT_VARCHAR_DEFAULT_VALUE = null;
}
