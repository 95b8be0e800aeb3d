/*
 * Passes two workflows to ScriptOperationsWfl.createNestedWflStep and returns its result. The
 * children are evaluated in order, outer workflow first, and a null child yields a null workflow.
 * getJava reproduces the same call as source text with IWorkflow casts, so generated code reaches
 * this same static execute.
 */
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

public class GenCreateNestedWflStepOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenCreateNestedWflStepOperation.class.getName());
	
	protected IOperation m_iopWfl = null; 
	protected IOperation m_iopNestedWfl = null; 
	
	protected void _init(ArrayList al) throws AustinException {
		m_iopWfl = (IOperation) al.get(0);
		m_iopNestedWfl = (IOperation) al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IWorkflow wfl = m_iopWfl != null ? (IWorkflow) m_iopWfl.invoke(hmContext) : null;
		IWorkflow nestedWfl = m_iopNestedWfl != null ? (IWorkflow) m_iopNestedWfl.invoke(hmContext) : null;
		return execute(hmContext, wfl, nestedWfl);
	}

	/**
	 * The AustinContext is read from the map under the CTX_ENUM key and passed along with the map.
	 * Nothing is checked here, so null workflows reach the delegate unchanged.
	 */
	public static Object execute(HashMap hmContext, IWorkflow wfl, IWorkflow nestedWfl) throws AustinException {
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsWfl.createNestedWflStep(hmContext, wfl, nestedWfl, ctx);
	}

	public String getReturnType() {
		return null;
	}
	
	public String getJava() {
        // A null child becomes the literal null; the IWorkflow cast in front of it keeps the
        // emitted call bound to this execute.
        String wfl = m_iopWfl == null ? "null" : m_iopWfl.getJava();
        String nestedWfl = m_iopNestedWfl == null ? "null" : m_iopNestedWfl.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenCreateNestedWflStepOperation.execute(hmContext ," + " (IWorkflow) " +wfl + ", (IWorkflow) " + nestedWfl + ")");
		return sb.toString();
	}
	
	/**
	 * Adds the workflow interface imports for the generated source to the set the superclass
	 * supplies.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.workflow.interfaces.IWorkflow");
		hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		return hs;
  	}
	
}
