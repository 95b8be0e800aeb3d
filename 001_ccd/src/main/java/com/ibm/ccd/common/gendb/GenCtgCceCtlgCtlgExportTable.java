/*
 * Describes one database table and gives the data access for it, in two roles. Static collections,
 * filled once when the class loads, hold the column list, the table DDL (using varchar2 and number
 * types), the synonym script and five non-unique indexes, and the IGenDBTable getters read from
 * them. As an IRsProcessor, the single shared instance turns each result-set row into a
 * GenCtgCceCtlgCtlgExport and puts default values in place of SQL NULLs. Static methods run named
 * QueryXML statements through ctx.getDBContext(), passing int and String parameter arrays. Insert
 * takes new ids from a sequence cache held in static fields behind the class lock.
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

public class GenCtgCceCtlgCtlgExportTable implements IRsProcessor, IGenDBTable {

  /**
   * The ternary fills genCtgCceCtlgCtlgExportTableClass on first use. That field is declared with
   * no initializer, so the value set here survives class initialization; adding an initializer at
   * its declaration would reset it to that value once this line has run.
   */
  private static Logger logger = Logger.getLogger((GenCtgCceCtlgCtlgExportTable.genCtgCceCtlgCtlgExportTableClass == null ? (GenCtgCceCtlgCtlgExportTable.genCtgCceCtlgCtlgExportTableClass=classForName("com.ibm.ccd.common.gendb.GenCtgCceCtlgCtlgExportTable")) : GenCtgCceCtlgCtlgExportTable.genCtgCceCtlgCtlgExportTableClass).getName());
  
  /**
   * Maps each index name to its ordered list of column names. The names are upper case, and their
   * order matches the column order in that index's CREATE_STMT.
   */
  public static HashMap indexes = new HashMap();
  /**
   * Index names in the order they were registered, which is the order the static block defines
   * them, ICTG_CCE_0 through ICTG_CCE_4.
   */
  public static ArrayList indexList = new ArrayList();
  /**
   * One map per column, each with NAME, TYPE and LENGTH strings. The list order is the same as the
   * column positions 1 to 15 that processRecord reads.
   */
  public static ArrayList tableColumns = new ArrayList();
  /**
   * Holds the table-level DROP_STMT, CREATE_STMT and SYNONYM_STMT scripts.
   */
  public static HashMap tableInfo = new HashMap();
  /**
   * Per-index map holding TYPE, DROP_STMT and CREATE_STMT, keyed by the same upper-case names as
   * indexes.
   */
  public static HashMap indexInfo = new HashMap();
  
  static
  {
    HashMap columnMap = null;
    columnMap = new  HashMap();
    columnMap.put("NAME", "cce_company_id");
    columnMap.put("TYPE", "number");
    columnMap.put("LENGTH", "9");
    tableColumns.add(columnMap);
    
    columnMap = new  HashMap();
    columnMap.put("NAME", "cce_id");
    columnMap.put("TYPE", "number");
    columnMap.put("LENGTH", "9");
    tableColumns.add(columnMap);
    
    columnMap = new  HashMap();
    columnMap.put("NAME", "cce_name");
    columnMap.put("TYPE", "varchar2");
    columnMap.put("LENGTH", "100");
    tableColumns.add(columnMap);
    
    columnMap = new  HashMap();
    columnMap.put("NAME", "cce_type");
    columnMap.put("TYPE", "varchar2");
    columnMap.put("LENGTH", "100");
    tableColumns.add(columnMap);
    
    columnMap = new  HashMap();
    columnMap.put("NAME", "cce_src_catalog_id");
    columnMap.put("TYPE", "number");
    columnMap.put("LENGTH", "9");
    tableColumns.add(columnMap);
    
    columnMap = new  HashMap();
    columnMap.put("NAME", "cce_src_selection_id");
    columnMap.put("TYPE", "number");
    columnMap.put("LENGTH", "9");
    tableColumns.add(columnMap);
    
    columnMap = new  HashMap();
    columnMap.put("NAME", "cce_src_version_id");
    columnMap.put("TYPE", "number");
    columnMap.put("LENGTH", "9");
    tableColumns.add(columnMap);
    
    columnMap = new  HashMap();
    columnMap.put("NAME", "cce_src_version_id2");
    columnMap.put("TYPE", "number");
    columnMap.put("LENGTH", "9");
    tableColumns.add(columnMap);
    
    columnMap = new  HashMap();
    columnMap.put("NAME", "cce_dest_catalog_id");
    columnMap.put("TYPE", "number");
    columnMap.put("LENGTH", "9");
    tableColumns.add(columnMap);
    
    columnMap = new  HashMap();
    columnMap.put("NAME", "cce_spec_map_id");
    columnMap.put("TYPE", "number");
    columnMap.put("LENGTH", "9");
    tableColumns.add(columnMap);
    
    columnMap = new  HashMap();
    columnMap.put("NAME", "cce_diff_types");
    columnMap.put("TYPE", "varchar2");
    columnMap.put("LENGTH", "100");
    tableColumns.add(columnMap);
    
    columnMap = new  HashMap();
    columnMap.put("NAME", "cce_job_id");
    columnMap.put("TYPE", "number");
    columnMap.put("LENGTH", "9");
    tableColumns.add(columnMap);
    
    columnMap = new  HashMap();
    columnMap.put("NAME", "cce_request_id");
    columnMap.put("TYPE", "number");
    columnMap.put("LENGTH", "9");
    tableColumns.add(columnMap);
    
    columnMap = new  HashMap();
    columnMap.put("NAME", "cce_script_path");
    columnMap.put("TYPE", "varchar2");
    columnMap.put("LENGTH", "256");
    tableColumns.add(columnMap);
    
    columnMap = new  HashMap();
    columnMap.put("NAME", "cce_params_doc_path");
    columnMap.put("TYPE", "varchar2");
    columnMap.put("LENGTH", "3000");
    tableColumns.add(columnMap);
  
    // Each script keeps its leading newline and its trailing semicolon, and the getters return the
    // text exactly as stored.
    tableInfo.put("DROP_STMT", "\n drop table tctg_cce_ctlg_ctlg_export cascade constraints;");
    // The {0} after the closing parenthesis is left in the text for the caller to fill.
    // getCreateSql returns the string unformatted.
    tableInfo.put("CREATE_STMT", "\n create table tctg_cce_ctlg_ctlg_export\n ( \n     cce_company_id                number(9),\n     cce_id                        number(9),\n     cce_name                      varchar2(100),\n     cce_type                      varchar2(100),\n     cce_src_catalog_id            number(9),\n     cce_src_selection_id          number(9),\n     cce_src_version_id            number(9),\n     cce_src_version_id2           number(9),\n     cce_dest_catalog_id           number(9),\n     cce_spec_map_id               number(9),\n     cce_diff_types                varchar2(100),\n     cce_job_id                    number(9),\n     cce_request_id                number(9),\n     cce_script_path               varchar2(256),\n     cce_params_doc_path           varchar2(3000)\n ) {0};\n \n ");
    // This one string holds two statements: it drops the synonym cce and then creates it again for
    // this table.
    tableInfo.put("SYNONYM_STMT", "\n drop synonym cce;\n create synonym cce for tctg_cce_ctlg_ctlg_export;\n \n ");

    ArrayList index = null;
    HashMap structure = null;
    index = new  ArrayList();
    structure = new HashMap();
    // Every index block follows the same steps. It adds the ordered columns, records the list
    // under the name, appends the name to indexList and stores TYPE and the SQL in indexInfo. All
    // four steps must use the same name, or the by-name getters will disagree.
    index.add("CCE_COMPANY_ID");
    indexes.put("ICTG_CCE_0", index);
    indexList.add("ICTG_CCE_0");
    structure.put("TYPE", "NON_UNIQUE_INDEX");
    structure.put("DROP_STMT", "drop index ictg_cce_0;");
    structure.put("CREATE_STMT", "create index ictg_cce_0 on tctg_cce_ctlg_ctlg_export (\n         cce_company_id\n )\n {0};");
    indexInfo.put("ICTG_CCE_0", structure);

    index = new  ArrayList();
    structure = new HashMap();
    index.add("CCE_ID");
    index.add("CCE_COMPANY_ID");
    indexes.put("ICTG_CCE_1", index);
    indexList.add("ICTG_CCE_1");
    structure.put("TYPE", "NON_UNIQUE_INDEX");
    structure.put("DROP_STMT", "drop index ictg_cce_1;");
    structure.put("CREATE_STMT", "create index ictg_cce_1 on tctg_cce_ctlg_ctlg_export (\n         cce_id,\n         cce_company_id\n )\n {0};");
    indexInfo.put("ICTG_CCE_1", structure);

    index = new  ArrayList();
    structure = new HashMap();
    index.add("CCE_NAME");
    index.add("CCE_COMPANY_ID");
    indexes.put("ICTG_CCE_2", index);
    indexList.add("ICTG_CCE_2");
    structure.put("TYPE", "NON_UNIQUE_INDEX");
    structure.put("DROP_STMT", "drop index ictg_cce_2;");
    structure.put("CREATE_STMT", "create index ictg_cce_2 on tctg_cce_ctlg_ctlg_export (\n         cce_name,\n         cce_company_id\n )\n {0};");
    indexInfo.put("ICTG_CCE_2", structure);

    index = new  ArrayList();
    structure = new HashMap();
    index.add("CCE_DEST_CATALOG_ID");
    index.add("CCE_COMPANY_ID");
    indexes.put("ICTG_CCE_3", index);
    indexList.add("ICTG_CCE_3");
    structure.put("TYPE", "NON_UNIQUE_INDEX");
    structure.put("DROP_STMT", "drop index ictg_cce_3;");
    structure.put("CREATE_STMT", "create index ictg_cce_3 on tctg_cce_ctlg_ctlg_export (\n         cce_dest_catalog_id,\n         cce_company_id\n )\n {0};");
    indexInfo.put("ICTG_CCE_3", structure);

    index = new  ArrayList();
    structure = new HashMap();
    index.add("CCE_SRC_CATALOG_ID");
    index.add("CCE_COMPANY_ID");
    indexes.put("ICTG_CCE_4", index);
    indexList.add("ICTG_CCE_4");
    structure.put("TYPE", "NON_UNIQUE_INDEX");
    structure.put("DROP_STMT", "drop index ictg_cce_4;");
    structure.put("CREATE_STMT", "create index ictg_cce_4 on tctg_cce_ctlg_ctlg_export (\n         cce_src_catalog_id,\n         cce_company_id\n )\n {0};");
    indexInfo.put("ICTG_CCE_4", structure);
  }
  
  /**
   * Returns the same table name that appears in the DDL and index scripts.
   */
  public String getTableName()
  {
    return "tctg_cce_ctlg_ctlg_export";
  }
  
  /**
   * Returns the shared static list itself. Any change a caller makes is seen by every other user
   * of this class.
   */
  public ArrayList getColumns()
  {
    return this.tableColumns;
  }
  
  /**
   * Returns the shared static map itself, not a copy.
   */
  public HashMap getIndexes()
  {
    return this.indexes;
  }
  
  /**
   * Returns the shared static list, whose order is the order the indexes were defined.
   */
  public ArrayList getIndexList()
  {
    return this.indexList;
  }
  
  /**
   * Returns null when indexName is not a key in indexInfo. Keys are upper case, such as
   * "ICTG_CCE_0".
   */
  public String getIndexType(String indexName)
  {
    String type = null;
    HashMap indexStructure = (HashMap) this.indexInfo.get(indexName);
    if(null != indexStructure)
    {
      type = (String) indexStructure.get("TYPE");
    }
    return type;
  }

  /**
   * True only for the types UNIQUE_INDEX or UNIQUE_KEY. Each index defined here is
   * NON_UNIQUE_INDEX, so this returns false for all of them, and also for unknown names, whose
   * type is null.
   */
  public boolean isIndexUnique(String indexName)
  {
    boolean isUnique = false;
    String type = this.getIndexType(indexName);
    if("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type))
    {
      isUnique = true;
    }
    return isUnique;
  }

  /**
   * Returns null for an unknown index name.
   */
  public ArrayList getIndexColumns(String indexName)
  {
    return (ArrayList) this.getIndexes().get(indexName);
  }

  /**
   * Returns null if tableInfo is null or has no DROP_STMT entry.
   */
  public String getDropSql()
  {
    String dropSql = null;
    if(null != this.tableInfo)
    {
      dropSql = (String) this.tableInfo.get("DROP_STMT");
    }
    return dropSql;
  }

  /**
   * Returns the CREATE_STMT text with its {0} placeholder still in it, or null if the map or the
   * entry is missing.
   */
  public String getCreateSql()
  {
    String createSql = null;
    if(null != this.tableInfo)
    {
      createSql = (String) this.tableInfo.get("CREATE_STMT");
    }
    return createSql;
  }

  /**
   * Returns null if tableInfo is null or has no SYNONYM_STMT entry.
   */
  public String getSynonymSql()
  {
    String synonymSql = null;
    if(null != this.tableInfo)
    {
      synonymSql = (String) this.tableInfo.get("SYNONYM_STMT");
    }
    return synonymSql;
  }

  /**
   * Returns null when the name has no entry in indexInfo.
   */
  public String getIndexDropSql(String indexName)
  {
    String dropSql = null;
    HashMap indexStructure = (HashMap) this.indexInfo.get(indexName);
    if(null != indexStructure)
    {
      dropSql = (String) indexStructure.get("DROP_STMT");
    }
    return dropSql;
  }

  /**
   * The returned text still contains the {0} placeholder. Returns null for an unknown index name.
   */
  public String getIndexCreateSql(String indexName)
  {
    String createSql = null;
    HashMap indexStructure = (HashMap) this.indexInfo.get(indexName);
    if(null != indexStructure)
    {
      createSql = (String) indexStructure.get("CREATE_STMT");
    }
    return createSql;
  }

  /**
   * The single processor instance returned by inst(). process keeps its row list in a local
   * variable, so one instance can serve many queries.
   */
  private static GenCtgCceCtlgCtlgExportTable _inst = new GenCtgCceCtlgCtlgExportTable();

  /**
   * Passed to toArray in process. Its runtime component type decides the type of the returned
   * array, which the query methods cast to GenCtgCceCtlgCtlgExport[].
   */
  private Object [] _arrayTypeObj = GenCtgCceCtlgCtlgExport.EMPTY_ARRAY;

  /**
   * Every query method in this class passes this instance to execute as the row mapper.
   */
  public static IRsProcessor inst()
  {
    return _inst;
  }

  /**
   * Reads rows until rs.next() returns false and maps each one through processRecord. Null results
   * are skipped, and the rest are returned as one array. An empty result set gives an empty array
   * of the same type. The perf log iteration is opened before the loop and closed after the array
   * is built.
   */
  public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
  {
    ArrayList results = new ArrayList();
    int i = 0;
    Object o = null;
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
    while(rs.next())
    {
     i++;
     o = this.processRecord(ctx, rs);
     if(o != null)
     {
      results.add(o);
  
     }
    }
    Object res = results.toArray(this._arrayTypeObj);
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
    return res;
  }

  /**
   * Reads columns by position 1 to 15, in tableColumns order, so the SELECT behind rs must return
   * the columns in that order. getInt gives 0 for SQL NULL, so rs.wasNull() must be checked right
   * after each getInt to tell NULL from a stored 0. For example, a NULL in column 5 gives 0 and
   * wasNull is true, so the field becomes SRC_CATALOG_ID_DEFAULT_VALUE (-1), while a stored 0
   * stays 0. A NULL string becomes "".
   */
  public static GenCtgCceCtlgCtlgExport processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
  {
    int intVal = 0;
    String strVal = null;
    GenCtgCceCtlgCtlgExport rowValue = new GenCtgCceCtlgCtlgExport (
      (((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal ),
      (((intVal = rs.getInt(2)) == 0) ? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal) : intVal ),
      (((strVal = rs.getString(3)) == null) ? NAME_DEFAULT_VALUE : strVal ),
      (((strVal = rs.getString(4)) == null) ? TYPE_DEFAULT_VALUE : strVal ),
      (((intVal = rs.getInt(5)) == 0) ? (rs.wasNull() ? SRC_CATALOG_ID_DEFAULT_VALUE : intVal) : intVal ),
      (((intVal = rs.getInt(6)) == 0) ? (rs.wasNull() ? SRC_SELECTION_ID_DEFAULT_VALUE : intVal) : intVal ),
      (((intVal = rs.getInt(7)) == 0) ? (rs.wasNull() ? SRC_VERSION_ID_DEFAULT_VALUE : intVal) : intVal ),
      (((intVal = rs.getInt(8)) == 0) ? (rs.wasNull() ? SRC_VERSION_ID2_DEFAULT_VALUE : intVal) : intVal ),
      (((intVal = rs.getInt(9)) == 0) ? (rs.wasNull() ? DEST_CATALOG_ID_DEFAULT_VALUE : intVal) : intVal ),
      (((intVal = rs.getInt(10)) == 0) ? (rs.wasNull() ? SPEC_MAP_ID_DEFAULT_VALUE : intVal) : intVal ),
      (((strVal = rs.getString(11)) == null) ? DIFF_TYPES_DEFAULT_VALUE : strVal ),
      (((intVal = rs.getInt(12)) == 0) ? (rs.wasNull() ? JOB_ID_DEFAULT_VALUE : intVal) : intVal ),
      (((intVal = rs.getInt(13)) == 0) ? (rs.wasNull() ? REQUEST_ID_DEFAULT_VALUE : intVal) : intVal ),
      (((strVal = rs.getString(14)) == null) ? SCRIPT_PATH_DEFAULT_VALUE : strVal ),
      (((strVal = rs.getString(15)) == null) ? PARAMS_DOC_PATH_DEFAULT_VALUE : strVal ));
    return rowValue;
  }






  /**
   * Runs the given SQL text as it is and maps the rows with the shared processor. The SELECT must
   * return the 15 columns in the order processRecord expects.
   */
  public static GenCtgCceCtlgCtlgExport [] execDynQuery(AustinContext ctx, String query) throws AustinException {
    return (GenCtgCceCtlgCtlgExport [])ctx.getDBContext().newQuery(query).execute(GenCtgCceCtlgCtlgExportTable.inst());
  }



  /**
   * The id is always a new value from getSequence; value.getId() is ignored and the value object
   * is not changed. The ints and Strings go in separate arrays, and each array's order must match
   * the INSERT query's parameters. Throws AustinException when no row is affected, otherwise
   * returns the row count.
   */
  public static int insert(AustinContext ctx, GenCtgCceCtlgCtlgExport argVal) throws AustinException {
    String error = "Failed to insert 'GenCtgCceCtlgCtlgExport' object.";
    GenCtgCceCtlgCtlgExport value = (GenCtgCceCtlgCtlgExport )argVal;
    // getSequence is called while this array is built, before the update runs, so a failed insert
    // still uses up that sequence number.
    int [] aiParams = {
      value.getCompanyId(), 
      GenCtgCceCtlgCtlgExportTable.getSequence(ctx), 
      value.getSrcCatalogId(), 
      value.getSrcSelectionId(), 
      value.getSrcVersionId(), 
      value.getSrcVersionId2(), 
      value.getDestCatalogId(), 
      value.getSpecMapId(), 
      value.getJobId(), 
      value.getRequestId()      
    };
    String [] asParams = {
      value.getName(), 
      value.getType(), 
      value.getDiffTypes(), 
      value.getScriptPath(), 
      value.getParamsDocPath()      
    };
    Object [] aoParams = null;
    int resUpd = 0;


    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_INSERT,
        aiParams,asParams,aoParams,error);
    if(resUpd == 0)
    {
      throw new AustinException(error);
    }
    return resUpd;
  }

  /**
   * Same as insert, except the caller's value.getId() is stored as the id and the sequence is not
   * touched.
   */
  public static int insertAll(AustinContext ctx, GenCtgCceCtlgCtlgExport argVal) throws AustinException {
    String error = "Failed to insert 'GenCtgCceCtlgCtlgExport' object using insertAll().";
    GenCtgCceCtlgCtlgExport value = (GenCtgCceCtlgCtlgExport )argVal;
    int [] aiParams = {
      value.getCompanyId(), 
      value.getId(), 
      value.getSrcCatalogId(), 
      value.getSrcSelectionId(), 
      value.getSrcVersionId(), 
      value.getSrcVersionId2(), 
      value.getDestCatalogId(), 
      value.getSpecMapId(), 
      value.getJobId(), 
      value.getRequestId()      
    };
    String [] asParams = {
      value.getName(), 
      value.getType(), 
      value.getDiffTypes(), 
      value.getScriptPath(), 
      value.getParamsDocPath()      
    };
    Object [] aoParams = null;
    int resUpd = 0;


    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_INSERTALL,
        aiParams,asParams,aoParams,error);
    if(resUpd == 0)
    {
      throw new AustinException(error);
    }
    return resUpd;
  }











  /**
   * Starting value for both counters. Because they are equal at start, the first getSequence call
   * goes to the database.
   */
  static final int UNSET_OWN_CURRENT_VALUE=-1;
  /**
   * The last id handed out by getSequence. It is only changed while the class lock is held.
   */
  private static int m_currentValue=UNSET_OWN_CURRENT_VALUE;


  /** this is the last sequence it is known to have reserved in the DB */
  static int m_lastAllocatedValue =UNSET_OWN_CURRENT_VALUE;

  /**
   * Step between ids handed out. The batch arithmetic in getNextBatchFromDB also uses it.
   */
  static final int SEQUENCE_INCREMENT=1;

  /**
   * Synchronized on the class, so concurrent callers get distinct ids. When the cache is used up
   * (current == last allocated), a new batch is fetched. Otherwise the current value is advanced
   * by one. For example, with current 101 and last 120, the next calls return 102 through 120, and
   * the call after that goes back to the database.
   */
  public synchronized  static int getSequence(AustinContext ctx ) {
    if(m_currentValue==m_lastAllocatedValue) {
      // we  may need to fetch more from  the DB
      return getNextBatchFromDB(ctx);
    }

    // we didn't use  up what we had
    m_currentValue+=SEQUENCE_INCREMENT;

    return(m_currentValue);
  }


  /**
   * Expects the query to return exactly one int, taken as the last value already allocated. The
   * first id handed out is one above it, and the cache covers the batch size in total. For
   * example, with a result of 100 and a batch size of 20: current = 101, moreNeeded = 19, last =
   * 120, and 101 is returned. With a batch size of 1, moreNeeded is 0, so every call reaches the
   * database.
   */
  private static int getNextBatchFromDB(AustinContext ctx) {
    String error="Failed to get sequence for 'GenCtgItmItem'";
    try {
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_GETSEQUENCE,null,null);
      q.setErrMsg(error);
      // Any other row count throws. The catch below wraps this and any other exception in an
      // AustinException with a fixed prefix. Both counters stay unchanged, so the next call tries
      // again.
      int res[] = (int[])(q.execute(Int1DProcessor.inst()));
      if(res.length != 1)
      {
        throw new AustinException(error);
      }
      int previousLastAllocatedValue = res[0];

      m_currentValue=previousLastAllocatedValue+SEQUENCE_INCREMENT;

      // how many do  we get
      final int moreNeeded=1*(UpdateSequenceBatchSize.getSequenceBatchSize()-1);

      // we need to add  on those extras to what we're going to use
      m_lastAllocatedValue=m_currentValue+moreNeeded;

      return m_currentValue;
    }catch(Exception ae)
    {
      throw new AustinException(new StringBuffer().
          append("Error!!! Could not get the next sequence value. ").
          append(ae.getMessage()).
          toString(),ae);
    }
  }

  /**
   * Returns the number of rows deleted. Unlike insert, a result of zero is not treated as an
   * error.
   */
  public static int delByCompany(AustinContext ctx,
      int companyId
      ) throws AustinException
  {
      int [] aiParams = {
                           companyId
      };
      String [] asParams = null;
      Object [] aoParams = null;

      String error = "Failed to execute \'delByCompany\' on \'GenCtgCceCtlgCtlgExport\'.";
      int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_DELBYCOMPANY,
          aiParams,asParams,aoParams,error);
      return resUpd;

  }
  /**
   * Deletes by company and id in that parameter order and returns the row count, which may be
   * zero.
   */
  public static int delById(AustinContext ctx,
      int companyId,int id
      ) throws AustinException
  {
      int [] aiParams = {
                           companyId,
                           id
      };
      String [] asParams = null;
      Object [] aoParams = null;

      String error = "Failed to execute \'delById\' on \'GenCtgCceCtlgCtlgExport\'.";
      int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_DELBYID,
          aiParams,asParams,aoParams,error);
      return resUpd;

  }
  /**
   * The int order companyId, srcCatalogId must match the named query's parameters. Zero deleted
   * rows is returned without an error.
   */
  public static int delBySourceCatalogId(AustinContext ctx,
      int companyId,int srcCatalogId
      ) throws AustinException
  {
      int [] aiParams = {
                           companyId,
                           srcCatalogId
      };
      String [] asParams = null;
      Object [] aoParams = null;

      String error = "Failed to execute \'delBySourceCatalogId\' on \'GenCtgCceCtlgCtlgExport\'.";
      int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_DELBYSOURCECATALOGID,
          aiParams,asParams,aoParams,error);
      return resUpd;

  }
  /**
   * Same pattern as delBySourceCatalogId, keyed on the destination catalog id.
   */
  public static int delByDestinationCatalogId(AustinContext ctx,
      int companyId,int destCatalogId
      ) throws AustinException
  {
      int [] aiParams = {
                           companyId,
                           destCatalogId
      };
      String [] asParams = null;
      Object [] aoParams = null;

      String error = "Failed to execute \'delByDestinationCatalogId\' on \'GenCtgCceCtlgCtlgExport\'.";
      int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_DELBYDESTINATIONCATALOGID,
          aiParams,asParams,aoParams,error);
      return resUpd;

  }
    /**
     * Changes only srcVersionId2. The new value is the first int, followed by the companyId and id
     * keys, so the order differs from the getter order in insert. Throws AustinException when no
     * row matches.
     */
    public static int updVersionId2ById(AustinContext ctx, GenCtgCceCtlgCtlgExport value ) throws AustinException {

      int resUpd = 0;
        int [] aiParams = {
          value.getSrcVersionId2(),
          value.getCompanyId(),
          value.getId()
      };
      String [] asParams = null;
      Object [] aoParams = null;

      String error = "Failed to execute \'updVersionId2ById\' on \'GenCtgCceCtlgCtlgExport\'.";
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_UPDVERSIONID2BYID,
          aiParams,asParams,aoParams,error);

      if(resUpd == 0)
      {
        throw new AustinException(error);
      }
      return resUpd;
  }
  /**
   * Returns every matching row, possibly as an empty array. The cast depends on the array type
   * made in process.
   */
  public static GenCtgCceCtlgCtlgExport[] getBySourceCatalogId(AustinContext ctx,int companyId,int srcCatalogId) throws AustinException {
      int [] aiParams = {
                           companyId,
                           srcCatalogId
      };
      String [] asParams = null;
      Object [] aoParams = null;
      String error = "Failed to execute \'getBySourceCatalogId\' on \'GenCtgCceCtlgCtlgExport\'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_GETBYSOURCECATALOGID,aiParams,asParams,aoParams);
      (q).setErrMsg(error);
      GenCtgCceCtlgCtlgExport [] res = (GenCtgCceCtlgCtlgExport [])(q.execute(inst()));
      return res;
  }
  /**
   * Returns all rows for the destination catalog within the company, or an empty array.
   */
  public static GenCtgCceCtlgCtlgExport[] getByDestinationCatalogId(AustinContext ctx,int companyId,int destCatalogId) throws AustinException {
      int [] aiParams = {
                           companyId,
                           destCatalogId
      };
      String [] asParams = null;
      Object [] aoParams = null;
      String error = "Failed to execute \'getByDestinationCatalogId\' on \'GenCtgCceCtlgCtlgExport\'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_GETBYDESTINATIONCATALOGID,aiParams,asParams,aoParams);
      (q).setErrMsg(error);
      GenCtgCceCtlgCtlgExport [] res = (GenCtgCceCtlgCtlgExport [])(q.execute(inst()));
      return res;
  }
  /**
   * Returns all rows stored for the company, or an empty array.
   */
  public static GenCtgCceCtlgCtlgExport[] getByCompany(AustinContext ctx,int companyId) throws AustinException {
      int [] aiParams = {
                           companyId
      };
      String [] asParams = null;
      Object [] aoParams = null;
      String error = "Failed to execute \'getByCompany\' on \'GenCtgCceCtlgCtlgExport\'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_GETBYCOMPANY,aiParams,asParams,aoParams);
      (q).setErrMsg(error);
      GenCtgCceCtlgCtlgExport [] res = (GenCtgCceCtlgCtlgExport [])(q.execute(inst()));
      return res;
  }
  /**
   * Returns null when no row matches. ICTG_CCE_1 on (cce_id, cce_company_id) is not unique, so
   * duplicate rows can exist, and more than one match throws instead of picking one.
   */
  public static GenCtgCceCtlgCtlgExport getById(AustinContext ctx,int companyId,int id) throws AustinException {
      int [] aiParams = {
                           companyId,
                           id
      };
      String [] asParams = null;
      Object [] aoParams = null;
      String error = "Failed to execute \'getById\' on \'GenCtgCceCtlgCtlgExport\'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_GETBYID,aiParams,asParams,aoParams);
      (q).setErrMsg(error);
      GenCtgCceCtlgCtlgExport [] res = (GenCtgCceCtlgCtlgExport [])(q.execute(inst()));
      if(res.length > 1)
      {
        throw new AustinException("Too many values returned by GenCtgCceCtlgCtlgExport.getById(...).");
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
  /**
   * The company id goes in the int array and the name in the String array. The index on cce_name
   * is non-unique too, so more than one match throws and none returns null.
   */
  public static GenCtgCceCtlgCtlgExport getByName(AustinContext ctx,int companyId,String name) throws AustinException {
      int [] aiParams = {
                           companyId
      };
      String [] asParams = {
                              name
      };
      Object [] aoParams = null;
      String error = "Failed to execute \'getByName\' on \'GenCtgCceCtlgCtlgExport\'.";
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CCE_CTLG_CTLG_EXPORT_GETBYNAME,aiParams,asParams,aoParams);
      (q).setErrMsg(error);
      GenCtgCceCtlgCtlgExport [] res = (GenCtgCceCtlgCtlgExport [])(q.execute(inst()));
      if(res.length > 1)
      {
        throw new AustinException("Too many values returned by GenCtgCceCtlgCtlgExport.getByName(...).");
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

  /**
   * These public, non-final defaults are read each time processRecord maps a NULL column. Ids
   * default to -1 and strings to "".
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int ID_DEFAULT_VALUE = -1;
  public static String NAME_DEFAULT_VALUE = "";
  public static String TYPE_DEFAULT_VALUE = "";
  public static int SRC_CATALOG_ID_DEFAULT_VALUE = -1;
  public static int SRC_SELECTION_ID_DEFAULT_VALUE = -1;
  public static int SRC_VERSION_ID_DEFAULT_VALUE = -1;
  public static int SRC_VERSION_ID2_DEFAULT_VALUE = -1;
  public static int DEST_CATALOG_ID_DEFAULT_VALUE = -1;
  public static int SPEC_MAP_ID_DEFAULT_VALUE = -1;
  public static String DIFF_TYPES_DEFAULT_VALUE = "";
  public static int JOB_ID_DEFAULT_VALUE = -1;
  public static int REQUEST_ID_DEFAULT_VALUE = -1;
  public static String SCRIPT_PATH_DEFAULT_VALUE = "";
  public static String PARAMS_DOC_PATH_DEFAULT_VALUE = "";
  
  
  /**
   * Filled lazily by the logger initializer, which is why it has no initializer of its own.
   */
  static Class    genCtgCceCtlgCtlgExportTableClass;
  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so it can be used inside
   * a static field initializer.
   */
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
       }
   }
}
