/*
 * Sets a workflow step's entry notification from a script by delegating to
 * ScriptOperationsWflstep. _init stores the two operand operations, and each _invoke evaluates
 * them against the script context map and passes the results to the static execute. getJava emits
 * source text that calls that same execute method, so interpreted runs and generated Java reach
 * the same code. getImports supplies the classes that the emitted source refers to.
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

public class GenSetWflStepEntryNotificationOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetWflStepEntryNotificationOperation.class.getName());
	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopEmailAdresses = null;

	protected void _init(ArrayList operands) throws AustinException {
		// Operand order is fixed: index 0 is the step and index 1 is the address string. A list
		// with fewer than two elements makes get throw IndexOutOfBoundsException.
		this.m_iopWflStep = (IOperation) operands.get(0);
		this.m_iopEmailAdresses = (IOperation) operands.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A null operand gives a null argument instead of an error. An operand that evaluates to
		// another type fails the cast with ClassCastException.
		IWorkflowStep wflStep = this.m_iopWflStep != null ? (IWorkflowStep) this.m_iopWflStep.invoke(hmContext) : null;
		String emailAdresses = this.m_iopEmailAdresses != null ? (String) this.m_iopEmailAdresses.invoke(hmContext)
				: null;
		return execute(hmContext, wflStep, emailAdresses);
	}

	public static Object execute(HashMap hmContext, IWorkflowStep wflStep, String emailAdresses) throws AustinException {
		return ScriptOperationsWflstep.setWflStepEntryNotification(hmContext, wflStep, emailAdresses);
	}

	@Override
	public String getReturnType() {
		return null;
	}

	@Override
	public String getJava() {
		String wflStep = this.m_iopWflStep == null ? "null" : this.m_iopWflStep.getJava();
		String emailAdresses = this.m_iopEmailAdresses == null ? "null" : this.m_iopEmailAdresses.getJava();
		StringBuffer sb = new StringBuffer();
		// The emitted text uses the name hmContext, so generated code must have a variable of that
		// name in scope. An absent operand is printed as the literal null, and the casts restate
		// each operand's expected type.
		sb.append("GenSetWflStepEntryNotificationOperation.execute(hmContext , (IWorkflowStep) " + wflStep + ", (String) " + emailAdresses + ")");
		return sb.toString();
	}

	@Override
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		hs.add("com.ibm.ccd.workflow.common.WorkflowPerformer");
		return hs;
	}

}
