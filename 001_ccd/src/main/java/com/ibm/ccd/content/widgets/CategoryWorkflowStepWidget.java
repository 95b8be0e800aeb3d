package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.logger.Logger;

/**
 * <p> GENERAL PURPOSE: </p>
 * <p> This is the multiedit widget for category dataentry in the workflow context </p>
 */
public class CategoryWorkflowStepWidget extends CategoryDataEntryWidget
{
    public static final String copyright = "Licensed Material - Property of Example Corp. - All Rights Reserved.";

    /**
     * An identification of the class and method that is used when writing to the logger
     */
    private static Logger logger = Logger.getLogger(CategoryWorkflowStepWidget.class.getName());

    //////////////////////////////////////////////////////////////////////////////
    // MEMBERS
    /////////////////
    // Widgets
    public static final IWidgetName WIDGET_WWORKFLOWSTEP_RICHSEARCH = new WidgetName("wWflStepRichSearch", "WRS", "search/CategoryWorkflowStepRichSearch");
    public static final IWidgetName WIDGET_WWORKFLOWSTEPBOTTOMBAR = new WidgetName("wCategoryWorkflowStepBottomBar", "CSB", "content/CategoryWorkflowStepBottomBar");

    /**
     * These two names swap in the workflow-step rich search and bottom bar in place of the
     * parent's defaults.
     */
    protected IWidgetName getRichSearchWN() { return WIDGET_WWORKFLOWSTEP_RICHSEARCH; }
    protected IWidgetName getDataEntryBottomBarWN() { return WIDGET_WWORKFLOWSTEPBOTTOMBAR; }

    //////////////////////////////////////////////////////////////////////////////
    // OVERRIDES
    //////////////////////////////////////////////////////////////////////////////

    protected String getHeightBelowTopBarForSearch()
    {
        // The return value is a JavaScript expression evaluated in the browser, not a number; 152
        // pixels are taken off the body height.
        return "document.body.clientHeight-152";
    }

    protected String getHeightBelowTopBarForSingleEdit()
    {
        return "document.body.clientHeight-152";
    }

    protected String getHeightBelowTopBarForMultiEdit()
    {
        // Multi edit takes off 177 pixels, 25 more than search and single edit.
        return "document.body.clientHeight-177";
    }
}
