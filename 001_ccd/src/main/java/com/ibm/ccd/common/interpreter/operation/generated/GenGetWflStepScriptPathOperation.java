/*
 * Turns a one-argument script call into a lookup of a workflow step's script path, returned as a
 * String per getReturnType. _init stores the argument operation and _invoke evaluates it, while
 * getJava and getImports produce equivalent Java that calls the static execute directly.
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
 * Script Interpreter Operation calls ScriptOperationsWflstep.getWflStepScriptPath. 
 */
public class GenGetWflStepScriptPathOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetWflStepScriptPathOperation.class.getName());
	protected IOperation m_iopWflStep = null;

	protected void _init(ArrayList arguments) throws AustinException {
		// Index 0 must exist and be an IOperation, or the list access or the cast throws.
		m_iopWflStep = (IOperation) arguments.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// The result is cast without a check, so an argument yielding another type throws
		// ClassCastException here.
		IWorkflowStep wflStep = (m_iopWflStep != null)? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
		
		return execute(hmContext,wflStep);
	}
	
	public static Object execute(HashMap hmContext, IWorkflowStep wflStep) throws AustinException {
		return ScriptOperationsWflstep.getWflStepScriptPath(hmContext,wflStep);
	}

	public java.lang.String getReturnType() {
		return "java.lang.String";
	}

	public java.lang.String getJava() {
		String wflStep = (m_iopWflStep == null)? "null" : m_iopWflStep.getJava();
		
		StringBuffer sbResult = new StringBuffer();
		sbResult.append("GenGetWflStepScriptPathOperation.execute(hmContext , (IWorkflowStep) " + wflStep + ")");
		
		return sbResult.toString();		
	}

	public HashSet getImports() {
		HashSet result = super.getImports();
		// Starts from the base class's set, and since it is a HashSet, names already present are
		// not duplicated.
		result.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		result.add("com.ibm.ccd.workflow.common.WorkflowPerformer");
		return result;
	}

}
