package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.widgets.ButtonWithPopupWidget;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <p> GENERAL PURPOSE: </p>
 * <p> This widget re-implement the check out button that 
 * must allow to add a new CA </p>
 */
public class CheckoutWidget extends WorkListActionWidget
{
    public static final String copyright = "Licensed Material - Property of Example Corp. - All Rights Reserved.";

    /**
     * An identification of the class and method that is used when writing to the logger
     */
    private static Logger logger = Logger.getLogger(CheckoutWidget.class.getName());

    //////////////////////////////////////////////////////////////////////////////
    // MEMBERS
    /////////////////
    // Constants
    public static final IPropertyName PROPERTY_CONTAINER = new PropertyName("container");
    public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");
    /**
     * The property name "sourceCatalog" does not match the constant name; it holds the name of a
     * collaboration area, and that name is stored as the property value.
     */
    public static final IPropertyName PROPERTY_COLLABORATION_AREA = new PropertyName("sourceCatalog");
    public static final IPropertyName PROPERTY_REFRESH_CALLED = new PropertyName("refreshCalled");

    // Widgets
    public static final IWidgetName WIDGET_WBUTTON = new WidgetName("wButton", "BUT", "rendering/ButtonWithPopupWidget");

    // The CollaborationArea object
    private ICollaborationArea m_collaborationArea;

    // Members widgets
    private ButtonWithPopupWidget wButton;

    // Hardcoded String
    private static final String NO_SELECTION = "NO SELECTION";
    /**
     * This value is the key of the create-new option in the drop-down, and applyAction matches it
     * against the selected value.
     */
    public static final String NEW_SELECTION = "... New ...";

    protected void _init() throws Exception
    {
        // Widget allocation
        wButton = (ButtonWithPopupWidget)buildWidget(WIDGET_WBUTTON);
        wButton.setProperty(ButtonWithPopupWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CHECKOUT_LABEL).toString());
        wButton.setProperty(ButtonWithPopupWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CHECKOUT_TOOLTIP).toString());
        wButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "C");
        wButton.setProperty(ButtonWithPopupWidget.PROPERTY_FONTSIZE, "8pt");
        wButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        // URL String for the popup
        StringBuffer sb = new StringBuffer();
        // The button script opens the collaboration area setup page in create mode in a popup
        // window sized 423 by 574.
        sb.append("openTrigoPopupWin(\"").append(Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_COLLABORATION_AREA_SETUP))
            .append("?doit=new_col_area")
            .append("\", 423, 574);");
        wButton.setProperty(ButtonWithPopupWidget.PROPERTY_POPUP, sb.toString());
        // Set action for this button
        setWorkListActionWidget(wButton);

        // Initialize default properties
        setProperty(PROPERTY_ENABLED, true);
        // Null skips the lookup, so no collaboration area is chosen at first.
        setProperty(PROPERTY_COLLABORATION_AREA, null);

        // Pull some properties from the WorkListHolder
        pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
        // Pulling the container and refresh flag from the holder sends their changes to
        // _setProperty, where each one rebuilds the drop-down.
        pullPropertyFromWidget(PROPERTY_REFRESH_CALLED, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_REFRESH_CALLED);

          // The button and its properties exist before the parent init runs.
          super._init();
    }

    /**
     * set property
     *
     * @param pn name of property
     */
    protected void _setProperty(IPropertyName pn, java.lang.Object oValue, ISetPropertyFlag f) throws Exception
    {
        if (pn.equals(PROPERTY_ENABLED)) {
            wButton.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);

        } else if (pn.equals(PROPERTY_COLLABORATION_AREA)) {
            // Set value for CA
            if (null != oValue) {
                // Names a lookup does not find set the area to whatever the manager returns. The
                // holder is updated only when one is attached.
                m_collaborationArea = m_ctx.getWorkflowMgr().getCollaborationAreaByName((String)oValue);
                if (null != getWorkListHolder())
                    getWorkListHolder().setProperty(WorkListHolder.PROPERTY_COLLABORATION_AREA, m_collaborationArea);
            }

        } else if (pn.equals(PROPERTY_CONTAINER) || pn.equals(PROPERTY_REFRESH_CALLED)) {
            // A change of container or a refresh means another set of collaboration areas, so the
            // options are built again.
            buildDropDown();

        } else {
            super._setProperty(pn, oValue, f);

        }
    }

    /**
     * If button is enabled, render buttons and dropdown selects as usual. If not,
     * also render these but with enabled=false.
     *
     * @param out Writer where HTML should be sent to
     */
    protected void _render(Writer out) throws java.lang.Exception
    {
        wButton.render(out, this);
    }

    protected String _buildConfirmMsg() throws java.lang.Exception
    {
        // No confirmation page needed
        return null;
    }

    protected String buildAlertMsgForInvalidWorkList() throws Exception
    {
        String selection = wButton.getPropertyAsString(IActionWidget.PROPERTY_SELECTED_VALUE);
        
        // if the user selected an existing collaboration area but no entries are marked,
        // display an error

        WorkListHolder wlh = getWorkListHolder();
        // Checking out to an existing area needs at least one marked entry; creating a new area
        // does not.
        if (wlh != null && wlh.countMarked() == 0 && !NEW_SELECTION.equals(selection))
            return m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_ONE_ENTRY).toString();

        // can we check-out (If selected Entries contain unsaved data)
        String sConfirm = summarizeCounts(m_ctx);
        // Any count summary means some selected entries hold unsaved data, which blocks the
        // checkout.
        return null != sConfirm
            ? sConfirm + m_ctx.getMessage(ResourceList.WIDGETS_INFO_CANNOT_CHECKOUT_UNSAVED_ENTRIES).toString()
            : null;
    }

    /**
     * Check out the selected entries to the collaboration area selected by the
     * user, or show the popup to create a new one
     */
    protected void applyAction() throws Exception
    {
        String selection = wButton.getPropertyAsString(IActionWidget.PROPERTY_SELECTED_VALUE);

        // Choosing "new" opens the creation popup and checks out nothing.
        if (NEW_SELECTION.equals(selection)) {
            wButton.setProperty(ButtonWithPopupWidget.PROPERTY_SHOWPOPUP, "true");

        } else if (!NO_SELECTION.equals(selection)) {
            // set the collaboration area based on the selection
            setProperty(PROPERTY_COLLABORATION_AREA, selection);

            // The collaboration area is set before checkout so the holder checks out into the
            // chosen one.
            WorkListHolder wlh = getWorkListHolder();
            if (wlh != null) wlh.checkout();
        }
    }

    /** Build a drop down of collaboration area name
     * that user should select to use while checking out
     */
    public void buildDropDown() throws AustinException
    {
        // With no container there are no areas to list, so the old options stay as they are.
        if (getProperty(PROPERTY_CONTAINER) == null) return;

        // Get the names of the collaboration areas that match this user and this container.
        IContainer container = (IContainer)getProperty(PROPERTY_CONTAINER);
        Set cas = CollaborationArea.getNamesBySrcContainerForUser(m_ctx, container);

        // Transform them in a Map for this select drop down
        Map hmOptions = new HashMap();
        Iterator it = cas.iterator();
        while (it.hasNext()) {
            String caName = (String)it.next();
            // Keys are raw names used as selection values; displayed labels are HTML-escaped.
            hmOptions.put(caName, StringUtils.escapeForHTML(caName));
        }

        // If the user has Collaboration Area Privilege, give him the option to add new one
        String defaultSelectionName = NEW_SELECTION;
        // The "new" option is offered only to users allowed to view the collaboration area setup
        // page.
        if (m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.PAGE_OBJ_COLLABORATION_AREA_SETUP__view)) {
            hmOptions.put(NEW_SELECTION, m_ctx.getMessage(ResourceList.WIDGETS_INFO_NEW_SELECTION));
        }

        wButton.setProperty(IActionWidget.PROPERTY_OPTIONS, hmOptions);
        // The default is always the "new" option, even when that option was not added because the
        // user lacks access.
        wButton.setProperty(IActionWidget.PROPERTY_SELECTED_VALUE, defaultSelectionName);
    }
}
