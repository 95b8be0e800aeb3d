/*
 * Removes a catalog item from a category as an interpreter operation. Two operands supply the item
 * and the category; _invoke evaluates them in that order and calls the static execute. execute
 * delegates to ScriptOperationsItem and returns its result. getJava emits source calling the same
 * execute, and getImports adds the two interface types that source names.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRemoveCtgItemFromCategoryOperation extends COperation 
{
	private static Logger logger = Logger.getLogger(GenRemoveCtgItemFromCategoryOperation.class.getName());

	protected IOperation m_iopItem = null;
	protected IOperation m_iopCategory = null;


	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList) */
	protected void _init(ArrayList al) throws AustinException
	{
		// Positions are fixed: index 0 is the item and index 1 the category; swapping them makes
		// the casts in _invoke fail.
		m_iopItem = (IOperation)al.get(0);
		m_iopCategory = (IOperation)al.get(1);
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap) */
	@SuppressWarnings("unchecked")	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
    // An absent operand passes null without evaluation; a present one must yield an IItem, or the
    // cast throws ClassCastException.
    com.ibm.ccd.content.interfaces.IItem item = (m_iopItem != null) ? (com.ibm.ccd.content.interfaces.IItem)m_iopItem.invoke(hmContext) : null;
    com.ibm.ccd.content.interfaces.ICategory category = (m_iopCategory != null) ? (com.ibm.ccd.content.interfaces.ICategory)m_iopCategory.invoke(hmContext) : null;
		return execute(hmContext,item,category);
	}
	

  @SuppressWarnings("unchecked")
	public static	Object execute(HashMap hmContext,com.ibm.ccd.content.interfaces.IItem item,com.ibm.ccd.content.interfaces.ICategory category) throws AustinException
	{
		// Arguments reach the delegate exactly as received, with no checks here.
		return ScriptOperationsItem.removeCtgItemFromCategory( hmContext , item , category );
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#getReturnType() */
	public String getReturnType()
	{
		return null;
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#getJava() */
	public String getJava()
	{
		String item = (m_iopItem == null) ? "null" : m_iopItem.getJava();
		String category = (m_iopCategory == null) ? "null" : m_iopCategory.getJava();
		
		StringBuffer sb = new StringBuffer();
		// For example, operands with source it and cat give
		// GenRemoveCtgItemFromCategoryOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.IItem) it, (com.ibm.ccd.content.interfaces.ICategory)
		// cat).
		sb.append("GenRemoveCtgItemFromCategoryOperation.execute(hmContext"+" , (com.ibm.ccd.content.interfaces.IItem) "+item+", (com.ibm.ccd.content.interfaces.ICategory) "+category+")");

		return sb.toString();
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#getImports() */
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		
    // Both interface imports are added to whatever set the base class returns.
    hs.add("com.ibm.ccd.content.interfaces.IItem");
    hs.add("com.ibm.ccd.content.interfaces.ICategory");
    
		return hs;
	}
}
