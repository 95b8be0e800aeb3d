package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Collaboration Area operation that returns the name of an ICollaborationArea object as a String.
 */

public class GenGetColAreaNameOperation
    extends COperation
{
    /**
     * Logger named with the fully qualified name of the class.
     */
    private static Logger logger = Logger.getLogger(GenGetColAreaNameOperation.class.getName());

    /**
     * Operation yielding the collaboration area
     */
    protected IOperation m_iopColArea = null;

    /**
     * This method holds the initialization for this class.
     * 
     * @param al arraylist of the parameters
     * @throws AustinException custom exception thrown by pbo.
     */
    protected void _init(ArrayList al)
        throws AustinException
    {
        // Fill in operations
        m_iopColArea = (IOperation) al.get(0);
    }

    /**
     * This method calls the execute to run the specific execute method for this operation. If a specific return is needed, please change the Object
     * to reflect what the Operation returns.
     * 
     * @param hmContext the context hashmap
     * @throws AustinException custom exception thrown by pbo.
     * @return Object the return value of the pbo.
     */
    protected Object _invoke(HashMap hmContext)
        throws AustinException
    {
        // Parse operations
        ICollaborationArea colArea = (m_iopColArea != null) ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;

        // Invoke operation
        return execute(hmContext, colArea);
    }

    /**
     * This method holds all the code in order to run the pbo.
     * 
     * @param hmContext the context hashmap
     * @throws AustinException custom exception thrown by pbo.
     * @return Object the return value of the pbo.
     */
    public static Object execute(HashMap hmContext, ICollaborationArea colArea)
        throws AustinException
    {
        // The interpreted and generated paths both end here. A null collaboration area is
        // forwarded to getColAreaName without a check.
        return ScriptOperationsCol_area.getColAreaName(hmContext, colArea);
    }

    /**
     * This method is the return type of the pbo. If a return type is defined, it must be set, otherwise null.
     * 
     * @return String the return type.
     */
    public String getReturnType()
    {
        // The declared type must stay in step with the value getColAreaName returns, because
        // callers rely on it as the result type.
        return "java.lang.String";
    }

    /**
     * This method is what is returned to the .java file.
     * 
     * @return String The java code created from this Operation
     */
    public String getJava()
    {
        // When there is no operand, the emitted code holds the literal null, as _invoke would
        // pass.
        String colArea = (m_iopColArea == null) ? "null" : m_iopColArea.getJava();
        StringBuffer sb = new StringBuffer();
        // The emitted call depends on hmContext being in scope. The cast matches the operand
        // expression to the parameter type of execute.
        sb.append("GenGetColAreaNameOperation.execute(hmContext , (ICollaborationArea) " + colArea + ")");
        return sb.toString();
    }

    /**
     * This method is necessary for specific imports needed in order for this pbo to run.
     * 
     * @return HashSet the imports needed for this pbo.
     */
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // This import is required by the ICollaborationArea cast emitted by getJava.
        hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
        return hs;
    }

}
