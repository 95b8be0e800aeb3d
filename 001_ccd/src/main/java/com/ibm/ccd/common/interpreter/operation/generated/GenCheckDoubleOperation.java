/*
 * Exposes StringUtils.checkDouble as an interpreter operation. Its inputs are an original value
 * and a Double alternative. _invoke evaluates both argument operations, passing the alternative
 * through ScriptUtils.getDouble before the cast. execute then turns the original into a string and
 * wraps the double result. getJava emits a matching call to execute, and getReturnType names
 * java.lang.Double.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 *class generated to call the static method : StringUtils.checkDouble
 */
public class GenCheckDoubleOperation extends COperation {

	/**static logger*/
	private static Logger logger =
		Logger.getLogger(GenCheckDoubleOperation.class.getName());

	public GenCheckDoubleOperation() {
		super();
	}

	protected IOperation m_iopOOrig = null;
	protected IOperation m_iopDAlt = null;

	/**
	 * Both positions are required; a list shorter than two makes get throw
	 * IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException {
		int i = -1;

		m_iopOOrig = (IOperation) al.get(++i);

		m_iopDAlt = (IOperation) al.get(++i);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		Object oOrig = null;
		Double dAlt = null;

		oOrig =
			(m_iopOOrig != null ? (Object) m_iopOOrig.invoke(hmContext) : null);

		// Unlike the original value, the alternative is passed through ScriptUtils.getDouble
		// before the cast, so the cast applies to that method's result rather than to the raw
		// script value.
		dAlt =
			(m_iopDAlt != null
				? (Double) ScriptUtils.getDouble(m_iopDAlt.invoke(hmContext))
				: null);

		Object oReturn = execute(hmContext, oOrig, dAlt);

		return oReturn;
	}

	/**
	 * execute the operation
	 */
	public static Object execute(HashMap hmContext, Object oOrig, Double dAlt)
		throws AustinException {
		Object oReturn = null;
		// Concatenating with "" turns a null original into the four-character string "null" rather
		// than a null reference. dAlt must be non-null, because doubleValue is called on it
		// directly.
		oReturn =
			new Double(
				StringUtils.checkDouble(
					""
						+ oOrig,
					dAlt.doubleValue()));
		return oReturn;

	}

	/**
	 * return the return type of this class
	 */
	public String getReturnType() {
		// Names Double as the result type, matching the new Double built in execute.
		return "java.lang.Double";
	}

	/**
	 * return the java code executing this class
	 */
	public String getJava() {

		String oOrig = (m_iopOOrig == null ? "null" : m_iopOOrig.getJava());
		String dAlt = (m_iopDAlt == null ? "null" : m_iopDAlt.getJava());
		StringBuffer sb = new StringBuffer();

		sb.append(
			"GenCheckDoubleOperation.execute(hmContext , (Object) "
				+ oOrig
				+ ", (Double) "
				+ dAlt
				+ ")");

		return sb.toString();

	}

	/**
	 * return the imports for this class
	 */
	public HashSet getImports() {
		// Adds nothing to the base import set.
		HashSet hs = super.getImports();
		return hs;
	}

}
