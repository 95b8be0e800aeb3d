/*
 * Holds one alert description row: an id, an enabled flag, user and company ids, an event name, a
 * condition and a description text. The seven-argument constructor turns null text into the empty
 * string and then passes each text through StringUtils.checkStringLength with a limit per field.
 * The limits are 1 for the flag, 100 for the event name, and 1000 for both the condition and the
 * description. The setters apply the same limits but do not replace null first. After the
 * no-argument constructor, the int fields are -1 and the text fields are empty.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Java wrapper for data contained in the row of the database table.
 **/
public class GenEvtAldAlertDescription implements Cloneable
{
    // Array of size zero, to be returned when usable instead of Object.length == 0
    public static final GenEvtAldAlertDescription[] EMPTY_ARRAY = new GenEvtAldAlertDescription[] {};

    /** no concurrency **/

    protected int m_arlDescId = -1;
    /**
     * The flag is checked against a length limit of 1 in both the constructor and setEnabled.
     */
    protected String m_enabled = "";
    protected int m_userId = -1;
    protected int m_cmpId = -1;
    protected String m_eventName = "";
    protected String m_condition = "";
    protected String m_alertDescription = "";

    public GenEvtAldAlertDescription() 
    {
        // empty
    }

    public GenEvtAldAlertDescription(int arlDescId, String enabled, int userId, int cmpId, String eventName, String condition, String alertDescription) 
    {
        m_arlDescId = arlDescId;
        // Null is replaced by the empty string before the check, so a missing flag arrives as ""
        // with the limit of 1 applied.
        m_enabled = StringUtils.checkStringLength(((null == enabled) ? "" : enabled), 1);
        m_userId = userId;
        m_cmpId = cmpId;
        m_eventName = StringUtils.checkStringLength(((null == eventName) ? "" : eventName), 100);
        // The condition and the description share the largest limit, 1000, while the event name
        // gets 100.
        m_condition = StringUtils.checkStringLength(((null == condition) ? "" : condition), 1000);
        m_alertDescription = StringUtils.checkStringLength(((null == alertDescription) ? "" : alertDescription), 1000);
    }

    public int getArlDescId()
    {
        return m_arlDescId;
    }

    public void setArlDescId(int arlDescId)
    {
        m_arlDescId = arlDescId;
    }

    public String getEnabled()
    {
        return m_enabled;
    }

    public void setEnabled(String enabled)
    {
        // The setter passes its argument straight to the length check, so null is not turned into
        // the empty string here.
        m_enabled = StringUtils.checkStringLength(enabled, 1);
    }

    public int getUserId()
    {
        return m_userId;
    }

    public void setUserId(int userId)
    {
        m_userId = userId;
    }

    public int getCmpId()
    {
        return m_cmpId;
    }

    public void setCmpId(int cmpId)
    {
        m_cmpId = cmpId;
    }

    public String getEventName()
    {
        return m_eventName;
    }

    public void setEventName(String eventName)
    {
        // The event name keeps the same limit of 100 that the constructor applies.
        m_eventName = StringUtils.checkStringLength(eventName, 100);
    }

    public String getCondition()
    {
        return m_condition;
    }

    public void setCondition(String condition)
    {
        m_condition = StringUtils.checkStringLength(condition, 1000);
    }

    public String getAlertDescription()
    {
        return m_alertDescription;
    }

    public void setAlertDescription(String alertDescription)
    {
        m_alertDescription = StringUtils.checkStringLength(alertDescription, 1000);
    }

    /**
     * Prints this object in a nice format.
     **/
    public String toString()
    {
        // Writes a header line, then one line per field in declaration order with the value in
        // single quotes, and a closing line; for example, the flag line reads m_enabled = '' after
        // the no-argument constructor.
        StringBuffer sb = new StringBuffer();
        sb.append("<== object 'GenEvtAldAlertDescription'\n");

        // Add field info to the string buffer
        sb.append("    m_arlDescId = '");
        sb.append(m_arlDescId);
        sb.append("'\n");
        sb.append("    m_enabled = '");
        sb.append(m_enabled);
        sb.append("'\n");
        sb.append("    m_userId = '");
        sb.append(m_userId);
        sb.append("'\n");
        sb.append("    m_cmpId = '");
        sb.append(m_cmpId);
        sb.append("'\n");
        sb.append("    m_eventName = '");
        sb.append(m_eventName);
        sb.append("'\n");
        sb.append("    m_condition = '");
        sb.append(m_condition);
        sb.append("'\n");
        sb.append("    m_alertDescription = '");
        sb.append(m_alertDescription);
        sb.append("'\n");

        sb.append("==>\n");
        return sb.toString();
    }

    /**
     * polymorphic copy.
     **/
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies all seven fields one for one; the String fields are shared with the
        // original, and Strings are immutable.
        return super.clone();
    }
}
