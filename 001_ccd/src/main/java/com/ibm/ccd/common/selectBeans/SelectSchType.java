/*
 * Offers the schedule types as a drop-down through DropDownSelectBean. getCurrent fills the option
 * values with ScheduleTypeEnum database names and the texts with their localised strings, and
 * pre-selects the schedule's current type. doSelect maps the posted name back to an enum and
 * stores it on the same Schedule. getAfter shows the chosen type's label.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.scheduler.common.Schedule;

import javax.servlet.http.HttpServletRequest;

public class SelectSchType extends DropDownSelectBean {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader =
            "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectSchType.java#1 $";

    @SuppressWarnings("unused")
    private static final String cvsTagName = "$Name$";

    // for form name/elements/initial values
    private static final String SEL_SCH_TYPE = "sch_type";
    /**
     * The same object is also passed to the superclass; doSelect changes its type in place.
     */
    private Schedule m_schedule;

    public SelectSchType(AustinContext ctx, Schedule sch)
            throws AustinException {
        super(ctx, sch);
        m_schedule = sch;
        // set the sequence prefix
        prefix = "sch_type";
    }

    public StringBuffer getCurrent(HttpServletRequest request)
            throws AustinException {
        // setup
        initialValue = StringUtils.checkString(m_schedule.getSchTypeEnum().db,
                "");
        // Sorting is turned off here, so the options keep the order ScheduleTypeEnum returns.
        sort = false;
        // Only the second field name is non-empty; it is the sch_type parameter that doSelect
        // reads.
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
                new String[] {"", SEL_SCH_TYPE});
        // Values and texts are parallel arrays, so index i of each must describe the same type.
        selectValues = ScheduleTypeEnum.getDbNames();
        selectTxts = ScheduleTypeEnum.getStrValues(ctx);

        return super.getCurrent(request);
    }

    public void doSelect(HttpServletRequest request) throws AustinException {
        // setup
        setRequest(request);
        m_schedule.setSchType(ScheduleTypeEnum
                .getEnumFromDbName(request.getParameter(SEL_SCH_TYPE)));

    }

    // description method
    public StringBuffer getAfter() {

        StringBuffer sb = new StringBuffer("<table> <tr>\n");

        // The schedule's type is read at call time, so the label reflects whatever doSelect last
        // stored.
        sb.append("<td>"
                + ctx
                        .getMessage(
                                ResourceList.SELECTBEANS_INFO_SELECTED_PARAM,
                                new Object[] {m_schedule.getSchTypeEnum()
                                        .toString(ctx)}) + "</td>\n");
        sb.append("</tr></table>\n");
        return sb;
    }//end getAfter
}
