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
    private static final String[] CONSOLES = { "job_console", "syndication_main", "feeds_main", "adm_display_users",
        "adm_display_users_for_role", "adm_sec_roles", "access_control_group_console", "ctg_access_console",
        "ctr_access_console", "lkp_main", "attribute_group_console", "selections_console", "collaboration_console" };

    @Test
    public void consolesListTheirObjectsAndAct() throws Exception
    {
        WebApp.start();
        int jobId, groupId;
        FuzaoThread.registerClass("ConsolesTest");
        try
        {
            AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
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
            assertTrue(CONSOLES[i] + ": " + page, page.contains("<form method=post name='table_bean_form' action='/pages/" + CONSOLES[i] + "'"));
        }
        assertTrue(browser.get("/pages/job_console").contains("Nightly feed"));
        assertFalse(browser.post("/pages/job_console", "doit", "delete", "job_id", "" + jobId).contains("Nightly feed"));

        assertTrue(browser.get("/pages/adm_display_users").contains("#Admin'"));
        String page = browser.post("/pages/adm_display_users", "table_do_search", "1", "table_search_column", "1",
            "table_search_function", "1", "table_search_string", "root");
        assertTrue(page, page.contains("#trigo_root'") && !page.contains("#Admin'"));

        assertTrue(browser.get("/pages/attribute_group_console").contains("Web colours"));
        assertFalse(browser.post("/pages/attribute_group_console", "doit", "del", "del_grp_ids", "" + groupId).contains("Web colours"));
    }
}
