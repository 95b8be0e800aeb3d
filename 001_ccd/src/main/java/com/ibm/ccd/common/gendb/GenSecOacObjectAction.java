/*
 * Holds the six values of one object action row: an id, a name, a description, an object type id,
 * a company type and a default flag. The full constructor turns null strings into "" and passes
 * each string through StringUtils.checkStringLength with limits 60, 200, 1 and 1. The setters pass
 * values straight to the same length check, with no null-to-empty step. toString gives a
 * multi-line dump of each field, and clone makes a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/*
 * Generated class.
 */

/**
 *      This class is used to hold the values of one object action record.
 */
public class GenSecOacObjectAction
implements Cloneable
{
    /**
     * A shared zero-length array, usable as a typed argument for toArray instead of allocating a
     * new empty array.
     */
    public final static GenSecOacObjectAction[] EMPTY_ARRAY = new GenSecOacObjectAction[0];
    /**
     * A record made with the no-arg constructor keeps these values: -1 for the ids and "" for each
     * string.
     */
    protected int m_id = -1;
    protected java.lang.String m_name = "";
    protected java.lang.String m_desc = "";
    protected int m_objectTypeId = -1;
    protected java.lang.String m_companyType = "";
    protected java.lang.String m_defaultObg = "";

    public GenSecOacObjectAction() {
    }

    public GenSecOacObjectAction(
        int id,
        java.lang.String name,
        java.lang.String desc,
        int objectTypeId,
        java.lang.String companyType,
        java.lang.String defaultObg)
    {
        m_id = id;
        // null becomes "" before the 60-character check, so the constructor never hands null to
        // checkStringLength.
        m_name = StringUtils.checkStringLength(name == null ? "" : name, 60);
        m_desc = StringUtils.checkStringLength(desc == null ? "" : desc, 200);
        m_objectTypeId = objectTypeId;
        m_companyType = StringUtils.checkStringLength(companyType == null ? "" : companyType, 1);
        m_defaultObg = StringUtils.checkStringLength(defaultObg == null ? "" : defaultObg, 1);
    }

    public int getId()
    {
        return m_id;
    }

    public void setId(int val)
    {
        m_id = val;
    }
    public java.lang.String getName()
    {
        return m_name;
    }

    public void setName(java.lang.String val)
    {
        // Unlike the constructor, the value goes to the length check as it is, so null is not
        // replaced by "" here.
        m_name = StringUtils.checkStringLength(val, 60);
    }
    public java.lang.String getDesc()
    {
        return m_desc;
    }

    public void setDesc(java.lang.String val)
    {
        m_desc = StringUtils.checkStringLength(val, 200);
    }
    public int getObjectTypeId()
    {
        return m_objectTypeId;
    }

    public void setObjectTypeId(int val)
    {
        m_objectTypeId = val;
    }
    public java.lang.String getCompanyType()
    {
        return m_companyType;
    }

    public void setCompanyType(java.lang.String val)
    {
        m_companyType = StringUtils.checkStringLength(val, 1);
    }
    public java.lang.String getDefaultObg()
    {
        return m_defaultObg;
    }

    public void setDefaultObg(java.lang.String val)
    {
        m_defaultObg = StringUtils.checkStringLength(val, 1);
    }
    public java.lang.String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("<== object 'GenSecOacObjectAction'\n");
        buf.append("    m_id = '").append(m_id).append("'\n");
        buf.append("    m_name = '").append(m_name).append("'\n");
        buf.append("    m_desc = '").append(m_desc).append("'\n");
        buf.append("    m_objectTypeId = '").append(m_objectTypeId).append("'\n");
        buf.append("    m_companyType = '").append(m_companyType).append("'\n");
        buf.append("    m_defaultObg = '").append(m_defaultObg).append("'\n");
        buf.append("==>\n");
        return buf.toString();
    }

    /**
     * super.clone works because the class implements Cloneable; it copies the fields one by one,
     * and since they are ints and immutable strings the copy does not share anything that can
     * change.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }
}
