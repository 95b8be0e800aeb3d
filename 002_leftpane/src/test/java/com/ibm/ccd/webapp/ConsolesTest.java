/*
 * Creates a job and an attribute group through the context, or loads the shared web data script,
 * then drives the console pages from a signed-in browser. Each console must render its table form,
 * list the objects made, and lose an object after its delete action. Table searches must narrow
 * the lists, and the role pages must list a role's users.
 */
package com.ibm.ccd.webapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.AttributeGroupTypeEnum;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.scheduler.common.Job;

import org.junit.Test;

/** The console pages list their objects with data of the test's own and carry out their actions. */
public class ConsolesTest
{
    /**
     * Each name is both the page path under /pages/ and the action of its table form, which the
     * first test checks.
     */
    private static final String[] CONSOLES = { "job_console", "syndication_main", "feeds_main", "adm_display_users",
        "adm_display_users_for_role", "adm_sec_roles", "access_control_group_console", "ctg_access_console",
        "ctr_access_console", "lkp_main", "attribute_group_console", "selections_console", "collaboration_console" };

    @Test
    public void consolesListTheirObjectsAndAct() throws Exception
    {
        WebApp.start();
        // Declared outside the try so the ids outlive the set-up block and feed the delete posts.
        int jobId, groupId;
        FuzaoThread.registerClass("ConsolesTest");
        try
        {
            AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
            // Both rows are written in one transaction and committed before the browser signs in,
            // so the pages read them.
            ctx.getDBContext().useTransaction();
            Job job = new Job(ctx, ExecutableEnum.CTGTODB_ENUM, "Nightly feed", ctx.getSecurityContext().getUserId(), ctx.getCompanyId());
            job.insertToDb();
            jobId = job.getJobId();
            AttrGroup group = new AttrGroup(ctx.getCompanyId(), "Web colours", AttributeGroupTypeEnum.GENERAL_ENUM, "Web colours");
            group.save(ctx);
            groupId = group.getId();
            ctx.getDBContext().commit();
        }
        finally
        {
            FuzaoThread.unregisterThread();
        }
        WebApp browser = new WebApp().signIn();
        for (int i = 0; i < CONSOLES.length; i++)
        {
            String page = browser.get("/pages/" + CONSOLES[i]);
            // The message carries the console name and the whole page, so a failing console shows
            // what it rendered.
            assertTrue(CONSOLES[i] + ": " + page, page.contains("<form method=post name='table_bean_form' action='/pages/" + CONSOLES[i] + "'"));
        }
        assertTrue(browser.get("/pages/job_console").contains("Nightly feed"));
        // Deleting by the job id taken from the insert must drop the job's name from the reply.
        assertFalse(browser.post("/pages/job_console", "doit", "delete", "job_id", "" + jobId).contains("Nightly feed"));

        assertTrue(browser.get("/pages/adm_display_users").contains("#Admin'"));
        // A table search for root on column 1 with function 1 must leave trigo_root's link and no
        // link for Admin.
        String page = browser.post("/pages/adm_display_users", "table_do_search", "1", "table_search_column", "1",
            "table_search_function", "1", "table_search_string", "root");
        assertTrue(page, page.contains("#trigo_root'") && !page.contains("#Admin'"));

        assertTrue(browser.get("/pages/attribute_group_console").contains("Web colours"));
        assertFalse(browser.post("/pages/attribute_group_console", "doit", "del", "del_grp_ids", "" + groupId).contains("Web colours"));
    }

    @Test
    public void consolesListTheObjectsOfWebScriptAndAct() throws Exception
    {
        WebData.script();
        // Ids are looked up by name in the tables the script filled, so the test depends on no
        // fixed key.
        int ctg = WebData.id("select ctg_id from tctg_ctg_catalog where ctg_name = ?", "Shoes");
        WebApp browser = new WebApp().signIn();
        assertTrue(browser.get("/pages/user_defined_logs_detail?udl_id="
            + WebData.id("select udl_id from tctg_udl_user_defined_logs where udl_name = ?", "Checks")).contains(">sole checked<"));
        assertTrue(browser.get("/pages/syndication_main").contains("Shoe export"));
        assertFalse(browser.post("/pages/syndication_main", "doit", "rm_sel", "syn_checkbox",
            "" + WebData.id("select syn_syndication_id from tctg_syn_syndication where syn_name = ?", "Shoe export")).contains("Shoe export"));
        assertTrue(browser.get("/pages/feeds_main").contains("Shoe import"));
        assertFalse(search(browser, "feeds_main", 2, "Shirt").contains("Shoe import"));
        assertTrue(browser.get("/pages/lkp_main").contains("Widths"));
        // The Widths id comes from the catalog table. Its delete is only scheduled, so the reply
        // is checked for the schedule message rather than for the name vanishing.
        assertTrue(browser.post("/pages/lkp_main", "doit", "delete", "lkp_id", "" + WebData.id(
            "select ctg_id from tctg_ctg_catalog where ctg_name = ?", "Widths")).contains("Lookup table delete scheduled"));
        assertTrue(browser.get("/pages/selections_console").contains("Clearance"));
        // This reply is not checked; a fresh GET afterwards must no longer list Clearance.
        browser.post("/pages/selections_console", "doit", "del_sel", "selection_id",
            "" + WebData.id("select sel_selection_id from tctg_sel_selection where sel_selection_name = ?", "Clearance"));
        assertFalse(browser.get("/pages/selections_console").contains("Clearance"));
        assertTrue(browser.get("/pages/collaboration_console").contains("Exchanges"));
        // Only the text >Exchanges< counts, so the name appearing inside attributes or other text
        // of the reply does not fail the check.
        assertFalse(browser.post("/pages/collaboration_console", "doit", "delete_col_area", "radio_coa_id", "" + WebData.id(
            "select coa_id from twfl_coa_collaboration_area where coa_name = ?", "Exchanges")).contains(">Exchanges<"));

        int buyer = WebData.id("select rol_role_id from tsec_rol_role where rol_role_name = ?", "Buyer");
        assertTrue(browser.get("/pages/adm_sec_roles").contains("Buyer"));
        // The Admin role must list both Admin and trigo_root; the Buyer role, posted next, must
        // not list Admin.
        String page = browser.post("/pages/adm_display_users_for_role", "doit", "display_users_for_role", "role_id",
            "" + WebData.id("select rol_role_id from tsec_rol_role where rol_role_name = ?", "Admin"));
        assertTrue(page, page.contains("#Admin'") && page.contains("#trigo_root'"));
        page = browser.post("/pages/adm_display_users_for_role", "doit", "display_users_for_role", "role_id", "" + buyer);
        assertFalse(page, page.contains("#Admin'"));
        assertTrue(browser.get("/pages/ctg_access_console").contains("Buyer"));
        // Dropping Buyer's access to the Shoes catalog must remove Buyer from the reply; the
        // category-tree console below does the same for the Kinds tree.
        assertFalse(browser.post("/pages/ctg_access_console", "doit", "delete_ctg_access_prv", "ctg_id", "" + ctg,
            "role_id", "" + buyer).contains("Buyer"));
        assertTrue(browser.get("/pages/ctr_access_console").contains("Buyer"));
        assertFalse(browser.post("/pages/ctr_access_console", "doit", "delete_ctr_access_prv", "ctr_id", "" + WebData.id(
            "select ctr_id from tctg_ctr_category_tree where ctr_name = ?", "Kinds"), "role_id", "" + buyer).contains("Buyer"));
        page = browser.get("/pages/access_control_group_console");
        assertTrue(page, page.contains("Footwear") && page.contains("Default"));
        // A search on column 0 for Foot keeps Footwear and drops Default.
        page = search(browser, "access_control_group_console", 0, "Foot");
        assertTrue(page, page.contains("Footwear") && !page.contains("Default"));
    }

    /**
     * Posts a console's table search form with the search flag and function both 1 and returns the
     * reply page.
     */
    private static String search(WebApp browser, String console, int column, String text) throws Exception
    {
        return browser.post("/pages/" + console, "table_do_search", "1", "table_search_column", "" + column,
            "table_search_function", "1", "table_search_string", text);
    }
}
