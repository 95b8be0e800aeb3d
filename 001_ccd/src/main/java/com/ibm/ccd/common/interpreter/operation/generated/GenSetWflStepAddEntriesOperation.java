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

/**
 *         Generated interpreter operation that sets the add-entries flag of a workflow step.
 */
public class GenSetWflStepAddEntriesOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenSetWflStepAddEntriesOperation.class.getName());
    protected IOperation m_iopWflStep=null;
    protected IOperation m_iopBFlag=null;
    /**
     *  Initialize the parameters for the operation from the arguments passed in
     *
     * @param args     ArrayList of operations that represents the parameters for this operation
     * @exception AustinException
     */
    protected void _init(ArrayList args) throws AustinException {
        // Both arguments are required; fewer than two makes args.get throw
        // IndexOutOfBoundsException.
        m_iopWflStep = (IOperation) args.get(0);
        m_iopBFlag = (IOperation) args.get(1);
    }

    /**
    * Method called that will invoke the script logic embedded in this
    * class with the passed in HashMap<ScriptContextEnum>.
    *
    * @param  hmContext               The HashMap containing the current Script Execution Context.
    * @return                a Object that represents the outcome of the operation and depends on the embedded operation.
    * @exception  AustinException      AustinException is thrown that represents all underlying exceptions
     * @see com.ibm.ccd.common.enums.gen.ScriptContextEnum
    */

    protected Object _invoke(HashMap hmContext)  throws AustinException {
        // The step is evaluated before the flag; the flag is kept as a Boolean, so null passes
        // through unchanged rather than being unboxed.
        IWorkflowStep wflStep = (m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null);
        // The cast fails with ClassCastException if the flag operation yields a non-Boolean value
        // such as a String.
        Boolean bFlag = (m_iopBFlag != null ? (Boolean) m_iopBFlag.invoke(hmContext) : null);
        return execute(hmContext,wflStep,bFlag);
    }

    /**
    * static method used to perform the operation implied by this class.  It is
    * also called directly by the java produced in getJava.
    *
    * @param  hmContext               The HashMap containing the current Script Execution Context.
    * @param    wflStep                  com.ibm.ccd.workflow.interfaces.IWorkflowStep
    * @param    bFlag                  java.lang.Boolean
    * @return                the result of the underlying script operation
    * @exception  AustinException      AustinException is thrown that represents all underlying exceptions
    */
    public static Object execute(HashMap hmContext, IWorkflowStep wflStep, Boolean bFlag)  throws AustinException {
        // No database context is read from the script context; only the script context itself is
        // passed on.
        return ScriptOperationsWflstep.setWflStepAddEntries(hmContext,wflStep,bFlag);
    }

    /**
    * get the return type for this operation.
    *
    * @return   null; this operation declares no return type.
    *
    */
    public String getReturnType() {
        return null;
    }

    /**
    * get the java for this operation, i.e. the script equivalent java.
    *
    * @return                a String that contains the java
    *                        representation of this operation.
    *
    */

    public String getJava() {
        // An absent operation is rendered as null so the generated call keeps three arguments.
        String wflStep = (m_iopWflStep == null ? "null" : m_iopWflStep.getJava());
        String bFlag = (m_iopBFlag == null ? "null" : m_iopBFlag.getJava());
        StringBuffer sb = new StringBuffer();
        // The casts mirror the execute parameter types, e.g. execute(hmContext , (IWorkflowStep)
        // s, (Boolean) b).
        sb.append("GenSetWflStepAddEntriesOperation.execute(hmContext" + " , "+ "(IWorkflowStep) " +wflStep + ", " + "(Boolean) " +bFlag + ")");
        return sb.toString();
    }
    
    /**
     * IWorkflowStep is added so the cast in the generated call compiles.
     */
    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
        return hs;
    }

}
