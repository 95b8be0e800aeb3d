/*
 * Forwards a spec object, a path string and an Integer order to
 * ScriptOperationsMutablespec.buildSpecNode, together with the context map and the db context read
 * from it. _init takes the three arguments positionally, and _invoke evaluates them with Object,
 * String and Integer casts. getJava emits a matching execute call for generated code, and
 * getImports adds the element packages that code needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Interpreter-Operation BuildSpecNode.
 */
public class GenBuildSpecNodeOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenBuildSpecNodeOperation.class.getName());

	protected IOperation m_iopSpecObj = null;

	protected IOperation m_iopSPath = null;

	protected IOperation m_iopNOrder = null;

	/**
	 * All three arguments are required; a list with fewer than three throws from get.
	 */
	protected void _init(ArrayList al) throws com.ibm.ccd.common.error.AustinException {
		m_iopSpecObj = (IOperation) al.get(0);
		m_iopSPath = (IOperation) al.get(1);
		m_iopNOrder = (IOperation) al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws com.ibm.ccd.common.error.AustinException {
		Object specObj = (m_iopSpecObj != null) ? m_iopSpecObj.invoke(hmContext) : null;
		String sPath = (m_iopSPath != null) ? (String) m_iopSPath.invoke(hmContext) : null;
		// The order must evaluate to an Integer; another numeric type such as Long raises a
		// ClassCastException, while a null operation passes null on.
		Integer nOrder = (m_iopNOrder != null) ? (Integer) m_iopNOrder.invoke(hmContext) : null;
		return execute(hmContext, specObj, sPath, nOrder);
	}

	public static Object execute(HashMap hmContext, Object specObj, String sPath, Integer nOrder)
			throws com.ibm.ccd.common.error.AustinException
	{
		// The db context comes from the shared script context map and is passed last to
		// buildSpecNode.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return (com.ibm.ccd.common.script.ScriptOperationsMutablespec.buildSpecNode(hmContext, specObj, sPath, nOrder,
				ctx));

	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String specObj = (m_iopSpecObj == null) ? "null" : m_iopSpecObj.getJava();
		String sPath = (m_iopSPath == null) ? "null" : m_iopSPath.getJava();
		// A null argument operation is emitted as the literal null, so the generated call keeps
		// all three positions along with their casts.
		String nOrder = (m_iopNOrder == null) ? "null" : m_iopNOrder.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenBuildSpecNodeOperation.execute(hmContext ");
		sb.append(", (Object) " + specObj);
		sb.append(", (String) " + sPath);
		sb.append(", (Integer) " + nOrder);
		sb.append(")");
		return (sb.toString());
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.element.interfaces.*");
		hs.add("com.ibm.ccd.element.common.*");
		return (hs);
	}
}
