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
 * Script operation that evaluates one argument to a workflow step and delegates to
 * ScriptOperationsWflstep.getWflStepCategorizeEntries, either interpreted through _invoke or as
 * Java source through getJava.
 */
public class GenGetWflStepCategorizeEntriesOperation
    extends COperation
{
    /**
     * Logger for this class
     */
    private static Logger logger = Logger
            .getLogger(GenGetWflStepCategorizeEntriesOperation.class
                    .getName());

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
        // Only the first argument is kept; an empty list throws IndexOutOfBoundsException, and a
        // non-IOperation element throws ClassCastException.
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
        // A missing argument operation passes null on as the step; a result that is not an
        // IWorkflowStep fails here with ClassCastException.
        wflStep = m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(a_hm)
                : null;

        // Interpreted and generated paths both end in execute, so they share the same logic.
        return GenGetWflStepCategorizeEntriesOperation.execute(a_hm, wflStep);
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
        return ScriptOperationsWflstep.getWflStepCategorizeEntries(a_hm,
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
        // Declared as Boolean for generated code; execute itself returns Object, so this must stay
        // consistent with what the delegate returns.
        return "java.lang.Boolean";
    }

    /**
     * Construct Java representation of embeddable object
     * 
     * @return Java representation of embeddable object
     */
    public String getJava()
    {
        // Nests the argument's own Java text, or the literal null when there is no argument,
        // keeping generated output parallel to _invoke.
        String wflStep = m_iopWflStep == null ? "null" : m_iopWflStep.getJava();
        StringBuffer sb = new StringBuffer();
        // The generated call expects a variable named hmContext to hold the script context map.
        sb.append("GenGetWflStepCategorizeEntriesOperation.execute(hmContext , ");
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

        // The IWorkflowStep import is required because getJava emits a cast to that type.
        return hs;

    } //end method getImports

} //end class GenGetWflStepCategorizeEntriesOperation
