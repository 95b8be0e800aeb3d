/*
 * Describes the tsec_obg_object_group table (four columns, a primary key on obg_id and a
 * non-unique index on obg_name) and provides the data access for its rows. A static initializer
 * fills the shared column, index and DDL maps once, and the IGenDBTable getters hand those maps
 * back. Reads run a query through the DBContext and pass the result set to the singleton from
 * inst(). Its process method turns each row into a GenSecObgObjectGroup via processRecord. Writes
 * pass int and String parameter arrays to executeUpdate, and insert draws new ids from a sequence
 * that reserves values from the database in batches held in static fields.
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

public class GenSecObgObjectGroupTable implements IRsProcessor, IGenDBTable
{
    //------------------------------------------------
    // Table related constants
    //------------------------------------------------
    private static Logger logger = Logger.getLogger(GenSecObgObjectGroupTable.class.getName());
    /**
     * Maps an index name to an ArrayList of upper-case column names. It is filled once by the
     * static initializer and shared by every instance, since getIndexes returns this map itself.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Index names in the order they are added: ISEC_OBG_0 first, then OBG_0_PK.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One HashMap per column with NAME, TYPE and LENGTH keys, in the table's column order.
     */
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an index name to a HashMap holding TYPE, DROP_STMT and CREATE_STMT. Keys are upper case
     * and HashMap lookup is case-sensitive, so a lower-case name finds nothing.
     */
    public static HashMap indexInfo = new HashMap();
    /**
     * IGenDBTable interface.
     * Return table name as string.
     */
    public String getTableName()
    {
        return "tsec_obg_object_group";
    }
    /**
     * IGenDBTable interface.
     * Return an array of column desrciptors
     */
    public ArrayList getColumns()
    {
        return tableColumns;
    }
    /**
     * IGenDBTable interface.
     * Return a array of index columns map;
     * The keys are index names, the values are ArrayList of column names.
     */
    public HashMap getIndexes()
    {
        return indexes;
    }
    /**
     * IGenDBTable interface.
     * Return an array of name of indexes currently defined on the table.
     */
    public ArrayList getIndexList()
    {
        return indexList;
    }
    /**
     * IGenDBTable interface.
     * Return a index type;
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = null;
        // An unknown index name gives null here, and the method then returns null.
        indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
        {
           return (String)indexStructure.get("TYPE");
        }
        return null;
    }
    /**
     * IGenDBTable interface.
     * Return true or false;
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = this.getIndexType(indexName);
        // Only these two type strings count as unique. OBG_0_PK is registered as PRIMARY_KEY and
        // ISEC_OBG_0 as NON_UNIQUE_INDEX, so both give false here.
        return("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }
    /**
     * IGenDBTable interface.
     * Return an array of column names for the index.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        // Returns the shared list itself, so changing it changes what every caller sees. An
        // unknown name gives null.
        return (ArrayList)getIndexes().get(indexName);
    }
    /**
     * IGenDBTable interface.
     * Return drop table DDL statement.
     */
    public String getDropSql()
    {
        if(null != tableInfo)
        {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }
    /**
     * IGenDBTable interface.
     * Return create table DDL statement.
     */
    public String getCreateSql()
    {
        if(null != tableInfo)
        {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }
    /**
     * IGenDBTable interface.
     * Return create synonym DDL statement.
     */
    public String getSynonymSql()
    {
        if(null != tableInfo)
        {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }
    /**
     * IGenDBTable interface.
     * Return drop index DDL statement for given {@code indexName}.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = null;
        indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
        {
           return (String)indexStructure.get("DROP_STMT");
        }
        return null;
    }
    /**
     * IGenDBTable interface.
     * Return create index DDL statement for given {@code indexName}.
     */
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = null;
        indexStructure = (HashMap)indexInfo.get(indexName);
        if(null != indexStructure)
        {
           return (String)indexStructure.get("CREATE_STMT");
        }
        return null;
    }
    static
    {
        // this is an index structure map; a hash map should be constructed for each index
        HashMap indexStructure = new HashMap();
        // The primary key's statements go into indexInfo here, while its column list and indexList
        // entry are added at the end of this block.
        indexStructure.put("TYPE", "PRIMARY_KEY");
        indexStructure.put("DROP_STMT", "alter table tsec_obg_object_group drop "
            + "\n     constraint obg_0_pk;");
        indexStructure.put("CREATE_STMT", "alter table tsec_obg_object_group add "
            + "\n     constraint obg_0_pk"
            + "\n         primary key (obg_id);");
        // packing index structure with it's name in indexInfo
        indexInfo.put("OBG_0_PK", indexStructure);
        // table info structure and packing
        HashMap info;
        // Each column gets a fresh map. Reusing one map would make all four list entries the same
        // object, holding the last column's values.
        info = new HashMap();
                // column info
        info.put("NAME", "obg_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
                // column info
        info.put("NAME", "obg_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
                // column info
        info.put("NAME", "obg_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        info = new HashMap();
                // column info
        info.put("NAME", "obg_description");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "200");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n "
            + "drop table tsec_obg_object_group cascade constraints;");
        // The {0} placeholders in this statement and in the index statement are not filled here;
        // the code that runs the DDL must substitute them.
        tableInfo.put("CREATE_STMT", "\n "
            + "create table tsec_obg_object_group"
            + "\n ( "
            + "\n     obg_company_id                number(9, 0),"
            + "\n     obg_id                        number(9, 0) not null,"
            + "\n     obg_name                      varchar2(100),"
            + "\n     obg_description               varchar2(200),"
            + "\n     constraint obg_0_pk"
            + "\n         primary key (obg_id)"
            + "\n ) {0};"
            + "\n \n ");
        // Drops the short synonym obg before recreating it over the table.
        tableInfo.put("SYNONYM_STMT", "\n "
            + "drop synonym obg;"
            + "\n create synonym obg for tsec_obg_object_group;"
            + "\n \n ");
        // --------------------------------------------------
        // creating index ISEC_OBG_0...
        // --------------------------------------------------
        ArrayList indexColumns = new ArrayList();
        // this is an index structure map; a hash map should be constructed for each index
        indexStructure = new HashMap();
        // Column names in index lists are upper case, unlike the lower-case names in tableColumns.
        indexColumns.add("OBG_NAME");
        indexes.put("ISEC_OBG_0", indexColumns);
        indexList.add("ISEC_OBG_0");

        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index isec_obg_0;");
        indexStructure.put("CREATE_STMT", "create index isec_obg_0 on tsec_obg_object_group ("
            + "\n         obg_name"
            + "\n )"
            + "\n {0};");
        // packing index structure with it's name in indexInfo
        indexInfo.put("ISEC_OBG_0", indexStructure);

        // --------------------------------------------------
        // creating index OBG_0_PK...
        // --------------------------------------------------
        indexColumns = new ArrayList();

        indexColumns.add("OBG_ID");
        indexes.put("OBG_0_PK", indexColumns);
        indexList.add("OBG_0_PK");
    }
    /**
     * Defaults that processRecord substitutes when a column is SQL NULL.
     */
    public static
      int COMPANY_ID_DEFAULT_VALUE = -1;
    public static
      int ID_DEFAULT_VALUE = -1;
    public static
      String NAME_DEFAULT_VALUE = "";
    public static
      String DESCRIPTION_DEFAULT_VALUE = "";
    /**
     * Passed to toArray so the returned array takes this array's runtime type. The casts in
     * execDynQuery, getAll, getById and getByName depend on that type.
     */
    private
      Object[] _arrayTypeObj = GenSecObgObjectGroup.EMPTY_ARRAY;
    /**
     * The single stateless row processor that inst() hands to every query.
     */
    private static
      GenSecObgObjectGroupTable _inst = new GenSecObgObjectGroupTable();
    public static IRsProcessor inst()
    {
      return _inst;
    }
    public Object process(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
    {
      ArrayList results = new ArrayList();
      int i = 0;
      // Reading all rows is timed as one iteration in the context's performance log.
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      GenSecObgObjectGroup o;
      while(rs.next())
      {
        ++i;
                o = processRecord(ctx, rs);
        // Null records are skipped, so the result can hold fewer entries than rows read. No rows
        // gives an empty array.
        if(null != o)
          results.add(o);
      }
      Object res[] = results.toArray(_arrayTypeObj);
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
      return res;
    }
    // builds one object from the current row, using the default values for SQL nulls
    public static GenSecObgObjectGroup processRecord(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
    {
      int intValue;
      String strValue;
      // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0. A NULL
      // obg_company_id becomes -1, while a stored 0 stays 0. Columns are read by position 1 to 4,
      // so the query must select company id, id, name and description in that order.
      GenSecObgObjectGroup rowValue =
        new GenSecObgObjectGroup(((intValue = rs.getInt(1)) == 0)? ((rs.wasNull())? COMPANY_ID_DEFAULT_VALUE : intValue) : intValue, ((intValue = rs.getInt(2)) == 0)? ((rs.wasNull())? ID_DEFAULT_VALUE : intValue) : intValue, ((strValue = rs.getString(3)) == null)? NAME_DEFAULT_VALUE : strValue, ((strValue = rs.getString(4)) == null)? DESCRIPTION_DEFAULT_VALUE : strValue);
      return rowValue;
    }
    public static GenSecObgObjectGroup[] execDynQuery(AustinContext ctx, String query)
      throws AustinException
    {
      // The query text is run as given. The caller builds it, and its select list must match
      // processRecord's column order.
      return (GenSecObgObjectGroup[]) ctx.getDBContext().newQuery(query).execute(GenSecObgObjectGroupTable.inst());
    }
    public static int insert(AustinContext ctx, GenSecObgObjectGroup argVal)
      throws AustinException
    {
      // The new row's id comes from getSequence, not from the passed object, and that object's id
      // is not updated. The caller therefore cannot read the new id from it.
      GenSecObgObjectGroup value = (GenSecObgObjectGroup)argVal;
      String error = "Failed to insert 'GenSecObgObjectGroup' object.";
      // preparing query parameters...
      int[] aiParams =  new int[]{
            value.getCompanyId(), GenSecObgObjectGroupTable.getSequence(ctx)
            };
      String[] asParams =  new String[]{
            value.getName(), value.getDescription()
            };
      Object[] aoParams =  null;
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBG_OBJECT_GROUP_INSERT, aiParams, asParams, aoParams, error);
      // Zero affected rows is treated as failure and thrown; otherwise the affected-row count is
      // returned.
      if (0 == resUpd)
        throw new AustinException(error);
      return resUpd;
    }
    public static int insertAll(AustinContext ctx, GenSecObgObjectGroup argVal)
      throws AustinException
    {
      String error = "Failed to insert 'GenSecObgObjectGroup' object using insertAll().";
      // Unlike insert, this keeps the caller's own id. Given the primary key on obg_id, the caller
      // must supply an id not already in the table.
      GenSecObgObjectGroup value = (GenSecObgObjectGroup)argVal;
      // preparing query parameters...
      int[] aiParams =  new int[]{
            value.getCompanyId(), value.getId()
            };
      String[] asParams =  new String[]{
            value.getName(), value.getDescription()
            };
      Object[] aoParams =  null;
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBG_OBJECT_GROUP_INSERTALL, aiParams, asParams, aoParams, error);
      if (0 == resUpd)
        throw new AustinException(error);
      return resUpd;
        }
        
        // -------------------------------------------------------------------------
        // the sequence logic
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    /**
     * m_currentValue is the last id handed out and m_lastAllocatedValue the end of the reserved
     * block. Both start at -1, so the first call finds them equal and fetches a batch.
     */
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;
    // use batching to go to the database
    public static synchronized int getSequence(AustinContext ctx)
    {
        // Equal values mean the batch is used up. Example with a batch size of 20: a fetch sets
        // the range 101 to 120 and returns 101, later calls return 102 up to 120, and the next
        // call fetches again. Synchronization keeps two threads from getting the same value.
        if (m_currentValue == m_lastAllocatedValue)
        {
            return getNextBatchFromDB(ctx);
        }
        else
        {
            m_currentValue += SEQUENCE_INCREMENT;
        }
        return m_currentValue;
    }
    private static int getNextBatchFromDB(AustinContext ctx)
    {
               String error = "Failed to get sequence for 'GenCtgItmItem'";
           try
               {
                       // The query has no parameters and must return exactly one int, which is
                       // taken as the last value already allocated.
                       IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OBG_OBJECT_GROUP_GETSEQUENCE, null, null);
                q.setErrMsg(error);
                       int[] res = (int[]) q.execute(Int1DProcessor.inst());
                if (res.length == 1)
                {
                               int previousLastAllocatedValue = res[0];
                               m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
                               
                               // Reserves batch-size values in all, counting the one returned now:
                               // last = current + (size - 1) * increment, e.g. 101 + 19 * 1 = 120.
                               m_lastAllocatedValue = m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT;
                               
                        return m_currentValue;
                }
            else
            {  
                throw new AustinException(error);
            }
               }
           catch(Exception ae)
           {
               // Every failure, including the single-result check above, is rethrown as an
               // AustinException with this message prefix and the cause attached.
               throw new AustinException("Error!!! Could not get the next sequence value. "+ae.getMessage(), ae);
           }
    }
    // end of the sequence logic
    // -------------------------------------------------------------------------

    public static GenSecObgObjectGroup[] getAll(AustinContext ctx, int companyId)
      throws AustinException
    {
      int[] aiParams =  new int[]{
            companyId
            };
      String[] asParams =  null;
      Object[] aoParams =  null;
      String error = "Failed to execute 'getAll' on 'GenSecObgObjectGroup'.";
      // Returns every object group of the given company, possibly as an empty array.
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OBG_OBJECT_GROUP_GETALL, aiParams, asParams, aoParams);
      q.setErrMsg(error);
      GenSecObgObjectGroup[] res = (GenSecObgObjectGroup[])q.execute(GenSecObgObjectGroupTable.inst());
      return res;
    }
    public static GenSecObgObjectGroup getById(AustinContext ctx, int id)
      throws AustinException
    {
      int[] aiParams =  new int[]{
            id
            };
      String[] asParams =  null;
      Object[] aoParams =  null;
      String error = "Failed to execute 'getById' on 'GenSecObgObjectGroup'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OBG_OBJECT_GROUP_GETBYID, aiParams, asParams, aoParams);
      q.setErrMsg(error);
      GenSecObgObjectGroup[] res = (GenSecObgObjectGroup[])q.execute(GenSecObgObjectGroupTable.inst());
      // More than one row is an error. No row gives null rather than an exception.
      if (res.length > 1)
        throw new AustinException("Too many values returned by GenSecObgObjectGroup.getById(...).");
      if (1 == res.length)
        return res[0];
      else
        return null;
    }
    public static GenSecObgObjectGroup getByName(AustinContext ctx, String name, int companyId)
      throws AustinException
    {
      int[] aiParams =  new int[]{
            companyId
            };
      // The name is matched within the given company, with the same zero, one or many handling as
      // getById.
      String[] asParams =  new String[]{
            name
            };
      Object[] aoParams =  null;
      String error = "Failed to execute 'getByName' on 'GenSecObgObjectGroup'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_OBG_OBJECT_GROUP_GETBYNAME, aiParams, asParams, aoParams);
      q.setErrMsg(error);
      GenSecObgObjectGroup[] res = (GenSecObgObjectGroup[])q.execute(GenSecObgObjectGroupTable.inst());
      if (res.length > 1)
        throw new AustinException("Too many values returned by GenSecObgObjectGroup.getByName(...).");
      if (1 == res.length)
        return res[0];
      else
        return null;
    }
    public static int updateObjectGroup(AustinContext ctx, GenSecObgObjectGroup value)
      throws AustinException
    {
      int[] aiParams =  new int[]{
            value.getCompanyId(), value.getId()
            };
      String[] asParams =  new String[]{
            value.getName(), value.getDescription()
            };
      Object[] aoParams =  null;
      String error = "Failed to execute 'updateObjectGroup' on 'GenSecObgObjectGroup'.";
      int resUpd = 0;
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBG_OBJECT_GROUP_UPDATEOBJECTGROUP, aiParams, asParams, aoParams, error);
      // Zero affected rows throws, so the update must match an existing row.
      if (0 == resUpd)
        throw new AustinException(error);
      return resUpd;
    }
    public static int delById(AustinContext ctx, int id)
      throws AustinException
    {
      int[] aiParams =  new int[]{
            id
            };
      String[] asParams =  null;
      Object[] aoParams =  null;
      String error = "Failed to execute 'delById' on 'GenSecObgObjectGroup'.";
      // Unlike the other writes, zero deleted rows is not an error; the count is returned as is.
      int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBG_OBJECT_GROUP_DELBYID, aiParams, asParams, aoParams, error);
      return resUpd;
    }
}
