/*
 * Returns the script execution mode stored in the context map. It takes no operands, so _init
 * ignores its list, and both _invoke and the emitted source call the static execute with only the
 * context.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import java.util.HashSet;

/**
 * This class is a generated class.
 */

public class GenGetScriptExecutionModeOperation extends
		com.ibm.ccd.common.interpreter.operation.COperation {

	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger
			.getLogger(GenGetScriptExecutionModeOperation.class.getName());

	protected void _init(java.util.ArrayList parameters)
			throws com.ibm.ccd.common.error.AustinException {

	}

	protected Object _invoke(java.util.HashMap hmContext)
			throws com.ibm.ccd.common.error.AustinException {

		return execute(hmContext);
	}

	/*
	 * Get execution mode of the script
	 */
	public static Object execute(java.util.HashMap hmContext)
			throws com.ibm.ccd.common.error.AustinException {

		// Looks up the value under the execution-mode key of the script context enumeration; an
		// absent key yields null, and a non-String value there raises ClassCastException.
		java.lang.String execMode = (java.lang.String) hmContext
				.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.SCRIPT_EXECUTION_MODE_ENUM.db);

		return execMode;
	}

	public java.lang.String getReturnType() {
		return "java.lang.String";
	}

	public java.lang.String getJava() {

		StringBuffer sBuf = new StringBuffer();

		// The emitted text relies on a variable named hmContext being in scope wherever it is
		// placed.
		sBuf.append("GenGetScriptExecutionModeOperation.execute(hmContext )");

		return sBuf.toString();

	}

	public java.util.HashSet getImports() {
		HashSet set = super.getImports();

		return set;
	}

}
