/*
 * Compiles a regular expression with the org.apache.regexp RE class from a pattern and optional
 * match flags. _init accepts one or two argument operations, and _invoke evaluates them into a
 * String and an Integer. The static execute builds the RE object and turns a syntax error into an
 * AustinException carrying a localized message. getJava emits the same execute call, and
 * getImports adds the regexp classes and ResourceList to the import set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

public class GenNewREOperation extends COperation {
    // Static instance of the logger class named after this class,
    // instantiated via the Logger.getLogger() method
	private static Logger logger =
		Logger.getLogger(GenNewREOperation.class.getName());

    protected IOperation m_iopPattern = null;
    protected IOperation m_iopMatchFlags = null;

	protected void _init(ArrayList al)
	throws AustinException
	{
	    m_iopPattern = (IOperation) al.get(0);
	    // Match flags are optional. With a one-element list, m_iopMatchFlags stays null and
	    // execute later chooses the single-argument constructor.
	    if(al.size() > 1)
	    {
	        m_iopMatchFlags = (IOperation) al.get(1);
	    }
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException
	{
		String pattern = null;
		if(m_iopPattern != null)
		{
		    pattern = (String) m_iopPattern.invoke(hmContext);
	    }

		Integer matchFlags = null;
		if(m_iopMatchFlags != null)
		{
		    // The flags operation must yield an Integer; any other type fails this cast with
		    // ClassCastException.
		    matchFlags = (Integer) m_iopMatchFlags.invoke(hmContext);
	    }

		return execute(hmContext, pattern, matchFlags);
	}


	public static Object execute(HashMap hmContext,
                                 String pattern,
                                 Integer matchFlags)
    throws AustinException
    {
        // The context is fetched before the try block but used only to look up the error message
        // when compilation fails.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);

        try
        {
            RE re;
            // Null flags select new RE(pattern), which uses the library's default matching.
            // Otherwise the int value goes to the two-argument constructor.
            if (matchFlags != null)
            {
                re = new RE(pattern, matchFlags.intValue());
            }
            else
            {
                re = new RE(pattern);
            }
            
            return re;            
            
        }
        catch (RESyntaxException e)
        {
            throw new AustinException(ctx.getMessage(ResourceList.RE_ERROR_INVALID_REGEXP, null), e);
        }
        
        
    } // end of method

    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
        String pattern = (m_iopPattern == null) ? "null" : m_iopPattern.getJava();
        String matchFlags = (m_iopMatchFlags == null) ? "null" : m_iopMatchFlags.getJava();

        StringBuffer sb = new StringBuffer();
        sb.append("GenNewREOperation.execute(hmContext , (String) " + pattern + ", (Integer) " + matchFlags + ")");

        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("org.apache.regexp.RE");
        hs.add("org.apache.regexp.RESyntaxException");
        hs.add("com.ibm.ccd.common.locale.ResourceList");
        return hs;
    }
} // end of GenNewREOperation class
