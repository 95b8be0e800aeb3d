/*
 * Builds the HTML table of roles on a user-administration page and the JavaScript that its links
 * and button call. getHTML works out what the caller may change, then loads three role sets: the
 * roles of the effective company, the roles held by the user being shown, and the roles the caller
 * may manage. It emits one row per company role, and when the effective company is 1 it also emits
 * one row per managed role from other companies. Each row gets a checkbox, read-only text or a
 * disabled box, depending on the page mode and those sets. getHTML also sets the hasARole field,
 * which getHasARole reads, so call getHasARole only after getHTML. The getJS variants supply the
 * modify_user_roles_form, view_role and edit_role functions that the generated markup calls.
 */
package com.ibm.ccd.common.security.gui;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.StringUtils;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

public class UserRoleTable
{
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. " + 
        "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " + 
        "US Government Users Restricted Rights - Use, duplication or " + 
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/security/gui/UserRoleTable.java#1 $";

    private static final String cvsTagName =
        "$Name$";

    /**
     * Set to "no" at the start of each getHTML rendering and to "yes" once a listed role is found
     * among the shown user's roles; getHasARole returns it.
     */
    String hasARole = "no";

    // Generate the HTML that will display the role table. 

    public StringBuffer getHTML(HttpServletRequest request, AustinContext ctx, int subMenu,
                                String doit, String doit2, int userIDField, String userNameField)
        throws Exception
    {
      // Admin icon markup, appended after the name link of any role that grants Admin__access so
      // such roles stand out in the list.
      String adminSign = new StringBuffer().append("&nbsp").append(ctx.getImageString(ResourceList.ADMINISTRATION_IMAGE_USER_ADMIN_ICON, ctx.getMessage(ResourceList.ADMIN_INFO_ADMIN_ROLE).toString(), 16, 16, "absmiddle", 0)).append("&nbsp").toString();

        // if user is granted the access to modify user
        boolean canModifyUsers = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users);
        // The caller holds Admin__access; later this decides whether admin-role checkboxes stay
        // enabled.
        boolean isAdmin = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Admin__access);
        // Asks whether the user being displayed, rather than the caller, has Admin__access in the
        // caller's company.
        boolean isAdminUser = ctx.getSecurityContext().hasAccessToObjectActionForUser(
                userIDField, ctx.getCompanyId(), ObjectActionInfo.Admin__access);
        // Owner admins may edit anyone and are the only callers who see admin roles in the list.
        boolean isOwnerAdmin = ctx.getSecurityContext().isAdmin();
        // Revisits the grant when the caller lacks modify_users or the target is an admin user.
        // For example, a non-owner caller with modify_users who opens an admin user ends with true
        // only when userIDField equals their own user id; an owner admin always ends with true.
        if (!canModifyUsers || isAdminUser){
            if (isOwnerAdmin){
                canModifyUsers = true;
            }else{
                // if user can only modify own user
                canModifyUsers = (userIDField == ctx.getSecurityContext().getUserId());
            }
        }
        
        // Collects error and warning messages ahead of the table, which is appended at the end.
        StringBuffer html = new StringBuffer("");

        // find the original user's company id
        // if user company id = 1 (*) -> add company column

        int nbColumns = 3; // col 0,1,2 = Y/N,role name,role desc
        int companyID = -1;
        // The effective company of the session decides which roles are listed; company 1 gets an
        // extra company-name column.
        companyID = ctx.getSecurityContext().getEffCmpId();

        String[] user_role_headers = new String[3];
        String[] columnSizes1 = {"", "", "100%"};
        if (companyID == 1){  // add a company_name column
            nbColumns = 4; // col 0,1,2,3 = Y/N,role name,cmp name,role desc
            user_role_headers = new String[4];
            columnSizes1 = new String[] {"", "", "", "100%"};
        }

        // row holds the cell HTML for one table row and args holds the matching cell attributes;
        // both are sized to nbColumns, so the column indexes used below shift by one when
        // companyID is 1.
        String [] row = new String[nbColumns]; // ROW data
        String [] args = new String[nbColumns]; // ROW formatting

        // define headers
        user_role_headers[0]= ctx.getMessage(ResourceList.GENERAL_INFO_YES_NO_HEADER).toString();
        user_role_headers[1]= ctx.getMessage(ResourceList.GENERAL_INFO_ROLE).toString(); 
        if (companyID == 1){
            user_role_headers[2]= ctx.getMessage(ResourceList.GENERAL_INFO_COMPANY).toString();
            user_role_headers[3]= ctx.getMessage(ResourceList.GENERAL_INFO_DESCRIPTION).toString();
        } else {
            user_role_headers[2]= ctx.getMessage(ResourceList.GENERAL_INFO_DESCRIPTION).toString();
        }

        // if we are adding a new user -> show the required sign
        String tbl_msg = ctx.getMessage(ResourceList.GENERAL_INFO_ROLES_FOR_CURRENT_USER).toString();
        // doit and doit2 must be non-null, since equals is called on them throughout. In
        // "new_user" mode the caption also says one role must be chosen and shows the required
        // icon.
        if (doit.equals("new_user"))
        {
          tbl_msg = new StringBuffer().append(tbl_msg).append(" (").append(ctx.getMessage(ResourceList.SECURITY_INFO_SELECT_ONE_ROLE).toString()).append(ctx.getImageString(ResourceList.COMMON_IMAGE_REQUIRED, ctx.getMessage(ResourceList.GENERAL_INFO_REQUIRED).toString(), 16, 16, "absmiddle", 0)).append(")").toString();
        }

        // create user role table
        TableBean user_rol_table =
            new TableBean(null, ctx, subMenu, tbl_msg, nbColumns, user_role_headers, columnSizes1, "");

        // get roles for the current company
        GenSecRolRole[] cRoles = new GenSecRolRole[0];
        // uRoles stays empty unless the held roles of an existing user load, so a new user is
        // shown with every role unchecked.
        GenSecRolRole[] uRoles = new GenSecRolRole[0];
        // aRoles holds the roles the caller may manage, and it is also the row source of the
        // cross-company loop.
        GenSecRolRole[] aRoles = new GenSecRolRole[0];

        GenSecRolRole[] allRoles = new GenSecRolRole[0];
        try
        {
            // If this lookup fails the message is written and cRoles stays empty, which leads to
            // the no-roles warning and keeps the table from being displayed.
            cRoles = GenSecRolRoleTable.getByCompany(ctx, companyID);
        }
        catch (Exception e)
        {
            html.append(
                UtilBean.showResult(
                    ctx,
                    ctx.getMessage(ResourceList.SECURITY_INFO_COULD_NOT_GET_ROLES_FOR_COMPANY,
                                   new Object [] {
                                    new StringBuffer().append("").append(companyID).toString()
                                   }).toString()
                )
            );
        }

        if (!doit.equals("new_user"))
        {
          // get roles by the selected user 
            try
            {
                // On failure the message is shown and uRoles stays empty, so every role then
                // renders as not held.
                uRoles = ctx.getSecurityContext().getAllRolesForUser(userIDField);
            }
            catch (Exception e)
            {
                html.append(
                    UtilBean.showResult(
                        ctx, 
                        ctx.getMessage(ResourceList.SECURITY_INFO_COULD_NOT_GET_ROLES_FOR_USER,
                                       new Object [] {new StringBuffer().append("").append(userIDField).toString()}).toString()
                    )
                );
            }
        }
        // use a hash table to check which roles the user has access to
        int role_id;
        String role_name, role_desc;

        // Keys are role ids as strings; only containsKey is used later, so the stored role name
        // does not matter.
        Hashtable ht = new Hashtable(uRoles.length + 1);
        for (int j = 0; j < uRoles.length; j++) 
        {
            role_id = uRoles[j].getRoleId();
            role_name = uRoles[j].getRoleName();
            role_desc = ((uRoles[j]).getRoleDesc());
            ht.put(Integer.toString(role_id), role_name);
        }

        // The id of the logged-in caller, not of the displayed user; the managed-role lookups and
        // their error messages use it.
        int admin_id = ctx.getSecurityContext().getUserId();
        //use a hash table to check which roles the user has access to admin
        Hashtable ht_admin = new Hashtable(1);

        // if user has access to modify roles's access -> can modify all roles for current company
        boolean canModifyRoles = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access);

        // Added to enabled checkboxes so that a caller who cannot modify this user sees the boxes
        // greyed out.
        String extra = canModifyUsers ? "" : " disabled ";
        
        // With modify_roles_access the caller may manage every role; otherwise only the roles the
        // caller holds, which drives the read-only branch in the main loop.
        if (canModifyRoles)
        {
            // get all roles
            try
            {
                aRoles = ctx.getSecurityContext().getAllRoles();
            }
            catch (Exception e)
            {
                html.append(
                UtilBean.showResult(
                    ctx, 
                    ctx.getMessage(ResourceList.SECURITY_INFO_COULD_NOT_GET_ROLES_FOR_USER,
                                   new Object [] {new StringBuffer().append("").append(admin_id).toString()}).toString()
                )
            );
            } 
        }else {
            // get all roles for current user
            try
            {
                aRoles = ctx.getSecurityContext().getAllRolesForUser(admin_id);
            }
            catch (Exception e)
            {
                html.append(
                UtilBean.showResult(
                    ctx, 
                    ctx.getMessage(ResourceList.SECURITY_INFO_COULD_NOT_GET_ROLES_FOR_USER,
                                   new Object [] {new StringBuffer().append("").append(admin_id).toString()}).toString()
                )
            );
            } 
        }

        // Role ids (as strings) that the caller may manage, sized to the loaded roles; only key
        // presence is checked.
        ht_admin = new Hashtable(aRoles.length + 1);
        for (int a = 0; a < aRoles.length; a++) 
        {

            role_id = aRoles[a].getRoleId();                  
            role_name = aRoles[a].getRoleName();
            role_desc = aRoles[a].getRoleDesc();
            ht_admin.put(Integer.toString(role_id), role_name);
        }

        // if no role for the current company
        if (cRoles.length <= 0) {
            if (doit.equals("new_user")){
                html.append(
                            new StringBuffer().append("<font color=red>").append(ctx.getMessage(ResourceList.SECURITY_INFO_NO_ROLES_AVAILABLE_CREATE_ONE).toString()).append("</font>").toString()
                );
            } else {
                html.append(
                        new StringBuffer().append("<font color=red>").append(ctx.getMessage(ResourceList.SECURITY_INFO_NO_ROLES_AVAILABLE_STRING).toString()).append("</font>").toString()
                );
            }
        }

        for (int s = 0; s < (nbColumns); s++) {
            row[s] = "";
        } // clear row data
        // Reset before the loops so a second call on the same object does not report a role from
        // an earlier rendering.
        hasARole = "no";

        // get company name + id
        GenSecCmpCompany cmp = GenSecCmpCompanyTable.getById(ctx, companyID);
        String cmp_name = cmp.getCompanyName();
        int cmp_id;

        // One row per role of the effective company, except admin roles when the caller is not an
        // owner admin.
        for (int i = 0; i < cRoles.length; i++) {

            role_id = cRoles[i].getRoleId();
            role_name = cRoles[i].getRoleName();
            role_desc = cRoles[i].getRoleDesc();
            StringBuffer roleInfo = new StringBuffer(256);

            boolean isAdminRole = ctx.getSecurityContext().hasAccessToObjectActionForRole(
                role_id, ObjectActionInfo.Admin__access);
            // not display role that grants access of Security/Admin
            // if current user is not owner admin            
            if (isAdminRole && ! isOwnerAdmin ) continue;

            // The href stays empty and the onClick handler does the work: edit_role for a
            // non-admin role when the caller may modify roles, view_role otherwise. The name is
            // escaped for the JavaScript argument and escaped again separately for the link text.
            roleInfo.append("<A HREF='");

            if (canModifyRoles && !isAdminRole){
                roleInfo.append(new StringBuffer().append("' onClick='edit_role(\"").append(role_id).append("\", \"").append(StringUtils.escapeForHTMLNoPreserve(role_name)).append("\"); return false' >").toString());
            }else{
                roleInfo.append(new StringBuffer().append("' onClick='view_role(\"").append(role_id).append("\", \"").append(StringUtils.escapeForHTMLNoPreserve(role_name)).append("\"); return false' >").toString());
            }
            roleInfo.append(StringUtils.escapeForHTML(role_name));
            roleInfo.append("</A>\n");
            String editableRoleName = roleInfo.toString();
            if (isAdminRole){
                editableRoleName += adminSign;
            }

            // if admin is not user admin of role (aRoles) -> disable (cRole)
            if ( !ht_admin.containsKey(Integer.toString(role_id)) && !canModifyRoles){

                if (ht.containsKey(Integer.toString(role_id)))
                {
                    // disable all yes for modify though cannot modify
                   row[0] = new StringBuffer().append(ctx.getMessage(ResourceList.GENERAL_INFO_YES_CAPS).toString()).append("<input type=\"hidden\" name=role_stat value=\"").append(role_id).append("\">").toString();
                } else
                {
                    // disable all no for modify though cannot modify
                   row[0] = ctx.getMessage(ResourceList.GENERAL_INFO_NO_CAPS).toString();
                }
                row[1] = editableRoleName;
                if (companyID == 1){
                    row[2] = StringUtils.escapeForHTML(cmp_name);
                    row[3] = StringUtils.escapeForHTML(role_desc);
                } else row[2] = StringUtils.escapeForHTML(role_desc);

            } else {

                // check if access is given to this role; if "yes", then checked
                if (ht.containsKey(Integer.toString(role_id)))
                {
                    // In delete mode or on the user-profile page the held role is read-only text,
                    // with a hidden role_stat input that still carries the id.
                    if (doit.equals("delete_user") || doit2.equals("usr_profile"))
                    {
                             row[0] = new StringBuffer().append(ctx.getMessage(ResourceList.GENERAL_INFO_YES_CAPS).toString()).append("<input type=\"hidden\" name=role_stat value=\"").append(role_id).append("\">").toString();              
                    } else {
                    	// admin role is disabled to update when this user is not admin
                        if (isAdminRole && ( !isAdminRole || !isAdmin) ){
                        	row[0] = new StringBuffer().append("<input type=\"checkbox\" checked name=role_stat value=\"").append(role_id).append("\" disabled>").toString();
                        } else {
                	     row[0] = new StringBuffer().append("<input type=\"checkbox\" checked name=role_stat value=\"").append(role_id).append("\" ").append(extra).append(">").toString();       
                        }  
                    }
                    row[1] = editableRoleName;
                    if (companyID == 1){
                        row[2] = StringUtils.escapeForHTML(cmp_name);
                        row[3] = StringUtils.escapeForHTML(role_desc);
                    } else row[2] = StringUtils.escapeForHTML(role_desc);

                    hasARole = "yes";
                } else
                {
                    // A role the user does not hold is shown as plain NO text in delete mode or on
                    // the profile page; otherwise it becomes an unchecked box, disabled for admin
                    // roles under the same isAdminRole && !isAdmin test.
                    if (doit.equals("delete_user") || doit2.equals("usr_profile"))
                    {
                        row[0] = ctx.getMessage(ResourceList.GENERAL_INFO_NO_CAPS).toString();
                    } 
                    else {
                    	// admin role is disabled to update when this user is not admin
                        if (isAdminRole && ( !isAdminRole || !isAdmin) ){
                    	row[0] = new StringBuffer().append("<input type=\"checkbox\" name=role_stat value=\"").append(role_id).append("\" disabled>").toString();        	
                        } else 
                        row[0] = new StringBuffer().append("<input type=\"checkbox\" name=role_stat value=\"").append(role_id).append("\" ").append(extra).append(">").toString();
                    }                            

                    row[1] = editableRoleName;
                    if (companyID == 1){
                        row[2] = StringUtils.escapeForHTML(cmp_name);
                        row[3] = StringUtils.escapeForHTML(role_desc);
                    } else row[2] = StringUtils.escapeForHTML(role_desc);
                }
            }

            // Cell attributes: the first column is centred and the rest are left-aligned; the
            // fourth entry exists only in the four-column layout.
            args = new String[nbColumns];
            args[0] = "nowrap align=center";
            args[1] = "nowrap align=left";
            args[2] = "nowrap align=left";
            if (companyID == 1) args[3] = "nowrap align=left";
            user_rol_table.addRow(row, args);

            // A fresh array is allocated after each addRow, so the array just handed to the table
            // is not written to again.
            row = new String[nbColumns];

            if (i != cRoles.length-1) {
                for (int s = 0; s < nbColumns; s++) { row[s] = ""; }
            }
        }

        // Only for effective company 1: adds the managed roles of other companies, with each
        // role's own company name shown.
        if (companyID == 1){

            // Iterates aRoles, so the extra rows depend on the caller's role-modify access. Admin
            // roles are skipped for a caller who is not an owner admin, as in the first loop.
            for (int i = 0; i < aRoles.length; i++) {

                row = new String[nbColumns];
                                
                boolean isAdminRole;
                role_id = aRoles[i].getRoleId();
                role_name = aRoles[i].getRoleName();
                role_desc = aRoles[i].getRoleDesc();
                // not display role that grants access of Security/Admin
                // if current user is not owner admin            
                isAdminRole = ctx.getSecurityContext().hasAccessToObjectActionForRole(
                    role_id, ObjectActionInfo.Admin__access);

                if (isAdminRole && ! isOwnerAdmin ) continue;

                cmp_id = aRoles[i].getCompanyId();
                // A role whose company lookup returns null gets an empty company cell instead of
                // failing.
                cmp = GenSecCmpCompanyTable.getById(ctx, cmp_id);
                if (null != cmp){
                    cmp_name = cmp.getCompanyName();
                } else cmp_name = "";

                StringBuffer roleInfo = new StringBuffer(256);
                roleInfo.append("<A HREF='");

                if (canModifyRoles && !isAdminRole){
                    roleInfo.append(new StringBuffer().append("' onClick='edit_role(\"").append(role_id).append("\", \"").append(StringUtils.escapeForHTMLNoPreserve(role_name)).append("\"); return false' >").toString());
                }else{
                    roleInfo.append(new StringBuffer().append("' onClick='view_role(\"").append(role_id).append("\", \"").append(StringUtils.escapeForHTMLNoPreserve(role_name)).append("\"); return false' >").toString());
                }
                roleInfo.append(StringUtils.escapeForHTML(role_name));
                roleInfo.append("</A>\n");
                String editableRoleName = roleInfo.toString();
                if (isAdminRole){
                    editableRoleName += adminSign;
                }

                // Only roles from a company other than the effective company are added here. Roles of
                // the effective company were already listed by the loop above, so this check keeps
                // them from showing twice.
                if (cmp_id != companyID){
                    if (ht.containsKey(Integer.toString(role_id)))
                    {
                        // In delete or profile mode this loop writes YES without the hidden
                        // role_stat input that the first loop adds.
                        if (doit.equals("delete_user") || doit2.equals("usr_profile"))
                        {
                         row[0] = ctx.getMessage(ResourceList.GENERAL_INFO_YES_CAPS).toString();              
                        } else{
                        	// admin role is disabled to update when this user is not admin
                            if (isAdminRole && ( !isAdminRole || !isAdmin) ){
                            row[0] = new StringBuffer().append("<input type=\"checkbox\" checked name=role_stat value=\"").append(role_id).append("\" disabled>").toString();
                            } else {
                    	     row[0] = new StringBuffer().append("<input type=\"checkbox\" checked name=role_stat value=\"").append(role_id).append("\" ").append(extra).append(">").toString();              
                            }
                        }

                        row[1] = editableRoleName;
                        row[2] = StringUtils.escapeForHTML(cmp_name);
                        row[3] = StringUtils.escapeForHTML(role_desc);
   
                        // A role held from another company also counts toward hasARole.
                        hasARole = "yes";
                    } 
                    else {
                        if (doit.equals("delete_user") || doit2.equals("usr_profile"))
                        {
                          row[0] = ctx.getMessage(ResourceList.GENERAL_INFO_NO_CAPS).toString(); 
                        } 
                        else  // create or modify user
                        {
                        	// admin role is disabled to update when this user is not admin
                            if (isAdminRole && ( !isAdminRole || !isAdmin) ){
                              row[0] = new StringBuffer().append("<input type=\"checkbox\" name=role_stat value=\"").append(role_id).append("\" disabled>").toString();
                            } else
                              row[0] = new StringBuffer().append("<input type=\"checkbox\" name=role_stat value=\"").append(role_id).append("\" ").append(extra).append(">").toString();             
                        }

                        row[1] = editableRoleName;
                        row[2] = StringUtils.escapeForHTML(cmp_name);
                        row[3] = StringUtils.escapeForHTML(role_desc);                    
                    }

                    args = new String[nbColumns];
                    args[0] = "nowrap align=center";
                    args[1] = "nowrap align=left";
                    args[2] = "nowrap align=left";
                    if (companyID == 1) args[3] = "nowrap align=left";
                    user_rol_table.addRow(row, args);
                }

                row = new String[nbColumns];
                if (i != uRoles.length-1) {
                    for (int s = 0; s < nbColumns; s++) { row[s] = ""; }
                }
            }
        }

        // The button row uses a single cell that spans all nbColumns columns.
        String [] bargs = new String[2]; // ROW formatting
        args = new String[2]; // ROW formatting
        args[0] = "align=center";
        args[1] = "align=center";
        bargs[0] = new StringBuffer().append("nowrap colspan=").append(nbColumns).append(" align=center").toString();

        // only show modify button when the current user has access to modify users
        if (canModifyUsers && !doit.equals("delete_user") &&
            !doit.equals("ok_delete_user")&&!doit.equals("new_user") && !doit2.equals("usr_profile") && canModifyRoles)
        {
            String brow[] = new String[1];
            // The button's onclick calls modify_user_roles_form from getJS with the user id and
            // the escaped user name, so the page must also include that script.
            brow[0] = UtilBean.getSubmitButtonJS(
                                    ctx, ctx.getMap(ResourceList.SECURITY_MAP_MODIFY_ROLE_INFO),
                                    ctx.getMessage(ResourceList.SECURITY_INFO_MODIFY_CURRENT_USER_ROLE_INFO),
                                    new StringBuffer().append("onclick=' modify_user_roles_form(\"").append(userIDField).append("\", \"").append(StringUtils.escapeForHTMLNoPreserve(userNameField)).append("\") ; return false'").toString(), true, null);

            row = new String[1];
            row[0] = new StringBuffer().append("<center><table cellspacing=0 cellpadding=0 border=0><tr><td colspan=2>").append(brow[0]).append("</td>").append("</tr></table>").append("</center>").toString(); 
            user_rol_table.addRow(row, bargs);
        }

        // Rows from the cross-company loop are also hidden when the effective company has no
        // roles, since the table is shown only for a non-empty cRoles.
        if (cRoles.length > 0) html.append(user_rol_table.displayTable());
        html.append("<p>\n");
        return html;
    }
    /**
     * "yes" when the last getHTML rendering listed at least one role the displayed user holds, and
     * "no" otherwise (including before any call).
     */
    public String getHasARole() {
        return hasARole;
    }
    /**
     * Emits the script the table relies on: modify_user_roles_form posts usr_info_form with doit
     * set to modify_user_roles unless its ldapFlag is "Y", and view_role and edit_role post
     * view_role_form through view_edit_role. The page must provide both forms with the fields
     * named here. The LDAP error text is a fixed English string.
     */
    public StringBuffer getJS() {
        StringBuffer js = new StringBuffer("\n");
        js.append("<script language=\"JavaScript\">\n");
        js.append("function modify_user_roles_form(userIDField, userNameField)\n");
        js.append("{\n");
        js.append("  var f = document.usr_info_form;\n");
        js.append("  if (f.ldapFlag.value == \"Y\")\n");
        js.append("  {\n");
        js.append("  showFormError(\"LDAP USER ROLES CAN NOT BE MODIFIED\");\n");
        js.append("  return false;\n");
        js.append("  }\n");
        js.append("  f.doit.value=\"modify_user_roles\";\n");
        js.append("  f.userIDField.value=userIDField;\n");
        js.append("  f.userNameField.value=userNameField;\n");
        js.append("  f.submit();\n");
        js.append("  return true;\n");
        js.append("}\n\n");
        js.append("function view_edit_role(doit, roleIDField, roleNameField)\n");
        js.append("{\n");
        js.append("  var f = document.view_role_form;\n");
        js.append("  f.doit.value = doit;\n");
        js.append("  f.roleIDField.value = roleIDField;\n");
        js.append("  f.roleNameField.value = roleNameField;\n");
        js.append("  f.submit();\n");
        js.append("  return true;\n");
        js.append("}\n\n");
        js.append("function view_role(roleId, roleName)\n");
        js.append("{\n");
        js.append("   view_edit_role(\"view_role\", roleId, roleName);\n");
        js.append("   return true;\n");
        js.append("}\n\n");
        js.append("function edit_role(roleId, roleName)\n");
        js.append("{\n");
        js.append("   view_edit_role(\"edit_role\", roleId, roleName);\n");
        js.append("   return true;\n");
        js.append("}\n\n");
        js.append("</script>\n\n");
        return js;
    }
    /**
     * The same script as getJS(), except that the LDAP refusal shows the localized message from
     * ctx. The message is placed inside a double-quoted JavaScript string without escaping, so a
     * localized text containing a double quote would end that string early.
     */
    public StringBuffer getJS(AustinContext ctx) {
        StringBuffer js = new StringBuffer("\n");
        js.append("<script language=\"JavaScript\">\n");
        js.append("function modify_user_roles_form(userIDField, userNameField)\n");
        js.append("{\n");
        js.append("  var f = document.usr_info_form;\n");
        js.append("  if (f.ldapFlag.value == \"Y\")\n");
        js.append("  {\n");
        js.append("  showFormError(\"" + ctx.getMessage(ResourceList.CONSOLE_INFO_LDAP_ROLE).toString() + "\");\n");
        js.append("  return false;\n");
        js.append("  }\n");
        js.append("  f.doit.value=\"modify_user_roles\";\n");
        js.append("  f.userIDField.value=userIDField;\n");
        js.append("  f.userNameField.value=userNameField;\n");
        js.append("  f.submit();\n");
        js.append("  return true;\n");
        js.append("}\n\n");
        js.append("function view_edit_role(doit, roleIDField, roleNameField)\n");
        js.append("{\n");
        js.append("  var f = document.view_role_form;\n");
        js.append("  f.doit.value = doit;\n");
        js.append("  f.roleIDField.value = roleIDField;\n");
        js.append("  f.roleNameField.value = roleNameField;\n");
        js.append("  f.submit();\n");
        js.append("  return true;\n");
        js.append("}\n\n");
        js.append("function view_role(roleId, roleName)\n");
        js.append("{\n");
        js.append("   view_edit_role(\"view_role\", roleId, roleName);\n");
        js.append("   return true;\n");
        js.append("}\n\n");
        js.append("function edit_role(roleId, roleName)\n");
        js.append("{\n");
        js.append("   view_edit_role(\"edit_role\", roleId, roleName);\n");
        js.append("   return true;\n");
        js.append("}\n\n");
        js.append("</script>\n\n");
        return js;
    }
}
