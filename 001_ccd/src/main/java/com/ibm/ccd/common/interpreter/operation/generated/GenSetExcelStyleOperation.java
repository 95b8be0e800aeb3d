/*
 * Applies a cell style to a spreadsheet cell for a script. _invoke evaluates the cell and style
 * child operations captured by _init, and the static execute checks both before calling
 * setExcelStyle on the cell. Unlike the entry-status operation, nulls are rejected here with an
 * AustinException before anything is changed, and the result is always null. getJava emits the
 * equivalent execute call as source text, casting each child's rendered expression to its
 * interface type.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetExcelStyleOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenSetExcelStyleOperation.class.getName());
    protected IOperation m_iopCell = null;
    protected IOperation m_iopCellStyle = null;
    protected void _init(final ArrayList al) throws AustinException {
        m_iopCell = (IOperation)al.get(0);
        m_iopCellStyle = (IOperation)al.get(1);
    }
    protected Object _invoke(final HashMap hmContext) throws AustinException {
        final IExcelCell cell = (IExcelCell)(m_iopCell!= null ? m_iopCell.invoke(hmContext) : null);
        final IExcelCellStyle cellStyle = (IExcelCellStyle)(m_iopCellStyle!= null ? m_iopCellStyle.invoke(hmContext) : null);
        return execute(hmContext, cell, cellStyle);
    }
    public static Object execute(final HashMap hmContext, final IExcelCell cell, final IExcelCellStyle cellStyle) throws AustinException {
        // The cell is checked first, so when both arguments are null the message names the cell
        // and the style is never examined.
        if (null == cell) {
            throw(new AustinException("cell::setExcelStyle was called on a null ExcelCell object"));
        }
        if (null == cellStyle) {
            throw(new AustinException("cell::setExcelStyle was called with a null ExcelCellStyle"));
        }
        cell.setExcelStyle(
    cellStyle);
        return(null);
    }
    public String getReturnType()  {
return (null);
    }
    public String getJava() {
        // A missing child renders as the literal null. For example, no style child gives "...,
        // (com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) null)", which execute then rejects
        // when the emitted code runs.
        final String celljava = m_iopCell == null ? "null" : m_iopCell.getJava();
        final String cellStylejava = m_iopCellStyle == null ? "null" : m_iopCellStyle.getJava();
        final StringBuffer sb = new StringBuffer();
sb.append("GenSetExcelStyleOperation.execute(hmContext , "
+"(com.ibm.ccd.common.excel.interfaces.IExcelCell) " + celljava
+", (com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) " + cellStylejava+")");
        return(sb.toString());
    }
    public HashSet getImports() {
        final HashSet hs = super.getImports();
        return(hs);
    }
}
