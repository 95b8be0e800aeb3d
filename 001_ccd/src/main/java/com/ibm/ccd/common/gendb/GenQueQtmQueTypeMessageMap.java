package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenQueQtmQueTypeMessageMap
  implements Cloneable
{
  // Fields

  public final static GenQueQtmQueTypeMessageMap[] EMPTY_ARRAY = new GenQueQtmQueTypeMessageMap[0];

  /**
   * QUEUE_TYPE.
   */
  protected String m_queueType;

  /**
   * MSG_TYPE_ID.
   */
  protected int m_msgTypeId;

  /**
   * Default constructor.
   */
  public GenQueQtmQueTypeMessageMap() {
    // -1 matches the default used when the column read back is NULL.
    this.m_queueType = "";
    this.m_msgTypeId = -1;
  }

  /**
   * Full constructor.
   */
  public GenQueQtmQueTypeMessageMap(String queueType , int msgTypeId) {
    // A null queue type is stored as the empty string before the length check, so the field is
    // never null through this constructor.
    this.m_queueType = StringUtils.checkStringLength(null == queueType ? "" : queueType, 256);
    this.m_msgTypeId = msgTypeId;
  }

  /**
   * Gets value of QUEUE_TYPE, as 'String'.
   * 
   */
  public String getQueueType() {
    return m_queueType;
  }

  /**
   * Sets value of QUEUE_TYPE.
   * 
   * @param queueType New value of QUEUE_TYPE.
   */
  public void setQueueType(String queueType) {
    // Unlike the constructor, a null here is not replaced with the empty string.
    this.m_queueType = StringUtils.checkStringLength(queueType, 256);
  }

  /**
   * Gets value of MSG_TYPE_ID, as 'int'.
   * 
   */
  public int getMsgTypeId() {
    return m_msgTypeId;
  }

  /**
   * Sets value of MSG_TYPE_ID.
   * 
   * @param msgTypeId New value of MSG_TYPE_ID.
   */
  public void setMsgTypeId(int msgTypeId) {
    this.m_msgTypeId = msgTypeId;
  }


  /**
   * Creates a textual representation of this object.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("<== object '" + "GenQueQtmQueTypeMessageMap" + "'").append("\n");
    sb.append("    m_queueType = '" + m_queueType + "'").append("\n");
    sb.append("    m_msgTypeId = '" + m_msgTypeId + "'").append("\n");
    sb.append("==>").append("\n");
    return sb.toString();
  }
  /**
   * Creates a clone of this object.
   */
  public Object clone() 
    throws CloneNotSupportedException
  {
    // Shallow copy; the String field is immutable, so the copies share no mutable state.
    return super.clone();
  }
}
