/*
 * Holds one row of the entry system attribute table as a mutable value object: three owning ids, a
 * name/value pair, and a version id with a next-version id. Every field starts at -1 or the empty
 * string, the same defaults the table class substitutes for SQL NULL, so an object built with the
 * no-argument constructor matches a row read with all columns null. Name and value go through
 * StringUtils.checkStringLength with limits of 100 and 850, the widths of the esa_name and
 * esa_value columns.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCntEsaEntrySysAttr implements Cloneable {

    /**
     * Shared zero-length array, handed to toArray by the table class so that query results come
     * back typed as GenCntEsaEntrySysAttr[].
     */
    public static final GenCntEsaEntrySysAttr[] EMPTY_ARRAY = {};

    protected int m_companyId = -1;
    protected int m_containerId = -1;
    protected int m_entryId = -1;
    protected String m_name = "";
    protected String m_value = "";
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;

    public GenCntEsaEntrySysAttr() {
    }

    public GenCntEsaEntrySysAttr(int companyId, int containerId, int entryId, String name, String value, int versionId, int nextVersionId) {
        m_companyId = companyId;
        m_containerId = containerId;
        m_entryId = entryId;
        // A null name or value is replaced by the empty string before the length check, so the
        // fields never start out null through this constructor.
        m_name = StringUtils.checkStringLength((null == name ? "" : name), 100);
        m_value = StringUtils.checkStringLength((null == value ? "" : value), 850);
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }

    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }

    public int getContainerId() {
        return m_containerId;
    }

    public void setContainerId(int containerId) {
        m_containerId = containerId;
    }

    public int getEntryId() {
        return m_entryId;
    }

    public void setEntryId(int entryId) {
        m_entryId = entryId;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        // The argument goes to checkStringLength as given, without the null-to-empty step the
        // constructor applies.
        m_name = StringUtils.checkStringLength(name, 100);
    }

    public String getValue() {
        return m_value;
    }

    public void setValue(String value) {
        m_value = StringUtils.checkStringLength(value, 850);
    }

    public int getVersionId() {
        return m_versionId;
    }

    public void setVersionId(int versionId) {
        m_versionId = versionId;
    }

    public int getNextVersionId() {
        return m_nextVersionId;
    }

    public void setNextVersionId(int nextVersionId) {
        m_nextVersionId = nextVersionId;
    }

    public String toString() {
        return new StringBuffer().append("<== object 'GenCntEsaEntrySysAttr'\n")
            .append("    m_companyId = '").append(m_companyId).append("'\n")
            .append("    m_containerId = '").append(m_containerId).append("'\n")
            .append("    m_entryId = '").append(m_entryId).append("'\n")
            .append("    m_name = '").append(m_name).append("'\n")
            .append("    m_value = '").append(m_value).append("'\n")
            .append("    m_versionId = '").append(m_versionId).append("'\n")
            .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
            .append("==>\n").toString();
    }
    
    /**
     * Object.clone gives a field-by-field copy; every field is an int or an immutable String, so
     * the copy shares no mutable state with this object.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
