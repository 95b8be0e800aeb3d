/*
 * Exposes basic selection creation on a catalog as an interpreter operation. _init keeps the
 * catalog and name operand operations. _invoke evaluates them against the context map and hands
 * the results to the static execute. execute fetches the database context from the map and calls
 * ScriptOperationsCatalog.newBasicSelection. getJava renders an equivalent call to execute, with
 * casts, for emitted code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewBasicSelectionOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenNewBasicSelectionOperation.class.getName());
	protected IOperation m_iopCtg = null;
	protected IOperation m_iopSName = null;

	/**
	 * Both operands are required, so a list with fewer than two entries makes get throw.
	 */
	protected void _init(ArrayList al) throws AustinException
   	{
   		m_iopCtg = (IOperation)al.get(0);
   		m_iopSName = (IOperation)al.get(1);
   	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// The catalog operand must evaluate to an ICatalog or null; any other value makes the cast
		// throw.
		ICatalog ctg = m_iopCtg!=null?(ICatalog)m_iopCtg.invoke(hmContext):null;
		String sName = m_iopSName!=null?(String)m_iopSName.invoke(hmContext):null;
		return execute(hmContext,ctg,sName);
	}

	public static Object execute(HashMap hmContext,ICatalog ctg, String sName) throws AustinException
	{	
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCatalog.newBasicSelection(hmContext, ctg, sName, ctx);
	}

	public String getReturnType()
	{
		return null;
	}
	
	public String getJava()
	{
		String ctg = m_iopCtg==null?"null":m_iopCtg.getJava();
		String sName = m_iopSName==null?"null":m_iopSName.getJava();
		StringBuffer sb= new StringBuffer();
		// The emitted text assumes a variable named hmContext is in scope where it is placed.
		sb.append( "GenNewBasicSelectionOperation.execute(hmContext , (ICatalog) " + ctg + ", (String) " + sName + ")"); 
		return sb.toString();
	}
	
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		// Needed because the emitted call casts its first argument to ICatalog.
		hs.add("com.ibm.ccd.content.interfaces.ICatalog");
		return hs;
	}
}
