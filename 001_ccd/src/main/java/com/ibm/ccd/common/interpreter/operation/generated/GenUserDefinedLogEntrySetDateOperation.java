/*
 * Sets the date of a user defined log entry from scripts: _init stores the entry and date child
 * operations, _invoke evaluates them in that order and passes both to the static execute, which
 * forwards to ScriptOperationsUserdefinedlog.userDefinedLogEntrySetDate. getJava produces the same
 * execute call as source text, and getImports lists the packages that text needs.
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
public class GenUserDefinedLogEntrySetDateOperation extends COperation
{
	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(GenUserDefinedLogEntrySetDateOperation.class.getName());

	protected IOperation m_iopUdle = null;

	protected IOperation m_iopLog_date = null;

	protected void _init (ArrayList al) throws AustinException {
		m_iopUdle = (IOperation)al.get(0);
		// Both arguments are required; a list of one throws IndexOutOfBoundsException here.
		m_iopLog_date = (IOperation)al.get(1);
	}

	@SuppressWarnings("unchecked")
	protected Object _invoke (HashMap hmContext) throws AustinException {
		final com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry udle = m_iopUdle != null ? (com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry) m_iopUdle.invoke(hmContext) : null;
		// A null date child passes null through; a result that is not a java.util.Date throws
		// ClassCastException.
		final java.util.Date log_date = m_iopLog_date != null ? (java.util.Date) m_iopLog_date.invoke(hmContext) : null;
		return execute(hmContext, udle, log_date);
	}

	public static Object execute (HashMap hmContext, com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry udle, java.util.Date log_date)
			throws AustinException {
		return com.ibm.ccd.common.script.ScriptOperationsUserdefinedlog.userDefinedLogEntrySetDate(hmContext, udle, log_date);
	}

	public String getReturnType () {
		return null;
	}

	public String getJava () {
		String udle = m_iopUdle == null ? "null" : m_iopUdle.getJava();
		String log_date = m_iopLog_date == null ? "null" : m_iopLog_date.getJava();
		StringBuffer sb = new StringBuffer();
		// With children emitting u and d this yields execute(hmContext , (GenCtgUleUserLogEntry)
		// u, (java.util.Date) d) on this class.
		sb.append("GenUserDefinedLogEntrySetDateOperation.execute(hmContext , (GenCtgUleUserLogEntry) " + udle + ", (java.util.Date) " + log_date + ")");
		return sb.toString();
	}

	public HashSet getImports () {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("com.ibm.ccd.content.common.*");
		hs.add("com.ibm.ccd.common.enums.gen.*");
		hs.add("com.ibm.ccd.common.gendb.*");
		return hs;
	}
}
