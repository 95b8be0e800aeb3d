/*
 * Draws a one-row bar that holds a search sub-widget, but only once a search entry holder is set.
 * _init builds the SearchWidget and then clears the holder through setProperty, so the first set
 * passes through _setProperty like any later one. Each holder change is forwarded to the search
 * widget when non-null and always invalidates the bar, so it redraws.
 */
package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.io.Writer;

/**
 * Top bar when searching for items.
 */
public class ItemSearchTopBar extends AbstractWidget
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = Logger.getLogger(ItemSearchTopBar.class.getName());

    public static final IWidget.IPropertyName PROPERTY_SEARCHENTRY_HOLDER = new PropertyName(
        "searchEntryHolder");

    public static final IWidget.IWidgetName WIDGET_WSEARCH = new WidgetName(
        "wSearch", "SRC", "search/SearchWidget");

    private SearchEntryHolder wSearchEntryHolder;

    private SearchWidget wSearch;

    /**
     * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_init()
     */
    protected void _init() throws Exception
    {
        wSearch = (SearchWidget) buildWidget(WIDGET_WSEARCH);
        // The search widget must exist before this call, because _setProperty forwards the holder
        // to it.
        setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);
    }

    /**
     * 
     * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_setProperty(com.ibm.ccd.rendering.interfaces.IWidget.IPropertyName,
     *      java.lang.Object,
     *      com.ibm.ccd.rendering.interfaces.IWidget.ISetPropertyFlag)
     */
    protected void _setProperty(IWidget.IPropertyName pn, Object oValue,
        ISetPropertyFlag f) throws Exception
    {
        if (pn.equals(PROPERTY_SEARCHENTRY_HOLDER))
        {
            wSearchEntryHolder = (SearchEntryHolder) oValue;
            // A null holder is not forwarded, so the search widget keeps its last holder, but
            // _render then draws nothing.
            if (null != wSearchEntryHolder)
                wSearch.setProperty(SearchWidget.PROPERTY_SEARCHENTRY_HOLDER,
                    wSearchEntryHolder);
            // Invalidation happens on every holder change, including a change to null.
            invalidate();
        }
    }

    /**
     * 
     * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_render(java.io.Writer)
     */
    protected void _render(Writer out) throws Exception
    {
        // Without a holder the bar writes no output at all.
        if (wSearchEntryHolder == null)
            return;

        // The table has a single cell taking 99% of its width, and the search widget renders
        // inside that cell.
        out.write("<table height=20 cellspacing=0 border=0 cellpadding=2 bgcolor=\"#b1bbcc\" width=\"100%\" style=\"border:1 solid #646464\">");
        {
            out
                .write("<td style=\"font-size:8pt\" width=\"99%\" align=\"left\" nowrap>");
            {
                wSearch.render(out, this);
            }
            out.write("</td>");
        }
        out.write("</table>");
    }
}
