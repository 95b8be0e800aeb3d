/*
 * Returns the attribute paths modified in the new version of an entry, given its change data and
 * an optional category location, by delegating to ScriptOperationsEntry. _init keeps the argument
 * operations, _invoke evaluates them and passes the values to the static execute, and getJava
 * renders that call as Java source. Unlike the queue and worklist operations, no AustinContext is
 * read from the context map.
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

public class GenGetModifiedAttributePathsNewEntryOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetModifiedAttributePathsNewEntryOperation.class.getName());

    protected IOperation m_iopEcd = null;
    protected IOperation m_iopLocation = null;

    protected void _init(ArrayList argList) throws AustinException
    {
        m_iopEcd = (IOperation) argList.get(0);
        // The location is optional; when it is left out, the field stays null and execute receives
        // a null category.
        if (argList.size() > 1) m_iopLocation = (IOperation) argList.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The change data is evaluated before the location; a child that returns another type
        // fails with a ClassCastException.
        EntryChangedData ecd = (m_iopEcd != null ? (EntryChangedData)m_iopEcd.invoke(hmContext) : null);
        ICategory location = (m_iopLocation != null ? (ICategory)m_iopLocation.invoke(hmContext) : null);

        return GenGetModifiedAttributePathsNewEntryOperation.execute(hmContext, ecd, location);
    }

    public static Object execute(HashMap hmContext, EntryChangedData ecd, ICategory location) throws AustinException 
    {
        // hmContext is not used; only the change data and location reach ScriptOperationsEntry.
        return ScriptOperationsEntry.getModifiedAttributePathsNewEntry(ecd, location);
    }

    public String getReturnType() { return null; } 
   
    public String getJava()
    {
        String ecd = (m_iopEcd == null ? "null" : m_iopEcd.getJava());
        String location = (m_iopLocation == null ? "null" : m_iopLocation.getJava());

        StringBuffer sb = new StringBuffer();
        // For example, children rendering as ecd and cat produce execute(hmContext ,
        // (EntryChangedData) ecd, (ICategory) cat).
        sb.append("GenGetModifiedAttributePathsNewEntryOperation.execute(hmContext , (EntryChangedData) " + ecd + ", (ICategory) " + location + ")");
        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.serialized.common.*");
        hs.add("com.ibm.ccd.content.interfaces.*");
        return hs;
    }

}
