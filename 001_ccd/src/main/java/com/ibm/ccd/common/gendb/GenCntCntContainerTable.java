/*
 * Maps rows of the tcnt_cnt_container table to GenCntCntContainer objects and back. A static
 * initializer fills shared schema metadata (columns, table and index DDL) that the instance
 * getters hand out. One shared instance acts as the result-set processor: process walks the rows
 * and processRecord builds one object per row. The static data methods bind int, String and Object
 * parameter arrays to named queries from QueryXML. New ids for insert come from a static counter
 * pair that reserves ids from the database in batches.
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

public class GenCntCntContainerTable implements IRsProcessor, IGenDBTable {
	private static Logger logger = Logger.getLogger(GenCntCntContainerTable.class.getName());




	/**
	 * Maps each index name to its column names, in upper case and in index-key order; indexList
	 * keeps the names in declaration order, and the same names key indexInfo.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
	/**
	 * One HashMap per column, in table order, with NAME, TYPE and LENGTH; LENGTH holds precision
	 * and scale as text, e.g. "9, 0".
	 */
	public static ArrayList tableColumns = new ArrayList();
	/**
	 * tableInfo holds DROP_STMT, CREATE_STMT and SYNONYM_STMT; indexInfo maps each index name to a
	 * map with TYPE, DROP_STMT and CREATE_STMT.
	 */
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();
	
	static { 
		// info is replaced by a new map before each column; reusing one map would make every entry
		// in tableColumns point at the last column.
		HashMap info = new HashMap();

		info.put("NAME","cnt_company_id");
		info.put("TYPE","number");
		info.put("LENGTH","9, 0");
		tableColumns.add(info);

		info = new HashMap();

		info.put("NAME","cnt_id");
		info.put("TYPE","number");
		info.put("LENGTH","9, 0");
		tableColumns.add(info);

		info = new HashMap();

		info.put("NAME","cnt_name");
		info.put("TYPE","varchar2");
		info.put("LENGTH","100");
		tableColumns.add(info);

		info = new HashMap();

		info.put("NAME","cnt_type");
		info.put("TYPE","varchar2");
		info.put("LENGTH","100");
		tableColumns.add(info);

		info = new HashMap();

		info.put("NAME","cnt_object_group_id");
		info.put("TYPE","number");
		info.put("LENGTH","9, 0");
		tableColumns.add(info);

		info = new HashMap();

		info.put("NAME","cnt_container_type");
		info.put("TYPE","varchar2");
		info.put("LENGTH","128");
		tableColumns.add(info);

		tableInfo.put("DROP_STMT","\n drop table tcnt_cnt_container cascade constraints;");
		// The {0} placeholder is not filled here, so the caller of getCreateSql must substitute it
		// before running the statement.
		tableInfo.put("CREATE_STMT","\n create table tcnt_cnt_container\n ( \n     cnt_company_id                number(9, 0),\n     cnt_id                        number(9, 0),\n     cnt_name                      varchar2(100),\n     cnt_type                      varchar2(100),\n     cnt_object_group_id           number(9, 0),\n     cnt_container_type            varchar2(128)\n ) {0};\n \n ");
		tableInfo.put("SYNONYM_STMT","\n drop synonym cnt;\n create synonym cnt for tcnt_cnt_container;\n \n ");
	
		//
		// Define the indexes
		//
		

		ArrayList indexColumns = new ArrayList();
		// Each index needs its own fresh column list and structure map; its name must match in
		// indexes, indexList and indexInfo, because the getters look it up by that key.
		HashMap indexStructure = new HashMap();

		indexColumns.add("CNT_COMPANY_ID");			
		indexes.put("ICNT_CNT_0",indexColumns);
		indexList.add("ICNT_CNT_0");

		indexStructure.put("TYPE","NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT","drop index icnt_cnt_0;");
		indexStructure.put("CREATE_STMT","create index icnt_cnt_0 on tcnt_cnt_container (\n         cnt_company_id\n )\n {0};");
		
		indexInfo.put("ICNT_CNT_0",indexStructure);
	

		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("CNT_ID");			
		indexColumns.add("CNT_NAME");			
		indexColumns.add("CNT_COMPANY_ID");			
		indexes.put("ICNT_CNT_1",indexColumns);
		indexList.add("ICNT_CNT_1");

		indexStructure.put("TYPE","NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT","drop index icnt_cnt_1;");
		indexStructure.put("CREATE_STMT","create index icnt_cnt_1 on tcnt_cnt_container (\n         cnt_id,\n         cnt_name,\n         cnt_company_id\n )\n {0};");
		
		indexInfo.put("ICNT_CNT_1",indexStructure);
	

		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("CNT_NAME");			
		indexColumns.add("CNT_COMPANY_ID");			
		indexes.put("ICNT_CNT_2",indexColumns);
		indexList.add("ICNT_CNT_2");

		indexStructure.put("TYPE","NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT","drop index icnt_cnt_2;");
		indexStructure.put("CREATE_STMT","create index icnt_cnt_2 on tcnt_cnt_container (\n         cnt_name,\n         cnt_company_id\n )\n {0};");
		
		indexInfo.put("ICNT_CNT_2",indexStructure);
	

	}

	

	public String getTableName() {
		return "tcnt_cnt_container";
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
	 * Returns null when the name is not a key of indexInfo.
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
	 * An unknown name gives a null type and so false; all three indexes declared above are
	 * NON_UNIQUE_INDEX, so each of them also gives false.
	 */
	public boolean isIndexUnique(String indexName) {
		String type = getIndexType(indexName);

		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);		
	}

	/**
	 * Returns null for a name that is not in indexes.
	 */
	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList) getIndexes().get(indexName);
	}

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

	public String getIndexDropSql(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);

		if (null != indexStructure) {
			return (String) indexStructure.get("DROP_STMT");
		} else {
			return null;
		}
	}

	public String getIndexCreateSql(String indexName) {
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);

		if (null != indexStructure) {
			return (String) indexStructure.get("CREATE_STMT");
		} else {
			return null;
		}
	}

	
	/**
	 * m_currentValue is the id handed out last and m_lastAllocatedValue is the end of the reserved
	 * batch. Both start at -1, so the first getSequence call finds them equal and fetches a batch.
	 */
	static final int UNSET_OWN_CURRENT_VALUE = -1;
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	static final int SEQUENCE_INCREMENT = 1;
   
	// instance of this table - for static methods to use as result set processor.
	private static GenCntCntContainerTable _inst = new GenCntCntContainerTable();

	// the object to be used to contain & initialize array of result-objects 
	private Object[] _arrayTypeObj = GenCntCntContainer.EMPTY_ARRAY;
	
	// default initializations for rows from database
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	/**
	 * processRecord substitutes these defaults when a column is SQL NULL: -1 for the int columns
	 * and "" for the string columns.
	 */
	public static int ID_DEFAULT_VALUE = -1;
	public static String NAME_DEFAULT_VALUE = "";
	public static String TYPE_DEFAULT_VALUE = "";
	public static int OBJECT_GROUP_ID_DEFAULT_VALUE = -1;
	public static String CONTAINER_TYPE_DEFAULT_VALUE = "";
	

	/**
	 * Returns the single shared processor that the static query methods pass to execute.
	 */
	public static IRsProcessor inst()
	{
		return _inst;
	}
	
	//**************************************
	// result set processing
	//**************************************
	public Object process(AustinContext ctx, ResultSet rs)
		throws AustinException,
		SQLException
	{
		// Rows for which processRecord returns null are skipped; a query with no rows gives a
		// zero-length array, never null.
		ArrayList results = new ArrayList();

		int i = 0;
		
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		
		while (rs.next()) {
			i++;

			Object o = processRecord(ctx, rs);

			if ( o != null ) {
				results.add(o);
			}
		}
		
		
		// The returned array takes its runtime type from _arrayTypeObj, and the casts to
		// GenCntCntContainer[] in the query methods rely on that.
		Object[] res = results.toArray(_arrayTypeObj);

		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	/**
	 * Reads columns 1 to 6 in the same order as tableColumns, so every query handled here must
	 * select them in that order. getInt returns 0 for NULL, so wasNull tells the two apart: a NULL
	 * company id gives -1, while a stored 0 stays 0.
	 */
	public static GenCntCntContainer processRecord(AustinContext ctx, ResultSet rs)
		throws	AustinException,
				SQLException
	{
		int colIdx = 0;

		int intVal;
		String strVal;

		// Java evaluates constructor arguments left to right, so ++colIdx steps through 1 to 6 in
		// argument order.
		GenCntCntContainer rowValue = new GenCntCntContainer
		(
			((intVal = rs.getInt(++colIdx)) == 0 ? rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal : intVal),
			((intVal = rs.getInt(++colIdx)) == 0 ? rs.wasNull() ? ID_DEFAULT_VALUE : intVal : intVal),
			((strVal = rs.getString(++colIdx)) == null ? NAME_DEFAULT_VALUE : strVal),
			((strVal = rs.getString(++colIdx)) == null ? TYPE_DEFAULT_VALUE : strVal),
			((intVal = rs.getInt(++colIdx)) == 0 ? rs.wasNull() ? OBJECT_GROUP_ID_DEFAULT_VALUE : intVal : intVal),
			((strVal = rs.getString(++colIdx)) == null ? CONTAINER_TYPE_DEFAULT_VALUE : strVal)
		);
		return rowValue;
	}

	//**************************************
	// static mehtods body.
	//**************************************	
	public static GenCntCntContainer[] execDynQuery(AustinContext ctx, String query) throws AustinException {
		// The query text is run as given, and its select list must match the column order used by
		// processRecord.
		return (GenCntCntContainer[])ctx.getDBContext().newQuery(query).execute(inst());
	}	

	
	/**
	 * The id on argVal is ignored, and a new id is drawn from getSequence. The return value is the
	 * update count, and argVal keeps its old id, so the new id is not visible to the caller from
	 * here. Parameter order is company id, new id, object group id; then name, type, container
	 * type.
	 */
	public static int insert(AustinContext ctx, GenCntCntContainer argVal) throws AustinException {
		GenCntCntContainer value = argVal;
		String error = "Failed to insert 'GenCntCntContainer' object.";
		int[] aiParams = new int[] {
							value.getCompanyId(),
							getSequence( ctx ),
							value.getObjectGroupId()
		};
		String[] asParams = new String[] {
							value.getName(),
							value.getType(),
							value.getContainerType()
		};
		Object[] aoParams = null;
		int resUpd = 0;

	resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_CNT_CONTAINER_INSERT,
												   aiParams,
												   asParams,
												   aoParams,
												   error);		
		// No row affected counts as a failure and is raised as an exception.
		if (resUpd == 0) {
			throw new AustinException(error);
		}

		return resUpd;
	}

	/**
	 * Inserts with the caller's own id and does not use a sequence value, so the caller must
	 * supply an id that is not yet in use.
	 */
	public static int insertAll(AustinContext ctx, GenCntCntContainer argVal) throws AustinException {
		String error = "Failed to insert 'GenCntCntContainer' object using insertAll().";
		GenCntCntContainer value = argVal;

		int[] aiParams = new int[] {
									value.getCompanyId(),
									value.getId(),
									value.getObjectGroupId()
		};
		String[] asParams = new String[] {
									value.getName(),
									value.getType(),
									value.getContainerType()
		};
		Object[] aoParams = null;
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_CNT_CONTAINER_INSERTALL,
												   aiParams,
												   asParams,
												   aoParams,
												   error);		
		if (resUpd == 0) {
			throw new AustinException(error);
		}

		return resUpd;
	}	
	
	/**
	 * The static synchronized method makes each check-and-increment of the counter pair atomic
	 * within this JVM. Example: batch size 20 and database value 100 give 101, then 102 through
	 * 120 from memory; at 120 the values are equal, so the next call fetches again. With a batch
	 * size of 1, every call goes to the database.
	 */
	public synchronized static int getSequence( AustinContext ctx )
	{
		if ( m_currentValue == m_lastAllocatedValue ) {
			return getNextBatchFromDB( ctx );			
		}
		
		m_currentValue ++;
		return m_currentValue;
	}

	private static int getNextBatchFromDB( AustinContext ctx )
	{
		String error = "Failed to get sequence for 'GenCtgItmItem'" ;
		try {
			IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_CNT_CONTAINER_GETSEQUENCE,
										   null,
										   null);
			q.setErrMsg(error);
			// The sequence query must return exactly one int, which is taken as the last value
			// allocated before this batch.
			int res[] = (int[]) q.execute(Int1DProcessor.inst());

			if (res.length != 1) {
				throw new AustinException(error);
			}
			int previousLastAllocatedValue = res[0] ;

			m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT ;

			// Reserves batchSize consecutive values starting at m_currentValue. For example, 101 +
			// 1 × (20 − 1) = 120.
			m_lastAllocatedValue =
				m_currentValue + ( SEQUENCE_INCREMENT * ( UpdateSequenceBatchSize.getSequenceBatchSize() - 1) ) ;

			return m_currentValue ;			
		
		}
		catch (Exception ae) {
			throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
		}		
	}	
	
	

	/**
	 * Returns the number of rows deleted; unlike the update methods, zero is not treated as an
	 * error.
	 */
	public static int delById(AustinContext ctx, int companyId, int id) throws AustinException
	{
		int[] aiParams = new int[] {
							companyId,
							id
		};
		String[] asParams = null;
		Object[] aoParams = null;
		int resUpd = 0;
		String error = "Failed to execute 'delById' on 'GenCntCntContainer'.";

		resUpd = ctx.getDBContext().executeUpdate(
			QueryXML.GEN_CNT_CNT_CONTAINER_DELBYID,
			aiParams,
			asParams,
			aoParams,
			error);		
		return resUpd;
	}

	/**
	 * Finds the row by company id and id and binds only the name as a new value; zero rows updated
	 * raises an exception.
	 */
	public static int updById(AustinContext ctx, GenCntCntContainer value) throws AustinException
	{
		int[] aiParams = new int[] {
							value.getCompanyId(),
							value.getId()
		};
		String[] asParams = new String[] {							
							value.getName()
		};
		Object[] aoParams = null;
		String error = "Failed to execute 'updById' on 'GenCntCntContainer'.";
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_CNT_CONTAINER_UPDBYID,
												   aiParams,
												   asParams,
												   aoParams,
												   error);		
		if (resUpd == 0) {
			throw new AustinException(error);
		}

		return resUpd;
	}

	/**
	 * Binds the object group id before company id and id, so the int array must keep the
	 * placeholder order of the named query. The name is the only string parameter.
	 */
	public static int updCtgNameObgById(AustinContext ctx, GenCntCntContainer value) throws AustinException
	{
		int[] aiParams = new int[] {
							value.getObjectGroupId(),
							value.getCompanyId(),
							value.getId()
		};
		String[] asParams = new String[] {							
							value.getName()
		};
		Object[] aoParams = null;
		String error = "Failed to execute 'updCtgNameObgById' on 'GenCntCntContainer'.";
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CNT_CNT_CONTAINER_UPDCTGNAMEOBGBYID,
												   aiParams,
												   asParams,
												   aoParams,
												   error);		
		if (resUpd == 0) {
			throw new AustinException(error);
		}

		return resUpd;
	}
	
	/**
	 * Returns null when no row matches and throws when more than one does, so the key is expected
	 * to identify at most one row.
	 */
	public static GenCntCntContainer getById(AustinContext ctx, int companyId, int id) throws AustinException
	{
		int[] aiParams = new int[] {
							companyId,
							id
		};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'getById' on 'GenCntCntContainer'.";
		GenCntCntContainer[] res = null;

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_CNT_CONTAINER_GETBYID,
					aiParams,
					asParams,
					aoParams);
		q.setErrMsg(error);

		res = (GenCntCntContainer[]) q.execute(inst());

		if (res.length > 1) {
			throw new AustinException(
				"Too many values returned by GenCntCntContainer.getById(...).");
		}	
		else if (res.length == 1) {
			return res[0];
		}
		else {
			return null;
		}		
	}

	/**
	 * Like getById, it returns null for no match and throws for more than one, so the name is
	 * expected to be unique within a company.
	 */
	public static GenCntCntContainer getByName(AustinContext ctx, int companyId, String name) throws AustinException
	{
		int[] aiParams = new int[] {
							companyId
		};
		String[] asParams = new String[] {
							name
		};
		Object[] aoParams = null;
		String error = "Failed to execute 'getByName' on 'GenCntCntContainer'.";
		GenCntCntContainer[] res = null;

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_CNT_CONTAINER_GETBYNAME,
					aiParams,
					asParams,
					aoParams);
		q.setErrMsg(error);

		res = (GenCntCntContainer[]) q.execute(inst());

		if (res.length > 1) {
			throw new AustinException(
				"Too many values returned by GenCntCntContainer.getByName(...).");
		}	
		else if (res.length == 1) {
			return res[0];
		}
		else {
			return null;
		}		
	}

	/**
	 * Returns every match as an array, empty when nothing matches; no count is checked.
	 */
	public static GenCntCntContainer[] getByType(AustinContext ctx, int companyId, String type) throws AustinException
	{
		int[] aiParams = new int[] {
							companyId
		};
		String[] asParams = new String[] {
							type
		};
		Object[] aoParams = null;
		String error = "Failed to execute 'getByType' on 'GenCntCntContainer'.";
		GenCntCntContainer[] res = null;

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_CNT_CONTAINER_GETBYTYPE,
					aiParams,
					asParams,
					aoParams);
		q.setErrMsg(error);

		res = (GenCntCntContainer[]) q.execute(inst());

		return res;		
	}

	/**
	 * Returns all rows for the company, as an empty array when there are none.
	 */
	public static GenCntCntContainer[] getByCompany(AustinContext ctx, int companyId) throws AustinException
	{
		int[] aiParams = new int[] {
							companyId
		};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'getByCompany' on 'GenCntCntContainer'.";
		GenCntCntContainer[] res = null;

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_CNT_CONTAINER_GETBYCOMPANY,
					aiParams,
					asParams,
					aoParams);
		q.setErrMsg(error);

		res = (GenCntCntContainer[]) q.execute(inst());

		return res;		
	}
}
