package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWebservices;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that returns the implementation script path of a web service.
 */
public class GenGetImplScriptPathOperation extends COperation {
  // logger
  private static Logger logger = Logger.getLogger(GenGetImplScriptPathOperation.class.getName());

  // Operation objects for parameters
  protected IOperation m_iopWbs = null;

  /**
   * initiates the COperation class members
   * 
   * @param al
   *          ArrayList
   * @throws AustinException
   */
  protected void _init(ArrayList al) throws AustinException {
    // Only the first operand is read; an empty list throws IndexOutOfBoundsException.
    m_iopWbs = (IOperation) al.get(0);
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
    WebService wbs = m_iopWbs != null ? (WebService) m_iopWbs.invoke(hmContext) : null;
    //execute the based operation class
    return GenGetImplScriptPathOperation.execute(hmContext, wbs);
  }

  /**
   * execute the based operation class
   * 
   * @param hmContext
   *          HashMap
   * @param wbs
       *          com.ibm.ccd.connectivity.common.WebService   * @return Object
   * @throws AustinException
   */
  public static Object execute(HashMap hmContext, WebService wbs) throws AustinException {
    // No AustinContext is looked up; only hmContext and the web service are passed on.
    return ScriptOperationsWebservices.getImplScriptPath(hmContext, wbs);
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
    String wbs = (m_iopWbs == null) ? "null" : m_iopWbs.getJava();
    // The simple name WebService in the cast resolves through the wildcard package import below.
    sb.append("GenGetImplScriptPathOperation.execute(hmContext , (WebService) " + wbs + ")");
    return sb.toString();
  }

  /**
   * super HasSet + Imports needed by operation
   * 
   * @return HashSet
   */
  public HashSet getImports() {
    HashSet hs = super.getImports();
    // Wildcard import covering WebService in the generated source.
    hs.add("com.ibm.ccd.connectivity.common.*");
    return hs;
  }

}
