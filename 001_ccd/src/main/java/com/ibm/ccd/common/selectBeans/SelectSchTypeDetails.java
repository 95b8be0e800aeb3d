/*
 * Renders an HTML form for choosing when a schedule runs, and writes the chosen time back into the
 * same Schedule object. getBefore puts an instruction above the form and getAfter puts the
 * schedule's own explanation below it. getCurrent shows only the date and time drop-downs that fit
 * the schedule's type, prefilled from the schedule's stored time or from now, in the user's time
 * zone. doSelect reads the posted fields into a calendar in that same zone and stores the result
 * on the schedule. For recurring types it then replaces that result with the schedule's next
 * running time.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.DateGlobalizationHelper;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.DateUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.scheduler.common.Schedule;
import com.ibm.icu.util.Calendar;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

/**
 * Select bean to select the details of the schedule type
 */
public class SelectSchTypeDetails extends ISelectBeanAdapter {
    public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * Schedule passed in by the caller; getCurrent and getAfter read it, and doSelect changes its
     * time info in place.
     */
    private Schedule m_schedule = null;
    private boolean editOnly = false;

    public SelectSchTypeDetails(AustinContext ctx, Schedule sch, boolean editOnly) {
        setAustinContext(ctx);
        m_schedule = sch;
        // edit-only mode is always off, whatever the caller passes
        this.editOnly = false;
        prefix = "sch_details";
    }

    @Override
    public StringBuffer getBefore() {

        StringBuffer table = new StringBuffer("\n<table> <tr>\n");

        table.append(
            "<td>" +
            ctx.getMessage(ResourceList.SCHEDULER_INFO_SELECT_SCHEDULE_DETAILS) +
            "</td>\n");
        
        table.append("</tr></table>\n");

        return table;
    }

    /**
     * Builds the minute choices for minute-type schedules as the 55 strings "5" to "59": index 0
     * holds "5" and index 54 holds "59". A new array is built on each call.
     */
    private static String[] getMinuteList(){
    	String[] MINUTE = new String[55];
		for(int i = 0; i < MINUTE.length; i++){
			MINUTE[i] = "" + (i + 5);
		}
		return MINUTE;
    }

    @Override
    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

        // The calendar uses the user's time zone, so the preselected hour, minute and day match
        // what the user sees as local time, not the server's zone.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(ctx.getDateContext().getUserJavaTimezone());
        // A schedule with no stored time falls back to the current moment, so every drop-down
        // opens on now.
        Date curDate = (m_schedule.getTimeInfo() == null) ? new Date() : m_schedule.getTimeInfo();
        cal.setTime(curDate);

        StringBuffer table = new StringBuffer(200);

        // Client-side check that the chosen day exists in the chosen month. Months are zero-based,
        // as in Calendar.MONTH: 3, 5, 8 and 10 have 30 days, 1 has 29 or 28, and the rest have 31.
        // The leap-year test is only year % 4, so month 1 with year 8 gives 29 and with year 9
        // gives 28.
        table.append("<script language=\"JavaScript\">");
        table.append("function checkIfDateCorrect(year) { ");
        table.append("    var f = document.sel_sch_details_form;");
        table.append("    var month = getSelectedValue(f.elements[\"sel_month\"]).value;");
        table.append("    var day = getSelectedValue(f.elements[\"sel_day\"]).value;");
        table.append("    if (year == null) { ");
        table.append("       year = getSelectedValue(f.elements[\"sel_year\"]).value;");
        table.append("    }");
        table.append("    var maxDays = getCurMaxDays(month, year);");
        table.append("    if (day > maxDays)");
        table.append("        {");
        table.append("         alert(\"Selected Date Invalid: There are only \" + maxDays + \" days in this month.\");");
        table.append("            return false;");
        table.append("        }");
        table.append("    return true;");
        table.append("}");
        table.append("function getCurMaxDays(month, year) {");
        table.append("    if (month == 3 || month == 5 || month == 8 || month == 10)");
        table.append("        return 30;");
        table.append("    if (month != 1)");
        table.append("        return 31;");
        table.append("    if ((year % 4) == 0)");
        table.append("        return 29;");
        table.append("    return 28;");
        table.append("}");
        table.append("</script>");

        ScheduleTypeEnum schType = m_schedule.getSchTypeEnum();
        // Only one-time and yearly schedules are checked on submit. One-time passes null, so the
        // script reads the year from the sel_year drop-down. Yearly has no year drop-down, so the
        // stored year is written into the script as a fixed string. Every other type submits
        // without a check.
        String jsCheck = "return true;";
        if (ScheduleTypeEnum.ONE_TIME_ENUM.equals(schType))
            jsCheck = "return checkIfDateCorrect(null);";
        if (ScheduleTypeEnum.YEARLY_ENUM.equals(schType))
            jsCheck = "return checkIfDateCorrect(\"" + cal.get(Calendar.YEAR) + "\");";
        table.append("\n<table>\n");
        // The onsubmit value is wrapped in single quotes because jsCheck itself contains double
        // quotes.
        table.append(
            "<form method=post name=\"sel_sch_details_form\" action=\"" + url + "\" onsubmit='" + jsCheck + "'>\n");
        // The hidden doit and sequence fields carry this bean's select string and the next
        // sequence step, so the post comes back to this bean.
        table.append(
            "<input type=hidden name=\"doit\" value=\"" + getSelectBeanString() + "\">\n");
        table.append(
            "<input type=hidden name=\"sequence\" value=\"" + nextSequence + "\">\n");
        table.append(currentBackLinks.getIntoForm() + "\n");

        table.append("<tr> <td>\n " +
            ctx.getMessage(ResourceList.SCHEDULER_INFO_SELECT_TIME) +
            "</td> <td> <table> <tr> ");

        // Weekly schedules add a day-of-week drop-down, preselected with Calendar.DAY_OF_WEEK of
        // the stored or current time.
        if (ScheduleTypeEnum.WEEKLY_ENUM.equals(schType)) {
            table.append(
                "<td>" +
                ctx.getMessage(ResourceList.SCHEDULER_INFO_DAY_OF_WEEK) +
                "</td> \n" +
                "<td> " +
                "<td> " +
                UtilBean.dropDown(ctx, "sel_dayofweek", DateUtils.dayIds,
                    new DateUtils(ctx).days,
                    "" + cal.get(Calendar.DAY_OF_WEEK), "", false) +
                "</td>\n");
        }

        // The year, month and day drop-downs follow the locale's order. Only the first three
        // characters of the sequence are read, and any character other than 'Y' or 'M' produces
        // the day field. For example, "DMY" renders day, then month, then year.
        String ymdSequence = DateGlobalizationHelper.getYMDSeq(ctx.getLocaleContext().getLocale());

        for(int i = 0; i < 3; i++) {
            // The year drop-down appears only for one-time schedules; yearly ones reuse the stored
            // year.
            if (ymdSequence.charAt(i) == 'Y') {
	            if (ScheduleTypeEnum.ONE_TIME_ENUM.equals(schType)) {
	                table.append(
	                    "<td>" +
	                    ctx.getMessage(ResourceList.SCHEDULER_INFO_YEAR) +
	                    "</td> \n" +
	                    "<td> " +
	                    UtilBean.dropDown(ctx, "sel_year", DateUtils.getYearNumbers(), DateUtils.getYearNumbers(),
	                    "" + cal.get(Calendar.YEAR), "") +
	                    "</td>\n"
	                    );
	            }
            }

            else if (ymdSequence.charAt(i) == 'M') {
	            // The month drop-down is preselected with the zero-based Calendar.MONTH value, the
	            // same numbering the JavaScript check and doSelect use.
	            if (ScheduleTypeEnum.YEARLY_ENUM.equals(schType)
	                || ScheduleTypeEnum.ONE_TIME_ENUM.equals(schType)) {
	                table.append(
	                    "<td>" +
	                    ctx.getMessage(ResourceList.SCHEDULER_INFO_MONTH) +
	                    "</td> \n" +
	                    "<td> " +
	                    UtilBean.dropDown(ctx, "sel_month", DateUtils.monthIds, DateUtils.getMonthNames(ctx),
	                    "" + cal.get(Calendar.MONTH), "", false) +
	                    "</td>\n"
	                   );
	            }
	        }
            else {
	            // The day-of-month drop-down appears for yearly, one-time and monthly schedules.
	            if (ScheduleTypeEnum.YEARLY_ENUM.equals(schType)
	                || ScheduleTypeEnum.ONE_TIME_ENUM.equals(schType)
	                || ScheduleTypeEnum.MONTHLY_ENUM.equals(schType)) {
	                table.append(
	                    "<td>" +
	                    ctx.getMessage(ResourceList.SCHEDULER_INFO_DATE) +
	                    "</td> \n" +
	                    "<td> " +
	                    UtilBean.dropDown(ctx, "sel_day", DateUtils.getDayNumbers(), DateUtils.getDayNumbers(),
	                    "" + cal.get(Calendar.DAY_OF_MONTH), "", false) +
	                    "</td>\n"
	                   );
	            }
	        }
        }

        // The hour drop-down is left out for minute and hourly schedules, which only pick a
        // minute.
        if (ScheduleTypeEnum.YEARLY_ENUM.equals(schType)
            || ScheduleTypeEnum.MONTHLY_ENUM.equals(schType)
            || ScheduleTypeEnum.ONE_TIME_ENUM.equals(schType)
            || ScheduleTypeEnum.DAILY_ENUM.equals(schType)
            || ScheduleTypeEnum.WEEKLY_ENUM.equals(schType)) {
            table.append(
                "<td>" +
                ctx.getMessage(ResourceList.SCHEDULER_INFO_SELECT_HOUR) +
                " </td> \n" +
                "<td> " +
                UtilBean.dropDown(ctx, "sel_hour", DateUtils.getHourNumbers(), DateUtils.getHourNumbers(),
                "" + cal.get(Calendar.HOUR_OF_DAY), "", false) +
                "</td>\n"
               );
        }
        if (ScheduleTypeEnum.YEARLY_ENUM.equals(schType)
            || ScheduleTypeEnum.MONTHLY_ENUM.equals(schType)
            || ScheduleTypeEnum.ONE_TIME_ENUM.equals(schType)
            || ScheduleTypeEnum.DAILY_ENUM.equals(schType)
            || ScheduleTypeEnum.MINUTE_ENUM.equals(schType)
            || ScheduleTypeEnum.HOURLY_ENUM.equals(schType)
            || ScheduleTypeEnum.WEEKLY_ENUM.equals(schType)) {
            // Minute schedules choose from 5 to 59 via getMinuteList. The other listed types use
            // the full list from DateUtils.
            if(ScheduleTypeEnum.MINUTE_ENUM.equals(schType)){
	            table.append(
		                "<td>" +
		                ctx.getMessage(ResourceList.SCHEDULER_INFO_SELECT_MINUTE) +
		                "</td> \n" +
		                "<td> " +
		                UtilBean.dropDown(ctx, "sel_minute", getMinuteList(), getMinuteList(),
		                "" + cal.get(Calendar.MINUTE), "", false) +
		                "</td>\n"
		               );
            }
            else{
            	 table.append(
		                "<td>" +
		                ctx.getMessage(ResourceList.SCHEDULER_INFO_SELECT_MINUTE) +
		                "</td> \n" +
		                "<td> " +
		                UtilBean.dropDown(ctx, "sel_minute", DateUtils.getMinuteNumbers(), DateUtils.getMinuteNumbers(),
		                "" + cal.get(Calendar.MINUTE), "", false) +
		                "</td>\n"
		               );

            }
        }

        // The time-zone label comes from the user's TIMEZONE setting, turned into display text
        // through TimezoneEnum. It is shown as plain text and is not posted with the form.
        String timezone = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE"), "");
		String desTimezone = TimezoneEnum.getEnumFromDbName(timezone).toString(ctx);
		String timezoneName = ctx.getMessage(ResourceList.GENERAL_INFO_TIMEZONE);
		table.append("<td>"+ timezoneName + "</td> \n" +
        "<td> " + desTimezone + "</td>\n" );

        // Closes the inner table and the cell opened after the "select time" label.
        table.append("</td> </tr> </table> \n</td> \n");


        table.append("<td>" +
            UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_SELECT_BUTTON),
                "sel_sch_details_form", true, ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT)) + "</td>");

        table.append(" </tr>");
        table.append("\n </form>");
        table.append("</table>\n");

        return table;
    }

    @Override
    public StringBuffer getAfter() {

        StringBuffer table = new StringBuffer("\n<table> <tr><td>\n");

        // Shows the schedule's own description, so after doSelect it reflects the time info just
        // stored.
        table.append(m_schedule.explainSchedule());

        table.append("</td></tr></table>\n");

        return table;
    }

    @Override
    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);

        // The calendar starts at the current moment in the user's zone. Each posted field
        // overwrites only its own calendar field, and -1 from checkInt means that field keeps its
        // current value. For example, a weekly form posts no sel_year, sel_month or sel_day, so
        // those stay at today's date. Seconds and milliseconds are never set and keep their
        // current values.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(ctx.getDateContext().getUserJavaTimezone());
        int hour  = StringUtils.checkInt(request.getParameter("sel_hour"),  -1);
        int minute  = StringUtils.checkInt(request.getParameter("sel_minute"),  -1);
        int date  = StringUtils.checkInt(request.getParameter("sel_day"),  -1);
        int month = StringUtils.checkInt(request.getParameter("sel_month"),  -1);
        int year  = StringUtils.checkInt(request.getParameter("sel_year"),  -1);
        int dayofweek = StringUtils.checkInt(request.getParameter("sel_dayofweek"), -1);
        if (-1 != year)
            cal.set(Calendar.YEAR, year);
        if (-1 != month)
            cal.set(Calendar.MONTH, month);
        if (-1 != date)
            cal.set(Calendar.DAY_OF_MONTH, date);
        if (-1 != hour)
            cal.set(Calendar.HOUR_OF_DAY, hour);
        if (-1 != minute)
            cal.set(Calendar.MINUTE, minute);
        // DAY_OF_WEEK is set last, so for a weekly post the calendar moves to that weekday within
        // the week it already holds.
        if (-1 != dayofweek)
            cal.set(Calendar.DAY_OF_WEEK, dayofweek);

        //set to now by default
        m_schedule.setTimeInfo(cal.getTime());

        // Only yearly, monthly, daily and weekly schedules are replaced by the next running time.
        // One-time, minute, hourly and any other type keep the time chosen in the form.
        ScheduleTypeEnum schType = m_schedule.getSchTypeEnum();
        if (ScheduleTypeEnum.YEARLY_ENUM.equals(schType)
            || ScheduleTypeEnum.MONTHLY_ENUM.equals(schType)
            || ScheduleTypeEnum.DAILY_ENUM.equals(schType)
            || ScheduleTypeEnum.WEEKLY_ENUM.equals(schType)) {
            //recurring schedules start at the next running time
            //worked out by the schedule itself
            Date dFirst = m_schedule.nextRunningTime(new Date());
            // The earlier setTimeInfo has already given the schedule the chosen fields before
            // nextRunningTime is called with the current moment.
            m_schedule.setTimeInfo(dFirst);
        } else
            m_schedule.setTimeInfo(cal.getTime());
    }
}
