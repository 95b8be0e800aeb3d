/*
 * Looks up a selection by its name. _invoke evaluates the name operand to a String and forwards it
 * to the static execute. execute takes the AustinContext from the context map and delegates to
 * ScriptOperationsCatalog.getSelectionByName, passing the map along as well. getJava emits that
 * call as source with a String cast, and getImports adds the ISelection interface to the base
 * imports.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import java.util.HashSet;

/**
 * This class is a generated class.
 */

public class GenGetSelectionByNameOperation extends
		com.ibm.ccd.common.interpreter.operation.COperation {

	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger
			.getLogger(GenGetSelectionByNameOperation.class.getName());

	protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopSName = null;

	/**
	 * Reads only the first parameter; an empty list throws IndexOutOfBoundsException.
	 */
	protected void _init(java.util.ArrayList parameters)
			throws com.ibm.ccd.common.error.AustinException {
		m_iopSName = (com.ibm.ccd.common.interpreter.interfaces.IOperation) parameters
				.get(0);
	}

	protected Object _invoke(java.util.HashMap hmContext)
			throws com.ibm.ccd.common.error.AustinException {
		// With no operand, a null name is passed along; a non-String result fails the cast.
		java.lang.String sName = (java.lang.String) ((m_iopSName != null) ? m_iopSName
				.invoke(hmContext)
				: null);
		return execute(hmContext, sName);
	}

	/*
	 * Get selection by name.
	 */
	public static Object execute(java.util.HashMap hmContext, java.lang.String sName)
			throws com.ibm.ccd.common.error.AustinException {

		// If no context was stored under the CTX key, null is forwarded as the context.
		com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) hmContext
				.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);

		return com.ibm.ccd.common.script.ScriptOperationsCatalog
				.getSelectionByName(hmContext, sName, ctx);

	}

	public java.lang.String getReturnType() {
		return null;
	}

	public java.lang.String getJava() {

		// Example: an operand rendered as n yields
		// GenGetSelectionByNameOperation.execute(hmContext , (String) n).
		java.lang.String sName = (m_iopSName == null) ? "null" : m_iopSName
				.getJava();

		StringBuffer sBuf = new StringBuffer();

		sBuf.append("GenGetSelectionByNameOperation.execute(hmContext , (String) "
				+ sName + ")");

		return sBuf.toString();

	}

	public java.util.HashSet getImports() {
		HashSet set = super.getImports();

		set.add("com.ibm.ccd.content.interfaces.ISelection");
		return set;
	}

}
