package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.util.Configuration;

import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.h2.tools.RunScript;

/**
 * Creates the database that common.properties names anew, once per test JVM, as the README does:
 * schema.sql, then seed.sql (company trigo with its users, the log-in script, the schema version).
 */
public class TestDatabase {

    /**
     * Set only after both scripts ran, so a create that throws is tried again by the next caller
     * rather than leaving a half-built database marked done.
     */
    private static boolean created;

    /**
     * Synchronized so that test classes calling this together in one JVM build the database once.
     */
    public static synchronized void create() throws Exception {
        if (created) {
            return;
        }
        Class.forName(Configuration.getValue("db_class_name"));
        Connection conn = DriverManager.getConnection(Configuration.getValue("db_url"),
                Configuration.getValue("db_userName"), Configuration.getValue("db_password"));
        try {
            // Empties whatever an earlier JVM left in the database, so that schema.sql starts on
            // nothing.
            conn.createStatement().execute("DROP ALL OBJECTS");
            // seed.sql fills the tables that schema.sql makes, so it runs second.
            for (String script : new String[] {"schema.sql", "seed.sql"}) {
                RunScript.execute(conn, new InputStreamReader(TestDatabase.class.getResourceAsStream(
                        "/com/ibm/ccd/common/db/" + script), "UTF-8"));
            }
        } finally {
            conn.close();
        }
        created = true;
    }

    /** Runs an insert, update or delete with its values as parameters. */
    public static void update(IDBContext db, String sql, Object... values) throws Exception {
        Connection conn = db.getConnection();
        try {
            prepare(conn, sql, values).executeUpdate();
        } finally {
            db.releaseConnection(conn);
        }
    }

    /** The first column of the first row of a query, with its values as parameters. */
    public static String value(IDBContext db, String sql, Object... values) throws Exception {
        Connection conn = db.getConnection();
        try {
            ResultSet rs = prepare(conn, sql, values).executeQuery();
            // The query must give a row; with none, getString fails.
            rs.next();
            return rs.getString(1);
        } finally {
            db.releaseConnection(conn);
        }
    }

    /**
     * JDBC numbers parameters from 1, so values[0] binds the first "?".
     */
    private static PreparedStatement prepare(Connection conn, String sql, Object... values) throws Exception {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            ps.setObject(i + 1, values[i]);
        }
        return ps;
    }
}
