/*
 * Lets the user choose a mix of distributions and distribution groups for a DistributionGroupBean
 * through a popup selection page. getCurrent emits a script and two forms: one receives the popup
 * result through postRes and posts it back, and the other links to the distribution table to
 * create a new distribution. doSelect splits the posted comma-separated ids into group ids, marked
 * by a leading G, and plain distribution ids, passes both lists to the bean, and updates the names
 * text. getAfter then shows those names, and getDists and getDistGrps read the stored selections
 * back from the bean.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.DistributionGroupBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.element.interfaces.INamed;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 *  This class is for Select Distribution Group. The popup button opens the
 *  distribution selection page where you can select distributions and
 *  distribution groups to put in the distribution group.
 *  
 *
 */
public class SelectDistributionGroup extends ISelectBeanAdapter {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private final static String cvsHeader =
            "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectDistributionGroup.java#1 $";

    private final static String cvsTagName =
            "$Name$";

    /**
     * close makes postRes also close the popup. selectedNames is the text shown in the names box,
     * and dgb is the shared bean that doSelect updates.
     */
    private boolean close;
    private String selectedNames;
    DistributionGroupBean dgb = null;

    public SelectDistributionGroup(AustinContext ctx, boolean close, INamed dgb) {
        setAustinContext(ctx);
        this.close = close;
        // The INamed argument is cast straight to DistributionGroupBean, so any other
        // implementation throws ClassCastException here.
        this.dgb = (DistributionGroupBean) dgb;
        this.prefix = "distribution_group";
        // Until doSelect runs, the names box shows the localized no-distributions-selected
        // message.
        this.selectedNames = ctx.getMessage(ResourceList.CATALOG_INFO_NO_DISTRIBUTIONS_SELECTED).toString();
    }

    /**
     * This method is for returning the output text when the object is in "view
     * only" mode (prior to any user interaction.)
     *
     * @return The HTML output.
     */
    public StringBuffer getBefore() {

        StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
        table.append("<td>" + getBeforeMsg(dgb.getType())+ "</td>\n");
        table.append("</tr></table>\n");
        return table;
    }

    /**
     * Builds the forms for selecting distributions and distribution groups
     * and for creating a new distribution.
     *
     * @return The HTML output.
     */
    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException {


        StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
        StringBuffer js = new StringBuffer("");

        // openDistWin opens the popup only when none is open or the last one was closed, so
        // clicking again reuses the open window. postRes fills dist_names and dist_ids from the
        // popup's result, and it calls closeWin only when close is true.
        js.append(
                "<script language=\"JavaScript\">\n" +
                "var win_dist = null;\n"+
                "\n" +
                "function openDistWin() {\n" +
                "    if (win_dist == null || win_dist.closed) {\n" +
                "        win_dist = openTrigoPopupWin('" +
                Tools.getURL(ctx, ResourceList.PAGE_OBJ_SELECT_DISTRIBUTION) + "');\n" +
                "    }\n" +
                "}\n" +
                "\n" +
                "function closeWin() {\n" +
                "    if (win_dist != null && !win_dist.closed)\n" +
                "        win_dist.close();\n" +

                "}\n" +
                "\n" +

                "function postRes(ids, names) {\n" +
                "    var f = document.select_distribution_form;\n" +
                "    f.dist_names.value = names;\n" +
                "    f.dist_ids.value = ids;\n" +
                "    f.dist_names.focus();\n" +
                "" + (close?"closeWin();\n":"") + "" +
                "}\n" +
                "\n" +
                "function check_dist_form() {\n" +
                "    var f = document.select_distribution_form ;\n" +
                "    var s = ''\n" +
                "        + checkText(f.dist_names, '" +
                ctx.getMessage(ResourceList.ALERTS_INFO_DISTRIBUTIONS).toString() + "');\n" +
                "        return true;\n" +
                "}\n" +
                "</script>\n"
        );

        // The hidden dist_ids field has no initial value, so every render starts with an empty ids
        // list, and only postRes fills it. The names box blurs on focus, so the user cannot type
        // in it.
        table.append(
                "<form method=post name=select_distribution_form onsubmit='return check_dist_form()'>\n" +
                "<input type=hidden name=sequence value= '"+nextSequence+"'>\n" +
                "<input type=hidden name=\"doit\" value=\"" + getSelectBeanString() + "\">\n" +
                "<input type=hidden name=dist_ids>\n" +
                currentBackLinks.getIntoForm() + "\n" +
                "<td nowrap>" +
                getCurrentSelectMsg(dgb.getType(), false) + " </td>" +

                "<td> <input class=\"form\" type=textfield size=50 name=dist_names" +
                " onfocus='blur()' value=\"" + escapeHtml(selectedNames) + "\"></td>\n"+

                "<td>" +
                UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_POPUP_BUTTON), "onclick='openDistWin(); return false'", true, null) + "</td>" +

                "<td>" +
                UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON), "select_distribution_form", true, ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT).toString()) +
                "</td>" +
                "</form>\n");


        // A second, separate form posts to the distribution table page with the new back links, so
        // the new button leaves this selection.
        table.append("<form method=post name=sel_report_dist_new action='" +
                Tools.getURL(ctx, ResourceList.PAGE_OBJ_DISTRIBUTION_TABLE) + "' onsubmit='return true'>" +
                newBackLinks.getIntoForm() + "\n" +
                "<td width=100% ></td> <td>" +
                UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON), "sel_report_dist_new ", true, null) +
                "</form>\n" +
                "</td>\n" +

                "</tr></table>\n");

        js.append(table);

        return js;
    }

    public StringBuffer getAfter() {
        StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
        table.append("<td>" + getAfterMsg(dgb.getType(), dgb.getNames()) + "</td>\n");
        table.append("</tr></table>\n");

        return table;
    }

    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        StringBuffer distGrpId = new StringBuffer();
        StringBuffer distId = new StringBuffer();
        // The posted ids are split on commas; a missing parameter becomes an empty string and
        // yields zero tokens.
        StringTokenizer id_tokens = new StringTokenizer(StringUtils.checkString(request.getParameter("dist_ids"),""), ",");

            selectedNames = StringUtils.checkString(request.getParameter("dist_names"), "");

            // With no ids posted, the names are replaced by the no-distributions-selected message
            // even if dist_names carried text, so the shown names never suggest a choice that has
            // no ids.
            if(id_tokens.countTokens() == 0)
                dgb.setNames(ctx.getMessage(ResourceList.CATALOG_INFO_NO_DISTRIBUTIONS_SELECTED).toString());
            else
                dgb.setNames(selectedNames);
        
            // The box text is read back from the bean so the next render shows exactly what the
            // bean stored.
            selectedNames = dgb.getNames();

        // ids prefixed with "G" are distribution groups, the rest are distributions
        while(id_tokens.hasMoreTokens()) {

            String temp = id_tokens.nextToken();
            // A token such as G7 adds 7| to the group list; any other token is added whole to the
            // distribution list. For example, 12,G7,15 gives distributions 12|15| and groups 7|,
            // each entry ending in a pipe.
            if (temp.startsWith("G"))
                distGrpId.append(temp.substring(1, temp.length()) + "|");
            else
                distId.append(temp + "|");
        }

        // Both pipe-joined lists go to the bean together, and the empty string stands for none of
        // that kind.
        dgb.updateData(distId.toString(), distGrpId.toString());
    }

    /**
     * Returns the selected distribution groups.
     */

    public String getDistGrps() {
       // Returns the bean's group string as it was set through updateData.
       return dgb.getDistGrpsString();

    }


    /**
     * Returns the selected distributions.
     */

    public String getDists() {
       return dgb.getDistsString();
     }

    /**
     * Turns &, <, >, double quote and single quote into HTML entities so that selectedNames can
     * sit inside a quoted value attribute. Null input yields null. For example, A & B becomes A
     * &amp; B.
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

    private boolean distributionExist() {
        try {
            Distribution[] distAll =
                    Distribution.getByCompany(this.ctx, this.ctx.getSecurityContext().getEffCmpId());
            if (distAll == null || distAll.length == 0) {
                return false;
            }
            return true;
        } catch (AustinException e) {
           return false;
           }
       }
    }
