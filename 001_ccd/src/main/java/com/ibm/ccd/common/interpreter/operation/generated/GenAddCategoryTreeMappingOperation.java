/*
 * Maps one category to another within a category tree map from a script. _init stores three
 * required operands, and _invoke evaluates them in order. The static execute replaces any
 * LazyCategory argument with the category it wraps, then calls
 * ScriptOperationsCategory.addCategoryTreeMapping. getJava emits a call to that same execute, so
 * the unwrapping applies both when interpreted and when run as emitted source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.common.LazyCategory;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenAddCategoryTreeMappingOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenAddCategoryTreeMappingOperation.class.getName());

  protected IOperation m_iopCm = null;
  protected IOperation m_iopCateg1 = null;
  protected IOperation m_iopCateg2 = null;

  protected void _init(ArrayList args) throws AustinException
  {
    // All three operands are required, so with fewer than three arguments ArrayList.get throws
    // IndexOutOfBoundsException.
    m_iopCm = (IOperation)args.get(0);
    m_iopCateg1 = (IOperation)args.get(1);
    m_iopCateg2 = (IOperation)args.get(2);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // Evaluation order is the map, then the first category, then the second. A missing operand
    // field gives null without being evaluated.
    ICategoryTreeMap param1 = (ICategoryTreeMap)(m_iopCm != null ? m_iopCm.invoke(hmContext) : null);
        ICategory param2 = (ICategory)(m_iopCateg1 != null ? m_iopCateg1.invoke(hmContext) : null);
        ICategory param3 = (ICategory)(m_iopCateg2 != null ? m_iopCateg2.invoke(hmContext) : null);
    return execute(hmContext,param1,param2,param3);
  }

  public static Object execute(HashMap hmContext,com.ibm.ccd.content.interfaces.ICategoryTreeMap param1, com.ibm.ccd.content.interfaces.ICategory param2, com.ibm.ccd.content.interfaces.ICategory param3) throws AustinException
  {
    // unwrap lazy categories before mapping
    if (param2 instanceof LazyCategory)
      {
        // The result of getCategory is cast back to ICategory, so the mapping receives the wrapped
        // category instead of the wrapper. A plain category or null passes through unchanged,
        // because instanceof is false for null.
        param2 = (ICategory)((LazyCategory)param2).getCategory();
      }
      // Each argument is checked on its own, so one lazy and one plain category can be mixed in
      // one call.
      if (param3 instanceof LazyCategory)
      {
        param3 = (ICategory)((LazyCategory)param3).getCategory();
      }
    return ScriptOperationsCategory.addCategoryTreeMapping(hmContext,param1,param2,param3);
  }

  public String getReturnType()
  {
    return null;
  }

  public String getJava()
  {
    String sParam1 = (m_iopCm == null ? "null" : m_iopCm.getJava());
        String sParam2 = (m_iopCateg1 == null ? "null" : m_iopCateg1.getJava());
        String sParam3 = (m_iopCateg2 == null ? "null" : m_iopCateg2.getJava());
    StringBuffer sb = new StringBuffer();
    sb.append("GenAddCategoryTreeMappingOperation.execute(hmContext " +
                          ", (com.ibm.ccd.content.interfaces.ICategoryTreeMap) " + sParam1 +
                               ", (com.ibm.ccd.content.interfaces.ICategory) " + sParam2 +
                               ", (com.ibm.ccd.content.interfaces.ICategory) " + sParam3 +
                               ")");
    return sb.toString();
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    // Only LazyCategory is added, because the interface types in the emitted call are written with
    // full names and need no import.
    hs.add("com.ibm.ccd.content.common.LazyCategory");
    return hs;
  }
}
