/*
 * Declares a single callback, updateDB, taking no arguments and returning nothing.
 */
package com.ibm.ccd.workflow.interfaces;

public interface IWorkflowCallback {
	
	public void updateDB();

}
