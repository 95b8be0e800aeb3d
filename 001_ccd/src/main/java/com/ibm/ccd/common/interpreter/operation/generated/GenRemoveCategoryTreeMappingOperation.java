/*
 * Removes the mapping between two categories from a category tree map as an interpreter operation.
 * Three operands supply the map and the two categories. _invoke evaluates them in that order and
 * passes them to the static execute, which delegates to ScriptOperationsCategory and returns that
 * result. getJava writes source that calls the same execute, so interpreted and generated code run
 * through one method.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRemoveCategoryTreeMappingOperation extends COperation 
{
	private static Logger logger = Logger.getLogger(GenRemoveCategoryTreeMappingOperation.class.getName());

	protected IOperation m_iopCm = null;
	protected IOperation m_iopCateg1 = null;
	protected IOperation m_iopCateg2 = null;


	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList) */
	protected void _init(ArrayList al) throws AustinException
	{
		// Positions are fixed as 0 map, 1 first category and 2 second category, and they reach the
		// delegate in that order; swapping the list entries swaps the two categories' roles.
		m_iopCm = (IOperation)al.get(0);
		m_iopCateg1 = (IOperation)al.get(1);
		m_iopCateg2 = (IOperation)al.get(2);
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap) */
	@SuppressWarnings("unchecked")	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
    // Each operand is evaluated once per invocation in declaration order; an absent one yields
    // null without evaluation, and a result of the wrong type fails its cast.
    com.ibm.ccd.content.interfaces.ICategoryTreeMap cm = (m_iopCm != null) ? (com.ibm.ccd.content.interfaces.ICategoryTreeMap)m_iopCm.invoke(hmContext) : null;
    com.ibm.ccd.content.interfaces.ICategory categ1 = (m_iopCateg1 != null) ? (com.ibm.ccd.content.interfaces.ICategory)m_iopCateg1.invoke(hmContext) : null;
    com.ibm.ccd.content.interfaces.ICategory categ2 = (m_iopCateg2 != null) ? (com.ibm.ccd.content.interfaces.ICategory)m_iopCateg2.invoke(hmContext) : null;
		return execute(hmContext,cm,categ1,categ2);
	}
	

  @SuppressWarnings("unchecked")
	public static	Object execute(HashMap hmContext,com.ibm.ccd.content.interfaces.ICategoryTreeMap cm,com.ibm.ccd.content.interfaces.ICategory categ1,com.ibm.ccd.content.interfaces.ICategory categ2) throws AustinException
	{
		// No checks are made here, so the arguments, nulls included, go to the delegate exactly as
		// received.
		return ScriptOperationsCategory.removeCategoryTreeMapping(hmContext,cm,categ1,categ2);
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#getReturnType() */
	public String getReturnType()
	{
		return null;
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#getJava() */
	public String getJava()
	{
		String cm = (m_iopCm == null) ? "null" : m_iopCm.getJava();
		String categ1 = (m_iopCateg1 == null) ? "null" : m_iopCateg1.getJava();
		String categ2 = (m_iopCateg2 == null) ? "null" : m_iopCateg2.getJava();
		
		StringBuffer sb = new StringBuffer();
		// For example, operands with source m, a and b give ...execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.ICategoryTreeMap) m,
		// (com.ibm.ccd.content.interfaces.ICategory) a, (com.ibm.ccd.content.interfaces.ICategory)
		// b).
		sb.append("GenRemoveCategoryTreeMappingOperation.execute(hmContext"+" , (com.ibm.ccd.content.interfaces.ICategoryTreeMap) "+cm+", (com.ibm.ccd.content.interfaces.ICategory) "+categ1+", (com.ibm.ccd.content.interfaces.ICategory) "+categ2+")");

		return sb.toString();
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#getImports() */
	public HashSet getImports()
	{
		// Only the base imports are needed, because every type in the emitted call is written
		// fully qualified.
		HashSet hs = super.getImports();
		
    
		return hs;
	}
}
