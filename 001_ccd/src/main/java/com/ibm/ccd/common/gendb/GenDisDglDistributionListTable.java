/*
 * Describes the tdis_dgl_distribution_list table and reads and writes its rows as
 * GenDisDglDistributionList objects. A static initializer fills shared maps with column metadata
 * and with drop and create DDL for the table, its synonym and its two indexes, and the IGenDBTable
 * getters read from those maps. Query methods run a query through the context's DB context and
 * pass the shared instance as the result-set processor. process then turns each row into an object
 * through processRecord. Insert and delete methods pass their int parameters to executeUpdate in
 * the order company id first.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class GenDisDglDistributionListTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenDisDglDistributionListTable.class.getName());

    public static HashMap indexes = new HashMap();

    public static ArrayList indexList = new ArrayList();

    public static ArrayList tableColumns = new ArrayList();

    public static HashMap tableInfo = new HashMap();

    public static HashMap indexInfo = new HashMap();

    final static int UNSET_OWN_CURRENT_VALUE = -1;

    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;

    final static int SEQUENCE_INCREMENT = 1;

    /**
     * toArray returns an array of this array's runtime type, which lets execDynQuery and
     * getByGroupId cast the result of process to GenDisDglDistributionList[].
     */
    private Object[] _arrayTypeObj = GenDisDglDistributionList.EMPTY_ARRAY;

    /**
     * Created during class initialization and returned by inst(). process keeps its per-call
     * results in locals, so callers can share this one object.
     */
    private static GenDisDglDistributionListTable _inst = new GenDisDglDistributionListTable();

    /**
     * These defaults replace SQL NULL in processRecord. They are public and not final, so changing
     * them changes how later rows are read.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;

    public static int DISTRIBUTION_GROUP_ID_DEFAULT_VALUE = -1;

    public static int DISTRIBUTION_ID_DEFAULT_VALUE = -1;

    static {

        // Each column entry is a map with NAME, TYPE and LENGTH keys, added in table column order.
        HashMap info;
        info = new HashMap();
        info.put("NAME", "dgl_company_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "dgl_distribution_group_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "dgl_distribution_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n" + " drop table tdis_dgl_distribution_list cascade constraints;");
        // The "{0}" placeholder is left in the stored statement; nothing here substitutes it.
        tableInfo.put("CREATE_STMT", "\n" + " create table tdis_dgl_distribution_list\n" + " ( \n" + "     dgl_company_id                number(9),\n"
                + "     dgl_distribution_group_id     number(9),\n" + "     dgl_distribution_id           number(9)\n" + " ) {0};\n" + " \n" + " ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym dgl;\n create synonym dgl for tdis_dgl_distribution_list;\n \n ");

        ArrayList indexColumns;
        HashMap indexStructure;
        indexColumns = new ArrayList();
        indexStructure = new HashMap();

        // Index column names are stored in upper case in the indexes map, while the DDL strings
        // use lower case.
        indexColumns.add("DGL_DISTRIBUTION_GROUP_ID");
        indexColumns.add("DGL_COMPANY_ID");
        indexes.put("IDIS_DGL_0", indexColumns);
        indexList.add("IDIS_DGL_0");

        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index idis_dgl_0;");
        indexStructure.put("CREATE_STMT", "create index idis_dgl_0 on tdis_dgl_distribution_list (\n" + "         dgl_distribution_group_id,\n"
                + "         dgl_company_id\n" + " )\n" + " {0};");
        indexInfo.put("IDIS_DGL_0", indexStructure);
        indexColumns = new ArrayList();
        indexStructure = new HashMap();

        indexColumns.add("DGL_DISTRIBUTION_ID");
        indexColumns.add("DGL_COMPANY_ID");
        indexes.put("IDIS_DGL_1", indexColumns);
        indexList.add("IDIS_DGL_1");

        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index idis_dgl_1;");
        indexStructure.put("CREATE_STMT", "create index idis_dgl_1 on tdis_dgl_distribution_list (\n" + "         dgl_distribution_id,\n"
                + "         dgl_company_id\n" + " )\n" + " {0};");
        indexInfo.put("IDIS_DGL_1", indexStructure);

    }

    public String getTableName() {
        return "tdis_dgl_distribution_list";
    }

    public ArrayList getColumns() {
        return tableColumns;
    }

    public HashMap getIndexes() {
        return indexes;
    }

    public ArrayList getIndexList() {
        return indexList;
    }

    /**
     * Returns null when indexName was not registered in the static initializer. Lookup is
     * case-sensitive, so "idis_dgl_0" does not match the stored "IDIS_DGL_0".
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure;
        indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        } else {
            return null;
        }
    }

    /**
     * Both registered indexes have type NON_UNIQUE_INDEX, so this returns false for them, and also
     * for unknown names, because the null type from getIndexType fails both equals checks.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns null for an unregistered index name.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
        if (null != tableInfo)
            return (String) tableInfo.get("DROP_STMT");
        else
            return null;
    }

    public String getCreateSql() {
        if (null != tableInfo)
            return (String) tableInfo.get("CREATE_STMT");
        else
            return null;
    }

    public String getSynonymSql() {
        if (null != tableInfo)
            return (String) tableInfo.get("SYNONYM_STMT");
        else
            return null;
    }

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure;
        indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        } else {
            return null;
        }
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure;
        indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        } else {
            return null;
        }
    }

    /**
     * Get the singleton instance of this class
     * 
     * @return an instance of this class
     */
    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Reads the result set to the end and collects one object per row. An empty result set gives a
     * zero-length array, not null.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int count = 0;

        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        while (rs.next()) {
            count++;
            // process a record
            Object record = GenDisDglDistributionListTable.processRecord(ctx, rs);
            // processRecord always returns a new object, so this check skips nothing in practice.
            if (record != null)
                results.add(record);
        }

        Object res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");

        return res;
    }

    /**
     * Processes one record on a given ResultSet and builds a GenDisDglDistributionList from the record
     * 
     * @param ctx The context
     * @param rs The resultset
     */
    public static GenDisDglDistributionList processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int intVal;

        // SQL NULL columns fall back to the column default values
        GenDisDglDistributionList rowValue;
        // getInt returns 0 for SQL NULL, so wasNull is consulted only when the value is 0. For
        // example, NULL in column 1 gives COMPANY_ID_DEFAULT_VALUE (-1), a stored 0 stays 0, and
        // 42 is returned without calling wasNull. Columns 1 to 3 must be company id, group id and
        // distribution id, the constructor's order.
        rowValue = new GenDisDglDistributionList((intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal,
                (intVal = rs.getInt(2)) == 0 ? (rs.wasNull() ? DISTRIBUTION_GROUP_ID_DEFAULT_VALUE : intVal) : intVal,
                (intVal = rs.getInt(3)) == 0 ? (rs.wasNull() ? DISTRIBUTION_ID_DEFAULT_VALUE : intVal) : intVal);
        return rowValue;
    }

    /**
     * The query text is executed as given. The cast works because process builds its array from
     * _arrayTypeObj.
     */
    public static GenDisDglDistributionList[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (GenDisDglDistributionList[]) ctx.getDBContext().newQuery(query).execute(GenDisDglDistributionListTable.inst());
    }

    public static int insert(AustinContext ctx, GenDisDglDistributionList row) throws AustinException {
        GenDisDglDistributionList value = (row);
        String error = "Failed to insert 'GenDisDglDistributionList' object.";

        // Parameter order is company id, distribution group id, distribution id. It matches the
        // column order in the create statement.
        int[] aiParams = { value.getCompanyId(), value.getDistributionGroupId(), value.getDistributionId() };
        String[] asParams = null;
        Object[] aoParams = null;
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_DIS_DGL_DISTRIBUTION_LIST_INSERT, aiParams, asParams, aoParams, error);
        // A result of zero rows affected is treated as a failure and reported with the same
        // message given to executeUpdate.
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;

    }

    /**
     * Returns the number of rows affected. Zero is returned as is and is not an error, unlike in
     * insert.
     */
    public static int delByCompany(AustinContext ctx, int companyId) throws AustinException {
        int[] aiParams = { companyId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByCompany' on 'GenDisDglDistributionList'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_DIS_DGL_DISTRIBUTION_LIST_DELBYCOMPANY, aiParams, asParams, aoParams, error);
        return resUpd;

    }

    public static int delByGroupId(AustinContext ctx, int companyId, int distributionGroupId) throws AustinException {
        // Company id comes before group id in the parameter array.
        int[] aiParams = { companyId, distributionGroupId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByGroupId' on 'GenDisDglDistributionList'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_DIS_DGL_DISTRIBUTION_LIST_DELBYGROUPID, aiParams, asParams, aoParams, error);
        return resUpd;

    }

    public static int delByDistributionId(AustinContext ctx, int companyId, int distributionId) throws AustinException {
        // Company id comes before distribution id in the parameter array.
        int[] aiParams = { companyId, distributionId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delByDistributionId' on 'GenDisDglDistributionList'.";
        int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(com.ibm.ccd.common.db.QueryXML.GEN_DIS_DGL_DISTRIBUTION_LIST_DELBYDISTRIBUTIONID, aiParams, asParams, aoParams, error);
        return resUpd;

    }

    public static GenDisDglDistributionList[] getByGroupId(AustinContext ctx, int companyId, int distributionGroupId) throws AustinException {
        int[] aiParams = { companyId, distributionGroupId };
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByGroupId' on 'GenDisDglDistributionList'.";
        IQuery q = ctx.getDBContext().newQuery(com.ibm.ccd.common.db.QueryXML.GEN_DIS_DGL_DISTRIBUTION_LIST_GETBYGROUPID, aiParams, asParams, aoParams);
        // The error message is set on the query before execute, so a failure during execution can
        // use it.
        q.setErrMsg(error);
        GenDisDglDistributionList[] res = (GenDisDglDistributionList[]) q.execute(GenDisDglDistributionListTable.inst());
        return res;
    }

}
