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

/**
 *         Generated interpreter operation that sets the viewable attribute groups of a workflow step.
 */
public class GenSetViewableAttributeGroupsOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenSetViewableAttributeGroupsOperation.class.getName());
    protected IOperation m_iopWflStep=null;
    protected IOperation m_iopSubViewType=null;
    protected IOperation m_iopHmAttrGroups=null;
    protected IOperation m_iopLocationHierarchyName=null;
    /**
     *  Initialize the parameters for the operation from the arguments passed in
     *
     * @param args     ArrayList of operations that represents the parameters for this operation;
     *                 the fourth (location hierarchy name) is optional
     * @exception AustinException
     */
    protected void _init(ArrayList args) throws AustinException {
        // The first three arguments are required; args.get throws IndexOutOfBoundsException if
        // fewer than three are passed, before any field is set.
        m_iopWflStep = (IOperation) args.get(0);
        m_iopSubViewType = (IOperation) args.get(1);
        m_iopHmAttrGroups = (IOperation) args.get(2);
        // Only a fourth argument is read; any further arguments are ignored, and without a fourth
        // the field stays null.
        if(args.size() > 3) {
            m_iopLocationHierarchyName = (IOperation) args.get(3);
        }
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
        // Each parameter is evaluated in order, step first and location hierarchy name last, so
        // side effects of argument operations happen in that order; an absent operation yields
        // null rather than an error.
        IWorkflowStep wflStep = (m_iopWflStep != null ? (IWorkflowStep) m_iopWflStep.invoke(hmContext) : null);
        String subViewType = (m_iopSubViewType != null ? (String) m_iopSubViewType.invoke(hmContext) : null);
        // The cast fails with ClassCastException if the argument operation yields anything other
        // than a HashMap, such as another Map type.
        HashMap hmAttrGroups = (m_iopHmAttrGroups != null ? (HashMap) m_iopHmAttrGroups.invoke(hmContext) : null);
        String locationHierarchyName = (m_iopLocationHierarchyName != null ? (String) m_iopLocationHierarchyName.invoke(hmContext) : null);
        return execute(hmContext,wflStep,subViewType,hmAttrGroups,locationHierarchyName);
    }

    /**
    * static method used to perform the operation implied by this class.  It is
    * also called directly by the java produced in getJava.
    *
    * @param  hmContext               The HashMap containing the current Script Execution Context.
    * @param    wflStep                  com.ibm.ccd.workflow.interfaces.IWorkflowStep
    * @param    subViewType              java.lang.String
    * @param    hmAttrGroups                  java.util.HashMap
    * @param    locationHierarchyName                  java.lang.String
    * @return                the result of the underlying script operation
    * @exception  AustinException      AustinException is thrown that represents all underlying exceptions
    */
    public static Object execute(HashMap hmContext, IWorkflowStep wflStep, String subViewType, HashMap hmAttrGroups, String locationHierarchyName)  throws AustinException {
    	// The database context is read from the script context under CTX_ENUM.db and passed on; a
    	// missing entry gives a null context rather than an error here.
    	AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsWflstep.setViewableAttributeGroups(hmContext,wflStep,subViewType,hmAttrGroups,locationHierarchyName,ctx);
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
        // An absent operation is written as the literal null so the generated call keeps all four
        // argument positions.
        String wflStep = (m_iopWflStep == null ? "null" : m_iopWflStep.getJava());
        String subViewType = (m_iopSubViewType == null ? "null" : m_iopSubViewType.getJava());
        String attrGroups = (m_iopHmAttrGroups == null ? "null" : m_iopHmAttrGroups.getJava());
        String locationHierarchyName = (m_iopLocationHierarchyName == null ? "null" : m_iopLocationHierarchyName.getJava());
        StringBuffer sb = new StringBuffer();
        // Each argument is prefixed with a cast because the nested getJava output may be typed as
        // Object; the result reads like execute(hmContext , (IWorkflowStep) s, (String) t,
        // (HashMap) m, (String) n).
        sb.append("GenSetViewableAttributeGroupsOperation.execute(hmContext" + " , "+ "(IWorkflowStep) " +wflStep + ", " + "(String) " +subViewType + ", " + "(HashMap) " +attrGroups + ", " + "(String) " +locationHierarchyName + ")");
        return sb.toString();
    }
    
    /**
     * These imports are added so the source produced by getJava and the argument expressions
     * compiles; removing one can break generated scripts that refer to those types.
     */
    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.interpreter.util.ScriptUtils");
        hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
        hs.add("com.ibm.ccd.content.interfaces.ICtgView");
        hs.add("com.ibm.ccd.content.common.CtgSubView");
        hs.add("com.ibm.ccd.element.interfaces.IAttrGroup");        
        hs.add("com.ibm.ccd.element.common.*");
        return hs;
    }

}
