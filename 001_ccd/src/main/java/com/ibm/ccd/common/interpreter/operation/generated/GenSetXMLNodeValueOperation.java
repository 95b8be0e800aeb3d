/*
 * Sets the text value at a path inside an AustinNode, for scripts that are either interpreted or
 * compiled to Java. _init stores three operand operations in argument order. _invoke evaluates
 * each one against the script context map and passes the results to the static execute. execute
 * turns the value into a string and calls setValue on the node. getJava emits a call to that same
 * execute method, so interpreted and generated scripts take one path, and the operation yields
 * null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 
 * 
 * GenSetXMLNodeValue( AustinNode xmlNode, String sPath, Object value )
 * 
 * 
 */

public class GenSetXMLNodeValueOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenSetXMLNodeValueOperation.class.getName());

	/**
	 * Operands in argument order: node, path, value. Each stays null until _init fills it.
	 */
	protected IOperation m_iopXmlNode = null;
	protected IOperation m_iopSPath = null;
	protected IOperation m_iopValue = null;

	protected void _init(ArrayList al) throws AustinException {

		// The list must hold at least three entries, or get throws IndexOutOfBoundsException; a
		// null entry makes the matching argument null in _invoke.
		m_iopXmlNode = (IOperation) al.get(0);
		m_iopSPath = (IOperation) al.get(1);
		m_iopValue = (IOperation) al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		// Operands are evaluated in the order node, path, value. A result of the wrong type fails
		// its cast with ClassCastException.
		AustinNode xmlNode = (AustinNode) (m_iopXmlNode != null ? m_iopXmlNode.invoke(hmContext) : null);
		String sPath = (String) (m_iopSPath != null ? m_iopSPath.invoke(hmContext) : null);
		Object value = (Object) (m_iopValue != null ? m_iopValue.invoke(hmContext) : null);

		return GenSetXMLNodeValueOperation.execute(hmContext, xmlNode, sPath, value);
	}

	public static Object execute(HashMap hmContext, AustinNode xmlNode, String sPath, Object value)
			throws AustinException {

		AustinContext pCtx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// Concatenating with the empty string gives the value's string form, e.g. Integer 7
		// becomes "7" and a null value becomes the text "null". A null node throws
		// NullPointerException.
		xmlNode.setValue(sPath, value + "");
		return null; // null for no return type

	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {

		String xmlNode;
		String sPath;
		String value;

		xmlNode = (m_iopXmlNode == null ? "null" : m_iopXmlNode.getJava());
		sPath = (m_iopSPath == null ? "null" : m_iopSPath.getJava());
		value = (m_iopValue == null ? "null" : m_iopValue.getJava());

		StringBuffer sb = new StringBuffer();
		// A missing operand is emitted as the literal null, so the call still compiles, e.g.
		// operand sources a and b plus no value give execute(hmContext , (AustinNode) a, (String)
		// b, (Object) null).
		sb.append("GenSetXMLNodeValueOperation.execute(hmContext , (AustinNode) " + xmlNode + ", (String) " + sPath + ", (Object) " + value + ")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		// The AustinNode import lets the emitted source resolve the cast written by getJava.
		hs.add("com.ibm.ccd.common.util.AustinNode");
		hs.add("org.w3c.dom.*");
		return hs;
	}

}
