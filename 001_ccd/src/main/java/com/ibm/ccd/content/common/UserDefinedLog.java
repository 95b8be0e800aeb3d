/*
 * Manages a named log attached to a catalog or category tree, kept in two layers: one row in the
 * log-definitions table, and a separate entry table with two indexes and a sequence, all named
 * from the log's numeric id. An instance comes either from the static lookups, which rebuild it
 * from a stored row, or from the public constructor with no id. setId alone assigns the id, every
 * derived name and the table handle, so entry methods need an id first, which checkDbObjectExist
 * enforces. toDb creates, removes or rewrites the definition row and its DDL. insertLogEntry
 * splits long text into numbered fragments; readers return entries ordered by entry id, log entry
 * id and fragment order, as objects, counts or streamed raw, CSV or XML text.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.SqlTable;
import com.ibm.ccd.common.enums.gen.ComparisonOperatorEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DatePrecisionEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogs;
import com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogsTable;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntryTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinTokenizer;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DBConst;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Date;

/** User Defined Log
 *
 *  A named log attached to a container (catalog or category tree); its entries are
 *  kept in a table of their own, which is created when the log is stored.
 */

public class UserDefinedLog  {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = Logger.getLogger(UserDefinedLog.class.getName());
    // maximum number of bytes stored in one log row fragment
    private static final int UDL_FRAGMENT_LENGTH = 2997;

    //UDL default values
    static public int LOG_ENTRY_ID_DEFAULT_VALUE = -1;
    static public Date DATE_DEFAULT_VALUE = null;
    /**
     * -1 marks an unset id or order; insertLogEntry uses the same -1 as the multi-row order of an
     * entry that fits in one row.
     */
    static public int CONTAINER_ID_DEFAULT_VALUE = -1;
    static public int ENTRY_ID_DEFAULT_VALUE = -1;
    static public String LOG_DEFAULT_VALUE = "";
    static public int MULTI_ROW_ORDER_DEFAULT_VALUE = -1;

    //UDL table name + structure
    public String _containerLogTableName;
    /**
     * Null until setId runs; delete drops the entry table through this handle, so it needs an id.
     */
    private SqlTable _containerLogTable;
    /**
     * Read once when the class loads; an absent setting counts as true, and any value other than
     * "true" (in any case) turns tablespace clauses off.
     */
    private static boolean db_tablespaces = "true".equalsIgnoreCase(Configuration.getValue(
                "db_tablespaces", "true"));

    /**
     * The default is padded with spaces so it can be concatenated straight into DDL text.
     */
    private static final String USER_TABLESPACE_NAME = Configuration.getValue("user_tablespace_name",
            " " + Const.DEFAULT_TABLE_TABLESPACE + " ");

    private static final String INDEX_TABLESPACE_NAME = Configuration.getValue("index_tablespace_name",
            " " + Const.DEFAULT_INDEX_TABLESPACE + " ");

    // Use createTableSql table space
    private static final String _tablespaceAndLogging =
        ""+ SQLConstJava.getTablespace(
           db_tablespaces, USER_TABLESPACE_NAME, INDEX_TABLESPACE_NAME);

    /**
     * Appended to both CREATE INDEX statements below.
     */
    private static final String _indexTablespace =
        ""+ SQLConstJava.getIndexTablespace(
           db_tablespaces, INDEX_TABLESPACE_NAME);

    /**
     * Full CREATE TABLE text handed to SqlTable for every per-log entry table; the tablespace
     * clause is appended to the end of the table definition.
     */
    private static final String _containerLogTableStr =
        SQLConstJava.getCreateUleTableSql() + _tablespaceAndLogging;

    //UDL sequence name + stmts for adding/dropping a sequence on this table
    public String _containerLogSequenceName;

    /**
     * {0} is filled with the sequence name through MessageFormat.
     */
    private static final String _containerLogDropSequenceStr =
        DBConst.getDropSequenceStr("{0}") + "";

    /**
     * The sequence restarts at 1 for each log because insert drops any sequence of the same name
     * before running this.
     */
    private static final String _containerLogCreateSequenceStr =
        "\n CREATE SEQUENCE {0}\n START WITH 1 INCREMENT BY 1 NOCACHE ";

    /**
     * Yields one row holding the next value of the per-log sequence; getLogEntrySequence relies on
     * that single row.
     */
    private static final String _containerLogGetSequenceStr = "\n SELECT " +
            DBConst.getSequenceNextvalStr("{0}") + 
        " FROM dual";

    /**
     * Both index names are derived from the id in setId.
     */
    protected String _containerLogIndexName1;
    protected String _containerLogIndexName2;


    protected static final String _containerLogDropIndexStr =
            " DROP INDEX {0}";

    /**
     * {0} is the index name and {1} the entry table; entry id leads the key, matching the WHERE
     * and ORDER BY of the entry lookups and deletes.
     */
    private static final String _containerLogCreateIndex1Str =
                "\n CREATE INDEX {0} ON {1}\n ( \n" +
                "   ULE_ENTRY_ID, \n" +
                "   ULE_LOG_ENTRY_ID, \n" +
                "   ULE_MULTI_ROW_ORDER, \n" +
                "   ULE_CONTAINER_ID \n )" + _indexTablespace;

    /**
     * Keyed on date then container id, matching the filters of getEntryCountForPeriod and
     * getEntrySetForPeriod.
     */
    public static final String _containerLogCreateIndex2Str =
                "\n CREATE INDEX {0} ON {1}\n ( \n" +
                "   ULE_DATE, \n" +
                "   ULE_CONTAINER_ID \n ) " + 
           _indexTablespace;

    private AustinContext _ctx;

    /**
     * -1 means the log has no stored definition yet; isIdValid treats any value of 0 or more as
     * set.
     */
    private int _id =-1;
    private String _name;
    private int _containerType;
    private int _containerId;
    private String _description;
    /**
     * When false, insertLogEntry clears earlier rows for the same container and entry id first, so
     * one entry per item remains.
     */
    private boolean _runningLog;

    private UserDefinedLog(){
    }

    /**
     * Running log is stored as "T" or "F" and read case-insensitively; the container type is
     * stored as a db code and turned back into its number. setId runs last so the derived names
     * match the stored id.
     */
    private UserDefinedLog(AustinContext ctx, GenCtgUdlUserDefinedLogs dbObject)
    throws AustinException {
        this(ctx,dbObject.getName(),
            dbObject.getContainerId(),
            ContainerTypeEnum.getEnumFromDbName(
                dbObject.getContainerType()).num,
            dbObject.getDescription(),
            dbObject.getRunningLog().toUpperCase().equals("T"));
        setId(dbObject.getId());
    }

    /**
     * Leaves the id at -1, so no table name or table handle exists until toDb(0) or setId assigns
     * one.
     */
    public UserDefinedLog(AustinContext ctx, String name, int containerId, int containerType,
        String description, boolean runningLog) throws AustinException {
            _ctx=ctx;
            _name = name;
            _containerType = containerType;
            _containerId = containerId;
            _description = description;
            _runningLog = runningLog;
    }

    public int getId(){ return _id; }
    public String getName() { return _name; }
    public int getContainerType(){ return _containerType; }

    /**
     * Container type 0 is read as a catalog; every other value is read as a category tree.
     */
    public Object getContainerObject() throws AustinException {
        if(getContainerType()==0)
            return _ctx.getCatalogMgr().getCatalogById(getContainerId());
        else
            return _ctx.getCatalogMgr().getCategoryTreeById(getContainerId());
    }

    public String getContainerNameById() throws AustinException {
        if(getContainerType()==0)
            return _ctx.getCatalogMgr().getCatalogNameById(getContainerId());
        else
            return _ctx.getCatalogMgr().getCategoryTreeNameById(getContainerId());
    }

    /**
     * This db code is what insert stores in the definition row and uses for its duplicate-name
     * check.
     */
    public String getContainerTypeDb() {
        return ContainerTypeEnum.getEnumFromIntValue(getContainerType()).db;
    }

    public String getContainerTypeStr() {
        return ContainerTypeEnum.getEnumFromIntValue(getContainerType()).toString(_ctx);
    }

    public int getContainerId(){ return _containerId; }
    public String getDescription(){ return _description; }
    public boolean getRunningLog(){ return _runningLog; }

    public boolean isIdValid(){
        return getId()>=0;
    }

    /**
     * Every per-log object name follows from the id: id 42 gives table TCTG_ULE_USER_LOG_ENTRY_42,
     * indexes ICTG_ULE_1_42 and ICTG_ULE_2_42, and sequence QCTG_ULE_42_LOG_ENTRY_ID. Changing the
     * id replaces the table handle as well.
     */
    private void setId(int id){
        _id = id;
        _containerLogTableName = "TCTG_ULE_USER_LOG_ENTRY_"+getId();
        _containerLogIndexName1 = "ICTG_ULE_1_"+getId();
        _containerLogIndexName2 = "ICTG_ULE_2_"+getId();
        _containerLogSequenceName = "QCTG_ULE_"+getId()+"_LOG_ENTRY_ID";
        _containerLogTable = new SqlTable(_ctx, _containerLogTableName, _containerLogTableStr);
    }

    public void setName(String name){ _name = name; }
    public void setContainerType(int containerType) { _containerType = containerType; }
    public void setContainerId(int containerId){ _containerId = containerId; }
    public void setDescription(String description){ _description = description; }
    public void setRunningLog(boolean runningLog){ _runningLog = runningLog; }

    public String toString() {
        return "\n--UserDefinedLog--"
		  +"\n id->"+_id
		  +"\n name->"+_name
		  +"\n containerType->"+_containerType
		  +"\n containerId->"+_containerId
		  +"\n description->"+_description
		  +"\n runningLog->"+_runningLog
		  +"\n tableName->"+_containerLogTableName;
    }

    /**
     * Throws when no row exists, whereas getLogByName returns null.
     */
    public static UserDefinedLog getLogById(AustinContext ctx, int id)
    throws AustinException {
        GenCtgUdlUserDefinedLogs udl = GenCtgUdlUserDefinedLogsTable.getById(ctx,
            ctx.getCompanyId(),id);
        if (udl == null)
            throw new AustinException(ctx.getMessage(
                ResourceList.GENERAL_INFO_INVALID_USER_DEFINED_LOG_OBJECT));
        return new UserDefinedLog(ctx, udl);

    }

    /**
     * containerType is the db code string, as returned by getContainerTypeDb.
     */
    public static UserDefinedLog getLogByName(AustinContext ctx, String name, int containerId,
        String containerType) throws AustinException {
        GenCtgUdlUserDefinedLogs udl =
            GenCtgUdlUserDefinedLogsTable.getByNameContainerIdType(ctx, ctx.getCompanyId(),
                name, containerId, containerType);
        if (udl !=null)
            return new UserDefinedLog(ctx, udl);
        return null;

    }

    /**
     * Builds one object per stored row, in the order the table lookup returns them.
     */
    public static UserDefinedLog[] getLogByContainerIdContainerType(AustinContext ctx,
        int containerId, String containerType) throws AustinException {
        GenCtgUdlUserDefinedLogs[] dbObjects =
            GenCtgUdlUserDefinedLogsTable.getByContainerIdContainerType(ctx,
            ctx.getCompanyId(), containerId, containerType);
        UserDefinedLog[] logs = new UserDefinedLog[dbObjects.length];
        for (int i=0; i<dbObjects.length; i++) {
            logs[i] = new UserDefinedLog(ctx, dbObjects[i]);
        }
        return logs;
    }

    /**
     * Fails through getLogById if the id is unknown; otherwise the row, entry table and sequence
     * are all removed.
     */
    public static void deleteLogById(AustinContext ctx, int id) throws AustinException{
        getLogById(ctx, id).delete(true);
    }

    /**
     * The definition row is removed first; with dropTable the entry table and then its sequence
     * are dropped as well. toDb(2) passes false so the entry data survives.
     */
    private void delete(boolean dropTable) throws AustinException {
        checkDbObjectExist();
        GenCtgUdlUserDefinedLogsTable.delById(_ctx, _ctx.getCompanyId(), getId());
        if (dropTable) {
            _containerLogTable.drop(true);
            String s_ = java.text.MessageFormat.format(
                _containerLogDropSequenceStr, _containerLogSequenceName);
            SqlTable.executeDDL(_ctx, s_);
        }
    }

    /**
     * Rejects a name already used for the same company, container and container type. A log
     * without an id takes the next value of the definitions sequence; a log with an id keeps it,
     * and when the table is not being created the id must not already be in use.
     */
    private void insert(boolean createTable) throws AustinException {
        GenCtgUdlUserDefinedLogs oldUdlByName =GenCtgUdlUserDefinedLogsTable.getByNameContainerIdType(_ctx, _ctx.getCompanyId(), getName(), getContainerId(), getContainerTypeDb()); 
        if ( null != oldUdlByName){
            throw new AustinException( _ctx.getMessage( 
		    ResourceList.GENERAL_INFO_CANNOT_CREATE_USER_DEFINED_LOG_WITH_THE_SAME_NAME));
        }
        if(!isIdValid()) {
            setId(GenCtgUdlUserDefinedLogsTable.getSequence(_ctx));
        } else if (!createTable) {
            GenCtgUdlUserDefinedLogs oldUdlById =GenCtgUdlUserDefinedLogsTable.getById(_ctx, _ctx.getCompanyId(), _id);
            if ( null != oldUdlById){
                throw new AustinException( _ctx.getMessage( 
		        ResourceList.GENERAL_INFO_CANNOT_CREATE_USER_DEFINED_LOG_WITH_THE_SAME_ID));
            }
        }

        // The definition row records the running flag as "T" or "F" and the entry table name.
        GenCtgUdlUserDefinedLogs dbObject =
            new GenCtgUdlUserDefinedLogs(
                _ctx.getCompanyId(), getId(), getName(),
                getContainerId(), getContainerTypeDb(),
                getDescription(), getRunningLog()==true?"T":"F",
                _containerLogTableName);

        GenCtgUdlUserDefinedLogsTable.insertAll(_ctx, dbObject);

        // For each index and the sequence, the database catalog is queried by name for the
        // configured user, any existing object of that name is dropped, and it is then created, so
        // leftovers carrying the same id do not make the create fail.
        if (createTable) {
            _containerLogTable.create(true,1);
            String s_ = java.text.MessageFormat.format(
                    " DROP INDEX {0}",
                    _containerLogIndexName1);

            // The user name, empty when unset, scopes the catalog lookups for indexes and the
            // sequence.
            String dbUser = Configuration.getValue("db_userName","");
            IQuery query = _ctx.getDBContext().newQuery(
                DBConst.getIndexByname(_containerLogIndexName1, dbUser));
            String[][] results = (String[][]) query.execute();
            if (results.length>0) {
                // A failed drop is ignored so the create below still runs; a real problem then
                // surfaces from that create.
                try { SqlTable.executeDDL(_ctx, s_); }catch (AustinException e) {}
            }

            s_ = java.text.MessageFormat.format(
                    _containerLogCreateIndex1Str,
                    _containerLogIndexName1,
                    _containerLogTableName);
            SqlTable.executeDDL(_ctx, s_);

            s_ = java.text.MessageFormat.format(
                    " DROP INDEX {0}",
                    _containerLogIndexName2);
            query = _ctx.getDBContext().newQuery(
                DBConst.getIndexByname(_containerLogIndexName2, dbUser));
            results = (String[][]) query.execute();
            if (results.length>0) {
                try { SqlTable.executeDDL(_ctx, s_); } catch (AustinException e) {}
            }

            s_ = java.text.MessageFormat.format(
                    _containerLogCreateIndex2Str,
                    _containerLogIndexName2,
                    _containerLogTableName);
            SqlTable.executeDDL(_ctx, s_);

            
           // The per-log sequence supplies log entry ids through getLogEntrySequence.
           String s1_ = java.text.MessageFormat.format(
                    _containerLogDropSequenceStr,
                    _containerLogSequenceName);
            query = _ctx.getDBContext().newQuery(
                    DBConst.getSequenceByName(_containerLogSequenceName,dbUser));
            results = (String[][])query.execute();
            if (results.length>0) {
                try { SqlTable.executeDDL(_ctx,s1_); } catch(AustinException e) {}
            }

            String s2_ = java.text.MessageFormat.format(
                    _containerLogCreateSequenceStr,
                    _containerLogSequenceName);
            SqlTable.executeDDL(_ctx, s2_);
        }
    }

    /**
     * Action 0 stores the row and builds all DDL, 1 removes everything, 2 rewrites the definition
     * row while keeping the id and so the same entry table; any other value does nothing.
     */
    public void toDb(int action) throws AustinException {
        final int DEL_INT = 1;

        switch (action) {

        case 0 : insert(true);
        break;

        case DEL_INT: delete(true);
        break;

        // remove the log record and insert it again, keeping the entry table
        case 2 :
            // After delete(false) the old row is gone, so insert(false) passes both its name and
            // id checks when name and id are unchanged.
            delete(false);
            insert(false);
        break;
        }
    }

    /**
     * Counts distinct entry ids logged for this log's container between the two dates, both
     * compared at day precision.
     */
    public int getEntryCountForPeriod(Date startDate, Date endDate)
        throws AustinException {
        // advance end date because it's not inclusive, by bumping
        // endDate up to start of next day
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(endDate);
        // Calendar.add carries into the next month, so an end on a month's last day moves to the
        // first of the next.
        cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
        endDate = cal.getTime();
        DatePrecisionEnum precision = DatePrecisionEnum.DAY_ENUM;

        // The container filter uses this log's own container id, unlike getEntrySetForPeriod,
        // which takes it as an argument.
        IQuery query = _ctx.getDBContext().newQuery(" SELECT COUNT ( DISTINCT ule_entry_id ) "+
            "   FROM " + _containerLogTableName + " " +
            " WHERE " + SQLConstJava.compareDate(_ctx, "ule_date", endDate,
                ComparisonOperatorEnum.LE_ENUM,precision) +
            "    AND " + SQLConstJava.compareDate(_ctx, "ule_date", 
                startDate, ComparisonOperatorEnum.GE_ENUM,precision) +
            "    AND ule_container_id = " + getContainerId());

        // COUNT returns exactly one row, so the first element is the total.
        int[] results = (int[]) query.execute(Int1DProcessor.inst());
        return results[0];
    }

    /**
     * Uses the same date window as getEntryCountForPeriod, filtered on the containerId argument;
     * the ItemDataSource is bound to the catalog looked up by this log's container id, fetched as
     * a catalog whatever the container type.
     */
    public ItemDataSource getEntrySetForPeriod(Date startDate, Date endDate,
        int containerId) throws AustinException {
        // advance end date because it's not inclusive, by bumping
        // endDate up to start of next day
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(endDate);
        cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
        endDate = cal.getTime();
        DatePrecisionEnum precision = DatePrecisionEnum.DAY_ENUM;

        IQuery query = _ctx.getDBContext().newQuery(" SELECT DISTINCT ule_entry_id "+
            "   FROM " + _containerLogTableName + " WHERE " +
            SQLConstJava.compareDate(_ctx, "ule_date", endDate,
            ComparisonOperatorEnum.LE_ENUM, precision) +
            "   AND " + SQLConstJava.compareDate(_ctx, "ule_date",
                startDate, ComparisonOperatorEnum.GE_ENUM, precision) +
            "   AND ule_container_id = " + containerId);
        int[] results = (int[]) query.execute(Int1DProcessor.inst());

        return new ItemDataSource(_ctx,
            _ctx.getCatalogMgr().getCatalogById(getContainerId()),
            results);
    }

    /**
     * This is the method that checks to see that the id of the DB object is not invalid
     * @throws AustinException when the id is invalid
     */
    public void checkDbObjectExist() throws AustinException {
        if (!this.isIdValid()) {
            throw new AustinException(
                _ctx.getMessage(
                    ResourceList.GENERAL_INFO_INVALID_USER_DEFINED_LOG_OBJECT));
        }
    }


    /**
     * Draws the next value of the per-log sequence, which only exists after toDb(0), and fails
     * unless exactly one value comes back.
     */
    public int getLogEntrySequence()
    throws AustinException {
        // get sequence, test that numbers look ok in array
        checkDbObjectExist();

        String formattedQuery =
            java.text.MessageFormat.format(
                _containerLogGetSequenceStr,
                _containerLogSequenceName);

        String error = "Failed to get sequence '" +
            _containerLogSequenceName + "'";
        IQuery q = _ctx.getDBContext().newQuery(formattedQuery);
        q.setErrMsg(error);
        
        int[] res = (int[]) q.execute(Int1DProcessor.inst());

        if (res.length!= 1)
            throw new AustinException(error);

        return res[0];
    }

    /**
     * Writes one logical entry as one or more rows sharing the entry's log entry id, date,
     * container, entry and category, and differing only in fragment text and multi-row order. The
     * passed entry is changed: afterwards it holds the last fragment and its order. A null log
     * writes nothing; an empty log writes one empty row with order -1.
     */
    public void insertLogEntry(GenCtgUleUserLogEntry entry)
    throws AustinException {

        checkDbObjectExist();
        // in event that udl is not running log, delete all entries of this log entry id
        // before inserting to ensure there is only one entry
    	
        if(!getRunningLog()) {
            // Uses the default category, so rows for this entry under every category are removed.
            deleteLogEntryByEntryId(entry.getContainerId(), entry.getEntryId());
        }
        String log = entry.getLog();
        if (null != log){
            int i = 0;
        
            int fragment_length = UDL_FRAGMENT_LENGTH; 
            boolean done = false;
        
            int stringLength, j;
            stringLength = log.length();

            boolean hasFragments = false;
            // Each pass builds one fragment from position j onward and inserts it; done is set
            // once j reaches the end of the text.
            for( j = 0; !done; ) {
                StringBuffer currentFragment = new StringBuffer();
                // split the log into several smaller chunks
                int bytesUsed = 0;

                // read enough characters to roughly fill up one row in the db
                boolean readEnough = false;
                // A character's estimated UTF-8 size is added before the check and the character
                // is kept only while the total stays below 2997. Example: 3-byte characters give
                // 998 per fragment, since the 999th brings the total to 2997 and is left for the
                // next fragment.
                while(!readEnough && j < stringLength) {
                    char currentChar = log.charAt(j);
                    /*
                     * UTF-8 rules:
                     *     U+00000000 .. U+0000007F (1 bytes)
                     *     U+00000080 .. U+000007FF (2 bytes)
                     *     U+00000800 .. U+0000FFFF (3 bytes)
                     *     U+00010000 .. U+001FFFFF (4 bytes)
                     *     (UTF-8 limited to 21 bits)
                     *
                     * Chars are UCS-2 (Unicode 2-byte) so can be represented
                     * as 4 hex digits
                     */

                    // Make the code more readable:
                    final int doubleByteEncodeCode = 0x0080;
                    final int tripleByteEncodeCode = 0x0800;
                    final int quadByteEncodeCode = 0x10000;
                   
                    // A Java char never reaches 0x10000, so a supplementary character arrives as
                    // two surrogates counted 3 bytes each, 6 in all against the 4 UTF-8 uses,
                    // keeping the estimate on the high side.
                    if(currentChar < doubleByteEncodeCode) {
                        bytesUsed += 1;
                    } else if(currentChar < tripleByteEncodeCode) {
                        bytesUsed += 2;
                    } else if(currentChar < quadByteEncodeCode) {
                        bytesUsed += 3;
                    } else {
                        bytesUsed += 4;
                    }

                    int dbRowSize = fragment_length;
                    if(bytesUsed < dbRowSize) {
                        currentFragment.append(currentChar);
                        j++;
                    } else {
                        readEnough = true;
                    }
                }
                // Text that fits in one row gets order -1; otherwise fragments are numbered from
                // 0. Example: 5000 ASCII characters make a 2996-character row with order 0 and a
                // 2004-character row with order 1.
                if ( 0==i && j>=stringLength){
                    // this entry not composed of multiple rows
                    entry.setMultiRowOrder(-1);
                }
                else{
                    entry.setMultiRowOrder(i);
                } 
                if (j>=stringLength) {
                    done = true;
                }
                // insert the log into the database.
                entry.setLog(currentFragment.toString());
                _insertToLog(_ctx, entry);
                i++;
            }
        }
    }

    /**
     * Builds a literal INSERT whose value order must match the column order of the CREATE TABLE
     * text: log entry id, date, container id, entry id, log text, category id and multi-row order.
     * The log text passes through escapeSqlExact and the date through a timestamp bind string.
     * Returns the update count.
     */
    private int _insertToLog(AustinContext ctx,GenCtgUleUserLogEntry entry)
        throws AustinException {
    // insert to the logTable
        
        String timestamp = DBConst.getTimestampBindStr(
            _ctx.getDateContext().formatJava4DBDateTime(entry.getDate()));
    // generate SQL to insert
        String query = " INSERT INTO " + _containerLogTableName +
            " VALUES ( " + entry.getLogEntryId()  +
            ", " + timestamp+
            ", " + entry.getContainerId() +
            ", " + entry.getEntryId() +
            ", '"+ StringUtils.escapeSqlExact(entry.getLog())+"'"+
            ", " + entry.getCategoryId()+
            ", " + entry.getMultiRowOrder()+")";

        // The ctx argument only builds this message, which carries the entry, table name and full
        // SQL; the statement itself runs on the object's own context.
        String error = ctx.getMessage(
            ResourceList.GENERAL_INFO_FAILED_TO_INSERT_ENTRY1,
            new Object[] {entry,_containerLogTableName}) +
            "\n\n" + query;

        return _ctx.getDBContext().executeUpdate(query, error);
    }

    /**
     * Returns the first matching row and throws when none exists. The query has no ORDER BY, so
     * for a multi-row entry it does not fix which fragment comes first.
     */
    public GenCtgUleUserLogEntry getLogEntryById(int logId)
    throws AustinException {
        checkDbObjectExist();
        String query = " SELECT * FROM " + _containerLogTableName +
            " WHERE ULE_LOG_ENTRY_ID = " + logId;
        String error = "Failed to get log entry with id '" +
                     logId + "' from '" + _containerLogTableName + "'";
        IQuery q = _ctx.getDBContext().newQuery(query);
        q.setErrMsg(error);
        GenCtgUleUserLogEntry[] res =
            (GenCtgUleUserLogEntry[]) q.execute(GenCtgUleUserLogEntryTable.inst());
        if (res.length == 0)
            throw new AustinException(error);
        return res[0];
    }
    

    /**
     * The ordering puts the fragments of each entry together and in sequence.
     */
    public GenCtgUleUserLogEntry[] getEntireLogEntry()
        throws AustinException {
        checkDbObjectExist();
        String query = " SELECT * FROM " + _containerLogTableName +
            "  ORDER BY ULE_ENTRY_ID, ULE_LOG_ENTRY_ID, ULE_MULTI_ROW_ORDER";
        String error = "Failed to get all log entries from '" +
            _containerLogTableName + "'";
        IQuery q = _ctx.getDBContext().newQuery(query);
        q.setErrMsg(error);
        return (GenCtgUleUserLogEntry[]) q.execute(GenCtgUleUserLogEntryTable.inst());
    }

    /**
     * The default category value leaves out the category filter.
     */
    public GenCtgUleUserLogEntry[] getLogEntryByEntryId(int containerId, int entryId)
    throws AustinException {
        return getLogEntryByEntryId(containerId, entryId, Checks.CATEGORY_ID_DEFAULT_VALUE);
    }

    /**
     * The category clause is added only when categoryId differs from the default.
     */
    public GenCtgUleUserLogEntry[] getLogEntryByEntryId(int containerId, int entryId, 
        int categoryId) throws AustinException {
        checkDbObjectExist();
        String query = " SELECT * FROM " + _containerLogTableName +
            "  WHERE ULE_ENTRY_ID = " + entryId+ 
            "    AND ULE_CONTAINER_ID = "+ containerId+
            ((Checks.CATEGORY_ID_DEFAULT_VALUE!=categoryId) ? 
            (" AND ULE_CATEGORY_ID = "+ categoryId): "")+
            "  ORDER BY ULE_ENTRY_ID, ULE_LOG_ENTRY_ID, ULE_MULTI_ROW_ORDER";
        String error = "Failed to get log entries with categoryId '" +
                      entryId + "' from '" + _containerLogTableName + "'";
        IQuery q = _ctx.getDBContext().newQuery(query);
        q.setErrMsg(error);
        return (GenCtgUleUserLogEntry[]) q.execute(GenCtgUleUserLogEntryTable.inst());
    }

    /* dump the log entries to out
     * if sqlToSelectAStringColumn==null
     *   dump the rows of the log table
     * else
     *   assumes sqlToSelectAStringColumn selects the log text as first column
     *   and the multi-row order as second column, and dumps this result.
     */
    public void dump(PrintWriter out, String sqlToSelectAStringColumn)
                throws AustinException {
        // Consecutive rows are joined on one line; a new line starts before any later row whose
        // order is 0 or -1, so orders -1, 0, 1, -1 with texts A, B, C, D print A, then BC, then D
        // on three lines.
        _ctx.getPerfLog().begin("UserDefinedLog::dump");

        String sql;
        if( sqlToSelectAStringColumn != null ) {
            sql = sqlToSelectAStringColumn;
        } else {
            sql = "SELECT ule_log " +
                  ",ULE_MULTI_ROW_ORDER "+
                  "   FROM " + _containerLogTableName +
                  "  ORDER BY ULE_ENTRY_ID, ULE_LOG_ENTRY_ID,"+
                  " ULE_MULTI_ROW_ORDER";
        }

        java.sql.Statement stmt = null;
        java.sql.ResultSet rs = null;
        try {
            java.sql.Connection conn = _ctx.getDBContext().getConnection();
            stmt = conn.createStatement();
            _ctx.getPerfLog().begin("UserDefinedLog::DynQuery");

            rs = stmt.executeQuery(sql);
            _ctx.getPerfLog().end("UserDefinedLog::DynQuery");
            _ctx.getPerfLog().begin("UserDefinedLog::ReadingAndWritingResultSet");
            int i=0;
            while (rs.next()) {
                int multiRowNum = rs.getInt(2);
                if( i!=0 && (multiRowNum==0 || multiRowNum==-1) )
                    out.println("");
                out.print( rs.getString(1) );

                // flush the output every 100 rows
                i++;
                // Output is flushed every 100 rows, and every 10000 rows a progress line goes to
                // standard output.
                if(i%100 == 0) {
                    out.flush();
                    if( (i % 10000) == 0 ) {
                        System.out.println("processed " + i + " records");
                    }
                }
            }
            _ctx.getPerfLog().end("UserDefinedLog::ReadingAndWritingResultSet");
        } catch (SQLException e) {
            logger.error("FAILED QUERY : [" + sql + "]");
            e.printStackTrace();
            throw new AustinException("Query Failed", e);
        } finally {
            // Close errors are ignored; the dump timer ends here even when the query fails.
            try{ if(rs!=null)rs.close(); if(stmt!=null)stmt.close(); } catch(Exception e){}
            _ctx.getPerfLog().end("UserDefinedLog::dump");
        }
    }

    /* dump UDE.  This is the report function - the delimter, output type and tag is passed in
     *  there are three kinds of output: in format that is importable to UDE, in CSV format,
     *  in XML format
     */
    public void dump(
        PrintWriter out,
        String delim,
        String outputType, // COPY_UDE_OUTPUT, CSV_OUTPUT, XML_OUTPUT, 
        String elementTag, // valid only for XML_OUTPUT
        Object[] nodeTag   // valid only for XML_OUTPUT
        )
                throws AustinException {
        // Validates inputs before any query: output type and delimiter must be present, the type
        // must be one of the three names, and XML output also needs the element tag and node tags.
        _ctx.getPerfLog().begin("UserDefinedLog::dump");
        String COPY_UDE_OUTPUT = "COPY_UDE_OUTPUT";
        String CSV_OUTPUT = "CSV_OUTPUT";
        String XML_OUTPUT = "XML_OUTPUT";

        // check validation of the input
        if (null == outputType || null == delim  ||
            ( !outputType.equals(COPY_UDE_OUTPUT) && !outputType.equals(CSV_OUTPUT) && 
             !outputType.equals(XML_OUTPUT) ) ||
            (outputType.equals(XML_OUTPUT)&& (null==elementTag || null==nodeTag))
            )
            {
            String errorStr = _ctx.getMessage( ResourceList.GENERAL_INFO_ILLEGAL_INPUTS, 
                new Object[]{delim,outputType,elementTag,nodeTag});
            throw new AustinException(errorStr);
        }

        // Unlike the first dump, date is added as a final sort key after fragment order.
        String sql = "SELECT ule_log " +
            ",ULE_MULTI_ROW_ORDER "+
            "   FROM " + _containerLogTableName +
            "  ORDER BY ULE_ENTRY_ID, ULE_LOG_ENTRY_ID, ULE_MULTI_ROW_ORDER,ULE_DATE"; 

        java.sql.Statement stmt = null;
        java.sql.ResultSet rs = null;
        try {
            java.sql.Connection conn = _ctx.getDBContext().getConnection();
            stmt = conn.createStatement();
            _ctx.getPerfLog().begin("UserDefinedLog::DynQuery");

            rs = stmt.executeQuery(sql);
            _ctx.getPerfLog().end("UserDefinedLog::DynQuery");
            _ctx.getPerfLog().begin("UserDefinedLog::ReadingAndWritingResultSet");
            int i=0;
            while (rs.next()) {
                String delimitedEntryAttribs = rs.getString(1);
                // Raw output joins fragments exactly as the first dump does.
                if(outputType.equals(COPY_UDE_OUTPUT)){
                    //COPY_UDE_OUTPUT
                    int multiRowNum = rs.getInt(2);
                    if( i!=0 && (multiRowNum==0 || multiRowNum==-1) )
                        out.println("");
                    out.print( delimitedEntryAttribs);
                } else {
                    // CSV_OUTPUT or XML_OUTPUT
                    String[] attribs = splitLine(delimitedEntryAttribs,delim);

                    if(outputType.equals(CSV_OUTPUT)) {
                        //serialize them into one CSV line
                        out.println(DelimitedStringTools.buildCSV(attribs));
                    } else {
                        // XML file
                        if(attribs.length!=nodeTag.length){
                            String errorStr = _ctx.getMessage (
                                ResourceList.GENERAL_INFO_NUMBER_OF_IENTRY_ATTRIBUTES,
                                new Object[]{String.valueOf(attribs.length),
                                String.valueOf(nodeTag.length)});
                            throw new AustinException(errorStr);
                        }
                        // create the subtree
                        StringBuffer sb = new StringBuffer();
                        // Only the field values pass through escapeForXML; element and node tag
                        // names are written as given.
                        sb.append("<"+elementTag+">\n");
                        for (int j=0;j<attribs.length;j++){
                            sb.append( "<" + (String)nodeTag[j] + ">" );
                            sb.append( StringUtils.escapeForXML(attribs[j]) );
                            sb.append( "</" + nodeTag[j] + ">\n");
                        } 
                        sb.append("</"+elementTag+">\n");
                        out.println(sb.toString());
                    }
                }
                // flush the output every 100 rows
                i++;
                if(i%100 == 0) {
                    out.flush();
                    if( (i % 10000) == 0 ) {
                        System.out.println("processed " + i + " records");
                    }
                }
            }
            _ctx.getPerfLog().end("UserDefinedLog::ReadingAndWritingResultSet");
        } catch (SQLException e) {
            logger.error("FAILED QUERY : [" + sql + "]");
            e.printStackTrace();
            throw new AustinException("Query Failed", e);
        } finally {
            try{ if(rs!=null)rs.close();if(stmt!=null)stmt.close(); } catch(Exception e){}
            _ctx.getPerfLog().end("UserDefinedLog::dump");
        }
    }

    /**
     * Splits on the first character of delim only; a null line returns null.
     */
    public static final String[] splitLine(String line, String delim){
        if ( line ==null )
            return null;
        AustinTokenizer st = new AustinTokenizer(line,delim.charAt(0));
        int numTokens = st.countTokens();
        String[] allTokens = new String[numTokens];
        for (int i=0; i<numTokens;++i)
            allTokens[i] =st.nextToken();

        return allTokens;
    }


    /**
     * Removes every fragment row sharing this log entry id for the given entry id; returns the
     * number of rows deleted.
     */
    public int deleteLogEntryById(int logId, int entryId)
    throws AustinException {
        checkDbObjectExist();
        String query = " DELETE FROM " + _containerLogTableName +
                "  WHERE ULE_ENTRY_ID = " + entryId +
                "    AND ULE_LOG_ENTRY_ID = " + logId;
        String error3 = _ctx.getMessage(
            ResourceList.GENERAL_INFO_FAILED_TO_DELETE_LOG2,
            new Object[] {String.valueOf(logId),String.valueOf(entryId), _containerLogTableName});

        return _ctx.getDBContext().executeUpdate(query, error3);
    }

    public int  deleteLogEntryByEntryId(int containerId, int entryId)
    throws AustinException {
        return deleteLogEntryByEntryId(containerId,entryId,Checks.CATEGORY_ID_DEFAULT_VALUE);
    }

    /**
     * Removes all rows of the entry in the container, narrowed to one category when categoryId is
     * not the default, and returns the row count.
     */
    public int  deleteLogEntryByEntryId(int containerId, int entryId,
        int categoryId) throws AustinException {
        checkDbObjectExist();
        String query = " DELETE FROM " + _containerLogTableName +
            "  WHERE ULE_ENTRY_ID = "   + entryId +
            ((Checks.CATEGORY_ID_DEFAULT_VALUE!=categoryId) ? 
                (" AND ULE_CATEGORY_ID = " + categoryId): "") +
            "    AND ULE_CONTAINER_ID = "+containerId;

        String error2 = _ctx.getMessage(
            ResourceList.GENERAL_INFO_FAILED_TO_DELETE_LOG1,
            new Object[]{String.valueOf(entryId), _containerLogTableName});

        return _ctx.getDBContext().executeUpdate(query, error2);
    }


    /**
     * Ends the JVM with status 1 after printing usage.
     */
    public static void printUsage() {
        System.out.println(
            "\n --java [cmpCode] [1/2/3] [log name] [catalogName] [log id for case 2&3]"+
            "\n 1: New Log (recreate)\n 2: Insert row\n 3: Delete log (remove)");
        System.exit(1);
    }


    /**
     * Command-line driver: args[0] company code, args[1] case 1, 2 or 3, args[2] log name, args[3]
     * catalog name or -1, args[4] log id for cases 2 and 3. The company id is fixed at 1.
     */
    public static void main(String args[]) throws AustinException {

        // printUsage exits, so the steps below run only with four or five arguments.
        if ( (args == null) || (args.length<4) || (args.length>5) )
            printUsage();
        int testCase = Integer.parseInt(args[1]);

        System.out.println("starting main");

        AustinContext ctx = new AustinContext();

        ctx.getSecurityContext().setCompanyId(1);
        ctx.getSecurityContext().setEffCmpUsingCode(
            StringUtils.checkString(args[0], "acme"));

        String ctgName = StringUtils.checkString(args[3]);
        int ctgId = 1;
        // With "-1" no catalog is looked up and the container id stays 1.
        if (!"-1".equals(ctgName)) {
            ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(ctgName);
            ctgId = ctg.getId();
        }
        UserDefinedLog udl =
            new UserDefinedLog(ctx, StringUtils.checkString(
                args[2], "First Log Name"), ctgId, 0, "", false);

        if (testCase ==1){
            System.out.println("start toDB->"+udl);
            udl.toDb(0);

            System.out.println("end toDB .... \n starting log table stufz");
        } else {
            // The existing log is attached by id alone; its stored row is not read, so name and
            // other fields come from the arguments.
            udl.setId(Integer.parseInt(args[4]));
        }

        if(testCase == 2) {
            System.out.println("Current valid log id ->"+udl.getId());

            // Takes a fresh log entry id from the per-log sequence, with container id 1, entry id
            // 2, text "testing" and order -1.
            GenCtgUleUserLogEntry udle = new GenCtgUleUserLogEntry( udl.getLogEntrySequence(),
                new Date(), 1/**containerId*/, 2 /**entryId*/, "testing" /**log**/, -1/**multirowOrder**/);

            System.out.println("Entry id->"+udle.getLogEntryId());

            udl.insertLogEntry(udle);

            GenCtgUleUserLogEntry udle2 = udl.getLogEntryById(udle.getLogEntryId());

            System.out.println("Entry id for udle2->"+udle2.getLogEntryId());
            System.out.println("Log for udle2->"+udle2.getLog());
        }
        // Case 3 removes the definition row, entry table and sequence of the given id.
        if(testCase==3) udl.toDb(1);

        System.out.println("end main");
        System.exit(0);
    }

    /**
     * Null until the log has an id.
     */
    public String getContainerLogTableName() {
        return _containerLogTableName;
    }

}
