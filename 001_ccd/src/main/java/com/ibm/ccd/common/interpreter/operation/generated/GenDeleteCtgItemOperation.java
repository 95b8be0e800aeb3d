/*
 * Lets a script delete a catalog item. The one operand is evaluated against the context map, cast
 * to IItem and passed with that map to ScriptOperationsItem.deleteCtgItem, whose result is
 * returned unchanged. No database context is read in this class. getJava renders the same static
 * execute call as text. getImports adds the DatabaseActionEnum import to the parent's set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that deletes a catalog item.
 *
 * IN: item - IN VALUE,com.ibm.ccd.content.interfaces.IItem
 */


public class GenDeleteCtgItemOperation extends COperation {

  // Logger
  private static Logger logger
  = Logger.getLogger(GenDeleteCtgItemOperation.class.getName());

  protected IOperation m_iopItem = null;

  protected void _init(ArrayList operands) throws AustinException {


    // Reads position 0; an empty list throws IndexOutOfBoundsException, and a null entry later
    // yields a null item.
    m_iopItem = (IOperation) operands.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    com.ibm.ccd.content.interfaces.IItem item = (com.ibm.ccd.content.interfaces.IItem) ((m_iopItem != null) ? m_iopItem.invoke(hmContext) : null);
    return execute(
      hmContext, item);
  }


  public static Object execute(
    HashMap hmContext,
    com.ibm.ccd.content.interfaces.IItem item)
  throws AustinException {
    // hmContext is passed through without a db lookup here.
    return ScriptOperationsItem.deleteCtgItem(
      hmContext,
      item);
  }

  public String getReturnType() {
    return null;
  }

  public String getJava() {
    String item = (m_iopItem == null) ? "null" : m_iopItem.getJava();

    StringBuffer sb = new StringBuffer();
    // An operand rendering as i gives "GenDeleteCtgItemOperation.execute(hmContext ,
    // (com.ibm.ccd.content.interfaces.IItem) i)".
    sb.append("GenDeleteCtgItemOperation.execute(hmContext" + " " +
      ", (com.ibm.ccd.content.interfaces.IItem) " +
      item +
      ")");
    return sb.toString();
  }

  public HashSet getImports() {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.common.enums.gen.DatabaseActionEnum");
    return hs;
  }

}
