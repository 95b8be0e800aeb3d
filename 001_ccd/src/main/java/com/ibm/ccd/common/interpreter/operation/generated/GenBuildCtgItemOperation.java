/*
 * Forwards one optional value to ScriptOperationsItem.buildCtgItem from a script. _invoke
 * evaluates the argument when one was given, and execute passes it on together with the context
 * map and the db context read from that map. getJava emits the same execute call for generated
 * code, and getImports adds the packages that code relies on.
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
 * Interpreter-Operation BuildCtgItem.
 */
public class GenBuildCtgItemOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenBuildCtgItemOperation.class.getName());

	protected IOperation m_iopObj = null;

	protected void _init(ArrayList al) throws com.ibm.ccd.common.error.AustinException {
		// The argument is optional: with an empty list m_iopObj stays null, and execute then
		// receives null.
		if (al.size() > 0) {
			m_iopObj = (IOperation) al.get(0);
		}
	}

	protected Object _invoke(HashMap hmContext) throws com.ibm.ccd.common.error.AustinException {
		// The value is passed on without a cast, so a result of any type reaches buildCtgItem.
		Object obj = (m_iopObj != null) ? m_iopObj.invoke(hmContext) : null;
		return execute(hmContext, obj);
	}

	public static Object execute(HashMap hmContext, Object obj) throws com.ibm.ccd.common.error.AustinException
	{
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return (com.ibm.ccd.common.script.ScriptOperationsItem.buildCtgItem(hmContext, obj, ctx));

	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		// A missing argument is emitted as the literal null behind an (Object) cast, which keeps
		// the call's shape fixed.
		String obj = (m_iopObj == null) ? "null" : m_iopObj.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenBuildCtgItemOperation.execute(hmContext ");
		sb.append(", (Object) " + obj);
		sb.append(")");
		return (sb.toString());
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("java.util.ArrayList");
		hs.add("java.util.HashMap");
		return (hs);
	}
}
