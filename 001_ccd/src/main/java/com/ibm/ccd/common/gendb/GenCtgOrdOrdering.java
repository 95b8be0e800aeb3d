package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * This class is an object of one record of the ordering table.
 */

public class GenCtgOrdOrdering implements Cloneable
{

	// =========================================================================
	// Defaults
	// =========================================================================
	public static final GenCtgOrdOrdering[] EMPTY_ARRAY = new GenCtgOrdOrdering[] {};

	// =========================================================================
	// Members
	// =========================================================================

	/**
	 * CompanyId
	 * 
	 * @uml.property name="m_companyId"
	 */
	protected int m_companyId = -1;

	/**
	 * ID
	 * 
	 * @uml.property name="m_id"
	 */
	protected int m_id = -1;

	/**
	 * Name, cut to at most 256 characters.
	 * 
	 * @uml.property name="m_name"
	 */
	protected String m_name = "";

	/**
	 * @uml.property name="m_catalogId"
	 */
	protected int m_catalogId = -1;

	/**
	 * @uml.property name="m_catTreeId"
	 */
	protected int m_catTreeId = -1;

	// ==========================================================================
	// Constructor(s)
	// =========================================================================
	public GenCtgOrdOrdering()
	{
	}

	/**
	 * A null name is stored as an empty string, and any name is then cut to at most 256
	 * characters. For example, a 300-character name keeps only its first 256.
	 */
	public GenCtgOrdOrdering(int companyId, int id, String name, int catalogId, int catTreeId)
	{
		super();

		// set companyId
		m_companyId = companyId;
		// set id
		m_id = id;
		// set name
		m_name = ((null == name) ? "" : name);
		// Truncation happens after the null replacement, so checkStringLength always receives a
		// non-null value here.
		m_name = StringUtils.checkStringLength(m_name, 256);
		// set catalogId
		m_catalogId = catalogId;
		// set catTreeId
		m_catTreeId = catTreeId;

	}

	// =========================================================================
	// Accessor Methods
	// =========================================================================

	/**
	 * <code>Getter</code> method for <b>companyId</b> attribute.
	 * 
	 * @return Returns the companyId.
	 * @uml.property  name="m_companyId"
	 */
	public int getCompanyId()
	{
		return this.m_companyId;
	}

	/**
	 * <code>Setter</code> method for <b>companyId</b> attribute.
	 * 
	 * @param companyId
	 *            The <b>companyId</b> to set.
	 * @uml.property  name="m_companyId"
	 */
	public void setCompanyId(int companyId)
	{
		this.m_companyId = companyId;
	}

	/**
	 * <code>Getter</code> method for <b>id</b> attribute.
	 * 
	 * @return Returns the id.
	 * @uml.property  name="m_id"
	 */
	public int getId()
	{
		return this.m_id;
	}

	/**
	 * <code>Setter</code> method for <b>id</b> attribute.
	 * 
	 * @param id
	 *            The <b>id</b> to set.
	 * @uml.property  name="m_id"
	 */
	public void setId(int id)
	{
		this.m_id = id;
	}

	/**
	 * <code>Getter</code> method for <b>name</b> attribute.
	 * 
	 * @return Returns the name.
	 * @uml.property  name="m_name"
	 */
	public String getName()
	{
		return this.m_name;
	}

	/**
	 * <code>Setter</code> method for <b>name</b> attribute.
	 * 
	 * @param name
	 *            The <b>name</b> to set.
	 * @uml.property  name="m_name"
	 */
	public void setName(String name)
	{
		// Unlike the constructor, this setter does not replace null with an empty string before
		// passing the name to checkStringLength.
		this.m_name = StringUtils.checkStringLength(name, 256);
	}

	/**
	 * <code>Getter</code> method for <b>catalogId</b> attribute.
	 * 
	 * @return Returns the catalogId.
	 * @uml.property  name="m_catalogId"
	 */
	public int getCatalogId()
	{
		return this.m_catalogId;
	}

	/**
	 * <code>Setter</code> method for <b>catalogId</b> attribute.
	 * 
	 * @param catalogId
	 *            The <b>catalogId</b> to set.
	 * @uml.property  name="m_catalogId"
	 */
	public void setCatalogId(int catalogId)
	{
		this.m_catalogId = catalogId;
	}

	/**
	 * <code>Getter</code> method for <b>catTreeId</b> attribute.
	 * 
	 * @return Returns the catTreeId.
	 * @uml.property  name="m_catTreeId"
	 */
	public int getCatTreeId()
	{
		return this.m_catTreeId;
	}

	/**
	 * <code>Setter</code> method for <b>catTreeId</b> attribute.
	 * 
	 * @param catTreeId
	 *            The <b>catTreeId</b> to set.
	 * @uml.property  name="m_catTreeId"
	 */
	public void setCatTreeId(int catTreeId)
	{
		this.m_catTreeId = catTreeId;
	}

	// =========================================================================
	// Public Methods
	// =========================================================================
	// toString
	public String toString()
	{
		// Every field is quoted and written on its own line between the markers, so an empty name
		// still shows up as ''.
		String str = new StringBuffer().append("<== object 'GenCtgOrdOrdering'\n").append("    m_companyId = '")
				.append(m_companyId).append("'\n").append("    m_id = '").append(m_id).append("'\n")
				.append("    m_name = '").append(m_name).append("'\n").append("    m_catalogId = '")
				.append(m_catalogId).append("'\n").append("    m_catTreeId = '").append(m_catTreeId).append("'\n")
				.append("==>\n").toString();
		return str;
	}

	// clone
	public Object clone() throws CloneNotSupportedException
	{
		// The copy is shallow, but all fields are ints or immutable Strings, so changes to a clone
		// never reach the original.
		return super.clone();
	}

}
