package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.content.widgets.WorkflowReserveStatus;
import com.ibm.ccd.content.widgets.WorkflowWorkListHolder;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.search.interfaces.IWorkflowRichSearchWidget;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.io.Writer;

/**
 * Rich search for documents.
 * 
 * This widget also handle the selection and reservation of items from the
 * search results.
 */
public class ItemWorkflowStepRichSearch extends ItemRichSearch implements
    IWorkflowRichSearchWidget
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    protected static Logger logger = Logger.getLogger(ItemRichSearch.class.getName());

    protected WorkflowReserveStatus m_wWflStepEntryReserveStatus;
    private ICollaborationArea m_collaborationArea;
    private StepAtPath m_workflowStep;
    private String m_editOption = "";

    /**
     * @see com.ibm.ccd.search.widgets.ItemRichSearch#_init()
     */
    protected void _init() throws Exception
    {
        super._init();
        // The reserve status widget is built before the pulls below, because setting those
        // properties forwards values to it.
        m_wWflStepEntryReserveStatus = (WorkflowReserveStatus) buildWidget(IWorkflowRichSearchWidget.WIDGET_WWFLSTEPENTRYRESERVE_STATUS);

        // As we are building the SearchEntryHolder the first time, we have to
        // pull these properties from the work list holder.
        pullPropertyFromWidget(
            IWorkflowRichSearchWidget.PROPERTY_COLLABORATION_AREA,
            PROPERTY_WORKLIST_HOLDER,
            WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA);
        pullPropertyFromWidget(
            IWorkflowRichSearchWidget.PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION,
            PROPERTY_WORKLIST_HOLDER,
            WorkflowWorkListHolder.PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION);
        pullPropertyFromWidget(IWorkflowRichSearchWidget.PROPERTY_WORKFLOW_STEP,
            PROPERTY_WORKLIST_HOLDER,
            WorkflowWorkListHolder.PROPERTY_WORKFLOW_STEP);
    }

    /**
     * This method is used to initialize the WorkflowStepEntryReserveStatus
     * Widget.
     * 
     * @param wSearchEntryHolder
     *            The SearchEntryHolder to propagate to the new Widget.
     * @param workflowStep
     *            The Workflow Step to set to the new Widget.
     * @param wWflStepEntryReserveStatus
     *            The Widget to initialize.
     */
    protected static void initReserveStatusWidget(
        SearchEntryHolder wSearchEntryHolder, StepAtPath workflowStep,
        WorkflowReserveStatus wWflStepEntryReserveStatus)
    {
        // Both the holder and the step are required; if either is missing the widget is left
        // untouched, and a later call from the holder or step setter completes it.
        if (null != wSearchEntryHolder && null != workflowStep)
        {
            // The step is forced so the reserve status widget refreshes even if the same step
            // object is set again.
            wWflStepEntryReserveStatus.setProperty(
                WorkflowReserveStatus.PROPERTY_WORKFLOW_STEP, workflowStep,
                IWidget.FORCE);
            wWflStepEntryReserveStatus.setProperty(
                WorkflowReserveStatus.PROPERTY_SEARCHENTRY_HOLDER,
                wSearchEntryHolder);
        }
    }

    /**
     * Common method to handle the workflow related properties.
     * 
     * @param workflowStepRichSearch
     *            The WorkflowStep Rich Search to set the properties to.
     * @param wSearchEntryHolder
     *            The SearchEntryHolder to propagate if necessary.
     * @param wWflStepEntryReserveStatus
     *            The ReserveStatus Widget to propagate if necessary.
     * @param pn
     *            The property to set.
     * @param oValue
     *            The value to set in argument of the property to set.
     * @param f
     *            Whether or not to render or refresh the Widget.
     * @throws Exception
     */
    protected static void setWorkflowRelatedProperties(
        IWorkflowRichSearchWidget workflowStepRichSearch,
        SearchEntryHolder wSearchEntryHolder,
        WorkflowReserveStatus wWflStepEntryReserveStatus,
        IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception
    {
        // Shared by workflow rich search widgets so that each one routes collaboration area, edit
        // option and step changes to its reserve status widget in the same way.
        if (pn.equals(IWorkflowRichSearchWidget.PROPERTY_COLLABORATION_AREA))
        {
            // A null or wrong-typed value is ignored and the current area is kept. The container
            // check below still runs.
            if (null != oValue && oValue instanceof ICollaborationArea)
            {
                workflowStepRichSearch
                    .setCollaborationArea((ICollaborationArea) oValue);
                wWflStepEntryReserveStatus.setProperty(
                    WorkflowReserveStatus.PROPERTY_COLLABORATION_AREA,
                    workflowStepRichSearch.getCollaborationArea(),
                    IWidget.FORCE);
            }

            // The container comes from the collaboration area only when none is set yet, so an
            // existing container is never replaced.
            if (null != workflowStepRichSearch.getCollaborationArea()
                && null == workflowStepRichSearch.getContainer())
                workflowStepRichSearch
                    .setContainer(workflowStepRichSearch
                        .getCollaborationArea().getContainer());
        }
        else if (pn
            .equals(IWorkflowRichSearchWidget.PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION))
        {
            // The edit option is stored as given, with no check; a null value is kept and
            // forwarded as null.
            workflowStepRichSearch.setEditOption((String) oValue);
            wWflStepEntryReserveStatus
                .setProperty(
                    WorkflowReserveStatus.PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION,
                    workflowStepRichSearch.getEditOption(), IWidget.FORCE);
        }
        else if (pn.equals(IWorkflowRichSearchWidget.PROPERTY_WORKFLOW_STEP)
            && null != oValue && oValue instanceof StepAtPath)
        {
            workflowStepRichSearch.setWorkflowStep((StepAtPath) oValue);
            initReserveStatusWidget(wSearchEntryHolder, workflowStepRichSearch
                .getWorkflowStep(), wWflStepEntryReserveStatus);
        }
    }

    /**
     * Overridden to handle the workflow/reserve status widget.
     * 
     * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_setProperty(com.ibm.ccd.rendering.interfaces.IWidget.IPropertyName,
     *      java.lang.Object,
     *      com.ibm.ccd.rendering.interfaces.IWidget.ISetPropertyFlag)
     */
    protected void _setProperty(IWidget.IPropertyName pn, Object oValue,
        ISetPropertyFlag f) throws Exception
    {
        // Workflow properties are handled before the superclass, so the reserve status widget and
        // the stored step are current when super._setProperty runs.
        setWorkflowRelatedProperties(this, m_wSearchEntryHolder,
            m_wWflStepEntryReserveStatus, pn, oValue, f);

        // The template buttons get the step id only once they exist; a step set earlier is not
        // passed on to them here.
        if (pn.equals(IWorkflowRichSearchWidget.PROPERTY_WORKFLOW_STEP)
            && m_wSelectTemplate != null && oValue instanceof StepAtPath)
            m_wSelectTemplate.setProperty(
                SelectTemplateButtons.PROPERTY_WORKFLOW_STEP_ID,
                ((StepAtPath) oValue).getId());

        super._setProperty(pn, oValue, f);
    }

    /**
     * Overridden to init the widget at the right time.
     * 
     * @see com.ibm.ccd.search.widgets.ItemRichSearch#setPropertySearchEntryHolder(java.lang.Object,
     *      com.ibm.ccd.rendering.interfaces.IWidget.ISetPropertyFlag)
     */
    protected void setPropertySearchEntryHolder(Object oValue,
        ISetPropertyFlag f)
    {
        super.setPropertySearchEntryHolder(oValue, f);

        // Called again after the holder changes, because the reserve widget is only set up once
        // both the holder and the step are present.
        initReserveStatusWidget(m_wSearchEntryHolder, getWorkflowStep(),
            m_wWflStepEntryReserveStatus);
    }

    /**
     * @see com.ibm.ccd.search.widgets.ItemRichSearch#renderBelowTopBar(java.io.Writer)
     */
    protected void renderBelowTopBar(Writer out) throws Exception
    {
        // Same as the parent layout, with the reserve status shown right after template selection;
        // in container lookup mode it is left out.
        if (!((SearchItemHolder) m_wSearchEntryHolder).isContainerLkp())
        {
            m_wSelectTemplate.render(out, this);
            m_wWflStepEntryReserveStatus.render(out, this);
            renderCategoryRestrictions(out);
            renderGlobalAttributes(out, true);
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

    /**
     * Gets the Collaboration Area to use to look for the reserved entries.
     * 
     * @return The Collaboration Area to use to look for the reserved items.
     */
    public ICollaborationArea getCollaborationArea()
    {
        return m_collaborationArea;
    }

    /**
     * Sets the Collaboration Area to use to look for the reserved entries.
     * 
     * @param collaborationArea
     *            The Collaboration Area to use to look for the reserved items.
     */
    public void setCollaborationArea(ICollaborationArea collaborationArea)
    {
        this.m_collaborationArea = collaborationArea;
    }

    /**
     * Gets the WorkflowStep to use for the Reservation
     * 
     * @return The WorkflowStep used for the Reservations.
     */
    public StepAtPath getWorkflowStep()
    {
        return m_workflowStep;
    }

    /**
     * Sets the WorkflowStep to use for the Reservation
     * 
     * @param workflowStep
     *            The WorkflowStep used for the Reservations.
     */
    public void setWorkflowStep(StepAtPath workflowStep)
    {
        this.m_workflowStep = workflowStep;
    }

    /**
     * Gets the current Edit Option (EDIT, VIEW, etc...).
     * 
     * @return The current Edit Option (EDIT, VIEW, etc...).
     */
    public String getEditOption()
    {
        return m_editOption;
    }

    /**
     * Sets the Edit Option (EDIT, VIEW, etc...).
     * 
     * @param editOption
     *            The current Edit Option (EDIT, VIEW, etc...).
     */
    public void setEditOption(String editOption)
    {
        this.m_editOption = editOption;
    }
}
