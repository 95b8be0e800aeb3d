package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.cache.ObjectQueryCache;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.context.interfaces.IDBContextStateView;
import com.ibm.ccd.common.db.DBManagerInstance;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.db.StoredProcRes;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.concurrency.common.ResourceRegistrar;
import com.ibm.ccd.concurrency.interfaces.ILockMgr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements database operations for applications that prefer not to
 * interface with the associated database classes directly.
 * 
 * @see com.ibm.ccd.common.context.AustinContext
 */
public class DBContext implements IDBContext {
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. "
      + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, "
      + "duplication or disclosure restricted "
      + "by GSA ADP Schedule Contract with IBM Corp.";

  private static String DB_LOGGER_FOR_SCRIPT = "dbcontext";
  
  private static Logger logger =
    Logger.getLogger(DBContext.class.getName());
  
  // allows us to filter on DBContext usage in a script 
  private static Logger loggerForScript = Logger.getLogger(DB_LOGGER_FOR_SCRIPT);

  /** Unexposed query ID indicating a batch string. */
  private static final int m_iBATCH_QUERY_ID = -1;
  /** Returned integer indicating a good statement was added to a batch*/
  private static final int m_iBATCH_RETURN_VALUE = 1;

  /** TRUE if using a transaction */
  private boolean m_bUseTransaction = false;
  /** TRUE if using batched statements */
  private boolean m_bUseBatch = false;
  /** Tx connection. */
  private Connection m_connTx = null;

  /** current ctx */
  protected AustinContext m_ctx;

  /** A counter for the number of txs started in this JVM */
  private static int jvmTxCounter = 0;

  /**
   * Txs will get their own IDs within the JVM, used for lock release
   * when the tx ends.
   */
  private int m_txCount = -1;

  /** If this is true then locks should be released when the next tx ends. */
  private boolean m_releaseLocksOnTransactionEnd;

  /**
   * <code>HashMap</code> used to hold the statements batched, keyed by
   * query ID.  Values are <code>List</code>s of argument combinations.
   */
  private HashMap m_hmBatchParams = null;

  /**
   * This variable will turn on/off JDBC batching.
   */
  private static final boolean USE_JDBC_BATCH = 
    StringUtils.checkBoolean(Configuration
      .getValue("use_jdbc_batch"), true);
  
  /*
   * To track which DBContext instances within a transaction
   * are getting used.
   */
  private boolean m_LogUseDBContext = false;

  /**
   * Name of the current transaction, if it was started with one.  Commit and
   * rollback calls are checked against it and a mismatch is logged.
   * 
   * NOTE: tx name is optional
   */
  private String m_currentTXname = null;
  
  // suppresses the output of logDBContextCall()
  private boolean m_doNotLog = false;
  
  /**
   * Stack of object query caches; the top entry is the cache of the
   * current workflow.
   */

  private List m_rootObjectCacheStack = new ArrayList();

  /**
   * Standard constructor.
   */
  public DBContext() {
  }

  /**
   * Standard constructor
   * 
   * @param ctx Austin context context.
   */
  public DBContext(AustinContext ctx) {
    initContext(ctx);
  }

  /**
   * Initializes the context for this persistence engine.
   * 
   * @param ctx Austin context.
   */
  public void initContext(AustinContext ctx) {
    m_ctx = ctx;
  }

  /**
   * Use a transaction.  All statements dispatched until a call to <code>commit()</code>
   * or <code>rollback()</code> will be in one, big transaction block.
   */
  public void useTransaction() {
    useTransaction(null);
  }

  /**
   * Starts a new transaction; the flag is ignored.
   */
  public void useTransaction(boolean bUseTransaction) {
    useTransaction(null, true, false);
  }

  /**
   * Starts or ends a transaction without a name.
   */
  public void useTransaction(boolean bUseTransaction, boolean bRecycle) {
    useTransaction(null, bUseTransaction, bRecycle);
  }

  /**
   * Use a transaction.  All statements dispatched until a call to <code>commit()</code> 
   * or <code>rollback()</code> will be in one, big transaction block.
   * @param txName an optional name given to this tx.  Starting this tx with a name
   * will require that you commit or rollback with the same name.  be careful.
   */
  public String useTransaction(String txName) {
    return useTransaction(txName, true, false);
  }

  /**
   * Use a transaction.  All statements dispatched until a call to <code>commit()</code> 
   * or <code>rollback()</code> will be in one, big transaction block.
   * The boolean flag is ignored; a new transaction is always started.
   * @param txName an optional name given to this tx.  Starting this tx with a name
   * will require that you commit or rollback with the same name.  be careful.
   * 
   */
  public String useTransaction(String txName, boolean bUseTransaction) {
    return useTransaction(txName, true, false);
  }

  /**
   * Use a transaction.  All statements dispatched until a call to <code>commit()</code> 
   * or <code>rollback()</code> will be in one, big transaction block.
   * @param txName an optional name given to this tx.  Starting this tx with a name
   * will require that you commit or rollback with the same name.  be careful.
   * 
   * @return am n:h:h:n representation of this tx, USEFUL FOR DEBUGGING ONLY
   */
  public String useTransaction(String txName, boolean bUseTransaction, boolean bRecycle) {
    return useTransactionInternal(txName, bUseTransaction, bRecycle);
  }

  /**
   * Ends any current transaction and, if requested, starts a new one.
   * Reuses the current transaction when recycling is requested.
   */
  private String useTransactionInternal(String txName, boolean bUseTransaction, boolean bRecycle) {
    // Recycling keeps the open transaction and its connection. It returns null instead of the tx
    // name because nothing new was started.
    if (bUseTransaction && m_bUseTransaction && bRecycle) {
      // We should be using an existing connection
      return null;
    }

    // The name is checked before cleanUp() so that a mismatch is reported against the transaction
    // being ended. Clearing the name afterwards keeps rollback() inside cleanUp() from checking it
    // a second time.
    if (m_currentTXname != null) {
      checkTXName(txName, "useTransaction");
      // reset the name for use with the next transaction
      m_currentTXname = null;
    }

    // Any transaction still open here is rolled back, not committed, and its connection is
    // returned. In the default runtime the thread's locks are released as well. Callers must
    // commit first if earlier work should be kept.
    cleanUp();

    m_bUseTransaction = bUseTransaction;
    m_currentTXname = txName;
    if (bUseTransaction) {
      try {
        // The new connection is held in m_connTx until commit or rollback. Every getConnection()
        // call in the meantime returns this same connection.
        m_connTx = getNewConnection();
        m_connTx.setAutoCommit(false);
        // A JVM-wide id is taken for each transaction so that locks scoped to this transaction can
        // be released when it ends.
        m_txCount = getNextTxCountForJVM();
        if (m_currentTXname != null) {
          // The name gets the connection hash and tx count appended, for example "load" becomes
          // "load::12345:7". Commit and rollback compare against this extended name.
          m_currentTXname =
            m_currentTXname + "::" + m_connTx.hashCode() + ":" + m_txCount;
        }
      } catch (Exception e) {
        // On failure m_bUseTransaction stays as requested but m_connTx is null. Later
        // getConnection() calls then throw, and isReady() returns false.
        releaseTxConn();
        logger.warn("tx constructor: " + e);
      }

    }
    return m_currentTXname;
  }

  /**
   * Sets a flag that controls logging that allows you to track DBContexts
   * within a transaction.
   */
  public void setLogUseDBContext(boolean logit) {
    m_LogUseDBContext = logit;
  }

  /**
   * logs a call to this DBContext if the logit flag is set
   */
  public void logDBContextCall() {
    if (m_LogUseDBContext && !m_doNotLog) {
      // The exception is never thrown. It only carries the stack trace of the caller into the
      // debug log.
      Throwable t = new Exception("Exception to show DBContext usage by script");
      loggerForScript.debug("TEST", t);
    }
  }

  /**
   * Returns whether or not batches of updates are being processed.
   * @return TRUE if batch updates are processed.
   */
  public boolean getUseBatch() {
    return m_bUseBatch;
  }

  /**
   * Use the basic batch API to batch all statements.
   */
  public void useBatch() {
    useBatch(true);
  }

  /**
   * @param bUseBatch <code>true</code> if batch statements are to be used
   */
  public void useBatch(boolean bUseBatch) {
    // Profile batching if using batches but haven't been before
    if (!m_bUseBatch && bUseBatch && USE_JDBC_BATCH)
      m_ctx.getPerfLog().beginIteration("DB::BatchGroup");

    if (!USE_JDBC_BATCH && bUseBatch)
      logger.debug("Will not useBatch: JDBC batching support disabled");

    // Batching is only switched on when the "use_jdbc_batch" setting allows it. Otherwise updates
    // run immediately.
    m_bUseBatch = bUseBatch && USE_JDBC_BATCH;

    // Tell the HashMap that we're done with its contents
    if (!bUseBatch)
      m_hmBatchParams = null;
  }

  /**
   * Adds or appends a new combination of parameters to the <code>HashMap</code>
   * keyed by the statement.  Values are lists of parameter combinations
   * for the query.
   * @param iStatement Statement parameters are destined for.
   * @param aiParams Format encoding.
   * @param asParams Array of parameters to be included.
   * @return integer indicating a good statement was added to the batch.
   */
  protected int executeUpdateBatch(
    int iStatement,
    int[] aiParams,
    String[] asParams) {
    // Create the HashMap on demand
    if (null == m_hmBatchParams)
      m_hmBatchParams = new HashMap();

    // Get the appropriate batched statements
    ArrayList alBatchParams =
      (ArrayList) m_hmBatchParams.get(new Integer(iStatement));

    // Account for the first addition
    if (alBatchParams == null) {
      // Create the list for the batched statements
      alBatchParams = new ArrayList();

      // Add it to the HashMap
      m_hmBatchParams.put(new Integer(iStatement), alBatchParams);
    }

    // Each entry is a pair: index 0 holds the encodings and index 1 holds the string parameters.
    // Dynamic statements store null encodings and the SQL text in asParams[0].
    alBatchParams.add(new Object[] { aiParams, asParams });
    // A batched update returns 1 instead of a row count, because nothing has been executed yet.
    return m_iBATCH_RETURN_VALUE;
  }

  /**
   * Execute a statement that changes the database.  Throws
   * a <code>AustinException</code> on SQL failure.
   * @param iStatement Number constant representing the update.
   * @param asParams Array containing all the parameters for the statement.
   * @return The number of rows affected by the statement.
   */
  public int executeUpdate(int iStatement, int[] aiParams, String[] asParams)
    throws AustinException {
    return executeUpdate(iStatement, aiParams, asParams, "");
  }

  /**
   * Execute a statement that changes the database.  Throws
   * a <code>AustinException</code> on SQL failure.
   * @param iStatement Number constant representing the update.
   * @param asParams Array containing all the parameters for the statement.
   * @param sError Message to go along with any SQL failure.
   * @return The number of rows affected by the statement.
   */
  public int executeUpdate(
    int iStatement,
    int[] aiParams,
    String[] asParams,
    String sError)
    throws AustinException {
    // rerouting this method to executeUpdateBatch
    // if we're set to use batch.
    if (m_bUseBatch)
      return executeUpdateBatch(iStatement, aiParams, asParams);

    Connection conn = null;
    try {
      conn = getConnection();
      return executeUpdate(
        m_ctx,
        conn,
        iStatement,
        aiParams,
        asParams,
        sError);
    } finally {
      if (conn != null) {
        // Inside a transaction, releaseConnection() leaves the shared tx connection open.
        releaseConnection(conn);
      }
    }
  }

  /**
   * This allows arg-replacing to work in an update statement
   */
  public int executeUpdate(
    int iStatement,
    int[] aiParams,
    String[] asParams,
    Object[] aoParams,
    String sError)
    throws AustinException {
    // This overload never batches. The object parameters would have no place in the queued
    // entries.
    Connection conn = null;
    try {
      conn = getConnection();
      return executeUpdate(m_ctx, conn, iStatement, aiParams, asParams, aoParams, sError);
    } finally {
      if (conn != null) {
        releaseConnection(conn);
      }
    }
  }

  /**
   * Execute a non-parameterized dynamic statement that changes
   * the database.  Throws a <code>AustinException</code> on
   * SQL failure.
   * @param sStatement Statement to be executed.
   * @return The number of rows affected by the statement.
   */
  public int executeUpdate(String sStatement) throws AustinException {
    return executeUpdate(sStatement, "");
  }

  /**
   * Execute a non-parameterized dynamic statement that changes
   * the database.  Throws a <code>AustinException</code> on
   * SQL failure.
   * @param sStatement Statement to be executed.
   * @param sError Message to go along with any SQL failure.
   * @return The number of rows affected by the statement.
   */
  public int executeUpdate(String sStatement, String sError)
    throws AustinException {
    // Dynamic SQL is queued under the reserved id -1, which is kept apart from the numbered
    // statements.
    if (m_bUseBatch) {
      return executeUpdateBatch(
        m_iBATCH_QUERY_ID,
        null,
        new String[] { sStatement });
    }
    Connection conn = null;
    try {
      conn = getConnection();
      return executeUpdate(m_ctx, conn, sStatement, sError);
    } finally {
      if (conn != null) {
        releaseConnection(conn);
      }
    }
  }

  /**
   * Convenience method for executing a statement that changes
   * the database.  Throws a <code>AustinException</code> on SQL failure.
   * @param ctx The current Austin context.
   * @param conn DB connection to be used for request.
   * @param iStatement Number constant representing the update.
   * @param asParams Array containing all the paramters for the statement.
   * @param sError Message to go along with any SQL failure.
   * @return The number of rows affected by the satement.
   */
  public static int executeUpdate(
    AustinContext ctx,
    Connection conn,
    int iStatement,
    int[] aiParams,
    String[] asParams,
    String sError)
    throws AustinException {
    return executeUpdate(
      ctx,
      conn,
      iStatement,
      aiParams,
      asParams,
      null,
      sError);
  }
  
  public static int executeUpdate(
    AustinContext ctx,
    Connection conn,
    int iStatement,
    int[] aiParams,
    String[] asParams,
    Object [] aoParams,
    String sError)
    throws AustinException {
    try {
      return Query.executeUpdate(ctx, iStatement, aiParams, asParams, aoParams, conn);

    } catch (SQLException e) {
      // The stack trace is printed here in addition to the logged parameters. The caller only
      // receives the wrapped AustinException.
      e.printStackTrace();
      logger.logDBError(
        iStatement,
        QueryExec.getParamsAsStringArray(iStatement, aiParams, asParams));
      String exp =
        ctx.getMessage(ResourceList.GENERAL_INFO_UPDATE_FAILED);
      // The caller's message is appended directly after the localized text, with no separator.
      AustinException ee = new AustinException(exp + sError, e);
      throw ee;
    }
  }

  /**
   * Convenience method for executing a non-parameterized dynamic statement that
   * changes the database.  Throws a <code>AustinException</code> on SQL
   * failure.
   * @param ctx The current Austin context.
   * @param conn DB connection to be used for request.
   * @param sStatement String non-parameterized statement to be executed.
   * @param sError Message to go along with any SQL failure.
   * @return The number of rows affected by the satement.
   */
  public static int executeUpdate(
    AustinContext ctx,
    Connection conn,
    String sStatement,
    String sError)
    throws AustinException {
    try {
      return Query.executeUpdate(ctx, sStatement, conn);
    } catch (SQLException e) {
      logger.logDBError(sStatement);
      String exp = ctx.getMessage(ResourceList.GENERAL_INFO_UPDATE_FAILED);
      AustinException ee = new AustinException(exp + sError, e);
      throw ee;
    }
  }

  /**
   * Creates a new query for complex usage.
   * @param stmtId Number constant representing the query.
   * @param aiParams Array containing all the parameter encodings for the query.
   * @param asParams Array containing all the paramters for the query.
   */
  public IQuery newQuery(int stmtId, int[] aiParams, String[] asParams) {
    return new Query(
      m_ctx,
      stmtId,
      aiParams,
      asParams,
      null,
      this);
  }
  
  /**
   * Creates a new query for complex usage.
   * @param stmtId Number constant representing the query.
   * @param aiParams Array containing all the parameter encodings for the query.
   * @param asParams Array containing all the paramters for the query.
   * @param aoParams object parameters for the query
   */
  public IQuery newQuery(int stmtId, int[] aiParams, String[] asParams, Object [] aoParams) {
    return new Query(
      m_ctx,
      stmtId,
      aiParams,
      asParams,
      aoParams,
      this);
  }

  /**
   * Creates a new query for a statement with a byte array parameter and
   * two integer ids.
   */
  public IQuery newQuery(String statement,byte [] byteParam, int cmpID, int docID) {
    return new Query(m_ctx, statement,byteParam,cmpID,docID,this);
   }
  
  /**
   * Creates a new query for complex usage for dealing with dynamic queries.
   * @param dynQuery Statement to be executed.
   */
  public IQuery newQuery(String dynQuery) {
    return new Query(m_ctx, dynQuery, this);
  }

  /**
   * Used for dealing with dynamic queries over a range of rows.
   * @param dynQuery Statement to be executed.
   * @param start first row of the range
   * @param end end of the range
   * @return the range query
   */
  public IQuery newQuery(String dynQuery, int start, int end) {
    IQuery q = newQuery(dynQuery);
    return q.getRangeQuery(start, end);
  }
  
  public IQuery newQuery(String topWithClause, String dynQuery, int start, int end) {
    return new Query(m_ctx, topWithClause,dynQuery, start, end, this);
  }
  
  /**
   * Convenience method for executing a parameterized query.
   * @param iStatement Number constant representing the query.
   * @param aiParams Array containing all the parameter encodings for the query.
   * @param asParams Array containing all the paramters for the query.
   * @return The result set from the query.
   */
  public String[][] executeQuery(
    int iStatement,
    int[] aiParams,
    String[] asParams)
    throws AustinException {
    return (String[][]) newQuery(iStatement, aiParams, asParams).execute();
  }

  /**
   * Convenience method for executing a parameterized query.
   * @param iStatement Number constant representing the query.
   * @param aiParams Array containing all the parameter encodings for the query.
   * @param asParams Array containing all the paramters for the query.
   * @param sError Message to go along with any SQL failure.
   * @return The result set from the query.
   */
  public String[][] executeQuery(
    int iStatement,
    int[] aiParams,
    String[] asParams,
    String sError)
    throws AustinException {
    IQuery q = newQuery(iStatement, aiParams, asParams);
    q.setErrMsg(sError);
    return (String[][]) q.execute();
  }

  /**
   * Convenience method for executing a dynamic query.
   * @param sStatement Statement to be executed.
   * @return The result set from the query.
   */
  public String[][] executeQuery(String sStatement)
    throws AustinException {
    return (String[][]) newQuery(sStatement).execute();
  }

  /**
   * Convenience method for executing a dynamic query.
   * @param sStatement Statement to be executed.
   * @param sError Message to go along with any SQL failure.
   * @return The result set from the query.
   */
  public String[][] executeQuery(String sStatement, String sError)
    throws AustinException {
    IQuery q = newQuery(sStatement);
    q.setErrMsg(sError);
    return (String[][]) q.execute();
  }
  
  /**
   * Convenience method for executing a dynamic query over a range of rows.
   * @param sStatement Statement to be executed.
   * @param start first row of the range
   * @param end end of the range
   * @return The result set from the query.
   */
  public String[][] executeQuery(
    String sStatement,
    int start,
    int end)
    throws AustinException {
    return (String[][]) newQuery(sStatement,start,end).execute();
  }

 /**
   * Convenience method for executing a dynamic query over a range of rows.
   * @param sStatement Statement to be executed.
   * @param start first row of the range
   * @param end end of the range
   * @param sError Message to go along with any SQL failure.
   * @return The result set from the query.
   */
  public String[][] executeQuery(
    String sStatement,
    int start,
    int end,
    String sError)
    throws AustinException {
    IQuery q = newQuery(sStatement,start,end);
    q.setErrMsg(sError);
    return (String[][]) q.execute();
  }
  /**
   * Convenience method for executing a stored procedure.
   * @param iStatement Number constant representing the stored proc.
   * @param asParams Array containing all the paramters for the stored proc and
   * their encodings.
   * @return The output parameters set from the stored proc.
   */
  public StoredProcRes executeStoredProc(int iStatement, String []asParams) throws AustinException {
    return executeStoredProc(iStatement, asParams, "");
  }
  
  /**
   * Convenience method for executing a stored procedure.
   * @param iStatement Number constant representing the stored proc.
   * @param asParams Array containing all the paramters for the stored proc and
   * their encodings.
   * @param sError Message to go along with any SQL failure.
   * @return The output parameters set from the stored proc.
   */
  public StoredProcRes executeStoredProc(int iStatement, String []asParams, String sError) throws AustinException {
    Connection conn = null;
    try {
      conn = getConnection();
      return Query.executeStoredProc(m_ctx, iStatement, asParams, conn);
    } catch (SQLException e) {
      logger.logDBError(iStatement, QueryExec.getParamsAsStringArray(iStatement, null, asParams));
      throw new AustinException("Database stored procedure failed.", e);
    } finally {
      // This runs on success and on failure alike. Inside a transaction the tx connection stays
      // open.
      releaseConnection(conn);
    }

  }


  /**
   * Commits the transaction, if there is one open.
   */
  public void commit()
    throws AustinException {
    commit(null);
  }

  /**
   * Commits the transaction, if there is one open.  Will also commit the batch if there
   * is one, outside of an explicit transaction.
   * 
   * Commit with a name to use this with useTransaction(String);
   * 
   */
  public void commit(String txName)
    throws AustinException {
  	try {
  	  // A name mismatch is only logged. The commit still goes ahead.
  	  if (m_currentTXname != null) {
  	    checkTXName(txName, "commit");
  	    // reset the name for use with the next transaction
  	    m_currentTXname = null;
  	  }  	  
  	  try {
  		  // The batch is flushed before the transaction commits, so that batched statements on the
  		  // tx connection become part of that commit.
  		  commitBatch();
        commitTx();
        m_bUseTransaction = false;
  	  } catch (SQLException e) {
  	    throw new AustinException("Failed to commit", e);
  	  } finally {
  		  // cleanUp() then runs rollback(). After a successful commit this only releases the
  		  // connection, but after a failure it discards the uncommitted work.
  		  cleanUp();
  	  }
    } finally {
      // Locks scoped to the transaction are released even when the commit throws.
      if (m_txCount != -1) {
        postTransaction();
      }
    }
  }

  /**
   * Releases the locks scoped to the ended tx, if requested, and resets
   * the tx count.
   */
  private void postTransaction() {
  	releaseLocks();
  	// -1 marks that no transaction id is active. commit() and rollback() test for it.
  	m_txCount = -1;
  }

  /**
   * Commits any transaction that's active
   *
   */
  private void commitTx()
    throws SQLException {
    if (m_bUseTransaction && null != m_connTx)
      m_connTx.commit();
  }

  /**
   * Commits any batch statements that might be active
   * @param conn Database connection to execute statements on.
   */
  private void commitDynamicBatch(Connection conn)
    throws AustinException {
    // Dynamic statements run before all prepared ones, so prepared batches may depend on their
    // effects.
    ArrayList alDynamicBatch = (ArrayList) m_hmBatchParams.get(new Integer(m_iBATCH_QUERY_ID));
    // None to commit, no work to do
    if (null == alDynamicBatch)
      return;

    Statement stmtBatch = null;
    try {
      try {
        stmtBatch = conn.createStatement();
      } catch (SQLException e) {
        throw new AustinException(e);
      }

      // Add each dynamic batch statement
      int batchSize = alDynamicBatch.size();
      for (int i = 0; i < batchSize; i++) {
        String[] sParams = null;
        String sDynamicSQL = null;

        // Index 1 of the stored pair holds the string parameters, and the SQL text is their first
        // element.
        sParams = (String[]) ((Object[]) alDynamicBatch.get(i))[1];
        sDynamicSQL = sParams[0];

        try {
          stmtBatch.addBatch(sDynamicSQL);
        } catch (SQLException e) {
          throw new AustinException("There was an error while adding the batch query: " + sDynamicSQL, e);
        }
      }

      // executeBatch() is skipped for an empty list.
      if (batchSize > 0) {
        try {
          stmtBatch.executeBatch();
        } catch (SQLException e) {
          throw new AustinException("There was an error while executing the batch statement.", e);
        }

      }
    } catch (AustinException e) {
      throw e;
    } finally {
      if (null != stmtBatch) {
        try {
          stmtBatch.close();
        } catch (Exception ee) {
        }
      }
    }

  }

  /**
   * Commits any batched statements that might be active
   * @param conn Database connection to execute statements on.
   */
  private void commitPrepBatch(Connection conn)
    throws AustinException {
    Iterator i = m_hmBatchParams.keySet().iterator();
    while (i.hasNext()) {
      Integer intStatement = (Integer) i.next();

      // Skip the dynamic statements, they are committed separately
      int iStatement = intStatement.intValue();
      // The reserved id -1 is skipped here because commitDynamicBatch() handles it.
      if (iStatement == m_iBATCH_QUERY_ID)
        continue;
      ArrayList alBatchParams = (ArrayList) m_hmBatchParams.get(intStatement);

      // Do the batch updates
      PreparedStatement psStmt = null;
      
      // Create a batch statement
      try {
        try {
          psStmt = Query.getStatement(iStatement, conn);
          // The batch is cleared first so that it starts empty before this statement's entries are
          // added.
          psStmt.clearBatch();
        } catch (SQLException e) {
          throw new AustinException(e);
        }

        // Add each prepared batch statement
        int batchSize = alBatchParams.size();
        int j = 0;
        for (j = 0; j < batchSize; j++) {
          Object[] params = (Object[]) alBatchParams.get(j);
          int[] aiParams = (int[]) params[0];
          String[] asParams = (String[]) params[1];

          try {
            // Populate statement.
            Query.populateStmt(psStmt, aiParams, asParams, null, iStatement);
            psStmt.addBatch();
          } catch (SQLException e) {
            // log the failing query for diagnosis
            IQuery q = m_ctx.getDBContext().newQuery(iStatement, aiParams, asParams);
            logger.error("There was an error while adding the batch for [" + q + "]", e);
            throw new AustinException("There was an error while adding the batch query.", e);
          }
        }


        if (batchSize > 0) {

          // The statements are rebuilt for logging only when debug output is enabled, to avoid the
          // cost otherwise.
          if (logger.isDebugEnabled())
          {
            logger.debug("About to execute the following statements in a batch update");
            for (j = 0; j < batchSize; j++)
            {
              Object[] params = (Object[])alBatchParams.get(j);
              int[] aiParams = (int[])params[0];
              String[] asParams = (String[])params[1];
              logger.debug("Statement [" + j + "]:" + "\n" + (new Query(m_ctx, iStatement, aiParams, asParams, null)));
            }
          }


          // Execute the batch for this statement
          try {
            psStmt.executeBatch();
          } catch (SQLException e) {
            logger.error("There was an error while executing the batch for [" + QueryXML.QueryName[iStatement] + "]", e);
            throw new AustinException("There was an error while executing the batch statement.", e);
          } 
        }

      } finally {
        if (null != psStmt) {
          try {
            // The batch is cleared before closing so that no queued entries stay on the statement
            // after a failure.
            psStmt.clearBatch();
            psStmt.close();
          } catch (Exception e) {
            System.out.println("Caught exception clearing batch: " + e.getMessage());
          }
        }
      }
    }
  }

  /**
   * Commits any batched statements that might be active
   */
  public void commitBatch()
    throws AustinException {
    Connection conn = null;
    try {
      // Nothing to do?
      if (null == m_hmBatchParams) 
        return;

      // Get connection.
      conn = getConnection();

      // Profile the commit to the database only if batching is turned on for this DBContext
      if (m_bUseBatch)
        m_ctx.getPerfLog().beginIteration("DB::CommitBatch");

      commitDynamicBatch(conn);
      commitPrepBatch(conn);

      // End profile
      if (m_bUseBatch) {
        m_ctx.getPerfLog().endIteration("DB::CommitBatch");
        // End profiling the batching if that was being done
        m_ctx.getPerfLog().endIteration("DB::BatchGroup");
      }

    } finally {
      releaseConnection(conn);
      // The queue is discarded even when execution fails, so a failed batch is never retried.
      cancelBatch();
    }
  }

  /**
   * Clears any batch elements.
   */
  public void cancelBatch() {
    useBatch(false);
  }

  /**
   * Rolls back the transaction, if there is one open.  Attempts to
   * recover the database returning the connection to auto-commit mode, even when
   * failures occur during the rollback.
   */
  public void rollback() {
    rollback(null);
  }
  
  /**
   * Rolls back the transaction /WITH A NAME -- if there is one open.  Attempts to
   * recover the database returning the connection to auto-commit mode, even when
   * failures occur during the rollback.
   * 
   * @param txName the same name you started the tx with.  This could be null too
   */
  public void rollback(String txName) {
  	try {
    	// The name is only checked when a transaction is actually open. Rollbacks called from
    	// cleanUp() with no transaction therefore log nothing.
    	if (m_bUseTransaction && null != m_connTx) {
    	  if (m_currentTXname != null) {
    	    checkTXName(txName, "rollback");
    	    // reset the name for use with the next transaction
    	    m_currentTXname = null;
    	  }
    		try {
    			// A failed rollback is ignored. The connection is still returned below and
    			// autocommit is restored.
    			m_connTx.rollback();
    		} catch (SQLException e) {
    			// ignored; the connection is released below
    		}
    	}
    	
    	releaseTxConn();
    	cancelBatch();
    	m_connTx = null;
    	// The context leaves transaction mode even if the rollback failed.
    	m_bUseTransaction = false;
  	} finally {
	    if (m_txCount != -1) {
	      postTransaction();
	    }
	  }

  }

  /**
   * Returns the connection for this persistence engine.
   */
  public Connection getConnection() throws AustinException {
    Connection conn;
    if (m_bUseTransaction) {
      // Inside a transaction no fresh connection is handed out. A missing tx connection is treated
      // as an error instead.
      if (m_connTx == null) 
        throw new AustinException("No connection present for database operation.");
      conn = m_connTx;
    } else {
      conn = getNewConnection();
    }

    return conn;
  }

  /**
   * Release a database connection.
   * @param conn Database connection.
   */
  public void releaseConnection(Connection conn) {
    try {
      // Connections are closed outside a transaction, or when they are in autocommit mode. The tx
      // connection has autocommit off and is only returned by releaseTxConn().
      if (!m_bUseTransaction
        || (conn != null && conn.getAutoCommit())) {
        DBManagerInstance.getInstance().closeConnection(conn);
      }
    } catch (Exception e) {
      logger.warn("Failed to close connection", e);
    }
  }

  /**
   * Rolls back any transaction and, in the default runtime, releases the
   * locks of the current thread.
   */
  public void cleanUp() {
    rollback();
    // Thread locks are only released here in the default runtime.
    if(ResourceRegistrar.m_jvmId.equals("default_javaruntime")) {
      try {
        m_ctx.getLockMgr().releaseLocksForThread();
      } catch (Exception e) {
        // There's a good chance there will be
        // stale locks in the system if this is happening.  
        logger.warn("Could not release locks for the current thread. "
                  + "There might be some stale locks in the system.\n" + e);
      }
    }
  }

  /**
   * Returns the transaction connection to the connection manager.
   */
  private void releaseTxConn() {
    if (m_connTx == null) {
      return;
    }
    try {
      // Autocommit is restored before the connection goes back to the manager. The finally block
      // closes it even when this call fails.
      m_connTx.setAutoCommit(true);
    } catch (SQLException e) {
      return;
    } finally {
      DBManagerInstance.getInstance().closeConnection(m_connTx);
      m_connTx = null;
    }
  }

  /**
   * Indicates whether or not this database context is ready for transactions.
   */
  public boolean isReady() {
    if (m_bUseTransaction) {
      return (m_connTx != null);
    } else {
      return true;
    }
  }


  /**
   * Indicates whether this database context is in a transaction.
   */
  public boolean inTransaction() {
    return m_bUseTransaction;
  }
  
  /**
   * Creates a dedicated connection for this persistence engne.
   * @return Database connection.
   */
  public Connection getNewConnection() throws AustinException {
    return DBManagerInstance.getInstance().getConnection();
  }

  /**
   * Returns a connection to the database after it is through with it.
   */
  public void releaseNewConnection(Connection conn) throws AustinException {
    DBManagerInstance.getInstance().closeConnection(conn);
  }

  /**
   * Provides a view into the state of this object.
   */
  public IDBContextStateView stateView() {
    return new StateView();
  }
  
  /**
   * Class for querying state on this DBContext
   */
  private class StateView implements IDBContextStateView {
    /**
     * Does nothing.
     * 
     * @param ctx Austin context.
     */
    public void initContext(AustinContext ctx) {
    }
    public String toString() {
      try{
      String connTxToString = m_connTx != null ? m_connTx.hashCode()+"" : "[null m_connTx]";
      String connTxAutoCommit = m_connTx != null ? m_connTx.getAutoCommit()+"" : "[null m_connTx]";
      return "InnerState for DBContext [" + DBContext.this.hashCode() + "] {\n" +
        "  m_bUseTransaction: " + m_bUseTransaction + "\n" +
        "  m_bUseBatch: " + m_bUseBatch       + "\n" +
        "m_txCount:" + m_txCount      +"\n" +
        "  m_connTx: " + connTxToString     +
        "  (autocommit: "+   connTxAutoCommit 
      +"\n}\n";
      } catch (SQLException e){
        return e +"";
          
      }
    }
  }

  /**
   * Starts a transaction if none is active.
   */
  public void startTransaction() {
    // Recycling is requested, but since no transaction is active here a new one is always started.
    if(!m_bUseTransaction)
      useTransaction(true,true);
  }

  /**
   * Sets the "doNotLog" flag.  If set to true, logDBContextCall() emits
   * nothing.
   * 
   * @param flag whether logging is suppressed
   */
  public void setDoNotLog(boolean flag) {
    m_doNotLog = flag;
  }

  /**
   * Logs a warning with a stack trace if the given tx name does not match
   * the name the current tx was started with.
   * @param txName
   */
  private void checkTXName(String txName, String operationid) {
    // This expects m_currentTXname to be non-null, which every caller checks first. A null txName
    // counts as a mismatch.
    if (!m_currentTXname.equals(txName)) {
      Exception e = null;
      try {
        // The exception is thrown and caught only to capture a stack trace for the warning.
        throw new Exception("ObtainStackTraceException");
      } catch (Exception e2) {
        e = e2;
      }
      if (txName != null) {
        loggerForScript.debug("Warning, initiating " +operationid+ " with current " +
          "named tx \"" + m_currentTXname + "\" using tx name \"" +
          txName + "\"", e);
      } else {
        loggerForScript.debug("Warning, initiating " +operationid+ " with current " +
          "named tx \"" + m_currentTXname + 
          "\" without a tx ", e);
      }
    }
  }

  /**
   * Pushes an object query cache that becomes the current one.
   * 
   * @param workflowRoc an objectquerycache set up for this workflow
   */
  public void pushObjectQueryCache(ObjectQueryCache workflowRoc) {
    m_rootObjectCacheStack.add(workflowRoc);
  }

  /**
   * Removes the current object query cache.
   * @return the removed cache
   */
  public ObjectQueryCache popObjectQueryCache() {
    // Popping an empty stack throws IndexOutOfBoundsException, so every pop must match an earlier
    // push.
    ObjectQueryCache objectQueryCache = 
      (ObjectQueryCache)m_rootObjectCacheStack.remove(m_rootObjectCacheStack.size()-1);
    return objectQueryCache;
  }

  /**
   * Get the objectQueryCache for the current workflow
   * @return null if one is not set which is possible
   */
  public ObjectQueryCache getCurrentRootObjectCache() {
    if (m_rootObjectCacheStack.isEmpty()) {
      return null;
    } else {
      return  (ObjectQueryCache)m_rootObjectCacheStack.get(m_rootObjectCacheStack.size()-1);
    }
  }

  /**
   * Take the current transaction ID and release any locks which are scoped
   * with this tx, if requested.
   */
  private void releaseLocks() {
  	// The flag applies to a single transaction end. It is cleared after the locks are released.
  	if (m_releaseLocksOnTransactionEnd) {
  		ILockMgr lckMgr = m_ctx.getLockMgr();
      lckMgr.releaseMasterLocksForThreadAndTxId(m_txCount);
  		m_releaseLocksOnTransactionEnd = false;
   	}    			
  }
  
  /**
   * Synchronized so that concurrent transactions never receive the same id. Ids start at 0 and
   * increase by one.
   */
  private synchronized static int getNextTxCountForJVM() {
  	return jvmTxCounter++;
  }
  
  public int getTXCount() {
    return m_txCount;
  }
  
  public void setReleaseLocksOnTransactionEnd(boolean val){
  	m_releaseLocksOnTransactionEnd = val;
  }
  
}
