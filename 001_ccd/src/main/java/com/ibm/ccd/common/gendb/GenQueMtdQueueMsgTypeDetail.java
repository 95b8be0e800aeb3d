/*
 * Holds one attribute name and value for a message type and company, starting at -1 and empty
 * strings. The constructor turns null strings into empty ones and then applies
 * StringUtils.checkStringLength with limits of 256 for the name and 3000 for the value. The
 * setters pass their argument straight to that check without the null step. clone is a
 * field-by-field copy; the fields are ints and immutable Strings, so the copy shares no mutable
 * state.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Value object for a queue message type detail attribute.
 */
public class GenQueMtdQueueMsgTypeDetail implements Cloneable
{
  /**
   * A shared zero-length array for returning empty results without allocating a new one.
   */
  public static final GenQueMtdQueueMsgTypeDetail[] EMPTY_ARRAY =
   new GenQueMtdQueueMsgTypeDetail[0];

  protected int m_typeId = -1;
  protected int m_cmpId = -1;
  protected String m_attrName = "";
  protected String m_value = "";

  // Empty Constructor
  public GenQueMtdQueueMsgTypeDetail()
  {
  };

  public GenQueMtdQueueMsgTypeDetail(
          int typeId, int cmpId, String attrName, String value)
  {
    m_typeId = typeId;
    m_cmpId = cmpId;
    m_attrName = 
     StringUtils.checkStringLength((null == attrName ? "" : attrName), 256);
    m_value = 
     StringUtils.checkStringLength((null == value ? "" : value), 3000);
  }

  public int getTypeId()
  {
    return m_typeId;
  }

  public void setTypeId(int typeId)
  {
    m_typeId = typeId;
  }

  public int getCmpId()
  {
    return m_cmpId;
  }

  public void setCmpId(int cmpId)
  {
    m_cmpId = cmpId;
  }

  public String getAttrName()
  {
    return m_attrName;
  }

  public void setAttrName(String attrName)
  {
    m_attrName = StringUtils.checkStringLength(attrName, 256);
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = StringUtils.checkStringLength(value, 3000);
  }

  public String toString()
  {
     StringBuffer out =
       new StringBuffer("<== object 'GenQueMtdQueueMsgTypeDetail'\n");
    out.append("    m_typeId = '").append(m_typeId).append("'\n");
    out.append("    m_cmpId = '").append(m_cmpId).append("'\n");
    out.append("    m_attrName = '").append(m_attrName).append("'\n");
    out.append("    m_value = '").append(m_value).append("'\n");
    out.append("==>\n");
    return out.toString();
  }

  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

}
