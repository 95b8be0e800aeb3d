/*
 * An LRU map in access order that reports each insert, removal, clear and eviction to
 * MemoryMonitor under its session cache manager, so cache memory can be tracked per manager. The
 * overridden put, putAll, remove and clear record before delegating to the parent, and
 * removeEldestEntry records the value it evicts once the size exceeds the configured cap. Errors
 * from the monitor are logged and swallowed so they never break a map operation. main exercises
 * two small caches as a demonstration.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.lru.LinkedHashMapLRU;
import com.ibm.ccd.element.interfaces.ISessionCacheMgr;
import com.ibm.ccd.perf.common.MemoryMonitor;

import java.util.Iterator;
import java.util.Map;

public class MonitoredCacheLRU extends LinkedHashMapLRU {

    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

    private static Logger m_logger=
        Logger.getLogger(MonitoredCacheLRU.class.getName());

    /**
     * Maximum number of entries; an insert that pushes size above it evicts the eldest entry.
     */
    private int m_lruCacheSize;
    private ISessionCacheMgr m_sessionCacheMgr;

    protected MonitoredCacheLRU()
    {
        // shouldnt be used
    }

    public MonitoredCacheLRU(ISessionCacheMgr sessionCacheMgr, int lruCacheSize)
    {
        // default load factor, access order
        super(lruCacheSize, 0.75F, true);
        m_lruCacheSize = lruCacheSize;
        m_sessionCacheMgr = sessionCacheMgr;
    }

    public Object put(Object key, Object value)
    {
        recordInsert(value);
        return super.put(key, value);
    }

    public void putAll(Map t)
    {
        Iterator i = t.entrySet().iterator();
        while (i.hasNext())
        {
            Map.Entry e = (Map.Entry) i.next();
            recordInsert(e.getValue());
        }
        super.putAll(t);
    }

    public Object remove(Object key)
    {
        // The value is looked up first so the monitor is told which object left the cache; a key
        // mapped to null or absent records nothing.
        Object o = get(key);
        if (o != null)
        {
            recordRemove(o);
        }
        return super.remove(key);
    }

    public void clear()
    {
        recordClear();
        super.clear();
    }

    protected boolean removeEldestEntry(Map.Entry eldest)
    {
        // Checked after an insert: with a cap of 3, the fourth distinct put gives size 4 > 3, so
        // the eldest is evicted and its value recorded.
        boolean val = (size() > m_lruCacheSize);
        if (val)
        {
            Object o = eldest.getValue();
            recordRemove(o);
        }
        return val;
    }
    protected boolean removeEldestEntry(Object eldestKey)
    {
        boolean val = (size() > m_lruCacheSize);
        if (val)
        {
            // This overload records the eldest key object itself, not a value.
            recordRemove(eldestKey);
        }
        return val;
    }

    private void recordClear()
    {
        // Throwable is caught so a monitoring failure cannot stop the clear from happening.
        try
        {
            MemoryMonitor.recordCacheClear(m_sessionCacheMgr);
        }
        catch (Throwable t)
        {
            m_logger.error("Could not record insert", t);
        }
    }

    private void recordInsert(Object o)
    {
        try
        {
            MemoryMonitor.recordCacheInsert(m_sessionCacheMgr, o);
        }
        catch (Throwable t)
        {
            m_logger.error("Could not record insert", t);
        }
    }

    private void recordRemove(Object o)
    {
        try
        {
            MemoryMonitor.recordCacheRemove(m_sessionCacheMgr, o);
        }
        catch (Throwable t)
        {
            m_logger.error("Could not record insert", t);
        }
    }

    /**
     * With caps of 3, the extra puts 11, 21, 31 on m1 evict 1, 2 and 3 in turn, then 11 is removed
     * and the rest cleared; m2 follows the same pattern, and the process exits with status 1.
     */
    public static void main(String[] args) throws Exception
    {
        Map m1 = new MonitoredCacheLRU(
            new ISessionCacheMgr()
            {
                public String getSessionCacheKey()
                {
                    return "LkpMgr";
                }
            }, 3);

        Map m2 = new MonitoredCacheLRU(
            new ISessionCacheMgr()
            {
                public String getSessionCacheKey()
                {
                    return "CtgViewMgr";
                }
            }, 3);

        m1.put("1", "One");
        m1.put("2", "Two");
        m1.put("3", "Three");

        m2.put("1", "e");
        m2.put("2", "f");
        m2.put("3", "g");

        // overfill
        m1.put("11", "One1");
        m1.put("21", "Two1");
        m1.put("31", "Three1");

        // remove
        m1.remove("11");

        // clear
        m1.clear();
        m2.put("11", "e1");
        m2.put("21", "f1");
        m2.put("31", "g1");

        m2.remove("31");
        m2 = null;

        // force gc;
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.gc();

        System.exit(1);
    }
}
