/*
 * Formats a script date value as a string, either with a given pattern or with a default one,
 * using a given locale or else the context's locale. _init takes the operand operations, and then
 * one of two paths runs. _invoke evaluates each operand against the context map and hands the
 * results to the static execute. getJava instead emits Java source that calls that same execute.
 * Both paths therefore follow one set of formatting rules.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.DateGlobalizationHelper;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class GenFormatDateOperation
	extends COperation
{

	// Set up logger
	private static Logger logger = Logger.getLogger(GenFormatDateOperation.class.getName());

	// Operation specific members
	protected IOperation m_iopDOrigDate = null;
	protected IOperation m_iopSNewFormat = null;
	protected IOperation m_iopLocale = null;


	protected void _init(ArrayList al) throws AustinException
	{
		// The date and format operands are required; a list with fewer than two entries fails here
		// with IndexOutOfBoundsException.
		m_iopDOrigDate = (IOperation)al.get(0);
		m_iopSNewFormat = (IOperation)al.get(1);
		if ( al.size() > 2 )
		{
			// The locale operand is optional; when it is absent the field stays null and execute
			// falls back to the context locale.
			m_iopLocale = (IOperation)al.get(2);
		}

	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{

		// Operands are evaluated in the order date, format, locale against the same context map; a
		// missing operand gives null, and a result of the wrong type fails the cast with
		// ClassCastException.
		Date dOrigDate = (m_iopDOrigDate != null ? (Date)m_iopDOrigDate.invoke(hmContext) : null );
		String sNewFormat = (m_iopSNewFormat != null ? (String)m_iopSNewFormat.invoke(hmContext) : null );
		Locale locale = (m_iopLocale != null ? (Locale)m_iopLocale.invoke(hmContext) : null );
		return execute( hmContext, dOrigDate, sNewFormat, locale );

	}

	public static Object execute( HashMap hmContext, Date dOrigDate, String sNewFormat, Locale locale )
		throws AustinException
	{
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		String sNewDate = "";

		// A null date returns the empty string at once, so neither the locale nor the format is
		// consulted.
		if(dOrigDate==null)
		{
			return "";
		}

		// If locale is null then use the context's locale
		if(locale==null)
		{
			locale =  ctx.getLocaleContext().getLocale();
		}


		try
		{
			// If sNewFormat is null then use the default format
			if(sNewFormat==null)
			{
				sNewDate = DateGlobalizationHelper.formatDate(dOrigDate, locale);
			}
		else
			{
			   sNewDate = DateGlobalizationHelper.formatDate(dOrigDate, sNewFormat, locale);
			}
		}

		catch (Exception e)
		{
		    // Any exception raised while formatting, such as one from a malformed pattern, becomes
		    // an AustinException whose localized message includes the date.
		    throw new AustinException(ctx.getMessage(ResourceList.UTIL_ERROR_INVALID_DATA_FORMAT,
		            new Object[] {dOrigDate }));
		}
		return sNewDate;

	}

	public String getReturnType()
	{
		return "java.lang.String";
	}

	public String getJava()
	{
		String dOrigDate = (m_iopDOrigDate == null ? "null" : m_iopDOrigDate.getJava());
		String sNewFormat = (m_iopSNewFormat == null ? "null" : m_iopSNewFormat.getJava());
		String locale = (m_iopLocale == null ? "null" : m_iopLocale.getJava());
		StringBuffer sb = new StringBuffer();
		// If only the date operand is set and it renders as d, this yields
		// GenFormatDateOperation.execute(hmContext , (java.util.Date) d, (String) null, (Locale)
		// null); the emitted code needs a variable named hmContext in scope.
		sb.append ( "GenFormatDateOperation.execute("
			+ "hmContext" + " , "
			+ "(java.util.Date) " + dOrigDate + ", "
			+ "(String) " + sNewFormat
			+ ", (Locale) " + locale
			+ ")" ) ;
		return sb.toString();
	}

	public HashSet getImports()
	{
		HashSet hs = super.getImports();
		// Adds these classes to the import set inherited from the superclass, for use by the
		// emitted source.
		hs.add ( "com.ibm.ccd.common.locale.ResourceList" );
		hs.add ( "com.ibm.ccd.common.globalization.DateGlobalizationHelper" );

		return hs;
	}


}
