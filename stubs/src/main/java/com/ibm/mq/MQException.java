/*
 * Stand-in for com.ibm.mq.MQException, the message-queue client's checked exception, thrown by
 * the small in-JVM message-queue replacement in this package (see MQQueueManager). It carries a
 * completion code and a reason code.
 */
package com.ibm.mq;

public class MQException extends Exception
{
    /** completion code: the call failed */
    static final int MQCC_FAILED = 2;
    /** reason: the connection to the queue manager was ended */
    static final int MQRC_CONNECTION_BROKEN = 2009;
    /** reason: the queue was closed */
    static final int MQRC_HOBJ_ERROR = 2019;
    /** reason: no message on the queue matches */
    static final int MQRC_NO_MSG_AVAILABLE = 2033;

    public int completionCode;
    public int reasonCode;

    public MQException(int completionCode, int reasonCode, Object source)
    {
        super("MQ call failed: completion code " + completionCode + ", reason " + reasonCode
              + (source == null ? "" : " (" + source + ")"));
        this.completionCode = completionCode;
        this.reasonCode = reasonCode;
    }
}
