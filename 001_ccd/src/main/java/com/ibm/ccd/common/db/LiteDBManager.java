/*
 * Connection manager with no per-thread bookkeeping: the thread-registration methods do nothing,
 * every thread counts as registered, and connections come straight from the inherited m_broker.
 * getConnection throws an AustinException carrying _getStatus when the broker returns null.
 * closeConnection hands each non-null connection back to the broker, rolling it back first if
 * auto-commit was off.
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.error.AustinException;

import java.sql.Connection;
import java.sql.SQLException;

public class LiteDBManager extends AbstractDBManager {
    // -----------------------------------------------------------------------------
    //----- CONSTANTS ---------------------------------------------------------------
    public static final String copyright =
      "Licensed Material - Property of IBM " +
      ", 5724-I68" +
      ". Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by GSA ADP Schedule " +
      "Contract with IBM Corp." ;


    //----------------------------------------------------
    public boolean isThreadRegistered(String sThreadName) {
      // Always true, so callers never need to register a thread before getting a connection.
      return true;
    }

    public void registerThreadWithPool(String sThreadName, String sPoolName, boolean bBlock) {}
    public void freeAllConnectionsForThread(String sThreadName) {}
    public void unregisterThreadWithPool( String sThreadName) {}

    public int getRegisteredThreadCount() {
        return 0;
    }

    //----------------------------------------------------
    public Connection getConnection() throws AustinException {

        Connection conn = null;

        //---------------------
        conn = m_broker.getConnection();
        // A null from the broker means none was available; it is reported as an AustinException
        // rather than returned.
        if(conn == null) {
          logError("could not get connection in non block mode for thread '"
                + Thread.currentThread().getName() + "'.");

          throw new AustinException("Error trying to get a connection for thread '"
                + Thread.currentThread().getName() + "'\n"
                + _getStatus());
        }

       return conn;
    }

    //----------------------------------------------------
    public void closeConnection(Connection conn) {
        if (    null != conn   ) {
            try {
                // All connections to be used by threads managed by this class must be in
                // auto-commit mode.
                if (!conn.getAutoCommit()) {
                    // Make sure that the connection does not go back to the pool with any
                    // aberrant uncommitted data or incorrect autocommit settings!
                    logError("Freed connection in non auto-commit mode");
                    // Rollback and reset run before the throw, so the connection goes back to the
                    // broker restored even though the caller sees a RuntimeException.
                    conn.rollback();
                    conn.setAutoCommit(true);
                    throw new RuntimeException("Freed connection in non auto-commit mode");
                }
            }
            catch (SQLException e) {
                logger.error("Unexpected SQL Error", e);
            } finally {
                // In finally so the connection returns to the broker on every path, including the
                // RuntimeException and SQL errors.
                m_broker.freeConnection( conn );
            }
        }
    }

}
