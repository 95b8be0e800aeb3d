package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Value object for one row of the billing info table.
 */
public class GenBilBilBillingInfo implements Cloneable {

  // 1st Generated
  /** Public static final members of GenBilBilBillingInfo. Place holder object. */
  public final static GenBilBilBillingInfo[] EMPTY_ARRAY = new GenBilBilBillingInfo[0];

  // 2nd Generated
  /** Protected members of GenBilBilBillingInfo to match DB table. */
  protected int m_cmpId;
  protected String m_usage;
  protected double m_rate;

  // 3rd Generated
  /** public, default constructor. Will result in an object holding the default values. */
  public GenBilBilBillingInfo() {
    m_cmpId = -1;
    m_usage = "";
    // The default rate is -1, the same marker value used for the default id.
    m_rate = -1;
  }
  
  // 4th Generated
  /** public fully loaded constructor. */
  public GenBilBilBillingInfo(int nCmpId, String strUsage, double dRate) {
    m_cmpId = nCmpId;
    // Null usage becomes an empty string, which is then checked against the 256 character limit.
    m_usage = StringUtils.checkStringLength( (strUsage == null ? "" : strUsage), 256);
    m_rate = dRate;
  }


  // 5th Generated
  /** public getters. */
  public int getCmpId() {
    return m_cmpId;
  }

  public String getUsage() {
    return m_usage;
  }

  public double getRate() {
    return m_rate;
  }


  // 6th Generated
  /** public setters. */
  public void setCmpId(int nCmpId) {
    m_cmpId = nCmpId;
  }

  public void setUsage(String strUsage) {
    // The setter does not replace null before the length check, unlike the constructor.
    m_usage = StringUtils.checkStringLength(strUsage, 256);
  }

  public void setRate(double dRate) {
    m_rate = dRate;
  }


  // 7th Generated
  /** Overridden Object toString() method */
  public String toString() {
    return 
      new StringBuffer()
      .append("<== object 'GenBilBilBillingInfo'\n")
      .append("    m_cmpId = '").append(m_cmpId).append("'\n")
      .append("    m_usage = '").append(m_usage).append("'\n")
      .append("    m_rate = '").append(m_rate).append("'\n")
      .append("==>\n")
      .toString();
  }

  // 8th Generated
  /** Overridden clone method; creates a shallow copy of the object */
  public Object clone() throws CloneNotSupportedException {
    // All fields are primitives or Strings, which cannot be changed, so this shallow copy works
    // like a full copy.
    return super.clone();
  }

} // end of class GenBilBilBillingInfo
