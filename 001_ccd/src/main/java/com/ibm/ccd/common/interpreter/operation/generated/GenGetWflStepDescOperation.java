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
 * Script operation returning a workflow step's description through
 * ScriptOperationsWflstep.getWflStepDesc.
 */
public class GenGetWflStepDescOperation
    extends COperation
{
    /**
     * Logger for this class
     */
    private static Logger logger = Logger
            .getLogger(GenGetWflStepDescOperation.class.getName());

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
        // Only the first argument matters; extra elements are ignored, and an empty list throws.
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
        // The evaluated argument must be an IWorkflowStep or the cast fails with
        // ClassCastException.
        wflStep = m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(a_hm)
                : null;

        // Delegating through execute keeps the interpreted and generated paths in step.
        return GenGetWflStepDescOperation.execute(a_hm, wflStep);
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
        return ScriptOperationsWflstep.getWflStepDesc(a_hm, wflStep);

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
        // String type reported to the generator; keep it in line with the delegate.
        return "java.lang.String";
    }

    /**
     * Construct Java representation of embeddable object
     * 
     * @return Java representation of embeddable object
     */
    public String getJava()
    {
        // Argument Java text is inlined as is; a missing argument becomes the literal null.
        String wflStep = m_iopWflStep == null ? "null" : m_iopWflStep.getJava();
        StringBuffer sb = new StringBuffer();
        // Generated code must have hmContext in scope.
        sb
                .append("GenGetWflStepDescOperation.execute(hmContext , ");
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

        // IWorkflowStep must be imported because the emitted cast names it.
        return hs;

    } //end method getImports

} //end class GenGetWflStepDescOperation
