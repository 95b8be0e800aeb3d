/*
 * Sets a relationship attribute on a catalog item by pointing it at an item object already in
 * hand, rather than one looked up by catalog and key. _init reads three positional operands, and
 * _invoke evaluates them into an item, an attribute path and the related item. The static execute
 * adds the context, warning writer and statistics taken from the shared map, then forwards to
 * ScriptOperationsItem.setCtgItemRelationshipAttribUsingItem. getJava emits source text that calls
 * execute, and getImports adds one class name.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetCtgItemRelationshipAttribUsingItemOperation extends COperation
{

  /**
   * Cached Class object for this type; null until class$ resolves it during static initialization.
   */
  static Class class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgItemRelationshipAttribUsingItemOperation;

  private static Logger logger = Logger
    .getLogger((class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgItemRelationshipAttribUsingItemOperation == null
                                                                                                                                ? (class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgItemRelationshipAttribUsingItemOperation = class$("com.ibm.ccd.common.interpreter.operation.generated.GenSetCtgItemRelationshipAttribUsingItemOperation"))
                                                                                                                                : class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgItemRelationshipAttribUsingItemOperation).getName());

  protected IOperation m_iopItem = null;

  protected IOperation m_iopSItemAttribPath = null;

  protected IOperation m_iopRelatedItem = null;

  protected void _init(ArrayList operands) throws AustinException
  {
    // The running index hands out slots 0, 1 and 2 in turn, so the list must hold at least three
    // operands.
    int i = 0;
    m_iopItem = (IOperation) operands.get(i++);
    m_iopSItemAttribPath = (IOperation) operands.get(i++);
    m_iopRelatedItem = (IOperation) operands.get(i++);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    IItem item = m_iopItem != null ? (IItem) m_iopItem.invoke(hmContext) : null;
    String sItemAttribPath = m_iopSItemAttribPath != null ? (String) m_iopSItemAttribPath.invoke(hmContext) : null;
    // The related item is evaluated last. Either item may come out null when its operand is
    // absent, and that null reaches the helper unchecked here.
    IItem relatedItem = m_iopRelatedItem != null ? (IItem) m_iopRelatedItem.invoke(hmContext) : null;
    return this.execute(hmContext, item, sItemAttribPath, relatedItem);
  }

  public static Object execute(HashMap hmContext, IItem item, String sItemAttribPath, IItem relatedItem)
    throws AustinException
  {
    // All three values come from the same context map the operands were evaluated against. A key
    // with no entry gives null.
    AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    Writer wrn = (Writer) hmContext.get(ScriptContextEnum.WRN_ENUM.db);
    ScriptStats stats = (ScriptStats) hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);

    // The result of the helper is returned unchanged.
    return ScriptOperationsItem.setCtgItemRelationshipAttribUsingItem(hmContext, item, sItemAttribPath, relatedItem, ctx, wrn, stats);
  }

  public String getReturnType()
  {
    return null;
  }

  public String getJava()
  {

    String item = (m_iopItem == null) ? "null" : m_iopItem.getJava();

    String sItemAttribPath = (m_iopSItemAttribPath == null) ? "null" : m_iopSItemAttribPath.getJava();

    // A missing related-item operand is rendered as null. For example, operands emitting a, "p/q"
    // and b give execute(hmContext , (com.ibm.ccd.content.interfaces.IItem) a, (String) "p/q",
    // (com.ibm.ccd.content.interfaces.IItem) b).
    String relatedItem = (m_iopRelatedItem == null) ? "null" : m_iopRelatedItem.getJava();

    StringBuffer sb = new StringBuffer();
    sb.append("GenSetCtgItemRelationshipAttribUsingItemOperation.execute(hmContext " + 
      ", (com.ibm.ccd.content.interfaces.IItem) " + item + 
      ", (String) " + sItemAttribPath + 
      ", (com.ibm.ccd.content.interfaces.IItem) " + relatedItem + 
      ")"
    );
    return (sb.toString());
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();

    // Only this one name is added to the set returned by the superclass.
    hs.add("com.ibm.ccd.common.util.Checks");


    return (hs);
  }

  // Resolves a class by name for the cached class field used by the logger.
  static Class class$(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
