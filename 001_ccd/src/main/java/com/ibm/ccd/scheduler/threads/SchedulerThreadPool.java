package com.ibm.ccd.scheduler.threads;

import com.ibm.ccd.scheduler.common.Scheduler;

import java.util.ArrayList;

/**
 * The scheduler threads of one scheduler service. Threads are made when first needed, up
 * to the given number. A thread is taken with GetAvailableThread, runs its job, and once
 * done waits for the completion thread, which records the result and returns it with
 * ReturnThread.
 */
public class SchedulerThreadPool
{
    /**
     * Notified each time a thread has finished its job.
     */
    public Object m_monitor = new Object();

    private String m_sSvcShortName;
    private int m_iMaxThreads;
    private Scheduler m_scheduler;
    private ArrayList m_alThreads = new ArrayList();

    /**
     * @param sSvcShortName  short name of the scheduler service
     * @param iMaxThreads    most threads to run at once
     * @param scheduler      the scheduler the threads work for
     */
    public SchedulerThreadPool(String sSvcShortName, int iMaxThreads, Scheduler scheduler)
    {
        m_sSvcShortName = sSvcShortName;
        m_iMaxThreads = iMaxThreads;
        m_scheduler = scheduler;
    }

    public Scheduler getScheduler()
    {
        return m_scheduler;
    }

    String getSvcShortName()
    {
        return m_sSvcShortName;
    }

    /**
     * Takes a free thread, making one if fewer than the maximum exist; waits until one is
     * returned otherwise.
     */
    public synchronized SchedulerThread GetAvailableThread() throws InterruptedException
    {
        // After wait the search starts over, since another caller may have taken the returned slot
        // first.
        while (true)
        {
            for (int i = 0; i < m_alThreads.size(); i++)
            {
                SchedulerThread t = (SchedulerThread) m_alThreads.get(i);
                if (t.reserve())
                {
                    return t;
                }
            }
            // The new thread's index equals its place in the list, which getThreadById relies on.
            if (m_alThreads.size() < m_iMaxThreads)
            {
                SchedulerThread t = new SchedulerThread(this, m_alThreads.size());
                m_alThreads.add(t);
                // A new slot is FREE, so this reserve always succeeds.
                t.reserve();
                return t;
            }
            // This releases the pool lock until ReturnThread notifies. An interrupt ends the wait
            // with InterruptedException.
            wait();
        }
    }

    /**
     * Gives a thread back to the pool once its result is recorded, or when it was not used.
     */
    public synchronized void ReturnThread(SchedulerThread t)
    {
        // A null thread is ignored and wakes nobody.
        if (null != t)
        {
            t.release();
            notifyAll();
        }
    }

    /**
     * @return a thread whose job is done and whose result is not recorded yet, or null
     */
    public synchronized SchedulerThread GetDoneThread()
    {
        for (int i = 0; i < m_alThreads.size(); i++)
        {
            SchedulerThread t = (SchedulerThread) m_alThreads.get(i);
            // A slot stays DONE until ReturnThread, so the same slot keeps being returned until
            // its result is recorded.
            if (t.isDone())
            {
                return t;
            }
        }
        return null;
    }

    /**
     * @return one slot per thread made: the thread if it runs a job, null otherwise
     */
    public synchronized SchedulerThread[] GetBusyThreads()
    {
        // The array has one slot per thread made, with each busy thread at its own index.
        SchedulerThread[] bt = new SchedulerThread[m_alThreads.size()];
        for (int i = 0; i < bt.length; i++)
        {
            SchedulerThread t = (SchedulerThread) m_alThreads.get(i);
            bt[i] = t.isBusy() ? t : null;
        }
        return bt;
    }

    public synchronized int getNumberOfBusyThreads()
    {
        int n = 0;
        for (int i = 0; i < m_alThreads.size(); i++)
        {
            if (((SchedulerThread) m_alThreads.get(i)).isBusy())
            {
                n++;
            }
        }
        return n;
    }

    /**
     * @return the threads made so far
     */
    public synchronized SchedulerThread[] getAllThreads()
    {
        return (SchedulerThread[]) m_alThreads.toArray(new SchedulerThread[m_alThreads.size()]);
    }

    /**
     * @return the thread with the given index, or null if it was not made
     */
    public synchronized SchedulerThread getThreadById(int iIndex)
    {
        if ((iIndex < 0) || (iIndex >= m_alThreads.size()))
        {
            return null;
        }
        return (SchedulerThread) m_alThreads.get(iIndex);
    }

    /**
     * Called by a thread whose job has ended.
     */
    void threadDone(SchedulerThread t)
    {
        // Only m_monitor is notified, not the pool. A finished job does not free its slot, so
        // GetAvailableThread keeps waiting until ReturnThread.
        synchronized (m_monitor)
        {
            m_monitor.notifyAll();
        }
    }
}
