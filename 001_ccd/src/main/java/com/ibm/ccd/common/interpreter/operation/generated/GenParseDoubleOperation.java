/*
 * Converts a numeric string to a double under a given locale for a script by delegating to
 * NumberUtils.parseDouble. _init takes the string and the locale by position, and _invoke
 * evaluates both against the context map. getJava emits a source call to the same static execute,
 * so the interpreted and generated forms share one code path.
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

public class GenParseDoubleOperation
	extends COperation
{
	private static Logger logger = Logger.getLogger(GenParseDoubleOperation.class.getName());
    protected IOperation m_iopNumberStr = null;
    protected IOperation m_iopLoc = null;
    protected void _init(ArrayList args)
    	throws AustinException
    {
		m_iopNumberStr = (IOperation) args.get(0);
		// Both arguments are required, so a list shorter than two throws
		// IndexOutOfBoundsException.
		m_iopLoc = (IOperation) args.get(1);
    }
    protected Object _invoke(HashMap hmContext)
    	throws AustinException
    {
        String numberStr = (m_iopNumberStr != null)?((String) m_iopNumberStr.invoke(hmContext)):(null);
        // The second argument must evaluate to a Locale or null; any other type fails the cast.
        Locale loc = (m_iopLoc != null)?((Locale) m_iopLoc.invoke(hmContext)):(null);
    	return execute(hmContext,
    		numberStr,
    		loc);
    }
    public static Object execute(HashMap hmContext,
                                 String numberStr,
                                 Locale loc)
        throws AustinException
    {
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);    
    	// The string and locale are passed through unchanged, so null handling and parse errors
    	// are whatever NumberUtils.parseDouble does with them.
    	return NumberUtils.parseDouble(numberStr, loc);
    }
    public String getReturnType()
    {
    	return null;
    }
    public String getJava()
    {
    	String numberStr = (m_iopNumberStr == null)?("null"):(m_iopNumberStr.getJava());
    	String loc = (m_iopLoc == null)?("null"):(m_iopLoc.getJava());
    	StringBuffer sb = new StringBuffer();
    	// Unset arguments are written as the literal null, and each present one as its generated
    	// Java cast to the parameter type.
    	sb.append("GenParseDoubleOperation.execute(hmContext" + " , (String) " + numberStr + ", (Locale) " + loc + ")");
    	return sb.toString();
    }
    public HashSet getImports()
    {
    	HashSet hs = super.getImports();
    	return hs;
    }
}
