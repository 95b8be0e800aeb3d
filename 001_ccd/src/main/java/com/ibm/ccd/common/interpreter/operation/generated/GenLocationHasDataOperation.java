/*
 * Checks whether an item has data at a category location. _invoke evaluates an item operand and a
 * category operand. execute passes both to ScriptOperationsItem.locationHasData and returns its
 * result unchanged. No context object is read from the map here.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenLocationHasDataOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenLocationHasDataOperation.class.getName());

  /**
   * Slot 0 must evaluate to an IItem and slot 1 to an ICategory; either may be null, giving a null
   * argument.
   */
  protected IOperation m_iopEntry = null;
  protected IOperation m_iopLoc = null;

  /**
   * Needs at least two operands, in item-then-category order.
   */
  protected void _init(ArrayList operands) throws AustinException {
    m_iopEntry = (IOperation) operands.get(0);
    m_iopLoc = (IOperation) operands.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    IItem entry = m_iopEntry != null ? (IItem) m_iopEntry.invoke(hmContext) : null;
    ICategory loc = m_iopLoc != null ? (ICategory) m_iopLoc.invoke(hmContext) : null;
    return execute(hmContext, entry, loc);
  }

  public static Object execute(HashMap hmContext , IItem entry , ICategory loc) throws AustinException 
  {

    // hmContext is not used here; both arguments go straight through.
    return ScriptOperationsItem.locationHasData(entry, loc);

  }

  public String getReturnType() {
    return null;
  }

  /**
   * The casts use the short names IItem and ICategory, which need the
   * com.ibm.ccd.content.interfaces.* entry from getImports to resolve unless another import
   * supplies them.
   */
  public String getJava() {
    String entry = (m_iopEntry == null) ? "null" : m_iopEntry.getJava();
    String loc = (m_iopLoc == null) ? "null" : m_iopLoc.getJava();
    StringBuffer sb = new StringBuffer();
    sb.append(new StringBuffer().append("GenLocationHasDataOperation.execute(hmContext , (IItem) ").append(entry).append(", (ICategory) ").append(loc).append(")").toString());
    return sb.toString();
  }

  public HashSet getImports() {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.element.interfaces.*");
    hs.add("com.ibm.ccd.content.interfaces.*");
    hs.add("com.ibm.ccd.content.common.CategorySet");
    hs.add("java.util.*");
    return hs;
  }

}
