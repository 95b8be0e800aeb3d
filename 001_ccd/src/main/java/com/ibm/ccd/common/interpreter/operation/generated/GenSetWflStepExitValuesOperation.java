/*
 * Hands a map of exit values to a workflow step through
 * ScriptOperationsWflstep.setWflStepExitValues. Setup happens once in _init, and each later
 * _invoke resolves both operands in the given context before calling the static execute. getJava
 * renders that same execute call as source, and getImports adds the step interface it casts to.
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

public class GenSetWflStepExitValuesOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetWflStepExitValuesOperation.class.getName());
	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopHmExitValues = null;

	protected void _init(ArrayList operands) throws AustinException {
		this.m_iopWflStep = (IOperation) operands.get(0);
		this.m_iopHmExitValues = (IOperation) operands.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		IWorkflowStep wflStep = this.m_iopWflStep != null ? (IWorkflowStep) this.m_iopWflStep.invoke(hmContext) : null;
		// The second operand must evaluate to a HashMap or to null, because any other result fails
		// this cast.
		HashMap hmExitValues = this.m_iopHmExitValues != null ? (HashMap) this.m_iopHmExitValues.invoke(hmContext)
				: null;
		return execute(hmContext, wflStep, hmExitValues);
	}

	public static Object execute(HashMap hmContext, IWorkflowStep wflStep, HashMap hmExitValues) throws AustinException {
		return ScriptOperationsWflstep.setWflStepExitValues(hmContext, wflStep, hmExitValues);
	}

	@Override
	public String getReturnType() {
		return null;
	}

	@Override
	public String getJava() {
		String wflStep = this.m_iopWflStep == null ? "null" : this.m_iopWflStep.getJava();
		String hmExitValues = this.m_iopHmExitValues == null ? "null" : this.m_iopHmExitValues.getJava();
		StringBuffer sb = new StringBuffer();
		// The getJava output of each operand is spliced in. For example, if the step operand
		// renders as s and the map operand as m, the result is execute(hmContext , (IWorkflowStep)
		// s, (HashMap) m).
		sb.append("GenSetWflStepExitValuesOperation.execute(hmContext , (IWorkflowStep) " + wflStep + ", (HashMap) "
				+ hmExitValues + ")");
		return sb.toString();
	}

	@Override
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		return hs;
	}

}
