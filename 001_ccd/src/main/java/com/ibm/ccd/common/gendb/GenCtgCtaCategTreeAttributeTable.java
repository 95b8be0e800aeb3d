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

public class GenCtgCtaCategTreeAttributeTable implements IRsProcessor, IGenDBTable
{
  static Class cachedTableClass;

  /**
   * Resolves this class by name once and caches it in cachedTableClass; a lookup failure surfaces
   * as NoClassDefFoundError from loadClass while the class initialises.
   */
  private static Logger logger = Logger.getLogger((cachedTableClass == null ? cachedTableClass = loadClass("com.ibm.ccd.common.gendb.GenCtgCtaCategTreeAttributeTable") : cachedTableClass).getName());

  /**
   * These collections are public, mutable and returned directly by the getters, so any change a
   * caller makes alters the schema description for every user of the class.
   */
  public static HashMap indexes = new HashMap();
  public static ArrayList indexList = new ArrayList();
  public static ArrayList tableColumns = new ArrayList();
  public static HashMap tableInfo = new HashMap();
  public static HashMap indexInfo = new HashMap();

  static final int UNSET_OWN_CURRENT_VALUE = -1;

  private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
  static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
  static final int SEQUENCE_INCREMENT = 1;
  /**
   * Shared by every call to process on the single instance; it is only used as the type template
   * for toArray and is never written to.
   */
  private Object[] _arrayTypeObj = GenCtgCtaCategTreeAttribute.EMPTY_ARRAY;
  /**
   * Created during static initialisation before the column and index tables are filled, so the
   * constructor must not read those static collections.
   */
  private static GenCtgCtaCategTreeAttributeTable _inst = new GenCtgCtaCategTreeAttributeTable();
  static
  {
    {
      // columns description
      HashMap info = new HashMap();
      info.put("NAME", "cta_company_id");
      info.put("TYPE", "number");
      info.put("LENGTH", "9");
      tableColumns.add(info);
    }
    {
      // columns description
      HashMap info = new HashMap();
      info.put("NAME", "cta_cat_tree_id");
      info.put("TYPE", "number");
      info.put("LENGTH", "9");
      tableColumns.add(info);
    }
    {
      // columns description
      HashMap info = new HashMap();
      info.put("NAME", "cta_name");
      info.put("TYPE", "varchar2");
      info.put("LENGTH", "100");
      tableColumns.add(info);
    }
    {
      // columns description
      HashMap info = new HashMap();
      info.put("NAME", "cta_value");
      info.put("TYPE", "varchar2");
      info.put("LENGTH", "880");
      tableColumns.add(info);
    }
    {
      // columns description
      HashMap info = new HashMap();
      info.put("NAME", "cta_version_id");
      info.put("TYPE", "number");
      // Precision and scale are kept as one "9, 0" string, unlike the plain "9" of the id columns.
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
    }
    {
      // columns description
      HashMap info = new HashMap();
      info.put("NAME", "cta_next_version_id");
      info.put("TYPE", "number");
      info.put("LENGTH", "9, 0");
      tableColumns.add(info);
    }
    tableInfo.put("DROP_STMT", "\n drop table tctg_cta_categ_tree_attribute cascade constraints;");
    // The {0} placeholder is left for the caller to fill with storage options; it must be
    // substituted before the statement is run.
    tableInfo.put("CREATE_STMT", "\n create table tctg_cta_categ_tree_attribute\n ( \n     cta_company_id                number(9),\n     cta_cat_tree_id               number(9),\n     cta_name                      varchar2(100),\n     cta_value                     varchar2(880),\n     cta_version_id                number(9, 0),\n     cta_next_version_id           number(9, 0)\n ) {0};\n \n ");
    // Drops the short synonym before recreating it, so running this when the synonym does not
    // exist yet depends on the caller tolerating the drop error.
    tableInfo.put("SYNONYM_STMT", "\n drop synonym cta;\n create synonym cta for tctg_cta_categ_tree_attribute;\n \n ");

    {
      // index description
      ArrayList indexColumns = new ArrayList();
      HashMap indexStructure = new HashMap();
      // Column order matters for lookups: tree id and next version id lead, matching the tree and
      // version filters used by the delete and get methods.
      indexColumns.add("CTA_CAT_TREE_ID");
      indexColumns.add("CTA_NEXT_VERSION_ID");
      indexColumns.add("CTA_VERSION_ID");
      indexColumns.add("CTA_COMPANY_ID");
      indexColumns.add("CTA_NAME");
      indexColumns.add("CTA_VALUE");
      indexes.put("ICTG_CTA_0", indexColumns);
      indexList.add("ICTG_CTA_0");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index ictg_cta_0;");
      indexStructure.put("CREATE_STMT", "create index ictg_cta_0 on tctg_cta_categ_tree_attribute (\n         cta_cat_tree_id,\n         cta_next_version_id,\n         cta_version_id,\n         cta_company_id,\n         cta_name,\n         cta_value\n )\n {0};");
      indexInfo.put("ICTG_CTA_0", indexStructure);
    }
    {
      // index description
      ArrayList indexColumns = new ArrayList();
      HashMap indexStructure = new HashMap();
      // Leads with name so getByCompanyNameVersion can look rows up by attribute name.
      indexColumns.add("CTA_NAME");
      indexColumns.add("CTA_CAT_TREE_ID");
      indexColumns.add("CTA_NEXT_VERSION_ID");
      indexColumns.add("CTA_COMPANY_ID");
      indexes.put("ICTG_CTA_1", indexColumns);
      indexList.add("ICTG_CTA_1");
      indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
      indexStructure.put("DROP_STMT", "drop index ictg_cta_1;");
      indexStructure.put("CREATE_STMT", "create index ictg_cta_1 on tctg_cta_categ_tree_attribute (\n         cta_name,\n         cta_cat_tree_id,\n         cta_next_version_id,\n         cta_company_id\n )\n {0};");
      indexInfo.put("ICTG_CTA_1", indexStructure);
    }

  }

  /**
   * Values substituted for SQL NULL columns in processRecord; being public and non-final, changing
   * them changes what every later read returns.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int CAT_TREE_ID_DEFAULT_VALUE = -1;
  public static String NAME_DEFAULT_VALUE = "";
  public static String VALUE_DEFAULT_VALUE = "";
  public static int VERSION_ID_DEFAULT_VALUE = -1;
  public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

	/**
	 * Method getTableName returns the table name of the generated object.
	 * @return The table name of the generated object
	 */
	public String getTableName() {
		return "tctg_cta_categ_tree_attribute";
	}

	/**
	 * Method getColumns returns the list of the columns of the table.
	 * @return The list of the columns of the table
	 */
	public ArrayList getColumns() {
		return tableColumns;
	}

	/**
	 * Method getIndexes returns a map of the indexes defined for this table.
	 * @return A map of the indexes defined for this table
	 */
	public HashMap getIndexes() {
		return indexes;
	}

	/**
	 * Method getIndexList returns the list of the indexes defined for this table.
	 * @return The list of the indexes defined for this table
	 */
	public ArrayList getIndexList() {
		return indexList;
	}

	/**
	 * Method getIndexType returns the type of the index.
	 *
	 * @param indexName the name of the index
	 *
	 * @return The type of the index if present else null
	 */
	public String getIndexType(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("TYPE");
		}
		return null;
	}

	/**
	 * Method isIndexUnique returns true if the given index is unique.
	 *
	 * @param indexName the name of the index
	 *
	 * @return True if the given index is unique
	 */
	public boolean isIndexUnique(String indexName) {
		String type;
		type = getIndexType(indexName);
		// Both UNIQUE_INDEX and UNIQUE_KEY count as unique; an unknown index name gives a null
		// type and so returns false.
		if (("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type))) {
			return true;
		}
		return false;
	}

	/**
	 * Method getIndexColumns returns a list of the columns defined on the given index.
	 *
	 * @param indexName the name of the index
	 *
	 * @return A list of the columns defined on the given index
	 */
	public ArrayList getIndexColumns(String indexName) {
		return (ArrayList)getIndexes().get(indexName);
	}

	/**
	 * Method getDropSql returns the drop sql statement for the table.
	 * @return The drop sql statement for the table
	 */
	public String getDropSql() {
		if (null != tableInfo) {
			return (String)tableInfo.get("DROP_STMT");
		}
		return null;
	}

	/**
	 * Method getCreateSql returns the create sql statement for the table.
	 * @return The create sql statement for the table
	 */
	public String getCreateSql() {
		if (null != tableInfo) {
			return (String)tableInfo.get("CREATE_STMT");
		}
		return null;
	}

	/**
	 * Method getSynonymSql returns the create synonym sql statement for the table.
	 * @return The create synonym sql statement for the table
	 */
	public String getSynonymSql() {
		if (null != tableInfo) {
			return (String)tableInfo.get("SYNONYM_STMT");
		}
		return null;
	}

	/**
	 * Method getIndexDropSql returns the drop sql statement for the index.
	 * @param indexName the name of the index
	 *
	 * @return The drop sql statement for the index
	 */
	public String getIndexDropSql(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("DROP_STMT");
		}
		return null;
	}

	/**
	 * Method getIndexCreateSql returns the create sql statement for the index.
	 *
	 * @param indexName the name of the index
	 *
	 * @return The create sql statement for the index
	 */
	public String getIndexCreateSql(String indexName) {
		HashMap indexStructure = (HashMap)indexInfo.get(indexName);
		if (null != indexStructure) {
			return (String)indexStructure.get("CREATE_STMT");
		}
		return null;
	}

	/**
	 * Method inst returns the unique instance of the class.
	 * @return The unique instance of the class
	 */
	public static IRsProcessor inst() {
		return _inst;
	}

  public Object process(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
    {
      ArrayList results = new ArrayList();
      int i = 0;
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      while (rs.next()) {
        ++i;
        Object o = processRecord(ctx, rs);
        // processRecord in this class never returns null, so every row read is added; the count i
        // is kept but not returned.
        if (o != null)
          results.add(o);
      }
      // Passing the typed empty array makes toArray return a GenCtgCtaCategTreeAttribute[], which
      // the callers cast the result to; an empty result set gives a zero-length array, never null.
      Object res = results.toArray(_arrayTypeObj);
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
      return res;
    };

  /**
   * Reads columns by position 1 to 6, so the select list must give company id, tree id, name,
   * value, version id and next version id in exactly the order of tableColumns.
   */
  public static GenCtgCtaCategTreeAttribute processRecord(AustinContext ctx, ResultSet rs)
      throws AustinException, SQLException
    {
      int intVal;
      String strVal;
      // JDBC getInt returns 0 for SQL NULL, so wasNull is checked only when the value read is 0; a
      // real 0 stays 0 and only a NULL becomes the -1 default.
      GenCtgCtaCategTreeAttribute rowValue = new GenCtgCtaCategTreeAttribute(
      ((intVal = rs.getInt(1)) == 0) ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
      ((intVal = rs.getInt(2)) == 0) ? (rs.wasNull() ? CAT_TREE_ID_DEFAULT_VALUE : intVal) : intVal,
      ((strVal = rs.getString(3)) != null) ? strVal : NAME_DEFAULT_VALUE,
      ((strVal = rs.getString(4)) != null) ? strVal : VALUE_DEFAULT_VALUE,
      ((intVal = rs.getInt(5)) == 0) ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal,
      ((intVal = rs.getInt(6)) == 0) ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal);
      return rowValue;
    };

  public static GenCtgCtaCategTreeAttribute[] execDynQuery(AustinContext ctx, String query) throws AustinException
  {
      return (GenCtgCtaCategTreeAttribute[]) ctx.getDBContext().
                newQuery(query).
                execute(inst());
  };


  /**
   * Four int and two string parameters are bound in the order the INSERT query expects; argVal
   * must not be null.
   */
  public static int insert(AustinContext ctx, GenCtgCtaCategTreeAttribute argVal) throws AustinException
  {

    GenCtgCtaCategTreeAttribute value =  argVal ;

    String error = "Failed to insert 'GenCtgCtaCategTreeAttribute' object.";

      int[] aiParams = {value.getCompanyId(),value.getCatTreeId(),value.getVersionId(),value.getNextVersionId()};
      String[] asParams = {value.getName(),value.getValue()};
      Object[] aoParams = null;
      int resUpd = 0;

      // execute the update and fail if nothing was inserted
      resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_CTA_CATEG_TREE_ATTRIBUTE_INSERT, aiParams, asParams, aoParams,error);
      // Zero rows affected counts as failure and is thrown, so a successful call always returns at
      // least 1.
      if (resUpd == 0)
        throw new AustinException(error);

      return resUpd;
  };

  public static int delByCatTreeId(AustinContext ctx, int companyId, int catTreeId) throws AustinException {
        int[]    aiParams = { companyId,catTreeId };
        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute 'delByCatTreeId' on 'GenCtgCtaCategTreeAttribute'.";
        int resUpd = ctx.getDBContext()
                        .executeUpdate(QueryXML.GEN_CTG_CTA_CATEG_TREE_ATTRIBUTE_DELBYCATTREEID,
                                       aiParams, asParams, aoParams, error);
        // Unlike insert, zero rows deleted is returned as 0 and is not an error.
        return resUpd;
    };
public static int delByCategoryTreeVersion(AustinContext ctx, int companyId, int catTreeId, int versionId, int nextVersionId) throws AustinException {
        int[]    aiParams = { companyId,catTreeId,versionId,nextVersionId };
        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute 'delByCategoryTreeVersion' on 'GenCtgCtaCategTreeAttribute'.";
        int resUpd = ctx.getDBContext()
                        .executeUpdate(QueryXML.GEN_CTG_CTA_CATEG_TREE_ATTRIBUTE_DELBYCATEGORYTREEVERSION,
                                       aiParams, asParams, aoParams, error);
        return resUpd;
    };
public static GenCtgCtaCategTreeAttribute[] getByCategoryTreeVersion(AustinContext ctx, int companyId, int catTreeId, int versionId, int nextVersionId) throws AustinException {
        int[] aiParams = { companyId,catTreeId,versionId,nextVersionId };
        String[] asParams = null;
        Object[] aoParams = null;
   
        String error = "Failed to execute 'getByCategoryTreeVersion' on 'GenCtgCtaCategTreeAttribute'.";
        IQuery q = ctx.getDBContext()
                      .newQuery(QueryXML.GEN_CTG_CTA_CATEG_TREE_ATTRIBUTE_GETBYCATEGORYTREEVERSION, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgCtaCategTreeAttribute[] res = (GenCtgCtaCategTreeAttribute[]) q.execute(GenCtgCtaCategTreeAttributeTable.inst());
        return res;
    };
public static GenCtgCtaCategTreeAttribute[] getByCompanyNameVersion(AustinContext ctx, int companyId, String name, int versionId, int nextVersionId) throws AustinException {
        // The name travels in the string parameter array, so only the three ints go in aiParams.
        int[] aiParams = { companyId,versionId,nextVersionId };
        String[] asParams = { name };
        Object[] aoParams = null;
   
        String error = "Failed to execute 'getByCompanyNameVersion' on 'GenCtgCtaCategTreeAttribute'.";
        IQuery q = ctx.getDBContext()
                      .newQuery(QueryXML.GEN_CTG_CTA_CATEG_TREE_ATTRIBUTE_GETBYCOMPANYNAMEVERSION, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgCtaCategTreeAttribute[] res = (GenCtgCtaCategTreeAttribute[]) q.execute(GenCtgCtaCategTreeAttributeTable.inst());
        return res;
    };

  /**
   * Wraps the checked ClassNotFoundException in an Error so it can be used inside a static field
   * initialiser.
   */
  static Class loadClass(String className)  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
