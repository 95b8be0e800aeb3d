/*
 * Lets a script set whether a web service requires authentication. _invoke evaluates the web
 * service operand and then the Boolean operand. execute passes both to
 * ScriptOperationsWebservices.setAuthRequired and returns its result. getJava writes the same call
 * as source text for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWebservices;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetAuthRequiredOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenSetAuthRequiredOperation.class.getName());
    
    // Members.
    protected IOperation m_iopWbs = null;
    protected IOperation m_iopAuthRequired = null;
    

    // Constructor.
    protected void _init(ArrayList operands) throws AustinException
    {
        // Operand 0 is the web service and operand 1 the flag, and both are required, so a shorter
        // list fails at get.
        m_iopWbs = (IOperation) operands.get(0);
        m_iopAuthRequired = (IOperation) operands.get(1);
    }


    // Generated function .
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        WebService wbs =  (m_iopWbs != null) ? (WebService) m_iopWbs.invoke(hmContext) : null;
        // A missing flag operand gives null, not false, and the delegate receives the Boolean as
        // it is.
        Boolean authRequired =  (m_iopAuthRequired != null) ? (Boolean) m_iopAuthRequired.invoke(hmContext) : null;
        return execute(hmContext, wbs, authRequired);
    }


    // Generated execute function.
    public static Object execute(HashMap hmContext, WebService wbs, Boolean authRequired) throws AustinException
    {
    	// Null arguments are not checked here and reach the delegate unchanged.
    	return ScriptOperationsWebservices.setAuthRequired(hmContext, wbs, authRequired);
    }


    // Get this operation's return type (generator's utility).
    public String getReturnType()
    {
        return null;
    }

    
    // Generate execution code for this operation (generator's utility).
    public String getJava()
    {
        String wbs = (m_iopWbs == null) ? "null" : m_iopWbs.getJava();
        // Absent operands are written as the text null, so the emitted call keeps both arguments.
        String authRequired = (m_iopAuthRequired == null) ? "null" : m_iopAuthRequired.getJava();

        StringBuffer sb = new StringBuffer();
        sb.append("GenSetAuthRequiredOperation.execute(hmContext , " +
        		"(WebService) " + wbs + ", " +
        		"(Boolean) " + authRequired + ")");
        return sb.toString();
    }
    

    // Get the list of imports required by this operation (generator's utility).
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // The connectivity package import lets the emitted WebService cast resolve by its short
        // name.
        hs.add("com.ibm.ccd.connectivity.common.*");
        return hs;
    }
}
