/*
 * Exposes the script call that sets a workflow step's timeout duration as an interpreter operation
 * node. _init stores two child operations from the argument list. _invoke evaluates both children
 * against the shared context map, casts the results to IWorkflowStep and Integer, and passes them
 * to the static execute, which hands them to ScriptOperationsWflstep. getJava instead emits Java
 * source that calls the same execute, and getImports lists the imports that source needs. Until
 * _init runs both child fields stay null, so _invoke passes nulls and getJava emits the literal
 * null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWflstep;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetWflStepTimeoutDurationOperation 

extends COperation

{

    private static Logger logger = Logger.getLogger(GenSetWflStepTimeoutDurationOperation.class.getName());


protected IOperation m_iopWflStep = null;    
protected IOperation m_iopSeconds = null;    

/**
 * Reads positions 0 and 1 by index, so the list needs at least two entries; a shorter list makes
 * ArrayList.get throw IndexOutOfBoundsException, and an entry that is not an IOperation fails the
 * cast.
 */
protected void _init(ArrayList al) throws AustinException
{
   
    
    m_iopWflStep = (IOperation) al.get(0);  
    
    
    m_iopSeconds = (IOperation) al.get(1);  
    
}

protected Object _invoke(HashMap hmContext) throws AustinException
{
    // Children run in argument order, step first and then seconds; a child that returns the wrong
    // type fails with ClassCastException here, before the script call is made.
    IWorkflowStep wflStep = (m_iopWflStep != null) ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;    
    Integer seconds = (m_iopSeconds != null) ? (Integer) m_iopSeconds.invoke(hmContext) : null;    
    return (execute(hmContext, wflStep, seconds));
} 

/**
 * Static, so the source built by getJava can call it without an operation instance, and the
 * interpreted and emitted paths share one body.
 */
public static Object execute(HashMap hmContext, IWorkflowStep wflStep, Integer seconds) throws AustinException
{
    return ScriptOperationsWflstep.setWflStepTimeoutDuration(hmContext, wflStep, seconds);
}

public String getReturnType() {
    return null; 
}
 
public String getJava()
{
    //--------------------------------------------------------------------------------------------
    String wflStep = (m_iopWflStep == null) ? "null" : m_iopWflStep.getJava(); 
    String seconds = (m_iopSeconds == null) ? "null" : m_iopSeconds.getJava(); 
    //--------------------------------------------------------------------------------------------
    StringBuffer sb = new StringBuffer();
    // Example: with children whose Java text is s and 30, this yields
    // GenSetWflStepTimeoutDurationOperation.execute(hmContext , (IWorkflowStep) s, (Integer) 30),
    // so the emitted code needs a variable named hmContext in scope.
    sb.append("GenSetWflStepTimeoutDurationOperation.execute(hmContext"+
        " , "+
        "("+"IWorkflowStep"+") "+wflStep+
        ", "+
        "("+"Integer"+") "+seconds+
        ")")
;
    //--------------------------------------------------------------------------------------------
    return sb.toString();
}

public HashSet getImports() {
    // Adds to the base set from COperation rather than a new set, so the base imports stay and the
    // IWorkflowStep cast in getJava resolves.
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
    hs.add("com.ibm.ccd.workflow.common.WorkflowDeadline");
    return hs;
}


}
