/*
 * Script operation that adds one record to a user-defined log for an entry and an optional
 * category entry. _init takes three required operands, the log, the entry and the string to log,
 * plus an optional fourth for the category. _invoke evaluates each operand that is present and
 * calls the static execute, which takes the batched queue map from the script context and passes
 * everything to ScriptOperationsUserdefinedlog.userDefinedLogAddEntry. getJava emits the same
 * execute call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsUserdefinedlog;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenUserDefinedLogAddEntryOperation extends COperation {
	//---------- [ Logger ] -----------------------------------------
	private static Logger logger = Logger.getLogger(GenUserDefinedLogAddEntryOperation.class.getName());

	//---------- [ Member Variables ] -----------------------------------------
	protected IOperation m_iopUdl = null;
	protected IOperation m_iopEntry = null;
	protected IOperation m_iopLog = null;
	protected IOperation m_iopCategory = null;

	//---------- [ Modification Methods ] -----------------------------------------
	protected void _init(ArrayList al) throws AustinException {
		m_iopUdl = (IOperation) al.get(0);
		m_iopEntry = (IOperation) al.get(1);
		m_iopLog = (IOperation) al.get(2);
		// The first three gets are unconditional, so at least three elements are required; a
		// fourth, if present, becomes the category, and any later elements are ignored.
		if(al.size()>3){
			m_iopCategory = (IOperation) al.get(3);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		UserDefinedLog udl = m_iopUdl != null ? (UserDefinedLog) m_iopUdl.invoke(hmContext) : null;
		IEntry entry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(hmContext) : null;
		String log = m_iopLog != null ? (String) m_iopLog.invoke(hmContext) : null;
		IEntry category = m_iopCategory != null ? (IEntry) m_iopCategory.invoke(hmContext) : null;
		return execute(hmContext, udl, entry, log, category);
	}

	public static Object execute(HashMap hmContext, UserDefinedLog udl, IEntry entry, String log, IEntry category)throws AustinException {
		// The map is read from the context under UDL_DB_QUEUES_ENUM's key and passed along to the
		// helper; if the context has no such entry, it is null.
		HashMap udls_batched = (HashMap)hmContext.get(ScriptContextEnum.UDL_DB_QUEUES_ENUM.db);
		return ScriptOperationsUserdefinedlog.userDefinedLogAddEntry(hmContext,udl, entry, log, category,udls_batched);
	}

	//---------- [ Java Code Generation ] -----------------------------------------
	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String udl = m_iopUdl == null ? "null" : m_iopUdl.getJava();
		String entry = m_iopEntry == null ? "null" : m_iopEntry.getJava();
		String log = m_iopLog == null ? "null" : m_iopLog.getJava();
		String category = m_iopCategory == null ? "null" : m_iopCategory.getJava();
		StringBuffer sb = new StringBuffer();
		// A missing category is emitted as the literal null, so the generated call always has
		// execute's five arguments; for example, operands a, b and c with no category give
		// execute(hmContext , (UserDefinedLog) a, (IEntry) b, (String) c, (IEntry) null).
		sb.append("GenUserDefinedLogAddEntryOperation.execute(hmContext , (UserDefinedLog) " + udl + ", (IEntry) " + entry + ", (String) " + log + ", (IEntry) " + category + ")");
		return sb.toString();
	}

	//---------- [ Other ] -----------------------------------------
	public HashSet getImports() {
		HashSet hsRet = super.getImports();
		// The emitted casts write UserDefinedLog and IEntry unqualified, so their packages,
		// content.common and element.interfaces, must be among these imports.
		hsRet.add("com.ibm.ccd.content.interfaces.*");
		hsRet.add("com.ibm.ccd.content.common.*");
		hsRet.add("com.ibm.ccd.element.interfaces.*");
		hsRet.add("com.ibm.ccd.common.enums.gen.*");
		hsRet.add("com.ibm.ccd.common.gendb.*");
		hsRet.add("com.ibm.ccd.common.util.*");
		return hsRet;
	}

	static Class class$(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
