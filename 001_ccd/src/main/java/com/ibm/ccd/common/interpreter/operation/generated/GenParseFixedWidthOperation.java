/*
 * Cuts one field out of a fixed-width text line for a script, given begin and end character
 * offsets. The three arguments are taken by position in _init and evaluated in _invoke. They are
 * then passed to the static execute, which getJava also calls from generated source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenParseFixedWidthOperation
	extends COperation
{
	private static Logger logger = Logger.getLogger(GenParseFixedWidthOperation.class.getName());
    protected IOperation m_iopSLine = null;
    protected IOperation m_iopIBegin = null;
    protected IOperation m_iopIEnd = null;
    protected void _init(ArrayList args)
    	throws AustinException
    {
		m_iopSLine = (IOperation) args.get(0);
		m_iopIBegin = (IOperation) args.get(1);
		m_iopIEnd = (IOperation) args.get(2);
    }
    protected Object _invoke(HashMap hmContext)
    	throws AustinException
    {
        String sLine = (m_iopSLine != null)?((String) m_iopSLine.invoke(hmContext)):(null);
        // The offsets must evaluate to Integer; other numeric types fail the cast.
        Integer iBegin = (m_iopIBegin != null)?((Integer) m_iopIBegin.invoke(hmContext)):(null);
        Integer iEnd = (m_iopIEnd != null)?((Integer) m_iopIEnd.invoke(hmContext)):(null);
    	return execute(hmContext,
    		sLine,
    		iBegin,
    		iEnd);
    }
    public static Object execute(HashMap hmContext,
                                 String sLine,
                                 Integer iBegin,
                                 Integer iEnd)
        throws AustinException
    {        
        // An end of -1 returns an empty string without touching the line or the begin offset.
        // Otherwise the end is exclusive, so the line ABCDEFG with 2 and 5 yields CDE. Offsets
        // outside the line, or a begin above the end, throw StringIndexOutOfBoundsException. A
        // null end throws NullPointerException on unboxing, and neither exception is caught here.
        return (iEnd.intValue() == -1)?(""):(sLine.substring(iBegin.intValue(), iEnd.intValue()));
    }
    public String getReturnType()
    {
    	return "java.lang.String";
    }
    public String getJava()
    {
    	String sLine = (m_iopSLine == null)?("null"):(m_iopSLine.getJava());
    	String iBegin = (m_iopIBegin == null)?("null"):(m_iopIBegin.getJava());
    	String iEnd = (m_iopIEnd == null)?("null"):(m_iopIEnd.getJava());
    	StringBuffer sb = new StringBuffer();
    	// Unset arguments appear as the literal null in the emitted call, and each present one as
    	// its generated Java with a cast to the parameter type.
    	sb.append("GenParseFixedWidthOperation.execute(hmContext" + " , (String) " + sLine + ", (Integer) " + iBegin + ", (Integer) " + iEnd + ")");
    	return sb.toString();
    }
    public HashSet getImports()
    {
    	HashSet hs = super.getImports();
    	return hs;
    }
}
