package com.ibm.ccd.common.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestCompany;
import com.ibm.ccd.common.db.TestMain;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Users and roles: UpdateRoleObjectActions gives a role every object action of the seed but
 * Admin__access, and the role then holds them as ExportSecurity writes them.
 */
public class RoleActionsTest {

    @Test
    public void roleGetsEveryObjectAction() throws Exception {
        TestCompany.create("acme", 2);
        AustinContext ctx = AustinContext.getInitializedContext("acme", "Admin");
        // The role is added to company 2 by a raw insert with a sequence id, so its id is read
        // back by name below.
        ctx.getDBContext().executeUpdate("insert into tsec_rol_role values (2, qsec_rol_role_id.nextval, 'Clerk', 'Clerk')");
        TestMain.run(UpdateRoleObjectActions.class, "-cmp_code=acme", "-rolename=Clerk");

        // Only the first row is read, so the test takes the role to map to one object group.
        String[][] ids = ctx.getDBContext().executeQuery("select rol_role_id, orm_object_group_id from tsec_rol_role, tsec_orm_object_group_role_map"
                + " where rol_role_name = 'Clerk' and orm_role_id = rol_role_id");
        List<String> names = new ArrayList<String>();
        for (GenSecOacObjectAction action : ctx.getSecurityContext().getObjectTypeActionsForRole(
                Integer.parseInt(ids[0][0]), Integer.parseInt(ids[0][1]))) {
            names.add(action.getName());
        }
        // 367 is every object action of the seed except Admin__access, so adding an action to the
        // seed changes this count.
        assertEquals(367, names.size());
        assertTrue(names.contains("Catalog__list") && names.contains("CollaborationArea__checkout_entries"));
        assertTrue(!names.contains("Admin__access"));
        // the groups of the role's own actions, not those of the session user (Admin holds Admin__access)
        int roleId = Integer.parseInt(ids[0][0]);
        assertEquals(1, ctx.getSecurityContext().getObjectGroupsWithObjectActionForRole(ObjectActionInfo.Catalog__list, roleId).size());
        assertEquals(0, ctx.getSecurityContext().getObjectGroupsWithObjectActionForRole(ObjectActionInfo.Admin__access, roleId).size());
    }
}
