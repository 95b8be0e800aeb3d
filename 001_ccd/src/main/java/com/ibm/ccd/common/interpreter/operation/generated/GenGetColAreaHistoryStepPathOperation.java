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
 * Collaboration Area operation that returns the step path of a GenWflCehCollEntryHistory object as a String.
 */

public class GenGetColAreaHistoryStepPathOperation
    extends COperation
{
    /**
     * Logger named with the fully qualified name of the class.
     */
    private static Logger logger = Logger.getLogger(GenGetColAreaHistoryStepPathOperation.class.getName());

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
        // Both the interpreted path (_invoke) and the compiled path (the code emitted by getJava)
        // end up here, so any change in behaviour applies to both. A null history object is passed
        // through unchanged, because _invoke yields null when no operand operation was given.
        return ScriptOperationsCol_area.getColAreaHistoryStepPath(hmContext, genCeh);
    }

    /**
     * This method is the return type of the pbo. If a return type is defined, it must be set, otherwise null.
     * 
     * @return String the return type.
     */
    public String getReturnType()
    {
        // This must match the type that getColAreaHistoryStepPath actually returns, because
        // callers read this string as the declared result type of the operation.
        return "java.lang.String";
    }

    /**
     * This method is what is returned to the .java file.
     * 
     * @return String The java code created from this Operation
     */
    public String getJava()
    {
        // When no operand was given, the emitted code holds the literal null. This mirrors
        // _invoke, which passes null to execute in that case.
        String genCeh = (m_iopGenCeh == null) ? "null" : m_iopGenCeh.getJava();
        StringBuffer sb = new StringBuffer();
        // The emitted text relies on a variable named hmContext being in scope in the generated
        // source. The cast is needed because the operand's Java expression may have a wider static
        // type than GenWflCehCollEntryHistory.
        sb.append("GenGetColAreaHistoryStepPathOperation.execute(hmContext , (GenWflCehCollEntryHistory) " + genCeh + ")");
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
        // Without this import, the cast emitted by getJava would not compile in the generated
        // source.
        hs.add("com.ibm.ccd.common.gendb.GenWflCehCollEntryHistory");
        return hs;
    }

}
