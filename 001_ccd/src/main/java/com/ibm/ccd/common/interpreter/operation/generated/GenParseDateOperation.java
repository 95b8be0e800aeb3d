/*
 * Parses a date string for a script, with an optional format, locale and error mode. _init
 * requires the value and format arguments and takes the locale and the throw flag only when the
 * list is long enough, leaving them null otherwise. execute fills the gaps from the context: the
 * locale falls back to the one in the AustinContext, and the throw flag defaults to true. Parsing
 * is delegated to DateGlobalizationHelper, and getJava emits a call to the same static execute.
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class GenParseDateOperation
	extends COperation
{
	private static Logger logger = Logger.getLogger(GenParseDateOperation.class.getName());
    protected IOperation m_iopValue = null;
    protected IOperation m_iopFormat = null;
    protected IOperation m_iopLocale = null;
    protected IOperation m_iopThrowsException = null;
    protected void _init(ArrayList args)
    	throws AustinException
    {
		m_iopValue = (IOperation) args.get(0);
		m_iopFormat = (IOperation) args.get(1);
        // A call with only two arguments leaves both optional operations null. _invoke turns these
        // into null values, and execute then replaces them with defaults.
        if ( args.size() > 2 )
        {
            m_iopLocale = (IOperation) args.get(2);
        }
        if ( args.size() > 3 )
        {
            m_iopThrowsException = (IOperation) args.get(3);
        }
    }
    protected Object _invoke(HashMap hmContext)
    	throws AustinException
    {
        String value = (m_iopValue != null)?((String) m_iopValue.invoke(hmContext)):(null);
        String format = (m_iopFormat != null)?((String) m_iopFormat.invoke(hmContext)):(null);
        Locale locale = (m_iopLocale != null)?((Locale) m_iopLocale.invoke(hmContext)):(null);
        Boolean throwsException = (m_iopThrowsException != null)?((Boolean) m_iopThrowsException.invoke(hmContext)):(null);
    	return execute(hmContext,
    	value,
    	format,
            locale,
            throwsException);
    }
    public static Object execute(HashMap hmContext,
                                 String value,
                                 String format,
                                 Locale locale,
                                 Boolean throwsException)
        throws AustinException
    {        
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);            
        
        // A null input returns null before any locale or parsing work, whatever the throw flag
        // says.
        if ( value == null )
        {
            return null;
        }

        if ( locale == null )
        {
            locale = ctx.getLocaleContext().getLocale();
        }

        if ( throwsException == null )
        {
            // Setting the default here also means the unboxing in the catch block never meets a
            // null.
            throwsException = Boolean.TRUE;
        }
        
        try
        {
            // Without a format the helper parses by locale alone; with one, the format, the locale
            // and a fixed true flag are passed.
            if ( format == null )
            {
                return DateGlobalizationHelper.parseDate(value, locale);
            }
            else
            {
                return DateGlobalizationHelper.parseDate(value, format, locale, true);
            }
        }
        catch ( Exception e )
        {
            // Every parse failure is caught. By default it becomes an AustinException carrying the
            // localized invalid-format message with the value inserted. An explicit false makes
            // the call return null instead, so the value abc with flag false returns null.
            if ( throwsException )
            {
                throw new AustinException(ctx.getMessage(ResourceList.UTIL_ERROR_INVALID_DATA_FORMAT, new Object[] {value}));
            }
            else
            {
                return null;
            }
        }
    }
    public String getReturnType()
    {
    	return "java.util.Date";
    }
    public String getJava()
    {
    	String value = (m_iopValue == null)?("null"):(m_iopValue.getJava());
    	String format = (m_iopFormat == null)?("null"):(m_iopFormat.getJava());
    	String locale = (m_iopLocale == null)?("null"):(m_iopLocale.getJava());
    	String throwsException = (m_iopThrowsException == null)?("null"):(m_iopThrowsException.getJava());
    	StringBuffer sb = new StringBuffer();
    	// Optional arguments that were never set appear as the literal null in the generated call,
    	// which matches the defaults applied in execute.
    	sb.append("GenParseDateOperation.execute(hmContext" + " , (String) " + value + ", (String) " + format + ", (Locale) " + locale + ", (Boolean) " + throwsException + ")");
    	return sb.toString();
    }
    public HashSet getImports()
    {
    	HashSet hs = super.getImports();
    	hs.add("com.ibm.ccd.common.locale.ResourceList");
    	hs.add("com.ibm.ccd.common.globalization.DateGlobalizationHelper");
    	return hs;
    }
}
