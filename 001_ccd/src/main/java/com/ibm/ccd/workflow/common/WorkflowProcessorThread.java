/*
 * A Thread that carries an AustinContext for the Runnable it runs. getContext throws a
 * RuntimeException while no context is set, so a read before setAustinContext fails at once
 * instead of returning null.
 */
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;

public class WorkflowProcessorThread extends Thread
{
	public static final String copyright =
	"Licensed Material - Property of Sample Co , 5724-I68. " +
	"Copyright Sample Co. 2000, 2007 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with Sample Co.";
	

	/**
	 * This is null until setAustinContext is called, and setting it back to null makes getContext
	 * throw again.
	 */
	AustinContext m_ctx;
	
    public WorkflowProcessorThread(Runnable runner)
    {
        super(runner);
    }

    public AustinContext getContext()
    {
        if(m_ctx == null)
        {
        	throw new RuntimeException("Called WorkflowProcessorThread.getContext before setting it.");
        }
    	return(m_ctx);
    }

    public void setAustinContext(AustinContext ctx)
    {
    	m_ctx = ctx;
    }
}
