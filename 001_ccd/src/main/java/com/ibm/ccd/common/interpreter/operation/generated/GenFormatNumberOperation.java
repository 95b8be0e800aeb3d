/*
 * Formats a Number with a format string and a locale by calling NumberUtils.formatNumber, which
 * also receives the script context object taken from the map. _init stores three operand
 * operations, and _invoke evaluates them and passes the typed results to the static execute.
 * getJava emits a call to that same execute, so interpreted and generated scripts both go through
 * NumberUtils with the context.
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

public class GenFormatNumberOperation
	extends COperation
{

	// Set up logger
	private static Logger logger = Logger.getLogger(GenFormatNumberOperation.class.getName());

	// Operation specific members
	protected IOperation m_iopSrcNumber = null;
	protected IOperation m_iopNumberFormat = null;
	protected IOperation m_iopLocale = null;

	protected void _init(ArrayList al) throws AustinException
	{
		// All three positions are required, in the order number, format, locale; a shorter list
		// fails with IndexOutOfBoundsException.
		m_iopSrcNumber = (IOperation)al.get(0);
		m_iopNumberFormat = (IOperation)al.get(1);
		m_iopLocale = (IOperation)al.get(2);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		// Each operand is cast to its expected type, so a result that is not a Number, String or
		// Locale throws ClassCastException; missing operands give null.
		Number srcNumber = (m_iopSrcNumber != null ? (Number)m_iopSrcNumber.invoke(hmContext) : null );
		String numberFormat = (m_iopNumberFormat != null ? (String)m_iopNumberFormat.invoke(hmContext) : null );
		Locale locale = (m_iopLocale != null ? (Locale)m_iopLocale.invoke(hmContext) : null );
		return execute( hmContext, srcNumber, numberFormat, locale );
	}

	public static Object execute( HashMap hmContext, Number srcNumber, String numberFormat,
	                              Locale locale )
		throws AustinException
	{
		// The context object stored under the db key travels with the arguments, and nulls are
		// passed on unchanged for NumberUtils to handle.
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return NumberUtils.formatNumber(srcNumber,numberFormat,locale, ctx);
	}

	public String getReturnType()
	{
		return "java.lang.String";
	}

	public String getJava()
	{
		String srcNumber = (m_iopSrcNumber == null ? "null" : m_iopSrcNumber.getJava());
		String numberFormat = (m_iopNumberFormat == null ? "null" : m_iopNumberFormat.getJava());
		String locale = (m_iopLocale == null ? "null" : m_iopLocale.getJava());
		StringBuffer sb = new StringBuffer();
		// With operands rendering as x, f and l, this yields
		// GenFormatNumberOperation.execute(hmContext , (Number) x, (String) f, (Locale) l).
		sb.append ( "GenFormatNumberOperation.execute("
			+ "hmContext" + " , "
			+ "(Number) " + srcNumber + ", "
			+ "(String) " + numberFormat
			+ ", (Locale) " + locale
			+ ")" ) ;
		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();

		return hs;
	}
}
