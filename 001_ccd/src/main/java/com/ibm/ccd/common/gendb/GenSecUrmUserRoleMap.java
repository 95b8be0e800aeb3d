/*
 * Holds one row linking a company, a user and a role, together with a one-character request flag.
 * Ids default to -1 and the flag to "". The constructor replaces a null flag with "" before
 * checking its length against 1, while setRoleRequestFlag passes its argument straight to that
 * check.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Cloneable lets clone use Object.clone for a field-by-field copy.
 */
public class GenSecUrmUserRoleMap implements Cloneable {

	public static final GenSecUrmUserRoleMap[] EMPTY_ARRAY = new GenSecUrmUserRoleMap[0];

	protected int m_companyId = -1;
	protected int m_userId = -1;
	protected int m_roleId = -1;
	protected String m_roleRequestFlag = "";
	
	public GenSecUrmUserRoleMap() {
	}


	public GenSecUrmUserRoleMap(int companyId, int userId, int roleId, String roleRequestFlag) {
		m_companyId = companyId;
		m_userId = userId;
		m_roleId = roleId;
		m_roleRequestFlag = StringUtils.checkStringLength((null == roleRequestFlag ? "" : roleRequestFlag), 1);
	}

	public int getCompanyId() { return m_companyId; }
	public void setCompanyId(int companyId) { m_companyId = companyId; }

	public int getUserId() { return m_userId; }
	public void setUserId(int userId) { m_userId = userId; }

	public int getRoleId() { return m_roleId; }
	public void setRoleId(int roleId) { m_roleId = roleId; }

	public String getRoleRequestFlag() { return m_roleRequestFlag; }
	public void setRoleRequestFlag(String roleRequestFlag) { m_roleRequestFlag = StringUtils.checkStringLength(roleRequestFlag, 1); }

	/**
	 * Prints each field on its own quoted line between <== and ==> markers.
	 */
	public String toString() {
		return new StringBuffer()
			.append("<== object 'GenSecUrmUserRoleMap'\n")
			.append("    m_companyId = '").append(m_companyId).append("'\n")
			.append("    m_userId = '").append(m_userId).append("'\n")
			.append("    m_roleId = '").append(m_roleId).append("'\n")
			.append("    m_roleRequestFlag = '").append(m_roleRequestFlag).append("'\n")
			.append("==>\n")
			.toString();
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
