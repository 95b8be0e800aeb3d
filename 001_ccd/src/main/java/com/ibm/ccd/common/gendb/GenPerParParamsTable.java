/*
 * Describes the tper_par_params table and reads and writes its rows as GenPerParParams objects.
 * The static initializer fills shared static maps and lists with column metadata, table DDL and
 * the one index, and the IGenDBTable getters read them. Query methods pass int and string
 * parameter arrays to the context's DBContext with a named QueryXML statement. Result sets go
 * through the shared instance from inst(): process walks the rows and processRecord turns each row
 * into a GenPerParParams, with NULL columns mapped to the static default values.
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
 * Table Utilities class 
 * GenPerParParamsTable
 * 
 */
public class GenPerParParamsTable implements IRsProcessor, IGenDBTable {

	/******************************************************************
 	* logger
 	*****************************************************************/
	private static Logger logger = Logger.getLogger(GenPerParParamsTable.class.getName());

	/******************************************************************
 	* indexes
 	*****************************************************************/
	public static HashMap indexes = new HashMap();

 	/******************************************************************
 	* indexList
 	*****************************************************************/
	public static ArrayList indexList = new ArrayList();

	/******************************************************************
 	* Table Columns
 	*****************************************************************/
	public static ArrayList tableColumns = new ArrayList();

 	/******************************************************************
 	* tableInfo
 	*****************************************************************/
	public static HashMap tableInfo = new HashMap();

 	/******************************************************************
 	* indexInfo
 	******************************************************************/
	public static HashMap indexInfo = new HashMap();

	public String getTableName()
	{
		return "tper_par_params";
	}

	/**
	 * Returns the shared static list itself, so a caller that changes it changes the column
	 * metadata for every user of this class.
	 */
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
	 * <p>Get the index type for this indexName.</p>
	 *
	 * @param indexName the name of the index
	 * @return the index type
	 */
	public String getIndexType(String indexName)
	{
		// The HashMap lookup is case-sensitive and the index is registered as "IPER_PAR_0", so
		// asking for "iper_par_0" finds nothing and returns null.
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);

		if (null != indexStructure)
			return (String) indexStructure.get("TYPE");

		return null;
	}

 	/**
	 * <p>Is the index unique for this indexName</p>
	 *
	 * @param indexName the name of the index
	 * @return true if the index is unique, false if not.
	 */
	public boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);

		// An unknown index name gives a null type, which matches neither constant and yields
		// false. The only registered index is NON_UNIQUE_INDEX, so it is also false.
		return (("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)));
	}

	public ArrayList getIndexColumns(String indexName)
	{
		// Returns null for an unregistered name; for "IPER_PAR_0" it returns the list
		// ["PAR_INSTANCE_ID"].
		return (ArrayList) getIndexes().get(indexName);
	}

	public String getDropSql()
	{
		// tableInfo is public and non-final, so this guards against it being set to null
		// elsewhere.
		if (null != tableInfo)
			return (String) tableInfo.get("DROP_STMT");

		return null;
	}

	public String getCreateSql()
	{
		if (null != tableInfo)
			return (String) tableInfo.get("CREATE_STMT");

		return null;
	}

	public String getSynonymSql()
	{
		if (null != tableInfo)
			return (String) tableInfo.get("SYNONYM_STMT");

		return null;
	}

	public String getIndexDropSql(String indexName)
	{
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);

		if (null != indexStructure)
			return (String) indexStructure.get("DROP_STMT");

		return null;
	}

	public String getIndexCreateSql(String indexName)
	{
		HashMap indexStructure = (HashMap) indexInfo.get(indexName);

		if (null != indexStructure)
		{
			return (String) indexStructure.get("CREATE_STMT");
		}

		return null;
	}

 	/**
 	 * Returns the shared instance of this processor, used for performing dynamic queries,
 	 * passed to DBContext.newQuery() methods.
 	 */
 	public static IRsProcessor inst() {
 		return _inst;
 	}
 	
 	/**
 	 * Processes the resultset.
 	 * Throws SQLException, AustinException.
 	 * Returns: Object
 	 */
 	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
 		// The counter i is incremented per row but is not used in the result.
 		ArrayList results = new ArrayList();
 		int i = 0;
 		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
 		while (rs.next()) {
 			i++;
 			Object o = processRecord(ctx, rs);
 			// processRecord always builds a new object, so this null check never drops a row from
 			// this table.
 			if (o != null) {
 				results.add(o);
 			}
 		}

 		// Passing an empty GenPerParParams array makes toArray return a GenPerParParams[] at
 		// runtime, which is what lets execDynQuery and the getBy methods cast the result.
 		Object res= results.toArray(_arrayTypeObj);
 		// If reading a row throws, this call is skipped and the perf-log iteration is left open.
 		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
 		return res;
 	} 	
 	
 	/**
 	 * Processes current recordset record and returns an object of type GenPerParParams.
 	 * Throws SQLException, AustinException.
 	 * Returns: GenPerParParams
 	 */
 	public static GenPerParParams processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
 		int intVal; 
 		String strVal;
 		// getInt returns 0 for SQL NULL, so wasNull tells a stored 0 from a NULL. A NULL company
 		// id becomes -1, while a stored 0 stays 0. A NULL string becomes "". Columns are read by
 		// position: 1 company id, 2 instance id, 3 display name, 4 param value.
 		GenPerParParams rowValue =
			new GenPerParParams(
				(intVal=rs.getInt(1)) == 0 ? 
					(rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
				(intVal=rs.getInt(2)) == 0 ? 
					(rs.wasNull() ? INSTANCE_ID_DEFAULT_VALUE : intVal) : intVal,
				(strVal=rs.getString(3)) == null ? 
					DISPLAY_NAME_DEFAULT_VALUE : strVal,
				(strVal=rs.getString(4)) == null ? 
					PARAM_VALUE_DEFAULT_VALUE : strVal				);
 		return rowValue;
 	}
 	
 	/**
 	 * Executes a dynamic sql on GenPerParParams.
 	 * Returns: GenPerParParams[]
 	 */
 	public static GenPerParParams[] execDynQuery(AustinContext ctx, String query) throws AustinException {
 		// The query text must select the four columns in the order processRecord reads them, or
 		// values land in the wrong fields.
 		return (GenPerParParams[]) ctx.getDBContext().newQuery(query).execute(inst());
 	} 	

 	/**
 	* Insert the specified object.
 	* @arg.argVal The object to insert. 
 	*/
 	public static int insert(AustinContext ctx, GenPerParParams argVal) throws AustinException
 	{
 		GenPerParParams value = (GenPerParParams) argVal;
 		String error = "Failed to insert 'GenPerParParams' object.";

		// Ints and strings go in separate arrays. Their order here (company, instance, then
		// display name, param value) must match the order of the statement's parameters.
		int aiParams[] = {
value.getCompanyId()			,value.getInstanceId()			};
		String asParams[] = {
value.getDisplayName()			,value.getParamValue()			};
		Object aoParams[] = null;
 
 		int resUpd = 0;

 		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PAR_PARAMS_INSERT, aiParams, asParams, aoParams, error);

 		// Zero affected rows counts as failure and is raised with the same message given to
 		// executeUpdate.
 		if (resUpd == 0) {
 			throw new AustinException(error);
 		}
 
 		return resUpd;
 	}

 	/**
 	* getByInstance for the specified values.
 	* @arg.instanceId 
 	*/
 	public static GenPerParParams[] getByInstance(AustinContext ctx, int companyId, int instanceId) throws AustinException
 	{
		// Company id is bound together with instance id, so rows are matched within one company.
		int aiParams[] = {
			companyId, 			instanceId 			};
		String asParams[] = null;
		Object aoParams[] = null;
		String error = "Failed to execute 'getByInstance' on 'GenPerParParams'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PER_PAR_PARAMS_GETBYINSTANCE, aiParams, asParams, aoParams);
 		q.setErrMsg(error);
 		GenPerParParams res[] = (GenPerParParams[]) q.execute(inst());
 		return res;
 	}

 	/**
 	* getByDisplayName for the specified values.
 	* @arg.instanceId 
 	* @arg.displayName 
 	*/
 	public static GenPerParParams[] getByDisplayName(AustinContext ctx, int companyId, int instanceId, String displayName) throws AustinException
 	{
		int aiParams[] = {
			companyId, 			instanceId 			};
		String asParams[] = {
			displayName 			};
		Object aoParams[] = null;
		String error = "Failed to execute 'getByDisplayName' on 'GenPerParParams'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_PER_PAR_PARAMS_GETBYDISPLAYNAME, aiParams, asParams, aoParams);
 		q.setErrMsg(error);
 		GenPerParParams res[] = (GenPerParParams[]) q.execute(inst());
 		return res;
 	}

 	/**
 	* delByInstance for the specified values.
 	* @arg.instanceId 
 	*/
 	public static int delByInstance(AustinContext ctx, int companyId, int instanceId) throws AustinException
 	{
		int aiParams[] = {
			companyId, 			instanceId 			};
		String asParams[] = null;
		Object aoParams[] = null;
		String error = "Failed to execute 'delByInstance' on 'GenPerParParams'.";
		int resUpd = 0;
		// Unlike insert, zero deleted rows is not an error; the count is returned as is.
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PAR_PARAMS_DELBYINSTANCE, aiParams, asParams, aoParams, error);
		return resUpd;
 	}

 	/**
 	* delByParamValue for the specified values.
 	* @arg.paramValue 
 	*/
 	public static int delByParamValue(AustinContext ctx, int companyId, String paramValue) throws AustinException
 	{
		// Only one int (company id) and one string (param value) are bound, so this delete is not
		// limited to any instance.
		int aiParams[] = {
			companyId 			};
		String asParams[] = {
			paramValue 			};
		Object aoParams[] = null;
		String error = "Failed to execute 'delByParamValue' on 'GenPerParParams'.";
		int resUpd = 0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_PER_PAR_PARAMS_DELBYPARAMVALUE, aiParams, asParams, aoParams, error);
		return resUpd;
 	}

/**
 * The empty array only sets the element type for toArray in process; it is never filled.
 */
private Object[] _arrayTypeObj = GenPerParParams.EMPTY_ARRAY;
/**
 * Created during class initialization, before the static block below runs; inst() hands out this
 * one instance to every query.
 */
private static GenPerParParamsTable _inst = new GenPerParParamsTable();

/**
 * These defaults are public and non-final, so changing one changes what processRecord returns for
 * NULL columns from then on.
 */
public static int COMPANY_ID_DEFAULT_VALUE = -1;
public static int INSTANCE_ID_DEFAULT_VALUE = -1;
public static String DISPLAY_NAME_DEFAULT_VALUE = "";
public static String PARAM_VALUE_DEFAULT_VALUE = "";

static final int UNSET_OWN_CURRENT_VALUE = -1;
private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
static int m_lastAllocatedValue    = UNSET_OWN_CURRENT_VALUE;
static final int SEQUENCE_INCREMENT = 1;

static {
/* table columns */
HashMap info = new HashMap();



// Each column is a map with NAME, TYPE and LENGTH. A fresh map is made after each add so the
// entries do not share one map.
info.put("NAME", "par_company_id");
	info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
			tableColumns.add(info);
			info = new HashMap();
info.put("NAME", "par_instance_id");
	info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
			tableColumns.add(info);
			info = new HashMap();
info.put("NAME", "par_display_name");
	info.put("TYPE", "varchar2");
		info.put("LENGTH", "100");
			tableColumns.add(info);
			info = new HashMap();
info.put("NAME", "par_param_value");
	info.put("TYPE", "varchar2");
		info.put("LENGTH", "1000");
			tableColumns.add(info);
			
			/* table schema */
			tableInfo.put("DROP_STMT", "\n drop table tper_par_params cascade constraints;");
			// The {0} after the column list is a placeholder, so this text must be formatted
			// before it is valid SQL.
			tableInfo.put("CREATE_STMT", "\n create table tper_par_params\n ( \n     par_company_id                number(9, 0),\n     par_instance_id               number(9, 0),\n     par_display_name              varchar2(100),\n     par_param_value               varchar2(1000)\n ) {0};\n \n ");
			// Drops the synonym par and then creates it again for this table, as two statements in
			// one string.
			tableInfo.put("SYNONYM_STMT", "\n drop synonym par;\n create synonym par for tper_par_params;\n \n ");
			
			/* table indexes */
			ArrayList indexColumns = null;
			HashMap indexStructure = null;
			
			/* index iper_par_0 */
			indexColumns = new ArrayList();
			indexStructure = new HashMap();
			
			
			// Index column names are stored in upper case, while the CREATE_STMT below uses lower
			// case.
			indexColumns.add("PAR_INSTANCE_ID");
			
			// The indexes map, indexList and indexInfo must all use the same upper-case key,
			// because getIndexColumns, getIndexList and getIndexType each read a different one of
			// them.
			indexes.put("IPER_PAR_0", indexColumns);
			indexList.add("IPER_PAR_0");
			
			indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
			
			indexStructure.put("DROP_STMT", "drop index iper_par_0;");
			
			
				
				
				
				
			
			indexStructure.put("CREATE_STMT", "create index iper_par_0 on tper_par_params (\n         par_instance_id\n )\n {0};");
			 
			
			indexInfo.put("IPER_PAR_0", indexStructure); 
			COMPANY_ID_DEFAULT_VALUE = -1;
INSTANCE_ID_DEFAULT_VALUE = -1;
DISPLAY_NAME_DEFAULT_VALUE = "";
PARAM_VALUE_DEFAULT_VALUE = "";

}
}
