/*
 * Reads the message text of a user defined log entry from scripts: _init keeps one child
 * operation, _invoke evaluates it and calls the static execute, which forwards to
 * ScriptOperationsUserdefinedlog.userDefinedLogEntryGetValue, and getJava renders that call as
 * source.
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
public class GenUserDefinedLogEntryGetValueOperation extends COperation
{
	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(GenUserDefinedLogEntryGetValueOperation.class.getName());

	protected IOperation m_iopUdle = null;

	protected void _init (ArrayList al) throws AustinException {
		// Only index 0 is read; extra arguments are ignored and an empty list throws
		// IndexOutOfBoundsException.
		m_iopUdle = (IOperation)al.get(0);
	}

	@SuppressWarnings("unchecked")
	protected Object _invoke (HashMap hmContext) throws AustinException {
		// A null child passes null through; a result of the wrong type fails the cast.
		final com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry udle = m_iopUdle != null ? (com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry) m_iopUdle.invoke(hmContext) : null;
		return execute(hmContext, udle);
	}

	public static Object execute (HashMap hmContext, com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry udle)
			throws AustinException {
		return com.ibm.ccd.common.script.ScriptOperationsUserdefinedlog.userDefinedLogEntryGetValue(hmContext, udle);
	}

	public String getReturnType () {
		// Declares a String result, whereas the delete and set operations report null.
		return "java.lang.String";
	}

	public String getJava () {
		String udle = m_iopUdle == null ? "null" : m_iopUdle.getJava();
		StringBuffer sb = new StringBuffer();
		// For a child emitting e the text is
		// GenUserDefinedLogEntryGetValueOperation.execute(hmContext , (GenCtgUleUserLogEntry) e).
		sb.append("GenUserDefinedLogEntryGetValueOperation.execute(hmContext , (GenCtgUleUserLogEntry) " + udle + ")");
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
