/*
 * Describes the billing-info table tbil_bil_billing_info, with three columns (company id, usage
 * text, rate), and reads and writes its rows as GenBilBilBillingInfo objects. The static
 * initializer fills the column metadata and the drop, create and synonym DDL once, when the class
 * loads, and the getters hand out those shared maps. Reads run a query through the DB context, and
 * the singleton from inst() turns each ResultSet row into an object through processRecord,
 * replacing SQL NULLs with the static defaults. Writes pass int and string parameter arrays to
 * executeUpdate under QueryXML keys. This class puts no entries into indexes or indexInfo, so the
 * index lookups here return null or false.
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

public class GenBilBilBillingInfoTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger
            .getLogger(GenBilBilBillingInfoTable.class.getName());

    /**
     * Maps an index name to the ArrayList of its column names; getIndexColumns casts the value to
     * ArrayList.
     */
    public static HashMap indexes = new HashMap();

    public static ArrayList indexList = new ArrayList();

    /**
     * Holds one map per column with NAME, TYPE and LENGTH keys, in table order; a LENGTH such as
     * "9,2" gives precision and scale.
     */
    public static ArrayList tableColumns = new ArrayList();

    public static HashMap tableInfo = new HashMap();

    /**
     * Maps an index name to a map with TYPE, DROP_STMT and CREATE_STMT keys, which the index
     * getters read.
     */
    public static HashMap indexInfo = new HashMap();

    static {
        HashMap info;

        // bil_cmp_id
        info = new HashMap();
        info.put("NAME", "bil_cmp_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,0");

        tableColumns.add(info);

        // bil_usage
        info = new HashMap();
        info.put("NAME", "bil_usage");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "256");

        tableColumns.add(info);

        // bil_rate
        info = new HashMap();
        info.put("NAME", "bil_rate");
        info.put("TYPE", "number");
        info.put("LENGTH", "9,2");

        tableColumns.add(info);

        tableInfo.put("DROP_STMT",
                "\n drop table tbil_bil_billing_info cascade constraints;");

        // The {0} marker is kept in the stored string, and getCreateSql returns it as is, so the
        // caller must fill it in before running the statement.
        tableInfo
                .put(
                        "CREATE_STMT",
"\n create table tbil_bil_billing_info\n "
                                + "( \n" + "     bil_cmp_id                    number(9,0),\n"
                                + "     bil_usage                     varchar2(256),\n"
                                + "     bil_rate                      number(9,2)\n"
                                + " ) {0};\n \n ");

        // Drops the synonym bil before creating it again, so the script can be rerun against an
        // existing schema.
        tableInfo.put("SYNONYM_STMT",
                "\n drop synonym bil;\n create synonym bil for "
                        + "tbil_bil_billing_info;\n \n ");
    }

    public GenBilBilBillingInfoTable() {
        super();
    }

    public String getTableName() {
        return "tbil_bil_billing_info";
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
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);

        if (null != indexStructure) { return (String) indexStructure
                .get("TYPE"); }

        return null;
    }

    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        // An unknown index name gives a null type, so the result is false; it is true only for the
        // types UNIQUE_INDEX and UNIQUE_KEY.
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
        // tableInfo is public and not final, so this check only matters if someone sets it to
        // null; otherwise it returns the stored DDL string.
        if (null != tableInfo) {
            return (String) tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);

        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);

        if (null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }

    /**
     * A zero-length typed array passed to toArray, so process returns a GenBilBilBillingInfo[] at
     * runtime and the casts in the query methods succeed.
     */
    private Object[] _arrayTypeObj = GenBilBilBillingInfo.EMPTY_ARRAY;

    /**
     * One shared processor instance; process keeps its result list local, so calls do not share
     * row data.
     */
    private static GenBilBilBillingInfoTable _inst = new GenBilBilBillingInfoTable();

    public static IRsProcessor inst() {
        return _inst;
    }

    public Object process(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;

        // beginIteration and endIteration bracket the read loop and the array conversion in the
        // perf log.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            Object o = null;

            i++;
            o = GenBilBilBillingInfoTable.processRecord(ctx, rs);
            if (o != null) {
                results.add(o);
            }
        }
        Object res = results.toArray(_arrayTypeObj);

        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    public static GenBilBilBillingInfo processRecord(AustinContext ctx,
            ResultSet rs) throws AustinException, SQLException {
        GenBilBilBillingInfo rowValue = null;
        int intVal;
        String strVal;

        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, which
        // tells a stored 0 from NULL (then -1). A NULL usage becomes "". The rate is read as a
        // string and parsed, so "12.5" gives 12.5 and NULL gives -1.0.
        rowValue = new GenBilBilBillingInfo(
                (intVal = rs.getInt(1)) == 0 ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal)
                        : intVal,
                (strVal = rs.getString(2)) == null ? USAGE_DEFAULT_VALUE : strVal,
                (strVal = rs.getString(3)) == null ? RATE_DEFAULT_VALUE : Double
                        .parseDouble(strVal + ""));

        return rowValue;
    }

    /**
     * The caller's SQL must return cmp_id, usage and rate as columns 1 to 3, because processRecord
     * reads by position.
     */
    public static GenBilBilBillingInfo[] execDynQuery(AustinContext ctx,
            String query) throws AustinException {
        return (GenBilBilBillingInfo[]) ctx.getDBContext().newQuery(
                query).execute(inst());
    }

    public static int insert(AustinContext ctx,
            GenBilBilBillingInfo argVal) throws AustinException {
        GenBilBilBillingInfo value = argVal;
        int aiParams[] = null;
        String asParams[] = null;
        Object aoParams[] = null;
        String error = "Failed to insert 'GenBilBilBillingInfo' object.";
        int resUpd = 0;

        // A rate equal to Double.MIN_VALUE is sent as a null string; any other rate is converted
        // by concatenation, so 12.5 becomes "12.5".
        aiParams = new int[] { value.getCmpId() };
        asParams = new String[] { value.getUsage(),
                value.getRate() == Double.MIN_VALUE ? null : value.getRate()
                        + "" };

        resUpd = ctx.getDBContext().executeUpdate(
                QueryXML.GEN_BIL_BIL_BILLING_INFO_INSERT, aiParams, asParams,
                aoParams, error);

        // An insert that affects zero rows is turned into an AustinException, so a normal return
        // means at least one row was written.
        if (resUpd == 0) { throw new AustinException(error); }
        return resUpd;
    }

    public static GenBilBilBillingInfo[] getByCmpId(AustinContext ctx,
            int cmpId) throws AustinException {
        int aiParams[] = null;
        String asParams[] = null;
        Object aoParams[] = null;
        GenBilBilBillingInfo[] res = null;
        String error = "Failed to execute 'getByCmpId' on 'GenBilBilBillingInfo'.";
        IQuery q = null;

        aiParams = new int[] { cmpId };

        q = ctx.getDBContext().newQuery(
                QueryXML.GEN_BIL_BIL_BILLING_INFO_GETBYCMPID, aiParams,
                asParams, aoParams);
        q.setErrMsg(error);

        res = (GenBilBilBillingInfo[]) q.execute(inst());

        return res;
    }

    public static GenBilBilBillingInfo getByUsage(AustinContext ctx,
            int cmpId, String usage) throws AustinException {
        int aiParams[] = null;
        String asParams[] = null;
        Object aoParams[] = null;
        GenBilBilBillingInfo[] res = null;
        String error = "Failed to execute 'getByUsage' on 'GenBilBilBillingInfo'.";
        IQuery q = null;

        aiParams = new int[] { cmpId };
        asParams = new String[] { usage };

        q = ctx.getDBContext().newQuery(
                QueryXML.GEN_BIL_BIL_BILLING_INFO_GETBYUSAGE, aiParams,
                asParams, aoParams);
        q.setErrMsg(error);

        res = (GenBilBilBillingInfo[]) q.execute(inst());

        // A company id and usage pair is expected to match at most one row: more than one throws,
        // and none returns null.
        if (res.length > 1) { throw new AustinException(
                "Too many values returned by GenBilBilBillingInfo.getByUsage(...)."); }

        if (res.length == 1) { return res[0]; }

        return null;
    }

    public static int update(AustinContext ctx,
            GenBilBilBillingInfo value) throws AustinException {
        int aiParams[] = null;
        String asParams[] = null;
        Object aoParams[] = null;
        String error = "Failed to execute 'update' on 'GenBilBilBillingInfo'.";
        int resUpd = 0;

        aiParams = new int[] { value.getCmpId() };
        // Here rate comes before usage, the opposite of insert, and this order has to match the
        // parameter order of the update query.
        asParams = new String[] {
                value.getRate() == Double.MIN_VALUE ? null : value.getRate()
                        + "", value.getUsage() };

        resUpd = ctx.getDBContext().executeUpdate(
                QueryXML.GEN_BIL_BIL_BILLING_INFO_UPDATE, aiParams, asParams,
                aoParams, error);

        if (resUpd == 0) { throw new AustinException(error); }
        return resUpd;
    }

    public static int delByCompanyIdAndUsage(AustinContext ctx, int cmpId,
            String usage) throws AustinException {
        int aiParams[] = null;
        String asParams[] = null;
        Object aoParams[] = null;
        String error = "Failed to execute 'delByCompanyIdAndUsage' on 'GenBilBilBillingInfo'.";
        int resUpd = 0;

        aiParams = new int[] { cmpId };
        asParams = new String[] { usage };

        resUpd = ctx.getDBContext()
                .executeUpdate(
                        QueryXML.GEN_BIL_BIL_BILLING_INFO_DELBYCOMPANYIDANDUSAGE,
                        aiParams, asParams, aoParams, error);

        // Unlike insert and update, this returns 0 without throwing when no row matched.
        return resUpd;
    }

    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;

    static final int SEQUENCE_INCREMENT = 1;

    // Defaults used for NULL column values
    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static String USAGE_DEFAULT_VALUE = "";
    /**
     * Differs from the Double.MIN_VALUE marker that insert and update send as null, so a row read
     * with a NULL rate and written back stores -1.0.
     */
    public static double RATE_DEFAULT_VALUE = -1.0;
}
