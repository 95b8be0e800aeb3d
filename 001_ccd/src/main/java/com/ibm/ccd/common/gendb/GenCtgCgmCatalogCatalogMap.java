package com.ibm.ccd.common.gendb;

/**
 * Plain value holder for one catalog-to-catalog map row; every field is an int and -1 marks a
 * value never set.
 */
public class GenCtgCgmCatalogCatalogMap implements Cloneable
{
    /** An empty static array of this class */
    static public final GenCtgCgmCatalogCatalogMap[] EMPTY_ARRAY = new GenCtgCgmCatalogCatalogMap[0];

    /** The value of the attribute 'companyId' */
    protected int m_companyId = -1;
    /** The value of the attribute 'srcCtgId' */
    protected int m_srcCtgId = -1;
    /** The value of the attribute 'srcNodeId' */
    protected int m_srcNodeId = -1;
    /** The value of the attribute 'dstCtgId' */
    protected int m_dstCtgId = -1;
    /** The value of the attribute 'dstNodeId' */
    protected int m_dstNodeId = -1;
    /** The value of the attribute 'versionId' */
    protected int m_versionId = -1;
    /** The value of the attribute 'nextVersionId' */
    protected int m_nextVersionId = -1;

    /**
     * Default constructor - every attribute keeps its initial value of -1.
     */
    public GenCtgCgmCatalogCatalogMap()
    {
    }
    /**
     * The constructor that requires all the fields as the arguments.
     * @param companyId   The company id.
     * @param srcCtgId   The source ctg id.
     * @param srcNodeId   The source node id.
     * @param dstCtgId   The destination ctg id.
     * @param dstNodeId   The destination node id.
     * @param versionId   The version id.
     * @param nextVersionId   The next version id.
     */
    public GenCtgCgmCatalogCatalogMap(int companyId , int srcCtgId , int srcNodeId , int dstCtgId , int dstNodeId , int versionId , int nextVersionId )
    {
        m_companyId = companyId;
        m_srcCtgId = srcCtgId;
        m_srcNodeId = srcNodeId;
        m_dstCtgId = dstCtgId;
        m_dstNodeId = dstNodeId;
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }
    /**
     * Get the value of the attribute <code>companyId</code>
     * @return the value of <code>companyId</code>
     */
    public int getCompanyId()
    {
        return m_companyId;
    }
    /**
     * Set the value of the attribute <code>companyId</code>
     * @param companyId   the new value of <code>companyId</code>
     */
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }
    /**
     * Get the value of the attribute <code>srcCtgId</code>
     * @return the value of <code>srcCtgId</code>
     */
    public int getSrcCtgId()
    {
        return m_srcCtgId;
    }
    /**
     * Set the value of the attribute <code>srcCtgId</code>
     * @param srcCtgId   the new value of <code>srcCtgId</code>
     */
    public void setSrcCtgId(int srcCtgId)
    {
        m_srcCtgId = srcCtgId;
    }
    /**
     * Get the value of the attribute <code>srcNodeId</code>
     * @return the value of <code>srcNodeId</code>
     */
    public int getSrcNodeId()
    {
        return m_srcNodeId;
    }
    /**
     * Set the value of the attribute <code>srcNodeId</code>
     * @param srcNodeId   the new value of <code>srcNodeId</code>
     */
    public void setSrcNodeId(int srcNodeId)
    {
        m_srcNodeId = srcNodeId;
    }
    /**
     * Get the value of the attribute <code>dstCtgId</code>
     * @return the value of <code>dstCtgId</code>
     */
    public int getDstCtgId()
    {
        return m_dstCtgId;
    }
    /**
     * Set the value of the attribute <code>dstCtgId</code>
     * @param dstCtgId   the new value of <code>dstCtgId</code>
     */
    public void setDstCtgId(int dstCtgId)
    {
        m_dstCtgId = dstCtgId;
    }
    /**
     * Get the value of the attribute <code>dstNodeId</code>
     * @return the value of <code>dstNodeId</code>
     */
    public int getDstNodeId()
    {
        return m_dstNodeId;
    }
    /**
     * Set the value of the attribute <code>dstNodeId</code>
     * @param dstNodeId   the new value of <code>dstNodeId</code>
     */
    public void setDstNodeId(int dstNodeId)
    {
        m_dstNodeId = dstNodeId;
    }
    /**
     * Get the value of the attribute <code>versionId</code>
     * @return the value of <code>versionId</code>
     */
    public int getVersionId()
    {
        return m_versionId;
    }
    /**
     * Set the value of the attribute <code>versionId</code>
     * @param versionId   the new value of <code>versionId</code>
     */
    public void setVersionId(int versionId)
    {
        m_versionId = versionId;
    }
    /**
     * Get the value of the attribute <code>nextVersionId</code>
     * @return the value of <code>nextVersionId</code>
     */
    public int getNextVersionId()
    {
        return m_nextVersionId;
    }
    /**
     * Set the value of the attribute <code>nextVersionId</code>
     * @param nextVersionId   the new value of <code>nextVersionId</code>
     */
    public void setNextVersionId(int nextVersionId)
    {
        m_nextVersionId = nextVersionId;
    }
    /**
     * This method returns a string representation of this object.
     * @return The String representation of this object
     */
    public String toString()
    {
        return new StringBuffer()
            .append("<== object 'GenCtgCgmCatalogCatalogMap'\n")
            .append("    m_companyId = '").append(m_companyId).append("'\n")
            .append("    m_srcCtgId = '").append(m_srcCtgId).append("'\n")
            .append("    m_srcNodeId = '").append(m_srcNodeId).append("'\n")
            .append("    m_dstCtgId = '").append(m_dstCtgId).append("'\n")
            .append("    m_dstNodeId = '").append(m_dstNodeId).append("'\n")
            .append("    m_versionId = '").append(m_versionId).append("'\n")
            .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
            .append("==>\n")
            .toString();
    }
    /**
     * Returns a shallow copy of this object.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }
}
