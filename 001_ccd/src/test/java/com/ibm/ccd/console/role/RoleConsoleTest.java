/*
 * Builds company "roles" with id 12 and two extra roles, assigns users with SQL, runs the role
 * console's sorted id query, and turns the ids into names in the order returned.
 */
package com.ibm.ccd.console.role;

import static org.junit.Assert.assertEquals;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.TestCompany;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.console.common.SortedQueryIdSource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The role console: the ids of its roles in the order of the column it sorts on. */
public class RoleConsoleTest {

    @Test
    public void rolesSortByTheNumberOfTheirUsers() throws Exception {
        TestCompany.create("roles", 12);
        AustinContext ctx = AustinContext.getInitializedContext("roles", "Admin");
        ctx.getDBContext().executeUpdate("insert into tsec_rol_role values (12, qsec_rol_role_id.nextval, 'Many', 'Many')");
        ctx.getDBContext().executeUpdate("insert into tsec_rol_role values (12, qsec_rol_role_id.nextval, 'Two', 'Two')");
        for (int user = 1; user <= 10; user++) {
            // SQL binds and tighter than or, so every user gets Many while only users 1 and 2 get
            // Two. That leaves Many with 10 users, Two with 2 and Admin with 1, so ascending order
            // is Admin, Two, Many.
            ctx.getDBContext().executeUpdate("insert into tsec_urm_user_role_map select 12, " + user + ", rol_role_id, 'N'"
                + " from tsec_rol_role where rol_company_id = 12 and (rol_role_name = 'Many' or rol_role_name = 'Two' and " + user + " <= 2)");
        }
        // as RoleConsole lists them: every role of the company, sorted by the users assigned (Admin has one)
        RoleSearchCriteria all = new RoleSearchCriteria(ctx, ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM);
        all.setNegated(true);
        List criteria = new ArrayList();
        criteria.add(all);
        // Int1DProcessor turns the query's rows into an int array of role ids, in the order of the
        // sort.
        int[] ids = (int[]) new SortedQueryIdSource(ctx, criteria, new RoleSortCriteria(ctx,
            ConsoleSortingCriteriaEnum.ROLE_ASSIGNEDTO_ENUM, SortingOrderEnum.ASCENDING_ENUM)).getQuery().execute(Int1DProcessor.inst());
        List names = new ArrayList();
        for (int i = 0; i < ids.length; i++) {
            // Names are looked up one id at a time, so the list keeps the order the query
            // returned.
            names.add(ctx.getDBContext().executeQuery("select rol_role_name from tsec_rol_role where rol_role_id = " + ids[i])[0][0]);
        }
        assertEquals("[Admin, Two, Many]", names.toString());
    }
}
