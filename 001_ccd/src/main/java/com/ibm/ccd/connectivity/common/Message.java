/*
 * Wraps one queue message row and exposes its fields, converting between the row's stored forms
 * and typed values: TRUE/FALSE text for processable, database names for status, and doc paths for
 * documents. Reads and writes go straight through to the row object in m_msg, so changes are
 * visible through getDBObject until a caller stores them. Documents are resolved through the
 * context's docstore on each call. getByMsgId builds instances from the database.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.MsgStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenQueMsgMessage;
import com.ibm.ccd.common.gendb.GenQueMsgMessageTable;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A message of a queue, over its tque_msg_message row. The setters change the
 * row object only; callers store it (GenQueMsgMessageTable.updateProcessed).
 */
public class Message implements IMessage {

	private AustinContext m_ctx;
	/**
	 * Backing row; every getter and setter delegates to it, so callers of getDBObject share its
	 * state.
	 */
	private GenQueMsgMessage m_msg;

	public Message(AustinContext ctx, GenQueMsgMessage msg) {
		m_ctx = ctx;
		m_msg = msg;
	}

	/**
	 * The message with this id in the company of ctx, or null (also for an id
	 * that is not a number).
	 */
	public static Message getByMsgId(AustinContext ctx, String msgId) throws AustinException {
		// -1 marks an id that could not be read, so the text "-1" also returns null.
		int iMsgId = StringUtils.checkInt(msgId, -1);
		if (iMsgId == -1)
			return null;
		// The company of ctx is passed with the id.
		GenQueMsgMessage msg = GenQueMsgMessageTable.getByCompanyAndId(ctx, ctx.getCompanyId(), iMsgId);
		return msg == null ? null : new Message(ctx, msg);
	}

	/**
	 * The documents that came with the message as a multipart request, by their
	 * attachment name.
	 */
	public Map getAttachments() throws AustinException {
		String sRoot = DirectoriesEnum.DOCSTORE_DIR_ENUM.str + DirectoriesEnum.MULTIPART_DATA_SUBDIR_ENUM.str;
		// Attachments are found by their message-id attribute under the multipart data directory,
		// with the id matched as text.
		String[] paths = m_ctx.getDocStoreMgr().getDocsWithAttributes(sRoot,
				new String[] { DocAttrsEnum.MSG_ID_ENUM.db }, new String[] { "" + getMsgId() });
		Map attachments = new HashMap();
		for (int i = 0; i < paths.length; i++) {
			IDoc doc = m_ctx.getDocStoreMgr().get(paths[i]);
			// Paths that no longer resolve are skipped; of two docs with the same attachment name,
			// only the later one is kept.
			if (doc != null)
				attachments.put(doc.getAttribute(DocAttrsEnum.MSG_ATTACHMENT_NAME_ENUM.db), doc);
		}
		return attachments;
	}

	public AustinContext getContext() {
		return m_ctx;
	}

	public GenQueMsgMessage getDBObject() {
		return m_msg;
	}

	public int getMsgId() {
		return m_msg.getMsgId();
	}

	public int getCmpId() {
		return m_msg.getCmpId();
	}

	public int getUserId() {
		return m_msg.getUserId();
	}

	public int getQueueId() {
		return m_msg.getQueueId();
	}

	public IMsgQueue getQueue() {
		// Looked up again on every call; null if the queue row no longer exists.
		return MsgQueue.getMsgQueueById(m_ctx, getQueueId());
	}

	/**
	 * Stored as "TRUE" or "FALSE".
	 */
	public boolean getProcessable() {
		// Case-insensitive; null or any other text reads as false.
		return "TRUE".equalsIgnoreCase(m_msg.getProcessable());
	}

	public MsgStatusEnum getStatus() {
		// Maps the stored database name back to the enum.
		return MsgStatusEnum.getEnumFromDbName(m_msg.getStatus());
	}

	public String getDocPath() {
		return m_msg.getDocPath();
	}

	public IDoc getDoc() throws AustinException {
		return getDoc(getDocPath());
	}

	public String getProtocolRspPath() {
		return m_msg.getProtocolRspPath();
	}

	public IDoc getProtocolResponseDoc() throws AustinException {
		return getDoc(getProtocolRspPath());
	}

	public String getAppRspPath() {
		return m_msg.getAppRspPath();
	}

	public IDoc getAppResponseDoc() throws AustinException {
		return getDoc(getAppRspPath());
	}

	public Date getArrivalTime() {
		return m_msg.getArrivalTime();
	}

	public String getArrivalInfo() {
		return m_msg.getArrivalInfo();
	}

	public Date getSendPickupTime() {
		return m_msg.getSendPickupTime();
	}

	public Date getSyncCompletionTime() {
		return m_msg.getSyncCompletionTime();
	}

	public String getSyncStatusType() {
		return m_msg.getSyncStatusType();
	}

	public String getSyncStatus() {
		return m_msg.getSyncStatus();
	}

	public void setMsgId(int msgId) {
		m_msg.setMsgId(msgId);
	}

	public void setCmpId(int cmpId) {
		m_msg.setCmpId(cmpId);
	}

	public void setUserId(int userId) {
		m_msg.setUserId(userId);
	}

	public void setQueueId(int queueId) {
		m_msg.setQueueId(queueId);
	}

	public void setProcessable(boolean processable) {
		// Writes the same text that getProcessable reads.
		m_msg.setProcessable(processable ? "TRUE" : "FALSE");
	}

	public void setStatus(MsgStatusEnum status) {
		// status must not be null, because its db name is read directly.
		m_msg.setStatus(status.db);
	}

	public void setDocPath(String docPath) {
		m_msg.setDocPath(docPath);
	}

	public void setDoc(IDoc doc) throws AustinException {
		// A null doc clears the path instead of failing; the two response setters below follow the
		// same rule.
		setDocPath(doc == null ? null : doc.getPath());
	}

	public void setProtocolRspPath(String rspPath) {
		m_msg.setProtocolRspPath(rspPath);
	}

	public void setProtocolResponseDoc(IDoc rspDoc) throws AustinException {
		setProtocolRspPath(rspDoc == null ? null : rspDoc.getPath());
	}

	public void setAppRspPath(String appRspPath) {
		m_msg.setAppRspPath(appRspPath);
	}

	public void setAppResponseDoc(IDoc appRspDoc) throws AustinException {
		setAppRspPath(appRspDoc == null ? null : appRspDoc.getPath());
	}

	public void setArrivalTime(Date arrivalTime) {
		m_msg.setArrivalTime(arrivalTime);
	}

	public void setArrivalInfo(String arrivalInfo) {
		m_msg.setArrivalInfo(arrivalInfo);
	}

	public void setSendPickupTime(Date sendPickupTime) {
		m_msg.setSendPickupTime(sendPickupTime);
	}

	public void setSyncCompletionTime(Date syncCompletionTime) {
		m_msg.setSyncCompletionTime(syncCompletionTime);
	}

	public void setSyncStatusType(String syncStatusType) {
		m_msg.setSyncStatusType(syncStatusType);
	}

	public void setSyncStatus(String syncStatus) {
		m_msg.setSyncStatus(syncStatus);
	}

	/**
	 * The doc at path, or null when there is no path or no such doc.
	 */
	private IDoc getDoc(String path) throws AustinException {
		// An empty path returns null without a docstore call.
		if (StringUtils.isEmpty(path))
			return null;
		return m_ctx.getDocStoreMgr().get(path, false);
	}

	public String toString() {
		// Delegates to the row's own text form.
		return m_msg.toString();
	}
}
