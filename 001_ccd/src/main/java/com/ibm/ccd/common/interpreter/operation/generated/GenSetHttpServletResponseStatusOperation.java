/*
 * Sets the HTTP response status from a string status code within the script interpreter. _init
 * keeps one operand. _invoke evaluates that operand against the context map and casts the result
 * to String. The static execute takes the AustinContext and the HttpServletResponse from that same
 * map and delegates to ScriptOperationsDistribution.setHttpServletResponseStatus. Parsing or
 * checking the code is left to that helper.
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

public class GenSetHttpServletResponseStatusOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenSetHttpServletResponseStatusOperation.class.getName());
    /**
     * Produces the status code as a String, not a number; a numeric result fails the cast in
     * _invoke.
     */
    protected IOperation m_iopSStatusCode = null;
    protected void _init(ArrayList al) throws AustinException
    {
        // Requires at least one list entry, otherwise ArrayList.get throws
        // IndexOutOfBoundsException.
        m_iopSStatusCode = (IOperation) al.get(0);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        String sStatusCode =  (m_iopSStatusCode != null ? (String) m_iopSStatusCode.invoke( hmContext ) : null );
        return   execute( hmContext , sStatusCode);
    }
    public static Object execute(HashMap hmContext , String sStatusCode) throws AustinException
    {
        // Keys are ScriptContextEnum db values; a context map without these entries passes null
        // for the context or the response.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        HttpServletResponse httpResponse = (HttpServletResponse) hmContext.get(ScriptContextEnum.HTTP_RESPONSE_ENUM.db);
        // The status text is handed over as is, and the helper's return value becomes this
        // operation's result.
        return ScriptOperationsDistribution.setHttpServletResponseStatus( hmContext , sStatusCode, ctx, httpResponse);
    }
    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
        // A missing operand is rendered as the literal null.
        String sStatusCode = ( m_iopSStatusCode == null ) ? "null" : m_iopSStatusCode.getJava();
        StringBuffer sb = new StringBuffer();
        // For an operand rendering as "404" this yields
        // GenSetHttpServletResponseStatusOperation.execute(hmContext , (String) "404").
        sb.append( "GenSetHttpServletResponseStatusOperation.execute(hmContext , (String) " + sStatusCode + ")" );
        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // Adds the generated-enum, servlet and java.lang.reflect packages to the set from
        // super.getImports.
        hs.add("com.ibm.ccd.common.enums.gen.*");
        hs.add("javax.servlet.http.*");
        hs.add("java.lang.reflect.*");
        return hs;
    }
}
