/*
 * Fills in the non-persisted elements for a single EntryNode by delegating to
 * ScriptOperationsEntry.populateNonPersistedForEntryNode. It passes both the context map and the
 * AustinContext stored under its db key. _init stores the single argument operation, and _invoke
 * evaluates it, casts the result to EntryNode and calls the static execute. getJava produces
 * source text for the same call, and the declared return type is Boolean.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenPopulateNonPersistedForEntryNodeOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenPopulateNonPersistedForEntryNodeOperation.class.getName());

	protected IOperation m_iopEn = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopEn = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Without an argument operation the node is null, and that null is passed through to
		// execute.
		EntryNode en = (EntryNode) (m_iopEn != null ? m_iopEn.invoke(hmContext) : null);
		return execute( hmContext , en);
	}

	public static Object execute(HashMap hmContext, EntryNode en) throws AustinException {
		/**
		 * Populate only the non persisted elements, for the entry node
		 * @preserve OperationPopulateNonPersistedForEntryNode
		 */
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsEntry.populateNonPersistedForEntryNode(hmContext, en, ctx);
	}

	public String getReturnType() {
		return "java.lang.Boolean";
	}

	public String getJava() {
		String en = (String) (m_iopEn == null ? "null" : m_iopEn.getJava());
		StringBuffer sb = new StringBuffer();
		// The EntryNode cast is written fully qualified because getImports does not add the
		// serialized package.
		sb.append("GenPopulateNonPersistedForEntryNodeOperation.execute(hmContext , (com.ibm.ccd.serialized.common.EntryNode) " + en + ")");
		return sb.toString();
	}

	/**
	 * Adds wildcard imports for the element and content packages, matching the operation for whole
	 * entries.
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
