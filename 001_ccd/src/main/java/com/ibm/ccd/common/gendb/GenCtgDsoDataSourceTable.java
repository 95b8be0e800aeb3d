/*
 * Describes the tctg_dso_data_source table and provides static data-access routines for its rows.
 * A static initializer fills shared maps and lists with column metadata, DDL text and two
 * non-unique index definitions, and the instance getters return these directly. Queries go through
 * the DB context. The singleton returned by inst() turns each result set into GenCtgDsoDataSource
 * objects, and its process method calls processRecord once per row. New ids for insert come from
 * getSequence, which hands out values from a batch reserved in one database round trip and shared
 * by all callers under the class lock.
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

public class GenCtgDsoDataSourceTable implements IRsProcessor, IGenDBTable
{
	private static Logger logger = Logger.getLogger(GenCtgDsoDataSourceTable.class.getName());

	public String getTableName() { return "tctg_dso_data_source"; }


	/**
	 * Maps each index name to its ArrayList of upper-case column names; the keys match indexList
	 * and indexInfo, and lookups are case-sensitive.
	 */
	public static HashMap indexes = new HashMap();
	public static ArrayList indexList = new ArrayList();
	/**
	 * One map per column with NAME, TYPE and LENGTH keys, added in the same order as the columns
	 * in the create statement.
	 */
	public static ArrayList tableColumns = new ArrayList();
	public static HashMap tableInfo = new HashMap();
	public static HashMap indexInfo = new HashMap();

	static
	{
		HashMap info;
		info = new HashMap();
		info.put("NAME", "dso_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "dso_name");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "200");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "dso_company_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9");
		tableColumns.add(info);
		info = new HashMap();
		info.put("NAME", "dso_protocol_id");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "30");
		tableColumns.add(info);
		tableInfo.put("DROP_STMT", "\n drop table tctg_dso_data_source cascade constraints;");
		// The {0} in the create statement is not filled in here; whoever runs the statement must
		// substitute it.
		tableInfo.put("CREATE_STMT", "\n create table tctg_dso_data_source\n ( \n     dso_id                        number(9),\n     dso_name                      varchar2(200),\n     dso_company_id                number(9),\n     dso_protocol_id               varchar2(30)\n ) {0};\n \n ");
		tableInfo.put("SYNONYM_STMT", "\n drop synonym dso;\n create synonym dso for tctg_dso_data_source;\n \n ");
		ArrayList indexColumns;
		HashMap indexStructure;
		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("DSO_ID");
		indexColumns.add("DSO_COMPANY_ID");
		indexes.put("ICTG_DSO_0", indexColumns);
		indexList.add("ICTG_DSO_0");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_dso_0;");
		indexStructure.put("CREATE_STMT", "create index ictg_dso_0 on tctg_dso_data_source (\n         dso_id,\n         dso_company_id\n )\n {0};");
		indexInfo.put("ICTG_DSO_0", indexStructure);
		indexColumns = new ArrayList();
		indexStructure = new HashMap();

		indexColumns.add("DSO_NAME");
		indexColumns.add("DSO_COMPANY_ID");
		indexes.put("ICTG_DSO_1", indexColumns);
		indexList.add("ICTG_DSO_1");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index ictg_dso_1;");
		indexStructure.put("CREATE_STMT", "create index ictg_dso_1 on tctg_dso_data_source (\n         dso_name,\n         dso_company_id\n )\n {0};");
		indexInfo.put("ICTG_DSO_1", indexStructure);
	}

	public ArrayList getColumns() { return tableColumns; }

	public HashMap getIndexes() { return indexes; }

	public ArrayList getIndexList() { return indexList; }

	public String getIndexType(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);

		if (null != indexStructure)
			return (String)indexStructure.get("TYPE");
		else
			return null;
	}

	/**
	 * Both indexes defined above are NON_UNIQUE_INDEX, so this returns false for them. It also
	 * returns false for an unknown name, because the null type matches neither string.
	 */
	public boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);

		return "UNIQUE_INDEX".equals(type)||"UNIQUE_KEY".equals(type);
	}

	/**
	 * Returns null for an index name that is not in the map.
	 */
	public ArrayList getIndexColumns(String indexName) { return (ArrayList)getIndexes().get(indexName); }

	public String getDropSql()
	{
		if (null != tableInfo)
			return (String)tableInfo.get("DROP_STMT");
		else
			return null;
	}

	public String getCreateSql()
	{
		if (null != tableInfo)
			return (String)tableInfo.get("CREATE_STMT");
		else
			return null;
	}

	public String getSynonymSql()
	{
		if (null != tableInfo)
			return (String)tableInfo.get("SYNONYM_STMT");
		else
			return null;
	}

	public String getIndexDropSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);

		if (null != indexStructure)
			return (String)indexStructure.get("DROP_STMT");
		else
			return null;
	}

	public String getIndexCreateSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);

		if (null != indexStructure)
			return (String)indexStructure.get("CREATE_STMT");
		else
			return null;
	}


	//from processor
	private Object[] _arrayTypeObj = GenCtgDsoDataSource.EMPTY_ARRAY;
	/**
	 * Created during class initialization; inst() returns this one object, and every query method
	 * in this class passes it as the processor.
	 */
	private static GenCtgDsoDataSourceTable _inst = new GenCtgDsoDataSourceTable();

	public static IRsProcessor inst() { return _inst; }

	public Object process(AustinContext ctx, ResultSet rs)
	throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();
		int i = 0;
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while(rs.next())
		{
			i++;
			Object o = processRecord(ctx, rs);
			if (o != null) results.add(o);
		}
		// Passing the empty typed array makes the result's runtime type match _arrayTypeObj, which
		// the casts in the query methods rely on. When there are no rows, that empty array itself
		// is returned.
		Object res = results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	public static GenCtgDsoDataSource processRecord(AustinContext ctx, ResultSet rs)
	throws AustinException, SQLException
	{
		GenCtgDsoDataSource rowValue;
		int intVal;
		String strVal;
// getInt gives 0 for SQL NULL, so wasNull separates a stored 0 (kept as 0) from a NULL, which
// becomes ID_DEFAULT_VALUE, -1. getString gives null for NULL, which becomes the empty-string
// default. Columns are read by position 1 to 4, so every query fed to this processor must select
// id, name, company id and protocol id in that order.
rowValue = new GenCtgDsoDataSource
    ( (intVal = rs.getInt(1))==0?(rs.wasNull()?ID_DEFAULT_VALUE : intVal):intVal
    ,(strVal=rs.getString(2))==null?NAME_DEFAULT_VALUE :strVal
    ,(intVal = rs.getInt(3))==0?(rs.wasNull()?COMPANY_ID_DEFAULT_VALUE : intVal):intVal
    ,(strVal=rs.getString(4))==null?PROTOCOL_ID_DEFAULT_VALUE :strVal
    );

		return rowValue;
	}

	/**
	 * The query text runs as given, with no bound parameters.
	 */
	public static GenCtgDsoDataSource[] execDynQuery(AustinContext ctx, String query)
	throws AustinException
	{ return (GenCtgDsoDataSource[])ctx.getDBContext().newQuery(query).execute(inst()); }
	public static int insert(AustinContext ctx,GenCtgDsoDataSource argVal)
	throws AustinException
	{
		GenCtgDsoDataSource value = (GenCtgDsoDataSource)argVal;
		String error = "Failed to insert 'GenCtgDsoDataSource' object.";

		// Any id already set in argVal is ignored in favour of a fresh sequence value. That value
		// is consumed before the update runs, so it is spent even if the insert then fails.
		int[] aiParams = { getSequence(ctx),
		value.getCompanyId()
		};
		String[] asParams = { value.getName(),
		value.getProtocolId()
		};
		Object[] aoParams = null;
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_DSO_DATA_SOURCE_INSERT, aiParams, asParams, aoParams, error);
	// A zero row count is treated as failure and raised with the same error text.
	if (resUpd == 0)
			throw new AustinException(error);

		return resUpd;
	}




	public static int insertAll(AustinContext ctx,GenCtgDsoDataSource argVal)
	throws AustinException
	{
		String error = "Failed to insert 'GenCtgDsoDataSource' object using insertAll().";
		GenCtgDsoDataSource value = (GenCtgDsoDataSource)argVal;
		// Unlike insert, this keeps the caller's id and does not touch the sequence.
		int[] aiParams = { 
							value.getId(),
							value.getCompanyId()
						};
		String[] asParams = { value.getName(),
							  value.getProtocolId()
							};
							
		Object[] aoParams = null;
		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_DSO_DATA_SOURCE_INSERTALL, aiParams, asParams, aoParams, error);
		if (resUpd == 0)
			throw new AustinException(error);

		return resUpd;
	}

	/**
	 * Both counters start at this value, so they are equal and the first getSequence call goes
	 * straight to the database.
	 */
	static final int UNSET_OWN_CURRENT_VALUE = -1;
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	static final int SEQUENCE_INCREMENT = 1; //increment sequence value by 1.

	public synchronized static int getSequence(AustinContext ctx)
	{
		// Example: if the database returns 100 and the batch size is 20, the batch call returns
		// 101 and sets the last value to 120. The next nineteen calls return 102 through 120, and
		// the call after that fetches a new batch.
		if(m_currentValue == m_lastAllocatedValue)
			return getNextBatchFromDB(ctx);
		else
		{
			m_currentValue+=SEQUENCE_INCREMENT;		
		}
		return m_currentValue;
	}
	
	/***
	 * Retrieves the next sequence value from the database and reserves
	 * a new batch of sequence values.
	 */
	private static int getNextBatchFromDB(AustinContext ctx)
	{
		String error = "Failed to get sequence for 'GenCtgItmItem'";
		try
		{
			IQuery q =  ctx.getDBContext().newQuery(QueryXML.GEN_CTG_DSO_DATA_SOURCE_GETSEQUENCE,null,null);
			q.setErrMsg(error);
			int[] res = (int[]) q.execute(Int1DProcessor.inst());
			if (res.length != 1)
			throw new AustinException(error);
			
			// Only reached from the synchronized getSequence, so both counters are updated under
			// the class lock.
			int previousLastAllocatedValue = res[0];
					
			m_currentValue = previousLastAllocatedValue + 1;
			
			//the last value of the reserved batch
			m_lastAllocatedValue = m_currentValue+( (UpdateSequenceBatchSize.getSequenceBatchSize()-1)*SEQUENCE_INCREMENT);
			
		}catch(Exception ae){
			// Any failure, including the row-count check above, surfaces as a new AustinException
			// wrapping the cause. The counters are left unchanged, because they are assigned only
			// after the query returns a single value.
			throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(),ae);
		}		
		
		return m_currentValue;
	}

	public static int delById(AustinContext ctx, int id)
	throws AustinException
	{
		int[] aiParams = {

		id
		};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'delById' on 'GenCtgDsoDataSource'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_DSO_DATA_SOURCE_DELBYID, aiParams, asParams, aoParams, error);
		// Returns the number of rows removed; zero is returned rather than raised when no row has
		// the id.
		return resUpd;
	}
	public static GenCtgDsoDataSource getById(AustinContext ctx, int id)
	throws AustinException
	{
		int[] aiParams = {

		id
		};
		String[] asParams = null;
		Object[] aoParams = null;
		String error = "Failed to execute 'getById' on 'GenCtgDsoDataSource'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_DSO_DATA_SOURCE_GETBYID, aiParams,asParams,aoParams);
		q.setErrMsg(error);
		GenCtgDsoDataSource[] res = (GenCtgDsoDataSource[])q.execute(inst());
		// More than one row is an error, and no row yields null.
		if (res.length > 1)
			throw new AustinException("Too many values returned by GenCtgDsoDataSource.getById(...).");

	if (res.length == 1)
			return (GenCtgDsoDataSource)res[0];
	else 
		return null;
	}

	public static GenCtgDsoDataSource[] getByName(AustinContext ctx, int companyId, String name)
	throws AustinException
	{
		int[] aiParams = {
			companyId
		};
		String[] asParams = {
			name
		};
		
		Object[] aoParams = null;
		
		String error = "Failed to execute 'getByName' on 'GenCtgDsoDataSource'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_DSO_DATA_SOURCE_GETBYNAME, aiParams,asParams,aoParams);
		q.setErrMsg(error);
		// Can return an empty array when nothing matches; the company id and the name are bound as
		// separate int and string parameters.
		GenCtgDsoDataSource[] res = (GenCtgDsoDataSource[])q.execute(inst());
		return res;
	}

	public static GenCtgDsoDataSource[] getDataSourcesList(AustinContext ctx, int companyId)
	throws AustinException
	{
		int[] aiParams = {
			companyId
		};
		String[] asParams = null;
		
		Object[] aoParams = null;
		
		String error = "Failed to execute 'getDataSourcesList' on 'GenCtgDsoDataSource'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_DSO_DATA_SOURCE_GETDATASOURCESLIST, aiParams,asParams,aoParams);
		q.setErrMsg(error);
		GenCtgDsoDataSource[] res = (GenCtgDsoDataSource[])q.execute(inst());
		return (GenCtgDsoDataSource[])res;
	}
	
	public static int update(AustinContext ctx, GenCtgDsoDataSource value)
	throws AustinException
	{
		int[] aiParams = {

		value.getId(),
		value.getCompanyId()
		};
		String[] asParams = { value.getName(),
		value.getProtocolId()
		};
		Object[] aoParams = null;
		String error = "Failed to execute 'update' on 'GenCtgDsoDataSource'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_DSO_DATA_SOURCE_UPDATE, aiParams, asParams, aoParams, error);
	// As with insert, zero updated rows raises an exception, so updating an id that has no row
	// fails.
	if (resUpd == 0)
			throw new AustinException(error);

		return resUpd;
	}

	/**
	 * processRecord substitutes these for NULL columns. They are not final, so any assignment to
	 * them changes what later reads produce.
	 */
	public static int ID_DEFAULT_VALUE = -1;

	public static String NAME_DEFAULT_VALUE = "";

	public static int COMPANY_ID_DEFAULT_VALUE = -1;

	public static String PROTOCOL_ID_DEFAULT_VALUE = "";


}
