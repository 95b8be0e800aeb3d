package com.ibm.ccd.perf.interfaces;

import java.io.PrintWriter;

/**
 * Performance log of one thread: times named sections of work. A section is timed from
 * begin to end; an iteration is a section that runs many times and is summed up.
 */
public interface IPerfLog
{
    /**
     * Sections may nest. Each begin is expected to be matched by an end of the same name.
     */
    public void begin(String sName);

    /**
     * Ends the latest open run of the named section.
     */
    public void end(String sName);

    /**
     * Begins one run of a section that repeats. It is to be matched by endIteration.
     */
    public void beginIteration(String sName);

    public void endIteration(String sName);

    /**
     * Writes the collected times to the log.
     */
    public void dump();

    /**
     * Writes the collected times to the given writer.
     */
    public void dump(PrintWriter pw);

    /**
     * @return the collected times so far, one row per section:
     *         name, count, total ms, maximum ms, ms the open run has taken so far
     */
    public String[][] dumpInProgress();

    /**
     * Forgets all collected times.
     */
    public void reset();

    /**
     * @return the log of the scheduled job this thread runs, or null
     */
    public ISchedulePerfLog getSchedulePerfLog();

    /**
     * Attaches the log of the scheduled job run by this thread.
     */
    public void setSchedulePerfLog(ISchedulePerfLog schedulePerfLog);
}
