package com.ibm.ccd.common.security.interfaces;

import com.ibm.ccd.common.context.AustinContext;

import java.util.List;

public interface IUserData
{
    public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Check if the notification is on or off for
	 * the specified notification event type.
	 * 
	 * @param event notification event type constant
	 * @return <code>true</code>/<code>false</code>
	 */
	public boolean isNotificationOn(int event);

	public int getLogFlag();
    public int getUserId();
    public String getUserEmail(); 
    public String getUserTitle();
    public String getUserPhone();
    public String getUserFax();
    public String getUserAddress();

    /**
     * @return username
     */
    public String getUsername();
	/**
	 * @return user password
	 */
	public String getPassword();
	/**
	 * @return user first name
	 */
	public String getFirstName();
	/**
	 * @return user last name
	 */

	public String getLastName();
    
    /**
	 * @return company id
	 */
    public int getCompanyId();
    /**
	 * @return user company name
	 */
    public String getCompanyName();
	/**
	 * @return user company code
	 */
    public String getCompanyCode();
    /**
     * @return The company Directory Name
     */
    public String getCompanyDir();
    
    public int getEffCmpId();
    
    /**
     * Indicate if the user is an LDAP user or NOT
     */
    public String getLdapFlag();
    
    /**
     * @return user company name
     */
    public String getEffCmpName();
    /**
     * @return user company code
     */
    public String getEffCmpCode();
    
    public String getEffCompanyDir();
	/**
	 * @return user preferred email for notifications
	 */
	public String getNotifyEmail();
	/**
	 * @return user LDAP distinguished name
	 */
	public String getLdapEntryDn();
	/**
	 * @return user LDAP server URL
	 */
	public String getLdapServerUrl();
	
	/**
	 * @param ctx AustinContext
	 * @param companyId company ID
	 * @return List: element 0 will be business ID (Long) where user is associated with company,
	 *         element 1 will be the list of supervised IDs (List of Long)
	 */
	public List getOrganizationIdsAndTrees(AustinContext ctx, int companyId);
	
    /**
	 * @param userId The userId to set.
	 */
	public void setUserId(int userId);
	/**
	 * @param active The active to set.
	 */
	public void setActive(String active);
	/**
	 * @param ldapFlag The ldap flag to set.
	 */
	public void setLdapFlag(String ldapFlag);
	/**
	 * @param username The username to set.
	 */
	public void setUsername(String username);
	/**
	 * @param password The password to set.
	 */
	public void setPassword(String password);
	/**
	 * Set the first name
	 * @param s1 The first name to set.
	 */
	public void setFirstName(String s1);
	/**
	 * Set the last name
	 * @param s1 The last name to set.
	 */
	public void setLastName(String s1);
	/**
	 * Set the company id
	 * @param i1 The company id to set.
	 */
	public void setCompanyId(int i1);
	/**
	 * Set the company name
	 * @param s1 The company name to set.
	 */
	public void setCompanyName(String s1);
	/**
	 * Set the company code
	 * @param s1 The company code to set.
	 */
	public void setCompanyCode(String s1);
	/**
	 * Set the company directory
	 * @param s1 The company directory to set.
	 */
    public void setCompanyDir(String s1);
	
	public void setLogFlag(int s1);
    public void setUserEmail(String s1);  
    public void setUserTitle(String s1);
	public void setUserPhone(String s1);
	public void setUserFax(String s1);
	public void setUserAddress(String s1);
	/**
	 * Set the notification email
	 * @param s1 The notification email to set.
	 */
	public void setNotifyEmail(String s1);
	
	/**
	 * Set the ldap entry DN
	 * @param s1 The ldap entry DN to set.
	 */
	public void setLdapEntryDn(String s1);
	/**
	 * Set the ldap server URL
	 * @param s1 The ldap server URL to set.
	 */
	public void setLdapServerUrl(String s1);
    
	public void setEffCmpId(int s1);
    public void setEffCmpName(String s1);
    public void setEffCmpCode(String s1);
    public void setEffCmpDir(String s1);
    
    /**
	 * @return True if the user object is valid
	 */
	public boolean isValid();
	/**
	 * @param valid The authentication result to set.
	 */
	public void setValid(boolean valid);
	public String toString();
}
