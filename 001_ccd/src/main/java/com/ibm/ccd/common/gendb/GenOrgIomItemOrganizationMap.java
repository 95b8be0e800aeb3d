/*
 * Holds one item-organization mapping as five int ids: company, item, catalog, organization and
 * organization tree. Every field starts at -1 and is set either through the five-argument
 * constructor or one setter at a time. toString gives a multi-line dump of all five fields, and
 * clone copies the object field by field.
 */
package com.ibm.ccd.common.gendb;

/**
 *
 * GenOrgIomItemOrganizationMap
**/
public class GenOrgIomItemOrganizationMap implements Cloneable
{

	// field definitions
	protected int m_companyId = -1;

	protected int m_itemId = -1;

	protected int m_catalogId = -1;

	protected int m_organizationId = -1;

	protected int m_organizationTreeId = -1;



	/**
	 * A shared zero-length array that callers can use instead of allocating a new empty one.
	 */
	public static final GenOrgIomItemOrganizationMap[] EMPTY_ARRAY = new GenOrgIomItemOrganizationMap[0];

	/**
	 * Leaves all five ids at -1.
	 */
	public GenOrgIomItemOrganizationMap()
	{
	}

	public GenOrgIomItemOrganizationMap(
		int companyId,
		int itemId,
		int catalogId,
		int organizationId,
		int organizationTreeId
		)
	{

		m_companyId = companyId;

		m_itemId = itemId;

		m_catalogId = catalogId;

		m_organizationId = organizationId;

		m_organizationTreeId = organizationTreeId;

	}



	public int getCompanyId()
	{
		return m_companyId;
	}

	public void setCompanyId( int companyId )
	{
		m_companyId = companyId;
	}


	public int getItemId()
	{
		return m_itemId;
	}

	public void setItemId( int itemId )
	{
		m_itemId = itemId;
	}


	public int getCatalogId()
	{
		return m_catalogId;
	}

	public void setCatalogId( int catalogId )
	{
		m_catalogId = catalogId;
	}


	public int getOrganizationId()
	{
		return m_organizationId;
	}

	public void setOrganizationId( int organizationId )
	{
		m_organizationId = organizationId;
	}


	public int getOrganizationTreeId()
	{
		return m_organizationTreeId;
	}

	public void setOrganizationTreeId( int organizationTreeId )
	{
		m_organizationTreeId = organizationTreeId;
	}



	public String toString()
	{
		StringBuffer stringBuf = new StringBuffer();
		stringBuf.append( "<== object 'GenOrgIomItemOrganizationMap'\n" );
		stringBuf.append( "    m_companyId = '" ).append( m_companyId ).append( "'\n" );
		stringBuf.append( "    m_itemId = '" ).append( m_itemId ).append( "'\n" );
		stringBuf.append( "    m_catalogId = '" ).append( m_catalogId ).append( "'\n" );
		stringBuf.append( "    m_organizationId = '" ).append( m_organizationId ).append( "'\n" );
		stringBuf.append( "    m_organizationTreeId = '" ).append( m_organizationTreeId ).append( "'\n" );
		stringBuf.append( "==>\n" );

		return stringBuf.toString();
	}


	/**
	 * Because the class implements Cloneable, Object.clone does not throw here. Its field-by-field
	 * copy is a full copy, since every field is a primitive int.
	 */
	public Object clone() throws java.lang.CloneNotSupportedException
	{
		return super.clone();
	}
}
