/*
 * Loads the web data script and opens the item data-entry page on a selection as a signed-in
 * browser. It then calls the location browser servlet and the EntryExplorer RPC module, which work
 * on the item held by that page's widget. Ids are looked up by name from the script's rows.
 */
package com.ibm.ccd.webapp;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The item data-entry page, opened on the search selection Stocked (item H in the locations North
 * and North/Leeds), keeps its widget where the location browser and the entry explorer find the item;
 * opened again on the basic selection Clearance (H, found by no search), it edits that one.
 */
public class LocationBrowserTest
{
    /**
     * Ends in ctrId=, so ids() supplies the tree id and then the category.
     */
    private static final String LOCATIONS = "/modules/LocationExplorerServer?ctrId=";
    /**
     * The widget moniker names the data-entry screen the page keeps; each call appends its method
     * name and parameters.
     */
    private static final String RPC = "/modules/rpcServlet?__moduleName=EntryExplorer&widgetMoniker=content/ItemDataEntryScreen!item_data_entry"
        + "&viewId=-1&isWfl=false&__methodName=";

    /**
     * Shared start of the first two tests: edits the Stocked selection of Shoes and checks that
     * the screen's renderer script came back.
     */
    private static WebApp editStocked() throws Exception
    {
        WebData.script();
        WebApp browser = new WebApp().signIn();
        String page = browser.post("/pages/item_data_entry", "doit", "edit_selection_items", "catalog_id",
            "" + WebData.id("select ctg_id from tctg_ctg_catalog where ctg_name = ?", "Shoes"), "selection_id",
            "" + WebData.id("select sel_selection_id from tctg_sel_selection where sel_selection_name = ?", "Stocked"));
        assertTrue(page, page.contains("g_rend = new Renderer(\"frame_item_data_entry\""));
        return browser;
    }

    /**
     * Returns the Stores tree id followed by &catId= and the id of the category whose primary key
     * is given, e.g. North.
     */
    private static String ids(String location) throws Exception
    {
        return WebData.id("select ctr_id from tctg_ctr_category_tree where ctr_name = ?", "Stores") + "&catId="
            + WebData.id("select cat_id from tctg_cat_category where cat_primary_key = ?", location);
    }

    @Test
    public void listsTheItemsLocationsAndMakesOneUnavailable() throws Exception
    {
        WebApp browser = editStocked();
        String reply = browser.get(LOCATIONS + ids("North") + "&context=s");
        // With the context s, the North listing must hold two results, Leeds before North.
        assertTrue(reply, reply.matches("(?s).*<results s=\"0\" c=\"2\">.*k=\"Leeds\".*k=\"North\".*"));
        // Before any change the recursive call reports available; after Leeds alone is made
        // unavailable, it reports unavailable for North.
        assertTrue(browser.get(LOCATIONS + ids("North") + "&doit=MAKE_UNAVAILABLE_RECURSIVE").contains("success=\"available\""));
        reply = browser.get(LOCATIONS + ids("Leeds") + "&doit=MAKE_UNAVAILABLE&lastCatId=0");
        assertTrue(reply, reply.contains("<results success=\"t\"/>"));
        assertTrue(browser.get(LOCATIONS + ids("North") + "&doit=MAKE_UNAVAILABLE_RECURSIVE").contains("success=\"unavailable\""));
        // Reopening the page on Clearance replaces the widget, and the North listing then holds no
        // results.
        browser.post("/pages/item_data_entry", "doit", "edit_selection_items", "catalog_id",
            "" + WebData.id("select ctg_id from tctg_ctg_catalog where ctg_name = ?", "Shoes"), "selection_id",
            "" + WebData.id("select sel_selection_id from tctg_sel_selection where sel_selection_name = ?", "Clearance"));
        assertTrue(browser.get(LOCATIONS + ids("North") + "&context=s").contains("<results s=\"0\" c=\"0\" />"));
    }

    @Test
    public void entryExplorerBrowsesAndSearchesTheLocationData() throws Exception
    {
        WebApp browser = editStocked();
        // The local ids string shadows the method; it carries the catalog, tree and North category
        // ids.
        String ids = "&ctgId=" + WebData.id("select ctg_id from tctg_ctg_catalog where ctg_name = ?", "Shoes") + "&ctrId=" + ids("North");
        // Browsing with an empty node path must return the single node shelf under Stock.
        String reply = browser.get(RPC + "browseNode&tabName=&nodePath=" + ids);
        assertTrue(reply, reply.contains("<nodes><n n=\"shelf\" d=\"shelf\" path=\"/Stock/shelf\"  t=\"String\" p=\"Stock\"/></nodes>"));
        reply = browser.get(RPC + "browseTo&tabName=&nodePath=Stock/shelf" + ids);
        assertTrue(reply, reply.contains("p=\"Stock\" s=\"true\"/>"));
        // The pattern she* finds one attribute, shelf, while she without the star finds none.
        reply = browser.get(RPC + "attributeSearch&searchStr=she*&start=0&cnt=10" + ids);
        assertTrue(reply, reply.contains("<nodes c=\"1\"><n t=\"\" s=\"Stock\" p=\"shelf\""));
        assertTrue(browser.get(RPC + "attributeSearch&searchStr=she&start=0&cnt=10" + ids).contains("<nodes c=\"0\">"));
    }

    /** Two new items of Boots open in the grid, which gets the line and column counts of their empty cells. */
    @Test
    public void gridOfNewItemsGetsTheColumnCountsOfItsCells() throws Exception
    {
        WebData.script();
        String page = new WebApp().signIn().post("/pages/item_data_entry", "doit", "add_item_in_data_entry", "catalog_id",
            "" + WebData.id("select ctg_id from tctg_ctg_catalog where ctg_name = ?", "Shoes"), "category_tree_id",
            "" + WebData.id("select ctr_id from tctg_ctr_category_tree where ctr_name = ?", "Kinds"), "category_id",
            "" + WebData.id("select cat_id from tctg_cat_category where cat_primary_key = ?", "Boots"), "quantity", "2");
        // A quantity of 2 opens two new Boots items in the grid.
        assertTrue(page, page.contains("new Array(\"1\", \"1\", \"-1\", \"-1\"), new Array(\"0\", \"0\", \"-1\", \"-1\"));"));
    }
}
