/*
 * Holds one row's three int ids, with getters, setters, a multi-line toString and clone. Fields
 * start at -1 when the no-argument constructor is used.
 */
package com.ibm.ccd.common.gendb;

public class GenCtgCmcCategmapCategories implements Cloneable
{
	/**
	 * A shared zero-length array, usable as a toArray type template.
	 */
	public static final GenCtgCmcCategmapCategories EMPTY_ARRAY[] = new GenCtgCmcCategmapCategories[0];

	protected int				m_companyId				= -1;

	protected int				m_detailId				= -1;

	protected int				m_categoryId			= -1;

	public GenCtgCmcCategmapCategories()
	{
	}

	public GenCtgCmcCategmapCategories(int companyId, int detailId, int categoryId)
	{
		m_companyId = companyId;
		m_detailId = detailId;
		m_categoryId = categoryId;
	}

	//=== Getters/setters ===

	public int getCompanyId()
	{
		return m_companyId;
	}

	public void setCompanyId(int companyId)
	{
		this.m_companyId = companyId;
	}

	public int getDetailId()
	{
		return m_detailId;
	}

	public void setDetailId(int detailId)
	{
		this.m_detailId = detailId;
	}

	public int getCategoryId()
	{
		return m_categoryId;
	}

	public void setCategoryId(int categoryId)
	{
		this.m_categoryId = categoryId;
	}

	public String toString()
	{
		return new StringBuffer().append("<== object 'GenCtgCmcCategmapCategories'\n")
				.append("    m_companyId = '").append(m_companyId).append("'\n")
				.append("    m_detailId = '").append(m_detailId).append("'\n")
				.append("    m_categoryId = '").append(m_categoryId).append("'\n")
				.append("==>\n").toString();
	}

	/**
	 * super.clone copies the fields, and because all three are ints the copy shares nothing with
	 * the original.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
