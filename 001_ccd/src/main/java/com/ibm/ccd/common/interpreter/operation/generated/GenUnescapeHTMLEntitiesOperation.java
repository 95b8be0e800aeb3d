/*
 * Script operation that unescapes HTML entity references in a string operand through
 * StringUtils.unescapeEntities. _init keeps the single operand, and _invoke evaluates it, casts
 * the result to String and passes it to the static execute; a non-String result fails that cast
 * with ClassCastException. getJava emits a call to the same execute, so generated scripts behave
 * like interpreted ones.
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

public class GenUnescapeHTMLEntitiesOperation extends COperation {
	//---------- [ Logger ] -----------------------------------------
	private static Logger logger = Logger.getLogger(GenUnescapeHTMLEntitiesOperation.class.getName());

	//---------- [ Member Variables ] -----------------------------------------
	protected IOperation m_iopS = null;

	//---------- [ Modification Methods ] -----------------------------------------
	protected void _init(ArrayList al) throws AustinException {
		m_iopS = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A missing operand gives a null string rather than an error; what execute then returns
		// depends on StringUtils.unescapeEntities.
		String s = m_iopS != null ? (String) m_iopS.invoke(hmContext) : null;
		return execute(hmContext, s);
	}

	public static Object execute(HashMap hmContext, String s)throws AustinException {
		return StringUtils.unescapeEntities(s);
	}

	//---------- [ Java Code Generation ] -----------------------------------------
	public String getReturnType() {
		return "java.lang.String";
	}

	public String getJava() {
		String s = m_iopS == null ? "null" : m_iopS.getJava();
		StringBuffer sb = new StringBuffer();
		// The (String) cast mirrors the cast in _invoke, so the emitted call matches execute's
		// String parameter whatever static type the operand's Java has.
		sb.append("GenUnescapeHTMLEntitiesOperation.execute(hmContext , (String) " + s + ")");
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
