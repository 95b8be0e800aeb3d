package com.ibm.ccd.connectivity.mq;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.mq.MQC;
import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Static utility methods for connecting to an MQ queue manager and for
 * sending, receiving and replying to MQ text messages.
 */
public class TrigoMQ {
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
	"Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * define a logger for use
	 */
	private static Logger logger = Logger.getLogger("com.ibm.ccd.connectivity.mq.TrigoMQ");

	// initialize a map of the MQ feedback codes.
	public static final Object[] FEEDBACK_CODES =
	{ "SUCCESS",					new Integer(65536),
	  "FAIL",						new Integer(65537),
	  "VALCHANGE",					new Integer(65538),
	  "VALDUPES",					new Integer(65539),
	  "MULTIPLE_HITS",				new Integer(65540),
	  "FAIL_RETRIEVE_BY_CONTENT",	new Integer(65541),
	  "BO_DOES_NOT_EXIST",			new Integer(65542),
	  "UNABLE_TO_LOGIN",			new Integer(65543),
	  "APP_RESPONSE_TIMEOUT",		new Integer(65544),
	  "NONE",						new Integer(0) };

	private static Map s_feedbackCodeMap = new HashMap();
	static {
		// FEEDBACK_CODES is read as name/value pairs, so it must keep an even length or the i + 1
		// read runs past the end. A repeated name keeps the later value.
		for (int i = 0; i < FEEDBACK_CODES.length; i += 2) {
			s_feedbackCodeMap.put(FEEDBACK_CODES[i], FEEDBACK_CODES[i + 1]);
			}
		}


	/** Returns a MQ queue manager with the specified parameters in its MQEnvironment
	  * or null if this queue manager cannot be created or connected to.
	  * hostname			Hostname of server hosting MQ, e.g. "203.0.113.10"
	  * port				Port for this MQ server, e.g. "1414"
	  * channel			Channel used for MQ communications, e.g. "APP.CHL"
	  * queueMgrName		Name of this Queue Manager, e.g. "app.queue.manager"
	  */
	public synchronized static MQQueueManager mqGetQueueMgr (String hostname, String port, String channel, String queueMgrName)
	{
		MQQueueManager queueMgr = null;

		try {         
			// MQEnvironment fields are process-wide statics, and the MQQueueManager constructor
			// reads them. The method is synchronized so that one caller's host, port and channel
			// cannot be overwritten by another before the connection is made.
			MQEnvironment.hostname = hostname;
			// A non-numeric port throws NumberFormatException here, which is caught below, so the
			// caller gets null.
			MQEnvironment.port = Integer.parseInt(port);
			MQEnvironment.channel = channel;
			MQEnvironment.properties.put(MQC.TRANSPORT_PROPERTY, MQC.TRANSPORT_MQSERIES);
         
			// Connects using the MQEnvironment values set just above.
			queueMgr  = new MQQueueManager(queueMgrName);
			return queueMgr;
		} catch ( Exception e ) {
			logger.error("Could not get MQ Queue Manager with following arguments: \n"
				+ " Hostname           = " + hostname + "\n"
				+ " Port               = " + port + "\n"
				+ " Channel            = " + channel + "\n"
				+ " Queue Manager Name = " + queueMgrName, e);
		}
		// Reached only when setup or connection failed, after the failure has been logged.
		return null;
	}

	/** Disconnects from queue manager queueMgr.
	 */
	public synchronized static void mqDisconnect(MQQueueManager queueMgr) {
		try {
			// A null queueMgr raises a NullPointerException here, which is caught and logged
			// rather than thrown.
			queueMgr.disconnect();
		} catch (Exception e) {
			logger.error("Could disconnect from MQ Queue Manager queueMgr", e);
		}
	}
   
	/** Returns true if this queue has depth 0 
	 */
	public static boolean isEmpty(MQQueue queue) {
		try {
			return queue.getCurrentDepth() == 0;
		} catch (MQException e) {
			// The checked MQException is rethrown unchecked, so callers need no MQ exception
			// handling.
			throw new AustinException(e);
		}
	}
   

	/** Creates an output message
	  * queueMgr			A valid MQQueueManager through which messages can be sent
	  * msgText			Text of the message to be sent
	  * outboundQueue		MQ Queue to which message should be written
	  * openOptions		MQ options for open queue.  Strings are converted to integer options.   Can be
	  *						null.  If null, then the configured value or MQC.MQOO_OUTPUT is used.
	  * putOptions			MQ option for put message.  Strings are converted to integer options.  Can
	  * 						be null.  If null, then the configured value or the MQ default is used.
	  * Returns the MQ Message of text msgText if it was put onto the queue, null if the queue could not be accessed
	  *
	  */
	public static MQMessage sendTextMsg(MQQueueManager queueMgr, String msgText, String outboundQueue, 
				String passedInQueueOpenOptions, String passedInMessagePutOptions) {
		// A null reply queue name is passed, so the message carries no reply-to queue.
		return sendTextMsg(queueMgr, msgText, outboundQueue, null, passedInQueueOpenOptions, passedInMessagePutOptions);
	}

	/** Creates an output message
	  * queueMgr			A valid MQQueueManager through which messages can be sent
	  * msgText			Text of the message to be sent
	  * outboundQueue		MQ Queue to which message should be written
	  * replyQueueName		Name of a queue to which any reply should be sent. Can be empty.
	  * openOptions		MQ options for open queue.  Strings are converted to integer options.   Can be
	  *						null.  If null, then the configured value or MQC.MQOO_OUTPUT is used.
	  * putOptions			MQ option for put message.  Strings are converted to integer options.  Can
	  * 						be null.  If null, then the configured value or the MQ default is used.
	  * Returns the MQ Message of text msgText if it was put onto the queue, null if the queue could not be accessed
	  *
	  */
	public static MQMessage sendTextMsg(MQQueueManager queueMgr, String msgText, String outboundQueue, String replyQueueName,
				String passedInQueueOpenOptions, String passedInMessagePutOptions) {
		MQMessage mqMessage = new MQMessage();
		mqMessage.replyToQueueName = replyQueueName;
		// Any reply is directed back through the queue manager used for sending.
		mqMessage.replyToQueueManagerName = queueMgr.name;
		return sendMQMessage(queueMgr, mqMessage, msgText, outboundQueue, passedInQueueOpenOptions, passedInMessagePutOptions);
	}

	/** Sends a completed MQMessage out to a queue
	  * queueMgr			A valid MQQueueManager through which messages can be sent
	  * mqMessage			A fully completed MQ Message ready to go
	  * msgText			Text of the message to be sent
	  * outboundQueue		MQ Queue to which message should be written
	  * openOptions		MQ options for open queue.  Strings are converted to integer options.   Can be
	  *						null.  If null, then the configured value or MQC.MQOO_OUTPUT is used.
	  * putOptions			MQ option for put message.  Strings are converted to integer options.  Can
	  * 						be null.  If null, then the configured value or the MQ default is used.
	  * Returns the MQMessage mqMessage if it was put onto the queue, null if the queue could not be accessed
	  */
	public static MQMessage sendMQMessage(MQQueueManager queueMgr, MQMessage mqMessage, String msgText,
				String outboundQueue, String passedInQueueOpenOptions, String passedInMessagePutOptions) {
		MQQueue mqQueue = null;
		// A null outboundQueue fails here, outside the try, so it surfaces as a
		// NullPointerException rather than an AustinException.
		outboundQueue = outboundQueue.trim();
		logger.info("Sending message to queue '" + outboundQueue + "'");
		boolean queueInit = false;

		try {
			// Open options come first from the argument, then from mq_queue_put_open_options, then
			// default to MQOO_OUTPUT. An empty string counts as not given. A non-numeric value
			// throws inside the try and becomes an AustinException.
			int queueOpenOptions = MQC.MQOO_OUTPUT;
			if ((null != passedInQueueOpenOptions) && (!"".equals(passedInQueueOpenOptions)))
				queueOpenOptions = Integer.parseInt(passedInQueueOpenOptions);
			else {
				String configQueueOpenOptions = Configuration.getValue("mq_queue_put_open_options", null);
				if ((null != configQueueOpenOptions) && (!"".equals(configQueueOpenOptions)))
					queueOpenOptions = Integer.parseInt(configQueueOpenOptions);
				}

			logger.info("about to get queue"); //$NON-NLS-1$
			try {
				mqQueue = queueMgr.accessQueue(outboundQueue, queueOpenOptions, null, null, null);
			} catch (Exception e) {
				logger.error("Exception in accessing queue:  '" + outboundQueue + "'", e);
				// A failure to open the queue returns null. A null queue with no exception throws
				// instead.
				return null;
				}
			logger.info("got queue"); //$NON-NLS-1$

			if (null == mqQueue) {
				throw new AustinException("ERROR: Queue could not be accessed");
				}
			// From here on the queue is open, so the error path below has to close it.
			queueInit = true;

			// The string format lets receivers convert the text between character sets.
			mqMessage.format = MQC.MQFMT_STRING;
			String mqCharSet = Configuration.getValue("mq_charset", null);

			if ((null == mqCharSet) || (mqCharSet.trim().length() == 0))
				logger.warn("using default charset for MQ as no mq_charset defined!");
			else {
				// Both branches store the same number. Any other value must be numeric, or the
				// send fails with an AustinException.
				if (mqCharSet.equals("1208"))
					mqMessage.characterSet = 1208;
				else if (null != mqCharSet)
					mqMessage.characterSet = Integer.parseInt(mqCharSet);
				}

			// mq_use_utf must match on the sending and receiving sides. getTextFromMsg reads with
			// readUTF only when this is also "true".
			String useUTF = Configuration.getValue("mq_use_utf", "false");
			if ("true".equals(useUTF) )
				mqMessage.writeUTF(msgText);
			else
				mqMessage.writeString(msgText);

			// With no argument and no configured mq_message_put_options, the MQPutMessageOptions
			// defaults are used.
			MQPutMessageOptions messagePutOptions = new MQPutMessageOptions();
			if ((null != passedInMessagePutOptions) && (!"".equals(passedInMessagePutOptions)))
				messagePutOptions.options = Integer.parseInt(passedInMessagePutOptions);
			else {
				String configMessagePutOptions = Configuration.getValue("mq_message_put_options", null);
				if ((null != configMessagePutOptions) && (!"".equals(configMessagePutOptions)))
					messagePutOptions.options = Integer.parseInt(configMessagePutOptions);
				}

			// The put fills MQ-assigned fields such as messageId into mqMessage. getResponseToMsg
			// relies on that ID being set.
			mqQueue.put(mqMessage, messagePutOptions);

			mqQueue.close();
			return mqMessage;
		} catch (Exception e) {
			try {
				if (queueInit)
					mqQueue.close();
			}
			catch (Exception e1) {
				// A failure to close replaces the original exception, and neither exception is
				// attached to the AustinException.
				throw new AustinException("sendTextMsg::Exception closing queue");
			}
         
			// The cause is not chained, so the original exception is lost to the caller.
			throw new AustinException("sendTextMsg::Exception: ");
		}
	}


	/** Opens incoming queue and looks at the first message on this queue. 
	 *  @param queueMgr - is queue manager to be opened
	 *  @param inboundQueue - name of queue to be opened
	 *  @param openOptions - options for how to open this queue 
	 *  @param messageOptions - options for which types of message should be read. 
	 *  @return - the message to be read
	 */
	public static MQMessage getReceivedMsg(MQQueueManager queueMgr, String inboundQueue, String passedInQueueOpenOptions,
				String passedInMessageGetOptions) {
		return getReceivedMsg(queueMgr, inboundQueue, new MQMessage(), passedInQueueOpenOptions, passedInMessageGetOptions);
	}

	/** Opens incoming queue and looks for response message to outgoingMessage. 
	 *  @param queueMgr - is queue manager to be opened
	 *  @param outgoingMessage - message to be replied to
	 *  @param openOptions - options for how to open this queue 
	 *  @param messageOptions - options for which types of message should be read. 
	 *  @return - the message to be read
	 */
	public static MQMessage getResponseToMsg(MQQueueManager queueMgr, MQMessage outgoingMessage,
				String openOptions, String messageOptions) {
		// A reply is matched by correlation ID equal to the sent message's ID, which is how
		// sendMQReply builds its replies. replyToQueueName must be non-null here.
		return getReceivedMsgByCorrelID(queueMgr, outgoingMessage.replyToQueueName.trim(), outgoingMessage.messageId, openOptions, messageOptions);
	}

	/** Opens incoming queue and looks at the first message on this queue. 
	 *  @param queueMgr - is queue manager to be opened
	 *  @param inboundQueue - name of queue to be opened
	 *  @param messageId - ID of the message to be found
	 *  @param openOptions - options for how to open this queue 
	 *  @param messageOptions - options for which types of message should be read. 
	 *  @return - the message to be read
	 */
	public static MQMessage getReceivedMsgByMessageID(MQQueueManager queueMgr, String inboundQueue,
				String messageId, String passedInQueueOpenOptions,
				String passedInMessageGetOptions) {
		return getReceivedMsgByMessageID(queueMgr,inboundQueue,StringUtils.stringToByteArray(messageId),
					passedInQueueOpenOptions, passedInMessageGetOptions );
	}


	/** Opens incoming queue and looks at the first message on this queue. 
	 *  @param queueMgr - is queue manager to be opened
	 *  @param inboundQueue - name of queue to be opened
	 *  @param myMessageID - ID of the message to be found
	 *  @param openOptions - options for how to open this queue 
	 *  @param messageOptions - options for which types of message should be read. 
	 *  @return - the message to be read
	 */
	public static MQMessage getReceivedMsgByMessageID(MQQueueManager queueMgr, String inboundQueue,
				byte[] myMessageId, String passedInQueueOpenOptions,
				String passedInMessageGetOptions) {
		MQMessage mqMessage = new MQMessage();
		// The ID is copied, so later changes to the caller's array do not affect the match.
		mqMessage.messageId = new byte[myMessageId.length];
		System.arraycopy(myMessageId, 0, mqMessage.messageId, 0, myMessageId.length);
		// Only the message ID is used for matching.
		return getReceivedMsg(queueMgr, inboundQueue, mqMessage,
			passedInQueueOpenOptions, passedInMessageGetOptions,
			MQC.MQMO_MATCH_MSG_ID);
	}

	/** Opens incoming queue and looks at the first message on this queue. 
	 *  @param queueMgr - is queue manager to be opened
	 *  @param inboundQueue - name of queue to be opened
	 *  @param correlID - ID of the message to be found
	 *  @param openOptions - options for how to open this queue 
	 *  @param messageOptions - options for which types of message should be read. 
	 *  @return - the message to be read
	 */
	public static MQMessage getReceivedMsgByCorrelID(MQQueueManager queueMgr, String inboundQueue,
				byte[] correlID, String passedInQueueOpenOptions, String passedInMessageGetOptions) {
		logger.info("Looking for message with correlation ID " +
					StringUtils.byteArrayToString(correlID) + " on queue '" + inboundQueue + "'");
		MQMessage mqMessage = new MQMessage();
		mqMessage.correlationId = new byte[correlID.length];
		// The correlation ID is copied, so the caller's array is never shared with the message.
		System.arraycopy(correlID, 0, mqMessage.correlationId, 0, correlID.length);
		return getReceivedMsg(queueMgr, inboundQueue, mqMessage,
			passedInQueueOpenOptions, passedInMessageGetOptions,
			MQC.MQMO_MATCH_CORREL_ID );
	}

	/** Opens incoming queue and looks at the first message on this queue. Filters it according to the criteria
	 * that were put into the passed in mqMessage.
	 *  @param queueMgr - is queue manager to be opened
	 *  @param inboundQueue - name of queue to be opened
	 *  @param mqMessage - message with fields completed for retrieval
	 *  @param openOptions - options for how to open this queue 
	 *  @param messageOptions - options for which types of message should be read. 
	 *  @return - the message that was read
	 */
	public static MQMessage getReceivedMsg(MQQueueManager queueMgr, String inboundQueue, MQMessage mqMessage,
				String passedInQueueOpenOptions, String passedInMessageGetOptions) {
		// MQMO_NONE takes the first available message, whatever IDs are set on mqMessage.
		return getReceivedMsg(queueMgr, inboundQueue, mqMessage, passedInQueueOpenOptions, passedInMessageGetOptions, MQC.MQMO_NONE);
	}
   
	/** Opens incoming queue and looks at the first message on this queue. Filters it according to the criteria
	 * that were put into the passed in mqMessage.
	 *  @param queueMgr - is queue manager to be opened
	 *  @param inboundQueue - name of queue to be opened
	 *  @param mqMessage - message with fields completed for retrieval
	 *  @param openOptions - options for how to open this queue 
	 *  @param messageOptions - options for which types of message should be read. 
	 *  @param passedInMessageMatchOptions - matching options were: MQC.MQMO_MATCH_MSG_ID, MQC.MQMO_MATCH_CORREL_ID, 
	 *    MQC.MQMO_MATCH_MSG_ID + MQC.MQMO_MATCH_CORREL_ID, or MQC.MQMO_MATCH_CORREL_ID + MQC.MQMO_MATCH_MSG_ID.
	 *  @return - the message to be read
	 */
	public static MQMessage getReceivedMsg(MQQueueManager queueMgr, String inboundQueue, MQMessage mqMessage,
				String passedInQueueOpenOptions, String passedInMessageGetOptions, int passedInMessageMatchOptions) {
		logger.info("Looking for a message on queue '" + inboundQueue + "' with correlation ID "
					+ StringUtils.byteArrayToString(mqMessage.correlationId));
		MQQueue mqQueue = null;
		boolean queueInit = false;

		try {
			// Open options follow the same order as for sending: argument, then
			// mq_queue_get_open_options, then MQOO_INPUT_AS_Q_DEF.
			int queueOpenOptions = MQC.MQOO_INPUT_AS_Q_DEF;
			if ((null != passedInQueueOpenOptions) && (!"".equals(passedInQueueOpenOptions)))
				queueOpenOptions = Integer.parseInt(passedInQueueOpenOptions);
			else {
				String configQueueOpenOptions = Configuration.getValue("mq_queue_get_open_options", null);
				if ((null != configQueueOpenOptions) && (!"".equals(configQueueOpenOptions)))
					queueOpenOptions = Integer.parseInt(configQueueOpenOptions);
				}

			try {
				mqQueue = queueMgr.accessQueue(inboundQueue,queueOpenOptions,null,null,null);
			} catch (Exception e) {
				logger.error("Exception accessing queue " + inboundQueue, e);
				e.printStackTrace();
				mqQueue = null;
				}

			// An access failure is turned into an exception so that it lands in the catch below,
			// which returns null.
			if (null == mqQueue) {
				throw new AustinException("Queue " + inboundQueue + " could not be accessed");
				}
			queueInit = true;

			MQGetMessageOptions messageGetOptions = new MQGetMessageOptions();
			if ((null != passedInMessageGetOptions) && (!"".equals(passedInMessageGetOptions))) {
				messageGetOptions.options = Integer.parseInt(passedInMessageGetOptions);
				// Match options are applied only when get options are passed in. On the configured
				// or default path, matchOptions keeps the MQGetMessageOptions default, so ID
				// filtering then depends on that default.
				messageGetOptions.matchOptions = passedInMessageMatchOptions;
			} else {
				String configMessageGetOptions = Configuration.getValue("mq_message_get_options", null);
				if ((null != configMessageGetOptions) && (!"".equals(configMessageGetOptions)))
					messageGetOptions.options = Integer.parseInt(configMessageGetOptions);
				}

			// The get fills mqMessage in place, replacing the IDs that were used as match
			// criteria.
			mqQueue.get(mqMessage, messageGetOptions);
			mqQueue.close();
		} catch (Exception e) {
			try {
				if (queueInit)
					mqQueue.close();
				}
			catch (Exception e1) {
				logger.error("receiveTextMsg::Exception closing queue: " + inboundQueue, e1);
				}

			// Every failure returns null, whether it is a parse error, an open failure or no
			// matching message, so callers cannot tell these cases apart.
			return null;
			}

		// If the text of the message cannot be read, return null.
		if (getTextFromMsg(mqMessage) == null)
			return null;
		return mqMessage;
	}



	/** Given an MQ Message containing a string, returns the string. 
	 * @param mqMessage - an MQ Message (containing a string)
	 * @return - the content of this message
	 */
	public static String getTextFromMsg( MQMessage mqMessage ) {
		if ( mqMessage == null )
			return null;
		String msgText = null;
		
		try {
			// We have to reset the read position into
			// the message.
			mqMessage.seek( 0 );
			} catch ( IOException e ) {
				logger.error("Unable to read text from message", e);
				return null;
				}

		try {
			String useUTF = Configuration.getValue("mq_use_utf", "false");

			String mqCharSet = Configuration.getValue("mq_charset", null);
			// A configured mq_charset overrides the character set recorded on the received
			// message.
			if (null != mqCharSet && mqCharSet.trim().length() > 0)
				mqMessage.characterSet = Integer.parseInt(mqCharSet);

			// Note that this is taking the logical view of what
			// a character (and thus, a String) is.  Note that this
			// is NOT necessarily the easiest or quickest form that MQ
			// gives us for reading strings.
			if ( "true".equals(useUTF) ) {
				msgText = mqMessage.readUTF() ;
				}
			else {
				// The full data length is read as one string. For example, a 12-byte body gives a
				// 12-byte read.
				int len = mqMessage.getMessageLength();
				logger.info("About to read message with length: " + len);
				msgText = mqMessage.readStringOfByteLength(len); 
				}
			} catch ( Exception e ) {
				logger.error("Error receiving message.", e);
				return null;
				}

		return msgText;
	}

	/** Parses mqMessageText as XML until a valid open tag is found, then
	  *   returns it.  Note that this throws away all content up to
	  *   the opening XML tag.
	  * Returns null if no '<' is left from which the text parses as XML.
	 */
	public static String getXMLMessageContent(String mqMessageText) {
		// One parser is reused for every candidate start position.
		SAXParser parser = new SAXParser();
		try {
			// Do not resolve external entities or DTDs found in the message text.
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			logger.error("Could not disable external entities for XML parser", e);
		}
		int index = -1;
		boolean parseException = false;
		String message = null;
		System.err.println("Using Xerces to parse XML:  ignore parser error messages." );
		do {
			parseException = false;
			// Each pass moves to the next '<' after the last one tried. For "ab<x/>", index is 2,
			// the returned text is "<x/>", and 2 characters are reported as discarded.
			index = mqMessageText.indexOf( "<", index + 1 );
			if (index < 0) 
			{
				// There is no '<' left to try, so no suffix of the text parses as XML.
				return null;
			}
			try {
				message = (mqMessageText.substring(index));
				parser.parse(new InputSource(new StringReader(message)));
			} catch (SAXException e) {
				 // if here, then couldn't parse it, so try again.
				parseException = true; 
				}
			catch (IOException e) {
				// A StringReader does not throw IOException for its own reasons, but parse
				// declares it, so it is rethrown unchecked.
				throw new AustinException("IOException in parse: ", e);
				}
		} while (parseException);
		// index equals the number of leading characters dropped before the XML that parsed.
		logger.info("Discarded " + index + " characters at start of message");
		return message;
	}

	/** Returns an MQMessage containing msgText with no special feedback code.  To send it to a queue, use
	  * the same rules as for sendTextMsg above. 
	  * Returns the MQMesssage if it sent to a valid (and non-empty) reply queue, otherwise null.
	  */
	public static MQMessage sendMQReply(MQQueueManager queueMgr, MQMessage receivedMsg, String msgText,
				String passedInQueueOpenOptions, String passedInMessagePutOptions) {
		// Feedback 0 is the value mapped to "NONE".
		return sendMQReply(queueMgr, receivedMsg, msgText, 0, passedInQueueOpenOptions, passedInMessagePutOptions);
	}

	/** Returns an MQMessage containing msgText with a feedback code base on the given status.
	  * To send it to a queue, use the same rules as for sendTextMsg above.
	  * Returns the MQMesssage if it sent to a valid (and non-empty) reply queue, otherwise null
	  */
	public static MQMessage sendMQReplyWithStatus(MQQueueManager queueMgr, MQMessage receivedMsg, String msgText, String status,
				String passedInQueueOpenOptions, String passedInMessagePutOptions) {
		// Status is upper-cased before lookup, so "success" maps to SUCCESS. A null status throws
		// NullPointerException, and an unknown status throws AustinException.
		return sendMQReply(queueMgr, receivedMsg, msgText, getFeedbackCode(status.toUpperCase()), passedInQueueOpenOptions, passedInMessagePutOptions);
	}

	/** Returns an MQMessage of type reply, with its correlation ID set from the received message's ID,
	  * containing the text msgText with feedback code mqFeedback .  To send it to a queue, use the same rules as
	  * for sendTextMsg above. 
	  * Returns the MQMesssage if it sent to a valid (and non-empty) reply queue, otherwise null
	  */
	public static MQMessage sendMQReply(MQQueueManager queueMgr, MQMessage receivedMsg, String msgText, int mqFeedback,
				String passedInQueueOpenOptions, String passedInMessagePutOptions) {
		// The name is trimmed only for the emptiness check. sendMQMessage trims the name it is
		// given.
		String replyToQueue = (receivedMsg.replyToQueueName == null) ? null : receivedMsg.replyToQueueName.trim();

		if ((replyToQueue == null) || (replyToQueue.length() == 0)) {
			// No reply-to queue--what can you do?
			logger.info("No reply-to queue given: will not reply.");
			return null;
			}

		MQMessage mqMessage = new MQMessage();
		mqMessage.messageType = MQC.MQMT_REPLY;
		// The reply's correlation ID is the request's message ID, which is what getResponseToMsg
		// matches on. A null messageId throws here.
		mqMessage.correlationId = new byte[receivedMsg.messageId.length];
		System.arraycopy(receivedMsg.messageId, 0, mqMessage.correlationId, 0, receivedMsg.messageId.length);
		mqMessage.feedback = mqFeedback;
		// No reply-to queue is set, so replies to this reply are not requested.
		return sendMQMessage(queueMgr, mqMessage, msgText, receivedMsg.replyToQueueName, passedInQueueOpenOptions, passedInMessagePutOptions);
	}


	/** Returns the message ID of this message in hex string format.
	 */
	public static String getMessageIdAsHex(MQMessage message) {
		if (null == message)
			return "";
		// A null message gives "", not null.
		return StringUtils.byteArrayToString(message.messageId);
		}

	/** Returns some diagnostics for this message
	 */
	public static String getMessageDiagnostics(MQMessage message) {
		if ( message == null )
			return "Message is NULL";
		
		StringBuffer sb = new StringBuffer();
		sb.append("Message ID                  = ");
		// The raw ID bytes are decoded with the platform default charset and may not print; the
		// hex line follows.
		sb.append(new String(message.messageId));
		sb.append("\nMessage ID (hex)            = ");
		sb.append(StringUtils.byteArrayToString(message.messageId));
		sb.append("\nCorrelation ID              = ");
		sb.append(new String(message.correlationId));
		sb.append("\nCorrelation ID (hex)        = ");
		sb.append(StringUtils.byteArrayToString(message.correlationId));
		sb.append("\nReply-To Queue Name         = ");
		sb.append(message.replyToQueueName);
		sb.append("\nReply-To Queue Manager Name = ");
		sb.append(message.replyToQueueManagerName);
		sb.append("\nMessage Length (bytes)      = ");
		sb.append(message.getTotalMessageLength());
		sb.append("\n");
		
		return sb.toString();
	}

	/** Returns the feedback code for a given status
	 */
	public static int getFeedbackCode(String status) {
		// The lookup is case-sensitive and exact.
		Integer feedbackCode = (Integer)s_feedbackCodeMap.get(status);
		if (feedbackCode == null) {
			throw new AustinException("No feedback code found for status " + status);
			}

		return feedbackCode.intValue();
	}
   



	// runs the RECV or SEND code.
	public static void oldmain(String[] args) {
		if (args[0].equals("SEND")) {
			// send/receive messages testing
			String result = "";
			if(result.substring(0,7).equals("SUCCESS")) {
				logger.info("Message sent successfully: " + args[1]);
			} else {
				logger.error("Could not send message: " + args[1] + ". Result: " + result);
			}
		} else if (args[0].equals("RECV")) {
			String res = "";
			if(null != res) {
				logger.info("Message received successfully: " + res);
			} else {
				logger.error("Could not receive message");
			}

		} else {
			logger.error("TrigoMQ: Could not initialize");
		}

		System.exit(0);
	}

	public static void main (String[] args) {
		// Each string is round-tripped through stringToByteArray and byteArrayToString to show how
		// the conversion treats it.
		String[] strings = {
			"046789234abcdefedcbefefefea364343728942343f5f6f738233232",
			"",
			"000000000000000000000000000000000000000000000",
			"046789234abcdefedcbefefefea364343728942343f5f6f73823323",
			"1",
			"FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF",
			"the quick brown fox",
			"         "
		};

		for (int i = 0; i < strings.length; i++) {
			System.out.println("Input is             \n" + strings[i]);
			System.out.println("Processed result is  \n" + StringUtils.byteArrayToString(StringUtils.stringToByteArray(strings[i])));
			System.out.println();
			}

		System.exit(0);
		

		// testing xml utilities

		String[] newstrings = {
			"asdjkfl;asdjfklas;df<xml>garbage</xml>",
			"<xml>garbage</xml>",
			"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<hello><goodbye>this</goodbye></hello>",
			"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<hello><goodbye>this</goodbye></hello>  ",
			"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<hello><goodbye>this</goodbye></hello>as"
		};

		for (int i = 0; i < strings.length; i++) {
			System.out.println("Input is \n" + strings[i]);
			System.out.println("Message is \n" + getXMLMessageContent(strings[i]));
			System.out.println();
			}
      }

}
