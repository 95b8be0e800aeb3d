/*
 * Describes the tsec_cvd_ctg_view_detail table and turns its rows into GenSecCvdCtgViewDetail
 * objects. A static initializer fills shared maps and lists with the column definitions, the drop,
 * create and synonym SQL, and two non-unique indexes, and the IGenDBTable getters hand those
 * structures out directly. Reads go through one shared instance used as the result-set processor:
 * process walks the rows, processRecord builds one object per row by column position, and the rows
 * come back as an array. Inserts and deletes pass integer and string parameters in separate arrays
 * to named QueryXML statements through the context's DB context.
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

public class GenSecCvdCtgViewDetailTable implements IRsProcessor, IGenDBTable
{
	private static Logger logger = Logger.getLogger(GenSecCvdCtgViewDetailTable.class.getName());

	public static HashMap indexes      = new HashMap();
	public static ArrayList indexList  = new ArrayList();
	public static ArrayList tableColumns  = new ArrayList();
	public static HashMap tableInfo   = new HashMap();
	public static HashMap indexInfo   = new HashMap();

	/**
	 * Columns are added in the same order as they appear in CREATE_STMT, which is also the
	 * positional order processRecord reads them in.
	 */
	static
	{
		HashMap info = new HashMap();
		info.put("NAME", "cvd_company_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "cvd_view_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "cvd_attr_group_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "cvd_sub_view_type");
		info.put("TYPE", "varchar2");
		info.put("LENGTH", "100");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "cvd_sub_view_id");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "cvd_viewable");
		info.put("TYPE", "char");
		// The char column has no length, so an empty LENGTH string is stored rather than leaving
		// the key out.
		info.put("LENGTH", "");
		tableColumns.add(info);

		info = new HashMap();
		info.put("NAME", "cvd_order");
		info.put("TYPE", "number");
		info.put("LENGTH", "9, 0");
		tableColumns.add(info);

		tableInfo.put("DROP_STMT",     "\n drop table tsec_cvd_ctg_view_detail cascade constraints;");
		// The {0} placeholder is not filled in here, so callers get the raw template.
		tableInfo.put("CREATE_STMT",   "\n create table tsec_cvd_ctg_view_detail\n ( \n     cvd_company_id                number(9, 0),\n     cvd_view_id                   number(9, 0),\n     cvd_attr_group_id             number(9, 0),\n     cvd_sub_view_type             varchar2(100),\n     cvd_sub_view_id               number(9, 0),\n     cvd_viewable                  char,\n     cvd_order                     number(9, 0)\n ) {0};\n \n ");
		tableInfo.put("SYNONYM_STMT",  "\n drop synonym cvd;\n create synonym cvd for tsec_cvd_ctg_view_detail;\n \n ");

		ArrayList indexColumns = new ArrayList();
		HashMap indexStructure = new HashMap();

		// Index column names are upper case, while the column names in tableColumns are lower
		// case.
		indexColumns.add("CVD_VIEW_ID");
		indexColumns.add("CVD_SUB_VIEW_TYPE");
		indexColumns.add("CVD_SUB_VIEW_ID");
		indexColumns.add("CVD_ATTR_GROUP_ID");
		indexColumns.add("CVD_VIEWABLE");
		indexes.put("ISEC_CVD_0", indexColumns);
		// indexList keeps the declaration order of the indexes, which the indexes HashMap does
		// not.
		indexList.add("ISEC_CVD_0");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index isec_cvd_0;");
		indexStructure.put("CREATE_STMT", "create index isec_cvd_0 on tsec_cvd_ctg_view_detail (\n         cvd_view_id,\n         cvd_sub_view_type,\n         cvd_sub_view_id,\n         cvd_attr_group_id,\n         cvd_viewable\n )\n {0};");
		indexInfo.put("ISEC_CVD_0", indexStructure);

		indexColumns = new ArrayList();
		indexStructure = new HashMap();
		indexColumns.add("CVD_ATTR_GROUP_ID");
		indexColumns.add("CVD_VIEW_ID");
		indexColumns.add("CVD_SUB_VIEW_TYPE");
		indexColumns.add("CVD_SUB_VIEW_ID");
		indexColumns.add("CVD_VIEWABLE");
		indexColumns.add("CVD_ORDER");
		indexes.put("ISEC_CVD_1", indexColumns);
		indexList.add("ISEC_CVD_1");
		indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
		indexStructure.put("DROP_STMT", "drop index isec_cvd_1;");
		indexStructure.put("CREATE_STMT", "create index isec_cvd_1 on tsec_cvd_ctg_view_detail (\n         cvd_attr_group_id,\n         cvd_view_id,\n         cvd_sub_view_type,\n         cvd_sub_view_id,\n         cvd_viewable,\n         cvd_order\n )\n {0};");
		indexInfo.put("ISEC_CVD_1", indexStructure);
	}

	public String getTableName()
	{
		return "tsec_cvd_ctg_view_detail";
	}
	
	public java.util.ArrayList getColumns()
	{
		// Returns the shared static list itself, so any change a caller makes is seen by every
		// other caller.
		return tableColumns;
	}
	
	public java.util.HashMap getIndexes()
	{
		return indexes;
	}
	
	public java.util.ArrayList getIndexList()
	{
		return indexList;
	}
	
	public String getIndexType(String indexName)
	{
		// An unknown index name gives null here and null from the other index lookups below.
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
	
		if(null != indexStructure)
		{
			return (String)indexStructure.get("TYPE");
		}
	
		return null;
	}
	
	public boolean isIndexUnique(String indexName)
	{
		String type = getIndexType(indexName);
		// Both indexes declared above are NON_UNIQUE_INDEX, so this returns false for them and for
		// unknown names.
		return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
	}
	
	public java.util.ArrayList getIndexColumns(String indexName)
	{
		return (ArrayList)getIndexes().get(indexName);
	}
	
	public String getDropSql()
	{
		if(null != tableInfo)
		{
			return (String)tableInfo.get("DROP_STMT");
		}
	
		return null;
	}
	
	public String getCreateSql()
	{
		if(null != tableInfo)
		{
			return (String)tableInfo.get("CREATE_STMT");
		}
	
		return null;
	}
	
	public String getSynonymSql()
	{
		if(null != tableInfo)
		{
			return (String)tableInfo.get("SYNONYM_STMT");
		}
	
		return null;
	}
	
	public String getIndexDropSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
	
		if(null != indexStructure)
		{
			return (String)indexStructure.get("DROP_STMT");
		}
	
		return null;
	}
	
	public String getIndexCreateSql(String indexName)
	{
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
	
		if(null != indexStructure)
		{
			return (String)indexStructure.get("CREATE_STMT");
		}
	
		return null;
	}

	final static int UNSET_OWN_CURRENT_VALUE = -1;
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;

	static final int SEQUENCE_INCREMENT = 1;

	/**
	 * Fallback values used by processRecord when a column is SQL NULL.
	 */
	public static int COMPANY_ID_DEFAULT_VALUE = -1;
	public static int VIEW_ID_DEFAULT_VALUE = -1;
	public static int ATTR_GROUP_ID_DEFAULT_VALUE = -1;
	public static String SUB_VIEW_TYPE_DEFAULT_VALUE = "";
	public static int SUB_VIEW_ID_DEFAULT_VALUE = -1;
	public static char VIEWABLE_DEFAULT_VALUE = '\0';
	public static int ORDER_DEFAULT_VALUE = -1;

	private Object[] _arrayTypeObj = GenSecCvdCtgViewDetail.EMPTY_ARRAY;

	/**
	 * Single shared processor returned by inst(); its only instance state is the array-type field,
	 * which is never reassigned.
	 */
	private static GenSecCvdCtgViewDetailTable _inst = new GenSecCvdCtgViewDetailTable();
	
	public static IRsProcessor inst()
	{
		return _inst;
	}

	public Object process(AustinContext ctx, ResultSet rs)
		throws AustinException, SQLException
	{
		ArrayList results = new ArrayList();
		int i = 0;

		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next())
		{
			i++;
			// processRecord never returns null, so the null check does not drop any rows here.
			Object o = processRecord(ctx, rs);

			if(null != o)
			{
				results.add(o);
			}
		}

		// toArray with a zero-length array allocates a new array of that array's runtime type,
		// which is what lets callers cast the result to GenSecCvdCtgViewDetail[]. A result set
		// with no rows gives a zero-length array.
		Object res =  results.toArray(_arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	public static GenSecCvdCtgViewDetail processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		// Columns are read by position starting at 1, so any query fed to this processor must
		// select the seven columns in table order.
		int indx = 1;
		int intVal;
		String strVal;

		GenSecCvdCtgViewDetail rowValue;
		// getInt returns 0 for SQL NULL, so wasNull is checked, only when the value is 0, to tell
		// a real 0 from NULL. For example, a NULL company id becomes -1, while a stored 0 stays 0.
		// For cvd_viewable only the first character of the string is kept.
		rowValue = new GenSecCvdCtgViewDetail(
			(intVal = rs.getInt(indx++))  == 0 && rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal
			,
			(intVal = rs.getInt(indx++))  == 0 && rs.wasNull() ? VIEW_ID_DEFAULT_VALUE : intVal
			,
			(intVal = rs.getInt(indx++))  == 0 && rs.wasNull() ? ATTR_GROUP_ID_DEFAULT_VALUE : intVal
			,
			(strVal = rs.getString(indx++))  == null ? SUB_VIEW_TYPE_DEFAULT_VALUE : strVal
			,
			(intVal = rs.getInt(indx++))  == 0 && rs.wasNull() ? SUB_VIEW_ID_DEFAULT_VALUE : intVal
			,
			(strVal = rs.getString(indx++))  == null ? VIEWABLE_DEFAULT_VALUE : strVal.charAt(0)
			,
			(intVal = rs.getInt(indx++))  == 0 && rs.wasNull() ? ORDER_DEFAULT_VALUE : intVal
			
		);

		return rowValue;
	}

	public static GenSecCvdCtgViewDetail[] execDynQuery(AustinContext ctx, String query) throws AustinException
	{
		// Runs caller-supplied SQL text as-is; its rows are mapped through the same positional
		// processRecord.
		return (GenSecCvdCtgViewDetail[]) ctx.getDBContext().newQuery(query).execute(inst());
	}

	public static int insert(AustinContext ctx,  GenSecCvdCtgViewDetail argVal) throws AustinException
	{
		GenSecCvdCtgViewDetail value = argVal;

		String error = "Failed to insert 'GenSecCvdCtgViewDetail' object.";
		// Parameters are grouped by Java type rather than by column: five ints and two strings go
		// to executeUpdate in separate arrays.
		int[] aiParams = new int[]
				{
					value.getCompanyId(),
					value.getViewId(),
					value.getAttrGroupId(),
					value.getSubViewId(),
					value.getOrder()
				};

		String[] asParams = new String[]
				{
					value.getSubViewType(),
					String.valueOf(value.getViewable())
				};

		Object[] aoParams = null;

		int resUpd = 0;

		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CVD_CTG_VIEW_DETAIL_INSERT, aiParams, asParams, aoParams, error);

		// An insert that affects no rows is turned into an AustinException carrying the message
		// above.
		if(resUpd == 0)
		{
			throw new AustinException(error); 
		}

		return resUpd;
	}

	/**
	* delByViewId(AustinContext ctx,  int companyId,  int viewId) 
	*/
	public static int delByViewId(AustinContext ctx,  int companyId,  int viewId) throws AustinException
	{
		int[] aiParams = new int[]
		{
			companyId,
			viewId
		};

		String[] asParams = null;

		Object[] aoParams = null;

		String error = "Failed to execute 'delByViewId' on 'GenSecCvdCtgViewDetail'."; 

		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CVD_CTG_VIEW_DETAIL_DELBYVIEWID, aiParams, asParams, aoParams, error);
		
		// Unlike insert, a count of zero is returned without an exception.
		return resUpd;
	}

	/**
	* delByViewIdSubView(AustinContext ctx,  int companyId,  int viewId,  String subViewType,  int subViewId) 
	*/
	public static int delByViewIdSubView(AustinContext ctx,  int companyId,  int viewId,  String subViewType,  int subViewId) throws AustinException
	{
		// The sub view id goes into the int array after the view id, while the sub view type
		// travels separately in the string array.
		int[] aiParams = new int[]
		{
			companyId,
			viewId,
			subViewId
		};

		String[] asParams = new String[]
		{
			subViewType
		};

		Object[] aoParams = null;

		String error = "Failed to execute 'delByViewIdSubView' on 'GenSecCvdCtgViewDetail'."; 

		int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_CVD_CTG_VIEW_DETAIL_DELBYVIEWIDSUBVIEW, aiParams, asParams, aoParams, error);
		
		return resUpd;
	}

	/**
	* getByViewIdSubView(AustinContext ctx,  int companyId,  int viewId,  String subViewType,  int subViewId) 
	*/
	public static GenSecCvdCtgViewDetail[] getByViewIdSubView(AustinContext ctx,  int companyId,  int viewId,  String subViewType,  int subViewId) throws AustinException
	{
		int[] aiParams = new int[]
		{
			companyId,
			viewId,
			subViewId
		};

		String[] asParams = new String[]
		{
			subViewType
		};

		Object[] aoParams = null;

		String error = "Failed to execute 'getByViewIdSubView' on 'GenSecCvdCtgViewDetail'."; 

		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SEC_CVD_CTG_VIEW_DETAIL_GETBYVIEWIDSUBVIEW, aiParams, asParams, aoParams);
		
		// The error message is set before execute so that it is attached to any failure of this
		// query.
		q.setErrMsg(error);
		// Uses the shared processor, so the result is a GenSecCvdCtgViewDetail array, with zero
		// length when no row matches.
		GenSecCvdCtgViewDetail[] res = (GenSecCvdCtgViewDetail[])q.execute(GenSecCvdCtgViewDetailTable.inst());
		return res;
	}
}
