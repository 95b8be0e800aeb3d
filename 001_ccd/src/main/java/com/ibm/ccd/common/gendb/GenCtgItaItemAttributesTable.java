/*
 * Holds the column layout, DDL text and four index definitions for the tctg_ita_item_attributes
 * table in static collections that are filled once at class load, and serves them through the
 * IGenDBTable getters. The same class also acts as the row processor, through one shared instance.
 * Each query method builds int and string parameter arrays and hands a named QueryXML statement to
 * the AustinContext's database context. For reads it passes inst(), so process turns each result
 * row into a GenCtgItaItemAttributes through processRecord. When rows are read, SQL NULLs become
 * the default values declared at the end of the class, and insert turns the numeric default back
 * into NULL, so those two paths must stay in step.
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
 * One class serves two roles: it describes the table's schema and it converts result sets into
 * GenCtgItaItemAttributes objects. Apart from the result-array template, all of its state is
 * static and shared by every caller.
 */
public class GenCtgItaItemAttributesTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(
        GenCtgItaItemAttributesTable.class.getName());

    /**
     * Maps each index name to its ordered list of upper-case column names. getIndexes and
     * getIndexColumns return this map or its lists directly, so any change a caller makes is
     * visible everywhere.
     */
    public static HashMap indexes = new HashMap();
    /**
     * Index names in the order they were defined (ICTG_ITA_0 to ICTG_ITA_3), which keeps iteration
     * order stable; the HashMap above has no order of its own.
     */
    public static ArrayList indexList = new ArrayList();
    /**
     * One HashMap per column with keys NAME, TYPE and LENGTH, in the same order as the columns in
     * the create statement. LENGTH holds precision and scale as text, for example "9, 0".
     */
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Table-level SQL text, keyed DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Per-index details keyed by index name; each value holds TYPE, DROP_STMT and CREATE_STMT.
     */
    public static HashMap indexInfo = new HashMap();

    static {
        // A fresh map is created before each column, because tableColumns keeps a reference to the
        // map it is given; reusing one map would make every entry show the last column.
        HashMap info = new HashMap();
        info.put("NAME", "ita_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_catalog_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_item_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_node_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_value_numeric");
        info.put("TYPE", "number");
        info.put("LENGTH", "38, 12");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_value_string");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_next_version_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_occurrence_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ita_value_string_ignorecase");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "3000");
        tableColumns.add(info);
        // The leading newline and trailing semicolon are part of the stored text, so callers get a
        // complete statement rather than a fragment.
        tableInfo.put("DROP_STMT", "\n drop table tctg_ita_item_attributes cascade constraints;");
        // The trailing {0} is left unfilled here; whoever runs this text must replace it (for
        // example with storage options) or remove it before execution.
        tableInfo.put("CREATE_STMT", "\n create table tctg_ita_item_attributes\n ( \n     ita_company_id                number(9, 0),\n     ita_catalog_id                number(9, 0),\n     ita_item_id                   number(9, 0),\n     ita_node_id                   number(9, 0),\n     ita_value_numeric             number(38, 12),\n     ita_value_string              varchar2(3000),\n     ita_version_id                number(9, 0),\n     ita_next_version_id           number(9, 0),\n     ita_occurrence_id             number(9, 0),\n     ita_value_string_ignorecase   varchar2(3000)\n ) {0};\n \n ");
        // Drops and recreates the short synonym ita that points at the table. The text holds two
        // statements, so it cannot be run as one single statement.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ita;\n create synonym ita for tctg_ita_item_attributes;\n \n ");
        // Each index needs its own column list and structure map. They are reassigned further down
        // for the same reason as the column maps: the collections keep the references they are
        // given.
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();
        indexColumns.add("ITA_ITEM_ID");
        indexColumns.add("ITA_NEXT_VERSION_ID");
        indexColumns.add("ITA_VERSION_ID");
        indexColumns.add("ITA_CATALOG_ID");
        indexColumns.add("ITA_NODE_ID");
        indexColumns.add("ITA_OCCURRENCE_ID");
        // The name is recorded in indexes, indexList and indexInfo under the same upper-case key,
        // and lookups through all three getters depend on that key matching exactly.
        indexes.put("ICTG_ITA_0", indexColumns);
        indexList.add("ICTG_ITA_0");
        // Each of the four indexes is NON_UNIQUE_INDEX, so isIndexUnique returns false for all of
        // them.
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_ita_0;");
        // Like the table create statement, this ends in an unfilled {0} placeholder.
        indexStructure.put("CREATE_STMT", "create index ictg_ita_0 on tctg_ita_item_attributes (\n         ita_item_id,\n         ita_next_version_id,\n         ita_version_id,\n         ita_catalog_id,\n         ita_node_id,\n         ita_occurrence_id\n )\n {0};");
        indexInfo.put("ICTG_ITA_0", indexStructure);
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("ITA_NODE_ID");
        indexColumns.add("ITA_VALUE_NUMERIC");
        indexColumns.add("ITA_NEXT_VERSION_ID");
        indexColumns.add("ITA_VERSION_ID");
        indexColumns.add("ITA_CATALOG_ID");
        indexColumns.add("ITA_OCCURRENCE_ID");
        indexColumns.add("ITA_ITEM_ID");
        indexes.put("ICTG_ITA_1", indexColumns);
        indexList.add("ICTG_ITA_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_ita_1;");
        indexStructure.put("CREATE_STMT", "create index ictg_ita_1 on tctg_ita_item_attributes (\n         ita_node_id,\n         ita_value_numeric,\n         ita_next_version_id,\n         ita_version_id,\n         ita_catalog_id,\n         ita_occurrence_id,\n         ita_item_id\n )\n {0};");
        indexInfo.put("ICTG_ITA_1", indexStructure);
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("ITA_NODE_ID");
        indexColumns.add("ITA_VALUE_STRING");
        indexColumns.add("ITA_NEXT_VERSION_ID");
        indexColumns.add("ITA_VERSION_ID");
        indexColumns.add("ITA_CATALOG_ID");
        indexColumns.add("ITA_OCCURRENCE_ID");
        indexColumns.add("ITA_ITEM_ID");
        indexes.put("ICTG_ITA_2", indexColumns);
        indexList.add("ICTG_ITA_2");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_ita_2;");
        indexStructure.put("CREATE_STMT", "create index ictg_ita_2 on tctg_ita_item_attributes (\n         ita_node_id,\n         ita_value_string,\n         ita_next_version_id,\n         ita_version_id,\n         ita_catalog_id,\n         ita_occurrence_id,\n         ita_item_id\n )\n {0};");
        indexInfo.put("ICTG_ITA_2", indexStructure);
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("ITA_NODE_ID");
        indexColumns.add("ITA_VALUE_STRING_IGNORECASE");
        indexColumns.add("ITA_NEXT_VERSION_ID");
        indexColumns.add("ITA_VERSION_ID");
        indexColumns.add("ITA_CATALOG_ID");
        indexColumns.add("ITA_OCCURRENCE_ID");
        indexColumns.add("ITA_ITEM_ID");
        indexes.put("ICTG_ITA_3", indexColumns);
        indexList.add("ICTG_ITA_3");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_ita_3;");
        indexStructure.put("CREATE_STMT", "create index ictg_ita_3 on tctg_ita_item_attributes (\n         ita_node_id,\n         ita_value_string_ignorecase,\n         ita_next_version_id,\n         ita_version_id,\n         ita_catalog_id,\n         ita_occurrence_id,\n         ita_item_id\n )\n {0};");
        indexInfo.put("ICTG_ITA_3", indexStructure);
    }

    /**
     * Constant used for "unset" sequence.
     */
    final static int UNSET_OWN_CURRENT_VALUE = -1;

    /**
     * The current value of the Sequence.
     */
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

    /**
     * The last allocated sequence value.
     */
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;

    /**
     * The Value, which the current value is incremented by, after each get.
     */
    final static int SEQUENCE_INCREMENT = 1;

    /**
     * Returns the literal table name, which matches the name used in the stored DDL strings.
     */
    public String getTableName() {
        return("tctg_ita_item_attributes");
    }
    /**
     * The getters return the static collections themselves, not copies, so they are shared across
     * every instance and caller.
     */
    public ArrayList getColumns() {
        return(this.tableColumns);
    }
    public HashMap getIndexes() {
        return(this.indexes);
    }
    public ArrayList getIndexList() {
        return(this.indexList);
    }
    /**
     * Returns null for an unknown index name, because indexInfo.get gives null and the TYPE lookup
     * is skipped.
     */
    public String getIndexType(String indexName) {
        String result = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            result = (String)indexStructure.get("TYPE");
        }
        return(result);
    }
    /**
     * Only UNIQUE_INDEX or UNIQUE_KEY counts as unique. An unknown name yields a null type and so
     * false, the same answer as for every index defined here.
     */
    public boolean isIndexUnique(String indexName) {
        String type = this.getIndexType(indexName);
        return((("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type))));
    }
    /**
     * Returns null for an unknown name, since HashMap.get finds no entry.
     */
    public ArrayList getIndexColumns(String indexName) {
        return((ArrayList)this.getIndexes().get(indexName));
    }
    /**
     * Each table-level SQL getter reads one key from tableInfo and returns the text exactly as
     * stored, placeholders included.
     */
    public String getDropSql() {
        String result = null;
        if (null != tableInfo) {
            result = (String)tableInfo.get("DROP_STMT");
        }
        return(result);
    }
    public String getCreateSql() {
        String result = null;
        if (null != tableInfo) {
            result = (String)tableInfo.get("CREATE_STMT");
        }
        return(result);
    }
    public String getSynonymSql() {
        String result = null;
        if (null != tableInfo) {
            result = (String)tableInfo.get("SYNONYM_STMT");
        }
        return(result);
    }
    /**
     * Returns null when the index name is unknown, which makes it the caller's job to check before
     * running the result.
     */
    public String getIndexDropSql(String indexName) {
        String result = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            result = (String)indexStructure.get("DROP_STMT");
        }
        return(result);
    }
    /**
     * The returned text still contains the {0} placeholder.
     */
    public String getIndexCreateSql(String indexName) {
        String result = null;
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            result = (String)indexStructure.get("CREATE_STMT");
        }
        return(result);
    }

    // Private attributes
    private Object[] _arrayTypeObj = GenCtgItaItemAttributes.EMPTY_ARRAY;
    /**
     * Created during class initialisation and shared by every read query. This works because
     * process keeps no per-call state in the instance; only the array template is read.
     */
    private static GenCtgItaItemAttributesTable _inst = new GenCtgItaItemAttributesTable();

    /** @return the singleton instance, specific to the implementation */
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads every remaining row of rs and returns an array whose runtime type comes from
     * _arrayTypeObj, so the query methods can cast it to GenCtgItaItemAttributes[]. A result set
     * with no rows gives an empty array, not null.
     */
    public Object process(AustinContext ctx, ResultSet rs)
        throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;

        // Starts the timing iteration before the loop so that reading the whole result set is
        // measured; the matching endIteration runs only after all rows are converted.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next()) {
            i++;

            Object o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }

        // toArray takes its runtime component type from _arrayTypeObj, so the casts in
        // execDynQuery and the get methods hold only while that template is an array of
        // GenCtgItaItemAttributes.
        Object res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }

    /**
     * Builds one object from the current row by column position. The result set must present the
     * ten columns in the same order as the create statement: company, catalog, item, node, numeric
     * value, string value, version, next version, occurrence, then case-ignoring string.
     */
    public static GenCtgItaItemAttributes processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int intVal;
        String strVal;

        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, to tell a
        // real zero from a missing one. Example: NULL in column 3 gives getInt 0 and wasNull true,
        // so ITEM_ID_DEFAULT_VALUE (-1) is used; a stored 0 stays 0. The numeric column is read as
        // text and parsed, so "12.5" becomes 12.5 and NULL becomes Double.MIN_VALUE. NULL strings
        // become their default values.
        GenCtgItaItemAttributes rowValue =
            new GenCtgItaItemAttributes(
                (intVal=rs.getInt(1))==0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
                (intVal=rs.getInt(2))==0 ? (rs.wasNull() ? CATALOG_ID_DEFAULT_VALUE : intVal) : intVal,
                (intVal=rs.getInt(3))==0 ? (rs.wasNull() ? ITEM_ID_DEFAULT_VALUE : intVal) : intVal,
                (intVal=rs.getInt(4))==0 ? (rs.wasNull() ? NODE_ID_DEFAULT_VALUE : intVal) : intVal,
                (strVal= rs.getString(5)) == null ? VALUE_NUMERIC_DEFAULT_VALUE : Double.parseDouble(""+strVal+""),
                (strVal= rs.getString(6)) == null ? VALUE_STRING_DEFAULT_VALUE : strVal,
                (intVal=rs.getInt(7))==0 ? (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal) : intVal,
                (intVal=rs.getInt(8))==0 ? (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal) : intVal,
                (intVal=rs.getInt(9))==0 ? (rs.wasNull() ? OCCURRENCE_ID_DEFAULT_VALUE : intVal) : intVal,
                (strVal= rs.getString(10)) == null ? VALUE_STRING_IGNORECASE_DEFAULT_VALUE : strVal
            );



        // The object is always newly constructed, so the null check in process never drops a row
        // produced here.
        return rowValue;
    }

    /**
     * Execute a dynamically created query.
     *
     * @param ctx The austincontext where the query runs.
     *
     * @param query The specification of the query was supposed to execute.
     *
     * @return Records found by query.
     */
    public static GenCtgItaItemAttributes[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        // Runs the caller's SQL text exactly as given, with no parameters, and maps the rows
        // through the shared processor. The select list must follow the column order processRecord
        // expects.
        return (GenCtgItaItemAttributes[]) ctx.getDBContext().newQuery(query).execute(GenCtgItaItemAttributesTable.inst());
    }

    // *********************************************************************************
    // External SQL support
    // *********************************************************************************

    /**
    * Inserts one row; a numeric value equal to Double.MIN_VALUE is stored as null.
    */
    public static int insert(AustinContext ctx,GenCtgItaItemAttributes argVal)
        throws AustinException {

        // A null argVal fails at the first getter call with a NullPointerException, before any
        // database work is done.
        GenCtgItaItemAttributes value = argVal;
        String error = "Failed to insert 'GenCtgItaItemAttributes' object.";

        // Integer columns go in one array and text in another. The positions inside each array
        // must match the placeholder order of the named insert statement, not the table's column
        // order. Defaults such as -1 are written as they are, not as NULL.
        int[]    aiParams  = {
            value.getCompanyId(),
            value.getCatalogId(),
            value.getItemId(),
            value.getNodeId(),
            value.getVersionId(),
            value.getNextVersionId(),
            value.getOccurrenceId()

        };
        // Double.MIN_VALUE is the marker processRecord uses for a NULL numeric column, so it is
        // written back as NULL and a row read and reinserted keeps its NULL. Any other value is
        // sent as text, for example 12.5 as "12.5". The check uses the literal, not
        // VALUE_NUMERIC_DEFAULT_VALUE, so the two stay consistent only while that default is
        // unchanged.
        String[] asParams  = {
            value.getValueNumeric() == Double.MIN_VALUE ? null : ""+value.getValueNumeric()+"",
            value.getValueString(),
            value.getValueStringIgnorecase()
        };
        Object[] aoParams = null;

        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_INSERT,
            aiParams,
            asParams,
            aoParams,
            error);

        // An insert that reports zero affected rows is treated as a failure and reuses the same
        // error text. The delete methods below, by contrast, return zero without throwing.
        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
    * Runs the delByItem query.
    */
    public static int delByItem(AustinContext ctx,int companyId,int itemId)
        throws AustinException {

        // assemble the parameters and the error string
        int[]    aiParams  = {
            companyId,
            itemId
        };
        // This statement takes no text or object parameters, only the two ids.
        String[] asParams  = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByItem' on 'GenCtgItaItemAttributes'.";

        // execute the query and return result
        int resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_DELBYITEM,
            aiParams,
            asParams,
            aoParams,
            error);

        // The number of deleted rows is returned as is, and zero is a valid result when the item
        // has no attribute rows.
        return resUpd;
    }

    /**
    * Runs the delByItemVersion query.
    */
    public static int delByItemVersion(AustinContext ctx,int companyId,int itemId,int versionId,int nextVersionId)
        throws AustinException {

        // assemble the parameters and the error string
        int[]    aiParams  = {
            companyId,
            itemId,
            versionId,
            nextVersionId
        };
        String[] asParams  = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByItemVersion' on 'GenCtgItaItemAttributes'.";

        // execute the query and return result
        int resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_DELBYITEMVERSION,
            aiParams,
            asParams,
            aoParams,
            error);

        // Both version bounds are bound as given. Which rows they select depends on the named
        // statement.
        return resUpd;
    }

    /**
    * Runs the delByItemVersionGE query.
    */
    public static int delByItemVersionGE(AustinContext ctx,int companyId,int itemId,int versionId)
        throws AustinException {

        // assemble the parameters and the error string
        int[]    aiParams  = {
            companyId,
            itemId,
            versionId
        };
        String[] asParams  = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByItemVersionGE' on 'GenCtgItaItemAttributes'.";

        // execute the query and return result
        int resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_DELBYITEMVERSIONGE,
            aiParams,
            asParams,
            aoParams,
            error);

        // Takes one version id where delByItemVersion takes two. Like the other deletes, it never
        // throws when zero rows are affected.
        return resUpd;
    }

    /**
    * Runs the delByItemNode query.
    */
    public static int delByItemNode(AustinContext ctx,int companyId,int itemId,int nodeId)
        throws AustinException {

        // assemble the parameters and the error string
        int[]    aiParams  = {
            companyId,
            itemId,
            nodeId
        };
        String[] asParams  = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByItemNode' on 'GenCtgItaItemAttributes'.";

        // execute the query and return result
        int resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_DELBYITEMNODE,
            aiParams,
            asParams,
            aoParams,
            error);

        // Removes only the rows for one node of the item; the item's other nodes are untouched.
        return resUpd;
    }

    /**
    * Runs the delByItemNodeVersion query.
    */
    public static int delByItemNodeVersion(AustinContext ctx,int companyId,int itemId,int nodeId,int versionId,int nextVersionId)
        throws AustinException {

        // assemble the parameters and the error string
        int[]    aiParams  = {
            companyId,
            itemId,
            nodeId,
            versionId,
            nextVersionId
        };
        String[] asParams  = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByItemNodeVersion' on 'GenCtgItaItemAttributes'.";

        // execute the query and return result
        int resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_DELBYITEMNODEVERSION,
            aiParams,
            asParams,
            aoParams,
            error);

        // Returns the count from executeUpdate. It adds no check of its own, so a failure arrives
        // only as an AustinException raised by the database context.
        return resUpd;
    }

    /**
    * Runs the delByCatalogId query.
    */
    public static int delByCatalogId(AustinContext ctx,int companyId,int catalogId)
        throws AustinException {

        // assemble the parameters and the error string
        int[]    aiParams  = {
            companyId,
            catalogId
        };
        String[] asParams  = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByCatalogId' on 'GenCtgItaItemAttributes'.";

        // execute the query and return result
        int resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_DELBYCATALOGID,
            aiParams,
            asParams,
            aoParams,
            error);

        // Scoped by company and catalog rather than by item, so a single call may remove rows for
        // many items.
        return resUpd;
    }

    /**
    * Runs the getByItemVersion query.
    */
    public static GenCtgItaItemAttributes[] getByItemVersion(AustinContext ctx,int companyId,int itemId,int versionId,int nextVersionId)
        throws AustinException {

        // assemble the parameters and the error string
        int[]    aiParams  = {
            companyId,
            itemId,
            versionId,
            nextVersionId
        };
        String[] asParams  = null;
        Object[] aoParams = null;
        // The error text is attached to the query through setErrMsg below rather than passed to
        // the call, because this path builds an IQuery instead of calling executeUpdate.
        String error = "Failed to execute 'getByItemVersion' on 'GenCtgItaItemAttributes'.";

        // execute the query and return result
        IQuery q = ctx.getDBContext().newQuery(
                        QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_GETBYITEMVERSION,
                        aiParams,
                        asParams,
                        aoParams);

        // The message must be set before execute runs, so it is available if the query fails.
        q.setErrMsg(error);
        // The result is an array in the order the statement returns rows; it is empty when nothing
        // matches.
        GenCtgItaItemAttributes[] res = (GenCtgItaItemAttributes[]) q.execute(GenCtgItaItemAttributesTable.inst());

        return res;
    }

    /**
    * Runs the getByItemNodeVersion query; returns null when nothing is found.
    */
    public static GenCtgItaItemAttributes getByItemNodeVersion(AustinContext ctx,int companyId,int itemId,int nodeId,int versionId,int nextVersionId)
        throws AustinException {

        // assemble the parameters and the error string
        int[]    aiParams  = {
            companyId,
            itemId,
            nodeId,
            versionId,
            nextVersionId
        };
        String[] asParams  = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByItemNodeVersion' on 'GenCtgItaItemAttributes'.";

        // execute the query and return result
        IQuery q = ctx.getDBContext().newQuery(
                        QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_GETBYITEMNODEVERSION,
                        aiParams,
                        asParams,
                        aoParams);

        q.setErrMsg(error);
        GenCtgItaItemAttributes[] res = (GenCtgItaItemAttributes[]) q.execute(GenCtgItaItemAttributesTable.inst());
        // Callers expect at most one row for an item, node and version combination. Two or more
        // rows is an error and is not reduced to the first row.
        if (res.length > 1) {
            throw new AustinException("Too many values returned by "+
                  "GenCtgItaItemAttributes.getByItemNodeVersion(...).");
        } else if (res.length == 1) {
            // Exactly one match is returned directly as an object.
            return res[0];
        } else {
            // No match gives null rather than an empty array, so callers must check for null
            // before using the result.
            return null;
        }
    }
    ////////////////////////////////////////////////////////////////////////////
    /**
    * Default value for database column ITA_COMPANY_ID.
    */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    /**
    * Default value for database column ITA_CATALOG_ID.
    */
    public static int CATALOG_ID_DEFAULT_VALUE = -1;
    /**
    * Default value for database column ITA_ITEM_ID.
    */
    public static int ITEM_ID_DEFAULT_VALUE = -1;
    /**
    * Default value for database column ITA_NODE_ID.
    */
    public static int NODE_ID_DEFAULT_VALUE = -1;
    /**
    * Default value for database column ITA_VALUE_NUMERIC.
    */
    public static double VALUE_NUMERIC_DEFAULT_VALUE = Double.MIN_VALUE;
    /**
    * Default value for database column ITA_VALUE_STRING.
    */
    public static String VALUE_STRING_DEFAULT_VALUE = "";
    /**
    * Default value for database column ITA_VERSION_ID.
    */
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    /**
    * Default value for database column ITA_NEXT_VERSION_ID.
    */
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;
    /**
    * Default value for database column ITA_OCCURRENCE_ID.
    */
    public static int OCCURRENCE_ID_DEFAULT_VALUE = -1;
    /**
    * Default value for database column ITA_VALUE_STRING_IGNORECASE.
    */
    public static String VALUE_STRING_IGNORECASE_DEFAULT_VALUE = "";
}
