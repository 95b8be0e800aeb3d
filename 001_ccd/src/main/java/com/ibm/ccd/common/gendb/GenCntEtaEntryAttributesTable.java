/*
 * Describes the tcnt_eta_entry_attributes table and maps its rows to GenCntEtaEntryAttributes
 * objects. A static initializer builds column metadata, the table, synonym and index DDL strings,
 * and per-index column lists, and the instance getters hand these back to schema tooling through
 * IGenDBTable. Reads go through the shared singleton returned by inst(): a query's result set is
 * passed to process, which calls processRecord once per row and turns SQL NULLs into the public
 * default constants. Writes build int and string parameter arrays for named QueryXML statements
 * and run them through the context's DB layer, with Double.MIN_VALUE standing for a NULL numeric
 * value in both directions.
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

/**************************************************************************************************
 * This class encapsulates  table TCNT_ETA_ENTRY_ATTRIBUTES.
 * Use this class to access table data.
 *
 * @see GenCntEtaEntryAttributes
 *
 *************************************************************************************************/
public class GenCntEtaEntryAttributesTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenCntEtaEntryAttributesTable.class.getName());
    /**
     * Maps an upper-case index name such as ICNT_ETA_0 to its ordered upper-case column names.
     * HashMap lookups are case-sensitive, so passing "icnt_eta_0" to any index getter finds
     * nothing. These static collections are filled once at class load and returned directly by the
     * getters, so anything a caller changes in them is seen by every user of the class.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    /**
     * Holds one map per column, with NAME, TYPE and LENGTH keys, in the same order as the CREATE
     * statement. processRecord reads columns by position in this order as well.
     */
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    static
    {
        HashMap info;

        // The same HashMap variable is reassigned before each column, so every list entry is a
        // separate map; reusing one map would make all eight entries alias the last column.
        info = new HashMap();
        info.put("NAME", "eta_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "eta_container_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "eta_entry_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "eta_node_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "eta_value_numeric");
        info.put("TYPE", "number");
        info.put("LENGTH", "38, 12");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "eta_value_string");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "3000");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "eta_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put("NAME", "eta_next_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);

        // Holds the DROP_STMT, CREATE_STMT and SYNONYM_STMT strings read back by getDropSql,
        // getCreateSql and getSynonymSql.
        tableInfo.put("DROP_STMT", 
            "\n drop table tcnt_eta_entry_attributes cascade constraints;");
        // The {0} after the closing parenthesis is not filled in here. Whoever runs this statement
        // must substitute it first, for example with an empty string or extra table options.
        tableInfo.put("CREATE_STMT", 
            "\n create table tcnt_eta_entry_attributes\n " +
            "( \n " +
            "    eta_company_id                number(9, 0),\n " +
            "    eta_container_id              number(9, 0),\n " +
            "    eta_entry_id                  number(9, 0),\n " +
            "    eta_node_id                   number(9, 0),\n " +
            "    eta_value_numeric             number(38, 12),\n " +
            "    eta_value_string              varchar2(3000),\n " +
            "    eta_version_id                number(9, 0),\n " +
            "    eta_next_version_id           number(9, 0)\n " +
            ") {0};\n " +
            " \n ");
        // The synonym script drops eta before creating it again, so on a database where eta does
        // not yet exist the first statement fails before the create runs.
        tableInfo.put("SYNONYM_STMT", 
            "\n drop synonym eta;\n " +
            "create synonym eta for tcnt_eta_entry_attributes;\n " +
            " \n ");

        HashMap indexStructure;
        ArrayList indexColumns;
        String indexName;
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // Each index is written to three places under the same name: its columns into indexes, its
        // name into indexList, which keeps declaration order, and its type and DDL into indexInfo.
        // A new index must be added to all three, or some getters will return null for it.
        indexName = "ICNT_ETA_0";
        indexColumns.add("ETA_ENTRY_ID");
        indexColumns.add("ETA_NEXT_VERSION_ID");
        indexColumns.add("ETA_VERSION_ID");
        indexColumns.add("ETA_CONTAINER_ID");
        indexColumns.add("ETA_NODE_ID");
        indexes.put(indexName, indexColumns);
        indexList.add(indexName);
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index icnt_eta_0;");
        // As with the table statement, the trailing {0} is left for the caller to replace before
        // the index is created.
        indexStructure.put("CREATE_STMT", "create index icnt_eta_0 on tcnt_eta_entry_attributes (\n " +
                           "        eta_entry_id,\n " +
                           "        eta_next_version_id,\n " +
                           "        eta_version_id,\n " +
                           "        eta_container_id,\n " +
                           "        eta_node_id\n " +
                           ")\n " +
                           " {0};");
        indexInfo.put(indexName, indexStructure);

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // Puts node id and the numeric value first, so it suits lookups by attribute node and
        // number. The version and id columns come after them.
        indexName = "ICNT_ETA_1";
        indexColumns.add("ETA_NODE_ID");
        indexColumns.add("ETA_VALUE_NUMERIC");
        indexColumns.add("ETA_NEXT_VERSION_ID");
        indexColumns.add("ETA_VERSION_ID");
        indexColumns.add("ETA_CONTAINER_ID");
        indexColumns.add("ETA_ENTRY_ID");
        indexes.put(indexName, indexColumns);
        indexList.add(indexName);
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index icnt_eta_1;");
        indexStructure.put("CREATE_STMT", "create index icnt_eta_1 on tcnt_eta_entry_attributes (\n " +
                           "        eta_node_id,\n " +
                           "        eta_value_numeric,\n " +
                           "        eta_next_version_id,\n " +
                           "        eta_version_id,\n " +
                           "        eta_container_id,\n " +
                           "        eta_entry_id\n " +
                           ")\n " +
                           " {0};");
        indexInfo.put(indexName, indexStructure);

        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        // Matches ICNT_ETA_1 column for column, except that the string value replaces the numeric
        // value.
        indexName = "ICNT_ETA_2";
        indexColumns.add("ETA_NODE_ID");
        indexColumns.add("ETA_VALUE_STRING");
        indexColumns.add("ETA_NEXT_VERSION_ID");
        indexColumns.add("ETA_VERSION_ID");
        indexColumns.add("ETA_CONTAINER_ID");
        indexColumns.add("ETA_ENTRY_ID");
        indexes.put(indexName, indexColumns);
        indexList.add(indexName);
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index icnt_eta_2;");
        indexStructure.put("CREATE_STMT", "create index icnt_eta_2 on tcnt_eta_entry_attributes (\n " +
                           "        eta_node_id,\n " +
                           "        eta_value_string,\n " +
                           "        eta_next_version_id,\n " +
                           "        eta_version_id,\n " +
                           "        eta_container_id,\n " +
                           "        eta_entry_id\n " +
                           ")\n " +
                           " {0};");
        indexInfo.put(indexName, indexStructure);

    }

    public GenCntEtaEntryAttributesTable()
    {
    }


    /**
     * Retrieve the table name.
     */
    public String getTableName()
    {
        return "tcnt_eta_entry_attributes";
    }


    /**
     * Retrieve the list of columns in the table.  The columns are in the
     * order they are declared in the table.
     */
    public ArrayList getColumns()
    {
        return tableColumns;
    }


    /**
     * Retrieve a map of indexes in the table and the columns that define each
     * index.
     */
    public HashMap getIndexes()
    {
        return indexes;
    }


    /**
     * Retrieve an ArrayList which contains the names of the indexes on the
     * table.
     */
    public ArrayList getIndexList()
    {
        return indexList;
    }


    /**
     * Retrieve the type of index.  Possible values are:
     *
     *      - NON_UNIQUE_INDEX
     *      - UNIQUE_INDEX
     *      - UNIQUE_KEY
     */
    public String getIndexType(String indexName)
    {
        // An unknown or wrongly cased index name gives a null map, so the method returns null
        // rather than throwing.
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("TYPE");
        else
            return null;
    }


    /**
     * Check if the index is unique.
     */
    public boolean isIndexUnique(String indexName)
    {
        // All three indexes defined here are typed NON_UNIQUE_INDEX, so this returns false for
        // each of them and for any unknown name, because null matches neither string.
        String type = getIndexType(indexName);
        if (("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)))
            return true;
        else
            return false;
    }


    /**
     * Retrieve an ArrayList which contains the ordered list of columns in an index.
     */
    public ArrayList getIndexColumns(String indexName)
    {
        // Returns null for an unknown name. It goes through getIndexes() rather than the field, so
        // a subclass that overrides getIndexes changes what this returns.
        return (ArrayList)getIndexes().get(indexName);
    }


    /**
     * Drop the table.
     */
    public String getDropSql()
    {
        if (null != tableInfo)
            return (String)tableInfo.get("DROP_STMT");
        else
            return null;
    }


    /**
     * Create the table.
     */
    public String getCreateSql()
    {
        if (null != tableInfo)
            return (String)tableInfo.get("CREATE_STMT");
        else
            return null;
    }


    /**
     * Create the synonym for the table.
     */
    public String getSynonymSql()
    {
        if (null != tableInfo)
            return (String)tableInfo.get("SYNONYM_STMT");
        else
            return null;
    }


    /**
     * Drop the index.
     */
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("DROP_STMT");
        else
            return null;
    }


    /**
     * Create the index.
     */
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure)
            return (String)indexStructure.get("CREATE_STMT");
        else
            return null;
    }


    /**
     * A zero-length typed array passed to toArray in process. It makes the result a
     * GenCntEtaEntryAttributes[], which is what lets execDynQuery and the getBy methods cast the
     * returned Object.
     */
    private Object[] _arrayTypeObj = GenCntEtaEntryAttributes.EMPTY_ARRAY;

    /**
     * Returns an instance of this class.
     */
    private static GenCntEtaEntryAttributesTable _inst = new GenCntEtaEntryAttributesTable();

    /**
     * Returns an instance of IRsProcesor that can be used when populating
     * this object through a result set
     */
    public static IRsProcessor inst()
    {
        return _inst;
    }

    /**
     * Reads all records of the ResultSet into an array of objects.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {

        // An empty result set skips the loop and yields a zero-length typed array, never null, so
        // callers can check length without a null test.
        ArrayList results = new ArrayList();

        int callCount = 0;
        // The perf-log iteration is opened before the first rs.next() and closed only after the
        // array is built, so the measured time covers fetching and mapping every row.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            callCount++;
            Object o = processRecord(ctx, rs);
            // processRecord as written always returns a new object, so every row is added. The
            // null check would drop a record only if that method were changed to return null.
            if (o != null) results.add(o);
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Method to return the object from the current record of the ResultSet
     */
    public static GenCntEtaEntryAttributes processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        // Columns are read by position from 1 to 8, so the query's select list must follow the
        // table's column order: company, container, entry, node, numeric value, string value,
        // version, next version. A reordered select puts values into the wrong fields with no
        // error.
        int colNum = 0;
        int intVal; String strVal;
        // getInt returns 0 for SQL NULL, so a 0 result triggers a wasNull check. For example, a
        // NULL eta_node_id becomes NODE_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. Any
        // non-zero value is used as it is.
        GenCntEtaEntryAttributes rowValue = new GenCntEtaEntryAttributes
                ((intVal = rs.getInt(++colNum)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
                 (intVal = rs.getInt(++colNum)) == 0 ? (rs.wasNull() ? CONTAINER_ID_DEFAULT_VALUE : intVal) : intVal,
                 (intVal = rs.getInt(++colNum)) == 0 ? (rs.wasNull() ? ENTRY_ID_DEFAULT_VALUE : intVal) : intVal,
                 (intVal = rs.getInt(++colNum)) == 0 ? (rs.wasNull() ? NODE_ID_DEFAULT_VALUE : intVal) : intVal,
                 (strVal = rs.getString(++colNum)) == null ? VALUE_NUMERIC_DEFAULT_VALUE : Double.parseDouble(strVal + ""),
                 (strVal = rs.getString(++colNum)) == null ? VALUE_STRING_DEFAULT_VALUE : strVal,
                 (intVal = rs.getInt(++colNum)) == 0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal,
                 (intVal = rs.getInt(++colNum)) == 0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal);

        return rowValue;
    }


    /**
     * Execute a dynamic query.
     */
    public static GenCntEtaEntryAttributes[] execDynQuery(AustinContext ctx, String query) throws AustinException
    {
        // The query string is run as given, with no bound parameters. Its select list must follow
        // the column order processRecord expects.
        return (GenCntEtaEntryAttributes[]) (ctx.getDBContext().newQuery(query).execute(inst()));
    }



    /**
     * These values stand in for SQL NULL in processRecord. They are public and not final, so
     * reassigning one changes what every later read produces.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = - 1;
    public static int CONTAINER_ID_DEFAULT_VALUE = - 1;
    public static int ENTRY_ID_DEFAULT_VALUE = - 1;
    public static int NODE_ID_DEFAULT_VALUE = - 1;
    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative. insert checks for
     * exactly this value to write NULL back, so a real stored value equal to it would also be
     * written as NULL.
     */
    public static double VALUE_NUMERIC_DEFAULT_VALUE = Double.MIN_VALUE;
    public static String VALUE_STRING_DEFAULT_VALUE = "";
    public static int VERSION_ID_DEFAULT_VALUE = - 1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = - 1;

    /**
     * Insert the data in the provided <code>GenCntEtaEntryAttributes</code> using
     * the default <code>QueryXML.GEN_CNT_ETA_ENTRY_ATTRIBUTES_INSERT</code> insert.
     * @return  Number of rows affected.
     */
    public static int insert(AustinContext ctx, GenCntEtaEntryAttributes argVal) throws AustinException
    {
        GenCntEtaEntryAttributes value = (GenCntEtaEntryAttributes) argVal;
        String error =
              "Failed to insert 'GenCntEtaEntryAttributes' object.";
        // The int parameters are bound in the order company, container, entry, node, version, next
        // version, then the two string parameters. This order must match the placeholders in the
        // QueryXML insert statement.
        int[] aiParams = { value.getCompanyId(), value.getContainerId(), value.getEntryId(), value.getNodeId(), value.getVersionId(), 
            value.getNextVersionId() };
        // The numeric value is sent as text produced by string concatenation. The sentinel becomes
        // null so that a row read as NULL is inserted again as NULL. A null value string from the
        // object is passed through unchanged.
        String[] asParams = { (value.getValueNumeric() == Double.MIN_VALUE) ? null : (value.getValueNumeric() + ""), value.getValueString() };
        Object[] aoParams = null;

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(
                QueryXML.GEN_CNT_ETA_ENTRY_ATTRIBUTES_INSERT, aiParams, asParams, aoParams, error);
        // An insert that reports zero affected rows is treated as a failure and throws with the
        // same message the DB layer was given.
        if(resUpd == 0) throw new AustinException(error);
        return resUpd;
}


    /**
     * Unlike insert, the delete methods return the affected-row count without checking it, so
     * deleting nothing returns 0 and does not throw. The int parameters are bound in the order of
     * the method arguments.
     */
    public static int delByItem(AustinContext ctx, int companyId, int entryId)
    throws AustinException
    {
        int[] aiParams = { companyId, entryId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error =
            "Failed to execute 'delByItem' on 'GenCntEtaEntryAttributes'.";
        int resUpd = ctx.getDBContext().executeUpdate(
           QueryXML.GEN_CNT_ETA_ENTRY_ATTRIBUTES_DELBYITEM, aiParams, asParams, aoParams, error);
        return resUpd;
    }


    /**
     * Matches only rows with this exact version and next-version pair, so the caller must pass
     * both values as stored.
     */
    public static int delByItemVersion(AustinContext ctx, int companyId, int entryId, int versionId, int nextVersionId)
    throws AustinException
    {
        int[] aiParams = { companyId, entryId, versionId, nextVersionId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error =
            "Failed to execute 'delByItemVersion' on 'GenCntEtaEntryAttributes'.";
        int resUpd = ctx.getDBContext().executeUpdate(
           QueryXML.GEN_CNT_ETA_ENTRY_ATTRIBUTES_DELBYITEMVERSION, aiParams, asParams, aoParams, error);
        return resUpd;
    }


    public static int delByItemNode(AustinContext ctx, int companyId, int entryId, int nodeId)
    throws AustinException
    {
        int[] aiParams = { companyId, entryId, nodeId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error =
            "Failed to execute 'delByItemNode' on 'GenCntEtaEntryAttributes'.";
        int resUpd = ctx.getDBContext().executeUpdate(
           QueryXML.GEN_CNT_ETA_ENTRY_ATTRIBUTES_DELBYITEMNODE, aiParams, asParams, aoParams, error);
        return resUpd;
    }


    /**
     * Narrows delByItemVersion to a single node. Parameters follow the argument order: company,
     * entry, node, version, next version.
     */
    public static int delByItemNodeVersion(AustinContext ctx, int companyId, int entryId, int nodeId, int versionId, int nextVersionId)
    throws AustinException
    {
        int[] aiParams = { companyId, entryId, nodeId, versionId, nextVersionId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error =
            "Failed to execute 'delByItemNodeVersion' on 'GenCntEtaEntryAttributes'.";
        int resUpd = ctx.getDBContext().executeUpdate(
           QueryXML.GEN_CNT_ETA_ENTRY_ATTRIBUTES_DELBYITEMNODEVERSION, aiParams, asParams, aoParams, error);
        return resUpd;
    }


    /**
     * Removes all attribute rows of one container within the company, across every entry and
     * version.
     */
    public static int delByContainerId(AustinContext ctx, int companyId, int containerId)
    throws AustinException
    {
        int[] aiParams = { companyId, containerId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error =
            "Failed to execute 'delByContainerId' on 'GenCntEtaEntryAttributes'.";
        int resUpd = ctx.getDBContext().executeUpdate(
           QueryXML.GEN_CNT_ETA_ENTRY_ATTRIBUTES_DELBYCONTAINERID, aiParams, asParams, aoParams, error);
        return resUpd;
    }


    /**
     * Returns every attribute row for one entry version, or an empty array when none match, as a
     * typed array built by process.
     */
    public static GenCntEtaEntryAttributes[] getByEntryVersion(AustinContext ctx, int companyId, int entryId, int versionId, int nextVersionId)
    throws AustinException
    {
        int[] aiParams = { companyId, entryId, versionId, nextVersionId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error =
            "Failed to execute 'getByEntryVersion' on 'GenCntEtaEntryAttributes'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_ETA_ENTRY_ATTRIBUTES_GETBYENTRYVERSION,
                                             aiParams, asParams, aoParams);
        // The error message is set on the query object before execute, so it is the one used when
        // execute fails.
        q.setErrMsg(error);
        GenCntEtaEntryAttributes[] res = (GenCntEtaEntryAttributes[])q.execute(inst());
        return res;
    }

    public static GenCntEtaEntryAttributes getByItemNodeVersion(AustinContext ctx, int companyId, int entryId, int nodeId, int versionId, int nextVersionId)
    throws AustinException
    {
        int[] aiParams = { companyId, entryId, nodeId, versionId, nextVersionId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error =
            "Failed to execute 'getByItemNodeVersion' on 'GenCntEtaEntryAttributes'.";

        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CNT_ETA_ENTRY_ATTRIBUTES_GETBYITEMNODEVERSION,
                                             aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCntEtaEntryAttributes[] res = (GenCntEtaEntryAttributes[])q.execute(inst());

        // A lookup expected to give at most one row: more than one row throws, one row returns
        // that object, and no rows returns null. Callers must handle the null.
        if (res.length > 1) throw new AustinException("Too many values returned by GenCntEtaEntryAttributes.getByItemNodeVersion(...).");
        else if (res.length == 1) return res[0];
        else return null;

    }

	static final int UNSET_OWN_CURRENT_VALUE = -1;
	private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
	static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
	static final int SEQUENCE_INCREMENT = 1;

}
