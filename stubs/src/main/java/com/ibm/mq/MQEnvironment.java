/*
 * Stand-in for com.ibm.mq.MQEnvironment, the message-queue client's process-wide connection
 * settings, which a new MQQueueManager reads. Part of a small in-JVM message-queue replacement:
 * the queue managers live in this JVM (see MQQueueManager), so host, port and channel only record
 * what the caller asked for.
 */
package com.ibm.mq;

import java.util.Hashtable;

public class MQEnvironment
{
    public static String hostname = null;
    public static int port = 1414;
    public static String channel = null;
    public static Hashtable properties = new Hashtable();
}
