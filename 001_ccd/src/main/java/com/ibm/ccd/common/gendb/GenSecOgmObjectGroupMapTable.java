/*
 * Describes one database table that maps company, object group and object type ids, and reads and
 * writes its rows. A static initializer fills public static lists and maps with the column
 * definitions and the DDL text for the table, its synonym and one non-unique index; the
 * IGenDBTable getters return those shared objects themselves. The static query methods bind int
 * parameters to named statements from QueryXML, run them through the context's database context,
 * and pass the single shared instance as the result-set processor. process walks the rows,
 * processRecord builds one GenSecOgmObjectGroupMap per row, and the rows come back as a typed
 * array. Insert and delete methods return the affected row count.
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
 * Acts both as the schema description of the table and as the converter from result-set rows to
 * GenSecOgmObjectGroupMap objects.
 */
public class GenSecOgmObjectGroupMapTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenSecOgmObjectGroupMapTable.class.getName());
    
    // DB structure
    public static HashMap indexes = new HashMap();
    /**
     * Holds index names in declaration order, while indexes maps each name to its column list.
     */
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Keys DROP_STMT, CREATE_STMT and SYNONYM_STMT map to raw SQL text that the getters return
     * unchanged.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT entries.
     */
    public static HashMap indexInfo = new HashMap();
    
    /**
     * Runs once when the class loads, so every caller sees the same mutable, public metadata
     * collections.
     */
    static 
    {
        HashMap info;
        
        info = new HashMap();
        info.put("NAME", "ogm_company_id");
        info.put("TYPE", "number");
        // Precision and scale are stored as text and match the number(9, 0) types in the CREATE
        // statement below.
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        info = new HashMap();
        info.put("NAME", "ogm_object_group_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        info = new HashMap();
        info.put("NAME", "ogm_object_type_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        
        tableInfo.put("DROP_STMT",
"\n drop table tsec_ogm_object_group_map cascade constraints;");
        // The {0} marker stays in the stored text, and getCreateSql returns it unreplaced.
        tableInfo.put("CREATE_STMT",
"\n create table tsec_ogm_object_group_map" +
"\n ( " +
"\n     ogm_company_id                number(9, 0)," +
"\n     ogm_object_group_id           number(9, 0)," +
"\n     ogm_object_type_id            number(9, 0)" +
"\n ) {0};" +
"\n " +
"\n ");
        // The synonym script drops the synonym ogm before creating it again.
        tableInfo.put("SYNONYM_STMT",
"\n drop synonym ogm;" +
"\n create synonym ogm for tsec_ogm_object_group_map;" +
"\n " +
"\n ");
        
        ArrayList indexColumns;
        HashMap indexStructure;
        
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // Index column order is group, type, company, unlike the table's column order, and matches
        // the index CREATE statement.
        indexColumns.add("OGM_OBJECT_GROUP_ID");
        indexColumns.add("OGM_OBJECT_TYPE_ID");
        indexColumns.add("OGM_COMPANY_ID");

        // Index names are stored in upper case, so a lookup with the lower-case name isi_ogm_0
        // written in the SQL finds nothing.
        indexes.put("ISEC_OGM_0", indexColumns);
        indexList.add("ISEC_OGM_0");

        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index isec_ogm_0;");            
        indexStructure.put("CREATE_STMT",
"create index isec_ogm_0 on tsec_ogm_object_group_map (" + 
"\n         ogm_object_group_id," +
"\n         ogm_object_type_id," +
"\n         ogm_company_id" +
"\n )\n {0};");
        indexInfo.put("ISEC_OGM_0", indexStructure);
        
    }
    
    public String getTableName()
    {
        return "tsec_ogm_object_group_map";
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
    
    /**
     * Returns null for an index name that is not registered.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure;
        
        indexStructure = (HashMap )indexInfo.get(indexName);
        
        if( null != indexStructure )
        {
            return (String )indexStructure.get("TYPE");
        }
        
        return null;
    }
    
    /**
     * Only UNIQUE_INDEX or UNIQUE_KEY count as unique, so ISEC_OGM_0, typed NON_UNIQUE_INDEX,
     * yields false, and an unknown name also yields false because the null type fails both equals
     * calls.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        
        return("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }
    
    /**
     * Returns the stored column list itself, or null for an unknown name.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList )getIndexes().get(indexName);
    }
    
    public String getDropSql()
    {
        // Returns null only if the public, non-final tableInfo field has been set to null.
        if( null != tableInfo )
        {
            return (String )tableInfo.get("DROP_STMT");
        }
        
        return null;
    }
    
    public String getCreateSql()
    {
        if( null != tableInfo )
        {
            return (String )tableInfo.get("CREATE_STMT");
        }
        
        return null;
    }
    
    public String getSynonymSql()
    {
        if( null != tableInfo )
        {
            return (String )tableInfo.get("SYNONYM_STMT");
        }
        
        return null;
    }
    
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure;
        
        indexStructure = (HashMap )indexInfo.get(indexName);
        
        if( null != indexStructure )
        {
            return (String )indexStructure.get("DROP_STMT");
        }
        
        return null;
    }
    
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure;
        
        indexStructure = (HashMap )indexInfo.get(indexName);
        
        if( null != indexStructure )
        {
            return (String )indexStructure.get("CREATE_STMT");
        }
        
        return null;
    }
    
    //-----------------------------------------------------------------------------------
    
    private Object [] _arrayTypeObj = GenSecOgmObjectGroupMap.EMPTY_ARRAY;
    /**
     * Created eagerly at class load and shared by every query method through inst(), so process
     * must not keep per-call state in fields.
     */
    private static GenSecOgmObjectGroupMapTable _inst = new GenSecOgmObjectGroupMapTable();
    
    
    //-----------------------------------------
    public static IRsProcessor inst()
    {
      return _inst;
    }
    
    /**
     * Reads the rows in cursor order and keeps every non-null record; an empty result set gives a
     * zero-length array, not null.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
      ArrayList results = new ArrayList();
      int i = 0;
      Object o = null;
      
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet" );
      while( rs.next() )
      {
        i++;
        o = processRecord(ctx, rs);
        
        if( o != null )
        {
          results.add(o);
        }
      }
      
      // Passing the zero-length array makes toArray return an array of that array's runtime type,
      // which the casts in the query methods rely on.
      o = results.toArray(_arrayTypeObj);
      
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
      
      return o;
    }
    
    //-----------------------------------------
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
    public static int OBJECT_TYPE_ID_DEFAULT_VALUE = -1;
    
    /**
     * Reads the columns by position, so any query handed to this processor must select company,
     * group and type in that order. getInt gives 0 for SQL NULL, so wasNull is checked only on 0:
     * a NULL group id becomes OBJECT_GROUP_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0.
     */
    public static GenSecOgmObjectGroupMap processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
      GenSecOgmObjectGroupMap rowValue;
      int intVal;
      
      rowValue = new GenSecOgmObjectGroupMap(
        (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
        (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : intVal) : intVal,
        (intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? OBJECT_TYPE_ID_DEFAULT_VALUE : intVal) : intVal
        );
      
      return rowValue;
    }

    //--------------------------------------------------------
    public static GenSecOgmObjectGroupMap[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        // Runs caller-supplied SQL text directly; its select list must follow the positional
        // column order processRecord expects.
        return (GenSecOgmObjectGroupMap[] )ctx.getDBContext().newQuery(query).execute(inst());
    }
    
    //--------------------------------------------------------
   public static int insert(AustinContext ctx, GenSecOgmObjectGroupMap argVal) throws AustinException
    {
      GenSecOgmObjectGroupMap value = (GenSecOgmObjectGroupMap )argVal;
      String error = "Failed to insert 'GenSecOgmObjectGroupMap' object.";
      // Parameters are bound as company, group, type, taken from the value's getters.
      int [] aiParams = new int [] { value.getCompanyId(), value.getObjectGroupId(), value.getObjectTypeId()};
      String [] asParams = null;
      Object [] aoParams = null;
      int resUpd = 0;
      
          resUpd =  ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_INSERT, aiParams, asParams, aoParams, error);
          // Zero affected rows is treated as a failure and raised with the same error text passed
          // to executeUpdate.
          if( resUpd == 0 ){
              throw new AustinException(error);
          }
          return resUpd;
    }

   //--------------------------------------------------------
   public static GenSecOgmObjectGroupMap[] getAll(AustinContext ctx, int companyId ) throws AustinException
    {
      // Filters by company only.
      int [] aiParams = new int [] { companyId};
      String [] asParams = null;
      Object [] aoParams = null;
      String error = "Failed to execute 'getAll' on 'GenSecOgmObjectGroupMap'.";
      
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_GETALL , aiParams, asParams, aoParams);
        q.setErrMsg(error);
          
       GenSecOgmObjectGroupMap[] res = ((GenSecOgmObjectGroupMap[] )q.execute(inst()));
       
          return res;
    }

    //--------------------------------------------------------
   public static GenSecOgmObjectGroupMap[] getByObjectGroupId(AustinContext ctx, int objectGroupId ) throws AustinException
    {
      // Filters by object group only, with no company parameter.
      int [] aiParams = new int [] { objectGroupId};
      String [] asParams = null;
      Object [] aoParams = null;
      String error = "Failed to execute 'getByObjectGroupId' on 'GenSecOgmObjectGroupMap'.";
      
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_GETBYOBJECTGROUPID , aiParams, asParams, aoParams);
        q.setErrMsg(error);
          
       GenSecOgmObjectGroupMap[] res = ((GenSecOgmObjectGroupMap[] )q.execute(inst()));
    
          return res;
    }

    //--------------------------------------------------------
   public static GenSecOgmObjectGroupMap[] getByObjectTypeId(AustinContext ctx, int companyId, int objectTypeId ) throws AustinException
    {
      // Company comes first, then object type, in the bound parameter order.
      int [] aiParams = new int [] { companyId, objectTypeId};
      String [] asParams = null;
      Object [] aoParams = null;
      String error = "Failed to execute 'getByObjectTypeId' on 'GenSecOgmObjectGroupMap'.";
      
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_GETBYOBJECTTYPEID , aiParams, asParams, aoParams);
        q.setErrMsg(error);
          
       GenSecOgmObjectGroupMap[] res = ((GenSecOgmObjectGroupMap[] )q.execute(inst()));
             
          return res;
    }

    //--------------------------------------------------------
   public static GenSecOgmObjectGroupMap getByObjectGroupObjectType(AustinContext ctx, int objectGroupId, int objectTypeId ) throws AustinException
    {
      int [] aiParams = new int [] { objectGroupId, objectTypeId};
      String [] asParams = null;
      Object [] aoParams = null;
      String error = "Failed to execute 'getByObjectGroupObjectType' on 'GenSecOgmObjectGroupMap'.";
      GenSecOgmObjectGroupMap[] res;
      
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_GETBYOBJECTGROUPOBJECTTYPE , aiParams, asParams, aoParams);
        q.setErrMsg(error);
          
       res = ((GenSecOgmObjectGroupMap[] )q.execute(inst()));
    
      // Expects at most one row: two or more raise an exception, none returns null, and exactly
      // one is returned.
      if( res.length > 1 )
      {
        throw new AustinException("Too many values returned by GenSecOgmObjectGroupMap.getByObjectGroupObjectType(...).");
      }
      
      if( res.length == 1 )
      {
        return res[0];
      }
        
          return null;
    }

    //--------------------------------------------------------
   public static int delByObjectGroupId(AustinContext ctx, int objectGroupId ) throws AustinException
    {
      int [] aiParams = new int [] { objectGroupId};
      String [] asParams = null;
      Object [] aoParams = null;
      String error = "Failed to execute 'delByObjectGroupId' on 'GenSecOgmObjectGroupMap'.";
      int resUpd = 0;
      
          // Unlike insert, zero deleted rows is returned as 0 rather than raised.
          resUpd =  ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_DELBYOBJECTGROUPID , aiParams, asParams, aoParams, error);
          
          return resUpd;
    }

    //--------------------------------------------------------
   public static int delByObjectTypeId(AustinContext ctx, int objectTypeId ) throws AustinException
    {
      int [] aiParams = new int [] { objectTypeId};
      String [] asParams = null;
      Object [] aoParams = null;
      String error = "Failed to execute 'delByObjectTypeId' on 'GenSecOgmObjectGroupMap'.";
      int resUpd = 0;
      
          resUpd =  ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_DELBYOBJECTTYPEID , aiParams, asParams, aoParams, error);
          
          return resUpd;
    }

    //--------------------------------------------------------
   public static int delByObtIdAndObgId(AustinContext ctx, int objectTypeId, int objectGroupId ) throws AustinException
    {
      // Binds type before group, the reverse of the parameter order used by
      // getByObjectGroupObjectType.
      int [] aiParams = new int [] { objectTypeId, objectGroupId};
      String [] asParams = null;
      Object [] aoParams = null;
      String error = "Failed to execute 'delByObtIdAndObgId' on 'GenSecOgmObjectGroupMap'.";
      int resUpd = 0;
      
          resUpd =  ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OGM_OBJECT_GROUP_MAP_DELBYOBTIDANDOBGID , aiParams, asParams, aoParams, error);
          
          return resUpd;
    }

    
  private static int m_currentValue = -1;
  static final int UNSET_OWN_CURRENT_VALUE = -1;
 
  /**
   * Last allocated value for iteration
   */ 
  static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;  
  
  /**
   * Size of a chunk for retrieving by sequence
   */ 
  static final int SEQUENCE_INCREMENT = 1;

}
