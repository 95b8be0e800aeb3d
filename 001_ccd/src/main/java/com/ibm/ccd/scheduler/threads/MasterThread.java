package com.ibm.ccd.scheduler.threads;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.ScheduleStatusEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSchSccCompletedschedulesTable;
import com.ibm.ccd.common.gendb.GenSchSchSchedule;
import com.ibm.ccd.common.gendb.GenSchSchScheduleTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.JobStatus;
import com.ibm.ccd.scheduler.common.RunningInfo;
import com.ibm.ccd.scheduler.common.Schedule;
import com.ibm.ccd.scheduler.common.ScheduleStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 *  Polls for runnable schedules and starts each one on a thread
 *  taken from the scheduler thread pool.
 */
public class MasterThread extends FuzaoThread
{

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger(MasterThread.class.getName());
	private static long sleepingTime = 5000;

	// how many consecutive (sql)errors will we tolerate
	// while querying for runnable threads?
	private static final int MAX_TOLERATED_SQL_ERRORS = 20;

	// number of querying errors
	private int m_sqlErrorCount = 0;

	private SchedulerThreadPool MasterPool;


	// log scale base logarithm
	private static final double NATURAL_LOG_10 = Math.log(10.0);

	// factor of logarithm scale (to get time from log scale)
	private static long m_logScaleFactor = 10000;

	private boolean m_done = false;
	private boolean m_keepRunning = true;
	public void pleaseStop()
	{
		synchronized (this)
		{
			m_keepRunning = false;
		}
	}
	
	private String m_status = "";
	public String getStatus()
	{
		return m_status;
	}
	void setStatus(String status)
	{
		m_status = status;
		logger.info(status);
	}

	public boolean isRunning()
	{
		return !m_done;
	}


	public MasterThread(
		SchedulerThreadPool stp,
		long sleepTime,
		long logScaleFactor)
	{
		super("sch_master", "system", true);

		MasterPool = stp;
		// sleepingTime and m_logScaleFactor are static, so constructing another MasterThread
		// changes the values every instance uses.
		sleepingTime = sleepTime;
		m_logScaleFactor = logScaleFactor;

	}


	//After a job was started, the napTime depends on a number of threads currently working:

	private void napTime(boolean afterRunningAJob)
	{
		try
		{
			// The base poll interval is used alone when no job was just started.
			long st = sleepingTime;
			if(afterRunningAJob)
			{
				int busyThread = MasterPool.getNumberOfBusyThreads();
				//logarithmic scale (longer naptime the more busy threads)
				st += Math.round(m_logScaleFactor * (Math.log(busyThread+1) / NATURAL_LOG_10));
			}
			Thread.sleep(st);
		}
		catch (InterruptedException ex)
		{
			setStatus("Poll time disturbed" + ex);
		}
	}


	public Schedule getNextRunnableScheduleAndUpdateNextRunningTime(AustinContext ctx)
		throws AustinException
	{
		ctx.getDBContext().useTransaction();
		Schedule scheduleToRun = null;
		try
		{
			scheduleToRun = getNextRunnableSchedule(ctx);
			if (scheduleToRun != null)
			{
				scheduleToRun.updateNextRunningTime();
				String message =
					ctx.getMessage(
						ResourceList.SCHEDULER_INFO_NEXT_RUNNING_TIME_UPDATED,
						new Object[] { new Integer(scheduleToRun.getScheduleId()), scheduleToRun.getNextRunningTime()});

				setStatus(message);
				// Commits only when a schedule was found, making the lock and the new next running
				// time visible together; otherwise the lock is released by rollback.
				ctx.getDBContext().commit();
			}
			else
			{
				ctx.getDBContext().rollback();
			}
		}
		catch (Exception e)
		{
			ctx.getDBContext().rollback();
			logger.error(
				new java.util.Date()
					+ " - !! could not release the lock or update schedule time!");
			e.printStackTrace();
			// On any failure nothing is returned, so the caller never runs a schedule whose next
			// running time was not saved.
			scheduleToRun = null;
		}

		return scheduleToRun;
	}

	private Schedule getNextRunnableSchedule(AustinContext ctx)
	{
		Schedule scheduleToRun = null;
		// first try to grab immediate jobs
		IQuery query = QueryExec.getNextRunnableScheduleImmediateWithLockQ(ctx, SvcUtils.getCurrentSvcShortName(), SvcUtils.getCurrentSvcShortName());
		GenSchSchSchedule [] schedules = (GenSchSchSchedule [])query.execute(GenSchSchScheduleTable.inst());
		if ((schedules != null) && (schedules.length > 0)){
			// Only the first row is used, even when the query returns several.
			scheduleToRun = new Schedule(ctx, schedules[0]);
			logger.debug("getNextRunnableScheduleAndUpdateNextRunningTime, found immediate: " + scheduleToRun);
		}
		else {
			// found no immediate job, try the other schedules
			query = QueryExec.getNextRunnableScheduleWithLockQ(ctx, SvcUtils.getCurrentSvcShortName(), SvcUtils.getCurrentSvcShortName());
			schedules = (GenSchSchSchedule [])query.execute(GenSchSchScheduleTable.inst());
			if (schedules != null && schedules.length>0){
				scheduleToRun = new Schedule(ctx, schedules[0]);
				logger.debug("getNextRunnableScheduleAndUpdateNextRunningTime, found other: " + scheduleToRun);
			}
		}
		return scheduleToRun;
	}

	/**
	 * before a job can be run, it needs to be verified that the job of this schedule
	 * is not running already, neither in this pool nor on another jvm.
	 * If it is running elsewhere, an error status is recorded for the schedule.
	 *
	 * @return true if the job may be run
	 */
	private boolean checkJobNotCurrentlyRunningOnAnyJVM(AustinContext ctx, Schedule scheduleToRun)
		throws AustinException
	{
		logger.debug("checkJobNotCurrentlyRunningOnAnyJVM scheduleToRun = " + scheduleToRun);
		int scheduleToRunJobId = scheduleToRun.getJob().getJobId();
		boolean doNotRun = false;
		SchedulerThread[] bt = null;
		int i;
		int jobId = scheduleToRun.getJob().getJobId();
		boolean foundJobRunning = false;
		// first check each thread in master pool that is busy
		if (null != MasterPool)
			bt = MasterPool.GetBusyThreads();
		if (bt != null && bt.length > 0)
		{
			for (i = 0; i < bt.length; i++)
			{
				// Busy slots can be null and are skipped.
				if (bt[i] != null)
				{
					int id = bt[i].getSchedule().getJob().getJobId();

					if (jobId == id)
					{
						foundJobRunning = true;
						break;
					}
				}
			}
		}

		// if not found then look in schedules that are represented as running_jobs
		if (foundJobRunning == false)
		{
			// Forces a reload so jobs started on another JVM since the last refresh are seen.
			JobStatus.forceRefresh();
			RunningInfo[] currentlyRunning =
				JobStatus.getRunningByJobId(jobId);
			if ((currentlyRunning != null) && (currentlyRunning.length > 0))
			{
				try
				{
					//determine if this job may be run?
					RunningInfo rip = currentlyRunning[0];
					int runningJobId = rip.getJobId();
					String runningJobName = rip.getJobName();
					int runningScheduleId = rip.getScheduleId();

					boolean jobRunOnce = ScheduleTypeEnum.IMMEDIATE_ENUM.db.equals(scheduleToRun.getSchType());
					String errorMessage = "";
					if(jobRunOnce)
					{
						errorMessage = ctx.getMessage(
								ResourceList.SCHEDULER_INFO_SCHEDULE_GETTING_CANCELED,
								new Object[] { new Integer(runningScheduleId), new Integer(runningJobId), runningJobName,
								new Integer(scheduleToRunJobId), new Integer(scheduleToRun.getScheduleId())});
					}
					else
					{
						errorMessage = ctx.getMessage(
								ResourceList.SCHEDULER_INFO_SCHEDULE_GETTING_POSTPONED,
								new Object[] { new Integer(runningScheduleId), new Integer(runningJobId), runningJobName,
								new Integer(scheduleToRunJobId), new Integer(scheduleToRun.getScheduleId())});
					}

					setStatus(errorMessage);

					ctx.getDBContext().useTransaction();

					//get the scc index
					int scc_i = GenSchSccCompletedschedulesTable.SCHEDULE_INDEX_DEFAULT_VALUE;
					try
					{
						scc_i = GenSchSccCompletedschedulesTable.getSequence(ctx);
					}
					catch(Exception e)
					{
						logger.error("JOB RUNNING: Could not get next sequence number for SchScc");
					}
		            ScheduleStatus status =
		                new ScheduleStatus(
		                    ctx,
		                    scheduleToRun.getScheduleId(),
		                    scc_i,
		                    errorMessage,
		                    ScheduleStatusEnum.ERROR_ENUM,
		                    new java.util.Date(),
		                    new java.util.Date(),
		                    scheduleToRun.getCompanyId(),
		                    scheduleToRun.getUserId());
		            status.insertToDb();

					ctx.getDBContext().commit();

					setStatus(errorMessage);

				}
				catch (Exception e)
				{
					ctx.getDBContext().rollback();
					logger.error("JOB RUNNING: ERROR [ScheduleID : " + scheduleToRun.getScheduleId() + " ]\n" , e);
				}
				finally
				{
					ctx.getDBContext().cleanUp();
					// job is currently running somewhere on the grid,
					// do not run this job
					foundJobRunning = true;
				}
			}
		}

		// The result is true when the job may run, which is the opposite of what the local name
		// suggests.
		doNotRun = ! foundJobRunning;
		return doNotRun;
	}

	public void fuzaoRun()
	{
		SchedulerThread t = null;
		Job job;
		Schedule scheduleToRun = null;


		//init context
		AustinContext ctx = new AustinContext();

		// looking for jobs to run
		while (m_keepRunning)
		{
			try
			{
				setStatus(ctx.getMessage(ResourceList.SCHEDULER_INFO_WAITING_FOR_AN_AVAILABLE_THREAD).toString());
				// A thread is taken before polling, so the master never finds a schedule it has no
				// thread for.
				t = MasterPool.GetAvailableThread();
				setStatus(ctx.getMessage(ResourceList.SCHEDULER_INFO_ACQUIRED_AVAILABLE_THREAD).toString() + t);

				// forget the schedule of the previous round
				scheduleToRun = null;
				try
				{
					System.out.println(new java.util.Date() + " - Looking for job..");
					setStatus(ctx.getMessage(ResourceList.SCHEDULER_INFO_QUERYING_FOR_SCHEDULES).toString());


					while (m_keepRunning)
					{
						scheduleToRun = getNextRunnableScheduleAndUpdateNextRunningTime(ctx);
						// reset error counter
						m_sqlErrorCount = 0 ;
						if(scheduleToRun != null)
						{
							break; // scheduleToRun != null
						}
						napTime(false);
					}
				}
				catch (Exception e)
				{
					m_sqlErrorCount++ ;
					String error = ctx.getMessage(ResourceList.SCHEDULER_INFO_COULD_NOT_GET).toString() + m_sqlErrorCount ;
					logger.error(error, e);
					setStatus(error);
					e.printStackTrace();
					// in case of error we need to return thread,
					// or no one else can run!
					MasterPool.ReturnThread(t);
					// More than MAX_TOLERATED_SQL_ERRORS consecutive failures (21 or more) stop
					// the whole scheduler.
					if(m_sqlErrorCount > MAX_TOLERATED_SQL_ERRORS)
					{
						System.out.println("\n\n>>>> Scheduler is shutting down, "
							+ m_sqlErrorCount
							+ " consecutive database queries to get next runnable schedule have failed");
						MasterPool.getScheduler().stopSystem();
					}
					// keep trying again in a little bit
					continue;
				}

				// stopped while polling, nothing to run
				if(scheduleToRun == null)
				{
					MasterPool.ReturnThread(t);
					continue;
				}

				// make sure that the jobs isn't already running
				boolean jobNotRunningOnAnotherJvm;
				try
				{
					jobNotRunningOnAnotherJvm = checkJobNotCurrentlyRunningOnAnyJVM(ctx, scheduleToRun);
				}
				catch (Exception e)
				{
					// the check failed, give the thread back before leaving this round
					MasterPool.ReturnThread(t);
					throw e;
				}

				if(jobNotRunningOnAnotherJvm)
				{
					try
					{

						//execute the job with the first value of each parameter
						HashMap hm = scheduleToRun.getJob().getParams().getAll();
						HashMap m_hmP = new HashMap();

						Iterator itName = hm.keySet().iterator();
						while(itName.hasNext())
						{
							String sName = (String) itName.next();
							ArrayList al = (ArrayList) hm.get(sName);
							if(al != null && al.size() > 0)
							{
								m_hmP.put( sName , al.get(0));
							}
						}

						job = scheduleToRun.getJob();
						String sExecName = job.getExecutable();

						t.initThread(
							job.getExecutableEnum().getNonLocalizedString(),
							m_hmP,
							scheduleToRun);
						// use a thread from the threadpool to start a thread
						t.start();

						String message = ctx.getMessage(ResourceList.SCHEDULER_INFO_SCHEDULER_JOB_HAS_BEEN_STARTED,
							new Object[] { sExecName, new java.util.Date(), t.getName()});

						setStatus(message);

						//wait: the nap time grows with the number of busy threads
						napTime(true);
						// Cleared after a successful start so the thread is not handed back to the
						// pool while it runs.
						t = null;
					}
					catch (Exception e)
					{
						e.printStackTrace();
						// Returns the thread if initialisation or start failed; the schedule's
						// next running time has already been moved on.
						MasterPool.ReturnThread(t);
						System.err.println(new java.util.Date() + " - !! Could not initialize job...");
					}
				}
				else
				{
					// return thread to pool, the job is already running
					MasterPool.ReturnThread(t);
				}
			}
			catch (Exception e)
			{
				logger.error("Exception caught in at top level MasterThread. " + e, e);
				e.printStackTrace();
			}
			finally
			{
				// Runs after every round, including continue paths, so no transaction stays open
				// into the next poll.
				ctx.getDBContext().cleanUp();
			}
		}
		System.out.println(new java.util.Date() + " - Signal to STOP has been recieved");
		m_done = true;
    }
}
