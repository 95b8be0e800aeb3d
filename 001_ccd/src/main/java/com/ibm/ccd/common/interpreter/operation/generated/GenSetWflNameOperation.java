package com.ibm.ccd.common.interpreter.operation.generated;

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
 *         Generated interpreter operation that sets the name of a workflow.
 */
public class GenSetWflNameOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenSetWflNameOperation.class.getName());
    protected IOperation m_iopWfl=null;
    protected IOperation m_iopWflName=null;
    /**
     *  Initialize the parameters for the operation from the arguments passed in
     *
     * @param args     ArrayList of operations that represents the parameters for this operation
     * @exception AustinException
     */
    protected void _init(ArrayList args) throws AustinException {
        // Both arguments are required; fewer than two makes args.get throw
        // IndexOutOfBoundsException.
        m_iopWfl = (IOperation) args.get(0);
        m_iopWflName = (IOperation) args.get(1);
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
        // The workflow is evaluated before the name; an absent operation gives null and no
        // exception here.
        IWorkflow wfl = (m_iopWfl != null ? (IWorkflow) m_iopWfl.invoke(hmContext) : null);
        String wflName = (m_iopWflName != null ? (String) m_iopWflName.invoke(hmContext) : null);
        return execute(hmContext,wfl,wflName);
    }

    /**
    * static method used to perform the operation implied by this class.  It is
    * also called directly by the java produced in getJava.
    *
    * @param  hmContext               The HashMap containing the current Script Execution Context.
    * @param    wfl                  com.ibm.ccd.workflow.interfaces.IWorkflow
    * @param    wflName                  java.lang.String
    * @return                the result of the underlying script operation
    * @exception  AustinException      AustinException is thrown that represents all underlying exceptions
    */
    public static Object execute(HashMap hmContext, IWorkflow wfl, String wflName)  throws AustinException {
        // No database context is read from the script context; only the script context itself is
        // passed on.
        return ScriptOperationsWfl.setWflName(hmContext,wfl,wflName);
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
        String wfl = (m_iopWfl == null ? "null" : m_iopWfl.getJava());
        String wflName = (m_iopWflName == null ? "null" : m_iopWflName.getJava());
        StringBuffer sb = new StringBuffer();
        // The casts mirror the execute parameter types, e.g. execute(hmContext , (IWorkflow) w,
        // (String) n).
        sb.append("GenSetWflNameOperation.execute(hmContext" + " , "+ "(IWorkflow) " +wfl + ", " + "(String) " +wflName + ")");
        return sb.toString();
    }
    
    /**
     * IWorkflow is added so the cast in the generated call compiles.
     */
    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.workflow.interfaces.IWorkflow");
        return hs;
    }

}
