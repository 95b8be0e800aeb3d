package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.io.Writer;

/**
 * <p>
 * Append a group of new entries to the work list of a step in a
 * workflow.
 * </p>
 * 
 * <p>
 * The widget uses a
 * {@link com.ibm.ccd.rendering.widgets.TextBoxWidget TextBoxWidget} for
 * entering the number of entries to add and a
 * {@link com.ibm.ccd.rendering.widgets.ButtonWidget ButtonWidget} that
 * triggers the add action. Both are only enabled when the workflow step
 * allows adding entries.
 * </p>
 * 
 * @see BulkAddWidget
 */
public class WorkflowStepBulkAddWidget extends BulkAddWidget {
	
	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved."; //$NON-NLS-1$
	
	private static Logger logger = Logger.getLogger(WorkflowStepBulkAddWidget.class.getName());
	
    /**
     * The CollaborationArea property of the WorkflowStepBulkAddWidget.
     */
    public static final com.ibm.ccd.rendering.interfaces.IWidget.IPropertyName PROPERTY_COLLABORATION_AREA = new IWidget.PropertyName("collaborationArea");
    
    /**
     * The WorkflowStep to which this BulkAddWidget is assigned.
     */    
    public static final com.ibm.ccd.rendering.interfaces.IWidget.IPropertyName PROPERTY_WORKFLOW_STEP = new IWidget.PropertyName("workflowStep");
    
    /**
     * The WidgetName for the child {@link com.ibm.ccd.rendering.widgets.TextBoxWidget TextBoxWidget}
     * holding the number of entries to add.
     */
    public static final com.ibm.ccd.rendering.interfaces.IWidget.IWidgetName WIDGET_WNBTOADD = new IWidget.WidgetName("wNbToAdd", "NTA", "rendering/TextBoxWidget");
    
    /**
     * The WidgetName for the child {@link com.ibm.ccd.rendering.widgets.ButtonWidget ButtonWidget}
     * that triggers adding the entries.
     */
    public static final com.ibm.ccd.rendering.interfaces.IWidget.IWidgetName WIDGET_WADD = new IWidget.WidgetName("wAdd", "ADD", "rendering/ButtonWidget");
    

	protected ICollaborationArea m_collaborationArea = null;
	
	protected IStepAtPath m_workflowStep = null;
    
    /**
     * Initializes the widget and takes the collaboration area from the work list holder.
     */
    protected void _init() throws Exception {
        super._init();
        // Runs after super._init() so the work list holder property is already present; the
        // collaboration area then follows the holder's value.
        pullPropertyFromWidget(PROPERTY_COLLABORATION_AREA, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_COLLABORATION_AREA);
    }      
    
    /**
     * Modify supported properties.
     * 
     * Enabling the widget enables the add button and the text box only
     * when the current workflow step, if any, allows adding entries.
     * 
     * @param name of property
     * @param value new value of property
     * @param inFlags property flags
     * @throws Exception to signal errors
     */
    protected void _setProperty(final IWidget.IPropertyName name, final Object value, final IWidget.ISetPropertyFlag inFlags) throws Exception {
        if (name.equals(PROPERTY_ENABLED)) {
            final boolean val = extractBoolean(value);
            boolean shouldEnable = val;
            // Without a step the incoming value alone decides; with a step, its add-entries flag
            // also decides, so a step whose getStep() is null keeps both children disabled.
            if (null != m_workflowStep) {
            	// with a known step, its add-entries flag decides
            	shouldEnable = ( (null != m_workflowStep) && (null != m_workflowStep.getStep()) && m_workflowStep.getStep().getAddEntriesFlag() );
            }      
            // Both children get the same result, so the count box is never editable while the
            // button is off, or the reverse.
            wAdd.setProperty(PROPERTY_ENABLED, ( val && shouldEnable ));
            wNbToAdd.setProperty(PROPERTY_ENABLED, ( val && shouldEnable ));
            invalidate();
        }
        else if (name.equals(PROPERTY_COLLABORATION_AREA)) {
	        if (null != value) {
		        m_collaborationArea = (ICollaborationArea)value;
	        }
        }
        else if (name.equals(PROPERTY_WORKFLOW_STEP)) {
	        // A step that arrives before the collaboration area is dropped entirely, so the
	        // collaboration area must be set first for the step to take effect.
	        if ((null != value) && (null != m_collaborationArea)) {
	        	// String values and objects that are not an IStepAtPath leave the previous step in
	        	// place, yet the enabled state is still recomputed from that previous step.
	        	if ( ! (value instanceof String) ) { // string values are ignored
	        		if (value instanceof IStepAtPath) {
	        			m_workflowStep = (IStepAtPath)value;
	        		}
	        	}
				// Guarded as in the enabled branch: no step stored, or a step whose getStep() is null,
				// gives false; FORCE reapplies the enabled state even when the value is unchanged.
				setProperty(PROPERTY_ENABLED, ( (null != m_workflowStep) && (null != m_workflowStep.getStep()) && m_workflowStep.getStep().getAddEntriesFlag() ) , IWidget.FORCE);
	            invalidate();
	        }
        }
        else {
            super._setProperty(name, value, inFlags);
        }
    }

    /**
     * Generate HTML code for the bulk add widget
     * 
     * The widget renders the text box for the number of 
     * entries to add, followed by the button.
     * 
     * @param inStream a text output stream
     * @throws Exception to signal errors
     */
    protected void _render(Writer inStream) throws Exception {
        // The text box and the button share one row, split by an empty spacer cell.
        inStream.write("<table border=0 cellspacing=0 cellpadding=0><tr><td>"); //$NON-NLS-1$
        this.wNbToAdd.render(inStream, this);
        inStream.write("</td><td>&nbsp;</td><td>"); //$NON-NLS-1$
        this.wAdd.render(inStream, this);
        inStream.write("</td></tr></table>"); //$NON-NLS-1$
    }
    
    /**
     * Build the alert message if work list is in improper state.
     * Bulk adding does not need any marked entry, so there is never an alert.
     *
     * @return always null
     */
    protected String buildAlertMsgForInvalidWorkList() throws Exception {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    protected String _buildConfirmMsg() throws Exception {
        String sConfirm = null;
        // A confirmation is only built when the holder must be saved before paging; otherwise this
        // returns null and no confirmation is asked for.
        if (WorkListHolder.MUST_SAVE_BEFORE_PAGING) {
	        sConfirm = summarizeCounts(m_ctx);
        }
        // The save-or-lose warning is only appended when summarizeCounts gave text; null stays
        // null.
        return ((null != sConfirm) ? (sConfirm + m_ctx.getMessage(ResourceList.CATALOG_INFO_SAVE_CHANGES_OR_LOSE_THEM_CONTINUE).toString()) : null);
    }
    
    /**
     * Executing the bulk add action
     */
    protected void applyAction() throws Exception {
        final WorkListHolder wWorkListHolder = getWorkListHolder();
        if (null != wWorkListHolder) {
            // An empty or unreadable count falls back to 0; no holder means the click does
            // nothing.
            wWorkListHolder.addNewEntries(this.wNbToAdd.getPropertyAsInt(TextBoxWidget.PROPERTY_VALUE, 0));
        }
    }
}
