/*
 * Extends the category rich search for use inside a workflow step. It adds a reserve status widget
 * and links the collaboration area, step and edit option to the worklist holder widget. Property
 * handling is shared with the item variant through static helpers on ItemWorkflowStepRichSearch,
 * which run before the inherited handling. The layout places the reserve status under the template
 * buttons and, unlike the parent's layout, leaves out the mapped-category widgets.
 */
package com.ibm.ccd.search.widgets;

import com.ibm.ccd.content.widgets.WorkflowReserveStatus;
import com.ibm.ccd.content.widgets.WorkflowWorkListHolder;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.search.interfaces.IWorkflowRichSearchWidget;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.io.Writer;

public class CategoryWorkflowStepRichSearch
  extends CategoryRichSearch
  implements IWorkflowRichSearchWidget
{
  public static final String copyright = "Licensed Material - Property of Example Corp. - All Rights Reserved.";
  protected WorkflowReserveStatus m_wWflStepEntryReserveStatus;
  private ICollaborationArea m_collaborationArea;
  private StepAtPath m_workflowStep;
  /**
   * Starts as an empty string rather than null.
   */
  private String m_editOption = "";
  
  protected void _init()
    throws Exception
  {
    super._init();
    
    this.m_wWflStepEntryReserveStatus = ((WorkflowReserveStatus)buildWidget(IWorkflowRichSearchWidget.WIDGET_WWFLSTEPENTRYRESERVE_STATUS));
    
    // These three pulls tie this widget's collaboration area, edit option and step properties to
    // the matching properties of the worklist holder widget.
    pullPropertyFromWidget(IWorkflowRichSearchWidget.PROPERTY_COLLABORATION_AREA, PROPERTY_WORKLIST_HOLDER, WorkflowWorkListHolder.PROPERTY_COLLABORATION_AREA);
    
    pullPropertyFromWidget(IWorkflowRichSearchWidget.PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION, PROPERTY_WORKLIST_HOLDER, WorkflowWorkListHolder.PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION);
    
    pullPropertyFromWidget(IWorkflowRichSearchWidget.PROPERTY_WORKFLOW_STEP, PROPERTY_WORKLIST_HOLDER, WorkflowWorkListHolder.PROPERTY_WORKFLOW_STEP);
  }
  
  protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f)
    throws Exception
  {
    // Runs for every property before the inherited setter, letting the shared helper act on
    // workflow properties using the current holder and reserve status widget.
    ItemWorkflowStepRichSearch.setWorkflowRelatedProperties(this, this.m_wSearchEntryHolder, this.m_wWflStepEntryReserveStatus, pn, oValue, f);
    if (pn.equals(IWorkflowRichSearchWidget.PROPERTY_WORKFLOW_STEP)) {
      // The template buttons may not be built yet; when they are, they receive only the step's id,
      // and the value must be a StepAtPath or the cast throws.
      if (this.m_wSelectTemplate != null) {
        this.m_wSelectTemplate.setProperty(SelectTemplateButtons.PROPERTY_WORKFLOW_STEP_ID, ((StepAtPath)oValue).getId());
      }
    }
    super._setProperty(pn, oValue, f);
  }
  
  protected void setPropertySearchEntryHolder(Object oValue, IWidget.ISetPropertyFlag f)
  {
    super.setPropertySearchEntryHolder(oValue, f);
    // Re-initialises the reserve status each time the holder changes, using the step stored at
    // that moment, which is still null if no step has been set yet.
    ItemWorkflowStepRichSearch.initReserveStatusWidget(this.m_wSearchEntryHolder, getWorkflowStep(), this.m_wWflStepEntryReserveStatus);
  }
  
  public ICollaborationArea getCollaborationArea()
  {
    return this.m_collaborationArea;
  }
  
  public void setCollaborationArea(ICollaborationArea collaborationArea)
  {
    this.m_collaborationArea = collaborationArea;
  }
  
  public StepAtPath getWorkflowStep()
  {
    return this.m_workflowStep;
  }
  
  public void setWorkflowStep(StepAtPath workflowStep)
  {
    this.m_workflowStep = workflowStep;
  }
  
  public String getEditOption()
  {
    return this.m_editOption;
  }
  
  public void setEditOption(String editOption)
  {
    this.m_editOption = editOption;
  }
  
  /**
   * Adds the reserve status between the template buttons and the main mapping, and does not render
   * the per-tree mapping widgets that the parent layout writes.
   */
  protected void renderBelowTopBar(Writer out)
    throws Exception
  {
    this.m_wSelectTemplate.render(out, this);
    this.m_wWflStepEntryReserveStatus.render(out, this);
    this.m_wMainSearchByCategory.render(out, this);
    
    renderGlobalAttributes(out, false);
    this.m_wSearchBySpec.render(out, this);
  }
}
