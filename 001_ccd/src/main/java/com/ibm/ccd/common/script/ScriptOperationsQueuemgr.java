package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.MsgQueueProtocolEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenQueMsgMessage;
import com.ibm.ccd.common.gendb.GenQueMsgMessageTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.connectivity.common.Message;
import com.ibm.ccd.connectivity.common.QueueManager;
import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;
import com.ibm.ccd.connectivity.interfaces.IQueueMgr;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.HashMap;

public class ScriptOperationsQueuemgr {
    
        public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
        "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static Logger logger = Logger.getLogger(ScriptOperationsQueuemgr.class.getName());
	
	/**
	 * Retrieve a queue of messages given a queue name
	 * @param queueName : a String containing the queue name
	 * @param ctx : the AustinContext
	 */
	public static Object qmgrGetMsgQueueByName(HashMap hmContext, String queueName, AustinContext ctx) {
        return ctx.getQueueMgr().getMsgQueueByName(queueName);
	}
	
	/**
	 * Send a message to a queue
	 * @param mqu : an IMsgQueue object
	 * @param msgDoc : the IDoc containing the message body
	 */
	public static Object sendMsg(HashMap hmContext, IMsgQueue mqu,IDoc msgDoc, AustinContext ctx) {
        return ctx.getQueueMgr().queueOutboundMessage(mqu.getQueueId(), msgDoc.getPath());
	}

	/**
	 * Get the queue for a message
	 * @param msg : an IMessage object
	 * @param ctx : the AustinContext
	 */
	public static Object getMsgQueue(HashMap hmContext, IMessage msg, AustinContext ctx) {
        return msg.getQueue();
	}

	/**
	 * Get a queue name
	 * @param mqu : an IMsgQueue object
	 */
	public static Object getMsgQueueName(HashMap hmContext, IMsgQueue mqu) {
        return mqu.getName();
	}

	/**
	 * Get the message id for a message object
	 * @param msg : an IMessage object
	 * @param ctx : the AustinContext
	 */
	public static Object getMsgId(HashMap hmContext, IMessage msg, AustinContext ctx) {
        // The id is returned as a String, the same form that getMsgByMsgId accepts.
        return msg.getMsgId()+"";
	}
	
	/**
	 * Get an IDoc object representing a message in queue
	 * @param msg : an IMessage object
	 * @param ctx : the AustinContext
	 */
	public static Object getMsgDoc (HashMap hmContext, IMessage msg, AustinContext ctx) {
        return msg.getDoc();
    }
	
	/**
	 * Set an IDoc object representing a message in queue
	 * @param msg : an IMessage object
	 * @param doc : the IDoc to set
	 */
	public static Object setMsgDoc (HashMap hmContext, IMessage msg, IDoc doc) {
	   // The doc path and the doc object are set together so that both stay consistent.
	   msg.setDocPath(doc.getPath());
	   msg.setDoc(doc);
	   return null;
	}
	
	/**
	 * Get the Protocol Response Doc of a message
	 * @param msg : an IMessage object
	 * @param ctx : the AustinContext
	 */
	public static Object getMsgProtocolResponseDoc (HashMap hmContext, IMessage msg, AustinContext ctx) {
        return msg.getProtocolResponseDoc();
	}
	
	/**
	 * Mark a message as processed
	 * @param msg : an IMessage object
	 * @param ctx : the AustinContext
	 */
	public static Object getMsgAppResponse (HashMap hmContext, IMessage msg, AustinContext ctx) {
        // Despite the name, this method returns nothing: it flags the message as processable and
        // stores it as processed.
        msg.setProcessable(true);
		GenQueMsgMessage dbMsg = msg.getDBObject();
		GenQueMsgMessageTable.updateProcessed(ctx, dbMsg);
		return(null);
	}

	/**
	 * Get the app response doc of a message
	 * @param msg : an IMessage object
	 * @param ctx : the AustinContext
	 */
	public static Object getMsgAppResponseDoc (HashMap hmContext, IMessage msg, AustinContext ctx) {
        return  msg.getAppResponseDoc();
	}
	
	/**
	 * Retrieve a message given the message id
	 * @param msgId : a String containing the message id
	 */
	public static Object getMsgByMsgId(HashMap hmContext, String msgId, AustinContext ctx) {
		return ctx.getQueueMgr().getMsgById(msgId);
	}
	
	/**
	 * Get the specified message from queue
	 * @param queueName : the name of queue
	 * @param index : index of the message surch as 1 = last, 2 = last - 1 (since the last is last added message to queue)
	 * @return Message at given index. Or null if given index is out of range.
	 */
	public static Object getMessageFromQueue(HashMap hmContext, String queueName, Integer index, AustinContext ctx) {
        int queueId = 0;
        try {
            IQueueMgr queueMgr = ctx.getQueueMgr();
            IMsgQueue msgQueue = queueMgr.getMsgQueueByName(queueName);
            if (msgQueue == null) {
                throw new AustinException("Queue " + queueName + " not  found.");
            }
            queueId = msgQueue.getQueueId();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AustinException(e.getMessage());
        }
        // A queue id of 0 means the lookup above did not succeed; otherwise the id is passed as a
        // string with no further filters.
        GenQueMsgMessage[] messages = QueueManager.getMessagesFromQueue(ctx, "" + queueId, null, null);
        try {
            // An index of 1 selects the last message, 2 the one before it, and so on; with 5
            // messages, index 2 reads element 3. An index of 0 or less, or more than the message
            // count, falls outside the array and yields null.
            return new Message(ctx, messages[messages.length-index.intValue()]);
        } catch(ArrayIndexOutOfBoundsException e) {
            return null; // index out of range
        }
    }
    
    /**
     * Creates a new message queue.
     * 
     * @param queueName - Name of the new message queue to create
     * @param queueDesc - Description of the new message queue
     * @param protocol - Name of the protocol instance to use
     * @param syncScriptPath - Library path for the Synch Script to process the messages
     * @return the new message queue
     */
    public static Object createQueue(HashMap hmContext, String queueName, String queueDesc, String protocol, String syncScriptPath, AustinContext ctx) {
        // The protocol is looked up by its database name; an unknown name is passed on in whatever
        // form getEnumFromDbName returns.
        MsgQueueProtocolEnum protocolEnum = MsgQueueProtocolEnum.getEnumFromDbName(protocol);
        return ctx.getQueueMgr().createMsgQueue(queueName, queueDesc, protocolEnum, syncScriptPath);
    }
    	
    /**
     * returns the attachment docs of a message
     * @param message the message
     * @return the attachment docs
     */
    public static Object getMsgAttachments(HashMap hmContext, Message message) {
    	return message.getAttachments();
    }	
}
