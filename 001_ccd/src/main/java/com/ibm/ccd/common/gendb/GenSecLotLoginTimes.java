package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

/**
 * Value object for a login and logout record. The int fields default to -1 and the strings to "".
 * Both string fields are limited to their column lengths.
 */
public class GenSecLotLoginTimes implements Cloneable
{

    /**
     *
     * Shared empty array
     */
    public final static GenSecLotLoginTimes EMPTY_ARRAY[] = new GenSecLotLoginTimes[0];


    protected int m_sessionId = -1;
    protected int m_userId = -1;
    protected int m_companyId = -1;
    protected Date m_loginTime;
    protected Date m_logoutTime;
    protected String m_logoutMethod = "";
    protected String m_serviceName = "";

    /**
     *
     * Default constructor
     */    
    public GenSecLotLoginTimes()
    {
    }







    // Null strings become empty; strings are limited to the column lengths
    public GenSecLotLoginTimes(int sessionId, int userId, int companyId, Date loginTime,
                    Date logoutTime, String logoutMethod, String serviceName)
    {
	// Nulls are turned into "" before the length check, so that check never receives null from
	// this constructor.
	super();
	m_sessionId = sessionId;
	m_userId = userId;
	m_companyId = companyId;
	m_loginTime = loginTime;
	m_logoutTime = logoutTime;
	// The logout method is cut to at most 1 character, and the service name to at most 100.
	m_logoutMethod = StringUtils.checkStringLength(
	            null == logoutMethod ? "" : logoutMethod, 1);
	m_serviceName = StringUtils.checkStringLength(
	            null == serviceName ? "" : serviceName, 100);
    }
    
    
    
    /**
     *
     * Returns the session id
     */
    public int getSessionId()
    {
        return m_sessionId;
    }


    /**
     *
     * Sets the session id
     * @param sessionId session id value
     */
    public void setSessionId(int sessionId)
    {
        m_sessionId = sessionId;
    }


    /**
     *
     * Returns the user id
     */
    public int getUserId()
    {
        return m_userId;
    }


    /**
     *
     * Sets the user id
     * @param userId user id value
     */
    public void setUserId(int userId)
    {
        m_userId = userId;
    }


    /**
     *
     * Returns the company id
     */
    public int getCompanyId()
    {
        return m_companyId;
    }


    /**
     *
     * Sets the company id
     * @param companyId company id value
     */
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }


    /**
     *
     * Returns the login time
     */
    public Date getLoginTime()
    {
        return m_loginTime;
    }


    /**
     *
     * Sets the login time
     * @param loginTime login time value
     */
    public void setLoginTime(Date loginTime)
    {
        m_loginTime = loginTime;
    }


    /**
     *
     * Returns the logout time
     */
    public Date getLogoutTime()
    {
        return m_logoutTime;
    }


    /**
     *
     * Sets the logout time
     * @param logoutTime logout time value
     */
    public void setLogoutTime(Date logoutTime)
    {
        m_logoutTime = logoutTime;
    }


    /**
     *
     * Returns the logout method
     */
    public String getLogoutMethod()
    {
        return m_logoutMethod;
    }


    /**
     *
     * Sets the logout method
     * @param logoutMethod logout method value
     */
    public void setLogoutMethod(String logoutMethod)
    {
        // Unlike the constructor, this setter does not turn null into "", so null goes straight to
        // checkStringLength.
        m_logoutMethod = StringUtils.checkStringLength(logoutMethod, 1);
    }


    /**
     *
     * Returns the service name
     */
    public String getServiceName()
    {
        return m_serviceName;
    }


    /**
     *
     * Sets the service name
     * @param serviceName service name value
     */
    public void setServiceName(String serviceName)
    {
        // The 100-character limit matches the constructor, but null is not replaced with "" here
        // either.
        m_serviceName = StringUtils.checkStringLength(serviceName, 100);
    }


    public String toString()
    {
        return "<== object 'GenSecLotLoginTimes'\n"
            + "    m_sessionId = '" + m_sessionId + "'\n"
            + "    m_userId = '" + m_userId + "'\n"
            + "    m_companyId = '" + m_companyId + "'\n"
            + "    m_loginTime = '" + m_loginTime + "'\n"
            + "    m_logoutTime = '" + m_logoutTime + "'\n"
            + "    m_logoutMethod = '" + m_logoutMethod + "'\n"
            + "    m_serviceName = '" + m_serviceName + "'\n"
            + "==>\n";
    }


    /**
     * Shallow copy: the clone shares the same Date objects as the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }



}
