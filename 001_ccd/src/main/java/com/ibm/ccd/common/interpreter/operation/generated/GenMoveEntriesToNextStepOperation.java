/*
 * Adapts the script call moveEntriesToNextStep to the interpreter, either by running it directly
 * or by emitting Java source that runs it. _init stores four operand operations by position.
 * _invoke evaluates each one against the script context map and hands the results to the static
 * execute, which takes the AustinContext from that map and delegates to
 * ScriptOperationsCol_area.moveEntriesToNextStep. getJava builds a source expression that calls
 * the same execute method, and getImports supplies the imports its casts need. Until _init runs,
 * every operand field is null, so both paths would pass null for each argument.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
* This is a generated class used for executing MoveEntriesToNextStep.
**/   
public class GenMoveEntriesToNextStepOperation extends COperation {

    //------------------------------------------------------------------------
    // class data declaration
    //------------------------------------------------------------------------
    private static Logger logger = Logger.getLogger(GenMoveEntriesToNextStepOperation.class.getName());

    //------------------------------------------------------------------------
    // member variable declaration
    //------------------------------------------------------------------------
    protected IOperation m_iopColArea = null;
    protected IOperation m_iopEntrySet = null;
    protected IOperation m_iopStepPath = null;
    protected IOperation m_iopExitValue = null;

    //------------------------------------------------------------------------
    // method declaration
    //------------------------------------------------------------------------
	protected void _init (ArrayList operands) throws AustinException {
        // Operands are read strictly by position, so the list must hold at least four elements or
        // ArrayList.get throws IndexOutOfBoundsException. An element may be null, which later
        // becomes a null argument; an element that is not an IOperation fails the cast with
        // ClassCastException.
        m_iopColArea = (IOperation)operands.get(0);
        m_iopEntrySet = (IOperation)operands.get(1);
        m_iopStepPath = (IOperation)operands.get(2);
        m_iopExitValue = (IOperation)operands.get(3);
    }

	/**
	 * Each operand is evaluated exactly once per call, in the order collaboration area, entry set,
	 * step path, exit value, so any side effects of the operand operations happen in that order
	 * before the move is attempted.
	 */
	protected Object _invoke (HashMap hmContext) throws AustinException {
        // invoke each operand operation to obtain the arguments
        ICollaborationArea colArea = m_iopColArea != null ? (ICollaborationArea)m_iopColArea.invoke(hmContext) : null;
        // A result of the wrong type fails here with ClassCastException, before execute is
        // reached.
        IEntrySet entrySet = m_iopEntrySet != null ? (IEntrySet)m_iopEntrySet.invoke(hmContext) : null;
        String stepPath = m_iopStepPath != null ? (String)m_iopStepPath.invoke(hmContext) : null;
        String exitValue = m_iopExitValue != null ? (String)m_iopExitValue.invoke(hmContext) : null;


        // execute the method  and return the result
        return GenMoveEntriesToNextStepOperation.execute(hmContext, colArea, entrySet, stepPath, exitValue);
    }

    /**
     * The method is public and static so that the emitted Java from getJava can call it with the
     * same arguments the interpreter path computes. If the map has no entry under
     * ScriptContextEnum.CTX_ENUM.db, HashMap.get yields null and that null is passed on as ctx.
     */
    public static Object execute(HashMap hmContext, ICollaborationArea colArea, IEntrySet entrySet, String stepPath, String exitValue ) throws AustinException {        
        // get the context info obj from the HashMap
        AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
        // invoke the method
        return ScriptOperationsCol_area.moveEntriesToNextStep(hmContext, colArea, entrySet, stepPath, exitValue, ctx);
    }
    
	/**
	 * Returns null instead of a type name, unlike operations such as
	 * GenMqGetMessageDiagnosticsOperation that name java.lang.String.
	 */
	public String getReturnType () {
        return null;
    }

    /**
    * This function defines the Java to be executed for this operation.
    *
    * @return Java generated for this operation
    */            
    public String getJava () {
        // An unset operand is written as the literal text null, so the emitted call always has
        // four arguments.
        String colArea = m_iopColArea == null ? "null" : m_iopColArea.getJava();
        String entrySet = m_iopEntrySet == null ? "null" : m_iopEntrySet.getJava();
        String stepPath = m_iopStepPath == null ? "null" : m_iopStepPath.getJava();
        String exitValue = m_iopExitValue == null ? "null" : m_iopExitValue.getJava();

        StringBuffer sb = new  StringBuffer();
        // The emitted text needs a variable named hmContext in scope wherever it is compiled. For
        // example, if only the collaboration area operand is set and its getJava returns ca, the
        // result is GenMoveEntriesToNextStepOperation.execute(hmContext , (ICollaborationArea) ca,
        // (IEntrySet) null, (String) null, (String) null).
        sb.append("GenMoveEntriesToNextStepOperation.execute(hmContext , (ICollaborationArea) "+colArea+", (IEntrySet) "+entrySet+", (String) "+stepPath+", (String) "+exitValue+")");
        
        return sb.toString();
    }

    public HashSet getImports() {
        // Starts from the imports COperation reports and adds the types that the emitted casts
        // name, so the generated expression can compile.
        HashSet imports = super.getImports();
        imports.add("com.ibm.ccd.common.util.StringUtils");
        imports.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
        imports.add("com.ibm.ccd.element.interfaces.IEntrySet");
        return imports;
    }
    
}
