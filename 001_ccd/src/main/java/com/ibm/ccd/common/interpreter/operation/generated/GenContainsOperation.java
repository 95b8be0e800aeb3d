/*
 * Tests whether one string occurs inside another, as an interpreter operation. _init takes the
 * source-string and match operations from list positions 0 and 1. _invoke evaluates them in that
 * order against the context map, and the static execute performs the search and boxes the result.
 * getJava emits the matching execute call with both operands cast to String, or null for a missing
 * one.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenContainsOperation extends COperation {

	private static Logger logger = Logger.getLogger((GenContainsOperation.generatedClass == null ? (GenContainsOperation.generatedClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenContainsOperation")) : GenContainsOperation.generatedClass).getName());

	protected IOperation m_iopS = null;

	protected IOperation m_iopSMatch = null;

	protected void _init(ArrayList arraylist) throws AustinException {
		m_iopS = (IOperation) arraylist.get(0);
		m_iopSMatch = (IOperation) arraylist.get(1);
	}

	protected Object _invoke(HashMap hashmap) throws AustinException {
		String S = null;
		if (m_iopS != null)
			S = (String) m_iopS.invoke(hashmap);

		String SMatch = null;
		if (m_iopSMatch != null)
			SMatch = (String) m_iopSMatch.invoke(hashmap);

		return execute(hashmap, S, SMatch);
	}

	/**
	 * Uses indexOf, so any hit position counts: "abc" with "bc" gives 1 and true, with "x" gives
	 * -1 and false, and an empty match gives 0 and true. A null S or SMatch throws
	 * NullPointerException.
	 */
	public static Object execute(HashMap hashmap, String S, String SMatch) throws AustinException {
		return new Boolean(S.indexOf( SMatch ) >= 0);
	}

	public String getReturnType() {
		return "java.lang.Boolean";
	}

	public String getJava() {
		String sS = m_iopS == null?"null":m_iopS.getJava();
		String sSMatch = m_iopSMatch == null?"null":m_iopSMatch.getJava();
		StringBuffer buffer = new StringBuffer();
		buffer.append(new StringBuffer().append("GenContainsOperation.execute(").append("hmContext").append(" , ").append("(String) ").append(sS).append(", ").append("(String) ").append(sSMatch).append(")").toString());
		return buffer.toString();
	}

	public HashSet getImports() {
		HashSet hsSuper = super.getImports();
		return hsSuper;
	}

	static Class generatedClass;
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
