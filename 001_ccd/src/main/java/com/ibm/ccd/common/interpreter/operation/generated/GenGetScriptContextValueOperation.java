/*
 * Reads a named script context variable. _invoke evaluates the single stored operand against the
 * context map to get the variable name. It then passes the name and the map to the static execute,
 * which delegates to the inherited getVariable. getJava emits the same execute call as source
 * text, so emitted code and interpretation go through one method.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import java.util.HashSet;

/**
 * This class is a generated class.
 */

public class GenGetScriptContextValueOperation extends com.ibm.ccd.common.interpreter.operation.COperation {

	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger
			.getLogger(GenGetScriptContextValueOperation.class.getName());

	protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopSVariableName = null;

	/**
	 * Keeps only the first parameter; an empty list throws IndexOutOfBoundsException and extra
	 * entries are ignored.
	 */
	protected void _init(java.util.ArrayList parameters)
			throws com.ibm.ccd.common.error.AustinException {
		m_iopSVariableName = (com.ibm.ccd.common.interpreter.interfaces.IOperation) parameters
				.get(0);
	}

	protected Object _invoke(java.util.HashMap hmContext)
			throws com.ibm.ccd.common.error.AustinException {
		// A missing operand yields a null name rather than an exception; an operand that produces
		// a non-String fails this cast with ClassCastException.
		java.lang.String sVariableName = (java.lang.String) ((m_iopSVariableName != null) ? m_iopSVariableName
				.invoke(hmContext) : null);
		return execute(hmContext, sVariableName);
	}

	/*
	 * Get the value of a script context variable
	 */
	public static Object execute(java.util.HashMap hmContext,
			java.lang.String sVariableName)
			throws com.ibm.ccd.common.error.AustinException {

		return getVariable(hmContext, sVariableName);

	}

	public java.lang.String getReturnType() {
		return null;
	}

	public java.lang.String getJava() {

		// Example: an operand whose Java text is x yields
		// GenGetScriptContextValueOperation.execute(hmContext , (String) x); with no operand the
		// literal null is spliced in.
		java.lang.String sVariableName = (m_iopSVariableName == null) ? "null"
				: m_iopSVariableName.getJava();

		StringBuffer sBuf = new StringBuffer();

		sBuf
				.append("GenGetScriptContextValueOperation.execute(hmContext , (String) "
						+ sVariableName + ")");

		return sBuf.toString();

	}

	public java.util.HashSet getImports() {
		HashSet set = super.getImports();

		return set;
	}

}
