/*
 * Removes an attribute, named by a path, from an attribute group as an interpreter operation. Two
 * operands supply the group and the path; _invoke evaluates them in that order and calls the
 * static execute. execute also takes a context object from the shared map and delegates to
 * ScriptOperationsAttr_group, returning that result. getJava emits source that calls the same
 * execute, and getImports adds packages that the source may refer to.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsAttr_group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRemoveAttributeFromAttrGroupOperation extends COperation 
{
	private static Logger logger = Logger.getLogger(GenRemoveAttributeFromAttrGroupOperation.class.getName());

	protected IOperation m_iopAttrGroup = null;
	protected IOperation m_iopAttrPath = null;


	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList) */
	protected void _init(ArrayList al) throws AustinException
	{
		// Positions are fixed: index 0 gives the group and index 1 the path; if fewer than two
		// operands are supplied, ArrayList.get throws.
		m_iopAttrGroup = (IOperation)al.get(0);
		m_iopAttrPath = (IOperation)al.get(1);
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap) */
	@SuppressWarnings("unchecked")	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
    com.ibm.ccd.element.interfaces.IAttrGroup attrGroup = (m_iopAttrGroup != null) ? (com.ibm.ccd.element.interfaces.IAttrGroup)m_iopAttrGroup.invoke(hmContext) : null;
    // The path operand must evaluate to a String, or the cast throws ClassCastException; an absent
    // operand passes null.
    java.lang.String attrPath = (m_iopAttrPath != null) ? (java.lang.String)m_iopAttrPath.invoke(hmContext) : null;
		return execute(hmContext,attrGroup,attrPath);
	}
	

  @SuppressWarnings("unchecked")
	public static	Object execute(HashMap hmContext,com.ibm.ccd.element.interfaces.IAttrGroup attrGroup,String attrPath) throws AustinException
	{
    // The context comes from the shared map under ScriptContextEnum.CTX_ENUM.db, not from an
    // operand, so both the interpreted and the generated call pick it up the same way; if the key
    // is missing, HashMap.get gives null and that null is passed on.
    com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    // Whatever the delegate returns becomes this operation's result unchanged.
    return ScriptOperationsAttr_group.removeAttributeFromAttrGroup(hmContext,attrGroup,attrPath,ctx);
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#getReturnType() */
	public String getReturnType()
	{
		return null;
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#getJava() */
	public String getJava()
	{
		String attrGroup = (m_iopAttrGroup == null) ? "null" : m_iopAttrGroup.getJava();
		String attrPath = (m_iopAttrPath == null) ? "null" : m_iopAttrPath.getJava();
		
		StringBuffer sb = new StringBuffer();
		// For example, operands with source g and "a/b" give
		// GenRemoveAttributeFromAttrGroupOperation.execute(hmContext ,
		// (com.ibm.ccd.element.interfaces.IAttrGroup) g, (String) "a/b").
		sb.append("GenRemoveAttributeFromAttrGroupOperation.execute(hmContext"+" , (com.ibm.ccd.element.interfaces.IAttrGroup) "+attrGroup+", (String) "+attrPath+")");

		return sb.toString();
	}
	
	/* (non-Javadoc) @see com.ibm.ccd.common.interpreter.operation.COperation#getImports() */
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		
    // These three wildcard imports are added to whatever set the base class returns, for use by
    // the emitted source.
    hs.add("com.ibm.ccd.element.interfaces.*");
    hs.add("com.ibm.ccd.element.common.*");
    hs.add("com.ibm.ccd.common.util.*");
    
		return hs;
	}
}
