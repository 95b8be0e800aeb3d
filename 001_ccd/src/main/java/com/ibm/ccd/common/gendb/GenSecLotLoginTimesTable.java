/*
 * Describes the table tsec_lot_login_times and reads and writes its rows. A static block fills the
 * column list and the drop, create and synonym statements, and the index getters read the index
 * maps. The shared instance returned by inst() is the result-set processor for execDynQuery and
 * getByUserId: process walks the rows and processRecord turns each one into a GenSecLotLoginTimes.
 * Insert, update and delete pass int and String parameter arrays to named QueryXML statements.
 * insert takes new session ids from getSequence, which hands out values from a batch reserved in
 * the database and keeps its counters in static fields under the class lock.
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

/*
 * Generated class.
 */

/**
 *  This class provides static definition of columns and indexes for table tsec_lot_login_times.<br>
 *  Drop, create and synonym statements for the table are also held here,
 *  as are the default values for the columns.
 */
public class GenSecLotLoginTimesTable implements IRsProcessor,IGenDBTable{
private static Logger logger = Logger.getLogger(GenSecLotLoginTimesTable.class.getName());


        /**
      *  Returns the name of the table.
      */
        public String getTableName(){
                return "tsec_lot_login_times";
        }

        /**
      * define the table related arraylist columns
      */
        public static ArrayList  tableColumns = new ArrayList();

        /**
         *  Returns the definition of the columns.
      */
        public ArrayList getColumns(){
                // Returns the shared static list itself, not a copy, so a change made through one
                // caller is seen by every user of this class.
                return tableColumns;
        }

        /**
      * define the index related hash maps.
         *  key: indexName, value: ArrayList of index columns
      */
    public static HashMap indexes = new HashMap();

        /**
      * define the index related hash maps.
         * key: indexName, value: HashMap-{key:TYPE, DROP_STMT, CREATE_STMT}
      */
    public static HashMap indexInfo = new HashMap();

        /**
      * define the index name array.
      */
    public static ArrayList indexList = new ArrayList();

        /**
         *  key: index name, value: columns of the index
         */
        public HashMap getIndexes(){
                return indexes;
        }

        /**
         *
         *  value: list of index names
         */
        public ArrayList getIndexList(){
                return indexList;
        }

        /**
         *
         *@param string	key, index  name. eg:t_security_idx1
         *@return type of the given index, or null if the index is unknown
         */
        public String getIndexType(String indexName){
            // Each indexInfo value is a HashMap keyed by TYPE, DROP_STMT and CREATE_STMT; an
            // unknown index name gives null here.
            HashMap indexStructure = (HashMap)indexInfo.get(indexName);
            if(null != indexStructure){
                   return ((String)indexStructure.get("TYPE"));
            }
            return null;
        }

        /**
         *
         *@param string	key, index  name. eg:t_security_idx1
         *@return true if index is unique index or false
         */
        public boolean isIndexUnique(String indexName){
            String type = this.getIndexType(indexName);
            // An unknown index gives a null type, and equals on a literal with null is false, so
            // unknown indexes count as not unique.
            return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);

        }

        /**
         *
         *@param string	key, index  name. eg:t_security_idx1
         *@return arraylist of columns of given index name
         */
        public ArrayList getIndexColumns(String indexName){
            // Goes through getIndexes(), so it reads the same static map; an unknown name returns
            // null, not an empty list.
            return (ArrayList)(this.getIndexes().get(indexName));

        }

        /**
     *
     *@return Drop table sql statement, default is null
     */

        public String getDropSql(){
                String sql = null;
                // tableInfo is created at its declaration and filled by the static block, so this
                // check only guards the map reference; a missing key still yields null.
                if(null != tableInfo){
                        sql = (String)tableInfo.get("DROP_STMT");
                }
                return sql;
        }

        /**
     *
     *@return Create table sql statement, default is null
     */

        public String getCreateSql(){
                String sql = null;
                if(null != tableInfo){
                        sql = (String)tableInfo.get("CREATE_STMT");
                }
                return sql;
        }

        /**
     *
     *@return synonym statement, default is null
     */
        public String getSynonymSql(){
                String sql = null;
                if(null != tableInfo){
                        sql = (String)tableInfo.get("SYNONYM_STMT");
                }
                return sql;
        }

        /**
     *
     *@param string	key, index  name. eg:t_security_idx1
     *@return drop statement of given index,default is null
     */
        public String getIndexDropSql(String indexName){
                String sql = null;
            HashMap indexStructure = (HashMap)indexInfo.get(indexName);
            if(null != indexStructure){
                   sql = (String)indexStructure.get("DROP_STMT");
            }
            return sql;
        }

        /**
     *
     *@param string	key, index  name. eg:t_security_idx1
     *@return create statement of given index,default is null.
     */
        public String getIndexCreateSql(String indexName){
                String sql = null;
            HashMap indexStructure = (HashMap)indexInfo.get(indexName);
            if(null != indexStructure){
                   sql = (String)indexStructure.get("CREATE_STMT");
            }
            return sql;
        }

        /*
     * Methods implemented to satisfy IRsProcessor
     */

        private Object[] _arrayTypeObj = GenSecLotLoginTimes.EMPTY_ARRAY;

    /**
     * One instance is shared by every caller; process keeps nothing per call in fields, so the
     * same instance can serve several queries.
     */
    private static GenSecLotLoginTimesTable  _inst = new GenSecLotLoginTimesTable();

    /**
     * execDynQuery and getByUserId pass this instance to IQuery.execute as the row processor.
     */
    public static IRsProcessor inst(){
        return _inst;
    }

    /**
     * Reads every row with processRecord and keeps the non-null ones; processRecord always builds
     * an object, so each row gives one element and an empty result set gives an empty array.
     */
    public Object process(AustinContext ctx, ResultSet rs)
                throws AustinException, SQLException {
        ArrayList results = new ArrayList();
        int i = 0;

        // The begin and end perf-log calls bracket the whole row loop, so the timing covers
        // reading and converting all rows.
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");

        while(rs.next()) {
            ++i;
            Object o = processRecord(ctx, rs);
            if(o != null){
                results.add(o);
            }
        }
        // toArray with the typed empty array returns a new array of that runtime type, which is
        // what lets callers cast the result to GenSecLotLoginTimes[].
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
        /**
         * Values used for columns that are NULL in the result set.
         */
        public static int SESSION_ID_DEFAULT_VALUE = -1;
        public static int USER_ID_DEFAULT_VALUE = -1;
        public static int COMPANY_ID_DEFAULT_VALUE = -1;
        /**
         * The date defaults are null, so a NULL login or logout time stays null in the built
         * object.
         */
        public static Date LOGIN_TIME_DEFAULT_VALUE = null;
        public static Date LOGOUT_TIME_DEFAULT_VALUE = null;
        public static String LOGOUT_METHOD_DEFAULT_VALUE = "";
        public static String SERVICE_NAME_DEFAULT_VALUE = "";

        /**
         * Reads the columns by position in the order session id, user id, company id, login time,
         * logout time, logout method, service name, so any query whose rows go through here must
         * select them in that order.
         */
        public static GenSecLotLoginTimes processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException{

                int intValue;
                String strValue;


                // getInt returns 0 for SQL NULL, so wasNull tells a stored 0 from NULL; for
                // example a NULL user id gives -1 while a stored 0 stays 0. Arguments run left to
                // right, so each wasNull refers to the column read just before it. Dates are read
                // as strings and parsed by dateFromDB; NULL strings take their defaults.
                GenSecLotLoginTimes rowValue =
                        new GenSecLotLoginTimes(
                                (intValue = rs.getInt(1)) == 0 ? (rs.wasNull()?
                                SESSION_ID_DEFAULT_VALUE : intValue) : intValue
                                ,
                                (intValue = rs.getInt(2)) == 0 ? (rs.wasNull()?
                                USER_ID_DEFAULT_VALUE : intValue) : intValue
                                ,
                                (intValue = rs.getInt(3)) == 0 ? (rs.wasNull()?
                                COMPANY_ID_DEFAULT_VALUE : intValue) : intValue
                                ,
                                (strValue = rs.getString(4)) == null ? (
                                LOGIN_TIME_DEFAULT_VALUE) :
                                ctx.getDateContext().dateFromDB(strValue+"" )
                                ,
                                (strValue = rs.getString(5)) == null ? (
                                LOGOUT_TIME_DEFAULT_VALUE) :
                                ctx.getDateContext().dateFromDB(strValue+"" )
                                ,
                                (strValue = rs.getString(6)) == null ? (LOGOUT_METHOD_DEFAULT_VALUE) : strValue
                                ,
                                (strValue = rs.getString(7)) == null ? (SERVICE_NAME_DEFAULT_VALUE) : strValue
                                );
        return rowValue;
        }

        /**
         * Runs caller-supplied query text; its rows must carry the seven columns in the order
         * processRecord reads them.
         */
        public static GenSecLotLoginTimes[] execDynQuery(AustinContext ctx, String query)
                throws AustinException{
        return (GenSecLotLoginTimes[]) ctx.getDBContext().newQuery(query).execute(inst());
        }

    /**
     * Ignores the session id in argVal and takes a new one from getSequence; the new id is not
     * written back into argVal, and zero affected rows raise an AustinException.
     */
    public static int insert(AustinContext ctx, GenSecLotLoginTimes argVal)
    throws AustinException {
    GenSecLotLoginTimes value = argVal;
    int[] aiParams;
    String[] asParams;
    Object[] aoParams;
    String error = "Failed to insert 'GenSecLotLoginTimes' object.";
    {
        // getSequence runs while this array is built, so a sequence value is used up even when the
        // insert afterwards fails.
        aiParams = new int[]{
        getSequence(ctx),
        value.getUserId(),
        value.getCompanyId()
        };
        // The order of values in the int and String arrays must match the parameter order the
        // named insert statement expects; dates are turned into database text by
        // formatJava4DBDateTime.
        asParams = new String[]{
        ctx.getDateContext().formatJava4DBDateTime( (value.getLoginTime()) )
            ,
        ctx.getDateContext().formatJava4DBDateTime( (value.getLogoutTime()) )
            ,
        value.getLogoutMethod()
            ,
        value.getServiceName()
                };
        aoParams = null;
    }
    int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_SEC_LOT_LOGIN_TIMES_INSERT,
            aiParams,
            asParams,
            aoParams,
            error);

    if (resUpd == 0) {
        throw new AustinException(error);
    }

    return resUpd;
    }

    /**
     * Same as insert except that the session id comes from the caller's object instead of the
     * sequence and a different named statement runs.
     */
    public static int insertAll(AustinContext ctx, GenSecLotLoginTimes argVal)
    throws AustinException {
    String error = "Failed to insert 'GenSecLotLoginTimes' object using insertAll().";
    GenSecLotLoginTimes value = argVal;
    int[] aiParams;
    String[] asParams;
    Object[] aoParams;
        {
            aiParams = new int[]{
        value.getSessionId()
        ,
        value.getUserId()
        ,
        value.getCompanyId()
        };
        asParams = new String[]{
        ctx.getDateContext().formatJava4DBDateTime( (value.getLoginTime()) )
            ,
        ctx.getDateContext().formatJava4DBDateTime( (value.getLogoutTime()) )
            ,
        value.getLogoutMethod()
            ,
        value.getServiceName()
        };
        aoParams = null;
    }
    int resUpd = 0;

        resUpd = ctx.getDBContext().executeUpdate(
            QueryXML.GEN_SEC_LOT_LOGIN_TIMES_INSERTALL,
            aiParams,
            asParams,
            aoParams,
            error);

    if (resUpd == 0) {
        throw new AustinException(error);
    }
    return resUpd;
    }

        /**
         * Sequence values are taken from the database in batches;
         * values of the current batch are handed out locally until it is used up.
         */

        final static int UNSET_OWN_CURRENT_VALUE = -1;
        /**
         * Both counters start at -1 and are equal, so the first getSequence call fetches a batch
         * from the database.
         */
        private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
        static int m_lastAllocatedValue = -1;
        final static int SEQUENCE_INCREMENT = 1;

        /**
         * Synchronized on the class, so calls in one JVM never receive the same value from a
         * batch. Example with a batch size of 10: the database returns 100, this call gives 101
         * and sets the limit to 110, the next nine calls give 102 to 110, and the call after that
         * fetches a new batch.
         */
        public static synchronized int getSequence(AustinContext ctx) {
                if (m_currentValue == m_lastAllocatedValue)
                        return getNextBatchFromDB(ctx);

                m_currentValue += SEQUENCE_INCREMENT;
                return m_currentValue;

        }// getSequence()

        /**
         * Called only from the synchronized getSequence, so its writes to the static counters
         * happen under the class lock.
         */
        private static int getNextBatchFromDB(AustinContext ctx) {
                String error = "Failed to get sequence for 'GenSecLotLoginTimes'";
                try {

                        IQuery q = ctx.getDBContext().newQuery(
                                QueryXML.GEN_SEC_LOT_LOGIN_TIMES_GETSEQUENCE, null,
                                null);

                        q.setErrMsg(error);

                        // The sequence statement must give exactly one integer; any other count is
                        // treated as a failure.
                        int res[] = (int[]) q.execute(Int1DProcessor.inst());

                        if (res.length != 1) {
                                throw new AustinException(error);
                        }

                        // The returned value is taken as the last number already used, so this
                        // batch starts one above it.
                        int previousLastAllocatedValue = res[0];
                        m_currentValue = previousLastAllocatedValue
                                + SEQUENCE_INCREMENT;
                        // The limit is the first value plus batch size minus one steps; with a
                        // batch size of 1 the limit equals the current value, so every call goes
                        // back to the database.
                        m_lastAllocatedValue = m_currentValue
                                + (( UpdateSequenceBatchSize.getSequenceBatchSize() - 1)
                                        * SEQUENCE_INCREMENT);
                        return m_currentValue;
                } catch (Exception ae) {
                        // Any failure, including the length check above, is rethrown as an
                        // AustinException with the cause's message appended; if it happens before
                        // the assignments, the counters keep their old values.
                        throw new AustinException("Error!!! Could not get the next sequence value. "+ae.getMessage(), ae);
                }
        }

        /**
         * The user id is the only parameter; rows go through processRecord, and no match gives an
         * empty array.
         */
        public static GenSecLotLoginTimes[] getByUserId(AustinContext ctx, int userId)
            throws AustinException {
        int[] aiParams;
        String[] asParams;
        Object[] aoParams;
        {
            aiParams = new int[]{userId
                 };
            asParams = null;
            aoParams = null;
        }
        String error = "Failed to execute 'getByUserId' on 'GenSecLotLoginTimes'.";
        IQuery q = ctx.getDBContext().newQuery(
            QueryXML.GEN_SEC_LOT_LOGIN_TIMES_GETBYUSERID,
            aiParams,
            asParams,
            aoParams);
        q.setErrMsg(error);
        GenSecLotLoginTimes[] res = (GenSecLotLoginTimes[]) q.execute(inst());
        return res;
    }

    /**
     * Finds the row by session id and sets its logout time and method; if no row matches, zero
     * rows are affected and an AustinException is thrown.
     */
    public static int updateLogout(AustinContext ctx, GenSecLotLoginTimes value)
        throws AustinException {
        int[] aiParams;
        String[] asParams;
        Object[] aoParams;
        {
            aiParams = new int[]{value.getSessionId()
                 };
            asParams = new String[]{
            ctx.getDateContext().formatJava4DBDateTime( (value.getLogoutTime()) )
    ,
            value.getLogoutMethod()
    };
            aoParams = null;
        }
        String error = "Failed to execute 'updateLogout' on 'GenSecLotLoginTimes'.";
        int resUpd = 0;

        resUpd =
            ctx.getDBContext().executeUpdate(
                QueryXML.GEN_SEC_LOT_LOGIN_TIMES_UPDATELOGOUT,
                aiParams,
                asParams,
                aoParams,
                error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     * Sets only the logout method of the row with the given session id, and likewise fails when no
     * row matches.
     */
    public static int updateLogoutMethod(AustinContext ctx, GenSecLotLoginTimes value)
        throws AustinException {
        int[] aiParams;
        String[] asParams;
        Object[] aoParams;
        {
            aiParams = new int[]{value.getSessionId()
                 };
            asParams = new String[]{value.getLogoutMethod()
                 };
            aoParams = null;
        }
        String error = "Failed to execute 'updateLogoutMethod' on 'GenSecLotLoginTimes'.";
        int resUpd = 0;

        resUpd =
            ctx.getDBContext().executeUpdate(
                QueryXML.GEN_SEC_LOT_LOGIN_TIMES_UPDATELOGOUTMETHOD,
                aiParams,
                asParams,
                aoParams,
                error);
        if (resUpd == 0) {
            throw new AustinException(error);
        }

        return resUpd;
    }

    /**
     * Unlike the insert and update methods, this does not check the count, so when no row has the
     * service name it returns 0 without an exception.
     */
    public static int delByService(AustinContext ctx, String serviceName)
        throws AustinException {
        int[] aiParams;
        String[] asParams;
        Object[] aoParams;
        {
            aiParams = null;
            asParams = new String[]{serviceName
                 };
            aoParams = null;
        }
        String error = "Failed to execute 'delByService' on 'GenSecLotLoginTimes'.";
        int resUpd = 0;

        resUpd =
            ctx.getDBContext().executeUpdate(
                QueryXML.GEN_SEC_LOT_LOGIN_TIMES_DELBYSERVICE,
                aiParams,
                asParams,
                aoParams,
                error);

        return resUpd;
    }


        /**
         * Its initializer appears before the static block, and static initializers run in textual
         * order, so the map exists when the block fills it.
         */
        public static HashMap tableInfo = new HashMap();

        static {
        // Each column gets a new map with NAME, TYPE and LENGTH, added in the same order as the
        // columns in CREATE_STMT and the positions processRecord reads.
        HashMap info;
        /******************* Definition of columns starts **************************/
        info = new HashMap();
        info.put( "NAME","lot_session_id");
        info.put( "TYPE","number");
        info.put( "LENGTH","9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put( "NAME","lot_user_id");
        info.put( "TYPE","number");
        info.put( "LENGTH","9,0");
        tableColumns.add(info);

        info = new HashMap();
        info.put( "NAME","lot_company_id");
        info.put( "TYPE","number");
        info.put( "LENGTH","9, 0");
        tableColumns.add(info);

        info = new HashMap();
        info.put( "NAME","lot_login_time");
        info.put( "TYPE","date");
        info.put( "LENGTH","");
        tableColumns.add(info);

        info = new HashMap();
        info.put( "NAME","lot_logout_time");
        info.put( "TYPE","date");
        info.put( "LENGTH","");
        tableColumns.add(info);

        info = new HashMap();
        info.put( "NAME","lot_logout_method");
        info.put( "TYPE","varchar2");
        info.put( "LENGTH","1");
        tableColumns.add(info);

        info = new HashMap();
        info.put( "NAME","lot_service_name");
        info.put( "TYPE","varchar2");
        info.put( "LENGTH","100");
        tableColumns.add(info);

        /******************* Definition of table starts**************************/
                tableInfo.put( "DROP_STMT" ,
                        "\n drop table tsec_lot_login_times cascade constraints;");
                // The statement contains a {0} placeholder after the column list, which nothing in
                // this class fills in.
                tableInfo.put( "CREATE_STMT" ,
                        "\n create table tsec_lot_login_times\n ( \n     lot_session_id                number(9, 0),\n     lot_user_id                   number(9,0),\n     lot_company_id                number(9, 0),\n     lot_login_time                date,\n     lot_logout_time               date,\n     lot_logout_method             varchar2(1),\n     lot_service_name              varchar2(100)\n ) {0};\n \n ");
                // Drops the synonym lot and then creates it again for this table.
                tableInfo.put( "SYNONYM_STMT" ,
                        "\n drop synonym lot;\n create synonym lot for tsec_lot_login_times;\n \n ");

        // These fields are public and not final; this sets them again to the values their
        // declarations already gave, since those initializers run earlier in textual order.
        SESSION_ID_DEFAULT_VALUE = -1;
        USER_ID_DEFAULT_VALUE = -1;
        COMPANY_ID_DEFAULT_VALUE = -1;
        LOGIN_TIME_DEFAULT_VALUE = null;
        LOGOUT_TIME_DEFAULT_VALUE = null;
        LOGOUT_METHOD_DEFAULT_VALUE = "";
        SERVICE_NAME_DEFAULT_VALUE = "";

        }

}
