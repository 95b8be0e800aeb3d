/*
 * Holds one mapping of three int ids, for a company, an object group and an object type, with
 * getters and setters. Each id is -1 until it is set.
 */
package com.ibm.ccd.common.gendb;

public class GenSecOgmObjectGroupMap implements Cloneable {

    /**
     * A shared empty array of this type.
     */
    public static final GenSecOgmObjectGroupMap EMPTY_ARRAY[] = new GenSecOgmObjectGroupMap[0];
    protected int m_companyId;
    protected int m_objectGroupId;
    protected int m_objectTypeId;

    public GenSecOgmObjectGroupMap() {
        m_companyId = -1;
        m_objectGroupId = -1;
        m_objectTypeId = -1;
    }

    public GenSecOgmObjectGroupMap(int companyId, int objectGroupId, int objectTypeId) {
        // The -1 defaults are overwritten right away by the arguments, so the caller's values are
        // the ones kept.
        m_companyId = -1;
        m_objectGroupId = -1;
        m_objectTypeId = -1;
        m_companyId = companyId;
        m_objectGroupId = objectGroupId;
        m_objectTypeId = objectTypeId;
    }

    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }

    public int getObjectGroupId() {
        return m_objectGroupId;
    }

    public void setObjectGroupId(int objectGroupId) {
        m_objectGroupId = objectGroupId;
    }

    public int getObjectTypeId() {
        return m_objectTypeId;
    }

    public void setObjectTypeId(int objectTypeId) {
        m_objectTypeId = objectTypeId;
    }

    public String toString() {
        // Prints each field on its own line between "<==" and "==>" markers.
        return (new StringBuilder()).append("<== object 'GenSecOgmObjectGroupMap'\n    m_companyId = '").append(m_companyId).append("'\n").append("    m_objectGroupId = '").append(m_objectGroupId).append("'\n").append("    m_objectTypeId = '").append(m_objectTypeId).append("'\n").append("==>\n").toString();
    }

    public Object clone()
        throws CloneNotSupportedException {
        // The shallow copy from Object.clone is complete here because every field is a primitive
        // int.
        return super.clone();
    }
}
