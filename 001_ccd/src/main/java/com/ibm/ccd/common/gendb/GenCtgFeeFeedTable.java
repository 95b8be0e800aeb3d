/*
 * Describes the tctg_fee_feed table and moves its rows to and from GenCtgFeeFeed objects. A static
 * initializer fills shared maps and lists with column metadata, index column lists and DDL text,
 * and the IGenDBTable getters return those same objects. Reads run named QueryXML statements or a
 * raw SQL string, and each row becomes an object through process and processRecord on the
 * singleton returned by inst(). Inserts, updates and deletes pass int and String parameter arrays
 * to executeUpdate. insert draws a new feed id from a sequence that is fetched from the database
 * in batches and handed out under the class lock by getSequence.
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
 * This class represents table tctg_fee_feed
 * 
 */
public class GenCtgFeeFeedTable implements IRsProcessor, IGenDBTable {
	
		
	private final static Logger  logger = Logger.getLogger(GenCtgFeeFeedTable.class.getName());
	

	/**
	 * Maps each index name to an ArrayList of its upper-case column names in key order; for
	 * example FEE_0_PK maps to FEE_NAME then FEE_COMPANY_ID. getIndexes returns this map itself,
	 * so a change made by one caller is seen by every user of the class.
	 */
	public static HashMap  indexes = new HashMap();
	
	/**
	 * Holds the index names in the order the static block adds them: ICTG_FEE_0 through
	 * ICTG_FEE_4, then FEE_0_PK last. A HashMap gives no iteration order, so this list is the only
	 * ordered view of the indexes.
	 */
	public static ArrayList indexList = new ArrayList();
	
	/**
	 * Holds one HashMap per column with NAME, TYPE and LENGTH strings. Its order is the same order
	 * in which processRecord reads result-set positions 1 to 18.
	 */
	public static ArrayList tableColumns = new ArrayList();
	
	/**
	 * Holds the table-level DDL under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT, read by
	 * getDropSql, getCreateSql and getSynonymSql.
	 */
	public static HashMap tableInfo = new HashMap();
	
	/**
	 * Maps each index name to a HashMap with TYPE, DROP_STMT and CREATE_STMT. getIndexType,
	 * getIndexDropSql and getIndexCreateSql read it, and they return null for a name that has no
	 * entry here.
	 */
	public static HashMap indexInfo = new HashMap();
	
	static {
		
		// Reused for every index. A fresh HashMap is assigned before each index's entries, so
		// structures already stored in indexInfo are not overwritten.
		HashMap indexStructure;
		
		/*********************************************************************
		 * Structure for index  FEE_0_PK
		 *********************************************************************/
		
		indexStructure = new HashMap();
		// PRIMARY_KEY is neither UNIQUE_INDEX nor UNIQUE_KEY, so isIndexUnique("FEE_0_PK") returns
		// false.
		indexStructure.put("TYPE", "PRIMARY_KEY");
		indexStructure.put("DROP_STMT", "alter table tctg_fee_feed drop \n" +
		"     constraint fee_0_pk;");
		// The key is added as a table constraint rather than with a create index statement. Its
		// column order, fee_name then fee_company_id, matches the list stored for FEE_0_PK at the
		// end of this block.
		indexStructure.put("CREATE_STMT", "alter table tctg_fee_feed add \n" +
		"     " +
		"constraint fee_0_pk\n" +
		"         primary key (fee_name, fee_company_id);");

		indexInfo.put("FEE_0_PK", indexStructure);
		
		
		/**********************************************************************
		* Structure for this table
		**********************************************************************/
		HashMap info = new HashMap();
		
		// Each column map is added to tableColumns, and then info gets a new map. This way the
		// eighteen entries never share one map.
		info.put("NAME", "fee_company_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "fee_feed_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "fee_name");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "100");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "fee_feed_type");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "30");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "fee_feed_semantics");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "30");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "fee_data_source_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "fee_file_spec_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "fee_script_path");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "256");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "fee_ctg_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "fee_spec_map_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "fee_ctr_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "fee_doc_store_path");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "200");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "fee_fetch_job_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "fee_load_job_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "fee_request_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "fee_charset_name");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "200");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "fee_extra_attribs");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "4000");
		tableColumns.add(info);
		info = new HashMap();
			
		info.put("NAME", "fee_object_group_id");
		info.put("TYPE", "number");
		// Here LENGTH carries precision and scale, "9, 0", while the other number columns use a
		// single number. Any code that parses LENGTH must allow the comma.
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);
			
		/*********************************************************    
		 * Create And Drop Structures for this table
		 *********************************************************/
		tableInfo.put("DROP_STMT", "\n" +
		" drop table tctg_fee_feed cascade constraints;");
		// The {0} after the closing parenthesis is not filled in by this class. Only
		// fee_company_id and fee_name are declared not null, and they are the two primary key
		// columns.
		tableInfo.put("CREATE_STMT",  "\n" +
		" create table tctg_fee_feed\n" +
		" ( \n" +
		"     fee_company_id                number(9) not null,\n" +
		"     fee_feed_id                   number(9),\n" +
		"     fee_name                      varchar2(100) not null,\n" +
		"     fee_feed_type                 varchar2(30),\n" +
		"     fee_feed_semantics            varchar2(30),\n" +
		"     fee_data_source_id            number(9),\n" +
		"     fee_file_spec_id              number(9),\n" +
		"     fee_script_path               varchar2(256),\n" +
		"     fee_ctg_id                    number(9),\n" +
		"     fee_spec_map_id               number(9),\n" +
		"     fee_ctr_id                    number(9),\n" +
		"     fee_doc_store_path            varchar2(200),\n" +
		"     fee_fetch_job_id              number(9),\n" +
		"     fee_load_job_id               number(9),\n" +
		"     fee_request_id                number(9),\n" +
		"     fee_charset_name              varchar2(200),\n" +
		"     fee_extra_attribs             varchar2(4000),\n" +
		"     fee_object_group_id           number(9, 0),\n" +
		"     constraint fee_0_pk\n" +
		"         primary key (fee_name, fee_company_id)\n" +
		" ) {0};\n" +
		" \n ");
		// Holds two statements in one string: drop the synonym fee, then create it again so that
		// it points at tctg_fee_feed.
		tableInfo.put("SYNONYM_STMT", "\n" +
		" drop synonym fee;\n" +
		" create synonym fee for tctg_fee_feed;\n" +
		" \n ");
	  
			
		// Filled for each index with its upper-case column names and then stored in indexes. A new
		// list is assigned before each index, so stored lists are never shared or extended.
		ArrayList indexColumns;
		
			
		/**********************************************************************
		 * Structure for the index ICTG_FEE_0
		 **********************************************************************/
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("FEE_FEED_ID");
		indexColumns.add("FEE_COMPANY_ID");
		// The index names go into both the indexes map and indexList. ICTG_FEE_0 to ICTG_FEE_3
		// each pair one lookup column with FEE_COMPANY_ID as the second key column, and ICTG_FEE_4
		// uses FEE_COMPANY_ID alone.
		indexes.put("ICTG_FEE_0", indexColumns);
		indexList.add("ICTG_FEE_0");
		
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_fee_0;");
		// The same unfilled {0} slot as in the table CREATE_STMT follows the column list.
		indexStructure.put("CREATE_STMT", "create index ictg_fee_0 on tctg_fee_feed (\n" +
		"         fee_feed_id,\n" +
		"         fee_company_id\n" +
		" )\n" +
		" {0};");

		indexInfo.put("ICTG_FEE_0", indexStructure);
			
		/**********************************************************************
		 * Structure for the index ICTG_FEE_1
		 **********************************************************************/
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("FEE_CTG_ID");
		indexColumns.add("FEE_COMPANY_ID");
		indexes.put("ICTG_FEE_1", indexColumns);
		indexList.add("ICTG_FEE_1");
		
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_fee_1;");
		indexStructure.put("CREATE_STMT", "create index ictg_fee_1 on tctg_fee_feed (\n" +
		"         fee_ctg_id,\n" +
		"         fee_company_id\n" +
		" )\n" +
		" {0};");

		indexInfo.put("ICTG_FEE_1", indexStructure);
			
		/**********************************************************************
		 * Structure for the index ICTG_FEE_2
		 **********************************************************************/
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("FEE_CTR_ID");
		indexColumns.add("FEE_COMPANY_ID");
		indexes.put("ICTG_FEE_2", indexColumns);
		indexList.add("ICTG_FEE_2");
		
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_fee_2;");
		indexStructure.put("CREATE_STMT", "create index ictg_fee_2 on tctg_fee_feed (\n" +
		"         fee_ctr_id,\n" +
		"         fee_company_id\n" +
		" )\n" +
		" {0};");

		indexInfo.put("ICTG_FEE_2", indexStructure);
			
		/**********************************************************************
		 * Structure for the index ICTG_FEE_3
		 **********************************************************************/
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("FEE_DATA_SOURCE_ID");
		indexColumns.add("FEE_COMPANY_ID");
		indexes.put("ICTG_FEE_3", indexColumns);
		indexList.add("ICTG_FEE_3");
		
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_fee_3;");
		indexStructure.put("CREATE_STMT", "create index ictg_fee_3 on tctg_fee_feed (\n" +
		"         fee_data_source_id,\n" +
		"         fee_company_id\n" +
		" )\n" +
		" {0};");

		indexInfo.put("ICTG_FEE_3", indexStructure);
			
		/**********************************************************************
		 * Structure for the index ICTG_FEE_4
		 **********************************************************************/
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("FEE_COMPANY_ID");
		indexes.put("ICTG_FEE_4", indexColumns);
		indexList.add("ICTG_FEE_4");
		
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_fee_4;");
		indexStructure.put("CREATE_STMT", "create index ictg_fee_4 on tctg_fee_feed (\n" +
		"         fee_company_id\n" +
		" )\n" +
		" {0};");

		indexInfo.put("ICTG_FEE_4", indexStructure);
			
		/**********************************************************************
		 * Structure for the index FEE_0_PK
		 **********************************************************************/
		indexColumns = new ArrayList();
		
		
		
		// Only the column list of FEE_0_PK is registered here; its TYPE and DDL went into
		// indexInfo at the top of the block. After this, indexes and indexInfo both hold the same
		// six index names.
		indexColumns.add("FEE_NAME");
		indexColumns.add("FEE_COMPANY_ID");
		indexes.put("FEE_0_PK", indexColumns);
		indexList.add("FEE_0_PK");
		
	
	}
	
	/**
	 * Marks that no sequence value has been handed out yet. It equals the starting
	 * m_lastAllocatedValue, so the first getSequence call finds the two equal and fetches a batch.
	 */
	static final int UNSET_OWN_CURRENT_VALUE = -1;
	
	/**
	 * Holds the last sequence value handed out. It is changed only in getSequence and
	 * getNextBatchFromDB, and both run under the class lock.
	 */
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	
	/**
	 * Holds the highest value in the current batch. Once m_currentValue reaches it, the next
	 * getSequence call goes to the database. The field is package-visible and not final.
	 */
	static int m_lastAllocatedValue =  -1;

	/**
	 * Sets the step between consecutive ids within a batch. getNextBatchFromDB also uses it to
	 * compute the batch's upper bound.
	 */
	static final int SEQUENCE_INCREMENT = 1;
	
	
	
	/**
	 * Full name of this table
	 * 
	 * @return String
	 */
	public String getTableName() {
		return "tctg_fee_feed";
	}
	
	/**
	 * List of columns with each column
	 * being represented by a HashMap with
	 * the keys "NAME", "TYPE" and "LENGTH"
	 * 
	 * @return ArrayList
	 */
	public ArrayList getColumns() {
		// Returns the shared static list itself, so the column maps a caller receives are the ones
		// every other caller sees.
		return tableColumns;
	}
	
	/**
	 * Inidexes associated with this table
	 * represented as (String -> ArrayList) map.
	 * 
	 * @return HashMap
	 */
	public HashMap getIndexes() {
		return indexes;
	}
	
	/**
	 * Use this list when a stable order of indexes is needed, because the indexes map has none.
	 */
	public ArrayList getIndexList() {
		return indexList;
	}
	
	/**
	 * Looks up the index's structure map. It returns null for an unknown name, "PRIMARY_KEY" for
	 * FEE_0_PK and "NON_UNIQUE_INDEX" for the ICTG_FEE indexes.
	 */
	public String getIndexType(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("TYPE");
		} else {
			return null;
		}
	}
	
	/**
	 * Delegates to getIndexType. An unknown name yields null, which matches neither string, so the
	 * result is false. Each index defined in this class is NON_UNIQUE_INDEX or PRIMARY_KEY, so the
	 * method returns false for all of them.
	 */
	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
		if ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Goes through getIndexes, so it returns the stored list itself. The result is null for a name
	 * with no entry.
	 */
	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList) getIndexes().get(indexName);
	}
	
	/**
	 * tableInfo is filled when the class loads, so this returns the drop text stored by the static
	 * block.
	 */
	public String getDropSql() {
		if (null != tableInfo) {
			return (String) tableInfo.get("DROP_STMT");
		} else {
			return null;
		}
	}
	
	public String getCreateSql() {
		if (null != tableInfo) {
			return (String) tableInfo.get("CREATE_STMT");
		} else {
			return null;
		}
	}
	
	public String getSynonymSql() {
		if (null != tableInfo) {
			return (String) tableInfo.get("SYNONYM_STMT");
		} else {
			return null;
		}
	}
	
	/**
	 * Uses the same lookup as getIndexType. An unknown index name gives null rather than an
	 * exception.
	 */
	public String getIndexDropSql(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("DROP_STMT");
		} else {
			return null;
		}
	}
	
	/**
	 * Returns the stored text with its {0} slot still present.
	 */
	public String getIndexCreateSql(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String) indexStructure.get("CREATE_STMT");
		} else {
			return null;
		}
	}
	
  /**
   * Empty array used as a parameter to
   * List.toArray().  Use this shared array
   * instead of constructing a new array
   * every time to avoid creating unnecessary 
   * objects.
   */
  private Object[] _arrayTypeObj = GenCtgFeeFeed.EMPTY_ARRAY; 

  /**
   * Created when the class loads. process reads _arrayTypeObj but never changes it, so one
   * instance can serve every query.
   */
  private static GenCtgFeeFeedTable _inst = new GenCtgFeeFeedTable();

  /** 
   * Get an instance of this class. This class does not hold
   * any instance state, so it is OK for multiple threads
   * to share a singleton instance. 
   * @return IRsProcessor an instance
   */
  public static IRsProcessor inst() {
    // Declared as IRsProcessor so the result can be passed directly to IQuery.execute, as every
    // query method here does.
    return _inst;
  }
    
	/** 
   * Process a ResultSet by retrieving all of the rows in the
   * ResultSet and returning them as Objects. 
   * @return GenCtgFeeFeed[]
   */		
  public Object process(AustinContext ctx, 
                        ResultSet     rs) 
    throws AustinException, SQLException 
  {
		
    // Collects the converted rows. The list becomes an array only after the result set is
    // exhausted.
    ArrayList   results = new ArrayList();
		
    int i=0; 
		
    // Paired with endIteration below. If rs.next or processRecord throws, endIteration is never
    // reached for this iteration.
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		
    // Each call to next moves to one row. processRecord reads the current row, so it is called
    // only after next has returned true.
    while (rs.next()) {
      ++i;

      Object o =  processRecord(ctx, rs);
			
      // Rows for which processRecord returns null are left out, so the array can be shorter than
      // the number of rows read.
      if (o != null) {
        results.add(o);
      }
    }
		
    // When the list does not fit in the array passed in, List.toArray allocates a new array of
    // that array's runtime type. The casts to GenCtgFeeFeed[] in the query methods therefore
    // depend on the component type of EMPTY_ARRAY. With zero rows the list fits, so the shared
    // empty array itself is returned, never null.
    Object res = results.toArray(_arrayTypeObj);
		
    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		
    return res;
  }

  
 
  /*
  ** Process one record of the result set.
  ** <p>
  ** @param ctx austin context
  ** @param rs result set yielded by the database
  ** @return feed business object
  */ 
  public static GenCtgFeeFeed processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
  {
		
    // Scratch variables reused for every column in the constructor call below, so each argument
    // expression reads and tests its own column before the next one runs.
    String strVal; 
    int    intVal;

    // getInt returns 0 for SQL NULL, so only a 0 result is checked with wasNull. A NULL
    // fee_request_id makes getInt(15) return 0, wasNull returns true and the field becomes
    // REQUEST_ID_DEFAULT_VALUE, -1. A stored 0 stays 0. A NULL string column becomes the matching
    // empty-string default. Arguments are evaluated left to right, so each wasNull call follows
    // the getInt of its own column.
    GenCtgFeeFeed rowValue = new GenCtgFeeFeed((intVal = rs.getInt(1)) 			== 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal ) : intVal,
                                             (intVal = rs.getInt(2)) 			== 0 ? (rs.wasNull() ? FEED_ID_DEFAULT_VALUE : intVal ) : intVal,
                                             (strVal = rs.getString(3)) 		== null ? NAME_DEFAULT_VALUE : strVal,
                                             (strVal = rs.getString(4)) 		== null ? FEED_TYPE_DEFAULT_VALUE : strVal,
                                             (strVal = rs.getString(5)) 		== null ? FEED_SEMANTICS_DEFAULT_VALUE : strVal,
                                             (intVal = rs.getInt(6)) 			== 0 ? (rs.wasNull() ? DATA_SOURCE_ID_DEFAULT_VALUE : intVal ) : intVal,
                                             (intVal = rs.getInt(7)) 			== 0 ? (rs.wasNull() ? FILE_SPEC_ID_DEFAULT_VALUE : intVal ) : intVal,
                                             (strVal = rs.getString(8)) 		== null ? SCRIPT_PATH_DEFAULT_VALUE : strVal,
                                             (intVal = rs.getInt(9)) 			== 0 ? (rs.wasNull() ? CTG_ID_DEFAULT_VALUE : intVal ) : intVal,
                                             (intVal = rs.getInt(10)) 		== 0 ? (rs.wasNull() ? SPEC_MAP_ID_DEFAULT_VALUE : intVal ) : intVal,
                                             (intVal = rs.getInt(11)) 		== 0 ? (rs.wasNull() ? CTR_ID_DEFAULT_VALUE : intVal ) : intVal,
                                             (strVal = rs.getString(12)) 		== null ? DOC_STORE_PATH_DEFAULT_VALUE : strVal,
                                             (intVal = rs.getInt(13)) 		== 0 ? (rs.wasNull() ? FETCH_JOB_ID_DEFAULT_VALUE : intVal ) : intVal,
                                             (intVal = rs.getInt(14)) 		== 0 ? (rs.wasNull() ? LOAD_JOB_ID_DEFAULT_VALUE : intVal ) : intVal,
                                             (intVal = rs.getInt(15)) 		== 0 ? (rs.wasNull() ? REQUEST_ID_DEFAULT_VALUE : intVal ) : intVal,
                                             (strVal = rs.getString(16)) 		== null ? CHARSET_NAME_DEFAULT_VALUE : strVal,
                                             (strVal = rs.getString(17)) 		== null ? EXTRA_ATTRIBS_DEFAULT_VALUE : strVal,
                                             (intVal = rs.getInt(18)) 		== 0 ? (rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : intVal ) : intVal
                                             );

    return rowValue;
		
  } // processRecord()

  /**
   * Execute a dynamic query and return the results.  A dynamic
   * query is one who's query is constructed 'on the fly' rather
   * then being picked out of a predefined place in the QueryXML.
   * Thus the SQL of a dynamic query is presented as String.
   * @param query the SQL to execute
   * @return GenCtgFeeFeed[] the results of the query
   * @throws AustinException if any system or database related
   * problems occur.
   */
  public static GenCtgFeeFeed[] execDynQuery(AustinContext ctx, String query)
    throws AustinException 
  {
    // The SQL string is run exactly as given. processRecord reads by position, so the select list
    // must return the 18 columns in tableColumns order.
    return (GenCtgFeeFeed[]) ctx.getDBContext().newQuery(query).execute(inst());

  }

	
  /**
   * Inserts a row under a fresh feed id from getSequence instead of value's own feedId. The new id
   * is not written back to value, and the method returns the update count, not the id.
   */
  public static int insert(AustinContext ctx, GenCtgFeeFeed value) 
    throws AustinException
  {			
			
    // The same message goes to executeUpdate and to the exception thrown when the count is zero.
    String error = "Failed to insert 'GenCtgFeeFeed' object.";
			
    // getSequence runs while this array is built, so a sequence value is used up even if
    // executeUpdate then fails. A failure to fetch a batch comes out of here as an
    // AustinException.
    int[] aiParams = new int[] {
      value.getCompanyId(),
      getSequence(ctx),
      value.getDataSourceId(),
      value.getFileSpecId(),
      value.getCtgId(),
      value.getSpecMapId(),
       value.getCtrId(),
      value.getFetchJobId(),
      value.getLoadJobId(),
      value.getRequestId(),
      value.getObjectGroupId()
    };
			
    // Carries all seven varchar2 columns as strings. The number columns travel in aiParams, so
    // aoParams is not needed.
    String[] asParams = new String[] {
      value.getName(),
      value.getFeedType(),
      value.getFeedSemantics(),
       value.getScriptPath(),
      value.getDocStorePath(),
      value.getCharsetName(),
      value.getExtraAttribs()
    };
			
    Object[] aoParams = null;
			
    int resUpd = 0;
			
    // aoParams stays null because every value travels in the int and String arrays.
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FEE_FEED_INSERT, aiParams,
                                              asParams, aoParams, error);
			
    // A count of 0 counts as a failed insert and raises AustinException instead of returning 0.
    if (resUpd == 0) {
      throw new AustinException(error);
    }
			
    return resUpd;			
			
  }
		
	
  /**
   * Insert a row into this table using all table values.
   * 
   * @return int update count
   */
  public static int insertAll(AustinContext ctx, GenCtgFeeFeed value) 
    throws AustinException
  {			
			
    // The message names insertAll, which tells its failures apart from those of insert.
    String error = "Failed to insert 'GenCtgFeeFeed' object using insertAll().";
			
    // Uses the same layout as insert, except the second int is value.getFeedId(). The caller
    // supplies the id, and no sequence value is used.
    int[] aiParams = new int[] {
      value.getCompanyId(),
      value.getFeedId(),
      value.getDataSourceId(),
      value.getFileSpecId(),
      value.getCtgId(),
      value.getSpecMapId(),
       value.getCtrId(),
      value.getFetchJobId(),
      value.getLoadJobId(),
      value.getRequestId(),
      value.getObjectGroupId()
    };
			
    String[] asParams = new String[] {
      value.getName(),
      value.getFeedType(),
      value.getFeedSemantics(),
       value.getScriptPath(),
      value.getDocStorePath(),
      value.getCharsetName(),
      value.getExtraAttribs()
    };
			
    Object[] aoParams = null;
			
    int resUpd = 0;
			
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FEE_FEED_INSERTALL, aiParams,
                                              asParams, aoParams, error);
			
    // As in insert, a zero update count raises AustinException.
    if (resUpd == 0) {
      throw new AustinException(error);
    }
			
    return resUpd;
			
  }
	
		
	
  /**
   * Next sequence value, taken from the locally allocated batch;
   * a new batch is fetched from the database once it is used up.
   */		

  synchronized public static int getSequence(AustinContext ctx) {
  	// For example, take a batch size of 20 and a database value of 100. The first call sees -1 ==
  	// -1 and fetches, returning 101 with 120 as the upper bound. The next nineteen calls return
  	// 102 to 120. The call after that sees 120 == 120 and fetches again.
  	if (m_currentValue == m_lastAllocatedValue) {
  		return getNextBatchFromDB(ctx);
  	} else {
  		// Within a batch, values come from memory only, with no database round trip.
  		m_currentValue = m_currentValue + SEQUENCE_INCREMENT;
  		return m_currentValue;
  	}
  	
  }	
  
  /**
   * Called only from the synchronized getSequence, so it updates both static fields under the
   * class lock. It throws AustinException without a throws clause, which means that exception type
   * is unchecked and passes through getSequence to insert.
   */
  private static int getNextBatchFromDB(AustinContext ctx) {
    String error = "Failed to get sequence for 'GenCtgItmItem'";
    int previousLastAllocatedValue;
    try {
      // Binds no parameters. The result is read as a one-dimensional int array through
      // Int1DProcessor.
      IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETSEQUENCE, null, null);
      q.setErrMsg(error);
      int res[] = (int[])q.execute(Int1DProcessor.inst());
      // Any result other than exactly one value is an error, including an empty one.
      if (res.length != 1) {
        throw new AustinException(error);
      }
      previousLastAllocatedValue = res[0];
      // The batch starts one above the value the database returned. For a returned 100, it starts
      // at 101.
      m_currentValue = previousLastAllocatedValue + 1;
      // For a batch size n, the upper bound is m_currentValue + (n - 1), so the batch covers n
      // consecutive values including the one returned now. With n = 1 the two fields are equal,
      // and every getSequence call goes to the database.
      m_lastAllocatedValue = m_currentValue + SEQUENCE_INCREMENT * (UpdateSequenceBatchSize.getSequenceBatchSize() - 1); 
      
    } catch (Exception ae) {
      // Every failure is wrapped in a new AustinException with the cause attached, including the
      // one thrown for a wrong result length. If the query or the length check fails, both fields
      // keep their old values, so the next getSequence call tries the database again.
      throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
    }
    return m_currentValue;
  }

  /**
   * Returns the raw update count. Unlike insert and update, it returns 0 when no row matched
   * instead of throwing.
   */
  public static int delByCompany(AustinContext ctx, 
                                 int           companyId) 
    throws AustinException 
  {
		
    int[]    aiParams = new int[] {companyId};
    String[] asParams = null;
    Object[] aoParams = null;
		
    String error = "Failed to execute 'delByCompany' on 'GenCtgFeeFeed'.";
			
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FEE_FEED_DELBYCOMPANY, aiParams, 
                                                  asParams, aoParams, error);
    return resUpd;
  }	
	
  /**
   * Passes only the feed id, so the match does not depend on the company. A count of 0 is
   * returned, not raised.
   */
  public static int delById(AustinContext ctx, 
                            int           feedId) 
    throws AustinException 
  {
		
    int[]    aiParams = new int[] {feedId};
    String[] asParams = null;
    Object[] aoParams = null;
		
    String error = "Failed to execute 'delById' on 'GenCtgFeeFeed'.";
			
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FEE_FEED_DELBYID, aiParams, 
                                                  asParams, aoParams, error);
    return resUpd;
  }	
	
  /**
   * The three ints go in the order company, catalog, category tree. The count is returned as is,
   * including 0.
   */
  public static int delByCtgIdCatTreeId(AustinContext ctx, 
                                        int           companyId, 
                                        int           ctgId, 
                                        int           ctrId) 
    throws AustinException 
  {
		
    int[]    aiParams = new int[] {companyId, ctgId, ctrId};
    String[] asParams = null;
    Object[] aoParams = null;
		
    String error = "Failed to execute 'delByCtgIdCatTreeId' on 'GenCtgFeeFeed'.";
			
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FEE_FEED_DELBYCTGIDCATTREEID, aiParams, 
                                                  asParams, aoParams, error);
    return resUpd;
  }	
	
  /**
   * Returns the array built by process, which is empty rather than null when no row matches.
   */
  public static GenCtgFeeFeed[] getByCompany(AustinContext ctx, 
                                             int           companyId) 
    throws AustinException 
  {
		
    int[]    aiParams = new int[] {companyId};
    String[] asParams = null;
    Object[] aoParams = null;

	IQuery q;
			
    String error = "Failed to execute 'getByCompany' on 'GenCtgFeeFeed'.";
			
    // The error message is set on the query before it runs, so failures inside execute carry it.
    q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETBYCOMPANY, aiParams, 
                                    asParams, aoParams);
    q.setErrMsg(error);

    GenCtgFeeFeed[] res = (GenCtgFeeFeed[]) q.execute(inst());
			
    return res;
		
  }	
	
  /**
   * Passes company id first and catalog id second, the same two columns that ICTG_FEE_1 covers.
   */
  public static GenCtgFeeFeed[] getByCatalogId(AustinContext ctx, 
                                               int           companyId, 
                                               int           ctgId) 
    throws AustinException 
  {
		
    int[]    aiParams = new int[] {companyId, ctgId};
    String[] asParams = null;
    Object[] aoParams = null;

    IQuery q;
            
    String error = "Failed to execute 'getByCatalogId' on 'GenCtgFeeFeed'.";
			
    q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETBYCATALOGID, aiParams, 
                                    asParams, aoParams);
    q.setErrMsg(error);
		
    GenCtgFeeFeed[] res = (GenCtgFeeFeed[]) q.execute(inst());
			
    return res;
		
  }	
	
  /**
   * Passes company id then category tree id, the pair covered by ICTG_FEE_2.
   */
  public static GenCtgFeeFeed[] getByCategoryTreeId(AustinContext ctx, 
                                                    int           companyId, 
                                                    int           ctrId) 
    throws AustinException 
  {
		
    int[]    aiParams = new int[] {companyId, ctrId};
    String[] asParams = null;
    Object[] aoParams = null;

    IQuery q;
            
    String error = "Failed to execute 'getByCategoryTreeId' on 'GenCtgFeeFeed'.";
			
    q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETBYCATEGORYTREEID, aiParams, 
                                    asParams, aoParams);
    q.setErrMsg(error);
		
    GenCtgFeeFeed[] res = (GenCtgFeeFeed[]) q.execute(inst());
			
    return res;
		
  }	
	
  /**
   * Looks up by feed id alone, even though the primary key is fee_name with fee_company_id.
   * Returns null when no row matches.
   */
  public static GenCtgFeeFeed getById(AustinContext ctx, 
                                      int           feedId) 
    throws AustinException 
  {
		
    int[]    aiParams = new int[] {feedId};
    String[] asParams = null;
    Object[] aoParams = null;

    IQuery q;
            
    String error = "Failed to execute 'getById' on 'GenCtgFeeFeed'.";
			
    q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETBYID, aiParams, 
                                    asParams, aoParams);
    q.setErrMsg(error);
		
    GenCtgFeeFeed[] res = (GenCtgFeeFeed[]) q.execute(inst());
			
    // A second matching row raises AustinException instead of picking one of the rows.
    if (res.length > 1) {
      throw new AustinException("Too many values returned by GenCtgFeeFeed.getById(...).");
    }
			
    if (res.length == 1) {
      return res[0];
    } else {
      return null;
    }			
			
  }	
	
  /**
   * Company id goes in the int array and the name in the String array, the two primary key
   * columns. It returns null when nothing matches.
   */
  public static GenCtgFeeFeed getByName(AustinContext ctx, 
                                        int           companyId, 
                                        String        name) 
    throws AustinException 
  {
		
    int[]    aiParams = new int[] {companyId};
    String[] asParams = new String[] {name};
    Object[] aoParams = null;

    IQuery q;
            
    String error = "Failed to execute 'getByName' on 'GenCtgFeeFeed'.";
			
    q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETBYNAME, aiParams, 
                                    asParams, aoParams);
    q.setErrMsg(error);
		
    GenCtgFeeFeed[] res = (GenCtgFeeFeed[]) q.execute(inst());
			
    // More than one row for the name and company raises AustinException.
    if (res.length > 1) {
      throw new AustinException("Too many values returned by GenCtgFeeFeed.getByName(...).");
    }
			

    if (res.length == 1) {
      return res[0];
    } else {
      return null;
    }
			
  }	
	
  /**
   * Passes company id and data source id, the pair covered by ICTG_FEE_3. The result is an array,
   * possibly empty.
   */
  public static GenCtgFeeFeed[] getByDataSrcId(AustinContext ctx, 
                                               int           companyId, 
                                               int           dataSourceId) 
    throws AustinException 
  {
		
    int[]    aiParams = new int[] {companyId, dataSourceId};
    String[] asParams = null;
    Object[] aoParams = null;

    IQuery q;
            
    String error = "Failed to execute 'getByDataSrcId' on 'GenCtgFeeFeed'.";
			
    q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_FEE_FEED_GETBYDATASRCID, aiParams, 
                                    asParams, aoParams);
    q.setErrMsg(error);
		
    GenCtgFeeFeed[] res = (GenCtgFeeFeed[]) q.execute(inst());
			
    return res;
		
  }	
		
  /**
   * Writes every column from value. feedId comes last among the ints, after objectGroupId, while
   * insert puts the id second.
   */
  public static int update(AustinContext ctx, 
                           GenCtgFeeFeed value) 
    throws AustinException
  {

    int[] aiParams = new int[] {value.getCompanyId(),
                                value.getDataSourceId(), 
                                value.getFileSpecId(), 
                                value.getCtgId(), 
                                value.getSpecMapId(), 
                                value.getCtrId(), 
                                value.getFetchJobId(), 
                                value.getLoadJobId(), 
                                value.getRequestId(), 
                                value.getObjectGroupId(), 
                                value.getFeedId()};
				
    // Passes the seven string columns in the same order that insert uses.
    String[] asParams = new String[] {value.getName(), 
                                      value.getFeedType(), 
                                      value.getFeedSemantics(), 
                                      value.getScriptPath(), 
                                      value.getDocStorePath(), 
                                      value.getCharsetName(), 
                                      value.getExtraAttribs()};
				
    Object[] aoParams = null;
				
    String error = "Failed to execute 'update' on 'GenCtgFeeFeed'.";
				
    int resUpd = 0;
			
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_FEE_FEED_UPDATE, aiParams, 
                                              asParams, aoParams, error);
			
    // A statement that matches no row raises AustinException instead of returning 0.
    if (resUpd == 0) {
      throw new AustinException(error);
    }
    
    return resUpd;
		
  }	
		
	
	/**
	 * Integer value used when no table default value has 
	 * been defined for the field 'companyId'.
	 */  	
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  	
	/**
	 * Integer value used when no table default value has 
	 * been defined for the field 'feedId'.
	 */  	
  public static int FEED_ID_DEFAULT_VALUE = -1;
  	
	/**
	 * String value used when no table default value has 
	 * been defined for the field 'name'.
	 */  	
  public static String NAME_DEFAULT_VALUE = "";
  	
	/**
	 * String value used when no table default value has 
	 * been defined for the field 'feedType'.
	 */  	
  public static String FEED_TYPE_DEFAULT_VALUE = "";
  	
	/**
	 * String value used when no table default value has 
	 * been defined for the field 'feedSemantics'.
	 */  	
  public static String FEED_SEMANTICS_DEFAULT_VALUE = "";
  	
	/**
	 * Integer value used when no table default value has 
	 * been defined for the field 'dataSourceId'.
	 */  	
  public static int DATA_SOURCE_ID_DEFAULT_VALUE = -1;
  	
	/**
	 * Integer value used when no table default value has 
	 * been defined for the field 'fileSpecId'.
	 */  	
  public static int FILE_SPEC_ID_DEFAULT_VALUE = -1;
  	
	/**
	 * String value used when no table default value has 
	 * been defined for the field 'scriptPath'.
	 */  	
  public static String SCRIPT_PATH_DEFAULT_VALUE = "";
  	
	/**
	 * Integer value used when no table default value has 
	 * been defined for the field 'ctgId'.
	 */  	
  public static int CTG_ID_DEFAULT_VALUE = -1;
  	
	/**
	 * Integer value used when no table default value has 
	 * been defined for the field 'specMapId'.
	 */  	
  public static int SPEC_MAP_ID_DEFAULT_VALUE = -1;
  	
	/**
	 * Integer value used when no table default value has 
	 * been defined for the field 'ctrId'.
	 */  	
  public static int CTR_ID_DEFAULT_VALUE = -1;
  	
	/**
	 * String value used when no table default value has 
	 * been defined for the field 'docStorePath'.
	 */  	
  public static String DOC_STORE_PATH_DEFAULT_VALUE = "";
  	
	/**
	 * Integer value used when no table default value has 
	 * been defined for the field 'fetchJobId'.
	 */  	
  public static int FETCH_JOB_ID_DEFAULT_VALUE = -1;
  	
	/**
	 * Integer value used when no table default value has 
	 * been defined for the field 'loadJobId'.
	 */  	
  public static int LOAD_JOB_ID_DEFAULT_VALUE = -1;
  	
	/**
	 * Integer value used when no table default value has 
	 * been defined for the field 'requestId'.
	 */  	
  public static int REQUEST_ID_DEFAULT_VALUE = -1;
  	
	/**
	 * String value used when no table default value has 
	 * been defined for the field 'charsetName'.
	 */  	
  public static String CHARSET_NAME_DEFAULT_VALUE = "";
  	
	/**
	 * String value used when no table default value has 
	 * been defined for the field 'extraAttribs'.
	 */  	
  public static String EXTRA_ATTRIBS_DEFAULT_VALUE = "";
  	
	/**
	 * Integer value used when no table default value has 
	 * been defined for the field 'objectGroupId'.
	 */  	
  public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
  		
			
}
