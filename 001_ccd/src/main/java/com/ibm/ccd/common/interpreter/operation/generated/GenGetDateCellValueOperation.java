/*
 * Returns the date value of a spreadsheet cell: the single operand is evaluated to an IExcelCell,
 * and execute returns whatever cell.getDateCellValue() gives. getJava emits a call to the same
 * static execute, so interpreted and generated scripts share one code path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDateCellValueOperation extends COperation {
private static Logger logger = Logger.getLogger(GenGetDateCellValueOperation.class.getName());

protected IOperation m_iopCell = null;

protected void _init(ArrayList al) throws AustinException
{
    // Only the first list entry is read; any further arguments are ignored.
    m_iopCell = (IOperation)al.get(0);
}

protected Object _invoke(HashMap hmContext) throws AustinException
{
    IExcelCell cell = (m_iopCell != null) ? (IExcelCell)m_iopCell.invoke(hmContext) : null;
    return execute(hmContext, cell);
}

public static Object execute(HashMap hmContext, IExcelCell cell) throws AustinException
{
    return cell.getDateCellValue();
}

public String getReturnType()
{
    return null;
}

public String getJava()
{
    String cell = (m_iopCell == null) ? "null" : m_iopCell.getJava();
    StringBuffer sb = new StringBuffer();
    // The cast uses the fully qualified interface name, so the emitted code compiles without an
    // IExcelCell import, and getImports adds none.
    sb.append("GenGetDateCellValueOperation.execute(hmContext , (com.ibm.ccd.common.excel.interfaces.IExcelCell) ").append(cell).append(")");
    return sb.toString();
}

public HashSet getImports()
{
    HashSet hs = super.getImports();
    return hs;
}

}
