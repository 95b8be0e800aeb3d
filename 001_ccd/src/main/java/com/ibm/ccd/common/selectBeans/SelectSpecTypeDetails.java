/*
 * Collects the file-format details of a spec: one of six file types, a delimiter for the delimited
 * type, and a count of header lines to skip. getCurrent emits a JavaScript validator followed by
 * the form. On submit, the script copies the checked radio's value into the hidden file_type
 * field. doSelect then reads file_type, delimiter and ignore_header and hands all three to the
 * bean's setFileType. getBefore and getAfter wrap an instruction message and a confirmation built
 * from the bean's fileType and delim fields.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.SpecTypeBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SpecFileTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;

import javax.servlet.http.HttpServletRequest;

public class SelectSpecTypeDetails extends ISelectBeanAdapter {

    public static final String copyright = "Licensed Material - Property of Example Corp"
        + " , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectSpecTypeDetails.java#1 $";

    private static final String cvsTagName = "$Name$";
    
    /**
     * The spec type bean, cast once in the constructor; every method reads it or updates it
     * through this reference.
     */
    SpecTypeBean spcTypeBean = null;

    MessageBundle.Map buttonText = null;

    StringBuffer val;

    /**
     * The cast fails with ClassCastException when the given bean is not a SpecTypeBean.
     */
    public SelectSpecTypeDetails(AustinContext ctx, INamed bean) {
        setAustinContext(ctx);
        spcTypeBean = (SpecTypeBean) bean;
        val = new StringBuffer("..");
        prefix = "spec_type_details";
    }

    public StringBuffer getBefore() {
        StringBuffer sb = new StringBuffer("<table> <tr><td>\n");
        sb.append(ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECT_SPEC_DETAILS)
                .toString());
        sb.append("</td></tr></table>\n");
        return sb;
    }

    public StringBuffer getAfter() {
        StringBuffer sb = new StringBuffer("<table> <tr><td>");

        // Looks up the enum for the stored fileType database name to show its localized label in
        // the confirmation.
        sb.append(ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECTED, new Object[]{
                SpecFileTypeEnum.getEnumFromDbName(
                        spcTypeBean.fileType).toString(ctx)}));

        // The delimiter is mentioned only for the delimited type. fileType is dereferenced here,
        // so it must be set before getAfter runs.
        if (spcTypeBean.fileType.equals(SpecFileTypeEnum.DELIMITED_ENUM.db))
            sb.append(ctx.getMessage(ResourceList.SELECTBEANS_INFO_DELIMITER_IS, new Object[]{ spcTypeBean.delim }));

        sb.append("</td>\n");

        sb.append("</tr></table>\n");
        return sb;
    }

    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException {
        StringBuffer sbForm = new StringBuffer(5000);
        StringBuffer sbJS = new StringBuffer(5000);
              
        sbJS.append( "\n<script language=\"JavaScript\">\n");
        // checkDetail first sets file_type to the sentinel "-1", then scans every form element and
        // copies the value of each checked one, so the checked radio's value ends up there. It
        // cancels submission with an alert if no type was chosen, if ignore_header is empty, or if
        // the delimited type was chosen with an empty delimiter. Messages go through escapeForJS
        // because they are embedded in single-quoted script strings.
        sbJS.append( new StringBuffer()
        .append( "function checkDetail() {\n")
        .append( "   var f = document.sel_spec_type_detail_form; \n")
        .append( "   var el = f.elements; \n")
        .append( "   f.file_type.value = \"-1\"\n")
        .append( "   for (var i=0; i < el.length; i++) { \n") 
        .append( "     if (el[i].checked) {\n") 
        .append( "        f.file_type.value = el[i].value; }\n")
        .append( "   }\n")
        .append( "   if (f.file_type.value == \"-1\") { ")
        .append( "      alert ('").append(StringUtils.escapeForJS(ctx.getMessage(ResourceList.SELECTBEANS_INFO_CHOOSE_A_TYPE).toString())).append("'); \n")
        .append( "       return false;\n")
        .append( "       }\n")
        .append( "   if (f.ignore_header.value == \"\") {")
        .append( "       alert ('").append(StringUtils.escapeForJS(ctx.getMessage(ResourceList.SELECTBEANS_INFO_SPECIFY_HOW_MANY_LINES).toString())).append("'); \n")
        .append( "       return false;\n")
        .append( "       }\n")
        .append( "   if ( (f.file_type.value == \"")
        .append( SpecFileTypeEnum.DELIMITED_ENUM.db)
        .append( "\") && (f.delimiter.value == '')){ \n")
        .append( "       alert ('").append(StringUtils.escapeForJS(ctx.getMessage(ResourceList.SELECTBEANS_INFO_CHOOSE_A_DELIMITER).toString())).append("'); \n")
        .append( "       return false;\n")
        .append( "       }\n")
        .append( "   return true; }\n")
        .append( "</script>\n")
        .toString());
        
        // All radios share the name "del", so the browser allows only one to be checked. The
        // server never reads "del", only the hidden file_type that checkDetail fills.
        // ignore_header starts at "0", so its check fails only if the user clears it. The form
        // name must match the one checkDetail looks up through document.
        sbForm
        .append(new StringBuffer()
                .append("<form method=post name=\"sel_spec_type_detail_form\" action=\"")
                .append(url).append("\" onsubmit='return checkDetail();'>\n")
                .append("<input type=hidden name=\"doit\" value=\"").append(getSelectBeanString()).append("\">\n")
                .append("<input type=hidden name=\"sequence\" value=\"").append(nextSequence)
                .append("\">\n")
                .append(currentBackLinks.getIntoForm()).append(
                        "<input type=hidden name=\"file_type\" value=\"\">\n")
                .append("<table border=0>\n")
                .append("<tr> <td> <input type=radio name=\"del\" value=\"")
                .append(SpecFileTypeEnum.DELIMITED_ENUM.db)
                .append("\"> </td> \n")
                .append("<td> ")
                .append(SpecFileTypeEnum.DELIMITED_ENUM.toString(ctx))
                .append(" <input class=\"form\" type=text name=\"delimiter\"> </td> </tr> \n")
                .append("<tr> <td> <input type=radio name=\"del\" value=\"")
                .append( 
                                SpecFileTypeEnum.TAB_DELIMITED_ENUM.db
                                ).append("\"> </td> \n").append("<td> ")
                .append( 
                        SpecFileTypeEnum.TAB_DELIMITED_ENUM.toString(ctx))
                .append(" </td> </tr> \n").append(
                        "<tr> <td> <input type=radio name=\"del\" value=\"")
                .append(
                        
                                SpecFileTypeEnum.CSV_ENUM.db
                                ).append("\" > </td> \n").append("<td> ")
                .append(SpecFileTypeEnum.CSV_ENUM
                        .toString(ctx)).append(" </td> </tr> \n")
                .append("<tr> <td> <input type=radio name=\"del\" value=\"")
                .append( 
                                SpecFileTypeEnum.FIXEDWIDTH_ENUM.db
                                ).append("\"> </td> \n").append("<td> ")
                .append( 
                                SpecFileTypeEnum.FIXEDWIDTH_ENUM.toString(ctx))
                .append(" </td> </tr> \n")
                .append("<tr> <td> <input type=radio name=\"del\" value=\"")
                .append( 
                        
                                SpecFileTypeEnum.XML_ENUM.db
                                ).append("\"> </td> \n").append("<td> ")
                .append( 
                        SpecFileTypeEnum.XML_ENUM.toString(ctx))
                .append(" </td> </tr> \n")
                .append("<tr> <td> <input type=radio name=\"del\" value=\"")
                .append(
                        
                                SpecFileTypeEnum.EXCEL_ENUM.db
                                ).append("\"> </td> \n").append("<td> ")
                .append(
                        SpecFileTypeEnum.EXCEL_ENUM
                                .toString(ctx)).append(" </td> </tr> ")
                .append(ctx.getMessage(ResourceList.SELECTBEANS_INFO_IGNORE_HEADER)
                                .toString()).append("</td>")
                .append("<td valign=middle>")
                .append(
                        "<input class=\"form\" type=text name=\"ignore_header\" value=\"0\">&nbsp;&nbsp;")
                .append(ctx.getMessage(ResourceList.SELECTBEANS_INFO_LINES_AT_TOP)
                                .toString()).append("<tr><td>")
                .append(
                        UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON),
                                "sel_spec_type_detail_form", true,
                                ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT)
                                        .toString())).append("</td>")
                .append("<td> &nbsp; </td> </tr>").append("</form>\n").append(
                        "</table>\n\n").toString());

        // The form is placed after the script, so checkDetail is defined before the form's
        // onsubmit can call it. Both go back in a single buffer.
        sbJS.append( new StringBuffer()
        .append("")
        .append(sbForm.toString())
                .toString());

        return sbJS;
    }

    /**
     * Each parameter falls back to the empty string when absent. No server-side check repeats the
     * browser validation before the values reach setFileType.
     */
    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        String file_type = StringUtils.checkString(request
                .getParameter("file_type"), "");
        String delimiter = StringUtils.checkString(request
                .getParameter("delimiter"), "");
         
        String ignore = StringUtils.checkString(request.getParameter("ignore_header"), "");

        spcTypeBean.setFileType(file_type, delimiter, ignore);

    }
}
