/*
 * Renders the alerts module as an HTML fragment that lists a user's alerts within a company.
 * getModuleHTML reads the user, company and submenu from params and gathers alerts from two
 * sources, actionable records and rows from a query. It emits one table row per entry, with a
 * level icon, a group, a date and a clickable description. A click runs inline JavaScript that
 * fills a hidden form and posts it to either the alert detail page or the actionables page; both
 * forms are appended after the table. The two private helpers escape text for HTML content and for
 * JavaScript string literals before it goes into the markup.
 */
package com.ibm.ccd.common.per.modules;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.ActionableStatusEnum;
import com.ibm.ccd.common.enums.gen.AlertLevelEnum;
import com.ibm.ccd.common.enums.gen.RecipientTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.gendb.GenEvtActActionables;
import com.ibm.ccd.common.gendb.GenEvtActActionablesTable;
import com.ibm.ccd.common.gendb.GenEvtAldAlertDescription;
import com.ibm.ccd.common.gendb.GenEvtAldAlertDescriptionTable;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.customization.common.ModuleTools;
import com.ibm.ccd.customization.common.UserModule;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
*This is used to  describe the alerts when an Event occurs.
**/


public class AlertsModule implements UserModule
{

   public static final String copyright = "Licensed Material - Property of Example , 5724-I68. " +
      "Copyright Example Corp. 2000, 2007 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with Example Corp.";

   private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/per/modules/AlertsModule.java#1 $";
   private static final String cvsTagName= "$Name$";


    public AlertsModule()
    {
    }


    /**
     * The module takes no configuration, so it contributes no parameter form markup.
     */
    public String getParamFormHTML(AustinContext ctx,String formName, HashMap params)
    
    {
        return "";
    }


    /**
     * Retrieves the HTML for this module instance.
     * @return a concatenation of HTML statements in the form of a String.
     */
    public String getModuleHTML(HttpServletRequest ctx,AustinContext myCtx, HashMap params)
    
    {
        // The capacity of 5000 only presizes the buffer; the output can grow past it.
        StringBuffer retString = new StringBuffer(5000);
        ArrayList<String> al1=new ArrayList<String>();
        // This parse sits outside the try block, so a non-numeric __subMenu__ raises
        // NumberFormatException to the caller instead of producing the error message at the end.
        // When the parameter is absent it defaults to submenu 1.
        int subMenu      = Integer.parseInt(ModuleTools.getParamVal(params, "__subMenu__", "1"));
        int userId       = Checks.checkUserId(ModuleTools.getParamVal(params, "__user_id__","default"));
        int cmpId        = Checks.checkCompanyId(ModuleTools.getParamVal(params,"__effCmpId__","default"));
        // Maps an alert level's database value to its icon file name. A level that is not among
        // these five yields null, and the icon path then ends in "null".
        HashMap hmNew    = new HashMap(4);
        hmNew.put(AlertLevelEnum.ERROR_ENUM.db, "alert_error_icon.gif");
        hmNew.put(AlertLevelEnum.INFORMATION_ENUM.db, "alert_info_icon.gif");
        hmNew.put(AlertLevelEnum.SYSTEM_ENUM.db, "alert_system_icon.gif");
        hmNew.put(AlertLevelEnum.WARNING_ENUM.db, "alert_warning_icon.gif");
        hmNew.put(AlertLevelEnum.ACTIONABLE_ENUM.db, "alert_actionable_icon.gif");

        try
        {
            GenEvtActActionables[] alerts = null;
            String[][] alerts2=null;
            // Actionable records addressed to this user as a USER recipient, with the DELETED
            // status value passed as the status argument of the query.
            alerts= GenEvtActActionablesTable.getByRecipientStatus(myCtx, cmpId, RecipientTypeEnum.USER_ENUM.db,  userId, ActionableStatusEnum.DELETED_ENUM.db);
            // The second source is a string grid. From its use below, column 0 holds the event
            // group, column 1 the level and column 2 the description text.
            alerts2=QueryExec.getActionablesForUser(myCtx,cmpId,userId,ActionableStatusEnum.DELETED_ENUM.db);
            // The no-alerts message appears only when both sources are empty; one non-empty source
            // is enough to build the table.
            if (alerts.length + alerts2.length == 0)
            {
                retString.append( "&nbsp;&nbsp; " +
                                  myCtx.getMessage(ResourceList.ALERTS_INFO_NO_ALERTS_FOUND).toString() +"<br>" );
            }
            else
            {
                // detail_alert posts an alert id through detail_alert_form, and alert_actionables
                // posts a group and a level through alert_actionables_form. Both forms are written
                // after the table at the end of this branch, which works because the functions run
                // only on a click, after the page has loaded.
                retString.append("\n<script language='JavaScript'>\n" +
                              " function detail_alert(id)\n {\n" +
                              "     var f = document.detail_alert_form;\n" +
                              "     f.alert_id.value = id;\n" +
                              "     f.submit();\n" +
                              "     return true;\n }\n " +
                              "\n function alert_actionables(actionType, level)\n {\n" +
                              "     var f = document.alert_actionables_form;\n" +
                              "     f.event_group.value = actionType;\n" +
                              "     f.event_level.value = level;\n" +
                              "     f.submit();\n" +
                              "     return true;\n }\n </script>");
                String [] headers = new String[4];
                headers[0] = myCtx.getMessage(ResourceList.ALERTS_INFO_LEVEL).toString();
                headers[1] = myCtx.getMessage(ResourceList.ALERTS_INFO_GROUP).toString();
                headers[2] = myCtx.getMessage(ResourceList.GENERAL_INFO_DATE).toString();
                headers[3] = myCtx.getMessage(ResourceList.ALERTS_INFO_ALERT_DESCRIPTION).toString();
                // One row array is refilled and passed to addRow for every entry of both loops;
                // all four cells are reassigned each time, so no value carries over from a
                // previous entry.
                String [] row = new String[headers.length];
                TableBean table = new TableBean(ctx, myCtx, subMenu, null, headers.length, headers, null);

                for (int i = 0; i < alerts.length; i++)
                {
                    // The description text is looked up separately, by the alert's description id.
                    GenEvtAldAlertDescription ald = GenEvtAldAlertDescriptionTable.getById(myCtx, alerts[i].getDescSubId());

                    row[0] = "<center><img src='/images/newlook/" + hmNew.get(alerts[i].getLevel()) + "' border=0 align=center></center>";
                    // Display the title of the event group
                    String evtGrpName = alerts[i].getEventGroupName();
                    String evtDispName = escapeHtml(evtGrpName); // default in case not found in groups[]
                    // Linear search for an exact match among the event groups; the parallel index
                    // array supplies the message id. For example, a name equal to groups[2] is
                    // shown as the localized message keyed by groupsIndex[2].
                    for (int z=0; z < EventXML.groups.length; z++){
                        if (evtGrpName.equals(EventXML.groups[z])){
                            String evtMsgId = EventXML.groupsIndex[z];
                            evtDispName = myCtx.getMessage(ResourceList.getId(evtMsgId)).toString();
                            break;
                        }
                    }
                    row[1] = evtDispName;
                    row[2] =  myCtx.getDateContext().formatDateAsUserSpecified(alerts[i].getTimeStamp(), true);

                    // The numeric alert id goes straight into the onclick call, while the
                    // description is HTML-escaped as the link text.
                    row[3] = "<a href='' onclick='detail_alert(" + alerts[i].getId() + "); return false'>" + escapeHtml(ald.getAlertDescription()) + "</a>";
                    table.addRow(row);
                }
                for(int i=0;i<alerts2.length;i++)
                  {
                      row[0]="<center><img src='/images/newlook/" + hmNew.get(alerts2[i][1]) + "' border=0 align=center></center>";
                      row[1]=escapeHtml(alerts2[i][0]);
                      // These query rows carry no timestamp, so the date cell is left blank.
                      row[2]="";
                      // Group and level are JavaScript-escaped because they sit inside
                      // double-quoted JS string arguments; the visible link text is HTML-escaped.
                      row[3] = "<a href='' onclick='alert_actionables(\"" + escapeJs(alerts2[i][0]) + "\", \"" + escapeJs(alerts2[i][1]) + "\"); return false'>" + escapeHtml(alerts2[i][2]) + "</a>";
                      table.addRow(row);
                  }

                retString.append(table.displayTable());
                // Only the actionables form also posts user_id; the detail form carries only the
                // alert id.
                retString.append(" <form method=post name=detail_alert_form action='" + Tools.getURL(myCtx, ResourceList.PAGE_OBJ_ALERT_DETAIL) + "'>"
                                + " <input type=hidden name=alert_id>" + " </form>" +
                                " " +
                                " <form method=post name=alert_actionables_form action='" + Tools.getURL(myCtx, ResourceList.PAGE_OBJ_ALERT_ACTIONABLES) + "'>" +
                                " <input type=hidden name=event_group>" +
                                " <input type=hidden name=event_level>" +
                                " <input type=hidden name=user_id value=" + userId + ">" +
                                " </form>");
            }
        }
        catch (AustinException ae)
        {
            // The message is appended after whatever was already written, so a failure inside the
            // loops leaves the script block before the error and no table.
            retString.append(UtilBean.showError(myCtx, myCtx.getMessage(ResourceList.ALERT_ERROR_RETRIEVING_ALERT).toString(), ae));
        }

        return retString.toString();
    }


    /**
     * Returns the display name of the Alerts module.
     * @param myCtx Current user's context.
     * @return String containing the module's name.
     */
    public String getModuleName(AustinContext myCtx, HashMap params)
    {
        // Concatenating with empty strings turns the returned message object into a String; a null
        // message would print as "null".
        return "" + myCtx.getMessage(ResourceList.ADMIN_INFO_ALERTS_MODULE_TXT, null) + "";
    }


    /**
     * Do any necessary clean up.
     */
    public void cleanUpInstance(HashMap params)
    {
        // The module keeps no per-instance state, so there is nothing to release.
        ;
    }


    /**
     * Escapes the five HTML-special characters; for example a<b becomes a&lt;b. A null input
     * returns null, which string concatenation then renders as "null".
     */
    private static String escapeHtml(String s)
    {
        if (s == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;");  break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }


    private static String escapeJs(String s)
    {
        if (s == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == ' ')
            {
                sb.append(c);
            }
            else
            {
                // Each UTF-16 char is escaped on its own, so a character outside the Basic
                // Multilingual Plane becomes two escapes, one per surrogate.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

}
