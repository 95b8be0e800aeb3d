package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Draws a bar chart as an HTML table, for reports written by scripts. Bar lengths are scaled so
 * that the longest bar takes the whole length given; each bar shows its value and its label.
 */
public class HTMLBarChart
{
    /**
     * Every bar in both layouts is drawn in this one color.
     */
    private static final String BAR_COLOR = "#336699";

    /**
     * Bars standing side by side, labels under them.
     *
     * @param lengths   value of each bar
     * @param barWidth  width of each bar in pixels
     * @param barHeight height in pixels of the longest bar
     * @param labels    label of each bar
     */
    public static String drawVerticalBars(int[] lengths, int barWidth, int barHeight, String[] labels)
    {
        // max stays 0 when lengths is empty or holds no positive value, and scale then gives every
        // bar 0 pixels.
        int max = getMax(lengths);
        StringBuffer sb = new StringBuffer();
        sb.append("<table border='0' cellspacing='2' cellpadding='0'>\n<tr valign='bottom'>");
        for (int i = 0; i < lengths.length; i++)
        {
            // Each cell shows the value above its bar, and the row's valign='bottom' lines the
            // bars up at their foot.
            sb.append("<td align='center'><font size='-2'>").append(lengths[i]).append("</font><br>")
              .append(bar(barWidth, scale(lengths[i], max, barHeight))).append("</td>");
        }
        sb.append("</tr>\n<tr valign='top'>");
        // This row has one cell per value, like the first row, so each label sits under its own
        // bar.
        for (int i = 0; i < lengths.length; i++)
        {
            // Labels are escaped for HTML, but the values are ints and go in as they are.
            sb.append("<td align='center'><font size='-2'>").append(getLabel(labels, i)).append("</font></td>");
        }
        sb.append("</tr>\n</table>\n");
        return sb.toString();
    }

    /**
     * Bars lying one under the other, labels on their left.
     *
     * @param lengths   value of each bar
     * @param barWidth  width in pixels of the longest bar
     * @param barHeight height of each bar in pixels
     * @param labels    label of each bar
     */
    public static String drawHorizontalBars(int[] lengths, int barWidth, int barHeight, String[] labels)
    {
        int max = getMax(lengths);
        StringBuffer sb = new StringBuffer();
        sb.append("<table border='0' cellspacing='2' cellpadding='0'>\n");
        for (int i = 0; i < lengths.length; i++)
        {
            sb.append("<tr><td align='right' nowrap><font size='-2'>").append(getLabel(labels, i))
              .append("</font></td><td nowrap>")
              .append("<table border='0' cellspacing='0' cellpadding='0'><tr><td>")
              .append(bar(scale(lengths[i], max, barWidth), barHeight))
              .append("</td><td nowrap><font size='-2'>&nbsp;").append(lengths[i])
              .append("</font></td></tr></table></td></tr>\n");
        }
        sb.append("</table>\n");
        return sb.toString();
    }

    private static String bar(int width, int height)
    {
        return "<div style='width:" + width + "px;height:" + height + "px;background-color:" + BAR_COLOR
            + ";font-size:1px'></div>";
    }

    private static int getMax(int[] lengths)
    {
        // Starting at 0 means a negative value never becomes the maximum.
        int max = 0;
        for (int i = 0; i < lengths.length; i++)
        {
            if (lengths[i] > max)
                max = lengths[i];
        }
        return max;
    }

    /**
     * Pixel length of a value: 0 for values of 0 or less, at least 1 pixel otherwise.
     */
    private static int scale(int value, int max, int pixels)
    {
        if (value <= 0 || max <= 0)
            return 0;
        // The long product cannot overflow int. For example, value 3, max 7 and 200 pixels give
        // 600 / 7 = 85. A tiny positive value still gets 1 pixel, so it stays visible.
        return Math.max(1, (int) ((long) value * pixels / max));
    }

    private static String getLabel(String[] labels, int i)
    {
        // labels may be null or shorter than lengths, and a bar without a label gets an empty
        // cell.
        return (labels != null && i < labels.length) ? StringUtils.escapeForHTML(labels[i]) : "";
    }
}
