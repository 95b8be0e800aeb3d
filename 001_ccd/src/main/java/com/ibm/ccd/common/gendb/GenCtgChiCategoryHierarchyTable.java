/*
 * Describes one database table's schema as static maps filled once by the static initializer: its
 * columns, its create, drop and synonym statements, a unique key and two non-unique indexes. The
 * IGenDBTable getters read these maps by index name. The class also turns result set rows into
 * GenCtgChiCategoryHierarchy objects through process and processRecord. Its static query helpers
 * bind int parameters to named QueryXML statements, run them through the context's DB context and
 * pass the shared singleton as the row processor.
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

public class GenCtgChiCategoryHierarchyTable implements IRsProcessor,IGenDBTable
{
	private static Logger logger = Logger.getLogger(GenCtgChiCategoryHierarchyTable.class.getName());
				
	/**
	 * Maps an uppercase index name to its column names in key order. Only ICTG_CHI_0 and
	 * ICTG_CHI_1 are put here, so getIndexColumns("CHI_0_UK") returns null even though indexInfo
	 * knows that name.
	 */
	public static HashMap		indexes						= new HashMap();

	public static ArrayList		indexList					= new ArrayList();

	/**
	 * Each entry is a map with NAME, TYPE and LENGTH, where LENGTH is text such as "9" or "9, 0".
	 */
	public static ArrayList		tableColumns				= new ArrayList();

	public static HashMap		tableInfo					= new HashMap();

	/**
	 * Keyed by uppercase name and holding TYPE, DROP_STMT and CREATE_STMT for all three entries,
	 * including the unique key missing from indexes and indexList.
	 */
	public static HashMap		indexInfo					= new HashMap();

	static
	{

		HashMap index;

		// The unique key spans parent id, child id and next version id, so only one row may hold a
		// given combination of the three.
		index = new HashMap();
		index.put("TYPE", "UNIQUE_KEY");
		index.put("DROP_STMT","alter table tctg_chi_category_hierarchy drop \n     constraint chi_0_uk;");
		index.put("CREATE_STMT","alter table tctg_chi_category_hierarchy add \n     constraint chi_0_uk\n         unique (chi_parent_id, chi_child_id, chi_next_version_id);");
		indexInfo.put("CHI_0_UK", index);
		HashMap column;
		column = new HashMap();
		column.put("NAME", "chi_company_id");
		column.put("TYPE", "number");
		column.put("LENGTH", "9");
		tableColumns.add(column);
		column = new HashMap();
		column.put("NAME", "chi_cat_tree_id");
		column.put("TYPE", "number");
		column.put("LENGTH", "9, 0");
		tableColumns.add(column);
		column = new HashMap();
		column.put("NAME", "chi_parent_id");
		column.put("TYPE", "number");
		column.put("LENGTH", "9, 0");
		tableColumns.add(column);
		column = new HashMap();
		column.put("NAME", "chi_child_id");
		column.put("TYPE", "number");
		column.put("LENGTH", "9, 0");
		tableColumns.add(column);
		column = new HashMap();
		column.put("NAME", "chi_version_id");
		column.put("TYPE", "number");
		column.put("LENGTH", "9, 0");
		tableColumns.add(column);
		column = new HashMap();
		column.put("NAME", "chi_next_version_id");
		column.put("TYPE", "number");
		column.put("LENGTH", "9, 0");
		tableColumns.add(column);
		tableInfo.put("DROP_STMT","\n drop table tctg_chi_category_hierarchy cascade constraints;");
		// The {0} marker is left unfilled here, so a caller must substitute it before the
		// statement can run.
		tableInfo.put("CREATE_STMT","\n create table tctg_chi_category_hierarchy\n ( \n     chi_company_id                number(9),\n     chi_cat_tree_id               number(9, 0),\n     chi_parent_id                 number(9, 0),\n     chi_child_id                  number(9, 0),\n     chi_version_id                number(9, 0),\n     chi_next_version_id           number(9, 0)\n ) {0};\n \n ");
		tableInfo.put("SYNONYM_STMT","\n drop synonym chi;\n create synonym chi for tctg_chi_category_hierarchy;\n \n ");
		ArrayList columns;
		columns = new ArrayList();
		// The columns and index locals are given new objects before each index, so the two indexes
		// never share a list or map. Each list's order matches its CREATE_STMT.
		index = new HashMap();
		columns.add("CHI_CHILD_ID");
		columns.add("CHI_NEXT_VERSION_ID");
		columns.add("CHI_VERSION_ID");
		columns.add("CHI_COMPANY_ID");
		columns.add("CHI_CAT_TREE_ID");
		columns.add("CHI_PARENT_ID");
		indexes.put("ICTG_CHI_0", columns);
		indexList.add("ICTG_CHI_0");
		index.put("TYPE", "NON_UNIQUE_INDEX");
		index.put("DROP_STMT", "drop index ictg_chi_0;");
		index.put("CREATE_STMT","create index ictg_chi_0 on tctg_chi_category_hierarchy (\n         chi_child_id,\n         chi_next_version_id,\n         chi_version_id,\n         chi_company_id,\n         chi_cat_tree_id,\n         chi_parent_id\n )\n {0};");
		indexInfo.put("ICTG_CHI_0", index);
		columns = new ArrayList();
		index = new HashMap();
		columns.add("CHI_PARENT_ID");
		columns.add("CHI_NEXT_VERSION_ID");
		columns.add("CHI_VERSION_ID");
		columns.add("CHI_COMPANY_ID");
		columns.add("CHI_CAT_TREE_ID");
		columns.add("CHI_CHILD_ID");
		indexes.put("ICTG_CHI_1", columns);
		indexList.add("ICTG_CHI_1");
		index.put("TYPE", "NON_UNIQUE_INDEX");
		index.put("DROP_STMT", "drop index ictg_chi_1;");
		index.put("CREATE_STMT","create index ictg_chi_1 on tctg_chi_category_hierarchy (\n         chi_parent_id,\n         chi_next_version_id,\n         chi_version_id,\n         chi_company_id,\n         chi_cat_tree_id,\n         chi_child_id\n )\n {0};");
		indexInfo.put("ICTG_CHI_1", index);
	}
	public String getTableName() { return "tctg_chi_category_hierarchy";}
	public ArrayList getColumns() { return tableColumns; }
	public HashMap getIndexes() {	return indexes;}
	public ArrayList getIndexList() {	return indexList;}
	/**
	 * Returns null for an unknown name, because indexInfo has no entry for it.
	 */
	public String getIndexType(String index_name)
	{
		HashMap index = (HashMap) indexInfo.get(index_name);
		if(null != index)
		{
			return (String)index.get("TYPE");
		}	
		return null;	
	};
	/**
	 * Counts UNIQUE_KEY as unique too. CHI_0_UK gives true, ICTG_CHI_0 gives false, and an unknown
	 * name gives false because both equals calls receive null.
	 */
	public boolean isIndexUnique(String index_name)
	{
		String type = this.getIndexType(index_name);
		return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
	};
	public ArrayList getIndexColumns(String index_name)
	{
		return (ArrayList)this.getIndexes().get(index_name);
	};
	/**
	 * tableInfo is public and not final, so the null check covers a caller having set it to null.
	 * Otherwise the stored text is returned.
	 */
	public String getDropSql()
	{
		if(null != tableInfo)
		{
			return (String)tableInfo.get("DROP_STMT");
		}	
		return null;	
	};
	public String getCreateSql()
	{
		if(null != tableInfo)
		{
			return (String)tableInfo.get("CREATE_STMT");
		}	
		return null;	
	};
	public String getSynonymSql()
	{
		if(null != tableInfo)
		{
			return (String)tableInfo.get("SYNONYM_STMT");
		}	
		return null;	
	};
	public String getIndexDropSql(String index_name)
	{
		HashMap index = (HashMap) indexInfo.get(index_name);
		if(null != index)
		{
			return (String)index.get("DROP_STMT");
		}	
		return null;	
	};
	
	public String getIndexCreateSql(String index_name)
	{
		HashMap index = (HashMap) indexInfo.get(index_name);
		if(null != index)
		{
			return (String)index.get("CREATE_STMT");
		}	
		return null;	
	};
	static final int			UNSET_OWN_CURRENT_VALUE	= -1;
	private static int			m_currentValue			= UNSET_OWN_CURRENT_VALUE;

	static int					m_lastAllocatedValue	= UNSET_OWN_CURRENT_VALUE;

	static final int			SEQUENCE_INCREMENT		= 1;

	/**
	 * A zero-length typed array that process passes to toArray only as the element type, so
	 * toArray creates an array of the right size.
	 */
	private Object[]			_arrayTypeObj			= GenCtgChiCategoryHierarchy.EMPTY_ARRAY;

	/**
	 * A single shared processor returned by inst() and used by every query helper below. Its only
	 * instance field is that empty array, which process never changes.
	 */
	private static GenCtgChiCategoryHierarchyTable	_inst					= new GenCtgChiCategoryHierarchyTable();

	/**
	 * Substituted by processRecord when a column is SQL NULL. These fields are public and not
	 * final, so reassigning one changes every later read.
	 */
	public static int			COMPANY_ID_DEFAULT_VALUE	= -1;
	public static int			CAT_TREE_ID_DEFAULT_VALUE	= -1;
	public static int			PARENT_ID_DEFAULT_VALUE	= -1;
	public static int			CHILD_ID_DEFAULT_VALUE	= -1;
	public static int			VERSION_ID_DEFAULT_VALUE	= -1;
	public static int			NEXT_VERSION_ID_DEFAULT_VALUE	= -1;

	public static IRsProcessor inst()
	{
		return _inst;
	}

	/**
	 * Collects one object per row in cursor order and returns them as an array, which has zero
	 * length when the result set is empty. The perf log iteration brackets only the row loop and
	 * the array conversion.
	 */
	public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		GenCtgChiCategoryHierarchy[] res;

		int i=0;

		ArrayList<GenCtgChiCategoryHierarchy> results = new ArrayList<GenCtgChiCategoryHierarchy>();
		ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
		while (rs.next())
		{
			i++;
			GenCtgChiCategoryHierarchy o = (GenCtgChiCategoryHierarchy)processRecord(ctx, rs);
			if (o!=null) results.add(o);
		}
		res = results.toArray((GenCtgChiCategoryHierarchy[]) _arrayTypeObj);
		ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
		return res;
	}

	/**
	 * Reads columns by position 1 to 6, so any query passed here must select company, tree,
	 * parent, child, version and next version in that order. getInt returns 0 for NULL, so wasNull
	 * is checked only on a 0: a NULL parent gives -1, while a stored 0 stays 0.
	 */
	public static GenCtgChiCategoryHierarchy processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
	{
		GenCtgChiCategoryHierarchy rowValue;

		int intVal;

		int iColIndex = 1;

		rowValue = new GenCtgChiCategoryHierarchy(
				((intVal=rs.getInt(iColIndex++)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal)
				, ((intVal=rs.getInt(iColIndex++)) == 0 ? (rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : intVal) : intVal)
				, ((intVal=rs.getInt(iColIndex++)) == 0 ? (rs.wasNull() ? PARENT_ID_DEFAULT_VALUE : intVal) : intVal)
				, ((intVal=rs.getInt(iColIndex++)) == 0 ? (rs.wasNull() ? CHILD_ID_DEFAULT_VALUE : intVal) : intVal)
				, ((intVal=rs.getInt(iColIndex++)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal)
				, ((intVal=rs.getInt(iColIndex++)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal)
				);

		return rowValue;
	}
	
	public static GenCtgChiCategoryHierarchy[] execDynQuery(AustinContext ctx, String query) throws AustinException
	{
		GenCtgChiCategoryHierarchy [] result;
		// Runs the given SQL text unchanged, and its select list must follow the column order that
		// processRecord reads.
		result = (GenCtgChiCategoryHierarchy[])ctx.getDBContext().newQuery(query).execute(inst());
		return result;
	}

	/**
	 * The six ints are bound in table column order. A result of zero affected rows throws with the
	 * error text, and otherwise the count is returned.
	 */
	public static int insert(	AustinContext ctx,	GenCtgChiCategoryHierarchy argVal) throws AustinException
	{
		GenCtgChiCategoryHierarchy value = argVal;

		String error = "Failed to insert 'GenCtgChiCategoryHierarchy' object.";

		int[] aiParams = new int[] { value.getCompanyId()      ,         value.getCatTreeId()      ,         value.getParentId()      ,         value.getChildId()      ,         value.getVersionId()      ,         value.getNextVersionId() };

		String[] asParams = null;
		Object[] aoParams = null;
		
		int resUpd=0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_INSERT, aiParams, asParams, aoParams, error);

		if (resUpd == 0) throw new AustinException(error);
		return resUpd;
	}

	/**
	 * Binds all six ids in column order. Unlike insert, zero affected rows is returned as 0 rather
	 * than thrown.
	 */
	public static int delByParentChild(	AustinContext ctx, int companyId      ,         int catTreeId      ,         int parentId      ,         int childId      ,         int versionId      ,         int nextVersionId) throws AustinException
	{
		int[] aiParams = new int[] {      companyId      ,         catTreeId      ,         parentId      ,         childId      ,         versionId      ,         nextVersionId };

		String[] asParams = null;
		Object[] aoParams = null;

		String error = "Failed to execute 'delByParentChild' on 'GenCtgChiCategoryHierarchy'.";
		
		int resUpd=0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_DELBYPARENTCHILD, aiParams, asParams, aoParams, error);

		return resUpd;
	}

	/**
	 * Binds only company, tree and child ids, with no version ids. The row count is returned as
	 * is.
	 */
	public static int delByChildIdAllVersions(	AustinContext ctx, 	int companyId      ,         int catTreeId      ,         int childId) throws AustinException
	{
		int[] aiParams = new int[] {      companyId      ,         catTreeId      ,         childId };

		String[] asParams = null;
		Object[] aoParams = null;

		String error = "Failed to execute 'delByChildIdAllVersions' on 'GenCtgChiCategoryHierarchy'.";
		
		int resUpd=0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_DELBYCHILDIDALLVERSIONS, aiParams, asParams, aoParams, error);

		return resUpd;
	}

	/**
	 * Binds just company and tree ids and returns the affected row count.
	 */
	public static int delByCatTreeId(	AustinContext ctx, 	int companyId      ,         int catTreeId) throws AustinException
	{
		int[] aiParams = new int[] {      companyId      ,         catTreeId };

		String[] asParams = null;
		Object[] aoParams = null;

		String error = "Failed to execute 'delByCatTreeId' on 'GenCtgChiCategoryHierarchy'.";
		
		int resUpd=0;
		resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_DELBYCATTREEID, aiParams, asParams, aoParams, error);

		return resUpd;
	}

	/**
	 * The parameter order (company, tree, parent, version, next version) must match the
	 * placeholders of the named statement. Rows come back through process, so no match yields an
	 * empty array.
	 */
	public static GenCtgChiCategoryHierarchy[] getByParentId(	AustinContext ctx,	int companyId      ,         int catTreeId      ,         int parentId      ,         int versionId      ,         int nextVersionId) throws AustinException
	{
		int[] aiParams = new int[] {      companyId      ,         catTreeId      ,         parentId      ,         versionId      ,         nextVersionId };

		String[] asParams = null;
		Object[] aoParams = null;

		String error = "Failed to execute 'getByParentId' on 'GenCtgChiCategoryHierarchy'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_GETBYPARENTID, aiParams, asParams, aoParams);
			q.setErrMsg(error);
		GenCtgChiCategoryHierarchy[] res = (GenCtgChiCategoryHierarchy[]) q.execute(inst());
		return res;
	}

	/**
	 * Same flow as getByParentId, with the child id bound in the third position instead of the
	 * parent id.
	 */
	public static GenCtgChiCategoryHierarchy[] getByChildId(	AustinContext ctx,	int companyId      ,         int catTreeId      ,         int childId      ,         int versionId      ,         int nextVersionId) throws AustinException
	{
		int[] aiParams = new int[] {      companyId      ,         catTreeId      ,         childId      ,         versionId      ,         nextVersionId };

		String[] asParams = null;
		Object[] aoParams = null;

		String error = "Failed to execute 'getByChildId' on 'GenCtgChiCategoryHierarchy'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_GETBYCHILDID, aiParams, asParams, aoParams);
			q.setErrMsg(error);
		GenCtgChiCategoryHierarchy[] res = (GenCtgChiCategoryHierarchy[]) q.execute(inst());
		return res;
	}

	/**
	 * Binds four ids and no parent or child id.
	 */
	public static GenCtgChiCategoryHierarchy[] getByCtrId(	AustinContext ctx,	int companyId      ,         int catTreeId      ,         int versionId      ,         int nextVersionId) throws AustinException
	{
		int[] aiParams = new int[] {      companyId      ,         catTreeId      ,         versionId      ,         nextVersionId };

		String[] asParams = null;
		Object[] aoParams = null;

		String error = "Failed to execute 'getByCtrId' on 'GenCtgChiCategoryHierarchy'.";
		IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_CHI_CATEGORY_HIERARCHY_GETBYCTRID, aiParams, asParams, aoParams);
			q.setErrMsg(error);
		GenCtgChiCategoryHierarchy[] res = (GenCtgChiCategoryHierarchy[]) q.execute(inst());
		return res;
	}
}
