/*
 * Evaluates one script argument to a workflow step and passes it, with the AustinContext stored in
 * the run context, to ScriptOperationsWflstep to get the step's performer users. _init must run
 * before _invoke, and getJava emits a call to the same static execute, so interpreted and
 * translated runs share one path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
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
 * Script Interpreter Operation calls {@link ScriptOperationsWflstep#getWflStepPerformerUsers(HashMap, IWorkflowStep, AustinContext)}. 
 */
public class GenGetWflStepPerformerUsersOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetWflStepPerformerUsersOperation.class.getName());
	protected IOperation m_iopWflStep = null;

	protected void _init(ArrayList arguments) throws AustinException {
		// Only the first argument is kept; an empty list throws IndexOutOfBoundsException here.
		m_iopWflStep = (IOperation) arguments.get(0);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A missing argument operation yields a null step instead of an error, while a result of
		// another type fails the cast.
		IWorkflowStep wflStep = (m_iopWflStep != null)? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;
		
		return execute(hmContext,wflStep);
	}
	
	public static Object execute(HashMap hmContext, IWorkflowStep wflStep) throws AustinException {
		// If the key is absent the context is null, and it is passed on unchanged.
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsWflstep.getWflStepPerformerUsers(hmContext,wflStep,ctx);
	}

	public java.lang.String getReturnType() {
		return null;
	}

	public java.lang.String getJava() {
		String wflStep = (m_iopWflStep == null)? "null" : m_iopWflStep.getJava();
		
		StringBuffer sbResult = new StringBuffer();
		// For an argument rendered as step1 this emits
		// GenGetWflStepPerformerUsersOperation.execute(hmContext , (IWorkflowStep) step1), so the
		// code it lands in must have hmContext in scope.
		sbResult.append("GenGetWflStepPerformerUsersOperation.execute(hmContext , (IWorkflowStep) " + wflStep + ")");
		
		return sbResult.toString();		
	}

	public HashSet getImports() {
		HashSet result = super.getImports();
		result.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		result.add("com.ibm.ccd.workflow.common.WorkflowPerformer");
		return result;
	}

}
