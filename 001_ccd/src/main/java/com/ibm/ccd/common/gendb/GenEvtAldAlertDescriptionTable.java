/*
 * Describes the tevt_ald_alert_description table to schema tooling and reads and writes its rows.
 * The static initializer fills shared column, index and DDL maps, and the IGenDBTable getters hand
 * those same maps back. process and processRecord turn a JDBC result set into a
 * GenEvtAldAlertDescription array, and every query here runs through the shared _inst processor.
 * insert takes its key from getSequence, which hands out numbers from a batch reserved in the
 * database and queries again only when the batch is spent. The update, delete and get methods pass
 * int and string parameters to named QueryXML statements through the context's DB context.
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
import java.util.HashMap;

public class GenEvtAldAlertDescriptionTable implements IRsProcessor, IGenDBTable {

    private static Logger logger = Logger.getLogger(GenEvtAldAlertDescriptionTable.class.getName());

    /**
     * Maps each index name to its ordered list of upper-case column names. indexList keeps the
     * names in the order they were added: IEVT_ALD_0, IEVT_ALD_1, then ALD_0_PK. These static
     * collections are shared by every instance and the getters return them directly, so a caller
     * that changes one changes what all callers see.
     */
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    /**
     * Maps an upper-case index name to a map with TYPE, DROP_STMT and CREATE_STMT. tableInfo holds
     * the same kind of statements for the table itself.
     */
    public static HashMap indexInfo = new HashMap();
    static {
        // begin structure
        HashMap indexStructure;
        // primary key
        indexStructure = new HashMap();
        // The primary key's indexInfo entry is stored here, but its column list goes into indexes
        // only at the end of this block, so it comes last in indexList.
        indexStructure.put("TYPE", "PRIMARY_KEY");
        indexStructure.put("DROP_STMT", "alter table tevt_ald_alert_description drop \n" +
    "     constraint ald_0_pk;");
        indexStructure.put("CREATE_STMT", "alter table tevt_ald_alert_description add \n" +
    "     constraint ald_0_pk\n" +
    "         primary key (ald_arl_desc_id);");
        indexInfo.put("ALD_0_PK", indexStructure);
        // end structure
        // begin structure
        HashMap info;
        // Each column map holds NAME, TYPE and LENGTH. LENGTH is the size text exactly as it
        // appears in the DDL, for example "9, 0" for number(9, 0), or empty when no size is given.
        // The list order matches positions 1 to 7 read by processRecord.
        info = new HashMap();
        info.put("NAME", "ald_arl_desc_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "");
        tableColumns.add (info);
        info = new HashMap();
        info.put("NAME", "ald_enabled");
        info.put("TYPE", "char");
        info.put("LENGTH", "1");
        tableColumns.add (info);
        info = new HashMap();
        info.put("NAME", "ald_user_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add (info);
        info = new HashMap();
        info.put("NAME", "ald_cmp_id");
        info.put("TYPE", "number");
        info.put("LENGTH", "9, 0");
        tableColumns.add (info);
        info = new HashMap();
        info.put("NAME", "ald_event_name");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add (info);
        info = new HashMap();
        info.put("NAME", "ald_condition");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "1000");
        tableColumns.add (info);
        info = new HashMap();
        info.put("NAME", "ald_alert_description");
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "1000");
        tableColumns.add (info);
        // end structure
        tableInfo.put("DROP_STMT", "\n" +
    " drop table tevt_ald_alert_description cascade constraints;");
        // The {0} after the closing parenthesis is left in place for the caller to fill.
        // getCreateSql returns the text with it unfilled.
        tableInfo.put("CREATE_STMT", "\n" +
    " create table tevt_ald_alert_description\n" +
    " ( \n" +
    "     ald_arl_desc_id               number not null,\n" +
    "     ald_enabled                   char(1),\n" +
    "     ald_user_id                   number(9, 0),\n" +
    "     ald_cmp_id                    number(9, 0),\n" +
    "     ald_event_name                varchar2(100),\n" +
    "     ald_condition                 varchar2(1000),\n" +
    "     ald_alert_description         varchar2(1000),\n" +
    "     constraint ald_0_pk\n" +
    "         primary key (ald_arl_desc_id)\n" +
    " ) {0};\n" +
    " \n" +
    " ");
        // Drops the short name ald and then creates it again, pointing at the table.
        tableInfo.put("SYNONYM_STMT", "\n" +
    " drop synonym ald;\n" +
    " create synonym ald for tevt_ald_alert_description;\n" +
    " \n" +
    " ");
        ArrayList indexColumns;
        // begin structure
        indexColumns = new ArrayList();
        // A fresh map is needed for each index. Writing into the previous one would overwrite the
        // primary key entry already stored in indexInfo.
        indexStructure = new HashMap();
        indexColumns.add("ALD_ARL_DESC_ID");
        indexColumns.add("ALD_USER_ID");
        indexColumns.add("ALD_CMP_ID");
        indexes.put("IEVT_ALD_0", indexColumns);
        indexList.add("IEVT_ALD_0");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ievt_ald_0;");
        indexStructure.put("CREATE_STMT", "create index ievt_ald_0 on tevt_ald_alert_description (\n" +
    "         ald_arl_desc_id,\n" +
    "         ald_user_id,\n" +
    "         ald_cmp_id\n" +
    " )\n" +
    " {0};");
        indexInfo.put("IEVT_ALD_0", indexStructure);
        // end structure
        // begin structure
        indexColumns = new ArrayList();
        indexStructure = new HashMap();
        indexColumns.add("ALD_EVENT_NAME");
        indexColumns.add("ALD_ENABLED");
        indexColumns.add("ALD_CMP_ID");
        indexes.put("IEVT_ALD_1", indexColumns);
        indexList.add("IEVT_ALD_1");
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ievt_ald_1;");
        indexStructure.put("CREATE_STMT", "create index ievt_ald_1 on tevt_ald_alert_description (\n" +
    "         ald_event_name,\n" +
    "         ald_enabled,\n" +
    "         ald_cmp_id\n" +
    " )\n" +
    " {0};");
        indexInfo.put("IEVT_ALD_1", indexStructure);
        // end structure
        // primary key
        indexColumns = new ArrayList();
        // ALD_0_PK gets only its column list here. Its TYPE of PRIMARY_KEY and its statements were
        // stored at the top of the block.
        indexColumns.add("ALD_ARL_DESC_ID");
        indexes.put("ALD_0_PK", indexColumns);
        indexList.add("ALD_0_PK");
    }

    public GenEvtAldAlertDescriptionTable() {}

    /**
     * processRecord substitutes these when a column is SQL NULL: -1 for ints and an empty string
     * for strings. After reading, a NULL and a stored -1 or empty string therefore look the same.
     */
    public static int ARL_DESC_ID_DEFAULT_VALUE = -1;
    public static String ENABLED_DEFAULT_VALUE = "";
    public static int USER_ID_DEFAULT_VALUE = -1;
    public static int CMP_ID_DEFAULT_VALUE = -1;
    public static String EVENT_NAME_DEFAULT_VALUE = "";
    public static String CONDITION_DEFAULT_VALUE = "";
    public static String ALERT_DESCRIPTION_DEFAULT_VALUE = "";

    public String getTableName() {
        return "tevt_ald_alert_description";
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
     * Returns null for an index name that indexInfo does not contain.
     */
    public String getIndexType(String indexName) {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("TYPE");
        }
        return null;
    }

    /**
     * Only UNIQUE_INDEX and UNIQUE_KEY count as unique. This table's entries are PRIMARY_KEY and
     * NON_UNIQUE_INDEX, so the result is false for every one of them, including ALD_0_PK. An
     * unknown name gives a null type and also returns false.
     */
    public boolean isIndexUnique(String indexName) {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
    }

    /**
     * Returns null for an unknown index name. The names are upper case, for example "IEVT_ALD_0".
     */
    public ArrayList getIndexColumns(String indexName) {
        return (ArrayList) getIndexes().get(indexName);
    }

    public String getDropSql() {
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

    /**
     * Returns null when indexInfo has no entry for the name. The non-key CREATE_STMT texts end
     * with an unfilled {0}.
     */
    public String getIndexDropSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("DROP_STMT");
        }
        return null;
    }

    public String getIndexCreateSql(String indexName) {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String) indexStructure.get("CREATE_STMT");
        }
        return null;
    }
    ////////////////////////////////////////////////////////////////////////////////
    //  Shared result-set processor instance
    ////////////////////////////////////////////////////////////////////////////////

    private Object[] _arrayTypeObj = GenEvtAldAlertDescription.EMPTY_ARRAY;
    /**
     * process keeps its rows only in local variables, so this single instance can serve every
     * query in the class.
     */
    private static GenEvtAldAlertDescriptionTable _inst = new GenEvtAldAlertDescriptionTable();

    public static IRsProcessor inst() {
        return _inst;
    }

    ////////////////////////////////////////////////////////////////////////////////
    //  Result set processing
    ////////////////////////////////////////////////////////////////////////////////

    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        // loop counter
        int count=0;
        // The perf-log begin and end calls bracket the whole read loop.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next()) {
            count++;
            Object record = processRecord(ctx, rs);
            if(record != null) {
                results.add(record);
            }
        }
        // Passing _arrayTypeObj sets the element type of the returned array. The casts to
        // GenEvtAldAlertDescription[] in the query methods rely on this.
        Object result = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return result;
    }

    /**
     * Reads columns by position 1 to 7. Any query handed to _inst must therefore select the
     * columns in the order listed in tableColumns.
     */
    public static GenEvtAldAlertDescription processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
        int intVal;
        String strVal;

        // getInt returns 0 for SQL NULL, so wasNull is checked, and only when the value is 0, to
        // tell NULL from a real 0. For example, a NULL ald_user_id gives 0 with wasNull true and
        // becomes -1, while a stored 0 stays 0. A NULL string simply comes back as null and is
        // replaced by an empty string.
        GenEvtAldAlertDescription rowValue = new GenEvtAldAlertDescription(
                            ((intVal = rs.getInt(1)) == 0 && rs.wasNull()) ? ARL_DESC_ID_DEFAULT_VALUE : intVal,
                            ((strVal = rs.getString(2)) == null) ? ENABLED_DEFAULT_VALUE : strVal,
                            ((intVal = rs.getInt(3)) == 0 && rs.wasNull()) ? USER_ID_DEFAULT_VALUE : intVal,
                            ((intVal = rs.getInt(4)) == 0 && rs.wasNull()) ? CMP_ID_DEFAULT_VALUE : intVal,
                            ((strVal = rs.getString(5)) == null) ? EVENT_NAME_DEFAULT_VALUE : strVal,
                            ((strVal = rs.getString(6)) == null) ? CONDITION_DEFAULT_VALUE : strVal,
                            ((strVal = rs.getString(7)) == null) ? ALERT_DESCRIPTION_DEFAULT_VALUE : strVal);

        return rowValue;
    }
    ////////////////////////////////////////////////////////////////////////////////
    //    Dynamic query
    ////////////////////////////////////////////////////////////////////////////////

    public static GenEvtAldAlertDescription[] execDynQuery(AustinContext ctx, String query) throws AustinException {
        // Runs caller-built SQL text through _inst. The caller's select list must follow the
        // column order that processRecord expects.
        return (GenEvtAldAlertDescription[]) ctx.getDBContext().newQuery(query).execute(_inst);
    }
    ////////////////////////////////////////////////////////////////////////////////
    //  Insert function
    ////////////////////////////////////////////////////////////////////////////////

    public static int insert(AustinContext ctx, GenEvtAldAlertDescription value) throws AustinException {
        String error = "Failed to insert 'GenEvtAldAlertDescription' object.";
        // The key comes from getSequence, and value.getArlDescId() is ignored. The new key is not
        // written back into value, so this method does not tell the caller which id was stored.
        int[] aiParams = new int[] {
            getSequence(ctx),
            value.getUserId(),
            value.getCmpId()
        };

        String[] asParams = new String[] {
            value.getEnabled(),
            value.getEventName(),
            value.getCondition(),
            value.getAlertDescription()
        };

        Object[] aoParams = null;

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_INSERT, aiParams, asParams, aoParams, error);

        // An update count of 0 is treated as a failed insert and raises the error text above.
        // Otherwise the count is returned.
        if(resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }

    public static int insertAll(AustinContext ctx, GenEvtAldAlertDescription value) throws AustinException {
        String error = "Failed to insert 'GenEvtAldAlertDescription' object using insertAll().";

        // Uses the caller's arlDescId as it is and does not advance the sequence counters.
        int[] aiParams = new int[] {
            value.getArlDescId(),
            value.getUserId(),
            value.getCmpId()
        };

        String[] asParams = new String[] {
            value.getEnabled(),
            value.getEventName(),
            value.getCondition(),
            value.getAlertDescription()
        };

        Object[] aoParams = null;

        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_INSERTALL, aiParams, asParams, aoParams, error);

        if(resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }
    ////////////////////////////////////////////////////////////////////////////////
    //    SEQUENCE
    ////////////////////////////////////////////////////////////////////////////////

    final static int UNSET_OWN_CURRENT_VALUE = -1;
    /**
     * m_currentValue is the last value handed out, and m_lastAllocatedValue is the last value of
     * the reserved batch. Both start at -1, so the first getSequence call finds them equal and
     * fetches a batch.
     */
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    /**
     * Step between consecutive keys, both inside a batch and when the batch end is computed.
     */
    final static int SEQUENCE_INCREMENT = 1;

    //synchronized function
    //get unique value , if the current batch is used up then get the next
    //batch from the DB
    public static synchronized int getSequence(AustinContext ctx) { //reference to the context object is needed to get the reference to the db
        //has this instance already given the last value of its batch ?
        if (m_currentValue == m_lastAllocatedValue) {
            // Synchronized and static, so all threads in the JVM share one batch and never get the
            // same value from it. With a batch size of 20 and a database result of 100, this call
            // returns 101 and sets the end to 120. The next 19 calls return 102 to 120, and the
            // call after that fetches a new batch.
            return getNextBatchFromDB(ctx);
        } else {
            m_currentValue += SEQUENCE_INCREMENT;
            return m_currentValue;
        }
    }

    /**
     * Expects the query to return exactly one int, which is treated as the last value already
     * taken. Any other count, and any exception from the query, is rethrown as an AustinException
     * with a prefixed message, leaving both counters unchanged. Because this method declares no
     * throws clause, AustinException must be an unchecked exception.
     */
    private static int getNextBatchFromDB(final AustinContext ctx) {
        try {
            IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_GETSEQUENCE, null, null);
            q.setErrMsg("Failed to get sequence for 'GenCtgItmItem'");
            int[] res = (int[]) q.execute(Int1DProcessor.inst());
            if (res.length != 1) {
                String errMsg = "Failed to get sequence for 'GenCtgItmItem'";
                throw new AustinException(errMsg);
            } else {
                int previousLastAllocatedValue = res[0];

                // this instance's first allocated value is the next value
                m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;

                // determine the last sequence number in the batch for this
                // generator
                m_lastAllocatedValue = m_currentValue + ((UpdateSequenceBatchSize.getSequenceBatchSize() - 1) * SEQUENCE_INCREMENT);
                return m_currentValue;
            }
        }
        catch (Exception ae) {
            throw new AustinException(new StringBuffer()
                            .append("Error!!! Could not get the next sequence value. ")
                            .append(ae.getMessage()).toString(), ae);
        }
    }
    ////////////////////////////////////////////////////////////////////////////////
    //    Update members
    ////////////////////////////////////////////////////////////////////////////////

    public static int updateEnabled(AustinContext ctx, GenEvtAldAlertDescription value) throws AustinException {
        // Changes only the enabled flag of the row whose key is value.getArlDescId(). If no row
        // matches, the count is 0 and an exception is thrown.
        int[] aiParams = new int[] {
            value.getArlDescId()
        };

        String[] asParams = new String[] {
            value.getEnabled()
        };

        Object[] aoParams = null;

        String error = "Failed to execute 'updateEnabled' on 'GenEvtAldAlertDescription'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_UPDATEENABLED, aiParams, asParams, aoParams, error);

        if(resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }
    ////////////////////////////////////////////////////////////////////////////////
    //    Delete by columns
    ////////////////////////////////////////////////////////////////////////////////

    public static int delById(AustinContext ctx, int arlDescId) throws AustinException {
        // Unlike the insert and update methods, a count of 0 is returned to the caller rather than
        // thrown, so deleting a missing id is not an error here.
        int[] aiParams = new int[] {
            arlDescId
        };

        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'delById' on 'GenEvtAldAlertDescription'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_DELBYID, aiParams, asParams, aoParams, error);
        return resUpd;
    }
    ////////////////////////////////////////////////////////////////////////////////
    //    Get by columns
    ////////////////////////////////////////////////////////////////////////////////

    public static GenEvtAldAlertDescription getById(AustinContext ctx, int arlDescId) throws AustinException {
        int[] aiParams = new int[] {
            arlDescId
        };

        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getById' on 'GenEvtAldAlertDescription'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_GETBYID, aiParams, asParams, aoParams);
        q.setErrMsg(error);

        GenEvtAldAlertDescription[] res = (GenEvtAldAlertDescription[]) q.execute(_inst);

        // The key is expected to be unique. More than one row raises an exception, and no row
        // returns null.
        if (res.length > 1) {
            throw new AustinException("Too many values returned by GenEvtAldAlertDescription.getById(...).");
        }

        if (res.length == 1) {
            return res[0];
        }
        return null;
    }

    /**
     * Returns every row matching the user and company. The array may be empty.
     */
    public static GenEvtAldAlertDescription[] getByUserCmp(AustinContext ctx, int userId, int cmpId) throws AustinException {
        int[] aiParams = new int[] {
            userId,
            cmpId
        };

        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'getByUserCmp' on 'GenEvtAldAlertDescription'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_GETBYUSERCMP, aiParams, asParams, aoParams);
        q.setErrMsg(error);

        GenEvtAldAlertDescription[] res = (GenEvtAldAlertDescription[]) q.execute(_inst);

        return res;
    }

    /**
     * Filters on company id, the enabled flag and the event name. These are the three columns of
     * IEVT_ALD_1. The array may be empty.
     */
    public static GenEvtAldAlertDescription[] getByEventType(AustinContext ctx, int cmpId, String enabled, String eventName) throws AustinException {
        int[] aiParams = new int[] {
            cmpId
        };

        String[] asParams = new String[] {
            enabled,
            eventName
        };

        Object[] aoParams = null;
        String error = "Failed to execute 'getByEventType' on 'GenEvtAldAlertDescription'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_EVT_ALD_ALERT_DESCRIPTION_GETBYEVENTTYPE, aiParams, asParams, aoParams);
        q.setErrMsg(error);

        GenEvtAldAlertDescription[] res = (GenEvtAldAlertDescription[]) q.execute(_inst);

        return res;
    }
}
