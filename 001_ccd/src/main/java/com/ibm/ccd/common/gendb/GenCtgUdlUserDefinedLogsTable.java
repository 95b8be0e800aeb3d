/*
 * Describes the tctg_udl_user_defined_logs table and maps its rows to GenCtgUdlUserDefinedLogs
 * objects. A static block fills shared maps with column, table SQL and index details, and the
 * IGenDBTable getters hand those maps out. The static finders run named QueryXML statements
 * through the context's database layer. They pass one shared instance as the row processor, so
 * every row goes through process and processRecord. Inserts and deletes send int and string
 * parameter arrays through executeUpdate. getSequence hands out new ids from a batch cached in
 * static fields, and refills that batch from the database when it runs out.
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

public class GenCtgUdlUserDefinedLogsTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenCtgUdlUserDefinedLogsTable.class.getName());
    /**
     * Shared, mutable static collections filled once by the static block below; every getter
     * returns these same instances, so a change made through a returned reference is seen by all
     * callers.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();

    /**
     * Columns are listed in the same order as in CREATE_STMT and as the result-set positions 1 to
     * 8 read by processRecord; keep the three in step when changing a column.
     */
    static
    {
      HashMap info = new HashMap();
      info.put("NAME", "udl_company_id");
      info.put("TYPE", "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "udl_id");
      info.put("TYPE", "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "udl_name");
      info.put("TYPE", "varchar2");
      info.put("LENGTH", "3000");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "udl_container_id");
      info.put("TYPE", "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "udl_container_type");
      info.put("TYPE", "varchar2");
      info.put("LENGTH", "128");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "udl_description");
      info.put("TYPE", "varchar2");
      info.put("LENGTH", "3000");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "udl_running_log");
      info.put("TYPE", "char");
      info.put("LENGTH", "");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "udl_table_name");
      info.put("TYPE", "varchar2");
      info.put("LENGTH", "128");
      tableColumns.add(info);
      tableInfo.put("DROP_STMT", "\n drop table tctg_udl_user_defined_logs cascade constraints;");
      // The {0} after the column list is not filled in here; getCreateSql returns the text with
      // the placeholder intact.
      tableInfo.put("CREATE_STMT", "\n create table tctg_udl_user_defined_logs\n ( \n     udl_company_id                number(9, 0),\n     udl_id                        number(9, 0),\n     udl_name                      varchar2(3000),\n     udl_container_id              number(9, 0),\n     udl_container_type            varchar2(128),\n     udl_description               varchar2(3000),\n     udl_running_log               char,\n     udl_table_name                varchar2(128)\n ) {0};\n \n ");
      // The synonym text drops the synonym udl before creating it again, pointing at the table.
      tableInfo.put("SYNONYM_STMT", "\n drop synonym udl;\n create synonym udl for tctg_udl_user_defined_logs;\n \n ");
      ArrayList indexColumns = new ArrayList();
      HashMap indexStructure = new HashMap();
      // Index keys and column names are upper case while the SQL is lower case; indexInfo and
      // indexes are plain HashMap lookups, so callers must pass exactly ICTG_UDL_0 to find this
      // index.
      indexColumns.add("UDL_ID");
      indexColumns.add("UDL_CONTAINER_ID");
      indexColumns.add("UDL_CONTAINER_TYPE");
      indexes.put("ICTG_UDL_0", indexColumns);
      // indexList keeps index names in insertion order, which the indexes map does not.
      indexList.add("ICTG_UDL_0");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index ictg_udl_0;");
      indexStructure.put("CREATE_STMT", "create index ictg_udl_0 on tctg_udl_user_defined_logs (\n         udl_id,\n         udl_container_id,\n         udl_container_type\n )\n {0};");
      indexInfo.put("ICTG_UDL_0", indexStructure);
    }

    public String getTableName()
    {
        return "tctg_udl_user_defined_logs";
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
      * Returns the TYPE stored for the index, or null when the name is not a key of indexInfo.
      */
     public String getIndexType(String indexName)
     {
         HashMap indexStructure = (HashMap)indexInfo.get(indexName);
         if(null != indexStructure)
             return (String)indexStructure.get("TYPE");
         else
             return null;
     }


     /**
      * True only for UNIQUE_INDEX or UNIQUE_KEY; ICTG_UDL_0 is NON_UNIQUE_INDEX, and an unknown
      * name gives a null type, so both yield false.
      */
     public boolean isIndexUnique(String indexName)
     {
         String type = getIndexType(indexName);
         return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type) ? true : false);
     }


     /**
      * Returns the column list for the index, or null for an unknown name.
      */
     public ArrayList getIndexColumns(String indexName)
     {
         return (ArrayList)getIndexes().get(indexName);
     }


     /**
      * Returns the stored DROP_STMT text; getCreateSql and getSynonymSql read CREATE_STMT and
      * SYNONYM_STMT the same way.
      */
     public String getDropSql()
     {
         if(null != tableInfo)
             return (String)tableInfo.get("DROP_STMT");
         else
             return null;
     }


     public String getCreateSql()
     {
         if(null != tableInfo)
             return (String)tableInfo.get("CREATE_STMT");
         else
             return null;
     }


     public String getSynonymSql()
     {
         if(null != tableInfo)
             return (String)tableInfo.get("SYNONYM_STMT");
         else
             return null;
         }


     /**
      * Both index SQL getters return null when the name is not in indexInfo.
      */
     public String getIndexDropSql(String indexName)
     {
         HashMap indexStructure = (HashMap)indexInfo.get(indexName);
         if(null != indexStructure)
             return (String)indexStructure.get("DROP_STMT");
         else
             return null;
         }


     public String getIndexCreateSql(String indexName)
     {
         HashMap indexStructure = (HashMap)indexInfo.get(indexName);
         if(null != indexStructure)
             return (String)indexStructure.get("CREATE_STMT");
         else
             return null;
         }


     /**
      * toArray allocates a new array with this array's runtime type, which lets callers cast the
      * result of process to GenCtgUdlUserDefinedLogs[]; an empty result set gives a zero-length
      * array.
      */
     private Object[] _arrayTypeObj = GenCtgUdlUserDefinedLogs.EMPTY_ARRAY;
     /**
      * Single shared processor handed to every query here; process keeps no per-call state in
      * fields, so the one instance serves all calls.
      */
     private static GenCtgUdlUserDefinedLogsTable _inst = new GenCtgUdlUserDefinedLogsTable();



     /**
      * Values put in place of SQL NULL by processRecord; for example a NULL udl_container_id
      * becomes -1 and a NULL udl_name becomes the empty string.
      */
     public static int COMPANY_ID_DEFAULT_VALUE = -1;
     public static int ID_DEFAULT_VALUE = -1;
     public static String NAME_DEFAULT_VALUE = "";
     public static int CONTAINER_ID_DEFAULT_VALUE = -1;
     public static String CONTAINER_TYPE_DEFAULT_VALUE = "";
     public static String DESCRIPTION_DEFAULT_VALUE = "";
     public static String RUNNING_LOG_DEFAULT_VALUE = "";
     public static String TABLE_NAME_DEFAULT_VALUE = "";

     public static IRsProcessor inst()
     {
         return _inst;
     }


     /**
      * Reads every remaining row in order and collects what processRecord returns, dropping null
      * results, between matching begin and end calls on the context's performance log.
      */
     public Object process(AustinContext ctx, ResultSet rs)
             throws AustinException, SQLException
     {
         ArrayList results = new ArrayList();
         int i = 0;
         ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
         while(rs.next()) 
         {
             i++;
             {
                 Object o = processRecord(ctx, rs);
                 if(o != null)
                 {
                     results.add(o);
                 }
             }
         }

         Object res = results.toArray(_arrayTypeObj);
         ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
         return res;
     }



     public static GenCtgUdlUserDefinedLogs processRecord(AustinContext ctx, ResultSet rs)
         throws AustinException, SQLException
     {
         int intVal;
         String strVal;
         // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, and the
         // assignment inside each test makes that check follow the column's own read. For column
         // 2, a stored 0 gives wasNull false and keeps 0, while NULL gives 0 with wasNull true and
         // becomes ID_DEFAULT_VALUE, -1. String columns only need a null check.
         GenCtgUdlUserDefinedLogs rowValue = new GenCtgUdlUserDefinedLogs((intVal = rs.getInt(1)) != 0 || !rs.wasNull() ? intVal : COMPANY_ID_DEFAULT_VALUE, (intVal = rs.getInt(2)) != 0 || !rs.wasNull() ? intVal : ID_DEFAULT_VALUE, (strVal = rs.getString(3)) != null ? strVal : NAME_DEFAULT_VALUE, (intVal = rs.getInt(4)) != 0 || !rs.wasNull() ? intVal : CONTAINER_ID_DEFAULT_VALUE, (strVal = rs.getString(5)) != null ? strVal : CONTAINER_TYPE_DEFAULT_VALUE, (strVal = rs.getString(6)) != null ? strVal : DESCRIPTION_DEFAULT_VALUE, (strVal = rs.getString(7)) != null ? strVal : RUNNING_LOG_DEFAULT_VALUE, (strVal = rs.getString(8)) != null ? strVal : TABLE_NAME_DEFAULT_VALUE);
         return rowValue;
     }

     /**
      * Runs caller-supplied SQL text; its select list must return the eight columns in the
      * positions processRecord reads, or the mapping is wrong or fails.
      */
     public static GenCtgUdlUserDefinedLogs[] execDynQuery(AustinContext ctx, String query)
         throws AustinException
     {
         return (GenCtgUdlUserDefinedLogs[])ctx.getDBContext().newQuery(query).execute(GenCtgUdlUserDefinedLogsTable.inst());
     }

     /**
      * Takes the id from getSequence, not from argVal, and does not write it back into argVal, so
      * the new id can't be read from the object or from the return value. Each value's position in
      * the two arrays must match the parameters of the INSERT statement. A result of 0 rows
      * becomes an exception; otherwise the row count is returned.
      */
     public static int insert(AustinContext ctx, GenCtgUdlUserDefinedLogs argVal)
         throws AustinException
     {
         GenCtgUdlUserDefinedLogs value = argVal;
         String error = "Failed to insert 'GenCtgUdlUserDefinedLogs' object.";
         int aiParams[] = {
             value.getCompanyId(), GenCtgUdlUserDefinedLogsTable.getSequence(ctx), value.getContainerId()
         };
         String asParams[] = {
             value.getName(), value.getContainerType(), value.getDescription(), value.getRunningLog(), value.getTableName()
         };
         Object aoParams[] = null;
         int resUpd = 0;
         resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_INSERT, aiParams, asParams, aoParams, error);
         if(resUpd == 0)
         {
             throw new AustinException(error);
         } else
         {
             return resUpd;
         }
     }

     /**
      * Same as insert but keeps the id already set on argVal, with no call to getSequence.
      */
     public static int insertAll(AustinContext ctx, GenCtgUdlUserDefinedLogs argVal)
         throws AustinException
     {
         String error = "Failed to insert 'GenCtgUdlUserDefinedLogs' object using insertAll().";
         GenCtgUdlUserDefinedLogs value = argVal;
         int aiParams[] = {
             value.getCompanyId(), value.getId(), value.getContainerId()
         };
         String asParams[] = {
             value.getName(), value.getContainerType(), value.getDescription(), value.getRunningLog(), value.getTableName()
         };
         Object aoParams[] = null;
         int resUpd = 0;
         resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_INSERTALL, aiParams, asParams, aoParams, error);
         if(resUpd == 0)
         {
             throw new AustinException(error);
         } else
         {
             return resUpd;
         }
     }

     static final int UNSET_OWN_CURRENT_VALUE = -1;
     /**
      * Both counters start at -1 and are equal, so the first getSequence call fetches a batch from
      * the database.
      */
     private static int m_currentValue = -1;
     static int m_lastAllocatedValue = -1;
     static final int SEQUENCE_INCREMENT = 1;

     /**
      * Synchronized on the class, so reading and updating the two counters happen as one step,
      * batch fetch included. With a batch size of 5 and a database value of 100, the fetch returns
      * 101 and sets the last value to 105. The next calls return 102 to 105, and the call after
      * that fetches again.
      */
     public static synchronized int getSequence(AustinContext ctx)
     {
         if(m_currentValue == m_lastAllocatedValue)
         {
             return getNextBatchFromDB(ctx);
         } else
         {
             return ++m_currentValue;
         }
     }

     /**
      * res[0] is taken as the last value already handed out, so the batch starts one above it and
      * spans getSequenceBatchSize values; with a batch size of 1 the two counters end up equal and
      * every call goes to the database.
      */
     private static int getNextBatchFromDB(AustinContext ctx)
     {
         String error = "Failed to get sequence for 'GenCtgItmItem'";
         // Any failure, including the wrong-length result thrown just below, is rewrapped with the
         // prefix message and the cause; neither this method nor getSequence declares
         // AustinException, so it must be unchecked.
         try
         {
             IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_GETSEQUENCE, null, null);
             q.setErrMsg(error);
             int res[] = (int[])q.execute(Int1DProcessor.inst());
             if(res.length != 1)
             {
                 throw new AustinException(error);
             } else
             {
                 int previousLastAllocatedValue = res[0];
                 m_currentValue = previousLastAllocatedValue + 1;
                 m_lastAllocatedValue = m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT;
                 return m_currentValue;
             }
         }
         catch(Exception ae)
         {
             throw new AustinException((new StringBuffer()).append("Error!!! Could not get the next sequence value. ").append(ae.getMessage()).toString(), ae);
         }
     }


     /**
      * Returns all rows for the company, as an empty array when none match.
      */
     public static GenCtgUdlUserDefinedLogs[] getByCompanyId(AustinContext ctx, int companyId)
     throws AustinException
     {
         int aiParams[] = {
             companyId
         };
         String[] asParams = null;
         Object[] aoParams = null;
         String error = "Failed to execute 'getByCompanyId' on 'GenCtgUdlUserDefinedLogs'.";
         IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_GETBYCOMPANYID, aiParams, asParams, aoParams);
         q.setErrMsg(error);
         GenCtgUdlUserDefinedLogs[] res = (GenCtgUdlUserDefinedLogs[])q.execute(GenCtgUdlUserDefinedLogsTable.inst());
         return res;
     }

     /**
      * Expects at most one match: more than one row throws, and no row returns null rather than an
      * empty object.
      */
     public static GenCtgUdlUserDefinedLogs getByNameContainerIdType(AustinContext ctx, int companyId, String name, int containerId, String containerType)
     throws AustinException
     {
         int aiParams[] = {
             companyId, containerId
         };
         String asParams[] = {
             name, containerType
         };
         Object aoParams[] = null;
         String error = "Failed to execute 'getByNameContainerIdType' on 'GenCtgUdlUserDefinedLogs'.";
         IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_GETBYNAMECONTAINERIDTYPE, aiParams, asParams, aoParams);
         q.setErrMsg(error);
         GenCtgUdlUserDefinedLogs[] res = (GenCtgUdlUserDefinedLogs[])q.execute(GenCtgUdlUserDefinedLogsTable.inst());
         if(res.length > 1)
         {
             throw new AustinException("Too many values returned by GenCtgUdlUserDefinedLogs.getByNameContainerIdType(...).");
         }
         if(res.length == 1)
         {
             return res[0];
        } else
        {
            return null;
         }
     }

     /**
      * Same rule as getByNameContainerIdType: one row or null, more than one throws.
      */
     public static GenCtgUdlUserDefinedLogs getById(AustinContext ctx, int companyId, int id)
     throws AustinException
     {
         int[] aiParams = {
             companyId, id
         };
         String[] asParams = null;
         Object[] aoParams = null;
         String error = "Failed to execute 'getById' on 'GenCtgUdlUserDefinedLogs'.";
         IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_GETBYID, aiParams, asParams, aoParams);
         q.setErrMsg(error);
         GenCtgUdlUserDefinedLogs[] res = (GenCtgUdlUserDefinedLogs[])q.execute(GenCtgUdlUserDefinedLogsTable.inst());
         if(res.length > 1)
         {
             throw new AustinException("Too many values returned by GenCtgUdlUserDefinedLogs.getById(...).");
         }
         if(res.length == 1)
         {
             return res[0];
         }
         return null;
     }

     /**
      * Returns every row for the company, container id and container type; the string parameter
      * array holds only the container type.
      */
     public static GenCtgUdlUserDefinedLogs[] getByContainerIdContainerType(AustinContext ctx, int companyId, int containerId, String containerType)
     throws AustinException
     {
         int[] aiParams = {
             companyId, containerId
         };
         String[] asParams = {
             containerType
         };
         Object[] aoParams = null;
         String error = "Failed to execute 'getByContainerIdContainerType' on 'GenCtgUdlUserDefinedLogs'.";
         IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_GETBYCONTAINERIDCONTAINERTYPE, aiParams, asParams, aoParams);
         q.setErrMsg(error);
         GenCtgUdlUserDefinedLogs[] res = (GenCtgUdlUserDefinedLogs[])q.execute(GenCtgUdlUserDefinedLogsTable.inst());
         return res;
     }


     /**
      * Returns the number of rows deleted; unlike insert, a count of 0 is returned and not treated
      * as an error.
      */
     public static int delByCompanyId(AustinContext ctx, int companyId)
     throws AustinException
     {
         int aiParams[] = {
             companyId
         };
         String asParams[] = null;
         Object aoParams[] = null;
         String error = "Failed to execute 'delByCompanyId' on 'GenCtgUdlUserDefinedLogs'.";
         int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_DELBYCOMPANYID, aiParams, asParams, aoParams, error);
         return resUpd;
     }

     /**
      * Deletes by company and id and returns the row count, 0 when nothing matched.
      */
     public static int delById(AustinContext ctx, int companyId, int id)
     throws AustinException
     {
         int aiParams[] = {
             companyId, id
         };
         String asParams[] = null;
         Object aoParams[] = null;
         String error = "Failed to execute 'delById' on 'GenCtgUdlUserDefinedLogs'.";
         int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_DELBYID, aiParams, asParams, aoParams, error);
         return resUpd;
     }

     /**
      * The two ids go in the int array and the container type in the string array, in the order
      * the DELBYCONTAINERIDCONTAINERTYPE statement expects.
      */
     public static int delByContainerIdContainerType(AustinContext ctx, int companyId, int containerId, String containerType)
     throws AustinException
     {
         int[] aiParams = {
             companyId, containerId
         };
         String[] asParams = {
             containerType
         };
         Object[] aoParams = null;
         String error = "Failed to execute 'delByContainerIdContainerType' on 'GenCtgUdlUserDefinedLogs'.";
         int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_UDL_USER_DEFINED_LOGS_DELBYCONTAINERIDCONTAINERTYPE, aiParams, asParams, aoParams, error);
         return resUpd;
     }
}
