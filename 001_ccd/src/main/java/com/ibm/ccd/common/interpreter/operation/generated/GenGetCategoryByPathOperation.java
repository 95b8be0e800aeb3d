package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Generated operation for getCategoryByPath
 */
public class GenGetCategoryByPathOperation 
  extends COperation
{
  /**
   * Logger for this class
   */
  private static com.ibm.ccd.common.logger.Logger logger
    = com.ibm.ccd.common.logger.Logger.getLogger(GenGetCategoryByPathOperation.class.getName());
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
      // Tree, path and delimiter are required; fewer than three children makes get throw
      // IndexOutOfBoundsException.
      m_iopCtr = (com.ibm.ccd.common.interpreter.interfaces.IOperation) al.get(0);
      m_iopPath = (com.ibm.ccd.common.interpreter.interfaces.IOperation) al.get(1);
      m_iopDelimiter = (com.ibm.ccd.common.interpreter.interfaces.IOperation) al.get(2);
      // The light and read-only flags are optional and stay null when not supplied.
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
    // Evaluation follows argument order; a child yielding a value of another type fails with
    // ClassCastException before the lookup runs.
    com.ibm.ccd.content.interfaces.ICategoryTree ctr = m_iopCtr != null ? (com.ibm.ccd.content.interfaces.ICategoryTree) m_iopCtr.invoke(hmContext) : null;
    String path = m_iopPath != null ? (String) m_iopPath.invoke(hmContext) : null;
    String delimiter = m_iopDelimiter != null ? (String) m_iopDelimiter.invoke(hmContext) : null;
    Boolean bLight = m_iopBLight != null ? (Boolean) m_iopBLight.invoke(hmContext) : null;
    Boolean bReadOnly = m_iopBReadOnly != null ? (Boolean) m_iopBReadOnly.invoke(hmContext) : null;
    // Both the interpreter and the Java fragment from getJava route through this one static
    // execute.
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
    return com.ibm.ccd.common.script.ScriptOperationsCategory.getCategoryByPath(hmContext , ctr , path , delimiter , bLight , bReadOnly);
  }

  /**
   * Returns type that this operation returns.
   * @return type as a string or null if no return value.
   */
  public String getReturnType()
  {
    // No declared return type; the lookup result flows out as a plain Object.
    return null;
  }
  /**
   * Returns java code to use this operation dynamically.
   * @return string java fragment.
   */
  public String getJava()
  {
    // An absent child is rendered as null so the generated call always has five arguments.
    String ctr = m_iopCtr == null ? "null" : m_iopCtr.getJava();
    String path = m_iopPath == null ? "null" : m_iopPath.getJava();
    String delimiter = m_iopDelimiter == null ? "null" : m_iopDelimiter.getJava();
    String bLight = m_iopBLight == null ? "null" : m_iopBLight.getJava();
    String bReadOnly = m_iopBReadOnly == null ? "null" : m_iopBReadOnly.getJava();
    StringBuffer sb = new StringBuffer();
    // The fragment calls execute with the same casts used in _invoke, keeping both paths
    // equivalent.
    sb.append("GenGetCategoryByPathOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICategoryTree) ").append(ctr).append(", (String) ").append(path).append(", (String) ").append(delimiter).append(", (Boolean) ").append(bLight).append(", (Boolean) ").append(bReadOnly).append(")");
    return(sb.toString());
  }
  /**
   * Returns set of imports this code needs.
   * @return hash set of string class names
   */
  public HashSet getImports()
  {
    // The imports let the generated code refer to ICategoryTree and ICategory unqualified.
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.content.interfaces.ICategoryTree");
    hs.add("com.ibm.ccd.content.interfaces.ICategory");
    return hs;
  }
}
