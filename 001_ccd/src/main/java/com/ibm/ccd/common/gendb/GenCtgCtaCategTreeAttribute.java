package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Represents a category tree attribute record.
 */
public class GenCtgCtaCategTreeAttribute implements Cloneable {
	/**
	 * An empty array of GenCtgCtaCategTreeAttribute (convenience for users of the class).
	 */
	public static final GenCtgCtaCategTreeAttribute[] EMPTY_ARRAY = new GenCtgCtaCategTreeAttribute[0];

	/**
	 * companyId
	 */
	protected int m_companyId = -1;

	/**
	 * catTreeId
	 */
	protected int m_catTreeId = -1;

	/**
	 * name
	 */
	protected String m_name = "";

	/**
	 * value
	 */
	protected String m_value = "";

	/**
	 * versionId
	 */
	protected int m_versionId = -1;

	/**
	 * nextVersionId
	 */
	protected int m_nextVersionId = -1;

	/**
	 * A null constructor of GenCtgCtaCategTreeAttribute.
	 */
	public GenCtgCtaCategTreeAttribute() {
		super();
	}

	/**
	 * The "full" constructor.
	 *
	 * @param companyId - int (companyId).
	 * @param catTreeId - int (catTreeId).
	 * @param name - java.lang.String (name).
	 * @param value - java.lang.String (value).
	 * @param versionId - int (versionId).
	 * @param nextVersionId - int (nextVersionId).
	 */
	public GenCtgCtaCategTreeAttribute(
	int companyId, int catTreeId, String name, String value, int versionId, int nextVersionId) {
		super();
		this.m_companyId = companyId;
		this.m_catTreeId = catTreeId;
		// Null becomes "" before the length check, so the full constructor never stores a null
		// name or value; the limits are 100 for name and 880 for value.
		this.m_name = com.ibm.ccd.common.util.StringUtils.checkStringLength((null == name) ? "" : name, 100);
		this.m_value = com.ibm.ccd.common.util.StringUtils.checkStringLength((null == value) ? "" : value, 880);
		this.m_versionId = versionId;
		this.m_nextVersionId = nextVersionId;
	}

	/**
	 * Gets the int companyId.
	 *
	 * @return the int companyId.
	 */
	public int getCompanyId() {
		return m_companyId;
	}

	/**
	 * Sets the int companyId.
	 *
	 * @param companyId - int.
	 */
	public void setCompanyId(int companyId) {
		m_companyId = companyId;
	}

	/**
	 * Gets the int catTreeId.
	 *
	 * @return the int catTreeId.
	 */
	public int getCatTreeId() {
		return m_catTreeId;
	}

	/**
	 * Sets the int catTreeId.
	 *
	 * @param catTreeId - int.
	 */
	public void setCatTreeId(int catTreeId) {
		m_catTreeId = catTreeId;
	}

	/**
	 * Gets the java.lang.String name.
	 *
	 * @return the java.lang.String name.
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * Sets the java.lang.String name.
	 *
	 * @param name - java.lang.String.
	 */
	public void setName(String name) {
		// Unlike the constructor, the setter does not turn null into "", so what is stored for
		// null depends on checkStringLength.
		m_name = com.ibm.ccd.common.util.StringUtils.checkStringLength(name, 100);
	}

	/**
	 * Gets the java.lang.String value.
	 *
	 * @return the java.lang.String value.
	 */
	public String getValue() {
		return m_value;
	}

	/**
	 * Sets the java.lang.String value.
	 *
	 * @param value - java.lang.String.
	 */
	public void setValue(String value) {
		m_value = com.ibm.ccd.common.util.StringUtils.checkStringLength(value, 880);
	}

	/**
	 * Gets the int versionId.
	 *
	 * @return the int versionId.
	 */
	public int getVersionId() {
		return m_versionId;
	}

	/**
	 * Sets the int versionId.
	 *
	 * @param versionId - int.
	 */
	public void setVersionId(int versionId) {
		m_versionId = versionId;
	}

	/**
	 * Gets the int nextVersionId.
	 *
	 * @return the int nextVersionId.
	 */
	public int getNextVersionId() {
		return m_nextVersionId;
	}

	/**
	 * Sets the int nextVersionId.
	 *
	 * @param nextVersionId - int.
	 */
	public void setNextVersionId(int nextVersionId) {
		m_nextVersionId = nextVersionId;
	}

	/**
	 * Returns a String object representing this GenCtgCtaCategTreeAttribute's value.
	 *
	 * @return the string representation.
	 */
	public String toString() {
		return new StringBuffer().append("<== object 'GenCtgCtaCategTreeAttribute'\n").append("    " + "m_companyId" + " = '").append(
		m_companyId).append(
		"'\n").append("    " + "m_catTreeId" + " = '").append(m_catTreeId).append("'\n").append(
		"    " + "m_name" + " = '").append(m_name).append("'\n").append("    " + "m_value" + " = '").append(m_value).append(
		"'\n").append("    " + "m_versionId" + " = '").append(m_versionId).append("'\n").append(
		"    " + "m_nextVersionId" + " = '").append(m_nextVersionId).append(
		"'\n").append("==>\n").toString();
	}
	/**
	 * Clones the object.
	 * 
	 * @return java.lang.Object (to be cast to this same object type).
	 */
	public Object clone() throws java.lang.CloneNotSupportedException
	{
        // Shallow copy: the int fields are copied and the String fields are shared, which is
        // enough since strings are immutable.
        return super.clone();
    }

}
