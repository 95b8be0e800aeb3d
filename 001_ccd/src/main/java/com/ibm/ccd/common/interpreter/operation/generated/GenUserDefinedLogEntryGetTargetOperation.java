/*
 * Resolves the target of a user defined log entry for scripts. _init takes the entry operation
 * and, optionally, a second operation giving a containerIsCatalog flag; _invoke evaluates both,
 * and the static execute adds the AustinContext stored in the context map before calling
 * ScriptOperationsUserdefinedlog.userDefinedLogEntryGetTarget. getJava emits the matching execute
 * call.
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
public class GenUserDefinedLogEntryGetTargetOperation extends COperation
{
	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(GenUserDefinedLogEntryGetTargetOperation.class.getName());

	protected IOperation m_iopUdle = null;

	protected IOperation m_iopContainerIsCatalog = null;

	protected void _init (ArrayList al) throws AustinException {
		m_iopUdle = (IOperation)al.get(0);
		// The flag argument is optional: with a one-element list the field stays null, so execute
		// receives a null Boolean.
		if (al.size() > 1) {
			m_iopContainerIsCatalog = (IOperation)al.get(1);
		}
	}

	@SuppressWarnings("unchecked")
	protected Object _invoke (HashMap hmContext) throws AustinException {
		final com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry udle = m_iopUdle != null ? (com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry) m_iopUdle.invoke(hmContext) : null;
		// Evaluated after the entry; a result that is not a Boolean throws ClassCastException.
		final Boolean containerIsCatalog = m_iopContainerIsCatalog != null ? (Boolean) m_iopContainerIsCatalog.invoke(hmContext) : null;
		return execute(hmContext, udle, containerIsCatalog);
	}

	public static Object execute (HashMap hmContext, com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry udle, Boolean containerIsCatalog)
			throws AustinException {
		// The context is looked up under CTX_ENUM.db; if the map has no such key, get returns null
		// and null is passed on.
		final com.ibm.ccd.common.context.AustinContext ctx = ((com.ibm.ccd.common.context.AustinContext) hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db));
		return com.ibm.ccd.common.script.ScriptOperationsUserdefinedlog.userDefinedLogEntryGetTarget(hmContext, udle, containerIsCatalog, ctx);
	}

	public String getReturnType () {
		return null;
	}

	public String getJava () {
		String udle = m_iopUdle == null ? "null" : m_iopUdle.getJava();
		String containerIsCatalog = m_iopContainerIsCatalog == null ? "null" : m_iopContainerIsCatalog.getJava();
		StringBuffer sb = new StringBuffer();
		// With one argument the emitted text ends in (Boolean) null, matching what _invoke passes.
		sb.append("GenUserDefinedLogEntryGetTargetOperation.execute(hmContext , (GenCtgUleUserLogEntry) " + udle + ", (Boolean) " + containerIsCatalog + ")");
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
