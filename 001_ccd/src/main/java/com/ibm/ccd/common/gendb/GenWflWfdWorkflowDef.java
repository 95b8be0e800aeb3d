/*
 * Holds one row of the twfl_wfd_workflow_def table as a mutable value object, with the three
 * string fields capped through StringUtils.checkStringLength at their column widths.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenWflWfdWorkflowDef implements Cloneable {
	/**
	 * Zero-length array that the table class passes to toArray, so its result arrays have this
	 * element type.
	 */
	public static final GenWflWfdWorkflowDef[] EMPTY_ARRAY = new GenWflWfdWorkflowDef[0];
	/**
	 * The -1, empty-string and '\0' starting values match the *_DEFAULT_VALUE constants the table
	 * class substitutes for SQL NULL columns.
	 */
	protected int m_cmpId = -1;
	protected int m_id = -1;
	protected String m_name = "";
	protected String m_desc = "";
	protected String m_containerType = "";
	protected char m_guiAvailable = '\0';
	protected int m_objectGroupId = -1;
	protected int m_objectVersionId = -1;

	public GenWflWfdWorkflowDef() {
	}

	/**
	 * Null strings become "" before the length check; the limits 200, 3000 and 200 match the
	 * varchar2 widths of wfd_name, wfd_desc and wfd_container_type.
	 */
	public GenWflWfdWorkflowDef(int cmpId, int id, String name, String desc,
			String containerType, char guiAvailable, int objectGroupId,
			int objectVersionId) {
		m_cmpId = cmpId;
		m_id = id;
		m_name = StringUtils.checkStringLength(null == name ? "" : name, 200);
		m_desc = StringUtils.checkStringLength(null == desc ? "" : desc, 3000);
		m_containerType = StringUtils.checkStringLength(null == containerType ? ""
				: containerType, 200);
		m_guiAvailable = guiAvailable;
		m_objectGroupId = objectGroupId;
		m_objectVersionId = objectVersionId;
	}

	public int getCmpId() {
		return m_cmpId;
	}

	public void setCmpId(int cmpId) {
		this.m_cmpId = cmpId;
	}

	public int getId() {
		return m_id;
	}

	public void setId(int id) {
		this.m_id = id;
	}

	public String getName() {
		return m_name;
	}

	/**
	 * Unlike the constructor, this passes the argument to checkStringLength as given, with no
	 * null-to-empty substitution; setDesc and setContainerType do the same.
	 */
	public void setName(String name) {
		this.m_name = StringUtils.checkStringLength(name, 200);
	}

	public String getDesc() {
		return m_desc;
	}

	public void setDesc(String desc) {
		this.m_desc = StringUtils.checkStringLength(desc, 3000);
	}

	public String getContainerType() {
		return m_containerType;
	}

	public void setContainerType(String containerType) {
		this.m_containerType = StringUtils.checkStringLength(containerType, 200);
	}

	public char getGuiAvailable() {
		return m_guiAvailable;
	}

	public void setGuiAvailable(char guiAvailable) {
		this.m_guiAvailable = guiAvailable;
	}

	public int getObjectGroupId() {
		return m_objectGroupId;
	}

	public void setObjectGroupId(int objectGroupId) {
		this.m_objectGroupId = objectGroupId;
	}

	public int getObjectVersionId() {
		return m_objectVersionId;
	}

	public void setObjectVersionId(int objectVersionId) {
		this.m_objectVersionId = objectVersionId;
	}

/**
 * Writes one "name = 'value'" line per field between "<== object" and "==>" lines; m_guiAvailable
 * is appended as a character, so the '\0' default prints as a NUL character.
 */
public String toString() {
	return new StringBuffer().append("<== object 'GenWflWfdWorkflowDef'\n")
			.append("    m_cmpId = '").append(m_cmpId).append("'\n")
			.append("    m_id = '").append(m_id).append("'\n")
			.append("    m_name = '").append(m_name).append("'\n")
			.append("    m_desc = '").append(m_desc).append("'\n")
			.append("    m_containerType = '").append(m_containerType)
			.append("'\n").append("    m_guiAvailable = '")
			.append(m_guiAvailable).append("'\n")
			.append("    m_objectGroupId = '").append(m_objectGroupId)
			.append("'\n").append("    m_objectVersionId = '")
			.append(m_objectVersionId).append("'\n").append("==>\n").toString();
	}

	/**
	 * Object.clone makes a field-by-field copy whose String fields are shared with the original;
	 * because the class implements Cloneable, the declared exception is not raised.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
