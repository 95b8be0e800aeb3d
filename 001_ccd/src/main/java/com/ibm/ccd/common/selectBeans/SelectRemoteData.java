/*
 * Renders and reads back the step in which the user chooses the remote data to fetch: a file on an
 * FTP server, or tables or an SQL select query on a database server. getBefore and getAfter emit
 * short HTML summary tables. getCurrent emits the editable form, pre-filled from the shared
 * RemoteDataBean, together with a JavaScript check that runs on submit. doSelect copies the posted
 * fields back into that bean, so the input names in getCurrent must match the parameter names
 * doSelect reads. getCurrent and getAfter both choose their branch from serverInfo.typeOfServer at
 * the moment they run.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.RemoteDataBean;
import com.ibm.ccd.common.austinBeans.ServerBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * url, nextSequence, prefix and ctx are not declared here, so they come from ISelectBeanAdapter;
 * the form markup below depends on them being set before getCurrent is called.
 */
public class SelectRemoteData extends ISelectBeanAdapter {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader =
            "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectRemoteData.java#1 $";

    @SuppressWarnings("unused")
    private static final String cvsTagName = "$Name$";

    /**
     * The same bean object is both the source for pre-filling the form and the target of doSelect,
     * so the caller sees every change doSelect makes.
     */
    private RemoteDataBean remoteData = null;
    private ServerBean serverInfo = null;
    /**
     * Holds "ftp" or one of the four "db-..." names, which select the form variant; any other
     * value renders an empty table and no script.
     */
    private String serverType = null;

    // CONSTRUCTOR
    public SelectRemoteData(AustinContext ctx, RemoteDataBean remoteData,
            ServerBean serverInfo) {
        setAustinContext(ctx);
        this.remoteData = remoteData;
        this.serverInfo = serverInfo;

        // set the sequence prefix
        prefix = "data";
    }

    // escapes user supplied text for use in HTML attribute values and content
    private static String escapeHtml(String value) {
        // A null value returns null, and Java string concatenation then writes the text "null"
        // into the page.
        if (value == null) {
            return null;
        }
        // The capacity is only a starting size; entities such as &amp; make the result longer, and
        // StringBuffer grows as needed.
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // These five characters make the result usable inside single- or double-quoted
            // attribute values and in element content. For example, a<b"c becomes a&lt;b&quot;c.
            switch (c) {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&#39;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // PUBLIC METHODS
    public StringBuffer getBefore() {
        // The same instruction row is returned whatever the server type is.
        StringBuffer table = new StringBuffer("\n<table border=0>\n");

        // send it
        table.append("<tr><td>Select file / tables to be retrieved.</td></tr>\n");

        // done
        table.append("</table>\n");
        return table;
    }

    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException {
        // initialize
        serverType = serverInfo.typeOfServer;
        // The script and the table are built in separate buffers and joined at the end, with the
        // script first.
        StringBuffer table = new StringBuffer("\n<table border=0>\n");
        StringBuffer js = new StringBuffer("");
        // Each of these is either "checked" or empty and is spliced into an input tag, so that
        // only the matching radio button or checkbox appears selected.
        String fBool = "";
        String cBool = "";
        String dBool = "";
        String iBool = "";
        String tBool = "";
        String qBool = "";
        // These seed the hidden fields that the radio onclick handlers overwrite and the
        // validation script reads; they stay empty when the bean holds an unrecognised code.
        String init_field_separator = "";
        String init_selected_type = "";

        // determine the ignore_header value
        if (remoteData.ignore_header.equals("Y")) {
            // Only an exact "Y" ticks the box; browsers post nothing for an unticked checkbox,
            // which is why doSelect supplies "N".
            iBool = "checked";
        }

        // determine the selected_type value
        if (remoteData.selectionType.equals("T")) {
            // If selectionType is neither "T" nor "Q", both radios stay unticked and selected_type
            // is posted empty unless the user clicks one, and the script blocks submission.
            tBool = "checked";
            init_selected_type = "T";
        } else if (remoteData.selectionType.equals("Q")) {
            qBool = "checked";
            init_selected_type = "Q";
        }

        // determine the field_separator
        if (remoteData.field_separator.equals("F")) {
            // The codes are F for fixed width, C for CSV and D for a custom delimiter; each maps
            // to one radio below.
            fBool = "checked";
            init_field_separator = "F";
        } else if (remoteData.field_separator.equals("C")) {
            cBool = "checked";
            init_field_separator = "C";
        } else if (remoteData.field_separator.equals("D")) {
            dBool = "checked";
            init_field_separator = "D";
        }

        // two options: ftp or db
        if (serverType.equals("ftp")) {

            // make javascript error checking routine for ftp
            js.append("<script language=\"JavaScript\">\n");
            // The checks run in order and the first failure alerts and returns false, which
            // cancels the submit; the delimiter is required only when the separator is "D".
            js.append("function check_sel_data_form() {\n"
                    + "   var f = document.sel_data_form;\n"
                    + "   if (f.i_filename.value == null || f.i_filename.value == \"\") {\n"
                    + "      alert(\"Please enter the name of the file you would like to have automatically retrieved.\");\n"
                    + "   } else if (f.i_field_separator.value == null || f.i_field_separator.value == \"\") {\n"
                    + "      alert(\"Please indicate the structure of '\" + f.i_filename.value + \"' by choosing one of the delimiters or fixed width.\");\n"
                    + "   } else if (f.i_field_separator.value == \"D\" && (f.i_delimiter.value == null || f.i_delimiter.value == \"\")) {\n"
                    + "      alert(\"Please provide a field delimiter.\");\n"
                    + "   } else {\n"
                    + "      return true;\n" + "   }\n"
                    + "   return false;\n" + "}\n");
            js.append("</script>\n");

            // build the FORM tag
            table.append("<form method=post name=\"sel_data_form\" action=\""
                    + url
                    + "\" onsubmit='return check_sel_data_form()'>\n");
            // doit and sequence tell the receiving page which step posted; i_field_separator is
            // the value the server actually reads, not the sep_flag radios.
            table.append("<input type=hidden name=\"doit\" value=\"sel_data\">\n"
                    + "<input type=hidden name=\"sequence\" value="
                    + nextSequence
                    + ">\n"
                    + "<input type=hidden name=\"i_field_separator\" value=\""
                    + init_field_separator + "\">\n");

            // file fields
            table.append("<tr>\n"
                    + "   <td colspan=2>Enter the name of the file to be retrieved and describe its structure, then press 'Next'.</td>\n"
                    + "</tr>\n"
                    + "<tr>\n"
                    + "   <td>Filename: </td>\n"
                    + "   <td><input type=text name=\"i_filename\" value=\""
                    + escapeHtml(remoteData.filename)
                    + "\">  </td>\n"
                    + "</tr>\n"
                    + "<tr>\n"
                    + "   <td>Directory: </td>\n"
                    + "   <td><input type=text name=\"i_directory\" value=\""
                    + escapeHtml(remoteData.directory)
                    + "\"> </td>\n"
                    + "</tr>\n"
                    + "<tr>\n"
                    + "   <td>Fixed Width </td>\n"
                    + "   <td><input type=radio name=\"sep_flag\" value=\"F\" onclick='document.sel_data_form.i_field_separator.value=\"F\"'"
                    + fBool + "> </td>\n" + "</tr>\n");
            // The delimiter text box stays editable for every choice, and it is validated only
            // when "Delimited" is selected.
            table.append("<tr>\n"
                    + "   <td>CSV </td>\n"
                    + "   <td><input type=radio name=\"sep_flag\" value=\"C\" onclick='document.sel_data_form.i_field_separator.value=\"C\"'"
                    + cBool + "> </td>\n"
                    + "</tr>\n"
                    + "<tr>\n"
                    + "   <td>Delimited </td>\n"
                    + "   <td>\n"
                    + "      <input type=radio name=\"sep_flag\" value=\"D\" onclick='document.sel_data_form.i_field_separator.value=\"D\"'"
                    + dBool
                    + ">\n"
                    + "      <input type=text name=\"i_delimiter\" value=\""
                    + escapeHtml(remoteData.delimiter)
                    + "\">\n"
                    + "   </td>\n"
                    + "</tr>\n"
                    + "<tr>\n"
                    + "   <td>Ignore Header</td>\n"
                    + "   <td><input type=checkbox name=\"i_ignore_header\" value=\"Y\" "
                    + iBool + "> </td>\n" + "</tr>\n");

            // finalize the form
            table.append("<tr>\n"
                    + "   <td colspan=2>"
                    + UtilBean.getSubmitButton(ctx,
                            ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT),
                            "sel_data_form", true) + "</td>\n"
                    + "</tr>\n");
            // The form is opened and closed inside the table, so each form row shares the table's
            // layout.
            table.append("</form>\n");

        } else if (serverType.equals("db-oracle")
                || serverType.equals("db-informix")
                || serverType.equals("db-sybase")
                || serverType.equals("db-postgresql")) {

            // make javascript error checking routine for db
            js.append("<script language=\"JavaScript\">\n");
            // The query or tables check depends on the hidden selected_type, so a form whose
            // radios were never clicked fails at the first check.
            js.append("function check_sel_data_form() {\n"
                    + "   var f = document.sel_data_form;\n"
                    + "   if (f.selected_type.value == null || f.selected_type.value == \"\") {\n"
                    + "      alert(\"Please choose between an SQL select query and selecting specific tables.\");\n"
                    + "   } else if (f.selected_type.value == \"T\" && (f.i_tables.value == null || f.i_tables.value == \"\")) {\n"
                    + "      alert(\"Please enter a comma-separated list of tables to extract from the database.\");\n"
                    + "   } else if (f.selected_type.value == \"Q\" && (f.i_query.value == null || f.i_query.value == \"\")) {\n"
                    + "      alert(\"Please enter an SQL select query.\");\n"
                    + "   } else if (f.i_instance.value == null || f.i_instance.value == \"\") {\n"
                    + "      alert(\"Please indicate the instance of the database from which Trigo should extract information.\");\n"
                    + "   } else {\n"
                    + "      return true;\n" + "   }\n"
                    + "   return false;\n" + "}\n");
            // Picking one mode clears the other input and records the mode, so at most one of
            // i_tables and i_query is posted non-empty; the onfocus handlers below blur the
            // inactive field.
            js.append("function radio_block(button) {\n"
                    + "   var f = document.sel_data_form;\n"
                    + "   if (button == \"T\") {\n"
                    + "      f.i_query.value = \"\";\n"
                    + "      f.i_tables.focus();\n"
                    + "      f.selected_type.value = \"T\";\n"
                    + "   } else if (button == \"Q\") {\n"
                    + "      f.i_tables.value = \"\";\n"
                    + "      f.i_query.focus();\n"
                    + "      f.selected_type.value = \"Q\";\n" + "   }\n"
                    + "}\n");
            js.append("</script>\n");

            // build the FORM tag
            table.append("<form method=post name=\"sel_data_form\" action=\""
                    + url
                    + "\" onsubmit='return check_sel_data_form()'>\n");
            // selected_type is the field the server reads for the mode; the select_type radios
            // only drive radio_block.
            table.append("<input type=hidden name=\"doit\" value=\"sel_data\">\n"
                    + "<input type=hidden name=\"sequence\" value="
                    + nextSequence
                    + ">\n"
                    + "<input type=hidden name=\"selected_type\" value=\""
                    + init_selected_type + "\">\n");

            // database fields
            table.append("<tr>\n"
                    + "   <td colspan=3>Enter the database instance, and either the table(s) (comma-separated) to be retrieved or an SQL select query, then press 'Next'.</td>\n"
                    + "</tr>\n"
                    + "<tr>\n"
                    + "   <td colspan=2>Database Instance: </td>\n"
                    + "   <td><input type=text name=\"i_instance\" value=\""
                    + escapeHtml(remoteData.instance)
                    + "\"> </td>\n"
                    + "</tr>\n"
                    + "<tr>\n"
                    + "   <td><input type=radio name=\"select_type\" value=\"T\" onclick='radio_block(\"T\")' "
                    + tBool + "></td>\n"
                    + "   <td>Tables: </td>\n"
                    + "   <td><input type=text size=40 name=\"i_tables\" value=\""
                    + escapeHtml(remoteData.tables)
                    + "\" onfocus='if (document.sel_data_form.selected_type.value==\"Q\") blur();'></td>\n"
                    + "</tr>\n"
                    + "<tr>\n"
                    + "   <td valign=\"top\"><input type=radio name=\"select_type\" value=\"Q\" onclick='radio_block(\"Q\")' "
                    + qBool
                    + "></td>\n"
                    + "   <td valign=\"top\">SQL Query: </td>\n"
                    + "   <td><textarea cols=40 rows=4 name=\"i_query\" onfocus='if (document.sel_data_form.selected_type.value==\"T\") blur();'>"
                    + escapeHtml(remoteData.query) + "</textarea> </td>\n" + "</tr>\n");

            // finalize the form
            table.append("<tr>\n"
                    + "   <td colspan=2>"
                    + UtilBean.getSubmitButton(ctx,
                            ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT),
                            "sel_data_form", true) + "</td>\n"
                    + "</tr>\n");
            table.append("</form>\n");

        }

        // This closes the table for every branch, including the empty one for an unknown server
        // type.
        table.append("</table>\n");

        // return it
        js.append(table);
        // The script comes before the form, so check_sel_data_form and radio_block exist by the
        // time the form's handlers call them.
        return js;
    }

    /**
     * Summarises the choice made in getCurrent and saved by doSelect, reading the server type
     * again rather than relying on an earlier getCurrent call.
     */
    public StringBuffer getAfter() {
        // initialize
        serverType = serverInfo.typeOfServer;
        StringBuffer table = new StringBuffer("\n<table border=0>\n");

        // The path is directory + "/" + filename; for example "in" and "a.csv" give in/a.csv, and
        // an empty directory gives /a.csv.
        if (serverType.equals("ftp")) {

            // send it
            table.append("<tr><td>Selected file: <b>" + escapeHtml(remoteData.directory)
                    + "/" + escapeHtml(remoteData.filename) + "</b>.</td></tr>\n");

        } else if (serverType.equals("db-oracle")
                || serverType.equals("db-informix")
                || serverType.equals("db-sybase")
                || serverType.equals("db-postgresql")) {

            // determine if selecting a list of tables or using a sql query
            if (!remoteData.tables.equals("")) {
                // A non-empty table list takes precedence; any other case is reported as using the
                // query, even if the query is also empty.
                table.append("<tr><td>Selected tables: <b>"
                        + escapeHtml(remoteData.tables) + "</b>.</td></tr>\n");
            } else {
                // The query text itself is not shown here.
                table.append("<tr><td>Using SQL query provided.</td></tr>\n");
            }

        }

        // done
        table.append("</table>\n");
        return table;
    }

    /**
     * Every bean field is reassigned from this request, including those the posted form variant
     * does not contain: the FTP form has no i_tables, and the database form has no i_filename.
     */
    public void doSelect(HttpServletRequest request) throws AustinException {
        // setup
        setRequest(request);

        // get values
        remoteData.filename = StringUtils.checkString(request
                .getParameter("i_filename"), "");
        remoteData.directory = StringUtils.checkString(request
                .getParameter("i_directory"), "");
        // "N" is the fallback given for an unticked checkbox, which the browser does not send.
        remoteData.ignore_header = StringUtils.checkString(request
                .getParameter("i_ignore_header"), "N");
        remoteData.field_separator = StringUtils.checkString(request
                .getParameter("i_field_separator"), "");
        remoteData.delimiter = StringUtils.checkString(request
                .getParameter("i_delimiter"), "");

        remoteData.tables = StringUtils.checkString(request
                .getParameter("i_tables"), "");
        remoteData.query = StringUtils.checkString(request
                .getParameter("i_query"), "");
        // This reads the hidden selected_type, which radio_block maintains, not the select_type
        // radio group.
        remoteData.selectionType = StringUtils.checkString(request
                .getParameter("selected_type"), "");
        remoteData.instance = StringUtils.checkString(request
                .getParameter("i_instance"), "");
    }

}
