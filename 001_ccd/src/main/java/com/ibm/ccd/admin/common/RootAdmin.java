package com.ibm.ccd.admin.common;

import com.ibm.ccd.admin.interfaces.IRemoteAdmin;
import com.ibm.ccd.admin.interfaces.IRemoteSvc;
import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.admin.util.RemoteValue;
import com.ibm.ccd.admin.util.SvcProxy;
import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.enums.gen.AdminCheckEnum;
import com.ibm.ccd.common.enums.gen.AdminCmdEnum;
import com.ibm.ccd.common.enums.gen.AdminSvcTypeEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;

import java.io.File;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The admin service of a host, bound as admin_&lt;HOST&gt;. It starts the service JVMs of its
 * host from the command lines it is given, and aborts the ones it started. Its main()
 * starts the RMI registry on rmi_port when none answers there yet; given -cmd, main() is
 * the command line of the services instead (see runCommand).
 */
public class RootAdmin extends UnicastRemoteObject implements IRemoteAdmin, IRemoteSvc
{
    private static Logger logger = Logger.getLogger(RootAdmin.class.getName());

    /**
     * Guarded by RootAdmin.class. main() waits on it until stopSvc(STOP_SVC) clears it.
     */
    private static boolean s_running = true;

    /**
     * Full service name to the process started for it.
     */
    private HashMap m_hmProcesses = new HashMap();

    private String m_sSvcFullName = null;

    public RootAdmin() throws RemoteException
    {
        super(SvcUtils.getCurrentRmiPort());
    }

    /**
     * Runs an admin command on the service with the given short name, wherever it is bound.
     *
     * @param sSvcShortName  short name of the service
     * @param cmd            the command; STOP_THREAD stops thread iThreadIndex of the service
     * @param sHost          host of the service, or null for wherever it is bound
     * @param sCmdLine       command line for commands that need one, or null
     * @param iThreadIndex   thread the command is for
     * @return the outcome
     */
    public static RemoteValue execCmdOnSvc(String sSvcShortName, AdminCmdEnum cmd, String sHost, String sCmdLine,
        int iThreadIndex)
    {
        String sCmdName = cmd.db + " " + sSvcShortName;
        try
        {
            // Only STOP_THREAD is carried out here; sHost and sCmdLine play no part.
            String sSvcFullName = RMIUtils.findSvcFullName(sSvcShortName);
            IRemoteSvc svc = RMIUtils.getSvc(sSvcFullName);
            if (null == svc)
            {
                return new RemoteValue(sCmdName, false, "service '" + sSvcShortName + "' not found");
            }
            if (AdminCmdEnum.STOP_THREAD_ENUM == cmd)
            {
                return new RemoteValue(sCmdName, true, svc.stopSvc(iThreadIndex));
            }
            return new RemoteValue(sCmdName, false, "unknown command " + cmd);
        }
        catch (Exception e)
        {
            // Every failure, including RemoteException, comes back as a failed RemoteValue instead
            // of being thrown.
            return new RemoteValue(sCmdName, e);
        }
    }

    /**
     * Starts a service JVM on this host.
     *
     * @param sSvcFullName  the name the service will bind to
     * @param sCmdLine      the command that starts it
     */
    public synchronized RemoteValue startSvc(String sSvcFullName, String sCmdLine) throws RemoteException
    {
        String sCmdName = "start " + sSvcFullName;
        try
        {
            // Only a process that is still alive blocks a start; an ended one is replaced.
            Process process = (Process) m_hmProcesses.get(sSvcFullName);
            if ((null != process) && process.isAlive())
            {
                return new RemoteValue(sCmdName, false, "already started by this admin");
            }
            // Running through sh -c gives the command line shell quoting, variables and
            // redirection, so this needs a Unix shell.
            ProcessBuilder pb = new ProcessBuilder(new String[] { "sh", "-c", sCmdLine });
            pb.redirectErrorStream(true);
            // Output goes to TOP/logs/<admin short name>/<service short name>.out. appendTo keeps
            // the output of earlier runs.
            File log = new File(System.getProperty("TOP") + "/logs/" + SvcUtils.getCurrentSvcShortName(),
                new SvcProxy(sSvcFullName).getShortName() + ".out");
            // Creates the log folder on the first start on a host. A failure here surfaces when
            // pb.start() cannot open the log.
            log.getParentFile().mkdirs();
            pb.redirectOutput(ProcessBuilder.Redirect.appendTo(log));
            m_hmProcesses.put(sSvcFullName, pb.start());
            return new RemoteValue(sCmdName, true, "started: " + sCmdLine + " (output in " + log + ")");
        }
        catch (Exception e)
        {
            return new RemoteValue(sCmdName, e);
        }
    }

    /**
     * Kills a service JVM started by this admin and removes its binding.
     */
    public synchronized RemoteValue abortSvc(final String sSvcFullName) throws RemoteException
    {
        String sCmdName = "abort " + sSvcFullName;
        // The entry is removed before the kill, so a second abort reports "not started by this
        // admin".
        Process process = (Process) m_hmProcesses.remove(sSvcFullName);
        if (null == process)
        {
            return new RemoteValue(sCmdName, false, "not started by this admin");
        }
        // sh may run the service JVM as its child rather than replacing itself with it
        process.descendants().forEach(ProcessHandle::destroyForcibly);
        process.destroyForcibly();
        try
        {
            // A forcibly killed JVM cannot unbind itself, so its name is freed here for the next
            // start.
            Naming.unbind(sSvcFullName);
        }
        catch (Exception e)
        {
            // not bound (any more)
        }
        return new RemoteValue(sCmdName, true, "aborted");
    }

    public String getSvcFullName() throws RemoteException
    {
        return m_sSvcFullName;
    }

    public synchronized String getSvcStatus() throws RemoteException
    {
        StringBuffer sb = new StringBuffer("<ul>\n");
        for (Iterator it = m_hmProcesses.keySet().iterator(); it.hasNext();)
        {
            String sName = (String) it.next();
            Process process = (Process) m_hmProcesses.get(sName);
            // exitValue() is only reached for an ended process, where it cannot throw
            // IllegalThreadStateException.
            sb.append("<li>").append(sName).append(": ")
              .append(process.isAlive() ? "running" : "ended (" + process.exitValue() + ")").append("</li>\n");
        }
        return sb.append("</ul>\n").toString();
    }

    public String getStatusForCommandLine() throws RemoteException
    {
        return getSvcStatus();
    }

    public int getSvcType() throws RemoteException
    {
        return SVC_ENUM.num;
    }

    public void heartBeat() throws RemoteException
    {
        // answering is enough
    }

    /**
     * Only IRemoteSvc.STOP_SVC is understood; the services started stay up.
     */
    public String stopSvc(int iStopMode) throws RemoteException
    {
        if (STOP_SVC == iStopMode)
        {
            // Wakes main(), which then unbinds and exits.
            synchronized (RootAdmin.class)
            {
                s_running = false;
                RootAdmin.class.notifyAll();
            }
            return "Admin service " + m_sSvcFullName + " will stop.";
        }
        return "Admin service has no threads to stop.";
    }

    /**
     * Starts the admin service of this host.
     */
    public static void main(String[] args) throws Exception
    {
        HashMap hmParams = TestUtils.parseInputParameters(args);
        if (null != hmParams.get("cmd"))
        {
            // With -cmd this JVM only runs the command and exits 0 on success, 1 otherwise; no
            // admin service starts.
            System.exit(runCommand(hmParams) ? 0 : 1);
        }
        RMIUtils.setSvcTypeAndName(SVC_ENUM);
        try
        {
            int iRegistryPort = Integer.parseInt(Configuration.getValue("rmi_port"));
            try
            {
                // getRegistry does not contact the registry, so list() is the probe. A
                // RemoteException means none answers and one is created inside this JVM, living as
                // long as it does.
                LocateRegistry.getRegistry(iRegistryPort).list();
            }
            catch (RemoteException e)
            {
                LocateRegistry.createRegistry(iRegistryPort);
                logger.info("RMI registry started on port " + iRegistryPort);
            }

            RootAdmin admin = new RootAdmin();
            admin.m_sSvcFullName = RMIUtils.bindLocalSvc(null, admin);
            synchronized (RootAdmin.class)
            {
                // The loop guards against wake-ups that come before s_running is cleared.
                while (s_running)
                {
                    RootAdmin.class.wait();
                }
            }
            RMIUtils.unbindSvc(admin);
            System.out.println("Admin service is now exiting safely");
            System.exit(0);
        }
        catch (Exception e)
        {
            System.out.println(e);
            e.printStackTrace();
            System.out.println("exiting");
            // This exits with 0 even after a failure.
            System.exit(0);
        }
    }

    /**
     * -cmd=start -svc=&lt;short name&gt; -type=&lt;service type&gt; -cmd_line=&lt;command&gt; and
     * -cmd=abort -svc=.. -type=.. go to the admin service of this host; -cmd=stop -svc=..
     * [-thread=&lt;n&gt;] stops the service (or one of its threads); -cmd=status -svc=.. prints
     * its status.
     *
     * @return whether the command succeeded
     */
    private static boolean runCommand(HashMap hmParams) throws Exception
    {
        String sCmd = (String) hmParams.get("cmd");
        String sSvc = (String) hmParams.get("svc");
        RemoteValue result;
        if ("stop".equals(sCmd))
        {
            // STOP_SVC is the default of -thread, so without a thread number the whole service is
            // stopped.
            result = execCmdOnSvc(sSvc, AdminCmdEnum.STOP_THREAD_ENUM, null, null,
                StringUtils.checkInt((String) hmParams.get("thread"), STOP_SVC));
        }
        else if ("status".equals(sCmd))
        {
            IRemoteSvc svc = RMIUtils.getSvc(RMIUtils.findSvcFullName(sSvc));
            AdminCheckEnum check = RMIUtils.checkSvc(svc);
            // The status text is asked only of a running service; otherwise the check result is
            // printed.
            boolean bRunning = AdminCheckEnum.RUNNING_ENUM == check;
            result = new RemoteValue("status " + sSvc, bRunning,
                bRunning ? svc.getSvcStatus() : check.getNonLocalizedString());
        }
        else if ("start".equals(sCmd) || "abort".equals(sCmd))
        {
            String sSvcFullName = RMIUtils.resolveRMIName(sSvc,
                AdminSvcTypeEnum.getEnumFromStrValue((String) hmParams.get("type")));
            // Start and abort always go to the admin service of this host.
            IRemoteAdmin admin = (IRemoteAdmin) RMIUtils.getSvc(RMIUtils.LOCALHOST,
                RMIUtils.getAdminShortNameOnHost(RMIUtils.LOCALHOST), SVC_ENUM);
            if (null == admin)
            {
                result = new RemoteValue(sCmd + " " + sSvc, false, "admin service not found");
            }
            else if ("start".equals(sCmd))
            {
                result = admin.startSvc(sSvcFullName, (String) hmParams.get("cmd_line"));
            }
            else
            {
                result = admin.abortSvc(sSvcFullName);
            }
        }
        else
        {
            result = new RemoteValue(sCmd, false, "unknown command; use start, abort, stop or status");
        }
        System.out.println(result);
        // The status becomes the exit code in main().
        return result.getStatus();
    }
}
