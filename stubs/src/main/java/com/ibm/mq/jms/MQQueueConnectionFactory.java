/*
 * Stand-in for com.ibm.mq.jms.MQQueueConnectionFactory, the JMS queue connection factory of the
 * message-queue client, as used by connectivity.jms.TrigoJMS. It hands on to ActiveMQ: each queue
 * manager name stands for an embedded, non-persistent ActiveMQ broker of that name in this JVM,
 * started on the first connection and kept until the JVM ends, and connections reach it through
 * ActiveMQ's in-JVM (vm:) transport. Host, port, channel and transport type only matter for a
 * remote queue manager, so they are accepted and not used.
 */
package com.ibm.mq.jms;

import java.util.HashMap;
import java.util.Map;

import javax.jms.JMSException;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;

public class MQQueueConnectionFactory extends ActiveMQConnectionFactory
{
    /** the name a queue manager without a name gets */
    private static final String DEFAULT_QUEUE_MANAGER = "default";

    /** broker name -> running broker */
    private static final Map<String, BrokerService> s_brokers = new HashMap<String, BrokerService>();

    private String m_brokerName;

    public MQQueueConnectionFactory()
    {
        setQueueManager(null);
    }

    public void setQueueManager(String queueManager)
    {
        String name = queueManager == null || queueManager.trim().length() == 0 ? DEFAULT_QUEUE_MANAGER : queueManager.trim();
        // the characters a broker name may hold, as ActiveMQ also enforces
        m_brokerName = name.replaceAll("[^a-zA-Z0-9\\.\\_\\-\\:]", "_");
        setBrokerURL("vm://" + m_brokerName + "?create=false");
    }

    public void setTransportType(int transportType)
    {
    }

    public void setHostName(String hostName)
    {
    }

    public void setPort(int port)
    {
    }

    public void setChannel(String channel)
    {
    }

    protected ActiveMQConnection createActiveMQConnection(String userName, String password) throws JMSException
    {
        startBroker(m_brokerName);
        return super.createActiveMQConnection(userName, password);
    }

    private static void startBroker(String brokerName) throws JMSException
    {
        synchronized (s_brokers)
        {
            BrokerService broker = s_brokers.get(brokerName);
            if (broker != null && broker.isStarted())
                return;
            broker = new BrokerService();
            broker.setBrokerName(brokerName);
            broker.setPersistent(false);
            broker.setUseJmx(false);
            try
            {
                broker.start();
                broker.waitUntilStarted();
            }
            catch (Exception e)
            {
                JMSException jmsException = new JMSException("could not start the queue manager " + brokerName);
                jmsException.setLinkedException(e);
                throw jmsException;
            }
            s_brokers.put(brokerName, broker);
        }
    }
}
