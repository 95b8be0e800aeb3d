/*
 * Sets HTTP response headers from a map of name-value pairs within the script interpreter. _init
 * keeps one operand, which must produce a HashMap. _invoke evaluates it and calls the static
 * execute. execute looks up the AustinContext and the HttpServletResponse in the shared context
 * map and delegates to ScriptOperationsDistribution.setHttpServletResponseHeader. The context map
 * must therefore carry both entries before this operation runs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsDistribution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.servlet.http.HttpServletResponse;

public class GenSetHttpServletResponseHeaderOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenSetHttpServletResponseHeaderOperation.class.getName());
    /**
     * Must evaluate to a HashMap of header names to values; any other type fails the cast in
     * _invoke.
     */
    protected IOperation m_iopHmNameValuePairs = null;
    protected void _init(ArrayList al) throws AustinException
    {
        // Only index 0 is read; an empty list makes ArrayList.get throw IndexOutOfBoundsException.
        m_iopHmNameValuePairs = (IOperation) al.get(0);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        HashMap hmNameValuePairs =  (m_iopHmNameValuePairs != null ? (HashMap) m_iopHmNameValuePairs.invoke( hmContext ) : null );
        return   execute( hmContext , hmNameValuePairs);
    }
    public static Object execute(HashMap hmContext , HashMap hmNameValuePairs) throws AustinException
    {
        // Both lookups use the db field of a ScriptContextEnum constant as the key; HashMap.get
        // yields null for an absent key, and that null is passed on unchanged.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        HttpServletResponse httpResponse = (HttpServletResponse) hmContext.get(ScriptContextEnum.HTTP_RESPONSE_ENUM.db);
        // Returns the distribution helper's result directly, so this operation adds no result of
        // its own.
        return ScriptOperationsDistribution.setHttpServletResponseHeader( hmContext , hmNameValuePairs, ctx, httpResponse);
    }
    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
        // An absent operand is emitted as the literal null.
        String hmNameValuePairs = ( m_iopHmNameValuePairs == null ) ? "null" : m_iopHmNameValuePairs.getJava();
        StringBuffer sb = new StringBuffer();
        // The cast uses the simple name HashMap, so the generated source must already import
        // java.util for it.
        sb.append( "GenSetHttpServletResponseHeaderOperation.execute(hmContext , (HashMap) " + hmNameValuePairs + ")" );
        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // Adds the generated-enum and servlet packages to the set returned by super.getImports.
        hs.add("com.ibm.ccd.common.enums.gen.*");
        hs.add("javax.servlet.http.*");
        return hs;
    }
}
