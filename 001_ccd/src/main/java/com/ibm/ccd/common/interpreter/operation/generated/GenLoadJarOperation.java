/*
 * Loads a jar named by a relative path: _invoke evaluates a single operand to a String, and
 * execute passes it to Connector.loadJar and boxes the boolean it returns.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.db.Connector;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenLoadJarOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenLoadJarOperation.class.getName());

  protected IOperation m_iopRelativePath = null;

  protected void _init(ArrayList operands) throws AustinException {
    // A first operand is required; an empty list throws IndexOutOfBoundsException.
    m_iopRelativePath = (IOperation) operands.get(0);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    String relativePath = m_iopRelativePath != null ? (String) m_iopRelativePath.invoke(hmContext) : null;
    return execute(hmContext, relativePath);
  }

  public static Object execute(HashMap hmContext , String relativePath) throws AustinException 
  {

	// hmContext is not consulted here, and a null path goes to loadJar as is.
	boolean res = Connector.loadJar(relativePath);
	// Maps the primitive to the shared Boolean constants instead of creating new instances.
	return res ? Boolean.TRUE : Boolean.FALSE;
  }

  public String getReturnType() {
    return null;
  }

  public String getJava() {
    String relativePath = (m_iopRelativePath == null) ? "null" : m_iopRelativePath.getJava();
    StringBuffer sb = new StringBuffer();
    sb.append(new StringBuffer().append("GenLoadJarOperation.execute(hmContext , (String) ").append(relativePath).append(")").toString());
    return sb.toString();
  }

  /**
   * Adds nothing beyond the superclass's imports; the emitted call casts only to String.
   */
  public HashSet getImports() {
    HashSet hs = super.getImports();
    return hs;
  }

}
