/*
 * Lets a script delete a category tree. The one operand is evaluated against the context map, cast
 * to ICategoryTree and passed with that map to ScriptOperationsCategory.deleteCategoryTree, whose
 * result is returned unchanged. No database context is read here. getJava renders the same static
 * execute call as text. getImports adds nothing to the parent's set, since the emitted cast spells
 * out the full interface name.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that deletes a category tree.
 *
 * IN: ctr - IN VALUE,com.ibm.ccd.content.interfaces.ICategoryTree
 */


public class GenDeleteCategoryTreeOperation extends COperation {

  // Logger
  private static Logger logger
  = Logger.getLogger(GenDeleteCategoryTreeOperation.class.getName());

  protected IOperation m_iopCtr = null;

  protected void _init(ArrayList operands) throws AustinException {


    // Reads position 0; an empty list throws IndexOutOfBoundsException.
    m_iopCtr = (IOperation) operands.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    com.ibm.ccd.content.interfaces.ICategoryTree ctr = (com.ibm.ccd.content.interfaces.ICategoryTree) ((m_iopCtr != null) ? m_iopCtr.invoke(hmContext) : null);
    return execute(
      hmContext, ctr);
  }


  public static Object execute(
    HashMap hmContext,
    com.ibm.ccd.content.interfaces.ICategoryTree ctr)
  throws AustinException {
    // The map goes through as is; a null ctr reaches the delegate when the operand was absent.
    return ScriptOperationsCategory.deleteCategoryTree(
      hmContext,
      ctr);
  }

  public String getReturnType() {
    return null;
  }

  public String getJava() {
    String ctr = (m_iopCtr == null) ? "null" : m_iopCtr.getJava();

    StringBuffer sb = new StringBuffer();
    // An operand rendering as t gives "GenDeleteCategoryTreeOperation.execute(hmContext ,
    // (com.ibm.ccd.content.interfaces.ICategoryTree) t)".
    sb.append("GenDeleteCategoryTreeOperation.execute(hmContext" + " " +
      ", (com.ibm.ccd.content.interfaces.ICategoryTree) " +
      ctr +
      ")");
    return sb.toString();
  }

  public HashSet getImports() {
    HashSet hs = super.getImports();
    return hs;
  }

}
