/*
 * Script operation that looks up a category tab by name. _init stores two argument operations, and
 * _invoke evaluates them against the script context. It passes the results to the static execute,
 * which delegates to ScriptOperationsCtgview.getCtgTabByName. getJava emits source text that calls
 * the same execute, so interpreted and generated scripts share one code path, and getImports
 * supplies the package that the emitted CtgView cast needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;
import com.ibm.ccd.content.common.CtgView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCtgTabByNameOperation
                extends COperation
{
  private static Logger logger = Logger.getLogger(GenGetCtgTabByNameOperation.class.getName());
  
  protected IOperation m_iopCtgTab = null;
  protected IOperation m_iopCtgName = null;
  
  protected void _init(ArrayList al) throws AustinException 
  {
    // Arguments are positional: index 0 is the tab operation and index 1 the name, and a list
    // shorter than two throws IndexOutOfBoundsException.
    m_iopCtgTab = (IOperation)al.get(0);
    m_iopCtgName = (IOperation)al.get(1);
  }
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // An unset operand yields null rather than an error, while a value of the wrong type fails
    // here with ClassCastException.
    CtgView ctgTab = (m_iopCtgTab != null)?(CtgView)m_iopCtgTab.invoke(hmContext):null;
    String ctgName = (m_iopCtgName != null)?(String)m_iopCtgName.invoke(hmContext):null;
    return execute(hmContext, ctgTab,ctgName);
  }
  public static Object execute(HashMap hmContext, CtgView ctgTab, String ctgName) throws AustinException
  {

    return ScriptOperationsCtgview.getCtgTabByName(hmContext,ctgTab,ctgName);

  }
  public String getReturnType()
  {

    return null;
  }
  public String getJava()
  {
    String ctgTab = m_iopCtgTab == null?"null":m_iopCtgTab.getJava();
    String ctgName = m_iopCtgName == null?"null":m_iopCtgName.getJava();
    StringBuffer sb = new StringBuffer(); 
    sb.append("GenGetCtgTabByNameOperation.execute(hmContext , " +  "(CtgView) " + ctgTab +  ", " +  "(String) " + ctgName +  ")");    
    return sb.toString();
  }
  public HashSet getImports()
  {

    HashSet hs = super.getImports();

    hs.add("com.ibm.ccd.content.common.*");

    return hs;
  }
}
