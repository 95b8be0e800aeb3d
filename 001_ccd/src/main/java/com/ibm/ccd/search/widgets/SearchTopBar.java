package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.widgets.SelectView;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.io.Writer;

/**
 * Top bar that places the search widget and the view selector side by side for the current search
 * entry holder.
 */
public class SearchTopBar extends AbstractWidget {
	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
	
	private static Logger logger = Logger.getLogger(SearchTopBar.class.getName());
	
       public static final IPropertyName PROPERTY_SEARCHENTRY_HOLDER =
           new PropertyName("searchEntryHolder");

	/**
	 * The widget name of the SearchWidget class.
	 */
	public static final IWidgetName WIDGET_WSEARCH =
	    new WidgetName("wSearch", "SRC", "search/SearchWidget");

	public static final IWidgetName WIDGET_WSELECTVIEW =
	    new WidgetName("wSelectView", "SVW", "content/SelectView");

	/**
	 * The SearchEntryHolder currently shown by this bar.
	 */
	private SearchEntryHolder m_wSearchEntryHolder;

	/**
	 * The search widget embedded in this bar.
	 */
	private SearchWidget wSearch;

	private SelectView wSelectView;

	/**
	 * The default initialization method for widgets.
	 */
	protected void _init() throws Exception {
		// Both child widgets are built before the holder is set, because _setProperty passes the
		// holder on to them.
		wSearch = (SearchWidget)buildWidget(WIDGET_WSEARCH);
		wSelectView = (SelectView)buildWidget(WIDGET_WSELECTVIEW);
		// Starts with no holder, so the bar renders nothing until one is set.
		setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
	}

	/**
	 * The property setting method is overridden here so that the
	 * SearchEntryHolder instance can be extracted and stored as often as
	 * needed. Other properties are ignored.
	 */
	protected void _setProperty( IPropertyName pn, Object oValue, ISetPropertyFlag f)
	    throws Exception {
		// Every other property is dropped here and never reaches the super class.
		if (pn.equals(PROPERTY_SEARCHENTRY_HOLDER)) {
			m_wSearchEntryHolder = (SearchEntryHolder)oValue;
			// A null holder is stored, but the child widgets keep the previous holder and work
			// list holder.
			if (null != m_wSearchEntryHolder) {
				wSearch.setProperty(SearchWidget.PROPERTY_SEARCHENTRY_HOLDER, m_wSearchEntryHolder);
				// The view selector is bound to the holder's work list holder, which can be null
				// for a lookup holder.
				wSelectView.setProperty(
				    SelectView.PROPERTY_WORKLIST_HOLDER,
				    m_wSearchEntryHolder.getWorkListHolder());
			}
			// Invalidated even for null, so the bar redraws as empty.
			invalidate();
		}

	}

	/**
	 * Renders the search widget and the view selector in one table row;
	 * nothing is rendered while no SearchEntryHolder is set.
	 * 
	 * @param out
	 *                   The writer to render to.
	 * @throws Exception
	 *                         If an exception is encountered.
	 */
	protected void _render( Writer out) throws Exception {
		// With no holder the bar writes nothing at all, not even an empty table.
		if (m_wSearchEntryHolder == null)
			return;

		out.write(
		    "<table height=20 cellspacing=0 border=0 cellpadding=2 bgcolor=\"#b1bbcc\" width=\"100%\" style=\"border:1 solid #646464\">");
		// The search cell takes 99% of the width so the separator and view selector are pushed to
		// the right edge.
		out.write("<td style=\"font-size:8pt\" width=\"99%\" align=\"left\" nowrap>");
		wSearch.render(out, this);
		out.write("</td>");
		out.write("<td nowrap align=\"right\"></td>");
		// The separator adds four cells between the search cell and the view selector.
		renderBlueSeparator(out);
		out.write("<td>");
		wSelectView.render(out, this);
		out.write("</td>");
		out.write("<td style=\"font-size:8pt\" align=\"right\" nowrap>&nbsp;</td>");
		// A closing row tag is written although no opening row tag is written above.
		out.write("</tr>");
		out.write("</table>");

	}

	/**
	 * Two one pixel cells in a dark and a light colour, padded on both sides by spacing cells,
	 * draw a raised vertical line.
	 */
	private void renderBlueSeparator(Writer out) throws Exception{
		out.write("<td align=\"right\" nowrap>");
		out.write("&nbsp;&nbsp;");
		out.write("</td>");
		out.write("<td width=1 bgcolor=#7C899F style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
		out.write("<img src=/images/rendering/spacer.gif width=1>");
		out.write("</td>");
		out.write("<td width=1 bgcolor=#DBE2EE style=\"padding-left:0;padding-right:0;padding-top:0;padding-bottom:0\">");
		out.write("<img src=/images/rendering/spacer.gif width=1>");
		out.write("</td>");
		out.write("<td align=\"right\" nowrap>");
		out.write("&nbsp;&nbsp;");
		out.write("</td>");
	}
}
