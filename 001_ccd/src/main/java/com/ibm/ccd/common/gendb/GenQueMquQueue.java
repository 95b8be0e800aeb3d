package com.ibm.ccd.common.gendb;

/**
 * class <code>GenQueMquQueue</code> is an auto-generated value object
 * for a queue record.
 */
public class GenQueMquQueue
implements Cloneable
{
  /**
   * A shared zero-length array that can be passed to toArray to get a typed result.
   */
  public static final GenQueMquQueue[] EMPTY_ARRAY = new GenQueMquQueue[0];

  //
  // Implementation.
  //
  protected int m_queueId = -1;
  protected int m_cmpId = -1;
  protected java.lang.String m_name = "";
  protected java.lang.String m_desc = "";
  protected java.lang.String m_protocol = "";
  protected java.lang.String m_syncScriptPath = "";

  /**
   * Default Constructor
   */
  public GenQueMquQueue()
  {
  }

  /**
   * Constructor #1 - with parameters
   */
  public GenQueMquQueue(
    int queueId,      
    int cmpId,      
    java.lang.String name,      
    java.lang.String desc,      
    java.lang.String protocol,      
    java.lang.String syncScriptPath     
  )
  {
    // The id fields are stored as given, while the string fields are limited to the column widths
    // below.
    this.m_queueId = queueId;
    this.m_cmpId = cmpId;
    // A null argument becomes an empty string before the length check, so the constructor never
    // stores null. The limits are 100 for name, 2000 for desc, 50 for protocol and 2000 for
    // syncScriptPath.
    this.m_name = com.ibm.ccd.common.util.StringUtils.
                  checkStringLength(
                    ((name == null) ? ("") : (name)), 
                    100);
    this.m_desc = com.ibm.ccd.common.util.StringUtils.
                  checkStringLength(
                    ((desc == null) ? ("") : (desc)), 
                    2000);
    this.m_protocol = com.ibm.ccd.common.util.StringUtils.
                  checkStringLength(
                    ((protocol == null) ? ("") : (protocol)), 
                    50);
    this.m_syncScriptPath = com.ibm.ccd.common.util.StringUtils.
                  checkStringLength(
                    ((syncScriptPath == null) ? ("") : (syncScriptPath)), 
                    2000);
  }

  /**
   * <code>getQueueId</code>
   *
   *
   * <br><br>
   *
   * @return an <code>int</code> value
   */
  public int getQueueId() {
    return m_queueId;
  }

  /**
   * <code>setQueueId</code>
   *
   * @param queueIdArg an <code>int</code> value
   */
  public void setQueueId(int queueIdArg) {
    m_queueId = queueIdArg;
  }

  /**
   * <code>getCmpId</code>
   *
   *
   * <br><br>
   *
   * @return an <code>int</code> value
   */
  public int getCmpId() {
    return m_cmpId;
  }

  /**
   * <code>setCmpId</code>
   *
   * @param cmpIdArg an <code>int</code> value
   */
  public void setCmpId(int cmpIdArg) {
    m_cmpId = cmpIdArg;
  }

  /**
   * <code>getName</code>
   *
   *
   * <br><br>
   *
   * @return a <code>String</code> value
   */
  public java.lang.String getName() {
    return m_name;
  }

  /**
   * <code>setName</code>
   *
   * @param nameArg a <code>String</code> value
   */
  public void setName(java.lang.String nameArg) {
    // Unlike the constructor, the setters do not replace null with an empty string. The argument
    // goes straight to checkStringLength with the same 100-character limit.
    m_name = com.ibm.ccd.common.util.StringUtils
      .checkStringLength(
        nameArg, 
        100);
  }

  /**
   * <code>getDesc</code>
   *
   *
   * <br><br>
   *
   * @return a <code>String</code> value
   */
  public java.lang.String getDesc() {
    return m_desc;
  }

  /**
   * <code>setDesc</code>
   *
   * @param descArg a <code>String</code> value
   */
  public void setDesc(java.lang.String descArg) {
    m_desc = com.ibm.ccd.common.util.StringUtils
      .checkStringLength(
        descArg, 
        2000);
  }

  /**
   * <code>getProtocol</code>
   *
   *
   * <br><br>
   *
   * @return a <code>String</code> value
   */
  public java.lang.String getProtocol() {
    return m_protocol;
  }

  /**
   * <code>setProtocol</code>
   *
   * @param protocolArg a <code>String</code> value
   */
  public void setProtocol(java.lang.String protocolArg) {
    m_protocol = com.ibm.ccd.common.util.StringUtils
      .checkStringLength(
        protocolArg, 
        50);
  }

  /**
   * <code>getSyncScriptPath</code>
   *
   *
   * <br><br>
   *
   * @return a <code>String</code> value
   */
  public java.lang.String getSyncScriptPath() {
    return m_syncScriptPath;
  }

  /**
   * <code>setSyncScriptPath</code>
   *
   * @param syncScriptPathArg a <code>String</code> value
   */
  public void setSyncScriptPath(java.lang.String syncScriptPathArg) {
    m_syncScriptPath = com.ibm.ccd.common.util.StringUtils
      .checkStringLength(
        syncScriptPathArg, 
        2000);
  }

  /**
   * Overrides standard method for best human readable format
   *
   * @return a <code>String</code> object
   */
  public java.lang.String toString()
  {
    return
      new StringBuffer()
      .append("<== object 'GenQueMquQueue'\n").append("    m_queueId = '")
      .append(m_queueId).append("'\n").append("    m_cmpId = '")
      .append(m_cmpId).append("'\n").append("    m_name = '")
      .append(m_name).append("'\n").append("    m_desc = '")
      .append(m_desc).append("'\n").append("    m_protocol = '")
      .append(m_protocol).append("'\n").append("    m_syncScriptPath = '")
      .append(m_syncScriptPath).append("'\n").append("==>\n")
      .toString();
  }

  public Object clone() throws java.lang.CloneNotSupportedException
  {
    // The clone is shallow. The String fields are immutable, so sharing them between the copy and
    // the original is harmless.
    return super.clone();
  }
}
