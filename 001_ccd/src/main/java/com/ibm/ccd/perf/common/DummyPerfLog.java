package com.ibm.ccd.perf.common;

import com.ibm.ccd.perf.interfaces.IPerfLog;
import com.ibm.ccd.perf.interfaces.ISchedulePerfLog;

import java.io.PrintWriter;

/**
 * Performance log used when no profiling information is collected: it times nothing, but
 * still carries the log of the scheduled job its thread runs. There is one per thread.
 */
public class DummyPerfLog implements IPerfLog
{
    /**
     * An empty array cannot be changed, so every caller can share this one.
     */
    private static final String[][] NO_ROWS = new String[0][];

    /**
     * One log per thread, so the schedule log set by one thread's job is never seen by another
     * thread.
     */
    private static ThreadLocal s_instance = new ThreadLocal()
    {
        protected Object initialValue()
        {
            return new DummyPerfLog();
        }
    };

    private ISchedulePerfLog m_schedulePerfLog = null;

    private DummyPerfLog()
    {
    }

    /**
     * @return the dummy log of the current thread
     */
    public static IPerfLog getInstance()
    {
        return (IPerfLog) s_instance.get();
    }

    public void begin(String sName)
    {
    }

    public void end(String sName)
    {
    }

    public void beginIteration(String sName)
    {
    }

    public void endIteration(String sName)
    {
    }

    public void dump()
    {
    }

    public void dump(PrintWriter pw)
    {
    }

    public String[][] dumpInProgress()
    {
        return NO_ROWS;
    }

    public void reset()
    {
    }

    public ISchedulePerfLog getSchedulePerfLog()
    {
        return m_schedulePerfLog;
    }

    public void setSchedulePerfLog(ISchedulePerfLog schedulePerfLog)
    {
        m_schedulePerfLog = schedulePerfLog;
    }
}
