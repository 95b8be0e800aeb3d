/*
 * Configures a catalog view from a script, using a view type plus group-name and permission maps,
 * through ScriptOperationsCtgview.setCtgView. _init stores four positional operands, and _invoke
 * evaluates them in order and calls the static execute. execute adds the context object from the
 * shared map and returns the helper's result. getJava emits a source call with short type names
 * such as ICtgView, and getImports adds the wildcard packages that source relies on.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;
import com.ibm.ccd.content.interfaces.ICtgView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetCtgViewOperation extends COperation
{

  /**
   * Cached Class object for this type; class$ fills it once, from the static logger initializer.
   */
  static Class class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgViewOperation;

  private static Logger logger = Logger
    .getLogger((class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgViewOperation == null
                                                                                                    ? (class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgViewOperation = class$("com.ibm.ccd.common.interpreter.operation.generated.GenSetCtgViewOperation"))
                                                                                                    : class$com$ibm$ccd$common$interpreter$operation$generated$GenSetCtgViewOperation).getName());

  protected IOperation m_iopCtgView      = null;

  protected IOperation m_iopViewType     = null;

  protected IOperation m_iopGroupNames   = null;

  protected IOperation m_iopPermissions  = null;

  protected void _init(ArrayList operands) throws AustinException
  {
    // Slot 0 is the view, 1 the view type, 2 the group names and 3 the permissions. The list needs
    // at least four entries.
    m_iopCtgView = (IOperation) operands.get(0);
    m_iopViewType = (IOperation) operands.get(1);
    m_iopGroupNames = (IOperation) operands.get(2);
    m_iopPermissions = (IOperation) operands.get(3);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // Each operand is evaluated once, in slot order, against the same context. An absent operand
    // gives null.
    ICtgView ctgView = m_iopCtgView != null ? (ICtgView) m_iopCtgView.invoke(hmContext) : null;
    String viewType = m_iopViewType != null ? (String) m_iopViewType.invoke(hmContext) : null;
    // Both maps must be HashMap instances, or the cast throws ClassCastException.
    HashMap groupNames = m_iopGroupNames != null ? (HashMap) m_iopGroupNames.invoke(hmContext) : null;
    HashMap permissions = m_iopPermissions != null ? (HashMap) m_iopPermissions.invoke(hmContext) : null;
    return this.execute(hmContext, ctgView, viewType, groupNames, permissions);
  }

  public static Object execute(HashMap hmContext, ICtgView ctgView, String viewType, HashMap groupNames, HashMap permissions)
    throws AustinException
  {
    // A missing context entry gives null, which is passed straight to setCtgView.
    AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

    return ScriptOperationsCtgview.setCtgView(hmContext, ctgView, viewType, groupNames, permissions, ctx);
  }

  public String getReturnType()
  {
    return null;
  }

  public String getJava()
  {

    // Absent operands are written as null so the emitted call always has four arguments after the
    // context.
    String ctgView = (m_iopCtgView == null) ? "null" : m_iopCtgView.getJava();

    String viewType = (m_iopViewType == null) ? "null" : m_iopViewType.getJava();

    String groupNames = (m_iopGroupNames == null) ? "null" : m_iopGroupNames.getJava();

    String permissions = (m_iopPermissions == null) ? "null" : m_iopPermissions.getJava();

    StringBuffer sb = new StringBuffer();
    // For example, operands emitting v, "T", g and p give GenSetCtgViewOperation.execute(hmContext
    // , (ICtgView) v, (String) "T", (HashMap) g, (HashMap) p).
    sb.append("GenSetCtgViewOperation.execute(hmContext " + 
      ", (ICtgView) " + ctgView + 
      ", (String) " + viewType + 
      ", (HashMap) " + groupNames + 
      ", (HashMap) " + permissions + 
      ")"
    );
    return (sb.toString());
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();

    hs.add("com.ibm.ccd.common.util.*");
    hs.add("com.ibm.ccd.content.interfaces.*");
    hs.add("com.ibm.ccd.content.common.*");
    hs.add("com.ibm.ccd.element.interfaces.*");
    hs.add("com.ibm.ccd.element.common.*");
    // This adds one package beyond those that GenSetCtgTabRowOperation adds.
    hs.add("com.ibm.ccd.common.jspTools.*");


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
      // The Error ends class initialization if this type's own name cannot be resolved.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
