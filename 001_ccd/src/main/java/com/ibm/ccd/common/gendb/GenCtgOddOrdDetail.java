package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/********************************************************************************* 
 * This class represents records maintained by/in a Table.
 *********************************************************************************
 */
public class GenCtgOddOrdDetail implements Cloneable
{
	/**
	 * Shared zero-length array for callers that need an empty result; being zero-length, it holds
	 * no state that could be changed.
	 */
	public static final GenCtgOddOrdDetail [] EMPTY_ARRAY = new GenCtgOddOrdDetail[0];

	/**
	 * Every id field starts at -1, the same value the table class uses as the column default, so
	 * an unset field and a NULL column read back alike.
	 */
	protected int m_companyId = -1;
	protected int m_ordId = -1;
	protected int m_catalogId = -1;
	protected int m_catTreeId = -1;
	protected int m_parentId = -1;
	protected int m_childId = -1;
	/**
	 * Starts as an empty string, matching the column default, so getType never returns null on an
	 * object made with the blank constructor.
	 */
	protected String m_type = "";
	protected int m_versionId = -1;
	protected int m_nextVersionId = -1;
	protected int m_prevId = -1;
	/**
	 * Blank Constructor.
	 */
	public GenCtgOddOrdDetail()
	{
	}
	/**
	 * Constructor setting all fields.
	 * @param companyId the company id.
	 * @param ordId the order id.
	 * @param catalogId the catalog id.
	 * @param catTreeId the categories tree id.
	 * @param parentId the parent node id.
	 * @param childId the child node id.
	 * @param type the type.
	 * @param versionId the version id.
	 * @param nextVersionId the next_version id.
	 * @param prevId the prev id.
	 */
	public GenCtgOddOrdDetail( int companyId,  int ordId,  int catalogId,  int catTreeId,  int parentId,  int childId,  String type,  int versionId,  int nextVersionId,  int prevId )
	{
		m_companyId = companyId;
		m_ordId = ordId;
		m_catalogId = catalogId;
		m_catTreeId = catTreeId;
		m_parentId = parentId;
		m_childId = childId;
		// A null type is turned into an empty string before the length check, and the result is
		// limited to 100, the width of the odd_type varchar2 column.
		m_type = StringUtils.checkStringLength(( null == type ? "" : type ), 100) ;
		m_versionId = versionId;
		m_nextVersionId = nextVersionId;
		m_prevId = prevId;
	}
	/**
	 * Returns the value of the company id.
	 * @return the company id.
	 */
	public int getCompanyId()
	{
		return m_companyId;
	}
	/**
	 * Sets the value of the company id.
	 * @param companyId the company id.
	 */
	public void setCompanyId( int companyId )
	{
		m_companyId = companyId;
	}
	/**
	 * Returns the value of the order id.
	 * @return the order id.
	 */
	public int getOrdId()
	{
		return m_ordId;
	}
	/**
	 * Sets the value of the order id.
	 * @param ordId the order id.
	 */
	public void setOrdId( int ordId )
	{
		m_ordId = ordId;
	}
	/**
	 * Returns the value of the catalog id.
	 * @return the catalog id.
	 */
	public int getCatalogId()
	{
		return m_catalogId;
	}
	/**
	 * Sets the value of the catalog id.
	 * @param catalogId the catalog id.
	 */
	public void setCatalogId( int catalogId )
	{
		m_catalogId = catalogId;
	}
	/**
	 * Returns the value of the categories tree id.
	 * @return the categories tree id.
	 */
	public int getCatTreeId()
	{
		return m_catTreeId;
	}
	/**
	 * Sets the value of the categories tree id.
	 * @param catTreeId the categories tree id.
	 */
	public void setCatTreeId( int catTreeId )
	{
		m_catTreeId = catTreeId;
	}
	/**
	 * Returns the value of the parent node id.
	 * @return the parent node id.
	 */
	public int getParentId()
	{
		return m_parentId;
	}
	/**
	 * Sets the value of the parent node id.
	 * @param parentId the parent node id.
	 */
	public void setParentId( int parentId )
	{
		m_parentId = parentId;
	}
	/**
	 * Returns the value of the child node id.
	 * @return the child node id.
	 */
	public int getChildId()
	{
		return m_childId;
	}
	/**
	 * Sets the value of the child node id.
	 * @param childId the child node id.
	 */
	public void setChildId( int childId )
	{
		m_childId = childId;
	}
	/**
	 * Returns the value of the type.
	 * @return the type.
	 */
	public String getType()
	{
		return m_type;
	}
	/**
	 * Sets the value of the type.
	 * @param type the type.
	 */
	public void setType( String type )
	{
		// Unlike the constructor, this passes type straight to the length check with no
		// null-to-empty step, so a null here is handled only as checkStringLength handles it.
		m_type = StringUtils.checkStringLength(type, 100) ;
	}
	/**
	 * Returns the value of the version id.
	 * @return the version id.
	 */
	public int getVersionId()
	{
		return m_versionId;
	}
	/**
	 * Sets the value of the version id.
	 * @param versionId the version id.
	 */
	public void setVersionId( int versionId )
	{
		m_versionId = versionId;
	}
	/**
	 * Returns the value of the next_version id.
	 * @return the next_version id.
	 */
	public int getNextVersionId()
	{
		return m_nextVersionId;
	}
	/**
	 * Sets the value of the next_version id.
	 * @param nextVersionId the next_version id.
	 */
	public void setNextVersionId( int nextVersionId )
	{
		m_nextVersionId = nextVersionId;
	}
	/**
	 * Returns the value of the prev id.
	 * @return the prev id.
	 */
	public int getPrevId()
	{
		return m_prevId;
	}
	/**
	 * Sets the value of the prev id.
	 * @param prevId the prev id.
	 */
	public void setPrevId( int prevId )
	{
		m_prevId = prevId;
	}
	/**
	 * Returns a string representation of the contents of this object.
     * @return a string representation of the contents of this object.
	 */
	public String toString()
	{
		// Output spans several lines, one field per line, so it suits logs rather than single-line
		// messages.
		StringBuffer sb = new StringBuffer();

		sb.append("<== object 'GenCtgOddOrdDetail'\n");
		sb.append("    m_companyId = \'" ).append( m_companyId ).append( "\'\n" );
		sb.append("    m_ordId = \'" ).append( m_ordId ).append( "\'\n" );
		sb.append("    m_catalogId = \'" ).append( m_catalogId ).append( "\'\n" );
		sb.append("    m_catTreeId = \'" ).append( m_catTreeId ).append( "\'\n" );
		sb.append("    m_parentId = \'" ).append( m_parentId ).append( "\'\n" );
		sb.append("    m_childId = \'" ).append( m_childId ).append( "\'\n" );
		sb.append("    m_type = \'" ).append( m_type ).append( "\'\n" );
		sb.append("    m_versionId = \'" ).append( m_versionId ).append( "\'\n" );
		sb.append("    m_nextVersionId = \'" ).append( m_nextVersionId ).append( "\'\n" );
		sb.append("    m_prevId = \'" ).append( m_prevId ).append( "\'\n" );
		sb.append("==>\n");

		return sb.toString();
	}

	/****************************************************************************
	 * This method returns a duplicate instance of this object. 
	 * @return a duplicate instance of this object.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// Object.clone copies fields one by one; that is enough here because every field is an int
		// or an immutable String.
		return super.clone();
	}
}
