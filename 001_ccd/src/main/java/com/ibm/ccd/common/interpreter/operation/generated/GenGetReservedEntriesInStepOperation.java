/*
 * Lets the script interpreter evaluate a call for the reserved entries in one step of a
 * collaboration area. _invoke evaluates the two child operations, area then step path, and execute
 * passes them with the context map's AustinContext to
 * ScriptOperationsCol_area.getReservedEntriesInStep. getJava and getImports produce the matching
 * Java call and its imports.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetReservedEntriesInStepOperation extends COperation {


	private static Logger logger = Logger.getLogger(GenGetReservedEntriesInStepOperation.class.getName());

	protected IOperation m_iopColArea = null;
	protected IOperation m_iopStepPath = null;

	/**
	 * Both arguments are required, as get(1) throws IndexOutOfBoundsException on a list with fewer
	 * than two elements; a null element is still accepted and later yields a null argument.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopColArea = (IOperation) al.get(0);
		m_iopStepPath = (IOperation) al.get(1);
	}

	/**
	 * The area is evaluated before the step path, so the children's side effects run in that order
	 * on every call.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		ICollaborationArea colArea = null;
		if (m_iopColArea != null) {
			colArea = (ICollaborationArea) m_iopColArea.invoke(hmContext);
		}
		String stepPath = null;
		if (m_iopStepPath != null) {
			stepPath = (String) m_iopStepPath.invoke(hmContext);
		}

		return GenGetReservedEntriesInStepOperation.execute(hmContext, colArea, stepPath);

	}

	/**
	* Call the corresponding script function on the external class ScriptOperationsCol_area
	*/
	public static Object execute(final java.util.HashMap hmContext, final com.ibm.ccd.workflow.interfaces.ICollaborationArea colArea, final java.lang.String stepPath) throws com.ibm.ccd.common.error.AustinException {
		// ctx is null when the context map holds no db entry.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		/**
		 * Call the corresponding script function on the external class {@link ScriptOperationsCol_area}
		 */
		return ScriptOperationsCol_area.getReservedEntriesInStep(
				hmContext, 	colArea, 	stepPath, ctx

		);
	}

	/**
	 *	Return the return type of this Operation.
	 */
	public String getReturnType() {
		return null;
	}


	public String getJava() {

		// Absent children become the literal null, keeping both casts in the generated call, e.g.
		// execute(hmContext , (ICollaborationArea) null, (String) null).
		String colArea = m_iopColArea == null? "null" : m_iopColArea.getJava();
		String stepPath = m_iopStepPath == null? "null" : m_iopStepPath.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenGetReservedEntriesInStepOperation.execute(hmContext , (ICollaborationArea) " + colArea + ", (String) " + stepPath + ")");
		return sb.toString();
	}

	/**
	 * Generated HashSet of imports required for the class and the types of parameters.
	 *
	 *  @return Return a HashSet of imports required for the parameters types.
	 */
	public HashSet getImports() {
		// The ICollaborationArea import covers the cast that getJava writes into the generated
		// call.
		HashSet hs = super.getImports();

		hs.add("com.ibm.ccd.element.common.*");
		hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
		hs.add("com.ibm.ccd.workflow.interfaces.IStepAtPath");
		hs.add("com.ibm.ccd.workflow.common.steps.StepAtPath");
		return hs;

	}
}
