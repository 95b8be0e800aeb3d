/*
 * Builds a key-value mapping from a HashMap supplied by a child operation, by passing it to
 * ScriptUtils.initializeKeyValueMapping and returning the result. The interpreted path runs
 * through _invoke to the static execute. getJava writes the same execute call as source, so
 * generated code reaches the same method.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenInitializeKeyValueMappingOperation extends COperation {

	// Declare the logger
	private static Logger logger = Logger
			.getLogger(GenInitializeKeyValueMappingOperation.class.getName());

	protected IOperation m_iopAKeyset = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopAKeyset = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		HashMap ahmKeyset = null;
		if (m_iopAKeyset != null) {
			// A child result that is not a HashMap throws ClassCastException here; an absent child
			// passes null on to execute.
			ahmKeyset = (HashMap) m_iopAKeyset.invoke(hmContext);
		}
		return execute(hmContext, ahmKeyset);
	}

	public static Object execute(HashMap hmContext, HashMap ahmKeyset)
			throws AustinException {

		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);


		
		return ScriptUtils.initializeKeyValueMapping(ahmKeyset);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String ahmKeyset = (m_iopAKeyset == null) ? "null" : m_iopAKeyset
				.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenInitializeKeyValueMappingOperation.execute(hmContext ");
		sb.append(", (HashMap) ");
		sb.append(ahmKeyset);
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Adds java.util.HashMap so the (HashMap) cast written by getJava resolves in the emitted
	 * source, and also adds java.util.LinkedHashMap.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("java.util.HashMap");
		hs.add("java.util.LinkedHashMap");				

		return hs;
	}
}
