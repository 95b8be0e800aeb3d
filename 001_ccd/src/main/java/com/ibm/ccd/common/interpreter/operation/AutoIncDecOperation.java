/*
 * Implements ++ and -- on a script variable in prefix and postfix form. _invoke reads and writes
 * the variable through the context, and getJava emits either a by-name call on hmContext or a
 * plain Java assignment, depending on where the variable lives. Example: x holding 5, postfix
 * increment stores 6 and yields 5, while prefix yields 6.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.CompileTimeContext;

import java.util.HashMap;

public class AutoIncDecOperation extends COperation {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public static final boolean B_INCREMENT = true;
	public static final boolean B_POST = false;

	CompileTimeContext.Variable m_variable = null;
	boolean m_bInc;
	boolean m_bPre;

	public AutoIncDecOperation(CompileTimeContext.Variable variable,
			boolean bInc, boolean bPre) throws AustinException {
		m_variable = variable;
		m_bInc = bInc;
		m_bPre = bPre;
	}

	/**
	 * Only Integer and Double change; any other value, null included, yields null, which callers
	 * then store back into the variable.
	 */
	public static Object incDecNumber(Object o, boolean bInc) {
		if (o instanceof Integer) {
			return new Integer(((Integer) o).intValue() + (bInc ? 1 : -1));
		} else if (o instanceof Double) {
			return new Double(((Double) o).doubleValue() + (bInc ? 1 : -1));
		}
		return null;
	}

	/**
	 * The prefix form (bPre true) returns the updated value; the postfix form returns the original value.
	 */
	public static Object incDecValue(HashMap hm, String sName, boolean bInc, boolean bPre) {
		Object valueBefore = hm.get(sName);
		Object valueAfter = incDecNumber(valueBefore, bInc);
		hm.put(sName, valueAfter);
		return bPre ? valueAfter : valueBefore;
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		String sVariableName = m_variable.getName();
		Object valueBefore = getVariable(hmContext, sVariableName);
		Object valueAfter = incDecNumber(valueBefore, m_bInc);
		setVariable(hmContext, sVariableName, valueAfter);
		return m_bPre ? valueAfter : valueBefore;
	}

	public String getJava() {
		String sVariableName = m_variable.getName();
		// Undeclared and global variables live in hmContext, so generated code updates them by
		// name through incDecValue; other variables are Java locals.
		if (m_variable.isUndeclared() || m_variable.isGlobal()) {
			return "AutoIncDecOperation.incDecValue(hmContext, \""
					+ sVariableName + "\", " + m_bInc + ", " + m_bPre + ")";
		} else if (m_bPre) {
			return sVariableName + " = " + "AutoIncDecOperation.incDecNumber("
					+ sVariableName + ", " + m_bInc + ")";
		} else {
			// Java evaluates the asList arguments left to right, so element 0 keeps the old value
			// before the assignment runs, and get(0) gives postfix results in one expression.
			return "java.util.Arrays.asList(" + sVariableName + ", " + sVariableName + " = "
					+ "AutoIncDecOperation.incDecNumber(" + sVariableName + ", " + m_bInc + ")).get(0)";
		}
	}

	public String getReturnType() {
		return m_variable.getType();
	}
}
