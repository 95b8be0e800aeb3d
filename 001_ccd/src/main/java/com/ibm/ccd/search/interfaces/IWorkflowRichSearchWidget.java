/*
 * A widget contract that stores and returns four pieces of search state: the collaboration area,
 * the workflow step, the container and an edit option string. It also names three properties and
 * one sub-widget.
 */
package com.ibm.ccd.search.interfaces;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

public interface IWorkflowRichSearchWidget extends IWidget
{
   public final static String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

   /**
    * These property names line up with the accessor pairs below; editOption is the property for
    * getEditOption and setEditOption.
    */
   public final static IPropertyName PROPERTY_COLLABORATION_AREA = new PropertyName("collaborationArea");
   public final static IPropertyName PROPERTY_WORKFLOW_STEP = new PropertyName("workflowStep");
   public final static IPropertyName PROPERTY_WORKFLOW_STEP_ENTRIES_EDIT_OPTION = new PropertyName("editOption");

   /**
    * The WidgetName is built from three strings: an identifier, a short code and a path under
    * "content/".
    */
   public final static IWidgetName WIDGET_WWFLSTEPENTRYRESERVE_STATUS = new WidgetName("wWorkflowReserveStatusWidget", "RSW", "content/WorkflowReserveStatus");

   /**
    * Each getter returns whatever the matching setter last stored. That setter must be called
    * first for the getter to have a value.
    */
   public ICollaborationArea getCollaborationArea();
   public void setCollaborationArea(ICollaborationArea collabArea);


   public StepAtPath getWorkflowStep();
   public void setWorkflowStep(StepAtPath workflowStep);

   public IContainer getContainer();
   public void setContainer(IContainer container);

   public String getEditOption();
   public void setEditOption(String option);
}
