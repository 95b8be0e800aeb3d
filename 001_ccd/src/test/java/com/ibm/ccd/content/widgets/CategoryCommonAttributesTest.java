/*
 * Renders the category common-attribute widget, points it at Boots and reads its attributes, then
 * points it at the Kinds root and reads again. The test then checks the rendered rows: the parent
 * path span still names the hierarchy, Kinds, and the level reads 0. Reading twice on one widget
 * shows that the rows follow the last entry read.
 */
package com.ibm.ccd.content.widgets;

import static org.junit.Assert.assertTrue;

import com.ibm.ccd.api.ShoeShop;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.rendering.common.SmartRenderer;

import java.io.StringWriter;

import org.junit.Test;

/** The category data-entry screen's parent path and level rows, for one category after another. */
public class CategoryCommonAttributesTest {

    @Test
    public void categoryWithoutParentsShowsItsHierarchyAndItsLevel() throws Exception {
        ShoeShop.catalog("Common attribute shoes");
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        ICategoryTree kinds = ctx.getCatalogMgr().getCategoryTreeByName("Kinds");
        CategoryCommonAttributes rows = (CategoryCommonAttributes) new SmartRenderer(ctx, "content/CategoryCommonAttributes", "cca", 0).getTopWidget();
        rows.m_entry = kinds.getEntryByPrimaryKey("Boots"); // parent path Kinds, level 1
        rows.readCommonAttributes();
        // Second read on the same widget, so the level rendered below must be 0 and not Boots' 1.
        rows.m_entry = kinds.getRootCategory(); // no parent paths, level 0
        rows.readCommonAttributes();
        StringWriter out = new StringWriter();
        rows.renderParentPathAndLevelRows(out);
        assertTrue(out.toString(), out.toString().contains("<span id='/cca/CPP' >Kinds</span>") && out.toString().contains(": 0</textarea>"));
    }
}
