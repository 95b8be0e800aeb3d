/*
 * Exposes the delete-entry call on a user defined log to the script interpreter: _init stores two
 * child operations, _invoke evaluates them and passes the results to the static execute, which
 * forwards to ScriptOperationsUserdefinedlog.userDefinedLogDeleteEntry. getJava emits the same
 * execute call as Java source, so interpreted and generated code share one path.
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
public class GenUserDefinedLogDeleteEntryOperation extends COperation
{
	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(GenUserDefinedLogDeleteEntryOperation.class.getName());

	protected IOperation m_iopUdl = null;

	protected IOperation m_iopUdle = null;

	protected void _init (ArrayList al) throws AustinException {
		// Needs at least two arguments; a shorter list makes get throw IndexOutOfBoundsException.
		m_iopUdl = (IOperation)al.get(0);
		m_iopUdle = (IOperation)al.get(1);
	}

	@SuppressWarnings("unchecked")
	protected Object _invoke (HashMap hmContext) throws AustinException {
		// A null child yields a null argument rather than an error, while a result of another type
		// throws ClassCastException here.
		final com.ibm.ccd.content.common.UserDefinedLog udl = m_iopUdl != null ? (com.ibm.ccd.content.common.UserDefinedLog) m_iopUdl.invoke(hmContext) : null;
		final com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry udle = m_iopUdle != null ? (com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry) m_iopUdle.invoke(hmContext) : null;
		return execute(hmContext, udl, udle);
	}

	public static Object execute (HashMap hmContext, com.ibm.ccd.content.common.UserDefinedLog udl, com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry udle)
			throws AustinException {
		return com.ibm.ccd.common.script.ScriptOperationsUserdefinedlog.userDefinedLogDeleteEntry(hmContext, udl, udle);
	}

	public String getReturnType () {
		return null;
	}

	public String getJava () {
		String udl = m_iopUdl == null ? "null" : m_iopUdl.getJava();
		String udle = m_iopUdle == null ? "null" : m_iopUdle.getJava();
		StringBuffer sb = new StringBuffer();
		// With children emitting a and b this gives
		// GenUserDefinedLogDeleteEntryOperation.execute(hmContext , (UserDefinedLog) a,
		// (GenCtgUleUserLogEntry) b); the text relies on a variable named hmContext being in
		// scope.
		sb.append("GenUserDefinedLogDeleteEntryOperation.execute(hmContext , (UserDefinedLog) " + udl + ", (GenCtgUleUserLogEntry) " + udle + ")");
		return sb.toString();
	}

	public HashSet getImports () {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("com.ibm.ccd.content.common.*");
		hs.add("com.ibm.ccd.common.gendb.*");
		return hs;
	}
}
