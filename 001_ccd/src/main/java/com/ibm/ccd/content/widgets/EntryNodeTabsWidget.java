/*
 * Extends the tabs widget so that its labels follow the current catalog view, which is pulled from
 * the work entry holder's single-view property. Setting the view rebuilds the label map, resets
 * the selection and hands the view to an embedded ViewSearchWidget; setting the holder also hands
 * it on. That search widget sits in a popup opened by a search button in the tabs' right corner,
 * and _render first registers a keyboard shortcut. _init must build the search widget before
 * either property arrives, because _setProperty forwards to it.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;
import com.ibm.ccd.rendering.widgets.PopupWidget;
import com.ibm.ccd.rendering.widgets.TabsWidget;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class extends from "TabsWidget" and the one and only difference is that the tab labels are dynamic. They change according to the current view.
 */
public class EntryNodeTabsWidget extends TabsWidget {

    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. " + "Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Example Corp.";

    private static final String TABS_SEARCH_ACCESS_KEY = "f";

    private static final String TABS_SEARCH_ELE_ID = "tabs_search_ele_id";

    public static final IWidget.IPropertyName PROPERTY_WORKENTRY_HOLDER = new IWidget.PropertyName("workEntryHolder");

    /**
     * This property contains the current view.
     */
    protected static final IWidget.IPropertyName PROPERTY_VIEW = new IWidget.PropertyName("view");

    public static final IWidget.IWidgetName WIDGET_WSEARCHBUTTON = new IWidget.WidgetName("wSearchButton", "RBT", "rendering/ClickableImageWidget");

    public static final IWidget.IWidgetName WIDGET_WSEARCHPOPUP = new IWidget.WidgetName("wSearchPopup", "SPP", "rendering/PopupWidget");

	public static final IWidget.IWidgetName WIDGET_WVALIDATIONPOPUP = new IWidget.WidgetName("wValidationPopup", "VPP", "rendering/PopupWidget");

    public static final IWidget.IWidgetName WIDGET_VIEW_SEARCH = new IWidget.WidgetName("wViewSearch", "VSR", "content/ViewSearchWidget");

    /**
     * Built in _init and given the holder and the view by _setProperty; it becomes the content of
     * wPopupSearch.
     */
    protected ViewSearchWidget wViewSearch;

    protected PopupWidget wPopupSearch;

    protected ClickableImageWidget wButtonSearch;

    /**
     * the current view
     */
    protected ICtgView m_ctgView;

    protected WorkEntryHolder m_wWorkEntryHolder = null;

    /**
     * Binds PROPERTY_VIEW to the holder's single view, so a view change arrives in _setProperty as
     * PROPERTY_VIEW.
     */
    protected void pullView() {
        pullPropertyFromWidget(PROPERTY_VIEW, PROPERTY_WORKENTRY_HOLDER, WorkEntryHolder.PROPERTY_SINGLE_VIEW);
    }

    protected void _init() throws Exception {
        // The holder is null already, so this changes nothing and _setProperty does not run;
        // wViewSearch is built below, before any holder can be set.
        setProperty(PROPERTY_WORKENTRY_HOLDER, null);
        pullView();
        MessageBundle.Image icon;

        icon = m_ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH);

        wButtonSearch = (ClickableImageWidget) buildWidget(WIDGET_WSEARCHBUTTON);
        wButtonSearch.setProperty(ClickableImageWidget.PROPERTY_SRC, icon.getSrc());
        // The 16 pixel icon matches the 16 pixel row that renderRightCorner lays out.
        wButtonSearch.setProperty(ClickableImageWidget.PROPERTY_WIDTH, "16");
        wButtonSearch.setProperty(ClickableImageWidget.PROPERTY_HEIGHT, "16");
        wButtonSearch.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_ATTRIBUTE_SEARCH).toString());

        wViewSearch = (ViewSearchWidget) buildWidget(WIDGET_VIEW_SEARCH);

        wPopupSearch = (PopupWidget) buildWidget(WIDGET_WSEARCHPOPUP);
        // The popup is given the search tabs message, the search widget and the search button, and
        // is then sized to 600 by 400.
        wPopupSearch.setContent(m_ctx.getMessage(ResourceList.WIDGETS_INFO_SEARCH_TABS).toString(), wViewSearch, wButtonSearch);
        wPopupSearch.setProperty(PopupWidget.PROPERTY_HEIGHT, "400");
        wPopupSearch.setProperty(PopupWidget.PROPERTY_WIDTH, "600");
    }

    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {
        if (pn.equals(PROPERTY_WORKENTRY_HOLDER)) {
            m_wWorkEntryHolder = (WorkEntryHolder) oValue;
            wViewSearch.setProperty(ViewSearchWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder);
            invalidate();
        } else if (pn.equals(PROPERTY_VIEW)) {
            m_ctgView = (ICtgView) oValue;
            // Labels are keyed by tab position as strings: tabs [A, B] give {"0"=>A, "1"=>B} and
            // select index 0, while a view with no tabs gives an empty map and index -1.
            ArrayList alCtgTabs = m_ctgView.getTabs();
            // Retrieve the tabs names
            HashMap hmTabsLabels = new HashMap(alCtgTabs.size());
            for (int i = 0; i < alCtgTabs.size(); i++) {
                CtgTab tab = (CtgTab) alCtgTabs.get(i);
                hmTabsLabels.put("" + i, tab.getTabName());
            }
            setProperty(PROPERTY_TABS_LABELS, hmTabsLabels);
            setProperty(PROPERTY_SELECTED_TAB_INDEX, alCtgTabs.size() > 0 ? 0 : -1);
            wViewSearch.setProperty(ViewSearchWidget.PROPERTY_VIEW, m_ctgView);
            invalidate();
        } else if (pn.equals(PROPERTY_SELECTED_TAB_INDEX)) {
            super._setProperty(pn, oValue, f);
        } else {
            super._setProperty(pn, oValue, f);
        }
    }

    protected void _render(Writer out) throws Exception {
        // Registers access key f to fire onclick on the element with id tabs_search_ele_id, and
        // does so before the tabs themselves are written.
        out.write("<script>registerShortcut(\"" + TABS_SEARCH_ACCESS_KEY + "\", \"" + TABS_SEARCH_ELE_ID + "\", \"onclick\");</script>");
        super._render(out);
    }

    protected void renderRightCorner(Writer out) throws Exception {
        out.write("<table height='16' width='100%' border='0' cellspacing='0' cellpadding='0'>");
        out.write("<tr>");
        out.write("<td height='16' >");
        out.write("<span refresh=true>");
        // The search popup, including its button, is rendered in the right corner cell with this
        // widget as the second argument.
        wPopupSearch.render(out, this);
        out.write("</span>");
        out.write("</td>");
        out.write("</tr>");
        out.write("</table>");
    }
}
