/*
 * Sets the path of the WSDL document on a web service object from a script. _init keeps the
 * service child at index 0 and the path child at index 1. _invoke evaluates them against the
 * shared context map and calls the static execute, which delegates to
 * ScriptOperationsWebservices.setWsdlDocPath. getJava writes the same call as Java source from the
 * children's Java text, and getImports adds the connectivity package so the WebService cast in
 * that source compiles.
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

public class GenSetWsdlDocPathOperation 

extends COperation

{

    private static Logger logger = Logger.getLogger(GenSetWsdlDocPathOperation.class.getName());


protected IOperation m_iopWbs = null;    
protected IOperation m_iopWsdlDocPath = null;    

/**
 * A list shorter than two throws IndexOutOfBoundsException; extra entries are ignored.
 */
protected void _init(ArrayList al) throws AustinException
{
   
    
    m_iopWbs = (IOperation) al.get(0);  
    
    
    m_iopWsdlDocPath = (IOperation) al.get(1);  
    
}

protected Object _invoke(HashMap hmContext) throws AustinException
{
    // The service is evaluated before the path, so child side effects happen in that order.
    WebService wbs = (m_iopWbs != null) ? (WebService) m_iopWbs.invoke(hmContext) : null;    
    String wsdlDocPath = (m_iopWsdlDocPath != null) ? (String) m_iopWsdlDocPath.invoke(hmContext) : null;    
    return (execute(hmContext, wbs, wsdlDocPath));
} 

public static Object execute(HashMap hmContext, WebService wbs, String wsdlDocPath) throws AustinException
{
    return ScriptOperationsWebservices.setWsdlDocPath(hmContext, wbs, wsdlDocPath);
}

public String getReturnType() {
    return null; 
}
 
public String getJava()
{
    //--------------------------------------------------------------------------------------------
    String wbs = (m_iopWbs == null) ? "null" : m_iopWbs.getJava(); 
    // A missing child becomes the literal null, keeping the argument count, e.g. "(String) null".
    String wsdlDocPath = (m_iopWsdlDocPath == null) ? "null" : m_iopWsdlDocPath.getJava(); 
    //--------------------------------------------------------------------------------------------
    StringBuffer sb = new StringBuffer();
    // The emitted text refers to hmContext by name, so the surrounding source must declare the
    // context map under that name.
    sb.append("GenSetWsdlDocPathOperation.execute(hmContext"+
        " , "+
        "("+"WebService"+") "+wbs+
        ", "+
        "("+"String"+") "+wsdlDocPath+
        ")")
;
    //--------------------------------------------------------------------------------------------
    return sb.toString();
}

public HashSet getImports() {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.connectivity.common.*");
    return hs;
}


}
