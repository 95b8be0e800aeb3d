package com.ibm.ccd.common.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/**
 * Runs GenProcSchema (its main ends with System.exit) in a JVM of its own, on a scratch TOP whose
 * build/tmp/query.xml holds the named queries, and returns the Oracle procedures it wrote.
 */
public class GenProcSchemaTest {

    private static String gen(String queries, String body) throws Exception {
        Path top = Files.createTempDirectory("genproc");
        Files.createDirectories(top.resolve("build/tmp"));
        Files.writeString(top.resolve("build/tmp/query.xml"), "<queries>" + queries + "</queries>");
        Path in = Files.writeString(top.resolve("procs.xml"), "<procedures><procedure name=\"p\"><params>"
                + "<param semantics=\"in\" type=\"number\">a</param></params>" + body + "</procedure></procedures>");
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "-DTOP=" + top, "-DCCD_ETC_DIR=" + System.getProperty("CCD_ETC_DIR"),
                "-Dnologger=1", GenProcSchema.class.getName(), in.toString(), top + "/procs.sql").inheritIO().start();
        assertEquals(0, p.waitFor());
        return Files.readString(top.resolve("procs.sql"));
    }

    /** Of one query's variants for several databases, the Oracle procedure inlines the oracle one. */
    @Test
    public void inlinesTheOracleVariantOfAQuery() throws Exception {
        String sql = gen("<query name=\"Q\" dbname=\"oracle\">select 1 from dual where a = ?</query>"
                + "<query name=\"Q\" dbname=\"db2\">values ?</query>", "<query ref=\"Q\"><queryparam>a</queryparam></query>");
        assertTrue(sql, sql.contains("select 1 from dual where a = a;"));
    }

    /** A query without parameters is inlined as it stands. */
    @Test
    public void inlinesAQueryWithoutParameters() throws Exception {
        assertTrue(gen("<query name=\"Q\">delete from t</query>", "<query ref=\"Q\"/>").contains("delete from t;"));
    }

    /** An XML comment in a procedure's body is no part of its SQL. */
    @Test
    public void leavesCommentsOutOfTheBody() throws Exception {
        assertFalse(gen("<query name=\"Q\">x</query>", "begin <!-- delete from t; --> null; end").contains("delete from t"));
    }
}
