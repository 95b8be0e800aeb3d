/*
 * Holds one row of the entry spec map as a mutable value object: company, container and entry ids,
 * a spec id, a filter container id, and a version id with a next-version id. All seven fields are
 * ints starting at -1, so an object built with the no-argument constructor has every id unset.
 * There is no length or null handling, since no field is a reference type. Besides getters and
 * setters, the class provides a labelled multi-line toString and a clone.
 */
package com.ibm.ccd.common.gendb;

public class GenCntEsmEntrySpecMap implements Cloneable {

    public static final GenCntEsmEntrySpecMap[] EMPTY_ARRAY = {};

    /**
     * -1 stands for an unset id in every field; a row built by the full constructor replaces all
     * seven at once.
     */
    protected int m_companyId = -1;
    protected int m_containerId = -1;
    protected int m_entryId = -1;
    protected int m_specId = -1;
    protected int m_filterContainerId = -1;
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;

    public GenCntEsmEntrySpecMap() {
    }

    /**
     * Arguments are stored exactly as given, in declaration order; no value is checked or
     * adjusted.
     */
    public GenCntEsmEntrySpecMap(int companyId, int containerId, int entryId, int specId, int filterContainerId, int versionId, int nextVersionId) {
        m_companyId = companyId;
        m_containerId = containerId;
        m_entryId = entryId;
        m_specId = specId;
        m_filterContainerId = filterContainerId;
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

    public int getSpecId() {
        return m_specId;
    }

    public void setSpecId(int specId) {
        m_specId = specId;
    }

    public int getFilterContainerId() {
        return m_filterContainerId;
    }

    public void setFilterContainerId(int filterContainerId) {
        m_filterContainerId = filterContainerId;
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

    /**
     * Prints each field on its own quoted line between "<==" and "==>" markers, in the same order
     * as the constructor arguments.
     */
    public String toString() {
        return new StringBuffer().append("<== object 'GenCntEsmEntrySpecMap'\n")
            .append("    m_companyId = '").append(m_companyId).append("'\n")
            .append("    m_containerId = '").append(m_containerId).append("'\n")
            .append("    m_entryId = '").append(m_entryId).append("'\n")
            .append("    m_specId = '").append(m_specId).append("'\n")
            .append("    m_filterContainerId = '").append(m_filterContainerId).append("'\n")
            .append("    m_versionId = '").append(m_versionId).append("'\n")
            .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
            .append("==>\n").toString();
    }
    
    /**
     * Object.clone copies the seven int fields, so the copy and the original can be changed
     * independently.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
