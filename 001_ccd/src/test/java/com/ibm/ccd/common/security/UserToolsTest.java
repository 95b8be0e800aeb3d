/*
 * Sets up companies with TestCompany and checks security and locale calls on them: choosing the
 * effective company by code, adding a user with a password and active flag, and storing the
 * company locales. One test runs InsertDefaultObjectGroup in a separate JVM, because its exit code
 * is what is checked, and deletes its extra group in finally. The last renders the delete-user
 * profile page for acme's Admin.
 */
package com.ibm.ccd.common.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.TestCompany;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.gui.UserProfileTable;
import com.ibm.ccd.common.util.Companies;
import com.ibm.ccd.common.util.LocaleUtils;

import org.junit.Test;

/**
 * Users and roles: what CreateUser, UpdatePassword and LocaleUtils do on a company of their own, and
 * the user profile page that confirms deleting a user.
 */
public class UserToolsTest {

    @Test
    public void createUserSetPasswordAndLocales() throws Exception {
        TestCompany.create("acme", 2);
        AustinContext ctx = new AustinContext();
        // The context starts in company 1; an unknown code returns false and acme returns true,
        // and bob is then added to acme, company 2.
        ctx.getSecurityContext().setCompanyId(1);
        assertFalse(ctx.getSecurityContext().setEffCmpUsingCode("nosuch"));
        assertTrue(ctx.getSecurityContext().setEffCmpUsingCode("acme"));

        int id = ctx.getSecurityContext().addUser("bob", "Bob", "Smith", -1, -1);
        ctx.getSecurityContext().resetPasswordForUser(id, "pw1");
        ctx.getSecurityContext().setActiveForUser(id, "Y");
        GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx, "bob", 2);
        assertEquals("6e6c56406d6c77fde600e84b8c9370b1", user.getPassword()); // MD5 of pw1
        assertEquals("Y", user.getActive());

        // The locales are given as one comma-separated string and read back from COMPANY_LOCALES
        // in the same form.
        LocaleUtils.handleLocalizationTable(ctx, "en_US,fr_FR");
        assertEquals("en_US,fr_FR", Companies.getCompanyAttribute(ctx, "COMPANY_LOCALES"));
    }

    /** With -all=yes, a company whose default group cannot be written ends the run with 1. */
    @Test
    public void defaultGroupsOfAllCompaniesExitWithOneOnAFailure() throws Exception {
        TestCompany.create("twogroups", 31);
        IDBContext db = new AustinContext().getDBContext();
        // A second group named Default for company 31, told apart by its description Second, is
        // what makes that company's default group fail in the -all run.
        db.executeUpdate("insert into tsec_obg_object_group values (31, qsec_obg_id.nextval, 'Default', 'Second')");
        try {
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "-DTOP=" + System.getProperty("TOP"), "-DCCD_ETC_DIR=" + System.getProperty("CCD_ETC_DIR"), "-Dnologger=1",
                InsertDefaultObjectGroup.class.getName(), "-all=yes").inheritIO().start();
            // The tool runs in its own JVM because its exit value is the result: 1 when any
            // company fails.
            assertEquals(1, p.waitFor());
        } finally {
            // Deleting by the description removes only the extra group, whatever the run's
            // outcome.
            db.executeUpdate("delete from tsec_obg_object_group where obg_description = 'Second'");
        }
    }

    @Test
    public void deletePageShowsTheStoredProfile() throws Exception {
        TestCompany.create("acme", 2);
        AustinContext ctx = AustinContext.getInitializedContext("acme", "Admin");
        GenSecScuUser admin = GenSecScuUserTable.getByUserCompany(ctx, "Admin", 2);
        String page = new UserProfileTable().getHTML(null, ctx, ResourceList.PAGE_OBJ_ADM_USR_PROFILE,
            "delete_user", admin.getUserId(), "", "", "").toString();
        // The page must show the stored user name as the whole text of an element.
        assertTrue(page, page.contains(">Admin<"));
    }
}
