/*
 * Renders a search bar that summarizes one category or location restriction criteria object and
 * offers a button that opens a popup for editing it. _init builds the button and popup, with the
 * popup's content widget left null. A click on the button reaches _onchange through an async
 * listener, which creates a CategoryRestrictionsWidget on the same criteria object and puts it in
 * the popup. When that widget signals done, _onchange deletes it and invalidates, so the next
 * _render reads the criteria again and shows the updated summary.
 */
package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.rendering.widgets.PopupWidget;
import com.ibm.ccd.search.widgets.criteria.CategoryRestrictionSearchCriteria;

import java.io.Writer;

public class CategoryRestrictionsBar extends AbstractWidget 
{
	public static final String copyright=
	"Licensed Material - Property of Example , 5724-I68. Copyright Example Corp. 2000, 2007 "+
	"- All Rights Reserved. US Government Users Restricted Rights - Use, duplication or "+
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static Logger logger = Logger.getLogger(CategoryRestrictionsWidget.class.getName());

    public static final IWidget.IWidgetName WIDGET_WCATEGORYRESTRICTIONSWIDGET		= new IWidget.WidgetName( "m_wCategoryRestrictionsWidget", "CRW", "search/CategoryRestrictionsWidget" );
    public static final IWidget.IWidgetName WIDGET_WPOPUP							= new IWidget.WidgetName( "wPopup", "POP", "rendering/PopupWidget" );
    public static final IWidget.IWidgetName WIDGET_WBUTTON							= new IWidget.WidgetName( "wButton", "BUT", "rendering/ButtonWidget" );
    
	/**
	 * The category restrictions widget shown in the popup
	 */
	protected CategoryRestrictionsWidget m_wCategoryRestrictionsWidget;
	protected ButtonWidget m_wButton;
	protected PopupWidget m_wPopup;
	/**
	 * Shared with every restrictions widget created on a click, so changes made in the popup show
	 * up in this bar's summary on the next render.
	 */
	protected CategoryRestrictionSearchCriteria m_categoryRestrictionSearchCriteria; 
	 
	/**
	 * Constructor
	 */
	public CategoryRestrictionsBar(CategoryRestrictionSearchCriteria categoryRestrictionSearchCriteria)
	{
		m_categoryRestrictionSearchCriteria = categoryRestrictionSearchCriteria;
	}

	protected void _init() throws Exception 
	{
		// Stays null until the button is clicked, and is set back to null when the popup widget
		// reports done; _onchange tests for null before using it.
		m_wCategoryRestrictionsWidget = null;
		m_wButton = ( ButtonWidget ) buildWidget( WIDGET_WBUTTON );
		m_wButton.setProperty( ButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.SEARCH_INFO_CATEGORY_RESTRICTIONS_LABEL).toString() );
		m_wButton.setProperty( ButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.SEARCH_INFO_CATEGORY_RESTRICTIONS_TOOLTIP).toString() );
		m_wButton.setProperty( IActionWidget.PROPERTY_ACCESSKEY, "Y" );
		m_wButton.setProperty( ButtonWidget.PROPERTY_FONTSIZE, "8pt" );
		// Without this async listener a click would never reach _onchange, and the popup content
		// would never be created.
		m_wButton.addAsyncListenerForProperty( this, IActionWidget.PROPERTY_CLICKED );

		m_wPopup = ( PopupWidget ) buildWidget( WIDGET_WPOPUP );
		// The content widget is still null here, so the popup starts with only its title and
		// button; _onchange sets the content again once a widget exists.
		m_wPopup.setContent( " " + m_ctx.getMessage(ResourceList.GENERAL_INFO_CATEGORIES).toString(), m_wCategoryRestrictionsWidget, m_wButton );
		m_wPopup.setProperty( PopupWidget.PROPERTY_HEIGHT, "450" );
		m_wPopup.setProperty( PopupWidget.PROPERTY_WIDTH, "600" );
		m_wPopup.setProperty( PopupWidget.PROPERTY_MODELESS, false);
	}

	/**
	 * Handles closing of the restrictions widget and clicks on the button
	 */
    protected void _onchange( String sModifiedPath )
    throws AustinException
    {
    	// The done check runs first and returns early, so a close event is not also tested against
    	// the button path.
    	if ( null != m_wCategoryRestrictionsWidget )
    	{        
		    // Maps the changed path to a property name relative to the restrictions widget, so it
		    // can be compared with PROPERTY_DONE.
		    IWidget.IPropertyName name = m_wCategoryRestrictionsWidget.computeRelativePath( sModifiedPath );
		    if ( name.equals( IClosableWidget.PROPERTY_DONE ))
		    {
		    	m_wCategoryRestrictionsWidget.delete();
		    	m_wCategoryRestrictionsWidget = null;
		    	invalidate();
		    	
		    	return;
		    }
    	}
	    
	    IWidget.IPropertyName name = m_wButton.computeRelativePath( sModifiedPath );
	    if ( name.equals( IActionWidget.PROPERTY_CLICKED ) )
	    {
	    	// Each click builds a fresh widget from the criteria's tree id and the shared
	    	// criteria, and registers this bar to hear its done property.
	    	m_wCategoryRestrictionsWidget = ( CategoryRestrictionsWidget ) addSubWidget( WIDGET_WCATEGORYRESTRICTIONSWIDGET, new CategoryRestrictionsWidget( m_categoryRestrictionSearchCriteria.getCategoryTreeId(), m_categoryRestrictionSearchCriteria ) );
	    	m_wCategoryRestrictionsWidget.addAsyncListenerForProperty( this, IClosableWidget.PROPERTY_DONE );
    		// The popup was given the earlier (null or deleted) widget, so it must be pointed at
    		// the new one.
    		m_wPopup.setContent( " " + m_ctx.getMessage(ResourceList.GENERAL_INFO_CATEGORIES).toString(), m_wCategoryRestrictionsWidget, m_wButton );
	    }
    }
    
	protected void _render (Writer out) throws Exception 
	{
		out.write("<div class='search_greydiv' style='height:30px; border-bottom:0px; border-right:0px'>");
		out.write("<table border='0' cellspacing='0'><tr>");

		MessageBundle.Image icon;
		// The icon depends on the tree kind; the same flag later hides the unassigned setting for
		// location trees.
		if ( m_categoryRestrictionSearchCriteria.isLocationTree() )
			icon = m_ctx.getImage( ResourceList.SEARCH_IMAGE_LOCATION_RESTRICTIONS_ICON );
		else
			icon = m_ctx.getImage( ResourceList.SEARCH_IMAGE_CATEGORY_RESTRICTIONS_ICON );
		// The tree name is escaped for HTML before it is written into the cell.
		out.write("<td nowrap>&nbsp;"+icon.toString("", -1, -1, "absmiddle")+"&nbsp;"+StringUtils.escapeForHTML(m_categoryRestrictionSearchCriteria.getCategoryTreeName())+"</td>"); 
		
		out.write("<td>");
			m_wPopup.render( out, this );
		out.write("</td>");
		out.write("<td>&nbsp;</td>");
		
		out.write("<td nowrap>");
		
		String YES = m_ctx.getMessage(ResourceList.SEARCH_INFO_YES).toString();
		String NO = m_ctx.getMessage(ResourceList.SEARCH_INFO_NO).toString();
				
		// show if we are doing sub tree or not
		out.write( m_ctx.getMessage( ResourceList.SEARCH_INFO_SUB_TREE ).toString() );
				
		out.write("&nbsp;<b>");
		out.write(m_categoryRestrictionSearchCriteria.includeSubTree()?YES:NO);
		out.write("</b>");
			
		// show the level we are looking at
		int iLevel = m_categoryRestrictionSearchCriteria.getLevel();
		
		out.write("&nbsp;&nbsp;&nbsp;&nbsp;");
		out.write( m_ctx.getMessage( ResourceList.SEARCH_INFO_LEVEL ).toString() );
		out.write("&nbsp;<b>");
		// A level of -1 is shown as the localized "any" message; any other value prints as its
		// number, so level 2 prints "2".
		out.write( iLevel == -1 ? m_ctx.getMessage( ResourceList.SEARCH_INFO_ANY ).toString() : iLevel + "" );
		out.write("</b>");
			
		// is unassigned included
		if ( ! m_categoryRestrictionSearchCriteria.isLocationTree() )
		{
			out.write("&nbsp;&nbsp;&nbsp;&nbsp;");
			out.write( m_ctx.getMessage( ResourceList.SEARCH_INFO_UNASSIGNED ).toString() );
			out.write("&nbsp;<b>");
			out.write(m_categoryRestrictionSearchCriteria.includeUnassigned()?YES:NO);
			out.write("</b>");
		}

		out.write("&nbsp;&nbsp;&nbsp;&nbsp;");
		out.write( "</td>" );

		boolean bAllSelected = m_categoryRestrictionSearchCriteria.areAllCategoriesSelected();
		// When not all categories are selected, the cell turns green and shows the "selections
		// active" message instead of the "all categories" one.
		out.write("<td style='font-weight:bold;" + (bAllSelected ? "" : "color:#009966;" )+"' nowrap>" );
		out.write("&nbsp;&nbsp;&nbsp;&nbsp;");
		out.write( bAllSelected ? 
				m_ctx.getMessage( ResourceList.SEARCH_INFO_ALL_CATEGORIES ).toString() : 
				m_ctx.getMessage( ResourceList.SEARCH_INFO_SELECTIONS_ACTIVE ).toString() );
		out.write( "</td>" );
		
		out.write("</tr></table>");
		out.write("</div>");
	}
}
