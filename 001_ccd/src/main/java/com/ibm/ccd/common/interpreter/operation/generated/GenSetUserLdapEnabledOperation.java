/*
 * Turns a user's LDAP flag on or off from a script. _invoke evaluates a user operand and a Boolean
 * operand against the context map. It passes them to the static execute, which maps the Boolean to
 * a one-letter flag for setLdapFlag and returns null. getJava produces source for the same execute
 * call, so interpreted and generated runs store the same flag.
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

public class GenSetUserLdapEnabledOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenSetUserLdapEnabledOperation.class
    .getName());

  protected IOperation m_iopUser = null;
  protected IOperation m_iopBToEnable = null;

  /**
   * Index 0 must supply the user and index 1 the Boolean. A list shorter than two makes
   * ArrayList.get throw.
   */
  protected void _init(ArrayList operands) throws AustinException {
    m_iopUser = (IOperation) operands.get(0);
    m_iopBToEnable = (IOperation) operands.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    GenSecScuUser user = m_iopUser != null ? (GenSecScuUser) m_iopUser.invoke(hmContext) : null;
    // The second operand must evaluate to a Boolean object; the cast throws ClassCastException for
    // any other type.
    Boolean bToEnable = m_iopBToEnable != null ? (Boolean) m_iopBToEnable.invoke(hmContext) : null;

    return execute(hmContext, user, bToEnable);
  }

  public static Object execute(HashMap hmContext, GenSecScuUser user, Boolean bToEnable)
    throws AustinException {
    AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    // The flag is stored as text: TRUE becomes "Y" and FALSE becomes "N".
    user.setLdapFlag(bToEnable.booleanValue() ? "Y" : "N");
    return null;
  }

  public String getReturnType() {
    return null;
  }

  /**
   * For operand sources u and b, the result is GenSetUserLdapEnabledOperation.execute(hmContext ,
   * (GenSecScuUser) u, (Boolean) b).
   */
  public String getJava() {
    String user = m_iopUser == null ? "null" : m_iopUser.getJava();
    String bToEnable = m_iopBToEnable == null ? "null" : m_iopBToEnable.getJava();

    StringBuffer sb = new StringBuffer();
    sb.append("GenSetUserLdapEnabledOperation."
      + "execute(hmContext , "
      + "(GenSecScuUser) " + user + ", " + "(Boolean) " + bToEnable + ")");
    return sb.toString();
  }

  /**
   * The unqualified GenSecScuUser cast in the emitted code needs this package wildcard among the
   * imports.
   */
  public HashSet getImports() {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.common.gendb.*");
    return hs;
  }

}
