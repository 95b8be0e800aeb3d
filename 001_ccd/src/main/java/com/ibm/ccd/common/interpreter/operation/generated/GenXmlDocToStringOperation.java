/*
 * Turns the whole XML document that owns a given node into a string. _init stores the single node
 * operand, _invoke evaluates it and passes the node to the static execute, and getJava emits a
 * call to that same execute. Serialization is delegated to XMLUtils.docToString. getImports adds
 * the node wrapper and DOM packages so that the generated source compiles.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.XMLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenXmlDocToStringOperation extends COperation
{
	/** The logger for this class. */
	private static Logger logger = Logger.getLogger(GenXmlDocToStringOperation.class.getName());

	protected IOperation m_iopXmlNode = null;


	protected void _init(ArrayList operands) throws AustinException
	{
		m_iopXmlNode = (IOperation)operands.get(0);

	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		AustinNode xmlNode = (m_iopXmlNode != null) ? (AustinNode)(m_iopXmlNode.invoke(hmContext)) : null;

		return execute(hmContext, xmlNode);
	}
	
	public static Object execute(HashMap hmContext, AustinNode xmlNode) throws AustinException
	{
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		// Because the node is swapped for its owner document, passing any element gives the text
		// of the entire document, not only that element's subtree.
		return XMLUtils.docToString(xmlNode.getNode().getOwnerDocument());
	}
	
	public String getReturnType()
	{
		return null;
	}
	
	public String getJava()
	{
		// An unset operand is emitted as the literal null, with a cast to AustinNode so the call
		// matches execute's signature.
		String xmlNode = (m_iopXmlNode == null) ? "null" : m_iopXmlNode.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenXmlDocToStringOperation.execute(hmContext , (AustinNode) "+xmlNode+")");

		return sb.toString();
	}
	
	/**
	 * The generated call refers to AustinNode, so that class and the DOM package are added to the
	 * imports collected by the superclass.
	 */
	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.util.AustinNode");
		hs.add("org.w3c.dom.*");
		return hs;
	}
}
