/*
 * Creates a new version for an IUnique element under a name. Two child operations yield the
 * element and the name. execute passes them, with the script context and the AustinContext stored
 * under ScriptContextEnum.CTX_ENUM.db, to ScriptOperationsCatalog.insertNewVersion. getJava writes
 * the same execute call as Java source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.element.interfaces.IUnique;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenInsertNewVersionOperation extends COperation {

	// Declare the logger
	private static Logger logger = Logger
			.getLogger(GenInsertNewVersionOperation.class.getName());

	protected IOperation m_iopUnique = null;

	protected IOperation m_iopSName = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopUnique = (IOperation) al.get(0);
		m_iopSName = (IOperation) al.get(1);
	}

	/**
	 * Children run in order, element first and then name, against the same context. An absent
	 * child gives a null argument, and a result of the wrong type throws ClassCastException.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		IUnique iUnique = null;
		if (m_iopUnique != null) {
			iUnique = (IUnique) m_iopUnique.invoke(hmContext);
		}
		String sName = null;
		if (m_iopSName != null) {
			sName = (String) m_iopSName.invoke(hmContext);
		}
		return execute(hmContext, iUnique, sName);
	}

	public static Object execute(HashMap hmContext, IUnique iUnique,
			String sName) throws AustinException {

		AustinContext ctx = (AustinContext) hmContext
				.get(ScriptContextEnum.CTX_ENUM.db);

		return ScriptOperationsCatalog.insertNewVersion(hmContext, iUnique, sName, ctx);
	}

	public String getReturnType() {
		return null;
	}

	/**
	 * The IUnique cast is written fully qualified, so the emitted source needs no import for it;
	 * absent children are written as null.
	 */
	public String getJava() {
		String iUnique = (m_iopUnique == null) ? "null" : m_iopUnique
				.getJava();
		String sName = (m_iopSName == null) ? "null" : m_iopSName.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenInsertNewVersionOperation.execute(hmContext ");
		sb.append(", (com.ibm.ccd.element.interfaces.IUnique) ");
		sb.append(iUnique);
		sb.append(", (String) ");
		sb.append(sName);
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Adds three single-class imports to the set returned by COperation.getImports; the HashSet
	 * collapses duplicates.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.enums.gen.CtgVersionEnum");
		hs.add("com.ibm.ccd.common.gendb.GenCtgVerVersion");
		hs.add("com.ibm.ccd.common.locale.ResourceList");

		return hs;
	}
}
