/*
 * Shows the current schedule as text next to two buttons. The select button posts through a
 * FormMapping built from the inherited url and nextSequence. The edit button posts to the
 * update-schedule page. getCurrent collects the JavaScript for both mappings in one script block
 * that precedes the table. getBefore and getAfter return fixed and descriptive rows around it.
 * doSelect only stores the request and leaves the schedule unchanged.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.scheduler.common.Schedule;

import javax.servlet.http.HttpServletRequest;

public class SelectSch extends ISelectBeanAdapter {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader =
            "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectSch.java#1 $";

    @SuppressWarnings("unused")
    private static final String cvsTagName = "$Name$";

    /**
     * A null schedule is shown as "-" in both getAfter and getCurrent.
     */
    private Schedule m_schedule = null;
    private boolean editOnly = false;

    public SelectSch(AustinContext ctx, Schedule sch, boolean editOnly) {
        setAustinContext(ctx);
        m_schedule = sch;
        this.editOnly = false;
        // set the sequence prefix
        prefix = "sch";
    }

    public StringBuffer getBefore() {
        StringBuffer table = new StringBuffer("\n<table> <tr>\n");
        table.append("<td>Select Schedule</td>\n");
        table.append("</tr></table>\n");
        return table;
    }

    public StringBuffer getAfter() {
        StringBuffer table = new StringBuffer("\n<table> <tr>\n");

        // explainSchedule() is inserted without escaping, exactly as getCurrent does.
        table.append("<td>"
                + ("Schedule Information: <b>"
                        + (m_schedule != null ? m_schedule.explainSchedule()
                                : "-") + "</b>") + "</td>\n");
        table.append("</tr></table>\n");
        return table;
    }

    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException {
        StringBuffer table = new StringBuffer("\n<table> <tr>\n");
        // The script tag opens here and closes only after both mappings have added their
        // JavaScript.
        StringBuffer js = new StringBuffer("<script language=\"JavaScript\">\n"); // js

        // form names
        String selectFormName = "select_schedule";
        // These names tie each button to its form and to the script generated for it.
        String editScheduleFormName = "edit_schedule";

        // form mapping for the 'select' service
        FormMapping fmSelect = new FormMapping(url, getSelectBeanString(),
                nextSequence, null);

        // always show the current schedule
        String curreSch = m_schedule != null ? m_schedule.explainSchedule()
                : "-";
        table.append("<td nowrap>"
                + ("Schedule Information: <b>" + curreSch + "</b>") + "</td>\n");

        // build the select button...
        String altEdit = "";

        // The back-link fields and the submit button form the content placed inside the select
        // form.
        String selectAdd = newBackLinks.getIntoForm() + "<td>"
                + UtilBean.getSubmitButton(ctx, ctx
                        .getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON),
                        altEdit, selectFormName, true, ctx
                                .getMessage(
                                        ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT)
                                .toString()) + "</td>\n";
        table.append(fmSelect.getHTMLFrom(selectFormName, selectAdd));

        // add to
        js.append(fmSelect.getJS(selectFormName, selectFormName));

        // This empty full-width cell pushes the edit button to the far side of the row.
        table.append("<td width=100%></td>\n");

        // edit....

        // form mapping for the EDIT service
        FormMapping fmEdit = new FormMapping(Tools.getURL(ctx,
                ResourceList.PAGE_OBJ_UPDATE_SCHEDULE), editScheduleFormName,
                -1, null);
        // Unlike the select mapping, the edit mapping targets a separate page and passes sequence
        // -1 instead of nextSequence.
        String altEdit1 = "Edit Schedule";

        String editAdd = newBackLinks.getIntoForm()
                + "<td>"
                + UtilBean
                        .getSubmitButton(
                                ctx,
                                ctx
                                        .getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON),
                                altEdit1, editScheduleFormName, true, null)
                + "</td>\n";

        // The edit form's script is generated with the select form's name as its second argument.
        table.append(fmEdit.getHTMLFrom(editScheduleFormName, editAdd));
        // add to

        js.append(fmEdit.getJS(editScheduleFormName, selectFormName));

        // done
        table.append("</tr></table>\n");

        // js
        js.append("</script>\n");
        // The closed script block is placed before the table, so its functions are defined before
        // the forms appear.
        js.append(table);
        return js;
    }

    public void doSelect(HttpServletRequest request) throws AustinException {
        // setup
        setRequest(request);
    }
}
