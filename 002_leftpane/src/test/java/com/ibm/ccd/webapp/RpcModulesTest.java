/*
 * Drives the RPC servlet's explorer modules over HTTP in a signed-in session and checks the XML
 * each method returns. The first test uses the Java-built data of WebData.make as well as the
 * script data of WebData.script. The other tests use only the script data, found by name through
 * WebData.id. Each call is a GET whose query names the module and method. Session state, such as
 * the selection opened on the data-entry page, carries between calls through the session's
 * cookies.
 */
package com.ibm.ccd.webapp;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The catalog explorer, entry explorer (also on the data-entry page opened on the basic selection
 * Clearance) and collaboration-area explorer modules through /modules/rpcServlet.
 */
public class RpcModulesTest
{
    /**
     * Prefix of every module call; the module name, then &__methodName= and the arguments, are
     * appended to it.
     */
    private static final String RPC = "/modules/rpcServlet?__moduleName=";
    /**
     * Finds a category id by its primary key, used with WebData.id for North, Kinds and Boots.
     */
    private static final String CAT = "select cat_id from tctg_cat_category where cat_primary_key = ?";

    @Test
    public void modulesAnswerWithTheXmlTheirCodeComputes() throws Exception
    {
        WebData.make();
        WebApp browser = new WebApp().signIn();
        // The same URL is sent twice: the first delete must succeed, and the second, on an item
        // already deleted, must report E_ITEM_DELETE_FAILED.
        String delete = RPC + "CatalogExplorer&__methodName=deleteItem&ctgId=" + WebData.catalogId + "&itemId=" + WebData.itemId;
        String reply = browser.get(delete);
        assertTrue(reply, reply.contains("<xmlhttp>") && !reply.contains("<error"));
        reply = browser.get(delete);
        assertTrue(reply, reply.contains("<error id=\"E_ITEM_DELETE_FAILED\""));
        reply = browser.get(RPC + "EntryExplorer&__methodName=setView&viewId=-1&ctgId=" + WebData.catalogId);
        assertTrue(reply, reply.contains("<xmlhttp>") && !reply.contains("<error"));
        WebData.script();
        int shoes = WebData.id("select ctg_id from tctg_ctg_catalog where ctg_name = ?", "Shoes");
        // The data-entry page is opened on the Clearance selection in this session before
        // browseNode, whose widgetMoniker names that page.
        browser.post("/pages/item_data_entry", "doit", "edit_selection_items", "catalog_id", "" + shoes, "selection_id",
            "" + WebData.id("select sel_selection_id from tctg_sel_selection where sel_selection_name = ?", "Clearance"));
        reply = browser.get(RPC + "EntryExplorer&__methodName=browseNode&viewId=-1&isWfl=false&tabName=&nodePath=&ctgId=" + shoes
            + "&ctrId=" + WebData.id("select ctr_id from tctg_ctr_category_tree where ctr_name = ?", "Stores") + "&catId="
            + WebData.id(CAT, "North") + "&widgetMoniker=content/ItemDataEntryScreen!item_data_entry");
        assertTrue(reply, reply.contains("<nodes><n n=\"shelf\" d=\"shelf\" path=\"/Stock/shelf\""));
        // The data is expected to have no collaboration area named Returns, so moduleInit must
        // answer E_NO_SUCH_COL_AREA.
        reply = browser.get(RPC + "ColAreaExplorer&__methodName=moduleInit&caName=Returns");
        assertTrue(reply, reply.contains("<error id=\"E_NO_SUCH_COL_AREA\">"));
    }

    @Test
    public void catalogExplorerListsCategoriesAndItems() throws Exception
    {
        WebData.script();
        // Shared query tail: ten entries from index 0, in catalog Shoes and tree Kinds; the
        // category id is appended last by each call.
        String args = "&count=10&startIdx=0&selId=-1&verId=999999999&ctgId="
            + WebData.id("select ctg_id from tctg_ctg_catalog where ctg_name = ?", "Shoes")
            + "&ctrId=" + WebData.id("select ctr_id from tctg_ctr_category_tree where ctr_name = ?", "Kinds") + "&catId=";
        WebApp browser = new WebApp().signIn();
        String reply = browser.get(RPC + "CatalogExplorer&__methodName=getCategories&getItmCount=true"
            + "&onlyDisplayCategoriesIfHasItemsUnderDescendants=false" + args + WebData.id(CAT, "Kinds"));
        // Boots must be listed with an item count of 3.
        assertTrue(reply, reply.contains("<pk>Boots</pk><path>Boots</path><display>Boots</display><items count=\"3\"></items><s im=\"t\""));
        reply = browser.get(RPC + "CatalogExplorer&__methodName=getItems&getCatCount=true" + args + WebData.id(CAT, "Boots"));
        // The items under Boots come in the order H, S and then one whose text holds T, the first
        // with c="f" and the second with c="t"; (?s) lets .* cross line breaks.
        assertTrue(reply, reply.matches("(?s).*<items start=\"0\" count=\"3\"><item c=\"f\" id=\"\\d+\"><pk><!\\[CDATA\\[H\\]\\]>.*"
            + "<item c=\"t\" id=\"\\d+\"><pk><!\\[CDATA\\[S\\]\\]>.*\\[T\\].*"));
    }

    @Test
    public void colAreaExplorerListsStepsBrowsesOneReservesAndReleasesItsEntry() throws Exception
    {
        WebData.script();
        int ca = WebData.id("select coa_id from twfl_coa_collaboration_area where coa_name = ?", "Repairs");
        // The step is the step path whose leaf text is Review in the area's root workflow.
        int step = WebData.id("select spt_id from twfl_spt_step_path, twfl_coa_collaboration_area where coa_id = ?"
            + " and spt_root_wfl_id = coa_wfl_id and spt_leaf_step_text_path = ?", ca, "Review");
        String module = RPC + "ColAreaExplorer&__methodName=";
        String entry = "&caId=" + ca + "&stepPathId=" + step + "&itmId="
            + WebData.id("select cae_entry_id from twfl_cae_coll_area_entry where cae_ca_id = ?", ca);
        String browse = module + "browseStep&cntOnly=false&start=0&cnt=10&stepName=&getStepMeta=";
        WebApp browser = new WebApp().signIn();
        String reply = browser.get(module + "listSteps&caId=" + ca + "&start=0&cnt=10&getPerformerInfo=true");
        assertTrue(reply, reply.contains("<s t=\"MODIFY\" i=\"" + step + "\" n=\"Review\" a=\"f\" c=\"1\" p=\"t\"/>"));
        reply = browser.get(browse + "true" + entry);
        assertTrue(reply, reply.contains("<stepMeta exitValues=\"DONE,FIXIT\" reserve=\"t\"/><entries c=\"1\" s=\"0\"><i i="));
        assertTrue(reply, reply.contains(" n=\"S\" r=\"f,f\"/>"));
        // After reserveItem the entry's r attribute turns from f,f to t,f; one release then
        // succeeds, and a second must fail with E_RESERVE_RELEASE_FAILED.
        browser.get(module + "reserveItem" + entry);
        assertTrue(browser.get(browse + "false" + entry).contains(" n=\"S\" r=\"t,f\"/>"));
        browser.get(module + "releaseItem" + entry);
        reply = browser.get(module + "releaseItem" + entry);
        assertTrue(reply, reply.contains("<error id=\"E_RESERVE_RELEASE_FAILED\">"));
    }
}
