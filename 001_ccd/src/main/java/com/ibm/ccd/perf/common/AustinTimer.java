package com.ibm.ccd.perf.common;

/**
 * Measures the time between start() and stop(), in milliseconds.
 */
public class AustinTimer
{
    private long m_lStart = 0;
    /**
     * -1 means not stopped; until stop() sets it, getDiff() measures up to now.
     */
    private long m_lStop = -1;

    /**
     * @return the start time, in milliseconds since the epoch
     */
    public long start()
    {
        m_lStart = System.currentTimeMillis();
        // Clearing the stop time lets a restarted timer run again instead of reporting the old
        // stop.
        m_lStop = -1;
        return m_lStart;
    }

    /**
     * @return the milliseconds since start()
     */
    public long stop()
    {
        m_lStop = System.currentTimeMillis();
        return getDiff();
    }

    /**
     * @return the milliseconds from start() to stop(), or to now if the timer still runs
     */
    public long getDiff()
    {
        long lEnd = (m_lStop < 0) ? System.currentTimeMillis() : m_lStop;
        return lEnd - m_lStart;
    }

    public String toString()
    {
        return getDiff() + " ms";
    }
}
