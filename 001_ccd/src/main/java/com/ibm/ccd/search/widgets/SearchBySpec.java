/*
 * Builds a search panel with three criteria rows: any spec, spec name and spec attribute name. It
 * pulls the active pane from the work list holder and a criteria-cleared signal from the search
 * entry holder. Once a search entry holder is set and the active pane is 0, initCriteria creates
 * the three criteria objects. It registers them with the holder and binds them to the child
 * widgets. Rendering stacks the three child widgets in a single-column HTML table.
 */
package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.widgets.WorkListHolder;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;
import com.ibm.ccd.search.widgets.criteria.AnySpecSearchCriteria;
import com.ibm.ccd.search.widgets.criteria.SpecAttrNameSearchCriteria;
import com.ibm.ccd.search.widgets.criteria.SpecNameSearchCriteria;

import java.io.Writer;

public class SearchBySpec extends ExpandableInfoWidget
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	static Class searchBySpecClass;
	/**
	 * The class object is loaded by name on first use and cached in searchBySpecClass, then only
	 * its name is used for the logger.
	 */
	private static Logger logger = Logger.getLogger((searchBySpecClass == null ? (searchBySpecClass = loadClass("com.ibm.ccd.search.widgets.SearchBySpec")) : searchBySpecClass).getName());
	
	public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
	public static final IPropertyName PROPERTY_SEARCHENTRY_HOLDER = new PropertyName("searchEntryHolder");
	public static final IPropertyName PROPERTY_ACTIVE_PANE = new PropertyName("activePane");
	
	private static final IPropertyName PROPERTY_CRITERIA_CLEARED = new PropertyName("criteriaCleared");

	public static final IWidgetName WIDGET_WANYSPEC_CRITERIA     = new WidgetName("wAnySpecCriteria", "SPC", "search/SearchCriteriaWidget");
	public static final IWidgetName WIDGET_WSPECNAME_CRITERIA    = new WidgetName("wSpecNameCriteria", "SNC", "search/SearchCriteriaWidget");
	public static final IWidgetName WIDGET_WSPECATTRNAME_CRITERIA    = new WidgetName("wSpecAttrNameCriteria", "SAC", "search/SearchCriteriaWidget");
	
	private SearchEntryHolder m_wSearchEntryHolder = null;
	
	/**
	 * We have child widgets for any spec, spec name, spec attribute name, ...
	 */
	private SearchCriteriaWidget wAnySpecCriteria;
	private SearchCriteriaWidget wSpecAttrNameCriteria;
	private SearchCriteriaWidget wSpecNameCriteria;

	/**
	 * We have non-widget criteria objects for any spec, spec name, spec attribute name, ...
	 */
	private AnySpecSearchCriteria           m_anySpecCriteria;
	private SpecNameSearchCriteria          m_specNameCriteria;
	private SpecAttrNameSearchCriteria  	m_specAttrNameCriteria;

	/**
	 * Currently active pane
	 */
	private int 						m_iActivePane    = 0;
	
	/**
	 * @see IWidget
	 */
	protected void _init() throws Exception 
	{
		super._init();
		
		// Each child is built from its widget name and cast, so the widget type it names must be a
		// SearchCriteriaWidget or _init fails with a ClassCastException.
		wAnySpecCriteria = (SearchCriteriaWidget) buildWidget(WIDGET_WANYSPEC_CRITERIA);
		wAnySpecCriteria.setProperty(SearchCriteriaWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_ANY_SPEC).toString());
		// The any-spec row shows only its label, with no input control, while the two name rows
		// below keep input but hide the "not" option.
		wAnySpecCriteria.setProperty(SearchCriteriaWidget.PROPERTY_SHOW_INPUT_CTRL, false);

		wSpecNameCriteria = (SearchCriteriaWidget) buildWidget(WIDGET_WSPECNAME_CRITERIA);
		wSpecNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SPEC_NAME).toString());
		wSpecNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_SHOW_NOT, false);
		
		wSpecAttrNameCriteria = (SearchCriteriaWidget) buildWidget(WIDGET_WSPECATTRNAME_CRITERIA);
		wSpecAttrNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SPEC_ATTRIBUTE_NAME).toString());
		wSpecAttrNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_SHOW_NOT, false);
		
		/*
		** Register default properties
		*/
		setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
		// The active pane starts at 0, the only pane for which initCriteria runs.
		setProperty(PROPERTY_ACTIVE_PANE, m_iActivePane);
		
		/*
		** Register properties to pull from the work list holder and the search entry holder
		*/
		pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
		// This property is private and comes only from the search entry holder; _setProperty
		// answers it by re-sending the existing criteria objects to the children.
		pullPropertyFromWidget(PROPERTY_CRITERIA_CLEARED, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_CRITERIA_CLEARED);
	}

	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag flag) throws Exception 
	{
		// The holder and the active pane can arrive in either order; each branch retries
		// initCriteria, which returns early until the holder is present.
		if( pn.equals(PROPERTY_SEARCHENTRY_HOLDER) )
		{
			m_wSearchEntryHolder = (SearchEntryHolder) oValue;
			if( m_iActivePane == 0 )
				initCriteria();
		}
		else if( pn.equals(PROPERTY_ACTIVE_PANE) )
		{
			// If the pane is switched away and back to 0, initCriteria runs again, but only
			// rebinds the existing criteria to the widgets.
			m_iActivePane = extractInt(oValue);
			
			if( m_iActivePane == 0 )
				initCriteria();
		}		
		else if( pn.equals(PROPERTY_CRITERIA_CLEARED) )
		{
			// The same criteria objects are set again with FORCE, so the children take them after
			// a clear even though the references have not changed.
			wAnySpecCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA,  m_anySpecCriteria, FORCE);
			wSpecNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_specNameCriteria, FORCE);
			wSpecAttrNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_specAttrNameCriteria, FORCE);
		}
		else
			super._setProperty(pn, oValue, flag);
	}
	
	protected String getTitle() 
	{
		// The panel title comes from the item hierarchy specs message, not from a spec-search
		// message.
		return m_ctx.getMessage(ResourceList.ITEM_INFO_ITEM_HIERARCHY_SPECS).toString();
	}	

	protected void initCriteria() throws Exception
	{
		// No search entry holder set yet. Not sure when this happens.  Assume
		// that we will get called again later	
		if( m_wSearchEntryHolder == null )
			return;
		
		// All three criteria are built against the holder's container, so they search the same
		// container the holder searches.
		IContainer ccdContainer = m_wSearchEntryHolder.getContainer();
		
		/*
		** Create the AnySpecSearchCriteria and register it
		*/
		if( null == m_anySpecCriteria )
		{
			// The null checks make each criterion get created and added to the holder at most
			// once, so repeated calls never register duplicates.
			m_anySpecCriteria = new AnySpecSearchCriteria(ccdContainer, m_ctx);
			
			m_wSearchEntryHolder.addCriteria(m_anySpecCriteria);
		}		

		/*
		** Create the SpecNameSearchCriteria and register it
		*/
		if( null == m_specNameCriteria )
		{
			m_specNameCriteria = new SpecNameSearchCriteria(ccdContainer, m_ctx);
		
			m_wSearchEntryHolder.addCriteria(m_specNameCriteria);
		}

		/*
		** Create the SpecAttrNameSearchCriteria and register it
		*/
		if( null == m_specAttrNameCriteria )
		{
			m_specAttrNameCriteria = new SpecAttrNameSearchCriteria(ccdContainer, m_ctx);
		
			m_wSearchEntryHolder.addCriteria(m_specAttrNameCriteria);
		}
		
		/*
		** Set the any spec criteria
		*/
		wAnySpecCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_anySpecCriteria);

		
		/*
		** Set the spec name criteria
		*/
		wSpecNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_specNameCriteria);

		/*
		** Set the spec attribute name criteria
		*/
		wSpecAttrNameCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA, m_specAttrNameCriteria);
	}
	
	/**
	 * @see ExpandableInfoWidget#_renderBody
	 */
	protected void _renderBody(Writer out) throws Exception
	{
		// Rows alternate background shades (#e4e4e4, #f4f4f4, #e4e4e4); each child renders itself
		// inside its cell with this widget as parent.
		out.write("<table border=0 cellspacing=0 cellpadding=0 width=\"100%\">");
		
		/*
		** Any spec criteria
		*/
		out.write("<tr>");
		out.write("<td bgcolor=\"#e4e4e4\">");
		wAnySpecCriteria.render(out, this);
		out.write("</td>");
		out.write("</tr>");

		/*
		** Spec name criteria
		*/
		out.write("<tr>");
		out.write("<td bgcolor=\"#f4f4f4\">");
		wSpecNameCriteria.render(out, this);
		out.write("</td>");
		out.write("</tr>");
		
		/*
		** Spec attribute name criteria
		*/
		out.write("<tr>");
		out.write("<td bgcolor=\"#e4e4e4\">");
		wSpecAttrNameCriteria.render(out, this);
		out.write("</td>");
		out.write("</tr>");
		
		out.write("</table>");
	}

      static Class loadClass(String className) {
  		try {
  			return Class.forName(className);
  		} catch(ClassNotFoundException e) {
  			// Turning ClassNotFoundException into NoClassDefFoundError makes a missing class fail
  			// the static logger initializer with an Error rather than a checked exception.
  			throw new NoClassDefFoundError(e.getMessage());
  		}
  	}
}
