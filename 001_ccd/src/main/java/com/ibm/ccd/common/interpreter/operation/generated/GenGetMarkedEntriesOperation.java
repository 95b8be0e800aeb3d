/*
 * Looks up the marked entries of a work entry list for a script, optionally bounded by a start and
 * end position, and hands the work to ScriptOperationsWorklist. The interpreter first calls _init
 * with the parsed argument operations. _invoke then evaluates them against the script context map
 * and passes the results to the static execute. getJava renders that same execute call as Java
 * source, and getImports lists the packages the source needs, so interpreted and generated scripts
 * both go through execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWorklist;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetMarkedEntriesOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetMarkedEntriesOperation.class.getName());

    protected IOperation m_iopWorkList = null;
    protected IOperation m_iopStart = null;
    protected IOperation m_iopEnd = null;

    protected void _init(ArrayList argList) throws AustinException
    {
        m_iopWorkList = (IOperation) argList.get(0);
        // Only the first argument is required; when start or end is left out, its field stays
        // null, and _invoke and getJava turn it into a null argument.
        if (argList.size() > 1) m_iopStart = (IOperation) argList.get(1);
        if (argList.size() > 2) m_iopEnd = (IOperation) argList.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IWorkEntryList worklist = (m_iopWorkList != null ? (IWorkEntryList)m_iopWorkList.invoke(hmContext) : null);
        // Children are evaluated in argument order and cast directly, so a child that yields
        // something other than an Integer fails with a ClassCastException.
        Integer start = (m_iopStart != null ? (Integer)m_iopStart.invoke(hmContext) : null);
        Integer end = (m_iopEnd != null ? (Integer)m_iopEnd.invoke(hmContext) : null);

        return GenGetMarkedEntriesOperation.execute(hmContext, worklist, start, end);
    }

    public static Object execute(HashMap hmContext, IWorkEntryList worklist, Integer start, Integer end) throws AustinException 
    {
        // The AustinContext is read from the map's db entry and passed on unchecked, so if the map
        // lacks it, null reaches getMarkedEntries.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsWorklist.getMarkedEntries(hmContext, worklist, start, end, ctx);
    }

    public String getReturnType() { return null; } 
   
    public String getJava()
    {
        String worklist = (m_iopWorkList == null ? "null" : m_iopWorkList.getJava());
        String start = (m_iopStart == null ? "null" : m_iopStart.getJava());
        String end = (m_iopEnd == null ? "null" : m_iopEnd.getJava());

        StringBuffer sb = new StringBuffer();
        // For example, a worklist child rendering as wl with no start or end produces
        // execute(hmContext , (IWorkEntryList) wl, (Integer) null, (Integer) null), which expects
        // a variable named hmContext in scope.
        sb.append("GenGetMarkedEntriesOperation.execute(hmContext , (IWorkEntryList) " + worklist + ", (Integer) " + start + ", (Integer) " + end + ")");
        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.element.interfaces.*");
        return hs;
    }

}
