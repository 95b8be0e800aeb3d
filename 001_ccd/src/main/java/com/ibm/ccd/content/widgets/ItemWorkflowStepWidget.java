/*
 * Data entry widget for items in a workflow step: it overrides the parent's hooks to choose the
 * workflow step rich search and bottom bar widgets and the client height expressions.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IWidget;

public class ItemWorkflowStepWidget extends ItemDataEntryWidget
{
    public static final String copyright = "Licensed Material - Property of Example Corp" + ". "
            + "All Rights Reserved" + ".";

    static Class itemWorkflowStepWidgetClass;
    private static Logger logger = Logger.getLogger((itemWorkflowStepWidgetClass == null ? (itemWorkflowStepWidgetClass = classForName("com.ibm.ccd.content.widgets.ItemWorkflowStepWidget")) : itemWorkflowStepWidgetClass).getName());
    
    public static final IWidget.IWidgetName WIDGET_WWORKFLOWSTEP_RICHSEARCH = new IWidget.WidgetName("wWflStepRichSearch", "WRS", "search/ItemWorkflowStepRichSearch");
    public static final IWidget.IWidgetName WIDGET_WWORKFLOWSTEPBOTTOMBAR = new IWidget.WidgetName("wWorkflowStepBottomBar", "WSB", "content/WorkflowStepBottomBar");
        
    protected IWidget.IWidgetName getRichSearchWN()
    {
        return WIDGET_WWORKFLOWSTEP_RICHSEARCH;
    }    
   
    protected IWidget.IWidgetName getDataEntryBottomBarWN()
    {
        return WIDGET_WWORKFLOWSTEPBOTTOMBAR;
    }

    /**
     * Script expressions for the space below the top bar: the client height less 152 pixels for
     * search and single edit, and less 180 for multi edit.
     */
    protected String getHeightBelowTopBarForSearch()
    {
        return "document.body.clientHeight-152";
    }
    
    protected String getHeightBelowTopBarForSingleEdit()
    {
        return "document.body.clientHeight-152";
    }
    
    protected String getHeightBelowTopBarForMultiEdit()
    {
        return "document.body.clientHeight-180";
    }
    /**
     * Resolves the class named for the logger field, raising NoClassDefFoundError if it is
     * missing.
     */
    static Class classForName(String className) {
       try {
          return Class.forName(className);
       } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
       }
    }
}
