/*
 * Exposes the script SOAP-invocation call as an interpreter operation with three required and
 * three optional arguments. _init binds argument operations by position, and _invoke evaluates
 * each one against the context and casts the result. The static execute forwards everything to
 * ScriptOperationsSoap.invokeSoapServer. getJava emits a call to that same execute, so interpreted
 * and generated code follow one path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * GenInvokeSoapServerOperation
 */
public class GenInvokeSoapServerOperation extends COperation
{
    private static final Logger logger = Logger.getLogger(GenInvokeSoapServerOperation.class.getName());
    /**
     * Positions 0 to 2 (URL, method name, parameter values) must be present. Positions 3 to 5
     * (parameter names, user name, password) stay null when the argument list is shorter.
     */
    protected IOperation m_iopSURL = null;
    protected IOperation m_iopSMethodName = null;
    protected IOperation m_iopAParamValues = null;
    protected IOperation m_iopAParamNames = null;
    protected IOperation m_iopUserName = null;
    protected IOperation m_iopPassword = null;
    protected void _init(ArrayList ops) throws AustinException 
    {
        m_iopSURL = (IOperation)ops.get(0);
        m_iopSMethodName = (IOperation)ops.get(1);
        m_iopAParamValues = (IOperation)ops.get(2);
                // Each optional slot is checked on its own. A list of four entries sets only the
                // parameter names and leaves the user name and password null.
                if(ops.size() > 3)
            m_iopAParamNames = (IOperation)ops.get(3);
                if(ops.size() > 4)
            m_iopUserName = (IOperation)ops.get(4);
                if(ops.size() > 5)
            m_iopPassword = (IOperation)ops.get(5);
    }
    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
    String sURL = (m_iopSURL!= null)? (String)m_iopSURL.invoke(hmContext):null;
    String sMethodName = (m_iopSMethodName!= null)? (String)m_iopSMethodName.invoke(hmContext):null;
    // Parameter values and names must evaluate to a HashMap; any other result type makes the cast
    // throw ClassCastException.
    HashMap aParamValues = (m_iopAParamValues!= null)? (HashMap)m_iopAParamValues.invoke(hmContext):null;
    HashMap aParamNames = (m_iopAParamNames!= null)? (HashMap)m_iopAParamNames.invoke(hmContext):null;
    String userName = (m_iopUserName!= null)? (String)m_iopUserName.invoke(hmContext):null;
    String password = (m_iopPassword!= null)? (String)m_iopPassword.invoke(hmContext):null;
    return execute(hmContext,sURL,sMethodName,aParamValues,aParamNames,userName,password);
    }

public static Object
execute ( java.util.HashMap  hmContext , String sURL , String sMethodName , HashMap aParamValues , HashMap aParamNames , String userName , String password )
    throws AustinException
{
    return com.ibm.ccd.common.script.ScriptOperationsSoap.invokeSoapServer(hmContext,sURL,sMethodName,aParamValues,aParamNames,userName,password);
}
public java.lang.String getReturnType()
{
    return null;
}

public java.lang.String getJava()
{
    String sURL = (m_iopSURL == null)?"null":m_iopSURL.getJava();
    String sMethodName = (m_iopSMethodName == null)?"null":m_iopSMethodName.getJava();
    String aParamValues = (m_iopAParamValues == null)?"null":m_iopAParamValues.getJava();
    String aParamNames = (m_iopAParamNames == null)?"null":m_iopAParamNames.getJava();
    String userName = (m_iopUserName == null)?"null":m_iopUserName.getJava();
    String password = (m_iopPassword == null)?"null":m_iopPassword.getJava();
    StringBuffer sb = new StringBuffer();
    // Absent optional arguments are emitted as cast nulls. With only three arguments, the last
    // three become "(HashMap) null, (String) null, (String) null", which keeps the emitted call at
    // execute's seven parameters.
    sb.append("GenInvokeSoapServerOperation.execute("+"hmContext , (String) "+sURL+", (String) "+sMethodName+", (HashMap) "+aParamValues+", (HashMap) "+aParamNames+", (String) "+userName+", (String) "+password+")");
    return sb.toString();
}
public HashSet getImports()
{
    HashSet hs = super.getImports();
    hs.add("java.net.URL");
    // The test SOAP package is added as a wildcard so the emitted code can resolve any of its
    // types.
    hs.add("com.ibm.ccd.soap.test.*");


    return hs;
}

}
