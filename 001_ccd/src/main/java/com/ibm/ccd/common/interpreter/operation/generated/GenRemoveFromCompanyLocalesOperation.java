/*
 * Removes locales from the company locale set. _invoke evaluates the single operand to a HashMap
 * and passes it, with the context map, to the static execute. execute takes the context's db entry
 * and hands everything to the locale script routine. getJava emits source text for the same
 * execute call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRemoveFromCompanyLocalesOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenRemoveFromCompanyLocalesOperation.class.getName());;
	protected IOperation m_iopCompanyLocales = null;
	protected void _init(ArrayList al) throws AustinException {
		// The operand comes from position 0, so an empty list throws IndexOutOfBoundsException
		// here.
		m_iopCompanyLocales = (IOperation) al.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A missing operand passes null on, and an operand that yields anything but a HashMap
		// fails the cast with ClassCastException.
		HashMap companyLocales = (m_iopCompanyLocales != null ? (HashMap) m_iopCompanyLocales.invoke(hmContext) : null);
		return execute(hmContext, companyLocales );
	}
	public static Object execute(HashMap hmContext, HashMap companyLocales) throws AustinException {
		com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);
		return com.ibm.ccd.common.script.ScriptOperationsLocale.removeFromCompanyLocales(hmContext, companyLocales, ctx);
	}
	public String getReturnType() {
		return null;
	}
	public String getJava() {
		// A null operand is written as the literal null, giving execute(hmContext , (HashMap)
		// null). The text names hmContext, so that variable must exist wherever the text is
		// placed.
		String companyLocales = (m_iopCompanyLocales == null ? "null" : m_iopCompanyLocales.getJava());
		StringBuffer sb = new StringBuffer();
		sb.append("GenRemoveFromCompanyLocalesOperation.execute(hmContext , (HashMap) " + companyLocales + ")");
		return sb.toString();
	}
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.util.*");
		return hs;
	}
}
