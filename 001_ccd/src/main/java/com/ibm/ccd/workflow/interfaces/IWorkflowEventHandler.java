package com.ibm.ccd.workflow.interfaces;

import com.ibm.ccd.common.error.AustinException;

/**
 * IWorkflowEventHandler: Processes events, each by an implementation of
 * this interface.
 */
public interface IWorkflowEventHandler {

	/**
	 * Each event type has one handler, chosen by the persister from getEventType.
	 */
	String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

	/**
	 * Method handleEvent.
	 * @param event
	 */
	public void handleEvent(IWorkflowEvent event)
	throws AustinException;	

}
