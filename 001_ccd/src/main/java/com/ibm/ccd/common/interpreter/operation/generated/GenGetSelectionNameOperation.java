/*
 * Gives script code the name of a selection by forwarding to
 * ScriptOperationsCatalog.getSelectionName. The single operand stored by _init is evaluated in
 * _invoke against the context map, and the resulting selection goes to the static execute. getJava
 * writes source text calling the same execute, and getImports lists the packages that text may
 * need.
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

public class GenGetSelectionNameOperation extends COperation
{
  private static Logger logger;

  protected IOperation m_iopSelection = null;

  protected void _init(ArrayList alInitParams)
    throws AustinException
  {
    // Index 0 must hold the operand; an empty parameter list throws IndexOutOfBoundsException.
    this.m_iopSelection = ((IOperation)alInitParams.get(0));
  }

  protected Object _invoke(HashMap hmContext)
    throws AustinException
  {
    ISelection oSelection = null;

    if (this.m_iopSelection != null) {
      // Throws ClassCastException if the operand yields something other than an ISelection; an
      // absent operand leaves null.
      oSelection = (ISelection)this.m_iopSelection.invoke(hmContext);
    }

    return execute(hmContext, oSelection);
  }

  public static Object execute(HashMap hmContext, ISelection oSelection)
    throws AustinException
  {
    return ScriptOperationsCatalog.getSelectionName(hmContext, oSelection);
  }

  public String getReturnType() {
    // Callers see the result typed as a String.
    return "java.lang.String";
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

    // A null operand is written as the literal null, giving execute(hmContext , (...ISelection)
    // null), and the cast keeps the argument typed for the compiler.
    sbOperation.append("GenGetSelectionNameOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ISelection) ");
    sbOperation.append(sSelection);
    sbOperation.append(")");

    return sbOperation.toString();
  }

  public HashSet getImports() {
    HashSet hsImports = super.getImports();
    // Both packages are added to the superclass set; HashSet drops any that are already present.
    hsImports.add("com.ibm.ccd.content.interfaces.*");
    hsImports.add("com.ibm.ccd.content.common.*");
    return hsImports;
  }

  static
  {
    logger = Logger.getLogger(GenGetSelectionNameOperation.class.getName());
  }
}
