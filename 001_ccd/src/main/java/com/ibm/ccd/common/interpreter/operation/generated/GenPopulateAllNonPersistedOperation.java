/*
 * Fills in the non-persisted elements of an entry, such as an item or a category, by delegating to
 * ScriptOperationsEntry.populateAllNonPersisted. Both the full context map and the AustinContext
 * stored under its db key are passed along. _init stores the single argument operation, and
 * _invoke evaluates it and casts the result to IEntry. getJava emits the same static call for
 * generated code, and the declared return type is Boolean.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenPopulateAllNonPersistedOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenPopulateAllNonPersistedOperation.class.getName());

	protected IOperation m_iopEntry = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopEntry = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A missing argument operation yields a null entry, which is passed on unchanged.
		IEntry entry = (IEntry) (m_iopEntry != null ? m_iopEntry.invoke(hmContext) : null);
		return execute( hmContext , entry);
	}

	public static Object execute(HashMap hmContext, IEntry entry) throws AustinException {
		/**
		 * Populate only the non persisted elements, on items/taxonomies(categories)
		 * @preserve OperationPopulateNonPersisted
		 */
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsEntry.populateAllNonPersisted(hmContext, entry, ctx);
	}

	public String getReturnType() {
		return "java.lang.Boolean";
	}

	public String getJava() {
		String entry = (String) (m_iopEntry == null ? "null" : m_iopEntry.getJava());
		StringBuffer sb = new StringBuffer();
		// The cast uses the fully qualified IEntry name, so the generated call does not depend on
		// an explicit import of that interface.
		sb.append("GenPopulateAllNonPersistedOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) " + entry + ")");
		return sb.toString();
	}

	/**
	 * Adds wildcard imports for the element and content packages, which generated scripts may
	 * refer to.
	 */
	public HashSet getImports() {
	  HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.element.common.*");
		hs.add("com.ibm.ccd.element.interfaces.*");
			hs.add("com.ibm.ccd.content.common.*");
			hs.add("com.ibm.ccd.content.interfaces.*");
		return(hs);
	}
}
