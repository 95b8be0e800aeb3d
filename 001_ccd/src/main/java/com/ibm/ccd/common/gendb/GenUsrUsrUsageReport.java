/*
 * Holds one usage report row as a mutable bean with company id, date, data type and value, and can
 * be copied with clone.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

public class GenUsrUsrUsageReport implements Cloneable {
  public static final GenUsrUsrUsageReport[] EMPTY_ARRAY = new GenUsrUsrUsageReport[0];
  
  /**
   * Unset numbers are -1 and the data type is empty; the date stays null.
   */
  public GenUsrUsrUsageReport()
  {
    m_companyId = -1;
    m_dataType = "";
    m_value = -1;
  }
  
  public GenUsrUsrUsageReport(int companyId, Date date, String dataType, int value)
  {
    m_companyId = companyId;
    m_date = date;
    // A null data type becomes an empty string before StringUtils.checkStringLength with limit
    // 100, the size of the data type column.
    m_dataType = StringUtils.checkStringLength(null == dataType ? "" : dataType, 100);
    m_value = value;
  }
  











  protected int m_companyId = -1;
  protected Date m_date;
  protected String m_dataType = "";
  








  protected int m_value = -1;
  
  public int getCompanyId() {
    return m_companyId;
  }
  
  public void setCompanyId(int companyId)
  {
    m_companyId = companyId;
  }
  
  public Date getDate()
  {
    return m_date;
  }
  
  public void setDate(Date date)
  {
    m_date = date;
  }
  
  public String getDataType()
  {
    return m_dataType;
  }
  
  public void setDataType(String dataType)
  {
    // Unlike the constructor, this does not replace null with an empty string before the length
    // check.
    m_dataType = StringUtils.checkStringLength(dataType, 100);
  }
  
  public int getValue()
  {
    return m_value;
  }
  
  public void setValue(int value)
  {
    m_value = value;
  }
  

  public String toString()
  {
    return "<== object 'GenUsrUsrUsageReport'\n"+"    m_companyId = '"+m_companyId+"'\n"+"    m_date = '"+m_date+"'\n"+"    m_dataType = '"+m_dataType+"'\n"+"    m_value = '"+m_value+"'\n"+"==>\n";
  }
  

  /**
   * Object.clone copies fields shallowly, so the copy shares the same Date instance with the
   * original.
   */
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
}
