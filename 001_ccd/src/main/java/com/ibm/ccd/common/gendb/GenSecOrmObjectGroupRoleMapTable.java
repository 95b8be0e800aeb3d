/*
 * Describes the tsec_orm_object_group_role_map table, five columns that tie a company, object
 * group and role to an access string and an order number, and reads and writes its rows. A static
 * initializer fills shared maps with column metadata, table DDL and two index definitions, which
 * the IGenDBTable getters return. The static query methods build int and String parameter arrays
 * and run a named QueryXML statement through the context's DB context. Each read passes the
 * singleton from inst() as result-set processor, so process and processRecord turn every row into
 * a GenSecOrmObjectGroupRoleMap, mapping SQL NULL to the default constants.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSecOrmObjectGroupRoleMapTable implements 
    IRsProcessor, IGenDBTable
{
  private static Logger logger = Logger.getLogger(GenSecOrmObjectGroupRoleMapTable.class.getName());

  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();

  /**
   * Runs once at class load, so every instance shares the same metadata; tableColumns is filled in
   * the same order as the columns in CREATE_STMT.
   */
  static
  {
    HashMap info = null;

    // Column Meta Data
    info = new HashMap();
    info.put("NAME", "orm_company_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    
    info = new HashMap();
    info.put("NAME", "orm_object_group_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    
    info = new HashMap();
    info.put("NAME", "orm_role_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    
    info = new HashMap();
    info.put("NAME", "orm_access");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "4000");
    tableColumns.add(info);
    
    info = new HashMap();
    info.put("NAME", "orm_access_order");
    info.put("TYPE", "number");
    info.put("LENGTH", "9, 0");
    tableColumns.add(info);
    
    // Table Statements...
    tableInfo.put(
    	"DROP_STMT",
    	"\n drop table tsec_orm_object_group_role_map cascade constraints;"
    );
    // The {0} placeholder is left in the text; getCreateSql returns it unsubstituted, so it must
    // be filled before the statement is run.
    tableInfo.put(
    	"CREATE_STMT",
    	"\n create table tsec_orm_object_group_role_map\n ( \n     orm_company_id                number(9, 0),\n     orm_object_group_id           number(9, 0),\n     orm_role_id                   number(9, 0),\n     orm_access                    varchar2(4000),\n     orm_access_order              number(9, 0)\n ) {0};\n \n "
    );
    // Drops the orm synonym first and then recreates it over this table.
    tableInfo.put(
    	"SYNONYM_STMT",
    	"\n drop synonym orm;\n create synonym orm for tsec_orm_object_group_role_map;\n \n "
    );
    
    // Index Statements...
    ArrayList indexColumns = null;
    HashMap indexStructure = null;

    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    
    indexColumns.add("ORM_OBJECT_GROUP_ID");
    indexColumns.add("ORM_ROLE_ID");
    indexColumns.add("ORM_COMPANY_ID");
    
    // Index names are stored in upper case, so a lookup such as getIndexType("isec_orm_0") finds
    // nothing and returns null; indexList keeps the order the indexes were added.
    indexes.put("ISEC_ORM_0", indexColumns);
    indexList.add("ISEC_ORM_0");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index isec_orm_0;");
    indexStructure.put("CREATE_STMT", "create index isec_orm_0 on tsec_orm_object_group_role_map (\n         orm_object_group_id,\n         orm_role_id,\n         orm_company_id\n )\n {0};");
    indexInfo.put("ISEC_ORM_0", indexStructure);

    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    
    // Same three columns as ISEC_ORM_0 but led by orm_role_id, so the second index covers searches
    // that begin with a role instead of an object group.
    indexColumns.add("ORM_ROLE_ID");
    indexColumns.add("ORM_OBJECT_GROUP_ID");
    indexColumns.add("ORM_COMPANY_ID");
    
    indexes.put("ISEC_ORM_1", indexColumns);
    indexList.add("ISEC_ORM_1");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index isec_orm_1;");
    indexStructure.put("CREATE_STMT", "create index isec_orm_1 on tsec_orm_object_group_role_map (\n         orm_role_id,\n         orm_object_group_id,\n         orm_company_id\n )\n {0};");
    indexInfo.put("ISEC_ORM_1", indexStructure);

  }
        
  public String getTableName()
  {
  	return "tsec_orm_object_group_role_map";
  }
  public ArrayList getColumns()
  {
  	// Returns the shared static list itself, so changes made by a caller are seen by every user of
  	// this class.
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
   * Returns null when the name is not one of the keys in indexInfo.
   */
  public String getIndexType(String indexName)
  {
  	String retVal = null;
  	HashMap indexStructure = (HashMap)indexInfo.get(indexName);

  	if(null != indexStructure)
  	{
	  	retVal = (String)indexStructure.get("TYPE");
    }
  	return retVal;
  }
  public boolean isIndexUnique(String indexName)
  {
  	String type = getIndexType(indexName);
  	// Both indexes here are NON_UNIQUE_INDEX, so this gives false for them; an unknown name gives
  	// a null type and also false.
  	return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
  }
  public ArrayList getIndexColumns(String indexName)
  {
  	return (ArrayList)getIndexes().get(indexName);
  }
  public String getDropSql()
  {
  	String retVal = null;
  	
  	if(null != tableInfo)
  	{
	  	retVal = (String)tableInfo.get("DROP_STMT");
  	}
  	return retVal;
  }
  public String getCreateSql()
  {
  	String retVal = null;
  	
  	if(null != tableInfo)
  	{
	  	retVal = (String)tableInfo.get("CREATE_STMT");
  	}
  	return retVal;
  }
  public String getSynonymSql()
  {
  	String retVal = null;
  	
  	if(null != tableInfo)
  	{
	  	retVal = (String)tableInfo.get("SYNONYM_STMT");
  	}
  	return retVal;
  }
  public String getIndexDropSql(String indexName)
  {
  	String retVal = null;
  	HashMap indexStructure = (HashMap)indexInfo.get(indexName);
  	
  	if(null != indexStructure)
  	{
	  	retVal = (String)indexStructure.get("DROP_STMT");
  	}
  	return retVal;
  }
  public String getIndexCreateSql(String indexName)
  {
  	String retVal = null;
  	HashMap indexStructure = (HashMap)indexInfo.get(indexName);

  	if(null != indexStructure)
  	{
	  	retVal = (String)indexStructure.get("CREATE_STMT");
  	}
  	return retVal;
  }
  /**
   * Values stored when a column comes back as SQL NULL: -1 for the number columns and an empty
   * string for orm_access.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
  public static int ROLE_ID_DEFAULT_VALUE = -1;
  public static String ACCESS_DEFAULT_VALUE = "";
  public static int ACCESS_ORDER_DEFAULT_VALUE = -1;
  
  private Object[] _arrayTypeObj = GenSecOrmObjectGroupRoleMap.EMPTY_ARRAY;
  
  /**
   * The single processor instance that every static query method passes to execute through inst().
   */
  private static GenSecOrmObjectGroupRoleMapTable _inst = new GenSecOrmObjectGroupRoleMapTable();

  static final int     UNSET_OWN_CURRENT_VALUE = -1;
  private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
  static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
  static final int     SEQUENCE_INCREMENT = 1;
  
  public static IRsProcessor inst()
  {
    return _inst;
  }

  public Object process(
      AustinContext ctx,
      java.sql.ResultSet rs)
      throws
          AustinException,
          java.sql.SQLException
  {
      Object res = null;
      ArrayList results = new ArrayList();
      Object o = null;
      int i = 0;
      
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      
      while (rs.next())
      {
        i++;
        o = processRecord(ctx,rs);
        
        if (o != null) results.add(o);
        
      }
      // toArray builds the result with the runtime type of _arrayTypeObj, which is what lets the
      // query methods cast it to GenSecOrmObjectGroupRoleMap[].
      res = results.toArray(_arrayTypeObj);
      
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
      
     return res;
  }
  /**
   * Reads columns by position (1 to 5), so any query handled here must select the five columns in
   * table order.
   */
  public static GenSecOrmObjectGroupRoleMap processRecord(
      AustinContext ctx,
      java.sql.ResultSet rs)
      throws
          AustinException,
          java.sql.SQLException
  {
    int intVal = 0;
  	String strVal = null;
  	
    // getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back, right after
    // that column's read; for example NULL in orm_role_id becomes -1, while a stored 0 stays 0.
    GenSecOrmObjectGroupRoleMap rowValue = new GenSecOrmObjectGroupRoleMap(

    /*
     *  Column Name: orm_company_id
     */
    (
      ( 
        (((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal )

      )
    ),
    /*
     *  Column Name: orm_object_group_id
     */
    (
      ( 
        (((intVal = rs.getInt(2)) == 0) ? (rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : intVal) : intVal )

      )
    ),
    /*
     *  Column Name: orm_role_id
     */
    (
      ( 
        (((intVal = rs.getInt(3)) == 0) ? (rs.wasNull() ? ROLE_ID_DEFAULT_VALUE : intVal) : intVal )

      )
    ),
    /*
     *  Column Name: orm_access
     */
    (
      ( 
        (((strVal = rs.getString(4)) == null) ? ACCESS_DEFAULT_VALUE : strVal)

      )
    ),
    /*
     *  Column Name: orm_access_order
     */
    (
      ( 
        (((intVal = rs.getInt(5)) == 0) ? (rs.wasNull() ? ACCESS_ORDER_DEFAULT_VALUE : intVal) : intVal )

      )
    )
    );

    return rowValue;
    
  }

/**
 * Runs caller-supplied SQL text as is; the same positional column order that processRecord expects
 * must hold.
 */
public static GenSecOrmObjectGroupRoleMap[] execDynQuery(
  AustinContext ctx, 
  String 
    query
  )
    throws
        AustinException
{
    
    return (GenSecOrmObjectGroupRoleMap[])ctx.getDBContext().newQuery(query).execute(
      inst()
    );
    
}

public static int insert(
    AustinContext ctx,
    GenSecOrmObjectGroupRoleMap
    argVal
  )
  throws
      AustinException
  {
    GenSecOrmObjectGroupRoleMap value = argVal;

    String error = "Failed to insert 'GenSecOrmObjectGroupRoleMap' object.";

    // The number fields go in the order company, object group, role, access order; orm_access is
    // the only String and travels alone in asParams.
    int[] aiParams = new int[] {
        value.getCompanyId(),
        value.getObjectGroupId(),
        value.getRoleId(),
        value.getAccessOrder()
    };

    String[] asParams = new String[] {
        value.getAccess()  
    };

    Object[] aoParams = null;
    int resUpd = 0;

    resUpd = ctx.getDBContext().executeUpdate(
      QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_INSERT, 
      aiParams, 
      asParams, 
      aoParams, 
      error
    );
    // A zero row count is raised as AustinException carrying the same message that was passed to
    // executeUpdate.
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }
    return resUpd;
  }

public static GenSecOrmObjectGroupRoleMap[] getAll(
    AustinContext ctx,
     int companyId
  )
  throws
      AustinException
  {

    GenSecOrmObjectGroupRoleMap[] res;
    
    int[] aiParams = new int[] {
          companyId
      };
    
    String[] asParams = null;
    Object[] aoParams = null;

    String error = "Failed to execute 'getAll' on 'GenSecOrmObjectGroupRoleMap'.";

    IQuery q = ctx.getDBContext().newQuery(
      QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_GETALL,
      aiParams,
      asParams,
      aoParams
    );
    q.setErrMsg(error);
    res = (GenSecOrmObjectGroupRoleMap[])q.execute(inst());

    return res;
  }

public static GenSecOrmObjectGroupRoleMap[] getByRole(
    AustinContext ctx,
     int companyId,
     int roleId
  )
  throws
      AustinException
  {

    GenSecOrmObjectGroupRoleMap[] res;
    
    int[] aiParams = new int[] {
          companyId,
          roleId
      };
    
    String[] asParams = null;
    Object[] aoParams = null;

    String error = "Failed to execute 'getByRole' on 'GenSecOrmObjectGroupRoleMap'.";

    IQuery q = ctx.getDBContext().newQuery(
      QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_GETBYROLE,
      aiParams,
      asParams,
      aoParams
    );
    q.setErrMsg(error);
    res = (GenSecOrmObjectGroupRoleMap[])q.execute(inst());

    return res;
  }

public static GenSecOrmObjectGroupRoleMap[] getByObjectGroup(
    AustinContext ctx,
     int companyId,
     int objectGroupId
  )
  throws
      AustinException
  {

    GenSecOrmObjectGroupRoleMap[] res;
    
    int[] aiParams = new int[] {
          companyId,
          objectGroupId
      };
    
    String[] asParams = null;
    Object[] aoParams = null;

    String error = "Failed to execute 'getByObjectGroup' on 'GenSecOrmObjectGroupRoleMap'.";

    IQuery q = ctx.getDBContext().newQuery(
      QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_GETBYOBJECTGROUP,
      aiParams,
      asParams,
      aoParams
    );
    q.setErrMsg(error);
    res = (GenSecOrmObjectGroupRoleMap[])q.execute(inst());

    return res;
  }

public static GenSecOrmObjectGroupRoleMap[] getByObjectGroupRole(
    AustinContext ctx,
     int companyId,
     int objectGroupId,
     int roleId
  )
  throws
      AustinException
  {

    GenSecOrmObjectGroupRoleMap[] res;
    
    int[] aiParams = new int[] {
          companyId,
          objectGroupId,
          roleId
      };
    
    String[] asParams = null;
    Object[] aoParams = null;

    String error = "Failed to execute 'getByObjectGroupRole' on 'GenSecOrmObjectGroupRoleMap'.";

    IQuery q = ctx.getDBContext().newQuery(
      QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_GETBYOBJECTGROUPROLE,
      aiParams,
      asParams,
      aoParams
    );
    q.setErrMsg(error);
    res = (GenSecOrmObjectGroupRoleMap[])q.execute(inst());

    return res;
  }

public static GenSecOrmObjectGroupRoleMap getByObjectGroupRoleAccessOrder(
    AustinContext ctx,
     int companyId,
     int objectGroupId,
     int roleId,
     int accessOrder
  )
  throws
      AustinException
  {

    GenSecOrmObjectGroupRoleMap[] res;
    
    int[] aiParams = new int[] {
          companyId,
          objectGroupId,
          roleId,
          accessOrder
      };
    
    String[] asParams = null;
    Object[] aoParams = null;

    String error = "Failed to execute 'getByObjectGroupRoleAccessOrder' on 'GenSecOrmObjectGroupRoleMap'.";

    IQuery q = ctx.getDBContext().newQuery(
      QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_GETBYOBJECTGROUPROLEACCESSORDER,
      aiParams,
      asParams,
      aoParams
    );
    q.setErrMsg(error);
    res = (GenSecOrmObjectGroupRoleMap[])q.execute(inst());
    // More than one matching row raises an exception, exactly one is returned, and none gives
    // null, so callers must check for null.
    if (res.length > 1)
    {
        throw new AustinException(
        "Too many values returned by GenSecOrmObjectGroupRoleMap.getByObjectGroupRoleAccessOrder(...).");
    }
    else if (res.length == 1)
    {
        return res[0];
    }
    else
    {
        return null;
    }
  }

public static int delById(
    AustinContext ctx,
     int companyId,
     int objectGroupId
  )
  throws
      AustinException
  {
    int[] aiParams = new int[] {
          companyId,
          objectGroupId
      };
    
    String[] asParams = null;
    Object[] aoParams = null;

    String error = "Failed to execute 'delById' on 'GenSecOrmObjectGroupRoleMap'.";
    
    int resUpd = 0;
    // Unlike insert and updateAccess, a zero row count is returned as is rather than raised.
    resUpd = ctx.getDBContext().executeUpdate(
      QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_DELBYID,
      aiParams,
      asParams,
      aoParams,
      error
    );
    return resUpd;
  }

public static int updateAccess(
    AustinContext ctx,
    GenSecOrmObjectGroupRoleMap
    value
  )
  throws
      AustinException
  {
    // Sends the same four numbers and one string as insert.
    int[] aiParams = new int[] {
          value.getCompanyId(),
          value.getObjectGroupId(),
          value.getRoleId(),
          value.getAccessOrder()
      };
    
    String[] asParams = new String[] {
        value.getAccess()
    };
    
    Object[] aoParams = null;
    
    String error = "Failed to execute 'updateAccess' on 'GenSecOrmObjectGroupRoleMap'.";
    int resUpd = 0;
    
    resUpd = ctx.getDBContext().executeUpdate(
      QueryXML.GEN_SEC_ORM_OBJECT_GROUP_ROLE_MAP_UPDATEACCESS,
      aiParams,
      asParams,
      aoParams,
      error
    );
    // A zero row count means no row matched the numeric values sent, and it raises
    // AustinException.
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }
    return resUpd;
  }
}
