/*
 * Adds category-specific behaviour to the clone action. The clone button is given two options,
 * keep or drop categorized items, and the validation adds a clonability check and a privilege
 * check. When the action runs, the chosen option is passed to the work list holder's cloneMarked.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;

import java.util.HashMap;

public class CategoryCloneWidget extends CloneWidget {
  public static final String copyright = "Licensed Material - Property of Example Vendor , 0000-X00. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  private static Logger logger = Logger.getLogger(CategoryCloneWidget.class.getName());
  
	  protected void _init() throws Exception
	  {
		  super._init();
		
		  // Options for the "retain categorized items" choice of the clone button
		  HashMap hmOptions = new HashMap();
		  // The option keys are the strings "true" and "false", so applyAction can read the
		  // selected key back as a boolean.
		  hmOptions.put("true", m_ctx.getMessage(ResourceList.ITEM_INFO_RETAIN_CATEGORIZED_ITEMS).toString());
		  hmOptions.put("false", m_ctx.getMessage(ResourceList.ITEM_INFO_DO_NOT_RETAIN_CATEGORIZED_ITEMS).toString());
      wClone.setProperty(IActionWidget.PROPERTY_OPTIONS, hmOptions);
	  }

	  protected String buildAlertMsgForInvalidWorkList() throws Exception
	  {//if the WorkList is not valid return the invalidity message
		  // Parent validation runs first and its message wins. The clonability check only runs on
		  // a work list the parent already accepted.
		  String sMsg = super.buildAlertMsgForInvalidWorkList();
		  if (null != sMsg)
			  return sMsg;
      
      WorkListHolder wWorkListHolder = getWorkListHolder();
      if (null != wWorkListHolder)
      {
        // A null holder skips this check and yields no message.
        if (!wWorkListHolder.areMarkedClonable())
          return m_ctx.getMessage(ResourceList.CATEGORY_ERROR_CATEGORY_CANNOT_BE_CLONED).toString();
      }
      
		  return(null);
	  }
	  
    /*Check if clone is allowed for the entity type
     *
     */
    protected String checkCloneForEntityType() {
      WorkListHolder wWorkListHolder = getWorkListHolder();
		  if (null != wWorkListHolder)
		  {
			  IContainer container = wWorkListHolder.getContainer();		
			  // The privilege message is returned only when all three tests fail. For example, a
			  // non-lookup container with no clone privilege on its object group, whose actionable
			  // entries also forbid cloning, is refused. Lookup tables never get this message.
			  if (!container.isLookupTable()
	        && !m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__clone_hierarchy_nodes, container.getObjectGroupId())
          && !wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__clone_hierarchy_nodes)
          )
	        return m_ctx.getMessage(ResourceList.WIDGETS_ERROR_INSUFFICIENT_PRIVILEGES_TO_CLONE).toString();
		  }
		  
      // Null means cloning is allowed, including when there is no work list holder.
      return null;
    }
  
	  // Clone the selected elements
	  protected void applyAction() throws Exception
	  {
      ButtonWidget wClone = this.wClone;
		  // Selecting the "true" key retains categorized items, and "false" does not.
		  boolean bRetainCategorizedItems = wClone.getPropertyAsBoolean(IActionWidget.PROPERTY_SELECTED_VALUE);

		  WorkListHolder wWorkListHolder = getWorkListHolder();
		  // Without a holder nothing is cloned and no error is raised.
		  if (null != wWorkListHolder)
        wWorkListHolder.cloneMarked(bRetainCategorizedItems);
	  }
  
}
