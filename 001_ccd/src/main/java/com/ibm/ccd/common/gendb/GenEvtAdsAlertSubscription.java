/*
 * Holds one row of the alert subscription table as five fields: two int ids and three text lists.
 * The table class in this document builds each instance from a result set through the
 * five-argument constructor, after replacing NULL columns with -1 or the empty string. Its insert
 * method reads the values back through the getters. Each text value goes through
 * StringUtils.checkStringLength with a limit of 300, the varchar2(300) width the table declares
 * for those columns.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Java wrapper for data contained in the row of the database table.
 **/
public class GenEvtAdsAlertSubscription implements Cloneable
{
    // Array of size zero, to be returned when usable instead of Object.length == 0
    public static final GenEvtAdsAlertSubscription[] EMPTY_ARRAY = new GenEvtAdsAlertSubscription[] {};

    /** no concurrency **/

    protected int m_arlDescId = -1;
    /**
     * These start values, -1 and the empty string, are what the no-argument constructor leaves in
     * place, and they equal the table's defaults for NULL columns.
     */
    protected String m_userIdList = "";
    protected int m_cmpId = -1;
    protected String m_distGrps = "";
    protected String m_dists = "";

    public GenEvtAdsAlertSubscription() 
    {
        // empty
    }

    public GenEvtAdsAlertSubscription(int arlDescId, String userIdList, int cmpId, String distGrps, String dists) 
    {
        m_arlDescId = arlDescId;
        // A null argument becomes the empty string before the length check, so the check never
        // sees null from the constructor.
        m_userIdList = StringUtils.checkStringLength(((null == userIdList) ? "" : userIdList), 300);
        m_cmpId = cmpId;
        m_distGrps = StringUtils.checkStringLength(((null == distGrps) ? "" : distGrps), 300);
        m_dists = StringUtils.checkStringLength(((null == dists) ? "" : dists), 300);
    }

    public int getArlDescId()
    {
        return m_arlDescId;
    }

    public void setArlDescId(int arlDescId)
    {
        m_arlDescId = arlDescId;
    }

    public String getUserIdList()
    {
        return m_userIdList;
    }

    public void setUserIdList(String userIdList)
    {
        // The setter does not replace null before the length check, unlike the constructor.
        m_userIdList = StringUtils.checkStringLength(userIdList, 300);
    }

    public int getCmpId()
    {
        return m_cmpId;
    }

    public void setCmpId(int cmpId)
    {
        m_cmpId = cmpId;
    }

    public String getDistGrps()
    {
        return m_distGrps;
    }

    public void setDistGrps(String distGrps)
    {
        m_distGrps = StringUtils.checkStringLength(distGrps, 300);
    }

    public String getDists()
    {
        return m_dists;
    }

    public void setDists(String dists)
    {
        m_dists = StringUtils.checkStringLength(dists, 300);
    }

    /**
     * Prints this object in a nice format.
     **/
    public String toString()
    {
        // Builds one line per field between a header and a closing line; a fresh instance gives,
        // for example, a line with m_cmpId = '-1' and one with m_dists = ''.
        StringBuffer sb = new StringBuffer();
        sb.append("<== object 'GenEvtAdsAlertSubscription'\n");

        // Add field info to the string buffer
        sb.append("    m_arlDescId = '");
        sb.append(m_arlDescId);
        sb.append("'\n");
        sb.append("    m_userIdList = '");
        sb.append(m_userIdList);
        sb.append("'\n");
        sb.append("    m_cmpId = '");
        sb.append(m_cmpId);
        sb.append("'\n");
        sb.append("    m_distGrps = '");
        sb.append(m_distGrps);
        sb.append("'\n");
        sb.append("    m_dists = '");
        sb.append(m_dists);
        sb.append("'\n");

        sb.append("==>\n");
        return sb.toString();
    }

    /**
     * polymorphic copy.
     **/
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies the fields one for one, so the copy shares the same String objects,
        // which cannot change since Strings are immutable.
        return super.clone();
    }
}
