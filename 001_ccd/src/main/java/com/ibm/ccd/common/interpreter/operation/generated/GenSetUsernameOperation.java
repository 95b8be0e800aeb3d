/*
 * Script operation that sets the username on a user record. _init stores a user operand and a name
 * operand, _invoke evaluates them against the script context and forwards the results to the
 * static execute. getJava writes Java source for the same execute call, so generated scripts take
 * the same path.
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

public class GenSetUsernameOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetUsernameOperation.class.getName());

	protected IOperation m_iopUser = null;
	protected IOperation m_iopSUsername = null;

	/**
	 * Operand order is fixed: position 0 is the user, position 1 the new name; a list shorter than
	 * two entries throws IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException {
		this.m_iopUser = (IOperation) al.get(0);
		this.m_iopSUsername = (IOperation) al.get(1);
	}

	/**
	 * The user is evaluated before the name; a null operand yields null, and a wrong result type
	 * fails its cast with ClassCastException.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		Object passedUser = null;
		if (null != m_iopUser) {
			passedUser = m_iopUser.invoke(hmContext);
		}
		GenSecScuUser user = (GenSecScuUser) passedUser;
		Object passedSUsername = null;
		if (null != m_iopSUsername) {
			passedSUsername = m_iopSUsername.invoke(hmContext);
		}
		String sUsername = (String) passedSUsername;
		return execute(hmContext, user, sUsername);
	}

	/**
	 * No check is made on the name here, so null or empty text goes straight to setUsername; user
	 * must be non-null.
	 */
	public static Object execute(HashMap hmContext, GenSecScuUser user, String sUsername) throws AustinException {

		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		user.setUsername(sUsername);

		return null;
	}

	public String getReturnType() {
		return null;
	}

	/**
	 * Missing operands render as null, for example GenSetUsernameOperation.execute(hmContext ,
	 * (GenSecScuUser) null, (String) null).
	 */
	public String getJava() {
		String str__user = (null == this.m_iopUser) ? "null" : this.m_iopUser.getJava();
		String str__sUsername = (null == this.m_iopSUsername) ? "null" : this.m_iopSUsername.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenSetUsernameOperation.execute(hmContext ");
		sb.append(", (GenSecScuUser) " + str__user + ", (String) " + str__sUsername);

		sb.append(")");

		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.gendb.*");

		return hs;
	}

}
