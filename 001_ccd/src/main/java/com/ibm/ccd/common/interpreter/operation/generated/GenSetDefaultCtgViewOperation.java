/*
 * Sets the default view of a catalog by passing the catalog, the view and the script's
 * AustinContext to ScriptOperationsCtgview.setDefaultCtgView. _init keeps the catalog and view
 * operands, _invoke evaluates each against the context map, and the static execute does the lookup
 * and delegation. getJava writes the same execute call as source text. Whatever the delegate
 * returns is passed back unchanged as the result of the operation.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICtgView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * WARNING - THIS CODE WAS MACHINE GENERATED - DO NOT HAND EDIT THIS CODE
 */
public class GenSetDefaultCtgViewOperation extends COperation
{
  private static Logger logger = Logger
      .getLogger(GenSetDefaultCtgViewOperation.class.getName());

  protected IOperation m_iopCtg = null;

  protected IOperation m_iopCtgView = null;

  /**
   * Index 0 must yield an ICatalog and index 1 an ICtgView; the list needs at least two entries.
   */
  protected void _init(ArrayList al) throws AustinException
  {
    // operands stored in member variable for access in invoke
    m_iopCtg = (IOperation) al.get(0);
    m_iopCtgView = (IOperation) al.get(1);
  }

  /**
   * An absent operand leaves its argument null, and execute does not check it, so the delegate
   * receives null. A result of the wrong type throws ClassCastException.
   */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    ICatalog ctg = null;
    if (null != m_iopCtg)
    {
      ctg = (ICatalog)m_iopCtg.invoke(hmContext);
    }
    ICtgView ctgView = null;
    if (null != m_iopCtgView)
    {
      ctgView = (ICtgView)m_iopCtgView.invoke(hmContext);
    }
    return execute(hmContext,ctg,ctgView);
  }

  /**
   * The AustinContext is taken from the map under the CTX_ENUM key and handed on as a separate
   * argument, next to the map it came from.
   */
  public static Object execute(HashMap hmContext, ICatalog ctg,ICtgView ctgView)
      throws AustinException
  {
    AustinContext ctx = (AustinContext) hmContext
        .get(ScriptContextEnum.CTX_ENUM.db);
    return ScriptOperationsCtgview.setDefaultCtgView(hmContext,ctg,ctgView,ctx);
  }

  public String getReturnType()
  {
    return null;
  }

  /**
   * For example, catalog text c and view text v give execute(hmContext ,
   * (com.ibm.ccd.content.interfaces.ICatalog) c, (com.ibm.ccd.content.interfaces.ICtgView) v).
   */
  public String getJava()
  {
    // get java representations of operands
    String ctg = m_iopCtg == null ? "null" : m_iopCtg.getJava();
    String ctgView = m_iopCtgView == null ? "null" : m_iopCtgView.getJava();

    StringBuffer sb = new StringBuffer();
    sb.append("GenSetDefaultCtgViewOperation.execute(hmContext ");
    sb.append(", (com.ibm.ccd.content.interfaces.ICatalog) " 
    + ctg);
    sb.append(", (com.ibm.ccd.content.interfaces.ICtgView) " 
    + ctgView);
    sb.append(")");
    return sb.toString();
  }

  /**
   * The two interface names are added to the import names gathered by the base class.
   */
  public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.ICatalog");
        hs.add("com.ibm.ccd.content.interfaces.ICtgView");
        return hs;
    }
}
