/*
 * Wraps the send-reply-with-status script call as an interpreter operation taking six positional
 * operands: queue manager, received message, reply text, status and two option strings. _init
 * keeps the operands in fields by list index, and _invoke evaluates them against the context map
 * before calling the static execute. execute forwards every value unchanged to
 * ScriptOperationsMq.mqSendReplyWithStatus. getJava renders the same call as Java source built
 * from each operand's own getJava, and getImports adds the packages that source needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMq;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQQueueManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenMqSendReplyWithStatusOperation extends COperation
{
  /**
   * private variables
   */
	
  private static Logger logger = Logger.getLogger(GenMqSendReplyWithStatusOperation.class.getName());
	
  protected IOperation m_iopQueueMgr = null;

  protected IOperation m_iopReceivedMsg = null;

  protected IOperation m_iopMsgText = null;

  /**
   * Operand 3, the status string; it sits between the message text and the queue-open options, so
   * moving it shifts every later index.
   */
  protected IOperation m_iopStatus = null;

  protected IOperation m_iopPassedInQueueOpenOptions = null;

  protected IOperation m_iopPassedInMessagePutOptions = null;

  /**
   * init required by IOperation
   */
  protected void _init(ArrayList al) throws AustinException
  {
  	// The list needs at least six entries, otherwise ArrayList.get throws
  	// IndexOutOfBoundsException; a null entry is allowed and later yields a null argument.
  	m_iopQueueMgr = (IOperation) al.get(0);
  	m_iopReceivedMsg = (IOperation) al.get(1);
  	m_iopMsgText = (IOperation) al.get(2);
  	m_iopStatus = (IOperation) al.get(3);
  	m_iopPassedInQueueOpenOptions = (IOperation) al.get(4);
  	m_iopPassedInMessagePutOptions = (IOperation) al.get(5);
  }

  /**
   * invoke required by IOperation
   */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // Evaluation runs in operand order against the same hmContext, and each result is cast to
    // execute's parameter type; a mismatched value throws ClassCastException here.
    MQQueueManager queueMgr = (MQQueueManager)((m_iopQueueMgr != null) ? m_iopQueueMgr.invoke(hmContext) : null);

    MQMessage receivedMsg = (MQMessage)((m_iopReceivedMsg != null) ? m_iopReceivedMsg.invoke(hmContext) : null);

    String msgText = (String)((m_iopMsgText != null) ? m_iopMsgText.invoke(hmContext) : null);

    String status = (String)((m_iopStatus != null) ? m_iopStatus.invoke(hmContext) : null);

    String passedInQueueOpenOptions = (String)((m_iopPassedInQueueOpenOptions != null) ? m_iopPassedInQueueOpenOptions.invoke(hmContext) : null);

    String passedInMessagePutOptions = (String)((m_iopPassedInMessagePutOptions != null) ? m_iopPassedInMessagePutOptions.invoke(hmContext) : null);
    return execute(hmContext, queueMgr, receivedMsg, msgText, status, passedInQueueOpenOptions, passedInMessagePutOptions);
  }

  /**
   * execute
   */
  public static Object execute(HashMap hmContext, MQQueueManager queueMgr, MQMessage receivedMsg, String msgText, String status, String passedInQueueOpenOptions, String passedInMessagePutOptions)  throws AustinException
  {
  	  // No argument is checked or defaulted here; nulls reach ScriptOperationsMq exactly as
  	  // produced by _invoke.
  	  return ScriptOperationsMq.mqSendReplyWithStatus(hmContext, queueMgr, receivedMsg, msgText, status, passedInQueueOpenOptions, passedInMessagePutOptions);
  }

  /**
   * getReturnType
   */
  @Override
  public String getReturnType()
  {
     // Null leaves this operation without a declared result type.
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

    String receivedMsg = null;
    if (m_iopReceivedMsg == null)
    {receivedMsg = "null";}
    else
    {
      receivedMsg = m_iopReceivedMsg.getJava();
    }

    String msgText = null;
    if (m_iopMsgText == null)
    {msgText = "null";}
    else
    {
      msgText = m_iopMsgText.getJava();
    }

    String status = null;
    // Substituting the literal null keeps the generated argument list at seven entries when the
    // status operand is absent.
    if (m_iopStatus == null)
    {status = "null";}
    else
    {
      status = m_iopStatus.getJava();
    }

    String passedInQueueOpenOptions = null;
    if (m_iopPassedInQueueOpenOptions == null)
    {passedInQueueOpenOptions = "null";}
    else
    {
      passedInQueueOpenOptions = m_iopPassedInQueueOpenOptions.getJava();
    }

    String passedInMessagePutOptions = null;
    if (m_iopPassedInMessagePutOptions == null)
    {passedInMessagePutOptions = "null";}
    else
    {
      passedInMessagePutOptions = m_iopPassedInMessagePutOptions.getJava();
    }

    StringBuffer sb = new StringBuffer();
  	// The argument order here must match execute exactly, because the emitted code calls it by
  	// position; for example, an absent status produces (String) null in the fifth slot.
  	sb.append("GenMqSendReplyWithStatusOperation.execute(hmContext , (MQQueueManager) " + queueMgr + ", (MQMessage) " + receivedMsg + ", (String) " + msgText + ", (String) " + status + ", (String) " + passedInQueueOpenOptions + ", (String) " + passedInMessagePutOptions + ")") ;
  	
    return sb.toString();
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    // These import names let the generated source resolve the MQ types named in its casts; the set
    // from the superclass is extended, not replaced.
    hs.add("com.ibm.mq.*");
    hs.add("com.ibm.ccd.connectivity.mq.*");
    return hs;
  }

}
