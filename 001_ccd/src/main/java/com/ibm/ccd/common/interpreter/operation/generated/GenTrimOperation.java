/*
 * Script operation that trims a string operand. _init keeps the single operand operation, and
 * _invoke evaluates it against the context and passes the result to the static execute. getJava
 * emits Java text that calls that same execute with the operand's own generated Java, so
 * interpreted and generated scripts share one implementation.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenTrimOperation extends COperation {
	//---------- [ Logger ] -----------------------------------------
	private static Logger logger = Logger.getLogger(GenTrimOperation.class.getName());

	//---------- [ Member Variables ] -----------------------------------------
	protected IOperation m_iopS = null;

	//---------- [ Modification Methods ] -----------------------------------------
	protected void _init(ArrayList al) throws AustinException {
		// Only the first element is read; an empty list makes get throw IndexOutOfBoundsException.
		m_iopS = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		String s = m_iopS != null ? (String) m_iopS.invoke(hmContext) : null;
		return execute(hmContext, s);
	}

	public static Object execute(HashMap hmContext, String s)throws AustinException {
		// s must be non-null, because trim is called on it directly. String.trim strips characters
		// up to U+0020 from both ends, so "  ab " becomes "ab".
		return s.trim();
	}

	//---------- [ Java Code Generation ] -----------------------------------------
	public String getReturnType() {
		return "java.lang.String";
	}

	public String getJava() {
		String s = m_iopS == null ? "null" : m_iopS.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenTrimOperation.execute(hmContext , (String) " + s + ")");
		return sb.toString();
	}

	//---------- [ Other ] -----------------------------------------
	public HashSet getImports() {
		HashSet hsRet = super.getImports();
		return hsRet;
	}

	static Class class$(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
