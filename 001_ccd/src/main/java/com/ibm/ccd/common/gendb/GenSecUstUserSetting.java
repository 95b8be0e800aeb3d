/*
 * Holds one user-setting row, made of company and user ids plus four strings, as a cloneable value
 * object. Ids start at -1 and strings start empty. The column-list constructor turns null strings
 * into empty ones, then passes each through StringUtils.checkStringLength with a per-field limit.
 * The setters apply the same limits, and toString prints every field.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenSecUstUserSetting implements Cloneable {
	/**
	 * A shared zero-length array. Given to toArray, it yields a GenSecUstUserSetting[] result.
	 */
	public static final GenSecUstUserSetting[] EMPTY_ARRAY = new GenSecUstUserSetting[0];
	protected int m_companyId = -1;
	protected int m_userId = -1;
	protected String m_userSettable = "";
	protected String m_setting = "";
	protected String m_instance = "";
	protected String m_value = "";

	/** 
	 * Empty Constructor  
	 */ 
	public GenSecUstUserSetting() {}

	/** 
	 *  Column list constructor
	 *
	 */
	public GenSecUstUserSetting(int companyId, int userId, 
			String userSettable, String setting, String instance, 
			String value) {
		this.m_companyId = companyId; 
		this.m_userId = userId; 
		// The limits are 1 for userSettable, 100 for setting and instance, and 3000 for value. The
		// setters below use the same numbers.
		this.m_userSettable = StringUtils.checkStringLength((null==userSettable ? "" :
											userSettable),1);
		this.m_setting = StringUtils.checkStringLength((null==setting ? "" :
											setting),100);
		this.m_instance = StringUtils.checkStringLength((null==instance ? "" :
											instance),100);
		this.m_value = StringUtils.checkStringLength((null==value ? "" :
											value),3000);
	}
	public int getCompanyId() {
		return m_companyId;
	}
	public void setCompanyId(int companyId) {
		m_companyId = companyId;
	}
	public int getUserId() {
		return m_userId;
	}
	public void setUserId(int userId) {
		m_userId = userId;
	}
	public String getUserSettable() {
		return m_userSettable;
	}
	/**
	 * Unlike the constructor, the setters pass their argument to checkStringLength without turning
	 * null into "", so a null reaches that method as null.
	 */
	public void setUserSettable(String userSettable) {
		m_userSettable = StringUtils.checkStringLength(userSettable,1);
	}
	public String getSetting() {
		return m_setting;
	}
	public void setSetting(String setting) {
		m_setting = StringUtils.checkStringLength(setting,100);
	}
	public String getInstance() {
		return m_instance;
	}
	public void setInstance(String instance) {
		m_instance = StringUtils.checkStringLength(instance,100);
	}
	public String getValue() {
		return m_value;
	}
	public void setValue(String value) {
		m_value = StringUtils.checkStringLength(value,3000);
	} 
	public String toString() {
		return new StringBuffer()
				.append("<== object 'GenSecUstUserSetting'\n")
				.append("    m_companyId = '").append(m_companyId)
				.append("'\n")
				.append("    m_userId = '").append(m_userId)
				.append("'\n")
				.append("    m_userSettable = '").append(m_userSettable)
				.append("'\n")
				.append("    m_setting = '").append(m_setting)
				.append("'\n")
				.append("    m_instance = '").append(m_instance)
				.append("'\n")
				.append("    m_value = '").append(m_value)
				.append("'\n")
				.append("==>\n")
				.toString();
	}
	/**
	 * Object.clone copies each field. Since the fields are ints and immutable Strings, the clone
	 * shares nothing mutable with the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
