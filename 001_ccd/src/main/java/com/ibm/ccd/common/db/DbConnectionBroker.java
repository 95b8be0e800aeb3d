package com.ibm.ccd.common.db;

import com.ibm.ccd.common.logger.Logger;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;

import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolingDriver;
import org.apache.commons.pool.ObjectPool;

/**
 * Connection Broker to handle all of the database connection maintenance. 
 */
public class DbConnectionBroker 
{
    public static final String copyright = "Licensed Material - Property of Example Systems , 5724-I68. © Copyright Example Systems 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems.";

    /** The caller request time to wait for a connection from the pool.  */
    public static final long DefaultBlockTime = 20000L;

    /** Default interval between runs of the idle connection eviction thread (ms). */
    public static final long DefaultTimeBetweenEvictionRuns = 20000L;
    
    /** The name of the database driver class.  */
    private String driverClassName;
    /**
     * The password is kept for the connection factory and is left out of the startup log.
     */
    private String url;
    private String username;
    private String password;
    private int minConns;
    private int maxConns;
    /**
     * Held in milliseconds once the constructor has converted it from days.
     */
    private long maxConnTime;
    private long timeBetweenEvictionRuns;
    private ObjectPool connectionPool;
    private ConnectionFactory connectionFactory;
    private PoolingDriver driver;
    private String poolURI;
    /**<code>true</code> if set; no connection can then be handed out from the pool */
  private boolean closed = false;
    private int logLevel;
    
    /** The Logger for Event Logging. */
    private static Logger logger =
        Logger.getLogger(DbConnectionBroker.class.getName());

    /**
     * Only the constructor compares logLevel with these values; other log calls test the logger's
     * own level.
     */
    public static final int LOG_NONE = 0;
    public static final int LOG_ERROR = 1;
    public static final int LOG_WARNING = 2;
    public static final int LOG_INFO = 3;
    public static final int LOG_DEBUG = 4;
    /**
     * Allocate and initialize a Database Connection Broker, passing it the Connectors, and
     * other information it needs to maintain database connections.  Will open a
     * number of initial connections by default.
     *
     * @param    driverClassName   the name of the database driver
     * @param    url                URL to the database
     * @param    minConns        mimumum number of connections to leave open
     * @param    maxConns        maximum number of connections to allocate
     * @param    logFileString    not used
     * @param    maxConnTime      maximum connection idle time in days
     * @param    appendToLogs     not used
     * @param    logLevel        Level of logging, see the LOG_* constants
     */
    public DbConnectionBroker(String driverClassName,
                              String url,
                              String username,
                              String password,
                              int minConns,
                              int maxConns,
                              String logFileString,
                              double maxConnTime,
                              boolean appendToLogs,
                              int logLevel)
        throws DbPoolException {
        // Delegates with the default eviction interval of 20000 ms.
        this(driverClassName, url, username, password, minConns, maxConns,
             logFileString, maxConnTime,appendToLogs,  logLevel,
             DefaultTimeBetweenEvictionRuns);
    }

    /**
     * Allocate and initialize a Database Connection Broker, passing it the
     * Connectors, and other information it needs to maintain database
     * connections.  Will open a number of initial connections by default.
     *
     * @param    driverClassName   the name of the database driver
     * @param    url                URL to the database
     * @param    minConns        mimumum number of connections to leave open
     * @param    maxConns        maximum number of connections to allocate
     * @param    logFileString    not used
     * @param    maxConnTime      maximum connection idle time in days
     * @param    appendToLogs     not used
     * @param    logLevel        Level of logging, see the LOG_* constants
     * @param    timeBetweenEvictionRuns  Frequence of idle connection reaping
     *                                    thread (millisec; negative values
     *                                    mean the default)
     */
    public DbConnectionBroker(String driverClassName,
                              String url,
                              String username,
                              String password,
                              int minConns,
                              int maxConns,
                              String logFileString,
                              double maxConnTime,
                              boolean appendToLogs,
                              int logLevel,
                              long timeBetweenEvictionRuns)
        throws DbPoolException {
        
        this.driverClassName = driverClassName;
        this.url = url;
        this.username = username;
        this.password = password;
        this.minConns = minConns;
        this.maxConns = maxConns;

        // A fractional number of days is allowed, e.g. 0.5 days gives 43,200,000 ms.
        this.maxConnTime = (long)(maxConnTime * 24 * 60 * 60 * 1000); // days to ms

        // Only a negative value falls back to the default; zero is passed to the pool as given.
        if (timeBetweenEvictionRuns < 0) 
        {
            this.timeBetweenEvictionRuns =  DefaultTimeBetweenEvictionRuns;
        }
        else
        {
            this.timeBetweenEvictionRuns =  timeBetweenEvictionRuns;
        }

        if (logLevel >= LOG_INFO)
        {
            logger.info("Initializing Database Connection Broker. "+
                                "driverClassName = " + this.driverClassName +
                                ", url = " + this.url +
                                ", username = " + this.username +    
                                ", minConns = " + this.minConns +
                                ", maxConns = " + this.maxConns +
                                ", maxConnTime = " + this.maxConnTime + 
                                ", timeBetweenEvictionRuns = " + 
                                          this.timeBetweenEvictionRuns); 
        }

        // The driver and pool must be registered before initializePool adds connections to
        // connectionPool.
        setupDriver();
        initializePool();

        if (logger.isInfoEnabled())
        {
            logger.info("Database Connection Broker initialization complete.");
        }
    }

    /**
     * This method calls org/apache/commons/dbcp to set up the 
     * Driver, Connection Factory, ObjectPool, and loads the
     * database driver class to make sure it is loaded.
     */
    private void setupDriver() throws DbPoolException
    {
        try
        {
            // This will load the jdbc driver, each DB has its own driver
            Class.forName(driverClassName);

            // The pool name is this object's toString, so each broker instance gets its own pool
            // URI.
            poolURI = "jdbc:apache:commons:dbcp:" + getPoolName();
            if (logger.isInfoEnabled())
            {
                logger.info("Connection pool URI = " + poolURI);
            }

            // first create an object pool
            connectionPool =
                new RoundRobinObjectPool(null,       // default factory
                                         maxConns,   // max pool size
                                         (byte)1,    // action when no 
                                                     // poolable object is 
                                                     // available in pool

                                         DefaultBlockTime,   // conection timeout

                                         minConns,   // idle to keep in pool
                                         0,          // running threads
                                         false,      // test on borrow
                                         true,       // test on return
                                         timeBetweenEvictionRuns, // 
                                                                  // interval 
                                                                  // between 
                                                                  // runs of the
                                                                  // reaper 
                                                                  // thread
                                                                    
                                         -1,         // no reapering of 
                                                     // connections - we will
                                                     // do this through
                                                     // coucurrent locking
                                                     // inside ThinPoolDBManager
                                                     // class
                                                     
                                         maxConnTime,// how long conn can be 
                                                     //  idle before eviction

                                         false       // test while idle
                                         );
            
            // create a connection factory        
            connectionFactory = 
                new DriverManagerConnectionFactory(url, username, password);
            
            // now create the PoolableConnectionFactory so we can initialize the
            // ConnectionPool, though we never use it explicitly
                new CustomPoolableConnectionFactory(connectionFactory, // 
                                                                // connection
                                                                // factory
                                              connectionPool,   // object pool
                                              null,      // default statement
                                              null,     // validation query
                                              false,    // read only
                                              true       // auto commit
                                             );

            // Use the PoolingDriver to register the pool
            Class.forName("org.apache.commons.dbcp.PoolingDriver");
        
            // This cast relies on the PoolingDriver, loaded just above, being the driver that
            // accepts this URL prefix.
            driver =
              (PoolingDriver) DriverManager.getDriver("jdbc:apache:commons:dbcp:");
            
            // The name must match the one in poolURI, or getConnection cannot find this pool.
            driver.registerPool(getPoolName(), connectionPool);
        } 
        catch (Exception e)
        {
            logger.error(e.getMessage());
            // Any setup failure, including a missing driver class, is turned into a
            // DbPoolException that carries only the message.
            throw new DbPoolException(e.getMessage());
        }
    }

    /**
     * if connection pool is successfully created:
     * creates connections and adds them to the pool until the minimum
     * number of connections is reached
     *
     * throws DbPoolException:
     * retries up to 30 times, sleeping 10,000ms between attempts, if it fails
     * to create a connection and add it to the pool, and logs the number of 
     * the connection that failed.
     * if all attempts fail, throw a DbPoolException
     */
    private void initializePool() throws DbPoolException
    {
        boolean success = false;
        // With a 10000 ms sleep after each failure, 30 attempts can take about 300 seconds before
        // startup gives up.
        int attempts = 30;   // retry for 30 times
        int currConns = 0;   // current number of connections created
        int i = 0;   // index used for the outer loop

        for(i = 0; i < attempts; i++)
        {
            try
            {
                // Starting from currConns keeps connections made in earlier attempts, so a retry
                // only creates the rest.
                int j = currConns; // current number of connections created

                // loop until current number of connections reach
                // or is more than the minimum
                for( ; j < minConns; j++)
                {
                    connectionPool.addObject();
                    currConns++;
                }
                success = true;
                break;
            }
            catch(Exception e)
            {
                logger.error("Attempt " + (i + 1) + "/" + attempts + 
                             " to create connection number " + 
                             (currConns + 1) +
                             " at startup failed with error " + e.getMessage());
                try
                {
                    // An interrupt only cuts the current sleep short; the retries go on.
                    Thread.sleep(10000);
                }
                catch (InterruptedException ie)
                {
                }
            }
        }
        if(!success)
        {
            String err = "All attempts to create minimum number of conenctions"
                       + " at startup failed.";
            logger.error(err);
        throw new DbPoolException(err);
        }
    }

    /**
     * This explicitly returns a Connection from the pool.
     * It logs an error and returns NULL is the closed flag is set to true
     *
     * @return        Connection from the Pool
     */
    public Connection getConnection()
    {
    // After close has been called this returns null instead of throwing, so callers must check for
    // null.
    if (closed) 
    {
      logger.error("Database Connection Broker closing");
      return null;
    }

    Connection conn = null;
        try
        {
            conn =
                DriverManager.getConnection(poolURI);
        }
        catch(SQLException sqe)
        {
            logger.error("Could not get connection. " +
                                  "Error is " + sqe.getMessage());   
            return null;
        }
        // This is logged at info without a level check, unlike the freeConnection log.
        logger.info("Handing out connection " 
                                   + getConnectionId(conn));
        // set the Oracle database to a G11N supported NLS setting.
        if (!Locale.getDefault().equals(Locale.US)) 
        {
            Statement curStatement = null;
            
            try 
            {
                curStatement = conn.createStatement();
            
                // These Oracle session statements fail on other databases; the error is logged and
                // the connection is still returned.
                curStatement.execute("alter session set nls_numeric_characters='.,'");
                curStatement.execute("alter session set NLS_DATE_LANGUAGE=AMERICAN");
                curStatement.close();
                curStatement = null;
            } 
            catch (Exception e) 
            {
                logger.error("execute alter session for oracle error" + e);
            } 
            finally 
            {
                if (curStatement != null) 
                {
                    try 
                    {
                        curStatement.close();
                    } 
                    catch (SQLException e1) 
                    {
                        logger.error("exception occurs when closing statement for oracle", e1);
                    }
                    curStatement = null;
                }
            }
        }  // end if (!Locale.getDefault().equals(Locale.US))

    return conn;
    }

    /**
     * Return an active connection object to the Connection Broker.
     *
     * @param    conn    a Connection the connection pool to free
     */
    public boolean freeConnection(Connection conn)
    {
        boolean rc = false;
        try
        {
            // A null or foreign connection ends up in the catch, and false is returned.
            connectionPool.returnObject(conn);
            rc = true;
        }
        catch (Exception e)
        {
            logger.error("Could not free connection. " +
                                  "Error is " + e.getMessage());
        }
        if (logger.isInfoEnabled())
        {
            // Logged even when returnObject failed, so this line alone does not prove the
            // connection was freed.
            logger.info("Freed connection " + getConnectionId(conn));
        }
        return rc;
    }

    /**
     * This method returns an int identifying the Connection, irrespective of the
     * concrete connection type.
     *
     * @param    conn    Connection we need the id for
     *
     * <br/><br/><b>Warning</b><p>
     * The pooling connection broker returns a new
     * commons-dbcp connection with each call to getConnection.
     * The new connection has a different hash code.</p>
     *
     * <p>Internally the underlying pooling class has the real connection.
     * Accessing the underlying real connection and using its hashcode
     * for this method is not possible as its has default access.</p>
     *
     * @return    int identifying the connection
     */
    public int getConnectionId(Connection conn)
    {
       // The wrapper connection differs on each getConnection call, so IDs do not match across
       // borrows of the same physical connection.
       return conn.hashCode();
    }

    /**
     * Returns the actual number (open) of connections this broker has allocated.
     *
     * @return        Number of open database connections.
     */
    public int getSize()
    {
    return connectionPool.getNumActive() + connectionPool.getNumIdle();
    }

    /**
     * Returns the number active (in-use) of connections this broker has allocated.
     *
     * @return        Number of in-use database connections.
     */
    public int getUseCount()
    {
        return connectionPool.getNumActive();
    }

    /**
     * Try to close off all active connection.
     *
     */
    public void close( long timeout ) throws DbPoolException
    {
        // This is set first so getConnection refuses new borrowers while active connections drain.
        this.closed = true;

        int useCount = getUseCount();

        if( logger.isInfoEnabled() )
        {
            logger.info( useCount + " active connection(s). May wait for "
                          + timeout + " ms" );
          // Don't be too agressive about shutdowns.
        }

        long startTime = System.currentTimeMillis();

        // wait for active connections; a non-positive timeout waits without limit
        while ( ( (useCount = getUseCount()) > 0 ) &&
                ( (timeout <= 0) ||
                  (((System.currentTimeMillis() - startTime) < timeout)
                  )
                )
              )
      {
        // Checks every 500 ms; e.g. a timeout of 5000 ms allows about 10 checks.
        try { Thread.sleep(500); } catch (InterruptedException ie) {}
            }

        try 
        { 
            // The pool is closed even if connections are still active; the exception below is
            // thrown after that.
            connectionPool.close();  
        } 
        catch (Exception e)
        { 
            logger.error("Error closing conenction pool. Error is " +
                                  e.getMessage()); 
        }
        // if connections are still active after the wait time
        if( useCount > 0 )
        {
            String err = "Connection Broker shutdown error. " +
                        useCount +
                        " connection(s) still active.";
            logger.error(err);
            throw new DbPoolException(err);
        }
        if (logger.isInfoEnabled())
        {
            logger.info("Database Connection Broker Closed.");
        }
    }

    private String getPoolName()
    {
        // Object.toString gives class name and hash code, unless a subclass overrides it.
        return this.toString();
    }

    /**
     * Return a string containing info about the number of connections
     * in active and idle use from the apache connection pool code
     * 
     * @return String   Text containing connection pool status
     */
    public String getPoolStats()
    {
        return "Active: " + connectionPool.getNumActive() + ", " + 
               "Available: " + connectionPool.getNumIdle();
    }
}
