/*
 * Returns the access control group name of a selection. _invoke evaluates the single operand to an
 * ISelection and passes it to the static execute. execute reads the AustinContext from the context
 * map and delegates to ScriptOperationsCatalog.getSelectionAccessControlGroupName with the map,
 * the selection and the context. getJava renders the same call as source text, and getImports
 * extends the base imports with three packages.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import java.util.HashSet;

/**
 * This class is a generated class.
 */

public class GenGetSelectionAccessControlGroupNameOperation extends
		com.ibm.ccd.common.interpreter.operation.COperation {

	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger
			.getLogger(GenGetSelectionAccessControlGroupNameOperation.class
					.getName());

	protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopSelection = null;

	/**
	 * Takes the selection operand from index 0 only; an empty list throws
	 * IndexOutOfBoundsException.
	 */
	protected void _init(java.util.ArrayList parameters)
			throws com.ibm.ccd.common.error.AustinException {
		m_iopSelection = (com.ibm.ccd.common.interpreter.interfaces.IOperation) parameters
				.get(0);
	}

	protected Object _invoke(java.util.HashMap hmContext)
			throws com.ibm.ccd.common.error.AustinException {
		// A null operand means a null selection is forwarded; a result that is not an ISelection
		// throws ClassCastException.
		com.ibm.ccd.content.interfaces.ISelection selection = (com.ibm.ccd.content.interfaces.ISelection) ((m_iopSelection != null) ? m_iopSelection
				.invoke(hmContext)
				: null);
		return execute(hmContext, selection);
	}

	/*
	 * Returns the name of the selection access control group.
	 */
	public static Object execute(java.util.HashMap hmContext,
			com.ibm.ccd.content.interfaces.ISelection selection)
			throws com.ibm.ccd.common.error.AustinException {

		// Reads the context from the CTX key, giving null if that key was never set.
		com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) hmContext
				.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);

		return com.ibm.ccd.common.script.ScriptOperationsCatalog
				.getSelectionAccessControlGroupName(hmContext, selection, ctx);

	}

	public java.lang.String getReturnType() {
		return "java.lang.String";
	}

	public java.lang.String getJava() {

		// Example: an operand rendered as sel gives
		// GenGetSelectionAccessControlGroupNameOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.ISelection) sel).
		java.lang.String selection = (m_iopSelection == null) ? "null"
				: m_iopSelection.getJava();

		StringBuffer sBuf = new StringBuffer();

		sBuf
				.append("GenGetSelectionAccessControlGroupNameOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ISelection) "
						+ selection + ")");

		return sBuf.toString();

	}

	public java.util.HashSet getImports() {
		// The set comes from the base class and is extended in place before being returned.
		HashSet set = super.getImports();

		set.add("com.ibm.ccd.common.gendb.*");
		set.add("com.ibm.ccd.content.interfaces.*");
		set.add("com.ibm.ccd.content.common.*");
		return set;
	}

}
