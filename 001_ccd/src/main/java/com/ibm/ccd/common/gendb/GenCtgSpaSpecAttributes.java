/*
 * Holds one row of the tctg_spa_spec_attributes table as a mutable object: company id, spec id, a
 * name and value pair, an order, and a version id with a next version id.
 * GenCtgSpaSpecAttributesTable builds these from result sets and reads the getters to fill insert
 * parameters. toString lists every field on its own line between markers.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgSpaSpecAttributes implements Cloneable
{
    // constructors
    public GenCtgSpaSpecAttributes() {};

    public GenCtgSpaSpecAttributes(int companyId,
                                   int specId,
                                   String name,
                                   String value,
                                   int order,
                                   int versionId,
                                   int nextVersionId)
    {
        m_companyId = companyId;
        m_specId = specId;
        // A null name is replaced by "" before the length check against 100, the size of the
        // spa_name column.
        m_name = StringUtils.checkStringLength((null == name ? "" : name),100);
        // A null value is replaced the same way, and the limit of 887 matches the spa_value
        // column.
        m_value = StringUtils.checkStringLength((null == value ? "" : value),887);
        m_order = order;
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }

    public int getCompanyId() { return m_companyId; }
    public void setCompanyId(int companyId) { m_companyId = companyId; }

    public int getSpecId() { return m_specId; }
    public void setSpecId(int specId) { m_specId = specId; }

    public String getName() { return m_name; }
    public void setName(String name)
    {
        // The setter applies the same limit of 100 as the constructor.
        m_name = StringUtils.checkStringLength(name,100);
    }

    public String getValue() { return m_value; }
    public void setValue(String value)
    {
        m_value = StringUtils.checkStringLength(value,887);
    }

    public int getOrder() { return m_order; }
    public void setOrder(int order) { m_order = order; }

    public int getVersionId() { return m_versionId; }
    public void setVersionId(int versionId) { m_versionId = versionId; }

    public int getNextVersionId() { return m_nextVersionId; }
    public void setNextVersionId(int nextVersionId) { m_nextVersionId = nextVersionId; }

    public String toString()
    {
        return new StringBuffer()
                   .append("<== object 'GenCtgSpaSpecAttributes'\n")
                   .append("    m_companyId = '").append(m_companyId).append("'\n")
                   .append("    m_specId = '").append(m_specId).append("'\n")
                   .append("    m_name = '").append(m_name).append("'\n")
                   .append("    m_value = '").append(m_value).append("'\n")
                   .append("    m_order = '").append(m_order).append("'\n")
                   .append("    m_versionId = '").append(m_versionId).append("'\n")
                   .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
                   .append("==>\n")
                   .toString();
    }

    /**
     * Object.clone makes a field-by-field copy, and every field is an int or an immutable String,
     * so the copy shares no mutable state with the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    // array of zero of these objects
    public static final GenCtgSpaSpecAttributes[] EMPTY_ARRAY = new GenCtgSpaSpecAttributes[0];

    // members
    protected int m_companyId = -1;
    /**
     * Every int field starts at -1 and every string at "", the same values
     * GenCtgSpaSpecAttributesTable uses as defaults for NULL columns.
     */
    protected int m_specId = -1;
    protected String m_name = "";
    protected String m_value = "";
    protected int m_order = -1;
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;
}
