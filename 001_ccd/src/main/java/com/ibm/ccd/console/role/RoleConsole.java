/*
 * Drives a role-management console page on top of AbstractConsole. It supplies localized column
 * headers, per-column search and sort enums, and search and sort criteria objects. It loads the
 * listed roles as a RoleSet, turns each RoleObject into four HTML cells, and collects toolbar
 * buttons according to the viewer's rights. It also emits the client script that those buttons and
 * row links call. Rows carry checkbox values of the form "id#name", which that script splits
 * again. initialize must run before rows and buttons are built, because m_bCanModifyRoles is only
 * set there.
 */
package com.ibm.ccd.console.role;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

public class RoleConsole extends AbstractConsole
{
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static Logger logger = Logger.getLogger(RoleConsole.class.getName());

    /**
     * Holds the header array from the latest getColumnHearders call. It is rebuilt on every call
     * from the context's messages.
     */
    private String[] ms_aColumnHeaders = null;
    
    /**
     * Search enum per column, in header order: checkbox, name, description, assigned-to. The 0
     * entries sit at the checkbox and assigned-to positions, which get no search enum.
     */
    private static final int[] ms_aSearchColumnEnumInts = new int[] {
    	0, 
    	ConsoleSearchCriteriaEnum.ROLE_NAME, 
    	ConsoleSearchCriteriaEnum.DESCRIPTION,
        0 
    };

    /**
     * Sort enum per column, in the same order. Only the checkbox position holds 0, so the
     * assigned-to count can be sorted but not searched.
     */
    private static final int[] ms_aSortingColumnEnumInts = new int[] { 
        0, 
        ConsoleSortingCriteriaEnum.ROLE_NAME, 
        ConsoleSortingCriteriaEnum.DESCRIPTION,
        ConsoleSortingCriteriaEnum.ROLE_ASSIGNEDTO 
    };

    /**
     * Stays false until initialize reads the modify-roles access right. It decides which toolbar
     * buttons appear and whether a role's name link edits or only views it.
     */
    private boolean m_bCanModifyRoles = false;

    /**
     * Filled by processTrigoObjectSet, and getButtons hands back this same instance.
     */
    ButtonList m_buttonList = new ButtonList();

    public RoleConsole (AustinContext ctx, HttpServletRequest request,
                        JspWriter out, int iSubMenu)
    {
        super(ctx, request, out, iSubMenu);
    }

    public void initialize() throws AustinException
    {
        super.initialize();

        // Read once here, and every later method uses the cached flag instead of asking the
        // security context again.
        m_bCanModifyRoles = m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access);
    }

    public String[] getColumnHearders()
    {
        // Built anew on each call from localized messages. The first header is empty because that
        // column holds the row checkbox. processTrigoObject calls this for every row just to size
        // its row array, so the header count must match the number of cells written there.
        ms_aColumnHeaders = new String[] {
            "",
            m_ctx.getMessage(ResourceList.CONSOLE_INFO_NAME).toString(),
            m_ctx.getMessage(ResourceList.CONSOLE_INFO_DESCRIPTION).toString(),
            m_ctx.getMessage(ResourceList.CONSOLE_INFO_ASSIGNED_TO).toString(),
        };

        return ms_aColumnHeaders;
    }

    public int[] getSortColumns()
    {
        return ms_aSortingColumnEnumInts;
    }

    public int getDefaultSortColumn()
    {
        return ConsoleSortingCriteriaEnum.ROLE_NAME;
    }

    public int[] getSearchColumns()
    {
        return ms_aSearchColumnEnumInts;
    }

    /**
     * Returns a single criterion, which is always negated. For a non-admin viewer it becomes an IN
     * test over the company's admin role ids, so negating it hides those roles. For an admin, the
     * default-all criterion built below is negated unchanged.
     */
    public List getBasicSearchCriterions()
    {
        List basicSearchCriterionList = new ArrayList();

        RoleSearchCriteria searchCriterion = new RoleSearchCriteria
            (m_ctx, ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM, Const.MAX_VERSION);
        
        if (!m_bIsAdmin)
        {
            //
            // if non-admin is running console
            // we need to hide all admin roles
            //
            ArrayList adminRoleIdList = new ArrayList();
            
            //
            // check each role whether it is admin
            //
            IQuery q = QueryExec.getAllRoleIdForCompanyQ(m_ctx, m_iCompanyId);
            // Int1DProcessor reads all of the company's role ids as an int array. Each id is then
            // checked one at a time against the security context.
            int[] roleIds = (int[])q.execute(Int1DProcessor.inst());
            for (int i = 0; i < roleIds.length; i++)
            {
                if (m_ctx.getSecurityContext().isAdminRole(roleIds[i]))
                {
                    // Ids are kept as strings for the comma-joined list, so admin roles 2 and 7
                    // give "2,7".
                    adminRoleIdList.add(roleIds[i]+"");
                }
            }
            // "-1" is passed to checkString as the fallback, so the IN list still has a value when
            // no admin role id was collected.
            String sDelimitedAdminRoleIds =
                StringUtils.checkString(DelimitedStringTools.arrayListToDelim(adminRoleIdList, ","),"-1");
        	searchCriterion.setPredicate(SearchPredicateEnum.IN_ENUM);
        	searchCriterion.setSearchData(sDelimitedAdminRoleIds);
        }
        
        // Negation is set for admin and non-admin viewers alike.
        searchCriterion.setNegated(true);
        basicSearchCriterionList.add(searchCriterion);

        return basicSearchCriterionList;
    }

    public ISearchCriteria getSearchCriterion(
        ConsoleSearchCriteriaEnum enSearchType,
        boolean bNegateSearchFunction,
        SearchPredicateEnum enSearchPredicate,
        String sSearchString)
    {
        // Each call makes a fresh criterion for the chosen column. The predicate, search text and
        // negation are taken as given by the caller.
        RoleSearchCriteria searchCriteria =
            new RoleSearchCriteria(m_ctx, enSearchType);
        
        searchCriteria.setPredicate(enSearchPredicate);
        searchCriteria.setSearchData(sSearchString, true);
        searchCriteria.setNegated(bNegateSearchFunction);

        return searchCriteria;
    }

    public ISortCriteria getSortCriteria(
        ConsoleSortingCriteriaEnum enSortType,
        SortingOrderEnum enSortOrder)
    {
        return new RoleSortCriteria(m_ctx, enSortType, enSortOrder);
    }

    /**
     * processTrigoObject casts every row object it later receives to RoleObject.
     */
    public ITrigoObjectSet getTrigoObjectSet(int[] aIdList)
    {
        return new RoleSet(m_ctx, aIdList, false);
    }

    /**
     * Appends buttons to m_buttonList. A user who may modify roles gets New even when the page is
     * empty, plus Edit, Delete and the tools-map button once at least one row exists. A user
     * without that right gets only View, and only when rows exist. Each onclick names a function
     * emitted by getJS.
     */
    public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet)
        throws AustinException
    {
        if (m_bCanModifyRoles)
        {
            m_buttonList.addButton(UtilBean.getSubmitButtonJS(m_ctx,
                m_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON_LONG),
                m_ctx.getMessage(ResourceList.CONSOLE_INFO_CREATE_NEW_ROLE).toString(),
                "onclick=' add_roles_form() ; return false'",
                true,
                m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_NEW).toString()));
        }

        if (trigoObjectSet.getSize() > 0)
        {
            if (m_bCanModifyRoles)
            {
                // The space separates New from the buttons that act on selected rows.
                m_buttonList.addSpace();
    
                m_buttonList.addButton(UtilBean.getSubmitButtonJS(
                    m_ctx,
                    m_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON_LONG),
                    m_ctx.getMessage(ResourceList.CONSOLE_INFO_EDIT_SELECTED_ROLES).toString(),
                    "onclick='edit_roles_form() ; return false'",
                    true,
                    m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_EDIT).toString()));
    
                m_buttonList.addButton(UtilBean.getSubmitButtonJS(
                    m_ctx,
                    m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON_LONG),
                    m_ctx.getMessage(ResourceList.CONSOLE_INFO_DELETE_SELECTED_ROLES).toString(),
                    "onclick='delete_roles() ; return false'",
                    true,
                    m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_DELETE).toString()));
    
                // Unlike the other buttons, its icon comes from getMap rather than getImage, and
                // its last argument is null.
                m_buttonList.addButton(UtilBean.getSubmitButtonJS(m_ctx,
                    m_ctx.getMap(ResourceList.SECURITY_MAP_CUSTOM_TOOLS_MAP),
                    m_ctx.getMessage(ResourceList.CONSOLE_INFO_EDIT_ROLE_TO_TRIGO_APP_MAP).toString(),
                    "onclick='submit_custom_tools_map_form() ; return false'",
                    true,
                    null));
            }
            else
            {
                m_buttonList.addButton(UtilBean.getSubmitButtonJS(
                    m_ctx,
                    m_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON_LONG),
                    m_ctx.getMessage(ResourceList.CONSOLE_INFO_VIEW_SELECTED_ROLE).toString(),
                    "onclick=' view_roles_form() ; return false'",
                    true,
                    m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_VIEW).toString()));
            }
        }
    }

    /**
     * Builds the four cells of one row in header order, with iColumn advancing once per cell. If
     * the role record is null, the row comes back with every cell null.
     */
    public String[] processTrigoObject(Object trigoObject, int iIndex)
        throws AustinException
    { 
        String sRoleName = "";
        
        int iColumn = 0;
        int iRoleId = -1;

        GenSecRolRole role = ((RoleObject)trigoObject).getGenSecRolRole();
        // Sized from the header count, which is four here.
        String[] aRowData = new String[getColumnHearders().length];
        
        if (role != null)
        {
            iRoleId = role.getRoleId();
            sRoleName = role.getRoleName();
            
            // Admin status here comes from the role's Admin__access right, not from isAdminRole as
            // in getBasicSearchCriterions.
            boolean isAdminRole =
            	m_ctx.getSecurityContext().hasAccessToObjectActionForRole(iRoleId, ObjectActionInfo.Admin__access);

            // An admin viewer sees a dash instead of a checkbox on admin roles, so those roles
            // cannot be selected for view, edit, delete or tools mapping.
            if (m_bIsAdmin && isAdminRole)
            { 
            	aRowData[iColumn++] = "<center>-</center>";
            }
            else
            {
            	// The value "id#name", for example "12#Buyers", is what the emitted script splits
            	// at '#' into roleIDField and roleNameField.
            	aRowData[iColumn++] =
                "<input type='checkbox' name='role_chkbox'" + " value='"
                    + iRoleId + "#"
                    + StringUtils.escapeForHTMLNoPreserve(sRoleName) + "'>";
            }
            
            // Admin roles never get an edit link, even for users who may modify roles; they fall
            // through to the view link. The name is escaped with escapeForHTMLNoPreserve inside
            // the script arguments and with escapeForHTML for the visible link text.
            if (m_bCanModifyRoles && !isAdminRole)
            {
                aRowData[iColumn++] = 
                    "<A HREF='' onClick='edit_role(\"" + iRoleId + "\", "
                        + "\""
                        + StringUtils.escapeForHTMLNoPreserve(sRoleName)
                        + "\"); return false;'>"
                        + StringUtils.escapeForHTML(sRoleName) + "</A>";
            }
            else
            {
                aRowData[iColumn++] = 
                    "<A HREF='' onClick='view_role(\""+ iRoleId + "\", "
                        + "\""
                        + StringUtils.escapeForHTMLNoPreserve(sRoleName)
                        + "\"); return false;'>"
                        + StringUtils.escapeForHTML(sRoleName) + "</A>";
            }

            aRowData[iColumn++] = StringUtils.escapeForHTML(role.getRoleDesc());
            
            // A count above zero becomes a link to the role's user list. A count of 1 uses the
            // singular message, while 3 uses the plural message with "3" filled in. Zero or less
            // shows the localized "none" text.
            int iNumberOfUsers = ((RoleObject)trigoObject).getNumberOfUsers();
            if (iNumberOfUsers > 0)
            {
                aRowData[iColumn++] =
                    "<A HREF='' onClick='displayUsersForRole(\"" + iRoleId + "\", "
                        + "\""
                        + StringUtils.escapeForHTMLNoPreserve(sRoleName)
                        + "\"); return false' >"
                        + ((iNumberOfUsers > 1) ?
                          m_ctx.getMessage(ResourceList.CONSOLE_INFO_USERS, 
                              new Object[] { String.valueOf(iNumberOfUsers) })
                        : m_ctx.getMessage(ResourceList.CONSOLE_INFO_USER1, 
                              new Object[] { String.valueOf(iNumberOfUsers) }))
                        + "</A>";
            }
            else
            {
                aRowData[iColumn++] = 
                    m_ctx.getMessage(ResourceList.LOOKUP_INFO_NONE).toString();
            }
        }

        return aRowData;
    }

    public String[] getRowArgumentsForTrigoObject(Object trigoObject)
    {
        // One empty argument per column, matching the four headers.
        return new String[] { "", "", "", "" };
    }
    
    public ButtonList getButtons()
    {
        return m_buttonList;
    }

    /**
     * Emits one script block holding every function that the buttons and row links call. The page
     * must provide forms named view_role_form, display_users_for_role_form and
     * custom_tools_map_form with the fields set below. Row checkboxes are looked up in the table
     * form named by getTableFormName.
     */
    public StringBuffer getJS()
    {
        StringBuffer js = new StringBuffer("\n");

        js.append("<script language=\"JavaScript\">\n");

        js.append("function view_roles_form()\n");
        js.append("{\n");
        js.append("    view_edit_roles_form(\"view_role\");\n");
        js.append("    return true;\n");
        js.append("}\n");

        // Shared by the view and edit buttons, and it requires exactly one checked box. More than
        // one shows an alert and none shows an error. Otherwise the checked value is split into id
        // and name, and the form is submitted with doit set to the given mode.
        js.append("function view_edit_roles_form(doit)\n");
        js.append("{\n");
        js.append("    var f = document.view_role_form;\n");
        js.append("    var cb_ct = clicked_chkboxes();\n");
        js.append("    if (cb_ct > 1)\n");
        js.append("    {\n");
        js.append("        alert(\""
            + m_ctx.getMessage(ResourceList.CONSOLE_INFO_ROLE_CONSOLE_SELECT_ONLY_ONE_CHECKBOX).toString()
            + "\");\n");
        js.append("        return true;\n");
        js.append("    }\n");
        js.append("    else if (cb_ct == 0)\n");
        js
            .append("    { showError(\""
                + m_ctx.getMessage(ResourceList.CONSOLE_ERROR_SELECT_A_ROLE).toString()
                + "\"); return; };\n");
        js.append("    var view_role_fields = (clicked_chkbox()).split('#');\n");
        js.append("    f.doit.value=doit;\n");
        js.append("    f.roleIDField.value=view_role_fields[0];\n");
        js.append("    f.roleNameField.value=view_role_fields[1];\n");
        js.append("    f.submit();\n");
        js.append("    return true;\n");
        js.append("}\n");

        js.append("function edit_roles_form()\n");
        js.append("{\n");
        js.append("    view_edit_roles_form(\"edit_role\");\n");
        js.append("    return true;\n");
        js.append("}\n");

        js.append("function view_role(roleId, roleName)\n");
        js.append("{\n");
        js.append("    view_edit_role(\"view_role\", roleId, roleName);\n");
        js.append("    return true;\n");
        js.append("}\n");

        // The row-link path takes id and name straight from the link, so no checkbox has to be
        // checked.
        js.append("function view_edit_role(doit, roleId, roleName)\n");
        js.append("{\n");
        js.append("    var f = document.view_role_form;\n");
        js.append("    f.doit.value=doit;\n");
        js.append("    f.roleIDField.value=roleId;\n");
        js.append("    f.roleNameField.value=roleName;\n");
        js.append("    f.submit();\n");
        js.append("    return true;\n");
        js.append("}\n");

        js.append("function edit_role(roleId, roleName)\n");
        js.append("{\n");
        js.append("    view_edit_role(\"edit_role\", roleId, roleName);\n");
        js.append("    return true;\n");
        js.append("}\n");

        // A new role is signalled by roleIDField "-1" and doit "new_role"; no role name is set.
        js.append("function add_roles_form()\n");
        js.append("{\n");
        js.append("    var f = document.view_role_form;\n");
        js.append("    f.doit.value=\"new_role\";\n");
        js.append("    f.roleIDField.value=\"-1\";\n");
        js.append("    f.submit();\n");
        js.append("    return true;\n");
        js.append("}\n");

        js.append("function displayUsersForRole(roleId, roleName)\n");
        js.append("{\n");
        js.append("    var f = document.display_users_for_role_form;\n");
        js.append("    f.doit.value=\"display_users_for_role\";\n");
        js.append("    f.role_id.value=roleId;\n");
        js.append("    f.role_name.value=roleName;\n");
        js.append("    f.submit();\n");
        js.append("    return true;\n");
        js.append("}\n");

        // Follows the same one-selection rule as view_edit_roles_form. It posts role_id and
        // role_name to the tools-map form instead, and returns false when nothing is checked.
        js.append("function submit_custom_tools_map_form()\n");
        js.append("{\n");
        js.append("    var f = document.custom_tools_map_form;\n");
        js.append("    var cb_ct = clicked_chkboxes();\n");
        js.append("\n");
        js.append("    if (cb_ct > 1)\n");
        js.append("    {\n");
        js.append("        alert(\""
            + m_ctx.getMessage(ResourceList.CONSOLE_INFO_ROLE_CONSOLE_SELECT_ONLY_ONE_CHECKBOX).toString()
            + "\");\n");
        js.append("        return true;\n");
        js.append("    }\n");
        js.append("    else if (cb_ct == 0)\n");
        js.append("    { \n");
        js.append("        showError(\"" + m_ctx.getMessage(ResourceList.CONSOLE_ERROR_SELECT_A_ROLE).toString()
            + "\"); \n");
        js.append("        return false;\n");
        js.append("    }\n");
        js.append("    var view_role_fields = (clicked_chkbox()).split('#');\n");
        js.append("    f.role_id.value=view_role_fields[0];\n");
        js.append("    f.role_name.value=view_role_fields[1];\n");
        js.append("    f.submit();\n");
        js.append("    return true;\n");
        js.append("}\n");

        // Joins every checked value into f.role_chkbox with " | ", for example "3#A | 5#B".
        // Several selections need a confirm and submit as delete_roles, while one submits as
        // delete_role without a prompt. None shows an error and submits nothing.
        js.append("function delete_roles()\n");
        js.append("{\n");
        js.append("    var f = document.view_role_form;\n");
        js.append("    var cb_ct = clicked_chkboxes();\n");
        js.append("    var cb = document." + this.getTableFormName() + ".role_chkbox;\n");
        js.append("    for (var ii = 0; ii < cb.length; ii++)\n");
        js.append("    {\n");
        js.append("         if (cb[ii].checked)\n");
        js.append("         {\n");
        js.append("             if (f.role_chkbox.value != '')\n");
        js.append("             {\n");
        js.append("                 f.role_chkbox.value += \" | \";\n");
        js.append("             }\n");
        js.append("             f.role_chkbox.value += cb[ii].value;\n");
        js.append("         }\n");
        js.append("    }\n");
        js.append("    if (cb_ct > 1)\n");
        js.append("    {\n");
        js.append("        if (confirm(\""
            + m_ctx.getMessage(ResourceList.CONSOLE_INFO_SURE_DELETE_SELECTED_ROLES).toString()
            + "\"))\n");
        js.append("            f.doit.value=\"delete_roles\";\n");
        js.append("        else\n");
        js.append("            return true;\n");
        js.append("    }\n");
        js.append("    else if (cb_ct == 1)\n");
        js.append("        f.doit.value=\"delete_role\";\n");
        js.append("    else if (cb_ct == 0)\n");
        js
            .append("    { showError(\""
                + m_ctx.getMessage(ResourceList.CONSOLE_ERROR_SELECT_A_ROLE).toString()
                + "\"); return; };\n");
        js.append("    f.submit();\n");
        js.append("    return true;\n");
        js.append("}\n");

        // When the table has one row, the browser exposes role_chkbox as a single element rather
        // than a collection. Its checked flag is therefore tested before the loop over a
        // collection, and a missing checkbox counts as zero.
        js.append("function clicked_chkboxes()\n");
        js.append("{\n");
        js.append("    var f = document." + this.getTableFormName() + ";\n");
        js.append("    var cb = f.role_chkbox;\n");
        js.append("    var cb_ct = 0;\n");
        js.append("    if (cb == null) return cb_ct;    \n");
        js.append("    if ((cb != null) && (cb.checked))\n");
        js.append("    {\n");
        js.append("        return ++cb_ct;\n");
        js.append("    }\n");
        js.append("    for (var ii = 0; ii < cb.length; ii++)\n");
        js.append("    {\n");
        js.append("        if (cb[ii].checked)\n");
        js.append("            cb_ct++;\n");
        js.append("    }\n");
        js.append("    return cb_ct;\n");
        js.append("}\n");

        // Returns the first checked value, handling a single element or a collection the same way
        // as clicked_chkboxes, or an empty string when nothing in a collection is checked.
        js.append("function clicked_chkbox()\n");
        js.append("{\n");
        js.append("    var f = document." + this.getTableFormName() + ";\n");
        js.append("    var cb = f.role_chkbox;\n");
        js.append("    var cb_ct = 0;\n");
        js.append("    if ((cb != null) && (cb.checked))\n");
        js.append("    {\n");
        js.append("        return cb.value;\n");
        js.append("    }\n");
        js.append("    for (var ii = 0; ii < cb.length; ii++)\n");
        js.append("    {\n");
        js.append("        if (cb[ii].checked)\n");
        js.append("        {\n");
        js.append("            return cb[ii].value;\n");
        js.append("        }\n");
        js.append("    }\n");
        js.append("    return \"\";\n");
        js.append("}\n");

        js.append("</script>\n\n");

        return js;
    }
}
