/*
 * Script operation that fetches the row of a category tab. _invoke evaluates the one argument to a
 * CtgTab, and execute looks up the database context in the script context map before delegating to
 * ScriptOperationsCtgview.getCtgTabRow. The source emitted by getJava calls the same static
 * execute, so both paths behave alike, and getImports lists the packages that emitted code may
 * refer to.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;
import com.ibm.ccd.content.common.CtgTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCtgTabRowOperation
                extends COperation
{
  private static Logger logger = Logger.getLogger(GenGetCtgTabRowOperation.class.getName());
  
  protected IOperation m_iopTab = null;
  
  protected void _init(ArrayList al) throws AustinException 
  {
    m_iopTab = (IOperation)al.get(0);
  }
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // A missing argument operation gives a null tab instead of failing, and the operand is
    // evaluated again on every invoke.
    CtgTab tab = (m_iopTab != null)?(CtgTab)m_iopTab.invoke(hmContext):null;
    return execute(hmContext, tab);
  }
  public static Object execute(HashMap hmContext,  CtgTab tab) throws AustinException
  {
    AustinContext ctx =   (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    return ScriptOperationsCtgview.getCtgTabRow( hmContext ,  tab , ctx );

  }
  public String getReturnType()
  {

    // The result type is reported as null rather than as a class name.
    return null;
  }
  public String getJava()
  {
    String tab = m_iopTab == null?"null":m_iopTab.getJava();
    StringBuffer sb = new StringBuffer(); 
    sb.append("GenGetCtgTabRowOperation.execute(hmContext , " +  "(CtgTab) " + tab +  ")");    
    return sb.toString();
  }
  public HashSet getImports()
  {


    HashSet hs = super.getImports();

    hs.add("com.ibm.ccd.common.util.*");

    hs.add("com.ibm.ccd.content.interfaces.*");
    hs.add("com.ibm.ccd.content.common.*");

    hs.add("com.ibm.ccd.element.interfaces.*");

    return hs;
  }
}
