/*
 * Adapts the script call moveEntryToColArea, which takes a source collaboration area, one entry
 * and a destination area name, to the interpreter. _init keeps three operand operations by
 * position. _invoke evaluates them and passes the results to the static execute, which looks up
 * the AustinContext in the context map and delegates to
 * ScriptOperationsCol_area.moveEntryToColArea. getJava emits source calling that same execute, and
 * getImports adds the packages that source refers to.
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
* This is a generated class used for executing MoveEntryToColArea.
**/   
public class GenMoveEntryToColAreaOperation extends COperation {

    //------------------------------------------------------------------------
    // class data declaration
    //------------------------------------------------------------------------
    private static Logger logger = Logger.getLogger(GenMoveEntryToColAreaOperation.class.getName());

    //------------------------------------------------------------------------
    // member variable declaration
    //------------------------------------------------------------------------
    protected IOperation m_iopSourceColArea = null;
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopDestColAreaName = null;

    //------------------------------------------------------------------------
    // method declaration
    //------------------------------------------------------------------------
	protected void _init (ArrayList operands) throws AustinException {
        // Positions are fixed: 0 is the source area, 1 the entry and 2 the destination name. A
        // list with fewer than three elements makes ArrayList.get throw IndexOutOfBoundsException;
        // null elements are kept and turn into null arguments.
        m_iopSourceColArea = (IOperation)operands.get(0);
        m_iopEntry = (IOperation)operands.get(1);
        m_iopDestColAreaName = (IOperation)operands.get(2);
    }

	/**
	 * Operands are invoked once each, source area first and destination name last, so their side
	 * effects occur in that order.
	 */
	protected Object _invoke (HashMap hmContext) throws AustinException {
        // invoke each operand operation to obtain the arguments
        ICollaborationArea  sourceColArea = m_iopSourceColArea != null ? (ICollaborationArea)m_iopSourceColArea.invoke(hmContext) : null;
        IEntry  entry = m_iopEntry != null ? (IEntry)m_iopEntry.invoke(hmContext) : null;
        // The destination is passed as a String name, not as an ICollaborationArea; a non-String
        // result fails this cast with ClassCastException.
        String destColAreaName = m_iopDestColAreaName != null ? (String)m_iopDestColAreaName.invoke(hmContext) : null;


        // execute the method  and return the result
        return GenMoveEntryToColAreaOperation.execute(hmContext, sourceColArea, entry, destColAreaName );
    }

    /**
     * ctx is whatever the map holds under ScriptContextEnum.CTX_ENUM.db, or null when the key is
     * absent; it is passed on without a check.
     */
    public static Object execute(HashMap hmContext, ICollaborationArea  sourceColArea, IEntry  entry, String destColAreaName ) throws AustinException {        
        // get the context info obj from the HashMap
        AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
        // invoke the method
        return ScriptOperationsCol_area.moveEntryToColArea(hmContext, sourceColArea, entry, destColAreaName, ctx);
    }
    
	/**
	 * Reports null rather than a result type name.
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
        // Missing operands become the literal text null, so the emitted call keeps all three
        // argument slots.
        String sourceColArea  = m_iopSourceColArea == null ? "null" : m_iopSourceColArea.getJava();
        String entry  = m_iopEntry == null ? "null" : m_iopEntry.getJava();
        String destColAreaName = m_iopDestColAreaName == null ? "null" : m_iopDestColAreaName.getJava();

        StringBuffer sb = new  StringBuffer();
        // The text relies on a variable called hmContext where it is compiled. Example: with
        // operands rendering src, e and "dest", it yields
        // GenMoveEntryToColAreaOperation.execute(hmContext , (ICollaborationArea) src, (IEntry) e,
        // (String) "dest").
        sb.append("GenMoveEntryToColAreaOperation.execute(hmContext , (ICollaborationArea) "+sourceColArea+", (IEntry) "+entry+", (String) "+destColAreaName+")");
        
        return sb.toString();
    }

    public HashSet getImports() {
        // Wildcard package imports are added here, so the cast types ICollaborationArea and IEntry
        // resolve in the generated source.
        HashSet imports = super.getImports();
		imports.add("com.ibm.ccd.workflow.interfaces.*");
        imports.add("com.ibm.ccd.workflow.common.*");
        imports.add("com.ibm.ccd.workflow.common.events.*");
        imports.add("com.ibm.ccd.element.interfaces.*");
        return imports;
    }
    
}
