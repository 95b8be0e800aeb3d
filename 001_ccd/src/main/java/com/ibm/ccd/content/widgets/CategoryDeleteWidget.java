/*
 * Fits the delete widget to hierarchy nodes: after base setup it sets a localized tooltip on the
 * delete button. It then adds hierarchy checks to the alert shown for an invalid work list and
 * picks singular or plural confirmation text from the number of marked entries.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.widgets.ButtonWidget;

public class CategoryDeleteWidget extends DeleteWidget {

    public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = Logger.getLogger(CategoryDeleteWidget.class.getName());

    protected void _init() throws Exception {
        // The base initialization runs first, before the tooltip is set on the inherited delete
        // button.
        super._init();
        
        wDelete.setProperty(ButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_DELETE_TOOLTIP).toString());
    }
    
    protected String buildAlertMsgForInvalidWorkList() throws Exception {
        // Any alert from the base checks wins, and the hierarchy checks below run only when it
        // returned null.
        String sMsg = super.buildAlertMsgForInvalidWorkList();
        
        if (null != sMsg)
            return sMsg;
            
        WorkListHolder wWorkListHolder = getWorkListHolder();
        // Without a work list holder, no hierarchy alert is raised and null is returned.
        if(wWorkListHolder != null)
        {
	        IContainer container = wWorkListHolder.getContainer();
	        
	        // A message from the holder about entries that cannot be deleted is returned before
	        // privileges are checked.
	        String errMsg = wWorkListHolder.getMarkedDeletableMessage();
            if (errMsg != null)
                return errMsg;
    
	        // The privilege alert appears only when both checks fail: no hierarchy-wide delete
	        // permission on the container's object group, and no selection-level delete permission
	        // for the actionable entries.
	        if ((!m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__delete_hierarchy_nodes, container.getObjectGroupId())) &&
	            (!wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__delete_hierarchy_nodes)))
	            return m_ctx.getMessage(ResourceList.WIDGETS_ERROR_INSUFFICIENT_PRIVILEGES_TO_DELETE).toString();
        }

        return null;
    }

    protected String _buildConfirmMsg() throws Exception {
        // Only counts above one choose the plural text, so one or zero marked entries get the
        // singular message.
        int cEntriesToDelete = getWorkListHolder().countMarked();
        if (cEntriesToDelete > 1) {
            return m_ctx.getMessage(ResourceList.WIDGETS_INFO_SURE_TO_DELETE_HIERARCHIES).toString();
        }
        else {
            return m_ctx.getMessage(ResourceList.WIDGETS_INFO_SURE_TO_DELETE_HIERARCHY).toString();
        }
    }

}
