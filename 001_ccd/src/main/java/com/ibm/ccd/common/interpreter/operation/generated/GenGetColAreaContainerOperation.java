/*
 * Wraps a script call that gets a collaboration area's container. One argument operation is
 * evaluated against the shared context map, and its result is cast to ICollaborationArea. The
 * static execute then hands that value and the map to ScriptOperationsCol_area. getJava emits
 * source text for the same execute call, so the interpreted and emitted paths reach one code
 * route.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetColAreaContainerOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetColAreaContainerOperation.class.getName());

	protected IOperation m_iopColArea = null;

	protected void _init(ArrayList args) throws AustinException {
		// Only index 0 is read. An empty list makes ArrayList.get throw IndexOutOfBoundsException,
		// while a null element leaves the field null.
		m_iopColArea = (IOperation) args.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		ICollaborationArea colArea = null;
		if (m_iopColArea != null) colArea = (ICollaborationArea) m_iopColArea.invoke(hmContext);
		return GenGetColAreaContainerOperation.execute(hmContext, colArea);
	}

	public static Object execute(HashMap hmContext, ICollaborationArea colArea) throws AustinException {
		return ScriptOperationsCol_area.getColAreaContainer(hmContext, colArea);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String colArea = m_iopColArea == null ? "null" : m_iopColArea.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetColAreaContainerOperation.execute(hmContext"  + " , (" + "ICollaborationArea" + ") " + colArea + ")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
		return hs;
	}
}
