package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;

public class CloneWidget extends WorkListActionWidget {
	private static Logger logger = Logger.getLogger(CloneWidget.class.getName());

	public static final IWidget.IWidgetName WIDGET_WCLONE =
			new IWidget.WidgetName("wClone", "CLO", "rendering/ButtonWidget");
	protected ButtonWidget wClone;

	/**
	 * Initialize the widget.
	 * 
	 * @throws Exception
	 * */
	protected void _init() throws Exception {
		wClone = (ButtonWidget) buildWidget(WIDGET_WCLONE);
		wClone.setProperty(wClone.PROPERTY_LABEL,m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLONE_LABEL).toString());
		wClone.setProperty(wClone.PROPERTY_ACCESSKEY, "N");
		wClone.setProperty(wClone.PROPERTY_FONTSIZE, "8pt");
		wClone.setProperty(wClone.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_CLONE_TOOLTIP).toString());

		wClone.addAsyncListenerForProperty(this, wClone.PROPERTY_CLICKED);
		setWorkListActionWidget(wClone);
		super._init();
	}

	/**
	 * Build the confirmation message shown when the Clone button is pressed
	 * and changes must be saved first: the summary of the work list counts
	 * followed by the request to save the changes.
	 * 
	 * @throws Exception
	 * 
	 */
	protected String _buildConfirmMsg() throws Exception {
		// The save-first warning applies only when the work list must be saved before paging;
		// otherwise no confirmation is asked and null is returned.
		String sConfirm = (WorkListHolder.MUST_SAVE_BEFORE_PAGING)
				? summarizeCounts(m_ctx)
				: null;

		// A null summary means nothing to confirm, so the save request is appended only to a real
		// summary.
		return (null != sConfirm)
				? sConfirm
						+ m_ctx
								.getMessage(ResourceList.WIDGETS_INFO_SAVE_YOUR_CHANGES)
								.toString()
				: null;
	}
	
	/**
	 * Clone the selected entries 
	 */
	protected void applyAction() throws Exception{
		WorkListHolder wWorkListHolder = getWorkListHolder();

        if (wWorkListHolder != null){
        	// The holder may be absent; then the click does nothing.
        	wWorkListHolder.cloneMarked(false);
        }
		
	}   
	
	/**
	 * Verify that the items to be cloned are of the proper type (not a lookup)
	 * or that the user has Clone access to the catalog.
	 * 
	 * @return
	 */
	protected String buildAlertMsgForInvalidWorkList() throws Exception {
		// The base check runs first so its alert takes precedence over the clone privilege check.
		String sRet = super.buildAlertMsgForInvalidWorkList();
		if (sRet!=null) return sRet;
		sRet = checkCloneForEntityType();
		if (sRet!=null) return sRet;
		return null;
	}
	
	
	/**
	 * Verify that the user has clone access or that the items are selected
	 * for clone which must be authenticated at the single entry level
	 * 
	 * @return
	 */
	protected String checkCloneForEntityType() {
		WorkListHolder wWorkListHolder = getWorkListHolder();

        if (wWorkListHolder != null){
			IContainer container = wWorkListHolder.getContainer();
			// Lookup table entries may always be cloned, with no catalog or entry privilege
			// needed.
			if (container.isLookupTable()) return null;
	        int obgId = container.getObjectGroupId();
	        if (m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__clone_items,obgId))  return null;
	        // Without catalog-wide clone access, cloning is still allowed when every actionable
	        // entry grants clone rights individually.
	        if (wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__clone_items)) return null;
	        return m_ctx.getMessage(ResourceList.WIDGETS_ERROR_INSUFFICIENT_PRIVILEGES_TO_CLONE).toString();
        }	
		// With no work list holder there is nothing to check, so no alert is raised.
		return null;
	}

}
