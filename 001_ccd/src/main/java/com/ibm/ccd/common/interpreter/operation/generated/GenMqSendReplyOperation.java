/*
 * Turns the script-level send-reply call into an interpreter operation with five positional
 * operands: queue manager, received message, reply text and two option strings. _init stores the
 * operands by list index. _invoke evaluates each one against the context map and passes the values
 * to the static execute, which forwards them unchanged to ScriptOperationsMq.mqSendReply. getJava
 * produces source text that calls that same execute with each operand's own generated Java, and
 * getImports supplies the packages that text relies on.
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

public class GenMqSendReplyOperation extends COperation
{
  /**
   * private variables
   */
	
  private static Logger logger = Logger.getLogger(GenMqSendReplyOperation.class.getName());
	
  protected IOperation m_iopQueueMgr = null;

  protected IOperation m_iopReceivedMsg = null;

  protected IOperation m_iopMsgText = null;

  protected IOperation m_iopPassedInQueueOpenOptions = null;

  protected IOperation m_iopPassedInMessagePutOptions = null;

  /**
   * init required by IOperation
   */
  protected void _init(ArrayList al) throws AustinException
  {
  	// The list needs at least five entries, or ArrayList.get throws IndexOutOfBoundsException; the
  	// index of each entry fixes which script argument it becomes.
  	m_iopQueueMgr = (IOperation) al.get(0);
  	m_iopReceivedMsg = (IOperation) al.get(1);
  	m_iopMsgText = (IOperation) al.get(2);
  	m_iopPassedInQueueOpenOptions = (IOperation) al.get(3);
  	m_iopPassedInMessagePutOptions = (IOperation) al.get(4);
  }

  /**
   * invoke required by IOperation
   */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    // Operands are evaluated in index order, so side effects of earlier operands happen first. A
    // missing operand becomes null, and a value of the wrong type fails its cast with
    // ClassCastException.
    MQQueueManager queueMgr = (MQQueueManager)((m_iopQueueMgr != null) ? m_iopQueueMgr.invoke(hmContext) : null);

    MQMessage receivedMsg = (MQMessage)((m_iopReceivedMsg != null) ? m_iopReceivedMsg.invoke(hmContext) : null);

    String msgText = (String)((m_iopMsgText != null) ? m_iopMsgText.invoke(hmContext) : null);

    String passedInQueueOpenOptions = (String)((m_iopPassedInQueueOpenOptions != null) ? m_iopPassedInQueueOpenOptions.invoke(hmContext) : null);

    String passedInMessagePutOptions = (String)((m_iopPassedInMessagePutOptions != null) ? m_iopPassedInMessagePutOptions.invoke(hmContext) : null);
    return execute(hmContext, queueMgr, receivedMsg, msgText, passedInQueueOpenOptions, passedInMessagePutOptions);
  }

  /**
   * execute
   */
  public static Object execute(HashMap hmContext, MQQueueManager queueMgr, MQMessage receivedMsg, String msgText, String passedInQueueOpenOptions, String passedInMessagePutOptions)  throws AustinException
  {
  	  // Every argument is passed straight through, including null ones, so any defaulting of the
  	  // option strings happens inside ScriptOperationsMq.
  	  return ScriptOperationsMq.mqSendReply(hmContext, queueMgr, receivedMsg, msgText, passedInQueueOpenOptions, passedInMessagePutOptions);
  }

  /**
   * getReturnType
   */
  @Override
  public String getReturnType()
  {
     // Returning null means no result type is declared for this operation, whatever execute hands
     // back.
     return null;
  }

  /**
   * getJava
   */
  public String getJava()
  {
    String queueMgr = null;
    // A missing operand is written as the literal null, so the generated call still has all six
    // arguments, hmContext included.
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
  	// Each operand's source gets a cast matching execute's parameter type; a queue-manager operand
  	// whose getJava gives qm appears as (MQQueueManager) qm.
  	sb.append("GenMqSendReplyOperation.execute(hmContext , (MQQueueManager) " + queueMgr + ", (MQMessage) " + receivedMsg + ", (String) " + msgText + ", (String) " + passedInQueueOpenOptions + ", (String) " + passedInMessagePutOptions + ")") ;
  	
    return sb.toString();
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    // Both packages are added to the set obtained from the superclass, so entries it already holds
    // are extended rather than replaced.
    hs.add("com.ibm.mq.*");
    hs.add("com.ibm.ccd.connectivity.mq.*");
    return hs;
  }

}
