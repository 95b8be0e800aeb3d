/*
 * Finds the first position of one string inside another. Two child operations produce the text and
 * the search string, and execute returns String.indexOf boxed as an Integer, the type
 * getReturnType reports.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenIndexOfOperation extends COperation {

	// Declare the logger
	private static Logger logger = Logger.getLogger(GenIndexOfOperation.class
			.getName());

	protected IOperation m_iopS = null;

	protected IOperation m_iopSMatch = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopS = (IOperation) al.get(0);
		m_iopSMatch = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		String sS = null;
		if (m_iopS != null) {
			sS = (String) m_iopS.invoke(hmContext);
		}
		String sSMatch = null;
		if (m_iopSMatch != null) {
			sSMatch = (String) m_iopSMatch.invoke(hmContext);
		}
		return execute(hmContext, sS, sSMatch);
	}

	/**
	 * Both strings must be non-null, since String.indexOf throws NullPointerException for a null
	 * receiver or argument. For example, "abcabc" with "ca" gives 2, "abc" with "x" gives -1, and
	 * an empty match string gives 0.
	 */
	public static Object execute(HashMap hmContext, String sS, String sSMatch)
			throws AustinException {

		return new java.lang.Integer(sS.indexOf(sSMatch));
	}

	public String getReturnType() {
		return "java.lang.Integer";
	}

	/**
	 * Emits the call as Java source, writing an absent child as null.
	 */
	public String getJava() {
		String sS = (m_iopS == null) ? "null" : m_iopS.getJava();
		String sSMatch = (m_iopSMatch == null) ? "null" : m_iopSMatch.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenIndexOfOperation.execute(hmContext ");
		sb.append(", (String) ");
		sb.append(sS);
		sb.append(", (String) ");
		sb.append(sSMatch);
		sb.append(")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();

		return hs;
	}
}
