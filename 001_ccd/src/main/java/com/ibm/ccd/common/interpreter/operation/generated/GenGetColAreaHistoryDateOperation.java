/*
 * Reads the date from one collaboration area history record. The single argument operation yields
 * a GenWflCehCollEntryHistory, which the static execute passes with the context map to
 * ScriptOperationsCol_area. The emitted text casts to the record class by its simple name, and
 * getImports adds that class's full name.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCehCollEntryHistory;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetColAreaHistoryDateOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetColAreaHistoryDateOperation.class.getName());

	protected IOperation m_iopGenCeh = null;

	protected void _init(ArrayList args) throws AustinException {
		m_iopGenCeh = (IOperation) args.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		GenWflCehCollEntryHistory genCeh = null;
		// With no argument operation genCeh stays null and is passed on; a result of another type
		// fails the cast with ClassCastException.
		if (m_iopGenCeh != null) genCeh = (GenWflCehCollEntryHistory) m_iopGenCeh.invoke(hmContext);
		return GenGetColAreaHistoryDateOperation.execute(hmContext, genCeh);
	}

	public static Object execute(HashMap hmContext, GenWflCehCollEntryHistory genCeh) throws AustinException {
		return ScriptOperationsCol_area.getColAreaHistoryDate(hmContext, genCeh);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String genCeh = m_iopGenCeh == null ? "null" : m_iopGenCeh.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetColAreaHistoryDateOperation.execute(hmContext"  + " , (" + "GenWflCehCollEntryHistory" + ") " + genCeh + ")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.gendb.GenWflCehCollEntryHistory");
		return hs;
	}
}
