/*
 * Marks a work entry dirty through ScriptOperationsWorklist as a one-argument script operation:
 * _init stores the argument operation, _invoke evaluates it and calls the static execute, and
 * getJava writes the same call as source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWorklist;
import com.ibm.ccd.element.interfaces.IWorkEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenMarkWorkEntryDirtyOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenMarkWorkEntryDirtyOperation.class.getName());
    protected IOperation m_iopWorkEntry = null;
    /**
     * An empty list throws IndexOutOfBoundsException at position 0; any further entries are
     * ignored.
     */
    protected void _init(ArrayList al) throws AustinException {
        // Get mandatory arguments
        m_iopWorkEntry = (IOperation)(al.get(0));
        }
    protected Object _invoke(HashMap hmContext) throws AustinException {
        // A result that is not an IWorkEntry throws ClassCastException here, before execute runs.
        IWorkEntry workEntry = (m_iopWorkEntry != null) ? ((IWorkEntry) m_iopWorkEntry.invoke(hmContext)) : null;
        return execute(hmContext, workEntry);
    }
    public static Object execute(HashMap hmContext, IWorkEntry workEntry) throws AustinException {
        return ScriptOperationsWorklist.markWorkEntryDirty(hmContext, workEntry);
    }
    public String getReturnType(){return null;}
    public String getJava() {
        String workEntry = (m_iopWorkEntry == null) ? "null" : m_iopWorkEntry.getJava();
        StringBuffer sb = new StringBuffer();
        // An operand rendering as w yields execute(hmContext , (IWorkEntry) w).
        sb.append("GenMarkWorkEntryDirtyOperation.execute(hmContext"
             + " , "
             + "(IWorkEntry) " +  workEntry
             + ")");
        return sb.toString();
        }
        public HashSet getImports() {
            HashSet hs = super.getImports();
            // The wildcard import covers IWorkEntry in the emitted cast.
            hs.add("com.ibm.ccd.element.interfaces.*");
            return hs;
        }
}
