package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsExport;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that returns the hierarchy name to export from an environment object container.
 */
public class GenGetHierarchyNameToExportOperation extends COperation {
  // logger
  private static Logger logger = Logger.getLogger(GenGetHierarchyNameToExportOperation.class.getName());

  // Operation objects for parameters
  protected IOperation m_iopEnvObjectList = null;

  /**
   * initiates the COperation class members
   * 
   * @param al
   *          ArrayList
   * @throws AustinException
   */
  protected void _init(ArrayList al) throws AustinException {
    // Exactly one operand is read; an empty list throws IndexOutOfBoundsException, and extra
    // entries are ignored.
    m_iopEnvObjectList = (IOperation) al.get(0);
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
    EnvObjectContainer envObjectList = m_iopEnvObjectList != null ? (EnvObjectContainer) m_iopEnvObjectList.invoke(hmContext) : null;
    //execute the based operation class
    return GenGetHierarchyNameToExportOperation.execute(hmContext, envObjectList);
  }

  /**
   * execute the based operation class
   * 
   * @param hmContext
   *          HashMap
   * @param envObjectList
       *          com.ibm.ccd.envexpimp.common.EnvObjectContainer   * @return Object
   * @throws AustinException
   */
  public static Object execute(HashMap hmContext, EnvObjectContainer envObjectList) throws AustinException {
    // Unlike the context-aware operations, no AustinContext is looked up here; only hmContext and
    // the container are passed.
    return ScriptOperationsExport.getHierarchyNameToExport(hmContext, envObjectList);
  }

  /**
   * Declares a String result, so callers can treat the returned Object as java.lang.String.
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
    String envObjectList = (m_iopEnvObjectList == null) ? "null" : m_iopEnvObjectList.getJava();
    // The cast uses the fully qualified class name, matching the exact class import added in
    // getImports.
    sb.append("GenGetHierarchyNameToExportOperation.execute(hmContext , (com.ibm.ccd.envexpimp.common.EnvObjectContainer) " + envObjectList + ")");
    return sb.toString();
  }

  /**
   * super HasSet + Imports needed by operation
   * 
   * @return HashSet
   */
  public HashSet getImports() {
    HashSet hs = super.getImports();
    // Required so the generated source can compile the reference to EnvObjectContainer.
    hs.add("com.ibm.ccd.envexpimp.common.EnvObjectContainer");
    return hs;
  }

}
