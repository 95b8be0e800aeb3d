/*
 * Holds one document-store audit record: company id, user id, document path, type and date. It has
 * getters, setters, a multi-line toString and a shallow clone. The full constructor replaces a
 * null path or type with an empty string and then passes it to StringUtils.checkStringLength with
 * limits of 1000 and 128; the two matching setters use the same limits.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenDocDadDocstoreAudit implements Cloneable {
  public static final GenDocDadDocstoreAudit[] EMPTY_ARRAY  = new GenDocDadDocstoreAudit[0];

  /**
   * The ids default to -1 and the two strings to empty, while m_date stays null until it is set.
   */
  protected int                                m_cmpId      = -1;
  protected int                                m_userId     = -1;
  protected String                             m_docPath    = "";
  protected String                             m_type       = "";
  protected java.util.Date                     m_date;
  
 public GenDocDadDocstoreAudit() {
 }
 
 public GenDocDadDocstoreAudit(
        int cmpId,
        int userId,
        String docPath,
        String type,
        java.util.Date date) {
   m_cmpId = cmpId;
   m_userId = userId;
    m_docPath = StringUtils.checkStringLength((null == docPath) ? "" : docPath, 1000);
    m_type = StringUtils.checkStringLength((null == type) ? "" : type, 128);
   m_date = date;
 }

  public int getCmpId() {
    return this.m_cmpId;
  }
  
  public void setCmpId(int cmpId) {
    this.m_cmpId = cmpId;
  }
  
  public int getUserId() {
    return this.m_userId;
  }
  
  public void setUserId(int userId) {
    this.m_userId = userId;
  }
  
  public String getDocPath() {
    return this.m_docPath;
  }
  
  public void setDocPath(String docPath) {
    this.m_docPath = StringUtils.checkStringLength(docPath, 1000);
  }
  
  public String getType() {
    return this.m_type;
  }
  
  public void setType(String type) {
    this.m_type = StringUtils.checkStringLength(type, 128);
  }
  
  public java.util.Date getDate() {
    return this.m_date;
  }
  
  public void setDate(java.util.Date date) {
    this.m_date = date;
  }
  
  public String toString()
   {
  
     return new StringBuffer
              ("<== object 'GenDocDadDocstoreAudit'\n")
        .append(    "    m_cmpId = '").append(        m_cmpId      ).append("'\n")
        .append(    "    m_userId = '").append(       m_userId     ).append("'\n")
        .append(    "    m_docPath = '").append(      m_docPath    ).append("'\n")
        .append(    "    m_type = '").append(         m_type       ).append("'\n")
        .append(    "    m_date = '").append(         m_date       ).append("'\n")
        .append("==>\n")
      .toString();
  }
  
  /**
   * super.clone copies the fields one by one, so the copy shares the same Date object as the
   * original, and a change made through that Date shows in both.
   */
  public Object clone() throws CloneNotSupportedException{
    return super.clone();
  }
}
