package com.ibm.ccd.perf.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.perf.interfaces.IPerfLog;
import com.ibm.ccd.perf.interfaces.ISchedulePerfLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Performance log of one thread and context. Each named section keeps how often it ran, its
 * total and its longest time. Sections nested deeper than profiling_info_collection_depth
 * are not timed.
 */
public class PerfLog implements IPerfLog
{
    private static Logger logger = Logger.getLogger(PerfLog.class.getName());

    /**
     * How deep nested sections are still timed; 0 times the outermost sections only.
     */
    private static final int MAX_DEPTH =
        StringUtils.checkInt(Configuration.getValue("profiling_info_collection_depth"), -1);

    /**
     * Section name to its times, in the order the sections first ran.
     */
    private Map m_hmSections = new LinkedHashMap();

    /**
     * Nesting level of the sections begun and not yet ended.
     */
    private int m_iDepth = 0;

    private ISchedulePerfLog m_schedulePerfLog = null;

    /**
     * Times of one section.
     */
    private static class Section
    {
        int m_iCount = 0;
        long m_lTotal = 0;
        long m_lMax = 0;
        // start times of the runs begun and not yet ended
        LinkedList m_llStarts = new LinkedList();
    }

    /**
     * @param ctx the context whose work is timed on this thread
     */
    public PerfLog(AustinContext ctx)
    {
    }

    public synchronized void begin(String sName)
    {
        // The depth goes up even when the section is skipped, so the matching end brings it back
        // down. With MAX_DEPTH 0, the outermost begin sees 0 and is timed; a nested begin sees 1
        // and is skipped. With MAX_DEPTH -1, nothing is timed.
        if (m_iDepth++ > MAX_DEPTH)
        {
            return;
        }
        Section section = (Section) m_hmSections.get(sName);
        if (null == section)
        {
            section = new Section();
            m_hmSections.put(sName, section);
        }
        // Starts are stacked per name, so a section that nests inside itself keeps one start per
        // open run.
        section.m_llStarts.addLast(new Long(System.currentTimeMillis()));
    }

    public synchronized void end(String sName)
    {
        // The depth never drops below 0, so an unmatched end cannot make later sections count as
        // shallower than they are.
        if (m_iDepth > 0)
        {
            m_iDepth--;
        }
        Section section = (Section) m_hmSections.get(sName);
        // An end finds no start for a name that was never begun, was too deep to be timed, or was
        // begun before reset. In that case only the depth changes.
        if ((null == section) || section.m_llStarts.isEmpty())
        {
            return;
        }
        // The latest open run of the name is the one ended.
        long lTime = System.currentTimeMillis() - ((Long) section.m_llStarts.removeLast()).longValue();
        section.m_iCount++;
        section.m_lTotal += lTime;
        if (lTime > section.m_lMax)
        {
            section.m_lMax = lTime;
        }
    }

    /**
     * Iterations are timed exactly like sections.
     */
    public void beginIteration(String sName)
    {
        begin(sName);
    }

    public void endIteration(String sName)
    {
        end(sName);
    }

    public void dump()
    {
        StringWriter sw = new StringWriter();
        dump(new PrintWriter(sw));
        logger.info(sw.toString());
    }

    public void dump(PrintWriter pw)
    {
        String[][] rows = dumpInProgress();
        pw.println("Performance log (name, count, total ms, max ms, running ms):");
        for (int i = 0; i < rows.length; i++)
        {
            pw.println("  " + rows[i][0] + ", " + rows[i][1] + ", " + rows[i][2] + ", " + rows[i][3] + ", " + rows[i][4]);
        }
        pw.flush();
    }

    public synchronized String[][] dumpInProgress()
    {
        long lNow = System.currentTimeMillis();
        ArrayList alRows = new ArrayList(m_hmSections.size());
        for (Iterator it = m_hmSections.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            Section section = (Section) entry.getValue();
            long lRunning = section.m_llStarts.isEmpty()
                ? 0 : lNow - ((Long) section.m_llStarts.getFirst()).longValue();
            alRows.add(new String[] {
                (String) entry.getKey(),
                String.valueOf(section.m_iCount),
                String.valueOf(section.m_lTotal),
                String.valueOf(section.m_lMax),
                String.valueOf(lRunning) });
        }
        return (String[][]) alRows.toArray(new String[alRows.size()][]);
    }

    /**
     * This also drops the open starts, so ends of runs begun before the reset are not counted.
     */
    public synchronized void reset()
    {
        m_hmSections.clear();
        m_iDepth = 0;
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
