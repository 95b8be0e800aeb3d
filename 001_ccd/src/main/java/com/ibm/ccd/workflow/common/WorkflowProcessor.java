/*
 * Runs one background thread that takes workflow events from a static queue and handles them one
 * at a time. postEvent adds events to that queue, and run takes them through getNextEvent and
 * passes each to handleEvent. handleEvent asks the event whether it should run, runs it, and
 * reports any status other than DONE by printing it rather than rethrowing. startEngine launches a
 * thread only while m_started is false. stopEngine sets a flag that run checks before each event,
 * and run clears m_started when it ends so the engine can be started again.
 */
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.Queue;
import com.ibm.ccd.workflow.common.events.AbstractWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

/**
 * This is the thread responsible for processing the queued workflow events
 */
public class WorkflowProcessor extends Thread
{
	public WorkflowProcessor() 
	{
		
	}
	public static final String copyright =
	"Licensed Material - Property of Sample Co , 5724-I68. " +
	"Copyright Sample Co. 2000, 2007 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with Sample Co.";

	/**
	 * The queue is static, so postEvent on any instance feeds the same queue that the running
	 * thread drains.
	 */
	static Queue workflowEventQueue = new Queue();
	private static boolean m_stopEngine = false;
	public static boolean m_started = false;
	/**
	 * A counter added to pool thread names so each event gets its own name, such as
	 * WorkflowProcessor::run::0 and then ::1.
	 */
	private static int run = 0;
	  
	/**
	 * this is where the thread starts processing events from the queue
	 */
	public void run() 
	{
		try
		{
			// The stop flag is read only between events, so an event already being handled
			// finishes before the loop exits.
			while((m_stopEngine == false) && (!this.isInterrupted()))
			{
				AbstractWorkflowEvent evt = getNextEvent();
				String threadName = "WorkflowProcessor::run::"+ (run++);
		  		FuzaoThread.registerThreadWithPool(
		  			threadName,
		  			"default",
		  			true);
				// The catch keeps one failing event from ending the loop, and the finally
				// unregisters the name even when handling throws.
				try
				{
					handleEvent(evt);
				}
				catch(Exception ae)
				{
					ae.printStackTrace();
					System.err.println("Failed to handle event \n" + evt);
				}
				finally
				{
					FuzaoThread.unregisterThread(threadName);			
				}
			}
			System.err.println("\n\n WorkflowProcessor was STOPPED");
		}
		finally
		{
			// Cleared in a finally so that startEngine can launch a new thread however this loop
			// ended.
			m_started = false;
		}
	}
	/**
	 * This StartS the workflow Engine
	 */
	public static void startEngine() 
	{	
		m_stopEngine = false;
		if(m_started == false)
		{
			m_started = true;
			(new WorkflowProcessor()).start();
		}
	}
	/**
	 * This STOPS the workflow Engine
	 */
	public static void stopEngine() 
	{
		m_stopEngine = true;	
	}
	/**
	 * post an event 
	 */
	public void postEvent(IWorkflowEvent evt) throws AustinException 
	{
		workflowEventQueue.put(evt);
	}
	/**
	 * handle an event 
	 */
	public void handleEvent(IWorkflowEvent evt) throws AustinException 
	{
		AustinContext ctx = evt.getContext();

		ctx.getPerfLog().beginIteration("WorkflowProcessor.handleEvent");
		try
		{
			boolean shouldProcess = evt.shouldProcessEvent();

			if(shouldProcess)
			{
				WorkflowEventStatusEnum status = evt.process();
				// Any status other than DONE_ENUM counts as a failure; the catch below reports it,
				// so the caller never sees this exception.
				if(status != WorkflowEventStatusEnum.DONE_ENUM)
				{
					throw new AustinException(
						"Error status from event " + evt);
				}	 
			}
		}
		catch(Exception ae)
		{
			ae.printStackTrace();
			System.err.println("Failed to handle event \n" + evt);
		}

		// Placed after the catch so the perf iteration is closed for failed events as well as
		// successful ones.
		ctx.getPerfLog().endIteration("WorkflowProcessor.handleEvent");
	}
	/**
	 * get the next event
	 */
	private AbstractWorkflowEvent getNextEvent()
	{
		return((AbstractWorkflowEvent)workflowEventQueue.pull());
	}
    /**
     * gets the current status of the WorkflowProcessor 
     * @return String
     */
    
    public static String getStatus()
    {
	    StringBuffer sb = new StringBuffer(5000);  
		   
	   	sb.append("<ul>");  
	   	
		/////////////////////////////////////// 
		// the root of each instrumented item 

		sb.append("<li>Workflow Processor status");  
		sb.append("<ul><li>Queue size: " + WorkflowProcessor.workflowEventQueue.size() + "</li></ul>");
		sb.append("</li>");  
	   	sb.append("</ul>");  
	   		   
	    return( sb.toString() );
    }
}
