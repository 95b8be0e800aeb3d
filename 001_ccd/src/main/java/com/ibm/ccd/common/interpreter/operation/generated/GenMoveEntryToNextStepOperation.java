/*
 * Adapts the script call moveEntryToNextStep, which moves one entry rather than a set, to the
 * interpreter. _init stores four operand operations: collaboration area, entry, step path and exit
 * value. _invoke evaluates them against the context map and calls the static execute, which reads
 * the AustinContext from that map and delegates to ScriptOperationsCol_area.moveEntryToNextStep.
 * getJava emits Java that calls the same execute, with getImports naming the classes used in its
 * casts.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
* This is a generated class used for executing MoveEntryToNextStep.
**/   
public class GenMoveEntryToNextStepOperation extends COperation {

    //------------------------------------------------------------------------
    // class data declaration
    //------------------------------------------------------------------------
    private static Logger logger = Logger.getLogger(GenMoveEntryToNextStepOperation.class.getName());

    //------------------------------------------------------------------------
    // member variable declaration
    //------------------------------------------------------------------------
    protected IOperation m_iopColArea = null;
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopStepPath = null;
    protected IOperation m_iopExitValue = null;

    //------------------------------------------------------------------------
    // method declaration
    //------------------------------------------------------------------------
	protected void _init (ArrayList operands) throws AustinException {
        // Operands are taken by index 0 to 3, so the list needs at least four elements or
        // ArrayList.get throws IndexOutOfBoundsException. A null element is allowed and ends up as
        // a null argument.
        m_iopColArea = (IOperation)operands.get(0);
        m_iopEntry = (IOperation)operands.get(1);
        m_iopStepPath = (IOperation)operands.get(2);
        m_iopExitValue = (IOperation)operands.get(3);
    }

	/**
	 * The four operands are evaluated once each, in field order, before execute runs, so a failing
	 * operand stops the call before any move is attempted.
	 */
	protected Object _invoke (HashMap hmContext) throws AustinException {
        // invoke each operand operation to obtain the arguments
        ICollaborationArea colArea = m_iopColArea != null ? (ICollaborationArea)m_iopColArea.invoke(hmContext) : null;
        // The entry operand must yield an IEntry or null; anything else throws ClassCastException
        // here.
        IEntry entry = m_iopEntry != null ? (IEntry)m_iopEntry.invoke(hmContext) : null;
        String stepPath = m_iopStepPath != null ? (String)m_iopStepPath.invoke(hmContext) : null;
        String exitValue = m_iopExitValue != null ? (String)m_iopExitValue.invoke(hmContext) : null;


        // execute the method  and return the result
        return GenMoveEntryToNextStepOperation.execute(hmContext, colArea, entry, stepPath, exitValue);
    }

    /**
     * Shared by both paths: _invoke calls it directly, and the text from getJava calls it by name.
     * ctx comes from the map key ScriptContextEnum.CTX_ENUM.db and is null if that key is absent.
     */
    public static Object execute(HashMap hmContext, ICollaborationArea colArea, IEntry entry, String stepPath, String exitValue ) throws AustinException {        
        // get the context info obj from the HashMap
        AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
        // invoke the method
        return ScriptOperationsCol_area.moveEntryToNextStep(hmContext, colArea, entry, stepPath, exitValue, ctx);
    }
    
	/**
	 * No result type name is reported; null is returned.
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
        // Each unset operand renders as the literal null, keeping the argument count at four.
        String colArea = m_iopColArea == null ? "null" : m_iopColArea.getJava();
        String entry = m_iopEntry == null ? "null" : m_iopEntry.getJava();
        String stepPath = m_iopStepPath == null ? "null" : m_iopStepPath.getJava();
        String exitValue = m_iopExitValue == null ? "null" : m_iopExitValue.getJava();

        StringBuffer sb = new  StringBuffer();
        // A variable named hmContext must be in scope for this text to compile. Example: with
        // operands rendering ca and e and the others unset, the output is
        // GenMoveEntryToNextStepOperation.execute(hmContext , (ICollaborationArea) ca, (IEntry) e,
        // (String) null, (String) null).
        sb.append("GenMoveEntryToNextStepOperation.execute(hmContext , (ICollaborationArea) "+colArea+", (IEntry) "+entry+", (String) "+stepPath+", (String) "+exitValue+")");
        
        return sb.toString();
    }

    public HashSet getImports() {
        // Adds to the inherited import set the types that the emitted casts refer to.
        HashSet imports = super.getImports();
        imports.add("com.ibm.ccd.common.util.StringUtils");
        imports.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
        imports.add("com.ibm.ccd.element.interfaces.IEntry");
        return imports;
    }
    
}
