/*
 * Lets the user pick a view for a WorkListHolder's container from a drop-down and apply it with a
 * Go button. Setting the container loads that container's stored views into the drop-down. Both
 * the container and the view name are pulled from the holder in _init. A Go click alerts and stops
 * if any work entry is processing. Otherwise it asks for confirmation when the holder's
 * summarizeCounts returns text. Only once confirmed, or when there is nothing to confirm, does it
 * store the chosen view as the user's default and push its name back to the holder.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCviCtgView;
import com.ibm.ccd.common.gendb.GenSecCviCtgViewTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;

import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * Component for selecting the default view of a list.
 */
public class SelectView extends AbstractWidget {

    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. " +
        "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
        "by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Resolved through classForName, so a failed lookup surfaces as NoClassDefFoundError while
     * this class is being initialized.
     */
    private static Logger logger = Logger.getLogger(classForName("com.ibm.ccd.content.widgets.SelectView").getName());

    /**
     * Forwarded to the drop-down under this same property name; the Go button is not affected.
     */
    public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");

    /**
     * The holder whose work list, counts and container this widget reads, and whose view name
     * changeView sets.
     */
    public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
    /**
     * Each set rebuilds the drop-down options from the container's stored views.
     */
    public static final IPropertyName PROPERTY_CONTAINER = new PropertyName("container");
    /**
     * Each set selects the matching drop-down value; its initial value -2 is the same value
     * changeView stores when no view matches the name.
     */
    public static final IPropertyName PROPERTY_VIEWNAME = new PropertyName("viewName");

    public static final IWidgetName WIDGET_WVIEWDROPDOWN = new WidgetName("wViewDropDown", "VDD", "rendering/DropDownWidget");
    public static final IWidgetName WIDGET_WGOBUTTON = new WidgetName("wGoButton", "GOB", "rendering/ButtonWidget");

    private WorkListHolder m_wWorkListHolder;
    private DropDownWidget wViewDropDown;
    private ButtonWidget wGoButton;
    
    //-------------------------------------------
    // AbstractWidget
    //-------------------------------------------

    protected void _init() throws Exception {

        this.wViewDropDown =
            (DropDownWidget) buildWidget(WIDGET_WVIEWDROPDOWN);

        this.wViewDropDown.setProperty(DropDownWidget.PROPERTY_ACCESSKEY, "V"); 
        this.wViewDropDown.setProperty(DropDownWidget.PROPERTY_EXTRA, "dirtyIgnore='true'");

        // A sync listener on the selected value, whereas the button uses an async one; _onchange
        // reacts only to button clicks, so choosing a view does nothing until Go is clicked.
        wViewDropDown.addSyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);

        this.wGoButton =
             (ButtonWidget) buildWidget(WIDGET_WGOBUTTON);

        wGoButton.setProperty(ButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_GO).toString());
        wGoButton.setProperty(ButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CHANGE_VIEW).toString());
        wGoButton.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "7pt");
        wGoButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "I"); 

        wGoButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        setProperty(PROPERTY_ENABLED, true);
        
        setProperty(PROPERTY_WORKLIST_HOLDER, null);
        setProperty(PROPERTY_CONTAINER, null);
        setProperty(PROPERTY_VIEWNAME, -2);

        // Pulls the container and view name from the widget held in PROPERTY_WORKLIST_HOLDER,
        // using the holder's own PROPERTY_CONTAINER and PROPERTY_VIEWNAME.
        pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
        pullPropertyFromWidget(PROPERTY_VIEWNAME, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_VIEWNAME);

    }
    
    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
        if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
            m_wWorkListHolder = (WorkListHolder) oValue;
        } else if (pn.equals(PROPERTY_CONTAINER)) {
            // oValue is not used here; buildListViews reads the container back through
            // getProperty.
            buildListViews();
        } else if (pn.equals(PROPERTY_VIEWNAME)) {
            this.wViewDropDown.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, oValue);
        } else if (pn.equals(PROPERTY_ENABLED)) {
            this.wViewDropDown.setProperty(PROPERTY_ENABLED, oValue);
        }
    }

    /**
     * Acts only on a Go click while a holder is set, and uses the button's confirmed flag to carry
     * the user's answer between clicks. On a first click with no entries processing and summary
     * text returned, PROPERTY_CONFIRM is set to that text and the view stays unchanged. On a later
     * click with confirmed true, both checks are skipped, changeView runs and confirmed is reset
     * to false, so the next click asks again. If entries are processing and nothing is confirmed,
     * only PROPERTY_ALERT is set.
     */
    protected void _onchange(String sModifiedPath) throws Exception  {

        IPropertyName pnClicked = this.wGoButton.computeRelativePath(sModifiedPath);

        if (pnClicked.equals(IActionWidget.PROPERTY_CLICKED) && m_wWorkListHolder != null) {

            // If worklist is busy, alert and will not continue
            String sAlert = buildAlertMsgForInvalidWorkList();
            boolean bConfirmed = wGoButton.getPropertyAsBoolean(IActionWidget.PROPERTY_CONFIRMED);
            if (bConfirmed == true || null == sAlert) {
                // In case only works entries haven't been saved, will pop up confirm alert. 
                String sConfirm = buildConfirmMsg();
                if (bConfirmed == true || null == sConfirm) {
                    changeView();
                    this.wGoButton.setProperty(IActionWidget.PROPERTY_CONFIRMED, false);
                } else {
                    this.wGoButton.setProperty(IActionWidget.PROPERTY_CONFIRM, sConfirm);
                }
            } else {
                this.wGoButton.setProperty(IActionWidget.PROPERTY_ALERT, sAlert);
            }
        }

    }

    protected void _render(Writer out) throws Exception {

        out.write("<table border=0>");
        out.write("<tr>");

        out.write("<td style=\"font-size:8pt\" align=\"right\" nowrap>");
        out.write("<b>" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_VIEW_LABEL).toString() + "</b>");
        out.write("</td>");

        out.write("<td nowrap align=\"right\">");

        out.write("<table border=0 cellspacing=0 cellpadding=0>");

        out.write("<tr>");
        out.write("<td nowrap>");
        this.wViewDropDown.render(out, this);
        out.write("</td>");
        out.write("<td>");
        this.wGoButton.render(out, this);
        out.write("</td>");
        out.write("</tr>");

        out.write("</table>");

        out.write("</td>\n");


        out.write("</tr>");

        out.write("</table>");
    }

    //-------------------------------------------
    // Helpers
    //-------------------------------------------

    private String buildAlertMsgForInvalidWorkList() throws Exception {
        IWorkEntryList workList = m_wWorkListHolder.getWorkList();
        // Any entry in processing state blocks the change; a null work list counts as having none,
        // and a null return means no alert.
        if (workList != null && workList.countHavingState(WorkEntryStateEnum.PROCESSING_ENUM) > 0) {
            return m_ctx.getMessage(ResourceList.WIDGETS_INFO_ENTRIES_ARE_PROCESSING).toString();
        }
        return null;
    }

    private String buildConfirmMsg() {
        // Passes 0 and the full list size as the action window to summarizeCounts. A null summary
        // means nothing needs confirming; otherwise the two question lines are appended after it,
        // joined by a newline.
        int[] aActionWindow = new int[] {0, m_wWorkListHolder.getWorkListSize()};
        String sConfirm = m_wWorkListHolder.summarizeCounts(aActionWindow, m_ctx);
        if (null != sConfirm) {
            sConfirm += m_ctx.getMessage(ResourceList.WIDGETS_INFO_WANT_TO_CHANGE_VIEW1).toString() + "\n" +
                              m_ctx.getMessage(ResourceList.WIDGETS_INFO_WANT_TO_CHANGE_VIEW2).toString();
        }
        return sConfirm;
    }

    private void changeView() throws AustinException {
        IContainer container = m_wWorkListHolder.getContainer();
        String sViewName = this.wViewDropDown.getPropertyAsString(DropDownWidget.PROPERTY_SELECTED_VALUE);
        // Looks up the selected name among the container's views, passing CTG_ENUM's code for
        // catalog containers and CATTREE_ENUM's code for any other type, the same choice
        // buildListViews makes.
        GenSecCviCtgView view = 
                        GenSecCviCtgViewTable.getByName(
                                                     m_ctx, 
                                                     m_ctx.getCompanyId(),
                                                     container.getId(), 
                                                     container.getContainerType().num == ContainerTypeEnum.CATALOG ? SessionBeanEnum.CTG_ENUM.db
                                                                                           : SessionBeanEnum.CATTREE_ENUM.db,
                                                     sViewName);

        // When getByName returns null, -2 is stored as the user's default view in place of a view
        // id.
        CtgView.setDefaultViewForUser(m_ctx, m_ctx.getCompanyId(), container.getId(),
                container.getTypeEnum(), m_ctx.getSecurityContext().getUserId(),
                    view == null ? -2 : view.getViewId());
        
        // Pass view name to WorkListHolder
        m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_VIEWNAME, sViewName);
    }
    
    private void buildListViews() throws AustinException {
        IContainer container = (IContainer) getProperty(PROPERTY_CONTAINER);
        if (null == container) return;
        
        GenSecCviCtgView[] aViews = 
                GenSecCviCtgViewTable.getByCmpObject(
                        m_ctx, m_ctx.getCompanyId(), container.getId(), 
                        container.getContainerType().num == ContainerTypeEnum.CATALOG ? SessionBeanEnum.CTG_ENUM.db
                                                              : SessionBeanEnum.CATTREE_ENUM.db);

        int cnt = 0;
        // Maps option keys to labels: a fixed [System Default] key with a localized label, then
        // each view with its name as both key and label. The capacity leaves room for that extra
        // entry. A HashMap keeps no order, and a view named exactly like the fixed key would
        // overwrite its label.
        Map hmOptions = new HashMap(aViews.length + 1);
        hmOptions.put("[System Default]", m_ctx.getMessage(ResourceList.CATALOG_INFO_SYSTEM_DEFAULT).toString());
        for (int i=0; i<aViews.length; ++i) {
            GenSecCviCtgView view = aViews[i];
            hmOptions.put(view.getViewName(), view.getViewName());
        }
        
        // Replaces the drop-down's options in full each time the container changes.
        this.wViewDropDown.setProperty(DropDownWidget.PROPERTY_OPTIONS, hmOptions);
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
