package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.interfaces.ICtgView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that adds a category tab to a category view by evaluating its two operand
 * operations and passing the results to ScriptOperationsCtgview.addCtgTab.
 */
public class GenAddCtgTabOperation extends COperation
{
  
  @SuppressWarnings("unused")
  private static Logger logger = Logger.getLogger(GenAddCtgTabOperation.class.getName());
  
  protected IOperation m_iopCtgView = null;
  protected IOperation m_iopTab = null;
  /**
   * given a set of operations corresponding to the parameters of a method call, initialize 
   * member variables accordingly. In this case: parameters "CtgView" (of type ICtgView), "Tab" (of type CtgTab), 
   * 
   * @param operands  - operations, parameterizing the method's invocation
   */
  protected void _init(ArrayList operands) throws AustinException 
  {
    // Operands are positional: index 0 is the view and index 1 is the tab. A list shorter than two
    // throws IndexOutOfBoundsException here.
    m_iopCtgView = (IOperation) operands.get(0);
    m_iopTab = (IOperation) operands.get(1);
  }

  /**
   * retrieves from hmContext results per parameter, as evaluated by the operations (one for each param).
   *   have the HashMap context each time the service is invoked, as the results of 
   *   Operation.invoke(hmContext) might change between invocations
   *   
   *   @param hmContext (all runtime objects available to script, keyed off their scriptname.)
   *   @return result of execute(..)
   */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // Operands are evaluated on every call and in parameter order, so the view's operation always
    // runs before the tab's. A result of the wrong type fails with ClassCastException.
    ICtgView CtgView = (m_iopCtgView == null) ? null : (ICtgView)m_iopCtgView.invoke(hmContext);
    CtgTab Tab = (m_iopTab == null) ? null : (CtgTab)m_iopTab.invoke(hmContext);
    return execute(hmContext, CtgView, Tab);
  }
  
  /**
   * method from which _invoke(..) calls through.
   * 
   * @param hmContext  - all runtime objects available to the script.
   * @param CtgView  - the category view to add the tab to.
   * @param Tab  - the tab to add.
   * @see #_invoke
   */
  public static Object execute(HashMap hmContext, ICtgView CtgView, CtgTab Tab) throws AustinException
  {
     return ScriptOperationsCtgview.addCtgTab(hmContext,  CtgView,  Tab) ; 
  }

  /**
   * @return the return type of this operation (always null here)
   */
  public String getReturnType()
  {
    return null;
  }
  
  /**
   * @return a String of this operation in Java (implemented in Java)
   */
  public String getJava()
  {
    String CtgView = (m_iopCtgView == null) ? "null" : m_iopCtgView.getJava();
    String Tab = (m_iopTab == null) ? "null" : m_iopTab.getJava();
    
    StringBuffer sb = new StringBuffer();
    // The emitted call names a variable hmContext, so the generated Java must have a variable of
    // that name in scope. The casts keep the call bound to this overload even when an operand
    // prints as the literal null.
    sb.append("GenAddCtgTabOperation.execute(hmContext , (ICtgView) ").append(CtgView);
    sb.append(", (CtgTab) ").append(Tab);
    sb.append(")");
    return sb.toString();
  }
  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    // Wildcard imports are needed so the generated code can compile the short casts ICtgView and
    // CtgTab.
    hs.add("com.ibm.ccd.content.interfaces.*");
    hs.add("com.ibm.ccd.content.common.*");
    return hs;
  }
}
