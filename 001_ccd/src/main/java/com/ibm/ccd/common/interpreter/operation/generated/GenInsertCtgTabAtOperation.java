/*
 * Inserts a catalog tab into a catalog view at a given position. Three child operations are
 * evaluated for the view, the tab and the index, and their results are passed with the script
 * context to ScriptOperationsCtgview.insertCtgTabAt. The static execute serves both the
 * interpreter, through _invoke, and generated Java, through the call text built by getJava.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.interfaces.ICtgView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenInsertCtgTabAtOperation extends COperation {

	// Declare the logger
	private static Logger logger = Logger.getLogger(GenInsertCtgTabAtOperation.class
			.getName());

	protected IOperation m_iopCtgView = null;

	protected IOperation m_iopTab = null;

	protected IOperation m_iopIndex = null;

	/**
	 * Positions are fixed as view, tab, index; a list with fewer than three entries makes
	 * ArrayList.get throw IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopCtgView = (IOperation) al.get(0);
		m_iopTab = (IOperation) al.get(1);
		m_iopIndex = (IOperation) al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		ICtgView iCtgView = null;
		if (m_iopCtgView != null) {
			iCtgView = (ICtgView) m_iopCtgView.invoke(hmContext);
		}
		CtgTab tab = null;
		if (m_iopTab != null) {
			tab = (CtgTab) m_iopTab.invoke(hmContext);
		}
		// The index stays a boxed Integer, so a missing index child reaches insertCtgTabAt as null
		// rather than as zero.
		Integer nIndex = null;
		if (m_iopIndex != null) {
			nIndex = (Integer) m_iopIndex.invoke(hmContext);
		}
		return execute(hmContext, iCtgView, tab, nIndex);
	}

	public static Object execute(HashMap hmContext, ICtgView iCtgView,
			CtgTab tab, Integer nIndex) throws AustinException {

		
		return ScriptOperationsCtgview.insertCtgTabAt(hmContext, iCtgView, tab, nIndex);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String iCtgView = (m_iopCtgView == null) ? "null" : m_iopCtgView
				.getJava();
		String tab = (m_iopTab == null) ? "null" : m_iopTab.getJava();
		String nIndex = (m_iopIndex == null) ? "null" : m_iopIndex.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenInsertCtgTabAtOperation.execute(hmContext ");
		sb.append(", (ICtgView) ");
		sb.append(iCtgView);
		sb.append(", (CtgTab) ");
		sb.append(tab);
		sb.append(", (Integer) ");
		sb.append(nIndex);
		sb.append(")");
		return sb.toString();
	}

	/**
	 * These wildcard packages hold ICtgView and CtgTab, so the unqualified casts written by
	 * getJava resolve in the emitted source.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("com.ibm.ccd.content.common.*");

		return hs;
	}
}
