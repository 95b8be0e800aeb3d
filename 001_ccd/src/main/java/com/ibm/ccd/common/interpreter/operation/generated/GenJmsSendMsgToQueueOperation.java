/*
 * Wraps the JMS send-to-queue script function as an interpreter operation. _init stores up to five
 * argument operations. _invoke evaluates each one against the context map and hands the results to
 * the static execute, which delegates to ScriptOperationsJms.jmsSendMsgToQueue. getJava emits Java
 * source that calls the same execute, and getImports lists the packages that source needs, so the
 * interpreted path and the generated path end in one call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsJms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueSession;

public class GenJmsSendMsgToQueueOperation extends COperation
{
/**
 * @see Logger */
   private static Logger logger = Logger.getLogger(GenJmsSendMsgToQueueOperation.class.getName());
   protected IOperation m_iopQsession;
   protected IOperation m_iopMsg;
   protected IOperation m_iopOutboundQueue;
   protected IOperation m_iopProperties;
   protected IOperation m_iopMessageToReplyTo;

   /**
    * Every argument slot starts null and stays so until _init fills it; _invoke passes a null slot
    * on as a null argument instead of failing.
    */
   public GenJmsSendMsgToQueueOperation()
   {
      m_iopQsession = null;
      m_iopMsg = null;
      m_iopOutboundQueue = null;
      m_iopProperties = null;
      m_iopMessageToReplyTo = null;
   }

   
/**
 * Reads the argument operations from the list; the properties and the
 * message to reply to are optional.
 *
 * @param al an ArrayList of argument <code>IOperation</code> objects.
 * @throws AustinException
*/
   protected void _init(ArrayList al)
      throws AustinException
   {
      // The first three entries are required, so a list shorter than three makes ArrayList.get
      // throw IndexOutOfBoundsException.
      m_iopQsession = (IOperation)al.get(0);
      m_iopMsg = (IOperation)al.get(1);
      m_iopOutboundQueue = (IOperation)al.get(2);
      // Optional arguments are positional, so the reply-to message can be given only after
      // properties; with a four-entry list, properties is set and the reply-to slot stays null.
      if(al.size()>3)
      {
          m_iopProperties = (IOperation)al.get(3);
      }
      if(al.size()>4)
      {
          m_iopMessageToReplyTo = (IOperation)al.get(4);
      }
   }
   
    /**
     * Arguments are evaluated in declaration order and each is cast to its expected JMS or map
     * type, so an operation returning another type raises ClassCastException here, before anything
     * is sent.
     */
    protected Object  _invoke(HashMap hmContext) 
    throws AustinException
    {
      /* QueueSession */
      QueueSession qsession = (m_iopQsession != null) ? (QueueSession) m_iopQsession.invoke(hmContext) : null;
      /* javax.jms.Message */
      Message msg = (m_iopMsg != null) ? (Message) m_iopMsg.invoke(hmContext) : null;
      /* javax.jms.Queue */
      Queue outboundQueue = (m_iopOutboundQueue != null) ? (Queue) m_iopOutboundQueue.invoke(hmContext) : null;
      /* java.util.HashMap */
      HashMap properties = (m_iopProperties != null) ? (HashMap) m_iopProperties.invoke(hmContext) : null;
      /* javax.jms.Message */
      Message messageToReplyTo = (m_iopMessageToReplyTo != null) ? (Message) m_iopMessageToReplyTo.invoke(hmContext) : null;
      return execute(hmContext
,
 qsession, msg, outboundQueue, properties, messageToReplyTo);
}

   /**
    * Static so that the Java text built by getJava can call it directly with the same hmContext.
    */
   public static Object execute(HashMap hmContext
,
 QueueSession qsession, Message msg, Queue outboundQueue, HashMap properties, Message messageToReplyTo) 
   throws AustinException
   {
       return ScriptOperationsJms.jmsSendMsgToQueue(hmContext,qsession, msg, outboundQueue, properties, messageToReplyTo);
   }
   
    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
      
      String qsession = (m_iopQsession == null)? "null" : m_iopQsession.getJava();
      String msg = (m_iopMsg == null)? "null" : m_iopMsg.getJava();
      String outboundQueue = (m_iopOutboundQueue == null)? "null" : m_iopOutboundQueue.getJava();
      String properties = (m_iopProperties == null)? "null" : m_iopProperties.getJava();
      String messageToReplyTo = (m_iopMessageToReplyTo == null)? "null" : m_iopMessageToReplyTo.getJava();
      StringBuffer sb = new StringBuffer();
      // Each absent argument is written as the literal null and every value is cast in the emitted
      // text; the call expects a variable named hmContext to be in scope wherever it is placed.
      sb.append("GenJmsSendMsgToQueueOperation.execute(hmContext" + " , (QueueSession) " + qsession + ", (javax.jms.Message) " + msg + ", (javax.jms.Queue) " + outboundQueue + ", (HashMap) " + properties + ", (javax.jms.Message) " + messageToReplyTo + ")");
      return sb.toString();
   }

   public HashSet getImports()
   {
       HashSet hs= super.getImports();
       // The packages the emitted call needs are added to the base class's import set, which is
       // then returned.
       hs.add("com.ibm.ccd.connectivity.jms.*");
       hs.add("javax.jms.*");
       hs.add("javax.naming.*");
       return hs;
   }
}
