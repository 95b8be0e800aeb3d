package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Generated operation for getCategoryCache
 */
public class GenGetCategoryCacheOperation 
  extends COperation
{
  /**
   * Logger for this class
   */
  private static com.ibm.ccd.common.logger.Logger logger
    = com.ibm.ccd.common.logger.Logger.getLogger(GenGetCategoryCacheOperation.class.getName());
  /**
   * First parameter
   */
  protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopCtr = null;
  /**
   * Second parameter
   */
  protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopSize = null;
  /**
   * Third parameter
   */
  protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopGet_all_categories = null;
  /**
   * Initialization routine that extracts children operations
   * to variables
   * @param al array list of children operations
   * @throws AustinException
   */
  protected void _init(ArrayList al)
    throws AustinException
  {
      // All three children are mandatory; a list with fewer than three entries throws
      // IndexOutOfBoundsException.
      m_iopCtr = (com.ibm.ccd.common.interpreter.interfaces.IOperation) al.get(0);
      m_iopSize = (com.ibm.ccd.common.interpreter.interfaces.IOperation) al.get(1);
      m_iopGet_all_categories = (com.ibm.ccd.common.interpreter.interfaces.IOperation) al.get(2);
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
    // Each child result is cast to its declared type, so a mismatch fails here with
    // ClassCastException.
    com.ibm.ccd.content.interfaces.ICategoryTree ctr = m_iopCtr != null ? (com.ibm.ccd.content.interfaces.ICategoryTree) m_iopCtr.invoke(hmContext) : null;
    Integer size = m_iopSize != null ? (Integer) m_iopSize.invoke(hmContext) : null;
    Boolean get_all_categories = m_iopGet_all_categories != null ? (Boolean) m_iopGet_all_categories.invoke(hmContext) : null;
    return execute(hmContext, ctr, size, get_all_categories);
  }
  /**
   * Main execute method.
   * @param hmContext a map of context variables
   * @param ctr first parameter
   * @param size second parameter
   * @param get_all_categories third parameter
   * @return resulting object (if any)
   * @throws AustinException
   */
   public static Object execute(HashMap hmContext, com.ibm.ccd.content.interfaces.ICategoryTree ctr, Integer size, Boolean get_all_categories)
    throws AustinException
  {
  // The context object is read from the script context map rather than from a child, so the map
  // must carry it under this key; a missing entry gives null.
  com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);
    // The size and flag are passed through unchanged, including null when a child evaluates to
    // null.
    return com.ibm.ccd.common.script.ScriptOperationsCategory.getCategoryCache(hmContext , ctr , size , get_all_categories , ctx);
  }

  /**
   * Returns type that this operation returns.
   * @return type as a string or null if no return value.
   */
  public String getReturnType()
  {
    // No declared return type; the cache is returned as an untyped Object.
    return null;
  }
  /**
   * Returns java code to use this operation dynamically.
   * @return string java fragment.
   */
  public String getJava()
  {
    // A null child becomes the literal null in the emitted source.
    String ctr = m_iopCtr == null ? "null" : m_iopCtr.getJava();
    String size = m_iopSize == null ? "null" : m_iopSize.getJava();
    String get_all_categories = m_iopGet_all_categories == null ? "null" : m_iopGet_all_categories.getJava();
    StringBuffer sb = new StringBuffer();
    // The emitted call omits the context object because execute fetches it from hmContext itself.
    sb.append("GenGetCategoryCacheOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICategoryTree) ").append(ctr).append(", (Integer) ").append(size).append(", (Boolean) ").append(get_all_categories).append(")");
    return(sb.toString());
  }
  /**
   * Returns set of imports this code needs.
   * @return hash set of string class names
   */
  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.content.interfaces.ICategoryTree");
    return hs;
  }
}
