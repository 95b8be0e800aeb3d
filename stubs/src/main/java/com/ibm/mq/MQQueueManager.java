/*
 * Stand-in for com.ibm.mq.MQQueueManager, a connection to a queue manager in the message-queue Java
 * client. It is a small in-JVM replacement: queue managers are kept by name in this JVM, each with
 * its queues, so a message put on a queue of a queue manager is what a later get on that queue of a
 * queue manager of the same name returns. Queues come into being when first accessed, and messages
 * live as long as the JVM.
 */
package com.ibm.mq;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class MQQueueManager
{
    /** queue manager name -> queue name -> messages, oldest first */
    private static final Map<String, Map<String, LinkedList<MQMessage>>> s_queueManagers =
        new HashMap<String, Map<String, LinkedList<MQMessage>>>();

    public String name;

    private final Map<String, LinkedList<MQMessage>> m_queues;
    private boolean m_connected = true;

    /**
     * Connects to the queue manager of the given name, making it if this JVM has none of that
     * name yet. MQEnvironment's host, port and channel are not needed to reach it.
     */
    public MQQueueManager(String queueManagerName) throws MQException
    {
        name = queueManagerName == null ? "" : queueManagerName.trim();
        synchronized (s_queueManagers)
        {
            Map<String, LinkedList<MQMessage>> queues = s_queueManagers.get(name);
            if (queues == null)
            {
                queues = new HashMap<String, LinkedList<MQMessage>>();
                s_queueManagers.put(name, queues);
            }
            m_queues = queues;
        }
    }

    /**
     * Opens the named queue of this queue manager.
     *
     * @param queueName          the queue
     * @param openOptions        MQOO_* options; a queue in this JVM can be put to and got from either way
     * @param queueManagerName   not used: the queue is always one of this queue manager
     * @param dynamicQueueName   not used
     * @param alternateUserId    not used
     */
    public synchronized MQQueue accessQueue(String queueName, int openOptions, String queueManagerName,
                                            String dynamicQueueName, String alternateUserId) throws MQException
    {
        if (!m_connected)
            throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_CONNECTION_BROKEN, name);
        String key = queueName.trim();
        LinkedList<MQMessage> messages;
        synchronized (m_queues)
        {
            messages = m_queues.get(key);
            // A queue not known yet is made here; the client fails instead with reason 2085,
            // unknown object name.
            if (messages == null)
            {
                messages = new LinkedList<MQMessage>();
                m_queues.put(key, messages);
            }
        }
        return new MQQueue(this, key, messages);
    }

    public synchronized void disconnect() throws MQException
    {
        m_connected = false;
    }

    synchronized boolean isConnected()
    {
        return m_connected;
    }
}
