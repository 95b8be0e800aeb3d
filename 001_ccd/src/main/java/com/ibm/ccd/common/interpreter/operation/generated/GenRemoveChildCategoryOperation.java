/*
 * Removes a child, chosen by name, from a parent category as an interpreter operation. _invoke
 * evaluates the parent operand and then the name operand against the context map, and passes both
 * to the static execute, which delegates to ScriptOperationsCategory and returns its result.
 * getJava emits source that calls the same execute, so both routes share one implementation.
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

public class GenRemoveChildCategoryOperation extends COperation 
{
	private static Logger logger = Logger.getLogger(GenRemoveChildCategoryOperation.class.getName());

	protected IOperation m_iopParentCat = null;
	protected IOperation m_iopName = null;


	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList) */
	protected void _init(ArrayList al) throws AustinException
	{
		// Positions are fixed: index 0 gives the parent category and index 1 the child's name;
		// fewer than two operands make ArrayList.get throw.
		m_iopParentCat = (IOperation)al.get(0);
		m_iopName = (IOperation)al.get(1);
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap) */
	@SuppressWarnings("unchecked")	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
    com.ibm.ccd.content.interfaces.ICategory parentCat = (m_iopParentCat != null) ? (com.ibm.ccd.content.interfaces.ICategory)m_iopParentCat.invoke(hmContext) : null;
    // The name operand must evaluate to a String, or the cast fails; if it is absent, null is
    // passed without evaluation.
    java.lang.String name = (m_iopName != null) ? (java.lang.String)m_iopName.invoke(hmContext) : null;
		return execute(hmContext,parentCat,name);
	}
	

  @SuppressWarnings("unchecked")
	public static	Object execute(HashMap hmContext,com.ibm.ccd.content.interfaces.ICategory parentCat,String name) throws AustinException
	{
		// The delegate's return value is handed back unchanged as this operation's result.
		return ScriptOperationsCategory.removeChildCategory(hmContext, parentCat, name);
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#getReturnType() */
	public String getReturnType()
	{
		return null;
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#getJava() */
	public String getJava()
	{
		String parentCat = (m_iopParentCat == null) ? "null" : m_iopParentCat.getJava();
		String name = (m_iopName == null) ? "null" : m_iopName.getJava();
		
		StringBuffer sb = new StringBuffer();
		// For example, operands with source p and "shoes" give
		// GenRemoveChildCategoryOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.ICategory) p, (java.lang.String) "shoes").
		sb.append("GenRemoveChildCategoryOperation.execute(hmContext"+" , (com.ibm.ccd.content.interfaces.ICategory) "+parentCat+", (java.lang.String) "+name+")");

		return sb.toString();
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#getImports() */
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		
    // The ICategory import is added to whatever set the base class returns.
    hs.add("com.ibm.ccd.content.interfaces.ICategory");
    
		return hs;
	}
}
