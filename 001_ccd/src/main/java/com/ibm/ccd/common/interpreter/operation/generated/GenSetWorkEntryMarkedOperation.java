/*
 * Marks or unmarks a work entry on behalf of a script. _init records the child that yields the
 * entry and the child that yields the flag. _invoke evaluates both with the shared context map,
 * casts them to IWorkEntry and Boolean, and calls the static execute, which hands off to
 * ScriptOperationsWorklist. getJava writes the same call as Java source using the children's Java
 * text, and getImports contributes a wildcard import of the element interfaces package.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWorklist;
import com.ibm.ccd.element.interfaces.IWorkEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetWorkEntryMarkedOperation 

extends COperation

{

    private static Logger logger = Logger.getLogger(GenSetWorkEntryMarkedOperation.class.getName());


protected IOperation m_iopWorkEntry = null;    
protected IOperation m_iopMark = null;    

/**
 * Index 0 is the work entry and index 1 the mark; a list shorter than two throws from
 * ArrayList.get.
 */
protected void _init(ArrayList al) throws AustinException
{
   
    
    m_iopWorkEntry = (IOperation) al.get(0);  
    
    
    m_iopMark = (IOperation) al.get(1);  
    
}

protected Object _invoke(HashMap hmContext) throws AustinException
{
    IWorkEntry workEntry = (m_iopWorkEntry != null) ? (IWorkEntry) m_iopWorkEntry.invoke(hmContext) : null;    
    // Kept as a Boolean object, so a null result, or a missing child, reaches the script call as
    // null rather than false.
    Boolean mark = (m_iopMark != null) ? (Boolean) m_iopMark.invoke(hmContext) : null;    
    return (execute(hmContext, workEntry, mark));
} 

/**
 * Emitted source from getJava calls this method too, so changing its signature also means changing
 * the text built there.
 */
public static Object execute(HashMap hmContext, IWorkEntry workEntry, Boolean mark) throws AustinException
{
    return ScriptOperationsWorklist.setWorkEntryMarked(hmContext, workEntry, mark);
}

public String getReturnType() {
    return null; 
}
 
public String getJava()
{
    //--------------------------------------------------------------------------------------------
    String workEntry = (m_iopWorkEntry == null) ? "null" : m_iopWorkEntry.getJava(); 
    String mark = (m_iopMark == null) ? "null" : m_iopMark.getJava(); 
    //--------------------------------------------------------------------------------------------
    StringBuffer sb = new StringBuffer();
    // Example: children with text we and true yield
    // GenSetWorkEntryMarkedOperation.execute(hmContext , (IWorkEntry) we, (Boolean) true).
    sb.append("GenSetWorkEntryMarkedOperation.execute(hmContext"+
        " , "+
        "("+"IWorkEntry"+") "+workEntry+
        ", "+
        "("+"Boolean"+") "+mark+
        ")")
;
    //--------------------------------------------------------------------------------------------
    return sb.toString();
}

public HashSet getImports() {
    HashSet hs = super.getImports();
    // The wildcard makes the IWorkEntry cast in the emitted text resolve.
    hs.add("com.ibm.ccd.element.interfaces.*");
    return hs;
}


}
