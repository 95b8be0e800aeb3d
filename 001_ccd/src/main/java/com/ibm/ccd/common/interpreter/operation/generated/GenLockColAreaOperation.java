/*
 * Locks a collaboration area from the interpreter. One operand is evaluated to an
 * ICollaborationArea, and execute passes it with the context map to
 * ScriptOperationsCol_area.lockColArea. getReturnType declares a Boolean result, and getJava
 * renders the call as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenLockColAreaOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenLockColAreaOperation.class.getName());

  protected IOperation m_iopColArea = null;

  protected void _init(ArrayList operands) throws AustinException {
    // The operand list must hold at least one entry.
    m_iopColArea = (IOperation) operands.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    // A null slot or null result passes null to lockColArea; any other result that is not an
    // ICollaborationArea throws ClassCastException.
    ICollaborationArea colArea = m_iopColArea != null ? (ICollaborationArea) m_iopColArea.invoke(hmContext) : null;
    return execute(hmContext, colArea);
  }

  public static Object execute(HashMap hmContext , ICollaborationArea colArea) throws AustinException 
  {

    return ScriptOperationsCol_area.lockColArea(hmContext, colArea);
  }

  public String getReturnType() {
    // Yields the text java.lang.Boolean.
    return Boolean.class.getName();
  }

  public String getJava() {
    String colArea = (m_iopColArea == null) ? "null" : m_iopColArea.getJava();
    StringBuffer sb = new StringBuffer();
    // The cast is fully qualified, so the emitted text does not rely on the import added in
    // getImports.
    sb.append(new StringBuffer().append("GenLockColAreaOperation.execute(hmContext , (com.ibm.ccd.workflow.interfaces.ICollaborationArea) ").append(colArea).append(")").toString());
    return sb.toString();
  }

  public HashSet getImports() {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
    return hs;
  }

}
