/*
 * Parses a string into a Number, using an optional format pattern and an optional locale. The work
 * is delegated to NumberUtils.parseNumber together with the AustinContext taken from the context
 * map. _init takes three argument operations in the order string, format, locale. _invoke
 * evaluates each of them, using null where one is absent, and casts the results before calling the
 * static execute. getJava writes that same execute call as source text, with a cast on each
 * argument.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class GenParseNumberOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenParseNumberOperation.class.getName());

	protected IOperation m_iopStr = null;

	protected IOperation m_iopNumberFormat = null;

	protected IOperation m_iopLocale = null;

	/**
	 * al.get(2) requires the argument list to hold at least three entries; a shorter list throws
	 * IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopStr = (IOperation) al.get(0);
		m_iopNumberFormat = (IOperation) al.get(1);
		m_iopLocale = (IOperation) al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		String str = (String) (m_iopStr != null ? m_iopStr.invoke(hmContext) : null);
		String numberFormat = (String) (m_iopNumberFormat != null ? m_iopNumberFormat.invoke(hmContext) : null);
		Locale locale = (Locale) (m_iopLocale != null ? m_iopLocale.invoke(hmContext) : null);
		return execute( hmContext , str, numberFormat, locale);
	}

	public static Object execute(HashMap hmContext, String str, String numberFormat, Locale locale) throws AustinException {
		/**
		 * General numeric parse operation
		 * @preserve OperationNumberParse
		 */
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return NumberUtils.parseNumber(str, numberFormat, locale, ctx);
	}

	public String getReturnType() {
		return "Number";
	}

	public String getJava() {
		String str = (String) (m_iopStr == null ? "null" : m_iopStr.getJava());
		String numberFormat = (String) (m_iopNumberFormat == null ? "null" : m_iopNumberFormat.getJava());
		String locale = (String) (m_iopLocale == null ? "null" : m_iopLocale.getJava());
		StringBuffer sb = new StringBuffer();
		// If only the string argument is present and its Java text is s, the result is
		// "GenParseNumberOperation.execute(hmContext , (String) s, (String) null, (Locale) null)".
		sb.append("GenParseNumberOperation.execute(hmContext , (String) " + str + ", (String) " + numberFormat + ", (Locale) " + locale + ")");
		return sb.toString();
	}

	/**
	 * Adds no imports beyond those of the superclass.
	 */
	public HashSet getImports() {
	  HashSet hs = super.getImports();
		return(hs);
	}
}
