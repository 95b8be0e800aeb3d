package com.ibm.ccd.common.db;

import com.ibm.ccd.common.error.AustinException;

import java.sql.Connection;

/**
 * Instances of a class implementing this interface provide a central 
 * mechanism for handing out DB connections. 
 */
public interface DBManager {
    /**
     * A constant field on an interface is implicitly public, static and final.
     */
    public static final String copyright = "Licensed Material - Property of Example Systems , 5724-I68. Copyright Example Systems 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems.";

    /**
     * If registered in a thread context then BLOCKING results in a thread with 
     * no free connections blocking until one is available, otherwise it will 
     * throw a no-connection-available exception.*/
    public static final boolean BLOCKING = true;
    /**
     * If registered in a thread context then NON_BLOCKING results in a thread 
     * with no free connections immediately getting an exception.*/
    public static final boolean NON_BLOCKING = false;

    /**
     * The thread migh be registered or not. In either case there is an attempt 
     * to find either a free connection registered with the calling thread or 
     * from the general pool. If unsuccessful then an AustinException is thrown 
     * reason codes cover - Exceeded number of threads, Exceeded number of 
     * connections and this thread is not registered or All available 
     * connections in use by this thread or Some other error.*/
    public Connection getConnection() throws AustinException;

    /**
     * The connection is placed into the appropriate free pool, be it the 
     * thread-specific one or the general one. Note this does not close the 
     * connection as after it is returned the connection could be given 
     * straight out again. Note that this should always be called from a 
     * finally block.*/
    public void closeConnection(Connection conn);

    /**
     * Registers a thread to grab DB connections from the specified pool.*/
    public void registerThreadWithPool(String strThread, String strPoolName, 
        boolean fBlocking);
    /**
     * Unregisters the thread so it grabs DB connections from the default pool.*/ 
    public void unregisterThreadWithPool(String strThread);
        
    /**
     * @return TRUE if the thread is registered with this DB Manager.*/
    public boolean isThreadRegistered(String strThread);

    /**
     * This frees all connections currently held on the thread-specific pool of
     *  threads if the pool has more connections than their corresponding
     * entries in the copyConnList map. This includes connections held by 
     * registered threads.*/
    public void freeAllConnectionsForThread(String strThread);

    /**
     * This method returns debugging information to give an idea of the status
     *  of the DB manager.*/
    String getStatus();

    /**
     * Returns the number of registered threads.*/
    public int getRegisteredThreadCount();
}
