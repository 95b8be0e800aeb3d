package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * One item row. Ids and version fields default to -1, the strings to "", and lastModified to -1.
 */
public class GenCtgItmItem
implements Cloneable
{
    /**
     * an empty array
     */
    public static final GenCtgItmItem[] EMPTY_ARRAY = new GenCtgItmItem[0];

    // company id field
    protected int m_companyId = -1;

    // id field
    protected int m_id = -1;

    // container id field
    protected int m_containerId = -1;

    // primary key field
    protected String m_primaryKey = "";

    // version id field
    protected int m_versionId = -1;

    // next version id field
    protected int m_nextVersionId = -1;

    // status field
    protected String m_status = "";

    // collab info field
    protected String m_collabInfo = "";

    // last modified field
    protected long m_lastModified = (long)-1;

    /**
     * default constructor
     */
    public GenCtgItmItem ()
    {
    }

    /**
     * constructor
     */
    public GenCtgItmItem (int companyId, int id, int containerId, String primaryKey, int versionId, int nextVersionId, String status, String collabInfo, long lastModified)
    {
        m_companyId = companyId;
        m_id = id;
        m_containerId = containerId;
        // null is turned into "" before the 300 length check. The setters for primaryKey and
        // status pass their argument straight to checkStringLength without this null replacement.
        m_primaryKey = StringUtils.checkStringLength(primaryKey == null ? "" : primaryKey, 300);
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
        m_status = StringUtils.checkStringLength(status == null ? "" : status, 300);
        // collabInfo is never length-checked, either here or in its setter.
        m_collabInfo = collabInfo == null ? "" : collabInfo;
        m_lastModified = lastModified;
    }

    // create access methods
    /**
     * getter for companyId
     */
    public int getCompanyId ()
    {
        return m_companyId;
    }

    /**
     * setter for companyId
     */
    public void setCompanyId (int companyId)
    {
        m_companyId = companyId;
    }

    /**
     * getter for id
     */
    public int getId ()
    {
        return m_id;
    }

    /**
     * setter for id
     */
    public void setId (int id)
    {
        m_id = id;
    }

    /**
     * getter for containerId
     */
    public int getContainerId ()
    {
        return m_containerId;
    }

    /**
     * setter for containerId
     */
    public void setContainerId (int containerId)
    {
        m_containerId = containerId;
    }

    /**
     * getter for primaryKey
     */
    public String getPrimaryKey ()
    {
        return m_primaryKey;
    }

    /**
     * setter for primaryKey
     */
    public void setPrimaryKey (String primaryKey)
    {
        m_primaryKey = StringUtils.checkStringLength(primaryKey, 300);
    }

    /**
     * getter for versionId
     */
    public int getVersionId ()
    {
        return m_versionId;
    }

    /**
     * setter for versionId
     */
    public void setVersionId (int versionId)
    {
        m_versionId = versionId;
    }

    /**
     * getter for nextVersionId
     */
    public int getNextVersionId ()
    {
        return m_nextVersionId;
    }

    /**
     * setter for nextVersionId
     */
    public void setNextVersionId (int nextVersionId)
    {
        m_nextVersionId = nextVersionId;
    }

    /**
     * getter for status
     */
    public String getStatus ()
    {
        return m_status;
    }

    /**
     * setter for status
     */
    public void setStatus (String status)
    {
        m_status = StringUtils.checkStringLength(status, 300);
    }

    /**
     * getter for collabInfo
     */
    public String getCollabInfo ()
    {
        return m_collabInfo;
    }

    /**
     * setter for collabInfo
     */
    public void setCollabInfo (String collabInfo)
    {
        m_collabInfo = collabInfo;
    }

    /**
     * getter for lastModified
     */
    public long getLastModified ()
    {
        return m_lastModified;
    }

    /**
     * setter for lastModified
     */
    public void setLastModified (long lastModified)
    {
        m_lastModified = lastModified;
    }

    // creates a string representation of this object
    public String toString()
    {
        return new StringBuffer().append("<== object 'GenCtgItmItem'\n")
                .append("    m_companyId = '").append(m_companyId).append("'\n")
                .append("    m_id = '").append(m_id).append("'\n")
                .append("    m_containerId = '").append(m_containerId).append("'\n")
                .append("    m_primaryKey = '").append(m_primaryKey).append("'\n")
                .append("    m_versionId = '").append(m_versionId).append("'\n")
                .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
                .append("    m_status = '").append(m_status).append("'\n")
                .append("    m_collabInfo = '").append(m_collabInfo).append("'\n")
                .append("    m_lastModified = '").append(m_lastModified).append("'\n")
                .append("==>\n").toString();
    }

    // creates a copy of this object
    public Object clone() throws CloneNotSupportedException
    {
        // This is a shallow copy; every field is a primitive or an immutable String, so the clone
        // and the original change independently.
        return super.clone();
    }
}
