package com.ibm.ccd.admin.common;

import com.ibm.ccd.common.util.Configuration;

import java.io.File;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.List;

/**
 * Service JVMs of a test, as the README starts them: the JDK's rmiregistry on rmi_port (unless a
 * registry answers there already) and each service a JVM of its own, writing to target/<name>.out.
 */
public class TestServices {

    /**
     * Set only when this class started rmiregistry itself. stopAll ends only that one.
     */
    private static Process registry;
    private static final List<Process> jvms = new ArrayList<Process>();

    /** Starts the service main class as svc_name sName (extra -D settings in sProps) once bound. */
    public static synchronized void start(String sName, Class main, String sProps) throws Exception {
        String sPort = Configuration.getValue("rmi_port");
        try {
            // list() throws when no registry answers on the port, and only then is one started.
            LocateRegistry.getRegistry(Integer.parseInt(sPort)).list();
        } catch (Exception e) {
            // The -J options reach the registry's own JVM: the test class path and the policy file
            // from CCD_ETC_DIR.
            registry = new ProcessBuilder(System.getProperty("java.home") + "/bin/rmiregistry",
                "-J-cp", "-J" + System.getProperty("java.class.path"), "-J-Dnologger=1", "-J-Djava.security.policy="
                + System.getProperty("CCD_ETC_DIR") + "/default/rmiregistry.policy", sPort).start();
            // Polls every 200 ms, with no limit, until the new registry answers.
            while (!answers(sPort)) {
                Thread.sleep(200);
            }
        }
        // Output and errors go together to <name>.out in the working directory.
        jvms.add(jvm("-Dsvc_name=" + sName + " " + sProps + " " + main.getName(), new File(sName + ".out")));
        // start returns only once the service is bound, or fails after about 60 s.
        ServiceJvmsTest.waitForSvc(sName);
    }

    /** A JVM of the test's class path and settings with these arguments, its output to out. */
    public static Process jvm(String sArgs, File out) throws Exception {
        // exec makes the java process replace the shell, so destroyForcibly ends the JVM itself.
        ProcessBuilder pb = new ProcessBuilder("sh", "-c", "exec " + ServiceJvmsTest.java(sArgs)).redirectErrorStream(true);
        // A null out leaves the output on the process's pipe.
        return (out == null ? pb : pb.redirectOutput(out)).start();
    }

    private static boolean answers(String sPort) {
        try {
            LocateRegistry.getRegistry(Integer.parseInt(sPort)).list();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Ends the service JVMs, then the registry started here. */
    public static synchronized void stopAll() throws Exception {
        for (Process p : jvms) {
            // Waits for each JVM to exit before ending the next one and the registry.
            p.destroyForcibly().waitFor();
        }
        jvms.clear();
        if (registry != null) {
            registry.destroy();
            registry.waitFor();
            registry = null;
        }
    }
}
