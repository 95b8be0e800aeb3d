package com.ibm.ccd.common.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a main of the program in a JVM of its own, as the README runs it (the test JVM's class
 * path and its settings TOP, CCD_ETC_DIR, nologger), for mains that end with System.exit; the
 * database is reached through H2's automatic server. Returns what the main printed.
 */
public class TestMain {

    /**
     * The exit code is not checked; a main that fails shows only in what it printed.
     */
    public static String run(Class<?> main, String... args) throws Exception {
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-DTOP=" + System.getProperty("TOP"),
                "-DCCD_ETC_DIR=" + System.getProperty("CCD_ETC_DIR"), "-Dnologger=1", main.getName()));
        cmd.addAll(Arrays.asList(args));
        // Standard error is merged into standard output so that one read returns both.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The output is read to its end before waitFor: if the child filled the pipe while this
        // JVM waited, neither would move on.
        String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
        p.waitFor();
        return out;
    }
}
