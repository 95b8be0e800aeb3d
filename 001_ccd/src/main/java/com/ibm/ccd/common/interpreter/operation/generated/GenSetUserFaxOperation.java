/*
 * Stores a fax number on a user record during script execution. The two operand operations are
 * evaluated in order, user then fax string, against the shared context map. Their results go to
 * the static execute, which calls setUserFax and returns null. getJava renders that same execute
 * call as Java source for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetUserFaxOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenSetUserFaxOperation.class
    .getName());

  protected IOperation m_iopUser = null;
  protected IOperation m_iopStr = null;

  /**
   * Position 0 must hold the user operand and position 1 the fax operand. Fewer than two entries
   * cause ArrayList.get to throw.
   */
  protected void _init(ArrayList operands) throws AustinException {
    m_iopUser = (IOperation) operands.get(0);
    m_iopStr = (IOperation) operands.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    GenSecScuUser user = m_iopUser != null ? (GenSecScuUser) m_iopUser.invoke(hmContext) : null;
    // A null operand is not evaluated; null is passed on instead.
    String fax = m_iopStr != null ? (String) m_iopStr.invoke(hmContext) : null;

    return execute(hmContext, user, fax);
  }

  public static Object execute(HashMap hmContext, GenSecScuUser user, String fax)
    throws AustinException {
    AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    user.setUserFax(fax);
    return null;
  }

  public String getReturnType() {
    return null;
  }

  /**
   * Operand sources u and s produce GenSetUserFaxOperation.execute(hmContext , (GenSecScuUser) u,
   * (String) s).
   */
  public String getJava() {
    String user = m_iopUser == null ? "null" : m_iopUser.getJava();
    String fax = m_iopStr == null ? "null" : m_iopStr.getJava();

    StringBuffer sb = new StringBuffer();
    sb.append("GenSetUserFaxOperation."
      + "execute(hmContext , " + "(GenSecScuUser) " + user + ", " + "(String) " + fax + ")");
    return sb.toString();
  }

  /**
   * The added package wildcard is what lets the short GenSecScuUser cast in getJava compile.
   */
  public HashSet getImports() {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.common.gendb.*");
    return hs;
  }

}
