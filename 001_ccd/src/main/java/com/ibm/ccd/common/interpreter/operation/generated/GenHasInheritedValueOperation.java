/*
 * Asks ScriptOperationsEntry whether an entry node has an inherited value, as an interpreter
 * operation. _init keeps the operation that yields the node, _invoke evaluates it and calls
 * execute, and getJava writes that same call as source text. Unlike the catalog checks, execute
 * reads nothing from the context map and only passes it along.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenHasInheritedValueOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenHasInheritedValueOperation.class.getName());
    protected IOperation m_iopEntryNode = null;

    protected void _init(ArrayList al) throws AustinException {
        this.m_iopEntryNode = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // A null argument operation yields a null node rather than an error; a result that is not
        // an EntryNode makes the cast throw ClassCastException.
        EntryNode entryNode = (EntryNode)(m_iopEntryNode != null ? m_iopEntryNode.invoke(hmContext):null);
        return GenHasInheritedValueOperation.execute(hmContext , entryNode);
    }

    public static Object execute(HashMap hmContext, EntryNode entryNode) throws AustinException {
        return ScriptOperationsEntry.hasInheritedValue(hmContext , entryNode);
    }

    public String getReturnType() {return "java.lang.Boolean";}

    public String getJava() {
        String entryNode = (m_iopEntryNode == null)?"null" : m_iopEntryNode.getJava();
        StringBuffer sb = new StringBuffer();
        // The cast uses the simple name EntryNode, which is why getImports adds its full class
        // name to the import set.
        sb.append(new StringBuffer().append("GenHasInheritedValueOperation.execute(hmContext , (EntryNode) ").append(entryNode).append(")").toString());
        return sb.toString();
    }

    public HashSet getImports(){
        HashSet hs = super.getImports();
hs.add("com.ibm.ccd.serialized.common.EntryNode");
        return hs;
    }
}
