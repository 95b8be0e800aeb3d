/*
 * Holds one category tree record as five mutable fields: company id, id, name, type and object
 * group id. Unset ints default to -1 and strings to the empty string, and the class offers a field
 * dump and a field-by-field copy via clone.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgCtrCategoryTree implements Cloneable {
    public static final GenCtgCtrCategoryTree[] EMPTY_ARRAY = new GenCtgCtrCategoryTree[0];
    protected int m_companyId = -1;
    protected int m_id = -1;
    protected String m_name = "";
    protected String m_type = "";
    protected int m_objectGroupId = -1;

    public GenCtgCtrCategoryTree() {}

    /**
     * Turns a null name or type into the empty string before the 100-character check from
     * StringUtils.
     */
    public GenCtgCtrCategoryTree(int companyId, int id, String name, String type, int objectGroupId) {
        m_companyId = companyId;
        m_id = id;
        m_name = StringUtils.checkStringLength((null == name) ? "" : name, 100);
        m_type = StringUtils.checkStringLength((null == type) ? "" : type, 100);
        m_objectGroupId = objectGroupId;

    }

    public int getCompanyId() { return m_companyId; }

    public void setCompanyId(int companyId) { m_companyId = companyId; }

    public int getId() { return m_id; }

    public void setId(int id) { m_id = id; }

    public String getName() { return m_name; }

    /**
     * Unlike the constructor, passes name to the length check without replacing null.
     */
    public void setName(String name) { m_name = StringUtils.checkStringLength(name, 100); }

    public String getType() { return m_type; }

    /**
     * Passes type to the length check without replacing null, as setName does.
     */
    public void setType(String type) { m_type = StringUtils.checkStringLength(type, 100); }

    public int getObjectGroupId() { return m_objectGroupId; }

    public void setObjectGroupId(int objectGroupId) { m_objectGroupId = objectGroupId; }

    public String toString() {
        return "<== object 'GenCtgCtrCategoryTree'\n" +
        "    m_companyId = '" +
                        m_companyId +
                        "'\n" +
                        "    m_id = '" +
                        m_id +
                        "'\n" +
                        "    m_name = '" +
                        m_name +
                        "'\n" +
                        "    m_type = '" +
                        m_type +
                        "'\n" +
                        "    m_objectGroupId = '" +
                        m_objectGroupId +
                        "'\n" +
                        "==>\n";
    }

    /**
     * Uses Object.clone, so the copy gets the same field values. The String fields are immutable,
     * so later setter calls on one object do not affect the other.
     */
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        return clone;
    }
}
