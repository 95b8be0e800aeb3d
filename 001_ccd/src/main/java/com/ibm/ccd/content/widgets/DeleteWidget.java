/*
 * Sets up a delete button for a worklist and supplies the delete-specific behaviour to the
 * WorkListActionWidget base class. _init builds and styles the button, listens for its clicks, and
 * hands it to the base class through setWorkListActionWidget before running super._init(). The
 * base class's own checks run first in buildAlertMsgForInvalidWorkList, and a privilege check is
 * added after them. applyAction deletes the marked entries of the current worklist holder.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;

public class DeleteWidget extends WorkListActionWidget {
    public static final String copyright = 
        "Licensed Material - Property of IBM , 5724-I68." +
        " Copyright IBM Corp. 2000, 2007 - All Rights Reserved." +
        " US Government Users Restricted Rights - Use, duplication or" +
        " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** The logger of this class. */
    private static Logger logger = Logger.getLogger((DeleteWidget.classRef != null ? DeleteWidget.classRef : (DeleteWidget.classRef = DeleteWidget.loadClass("com.ibm.ccd.content.widgets.DeleteWidget"))).getName());

    /** The field name of the ButtonWidget */
    public static final IWidget.IWidgetName WIDGET_WDELETE =
        new IWidget.WidgetName("wDelete", "DEL", "rendering/ButtonWidget");
    /**
     * The delete widget.
     */
    protected ButtonWidget wDelete;

    /**
     * Initialise the instance.
     * @throws Exception
     */
    protected void _init() throws Exception {
        // The cast relies on WIDGET_WDELETE naming a "rendering/ButtonWidget" widget.
        wDelete =
            (ButtonWidget) buildWidget(WIDGET_WDELETE);
        wDelete.setProperty(ButtonWidget.PROPERTY_LABEL,
            m_ctx.getMessage(ResourceList.WIDGETS_INFO_DELETE_LABEL));
        wDelete.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "D");
        wDelete.setProperty(
            ButtonWidget.PROPERTY_TOOLTIP,
            m_ctx.getMessage(ResourceList.WIDGETS_INFO_DELETE_TOOLTIP));
        wDelete.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");
        // Listens asynchronously for this button's clicked property, so each click is reported to
        // this instance.
        wDelete.addAsyncListenerForProperty(this,
            IActionWidget.PROPERTY_CLICKED);

        setWorkListActionWidget(wDelete);

        super._init();
    }


    /**
     * Gives the same fixed confirmation text no matter how many entries are marked, unlike the
     * count summary that DropWidget builds.
     */
    protected String _buildConfirmMsg() throws Exception {
        return(m_ctx.getMessage(ResourceList.WIDGETS_INFO_SURE_WANT_TO_DELETE));
    }

    protected void applyAction() throws Exception {
        WorkListHolder wWorkListHolder = getWorkListHolder();
        // With no worklist holder, nothing is deleted and no error is raised.
        if (wWorkListHolder != null) {
            wWorkListHolder.deleteMarked();
        }
    }

    /**
     * Returns null when deletion may go ahead and alert text otherwise. A non-null message from
     * the base class check wins and ends the method early.
     */
    protected String buildAlertMsgForInvalidWorkList() throws Exception {
        String sRet = super.buildAlertMsgForInvalidWorkList();
        if (sRet != null) {
            return(sRet);
        }
        WorkListHolder wWorkListHolder = getWorkListHolder();
        if (wWorkListHolder != null) {
            // The container is used without a null check, so the holder must return a container
            // here.
            IContainer container = wWorkListHolder.getContainer();
            //Lookup tables skip the privilege check.
            if (container.isLookupTable()) {
                return(null);
            }
            // Deletion is refused only when both checks fail. For example, a user without
            // Catalog__delete_items on the container's object group still passes if the actionable
            // entries allow SelectionMembers__delete_items.
            if (!m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__delete_items, container.getObjectGroupId())
                && !wWorkListHolder.isActionAllowedForActionableEntries(ObjectActionInfo.SelectionMembers__delete_items)) {
                return(m_ctx.getMessage(ResourceList.WIDGETS_ERROR_INSUFFICIENT_PRIVILEGES_TO_DELETE));
            }
            
        }
        return(null);
    }
    
    
    /**
     * Caches the Class that loadClass resolves, so the logger initialiser looks it up only once.
     */
    static Class classRef;

	/**
	 * Converts the checked ClassNotFoundException into a NoClassDefFoundError, so the call can be
	 * used inside a static field initialiser.
	 */
	static Class loadClass(String className){
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


    
}
