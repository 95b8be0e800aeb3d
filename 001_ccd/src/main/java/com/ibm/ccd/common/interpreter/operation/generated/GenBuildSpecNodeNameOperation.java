/*
 * Passes one string argument to ScriptOperationsSpec.buildSpecNodeName and returns its result.
 * Unlike the neighbouring operations, execute reads no db context, and getReturnType declares
 * java.lang.String.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Interpreter-Operation BuildSpecNodeName.
 */
public class GenBuildSpecNodeNameOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenBuildSpecNodeNameOperation.class.getName());

	protected IOperation m_iopStr = null;

	protected void _init(ArrayList al) throws com.ibm.ccd.common.error.AustinException {
		// The string is required as the first argument; an empty list throws from get.
		m_iopStr = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws com.ibm.ccd.common.error.AustinException {
		// A non-String result from the argument operation raises a ClassCastException here.
		String str = (m_iopStr != null) ? (String) m_iopStr.invoke(hmContext) : null;
		return execute(hmContext, str);
	}

	public static Object execute(HashMap hmContext, String str) throws com.ibm.ccd.common.error.AustinException
	{
		return (com.ibm.ccd.common.script.ScriptOperationsSpec.buildSpecNodeName(hmContext, str));

	}

	public String getReturnType() {
		return ("java.lang.String");
	}

	public String getJava() {
		// A missing operation is emitted as the literal null, so the generated call always has
		// both parameters.
		String str = (m_iopStr == null) ? "null" : m_iopStr.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenBuildSpecNodeNameOperation.execute(hmContext ");
		sb.append(", (String) " + str);
		sb.append(")");
		return (sb.toString());
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		return (hs);
	}
}
