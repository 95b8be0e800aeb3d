/*
 * Script operation that passes a user-defined log, an entry and an optional category entry,
 * together with the script context, to
 * ScriptOperationsUserdefinedlog.userDefinedLogDeleteEntriesFor. _init takes two required operands
 * and an optional third, and _invoke evaluates each one that is present before calling the static
 * execute. getJava emits the same execute call for generated scripts, with wildcard imports so
 * that its unqualified casts resolve.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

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

public class GenUserDefinedLogDeleteEntriesForOperation extends COperation {
	//---------- [ Logger ] -----------------------------------------
	private static Logger logger = Logger.getLogger(GenUserDefinedLogDeleteEntriesForOperation.class.getName());

	//---------- [ Member Variables ] -----------------------------------------
	protected IOperation m_iopUdl = null;
	protected IOperation m_iopEntry = null;
	protected IOperation m_iopCategory = null;

	//---------- [ Modification Methods ] -----------------------------------------
	protected void _init(ArrayList al) throws AustinException {
		m_iopUdl = (IOperation) al.get(0);
		m_iopEntry = (IOperation) al.get(1);
		// Two elements are required; a third, when present, becomes the category, and otherwise
		// m_iopCategory keeps its null default.
		if(al.size()>2){
			m_iopCategory = (IOperation) al.get(2);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		UserDefinedLog udl = m_iopUdl != null ? (UserDefinedLog) m_iopUdl.invoke(hmContext) : null;
		IEntry entry = m_iopEntry != null ? (IEntry) m_iopEntry.invoke(hmContext) : null;
		// Operands are evaluated in the order udl, entry, category. Java evaluates the arguments
		// of the emitted call left to right in the same order, so any side effects of the operands
		// happen in the same sequence on both paths.
		IEntry category = m_iopCategory != null ? (IEntry) m_iopCategory.invoke(hmContext) : null;
		return execute(hmContext, udl, entry, category);
	}

	public static Object execute(HashMap hmContext, UserDefinedLog udl, IEntry entry, IEntry category)throws AustinException {
		// Unlike the add-entry operation, this one takes no batched queue map from the context;
		// only the context itself goes to the helper.
		return ScriptOperationsUserdefinedlog.userDefinedLogDeleteEntriesFor(hmContext, udl, entry, category);
	}

	//---------- [ Java Code Generation ] -----------------------------------------
	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String udl = m_iopUdl == null ? "null" : m_iopUdl.getJava();
		String entry = m_iopEntry == null ? "null" : m_iopEntry.getJava();
		String category = m_iopCategory == null ? "null" : m_iopCategory.getJava();
		StringBuffer sb = new StringBuffer();
		// An absent category is emitted as the literal null, so the call keeps execute's
		// four-argument shape.
		sb.append("GenUserDefinedLogDeleteEntriesForOperation.execute(hmContext , (UserDefinedLog) " + udl + ", (IEntry) " + entry + ", (IEntry) " + category + ")");
		return sb.toString();
	}

	//---------- [ Other ] -----------------------------------------
	public HashSet getImports() {
		HashSet hsRet = super.getImports();
		hsRet.add("com.ibm.ccd.content.interfaces.*");
		hsRet.add("com.ibm.ccd.element.interfaces.*");
		hsRet.add("com.ibm.ccd.content.common.*");
		hsRet.add("com.ibm.ccd.common.enums.gen.*");
		hsRet.add("com.ibm.ccd.common.util.*");
		return hsRet;
	}

	/**
	 * Loads a class by name and rethrows ClassNotFoundException as the unchecked
	 * NoClassDefFoundError, so callers do not have to catch a checked exception.
	 */
	static Class class$(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
