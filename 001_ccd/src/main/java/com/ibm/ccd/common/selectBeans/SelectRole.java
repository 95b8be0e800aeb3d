/*
 * Supplies a role drop-down to the DropDownSelectBean renderer. getCurrent loads either all of the
 * company's roles (for admins) or only the current user's roles. It then removes admin roles,
 * optionally prepends an "all roles" entry and a "none required" entry, and hands parallel name
 * and id arrays to the superclass. doSelect writes the posted name and id back into the RoleBean
 * given to the constructor.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.RoleBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class SelectRole extends DropDownSelectBean {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader =
            "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectRole.java#1 $";

    @SuppressWarnings("unused")
    private static final String cvsTagName = "$Name:  $";

    // now we can determine if we need to show the 'all roles ( shows all but admin roles. Admin role
    // must be selected by itself )' row.
    boolean m_bAllRoles = false;
    /**
     * When set, a "none required" entry is added after the optional "all roles" entry.
     */
    boolean m_bNoneRequiredRole = false;

    public SelectRole(AustinContext ctx, RoleBean roleBean,
            boolean bAllRoles, boolean bNoneRequiredRole)
            throws AustinException {
        super(ctx, roleBean);

        // set the sequence prefix
        prefix = "sel_role";
        m_bAllRoles = bAllRoles;
        m_bNoneRequiredRole = bNoneRequiredRole;
    }

    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException {

        initialValue = StringUtils.checkString(
                ((RoleBean) bean).getRoleName(), "");

        // The field names sel_role_name and sel_role_id are the parameters doSelect reads back;
        // the edit, view and new mappings are cleared, so only selection is offered.
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
                new String[] { "sel_role_name", "sel_role_id" });
        fmEdit = null;
        fmView = null;
        fmNew = null;
        GenSecRolRole[] roles = null;
        if (ctx.getSecurityContext().isAdmin()) {
            roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
        } else {
            roles = ctx.getSecurityContext().getRolesForUser(
                    ctx.getSecurityContext().getUserId(), ctx.getCompanyId());
        }

        // now reduce the list to exclude admin roles

        ArrayList al_roles = new ArrayList();
        // A null role array is treated as empty.
        int rSize = 0;
        if (null != roles) {
            rSize = roles.length;
        }
        for (int i = 0; i < rSize; i++) {
            if (!ctx.getSecurityContext()
                    .isAdminRole(roles[i].getRoleId())) {
                al_roles.add(roles[i]);
            }
        }

        roles = (GenSecRolRole[]) al_roles.toArray(new GenSecRolRole[0]);
        // If no non-admin roles remain, selectTxts and selectValues are not touched at all, so
        // neither pseudo-entry is added either.
        if (null != roles && 0 != roles.length) {
            // For example, 3 roles with both flags set give 5 rows: the two pseudo-entries
            // followed by the 3 roles.
            int rows = roles.length
                    + (m_bAllRoles ? 1 : 0)
                    + (m_bNoneRequiredRole ? 1 : 0);
            int idx = 0;
            String[] names = new String[rows];
            String[] ids = new String[rows];
            if (m_bAllRoles) {
                names[0] = ctx.getMessage(
                        ResourceList.SELECTBEANS_INFO_ALL_ROLES)
                        .toString();
                ids[0] = "-1";
                idx++;
            }

            if (m_bNoneRequiredRole) {
                names[idx] = ctx.getMessage(
                        ResourceList.SELECTBEANS_INFO_NONE_REQUIRED)
                        .toString();
                // The "none required" entry gets "-1" when it is first and "-2" after "all roles";
                // with both flags set the ids begin "-1", "-2".
                ids[idx] = (idx == 0) ? "-1" : "-2";
                idx++;
            }
            // Real roles start after the pseudo-entries, offset by idx.
            for (int x = 0; x < roles.length; x++) {
                names[x + idx] = roles[x].getRoleName();
                ids[x + idx] = new StringBuffer(roles[x].getRoleId() + "")
                        .toString();
            }
            selectTxts = names;
            selectValues = ids;
        }
        return super.getCurrent(request);
    }

    public void doSelect(HttpServletRequest request) throws AustinException {
        // -1 is the fallback role id passed to checkInt.
        setRequest(request);

        ((RoleBean) bean).setRoleName(StringUtils.checkString(request
                .getParameter("sel_role_name"), ""));
        ((RoleBean) bean).setRoleId(StringUtils.checkInt(request
                .getParameter("sel_role_id"), -1));

    }
}
