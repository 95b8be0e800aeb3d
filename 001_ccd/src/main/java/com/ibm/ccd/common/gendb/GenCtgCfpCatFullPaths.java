/*
 * Holds one category full-path record: company, category tree and category ids, a path type, the
 * full path, and a version and next-version pair. Int fields default to -1 and string fields to
 * "". The constructor and the string setters pass values through StringUtils.checkStringLength
 * with limits of 100 for the type and 850 for the path, and clone makes a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgCfpCatFullPaths implements Cloneable {
    /**
     * A shared zero-length array; callers can pass it to toArray to get a typed result without
     * creating a new empty array each time.
     */
    public static final GenCtgCfpCatFullPaths[] EMPTY_ARRAY = new GenCtgCfpCatFullPaths[0];

    protected int m_companyId = -1;

    protected int m_catTreeId = -1;

    protected int m_categoryId = -1;

    /** Truncated to 100 characters */
    protected String m_fullPathType = "";

    /** Truncated to 850 characters */
    protected String m_fullPath = "";

    protected int m_versionId = -1;

    protected int m_nextVersionId = -1;

    public GenCtgCfpCatFullPaths() {
        super();
    }

    /**
     * Null strings become "" before the length check here, while the setters pass their argument
     * straight to checkStringLength without that substitution.
     */
    public GenCtgCfpCatFullPaths(int companyId, int catTreeId, int categoryId, String fullPathType, String fullPath, int versionId, int nextVersionId) {
        super();
        m_companyId = companyId;
        m_catTreeId = catTreeId;
        m_categoryId = categoryId;
        m_fullPathType = StringUtils.checkStringLength((null == fullPathType ? "" : fullPathType), 100);
        m_fullPath = StringUtils.checkStringLength((null == fullPath ? "" : fullPath), 850);
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }

    public int getCompanyId() {
        return m_companyId;
    }

    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }

    public int getCatTreeId() {
        return m_catTreeId;
    }

    public void setCatTreeId(int catTreeId) {
        m_catTreeId = catTreeId;
    }

    public int getCategoryId() {
        return m_categoryId;
    }

    public void setCategoryId(int categoryId) {
        m_categoryId = categoryId;
    }

    public String getFullPathType() {
        return m_fullPathType;
    }

    public void setFullPathType(String fullPathType) {
        m_fullPathType = StringUtils.checkStringLength(fullPathType, 100);
    }

    public String getFullPath() {
        return m_fullPath;
    }

    public void setFullPath(String fullPath) {
        m_fullPath = StringUtils.checkStringLength(fullPath, 850);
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
     * Prints every field on its own line between "<==" and "==>" markers, with each value in
     * single quotes.
     */
    public String toString() {
        return new StringBuffer().append("<== object 'GenCtgCfpCatFullPaths'\n").append("    m_companyId = '").append(m_companyId).append("'\n")
        .append("    m_catTreeId = '").append(m_catTreeId).append("'\n")
        .append("    m_categoryId = '").append(m_categoryId).append("'\n")
        .append("    m_fullPathType = '").append(m_fullPathType).append("'\n")
        .append("    m_fullPath = '").append(m_fullPath).append("'\n")
        .append("    m_versionId = '").append(m_versionId).append("'\n")
        .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
        .append("==>\n").toString();
    }

    /**
     * Object.clone copies each field; since all fields are ints or Strings, the copy shares no
     * mutable state with the original, and because the class implements Cloneable the declared
     * exception is not thrown here.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
