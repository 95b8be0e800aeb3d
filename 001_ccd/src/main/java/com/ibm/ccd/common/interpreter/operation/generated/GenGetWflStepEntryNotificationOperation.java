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
 * Script operation fetching a workflow step's entry notification through ScriptOperationsWflstep.
 */
public class GenGetWflStepEntryNotificationOperation
    extends COperation
{
    /**
     * Logger for this class
     */
    private static Logger logger = Logger
            .getLogger(GenGetWflStepEntryNotificationOperation.class.getName());

    //
    // Fields
    //
    protected IOperation m_iopWflStep = null;

    //
    // Interface
    //

    /**
     * <summary>
     *      Intitialize this object with parameters
     * </summary>
     * 
     * <param name="a_al">
     *      Array of values
     * </param>
     * 
     */
    protected void _init(ArrayList a_al)
            throws AustinException
    {
        // Takes element zero only; an empty list throws IndexOutOfBoundsException.
        m_iopWflStep = (IOperation) a_al.get(0);

    } //end method _init

    /**
     * <summary>
     *      Override default invoke
     * </summary>
     * 
     * <param name="a_hm">
     *      Script context
     * </param>
     * 
     * <returns>
     *      Result of the scripted operation
     * </returns>
     * 
     */
    protected Object _invoke(HashMap a_hm)
            throws AustinException
    {
        IWorkflowStep wflStep = null;
        // A null argument operation gives a null step; what happens to null depends on the
        // delegate.
        wflStep = m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(a_hm)
                : null;

        // Both execution modes funnel into execute.
        return GenGetWflStepEntryNotificationOperation.execute(a_hm, wflStep);
    } //end method _invoke

    /**
     * <summary>
     *      Execute operation logic passing in named parameters
     * </summary>
     * 
     * 
     * <returns>
     *      Result of the scripted operation
     * </returns>
     * 
     */
    public static Object execute(HashMap a_hm,
                                 IWorkflowStep wflStep)
            throws AustinException
    {
        return ScriptOperationsWflstep.getWflStepEntryNotification(a_hm,
                                                                   wflStep);

    } //end method execute

    //
    // Helper Methods
    //

    /**
     * Return Java type of this scripted operation
     * 
     * @return Java type of this scripted operation
     */
    public String getReturnType()
    {
        // Reported type is String; generated code relies on this to type the result.
        return "java.lang.String";
    }

    /**
     * Construct Java representation of embeddable object
     * 
     * @return Java representation of embeddable object
     */
    public String getJava()
    {
        // Emits the literal null when there is no argument, matching the interpreted path.
        String wflStep = m_iopWflStep == null ? "null" : m_iopWflStep.getJava();
        StringBuffer sb = new StringBuffer();
        // hmContext is the context variable name assumed in the generated source.
        sb.append("GenGetWflStepEntryNotificationOperation.execute(hmContext , ");
        sb.append("(IWorkflowStep) ");
        sb.append(wflStep);
        sb.append(")");

        return sb.toString();

    } //end method getJava

    /**
     * Return imports into Java class (i.e. if we are using a class here)
     * 
     * @return Imports into Java class
     */
    public HashSet getImports()
    {
        // Invoke super
        HashSet hs = super.getImports();

        // Add the embedded Java class if there is one
        hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
        // The additional import is kept alongside the cast type for generated classes.
        hs.add("com.ibm.ccd.workflow.common.WorkflowPerformer");

        // The superclass imports are kept and extended, not replaced.
        return hs;

    } //end method getImports

} //end class GenGetWflStepEntryNotificationOperation
