package com.ibm.ccd.api.user;

import com.ibm.pim.interfaces.user.User;

/**
 * Minimal implementation of User that only serves to store a user name and
 * user company.
 */
public class UserImpl
        implements User
{
	public static final String copyright =
	        "Licensed Material - Property of Acme Software , 5724-I68. "
	                + "Copyright Acme Software 2000, 2007 - All Rights Reserved. "
	                + "US Government Users Restricted Rights - Use, duplication "
	                + "or disclosure restricted by GSA ADP Schedule Contract "
	                + "with Acme Software.";

	private String m_userName;
	private String m_userCompany;

	/**
	 * Constructor for a UserImpl.
	 * 
	 * @param name  The name of the user.
	 * @param company  The company of the user.
	 */
	public UserImpl(String name, String company)
	{
		m_userName = null;
		m_userCompany = null;

		// Both values are stored as given, with no null check, so either getter may return null.
		m_userName = name;
		m_userCompany = company;
	}

	public String getUserName()
	{
		return m_userName;

	}

	public String getUserCompany()
	{
		return m_userCompany;
	}

	public String toString()
	{
		// Yields the class name followed by "[name][company]" and a newline, for example
		// com.ibm.ccd.api.user.UserImpl[n][c]; null fields print as "null".
		return UserImpl.class.getName() + "[" + m_userName + "]" + "["
		        + m_userCompany + "]" + "\n";
	}
}
