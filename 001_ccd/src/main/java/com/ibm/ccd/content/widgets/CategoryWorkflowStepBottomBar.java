/*
 * Bottom bar for category data entry in a workflow step. It supplies category-specific bulk add,
 * clone and delete widget names, adds a spec picker button, and decides which actions are enabled.
 * Each property change goes to the superclass first; afterwards the spec picker's enabled state is
 * recomputed for a few properties. Delete, recategorize, summary and modify all share one
 * inherited check, while add and clone are refused during rich search.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;

import java.io.Writer;

/**
 * <p> GENERAL PURPOSE: </p>
 * <p> This is a typical Bottom bar for workflow step DE </p>
 */
public class CategoryWorkflowStepBottomBar extends WorkflowStepBottomBar
{
    public static final String copyright = "Licensed Material - Property of Example Corp. - All Rights Reserved.";

    /**
     * An identification of the class and method that is used when writing to the logger
     */
    private static Logger logger = Logger.getLogger(CategoryWorkflowStepBottomBar.class.getName());

    //////////////////////////////////////////////////////////////////////////////
    // MEMBERS
    /////////////////
    // Widgets
    public static final IWidgetName WIDGET_WBULKADD = new WidgetName("wBulkAdd", "BAD", "content/CategoryBulkAddWidget");
    public static final IWidgetName WIDGET_WCLONE = new WidgetName("wClone", "CLO", "content/CloneWidget");
    public static final IWidgetName WIDGET_WDELETE = new WidgetName("wDelete", "DEL", "content/CategoryDeleteWidget");
    public static final IWidgetName WIDGET_WSPECPICKERBUTTON = new WidgetName("wSpecPickerButton", "SPB", "content/SpecPickerButton");
    protected SpecPickerButton wSpecPickerButton;

    /**
     * Widget names for the bulk add, clone and delete actions, resolving to the category variants
     * declared above.
     */
    protected IWidgetName getBulkAddWN() {  return WIDGET_WBULKADD; }
    protected IWidgetName getCloneWN() { return WIDGET_WCLONE; }
    protected IWidgetName getDeleteWN() { return WIDGET_WDELETE; }


    //////////////////////////////////////////////////////////////////////////////
    // METHODS
    /////////////////

    protected void _init() throws Exception
    {
        wSpecPickerButton = (SpecPickerButton)buildWidget(WIDGET_WSPECPICKERBUTTON);
        // Built and registered in m_alButtons before super._init(), since _setProperty
        // dereferences wSpecPickerButton for the properties it watches.
        m_alButtons.add(wSpecPickerButton);

        super._init();
    }


    //////////////////////////////////////////////////////////////////////////////
    // SETTER-GETTER

    protected void _setProperty(IPropertyName pn, java.lang.Object oValue, ISetPropertyFlag f) throws Exception
    {
        // The superclass applies the property first, so the enable check below runs against the
        // updated state.
        super._setProperty(pn, oValue, f);

        // Only these four properties trigger a recompute; any other property leaves the spec
        // picker's enabled state as it was.
        if (pn.equals(PROPERTY_ACTIVE_PANE) || pn.equals(PROPERTY_WORKENTRY_STATE)
          || pn.equals(PROPERTY_WORKLIST_SIZE) || pn.equals(PROPERTY_CONTAINER))
        {
            wSpecPickerButton.setProperty(SpecPickerButton.PROPERTY_ENABLED, shouldEnableModify());
        }
    }


    //////////////////////////////////////////////////////////////////////////////
    // OVERRIDES
    //////////////////////////////////////////////////////////////////////////////

    /**
     * No Report button is rendered on this bar
     *
     * @param out Writer where HTML should be sent to
     */
    protected void renderReportButton(Writer out) throws java.lang.Exception {} // NO BUTTON NEEDED

    protected boolean shouldEnableAdd() throws AustinException
    {
        // Passes -1 as the size threshold once rich search is ruled out.
        if (isInRichSearch()) return false;
        return isWorkListSizeLargerThan(-1);
    }

    protected boolean shouldEnableClone() throws AustinException
    {
        // Evaluated before the rich search check; a null work list holder gives false without
        // calling it.
        boolean isActionAllowedForActionableEntries = (null!=this.m_wWorkListHolder)
                                                      &&m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__clone_hierarchy_nodes);
        if (isInRichSearch()) return false;
        // In single edit, clone needs either the hierarchy clone privilege or holder approval for
        // actionable entries; elsewhere only the privilege counts. For example, single edit with
        // no privilege but holder approval yields true, provided the latest version and size
        // checks pass.
        return isWorkListSizeLargerThan(-1) && isLatestVersion()
               &&(isInSingleEdit()&&(hasContainerPrivilege(ObjectActionInfo.Hierarchy__clone_hierarchy_nodes)||
                                     null!=this.m_wWorkListHolder && isActionAllowedForActionableEntries)
                  ||!isInSingleEdit()&&hasContainerPrivilege(ObjectActionInfo.Hierarchy__clone_hierarchy_nodes));
    }

    protected boolean shouldEnableCloneButton() throws AustinException
    {
        // Uses origHasContainerPrivilege rather than hasContainerPrivilege; without the privilege
        // the button is always off.
        if (!origHasContainerPrivilege(ObjectActionInfo.Hierarchy__clone_hierarchy_nodes))
        {
            return false;
        }
        boolean bEnable = false;
        // A null holder or any holder other than WorkflowWorkListHolder leaves bEnable false.
        if (m_wWorkListHolder instanceof WorkflowWorkListHolder)
        {
            bEnable = ((WorkflowWorkListHolder)m_wWorkListHolder).shouldEnableCloneButton();
        }
        return bEnable;
    }

    protected boolean shouldEnableDelete() throws AustinException
    {
        return shouldEnableButtons();
    }

    protected boolean shouldEnableRecategorize() throws AustinException
    {
        return shouldEnableButtons();
    }

    protected boolean shouldEnableSummary() throws AustinException
    {
        return shouldEnableButtons();
    }

    protected boolean shouldEnableModify() throws AustinException
    {
        return shouldEnableButtons();
    }
    
    protected boolean hasCategoryTreePrivilege(int priv) throws AustinException {
        // True only for a non-null container of type 1 whose object group grants priv; the &&
        // chain short-circuits, so the ICategoryTree cast runs only after the type check passes.
        IContainer container = (IContainer) getProperty(PROPERTY_CONTAINER);
        // container type 1 is a category tree
        boolean bRet = container != null && container.getContainerType().num 
					   == 1
					   && m_ctx.getSecurityContext().hasAccess(priv, 
					   ((ICategoryTree)container).getObjectGroupId());
        return bRet;
    }
}
