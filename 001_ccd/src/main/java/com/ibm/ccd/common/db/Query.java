/*
 * Builds, runs and logs SQL for the surrounding data layer, in two forms: numbered statements
 * whose text comes from QueryXML and whose typed parameters are bound by populateStmt, and dynamic
 * SQL strings. Static helpers run updates and stored procedures on a connection the caller
 * supplies. Instances are queries that execute through an IRsProcessor, borrowing a connection
 * from the context's DBContext when none is given, and consult the context's ObjectQueryCache
 * first. That cache lookup depends on equals and hashCode. The getXxxQuery methods wrap getSQL()
 * text, with parameters inlined, into new dynamic queries for counting, filtering, ordering and
 * paging.
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.cache.ObjectQueryCache;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.DBContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.LocalizedException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.console.common.AbstractSearchCriteria;
import com.ibm.ccd.perf.common.AustinPerformance;
import com.ibm.ccd.perf.common.AustinTimer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public class Query implements IQuery {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Static table keyed by Connection that getStatementCache fills with arrays sized
     * QueryXML.LAST for plain statements.
     */
    private static Hashtable m_hmNonCall = new Hashtable(10);

    /**
     * Counterpart of m_hmNonCall for callable statements, with arrays sized ProcXML.LAST.
     */
    private static Hashtable m_hmIsCall = new Hashtable(10);

    private String _topWithClause = null;

    /**
     * Read once at class load; it defaults to true. When it is true, getProfileName adds the query
     * name to each profiling label, so every statement is timed separately.
     */
    static final boolean bDetails = "true".equals(Configuration.getValue("profiling_info_unique_db_names", "true"));

    /**
     * Milliseconds above which the indexed executeUpdate logs a DELAYED QUERY warning; 1000 is
     * passed to checkInt as the fallback. The other execution paths use a fixed 1000 instead.
     */
    static final int delayThreshold = StringUtils.checkInt(Configuration.getValue("profiling_query_delay_threshold"),
            1000);

    private AustinContext _ctx;

    private String _dynQuery;

    private int _stmtId;

    private int[] _aiParams;

    private String[] _asParams;

    private Object[] _aoParams;

    protected String _errMsg;

    private String statement;

    /**
     * Blob payload, component id and document id held by the constructor that takes a raw
     * statement; getFastHashCode and getHashKey read some of them.
     */
    byte[] byteParam;

    int cmpID;

    int docID;

    private static final char HASHKEY_DELIM = ':';

    /**
     * Lazily computed by hashCode() and then reused; equals compares two instances' values only
     * when both have already been computed.
     */
    private int _hashCode = -1;

    /**
     * Counting switch for incrementQueryCount; setDoCountQueries and the increment both lock on
     * Query.class.
     */
    static boolean m_doCountQueries = false;

    static int m_queryCount = 0;

    private static final int HASHCODE_NOT_COMPUTED = -1;

    protected static final int FETCH_SIZE_NOT_SET = -1;

    /**
     * Stays at FETCH_SIZE_NOT_SET unless setFetchSize is called, and in that case execute leaves
     * the driver's default fetch size alone.
     */
    protected int _fetchSize = FETCH_SIZE_NOT_SET;

    /**
     * Synchronized on the class, the same lock incrementQueryCount takes, so turning counting on
     * or off does not race with an increment.
     */
    public static synchronized void setDoCountQueries(boolean doCountQueries) {
        m_doCountQueries = doCountQueries;
    }

    public static void clearQueryCount() {
        m_queryCount = 0;
    }

    public static int getQueryCount() {
        return m_queryCount;
    }

    /**
     * Called once for every execution through the instance execute path. The flag is tested before
     * taking the lock, so when counting is off this costs nothing.
     */
    public static void incrementQueryCount() {
        if (m_doCountQueries) {
            synchronized (Query.class) {
                m_queryCount++;
            }
        }
    }

    /**
     * Needed because instances serve as keys in ObjectQueryCache. Two dynamic queries are equal
     * exactly when their SQL text matches. Two static queries must have the same statement id and
     * element-wise equal int, String and Object parameter arrays.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Query)) {
            return false;
        }

        Query cmpQry = (Query) obj;

        // Shortcut that applies only when both hashes are cached; if either is still -1, the full
        // comparison runs.
        if ((_hashCode != HASHCODE_NOT_COMPUTED && cmpQry._hashCode != HASHCODE_NOT_COMPUTED)
                && (_hashCode != cmpQry._hashCode)) {
            return false;
        }

        // Once this query is dynamic, only the SQL text decides equality; ids and parameter arrays
        // are not looked at.
        if (_dynQuery != null) {
            return _dynQuery.equals(cmpQry.getDynQuery());
        }
        // Reached only when this query has no dynamic text.
        if (_stmtId != cmpQry.getStatementID()) {
            return false;
        }

        int[] cmpAiParams = cmpQry.getAiParams();
        String[] cmpAsParams = cmpQry.getAsParams();
        Object[] cmpAOParams = cmpQry._aoParams;
        // An array that is null on one side and present on the other makes the queries unequal,
        // even when the present array is empty.
        if (((_aiParams == null && cmpAiParams != null) || (_aiParams != null && cmpAiParams == null))
        || ((_asParams == null && cmpAsParams != null) || (_asParams != null && cmpAsParams == null))
        || ((_aoParams == null && cmpAOParams != null) || (_aoParams != null && cmpAOParams == null))) {
            return false;
        }

        boolean bothIntParamsNotNull = ((_aiParams != null) && (cmpAiParams != null));
        boolean bothStringParamsNotNull = ((_asParams != null) && (cmpAsParams != null));
        boolean bothObjectParamsNotNull = ((_aoParams != null) && (cmpAOParams != null));

        // Lengths are checked before the element loops, so those loops can index both arrays with
        // the same counter.
        if ((bothIntParamsNotNull && (_aiParams.length != cmpAiParams.length))
                || (bothStringParamsNotNull && (_asParams.length != cmpAsParams.length))
                || (bothObjectParamsNotNull && (_aoParams.length != cmpAOParams.length)))
            return false;

        if (bothIntParamsNotNull) {
            int count = _aiParams.length;
            for (int i = 0; i < count; ++i) {
                if (_aiParams[i] != cmpAiParams[i]) {
                    return false;
                }
            }
        }
        if (bothStringParamsNotNull) {

            int count = _asParams.length;

            for (int i = 0; i < count; ++i) {
                // Null elements at the same position count as equal, so {null,"a"} equals
                // {null,"a"}.
                if (_asParams[i] == null && cmpAsParams[i] == null) {
                    continue;
                }
                if ((_asParams[i] == null && cmpAsParams[i] != null) || (_asParams[i] != null && cmpAsParams[i] == null)
                        || !_asParams[i].equals(cmpAsParams[i])) {
                    return false;
                }
            }
        }
        if (bothObjectParamsNotNull) {
            int count = _aoParams.length;

            for (int i = 0; i < count; ++i) {
                // Same null-matching rule as for strings, and non-null objects are compared with
                // their own equals.
                if (_aoParams[i] == null && cmpAOParams[i] == null) {
                    continue;
                }
                if ((_aoParams[i] == null && cmpAOParams[i] != null) || (_aoParams[i] != null && cmpAOParams[i] == null)
                        || !_aoParams[i].equals(cmpAOParams[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    private String getDynQuery() {
        return _dynQuery;
    }

    private int getStatementID() {
        return _stmtId;
    }

    private int[] getAiParams() {
        return _aiParams;
    }

    private String[] getAsParams() {
        return _asParams;
    }

    /**
     * Adds the statement id, cmpID, the hash of the dynamic text and every non-null parameter or
     * parameter hash. Example: id 7 with int params {3,4} and nothing else gives 7+0+3+4 = 14. The
     * sum ignores order, so {3,4} and {4,3} collide; equals still tells them apart.
     */
    private int getFastHashCode() {
        int total = _stmtId;
        total += cmpID;
        if (_dynQuery != null) {
            total += _dynQuery.hashCode();
        }
        if (_aiParams != null) {
            for (int i = 0; i < _aiParams.length; ++i) {
                int aiParam = _aiParams[i];
                total += aiParam;
            }
        }
        if (_asParams != null) {
            for (int i = 0; i < _asParams.length; ++i) {
                String asParam = _asParams[i];
                if (asParam != null) {
                    total += asParam.hashCode();
                }
            }
        }
        if (_aoParams != null) {
            for (int i = 0; i < _aoParams.length; ++i) {
                Object aoParam = _aoParams[i];
                if (aoParam != null) {
                    total += aoParam.hashCode();
                }
            }
        }
        return total;
    }

    /**
     * Joins the same inputs with ':' after each one. Example: id 5, cmpID 0, int params {1,2}
     * gives "5:0:1:2:". A null string or object parameter is written as "null", and docID is
     * appended only when a blob payload is present.
     */
    private String getHashKey() {
        StringBuffer sb = new StringBuffer();
        sb.append(_stmtId).append(HASHKEY_DELIM);
        sb.append(cmpID).append(HASHKEY_DELIM);
        if (_dynQuery != null) {
            sb.append(_dynQuery).append(HASHKEY_DELIM);
        }
        if (_aiParams != null) {
            for (int i = 0; i < _aiParams.length; ++i) {
                int aiParam = _aiParams[i];
                sb.append(aiParam).append(HASHKEY_DELIM);
            }
        }
        if (_asParams != null) {
            for (int i = 0; i < _asParams.length; ++i) {
                String asParam = _asParams[i];
                sb.append(asParam).append(HASHKEY_DELIM);
            }
        }
        if (_aoParams != null) {
            for (int i = 0; i < _aoParams.length; ++i) {
                Object aoParam = _aoParams[i];
                sb.append(aoParam).append(HASHKEY_DELIM);
            }
        }
        // docID joins the key only for queries built with a blob payload.
        if (byteParam != null) {
            sb.append(docID).append(HASHKEY_DELIM);
        }
        return sb.toString();
    }

    /**
     * Computed on first call and reused afterwards. The parameter arrays are held by reference,
     * not copied, so they must not be changed after the query is hashed or used as a cache key.
     */
    public int hashCode() {
        if (_hashCode == HASHCODE_NOT_COMPUTED) {
            _hashCode = getFastHashCode();
        }
        return _hashCode;
    }

    /**
     * Always returns a plain, non-callable statement.
     */
    public static PreparedStatement getStatement(int iStatement, Connection conn) throws SQLException {
        return getStatement(iStatement, conn, false);
    }

    /**
     * Each call makes a new empty array and puts it into the static table for the connection,
     * replacing any array stored there before.
     */
    private static PreparedStatement[] getStatementCache(Connection conn, boolean bIsCallable) {
        PreparedStatement[] aStmt;
        if (bIsCallable) {
            aStmt = new PreparedStatement[ProcXML.LAST];
            m_hmIsCall.put(conn, aStmt);
        } else {
            aStmt = new PreparedStatement[QueryXML.LAST];
            m_hmNonCall.put(conn, aStmt);
        }
        return aStmt;
    }

    /**
     * A new statement is prepared on every call, and the caller owns it and must close it.
     * Callable statements take their SQL from ProcXML.callStubs, all others from
     * QueryXML.statements, both indexed by iStatement.
     */
    public static PreparedStatement getStatement(int iStatement, Connection conn, boolean bIsCallable)
            throws SQLException {
        PreparedStatement prep = null;
        if (bIsCallable) {
            prep = conn.prepareCall(ProcXML.callStubs[iStatement]);
        } else {
            prep = conn.prepareStatement(QueryXML.statements[iStatement]);
        }
        return prep;
    }

    /**
     * Walks the parameter descriptor for descriptorIndex and binds JDBC positions 1..n. Each kind
     * keeps its own cursor into its array, so descriptor {INT, STRING, INT} binds aiParams[0] to
     * position 1, asParams[0] to 2 and aiParams[1] to 3.
     */
    public static void populateStmt(PreparedStatement prep, int[] aiParams, String[] asParams, Object[] aoParams,
            int descriptorIndex) throws SQLException {
        int integerParam = 0;
        int stringParam = 0;
        int objectParam = 0;
        // A null descriptor binds nothing. A descriptor entry that matches no case is skipped, yet
        // its position number is still used up.
        int[] paramsDescriptor = QueryExec.paramsDescriptors[descriptorIndex];
        int val;
        if (paramsDescriptor != null) {
            ParameterMetaData metaData = null;
            // Parameter metadata is fetched only for the DB2 JCC driver, and only the STRING case
            // below reads it; the same driver-name check guards that read.
            if (Configuration.getValue("db_class_name").equals("com.ibm.db2.jcc.DB2Driver")) {
                metaData = prep.getParameterMetaData();
            }
            for (int substitutionVariable = 0; substitutionVariable < paramsDescriptor.length; ++substitutionVariable) {
                switch (paramsDescriptor[substitutionVariable]) {
                case QueryExec.INT: // int parameter
                    val = aiParams[integerParam++];
                    // Integer.MIN_VALUE is the marker for SQL NULL, so that value itself can never
                    // be bound as an ordinary integer.
                    if (val == Integer.MIN_VALUE) {
                        prep.setNull(substitutionVariable + 1, Types.INTEGER);
                    } else {
                        prep.setInt(substitutionVariable + 1, val);
                    }
                    break;
                case QueryExec.STRING: // string parameter
                    // With the DB2 driver, a string bound to a parameter the driver reports as
                    // java.lang.Long is parsed with Long.parseLong, so a non-numeric string throws
                    // NumberFormatException. Both branches advance the string cursor exactly once.
                    if (Configuration.getValue("db_class_name").equals("com.ibm.db2.jcc.DB2Driver") &&
                        metaData.getParameterClassName(substitutionVariable + 1).equals("java.lang.Long")){
                      prep.setLong(substitutionVariable + 1, Long.parseLong(asParams[stringParam++]));
                    } else {
                      prep.setString(substitutionVariable + 1, asParams[stringParam++]);
                    }

                    break;
                case QueryExec.BITDATA: // byte array parameter
                    prep.setBytes(substitutionVariable + 1, (byte[]) aoParams[objectParam++]);
                    break;
                // Blob bytes go in as a stream with an explicit length; a null array binds SQL
                // NULL of type BLOB.
                case QueryExec.BLOBDATA: // blob parameter, passed as a stream
                    byte[] blobData = (byte[]) aoParams[objectParam++];
                    if (blobData != null) {
                        prep.setBinaryStream(substitutionVariable + 1, new ByteArrayInputStream(blobData),
                                blobData.length);
                    } else {
                        prep.setNull(substitutionVariable + 1, Types.BLOB);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Same as the overload below with no object parameters.
     */
    public static int executeUpdate(AustinContext ctx, int iStatement, int[] aiParams, String[] asParams, Connection conn)
            throws SQLException {
        return executeUpdate(ctx, iStatement, aiParams, asParams, null, conn);
    }

    /**
     * Prepares the numbered statement, binds it, runs it and returns the driver's update count.
     * The run is timed and bracketed by a perf-log iteration. Successes go to AustinPerformance
     * and the debug log, and failures are logged and rethrown. The statement is closed in every
     * case once execution starts.
     */
    public static int executeUpdate(AustinContext ctx, int iStatement, int[] aiParams, String[] asParams,
            Object[] aoParams, Connection conn) throws SQLException {

        String sIteration = getProfileName("Update", QueryXML.QueryName[iStatement]);

        // Statements are not reused: each call prepares a new one and closes it in the finally
        // block.
        PreparedStatement prep = getStatement(iStatement, conn);
        populateStmt(prep, aiParams, asParams, aoParams, iStatement);
        long start = System.currentTimeMillis();
        ctx.getPerfLog().beginIteration(sIteration);
        int res = -1;
        String stmt = QueryXML.statements[iStatement];
        try {
            if (("oracle").equalsIgnoreCase("db2") && (stmt.toUpperCase().indexOf("FOR UPDATE") != -1)) {
                ResultSet resultSet = prep.executeQuery();
                while (resultSet.next()) {
                    ++res;
                }
                if (resultSet != null) {
                    resultSet.close();
                }
            } else {
                res = prep.executeUpdate();
            }
            long end = System.currentTimeMillis();
            // Only string and int parameters are passed to the performance record; object
            // parameters are left out.
            AustinPerformance.updateDB(ctx, iStatement, QueryExec.getParamsAsStringArray(iStatement, aiParams, asParams),
                    end - start);
            logger.debug("Time: (" + (end - start) + " ms)\n" + new Query(ctx, iStatement, aiParams, asParams, null));
            // Example: with the default threshold of 1000, a 1500 ms update is logged as "DELAYED
            // QUERY (1500ms):" followed by the query.
            if (end - start > delayThreshold) {
                logger.warn("DELAYED QUERY (" + (end - start) + "ms):" + new Query(ctx, iStatement, aiParams, asParams,
                        null));
            }

        } catch (SQLException e) {
            long end = System.currentTimeMillis();
            logger.error("FAILED QUERY (" + (end - start) + "ms):"
                    + new Query(ctx, iStatement, aiParams, asParams, null), e);
            throw e;
        } finally {
            ctx.getPerfLog().endIteration(sIteration);
            if (prep != null) {
                prep.close();
            }

        }
        return res;
    }

    /**
     * Binds a blob as parameter 1, cmpID as 2 and docID as 3, and runs the raw statement text. An
     * empty array binds SQL NULL rather than a zero-length blob.
     */
    public static int executeUpdate(AustinContext ctx, String statement, byte[] byteParam, int cmpID, int docID,
            Connection conn) throws SQLException {
        PreparedStatement prep = conn.prepareStatement(statement);
        // byteParam must not be null, because its length is read here.
        if (byteParam.length != 0) {
            InputStream is = new ByteArrayInputStream(byteParam);
            // For a ByteArrayInputStream, available() reports the number of unread bytes, which is
            // byteParam.length. MAX_VALUE is kept only when that call throws.
            int available = Integer.MAX_VALUE;
            try {
                available = is.available();
            } catch (Exception e) {
                logger.error("Could not obtain available length from InputStream." + e);
            }
            prep.setBinaryStream(1, is, available);
        } else {
            prep.setNull(1, Types.BLOB);
        }

        // Position numbers are fixed, so the statement text must have exactly this parameter
        // order: blob, cmpID, docID.
        prep.setInt(2, cmpID);
        prep.setInt(3, docID);
        long start = System.currentTimeMillis();

        String sIteration = getProfileName("Update", statement);

        ctx.getPerfLog().beginIteration(sIteration);
        int res = -1;

        res = prep.executeUpdate();

        ctx.getPerfLog().endIteration(sIteration);
        long end = System.currentTimeMillis();

        if (prep != null) {
            prep.close();
        }
        return res;
    }

    /**
     * An internal utility wrapper around a statement.executeUpdate(query).
     *
     * TO BE USED ONLY FOR DYNAMIC QUERIES
     */

    public static int executeUpdate(AustinContext ctx, String statement, Connection conn) throws SQLException {
        Statement stmt = null;
        long start = System.currentTimeMillis();

        // Passing null gives every dynamic update the single label DB::Update::DynStatement,
        // whether or not bDetails is set.
        String sIteration = getProfileName("Update::DynStatement", null);

        ctx.getPerfLog().beginIteration(sIteration);
        try {
            stmt = conn.createStatement();
            int res = stmt.executeUpdate(statement);
            long end = System.currentTimeMillis();
            logger.debug("Time: (" + (end - start) + " ms)\n" + new Query(ctx, statement, null));
            // This path uses a fixed 1000 ms threshold, not the configured delayThreshold.
            if (end - start > 1000) {
                logger.warn("DELAYED QUERY (" + (end - start) + " ms)\n" + new Query(ctx, statement, null));
            }
            return res;
        } catch (SQLException e) {
            long end = System.currentTimeMillis();
            logger.error("FAILED QUERY (" + (end - start) + "ms):" + new Query(ctx, statement, null), e);
            throw e;
        } finally {
            ctx.getPerfLog().endIteration(sIteration);

            if (stmt != null) {
                stmt.close();
            }

        }
    }

    /**
     * Prepares the callable stub and binds every string to positions 1..n in order. It registers
     * VARCHAR out parameters from ProcXML.callSemantics, executes, and reads the out values back
     * as strings. It then gathers the result sets and update counts into a StoredProcRes.
     */
    public static StoredProcRes executeStoredProc(AustinContext ctx, int iStatement, String[] asParams, Connection conn)
            throws SQLException {
        CallableStatement prep = (CallableStatement) getStatement(iStatement, conn, true);

        // Strings fill the first asParams.length positions, so in-parameters must come before any
        // out-parameter positions they would overlap.
        if (asParams != null) {
            for (int i = 1; i < asParams.length + 1; ++i) {
                prep.setString(i, asParams[i - 1]);
            }
        }

        // One entry per parameter position: 0 means in, 1 means out. Any other value throws
        // RuntimeException, both here and when the values are read back.
        int callSemantics[] = ProcXML.callSemantics[iStatement];

        for (int i = 0; i < callSemantics.length; ++i) {
            switch (callSemantics[i]) {
            case 0: // in parameter
                continue;
            case 1: // out parameter
                prep.registerOutParameter(1 + i, Types.VARCHAR);
                break;
            default:
                throw new RuntimeException();
            }
        }
        long start = System.currentTimeMillis();

        String sIteration = getProfileName("StoredProc", QueryXML.QueryName[iStatement]);

        ctx.getPerfLog().beginIteration(sIteration);

        boolean res = prep.execute();

        logger.debug(new Query(ctx, iStatement, null, asParams, null));

        ctx.getPerfLog().endIteration(sIteration);

        long end = System.currentTimeMillis();

        AustinPerformance.updateDB(ctx, iStatement, QueryExec.getParamsAsStringArray(iStatement, null, asParams), end
                - start);

        List outParamValues = new LinkedList();

        // Out values are collected in position order. Example: semantics {0,1,1} yields the
        // strings at positions 2 and 3.
        for (int i = 0; i < callSemantics.length; ++i) {
            switch (callSemantics[i]) {
            case 0: // in parameter
                continue;
            case 1: // out parameter
                outParamValues.add(prep.getString(i + 1));
                break;
            default:
                throw new RuntimeException();
            }
        }

        List resSets = new LinkedList();
        List updateCnts = new LinkedList();
        int updateCnt = -1;

        // Takes results until JDBC reports no more: getMoreResults returns false and
        // getUpdateCount returns -1. A result set is stored when res is true, otherwise the
        // current updateCnt as a string.
        do {
            if (res) {
                resSets.add(prep.getResultSet());
            } else {
                updateCnts.add(updateCnt + "");
            }
        } while (((res = prep.getMoreResults()) || ((updateCnt = prep.getUpdateCount()) != -1)));

        return new StoredProcRes(resSets, updateCnts, outParamValues);
    }

    /**
     * Runs the query with the default String2DProcessor.
     */

    public Object execute() throws AustinException {
        return execute(String2DProcessor.inst());
    }

    public Object execute(IRsProcessor processor) throws AustinException {
        return execute(null, processor);
    }

    /**
     * Uses the default String2DProcessor on the given connection; a null connection means one is
     * borrowed from the context.
     */
    public Object execute(Connection conn) throws AustinException {
        return execute(conn, String2DProcessor.inst());
    }

    /**
     * Routes to the private wrapper with no updatable cursor and no row limit.
     */
    public Object execute(Connection conn, IRsProcessor processor) throws AustinException {
        return execute(conn, processor, false, false, 0, 0);
    }

    /**
     * Always borrows its own connection. The cursor settings take effect only for dynamic queries;
     * a numbered statement ignores them.
     */
    public Object executeUpdateableCursor(IRsProcessor processor, boolean rowsInCursorLimited, int maxRowsInCursor,
            int resultSetType) throws AustinException {
        return execute(null, processor, true, rowsInCursorLimited, maxRowsInCursor, resultSetType);
    }

    /**
     * Calls the main execute with throwAustinException set, so query failures arrive as
     * AustinException. The SQLException catch therefore only exists to meet the checked signature,
     * and null is returned if it is ever reached.
     */
    private Object execute(Connection conn, IRsProcessor processor, boolean updateableCursor,
            boolean limitRowsInCursor, int maxRowsInCursor, int resultSetType) throws AustinException {
        Object o = null;
        try {
            o = execute(conn, processor, true, updateableCursor, limitRowsInCursor, maxRowsInCursor,
                    resultSetType);
        } catch (SQLException e) {
            // query failures are reported as AustinException when throwAustinException is set
        }
        return o;
    }

    /**
     * Borrows a connection from the context's DBContext for this one call and releases it in the
     * finally block, even when execution throws.
     */
    public Object execute(boolean throwAustinException) throws AustinException, SQLException {
        Connection conn = null;
        try {
            conn = _ctx.getDBContext().getConnection();
            return execute(conn, throwAustinException);
        } finally {
            _ctx.getDBContext().releaseConnection(conn);
        }
    }

    public Object execute(Connection conn, boolean throwAustinException) throws AustinException, SQLException {
        return execute(conn, String2DProcessor.inst(), throwAustinException);
    }

    public Object execute(Connection conn, IRsProcessor processor, boolean throwAustinException)
            throws AustinException, SQLException {
        return execute(conn, processor, throwAustinException, false, false, 0, 0);
    }

    /**
     * Main execution path. It returns a cached result when the root object cache has one,
     * otherwise runs the numbered or dynamic SQL and passes the ResultSet to the processor. It
     * logs timing, stores the result in the cache and returns it. It closes the ResultSet and
     * statement and releases any connection it borrowed.
     */
    private Object execute(Connection conn, IRsProcessor processor, boolean throwAustinException,
            boolean updateableCursor, boolean rowsInCursorLimited, int maxRowsInCursor, int resultSetType)
            throws AustinException, SQLException {
        // The lookup uses this instance's equals and hashCode. A cached null cannot be told apart
        // from a miss, so queries whose processor returns null run again every time.
        ObjectQueryCache objectQueryCache = _ctx.getDBContext().getCurrentRootObjectCache();
        if (objectQueryCache != null) {
            Object ret = objectQueryCache.getQueryResult(this);
            if (ret != null) {
                return ret;
            }
        }
        // Remembers whether the connection was borrowed here, so the outer finally releases only
        // connections this method obtained.
        boolean getConnection = (conn == null);
        try {
            if (getConnection) {
                conn = _ctx.getDBContext().getConnection();
            }

            ResultSet rs = null;
            Statement stmt = null;
            PreparedStatement prep = null;
            String sIteration = null;
            try {
                AustinTimer tm = new AustinTimer();
                tm.start();
                incrementQueryCount();
                // No dynamic text means a numbered statement: it is prepared and bound exactly as
                // in the static executeUpdate.
                if (_dynQuery == null) {
                    sIteration = getProfileName("Query::PreparedStatement", QueryXML.QueryName[_stmtId]);

                    _ctx.getPerfLog().beginIteration(sIteration);
                    prep = getStatement(_stmtId, conn);
                    populateStmt(prep, _aiParams, _asParams, _aoParams, _stmtId);
                    // setFetchSize only lets values of 1 or more through, so anything other than
                    // the sentinel is a valid fetch size.
                    if (_fetchSize != FETCH_SIZE_NOT_SET) {
                        prep.setFetchSize(_fetchSize);
                    }
                    rs = prep.executeQuery();
                } else {
                    sIteration = "DB::Query::DynStatement";
                    _ctx.getPerfLog().beginIteration(sIteration);
                    // Only dynamic statements can open updatable cursors.
                    if (updateableCursor) {
                        // When rows are limited, the caller's resultSetType is used and the driver
                        // stops after maxRowsInCursor rows; otherwise the cursor is
                        // scroll-sensitive with no row cap.
                        if (rowsInCursorLimited) {
                            stmt = conn.createStatement(resultSetType, ResultSet.CONCUR_UPDATABLE);
                            stmt.setMaxRows(maxRowsInCursor);
                        } else {
                            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
                        }
                    } else {
                        stmt = conn.createStatement();
                    }
                    if (_fetchSize != FETCH_SIZE_NOT_SET) {
                        stmt.setFetchSize(_fetchSize);
                    }
                    rs = stmt.executeQuery(_dynQuery);
                }

                // The processor must consume everything it needs before returning, because the
                // finally block below closes the ResultSet.
                Object ret = processor.process(_ctx, rs);
                tm.stop();
                // Only numbered statements report to AustinPerformance, since only they have a
                // statement id and typed parameters.
                if (_dynQuery == null) {
                    AustinPerformance.updateDB(_ctx, _stmtId,
                            QueryExec.getParamsAsStringArray(_stmtId, _aiParams, _asParams), tm.getDiff());
                }
                logger.debug("Time: (" + tm.getDiff() + " ms)\n" + this);
                if (tm.getDiff() > 1000) {
                    logger.warn("DELAYED QUERY (" + tm.getDiff() + " ms)\n" + this);
                }
                if (null != sIteration) {
                    _ctx.getPerfLog().endIteration(sIteration);
                }
                // Cached under this instance, so a later equal query is answered without touching
                // the database.
                if (objectQueryCache != null) {
                    objectQueryCache.setQueryResult(this, ret);
                }
                return ret;
            } catch (SQLException e) {
                // With the flag set, a failure is logged and turned into AustinException: the
                // custom message from setErrMsg when present, otherwise a localized "Query
                // Failed". Without the flag, the SQLException is rethrown unchanged.
                if (throwAustinException) {
                    logger.error("FAILED QUERY : [" + toString() + "]", e);
                    logger.logDBError(this);
                    if (_errMsg != null) {
                        throw new AustinException(_errMsg, e);
                    } else {
                        throw new LocalizedException("Query Failed", ResourceList.GENERAL_INFO_QUERY_FAILED, null, e);
                    }
                } else {
                    throw e;
                }
            } finally {
                // Close order is ResultSet, then statement; any failure while closing becomes an
                // AustinException.
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (stmt != null) {
                        stmt.close();
                    }
                    if (prep != null) {
                        prep.close();
                    }
                } catch (Exception e) {
                    logger.error(e);
                    throw new AustinException(e);
                }

            }
        } finally {
            // A connection that the caller passed in is never released here; the caller keeps
            // ownership.
            if (getConnection) {
                _ctx.getDBContext().releaseConnection(conn);
            }
        }
    }

    /**
     * Sets the JDBC fetch size used when this query is executed.
     */

    public void setFetchSize(int size) {
        // Values below 1 are refused, so _fetchSize is either the -1 sentinel or a positive size.
        if (size < 1) {
            throw new IllegalArgumentException("fetch size cannot be < 1; got [" + size + "]");
        }
        _fetchSize = size;
    }

    /**
     * Every derived query is dynamic and built from getSQL(), so parameters are inlined as
     * literals. The derived query does not carry over this query's error message or fetch size.
     */
    public IQuery getCountQuery() {
        String dynSql = SQLConstJava.getCountQuery(getSQL());
        return new Query(_ctx, dynSql, null);
    }

    /**
     * Wraps this query in a select restricted by a search condition on one column.
     *
     * @param searchColumn the column to get the selection query for
     * @param negateSearchFunction whether to negate the search condition
     * @param searchFunction the id of the search function to use
     * @param searchString the value to search for
     * @return IQuery the selection query
     */

    public IQuery getSelectionQuery(String searchColumn, boolean negateSearchFunction, int searchFunction,
            String searchString) {
        // Checks run in this order: search string, then function id, then column. An invalid
        // function id is the value -1.
        if ((searchString == null) || //
                (searchString.equals(""))) {
            throw new IllegalArgumentException("got null/empty string for search criteria on [" + searchColumn + "]");
        }
        if (searchFunction == -1) {
            throw new IllegalArgumentException("got invalid search function id for search criteria on ["
                    + searchColumn + "]");
        }
        if ((searchColumn == null) || (searchColumn.length() == 0)) {
            throw new IllegalArgumentException("got non-positive int as column to limit [" + searchColumn + "]");
        }

        // Example: column NAME over "select a from t" gives " select * from (select a from t)\n
        // where NAME " followed by the condition text from AbstractSearchCriteria.
        String dynSql = " select * from (" + getSQL() + ")\n" + " where " + searchColumn + " "
                + AbstractSearchCriteria.getSQLForCondition(searchFunction, searchString, negateSearchFunction);
        return new Query(_ctx, dynSql, null);
    }

    /**
     * Validates the same way as getSelectionQuery, except that the function id is not checked and
     * a non-empty ordering expression is required.
     */
    public IQuery getSelectionOrderByQuery(String searchColumn, boolean negateSearchFunction, int searchFunction,
            String searchString, String orderByExpression, boolean isOrderByAscending) {
        if ((searchString == null) || (searchString.equals(""))) {
            throw new IllegalArgumentException("got null/empty string for search criteria on [" + searchColumn + "]");
        }
        if ((orderByExpression == null) || ("".equals(orderByExpression))) {
            throw new IllegalArgumentException("got empty ordering expression to sort on [" + orderByExpression + "]");
        }
        if ((searchColumn == null) || (searchColumn.length() == 0)) {
            throw new IllegalArgumentException("got non-positive int as column to limit [" + searchColumn + "]");
        }

        String dynSql = " select * from (" + getSQL() + ")\n" + " where " + searchColumn + " "
                + AbstractSearchCriteria.getSQLForCondition(searchFunction, searchString, negateSearchFunction) + "\n"
                + " order by " + orderByExpression + (isOrderByAscending ? "" : " desc");
        return new Query(_ctx, dynSql, null);
    }

    /**
     * Both the column array and the search expression must be non-empty, or
     * IllegalArgumentException is thrown.
     */
    public IQuery getRowNumberQuery(String[] searchColumns, String searchExpression) {
        if (searchColumns == null || searchColumns.length == 0) {
            throw new IllegalArgumentException("got null/empty string array for search columns");
        }

        if (searchExpression == null || searchExpression.equals("")) {
            throw new IllegalArgumentException("got null/empty string for search expression");
        }

        // Each column is prefixed with ", ": columns {A,B} build ", A, B from ( <sql> ) ", which
        // is passed to SQLConstJava.getRowNumberQuery together with the expression.
        String str = "";
        for (int i = 0; i < searchColumns.length; i++) {
            str += ", " + searchColumns[i];
        }

        str += " from ( " + getSQL() + " ) ";
        /* represents the entire query as a subquery */
        String dynSql = SQLConstJava.getRowNumberQuery(str, searchExpression);
        return new Query(_ctx, dynSql, null);
    }

    /**
     * @param start the beginning of the result range
     * @param end the end of the result range
     * @return IQuery the range query
     */

    public IQuery getRangeQuery(int start, int end) {
        // start must be at least 0 and no greater than end; start == end is accepted.
        if ((start < 0) || (start > end)) {
            throw new IllegalArgumentException("got invalid result range [start: " + start + ", end:" + end + "]");
        }

        String dynSql;
        // A range starting at 0 needs only an upper bound, so the simpler row-number-less-than
        // form is used.
        if (start == 0) {
            dynSql = SQLConstJava.getRowNumLessThanClause(getSQL(), end);
        } else {
            dynSql = SQLConstJava.getRowNumQuery(getSQL(), start, end);
        }
        return new Query(_ctx, dynSql, null);
    }

    /**
     * @param start the beginning of the result range
     * @param end the end of the result range
     * @return IQuery the range query
     */

    public IQuery getRangeQuery(int start, int end, boolean withQuery) {
        IQuery qry = null;
        // Without withQuery this is exactly getRangeQuery(start, end); with it, the same checks
        // apply, but a zero start uses the append form of the less-than clause.
        if (!withQuery) {
            qry = getRangeQuery(start, end);
        } else {
            if ((start < 0) || (start > end)) {
                throw new IllegalArgumentException("got invalid result range [start: " + start + ", end:" + end + "]");
            }

            String dynSql;
            if (start == 0) {
                dynSql = SQLConstJava.appendRowNumLessThanClause((getSQL()), end);
            } else {
                dynSql = SQLConstJava.getRowNumQuery(getSQL(), start, end);
            }
            qry = new Query(_ctx, dynSql, null);
        }
        return qry;
    }

    public IQuery getOrderByQuery(int orderByColumn, boolean isOrderByAscending) {
        return (getOrderByQuery(new int[] { orderByColumn }, isOrderByAscending));
    }

    /**
     * Sorts by column position. Indexes are zero-based on input and written as one-based SQL
     * ordinals, so {0,2} ascending becomes " order by 1,3".
     */
    public IQuery getOrderByQuery(int[] columns, boolean isOrderByAscending) {
        StringBuffer dynSql = new StringBuffer(getSQL());
        dynSql.append(" order by ");
        for (int i = 0; i < columns.length; ++i) {
            if (i > 0) {
                dynSql.append(",");
            }
            int column = columns[i];
            // Only negative indexes are rejected, and the exception is thrown part-way through
            // building the SQL, so nothing is returned.
            if (column < 0) {
                throw new IllegalArgumentException("got non-positive int as column to sort on [" + column + "]");
            }
            dynSql.append(column + 1);
        }

        dynSql.append(isOrderByAscending ? "" : " desc");
        return new Query(_ctx, dynSql.toString(), null);
    }

    /**
     * The expression is appended as given, so it must already be valid SQL for an ORDER BY clause.
     */
    public IQuery getOrderByQuery(String orderByExpression, boolean isOrderByAscending) {
        StringBuffer dynSql = new StringBuffer(getSQL());
        dynSql.append(" order by ");
        if (orderByExpression == null || "".equals(orderByExpression)) {
            throw new IllegalArgumentException("got empty ordering expression to sort on [" + orderByExpression + "]");
        }

        dynSql.append(orderByExpression);
        dynSql.append(isOrderByAscending ? "" : " desc");
        return new Query(_ctx, dynSql.toString(), null);
    }

    public void setErrMsg(String errMsg) {
        _errMsg = errMsg;
    }

    /**
     * Numbered-statement query with no object parameters.
     */
    public Query(AustinContext ctx, int stmtId, int[] aiParams, String[] asParams, DBContext dbctx) {

        this(ctx, stmtId, aiParams, asParams, null, dbctx);
    }

    /**
     * The arrays are stored by reference; equals, hashCode and getSQL all read them later.
     */
    public Query(AustinContext ctx, int stmtId, int[] aiParams, String[] asParams, Object[] aoParams, DBContext dbctx) {
        _ctx = ctx;
        _stmtId = stmtId;
        _aiParams = aiParams;
        _asParams = asParams;
        _aoParams = aoParams;
    }

    /**
     * Dynamic query: the text alone is what equals compares and what execute runs.
     */
    public Query(AustinContext ctx, String dynQuery, DBContext dbctx) {
        _ctx = ctx;
        _dynQuery = dynQuery;
    }

    /**
     * Neither dynamic text nor parameter arrays are set, so _dynQuery stays null and the statement
     * id stays 0.
     */
    public Query(AustinContext ctx, String statement, byte[] byteParam, int cmpID, int docID, DBContext dbctx) {
        _ctx = ctx;
        this.statement = statement;
        this.byteParam = byteParam;
        this.cmpID = cmpID;
        this.docID = docID;
    }

    protected Query() {
    }

    /**
     * Passes an empty prefix, so the stored SQL begins with "\n ".
     */
    public Query(AustinContext ctx, String dynQuery, int start, int end, DBContext dbctx) {
        this(ctx, "", dynQuery, start, end, dbctx);
    }

    /**
     * Stores the prefix, a newline and the range-limited SQL, using the same start == 0 rule as
     * getRangeQuery.
     */
    public Query(AustinContext ctx, String topWithClause, String dynQuery, int start, int end, DBContext dbctx) {
        _ctx = ctx;
        if (start == 0) {
            _dynQuery = topWithClause + "\n " + SQLConstJava.getRowNumLessThanClause(dynQuery, end);
        } else {
            _dynQuery = topWithClause + "\n " + SQLConstJava.getRowNumQuery(dynQuery, start, end);
        }
    }

    /**
     * For dynamic queries this returns the stored text. For numbered statements it replaces each
     * '?' in turn with the matching SQL literal from QueryExec and adds " \n" at the end. Example:
     * "select * from t where id = ?" with int 5 gives "select * from t where id = 5 \n".
     */
    public String getSQL() {
        if (_dynQuery != null) {
            return _dynQuery;
        } else {
            StringBuffer buf = new StringBuffer();

            // Each entry here replaces the next remaining '?' from the left, so entries must be in
            // placeholder order.
            ArrayList params = QueryExec.getParamsAsSqlStringArrayList(_stmtId, _aiParams, _asParams);
            String cur;
            String displayString = QueryXML.statements[_stmtId];
            if (params != null) {
                int size = params.size();
                for (int i = 0; i < size; i++) {
                    cur = (String) params.get(i);
                    int charPos = '?';
                    int indexOf = displayString.indexOf(charPos);
                    displayString = displayString.substring(0, indexOf) + escapeForSQL(cur)
                            + displayString.substring(indexOf + 1);
                }
            }
            buf.append(displayString + " \n");
            return buf.toString();
        }
    }

    /**
     * Doubles single quotes inside a quoted literal: the text 'O'Neil' becomes 'O''Neil'. Values
     * not wrapped in quotes, such as numbers, are returned unchanged.
     */
    private String escapeForSQL(String str) {
        if (str.startsWith("'") && str.endsWith("'")) {
            String value = str.substring(1, str.length() - 1);
            return "'" + value.replaceAll("'", "''") + "'";
        } else {
            return str;
        }
    }

    /**
     * This text is what the debug, delay and failure logs print. Numbered statements also show
     * their name and id.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        if (_dynQuery != null) {
            buf.append("Dynamic Query [" + getSQL() + "]");
        } else {
            String msg = "Static Query [name: " + QueryXML.QueryName[_stmtId] + "]\n" + "[id: " + _stmtId + "]\n";
            buf.append(msg);
            buf.append(getSQL());
        }
        return buf.toString();
    }

    /**
     * Creates a query name for profiling.
     *
     * @param s The type of query such as Update
     * @param stmt The name of the query, or null
     * @return a profiling name for a performance query
     */

    private static String getProfileName(String s, String stmt) {
        String sIteration = "";
        // Example: ("Update", "X") gives "DB::Update::X" when bDetails is true, and "DB::Update"
        // when it is false or the name is null.
        if (bDetails && stmt != null) {
            sIteration = "DB::" + s + "::" + stmt;
        } else {
            sIteration = "DB::" + s;
        }
        return sIteration;
    }

    /**
     * Shared by all static and instance methods for timing, delay and failure logs.
     */
    private static Logger logger = Logger.getLogger(Query.class.getName());
}
