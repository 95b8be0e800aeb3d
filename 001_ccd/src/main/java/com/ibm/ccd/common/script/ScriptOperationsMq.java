/*
 * Script wrappers over TrigoMQ for MQ messaging: connecting to a queue manager, sending text
 * messages with or without a reply queue, receiving and replying, and reading message text, ids
 * and diagnostics. Each method passes its arguments straight through and returns TrigoMQ's result.
 * The MQQueueManager returned by mqGetQueueMgr is the handle that the send, receive and reply
 * methods take and that mqDisconnect releases. Queue-open and put/get options are passed as
 * strings for TrigoMQ to interpret.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.connectivity.mq.TrigoMQ;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQQueueManager;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class ScriptOperationsMq
{

  public static final String copyright =
      "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  // Setting up logging
  private static Logger logger = Logger.getLogger(ScriptOperationsMq.class.getName());

  /**
   * The port arrives as a string and is handed to TrigoMQ without conversion.
   */
  public static Object mqGetQueueMgr(HashMap hmContext, String hostname, String port, String channel, String queueMgrName)
  {
    return (TrigoMQ.mqGetQueueMgr(hostname, port, channel, queueMgrName));
  }

  /**
   * Returns null because disconnecting gives the script no value.
   */
  public static Object mqDisconnect(HashMap hmContext, MQQueueManager queueMgr)
  {
    TrigoMQ.mqDisconnect(queueMgr);
    return null;
  }

  public static Object mqSendTextMsg(HashMap hmContext, MQQueueManager queueMgr, String msgText, String queueName, String queueOpenOptions, String messagePutOptions, AustinContext ctx)
  {
    return (TrigoMQ.sendTextMsg(queueMgr, msgText, queueName, queueOpenOptions, messagePutOptions));
  }

  /**
   * Differs from mqSendTextMsg only by naming a reply queue, which selects TrigoMQ's six-argument
   * sendTextMsg overload.
   */
  public static Object mqSendTextMsgWithReply(HashMap hmContext, MQQueueManager queueMgr, String msgText, String queueName, String replyQueueName, String queueOpenOptions, String messagePutOptions, AustinContext ctx)
  {
    return (TrigoMQ.sendTextMsg(queueMgr, msgText, queueName, replyQueueName, queueOpenOptions, messagePutOptions));
  }

  public static Object mqGetTextFromMsg(HashMap hmContext, MQMessage mqMessage)
  {
    return (TrigoMQ.getTextFromMsg(mqMessage));
  }

  public static Object mqGetReceivedMsg(HashMap hmContext, MQQueueManager queueMgr, String queueName, String queueOpenOptions, String messageGetOptions, AustinContext ctx)
  {
    return (TrigoMQ.getReceivedMsg(queueMgr, queueName, queueOpenOptions, messageGetOptions));
  }

  /**
   * The received message is passed back so TrigoMQ can build the reply from it; the variant below
   * also sends a status string.
   */
  public static Object mqSendReply(HashMap hmContext, MQQueueManager queueMgr, MQMessage receivedMsg, String msgText, String passedInQueueOpenOptions, String passedInMessagePutOptions)
  {
    return (TrigoMQ.sendMQReply(queueMgr, receivedMsg, msgText, passedInQueueOpenOptions, passedInMessagePutOptions));
  }

  public static Object mqSendReplyWithStatus(HashMap hmContext, MQQueueManager queueMgr, MQMessage receivedMsg, String msgText, String status, String passedInQueueOpenOptions, String passedInMessagePutOptions)
  {
    return (TrigoMQ.sendMQReplyWithStatus(queueMgr, receivedMsg, msgText, status, passedInQueueOpenOptions, passedInMessagePutOptions));
  }


  public static Object mqGetXMLMessageContent(HashMap hmContext, String mqMessageText)
  {
    return (TrigoMQ.getXMLMessageContent(mqMessageText));
  }

  /**
   * Takes the outgoing message object, not an id, to fetch its response.
   */
  public static Object mqGetResponseToMsg(HashMap hmContext, MQQueueManager queueMgr, MQMessage outgoingMessage, String queueOptions, String messageOptions)
  {
    return (TrigoMQ.getResponseToMsg(queueMgr, outgoingMessage, queueOptions, messageOptions));
  }


  public static Object mqGetMessageDiagnostics(HashMap hmContext, MQMessage message)
  {
    return (TrigoMQ.getMessageDiagnostics(message));
  }

  /**
   * The id comes back from TrigoMQ.getMessageIdAsHex, while mqGetReceivedMsgByMessageID takes its
   * messageId as a String.
   */
  public static Object mqGetMessageId(HashMap hmContext, MQMessage message)
  {
    return (TrigoMQ.getMessageIdAsHex(message));
  }

  public static Object mqGetReceivedMsgByMessageID(HashMap hmContext, MQQueueManager queueMgr, String queueName, String messageId, String passedInQueueOpenOptions, String passedInMessageGetOptions)
  {
    return (TrigoMQ.getReceivedMsgByMessageID(queueMgr, queueName, messageId, passedInQueueOpenOptions, passedInMessageGetOptions));
  }

}
