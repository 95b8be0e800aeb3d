/*
 * Renders the restriction button, then wires a recording search item holder and a work list of one
 * catalog to it. The test drives it by two change events: the click on its button opens the
 * category picker, and the picker's done makes the holder apply the chosen option. The holder's
 * record shows nothing is applied until done, and how it was applied after.
 */
package com.ibm.ccd.search.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ibm.ccd.api.ShoeShop;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.content.common.ItemWorkEntryList;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.widgets.CategoryPickerButton;
import com.ibm.ccd.content.widgets.WorkListHolder;
import com.ibm.ccd.rendering.common.SmartRenderer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.interfaces.IWidgetsManager;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;

/** The search restriction button: a click opens the category picker, its done applies the pick. */
public class SearchRestrictionPickerButtonTest {

    /** A search item holder that records the categories cut or copied into it. */
    static class Holder extends SearchItemHolder {
        /**
         * One entry per cutCopyCategories call, holding its cut flag, so the test sees both
         * whether and how the pick was applied.
         */
        final ArrayList applied = new ArrayList();

        public HashSet cutCopyCategories(ICategoryTree ctr, ArrayList alSelectedCategoriesIds, boolean bCut) {
            applied.add(Boolean.valueOf(bCut));
            return new HashSet();
        }
    }

    @Test
    public void clickOpensThePickerAndItsDoneAppliesTheChosenOption() throws Exception {
        ShoeShop.catalog("Restricted shoes");
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        SearchRestrictionPickerButton button = (SearchRestrictionPickerButton) new SmartRenderer(ctx, "search/SearchRestrictionPickerButton", "srp", 0).getTopWidget();
        IWidgetsManager widgets = button.getRenderer().getWidgetsManager();
        Holder holder = new Holder();
        // Registered under /seh in the button's own widget manager, so the widgets built by this
        // renderer can find it.
        widgets.registerNewWidget(holder, "search/SearchItemHolder", "/seh", null);
        WorkListHolder shoes = (WorkListHolder) button.buildWidget(new IWidget.WidgetName("wShoes", "WLS", "content/WorkListHolder"));
        shoes.setProperty(WorkListHolder.PROPERTY_WORKLIST, new ItemWorkEntryList(ctx, ctx.getCatalogMgr().getCatalogByName("Restricted shoes")));
        holder.setProperty(SearchEntryHolder.PROPERTY_WORKLIST_HOLDER, shoes);
        button.setProperty(SearchRestrictionPickerButton.PROPERTY_SEARCHENTRY_HOLDER, holder); // its catalog's trees
        IWidget open = widgets.getExistingWidget(button.computeAbsolutePath(CategoryPickerButton.WIDGET_WBUTTON));
        // The option goes on the button widget before the click; the final assertion expects this
        // replace option to reach the holder as a cut flag of true.
        open.setProperty(IActionWidget.PROPERTY_SELECTED_VALUE, "replace hierarchy mappings");
        // Change events are passed as absolute property paths, here the clicked property under the
        // inner button's path.
        button.onchange(open.computeAbsolutePath(IActionWidget.PROPERTY_CLICKED));
        assertFalse(button.hasFailed());
        assertEquals(0, holder.applied.size()); // nothing picked yet
        IWidget picker = widgets.getExistingWidget(button.computeAbsolutePath(CategoryPickerButton.WIDGET_WCATEGORYPICKER));
        // Done on the picker, found at its own path under the button, is what applies the pick;
        // the click alone left applied empty.
        button.onchange(picker.computeAbsolutePath(IClosableWidget.PROPERTY_DONE));
        assertEquals("[true]", holder.applied.toString()); // replaced
    }
}
