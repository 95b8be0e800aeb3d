/*
 * Creates a work entry for an entry, with an optional mark-as-new flag. _init keeps one or two
 * child operations, and _invoke evaluates them and calls the static execute. execute passes the
 * context map straight to ScriptOperationsWorklist.newWorkEntry. getJava emits the same call for
 * generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWorklist;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewWorkEntryOperation extends COperation {

    /**
     * The entry argument is required. The flag is read only when a second argument exists;
     * otherwise it stays null and execute receives null.
     */
    protected void _init(ArrayList args) throws AustinException {
        m_iopEntry = (IOperation)args.get(0);
        if (args.size() > 1)
            m_iopMarkAsNew = (IOperation)args.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        IEntry entry = null;
        if (m_iopEntry != null)
            entry = (IEntry)m_iopEntry.invoke(hmContext);
        Boolean markAsNew = null;
        if (m_iopMarkAsNew != null)
            markAsNew = (Boolean)m_iopMarkAsNew.invoke(hmContext);
        return execute(hmContext , entry , markAsNew);
    }

    /**
     * Unlike the neighbouring operations, no AustinContext is fetched here; only the map goes
     * through.
     */
    public static Object execute(HashMap hmContext , IEntry entry , Boolean markAsNew) throws AustinException {
        return ScriptOperationsWorklist.newWorkEntry(hmContext , entry , markAsNew);
    }

    public String getReturnType() {
        return null;
    }

    /**
     * For example, an entry child e and no flag produce
     * "GenNewWorkEntryOperation.execute(hmContext , (IEntry) e, (Boolean) null)".
     */
    public String getJava() {
        String entry = (m_iopEntry == null ? "null" : m_iopEntry.getJava());
        String markAsNew = (m_iopMarkAsNew == null ? "null" : m_iopMarkAsNew.getJava());
        StringBuffer sb = new StringBuffer();
        sb.append("GenNewWorkEntryOperation.execute(" +
                  "hmContext" +
                  " , (IEntry) " + entry +
                  ", (Boolean) " + markAsNew +
                  ")");
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs =  super.getImports();
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.element.common.*");
        return hs;
    }

    protected IOperation m_iopEntry = null;
    protected IOperation m_iopMarkAsNew = null;

    private static Logger logger = Logger.getLogger(GenNewWorkEntryOperation.class.getName());
}
