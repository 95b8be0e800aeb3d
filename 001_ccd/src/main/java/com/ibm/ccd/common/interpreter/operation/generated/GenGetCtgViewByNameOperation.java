/*
 * Script operation that finds a category view in a container by name and type. _init takes one
 * required and two optional argument operations, and _invoke evaluates whichever are present and
 * passes them to the static execute. execute adds the database context from the script context map
 * and delegates to ScriptOperationsCtgview.getCtgViewByName. getJava writes the same call as
 * source text with explicit casts, and getImports adds the packages that text may need.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCtgViewByNameOperation
                extends COperation
{
  private static Logger logger = Logger.getLogger(GenGetCtgViewByNameOperation.class.getName());
  
  protected IOperation m_iopContainer = null;
  protected IOperation m_iopSViewName = null;
  protected IOperation m_iopSViewType = null;
  
  protected void _init(ArrayList al) throws AustinException 
  {
    // Only the container is required, and an empty list throws IndexOutOfBoundsException.
    m_iopContainer = (IOperation)al.get(0);
    // The size checks make the name and type optional: with two arguments the type stays null, and
    // with one argument both stay null.
    if(al.size() > 1)
    {
      m_iopSViewName = (IOperation)al.get(1);
    }
    if(al.size() > 2)
    {
      m_iopSViewType = (IOperation)al.get(2);
    }
  }
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    IContainer container = (m_iopContainer != null)?(IContainer)m_iopContainer.invoke(hmContext):null;
    String sViewName = (m_iopSViewName != null)?(String)m_iopSViewName.invoke(hmContext):null;
    // Each operand is evaluated in list order, container first, so any side effects of the
    // argument operations happen in that order.
    String sViewType = (m_iopSViewType != null)?(String)m_iopSViewType.invoke(hmContext):null;
    return execute(hmContext, container,sViewName,sViewType);
  }
  public static Object execute(HashMap hmContext,  IContainer container, String sViewName, String sViewType) throws AustinException
  {
    AustinContext ctx =   (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    return ScriptOperationsCtgview.getCtgViewByName( hmContext ,  container , sViewName , sViewType , ctx );

  }
  public String getReturnType()
  {

    return null;
  }
  public String getJava()
  {
    String container = m_iopContainer == null?"null":m_iopContainer.getJava();
    String sViewName = m_iopSViewName == null?"null":m_iopSViewName.getJava();
    // Absent operands are emitted as the literal null, so a one-argument call renders as (String)
    // null, (String) null in the generated execute call.
    String sViewType = m_iopSViewType == null?"null":m_iopSViewType.getJava();
    StringBuffer sb = new StringBuffer(); 
    sb.append("GenGetCtgViewByNameOperation.execute(hmContext , " +  "(IContainer) " + container +  ", " +  "(String) " + sViewName +  ", " +  "(String) " + sViewType +  ")");    
    return sb.toString();
  }
  public HashSet getImports()
  {
    HashSet hs = super.getImports();

    hs.add("com.ibm.ccd.element.interfaces.*");
    hs.add("com.ibm.ccd.common.enums.gen.*");
    hs.add("com.ibm.ccd.content.common.*");

    return hs;
  }
}
