/*
 * Adds a reserve-status filter to a search, shown inside an expandable info panel. The filter
 * widget offers three choices: reserved by me, available, and reserved by other. The criteria
 * object behind it is created once, for the search holder's container and the current user name,
 * then added to the search entry holder. Properties pulled from the work-list and search-entry
 * holders drive initCriteria, which only runs while pane 0 is active and a search entry holder is
 * present. Clearing the search criteria makes this widget push its criteria object back to the
 * filter widget with IWidget.FORCE.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.ColAreaItemsEditOptionsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;
import com.ibm.ccd.search.widgets.SearchCriteriaWidget;
import com.ibm.ccd.search.widgets.SearchEntryHolder;
import com.ibm.ccd.search.widgets.criteria.WorkflowReserveStatusSearchCriteria;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.Writer;
import java.util.HashMap;

public class WorkflowReserveStatus extends ExpandableInfoWidget {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(com.ibm.ccd.content.widgets.WorkflowReserveStatus.class
            .getName());

    //-------------------
    // Properties
    public static final IWidget.IPropertyName PROPERTY_LABEL = new IWidget.PropertyName("label");

    public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");

    public static final IWidget.IPropertyName PROPERTY_SEARCHENTRY_HOLDER = new IWidget.PropertyName("searchEntryHolder");

    public static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE = new IWidget.PropertyName("activePane");
    public static final IWidget.IPropertyName PROPERTY_CRITERIA_CLEARED = new IWidget.PropertyName("criteriaCleared");

    public static final IWidget.IPropertyName PROPERTY_COLLABORATION_AREA = new IWidget.PropertyName("collaborationArea");
    public static final IWidget.IPropertyName PROPERTY_WORKFLOW_STEP = new IWidget.PropertyName("workflowStep");
    public static final IWidget.IPropertyName PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION = new IWidget.PropertyName("editOption");
    
    //-------------------
    // WIDGETS
    public final static IWidget.IWidgetName WIDGET_WWFLRESERVESTATUS_CRITERIA = new IWidget.WidgetName("wWflReserveStatus", "WRS",
            "search/SearchCriteriaWidget");

    //-------------------
    // Private members
    protected ICollaborationArea m_collaborationArea = null;

    protected IStepAtPath m_workflowStep = null;
    
    /**
     * Raw edit-option value from the work-list holder; m_editOptionEnum is derived from it.
     */
    protected String m_editOption = "";
    protected ColAreaItemsEditOptionsEnum m_editOptionEnum = null;

    private SearchEntryHolder m_wSearchEntryHolder;

    /**
     * Child search-criteria widget that renders the reserve-status choices.
     */
    private SearchCriteriaWidget m_wWflReserveStatusCriteria;

    /**
     * Created lazily in initCriteria and reused afterwards, so the holder receives it only once.
     */
    private WorkflowReserveStatusSearchCriteria m_wSearchCriteria;

    private String m_sSearchResult = null;

    /**
     * Index of the active pane; criteria are initialised only while it is 0.
     */
    private int m_iActivePane = 0;

    protected void _init() throws Exception {
        super._init();

        m_wWflReserveStatusCriteria = (SearchCriteriaWidget) buildWidget(WIDGET_WWFLRESERVESTATUS_CRITERIA);
        m_wWflReserveStatusCriteria.setProperty(SearchCriteriaWidget.PROPERTY_LABEL, m_ctx
                .getMessage(ResourceList.WIDGETS_INFO_RESERVE_STATUS).toString());

        // Keys "1", "2" and "3" are the values the filter widget offers, each mapped to its
        // localized label.
        HashMap hmOptions = new HashMap();
        hmOptions.put("1", m_ctx.getMessage(ResourceList.WIDGETS_INFO_RESERVED_BY_ME).toString());
        hmOptions.put("2", m_ctx.getMessage(ResourceList.WIDGETS_INFO_AVAILABLE).toString());
        hmOptions.put("3", m_ctx.getMessage(ResourceList.WIDGETS_INFO_RESERVED_BY_OTHER)
                .toString());
        m_wWflReserveStatusCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA_POSSIBLE_VALUES,
                hmOptions);

        // The search entry holder starts out unset, so initCriteria returns early until a real one
        // arrives.
        setProperty(PROPERTY_SEARCHENTRY_HOLDER, null);

        setProperty(PROPERTY_ACTIVE_PANE, m_iActivePane);
        setProperty(PROPERTY_COLLABORATION_AREA, null);
        setProperty(PROPERTY_WORKFLOW_STEP, null);

        // The active pane, collaboration area and edit option follow the work-list holder; the
        // criteria-cleared flag follows the search entry holder.
        pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER,
                WorkListHolder.PROPERTY_ACTIVE_PANE);
        pullPropertyFromWidget(PROPERTY_CRITERIA_CLEARED, PROPERTY_SEARCHENTRY_HOLDER,
                SearchEntryHolder.PROPERTY_CRITERIA_CLEARED);
        pullPropertyFromWidget(PROPERTY_COLLABORATION_AREA,
                PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_COLLABORATION_AREA);
        pullPropertyFromWidget(PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION,
                PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION);
    }

    /**
     * Each recognised property either stores state and, on pane 0, calls initCriteria, or
     * invalidates the widget. A cleared-criteria signal re-sends the same criteria object with
     * IWidget.FORCE. Any other property goes to the superclass.
     */
    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag flag)
            throws Exception {
        if (pn.equals(PROPERTY_COLLABORATION_AREA)) {
            // A null area is ignored, so an existing area is kept.
            if (null != oValue) {
                m_collaborationArea = (ICollaborationArea) oValue;
                if (m_iActivePane == 0)
                    initCriteria();
            }
        } else if (pn.equals(PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION)) {
            m_editOption = (String) oValue;
            // The enum is derived only once both the collaboration area and the workflow step are
            // known. An edit option that arrives earlier is stored but leaves the enum as it was.
            if ((null != m_editOption) && (null != m_collaborationArea)
                    && (null != m_workflowStep)) {
                m_editOptionEnum = ColAreaItemsEditOptionsEnum.getEnumFromDbName(m_editOption);
                if (m_iActivePane == 0)
                    initCriteria();
            }
        } else if (pn.equals(PROPERTY_WORKFLOW_STEP)) {
            // Rejects null or any value that is not a StepAtPath with an AustinException.
            if ((null == oValue) || (!(oValue instanceof StepAtPath))) {
                throw new AustinException(
                        "Internal error - unexpected non-StepAtPath-valued setting for PROPERTY_WORKFLOW_STEP");
            }
            // Without a collaboration area the step is not stored and nothing is redrawn.
            if (null != m_collaborationArea) {
                m_workflowStep = (StepAtPath) oValue;
                if (m_iActivePane == 0)
                    initCriteria();
                invalidate();
            }
        } else if (pn.equals(PROPERTY_SEARCHENTRY_HOLDER)) {
            m_wSearchEntryHolder = (SearchEntryHolder) oValue;
            if (m_iActivePane == 0)
                initCriteria();
        }
        else if (pn.equals(PROPERTY_ACTIVE_PANE)) {
            // Switching back to pane 0 re-attaches the criteria to the filter widget.
            m_iActivePane = extractInt(oValue);
            if (m_iActivePane == 0)
                initCriteria();
        }
        else if (pn.equals(PROPERTY_LABEL))
            invalidate();
        else if (pn.equals(PROPERTY_CRITERIA_CLEARED))
            m_wWflReserveStatusCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA,
                    m_wSearchCriteria, IWidget.FORCE);
        else
            super._setProperty(pn, oValue, flag);
    }

    protected void _onchange(String sModifiedPath) throws Exception {
        if (m_wSearchEntryHolder == null)
            return;
    }

    /**
     * Localized panel title for the expandable info frame.
     */
    protected String getTitle() {
        return m_ctx.getMessage(ResourceList.WIDGETS_INFO_WORKFLOW_RESERVE_STATUS).toString();
    }

    /**
     * Does nothing without a search entry holder. Otherwise it makes sure the single criteria
     * object exists and is registered, then hands it to the filter widget.
     */
    protected void initCriteria() throws Exception {
        if (m_wSearchEntryHolder == null)
            return;

        //init based on current container & current user
        IContainer container = m_wSearchEntryHolder.getContainer();
        if (null == m_wSearchCriteria) {
            m_wSearchCriteria = new WorkflowReserveStatusSearchCriteria(container,
                    m_ctx.getSecurityContext().getUsername());
            // Registered with the holder only at creation, so repeated calls do not add
            // duplicates.
            m_wSearchEntryHolder.addCriteria(m_wSearchCriteria);
        }
        m_wWflReserveStatusCriteria.setProperty(SearchCriteriaWidget.PROPERTY_CRITERIA,
                m_wSearchCriteria);
    }

    /**
     * Draws the filter widget in a single full-width cell with a grey background.
     */
    protected void _renderBody(Writer out) throws Exception {
        out.write("<table border=0 cellspacing=0 cellpadding=0 width=\"100%\">");
        out.write("<tr>");
        out.write("<td bgcolor=\"#e4e4e4\">");
        m_wWflReserveStatusCriteria.render(out, this);
        out.write("</td>");
        out.write("</tr>");
        out.write("</table>");
    }
}
