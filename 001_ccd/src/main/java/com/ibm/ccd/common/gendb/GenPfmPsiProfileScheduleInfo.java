package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

/**
 * Value object for one profile schedule info row; -1 ids mean not set, and the log path defaults
 * to an empty string.
 */
public class GenPfmPsiProfileScheduleInfo implements Cloneable 
{
    public static final GenPfmPsiProfileScheduleInfo[] EMPTY_ARRAY = new GenPfmPsiProfileScheduleInfo [0];

    protected int m_companyId = -1;
/**
 * Getter method return the value of m_companyId.
 *
 * @return int
 */
public int getCompanyId() {
        return m_companyId;
}
/**
 * Setter method to set the value of m_companyId.
 *
 * @param companyId
 */

public void setCompanyId(int companyId) {
        m_companyId = companyId;
}
    protected int m_profileId = -1;
/**
 * Getter method return the value of m_profileId.
 *
 * @return int
 */
public int getProfileId() {
        return m_profileId;
}
/**
 * Setter method to set the value of m_profileId.
 *
 * @param profileId
 */

public void setProfileId(int profileId) {
        m_profileId = profileId;
}
    protected int m_scheduleIndex = -1;
/**
 * Getter method return the value of m_scheduleIndex.
 *
 * @return int
 */
public int getScheduleIndex() {
        return m_scheduleIndex;
}
/**
 * Setter method to set the value of m_scheduleIndex.
 *
 * @param scheduleIndex
 */

public void setScheduleIndex(int scheduleIndex) {
        m_scheduleIndex = scheduleIndex;
}
    protected String m_debugLogPath = "";
/**
 * Getter method return the value of m_debugLogPath.
 *
 * @return String
 */
public String getDebugLogPath() {
        return m_debugLogPath;
}
/**
 * Setter method to set the value of m_debugLogPath.
 *
 * @param debugLogPath
 */

public void setDebugLogPath(String debugLogPath) {
        // The value is passed through StringUtils.checkStringLength with a limit of 256. Unlike
        // the constructor, this setter does not turn null into an empty string.
        m_debugLogPath = StringUtils.checkStringLength(debugLogPath, 256);
}
    protected Date m_date;
/**
 * Getter method return the value of m_date.
 *
 * @return Date
 */
public Date getDate() {
        return m_date;
}
/**
 * Setter method to set the value of m_date.
 *
 * @param date
 */

public void setDate(Date date) {
        m_date = date;
}

    public GenPfmPsiProfileScheduleInfo()
    {
    }
    public GenPfmPsiProfileScheduleInfo(
    		int companyId, 
    		int profileId, 
    		int scheduleIndex, 
    		String debugLogPath, 
    		Date date
		) 
    {
        this.m_companyId = companyId;
        this.m_profileId = profileId;
        this.m_scheduleIndex = scheduleIndex;
        // A null path is stored as an empty string, and the result is then checked against the 256
        // limit.
        this.m_debugLogPath = StringUtils.checkStringLength((null == debugLogPath ? "" : debugLogPath), 256);
        this.m_date = date;
    }
    public String toString()
    {
        StringBuffer res = new StringBuffer();
        res.append("<== object 'GenPfmPsiProfileScheduleInfo'\n"); 
        res.append("    m_companyId = '").append(this.m_companyId).append("'\n");
        res.append("    m_profileId = '").append(this.m_profileId).append("'\n");
        res.append("    m_scheduleIndex = '").append(this.m_scheduleIndex).append("'\n");
        res.append("    m_debugLogPath = '").append(this.m_debugLogPath).append("'\n");
        res.append("    m_date = '").append(this.m_date).append("'\n");
        res.append("==>\n");
        return res.toString();
    }

    /**
     * super.clone is a shallow copy, so the clone shares the same Date instance as the original;
     * changing that Date through one object affects the other.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

}
