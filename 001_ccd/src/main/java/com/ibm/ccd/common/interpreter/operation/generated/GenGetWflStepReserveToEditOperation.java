/*
 * Script operation that evaluates its single argument to a workflow step and returns the result of
 * ScriptOperationsWflstep.getWflStepReserveToEdit for it, declared as a Boolean by getReturnType.
 * Evaluation goes _init, then _invoke, then the static execute, which is also the target of the
 * Java text from getJava.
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

public class GenGetWflStepReserveToEditOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetWflStepReserveToEditOperation.class.getName());
	/**
	 * Set by _init; when null, _invoke hands a null step to execute.
	 */
	protected IOperation m_iopWflStep = null;

	protected void _init(ArrayList arguments) throws AustinException {
		m_iopWflStep = (IOperation) arguments.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Evaluates the argument against the same context map that is then passed to execute.
		IWorkflowStep wflStep = (m_iopWflStep != null)? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
		
		return execute(hmContext,wflStep);
	}
	
	public static Object execute(HashMap hmContext, IWorkflowStep wflStep) throws AustinException {
		return ScriptOperationsWflstep.getWflStepReserveToEdit(hmContext,wflStep);
	}

	public java.lang.String getReturnType() {
		return "java.lang.Boolean";
	}

	public java.lang.String getJava() {
		String wflStep = (m_iopWflStep == null)? "null" : m_iopWflStep.getJava();
		
		StringBuffer sbResult = new StringBuffer();
		// A null argument operation renders as the literal text null inside the cast.
		sbResult.append("GenGetWflStepReserveToEditOperation.execute(hmContext , (IWorkflowStep) " + wflStep + ")");
		
		return sbResult.toString();		
	}

	public HashSet getImports() {
		HashSet result = super.getImports();
		result.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		return result;
	}

}
