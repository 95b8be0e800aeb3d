/*
 * Stand-in for com.ibm.mq.MQGetMessageOptions, the options of a get in the message-queue Java
 * client. Part of the small in-JVM message-queue replacement in this package: matchOptions says
 * which IDs of the message passed to get a queued message must have (an ID that is all zero bytes
 * matches any); options are recorded only, a get never waits.
 */
package com.ibm.mq;

public class MQGetMessageOptions
{
    public int options = 0;
    public int matchOptions = MQC.MQMO_MATCH_MSG_ID | MQC.MQMO_MATCH_CORREL_ID;
}
