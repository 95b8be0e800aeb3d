/*
 * Script operation that evaluates two child operations against a context map, casts their results
 * to an entry and a status string, and passes them with the context to
 * ScriptOperationsEntry.setEntryStatus, returning whatever that call returns. _init must run first
 * so the two children are captured. getJava renders the same call as Java source text, so the
 * emitted code can invoke the static execute directly instead of going through _invoke.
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

public class GenSetEntryStatusOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenSetEntryStatusOperation.class.getName());
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopStatus = null;
    /**
     * Takes the first two elements of the argument list as the entry and status operations in that
     * order. A list shorter than two makes ArrayList.get throw, and an element that is not an
     * IOperation fails the cast.
     */
    protected void _init(final ArrayList al) throws AustinException {
        m_iopEntry = (IOperation)al.get(0);
        m_iopStatus = (IOperation)al.get(1);
    }
    protected Object _invoke(final HashMap hmContext) throws AustinException {
        // An absent child yields null rather than an error, and that null is handed on unchecked
        // to setEntryStatus.
        final IEntry p_Entry = (IEntry)(m_iopEntry!= null ? m_iopEntry.invoke(hmContext) : null);
        final String p_sEntryStatus = (String)(m_iopStatus!= null ? m_iopStatus.invoke(hmContext) : null);
        return execute(hmContext, p_Entry, p_sEntryStatus);
    }
    public static Object execute(final HashMap hmContext, final IEntry p_Entry, final String p_sEntryStatus) throws AustinException {
        final Object response = ScriptOperationsEntry.setEntryStatus(
    hmContext,
    p_Entry, 
    p_sEntryStatus);
        return(response);
    }
    public String getReturnType()  {
return (null);
    }
    public String getJava() {
        final String p_Entryjava = m_iopEntry == null ? "null" : m_iopEntry.getJava();
        final String p_sEntryStatusjava = m_iopStatus == null ? "null" : m_iopStatus.getJava();
        final StringBuffer sb = new StringBuffer();
sb.append("GenSetEntryStatusOperation.execute(hmContext , "
+"(com.ibm.ccd.element.interfaces.IEntry) " + p_Entryjava
+", (String) " + p_sEntryStatusjava+")");
        return(sb.toString());
    }
    public HashSet getImports() {
        final HashSet hs = super.getImports();
        return(hs);
    }
}
