/*
 * Stand-in for com.ibm.mq.MQPutMessageOptions, the options of a put in the message-queue Java
 * client. Part of the small in-JVM message-queue replacement in this package: a put always gives
 * a message without a message ID a new one, whatever the options.
 */
package com.ibm.mq;

public class MQPutMessageOptions
{
    /**
     * Ignored: MQPMO_NEW_MSG_ID keeps a set ID here, where the client replaces it.
     */
    public int options = 0;
}
