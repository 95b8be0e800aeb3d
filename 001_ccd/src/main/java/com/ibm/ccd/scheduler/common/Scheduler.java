/*
 * Runs the scheduler service process. main registers the service over RMI and then calls run,
 * which builds a shared SchedulerThreadPool, starts a master thread and a completion thread on it,
 * and polls both every schPollTime milliseconds, restarting either one if it has died. The static
 * schedulerRunning flag links the remote stop request to that loop: stopSvc(-1) calls stopSystem,
 * the loop ends, and shutdownThreads stops the master thread, waits on the pool monitor until no
 * worker is busy, then stops the completion thread. The pool and both threads are static, so the
 * remote status, running-info and kill methods read the same objects the main loop manages.
 */
package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.admin.common.AbstractJobRunnerRemoteSvc;
import com.ibm.ccd.admin.interfaces.IRemoteScheduler;
import com.ibm.ccd.admin.interfaces.IRemoteSvc;
import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.AdminSvcTypeEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.scheduler.threads.CompletionThread;
import com.ibm.ccd.scheduler.threads.MasterThread;
import com.ibm.ccd.scheduler.threads.SchedulerThread;
import com.ibm.ccd.scheduler.threads.SchedulerThreadPool;

import java.rmi.RemoteException;

/**
 * This is the main line of the Austin Scheduler.  This starts up all of the various
 * threads that are needed to support the running of CCD Processes, reports,
 * and schedules.
 *
 */
public class Scheduler extends AbstractJobRunnerRemoteSvc
        implements IRemoteScheduler, IRemoteSvc {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Read once at class initialisation; a missing key falls back to the default string, while a
     * non-numeric value makes parseLong throw and class loading fail. It is passed to every
     * MasterThread as its poll time and shown on the status page.
     */
    public static final long MASTER_POLL_TIME
            = Long.parseLong(Configuration.getValue("master_poll_time", "5000"));

    /**
     * Passed along with MASTER_POLL_TIME to each MasterThread and exposed through
     * getLogScaleFactor; this class does no arithmetic with it.
     */
    private static final long logScaleFactor
            = Long.parseLong(Configuration.getValue("scheduler_nap_log_factor", "10000"));

    /**
     * Used as the pool size, as the exclusive upper bound for thread numbers in _kill, and as the
     * total from which getStatusMessage derives the unused count.
     */
    private static final int numThreads
            = Integer.parseInt(Configuration.getValue("num_threads", "10"));

    /**
     * Milliseconds that checkThreads sleeps between liveness checks, so a dead thread can stay
     * down for up to about this long before it is relaunched.
     */
    private static final int schPollTime
            = Integer.parseInt(Configuration.getValue("sch_poll_time", "3000"));

    /**
     * Starts true, so the loop in run begins at once; stopSystem clears it, after which the run
     * loop ends and checkThreads no longer relaunches dead threads.
     */
    public static boolean schedulerRunning = true;

    /**
     * Null until run creates it; getStatusMessage and _kill test for null before using it.
     */
    private static SchedulerThreadPool MasterPool = null;
    /**
     * Replaced by checkThreads when found dead, so shutdownThreads calls pleaseStop on whichever
     * instance is current.
     */
    private static MasterThread masterThread;
    private static CompletionThread completionThread;

	/**
	 * Hands the current RMI port and the scheduler service type to the base class.
	 */
	public Scheduler() throws Exception {
        super(SvcUtils.getCurrentRmiPort(), AdminSvcTypeEnum.SCHEDULER_ENUM);
        m_logger = Logger.getLogger (Scheduler.class.getName());
	}

	/**
	 * main program for runner
	 */
	public static void main (String[] args)
    {
        // Runs before the constructor and bindLocalSvc, so the service type and name are set by
        // the time they execute.
        RMIUtils.setSvcTypeAndName (AdminSvcTypeEnum.SCHEDULER_ENUM);
    
        // set up the threads 
        FuzaoThread.registerThreadWithPool ("sch_root", "system", true);

        // Startup order is: check JVM registration, bind over RMI, register the JVM, start
        // heartbeat and inactive-JVM maintenance, then block in run. Teardown runs in reverse:
        // stop, unregister, unbind. An exception from any step jumps to the catch below and the
        // process exits.
        try
        {
            Scheduler svc = new Scheduler ();
            svc.validateExistsJVMRegistration ();
            RMIUtils.bindLocalSvc (null, svc);
            svc.registerJVM ();
            svc.scheduleHeartBeat ();
            svc.scheduleInactiveJVMMaintenance ();
            // Returns only after schedulerRunning has become false and the pool has no busy
            // threads left.
            svc.run (args); // run the main server thread
            svc.stop (); 
            svc.unregisterJVM ();
            System.out.println ("Unbinding");
            RMIUtils.unbindSvc (svc);
            System.out.println ("Scheduler is now exiting safely");
            // An explicit exit ends the JVM regardless of any threads still alive.
            System.exit (0);
        }
        catch (Exception e)
        {
            System.out.println (e);
            e.printStackTrace ();
            System.out.println ("exiting");
            // The exit status is 0 on this failure path, the same as on a normal stop.
            System.exit (0);
        }
    }

	/**
	*	creates the thread pool, starts the worker threads and keeps them alive until the scheduler is stopped
	*/
	private void run (String[] args)
	{            
		// The pool is named after the current service short name, holds numThreads workers and
		// receives this service instance.
		MasterPool = new SchedulerThreadPool (
                SvcUtils.getCurrentSvcShortName(), numThreads,this);

		startThreads ();

        // stay in this loop until we are ready to die
		// keep the threads alive.
		while (schedulerRunning) {
			// checkThreads sleeps schPollTime on each pass, so this loop polls rather than spins
			// and notices stopSystem within about one poll interval.
			checkThreads ();
		}//while

		shutdownThreads ();
	} 

	private void startThreads ()
	{
		// start our master thread, which launches the top level objects to be processed
		m_logger.info ("Starting the Master Thread now.....");
        // The master thread runs at maximum priority and is given the shared pool together with
        // the poll and scale settings.
        masterThread = new MasterThread (MasterPool, MASTER_POLL_TIME,
                logScaleFactor);
		masterThread.setPriority (Thread.MAX_PRIORITY);
		masterThread.start ();
		m_logger.info (".. DONE");

		// start the thread that takes care of all the completion sections of the
		// various top level objects
		m_logger.info ("Starting the CompletionThread  now.....");
		// The completion thread works on the same pool the master thread fills.
		completionThread = new CompletionThread (MasterPool);
		completionThread.setPriority (Thread.MAX_PRIORITY);
		completionThread.start ();
		m_logger.info (".. DONE");

	}

	private void checkThreads ()
	{
		try {
			// An interrupt only cuts the sleep short and is logged; the liveness checks below
			// still run.
			Thread.sleep (schPollTime);
    	}
		catch (InterruptedException ex)
		{
			m_logger.warn ("Schedule Thread Poll time disturbed"+ex);
		}

        // if the completion thread died for some reason, launch it again.
		if (!completionThread.isAlive () && schedulerRunning)
		{
			m_logger.info ("WARNING... DEAD THREAD Starting the CompletionThread  now.....");

			// A fresh instance is needed because a Java thread that has finished cannot be started
			// again.
			completionThread = new CompletionThread (MasterPool);
			completionThread.setPriority (Thread.MAX_PRIORITY);
			completionThread.start ();
			m_logger.info (".. DONE");
		}

        // if the master thread died for some reason, launch it again.
		if (!masterThread.isAlive () && schedulerRunning)
		{
			m_logger.info ("WARNING... DEAD THREAD Starting the MasterThread  now.....");
            // The relaunched master thread gets the same poll time and scale factor as the first
            // one.
            masterThread = new MasterThread (MasterPool, MASTER_POLL_TIME,
                    logScaleFactor);
			masterThread.start ();
			m_logger.info (".. DONE");
		}

	}

	/**
	 * The master thread is asked to stop first. The method then waits until the pool reports no
	 * busy workers, and only after that stops the completion thread, so completion work stays
	 * available while jobs drain.
	 */
	private static void shutdownThreads ()
	{
		masterThread.pleaseStop ();

		// The busy count is re-read after each notification on the pool's monitor. If it is
		// already zero, no wait happens at all.
		Object m_monitor = MasterPool.m_monitor;
        int busyCount = MasterPool.getNumberOfBusyThreads ();

		while ( busyCount > 0)
		{
			// at least one thread means we still have some work to do before we stop.
			try
			{
				synchronized (m_monitor)
				{
					// This wait has no timeout, so progress depends on pool threads notifying
					// m_monitor as their work ends.
					m_monitor.wait (); // wait for a thread notification to occur.
				}
			}
			catch (InterruptedException ex)
			{
				m_logger.error ("Shutdown wait for SCHEDULER Thread " + ex);
			}
            busyCount = MasterPool.getNumberOfBusyThreads ();
		}

		completionThread.pleaseStop ();

		System.out.println ("All Threads have now been stopped");
	}

    /**
     * This method will stop the Scheduler service and return a message back to the user.
     * @param i -1 will cause the entire system to end.  Any other number just kills
     * a specific thread
     * @return message
     */
    public String stopSvc (int i) throws RemoteException {
        // -1 clears the running flag and returns the message at once, before any thread has
        // actually stopped; every other value is treated as a thread number for _kill.
        if(-1 == i) {
            stopSystem();
            return m_ctx.getMessage(ResourceList.GENERAL_INFO_SCHEDULER_WILL_STOP);
        } else {
            return _kill(i);
        }
    }

    /**
     * This method will return the standard status message and return it to the user.
     *
     * @return status message
     */
    public String getStatusForCommandLine () throws RemoteException {
        return getSvcStatus ();
    }

    public String getSvcStatus () throws RemoteException {
        return this.getStatusMessage();
    }

    public RunningInfo[] getRunningInfo ()
      throws RemoteException
    {
        // Slots in the busy array may be null. The result keeps the same length and indexes, with
        // null wherever bt has null.
        SchedulerThread [] bt = MasterPool.GetBusyThreads ();
        RunningInfo [] ri = new RunningInfo [bt.length];

        for (int i = 0; i < bt.length; i ++)
        {
            if (bt [i] != null)
            {
                ri [i] = bt [i].getRunningInfo ();
            }
            else
            {
                ri [i] = null;
            }
        }
        return ri;
    }

    public RunningInfoPlus getRunningInfoPlusByJobId (int iJobId)
      throws RemoteException
    {
        // Scans busy threads in order and stops at the first whose info has job id iJobId, or
        // whose getRunningInfoPlus returned null or threw, which leaves rip null. Example: busy
        // jobs 5 and 9, asking for 9. Job 5 does not match and rip is reset to null; job 9 matches
        // and is returned. If nothing matches, the result is null.
        SchedulerThread [] bt = MasterPool.GetBusyThreads ();
        RunningInfoPlus rip = null;

        for (int i = 0; i < bt.length; i ++)
        {
            if (bt [i] != null)
            {
                try
                {
                    rip = bt [i].getRunningInfoPlus ();
                }
                catch (Exception e)
                {
                    e.printStackTrace ();
                }
                if ((rip == null) || (rip.getJobId () == iJobId))
                {
                    break;
                }
                rip = null;
            }
        }
        return rip;
    }

    /**
    * This methods returns an HTML report of the status of all thereads.
    * @return the HTML status report
    */
    public String getStatusMessage () {
        // The whole report is built inside the try; on an exception the HTML appended so far is
        // kept and an error block is added after it.
        StringBuffer ret = new StringBuffer();


        try{
            int iBusy = 0;
            int iDone = 0;
            int iAvailable = 0;
            int iReadyForRunning = 0;
            SchedulerThread[] bt = null;

            // loop through and get the number of busy
            if( null != MasterPool ) {

                // Each thread falls into exactly one bucket: busy is tested first, then done, and
                // anything else counts as available.
                bt = MasterPool.getAllThreads();

                for( int i=0; i < bt.length; i++ ) {
                    if( bt[i].isBusy() ) {
                        iBusy++;
                    } else if ( bt[i].isDone() ) {
                        iDone++;
                    } else {
                        iAvailable++;
                    }
                }

                // Counts configured slots beyond those returned by getAllThreads. Example:
                // numThreads 10 with 4 threads returned gives 6 unused.
                iReadyForRunning = numThreads - bt.length;
            }

            ret.append("<ul>\n");
            ret.append("<li>").append( m_ctx.getMessage(ResourceList.SCHEDULER_INFO_NUMBER_OF_THREADS) );
            ret.append("<ul>");
                ret.append("<li>").append( m_ctx.getMessage(ResourceList.SCHEDULER_INFO_TOTAL)).append(numThreads).append("</li>\n");
                ret.append("<li>").append( m_ctx.getMessage(ResourceList.SCHEDULER_INFO_BUSY)).append(iBusy).append("</li>\n");
                ret.append("<li>").append( m_ctx.getMessage( ResourceList.SCHEDULER_INFO_WAITING_TO_BE_CLEANED_UP)).append(iDone).append("</li>\n");
                ret.append("<li>").append( m_ctx.getMessage( ResourceList.SCHEDULER_INFO_ABOUT_TO_BE_USED )).append(iAvailable).append("</li>\n");
                ret.append("<li>").append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_UNUSED)).append(iReadyForRunning).append("</li>\n");

            ret.append("</ul>");
            ret.append("</li><br>");


            // generate the thread list
            if( bt != null && bt.length > 0 ) {

                ret.append("<li>").append(m_ctx.getMessage( ResourceList.SCHEDULER_INFO_THREAD_LIST));
                ret.append("<table border=1>");
                ret.append("<tr>");
                    ret.append("<td><b>").append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_INDEX)).append("</b></td>");
                    ret.append("<td><b>").append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_NAME)).append("</b></td>");
                    ret.append("<td><b>").append(m_ctx.getMessage( ResourceList.SCHEDULER_INFO_SCH_ID )).append("</b></td>");
                    ret.append("<td><b>").append(m_ctx.getMessage( ResourceList.SCHEDULER_INFO_JOB_ID)).append("</b></td>");
                    ret.append("<td><b>%</b></td>");
                    ret.append("<td><b>").append(m_ctx.getMessage( ResourceList.SCHEDULER_INFO_START_TIME1 )).append("</b></td>");
                    ret.append("<td><b>").append(m_ctx.getMessage( ResourceList.SCHEDULER_INFO_USER_ID )).append("</b></td>");
                    ret.append("<td><b>").append(m_ctx.getMessage( ResourceList.SCHEDULER_INFO_COMPANY_ID)).append("</b></td>");
                    ret.append("<td><b>").append( m_ctx.getMessage( ResourceList.SCHEDULER_INFO_STATUS1)).append("</b></td>");
                ret.append("</tr>\n");


                ret.append("<ul>\n");

                // loop through the available threads and set their messages.
                for( int i=0; i < bt.length; i++ ) {

                    if( bt[i] != null ) {

                        RunningInfo ri = bt[i].getRunningInfo();
                        ret.append("<tr>");
                        ret.append("<td>").append( ri.threadIndex).append("</td>");
                        ret.append("<td>").append( ri.m_sJobName).append("</td>");
                        ret.append("<td>").append( ri.scheduleId ).append("</td>");
                        ret.append("<td>").append( ri.jobId).append("</td>");
                        ret.append("<td>").append( ri. percentDone).append("</td>");
                        // Shows the start time in its default string form, or a localized
                        // not-available text when it is null.
                        ret.append("<td>").append( ((ri.startTime != null) ? ri.startTime+"" : m_ctx.getMessage( ResourceList.SCHEDULER_INFO_NOTAVAILABLE ))).append("</td>");
                        ret.append("<td>").append( ri.userId).append("</td>");
                        ret.append("<td>").append( ri.companyId).append("</td>");
                        ret.append("<td>").append( bt[i].getStatusMessage()).append("</td>");
                        ret.append("</tr>\n");
                    }
                }

                ret.append("</table>\n");
                ret.append("</li><br>\n");
            }

            ret.append("<li>").append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_SCHEDULER));

                ret.append("<ul>\n");
                ret.append("<li>").append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_RUNNING1)).append(schedulerRunning).append("</li>");
                ret.append("<li>").append(m_ctx.getMessage( ResourceList.SCHEDULER_INFO_POLL_TIME)).append(schPollTime).append("</li>");
                ret.append("</ul>\n");

            ret.append("</li><br>\n");

            ret.append("<li>").append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_COMPLETION_THREAD));
                ret.append("<ul>\n");
                // Before startThreads has run, this reference is null and a single not-alive line
                // is shown instead of the alive and running flags.
                if( null != completionThread) {
                    ret.append("<li>").append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_ALIVE)).append(completionThread.isAlive()).append("</li>");
                    ret.append("<li>").append(m_ctx.getMessage( ResourceList.SCHEDULER_INFO_RUNNING1)).append(completionThread.isRunning()).append("</li>");
                } else {
                    ret.append("<li>").append(m_ctx.getMessage( ResourceList.SCHEDULER_INFO_NOT_ALIVE)).append("</li>");
                }
                ret.append("</ul>\n");
            ret.append("</li><br>\n");

            ret.append("<li>").append(m_ctx.getMessage( ResourceList.SCHEDULER_INFO_MASTER_THREAD));
                ret.append("<ul>\n");
                // Same null handling as for the completion thread; the master poll time is listed
                // only when the thread exists.
                if( null != masterThread) {
                    ret.append("<li>").append(m_ctx.getMessage( ResourceList.SCHEDULER_INFO_ALIVE)).append(masterThread.isAlive()).append("</li>");
                    ret.append("<li>").append(m_ctx.getMessage( ResourceList.SCHEDULER_INFO_RUNNING1)).append(masterThread.isRunning()).append("</li>");
                    ret.append("<li>").append(m_ctx.getMessage( ResourceList.SCHEDULER_INFO_POLL_TIME)).append(MASTER_POLL_TIME).append("</li>");
                } else {
                    ret.append("<li>").append(m_ctx.getMessage( ResourceList.SCHEDULER_INFO_NOT_ALIVE)).append("</li>");
                }
                ret.append("</ul>\n");
            ret.append("</li>\n");

            ret.append("</ul>\n");

        } catch( Exception e ) {
            e.printStackTrace();
            ret.append("<pre>").append(m_ctx.getMessage(ResourceList.SCHEDULER_INFO_ERROR_RETRIEVING_STATUS) ).append(e).append("</pre>");
        }
        // The AustinContext status is appended after the HTML list, on the error path as well.
        return ret.toString() + AustinContext.getStatus ();
    }

    /**
    * Asks the scheduler to stop; the main loop ends and the threads are shut down.
    */
    public void stopSystem() {
        // ends the main loop in run()
        schedulerRunning = false;
	}

	/***********************************************************************************************
    *
    * For an individual thread... release and kill it.
    *
	*************************************************************************************************/
	public String _kill (int num){
        // Three outcomes: no pool yet; a number outside 0 to numThreads-1; or a lookup where only
        // a busy thread receives _kill. Example with numThreads 10: 10 gives the range message,
        // and an idle thread 3 gives the not-running message.
        if( MasterPool != null ) {
            if( (num < numThreads) && (num >= 0) ) {
                SchedulerThread toKill = MasterPool.getThreadById( num );
                if( (toKill != null) && (toKill.isBusy()) ) {
                    toKill._kill();
                    return "Trying to stop thread '"+num+"'";
                } else {
                    return "Thread '"+num+"' is not currently running.";
                }
            }
            return "Thread number should be >0 and <"+numThreads;
        }
        return "Thread Pool is not initialized. Cannot stop thread '"+num+"'";
    }

	public static long getLogScaleFactor ()
	{
		return logScaleFactor;
	}
}
