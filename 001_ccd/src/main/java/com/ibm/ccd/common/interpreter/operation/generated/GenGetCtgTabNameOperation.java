/*
 * Script operation that returns the name of a category tab. Its single argument operation is
 * evaluated to a CtgTab, and execute fetches the database context from the script context map
 * before delegating to ScriptOperationsCtgview.getCtgTabName. getJava renders the same call as
 * source text, which relies on a variable named hmContext being in scope in the generated code.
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

public class GenGetCtgTabNameOperation
                extends COperation
{
  private static Logger logger = Logger.getLogger(GenGetCtgTabNameOperation.class.getName());
  
  protected IOperation m_iopTab = null;
  
  protected void _init(ArrayList al) throws AustinException 
  {
    m_iopTab = (IOperation)al.get(0);
  }
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    CtgTab tab = (m_iopTab != null)?(CtgTab)m_iopTab.invoke(hmContext):null;
    return execute(hmContext, tab);
  }
  public static Object execute(HashMap hmContext,  CtgTab tab) throws AustinException
  {
    // If the map has no entry under this key, ctx is null and is passed on unchanged.
    AustinContext ctx =   (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    return ScriptOperationsCtgview.getCtgTabName( hmContext ,  tab , ctx );

  }
  public String getReturnType()
  {

    // Unlike the sibling operations here, this one reports its result type as java.lang.String
    // rather than null.
    return String.class.getName();
  }
  public String getJava()
  {
    String tab = m_iopTab == null?"null":m_iopTab.getJava();
    StringBuffer sb = new StringBuffer(); 
    sb.append("GenGetCtgTabNameOperation.execute(hmContext , " +  "(CtgTab) " + tab +  ")");    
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
