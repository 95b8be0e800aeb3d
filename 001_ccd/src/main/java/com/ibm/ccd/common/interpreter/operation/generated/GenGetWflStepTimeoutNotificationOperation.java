/*
 * Resolves one script argument to a workflow step and returns that step's timeout notification
 * value from ScriptOperationsWflstep as a String. The stored argument operation links the steps:
 * _init sets it, _invoke evaluates it, and getJava renders it into source that calls execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWflstep;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetWflStepTimeoutNotificationOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetWflStepTimeoutNotificationOperation.class.getName());
	protected IOperation m_iopWflStep = null;

	protected void _init(ArrayList arguments) throws AustinException {
		// An argument that is not an IOperation fails this cast at init time rather than at
		// evaluation.
		m_iopWflStep = (IOperation) arguments.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The step is evaluated afresh on each invocation, using the map given.
		IWorkflowStep wflStep = (m_iopWflStep != null)? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
		
		return execute(hmContext,wflStep);
	}
	
	public static Object execute(HashMap hmContext, IWorkflowStep wflStep) throws AustinException {
		return ScriptOperationsWflstep.getWflStepTimeoutNotification(hmContext,wflStep);
	}

	public java.lang.String getReturnType() {
		return "java.lang.String";
	}

	public java.lang.String getJava() {
		String wflStep = (m_iopWflStep == null)? "null" : m_iopWflStep.getJava();
		
		StringBuffer sbResult = new StringBuffer();
		sbResult.append("GenGetWflStepTimeoutNotificationOperation.execute(hmContext , (IWorkflowStep) " + wflStep + ")");
		
		return sbResult.toString();		
	}

	public HashSet getImports() {
		HashSet result = super.getImports();
		result.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		// Adds the step interface that the emitted cast names, plus WorkflowPerformer, to the base
		// imports.
		result.add("com.ibm.ccd.workflow.common.WorkflowPerformer");
		return result;
	}

}
