/*
 * Adds a localized node to an attribute group. Two positional operands are evaluated by _invoke
 * against the context map and handed to the static execute. That method looks up an AustinContext
 * in the same map and delegates to ScriptOperationsAttr_group.addLocalizedNodeToAttrGroup. getJava
 * reproduces the execute call as Java source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsAttr_group;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenAddLocalizedNodeToAttrGroupOperation extends COperation {
	private static Logger logger=Logger.getLogger(GenAddLocalizedNodeToAttrGroupOperation.class.getName());
	protected IOperation m_iopAttrGroup=null;
	protected IOperation m_iopNode=null;
	/**
	 * Index 0 is the attribute group operand and index 1 the node operand; fewer than two elements
	 * make get throw IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopAttrGroup=(IOperation)al.get(0);
		m_iopNode=(IOperation)al.get(1);
	} // end of _init
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A null operand gives null without evaluation, and a wrong result type throws
		// ClassCastException at the cast.
		IAttrGroup attrGroup=(IAttrGroup)((m_iopAttrGroup!=null) ? m_iopAttrGroup.invoke(hmContext) : null);
		INode node=(INode)((m_iopNode!=null) ? m_iopNode.invoke(hmContext) : null);
		return execute( hmContext,attrGroup,node);
	} // end of _invoke
	public static Object execute(HashMap hmContext,IAttrGroup attrGroup,INode node) throws AustinException{
		// The AustinContext is read from the map under CTX_ENUM.db; HashMap.get gives null when
		// that key is absent, and that null reaches the helper.
		AustinContext ctx=(AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsAttr_group.addLocalizedNodeToAttrGroup(hmContext,attrGroup,node,ctx);
	} // end of execute
	public String getReturnType() {return null;}
	public String getJava() {
		String sAttrGroup=(m_iopAttrGroup==null) ? "null" : m_iopAttrGroup.getJava();
		String sNode=(m_iopNode==null) ? "null" : m_iopNode.getJava();
		StringBuffer sb=new StringBuffer();
		// Operand sources g and n give GenAddLocalizedNodeToAttrGroupOperation.execute(hmContext ,
		// (com.ibm.ccd.element.interfaces.IAttrGroup) g, (com.ibm.ccd.element.interfaces.INode)
		// n).
		sb.append("GenAddLocalizedNodeToAttrGroupOperation.execute(hmContext " +
			", (com.ibm.ccd.element.interfaces.IAttrGroup) "+sAttrGroup+
			", (com.ibm.ccd.element.interfaces.INode) "+sNode+
			")");
		return sb.toString();
	} //getJava
	public HashSet getImports() {
		HashSet hs=super.getImports();
		hs.add("com.ibm.ccd.element.common.*");
		return hs;
	} //getImports
} // end of class GenAddLocalizedNodeToAttrGroupOperation
