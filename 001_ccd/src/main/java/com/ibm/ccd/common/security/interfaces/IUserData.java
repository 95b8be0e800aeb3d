package com.ibm.ccd.common.security.interfaces;

import com.ibm.ccd.common.context.AustinContext;

import java.util.List;

/**
 * User record seen as plain properties: identity, contact data, own company, the Eff company
 * values, LDAP data and a validity flag set by the authentication result.
 */
public interface IUserData
{
    public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Check if the notification is on or off for
	 * the given log flag.
	 * 
	 * @param flag the user's log flag
	 * @return <code>true</code>/<code>false</code>
	 */
	public boolean isNotificationOn(int flag);

	/**
	 * The value that isNotificationOn takes as its flag argument is described as this log flag.
	 */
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
    
    /**
     * Separate from getCompanyId; the Eff values have their own setters and may hold a different
     * company than the user's own.
     */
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
    
    /**
     * The setter for this value is named setEffCmpDir, not setEffCompanyDir.
     */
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
	 * @param versionId version ID
	 * @return List: element 0 will be business ID (Long) where user is associated with company,
	 *         element 1 will be the list of supervised IDs (List of Long)
	 */
	public List getOrganizationIdsAndTrees(AustinContext ctx, int versionId);
	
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
	 * @param first_name The first name to set.
	 */
	public void setFirstName(String first_name);
	/**
	 * Set the last name
	 * @param last_name The last name to set.
	 */
	public void setLastName(String last_name);
	/**
	 * Set the company id
	 * @param company_id The company id to set.
	 */
	public void setCompanyId(int company_id);
	/**
	 * Set the company name
	 * @param company_name The company name to set.
	 */
	public void setCompanyName(String company_name);
	/**
	 * Set the company code
	 * @param company_code The company code to set.
	 */
	public void setCompanyCode(String company_code);
	/**
	 * Set the company directory
	 * @param company_dir The company directory to set.
	 */
    public void setCompanyDir(String company_dir);
	
	/**
	 * Setters for the log flag and the contact values read by the undocumented getters near the
	 * top.
	 */
	public void setLogFlag(int log_flag);
    public void setUserEmail(String user_email);  
    public void setUserTitle(String user_title);
	public void setUserPhone(String user_phone);
	public void setUserFax(String user_fax);
	public void setUserAddress(String user_address);
	/**
	 * Set the notification email
	 * @param notify_email The notification email to set.
	 */
	public void setNotifyEmail(String notify_email);
	
	/**
	 * Set the ldap entry DN
	 * @param ldapEntryDn The ldap entry DN to set.
	 */
	public void setLdapEntryDn(String ldapEntryDn);
	/**
	 * Set the ldap server URL
	 * @param ldapSvrUrl The ldap server URL to set.
	 */
	public void setLdapServerUrl(String ldapSvrUrl);
    
	/**
	 * Setters for the Eff values; each one changes only its own field, so id, name, code and
	 * directory are set one by one.
	 */
	public void setEffCmpId(int effCmpId);
    public void setEffCmpName(String eff_company_name);
    public void setEffCmpCode(String eff_company_code);
    public void setEffCmpDir(String eff_company_dir);
    
    /**
	 * @return True if the user object is valid
	 */
	public boolean isValid();
	/**
	 * @param valid The authentication result to set.
	 */
	public void setValid(boolean valid);
	/**
	 * Redeclaring toString adds no obligation, since every class already inherits it from Object.
	 */
	public String toString();
}
