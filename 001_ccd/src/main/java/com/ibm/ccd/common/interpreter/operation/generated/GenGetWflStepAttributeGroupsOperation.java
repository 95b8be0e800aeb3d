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

// WARNING
// WARNING - This class is generated. Do Not Edit!
// WARNING
public class GenGetWflStepAttributeGroupsOperation extends COperation
{
	private static Logger logger = Logger.getLogger( GenGetWflStepAttributeGroupsOperation.class.getName() );
	
	protected IOperation m_iopWflStep = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopWflStep = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IWorkflowStep wflStep = m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;

		return execute( hmContext , wflStep );
	}

	public static Object execute(HashMap hmContext , IWorkflowStep wflStep ) throws AustinException
	{
		return ScriptOperationsWflstep.getWflStepAttributeGroups(hmContext,wflStep);
	}

	public String getReturnType()
	{
		return null;
	}

	public String getJava()
	{
		String wflStep = m_iopWflStep == null ? "null" : m_iopWflStep.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenGetWflStepAttributeGroupsOperation.execute(hmContext , (IWorkflowStep) "+wflStep+")");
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
