/*
 * Exposes the script call that returns location hierarchy names for a workflow step as an
 * interpreter operation. _init keeps the child operations from the parsed argument list, _invoke
 * evaluates them against the shared context map and passes the results to the static execute, and
 * getJava emits source text calling that same execute with each child's own Java, so interpreted
 * and emitted code reach ScriptOperationsWflstep by one route.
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

/**
 *    FILE NAME : GenGetLocationHierarchyNamesOperation
 *
 * This file was automatically generated.
 */
public class GenGetLocationHierarchyNamesOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenGetLocationHierarchyNamesOperation.class.getName());
	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopCanModifyAvailability = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		// The step argument is required and read without a size check, so an empty list throws
		// from get(0); the second argument stays null when only one is given.
		m_iopWflStep = (IOperation) al.get(0);
		if (al.size() > 1)
		{
			m_iopCanModifyAvailability = (IOperation) al.get(1);
		}
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IWorkflowStep wflStep = (m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null);
		// With no second argument the value passed on is null, not Boolean.FALSE.
		Boolean canModifyAvailability = (m_iopCanModifyAvailability != null ? (Boolean) m_iopCanModifyAvailability.invoke(hmContext) : null);
		return execute(hmContext,wflStep,canModifyAvailability);
	}
	
	public static Object execute(HashMap hmContext, IWorkflowStep wflStep, Boolean canModifyAvailability) throws AustinException
	{
		// A context map without the db entry yields a null ctx here rather than an error.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsWflstep.getLocationHierarchyNames(hmContext,wflStep,canModifyAvailability,ctx);
	}
	
	public String getReturnType()	  
	{
		return null;
	}
	
	public String getJava()
	{
		String wflStep = (m_iopWflStep == null ? "null" : m_iopWflStep.getJava());
		String canModifyAvailability = (m_iopCanModifyAvailability == null ? "null" : m_iopCanModifyAvailability.getJava());
		StringBuffer sb = new StringBuffer();
		sb.append("" + "GenGetLocationHierarchyNamesOperation.execute(hmContext" + " , ");
		sb.append("(IWorkflowStep) ");
		sb.append(wflStep);
		sb.append(", ");
		sb.append("(Boolean) ");
		sb.append(canModifyAvailability);
		sb.append(")");
	    return sb.toString();
	}
	
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.element.interfaces.*");
		hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		hs.add("com.ibm.ccd.common.util.StringUtils");
		return hs;
	}
	
}
