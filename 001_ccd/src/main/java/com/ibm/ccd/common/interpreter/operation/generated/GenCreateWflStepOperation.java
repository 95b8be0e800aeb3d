package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWfl;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/*
 * This is a generated java class. Please do not edit this Java code. If you
 * want to modify functionality of this java class, please edit the template
 * used to generate this java code.
 */
public class GenCreateWflStepOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenCreateWflStepOperation.class.getName());
	
	protected IOperation m_iopWfl = null;
	protected IOperation m_iopStepType = null;
	protected IOperation m_iopStepName = null;
	
	protected void _init(ArrayList operands) throws AustinException {
		int i = 0;
		m_iopWfl = (IOperation) operands.get(i++);
		m_iopStepType = (IOperation) operands.get(i++);
		m_iopStepName = (IOperation) operands.get(i++);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IWorkflow p_wfl = null;
		String p_stepType = null;
		String p_stepName = null;
		
		p_wfl = ( m_iopWfl != null ) ? ( (IWorkflow) m_iopWfl.invoke(hmContext)) : null;
		p_stepType = ( m_iopStepType != null ) ? ( (String) m_iopStepType.invoke(hmContext)) : null;
		p_stepName = ( m_iopStepName != null ) ? ( (String) m_iopStepName.invoke(hmContext)) : null;
		
		return execute(hmContext, p_wfl , p_stepType , p_stepName);
	}

	public static Object execute(HashMap hmContext, IWorkflow p_wfl, String p_stepType, String p_stepName) throws AustinException {
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);	
		return ScriptOperationsWfl.createWflStep(hmContext, p_wfl, p_stepType, p_stepName, ctx);
	}
	
	public String getReturnType() {
		return null;
	}
	
	public String getJava() {
		String java_wfl = ( m_iopWfl == null ) ? "null" : m_iopWfl.getJava();
		String java_stepType = ( m_iopStepType == null ) ? "null" : m_iopStepType.getJava();
		String java_stepName = ( m_iopStepName == null ) ? "null" : m_iopStepName.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenCreateWflStepOperation.execute(hmContext ");
		sb.append(", (IWorkflow) ").append(java_wfl);
		sb.append(", (String) ").append(java_stepType);
		sb.append(", (String) ").append(java_stepName);
		
		sb.append(")");
		return sb.toString();
	}
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.workflow.interfaces.IWorkflow");
		hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		return hs;
	}

}
