/*
 * Turns ScriptOperationsCatalog.getSelectionItemCount into a script operation with one selection
 * operand. At run time _invoke evaluates that operand in the current context map and calls the
 * static execute. getJava produces equivalent source that calls execute directly, so both paths
 * give the same result.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ISelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetSelectionItemCountOperation extends COperation
{
  private static Logger logger;

  protected IOperation m_iopSelection = null;

  protected void _init(ArrayList alInitParams)
    throws AustinException
  {
    // Requires at least one init parameter, otherwise ArrayList.get throws
    // IndexOutOfBoundsException; only index 0 is kept.
    this.m_iopSelection = ((IOperation)alInitParams.get(0));
  }

  protected Object _invoke(HashMap hmContext)
    throws AustinException
  {
    ISelection oSelection = null;

    if (this.m_iopSelection != null) {
      // The operand shares the caller's context map, so it sees the same variables; a null operand
      // yields a null selection.
      oSelection = (ISelection)this.m_iopSelection.invoke(hmContext);
    }

    return execute(hmContext, oSelection);
  }

  public static Object execute(HashMap hmContext, ISelection oSelection)
    throws AustinException
  {
    return ScriptOperationsCatalog.getSelectionItemCount(hmContext, oSelection);
  }

  public String getReturnType() {
    // The count is declared as an Integer for callers that check operand types.
    return "java.lang.Integer";
  }

  public String getJava() {
    String sSelection = null;

    if (this.m_iopSelection == null) {
      sSelection = "null";
    }
    else {
      sSelection = this.m_iopSelection.getJava();
    }

    StringBuffer sbOperation = new StringBuffer();

    // The cast is fully qualified, so the emitted call needs no extra import and getImports
    // returns the superclass set unchanged. With operand text sel the output is
    // GenGetSelectionItemCountOperation.execute(hmContext ,
    // (com.ibm.ccd.content.interfaces.ISelection) sel).
    sbOperation.append("GenGetSelectionItemCountOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ISelection) ");
    sbOperation.append(sSelection);
    sbOperation.append(")");

    return sbOperation.toString();
  }

  public HashSet getImports() {
    HashSet hsImports = super.getImports();
    return hsImports;
  }

  static
  {
    logger = Logger.getLogger(GenGetSelectionItemCountOperation.class.getName());
  }
}
