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
 * Script operation resolving a workflow step's default script path through
 * ScriptOperationsWflstep, interpreted or emitted as Java.
 */
public class GenGetWflStepDefaultScriptPathOperation
    extends COperation
{
    /**
     * Logger for this class
     */
    private static Logger logger = Logger
            .getLogger(GenGetWflStepDefaultScriptPathOperation.class.getName());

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
        // Reads only element zero; an empty list throws IndexOutOfBoundsException.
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
        // A null argument operation yields a null step rather than an error at this level.
        wflStep = m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(a_hm)
                : null;

        // Shared entry point keeps interpreted and generated behaviour identical.
        return GenGetWflStepDefaultScriptPathOperation.execute(a_hm, wflStep);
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
        return ScriptOperationsWflstep.getWflStepDefaultScriptPath(a_hm,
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
        // Return type consumed by code generation; it must match what getWflStepDefaultScriptPath
        // yields.
        return "java.lang.String";
    }

    /**
     * Construct Java representation of embeddable object
     * 
     * @return Java representation of embeddable object
     */
    public String getJava()
    {
        // Missing argument becomes the literal null in emitted source, mirroring _invoke.
        String wflStep = m_iopWflStep == null ? "null" : m_iopWflStep.getJava();
        StringBuffer sb = new StringBuffer();
        // Emitted text relies on a hmContext variable in the generated scope.
        sb.append("GenGetWflStepDefaultScriptPathOperation.execute(hmContext , ");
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
        // The extra imports are added beyond the cast type; removing them could break generated
        // classes that need those names.
        hs.add("com.ibm.ccd.workflow.common.WorkflowPerformer");
        hs.add("com.ibm.ccd.common.enums.gen.*");

        // Returns the superclass set with additions, so base imports are preserved.
        return hs;

    } //end method getImports

} //end class GenGetWflStepDefaultScriptPathOperation
