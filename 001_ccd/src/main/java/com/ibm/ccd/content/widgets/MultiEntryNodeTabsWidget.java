/*
 * Provides entry node tabs whose view property is pulled from the multi view of a work list
 * holder. A holder set on this widget is not handed to the base class: it goes to the view search
 * sub-widget, and the tabs are then invalidated so they render again.
 */
package com.ibm.ccd.content.widgets;

/**
 * Entry node tabs widget whose view is taken from the multi view of the work list holder.
 */
public class MultiEntryNodeTabsWidget extends EntryNodeTabsWidget
{

    public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Name of the property under which the work list holder is set; pullView names it as the
     * widget to pull the view from.
     */
    public static final IPropertyName PROPERTY_WORKLIST_HOLDER =
        new PropertyName("workListHolder");

    /**
     * @see com.ibm.ccd.content.widgets.EntryNodeTabsWidget#pullView()
     */
    protected void pullView() {
        // Copies the holder's multi view property into this widget's view property.
        pullPropertyFromWidget(PROPERTY_VIEW, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_MULTI_VIEW);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.rendering.widgets.Widget#_setProperty(com.ibm.ccd.rendering.interfaces.IWidget.IPropertyName,
     *      java.lang.Object, com.ibm.ccd.rendering.interfaces.IWidget.ISetPropertyFlag)
     */
    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f)
        throws Exception {

        if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
            // Passes the holder value on to the view search sub-widget; super._setProperty is not
            // called for this property.
            wViewSearch.setProperty(ViewSearchWidget.PROPERTY_WORKLIST_HOLDER, oValue);
            // Marks this widget for rendering again after the holder changes.
            invalidate();
        } else {
            // Every other property keeps the base class handling.
            super._setProperty(pn, oValue, f);
        }
    }

}
