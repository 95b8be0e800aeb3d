/*
 * Gives scripts the type of a workflow step as a String. _init keeps the single argument
 * operation, and _invoke evaluates it against the run context and passes the step to the static
 * execute. getJava emits text that calls that same execute, so translated scripts match
 * interpreted ones.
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

/**
 * Script Interpreter Operation calls {@link ScriptOperationsWflstep#getWflStepType(HashMap, IWorkflowStep)}. 
 */
public class GenGetWflStepTypeOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetWflStepTypeOperation.class.getName());
	protected IOperation m_iopWflStep = null;

	protected void _init(ArrayList arguments) throws AustinException {
		// Index 0 is read without a size check, so an empty list throws IndexOutOfBoundsException.
		m_iopWflStep = (IOperation) arguments.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A null result from the argument passes through the cast as a null step.
		IWorkflowStep wflStep = (m_iopWflStep != null)? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
		
		return execute(hmContext,wflStep);
	}
	
	public static Object execute(HashMap hmContext, IWorkflowStep wflStep) throws AustinException {
		return ScriptOperationsWflstep.getWflStepType(hmContext,wflStep);
	}

	public java.lang.String getReturnType() {
		return "java.lang.String";
	}

	public java.lang.String getJava() {
		String wflStep = (m_iopWflStep == null)? "null" : m_iopWflStep.getJava();
		
		StringBuffer sbResult = new StringBuffer();
		sbResult.append("GenGetWflStepTypeOperation.execute(hmContext , (IWorkflowStep) " + wflStep + ")");
		
		return sbResult.toString();		
	}

	public HashSet getImports() {
		HashSet result = super.getImports();
		// The emitted text casts to IWorkflowStep, so that name is added to the base imports.
		result.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		return result;
	}

}
