/*
 * Sets a spreadsheet cell to a date as one step of a script interpreter. _init keeps two operand
 * operations, _invoke evaluates each against the context map and hands the results to the static
 * execute, and getJava emits source text that calls that same execute, so interpreted and
 * generated runs share one body. _invoke reads only what _init stored; if _init was never run,
 * both fields stay null and execute rejects the call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

/**
 * WARNING - THIS CODE WAS MACHINE GENERATED - DO NOT HAND EDIT THIS CODE
 */
public class GenSetDateCellValueOperation extends COperation
{
  private static Logger logger = Logger
      .getLogger(GenSetDateCellValueOperation.class.getName());

  protected IOperation m_iopCell = null;

  protected IOperation m_iopDate = null;

  /**
   * Operand order is fixed: index 0 yields the cell and index 1 the date; a list with fewer than
   * two entries throws IndexOutOfBoundsException.
   */
  protected void _init(ArrayList al) throws AustinException
  {
    // operands stored in member variable for access in invoke
    m_iopCell = (IOperation) al.get(0);
    m_iopDate = (IOperation) al.get(1);
  }

  /**
   * A null operand is skipped and its value stays null for execute to reject, while an operand
   * that yields the wrong type throws ClassCastException at the cast.
   */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    IExcelCell cell = null;
    if (null != m_iopCell)
    {
      cell = (IExcelCell)m_iopCell.invoke(hmContext);
    }
    Date date = null;
    if (null != m_iopDate)
    {
      date = (Date)m_iopDate.invoke(hmContext);
    }
    return execute(hmContext,cell,date);
  }

  public static Object execute(HashMap hmContext, IExcelCell cell,Date date)
      throws AustinException
  {
    // Both checks run before the cell is touched, so a null cell or date leaves the cell unchanged
    // and raises AustinException.
    if (null == cell) {
      throw new AustinException("ExcelCell::setDateCellValue was called on a null ExcelCell object");
    }

    if (null == date) {
      throw new AustinException("ExcelCell::setDateCellValue was called with a null Date");
    }

    cell.setCellValue(date);
return null;
  }

  public String getReturnType()
  {
    return null;
  }

  /**
   * A missing operand is written as the literal null, and the emitted call names a variable
   * hmContext that must exist where the text is used.
   */
  public String getJava()
  {
    // get java representations of operands
    String cell = m_iopCell == null ? "null" : m_iopCell.getJava();
    String date = m_iopDate == null ? "null" : m_iopDate.getJava();

    StringBuffer sb = new StringBuffer();
    sb.append("GenSetDateCellValueOperation.execute(hmContext ");
    sb.append(", (com.ibm.ccd.common.excel.interfaces.IExcelCell) " 
    + cell);
    sb.append(", (java.util.Date) " 
    + date);
    sb.append(")");
    return sb.toString();
  }

  public HashSet getImports()
    {
        HashSet hs = super.getImports();
        return hs;
    }
}
