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
 * Collaboration Area operation that returns the user of a GenWflCehCollEntryHistory object as a String.
 */

public class GenGetColAreaHistoryUserOperation
    extends COperation
{
    /**
     * Logger named with the fully qualified name of the class.
     */
    private static Logger logger = Logger.getLogger(GenGetColAreaHistoryUserOperation.class.getName());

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
        // The interpreted path and the generated code both call this method. A null history object
        // reaches getColAreaHistoryUser as it is, with no check here.
        return ScriptOperationsCol_area.getColAreaHistoryUser(hmContext, genCeh);
    }

    /**
     * This method is the return type of the pbo. If a return type is defined, it must be set, otherwise null.
     * 
     * @return String the return type.
     */
    public String getReturnType()
    {
        // The declared result type must agree with the value getColAreaHistoryUser returns,
        // because callers use this string to type the result.
        return "java.lang.String";
    }

    /**
     * This method is what is returned to the .java file.
     * 
     * @return String The java code created from this Operation
     */
    public String getJava()
    {
        // A missing operand becomes the literal null in the emitted code. That matches what
        // _invoke passes at run time.
        String genCeh = (m_iopGenCeh == null) ? "null" : m_iopGenCeh.getJava();
        StringBuffer sb = new StringBuffer();
        // The generated code expects hmContext to be in scope. The cast narrows the operand
        // expression so that it matches the parameter type of execute.
        sb.append("GenGetColAreaHistoryUserOperation.execute(hmContext , (GenWflCehCollEntryHistory) " + genCeh + ")");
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
        // This import is required by the GenWflCehCollEntryHistory cast that getJava emits.
        hs.add("com.ibm.ccd.common.gendb.GenWflCehCollEntryHistory");
        return hs;
    }

}
