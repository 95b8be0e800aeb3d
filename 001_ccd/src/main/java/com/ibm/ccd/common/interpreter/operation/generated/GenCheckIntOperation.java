/*
 * Exposes StringUtils.checkInt as an interpreter operation. Its inputs are an original value and
 * an Integer alternative. _invoke evaluates both argument operations and calls the static execute.
 * execute converts the original to a string, passes the unboxed alternative to checkInt and wraps
 * the result in an Integer. getJava emits the same call for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 *class generated to call the static method : StringUtils.checkInt
 */
public class GenCheckIntOperation extends COperation {

	/**static logger*/
	private static Logger logger =
		Logger.getLogger(GenCheckIntOperation.class.getName());

	public GenCheckIntOperation() {
		super();
	}

	protected IOperation m_iopOOrig = null;
	protected IOperation m_iopNAlt = null;

	/**
	 * Both positions are required; a list shorter than two makes get throw
	 * IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException {
		int i = -1;

		m_iopOOrig = (IOperation) al.get(++i);

		m_iopNAlt = (IOperation) al.get(++i);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		Object oOrig = null;
		Integer nAlt = null;

		oOrig =
			(m_iopOOrig != null ? (Object) m_iopOOrig.invoke(hmContext) : null);

		// The alternative is cast directly to Integer with no conversion helper, unlike
		// GenCheckDoubleOperation. A non-Integer result, such as a Double, therefore throws
		// ClassCastException.
		nAlt =
			(m_iopNAlt != null
				? (Integer) m_iopNAlt.invoke(hmContext)
				: null);

		Object oReturn = execute(hmContext, oOrig, nAlt);

		return oReturn;
	}

	/**
	 * execute the operation
	 */
	public static Object execute(HashMap hmContext, Object oOrig, Integer nAlt)
		throws AustinException {
		Object oReturn = null;
		// "" + oOrig turns a null original into the text "null". nAlt must be non-null because
		// intValue is called on it.
		oReturn =
			new Integer(
				StringUtils.checkInt(
					""
						+ oOrig,
					nAlt.intValue()));
		return oReturn;

	}

	/**
	 * return the return type of this class
	 */
	public String getReturnType() {
		// Matches the new Integer returned by execute.
		return "java.lang.Integer";
	}

	/**
	 * return the java code executing this class
	 */
	public String getJava() {

		String oOrig = (m_iopOOrig == null ? "null" : m_iopOOrig.getJava());
		String nAlt = (m_iopNAlt == null ? "null" : m_iopNAlt.getJava());
		StringBuffer sb = new StringBuffer();

		sb.append(
			"GenCheckIntOperation.execute(hmContext , (Object) "
				+ oOrig
				+ ", (Integer) "
				+ nAlt
				+ ")");

		return sb.toString();

	}

	/**
	 * return the imports for this class
	 */
	public HashSet getImports() {
		// Returns the base import set unchanged.
		HashSet hs = super.getImports();
		return hs;
	}

}
