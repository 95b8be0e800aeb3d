/*
 * Cloneable value object holding a company id and an event name, with -1 and an empty string as
 * its starting values. The event name passes through StringUtils.checkStringLength with a limit of
 * 200.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenEvtCcpCalendarCmpPref implements Cloneable {

    public static final GenEvtCcpCalendarCmpPref[] EMPTY_ARRAY = new GenEvtCcpCalendarCmpPref[0];
    protected int m_companyId = -1;
    protected String m_eventName = "";

    public GenEvtCcpCalendarCmpPref() {}

    public GenEvtCcpCalendarCmpPref(int companyId, String eventName) {
        m_companyId = companyId;
        // Turns a null name into an empty string before the check. setEventName passes its
        // argument to the check as it is.
        m_eventName = StringUtils.checkStringLength((null == eventName) ? "" : eventName, 200);
    }

    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }

    public String getEventName() {
        return m_eventName;
    }

    public void setEventName(String eventName) {
        m_eventName = StringUtils.checkStringLength(eventName, 200);
    }

    public String toString() {
        return new StringBuffer()
            .append("<== object 'GenEvtCcpCalendarCmpPref'\n    m_companyId = '").append(m_companyId).append("'\n")
            .append("    m_eventName = '").append(m_eventName).append("'\n")
            .append("==>\n").toString();
    }

    /**
     * Object.clone makes a field-by-field copy, so the clone shares the same event name String.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
