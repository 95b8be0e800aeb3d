package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Row object for the entry hierarchy table. Any field that is not supplied starts at -1, and the
 * container type starts at "".
 */
public class GenCntEhiEntryHierarchy implements Cloneable {

    /**
     * This is a shared zero-length array, usable as the toArray type argument when building result
     * arrays.
     */
    public static final GenCntEhiEntryHierarchy[] EMPTY_ARRAY = new GenCntEhiEntryHierarchy[0];

    /**
     * Constructs GenCntEhiEntryHierarchy row object.
     */
    public GenCntEhiEntryHierarchy() {
        m_companyId = -1;
        m_containerId = -1;
        m_containerType = "";
        m_parentId = -1;
        m_childId = -1;
        m_versionId = -1;
        m_nextVersionId = -1;
    }

    /**
     * Constructs GenCntEhiEntryHierarchy row object.
     */
    public GenCntEhiEntryHierarchy(int companyId, int containerId, String containerType, int parentId, int childId, int versionId, int nextVersionId) {
        m_companyId = companyId;
        m_containerId = containerId;
        // A null container type becomes "" before the length check, so this constructor never
        // stores null. It also limits the value to 100 characters, which matches the varchar2(100)
        // width used for type columns.
        m_containerType = StringUtils.checkStringLength((null==containerType?"":containerType), 100);
        m_parentId = parentId;
        m_childId = childId;
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }

    /**
     * Getter method for 'companyId' column of this object.
     * @return value of 'companyId' column.
     */
    public int getCompanyId() {
        return m_companyId;
    }
    /**
     * Setter method for 'companyId' column of this object.
     * @param companyId new value for 'companyId' column.
     */
    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }

    /**
     * Getter method for 'containerId' column of this object.
     * @return value of 'containerId' column.
     */
    public int getContainerId() {
        return m_containerId;
    }
    /**
     * Setter method for 'containerId' column of this object.
     * @param containerId new value for 'containerId' column.
     */
    public void setContainerId(int containerId) {
        m_containerId = containerId;
    }

    /**
     * Getter method for 'containerType' column of this object.
     * @return value of 'containerType' column.
     */
    public String getContainerType() {
        return m_containerType;
    }
    /**
     * Setter method for 'containerType' column of this object.
     * @param containerType new value for 'containerType' column.
     */
    public void setContainerType(String containerType) {
        // Unlike the constructor, this setter does not map null to "". A null argument goes
        // straight to checkStringLength.
        m_containerType = StringUtils.checkStringLength(containerType, 100);
    }

    /**
     * Getter method for 'parentId' column of this object.
     * @return value of 'parentId' column.
     */
    public int getParentId() {
        return m_parentId;
    }
    /**
     * Setter method for 'parentId' column of this object.
     * @param parentId new value for 'parentId' column.
     */
    public void setParentId(int parentId) {
        m_parentId = parentId;
    }

    /**
     * Getter method for 'childId' column of this object.
     * @return value of 'childId' column.
     */
    public int getChildId() {
        return m_childId;
    }
    /**
     * Setter method for 'childId' column of this object.
     * @param childId new value for 'childId' column.
     */
    public void setChildId(int childId) {
        m_childId = childId;
    }

    /**
     * Getter method for 'versionId' column of this object.
     * @return value of 'versionId' column.
     */
    public int getVersionId() {
        return m_versionId;
    }
    /**
     * Setter method for 'versionId' column of this object.
     * @param versionId new value for 'versionId' column.
     */
    public void setVersionId(int versionId) {
        m_versionId = versionId;
    }

    /**
     * Getter method for 'nextVersionId' column of this object.
     * @return value of 'nextVersionId' column.
     */
    public int getNextVersionId() {
        return m_nextVersionId;
    }
    /**
     * Setter method for 'nextVersionId' column of this object.
     * @param nextVersionId new value for 'nextVersionId' column.
     */
    public void setNextVersionId(int nextVersionId) {
        m_nextVersionId = nextVersionId;
    }

    /**
     * Dump this row object as a string.
     * @return The string representation of this object.
     */
    public String toString() {
        // Every field is printed inside single quotes, so an empty container type shows as ''.
        StringBuffer strBuf = new StringBuffer("<== object 'GenCntEhiEntryHierarchy'\n");
        strBuf.append("    m_companyId = '").append(m_companyId).append("'\n");
        strBuf.append("    m_containerId = '").append(m_containerId).append("'\n");
        strBuf.append("    m_containerType = '").append(m_containerType).append("'\n");
        strBuf.append("    m_parentId = '").append(m_parentId).append("'\n");
        strBuf.append("    m_childId = '").append(m_childId).append("'\n");
        strBuf.append("    m_versionId = '").append(m_versionId).append("'\n");
        strBuf.append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n");
        strBuf.append("==>\n");
        return strBuf.toString();
    }

    /**
     * Clone this object.
     * @return a clone of this object.
     */
    public Object clone() throws CloneNotSupportedException {
        // This is a shallow copy. Every field is a primitive or an immutable String, so the clone
        // shares no mutable state.
        return super.clone();
    }

    protected int m_companyId;
    protected int m_containerId;
    protected String m_containerType;
    protected int m_parentId;
    protected int m_childId;
    protected int m_versionId;
    protected int m_nextVersionId;
}
