package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Value object for one view detail row. Fields start at -1, "" or char 0 until the caller sets
 * them.
 */
public class GenSecCvdCtgViewDetail implements Cloneable
{
	/**
	 * Shared zero-length array used as the type argument for toArray; since it is empty it can be
	 * shared safely.
	 */
	public static final GenSecCvdCtgViewDetail[] EMPTY_ARRAY = new GenSecCvdCtgViewDetail[] { };

	// Variable Declarations
	protected int	m_companyId	= - 1;
	protected int	m_viewId	= - 1;
	protected int	m_attrGroupId	= - 1;
	protected String	m_subViewType	= "";
	protected int	m_subViewId	= - 1;
	/**
	 * Char 0 means the viewable flag has not been set.
	 */
	protected char	m_viewable	= (char) ( 0 );
	protected int	m_order	= - 1;



	// Constructors

	/*************************************************************************************************************
	 * <b>GenSecCvdCtgViewDetail</b> default constructor
	 **************************************************************************************************************/
	public GenSecCvdCtgViewDetail()
	{
	}	// end of default constructor for GenSecCvdCtgViewDetail

	/*************************************************************************************************************
	 * <b>GenSecCvdCtgViewDetail</b> constructor for fully initialized object
	 * @param			companyId
	 * @param			viewId
	 * @param			attrGroupId
	 * @param			subViewType
	 * @param			subViewId
	 * @param			viewable
	 * @param			order
	 **************************************************************************************************************/
	public GenSecCvdCtgViewDetail(
		int						companyId,
		int						viewId,
		int						attrGroupId,
		String					subViewType,
		int						subViewId,
		char					viewable,
		int						order
	){
		// set field values
		m_companyId	= companyId;
		m_viewId	= viewId;
		m_attrGroupId	= attrGroupId;
		// In the constructor, null is replaced by "" before the length check, so m_subViewType is
		// never null after construction. The limit of 100 is applied by
		// StringUtils.checkStringLength.
		m_subViewType	= StringUtils.checkStringLength( null == subViewType? "" : subViewType, 100 );
		m_subViewId	= subViewId;
		m_viewable	= viewable;
		m_order	= order;

	}	// end of constructor for GenSecCvdCtgViewDetail

	// getter and setter methods for the fields
	// field m_companyId

	/*************************************************************************************************************
	 * <b>getCompanyId</b> getter method which returns field companyId value
	 *
	 * @return				int
	 **************************************************************************************************************/
	public int				getCompanyId()
	{
		// return the value
		return ( m_companyId );

	}	// end of getCompanyId method for GenSecCvdCtgViewDetail
	/*************************************************************************************************************
	 * <b>setCompanyId</b> setter method for field companyId
	 *
	 * @param			companyId new field value
	 **************************************************************************************************************/
	public void				setCompanyId( int companyId )
	{
		// assign new value to field
		m_companyId = companyId;

	}	// end of setCompanyId method for GenSecCvdCtgViewDetail
	// field m_viewId

	/*************************************************************************************************************
	 * <b>getViewId</b> getter method which returns field viewId value
	 *
	 * @return				int
	 **************************************************************************************************************/
	public int				getViewId()
	{
		// return the value
		return ( m_viewId );

	}	// end of getViewId method for GenSecCvdCtgViewDetail
	/*************************************************************************************************************
	 * <b>setViewId</b> setter method for field viewId
	 *
	 * @param			viewId new field value
	 **************************************************************************************************************/
	public void				setViewId( int viewId )
	{
		// assign new value to field
		m_viewId = viewId;

	}	// end of setViewId method for GenSecCvdCtgViewDetail
	// field m_attrGroupId

	/*************************************************************************************************************
	 * <b>getAttrGroupId</b> getter method which returns field attrGroupId value
	 *
	 * @return				int
	 **************************************************************************************************************/
	public int				getAttrGroupId()
	{
		// return the value
		return ( m_attrGroupId );

	}	// end of getAttrGroupId method for GenSecCvdCtgViewDetail
	/*************************************************************************************************************
	 * <b>setAttrGroupId</b> setter method for field attrGroupId
	 *
	 * @param			attrGroupId new field value
	 **************************************************************************************************************/
	public void				setAttrGroupId( int attrGroupId )
	{
		// assign new value to field
		m_attrGroupId = attrGroupId;

	}	// end of setAttrGroupId method for GenSecCvdCtgViewDetail
	// field m_subViewType

	/*************************************************************************************************************
	 * <b>getSubViewType</b> getter method which returns field subViewType value
	 *
	 * @return				String
	 **************************************************************************************************************/
	public String			getSubViewType()
	{
		// return the value
		return ( m_subViewType );

	}	// end of getSubViewType method for GenSecCvdCtgViewDetail
	/*************************************************************************************************************
	 * <b>setSubViewType</b> setter method for field subViewType
	 *
	 * @param			subViewType new field value
	 **************************************************************************************************************/
	public void				setSubViewType( String subViewType )
	{
		// assign new value to field
		m_subViewType = StringUtils.checkStringLength( subViewType, 100 );

	}	// end of setSubViewType method for GenSecCvdCtgViewDetail
	// field m_subViewId

	/*************************************************************************************************************
	 * <b>getSubViewId</b> getter method which returns field subViewId value
	 *
	 * @return				int
	 **************************************************************************************************************/
	public int				getSubViewId()
	{
		// return the value
		return ( m_subViewId );

	}	// end of getSubViewId method for GenSecCvdCtgViewDetail
	/*************************************************************************************************************
	 * <b>setSubViewId</b> setter method for field subViewId
	 *
	 * @param			subViewId new field value
	 **************************************************************************************************************/
	public void				setSubViewId( int subViewId )
	{
		// assign new value to field
		m_subViewId = subViewId;

	}	// end of setSubViewId method for GenSecCvdCtgViewDetail
	// field m_viewable

	/*************************************************************************************************************
	 * <b>getViewable</b> getter method which returns field viewable value
	 *
	 * @return				char
	 **************************************************************************************************************/
	public char				getViewable()
	{
		// return the value
		return ( m_viewable );

	}	// end of getViewable method for GenSecCvdCtgViewDetail
	/*************************************************************************************************************
	 * <b>setViewable</b> setter method for field viewable
	 *
	 * @param			viewable new field value
	 **************************************************************************************************************/
	public void				setViewable( char viewable )
	{
		// assign new value to field
		m_viewable = viewable;

	}	// end of setViewable method for GenSecCvdCtgViewDetail
	// field m_order

	/*************************************************************************************************************
	 * <b>getOrder</b> getter method which returns field order value
	 *
	 * @return				int
	 **************************************************************************************************************/
	public int				getOrder()
	{
		// return the value
		return ( m_order );

	}	// end of getOrder method for GenSecCvdCtgViewDetail
	/*************************************************************************************************************
	 * <b>setOrder</b> setter method for field order
	 *
	 * @param			order new field value
	 **************************************************************************************************************/
	public void				setOrder( int order )
	{
		// assign new value to field
		m_order = order;

	}	// end of setOrder method for GenSecCvdCtgViewDetail


	/*************************************************************************************************************
	 * <b>toString</b> method to provide string representation of the object; used mostly for debugging and logging
	 * 
	 * @return			String object containing string representation of the object
	 **************************************************************************************************************/
	public String			toString()
	{
		// Values are wrapped in single quotes so empty strings and leading or trailing spaces stay
		// visible in logs.
		return (
			"<== object 'GenSecCvdCtgViewDetail'\n    " +
			"m_companyId = '" + m_companyId + "'\n" +
			"    m_viewId = '" + m_viewId + "'\n" +
			"    m_attrGroupId = '" + m_attrGroupId + "'\n" +
			"    m_subViewType = '" + m_subViewType + "'\n" +
			"    m_subViewId = '" + m_subViewId + "'\n" +
			"    m_viewable = '" + m_viewable + "'\n" +
			"    m_order = '" + m_order + "'\n" +
			"==>\n"
		);
	}	// end of toString method for GenSecCvdCtgViewDetail


	/*************************************************************************************************************
	 * <b>clone</b> method to clone the object; just invokes <code>super.clone</code>
	 * @throws			CloneNotSupportedException if encounters such exception
	 * 
	 * @return			Object implementation of Object.clone
	 **************************************************************************************************************/
	public Object			clone() throws CloneNotSupportedException
	{
		// The copy is shallow. That is enough here because every field is a primitive or an
		// immutable String.
		return (super.clone());

	}	// end of clone method for GenSecCvdCtgViewDetail

}
