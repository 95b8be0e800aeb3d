package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWfl;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

// WARNING
// WARNING - This class is generated. Do Not Edit!
// WARNING
public class GenGetWflInitialStepOperation extends COperation
{
	private static Logger logger = Logger.getLogger( GenGetWflInitialStepOperation.class.getName() );
	
	protected IOperation m_iopWfl = null;
	
	protected void _init(ArrayList al) throws AustinException
	{
		m_iopWfl = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IWorkflow wfl = m_iopWfl != null ? (IWorkflow) m_iopWfl.invoke(hmContext) : null;

		return execute( hmContext , wfl );
	}

	public static Object execute(HashMap hmContext , IWorkflow wfl ) throws AustinException
	{
		return ScriptOperationsWfl.getWflInitialStep(hmContext,wfl);
	}

	public String getReturnType()
	{
		return null;
	}

	public String getJava()
	{
		String wfl = m_iopWfl == null ? "null" : m_iopWfl.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenGetWflInitialStepOperation.execute(hmContext , (IWorkflow) "+wfl+")");
		return sb.toString();
	}
	
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.workflow.interfaces.IWorkflow");
		return hs;
	}
}
