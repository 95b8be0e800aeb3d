package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ISelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that returns the hierarchy node set for a selection, using the database context
 * from hmContext.
 */
public class GenGetHierarchyNodeSetForSelectionOperation extends COperation {
  // logger
  private static Logger logger = Logger.getLogger(GenGetHierarchyNodeSetForSelectionOperation.class.getName());

  // Operation objects for parameters
  protected IOperation m_iopSelection = null;

  /**
   * initiates the COperation class members
   * 
   * @param al
   *          ArrayList
   * @throws AustinException
   */
  protected void _init(ArrayList al) throws AustinException {
    // Only the first operand is used; a missing one throws IndexOutOfBoundsException.
    m_iopSelection = (IOperation) al.get(0);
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
    ISelection selection = m_iopSelection != null ? (ISelection) m_iopSelection.invoke(hmContext) : null;
    //execute the based operation class
    return GenGetHierarchyNodeSetForSelectionOperation.execute(hmContext, selection);
  }

  /**
   * execute the based operation class
   * 
   * @param hmContext
   *          HashMap
   * @param selection
       *          com.ibm.ccd.content.interfaces.ISelection   * @return Object
   * @throws AustinException
   */
  public static Object execute(HashMap hmContext, ISelection selection) throws AustinException {
    // A missing db entry leaves ctx null, which is forwarded unchanged to ScriptOperationsCatalog.
    AustinContext ctx = ((AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db));
    return ScriptOperationsCatalog.getHierarchyNodeSetForSelection(hmContext, selection, ctx);
  }

  /**
   * No declared return type is given for this operation.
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
    String selection = (m_iopSelection == null) ? "null" : m_iopSelection.getJava();
    // The generated call casts to the simple name ISelection, which relies on the wildcard
    // interface import added below.
    sb.append("GenGetHierarchyNodeSetForSelectionOperation.execute(hmContext , (ISelection) " + selection + ")");
    return sb.toString();
  }

  /**
   * super HasSet + Imports needed by operation
   * 
   * @return HashSet
   */
  public HashSet getImports() {
    HashSet hs = super.getImports();
    // Both content packages are imported so simple type names in the generated source resolve.
    hs.add("com.ibm.ccd.content.interfaces.*");
    hs.add("com.ibm.ccd.content.common.*");
    return hs;
  }

}
