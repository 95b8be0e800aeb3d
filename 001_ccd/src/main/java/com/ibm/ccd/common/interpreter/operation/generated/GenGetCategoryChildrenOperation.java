package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Generated operation for getCategoryChildren
 */
public class GenGetCategoryChildrenOperation 
  extends COperation
{
  /**
   * Logger for this class
   */
  private static com.ibm.ccd.common.logger.Logger logger
    = com.ibm.ccd.common.logger.Logger.getLogger(GenGetCategoryChildrenOperation.class.getName());
  /**
   * First parameter
   */
  protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopCategory = null;
  /**
   * Second parameter
   */
  protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopB = null;
  /**
   * Third parameter
   */
  protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopCatalog = null;
  /**
   * Fourth parameter
   */
  protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopC = null;
  /**
   * Initialization routine that extracts children operations
   * to variables
   * @param al array list of children operations
   * @throws AustinException
   */
  protected void _init(ArrayList al)
    throws AustinException
  {
      // Only the category is required; the remaining three children are optional and stay null
      // when absent.
      m_iopCategory = (com.ibm.ccd.common.interpreter.interfaces.IOperation) al.get(0);
      // Optional children are positional, so the catalog can only be given if the first flag is
      // given too.
      if(al.size() > 1) {
         m_iopB = (com.ibm.ccd.common.interpreter.interfaces.IOperation) al.get(1);
      }
      if(al.size() > 2) {
         m_iopCatalog = (com.ibm.ccd.common.interpreter.interfaces.IOperation) al.get(2);
      }
      if(al.size() > 3) {
         m_iopC = (com.ibm.ccd.common.interpreter.interfaces.IOperation) al.get(3);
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
    // Children are evaluated in order and cast to their declared types; a wrong type fails with
    // ClassCastException.
    com.ibm.ccd.content.interfaces.ICategory category = m_iopCategory != null ? (com.ibm.ccd.content.interfaces.ICategory) m_iopCategory.invoke(hmContext) : null;
    Boolean b = m_iopB != null ? (Boolean) m_iopB.invoke(hmContext) : null;
    com.ibm.ccd.content.interfaces.ICatalog catalog = m_iopCatalog != null ? (com.ibm.ccd.content.interfaces.ICatalog) m_iopCatalog.invoke(hmContext) : null;
    Boolean c = m_iopC != null ? (Boolean) m_iopC.invoke(hmContext) : null;
    return execute(hmContext, category, b, catalog, c);
  }
  /**
   * Main execute method.
   * @param hmContext a map of context variables
   * @param category first parameter
   * @param b second parameter
   * @param catalog third parameter
   * @param c fourth parameter
   * @return resulting object (if any)
   * @throws AustinException
   */
   public static Object execute(HashMap hmContext, com.ibm.ccd.content.interfaces.ICategory category, Boolean b, com.ibm.ccd.content.interfaces.ICatalog catalog, Boolean c)
    throws AustinException
  {
  // This catalog comes from the script context map, separate from the catalog argument, and is
  // null if the map has no entry under this key.
  com.ibm.ccd.content.interfaces.ICatalog ctg = (com.ibm.ccd.content.interfaces.ICatalog) hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTG_ENUM.db);
    // Both the explicit catalog and the context catalog are passed on; which one is used is
    // decided inside getCategoryChildren.
    return com.ibm.ccd.common.script.ScriptOperationsCategory.getCategoryChildren(hmContext , category , b , catalog , c , ctg);
  }

  /**
   * Returns type that this operation returns.
   * @return type as a string or null if no return value.
   */
  public String getReturnType()
  {
    // No declared return type; the children are returned as a plain Object.
    return null;
  }
  /**
   * Returns java code to use this operation dynamically.
   * @return string java fragment.
   */
  public String getJava()
  {
    String category = m_iopCategory == null ? "null" : m_iopCategory.getJava();
    String b = m_iopB == null ? "null" : m_iopB.getJava();
    String catalog = m_iopCatalog == null ? "null" : m_iopCatalog.getJava();
    String c = m_iopC == null ? "null" : m_iopC.getJava();
    StringBuffer sb = new StringBuffer();
    // The short names ICategory and ICatalog compile only because getImports adds the wildcard
    // import of their package.
    sb.append("GenGetCategoryChildrenOperation.execute(hmContext , (ICategory) ").append(category).append(", (Boolean) ").append(b).append(", (ICatalog) ").append(catalog).append(", (Boolean) ").append(c).append(")");
    return(sb.toString());
  }
  /**
   * Returns set of imports this code needs.
   * @return hash set of string class names
   */
  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    // The wildcard import is required by the unqualified casts in getJava.
    hs.add("com.ibm.ccd.content.interfaces.*");
    return hs;
  }
}
