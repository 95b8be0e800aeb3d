/*
 * Requests a new entry in a user-defined log from a script. _init keeps the child operations in
 * argument order. _invoke evaluates them against the shared context map and hands the values to
 * the static execute. execute pulls the AustinContext from that map and delegates to
 * ScriptOperationsUserdefinedlog.newUserDefinedLogEntry. getJava emits a call to the same execute,
 * so interpreted and generated code take one path, and getImports lists the packages that
 * generated code expects.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsUserdefinedlog;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewUserDefinedLogEntryOperation extends COperation {

    /**
     * Positions are fixed as date, container, entry, log text and an optional category. The first
     * four are read without a size check, so a list shorter than four throws
     * IndexOutOfBoundsException; with exactly four, m_iopCategory stays null.
     */
    protected void _init(ArrayList args) throws AustinException {
        m_iopDate = (IOperation)args.get(0);
        m_iopContainer = (IOperation)args.get(1);
        m_iopEntry = (IOperation)args.get(2);
        m_iopLog = (IOperation)args.get(3);
        if (args.size() > 4)
            m_iopCategory = (IOperation)args.get(4);
    }

    /**
     * Children are evaluated in declared order. An absent child yields a null argument, and a
     * child that returns another type fails its cast with ClassCastException.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        Date date = null;
        if (m_iopDate != null)
            date = (Date)m_iopDate.invoke(hmContext);
        IContainer container = null;
        if (m_iopContainer != null)
            container = (IContainer)m_iopContainer.invoke(hmContext);
        IEntry entry = null;
        if (m_iopEntry != null)
            entry = (IEntry)m_iopEntry.invoke(hmContext);
        String log = null;
        if (m_iopLog != null)
            log = (String)m_iopLog.invoke(hmContext);
        IEntry category = null;
        if (m_iopCategory != null)
            category = (IEntry)m_iopCategory.invoke(hmContext);
        return execute(hmContext , date , container , entry , log , category);
    }

    public static Object execute(HashMap hmContext , Date date , IContainer container , IEntry entry , String log , IEntry category) throws AustinException {
        // The context is looked up under ScriptContextEnum.CTX_ENUM.db and passed on unchecked, so
        // it is null if the map lacks that key.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsUserdefinedlog.newUserDefinedLogEntry(hmContext , date , container , entry , log , category , ctx);
    }

    public String getReturnType() {
        return null;
    }

    /**
     * An absent child renders as the literal null, and each argument gets a cast so that a null
     * literal still has a type. For example, a date child "d" with no category gives
     * "execute(hmContext , (java.util.Date) d, ..., (IEntry) null)". The text relies on a variable
     * named hmContext in the generated scope.
     */
    public String getJava() {
        String date = (m_iopDate == null ? "null" : m_iopDate.getJava());
        String container = (m_iopContainer == null ? "null" : m_iopContainer.getJava());
        String entry = (m_iopEntry == null ? "null" : m_iopEntry.getJava());
        String log = (m_iopLog == null ? "null" : m_iopLog.getJava());
        String category = (m_iopCategory == null ? "null" : m_iopCategory.getJava());
        StringBuffer sb = new StringBuffer();
        sb.append("GenNewUserDefinedLogEntryOperation.execute(" +
                  "hmContext" +
                  " , (java.util.Date) " + date +
                  ", (IContainer) " + container +
                  ", (IEntry) " + entry +
                  ", (String) " + log +
                  ", (IEntry) " + category +
                  ")");
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs =  super.getImports();
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("com.ibm.ccd.content.common.*");
        hs.add("com.ibm.ccd.common.gendb.*");
        hs.add("com.ibm.ccd.common.util.*");
        return hs;
    }

    protected IOperation m_iopDate = null;
    protected IOperation m_iopContainer = null;
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopLog = null;
    protected IOperation m_iopCategory = null;

    private static Logger logger = Logger.getLogger(GenNewUserDefinedLogEntryOperation.class.getName());
}
