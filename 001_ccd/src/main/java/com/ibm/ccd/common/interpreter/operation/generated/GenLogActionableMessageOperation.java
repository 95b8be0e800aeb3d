/*
 * Logs an actionable message through the interpreter. Five operand operations give the type,
 * action, comment, message and state, which _invoke evaluates in that order against the context
 * map. execute adds the context stored under the map's db key and forwards everything to
 * ScriptOperationsAdmin.logActionableMessage, returning its result. getJava renders the same call
 * as source text from each operand's own rendering. getImports supplies the package its short
 * IMessage cast needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsAdmin;
import com.ibm.ccd.connectivity.interfaces.IMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenLogActionableMessageOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenLogActionableMessageOperation.class.getName());

  /**
   * Slots 0 to 4 in argument order; all but m_iopMsg must yield a String, and m_iopMsg must yield
   * an IMessage.
   */
  protected IOperation m_iopType = null;
  protected IOperation m_iopAction = null;
  protected IOperation m_iopComment = null;
  protected IOperation m_iopMsg = null;
  protected IOperation m_iopState = null;

  /**
   * Requires five operands; position alone decides which argument each becomes, so reordering the
   * list swaps arguments.
   */
  protected void _init(ArrayList operands) throws AustinException {
    m_iopType = (IOperation) operands.get(0);
    m_iopAction = (IOperation) operands.get(1);
    m_iopComment = (IOperation) operands.get(2);
    m_iopMsg = (IOperation) operands.get(3);
    m_iopState = (IOperation) operands.get(4);
  }

  /**
   * Each operand is invoked once per call in slot order, so any side effects of the operands
   * happen in that order.
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
    String type = m_iopType != null ? (String) m_iopType.invoke(hmContext) : null;
    String action = m_iopAction != null ? (String) m_iopAction.invoke(hmContext) : null;
    String comment = m_iopComment != null ? (String) m_iopComment.invoke(hmContext) : null;
    IMessage msg = m_iopMsg != null ? (IMessage) m_iopMsg.invoke(hmContext) : null;
    String state = m_iopState != null ? (String) m_iopState.invoke(hmContext) : null;
    return execute(hmContext, type, action, comment, msg, state);
  }

  public static Object execute(HashMap hmContext , String type , String action , String comment , IMessage msg , String state) throws AustinException 
  {
    // ctx is null if the map has no db entry, and it is passed on as is.
    AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsAdmin.logActionableMessage(hmContext, type, action, comment, msg, state , ctx);

  }

  public String getReturnType() {
    return null;
  }

  /**
   * Operands rendering as t, a, c, m and s yield
   * GenLogActionableMessageOperation.execute(hmContext , (String) t, (String) a, (String) c,
   * (IMessage) m, (String) s).
   */
  public String getJava() {
    String type = (m_iopType == null) ? "null" : m_iopType.getJava();
    String action = (m_iopAction == null) ? "null" : m_iopAction.getJava();
    String comment = (m_iopComment == null) ? "null" : m_iopComment.getJava();
    String msg = (m_iopMsg == null) ? "null" : m_iopMsg.getJava();
    String state = (m_iopState == null) ? "null" : m_iopState.getJava();
    StringBuffer sb = new StringBuffer();
    sb.append(new StringBuffer().append("GenLogActionableMessageOperation.execute(hmContext , (String) ").append(type).append(", (String) ").append(action).append(", (String) ").append(comment).append(", (IMessage) ").append(msg).append(", (String) ").append(state).append(")").toString());
    return sb.toString();
  }

  public HashSet getImports() {
    HashSet hs = super.getImports();
    // Supplies the package that the short IMessage cast in getJava resolves against.
    hs.add("com.ibm.ccd.connectivity.interfaces.*");
    return hs;
  }

}
