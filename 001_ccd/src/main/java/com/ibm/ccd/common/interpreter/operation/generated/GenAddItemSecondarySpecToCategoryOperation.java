package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that adds a secondary spec, given by name, to a category. It can take an extra
 * Ctgs argument of any type.
 */
public class GenAddItemSecondarySpecToCategoryOperation extends COperation
{
  
  @SuppressWarnings("unused")
  private static Logger logger = Logger.getLogger(GenAddItemSecondarySpecToCategoryOperation.class.getName());
  
  protected IOperation m_iopCategory = null;
  protected IOperation m_iopSSpecName = null;
  protected IOperation m_iopCtgs = null;
  /**
   * given a set of operations corresponding to the parameters of a method call, initialize 
   * member variables accordingly. In this case: parameters "Category" (of type com.ibm.ccd.content.interfaces.ICategory), "SSpecName" (of type String), "Ctgs" (of type Object, optional), 
   * 
   * @param operands  - operations, parameterizing the method's invocation
   */
  protected void _init(ArrayList operands) throws AustinException 
  {
    m_iopCategory = (IOperation) operands.get(0);
    m_iopSSpecName = (IOperation) operands.get(1);
    // Ctgs is optional. With only two operands it stays null, and null is passed on.
    if(operands.size() > 2)
    {
      m_iopCtgs = (IOperation) operands.get(2);
    }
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
    ICategory Category = (m_iopCategory == null) ? null : (ICategory)m_iopCategory.invoke(hmContext);
    String SSpecName = (m_iopSSpecName == null) ? null : (String)m_iopSSpecName.invoke(hmContext);
    // Ctgs is not cast, so any value the operand returns is passed on unchanged to the category
    // operation.
    Object Ctgs = (m_iopCtgs == null) ? null : m_iopCtgs.invoke(hmContext);
    return execute(hmContext, Category, SSpecName, Ctgs);
  }
  
  /**
   * method from which _invoke(..) calls through.
   * 
   * @param hmContext  - all runtime objects available to the script.
   * @param Category  - the category to add the secondary spec to.
   * @param SSpecName  - the name of the secondary spec.
   * @param Ctgs  - passed on unchanged to the category operation.
   * @see #_invoke
   */
  public static Object execute(HashMap hmContext, ICategory Category, String SSpecName, Object Ctgs) throws AustinException
  {
    // The context comes from the db key of the script context. A missing value is passed on as
    // null.
    AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db); 
    return ScriptOperationsCategory.addItemSecondarySpecToCategory(hmContext,  Category,  SSpecName,  Ctgs,  ctx) ; 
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
    String Category = (m_iopCategory == null) ? "null" : m_iopCategory.getJava();
    String SSpecName = (m_iopSSpecName == null) ? "null" : m_iopSSpecName.getJava();
    String Ctgs = (m_iopCtgs == null) ? "null" : m_iopCtgs.getJava();
    
    StringBuffer sb = new StringBuffer();
    sb.append("GenAddItemSecondarySpecToCategoryOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICategory) ").append(Category);
    sb.append(", (String) ").append(SSpecName);
    // The Object cast keeps the argument types matching execute when Ctgs prints as the literal
    // null.
    sb.append(", (Object) ").append(Ctgs);
    sb.append(")");
    return sb.toString();
  }
  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    return hs;
  }
}
