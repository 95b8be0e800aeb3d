/*
 * Calls DBSchemaVersion.main with one argument at a time and reads what it prints, checking that
 * verify, update and autoupd agree on the stored schema version.
 */
package com.ibm.ccd.synchronize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.error.AustinException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** Install and schema checks: DBSchemaVersion --verify, --update= and --autoupd from its main. */
public class DBSchemaVersionToolTest {

    /**
     * Captures what main prints and restores System.out in finally, even when main throws, then
     * trims the output to the bare answer.
     */
    private static String run(String arg) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf));
        try {
            DBSchemaVersion.main(new String[] {arg});
        } finally {
            System.setOut(out);
        }
        return buf.toString().trim();
    }

    @Test
    public void verifyUpdateAndAutoUpdate() throws Exception {
        TestDatabase.create();
        assertEquals("True", run("--verify"));
        // Recording version 5.2.0 makes --verify answer False until --autoupd sets the current
        // version again.
        run("--update=5.2.0");
        assertEquals("False", run("--verify"));
        run("--autoupd");
        assertEquals("True", run("--verify"));
    }

    @Test
    public void failedUpdateFailsAndKeepsTheVersion() throws Exception {
        TestDatabase.create();
        try {
            // An empty version must throw AustinException; the True that follows shows the stored
            // version was left as it was.
            run("--update=");
            fail("an empty version was reported as set");
        } catch (AustinException expected) {
        }
        assertEquals("True", run("--verify"));
    }
}
