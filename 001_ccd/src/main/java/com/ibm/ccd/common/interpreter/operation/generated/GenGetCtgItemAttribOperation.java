/*
 * Script operation that reads the value at an attribute path of an item. _init stores two operand
 * operations, item then path; _invoke evaluates them in that order against the context map and
 * passes the results to the static execute, which adds the AustinContext held in the map under
 * CTX_ENUM and delegates to ScriptOperationsItem.getCtgItemAttrib. getJava produces the matching
 * execute call as Java source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;


public class GenGetCtgItemAttribOperation
		extends COperation {

	private static Logger logger = Logger
			.getLogger(GenGetCtgItemAttribOperation.class.getName());

	protected IOperation m_iopItem = null;
	protected IOperation m_iopSItemAttribPath = null;

	/**
	 * Only the first two operands are used; a list shorter than two throws
	 * IndexOutOfBoundsException, and any extra entries are ignored.
	 */
	protected void _init(ArrayList alOperands) throws AustinException {
		m_iopItem = (IOperation) alOperands.get(0);
		m_iopSItemAttribPath = (IOperation) alOperands.get(1);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		IItem pItem = null;
		pItem = (IItem) (m_iopItem != null ? m_iopItem.invoke(hmContext)
				: null);
		String sItemAttribPath = null;
		// A path operand returning a non-String throws ClassCastException here, before
		// getCtgItemAttrib is reached.
		sItemAttribPath = (String) (m_iopSItemAttribPath != null ? m_iopSItemAttribPath.invoke(hmContext) : null);

		return GenGetCtgItemAttribOperation.execute(hmContext, pItem,
				sItemAttribPath);
	}

	public static Object execute(HashMap hmContext, IItem pItem,
			String sItemAttribPath) throws AustinException {

		AustinContext ctxgGiA = (AustinContext) hmContext
				.get((String) ScriptContextEnum.CTX_ENUM.db);

		return ScriptOperationsItem.getCtgItemAttrib(hmContext, pItem,
				sItemAttribPath, ctxgGiA);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String sItem = (m_iopItem == null) ? "null" : m_iopItem.getJava();
		String sSAttribPath = (m_iopSItemAttribPath == null) ? "null"
				: m_iopSItemAttribPath.getJava();
		StringBuffer sbReturn = new StringBuffer();
		// For operands x and p the text is GenGetCtgItemAttribOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.IItem) x, (String) p), matching the argument order of
		// execute.
		sbReturn
				.append(((new StringBuffer())
						.append("GenGetCtgItemAttribOperation")
						.append(".")
						.append("execute")
						.append("(hmContext , ")
						.append("(")
						.append(
								"com.ibm.ccd.content.interfaces.IItem")
						.append(") ").append(sItem).append(", ").append("(")
						.append("String").append(") ").append(sSAttribPath)
						.append(")").toString()));
		return sbReturn.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.element.common.*");

		return hs;
	}

}
