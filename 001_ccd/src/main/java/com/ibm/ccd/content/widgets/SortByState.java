/*
 * Shows a button with a drop-down of entry states; clicking it asks the work list holder to move
 * entries of the selected state to the front of the list. _init builds and labels the button,
 * fills the options in a fixed order, and pulls the list size from the holder so that _setProperty
 * can hide the button for lists of fewer than two entries. The click reaches _onchange through an
 * asynchronous listener, which uses the stored m_wWorkListHolder and does nothing while it is
 * null.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;

import java.io.Writer;

import org.apache.commons.collections.map.LinkedMap;

public class SortByState extends AbstractWidget {

	public static final String copyright = 
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	
    /**
     * A logger object which can be used for logging debugging and information messages and warnings.
     */
    private static Logger logger = Logger.getLogger(SortByState.class.getName());	

    public static final IPropertyName PROPERTY_VISIBLE = new PropertyName("visible");
    public static final IPropertyName PROPERTY_ENABLED = new PropertyName("enabled");
    public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");

    /**
     * Pulled from the work list holder in _init and used only to decide visibility.
     */
    public static final IPropertyName PROPERTY_WORKLIST_SIZE = new PropertyName("workListSize");
    public static final IWidgetName WIDGET_WSORTBYSTATEBUTTON = new WidgetName("wSortByStateButton", "SSB","rendering/ButtonWidget");

    private WorkListHolder  m_wWorkListHolder;
    private ButtonWidget      wSortByStateButton;

    protected void _init() throws AustinException {
        wSortByStateButton = (ButtonWidget)buildWidget(WIDGET_WSORTBYSTATEBUTTON);
        wSortByStateButton.setProperty(ButtonWidget.PROPERTY_LABEL,
                m_ctx.getMessage(ResourceList.WIDGETS_INFO_BRING).toString());
        wSortByStateButton.setProperty(ButtonWidget.PROPERTY_TOOLTIP,
                m_ctx.getMessage(ResourceList.WIDGETS_INFO_BRING_TOP).toString());
        wSortByStateButton.setProperty(ButtonWidget.PROPERTY_FONTSIZE,"8pt");
        wSortByStateButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY,"O");
        // Routes the button's clicked property to this widget's _onchange.
        wSortByStateButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
        // LinkedMap keeps insertion order, so the options appear as listed; the keys are the state
        // codes passed to moveToFront and the values are localized labels.
        LinkedMap hmOptions = new LinkedMap();

        hmOptions.put("FAILED",m_ctx.getMessage(ResourceList.WIDGETS_INFO_FAILED).toString());
        hmOptions.put("DIRTY",m_ctx.getMessage(ResourceList.WIDGETS_INFO_MODIFIED).toString());
        hmOptions.put("NEW",m_ctx.getMessage(ResourceList.WORKFLOW_INFO_NEW).toString());
        hmOptions.put("DB_SYNC",m_ctx.getMessage(ResourceList.WIDGETS_INFO_NONMODIFIED).toString());
        hmOptions.put("PROCESSING",m_ctx.getMessage(ResourceList.WIDGETS_INFO_PROCESSING).toString());
        hmOptions.put("SELECTED",m_ctx.getMessage(ResourceList.CATALOG_INFO_SELECTED).toString());
        wSortByStateButton.setProperty(IActionWidget.PROPERTY_OPTIONS, hmOptions);
        // DB_SYNC is preselected, so a click without a choice brings unmodified entries to the
        // front.
        wSortByStateButton.setProperty(IActionWidget.PROPERTY_SELECTED_VALUE,"DB_SYNC");
        pullPropertyFromWidget(PROPERTY_WORKLIST_SIZE,
                PROPERTY_WORKLIST_HOLDER,
                WorkListHolder.PROPERTY_WORKLIST_SIZE);
        setProperty(PROPERTY_VISIBLE,true);
        setProperty(PROPERTY_ENABLED,true);
        // Starts without a holder; until one is set, clicks have no effect.
        setProperty(PROPERTY_WORKLIST_HOLDER,null);
    }

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
        if( pn.equals(PROPERTY_WORKLIST_HOLDER)) {
            m_wWorkListHolder = (WorkListHolder)oValue;
        } else if( pn.equals(PROPERTY_ENABLED)) {
            // Enabling or disabling this widget is forwarded to the button under the same property
            // name.
            wSortByStateButton.setProperty(PROPERTY_ENABLED,oValue);
            wSortByStateButton.setProperty(PROPERTY_ENABLED,oValue);
        } else if ( pn.equals(PROPERTY_WORKLIST_SIZE)) {
            // Stored as the string "true" or "false": a size of 1 gives "false" and a size of 3
            // gives "true".
            setProperty(PROPERTY_VISIBLE,""+(extractInt(oValue) > 1));
        } else if ( pn.equals(PROPERTY_VISIBLE)) {
            invalidate();
        }
    }


    protected void _onchange(String sModifiedPath) throws AustinException {

        // Converts the changed path into a property name relative to the button, so only its
        // clicked property is acted on.
        IPropertyName name = wSortByStateButton.computeRelativePath(sModifiedPath);
        if( name.equals(IActionWidget.PROPERTY_CLICKED)) {
            if(null != m_wWorkListHolder ){
                // Passes the selected option key, such as "FAILED", as the state to bring forward.
                m_wWorkListHolder.moveToFront(wSortByStateButton.getPropertyAsString(IActionWidget.PROPERTY_SELECTED_VALUE));
            }
        }
    }
    protected void _render(Writer out) throws Exception {
        // A hidden widget writes nothing.
        if (!getPropertyAsBoolean(PROPERTY_VISIBLE)) return;
        wSortByStateButton.render(out,this);
    }
}
