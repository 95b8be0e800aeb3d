/*
 * Pairs a collaboration area with a step-at-path in two public final fields that are set once in
 * the constructor. There are no checks, so either field holds null if null was passed in.
 */
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

public class WorkflowState
{
	public static final String copyright =
	"Licensed Material - Property of Sample Co , 5724-I68. " +
	"Copyright Sample Co. 2000, 2007 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with Sample Co.";
	

	public WorkflowState(ICollaborationArea aColArea, IStepAtPath aStepAtPath)
	{
		colArea = aColArea;
		stepAtPath = aStepAtPath;
	}
		
	public final ICollaborationArea colArea;
	public final IStepAtPath stepAtPath;
}
