/*
 * Script operation that sets a user's title from a string. _init keeps a user operand and a string
 * operand, _invoke evaluates them in that order and calls the static execute. getJava emits a call
 * to that same execute, so interpreted and generated runs behave alike.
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

public class GenSetUserTitleOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenSetUserTitleOperation.class.getName());

	protected IOperation m_iopUser = null;
	protected IOperation m_iopStr = null;

	/**
	 * Position 0 supplies the user and position 1 the title; both positions must exist, but either
	 * may hold null.
	 */
	protected void _init(ArrayList al) throws AustinException {
		this.m_iopUser = (IOperation) al.get(0);
		this.m_iopStr = (IOperation) al.get(1);
	}

	/**
	 * A null operand becomes a null argument; a value of the wrong type fails its cast with
	 * ClassCastException.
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
	 * The setter is called on user directly, so a null user throws; a null title is passed through
	 * as is.
	 */
	public static Object execute(HashMap hmContext, GenSecScuUser user, String str) throws AustinException {

		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		user.setUserTitle(str);

		return null;
	}

	public String getReturnType() {
		return null;
	}

	/**
	 * With operand texts u and t this gives GenSetUserTitleOperation.execute(hmContext ,
	 * (GenSecScuUser) u, (String) t).
	 */
	public String getJava() {
		String str__user = (null == this.m_iopUser) ? "null" : this.m_iopUser.getJava();
		String str__str = (null == this.m_iopStr) ? "null" : this.m_iopStr.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenSetUserTitleOperation.execute(hmContext ");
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
