/*
 * Returns the original form of an entry given by a child script operation, delegating to
 * ScriptOperationsEntry.getOriginalEntry. _init stores the child from the first argument, _invoke
 * evaluates it with the context map and forwards it to the static execute, and getJava emits Java
 * text calling that execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetOriginalEntryOperation extends COperation {

    private static Logger            logger      = Logger.getLogger(GenGetOriginalEntryOperation.class.getName());

    protected    IOperation m_iopEntry = null;

    protected void _init(ArrayList args) throws AustinException {
        // Reading index 0 of an empty list throws IndexOutOfBoundsException.
        m_iopEntry  = (IOperation) args.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // The child's result is cast to IEntry, so any other type fails here; no child means a
        // null entry is forwarded.
        com.ibm.ccd.element.interfaces.IEntry entry  = (m_iopEntry != null)  ? (com.ibm.ccd.element.interfaces.IEntry) m_iopEntry.invoke(hmContext)  : null;
        return execute( hmContext , entry );
    }

    /** 
     * implement the operation
     * @param hmContext the context
     * @param entry the entry whose original is requested
     * @return the original entry
     * @throws AustinException 
     */
    public static Object execute( java.util.HashMap hmContext , com.ibm.ccd.element.interfaces.IEntry entry ) throws AustinException {
        // The context map and entry are handed on unchanged.
        return ScriptOperationsEntry.getOriginalEntry( hmContext, entry );
    }
    
    public String getReturnType(){
        return null;
    }

    public String getJava(){
        String entry  = ( m_iopEntry == null )  ? "null" : m_iopEntry.getJava();
        StringBuffer sb = new StringBuffer();
        // Child text e becomes GenGetOriginalEntryOperation.execute(hmContext ,
        // (com.ibm.ccd.element.interfaces.IEntry) e); a missing child emits null in its place.
        sb.append("GenGetOriginalEntryOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) "+entry+")");
        return sb.toString();
    }

    public HashSet getImports(){
        HashSet hs = super.getImports();
        // The superclass import set is returned as is.
        return hs;
    }


}
