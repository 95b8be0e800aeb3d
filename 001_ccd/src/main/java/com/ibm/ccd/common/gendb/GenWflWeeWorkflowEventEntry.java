package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * One row of twfl_wee_workflow_event_entry. Unset ids are -1 and an unset status is the empty
 * string.
 */
public class GenWflWeeWorkflowEventEntry
    implements java.lang.Cloneable
{
    //  Fields
    protected int    m_eventId                      = -1;     //  twfl_wee_workflow_event_entry : wee_event_id
    protected int    m_entryId                      = -1;     //  twfl_wee_workflow_event_entry : wee_entry_id
    protected String m_eventEntryStatus             = "";     //  twfl_wee_workflow_event_entry : wee_event_entry_status

    //  Static
    public static final GenWflWeeWorkflowEventEntry[] EMPTY_ARRAY = new GenWflWeeWorkflowEventEntry[0];

    public GenWflWeeWorkflowEventEntry()
    {
        //  Intentionally Empty
    }

    /**
     * Constructor
     * @see GenWflWeeWorkflowEventEntry
     */
    public GenWflWeeWorkflowEventEntry(
            int     eventId            //  twfl_wee_workflow_event_entry - wee_event_id
        ,   int     entryId            //  twfl_wee_workflow_event_entry - wee_entry_id
        ,   String  eventEntryStatus   //  twfl_wee_workflow_event_entry - wee_event_entry_status
    )
    {
        m_eventId                = eventId;
        m_entryId                = entryId;
        // A null status becomes "" before the length check, so the field is never null when set
        // through this constructor. It is limited to 50, the column's varchar2(50) size.
        m_eventEntryStatus       = StringUtils.checkStringLength((null==eventEntryStatus? "":eventEntryStatus), 50);
    }

    /**
     * Get Event id
     * @return int - Returns the eventId for twfl_wee_workflow_event_entry.wee_event_id
     */
    public int getEventId()
    {
        return m_eventId;
    }

    /**
     * Sets the Event id
     * @param eventId The eventId to set for twfl_wee_workflow_event_entry.wee_event_id
     */
    public void setEventId(int eventId)
    {
        m_eventId = eventId;
    }

    /**
     * Get Entry Id
     * @return int - Returns the entryId for twfl_wee_workflow_event_entry.wee_entry_id
     */
    public int getEntryId()
    {
        return m_entryId;
    }

    /**
     * Sets the Entry Id
     * @param entryId The entryId to set for twfl_wee_workflow_event_entry.wee_entry_id
     */
    public void setEntryId(int entryId)
    {
        m_entryId = entryId;
    }

    /**
     * Get Event Entry Status
     * @return String - Returns the eventEntryStatus for twfl_wee_workflow_event_entry.wee_event_entry_status
     */
    public String getEventEntryStatus()
    {
        return m_eventEntryStatus;
    }

    /**
     * Sets the Event Entry Status
     * @param eventEntryStatus The eventEntryStatus to set for twfl_wee_workflow_event_entry.wee_event_entry_status
     */
    public void setEventEntryStatus(String eventEntryStatus)
    {
        // Unlike the constructor, this setter does not turn null into "". What checkStringLength
        // does with null decides the stored value.
        m_eventEntryStatus = StringUtils.checkStringLength(eventEntryStatus, 50);
    }

    /**
     * Returns a String that represents the value of this object.
     */
    public String toString()
    {
        return new StringBuffer()
            .append("<== object 'GenWflWeeWorkflowEventEntry'\n")
            .append("    m_eventId = '").append(m_eventId).append("'\n")
            .append("    m_entryId = '").append(m_entryId).append("'\n")
            .append("    m_eventEntryStatus = '").append(m_eventEntryStatus).append("'\n")
            .append("==>\n")
            .toString();
    }

    /**
     * Creates and returns a copy of this object. The precise meaning
     * of "copy" may depend on the class of the object. The general
     * intent is that, for any object x, the expression:
     * xclone != x
     * will be true, and that the expression:
     * xclone.getClass() == x.getClass()
     * will be true, but these are not absolute requirements.
     * While it is typically the case that:
     * xclone.equals(x)
     * will be true, this is not an absolute requirement.
     * @return     a clone of this instance.
     * @exception CloneNotSupportedException if the object's class does not
     *             support the Cloneable interface. Subclasses
     *             that override the clone method can also
     *             throw this exception to indicate that an instance cannot
     *             be cloned
     * @see java.lang.Cloneable
     */
    public Object clone()
	    throws CloneNotSupportedException {
        // This is a shallow copy: the ints are copied and the status String is shared, which is
        // fine because String is immutable.
        return super.clone();
    }
}
