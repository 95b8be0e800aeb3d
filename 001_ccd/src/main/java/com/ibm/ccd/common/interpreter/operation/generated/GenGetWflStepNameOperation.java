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
 * Script operation returning a workflow step's name via ScriptOperationsWflstep.getWflStepName.
 */
public class GenGetWflStepNameOperation
    extends COperation
{
    /**
     * Logger for this class
     */
    private static Logger logger = Logger
            .getLogger(GenGetWflStepNameOperation.class.getName());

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
        // First element only; an empty list throws IndexOutOfBoundsException.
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
        // Null argument operation leads to a null step being passed on.
        wflStep = m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(a_hm)
                : null;

        // Interpreted calls use the same execute as generated code.
        return GenGetWflStepNameOperation.execute(a_hm, wflStep);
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
        return ScriptOperationsWflstep.getWflStepName(a_hm, wflStep);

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
        // Declared String result type, used by the generator.
        return "java.lang.String";
    }

    /**
     * Construct Java representation of embeddable object
     * 
     * @return Java representation of embeddable object
     */
    public String getJava()
    {
        // A missing argument is rendered as null in emitted Java.
        String wflStep = m_iopWflStep == null ? "null" : m_iopWflStep.getJava();
        StringBuffer sb = new StringBuffer();
        // The generated call depends on a hmContext variable.
        sb
                .append("GenGetWflStepNameOperation.execute(hmContext , ");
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

        // Adds the import for the emitted cast to the base set.
        return hs;

    } //end method getImports

} //end class GenGetWflStepNameOperation
