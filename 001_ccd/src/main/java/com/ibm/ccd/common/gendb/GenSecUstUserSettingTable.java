/*
 * Describes the tsec_ust_user_setting table for schema tooling and gives static data access to its
 * rows as GenSecUstUserSetting objects. The static block fills the column metadata and the drop,
 * create and synonym SQL once, at class load, and adds no index entries. Each query method builds
 * separate int and string parameter arrays, passes a named QueryXML statement to the context's DB
 * layer, and hands over the shared instance from inst() as the row processor. process() then calls
 * processRecord() for each row, which maps the six columns by position.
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
 * Serves both as table metadata (IGenDBTable) and as the result-set mapper (IRsProcessor); one
 * shared instance is used for every query, and process keeps its working data in locals.
 */
public class GenSecUstUserSettingTable
    implements IRsProcessor, IGenDBTable
{

    private static Logger logger = Logger.getLogger(GenSecUstUserSettingTable.class.getName());
    

   /**
    * Maps an index name to its column list, which getIndexColumns casts to ArrayList.
    */
   public static HashMap indexes = new HashMap();
    
   public static ArrayList indexList = new ArrayList();
    
   /**
    * Each entry is a HashMap with NAME, TYPE and LENGTH keys; the order matches the CREATE_STMT
    * columns and the positions 1 to 6 read by processRecord.
    */
   public static ArrayList tableColumns = new ArrayList();
    
   public static HashMap tableInfo = new HashMap();
    
   /**
    * Maps an index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT keys, read by the index
    * getters below.
    */
   public static HashMap indexInfo = new HashMap();
    
    /**
     * Runs once when the class loads, before any getter can return these collections.
     */
    static
    {
        HashMap info;
        info = new HashMap();
        info.put("NAME", "ust_company_id");
        info.put("TYPE", "number");
        // LENGTH holds precision and scale as text, matching number(9, 0) in CREATE_STMT.
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ust_user_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ust_user_settable");
        info.put("TYPE", "char");
        // The empty LENGTH matches the bare char column in CREATE_STMT, which is declared with no
        // size.
        info.put("LENGTH", "");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ust_setting");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ust_instance");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ust_value");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table tsec_ust_user_setting cascade constraints;");
        // The {0} placeholder after the column list is not filled here, so this string must be
        // formatted before it is run.
        tableInfo.put("CREATE_STMT", "\n create table tsec_ust_user_setting\n ( \n     ust_company_id                number(9, 0),\n     ust_user_id                   number(9, 0),\n     ust_user_settable             char,\n     ust_setting                   varchar2(100),\n     ust_instance                  varchar2(100),\n     ust_value                     varchar2(3000)\n ) {0};\n \n ");
        // Drops the existing synonym ust first and then recreates it to point at the table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ust;\n create synonym ust for tsec_ust_user_setting;\n \n ");
    }
    
    public String getTableName() 
    {
        return "tsec_ust_user_setting";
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
     * Returns the TYPE of the index entry, or null when the name has no entry in indexInfo.
     */
    public String getIndexType(String indexName)
    {
       HashMap indexStructure = (HashMap)indexInfo.get(indexName);
       if (null != indexStructure)  
          return( (String) indexStructure.get("TYPE"));
       else
          return null;
    }
    
    /**
     * An unknown index name yields a null type, so the result is false; only UNIQUE_INDEX and
     * UNIQUE_KEY count as unique.
     */
    public boolean isIndexUnique(String indexName)
    {
       String type = getIndexType(indexName);
       return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }
    
    /**
     * Returns null when the name has no entry in indexes.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return((ArrayList)getIndexes().get(indexName));
    }
    
    public String getDropSql() 
    {
       if (null != tableInfo)
          return( (String) tableInfo.get("DROP_STMT"));
       else
          return null;
    }
    
    public String getCreateSql() 
    {
       if (null != tableInfo)
          return( (String) tableInfo.get("CREATE_STMT"));
       else
          return null;
    }
    
    public String getSynonymSql() 
    {
       if (null != tableInfo)
          return( (String) tableInfo.get("SYNONYM_STMT"));
       else
          return null;
    }
    
    public String getIndexDropSql(String indexName)
    {
       HashMap indexStructure = (HashMap)indexInfo.get(indexName);
       if (null != indexStructure)  
          return( (String) indexStructure.get("DROP_STMT"));
       else
          return null;
    }
    
    public String getIndexCreateSql(String indexName)
    {
       HashMap indexStructure = (HashMap)indexInfo.get(indexName);
       if (null != indexStructure)  
          return( (String) indexStructure.get("CREATE_STMT"));
       else
          return null;
    }
    

    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = -1;
    static int m_lastAllocatedValue = -1;
    static final int SEQUENCE_INCREMENT = 1;

    /**
     * Typed empty array passed to toArray, so process returns a GenSecUstUserSetting[]; the query
     * methods cast to that type, and a plain Object[] would fail the cast.
     */
    private Object[] _arrayTypeObj = GenSecUstUserSetting.EMPTY_ARRAY;
    /**
     * Created eagerly at class load; inst() returns this same object each time.
     */
    private static GenSecUstUserSettingTable _inst = new GenSecUstUserSettingTable();
    
    public static IRsProcessor inst()
    {
        return _inst;
    }
    
    /**
     * Substituted by processRecord when a column is SQL NULL: -1 for the two ids and an empty
     * string for the text columns.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int USER_ID_DEFAULT_VALUE = -1;
    public static String USER_SETTABLE_DEFAULT_VALUE = "";
    public static String SETTING_DEFAULT_VALUE = "";
    public static String INSTANCE_DEFAULT_VALUE = "";
    public static String VALUE_DEFAULT_VALUE = "";

    /*
     * Reads every row of the result set into a GenSecUstUserSetting array.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        // Brackets the row loop for performance logging; endIteration is called only after the
        // loop and the array conversion finish.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i++;
            Object o = processRecord(ctx, rs);
            // processRecord never returns null, so every row read is added.
            if (o != null){ 
                results.add(o);
            }
        }
        // With zero rows this gives an empty typed array, not null, so callers can check
        // res.length directly.
        Object res = results.toArray(this._arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        
        return res;
    }


    public static GenSecUstUserSetting processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        int intVal;
        String strVal;
        // getInt returns 0 for NULL, so wasNull separates a stored 0 from a NULL: a NULL company
        // id becomes -1, while a stored 0 stays 0. A NULL string column becomes "".
        GenSecUstUserSetting rowValue = new GenSecUstUserSetting(
            (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
            (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? USER_ID_DEFAULT_VALUE : intVal) : intVal,
            (strVal=rs.getString(3)) == null ? USER_SETTABLE_DEFAULT_VALUE : strVal,
            (strVal=rs.getString(4)) == null ? SETTING_DEFAULT_VALUE : strVal,
            (strVal=rs.getString(5)) == null ? INSTANCE_DEFAULT_VALUE : strVal,
            (strVal=rs.getString(6)) == null ? VALUE_DEFAULT_VALUE : strVal);
        
    	return rowValue;
    }

    /* -------------------- */
    /* Dynamic Query Method */
    /* -------------------- */
    public static GenSecUstUserSetting[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        // Runs the query text as given, with no parameter arrays; the cast relies on process
        // returning the typed array.
        return (GenSecUstUserSetting[])ctx.getDBContext().newQuery(query).execute(GenSecUstUserSettingTable.inst());
    }

    /* ----------------- */
    /* Query Definitions */
    /* ----------------- */

    
    /**
     * insert:
     * ================================================
     * Inserts GenSecUstUserSetting into tsec_ust_user_setting
     * 
     */
    public static int insert(AustinContext ctx, GenSecUstUserSetting argVal) throws AustinException
    {
        GenSecUstUserSetting value = (GenSecUstUserSetting) argVal;
        String error = "Failed to insert 'GenSecUstUserSetting' object.";
        // Ints and strings go in separate arrays, and the order within each array follows the
        // table's column order.
        int[] aiParams = {value.getCompanyId(), value.getUserId()};
        String[] asParams = {value.getUserSettable(), value.getSetting(), value.getInstance(), value.getValue()};
        Object[] aoParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_UST_USER_SETTING_INSERT, aiParams, asParams, aoParams, error);
        // Zero affected rows counts as a failure and is thrown with the same message that was
        // passed to executeUpdate.
        if (resUpd == 0) throw new AustinException(error);
        return resUpd;
    }
    
    /**
     * getByUserSettingInstance:
     * ================================================
     * returns 0 or 1 GenSecUstUserSetting from tsec_ust_user_setting. Throws if more than 1 is found.
     * 
     */
    public static GenSecUstUserSetting getByUserSettingInstance(AustinContext ctx, int userId, String setting, String instance) throws AustinException
    {
        // The lookup uses only the user id, setting and instance; no company id is passed.
        int[] aiParams = {userId};
        String[] asParams = {setting, instance};
        final Object[] aoParams = null;
        String error = "Failed to execute 'getByUserSettingInstance' on 'GenSecUstUserSetting'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_UST_USER_SETTING_GETBYUSERSETTINGINSTANCE, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenSecUstUserSetting[] res = (GenSecUstUserSetting[])q.execute(GenSecUstUserSettingTable.inst());
        // More than one row throws, exactly one row is returned, and no rows returns null.
        if (res.length > 1)
           throw new AustinException("Too many values returned by GenSecUstUserSetting.getByUserSettingInstance(...).");
        if (res.length == 1)
           return res[0];
        else
           return null;
    }
    
    /**
     * getByUserSetting:
     * ================================================
     * returns 0 or more GenSecUstUserSetting from tsec_ust_user_setting
     * 
     */
    public static GenSecUstUserSetting[] getByUserSetting(AustinContext ctx, int userId, String setting) throws AustinException
    {
        int[] aiParams = {userId};
        String[] asParams = {setting};
        final Object[] aoParams = null;
        String error = "Failed to execute 'getByUserSetting' on 'GenSecUstUserSetting'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_UST_USER_SETTING_GETBYUSERSETTING, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenSecUstUserSetting[] res = (GenSecUstUserSetting[])q.execute(GenSecUstUserSettingTable.inst());
        return res;
    }
    
    /**
     * getByUser:
     * ================================================
     * returns 0 or more GenSecUstUserSetting from tsec_ust_user_setting
     * 
     */
    public static GenSecUstUserSetting[] getByUser(AustinContext ctx, int userId) throws AustinException
    {
        int[] aiParams = {userId};
        // Only the user id is bound, so no string parameters are sent.
        final String[] asParams = null;
        final Object[] aoParams = null;
        String error = "Failed to execute 'getByUser' on 'GenSecUstUserSetting'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_UST_USER_SETTING_GETBYUSER, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenSecUstUserSetting[] res = (GenSecUstUserSetting[])q.execute(GenSecUstUserSettingTable.inst());
        return res;
    }
    

    
    /**
     * delByUserSettingInstance:
     * ================================================
     * returns count of rows deleted from tsec_ust_user_setting
     * 
     */
    public static int delByUserSettingInstance(AustinContext ctx, int userId, String setting, String instance) throws AustinException
    {
        int[] aiParams = {userId};
        String[] asParams = {setting, instance};
        final Object[] aoParams = null;
        String error = "Failed to execute 'delByUserSettingInstance' on 'GenSecUstUserSetting'.";
        // Deleting zero rows returns 0 rather than throwing, unlike insert.
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_UST_USER_SETTING_DELBYUSERSETTINGINSTANCE, aiParams, asParams, aoParams, error);
        return resUpd;
    }
    
    /**
     * delByUserSetting:
     * ================================================
     * returns count of rows deleted from tsec_ust_user_setting
     * 
     */
    public static int delByUserSetting(AustinContext ctx, int userId, String setting) throws AustinException
    {
        int[] aiParams = {userId};
        String[] asParams = {setting};
        final Object[] aoParams = null;
        String error = "Failed to execute 'delByUserSetting' on 'GenSecUstUserSetting'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_UST_USER_SETTING_DELBYUSERSETTING, aiParams, asParams, aoParams, error);
        return resUpd;
    }
    
    /**
     * delByUser:
     * ================================================
     * returns count of rows deleted from tsec_ust_user_setting
     * 
     */
    public static int delByUser(AustinContext ctx, int userId) throws AustinException
    {
        int[] aiParams = {userId};
        final String[] asParams = null;
        final Object[] aoParams = null;
        String error = "Failed to execute 'delByUser' on 'GenSecUstUserSetting'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_UST_USER_SETTING_DELBYUSER, aiParams, asParams, aoParams, error);
        return resUpd;
    }

}
