package com.ibm.ccd.common.db;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.junit.Test;

/** The connection pools of ThinPoolDBManager: a thread's connections count against their own pool's limit. */
public class ConnectionPoolTest {

    /** A thread registered again with another pool still holds its first pool's connections. */
    @Test
    public void connectionsOfAnotherPoolLeaveThisPoolsSlotsFree() throws Exception {
        TestDatabase.create();
        final DBManager db = DBManagerInstance.getInstance();
        final Object[] got = new Object[1];
        Thread thread = new Thread("pool_test") {
            public void run() {
                try {
                    db.registerThreadWithPool("pool_test", "system", false);
                    for (int i = 0; i < ConnectionPool.getConnectionPool("default").getMaxConnections(); i++) {
                        db.getConnection();
                    }
                    db.registerThreadWithPool("pool_test", "default", true);
                    got[0] = db.getConnection();
                } catch (Throwable e) {
                    got[0] = e;
                } finally {
                    db.unregisterThreadWithPool("pool_test");
                }
            }
        };
        thread.start();
        thread.join(60000);
        assertTrue(String.valueOf(got[0]), got[0] instanceof Connection);
    }
}
