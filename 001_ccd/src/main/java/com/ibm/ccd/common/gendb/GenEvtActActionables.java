/*
 * Mutable holder for thirteen values of one row, three ints, nine strings and one Date, with a
 * getter and setter per field, a debugging toString and a shallow clone. Every string passes
 * through StringUtils.checkStringLength with a per-field limit, both in the full constructor and
 * in the setters. The constructor also maps null strings to "" first, while the setters pass their
 * argument on unchanged. The limits are 25 for the event group name, 200 for the event name and
 * the parameter values, 4000 for the text and 100 for the other strings.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;
import java.util.Date;

/**
 * One row of tevt_act_actionables.
 */
public class GenEvtActActionables implements Cloneable {

    // constant empty array
    public static final GenEvtActActionables[] EMPTY_ARRAY = new GenEvtActActionables[0];


    /**
     * Int fields default to -1, strings to "" and the time stamp to null, so the no-argument
     * constructor yields an object with these placeholders in every field.
     */
    protected int m_id = -1;
    protected int m_cmpId = -1;
    protected String m_type = "";
    protected int m_descSubId = -1;
    protected String m_recipientType = "";
    protected int m_userRoleId = -1;
    protected String m_level = "";
    protected String m_eventGroupName = "";
    protected String m_eventName = "";
    protected String m_paramValues = "";
    protected Date m_timeStamp = null;
    protected String m_text = "";
    protected String m_status = "";

    public GenEvtActActionables() {
    }

    /**
     * Fills every field. Each string is first replaced by "" when null and then checked against
     * its limit, so the stored strings come out of checkStringLength and never start as null.
     */
    public GenEvtActActionables(
        int id,
        int cmpId,
        String type,
        int descSubId,
        String recipientType,
        int userRoleId,
        String level,
        String eventGroupName,
        String eventName,
        String paramValues,
        Date timeStamp,
        String text,
        String status
        ) {

        m_id = id;
        m_cmpId = cmpId;
        // Type, recipient type, level and status share the limit of 100.
        m_type = StringUtils.checkStringLength(null == type ? "" : type, 100);
        m_descSubId = descSubId;
        m_recipientType = StringUtils.checkStringLength(null == recipientType ? "" : recipientType, 100);
        m_userRoleId = userRoleId;
        m_level = StringUtils.checkStringLength(null == level ? "" : level, 100);
        // The event group name has the tightest limit, 25, so it is the first value to hit its
        // limit when names grow.
        m_eventGroupName = StringUtils.checkStringLength(null == eventGroupName ? "" : eventGroupName, 25);
        m_eventName = StringUtils.checkStringLength(null == eventName ? "" : eventName, 200);
        // The parameter values use the same limit of 200 as the event name.
        m_paramValues = StringUtils.checkStringLength(null == paramValues ? "" : paramValues, 200);
        m_timeStamp = timeStamp;
        // The text has the widest limit, 4000.
        m_text = StringUtils.checkStringLength(null == text ? "" : text, 4000);
        m_status = StringUtils.checkStringLength(null == status ? "" : status, 100);

    }

    public int getId() {
        return m_id;
    }
    public void setId(int id) {
        m_id = id;
    }
    public int getCmpId() {
        return m_cmpId;
    }
    public void setCmpId(int cmpId) {
        m_cmpId = cmpId;
    }
    public String getType() {
        return m_type;
    }
    public void setType(String type) {
        // Setters apply the same limit as the constructor but no null-to-"" mapping, so a null
        // argument reaches the length check as null.
        m_type = StringUtils.checkStringLength(type, 100);
    }
    public int getDescSubId() {
        return m_descSubId;
    }
    public void setDescSubId(int descSubId) {
        m_descSubId = descSubId;
    }
    public String getRecipientType() {
        return m_recipientType;
    }
    public void setRecipientType(String recipientType) {
        m_recipientType = StringUtils.checkStringLength(recipientType, 100);
    }
    public int getUserRoleId() {
        return m_userRoleId;
    }
    public void setUserRoleId(int userRoleId) {
        m_userRoleId = userRoleId;
    }
    public String getLevel() {
        return m_level;
    }
    public void setLevel(String level) {
        m_level = StringUtils.checkStringLength(level, 100);
    }
    public String getEventGroupName() {
        return m_eventGroupName;
    }
    public void setEventGroupName(String eventGroupName) {
        // The limit of 25 here must match the one in the constructor, or an object's accepted
        // length would depend on how it was filled.
        m_eventGroupName = StringUtils.checkStringLength(eventGroupName, 25);
    }
    public String getEventName() {
        return m_eventName;
    }
    public void setEventName(String eventName) {
        m_eventName = StringUtils.checkStringLength(eventName, 200);
    }
    public String getParamValues() {
        return m_paramValues;
    }
    public void setParamValues(String paramValues) {
        m_paramValues = StringUtils.checkStringLength(paramValues, 200);
    }
    public Date getTimeStamp() {
        return m_timeStamp;
    }
    public void setTimeStamp(Date timeStamp) {
        m_timeStamp = timeStamp;
    }
    public String getText() {
        return m_text;
    }
    public void setText(String text) {
        // Same limit of 4000 as the constructor.
        m_text = StringUtils.checkStringLength(text, 4000);
    }
    public String getStatus() {
        return m_status;
    }
    public void setStatus(String status) {
        m_status = StringUtils.checkStringLength(status, 100);
    }

    /**
     * Lists all thirteen fields, one per line, each value between quotes, framed by "<== object"
     * and "==>" lines; a null time stamp prints as 'null'.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("<== object 'GenEvtActActionables'\n");
        buf.append("    m_id = '" ).append( m_id ).append("'\n");
        buf.append("    m_cmpId = '" ).append( m_cmpId ).append("'\n");
        buf.append("    m_type = '" ).append( m_type ).append("'\n");
        buf.append("    m_descSubId = '" ).append( m_descSubId ).append("'\n");
        buf.append("    m_recipientType = '" ).append( m_recipientType ).append("'\n");
        buf.append("    m_userRoleId = '" ).append( m_userRoleId ).append("'\n");
        buf.append("    m_level = '" ).append( m_level ).append("'\n");
        buf.append("    m_eventGroupName = '" ).append( m_eventGroupName ).append("'\n");
        buf.append("    m_eventName = '" ).append( m_eventName ).append("'\n");
        buf.append("    m_paramValues = '" ).append( m_paramValues ).append("'\n");
        buf.append("    m_timeStamp = '" ).append( m_timeStamp ).append("'\n");
        buf.append("    m_text = '" ).append( m_text ).append("'\n");
        buf.append("    m_status = '" ).append( m_status ).append("'\n");
        buf.append( "==>\n" );
        return  buf.toString();
    }

    /**
     * clone method
     * @return Object
     */
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy made by Object.clone: the ints and string references are copied, and the
        // time stamp Date is the same instance in both objects.
        return super.clone();
    }
}
