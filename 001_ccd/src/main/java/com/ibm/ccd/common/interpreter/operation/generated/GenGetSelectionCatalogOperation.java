/*
 * Returns the catalog that holds a selection. _invoke evaluates the single operand to an
 * ISelection and passes it to the static execute. execute forwards the map and the selection to
 * ScriptOperationsCatalog.getSelectionCatalog without reading an AustinContext itself. getJava
 * renders the equivalent call as source, and getImports adds two content packages to the base
 * imports.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import java.util.HashSet;

/**
 * This class is a generated class.
 */

public class GenGetSelectionCatalogOperation extends
		com.ibm.ccd.common.interpreter.operation.COperation {

	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger
			.getLogger(GenGetSelectionCatalogOperation.class.getName());

	protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopSelection = null;

	/**
	 * Only index 0 is read; an empty list throws IndexOutOfBoundsException.
	 */
	protected void _init(java.util.ArrayList parameters)
			throws com.ibm.ccd.common.error.AustinException {
		m_iopSelection = (com.ibm.ccd.common.interpreter.interfaces.IOperation) parameters
				.get(0);
	}

	protected Object _invoke(java.util.HashMap hmContext)
			throws com.ibm.ccd.common.error.AustinException {
		// A null operand yields a null selection; a result that is not an ISelection fails the
		// cast.
		com.ibm.ccd.content.interfaces.ISelection selection = (com.ibm.ccd.content.interfaces.ISelection) ((m_iopSelection != null) ? m_iopSelection
				.invoke(hmContext)
				: null);
		return execute(hmContext, selection);
	}

	/*
	 * Returns the catalog which contains the Selection.
	 */
	public static Object execute(java.util.HashMap hmContext,
			com.ibm.ccd.content.interfaces.ISelection selection)
			throws com.ibm.ccd.common.error.AustinException {

		return com.ibm.ccd.common.script.ScriptOperationsCatalog
				.getSelectionCatalog(hmContext, selection);

	}

	public java.lang.String getReturnType() {
		return null;
	}

	public java.lang.String getJava() {

		// Example: operand text sel gives GenGetSelectionCatalogOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.ISelection) sel); with no operand the literal null is
		// used instead.
		java.lang.String selection = (m_iopSelection == null) ? "null"
				: m_iopSelection.getJava();

		StringBuffer sBuf = new StringBuffer();

		sBuf
				.append("GenGetSelectionCatalogOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ISelection) "
						+ selection + ")");

		return sBuf.toString();

	}

	public java.util.HashSet getImports() {
		// Extends the set returned by the base class in place and returns that same set.
		HashSet set = super.getImports();

		set.add("com.ibm.ccd.content.interfaces.*");
		set.add("com.ibm.ccd.content.common.*");
		return set;
	}

}
