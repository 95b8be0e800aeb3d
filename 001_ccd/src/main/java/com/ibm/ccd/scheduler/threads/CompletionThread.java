/*
 * Drains finished scheduler threads from the pool, stores each one's result as a schedule status
 * row, and hands the thread back to the pool. The loop repeats until pleaseStop clears the run
 * flag. Between drains it waits on the pool's shared monitor, so it wakes only on a notify of that
 * monitor or an interrupt. isRunning turns false only after the loop has exited.
 */
package com.ibm.ccd.scheduler.threads;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.scheduler.common.ScheduleStatus;

public class CompletionThread extends FuzaoThread
{

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger(CompletionThread.class.getName());

	private boolean m_done = false;
	private boolean m_keepRunning = true;
	public void pleaseStop()
	{
		synchronized (this)
		{
			m_keepRunning = false;
		}
	}

	public boolean isRunning()
	{
		return !m_done;
	}

	private SchedulerThreadPool m_pool;
	private Object m_monitor;

	public CompletionThread(SchedulerThreadPool pool)
	{
		super("sch_completion", "system", true);
		m_pool = pool;
		m_monitor = pool.m_monitor;
	}

	/**
	 * Static synchronized, so inserts from all instances run one at a time on the class lock. A
	 * failure is rolled back and logged, not rethrown, and cleanUp still runs after the early
	 * return.
	 */
	private static synchronized void moveToCompleted(AustinContext ctx, SchedulerThread doneThread)
	{
		logger.info("   Result = " + doneThread.getReturnValue());
		logger.info("   Success = " + doneThread.getStatus().toString(ctx));
		try
		{
			ctx.getDBContext().useTransaction();
			ScheduleStatus status =
				new ScheduleStatus(
					ctx,
					doneThread.getSchedule().getScheduleId(),
					doneThread.getScheduleIndex(),
					doneThread.getReturnValue(),
					doneThread.getStatus(),
					doneThread.getStartTime(),
					doneThread.getCompletionTime(),
					doneThread.getSchedule().getCompanyId(),
					doneThread.getSchedule().getUserId());

			status.insertToDb();
			ctx.getDBContext().commit();

		}
		catch (Exception e)
		{
			ctx.getDBContext().rollback();
			logger.error("Update status failed." + e);
			e.printStackTrace();
			return;
		}
		finally
		{
			ctx.getDBContext().cleanUp();
		}
	}

	public void fuzaoRun()
	{
		SchedulerThread threadDone = null;
		AustinContext m_ctx = new AustinContext();
		while (m_keepRunning)
		{
			while ((threadDone = m_pool.GetDoneThread()) != null)
			{
				try
				{
					moveToCompleted(m_ctx, threadDone);
				}
				finally
				{
					// In finally so the thread goes back to the pool even if recording its status
					// throws.
					m_pool.ReturnThread(threadDone);
					threadDone = null;
				}
			}

			try
			{
				synchronized (m_monitor)
				{
					// pleaseStop does not notify, so a cleared flag is seen only after the next
					// wake-up.
					m_monitor.wait();
				}
			}
			catch (InterruptedException ex)
			{
				logger.error("Wait disturbed for Completion Thread " + ex);
			}
		}
		m_done = true;
		logger.info("OK OK, Completion Thread reporting SHUTDOWN complete");
	}
}
