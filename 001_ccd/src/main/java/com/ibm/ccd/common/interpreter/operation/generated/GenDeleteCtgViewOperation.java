/*
 * Lets a script delete a catalog view. _init stores one operand, and _invoke evaluates it against
 * the context map, casts it to ICtgView and calls the static execute. execute takes the database
 * context from the map and delegates to ScriptOperationsCtgview.deleteCtgView. getJava renders
 * that same call as source text, and getImports adds the packages the text needs. Before _init
 * runs, the operand is null and a null view is passed.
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

/**
 * Script operation that deletes a catalog view.
 *
 * IN: ctgView - IN VALUE,ICtgView
 */


public class GenDeleteCtgViewOperation extends COperation {

  // Logger
  private static Logger logger
  = Logger.getLogger(GenDeleteCtgViewOperation.class.getName());

  protected IOperation m_iopCtgView = null;

  protected void _init(ArrayList operands) throws AustinException {


    // Position 0 only; an empty list throws IndexOutOfBoundsException.
    m_iopCtgView = (IOperation) operands.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    ICtgView ctgView = (ICtgView) ((m_iopCtgView != null) ? m_iopCtgView.invoke(hmContext) : null);
    return execute(
      hmContext, ctgView);
  }


  public static Object execute(
    HashMap hmContext,
    ICtgView ctgView)
  throws AustinException {
  // ctx is null when the map has no db entry; a null hmContext throws NullPointerException here.
  AustinContext ctx
    = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    return ScriptOperationsCtgview.deleteCtgView(
      hmContext,
      ctgView,
      ctx);
  }

  public String getReturnType() {
    return null;
  }

  public String getJava() {
    String ctgView = (m_iopCtgView == null) ? "null" : m_iopCtgView.getJava();

    StringBuffer sb = new StringBuffer();
    // An operand rendering as v gives "GenDeleteCtgViewOperation.execute(hmContext , (ICtgView)
    // v)"; an absent one gives "(ICtgView) null".
    sb.append("GenDeleteCtgViewOperation.execute(hmContext" + " " +
      ", (ICtgView) " +
      ctgView +
      ")");
    return sb.toString();
  }

  public HashSet getImports() {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.common.util.*");
    // The emitted cast uses the short name ICtgView, which resolves only through this wildcard.
    hs.add("com.ibm.ccd.content.interfaces.*");
    return hs;
  }

}
