/*
 * Exposes a selection's hierarchy node count as a one-operand script operation, reached in two
 * ways. _invoke evaluates the operand against the context map and passes the resulting selection
 * to the static execute. getJava emits source text that calls that same execute, so interpreted
 * and emitted scripts reach ScriptOperationsCatalog through one entry point. _init must run first,
 * since both paths read the operand it stores.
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

public class GenGetSelectionHierarchyNodeCountOperation extends COperation
{
  private static Logger logger;

  protected IOperation m_iopSelection = null;

  protected void _init(ArrayList alInitParams)
    throws AustinException
  {
    // Only the first init parameter is used; an empty list makes ArrayList.get throw
    // IndexOutOfBoundsException.
    this.m_iopSelection = ((IOperation)alInitParams.get(0));
  }

  protected Object _invoke(HashMap hmContext)
    throws AustinException
  {
    ISelection oSelection = null;

    if (this.m_iopSelection != null) {
      // A result that is not an ISelection throws ClassCastException here; with no operand, null
      // is passed on to execute.
      oSelection = (ISelection)this.m_iopSelection.invoke(hmContext);
    }

    return execute(hmContext, oSelection);
  }

  public static Object execute(HashMap hmContext, ISelection oSelection)
    throws AustinException
  {
    return ScriptOperationsCatalog.getSelectionHierarchyNodeCount(hmContext, oSelection);
  }

  public String getReturnType() {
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

    // The emitted call names hmContext directly, so it only compiles where a variable of that name
    // is in scope. The short ISelection cast relies on the content interfaces import added in
    // getImports. For operand text s the result is
    // GenGetSelectionHierarchyNodeCountOperation.execute(hmContext , (ISelection) s).
    sbOperation.append("GenGetSelectionHierarchyNodeCountOperation.execute(hmContext , (ISelection) ");
    sbOperation.append(sSelection);
    sbOperation.append(")");

    return sbOperation.toString();
  }

  public HashSet getImports() {
    HashSet hsImports = super.getImports();
    hsImports.add("com.ibm.ccd.content.interfaces.*");
    hsImports.add("com.ibm.ccd.element.interfaces.*");
    return hsImports;
  }

  static
  {
    logger = Logger.getLogger(GenGetSelectionHierarchyNodeCountOperation.class.getName());
  }
}
