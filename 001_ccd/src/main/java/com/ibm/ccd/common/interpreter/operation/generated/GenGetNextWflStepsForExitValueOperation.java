/*
 * Script operation that asks ScriptOperationsWflstep.getNextWflStepsForExitValue for the steps
 * that follow an IWorkflowStep under a given exit value string. _init binds the step and exit
 * value operations by position. _invoke evaluates both against the runtime context and forwards
 * them, with the context, to the static execute. getJava produces the equivalent Java call text,
 * and getImports lists the workflow interfaces package for the short cast together with
 * java.util.Set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWflstep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetNextWflStepsForExitValueOperation extends COperation
{

    private static Logger logger = Logger.getLogger(GenGetNextWflStepsForExitValueOperation.class.getName());

    protected IOperation m_iopWflStep = null;
    protected IOperation m_iopExitValue = null;
    

    protected void _init(ArrayList p_hmParameters) throws AustinException
    {
        // Both positions are required; a list with fewer than two entries makes ArrayList.get
        // throw IndexOutOfBoundsException.
        m_iopWflStep = (IOperation) p_hmParameters.get(0);
        m_iopExitValue = (IOperation) p_hmParameters.get(1);
    }

    /**
     * 
     * @see com.ibm.ccd.common.interpreter.interfaces.IOperation#invoke(java.util.HashMap)
     */
    protected Object _invoke(final HashMap p_hmContext) throws AustinException
    {

        com.ibm.ccd.workflow.interfaces.IWorkflowStep lWflStep = null;
        // The step is evaluated before the exit value, and a null child yields a null argument
        // rather than an error at this point.
        if (m_iopWflStep != null) lWflStep = (com.ibm.ccd.workflow.interfaces.IWorkflowStep) m_iopWflStep.invoke(p_hmContext);
        java.lang.String lExitValue = null;
        if (m_iopExitValue != null) lExitValue = (java.lang.String) m_iopExitValue.invoke(p_hmContext);

        return execute(p_hmContext, lWflStep, lExitValue);
    }

    public static java.lang.Object execute( java.util.HashMap p_hmContext, com.ibm.ccd.workflow.interfaces.IWorkflowStep lWflStep, java.lang.String lExitValue) throws com.ibm.ccd.common.error.AustinException
    {
        return ScriptOperationsWflstep.getNextWflStepsForExitValue(p_hmContext, lWflStep, lExitValue);
    }
    

    /**
     * 
     * @see com.ibm.ccd.common.interpreter.interfaces.IOperation#getReturnType()
     */
    public String getReturnType()
    {
        return null;
    }

    /**
     * 
     * @see com.ibm.ccd.common.interpreter.interfaces.IOperation#getJava()
     */
    public String getJava()
    {
        String lWflStep = "null";
        if (m_iopWflStep != null) lWflStep = m_iopWflStep.getJava();
        String lExitValue = "null";
        if (m_iopExitValue != null) lExitValue = m_iopExitValue.getJava();
        
        StringBuffer sb = new StringBuffer();
        // For a step expression s and exit value expression "v" this emits
        // "GenGetNextWflStepsForExitValueOperation.execute(hmContext , (IWorkflowStep) s, (String)
        // "v")"; hmContext must be in scope wherever the text is used.
        sb.append("GenGetNextWflStepsForExitValueOperation.execute(hmContext , (IWorkflowStep) "+lWflStep+", (String) "+lExitValue+")");

        return sb.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.common.interpreter.operation.COperation#getImports()
     */
    public HashSet getImports()
    {
        HashSet lImports = super.getImports();
        lImports.add("com.ibm.ccd.workflow.interfaces.*");
        lImports.add("java.util.Set");
        return lImports;
    }

}
