/*
 * Provides the script call that sends a text message to a named MQ queue as an interpreter
 * operation with five positional operands: queue manager, message text, queue name and two option
 * strings. _init records the operands by index, and _invoke evaluates them against the context map
 * and passes them to the static execute. execute also fetches an AustinContext from that map and
 * hands everything to ScriptOperationsMq.mqSendTextMsg. getJava emits source calling the same
 * execute, so generated code reaches the context through its own hmContext.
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

public class GenMqSendTextMsgOperation extends COperation
{
  /**
   * private variables
   */
	
  private static Logger logger = Logger.getLogger(GenMqSendTextMsgOperation.class.getName());
	
  protected IOperation m_iopQueueMgr = null;

  protected IOperation m_iopMsgText = null;

  /**
   * Operand 2, the target queue name; the message text comes before it and the queue-open options
   * after it.
   */
  protected IOperation m_iopQueueName = null;

  protected IOperation m_iopQueueOpenOptions = null;

  protected IOperation m_iopMessagePutOptions = null;

  /**
   * init required by IOperation
   */
  protected void _init(ArrayList al) throws AustinException
  {
  	// At least five list entries are required, or ArrayList.get throws IndexOutOfBoundsException.
  	m_iopQueueMgr = (IOperation) al.get(0);
  	m_iopMsgText = (IOperation) al.get(1);
  	m_iopQueueName = (IOperation) al.get(2);
  	m_iopQueueOpenOptions = (IOperation) al.get(3);
  	m_iopMessagePutOptions = (IOperation) al.get(4);
  }

  /**
   * invoke required by IOperation
   */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // Each operand is evaluated in index order; an absent operand gives null, and a result of the
    // wrong type throws ClassCastException at its cast.
    MQQueueManager queueMgr = (MQQueueManager)((m_iopQueueMgr != null) ? m_iopQueueMgr.invoke(hmContext) : null);

    String msgText = (String)((m_iopMsgText != null) ? m_iopMsgText.invoke(hmContext) : null);

    String queueName = (String)((m_iopQueueName != null) ? m_iopQueueName.invoke(hmContext) : null);

    String queueOpenOptions = (String)((m_iopQueueOpenOptions != null) ? m_iopQueueOpenOptions.invoke(hmContext) : null);

    String messagePutOptions = (String)((m_iopMessagePutOptions != null) ? m_iopMessagePutOptions.invoke(hmContext) : null);
    return execute(hmContext, queueMgr, msgText, queueName, queueOpenOptions, messagePutOptions);
  }

  /**
   * execute
   */
  public static Object execute(HashMap hmContext, MQQueueManager queueMgr, String msgText, String queueName, String queueOpenOptions, String messagePutOptions)  throws AustinException
  {
  	  // The context is not an operand but is read from hmContext under
  	  // ScriptContextEnum.CTX_ENUM.db. If no entry exists, HashMap.get returns null and that null
  	  // is passed on; an entry of another type fails the cast.
  	  AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
  	  return ScriptOperationsMq.mqSendTextMsg(hmContext, queueMgr, msgText, queueName, queueOpenOptions, messagePutOptions, ctx);
  }

  /**
   * getReturnType
   */
  @Override
  public String getReturnType()
  {
     // A null return type means no result type is declared for this operation.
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
    // The literal null stands in for an absent operand so the emitted call keeps six arguments.
    if (m_iopQueueName == null)
    {queueName = "null";}
    else
    {
      queueName = m_iopQueueName.getJava();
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
  	// The AustinContext is not part of this text, because execute looks it up in hmContext itself;
  	// only the five operand expressions, each with its cast, follow hmContext.
  	sb.append("GenMqSendTextMsgOperation.execute(hmContext , (MQQueueManager) " + queueMgr + ", (String) " + msgText + ", (String) " + queueName + ", (String) " + queueOpenOptions + ", (String) " + messagePutOptions + ")") ;
  	
    return sb.toString();
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    // These three names are added to the superclass's import set for the generated source; entries
    // already there are kept.
    hs.add("com.ibm.ccd.common.util.Const");
    hs.add("com.ibm.mq.*");
    hs.add("com.ibm.ccd.connectivity.mq.*");
    return hs;
  }

}
