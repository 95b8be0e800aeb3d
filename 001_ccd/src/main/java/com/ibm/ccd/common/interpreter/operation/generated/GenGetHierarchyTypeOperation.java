package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that returns the type of a category tree as a String.
 */
public class GenGetHierarchyTypeOperation extends COperation {
  // logger
  private static Logger logger = Logger.getLogger(GenGetHierarchyTypeOperation.class.getName());

  // Operation objects for parameters
  protected IOperation m_iopHierarchy = null;

  /**
   * initiates the COperation class members
   * 
   * @param al
   *          ArrayList
   * @throws AustinException
   */
  protected void _init(ArrayList al) throws AustinException {
    // Only the first operand is read; an empty list throws IndexOutOfBoundsException.
    m_iopHierarchy = (IOperation) al.get(0);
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
    ICategoryTree hierarchy = m_iopHierarchy != null ? (ICategoryTree) m_iopHierarchy.invoke(hmContext) : null;
    //execute the based operation class
    return GenGetHierarchyTypeOperation.execute(hmContext, hierarchy);
  }

  /**
   * execute the based operation class
   * 
   * @param hmContext
   *          HashMap
   * @param hierarchy
       *          com.ibm.ccd.content.interfaces.ICategoryTree   * @return Object
   * @throws AustinException
   */
  public static Object execute(HashMap hmContext, ICategoryTree hierarchy) throws AustinException {
    // No database context is looked up; only hmContext and the tree are passed to
    // ScriptOperationsCategory.
    return ScriptOperationsCategory.getHierarchyType(hmContext, hierarchy);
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
    String hierarchy = (m_iopHierarchy == null) ? "null" : m_iopHierarchy.getJava();
    // The simple name ICategoryTree in the generated cast depends on the import added in
    // getImports.
    sb.append("GenGetHierarchyTypeOperation.execute(hmContext , (ICategoryTree) " + hierarchy + ")");
    return sb.toString();
  }

  /**
   * super HasSet + Imports needed by operation
   * 
   * @return HashSet
   */
  public HashSet getImports() {
    HashSet hs = super.getImports();
    // Required for the ICategoryTree cast in the generated source to compile.
    hs.add("com.ibm.ccd.content.interfaces.ICategoryTree");
    return hs;
  }

}
