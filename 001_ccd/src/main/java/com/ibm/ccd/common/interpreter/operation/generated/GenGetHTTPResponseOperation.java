package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsDistribution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that reads a URL, request properties, parameters, request method and an
 * optional encoding, then returns the HTTP response produced by ScriptOperationsDistribution.
 */
public class GenGetHTTPResponseOperation extends COperation {
  // logger
  private static Logger logger = Logger.getLogger(GenGetHTTPResponseOperation.class.getName());

  // Operation objects for parameters
  protected IOperation m_iopSUrl = null;
  protected IOperation m_iopHmRequestProperties = null;
  protected IOperation m_iopHmParameters = null;
  /**
   * The first four operands are required by _init; the encoding operand may be absent and then
   * stays null.
   */
  protected IOperation m_iopSRequestMethod = null;
  protected IOperation m_iopSEncoding = null;

  /**
   * initiates the COperation class members
   * 
   * @param al
   *          ArrayList
   * @throws AustinException
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopSUrl = (IOperation) al.get(0);
    m_iopHmRequestProperties = (IOperation) al.get(1);
    m_iopHmParameters = (IOperation) al.get(2);
    m_iopSRequestMethod = (IOperation) al.get(3);
    // The encoding argument is optional, so a four-element list leaves m_iopSEncoding null and
    // execute receives a null encoding; lists shorter than four throw IndexOutOfBoundsException.
    if (al.size() > 4)
      m_iopSEncoding = (IOperation) al.get(4);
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
    String sUrl = m_iopSUrl != null ? (String) m_iopSUrl.invoke(hmContext) : null;
    // The casts to HashMap fail with ClassCastException if the operand evaluates to another map
    // type or any non-map value.
    HashMap hmRequestProperties = m_iopHmRequestProperties != null ? (HashMap) m_iopHmRequestProperties.invoke(hmContext) : null;
    HashMap hmParameters = m_iopHmParameters != null ? (HashMap) m_iopHmParameters.invoke(hmContext) : null;
    String sRequestMethod = m_iopSRequestMethod != null ? (String) m_iopSRequestMethod.invoke(hmContext) : null;
    String sEncoding = m_iopSEncoding != null ? (String) m_iopSEncoding.invoke(hmContext) : null;
    //execute the based operation class
    return GenGetHTTPResponseOperation.execute(hmContext, sUrl, hmRequestProperties, hmParameters, sRequestMethod, sEncoding);
  }

  /**
   * execute the based operation class
   * 
   * @param hmContext
   *          HashMap
   * @param sUrl
       *          java.lang.String     * @param hmRequestProperties
       *          java.util.HashMap     * @param hmParameters
       *          java.util.HashMap     * @param sRequestMethod
       *          java.lang.String     * @param sEncoding
       *          java.lang.String   * @return Object
   * @throws AustinException
   */
  public static Object execute(HashMap hmContext, String sUrl, HashMap hmRequestProperties, HashMap hmParameters, String sRequestMethod, String sEncoding) throws AustinException {
    // The context object is taken from hmContext under the db key; if absent, ctx is null and is
    // passed on as is.
    AustinContext ctx = ((AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db));
    return ScriptOperationsDistribution.getHTTPResponse(hmContext, sUrl, hmRequestProperties, hmParameters, sRequestMethod, sEncoding, ctx);
  }

  /**
   * Returning null means no declared return type is offered for this operation.
   */
  public String getReturnType() {
    return null;
  }

  /**
   * returns a java code representation of the operation
   * 
   * @return String
   */
  public String getJava() {
    StringBuffer sb = new StringBuffer();
    String sUrl = (m_iopSUrl == null) ? "null" : m_iopSUrl.getJava();
    String hmRequestProperties = (m_iopHmRequestProperties == null) ? "null" : m_iopHmRequestProperties.getJava();
    String hmParameters = (m_iopHmParameters == null) ? "null" : m_iopHmParameters.getJava();
    String sRequestMethod = (m_iopSRequestMethod == null) ? "null" : m_iopSRequestMethod.getJava();
    String sEncoding = (m_iopSEncoding == null) ? "null" : m_iopSEncoding.getJava();
    // The generated source casts each argument to the types execute expects, in the same order as
    // _invoke, so both paths call execute identically.
    sb.append("GenGetHTTPResponseOperation.execute(hmContext , (String) " + sUrl + ", (HashMap) " + hmRequestProperties + ", (HashMap) " + hmParameters + ", (String) " + sRequestMethod + ", (String) " + sEncoding + ")");
    return sb.toString();
  }

  /**
   * super HasSet + Imports needed by operation
   * 
   * @return HashSet
   */
  public HashSet getImports() {
    HashSet hs = super.getImports();
    // The generated code needs this package imported alongside the base imports.
    hs.add("com.ibm.ccd.connectivity.common.*");
    return hs;
  }

}
