package com.ibm.ccd.common.gendb;

public class GenSchSchSchedule implements Cloneable {

  public static final GenSchSchSchedule[] EMPTY_ARRAY = new GenSchSchSchedule[0];

  protected int m_scheduleId = -1;

  protected java.util.Date m_nextRunningTime;

  protected String m_description = "";

  protected String  m_schType = "";

  protected int m_jobId = -1;

  protected java.util.Date m_timeInfo;

  protected int m_companyId = -1;

  protected int m_userId = -1;

  protected char m_enabled = '\u0000';

  public GenSchSchSchedule(
                           int scheduleId,
                           java.util.Date nextRunningTime,
                           String description,
                           String schType,
                           int jobId,
                           java.util.Date timeInfo,
                           int companyId,
                           int userId,
                           char enabled)
  {

    m_scheduleId = scheduleId;
    m_nextRunningTime = nextRunningTime;
    m_description =
        com.ibm.ccd.common.util.StringUtils.checkStringLength(
            (null == description ? "" : description),
            1000);
    m_schType =
        com.ibm.ccd.common.util.StringUtils.checkStringLength(
            (null == schType ? "" : schType),
            1);
    m_jobId = jobId;
    m_timeInfo = timeInfo;
    m_companyId = companyId;
    m_userId = userId;
    m_enabled = enabled;
  }

  public GenSchSchSchedule() {}

  public int getScheduleId()
  {
    return m_scheduleId;
  }

  public void setScheduleId(int scheduleId)
  {
    m_scheduleId = scheduleId;
  }

  public java.util.Date getNextRunningTime()
  {
    return m_nextRunningTime;
  }

  public void setNextRunningTime(java.util.Date nextRunningTime)
  {
    m_nextRunningTime = nextRunningTime;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(String description)
  {
    m_description =
        com.ibm.ccd.common.util.StringUtils.checkStringLength(
            description,
            1000);
  }

  public String getSchType()
  {
    return m_schType;
  }

  public void setSchType(String schType)
  {
    m_schType =
        com.ibm.ccd.common.util.StringUtils.checkStringLength(
            schType,
            1);
  }

  public int getJobId()
  {
    return m_jobId;
  }

  public void setJobId(int jobId)
  {
    m_jobId = jobId;
  }

  public java.util.Date getTimeInfo()
  {
    return m_timeInfo;
  }

  public void setTimeInfo(java.util.Date timeInfo)
  {
    m_timeInfo = timeInfo;
  }

  public int getCompanyId()
  {
    return m_companyId;
  }

  public void setCompanyId(int companyId)
  {
    m_companyId = companyId;
  }

  public int getUserId()
  {
    return m_userId;
  }

  public void setUserId(int userId)
  {
    m_userId = userId;
  }

  public char getEnabled()
  {
    return m_enabled;
  }

  public void setEnabled(char enabled)
  {
    m_enabled = enabled;
  }

  public String toString()
  {
    return "<== object 'GenSchSchSchedule'\n"
                            + "    m_scheduleId = '"
                            + m_scheduleId
                            + "'\n"
                            + "    m_nextRunningTime = '"
                            + m_nextRunningTime
                            + "'\n"
                            + "    m_description = '"
                            + m_description
                            + "'\n"
                            + "    m_schType = '"
                            + m_schType
                            + "'\n"
                            + "    m_jobId = '"
                            + m_jobId
                            + "'\n"
                            + "    m_timeInfo = '"
                            + m_timeInfo
                            + "'\n"
                            + "    m_companyId = '"
                            + m_companyId
                            + "'\n"
                            + "    m_userId = '"
                            + m_userId
                            + "'\n"
                            + "    m_enabled = '"
                            + m_enabled
                            + "'\n"
                            + "==>\n"
                            ;
  }

  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

}
