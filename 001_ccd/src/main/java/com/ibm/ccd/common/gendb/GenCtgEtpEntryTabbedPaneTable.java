/*
 * Describes the tctg_etp_entry_tabbed_pane table and gives typed access to it. A static
 * initializer fills the column list, index definitions and DDL strings, which the IGenDBTable
 * getters return. Each query method binds int and String parameters to a statement named in
 * QueryXML and runs it through the shared singleton, whose process/processRecord turn every result
 * row into a GenCtgEtpEntryTabbedPane. insert takes its tab id from a sequence that is fetched
 * from the database in batches and cached in static fields shared by all callers.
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

public class GenCtgEtpEntryTabbedPaneTable implements IRsProcessor, IGenDBTable
{
   /**
    * The logger is shared by every instance.
    */
   private static Logger logger = Logger.getLogger(GenCtgEtpEntryTabbedPaneTable.class.getName());
   
   /**
    * Maps an upper-case index name to its ArrayList of upper-case column names. Callers get this
    * same map, so changing it changes the table metadata for everyone.
    */
   public static HashMap indexes = new HashMap();
   /**
    * Holds index names in the order the static block declares them, which the HashMaps do not
    * keep: ICTG_ETP_0, then _1, then _2.
    */
   public static ArrayList indexList = new ArrayList();
   /**
    * Holds one HashMap per column, keyed NAME, TYPE and LENGTH, in the same order as the CREATE
    * statement and as the column positions processRecord reads.
    */
   public static ArrayList tableColumns = new ArrayList();
   /**
    * Holds the table-level DROP_STMT, CREATE_STMT and SYNONYM_STMT strings.
    */
   public static HashMap tableInfo = new HashMap();
   /**
    * Maps an index name to a HashMap keyed TYPE, DROP_STMT and CREATE_STMT.
    */
   public static HashMap indexInfo = new HashMap();
   
   /**
    * Runs once at class load, after the static collections above exist, so every getter sees fully
    * built metadata.
    */
   static
   {
      HashMap info;
      info = new HashMap();
      info.put("NAME", "etp_company_id");
      info.put("TYPE", "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "etp_ctg_view_id");
      info.put("TYPE", "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "etp_ctg_sub_view_id");
      info.put("TYPE", "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "etp_tab_id");
      info.put("TYPE", "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "etp_tab_name");
      info.put("TYPE", "varchar2");
      info.put("LENGTH", "80");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "etp_tab_order");
      info.put("TYPE", "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "etp_container_type");
      info.put("TYPE", "varchar2");
      info.put("LENGTH", "128");
      tableColumns.add(info);
      info = new HashMap();
      info.put("NAME", "etp_container_id");
      info.put("TYPE", "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
      tableInfo.put("DROP_STMT", "\n drop table tctg_etp_entry_tabbed_pane cascade constraints;");
      // The {0} placeholder is left unformatted here; whoever runs this statement must substitute
      // the trailing clause.
      tableInfo.put("CREATE_STMT", "\n create table tctg_etp_entry_tabbed_pane\n ( \n     etp_company_id                number(9, 0),\n     etp_ctg_view_id               number(9, 0),\n     etp_ctg_sub_view_id           number(9, 0),\n     etp_tab_id                    number(9, 0),\n     etp_tab_name                  varchar2(80),\n     etp_tab_order                 number(9, 0),\n     etp_container_type            varchar2(128),\n     etp_container_id              number(9, 0)\n ) {0};\n \n ");
      tableInfo.put("SYNONYM_STMT", "\n drop synonym etp;\n create synonym etp for tctg_etp_entry_tabbed_pane;\n \n ");
      ArrayList indexColumns;
      HashMap indexStructure;
      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      
      indexColumns.add("ETP_CONTAINER_TYPE");
      indexColumns.add("ETP_CONTAINER_ID");
      
      // Each index name goes into three places: indexes, indexList and indexInfo. Adding an index
      // needs all three, or the getters will disagree.
      indexes.put("ICTG_ETP_0", indexColumns);
      indexList.add("ICTG_ETP_0");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index ictg_etp_0;");
      indexStructure.put("CREATE_STMT", "create index ictg_etp_0 on tctg_etp_entry_tabbed_pane (\n         etp_container_type,\n         etp_container_id\n )\n {0};");
      indexInfo.put("ICTG_ETP_0", indexStructure);
      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      
      indexColumns.add("ETP_TAB_ID");
      
      indexes.put("ICTG_ETP_1", indexColumns);
      indexList.add("ICTG_ETP_1");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index ictg_etp_1;");
      indexStructure.put("CREATE_STMT", "create index ictg_etp_1 on tctg_etp_entry_tabbed_pane (\n         etp_tab_id\n )\n {0};");
      indexInfo.put("ICTG_ETP_1", indexStructure);
      indexColumns = new ArrayList();
      indexStructure = new HashMap();
      
      indexColumns.add("ETP_CTG_VIEW_ID");
      indexColumns.add("ETP_CTG_SUB_VIEW_ID");
      indexColumns.add("ETP_TAB_ID");
      indexColumns.add("ETP_TAB_NAME");
      
      indexes.put("ICTG_ETP_2", indexColumns);
      indexList.add("ICTG_ETP_2");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index ictg_etp_2;");
      indexStructure.put("CREATE_STMT", "create index ictg_etp_2 on tctg_etp_entry_tabbed_pane (\n         etp_ctg_view_id,\n         etp_ctg_sub_view_id,\n         etp_tab_id,\n         etp_tab_name\n )\n {0};");
      indexInfo.put("ICTG_ETP_2", indexStructure);
   
   }

   public String getTableName()
   {
       return "tctg_etp_entry_tabbed_pane";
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
    * Returns the TYPE stored for the index, or null when the name is not in indexInfo. Lookup is
    * case-sensitive, so only the upper-case names match.
    */
   public String getIndexType(String indexName)
   {
       String retVal = null;
       HashMap indexStructure = (HashMap)indexInfo.get(indexName);
       if (null != indexStructure)
       {
           retVal = (String)indexStructure.get("TYPE");
       }
       return retVal;
   }

   /**
    * Builds on getIndexType and returns true only for UNIQUE_INDEX or UNIQUE_KEY. All three
    * indexes here are NON_UNIQUE_INDEX, so each yields false, as does an unknown name.
    */
   public boolean isIndexUnique(String indexName)
   {
       boolean retVal = false;
       String type = getIndexType(indexName);
       if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type))
       {
           retVal = true;
       }
       return retVal;
   }

   /**
    * Returns the shared column list itself, or null for an unknown index name.
    */
   public ArrayList getIndexColumns(String indexName)
   {
       return (ArrayList)getIndexes().get(indexName);
   }

   public String getDropSql()
   {
       String retVal = null;
       if (null != tableInfo)
       {
           retVal = (String)tableInfo.get("DROP_STMT");
       }
       return retVal;
   }

   public String getCreateSql()
   {
       String retVal = null;
       if (null != tableInfo)
       {
           retVal = (String)tableInfo.get("CREATE_STMT");
       }
       return retVal;
   }

   public String getSynonymSql()
   {
       String retVal = null;
       if (null != tableInfo)
       {
           retVal = (String)tableInfo.get("SYNONYM_STMT");
       }
       return retVal;
   }

   /**
    * Returns null when the index name is unknown. The same holds for getIndexCreateSql.
    */
   public String getIndexDropSql(String indexName)
   {
       String retVal = null;
       HashMap indexStructure = (HashMap)indexInfo.get(indexName);
       if (null != indexStructure)
       {
           retVal = (String)indexStructure.get("DROP_STMT");
       }
       return retVal;
   }

   public String getIndexCreateSql(String indexName)
   {
       String retVal = null;
       HashMap indexStructure = (HashMap)indexInfo.get(indexName);
       if (null != indexStructure)
       {
           retVal = (String)indexStructure.get("CREATE_STMT");
       }
       return retVal;
   }

   /**
    * This is the single processor that inst() hands to every query method below. It holds no
    * per-call state.
    */
   static private GenCtgEtpEntryTabbedPaneTable _inst = new GenCtgEtpEntryTabbedPaneTable();

   static public IRsProcessor inst()
   {
      return (_inst);
   }

   /**
    * toArray takes its element type from this array, so the result array has the runtime type of
    * GenCtgEtpEntryTabbedPane.EMPTY_ARRAY, and the callers cast it to GenCtgEtpEntryTabbedPane[].
    */
   private Object[] _arrayTypeObj =  GenCtgEtpEntryTabbedPane.EMPTY_ARRAY;
    
   /**
    * Reads the whole result set, builds one object per row, drops any null, and returns them in
    * row order. With no rows it returns an empty array, not null.
    */
   public Object process(AustinContext ctx, java.sql.ResultSet rs) throws AustinException, java.sql.SQLException
   {
      ArrayList results = new java.util.ArrayList();
      int i = 0;
      // The begin and end calls bracket the read loop in the context's performance log. If rs.next
      // or processRecord throws, endIteration is skipped.
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      while ( rs.next() )
      {
         i++;
         Object o = processRecord(ctx, rs);
         if( o != null )
         {
            results.add( o );
         }
      }
      Object res[] = results.toArray(_arrayTypeObj);
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
      return(res);
   }

  /**
   * Reads columns by position 1 to 8, so the query's select list must follow the order of
   * tableColumns.
   */
  public static GenCtgEtpEntryTabbedPane processRecord(AustinContext ctx, java.sql.ResultSet rs) throws AustinException, java.sql.SQLException
  {
      GenCtgEtpEntryTabbedPane rowValue = null;
      int intVal;
      String strVal;
      // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, right after
      // that column's read. A stored 0 stays 0, while NULL becomes -1; for example, a NULL
      // etp_tab_order gives TAB_ORDER_DEFAULT_VALUE. A NULL string column becomes "".
      rowValue = new GenCtgEtpEntryTabbedPane(
        ((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal),
        ((intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? CTG_VIEW_ID_DEFAULT_VALUE : intVal) : intVal),
        ((intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? CTG_SUB_VIEW_ID_DEFAULT_VALUE : intVal) : intVal),
        ((intVal = rs.getInt(4)) == 0 ? (rs.wasNull() ? TAB_ID_DEFAULT_VALUE : intVal) : intVal),
        ((strVal = rs.getString(5)) == null ? TAB_NAME_DEFAULT_VALUE : strVal),
        ((intVal = rs.getInt(6)) == 0 ? (rs.wasNull() ? TAB_ORDER_DEFAULT_VALUE : intVal) : intVal),
        ((strVal = rs.getString(7)) == null ? CONTAINER_TYPE_DEFAULT_VALUE : strVal),
        ((intVal = rs.getInt(8)) == 0 ? (rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : intVal) : intVal)
      );
      return(rowValue);
  }
  
  // Default values used when a column is NULL in the result set.
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  /**
   * These are public and not final, so reassigning one changes what every later row read produces.
   */
  public static int CTG_VIEW_ID_DEFAULT_VALUE = -1;
  public static int CTG_SUB_VIEW_ID_DEFAULT_VALUE = -1;
  public static int TAB_ID_DEFAULT_VALUE = -1;
  public static String TAB_NAME_DEFAULT_VALUE = "";
  public static int TAB_ORDER_DEFAULT_VALUE = -1;
  public static String CONTAINER_TYPE_DEFAULT_VALUE = "";
  public static int CONTAINER_ID_DEFAULT_VALUE = -1;

  /**
   * Runs caller-supplied SQL unchanged through the singleton, so its select list must match
   * processRecord's column positions.
   */
  public static GenCtgEtpEntryTabbedPane[] execDynQuery(AustinContext ctx, String query) throws AustinException
  {
    return (GenCtgEtpEntryTabbedPane[])ctx.getDBContext().newQuery(query).execute(inst());
  }

  /**
   * The tab id in argVal is not used; a fresh value from getSequence goes in its place. That id is
   * not written back to argVal, and the return value is the row count.
   */
  public static int insert(AustinContext ctx, GenCtgEtpEntryTabbedPane argVal) throws AustinException
  {
    GenCtgEtpEntryTabbedPane value = (GenCtgEtpEntryTabbedPane)argVal;
    String error = "Failed to insert 'GenCtgEtpEntryTabbedPane' object.";
    // Ints and strings go in separate arrays. Their order must match the placeholders of the
    // INSERT statement named in QueryXML.
    int aiParams[] = 
    {
      value.getCompanyId(), value.getCtgViewId(), value.getCtgSubViewId(), getSequence(ctx), value.getTabOrder(), value.getContainerId()
    };
    String asParams[] =
    {
      value.getTabName(), value.getContainerType()
    };
    Object aoParams[] = null;
    int resUpd = 0;
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_INSERT, aiParams, asParams, aoParams, error);
    // Zero affected rows counts as a failure and raises an AustinException carrying the same
    // message.
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }
    return(resUpd);
  }

        
  /**
   * Unlike insert, this keeps the caller's tab id, so the caller is responsible for choosing a
   * value that fits the sequence.
   */
  public static int insertAll(AustinContext ctx, GenCtgEtpEntryTabbedPane argVal) throws AustinException
  {
    String error = "Failed to insert 'GenCtgEtpEntryTabbedPane' object using insertAll().";
    int resUpd = 0;
    GenCtgEtpEntryTabbedPane value = (GenCtgEtpEntryTabbedPane)argVal;
    int aiParams[] =
    {
      value.getCompanyId(), value.getCtgViewId(), value.getCtgSubViewId(), value.getTabId(), value.getTabOrder(), value.getContainerId()
    };
    String asParams[] =
    {
      value.getTabName(), value.getContainerType()
    };
    Object aoParams[] = null;
    // Zero affected rows raises an AustinException here as well.
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_INSERTALL, aiParams, asParams, aoParams, error);
    if (resUpd == 0)
    {
      throw new AustinException(error);
    }
    return(resUpd);
  }

  /**
   * m_currentValue is the last id handed out and m_lastAllocatedValue is the end of the cached
   * batch. Both start at -1, so they are equal and the first getSequence call goes to the
   * database.
   */
  static final int UNSET_OWN_CURRENT_VALUE = -1;
  private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
  static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
  static final int SEQUENCE_INCREMENT = 1;
  // Get next sequence values for identity column
  public synchronized static int getSequence(AustinContext ctx)
  {
    // If out of sequence get a new batch of sequence
    if(m_currentValue == m_lastAllocatedValue)
    {
      // When the batch is used up, the first value of a new batch is returned directly, and
      // m_currentValue is set inside getNextBatchFromDB.
      return getNextBatchFromDB(ctx);
    }
    
    // Ids are handed out one at a time under the class lock, so concurrent inserts in this JVM get
    // distinct values from the cached batch.
    m_currentValue++;
    return m_currentValue;
  }

  // Get the next batch of sequence values from the database
  private static int getNextBatchFromDB(AustinContext ctx)
  {
    // Every failure in this method, including this message's own exception, is rethrown wrapped in
    // a new AustinException.
    String error = "Failed to get sequence for \'GenCtgItmItem\'";
    int previousLastAllocatedValue = 0;
    
    try
    {
      // The GETSEQUENCE query takes no parameters and must return exactly one int, which is the
      // last value already allocated.
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_GETSEQUENCE, null, null);
      q.setErrMsg(error);
      int res [] = (int[])q.execute(Int1DProcessor.inst());
      
      // Any result count other than one is treated as an error.
      if (res.length != 1)
      {
         throw new AustinException(error);
      }
      
      // get previous last id in seq
      // store it with the norm inc .. get next increment
      previousLastAllocatedValue = res[0];
      // Suppose the database returns 100. Then the first id handed out is 101.
      m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;

      // calculate the number of allocated values and store
        int value = (int)UpdateSequenceBatchSize.getSequenceBatchSize();
      // The batch covers batch-size values starting at m_currentValue. With a size of 20 after
      // 100, the end is 101 + 19 = 120, so getSequence returns 101 through 120 and fetches again
      // once m_currentValue reaches 120.
      m_lastAllocatedValue = m_currentValue + ((value - 1) * SEQUENCE_INCREMENT);
      
      return m_currentValue;
    }
    catch(Exception ae)
    {
      // The original exception is kept as the cause, and its message is appended.
      throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
    }
  }
  
  // Query for method getByViewIdContainerTypeId
  public static GenCtgEtpEntryTabbedPane[] getByViewIdContainerTypeId(AustinContext ctx, int companyId, int ctgViewId, int ctgSubViewId, String containerType, int containerId) throws AustinException
  {
    // The four ints and one string are bound separately; their order must match the statement
    // named in QueryXML.
    int aiParams[] = 
    {
      companyId, ctgViewId, ctgSubViewId, containerId
    };
    String asParams[] = 
    {
      containerType
    };
    Object aoParams[] = null;
    String error = "Failed to execute 'getByViewIdContainerTypeId' on 'GenCtgEtpEntryTabbedPane'.";
    // Returns every matching row, and an empty array when nothing matches.
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_GETBYVIEWIDCONTAINERTYPEID, aiParams, asParams, aoParams);
    q.setErrMsg(error);
    GenCtgEtpEntryTabbedPane res[] = (GenCtgEtpEntryTabbedPane[])q.execute(inst());
    return(res);
  }
  
  // Query for method getByViewTabContainerType
  public static GenCtgEtpEntryTabbedPane getByViewTabContainerType(AustinContext ctx, int companyId, int ctgViewId, int ctgSubViewId, String tabName, int tabOrder, String containerType, int containerId) throws AustinException
  {
    // tabOrder travels with the ints and tabName with the strings, so the tab is identified by
    // both its name and its order.
    int aiParams[] = 
    {
      companyId, ctgViewId, ctgSubViewId, tabOrder, containerId
    };
    String asParams[] = 
    {
      tabName, containerType
    };
    Object aoParams[] = null;
    String error = "Failed to execute 'getByViewTabContainerType' on 'GenCtgEtpEntryTabbedPane'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_GETBYVIEWTABCONTAINERTYPE, aiParams, asParams, aoParams);
    q.setErrMsg(error);
    GenCtgEtpEntryTabbedPane res[] = (GenCtgEtpEntryTabbedPane[])q.execute(inst());
    // More than one match raises an exception, one match returns it, and none returns null.
    if(res.length > 1)
    {
      throw new AustinException("Too many values returned by GenCtgEtpEntryTabbedPane.getByViewTabContainerType(...).");
    }
    if(res.length == 1)
    {
      return(res[0]);
    }
    else
    {
      return(null);
    }
  }
  
  // Query for method delByViewIdContainerTypeId
  public static int delByViewIdContainerTypeId(AustinContext ctx, int companyId, int ctgViewId, int ctgSubViewId, String containerType, int containerId) throws AustinException
  {
    // Returns the number of deleted rows. Zero is a normal result here, unlike in the insert
    // methods.
    int aiParams[] = 
    {
      companyId, ctgViewId, ctgSubViewId, containerId
    };
    String asParams[] = 
    {
      containerType
    };
    Object aoParams[] = null;
    String error = "Failed to execute 'delByViewIdContainerTypeId' on 'GenCtgEtpEntryTabbedPane'.";
    // The companyId, ctgViewId, ctgSubViewId, containerType and containerId used for the match are
    // the same values getByViewIdContainerTypeId selects by.
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_DELBYVIEWIDCONTAINERTYPEID, aiParams, asParams, aoParams, error);
    return(resUpd);
  }
  
  // Query for method getByViewId
  public static GenCtgEtpEntryTabbedPane[] getByViewId(AustinContext ctx, int companyId, int ctgViewId) throws AustinException
  {
    // Selects on company and view id only, so rows for every sub-view and container of that view
    // come back.
    int aiParams[] = 
    {
      companyId, ctgViewId
    };
    String asParams[] = null;
    Object aoParams[] = null;
    String error = "Failed to execute 'getByViewId' on 'GenCtgEtpEntryTabbedPane'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_GETBYVIEWID, aiParams, asParams, aoParams);
    q.setErrMsg(error);
    GenCtgEtpEntryTabbedPane res[] = (GenCtgEtpEntryTabbedPane[])q.execute(inst());
    return(res);
  }
  
  // Query for method delByViewId
  public static int delByViewId(AustinContext ctx, int companyId, int ctgViewId) throws AustinException
  {
    // Removes every row of the view for that company across all sub-views, and returns the count.
    int aiParams[] = 
    {
      companyId, ctgViewId
    };
    String asParams[] = null;
    Object aoParams[] = null;
    String error = "Failed to execute 'delByViewId' on 'GenCtgEtpEntryTabbedPane'.";
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_DELBYVIEWID, aiParams, asParams, aoParams, error);
    return(resUpd);
  }
  
  // Query for method getById
  public static GenCtgEtpEntryTabbedPane getById(AustinContext ctx, int companyId, int tabId) throws AustinException
  {
    // The key is company plus tab id, the value insert draws from the sequence.
    int aiParams[] = 
    {
      companyId, tabId
    };
    String asParams[] = null;
    Object aoParams[] = null;
    String error = "Failed to execute 'getById' on 'GenCtgEtpEntryTabbedPane'.";
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_GETBYID, aiParams, asParams, aoParams);
    q.setErrMsg(error);
    GenCtgEtpEntryTabbedPane res[] = (GenCtgEtpEntryTabbedPane[])q.execute(inst());
    // More than one row for the same company and tab id raises an exception; none returns null.
    if(res.length > 1)
    {
      throw new AustinException("Too many values returned by GenCtgEtpEntryTabbedPane.getById(...).");
    }
    if(res.length == 1)
    {
      return(res[0]);
    }
    else
    {
      return(null);
    }
  }
  
  // Query for method delById
  public static int delById(AustinContext ctx, int companyId, int tabId) throws AustinException
  {
    // Returns the number of deleted rows, and 0 when no row matches.
    int aiParams[] = 
    {
      companyId, tabId
    };
    String asParams[] = null;
    Object aoParams[] = null;
    String error = "Failed to execute 'delById' on 'GenCtgEtpEntryTabbedPane'.";
    // executeUpdate receives the error message to use if the statement itself fails.
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_ETP_ENTRY_TABBED_PANE_DELBYID, aiParams, asParams, aoParams, error);
    return(resUpd);
  }
}
