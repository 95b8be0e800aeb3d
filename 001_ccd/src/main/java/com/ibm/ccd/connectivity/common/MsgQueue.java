package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.MsgQueueProtocolEnum;
import com.ibm.ccd.common.enums.gen.MsgStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenQueMquQueue;
import com.ibm.ccd.common.gendb.GenQueMquQueueTable;
import com.ibm.ccd.common.gendb.GenQueQmmQueueMessageMap;
import com.ibm.ccd.common.gendb.GenQueQmmQueueMessageMapTable;
import com.ibm.ccd.common.gendb.GenQueQtmQueTypeMessageMap;
import com.ibm.ccd.common.gendb.GenQueQtmQueTypeMessageMapTable;
import com.ibm.ccd.connectivity.interfaces.IMessage;
import com.ibm.ccd.connectivity.interfaces.IMessageProcessor;
import com.ibm.ccd.connectivity.interfaces.IMsgQueue;
import com.ibm.ccd.docstore.interfaces.IDoc;

/**
 * A message queue of a company, over its tque_mqu_queue row.
 */
public class MsgQueue implements IMsgQueue {

	private AustinContext m_ctx;
	private int m_queueId;
	private String m_name;
	private String m_desc;
	private MsgQueueProtocolEnum m_protocol;
	private String m_syncScriptPath;

	public MsgQueue(AustinContext ctx, int queueId, String name, String desc, MsgQueueProtocolEnum protocol,
			String syncScriptPath) {
		m_ctx = ctx;
		m_queueId = queueId;
		m_name = name;
		m_desc = desc;
		m_protocol = protocol;
		m_syncScriptPath = syncScriptPath;
	}

	private MsgQueue(AustinContext ctx, GenQueMquQueue mqu) {
		// A queue may have a null protocol; the methods below check for it.
		this(ctx, mqu.getQueueId(), mqu.getName(), mqu.getDesc(),
				MsgQueueProtocolEnum.getEnumFromDbName(mqu.getProtocol()), mqu.getSyncScriptPath());
	}

	/**
	 * The queue with this id, or null.
	 */
	public static MsgQueue getMsgQueueById(AustinContext ctx, int queueId) throws AustinException {
		GenQueMquQueue mqu = GenQueMquQueueTable.getQueueById(ctx, queueId);
		return mqu == null ? null : new MsgQueue(ctx, mqu);
	}

	/**
	 * The queue of that name in the company of ctx, or null.
	 */
	public static MsgQueue getMsgQueueByName(AustinContext ctx, String queueName) throws AustinException {
		// The lookup is in the company of ctx only.
		GenQueMquQueue mqu = GenQueMquQueueTable.getQueueByName(ctx, ctx.getCompanyId(), queueName);
		return mqu == null ? null : new MsgQueue(ctx, mqu);
	}

	/**
	 * Queues the text as an outbound message: it is stored as a new doc first.
	 */
	public IMessage sendMsgOnQueue(String msg) {
		// The text gets a unique path under the incoming-message directory, in a folder named
		// after the queue. It is written to that doc before queueing, because only the path is
		// queued.
		String sPath = m_ctx.getDocStoreMgr().getUniquePath(DirectoriesEnum.DOCSTORE_DIR_ENUM.str
				+ DirectoriesEnum.INCOMING_MSG_SUBDIR_ENUM.str + m_name);
		IDoc doc = m_ctx.getDocStoreMgr().create(sPath, true);
		doc.setContent(msg);
		return sendMsgOnQueue(doc);
	}

	public IMessage sendMsgOnQueue(IDoc doc) {
		// Queues only the path, so the doc must already be stored.
		return m_ctx.getQueueMgr().queueOutboundMessage(m_queueId, doc.getPath());
	}

	public int getQueueId() {
		return m_queueId;
	}

	public String getName() {
		return m_name;
	}

	public String getDesc() {
		return m_desc;
	}

	public MsgQueueProtocolEnum getProtocol() {
		return m_protocol;
	}

	public String getSyncScriptPath() {
		return m_syncScriptPath;
	}

	/**
	 * Marks a picked-up message as being processed over the queue's protocol;
	 * the sync script of the queue does the work on it afterwards.
	 */
	public IMessageProcessor getMessageProcessor() {
		return new IMessageProcessor() {
			public void processSync(AustinContext context, IMessage message) throws AustinException {
				// Changes the message object only; storing it is up to the caller.
				message.setStatus(MsgStatusEnum.MSG_SYNC_PROCESSING_ENUM);
				// With no protocol, the sync status type is left as it was.
				if (m_protocol != null)
					message.setSyncStatusType(m_protocol.db);
			}
		};
	}

	public GenQueQmmQueueMessageMap[] getQueueMessages() {
		return GenQueQmmQueueMessageMapTable.getByQueueId(m_ctx, m_queueId);
	}

	public GenQueQtmQueTypeMessageMap[] getTypeMessages() {
		// With no protocol, the queue type "" is looked up.
		return GenQueQtmQueTypeMessageMapTable.getByQueueType(m_ctx, m_protocol == null ? "" : m_protocol.db);
	}

	/**
	 * The setters change this object only. dbUpdate or dbInsert stores the changes.
	 */
	public void setName(String name) {
		m_name = name;
	}

	public void setDesc(String desc) {
		m_desc = desc;
	}

	public void setProtocol(MsgQueueProtocolEnum protocol) {
		m_protocol = protocol;
	}

	public void setSyncScriptPath(String syncScriptPath) {
		m_syncScriptPath = syncScriptPath;
	}

	/**
	 * Stores the queue as a new row, in the company of the context, and takes
	 * the new id.
	 */
	public void dbInsert() {
		// A fresh id is taken from the sequence first. Calling this again inserts a second row
		// with another id.
		m_queueId = GenQueMquQueueTable.getSequence(m_ctx);
		GenQueMquQueueTable.insertAll(m_ctx, toDBObject());
	}

	public void dbUpdate() {
		GenQueMquQueueTable.updateAllById(m_ctx, toDBObject());
	}

	private GenQueMquQueue toDBObject() {
		// The company always comes from the context. The protocol is stored by its db name, and
		// null stays null.
		return new GenQueMquQueue(m_queueId, m_ctx.getCompanyId(), m_name, m_desc,
				m_protocol == null ? null : m_protocol.db, m_syncScriptPath);
	}
}
