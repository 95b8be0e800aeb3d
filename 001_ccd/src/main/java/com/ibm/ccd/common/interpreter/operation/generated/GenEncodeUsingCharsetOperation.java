/*
 * Encodes a string to bytes in a named charset and builds a new String from those bytes, returning
 * the result. _init takes the string and charset operands. _invoke evaluates them against
 * hmContext and calls the static execute. getJava emits the same call for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenEncodeUsingCharsetOperation
    extends COperation
{
    private static Logger logger = Logger.getLogger(com.ibm.ccd.common.interpreter.operation.generated.GenEncodeUsingCharsetOperation.class.getName());

    protected IOperation m_iopStringToEncode = null;
    protected IOperation m_iopCharset = null;

    protected void _init( ArrayList argList )
        throws AustinException
    {
        m_iopStringToEncode = (IOperation) argList.get(0);
        m_iopCharset = (IOperation) argList.get(1);
    }

    protected Object _invoke( HashMap hmContext )
        throws AustinException
    {
        String stringToEncode=null;
        if ( null != m_iopStringToEncode ) stringToEncode = (String) m_iopStringToEncode.invoke( hmContext );
        String charset=null;
        if ( null != m_iopCharset ) charset = (String) m_iopCharset.invoke( hmContext );
        return execute( hmContext, stringToEncode, charset );
    }

    public static Object execute( HashMap hmContext, String stringToEncode, String charset )
        throws AustinException
    {
        try
        {
            // The bytes are decoded by the String constructor with the platform default charset.
            // For example, "é" encoded as UTF-8 gives two bytes, which become two characters under
            // an ISO-8859-1 default.
            return new String(stringToEncode.getBytes(charset));
        }
        catch (UnsupportedEncodingException ue)
        {
            // Only an unknown charset name becomes an AustinException. A null string or null
            // charset name raises NullPointerException from getBytes instead.
            throw new AustinException("couldn't encode the string using charset: " + charset);
        }

    }

    public String getReturnType()
    {
         return "java.lang.String";
    }

    public String getJava()
    {
        String stringToEncode="null";
        if ( null != m_iopStringToEncode ) stringToEncode = m_iopStringToEncode.getJava();
        String charset="null";
        if ( null != m_iopCharset ) charset = m_iopCharset.getJava();
        StringBuffer sb = new StringBuffer ();
        sb.append( "GenEncodeUsingCharsetOperation.execute(hmContext , (String) " + stringToEncode + ", (String) " + charset + ")" );
        return sb.toString ();
    }
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        return hs;
    }
}
