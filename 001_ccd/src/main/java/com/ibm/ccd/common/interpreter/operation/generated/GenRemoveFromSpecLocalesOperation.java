/*
 * Removes locales from a spec. _invoke evaluates two operands in order: a mutable spec, then a
 * HashMap of locales. It passes both to the static execute, which adds the context's db entry and
 * delegates to the spec script routine. getJava builds the same call as source text from each
 * operand's own Java.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRemoveFromSpecLocalesOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenRemoveFromSpecLocalesOperation.class.getName());;
	protected IOperation m_iopSpec = null;
	protected IOperation m_iopArgLocales = null;
	protected void _init(ArrayList al) throws AustinException {
		m_iopSpec = (IOperation) al.get(0);
		// Operands sit at positions 0 and 1, so a list with fewer than two entries throws
		// IndexOutOfBoundsException.
		m_iopArgLocales = (IOperation) al.get(1);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
		com.ibm.ccd.element.interfaces.IMutableSpec spec = (m_iopSpec != null ? (com.ibm.ccd.element.interfaces.IMutableSpec) m_iopSpec.invoke(hmContext) : null);
		HashMap argLocales = (m_iopArgLocales != null ? (HashMap) m_iopArgLocales.invoke(hmContext) : null);
		return execute(hmContext, spec , argLocales );
	}
	public static Object execute(HashMap hmContext, com.ibm.ccd.element.interfaces.IMutableSpec spec,HashMap argLocales) throws AustinException {
		// The context object is looked up under the db key. If the map lacks that key, HashMap.get
		// yields null and null is passed on as ctx.
		com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);
		return com.ibm.ccd.common.script.ScriptOperationsSpec.removeFromSpecLocales(hmContext, spec, argLocales, ctx);
	}
	public String getReturnType() {
		return null;
	}
	public String getJava() {
		String spec = (m_iopSpec == null ? "null" : m_iopSpec.getJava());
		// Each missing operand becomes the literal null in the emitted call, matching the null
		// that _invoke would pass at run time.
		String argLocales = (m_iopArgLocales == null ? "null" : m_iopArgLocales.getJava());
		StringBuffer sb = new StringBuffer();
		sb.append("GenRemoveFromSpecLocalesOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IMutableSpec) " + spec + ", (HashMap) " + argLocales + ")");
		return sb.toString();
	}
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.util.*");
		return hs;
	}
}
