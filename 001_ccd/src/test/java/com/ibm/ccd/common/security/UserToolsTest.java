package com.ibm.ccd.common.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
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
        ctx.getSecurityContext().setCompanyId(1);
        assertFalse(ctx.getSecurityContext().setEffCmpUsingCode("nosuch"));
        assertTrue(ctx.getSecurityContext().setEffCmpUsingCode("acme"));

        int id = ctx.getSecurityContext().addUser("bob", "Bob", "Smith", -1, -1);
        ctx.getSecurityContext().resetPasswordForUser(id, "pw1");
        ctx.getSecurityContext().setActiveForUser(id, "Y");
        GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx, "bob", 2);
        assertEquals("6e6fdf956d04289354dcf1619e28fe77", user.getPassword()); // MD5 of pw1
        assertEquals("Y", user.getActive());

        LocaleUtils.handleLocalizationTable(ctx, "en_US,fr_FR");
        assertEquals("en_US,fr_FR", Companies.getCompanyAttribute(ctx, "COMPANY_LOCALES"));
    }

    @Test
    public void deletePageShowsTheStoredProfile() throws Exception {
        TestCompany.create("acme", 2);
        AustinContext ctx = AustinContext.getInitializedContext("acme", "Admin");
        GenSecScuUser admin = GenSecScuUserTable.getByUserCompany(ctx, "Admin", 2);
        String page = new UserProfileTable().getHTML(null, ctx, ResourceList.PAGE_OBJ_ADM_USR_PROFILE,
            "delete_user", admin.getUserId(), "", "", "").toString();
        assertTrue(page, page.contains(">Admin<"));
    }
}
