package com.ibm.ccd.admin.common;

import com.ibm.ccd.admin.interfaces.IRemoteSvc;
import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.AdminSvcTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.concurrency.common.ResourceRegistrar;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Base of the RMI services that run jobs (scheduler, event processor, workflow engine,
 * application server). It keeps the service context, registers the JVM in the heartbeat
 * table, keeps its heartbeat going, cleans up after JVMs that stopped beating, and answers
 * the IRemoteSvc calls that are the same for every service.
 */
public abstract class AbstractJobRunnerRemoteSvc extends UnicastRemoteObject implements IRemoteSvc
{
    /**
     * Shared by the static code of the subclasses, which set it to their own logger.
     */
    protected static Logger m_logger = Logger.getLogger(AbstractJobRunnerRemoteSvc.class.getName());

    /**
     * Milliseconds between two clean-ups of JVMs that stopped beating.
     */
    private static final long INACTIVE_JVM_MONITOR_INTERVAL =
        Long.parseLong(Configuration.getValue("inactive_jvm_monitor_interval", "300000"));

    /**
     * Context of the service, used on the thread that starts the service.
     */
    protected AustinContext m_ctx;

    /**
     * Set to false to make the workflow engine stop picking up events.
     */
    protected volatile boolean m_workflowEventProcessorServiceRunning = true;

    /**
     * Fixed at construction; its str is the type stored in the heartbeat table.
     */
    private AdminSvcTypeEnum m_svcType;

    private String m_jvmId = null;

    /**
     * Volatile because stop() sets it while RMI threads read it in heartBeat().
     */
    private volatile boolean m_stopped = false;

    private PeriodicThread m_heartBeatThread = null;

    private PeriodicThread m_maintenanceThread = null;

    protected AbstractJobRunnerRemoteSvc(int iRmiPort, AdminSvcTypeEnum svcType) throws RemoteException
    {
        super(iRmiPort);
        m_svcType = svcType;
        m_ctx = new AustinContext();
    }

    /**
     * Checks whether a live JVM of this service type is registered. Registrations of JVMs
     * that no longer answer are removed on the way.
     *
     * @return true if another JVM of this type is running
     */
    public boolean validateExistsJVMRegistration()
    {
        return ResourceRegistrar.existsJVMType(m_ctx, m_svcType.str);
    }

    /**
     * Registers this JVM in the heartbeat table, under the bound service name.
     */
    public void registerJVM()
    {
        // The id is the bound name plus the start time in milliseconds, so each registration of
        // the same service name gets its own row.
        m_jvmId = getFullName() + "_" + System.currentTimeMillis();
        m_ctx.getDBContext().useTransaction();
        try
        {
            ResourceRegistrar.registerJVM(m_ctx, m_jvmId, m_svcType.str);
            m_ctx.getDBContext().commit();
        }
        catch (AustinException e)
        {
            m_ctx.getDBContext().rollback();
            // The failure is rethrown after the rollback so that the service start sees it.
            // unregisterJVM only logs instead.
            throw e;
        }
    }

    /**
     * Removes the registration of this JVM.
     */
    public void unregisterJVM()
    {
        // Nothing is removed when registerJVM never ran.
        if (null == m_jvmId)
        {
            return;
        }
        m_ctx.getDBContext().useTransaction();
        try
        {
            ResourceRegistrar.deregisterJVM(m_ctx, m_jvmId);
            m_ctx.getDBContext().commit();
        }
        catch (AustinException e)
        {
            m_ctx.getDBContext().rollback();
            // This is only logged, so a shutdown continues past a failed deregistration.
            m_logger.error("Could not unregister JVM " + m_jvmId, e);
        }
    }

    /**
     * Starts the thread that updates the heartbeat of this JVM every pulse interval.
     */
    public void scheduleHeartBeat()
    {
        // pulseUpdateInterval is in seconds. Math.max keeps at least one second, so a value of 0
        // or less never becomes wait(0), which would wait with no timeout. For example, 30 gives
        // 30000 ms and 0 gives 1000 ms.
        long lInterval = Math.max(1, ResourceRegistrar.pulseUpdateInterval) * 1000L;
        m_heartBeatThread = new PeriodicThread("jvm_heartbeat", lInterval)
        {
            void tick(AustinContext ctx)
            {
                ResourceRegistrar.updateHeartBeat(ctx, m_jvmId, m_svcType.str);
            }
        };
        m_heartBeatThread.start();
    }

    /**
     * Starts the thread that releases the locks and registrations of JVMs that stopped
     * beating.
     */
    public void scheduleInactiveJVMMaintenance()
    {
        m_maintenanceThread = new PeriodicThread("jvm_maintenance", INACTIVE_JVM_MONITOR_INTERVAL)
        {
            void tick(AustinContext ctx)
            {
                ResourceRegistrar.performMaintenanceForInactiveJVMs(ctx);
            }
        };
        m_maintenanceThread.start();
    }

    /**
     * Stops the heartbeat and the maintenance; the service no longer answers heartBeat().
     */
    public void stop()
    {
        // Set before the threads are told to stop, so heartBeat() reports the service as stopped
        // at once.
        m_stopped = true;
        if (null != m_heartBeatThread)
        {
            m_heartBeatThread.pleaseStop();
        }
        if (null != m_maintenanceThread)
        {
            m_maintenanceThread.pleaseStop();
        }
    }

    /**
     * Commits what was done on the service context outside a bracketed transaction.
     */
    protected void commitAndResetTransaction()
    {
        try
        {
            m_ctx.getDBContext().commit();
        }
        catch (AustinException e)
        {
            m_ctx.getDBContext().rollback();
            m_logger.error("Could not commit transaction", e);
        }
    }

    public String getSvcFullName() throws RemoteException
    {
        return getFullName();
    }

    private String getFullName()
    {
        // When a bind string is set it wins over the name resolved from the current short name and
        // type.
        if (null != AustinContext.serviceBindString)
        {
            return AustinContext.serviceBindString;
        }
        return RMIUtils.resolveRMIName(SvcUtils.getCurrentSvcShortName(), m_svcType);
    }

    public String getSvcStatus() throws RemoteException
    {
        return getStatusMessage();
    }

    public int getSvcType() throws RemoteException
    {
        return m_svcType.num;
    }

    /**
     * Throwing once stopped makes callers of heartBeat() see this service as down.
     */
    public void heartBeat() throws RemoteException, AustinException
    {
        if (m_stopped)
        {
            throw new AustinException("service " + getFullName() + " is stopped");
        }
    }

    /**
     * @param i IRemoteSvc.STOP_SVC stops the service, any other number kills that thread
     * @return a message for the user
     */
    public String stopSvc(int i) throws RemoteException
    {
        if (STOP_SVC == i)
        {
            stopSystem();
            return "Service " + getFullName() + " will stop.";
        }
        return _kill(i);
    }

    /**
     * @return the HTML status of the service
     */
    public abstract String getStatusMessage();

    /**
     * Makes the service leave its main loop.
     */
    public abstract void stopSystem();

    /**
     * Stops one thread of the service.
     */
    public abstract String _kill(int n);

    /**
     * A thread that runs a database task at a fixed interval, each run in its own transaction,
     * until asked to stop.
     */
    private abstract static class PeriodicThread extends FuzaoThread
    {
        private final long m_lInterval;
        private final Object m_monitor = new Object();
        /**
         * Read and written only while holding m_monitor.
         */
        private boolean m_keepRunning = true;

        PeriodicThread(String sName, long lInterval)
        {
            super(sName, "system", true);
            m_lInterval = lInterval;
            // Daemon threads do not keep the JVM alive once the service's main thread ends.
            setDaemon(true);
        }

        abstract void tick(AustinContext ctx);

        void pleaseStop()
        {
            synchronized (m_monitor)
            {
                m_keepRunning = false;
                m_monitor.notifyAll();
            }
        }

        public void fuzaoRun()
        {
            // Each thread has its own context, because m_ctx belongs to the thread that starts the
            // service.
            AustinContext ctx = new AustinContext();
            while (true)
            {
                synchronized (m_monitor)
                {
                    // If stop was asked before the wait, skipping it avoids sleeping a whole
                    // interval first. An interrupt without a stop request just runs the task
                    // early.
                    if (m_keepRunning)
                    {
                        try
                        {
                            m_monitor.wait(m_lInterval);
                        }
                        catch (InterruptedException e)
                        {
                            // checked below
                        }
                    }
                    if (!m_keepRunning)
                    {
                        return;
                    }
                }
                // The task runs outside the monitor so pleaseStop() never blocks on database work.
                // A stop asked during a tick takes effect on the next loop.
                ctx.getDBContext().useTransaction();
                try
                {
                    tick(ctx);
                    ctx.getDBContext().commit();
                }
                catch (Exception e)
                {
                    ctx.getDBContext().rollback();
                    m_logger.error(getRunnableName() + " failed", e);
                }
            }
        }
    }
}
