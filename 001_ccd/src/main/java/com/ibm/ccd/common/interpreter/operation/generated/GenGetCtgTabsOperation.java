/*
 * Script operation that lists the tabs of a category view. Its one argument operation is evaluated
 * to an ICtgView and handed, with the script context, to ScriptOperationsCtgview.getCtgTabs.
 * getJava produces equivalent source text that calls the static execute, and getImports adds the
 * interfaces package so the emitted ICtgView cast resolves.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;
import com.ibm.ccd.content.interfaces.ICtgView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCtgTabsOperation
                extends COperation
{
  private static Logger logger = Logger.getLogger(GenGetCtgTabsOperation.class.getName());
  
  protected IOperation m_iopCtgView = null;
  
  protected void _init(ArrayList al) throws AustinException 
  {
    m_iopCtgView = (IOperation)al.get(0);
  }
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    ICtgView ctgView = (m_iopCtgView != null)?(ICtgView)m_iopCtgView.invoke(hmContext):null;
    return execute(hmContext, ctgView);
  }
  public static Object execute(HashMap hmContext,  ICtgView ctgView) throws AustinException
  {

    return ScriptOperationsCtgview.getCtgTabs( hmContext ,  ctgView );

  }
  public String getReturnType()
  {

    return null;
  }
  public String getJava()
  {
    String ctgView = m_iopCtgView == null?"null":m_iopCtgView.getJava();
    StringBuffer sb = new StringBuffer(); 
    // The operand's own getJava text is inlined after the cast, so an unset operand becomes the
    // literal (ICtgView) null.
    sb.append("GenGetCtgTabsOperation.execute(hmContext , " +  "(ICtgView) " + ctgView +  ")");    
    return sb.toString();
  }
  public HashSet getImports()
  {

    HashSet hs = super.getImports();

    hs.add("com.ibm.ccd.content.interfaces.*");

    return hs;
  }
}
