package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Generated operation for getCategoryByPathNoCfp
 */
public class GenGetCategoryByPathNoCfpOperation 
  extends COperation
{
  /**
   * Logger for this class
   */
  private static com.ibm.ccd.common.logger.Logger logger
    = com.ibm.ccd.common.logger.Logger.getLogger(GenGetCategoryByPathNoCfpOperation.class.getName());
  /**
   * First parameter
   */
  protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopCtr = null;
  /**
   * Second parameter
   */
  protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopPath = null;
  /**
   * Third parameter
   */
  protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopDelimiter = null;
  /**
   * Fourth parameter
   */
  protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopBLight = null;
  /**
   * Fifth parameter
   */
  protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopBReadOnly = null;
  /**
   * Initialization routine that extracts children operations
   * to variables
   * @param al array list of children operations
   * @throws AustinException
   */
  protected void _init(ArrayList al)
    throws AustinException
  {
      // The first three children are required: a list shorter than three makes get throw
      // IndexOutOfBoundsException, so a call site must always supply the tree, the path and the
      // delimiter.
      m_iopCtr = (com.ibm.ccd.common.interpreter.interfaces.IOperation) al.get(0);
      m_iopPath = (com.ibm.ccd.common.interpreter.interfaces.IOperation) al.get(1);
      m_iopDelimiter = (com.ibm.ccd.common.interpreter.interfaces.IOperation) al.get(2);
      // The fourth and fifth children are optional; when absent the field stays null and _invoke
      // passes null for that flag.
      if(al.size() > 3) {
         m_iopBLight = (com.ibm.ccd.common.interpreter.interfaces.IOperation) al.get(3);
      }
      if(al.size() > 4) {
         m_iopBReadOnly = (com.ibm.ccd.common.interpreter.interfaces.IOperation) al.get(4);
      }
  }
  /**
   * Invocation routine that executes execute method and returns
   * result.
   * @param hmContext a map of context variables
   * @return resulting object (if any)
   * @throws AustinException
   */
  protected Object _invoke(HashMap hmContext)
    throws AustinException
  {
    // Children are evaluated in argument order, so any side effects of one child are visible to
    // the next. A child returning the wrong type fails here with ClassCastException.
    com.ibm.ccd.content.interfaces.ICategoryTree ctr = m_iopCtr != null ? (com.ibm.ccd.content.interfaces.ICategoryTree) m_iopCtr.invoke(hmContext) : null;
    String path = m_iopPath != null ? (String) m_iopPath.invoke(hmContext) : null;
    String delimiter = m_iopDelimiter != null ? (String) m_iopDelimiter.invoke(hmContext) : null;
    Boolean bLight = m_iopBLight != null ? (Boolean) m_iopBLight.invoke(hmContext) : null;
    Boolean bReadOnly = m_iopBReadOnly != null ? (Boolean) m_iopBReadOnly.invoke(hmContext) : null;
    // The static execute is shared with the code emitted by getJava, so interpreted and generated
    // calls reach the same method.
    return execute(hmContext, ctr, path, delimiter, bLight, bReadOnly);
  }
  /**
   * Main execute method.
   * @param hmContext a map of context variables
   * @param ctr first parameter
   * @param path second parameter
   * @param delimiter third parameter
   * @param bLight fourth parameter
   * @param bReadOnly fifth parameter
   * @return resulting object (if any)
   * @throws AustinException
   */
   public static Object execute(HashMap hmContext, com.ibm.ccd.content.interfaces.ICategoryTree ctr, String path, String delimiter, Boolean bLight, Boolean bReadOnly)
    throws AustinException
  {
    return com.ibm.ccd.common.script.ScriptOperationsCategory.getCategoryByPathNoCfp(hmContext , ctr , path , delimiter , bLight , bReadOnly);
  }

  /**
   * Returns type that this operation returns.
   * @return type as a string or null if no return value.
   */
  public String getReturnType()
  {
    // A null return type means callers get no static type from this operation; the result is an
    // untyped Object.
    return null;
  }
  /**
   * Returns java code to use this operation dynamically.
   * @return string java fragment.
   */
  public String getJava()
  {
    // A missing child is written as the literal null so the emitted call keeps all five argument
    // positions.
    String ctr = m_iopCtr == null ? "null" : m_iopCtr.getJava();
    String path = m_iopPath == null ? "null" : m_iopPath.getJava();
    String delimiter = m_iopDelimiter == null ? "null" : m_iopDelimiter.getJava();
    String bLight = m_iopBLight == null ? "null" : m_iopBLight.getJava();
    String bReadOnly = m_iopBReadOnly == null ? "null" : m_iopBReadOnly.getJava();
    StringBuffer sb = new StringBuffer();
    // The casts in the fragment mirror the casts in _invoke, so a child expression that compiles
    // to Object still fits the execute signature.
    sb.append("GenGetCategoryByPathNoCfpOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICategoryTree) ").append(ctr).append(", (String) ").append(path).append(", (String) ").append(delimiter).append(", (Boolean) ").append(bLight).append(", (Boolean) ").append(bReadOnly).append(")");
    return(sb.toString());
  }
  /**
   * Returns set of imports this code needs.
   * @return hash set of string class names
   */
  public HashSet getImports()
  {
    // ICategory is added alongside ICategoryTree so the generated source can name both types
    // unqualified.
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.content.interfaces.ICategoryTree");
    hs.add("com.ibm.ccd.content.interfaces.ICategory");
    return hs;
  }
}
