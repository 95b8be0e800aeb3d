package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Generated operation for getCategoryCode
 */
public class GenGetCategoryCodeOperation 
  extends COperation
{
  /**
   * Logger for this class
   */
  private static com.ibm.ccd.common.logger.Logger logger
    = com.ibm.ccd.common.logger.Logger.getLogger(GenGetCategoryCodeOperation.class.getName());
  /**
   * First parameter
   */
  protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopCat = null;
  /**
   * Initialization routine that extracts children operations
   * to variables
   * @param al array list of children operations
   * @throws AustinException
   */
  protected void _init(ArrayList al)
    throws AustinException
  {
      // The single child is required; an empty list throws IndexOutOfBoundsException.
      m_iopCat = (com.ibm.ccd.common.interpreter.interfaces.IOperation) al.get(0);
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
    com.ibm.ccd.content.interfaces.ICategory cat = m_iopCat != null ? (com.ibm.ccd.content.interfaces.ICategory) m_iopCat.invoke(hmContext) : null;
    return execute(hmContext, cat);
  }
  /**
   * Main execute method.
   * @param hmContext a map of context variables
   * @param cat first parameter
   * @return resulting object (if any)
   * @throws AustinException
   */
   public static Object execute(HashMap hmContext, com.ibm.ccd.content.interfaces.ICategory cat)
    throws AustinException
  {
  // The context object is taken from hmContext, not from a child, so the map must hold it; a
  // missing entry yields null.
  com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);
    return com.ibm.ccd.common.script.ScriptOperationsCategory.getCategoryCode(hmContext , cat , ctx);
  }

  /**
   * Returns type that this operation returns.
   * @return type as a string or null if no return value.
   */
  public String getReturnType()
  {
    // Unlike its siblings this operation declares a String result, so callers can treat the value
    // as text.
    return "java.lang.String";
  }
  /**
   * Returns java code to use this operation dynamically.
   * @return string java fragment.
   */
  public String getJava()
  {
    String cat = m_iopCat == null ? "null" : m_iopCat.getJava();
    StringBuffer sb = new StringBuffer();
    // The cast uses the fully qualified name, so no extra import is needed beyond the inherited
    // set.
    sb.append("GenGetCategoryCodeOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICategory) ").append(cat).append(")");
    return(sb.toString());
  }
  /**
   * Returns set of imports this code needs.
   * @return hash set of string class names
   */
  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    return hs;
  }
}
