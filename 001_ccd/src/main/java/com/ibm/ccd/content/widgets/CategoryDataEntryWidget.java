/*
 * Gives the category data entry widget the category versions of its rich search, single edit,
 * multi edit and bottom bar sub-widgets through overridden name getters. It also turns search
 * access on without any permission check.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IWidget;

public class CategoryDataEntryWidget extends DataEntryWidget {

    public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/content/widgets/CategoryDataEntryWidget.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    private static Logger logger = Logger.getLogger(CategoryDataEntryWidget.class.getName());

    /**
     * Each name is a widget id, a short code and a rendering template path used when the base
     * widget builds the matching child.
     */
    public static final IWidget.IWidgetName WIDGET_WRICHSEARCH = new IWidget.WidgetName("wRichSearch", "RSR", "search/CategoryRichSearch");
    public static final IWidget.IWidgetName WIDGET_WSINGLEEDIT = new IWidget.WidgetName("wSingleEdit", "SED", "content/CategorySingleEdit");
    public static final IWidget.IWidgetName WIDGET_WMULTIEDIT = new IWidget.WidgetName("wMultiEdit", "MED", "content/CategoryMultiEdit");
    public static final IWidget.IWidgetName WIDGET_WDATAENTRYBOTTOMBAR = new IWidget.WidgetName("wDataEntryBottomBar", "DBB", "content/CategoryDataEntryBottomBar");

    /**
    * Method getSingleEditWN.
    * @return IWidgetName
    */
    protected IWidget.IWidgetName getSingleEditWN() {
        return WIDGET_WSINGLEEDIT;
    }

    /**
    * Method getMultiEditWN.
    * @return IWidgetName
    */
    protected IWidget.IWidgetName getMultiEditWN() {
        return WIDGET_WMULTIEDIT;
    }

    /**
    * Method getRichSearchWN.
    * @return IWidgetName
    */
    protected IWidget.IWidgetName getRichSearchWN() {
        return WIDGET_WRICHSEARCH;
    }

    /**
    * Method getDataEntryBottomBarWN.
    * @return IWidgetName
    */
    protected IWidget.IWidgetName getDataEntryBottomBarWN() {
        return WIDGET_WDATAENTRYBOTTOMBAR;
    }

    /**
     * Search access is accorded to all users.
     */
    protected void computeSearchAccess()
    {
        // The flag is set to true with no lookup of the user or security context.
        setbHasAccessToSearch(true);
    }

}
