package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
  * Provides general business object related to the content entry table.
  *
  * <p>The implementation for the content_entry table
  */
 public class GenCntEntEntry implements Cloneable
 {
    /**
     * Shared zero-length array, used where a typed empty GenCntEntEntry[] is needed.
     */
    public static final GenCntEntEntry[] EMPTY_ARRAY = new GenCntEntEntry[0];
    
    // TABLE BUSINESS OBJECT FIELDS MEMBER VARIABLES AND INIT OF DEFAULT VALUES
    // Column companyId.
    
    protected int m_companyId =  -1;
    // Column id.
    
    protected int m_id =  -1;
    // Column containerId.
    
    protected int m_containerId =  -1;
    // Column primaryKey.
    
    protected String m_primaryKey =  "";
    // Column versionId.
    
    protected int m_versionId =  -1;
    // Column nextVersionId.
    
    protected int m_nextVersionId =  -1;
    // Column status.
    
    protected String m_status =  "";
    // Column collabInfo.
    
    protected String m_collabInfo =  "";
    // Column entryType.
    
    protected String m_entryType =  "";


    /**
     * Default constructor.
     */
    public GenCntEntEntry()
    {
     
    }


    /**
     * Domain Object constructor.
     *
     */
    public GenCntEntEntry( int companyId, int id, int containerId, String primaryKey, int versionId, int nextVersionId, String status, String collabInfo, String entryType)
    {
    	
        m_companyId = companyId;
        m_id = id;
        m_containerId = containerId;
        // Null strings become "" before the length check, so the constructor never stores null.
        // The limits are 300 for primary_key and status, 3000 for collab_info and 128 for
        // entry_type.
        m_primaryKey = com.ibm.ccd.common.util.StringUtils.checkStringLength( null == primaryKey ? "" : primaryKey, 300 );
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
        m_status = com.ibm.ccd.common.util.StringUtils.checkStringLength( null == status ? "" : status, 300 );
        m_collabInfo = com.ibm.ccd.common.util.StringUtils.checkStringLength( null == collabInfo ? "" : collabInfo, 3000 );
        m_entryType = com.ibm.ccd.common.util.StringUtils.checkStringLength( null == entryType ? "" : entryType, 128 );
    }


    /**
     * Returns value of the 'companyId' column.
     *
     */
    public int getCompanyId()
    {
        return m_companyId;
    }

    /**
     * Set value of the 'companyId' column.
     *
     * @param companyId - new company_id value
     */
    public void setCompanyId(int companyId)
    {
       
        m_companyId = companyId;
    }


 
    /**
     * Returns value of the 'id' column.
     *
     */
    public int getId()
    {
        return m_id;
    }

    /**
     * Set value of the 'id' column.
     *
     * @param id - new id value
     */
    public void setId(int id)
    {
       
        m_id = id;
    }


 
    /**
     * Returns value of the 'containerId' column.
     *
     */
    public int getContainerId()
    {
        return m_containerId;
    }

    /**
     * Set value of the 'containerId' column.
     *
     * @param containerId - new container_id value
     */
    public void setContainerId(int containerId)
    {
       
        m_containerId = containerId;
    }


 
    /**
     * Returns value of the 'primaryKey' column.
     *
     */
    public String getPrimaryKey()
    {
        return m_primaryKey;
    }

    /**
     * Set value of the 'primaryKey' column.
     *
     * @param primaryKey - new primary_key value
     */
    public void setPrimaryKey(String primaryKey)
    {
       
        // Unlike the constructor, the setters pass the argument straight to checkStringLength with
        // no null-to-"" step, so behaviour on null depends on that utility.
        m_primaryKey = com.ibm.ccd.common.util.StringUtils.checkStringLength( primaryKey, 300 );
    }


 
    /**
     * Returns value of the 'versionId' column.
     *
     */
    public int getVersionId()
    {
        return m_versionId;
    }

    /**
     * Set value of the 'versionId' column.
     *
     * @param versionId - new version_id value
     */
    public void setVersionId(int versionId)
    {
       
        m_versionId = versionId;
    }


 
    /**
     * Returns value of the 'nextVersionId' column.
     *
     */
    public int getNextVersionId()
    {
        return m_nextVersionId;
    }

    /**
     * Set value of the 'nextVersionId' column.
     *
     * @param nextVersionId - new next_version_id value
     */
    public void setNextVersionId(int nextVersionId)
    {
       
        m_nextVersionId = nextVersionId;
    }


 
    /**
     * Returns value of the 'status' column.
     *
     */
    public String getStatus()
    {
        return m_status;
    }

    /**
     * Set value of the 'status' column.
     *
     * @param status - new status value
     */
    public void setStatus(String status)
    {
       
        m_status = com.ibm.ccd.common.util.StringUtils.checkStringLength( status, 300 );
    }


 
    /**
     * Returns value of the 'collabInfo' column.
     *
     */
    public String getCollabInfo()
    {
        return m_collabInfo;
    }

    /**
     * Set value of the 'collabInfo' column.
     *
     * @param collabInfo - new collab_info value
     */
    public void setCollabInfo(String collabInfo)
    {
       
        m_collabInfo = com.ibm.ccd.common.util.StringUtils.checkStringLength( collabInfo, 3000 );
    }


 
    /**
     * Returns value of the 'entryType' column.
     *
     */
    public String getEntryType()
    {
        return m_entryType;
    }

    /**
     * Set value of the 'entryType' column.
     *
     * @param entryType - new entry_type value
     */
    public void setEntryType(String entryType)
    {
       
        m_entryType = com.ibm.ccd.common.util.StringUtils.checkStringLength( entryType, 128 );
    }


    /**
     * Dump object member variables - for debugging purpose.
     *
     * @return A pretty front-end printout of the object.
     */
    public String toString()
    {
        // Debug dump of every field, one per line in single quotes, between "<== object" and "==>"
        // markers.
        StringBuffer sb = new StringBuffer();

        sb.append("<== object 'GenCntEntEntry'\n").append("    m_companyId = '");
        sb.append(m_companyId).append("'\n").append("    m_id = '");
        sb.append(m_id).append("'\n").append("    m_containerId = '");
        sb.append(m_containerId).append("'\n").append("    m_primaryKey = '");
        sb.append(m_primaryKey).append("'\n").append("    m_versionId = '");
        sb.append(m_versionId).append("'\n").append("    m_nextVersionId = '");
        sb.append(m_nextVersionId).append("'\n").append("    m_status = '");
        sb.append(m_status).append("'\n").append("    m_collabInfo = '");
        sb.append(m_collabInfo).append("'\n").append("    m_entryType = '");
        sb.append(m_entryType).append("'\n").append("==>\n");
        return sb.toString();
    }

    /**
     * Clone object.
     *
     * @return An identical copy of this object.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone copies the fields shallowly; all fields are ints or Strings, so the copy
        // shares no mutable state with the source.
        GenCntEntEntry clone = (GenCntEntEntry)super.clone();

        return clone;
    }


 }
