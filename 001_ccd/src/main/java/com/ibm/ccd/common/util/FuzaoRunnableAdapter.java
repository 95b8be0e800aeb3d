package com.ibm.ccd.common.util;

import com.ibm.ccd.common.logger.Logger;

/**
 * Adapts an IFuzaoRunnable to a plain Runnable: the current thread is
 * registered with the pool before fuzaoRun() is executed and unregistered
 * once it is done.
 */

public final class FuzaoRunnableAdapter implements Runnable {

	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract "
			+ "with IBM Corp.";

    private static Logger logger = Logger.getLogger(FuzaoRunnableAdapter.class.getName());

    private IFuzaoRunnable m_fuzaoRunnable;
    private String  m_sPoolName;
    private boolean m_bBlock;

    public FuzaoRunnableAdapter(IFuzaoRunnable fuzaoRunnable, String sPoolName, boolean bBlock) {
        m_fuzaoRunnable = fuzaoRunnable;

        m_sPoolName = sPoolName;
        m_bBlock    = bBlock;
    }

    /**
    *  Registers the current thread under the runnable's name, runs
    *  fuzaoRun() and always unregisters the current thread afterwards.
    */
    public void run() {
        // The name is read before the try block, so an exception from getRunnableName() skips both
        // registration and the unregister in finally.
        String name = m_fuzaoRunnable.getRunnableName();
        try {
            // the thread has to be registered before calling fuzaoRun()
            FuzaoThread.registerThreadWithPool(name, m_sPoolName, m_bBlock);

            m_fuzaoRunnable.fuzaoRun();
        }
        catch (Exception e) {
            logger.error("Error occured in FuzaoRunnableAdapter::run", e);
        }
        finally {
            // Unregisters by the thread's current name, which registration may have set, then
            // renames the thread.
            FuzaoThread.unregisterThread();
        }
    }
}
