/*
 * Sets a user record's address from a script, either when interpreted through _invoke or through
 * Java text from getJava that calls the same static execute. The user operand is evaluated first,
 * then the address operand, both against the shared context map. execute passes the address to
 * setUserAddress and returns null, which fits getReturnType reporting no type.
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

public class GenSetUserAddressOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenSetUserAddressOperation.class
    .getName());

  protected IOperation m_iopUser = null;
  protected IOperation m_iopStr = null;

  /**
   * Operand 0 must yield a GenSecScuUser and operand 1 a String. The casts in _invoke check this
   * at run time with ClassCastException.
   */
  protected void _init(ArrayList operands) throws AustinException {
    m_iopUser = (IOperation) operands.get(0);
    m_iopStr = (IOperation) operands.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {
    GenSecScuUser user = m_iopUser != null ? (GenSecScuUser) m_iopUser.invoke(hmContext) : null;
    // A missing operand turns into a null argument instead of an error here.
    String address = m_iopStr != null ? (String) m_iopStr.invoke(hmContext) : null;

    return execute(hmContext, user, address);
  }

  public static Object execute(HashMap hmContext, GenSecScuUser user, String address)
    throws AustinException {
    AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    user.setUserAddress(address);
    return null;
  }

  public String getReturnType() {
    return null;
  }

  /**
   * With operand sources u and s, this yields GenSetUserAddressOperation.execute(hmContext ,
   * (GenSecScuUser) u, (String) s).
   */
  public String getJava() {
    String user = m_iopUser == null ? "null" : m_iopUser.getJava();
    String address = m_iopStr == null ? "null" : m_iopStr.getJava();

    StringBuffer sb = new StringBuffer();
    sb.append("GenSetUserAddressOperation."
      + "execute(hmContext , " + "(GenSecScuUser) " + user + ", " + "(String) " + address + ")");
    return sb.toString();
  }

  /**
   * getJava casts to the bare name GenSecScuUser, so the generated code needs this wildcard import
   * of its package.
   */
  public HashSet getImports() {
    HashSet hs = super.getImports();
    hs.add("com.ibm.ccd.common.gendb.*");
    return hs;
  }

}
