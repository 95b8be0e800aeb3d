package com.ibm.ccd.connectivity.jms;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.mq.jms.MQQueueConnectionFactory;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Wrapper for JMS API
 */

public class TrigoJMS {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * Logs close failures and the selector actually used when receiving.
	 */
	private static Logger logger = Logger.getLogger(TrigoJMS.class.getName());

	// Header property naming the reply-to queue. The outgoing message code reads
	// this String variable, which contains the name of the queue, and uses it to
	// obtain the queue object and set the message's Reply To object.
	public static final String TRIGO_INCOMING_REPLY_QUEUE = "TRIGO_INCOMING_REPLY_QUEUE";

	/**
	 * Builds a JNDI context from the given factory class and provider URL. Synchronized on the
	 * class, like the other factory helpers.
	 */
	public static synchronized InitialContext getInitialContext(String url, String jndiFactory) throws NamingException {

		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, jndiFactory);
		env.put(Context.PROVIDER_URL, url);

		InitialContext ic = new InitialContext(env);
		return ic;
	}

	public static synchronized QueueConnectionFactory getConnectionFactory(Context ctx, String jmsFactory)
			throws NamingException, JMSException {
		QueueConnectionFactory qconFactory = (QueueConnectionFactory) ctx.lookup(jmsFactory);
		return qconFactory;
	}

	public static synchronized QueueConnection getQueueConnection(QueueConnectionFactory qconFactory)
			throws NamingException, JMSException {
		return qconFactory.createQueueConnection();
	}

	public static synchronized QueueConnection getQueueConnection(QueueConnectionFactory qconFactory, String username,
			String password) throws NamingException, JMSException {
		return qconFactory.createQueueConnection(username, password);
	}

	/**
	 * Non-transacted, auto-acknowledge session. The connection is started here, since receive()
	 * gets no messages on a connection that was never started.
	 */
	public static synchronized QueueSession getQueueSession(QueueConnection qcon) throws NamingException, JMSException {
		QueueSession qsession = qcon.createQueueSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
		qcon.start();
		return qsession;
	}

	/**
	 * With a JNDI context the queue is looked up by name under the class lock; without one the
	 * session creates it by provider name.
	 */
	public static Queue getQueue(Context ctx, QueueSession qsession, String queueName) throws NamingException,
			JMSException {
		Queue queue = null;
		if (ctx != null) {
			synchronized (TrigoJMS.class) {
				queue = (Queue) ctx.lookup(queueName);
			}
			return queue;
		} else {
			return qsession.createQueue(queueName);
		}
	}

	/**
	 * The session is closed before the connection; if session close throws, the connection stays
	 * open.
	 */
	public static void closeConnection(QueueSession qsession, QueueConnection qcon) throws JMSException {
		qsession.close();
		qcon.close();
	}

	/**
	 * Builds a WebSphere MQ factory in client mode. Queue manager, host and channel must all be
	 * non-null or an AustinException is thrown; the port is not checked.
	 */
	public static synchronized QueueConnectionFactory getMQConnectionFactory(String mqQueueManager, String mqHostname,
			String mqChannel, int mqPort) throws Exception {
		MQQueueConnectionFactory factory = new MQQueueConnectionFactory();
		if (null != factory && null != mqQueueManager && null != mqHostname && null != mqChannel) {
			// client transport
			factory.setTransportType(1);
			factory.setQueueManager(mqQueueManager);
			factory.setHostName(mqHostname);
			factory.setChannel(mqChannel);
			factory.setPort(mqPort);
		} else {
			throw new AustinException(
					"Error in getMQConnectionFactory(). Could either not get the connection factory");
		}

		return factory;
	}

	/**
	 * Creates an empty text message and fills it in. Throws AustinException if the message is not
	 * a TextMessage.
	 */
	public static Message createTextMessage(QueueSession qsession, String msgText) throws JMSException {
		TextMessage tmsg = qsession.createTextMessage();
		return setMessageText(tmsg, msgText);
	}

	/**
	 * Falls back to toString() for non-text messages, so a non-text body is never read.
	 */
	public static String getTextFromMessage(Message msg) throws JMSException {
		String msgText;
		if (msg instanceof TextMessage) {
			msgText = ((TextMessage) msg).getText();
		} else {
			msgText = msg.toString();
		}
		return msgText;

	}

	public static String getMessageID(Message msg) throws JMSException {
		return msg.getJMSMessageID();
	}

	public static String getMessageCorrelationID(Message msg) throws JMSException {
		return msg.getJMSCorrelationID();
	}

	/**
	 * Every property is read as a String, so property types are converted to text by the provider.
	 */
	public static HashMap getMessageProperties(Message msg) throws JMSException {
		HashMap props = new HashMap();

		Enumeration e = msg.getPropertyNames();
		while (e.hasMoreElements()) {
			String prop = (String) e.nextElement();
			props.put(prop, msg.getStringProperty(prop));
		}

		return props;
	}

	/**
	 * Only TextMessage is supported; any other type throws AustinException.
	 */
	public static Message setMessageText(Message msg, String msgText) throws JMSException, AustinException {
		if (msg instanceof TextMessage) {
			((TextMessage) msg).setText(msgText);
		} else {
			throw new AustinException("JMS Message type [" + msg.getClass().getName() + "] not supported");
		}
		return msg;
	}

	/**
	 * set the correlation ID of the second message to the message ID of the first message
	 * 
	 * @param from
	 * @param to
	 * @throws JMSException
	 */
	private static void copyMessageId(Message from, Message to) throws JMSException {
		to.setJMSCorrelationID(from.getJMSMessageID());
	}

	/**
	 * Resolves queue names to Queue objects and hands off to the Queue overload. A null session
	 * leaves the queue unresolved, and the overload then sends nothing.
	 */
	public static Message sendJMSMsg(QueueSession qsession, Message msg,
			String outboundQueue, // optional,
			HashMap properties, // optional Map of header properties.
			Message messageToReplyTo, // optional, a msg that this is a reply to
			Context ctx) // optional, a JNDI naming context which looks up a queue
			// object
			throws JMSException, NamingException {
		QueueSender qsender = null;
		Queue queue = null;
		String outboundQueueName = null;

		if (null != qsession) {
			if (outboundQueue != null) {
				queue = TrigoJMS.getQueue(ctx, qsession, outboundQueue);
				if (queue == null) {
					throw new AustinException("Could not create queue " + outboundQueue);
				}
			}
		}
		// When doing a send of a message, look in the properties for a header named
		// TRIGO_INCOMING_REPLY_QUEUE.
		// This is a header only utilized here by convention -- and it must be a queue
		// name.
		if (null != properties) {
			// Replaces the reply queue name with its Queue object in the caller's map, so the map
			// is changed after the call.
			String replyQueueName = (String) properties.get(TrigoJMS.TRIGO_INCOMING_REPLY_QUEUE);
			if (null != replyQueueName) {
				properties.put(TrigoJMS.TRIGO_INCOMING_REPLY_QUEUE, TrigoJMS.getQueue(ctx, qsession, replyQueueName));
			}
		}

		return sendJMSMsg(qsession, msg, queue, properties, messageToReplyTo);
	}

	/**
	 * Destination order: the given queue first, otherwise the JMSReplyTo of messageToReplyTo,
	 * otherwise an AustinException. Returns the same message that was sent.
	 */
	public static Message sendJMSMsg(QueueSession qsession, Message msg,
			Queue outboundQueue, // optional,
			HashMap properties, // optional Map of header properties.
			Message messageToReplyTo) // optional, a msg that this is a reply to
			throws JMSException {
		QueueSender qsender = null;
		Queue queue = null;
		String outboundQueueName = null;

		try {
			if (null != qsession) {
				if (outboundQueue != null) {
					queue = outboundQueue;
				} else {
					if (messageToReplyTo != null) {
						queue = (Queue) messageToReplyTo.getJMSReplyTo();
						if (queue == null) {
							throw new AustinException("Could not get reply queue for message " + messageToReplyTo);
						}
					} else {
						throw new AustinException("No destination queue specified in sendJMSMsg()");
					}
				}

				if (null != properties) {
					Iterator i = properties.entrySet().iterator();
					while (i.hasNext()) {
						Map.Entry entry = (Map.Entry) i.next();
						String key = (String) entry.getKey();
						Object obj = entry.getValue();
						if (null != obj) {
							// The reply-queue key sets the reply-to queue; other entries are set
							// as message properties.
							if (TrigoJMS.TRIGO_INCOMING_REPLY_QUEUE.equals(key)) {
								// this is a request from the header properties to set the
								// reply-to queue
								msg.setJMSReplyTo((Queue) obj);
							} else {
								msg.setObjectProperty(key, obj);
							}
						}
					}
				}

				if (null != queue) {
					qsender = qsession.createSender(queue);

					if (null == qsender) {
						throw new AustinException("Could not build queue sender.");
					}
					// When replying, the correlation ID becomes the request's message ID, so the
					// requester can match the reply.
					if (null != messageToReplyTo) {
						copyMessageId(messageToReplyTo, msg);
					}

					qsender.send(msg);

					// The sender is closed once here with errors logged, then closed again in the
					// finally block.
					try {
						qsender.close();
					} catch (Exception e) {
						logger.error("sendTextMsg::Exception closing queue sender: " + e);
					}
				}
			}
		} finally {
			if (null != qsender) {
				qsender.close();
			}
		}
		return msg;
	}

	/**
	 * Resolves the inbound queue name; if none is given, the overload reads the reply-to queue of
	 * messageToReceiveReplyFor.
	 */
	public static Message receiveJMSMsg(QueueSession qsession, String inboundQueue, // optional,
			// if not given, then there is no
			// inbound queue.
			String messageSelector, // optional -- if null, no selector
			Message messageToReceiveReplyFor, // optional - a message passed in
			int timeout, Context ctx) // optional, a JNDI naming context which looks up a queue
			// object
			throws JMSException, NamingException {

		Queue queue = null;

		if (null != qsession) {
			if (inboundQueue != null) {
				queue = TrigoJMS.getQueue(ctx, qsession, inboundQueue);
				if (queue == null) {
					throw new AustinException("Could not create queue " + inboundQueue);
				}
			}
		}

		return receiveJMSMsg(qsession, queue, messageSelector, messageToReceiveReplyFor, timeout);
	}

	/**
	 * Blocks up to timeout milliseconds as in JMS receive(long); returns null if nothing arrives.
	 * A timeout of 0 waits with no limit.
	 */
	public static Message receiveJMSMsg(QueueSession qsession, Queue inboundQueue, // optional,
			// if not given, then get the reply to queue from the messageToReceiveReplyFor
			String messageSelector, // optional -- if null, no selector
			Message messageToReceiveReplyFor, // optional - a message passed in
			int timeout) throws JMSException {
		Queue queue = null;

		Message inMsg = null;
		QueueReceiver qreceiver = null;

		try {
			if (null != qsession) {
				if (inboundQueue != null) {
					queue = inboundQueue;
				} else {
					if (messageToReceiveReplyFor != null) {
						queue = (Queue) messageToReceiveReplyFor.getJMSReplyTo();
						if (queue == null) {
							throw new AustinException("Could not get reply-to queue from message "
									+ messageToReceiveReplyFor);
						}
					} else {
						throw new AustinException("No queue specified in receiveJMSMsg()");
					}
				}

				if (null != queue) {
					// build a selector string that will filter for the message correlation ID.
					// This comes either from the messageToReceiveReplyFor message ID, or
					// directly from the messageSelector
					// passed in.
					// both of these may be set, or only one.
					boolean isEmptyMessageSelector = StringUtils.isEmpty(messageSelector) || (messageSelector.trim()).length() == 0;
					boolean isNullMessageToReceiveReplyFor = messageToReceiveReplyFor == null;

					if (isNullMessageToReceiveReplyFor && isEmptyMessageSelector) {
					    // no msg selector
					    qreceiver = qsession.createReceiver(queue);
					} else {

					    // A reply is matched by its correlation ID equal to the request's message
					    // ID, e.g. JMSCorrelationID = 'ID:123'.
					    String messageCorrelIDString = isNullMessageToReceiveReplyFor ? null :
					      (" JMSCorrelationID = '" + messageToReceiveReplyFor.getJMSMessageID() + "'");
					    String finalMessageSelector = null;
					    if (isEmptyMessageSelector && isNullMessageToReceiveReplyFor) {
					      finalMessageSelector = null;
					    }

					    if (isEmptyMessageSelector && !isNullMessageToReceiveReplyFor) {
					      finalMessageSelector = messageCorrelIDString;
					    }
					    if (!isEmptyMessageSelector && isNullMessageToReceiveReplyFor) {
					      finalMessageSelector = messageSelector;
					    }

					    if (!isEmptyMessageSelector && !isNullMessageToReceiveReplyFor) {
					      // Both filters given are combined with AND, and the caller's selector is
					      // wrapped in parentheses so its own OR clauses stay grouped.
					      finalMessageSelector = messageCorrelIDString + " AND ( " + messageSelector + " ) ";
					    }
					    logger.debug("finalMessageSelector is [" + finalMessageSelector + "]");
					    if (null == finalMessageSelector) {
						// no msg selector
						qreceiver = qsession.createReceiver(queue);
					    } else {
						qreceiver = qsession.createReceiver(queue, finalMessageSelector);
					    }
					}

					if (null == qreceiver) {
						throw new AustinException("Could not build queue receiver");
					}

					inMsg = qreceiver.receive(timeout);

					// As with the sender, the receiver is closed here and again in finally.
					try {
						qreceiver.close();
					} catch (Exception e) {
						logger.error("Exception closing queue receiver: " + e);
					}
				}
			}
		} finally {
			if (null != qreceiver) {
				qreceiver.close();
			}
		}
		return inMsg;
	}

	public static void main(String[] args) {
		System.exit(0);
	}
}
