/*
 * Exposes category deletion to scripts. The single operand is evaluated to an ICategory and passed
 * with the context map to ScriptOperationsCategory.deleteCategory, whose result is returned
 * unchanged. Unlike the catalog operations, it reads no database context itself. getJava emits
 * source text calling the same static execute. getReturnType declares java.lang.Boolean, the only
 * one of these operations that names a result type.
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
 * Script operation that deletes a category and returns a Boolean.
 *
 * IN: category - IN VALUE,com.ibm.ccd.content.interfaces.ICategory
 */


public class GenDeleteCategoryOperation extends COperation {

  // Logger
  private static Logger logger
  = Logger.getLogger(GenDeleteCategoryOperation.class.getName());

  protected IOperation m_iopCategory = null;

  protected void _init(ArrayList operands) throws AustinException {


    // Only position 0 is read; an empty list throws IndexOutOfBoundsException, and a null entry
    // later yields a null category.
    m_iopCategory = (IOperation) operands.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    com.ibm.ccd.content.interfaces.ICategory category = (com.ibm.ccd.content.interfaces.ICategory) ((m_iopCategory != null) ? m_iopCategory.invoke(hmContext) : null);
    return execute(
      hmContext, category);
  }


  public static Object execute(
    HashMap hmContext,
    com.ibm.ccd.content.interfaces.ICategory category)
  throws AustinException {
    // hmContext is handed on as is, with no db lookup in this class.
    return ScriptOperationsCategory.deleteCategory(
      hmContext,
      category);
  }

  public String getReturnType() {
    return "java.lang.Boolean";
  }

  public String getJava() {
    String category = (m_iopCategory == null) ? "null" : m_iopCategory.getJava();

    StringBuffer sb = new StringBuffer();
    // An operand rendering as k gives "GenDeleteCategoryOperation.execute(hmContext ,
    // (com.ibm.ccd.content.interfaces.ICategory) k)".
    sb.append("GenDeleteCategoryOperation.execute(hmContext" + " " +
      ", (com.ibm.ccd.content.interfaces.ICategory) " +
      category +
      ")");
    return sb.toString();
  }

  public HashSet getImports() {
    HashSet hs = super.getImports();
    // Adds the single interface by exact name rather than a package wildcard.
    hs.add("com.ibm.ccd.content.interfaces.ICategory");
    return hs;
  }

}
