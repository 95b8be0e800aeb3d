/*
 * Sets one spec-map-mapped attribute on an item from a script call. _init and _invoke work as in
 * the plain attribute setter: the item, the path and the value are evaluated from three operands.
 * execute differs in what it takes from the context map: an ISpecMap under SPECMAP_ENUM plus the
 * warning Writer and ScriptStats, but no AustinContext. These go to
 * ScriptOperationsItem.setCtgItemMappedAttrib. Because the spec map comes from the context rather
 * than from an operand, the caller must store one there before running the operation.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The operation class GenSetCtgItemMappedAttribOperation for the Austin Engine
 * 
 */
public class GenSetCtgItemMappedAttribOperation extends COperation {

    private static Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(GenSetCtgItemMappedAttribOperation.class.getName());

    protected IOperation m_iopItem = null;
    protected IOperation m_iopSItemAttribPath = null;
    protected IOperation m_iopValue = null;

    protected void _init(ArrayList operands)
                        throws com.ibm.ccd.common.error.AustinException {

        // The operands are positional (item, path, value) and exactly three are read; a shorter
        // list throws IndexOutOfBoundsException.
        m_iopItem = (IOperation) operands.get(0);
        m_iopSItemAttribPath = (IOperation) operands.get(1);
        m_iopValue = (IOperation) operands.get(2);
    }

    protected Object _invoke(HashMap hmContext)
                        throws com.ibm.ccd.common.error.AustinException {


        com.ibm.ccd.content.interfaces.IItem item =
                (m_iopItem != null) ? (com.ibm.ccd.content.interfaces.IItem) m_iopItem.invoke(hmContext) : null;
        // Only the path is type-checked, by the String cast. The value may be any object or null.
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

                        
                        // If no spec map is stored under SPECMAP_ENUM.db, null is passed to
                        // setCtgItemMappedAttrib.
                        com.ibm.ccd.content.interfaces.ISpecMap specmap = (com.ibm.ccd.content.interfaces.ISpecMap) 
                            hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.SPECMAP_ENUM.db);
                        

                        
                        // The writer and stats are looked up the same way, and each becomes null
                        // on its own if missing.
                        java.io.Writer wrn = (java.io.Writer) 
                            hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.WRN_ENUM.db);
                        

                        
                        com.ibm.ccd.common.interpreter.util.ScriptStats stats = (com.ibm.ccd.common.interpreter.util.ScriptStats) 
                            hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.SCRIPT_STATS_ENUM.db);
                        

                        // The spec map is passed in the position where the plain attribute setter
                        // passes the AustinContext.
                        return com.ibm.ccd.common.script.ScriptOperationsItem.setCtgItemMappedAttrib(hmContext , item, sItemAttribPath, value, specmap, wrn, stats);
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        // Missing operands render as null, so the emitted call always has the context plus three
        // arguments.
        String item = (m_iopItem == null) ? "null" : m_iopItem.getJava();
        String sItemAttribPath = (m_iopSItemAttribPath == null) ? "null" : m_iopSItemAttribPath.getJava();
        String value = (m_iopValue == null) ? "null" : m_iopValue.getJava();

        StringBuffer sb = new StringBuffer();
        // The emitted text refers to hmContext by name and qualifies IItem fully, e.g.
        // "execute(hmContext , (com.ibm.ccd.content.interfaces.IItem) x, (String) y, (Object) z)".
        sb.append("GenSetCtgItemMappedAttribOperation.execute(hmContext ")
          .append(", (com.ibm.ccd.content.interfaces.IItem) ").append(item)
          .append(", (String) ").append(sItemAttribPath)
          .append(", (Object) ").append(value)
          .append(")");
        return sb.toString();
    }

    public HashSet getImports() {
        // No packages are added beyond the base set, and the emitted text names IItem fully
        // qualified.
        HashSet hs = super.getImports();
        return hs;
    }
}
