/*
 * Renders a small table of select and unselect buttons that act on a WorkListHolder. The two
 * in-page buttons are always built; they act only in the browser, through onclick scripts rebuilt
 * from checkbox ids each time PROPERTY_SELECTION_BOX_IDS is set. The two whole-list buttons are
 * built and rendered only when WorkListHolder.MUST_SAVE_BEFORE_PAGING is false. Their clicks come
 * back asynchronously through _onchange, which calls markAll on the holder stored from
 * PROPERTY_WORKLIST_HOLDER.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;

import java.io.Writer;

/**
 * For use with WorkListHolder.
 */
public class SelectAll extends AbstractWidget {

    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. " +
        "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
        "by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Resolved through classForName, so a failed lookup surfaces as NoClassDefFoundError while
     * this class is being initialized.
     */
    private static Logger logger = Logger.getLogger(classForName("com.ibm.ccd.content.widgets.SelectAll").getName());

    /**
     * The holder whose markAll the whole-list buttons call; _setProperty stores it in
     * m_wWorkListHolder.
     */
    public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
    /**
     * Expected to hold a String[] of element ids; each set rebuilds the onclick scripts of both
     * in-page buttons.
     */
    public static final IPropertyName PROPERTY_SELECTION_BOX_IDS = new PropertyName("selectionBoxIds");

    /**
     * Child widget names passed to buildWidget; the in-page pair is always built, while the
     * whole-list pair below is built only when paging needs no save.
     */
    public static final IWidgetName WIDGET_WSELECTALLINPAGE = new WidgetName("wSelectAllInPage", "SAP", "rendering/ButtonWidget");
    public static final IWidgetName WIDGET_WUNSELECTALLINPAGE = new WidgetName("wUnselectAllInPage", "UAP", "rendering/ButtonWidget");
    
    public static final IWidgetName WIDGET_WSELECTALL = new WidgetName("wSelectAll", "SAL", "rendering/ButtonWidget");
    public static final IWidgetName WIDGET_WUNSELECTALL = new WidgetName("wUnSelectAll", "USA", "rendering/ButtonWidget");

    /**
     * Set only through PROPERTY_WORKLIST_HOLDER; _onchange uses it without a null check, so it
     * must be set before a whole-list button is clicked.
     */
    private WorkListHolder m_wWorkListHolder = null;
    /**
     * These stay null when MUST_SAVE_BEFORE_PAGING is true, and _onchange relies on those nulls to
     * skip its click checks.
     */
    private ButtonWidget wSelectAll, wUnselectAll;
    private ButtonWidget wSelectAllInPage, wUnselectAllInPage;

    //-------------------------------------------
    // AbstractWidget
    //-------------------------------------------

    protected void _init() throws Exception {
        // _render tests the same flag, so the two must agree; rendering with the flag false and
        // these buttons unbuilt would hit a null widget.
        if (WorkListHolder.MUST_SAVE_BEFORE_PAGING == false) {
            this.wSelectAll =
                (ButtonWidget) buildWidget(WIDGET_WSELECTALL);
            wSelectAll.setProperty(ButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_ALL_LABEL));
            wSelectAll.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "L");
            wSelectAll.setProperty(ButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_ALL_TOOLTIP));
            // Subscribes this widget to the button's clicked property, so a click reaches
            // _onchange as a modified path.
            wSelectAll.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

            this.wUnselectAll =
                (ButtonWidget) buildWidget(WIDGET_WUNSELECTALL);
            wUnselectAll.setProperty(ButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_DESELECT_ALL_LABEL));
            wUnselectAll.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "E");
            wUnselectAll.setProperty(ButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_DESELECT_ALL_TOOLTIP));
            wUnselectAll.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        }

        // No click listener is added to the in-page buttons; their only action is the onclick
        // script set in loadSelectionInPageWidgetJs.
        this.wSelectAllInPage = (ButtonWidget)buildWidget(WIDGET_WSELECTALLINPAGE);
        this.wSelectAllInPage.setProperty(ButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_IN_PAGE_LABEL));
        this.wSelectAllInPage.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "P");
        this.wSelectAllInPage.setProperty(ButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_IN_PAGE_TOOLTIP));

        this.wUnselectAllInPage = (ButtonWidget)buildWidget(WIDGET_WUNSELECTALLINPAGE);
        this.wUnselectAllInPage.setProperty(ButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_DESELECT_IN_PAGE_LABEL));
        this.wUnselectAllInPage.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "G");
        this.wUnselectAllInPage.setProperty(ButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_DESELECT_IN_PAGE_TOOLTIP));
        
        setProperty(PROPERTY_WORKLIST_HOLDER, null);
        setProperty(PROPERTY_SELECTION_BOX_IDS, null);
    }
    
    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
        if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
            m_wWorkListHolder = (WorkListHolder) oValue;
        } else if (pn.equals(PROPERTY_SELECTION_BOX_IDS)) {
            // The cast requires a String[]; any other value type fails here with
            // ClassCastException.
            loadSelectionInPageWidgetJs((String[])oValue);
        }
    }

    /**
     * Checks the modified path against each whole-list button in turn; a match calls markAll with
     * true to select or false to unselect, always passing true as the second argument, and paths
     * from any other widget leave the list unchanged.
     */
    protected void _onchange(String sModifiedPath) throws AustinException  {
        if (this.wSelectAll != null) {
            // computeRelativePath yields the button property the path points to; comparing it with
            // PROPERTY_CLICKED separates a click on this button from other changes.
            IPropertyName pnClickedForSelectAll = this.wSelectAll.computeRelativePath(sModifiedPath);
            if (pnClickedForSelectAll.equals(IActionWidget.PROPERTY_CLICKED)) {
                m_wWorkListHolder.markAll(true, true);
                // Returning here means one change triggers at most one markAll call.
                return;
            }

        }


        if (this.wUnselectAll != null) {
            IPropertyName pnClickedForUnselectAll = this.wUnselectAll.computeRelativePath(sModifiedPath);
            if (pnClickedForUnselectAll.equals(IActionWidget.PROPERTY_CLICKED)) {
                m_wWorkListHolder.markAll(false, true);
                return;
            }

        }
    }

    /**
     * Lays out two columns: the in-page buttons fill the first row, and the whole-list buttons get
     * a second row only under the same flag used in _init.
     */
    protected void _render(Writer out) throws Exception {
        out.write("<table border=0 cellspacing=0 cellpadding=0 width=92 height=42>");
        out.write("<tr>");
        out.write("<td>");
        wSelectAllInPage.render(out, this);
        out.write("</td>");
        out.write("<td>");
        wUnselectAllInPage.render(out, this);
        out.write("</td>"); 
        out.write("</tr>");
        if (WorkListHolder.MUST_SAVE_BEFORE_PAGING == false) {
            out.write("<tr>");
            out.write("<td>");
            wSelectAll.render(out, this);
            out.write("</td>");
            out.write("<td>");
            wUnselectAll.render(out, this);
            out.write("</td>"); 
            out.write("</tr>");
        }
        out.write("</table>");
    }

    /**
     * Builds one script for each button, appending for every id a statement that sets the
     * element's value and another that calls its onchange, so the page's own change handlers see
     * each update. For example, ids {"a","b"} give getElement("a").value = true;
     * getElement("a").onchange(); getElement("b").value = true; getElement("b").onchange(); and
     * the unselect script is the same with false. An empty array yields two empty scripts.
     */
    private void loadSelectionInPageWidgetJs(String[] selectionBoxIds) {
        StringBuffer selectAllInPageJs = new StringBuffer();
        StringBuffer unselectAllInPageJs = new StringBuffer();
        for (int i = 0; i < selectionBoxIds.length; i++) {
            selectAllInPageJs.append("getElement(\"" + selectionBoxIds[i] + "\").value = true; ");
            selectAllInPageJs.append("getElement(\"" + selectionBoxIds[i] + "\").onchange(); ");
            unselectAllInPageJs.append("getElement(\"" + selectionBoxIds[i] + "\").value = false; ");
            unselectAllInPageJs.append("getElement(\"" + selectionBoxIds[i] + "\").onchange(); ");
        }
        
        this.wSelectAllInPage.setProperty(ClickableImageWidget.PROPERTY_JAVASCRIPT_ONCLICK, selectAllInPageJs.toString());
        
        this.wUnselectAllInPage.setProperty(ClickableImageWidget.PROPERTY_JAVASCRIPT_ONCLICK, unselectAllInPageJs.toString());
    }
    
    // -----------------------------------------------------------
    // Class dependency resolution.
    // -----------------------------------------------------------
    
    /*
     * Returns the Class for the named class. 
     * 
     * This method attempts to return the class for the
     * specified <code>className</code>. If the class to be used is not yet 
     * loaded, the class is loaded. If the class cannot be resolved 
     * then a fatal error is generated.
     * 
     * @param className the name of the class.
     * @return Class the class for <code>className</code>.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Throwing an Error rather than a checked exception lets the static logger initializer
            // call this without a try block; a missing class makes initialization of the class
            // fail.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
