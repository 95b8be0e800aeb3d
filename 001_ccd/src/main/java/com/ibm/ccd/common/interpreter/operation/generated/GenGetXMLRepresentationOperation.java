/*
 * Wraps the script call that turns an entry into its XML representation as an interpreter
 * operation. _init stores the operation that yields the entry, and _invoke evaluates it against
 * the context map and hands the result to the static execute, which delegates to
 * ScriptOperationsEntry. getJava emits source text that makes the same execute call.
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

public class GenGetXMLRepresentationOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetXMLRepresentationOperation.class.getName());
    /**
     * Set from the first argument in _init; when it is null, _invoke passes a null entry instead
     * of evaluating anything.
     */
    protected IOperation m_iopEntry = null;

    protected void _init(ArrayList al) throws AustinException {
        this.m_iopEntry = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        IEntry entry = (IEntry)(m_iopEntry != null ? m_iopEntry.invoke(hmContext):null);
        return GenGetXMLRepresentationOperation.execute(hmContext , entry);
    }

    public static Object execute(HashMap hmContext, IEntry entry) throws AustinException {
        return ScriptOperationsEntry.getXMLRepresentation(hmContext , entry);
    }

    public String getReturnType() {return "java.lang.String";}

    public String getJava() {
        String entry = (m_iopEntry == null)?"null" : m_iopEntry.getJava();
        StringBuffer sb = new StringBuffer();
        // For an argument whose getJava returns "e", this yields
        // "GenGetXMLRepresentationOperation.execute(hmContext ,
        // (com.ibm.ccd.element.interfaces.IEntry) e)", so the emitted code needs a variable named
        // hmContext in scope.
        sb.append(new StringBuffer().append("GenGetXMLRepresentationOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) ").append(entry).append(")").toString());
        return sb.toString();
    }

    public HashSet getImports(){
        HashSet hs = super.getImports();
        return hs;
    }
}
