/*
 * Runs one scheduled job at a time on its own thread, as a slot of a pool. The pool calls reserve,
 * initThread and start. runJob executes the job, records its outcome, sets DONE and wakes the
 * completion thread through the pool's monitor. The completion thread then reads the results and
 * gives the slot back, which calls release. While a job runs, the slot is attached to the
 * context's perf log, so the job can append debug lines and progress percentages to this slot.
 */
package com.ibm.ccd.scheduler.threads;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScheduleStatusEnum;
import com.ibm.ccd.common.gendb.GenSchSccCompletedschedulesTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.perf.common.DummyPerfLog;
import com.ibm.ccd.perf.interfaces.IPerfLog;
import com.ibm.ccd.perf.interfaces.ISchedulePerfLog;
import com.ibm.ccd.scheduler.common.RunningInfo;
import com.ibm.ccd.scheduler.common.RunningInfoPlus;
import com.ibm.ccd.scheduler.common.Schedule;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * One slot of the scheduler thread pool. Each start() runs the executable of a schedule, as
 * the schedule's user, on a new thread; the outcome is kept until the completion thread has
 * recorded it and returned the slot to the pool. It also keeps the progress and debug log of
 * the job it runs.
 */
public class SchedulerThread implements ISchedulePerfLog
{
    private static Logger logger = Logger.getLogger(SchedulerThread.class.getName());

    /**
     * Slot lifecycle: FREE becomes RESERVED in reserve, BUSY in start, DONE at the end of runJob,
     * and FREE again in release. isBusy and isDone read the volatile state without locking.
     */
    private static final int FREE = 0;
    private static final int RESERVED = 1;
    private static final int BUSY = 2;
    private static final int DONE = 3;

    private SchedulerThreadPool m_pool;
    private int m_iIndex;
    private String m_sName;
    /**
     * Counts the starts of this slot so each run's thread gets its own name: slot 3's second run
     * is named sch_thread_3_1.
     */
    private int m_iRun = 0;
    private volatile int m_iState = FREE;

    private String m_sExecName;
    private HashMap m_hmParams;
    private Schedule m_schedule;
    private int m_iJobId;
    private String m_sJobName;
    /**
     * Other threads read these in _kill, getRunningInfo and getRunningInfoPlus without this lock.
     * Those methods copy them to a local first, so a concurrent release that nulls them cannot
     * strike between the null check and the use.
     */
    private volatile IExecutable m_exec;
    private volatile IPerfLog m_perfLog;
    private Thread m_thread;

    /**
     * Starts at the table default on each initThread and is replaced by a database sequence value
     * once the job starts.
     */
    private int m_iScheduleIndex = GenSchSccCompletedschedulesTable.SCHEDULE_INDEX_DEFAULT_VALUE;
    private Date m_startTime;
    private Date m_completionTime;
    private String m_sReturnValue;
    private ScheduleStatusEnum m_status = ScheduleStatusEnum.NOTSTARTED_ENUM;
    private String m_sStatusMessage = "";

    private StringBuffer m_sbDebugLog = new StringBuffer();
    private ArrayList m_alPercents = new ArrayList();

    SchedulerThread(SchedulerThreadPool pool, int iIndex)
    {
        m_pool = pool;
        m_iIndex = iIndex;
        m_sName = "sch_thread_" + iIndex;
    }

    public String getName()
    {
        return m_sName;
    }

    public String toString()
    {
        return m_sName;
    }

    /**
     * Returns false for every state but FREE. The pool calls this while holding its own lock, so
     * one slot is never handed to two callers.
     */
    synchronized boolean reserve()
    {
        if (FREE != m_iState)
        {
            return false;
        }
        m_iState = RESERVED;
        return true;
    }

    synchronized void release()
    {
        // Clears the references to the job, but keeps the return value, status and times; only
        // initThread resets those.
        m_iState = FREE;
        m_schedule = null;
        m_hmParams = null;
        m_exec = null;
        m_perfLog = null;
        m_thread = null;
        m_sStatusMessage = "";
    }

    /**
     * Prepares the thread for a job.
     *
     * @param sExecName  class name of the IExecutable to run
     * @param hmParams   parameters of the job
     * @param schedule   the schedule that runs it
     */
    public synchronized void initThread(String sExecName, HashMap hmParams, Schedule schedule)
    {
        // The schedule and its job must be non-null. Every per-run result is reset so a reused
        // slot reports nothing from its previous job.
        m_sExecName = sExecName;
        m_hmParams = hmParams;
        m_schedule = schedule;
        m_iJobId = schedule.getJob().getJobId();
        m_sJobName = schedule.getJob().getName();
        m_iScheduleIndex = GenSchSccCompletedschedulesTable.SCHEDULE_INDEX_DEFAULT_VALUE;
        m_startTime = null;
        m_completionTime = null;
        m_sReturnValue = null;
        m_status = ScheduleStatusEnum.NOTSTARTED_ENUM;
        m_sbDebugLog = new StringBuffer();
        m_alPercents = new ArrayList();
    }

    /**
     * Runs the job on a new thread.
     */
    public synchronized void start()
    {
        // State becomes BUSY before the thread exists, so isBusy is already true when start
        // returns.
        m_iState = BUSY;
        m_status = ScheduleStatusEnum.RUNNING_ENUM;
        m_startTime = new Date();
        m_sStatusMessage = "Running " + m_sExecName;
        m_thread = new FuzaoThread(m_sName + "_" + (m_iRun++), "system", true)
        {
            public void fuzaoRun()
            {
                runJob();
            }
        };
        m_thread.start();
    }

    private void runJob()
    {
        // Each run gets a fresh context; its database context is cleaned up in finally whatever
        // the outcome.
        AustinContext ctx = new AustinContext();
        // Stays ERROR unless execute returns normally with true, so any throwable or a false
        // result reports an error.
        ScheduleStatusEnum status = ScheduleStatusEnum.ERROR_ENUM;
        String sReturnValue = null;
        try
        {
            m_perfLog = ctx.getPerfLog();
            // Lets the job reach logDebug and logPercentComplete through its context's perf log;
            // finally detaches it again.
            m_perfLog.setSchedulePerfLog(this);

            m_iScheduleIndex = GenSchSccCompletedschedulesTable.getSequence(ctx);

            // run as the user of the schedule, in its company
            ctx.getSecurityContext().setCompanyId(1);
            ctx.getSecurityContext().getUserData(m_schedule.getUserId(), m_schedule.getCompanyId());

            // The executable is loaded by class name and built with its no-argument constructor; a
            // missing class or constructor lands in the catch.
            IExecutable exec = (IExecutable) Class.forName(m_sExecName).newInstance();
            // Published before execute so _kill and getRunningInfo can reach the running job.
            m_exec = exec;
            boolean bOk = exec.execute(ctx, m_hmParams);
            sReturnValue = exec.getReturnValue();
            status = bOk ? ScheduleStatusEnum.COMPLETED_ENUM : ScheduleStatusEnum.ERROR_ENUM;
        }
        catch (Throwable t)
        {
            logger.error("Job " + m_iJobId + " of schedule " + m_schedule.getScheduleId() + " failed", t);
            // A return value set before the failure is kept and the exception text appended on a
            // new line; otherwise the return value is the exception text alone.
            sReturnValue = (null != m_exec && null != m_exec.getReturnValue())
                ? m_exec.getReturnValue() + "\n" + t : t.toString();
        }
        finally
        {
            ctx.getDBContext().cleanUp();
            if (null != m_perfLog)
            {
                m_perfLog.setSchedulePerfLog(null);
            }
            // Results are published together under the slot's lock, with the volatile DONE written
            // last, so a thread that sees DONE also sees these values.
            synchronized (this)
            {
                m_sReturnValue = sReturnValue;
                m_status = status;
                m_completionTime = new Date();
                m_sStatusMessage = "Done: " + status.db;
                m_iState = DONE;
            }
            // Called only after DONE is set, so the woken completion thread finds this slot
            // through GetDoneThread.
            m_pool.threadDone(this);
        }
    }

    /**
     * Asks the running job to stop; interrupts its thread if the job cannot be asked.
     */
    public boolean _kill()
    {
        // The executable's own _kill is asked first; true means it accepted the request. Only
        // otherwise is the thread interrupted, and only while BUSY.
        IExecutable exec = m_exec;
        if ((null != exec) && exec._kill())
        {
            m_sStatusMessage = "Stopping " + m_sExecName;
            return true;
        }
        Thread thread = m_thread;
        if ((null != thread) && isBusy())
        {
            m_sStatusMessage = "Interrupting " + m_sExecName;
            thread.interrupt();
            return true;
        }
        return false;
    }

    public boolean isBusy()
    {
        return BUSY == m_iState;
    }

    public boolean isDone()
    {
        return DONE == m_iState;
    }

    public Schedule getSchedule()
    {
        return m_schedule;
    }

    public int getScheduleIndex()
    {
        return m_iScheduleIndex;
    }

    public Date getStartTime()
    {
        return m_startTime;
    }

    public Date getCompletionTime()
    {
        return m_completionTime;
    }

    public String getReturnValue()
    {
        return m_sReturnValue;
    }

    public ScheduleStatusEnum getStatus()
    {
        return m_status;
    }

    public String getStatusMessage()
    {
        return m_sStatusMessage;
    }

    /**
     * @return what the thread runs, for the status of the scheduler
     */
    public synchronized RunningInfo getRunningInfo()
    {
        if (null == m_schedule)
        {
            // A slot with no schedule reports -1 ids, an empty job name and 0 percent.
            return new RunningInfo(m_pool.getSvcShortName(), m_iIndex, -1, -1, "", 0, null, -1, -1);
        }
        IExecutable exec = m_exec;
        // Progress comes from the executable itself, not from the percentages logged into this
        // slot.
        int iPercent = (null != exec) ? exec.getProgress() : 0;
        return new RunningInfo(m_pool.getSvcShortName(), m_iIndex, m_schedule.getScheduleId(), m_iJobId,
            m_sJobName, iPercent, m_startTime, m_schedule.getUserId(), m_schedule.getCompanyId());
    }

    /**
     * @return progress, debug log and performance figures of the running job
     */
    public RunningInfoPlus getRunningInfoPlus()
    {
        Schedule schedule = m_schedule;
        if (null == schedule)
        {
            return null;
        }
        IPerfLog perfLog = m_perfLog;
        if (null == perfLog)
        {
            // Until runJob attaches the context's perf log, and after release, the DummyPerfLog
            // instance is passed instead.
            perfLog = DummyPerfLog.getInstance();
        }
        return new RunningInfoPlus(m_iJobId, schedule.getScheduleId(), perfLog);
    }

    public void logDebug(String sMessage)
    {
        synchronized (m_sbDebugLog)
        {
            // Each line is the current date's string form, a space, the message and a newline.
            m_sbDebugLog.append(new Date()).append(" ").append(sMessage).append("\n");
        }
    }

    public void logPercentComplete(int iPercent)
    {
        synchronized (m_alPercents)
        {
            m_alPercents.add(new Integer(iPercent));
        }
    }

    public int[] getPercentCompleteTracker()
    {
        synchronized (m_alPercents)
        {
            // Copied under the list's lock, so the caller gets a snapshot that later logging does
            // not change.
            int[] ai = new int[m_alPercents.size()];
            for (int i = 0; i < ai.length; i++)
            {
                ai[i] = ((Integer) m_alPercents.get(i)).intValue();
            }
            return ai;
        }
    }

    public String getDebugLog()
    {
        synchronized (m_sbDebugLog)
        {
            return m_sbDebugLog.toString();
        }
    }
}
