package com.ibm.ccd.common.gendb;

/**
 * Columns:
 * <ul>
 * <li><b>companyId</b>
 * <li><b>distributionGroupId</b>
 * <li><b>distributionId</b>
 * </ul>
 */
public class GenDisDglDistributionList implements Cloneable
{
	public static final GenDisDglDistributionList[] EMPTY_ARRAY = new GenDisDglDistributionList[ 0 ];

	protected int m_companyId;
	protected int m_distributionGroupId;
	protected int m_distributionId;

	/**
	 * Creates a new instance of GenDisDglDistributionList.
	 * <br>
	 */
	public GenDisDglDistributionList()
	{
		super();
		m_companyId = -1;
		m_distributionGroupId = -1;
		m_distributionId = -1;
	}

	/**
	 * Creates a new instance of GenDisDglDistributionList.
	 * <br>
	 */
	public GenDisDglDistributionList( int companyId,int distributionGroupId,int distributionId )
	{
		super();
		m_companyId = companyId;
		m_distributionGroupId = distributionGroupId;
		m_distributionId = distributionId;
	}

	/**
	 * Getter.
	 * <br>
	 * @return value of <b>companyId</b>.
	 */
	public int getCompanyId()
	{
		return m_companyId;
	}

	/**
	 * Setter.
	 * <br>
	 * @param companyId value to set.
	 */
	public void setCompanyId( int companyId )
	{
		this.m_companyId = companyId;
	}

	/**
	 * Getter.
	 * <br>
	 * @return value of <b>distributionGroupId</b>.
	 */
	public int getDistributionGroupId()
	{
		return m_distributionGroupId;
	}

	/**
	 * Setter.
	 * <br>
	 * @param distributionGroupId value to set.
	 */
	public void setDistributionGroupId( int distributionGroupId )
	{
		this.m_distributionGroupId = distributionGroupId;
	}

	/**
	 * Getter.
	 * <br>
	 * @return value of <b>distributionId</b>.
	 */
	public int getDistributionId()
	{
		return m_distributionId;
	}

	/**
	 * Setter.
	 * <br>
	 * @param distributionId value to set.
	 */
	public void setDistributionId( int distributionId )
	{
		this.m_distributionId = distributionId;
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		return buf.append( "<== object 'GenDisDglDistributionList'\n    m_companyId = '" ).append( m_companyId ).append( "'\n")
		.append( "    m_distributionGroupId = '" ).append( m_distributionGroupId ).append( "'\n")
		.append( "    m_distributionId = '" ).append( m_distributionId ).append( "'\n")
		.append( "==>\n" ).toString();
	}

	/**
	 * A shallow copy is enough because all fields are primitive ints, so the clone shares no
	 * mutable state.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
