/*
 * Sets the underline style of a spreadsheet cell font as one step of an interpreted script, and
 * can also emit matching Java source. _init keeps two operand operations. _invoke evaluates them
 * against the shared context map and hands the results to the static execute, which checks both
 * for null before calling setUnderline. getJava writes a call to that same execute, so interpreted
 * and generated code run one path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellFont;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetUnderlineOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenSetUnderlineOperation.class
    .getName());

  protected IOperation m_iopCellFont = null;
  protected IOperation m_iopSUnderline = null;

  /**
   * Needs at least two operands: index 0 gives the font and index 1 the underline text. With fewer
   * entries, ArrayList.get throws.
   */
  protected void _init(ArrayList operands) throws AustinException {
    m_iopCellFont = (IOperation) operands.get(0);
    m_iopSUnderline = (IOperation) operands.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // An absent operand becomes a null argument, which execute then rejects with an
    // AustinException.
    IExcelCellFont cellFont =
      m_iopCellFont != null ? (IExcelCellFont) m_iopCellFont.invoke(hmContext) : null;
    String sUnderline =
      m_iopSUnderline != null ? (String) m_iopSUnderline.invoke(hmContext) : null;

    return execute(hmContext, cellFont, sUnderline);
  }

  public static Object execute(HashMap hmContext, IExcelCellFont cellFont, String sUnderline)
    throws AustinException {
    // Both checks run before any change, so the font is untouched when either one fails.
    if(null == cellFont) { throw new AustinException(
      "ExcelCellFont::setUnderline was called on a null ExcelCellFont object"); }

    if(null == sUnderline) { throw new AustinException(
      "ExcelCellFont::setUnderline was called with a null underline String "); }

    cellFont.setUnderline(sUnderline);

    return null;
  }

  public String getReturnType() {
    return null;
  }

  /**
   * With operand sources f and s, this gives GenSetUnderlineOperation.execute(hmContext ,
   * (com.ibm.ccd.common.excel.interfaces.IExcelCellFont) f, (java.lang.String) s).
   */
  public String getJava() {
    String cellFont = m_iopCellFont == null ? "null" : m_iopCellFont.getJava();
    String sUnderline = m_iopSUnderline == null ? "null" : m_iopSUnderline.getJava();

    StringBuffer sb = new StringBuffer();
    sb.append("GenSetUnderlineOperation."
      + "execute(hmContext , "
      + "(com.ibm.ccd.common.excel.interfaces.IExcelCellFont) "
      + cellFont + ", " + "(java.lang.String) " + sUnderline + ")");
    return sb.toString();
  }

  /**
   * The casts in getJava are fully qualified, so the parent's import set needs no additions.
   */
  public HashSet getImports() {
    HashSet hs = super.getImports();
    return hs;
  }

}
