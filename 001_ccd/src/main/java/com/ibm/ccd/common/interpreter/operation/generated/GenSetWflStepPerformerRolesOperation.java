/*
 * Sets the roles that may perform a workflow step. Unlike the setters that take only the step and
 * a value, the static execute also reads an AustinContext from the script context map under
 * ScriptContextEnum.CTX_ENUM.db and passes it to ScriptOperationsWflstep. Because of this,
 * hmContext must hold that entry whenever execute runs, whether the call comes from _invoke or
 * from generated code. getJava and getImports support emitting the same call as source.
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

public class GenSetWflStepPerformerRolesOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetWflStepPerformerRolesOperation.class.getName());
	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopRoles = null;

	protected void _init(ArrayList operands) throws AustinException {
		this.m_iopWflStep = (IOperation) operands.get(0);
		this.m_iopRoles = (IOperation) operands.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		IWorkflowStep wflStep = this.m_iopWflStep != null ? (IWorkflowStep) this.m_iopWflStep.invoke(hmContext) : null;
		// The roles operand must evaluate to a HashMap or to null. Its keys and values are not
		// checked here.
		HashMap roles = this.m_iopRoles != null ? (HashMap) this.m_iopRoles.invoke(hmContext) : null;
		return execute(hmContext, wflStep, roles);
	}

	public static Object execute(HashMap hmContext, IWorkflowStep wflStep, HashMap roles) throws AustinException {
		// The context lookup sits in execute rather than _invoke, so emitted source that calls
		// execute directly with hmContext gets the same context. A missing entry yields a null
		// ctx, and a value of another type fails the cast.
		AustinContext ctx = (AustinContext) hmContext
				.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsWflstep.setWflStepPerformerRoles(hmContext, wflStep, roles, ctx);
	}

	@Override
	public String getReturnType() {
		return null;
	}

	@Override
	public String getJava() {
		String wflStep = this.m_iopWflStep == null ? "null" : this.m_iopWflStep.getJava();
		String roles = this.m_iopRoles == null ? "null" : this.m_iopRoles.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenSetWflStepPerformerRolesOperation.execute(hmContext , (IWorkflowStep) " + wflStep
				+ ", (HashMap) " + roles + ")");
		return sb.toString();
	}

	@Override
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		hs.add("com.ibm.ccd.workflow.common.WorkflowPerformer");
		// The role table classes are added to the import set so that the generated source compiles
		// alongside this call.
		hs.add("com.ibm.ccd.common.gendb.GenSecRolRoleTable");
		hs.add("com.ibm.ccd.common.gendb.GenSecRolRole");
		return hs;
	}

}
