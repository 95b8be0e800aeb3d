package com.ibm.ccd.perf.interfaces;

/**
 * Progress and debug log of a job run by the scheduler.
 */
public interface ISchedulePerfLog
{
    /**
     * Adds a line to the debug log of the job.
     */
    public void logDebug(String sMessage);

    /**
     * Records how far the job has got, from 0 to 100.
     */
    public void logPercentComplete(int iPercent);

    /**
     * @return the percentages recorded so far, in order
     */
    public int[] getPercentCompleteTracker();

    /**
     * @return the debug log of the job, one message a line
     */
    public String getDebugLog();
}
