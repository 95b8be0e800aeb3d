/*
 * Implements a script operation that takes an entry-change record and an optional category, and
 * returns the attribute paths deleted from the old entry, as computed by ScriptOperationsEntry.
 * _init stores the argument sub-operations. _invoke evaluates them against the current context and
 * passes the results to the static execute. getJava builds the matching call text from each
 * argument's own Java.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.serialized.common.EntryChangedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDeletedAttributePathsOldEntryOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetDeletedAttributePathsOldEntryOperation.class.getName());
    protected IOperation m_iopEcd = null;
    protected IOperation m_iopLocation = null;

    protected void _init(ArrayList args) throws AustinException {
        // The first argument is required: an empty list makes get(0) throw
        // IndexOutOfBoundsException, while a missing second argument leaves m_iopLocation null.
        m_iopEcd = (IOperation) args.get(0);
        if (args.size() > 1) {
            m_iopLocation = (IOperation) args.get(1);
        }

    }

    /**
     * Arguments are evaluated in order, change data first and location second, and any argument
     * without an operation is passed as null.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        EntryChangedData ecd = null;
        if (null != m_iopEcd)
            ecd = (EntryChangedData) m_iopEcd.invoke(hmContext);
        ICategory location = null;
        if (null != m_iopLocation)
            location = (ICategory) m_iopLocation.invoke(hmContext);
        return execute(hmContext, ecd, location);

    }

    public static Object execute(HashMap hmContext, EntryChangedData ecd, ICategory location) throws AustinException {
        return ScriptOperationsEntry.getDeletedAttributePathsOldEntry(ecd, location);
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        // An absent argument becomes the literal text null; with no location argument the emitted
        // call ends in "(ICategory) null)", matching the null _invoke would pass.
        String ecd = null == m_iopEcd ? "null" : m_iopEcd.getJava();
        String location = null == m_iopLocation ? "null" : m_iopLocation.getJava();
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetDeletedAttributePathsOldEntryOperation.execute(hmContext , (EntryChangedData) " + ecd + ", (ICategory) " + location + ")");
        return sb.toString();

    }

    /**
     * These wildcard packages supply the EntryChangedData and ICategory names used in the casts
     * that getJava emits.
     */
    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.serialized.common.*");
        hs.add("com.ibm.ccd.content.interfaces.*");
        return hs;

    }

}
