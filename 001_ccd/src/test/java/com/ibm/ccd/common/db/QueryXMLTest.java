package com.ibm.ccd.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Creates the database from the shipped schema script in H2 (Oracle mode) and runs statements of
 * QueryXML through plain JDBC with bound parameters.
 */
public class QueryXMLTest {

    private static Connection conn;

    @BeforeClass
    public static void createSchema() throws Exception {
        // An in-memory H2 database in Oracle mode. DEFAULT_NULL_ORDERING=HIGH sorts nulls as the
        // largest values. NON_KEYWORDS=VALUE lets VALUE be used as a column name.
        conn = DriverManager.getConnection("jdbc:h2:mem:queryxml;MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;NON_KEYWORDS=VALUE");
        InputStream in = QueryXMLTest.class.getResourceAsStream("/com/ibm/ccd/common/db/schema.sql");
        // The \A delimiter reads the whole file as one token. Lines starting with -- are removed
        // before the split on ';', so a ';' inside such a line splits nothing.
        String script = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replaceAll("(?m)^--.*$", "");
        Statement st = conn.createStatement();
        for (String sql : script.split(";")) {
            // Skips the empty pieces, such as the one after the last ';'.
            if (sql.trim().length() > 0) {
                st.execute(sql);
            }
        }
    }

    @AfterClass
    public static void close() throws Exception {
        conn.close();
    }

    /**
     * Every named statement, of every table module, is SQL that the schema accepts, and every
     * query runs with its parameters bound as QueryExec describes them.
     */
    @Test
    public void everyStatementPreparesAndEveryQueryRuns() throws Exception {
        // Collects every failure so one run reports them all, each as its query name and the
        // message.
        StringBuffer failed = new StringBuffer();
        for (int i = 0; i < QueryXML.LAST; i++) {
            String sql = QueryXML.statements[i];
            try {
                PreparedStatement ps = conn.prepareStatement(sql);
                String verb = sql.trim().toUpperCase();
                // Only queries are run. Other statements are only prepared, so the tables stay
                // empty.
                if (verb.startsWith("SELECT") || verb.startsWith("WITH")) {
                    int[] descriptor = QueryExec.paramsDescriptors[i];
                    // A null descriptor means the query has no parameters. INT is bound to 1,
                    // STRING to a null VARCHAR, and any other type to a null VARBINARY.
                    for (int p = 0; descriptor != null && p < descriptor.length; p++) {
                        if (descriptor[p] == QueryExec.INT) {
                            ps.setInt(p + 1, 1);
                        } else if (descriptor[p] == QueryExec.STRING) {
                            ps.setNull(p + 1, Types.VARCHAR);
                        } else {
                            ps.setNull(p + 1, Types.VARBINARY);
                        }
                    }
                    ps.executeQuery().close();
                }
                ps.close();
            } catch (SQLException e) {
                failed.append(QueryXML.QueryName[i]).append(": ").append(e.getMessage()).append('\n');
            }
        }
        assertEquals("", failed.toString());
    }

    /** An insert, the versioned get that reads it back at a version and at the latest, and a sequence. */
    @Test
    public void insertAndGetRelationAttribute() throws Exception {
        // company, relation, name, value, version, next version
        PreparedStatement ins = conn.prepareStatement(QueryXML.statements[QueryXML.GEN_CTG_REA_RELATION_ATTRIBUTES_INSERT]);
        ins.setInt(1, 1);
        ins.setInt(2, 7);
        ins.setString(3, "SPEC_ID");
        ins.setString(4, "42");
        ins.setInt(5, 3);
        ins.setInt(6, 999999999);
        assertEquals(1, ins.executeUpdate());

        // the row is valid from version 3 on, so it is seen at version 5 and not at version 2
        PreparedStatement get = conn.prepareStatement(QueryXML.statements[QueryXML.GEN_CTG_REA_RELATION_ATTRIBUTES_GETBYRELATIONVERSION]);
        get.setInt(1, 1);
        get.setInt(2, 7);
        // The version is bound twice: parameters 3 and 4 both take it.
        get.setInt(3, 5);
        get.setInt(4, 5);
        ResultSet rs = get.executeQuery();
        assertTrue(rs.next());
        assertEquals("SPEC_ID", rs.getString(3));
        assertEquals("42", rs.getString(4));
        // Column 6 is the next version given to the insert.
        assertEquals(999999999, rs.getInt(6));
        assertFalse(rs.next());
        get.setInt(3, 2);
        get.setInt(4, 2);
        assertFalse(get.executeQuery().next());
        // At the next version itself, 999999999, the row is still seen.
        get.setInt(3, 999999999);
        get.setInt(4, 999999999);
        assertTrue(get.executeQuery().next());

        ResultSet seq = conn.prepareStatement(QueryXML.statements[QueryXML.GEN_APP_REQ_REQUEST_GETSEQUENCE]).executeQuery();
        assertTrue(seq.next());
        assertEquals(1, seq.getInt(1));
    }
}
