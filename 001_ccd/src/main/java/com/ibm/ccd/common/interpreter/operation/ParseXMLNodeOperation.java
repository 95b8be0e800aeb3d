/*
 * Reads a string value from the current XML document for a script expression, addressed by a
 * sub-path argument. The interpreted path (_invoke, then execute) reads the node stored under the
 * XML root context key. The Java emitted by getJava reads through getNodeFromStack, which uses the
 * top of the XML root stack when one is present. Either way, a lookup that finds nothing comes
 * back as an empty string.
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

public class ParseXMLNodeOperation extends COperation {

    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static Logger logger = Logger.getLogger(ParseXMLNodeOperation.class.getName());


    // incoming parameter
    protected IOperation m_iopSXMLSubPath = null;

    /**
   * _init
   * @throws AustinException
   */
    protected void _init(ArrayList al) throws AustinException {
        // Only the first argument, the sub-path, is used.
        m_iopSXMLSubPath = (IOperation) al.get(0);
    } // end _init

    protected Object _invoke(HashMap hmContext) throws AustinException {
		Object oXMLSubPath = (m_iopSXMLSubPath != null) ? m_iopSXMLSubPath.invoke(hmContext) : null;
		// A non-String result is turned into text by concatenation, while null passes through
		// unchanged to getValue.
		String sXMLSubPath = (oXMLSubPath == null || oXMLSubPath instanceof String) ? (String) oXMLSubPath : "" + oXMLSubPath;
        return execute(hmContext, sXMLSubPath);
    } // end _invoke

	public static Object execute(HashMap hmContext, String sXMLSubPath) throws AustinException {
    	// Get the node I gotta process
        AustinNode xmlDocRoot = ((AustinNode) (getVariable(hmContext, ScriptContextEnum.XML_ROOT_ENUM.db)));
	    String sValue = xmlDocRoot.getValue(sXMLSubPath, false);
	    // Giving "" as the fallback to checkString makes a lookup that found nothing return an
	    // empty string rather than null.
	    return StringUtils.checkString(sValue, "");
	} // end execute

	/**
	 * getJava compares another operation's declared type with this same string to decide whether
	 * to add a string conversion.
	 */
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
		Stack rootStack = (Stack) hmContext.get(ScriptContextEnum.XML_ROOT_STACK_ENUM.db);
		
		if (rootStack == null) {
			return (AustinNode) hmContext.get(ScriptContextEnum.XML_ROOT_ENUM.db);
		}
		else {
			// peek leaves the stack unchanged, but an existing empty stack throws
			// EmptyStackException.
			return (AustinNode) rootStack.peek();
		}
	}

	public String getJava() {
		String sXMLSubPath = "null";
		if (m_iopSXMLSubPath != null) {
		  String sType = m_iopSXMLSubPath.getReturnType();
		  // A String-typed argument is emitted as it is. Any other type gets a "" + prefix so the
		  // emitted code converts it, just as _invoke does at run time.
		  if ("java.lang.String".equals(sType))
		    sXMLSubPath = m_iopSXMLSubPath.getJava();
		  else
		    sXMLSubPath = "\"\" + " + m_iopSXMLSubPath.getJava();
		}
	    return "StringUtils.checkString(" 
			+ "ParseXMLNodeOperation.getNodeFromStack(hmContext).getValue((String)"
		      + sXMLSubPath + ", false), \"\")";
	} // end getJava
}
