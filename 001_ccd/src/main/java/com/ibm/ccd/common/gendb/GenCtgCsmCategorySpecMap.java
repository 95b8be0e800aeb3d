package com.ibm.ccd.common.gendb;

/**
 * Value object holding one category spec map row
 */
public class GenCtgCsmCategorySpecMap
    implements Cloneable
{

    /**
     * A shared empty array that is always safe to share, because a zero-length array cannot be
     * changed.
     */
    public final static GenCtgCsmCategorySpecMap[] EMPTY_ARRAY = new GenCtgCsmCategorySpecMap[] {};

    /**
     * Company id attribute
     */
    protected int m_companyId = -1;

    /**
     * Category tree id attribute
     */
    protected int m_catTreeId = -1;

    /**
     * Category id attribute
     */
    protected int m_categoryId = -1;

    /**
     * Spec id attribute
     */
    protected int m_specId = -1;

    /**
     * Filter catalog id attribute
     */
    protected int m_filterCatalogId = -1;

    /**
     * Version id attribute
     */
    protected int m_versionId = -1;

    /**
     * Next version id attribute
     */
    protected int m_nextVersionId = -1;

    /**
     * Creates default instance
     */
    public GenCtgCsmCategorySpecMap()
    {
    }

    /**
     * Creates instance with initialization of all attributes
     */
    public GenCtgCsmCategorySpecMap( int companyId, int catTreeId,
                    int categoryId, int specId, int filterCatalogId,
                    int versionId, int nextVersionId)
    {

        m_companyId = companyId;

        m_catTreeId = catTreeId;

        m_categoryId = categoryId;

        m_specId = specId;

        m_filterCatalogId = filterCatalogId;

        m_versionId = versionId;

        m_nextVersionId = nextVersionId;

    }

    /**
     * Method to return company id attribute
     */
    public int getCompanyId()
    {
        return m_companyId;
    }

    /**
     * Method to set company id attribute
     */
    public void setCompanyId( int companyId )
    {
        this.m_companyId = companyId;
    }/**
     * Method to return category tree id attribute
     */
    public int getCatTreeId()
    {
        return m_catTreeId;
    }

    /**
     * Method to set category tree id attribute
     */
    public void setCatTreeId( int catTreeId )
    {
        this.m_catTreeId = catTreeId;
    }/**
     * Method to return category id attribute
     */
    public int getCategoryId()
    {
        return m_categoryId;
    }

    /**
     * Method to set category id attribute
     */
    public void setCategoryId( int categoryId )
    {
        this.m_categoryId = categoryId;
    }/**
     * Method to return spec id attribute
     */
    public int getSpecId()
    {
        return m_specId;
    }

    /**
     * Method to set spec id attribute
     */
    public void setSpecId( int specId )
    {
        this.m_specId = specId;
    }/**
     * Method to return filter catalog id attribute
     */
    public int getFilterCatalogId()
    {
        return m_filterCatalogId;
    }

    /**
     * Method to set filter catalog id attribute
     */
    public void setFilterCatalogId( int filterCatalogId )
    {
        this.m_filterCatalogId = filterCatalogId;
    }/**
     * Method to return version id attribute
     */
    public int getVersionId()
    {
        return m_versionId;
    }

    /**
     * Method to set version id attribute
     */
    public void setVersionId( int versionId )
    {
        this.m_versionId = versionId;
    }/**
     * Method to return next version id attribute
     */
    public int getNextVersionId()
    {
        return m_nextVersionId;
    }

    /**
     * Method to set next version id attribute
     */
    public void setNextVersionId( int nextVersionId )
    {
        this.m_nextVersionId = nextVersionId;
    }
    /**
     * Formats all attributes to string
     */
    public String toString()
    {
        // The layout of this text is meant for logs and is not meant to be parsed.
        return new StringBuffer().append(
                         "<== object 'GenCtgCsmCategorySpecMap'\n").append(
                        "    m_companyId = '").append(m_companyId).append("'\n").append(
                        "    m_catTreeId = '").append(m_catTreeId).append("'\n").append(
                        "    m_categoryId = '").append(m_categoryId).append(
                        "'\n").append("    m_specId = '").append(m_specId).append(
                        "'\n").append("    m_filterCatalogId = '").append(
                        m_filterCatalogId).append("'\n").append(
                        "    m_versionId = '").append(m_versionId).append(
                        "'\n").append("    m_nextVersionId = '").append(
                        m_nextVersionId).append("'\n").append("==>\n").toString();
    }

    /**
     * Clones the object
     */
    public Object clone() throws CloneNotSupportedException
    {
        // This is a shallow copy; since all the fields are ints, the copy shares no state with the
        // original.
        return super.clone();
    }

}
