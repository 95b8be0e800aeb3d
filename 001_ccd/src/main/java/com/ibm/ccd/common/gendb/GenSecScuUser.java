/*
 * Holds one user row as plain fields with getters and setters; each int field starts at -1 and
 * each string field at the empty string. The full constructor turns each null string into "" and
 * then passes it through StringUtils.checkStringLength with a limit for that field. The setters
 * apply the same limits but pass the value on as given. toString prints every field, and clone
 * makes a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Implements Cloneable so that the Object.clone call in clone does not throw.
 */
public class GenSecScuUser implements Cloneable {

	/**
	 * Shared zero-length array, usable as a toArray argument or as an empty result.
	 */
	public static final GenSecScuUser[] EMPTY_ARRAY = new GenSecScuUser[0];

	/**
	 * Integer fields start at -1 and string fields at "", so a default-constructed user holds no
	 * null references.
	 */
	protected int m_userId = -1;
	protected String m_active = "";
	protected String m_username = "";
	protected String m_password = "";
	protected String m_firstName = "";
	protected String m_lastName = "";
	protected int m_companyId = -1;
	protected String m_userPhone = "";
	protected String m_userAddress = "";
	protected String m_userEmail = "";
	protected String m_userTitle = "";
	protected String m_userFax = "";
	protected int m_logFlag = -1;
	protected String m_ldapFlag = "";
	protected String m_notifyEmail = "";
	protected String m_ldapEntryDn = "";
	protected String m_ldapSvrUrl = "";
	
	/**
	 * Leaves every field at its declared default, -1 or the empty string.
	 */
	public GenSecScuUser() {
	}


	/**
	 * Arguments follow the field order. Null strings become "" before checkStringLength, with
	 * limits ranging from 1 for active and ldapFlag up to 800 for ldapSvrUrl. Integer arguments
	 * are stored unchanged.
	 */
	public GenSecScuUser(int userId, String active, String username, String password, String firstName, String lastName, int companyId, String userPhone, String userAddress, String userEmail, String userTitle, String userFax, int logFlag, String ldapFlag, String notifyEmail, String ldapEntryDn, String ldapSvrUrl) {
		m_userId = userId;
		m_active = StringUtils.checkStringLength((null == active ? "" : active), 1);
		m_username = StringUtils.checkStringLength((null == username ? "" : username), 400);
		m_password = StringUtils.checkStringLength((null == password ? "" : password), 32);
		m_firstName = StringUtils.checkStringLength((null == firstName ? "" : firstName), 100);
		m_lastName = StringUtils.checkStringLength((null == lastName ? "" : lastName), 100);
		m_companyId = companyId;
		m_userPhone = StringUtils.checkStringLength((null == userPhone ? "" : userPhone), 20);
		m_userAddress = StringUtils.checkStringLength((null == userAddress ? "" : userAddress), 200);
		m_userEmail = StringUtils.checkStringLength((null == userEmail ? "" : userEmail), 100);
		m_userTitle = StringUtils.checkStringLength((null == userTitle ? "" : userTitle), 40);
		m_userFax = StringUtils.checkStringLength((null == userFax ? "" : userFax), 20);
		m_logFlag = logFlag;
		m_ldapFlag = StringUtils.checkStringLength((null == ldapFlag ? "" : ldapFlag), 1);
		m_notifyEmail = StringUtils.checkStringLength((null == notifyEmail ? "" : notifyEmail), 40);
		m_ldapEntryDn = StringUtils.checkStringLength((null == ldapEntryDn ? "" : ldapEntryDn), 750);
		m_ldapSvrUrl = StringUtils.checkStringLength((null == ldapSvrUrl ? "" : ldapSvrUrl), 800);
	}

	public int getUserId() { return m_userId; }
	public void setUserId(int userId) { m_userId = userId; }

	public String getActive() { return m_active; }
	/**
	 * Unlike the constructor, the setters hand their argument to checkStringLength without
	 * replacing null, so what a null produces is decided by that method.
	 */
	public void setActive(String active) { m_active = StringUtils.checkStringLength(active, 1); }

	public String getUsername() { return m_username; }
	public void setUsername(String username) { m_username = StringUtils.checkStringLength(username, 400); }

	public String getPassword() { return m_password; }
	public void setPassword(String password) { m_password = StringUtils.checkStringLength(password, 32); }

	public String getFirstName() { return m_firstName; }
	public void setFirstName(String firstName) { m_firstName = StringUtils.checkStringLength(firstName, 100); }

	public String getLastName() { return m_lastName; }
	public void setLastName(String lastName) { m_lastName = StringUtils.checkStringLength(lastName, 100); }

	public int getCompanyId() { return m_companyId; }
	public void setCompanyId(int companyId) { m_companyId = companyId; }

	public String getUserPhone() { return m_userPhone; }
	public void setUserPhone(String userPhone) { m_userPhone = StringUtils.checkStringLength(userPhone, 20); }

	public String getUserAddress() { return m_userAddress; }
	public void setUserAddress(String userAddress) { m_userAddress = StringUtils.checkStringLength(userAddress, 200); }

	public String getUserEmail() { return m_userEmail; }
	public void setUserEmail(String userEmail) { m_userEmail = StringUtils.checkStringLength(userEmail, 100); }

	public String getUserTitle() { return m_userTitle; }
	public void setUserTitle(String userTitle) { m_userTitle = StringUtils.checkStringLength(userTitle, 40); }

	public String getUserFax() { return m_userFax; }
	public void setUserFax(String userFax) { m_userFax = StringUtils.checkStringLength(userFax, 20); }

	public int getLogFlag() { return m_logFlag; }
	public void setLogFlag(int logFlag) { m_logFlag = logFlag; }

	public String getLdapFlag() { return m_ldapFlag; }
	public void setLdapFlag(String ldapFlag) { m_ldapFlag = StringUtils.checkStringLength(ldapFlag, 1); }

	public String getNotifyEmail() { return m_notifyEmail; }
	public void setNotifyEmail(String notifyEmail) { m_notifyEmail = StringUtils.checkStringLength(notifyEmail, 40); }

	public String getLdapEntryDn() { return m_ldapEntryDn; }
	public void setLdapEntryDn(String ldapEntryDn) { m_ldapEntryDn = StringUtils.checkStringLength(ldapEntryDn, 750); }

	public String getLdapSvrUrl() { return m_ldapSvrUrl; }
	public void setLdapSvrUrl(String ldapSvrUrl) { m_ldapSvrUrl = StringUtils.checkStringLength(ldapSvrUrl, 800); }

	/**
	 * Builds a multi-line dump with one quoted line per field, in declaration order, between <==
	 * and ==> markers.
	 */
	public String toString() {
		return new StringBuffer()
			.append("<== object 'GenSecScuUser'\n")
			.append("    m_userId = '").append(m_userId).append("'\n")
			.append("    m_active = '").append(m_active).append("'\n")
			.append("    m_username = '").append(m_username).append("'\n")
			.append("    m_password = '").append(m_password).append("'\n")
			.append("    m_firstName = '").append(m_firstName).append("'\n")
			.append("    m_lastName = '").append(m_lastName).append("'\n")
			.append("    m_companyId = '").append(m_companyId).append("'\n")
			.append("    m_userPhone = '").append(m_userPhone).append("'\n")
			.append("    m_userAddress = '").append(m_userAddress).append("'\n")
			.append("    m_userEmail = '").append(m_userEmail).append("'\n")
			.append("    m_userTitle = '").append(m_userTitle).append("'\n")
			.append("    m_userFax = '").append(m_userFax).append("'\n")
			.append("    m_logFlag = '").append(m_logFlag).append("'\n")
			.append("    m_ldapFlag = '").append(m_ldapFlag).append("'\n")
			.append("    m_notifyEmail = '").append(m_notifyEmail).append("'\n")
			.append("    m_ldapEntryDn = '").append(m_ldapEntryDn).append("'\n")
			.append("    m_ldapSvrUrl = '").append(m_ldapSvrUrl).append("'\n")
			.append("==>\n")
			.toString();
	}

	/**
	 * Object.clone copies each field. Strings are immutable and setters only reassign fields, so a
	 * setter on either the copy or the original does not affect the other.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
