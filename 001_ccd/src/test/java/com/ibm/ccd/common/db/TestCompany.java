/*
 * Adds a company to the test database over plain JDBC, using the URL and credentials from
 * Configuration. create first counts companies with the given id and returns if one exists, so
 * repeated calls add nothing. Otherwise it runs the statements in order. The order matters,
 * because the group-role and user-role maps are filled by selects over the group, role and user
 * rows inserted just before them. The method is synchronized, so concurrent calls cannot both pass
 * the existence check.
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.util.Configuration;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * A company of the tools' tests besides trigo, made as seed.sql makes trigo: the access control
 * group Default, the role Admin with every action on it and the user Admin (password trigo).
 */
public class TestCompany {

    /**
     * Every statement takes the company id as parameter 1, and only the first also takes the code,
     * three times. The other ids come from the database sequences.
     */
    private static final String[] SQL = {
        "insert into tsec_cmp_company values (?, ?, ?, null, ?, null)",
        "insert into tsec_obg_object_group values (?, qsec_obg_id.nextval, 'Default', 'Default')",
        "insert into tsec_rol_role values (?, qsec_rol_role_id.nextval, 'Admin', 'Admin')",
        "insert into tsec_orm_object_group_role_map select obg_company_id, obg_id, rol_role_id, "
            + "'FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF', 0 "
            + "from tsec_obg_object_group, tsec_rol_role where obg_company_id = ? and rol_company_id = obg_company_id",
        "insert into tsec_scu_user (scu_user_id, scu_active, scu_username, scu_password, scu_first_name, "
            + "scu_last_name, scu_company_id, scu_log_flag, scu_ldap_flag) values (qsec_scu_user_id.nextval, 'Y', "
            + "'Admin', 'e2369eaf443fc28d5b546a7e23c7ea6c', 'Admin', 'Admin', ?, 0, 'N')",
        "insert into tsec_urm_user_role_map select scu_company_id, scu_user_id, rol_role_id, 'N' "
            + "from tsec_scu_user, tsec_rol_role where scu_company_id = ? and rol_company_id = scu_company_id"};

    /** Makes the company with this code and id once; the database is made first. */
    public static synchronized void create(String code, int id) throws Exception {
        TestDatabase.create();
        Connection conn = DriverManager.getConnection(Configuration.getValue("db_url"),
                Configuration.getValue("db_userName"), Configuration.getValue("db_password"));
        try {
            PreparedStatement ps = conn.prepareStatement("select count(*) from tsec_cmp_company where cmp_company_id = ?");
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            rs.next();
            // A company that already has this id ends the call before any insert.
            if (rs.getInt(1) > 0) {
                return;
            }
            for (int i = 0; i < SQL.length; i++) {
                ps = conn.prepareStatement(SQL[i]);
                ps.setInt(1, id);
                // Only the company row has the extra parameters 2 to 4, and each of them is set to
                // the code.
                if (i == 0) {
                    ps.setString(2, code);
                    ps.setString(3, code);
                    ps.setString(4, code);
                }
                // No commit is issued, so the inserts depend on auto-commit, which a new JDBC
                // connection has on by default.
                ps.executeUpdate();
            }
        } finally {
            // The connection is closed on the early return, on success and on failure alike.
            conn.close();
        }
    }
}
