/*
 * Holds one row of tsyn_agr_attr_group: an attr group id, a cmp id and a name. The ids default to
 * -1 and the name to an empty string. The name goes through StringUtils.checkStringLength with a
 * limit of 100 both in the full constructor and in the setter. toString prints every field for
 * logging, and clone gives a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/*
 * Entity class for 'tsyn_agr_attr_group'. This class extends java.lang.Object.
 */
public class GenSynAgrAttrGroup implements Cloneable {

    public GenSynAgrAttrGroup() {
    }

    public GenSynAgrAttrGroup(int attrGroupId, int cmpId, String attrGroupName) {
        m_attrGroupId = attrGroupId;
        m_cmpId = cmpId;
        // A null name is replaced by an empty string before the length check, so this constructor
        // never passes null to checkStringLength.
        m_attrGroupName = StringUtils.checkStringLength((null == attrGroupName) ? "" : attrGroupName, 100);
    }

    public int getAttrGroupId() {
        return m_attrGroupId;
    }

    public void setAttrGroupId(int attrGroupId) {
        this.m_attrGroupId = attrGroupId;
    }

    public int getCmpId() {
        return m_cmpId;
    }

    public void setCmpId(int cmpId) {
        this.m_cmpId = cmpId;
    }

    public String getAttrGroupName() {
        return m_attrGroupName;
    }

    public void setAttrGroupName(String attrGroupName) {
        // Unlike the constructor, this passes a null name straight to checkStringLength.
        this.m_attrGroupName = StringUtils.checkStringLength(attrGroupName, 100);
    }

    public static final GenSynAgrAttrGroup[] EMPTY_ARRAY = new GenSynAgrAttrGroup[0];

    // data members

    protected int m_attrGroupId = -1;

    protected int m_cmpId = -1;

    protected String m_attrGroupName = "";

    public String toString() {
        return
            "<== object 'GenSynAgrAttrGroup'\n" +
            "    m_attrGroupId = '" + m_attrGroupId + "'\n" +
            "    m_cmpId = '" + m_cmpId + "'\n" +
            "    m_attrGroupName = '" + m_attrGroupName + "'\n" +
            "==>\n"
            ;
    }

    /**
     * Object.clone makes a shallow copy: the two ints are copied, and the clone shares the same
     * name String reference.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
