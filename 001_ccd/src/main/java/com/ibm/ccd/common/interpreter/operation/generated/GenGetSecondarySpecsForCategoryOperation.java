/*
 * Fetches the secondary specs of a category. _invoke evaluates the one stored operand to an
 * ICategory and calls the static execute. execute pulls the AustinContext from the context map and
 * delegates to ScriptOperationsCategory.getSecondarySpecsForCategory, passing the map itself as
 * well. getJava writes the equivalent execute call as source text, and getReturnType returns null,
 * so no specific result type is declared.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import java.util.HashSet;

/**
 * This class is a generated class.
 */

public class GenGetSecondarySpecsForCategoryOperation extends
		com.ibm.ccd.common.interpreter.operation.COperation {

	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger
			.getLogger(GenGetSecondarySpecsForCategoryOperation.class
					.getName());

	protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopCategory = null;

	/**
	 * Expects the category operand at index 0; later entries are ignored and an empty list throws
	 * IndexOutOfBoundsException.
	 */
	protected void _init(java.util.ArrayList parameters)
			throws com.ibm.ccd.common.error.AustinException {
		m_iopCategory = (com.ibm.ccd.common.interpreter.interfaces.IOperation) parameters
				.get(0);
	}

	protected Object _invoke(java.util.HashMap hmContext)
			throws com.ibm.ccd.common.error.AustinException {
		// A null operand produces a null category that still reaches execute; a result that is not
		// an ICategory fails the cast.
		com.ibm.ccd.content.interfaces.ICategory category = (com.ibm.ccd.content.interfaces.ICategory) ((m_iopCategory != null) ? m_iopCategory
				.invoke(hmContext)
				: null);
		return execute(hmContext, category);
	}

	/*
	 * Returns the secondary specs for a category.
	 */
	public static Object execute(java.util.HashMap hmContext,
			com.ibm.ccd.content.interfaces.ICategory category)
			throws com.ibm.ccd.common.error.AustinException {

		// The CTX entry must be placed in the map before invocation; otherwise null is passed on
		// as the context.
		com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) hmContext
				.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);

		return com.ibm.ccd.common.script.ScriptOperationsCategory
				.getSecondarySpecsForCategory(hmContext, category, ctx);

	}

	public java.lang.String getReturnType() {
		return null;
	}

	public java.lang.String getJava() {

		// Example: an operand rendered as cat gives
		// GenGetSecondarySpecsForCategoryOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.ICategory) cat).
		java.lang.String category = (m_iopCategory == null) ? "null"
				: m_iopCategory.getJava();

		StringBuffer sBuf = new StringBuffer();

		sBuf
				.append("GenGetSecondarySpecsForCategoryOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICategory) "
						+ category + ")");

		return sBuf.toString();

	}

	public java.util.HashSet getImports() {
		HashSet set = super.getImports();

		return set;
	}

}
