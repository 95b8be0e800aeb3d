/*
 * Mutable pair of a queue id and a message type id, both -1 until set, with a field-by-field
 * string form and a shallow clone.
 */
package com.ibm.ccd.common.gendb;

public class GenQueQmmQueueMessageMap implements Cloneable {
  /**
   * Shared zero-length array, usable as the type argument to toArray.
   */
  public static final GenQueQmmQueueMessageMap[] EMPTY_ARRAY = new GenQueQmmQueueMessageMap[0];

  protected int m_queueId = -1;
  protected int m_msgTypeId = -1;

  public  GenQueQmmQueueMessageMap() {
  }

  public GenQueQmmQueueMessageMap(int queueId, int msgTypeId) {
    this.m_queueId = queueId;
    this.m_msgTypeId = msgTypeId;
  }

  public int getQueueId() {
    return m_queueId;
  }

  public void setQueueId(int queueId) {
    this.m_queueId = queueId;
  }

  public int getMsgTypeId() {
    return m_msgTypeId;
  }

  public void setMsgTypeId(int msgTypeId) {
    this.m_msgTypeId = msgTypeId;
  }

  public String toString() {
    return new StringBuffer().append("<== object 'GenQueQmmQueueMessageMap'\n").
        append("    m_queueId = '").append(m_queueId).append("'\n").
        append("    m_msgTypeId = '").append(m_msgTypeId).append("'\n").
        append("==>\n").
        toString();
  }

  /**
   * super.clone copies both int fields, and since the class implements Cloneable it does not throw
   * here.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

}
