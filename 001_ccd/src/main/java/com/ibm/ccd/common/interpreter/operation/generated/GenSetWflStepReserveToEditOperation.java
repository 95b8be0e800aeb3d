/*
 * Sets whether a workflow step is reserved for editing by forwarding a Boolean flag to
 * ScriptOperationsWflstep. _init records the step and flag operands, and _invoke evaluates them in
 * order and then calls the static execute. getJava produces equivalent source that calls execute,
 * with the flag cast to Boolean.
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

public class GenSetWflStepReserveToEditOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetWflStepReserveToEditOperation.class.getName());
	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopFlag = null;

	protected void _init(ArrayList operands) throws AustinException {
		this.m_iopWflStep = (IOperation) operands.get(0);
		this.m_iopFlag = (IOperation) operands.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		IWorkflowStep wflStep = this.m_iopWflStep != null ? (IWorkflowStep) this.m_iopWflStep.invoke(hmContext) : null;
		// The flag stays a boxed Boolean, so a null from an absent operand, or from one that
		// evaluates to null, reaches setWflStepReserveToEdit unchanged. No default of false is
		// applied here.
		Boolean flag = this.m_iopFlag != null ? (Boolean) this.m_iopFlag.invoke(hmContext) : null;
		return execute(hmContext, wflStep, flag);
	}

	public static Object execute(HashMap hmContext, IWorkflowStep wflStep, Boolean flag) throws AustinException {
		return ScriptOperationsWflstep.setWflStepReserveToEdit(hmContext, wflStep, flag);
	}

	@Override
	public String getReturnType() {
		return null;
	}

	@Override
	public String getJava() {
		String wflStep = this.m_iopWflStep == null ? "null" : this.m_iopWflStep.getJava();
		String flag = this.m_iopFlag == null ? "null" : this.m_iopFlag.getJava();
		StringBuffer sb = new StringBuffer();
		// If the flag operand renders as true, the emitted text ends with (Boolean) true).
		sb.append("GenSetWflStepReserveToEditOperation.execute(hmContext , (IWorkflowStep) " + wflStep + ", (Boolean) "
				+ flag + ")");
		return sb.toString();
	}

	@Override
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		return hs;
	}

}
