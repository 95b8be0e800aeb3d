/*
 * Exposes the script call that sends a text message and names a reply queue as an interpreter
 * operation with six positional operands: queue manager, message text, target queue name, reply
 * queue name and two option strings. _init binds the operands by list index. _invoke evaluates
 * them against the context map and calls the static execute, which adds an AustinContext taken
 * from that map and delegates to ScriptOperationsMq.mqSendTextMsgWithReply. getJava renders the
 * same execute call as Java source, and getImports lists the packages that source depends on.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMq;
import com.ibm.mq.MQQueueManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenMqSendTextMsgWithReplyOperation extends COperation
{
  /**
   * private variables
   */
	
  private static Logger logger = Logger.getLogger(GenMqSendTextMsgWithReplyOperation.class.getName());
	
  protected IOperation m_iopQueueMgr = null;

  protected IOperation m_iopMsgText = null;

  protected IOperation m_iopQueueName = null;

  /**
   * Operand 3, the reply queue name; it follows the target queue name, so both must keep their
   * indexes for the script arguments to line up.
   */
  protected IOperation m_iopReplyQueueName = null;

  protected IOperation m_iopQueueOpenOptions = null;

  protected IOperation m_iopMessagePutOptions = null;

  /**
   * init required by IOperation
   */
  protected void _init(ArrayList al) throws AustinException
  {
  	// The list needs at least six entries or ArrayList.get throws IndexOutOfBoundsException; a
  	// null entry is tolerated and becomes a null argument.
  	m_iopQueueMgr = (IOperation) al.get(0);
  	m_iopMsgText = (IOperation) al.get(1);
  	m_iopQueueName = (IOperation) al.get(2);
  	m_iopReplyQueueName = (IOperation) al.get(3);
  	m_iopQueueOpenOptions = (IOperation) al.get(4);
  	m_iopMessagePutOptions = (IOperation) al.get(5);
  }

  /**
   * invoke required by IOperation
   */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // Operands are evaluated left to right against the same hmContext; a missing operand yields
    // null, and a non-matching type throws ClassCastException at its cast.
    MQQueueManager queueMgr = (MQQueueManager)((m_iopQueueMgr != null) ? m_iopQueueMgr.invoke(hmContext) : null);

    String msgText = (String)((m_iopMsgText != null) ? m_iopMsgText.invoke(hmContext) : null);

    String queueName = (String)((m_iopQueueName != null) ? m_iopQueueName.invoke(hmContext) : null);

    String replyQueueName = (String)((m_iopReplyQueueName != null) ? m_iopReplyQueueName.invoke(hmContext) : null);

    String queueOpenOptions = (String)((m_iopQueueOpenOptions != null) ? m_iopQueueOpenOptions.invoke(hmContext) : null);

    String messagePutOptions = (String)((m_iopMessagePutOptions != null) ? m_iopMessagePutOptions.invoke(hmContext) : null);
    return execute(hmContext, queueMgr, msgText, queueName, replyQueueName, queueOpenOptions, messagePutOptions);
  }

  /**
   * execute
   */
  public static Object execute(HashMap hmContext, MQQueueManager queueMgr, String msgText, String queueName, String replyQueueName, String queueOpenOptions, String messagePutOptions)  throws AustinException
  {
  	  // The AustinContext comes from hmContext under ScriptContextEnum.CTX_ENUM.db, not from an
  	  // operand. A missing entry gives null from HashMap.get, and a value of another type fails
  	  // the cast before the send is attempted.
  	  AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
  	  return ScriptOperationsMq.mqSendTextMsgWithReply(hmContext, queueMgr, msgText, queueName, replyQueueName, queueOpenOptions, messagePutOptions, ctx);
  }

  /**
   * getReturnType
   */
  @Override
  public String getReturnType()
  {
     // No result type is declared, since this returns null.
     return null;
  }

  /**
   * getJava
   */
  public String getJava()
  {
    String queueMgr = null;
    if (m_iopQueueMgr == null)
    {queueMgr = "null";}
    else
    {
      queueMgr = m_iopQueueMgr.getJava();
    }

    String msgText = null;
    if (m_iopMsgText == null)
    {msgText = "null";}
    else
    {
      msgText = m_iopMsgText.getJava();
    }

    String queueName = null;
    if (m_iopQueueName == null)
    {queueName = "null";}
    else
    {
      queueName = m_iopQueueName.getJava();
    }

    // Writing the literal null for an absent reply queue keeps the generated argument count at
    // seven.
    String replyQueueName = null;
    if (m_iopReplyQueueName == null)
    {replyQueueName = "null";}
    else
    {
      replyQueueName = m_iopReplyQueueName.getJava();
    }

    String queueOpenOptions = null;
    if (m_iopQueueOpenOptions == null)
    {queueOpenOptions = "null";}
    else
    {
      queueOpenOptions = m_iopQueueOpenOptions.getJava();
    }

    String messagePutOptions = null;
    if (m_iopMessagePutOptions == null)
    {messagePutOptions = "null";}
    else
    {
      messagePutOptions = m_iopMessagePutOptions.getJava();
    }

    StringBuffer sb = new StringBuffer();
  	// The emitted call lists hmContext and then the six operands in execute's order; for example,
  	// an absent reply queue appears as (String) null in the fifth position. The AustinContext is
  	// left out because execute reads it from hmContext.
  	sb.append("GenMqSendTextMsgWithReplyOperation.execute(hmContext , (MQQueueManager) " + queueMgr + ", (String) " + msgText + ", (String) " + queueName + ", (String) " + replyQueueName + ", (String) " + queueOpenOptions + ", (String) " + messagePutOptions + ")") ;
  	
    return sb.toString();
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    // The superclass's import set is extended with these names so the generated source resolves
    // the MQ types in its casts.
    hs.add("com.ibm.ccd.common.util.Const");
    hs.add("com.ibm.ccd.connectivity.mq.*");
    hs.add("com.ibm.mq.*");
    return hs;
  }

}
