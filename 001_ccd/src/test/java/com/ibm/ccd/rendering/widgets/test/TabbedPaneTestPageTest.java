/*
 * Renders the tabbed pane test page twice and checks that only the selected tab's widget appears
 * in the output: first the initially selected tab, then the tab at index 2 after the pane's
 * selected-index property is set. Widgets are told apart by the span ids built from their absolute
 * paths.
 */
package com.ibm.ccd.rendering.widgets.test;

import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.rendering.common.SmartRenderer;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.TabbedPaneWidget;

import java.io.StringWriter;

import org.junit.Test;

/** The tabbed pane test page: under its tabs, the widget of the selected tab. */
public class TabbedPaneTestPageTest {

    @Test
    public void pageShowsTheWidgetOfTheSelectedTab() throws Exception {
        TestDatabase.create();
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        // SmartRenderer builds the page from its rendering definition; the top widget is cast to
        // the page class so its widget name constants and computeAbsolutePath can be used.
        TabbedPaneTest page = (TabbedPaneTest) new SmartRenderer(ctx, "rendering/test/TabbedPaneTest", "tpt", 0).getTopWidget();
        String image = "<span id='" + page.computeAbsolutePath(TabbedPaneTest.WIDGET_WCLKIMG) + "'";
        String evaluator = "<span id='" + page.computeAbsolutePath(TabbedPaneTest.WIDGET_WSCRIPTEVAL) + "'";
        StringWriter first = new StringWriter();
        page.render(first, null);
        assertTrue(first.toString(), first.toString().contains(image) && !first.toString().contains(evaluator));
        IWidget tabs = page.getRenderer().getWidgetsManager().getExistingWidget(page.computeAbsolutePath(TabbedPaneTest.WIDGET_WTABBEDPANE));
        // Setting the property must invalidate the page, which is checked before rendering again.
        tabs.setProperty(TabbedPaneWidget.PROPERTY_SELECTED_PANE_INDEX, "2"); // the script evaluator tab
        assertTrue(page.isInvalidated());
        StringWriter third = new StringWriter();
        page.render(third, null);
        assertTrue(third.toString(), third.toString().contains(evaluator) && !third.toString().contains(image));
    }
}
