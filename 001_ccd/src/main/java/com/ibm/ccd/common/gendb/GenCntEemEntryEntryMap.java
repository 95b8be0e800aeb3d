/*
 * A mutable value object for one mapping row that links a source entry and container to a
 * destination entry and container, within a company, with version ids and a map type. A new object
 * holds -1 in every int field and "" as the map type. The map type goes through a length check
 * with a limit of 300 on the way in. clone gives a field-by-field copy, and toString prints one
 * field per line.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCntEemEntryEntryMap implements Cloneable
{
	/**
	 * A shared zero-length array, usable for example as the typed argument to toArray.
	 */
	public static final GenCntEemEntryEntryMap[] EMPTY_ARRAY = new GenCntEemEntryEntryMap[0];
	protected int m_companyId = -1;
	protected int m_srcEntryId = -1;
	protected int m_srcContainerId = -1;
	protected int m_dstEntryId = -1;
	protected int m_dstContainerId = -1;
	protected int m_versionId = -1;
	protected int m_nextVersionId = -1;
	protected String m_mapType = "";
	

	public GenCntEemEntryEntryMap()
	{
		// default constructor
	}

	/**
	 * A null mapType becomes "" before the 300-length check; the int ids are stored as given.
	 */
	public GenCntEemEntryEntryMap(
		int companyId,
		int srcEntryId,
		int srcContainerId,
		int dstEntryId,
		int dstContainerId,
		int versionId,
		int nextVersionId,
		String mapType
	)
	{
		m_companyId = companyId;
		m_srcEntryId = srcEntryId;
		m_srcContainerId = srcContainerId;
		m_dstEntryId = dstEntryId;
		m_dstContainerId = dstContainerId;
		m_versionId = versionId;
		m_nextVersionId = nextVersionId;
		m_mapType = StringUtils.checkStringLength(null == mapType ? "" : mapType, 300);		
	}

	public int getCompanyId()
	{
		return m_companyId;
	}

	public void setCompanyId( int companyId )
	{
		m_companyId = companyId;
	}

	public int getSrcEntryId()
	{
		return m_srcEntryId;
	}

	public void setSrcEntryId( int srcEntryId )
	{
		m_srcEntryId = srcEntryId;
	}

	public int getSrcContainerId()
	{
		return m_srcContainerId;
	}

	public void setSrcContainerId( int srcContainerId )
	{
		m_srcContainerId = srcContainerId;
	}

	public int getDstEntryId()
	{
		return m_dstEntryId;
	}

	public void setDstEntryId( int dstEntryId )
	{
		m_dstEntryId = dstEntryId;
	}

	public int getDstContainerId()
	{
		return m_dstContainerId;
	}

	public void setDstContainerId( int dstContainerId )
	{
		m_dstContainerId = dstContainerId;
	}

	public int getVersionId()
	{
		return m_versionId;
	}

	public void setVersionId( int versionId )
	{
		m_versionId = versionId;
	}

	public int getNextVersionId()
	{
		return m_nextVersionId;
	}

	public void setNextVersionId( int nextVersionId )
	{
		m_nextVersionId = nextVersionId;
	}

	public String getMapType()
	{
		return m_mapType;
	}

	public void setMapType( String mapType )
	{
		// Unlike the constructor, this does not replace null with "" before the length check.
		m_mapType = StringUtils.checkStringLength(mapType, 300);
	}

	//*************************************
	// object functions
	//*************************************	

	public String toString()
	{
		// Each value is wrapped in single quotes, so an empty map type shows as ''.
		return new StringBuffer()
		.append("<== object 'GenCntEemEntryEntryMap'\n")
		.append("    m_companyId = '").append(m_companyId).append("'\n")
		.append("    m_srcEntryId = '").append(m_srcEntryId).append("'\n")
		.append("    m_srcContainerId = '").append(m_srcContainerId).append("'\n")
		.append("    m_dstEntryId = '").append(m_dstEntryId).append("'\n")
		.append("    m_dstContainerId = '").append(m_dstContainerId).append("'\n")
		.append("    m_versionId = '").append(m_versionId).append("'\n")
		.append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")
		.append("    m_mapType = '").append(m_mapType).append("'\n")
		.append("==>\n")
		.toString();
	}
	
	/**
	 * Object.clone copies the fields one by one; since they are ints and an immutable String,
	 * changing the copy does not affect the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
