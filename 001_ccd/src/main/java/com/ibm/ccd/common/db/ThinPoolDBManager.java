/*
 * Tracks which named thread uses which connection pool, and which connections each thread
 * currently holds, in static synchronized collections shared by every instance. Threads register
 * by name with a pool, and getConnection looks up the current thread's entry, registering it
 * lazily with the "default" pool if it is missing. It then takes a connection from that pool and
 * records the thread as its holder. closeConnection removes that record and returns the connection
 * to the holder's pool, while unregistering a thread frees whatever it still holds. _getStatus
 * renders pools, threads and held connections as an HTML fragment.
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ThinPoolDBManager extends AbstractDBManager {

    /** copyright */
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. "
            + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with IBM "
            + "Corp.";

    /**
     * Static, so registrations are shared across all instances; keyed only by thread name, so two
     * live threads with the same name share one entry. The synchronized wrapper guards single
     * calls; iteration still needs an explicit lock on the map.
     */
    private static Map m_threadNameToThreadInfo =
            Collections.synchronizedMap(new HashMap(50));

    /**
     * Connections that have already been tagged with the client info. Set.add returning true marks
     * the first sighting, so the database call in registerConnection runs at most once per
     * connection object; nothing in this class removes entries.
     */
    private static Set m_registeredConnections =
            Collections.synchronizedSet(new HashSet(50));
    
    /**
     * key => Connection value => ConnectionInfo object.
     */
    protected static Map m_connectionToConnectionInfo =
        Collections.synchronizedMap(new HashMap(50));


    public ThinPoolDBManager() {
    }

    
    /**
     * Counts every name in the map, including threads that getThreadInfo auto-registered with the
     * default pool.
     */
    public int getRegisteredThreadCount() {
        return m_threadNameToThreadInfo.size();
    }
    
    
    /**
     * A pure lookup; unlike getThreadInfo it never registers the thread as a side effect.
     */
    public boolean isThreadRegistered(String sThreadName) {
        return m_threadNameToThreadInfo.containsKey(sThreadName);
    }
    
    
    
    /**
     * @param sThreadName
     *            The name of the thread, as returned by
     *            Thread.currentThread().getName().
     * @param sPoolName
     *            This is identifier for the pool. It must be one that has
     *            already been put into the system.
     * @param bBlock
     *            Whether the thread should block while waiting for a free
     *            connection.
     */
    public void registerThreadWithPool(
            String sThreadName,
            String sPoolName,
            boolean bBlock) {
        //
        // Get the pool.
        //
        ConnectionPool connectionPool =
                ConnectionPool.getConnectionPool(sPoolName);
        
        //
        // Here's the static info that we have about this
        // thread.
        //
        ThreadInfo threadInfo =
                new ThreadInfo(sThreadName, connectionPool, bBlock);
        
        //
        // Put it in the map.
        //
        ThreadInfo oldThreadInfo =
                (ThreadInfo)m_threadNameToThreadInfo.put(sThreadName, threadInfo);
        
        //
        // If it was already in there, the thread registered twice.
        //
        if (null != oldThreadInfo) {
            // put has already replaced the old entry, so the second registration wins and the
            // thread now uses the new pool; the conflict is only logged.
            logError("thread '"
                    + sThreadName
                    + "' trying to register with pool '"
                    + sPoolName
                    + "' but it already registed with pool '"
                    + oldThreadInfo.getConnectionPool().
                        getConnectionPoolName()
                    + "'");
        }
    }
    
    
    
    /**
     * Works by name, so any thread can unregister another. A name that was never registered still
     * goes through the free loop, which finds nothing, and is then logged.
     */
    public void unregisterThreadWithPool(String sThreadName) {
        //
        // Release any connections held on behalf of the thread
        // before removing its ThreadInfo.
        //
        freeAllConnectionsForThread(sThreadName);
        
        // remove returns null when the name was absent; that null is how the never-registered case
        // below is detected.
        ThreadInfo oldThreadInfo =
                (ThreadInfo)m_threadNameToThreadInfo.remove(sThreadName);
        
        //
        // If it's not registered, that's probably an error, but I guess
        // it doesn't matter.
        //
        if (null == oldThreadInfo) {
            logError("trying to unregister thread '"
                    + sThreadName
                    + "' but it has never been registered.");
        }
        
    }


    private ThreadInfo getThreadInfo() {
        // The key is the thread's current name, so registrations only match when callers
        // registered with the same Thread.getName() value.
        String sThreadName = Thread.currentThread().getName();
        return getThreadInfo(sThreadName);
            
    }

    private ThreadInfo getThreadInfo(String sThreadName) {
        ThreadInfo threadInfo = null;
        // A null name skips both lookup and auto-registration and falls through to the shared
        // DEFAULT_THREAD_INFO.
        if (null != sThreadName) {
            
            threadInfo =
                    (ThreadInfo)m_threadNameToThreadInfo.get(sThreadName);
    
            if (null == threadInfo) {
                logError("Thread '"
                        + sThreadName
                        + "' not registered with any thread info."
                        + " Registering with default pool");
            
                // An unknown thread is registered on demand with the "default" pool and
                // non-blocking mode. Its first getConnection therefore still succeeds, and the
                // entry stays in the map until unregisterThreadWithPool is called.
                registerThreadWithPool(
                        sThreadName,
                        "default",  //$NON-NLS-1$
                        false);
                
                // Re-read from the map rather than built locally, so the returned object is the
                // same one that the status page and later lookups see.
                threadInfo =
                    (ThreadInfo)m_threadNameToThreadInfo.get(sThreadName);
            }
        }
        if (null == threadInfo) {
            // Fallback object; it is never put in the map, so it does not appear in the thread
            // table of _getStatus.
            threadInfo = ThreadInfo.DEFAULT_THREAD_INFO;
        }
        return threadInfo;
    }
    
    
    public Connection getConnection(){
       
        // May auto-register the calling thread; see getThreadInfo.
        ThreadInfo threadInfo = getThreadInfo();
        
        ConnectionPool connectionPool = threadInfo.getConnectionPool();
        
        // The pool is given the whole ThreadInfo, which carries the thread's block flag and the
        // blocked-state setters.
        Connection connection = connectionPool.getConnection(threadInfo);
        
        //
        // Track the connection together with the thread holding it.
        //
        registerConnection(connectionPool, connection, threadInfo);
        
        // The record is written before the connection is returned. A connection handed out any
        // other way has no record, and closeConnection would throw on it.
        return connection;
        
    }
    
    

    public void closeConnection(Connection conn) {
        
        // A null argument is logged with a fresh exception to capture the stack trace, but it is
        // not thrown.
        if (null == conn) {
            logger.error(new RuntimeException (
                "Called closeConnection with null"));
            return;
        }
        
        // remove both finds the holder and drops the record in one step. A second close of the
        // same connection therefore finds nothing and throws below.
        ConnectionInfo connectionInfo =
                (ConnectionInfo)m_connectionToConnectionInfo.remove(conn);
        
        if (null == connectionInfo) {
            // Reached whenever the connection has no record, for example when it was already
            // closed or did not come from getConnection.
            throw new RuntimeException(
                    "Two threads had a handle to the same connection. Bad.");
        }
        
        
        //
        // See what thread thought it owned this connection.
        //
        String sThreadName = connectionInfo.m_threadInfo.getThreadName();
        
        // Closing from a thread other than the recorded holder is only logged. The close still
        // proceeds, and the connection goes back to the holder's pool, not the caller's.
        if (!sThreadName.equals(Thread.currentThread().getName())){
            logger.error(new RuntimeException (
                    "ERROR: close connection called on a connection that belongs"
                    + " to another thread. ConnectionInfo = "
                    + connectionInfo
                    + ", thread name = "
                    + sThreadName));
            
        }
        
        //
        // Get the pool for the owning thread and return the connection to it.
        //
        ConnectionPool connectionPool =
                connectionInfo.m_threadInfo.getConnectionPool();
        
        // The pool is taken from the stored ThreadInfo, so re-registering the thread with another
        // pool in the meantime does not change where this connection is returned.
        connectionPool.freeConnection(conn);

    }

    
    
    public void freeAllConnectionsForThread(String sThreadName) {
        // Iterating a Collections.synchronizedMap view requires holding the map's own lock;
        // otherwise a concurrent put or remove could break the iteration.
        synchronized(m_connectionToConnectionInfo) {
            Iterator i =  
                m_connectionToConnectionInfo.values().iterator();
    
            while (i.hasNext()) {
                ConnectionInfo connectionInfo = (ConnectionInfo) i.next();
                String threadHoldingConn =
                    connectionInfo.m_threadInfo.getThreadName();
    
                // Holders are matched by name. Connections taken through DEFAULT_THREAD_INFO all
                // carry "Unknown Thread" and are freed together for that name.
                if (threadHoldingConn.equals(sThreadName)) {
                    connectionInfo.m_threadInfo.getConnectionPool()
                        .freeConnection(connectionInfo.m_connection);
                    // Removing through the iterator is the only way to delete while iterating
                    // without a ConcurrentModificationException.
                    i.remove();
                }
            }
        }
    
    }



    public List getAllConnectionInfosForThread(String sThreadName){
        // Returns a new list holding the live ConnectionInfo records, not copies. It is empty when
        // the thread holds no connections.
        List all = new ArrayList();
        
        // Same locking rule as freeAllConnectionsForThread for iterating the synchronized map.
        synchronized(m_connectionToConnectionInfo) {
            Iterator i =  
                m_connectionToConnectionInfo.values().iterator();
    
            while (i.hasNext()) {
                ConnectionInfo connectionInfo = (ConnectionInfo) i.next();
                String threadHoldingConn =
                    connectionInfo.m_threadInfo.getThreadName();
    
                if (threadHoldingConn.equals(sThreadName)) {
                    all.add(connectionInfo);
                }
            }
        }
    
        return all;
    }



    protected StringBuffer _getStatus (){
        // Appends to the parent's status text. Three list items follow: pools, registered threads,
        // and held connections. Each always gets a localized heading with its count, but a table
        // only when that count is non-zero.
        StringBuffer sb = super._getStatus();
        ConnectionPool[] connectionPools = ConnectionPool.getAllPools();
        int connectionPoolSize = connectionPools.length;
        sb.append("<li>" +
            m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_DB_POOL_STATUS) +
            m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_SIZE, new Object[] {
                String.valueOf(connectionPoolSize)}) + "\n");
        // With no pools, the item closes straight after the heading and shows no empty table.
        if (0 != connectionPoolSize){
            sb.append("<table border=1>");
            sb.append("<tr>");
            sb.append("<td><b>" +
                m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_NAME) +
                "</b></td>");
            
            sb.append("<td><b>" +
                m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_USED) +
                "</b></td>");
            
            sb.append("<td><b>" +
                m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_MAX) +
                "</b></td>");
            
            sb.append("</tr>\n");
            
            for (int i = 0; i < connectionPools.length; i++) {
                ConnectionPool connectionPool = connectionPools[i];
                
                sb.append("<tr>");
                
                sb.append("<td>"
                    + connectionPool.getConnectionPoolName()
                    + "</td>");
                
                // getUsedConnections is called again for the HTML comment below. If the pool
                // changes between the calls, the cell and the comment can show different numbers.
                sb.append("<td>"
                    + connectionPool.getUsedConnections()
                    + "</td>");
                
                sb.append("<td>"
                    + connectionPool.getMaxConnections()
                    + "</td>");
                
                // Machine-readable pool status embedded as an HTML comment
                sb.append("\n<!-- "
                    + "#trigo_ops#db_pool_status# "
                    + "name: " + connectionPool.getConnectionPoolName()
                    + ", used: " + connectionPool.getUsedConnections()
                    + ", max: " + connectionPool.getMaxConnections()
                    + ", -->\n");
                
                sb.append("</tr>\n");
            }
            sb.append("</table>\n");
        }
        sb.append("</li><br>\n");
        
        // A snapshot array, so the loop below runs without holding the map lock.
        ThreadInfo[] threadInfos =
            getAllThreadInfos();
        int threadInfosSize = threadInfos.length;
        sb.append("<li>"
            + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_DB_THREAD_STATUS)
            + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_SIZE,
                new Object[] {String.valueOf(threadInfosSize)})
            + "\n");
            
        if (0 != threadInfosSize){
            sb.append("<table border=1>");
            sb.append("<tr>");
            sb.append("<td><b>" +
                m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_NAME) +
                "</b></td>");
            sb.append("<td><b>" +
                m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_CREATED) +
                "</b></td>");
            sb.append("<td><b>" +
                m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_POOL) +
                "</b></td>");
            sb.append("<td><b>" +
                m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_BLOCK) +
                "</b></td>");
            sb.append("<td><b>" +
                m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_BLOCKED) +
                "</b></td>");
            
            sb.append("</tr>\n");
            
            for (int i = 0; i < threadInfos.length; i++) {
                ThreadInfo threadInfo = threadInfos[i];
                
                String sThreadName = threadInfo.getThreadName();
                
                boolean bCurrentlyBlocked =
                        threadInfo.isCurrentlyBlocked();
                
                sb.append("<tr>");
                sb.append("<td>" + sThreadName + "</td>");
                sb.append("<td>"
                           + threadInfo.getDateCreated()
                           + "</td>");
                sb.append("<td>"
                           + threadInfo.getConnectionPool().getConnectionPoolName()
                           + "</td>");
                sb.append("<td>"
                           + threadInfo.isBlock()
                           + "</td>");
                // The blocked date is appended only when the thread is marked blocked. For
                // example, a blocked thread shows "true, since " followed by the date, and an
                // unblocked one shows just "false".
                sb.append("<td>"
                           + bCurrentlyBlocked
                           + (bCurrentlyBlocked ? (", since " + threadInfo.getDateBlocked()) : "")
                           + "</td>");
                sb.append("</tr>\n");
            }
            sb.append("</table>\n");
        }
        sb.append("</li><br>\n");
        
        // A snapshot of all held connections across every thread and pool.
        ConnectionInfo[] connectionInfos =
            getAllConnectionInfos();
        int connectionInfoSize = connectionInfos.length;
        sb.append("<li>"
            + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_DB_CONNECTION_STATUS)
            + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_SIZE,
                new Object[] {String.valueOf(connectionInfoSize)})
            + "\n");
        
        
        if (0 != connectionInfoSize) {
            sb.append("<table border=1>");
            sb.append("<tr>");
            sb.append("<td><b>" +
                m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_NAME) +
                "</b></td>");
            sb.append("<td><b>" +
                m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_ID) +
                "</b></td>");
            
            sb.append("<td><b>" +
                m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_HELD_BY) +
                "</b></td>");
            
            sb.append("<td><b>" +
                m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_SINCE) +
                "</b></td>");
            
            sb.append("</tr>\n");
            
            for (int i = 0; i < connectionInfos.length; i++) {
                ConnectionInfo connectionInfo = connectionInfos[i];
                
                // Concatenating with "" yields the connection's toString(), or "null" for a null
                // reference, without throwing.
                String sConnName = connectionInfo.m_connection + "";
                
                sb.append("<tr>");
                sb.append("<td>" + sConnName + "</td>");
                sb.append("<td>" + connectionInfo.m_iConnId + "</td>");
                sb.append("<td>"
                           + connectionInfo.m_threadInfo.getThreadName()
                           + "</td>");
                sb.append("<td>"
                           + connectionInfo.m_dDate
                           + "</td>");
                sb.append("</tr>\n");
            }
            sb.append("</table>\n");
        }
        sb.append("</li>\n");
        return sb;
    }
    
    
    
    private ConnectionInfo[] getAllConnectionInfos() {
        // The size() and values() calls are separate map calls; the array is sized from the first
        // one.
        return (ConnectionInfo[]) m_connectionToConnectionInfo.values().toArray(
                new ConnectionInfo[m_connectionToConnectionInfo.size()]);
    }
    
    
    
    private static ThreadInfo[] getAllThreadInfos() {
        return (ThreadInfo[]) m_threadNameToThreadInfo.values().toArray(
                new ThreadInfo[m_threadNameToThreadInfo.size()]);
    }
    



    /**
     * Static and package-visible. It builds a new record on every call, so registering the same
     * connection again replaces its holder and timestamp and logs the repeat.
     */
    static void registerConnection(
            ConnectionPool connectionPool,
            Connection conn,
            ThreadInfo threadInfo) {
        ConnectionInfo connectionInfo = new ConnectionInfo(conn, threadInfo);
        Object oldOne =
                m_connectionToConnectionInfo.put(conn, connectionInfo);
        
        if (null != oldOne) {
            
            logError("for pool '"
                    + connectionPool.getConnectionPoolName()
                    + "': got conn '"
                    + conn
                    + "' twice.");
            
        }
        // The check and the database call run under one lock. Two threads registering the same
        // connection therefore cannot both issue the call, and tagging of all connections is
        // serialized.
        synchronized (m_registeredConnections) {
            // The first time a connection is seen, tag it with the service
            // bind string via DBMS_APPLICATION_INFO.SET_CLIENT_INFO
            if (m_registeredConnections.add(conn)
                    && "oracle".equalsIgnoreCase("oracle")) {
                try {
                    // Runs the database's DBMS_APPLICATION_INFO.SET_CLIENT_INFO procedure with
                    // AustinContext.serviceBindString concatenated into the call text.
                    CallableStatement _tempStmt = conn.prepareCall(
                        "call DBMS_APPLICATION_INFO.SET_CLIENT_INFO('"
                        + AustinContext.serviceBindString + "')");
                    _tempStmt.execute();
                } catch (Exception e) {
                    // Any failure is rethrown unchecked. By then the connection is already in both
                    // collections, so a later registration of it will not retry the call.
                    throw new AustinException(e);
                }
            }
        }
    }

    /**
     * Returns the number of connections in use in the pool of the current thread.
     * @return the number of used connections of the current thread's pool.
     */
    public int getUsedConnections() {
        // Goes through getThreadInfo, so asking for counts can itself register the current thread
        // with the default pool.
        ConnectionPool connectionPool = getConnectionPoolForCurrentThread();
        return connectionPool.getUsedConnections();
    }

    /**
     * Returns the number of connections used by the pool for this thread
     * @return the number of connections the pool for this thread is using
     * @param threadName name of the thread
     */
    public int getUsedConnectionsForThreadsPool(String threadName) {
        // A null name resolves to DEFAULT_THREAD_INFO's pool. An unknown name is auto-registered
        // with the "default" pool before its pool is read.
        ConnectionPool connectionPool = getConnectionPoolForThread(threadName);
        return connectionPool.getUsedConnections();
    }
    
    /**
     * Returns the maximum number of connections of the pool of the current thread.
     * @return the maximum number of connections of the current thread's pool.
     */
    public int getMaxConnections() {
        ConnectionPool connectionPool = getConnectionPoolForCurrentThread();
        return connectionPool.getMaxConnections();
    }

    /**
     * Returns the maximum number of connections of the pool for the given
     * thread.
     * @return the maximum number of connections of the pool for the given
     * thread.
     * @param threadName name of the thread
     */
    public int getMaxConnectionsForThreadsPool(String threadName) {
        ConnectionPool connectionPool = getConnectionPoolForThread(threadName);
        return connectionPool.getMaxConnections();
    }

    private ConnectionPool getConnectionPoolForCurrentThread() {
        ThreadInfo threadInfo = getThreadInfo();
        ConnectionPool connectionPool = threadInfo.getConnectionPool();
        return connectionPool;
    }

    private ConnectionPool getConnectionPoolForThread(String threadName) {
        ThreadInfo threadInfo = getThreadInfo(threadName);
        ConnectionPool connectionPool = threadInfo.getConnectionPool();
        return connectionPool;
    }


    /**
     * Per-thread registration record. The pool, block flag, name and creation time are set once at
     * construction, while the blocked flag and blocked date change only through their setters.
     */
    static class ThreadInfo {
        /**
         * Shared fallback used when no thread name is available; it points at
         * ConnectionPool.DEFAULT_CONNECTION_POOL and does not block.
         */
        public static final ThreadInfo DEFAULT_THREAD_INFO =
                new ThreadInfo(
                        "Unknown Thread",
                        ConnectionPool.DEFAULT_CONNECTION_POOL,
                        false);

        private final ConnectionPool m_connectionPool;
        private final boolean m_block;
        /**
         * Starts false, and m_dateBlocked starts null. The status page reads the date only while
         * this flag is true.
         */
        private boolean m_currentlyBlocked = false;
        private Date m_dateBlocked;
        private Date m_dateCreated;
        private final String m_threadName;


        public ThreadInfo(
                String sThreadName,
                ConnectionPool connectionPool,
                boolean bBlock) {
            m_connectionPool = connectionPool;
            m_block = bBlock;
            m_threadName = sThreadName;
            // Every registration builds a new ThreadInfo, so re-registering a thread resets the
            // creation date shown on the status page.
            m_dateCreated = new Date();
        }


        /**
         * @return Returns the connectionPool.
         */
        public ConnectionPool getConnectionPool() {
            return m_connectionPool;
        }
        
        
        /**
         * @return Returns the block.
         */
        public boolean isBlock() {
            return m_block;
        }
        
        
        /**
         * @return Returns the currentlyBlocked.
         */
        public boolean isCurrentlyBlocked() {
            return m_currentlyBlocked;
        }
        
        
        /**
         * @return Returns the dateBlocked.
         */
        public Date getDateBlocked() {
            return m_dateBlocked;
        }
        
        
        /**
         * @return Returns the dateCreated.
         */
        public Date getDateCreated() {
            return m_dateCreated;
        }
        
        
        /**
         * @return Returns the threadName.
         */
        public String getThreadName() {
            return m_threadName;
        }

        /**
         * @param dateBlocked The dateBlocked to set.
         */
        public void setDateBlocked(Date dateBlocked) {
            m_dateBlocked = dateBlocked;
        }
        
        
        /**
         * @param currentlyBlocked The currentlyBlocked to set.
         */
        public void setCurrentlyBlocked(boolean currentlyBlocked) {
            m_currentlyBlocked = currentlyBlocked;
        }
        
        
        /**
         * @see java.lang.Object#toString()
         */
        public String toString() {
            return "ThreadInfo{"
                + "m_connectionPool=" + m_connectionPool
                + ", m_block=" + m_block
                + ", m_currentlyBlocked=" + m_currentlyBlocked
                + ", m_dateBlocked=" + m_dateBlocked
                + ", m_dateCreated=" + m_dateCreated
                + ", m_threadName='" + m_threadName + '\''
                + '}';
        }
    }
    
    
    /**
     * One record per connection currently held: which connection, which thread took it, and when.
     */
    static class ConnectionInfo {
        final int m_iConnId;
        /**
         * Set when the record is built, which is when registerConnection ran for this checkout.
         */
        final Date m_dDate = new Date();
        final Connection m_connection;
        final ThreadInfo m_threadInfo;
        
        
        public ConnectionInfo(Connection conn, ThreadInfo threadInfo) {
            // The ID is fetched from m_broker once, at construction, and is not refreshed
            // afterwards.
            m_iConnId = m_broker.getConnectionId(conn);
            m_connection = conn;
            m_threadInfo = threadInfo;
        }

        public String toString() {
            return "ConnectionInfo{"
                + "m_iConnId=" + m_iConnId
                + ", m_dDate=" + m_dDate
                + ", m_connection=" + m_connection
                + ", m_threadInfo=" + m_threadInfo
                + "}";
        }
    }
}
