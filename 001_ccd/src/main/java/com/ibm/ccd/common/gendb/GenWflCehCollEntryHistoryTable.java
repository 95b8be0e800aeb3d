/*
 * Maps the twfl_ceh_coll_entry_history table: fixed schema data (column list, create, drop and
 * synonym SQL, two non-unique indexes) served through getters, plus reading and writing rows.
 * Reads run a query and pass the result set to the shared instance's process(), which turns each
 * row into a GenWflCehCollEntryHistory via processRecord. It also joins rows that carry pieces of
 * one long data value back into a single object. insert() splits long data across several rows
 * that share one id from getSequence(). getSequence() hands out ids from a block reserved by a
 * database sequence query and refills the block when it is used up; its counters are static and
 * shared by all callers in the process.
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
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.UpdateSequenceBatchSize;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Serves both as the schema descriptor through IGenDBTable and as the result-set processor through
 * IRsProcessor; inst() returns one shared instance.
 */
public class GenWflCehCollEntryHistoryTable implements IRsProcessor, IGenDBTable {

    private static Logger logger =
        Logger.getLogger(GenWflCehCollEntryHistoryTable.class.getName());

    /**
     * The same table name appears in the drop, create, synonym and index statements built in the
     * static block.
     */
    public String getTableName() {
        return "twfl_ceh_coll_entry_history";
    }

    /**
     * Maps each index name to its ordered list of column names, keyed by upper-case names such as
     * IWFL_CEH_0, so a lookup with the lower-case name used in the SQL returns null.
     */
    public static HashMap indexes = new HashMap();

    /**
     * Index names in the order the static block defines them.
     */
    public static ArrayList indexList = new ArrayList();

    /**
     * One map per column with NAME, TYPE and LENGTH keys, in the same order as the columns in
     * CREATE_STMT and as the positions 1 to 11 that processRecord reads.
     */
    public static ArrayList tableColumns = new ArrayList();

    /**
     * Table-level SQL stored under the keys DROP_STMT, CREATE_STMT and SYNONYM_STMT.
     */
    public static HashMap tableInfo = new HashMap();
    /**
     * Per-index map holding TYPE, DROP_STMT and CREATE_STMT, keyed like indexes.
     */
    public static HashMap indexInfo = new HashMap();

    /**
     * Unset value for '_currentValue'.
     */
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    /**
     * The current value allocated for 'GenWflCehCollEntryHistory'.
     */
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    /**
     * The last value allocated for 'GenWflCehCollEntryHistory'.
     */
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;

    /**
     * The sequence increment for 'GenWflCehCollEntryHistory'.
     */
    static final int SEQUENCE_INCREMENT = 1;

    // an empty array that is used as a type descriptor
    // to create return type arrays with correct runtime types.
    private Object[] _arrayTypeObj = GenWflCehCollEntryHistory.EMPTY_ARRAY;

    static {
        HashMap tmpVal;

        tmpVal = new HashMap();
        tmpVal.put("NAME", "ceh_cmp_id");
        tmpVal.put("TYPE", "number");
        tmpVal.put("LENGTH", "9,0");
        tableColumns.add(tmpVal);
        tmpVal = new HashMap();
        tmpVal.put("NAME", "ceh_id");
        tmpVal.put("TYPE", "number");
        tmpVal.put("LENGTH", "9,0");
        tableColumns.add(tmpVal);
        tmpVal = new HashMap();
        tmpVal.put("NAME", "ceh_date");
        tmpVal.put("TYPE", "date");
        tmpVal.put("LENGTH", "");
        tableColumns.add(tmpVal);
        tmpVal = new HashMap();
        tmpVal.put("NAME", "ceh_entry_key");
        tmpVal.put("TYPE", "varchar2");
        tmpVal.put("LENGTH", "300");
        tableColumns.add(tmpVal);
        tmpVal = new HashMap();
        tmpVal.put("NAME", "ceh_ca_name");
        tmpVal.put("TYPE", "varchar2");
        tmpVal.put("LENGTH", "200");
        tableColumns.add(tmpVal);
        tmpVal = new HashMap();
        tmpVal.put("NAME", "ceh_wfl_name");
        tmpVal.put("TYPE", "varchar2");
        tmpVal.put("LENGTH", "200");
        tableColumns.add(tmpVal);
        tmpVal = new HashMap();
        tmpVal.put("NAME", "ceh_user_name");
        tmpVal.put("TYPE", "varchar2");
        tmpVal.put("LENGTH", "400");
        tableColumns.add(tmpVal);
        tmpVal = new HashMap();
        tmpVal.put("NAME", "ceh_step_path");
        tmpVal.put("TYPE", "varchar2");
        tmpVal.put("LENGTH", "3000");
        tableColumns.add(tmpVal);
        tmpVal = new HashMap();
        tmpVal.put("NAME", "ceh_event");
        tmpVal.put("TYPE", "varchar2");
        tmpVal.put("LENGTH", "100");
        tableColumns.add(tmpVal);
        tmpVal = new HashMap();
        tmpVal.put("NAME", "ceh_data");
        tmpVal.put("TYPE", "varchar2");
        tmpVal.put("LENGTH", "3000");
        tableColumns.add(tmpVal);
        tmpVal = new HashMap();
        tmpVal.put("NAME", "ceh_row_order");
        tmpVal.put("TYPE", "number");
        tmpVal.put("LENGTH", "9, 0");
        tableColumns.add(tmpVal);

        tableInfo.put("DROP_STMT",
                      "\n drop table twfl_ceh_coll_entry_history cascade constraints;");

        // The table and index create statements keep a {0} placeholder after the closing
        // parenthesis, for the caller to substitute before running the SQL.
        tableInfo.put("CREATE_STMT",
                      "\n create table twfl_ceh_coll_entry_history\n" +
                      " ( \n" + "     ceh_cmp_id                    number(9,0)," +
                      "\n" + "     ceh_id                        number(9,0)," +
                      "\n" + "     ceh_date                      date," + "\n" +
                      "     ceh_entry_key                 varchar2(300)," +
                      "\n" +
                      "     ceh_ca_name                   varchar2(200)," +
                      "\n" +
                      "     ceh_wfl_name                  varchar2(200)," +
                      "\n" +
                      "     ceh_user_name                 varchar2(400)," +
                      "\n" +
                      "     ceh_step_path                 varchar2(3000)," +
                      "\n" +
                      "     ceh_event                     varchar2(100)," +
                      "\n" +
                      "     ceh_data                      varchar2(3000)," +
                      "\n" + "     ceh_row_order                 number(9, 0)" +
                      "\n" + " ) {0};" + "\n" + " \n" + " ");
        // Drops and then recreates the short synonym ceh that points at the table.
        tableInfo.put("SYNONYM_STMT",
                      "\n drop synonym ceh;" + "\n create synonym ceh for twfl_ceh_coll_entry_history;" +
                      "\n" + " \n" + " ");

        ArrayList indexCols = null;
        HashMap indexTmp = null;

        // Index - iwfl_ceh_0
        indexCols = new ArrayList();
        // Each index gets its own column list and info map, so the two index entries never share
        // state.
        indexTmp = new HashMap();
        indexCols.add("CEH_ENTRY_KEY");
        indexCols.add("CEH_CA_NAME");
        indexes.put("IWFL_CEH_0", indexCols);
        indexList.add("IWFL_CEH_0");
        indexTmp.put("TYPE", "NON_UNIQUE_INDEX");
        indexTmp.put("DROP_STMT", "drop index iwfl_ceh_0;");
        indexTmp.put("CREATE_STMT",
                     "create index iwfl_ceh_0 on twfl_ceh_coll_entry_history (" +
                     "\n         ceh_entry_key," + "\n" +
                     "         ceh_ca_name" + "\n" + " )" + "\n" +
                     " {0};");
        indexInfo.put("IWFL_CEH_0", indexTmp);
        // Index - iwfl_ceh_1
        indexCols = new ArrayList();
        indexTmp = new HashMap();
        indexCols.add("CEH_DATE");
        indexCols.add("CEH_CA_NAME");
        indexes.put("IWFL_CEH_1", indexCols);
        indexList.add("IWFL_CEH_1");
        indexTmp.put("TYPE", "NON_UNIQUE_INDEX");
        indexTmp.put("DROP_STMT", "drop index iwfl_ceh_1;");
        indexTmp.put("CREATE_STMT",
                     "create index iwfl_ceh_1 on twfl_ceh_coll_entry_history (" +
                     "\n         ceh_date," + "\n" +
                     "         ceh_ca_name" + "\n" + " )" + "\n" +
                     " {0};");
        indexInfo.put("IWFL_CEH_1", indexTmp);
    }

    /**
     * Returns the static list itself, so any change a caller makes is seen by every user of this
     * class.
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

    /**
     * Returns null for an unknown name, including a lower-case one.
     */
    public String getIndexType(String indexName) {
        HashMap indexTmp = (HashMap)indexInfo.get(indexName);
        if (null != indexTmp) {
            return (String)indexTmp.get("TYPE");
        }
        return null;
    }

    /**
     * Both defined indexes are NON_UNIQUE_INDEX, so this returns false for them, and also for an
     * unknown name, where the type is null.
     */
    public boolean isIndexUnique(String indexName) {
        String idxType = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(idxType) ||
               "UNIQUE_KEY".equals(idxType);
    }

    /**
     * Returns null when the name is not a key of indexes.
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList)getIndexes().get(indexName);
    }

    public String getDropSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        }
        return null;
    }

    public String getCreateSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        }
        return null;
    }

    public String getSynonymSql() {
        if (null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        }
        return null;
    }

    public String getIndexDropSql(String indexName) {
        HashMap indexTmp = (HashMap)indexInfo.get(indexName);
        if (null != indexTmp) {
            return (String)indexTmp.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexTmp = (HashMap)indexInfo.get(indexName);
        if (null != indexTmp) {
            return (String)indexTmp.get("CREATE_STMT");
        }
        return null;
    }

    // static init
    private static GenWflCehCollEntryHistoryTable _inst =
        new GenWflCehCollEntryHistoryTable();

    /**
     * The instance is created during class initialisation after the static block has filled the
     * schema maps, and process keeps all its working maps in local variables, so the single
     * instance carries no per-query state.
     */
    public static IRsProcessor inst() {
        return _inst;
    }

    // -- methods
    // ---------------------------------------------------------------------------------------------

    /**
     * Processes a result set. This will reassemble data column schunks belonging
     * to the same parent object and store the completed objects in the result.
     */
    public Object process(AustinContext ctx,
                          ResultSet rs) throws AustinException,
                                               SQLException {

        // Collects the pieces with row order above 0, grouped by their id as a string.
        HashMap multiRowsList = new HashMap();
        // Records, for each id, the position in results of its row-order-0 row, so later pieces
        // can be appended to that object.
        HashMap multiRowIndex = new HashMap();

        ArrayList results = new ArrayList();
        // Equals results.size() just before each add, so it records the index the added row gets.
        int i = 0;

        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next()) {
            GenWflCehCollEntryHistory o = processRecord(ctx, rs);
            String key = "" + o.getId();
            if (o != null) {
                int rowOrder = o.getRowOrder();
                if (rowOrder == -1) {
                    // standard entity (non-splitted column)
                    results.add(o);
                    i++;
                } else if (rowOrder == 0) {
                    // first part of splitted column - index multiRowsList by ID
                    // to allow matching future rows
                    results.add(o);
                    multiRowIndex.put(key, new Integer(i));
                    i++;
                } else if (rowOrder > 0) {
                    // A later piece may arrive before or after its first piece in the result set;
                    // pieces are only collected here and joined after the loop.
                    ArrayList ar = (ArrayList)multiRowsList.get(key);
                    if (ar == null) {
                        ar = new ArrayList();
                        multiRowsList.put(key, ar);
                    }
                    // late rows are not added to results array
                    ar.add(o);
                }
            }
        }

        // Example: for id 7 with rows of order 0, 2 and 1, the order-0 object stays at its index
        // in results, the other two are sorted to 1 then 2, and the data of each, minus its first
        // 256 characters, is appended to the order-0 object's data.
        Iterator itr = multiRowsList.keySet().iterator();
        while (itr.hasNext()) {
            String key = (String)itr.next();
            ArrayList ar = (ArrayList)multiRowsList.get(key);
            Integer indexObj = (Integer)multiRowIndex.get(key);
            // Pieces whose id has no order-0 row in this result set are dropped, since there is no
            // object to append them to.
            if (ar == null || indexObj == null)
                continue;
            int index = indexObj.intValue();
            // Sorting by row order restores the piece sequence whatever order the query returned
            // the rows in.
            Collections.sort(ar, rowOrderComparator);

            int fragments = ar.size();
            StringBuffer sb_data = new StringBuffer();
            // Each later piece must hold at least DATA_SEARCH_LENGTH characters, because substring
            // throws on a shorter string.
            for (int j = 0; j < fragments; j++) {
                GenWflCehCollEntryHistory o =
                    (GenWflCehCollEntryHistory)ar.get(j);

                // first row fragment (with rowOrder == 0) already fetched.
                // strip first DATA_SEARCH_LENGTH chars
                sb_data.append(o.getData().substring(DATA_SEARCH_LENGTH));
            }
            GenWflCehCollEntryHistory appendInstance =
                (GenWflCehCollEntryHistory)results.get(index);
            appendInstance.setData(appendInstance.getData() +
                                   sb_data.toString());
        }
        // The zero-length GenWflCehCollEntryHistory array makes toArray return an array of that
        // runtime type, which lets the query methods cast the result to
        // GenWflCehCollEntryHistory[].
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    /**
     * Helper class to allow row-order sorting of result rows...
     */
    private static final class RowOrderComparator implements Comparator {

        /**
         * Sorts ascending by row order; the subtraction gives the right sign as long as the
         * difference of the two row orders fits in an int.
         */
        public int compare(Object ob1, Object ob2) {
            GenWflCehCollEntryHistory element1 =
                (GenWflCehCollEntryHistory)ob1;
            GenWflCehCollEntryHistory element2 =
                (GenWflCehCollEntryHistory)ob2;
            return element1.getRowOrder() - element2.getRowOrder();
        }

        public boolean compare(Object ob1) {
            return false;
        }
    }

    private static final RowOrderComparator rowOrderComparator =
        new RowOrderComparator();

    /**
     * Passed to the splitter by insert, and used by process as the number of leading characters
     * stripped from each later piece.
     */
    public static final int DATA_SEARCH_LENGTH = 256;

    //Default values for the table fields
    public static int CMP_ID_DEFAULT_VALUE = -1;
    /**
     * SQL NULL in the company id and id columns becomes -1 instead of the 0 that getInt returns
     * for NULL.
     */
    public static int ID_DEFAULT_VALUE = -1;
    /**
     * A NULL date column yields a null Date.
     */
    public static Date DATE_DEFAULT_VALUE = null;
    /**
     * NULL text columns read back as empty strings.
     */
    public static String ENTRY_KEY_DEFAULT_VALUE = "";
    public static String CA_NAME_DEFAULT_VALUE = "";
    public static String WFL_NAME_DEFAULT_VALUE = "";
    public static String USER_NAME_DEFAULT_VALUE = "";
    public static String STEP_PATH_DEFAULT_VALUE = "";
    public static String EVENT_DEFAULT_VALUE = "";
    public static String DATA_DEFAULT_VALUE = "";
    public static int ROW_ORDER_DEFAULT_VALUE = -1;

    /**
     * Reads columns by position, 1 to 11 in tableColumns order, so every query whose result goes
     * through process must select the columns in that order.
     */
    public static GenWflCehCollEntryHistory processRecord(AustinContext ctx,
                                                          ResultSet rs) throws AustinException,
                                                                               SQLException {

        int __int_cmp_id;
        int __int_id;
        String __tmp_date;
        String __tmp_entry_key;
        String __tmp_ca_name;
        String __tmp_wfl_name;
        String __tmp_user_name;
        String __tmp_step_path;
        String __tmp_event;
        String __tmp_data;

        // getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, telling a
        // stored 0 apart from NULL. The date column is read as a string and converted by the
        // context's date handling.
        GenWflCehCollEntryHistory rowValue =
            new GenWflCehCollEntryHistory(((__int_cmp_id =
                                            rs.getInt(1)) == 0) ?
                                          (rs.wasNull() ?
                                           CMP_ID_DEFAULT_VALUE : __int_cmp_id) :
                                          __int_cmp_id,
                                          ((__int_id =
                                            rs.getInt(2)) == 0) ?
                                          (rs.wasNull() ?
                                           ID_DEFAULT_VALUE : __int_id) :
                                          __int_id,
                                          ((__tmp_date =
                                            rs.getString(3)) == null) ?
                                          DATE_DEFAULT_VALUE :
                                          ctx.getDateContext().dateFromDB(__tmp_date +
                                                                          ""),
                                          ((__tmp_entry_key =
                                            rs.getString(4)) == null) ?
                                          ENTRY_KEY_DEFAULT_VALUE :
                                          __tmp_entry_key,
                                          ((__tmp_ca_name =
                                            rs.getString(5)) == null) ?
                                          CA_NAME_DEFAULT_VALUE :
                                          __tmp_ca_name,
                                          ((__tmp_wfl_name =
                                            rs.getString(6)) == null) ?
                                          WFL_NAME_DEFAULT_VALUE :
                                          __tmp_wfl_name,
                                          ((__tmp_user_name =
                                            rs.getString(7)) == null) ?
                                          USER_NAME_DEFAULT_VALUE :
                                          __tmp_user_name,
                                          ((__tmp_step_path =
                                            rs.getString(8)) == null) ?
                                          STEP_PATH_DEFAULT_VALUE :
                                          __tmp_step_path,
                                          ((__tmp_event =
                                            rs.getString(9)) == null) ?
                                          EVENT_DEFAULT_VALUE :
                                          __tmp_event,
                                          ((__tmp_data =
                                            rs.getString(10)) == null) ?
                                          DATA_DEFAULT_VALUE :
                                          __tmp_data);
        // Row order is set after construction because the constructor call here passes only the
        // other ten columns.
        rowValue.setRowOrder(rs.getInt(11));
        return rowValue;
    }


    /**
     * The caller's SQL must return the eleven columns in table order; split values are joined by
     * process just as in the named queries.
     */
    public static GenWflCehCollEntryHistory[] execDynQuery(AustinContext ctx,
                                                           String query) throws AustinException {
        return (GenWflCehCollEntryHistory[])ctx.getDBContext().newQuery(query).execute(inst());
    }

    /**
     * Splits the data into chunks of up to 3000 characters, the width of the ceh_data column, and
     * writes one row per chunk. A single chunk is stored with row order -1. Several chunks get row
     * orders 0, 1, 2 and so on, which process() uses to join them again. The same value object is
     * modified and reused for every row, so its id, data and row order fields are overwritten when
     * this returns.
     */
    public static void insert(AustinContext ctx,
                              GenWflCehCollEntryHistory argVal) throws AustinException {

        // data splitting
        GenWflCehCollEntryHistory value = argVal;
        // Starts at 0 and takes the chunk count of the data column; if the split returns no
        // chunks, the loop writes no row.
        int fragmentCount = 0;

        // data:
        String data = value.getData();
        List data_fragments =
            StringUtils.splitStringIntoChunks(data, 3000, DATA_SEARCH_LENGTH);
        int data_fragment_count = data_fragments.size();
        fragmentCount =
                (data_fragment_count > fragmentCount) ? data_fragment_count : fragmentCount;

        boolean hasFragments = fragmentCount > 1;
        int id = getSequence(ctx);

        for (int i = 0; i < fragmentCount; i++) {
            value.setData((data_fragment_count >=
                           i) ? (String)data_fragments.get(i) :
                          null);
            value.setRowOrder(hasFragments ? i : -1);
            // All fragment rows share the one id taken from getSequence before the loop.
            value.setId(id);
            // insertAll binds the id already set on value, whereas _insert draws a fresh sequence
            // number on each call, which would give each piece its own id and leave process unable
            // to join them.
            insertAll(ctx, value);
        }
    }

    /**
     * Draws a new id from getSequence on every call and binds it in place of value.getId() without
     * writing it back to value. The row order is stored as set on value, and no splitting happens
     * here.
     */
    public static int _insert(AustinContext ctx,
                              GenWflCehCollEntryHistory argVal) throws AustinException {
        GenWflCehCollEntryHistory value = argVal;
        String error =
            "Failed to insert 'GenWflCehCollEntryHistory' object.";

        // Integer and string arguments go in separate arrays, and the order within each array must
        // match the parameter order of the named query.
        int[] aiParams =
        { value.getCmpId(), getSequence(ctx), value.getRowOrder() };
        String[] asParams =
        { ctx.getDateContext().formatJava4DBDateTime(value.getDate()),
          value.getEntryKey(), value.getCaName(), value.getWflName(),
          value.getUserName(), value.getStepPath(), value.getEvent(),
          value.getData() };
        Object[] aoParams = null;

        int resUpd = 0;

        resUpd =
                ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CEH_COLL_ENTRY_HISTORY_INSERT,
                                                 aiParams, asParams, aoParams,
                                                 error);

        // An update count of 0 is treated as failure and raised with the error text.
        if (0 == resUpd) {
            throw new AustinException(error);
        } else {
            return resUpd;
        }

    }

    /**
     * Binds the id and row order already on value, which insert relies on to give every piece of
     * one data value the same id.
     */
    public static int insertAll(AustinContext ctx,
                                GenWflCehCollEntryHistory argVal) throws AustinException {

        String error =
            "Failed to insert 'GenWflCehCollEntryHistory' object using insertAll().";
        GenWflCehCollEntryHistory value = argVal;

        int[] aiParams =
        { value.getCmpId(), value.getId(), value.getRowOrder() };
        // The date is bound as a string formatted by the context's date handling, ahead of the
        // seven text columns.
        String[] asParams =
        { ctx.getDateContext().formatJava4DBDateTime(value.getDate()),
          value.getEntryKey(), value.getCaName(), value.getWflName(),
          value.getUserName(), value.getStepPath(), value.getEvent(),
          value.getData() };
        Object[] aoParams = null;

        int resUpd = 0;

        resUpd =
                ctx.getDBContext().executeUpdate(QueryXML.GEN_WFL_CEH_COLL_ENTRY_HISTORY_INSERTALL,
                                                 aiParams, asParams, aoParams,
                                                 error);

        if (0 == resUpd) {
            throw new AustinException(error);
        } else {
            return resUpd;
        }

    }

    /**
     * Synchronized because the two static counters are read and changed together. Both start at
     * -1, so the first call always goes to the database. Example: if the database returns 100 and
     * the batch size is 50, this returns 101, then 102 through 150 on later calls, and the call
     * after 150 fetches a new batch.
     */
    public static synchronized int getSequence(AustinContext ctx) {

        // No sequence allocated yet...
        // or end of allocated range reached.
        // or all values from DB were allocated.
        if (m_currentValue == m_lastAllocatedValue) {
            return getNextBatchFromDB(ctx);
        }
        // one of the generated sequences can be used.
        else {
            m_currentValue += SEQUENCE_INCREMENT;
            return m_currentValue;
        }
    }

    /**
     * Reads one integer from the sequence query, treats it as the last value already handed out,
     * and reserves the next getSequenceBatchSize() values starting just above it.
     */
    private static int getNextBatchFromDB(AustinContext ctx) {

        String error = "Failed to get sequence for 'GenCtgItmItem'";

        try {
            IQuery q =
                ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CEH_COLL_ENTRY_HISTORY_GETSEQUENCE,
                                            null, null);
            q.setErrMsg(error);

            int[] res = (int[])q.execute(Int1DProcessor.inst());

            // Any result other than exactly one value is an error; because it is thrown inside the
            // try, it reaches the caller wrapped by the catch below.
            if (res.length != 1) {
                // DB does not contain the correct sequence
                throw new AustinException(error);
            }

            int previousLastAllocatedValue = res[0];

            // Allocating the first Id of the new batch + 1.
            m_currentValue =
                    previousLastAllocatedValue + SEQUENCE_INCREMENT;
            // Allocation the upper range of the batch.
            m_lastAllocatedValue =
                    m_currentValue + (UpdateSequenceBatchSize.getSequenceBatchSize() -
                                      1) * SEQUENCE_INCREMENT;

            return m_currentValue;
        } catch (Exception ae) {
            throw new AustinException("Error!!! Could not get the next sequence value. " +
                                      ae.getMessage(), ae);
        }
    }


    /**
     * Binds the company id as the only integer and caName, wflName and entryKey as the strings, in
     * that order; split data comes back already joined by process.
     */
    public static GenWflCehCollEntryHistory[] getByCaEntry(AustinContext ctx,
                                                           int cmpId,
                                                           String caName,
                                                           String wflName,
                                                           String entryKey) throws AustinException {

        int[] aiParams = { cmpId };
        String[] asParams = { caName, wflName, entryKey };
        Object[] aoParams = null;

        String error =
            "Failed to execute 'getByCaEntry' on 'GenWflCehCollEntryHistory'.";

        IQuery q =
            ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CEH_COLL_ENTRY_HISTORY_GETBYCAENTRY,
                                        aiParams, asParams, aoParams);
        q.setErrMsg(error);

        GenWflCehCollEntryHistory[] res =
            (GenWflCehCollEntryHistory[])q.execute(inst());
        return res;

    }

    /**
     * Works like getByCaEntry, with stepPath as the third string parameter.
     */
    public static GenWflCehCollEntryHistory[] getByCaStep(AustinContext ctx,
                                                          int cmpId,
                                                          String caName,
                                                          String wflName,
                                                          String stepPath) throws AustinException {

        int[] aiParams = { cmpId };
        String[] asParams = { caName, wflName, stepPath };
        Object[] aoParams = null;

        String error =
            "Failed to execute 'getByCaStep' on 'GenWflCehCollEntryHistory'.";

        IQuery q =
            ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CEH_COLL_ENTRY_HISTORY_GETBYCASTEP,
                                        aiParams, asParams, aoParams);
        q.setErrMsg(error);

        GenWflCehCollEntryHistory[] res =
            (GenWflCehCollEntryHistory[])q.execute(inst());
        return res;

    }

    /**
     * Returns null when no row matches and throws when more than one object comes back. process
     * folds the later pieces of a split value into its first row, so a split record counts as one
     * object.
     */
    public static GenWflCehCollEntryHistory getById(AustinContext ctx,
                                                    int cmpId,
                                                    int id) throws AustinException {

        int[] aiParams = { cmpId, id };
        String[] asParams = null;
        Object[] aoParams = null;

        String error =
            "Failed to execute 'getById' on 'GenWflCehCollEntryHistory'.";

        IQuery q =
            ctx.getDBContext().newQuery(QueryXML.GEN_WFL_CEH_COLL_ENTRY_HISTORY_GETBYID,
                                        aiParams, asParams, aoParams);
        q.setErrMsg(error);

        GenWflCehCollEntryHistory[] res =
            (GenWflCehCollEntryHistory[])q.execute(inst());
        if (res.length > 1)
            throw new AustinException("Too many values returned " +
                                      "by GenWflCehCollEntryHistory.getById(...).");
        if (res.length == 1)
            return res[0];
        else
            return null;

    }

}
