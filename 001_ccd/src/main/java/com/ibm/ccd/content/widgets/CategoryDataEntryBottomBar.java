package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;

/**
 * Category bottom bar. It uses hierarchy-node privileges instead of item privileges and adds a
 * spec picker button.
 */
public class CategoryDataEntryBottomBar extends ItemDataEntryBottomBar {
  public static final String copyright = "Licensed Material - Property of Example Vendor , 0000-X00. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  private static Logger logger = Logger.getLogger(CategoryDataEntryBottomBar.class.getName());

  /**
  * WIDGET_WBULKADD
  */
  public static final IWidget.IWidgetName WIDGET_WBULKADD = new IWidget.WidgetName("wBulkAdd", "BAD", "content/CategoryBulkAddWidget");
  /**
  * WIDGET_WCLONE
  */
  public static final IWidget.IWidgetName WIDGET_WCLONE = new IWidget.WidgetName("wClone", "CLO", "content/CategoryCloneWidget");
  /**
  * WIDGET_WDELETE
  */
  public static final IWidget.IWidgetName WIDGET_WDELETE = new IWidget.WidgetName("wDelete", "DEL", "content/CategoryDeleteWidget");
  /**
  * WIDGET_WSPECPICKERBUTTON
  */
  public static final IWidget.IWidgetName WIDGET_WSPECPICKERBUTTON = new IWidget.WidgetName("wSpecPickerButton", "SPB", "content/SpecPickerButton");

  // Spec picker button, rendered on the first row
  protected SpecPickerButton wSpecPickerButton;

	/**
	* Method getBulkAddWN
	* Utilized to add the correct BulkAddWidget to the base class ItemDataEntryBottomBar
	*/
	protected IWidget.IWidgetName getBulkAddWN()
	{
		return(WIDGET_WBULKADD);
	}
  
  protected IWidget.IWidgetName getCloneWN()
  {
    return WIDGET_WCLONE;
  }
  
  protected IWidget.IWidgetName getDeleteWN()
  {
    return WIDGET_WDELETE;
  }
	/**
	* Method _init
	* Method _init is responsible for initializing the IWidget class attributes.
	*/
	protected void _init() throws Exception
	{
    // Standard buttons:
    wSpecPickerButton = (SpecPickerButton)buildWidget(WIDGET_WSPECPICKERBUTTON);
    // These buttons are added before super._init so they are already in m_alButtons when the base
    // initialises.
    m_alButtons.add(wSpecPickerButton);
    wUserLogs = (UserLogsWidget)buildWidget(WIDGET_WUSERLOGS);
    m_alButtons.add(wUserLogs);
    wPreview = (PreviewButton)buildWidget(WIDGET_WPREVIEW);
    m_alButtons.add(wPreview);
    
 		// This must run last. wExit, wCheckout and wMacro, which are rendered below, are expected
 		// from the base.
 		super._init();
	}

  protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception
  {
    super._setProperty(pn, oValue, f);
    
    // Button enablement is recomputed after any change to the pane, entry state, list size or
    // container.
    if (
      pn.equals(PROPERTY_ACTIVE_PANE)
      || pn.equals(PROPERTY_WORKENTRY_STATE)
      || pn.equals(PROPERTY_WORKLIST_SIZE)
      || pn.equals(PROPERTY_CONTAINER)
      )
    {
      wSpecPickerButton.setProperty(SpecPickerButton.PROPERTY_ENABLED, shouldEnableSpec());

      wPreview.setProperty(PreviewButton.PROPERTY_ENABLED, shouldEnablePreview());
      
      wUserLogs.setProperty(UserLogsWidget.PROPERTY_ENABLED, shouldEnableLogs());
    }
  }
  
	/**
	* Method renderFirstRow is responsible for creating and managing an HTML table for the format and layout first row of the ItemBottomBar.
	* @param Writer out for UNICODE character stream
	* @exception Exception
	*/
	protected void renderFirstRow(Writer out) throws Exception {
		// Table, Rows, Columns
		out.write("<table height=26 border=0 width=\"100%\" cellspacing=0 cellpadding=0>");
		out.write("<tr bgcolor=\"#cccccc\" valign=\"center\">");

		//Only buttons on the first row.  Spacing before separator.
		// non-NLS-N
		out.write("<td nowrap>");
		wExit.render(out, this);
		out.write("</td>");
		
		//Only buttons on the first row.  Spacing before separator.
		// non-NLS-N
		out.write("<td nowrap>");
		wCheckout.render(out, this);
		out.write("</td>");

		//Only buttons on the first row.  Spacing before separator.
		// non-NLS-N
		out.write("<td nowrap>");
		wSpecPickerButton.render(out, this);
		out.write("</td>");

		//Only buttons on the first row.  Spacing before separator.
		// non-NLS-N
		out.write("<td nowrap>");
		wMacro.render(out, this);
		out.write("</td>");
		// non-NLS-N
		renderGreySeparator(out);

		//Only buttons on the first row.  Spacing before separator.
		// non-NLS-N
		out.write("<td>");
		wPreview.render(out, this);
		out.write("</td>");
		
		//Only buttons on the first row.  Spacing before separator.
		// non-NLS-N
		out.write("<td>");
		wUserLogs.render(out, this);
		out.write("</td>");

		// Fill the remaining width of the row.
		// non-NLS-N
		out.write("<td width=\"100%\" nowrap>&nbsp;</td>");
		out.write("</tr>");
		out.write("</table>");
	}
	
  /**
   * Returns true if the Add button should be enabled.
   * @return boolean validity state
   * Otherwise, when isInSingleEdit():
   * 1.  Container (single/Catalog) has add privileges
   * 2.  WorkList allows the add action for its actionable entries
   */
  protected boolean shouldEnableAdd()
  throws AustinException
  {
    // && binds tighter than ||. The holder check guards the per-entry permission, and the last
    // branch repeats the first.
    return !isInRichSearch() &&
      isWorkListSizeLargerThan(-1) &&
      isLatestVersion() &&
      (
        hasContainerPrivilege(ObjectActionInfo.Hierarchy__add_hierarchy_nodes)
        ||
        isInSingleEdit()          
        && null != m_wWorkListHolder
        && m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__add_hierarchy_nodes)
        || !isInSingleEdit()
        && hasContainerPrivilege(ObjectActionInfo.Hierarchy__add_hierarchy_nodes)
      );
  }
  
  /**
   * Returns true if the Clone button should be enabled.
   * @return boolean validity state
   */
  protected boolean shouldEnableClone()
  throws AustinException
  {
	  // This is false when there is no work list holder, so the later null check in the return
	  // adds nothing.
	  boolean isActionAllowedForActionableEntries = null != m_wWorkListHolder
		&& m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__clone_hierarchy_nodes);
 
	  // Outside single edit only the hierarchy clone privilege counts. In single edit, a per-entry
	  // permission is also enough.
	  return !isInRichSearch() &&
      isLatestVersion() &&
      isWorkListSizeLargerThan(-1) &&
      (
        isInSingleEdit()
	    && ( hasContainerPrivilege(ObjectActionInfo.Hierarchy__clone_hierarchy_nodes)
		   || ( null != m_wWorkListHolder && isActionAllowedForActionableEntries)
		    )
        ||
        !isInSingleEdit()
        && hasContainerPrivilege(ObjectActionInfo.Hierarchy__clone_hierarchy_nodes)
      );
  }
  
/**
   * Returns true if the Delete button should be enabled.
   * @return boolean validity state
   */
  protected boolean shouldEnableDelete()
  throws AustinException
  {
    // The final branch makes delete available whenever shouldEnableButtons passes outside single
    // edit. Privileges are checked only in single edit.
    return shouldEnableButtons() &&
      (
        hasContainerPrivilege(ObjectActionInfo.Hierarchy__delete_hierarchy_nodes)
        ||
        isInSingleEdit()
        && null != m_wWorkListHolder
        && m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__delete_hierarchy_nodes)
        ||!isInSingleEdit()
      );
  }
  
  /**
   * Returns true if the Recategorize button should be enabled.
   * For Catalog view - true whenever the buttons are enabled
   * For single edit - check on security attributes
   * @return boolean validity state
   */
  protected boolean shouldEnableRecategorize()
  throws AustinException
  {
    // Same structure as delete: outside single edit there is no privilege requirement beyond
    // shouldEnableButtons.
    return shouldEnableButtons() &&
      (
        hasContainerPrivilege(ObjectActionInfo.Hierarchy__recategorize_hierarchy_nodes)
        || isInSingleEdit()
        && null != m_wWorkListHolder
        && m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__recategorize_hierarchy_nodes)
        || !isInSingleEdit()
       );
  }

  /**
   * In Catalog view: shows if the current catalog has this permission
   * @return boolean
   * Throws AustinException
   */
  protected boolean shouldEnableSummary()
  throws AustinException
  {
     // Unlike the other buttons, summary always requires the hierarchy privilege.
     return shouldEnableButtons() &&
       hasContainerPrivilege(ObjectActionInfo.Hierarchy__summary_hierarchy_nodes);
  }

  /**
   * Returns true if the Modify button should be enabled.
   * @return boolean validity state
   */
  protected boolean shouldEnableModify()
  throws AustinException
  {
    return shouldEnableButtons() &&
      (
        hasContainerPrivilege(ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes)
        ||
        isInSingleEdit()
        && null != m_wWorkListHolder
        && m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes)
        || !isInSingleEdit()
       );
  }
  
  protected boolean shouldEnableSpec()
  throws AustinException
  {
    // The spec picker follows the same rule: privilege or per-entry permission in single edit,
    // otherwise always enabled when buttons are.
    return shouldEnableButtons() &&
      (
        hasContainerPrivilege(ObjectActionInfo.Hierarchy__specmap_hierarchy_nodes)
        ||
        isInSingleEdit()
        && null != m_wWorkListHolder
        && m_wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__specmap_hierarchy_nodes)
        || !isInSingleEdit()
       );
  }
}
