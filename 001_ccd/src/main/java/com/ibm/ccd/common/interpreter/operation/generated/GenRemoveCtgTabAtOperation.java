/*
 * Removes the tab at a given index from a catalog view as an interpreter operation. _invoke
 * evaluates the view operand and then the index operand and passes both to the static execute,
 * which delegates to ScriptOperationsCtgview and returns its result. getJava emits source calling
 * the same execute, using the short name ICtgView, so getImports supplies the package that makes
 * that name resolve.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;
import com.ibm.ccd.content.interfaces.ICtgView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRemoveCtgTabAtOperation extends COperation 
{
	private static Logger logger = Logger.getLogger(GenRemoveCtgTabAtOperation.class.getName());

	protected IOperation m_iopCtgView = null;
	protected IOperation m_iopIndex = null;


	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList) */
	protected void _init(ArrayList al) throws AustinException
	{
		// Positions are fixed: index 0 gives the view and index 1 the tab index.
		m_iopCtgView = (IOperation)al.get(0);
		m_iopIndex = (IOperation)al.get(1);
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap) */
	@SuppressWarnings("unchecked")	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
    ICtgView ctgView = (m_iopCtgView != null) ? (ICtgView)m_iopCtgView.invoke(hmContext) : null;
    // The index operand must evaluate to an Integer exactly; any other Number, such as a Long,
    // fails this cast, and an absent operand passes null.
    Integer index = (m_iopIndex != null) ? (Integer)m_iopIndex.invoke(hmContext) : null;
		return execute(hmContext,ctgView,index);
	}
	

  @SuppressWarnings("unchecked")
	public static	Object execute(HashMap hmContext,ICtgView ctgView,Integer index) throws AustinException
	{
    // The index reaches the delegate as a boxed Integer, null included, with no range check here.
    return ScriptOperationsCtgview.removeCtgTabAt(hmContext,ctgView,index);
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#getReturnType() */
	public String getReturnType()
	{
		return null;
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#getJava() */
	public String getJava()
	{
		String ctgView = (m_iopCtgView == null) ? "null" : m_iopCtgView.getJava();
		String index = (m_iopIndex == null) ? "null" : m_iopIndex.getJava();
		
		StringBuffer sb = new StringBuffer();
		// Unlike most operations, this one casts to the short name ICtgView, so the emitted code
		// compiles only with the interfaces package imported; for example, operands v and 2 give
		// ...execute(hmContext , (ICtgView) v, (Integer) 2).
		sb.append("GenRemoveCtgTabAtOperation.execute(hmContext"+" , (ICtgView) "+ctgView+", (Integer) "+index+")");

		return sb.toString();
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#getImports() */
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		
    // This wildcard covers the short ICtgView name used in the emitted cast.
    hs.add("com.ibm.ccd.content.interfaces.*");
    hs.add("com.ibm.ccd.content.common.*");
    
		return hs;
	}
}
