/*
 * Holds one container attribute row in memory: company and container ids, a name and value pair,
 * and a version id with the next version id. Unset ints are -1 and unset strings are "". The full
 * constructor turns a null name or value into "" and checks both with
 * StringUtils.checkStringLength, with limits of 100 and 800. The setters apply the same limits but
 * skip the null-to-empty step.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCntCnaContainerAttributes implements Cloneable {
    /**
     * A single zero-length array can be shared, since it holds no elements that could change.
     */
    public static final GenCntCnaContainerAttributes[] EMPTY_ARRAY = new GenCntCnaContainerAttributes[0];
    // Fields
    protected int m_companyId = -1;

    protected int m_containerId = -1;

    protected String m_name = "";

    protected String m_value = "";

    protected int m_versionId = -1;

    protected int m_nextVersionId = -1;

    public GenCntCnaContainerAttributes() {
        super();
    }

    public GenCntCnaContainerAttributes(int companyId, int containerId,
            String name, String value, int versionId, int nextVersionId) {
        super();
        this.m_companyId = companyId;
        this.m_containerId = containerId;
        // Null becomes "" before the length check, with a limit of 100 characters for the name and
        // 800 for the value.
        this.m_name = StringUtils.checkStringLength(
                name == null ? "" : name, 100);
        this.m_value = StringUtils.checkStringLength(
                value == null ? "" : value, 800);
        this.m_versionId = versionId;
        this.m_nextVersionId = nextVersionId;
    }

    // Get and Set Methods
    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int companyId) {
        this.m_companyId = companyId;
    }

    public int getContainerId() {
        return m_containerId;
    }

    public void setContainerId(int containerId) {
        this.m_containerId = containerId;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        // Unlike the constructor, null is passed straight to checkStringLength, so null handling
        // depends on StringUtils.
        this.m_name = StringUtils.checkStringLength(name, 100);
    }

    public String getValue() {
        return m_value;
    }

    public void setValue(String value) {
        this.m_value = StringUtils.checkStringLength(value, 800);
    }

    public int getVersionId() {
        return m_versionId;
    }

    public void setVersionId(int versionId) {
        this.m_versionId = versionId;
    }

    public int getNextVersionId() {
        return m_nextVersionId;
    }

    public void setNextVersionId(int nextVersionId) {
        this.m_nextVersionId = nextVersionId;
    }

    public String toString() {
        return "<== object 'GenCntCnaContainerAttributes'\n"
                + "    m_companyId = '" + m_companyId + "'\n"
                + "    m_containerId = '" + m_containerId + "'\n"
                + "    m_name = '" + m_name + "'\n" + "    m_value = '"
                + m_value + "'\n" + "    m_versionId = '" + m_versionId + "'\n"
                + "    m_nextVersionId = '" + m_nextVersionId + "'\n"
                + "==>" + "\n";
    }

    /**
     * Object.clone makes a shallow copy; because the class implements Cloneable it does not throw,
     * and the fields are only ints and immutable Strings.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
