package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

/**
 * Value object holding the fields of an entry lock row.
 */
public class GenWflCelCollEntryLock implements Cloneable {
    /**
     * Static empty array definition of this class.
     */
    public static final GenWflCelCollEntryLock[] EMPTY_ARRAY =
        new GenWflCelCollEntryLock[0];

    /**
     * -1 marks an id that has not been set; the integer fields below use the same default.
     */
    protected int m_cmpId = -1;

    protected int m_id = -1;
    protected int m_userId = -1;
    protected Date m_timeAcquired;
    protected Date m_timeOfExpiry;
    protected int m_containerId = -1;
    protected String m_containerType = "";
    protected int m_entryId = -1;
    protected int m_stepPathId = -1;

    /**
     * Default constructor.
     */
    public GenWflCelCollEntryLock(){
    }

    /**
     * All-fields constructor.
     */
    public GenWflCelCollEntryLock(final int cmpId, final int id, final int userId, final Date timeAcquired, final Date timeOfExpiry, final int containerId, final String containerType, final int entryId, final int stepPathId) {
        m_cmpId = cmpId;
        m_id = id;
        m_userId = userId;
        m_timeAcquired = timeAcquired;
        m_timeOfExpiry = timeOfExpiry;
        m_containerId = containerId;
        // A null container type becomes the empty string; the result then goes through
        // checkStringLength with the 200-character limit of the column.
        m_containerType = StringUtils.checkStringLength(null == containerType ? "" : containerType, 200);
        m_entryId = entryId;
        m_stepPathId = stepPathId;
    }
    /**
     * Getter for the field m_cmpId
     * @return The member variable m_cmpId.
     */
    public int getCmpId() {
        return m_cmpId;
    }

    /**
     * Setter for the field m_cmpId.
     * @param cmpId The value to be set.
     */
    public void setCmpId(final int cmpId) {
        m_cmpId = cmpId;
    }
    /**
     * Getter for the field m_id
     * @return The member variable m_id.
     */
    public int getId() {
        return m_id;
    }

    /**
     * Setter for the field m_id.
     * @param id The value to be set.
     */
    public void setId(final int id) {
        m_id = id;
    }
    /**
     * Getter for the field m_userId
     * @return The member variable m_userId.
     */
    public int getUserId() {
        return m_userId;
    }

    /**
     * Setter for the field m_userId.
     * @param userId The value to be set.
     */
    public void setUserId(final int userId) {
        m_userId = userId;
    }
    /**
     * Getter for the field m_timeAcquired
     * @return The member variable m_timeAcquired.
     */
    public Date getTimeAcquired() {
        return m_timeAcquired;
    }

    /**
     * Setter for the field m_timeAcquired.
     * @param timeAcquired The value to be set.
     */
    public void setTimeAcquired(final Date timeAcquired) {
        m_timeAcquired = timeAcquired;
    }
    /**
     * Getter for the field m_timeOfExpiry
     * @return The member variable m_timeOfExpiry.
     */
    public Date getTimeOfExpiry() {
        return m_timeOfExpiry;
    }

    /**
     * Setter for the field m_timeOfExpiry.
     * @param timeOfExpiry The value to be set.
     */
    public void setTimeOfExpiry(final Date timeOfExpiry) {
        m_timeOfExpiry = timeOfExpiry;
    }
    /**
     * Getter for the field m_containerId
     * @return The member variable m_containerId.
     */
    public int getContainerId() {
        return m_containerId;
    }

    /**
     * Setter for the field m_containerId.
     * @param containerId The value to be set.
     */
    public void setContainerId(final int containerId) {
        m_containerId = containerId;
    }
    /**
     * Getter for the field m_containerType
     * @return The member variable m_containerType.
     */
    public String getContainerType() {
        return m_containerType;
    }

    /**
     * Setter for the field m_containerType.
     * @param containerType The value to be set. The maximum length of this field is 200 characters.
     */
    public void setContainerType(final String containerType) {
        // Unlike the constructor, this setter has no null-to-empty mapping before the length
        // check.
        m_containerType = StringUtils.checkStringLength(containerType, 200);
    }
    /**
     * Getter for the field m_entryId
     * @return The member variable m_entryId.
     */
    public int getEntryId() {
        return m_entryId;
    }

    /**
     * Setter for the field m_entryId.
     * @param entryId The value to be set.
     */
    public void setEntryId(final int entryId) {
        m_entryId = entryId;
    }
    /**
     * Getter for the field m_stepPathId
     * @return The member variable m_stepPathId.
     */
    public int getStepPathId() {
        return m_stepPathId;
    }

    /**
     * Setter for the field m_stepPathId.
     * @param stepPathId The value to be set.
     */
    public void setStepPathId(final int stepPathId) {
        m_stepPathId = stepPathId;
    }
    /**
     * Printer method for all fields.
     * @return The catenated string with values of all fields.
     */
    public String toString() {
        return new StringBuffer().append("<== object 'GenWflCelCollEntryLock'\n")
            .append("    m_cmpId = '").append(m_cmpId).append("'\n")
            .append("    m_id = '").append(m_id).append("'\n")
            .append("    m_userId = '").append(m_userId).append("'\n")
            .append("    m_timeAcquired = '").append(m_timeAcquired).append("'\n")
            .append("    m_timeOfExpiry = '").append(m_timeOfExpiry).append("'\n")
            .append("    m_containerId = '").append(m_containerId).append("'\n")
            .append("    m_containerType = '").append(m_containerType).append("'\n")
            .append("    m_entryId = '").append(m_entryId).append("'\n")
            .append("    m_stepPathId = '").append(m_stepPathId).append("'\n")
            .append("==>\n").toString();
    }

    /**
     * Cloning utility method.
     * @return A shallow copy of this object.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
