/*
 * Script operation that returns the attribute list of a category view. Its sole argument is
 * evaluated to an ICtgView and passed, with the script context but no database context, to
 * ScriptOperationsCtgview.getCtgViewAttribsList. getJava writes out the equivalent call to the
 * static execute, and getImports adds the interfaces package for the ICtgView cast.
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

public class GenGetCtgViewAttribsListOperation
                extends COperation
{
  private static Logger logger = Logger.getLogger(GenGetCtgViewAttribsListOperation.class.getName());
  
  protected IOperation m_iopCtgView = null;
  
  protected void _init(ArrayList al) throws AustinException 
  {
    m_iopCtgView = (IOperation)al.get(0);
  }
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // An operand that evaluates to something other than an ICtgView throws ClassCastException
    // here, and an unset operand passes null.
    ICtgView ctgView = (m_iopCtgView != null)?(ICtgView)m_iopCtgView.invoke(hmContext):null;
    return execute(hmContext, ctgView);
  }
  public static Object execute(HashMap hmContext,  ICtgView ctgView) throws AustinException
  {

    return ScriptOperationsCtgview.getCtgViewAttribsList( hmContext ,  ctgView );

  }
  public String getReturnType()
  {

    return null;
  }
  public String getJava()
  {
    String ctgView = m_iopCtgView == null?"null":m_iopCtgView.getJava();
    StringBuffer sb = new StringBuffer(); 
    sb.append("GenGetCtgViewAttribsListOperation.execute(hmContext , " +  "(ICtgView) " + ctgView +  ")");    
    return sb.toString();
  }
  public HashSet getImports()
  {

    HashSet hs = super.getImports();

    hs.add("com.ibm.ccd.content.interfaces.*");

    return hs;
  }
}
