/*
 * Value object for one row of eight fields, where every int starts at -1 and both strings start
 * empty. The full constructor turns a null name or type into "" before passing it through
 * StringUtils.checkStringLength, with limits of 256 and 100. The setters apply the same limits but
 * do no null replacement. toString gives a multi-line dump of all fields, and clone makes a
 * field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgObmObjectMap implements Cloneable {

	/**
	 * A shared zero-length array, usable as the type argument for List.toArray or as an empty
	 * result.
	 */
	public static final GenCtgObmObjectMap[] EMPTY_ARRAY = {};

	protected int m_companyId = -1;
	protected int m_id = -1;
	protected String m_name = "";
	protected String m_type = "";
	protected int m_srcObjectId = -1;
	protected int m_dstObjectId = -1;
	protected int m_versionId = -1;
	protected int m_nextVersionId = -1;

	public GenCtgObmObjectMap() {
	}

	/**
	 * Only this constructor replaces null strings; the no-argument constructor keeps the ""
	 * defaults.
	 */
	public GenCtgObmObjectMap(int companyId, int id, String name, String type, int srcObjectId, int dstObjectId, int versionId, int nextVersionId) {
		m_companyId = companyId;
		m_id = id;
		m_name = StringUtils.checkStringLength(null == name ? "" : name, 256); 
		m_type = StringUtils.checkStringLength(null == type ? "" : type, 100); 
		m_srcObjectId = srcObjectId;
		m_dstObjectId = dstObjectId;
		m_versionId = versionId;
		m_nextVersionId = nextVersionId;
	}

	public int getCompanyId() {
		return m_companyId;
	}

	public void setCompanyId(int companyId) {
		m_companyId = companyId;
	}

	public int getId() {
		return m_id;
	}

	public void setId(int id) {
		m_id = id;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		// Unlike the constructor, a null name is passed straight to checkStringLength.
		m_name = StringUtils.checkStringLength(name, 256);
	}

	public String getType() {
		return m_type;
	}

	public void setType(String type) {
		m_type = StringUtils.checkStringLength(type, 100);
	}

	public int getSrcObjectId() {
		return m_srcObjectId;
	}

	public void setSrcObjectId(int srcObjectId) {
		m_srcObjectId = srcObjectId;
	}

	public int getDstObjectId() {
		return m_dstObjectId;
	}

	public void setDstObjectId(int dstObjectId) {
		m_dstObjectId = dstObjectId;
	}

	public int getVersionId() {
		return m_versionId;
	}

	public void setVersionId(int versionId) {
		m_versionId = versionId;
	}

	public int getNextVersionId() {
		return m_nextVersionId;
	}

	public void setNextVersionId(int nextVersionId) {
		m_nextVersionId = nextVersionId;
	}

	public String toString() {
		return
			"<== object 'GenCtgObmObjectMap'\n" +
			"    m_companyId = '" + m_companyId + "'\n" +
			"    m_id = '" + m_id + "'\n" +
			"    m_name = '" + m_name + "'\n" +
			"    m_type = '" + m_type + "'\n" +
			"    m_srcObjectId = '" + m_srcObjectId + "'\n" +
			"    m_dstObjectId = '" + m_dstObjectId + "'\n" +
			"    m_versionId = '" + m_versionId + "'\n" +
			"    m_nextVersionId = '" + m_nextVersionId + "'\n" +
			"==>\n";
	}

	/**
	 * Object.clone copies each field as is. The ints are independent in the copy, and the
	 * immutable Strings are shared.
	 */
	public Object clone() throws CloneNotSupportedException {
     return (GenCtgObmObjectMap) super.clone();
	}
}
