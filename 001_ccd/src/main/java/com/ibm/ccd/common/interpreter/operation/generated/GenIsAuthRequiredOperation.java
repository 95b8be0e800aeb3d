/*
 * Asks whether a web service requires authentication. The single argument operation yields a
 * WebService, and execute forwards it, together with the context, to
 * ScriptOperationsWebservices.isAuthRequired. getJava emits a call to the same static method.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * GenIsAuthRequiredOperation
 */
public class GenIsAuthRequiredOperation extends COperation
{
    private static final Logger logger = Logger.getLogger(GenIsAuthRequiredOperation.class.getName());
    /**
     * Bound from position 0 in _init. If it is absent, a null WebService is passed on rather than
     * failing here.
     */
    protected IOperation m_iopWbs = null;
    protected void _init(ArrayList ops) throws AustinException 
    {
        m_iopWbs = (IOperation)ops.get(0);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
    WebService wbs = (m_iopWbs!= null)? (WebService)m_iopWbs.invoke(hmContext):null;
    return execute(hmContext,wbs);
    }

public static Object
execute ( java.util.HashMap  hmContext , WebService wbs )
    throws AustinException
{
    return com.ibm.ccd.common.script.ScriptOperationsWebservices.isAuthRequired(hmContext,wbs);
}
public java.lang.String getReturnType()
{
    // Unlike the invalidate and SOAP operations, this one declares a Boolean result type.
    return "java.lang.Boolean";
}

public java.lang.String getJava()
{
    String wbs = (m_iopWbs == null)?"null":m_iopWbs.getJava();
    StringBuffer sb = new StringBuffer();
    // The argument's Java is cast to WebService so the emitted call matches execute's parameter
    // type.
    sb.append("GenIsAuthRequiredOperation.execute("+"hmContext , (WebService) "+wbs+")");
    return sb.toString();
}
public HashSet getImports()
{
    HashSet hs = super.getImports();
    // The wildcard import lets the unqualified WebService cast in the emitted code resolve.
    hs.add("com.ibm.ccd.connectivity.common.*");


    return hs;
}

}
