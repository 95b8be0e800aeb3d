/*
 * Sets the data format string on a spreadsheet cell style from a script, without calling any
 * script-operations helper. _init stores the style and format operands, and _invoke evaluates them
 * and calls the static execute. execute rejects a null style or format with an AustinException,
 * otherwise passes the format to the style and returns null. getJava renders the matching execute
 * call with fully qualified type names.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetDataFormatOperation extends COperation
{

  /**
   * Cached Class object for this type, resolved by name the first time the logger is built.
   */
  static Class class$com$ibm$ccd$common$interpreter$operation$generated$GenSetDataFormatOperation;

  private static Logger logger = Logger
    .getLogger((class$com$ibm$ccd$common$interpreter$operation$generated$GenSetDataFormatOperation == null
                                                                                                            ? (class$com$ibm$ccd$common$interpreter$operation$generated$GenSetDataFormatOperation = class$("com.ibm.ccd.common.interpreter.operation.generated.GenSetDataFormatOperation"))
                                                                                                            : class$com$ibm$ccd$common$interpreter$operation$generated$GenSetDataFormatOperation).getName());

  protected IOperation m_iopCellStyle = null;

  protected IOperation m_iopFormat    = null;

  protected void _init(ArrayList operands) throws AustinException
  {
    // Slot 0 is the cell style and slot 1 the format string; a shorter list makes get throw.
    m_iopCellStyle = (IOperation) operands.get(0);
    m_iopFormat = (IOperation) operands.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // An absent operand becomes null here; execute then turns it into an AustinException instead
    // of a NullPointerException.
    IExcelCellStyle cellStyle = m_iopCellStyle != null ? (IExcelCellStyle) m_iopCellStyle.invoke(hmContext) : null;
    String format = m_iopFormat != null ? (String) m_iopFormat.invoke(hmContext) : null;
    return this.execute(hmContext, cellStyle, format);
  }

  public static Object execute(HashMap hmContext, IExcelCellStyle cellStyle, String format) throws AustinException
  {
    //check we have a cellStyle to work with
    if (null == cellStyle)
    {
      // The style is checked first, so when both arguments are null the message names the cell
      // style.
      throw new AustinException("cellStyle::setDataFormat was called on a null ExcelCellStyle object");

    }
    //check we have valid data format
    if (null == format)
    {
      throw new AustinException("cellStyle::setDataFormat was called with a null data format String ");

    }
    //call the ExcelCellStyle class to set the data format
    cellStyle.setDataFormat(format);
    // The operation always yields null on success; the only output is the change to the style.
    return null;
  }

  public String getReturnType()
  {
    return null;
  }

  public String getJava()
  {

    String cellStyle = (m_iopCellStyle == null) ? "null" : m_iopCellStyle.getJava();

    String format = (m_iopFormat == null) ? "null" : m_iopFormat.getJava();

    StringBuffer sb = new StringBuffer();
    // The types are fully qualified, including java.lang.String, so the emitted call needs no
    // extra imports and getImports adds none. For example, operands emitting s and "0.00" give
    // execute(hmContext , (com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) s,
    // (java.lang.String) "0.00").
    sb.append("GenSetDataFormatOperation.execute(hmContext " + 
      ", (com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) " + cellStyle + 
      ", (java.lang.String) " + format + 
      ")"
    );
    return (sb.toString());
  }

  public HashSet getImports()
  {
    // The superclass set is returned unchanged.
    HashSet hs = super.getImports();

    return (hs);
  }

  // Resolves a class by name for the cached class field used by the logger.
  static Class class$(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
