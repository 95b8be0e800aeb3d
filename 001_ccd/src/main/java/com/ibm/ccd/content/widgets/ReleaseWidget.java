/*
 * Supplies a work-list button that releases the workflow reservations (locks) held on marked
 * entries. _init builds the button, routes its clicks back to this widget and registers it as the
 * list's action trigger. Before acting, _buildConfirmMsg scans the marked entries in the holder's
 * action window and builds a warning when some are not reserved at the current step or are
 * reserved by another user; a null result means no confirmation is asked. applyAction then has a
 * workflow holder release the locks, passing the "comment" property.
 * buildAlertMsgForInvalidWorkList blocks the release while the list holds unsaved changes.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

public class ReleaseWidget extends WorkListActionWidget {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	 
    /** This widget's logger. */
    private static Logger logger = Logger.getLogger (ReleaseWidget.class.getName ());


    /** Widget name for the "wRelease" button. */
    public static final IWidget.IWidgetName WIDGET_WRELEASE = new IWidget.WidgetName ("wRelease", "RSV", "rendering/ButtonWidget");

    /** Name string for the "collaborationArea" property. */
    public static final IWidget.IPropertyName PROPERTY_COLLABORATION_AREA = new IWidget.PropertyName ("collaborationArea");

    /** Name string for the "workflowStep" property. */
    public static final IWidget.IPropertyName PROPERTY_WORKFLOW_STEP = new IWidget.PropertyName ("workflowStep");
   
    /** Name string for the "comment" property. */
    public static final IWidget.IPropertyName PROPERTY_COMMENT = new IWidget.PropertyName ("comment");

    /** The current collaboration area. */
    protected ICollaborationArea m_collaborationArea = null;

    /** The current workflow step. */
    protected IStepAtPath m_workflowStep = null;


    /** The "wRelease" button. */
	private ButtonWidget wRelease;


    /** Builds and configures the release button. */
    protected void _init ()
                                throws Exception
    {
        // The button is created from WIDGET_WRELEASE and given localized label and tooltip text,
        // access key E and an 8pt font.
        this.wRelease = (ButtonWidget) buildWidget (WIDGET_WRELEASE);
        this.wRelease.setProperty (ButtonWidget.PROPERTY_LABEL, m_ctx.getMessage (ResourceList.WIDGETS_INFO_RELEASE_ENTRIES_LABEL));
        this.wRelease.setProperty (ButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage (ResourceList.WIDGETS_INFO_RELEASE_ENTRIES_TOOLTIP));
        this.wRelease.setProperty (IActionWidget.PROPERTY_ACCESSKEY, "E");
        this.wRelease.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");
        // The async listener on the clicked property sends button clicks back into this widget;
        // the button is handed to setWorkListActionWidget before super._init runs, so it is
        // already set when base initialization happens.
        this.wRelease.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        setWorkListActionWidget (this.wRelease);
        super._init ();
    }

    /** Builds the confirmation message shown before releasing the marked entries. */
    protected String _buildConfirmMsg ()
                                throws Exception
	{
        // Only a WorkflowWorkListHolder knows the collaboration area and step; any other holder,
        // or a null work list, yields null and so no confirmation.
        final WorkListHolder wWorkListHolder = getWorkListHolder ();
		if (!(wWorkListHolder instanceof WorkflowWorkListHolder))
			return null;

        final IWorkEntryList workList = wWorkListHolder.getWorkList ();
		if (null == workList)
			return null;

        // cReleaseFailed counts marked entries not reserved at the step; cAlreadyReserved counts
        // those reserved by a user other than the current one.
        int cReleaseFailed = 0;
        int cAlreadyReserved = 0;
        // The holder gives the [start, end) range of rows the action covers, and the loop is also
        // bounded by the list size; for example a window of {10, 60} on a 25-entry list visits
        // indices 10 to 24.
        final int[] aActionWindow = wWorkListHolder.computeActionStartEnd();
        final int nActionStart = aActionWindow[0];
        final int nActionEnd   = aActionWindow[1];
		for (int i = nActionStart; i < nActionEnd && i < workList.size(); ++i) {
            final IWorkEntry workEntry = workList.shallowGet (i);
            
            // Unmarked entries are ignored, and a marked entry is not counted at all when either
            // the area or the step is null.
            if (workEntry.isMarked()){
                // The cast relies on the holder being a WorkflowWorkListHolder, which is checked
                // at the start of this method.
                ICollaborationArea colArea = 
                    ((WorkflowWorkListHolder)wWorkListHolder).getCollaborationArea();
                IStepAtPath wflStep = 
                    ((WorkflowWorkListHolder)wWorkListHolder).getWorkflowStep();
                
                if (null != colArea && null != wflStep){

                   // test to see if we will be successful
                   // releasing locks
                    if (!colArea.isEntryReserved(workEntry.getId(), wflStep)){
                        // An entry with no reservation at this step has nothing to release.
                        cReleaseFailed++;
                    }
                    
                   // test to see if someone else has reserved it
                   if (colArea.isEntryReservedByAnotherUser (
                           workEntry.getId(), 
                           wflStep,
                           m_ctx.getSecurityContext().getUserId())	){
                       cAlreadyReserved++;
                   }
                }
			}
		}
        
       // nothing to warn about, so no confirmation is needed
        if (cReleaseFailed+cAlreadyReserved == 0){
           // With both counters at zero there is nothing to warn about, so the release goes ahead
           // without a prompt.
           return null;
        }

        // Otherwise, display the appropriate message.
        String sConfirm = "";
        // When the failure count equals the full list size, one "no entry reserved" message is
        // used alone, without the counts or the closing question.
        if(cReleaseFailed == workList.size()){
            sConfirm += m_ctx.getMessage (ResourceList.WIDGETS_INFO_NO_ENTRY_RESERVED); 
        }
        else {
            // Plural and singular forms are chosen by count; for example 3 failures and 1 foreign
            // reservation give the plural not-reserved text with "3", a newline, the singular
            // reserved text, a newline and the are-you-sure question.
            if (cReleaseFailed > 1){
                sConfirm += m_ctx.getMessage (ResourceList.WIDGETS_INFO_ENTRIES_NOT_RESERVED, new Object[]{cReleaseFailed+""});
            }
            else if (cReleaseFailed == 1){
                sConfirm += m_ctx.getMessage (ResourceList.WIDGETS_INFO_ENTRY_NOT_RESERVED);
            }
            // The newline is added only when a not-reserved message came first, so the text never
            // starts with a blank line.
            if (sConfirm.length() > 0){
                sConfirm += "\n";
            }
 			if (cAlreadyReserved > 1){
                sConfirm += m_ctx.getMessage (ResourceList.WIDGETS_INFO_ENTRIES_RESERVED, new Object[]{cAlreadyReserved+""});
            }
            else if (cAlreadyReserved == 1){
                sConfirm += m_ctx.getMessage (ResourceList.WIDGETS_INFO_ENTRY_RESERVED);
            }
            // Every message built in this branch ends with the question asking the user to confirm
            // the release.
            sConfirm += "\n" + m_ctx.getMessage (ResourceList.WIDGETS_INFO_SURE_YOU_WANT_TO_RELEASE_THEM);
        }
        return sConfirm;
	}

    /** Releases the locks on the entries of a workflow work list. */
    protected void applyAction ()
                                throws Exception
	{
        // A null holder or one that is not a workflow holder makes the action do nothing.
        WorkListHolder wWorkListHolder = getWorkListHolder ();
        if (wWorkListHolder != null) {
            if (wWorkListHolder instanceof WorkflowWorkListHolder){
                WorkflowWorkListHolder wWorkflowWorkListHolder = (WorkflowWorkListHolder) wWorkListHolder;
                // The area and step come from the holder at the time of the action, and the
                // "comment" property is passed with them.
                wWorkflowWorkListHolder.releaseLock (wWorkflowWorkListHolder.getCollaborationArea(), 
                                                     wWorkflowWorkListHolder.getWorkflowStep(),

                                                     this.getPropertyAsString (PROPERTY_COMMENT));
           
            }
        }
    }
    
    protected String buildAlertMsgForInvalidWorkList ()
            throws Exception
        {
            // A problem reported by the base class takes precedence and is returned unchanged.
            String sRet = super.buildAlertMsgForInvalidWorkList ();
            if (sRet != null)
                return sRet;

            // A non-null summary from the holder gets the cannot-release-while-unsaved text
            // appended; a null summary means no alert, so the release may proceed.
            sRet = getWorkListHolder().summarizeCounts (m_ctx);
            return (null != sRet)
                    ? (sRet + m_ctx.getMessage (ResourceList.WIDGETS_INFO_CANNOT_RELEASE_WHILE_UNSAVED))
                    : null;
        }
}
