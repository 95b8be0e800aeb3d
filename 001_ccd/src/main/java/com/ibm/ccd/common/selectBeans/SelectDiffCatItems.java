/*
 * Lets the user pick display options for comparing catalog items, stores the choice in a shared
 * DiffCatItemsBean, and shows it back as HTML. getBefore shows a fixed prompt. getCurrent emits a
 * script plus a form whose popup button opens a selection page, and that page is expected to call
 * postRes to fill the visible names field and the hidden ids field. When the form is posted,
 * doSelect copies both values into the bean, and getAfter then shows the chosen names. Every bean
 * value written into the markup passes through escapeHtml first.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.DiffCatItemsBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;

import javax.servlet.http.HttpServletRequest;

public class SelectDiffCatItems extends ISelectBeanAdapter {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private final static String cvsHeader =
            "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectDiffCatItems.java#1 $";

    private final static String cvsTagName =
            "$Name$";

    private int companyId = -1;
    private ICatalog ctg = null;
    private DiffCatItemsBean diff = null;
    /**
     * Decides whether the generated postRes function also closes the popup after it has filled the
     * form; it is fixed by the constructor for the life of the bean.
     */
    boolean close = false;

    public SelectDiffCatItems(AustinContext ctx, ICatalog ctg, DiffCatItemsBean diff,
            boolean close) {
        setAustinContext(ctx);
        this.ctg = ctg;
        this.diff = diff;
        this.close = close;
        // Sets the prefix field inherited from the adapter base class; the form and script names
        // below use the same diff_catitems stem.
        this.prefix = "diff_catitems";
    }

    /**
     * Get the HTML text when the original bean version is displayed.
     *
     * @return The HTML string with which to construct that part of the GUI.
     */
    public StringBuffer getBefore() {

        StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
        table.append(
                "<td>" + ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECT_DISPLAY_OPTION).toString()
                        + "</td>\n");

        table.append("</tr></table>\n");
        return table;
    }

    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException {

        companyId = ctx.getCompanyId();

        StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
        // The script and the form are built in separate buffers, and the form table is appended to
        // the script buffer at the end, so the returned HTML always defines the functions before
        // the buttons that call them.
        StringBuffer js = new StringBuffer("");

        // openDiffWin keeps the popup handle in win_diff so that closeWin can close only a window
        // that is still open. postRes writes the ids and names it receives into the form, and it
        // calls closeWin only when close is true. check_diff_catitems_form blocks submission and
        // shows the error from checkText when that check reports the names field.
        js.append(
                "<script language=\"JavaScript\">\n" +
                "var win_diff = null;\n"+
                "\n" +
                "function openDiffWin() {\n" +
                "\t\twin_diff = openTrigoPopupWin('" +
                Tools.getURL(ctx, ResourceList.PAGE_OBJ_SELECT_DIFF_CAT_ITEMS) + "');\n" +
                "}\n" +
                "\n" +

                        "function closeWin() {\n" +
                        "\tif (win_diff != null && !win_diff.closed)\n" +
                        "\t\twin_diff.close();\n" +
                        "}\n" +

                        "\n" +
                        "function postRes(ids, names) {\n" +
                        "\tvar f = document.select_diff_catitems_form;\n"+
                        "\tf.diff_option_names.value = names;\n" +
                        "\tf.diff_option_ids.value = ids;\n" +
                        "\tf.diff_option_names.focus();\n" +
                "" + (close?"closeWin();\n":"") + "" +
                "}\n"+
                "\n" +
                "function check_diff_catitems_form() {\n" +
                "\tvar f = document.select_diff_catitems_form;\n" +
                "\tvar s = ''\n"+
                "\t\t+ checkText(f.diff_option_names, '" +
                ctx.getMessage(ResourceList.CATEGORY_INFO_DIFF_OPTIONS).toString() + "');\n" +
                "\tif (s == '')\n"+
                "\t\treturn true;\n" +
                "\tshowFormError(s);\n" +
                "\treturn false;\n" +
                "}\n" +
                "</script>\n");

        // The names box blurs on focus, so it can only be filled through the popup's postRes call.
        // The hidden doit and sequence fields tag the post for this bean, and both stored values
        // are HTML-escaped before they are placed inside the quoted attributes.
        table.append(
                "<form method=post name=select_diff_catitems_form onsubmit='return check_diff_catitems_form()'>\n" +
                "<input type=hidden name=doit value=sel_diff_catitems>\n" +
                "<input type=hidden name=sequence value="+nextSequence+">\n" +
                "<input type=hidden name=diff_option_ids value=\"" + escapeHtml(diff.diff_option_ids) + "\">\n" +
                "<td nowrap>" +
                ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECT_DISPLAY_OPTION).toString() + " <input class=\"form\" type=textfield size=50 name=diff_option_names " +
                "onfocus='blur()' value=\"" + escapeHtml(diff.diff_option_names) + "\"></td>\n"+
                "<td>" +
                UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON),
                    "onclick='openDiffWin(); return false'", true, null)
                + "</td>" +
                "<td>" +
                UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON), "select_diff_catitems_form", true, ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT).toString()) +
                "</td>" +
                "</form>\n");

        table.append("</tr></table>\n");

        js.append(table);

        return js;
    }

    public StringBuffer getAfter() {
        StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
        // The stored names are escaped before being passed as the message argument, so the
        // confirmation text shows them literally.
        table.append(
                "<td>" + ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECTED_DISPLAY_OPTION, new Object[] {escapeHtml(diff.diff_option_names)}) + "</td>\n");

        table.append("</tr></table>\n");

        return table;
    }

    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);

        // Both fields are taken from the posted form and passed through StringUtils.checkString
        // with an empty default, and each new value overwrites the previous one in the shared
        // bean.
        diff.diff_option_names = StringUtils.checkString(request.getParameter("diff_option_names"), "");
        diff.diff_option_ids = StringUtils.checkString(request.getParameter("diff_option_ids"), "");
    }

    /**
     * Replaces the five characters that matter in HTML text and quoted attributes, and returns
     * null for null input. For example, a<b "x" becomes a&lt;b &quot;x&quot;. The buffer starts at
     * the input length and grows as entities are added.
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
