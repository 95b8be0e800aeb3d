/*
 * Looks up an entry's history in a named collaboration area and workflow by primary key. _init
 * stores three argument operations by position, and _invoke evaluates each against the context map
 * and casts the result to String. The static execute pulls the database context out of the same
 * map before delegating to ScriptOperationsCol_area. getJava builds the source text of an equal
 * execute call, so the argument order there must match _init and _invoke.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetColAreaEntryHistoryOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetColAreaEntryHistoryOperation.class.getName());

	protected IOperation m_iopColAreaName = null;
	protected IOperation m_iopWflName = null;
	protected IOperation m_iopPrimaryKey = null;

	protected void _init(ArrayList args) throws AustinException {
		m_iopColAreaName = (IOperation) args.get(0);
		m_iopWflName = (IOperation) args.get(1);
		m_iopPrimaryKey = (IOperation) args.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A null argument operation is not an error: its value stays null and is passed on as
		// null.
		String colAreaName = null;
		if (m_iopColAreaName != null) colAreaName = (String) m_iopColAreaName.invoke(hmContext);
		String wflName = null;
		if (m_iopWflName != null) wflName = (String) m_iopWflName.invoke(hmContext);
		String primaryKey = null;
		if (m_iopPrimaryKey != null) primaryKey = (String) m_iopPrimaryKey.invoke(hmContext);
		return GenGetColAreaEntryHistoryOperation.execute(hmContext, colAreaName, wflName, primaryKey);
	}

	public static Object execute(HashMap hmContext, String colAreaName, String wflName, String primaryKey) throws AustinException {
		// HashMap.get yields null when the map has no entry under this key, and that null context
		// is passed through; a value of another type fails the cast with ClassCastException.
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCol_area.getColAreaEntryHistory(hmContext, colAreaName, wflName, primaryKey, ctx);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String colAreaName = m_iopColAreaName == null ? "null" : m_iopColAreaName.getJava();
		String wflName = m_iopWflName == null ? "null" : m_iopWflName.getJava();
		String primaryKey = m_iopPrimaryKey == null ? "null" : m_iopPrimaryKey.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetColAreaEntryHistoryOperation.execute(hmContext"  + " , (" + "String" + ") " + colAreaName + ", (" + "String" + ") " + wflName + ", (" + "String" + ") " + primaryKey + ")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.workflow.common.ColAreaHistory");
		hs.add("com.ibm.ccd.element.interfaces.IEntry");
		return hs;
	}
}
