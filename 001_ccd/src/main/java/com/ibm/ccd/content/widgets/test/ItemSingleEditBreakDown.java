/*
 * Builds a test page for editing a single item from child widgets. _init creates each child with
 * buildWidget and passes one shared WorkListHolder to the viewer, category mappings list, top bar
 * and bottom bar. It also points a WidgetIntrospector at most of those children. _render writes
 * the back button, the holder viewer and four introspectors in a fixed order, then a script that
 * sets the browser title. The fields stay null until _init assigns them, and _render dereferences
 * every one it writes.
 */
package com.ibm.ccd.content.widgets.test;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.widgets.CategoryMappingsList;
import com.ibm.ccd.content.widgets.EditTopBar;
import com.ibm.ccd.content.widgets.ItemDataEntryBottomBar;
import com.ibm.ccd.content.widgets.SingleEntryStateDisplay;
import com.ibm.ccd.content.widgets.WorkListHolder;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.BackButtonWidget;
import com.ibm.ccd.rendering.widgets.WidgetIntrospector;

import java.io.Writer;

/**
 * Widget that encapsulates all of the widgets that are displayed on the single edit screen.
 */
public class ItemSingleEditBreakDown extends AbstractWidget{
    public static final String copyright = "Licensed Material - Property of Example Corp , "
            + "5724-I68. " + "Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = Logger.getLogger(ItemSingleEditBreakDown.class.getName());

    //declare static        
    public static final IWidget.IWidgetName WIDGET_WBACKBUTTON = new IWidget.WidgetName(
            "wBackButton", "BKB", "rendering/BackButtonWidget");
    /**
     * Unlike the other descriptors, the first string here carries an m_ prefix and does not match
     * the field name wWorkListHolder that this descriptor fills.
     */
    public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDER = new IWidget.WidgetName(
            "m_wWorkListHolder", "WLH", "content/WorkListHolder");
    /**
     * Every INTROSPECTOR descriptor uses the same rendering/WidgetIntrospector path, so only the
     * name and the three-letter code set them apart.
     */
    public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERINTROSPECTOR = new IWidget.WidgetName(
            "wWorkListHolderIntrospector", "WHI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERVIEWER = new IWidget.WidgetName(
            "wWorkListHolderViewer", "WHV", "content/test/WorkListHolderViewer");
    public static final IWidget.IWidgetName WIDGET_WEDITTOPBAR = new IWidget.WidgetName(
            "wEditTopBar", "ETB", "content/EditTopBar");
    public static final IWidget.IWidgetName WIDGET_WEDITTOPBARINTROSPECTOR = new IWidget.WidgetName(
            "wEditTopBarIntrospector", "ETI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName WIDGET_WDATAENTRYBOTTOMBAR = new IWidget.WidgetName(
            "wDataEntryBottomBar", "DBB", "content/ItemDataEntryBottomBar");
    public static final IWidget.IWidgetName WIDGET_WDATAENTRYBOTTOMBARINTROSPECTOR = new IWidget.WidgetName(
            "wDataEntryBottomBarIntrospector", "DBI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName WIDGET_WSINGLEENTRYSTATEDISPLAY = new IWidget.WidgetName(
            "wSingleEntryStateDisplay", "SSD", "content/SingleEntryStateDisplay");
    public static final IWidget.IWidgetName WIDGET_WSINGLEENTRYSTATEDISPLAYINTROSPECTOR = new IWidget.WidgetName(
            "wSingleEntryStateDisplayIntrospector", "SSI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName WIDGET_WCATEGORYMAPPINGSLIST = new IWidget.WidgetName(
            "wCategoryMappingsList", "CML", "content/CategoryMappingsList");
    public static final IWidget.IWidgetName WIDGET_WCATEGORYMAPPINGSLISTINTROSPECTOR = new IWidget.WidgetName(
            "wCategoryMappingsListIntrospector", "CMI", "rendering/WidgetIntrospector");

    //declare dynamic
    private BackButtonWidget wBackButton;

    /**
     * This is the one protected field, so subclasses and classes in this package can reach the
     * holder that the other children share.
     */
    protected WorkListHolder wWorkListHolder;

    /**
     * This introspector receives the sample script from setSuggestions, but _render shows the
     * holder through wWorkListHolderViewer instead.
     */
    private WidgetIntrospector wWorkListHolderIntrospector;

    private WorkListHolderViewer wWorkListHolderViewer;
    
    private SingleEntryStateDisplay wSingleEntryStateDisplay;
    
    private WidgetIntrospector wSingleEntryStateDisplayIntrospector;
    
    private CategoryMappingsList wCategoryMappingsList;
    
    private WidgetIntrospector wCategoryMappingsListIntrospector;
    
    private EditTopBar wEditTopBar;

    private WidgetIntrospector wEditTopBarIntrospector;
    
    private ItemDataEntryBottomBar wDataEntryBottomBar;
    
    private WidgetIntrospector wDataEntryBottomBarIntrospector;
    
    //initialization method
    protected void _init() throws Exception {
    	        
        //wire WIDGET_WBACKBUTTON
        wBackButton = (BackButtonWidget) buildWidget(ItemSingleEditBreakDown.WIDGET_WBACKBUTTON);
        
        // The holder is built before every widget that receives it through setProperty. Moving
        // this line later would hand those widgets a null reference.
        wWorkListHolder = (WorkListHolder) buildWidget(ItemSingleEditBreakDown.WIDGET_WWORKLISTHOLDER);
        // The holder gets this pane setting before it is shared, so each dependent receives a
        // holder that is already configured.
        wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_PANE, 1);
        
        wWorkListHolderIntrospector = (WidgetIntrospector) buildWidget(ItemSingleEditBreakDown.WIDGET_WWORKLISTHOLDERINTROSPECTOR);
        // Each introspector is built after its target and then pointed at it, so the target
        // reference passed in is never null.
        wWorkListHolderIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wWorkListHolder);

        wWorkListHolderViewer = (WorkListHolderViewer) buildWidget(ItemSingleEditBreakDown.WIDGET_WWORKLISTHOLDERVIEWER);
        wWorkListHolderViewer.setProperty(WorkListHolderViewer.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
        
        // This content widget is built without a work-list holder property, unlike the others on
        // this page.
        wSingleEntryStateDisplay = (SingleEntryStateDisplay) buildWidget(ItemSingleEditBreakDown.WIDGET_WSINGLEENTRYSTATEDISPLAY);
        
        wSingleEntryStateDisplayIntrospector = (WidgetIntrospector) buildWidget(ItemSingleEditBreakDown.WIDGET_WSINGLEENTRYSTATEDISPLAYINTROSPECTOR);
        wSingleEntryStateDisplayIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSingleEntryStateDisplay);
        
        wCategoryMappingsList = (CategoryMappingsList) buildWidget(ItemSingleEditBreakDown.WIDGET_WCATEGORYMAPPINGSLIST);
        wCategoryMappingsList.setProperty(CategoryMappingsList.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
        
        wCategoryMappingsListIntrospector = (WidgetIntrospector) buildWidget(ItemSingleEditBreakDown.WIDGET_WCATEGORYMAPPINGSLISTINTROSPECTOR);
        wCategoryMappingsListIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wCategoryMappingsList);
        
        wEditTopBar = (EditTopBar) buildWidget(ItemSingleEditBreakDown.WIDGET_WEDITTOPBAR);
        wEditTopBar.setProperty(EditTopBar.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
        
        wEditTopBarIntrospector = (WidgetIntrospector) buildWidget(ItemSingleEditBreakDown.WIDGET_WEDITTOPBARINTROSPECTOR);
        wEditTopBarIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wEditTopBar);
        
        wDataEntryBottomBar = (ItemDataEntryBottomBar) buildWidget(ItemSingleEditBreakDown.WIDGET_WDATAENTRYBOTTOMBAR);
        wDataEntryBottomBar.setProperty(ItemDataEntryBottomBar.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);
        
        wDataEntryBottomBarIntrospector = (WidgetIntrospector) buildWidget(ItemSingleEditBreakDown.WIDGET_WDATAENTRYBOTTOMBARINTROSPECTOR);
        wDataEntryBottomBarIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wDataEntryBottomBar);
        
        // This call runs last because it uses wWorkListHolderIntrospector, which would still be
        // null if the call moved above that field's buildWidget call.
        setSuggestions();
    }

    /**
     * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_render(java.io.Writer)
     */
    protected void _render(Writer out) throws Exception {

        // The output order fixes the page layout: back button, a horizontal rule, the holder
        // viewer, another rule, then the top bar, state display, category list and bottom bar,
        // each through its introspector.
        wBackButton.render(out,this);
        out.write("<hr>");
        wWorkListHolderViewer.render(out,this);
        out.write("<hr>");
        wEditTopBarIntrospector.render(out,this);
        wSingleEntryStateDisplayIntrospector.render(out,this);
        
        wCategoryMappingsListIntrospector.render(out,this);
        wDataEntryBottomBarIntrospector.render(out,this);
        // getClass() returns the runtime class. For this class the title becomes
        // com.ibm.ccd.content.widgets.test.ItemSingleEditBreakDown, and a subclass would show its
        // own name.
        out.write("<script>top.document.title='"+getClass().getName()+"';</script>\n");

        return;
    }

    /**
     * This method is private and called only at the end of _init, after the introspector it uses
     * has been built.
     */
    private void setSuggestions() 
    {
      // The sample script fetches catalog testCatalog001, builds a WorkEntryList from it and adds
      // item_0, item_1 and item_2 at positions 0, 1 and 2. Each line ends in \n and the next
      // starts with <br>, so the text breaks both as plain text and as HTML.
      wWorkListHolderIntrospector.setSuggestions(
      "ctg = getCtgByName(\"testCatalog001\");\n"+
      "<br>list = new WorkEntryList(ctg);\n"+
      "<br>list.addWorkEntry(0, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_0\")));\n"+
      "<br>list.addWorkEntry(1, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_1\")));\n"+
      "<br>list.addWorkEntry(2, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_2\")));\n"+
      "<br>return list;\n\n"+
      "<br><br>"
      );

    }

}
