package com.ibm.ccd.common.db;

import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.pool.KeyedObjectPoolFactory;
import org.apache.commons.pool.ObjectPool;

/**
 * Makes the pooled connections of the DbConnectionBroker. Creating it makes it the
 * factory of the given pool.
 */
public class CustomPoolableConnectionFactory extends PoolableConnectionFactory
{
    /**
     * @param connFactory          the factory that opens the physical connections
     * @param pool                 the pool to make connections for
     * @param stmtPoolFactory      statement pool factory, or null for none
     * @param validationQuery      query run to validate a connection, or null
     * @param defaultReadOnly      read-only setting of handed out connections
     * @param defaultAutoCommit    auto-commit setting of handed out connections
     */
    public CustomPoolableConnectionFactory(ConnectionFactory connFactory,
                                           ObjectPool pool,
                                           KeyedObjectPoolFactory stmtPoolFactory,
                                           String validationQuery,
                                           boolean defaultReadOnly,
                                           boolean defaultAutoCommit)
    {
        // All settings pass unchanged to the dbcp superclass. Its constructor makes this the
        // pool's factory, replacing any factory the pool had, so each pool should get exactly one
        // of these. A null statement pool factory means statements are not pooled.
        super(connFactory, pool, stmtPoolFactory, validationQuery, defaultReadOnly, defaultAutoCommit);
    }
}
