/*
 * Keeps named pools, each capping how many connections from the broker shared through
 * AbstractDBManager it hands out at once. getConnectionPool creates one instance per name, reading
 * its cap from configuration and adding it to a JVM-wide total that must stay within the JVM
 * maximum, or the process exits. getConnection takes a broker connection in blocking or
 * non-blocking mode, chosen from the thread's info, and counts it. freeConnection returns it to
 * the broker, lowers the count and wakes waiting threads. Each pool's count is guarded by its own
 * monitor, the cross-pool total by the class monitor.
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A named connection pool that limits how many broker connections may be in use
 * through it at once. There is one instance per pool name; obtain it with
 * <Code>getConnectionPool</Code>. Please make sure to interact with this class in a thread safe manner.
 *
 */

class ConnectionPool
{


    /**
     * The name of the connection pool
     */
    private String m_connectionPoolName;
    /**
     * How many connections of this pool are in use
     */
    private int m_usedConnections;
    /**
     * The max connections allowed for this pool
     */
    private int m_maxConnections;

    /**
     * A map to keep name to instance connections
     */
    private static Map m_nameToPool = Collections.synchronizedMap(new HashMap());
    /**
     * The sum of the max connections of all pools created in this VM
     */
    private static int m_totalConnectionsAcrossPools = 0;


    /**
     * Our default connection pool.
     */
    public static final String DEFAULT_POOL_NAME = "default";

    /**
     * Static fields initialize in textual order, so the map and total above are already set when
     * this runs; placed above them, getConnectionPool would meet a null map. Creating it also
     * checks the default pool's configuration and exits if that is missing.
     */
    public static final ConnectionPool DEFAULT_CONNECTION_POOL = getConnectionPool(DEFAULT_POOL_NAME);

    /**
     * Cached lock for the cross-pool total; Class.forName on this class's own name yields
     * ConnectionPool.class, the same monitor the static synchronized getConnectionPool holds.
     */
    static Class connectionPoolClass;

    /**
     * Returns the pool with the given name, creating it on first use.
     *
     * @param sPoolName name of the pool
     * @return a connection pool
     */
    public static synchronized ConnectionPool getConnectionPool(String sPoolName)
    {
        // Lookup and creation run under one class lock, so concurrent requests for a new name get
        // a single instance and add its cap to the total once.
        ConnectionPool connectionPool = (ConnectionPool) m_nameToPool.get(sPoolName);
        if (null == connectionPool)
        {
            connectionPool = new ConnectionPool(sPoolName);
            getNameToPool().put(sPoolName, connectionPool);
        }
        return connectionPool;
    }

    private ConnectionPool(String sPoolName)
    {
        setConnectionPoolName(sPoolName);
        setUsedConnections(0);
        // Example: with service suffix "" and pool "default" the key is db_maxConnection_default;
        // with suffix "_batch" it is db_maxConnection_batch_default.
        String sMaxConnName = "db_maxConnection" + AbstractDBManager.m_sSvcType;
        setMaxConnections(StringUtils.checkInt(Configuration.getValue(sMaxConnName + "_" + sPoolName), 0));
        // A cap of zero or less would keep isConnectionAvailable false forever, so the process
        // exits with status 1 instead.
        if (getMaxConnections() <= 0)
        {
            AbstractDBManager.logError("for pool '" + sPoolName + "': could not find " + sMaxConnName + "_" + sPoolName + " in com.ibm.ccd.common.properties");
            System.exit(1);
        }
        else
        {
            Class c;
            if (connectionPoolClass == null)
            {
                c = loadClass("com.ibm.ccd.common.db.ConnectionPool");
                connectionPoolClass = c;
            }
            else
                c = connectionPoolClass;
            synchronized (c)
            {
                // The total only grows, as pools are never removed. Example: with a JVM maximum of
                // 20, a default pool of 10 and a second pool of 15 make 25, so creating the second
                // pool exits.
                setTotalConnectionsAcrossPools(getM_totalConnectionsAcrossPools() + m_maxConnections);
                if (getM_totalConnectionsAcrossPools() > AbstractDBManager.getMaxConnectionsForJVM())
                {
                    AbstractDBManager.logError("for pool '" + sPoolName + "': " + sMaxConnName + " needs to be increased in com.ibm.ccd.common.properties !!");
                    System.exit(1);
                }
            }
        }
    }

    private boolean isConnectionAvailable()
    {
        return (m_usedConnections < m_maxConnections);
    }

    public String getConnectionPoolName()
    {
        return m_connectionPoolName;
    }

    public void setConnectionPoolName(String connectionPoolName)
    {
        this.m_connectionPoolName = connectionPoolName;
    }

    public int getUsedConnections()
    {
        return m_usedConnections;
    }

    public void setUsedConnections(int usedConnections)
    {
        this.m_usedConnections = usedConnections;
    }

    public int getMaxConnections()
    {
        return m_maxConnections;
    }

    public void setMaxConnections(int maxConnections)
    {
        this.m_maxConnections = maxConnections;
    }

    public static Map getNameToPool()
    {
        return m_nameToPool;
    }

    public static int getM_totalConnectionsAcrossPools()
    {
        return m_totalConnectionsAcrossPools;
    }

    public static void setTotalConnectionsAcrossPools(int m_totalConnectionsAcrossPools)
    {
        ConnectionPool.m_totalConnectionsAcrossPools = m_totalConnectionsAcrossPools;
    }


    /**
     * Called after each broker free. A count below zero is logged and clamped to 0 without a
     * wake-up; otherwise notifyAll wakes threads waiting on this instance in getConnectionBlocking
     * so each rechecks availability.
     */
    public synchronized void decrementUsedConnections()
    {
        m_usedConnections--;
        if (m_usedConnections < 0)
        {
            AbstractDBManager.logError("for pool '" + getConnectionPoolName() + "': iUsed = " + getUsedConnections() + ".");
            setUsedConnections(0);
        }
        else
            this.notifyAll();
        return;
    }

    Connection getConnection(ThinPoolDBManager.ThreadInfo threadInfo)
    {
        Connection conn = null;

        // Blocking mode returns only a non-null connection or throws, so the null check below
        // catches the non-blocking case of a full pool or a broker that returned null.
        if (threadInfo.isBlock())
        {
            conn = getConnectionBlocking(conn, threadInfo);
        }
        else
        {
            conn = getConnectionNonBlocking(conn);
        }

        if (conn == null)

        {
            throw new AustinException("Error trying to get a connection for thread '" + Thread.currentThread().getName() + " using mode " +
                    (threadInfo.isBlock() ? "blocking" : "non-blocking") + "'\n" +
                    DBManagerInstance.getInstance().getStatus());
        }

        return conn;
    }

    private Connection getConnectionBlocking(Connection conn, ThinPoolDBManager.ThreadInfo threadInfo)
    {
        while (true)
        {
            boolean bBrokerReturnedNull = false;
            // Runs on every pass, before the lock, so a thread already holding this pool's whole
            // cap fails at once rather than waiting.
            throwIllegalConnectionAcquisitionAttemptIfCurrentThreadHasAllConnections();
            synchronized (this)
            {
                if (isConnectionAvailable())
                {
                    // A null from the broker leaves the count unchanged and flags this pass, so
                    // the thread waits for a notify instead of retrying at once.
                    conn = AbstractDBManager.m_broker.getConnection();
                    if (conn == null)
                    {
                        String nullConnMsgBlocking =
                                "for pool '" + getConnectionPoolName() + "': could not get connection (conn == null) while blocking for thread '" + Thread.currentThread().getName() + "'.";
                        AbstractDBManager.logError(nullConnMsgBlocking);
                        bBrokerReturnedNull = true;
                    }
                    else
                    {
                        setUsedConnections(getUsedConnections() + 1);
                        break;
                    }
                }
            }
            try
            {
                // The lock is released between the availability check and wait(), so availability
                // is checked again under the lock before waiting for the next free.
                synchronized (this)
                {
                    threadInfo.setDateBlocked(new Date());
                    threadInfo.setCurrentlyBlocked(true);
                    // wait releases this monitor until decrementUsedConnections calls notifyAll;
                    // after waking, the loop starts over with the per-thread check and a fresh
                    // availability test.
                    if (bBrokerReturnedNull || !isConnectionAvailable())
                        wait();
                }
            }
            catch (InterruptedException e)
            {
                throw new AustinException("Got Interupted while waiting for a connection\n" + DBManagerInstance.getInstance().getStatus());
            }
            finally
            {
                threadInfo.setCurrentlyBlocked(false);
            }
        }
        return conn;
    }

    private void throwIllegalConnectionAcquisitionAttemptIfCurrentThreadHasAllConnections()
    {
        ThinPoolDBManager dbManager = (ThinPoolDBManager) DBManagerInstance.getInstance();
        List allConnectionInfos = dbManager.getAllConnectionInfosForThread(Thread.currentThread().getName());
        // Counts only the connections of this pool held by this thread, as those alone count
        // against this pool's limit.
        int iHeldFromThisPool = 0;
        for (Iterator iterator = allConnectionInfos.iterator(); iterator.hasNext();)
        {
            if (((ThinPoolDBManager.ConnectionInfo) iterator.next()).m_threadInfo.getConnectionPool() == this)
                iHeldFromThisPool++;
        }
        // Example: with a cap of 3, a thread holding 3 connections taken through this pool throws,
        // while one holding 2 from this pool and 5 from another may still wait.
        if (iHeldFromThisPool >= getMaxConnections())
        {
            throw new IllegalConnectionAcquisitionAttempt(
                    "Too many connection attempts from the same thread. " +
                            "Max connnections = " + getMaxConnections() + " " +
                            "thread name = " + Thread.currentThread().getName()
            );
        }
    }

    /**
     * Synchronized so the check, broker call and increment act as one step; it returns null
     * without waiting when the pool is full or the broker returns null, and only a non-null
     * connection raises the count.
     */
    private synchronized Connection getConnectionNonBlocking(Connection conn)
    {
        if (isConnectionAvailable())
        {
            conn = AbstractDBManager.m_broker.getConnection();
            if (conn == null)
            {
                String nullConnMsgNonBlock = "for pool '" + getConnectionPoolName() + "': could not get connection in non block mode for thread '" + Thread.currentThread().getName() + "'.";
                AbstractDBManager.logError(nullConnMsgNonBlock);
            }
            else
            {
                setUsedConnections(getUsedConnections() + 1);
            }
        }
        return conn;
    }

    public void freeConnection(Connection conn)
    {
        if (conn != null)
        {
            try
            {
                // A connection still inside a transaction is rolled back and set back to
                // auto-commit before returning to the broker; the matching connection's thread
                // info is logged to locate the open transaction.
                if (!conn.getAutoCommit())
                {
                    AbstractDBManager.logError("Freed connection in non auto-commit mode");
                    DBManager dbManager = DBManagerInstance.getInstance();
                    List allConnectionInfosForThread = ((ThinPoolDBManager) dbManager).getAllConnectionInfosForThread(Thread.currentThread().getName());
                    for (Iterator iterator = allConnectionInfosForThread.iterator(); iterator.hasNext();)
                    {
                        ThinPoolDBManager.ConnectionInfo ci = (ThinPoolDBManager.ConnectionInfo) iterator.next();
                        if (ci.m_connection == conn)
                        {
                            AbstractDBManager.logError("Thread info for open tx is " + ci.m_threadInfo);
                        }
                    }
                    conn.rollback();
                    conn.setAutoCommit(true);

                    // Propagates only after the finally below has freed the connection and lowered
                    // the count.
                    throw new RuntimeException("Freed connection in non auto-commit mode");
                }
            }
            catch (SQLException e)
            {
                // An SQLException from the auto-commit check or rollback is logged and swallowed;
                // the connection is still freed.
                AbstractDBManager.logger.error("Unexpected SQL Error", e);                
            }
            finally
            {
                // Runs on every path for a non-null connection, keeping broker and pool count in
                // step even when a transaction was found or SQL failed.
                AbstractDBManager.m_broker.freeConnection(conn);
                decrementUsedConnections();
            }
        }
    }

    public static ConnectionPool[] getAllPools()
    {
        return (ConnectionPool[]) m_nameToPool.values().toArray(new ConnectionPool[m_nameToPool.size()]);
    }

    public String toString()
    {
        return "ConnectionPool{" +
                "m_connectionPoolName='" + m_connectionPoolName + '\'' +
                ", m_usedConnections=" + m_usedConnections +
                ", m_maxConnections=" + m_maxConnections +
                '}';
    }

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Turns the checked ClassNotFoundException into an error so the constructor can call
            // this without declaring it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
