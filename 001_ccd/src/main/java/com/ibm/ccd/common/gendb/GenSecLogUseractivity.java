package com.ibm.ccd.common.gendb;

import java.util.Date;

/**
 * Value object for one tsec_log_useractivity row. The int fields use -1 to mean unset or NULL,
 * matching the defaults in GenSecLogUseractivityTable.
 */
public class GenSecLogUseractivity implements Cloneable
{

    /**
     *
     * Shared empty array
     */
    public final static GenSecLogUseractivity EMPTY_ARRAY[] = new GenSecLogUseractivity[0];


    protected int m_userId = -1;
    protected int m_companyId = -1;
    protected int m_pageId = -1;
    protected Date m_date;

    /**
     *
     * Default constructor
     */    
    public GenSecLogUseractivity()
    {
    }



    /**
     * Argument order here is user, company, page, which differs from the company-first order in
     * GenSecLnkMylinks. The Date is stored as the given reference.
     */
    public GenSecLogUseractivity(int userId, int companyId, int pageId, Date date)
    {
	super();
	m_userId = userId;
	m_companyId = companyId;
	m_pageId = pageId;
	m_date = date;
    }
    
    
    /**
     *
     * Returns data for table column 'log_user_id'
     */
    public int getUserId()
    {
        return m_userId;
    }


    /**
     *
     * Sets data for column 'log_user_id'
     * @param userId 'log_user_id' value
     */
    public void setUserId(int userId)
    {
        m_userId = userId;
    }


    /**
     *
     * Returns data for table column 'log_company_id'
     */
    public int getCompanyId()
    {
        return m_companyId;
    }


    /**
     *
     * Sets data for column 'log_company_id'
     * @param companyId 'log_company_id' value
     */
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }


    /**
     *
     * Returns data for table column 'log_page_id'
     */
    public int getPageId()
    {
        return m_pageId;
    }


    /**
     *
     * Sets data for column 'log_page_id'
     * @param pageId 'log_page_id' value
     */
    public void setPageId(int pageId)
    {
        m_pageId = pageId;
    }


    /**
     *
     * Returns data for table column 'log_date'
     */
    public Date getDate()
    {
        return m_date;
    }


    /**
     *
     * Sets data for column 'log_date'
     * @param date 'log_date' value
     */
    public void setDate(Date date)
    {
        m_date = date;
    }


    public String toString()
    {
        return "<== object 'GenSecLogUseractivity'\n"
            + "    m_userId = '" + m_userId + "'\n"
            + "    m_companyId = '" + m_companyId + "'\n"
            + "    m_pageId = '" + m_pageId + "'\n"
            + "    m_date = '" + m_date + "'\n"
            + "==>\n";
    }


    /**
     * Shallow copy: the clone shares the same Date object as the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }



}
