/*
 * Maps GenWbsWtrTransaction objects to and from the twbs_wtr_transaction table. A static block
 * fills shared maps and lists with the column list, the primary-key index and the DDL text for the
 * table, its index and its synonym, which the IGenDBTable getters hand back. A singleton instance
 * serves as the IRsProcessor that turns each result-set row into a GenWbsWtrTransaction through
 * processRecord, and the query methods pass it to named QueryXML statements. insert, insertAll and
 * updateAllById bind object fields as an int array and a string array, and insert takes a new id
 * from an in-memory batch of sequence values that getSequence refills from the database.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.UpdateSequenceBatchSize;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * All metadata and sequence state is static, so it is shared by every instance and every thread in
 * the JVM.
 */
public class GenWbsWtrTransactionTable implements IRsProcessor, IGenDBTable {
    private static Logger logger = Logger.getLogger(GenWbsWtrTransactionTable.class.getName());
    /**
     * Maps an index name, stored in upper case, to the list of its column names; HashMap lookups
     * are case sensitive, so "wtr_0_pk" finds nothing here or in indexInfo.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    /**
     * Holds the table-level DDL under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps each index name to a map with TYPE, DROP_STMT and CREATE_STMT entries, read by
     * getIndexType, getIndexDropSql and getIndexCreateSql.
     */
    public static HashMap indexInfo = new HashMap();
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    /**
     * m_currentValue is the last id handed out and m_lastAllocatedValue the last id of the
     * reserved batch; both start at -1, so the first getSequence call finds them equal and fetches
     * from the database.
     */
    private static int m_currentValue = -1;
    static int m_lastAllocatedValue = -1;
    final static int SEQUENCE_INCREMENT = 1;
    /**
     * A typed empty array for toArray, so process returns a real GenWbsWtrTransaction[] that
     * execDynQuery and the query methods can cast.
     */
    private Object[] _arrayTypeObj = GenWbsWtrTransaction.EMPTY_ARRAY;
    private static GenWbsWtrTransactionTable _inst = new GenWbsWtrTransactionTable();
    static {
        HashMap indexStructure = new HashMap();
        indexStructure.put("TYPE", "PRIMARY_KEY");
        indexStructure.put("DROP_STMT", "alter table twbs_wtr_transaction drop \n     constraint wtr_0_pk;");
        indexStructure.put("CREATE_STMT", "alter table twbs_wtr_transaction add \n     constraint wtr_0_pk\n         primary key (wtr_id);");
        indexInfo.put("WTR_0_PK", indexStructure);
        HashMap info = new HashMap();
        info.put("NAME", "wtr_id");
        info.put("TYPE", "number");
        // Each column entry carries NAME, TYPE and LENGTH, with precision and scale kept together
        // as one string; the date column has an empty LENGTH.
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wtr_wbs_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wtr_cmp_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wtr_incoming_path");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "2000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wtr_outgoing_path");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "2000");
        tableColumns.add(info);
        info = new HashMap();
        info.put("NAME", "wtr_arrival_time");
        info.put("TYPE", "date");
        info.put("LENGTH", "");
        tableColumns.add(info);
        tableInfo.put("DROP_STMT", "\n drop table twbs_wtr_transaction cascade constraints;");
        // The {0} token stays in the create statement for the caller to substitute.
        tableInfo.put("CREATE_STMT", "\n create table twbs_wtr_transaction\n ( \n     wtr_id                        number(9, 0) not null,\n     wtr_wbs_id                    number(9, 0),\n     wtr_cmp_id                    number(9, 0),\n     wtr_incoming_path             varchar2(2000),\n     wtr_outgoing_path             varchar2(2000),\n     wtr_arrival_time              date,\n     constraint wtr_0_pk\n         primary key (wtr_id)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym wtr;\n create synonym wtr for twbs_wtr_transaction;\n \n ");
        ArrayList indexColumns = new ArrayList();
        indexColumns.add("WTR_ID");
        indexes.put("WTR_0_PK", indexColumns);
        indexList.add("WTR_0_PK");
    }
    public String getTableName() {
        return "twbs_wtr_transaction";
    }
    /**
     * Returns the shared static list itself, so any change a caller makes is seen by every other
     * user of the class.
     */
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
        }
        else {
            return null;
        }
    }
    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count, so isIndexUnique("WTR_0_PK") is false because its
     * type is PRIMARY_KEY, and an unknown name is false because its type is null.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return (  ("UNIQUE_INDEX".equals(type)) || ("UNIQUE_KEY".equals(type)) );
    }
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
    }
    public String getDropSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        }
        else {
            return null;
        }
    }
    public String getCreateSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        else {
            return null;
        }
    }
    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        else {
            return null;
        }
    }
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        }
        else {
            return null;
        }
    }
    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        }
        else {
            return null;
        }
    }
    public GenWbsWtrTransactionTable() {
    }
    public static IRsProcessor inst() {
        return _inst;
    }
    /**
     * Reads every remaining row, skips any for which processRecord returns null, and brackets the
     * loop with a perf-log iteration; an empty result set yields an empty array, not null.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int i = 0;
        Object res;
        ArrayList results = new ArrayList();
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            i++;
            Object o = null;
            if (null != (o = processRecord(ctx, rs))) {
                results.add(o);
            }
        }
        res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    /**
     * Reads columns by position, so a query must select id, wbs id, cmp id, incoming path,
     * outgoing path and arrival time in that order. getInt returns 0 for SQL NULL, so wasNull is
     * checked only when the value is 0: a NULL wbs id becomes WBS_ID_DEFAULT_VALUE (-1), while a
     * stored 0 stays 0. Null strings become the "" defaults, and the arrival time is read as a
     * string and parsed by the date context, or left null.
     */
    public static GenWbsWtrTransaction processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        GenWbsWtrTransaction rowValue = null;
        String strVal = null;
        int intVal = 0;
        rowValue = new GenWbsWtrTransaction((0 == (intVal = rs.getInt(1))) ? (rs.wasNull() ? ID_DEFAULT_VALUE : intVal) : intVal,(0 == (intVal = rs.getInt(2))) ? (rs.wasNull() ? WBS_ID_DEFAULT_VALUE : intVal) : intVal,(0 == (intVal = rs.getInt(3))) ? (rs.wasNull() ? CMP_ID_DEFAULT_VALUE : intVal) : intVal,(null == (strVal = rs.getString(4)) ? INCOMING_PATH_DEFAULT_VALUE : strVal),(null == (strVal = rs.getString(5)) ? OUTGOING_PATH_DEFAULT_VALUE : strVal),(null == (strVal = rs.getString(6)) ? ARRIVAL_TIME_DEFAULT_VALUE : ctx.getDateContext().dateFromDB(strVal + "")));
        return rowValue;
    }
    /**
     * Runs the given SQL text as is; its result must have the six columns in processRecord's
     * order.
     */
    public static GenWbsWtrTransaction[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        return (GenWbsWtrTransaction[])ctx.getDBContext().newQuery(query).execute(inst());
    }
    /**
     * Ignores the object's own id and binds a fresh one from getSequence, then wbs id and cmp id;
     * the new id is not written back into the object. Zero affected rows raises an
     * AustinException.
     */
    public static int insert(AustinContext ctx, GenWbsWtrTransaction argVal) throws AustinException {
        int resUpd = 0;
        GenWbsWtrTransaction value = (GenWbsWtrTransaction)argVal;
        String error = "Failed to insert 'GenWbsWtrTransaction' object.";
        // getSequence runs before the statement, so an insert that fails still uses up that id
        // from the batch.
        int[] aiParams = {getSequence(ctx),value.getWbsId(),value.getCmpId()};
        String[] asParams = {value.getIncomingPath(),value.getOutgoingPath(),ctx.getDateContext().formatJava4DBDateTime(value.getArrivalTime())};
        Object[] aoParams = null;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WBS_WTR_TRANSACTION_INSERT, aiParams, asParams, aoParams, error);
        if (0 == resUpd) {
            throw new AustinException(error);
        }
        return resUpd;
    }
    /**
     * Same binding as insert except that value.getId() is sent as given, so the caller supplies
     * the key, which the wtr_0_pk primary key requires to be unique.
     */
    public static int insertAll(AustinContext ctx, GenWbsWtrTransaction argVal) throws AustinException {
        String error = "Failed to insert 'GenWbsWtrTransaction' object using insertAll().";
        GenWbsWtrTransaction value = (GenWbsWtrTransaction)argVal;
        int resUpd = 0;
        int[] aiParams = {value.getId(),value.getWbsId(),value.getCmpId()};
        String[] asParams = {value.getIncomingPath(),value.getOutgoingPath(),ctx.getDateContext().formatJava4DBDateTime(value.getArrivalTime())};
        Object[] aoParams = null;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WBS_WTR_TRANSACTION_INSERTALL, aiParams, asParams, aoParams, error);
        if (0 == resUpd) {
            throw new AustinException(error);
        }
        return resUpd;
    }
    /**
     * Synchronized on the class so the two counters change together; getNextBatchFromDB is called
     * only from here, under the same lock. When the counters are equal, for example both 105, a
     * new batch is fetched; otherwise the id is current plus SEQUENCE_INCREMENT (1).
     */
    public static synchronized int getSequence(AustinContext ctx) {
        if (m_currentValue == m_lastAllocatedValue) {
            return getNextBatchFromDB(ctx);
        }
        m_currentValue += SEQUENCE_INCREMENT;
        return m_currentValue;
    }
    // Reserves a batch of sequence values from the database; getSequence hands them out locally.
    private static int getNextBatchFromDB(AustinContext ctx) {
        String error = "Failed to get sequence for 'GenCtgItmItem'";
        int previousLastAllocatedValue = 0;
        try
        {
            int[] res = null;
            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WBS_WTR_TRANSACTION_GETSEQUENCE, null, null);
            q.setErrMsg(error);
            res = (int[])q.execute(Int1DProcessor.inst());
            // Anything but exactly one value is an error; that AustinException, and any other
            // exception such as one from a null result, is rewrapped by the catch below with its
            // message appended.
            if (res.length != 1)
            {
                throw new AustinException(error);
            }
            previousLastAllocatedValue = res[0];
            m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;
            // Example: the query returns 100 and the batch size is 5, so m_currentValue becomes
            // 101 and is returned, and m_lastAllocatedValue becomes 101 + 4 * 1 = 105, leaving 102
            // to 105 for later calls.
            m_lastAllocatedValue = m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT;
            return m_currentValue;
        }
        catch (Exception ae)
        {
            throw new AustinException("Error!!! Could not get the next sequence value. " + ae.getMessage(), ae);
        }
    }
    /**
     * Binds wbsId as the only int parameter and maps the rows with the singleton processor.
     */
    public static GenWbsWtrTransaction[] getTransactionByWbsId(AustinContext ctx, int wbsId) throws AustinException {
        int[] aiParams = {wbsId};
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getTransactionByWbsId' on 'GenWbsWtrTransaction'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_WBS_WTR_TRANSACTION_GETTRANSACTIONBYWBSID, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenWbsWtrTransaction[] res = (GenWbsWtrTransaction[])q.execute(inst());
        return res;
    }
    /**
     * Sends wbs id and then id as ints, and both paths and the formatted arrival time as strings;
     * cmp id is not among the parameters. Zero affected rows raises an AustinException.
     */
    public static int updateAllById(AustinContext ctx, GenWbsWtrTransaction value) throws AustinException {
        int[] aiParams = {value.getWbsId(),value.getId()};
        String[] asParams = {value.getIncomingPath(),value.getOutgoingPath(),ctx.getDateContext().formatJava4DBDateTime(value.getArrivalTime())};
        Object[] aoParams = null;
        String error = "Failed to execute 'updateAllById' on 'GenWbsWtrTransaction'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_WBS_WTR_TRANSACTION_UPDATEALLBYID, aiParams, asParams, aoParams, error);
        if (0 == resUpd) {
            throw new AustinException(error);
        }
        return resUpd;
    }
    /**
     * processRecord substitutes these for SQL NULL; they are public and not final, so changing one
     * changes how every later row is read.
     */
    public static int ID_DEFAULT_VALUE = -1;
    public static int WBS_ID_DEFAULT_VALUE = -1;
    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static String INCOMING_PATH_DEFAULT_VALUE = "";
    public static String OUTGOING_PATH_DEFAULT_VALUE = "";
    public static Date ARRIVAL_TIME_DEFAULT_VALUE = null;
}
