package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

/** Mapping/transport for object 'GenSchSccCompletedschedules'. This is the principal data structure
  * for handling the properties of this object. */
public class GenSchSccCompletedschedules implements Cloneable
{
    /**
     * A shared zero-length array, usable as a typed argument to toArray without allocating a new
     * array each time.
     */
    public static final GenSchSccCompletedschedules[] EMPTY_ARRAY = new GenSchSccCompletedschedules[0];
    
    /**
     * Ints default to -1 and returnValue to the empty string, so an object built with no arguments
     * is recognisably unset. status defaults to the NUL character, and both dates stay null.
     */
    protected int                               m_scheduleId = -1;
    protected int                               m_scheduleIndex = -1;
    protected String                            m_returnValue = "";
    protected char                              m_status = '\0';
    protected Date                              m_startTime;
    protected Date                              m_completionTime;
    protected int                               m_companyId = -1;
    protected int                               m_userId = -1;

    /** Construct a fully default mapping object. */
    public GenSchSccCompletedschedules()
    {
    }

    /** Construct a mapping object from all property values. */
    public GenSchSccCompletedschedules(int scheduleId, int scheduleIndex, String returnValue, char status, Date startTime, Date completionTime, int companyId, int userId)
    {
        m_scheduleId = scheduleId;
        m_scheduleIndex = scheduleIndex;
        // The constructor maps a null returnValue to "" before the 4000 length check. The setter
        // passes its argument to the check unchanged.
        m_returnValue = StringUtils.checkStringLength(null == returnValue ? "" : returnValue, 4000);
        m_status = status;
        m_startTime = startTime;
        m_completionTime = completionTime;
        m_companyId = companyId;
        m_userId = userId;
    }

    /** Get property scheduleId. */
    public int getScheduleId()
    {
        return m_scheduleId;
    }

    /** Set property scheduleId. */
    public void setScheduleId(int scheduleId)
    {
        m_scheduleId = scheduleId;
    }

    /** Get property scheduleIndex. */
    public int getScheduleIndex()
    {
        return m_scheduleIndex;
    }

    /** Set property scheduleIndex. */
    public void setScheduleIndex(int scheduleIndex)
    {
        m_scheduleIndex = scheduleIndex;
    }

    /** Get property returnValue. */
    public String getReturnValue()
    {
        return m_returnValue;
    }

    /** Set property returnValue. */
    public void setReturnValue(String returnValue)
    {
        // The length limit of 4000 is the same as in the constructor. Both places must change
        // together.
        m_returnValue = StringUtils.checkStringLength(returnValue, 4000);
    }

    /** Get property status. */
    public char getStatus()
    {
        return m_status;
    }

    /** Set property status. */
    public void setStatus(char status)
    {
        m_status = status;
    }

    /** Get property startTime. */
    public Date getStartTime()
    {
        return m_startTime;
    }

    /** Set property startTime. */
    public void setStartTime(Date startTime)
    {
        m_startTime = startTime;
    }

    /** Get property completionTime. */
    public Date getCompletionTime()
    {
        return m_completionTime;
    }

    /** Set property completionTime. */
    public void setCompletionTime(Date completionTime)
    {
        m_completionTime = completionTime;
    }

    /** Get property companyId. */
    public int getCompanyId()
    {
        return m_companyId;
    }

    /** Set property companyId. */
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    /** Get property userId. */
    public int getUserId()
    {
        return m_userId;
    }

    /** Set property userId. */
    public void setUserId(int userId)
    {
        m_userId = userId;
    }

    /** Get a debug representation of the object. */
    public String toString()
    {
        // The output is multi-line and wrapped in "<==" and "==>" markers. Null dates print as
        // "null".
        StringBuffer buf = new StringBuffer();

        buf.append("<== object 'GenSchSccCompletedschedules'\n");
        buf.append("    m_scheduleId = '"); buf.append(m_scheduleId);
        buf.append("'\n");
        buf.append("    m_scheduleIndex = '"); buf.append(m_scheduleIndex);
        buf.append("'\n");
        buf.append("    m_returnValue = '"); buf.append(m_returnValue);
        buf.append("'\n");
        buf.append("    m_status = '"); buf.append(m_status);
        buf.append("'\n");
        buf.append("    m_startTime = '"); buf.append(m_startTime);
        buf.append("'\n");
        buf.append("    m_completionTime = '"); buf.append(m_completionTime);
        buf.append("'\n");
        buf.append("    m_companyId = '"); buf.append(m_companyId);
        buf.append("'\n");
        buf.append("    m_userId = '"); buf.append(m_userId);
        buf.append("'\n");
        buf.append("==>\n");
        return(buf.toString());
    }

    /** Return shallow copy using super.clone(). */
    public Object clone() throws CloneNotSupportedException
    {
        return(super.clone());
    }

}
