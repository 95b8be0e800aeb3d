/*
 * Creates a locale object from a language code and a country code supplied as script arguments.
 * _init stores the two argument operations in order. _invoke evaluates each one against the
 * context map, using null for any operation that is null, and hands both strings to the static
 * execute, which delegates to ScriptOperationsLocale.newLocale. getJava renders the same call as
 * source text, and getImports adds two packages to the import set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsLocale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewLocaleOperation extends COperation {
    // Static instance of the logger class named after this class,
    // instantiated via the Logger.getLogger() method
	private static Logger logger =
		Logger.getLogger(GenNewLocaleOperation.class.getName());

    protected IOperation m_iopLanguage_code = null;
    protected IOperation m_iopCountry_code = null;

	protected void _init(ArrayList al)
	throws AustinException
	{
	    // The list must hold at least two entries; al.get(1) throws IndexOutOfBoundsException on a
	    // shorter list, because neither argument is treated as optional here.
	    m_iopLanguage_code = (IOperation) al.get(0);
	    m_iopCountry_code = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException
	{
		String language_code = null;
		if(m_iopLanguage_code != null)
		{
		    language_code = (String) m_iopLanguage_code.invoke(hmContext);
	    }

		String country_code = null;
		if(m_iopCountry_code != null)
		{
		    country_code = (String) m_iopCountry_code.invoke(hmContext);
	    }

		return execute(hmContext, language_code, country_code);
	}


	public static Object execute(HashMap hmContext,
                                 String language_code,
                                 String country_code)
    throws AustinException
    {
        return ScriptOperationsLocale.newLocale(hmContext, language_code, country_code);

    } // end of method

    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
        String language_code = (m_iopLanguage_code == null) ? "null" : m_iopLanguage_code.getJava();
        String country_code = (m_iopCountry_code == null) ? "null" : m_iopCountry_code.getJava();

        StringBuffer sb = new StringBuffer();
        // Each nested operation supplies its own Java text. For example, nested operations that
        // render as a and b produce GenNewLocaleOperation.execute(hmContext , (java.lang.String)
        // a, (java.lang.String) b).
        sb.append("GenNewLocaleOperation.execute(hmContext , (java.lang.String) " + language_code + ", (java.lang.String) " + country_code + ")");

        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.util.*");
        hs.add("com.ibm.ccd.common.web.webobjects.controls.*");
        return hs;
    }
} // end of GenNewLocaleOperation class
