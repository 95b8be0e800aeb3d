/*
 * Evaluates its one argument to a workflow step and returns
 * ScriptOperationsWflstep.getWflStepTimeoutDate for it. getReturnType reports null rather than a
 * type name, and getImports adds the step interface and WorkflowDeadline to the base class's
 * imports for the translated call.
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

public class GenGetWflStepTimeoutDateOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetWflStepTimeoutDateOperation.class.getName());
	/**
	 * Holds the argument operation between _init and each _invoke; the same instance is reused on
	 * every evaluation.
	 */
	protected IOperation m_iopWflStep = null;

	protected void _init(ArrayList arguments) throws AustinException {
		m_iopWflStep = (IOperation) arguments.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IWorkflowStep wflStep = (m_iopWflStep != null)? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
		
		// The context map goes to execute as it is, alongside the evaluated step.
		return execute(hmContext,wflStep);
	}
	
	public static Object execute(HashMap hmContext, IWorkflowStep wflStep) throws AustinException {
		return ScriptOperationsWflstep.getWflStepTimeoutDate(hmContext,wflStep);
	}

	public java.lang.String getReturnType() {
		return null;
	}

	public java.lang.String getJava() {
		String wflStep = (m_iopWflStep == null)? "null" : m_iopWflStep.getJava();
		
		StringBuffer sbResult = new StringBuffer();
		// With no argument operation this emits
		// GenGetWflStepTimeoutDateOperation.execute(hmContext , (IWorkflowStep) null).
		sbResult.append("GenGetWflStepTimeoutDateOperation.execute(hmContext , (IWorkflowStep) " + wflStep + ")");
		
		return sbResult.toString();		
	}

	public HashSet getImports() {
		HashSet result = super.getImports();
		result.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		result.add("com.ibm.ccd.workflow.common.WorkflowDeadline");
		return result;
	}

}
