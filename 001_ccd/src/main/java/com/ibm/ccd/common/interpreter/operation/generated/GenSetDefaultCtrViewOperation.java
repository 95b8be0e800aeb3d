/*
 * Sets the default view of a category tree by delegating to
 * ScriptOperationsCtgview.setDefaultCtrView, together with the AustinContext found in the script's
 * context map. The tree and view operands are stored by _init, evaluated by _invoke, and passed to
 * the static execute. getJava emits a call to execute as text, so both paths end in the same
 * delegate call. The tree's view is typed as ICtgView, the same view interface used for catalogs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * WARNING - THIS CODE WAS MACHINE GENERATED - DO NOT HAND EDIT THIS CODE
 */
public class GenSetDefaultCtrViewOperation extends COperation
{
  private static Logger logger = Logger
      .getLogger(GenSetDefaultCtrViewOperation.class.getName());

  protected IOperation m_iopCtr = null;

  protected IOperation m_iopCtrView = null;

  /**
   * The tree must come from index 0 and its view from index 1; fewer than two entries throws
   * IndexOutOfBoundsException.
   */
  protected void _init(ArrayList al) throws AustinException
  {
    // operands stored in member variable for access in invoke
    m_iopCtr = (IOperation) al.get(0);
    m_iopCtrView = (IOperation) al.get(1);
  }

  /**
   * A null operand is skipped, so its argument reaches execute as null with no check there. A
   * result of the wrong type fails at the cast with ClassCastException.
   */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    ICategoryTree ctr = null;
    if (null != m_iopCtr)
    {
      ctr = (ICategoryTree)m_iopCtr.invoke(hmContext);
    }
    ICtgView ctrView = null;
    if (null != m_iopCtrView)
    {
      ctrView = (ICtgView)m_iopCtrView.invoke(hmContext);
    }
    return execute(hmContext,ctr,ctrView);
  }

  /**
   * The map must hold an AustinContext under the CTX_ENUM key. The delegate's return value becomes
   * the result of the operation.
   */
  public static Object execute(HashMap hmContext, ICategoryTree ctr,ICtgView ctrView)
      throws AustinException
  {
    AustinContext ctx = (AustinContext) hmContext
        .get(ScriptContextEnum.CTX_ENUM.db);
    return ScriptOperationsCtgview.setDefaultCtrView(hmContext,ctr,ctrView,ctx);
  }

  public String getReturnType()
  {
    return null;
  }

  /**
   * Each operand is rendered through its own getJava, and a missing one becomes the literal null,
   * e.g. tree text t and no view gives execute(hmContext ,
   * (com.ibm.ccd.content.interfaces.ICategoryTree) t, (com.ibm.ccd.content.interfaces.ICtgView)
   * null).
   */
  public String getJava()
  {
    // get java representations of operands
    String ctr = m_iopCtr == null ? "null" : m_iopCtr.getJava();
    String ctrView = m_iopCtrView == null ? "null" : m_iopCtrView.getJava();

    StringBuffer sb = new StringBuffer();
    sb.append("GenSetDefaultCtrViewOperation.execute(hmContext ");
    sb.append(", (com.ibm.ccd.content.interfaces.ICategoryTree) " 
    + ctr);
    sb.append(", (com.ibm.ccd.content.interfaces.ICtgView) " 
    + ctrView);
    sb.append(")");
    return sb.toString();
  }

  public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.ICategoryTree");
        hs.add("com.ibm.ccd.content.interfaces.ICtgView");
        return hs;
    }
}
