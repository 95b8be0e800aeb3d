/*
 * Starts the shared embedded web application, runs RequestAll against its port as a separate java
 * process with the same class path and configuration properties, and judges it by its exit code
 * and log.
 */
package com.ibm.ccd.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** RequestAll (common/menu), in a JVM of its own, walks the page URLs of the running application. */
public class RequestAllTest
{
    @Test
    public void walksEveryPageOfTheRunningApplication() throws Exception
    {
        WebApp.start();
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), "-DTOP=" + System.getProperty("TOP"),
            "-DCCD_ETC_DIR=" + System.getProperty("CCD_ETC_DIR"), "-Dnologger=1",
            "com.ibm.ccd.common.menu.RequestAll", "localhost:" + WebApp.port());
        File log = new File("RequestAll.log");
        // Stderr is merged into the log, so the check for 'failed' below also sees what the child
        // prints there.
        pb.redirectErrorStream(true).redirectOutput(log);
        assertEquals(0, pb.start().waitFor());
        String out = new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(out, out.contains("/pages/job_console...done") && out.contains("/pages/enter_login...done")
            && !out.contains("failed"));
    }
}
