/*
 * Renders the item search form. It adds two things to the base rich search: a category
 * restrictions control, and one entry node widget for each relation container hierarchy to search
 * location-specific attributes. initEntryNodeWidgets builds the location widgets and wires each to
 * the search entry and its holder. freeEntryNodeWidgets releases them, so the pair can rebuild the
 * set. The restrictions control only appears once a non-null search entry holder is set.
 * renderBelowTopBar chooses which sections to draw, depending on whether the holder is doing a
 * container lookup.
 */
package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.widgets.EntryNodeWidget;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Rich search for documents.
 */
public class ItemRichSearch extends AbstractRichSearch
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    protected static Logger logger = Logger.getLogger(ItemRichSearch.class.getName());

    public static final IWidget.IWidgetName WIDGET_WSELECTCATEGORYRESTRICTIONS = new IWidget.WidgetName(
        "wSelectCategoryRestrictions", "SCR",
        "search/SelectCategoryRestrictions");

    /**
     * Base name for the location entry node widgets; initEntryNodeWidgets combines it with each
     * hierarchy id so every hierarchy gets its own widget name.
     */
    public static final IWidget.IWidgetName WIDGET_WSEARCHENTRYNODEWIDGET = new IWidget.WidgetName(
        "wRootNodeWidget", "RNW", "search/SearchEntryNodeWidget");

    /**
     * Stays null until a non-null search entry holder is set, so the render code must check it.
     */
    protected SelectCategoryRestrictions m_wSelectCategoryRestrictions;

    /**
     * One SearchEntryNodeWidget per relation container, in the order of getRelationContainers;
     * filled by initEntryNodeWidgets, emptied by freeEntryNodeWidgets and drawn by
     * renderLocationAttributes.
     */
    protected ArrayList m_alLocationRootEntryNodeWidgets;

    /**
     * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_init()
     */
    protected void _init() throws Exception
    {
        super._init();
        m_wSelectCategoryRestrictions = null;
        // Created here so the free, init and render methods can use it before any hierarchy is
        // added.
        m_alLocationRootEntryNodeWidgets = new ArrayList();
    }

    /**
     * @see com.ibm.ccd.search.widgets.AbstractRichSearch#freeEntryNodeWidgets()
     */
    protected void freeEntryNodeWidgets()
    {
        super.freeEntryNodeWidgets();
        // Freed before clearing so the list never holds released widgets; the clear lets a later
        // initEntryNodeWidgets refill it without duplicates.
        WidgetsManager.freeWidgetsInCollection(m_alLocationRootEntryNodeWidgets);
        m_alLocationRootEntryNodeWidgets.clear();
    }

    /**
     * @see com.ibm.ccd.search.widgets.AbstractRichSearch#initEntryNodeWidgets()
     */
    protected void initEntryNodeWidgets()
    {
        super.initEntryNodeWidgets();

        // Add in all relation containers.
        RelationContainer[] aRelationContainers = getContainer()
            .getRelationContainers();
        // With no relation containers, no location widgets are built and renderLocationAttributes
        // writes nothing.
        for (int i = 0; i < aRelationContainers.length; i++)
        {
            // Trigger make available.
            ICategoryTree ctr = aRelationContainers[i].getHierarchy();

            // Init the entry node widget.
            IWidget wLocationEntryNodeWidget = buildWidget(new WidgetName(
                WIDGET_WSEARCHENTRYNODEWIDGET, ctr.getId() + ""));
            // Field specs of this hierarchy are prefixed with its name and a slash, e.g. a
            // hierarchy named "Stores" gives "Stores/".
            wLocationEntryNodeWidget.setProperty(
                EntryNodeWidget.PROPERTY_SPECPREFIX, ctr.getName() + "/");
            m_alLocationRootEntryNodeWidgets.add(wLocationEntryNodeWidget);

            // The entry is made available in the hierarchy's root category before its location
            // root node is requested, so that node exists when fetched.
            ICategory cat = ctr.getRootCategory();
            ((IItem) m_searchEntry).makeAvailableInLocation(ctr.getId(),
                cat.getId(), false);

            com.ibm.ccd.serialized.common.EntryNode rootEntryNode = m_searchEntry
                .getLocationRootEntryNode(cat, true);

            wLocationEntryNodeWidget.setProperty(
                SearchEntryNodeWidget.PROPERTY_ENTRY_NODE, rootEntryNode);
            // Every location widget shares the same search entry holder as the main search.
            wLocationEntryNodeWidget
                .setProperty(
                    SearchEntryNodeWidget.PROPERTY_WORKENTRY_HOLDER,
                    m_wSearchEntryHolder);
        }
    }

    /**
     * Overridden to init the widget at the right time.
     * 
     * @see com.ibm.ccd.search.widgets.AbstractRichSearch#setPropertySearchEntryHolder(java.lang.Object,
     *      com.ibm.ccd.rendering.interfaces.IWidget.ISetPropertyFlag)
     */
    protected void setPropertySearchEntryHolder(Object oValue,
        ISetPropertyFlag f)
    {
        super.setPropertySearchEntryHolder(oValue, f);

        // A null holder leaves any earlier restrictions widget in place; a non-null holder must be
        // a SearchItemHolder or the cast throws.
        if (null != m_wSearchEntryHolder)
        {
            m_wSelectCategoryRestrictions = (SelectCategoryRestrictions) addSubWidget(
                WIDGET_WSELECTCATEGORYRESTRICTIONS,
                new SelectCategoryRestrictions(getContainer(),
                    (SearchItemHolder) m_wSearchEntryHolder));
        }
    }

    /**
     * Render the category restrictions control, if any.
     * 
     * @param out
     * @throws Exception
     */
    protected void renderCategoryRestrictions(Writer out) throws Exception
    {
        if (m_wSelectCategoryRestrictions != null)
            m_wSelectCategoryRestrictions.render(out, this);
    }

    /**
     * Render the location attributes controls.
     * 
     * @param out
     * @throws Exception
     */
    protected void renderLocationAttributes(Writer out) throws Exception
    {
        // No header is drawn when there are no location hierarchies.
        if (m_alLocationRootEntryNodeWidgets.size() == 0)
            return;

        MessageBundle.Image locationAttrIcon = m_ctx
            .getImage(ResourceList.SEARCH_IMAGE_LOCATION_ATTRIBUTES_ICON);
        // A one-cell header with the location icon and localized label comes first, then each
        // location widget below it.
        out.write("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        {
            out.write("<tr height=\"40\">");
            {
                out
                    .write("<td nowrap valign='bottom' style='padding:3px; font-family:verdana; font-size:8pt; font-weight:bold;'>");
                {
                    out.write(locationAttrIcon.toString("", -1, -1,
                        "absmiddle"));
                    out.write("&nbsp;");
                    out
                        .write(m_ctx
                            .getMessage(ResourceList.SEARCH_INFO_LOCATION_ATTRIBUTES));
                    out.write("&nbsp;");
                }
                out.write("</td>");
            }
            out.write("</tr>");
        }
        out.write("</table>");

        // Widgets render in relation container order.
        for (Iterator it = m_alLocationRootEntryNodeWidgets.iterator(); it
            .hasNext();)
        {
            // cast is ugly, find a better solution here
            SearchEntryNodeWidget wLocationEntryNodeWidget = (SearchEntryNodeWidget) it
                .next();
            wLocationEntryNodeWidget.render(out, this);
        }
    }

    /**
     * Integrate the template select and the category search.
     * 
     * @see com.ibm.ccd.search.widgets.AbstractRichSearch#renderBelowTopBar(java.io.Writer)
     */
    protected void renderBelowTopBar(Writer out) throws Exception
    {
        // Expects a non-null SearchItemHolder; container lookups get only global attributes,
        // rendered with the false flag.
        if (!((SearchItemHolder) m_wSearchEntryHolder).isContainerLkp())
        {
            m_wSelectTemplate.render(out, this);
            renderCategoryRestrictions(out);
            renderGlobalAttributes(out, true);
            // Location data is on by default; only the value "false", in any letter case, turns it
            // off. "FALSE" disables it, but "no" does not.
            if (!"false".equalsIgnoreCase(Configuration.getValue(
                "enable_location_data", "true")))
                renderLocationAttributes(out);
        }
        else
        {
            // do not render category restrictions when lookingup for container
            renderGlobalAttributes(out, false);
        }
    }
}
