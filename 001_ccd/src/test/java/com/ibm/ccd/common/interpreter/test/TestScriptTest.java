/*
 * Runs a script file through TestScript with scriptpath as its only parameter and no script text,
 * and checks from the printed user name that it ran as Admin.
 */
package com.ibm.ccd.common.interpreter.test;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.common.db.TestDatabase;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;

/** TestScript -scriptpath=<file> runs the file as Admin of company trigo and prints what it writes. */
public class TestScriptTest {

    @Test
    public void scriptFileRunsAsAdminOfTrigo() throws Exception {
        TestDatabase.create();
        File script = File.createTempFile("script", ".wpcs");
        Files.write(script.toPath(), "out.writeln(\"user \" + getCurrentUserName());\n".getBytes("UTF-8"));
        HashMap hmParameters = new HashMap();
        hmParameters.put("scriptpath", script.getPath());
        StringWriter out = new StringWriter();
        // The null script text makes TestScript read the file, and the empty stdin keeps the run
        // from waiting for input.
        TestScript.runScript(hmParameters, null, out, null, null, new ByteArrayInputStream(new byte[0]), null, true, null);
        assertEquals("user Admin\n", out.toString());
    }
}
