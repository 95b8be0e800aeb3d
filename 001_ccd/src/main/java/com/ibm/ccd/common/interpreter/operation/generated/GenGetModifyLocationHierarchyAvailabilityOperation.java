/*
 * Answers, for a script, whether a workflow step allows modifying a named location hierarchy,
 * producing a Boolean. _init records the step and optional hierarchy-name operations, and _invoke
 * evaluates them and calls the static execute. execute fetches the AustinContext from the context
 * map and delegates to ScriptOperationsWflstep. getJava emits the same execute call as Java
 * source, and getImports supplies the types that source names.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWflstep;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetModifyLocationHierarchyAvailabilityOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetModifyLocationHierarchyAvailabilityOperation.class.getName());

    protected IOperation m_iopWflStep = null;
    protected IOperation m_iopLocationHierarchyName = null;

    protected void _init(ArrayList argList) throws AustinException
    {
        m_iopWflStep = (IOperation) argList.get(0);
        // The hierarchy name is optional; without it the field stays null, and null is passed as
        // the name.
        if (argList.size() > 1) m_iopLocationHierarchyName = (IOperation) argList.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IWorkflowStep wflstep = (m_iopWflStep != null ? (IWorkflowStep)m_iopWflStep.invoke(hmContext) : null);
        // The step is evaluated before the name; a child yielding a non-String name fails with a
        // ClassCastException.
        String locHierName = (m_iopLocationHierarchyName != null ? (String)m_iopLocationHierarchyName.invoke(hmContext) : null);

        return GenGetModifyLocationHierarchyAvailabilityOperation.execute(hmContext, wflstep, locHierName);
    }

    public static Object execute(HashMap hmContext, IWorkflowStep wflstep, String locHierName) throws AustinException 
    {
        // The context is taken from the db entry without a null check and handed to the delegate
        // along with the map.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsWflstep.getModifyLocationHierarchyAvailability(hmContext, wflstep, locHierName, ctx);
    }

    /**
     * Declares java.lang.Boolean as the result type, where several neighbouring operations return
     * null.
     */
    public String getReturnType() { return "java.lang.Boolean"; } 
   
    public String getJava()
    {
        String wflstep = (m_iopWflStep == null ? "null" : m_iopWflStep.getJava());
        String locHierName = (m_iopLocationHierarchyName == null ? "null" : m_iopLocationHierarchyName.getJava());

        StringBuffer sb = new StringBuffer();
        // For example, a step child rendering as step with no name produces execute(hmContext ,
        // (IWorkflowStep) step, (String) null).
        sb.append("GenGetModifyLocationHierarchyAvailabilityOperation.execute(hmContext , (IWorkflowStep) " + wflstep + ", (String) " + locHierName + ")");
        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.element.interfaces.*");
        // Adds these two classes singly, alongside the element wildcard, for the emitted code.
        hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
        hs.add("com.ibm.ccd.common.util.StringUtils");
        return hs;
    }

}
