/*
 * Maps rows of the tctg_agd_attr_group_dyn_node table to GenCtgAgdAttrGroupDynNode objects and
 * runs the named insert, lookup and delete queries against it through the context's DB context.
 * The static initializer builds, once, the shared maps and lists describing the six columns, the
 * unique key, the non-unique index and their DDL text, and the instance getters only read those
 * structures. One shared instance acts as the result-set processor: every query calls
 * execute(inst()), which drives process, which calls processRecord once per row and returns a
 * typed array. Integer columns read as SQL NULL come back as -1.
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

public class GenCtgAgdAttrGroupDynNodeTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenCtgAgdAttrGroupDynNodeTable.class.getName());

    // Index structures

    public static HashMap indexes;

    /**
     * Index names in the order the static initializer adds them, ICTG_AGD_0 then AGD_0_UK.
     */
    public static ArrayList indexList;

    /**
     * One map per column with NAME, TYPE and LENGTH keys, in the same order as the result-set
     * positions in processRecord and the parameter positions in insert.
     */
    public static ArrayList tableColumns;

    /**
     * Table-level DDL keyed by DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo;

    /**
     * Keyed by upper-case index name, each value a map with TYPE, DROP_STMT and CREATE_STMT;
     * lookups are case-sensitive, so "agd_0_uk" finds nothing.
     */
    public static HashMap indexInfo;

    /**
     * Marker for an unset value; the static initializer makes it the default for every column.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;

    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;

    static final int SEQUENCE_INCREMENT = 1;

    /**
     * Zero-length typed array handed to toArray so that process returns an array whose runtime
     * type the query methods can cast.
     */
    private Object[] _arrayTypeObj = GenCtgAgdAttrGroupDynNode.EMPTY_ARRAY;

    /**
     * Single processor shared by all queries; process keeps its row list in a local, so the
     * instance carries no per-query state.
     */
    private static GenCtgAgdAttrGroupDynNodeTable _inst = new GenCtgAgdAttrGroupDynNodeTable();

    /**
     * Defaults substituted by processRecord when a column is SQL NULL; all six are set to -1 in
     * the static initializer.
     */
    public static int ATTR_GROUP_ID_DEFAULT_VALUE;

    public static int COMPANY_ID_DEFAULT_VALUE;

    public static int SPEC_ID_DEFAULT_VALUE;

    public static int NODE_ID_DEFAULT_VALUE;

    public static int VERSION_ID_DEFAULT_VALUE;

    public static int NEXT_VERSION_ID_DEFAULT_VALUE;

    public String getTableName()
    {
        return "tctg_agd_attr_group_dyn_node";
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
     * Returns null for a name not registered in indexInfo rather than throwing.
     */
    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);

        if(null != indexStructure)
        {
            return (String) indexStructure.get("TYPE");
        }

        return null;
    }

    /**
     * Examples: AGD_0_UK maps to UNIQUE_KEY and gives true, ICTG_AGD_0 maps to NON_UNIQUE_INDEX
     * and gives false, and an unknown name gives null, which also yields false because equals is
     * called on the literals.
     */
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);

        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    /**
     * Returns the list stored in the static indexes map itself, not a copy, or null for an unknown
     * name.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        if(null != tableInfo)
        {
            return (String) tableInfo.get("DROP_STMT");
        }

        return null;
    }

    /**
     * The returned text still holds a literal {0} after the closing parenthesis; it is returned
     * unfilled.
     */
    public String getCreateSql()
    {
        if(null != tableInfo)
        {
            return (String) tableInfo.get("CREATE_STMT");
        }

        return null;
    }

    /**
     * The text holds two statements, dropping and then recreating the synonym agd for this table.
     */
    public String getSynonymSql()
    {
        if(null != tableInfo)
        {
            return (String) tableInfo.get("SYNONYM_STMT");
        }

        return null;
    }

    /**
     * Null for any name without an entry in indexInfo.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);

        if(null != indexStructure)
        {
            return (String) indexStructure.get("DROP_STMT");
        }

        return null;
    }

    /**
     * For ICTG_AGD_0 the text ends with an unfilled {0} placeholder, like the table's create
     * statement.
     */
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);

        if(null != indexStructure)
        {
            return (String) indexStructure.get("CREATE_STMT");
        }

        return null;
    }

    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Advances the cursor itself and hands each row to processRecord, collecting non-null results;
     * an empty result set yields a zero-length array.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        Object res;
        int i = 0;

        // Opens a timing bracket that the matching endIteration with the same label closes after
        // the loop.
        ctx.getPerfLog().beginIteration( "RsProcessor::ReadingResultSet");

        while(rs.next())
        {
            i++;

            Object o = processRecord(ctx, rs);

            if(o != null)
            {
                results.add(o);
            }
        }

        // When no rows were read the list fits in the zero-length array, so toArray returns the
        // shared _arrayTypeObj instance itself.
        res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration( "RsProcessor::ReadingResultSet");

        return res;
    }

    /**
     * Reads columns 1 to 6 by position from the row the caller has already moved to, in the same
     * order the constructor takes its arguments.
     */
    public static GenCtgAgdAttrGroupDynNode processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        // Reused for each argument; Java evaluates arguments left to right, so each wasNull check
        // refers to the getInt just before it. getInt gives 0 for NULL, so wasNull is consulted
        // only on 0: a stored 0 keeps 0, a NULL becomes -1, and a non-zero value short-circuits
        // past wasNull.
        int intVal;

        // SQL NULL columns fall back to the column's default value
        GenCtgAgdAttrGroupDynNode rowValue = new GenCtgAgdAttrGroupDynNode(
            (((intVal = rs.getInt(1)) != 0 || !rs.wasNull()) ? intVal : ATTR_GROUP_ID_DEFAULT_VALUE),
            (((intVal = rs.getInt(2)) != 0 || !rs.wasNull()) ? intVal : COMPANY_ID_DEFAULT_VALUE),
            (((intVal = rs.getInt(3)) != 0 || !rs.wasNull()) ? intVal : SPEC_ID_DEFAULT_VALUE),
            (((intVal = rs.getInt(4)) != 0 || !rs.wasNull()) ? intVal : NODE_ID_DEFAULT_VALUE),
            (((intVal = rs.getInt(5)) != 0 || !rs.wasNull()) ? intVal : VERSION_ID_DEFAULT_VALUE),
            (((intVal = rs.getInt(6)) != 0 || !rs.wasNull()) ? intVal : NEXT_VERSION_ID_DEFAULT_VALUE)
        );

        return rowValue;
    }

    /**
     * Runs caller-built SQL text with no bound parameters, through the same processor as the named
     * queries.
     */
    public static GenCtgAgdAttrGroupDynNode[] execDynQuery( AustinContext ctx, String query ) throws AustinException
    {
        return (GenCtgAgdAttrGroupDynNode[]) ctx.getDBContext().newQuery( query ).execute( inst() );
    }

    /**
     * All six values are ints, so only the int parameter array is filled, in column order. A
     * result of 0 rows raises AustinException, so any value returned is non-zero.
     */
    public static int insert(AustinContext ctx, GenCtgAgdAttrGroupDynNode argVal) throws AustinException
    {
        GenCtgAgdAttrGroupDynNode value = argVal;
        String error = "Failed to insert 'GenCtgAgdAttrGroupDynNode' object.";

        int[] aiParams = new int[6];
        aiParams[0] = value.getAttrGroupId();
        aiParams[1] = value.getCompanyId();
        aiParams[2] = value.getSpecId();
        aiParams[3] = value.getNodeId();
        aiParams[4] = value.getVersionId();
        aiParams[5] = value.getNextVersionId();

        String[] asParams = null;
        Object[] aoParams = null;

        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_AGD_ATTR_GROUP_DYN_NODE_INSERT, aiParams, asParams, aoParams, error);

        if(0 == resUpd)
        {
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     * Returns every matching row as an array, empty when none match.
     */
    public static GenCtgAgdAttrGroupDynNode[] getByAttrGroupVersion(AustinContext ctx, int attrGroupId, int versionId, int nextVersionId) throws AustinException
    {
        int[] aiParams = new int[3];
        aiParams[0] = attrGroupId;
        aiParams[1] = versionId;
        aiParams[2] = nextVersionId;

        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute 'getByAttrGroupVersion' on 'GenCtgAgdAttrGroupDynNode'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_AGD_ATTR_GROUP_DYN_NODE_GETBYATTRGROUPVERSION, aiParams, asParams, aoParams);
        // Attaches the message that the query reports if execution fails.
        q.setErrMsg(error);

        GenCtgAgdAttrGroupDynNode[] res = (GenCtgAgdAttrGroupDynNode[]) q.execute(inst());

        return res;
    }

    /**
     * Expects at most one row: none gives null, one gives that row, and more than one raises
     * AustinException. The unique key AGD_0_UK covers attribute group, spec, node and next
     * version, and the version id is bound as well.
     */
    public static GenCtgAgdAttrGroupDynNode getByAttrGroupSpecNodeVersion(AustinContext ctx, int attrGroupId, int specId, int nodeId, int versionId, int nextVersionId) throws AustinException
    {
        int[] aiParams = new int[5];
        aiParams[0] = attrGroupId;
        aiParams[1] = specId;
        aiParams[2] = nodeId;
        aiParams[3] = versionId;
        aiParams[4] = nextVersionId;

        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute 'getByAttrGroupSpecNodeVersion' on 'GenCtgAgdAttrGroupDynNode'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_AGD_ATTR_GROUP_DYN_NODE_GETBYATTRGROUPSPECNODEVERSION, aiParams, asParams, aoParams);
        q.setErrMsg(error);

        GenCtgAgdAttrGroupDynNode[] res = (GenCtgAgdAttrGroupDynNode[]) q.execute(inst());

        if(res.length > 1)
        {
            throw new AustinException("Too many values returned by GenCtgAgdAttrGroupDynNode.getByAttrGroupSpecNodeVersion(...).");
        }
        else if(res.length == 1)
        {
            return res[0];
        }

        return null;
    }

    /**
     * Same pattern as getByAttrGroupVersion but filtered by spec id instead of attribute group id.
     */
    public static GenCtgAgdAttrGroupDynNode[] getBySpecVersion(AustinContext ctx, int specId, int versionId, int nextVersionId) throws AustinException
    {
        int[] aiParams = new int[3];
        aiParams[0] = specId;
        aiParams[1] = versionId;
        aiParams[2] = nextVersionId;

        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute 'getBySpecVersion' on 'GenCtgAgdAttrGroupDynNode'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_AGD_ATTR_GROUP_DYN_NODE_GETBYSPECVERSION, aiParams, asParams, aoParams);
        q.setErrMsg(error);

        GenCtgAgdAttrGroupDynNode[] res = (GenCtgAgdAttrGroupDynNode[]) q.execute(inst());

        return res;
    }

    /**
     * Returns the affected row count; unlike insert, 0 deleted rows is not treated as an error.
     */
    public static int delByAttrGroupId(AustinContext ctx, int attrGroupId) throws AustinException
    {
        int[] aiParams = new int[1];
        aiParams[0] = attrGroupId;

        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute 'delByAttrGroupId' on 'GenCtgAgdAttrGroupDynNode'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_AGD_ATTR_GROUP_DYN_NODE_DELBYATTRGROUPID, aiParams, asParams, aoParams, error);

        return resUpd;
    }

    /**
     * Bound in the order attribute group, version, next version; returns the affected count
     * without checking it.
     */
    public static int delByAttrGroupIdVerId(AustinContext ctx, int attrGroupId, int versionId, int nextVersionId) throws AustinException
    {
        int[] aiParams = new int[3];
        aiParams[0] = attrGroupId;
        aiParams[1] = versionId;
        aiParams[2] = nextVersionId;

        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute 'delByAttrGroupIdVerId' on 'GenCtgAgdAttrGroupDynNode'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_AGD_ATTR_GROUP_DYN_NODE_DELBYATTRGROUPIDVERID, aiParams, asParams, aoParams, error);

        return resUpd;
    }

    /**
     * Five int parameters in the same order as getByAttrGroupSpecNodeVersion; the count is
     * returned unchecked.
     */
    public static int delByAttrGroupSpecNodeId(AustinContext ctx, int attrGroupId, int specId, int nodeId, int versionId, int nextVersionId) throws AustinException
    {
        int[] aiParams = new int[5];
        aiParams[0] = attrGroupId;
        aiParams[1] = specId;
        aiParams[2] = nodeId;
        aiParams[3] = versionId;
        aiParams[4] = nextVersionId;

        String[] asParams = null;
        Object[] aoParams = null;

        String error = "Failed to execute 'delByAttrGroupSpecNodeId' on 'GenCtgAgdAttrGroupDynNode'.";

        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_AGD_ATTR_GROUP_DYN_NODE_DELBYATTRGROUPSPECNODEID, aiParams, asParams, aoParams, error);

        return resUpd;
    }

    /**
     * Runs once at class load, so every structure is filled before any getter or processRecord
     * reads it.
     */
    static
    {
        //Init the structures that are used in various database utility methods

        indexes = new HashMap();
        indexList = new ArrayList();
        tableColumns = new ArrayList();
        tableInfo = new HashMap();
        indexInfo = new HashMap();

        HashMap indexStructure;
        HashMap info;
        ArrayList indexColumns;

        // The unique key's DDL goes into indexInfo here, but its column list is added to indexes
        // and indexList only after ICTG_AGD_0's.
        indexStructure = new HashMap();

        indexStructure.put("TYPE", "UNIQUE_KEY");
        indexStructure.put("DROP_STMT", "alter table tctg_agd_attr_group_dyn_node drop \n     constraint agd_0_uk;");
        indexStructure.put("CREATE_STMT", "alter table tctg_agd_attr_group_dyn_node add \n     constraint agd_0_uk\n         unique (agd_attr_group_id, agd_spec_id, agd_node_id, agd_next_version_id);");

        indexInfo.put("AGD_0_UK", indexStructure);

        info = new HashMap();

        // LENGTH holds precision and scale as one text value, here 9 and 0.
        info.put("NAME", "agd_attr_group_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");

        tableColumns.add(info);

        info = new HashMap();

        info.put("NAME", "agd_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");

        tableColumns.add(info);

        info = new HashMap();

        info.put("NAME", "agd_spec_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");

        tableColumns.add(info);

        info = new HashMap();

        info.put("NAME", "agd_node_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");

        tableColumns.add(info);

        info = new HashMap();

        info.put("NAME", "agd_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");

        tableColumns.add(info);

        info = new HashMap();

        info.put("NAME", "agd_next_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");

        tableColumns.add(info);

        // Cascade constraints lets the drop succeed even while constraints refer to the table.
        tableInfo.put("DROP_STMT", "\n drop table tctg_agd_attr_group_dyn_node cascade constraints;");
        tableInfo.put("CREATE_STMT", 
            "\n create table tctg_agd_attr_group_dyn_node\n" + 
            " ( \n" + 
            "     agd_attr_group_id             number(9, 0) not null,\n" + 
            "     agd_company_id                number(9, 0),\n" + 
            "     agd_spec_id                   number(9, 0) not null,\n" + 
            "     agd_node_id                   number(9, 0) not null,\n" + 
            "     agd_version_id                number(9, 0),\n" + 
            "     agd_next_version_id           number(9, 0) not null,\n" + 
            "     constraint agd_0_uk\n" + 
            "         unique (agd_attr_group_id, agd_spec_id, agd_node_id, agd_next_version_id)\n" + 
            " ) {0};\n" + 
            " \n" + 
            " ");
        tableInfo.put("SYNONYM_STMT", 
            "\n drop synonym agd;\n" + 
            " create synonym agd for tctg_agd_attr_group_dyn_node;\n" + 
            " \n" + 
            " ");

        // The index covers the unique key's four columns plus agd_version_id as a fifth, in the
        // same order as its CREATE_STMT.
        indexColumns = new ArrayList();
        indexStructure = new HashMap();

        indexColumns.add("AGD_ATTR_GROUP_ID");
        indexColumns.add("AGD_SPEC_ID");
        indexColumns.add("AGD_NODE_ID");
        indexColumns.add("AGD_NEXT_VERSION_ID");
        indexColumns.add("AGD_VERSION_ID");

        indexes.put("ICTG_AGD_0", indexColumns);
        indexList.add("ICTG_AGD_0");

        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_agd_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_agd_0 on tctg_agd_attr_group_dyn_node (\n" + 
            "         agd_attr_group_id,\n" + 
            "         agd_spec_id,\n" + 
            "         agd_node_id,\n" + 
            "         agd_next_version_id,\n" + 
            "         agd_version_id\n" + 
            " )\n" + 
            " {0};");

        indexInfo.put("ICTG_AGD_0", indexStructure);

        // Same four columns, in the same order, as the AGD_0_UK constraint in the create
        // statement.
        indexColumns = new ArrayList();

        indexColumns.add("AGD_ATTR_GROUP_ID");
        indexColumns.add("AGD_SPEC_ID");
        indexColumns.add("AGD_NODE_ID");
        indexColumns.add("AGD_NEXT_VERSION_ID");

        indexes.put("AGD_0_UK", indexColumns);
        indexList.add("AGD_0_UK");

        // These fields are not final, so a later assignment changes what processRecord returns for
        // NULL columns.
        ATTR_GROUP_ID_DEFAULT_VALUE = UNSET_OWN_CURRENT_VALUE;
        COMPANY_ID_DEFAULT_VALUE    = UNSET_OWN_CURRENT_VALUE;
        SPEC_ID_DEFAULT_VALUE       = UNSET_OWN_CURRENT_VALUE;
        NODE_ID_DEFAULT_VALUE       = UNSET_OWN_CURRENT_VALUE;
        VERSION_ID_DEFAULT_VALUE    = UNSET_OWN_CURRENT_VALUE;
        NEXT_VERSION_ID_DEFAULT_VALUE = UNSET_OWN_CURRENT_VALUE;
    }
}
