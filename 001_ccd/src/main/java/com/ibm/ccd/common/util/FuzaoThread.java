package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.db.DBManagerInstance;
import com.ibm.ccd.common.logger.Logger;

/**
 * Base class for threads that need to be registered with a pool of the
 * DBManagerInstance. Subclasses implement fuzaoRun(); run() registers the
 * thread, calls fuzaoRun() and unregisters the thread again.
 */

public abstract class FuzaoThread extends Thread implements IFuzaoRunnable {

	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract "
			+ "with IBM Corp.";

	// incremented for each JSP registration
	// (unique per JVM per execution of JVM)
	private static int iUniqJSPId = 0;

	// incremented for unnamed threads and class registrations
	// (unique per JVM per execution of JVM)
	private static int iUniqThreadId = 0;

	private static final String UNKNOWN_THREAD_NAME = "unknown";

	private static Logger logger = Logger.getLogger("DBManager");

	private FuzaoRunnableAdapter m_fuzaoRunnable;
	private String m_name;


	public static String getCurrentThreadName() {
		return getCurrentThreadName(null);
	}

	public static String getCurrentThreadName(String sThreadName) {
		return getThreadName(Thread.currentThread(), sThreadName);
	}

	/**
	 * A non-null sThreadName overwrites the thread's name; otherwise the existing name is kept,
	 * falling back to "unknown_<n>" only when it is null.
	 */
	private static String getThreadName(Thread thread, String sThreadName) {
		if (null != sThreadName) {
			// ensure the name will be displayed
			thread.setName(sThreadName);
		}
		else {
			sThreadName = thread.getName();

			if (null == sThreadName) {
				// give the thread a unique fallback name
				sThreadName = UNKNOWN_THREAD_NAME
						+ "_"
						+ FuzaoThread.getUniqThreadId();

				thread.setName(sThreadName);
			}
		}

		return sThreadName;
	}

	// ensures that an auto thread registration will get a unique name
	private static synchronized int getUniqThreadId() {
		return iUniqThreadId++;
	}

	/**
	 * @param sName name of the thread to be registered when it runs.
	 *
	 * @param sPoolName refers to the pool name to be associated with the thread
	 * 					being registered.
	 *
	 * @param bBlock enables block mode
	 */
    public FuzaoThread(String sName, String sPoolName, boolean bBlock) {
    	m_name = sName;
    	m_fuzaoRunnable = new FuzaoRunnableAdapter(this, sPoolName, bBlock);
    }

    /**
     * Delegates to the adapter, so this thread is registered under getRunnableName() only while
     * fuzaoRun() executes.
     */
    public void run() {
        m_fuzaoRunnable.run();
    }

    /**
     * @return name of thread to be associated to a pool in the DBManagerInstance.
     */
    public String getRunnableName() {
    	return m_name;
    }

    /**
     * Registers the current thread.
     *
     * sThreadName refers to the thread name being registered.
     *
     * sPoolName refers to the pool name to be associated with the thread
     * 			 being registered.
     *
     * bBlock enables block mode
     */
	public static void registerThreadWithPool(String sThreadName, String sPoolName, boolean bBlock) {
		registerThreadWithPool(Thread.currentThread(), sThreadName, sPoolName, bBlock);
	}

	/**
	 *
     * @param thread the thread to be registered with the pool name sPoolName.
     *
     * sThreadName refers to the thread name being registered.
     *
     * sPoolName refers to the pool name to be associated with the thread
     *			 being registered.
     *
     * bBlock enables block mode
	 */
	public static void registerThreadWithPool(Thread thread, String sThreadName, String sPoolName, boolean bBlock) {
		// Renames the given thread when sThreadName is non-null, so later unregisterThread(Thread)
		// finds it by that name.
		sThreadName = getThreadName(thread, sThreadName);

		// A duplicate name is logged and its old registration and thread resources are dropped
		// before registering again.
		if (DBManagerInstance.getInstance().isThreadRegistered(sThreadName)) {
			logger.error("thread "+ sThreadName + " already registered. Unregistering first...");
			unregisterThread(sThreadName);
		}

		DBManagerInstance.getInstance().registerThreadWithPool(sThreadName, sPoolName, bBlock);
	}

	public static void unregisterThread(Thread thread) {
		unregisterThread(thread.getName());

		// Renaming after unregistering keeps a second unregister from matching the pool entry by
		// name; getName() here is still the old name.
		thread.setName("unregistered (formely: " + thread.getName() + ")");
	}

	public static void unregisterThread(String sThreadName) {

		// A null name is ignored; resources are cleaned up before the pool entry is removed.
		if (sThreadName != null){
			ThreadResource.cleanUpResourcesForThread(sThreadName);

			DBManagerInstance.getInstance().unregisterThreadWithPool(sThreadName);
		}

	}

	// ensure a unique name each time a JSP thread is registered
	private static synchronized int getUniqJSPId() {
		return iUniqJSPId++;
	}

	/**
	 * Registers the current thread for a JSP page with the "default" pool
	 * in blocking mode.
	 *
	 * @param sPageName name of the page being invoked
	 */
	public static void registerJSP(String sPageName) {

		// Example: the third JSP registration of "home.jsp" gives "jsp_2: home.jsp".
		String sThreadName = "jsp_" + FuzaoThread.getUniqJSPId() + ": " +
							 sPageName;

		registerThreadWithPool(sThreadName, "default", true);
	}

	/**
	 * Similar to the JSP flavor. Takes the class name as thread name suffix and
	 * assigns the pool name to be "default."
	 *
	 * @param sClassName name of the class type to be registered
	 */
	public static void registerClass(String sClassName) {
		String sThreadName = "class_" + FuzaoThread.getUniqThreadId() + ": " +
							 sClassName;

		FuzaoThread.registerThreadWithPool(
			sThreadName,
			"default",
			true);
	}

	/**
	 * Unregisters the current thread and cleans up the resources
	 * associated with it.
	 */
	public static void unregisterThread() {
		FuzaoThread.unregisterThread(Thread.currentThread());
	}
}
