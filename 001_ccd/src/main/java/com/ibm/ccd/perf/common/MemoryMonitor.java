package com.ibm.ccd.perf.common;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinCounter;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.interfaces.IAustinCounter;
import com.ibm.ccd.element.interfaces.ISessionCacheMgr;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * Keeps count of the objects held in the session caches and of the business objects created,
 * for the system status page. The cache counts are kept only when enable_memmon is "true".
 */
public class MemoryMonitor
{
    private static Logger logger = Logger.getLogger(MemoryMonitor.class.getName());

    /**
     * Stays false until init() runs, so all cache updates made before then are dropped.
     */
    private static boolean ENABLE_MEMMON = false;

    private static final IAustinCounter m_austinCounter = new AustinCounter();

    /**
     * Names of the objects counted by AustinCounter.getCounts(), in its order.
     */
    private static final String[] COUNTED_TYPES =
        { "Catalog", "CategoryTree", "Item", "Category", "EntryNode", "AttrValue", "FileSystemDoc", "Spec" };

    /**
     * Session cache key to {objects held, most objects held}.
     */
    private static TreeMap m_tmCacheUsage = new TreeMap();

    /**
     * Reads the setting; called when AustinContext is loaded.
     */
    public static void init()
    {
        ENABLE_MEMMON = Configuration.isOptionTrue("enable_memmon");
        if (ENABLE_MEMMON)
        {
            logger.info("Memory monitor enabled");
        }
    }

    public static boolean getENABLE_MEMMON()
    {
        return ENABLE_MEMMON;
    }

    /**
     * @return the counter of created business objects
     */
    public static IAustinCounter getAustinCounter()
    {
        return m_austinCounter;
    }

    public static void recordCacheInsert(ISessionCacheMgr cacheMgr, Object o)
    {
        add(cacheMgr, 1);
    }

    public static void recordCacheRemove(ISessionCacheMgr cacheMgr, Object o)
    {
        add(cacheMgr, -1);
    }

    public static void recordCacheClear(ISessionCacheMgr cacheMgr)
    {
        if (!ENABLE_MEMMON)
        {
            return;
        }
        synchronized (m_tmCacheUsage)
        {
            int[] usage = (int[]) m_tmCacheUsage.get(cacheMgr.getSessionCacheKey());
            if (null != usage)
            {
                // Only the current count is reset. The maximum is kept, and no entry is created
                // for a cache that was never filled.
                usage[0] = 0;
            }
        }
    }

    private static void add(ISessionCacheMgr cacheMgr, int iDelta)
    {
        // The flag is checked before the lock, so a disabled monitor costs no synchronization.
        if (!ENABLE_MEMMON)
        {
            return;
        }
        synchronized (m_tmCacheUsage)
        {
            String sKey = cacheMgr.getSessionCacheKey();
            int[] usage = (int[]) m_tmCacheUsage.get(sKey);
            if (null == usage)
            {
                usage = new int[2];
                m_tmCacheUsage.put(sKey, usage);
            }
            // Never goes below zero. A remove with no recorded insert, such as for an object
            // inserted before init() turned the monitor on, leaves 0 instead of -1.
            usage[0] = Math.max(0, usage[0] + iDelta);
            if (usage[0] > usage[1])
            {
                usage[1] = usage[0];
            }
        }
    }

    /**
     * @return the cache and object counts as HTML list items
     */
    public static String getHTMLCacheUsage()
    {
        StringBuffer sb = new StringBuffer();
        // The lock is held while iterating, so a cache update cannot change the map mid-loop.
        synchronized (m_tmCacheUsage)
        {
            for (Iterator it = m_tmCacheUsage.keySet().iterator(); it.hasNext();)
            {
                String sKey = (String) it.next();
                int[] usage = (int[]) m_tmCacheUsage.get(sKey);
                sb.append("<li>").append(sKey).append(": ").append(usage[0])
                  .append(" (max: ").append(usage[1]).append(")</li>\n");
            }
        }
        // These counts are read outside the lock and shown even when the monitor is disabled.
        int[] counts = m_austinCounter.getCounts();
        // The loop stops at the shorter array, so a length mismatch drops the extra entries
        // instead of throwing.
        for (int i = 0; i < COUNTED_TYPES.length && i < counts.length; i++)
        {
            sb.append("<li>").append(COUNTED_TYPES[i]).append(": ").append(counts[i]).append("</li>\n");
        }
        return sb.toString();
    }
}
