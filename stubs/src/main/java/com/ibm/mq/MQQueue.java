/*
 * Stand-in for com.ibm.mq.MQQueue, an open queue of the message-queue client. Part of the small
 * in-JVM message-queue replacement in this package (see MQQueueManager): put stores a copy of the
 * message at the end of the queue, giving it a new message ID if it has none; get takes the oldest
 * message whose IDs match as the get options say and fills the caller's message with it.
 */
package com.ibm.mq;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

public class MQQueue
{
    private static final SecureRandom s_random = new SecureRandom();
    private static long s_sequence = 0;

    private final String name;

    private final MQQueueManager m_queueManager;
    private final LinkedList<MQMessage> m_messages;
    private boolean m_open = true;

    MQQueue(MQQueueManager queueManager, String queueName, LinkedList<MQMessage> messages)
    {
        m_queueManager = queueManager;
        m_messages = messages;
        name = queueName;
    }

    public void put(MQMessage message, MQPutMessageOptions putOptions) throws MQException
    {
        checkUsable();
        if (MQMessage.isNoId(message.messageId))
            message.messageId = newMessageId();
        MQMessage stored = new MQMessage();
        stored.copyFrom(message);
        synchronized (m_messages)
        {
            m_messages.addLast(stored);
        }
    }

    public void get(MQMessage message, MQGetMessageOptions getOptions) throws MQException
    {
        checkUsable();
        boolean matchMessageId = (getOptions.matchOptions & MQC.MQMO_MATCH_MSG_ID) != 0
                                 && !MQMessage.isNoId(message.messageId);
        boolean matchCorrelationId = (getOptions.matchOptions & MQC.MQMO_MATCH_CORREL_ID) != 0
                                     && !MQMessage.isNoId(message.correlationId);
        synchronized (m_messages)
        {
            for (Iterator<MQMessage> it = m_messages.iterator(); it.hasNext();)
            {
                MQMessage queued = it.next();
                if (matchMessageId && !Arrays.equals(message.messageId, queued.messageId))
                    continue;
                if (matchCorrelationId && !Arrays.equals(message.correlationId, queued.correlationId))
                    continue;
                it.remove();
                message.copyFrom(queued);
                return;
            }
        }
        throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_NO_MSG_AVAILABLE, name);
    }

    /**
     * Any open queue answers here; the client answers only for a queue opened with MQOO_INQUIRE
     * and otherwise fails.
     */
    public int getCurrentDepth() throws MQException
    {
        checkUsable();
        synchronized (m_messages)
        {
            return m_messages.size();
        }
    }

    public void close() throws MQException
    {
        checkUsable();
        m_open = false;
    }

    private void checkUsable() throws MQException
    {
        if (!m_open)
            throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_HOBJ_ERROR, name);
        if (!m_queueManager.isConnected())
            throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_CONNECTION_BROKEN, m_queueManager.name);
    }

    /**
     * A 24-byte ID unique in this JVM and unlikely to repeat across JVMs: a sequence number, the
     * time and random bytes.
     */
    private static byte[] newMessageId()
    {
        long sequence;
        synchronized (MQQueue.class)
        {
            sequence = ++s_sequence;
        }
        byte[] random = new byte[8];
        s_random.nextBytes(random);
        return ByteBuffer.allocate(24).putLong(sequence).putLong(System.currentTimeMillis()).put(random).array();
    }
}
