/*
 * Describes and accesses the tctg_rgm_rul_group_map table, whose five int columns hold a company
 * id, a rule id, an attribute group id and a version range. A static block builds the column list,
 * the drop, create and synonym DDL and two non-unique indexes, and the IGenDBTable getters hand
 * those shared structures out. The single instance from inst() serves as the row processor: a
 * query calls process, which walks the ResultSet and turns each row into a GenCtgRgmRulGroupMap
 * through processRecord. The static insert, get and delete helpers bind int parameters to named
 * queries in QueryXML and run them through the context's DB context.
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

public class GenCtgRgmRulGroupMapTable implements IRsProcessor, IGenDBTable
{
  private static Logger logger = Logger.getLogger(GenCtgRgmRulGroupMapTable.class.getName());

  /**
   * Index name to its ordered list of upper-case column names. The keys are upper-case names such
   * as ICTG_RGM_0, and HashMap lookup is case-sensitive, so the lower-case names used in the DDL
   * strings will not find them.
   */
  public static HashMap indexes = new HashMap();
  /**
   * Index names in the order they were registered, since the HashMaps here keep no order.
   */
  public static ArrayList indexList = new ArrayList();
  /**
   * One map per column with NAME, TYPE and LENGTH keys, kept in table column order; a LENGTH such
   * as "9, 0" is the precision and scale text that also appears in the create statement.
   */
  public static ArrayList tableColumns = new ArrayList();
  /**
   * Table-level DDL keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT.
   */
  public static HashMap tableInfo =  new HashMap();
  /**
   * Per-index TYPE, DROP_STMT and CREATE_STMT, keyed by the same upper-case names as indexes.
   */
  public static HashMap indexInfo =  new HashMap();
  /**
   * Runs once at class load, so every instance sees the same structures.
   */
  static
  {
    HashMap info1 = new HashMap();
    info1.put("NAME","rgm_company_id");
    info1.put("TYPE","number");
    info1.put("LENGTH","9, 0");
    tableColumns.add(info1);
    HashMap info2 = new HashMap();
    info2.put("NAME","rgm_rule_id");
    info2.put("TYPE","number");
    info2.put("LENGTH","9, 0");
    tableColumns.add(info2);
    HashMap info3 = new HashMap();
    info3.put("NAME","rgm_attr_group_id");
    info3.put("TYPE","number");
    info3.put("LENGTH","9, 0");
    tableColumns.add(info3);
    HashMap info4 = new HashMap();
    info4.put("NAME","rgm_version_id");
    info4.put("TYPE","number");
    info4.put("LENGTH","9, 0");
    tableColumns.add(info4);
    HashMap info5 = new HashMap();
    info5.put("NAME","rgm_next_version_id");
    info5.put("TYPE","number");
    info5.put("LENGTH","9, 0");
    tableColumns.add(info5);
    tableInfo.put("DROP_STMT","\n drop table tctg_rgm_rul_group_map cascade constraints;");
    // The trailing {0} stays in the text for the caller to substitute before the statement is run.
    tableInfo.put("CREATE_STMT","\n create table tctg_rgm_rul_group_map\n ( \n     rgm_company_id                number(9, 0),\n     rgm_rule_id                   number(9, 0),\n     rgm_attr_group_id             number(9, 0),\n     rgm_version_id                number(9, 0),\n     rgm_next_version_id           number(9, 0)\n ) {0};\n \n ");
    // Drops the rgm synonym before recreating it, so this value holds two statements.
    tableInfo.put("SYNONYM_STMT","\n drop synonym rgm;\n create synonym rgm for tctg_rgm_rul_group_map;\n \n ");

    // Leads with rgm_rule_id; ICTG_RGM_1 below holds the same four columns but leads with
    // rgm_attr_group_id.
    ArrayList idx6 = new ArrayList();
    HashMap idx6Info = new HashMap();
    idx6.add("RGM_RULE_ID");
    idx6.add("RGM_NEXT_VERSION_ID");
    idx6.add("RGM_VERSION_ID");
    idx6.add("RGM_ATTR_GROUP_ID");
    indexes.put("ICTG_RGM_0",idx6);
    indexList.add("ICTG_RGM_0");
    idx6Info.put("TYPE","NON_UNIQUE_INDEX");
    idx6Info.put("DROP_STMT","drop index ictg_rgm_0;");
    idx6Info.put("CREATE_STMT","create index ictg_rgm_0 on tctg_rgm_rul_group_map (\n         rgm_rule_id,\n         rgm_next_version_id,\n         rgm_version_id,\n         rgm_attr_group_id\n )\n {0};");
    indexInfo.put("ICTG_RGM_0",idx6Info);

    ArrayList idx7 = new ArrayList();
    HashMap idx7Info = new HashMap();
    idx7.add("RGM_ATTR_GROUP_ID");
    idx7.add("RGM_NEXT_VERSION_ID");
    idx7.add("RGM_VERSION_ID");
    idx7.add("RGM_RULE_ID");
    indexes.put("ICTG_RGM_1",idx7);
    indexList.add("ICTG_RGM_1");
    idx7Info.put("TYPE","NON_UNIQUE_INDEX");
    idx7Info.put("DROP_STMT","drop index ictg_rgm_1;");
    idx7Info.put("CREATE_STMT","create index ictg_rgm_1 on tctg_rgm_rul_group_map (\n         rgm_attr_group_id,\n         rgm_next_version_id,\n         rgm_version_id,\n         rgm_rule_id\n )\n {0};");
    indexInfo.put("ICTG_RGM_1",idx7Info);

  }

  public String getTableName()
  {
    return "tctg_rgm_rul_group_map";
  }
  /**
   * These getters return the static collections themselves, so a change made through one is seen
   * by every caller.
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
   * Returns the registered TYPE string, or null when the name is not a key of indexInfo.
   */
  public String getIndexType(String indexName)
  {
    String type = null;
    HashMap indexStructure = (HashMap) indexInfo.get(indexName);
    if (null != indexStructure)
    {
      type = (String) indexStructure.get("TYPE");
    }
    return type;
  }

  /**
   * Both registered indexes are NON_UNIQUE_INDEX, so this gives false for them, and also for an
   * unknown name, whose null type matches neither string.
   */
  public boolean isIndexUnique(String indexName)
  {
    String type = getIndexType(indexName);
    return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
  }

  /**
   * Null for a name that is not a key of indexes.
   */
  public ArrayList getIndexColumns(String indexName)
  {
    ArrayList indexColumns = (ArrayList) getIndexes().get(indexName);
    return indexColumns;
  }

  public String getDropSql()
  {
    String sql = null;
    if (null != tableInfo)
    {
      sql = (String) tableInfo.get("DROP_STMT");
    }
    return sql;
  }

  public String getCreateSql()
  {
    String sql = null;
    if (null != tableInfo)
    {
      sql = (String) tableInfo.get("CREATE_STMT");
    }
    return sql;
  }

  public String getSynonymSql()
  {
    String sql = null;
    if (null != tableInfo)
    {
      sql = (String) tableInfo.get("SYNONYM_STMT");
    }
    return sql;
  }

  public String getIndexDropSql(String indexName)
  {
    String sql = null;
    HashMap indexStructure = (HashMap) indexInfo.get(indexName);
    if (null != indexStructure)
    {
      sql = (String) indexStructure.get("DROP_STMT");
    }
    return sql;
  }

  public String getIndexCreateSql(String indexName)
  {
    String sql = null;
    HashMap indexStructure = (HashMap) indexInfo.get(indexName);
    if (null != indexStructure)
    {
      sql = (String) indexStructure.get("CREATE_STMT");
    }
    return sql;
  }


  private Object[] _arrayTypeObj = GenCtgRgmRulGroupMap.EMPTY_ARRAY;

  /**
   * Shared processor passed to IQuery.execute; process keeps its per-call state in locals, so one
   * instance serves every query.
   */
  private static GenCtgRgmRulGroupMapTable _inst = new GenCtgRgmRulGroupMapTable();
  public static IRsProcessor inst()
  {
    return _inst;
  }

  /**
   *
   * @param ctx AustinContext object
   * @param rs ResultSet object
   * @return array of processed GenCtgRgmRulGroupMap objects
   * @throws AustinException
   * @throws SQLException
   */
  public Object process(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
  {
    ArrayList results = new ArrayList();
    Object res;
    int i = 0;
    ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

    // Reads the cursor to its end, keeping rows in read order.
    while (rs.next())
    {
      i++;
      Object o = processRecord(ctx, rs);
      if (o != null)
      {
        results.add(o);
      }
    }

    // toArray fills an array of the runtime type of _arrayTypeObj, which execDynQuery and
    // getByRuleIdVersion rely on when they cast the result to GenCtgRgmRulGroupMap[]; with no rows
    // the result is an empty array.
    res = results.toArray(_arrayTypeObj);

    ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

    return res;
  }

  /**
   * Process single record
   * @throws AustinException
   * @throws SQLException
   */
  public static GenCtgRgmRulGroupMap processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
  {
    // Columns are read by position 1 to 5, so the query's select list must follow table column
    // order.
    int colVal = 0;

    // getInt returns 0 for SQL NULL, so wasNull is checked only when 0 comes back: a NULL yields
    // the matching default (-1), while a stored 0 stays 0. Example: column 1 NULL gives companyId
    // -1; column 1 holding 0 gives 0.
    colVal = rs.getInt(1);
    int companyId = colVal != 0 ? colVal : rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : colVal;

    colVal = rs.getInt(2);
    int ruleId = colVal != 0 ? colVal : rs.wasNull() ? RULE_ID_DEFAULT_VALUE : colVal;

    colVal = rs.getInt(3);
    int attrGroupId = colVal != 0 ? colVal : rs.wasNull() ? ATTR_GROUP_ID_DEFAULT_VALUE : colVal;

    colVal = rs.getInt(4);
    int versionId = colVal != 0 ? colVal : rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : colVal;

    colVal = rs.getInt(5);
    int nextVersionId = colVal != 0 ? colVal : rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : colVal;

    GenCtgRgmRulGroupMap rowValue = new GenCtgRgmRulGroupMap(companyId, ruleId, attrGroupId, versionId, nextVersionId);

    return rowValue;
  }

  static final int UNSET_OWN_CURRENT_VALUE = -1;
  private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
  /**
   * Public and non-final, so changing one changes what processRecord substitutes for a NULL column
   * in every later read.
   */
  public static int COMPANY_ID_DEFAULT_VALUE = -1;
  public static int RULE_ID_DEFAULT_VALUE = -1;
  public static int ATTR_GROUP_ID_DEFAULT_VALUE = -1;
  public static int VERSION_ID_DEFAULT_VALUE = -1;
  public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

  static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
  static final int SEQUENCE_INCREMENT = 1;
  public GenCtgRgmRulGroupMapTable() {}


  /**
   * Runs caller-supplied SQL text; its rows must carry the five columns in table order for
   * processRecord to map them.
   */
  public static GenCtgRgmRulGroupMap[] execDynQuery(AustinContext ctx, String query)
    throws AustinException
  {
    return (GenCtgRgmRulGroupMap[]) ctx.getDBContext().newQuery(query).execute(inst());
  }
  public static int insert(AustinContext ctx, GenCtgRgmRulGroupMap argVal)
       throws AustinException
  {
    GenCtgRgmRulGroupMap value = argVal;
    String error = "Failed to insert 'GenCtgRgmRulGroupMap' object.";
    
    // Bound by position, in table column order.
    int[] aiParams = {
      value.getCompanyId(),
      value.getRuleId(),
      value.getAttrGroupId(),
      value.getVersionId(),
      value.getNextVersionId()
    };

    String[] asParams = null;
    Object[] aoParams = null;
    int resUpd = 0;
    
    resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_RGM_RUL_GROUP_MAP_INSERT,aiParams,asParams,aoParams,error);

    // Zero affected rows counts as failure and is raised with the same message given to
    // executeUpdate.
    if (resUpd == 0)
         throw new AustinException(error);

    return resUpd;
  }

  public static GenCtgRgmRulGroupMap[] getByRuleIdVersion(AustinContext ctx,int companyId, int ruleId, int versionId, int nextVersionId)
       throws AustinException
  {
    // Bound by position as company, rule, version, next version.
    int[] aiParams = {
      companyId,
      ruleId,
      versionId,
      nextVersionId
    };
    
    String[] asParams = null;
    Object[] aoParams = null;
    String error = "Failed to execute 'getByRuleIdVersion' on 'GenCtgRgmRulGroupMap'.";
    
    IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_RGM_RUL_GROUP_MAP_GETBYRULEIDVERSION,aiParams,asParams,aoParams);
    // Gives the query the message to report if execution fails.
    q.setErrMsg(error);
      
    GenCtgRgmRulGroupMap[] res = (GenCtgRgmRulGroupMap[]) q.execute(GenCtgRgmRulGroupMapTable.inst());

    
    return res;
  }
  public static int delByRuleId(AustinContext ctx,int companyId, int ruleId)
       throws AustinException
  {
    int[] aiParams = {
      companyId,
      ruleId
    };
    
    String[] asParams = null;
    Object[] aoParams = null;
    String error = "Failed to execute 'delByRuleId' on 'GenCtgRgmRulGroupMap'.";
    
    // Returns the affected-row count as is; unlike insert, zero rows is not an error here.
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_RGM_RUL_GROUP_MAP_DELBYRULEID,aiParams,asParams,aoParams,error);

    
    return resUpd;
  }
  public static int delByRuleIdNextVersionId(AustinContext ctx,int ruleId, int nextVersionId)
       throws AustinException
  {
    // Only the rule id and next-version id are bound; no company id is passed, unlike delByRuleId.
    int[] aiParams = {
      ruleId,
      nextVersionId
    };
    
    String[] asParams = null;
    Object[] aoParams = null;
    String error = "Failed to execute 'delByRuleIdNextVersionId' on 'GenCtgRgmRulGroupMap'.";
    
    int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_RGM_RUL_GROUP_MAP_DELBYRULEIDNEXTVERSIONID,aiParams,asParams,aoParams,error);

    
    return resUpd;
  }
}
