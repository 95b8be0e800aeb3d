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
 *         Generated interpreter operation that sets the access control group of a workflow.
 */
public class GenSetWflAccessControlGroupOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenSetWflAccessControlGroupOperation.class.getName());
    protected IOperation m_iopWfl=null;
    protected IOperation m_iopSAcg=null;
    /**
     *  Initialize the parameters for the operation from the arguments passed in
     *
     * @param args     ArrayList of operations that represents the parameters for this operation
     * @exception AustinException
     */
    protected void _init(ArrayList args) throws AustinException {
        // Both arguments are required; fewer than two makes args.get throw before the operation is
        // usable.
        m_iopWfl = (IOperation) args.get(0);
        m_iopSAcg = (IOperation) args.get(1);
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
        // The workflow is evaluated before the group name, and an absent operation yields null
        // instead of failing.
        IWorkflow wfl = (m_iopWfl != null ? (IWorkflow) m_iopWfl.invoke(hmContext) : null);
        String acg = (m_iopSAcg != null ? (String) m_iopSAcg.invoke(hmContext) : null);
        return execute(hmContext,wfl,acg);
    }

    /**
    * static method used to perform the operation implied by this class.  It is
    * also called directly by the java produced in getJava.
    *
    * @param  hmContext               The HashMap containing the current Script Execution Context.
    * @param    wfl                  com.ibm.ccd.workflow.interfaces.IWorkflow
    * @param    acg                  java.lang.String
    * @return                the result of the underlying script operation
    * @exception  AustinException      AustinException is thrown that represents all underlying exceptions
    */
    public static Object execute(HashMap hmContext, IWorkflow wfl, String acg)  throws AustinException {
    	// Unlike the description and name setters, this one also needs the database context taken
    	// from the script context under CTX_ENUM.db.
    	AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsWfl.setWflAccessControlGroup(hmContext,wfl,acg,ctx);
    }
    
    /**
    * get the return type for this operation.<p/>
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
        // A missing argument operation is emitted as null so the generated call still has exactly
        // three arguments.
        String wfl = (m_iopWfl == null ? "null" : m_iopWfl.getJava());
        String acg = (m_iopSAcg == null ? "null" : m_iopSAcg.getJava());
        StringBuffer sb = new StringBuffer();
        // The casts match the execute signature so the generated call resolves to this overload,
        // e.g. execute(hmContext , (IWorkflow) w, (String) g).
        sb.append("GenSetWflAccessControlGroupOperation.execute(hmContext" + " , "+ "(IWorkflow) " +wfl + ", " + "(String) " +acg + ")");
        return sb.toString();
    }
    /**
     * The wildcard import is added alongside IWorkflow so expressions emitted by the argument
     * operations compile in the generated source.
     */
    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.workflow.interfaces.IWorkflow");
        hs.add("com.ibm.ccd.common.gendb.*");
        return hs;
    }

}
