/*
 * Sets the script path on a workflow step through ScriptOperationsWflstep.setWflStepScriptPath.
 * The path operand is optional, so this operation works with one or two operands. _invoke
 * evaluates the operands that are present and passes null for a missing path. getJava mirrors this
 * by printing null in the emitted execute call.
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

public class GenSetWflStepScriptPathOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetWflStepScriptPathOperation.class.getName());
	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopSScriptPath = null;

	protected void _init(ArrayList operands) throws AustinException {
		this.m_iopWflStep = (IOperation) operands.get(0);
		// With a single operand, the path field keeps its initial null. The step operand at index
		// 0 is still required, because get(0) throws on an empty list.
		if (operands.size() > 1)
			this.m_iopSScriptPath = (IOperation) operands.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		IWorkflowStep wflStep = this.m_iopWflStep != null ? (IWorkflowStep) this.m_iopWflStep.invoke(hmContext) : null;
		// A missing or null path operand passes a null path to execute. It is not replaced with an
		// empty string.
		String sScriptPath = this.m_iopSScriptPath != null ? (String) this.m_iopSScriptPath.invoke(hmContext) : null;
		return execute(hmContext, wflStep, sScriptPath);
	}

	public static Object execute(HashMap hmContext, IWorkflowStep wflStep, String sScriptPath) throws AustinException {
		return ScriptOperationsWflstep.setWflStepScriptPath(hmContext, wflStep, sScriptPath);
	}

	@Override
	public String getReturnType() {
		return null;
	}

	@Override
	public String getJava() {
		String wflStep = this.m_iopWflStep == null ? "null" : this.m_iopWflStep.getJava();
		// This null check keeps the one-operand case renderable. For example, a step rendered as s
		// gives execute(hmContext , (IWorkflowStep) s, (String) null).
		String sScriptPath = this.m_iopSScriptPath == null ? "null" : this.m_iopSScriptPath.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenSetWflStepScriptPathOperation.execute(hmContext , (IWorkflowStep) " + wflStep
				+ ", (String) " + sScriptPath + ")");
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
