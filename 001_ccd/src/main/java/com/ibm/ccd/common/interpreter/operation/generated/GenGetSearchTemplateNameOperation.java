/*
 * Returns the name of a search template object. _invoke evaluates the single operand to a
 * SearchAttrGroup and passes it to the static execute, which forwards it to
 * ScriptOperationsSearch.getSearchTemplateName. The context map is accepted by execute but not
 * read there. getJava renders the same call as source, and getReturnType reports String.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import java.util.HashSet;

/**
 * This class is a generated class.
 */

public class GenGetSearchTemplateNameOperation extends
		com.ibm.ccd.common.interpreter.operation.COperation {

	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger
			.getLogger(GenGetSearchTemplateNameOperation.class.getName());

	protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopSearchTemplate = null;

	protected void _init(java.util.ArrayList parameters)
			throws com.ibm.ccd.common.error.AustinException {
		// Reads only index 0; an empty list throws IndexOutOfBoundsException.
		m_iopSearchTemplate = (com.ibm.ccd.common.interpreter.interfaces.IOperation) parameters
				.get(0);
	}

	protected Object _invoke(java.util.HashMap hmContext)
			throws com.ibm.ccd.common.error.AustinException {
		// A missing operand gives null; an operand yielding any type other than SearchAttrGroup
		// fails the cast with ClassCastException.
		com.ibm.ccd.search.common.SearchAttrGroup searchTemplate = (com.ibm.ccd.search.common.SearchAttrGroup) ((m_iopSearchTemplate != null) ? m_iopSearchTemplate
				.invoke(hmContext)
				: null);
		return execute(hmContext, searchTemplate);
	}

	/*
	 * Get search template name
	 */
	public static Object execute(java.util.HashMap hmContext,
			com.ibm.ccd.search.common.SearchAttrGroup searchTemplate)
			throws com.ibm.ccd.common.error.AustinException {

		return com.ibm.ccd.common.script.ScriptOperationsSearch
				.getSearchTemplateName(searchTemplate);

	}

	public java.lang.String getReturnType() {
		return "java.lang.String";
	}

	public java.lang.String getJava() {

		// The cast in the emitted text uses the fully qualified SearchAttrGroup name, so no extra
		// import is needed for it; getImports returns the base set unchanged.
		java.lang.String searchTemplate = (m_iopSearchTemplate == null) ? "null"
				: m_iopSearchTemplate.getJava();

		StringBuffer sBuf = new StringBuffer();

		sBuf
				.append("GenGetSearchTemplateNameOperation.execute(hmContext , (com.ibm.ccd.search.common.SearchAttrGroup) "
						+ searchTemplate + ")");

		return sBuf.toString();

	}

	public java.util.HashSet getImports() {
		HashSet set = super.getImports();

		return set;
	}

}
