/*
 * Value holder for five int ids: company, category, category tree, organization and organization
 * tree, each with a getter and a setter. The no-argument constructor sets every id to -1; the
 * other sets all five from its arguments. toString prints each field on its own line, and clone
 * returns a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

public class GenOrgComCategoryOrgMap implements Cloneable
{
    /**
     * Shared zero-length array, usable as the type argument to toArray when building typed result
     * arrays.
     */
    public final static GenOrgComCategoryOrgMap EMPTY_ARRAY[] = new GenOrgComCategoryOrgMap[0];
    protected int m_companyId;
    protected int m_categoryId;
    protected int m_categoryTreeId;
    protected int m_organizationId;
    protected int m_organizationTreeId;

    /**
     * -1 marks an id that has not been set.
     */
    public GenOrgComCategoryOrgMap()
    {
        m_companyId = -1;
        m_categoryId = -1;
        m_categoryTreeId = -1;
        m_organizationId = -1;
        m_organizationTreeId = -1;
    }

    public GenOrgComCategoryOrgMap(int companyId, int categoryId, int categoryTreeId, int organizationId, int organizationTreeId)
    {
        m_companyId = -1;
        m_categoryId = -1;
        m_categoryTreeId = -1;
        m_organizationId = -1;
        m_organizationTreeId = -1;
        m_companyId = companyId;
        m_categoryId = categoryId;
        m_categoryTreeId = categoryTreeId;
        m_organizationId = organizationId;
        m_organizationTreeId = organizationTreeId;
    }

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    public int getCategoryId()
    {
        return m_categoryId;
    }

    public void setCategoryId(int categoryId)
    {
        m_categoryId = categoryId;
    }

    public int getCategoryTreeId()
    {
        return m_categoryTreeId;
    }

    public void setCategoryTreeId(int categoryTreeId)
    {
        m_categoryTreeId = categoryTreeId;
    }

    public int getOrganizationId()
    {
        return m_organizationId;
    }

    public void setOrganizationId(int organizationId)
    {
        m_organizationId = organizationId;
    }

    public int getOrganizationTreeId()
    {
        return m_organizationTreeId;
    }

    public void setOrganizationTreeId(int organizationTreeId)
    {
        m_organizationTreeId = organizationTreeId;
    }

    /**
     * Output spans several lines, one field per line between "<==" and "==>" markers.
     */
    public String toString()
    {
        return new StringBuffer().append("<== object \'GenOrgComCategoryOrgMap\'\n    m_companyId = \'").append(m_companyId).append("\'\n").append("    m_categoryId = \'").append(m_categoryId).append("\'\n").append("    m_categoryTreeId = \'").append(m_categoryTreeId).append("\'\n").append("    m_organizationId = \'").append(m_organizationId).append("\'\n").append("    m_organizationTreeId = \'").append(m_organizationTreeId).append("\'\n").append("==>\n").toString();
    }

    /**
     * Object.clone copies the five int fields directly; because the class implements Cloneable,
     * this call does not throw for it.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
