/*
 * Replaces the values at a path of an AustinNode with the entries of a script map. _init saves
 * three operand operations, and _invoke evaluates them against the context map and hands them to
 * the static execute. execute turns the map into an array through
 * ScriptUtils.buildArrayFromHashMap and passes it to setValues. getJava emits source that calls
 * the same execute, so generated Java and the interpreter behave alike; the operation yields null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 
 * 
 * GenSetXMLNodeValues( AustinNode xmlNode, String path, HashMap values )
 * 
 * 
 */

public class GenSetXMLNodeValuesOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenSetXMLNodeValuesOperation.class.getName());

	/**
	 * Operands in argument order: node, path, values map. Each is null until _init runs.
	 */
	protected IOperation m_iopXmlNode = null;
	protected IOperation m_iopPath = null;
	protected IOperation m_iopValues = null;

	protected void _init(ArrayList al) throws AustinException {

		// The list needs at least three entries, or get throws IndexOutOfBoundsException.
		m_iopXmlNode = (IOperation) al.get(0);
		m_iopPath = (IOperation) al.get(1);
		m_iopValues = (IOperation) al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		AustinNode xmlNode = (AustinNode) (m_iopXmlNode != null ? m_iopXmlNode.invoke(hmContext) : null);
		String path = (String) (m_iopPath != null ? m_iopPath.invoke(hmContext) : null);
		// The third operand must evaluate to a HashMap or to null; any other type fails the cast
		// with ClassCastException.
		HashMap values = (HashMap) (m_iopValues != null ? m_iopValues.invoke(hmContext) : null);

		return GenSetXMLNodeValuesOperation.execute(hmContext, xmlNode, path, values);
	}

	public static Object execute(HashMap hmContext, AustinNode xmlNode, String path, HashMap values)
			throws AustinException {

		AustinContext pCtx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// setValues receives the array in whatever order buildArrayFromHashMap produces from the
		// map. A null node throws NullPointerException.
		xmlNode.setValues(path, ScriptUtils.buildArrayFromHashMap(values));
		return null; // null for no return type

	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {

		String xmlNode;
		String path;
		String values;

		xmlNode = (m_iopXmlNode == null ? "null" : m_iopXmlNode.getJava());
		path = (m_iopPath == null ? "null" : m_iopPath.getJava());
		values = (m_iopValues == null ? "null" : m_iopValues.getJava());

		StringBuffer sb = new StringBuffer();
		// A missing operand becomes a literal null in the emitted call. The casts keep the
		// generated call typed the same way as the interpreted one.
		sb.append("GenSetXMLNodeValuesOperation.execute(hmContext , (AustinNode) " + xmlNode + ", (String) " + path + ", (HashMap) " + values + ")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		// Adds the AustinNode import so the generated source can compile its cast.
		hs.add("com.ibm.ccd.common.util.AustinNode");
		hs.add("org.w3c.dom.*");
		return hs;
	}

}
