/*
 * Sets the users who may perform a workflow step. _init captures the step and users operands, and
 * _invoke evaluates both and calls the static execute. Before delegating to
 * ScriptOperationsWflstep.setWflStepPerformerUsers, execute takes the AustinContext stored in
 * hmContext under ScriptContextEnum.CTX_ENUM.db. The source produced by getJava calls execute with
 * the emitted hmContext variable, so the same lookup applies there. getImports adds the user table
 * classes.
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

public class GenSetWflStepPerformerUsersOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetWflStepPerformerUsersOperation.class.getName());
	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopUsers = null;

	protected void _init(ArrayList operands) throws AustinException {
		this.m_iopWflStep = (IOperation) operands.get(0);
		this.m_iopUsers = (IOperation) operands.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		IWorkflowStep wflStep = this.m_iopWflStep != null ? (IWorkflowStep) this.m_iopWflStep.invoke(hmContext) : null;
		// The users operand must yield a HashMap or null. When the operand is absent, a null map
		// is passed on unchanged.
		HashMap users = this.m_iopUsers != null ? (HashMap) this.m_iopUsers.invoke(hmContext) : null;
		return execute(hmContext, wflStep, users);
	}

	public static Object execute(HashMap hmContext, IWorkflowStep wflStep, HashMap users) throws AustinException {
		// The context comes from the script map on every call and is not cached in a field, so
		// each invocation uses the context map it was given. A missing key gives null.
		AustinContext ctx = (AustinContext) hmContext
				.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsWflstep.setWflStepPerformerUsers(hmContext, wflStep, users, ctx);
	}

	@Override
	public String getReturnType() {
		return null;
	}

	@Override
	public String getJava() {
		String wflStep = this.m_iopWflStep == null ? "null" : this.m_iopWflStep.getJava();
		String users = this.m_iopUsers == null ? "null" : this.m_iopUsers.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenSetWflStepPerformerUsersOperation.execute(hmContext , (IWorkflowStep) " + wflStep + ", (HashMap) "
				+ users + ")");
		return sb.toString();
	}

	@Override
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		hs.add("com.ibm.ccd.workflow.common.WorkflowPerformer");
		// The user table and row classes join the step and performer imports in the set built by
		// the parent class.
		hs.add("com.ibm.ccd.common.gendb.GenSecScuUserTable");
		hs.add("com.ibm.ccd.common.gendb.GenSecScuUser");
		return hs;
	}

}
