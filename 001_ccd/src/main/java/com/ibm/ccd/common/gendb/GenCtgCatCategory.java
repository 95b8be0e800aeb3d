/*
 * Holds one category record as a mutable value object with a getter and setter per field. The
 * no-argument constructor fills in placeholder values, while the full constructor turns null
 * strings into empty ones and passes the primary key and status through
 * StringUtils.checkStringLength with a limit of 300. The matching setters run that same check, and
 * clone returns a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgCatCategory implements Cloneable
{
	/**
	 * Shared zero-length array; since it holds no elements, handing the same instance to every
	 * caller exposes nothing to change.
	 */
	public static final GenCtgCatCategory[] EMPTY_ARRAY = new GenCtgCatCategory[]{};

	protected int m_companyId;

	protected int m_id;

	protected int m_containerId;

	protected String m_primaryKey;

	protected int m_versionId;

	protected int m_nextVersionId;

	protected String m_status;

	protected String m_collabInfo;

	protected long m_lastModified;

	/**
	 * Every numeric field starts at -1 and every string at "", so a freshly built object holds no
	 * null references.
	 */
	public GenCtgCatCategory()
	{
		m_companyId = -1;
		m_id = -1;
		m_containerId = -1;
		m_primaryKey = "";
		m_versionId = -1;
		m_nextVersionId = -1;
		m_status = "";
		m_collabInfo = "";
		m_lastModified = -1;
	}

	public GenCtgCatCategory(int companyId, int id, int containerId, String primaryKey, int versionId, int nextVersionId, String status, String collabInfo, long lastModified)
	{

		m_companyId = companyId;
		m_id = id;
		m_containerId = containerId;
		// Null becomes "" before the length check, so the check never receives null from this
		// constructor.
		m_primaryKey = StringUtils.checkStringLength((null == primaryKey ? "" : primaryKey), 300);
		m_versionId = versionId;
		m_nextVersionId = nextVersionId;
		m_status = StringUtils.checkStringLength((null == status ? "" : status), 300);
		// Unlike the primary key and status, collabInfo gets the null-to-empty mapping but no
		// length limit.
		m_collabInfo = (null == collabInfo ? "" : collabInfo);
		m_lastModified = lastModified;
	}

	public int getCompanyId()
	{
		return m_companyId;
	}

	public void setCompanyId(int companyId)
	{
		m_companyId = companyId;
	}

	public int getId()
	{
		return m_id;
	}

	public void setId(int id)
	{
		m_id = id;
	}

	public int getContainerId()
	{
		return m_containerId;
	}

	public void setContainerId(int containerId)
	{
		m_containerId = containerId;
	}

	public String getPrimaryKey()
	{
		return m_primaryKey;
	}

	public void setPrimaryKey(String primaryKey)
	{
		// Here null is not replaced by "", so the check sees the raw argument.
		m_primaryKey = StringUtils.checkStringLength(primaryKey, 300);
	}

	public int getVersionId()
	{
		return m_versionId;
	}

	public void setVersionId(int versionId)
	{
		m_versionId = versionId;
	}

	public int getNextVersionId()
	{
		return m_nextVersionId;
	}

	public void setNextVersionId(int nextVersionId)
	{
		m_nextVersionId = nextVersionId;
	}

	public String getStatus()
	{
		return m_status;
	}

	public void setStatus(String status)
	{
		m_status = StringUtils.checkStringLength(status, 300);
	}

	public String getCollabInfo()
	{
		return m_collabInfo;
	}

	public void setCollabInfo(String collabInfo)
	{
		// Stored as given, with no null mapping or length check.
		m_collabInfo = collabInfo;
	}

	public long getLastModified()
	{
		return m_lastModified;
	}

	public void setLastModified(long lastModified)
	{
		m_lastModified = lastModified;
	}

	public String toString()
	{
		// One line per field between the opening and closing markers, for example "    m_id =
		// '5'".
		return new StringBuffer().append("<== object 'GenCtgCatCategory'\n").append("    m_companyId = '").append(m_companyId).append("'\n").append("    m_id = '").append(m_id)
				.append("'\n").append("    m_containerId = '").append(m_containerId).append("'\n").append("    m_primaryKey = '").append(m_primaryKey).append("'\n")
				.append("    m_versionId = '").append(m_versionId).append("'\n").append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
				.append("    m_status = '").append(m_status).append("'\n").append("    m_collabInfo = '").append(m_collabInfo).append("'\n").append("    m_lastModified = '")
				.append(m_lastModified).append("'\n").append("==>\n").toString();
	}

	public Object clone() throws CloneNotSupportedException
	{
		// All fields are primitives or immutable Strings, so the copy shares no mutable state with
		// the original.
		return super.clone();
	}
}
