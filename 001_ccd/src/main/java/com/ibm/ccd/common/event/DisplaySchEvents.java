package com.ibm.ccd.common.event;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;

import java.util.Vector;

/** 
 * Computes daily, weekly and monthly usage figures for the usage report charts.
 */

public class DisplaySchEvents {

    /** 
     * Copyright notice declaration
     */
    public static final String copyright = "Licensed Material - Property of ExampleSoft , 5724-I68. Copyright " +
                                           "ExampleSoft Inc. 2000, 2007 - " +
                                           "All Rights Reserved. US Government Users Restricted Rights - " +
                                           "Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
                                           "with ExampleSoft Inc.";


    /**
     * CVS keywords
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/event/DisplaySchEvents.java#1 $";

    /**
     * CVS keywords
     */
    private static final String cvsTagName = "$" + "Name:  $";



    // Austin context
    private AustinContext ctx;

    // CountUsage Object.
    CountUsage cu;

    int itemMtd = 0;

    // Constructor
    public DisplaySchEvents(AustinContext ctx) {
        this.ctx = ctx;
        cu = new CountUsage(ctx);
    }

    /**
     * For Weekly Chart
     * @param cmpId
     * @param usageName
     * @param mon
     * @param year
     * @return Vector
     */
    public Vector avgWeek(int cmpId, String usageName, String mon, String year) {
        // vector to hold the weeks in a month
        Vector weeks = new Vector();
        int usgWeek = 0;
        // Each day is looked up with a key built as day-mon-year, e.g. "15-03-2007" for day 15. It
        // is parsed by the date context, so mon and year must be in the form it accepts.
        int noOfDays = cu.getMaxDays(mon, year);
        // week1
        for (int i = 1; i <= 7; i++) {
            itemMtd = netSchItmMtndPerDay(cmpId, usageName, i + "-" + mon + "-" + year);
            usgWeek = usgWeek + itemMtd;
        }
        // Float division keeps the fraction. A week total of 10 gives 10/7.0f = 1.4285715 per day
        // rather than 1.
        Float week1 = new Float(usgWeek / 7.0f);
        weeks.addElement(week1);

        // week2
        usgWeek = 0;

        for (int i = 8; i <= 14; i++) {

            itemMtd = netSchItmMtndPerDay(cmpId, usageName, i + "-" + mon + "-" + year);
            usgWeek = usgWeek + itemMtd;
        }
        Float week2 = new Float(usgWeek / 7.0f);
        weeks.addElement(week2);

        // week3
        usgWeek = 0;
        for (int i = 15; i <= 21; i++) {
            itemMtd = netSchItmMtndPerDay(cmpId, usageName, i + "-" + mon + "-" + year);
            usgWeek = usgWeek + itemMtd;
        }
        Float week3 = new Float(usgWeek / 7.0f);

        weeks.addElement(week3);
        // week 4
        usgWeek = 0;

        for (int i = 22; i <= 28; i++) {
            itemMtd = netSchItmMtndPerDay(cmpId, usageName, i + "-" + mon + "-" + year);
            usgWeek = usgWeek + itemMtd;
        }
        Float week4 = new Float(usgWeek / 7.0f);

        weeks.addElement(week4);

        // Days 29 onward form a fifth entry only when the month has them. A 28-day month returns
        // four entries; longer months return five.
        if (noOfDays > 28) {
            usgWeek = 0;
            // The loop runs up to the month length, so a 31-day month adds days 29, 30 and 31
            // here.
            for (int i = 29; i <= noOfDays; i++) {
                itemMtd = netSchItmMtndPerDay(cmpId, usageName, i + "-" + mon + "-" + year);
                usgWeek = usgWeek + itemMtd;
            }
            Float week5 = new Float(usgWeek / (float)(noOfDays - 28));
            weeks.addElement(week5);
        }
        return weeks;
    }

    /**
     * For Days Chart
     * @param cmpId
     * @param usageName
     * @param mon
     * @param year
     * @return Vector
     */
    public Vector avgSchDay(int cmpId, String usageName, String mon, String year) {
        //vector to hold the days in a month
        Vector days = new Vector();
        // The vector gets one Integer per day, in day order, so index 0 holds day 1.
        int noOfDays = cu.getMaxDays(mon, year);
        for (int i = 1; i <= noOfDays; i++) {
            itemMtd = netSchItmMtndPerDay(cmpId, usageName, i + "-" + mon + "-" + year);
            Integer count = new Integer(itemMtd);
            days.addElement(count);
        }
        return days;
    }

    /**
     * For Monthly Average Chart
     * @param cmpId
     * @param usageName
     * @param mon
     * @param year
     * @return float
     */
    public float avgSchMon(int cmpId, String usageName, String mon, String year) {
        int usgMon = 0;
        int noOfDays = cu.getMaxDays(mon, year);
        for (int i = 1; i <= noOfDays; i++) {
            itemMtd = netSchItmMtndPerDay(cmpId, usageName, i + "-" + mon + "-" + year);
            usgMon = usgMon + itemMtd;
        }
        // The cast to float comes before the division, so the average keeps its fraction. A total
        // of 45 over 30 days gives 1.5.
        float avgMon = (float)usgMon / noOfDays;
        return avgMon;
    }

    /**
     * For Maximum Chart
     * @param cmpId
     * @param usageName
     * @param mon
     * @param year
     * @return int
     */
    public int maxSchMon(int cmpId, String usageName, String mon, String year) {
        int min = 0;
        // The start value sits just above zero, so only a day with a positive count can replace
        // it.
        double max = 1.0e-9;
        int noOfDays = cu.getMaxDays(mon, year);
        for (int i = 1; i <= noOfDays; i++) {
            itemMtd = netSchItmMtndPerDay(cmpId, usageName, i + "-" + mon + "-" + year);

            if (itemMtd > max) {
                max = itemMtd;
            }
        }
        // If no day beat the start value, every day was zero or less and the result stays 0.
        // Otherwise the largest count is returned.
        if (max != 1.0e-9)
            min = (int)max;
        return min;
    }

    /**
     * @param cmpId
     * @param usageName
     * @param day
     * @return int
     */
    public int netSchItmMtndPerDay(int cmpId, String usageName, String day) {
        // Returns 0 when the query gives no rows, and also when the date cannot be parsed or the
        // query fails.
        int itmDay = 0;


        try {
            String[][] evts =
                QueryExec.getSkueForDay(ctx, cmpId, usageName, ctx.getDateContext().parseJava2DBDate(day));
            
            // Only the first column of the first row is read, and it must parse as an int. A
            // non-numeric value is caught below and yields 0.
            if (evts.length != 0)
                itmDay = Integer.parseInt(evts[0][0]);
            else
                itmDay = 0;

        } catch (Exception ex) {
            return 0;
        }

        return itmDay;
    }

}
