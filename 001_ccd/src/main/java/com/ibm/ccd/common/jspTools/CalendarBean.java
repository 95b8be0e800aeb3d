package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Draws one month as an HTML calendar table, weeks starting on Sunday. The events of a day are
 * given in an array indexed by day of month (1 to 31): HTML shown under the day number in the
 * detail view, a background colour of the day in the summary view. Empty entries show nothing.
 */
public class CalendarBean
{
    private AustinContext m_ctx;
    private int m_subMenu;
    private DateUtils du;

    public CalendarBean(AustinContext ctx, int subMenu)
    {
        m_ctx = ctx;
        m_subMenu = subMenu;
        du = new DateUtils(ctx);
    }

    /**
     * Full-size month: each day cell holds the day number and the HTML of its events.
     *
     * @param month   month, 0 for January
     * @param year    year
     * @param events  HTML per day of month, index 1 to 31
     */
    public String CalendarTableDetail(int month, int year, String[] events)
    {
        return calendarTable(month, year, events, true);
    }

    /**
     * Small month: each day cell holds the day number, on the colour given for the day.
     *
     * @param month   month, 0 for January
     * @param year    year
     * @param colors  background colour per day of month, index 1 to 31
     */
    public String CalendarTableSummary(int month, int year, String[] colors)
    {
        return calendarTable(month, year, colors, false);
    }

    private String calendarTable(int month, int year, String[] dayValues, boolean bDetail)
    {
        Calendar calendar = new GregorianCalendar();
        // Day 1 of the month, so that DAY_OF_WEEK below is the weekday of the first.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        // Sunday is 1, so the first week has firstWeekDay - 1 empty cells before day 1.
        int firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
        // Gives 28 to 31 and takes leap years into account: month 1 of 2024 gives 29.
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        String headerColor = m_ctx.getGUIContext().getColorScheme(
                m_ctx.getPageColorScheme(m_subMenu)).getC3();

        StringBuffer sb = new StringBuffer(2000);
        sb.append("<table border='1' cellspacing='0' cellpadding='2'")
          .append(bDetail ? " width='100%'" : "").append(">\n");
        sb.append("<tr bgcolor=").append(headerColor).append(">")
          .append("<td colspan='7' align='center'><b>")
          .append(du.months[calendar.get(Calendar.MONTH)]).append(" ")
          .append(calendar.get(Calendar.YEAR)).append("</b></td></tr>\n");

        sb.append("<tr bgcolor=").append(headerColor).append(">");
        for (int i = 0; i < 7; i++)
        {
            sb.append("<td align='center'")
              .append(bDetail ? " width='14%'" : "").append("><font size='-1'>")
              .append(bDetail ? du.days[i] : DateUtils.shortDays[i])
              .append("</font></td>");
        }
        sb.append("</tr>\n");

        int cell = 0;
        sb.append("<tr>");
        // For example, a month starting on a Wednesday (4) gets 3 empty cells before day 1.
        for (; cell < firstWeekDay - 1; cell++)
        {
            sb.append(bDetail ? "<td height='80'>&nbsp;</td>" : "<td>&nbsp;</td>");
        }
        for (int day = 1; day <= daysInMonth; day++, cell++)
        {
            // Starts a new row every 7 cells, but not before the first cell.
            if (cell > 0 && cell % 7 == 0)
            {
                sb.append("</tr>\n<tr>");
            }
            // The array is indexed by day, and index 0 is unused. Reaching day 31 needs 32
            // entries. A null array, a missing entry or a null entry shows nothing.
            String value = (dayValues != null && day < dayValues.length && dayValues[day] != null) ? dayValues[day] : "";
            if (bDetail)
            {
                sb.append("<td height='80' valign='top'><b>").append(day).append("</b>")
                  .append(value).append("</td>");
            }
            else
            {
                // The value is placed in the bgcolor attribute as it is, without quotes.
                sb.append("<td align='right'")
                  .append(value.equals("") ? "" : " bgcolor=" + value)
                  .append("><font size='-2'>").append(day).append("</font></td>");
            }
        }
        // Fills the last week up to 7 cells. Nothing is added when the month ends on a Saturday.
        for (; cell % 7 != 0; cell++)
        {
            sb.append(bDetail ? "<td height='80'>&nbsp;</td>" : "<td>&nbsp;</td>");
        }
        sb.append("</tr>\n");
        sb.append("</table>\n");
        return sb.toString();
    }
}
