/*
 * Wraps ScriptOperationsCatalog.getSelectionHierarchy as a one-operand script operation. _init
 * stores the operand, and _invoke evaluates it against the context map and hands the selection to
 * the static execute. getJava renders source text that calls that same execute, so interpreted and
 * emitted code share one path.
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

public class GenGetSelectionHierarchyOperation extends COperation
{
  private static Logger logger;

  protected IOperation m_iopSelection = null;

  protected void _init(ArrayList alInitParams)
    throws AustinException
  {
    // Stores the first init parameter as the selection operand; later parameters are ignored and
    // an empty list throws IndexOutOfBoundsException.
    this.m_iopSelection = ((IOperation)alInitParams.get(0));
  }

  protected Object _invoke(HashMap hmContext)
    throws AustinException
  {
    ISelection oSelection = null;

    if (this.m_iopSelection != null) {
      // With no operand the selection stays null and is passed through; a non-ISelection result
      // throws ClassCastException.
      oSelection = (ISelection)this.m_iopSelection.invoke(hmContext);
    }

    return execute(hmContext, oSelection);
  }

  public static Object execute(HashMap hmContext, ISelection oSelection)
    throws AustinException
  {
    return ScriptOperationsCatalog.getSelectionHierarchy(hmContext, oSelection);
  }

  public String getReturnType() {
    // No declared result type is reported, unlike the count operations, which name
    // java.lang.Integer.
    return null;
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

    // The short ISelection cast compiles only because getImports adds
    // com.ibm.ccd.content.interfaces.*; a null operand renders as the literal null.
    sbOperation.append("GenGetSelectionHierarchyOperation.execute(hmContext , (ISelection) ");
    sbOperation.append(sSelection);
    sbOperation.append(")");

    return sbOperation.toString();
  }

  public HashSet getImports() {
    HashSet hsImports = super.getImports();
    hsImports.add("com.ibm.ccd.content.interfaces.*");
    return hsImports;
  }

  static
  {
    logger = Logger.getLogger(GenGetSelectionHierarchyOperation.class.getName());
  }
}
