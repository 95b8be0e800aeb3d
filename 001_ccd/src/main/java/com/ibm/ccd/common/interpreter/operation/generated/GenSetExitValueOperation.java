/*
 * Sets an exit value on an entry from a script. The two child operations captured by _init are
 * evaluated against the context, cast to an entry and a string, and passed to
 * ScriptOperationsItem.setExitValue, whose result is returned. execute is static so the source
 * text built by getJava can call it directly, which requires a variable named hmContext to be in
 * scope there.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetExitValueOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenSetExitValueOperation.class.getName());
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopExitValue = null;
    protected void _init(final ArrayList al) throws AustinException {
        m_iopEntry = (IOperation)al.get(0);
        m_iopExitValue = (IOperation)al.get(1);
    }
    protected Object _invoke(final HashMap hmContext) throws AustinException {
        final IEntry p_Entry = (IEntry)(m_iopEntry!= null ? m_iopEntry.invoke(hmContext) : null);
        // Neither value is checked for null here. Any null, including one from a missing child,
        // goes straight to setExitValue.
        final String p_sExitValue = (String)(m_iopExitValue!= null ? m_iopExitValue.invoke(hmContext) : null);
        return execute(hmContext, p_Entry, p_sExitValue);
    }
    public static Object execute(final HashMap hmContext, final IEntry p_Entry, final String p_sExitValue) throws AustinException {
        final Object response = ScriptOperationsItem.setExitValue(
    hmContext,
    p_Entry, 
    p_sExitValue);
        return(response);
    }
    public String getReturnType()  {
return (null);
    }
    public String getJava() {
        final String p_Entryjava = m_iopEntry == null ? "null" : m_iopEntry.getJava();
        final String p_sExitValuejava = m_iopExitValue == null ? "null" : m_iopExitValue.getJava();
        final StringBuffer sb = new StringBuffer();
sb.append("GenSetExitValueOperation.execute(hmContext , "
+"(com.ibm.ccd.element.interfaces.IEntry) " + p_Entryjava
+", (String) " + p_sExitValuejava+")");
        return(sb.toString());
    }
    public HashSet getImports() {
        final HashSet hs = super.getImports();
        // Adds the fastcollections package wildcard to the set obtained from the superclass and
        // returns that same set. Adding an entry that is already present leaves the HashSet
        // unchanged.
        hs.add("com.ibm.ccd.common.fastcollections.*");
        return(hs);
    }
}
