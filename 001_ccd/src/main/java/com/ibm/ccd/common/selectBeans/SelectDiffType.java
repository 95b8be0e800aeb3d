/*
 * Lets the user pick difference types through a popup window and keeps the result in a shared
 * DiffTypeBean as a names string and an ids string. getBefore, getCurrent and getAfter render the
 * three stages, and each one builds its message text from the bean's type through the base class
 * helpers getBeforeMsg, getCurrentSelectMsg and getAfterMsg. The script from getCurrent gives the
 * popup a postRes callback that fills the form. doSelect then reads the posted form back into the
 * bean, which getAfter shows afterwards.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.DiffTypeBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectDiffType extends ISelectBeanAdapter {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private final static String cvsHeader =
            "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectDiffType.java#1 $";

    private final static String cvsTagName =
            "$Name$";

    private int companyId = -1;
    private DiffTypeBean diff = null;
    /**
     * When true, the generated postRes function closes the popup as soon as it has written the
     * selection into the form.
     */
    private boolean close = false;

    public SelectDiffType(AustinContext ctx, DiffTypeBean diff, boolean close) {
        setAustinContext(ctx);

        this.diff = diff;
        this.close = close;
        // Sets the prefix field inherited from the adapter base class; the form and script names
        // below share the same diff_type stem.
        this.prefix = "diff_type";
    }

    /**
     * Get the HTML text when the original bean version is displayed.
     *
     * @return The HTML string with which to construct that part of the GUI.
     */
    public StringBuffer getBefore() {

        StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
        // Builds the prompt wording from the bean's type instead of a fixed resource.
        table.append(
                "<td>" + getBeforeMsg(diff.getType()) + "</td>\n");

        table.append("</tr></table>\n");
        return table;
    }

    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException {

        companyId = ctx.getCompanyId();

        StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
        // The script buffer is returned with the form table appended after it, so the functions
        // exist before the buttons that call them.
        StringBuffer js = new StringBuffer("");

        // win_diff holds the popup opened by openDiffTypeWin so that closeWin can close it only
        // while it is still open. postRes writes the ids and names into the form and also closes
        // the popup when close is set. check_diff_type_form cancels the submit and shows an error
        // when checkText reports the names field.
        js.append(
                "<script language=\"JavaScript\">\n" +
                "var win_diff = null;\n"+
                "\n" +
                "function openDiffTypeWin() {\n" +
                "\t\twin_diff = openTrigoPopupWin('" +
                Tools.getURL(ctx, ResourceList.PAGE_OBJ_SELECT_DIFF_TYPE) + "');\n" +
                "}\n" +
                "\n" +
                "function closeWin() {\n" +
                "\tif (win_diff != null && !win_diff.closed)\n" +
                "\t\twin_diff.close();\n" +
                "}\n" +
                "\n" +
                "function postRes(ids, names) {\n" +
                "\tvar f = document.select_diff_type_form;\n"+
                "\tf.diff_type_names.value = names;\n" +
                "\tf.diff_type_ids.value = ids;\n" +
                "\tf.diff_type_names.focus();\n" +
                "" + (close?"closeWin();\n":"") + "" +
                "}\n"+
                "\n" +
                "function check_diff_type_form() {\n" +
                "\tvar f = document.select_diff_type_form;\n" +
                "\tvar s = ''\n"+
                "\t\t+ checkText(f.diff_type_names, '" +
                ctx.getMessage(ResourceList.CATEGORY_INFO_DIFF_TYPES).toString() + "');\n" +
                "\tif (s == '')\n"+
                "\t\treturn true;\n" +
                "\tshowFormError(s);\n" +
                "\treturn false;\n" +
                "}\n" +
                "</script>\n");

        // The visible names box blurs on focus, so it can only be filled through postRes, and the
        // ids travel in the hidden diff_type_ids field. Unlike the sibling bean, the sequence
        // value is quoted and the current back links are placed inside the form, so they are
        // posted along with the selection.
        table.append(
                "<form method=post name=select_diff_type_form onsubmit='return check_diff_type_form()'>\n" +
                "<input type=hidden name=doit value=sel_diff_type>\n" +
                "<input type=hidden name=sequence value='"+nextSequence+"'>\n" +
                "<input type=hidden name=diff_type_ids value=\"" + escapeHtml(diff.diff_type_ids) + "\">\n" +
                "<td nowrap>" +
                getCurrentSelectMsg(diff.getType(), false) + " <input class=\"form\" type=textfield size=50 name=diff_type_names " +
                "onfocus='blur()' value=\"" + escapeHtml(diff.diff_type_names) + "\"></td>\n"+
                "<td>" +
                UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON),
                    "onclick='openDiffTypeWin(); return false'", true, null)
                + "</td>" +
                "<td>" +
                UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON), "select_diff_type_form", true, ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT).toString()) +
                "</td>" + currentBackLinks.getIntoForm() + 
                "</form>\n");

        table.append("</tr></table>\n");

        js.append(table);

        return js;
    }

    public StringBuffer getAfter() {
        StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
        // Shows the stored names in the wording chosen for this bean's type.
        table.append(
                "<td>" + getAfterMsg(diff.getType(), diff.diff_type_names) + "</td>\n");

        table.append("</tr></table>\n");

        return table;
    }

    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);

        // Each posted field is normalized through StringUtils.checkString with an empty default
        // and overwrites the earlier value in the bean.
        diff.diff_type_names = StringUtils.checkString(request.getParameter("diff_type_names"), "");
        diff.diff_type_ids = StringUtils.checkString(request.getParameter("diff_type_ids"), "");
    }

    /**
     * Escapes the characters &, <, >, double quote and single quote as entities and leaves all
     * others unchanged; null input gives null. For example, it's becomes it&#39;s.
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
