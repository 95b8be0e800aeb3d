/*
 * Sets a timeout date on a workflow step by passing a Date to
 * ScriptOperationsWflstep.setWflStepTimeoutDate. _init captures both operands, and _invoke
 * evaluates them against the script context and calls the static execute. getJava emits source
 * that calls the same execute method, and getImports adds the step interface and the deadline
 * class for it.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWflstep;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetWflStepTimeoutDateOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetWflStepTimeoutDateOperation.class.getName());
	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopDate = null;

	protected void _init(ArrayList operands) throws AustinException {
		this.m_iopWflStep = (IOperation) operands.get(0);
		this.m_iopDate = (IOperation) operands.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		IWorkflowStep wflStep = this.m_iopWflStep != null ? (IWorkflowStep) this.m_iopWflStep.invoke(hmContext) : null;
		// The date operand must evaluate to a java.util.Date or null. Other types fail the cast,
		// and a null operand passes a null date through.
		Date date = this.m_iopDate != null ? (Date) this.m_iopDate.invoke(hmContext) : null;
		return execute(hmContext, wflStep, date);
	}

	public static Object execute(HashMap hmContext, IWorkflowStep wflStep, Date date) throws AustinException {
		return ScriptOperationsWflstep.setWflStepTimeoutDate(hmContext, wflStep, date);
	}

	@Override
	public String getReturnType() {
		return null;
	}

	@Override
	public String getJava() {
		String wflStep = this.m_iopWflStep == null ? "null" : this.m_iopWflStep.getJava();
		String date = this.m_iopDate == null ? "null" : this.m_iopDate.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenSetWflStepTimeoutDateOperation.execute(hmContext , (IWorkflowStep) " + wflStep
				+ ", (java.util.Date) " + date + ")");
		return sb.toString();
	}

	@Override
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		// The deadline class is added so that the generated source can refer to it.
		hs.add("com.ibm.ccd.workflow.common.WorkflowDeadline");
		return hs;
	}

}
