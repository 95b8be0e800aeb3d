package com.ibm.ccd.common.script;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.connectivity.jms.TrigoJMS;

import java.util.HashMap;

import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.naming.Context;

/** This class contains all the interpreter script operations that relate to JMS.
 */
public class ScriptOperationsJms {

    public static final String  copyright =
       "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(ScriptOperationsJms.class.getName());



	/** Get the initial context for JMS.
	 */
	public static Object jmsGetContext(HashMap hmContext, String url, String jndiFactory) {
        // Every exception from TrigoJMS is wrapped in AustinException here and in the methods
        // below, so scripts deal with a single exception type.
        try {
            return TrigoJMS.getInitialContext(url, jndiFactory);
        } catch( Exception e )  {
            throw new AustinException(e);
        }
	} // jmsGetContext()

	
	/** Get the JMS connection factory.
	 */
    public static Object jmsGetConnectionFactory(HashMap hmContext, Context context, String jmsFactory) {
        try {
            return TrigoJMS.getConnectionFactory(context, jmsFactory );
        } catch( Exception e )  {
            throw new AustinException(e);
        }
	} // end jmsGetConnectionFactory()


    /** Get the JMS MQ connection factory directly.
     *  Specification of the required parameters for an MQ connection.
     */
    public static Object jmsGetMQConnectionFactory( HashMap hmContext, String mqQueueManager,
            String mqHostname, String mqChannel, Integer mqPort ) {
        try {
            return TrigoJMS.getMQConnectionFactory( mqQueueManager, mqHostname, mqChannel, mqPort );
        } catch( Exception e )  {
            throw new AustinException(e);
        }
    } // end jmsGetMQConnectionFactory()
	

     /** Intermediate method - get queue connection.
	 */
	public static Object jmsGetQueueConnection(HashMap hmContext, QueueConnectionFactory factory, 
		String user, String password ) {
        try {
            // If username, password provided, use these, else get defaults from config.
            if( user != null && password != null ){
                return TrigoJMS.getQueueConnection(factory, user,password );
            } else {
                  String default_username   = Configuration.getValue( "mq_username" );
                  String default_password   = Configuration.getValue( "mq_password" );
                  // The configured defaults are used only when both are present and non-empty.
                  // Otherwise the connection is opened without credentials.
                  if( default_username != null && ! default_username.equals("") &&
                      default_password != null && ! default_password.equals("") )
                      return TrigoJMS.getQueueConnection( factory, default_username, default_password );
                  else     return TrigoJMS.getQueueConnection(factory);
            }
        } catch( Exception e )  {
            throw new AustinException(e);
        }
	} // end jmsGetQueueConnection()


    /** Intermediate method - get queue session.
	 */
	public static Object jmsGetQueueSession(HashMap hmContext, QueueConnection qcon) {
        try {
            return TrigoJMS.getQueueSession(qcon);
        } catch( Exception e )  {
            throw new AustinException(e);
        }
	} // end jmsGetQueueSession()

	
    /** Intermediate method - get queue.
	 */
    public static Object jmsGetQueueByName(HashMap hmContext, Context context,String name) {
        try {
            // The queue is looked up through the naming context with a null session. jmsGetQueue
            // does the reverse.
            return TrigoJMS.getQueue(context,null,name);
        } catch( Exception e )  {
            throw new AustinException(e);
        }
	} // end jmsGetQueueByName()
	

    /** Use the session instead of the context. */
    public static Object jmsGetQueue(HashMap hmContext, QueueSession qsession,String name) {
        try {
            // The queue is resolved through the session with a null context, so no JNDI context is
            // needed.
            return TrigoJMS.getQueue(null,qsession,name);
        } catch( Exception e )  {
            throw new AustinException(e);
        }
	} // end jmsGetQueue()


    /** Disconnect from the Session and Connection.
	 */
    public static Object jmsDisconnect(HashMap hmContext, QueueSession qsession, QueueConnection qcon ) {
        try {
            // The session and connection are closed together. Neither should be used after this
            // call.
            TrigoJMS.closeConnection(qsession, qcon);
            return null;
        } catch( Exception e )  {
            throw new AustinException(e);
        }
	} // end jmsDisconnect()



    /** Create a text mesage to send to the queue.
	 */
    public static Object jmsCreateTextMsg(HashMap hmContext, QueueSession qsession, String msgText) {
        try {
            return TrigoJMS.createTextMessage(qsession, msgText);
        } catch( Exception e )  {
            throw new AustinException(e);
        }
	} // end jmsCreateTextMsg



	/** Publish the message to the queue.
	 */
    public static Object jmsSendMsgToQueue(HashMap hmContext, QueueSession qsession, Message msg, Queue outboundQueue,
		HashMap properties, Message messageToReplyTo ) {
        try {
            // This variant takes a Queue object. jmsSendMsg instead takes a queue name and
            // resolves it with the given context.
            return TrigoJMS.sendJMSMsg( qsession, msg, outboundQueue, properties, messageToReplyTo );
        } catch( Exception e )  {
            throw new AustinException(e);
        }
	} // end jmsSendMsgToQueue()


 	/** Publish the message to a queue.
	 */
    public static Object jmsSendMsg(HashMap hmContext, QueueSession qsession, Message msg, String queueName,
		HashMap properties, Message messageToReplyTo, Context ctx) {
        try {
            return TrigoJMS.sendJMSMsg(qsession, msg, queueName, properties, messageToReplyTo, ctx);
        } catch( Exception e )  {
            throw new AustinException(e);
        }
	} // end jmsSendMsg()




	/** get message from a queue.
	 */
    public static Object jmsReceiveMsgFromQueue(HashMap hmContext, QueueSession qsession, Queue queue, Integer timeout,
		String messageSelector, Message messageToReceiveReplyFor) {
        try {
            // timeout must be non-null. A null value fails on unboxing, and that failure surfaces
            // as an AustinException.
            return TrigoJMS.receiveJMSMsg(qsession, queue, messageSelector, messageToReceiveReplyFor, timeout.intValue());
        } catch( Exception e )  {
            throw new AustinException(e);
        }
	} // end jmsReceiveMsgFromQueue()


	/** get message from a queue.
	 */
    public static Object jmsReceiveMsg(HashMap hmContext, QueueSession qsession, String queueName, Integer timeout,
		String messageSelector, Message messageToReceiveReplyFor, Context ctx ) {
        try {
            // The queue is named here and resolved through ctx. The same non-null rule for timeout
            // applies.
            return TrigoJMS.receiveJMSMsg(qsession, queueName, messageSelector, messageToReceiveReplyFor, timeout.intValue(), ctx);
        } catch( Exception e )  {
            throw new AustinException(e);
        }
	} // end jmsReceiveMsg()


    /** Get the text from a message.
	 */
    public static Object jmsGetTextFromMsg(HashMap hmContext, Message jmsMessage ) {  
        try {
            return TrigoJMS.getTextFromMessage(jmsMessage);
        } catch( Exception e )  {
            throw new AustinException(e);
        }
	} // end jmsGetTextFromMsg()


    /** Get the MessageID of the message.
	 */
    public static Object jmsGetMessageID(HashMap hmContext, Message jmsMessage ) {  
        try {
            return TrigoJMS.getMessageID( jmsMessage );
        } catch( Exception e )  {
            throw new AustinException(e);
        }
	} // end jmsGetMessageID()


    /** Get the correlation ID of the message.
	 */
    public static Object jmsGetMessageCorrelationID(HashMap hmContext, Message jmsMessage ) {  
        try {
            return TrigoJMS.getMessageCorrelationID( jmsMessage );
        } catch( Exception e )  {
            throw new AustinException(e);
        }
	} // end jmsGetMessageCorrelationID()






    /** Get the MessageProperties of the message as a HashMap..
	 */
    public static Object jmsGetMessageProperties(HashMap hmContext, Message jmsMessage ) {  
        try {
            return TrigoJMS.getMessageProperties( jmsMessage );
        } catch( Exception e )  {
            throw new AustinException(e);
        }
	} // end jmsGetMessageProperties()



    /** Set the message text.
	 */
    public static Object jmsSetMessageText(HashMap hmContext, Message jmsMessage, String msgText ) {  
        try {
            return TrigoJMS.setMessageText( jmsMessage, msgText );
        } catch( Exception e )  {
            throw new AustinException(e);
        }
	} // end jmsSetMessageText()


} // end class
