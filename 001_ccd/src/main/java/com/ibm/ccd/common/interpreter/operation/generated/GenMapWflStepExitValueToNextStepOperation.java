/*
 * Binds a workflow step's exit value to its next step from a script. _invoke evaluates the step,
 * exit value and next step operations stored by _init and passes them through the static execute
 * to ScriptOperationsWflstep, which receives the context map but nothing extracted from it;
 * getJava emits the matching source call.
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

public class GenMapWflStepExitValueToNextStepOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenMapWflStepExitValueToNextStepOperation.class.getName());
    protected IOperation m_iopWflStep = null;
    protected IOperation m_iopExitValue = null;
    protected IOperation m_iopNextStep = null;
    /**
     * All three positions are read without a size check, so each must be present or ArrayList.get
     * throws.
     */
    protected void _init(ArrayList al) throws AustinException {
        // Get mandatory arguments
        m_iopWflStep = (IOperation)(al.get(0));
        m_iopExitValue = (IOperation)(al.get(1));
        m_iopNextStep = (IOperation)(al.get(2));
        }
    protected Object _invoke(HashMap hmContext) throws AustinException {
        IWorkflowStep wflStep = (m_iopWflStep != null) ? ((IWorkflowStep) m_iopWflStep.invoke(hmContext)) : null;
        String exitValue = (m_iopExitValue != null) ? ((String) m_iopExitValue.invoke(hmContext)) : null;
        // The next step is not cast, so any result type reaches mapWflStepExitValueToNextStep,
        // whereas the step and exit value must be IWorkflowStep and String.
        Object nextStep = (m_iopNextStep != null) ? (m_iopNextStep.invoke(hmContext)) : null;
        return execute(hmContext, wflStep, exitValue, nextStep);
    }
    public static Object execute(HashMap hmContext, IWorkflowStep wflStep, String exitValue, Object nextStep) throws AustinException {
        return ScriptOperationsWflstep.mapWflStepExitValueToNextStep(hmContext, wflStep, exitValue, nextStep);
    }
    public String getReturnType(){return null;}
    public String getJava() {
        String wflStep = (m_iopWflStep == null) ? "null" : m_iopWflStep.getJava();
        String exitValue = (m_iopExitValue == null) ? "null" : m_iopExitValue.getJava();
        String nextStep = (m_iopNextStep == null) ? "null" : m_iopNextStep.getJava();
        StringBuffer sb = new StringBuffer();
        // Emitting (Object) before the next-step text keeps the generated call typed like
        // execute's Object parameter.
        sb.append("GenMapWflStepExitValueToNextStepOperation.execute(hmContext"
             + " , "
             + "(IWorkflowStep) " +  wflStep
             + ", (String) " +  exitValue
             + ", (Object) " +  nextStep
             + ")");
        return sb.toString();
        }
        public HashSet getImports() {
            HashSet hs = super.getImports();
            // Only the workflow step interface is added, since the other casts use java.lang
            // types.
            hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
            return hs;
        }
}
