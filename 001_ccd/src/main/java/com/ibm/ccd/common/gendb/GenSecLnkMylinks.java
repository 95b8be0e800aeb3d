/*
 * A value object for a link row holding company id, user id, link text and creation date. The full
 * constructor turns a null link into "" before cutting it to 200 characters with
 * StringUtils.checkStringLength, and setLink applies only the length check. clone relies on
 * Object.clone, so it is a shallow copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

/**
 * This value object class corresponds to your database table
 * and contains members which match the columns in database table
 */
public class GenSecLnkMylinks implements Cloneable
{
    /// Empty array of objects
    public static final GenSecLnkMylinks[] EMPTY_ARRAY = new GenSecLnkMylinks[0];

/**
 * Defaults used by the no-argument constructor; m_creationDate stays null until set.
 */
protected     int   m_companyId = -1;
protected     int   m_userId = -1;
protected     String   m_link = "";
protected     Date   m_creationDate;

    /**
    * Default public constructor.
    */
public GenSecLnkMylinks()
    {
    }

    /**
    * Main constructor with required attributes
    */
public GenSecLnkMylinks(int   companyId,  int   userId,  String   link, Date   creationDate
)
{        m_companyId = companyId;        m_userId = userId;        m_link = StringUtils.checkStringLength((null == link) ? "" : link, 200);
   
m_creationDate = creationDate;   }

/** Getters & Setters **/
public     int   getCompanyId(){    return m_companyId;}
    
    public void setCompanyId(    int      companyId) {
        this.m_companyId     = companyId;
    }
    
public     int   getUserId(){    return m_userId;}
    
    public void setUserId(    int      userId) {
        this.m_userId     = userId;
    }
    
public     String   getLink(){    return m_link;}
    
    public void setLink(    String      link) {
        // Unlike the constructor, a null link is not replaced with "" before the length check.
        this.m_link     = StringUtils.checkStringLength(link, 200);
    }
    
public     Date   getCreationDate(){    return m_creationDate;}
    
    public void setCreationDate(    Date      creationDate) {
        this.m_creationDate     = creationDate;
    }
    

    /**
    * @see java.lang.Object#toString()
    */
    public String toString()
    {
        StringBuffer result = new StringBuffer();
        result.append("<== object 'GenSecLnkMylinks'\n");

        // Prints each field quoted on its own line between the header and footer markers.
        result.append("    m_companyId = '").append(m_companyId).append("'\n");        result.append("    m_userId = '").append(m_userId).append("'\n");        result.append("    m_link = '").append(m_link).append("'\n");        result.append("    m_creationDate = '").append(m_creationDate).append("'\n");
        result.append("==>\n");
        return result.toString();
    }

    /**
    * @see java.lang.Object#clone()
    */
    public Object clone()
        throws CloneNotSupportedException
    {

        // Shallow copy: the clone shares the same Date instance, so changing that Date in place
        // affects both objects.
        Object res = super.clone();
        return res;
    }


}
