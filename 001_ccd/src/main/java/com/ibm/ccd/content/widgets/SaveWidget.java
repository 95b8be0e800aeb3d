package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;

/**
 * A "Save" button that when clicked applies to checked entries in the worklist.
 */
public class SaveWidget extends WorkListActionWidget {
	public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. Copyright Sample Vendor Co. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Co.";
	/** the logger */
	private static Logger logger = Logger.getLogger(SaveWidget.class.getName());

	/** The optional comment property. */
	public static final IWidget.IPropertyName PROPERTY_COMMENT = new IWidget.PropertyName("comment");

	/** Save button */
	public static final IWidget.IWidgetName WIDGET_WSAVE = new IWidget.WidgetName("wSave", "SAV", "rendering/ButtonWidget");

	/** Cached reference to Save button sub-widget */
	protected ButtonWidget wSave;


	/**
	 * The button is configured, listened to and registered as the action widget before
	 * super._init(), which depends on it being in place.
	 */
	protected void _init() throws Exception {
		//  Activate the subwidget
		wSave = (ButtonWidget) buildWidget(WIDGET_WSAVE);
		//  Set its inert properties
		wSave.setProperty(ButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SAVE).toString());
		wSave.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "S");
		wSave.setProperty(ButtonWidget.PROPERTY_TOOLTIP,
				m_ctx.getMessage(ResourceList.WIDGETS_INFO_SAVE_CHECKED_ENTRIES).toString());
		wSave.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");
		//  Listen to it
		wSave.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

		//  Set as the WorkListActionWidget in the superclass
		this.setWorkListActionWidget(wSave);

		//  Let the superclass do its setup in conjunction with the above
		super._init();
	}


	protected String buildAlertMsgForInvalidWorkList() throws Exception {
		String sRet = super.buildAlertMsgForInvalidWorkList();
		if (null != sRet) {
			return sRet;
		}

		//  If there are no pre-reqs that might cause an alert to need to be established,
		//  check to see if there are sufficient privileges to do a save
		WorkListHolder wWorkListHolder = getWorkListHolder();

		//  Only if there is a worklist holder is it worth checking the modify privilege
		if (null != wWorkListHolder) {
			IContainer container = wWorkListHolder.getContainer();
			int nModifyPrivilege;
			int nCheckedModifyPrivilege;
			// Each container type pairs a container-level modify privilege with a per-selection
			// privilege. The per-selection one is the fallback checked against the actionable
			// entries.
			ContainerTypeEnum type = container.getContainerType();
			switch (type.num) {
				case ContainerTypeEnum.CATALOG:
					nModifyPrivilege = ObjectActionInfo.Catalog__modify_items;
					nCheckedModifyPrivilege = ObjectActionInfo.SelectionMembers__modify_items;
					break;
				case ContainerTypeEnum.CATEGORY_TREE:
					nModifyPrivilege = ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes;
					nCheckedModifyPrivilege = ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes;
					break;
				// Any other container type makes the alert check throw rather than allow the save.
				default:
					throw new AustinException("Got Unexpected container type [" + type.db + "]");
			}

			//  Collaboration areas and lookup tables are not checked against the
			//  container's modify privilege.
			if ((!container.isCollaborationArea())
				&& (!container.isLookupTable())
				&& (!m_ctx.getSecurityContext().hasAccess(nModifyPrivilege, container.getObjectGroupId()))) {

				//  The user might still have privilege for the actionable entries.
				//  If this test works, then the user has sufficient privileges.
				//  If it fails, then they don't
				if (!wWorkListHolder
						.isActionAllowedForActionableEntries(
								nCheckedModifyPrivilege)) {
					// This point is reached only when the container-level privilege is lacking and
					// the per-entry privilege also fails, so the save is blocked with this alert.
					sRet = m_ctx.getMessage(ResourceList.WIDGETS_INFO_NOT_SUFFICIENT_PRIVILEGES_TO_SAVE).toString();
				} else {
					sRet = null;
				}
			} else {
				//  User has sufficient privilege from outside-in
				sRet = null;
			}
		}

		// A null result means no alert. That covers having no holder, holding sufficient
		// privilege, and collaboration areas or lookup tables.
		return sRet;
	}

	protected String _buildConfirmMsg() throws Exception {
		//  No confirmation is needed for a save.
		return null;
	}

	protected void applyAction() throws Exception {
		WorkListHolder wWorkListHolder = getWorkListHolder();

		if (null != wWorkListHolder) {
			// In both branches the save-being-processed flag is set true just before saveMarked
			// and false after it. Workflow holders also receive the comment property, and
			// validation is not skipped.
			if (wWorkListHolder instanceof WorkflowWorkListHolder) {
				String comment = getPropertyAsString(PROPERTY_COMMENT);
				//  Flag the work list holder while the save is being processed
				wWorkListHolder.setProperty(WorkListHolder.PROPERTY_SAVE_BEING_PROCESSED, true);
				((WorkflowWorkListHolder)wWorkListHolder).saveMarked(comment, false);
				wWorkListHolder.setProperty(WorkListHolder.PROPERTY_SAVE_BEING_PROCESSED, false);
			} else {
				//  Flag the work list holder while the save is being processed
				wWorkListHolder.setProperty(WorkListHolder.PROPERTY_SAVE_BEING_PROCESSED, true);
				wWorkListHolder.saveMarked(false);
				wWorkListHolder.setProperty(WorkListHolder.PROPERTY_SAVE_BEING_PROCESSED, false);
			}
		}
	}
}
