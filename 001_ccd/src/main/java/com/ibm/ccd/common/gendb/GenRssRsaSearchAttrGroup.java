/*
 * Holds one search attribute group as five int ids and a name. The ids default to -1 and the name
 * to empty. The name goes through StringUtils.checkStringLength with a limit of 140 in both the
 * constructor and the setter.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Value object class representing a search attribute group.
 */
public class GenRssRsaSearchAttrGroup implements Cloneable {

    /**
     * Shared zero-length array, usable as a typed argument to toArray.
     */
    public static final GenRssRsaSearchAttrGroup EMPTY_ARRAY[] = new GenRssRsaSearchAttrGroup[0];

    protected int m_id = -1;

    protected int m_companyId = -1;

    protected int m_userId = -1;

    protected int m_containerId = -1;

    protected int m_stepId = -1;

    protected String m_name = "";

    public GenRssRsaSearchAttrGroup() {
	super();
    }

    public GenRssRsaSearchAttrGroup(int id, int companyId, int userId,
	    int containerId, int stepId, String name) {
	super();
	this.m_id = id;
	this.m_companyId = companyId;
	this.m_userId = userId;
	this.m_containerId = containerId;
	this.m_stepId = stepId;
	// A null name becomes empty before the length check; setName skips that step and passes null
	// through as is.
	this.m_name = StringUtils.checkStringLength(null == name ? "" : name,
		140);
    }

    public int getId() {
	return m_id;
    }

    public void setId(int id) {

	m_id = id;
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

    public int getContainerId() {
	return m_containerId;
    }

    public void setContainerId(int containerId) {

	m_containerId = containerId;
    }

    public int getStepId() {
	return m_stepId;
    }

    public void setStepId(int stepId) {

	m_stepId = stepId;
    }

    public String getName() {
	return m_name;
    }

    public void setName(String name) {

	m_name = StringUtils.checkStringLength(name, 140);
    }

    /**
     * Builds a multi-line dump of every field, with each value in single quotes.
     */
    public String toString() {
	StringBuffer str = (new StringBuffer()).append(
		"<== object 'GenRssRsaSearchAttrGroup'\n").append(
		"    m_id = '").append(m_id).append("'\n").append(
		"    m_companyId = '").append(m_companyId).append("'\n")
		.append("    m_userId = '").append(m_userId).append("'\n")
		.append("    m_containerId = '").append(m_containerId)
		.append("'\n").append("    m_stepId = '").append(m_stepId)
		.append("'\n").append("    m_name = '").append(m_name)
		.append("'\n").append("==>\n");
	return str.toString();
    }

    /**
     * Shallow copy from Object.clone; the fields are ints and an immutable String, so the copy is
     * independent of the original.
     */
    public Object clone() throws CloneNotSupportedException {
	return super.clone();
    }

}
