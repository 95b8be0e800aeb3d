package com.ibm.ccd.perf.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.logger.Logger;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Statistics of the named statements run in this JVM: how often each ran, its total and its
 * longest time. A new longest run is logged with its parameters.
 */
public class AustinPerformance
{
    private static Logger logger = Logger.getLogger(AustinPerformance.class.getName());

    /**
     * Statement id to {count, total ms, max ms}.
     */
    private static HashMap m_hmStats = new HashMap();

    /**
     * Records one run of a named statement.
     *
     * @param ctx         the context the statement ran in
     * @param iStatement  the statement id in QueryXML
     * @param asParams    the parameters it ran with
     * @param lTime       how long it took, in ms
     */
    public static void updateDB(AustinContext ctx, int iStatement, String[] asParams, long lTime)
    {
        boolean bNewMax;
        long[] stats;
        // The whole update of the three counters runs under one lock on the map, so runs of the
        // same statement at the same time never lose a count or a new maximum.
        synchronized (m_hmStats)
        {
            Integer key = new Integer(iStatement);
            stats = (long[]) m_hmStats.get(key);
            if (null == stats)
            {
                stats = new long[3];
                m_hmStats.put(key, stats);
            }
            stats[0]++;
            stats[1] += lTime;
            // Only a strictly longer run counts, so a tie is not logged again and a first run of 0
            // ms is not logged at all.
            bNewMax = lTime > stats[2];
            if (bNewMax)
            {
                stats[2] = lTime;
            }
        }
        // This runs outside the lock, so the count and total printed may already include later
        // runs.
        if (bNewMax && logger.isDebugEnabled())
        {
            logger.debug("Longest run of " + QueryXML.QueryName[iStatement] + " so far: " + lTime + " ms (run "
                + stats[0] + " times, " + stats[1] + " ms in total), params "
                + ((null == asParams) ? "[]" : Arrays.asList(asParams).toString()));
        }
    }
}
