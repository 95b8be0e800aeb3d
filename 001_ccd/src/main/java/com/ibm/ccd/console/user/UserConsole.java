/*
 * Drives the user listing console. It defines five columns and maps three of them to search and
 * sort criteria. It renders each User as an HTML row with a checkbox and a name link, builds the
 * button bar, and emits the client script that those controls call. initialize reads whether the
 * current user may modify users. processTrigoObjectSet and processTrigoObject depend on that flag,
 * so initialize has to run first, or only the view button and view links appear. Each row's
 * checkbox value is in the "id#name" form that the script from getJS splits.
 */
package com.ibm.ccd.console.user;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.security.common.User;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Console listing the users of the current company, searchable and sortable by user name, first
 * name and last name.
 */
public class UserConsole extends AbstractConsole
{
    private static Logger logger = Logger.getLogger(UserConsole.class.getName());

    /**
     * Rebuilt on every getColumnHearders call, so it always holds the context's current messages.
     */
    private String[] ms_aColumnHeaders = null;

    // search criteria per column: none, user name, first name, last name, none
    private static final int[] ms_aSearchColumnEnumInts = new int[] {
        0,
        ConsoleSearchCriteriaEnum.USER_NAME,
        ConsoleSearchCriteriaEnum.USER_FIRSTNAME,
        ConsoleSearchCriteriaEnum.USER_LASTNAME,
        0
    };

    // sort criteria per column: none, user name, first name, last name, none
    private static final int[] ms_aSortingColumnEnumInts = new int[] {
        0,
        ConsoleSortingCriteriaEnum.USER_NAME,
        ConsoleSortingCriteriaEnum.USER_FIRSTNAME,
        ConsoleSortingCriteriaEnum.USER_LASTNAME,
        0
    };

    /**
     * Stays false until initialize runs.
     */
    private boolean m_bCanModifyUsers = false;

    /**
     * Each processTrigoObjectSet call appends to this list, and getButtons hands back the same
     * object.
     */
    ButtonList m_buttonList = new ButtonList();

    public UserConsole(AustinContext ctx, HttpServletRequest request,
                       JspWriter out, int iSubMenu)
    {
        super(ctx, request, out, iSubMenu);
    }

    public void initialize() throws AustinException
    {
        super.initialize();

        // This one right decides both which buttons appear and whether name links open the edit or
        // the view page.
        m_bCanModifyUsers = m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_users);
    }

    public String[] getColumnHearders()
    {
        // Five headers: checkbox, user name, first name, last name and email. The search and sort
        // arrays and getRowArgumentsForTrigoObject follow the same order, with 0 for columns that
        // are neither searchable nor sortable.
        ms_aColumnHeaders = new String[] {
            "",
            m_ctx.getMessage(ResourceList.GENERAL_INFO_USER_NAME).toString(),
            m_ctx.getMessage(ResourceList.GENERAL_INFO_FIRST_NAME).toString(),
            m_ctx.getMessage(ResourceList.GENERAL_INFO_LAST_NAME).toString(),
            m_ctx.getMessage(ResourceList.GENERAL_INFO_EMAIL).toString(),
        };

        return ms_aColumnHeaders;
    }

    public int[] getSortColumns()
    {
        return ms_aSortingColumnEnumInts;
    }

    public int getDefaultSortColumn()
    {
        return ConsoleSortingCriteriaEnum.USER_NAME;
    }

    public int[] getSearchColumns()
    {
        return ms_aSearchColumnEnumInts;
    }

    /**
     * All users of the company; subclasses add criteria to narrow the list.
     */
    public List getBasicSearchCriterions()
    {
        List basicSearchCriterionList = new ArrayList();

        // Unlike getSearchCriterion, this basic criterion is built with Const.MAX_VERSION.
        UserSearchCriteria searchCriterion = new UserSearchCriteria
            (m_ctx, ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM, Const.MAX_VERSION);
        basicSearchCriterionList.add(searchCriterion);

        return basicSearchCriterionList;
    }

    public ISearchCriteria getSearchCriterion(
        ConsoleSearchCriteriaEnum enSearchType,
        boolean bNegateSearchFunction,
        SearchPredicateEnum enSearchPredicate,
        String sSearchString)
    {
        // A new criterion is built on each call; predicate, search text and negation apply only to
        // it.
        UserSearchCriteria searchCriteria =
            new UserSearchCriteria(m_ctx, enSearchType);

        searchCriteria.setPredicate(enSearchPredicate);
        searchCriteria.setSearchData(sSearchString, true);
        searchCriteria.setNegated(bNegateSearchFunction);

        return searchCriteria;
    }

    public ISortCriteria getSortCriteria(
        ConsoleSortingCriteriaEnum enSortType,
        SortingOrderEnum enSortOrder)
    {
        return new UserSortCriteria(m_ctx, enSortType, enSortOrder);
    }

    public ITrigoObjectSet getTrigoObjectSet(int[] aIdList)
    {
        return new UserSet(m_ctx, aIdList, false);
    }

    public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet)
        throws AustinException
    {
        // The New button does not depend on the row count, so a user with modify rights can add
        // users even when the list is empty.
        if (m_bCanModifyUsers)
        {
            m_buttonList.addButton(UtilBean.getSubmitButtonJS(m_ctx,
                m_ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON_LONG),
                m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_NEW).toString(),
                "onclick=' add_users_form() ; return false'",
                true,
                m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_NEW).toString()));
        }

        // Edit, delete and view act on checked rows, so they are added only when at least one
        // user is listed.
        if (trigoObjectSet.getSize() > 0)
        {
            // With rows present, modifiers get Edit and Delete after a spacer, and other users get
            // only View.
            if (m_bCanModifyUsers)
            {
                m_buttonList.addSpace();

                m_buttonList.addButton(UtilBean.getSubmitButtonJS(
                    m_ctx,
                    m_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON_LONG),
                    m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_EDIT).toString(),
                    "onclick='edit_users_form() ; return false'",
                    true,
                    m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_EDIT).toString()));

                m_buttonList.addButton(UtilBean.getSubmitButtonJS(
                    m_ctx,
                    m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON_LONG),
                    m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_DELETE).toString(),
                    "onclick='delete_users() ; return false'",
                    true,
                    m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_DELETE).toString()));
            }
            else
            {
                m_buttonList.addButton(UtilBean.getSubmitButtonJS(
                    m_ctx,
                    m_ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON_LONG),
                    m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_VIEW).toString(),
                    "onclick=' view_users_form() ; return false'",
                    true,
                    m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_VIEW).toString()));
            }
        }
    }

    /**
     * Builds one table row: checkbox, user name link, first name, last name and email, in the
     * order of getColumnHearders.
     */
    public String[] processTrigoObject(Object trigoObject, int iIndex)
        throws AustinException
    {
        // The row length follows the header count, five. A null object yields five null cells.
        String[] aRowData = new String[getColumnHearders().length];
        if (trigoObject == null)
        {
            return aRowData;
        }

        // The object is cast to User, so the set must hold User objects; anything else throws
        // ClassCastException.
        GenSecScuUser scu = ((User) trigoObject).getGenSecScuUser();
        int iUserId = scu.getUserId();
        String sUserName = scu.getUsername();
        int iColumn = 0;

        // The checkbox value is "id#name", split on '#' by the script of getJS.
        aRowData[iColumn++] =
            "<input type='checkbox' name='user_chkbox'" + " value='"
                + iUserId + "#"
                + StringUtils.escapeForHTMLNoPreserve(sUserName) + "'>";

        // Users without the modify right, other than the user himself, open read-only.
        boolean bCanEdit = m_bCanModifyUsers || iUserId == m_iUserId;
        // The id and the name go into a JavaScript call inside a single-quoted onClick attribute,
        // which is why they are wrapped in double quotes. For example, an editor sees user 7 named
        // admin as edit_user("7", "admin").
        aRowData[iColumn++] =
            "<A HREF='' onClick='" + (bCanEdit ? "edit_user" : "view_user") + "(\"" + iUserId + "\", "
                + "\""
                + StringUtils.escapeForHTMLNoPreserve(sUserName)
                + "\"); return false;'>"
                + StringUtils.escapeForHTML(sUserName) + "</A>";

        // A null first name, last name or email is shown as empty text.
        aRowData[iColumn++] = StringUtils.escapeForHTML(StringUtils.checkString(scu.getFirstName(), ""));
        aRowData[iColumn++] = StringUtils.escapeForHTML(StringUtils.checkString(scu.getLastName(), ""));
        aRowData[iColumn++] = StringUtils.escapeForHTML(StringUtils.checkString(scu.getUserEmail(), ""));

        return aRowData;
    }

    public String[] getRowArgumentsForTrigoObject(Object trigoObject)
    {
        // One empty argument per column, to match the five headers.
        return new String[] { "", "", "", "", "" };
    }

    public ButtonList getButtons()
    {
        return m_buttonList;
    }

    /**
     * Emits the client script the buttons and links call. It expects a form named view_user_form
     * with the fields doit, userIDField, userNameField and user_chkbox.
     */
    public StringBuffer getJS()
    {
        StringBuffer js = new StringBuffer("\n");

        js.append("<script language=\"JavaScript\">\n");

        // Used by the View and Edit buttons. It stops with an error when no box is checked.
        // Otherwise it takes only the first checked box, splits its "id#name" value and submits
        // with doit set. For example, "7#admin" sets userIDField to 7 and userNameField to admin.
        js.append("function view_edit_users_form(doit)\n");
        js.append("{\n");
        js.append("    var f = document.view_user_form;\n");
        js.append("    var cb_ct = clicked_user_chkboxes();\n");
        js.append("    if (cb_ct == 0)\n");
        js.append("    { showError(\"" + m_ctx.getMessage(ResourceList.SECURITY_ERROR_USER_EMPTY).toString() + "\"); return; };\n");
        js.append("    var fields = (clicked_user_chkbox()).split('#');\n");
        js.append("    f.doit.value=doit;\n");
        js.append("    f.userIDField.value=fields[0];\n");
        js.append("    f.userNameField.value=fields[1];\n");
        js.append("    f.submit();\n");
        js.append("    return true;\n");
        js.append("}\n");

        js.append("function view_users_form()\n");
        js.append("{\n");
        js.append("    view_edit_users_form(\"view_user\");\n");
        js.append("    return true;\n");
        js.append("}\n");

        js.append("function edit_users_form()\n");
        js.append("{\n");
        js.append("    view_edit_users_form(\"edit_user\");\n");
        js.append("    return true;\n");
        js.append("}\n");

        // Used by the row links. It submits the same form, but with the id and name passed in
        // directly rather than read from a checkbox.
        js.append("function view_edit_user(doit, userId, userName)\n");
        js.append("{\n");
        js.append("    var f = document.view_user_form;\n");
        js.append("    f.doit.value=doit;\n");
        js.append("    f.userIDField.value=userId;\n");
        js.append("    f.userNameField.value=userName;\n");
        js.append("    f.submit();\n");
        js.append("    return true;\n");
        js.append("}\n");

        js.append("function view_user(userId, userName)\n");
        js.append("{\n");
        js.append("    view_edit_user(\"view_user\", userId, userName);\n");
        js.append("    return true;\n");
        js.append("}\n");

        js.append("function edit_user(userId, userName)\n");
        js.append("{\n");
        js.append("    view_edit_user(\"edit_user\", userId, userName);\n");
        js.append("    return true;\n");
        js.append("}\n");

        // No checkbox is read here, and userNameField is not set.
        js.append("function add_users_form()\n");
        js.append("{\n");
        js.append("    var f = document.view_user_form;\n");
        js.append("    f.doit.value=\"new_user\";\n");
        // An id of "-1" tells the form to create a new user instead of opening an existing one.
        js.append("    f.userIDField.value=\"-1\";\n");
        js.append("    f.submit();\n");
        js.append("    return true;\n");
        js.append("}\n");

        // Joins the values of all checked boxes with " | " into the form's user_chkbox field, for
        // example "7#admin | 9#guest". doit is then delete_users for more than one box and
        // delete_user for exactly one.
        js.append("function delete_users()\n");
        js.append("{\n");
        js.append("    var f = document.view_user_form;\n");
        js.append("    var cb_ct = clicked_user_chkboxes();\n");
        js.append("    if (cb_ct == 0)\n");
        js.append("    { showError(\"" + m_ctx.getMessage(ResourceList.SECURITY_ERROR_USER_EMPTY).toString() + "\"); return; };\n");
        // The checkboxes sit in the table form named by getTableFormName, while submissions go
        // through view_user_form, so the page needs both forms.
        js.append("    var cb = document." + this.getTableFormName() + ".user_chkbox;\n");
        js.append("    f.user_chkbox.value = '';\n");
        // With a single row, user_chkbox is one element without a length. By this point cb_ct is
        // at least 1, so that lone box is checked and its value is copied directly.
        js.append("    if (cb.length == null)\n");
        js.append("    {\n");
        js.append("        f.user_chkbox.value = cb.value;\n");
        js.append("    }\n");
        js.append("    for (var ii = 0; cb.length != null && ii < cb.length; ii++)\n");
        js.append("    {\n");
        js.append("         if (cb[ii].checked)\n");
        js.append("         {\n");
        js.append("             if (f.user_chkbox.value != '')\n");
        js.append("             {\n");
        js.append("                 f.user_chkbox.value += \" | \";\n");
        js.append("             }\n");
        js.append("             f.user_chkbox.value += cb[ii].value;\n");
        js.append("         }\n");
        js.append("    }\n");
        js.append("    f.doit.value = (cb_ct > 1) ? \"delete_users\" : \"delete_user\";\n");
        js.append("    f.submit();\n");
        js.append("    return true;\n");
        js.append("}\n");

        // Returns 0 when the table has no checkbox at all. It also handles the single-box case,
        // where user_chkbox is not a list.
        js.append("function clicked_user_chkboxes()\n");
        js.append("{\n");
        js.append("    var f = document." + this.getTableFormName() + ";\n");
        js.append("    var cb = f.user_chkbox;\n");
        js.append("    var cb_ct = 0;\n");
        js.append("    if (cb == null) return cb_ct;\n");
        js.append("    if (cb.length == null) return (cb.checked ? 1 : 0);\n");
        js.append("    for (var ii = 0; ii < cb.length; ii++)\n");
        js.append("    {\n");
        js.append("        if (cb[ii].checked)\n");
        js.append("            cb_ct++;\n");
        js.append("    }\n");
        js.append("    return cb_ct;\n");
        js.append("}\n");

        // Returns the value of the first checked box in table order, or "" if no box is checked.
        js.append("function clicked_user_chkbox()\n");
        js.append("{\n");
        js.append("    var f = document." + this.getTableFormName() + ";\n");
        js.append("    var cb = f.user_chkbox;\n");
        js.append("    if (cb.length == null) return (cb.checked ? cb.value : \"\");\n");
        js.append("    for (var ii = 0; ii < cb.length; ii++)\n");
        js.append("    {\n");
        js.append("        if (cb[ii].checked)\n");
        js.append("            return cb[ii].value;\n");
        js.append("    }\n");
        js.append("    return \"\";\n");
        js.append("}\n");

        js.append("</script>\n\n");

        return js;
    }
}
