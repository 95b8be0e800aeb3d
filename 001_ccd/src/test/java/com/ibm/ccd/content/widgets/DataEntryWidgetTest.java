/*
 * Renders the item data-entry widget and builds two work-list holders through it. It sets the
 * widget's holder property first to a holder with no work list, then to one whose work list covers
 * the ShoeShop catalog. Finally it counts the tabbed pane's titles. Setting the property twice
 * checks that the tabs are built again from the newer holder, now including the rich search tab.
 */
package com.ibm.ccd.content.widgets;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.api.ShoeShop;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.content.common.ItemWorkEntryList;
import com.ibm.ccd.rendering.common.SmartRenderer;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.TabbedPaneWidget;

import java.util.Map;

import org.junit.Test;

/** The data-entry widget's tabs: the rich search tab is there when the work list's catalog may be searched. */
public class DataEntryWidgetTest {

    @Test
    public void tabsFollowTheSearchRightOfTheNewWorkList() throws Exception {
        ShoeShop.catalog("Tabbed shoes");
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        DataEntryWidget entry = (DataEntryWidget) new SmartRenderer(ctx, "content/ItemDataEntryWidget", "dew", 0).getTopWidget();
        WorkListHolder empty = (WorkListHolder) entry.buildWidget(new IWidget.WidgetName("wEmpty", "WLE", "content/WorkListHolder"));
        entry.setProperty(DataEntryWidget.PROPERTY_WORKLIST_HOLDER, empty); // no catalog: no search tab
        WorkListHolder shoes = (WorkListHolder) entry.buildWidget(new IWidget.WidgetName("wShoes", "WLS", "content/WorkListHolder"));
        shoes.setProperty(WorkListHolder.PROPERTY_WORKLIST, new ItemWorkEntryList(ctx, ctx.getCatalogMgr().getCatalogByName("Tabbed shoes")));
        entry.setProperty(DataEntryWidget.PROPERTY_WORKLIST_HOLDER, shoes); // Admin may search it
        // The titles are read as a map from the pane's property, so three entries means three tabs
        // were made for the catalog holder set last.
        assertEquals(3, ((Map) entry.wTabbedPane.getProperty(TabbedPaneWidget.PROPERTY_PANES_TITLES)).size());
    }
}
