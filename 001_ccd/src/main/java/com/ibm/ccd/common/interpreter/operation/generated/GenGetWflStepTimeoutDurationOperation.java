/*
 * Script operation for the timeout duration of a workflow step. It evaluates one argument
 * operation to an IWorkflowStep and returns what ScriptOperationsWflstep.getWflStepTimeoutDuration
 * gives, typed as String. Callers run _init once and then _invoke per evaluation, and getJava
 * yields the matching Java call into the static execute.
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

public class GenGetWflStepTimeoutDurationOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetWflStepTimeoutDurationOperation.class.getName());
	protected IOperation m_iopWflStep = null;

	protected void _init(ArrayList arguments) throws AustinException {
		// Any arguments past the first are ignored.
		m_iopWflStep = (IOperation) arguments.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A null argument operation is not evaluated, and execute then receives a null step.
		IWorkflowStep wflStep = (m_iopWflStep != null)? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
		
		return execute(hmContext,wflStep);
	}
	
	/**
	 * Static, so translated code can call it without an operation instance, as the string from
	 * getJava does.
	 */
	public static Object execute(HashMap hmContext, IWorkflowStep wflStep) throws AustinException {
		return ScriptOperationsWflstep.getWflStepTimeoutDuration(hmContext,wflStep);
	}

	public java.lang.String getReturnType() {
		return "java.lang.String";
	}

	public java.lang.String getJava() {
		String wflStep = (m_iopWflStep == null)? "null" : m_iopWflStep.getJava();
		
		StringBuffer sbResult = new StringBuffer();
		sbResult.append("GenGetWflStepTimeoutDurationOperation.execute(hmContext , (IWorkflowStep) " + wflStep + ")");
		
		return sbResult.toString();		
	}

	public HashSet getImports() {
		HashSet result = super.getImports();
		result.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		result.add("com.ibm.ccd.workflow.common.WorkflowDeadline");
		return result;
	}

}
