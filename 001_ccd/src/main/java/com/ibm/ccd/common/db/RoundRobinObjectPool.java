package com.ibm.ccd.common.db;

import java.sql.Connection;

import org.apache.commons.dbcp.DelegatingConnection;
import org.apache.commons.dbcp.PoolableConnection;
import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * The object pool behind the DbConnectionBroker. Idle connections are handed out
 * oldest first, so that the pooled connections are used in turn instead of the most
 * recently returned one over and over.
 *
 * The broker gives its callers the connections of the PoolingDriver, which wrap the
 * pooled connection, and hands those wrappers back to <code>returnObject</code>; a
 * wrapper is closed here, which puts the connection it holds back into this pool.
 */
public class RoundRobinObjectPool extends GenericObjectPool
{
    /**
     * Same parameters as the GenericObjectPool constructor of the same shape.
     */
    public RoundRobinObjectPool(PoolableObjectFactory factory,
                                int maxActive,
                                byte whenExhaustedAction,
                                long maxWait,
                                int maxIdle,
                                int minIdle,
                                boolean testOnBorrow,
                                boolean testOnReturn,
                                long timeBetweenEvictionRunsMillis,
                                int numTestsPerEvictionRun,
                                long minEvictableIdleTimeMillis,
                                boolean testWhileIdle)
    {
        // setLifo has to follow the super call, which builds the pool with GenericObjectPool's
        // default last-in-first-out order; borrows after construction use the order set here.
        super(factory, maxActive, whenExhaustedAction, maxWait, maxIdle, minIdle,
              testOnBorrow, testOnReturn, timeBetweenEvictionRunsMillis,
              numTestsPerEvictionRun, minEvictableIdleTimeMillis, testWhileIdle);
        // first in, first out: the connection idle the longest goes out next
        setLifo(false);
    }

    /**
     * Returns a pooled connection, or a connection handed out by the PoolingDriver for
     * this pool, to the pool.
     *
     * @throws IllegalArgumentException if obj is null, already returned, or no pooled connection
     */
    public void returnObject(Object obj) throws Exception
    {
        // A PoolableConnection is itself a DelegatingConnection, so this test has to stay ahead of
        // the wrapper branch, or pooled connections would be closed instead of returned directly.
        if (obj instanceof PoolableConnection)
        {
            // The testOnReturn and maxIdle settings given to the constructor apply to this return.
            super.returnObject(obj);
        }
        else if (obj instanceof DelegatingConnection && !((Connection)obj).isClosed())
        {
            // closing the driver's wrapper closes the PoolableConnection inside it, which
            // returns itself to this pool
            ((Connection)obj).close();
        }
        else
        {
            // Null, a closed wrapper and any other object end here, so a wrapper closed by an
            // earlier return cannot be returned a second time.
            throw new IllegalArgumentException("Not an open connection of this pool: " + obj);
        }
    }
}
