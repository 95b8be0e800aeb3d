/*
 * Reads the date of a user defined log entry from scripts: the single child operation set in _init
 * is evaluated in _invoke and passed through the static execute to
 * ScriptOperationsUserdefinedlog.userDefinedLogEntryGetDate, while getJava and getImports describe
 * the same call for generated Java source.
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
public class GenUserDefinedLogEntryGetDateOperation extends COperation
{
	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(GenUserDefinedLogEntryGetDateOperation.class.getName());

	protected IOperation m_iopUdle = null;

	protected void _init (ArrayList al) throws AustinException {
		m_iopUdle = (IOperation)al.get(0);
	}

	@SuppressWarnings("unchecked")
	protected Object _invoke (HashMap hmContext) throws AustinException {
		// A null child gives a null entry rather than an error; any result that is not a
		// GenCtgUleUserLogEntry throws ClassCastException.
		final com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry udle = m_iopUdle != null ? (com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry) m_iopUdle.invoke(hmContext) : null;
		return execute(hmContext, udle);
	}

	public static Object execute (HashMap hmContext, com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry udle)
			throws AustinException {
		return com.ibm.ccd.common.script.ScriptOperationsUserdefinedlog.userDefinedLogEntryGetDate(hmContext, udle);
	}

	/**
	 * Reports no result type, unlike the get-value operation, which declares java.lang.String.
	 */
	public String getReturnType () {
		return null;
	}

	public String getJava () {
		String udle = m_iopUdle == null ? "null" : m_iopUdle.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenUserDefinedLogEntryGetDateOperation.execute(hmContext , (GenCtgUleUserLogEntry) " + udle + ")");
		return sb.toString();
	}

	public HashSet getImports () {
		// Starts from the parent's imports; the set drops duplicates, so packages repeated across
		// operations are harmless.
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("com.ibm.ccd.content.common.*");
		hs.add("com.ibm.ccd.common.enums.gen.*");
		hs.add("com.ibm.ccd.common.gendb.*");
		return hs;
	}
}
