/*
 * Holds one status-to-image mapping as a mutable value object: company, object container, object
 * type, a status string and the image URL tied to it. The constructor and setters pass the three
 * strings through StringUtils.checkStringLength with limits of 50, 300 and 500, and toString
 * prints every field between <== and ==> markers.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgSimStatusImageMap implements Cloneable
{

    // Class constants
    public static final GenCtgSimStatusImageMap[] EMPTY_ARRAY = new GenCtgSimStatusImageMap[]{};

    // Fields
    protected int m_companyId = -1;
    /**
     * Ids start at -1 and strings at the empty string until the full constructor or a setter runs.
     */
    protected int m_objectContainerId = -1;
    protected String m_objectType = "";
    protected String m_status = "";
    protected String m_imageUrl = "";

    // Constructor
    public GenCtgSimStatusImageMap() 
    {
        // nothing to do
    }

    // Constructor
    public GenCtgSimStatusImageMap(int companyId, int objectContainerId,String objectType,
                               String status,String imageUrl) 
    {
        m_companyId = companyId;
        m_objectContainerId = objectContainerId;
        // Null arguments become the empty string before the length check, so an object built here
        // holds no null strings; the setters below skip this replacement.
        m_objectType = StringUtils.checkStringLength((null == objectType ? "" : objectType), 50);
        m_status = StringUtils.checkStringLength((null == status ? "" : status), 300);
        m_imageUrl = StringUtils.checkStringLength((null == imageUrl ? "" : imageUrl), 500);
    } 

    // Accessors
    public int getCompanyId() { return m_companyId;}
    public void setCompanyId(int companyId)  { this.m_companyId = companyId; }
    public int getObjectContainerId() { return m_objectContainerId;}
    public void setObjectContainerId(int objectContainerId)  { this.m_objectContainerId = objectContainerId; }
    public String getObjectType() { return m_objectType;}
    public void setObjectType(String objectType)  { this.m_objectType = StringUtils.checkStringLength(objectType, 50); }
    public String getStatus() { return m_status;}
    public void setStatus(String status)  { this.m_status = StringUtils.checkStringLength(status, 300); }
    public String getImageUrl() { return m_imageUrl;}
    public void setImageUrl(String imageUrl)  { this.m_imageUrl = StringUtils.checkStringLength(imageUrl, 500); }

    // toString
    public String toString()
    {
        // Builds a multi-line dump with each value in single quotes, so an empty string shows as
        // ''.
        StringBuffer buf = new StringBuffer();
        buf.append("<== object 'GenCtgSimStatusImageMap'\n");
        buf.append("    m_companyId = '").append(m_companyId).append("'\n");
        buf.append("    m_objectContainerId = '").append(m_objectContainerId).append("'\n");
        buf.append("    m_objectType = '").append(m_objectType).append("'\n");
        buf.append("    m_status = '").append(m_status).append("'\n");
        buf.append("    m_imageUrl = '").append(m_imageUrl).append("'\n");
        buf.append("==>\n"); 
        return buf.toString();
    }
    
    /**
     * Object.clone copies the two ints and three immutable string references, giving an
     * independent copy.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
