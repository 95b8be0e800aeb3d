package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Generated operation for getCategoryChildrenUsingCache
 */
public class GenGetCategoryChildrenUsingCacheOperation 
  extends COperation
{
  /**
   * Logger for this class
   */
  private static com.ibm.ccd.common.logger.Logger logger
    = com.ibm.ccd.common.logger.Logger.getLogger(GenGetCategoryChildrenUsingCacheOperation.class.getName());
  /**
   * First parameter
   */
  protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopCategory = null;
  /**
   * Second parameter
   */
  protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopCat_cache = null;
  /**
   * Initialization routine that extracts children operations
   * to variables
   * @param al array list of children operations
   * @throws AustinException
   */
  protected void _init(ArrayList al)
    throws AustinException
  {
      // Both children are required; a list shorter than two throws IndexOutOfBoundsException.
      m_iopCategory = (com.ibm.ccd.common.interpreter.interfaces.IOperation) al.get(0);
      m_iopCat_cache = (com.ibm.ccd.common.interpreter.interfaces.IOperation) al.get(1);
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
    // Children are cast to ICategory and ICategoryCache; a mismatched value fails with
    // ClassCastException.
    com.ibm.ccd.content.interfaces.ICategory category = m_iopCategory != null ? (com.ibm.ccd.content.interfaces.ICategory) m_iopCategory.invoke(hmContext) : null;
    com.ibm.ccd.content.interfaces.ICategoryCache cat_cache = m_iopCat_cache != null ? (com.ibm.ccd.content.interfaces.ICategoryCache) m_iopCat_cache.invoke(hmContext) : null;
    return execute(hmContext, category, cat_cache);
  }
  /**
   * Main execute method.
   * @param hmContext a map of context variables
   * @param category first parameter
   * @param cat_cache second parameter
   * @return resulting object (if any)
   * @throws AustinException
   */
   public static Object execute(HashMap hmContext, com.ibm.ccd.content.interfaces.ICategory category, com.ibm.ccd.content.interfaces.ICategoryCache cat_cache)
    throws AustinException
  {
    // The cache may be null when its child evaluates to null; it is passed through unchecked.
    return com.ibm.ccd.common.script.ScriptOperationsCategory.getCategoryChildrenUsingCache(hmContext , category , cat_cache);
  }

  /**
   * Returns type that this operation returns.
   * @return type as a string or null if no return value.
   */
  public String getReturnType()
  {
    // No declared return type; the result is an untyped Object.
    return null;
  }
  /**
   * Returns java code to use this operation dynamically.
   * @return string java fragment.
   */
  public String getJava()
  {
    String category = m_iopCategory == null ? "null" : m_iopCategory.getJava();
    String cat_cache = m_iopCat_cache == null ? "null" : m_iopCat_cache.getJava();
    StringBuffer sb = new StringBuffer();
    // The unqualified ICategory and ICategoryCache casts rely on the wildcard import from
    // getImports.
    sb.append("GenGetCategoryChildrenUsingCacheOperation.execute(hmContext , (ICategory) ").append(category).append(", (ICategoryCache) ").append(cat_cache).append(")");
    return(sb.toString());
  }
  /**
   * Returns set of imports this code needs.
   * @return hash set of string class names
   */
  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    // Removing this import breaks compilation of the fragment from getJava.
    hs.add("com.ibm.ccd.content.interfaces.*");
    return hs;
  }
}
