package com.ibm.ccd.common.context.interfaces;

import com.ibm.ccd.common.cache.ObjectQueryCache;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.StoredProcRes;
import com.ibm.ccd.common.error.AustinException;

import java.sql.Connection;

/**
 * The per-context database gateway. It covers transaction and batch control, SQL execution,
 * connection handling and the stack of ObjectQueryCache objects.
 */
public interface IDBContext extends IManager {

    public static final String copyright =
            "Licensed Material - Property of Example , 5724-I68. "
                    + "Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
                    + "US Government Users Restricted Rights - Use, duplication or disclosure "
                    + "restricted by GSA ADP Schedule Contract with Example Corp.";

    /** This parameter when passed in, indicates that no transactions are currently in progress */
    public final static int NOT_IN_TX = -1;

    /**
     * Set whether or not to perform logging of method diagnostic data on getConnection,
     *   releaseConnection and inTransaction methods.
     * To turn logging on call <br/ >
     * <code>     context.getDBContext().setLogUseDBContext(true);</code><br/ >
     * At the end of the method call
     * <code>     context.getDBContext().setLogUseDBContext(false);</code><br/ >
     */
    public void setLogUseDBContext(boolean logit);
    
    /**
     * Takes a flag for suppressing logging. The dummy implementation ignores it.
     */
    public void setDoNotLog(boolean flag);

    /**
     * Instructs the default DB Context that all SQL will be performed within a single transaction (default false), required for using save points
     * 
     * NOTE: using this call by itself will cause transaction boundaries to be determined by the calling object
     */
    public void useTransaction();

    /**
     * Instructs the default DB Context that all SQL will be performed within a single transaction (default false), required for using save points
     * 
     * NOTE: using this call by itself will cause transaction boundaries to be determined by the calling object
     */
    public void useTransaction( boolean beTx );

    /**
     * Instructs the default DB Context that all SQL will be performed within a single transaction (default false), required for using save points
     * 
     * NOTE: using this call by itself will cause transaction boundaries to be determined by the calling object
     */
    public void useTransaction( boolean beTx, boolean keepOpen );
    
    /**
     * Starts the default DB context transaction for performing Read/Write/Updates -e.g. SQL that is not SELECT
     */
    public String useTransaction( String callerTxId );
    /**
     * Starts the default DB context transaction for performing Read/Write/Updates -e.g. SQL that is not SELECT
     */
    public String useTransaction( String callerTxId, boolean protect );

    /**
     * Starts the default DB context transaction for performing Read/Write/Updates -e.g. SQL that is not SELECT
     */
    public String useTransaction( String callerTxId, boolean protect, boolean keepOpen );
    
    /**
     * Indicates whether or not there is a current batch in progress
     */
    public boolean getUseBatch();

    /**
     * Instructs the default DB Context that all SQL will be performed
     * in a batch (delayed execution until commit)
     */
    public void useBatch();

    /**
     * Instructs the default DB Context that all SQL will be performed
     * in a batch (delayed execution until commit) if parameter is true
     * @param batch New value of batch-mode
     */
    public void useBatch(boolean batch);

    /**
     * Commits all pending changes to the database
     * @throws AustinException If there is any problem commiting the batch
     */
    public void commitBatch() throws AustinException;

    /**
     * Cancels the current batch
     */
    public void cancelBatch();

    /**
     * Executes the incoming SQL stmt using the default update action
     * @param sql
     */
    public int executeUpdate(String sql) throws AustinException;

    /**
     * Executes the incoming SQL stmt using the default update action
     * @param sql
     * @param sError
     */
    public int executeUpdate(String sql, String sError) throws AustinException;

    /**
     * Executes the incoming XML stmt -e.g. using the ID
     * @param stmtId
     * @param paramIndexes
     * @param params
     */
    public int executeUpdate(int stmtId, int[] paramIndexes, String[] params)
        throws AustinException;

    /**
     * Executes the incoming Parameterized XML stmt -e.g. using the ID
     * @param stmtId
     * @param paramIndexes
     * @param params
     * @param sError
     */
    public int executeUpdate(
        int stmtId,
        int[] paramIndexes,
        String[] params,
        String sError)
        throws AustinException;

    /**
     * Executes the incoming Parameterized XML stmt -e.g. using the ID
     * 
     * @param stmtId
     * @param paramIndexes
     * @param params
     * @param oBytes
     * @param sError
     */
    public int executeUpdate(
        int stmtId,
        int[] paramIndexes,
        String[] params,
        Object[] oBytes,
        String sError)
        throws AustinException;

    /**
     * Prepares a temporary parameterized XML statement with the information passed in
     * @param stmtId
     * @param paramIndexes
     * @param params
     */
    public IQuery newQuery(int stmtId, int[] paramIndexes, String[] params);

    /**
     * Prepares a temporary parameterized XML statement with the information passed in
     * @param stmtId
     * @param paramIndexes
     * @param params
     * @param oBytes
     */
    public IQuery newQuery(int stmtId, int[] paramIndexes, String[] params, Object[] oBytes);

    /**
     * Prepares a temporary parameterized XML statement with the information passed in
     * @param sql
     * @param bytes
     * @param byteColPos
     * @param byteParamPos
     */
    public IQuery newQuery(String sql, byte[] bytes, int byteColPos, int byteParamPos);
    
    /**
     * Synchronously executes the incoming Query and returns the result to the
     * caller
     * @param dynQuery
     */
    public IQuery newQuery(String dynQuery);

    /**
     * Synchronously executes the incoming Query and returns the result to the
     * caller
     * @param dynQuery
     * @param i1
     * @param i2
     */
    public IQuery newQuery(String dynQuery, int i1, int i2);
    
    /**
     * Synchronously executes the incoming Query and returns the result to the
     * caller
     * @param topWithClause Specifies the top clause (top 1,top 30 ...)
     * @param dynQuery Specifies the sql after the SELECT
     * @param i1
     * @param i2
     */
    public IQuery newQuery(String topWithClause, String dynQuery, int i1, int i2);
    
    /**
     * Synchronously executes the incoming SQL and returns the result to the
     * caller
     * @param sql
     */
    public String[][] executeQuery(String sql) throws AustinException;

    /**
     * Executes the incoming Select statement between start row and no more than
     *  end row and returns the result to the caller
     * @param sql
     * @param startRow
     * @param endRow
     */
    public String[][] executeQuery(String sql, int startRow, int endRow) throws AustinException;

    /**
     * Synchronously executes the incoming SQL and returns the result to the
     * caller
     * @param sql
     * @param sError
     */
    public String[][] executeQuery(String sql, String sError) throws AustinException;

    /**
     *  Executes the incoming Select statement between start row and no more than
     *   end row and returns the result to the caller
     * @param sql
     * @param startRow
     * @param endRow
     * @param sError
     */
    public String[][] executeQuery(String sql, int startRow, int endRow, String sError) throws AustinException;
    
    /**
     * Synchronously executes the incoming XML stmt -e.g. using the ID
     * and returns the result to the caller
     * @param stmtId
     * @param paramIndexes
     * @param params
     */
    public String[][] executeQuery(int stmtId, int[] paramIndexes, String[] params)
        throws AustinException;

    /**
     * Synchronously executes the incoming Parameterized XML stmt -e.g. using the ID
     * and returns the result to the caller
     * @param stmtId
     * @param paramIndexes
     * @param params
     * @param sError
     */
    public String[][] executeQuery(
        int stmtId,
        int[] paramIndexes,
        String[] params,
        String sError)
        throws AustinException;

    /**
     * Executes the incoming XML stmt -e.g. using the ID
     * @param stmtId
     * @param params
     */
    public StoredProcRes executeStoredProc(int stmtId, String[] params)
        throws AustinException;

    /**
     * Executes the incoming Parameterized XML stmt -e.g. using the ID
     * @param stmtId
     * @param params
     * @param sError
     */
    public StoredProcRes executeStoredProc(int stmtId, String[] params, String sError)
        throws AustinException;
	
	/**
     * Retrieves a connection from the current transaction -e.g. if in a
     * transaction, use the current connection otherwise if a connection is not
     * available create and return it to the caller
     */
    public Connection getConnection() throws AustinException;

    /**
     * Releases or places the incoming connection back into the connection pool
     * -e.g. if the incoming connection is the transaction's connection of
     * interest do nothing otherwise free it
     * @param con
     */
    public void releaseConnection(Connection con);

    /**
     * Commits the current internally managed connections and starts a new
     * transaction if enabled
     * @param callerTxId - the ID of the transaction in use by the caller
     */
    public void commit(String callerTxId) throws AustinException;

    /**
     * Indicates to the transaction that you would like to commit any changes -e.g.
     * let the transaction do it at an appropriate time for you
     */
    public void commit() throws AustinException;
    
    /**
     * Rollsback the current internally managed connections and starts a new
     * transaction if enabled
      * @param callerTxId - the ID of the transaction in use by the caller
     */
    public void rollback(String callerTxId);

    /**
     * Indicates to the transaction that you would like to rollback any changes -e.g.
     * let the transaction do it at an appropriate time for you
     */
    public void rollback();

    /**
     * Allows the manager to clean up its own state as necessary
     */
    public void cleanUp();

    /**
     * This classes indicates if it is ready to process db requests -e.g. do
     * the applicable resources exist -e.g. is the db running -e.g. is this
     * object in some bad state
     */
    public boolean isReady();

    /**
     * Indicates whether or not the current thread is using a transaction
     */
    public boolean inTransaction();

    /**
     * Retrieves a connection from the current transaction -e.g. if in a
     * transaction, use the current connection otherwise if a connection is not
     * available create and return it to the caller
     */
    public Connection getNewConnection() throws AustinException;

    /**
     * Releases or places the incoming connection back into the connection pool
     */
    public void releaseNewConnection(Connection con)
        throws AustinException;

    /**
     * Gives a view of this context's state. Implementations return the description through
     * toString.
     */
    public IDBContextStateView stateView();
    
    /** Indicate that a new internal transaction is beginning.  Important changes
     * can be made by a manager higher up the callstack, so there are operations
     * that need to be performed at this point.  */
    public void startTransaction();

	/**
	 * Pushes a root ObjectQueryCache onto a stack. popObjectQueryCache removes the most recently
	 * pushed one.
	 */
	public void pushObjectQueryCache( ObjectQueryCache rootObjectCache );

	/**
	 * Removes and returns the current root cache. The dummy implementation returns null.
	 */
	public ObjectQueryCache popObjectQueryCache();
	
	/**
	 * Returns the current root cache without removing it. The dummy implementation returns null.
	 */
	public ObjectQueryCache getCurrentRootObjectCache();
	
	/**
	 * Flag to release any locks taken during the workflow for the tracked objects taken
	 */
	public void setReleaseLocksOnTransactionEnd( boolean val );
	
	/**
	 * Gets the number of open transactions
	 */
	public int getTXCount();

}
