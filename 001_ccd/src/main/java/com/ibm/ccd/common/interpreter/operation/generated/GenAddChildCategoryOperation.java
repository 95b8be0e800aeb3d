/*
 * Attaches one category as a child of another from a script. _init stores the parent and child
 * operands. _invoke evaluates them against the context map in that order and passes them to the
 * static execute, which delegates to ScriptOperationsCategory.addChildCategory. getReturnType
 * reports java.lang.Boolean for the result, and getJava renders the same execute call as source
 * text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenAddChildCategoryOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenAddChildCategoryOperation.class.getName());

  protected IOperation m_iopParentCat = null;
  protected IOperation m_iopChildCat = null;

  protected void _init(ArrayList args) throws AustinException
  {
    // Both operands are required, so a list with fewer than two entries throws
    // IndexOutOfBoundsException.
    m_iopParentCat = (IOperation)args.get(0);
    m_iopChildCat = (IOperation)args.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // A missing operand field gives null without being evaluated, and a result that is not an
    // ICategory fails the cast with ClassCastException.
    ICategory param1 = (ICategory)(m_iopParentCat != null ? m_iopParentCat.invoke(hmContext) : null);
        ICategory param2 = (ICategory)(m_iopChildCat != null ? m_iopChildCat.invoke(hmContext) : null);
    return execute(hmContext,param1,param2);
  }

  public static Object execute(HashMap hmContext,com.ibm.ccd.content.interfaces.ICategory param1, com.ibm.ccd.content.interfaces.ICategory param2) throws AustinException
  {
    return ScriptOperationsCategory.addChildCategory(hmContext,param1,param2);
  }

  public String getReturnType()
  {
    return "java.lang.Boolean";
  }

  public String getJava()
  {
    String sParam1 = (m_iopParentCat == null ? "null" : m_iopParentCat.getJava());
        String sParam2 = (m_iopChildCat == null ? "null" : m_iopChildCat.getJava());
    StringBuffer sb = new StringBuffer();
    // Both casts use fully qualified names, and getImports adds nothing to the superclass set.
    sb.append("GenAddChildCategoryOperation.execute(hmContext " +
                          ", (com.ibm.ccd.content.interfaces.ICategory) " + sParam1 +
                               ", (com.ibm.ccd.content.interfaces.ICategory) " + sParam2 +
                               ")");
    return sb.toString();
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    return hs;
  }
}
