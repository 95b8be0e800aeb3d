/*
 * Sets up a drop button for a worklist, with the same structure as the delete button. _init
 * builds, labels and styles the button, listens for its clicks, and passes it to the base class
 * before super._init(). Its confirmation text is the count summary from summarizeCounts followed
 * by a warning that unsaved data will be lost. applyAction drops the marked entries of the current
 * worklist holder.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;

public class DropWidget extends WorkListActionWidget {
    public static final String copyright = 
        "Licensed Material - Property of IBM , 5724-I68." +
        " Copyright IBM Corp. 2000, 2007 - All Rights Reserved." +
        " US Government Users Restricted Rights - Use, duplication or" +
        " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** The logger of this class. */
    private static Logger logger = Logger.getLogger((DropWidget.classRef != null ? DropWidget.classRef : (DropWidget.classRef = DropWidget.loadClass("com.ibm.ccd.content.widgets.DropWidget"))).getName());


    
    /** The field name of the ButtonWidget */
    public static final IWidget.IWidgetName WIDGET_WDROP =
        new IWidget.WidgetName("wDrop", "DRP", "rendering/ButtonWidget");
    /**
     * The drop widget.
     */
    private ButtonWidget wDrop;


    /**
     * Initialise the instance.
     * @throws Exception
     */
    protected void _init() throws Exception {
        wDrop =
            (ButtonWidget) buildWidget(WIDGET_WDROP);
        wDrop.setProperty(ButtonWidget.PROPERTY_LABEL,
            m_ctx.getMessage(ResourceList.WIDGETS_INFO_DROP_LABEL).toString());
        wDrop.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "R");
        wDrop.setProperty(
            ButtonWidget.PROPERTY_TOOLTIP,
            m_ctx.getMessage(ResourceList.WIDGETS_INFO_DROP_TOOLTIP).toString());
        wDrop.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");
        // Listens asynchronously for the button's clicked property, so each click is reported to
        // this widget.
        wDrop.addAsyncListenerForProperty(this,
            IActionWidget.PROPERTY_CLICKED);

        setWorkListActionWidget(wDrop);

        super._init();
    }

    /**
     * When summarizeCounts returns null, the whole result is null and the unsaved-data warning is
     * not added. Otherwise the warning is joined directly after the summary, with no separator
     * added here.
     */
    protected String _buildConfirmMsg() throws Exception {
        String sConfirm = summarizeCounts(m_ctx);
        return(null != sConfirm ? (sConfirm + m_ctx.getMessage(ResourceList.WIDGETS_INFO_LOSE_UNSAVED_DATA_IF_PROCEED).toString()) : null);
    }

    protected void applyAction() throws Exception {
        WorkListHolder wWorkListHolder = getWorkListHolder();
        // With no worklist holder, nothing is dropped and no error is raised.
        if (wWorkListHolder != null) {
            wWorkListHolder.dropMarked();
        }
    }
    
    /**
     * Caches the Class resolved for the logger's name, so the lookup runs only once.
     */
    static Class classRef;

	/**
	 * Converts the checked ClassNotFoundException into a NoClassDefFoundError, so it can be called
	 * from a static initialiser.
	 */
	static Class loadClass(String className){
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


}
