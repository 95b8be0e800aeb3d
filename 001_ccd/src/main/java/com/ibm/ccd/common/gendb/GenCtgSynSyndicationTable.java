/*
 * Describes the tctg_syn_syndication table and reads and writes its rows as GenCtgSynSyndication
 * objects. A static block builds the column list, the table and synonym DDL and four index
 * definitions, and the IGenDBTable getters hand these out unchanged. The query methods run a
 * QueryXML statement through the context's DB context and pass the one shared instance as row
 * processor, so process() and processRecord() turn each result row into an object, with the
 * *_DEFAULT_VALUE constants standing in for SQL NULL. insert() draws syn_syndication_id from an
 * in-memory counter that refills itself in batches from the database, while insertAll() keeps the
 * id already set on the object.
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

/**
 * Implements IRsProcessor so that the single instance returned by inst() can be passed to query
 * execution to map result sets. The IGenDBTable side reads only static data, so every instance
 * reports the same table.
 */
public class GenCtgSynSyndicationTable implements IRsProcessor, IGenDBTable
{
	private static Logger logger = Logger.getLogger(GenCtgSynSyndicationTable.class.getName());
	
	///////////////////////////////////////////////////////////////////////
	// instance & class data members
	///////////////////////////////////////////////////////////////////////

	public static HashMap indexes       = new HashMap();
	/**
	 * Index names in the order they were defined. The HashMaps below keep no order, so code that
	 * has to walk the indexes in a fixed sequence uses this list and looks each name up in indexes
	 * or indexInfo.
	 */
	public static ArrayList indexList   = new ArrayList();
	/**
	 * One HashMap per column with NAME, TYPE and LENGTH, where LENGTH is kept as a String. The
	 * order matches the CREATE statement and the result-set positions 1 to 20 that processRecord
	 * reads, so all three must change together.
	 */
	public static ArrayList tableColumns= new ArrayList();
	/**
	 * Holds the table-level statements under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT,
	 * which getDropSql, getCreateSql and getSynonymSql read.
	 */
	public static HashMap tableInfo     = new HashMap();
	/**
	 * Keyed by the upper-case index name, for example ICTG_SYN_0. Each value is a map with TYPE,
	 * DROP_STMT and CREATE_STMT, read by getIndexType, getIndexDropSql and getIndexCreateSql.
	 */
	public static HashMap indexInfo     = new HashMap();
	
	///////////////////////////////////////////////////////////////////////
	// static init block
	///////////////////////////////////////////////////////////////////////
	static
	{
		// table structure

		HashMap info;
		
	    // Every column gets a new map. If one map were reused, every entry in tableColumns would
	    // point to the same object and show the last column's values.
	    info = new HashMap();
	    info.put("NAME"  , "syn_company_id");
	    info.put("TYPE"  , "number");
	    info.put("LENGTH", "9");

	    tableColumns.add (info);

	    info = new HashMap();
	    info.put("NAME"  , "syn_syndication_id");
	    info.put("TYPE"  , "number");
	    info.put("LENGTH", "9");

	    tableColumns.add (info);

	    info = new HashMap();
	    info.put("NAME"  , "syn_type");
	    info.put("TYPE"  , "varchar2");
	    info.put("LENGTH", "100");

	    tableColumns.add (info);

	    info = new HashMap();
	    info.put("NAME"  , "syn_mktplace_spec_id");
	    info.put("TYPE"  , "number");
	    info.put("LENGTH", "9");

	    tableColumns.add (info);

	    info = new HashMap();
	    info.put("NAME"  , "syn_script_path");
	    info.put("TYPE"  , "varchar2");
	    info.put("LENGTH", "256");

	    tableColumns.add (info);

	    info = new HashMap();
	    info.put("NAME"  , "syn_file_type");
	    info.put("TYPE"  , "varchar2");
	    info.put("LENGTH", "200");

	    tableColumns.add (info);

	    info = new HashMap();
	    info.put("NAME"  , "syn_catalog_id");
	    info.put("TYPE"  , "number");
	    info.put("LENGTH", "9");

	    tableColumns.add (info);

	    info = new HashMap();
	    info.put("NAME"  , "syn_spec_map_id");
	    info.put("TYPE"  , "number");
	    info.put("LENGTH", "9");

	    tableColumns.add (info);

	    info = new HashMap();
	    info.put("NAME"  , "syn_version_id");
	    info.put("TYPE"  , "number");
	    info.put("LENGTH", "9");

	    tableColumns.add (info);

	    info = new HashMap();
	    info.put("NAME"  , "syn_cat_tree_id");
	    info.put("TYPE"  , "number");
	    info.put("LENGTH", "9");

	    tableColumns.add (info);

	    info = new HashMap();
	    info.put("NAME"  , "syn_version_id_2");
	    info.put("TYPE"  , "number");
	    info.put("LENGTH", "9");

	    tableColumns.add (info);

	    info = new HashMap();
	    info.put("NAME"  , "syn_diff_types");
	    info.put("TYPE"  , "varchar2");
	    info.put("LENGTH", "100");

	    tableColumns.add (info);

	    info = new HashMap();
	    info.put("NAME"  , "syn_selection_id");
	    info.put("TYPE"  , "number");
	    info.put("LENGTH", "9");

	    tableColumns.add (info);

	    info = new HashMap();
	    info.put("NAME"  , "syn_job_id");
	    info.put("TYPE"  , "number");
	    info.put("LENGTH", "9");

	    tableColumns.add (info);

	    info = new HashMap();
	    info.put("NAME"  , "syn_distributions");
	    info.put("TYPE"  , "varchar2");
	    info.put("LENGTH", "3000");

	    tableColumns.add (info);

	    info = new HashMap();
	    info.put("NAME"  , "syn_distribution_groups");
	    info.put("TYPE"  , "varchar2");
	    info.put("LENGTH", "3000");

	    tableColumns.add (info);

	    info = new HashMap();
	    info.put("NAME"  , "syn_request_id");
	    info.put("TYPE"  , "number");
	    info.put("LENGTH", "9");

	    tableColumns.add (info);

	    info = new HashMap();
	    info.put("NAME"  , "syn_charset_name");
	    info.put("TYPE"  , "varchar2");
	    info.put("LENGTH", "200");

	    tableColumns.add (info);

	    info = new HashMap();
	    info.put("NAME"  , "syn_params_doc_path");
	    info.put("TYPE"  , "varchar2");
	    info.put("LENGTH", "3000");

	    tableColumns.add (info);

	    info = new HashMap();
	    info.put("NAME"  , "syn_name");
	    info.put("TYPE"  , "varchar2");
	    info.put("LENGTH", "100");

	    tableColumns.add (info);


	    // SQL statements for this table
	    
		tableInfo.put("DROP_STMT",
		    "\n drop table tctg_syn_syndication cascade constraints;");

		// The trailing {0} is a placeholder that none of the getters in this class fill in, so
		// getCreateSql returns text that still contains it.
		tableInfo.put("CREATE_STMT",
		    "\n create table tctg_syn_syndication\n ( " +
			"\n     syn_company_id                number(9)," +
			"\n     syn_syndication_id            number(9)," +
			"\n     syn_type                      varchar2(100)," +
			"\n     syn_mktplace_spec_id          number(9)," +
			"\n     syn_script_path               varchar2(256)," +
			"\n     syn_file_type                 varchar2(200)," +
			"\n     syn_catalog_id                number(9)," +
			"\n     syn_spec_map_id               number(9)," +
			"\n     syn_version_id                number(9)," +
			"\n     syn_cat_tree_id               number(9)," +
			"\n     syn_version_id_2              number(9)," +
			"\n     syn_diff_types                varchar2(100)," +
			"\n     syn_selection_id              number(9)," +
			"\n     syn_job_id                    number(9)," +
			"\n     syn_distributions             varchar2(3000)," +
			"\n     syn_distribution_groups       varchar2(3000)," +
			"\n     syn_request_id                number(9)," +
			"\n     syn_charset_name              varchar2(200)," +
			"\n     syn_params_doc_path           varchar2(3000)," +
			"\n     syn_name                      varchar2(100)" +
			"\n ) {0};" +
			"\n " +
			"\n ");

		// The existing synonym is dropped before it is created again, so that running the pair
		// points syn at tctg_syn_syndication.
		tableInfo.put("SYNONYM_STMT",
			"\n drop synonym syn;" + 
			"\n create synonym syn for tctg_syn_syndication;" +
			"\n " +
			"\n ");
						
// index information

		ArrayList indexColumns;
		HashMap indexStructure;

		// New list and map objects are created for each index. The collections store references,
		// so reusing them would overwrite the definitions of earlier indexes.
		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		// Names are stored in upper case here, while the DDL uses lower case. Lookups in indexes
		// and indexInfo are case-sensitive, so callers must pass ICTG_SYN_0, not ictg_syn_0.
		indexColumns.add("SYN_CATALOG_ID");
		indexColumns.add("SYN_VERSION_ID");
		indexColumns.add("SYN_COMPANY_ID");

		indexes.put("ICTG_SYN_0", indexColumns);
		indexList.add("ICTG_SYN_0");

		// None of the four indexes has type UNIQUE_INDEX or UNIQUE_KEY, so isIndexUnique returns
		// false for each of them.
		indexStructure.put("TYPE","NON_UNIQUE_INDEX");

		indexStructure.put("DROP_STMT","drop index ictg_syn_0;");

		// Column order here must match indexColumns above: catalog, version, then company.
		indexStructure.put("CREATE_STMT",
				"create index ictg_syn_0 on tctg_syn_syndication (\n " +
				"        syn_catalog_id,\n " +
				"        syn_version_id,\n " +
				"        syn_company_id\n )\n {0};");

		indexInfo.put("ICTG_SYN_0", indexStructure);

		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("SYN_SYNDICATION_ID");
		indexColumns.add("SYN_COMPANY_ID");

		indexes.put("ICTG_SYN_1", indexColumns);
		indexList.add("ICTG_SYN_1");

		indexStructure.put("TYPE","NON_UNIQUE_INDEX");

		indexStructure.put("DROP_STMT","drop index ictg_syn_1;");

		indexStructure.put("CREATE_STMT",
				"create index ictg_syn_1 on tctg_syn_syndication (\n " +
				"        syn_syndication_id,\n " +
				"        syn_company_id\n )\n {0};");

		indexInfo.put("ICTG_SYN_1", indexStructure);

		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("SYN_CAT_TREE_ID");
		indexColumns.add("SYN_COMPANY_ID");

		indexes.put("ICTG_SYN_2", indexColumns);
		indexList.add("ICTG_SYN_2");

		indexStructure.put("TYPE","NON_UNIQUE_INDEX");

		indexStructure.put("DROP_STMT","drop index ictg_syn_2;");

		indexStructure.put("CREATE_STMT",
				"create index ictg_syn_2 on tctg_syn_syndication (\n " +
				"        syn_cat_tree_id,\n " +
				"        syn_company_id\n )\n {0};");

		indexInfo.put("ICTG_SYN_2", indexStructure);

		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("SYN_COMPANY_ID");

		indexes.put("ICTG_SYN_3", indexColumns);
		indexList.add("ICTG_SYN_3");

		indexStructure.put("TYPE","NON_UNIQUE_INDEX");

		indexStructure.put("DROP_STMT","drop index ictg_syn_3;");

		indexStructure.put("CREATE_STMT",
				"create index ictg_syn_3 on tctg_syn_syndication (\n " +
				"        syn_company_id\n )\n {0};");

		indexInfo.put("ICTG_SYN_3", indexStructure);

	}

	///////////////////////////////////////////////////////////////////////
	// public methods
	///////////////////////////////////////////////////////////////////////
	public String getTableName()
	{
	  return "tctg_syn_syndication";
	}

	public ArrayList getColumns()
	{
	  // Returns the shared static list itself, not a copy. A change made through it is seen by
	  // every instance and by every later call. The same holds for getIndexes and getIndexList.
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

	public String getIndexType (String indexName)
	{
	  String result = null;
	  // A name that is unknown, or written in a different case, finds no entry, and the method
	  // returns null. For example, getIndexType("ictg_syn_0") returns null because the keys are
	  // upper case.
	  HashMap indexStructure = (HashMap)indexInfo.get(indexName);

	  if (null != indexStructure)
	  {
		  result = (String)indexStructure.get("TYPE");
	  }

	  return result;
	}

	public boolean isIndexUnique (String indexName)
	{
		boolean result = false;
		String type = getIndexType(indexName);

		// The constant is on the left of equals, so a null type from an unknown index gives false
		// instead of a NullPointerException.
		result = "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);

		return result;
	}

	public ArrayList getIndexColumns (String indexName)
	{
	  // Works through getIndexes() instead of reading the field directly, so an override of that
	  // method also changes this result. An unknown name gives null.
	  return (ArrayList)( getIndexes().get(indexName) );
	}


	public String getDropSql()
	{
	  String result = null;

	  if (null != tableInfo)
	  {
		  // tableInfo is filled in the static block before any instance exists, so this returns
		  // the stored DROP_STMT text.
		  result = (String)(tableInfo.get("DROP_STMT"));
	  }

	  return result;
	}

	public String getCreateSql()
	{
	  String result = null;

	  if (null != tableInfo)
	  {
		  result = (String)(tableInfo.get("CREATE_STMT"));
	  }

	  return result;
	}

	public String getSynonymSql()
	{
	  String result = null;

	  if (null != tableInfo)
	  {
		  result = (String)(tableInfo.get("SYNONYM_STMT"));
	  }

	  return result;
	}

	public String getIndexDropSql(String indexName)
    {
	  String result = null;
	  // Returns null for a name that is not in indexInfo, using the same case-sensitive lookup as
	  // getIndexType.
	  HashMap indexStructure = (HashMap)indexInfo.get(indexName);

	  if (null != indexStructure)
	  {
		  result = (String)(indexStructure.get("DROP_STMT"));
	  }

	  return result;
	}

	public String getIndexCreateSql(String indexName)
	{
	  String result = null;
	  HashMap indexStructure = (HashMap)indexInfo.get(indexName);

	  if (null != indexStructure)
	  {
		  result = (String)(indexStructure.get("CREATE_STMT"));
	  }

	  return result;
	}
  
	///////////////////////////////////////////////////////////////////////
	// public static methods
	///////////////////////////////////////////////////////////////////////
  public static IRsProcessor inst() { return _inst; }  
  /**
   * Maps every row of the result set through processRecord. The loop sits between the perf-log
   * markers beginIteration and endIteration, both named RsProcessor::ReadingResultSet.
   */
  public Object process(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException 
  {
    // Since we don't know how many rows we'll get, use an ArrayList to 
    // store the beans, then convert them into an array later.
    ArrayList results = new ArrayList();
    Object o;
    int i=0;
    Object res[];
        
    ctx.getPerfLog().beginIteration(
    		"RsProcessor::ReadingResultSet");

    while (rs.next()) 
    {
      i++;
      o = processRecord(ctx, rs);
      // processRecord as written always returns a new object, so the result holds one element for
      // each row read.
      if (o != null) results.add(o);      
    }

    // The runtime type of the returned array comes from _arrayTypeObj. The query methods below
    // cast the result to GenCtgSynSyndication[], so that cast depends on _arrayTypeObj having that
    // array type.
    res = results.toArray(_arrayTypeObj);        
    ctx.getPerfLog().endIteration(
    		"RsProcessor::ReadingResultSet");  

    return res;
  }

  /**
   * Reads the current row by position, 1 to 20, in the column order of tableColumns. Any query
   * mapped through this method must select all twenty columns in exactly that order.
   */
  public static GenCtgSynSyndication processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException 
  {
    int      intVal;
    String   strVal;
    
    // getInt returns 0 for SQL NULL, so wasNull() is checked only when the value is 0, right after
    // the getInt it refers to. For example, a NULL syn_company_id becomes COMPANY_ID_DEFAULT_VALUE
    // (-1), while a stored 0 stays 0. String columns need no wasNull call, because getString
    // returns null for NULL.
    GenCtgSynSyndication rowValue = new GenCtgSynSyndication(
      (intVal = rs.getInt(1))  == 0  ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE  : intVal : intVal   ,
      (intVal = rs.getInt(2))  == 0  ? rs.wasNull() ? SYNDICATION_ID_DEFAULT_VALUE  : intVal : intVal   ,
      (strVal = rs.getString(3))       == null ? TYPE_DEFAULT_VALUE  : strVal ,
      (intVal = rs.getInt(4))  == 0  ? rs.wasNull() ? MKTPLACE_SPEC_ID_DEFAULT_VALUE  : intVal : intVal   ,
      (strVal = rs.getString(5))       == null ? SCRIPT_PATH_DEFAULT_VALUE  : strVal ,
      (strVal = rs.getString(6))       == null ? FILE_TYPE_DEFAULT_VALUE  : strVal ,
      (intVal = rs.getInt(7))  == 0  ? rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE  : intVal : intVal   ,
      (intVal = rs.getInt(8))  == 0  ? rs.wasNull() ? SPEC_MAP_ID_DEFAULT_VALUE  : intVal : intVal   ,
      (intVal = rs.getInt(9))  == 0  ? rs.wasNull() ? VERSION_ID_DEFAULT_VALUE  : intVal : intVal   ,
      (intVal = rs.getInt(10))  == 0  ? rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE  : intVal : intVal   ,
      (intVal = rs.getInt(11))  == 0  ? rs.wasNull() ? VERSION_ID_2_DEFAULT_VALUE  : intVal : intVal   ,
      (strVal = rs.getString(12))       == null ? DIFF_TYPES_DEFAULT_VALUE  : strVal ,
      (intVal = rs.getInt(13))  == 0  ? rs.wasNull() ? SELECTION_ID_DEFAULT_VALUE  : intVal : intVal   ,
      (intVal = rs.getInt(14))  == 0  ? rs.wasNull() ? JOB_ID_DEFAULT_VALUE  : intVal : intVal   ,
      (strVal = rs.getString(15))       == null ? DISTRIBUTIONS_DEFAULT_VALUE  : strVal ,
      (strVal = rs.getString(16))       == null ? DISTRIBUTION_GROUPS_DEFAULT_VALUE  : strVal ,
      (intVal = rs.getInt(17))  == 0  ? rs.wasNull() ? REQUEST_ID_DEFAULT_VALUE  : intVal : intVal   ,
      (strVal = rs.getString(18))       == null ? CHARSET_NAME_DEFAULT_VALUE  : strVal ,
      (strVal = rs.getString(19))       == null ? PARAMS_DOC_PATH_DEFAULT_VALUE  : strVal ,
      (strVal = rs.getString(20))       == null ? NAME_DEFAULT_VALUE  : strVal         );
        
    return rowValue;
  }


  /**
   * Executes a query string.  The string must be a legal RDBMS query string, 
   * and additionally it must retrieve a complete set of columns on GenCtgSynSyndication.
   */  
  public static GenCtgSynSyndication[] execDynQuery(AustinContext ctx, String query)
    throws AustinException 
  {
    // The query text is run as given and mapped through inst(). If a column is missing or out of
    // order, processRecord reads the wrong positions or throws an SQLException.
    return (GenCtgSynSyndication [])ctx.getDBContext().newQuery(query).execute(inst());
  }

  ///////////////////////////////////////////////////////////////////////
  // Functional Methods
  // insert
  // usage: int              insert          (AustinContext ctx, GenCtgSynSyndication value);
  ///////////////////////////////////////////////////////////////////////  
  public static int insert(AustinContext ctx, GenCtgSynSyndication argVal)
    throws AustinException 
  {
    GenCtgSynSyndication value         = argVal;
    String error            = "Failed to insert 'GenCtgSynSyndication' object.";
    // syn_syndication_id is not taken from the object. getSequence supplies it, so the value's own
    // syndicationId is ignored. The new id is also not written back to the object, so the caller
    // cannot learn it from here.
    int    aiParams[]       =
    { 
      value.getCompanyId(),
      GenCtgSynSyndicationTable.getSequence(ctx),
      value.getMktplaceSpecId(),
      value.getCatalogId(),
      value.getSpecMapId(),
      value.getVersionId(),
      value.getCatTreeId(),
      value.getVersionId2(),
      value.getSelectionId(),
      value.getJobId(),
      value.getRequestId()         
    };    

    // Int columns and string columns go in separate arrays, each in table column order with the
    // other kind left out. Moving an entry within either array changes which value each statement
    // parameter receives.
    String asParams[] = 
    {
      value.getType(),
      value.getScriptPath(),
      value.getFileType(),
      value.getDiffTypes(),
      value.getDistributions(),
      value.getDistributionGroups(),
      value.getCharsetName(),
      value.getParamsDocPath(),
      value.getName()     
    }; 

    // None of the columns needs another parameter type, so aoParams stays null.
    Object aoParams[] = null;      
    
    int    resUpd=0;
    resUpd = ctx.getDBContext().executeUpdate(
  		QueryXML.GEN_CTG_SYN_SYNDICATION_INSERT,
  		aiParams,
  		asParams,
  		aoParams,
  		error);

    // A zero update count becomes an AustinException with the same message that was passed to
    // executeUpdate, so a successful call never returns 0.
    if ( 0 == resUpd)
    {
      throw new AustinException(error);
    }
       
    return resUpd;
  }
  
  ///////////////////////////////////////////////////////////////////////
  // Functional Methods
  // insertAll
  // usage: int              insertAll       (AustinContext ctx, GenCtgSynSyndication value);
  ///////////////////////////////////////////////////////////////////////  
  public static int insertAll(AustinContext ctx, GenCtgSynSyndication argVal)
    throws AustinException 
  {
    String error            = "Failed to insert 'GenCtgSynSyndication' object using insertAll().";
    GenCtgSynSyndication value         = argVal;
    // Same layout as insert(), except that syn_syndication_id comes from value.getSyndicationId().
    // The caller is responsible for the id, and the in-memory sequence is not advanced.
    int    aiParams[]       =
    { 
      value.getCompanyId(),
      value.getSyndicationId(),
      value.getMktplaceSpecId(),
      value.getCatalogId(),
      value.getSpecMapId(),
      value.getVersionId(),
      value.getCatTreeId(),
      value.getVersionId2(),
      value.getSelectionId(),
      value.getJobId(),
      value.getRequestId()         
    };    

    String asParams[] = 
    {
      value.getType(),
      value.getScriptPath(),
      value.getFileType(),
      value.getDiffTypes(),
      value.getDistributions(),
      value.getDistributionGroups(),
      value.getCharsetName(),
      value.getParamsDocPath(),
      value.getName()     
    }; 

    Object aoParams[] = null;      
    
    int    resUpd=0;

    resUpd = ctx.getDBContext().executeUpdate(
    		QueryXML.GEN_CTG_SYN_SYNDICATION_INSERTALL,
    		aiParams,
    		asParams,
    		aoParams,
    		error);

    // As in insert(), zero inserted rows is raised as an AustinException, not returned.
    if ( 0 == resUpd)
    {
      throw new AustinException(error);
    }

    return resUpd;
  }
/***********************************************************
* SEQUENCE related variables and methods
***********************************************************/
  static final int UNSET_OWN_CURRENT_VALUE = -1;
  /**
   * m_currentValue is the last id handed out, and m_lastAllocatedValue is the top of the current
   * batch. Both start at -1, so they are equal, and the first getSequence call goes to the
   * database.
   */
  private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
  static int m_lastAllocatedValue = -1;
  /**
   * The step between consecutive ids. getNextBatchFromDB also uses it to work out the end of a
   * batch.
   */
  static final int SEQUENCE_INCREMENT = 1;

  /**
   *  getSequence() returns the next value to use for the key column syn_syndication_id.
   *  @return the current int value of the running sequence.
   */
  public static synchronized int getSequence(AustinContext ctx)
  {
  	// When the batch is used up, meaning current equals last allocated, a new batch is fetched;
  	// otherwise the next id is served from memory. The method is static synchronized, so within
  	// one JVM the counters are never updated by two threads at once.
  	if ( m_currentValue == m_lastAllocatedValue) 
      return getNextBatchFromDB(ctx);
    else 
    {
      m_currentValue= m_currentValue + SEQUENCE_INCREMENT;
      return m_currentValue;
    }
  }
  /**
   * Called only from getSequence, which holds the class lock while this method rewrites both
   * counters.
   */
  private static int getNextBatchFromDB (AustinContext ctx) 
  {
    String error = "Failed to get sequence for 'GenCtgItmItem'";
      
	try 
	{
	  IQuery q = ctx.getDBContext().newQuery(
	  		QueryXML.GEN_CTG_SYN_SYNDICATION_GETSEQUENCE,
			null, null);
	  q.setErrMsg(error);
	  // Int1DProcessor returns an int array. Exactly one value is expected, so an empty result or
	  // several values is an error.
	  int[] res = (int[])q.execute(Int1DProcessor.inst()); 

	  if (res.length!=1)
	  {
		throw new AustinException(error);
	  }

      // The value read is treated as the last id already allocated, so the new batch starts one
      // above it.
      int previousLastAllocatedValue = res[0];
      m_currentValue = previousLastAllocatedValue + 1;       
      // The batch size is read again on every refill. For example, res[0] = 100 with a batch size
      // of 20 gives m_currentValue = 101 and m_lastAllocatedValue = 101 + 19 = 120. This call
      // returns 101, and later calls return 102 to 120 before fetching again. With a batch size of
      // 1 the two counters are equal, so every call goes to the database.
      m_lastAllocatedValue = m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize()-1) * SEQUENCE_INCREMENT;    
	  return m_currentValue;
	} 
	catch (Exception ae) 
	{
	  // Every failure is wrapped in a new AustinException whose message includes the cause's
	  // message, so callers see one exception type. This includes the AustinException thrown above
	  // for a wrong row count.
	  throw new AustinException( "Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
	}    
  }  


  ///////////////////////////////////////////////////////////////////////
  // Functional Methods
  // delById
  // usage: static int              delById         (AustinContext ctx, int companyId, int syndicationId);
///////////////////////////////////////////////////////////////////////  
  public static int delById(AustinContext ctx, int companyId, int syndicationId)
    throws AustinException 
  {
    // The company id is passed first, followed by the key. The delete methods return the affected
    // row count and treat zero matching rows as a normal result, not an error.
    int aiParams[]=
    { 
      companyId, syndicationId         
    };  

    
    String asParams[] = null;
    
    Object aoParams[] = null;

    String error = "Failed to execute 'delById' on 'GenCtgSynSyndication'.";  

    int    resUpd=0;
    resUpd = ctx.getDBContext().executeUpdate(
    		QueryXML.GEN_CTG_SYN_SYNDICATION_DELBYID,
    		aiParams,
    		asParams,
    		aoParams,
    		error);
       
    return resUpd;
  }


  ///////////////////////////////////////////////////////////////////////
  // Functional Methods
  // delByCatalogVersion
  // usage: static int              delByCatalogVersion ( AustinContext ctx , int companyId , int catalogId , int versionId );
///////////////////////////////////////////////////////////////////////  
  public static int delByCatalogVersion(AustinContext ctx, int companyId, int catalogId, int versionId)
    throws AustinException 
  {
    // The rows are selected by company, catalog and version, in that order in the parameter array.
    int aiParams[]=
    { 
      companyId, catalogId, versionId         
    };  

    
    String asParams[] = null;
    
    Object aoParams[] = null;

    String error = "Failed to execute 'delByCatalogVersion' on 'GenCtgSynSyndication'.";  

    int    resUpd=0;
    resUpd = ctx.getDBContext().executeUpdate(
  		QueryXML.GEN_CTG_SYN_SYNDICATION_DELBYCATALOGVERSION,
  		aiParams,
  		asParams,
  		aoParams,
  		error);
       
    return resUpd;
  }


  ///////////////////////////////////////////////////////////////////////
  // Functional Methods
  // delByCtgIdCatTreeId
  // usage: static int              delByCtgIdCatTreeId ( AustinContext ctx , int companyId , int catalogId , int catTreeId );
///////////////////////////////////////////////////////////////////////  
  public static int delByCtgIdCatTreeId(AustinContext ctx, int companyId, int catalogId, int catTreeId)
    throws AustinException 
  {
    // The parameters are company, catalog and category tree, in that order. Zero deleted rows
    // returns 0 without an exception.
    int aiParams[]=
    { 
      companyId, catalogId, catTreeId         
    };  

    
    String asParams[] = null;
    
    Object aoParams[] = null;

    String error = "Failed to execute 'delByCtgIdCatTreeId' on 'GenCtgSynSyndication'.";  

    int    resUpd=0;
    resUpd = ctx.getDBContext().executeUpdate(
		QueryXML.GEN_CTG_SYN_SYNDICATION_DELBYCTGIDCATTREEID,
		aiParams,
		asParams,
		aoParams,
		error);
       
    return resUpd;
  }


  ///////////////////////////////////////////////////////////////////////
  // Functional Methods
  // delBySelectionId
  // usage: static int              delBySelectionId( AustinContext ctx , int companyId , int selectionId );
///////////////////////////////////////////////////////////////////////  
  public static int delBySelectionId(AustinContext ctx, int companyId, int selectionId)
    throws AustinException 
  {
    // Only two int parameters are passed, company then selection. No strings are bound.
    int aiParams[]=
    { 
      companyId, selectionId         
    };  

    
    String asParams[] = null;
    
    Object aoParams[] = null;

    String error = "Failed to execute 'delBySelectionId' on 'GenCtgSynSyndication'.";  

    int    resUpd=0;
    resUpd = ctx.getDBContext().executeUpdate(
		QueryXML.GEN_CTG_SYN_SYNDICATION_DELBYSELECTIONID,
		aiParams,
		asParams,
		aoParams,
		error);
       
    return resUpd;
  }


  ///////////////////////////////////////////////////////////////////////
  // Functional Methods
  // delByCategoryTreeId
  // usage: static int              delByCategoryTreeId ( AustinContext ctx , int companyId , int catTreeId );
///////////////////////////////////////////////////////////////////////  
  public static int delByCategoryTreeId(AustinContext ctx, int companyId, int catTreeId)
    throws AustinException 
  {
    // Unlike delByCtgIdCatTreeId, no catalog is given, so matching is on company and category tree
    // alone.
    int aiParams[]=
    { 
      companyId, catTreeId         
    };  

    
    String asParams[] = null;
    
    Object aoParams[] = null;

    String error = "Failed to execute 'delByCategoryTreeId' on 'GenCtgSynSyndication'.";  

    int    resUpd=0;
    resUpd = ctx.getDBContext().executeUpdate(
		QueryXML.GEN_CTG_SYN_SYNDICATION_DELBYCATEGORYTREEID,
		aiParams,
		asParams,
		aoParams,
		error);
       
    return resUpd;
  }


  ///////////////////////////////////////////////////////////////////////
  // Functional Methods
  // updVersionId2ById
  // usage: static int              updVersionId2ById   ( AustinContext ctx , GenCtgSynSyndication value );
///////////////////////////////////////////////////////////////////////  
  public static int updVersionId2ById(AustinContext ctx, GenCtgSynSyndication value)
    throws AustinException 
  {
    // The new version id comes first, then the company and syndication ids that pick the row. No
    // other field of value is sent, so changes to those fields are not saved here.
    int aiParams[]=
    {
      value.getVersionId2(),
      value.getCompanyId(), value.getSyndicationId()         
    };

    String asParams[] = null;
    
    Object aoParams[] = null;

    String error = "Failed to execute 'updVersionId2ById' on 'GenCtgSynSyndication'.";   
    int    resUpd=0;

	resUpd = ctx.getDBContext().executeUpdate(
		QueryXML.GEN_CTG_SYN_SYNDICATION_UPDVERSIONID2BYID,
		aiParams,
		asParams,
		aoParams,
		error);

    // Unlike the delete methods, updating no row raises an AustinException, so an unknown id shows
    // up as an error.
    if (0 == resUpd)
    {
    	throw new AustinException(error);
    }
       
    return resUpd;
  }


  ///////////////////////////////////////////////////////////////////////
  // Functional Methods
  // getByCatalogId
  // usage: static GenCtgSynSyndication[] getByCatalogId ( AustinContext ctx , int companyId , int catalogId );
///////////////////////////////////////////////////////////////////////  
  public static GenCtgSynSyndication[] getByCatalogId(AustinContext ctx, int companyId, int catalogId)
    throws AustinException 
  {
    int aiParams[]=
    { 
      companyId, catalogId         
    };  

    
    String asParams[] = null;
    
    Object aoParams[] = null;

    String error = "Failed to execute 'getByCatalogId' on 'GenCtgSynSyndication'.";  

	// The query runs through inst(), so each row goes through process() and processRecord(). An
	// empty result gives an array with no elements, not null.
	IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_CTG_SYN_SYNDICATION_GETBYCATALOGID,
			aiParams, asParams, aoParams);
	q.setErrMsg(error);
    GenCtgSynSyndication[] res = (GenCtgSynSyndication[])q.execute(inst());
	    
    return res;
  }


  ///////////////////////////////////////////////////////////////////////
  // Functional Methods
  // getByCategoryTreeId
  // usage: static GenCtgSynSyndication[] getByCategoryTreeId   ( AustinContext ctx , int companyId , int catTreeId );
///////////////////////////////////////////////////////////////////////  
  public static GenCtgSynSyndication[] getByCategoryTreeId(AustinContext ctx, int companyId, int catTreeId)
    throws AustinException 
  {
    int aiParams[]=
    { 
      companyId, catTreeId
    };  
    
    String asParams[] = null;

    Object aoParams[] = null;

    String error = "Failed to execute 'getByCategoryTreeId' on 'GenCtgSynSyndication'.";  

	// Same pattern as getByCatalogId, but the rows are filtered by company and category tree.
	IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_CTG_SYN_SYNDICATION_GETBYCATEGORYTREEID,
			aiParams, asParams, aoParams);
	q.setErrMsg(error);
    GenCtgSynSyndication[] res = (GenCtgSynSyndication[])q.execute(inst());

    return res;
  }


  ///////////////////////////////////////////////////////////////////////
  // Functional Methods
  // getByCompany
  // usage: static GenCtgSynSyndication[] getByCompany          ( AustinContext ctx , int companyId );

  public static GenCtgSynSyndication[] getByCompany(AustinContext ctx, int companyId)
    throws AustinException 
  {
    int aiParams[]=
    { 
      companyId         
    };  

    
    String asParams[] = null;
    
    Object aoParams[] = null;

    String error = "Failed to execute 'getByCompany' on 'GenCtgSynSyndication'.";  

	// Filters by company alone, so the result can hold any number of syndications.
	IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_CTG_SYN_SYNDICATION_GETBYCOMPANY,
			aiParams, asParams, aoParams);
	q.setErrMsg(error);
    GenCtgSynSyndication[] res = (GenCtgSynSyndication[])q.execute(inst());
	    
    return res;
  }


  ///////////////////////////////////////////////////////////////////////
  // Functional Methods
  // getById
  // usage: static GenCtgSynSyndication   getById                ( AustinContext ctx , int companyId , int syndicationId );
///////////////////////////////////////////////////////////////////////  
  public static GenCtgSynSyndication getById(AustinContext ctx, int companyId, int syndicationId)
    throws AustinException 
  {
    int aiParams[]=
    { 
      companyId, syndicationId         
    };  

    
    String asParams[] = null;
    
    Object aoParams[] = null;

    String error = "Failed to execute 'getById' on 'GenCtgSynSyndication'.";  

	IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_CTG_SYN_SYNDICATION_GETBYID,
			aiParams, asParams, aoParams);
	q.setErrMsg(error);
    
    GenCtgSynSyndication[] res = (GenCtgSynSyndication[])q.execute(inst());
	// Expects at most one row for the company and syndication id. A second row raises an
	// exception, and no row returns null, so callers must check for null.
	if (res.length > 1)
	{
		throw new AustinException( "Too many values returned by GenCtgSynSyndication.getById(...).");
	}
	if (res.length == 1)
	{
		return res[0];
	}
	else
	{
		return null;
	}
	    
  }


  ///////////////////////////////////////////////////////////////////////
  // Functional Methods
  // getByName
  // usage: static GenCtgSynSyndication   getByName          ( AustinContext ctx , int companyId , String name );

  public static GenCtgSynSyndication getByName(AustinContext ctx, int companyId, String name)
    throws AustinException 
  {
    int aiParams[]=
    { 
      companyId         
    };  

    // The only lookup here with a string parameter: name goes in the string array, while companyId
    // stays in the int array.
    String asParams[] =
    {
    		name
    };
    
    Object aoParams[] = null;

    String error = "Failed to execute 'getByName' on 'GenCtgSynSyndication'.";  

	IQuery q = ctx.getDBContext().newQuery(
			QueryXML.GEN_CTG_SYN_SYNDICATION_GETBYNAME,
			aiParams, asParams, aoParams);
	q.setErrMsg(error);
    
    GenCtgSynSyndication[] res = (GenCtgSynSyndication[])q.execute(inst());
	 
    // As in getById, more than one row with the same name for a company is an error, and no match
    // returns null.
    if (res.length > 1)
	{
		throw new AustinException( "Too many values returned by GenCtgSynSyndication.getByName(...).");
	}
	if (res.length == 1)
	{
		return res[0];
	}
	else
	{
		return null;
	}
  }



  ///////////////////////////////////////////////////////////////////////
  // data members
  ///////////////////////////////////////////////////////////////////////
  private Object[] _arrayTypeObj = GenCtgSynSyndication.EMPTY_ARRAY;
            
  /**
   * Created during class initialization, after the static block. inst() hands this one instance to
   * every query, so process() must keep no per-query state in it.
   */
  private static GenCtgSynSyndicationTable _inst = new GenCtgSynSyndicationTable(); 
  /**
   * These are the values processRecord substitutes for SQL NULL: -1 for numeric columns and the
   * empty string for text columns. They are public and not final, so assigning a new value changes
   * how later reads map NULL.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int SYNDICATION_ID_DEFAULT_VALUE = -1;
  public static String TYPE_DEFAULT_VALUE = "";
  public static int MKTPLACE_SPEC_ID_DEFAULT_VALUE = -1;
  public static String SCRIPT_PATH_DEFAULT_VALUE = "";
  public static String FILE_TYPE_DEFAULT_VALUE = "";
  public static int CATALOG_ID_DEFAULT_VALUE = -1;
  public static int SPEC_MAP_ID_DEFAULT_VALUE = -1;
  public static int VERSION_ID_DEFAULT_VALUE = -1;
  public static int CAT_TREE_ID_DEFAULT_VALUE = -1;
  public static int VERSION_ID_2_DEFAULT_VALUE = -1;
  public static String DIFF_TYPES_DEFAULT_VALUE = "";
  public static int SELECTION_ID_DEFAULT_VALUE = -1;
  public static int JOB_ID_DEFAULT_VALUE = -1;
  public static String DISTRIBUTIONS_DEFAULT_VALUE = "";
  public static String DISTRIBUTION_GROUPS_DEFAULT_VALUE = "";
  public static int REQUEST_ID_DEFAULT_VALUE = -1;
  public static String CHARSET_NAME_DEFAULT_VALUE = "";
  public static String PARAMS_DOC_PATH_DEFAULT_VALUE = "";
  public static String NAME_DEFAULT_VALUE = "";
}
