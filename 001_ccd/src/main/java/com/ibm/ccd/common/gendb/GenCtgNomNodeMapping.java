/*
 * Holds one row of seven int fields: company, sub spec, sub spec node, master spec, master spec
 * node, version and next version. Fields start at -1 unless the full constructor sets them, and
 * each has a plain getter and setter. toString prints every field on its own line, and clone
 * copies the object.
 */
package com.ibm.ccd.common.gendb;

public class GenCtgNomNodeMapping implements Cloneable
{
	/**
	 * A single zero-length array shared by all callers. Being empty, it cannot be modified, and it
	 * works as a type argument for toArray.
	 */
	public static final GenCtgNomNodeMapping[] EMPTY_ARRAY = new GenCtgNomNodeMapping[0];
	/**
	 * -1 marks a field not yet set. The no-argument constructor leaves all seven at this value.
	 */
	protected int m_companyId = -1;
	protected int m_subSpecId = -1;
	protected int m_subSpecNodeId = -1;
	protected int m_masterSpecId = -1;
	protected int m_masterSpecNodeId = -1;
	protected int m_versionId = -1;
	protected int m_nextVersionId = -1;

	public GenCtgNomNodeMapping()
	{
	}

	public GenCtgNomNodeMapping(int companyId, int subSpecId,
			int subSpecNodeId, int masterSpecId, int masterSpecNodeId,
			int versionId, int nextVersionId)
	{

		m_companyId = companyId;
		m_subSpecId = subSpecId;
		m_subSpecNodeId = subSpecNodeId;
		m_masterSpecId = masterSpecId;
		m_masterSpecNodeId = masterSpecNodeId;
		m_versionId = versionId;
		m_nextVersionId = nextVersionId;
	}

	public int getCompanyId()
	{
		return m_companyId;
	}

	public void setCompanyId(int companyId)
	{
		m_companyId = companyId;
	}

	public int getSubSpecId()
	{
		return m_subSpecId;
	}

	public void setSubSpecId(int subSpecId)
	{
		m_subSpecId = subSpecId;
	}

	public int getSubSpecNodeId()
	{
		return m_subSpecNodeId;
	}

	public void setSubSpecNodeId(int subSpecNodeId)
	{
		m_subSpecNodeId = subSpecNodeId;
	}

	public int getMasterSpecId()
	{
		return m_masterSpecId;
	}

	public void setMasterSpecId(int masterSpecId)
	{
		m_masterSpecId = masterSpecId;
	}

	public int getMasterSpecNodeId()
	{
		return m_masterSpecNodeId;
	}

	public void setMasterSpecNodeId(int masterSpecNodeId)
	{
		m_masterSpecNodeId = masterSpecNodeId;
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

	/**
	 * Prints each field quoted on its own line between "<==" and "==>" markers, for logging.
	 */
	public String toString()
	{
		return "<== object 'GenCtgNomNodeMapping'\n"
				+ "    m_companyId = '"
				+ m_companyId
				+ "'\n"
				+ "    m_subSpecId = '"
				+ m_subSpecId
				+ "'\n"
				+ "    m_subSpecNodeId = '"
				+ m_subSpecNodeId
				+ "'\n"
				+ "    m_masterSpecId = '"
				+ m_masterSpecId
				+ "'\n"
				+ "    m_masterSpecNodeId = '"
				+ m_masterSpecNodeId
				+ "'\n"
				+ "    m_versionId = '"
				+ m_versionId
				+ "'\n"
				+ "    m_nextVersionId = '"
				+ m_nextVersionId + "'\n" + "==>\n";
	}

	/**
	 * super.clone copies every field. Since they are all primitive ints, the copy shares no state
	 * with the source. Because the class implements Cloneable, CloneNotSupportedException is not
	 * thrown here.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
