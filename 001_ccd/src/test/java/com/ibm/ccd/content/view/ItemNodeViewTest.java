package com.ibm.ccd.content.view;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.api.ShoeShop;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.content.interfaces.IItem;

import org.junit.Test;

/** The item views of the data-entry screens: each view keeps the category tree and category it was made for. */
public class ItemNodeViewTest {

    @Test
    public void viewsOfTwoScreensKeepTheirOwnTreeAndCategory() throws Exception {
        ShoeShop.catalog("Node view shoes");
        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        IItem item = ctx.getCatalogMgr().getCatalogByName("Node view shoes").newItem();
        ItemNodeView first = new ItemNodeView(ctx, null, item, "0", null, null, 5, 6);
        new ItemNodeView(ctx, null, item, "1", null, null, 7, 8);
        assertEquals(5, first._ctrId);
        assertEquals(6, first._categoryId);
    }
}
