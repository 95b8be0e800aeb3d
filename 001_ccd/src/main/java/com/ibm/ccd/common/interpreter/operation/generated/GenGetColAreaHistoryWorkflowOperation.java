package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCehCollEntryHistory;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Collaboration Area operation that returns the workflow of a GenWflCehCollEntryHistory object as a String.
 */

public class GenGetColAreaHistoryWorkflowOperation
    extends COperation
{
    /**
     * Logger named with the fully qualified name of the class.
     */
    private static Logger logger = Logger.getLogger(GenGetColAreaHistoryWorkflowOperation.class.getName());

    /**
     * Operation yielding the collaboration entry history
     */
    protected IOperation m_iopGenCeh = null;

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
        m_iopGenCeh = (IOperation) al.get(0);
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
        GenWflCehCollEntryHistory genCeh = (m_iopGenCeh != null) ? (GenWflCehCollEntryHistory) m_iopGenCeh.invoke(hmContext) : null;

        // Invoke operation
        return execute(hmContext, genCeh);
    }

    /**
     * This method holds all the code in order to run the pbo.
     * 
     * @param hmContext the context hashmap
     * @throws AustinException custom exception thrown by pbo.
     * @return Object the return value of the pbo.
     */
    public static Object execute(HashMap hmContext, GenWflCehCollEntryHistory genCeh)
        throws AustinException
    {
        // This is the shared entry point for interpreted and generated execution. A null history
        // object is forwarded to getColAreaHistoryWorkflow without a check.
        return ScriptOperationsCol_area.getColAreaHistoryWorkflow(hmContext, genCeh);
    }

    /**
     * This method is the return type of the pbo. If a return type is defined, it must be set, otherwise null.
     * 
     * @return String the return type.
     */
    public String getReturnType()
    {
        // The declared type has to match the value getColAreaHistoryWorkflow returns, because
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
        // With no operand, the emitted code passes the literal null. That is the same value
        // _invoke would supply at run time.
        String genCeh = (m_iopGenCeh == null) ? "null" : m_iopGenCeh.getJava();
        StringBuffer sb = new StringBuffer();
        // The emitted call expects a variable named hmContext in the generated source. The cast
        // makes the operand expression fit the parameter type of execute.
        sb.append("GenGetColAreaHistoryWorkflowOperation.execute(hmContext , (GenWflCehCollEntryHistory) " + genCeh + ")");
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
        // This import lets the cast that getJava emits compile in the generated source.
        hs.add("com.ibm.ccd.common.gendb.GenWflCehCollEntryHistory");
        return hs;
    }

}
