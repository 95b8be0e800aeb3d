/*
 * Reads a named attribute from one collaboration area history record. _init takes the record
 * operation at index 0 and the attribute name operation at index 1. _invoke evaluates them in that
 * order against the shared context map, casting to GenWflCehCollEntryHistory and String, and the
 * static execute hands both to ScriptOperationsCol_area. getJava writes the same call as source,
 * so both paths use the same argument order.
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

public class GenGetColAreaHistoryEventAttributeOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetColAreaHistoryEventAttributeOperation.class.getName());

	protected IOperation m_iopGenCeh = null;
	protected IOperation m_iopAttrName = null;

	protected void _init(ArrayList args) throws AustinException {
		m_iopGenCeh = (IOperation) args.get(0);
		// Both indexes are read, so a list shorter than two elements makes ArrayList.get throw
		// IndexOutOfBoundsException.
		m_iopAttrName = (IOperation) args.get(1);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		GenWflCehCollEntryHistory genCeh = null;
		if (m_iopGenCeh != null) genCeh = (GenWflCehCollEntryHistory) m_iopGenCeh.invoke(hmContext);
		String attrName = null;
		if (m_iopAttrName != null) attrName = (String) m_iopAttrName.invoke(hmContext);
		return GenGetColAreaHistoryEventAttributeOperation.execute(hmContext, genCeh, attrName);
	}

	public static Object execute(HashMap hmContext, GenWflCehCollEntryHistory genCeh, String attrName) throws AustinException {
		return ScriptOperationsCol_area.getColAreaHistoryEventAttribute(hmContext, genCeh, attrName);
	}

	public String getReturnType() {
		return "java.lang.String";
	}

	public String getJava() {
		String genCeh = m_iopGenCeh == null ? "null" : m_iopGenCeh.getJava();
		String attrName = m_iopAttrName == null ? "null" : m_iopAttrName.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetColAreaHistoryEventAttributeOperation.execute(hmContext"  + " , (" + "GenWflCehCollEntryHistory" + ") " + genCeh + ", (" + "String" + ") " + attrName + ")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.gendb.GenWflCehCollEntryHistory");
		// Besides the record class, two attribute types are added by full name to the set from the
		// superclass.
		hs.add("com.ibm.ccd.common.util.interfaces.IAttributes");
		hs.add("com.ibm.ccd.common.util.common.Attributes");
		return hs;
	}
}
