package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.element.common.AbstractEntrySelection;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

/**
 * Represents all the entries in a workflow step of a collaboration area, as an in-memory
 * selection whose selection type is ENTIREWORKFLOWSTEP_ENUM.
 */
public abstract class EntireWorkflowStepEntrySelection extends AbstractEntrySelection {
  
  public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. " +
    "Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with Acme Software.";    
    
  protected ICollaborationArea m_collaborationArea;
  /** The workflow step this selection is on */
  protected IStepAtPath m_step;
  
  /**
   * Constructor - creates an object to represent an entire workflow step
   * selection (in memory only)
   */
  public EntireWorkflowStepEntrySelection(AustinContext ctx, ICollaborationArea collaborationArea, IStepAtPath step)
      throws AustinException
    {
      
      /* create an in-memory GenCtgSelSelection object */
      GenCtgSelSelection sel = new GenCtgSelSelection(
          ctx.getCompanyId(),
          collaborationArea.getId(),
          Const.MAX_VERSION,
          ctx.getMessage(ResourceList.WORKFLOW_INFO_ENTIRE_WORKFLOW_STEP, null),
          Checks.checkSelectionId(null),
          SelectionTypeEnum.ENTIREWORKFLOWSTEP_ENUM.db,
          -1, // no category tree id
          SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
          collaborationArea.getObjectGroupId());
      
      setDBObj(sel);     
      m_collaborationArea = collaborationArea;
      m_step = step;
      m_ctx = ctx;
      
      // The container is the collaboration area's underlying container, not the collaboration area
      // itself.
      setContainer(collaborationArea.getContainer());
    }
  
  /**
   * Method to return the WITH clause - WFL selections don't need it
   */
  public String getTopWithClause()
    throws AustinException
  {
    // Returns an empty string, so callers can prepend it without adding a WITH clause.
    return "";
  }
  
}
