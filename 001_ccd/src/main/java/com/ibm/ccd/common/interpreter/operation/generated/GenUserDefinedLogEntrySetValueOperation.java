/*
 * Sets the message text of a user defined log entry from scripts: _init stores the entry and
 * message child operations, _invoke evaluates them in that order and hands both to the static
 * execute, which forwards to ScriptOperationsUserdefinedlog.userDefinedLogEntrySetValue. getJava
 * renders the same execute call as source text for generated code.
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
public class GenUserDefinedLogEntrySetValueOperation extends COperation
{
	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(GenUserDefinedLogEntrySetValueOperation.class.getName());

	protected IOperation m_iopUdle = null;

	protected IOperation m_iopLog_message = null;

	protected void _init (ArrayList al) throws AustinException {
		m_iopUdle = (IOperation)al.get(0);
		// The message is the second argument; a one-element list throws IndexOutOfBoundsException.
		m_iopLog_message = (IOperation)al.get(1);
	}

	@SuppressWarnings("unchecked")
	protected Object _invoke (HashMap hmContext) throws AustinException {
		final com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry udle = m_iopUdle != null ? (com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry) m_iopUdle.invoke(hmContext) : null;
		// A missing message child yields null rather than an empty string; a result that is not a
		// String fails the cast.
		final String log_message = m_iopLog_message != null ? (String) m_iopLog_message.invoke(hmContext) : null;
		return execute(hmContext, udle, log_message);
	}

	public static Object execute (HashMap hmContext, com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry udle, String log_message)
			throws AustinException {
		return com.ibm.ccd.common.script.ScriptOperationsUserdefinedlog.userDefinedLogEntrySetValue(hmContext, udle, log_message);
	}

	public String getReturnType () {
		return null;
	}

	public String getJava () {
		String udle = m_iopUdle == null ? "null" : m_iopUdle.getJava();
		String log_message = m_iopLog_message == null ? "null" : m_iopLog_message.getJava();
		StringBuffer sb = new StringBuffer();
		// A null child is written as null, so an absent message gives (String) null as the last
		// argument of the emitted call.
		sb.append("GenUserDefinedLogEntrySetValueOperation.execute(hmContext , (GenCtgUleUserLogEntry) " + udle + ", (String) " + log_message + ")");
		return sb.toString();
	}

	public HashSet getImports () {
		// Adds this call's packages to the parent's set; repeats collapse because it is a HashSet.
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("com.ibm.ccd.content.common.*");
		hs.add("com.ibm.ccd.common.enums.gen.*");
		hs.add("com.ibm.ccd.common.gendb.*");
		return hs;
	}
}
