/*
 * Script operation that stores a phone string on a user record. _init keeps two operand
 * operations, _invoke evaluates them against the script context and passes their values to the
 * static execute, which does the work. getJava emits source text that calls that same execute, so
 * interpreted and generated scripts share one code path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetUserPhoneOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetUserPhoneOperation.class.getName());

	protected IOperation m_iopUser = null;
	protected IOperation m_iopStr = null;

	/**
	 * Operand 0 yields the user and operand 1 the string; the list needs at least two entries,
	 * though either entry may be null.
	 */
	protected void _init(ArrayList al) throws AustinException {
		this.m_iopUser = (IOperation) al.get(0);
		this.m_iopStr = (IOperation) al.get(1);
	}

	/**
	 * The user operand is evaluated before the string operand; a null operand passes null on, and
	 * a value of another type fails its cast with ClassCastException.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		Object passedUser = null;
		if (null != m_iopUser) {
			passedUser = m_iopUser.invoke(hmContext);
		}
		GenSecScuUser user = (GenSecScuUser) passedUser;
		Object passedStr = null;
		if (null != m_iopStr) {
			passedStr = m_iopStr.invoke(hmContext);
		}
		String str = (String) passedStr;
		return execute(hmContext, user, str);
	}

	/**
	 * The user must be non-null because the setter is called on it directly; the string goes
	 * through unchanged, null included.
	 */
	public static Object execute(HashMap hmContext, GenSecScuUser user, String str) throws AustinException {

		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		user.setUserPhone(str);

		return null;
	}

	public String getReturnType() {
		return null;
	}

	/**
	 * A null operand renders as the literal null; for operand texts u and "x" the result is
	 * GenSetUserPhoneOperation.execute(hmContext , (GenSecScuUser) u, (String) "x").
	 */
	public String getJava() {
		String str__user = (null == this.m_iopUser) ? "null" : this.m_iopUser.getJava();
		String str__str = (null == this.m_iopStr) ? "null" : this.m_iopStr.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenSetUserPhoneOperation.execute(hmContext ");
		sb.append(", (GenSecScuUser) " + str__user + ", (String) " + str__str);

		sb.append(")");

		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.gendb.*");

		return hs;
	}

}
