/*
 * Holds the definition of one standard workflow step: its owning ids, name, description, type,
 * script path, a deadline given as a date or a duration, notification texts, three char flags and
 * a view id. Values arrive either all at once through the full constructor or one at a time
 * through setters. Both paths send each string field through StringUtils.checkStringLength with
 * the same per-field limit. No state is shared between instances and no call order is required.
 * toString renders every field as multi-line text, and clone returns a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenWflStdStepDef implements Cloneable {

  /**
   * A zero-length array with no elements to change, so one instance can be shared wherever an
   * empty result of this type is needed.
   */
  public final static GenWflStdStepDef EMPTY_ARRAY[] = {};

  /**
   * -1 marks an id that has not been set; the no-argument constructor leaves the four int ids at
   * this value.
   */
  protected int m_cmpId = -1;
  protected int m_wflId = -1;
  protected int m_id = -1;
  protected String m_name = "";
  protected String m_desc = "";
  protected String m_type = "";
  protected String m_scriptPath = "";
  /**
   * Starts as null; the duration below starts at -1, so a fresh object carries neither form of
   * deadline.
   */
  protected java.util.Date m_deadlineDate;
  protected long m_deadlineDuration = -1;
  protected String m_entryNotification = "";
  protected String m_deadlineNotification = "";
  /**
   * The three flags default to the NUL char (0), not the digit '0', so toString prints an
   * unprintable character between the quotes until a flag is set.
   */
  protected char m_allowAddEntries = 0;
  protected char m_recategorize = 0;
  protected char m_allowReserveEntries = 0;
  protected int m_viewId = -1;

  public GenWflStdStepDef() {
  }

  public GenWflStdStepDef(int cmpId, int wflId, int id, String name, String desc, String type,
      String scriptPath, java.util.Date deadlineDate, long deadlineDuration,
      String entryNotification, String deadlineNotification, char allowAddEntries, 
      char recategorize, char allowReserveEntries, int viewId) {
    m_cmpId = cmpId;
    m_wflId = wflId;
    m_id = id;
    // A null argument becomes "" before the length check, so a step built with name null stores ""
    // and is checked against the 200 limit.
    m_name = StringUtils.checkStringLength((null == name)?"":name, 200);
    m_desc = StringUtils.checkStringLength((null == desc)?"":desc, 3000);
    m_type = StringUtils.checkStringLength((null == type)?"":type, 100);
    m_scriptPath = StringUtils.checkStringLength((null == scriptPath)?"":scriptPath, 1000);
    m_deadlineDate = deadlineDate;
    m_deadlineDuration = deadlineDuration;
    m_entryNotification = StringUtils.checkStringLength((null == entryNotification)?"":entryNotification, 3000);
    m_deadlineNotification = StringUtils.checkStringLength((null == deadlineNotification)?"":deadlineNotification, 3000);
    m_allowAddEntries = allowAddEntries;
    m_recategorize = recategorize;
    m_allowReserveEntries = allowReserveEntries;
    m_viewId = viewId;
  }

  public int getCmpId() {
    return m_cmpId;
  }

  public void setCmpId(int cmpId) {
    m_cmpId = cmpId;
  }

  public int getWflId() {
    return m_wflId;
  }

  public void setWflId(int wflId) {
    m_wflId = wflId;
  }

  public int getId() {
    return m_id;
  }

  public void setId(int id) {
    m_id = id;
  }

  public String getName() {
    return m_name;
  }

  public void setName(String name) {
    // Uses the same 200 limit as the constructor; if a column limit changes, both the constructor
    // and the matching setter must be updated together.
    m_name = StringUtils.checkStringLength(name, 200);
  }

  public String getDesc() {
    return m_desc;
  }

  public void setDesc(String desc) {
    m_desc = StringUtils.checkStringLength(desc, 3000);
  }

  public String getType() {
    return m_type;
  }

  public void setType(String type) {
    m_type = StringUtils.checkStringLength(type, 100);
  }

  public String getScriptPath() {
    return m_scriptPath;
  }

  public void setScriptPath(String scriptPath) {
    m_scriptPath = StringUtils.checkStringLength(scriptPath, 1000);
  }

  public java.util.Date getDeadlineDate() {
    return m_deadlineDate;
  }

  public void setDeadlineDate(java.util.Date deadlineDate) {
    m_deadlineDate = deadlineDate;
  }

  public long getDeadlineDuration() {
    return m_deadlineDuration;
  }

  public void setDeadlineDuration(long deadlineDuration) {
    m_deadlineDuration = deadlineDuration;
  }

  public String getEntryNotification() {
    return m_entryNotification;
  }

  public void setEntryNotification(String entryNotification) {
    m_entryNotification = StringUtils.checkStringLength(entryNotification, 3000);
  }

  public String getDeadlineNotification() {
    return m_deadlineNotification;
  }

  public void setDeadlineNotification(String deadlineNotification) {
    m_deadlineNotification = StringUtils.checkStringLength(deadlineNotification, 3000);
  }

  public char getAllowAddEntries() {
    return m_allowAddEntries;
  }

  public void setAllowAddEntries(char allowAddEntries) {
    m_allowAddEntries = allowAddEntries;
  }

  public char getRecategorize() {
    return m_recategorize;
  }

  public void setRecategorize(char recategorize) {
    m_recategorize = recategorize;
  }

  public char getAllowReserveEntries() {
    return m_allowReserveEntries;
  }

  public void setAllowReserveEntries(char allowReserveEntries) {
    m_allowReserveEntries = allowReserveEntries;
  }

  public int getViewId() {
    return m_viewId;
  }

  public void setViewId(int viewId) {
    m_viewId = viewId;
  }

  public String toString() {
    // Produces a header line, one indented line per field with the value in single quotes, then a
    // closing "==>" line. For example, an id of 5 gives the line "    m_id = '5'".
    StringBuffer sb = new StringBuffer();
    sb.append("<== object 'GenWflStdStepDef'").append("\n");
    sb.append("    m_cmpId = '").append(m_cmpId).append("'").append("\n");
    sb.append("    m_wflId = '").append(m_wflId).append("'").append("\n");
    sb.append("    m_id = '").append(m_id).append("'").append("\n");
    sb.append("    m_name = '").append(m_name).append("'").append("\n");
    sb.append("    m_desc = '").append(m_desc).append("'").append("\n");
    sb.append("    m_type = '").append(m_type).append("'").append("\n");
    sb.append("    m_scriptPath = '").append(m_scriptPath).append("'").append("\n");
    // A null deadline date is appended as the text null.
    sb.append("    m_deadlineDate = '").append(m_deadlineDate).append("'").append("\n");
    sb.append("    m_deadlineDuration = '").append(m_deadlineDuration).append("'").append("\n");
    sb.append("    m_entryNotification = '").append(m_entryNotification).append("'").append("\n");
    sb.append("    m_deadlineNotification = '").append(m_deadlineNotification).append("'")
        .append("\n");
    sb.append("    m_allowAddEntries = '").append(m_allowAddEntries).append("'").append("\n");
    sb.append("    m_recategorize = '").append(m_recategorize).append("'").append("\n");
    sb.append("    m_allowReserveEntries = '").append(m_allowReserveEntries).append("'").append("\n");
    sb.append("    m_viewId = '").append(m_viewId).append("'").append("\n");    
    sb.append("==>").append("\n");
    return sb.toString();
  }

  /**
   * Object.clone copies each field, so the clone and the original point to the same Date instance
   * for the deadline. Strings are immutable, so sharing them is harmless.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
