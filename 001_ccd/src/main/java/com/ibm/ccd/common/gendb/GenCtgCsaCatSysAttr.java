/*
 * Holds one row of category system attributes: company, category tree and category ids, a
 * name/value string pair, and a version id with a next-version id. Ints default to -1 and strings
 * to "". The full constructor and the two string setters pass name through
 * StringUtils.checkStringLength with a limit of 100 and value with a limit of 850. clone() gives a
 * field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgCsaCatSysAttr implements Cloneable {

    /**
     * One shared zero-length array, usable as a toArray target or as an empty result.
     */
    public static final GenCtgCsaCatSysAttr[] EMPTY_ARRAY = new GenCtgCsaCatSysAttr[0];

    // The default value for m_companyId
    protected int m_companyId = -1;

    // The default value for m_catTreeId
    protected int m_catTreeId = -1;

    // The default value for m_categoryId
    protected int m_categoryId = -1;

    // The default value for m_name
    protected String m_name = "";

    // The default value for m_value
    protected String m_value = "";

    // The default value for m_versionId
    protected int m_versionId = -1;

    // The default value for m_nextVersionId
    protected int m_nextVersionId = -1;

		public GenCtgCsaCatSysAttr() {
		}

    /**
     * Only this constructor turns a null name or value into "" before the length check. The
     * setters pass their argument through as given.
     */
    public GenCtgCsaCatSysAttr (
            int companyId,
            int catTreeId,
            int categoryId,
            String name,
            String value,
            int versionId,
            int nextVersionId
    ) {
            m_companyId = companyId;
            m_catTreeId = catTreeId;
            m_categoryId = categoryId;
            m_name = StringUtils.checkStringLength(null == name ? "" : name, 100);
            m_value = StringUtils.checkStringLength(null == value ? "" : value, 850);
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

    public String getName() {
            return m_name;
    }

    /**
     * The 100 limit matches the one used in the constructor; keep the two in step if either
     * changes.
     */
    public void setName(String name) {
        m_name = StringUtils.checkStringLength(name, 100);
    }

    public String getValue() {
            return m_value;
    }

    public void setValue(String value) {
        // The 850 limit matches the constructor's limit for value.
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

    /**
     * Multi-line dump of every field, each value in single quotes, for logging.
     */
    public String toString() {
        return "<== object 'GenCtgCsaCatSysAttr'\n"
                   + "    m_companyId = '" + m_companyId + "'\n"
                   + "    m_catTreeId = '" + m_catTreeId + "'\n"
                   + "    m_categoryId = '" + m_categoryId + "'\n"
                   + "    m_name = '" + m_name + "'\n"
                   + "    m_value = '" + m_value + "'\n"
                   + "    m_versionId = '" + m_versionId + "'\n"
                   + "    m_nextVersionId = '" + m_nextVersionId + "'\n"
                + "==>\n";
    }

    /**
     * Object.clone copies the int fields and the String references. Strings cannot be changed in
     * place, so the copy's fields can be changed through the setters without affecting the
     * original.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
