package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWfl;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation taking a workflow, not a step, and delegating to
 * ScriptOperationsWfl.getWflStepPaths with the context.
 */
public class GenGetWflStepPathsOperation
    extends COperation
{
    /**
     * Logger for this class
     */
    private static Logger logger = Logger
            .getLogger(GenGetWflStepPathsOperation.class.getName());

    //
    // Fields
    //
    protected IOperation m_iopWfl = null;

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
        // Only element zero is read; it must be an IOperation.
        m_iopWfl = (IOperation) a_al.get(0);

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
        IWorkflow wfl = null;
        // Result must be an IWorkflow; a null operation gives a null workflow.
        wfl = m_iopWfl != null ? (IWorkflow) m_iopWfl.invoke(a_hm) : null;

        // The context is looked up in execute, so generated code sees the same lookup.
        return GenGetWflStepPathsOperation.execute(a_hm, wfl);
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
                                 IWorkflow wfl)
            throws AustinException
    {
        // Grab context from the hash map
        AustinContext ctx = (AustinContext) a_hm.get(ScriptContextEnum.CTX_ENUM.db);

        // The context is taken from the map under ScriptContextEnum.CTX_ENUM.db; if the key is
        // absent, null is passed on.
        return ScriptOperationsWfl.getWflStepPaths(a_hm, wfl, ctx);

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
        // No declared Java type; callers of getReturnType must cope with null.
        return null;
    }

    /**
     * Construct Java representation of embeddable object
     * 
     * @return Java representation of embeddable object
     */
    public String getJava()
    {
        // Emits the literal null when there is no workflow argument.
        String wfl = m_iopWfl == null ? "null" : m_iopWfl.getJava();
        StringBuffer sb = new StringBuffer();
        // Generated text passes hmContext, and execute derives the context from it.
        sb.append("GenGetWflStepPathsOperation.execute(hmContext , ");
        sb.append("(IWorkflow) ");
        sb.append(wfl);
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
        hs.add("com.ibm.ccd.workflow.interfaces.IWorkflow");
        // The extra import is added beside the IWorkflow cast type.
        hs.add("com.ibm.ccd.common.interpreter.util.ScriptUtils");

        // Extends the inherited imports.
        return hs;

    } //end method getImports

} //end class GenGetWflStepPathsOperation
