package com.ibm.ccd.common.context;

import com.ibm.ccd.common.context.common.DBContext;
import com.ibm.ccd.common.context.common.DateContext;
import com.ibm.ccd.common.context.dummy.DummyDBContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.context.interfaces.IDateContext;
import com.ibm.ccd.common.db.DBManagerInstance;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.concurrency.common.DummyLockMgr;
import com.ibm.ccd.concurrency.common.LockMgr;
import com.ibm.ccd.concurrency.interfaces.ILockMgr;
import com.ibm.ccd.perf.common.DummyPerfLog;
import com.ibm.ccd.perf.common.PerfLog;
import com.ibm.ccd.perf.interfaces.IPerfLog;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Class which contains the resources used by a thread
 * 
 */
public class ThreadResource
{
    /**
     * COPYRIGHT
     */
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * From CVS
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/context/ThreadResource.java#1 $";

    /**
     * From CVS
     */
    private static final String cvsTagName = "$Name$";

    /**
     * logger for this class
     */
    private static Logger logger = Logger.getLogger("DBManager");

    /**
     * Should we collect profiling info. If the depth is set to -1, it means we
     * should not
     */
    private static final boolean COLLECT_PROFILING_INFO = (StringUtils.checkInt(Configuration
        .getValue("profiling_info_collection_depth"),
        -1)) >= 0;

    /**
     * DB context
     */
    private IDBContext m_dbContext = null;

    /**
     * Date context. This is used to get a singular set of dates that would be
     * applied for the context of the thread
     */
    private IDateContext m_dateContext = null;

    /**
     * Performance log
     */
    private IPerfLog m_perfLog = null;

    /**
     * Lock manager
     */
    private ILockMgr m_lockMgr = null;

    /**
     * Resources for a thread
     */
    private static ThreadLocal m_hmCtxToResources = new ThreadLocal()
    {
        protected Object initialValue()
        {
            return new HashMap();
        }
    };

    /**
     * Construct the object
     * 
     * @param ctx the context in which this thread resources will be used
     * 
     */
    public ThreadResource(AustinContext ctx)
    {
        m_dateContext = new DateContext();
        m_dateContext.initContext(ctx);

        m_dbContext = new DBContext(ctx);

        // Decided once per JVM when the class loads: a configured depth of 0 or more turns
        // profiling on, a missing, non-numeric or -1 value leaves it off.
        if (ThreadResource.COLLECT_PROFILING_INFO)
        {
            m_perfLog = new PerfLog(ctx);
        }
        else
        {
            // No profile logging. Use the dummy to avoid checking for
            // null everywhere
            m_perfLog = DummyPerfLog.getInstance();
        }

        // The lock manager is always a real one here; it becomes a dummy only after an interrupt
        // is detected.
        m_lockMgr = new LockMgr(ctx);
    }

    /**
     * Clean up
     * 
     * 
     */
    public void cleanUp()
    {
        // The null checks let cleanUp() run more than once, since it nulls the fields on the way
        // out.
        if (null != m_dbContext)
        {
            m_dbContext.cleanUp();
        }

        if (null != m_perfLog)
        {
            m_perfLog.reset();
        }

        if (null != m_lockMgr)
        {
            try
            {
                // Locks are released last, after the DB context is cleaned up; a failure is only
                // logged so cleanUp() still finishes and nulls the fields.
                m_lockMgr.releaseLocksForThread();
            }
            catch (AustinException ae)
            {
                ThreadResource.logger
                    .warn("Could not release locks for the current thread. There might be some stale locks in the system that should get cleaned up by the lock cleanup daemon.");
            }
        }

        // Reset the vars
        m_dbContext = null;
        // The date context is deliberately left in place and is not nulled with the others.
        m_perfLog = null;
        m_lockMgr = null;
    }

    /**
     * Get the resource for the current thread. If one does not exist, it will
     * be created
     * 
     * @param ctx Austin context
     * 
     * @return the resource for the current thread
     */
    public static ThreadResource getResourceForCurrentThread(AustinContext ctx)
    {
        // Safety net: If this thread hasn't registered itself as part of a
        // thread pool, let's do it here
        String sThreadName = FuzaoThread.getCurrentThreadName();
        if (!DBManagerInstance.getInstance().isThreadRegistered(sThreadName))
        {
            ThreadResource.logger.error("thread '" + Thread.currentThread().getName()
                + "' not registered. Registering under '" + sThreadName + "'");
            // Registration goes under the name from FuzaoThread, which may differ from
            // Thread.getName(); both appear in the error log so the mismatch can be traced.
            FuzaoThread.registerThreadWithPool(
                sThreadName,
                "default",
                false);
        }

        // Each thread gets its own map from initialValue(), so no locking is needed here; lookups
        // are keyed by the context, so one thread holding several contexts gets a separate
        // resource per context.
        Map ctxToResource = (Map) ThreadResource.m_hmCtxToResources.get();

        ThreadResource resource = (ThreadResource) ctxToResource.get(ctx);
        // Lazily built on first use for this context in this thread; the same instance is returned
        // on later calls until the context's resources are cleaned up.
        if (null == resource)
        {
            resource = new ThreadResource(ctx);
            ctxToResource.put(ctx, resource);
        }

        // Checked on every lookup, so a reused resource is also caught; the !ctx.isInterrupted()
        // guard makes the teardown run only once per context, and later calls return the
        // already-swapped resource.
        if (Thread.currentThread().isInterrupted() && !ctx.isInterrupted())
        {
            // The thread has been interrupted, and we haven't
            // marked it that way yet
            ctx.setValid(false);
            ctx.setInterrupted(true);

            // Clean up everything so the thread doesn't do anything
            // with resources
            resource.cleanUp();
            // cleanUp() has just nulled these fields; the dummy singletons are put back so callers
            // of the getters get no-op objects instead of null after an interrupt. The date
            // context is kept as is.
            resource.m_perfLog = DummyPerfLog.getInstance();
            resource.m_lockMgr = DummyLockMgr.getInstance();
            resource.m_dbContext = DummyDBContext.getInstance();
        }

        return resource;
    }

    /**
     * Get the DB context
     * 
     * @return the DB context
     */
    public IDBContext getDBContext()
    {
        return m_dbContext;
    }

    /**
     * Get the date context
     * 
     * @return the date context
     */
    public IDateContext getDateContext()
    {
        return m_dateContext;
    }

    /**
     * Get the performance log
     * 
     * @return the performance log
     */
    public IPerfLog getPerfLog()
    {
        return m_perfLog;
    }

    /**
     * Get the lock manager
     * 
     * @return the lock manager
     */
    public ILockMgr getLockMgr()
    {
        return m_lockMgr;
    }

    /**
     * Clean up the resources for a context
     * 
     * @param ctx the context for which resources should be cleaned up
     */
    public static void cleanUpResourcesForCtx(AustinContext ctx)
    {
        Map ctxToResource = (Map) ThreadResource.m_hmCtxToResources.get();

        // Missing entries are tolerated: remove() below is a no-op when the context was never
        // registered.
        ThreadResource resource = (ThreadResource) ctxToResource.get(ctx);
        if (null != resource)
        {
            resource.cleanUp();
            resource = null;
        }

        // Now remove the context for the resources
        ctxToResource.remove(ctx);
    }

    /**
     * Clean up all the resources for this thread
     * 
     * @param sThreadName thread name
     * 
     */
    public static void cleanUpResourcesForThread(String sThreadName)
    {
        // Only reaches the map of the calling thread, so this must run on the thread whose
        // resources are being freed, not on another one.
        Map ctxToResource = (Map) ThreadResource.m_hmCtxToResources.get();

        Iterator i = ctxToResource.entrySet().iterator();

        while (i.hasNext())
        {
            Map.Entry entry = (Map.Entry) i.next();

            AustinContext ctx = (AustinContext) entry.getKey();
            ThreadResource resource = (ThreadResource) entry.getValue();

            if (null != ctx)
            {
                // The context itself is cleaned as well as its resource, with false passed through
                // to AustinContext.cleanUp.
                ctx.cleanUp(false);
                ctx = null;
            }

            if (null != resource)
            {
                resource.cleanUp();
                resource = null;
            }

            // Remove the entry
            i.remove();
        }

        // Free all the connections of the thread
        DBManagerInstance.getInstance().freeAllConnectionsForThread(sThreadName);
    }

    /**
     * Print out some debug info
     *
     * @param message to include in the output message
     *
     */
    public static void debugInfo(String message)
    {
        if (null != message)
        {
            System.err.println("--ThreadResource [" + Thread.currentThread().getName() + "] "
                + message);

        }

        // Forces a collection first so the used figure reflects live objects; this can pause the
        // JVM and belongs in debug paths only.
        System.gc();

        // Figures are in units of 1000 bytes, e.g. 52,428,800 bytes total prints as 52428.
        System.err.println("**TheadResource [" + Thread.currentThread().getName() + "]"
            + " used: "
            + (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000)
            + ", free: " + (int) (Runtime.getRuntime().freeMemory() / 1000) + ", total: "
            + (int) (Runtime.getRuntime().totalMemory() / 1000) + " (" + new Date() + ")");
    }

}
