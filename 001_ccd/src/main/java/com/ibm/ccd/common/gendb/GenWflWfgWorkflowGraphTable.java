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
 * Table descriptor and row access for twfl_wfg_workflow_graph; each row links a source step, via
 * an exit value, to a destination step within a workflow and company.
 */
public class GenWflWfgWorkflowGraphTable implements IRsProcessor, IGenDBTable  
{
    static private Logger logger = Logger.getLogger(GenWflWfgWorkflowGraphTable.class.getName());
/* ---------------------- Metadata ------------------------ */
public static HashMap indexes = new HashMap();
public static ArrayList indexList = new ArrayList();
public static ArrayList tableColumns = new ArrayList();
public static HashMap tableInfo = new HashMap();
public static HashMap indexInfo = new HashMap();
public String getTableName()
{
    return "twfl_wfg_workflow_graph";
}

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
 * Returns null for an index name not in indexInfo; keys are the upper-case names such as
 * IWFL_WFG_0.
 */
public String getIndexType(String indexName)
{
    HashMap indexStructure = (HashMap) indexInfo.get(indexName);
    if (null != indexStructure)
        return (String) indexStructure.get("TYPE");
    return null;
}

public boolean isIndexUnique(String indexName)
{
    String type = getIndexType(indexName);
    // Unknown indexes give a null type and therefore report as not unique.
    return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
}

/**
 * Returns null for an unknown index name rather than an empty list.
 */
public ArrayList getIndexColumns(String indexName)
{
    return (ArrayList) getIndexes().get(indexName);
}

public String getDropSql()
{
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
        return (String) indexStructure.get("CREATE_STMT");
    return null;
}
/**
 * The order of entries in tableColumns follows the column order in the create statement and the
 * result set positions read by processRecord.
 */
static 
{
    HashMap info;
    info = new HashMap();
    info.put("NAME", "wfg_cmp_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9,0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "wfg_wfl_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9,0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "wfg_src_step_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9,0");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "wfg_exit_value");
    info.put("TYPE", "varchar2");
    info.put("LENGTH", "200");
    tableColumns.add(info);
    info = new HashMap();
    info.put("NAME", "wfg_dst_step_id");
    info.put("TYPE", "number");
    info.put("LENGTH", "9,0");
    tableColumns.add(info);
    tableInfo.put("DROP_STMT", "\n drop table twfl_wfg_workflow_graph cascade constraints;");
    // The {0} placeholder is left for the caller to fill with storage clauses before running the
    // statement.
    tableInfo.put("CREATE_STMT", "\n create table twfl_wfg_workflow_graph\n ( \n "
            + "    wfg_cmp_id                    number(9,0),\n "
            + "    wfg_wfl_id                    number(9,0),\n "
            + "    wfg_src_step_id               number(9,0),\n "
            + "    wfg_exit_value                varchar2(200),\n "
            + "    wfg_dst_step_id               number(9,0)\n " + ") {0};\n \n ");
    // The synonym is dropped before it is recreated, so the first statement can fail when no
    // synonym exists yet.
    tableInfo.put("SYNONYM_STMT", "\n drop synonym wfg;\n "
            + "create synonym wfg for twfl_wfg_workflow_graph;\n \n ");
    ArrayList indexColumns = null;
    HashMap indexStructure = null;
    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    // Column names in the index lists are upper case, while the SQL text uses lower case.
    indexColumns.add("WFG_WFL_ID");
    indexColumns.add("WFG_CMP_ID");
    indexes.put("IWFL_WFG_0", indexColumns);
    indexList.add("IWFL_WFG_0");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index iwfl_wfg_0;");
    indexStructure.put("CREATE_STMT", "create index iwfl_wfg_0 on twfl_wfg_workflow_graph (\n "
            + "        wfg_wfl_id,\n " + "        wfg_cmp_id\n " + ")\n {0};");
    indexInfo.put("IWFL_WFG_0", indexStructure);
    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    // This index leads with the source step and exit value, matching the getBySrcStepIdExitValue
    // lookup as well as getBySrcStepId.
    indexColumns.add("WFG_SRC_STEP_ID");
    indexColumns.add("WFG_EXIT_VALUE");
    indexColumns.add("WFG_CMP_ID");
    indexes.put("IWFL_WFG_1", indexColumns);
    indexList.add("IWFL_WFG_1");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index iwfl_wfg_1;");
    indexStructure.put("CREATE_STMT", "create index iwfl_wfg_1 on twfl_wfg_workflow_graph (\n "
            + "        wfg_src_step_id,\n " + "        wfg_exit_value,\n " + "        wfg_cmp_id\n "
            + ")\n {0};");
    indexInfo.put("IWFL_WFG_1", indexStructure);
    indexColumns = new ArrayList();
    indexStructure = new HashMap();
    indexColumns.add("WFG_DST_STEP_ID");
    indexColumns.add("WFG_CMP_ID");
    indexes.put("IWFL_WFG_2", indexColumns);
    indexList.add("IWFL_WFG_2");
    indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
    indexStructure.put("DROP_STMT", "drop index iwfl_wfg_2;");
    indexStructure.put("CREATE_STMT", "create index iwfl_wfg_2 on twfl_wfg_workflow_graph (\n "
            + "        wfg_dst_step_id,\n " + "        wfg_cmp_id\n " + ")\n {0};");
    indexInfo.put("IWFL_WFG_2", indexStructure);
}
/* ---------------------- Casheing Methods ------------------------ */
static final int UNSET_OWN_CURRENT_VALUE = -1;
private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
static final int SEQUENCE_INCREMENT = 1;

/* ---------------------- Casheing Methods ------------------------ */
/* ---------------------- RS processing Methods ------------------------ */
private static GenWflWfgWorkflowGraphTable _inst = new GenWflWfgWorkflowGraphTable();
/**
 * Typing template for toArray in process; it must stay an array of GenWflWfgWorkflowGraph or the
 * casts in the getBy methods fail.
 */
private Object[] _arrayTypeObj =  GenWflWfgWorkflowGraph.EMPTY_ARRAY;   

/**
 * Shared, stateless processor used by every query in this class to turn rows into value objects.
 */
public static IRsProcessor inst()
{
    return _inst;
}

    public Object process (AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        
        ctx.getPerfLog().beginIteration ("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i++;
            Object o = processRecord(ctx, rs);
            // processRecord always returns a new object, so this check never drops a row in the
            // shown code.
            if (o != null)
            {
                results.add(o);
            }
        }

        // toArray with a zero-length typed array makes the result a GenWflWfgWorkflowGraph[],
        // which is what the callers cast to; an empty result set yields an empty array, never
        // null.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration ("RsProcessor::ReadingResultSet");
        return res;
    }
/* ---------------------- RS processing Methods ------------------------ */
/* ---------------------- Processing methods ------------------------ */
/* this is processor for records in a result Set */
public static GenWflWfgWorkflowGraph processRecord (AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException
{
    int intVal;
    String strVal;

    // JDBC getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0 to tell a
    // stored zero from a null; a null becomes the column's default (-1), while a real 0 is kept.
    // Column order 1..5 must match the select list: cmp, wfl, src step, exit value, dst step.
    GenWflWfgWorkflowGraph rowValue = new GenWflWfgWorkflowGraph((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE
            : intVal) : intVal,
            (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? WFL_ID_DEFAULT_VALUE
                    : intVal) : intVal,
            (intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? SRC_STEP_ID_DEFAULT_VALUE
                    : intVal) : intVal,
            (strVal = rs.getString(4)) == null ? EXIT_VALUE_DEFAULT_VALUE
                    : strVal,
            (intVal = rs.getInt(5)) == 0 ? (rs.wasNull() ? DST_STEP_ID_DEFAULT_VALUE
                    : intVal) : intVal);

    return rowValue;
}

/**
 * The query text is run as given; the result is cast to the row array produced by process.
 */
public static GenWflWfgWorkflowGraph[] execDynQuery(AustinContext ctx, String query) throws AustinException
{
    return (GenWflWfgWorkflowGraph[]) (ctx.getDBContext()
            .newQuery(query).execute(inst()));
}
/* ---------------------- Processing methods ------------------------ */
/* ---------------------- Table Operations methods ------------------------ */
public static int CMP_ID_DEFAULT_VALUE = -1;
public static int WFL_ID_DEFAULT_VALUE = -1;
public static int SRC_STEP_ID_DEFAULT_VALUE = -1;
public static String EXIT_VALUE_DEFAULT_VALUE = "";
public static int DST_STEP_ID_DEFAULT_VALUE = -1;
/** 
    Inserts a row into the table.
    @param ctx  - Current Austin context 
    @param argVal - A value object to insert.
    @return  int  
*/
public static int insert(AustinContext ctx, GenWflWfgWorkflowGraph argVal) throws AustinException
{
    GenWflWfgWorkflowGraph value = (GenWflWfgWorkflowGraph) argVal;
    String error = "Failed to insert 'GenWflWfgWorkflowGraph' object.";
    // Integer parameters are passed in this order (cmp, wfl, src step, dst step) and the exit
    // value separately as a string; the insert statement's placeholders must follow the same split
    // and order.
    int[] aiParams = new int[]
    {
        value.getCmpId(),
        value.getWflId(),
        value.getSrcStepId(),
        value.getDstStepId(),
    };
    String[] asParams = new String[]
    {
        value.getExitValue(),
    };
    Object[] aoParams = null;
    int resUpd = 0;

    resUpd = 
    ctx.getDBContext().executeUpdate 
            (QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_INSERT,
            aiParams, asParams, aoParams, error);

    // Zero affected rows is treated as a failure and raised with the same message passed to
    // executeUpdate, so a successful return is always at least 1.
    if (resUpd == 0)
    {
        throw new AustinException(error);
    }
    return resUpd;
}
/** 
    Get a set of type objects keyed by   WflId.
     
    @param ctx - current Austin Context
    @param cmpId     - key 
    @param wflId     - key 
    @see GenWflWfgWorkflowGraph
    @return Returns an array of <code>GenWflWfgWorkflowGraph</code> objects.
    @exception AustinException - General DB errors
*/
public static GenWflWfgWorkflowGraph[] getByWflId(AustinContext ctx, int cmpId, int wflId) throws AustinException
{
    int[] aiParams = new int[]
    {
        cmpId,
        wflId,
    };

    String[] asParams = null;
    Object[] aoParams = null;
    String error = "Failed to execute 'getByWflId' on 'GenWflWfgWorkflowGraph'.";
    IQuery q = 
    (IQuery)  ctx.getDBContext().newQuery 
            (QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_GETBYWFLID,
            aiParams, asParams, aoParams);
    q.setErrMsg(error);
    GenWflWfgWorkflowGraph[] res = (GenWflWfgWorkflowGraph[]) q.execute(GenWflWfgWorkflowGraphTable.inst());

    return res;
}
/** 
    Delete records from the table by   WflId.
     
    @param ctx - current Austin Context
    @param cmpId     - key 
    @param wflId     - key 
    @see GenWflWfgWorkflowGraph
    @return Returns <code>int</code> number of affected rows.
    @exception AustinException - General DB errors
*/
public static int delByWflId(AustinContext ctx, int cmpId, int wflId) throws AustinException
{
    int[] aiParams = new int[]
    {
        cmpId,
        wflId,
    };

    String[] asParams = null;
    Object[] aoParams = null;
    String error = "Failed to execute 'delByWflId' on 'GenWflWfgWorkflowGraph'.";
    // Unlike insert, zero deleted rows is not an error; the count is returned as is.
    int resUpd = 
    ctx.getDBContext().executeUpdate 
            (QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_DELBYWFLID,
            aiParams, asParams, aoParams, error);

    return resUpd;
}
/** 
    Get a set of type objects keyed by   SrcStepId.
     
    @param ctx - current Austin Context
    @param cmpId     - key 
    @param srcStepId     - key 
    @see GenWflWfgWorkflowGraph
    @return Returns an array of <code>GenWflWfgWorkflowGraph</code> objects.
    @exception AustinException - General DB errors
*/
public static GenWflWfgWorkflowGraph[] getBySrcStepId(AustinContext ctx, int cmpId, int srcStepId) throws AustinException
{
    int[] aiParams = new int[]
    {
        cmpId,
        srcStepId,
    };

    String[] asParams = null;
    Object[] aoParams = null;
    String error = "Failed to execute 'getBySrcStepId' on 'GenWflWfgWorkflowGraph'.";
    IQuery q = 
    (IQuery)  ctx.getDBContext().newQuery 
            (QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_GETBYSRCSTEPID,
            aiParams, asParams, aoParams);
    q.setErrMsg(error);
    GenWflWfgWorkflowGraph[] res = (GenWflWfgWorkflowGraph[]) q.execute(GenWflWfgWorkflowGraphTable.inst());

    return res;
}
/** 
    Delete records from the table by   SrcStepId.
     
    @param ctx - current Austin Context
    @param cmpId     - key 
    @param srcStepId     - key 
    @see GenWflWfgWorkflowGraph
    @return Returns <code>int</code> number of affected rows.
    @exception AustinException - General DB errors
*/
public static int delBySrcStepId(AustinContext ctx, int cmpId, int srcStepId) throws AustinException
{
    int[] aiParams = new int[]
    {
        cmpId,
        srcStepId,
    };

    String[] asParams = null;
    Object[] aoParams = null;
    String error = "Failed to execute 'delBySrcStepId' on 'GenWflWfgWorkflowGraph'.";
    int resUpd = 
    ctx.getDBContext().executeUpdate 
            (QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_DELBYSRCSTEPID,
            aiParams, asParams, aoParams, error);

    return resUpd;
}
/** 
    Get a set of type objects keyed by   DstStepId.
     
    @param ctx - current Austin Context
    @param cmpId     - key 
    @param dstStepId     - key 
    @see GenWflWfgWorkflowGraph
    @return Returns an array of <code>GenWflWfgWorkflowGraph</code> objects.
    @exception AustinException - General DB errors
*/
public static GenWflWfgWorkflowGraph[] getByDstStepId(AustinContext ctx, int cmpId, int dstStepId) throws AustinException
{
    int[] aiParams = new int[]
    {
        cmpId,
        dstStepId,
    };

    String[] asParams = null;
    Object[] aoParams = null;
    String error = "Failed to execute 'getByDstStepId' on 'GenWflWfgWorkflowGraph'.";
    IQuery q = 
    (IQuery)  ctx.getDBContext().newQuery 
            (QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_GETBYDSTSTEPID,
            aiParams, asParams, aoParams);
    q.setErrMsg(error);
    GenWflWfgWorkflowGraph[] res = (GenWflWfgWorkflowGraph[]) q.execute(GenWflWfgWorkflowGraphTable.inst());

    return res;
}
/** 
    Delete records from the table by   DstStepId.
     
    @param ctx - current Austin Context
    @param cmpId     - key 
    @param dstStepId     - key 
    @see GenWflWfgWorkflowGraph
    @return Returns <code>int</code> number of affected rows.
    @exception AustinException - General DB errors
*/
public static int delByDstStepId(AustinContext ctx, int cmpId, int dstStepId) throws AustinException
{
    int[] aiParams = new int[]
    {
        cmpId,
        dstStepId,
    };

    String[] asParams = null;
    Object[] aoParams = null;
    String error = "Failed to execute 'delByDstStepId' on 'GenWflWfgWorkflowGraph'.";
    int resUpd = 
    ctx.getDBContext().executeUpdate 
            (QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_DELBYDSTSTEPID,
            aiParams, asParams, aoParams, error);

    return resUpd;
}
/** 
    Get a set of type objects keyed by   SrcStepId  ExitValue.
     
    @param ctx - current Austin Context
    @param cmpId     - key 
    @param srcStepId     - key 
    @param exitValue     - key 
    @see GenWflWfgWorkflowGraph
    @return Returns an array of <code>GenWflWfgWorkflowGraph</code> objects.
    @exception AustinException - General DB errors
*/
public static GenWflWfgWorkflowGraph[] getBySrcStepIdExitValue(AustinContext ctx, int cmpId, int srcStepId, String exitValue) throws AustinException
{
    // Company id comes first, then the step id; the exit value travels in the string array, so the
    // query binds ints and strings from separate lists.
    int[] aiParams = new int[]
    {
        cmpId,
        srcStepId,
    };

    String[] asParams = new String[]
    {
        exitValue,
    };

    Object[] aoParams = null;
    String error = "Failed to execute 'getBySrcStepIdExitValue' on 'GenWflWfgWorkflowGraph'.";
    IQuery q = 
    (IQuery)  ctx.getDBContext().newQuery 
            (QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_GETBYSRCSTEPIDEXITVALUE,
            aiParams, asParams, aoParams);
    q.setErrMsg(error);
    GenWflWfgWorkflowGraph[] res = (GenWflWfgWorkflowGraph[]) q.execute(GenWflWfgWorkflowGraphTable.inst());

    return res;
}
/** 
    Delete records from the table by   SrcStepId  ExitValue.
     
    @param ctx - current Austin Context
    @param cmpId     - key 
    @param srcStepId     - key 
    @param exitValue     - key 
    @see GenWflWfgWorkflowGraph
    @return Returns <code>int</code> number of affected rows.
    @exception AustinException - General DB errors
*/
public static int delBySrcStepIdExitValue(AustinContext ctx, int cmpId, int srcStepId, String exitValue) throws AustinException
{
    int[] aiParams = new int[]
    {
        cmpId,
        srcStepId,
    };

    String[] asParams = new String[]
    {
        exitValue,
    };

    Object[] aoParams = null;
    String error = "Failed to execute 'delBySrcStepIdExitValue' on 'GenWflWfgWorkflowGraph'.";
    int resUpd = 
    ctx.getDBContext().executeUpdate 
            (QueryXML.GEN_WFL_WFG_WORKFLOW_GRAPH_DELBYSRCSTEPIDEXITVALUE,
            aiParams, asParams, aoParams, error);

    return resUpd;
}
/* ---------------------- Table Operations Methods ------------------------ */
}
