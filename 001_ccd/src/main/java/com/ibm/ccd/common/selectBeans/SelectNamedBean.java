package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;

import javax.servlet.http.HttpServletRequest;

/**
 * Base for an abstract class for creating select name and select view
 * controls.
 */
public abstract class  SelectNamedBean extends ISelectBeanAdapter {
/** copyright information */	
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. "
		+ "Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or "
		+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectNamedBean.java#1 $";
	private static final String cvsTagName = "$Name$";

        /**
         * Package-visible and replaceable through setBean, so subclasses and the alt getters
         * always see the current selection.
         */
        INamed bean = null;

		// the holds the alt values for all supported operations...
		private String m_altSelect = null;
		private String m_altEdit = null;
		private String m_altNew = null; 
		private String m_altView = null;
		private String m_altSkip = null;
		
		// display name
		private String dispname = null;

    /**
     * Constructor: 
     *
     * @param ctx AustinContext
     * @param bean INamed
     */
    public SelectNamedBean( AustinContext ctx, INamed bean )
	{
		super();
		this.bean = bean;
		setAustinContext( ctx );
    }

	/**
	 * Constructor that supports an alternative display name
	 */
	public SelectNamedBean( AustinContext ctx, INamed bean, String dispname )
	{
		super();
		this.bean = bean;
		setAustinContext( ctx );
		// When given, dispname replaces bean.getType() in every alt text and in the before and
		// after messages.
		this.dispname = dispname;
    }


	/**
	 * Return the default alt text to use for the edit action
	 */
	public String getAltEdit() {
		if (null == m_altEdit || m_altEdit.equals(""))
		{
			// The default is derived lazily and cached. Because null and "" both trigger
			// recomputation, passing "" to setAltEdit restores the default. With no bean, "" is
			// cached and derived again on the next call.
			m_altEdit = bean!=null?getAltEditMsg( dispname!=null?dispname:bean.getType() ):"";
		}
		return m_altEdit;
	}
	/**
	 * Return the default alt text to use for the new-name creation
	 * action
	 */
	public String getAltNew() {
		if (null == m_altNew || m_altNew.equals(""))
		{
			m_altNew = bean!=null?getAltNewMsg( dispname!=null?dispname:bean.getType() ):"";
		}
		return m_altNew;
	}
	/**
	 * Return the default alt text to use for the select action 
	 */
	public String getAltSelect() {
		if (null == m_altSelect || m_altSelect.equals(""))
		{
			m_altSelect = bean!=null?getAltSelectMsg( dispname!=null?dispname:bean.getType() ):"";
		}
		return m_altSelect;
	}
	/**
	 * Return the default alt text to use for the skip by prefix
	 * action 
	 */
	public String getAltSkip() {
	        // Unlike the other alt getters, there is no derived default: this stays null until
	        // setAltSkip is called.
	        return m_altSkip;
	}
	/**
	 * Return the default alt text to use for the view action
	 */
	public String getAltView() {
		if (null == m_altView || m_altView.equals(""))
		{
			m_altView = bean!=null?getAltViewMsg( dispname!=null?dispname:bean.getType() ):"";		
		}
		return m_altView;
	}

        /**
     * Return the introduction shown before the control.
     *
     * @return  the intro table.
     */
    public StringBuffer getBefore() {
        // Unlike the alt getters, this does not check for a null bean, so a bean must be set
        // before rendering.
        String beanDesc = dispname!=null?dispname:bean.getType();
        return new StringBuffer(
                "<table border=0><tr><td>" + getBeforeMsg(beanDesc) + "</td></tr></table>\n"
				);
    }

	/**
	 * Show the current state of what we have
	 */
	public StringBuffer getAfter() {
		return getAfter( true );
	}

	/**
	 * Show the current state. For a valid bean the escaped name is
	 * shown, or the all-hierarchies message when it has no name;
	 * otherwise the message for no object is generated.
	 */
	public StringBuffer getAfter( boolean validBean )
	{
		String beanDesc = dispname!=null?dispname:bean.getType();
		if (validBean) {
			// A null or empty name means nothing specific is selected and is shown as the
			// all-hierarchies message.
			if (bean.getName() == null || bean.getName().equals(""))
			{
				return new StringBuffer(
		        "<table><tr><td>" +
				getAfterMsg( beanDesc, ctx.getMessage(ResourceList.HIERARCHY_INFO_ALL_HIERARCHIES ) ) +
			"</td></tr></table>\n");
			}
						
			// The name is user-supplied, so it is HTML-escaped before being put into the markup.
			return new StringBuffer(
					"<table><tr><td>" +
					getAfterMsg( beanDesc, StringUtils.escapeForHTML(bean.getName()) ) +
				"</td></tr></table>\n") ;
		} else {
			// invalid case - null for the result bean has the
			// effect of generating the get without an object
			// in the session message...
			return new StringBuffer(
					"<table><tr><td>" +
					getAfterMsg( beanDesc, null ) +
				"</td></tr></table>\n") ;
		}
	}

	/**
	 * To support working with a single selection bean.
	 */
	public void setBean(INamed theBean) {
		this.bean = theBean;
	}
	//
	// Do it the traditional way : From a pass through bean
	//
	public void setAltSelect(String sAltSelect)
	{
		m_altSelect = sAltSelect;
	}

	public void setAltEdit(String sAltEdit)
	{
		m_altEdit = sAltEdit;
	}

	public void setAltNew(String sAltNew)
	{
		m_altNew = sAltNew;
	}

	public void setAltView(String sAltView)
	{
		m_altView = sAltView;
	}

	public void setAltSkip(String sAltSkip)
	{
        m_altSkip = sAltSkip;
	}

    abstract public StringBuffer getCurrent(HttpServletRequest request)
        throws AustinException;


}
