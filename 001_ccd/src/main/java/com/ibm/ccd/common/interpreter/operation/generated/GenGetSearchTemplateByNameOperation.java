/*
 * Looks up a search template by name. _invoke evaluates the stored name operand against the
 * context map and hands the string to the static execute. execute takes the AustinContext out of
 * the same map and delegates to ScriptOperationsSearch.getSearchTemplateByName. getJava produces
 * an equivalent call as source text, and getImports adds one package to the imports from the base
 * class.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import java.util.HashSet;

/**
 * This class is a generated class.
 */

public class GenGetSearchTemplateByNameOperation extends
		com.ibm.ccd.common.interpreter.operation.COperation {

	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger
			.getLogger(GenGetSearchTemplateByNameOperation.class.getName());

	protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopName = null;

	/**
	 * Only the first parameter is read, so the list must hold at least one entry or
	 * IndexOutOfBoundsException is thrown.
	 */
	protected void _init(java.util.ArrayList parameters)
			throws com.ibm.ccd.common.error.AustinException {
		m_iopName = (com.ibm.ccd.common.interpreter.interfaces.IOperation) parameters
				.get(0);
	}

	protected Object _invoke(java.util.HashMap hmContext)
			throws com.ibm.ccd.common.error.AustinException {
		// With no operand the name is null and is still forwarded to execute.
		java.lang.String name = (java.lang.String) ((m_iopName != null) ? m_iopName
				.invoke(hmContext)
				: null);
		return execute(hmContext, name);
	}

	/*
	 * Get search template by name
	 */
	public static Object execute(java.util.HashMap hmContext,
			java.lang.String name)
			throws com.ibm.ccd.common.error.AustinException {

		// The context object must have been stored under the CTX key beforehand; if it is absent,
		// ctx is null and is passed on as such.
		com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) hmContext
				.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);

		return com.ibm.ccd.common.script.ScriptOperationsSearch
				.getSearchTemplateByName(ctx, name);

	}

	public java.lang.String getReturnType() {
		return null;
	}

	public java.lang.String getJava() {

		// Example: for an operand rendered as s the result is
		// GenGetSearchTemplateByNameOperation.execute(hmContext , (String) s).
		java.lang.String name = (m_iopName == null) ? "null" : m_iopName
				.getJava();

		StringBuffer sBuf = new StringBuffer();

		sBuf.append("GenGetSearchTemplateByNameOperation.execute(hmContext , (String) "
				+ name + ")");

		return sBuf.toString();

	}

	public java.util.HashSet getImports() {
		HashSet set = super.getImports();

		set.add("com.ibm.ccd.element.common.*");
		return set;
	}

}
