/*
 * Builds an abstract composite control for filling a reference field. It is made of a primary-key
 * text box, a catalog drop-down that subclasses may create, and view and browse image buttons.
 * Subclasses supply the drop-down, the rendering of the text box and drop-down, and the two-way
 * mapping between the EntryNode and the controls. Setting PROPERTY_ENTRY_NODE pushes the node into
 * the controls. In the other direction, _onchange pulls text box or drop-down edits back into the
 * node, and a browse click attaches one-time JavaScript that opens the catalog browse popup.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.rendering.widgets.TextBoxEscapingQuotesWidget;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.Writer;

/**
 * Basic widgets used to view and/or browse to a catalog object
 * to fill a reference field
 *
 */

public abstract class ViewBrowseAbstractWidget extends AbstractWidget {
    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. \u00a9 Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger =
        Logger.getLogger(ViewBrowseAbstractWidget.class.getName());

    // the work entry holder
    public final static IPropertyName PROPERTY_WORKENTRY_HOLDER = new PropertyName("workEntryHolder");
    // the entry node shown by the controls
    public final static IPropertyName PROPERTY_ENTRY_NODE = new PropertyName("entryNode");
    // the onchange method to use when element gets modified
    public final static IPropertyName PROPERTY_ONCHANGE = new PropertyName("onchange");

    public static final IWidgetName WIDGET_DROPDOWN_CTGS =
        new WidgetName("wDropDownCtgs", "DDC", "rendering/DropDownWidget");
    public static final IWidgetName WIDGET_TEXTBOX_PK =
        new WidgetName("wTextBoxPK", "TBP", "rendering/TextBoxEscapingQuotesWidget");
    public static final IWidgetName WIDGET_VIEWITMBTN =
        new WidgetName("wViewItmBtn", "VIB", "rendering/ClickableImageWidget");
    public static final IWidgetName WIDGET_BROWSEBTN =
        new WidgetName("wBrowseBtn", "BRB", "rendering/ClickableImageWidget");

    /**
     * Created in _initTextBoxPK before anything else in _init, because the later steps and
     * _setProperty use it without a null check.
     */
    protected TextBoxEscapingQuotesWidget wTextBoxPK;
    /**
     * Built only if the subclass's initDropDownCtgs builds it; it may stay null, so every use here
     * checks it.
     */
    protected DropDownWidget wDropDownCtgs;
    protected ClickableImageWidget wViewItmBtn;
    protected ClickableImageWidget wBrowseBtn;

    protected WorkEntryHolder m_wWorkEntryHolder = null;
    /**
     * Set through PROPERTY_ENTRY_NODE and may be null, since _init sets it that way.
     */
    protected EntryNode m_entryNode;
    protected String m_sDefaultSelectedValue = "";
    /**
     * When non-null, written between the drop-down and the text box; when null, nothing is
     * written.
     */
    protected String m_currencySymbol;

    protected void _init() throws Exception {
        _initTextBoxPK();

        MessageBundle.Image img = m_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON);
        wViewItmBtn = (ClickableImageWidget) buildWidget(WIDGET_VIEWITMBTN);
        wViewItmBtn.setProperty(ClickableImageWidget.PROPERTY_SRC, img.getSrc());
        wViewItmBtn.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, getViewItmBtnTooltip());
        wViewItmBtn.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        img = m_ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON);
        wBrowseBtn = (ClickableImageWidget) buildWidget(WIDGET_BROWSEBTN);
        wBrowseBtn.setProperty(ClickableImageWidget.PROPERTY_SRC, img.getSrc());
        wBrowseBtn.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP,
            m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_ITEM_BROWSING));
        wBrowseBtn.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        // give the text box a DOM id derived from its hash code
        wTextBoxPK.setDomId(
            "viewbrowsewidget_pk_" + String.valueOf(wTextBoxPK.hashCode()));

        // initialize the dropdown
        initDropDownCtgs();

        // Goes through _setProperty, so setCtrlsFromEntryNode is called with a null node and
        // subclasses must accept that.
        setProperty(PROPERTY_ENTRY_NODE, null);
        setProperty(PROPERTY_WORKENTRY_HOLDER, null);
    }

    private void _initTextBoxPK() {
        wTextBoxPK = (TextBoxEscapingQuotesWidget) buildWidget(WIDGET_TEXTBOX_PK);
        wTextBoxPK.setProperty(TextBoxEscapingQuotesWidget.PROPERTY_SIZE, 16);
        // The subclass hook runs after the text box is built but before the value listener is
        // added.
        _setTextboxOrTextarea();
        // Value edits reach _onchange synchronously, unlike the async click listeners on the
        // buttons.
        wTextBoxPK.addSyncListenerForProperty(this, TextBoxEscapingQuotesWidget.PROPERTY_VALUE);
    }

    protected abstract String getViewItmBtnTooltip();
    protected abstract int getCatalogId();
    protected abstract void initDropDownCtgs();
    protected abstract void renderDropDownCtgs(Writer out) throws Exception;
    protected abstract void renderTextBoxPK(Writer out) throws Exception;
    protected abstract void setEntryNodeFromCtrls();
    protected abstract void setCtrlsFromEntryNode();
    protected abstract void _setTextboxOrTextarea();
    /**
     * Handles only the three properties declared here. It does not call super, so other property
     * names have no effect through this method.
     */
    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
        if (pn.equals(PROPERTY_ENTRY_NODE)) {
            m_entryNode = (EntryNode) oValue;
            setCtrlsFromEntryNode();
            invalidate();
        } else if (pn.equals(PROPERTY_WORKENTRY_HOLDER)) {
            m_wWorkEntryHolder = (WorkEntryHolder) oValue;
        } else if (pn.equals(PROPERTY_ONCHANGE)) {
            // The same onchange handler goes to both input controls, so editing either one
            // triggers it.
            wTextBoxPK.setProperty(TextBoxEscapingQuotesWidget.PROPERTY_ONCHANGE, oValue);
            if (wDropDownCtgs != null) {
                wDropDownCtgs.setProperty(DropDownWidget.PROPERTY_ONCHANGE, oValue);
            }
        }
    }

    /**
     * Matches the modified path against the text box, then the drop-down, then the browse button.
     * A drop-down change returns early once the node is updated.
     */
    protected void _onchange(String sModifiedPath) throws Exception {
        IPropertyName relPath = wTextBoxPK.computeRelativePath(sModifiedPath);
        if (relPath.equals(TextBoxEscapingQuotesWidget.PROPERTY_VALUE)) {
            setEntryNodeFromCtrls();
        } else {
            if (wDropDownCtgs != null) {
                relPath = wDropDownCtgs.computeRelativePath(sModifiedPath);
                if (relPath.equals(DropDownWidget.PROPERTY_SELECTED_VALUE)) {
                    setEntryNodeFromCtrls();
                    return;
                }
            }
            relPath = wBrowseBtn.computeRelativePath(sModifiedPath);
            if (relPath.equals(IActionWidget.PROPERTY_CLICKED)) {
                // The script passes the text box element under the key form_name_handle. It then
                // opens the popup with doit=new, sequence=2 and the subclass's catalog id, and
                // uses the fixed size arguments 768 and 1024.
                wBrowseBtn.setProperty(IActionWidget.PROPERTY_ONE_TIME_JS,
                    "var winArgs = new Array(); winArgs[\"form_name_handle\"] = getElement(\"" +
                    wTextBoxPK.computeAbsolutePath(TextBoxEscapingQuotesWidget.PROPERTY_VALUE) + "\"); " +
                    "openTrigoPopupWinWithArgs(\"" +
                    Tools.getURL(m_ctx,ResourceList.PAGE_OBJ_CAT_BROWSE_SELECT_POPUP) +
                    "?doit=new" +
                    "&sequence=2" +
                    "&catalog_id=" + getCatalogId() +
                    "\", 768, 1024, 0, 0, winArgs);");
            }
        }
    }

    /**
     * Writes the parts in this order: drop-down, currency symbol, text box, view button, browse
     * button.
     */
    protected void _render(Writer out) throws Exception {
        renderDropDownCtgs(out);
        renderCurrencySymbol(out);
        renderTextBoxPK(out);
        wViewItmBtn.render(out, this);
        wBrowseBtn.render(out, this);
    }
    private void renderCurrencySymbol(Writer out) throws Exception {
        if (m_currencySymbol != null) {
            out.write(m_currencySymbol);
        }
    }
}
