/*
 * Wraps one search-copy call as an interpreter operation. It evaluates up to four operand
 * operations against the context map: a search result selection, an item, a target category tree
 * and an optional append flag. It then hands the results to
 * ScriptOperationsSearch.copySearchItemLocationTreeData. _init must run before _invoke because it
 * fills the operand fields that _invoke reads. The static execute takes the AustinContext from the
 * map under ScriptContextEnum.CTX_ENUM.db. getJava renders the same call as a Java expression,
 * writing the literal null for any absent operand.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSearch;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.serialized.common.ScriptSearchResultSelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenCopySearchItemLocationTreeDataOperation extends COperation {
	/**
	 * __logger__
	 */
	private static Logger logger = Logger.getLogger(GenCopySearchItemLocationTreeDataOperation.class.getName());

	public GenCopySearchItemLocationTreeDataOperation() {
		super();
	}

	protected IOperation m_iopSelection = null;

	protected IOperation m_iopItem = null;

	protected IOperation m_iopLocationTree = null;

	/**
	 * Stays null unless the argument list has a fourth entry, so execute then receives a null
	 * append flag.
	 */
	protected IOperation m_iopAppend = null;

	/* (non-Javadoc)
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_init(java.util.ArrayList)
	 */
	protected void _init(ArrayList al) throws AustinException {
		// The first three arguments are required; a list with fewer than three entries makes get
		// throw IndexOutOfBoundsException.
		m_iopSelection = (IOperation) al.get(0);
		m_iopItem = (IOperation) al.get(1);
		m_iopLocationTree = (IOperation) al.get(2);
		if (al.size() > 3) {
			m_iopAppend = (IOperation) al.get(3);
		} // if
	} // _init

	/*	 * (non-Javadoc)
	 * @see com.ibm.ccd.common.interpreter.operation.COperation#_invoke(java.util.HashMap)
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Operands are evaluated in field order: selection, item, tree, then append. A null
		// operand yields a null argument, and a result of the wrong type fails the cast with
		// ClassCastException.
		ScriptSearchResultSelection ssrs = null;
		if (m_iopSelection != null) {
			ssrs = (ScriptSearchResultSelection) m_iopSelection.invoke(hmContext);
		} // if
		IItem iItem = null;
		if (m_iopItem != null) {
			iItem = (IItem) m_iopItem.invoke(hmContext);
		} // if
		ICategoryTree ictreeTo = null;
		if (m_iopLocationTree != null) {
			ictreeTo = (ICategoryTree) m_iopLocationTree.invoke(hmContext);
		} // if
		Boolean append = null;
		if (m_iopAppend != null) {
			append = (Boolean) m_iopAppend.invoke(hmContext);
		} // if
		return execute(hmContext, ssrs, iItem, ictreeTo, append);

	} // _invoke

	/**
	 * Static and called both from _invoke and from the expression getJava builds, so hmContext
	 * must carry the AustinContext under the db key in either path.
	 */
	public static Object execute(HashMap hmContext, ScriptSearchResultSelection ssrs, IItem iItem, ICategoryTree ictreeTo, Boolean append) throws AustinException {
		AustinContext iCtx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsSearch.copySearchItemLocationTreeData(iCtx, ssrs, iItem, ictreeTo, append);
	} // execute

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String oplSelection = (m_iopSelection == null) ? "null" : m_iopSelection.getJava();
		String oplItem = (m_iopItem == null) ? "null" : m_iopItem.getJava();
		String oplLocationTree = (m_iopLocationTree == null) ? "null" : m_iopLocationTree.getJava();
		String oplAppend = (m_iopAppend == null) ? "null" : m_iopAppend.getJava();

		StringBuffer sb = new StringBuffer();
		// For operands rendering as a, b and c with no append operand, this yields
		// "GenCopySearchItemLocationTreeDataOperation.execute(hmContext ,
		// (ScriptSearchResultSelection) a, (IItem) b, (ICategoryTree) c, (Boolean) null)". The
		// code receiving it must define a variable named hmContext.
		sb.append("GenCopySearchItemLocationTreeDataOperation.execute(").append("hmContext").append(" , (ScriptSearchResultSelection) ").append(oplSelection).append(", (IItem) ").append(oplItem).append(", (ICategoryTree) ").append(oplLocationTree).append(", (Boolean) ").append(oplAppend).append(")");
		return sb.toString();
	} // getJava

	public HashSet getImports() {
		// Adds the types named in the emitted casts to whatever the superclass reports.
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("com.ibm.ccd.serialized.common.ScriptSearchResultSelection");
		hs.add("java.util.*");
		return hs;
	} // getImports

}
