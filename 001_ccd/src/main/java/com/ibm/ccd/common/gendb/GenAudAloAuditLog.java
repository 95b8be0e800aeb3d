package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

/**
 * Value object for one row of the audit log table.
 */
public class GenAudAloAuditLog implements Cloneable {

  // 1st Generated
  /** Public static final members of GenAudAloAuditLog. Place holder object. */
  public final static GenAudAloAuditLog[] EMPTY_ARRAY = new GenAudAloAuditLog[0];

  // 2nd Generated
  /** Protected members of GenAudAloAuditLog to match DB table. */
  protected int m_id;
  protected int m_companyId;
  protected String m_eventName;
  protected Date m_timestamp;
  protected int m_userId;
  protected String m_description;

  // 3rd Generated
  /** public, default constructor. Will result in an object holding the default values. */
  public GenAudAloAuditLog() {
    // Default row: ids are -1 and strings are empty, while the timestamp stays null; these match
    // the default values that processRecord uses for NULL columns.
    m_id = -1;
    m_companyId = -1;
    m_eventName = "";
    m_userId = -1;
    m_description = "";
  }
  
  // 4th Generated
  /** public fully loaded constructor. */
  public GenAudAloAuditLog(int nId, int nCompanyId, String strEventName, Date dtTimestamp, int nUserId, String strDescription) {
    m_id = nId;
    m_companyId = nCompanyId;
    // A null event name becomes an empty string before the length check against the 100 character
    // column; the description below is handled the same way against 4000.
    m_eventName = StringUtils.checkStringLength( (strEventName == null ? "" : strEventName), 100);
    // The Date is stored as given, not copied, so a later change to the caller's Date also shows
    // up here.
    m_timestamp = dtTimestamp;
    m_userId = nUserId;
    m_description = StringUtils.checkStringLength( (strDescription == null ? "" : strDescription), 4000);
  }


  // 5th Generated
  /** public getters. */
  public int getId() {
    return m_id;
  }

  public int getCompanyId() {
    return m_companyId;
  }

  public String getEventName() {
    return m_eventName;
  }

  public Date getTimestamp() {
    return m_timestamp;
  }

  public int getUserId() {
    return m_userId;
  }

  public String getDescription() {
    return m_description;
  }


  // 6th Generated
  /** public setters. */
  public void setId(int nId) {
    m_id = nId;
  }

  public void setCompanyId(int nCompanyId) {
    m_companyId = nCompanyId;
  }

  public void setEventName(String strEventName) {
    // Unlike the constructor, the setters do not turn null into an empty string before the length
    // check.
    m_eventName = StringUtils.checkStringLength(strEventName, 100);
  }

  public void setTimestamp(Date dtTimestamp) {
    m_timestamp = dtTimestamp;
  }

  public void setUserId(int nUserId) {
    m_userId = nUserId;
  }

  public void setDescription(String strDescription) {
    m_description = StringUtils.checkStringLength(strDescription, 4000);
  }


  // 7th Generated
  /** Overridden Object toString() method */
  public String toString() {
    return 
      new StringBuffer()
      .append("<== object 'GenAudAloAuditLog'\n")
      .append("    m_id = '").append(m_id).append("'\n")
      .append("    m_companyId = '").append(m_companyId).append("'\n")
      .append("    m_eventName = '").append(m_eventName).append("'\n")
      .append("    m_timestamp = '").append(m_timestamp).append("'\n")
      .append("    m_userId = '").append(m_userId).append("'\n")
      .append("    m_description = '").append(m_description).append("'\n")
      .append("==>\n")
      .toString();
  }

  // 8th Generated
  /** Overridden clone method; creates a shallow copy of the object */
  public Object clone() throws CloneNotSupportedException {
    // Shallow copy: the clone shares the same Date instance for the timestamp.
    return super.clone();
  }

} // end of class GenAudAloAuditLog
