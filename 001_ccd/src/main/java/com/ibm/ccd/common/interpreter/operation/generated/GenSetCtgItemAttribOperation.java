/*
 * Sets one attribute on an item, found by a path string, from a script call. _invoke evaluates
 * three operand operations into an IItem, a String path and an untyped value, then calls the
 * static execute. execute reads three entries from the same context map: the AustinContext, a
 * Writer under WRN_ENUM and ScriptStats. It passes all of them, in that order, to
 * ScriptOperationsItem.setCtgItemAttrib. getJava produces the text of the same execute call, so
 * code emitted from a script takes this route too.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The operation class GenSetCtgItemAttribOperation for the Austin Engine
 * 
 */
public class GenSetCtgItemAttribOperation extends COperation {

    private static Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(GenSetCtgItemAttribOperation.class.getName());

    protected IOperation m_iopItem = null;
    protected IOperation m_iopSItemAttribPath = null;
    protected IOperation m_iopValue = null;

    protected void _init(ArrayList operands)
                        throws com.ibm.ccd.common.error.AustinException {

        // Operand 0 is the item, 1 the attribute path and 2 the value; a list with fewer than
        // three entries throws IndexOutOfBoundsException.
        m_iopItem = (IOperation) operands.get(0);
        m_iopSItemAttribPath = (IOperation) operands.get(1);
        m_iopValue = (IOperation) operands.get(2);
    }

    protected Object _invoke(HashMap hmContext)
                        throws com.ibm.ccd.common.error.AustinException {


        com.ibm.ccd.content.interfaces.IItem item =
                (m_iopItem != null) ? (com.ibm.ccd.content.interfaces.IItem) m_iopItem.invoke(hmContext) : null;
        // A path operand that yields a non-String throws ClassCastException here. The value gets
        // no type check at all, so any object, or null, reaches setCtgItemAttrib.
        String sItemAttribPath =
                (m_iopSItemAttribPath != null) ? (String) m_iopSItemAttribPath.invoke(hmContext) : null;
        Object value =
                (m_iopValue != null) ? (Object) m_iopValue.invoke(hmContext) : null;

        return execute(hmContext, item, sItemAttribPath, value);
    }

    public static Object execute(HashMap hmContext,
                    com.ibm.ccd.content.interfaces.IItem item,
                    String sItemAttribPath,
                    Object value)
		            throws com.ibm.ccd.common.error.AustinException {

                        
                        // The three context lookups are independent; a key with nothing stored
                        // yields null for that argument alone.
                        com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) 
                            hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);
                        

                        
                        // The writer stored under WRN_ENUM.db is forwarded to setCtgItemAttrib.
                        java.io.Writer wrn = (java.io.Writer) 
                            hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.WRN_ENUM.db);
                        

                        
                        // Script statistics come from the shared context rather than from an
                        // operand, so every operation run with the same map passes the same
                        // ScriptStats instance.
                        com.ibm.ccd.common.interpreter.util.ScriptStats stats = (com.ibm.ccd.common.interpreter.util.ScriptStats) 
                            hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.SCRIPT_STATS_ENUM.db);
                        

                        return com.ibm.ccd.common.script.ScriptOperationsItem.setCtgItemAttrib(hmContext , item, sItemAttribPath, value, ctx, wrn, stats);
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        String item = (m_iopItem == null) ? "null" : m_iopItem.getJava();
        String sItemAttribPath = (m_iopSItemAttribPath == null) ? "null" : m_iopSItemAttribPath.getJava();
        // If the operands render as x, y and z, the result is
        // "GenSetCtgItemAttribOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.IItem)
        // x, (String) y, (Object) z)".
        String value = (m_iopValue == null) ? "null" : m_iopValue.getJava();

        StringBuffer sb = new StringBuffer();
        // IItem is written fully qualified, so the emitted text does not rely on an import for it.
        sb.append("GenSetCtgItemAttribOperation.execute(hmContext ")
          .append(", (com.ibm.ccd.content.interfaces.IItem) ").append(item)
          .append(", (String) ").append(sItemAttribPath)
          .append(", (Object) ").append(value)
          .append(")");
        return sb.toString();
    }

    public HashSet getImports() {
        // Adds the packages listed below to the base set; duplicates already in the set are
        // ignored.
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.element.common.*");
        hs.add("com.ibm.ccd.serialized.common.*");
        hs.add("com.ibm.ccd.common.util.Checks");
        hs.add("com.ibm.ccd.common.enums.gen.*");
        return hs;
    }
}
