/*
 * Exposes ScriptOperationsMutablespec.buildSpec as an interpreter operation. _init stores the
 * argument operations taken from the parsed list. _invoke evaluates them against the script
 * context map and hands the resulting strings to the static execute, which looks up the
 * AustinContext in the same map and delegates. getJava emits source text that calls that same
 * static execute, so the interpreted path and the generated path both end in one method. Fields
 * left unset by _init are passed on as null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMutablespec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 *class generated to call the static method : ScriptOperationsMutablespec.buildSpec
 */
public class GenBuildSpecOperation extends COperation {

	/**static logger*/
	private static Logger logger = Logger.getLogger(GenBuildSpecOperation.class
			.getName());

	public GenBuildSpecOperation() {
		super();
	}

	/**
	 * Argument operations in positional order; a null field is passed to buildSpec as a null
	 * argument.
	 */
	protected IOperation m_iopSSpecName = null;
	protected IOperation m_iopSSpecType = null;
	protected IOperation m_iopSSpecFileType = null;

	/**
	 * Pre-incrementing i makes the first get read index 0. Indexes 0 and 1 are required, and a
	 * list with fewer than two elements makes get throw IndexOutOfBoundsException. With a list of
	 * size 2 the check below is 2 > 2, which is false, so the file type stays null.
	 */
	protected void _init(ArrayList al) throws AustinException {
		int i = -1;

		m_iopSSpecName = (IOperation) al.get(++i);

		m_iopSSpecType = (IOperation) al.get(++i);

		// the spec file type argument is optional
		if (al.size() > ++i)
			m_iopSSpecFileType = (IOperation) al.get(i);

	}

	/**
	 * Arguments are evaluated in order: name, type, then file type. A result that is not a String
	 * fails the cast with ClassCastException before buildSpec is reached.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		String sSpecName = null;
		String sSpecType = null;
		String sSpecFileType = null;

		sSpecName =
			(m_iopSSpecName != null
				? (String) m_iopSSpecName.invoke(hmContext)
				: null);

		sSpecType =
			(m_iopSSpecType != null
				? (String) m_iopSSpecType.invoke(hmContext)
				: null);

		sSpecFileType =
			(m_iopSSpecFileType != null
				? (String) m_iopSSpecFileType.invoke(hmContext)
				: null);

		Object oReturn =
			execute(hmContext, sSpecName, sSpecType, sSpecFileType);

		return oReturn;
	}

	/**
	 * execute the operation
	 */
	public static Object execute(
		HashMap hmContext,
		String sSpecName,
		String sSpecType,
		String sSpecFileType)
		throws AustinException {
		Object oReturn = null;
		// If the map has no entry under the CTX_ENUM key, a null context is passed to buildSpec.
		AustinContext ctx =
			(AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		oReturn =
			ScriptOperationsMutablespec.buildSpec(
				hmContext,
				sSpecName,
				sSpecType,
				sSpecFileType,
				ctx);
		return oReturn;

	}

	/**
	 * return the return type of this class
	 */
	public String getReturnType() {
		// Returns null rather than a class name, unlike operations such as GenCheckDoubleOperation
		// that name their result type.
		return null;
	}

	/**
	 * return the java code executing this class
	 */
	public String getJava() {

		// An absent argument is rendered as the literal text null, so the emitted call always has
		// three arguments, for example "(String) null" for a missing file type.
		String sSpecName =
			(m_iopSSpecName == null ? "null" : m_iopSSpecName.getJava());
		String sSpecType =
			(m_iopSSpecType == null ? "null" : m_iopSSpecType.getJava());
		String sSpecFileType =
			(m_iopSSpecFileType == null ? "null" : m_iopSSpecFileType.getJava());
		StringBuffer sb = new StringBuffer();

		// The emitted text refers to a variable named hmContext, so it only compiles where such a
		// variable is in scope.
		sb.append(
			"GenBuildSpecOperation.execute(hmContext , (String) "
				+ sSpecName
				+ ", (String) "
				+ sSpecType
				+ ", (String) "
				+ sSpecFileType
				+ ")");

		return sb.toString();

	}

	/**
	 * return the imports for this class
	 */
	public HashSet getImports() {
		// Extends the import set from COperation with two wildcard packages needed by the emitted
		// code.
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.element.interfaces.*");
		hs.add("com.ibm.ccd.element.common.*");
		return hs;
	}

}
