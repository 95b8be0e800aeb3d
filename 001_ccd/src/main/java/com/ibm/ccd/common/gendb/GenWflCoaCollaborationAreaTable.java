/*
 * Describes the twfl_coa_collaboration_area table and reads and writes its rows. A static block
 * fills shared maps with column, table and index details, and the IGenDBTable getters read those
 * maps. Query methods pass int and String parameters to statements named by QueryXML constants and
 * hand the result set to the shared instance. Its process method turns each row into a
 * GenWflCoaCollaborationArea through processRecord, which maps fifteen columns by position and
 * puts default values in place of SQL NULLs. The insert method takes ids from an in-memory
 * sequence that refills in batches from the database under a class-wide lock.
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
import java.util.Date;
import java.util.HashMap;

// Table Name: twfl_coa_collaboration_area
public class GenWflCoaCollaborationAreaTable implements IRsProcessor, IGenDBTable {
	private static Logger logger = Logger.getLogger(GenWflCoaCollaborationAreaTable.class.getName());
	//index name to index columns
	public static HashMap indexes = new HashMap();
	/**
	 * indexes maps an upper-case index name to its column list, while indexList keeps the same
	 * names in the order they were added, so callers that need a stable order should walk
	 * indexList.
	 */
	public static ArrayList indexList = new ArrayList();
	public static ArrayList tableColumns = new ArrayList();
	/**
	 * Holds the drop, create and synonym statement text under fixed keys; the getters below read
	 * it by those keys.
	 */
	public static HashMap tableInfo = new HashMap();
	/**
	 * Maps each index name to a map holding TYPE, DROP_STMT and CREATE_STMT; names are looked up
	 * exactly as stored, in upper case, so a lower-case name such as "iwfl_coa_0" finds nothing.
	 */
	public static HashMap indexInfo = new HashMap();
	
	public String getTableName() {
		return "twfl_coa_collaboration_area";
	}
	
	public ArrayList getColumns() {
		return tableColumns;
	}
			
	public HashMap getIndexes() {
		return indexes;
	}
	
	public ArrayList getIndexList() {
		return indexList;
	}
	
	/**
	 * An index name not in indexInfo gives null rather than an exception.
	 */
	public String getIndexType(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("TYPE");
		}
		return null;
	}
	
	/**
	 * Counts both UNIQUE_INDEX and UNIQUE_KEY as unique; every index defined below is
	 * NON_UNIQUE_INDEX, so this returns false for all of them and for unknown names.
	 */
	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}
	
	/**
	 * Returns the live shared list from the static map, so a caller that changes it changes the
	 * metadata for every user of this class; null for an unknown name.
	 */
	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList)getIndexes().get(indexName);
	}
	
	public String getDropSql() {
		if (null != tableInfo) {
			return (String)tableInfo.get("DROP_STMT");
		}
		return null;
	}
	
	/**
	 * The statement ends with a literal {0} marker after the column list, which this class leaves
	 * unfilled.
	 */
	public String getCreateSql() {
		if (null != tableInfo) {
			return (String)tableInfo.get("CREATE_STMT");
		}
		return null;
	}
	
	/**
	 * One string holds two statements, a drop of the synonym followed by its create.
	 */
	public String getSynonymSql() {
		if (null != tableInfo) {
			return (String)tableInfo.get("SYNONYM_STMT");
		}
		return null;
	}
	
	public String getIndexDropSql(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("DROP_STMT");
		}			
		return null;
	}
	
	public String getIndexCreateSql(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("CREATE_STMT");
		}
		return null;
	}
	
	static {
		//Column Information
		HashMap info;
  		// Each column is one map of NAME, TYPE and LENGTH, added in the same order as the create
  		// statement and as the positions processRecord reads; date and char columns carry an empty
  		// LENGTH.
  		info = new HashMap();
		info.put("NAME","coa_cmp_id");
		info.put("TYPE","number");
		info.put("LENGTH","9,0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","coa_id");
		info.put("TYPE","number");
		info.put("LENGTH","9,0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","coa_name");
		info.put("TYPE","varchar2");
		info.put("LENGTH","200");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","coa_desc");
		info.put("TYPE","varchar2");
		info.put("LENGTH","3000");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","coa_container_type");
		info.put("TYPE","varchar2");
		info.put("LENGTH","200");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","coa_wfl_id");
		info.put("TYPE","number");
		info.put("LENGTH","9,0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","coa_src_container_id");
		info.put("TYPE","number");
		info.put("LENGTH","9,0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","coa_dst_container_id");
		info.put("TYPE","number");
		info.put("LENGTH","9,0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","coa_admin_users");
		info.put("TYPE","varchar2");
		info.put("LENGTH","3000");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","coa_admin_roles");
		info.put("TYPE","varchar2");
		info.put("LENGTH","3000");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","coa_deadline_date");
		info.put("TYPE","date");
		info.put("LENGTH","");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","coa_deadline_duration");
		info.put("TYPE","number");
		info.put("LENGTH","13,0");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","coa_is_locked");
		info.put("TYPE","char");
		info.put("LENGTH","");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","coa_delete_on_empty");
		info.put("TYPE","char");
		info.put("LENGTH","");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME","coa_object_group_id");
		info.put("TYPE","number");
		info.put("LENGTH","9, 0");
		tableColumns.add(info);
		
		//Table Information
		tableInfo.put("DROP_STMT","\n drop table twfl_coa_collaboration_area cascade constraints;");
		tableInfo.put("CREATE_STMT","\n create table twfl_coa_collaboration_area\n ( \n     coa_cmp_id                    number(9,0),\n     coa_id                        number(9,0),\n     coa_name                      varchar2(200),\n     coa_desc                      varchar2(3000),\n     coa_container_type            varchar2(200),\n     coa_wfl_id                    number(9,0),\n     coa_src_container_id          number(9,0),\n     coa_dst_container_id          number(9,0),\n     coa_admin_users               varchar2(3000),\n     coa_admin_roles               varchar2(3000),\n     coa_deadline_date             date,\n     coa_deadline_duration         number(13,0),\n     coa_is_locked                 char,\n     coa_delete_on_empty           char,\n     coa_object_group_id           number(9, 0)\n ) {0};\n \n ");
		tableInfo.put("SYNONYM_STMT","\n drop synonym coa;\n create synonym coa for twfl_coa_collaboration_area;\n \n ");
		
		// Each index block below builds a new column list and structure map, then records the name
		// in indexes, indexList and indexInfo, so all three stay in step.
		ArrayList indexColumns = null;
		HashMap indexStructure = null;
		//Index IWFL_COA_0
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		// Column names here are upper case although the create statements use lower case.
		indexColumns.add("COA_NAME");
		indexColumns.add("COA_CMP_ID");
		indexes.put("IWFL_COA_0",indexColumns);		 
		indexList.add("IWFL_COA_0");
		indexStructure.put("TYPE","NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT","drop index iwfl_coa_0;");
		indexStructure.put("CREATE_STMT","create index iwfl_coa_0 on twfl_coa_collaboration_area (\n         coa_name,\n         coa_cmp_id\n )\n {0};");
		indexInfo.put("IWFL_COA_0",indexStructure);
		
		//Index IWFL_COA_1
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("COA_CONTAINER_TYPE");
		indexColumns.add("COA_SRC_CONTAINER_ID");
		indexColumns.add("COA_CMP_ID");
		indexes.put("IWFL_COA_1",indexColumns);		 
		indexList.add("IWFL_COA_1");
		indexStructure.put("TYPE","NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT","drop index iwfl_coa_1;");
		indexStructure.put("CREATE_STMT","create index iwfl_coa_1 on twfl_coa_collaboration_area (\n         coa_container_type,\n         coa_src_container_id,\n         coa_cmp_id\n )\n {0};");
		indexInfo.put("IWFL_COA_1",indexStructure);
		
		//Index IWFL_COA_2
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("COA_CONTAINER_TYPE");
		indexColumns.add("COA_DST_CONTAINER_ID");
		indexColumns.add("COA_CMP_ID");
		indexes.put("IWFL_COA_2",indexColumns);		 
		indexList.add("IWFL_COA_2");
		indexStructure.put("TYPE","NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT","drop index iwfl_coa_2;");
		indexStructure.put("CREATE_STMT","create index iwfl_coa_2 on twfl_coa_collaboration_area (\n         coa_container_type,\n         coa_dst_container_id,\n         coa_cmp_id\n )\n {0};");
		indexInfo.put("IWFL_COA_2",indexStructure);
		
		//Index IWFL_COA_3
		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("COA_ID");
		indexColumns.add("COA_WFL_ID");
		indexes.put("IWFL_COA_3",indexColumns);		 
		indexList.add("IWFL_COA_3");
		indexStructure.put("TYPE","NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT","drop index iwfl_coa_3;");
		indexStructure.put("CREATE_STMT","create index iwfl_coa_3 on twfl_coa_collaboration_area (\n         coa_id,\n         coa_wfl_id\n )\n {0};");
		indexInfo.put("IWFL_COA_3",indexStructure);
	}
	
	/**
	 * The sequence starts with both values at -1, so the first call to getSequence finds them
	 * equal and goes straight to the database for a batch.
	 */
	final static int UNSET_OWN_CURRENT_VALUE = -1;
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	/**
	 * Last id of the batch currently held in memory; getSequence hands out ids up to and including
	 * this value before it fetches again.
	 */
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	final static int SEQUENCE_INCREMENT = 1;
	
	/**
	 * The typed array given to toArray in process sets the runtime element type of the returned
	 * array, which callers then cast to GenWflCoaCollaborationArea[].
	 */
	private Object[] _arrayTypeObj = GenWflCoaCollaborationArea.EMPTY_ARRAY;
	/**
	 * All queries share this one processor; process keeps its working state in local variables, so
	 * the instance holds nothing between calls.
	 */
	public static IRsProcessor inst() {return _inst;}
	private static GenWflCoaCollaborationAreaTable _inst = new GenWflCoaCollaborationAreaTable();
	
	/**
	 * These defaults replace SQL NULLs in processRecord; they are public and not final, so
	 * changing one changes what every later read yields.
	 */
	public static int  CMP_ID_DEFAULT_VALUE                      = (int)-1;
	public static int  ID_DEFAULT_VALUE                          = (int)-1;
	public static String  NAME_DEFAULT_VALUE                     = "";
	public static String  DESC_DEFAULT_VALUE                     = "";
	public static String  CONTAINER_TYPE_DEFAULT_VALUE           = "";
	public static int  WFL_ID_DEFAULT_VALUE                      = (int)-1;
	public static int  SRC_CONTAINER_ID_DEFAULT_VALUE            = (int)-1;
	public static int  DST_CONTAINER_ID_DEFAULT_VALUE            = (int)-1;
	public static String  ADMIN_USERS_DEFAULT_VALUE              = "";
	public static String  ADMIN_ROLES_DEFAULT_VALUE              = "";
	public static Date  DEADLINE_DATE_DEFAULT_VALUE              = null;
	public static long  DEADLINE_DURATION_DEFAULT_VALUE          = (long)-1;
	public static char  IS_LOCKED_DEFAULT_VALUE                  = (char)'\0';
	public static char  DELETE_ON_EMPTY_DEFAULT_VALUE            = (char)'\0';
	public static int  OBJECT_GROUP_ID_DEFAULT_VALUE             = (int)-1;
	
	/**
	 * Runs caller-supplied SQL text through the same row mapper, so the query must return the
	 * fifteen columns in table order or the positional reads in processRecord will mismatch.
	 */
	public static GenWflCoaCollaborationArea[] execDynQuery(AustinContext ctx, String query) throws AustinException {
		return (GenWflCoaCollaborationArea[])ctx.getDBContext().newQuery(query).execute(inst());
	}
	
	/**
	 * Reads all remaining rows, keeps the non-null results in order, and wraps the loop in a
	 * perf-log iteration named for result-set reading.
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException{
		ArrayList results = new ArrayList();
		int i = 0;
		Object rowValue;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		
		while(rs.next()){
			i++;
			rowValue = processRecord(ctx, rs);
			if(rowValue != null){ results.add(rowValue);}
		}
		// With no rows the result is an empty array rather than null, so callers can check length
		// without a null test.
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}
	
	/**
	 * Reads columns by position 1 to 15 in the table's column order and builds one row object,
	 * replacing SQL NULLs with the default fields above.
	 */
	public  static GenWflCoaCollaborationArea processRecord(AustinContext ctx, ResultSet rs) throws AustinException,SQLException {
		//Construct a new row object
		GenWflCoaCollaborationArea rowValue = null;
		//for int use rs.getInt(), String use rs.getString(), etc.
		String strVal;
		int intVal;
		// getInt returns 0 for SQL NULL, so wasNull tells a stored 0, which is kept, from a NULL,
		// which becomes -1; for example a NULL coa_wfl_id yields -1 and a stored 0 yields 0. The
		// date column is read as a string and parsed by the date context, the duration as a string
		// through Long.parseLong, which throws on non-numeric text, and each char column takes the
		// first character, so a non-null empty string would throw.
		rowValue = new GenWflCoaCollaborationArea(
			( (intVal = rs.getInt(1)) == 0 ? (rs.wasNull()?(int)CMP_ID_DEFAULT_VALUE: intVal) : intVal),
			( (intVal = rs.getInt(2)) == 0 ? (rs.wasNull()?(int)ID_DEFAULT_VALUE: intVal) : intVal),
			( (strVal = rs.getString(3))==null ? NAME_DEFAULT_VALUE: strVal),
			( (strVal = rs.getString(4))==null ? DESC_DEFAULT_VALUE: strVal),
			( (strVal = rs.getString(5))==null ? CONTAINER_TYPE_DEFAULT_VALUE: strVal),
			( (intVal = rs.getInt(6)) == 0 ? (rs.wasNull()?(int)WFL_ID_DEFAULT_VALUE: intVal) : intVal),
			( (intVal = rs.getInt(7)) == 0 ? (rs.wasNull()?(int)SRC_CONTAINER_ID_DEFAULT_VALUE: intVal) : intVal),
			( (intVal = rs.getInt(8)) == 0 ? (rs.wasNull()?(int)DST_CONTAINER_ID_DEFAULT_VALUE: intVal) : intVal),
			( (strVal = rs.getString(9))==null ? ADMIN_USERS_DEFAULT_VALUE: strVal),
			( (strVal = rs.getString(10))==null ? ADMIN_ROLES_DEFAULT_VALUE: strVal),
			( (strVal = rs.getString(11))==null ? DEADLINE_DATE_DEFAULT_VALUE:
					ctx.getDateContext().dateFromDB(String.valueOf(strVal)+""
			)),
			( (strVal = rs.getString(12))==null ? DEADLINE_DURATION_DEFAULT_VALUE:
					Long.parseLong(String.valueOf(strVal)+""
			)),
			( (strVal = rs.getString(13))==null ? IS_LOCKED_DEFAULT_VALUE: strVal.charAt(0)),
			( (strVal = rs.getString(14))==null ? DELETE_ON_EMPTY_DEFAULT_VALUE: strVal.charAt(0)),
			( (intVal = rs.getInt(15)) == 0 ? (rs.wasNull()?(int)OBJECT_GROUP_ID_DEFAULT_VALUE: intVal) : intVal));
		return rowValue;
	}
	
	/**
	 * Ignores the id on the passed object and takes a new one from getSequence; it returns the
	 * update count, not the new id, and does not write the id back to the object.
	 */
	public static int insert(AustinContext ctx, GenWflCoaCollaborationArea argVal)
		throws AustinException
	{
		final GenWflCoaCollaborationArea value = argVal;
		String error = "Failed to insert 'GenWflCoaCollaborationArea' object.";
		// Int and String parameters travel in separate arrays, so the order inside each array must
		// match the placeholders of the insert statement: cmpId, id, wflId, src, dst, object
		// group; then name through deleteOnEmpty.
		final int[] aiParams= {
			value.getCmpId(), getSequence(ctx), value.getWflId(), value.getSrcContainerId(), value.getDstContainerId(), value.getObjectGroupId()
		};
		// A duration of Long.MIN_VALUE is sent as SQL NULL; any other value is sent as its decimal
		// text.
		final String[] asParams = {
			value.getName(), value.getDesc(), value.getContainerType(), value.getAdminUsers(), value.getAdminRoles(), 
			ctx.getDateContext().formatJava4DBDateTime(value.getDeadlineDate()), 
			value.getDeadlineDuration()==Long.MIN_VALUE?null:value.getDeadlineDuration()+"", String.valueOf(value.getIsLocked()), String.valueOf(value.getDeleteOnEmpty())
		};
		final Object[] aoParams = null;
		int resUpd = 0;
		// Zero affected rows is treated as failure and raised as an AustinException.
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_INSERT, aiParams, asParams, aoParams, error);
		if (resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}	
	
	/**
	 * Same as insert except the id comes from the object itself, so the caller owns uniqueness and
	 * the in-memory sequence is left untouched.
	 */
	public static int insertAll(AustinContext ctx, GenWflCoaCollaborationArea argVal)
		throws AustinException
	{
		String error = "Failed to insert 'GenWflCoaCollaborationArea' object using insertAll().";
		final GenWflCoaCollaborationArea value = argVal;
		final int[] aiParams= {
			value.getCmpId(), value.getId(), value.getWflId(), value.getSrcContainerId(), value.getDstContainerId(), value.getObjectGroupId()
		};
		final String[] asParams = {
			value.getName(), value.getDesc(), value.getContainerType(), value.getAdminUsers(), value.getAdminRoles(), 
			ctx.getDateContext().formatJava4DBDateTime(value.getDeadlineDate()), 
			value.getDeadlineDuration()==Long.MIN_VALUE?null:value.getDeadlineDuration()+"", String.valueOf(value.getIsLocked()), String.valueOf(value.getDeleteOnEmpty())
		};
		final Object[] aoParams = null;
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_INSERTALL, aiParams, asParams, aoParams, error);
		if(resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}		
	
	/**
	 * The class-wide lock guards m_currentValue and m_lastAllocatedValue, and getNextBatchFromDB
	 * is reached only from here, so it also runs under that lock.
	 */
	public static synchronized int getSequence(AustinContext ctx) {
		
		// The test must come before the increment: with a batch of 20 fetched after a stored value
		// of 100, calls return 101, then 102 up to 120, and the call after 120 fetches a new
		// batch. With a batch size of 1 every call goes to the database.
		if (m_currentValue == m_lastAllocatedValue) {
			//get next batch..
			return getNextBatchFromDB(ctx);
		}
		else {
			//this must be after the first test because the first test
			//checks to see if a batch is needed before the current value is incremented
			m_currentValue++;
		}
		return m_currentValue;
	}
	
	/**
	 * Reads the last value stored in the database, moves the in-memory range just past it, and
	 * returns the first id of the new range.
	 */
	private static int getNextBatchFromDB(AustinContext ctx) {
		
		final String error = "Failed to get sequence for 'GenCtgItmItem'";
		
		
		int previousLastAllocatedValue = 0;
		
		try {
			
			IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETSEQUENCE, null, null);
			q.setErrMsg(error);
			int[] res = (int[])q.execute(Int1DProcessor.inst());
			// The query must yield exactly one integer; any other count is raised as an error.
			if (res.length != 1){
				throw new AustinException(error);
			}
			previousLastAllocatedValue=res[0];
			// The first id of the batch is one step past the value the database returned.
			m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
			// The batch covers batchSize ids counted from the first one, so the last id is first
			// plus batchSize minus one steps; for example 101 + 19 = 120 for a batch of 20.
			m_lastAllocatedValue = m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize()-1)*SEQUENCE_INCREMENT;
		} 
		catch (Exception ae) {
			// Every failure, including the count check above, is wrapped in a new AustinException
			// whose message carries the cause's message after a fixed prefix.
			throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
		}
		
		return m_currentValue;
	}
	
	/**
	 * Returns null when no row has this cmpId and id, the single row when one matches, and throws
	 * when more than one does.
	 */
	public static GenWflCoaCollaborationArea getById(AustinContext ctx, final int cmpId, final int id)
		throws AustinException
	{
		final int[] aiParams= {
			cmpId, id
		};
		final String[] asParams = null;
		final Object[] aoParams = null;
		String error = "Failed to execute 'getById' on 'GenWflCoaCollaborationArea'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETBYID, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		GenWflCoaCollaborationArea[] res = (GenWflCoaCollaborationArea[]) q.execute(inst());
		// More than one row for this key is raised as an error instead of returning the first row.
		if ( res.length > 1 ) {
			throw new AustinException("Too many values returned by GenWflCoaCollaborationArea.getById(...).");
		}
		if ( res.length == 1 ) {
			return res[0];
		}
		return null;
	}			
	
	/**
	 * Returns every row for the given cmpId; the array is empty, not null, when none match.
	 */
	public static GenWflCoaCollaborationArea[] getByCmp(AustinContext ctx, final int cmpId)
		throws AustinException
	{
		final int[] aiParams= {
			cmpId
		};
		final String[] asParams = null;
		final Object[] aoParams = null;
		String error = "Failed to execute 'getByCmp' on 'GenWflCoaCollaborationArea'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETBYCMP, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		GenWflCoaCollaborationArea[] res = (GenWflCoaCollaborationArea[]) q.execute(inst());
		return res;
	}			
	
	/**
	 * Looks up by cmpId and name, passed as separate int and String parameters; zero rows give
	 * null and more than one throws.
	 */
	public static GenWflCoaCollaborationArea getByName(AustinContext ctx, final int cmpId, final String name)
		throws AustinException
	{
		final int[] aiParams= {
			cmpId
		};
		final String[] asParams = {
			name
		};
		final Object[] aoParams = null;
		String error = "Failed to execute 'getByName' on 'GenWflCoaCollaborationArea'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETBYNAME, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		GenWflCoaCollaborationArea[] res = (GenWflCoaCollaborationArea[]) q.execute(inst());
		if ( res.length > 1 ) {
			throw new AustinException("Too many values returned by GenWflCoaCollaborationArea.getByName(...).");
		}
		if ( res.length == 1 ) {
			return res[0];
		}
		return null;
	}			
	
	/**
	 * containerType goes in the String array while cmpId and srcContainerId go in the int array;
	 * any number of matches is returned.
	 */
	public static GenWflCoaCollaborationArea[] getBySrcContainer(AustinContext ctx, final int cmpId, final String containerType, final int srcContainerId)
		throws AustinException
	{
		final int[] aiParams= {
			cmpId, srcContainerId
		};
		final String[] asParams = {
			containerType
		};
		final Object[] aoParams = null;
		String error = "Failed to execute 'getBySrcContainer' on 'GenWflCoaCollaborationArea'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETBYSRCCONTAINER, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		GenWflCoaCollaborationArea[] res = (GenWflCoaCollaborationArea[]) q.execute(inst());
		return res;
	}			
	
	/**
	 * Unlike the source-container lookup this expects at most one match, returning null for none
	 * and throwing for several.
	 */
	public static GenWflCoaCollaborationArea getByDstContainer(AustinContext ctx, final int cmpId, final String containerType, final int dstContainerId)
		throws AustinException
	{
		final int[] aiParams= {
			cmpId, dstContainerId
		};
		final String[] asParams = {
			containerType
		};
		final Object[] aoParams = null;
		String error = "Failed to execute 'getByDstContainer' on 'GenWflCoaCollaborationArea'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETBYDSTCONTAINER, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		GenWflCoaCollaborationArea[] res = (GenWflCoaCollaborationArea[]) q.execute(inst());
		if ( res.length > 1 ) {
			throw new AustinException("Too many values returned by GenWflCoaCollaborationArea.getByDstContainer(...).");
		}
		if ( res.length == 1 ) {
			return res[0];
		}
		return null;
	}			
	
	/**
	 * Returns the number of rows deleted; zero deleted rows is not treated as an error, unlike
	 * insert and updateIsLocked.
	 */
	public static int delById(AustinContext ctx, final int cmpId, final int id)
		throws AustinException
	{
		final int[] aiParams= {
			cmpId, id
		};
		final String[] asParams = null;
		final Object[] aoParams = null;
		String error = "Failed to execute 'delById' on 'GenWflCoaCollaborationArea'.";
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_DELBYID, aiParams, asParams, aoParams, error);
		return resUpd;
	}			
	
	/**
	 * Deletes by cmpId, container type and source container id and reports the count, with zero
	 * allowed.
	 */
	public static int delBySrcContainer(AustinContext ctx, final int cmpId, final String containerType, final int srcContainerId)
		throws AustinException
	{
		final int[] aiParams= {
			cmpId, srcContainerId
		};
		final String[] asParams = {
			containerType
		};
		final Object[] aoParams = null;
		String error = "Failed to execute 'delBySrcContainer' on 'GenWflCoaCollaborationArea'.";
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_DELBYSRCCONTAINER, aiParams, asParams, aoParams, error);
		return resUpd;
	}			
	
	public static int delByDstContainer(AustinContext ctx, final int cmpId, final String containerType, final int dstContainerId)
		throws AustinException
	{
		final int[] aiParams= {
			cmpId, dstContainerId
		};
		final String[] asParams = {
			containerType
		};
		final Object[] aoParams = null;
		String error = "Failed to execute 'delByDstContainer' on 'GenWflCoaCollaborationArea'.";
		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_DELBYDSTCONTAINER, aiParams, asParams, aoParams, error);
		return resUpd;
	}			
	
	/**
	 * Writes only the lock flag, keyed on the object's cmpId and id, and throws when no row was
	 * updated.
	 */
	public static int updateIsLocked(AustinContext ctx, final GenWflCoaCollaborationArea value)
		throws AustinException
	{
		final int[] aiParams = { value.getCmpId(), value.getId() };
		// A '\0' lock flag becomes a one-character string holding that character, not an empty
		// string.
		final String[] asParams = { String.valueOf(value.getIsLocked()) };
		final Object[] aoParams = null;
		String error = "Failed to execute 'updateIsLocked' on 'GenWflCoaCollaborationArea'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_UPDATEISLOCKED, aiParams, asParams, aoParams, error);
		if (resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}			
	
	/**
	 * Filters on the workflow id alone, without a cmpId, so rows from every cmpId with that
	 * workflow id are returned.
	 */
	public static GenWflCoaCollaborationArea[] getByWflId(AustinContext ctx, final int wflId)
		throws AustinException
	{
		final int[] aiParams= {
			wflId
		};
		final String[] asParams = null;
		final Object[] aoParams = null;
		String error = "Failed to execute 'getByWflId' on 'GenWflCoaCollaborationArea'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WFL_COA_COLLABORATION_AREA_GETBYWFLID, aiParams, asParams, aoParams);
		q.setErrMsg(error);
		GenWflCoaCollaborationArea[] res = (GenWflCoaCollaborationArea[]) q.execute(inst());
		return res;
	}			
	
}
