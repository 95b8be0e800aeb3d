package com.ibm.ccd.admin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.admin.interfaces.IRemoteAdmin;
import com.ibm.ccd.admin.interfaces.IRemoteSvc;
import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.common.appsvr.current.admin.RemoteWeblogic;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.enums.gen.AdminSvcTypeEnum;
import com.ibm.ccd.common.gendb.GenUtlJhbJvmHeartbeat;
import com.ibm.ccd.common.gendb.GenUtlJhbJvmHeartbeatTable;
import com.ibm.ccd.common.enums.gen.ScheduleStatusEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.interpreter.operation.RunJobOperation;
import com.ibm.ccd.common.interpreter.operation.StopJobOperation;
import com.ibm.ccd.common.interpreter.test.TestScript;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.WPCProfiler;
import com.ibm.ccd.scheduler.common.JobStatus;
import com.ibm.ccd.scheduler.common.RunJob;
import com.ibm.ccd.scheduler.common.ScheduleStatus;
import com.ibm.ccd.scheduler.common.Scheduler;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.StartupClassListener;

/**
 * The service JVMs as the README starts them: an RMI registry on rmi_port in the test JVM, the
 * scheduler through its main in a JVM of its own, the application server through its start-up class, and the
 * admin service, which starts a scheduler JVM and aborts it. The scheduler runs the exports that
 * the script below creates.
 */
public class ServiceJvmsTest {

    /**
     * Three exports share one catalog and spec map. "ok" writes 1. "fails" has an unclosed string,
     * so its script does not parse. "slow" sleeps briefly and then sleeps a minute; the log line
     * of the first sleep tells the stop test that compiling is over.
     */
    private static final String EXPORTS = String.join("\n",
        "var spec = buildTestSpec(\"svc_spec\", \"PRIMARY_SPEC\", 2);",
        "var mkt = buildTestSpec(\"svc_mkt\", \"MKT_SPEC\", 2);",
        "var ctg = new Catalog(spec, \"svc_ctg\", new CategoryTree(spec, \"svc_ctr\"));",
        "new SpecMap(\"svc_map\", \"CATALOG_MKT_MAP\", ctg, mkt).saveSpecMap();",
        "function mkExport(name, script) {",
        "  var w = createOtherOut(name);",
        "  w.writeln(script);",
        "  w.close(\"/scripts/ctg_export/\" + name);",
        "  createExport(\"svc_mkt\", \"svc_ctg\", \"svc_map\", name, name);",
        "}",
        "mkExport(\"ok\", \"out.writeln(1);\");",
        "mkExport(\"fails\", \"out.writeln(\\\"unclosed);\");",
        "mkExport(\"slow\", \"sleep(\\\"1\\\"); sleep(\\\"60000\\\");\");");

    /**
     * The full RMI name the scheduler bound under. Heartbeat rows and status lines carry it.
     */
    private static String s_schFullName;

    @BeforeClass
    public static void startScheduler() throws Exception {
        TestDatabase.create();
        // scripts compile against the class path, without the empty entry (this folder) surefire adds
        System.setProperty("CCD_CLASSPATH", System.getProperty("java.class.path").replaceAll(":$", ""));
        // The registry lives in this JVM, so TestServices finds one answering and starts no
        // rmiregistry process.
        LocateRegistry.createRegistry(Integer.parseInt(Configuration.getValue("rmi_port")));
        // start already waits for the binding; waitForSvc is called again only to learn the full
        // name.
        TestServices.start("test_sch", Scheduler.class, "");
        s_schFullName = waitForSvc("test_sch");
        TestScript.runScript(new HashMap(), EXPORTS, null, null, null, null, "exports", true, null);
    }

    /**
     * The scheduler ends with the class, so it runs no job of the later tests; the other tests of
     * this JVM run as a program that registered no service JVM.
     */
    @AfterClass
    public static void stopSchedulerAndForgetJvmRegistration() throws Exception {
        // Force-ends the scheduler JVM. The registry of this JVM was not started by TestServices,
        // so it is left alone.
        TestServices.stopAll();
        com.ibm.ccd.concurrency.common.ResourceRegistrar.m_jvmId = com.ibm.ccd.concurrency.common.ResourceRegistrar.DEFAULT_JVM_RUNTIME_ID;
    }

    /**
     * Builds a command line for sh -c. Only the class path is single-quoted, so TOP and
     * CCD_ETC_DIR must hold no spaces.
     */
    static String java(String sArgs) {
        return System.getProperty("java.home") + "/bin/java -cp '" + System.getProperty("java.class.path")
            + "' -DTOP=" + System.getProperty("TOP") + " -DCCD_ETC_DIR=" + System.getProperty("CCD_ETC_DIR")
            + " -Dnologger=1 " + sArgs;
    }

    /**
     * Polls up to 600 times, 100 ms apart, about 60 s in all. Fails the test with an
     * AssertionError if the name never binds.
     */
    static String waitForSvc(String sShortName) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            String sFullName = RMIUtils.findSvcFullName(sShortName);
            if (sFullName != null) {
                return sFullName;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("service " + sShortName + " not bound");
    }

    /**
     * A bound service has its heartbeat row and reports memory and pool figures, which WPCProfiler
     * prints; the application server binds as its start-up class is called.
     */
    @Test
    public void servicesBindBeatAndReport() throws Exception {
        // The scheduler's heartbeat JVM id is "rmi:" + its full name + "_" + a suffix.
        GenUtlJhbJvmHeartbeat[] rows = GenUtlJhbJvmHeartbeatTable.getByJVMType(new AustinContext(), "scheduler");
        assertTrue(Arrays.stream(rows).anyMatch(row -> row.getJvmId().startsWith("rmi:" + s_schFullName + "_")));

        // Captures what logStatus prints. The finally block restores stdout even when logStatus
        // throws.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            WPCProfiler.logStatus(WPCProfiler.getSvcStatus(s_schFullName), s_schFullName, 1);
        } finally {
            System.setOut(stdout);
        }
        // Expects a line like ".../test_sch,ITER000001,12:00:00,1,2,3,4,5": iteration 1, an
        // eight-character time, then five figures.
        assertTrue(out.toString(), out.toString().matches(".*/test_sch,ITER000001,[0-9:]{8}(,\\d+){5}\\s*"));

        // The application server's start-up class binds under this svc_name.
        System.setProperty("svc_name", "test_web");
        // This ServletContext answers only the STARTUP_CLASSES parameter, naming RemoteWeblogic;
        // every other call returns null.
        ServletContext sc = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {ServletContext.class}, (proxy, method, args) ->
                StartupClassListener.STARTUP_CLASSES.equals(args[0]) ? RemoteWeblogic.class.getName() : null);
        new StartupClassListener().contextInitialized(new ServletContextEvent(sc));
        IRemoteSvc web = RMIUtils.getSvc(waitForSvc("test_web"));
        assertEquals(AdminSvcTypeEnum.APPSVR_ENUM.num, web.getSvcType());
        // Unbinds so test_web does not stay bound for later tests.
        RMIUtils.unbindSvc(web);
    }

    /**
     * The admin service starts a service JVM from the command line it is given and aborts it.
     */
    @Test
    public void adminStartsAndAbortsAService() throws Exception {
        String sAdmin = RMIUtils.resolveRMIName(RMIUtils.getAdminShortNameOnHost(RMIUtils.LOCALHOST),
            AdminSvcTypeEnum.ADMIN_ENUM);
        // rebind replaces any earlier binding of the admin name.
        Naming.rebind(sAdmin, new RootAdmin());
        IRemoteAdmin admin = (IRemoteAdmin) Naming.lookup(sAdmin);
        String sChild = RMIUtils.resolveRMIName("test_child", AdminSvcTypeEnum.SCHEDULER_ENUM);
        // The child scheduler's command line. Its -Dsvc_name is also what the process scan below
        // looks for.
        String sCmdLine = java("-Dsvc_name=test_child " + Scheduler.class.getName());

        assertTrue(admin.startSvc(sChild, sCmdLine).getStatus());
        waitForSvc("test_child");
        assertTrue(admin.abortSvc(sChild).getStatus());
        // Aborting also removes the child's binding.
        assertNull(RMIUtils.findSvcFullName("test_child"));
        // Gives the aborted JVM time to exit before the process list is scanned.
        Thread.sleep(1000);
        assertFalse(ProcessHandle.allProcesses().anyMatch(
            p -> p.info().commandLine().orElse("").contains("-Dsvc_name=test_child")));
        Naming.unbind(sAdmin);
    }

    /**
     * RunJob has the running scheduler run an export now and exits with 0 once it completed, with
     * 1 when its script does not parse.
     */
    @Test
    public void runJobExitsWithTheOutcomeOfTheJob() throws Exception {
        assertEquals(0, runJob("ok"));
        assertEquals(1, runJob("fails"));
    }

    /**
     * Runs RunJob in its own JVM with inherited output and returns its exit code: 0 when the job
     * completed, 1 when the script did not parse.
     */
    static int runJob(String sExport) throws Exception {
        String sCmd = java(RunJob.class.getName() + " -job_name=" + sExport + " -job_type=export");
        return new ProcessBuilder("sh", "-c", sCmd).inheritIO().start().waitFor();
    }

    /**
     * The script operation stopJob stops the thread that runs a job, through the admin command to
     * the scheduler that runs it: the export that sleeps a minute ends at once. The stop is sent once
     * the scheduler printed that the export's first, short sleep was done, as a stop that comes
     * while the job still compiles its scripts fails the job instead.
     */
    @Test
    public void stopJobStopsTheThreadOfARunningJob() throws Exception {
        AustinContext ctx = new AustinContext();
        ctx.initializedContext("trigo", "Admin");
        HashMap hmContext = new HashMap();
        hmContext.put(ScriptContextEnum.CTX_ENUM.db, ctx);
        hmContext.put(ScriptContextEnum.STACK_FRAMES_ENUM.db, new ArrayList());
        // Returns the schedule id that the status lookups below use.
        Integer schedId = (Integer) RunJobOperation.execute(hmContext, "slow", "DBTOMKT");
        long lStart = System.currentTimeMillis();
        // Waits up to 20 s for the job to show as running.
        while (JobStatus.getRunningBySchId(schedId.intValue()).length == 0) {
            assertTrue(System.currentTimeMillis() - lStart < 20000);
            Thread.sleep(200);
        }
        // The scheduler's output goes to test_sch.out in the working directory. The limit, 60 s
        // from lStart, covers both waits.
        while (!new String(Files.readAllBytes(Paths.get("test_sch.out"))).contains("Sleep executed successfully")) {
            assertTrue(System.currentTimeMillis() - lStart < 60000);
            Thread.sleep(200);
        }
        // Restarts the clock so the 30 s limit measures only the stop.
        lStart = System.currentTimeMillis();
        StopJobOperation.execute(hmContext, schedId);
        ScheduleStatus status;
        while ((status = ScheduleStatus.getLastRunByScheduleId(ctx, schedId.intValue())) == null) {
            Thread.sleep(200);
        }
        // A job stopped this way ends as COMPLETED, not as failed.
        assertEquals(ScheduleStatusEnum.COMPLETED_ENUM, status.getStatusEnum());
        // Far under the minute the second sleep would take, so the thread was really stopped.
        assertTrue(System.currentTimeMillis() - lStart < 30000);
    }
}
