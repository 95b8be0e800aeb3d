package com.ibm.ccd.common.util;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** AdminAPIWrapper runs its statement through $TOP/src/db/schema/util/admin_api_wrapper.sh. */
public class AdminAPIWrapperTest {

    /** Runs a statement through the given script: the exit code, a new line, then the output. */
    private static String run(String scriptText) throws Exception {
        File script = new File(Const.TOP + "/src/db/schema/util/admin_api_wrapper.sh");
        script.getParentFile().mkdirs();
        Files.write(script.toPath(), scriptText.getBytes());
        script.setExecutable(true);
        new File(Configuration.getValue("tmp_dir")).mkdirs();
        try {
            AdminAPIWrapper wrapper = new AdminAPIWrapper("runstats on table TUTL_LCK_LOCK");
            return wrapper.runSQL() + "\n" + wrapper.getOutputString();
        } finally {
            script.delete();
            script.getParentFile().delete();
        }
    }

    /** A script that fails gives its own exit code back, and its output. */
    @Test
    public void runSQLReturnsTheExitCodeOfTheScript() throws Exception {
        String out = run("#!/bin/sh\necho \"cannot run $1\"\nexit 3\n");
        assertTrue(out, out.startsWith("3\n") && out.contains("cannot run --sqlfile="));
    }

    /** A script that writes more to stdout than a pipe holds before it closes stderr ends, and all it wrote is kept. */
    @Test(timeout = 20000)
    public void runSQLReadsStdoutAndStderrTogether() throws Exception {
        String out = run("#!/bin/sh\nseq 100000\necho done >&2\n");
        assertTrue(out.startsWith("0\n") && out.contains("\nstderr\n==========================\ndone\nstdout\n==========================\n1\n2\n")
                && out.endsWith("\n99999\n100000\n"));
    }
}
