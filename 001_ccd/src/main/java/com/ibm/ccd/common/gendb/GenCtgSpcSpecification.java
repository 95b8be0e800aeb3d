/*
 * Holds one specification record as a mutable object: company id, id, a name and an XML text. Name
 * and xml pass through StringUtils.checkStringLength at limits of 100 and 3000 whenever they are
 * set, and toString lists every field on its own line between markers.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgSpcSpecification implements Cloneable
{
    // constructors
    public GenCtgSpcSpecification() {};

    public GenCtgSpcSpecification(
                int companyId,
                int id,
                String name,
                String xml)
    {
        m_companyId = companyId;
        m_id = id;
        m_name = StringUtils.checkStringLength((null == name ? "" : name),100);
        // A null xml becomes "" before the length check, which uses 3000 for xml and 100 for name.
        m_xml = StringUtils.checkStringLength((null == xml ? "" : xml),3000);
    }

    public int getCompanyId() { return m_companyId; }
    public void setCompanyId(int companyId) { m_companyId = companyId; }

    public int getId() { return m_id; }
    public void setId(int id) { m_id = id; }

    public String getName() { return m_name; }
    public void setName(String name)
    {
        m_name = StringUtils.checkStringLength(name,100);
    }

    public String getXml() { return m_xml; }
    public void setXml(String xml)
    {
        m_xml = StringUtils.checkStringLength(xml,3000);
    }

    public String toString()
    {
        return new StringBuffer()
                   .append("<== object 'GenCtgSpcSpecification'\n")
                   .append("    m_companyId = '").append(m_companyId).append("'\n")
                   .append("    m_id = '").append(m_id).append("'\n")
                   .append("    m_name = '").append(m_name).append("'\n")
                   .append("    m_xml = '").append(m_xml).append("'\n")
                   .append("==>\n")
                   .toString();
    }

    /**
     * A shallow Object.clone is enough here, because every field is an int or an immutable String.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    // array of zero of these objects
    public static final GenCtgSpcSpecification[] EMPTY_ARRAY = new GenCtgSpcSpecification[0];

    // members
    protected int m_companyId = -1;
    /**
     * Ids start at -1 and strings at "" for an object built with the empty constructor.
     */
    protected int m_id = -1;
    protected String m_name = "";
    protected String m_xml = "";
}
