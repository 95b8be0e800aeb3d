/*
 * Represents a message queue with an id, name, description, protocol and sync script path, plus
 * queue and type message map rows. sendMsgOnQueue accepts raw text or an IDoc and returns the
 * resulting IMessage, and getMessageProcessor supplies the processor for its messages.
 */
package com.ibm.ccd.connectivity.interfaces;

import com.ibm.ccd.common.enums.gen.MsgQueueProtocolEnum;
import com.ibm.ccd.common.gendb.GenQueQmmQueueMessageMap;
import com.ibm.ccd.common.gendb.GenQueQtmQueTypeMessageMap;
import com.ibm.ccd.docstore.interfaces.IDoc;

public interface IMsgQueue {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public IMessage sendMsgOnQueue(String msg);

	public IMessage sendMsgOnQueue(IDoc doc);

	public int getQueueId();

	public String getName();

	public String getDesc();

	public MsgQueueProtocolEnum getProtocol();

	public String getSyncScriptPath();

	public IMessageProcessor getMessageProcessor();

	public GenQueQmmQueueMessageMap[] getQueueMessages();

	public GenQueQtmQueTypeMessageMap[] getTypeMessages();

	public void setName(String name);

	public void setDesc(String desc);

	public void setProtocol(MsgQueueProtocolEnum protocol);

	public void setSyncScriptPath(String syncScriptPath);

	/**
	 * Neither dbInsert nor dbUpdate returns a value or declares a checked exception.
	 */
	public void dbInsert();

	public void dbUpdate();
}
