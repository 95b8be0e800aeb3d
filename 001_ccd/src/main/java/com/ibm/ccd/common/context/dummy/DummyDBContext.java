/*
 * A do-nothing IDBContext handed out as one shared object by getInstance(). Setters for
 * transactions, batching, logging and lock release return at once, the String useTransaction
 * overloads give back "DUMMY", query builders and object-cache lookups return null, and each call
 * that would run SQL, commit, or hand out a connection throws InterruptedAustinException
 * (SQLException for executeGenQuery). isReady and inTransaction report false and getTXCount
 * reports 0. The two release methods are the only ones that reach outside this class, closing the
 * passed connection through DBManagerInstance.
 */
package com.ibm.ccd.common.context.dummy;

import com.ibm.ccd.common.cache.ObjectQueryCache;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.context.interfaces.IDBContextStateView;
import com.ibm.ccd.common.db.DBManagerInstance;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.StoredProcRes;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.InterruptedAustinException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DummyDBContext implements IDBContext {

	public static final String copyright =
		"Licensed Material - Property of Example , 5724-I68. "
			+ "Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Created eagerly when the class loads; the class has no instance fields, so this one object
   * behaves identically for every caller.
   */
  private static IDBContext m_instance = new DummyDBContext();

  public void initContext(AustinContext context) {}

  public static final IDBContext getInstance() {
    return m_instance;
  }

  public void useTransaction() { /* do nothing */ }

  public void useTransaction(boolean beTx) { /* do nothing */ }

  public void useTransaction(boolean beTx, boolean keepOpen) { /* do nothing */ }
  
  /**
   * The returned id is the same for every caller and is never read back: commit(String) throws and
   * rollback(String) ignores its argument.
   */
  public String useTransaction(String txid) { /* do nothing */  return "DUMMY"; }

  public String useTransaction(String txid, boolean beTx) { /* do nothing */ return "DUMMY"; }

  public String useTransaction(String txid, boolean beTx, boolean keepOpen) { /* do nothing */ return "DUMMY"; }
  
  public boolean getUseBatch() { /* do nothing */ return false; }

  public void useBatch() { /* do nothing */ }

  public void useBatch(boolean beBatch) { /* do nothing */ }

  /**
   * useBatch records nothing, so there is no batch to commit; the call always fails rather than
   * reporting success.
   */
  public void commitBatch() throws InterruptedAustinException {
    throw new InterruptedAustinException();
  }

  public void cancelBatch() { /* do nothing */ }

  public int executeUpdate(String sql) throws InterruptedAustinException {
    throw new InterruptedAustinException();
  }
  
  public int executeUpdate(String sql, String sError) throws InterruptedAustinException {
    throw new InterruptedAustinException();
  }

  public int executeUpdate(int id, int[] statementParamLengths, String[] params) throws InterruptedAustinException {
    throw new InterruptedAustinException();
  }

  public int executeUpdate(int id, int[] statementParamLengths, String[] params, Object[] o, String sError) throws AustinException {
    throw new InterruptedAustinException();
  }

  public int executeUpdate(int id, int[] statementParamLengths, String[] params, String sError) throws InterruptedAustinException {
    throw new InterruptedAustinException();
  }

  /**
   * Every newQuery overload returns null, so a caller holding this context must check the result
   * before using it.
   */
  public IQuery newQuery(int id, int[] statementParamLengths, String[] params) { return null; }

  public IQuery newQuery(int id, int[] statementParamLengths, String[] params, Object[] o) { return null; }

  public IQuery newQuery(String query, byte[] param, int len1, int len2) { return null; }

  public IQuery newQuery(String dynQuery) { return null; }

  public IQuery newQuery(String dynQuery, int i1, int i2) { return null; }

  public IQuery newQuery(String s1, String s2, int i1, int i2) { return null; }

  public String[][] executeQuery(String sql) throws InterruptedAustinException {
    throw new InterruptedAustinException();
  }

  public String[][] executeQuery(String sql, int i1, int i2) throws InterruptedAustinException {
    throw new InterruptedAustinException();
  }

  public String[][] executeQuery(String sql, String sError) throws InterruptedAustinException {
    throw new InterruptedAustinException();
  }

  public String[][] executeQuery(String query, int length1, int length2, String sError) throws InterruptedAustinException {
    throw new InterruptedAustinException();
  }

  public String[][] executeQuery(int id, int[] statementParamLengths, String[] params) throws InterruptedAustinException {
    throw new InterruptedAustinException();
  }

  public String[][] executeQuery(int id, int[] statementParamLengths, String[] params, String sError) throws InterruptedAustinException {
    throw new InterruptedAustinException();
  }

  /**
   * This signature allows only SQLException, so this method fails with a message-less SQLException
   * instead of InterruptedAustinException.
   */
  public ResultSet executeGenQuery(int id, int[] statementParamLengths, String[] params, Connection con) throws SQLException {
    throw new SQLException();
  }

  public Object[][] executeQuery2(int id, int[] statementParamLengths, String[] params) throws InterruptedAustinException {
    throw new InterruptedAustinException();
  }

  public Object[][] executeQuery2(int id, int[] statementParamLengths, String[] params, String sError) throws InterruptedAustinException {
    throw new InterruptedAustinException();
  }

  public StoredProcRes executeStoredProc(int id, String[] params) throws InterruptedAustinException {
    throw new InterruptedAustinException();
  }

  public StoredProcRes executeStoredProc(int id, String[] params, String sError) throws InterruptedAustinException {
    throw new InterruptedAustinException();
  }

  public Connection getConnection() throws InterruptedAustinException {
    throw new InterruptedAustinException();
  }

  /**
   * Unlike most methods here this one has a real effect; since getConnection always throws, the
   * connection passed in came from elsewhere and is closed by DBManagerInstance.
   */
  public void releaseConnection(Connection con){
    DBManagerInstance.getInstance().closeConnection(con);
  }

  public void commit(String txid) throws InterruptedAustinException { 
    throw new InterruptedAustinException();
  }

  /**
   * Rollback neither throws nor tracks anything, so it completes quietly where commit(String)
   * fails.
   */
  public void rollback(String txid) { /* do nothing */ }
  
  public void commit() throws InterruptedAustinException { 
    throw new InterruptedAustinException();
  }

  public void rollback() { /* do nothing */ }

  public void cleanUp() { /* do nothing */ }

  /**
   * Always false, reporting that this context cannot process database requests.
   */
  public boolean isReady() { return false; }

  public boolean inTransaction() { return false; }

  public Connection getNewConnection() throws InterruptedAustinException { 
    throw new InterruptedAustinException();
  }

  /**
   * The connection is closed before the exception is thrown, so it is released even though the
   * caller sees a failure.
   */
  public void releaseNewConnection(Connection con) throws InterruptedAustinException { 
    DBManagerInstance.getInstance().closeConnection(con);
    throw new InterruptedAustinException();
  }

  /**
   * Each call builds a fresh StateView whose only content is a fixed toString label.
   */
  public IDBContextStateView stateView() { return new StateView(); }

  private class StateView implements IDBContextStateView {
    public void initContext(AustinContext context) {}
    public String toString() { return "Dummy DB Context"; }
  }

public void setLogUseDBContext(boolean logit) {
}

public void setDoNotLog(boolean flag) {
	
}

public void startTransaction() {
	
}

public void pushObjectQueryCache(ObjectQueryCache workflowRoc) {
	
}

/**
 * pushObjectQueryCache keeps nothing, so this returns null even straight after a push.
 */
public ObjectQueryCache popObjectQueryCache() {
	return null;
}

public ObjectQueryCache getCurrentRootObjectCache() {
	return null;
}

public void setReleaseLocksOnTransactionEnd(boolean val) {

}

/**
 * Zero open transactions, consistent with inTransaction() returning false.
 */
public int getTXCount() {
	return 0;
}

}
