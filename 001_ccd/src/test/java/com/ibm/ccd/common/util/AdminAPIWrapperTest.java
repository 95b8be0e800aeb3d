package com.ibm.ccd.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** AdminAPIWrapper runs its statement through $TOP/src/db/schema/util/admin_api_wrapper.sh. */
public class AdminAPIWrapperTest {

    /** A script that fails gives its own exit code back, and its output. */
    @Test
    public void runSQLReturnsTheExitCodeOfTheScript() throws Exception {
        File script = new File(Const.TOP + "/src/db/schema/util/admin_api_wrapper.sh");
        script.getParentFile().mkdirs();
        Files.write(script.toPath(), "#!/bin/sh\necho \"cannot run $1\"\nexit 3\n".getBytes());
        script.setExecutable(true);
        new File(Configuration.getValue("tmp_dir")).mkdirs();
        try {
            AdminAPIWrapper wrapper = new AdminAPIWrapper("runstats on table TUTL_LCK_LOCK");
            assertEquals(3, wrapper.runSQL());
            assertTrue(wrapper.getOutputString(), wrapper.getOutputString().contains("cannot run --sqlfile="));
        } finally {
            script.delete();
            script.getParentFile().delete();
        }
    }
}
