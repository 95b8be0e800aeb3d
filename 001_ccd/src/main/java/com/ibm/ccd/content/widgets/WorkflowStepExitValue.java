package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

/**
 * <p>
 * Defines the "action" button that leaves the current workflow step with an exit value. 
 * It uses a {@link com.ibm.ccd.rendering.widgets.ButtonWidget Button widget} whose label 
 * is the exit value.  
 * </p>
 * 
 * @see com.ibm.ccd.rendering.widgets.ButtonWidget
 * @see com.ibm.ccd.rendering.interfaces.IActionWidget#PROPERTY_CLICKED
 * @see com.ibm.ccd.rendering.interfaces.IActionWidget#PROPERTY_ACCESSKEY
 */
public class WorkflowStepExitValue extends WorkListActionWidget {
	
	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved."; //$NON-NLS-1$
	
	private static Logger logger = Logger.getLogger(WorkflowStepExitValue.class.getName());

    /**
     * Name of the <font face="courier">bCloseOnExit</font> flag.
     */      
    public static final String B_CLOSE_ONEXIT = "bCloseOnExit"; //$NON-NLS-1$

     /**
      * The label of the button; it is also used as the exit value.
      */  
     public static final com.ibm.ccd.rendering.interfaces.IWidget.IPropertyName PROPERTY_LABEL = new IWidget.PropertyName("label");

      /**
       * The tool tip of the button.
       */         
     public static final com.ibm.ccd.rendering.interfaces.IWidget.IPropertyName PROPERTY_TOOLTIP = new IWidget.PropertyName("tooltip");
     
     /**
      * The access key of the button.
      * 
      * @see com.ibm.ccd.rendering.interfaces.IActionWidget#PROPERTY_ACCESSKEY
      */           
     public static final com.ibm.ccd.rendering.interfaces.IWidget.IPropertyName PROPERTY_ACCESSKEY = new IWidget.PropertyName("accesskey");
     
     /**
      * Pulled from the clicked property of the button.
      * 
      * @see com.ibm.ccd.rendering.interfaces.IActionWidget#PROPERTY_CLICKED
      */      
     public static final com.ibm.ccd.rendering.interfaces.IWidget.IPropertyName PROPERTY_CLICKED = new IWidget.PropertyName("clicked");

     /**
      * The comment passed along when leaving the step.
      */
	public static final IWidget.IPropertyName PROPERTY_COMMENT = new IWidget.PropertyName("comment");

	/**
	 * Whether the button click has already been handled once. 
	 */
	public static final IWidget.IPropertyName PROPERTY_GOT_FIRST_CLICK = new IWidget.PropertyName("gotFirstClick");
	
     /**
      * The WidgetName of the button within the application.
      */
     public static final com.ibm.ccd.rendering.interfaces.IWidget.IWidgetName WIDGET_WEXIT = new IWidget.WidgetName("wButton", "BUT", "rendering/ButtonWidget");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

     /**
      * The embedded button widget.
      */
     private ButtonWidget wButton;
          
     /**
      * Builds the button and connects its click to this widget.
      */
     protected void _init() throws Exception {
        // The button has to exist before the property defaults below, because _setProperty
        // forwards the label, tooltip and access key to it.
        this.wButton = (ButtonWidget) buildWidget(WIDGET_WEXIT);
        this.wButton.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");  //$NON-NLS-1$
        // Confirmation on the button itself is turned off; the confirmation text comes from
        // _buildConfirmMsg instead.
        this.wButton.setProperty(IActionWidget.PROPERTY_CONFIRM_WITH_OK, false);
        // Async listening on clicked is what routes button clicks into _onchange.
        this.wButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        setWorkListActionWidget(this.wButton);

        // no click has been handled yet
        setProperty(PROPERTY_GOT_FIRST_CLICK, false);
        
        // super._init() runs after the button is registered as the action widget and the click
        // flag is set to false.
        super._init();
        setProperty(PROPERTY_ENABLED, true);
      	IWidget.IPropertyName extualize = PROPERTY_CLICKED;
        // Exposes the button's clicked state as this widget's own clicked property.
        pullPropertyFromWidget(extualize, this.wButton, IActionWidget.PROPERTY_CLICKED);      	        	  	
      }     
       
     
     /**
      * Retrieves the button widget.
      * @return button widget
      * @see #wButton
      */
     public ButtonWidget getImageButton() {
    	 return (this.wButton);
     }
     

     /**
      * Modify supported properties <font face="courier">PROPERTY_LABEL</font>, <font face="courier">PROPERTY_TOOLTIP</font>
      * and <font face="courier">PROPERTY_ACCESSKEY</font> by passing them on to the button.
      *
      * @param name of property
      * @param value new value of property
      * @param flags property flags
      * 
      * @throws Exception to signal errors
      */
     protected void _setProperty(final IWidget.IPropertyName name, final Object value, final IWidget.ISetPropertyFlag flags) throws Exception {
         if (name.equals(PROPERTY_LABEL)){ 
             this.wButton.setProperty(ButtonWidget.PROPERTY_LABEL, value);
         }
         else if (name.equals(PROPERTY_TOOLTIP)) {
             this.wButton.setProperty(ButtonWidget.PROPERTY_TOOLTIP, value);
         }
         else if (name.equals(PROPERTY_ACCESSKEY)) {
             this.wButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, value);
         }

                 
         else {
             	 super._setProperty(name, value, flags);
         }
     }

	/**
	 * <p>
	 * Passes a click of the button on only when no click has been handled
	 * before; any other change resets the first-click marker.
	 * </p>
	 * 
	 * @param changedPath model change path
	 * @throws Exception to signal errors
	 */
	protected void _onchange(String changedPath) throws Exception {

		// This flag lets exactly one click through: the first click sets it, and the next change
		// of any kind clears it again.
		boolean gotFirstClick = getPropertyAsBoolean(PROPERTY_GOT_FIRST_CLICK);

		if ((gotFirstClick == false) ) {
	           // The path is made relative to the button, so only the button's own clicked
	           // property counts as a click.
	           IWidget.IPropertyName exported = this.wButton.computeRelativePath(changedPath);
	            if ( exported.equals(IActionWidget.PROPERTY_CLICKED)) {
					setProperty(PROPERTY_GOT_FIRST_CLICK,true);
					// The flag is set before passing the change on, so a click that is raised
					// again while the action is running is swallowed.
					super._onchange(changedPath);
					return;
				}
		}
		
		// Reached for a repeated click and for any other change alike, so the click after a
		// swallowed one gets through again.
		setProperty(PROPERTY_GOT_FIRST_CLICK,false);
	}
     
	/**
     * Build the alert message if work list is in improper state
     *
     * @return String a localized message
     */
    protected String buildAlertMsgForInvalidWorkList() throws Exception {
        final WorkflowWorkListHolder wWorkListHolder = (WorkflowWorkListHolder) getWorkListHolder(); 
        
        if (null != wWorkListHolder)
        {
        	// An empty work list is reported before the marked check, since nothing could be
        	// marked anyway.
        	if (wWorkListHolder.getWorkListSize() == 0) {
				return m_ctx.getMessage(ResourceList.WIDGETS_INFO_NO_ENTRIES_AVAILABLE).toString();
        	}
        	else if (wWorkListHolder.countMarked() == 0) {
				return m_ctx.getMessage(ResourceList.WIDGETS_INFO_SELECT_ONE_ENTRY).toString();
        	}
        }
        
        // No holder also gives null, meaning no alert.
        return null;
    }
    
    /**
     * {@inheritDoc}
     */
    protected String _buildConfirmMsg() throws Exception {
        // Unlike the bulk add widget, this asks for confirmation whenever summarizeCounts returns
        // text, whatever MUST_SAVE_BEFORE_PAGING holds.
        final String sConfirm = summarizeCounts(m_ctx);
        return ((null != sConfirm) ? (sConfirm + m_ctx.getMessage(ResourceList.WIDGETS_INFO_LOSE_UNSAVED_DATA_IF_PROCEED)
										.toString()) : null);
    }
     
     /**
      * Leaves the current workflow step with the button label as exit value
      * and the comment property as comment.
      * 
      * @throws AustinException if the collaboration area or the step is missing
      */
    protected void applyAction() throws Exception {
        // The label is the exit value, so renaming the button changes which exit the step takes.
        final String exitValue = getPropertyAsString(PROPERTY_LABEL);
        final String comment = getPropertyAsString(PROPERTY_COMMENT);
        final WorkflowWorkListHolder wWorkListHolder = (WorkflowWorkListHolder) getWorkListHolder(); 
        if (null != wWorkListHolder) {
        	final WorkflowWorkListHolder workflowWorkListHolder = wWorkListHolder;
        	final ICollaborationArea ca = (ICollaborationArea)workflowWorkListHolder.getProperty(WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA);
        	final IStepAtPath sap = (IStepAtPath)workflowWorkListHolder.getProperty(WorkflowWorkListHolder.PROPERTY_WORKFLOW_STEP);
        	// Both values are read from the holder rather than from this widget; if either is
        	// missing the step is not left and an error is raised.
        	if ( (null == ca) || (null == sap) ) {
        		throw new AustinException ("Internal error - unexpected null CollaborationArea or null StepAtPath");
        	}

        	// No holder means the click does nothing.
        	workflowWorkListHolder.leaveStep(ca, sap, exitValue, comment, true);
        }
     } 
} // end class WorkflowStepExitValue
