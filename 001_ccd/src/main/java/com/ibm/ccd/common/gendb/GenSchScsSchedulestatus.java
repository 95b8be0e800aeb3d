/*
 * Holds one schedule-status record: schedule id, percent done, user and company ids, and start and
 * last-update times. It provides getters, setters, a multi-line toString and a shallow clone.
 * Integer fields default to -1 and dates to null when not supplied.
 */
package com.ibm.ccd.common.gendb;

import java.util.Date;

public class GenSchScsSchedulestatus
  implements Cloneable
{
  /**
   * A shared zero-length array, usable as a type template for toArray.
   */
  public static final GenSchScsSchedulestatus EMPTY_ARRAY[] = new GenSchScsSchedulestatus[0];
  protected int m_scheduleId;
  protected int m_percentDone;
  protected int m_userId;
  protected int m_companyId;
  protected Date m_startTime;
  protected Date m_updateTime;

    public GenSchScsSchedulestatus()
    {
        m_scheduleId = -1;
        m_percentDone = -1;
        m_userId = -1;
        m_companyId = -1;
    }

    public GenSchScsSchedulestatus(int scheduleId, int percentDone, int userId, int companyId, Date startTime, 
            Date updateTime)
    {
        // These -1 writes are overwritten immediately below, so every field ends up holding its
        // argument.
        m_scheduleId = -1;
        m_percentDone = -1;
        m_userId = -1;
        m_companyId = -1;
        m_scheduleId = scheduleId;
        m_percentDone = percentDone;
        m_userId = userId;
        m_companyId = companyId;
        // Dates are stored by reference, so later changes to the caller's Date objects show
        // through this object.
        m_startTime = startTime;
        m_updateTime = updateTime;
    }

    public int getScheduleId()
    {
        return m_scheduleId;
    }

    public void setScheduleId(int scheduleId)
    {
        m_scheduleId = scheduleId;
    }

    public int getPercentDone()
    {
        return m_percentDone;
    }

    public void setPercentDone(int percentDone)
    {
        m_percentDone = percentDone;
    }

    public int getUserId()
    {
        return m_userId;
    }

    public void setUserId(int userId)
    {
        m_userId = userId;
    }

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    public Date getStartTime()
    {
        return m_startTime;
    }

    public void setStartTime(Date startTime)
    {
        m_startTime = startTime;
    }

    public Date getUpdateTime()
    {
        return m_updateTime;
    }

    public void setUpdateTime(Date updateTime)
    {
        m_updateTime = updateTime;
    }

    public String toString()
    {
        // Null dates print as 'null'.
        return (new StringBuffer()).append("<== object 'GenSchScsSchedulestatus'\n    m_scheduleId = '").append(m_scheduleId).append("'\n").append("    m_percentDone = '").append(m_percentDone).append("'\n").append("    m_userId = '").append(m_userId).append("'\n").append("    m_companyId = '").append(m_companyId).append("'\n").append("    m_startTime = '").append(m_startTime).append("'\n").append("    m_updateTime = '").append(m_updateTime).append("'\n").append("==>\n").toString();
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        // Because the class implements Cloneable, Object.clone copies the fields instead of
        // throwing. The copy shares the same Date objects as the original.
        return super.clone();
    }

}
