/*
 * Applies changes to item attributes through a spec map. It takes two required operands and up to
 * three optional ones: the spec map, an occurrence path and an occurrence number. Unlike the
 * single mapped-attribute setter, the spec map arrives as an operand here. The only thing taken
 * from the context map is a summary Script stored under SPECMAP_SCRIPT_ENUM. _invoke evaluates
 * whatever operands exist, leaves the rest null, and passes all six values through execute to
 * ScriptOperationsItem.setCtgItemMappedAttribs. getJava writes null for any absent operand, so the
 * emitted call always has six arguments.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISpecMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The operation class GenSetCtgItemMappedAttribsOperation for the Austin engine
 * Handles changes to data that are defined in specmaps.
 *
 */
public class GenSetCtgItemMappedAttribsOperation extends COperation {

    private static Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(GenSetCtgItemMappedAttribsOperation.class.getName());

    protected IOperation m_iopItem = null;
    protected IOperation m_iopItemOrItemAttribs = null;
    protected IOperation m_iopSpecmap = null;
    protected IOperation m_iopOccurrencePath = null;
    protected IOperation m_iopOccurrenceNumber = null;

    protected void _init(ArrayList operands)
                        throws com.ibm.ccd.common.error.AustinException {

        // Operands 0 and 1 are required; a list with fewer than two entries throws
        // IndexOutOfBoundsException.
        m_iopItem = (IOperation) operands.get(0);
        m_iopItemOrItemAttribs = (IOperation) operands.get(1);
        // The size checks make the trailing operands optional. With three operands only the spec
        // map is set; with four, the occurrence path is also set and the occurrence number stays
        // null.
        if (operands.size() > 2) m_iopSpecmap = (IOperation) operands.get(2);
        if (operands.size() > 3) m_iopOccurrencePath = (IOperation) operands.get(3);
        if (operands.size() > 4) m_iopOccurrenceNumber = (IOperation) operands.get(4);
    }

    protected Object _invoke(HashMap hmContext)
                        throws com.ibm.ccd.common.error.AustinException {


        IItem item = (m_iopItem != null) ? (IItem) m_iopItem
                .invoke(hmContext) : null;

        // This operand is passed on as a plain Object with no cast check, so a value of any type
        // reaches setCtgItemMappedAttribs.
        Object itemOrItemAttribs =
                (m_iopItemOrItemAttribs != null) ? (Object) m_iopItemOrItemAttribs
                        .invoke(hmContext)
                        : null;

        ISpecMap specmap = (m_iopSpecmap != null) ? (ISpecMap) m_iopSpecmap
                .invoke(hmContext) : null;

        // An optional operand that was never supplied skips evaluation and yields null.
        String occurrencePath = (m_iopOccurrencePath != null) ? (String) m_iopOccurrencePath
                .invoke(hmContext) : null;

        // The occurrence number must evaluate to an Integer or null; any other type, such as a
        // Long, throws ClassCastException.
        Integer occurrenceNumber = (m_iopOccurrenceNumber != null) ? (Integer) m_iopOccurrenceNumber
                .invoke(hmContext) : null;

        return execute(hmContext, item, itemOrItemAttribs, specmap, occurrencePath, occurrenceNumber);
    }

    public static Object execute(HashMap hmContext,
                    IItem item,
                    Object itemOrItemAttribs,
                    ISpecMap specmap,
                    String occurrencePath,
                    Integer occurrenceNumber)
		            throws com.ibm.ccd.common.error.AustinException {

                        
                        // The summary script is read from the context. If nothing is stored under
                        // SPECMAP_SCRIPT_ENUM.db, null is passed on.
                        Script summaryScript = (Script) 
                            hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.SPECMAP_SCRIPT_ENUM.db);
                        
                        
                        // The argument order matches the operand order, with the context map first
                        // and the summary script last.
                        return com.ibm.ccd.common.script.ScriptOperationsItem.setCtgItemMappedAttribs(hmContext , item, itemOrItemAttribs, specmap, occurrencePath, occurrenceNumber, summaryScript);
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        String item = (m_iopItem == null) ? "null" : m_iopItem.getJava();
        String itemOrItemAttribs = (m_iopItemOrItemAttribs == null) ? "null" : m_iopItemOrItemAttribs.getJava();
        // With only two operands, the text ends "(ISpecMap) null, (String) null, (Integer) null)",
        // keeping the six-argument shape.
        String specmap = (m_iopSpecmap == null) ? "null" : m_iopSpecmap.getJava();
        String occurrencePath = (m_iopOccurrencePath == null) ? "null" : m_iopOccurrencePath.getJava();
        String occurrenceNumber = (m_iopOccurrenceNumber == null) ? "null" : m_iopOccurrenceNumber.getJava();

        StringBuffer sb = new StringBuffer();
        // The short type names in the emitted casts depend on the wildcard imports added in
        // getImports.
        sb.append("GenSetCtgItemMappedAttribsOperation.execute(hmContext ")
          .append(", (IItem) ").append(item)
          .append(", (Object) ").append(itemOrItemAttribs)
          .append(", (ISpecMap) ").append(specmap)
          .append(", (String) ").append(occurrencePath)
          .append(", (Integer) ").append(occurrenceNumber)
          .append(")");
        return sb.toString();
    }

    public HashSet getImports() {
        // Adds four package wildcards, including the interpreter engine package, to the base set;
        // entries already present are ignored.
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.element.common.*");
        hs.add("com.ibm.ccd.common.interpreter.engine.*");
        return hs;
    }
}
