/*
 * Adds a version-summary button to a work-list action widget. The button takes its label and
 * tooltip from the context's messages, and clicks on it reach this widget through an async
 * listener. The widget's enabled state follows the work list holder's active pane, which is pulled
 * into PROPERTY_ACTIVE_PANE and turned into PROPERTY_ENABLED in _setProperty. When applyAction
 * runs it sets a flag and invalidates. The next _render then emits a one-shot script that opens
 * the item rollback page for the holder's active entry, and clears the flag.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;

import java.io.Writer;

public class VersionSummaryWidget extends WorkListActionWidget {
    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger =
        Logger.getLogger(
            VersionSummaryWidget.class.getName());

    /**
     * Mirrors the work list holder's active pane; _init wires it up and _setProperty derives the
     * enabled state from it.
     */
    public final static IPropertyName PROPERTY_ACTIVE_PANE = new PropertyName("activePane");

    public final static IWidgetName WIDGET_WUSERLOGS = new WidgetName("wVersionSummary", "VSM", "rendering/ButtonWidget");

    private ButtonWidget wVersionSummary;

    /**
     * Set by applyAction and cleared by _render, so the popup script is written for a single
     * render only.
     */
    private boolean m_bBringPopup = false;

    protected void _init() throws Exception {
        wVersionSummary = (ButtonWidget) buildWidget(WIDGET_WUSERLOGS);
        wVersionSummary.setProperty(ButtonWidget.PROPERTY_LABEL,
            m_ctx.getMessage(ResourceList.WIDGETS_INFO_VERSIONS).toString());
        wVersionSummary.setProperty(ButtonWidget.PROPERTY_TOOLTIP,
            m_ctx.getMessage(ResourceList.WIDGETS_INFO_PREVIOUS_VERSIONS).toString());
        wVersionSummary.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "E");
        wVersionSummary.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");
        wVersionSummary.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        setWorkListActionWidget(wVersionSummary);

        // Keeps PROPERTY_ACTIVE_PANE in step with the holder's own active-pane property, so every
        // pane change flows through _setProperty below.
        pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);

        super._init();
    }

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
        super._setProperty(pn, oValue, f);
        if (pn.equals(PROPERTY_ACTIVE_PANE)) {
            // The button is enabled only on pane 1: a value of 1 gives "true", while 0 or 2 give
            // "false".
            setProperty(PROPERTY_ENABLED, "" + (extractInt(oValue) == 1));
        }
    }

    protected void _render(Writer out) throws Exception {
        super._render(out);
        if (m_bBringPopup) {
            // With no active entry holder nothing is written, but the flag is still cleared below,
            // so the popup is not attempted again on later renders.
            WorkEntryHolder entryHolder = (WorkEntryHolder) getWorkListHolder().getProperty(WorkListHolder.PROPERTY_ACTIVE_HOLDER);
            if (entryHolder != null) {
                IEntry node = (IEntry) entryHolder.getProperty(WorkEntryHolder.PROPERTY_ENTRY);
                out.write("<span refresh=true>");
                out.write("<script>");
                // The URL carries doit=NOOP, the id of the work list holder's container as
                // catalog_id and the active entry's id as item_id.
                String str = "openTrigoPopupWin(\"" + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_ITEM_ROLLBACK) + "?doit=NOOP" +
                    "&catalog_id=" + getWorkListHolder().getContainer().getId() +
                    "&item_id=" + node.getId() + "\");";
                out.write(str);
                out.write("</script>");
                out.write("</span>");
            }
            m_bBringPopup = false;
        }
    }

    protected void applyAction() throws Exception {
        m_bBringPopup = true;
        invalidate();
    }

    // does not have to do confirmation
    protected String _buildConfirmMsg() throws Exception {
        return null;
    }
}
