/*
 * Describes the tucp_ucp_usage_detail table and reads and inserts its rows. The table has four
 * columns and no index or constraint. A static block fills the shared column list and the table's
 * drop, create and synonym SQL once, and the accessors read those static collections. The
 * singleton from inst() turns result rows into GenUcpUcpUsageDetail objects through processRecord,
 * and insert binds an object's fields to a named insert query.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class GenUcpUcpUsageDetailTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenUcpUcpUsageDetailTable.class.getName());

    /**
     * The static block adds nothing to indexes, indexList or indexInfo, so every index lookup
     * below finds nothing.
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

    private Object[] _arrayTypeObj = GenUcpUcpUsageDetail.EMPTY_ARRAY;
    private static GenUcpUcpUsageDetailTable _inst = new GenUcpUcpUsageDetailTable();

    static {
        HashMap info = new HashMap();
        info.put("NAME", "ucp_company_id");
        info.put("TYPE", "number");
        // "9, 0" is the precision and scale written into number(9, 0) in the create SQL.
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ucp_usage_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ucp_usage_time");
        info.put("TYPE", "date");
        // A date column has no length, so LENGTH is left blank.
        info.put("LENGTH", "");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "ucp_usage_count");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table tucp_ucp_usage_detail cascade constraints;");
        // Carries an unfilled {0} placeholder after the column list, like the other generated
        // create statements.
        tableInfo.put("CREATE_STMT", "\n create table tucp_ucp_usage_detail\n ( \n     ucp_company_id                number(9, 0),\n     ucp_usage_name                varchar2(100),\n     ucp_usage_time                date,\n     ucp_usage_count               number(9, 0)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym ucp;\n create synonym ucp for tucp_ucp_usage_detail;\n \n ");
    }

    public String getTableName() {
        return "tucp_ucp_usage_detail";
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

    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("TYPE");
        } else {
            return null;
        }
    }

    /**
     * With indexInfo empty, getIndexType returns null for every name, so this returns false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns null for every name, because the indexes map is empty.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        } else {
            return null;
        }
    }

    public String getCreateSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        } else {
            return null;
        }
    }

    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        } else {
            return null;
        }
    }

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        } else {
            return null;
        }
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        } else {
            return null;
        }
    }

    public static IRsProcessor inst() {
        return _inst;
    }

    /**
     * Rows for which processRecord returns null are skipped; _arrayTypeObj makes the result a
     * GenUcpUcpUsageDetail[] for the cast in execDynQuery.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        Object res;
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }

        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenUcpUcpUsageDetail processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        String strVal;
        int intVal;
        GenUcpUcpUsageDetail rowValue;
        // getInt returns 0 for SQL NULL, so wasNull tells a stored 0 from NULL: NULL gives -1 (the
        // default), a stored 0 stays 0, and 5 is returned without the check. Java evaluates
        // arguments left to right, so each wasNull reports on the getInt just before it;
        // reordering the arguments would break this. Column 3 is read as a string and parsed with
        // dateFromDB, and NULL gives a null Date.
        rowValue = new GenUcpUcpUsageDetail(((intVal = rs.getInt(1)) == 0) ? ((rs.wasNull()) ? COMPANY_ID_DEFAULT_VALUE : intVal) : intVal, ((strVal = rs.getString(2)) == null)?USAGE_NAME_DEFAULT_VALUE:strVal, ((strVal = rs.getString(3)) == null)?USAGE_TIME_DEFAULT_VALUE:ctx.getDateContext().dateFromDB(strVal + ""), ((intVal = rs.getInt(4)) == 0) ? ((rs.wasNull()) ? USAGE_COUNT_DEFAULT_VALUE : intVal) : intVal);
        return rowValue;
    }

    public static GenUcpUcpUsageDetail[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (GenUcpUcpUsageDetail[])ctx.getDBContext().newQuery(query).execute(inst());
    }


    public static int insert(AustinContext ctx, GenUcpUcpUsageDetail argVal) throws AustinException {
        final GenUcpUcpUsageDetail value = argVal;
        final String error = "Failed to insert 'GenUcpUcpUsageDetail' object.";
        // Int and string values go in separate arrays; the time is turned into a string with
        // formatJava4DBDateTime, the write-side counterpart of dateFromDB in processRecord.
        final int[] aiParams = { value.getCompanyId(), value.getUsageCount() };
        final String[] asParams = { value.getUsageName(), ctx.getDateContext().formatJava4DBDateTime(value.getUsageTime()) };
        Object[] aoParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_UCP_UCP_USAGE_DETAIL_INSERT, aiParams, asParams, aoParams, error);
        // An update that affects no row is reported as an AustinException with the same error
        // text.
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }


    /**
     * These defaults are not final, so a reassignment changes what processRecord substitutes for
     * NULL columns from then on.
     */
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static String USAGE_NAME_DEFAULT_VALUE = "";
    public static Date USAGE_TIME_DEFAULT_VALUE = null;
    public static int USAGE_COUNT_DEFAULT_VALUE = -1;
}
