/*
 * Stand-in for com.ibm.mq.MQC, the constants of the message-queue client, as used by the
 * project's MQ code (connectivity.mq.TrigoMQ). Part of a small in-JVM message-queue replacement:
 * see MQQueueManager. The option values are the client's published ones, so option numbers kept in the
 * settings (mq_*_options) mean the same here.
 */
package com.ibm.mq;

public interface MQC
{
    /** MQEnvironment.properties key of the transport */
    String TRANSPORT_PROPERTY = "transport";
    /** transport: a queue manager reached as a client */
    String TRANSPORT_MQSERIES = "MQSeries";

    /** open option: open the queue to get messages, with the queue's default sharing */
    int MQOO_INPUT_AS_Q_DEF = 1;
    /** open option: open the queue to put messages */
    int MQOO_OUTPUT = 16;

    /** match option: take the first message whatever its IDs */
    int MQMO_NONE = 0;
    /** match option: take a message whose message ID equals that of the message passed to get */
    int MQMO_MATCH_MSG_ID = 1;
    /** match option: take a message whose correlation ID equals that of the message passed to get */
    int MQMO_MATCH_CORREL_ID = 2;

    /** message type of a reply */
    int MQMT_REPLY = 2;

    /** format of a message whose data is character data */
    String MQFMT_STRING = "MQSTR   ";
}
