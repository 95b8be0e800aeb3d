/*
 * Turns the script call that sets who is notified when a workflow step times out into an
 * interpreter operation. _init keeps two child operations, one for the step and one for the
 * address string. _invoke evaluates them with the shared context map and forwards the cast results
 * through the static execute to ScriptOperationsWflstep. getJava renders the same call as Java
 * source from the children's own source text, and getImports adds the type imports that source
 * refers to.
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

public class GenSetWflStepTimeoutNotificationOperation 

extends COperation

{

    private static Logger logger = Logger.getLogger(GenSetWflStepTimeoutNotificationOperation.class.getName());


protected IOperation m_iopWflStep = null;    
protected IOperation m_iopEmailAdresses = null;    

/**
 * Child order is fixed by position: index 0 must yield the step and index 1 the address string, or
 * the casts in _invoke fail.
 */
protected void _init(ArrayList al) throws AustinException
{
   
    
    m_iopWflStep = (IOperation) al.get(0);  
    
    
    m_iopEmailAdresses = (IOperation) al.get(1);  
    
}

protected Object _invoke(HashMap hmContext) throws AustinException
{
    IWorkflowStep wflStep = (m_iopWflStep != null) ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null;    
    // The whole address list travels as a single String; any splitting of several addresses is
    // left to the script call.
    String emailAdresses = (m_iopEmailAdresses != null) ? (String) m_iopEmailAdresses.invoke(hmContext) : null;    
    return (execute(hmContext, wflStep, emailAdresses));
} 

/**
 * Returns whatever the script call returns, unchanged; both _invoke and the emitted source end
 * here.
 */
public static Object execute(HashMap hmContext, IWorkflowStep wflStep, String emailAdresses) throws AustinException
{
    return ScriptOperationsWflstep.setWflStepTimeoutNotification(hmContext, wflStep, emailAdresses);
}

public String getReturnType() {
    return null; 
}
 
public String getJava()
{
    //--------------------------------------------------------------------------------------------
    String wflStep = (m_iopWflStep == null) ? "null" : m_iopWflStep.getJava(); 
    // A missing child is written as the literal null so the emitted call keeps both arguments,
    // e.g. "(String) null".
    String emailAdresses = (m_iopEmailAdresses == null) ? "null" : m_iopEmailAdresses.getJava(); 
    //--------------------------------------------------------------------------------------------
    StringBuffer sb = new StringBuffer();
    // The text names this class and hmContext directly, so the emitted source must import this
    // class and declare a context map with that name.
    sb.append("GenSetWflStepTimeoutNotificationOperation.execute(hmContext"+
        " , "+
        "("+"IWorkflowStep"+") "+wflStep+
        ", "+
        "("+"String"+") "+emailAdresses+
        ")")
;
    //--------------------------------------------------------------------------------------------
    return sb.toString();
}

public HashSet getImports() {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
    hs.add("com.ibm.ccd.workflow.common.WorkflowPerformer");
    return hs;
}


}
