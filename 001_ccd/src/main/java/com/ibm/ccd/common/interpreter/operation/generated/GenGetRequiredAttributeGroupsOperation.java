/*
 * Lets the script interpreter evaluate a call that asks a workflow step for its required attribute
 * groups. _init keeps up to three child operations, _invoke evaluates each one present against the
 * context map and hands the results to the static execute, which fetches the AustinContext stored
 * under the db key and forwards everything to ScriptOperationsWflstep.getRequiredAttributeGroups.
 * getJava and getImports describe the same call as Java source, with each argument cast to its
 * parameter type, plus the imports that source needs.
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

public class GenGetRequiredAttributeGroupsOperation extends COperation {


	private static Logger logger = Logger.getLogger(GenGetRequiredAttributeGroupsOperation.class.getName());

	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopSubViewType = null;
	protected IOperation m_iopLocationHierarchyName = null;

	protected void _init(ArrayList al) throws AustinException {
		// The first argument is required, since get(0) on an empty list throws
		// IndexOutOfBoundsException.
		m_iopWflStep = (IOperation) al.get(0);
		// The second and third arguments are optional; when the list is shorter their fields stay
		// null and _invoke passes null for them.
		if (al.size() > 1) {
			m_iopSubViewType = (IOperation) al.get(1);
		}
		if (al.size() > 2) {
			m_iopLocationHierarchyName = (IOperation) al.get(2);
		}
	}

	/**
	 * Children are evaluated again on every call, in argument order: step, sub-view type, then
	 * location hierarchy name.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		IWorkflowStep wflStep = null;
		if (m_iopWflStep != null) {
			wflStep = (IWorkflowStep) m_iopWflStep.invoke(hmContext);
		}
		String subViewType = null;
		if (m_iopSubViewType != null) {
			subViewType = (String) m_iopSubViewType.invoke(hmContext);
		}
		String locationHierarchyName = null;
		if (m_iopLocationHierarchyName != null) {
			locationHierarchyName = (String) m_iopLocationHierarchyName.invoke(hmContext);
		}

		return GenGetRequiredAttributeGroupsOperation.execute(hmContext, wflStep, subViewType, locationHierarchyName);

	}

	/**
	* Call the corresponding script function on the external class ScriptOperationsWflstep
	*/
	public static Object execute(final java.util.HashMap hmContext, final com.ibm.ccd.workflow.interfaces.IWorkflowStep wflStep, final java.lang.String subViewType, final java.lang.String locationHierarchyName) throws com.ibm.ccd.common.error.AustinException {
		// HashMap.get returns null when the map has no db entry, so ctx can reach the script
		// function as null.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		/**
		 * Call the corresponding script function on the external class {@link ScriptOperationsWflstep}
		 */
		return ScriptOperationsWflstep.getRequiredAttributeGroups(
				hmContext, 	wflStep, 	subViewType, 	locationHierarchyName, ctx

		);
	}

	/**
	 *	Return the return type of this Operation.
	 */
	public String getReturnType() {
		return null;
	}


	public String getJava() {

		// A missing child is written as the literal null, so the generated call always has three
		// arguments, e.g. with only a step X: execute(hmContext , (IWorkflowStep) X, (String)
		// null, (String) null).
		String wflStep = m_iopWflStep == null? "null" : m_iopWflStep.getJava();
		String subViewType = m_iopSubViewType == null? "null" : m_iopSubViewType.getJava();
		String locationHierarchyName = m_iopLocationHierarchyName == null? "null" : m_iopLocationHierarchyName.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenGetRequiredAttributeGroupsOperation.execute(hmContext , (IWorkflowStep) " + wflStep + ", (String) " + subViewType + ", (String) " + locationHierarchyName + ")");
		return sb.toString();
	}

	/**
	 * Generated HashSet of imports required for the class and the types of parameters.
	 *
	 *  @return Return a HashSet of imports required for the parameters types.
	 */
	public HashSet getImports() {
		// Adds to the parent's set the packages that the casts in getJava refer to.
		HashSet hs = super.getImports();

		hs.add("com.ibm.ccd.element.interfaces.*");
		hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		hs.add("com.ibm.ccd.common.util.StringUtils");
		return hs;

	}
}
