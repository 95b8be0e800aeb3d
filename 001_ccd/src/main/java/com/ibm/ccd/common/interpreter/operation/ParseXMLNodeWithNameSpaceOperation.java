/*
 * Reads a string value from the current XML document at a given sub-path, and in this code behaves
 * the same as ParseXMLNodeOperation. _invoke evaluates the sub-path argument, and execute looks it
 * up on the node stored under the XML root context key, returning an empty string when nothing is
 * found. The Java produced by getJava calls ParseXMLNodeOperation.getNodeFromStack instead.
 * Generated code therefore starts from the top of the XML root stack whenever that stack exists.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

public class ParseXMLNodeWithNameSpaceOperation extends COperation {
	public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(ParseXMLNodeWithNameSpaceOperation.class.getName());

	// incoming parameter
	protected IOperation m_iopSXMLSubPath = null;

	/**
	 * _init
	 * @throws AustinException
	 */
	protected void _init(ArrayList al) throws AustinException {
		// The sub-path operation is the single argument; any extra entries are ignored.
		m_iopSXMLSubPath = (IOperation) al.get(0);
	} // end _init

	protected Object _invoke(HashMap hmContext) throws AustinException {
		Object oSubPath = (m_iopSXMLSubPath != null) ? m_iopSXMLSubPath.invoke(hmContext) : null;
		// Sub-path results that are not strings, such as numbers, are converted to text, and a
		// null result stays null.
		String sXMLSubPath = (oSubPath == null || oSubPath instanceof String) ? (String) oSubPath : "" + oSubPath;
		return execute(hmContext, sXMLSubPath);
	} // end _invoke

	public static Object execute(HashMap hmContext, String sXMLSubPath) throws AustinException {
		// Get the node I gotta process
		AustinNode xmlDocRoot = ((AustinNode) (getVariable(hmContext, ScriptContextEnum.XML_ROOT_ENUM.db)));
		String sValue = xmlDocRoot.getValue(sXMLSubPath, false);
		// checkString with "" as the fallback keeps null out of script results.
		return StringUtils.checkString(sValue, "");
	} // end execute

	public String getReturnType() {
		return "java.lang.String";
	} // end getReturnType

	/**
	 * Gets the node from the top of the root stack, or the XML root if there is no stack
	 * 
	 * @param hmContext - the context
	 * 
	 * @return - the return value
	 */
	public static AustinNode getNodeFromStack(HashMap hmContext) {
		// When a caller has placed a stack in the context, it takes precedence over the root
		// variable.
		Stack rootStack = (Stack) hmContext.get(ScriptContextEnum.XML_ROOT_STACK_ENUM.db);

		if (rootStack == null) {
			return (AustinNode) hmContext.get(ScriptContextEnum.XML_ROOT_ENUM.db);
		}
		else {
			// An existing but empty stack makes peek throw EmptyStackException.
			return (AustinNode) rootStack.peek();
		}
	}

	public String getJava() {
		String sXMLSubPath = "null";
		if (m_iopSXMLSubPath != null) {
			String sType = m_iopSXMLSubPath.getReturnType();
			if ("java.lang.String".equals(sType))
				sXMLSubPath = m_iopSXMLSubPath.getJava();
			else
				sXMLSubPath = "\"\" + " + m_iopSXMLSubPath.getJava();
		}
		// The emitted expression names ParseXMLNodeOperation, so that class must be reachable from
		// the generated code.
		return "StringUtils.checkString("
			+ "ParseXMLNodeOperation.getNodeFromStack(hmContext).getValue((String)"
			+ sXMLSubPath + ", false), \"\")";
	} // end getJava
}
