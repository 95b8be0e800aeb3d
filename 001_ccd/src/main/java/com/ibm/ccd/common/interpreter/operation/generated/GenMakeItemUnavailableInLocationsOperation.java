/*
 * Exposes the script call that makes an item unavailable in locations as an interpreter operation.
 * _init stores the argument operations, _invoke evaluates them against the context map and hands
 * the values to the static execute, which adds the AustinContext from that map and delegates to
 * ScriptOperationsItem; getJava emits source calling the same execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenMakeItemUnavailableInLocationsOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenMakeItemUnavailableInLocationsOperation.class.getName());
    protected IOperation m_iopItem = null;
    protected IOperation m_iopLocations = null;
    protected IOperation m_iopBRecursive = null;
    /**
     * Positions 0 and 1 are read unconditionally, so a shorter list throws
     * IndexOutOfBoundsException; entries after position 2 are ignored.
     */
    protected void _init(ArrayList al) throws AustinException {
        // Get mandatory arguments
        m_iopItem = (IOperation)(al.get(0));
        m_iopLocations = (IOperation)(al.get(1));
        // Get optional arguments
        if (al.size() > 2)
            m_iopBRecursive = (IOperation)(al.get(2));
        }
    protected Object _invoke(HashMap hmContext) throws AustinException {
        // Operands run in the order item, locations, flag; an unset slot gives null without any
        // evaluation, and a value of the wrong type throws ClassCastException.
        IItem item = (m_iopItem != null) ? ((IItem) m_iopItem.invoke(hmContext)) : null;
        HashMap locations = (m_iopLocations != null) ? ((HashMap) m_iopLocations.invoke(hmContext)) : null;
        Boolean bRecursive = (m_iopBRecursive != null) ? ((Boolean) m_iopBRecursive.invoke(hmContext)) : null;
        return execute(hmContext, item, locations, bRecursive);
    }
    public static Object execute(HashMap hmContext, IItem item, HashMap locations, Boolean bRecursive) throws AustinException {
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsItem.makeUnavailableInLocations(hmContext, item, locations, bRecursive, ctx);
    }
    public String getReturnType(){return null;}
    public String getJava() {
        String item = (m_iopItem == null) ? "null" : m_iopItem.getJava();
        String locations = (m_iopLocations == null) ? "null" : m_iopLocations.getJava();
        String bRecursive = (m_iopBRecursive == null) ? "null" : m_iopBRecursive.getJava();
        StringBuffer sb = new StringBuffer();
        // For operands rendering as a and b and no flag this yields execute(hmContext , (IItem) a,
        // (HashMap) b, (Boolean) null), so the inserted text needs a variable named hmContext in
        // scope.
        sb.append("GenMakeItemUnavailableInLocationsOperation.execute(hmContext"
             + " , "
             + "(IItem) " +  item
             + ", (HashMap) " +  locations
             + ", (Boolean) " +  bRecursive
             + ")");
        return sb.toString();
        }
        public HashSet getImports() {
            // Adds the packages that the emitted casts name.
            HashSet hs = super.getImports();
            hs.add("com.ibm.ccd.content.interfaces.*");
            hs.add("java.util.*");
            return hs;
        }
}
