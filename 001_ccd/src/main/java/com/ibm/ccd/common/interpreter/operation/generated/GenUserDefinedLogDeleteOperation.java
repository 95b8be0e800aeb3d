/*
 * Exposes deletion of a whole user defined log to the script interpreter: _init keeps one child
 * operation, _invoke evaluates it and calls the static execute, which forwards to
 * ScriptOperationsUserdefinedlog.userDefinedLogDelete, and getJava writes that same execute call
 * as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Austin script operation class definition.
 */
public class GenUserDefinedLogDeleteOperation extends COperation
{
	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(GenUserDefinedLogDeleteOperation.class.getName());

	protected IOperation m_iopUdl = null;

	protected void _init (ArrayList al) throws AustinException {
		// Only the first argument is read; an empty list makes get throw
		// IndexOutOfBoundsException.
		m_iopUdl = (IOperation)al.get(0);
	}

	@SuppressWarnings("unchecked")
	protected Object _invoke (HashMap hmContext) throws AustinException {
		// A missing child passes null to execute; a result that is not a UserDefinedLog fails the
		// cast.
		final com.ibm.ccd.content.common.UserDefinedLog udl = m_iopUdl != null ? (com.ibm.ccd.content.common.UserDefinedLog) m_iopUdl.invoke(hmContext) : null;
		return execute(hmContext, udl);
	}

	public static Object execute (HashMap hmContext, com.ibm.ccd.content.common.UserDefinedLog udl)
			throws AustinException {
		return com.ibm.ccd.common.script.ScriptOperationsUserdefinedlog.userDefinedLogDelete(hmContext, udl);
	}

	public String getReturnType () {
		return null;
	}

	public String getJava () {
		// An absent child is written as the literal null, giving execute(hmContext ,
		// (UserDefinedLog) null) on this class.
		String udl = m_iopUdl == null ? "null" : m_iopUdl.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenUserDefinedLogDeleteOperation.execute(hmContext , (UserDefinedLog) " + udl + ")");
		return sb.toString();
	}

	public HashSet getImports () {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("com.ibm.ccd.content.common.*");
		hs.add("com.ibm.ccd.common.enums.gen.*");
		return hs;
	}
}
