package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsDocstore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that converts a docstore path into an href String, using the database context.
 */
public class GenGetHrefForDocPathOperation extends COperation {
  // logger
  private static Logger logger = Logger.getLogger(GenGetHrefForDocPathOperation.class.getName());

  // Operation objects for parameters
  protected IOperation m_iopSDocPath = null;

  /**
   * initiates the COperation class members
   * 
   * @param al
   *          ArrayList
   * @throws AustinException
   */
  protected void _init(ArrayList al) throws AustinException {
    // Only the first operand is used; an empty list throws IndexOutOfBoundsException.
    m_iopSDocPath = (IOperation) al.get(0);
  }

  /**
   * only invokes the actual EXECUTE method
   * 
   * @param hmContext
   *          HashMap
   * @return Object
   * @throws AustinException
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
    //invoke all operations (if not null)
    String sDocPath = m_iopSDocPath != null ? (String) m_iopSDocPath.invoke(hmContext) : null;
    //execute the based operation class
    return GenGetHrefForDocPathOperation.execute(hmContext, sDocPath);
  }

  /**
   * execute the based operation class
   * 
   * @param hmContext
   *          HashMap
   * @param sDocPath
       *          java.lang.String   * @return Object
   * @throws AustinException
   */
  public static Object execute(HashMap hmContext, String sDocPath) throws AustinException {
    // A missing db entry leaves ctx null, and it is forwarded unchanged.
    AustinContext ctx = ((AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db));
    return ScriptOperationsDocstore.getHrefForDocPath(hmContext, sDocPath, ctx);
  }

  /**
   * Declares a String result for the returned Object.
   */
  public String getReturnType() {
    return "java.lang.String";
  }

  /**
   * returns a java code representation of the operation
   * 
   * @return String
   */
  public String getJava() {
    StringBuffer sb = new StringBuffer();
    String sDocPath = (m_iopSDocPath == null) ? "null" : m_iopSDocPath.getJava();
    // The path is cast to String in the generated call, matching the execute signature.
    sb.append("GenGetHrefForDocPathOperation.execute(hmContext , (String) " + sDocPath + ")");
    return sb.toString();
  }

  /**
   * super HasSet + Imports needed by operation
   * 
   * @return HashSet
   */
  public HashSet getImports() {
    HashSet hs = super.getImports();
    // This import is added for the generated source alongside the base imports.
    hs.add("com.ibm.ccd.common.menu.Tools");
    return hs;
  }

}
