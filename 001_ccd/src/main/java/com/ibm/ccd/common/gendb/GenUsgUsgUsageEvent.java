/*
 * Holds one usage-event row (company id, event name, timestamp, user id, description) as a
 * mutable, cloneable value. The ints default to -1 and the strings to "". Every event name goes
 * through StringUtils.checkStringLength with a limit of 100, and every description with a limit of
 * 2000.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

public class GenUsgUsgUsageEvent implements Cloneable {
    public static final GenUsgUsgUsageEvent[] EMPTY_ARRAY = new GenUsgUsgUsageEvent[0];

    protected int m_companyId = -1;

    protected String m_eventName = "";

    /**
     * No initialiser, so the timestamp is null until it is set.
     */
    protected Date m_timestamp;

    protected int m_userId = -1;

    protected String m_description = "";



    public GenUsgUsgUsageEvent() {
    }

    /**
     * Both strings are replaced with "" when null before the length check, so neither field is
     * null after this constructor.
     */
    public GenUsgUsgUsageEvent(int companyId, String eventName, Date timestamp, int userId, String description) {
        this.m_companyId = companyId;
        this.m_eventName = StringUtils.checkStringLength((null == eventName)?"":eventName, 100);
        this.m_timestamp = timestamp;
        this.m_userId = userId;
        this.m_description = StringUtils.checkStringLength((null == description)?"":description, 2000);
    }

    public int getCompanyId() {
        return m_companyId;
    }
    public void setCompanyId(int companyId) {
        this.m_companyId = companyId;
    }
    
    public String getEventName() {
        return m_eventName;
    }
    /**
     * Unlike the constructor, the setter passes null straight to checkStringLength, with no
     * replacement.
     */
    public void setEventName(String eventName) {
        this.m_eventName = StringUtils.checkStringLength(eventName, 100);
    }
    
    public Date getTimestamp() {
        return m_timestamp;
    }
    public void setTimestamp(Date timestamp) {
        this.m_timestamp = timestamp;
    }
    
    public int getUserId() {
        return m_userId;
    }
    public void setUserId(int userId) {
        this.m_userId = userId;
    }
    
    public String getDescription() {
        return m_description;
    }
    /**
     * Same limit of 2000 as the constructor, again with no null replacement.
     */
    public void setDescription(String description) {
        this.m_description = StringUtils.checkStringLength(description, 2000);
    }
    
    public String toString() {
        return ( new StringBuffer("<== object 'GenUsgUsgUsageEvent'\n")
                                     .append("    m_companyId = '").append(m_companyId).append("'\n")
                                     .append("    m_eventName = '").append(m_eventName).append("'\n")
                                     .append("    m_timestamp = '").append(m_timestamp).append("'\n")
                                     .append("    m_userId = '").append(m_userId).append("'\n")
                                     .append("    m_description = '").append(m_description).append("'\n")
                                     .append("==>\n"))
                                     .toString();
    }

    /**
     * Object.clone is shallow, so the clone shares the original's Date instance; changing that
     * Date through one object changes it for both.
     */
    public Object clone() throws CloneNotSupportedException {
      return super.clone();
    }

}
