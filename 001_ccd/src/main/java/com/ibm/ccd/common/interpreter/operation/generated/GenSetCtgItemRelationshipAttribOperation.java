/*
 * Sets a relationship attribute on a catalog item so that it points at another item, named by its
 * catalog and primary key. _init stores the four operands in order, and _invoke evaluates them in
 * that same order before passing them to the static execute. execute takes the shared context,
 * warning writer and script statistics out of the context map and forwards everything to
 * ScriptOperationsItem.setCtgItemRelationshipAttrib. getJava renders the equivalent execute call
 * as source text, and getImports adds names to the import set that source is emitted with.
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
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetCtgItemRelationshipAttribOperation extends COperation
{

  /**
   * Cached Class object for this type, resolved once by name through class$ for the logger.
   */
  static Class class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgItemRelationshipAttribOperation;

  private static Logger logger = Logger
    .getLogger((class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgItemRelationshipAttribOperation == null
                                                                                                                      ? (class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgItemRelationshipAttribOperation = class$("com.ibm.ccd.common.interpreter.operation.generated.GenSetCtgItemRelationshipAttribOperation"))
                                                                                                                      : class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgItemRelationshipAttribOperation).getName());

  protected IOperation m_iopItem = null;

  protected IOperation m_iopSItemAttribPath = null;

  protected IOperation m_iopRelatedItemCtg = null;

  protected IOperation m_iopSRelatedItemPrimaryKey = null;

  protected void _init(ArrayList operands) throws AustinException
  {
    m_iopItem = (IOperation) operands.get(0);
    // Index 1 is the attribute path, index 2 the catalog holding the related item and index 3 that
    // item's primary key. The list must have at least four entries.
    m_iopSItemAttribPath = (IOperation) operands.get(1);
    m_iopRelatedItemCtg = (IOperation) operands.get(2);
    m_iopSRelatedItemPrimaryKey = (IOperation) operands.get(3);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // Operands run in declaration order against one context map, so any side effect of an earlier
    // expression is seen by later ones. A result of the wrong type fails its cast with
    // ClassCastException.
    IItem item = m_iopItem != null ? (IItem) m_iopItem.invoke(hmContext) : null;
    String sItemAttribPath = m_iopSItemAttribPath != null ? (String) m_iopSItemAttribPath.invoke(hmContext) : null;
    ICatalog relatedItemCtg = m_iopRelatedItemCtg != null
                                                         ? (ICatalog) m_iopRelatedItemCtg.invoke(hmContext)
                                                         : null;
    String sRelatedItemPrimaryKey = m_iopSRelatedItemPrimaryKey != null
                                                                       ? (String) m_iopSRelatedItemPrimaryKey.invoke(hmContext)
                                                                       : null;
    return this.execute(hmContext, item, sItemAttribPath, relatedItemCtg, sRelatedItemPrimaryKey);
  }

  public static Object execute(HashMap hmContext, IItem item, String sItemAttribPath, ICatalog relatedItemCtg,
                               String sRelatedItemPrimaryKey)
    throws AustinException
  {
    // Each lookup keys the map by the enum constant's db value. A missing entry comes back as null
    // from HashMap.get and is passed on unchanged.
    AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    Writer wrn = (Writer) hmContext.get(ScriptContextEnum.WRN_ENUM.db);
    ScriptStats stats = (ScriptStats) hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);

    // The helper's result is returned as is, so the operation's value is whatever that call
    // yields.
    return ScriptOperationsItem.setCtgItemRelationshipAttrib(hmContext, item, sItemAttribPath, relatedItemCtg, sRelatedItemPrimaryKey, ctx, wrn, stats);
  }

  public String getReturnType()
  {
    return null;
  }

  public String getJava()
  {

    // Each absent operand becomes the text null, which keeps the emitted argument list at the
    // context plus four values.
    String item = (m_iopItem == null) ? "null" : m_iopItem.getJava();

    String sItemAttribPath = (m_iopSItemAttribPath == null) ? "null" : m_iopSItemAttribPath.getJava();

    String relatedItemCtg = (m_iopRelatedItemCtg == null) ? "null" : m_iopRelatedItemCtg.getJava();

    String sRelatedItemPrimaryKey = (m_iopSRelatedItemPrimaryKey == null) ? "null" : m_iopSRelatedItemPrimaryKey.getJava();

    StringBuffer sb = new StringBuffer();
    sb.append("GenSetCtgItemRelationshipAttribOperation.execute(hmContext " + 
      ", (com.ibm.ccd.content.interfaces.IItem) " + item + 
      ", (String) " + sItemAttribPath + 
      ", (com.ibm.ccd.content.interfaces.ICatalog) " + relatedItemCtg + 
      ", (String) " + sRelatedItemPrimaryKey + 
      ")"
    );
    return (sb.toString());
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();

    // These names are added to the set returned by COperation.getImports, and that same set is
    // returned.
    hs.add("com.ibm.ccd.content.controls.RelationshipCtrl");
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
