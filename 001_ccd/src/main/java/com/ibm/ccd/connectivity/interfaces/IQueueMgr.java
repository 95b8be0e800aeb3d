/*
 * Manages message queues: it finds them by name or id, lists those matching a name, and creates,
 * updates and inactivates them. queueOutboundMessage takes the target queue by name or id plus the
 * message text and returns the IMessage. newMessage builds a message from an explicit queue id,
 * processable flag, status and document path.
 */
package com.ibm.ccd.connectivity.interfaces;

import com.ibm.ccd.common.context.interfaces.IManager;
import com.ibm.ccd.common.enums.gen.MsgQueueProtocolEnum;
import com.ibm.ccd.common.enums.gen.MsgStatusEnum;
import com.ibm.ccd.common.error.AustinException;

public interface IQueueMgr extends IManager {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public IMsgQueue getMsgQueueByName(String name) throws AustinException;

	public IMsgQueue getMsgQueueById(int id) throws AustinException;

	/**
	 * The message id is passed as a String here, although IMessage.getMsgId returns an int.
	 */
	public IMessage getMsgById(String msgId) throws AustinException;

	public IMsgQueue createMsgQueue(String name, String desc, MsgQueueProtocolEnum protocol, String syncScriptPath);

	public IMsgQueue updateMsgQueue(int msgQueueId, String name, String desc, MsgQueueProtocolEnum protocol,
			String syncScriptPath);

	public IMsgQueue[] getMsgQueueListByName(String name) throws AustinException;

	/**
	 * Returns an int rather than a queue; the lookups and inactivation declare AustinException,
	 * while createMsgQueue and updateMsgQueue do not.
	 */
	public int inactivateMsgQueue(String name) throws AustinException;

	public IMessage queueOutboundMessage(String queueName, String msgText) throws AustinException;

	public IMessage queueOutboundMessage(int queueId, String msgText) throws AustinException;

	public IMessage newMessage(int queueId, boolean processable, MsgStatusEnum status, String docPath)
			throws AustinException;
}
