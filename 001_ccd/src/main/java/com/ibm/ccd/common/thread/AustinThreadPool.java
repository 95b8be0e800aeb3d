/*
 * Runs submitted jobs on a fixed set of worker threads fed by a bounded job queue. The constructor
 * sizes the executor's minimum and maximum threads to the same count and sets abort-when-blocked.
 * As a result, run reports false instead of waiting once the queue is full. Each job is wrapped in
 * an adapter under the "default" group before it reaches the executor.
 */
package com.ibm.ccd.common.thread;

import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.FuzaoRunnableAdapter;
import com.ibm.ccd.common.util.IFuzaoRunnable;

public class AustinThreadPool
{
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. " +
	"Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/thread/AustinThreadPool.java#1 $";

	private static final String cvsTagName = "$Name:  $";

	private static Logger logger = Logger.getLogger(AustinThreadPool.class.getName());

	private PooledExecutor m_pool;

	private BoundedBuffer m_queue;

	private int m_maxThreads;

	private String m_poolName;


	/**
	 * maxJobs caps the queue that holds jobs waiting for a free thread, and maxThreads is both the
	 * minimum and maximum pool size.
	 */
	public AustinThreadPool(int maxThreads, int maxJobs, String poolName)
	{
		// Setup pool...
		m_queue = new BoundedBuffer(maxJobs);
		m_pool = new PooledExecutor(m_queue, maxThreads);
		m_pool.setMinimumPoolSize(maxThreads);
		m_pool.abortWhenBlocked();

		m_maxThreads = maxThreads;
		m_poolName = poolName;
	}

	/**
	 * (currently using the default group)
	 * 
	 * @param r
	 * @return boolean - true if the add was completed successfully.
	 */
	public boolean run(IFuzaoRunnable r)
	{
		try
		{	
			// When all threads are busy and the queue is full, abort-when-blocked makes execute
			// throw a RuntimeException, which is returned as false.
			m_pool.execute(new FuzaoRunnableAdapter(r, "default", true));
		}
		catch ( RuntimeException e )
		{
			return false;
		}
		catch ( InterruptedException e )
		{
			logger.debug("got InterruptedException in while queueing job", e);
			return false;
		}
		return true;
	}

	/**
	 * @return the number of jobs waiting in the queue
	 */
	public int pendingJobs()
	{
		// Counts only the queued jobs, not those already running on a thread.
		return m_queue.size();
	}

	public int getMaxThreadCount()
	{
		return m_maxThreads;
	}

	public String getPoolName()
	{
		return m_poolName;
	}

}
