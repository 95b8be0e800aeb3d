/*
 * Script operation that returns the attribute groups list for a category view. _invoke evaluates
 * its single argument to an ICtgView, and execute reads the database context from the script
 * context map before delegating to ScriptOperationsCtgview.getCtgViewAttrGroupsList. getJava
 * renders the same call for generated code, which must have hmContext in scope, and getImports
 * adds three packages that code may use.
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

public class GenGetCtgViewAttrGroupsListOperation
                extends COperation
{
  private static Logger logger = Logger.getLogger(GenGetCtgViewAttrGroupsListOperation.class.getName());
  
  protected IOperation m_iopCtgView = null;
  
  protected void _init(ArrayList al) throws AustinException 
  {
    // Only index 0 is read, so an empty list throws IndexOutOfBoundsException and any further
    // entries are ignored.
    m_iopCtgView = (IOperation)al.get(0);
  }
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    ICtgView ctgView = (m_iopCtgView != null)?(ICtgView)m_iopCtgView.invoke(hmContext):null;
    return execute(hmContext, ctgView);
  }
  public static Object execute(HashMap hmContext,  ICtgView ctgView) throws AustinException
  {
    // A missing entry under this key leaves ctx null, which is passed through to the delegate.
    AustinContext ctx =   (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    return ScriptOperationsCtgview.getCtgViewAttrGroupsList( hmContext ,  ctgView , ctx );

  }
  public String getReturnType()
  {

    return null;
  }
  public String getJava()
  {
    String ctgView = m_iopCtgView == null?"null":m_iopCtgView.getJava();
    StringBuffer sb = new StringBuffer(); 
    sb.append("GenGetCtgViewAttrGroupsListOperation.execute(hmContext , " +  "(ICtgView) " + ctgView +  ")");    
    return sb.toString();
  }
  public HashSet getImports()
  {

    HashSet hs = super.getImports();

    hs.add("com.ibm.ccd.content.interfaces.*");

    hs.add("com.ibm.ccd.element.common.*");
    hs.add("com.ibm.ccd.common.util.*");

    return hs;
  }
}
