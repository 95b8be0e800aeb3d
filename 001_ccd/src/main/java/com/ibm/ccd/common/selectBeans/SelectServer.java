/*
 * Renders an HTML form for entering a server's type, domain, port, username and password, and
 * copies the submitted values into the caller's ServerBean. getCurrent pre-fills the inputs from
 * what serverInfo already holds. It emits a JavaScript block followed by the form table; the
 * script fills in a default port for the chosen method and validates the fields in the browser
 * before submission. doSelect reads the same i_* field names back into serverInfo, and getAfter
 * then echoes the stored address and port.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.ServerBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * SelectBean to select a server.
 */
public class SelectServer extends ISelectBeanAdapter {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectServer.java#1 $";
    private static final String cvsTagName = "$Name$";

    /**
     * This is the bean whose fields the form displays and doSelect overwrites. It is the caller's
     * object, so the updates are visible to whoever passed it in.
     */
    private ServerBean serverInfo = null;

    public SelectServer(AustinContext ctx,ServerBean serverInfo) {
        setAustinContext(ctx);
        this.serverInfo = serverInfo;
        prefix = "server";
    }

    /**
     * The intro text is fixed English, not taken from the message resources.
     */
    public StringBuffer getBefore() {
        StringBuffer table = new StringBuffer("\n<table border=0>\n");

        table.append("<tr><td>Enter server information.</td></tr>\n");

        table.append("</table>\n");

        return table;

    }

    /**
     * Returns the script block with the form table appended after it, so both functions are
     * defined before the form that calls them appears in the page.
     */
    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
        // build the table to hold the form
        StringBuffer table = new StringBuffer("\n<table border=0>\n");

        StringBuffer js = new StringBuffer("");
        js.append("<script language=\"JavaScript\">\n");

        // Javascript function to set the default port for the server method selected.
        js.append("function set_default_port() {\n");
        // Both functions look the form up as document.sel_server_form, which must match the name
        // given to the form element below.
        js.append("   var f = document.sel_server_form;\n");
        js.append("   var selectedMethod = f.i_method.options[f.i_method.selectedIndex].value;\n");
        // Ports by method are: ftp 21, db-oracle 1521, db-postgresql 5432. Informix and sybase
        // clear the field so the user must type a port, and any other value raises an alert
        // without changing the port.
        js.append("   if (selectedMethod == \"ftp\") {\n");
        js.append("      f.i_port.value = \"21\";\n");
        js.append("   } else if (selectedMethod == \"db-oracle\") {\n");
        js.append("      f.i_port.value = \"1521\";\n");
        js.append("   } else if (selectedMethod == \"db-informix\") {\n");
        js.append("      f.i_port.value = \"\";\n");
        js.append("   } else if (selectedMethod == \"db-sybase\") {\n");
        js.append("      f.i_port.value = \"\";\n");
        js.append("   } else if (selectedMethod == \"db-postgresql\") {\n");
        js.append("      f.i_port.value = \"5432\"\n");
        js.append("   } else {\n");
        js.append("      alert(\"An error has occured processing this form.\");\n");
        js.append("   }\n");
        js.append("}\n");

        // Javascript function to check the processing information form.
        js.append("function check_sel_server_form() {\n");
        js.append("   var f = document.sel_server_form;\n");
        // Fully qualified domain name check.
        js.append("   var serverIndex = f.i_address.value.search(/[\\w]+(\\.[\\w])+/);\n");
        js.append("   var username = f.i_username.value;\n");
        js.append("   var password = f.i_password.value;\n");
        js.append("   var address = f.i_address.value;\n");
        // The checks run in order and alert only on the first failing field. Each alert path falls
        // through to return false, which cancels the submit.
        js.append("   if (serverIndex != 0) {\n");
        js.append("      alert(\"'\" + address + \"' does not appear to be a valid domain.\\nPlease enter a domain of the form 'ftp.sampleware.example'\");\n");
        js.append("   } else if (f.i_port.value == null || f.i_port.value == \"\") {\n");
        js.append("      alert(\"Please enter a port number for the '\" + address + \"' \" + f.i_method.options[f.i_method.selectedIndex].text + \" server.\\nIf you do not know the number, simply click the 'Use Default Port' button to use the default port number.\");\n");
        js.append("   } else if (username == null || username == \"\") {");
        js.append("      alert(\"Please enter a username to use for accessing the '\" + address + \"' \" + f.i_method.options[f.i_method.selectedIndex].text + \" server.\");\n");
        js.append("   } else if (password == null || password == \"\") {\n");
        js.append("      alert(\"Please enter a password for user '\" + username + \"' on '\" + address + \"'.\");\n");
        js.append("   } else {\n");
        js.append("      return true;\n");
        js.append("   }\n");
        js.append("   return false;\n");
        js.append("}\n");

        js.append("</script>\n");

        // onsubmit returns the check's result, so the browser posts only when every field passed.
        // The hidden doit and sequence fields are posted along with the inputs.
        table.append(new StringBuffer()
          .append("<form method=post name=\"sel_server_form\" action=\"")
          .append(url)
          // Add an 'onsubmit' event handler to perform a last check on the data.
          .append("\" onsubmit='return check_sel_server_form()'>\n")
          .append("<input type=hidden name=\"doit\" value=\"sel_server\">\n")
          .append("<input type=hidden name=\"sequence\" value=")
          .append(nextSequence)
          .append(">\n")
          .toString());
        table.append(new StringBuffer()
          .append("<tr>\n")
          .append("   <td colspan=2>Enter information about the server from which Sampleware will access the catalog, and then click on 'Next'.</td>\n")
          .append("</tr>\n")
          .append("<tr>\n")
          .append("   <td>Server type: </td>\n")
          .append("   <td>")
          .append(serverInfo.typeOfServerDD())
          .append("</td>\n")
          .append("</tr>\n")
          .toString());
        // The current serverInfo values pre-fill the inputs, passed through escapeForHTML like the
        // other stored values written here.
        table.append(new StringBuffer()
          .append("<tr>\n")
          .append("   <td>Server domain: </td>\n")
          .append("   <td><input type=text name=\"i_address\" value=\"")
          .append(StringUtils.escapeForHTML(serverInfo.address))
          .append("\"> </td>\n")
          .append("</tr>\n")
          .append("<tr>\n")
          .append("   <td>Port: </td>\n")
          .append("   <td>\n")
          .append("      <table border=0><tr>\n")
          .append("         <td><input type=text name=\"i_port\" size=\"5\" maxlength=\"5\" value=\"")
          .append(StringUtils.escapeForHTML(serverInfo.port))
          .append("\"> </td>\n")
          .append("         <td>")
          .append(serverInfo.defaultPortBTN())
          .append("</td>\n")
          .append("      </tr></table>\n")
          .append("   </td>\n")
          .append("</tr>\n")
          .toString());
        table.append(new StringBuffer()
          .append("<tr>\n")
          .append("   <td>Username: </td>\n")
          .append("   <td><input type=text name=\"i_username\" value=\"")
          .append(StringUtils.escapeForHTML(serverInfo.username))
          .append("\"> </td>\n")
          .append("</tr>\n")
          .append("<tr>\n")
          .append("   <td>Password: </td>\n")
          .append("   <td><input type=password name=\"i_password\" value=\"")
          .append(StringUtils.escapeForHTML(serverInfo.password))
          .append("\"> </td>\n")
          .append("</tr>\n")
          .append("<tr>\n")
          .append("   <td colspan=2>")
          .append(UtilBean.getSubmitButton(ctx,ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT),"sel_server_form",true))
          .append("</td>\n")
          .append("</tr>\n")
          .toString());
        table.append("</form>\n");
        table.append("</table>\n");
        // The returned buffer is the script followed by the form table.
        js.append(table);
        return js;
    }

    /**
     * Shows address:port from serverInfo, for example 'ftp.sampleware.example:21'. With empty
     * values only the colon remains.
     */
    public StringBuffer getAfter() {
        StringBuffer table = new StringBuffer("\n<table border=0>\n");
        table.append(new StringBuffer()
          .append("<tr><td>Selected server: <b>")
          .append(StringUtils.escapeForHTML(serverInfo.address))
          .append(":")
          .append(StringUtils.escapeForHTML(serverInfo.port))
          .append("</b>.</td></tr>\n")
          .toString());

        table.append("</table>\n");
        return table;
    }

    /**
     * Reads the prompt values from the request.
     *
     * @param request the Web request
     * @throws AustinException
     */
    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        // Each missing parameter is stored as an empty string, so these fields are never null
        // after doSelect. Values are stored as submitted, with no further checking here.
        serverInfo.typeOfServer = StringUtils.checkString(request.getParameter("i_method"),"");
        serverInfo.address      = StringUtils.checkString(request.getParameter("i_address"),"");
        serverInfo.port         = StringUtils.checkString(request.getParameter("i_port"),"");
        serverInfo.username     = StringUtils.checkString(request.getParameter("i_username"),"");
        serverInfo.password     = StringUtils.checkString(request.getParameter("i_password"),"");
    }
}
