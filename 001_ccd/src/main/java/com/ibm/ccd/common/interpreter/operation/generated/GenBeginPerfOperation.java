/*
 * Starts a named performance measurement from a script. _invoke evaluates the single name argument
 * and passes it to ScriptOperationsPerf.beginPerf along with the context map and the db context
 * taken from that map, returning whatever beginPerf returns. getJava emits an equivalent call to
 * execute for generated code.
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
 * Interpreter-Operation BeginPerf.
 */
public class GenBeginPerfOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenBeginPerfOperation.class.getName());

	protected IOperation m_iopName = null;

	protected void _init(ArrayList al) throws com.ibm.ccd.common.error.AustinException {
		// The name is required as the first argument; an empty list throws from get.
		m_iopName = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws com.ibm.ccd.common.error.AustinException {
		String name = (m_iopName != null) ? (String) m_iopName.invoke(hmContext) : null;
		return execute(hmContext, name);
	}

	public static Object execute(HashMap hmContext, String name) throws com.ibm.ccd.common.error.AustinException
	{
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return (com.ibm.ccd.common.script.ScriptOperationsPerf.beginPerf(hmContext, name, ctx));

	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		// A missing name operation becomes the literal null in the emitted call.
		String name = (m_iopName == null) ? "null" : m_iopName.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenBeginPerfOperation.execute(hmContext ");
		sb.append(", (String) " + name);
		sb.append(")");
		return (sb.toString());
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		return (hs);
	}
}
