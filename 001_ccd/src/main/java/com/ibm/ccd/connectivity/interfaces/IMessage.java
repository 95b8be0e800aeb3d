/*
 * Describes a queued message record: ids for the message, company, user and queue, a processable
 * flag and status, paths to a payload document and to protocol and application response documents,
 * and arrival, pickup and sync-completion times with sync status text. Each path has matching
 * document accessors, and getDBObject exposes a GenQueMsgMessage database object.
 */
package com.ibm.ccd.connectivity.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.MsgStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenQueMsgMessage;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.Date;

public interface IMessage {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public AustinContext getContext();

	public GenQueMsgMessage getDBObject();

	public int getMsgId();

	public int getCmpId();

	public int getUserId();

	public int getQueueId();

	public IMsgQueue getQueue();

	public boolean getProcessable();

	public MsgStatusEnum getStatus();

	public String getDocPath();

	/**
	 * Unlike getDocPath, the document accessors declare AustinException, so callers reading or
	 * setting a document must handle failure.
	 */
	public IDoc getDoc() throws AustinException;

	public String getProtocolRspPath();

	public IDoc getProtocolResponseDoc() throws AustinException;

	public String getAppRspPath();

	public IDoc getAppResponseDoc() throws AustinException;

	public Date getArrivalTime();

	public String getArrivalInfo();

	public Date getSendPickupTime();

	public Date getSyncCompletionTime();

	/**
	 * The sync status type and sync status are plain strings, while the main status uses
	 * MsgStatusEnum.
	 */
	public String getSyncStatusType();

	public String getSyncStatus();

	public void setMsgId(int msgId);

	public void setCmpId(int cmpId);

	public void setUserId(int userId);

	public void setQueueId(int queueId);

	public void setProcessable(boolean processable);

	public void setStatus(MsgStatusEnum status);

	public void setDocPath(String docPath);
	
	public void setDoc(IDoc doc) throws AustinException;

	public void setProtocolRspPath(String rspPath);

	public void setProtocolResponseDoc(IDoc rspDoc) throws AustinException;

	public void setAppRspPath(String appRspPath);

	public void setAppResponseDoc(IDoc appRspDoc) throws AustinException;

	public void setArrivalTime(Date arrivalTime);

	public void setArrivalInfo(String arrivalInfo);

	public void setSendPickupTime(Date sendPickupTime);

	public void setSyncCompletionTime(Date syncCompletionTime);
	
	public void setSyncStatusType(String syncStatusType);
	
	public void setSyncStatus(String syncStatus);
}
