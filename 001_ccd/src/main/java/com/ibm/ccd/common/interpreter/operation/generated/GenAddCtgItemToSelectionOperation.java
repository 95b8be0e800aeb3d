/*
 * Adds a catalog item to a selection from a script. _init stores the selection and item operands,
 * and _invoke evaluates them against the context map in that order. The static execute passes both
 * to ScriptOperationsCatalog.addCtgItemToSelection. getJava renders the same execute call as
 * source text, and getReturnType declares no type.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenAddCtgItemToSelectionOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenAddCtgItemToSelectionOperation.class.getName());

  protected IOperation m_iopSelection = null;
  protected IOperation m_iopItem = null;

  protected void _init(ArrayList args) throws AustinException
  {
    // Both operands are required, so fewer than two arguments make ArrayList.get throw
    // IndexOutOfBoundsException.
    m_iopSelection = (IOperation)args.get(0);
    m_iopItem = (IOperation)args.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // A missing operand field gives null without being evaluated, and a result of the wrong
    // interface fails the cast with ClassCastException.
    ISelection param1 = (ISelection)(m_iopSelection != null ? m_iopSelection.invoke(hmContext) : null);
        IItem param2 = (IItem)(m_iopItem != null ? m_iopItem.invoke(hmContext) : null);
    return execute(hmContext,param1,param2);
  }

  public static Object execute(HashMap hmContext,com.ibm.ccd.content.interfaces.ISelection param1, com.ibm.ccd.content.interfaces.IItem param2) throws AustinException
  {
    return ScriptOperationsCatalog.addCtgItemToSelection(hmContext,param1,param2);
  }

  public String getReturnType()
  {
    return null;
  }

  public String getJava()
  {
    String sParam1 = (m_iopSelection == null ? "null" : m_iopSelection.getJava());
        String sParam2 = (m_iopItem == null ? "null" : m_iopItem.getJava());
    StringBuffer sb = new StringBuffer();
    // ISelection and IItem are cast by short name here, so the emitted source needs the imports
    // that getImports adds for both interfaces.
    sb.append("GenAddCtgItemToSelectionOperation.execute(hmContext " +
                          ", (ISelection) " + sParam1 +
                               ", (IItem) " + sParam2 +
                               ")");
    return sb.toString();
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.common.enums.gen.SelectionTypeEnum");
    hs.add("com.ibm.ccd.content.interfaces.ISelection");
    hs.add("com.ibm.ccd.content.interfaces.IItem");
    return hs;
  }
}
