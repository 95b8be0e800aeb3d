package com.ibm.ccd.common.event;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;

import java.util.Calendar;
import java.util.StringTokenizer;

public class CountUsage
{
	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
	private AustinContext ctx;

	public CountUsage(AustinContext as)
	{
		ctx = as;
	}

/**
	Gets the number of the item being used during the given month for a particular company
	@param eventName 	The name of the item being used
	@param mon			The month
	@return 			No of record
*/

//COUNT EVENT ATTRIBUTE USAGE PER MONTH

	public int getUsageForMonth (int cmpId, String eventName, String mon, String year)
	{
		// Dates take the form "DD-MON-YYYY", with a three-letter upper-case month such as "FEB".
		String startDate=("01-"+mon+"-"+year);
		// For FEB 2024, getMaxDays gives 29, so endDate becomes "29-FEB-2024".
		String endDate = (getMaxDays(mon, year)+ "-" +mon+"-"+year);
		try
		{
			// The start date goes through checkDate, while the end date is converted with
			// parseJava2DBDate.
			String[][] evts = QueryExec.getEventForWeek (ctx, cmpId, eventName, ctx.getDateContext().checkDate(startDate, null), ctx.getDateContext().parseJava2DBDate(endDate));
			return evts.length;
		}catch (Exception ex) {
			// Any failure, including a bad month or year, counts as zero usage.
			return 0;}



	}

/**
	Gets the number of the item being used during the given week for particular company
	@param eventName 	The name of the item being used
	@param startDate	Start of the week
	@param endDate		End of the week
	@return 			No of record
*/
//COUNT EVENT ATTRIBUTE USAGE PER WEEK
	public int getUsageForWeek (int cmpId, String eventName, String startDate, String endDate)
	{
		try
		{
			String[][] evts =  QueryExec.getEventForWeek (ctx, cmpId,  eventName,ctx.getDateContext().checkDate(startDate, null), ctx.getDateContext().checkDate(endDate, null));
			return evts.length;
		}catch (Exception ex) {
			return 0;}
	}

/**
	Gets the number of the item being used during the given day for particular company
	@param eventName 	The name of the item being used
	@param day			The day
	@return 			No of record
*/
//COUNT EVENT ATTRIBUTE USAGE PER DAY
	public int getUsageForDay (int cmpId, String eventName, String day)
	{
		try {
			String[][] evts = QueryExec.getEventForDay (ctx, cmpId, eventName, ctx.getDateContext().checkDate(day, null));
			return evts.length;
		}catch (Exception ex) {
			return 0;}
	}

	public static int getMaxDays(String month, String year)
	{
		// The instance begins at the current time; only day, month and year are changed below.
		Calendar test = Calendar.getInstance();
		int iMonth = getMonth(month);
		// start from the first day so the current day cannot roll the month over
		test.set(Calendar.DAY_OF_MONTH, 1);
		// An unknown month name gives -1, which the lenient Calendar reads as December of the year
		// before.
		test.set(Calendar.MONTH, iMonth);

		try {
			int yearInt = new Integer(year).intValue();
			test.set(Calendar.YEAR, yearInt);
			return test.getActualMaximum(Calendar.DAY_OF_MONTH);
		}catch (Exception ex) {
			// A year that is not numeric returns -1, and callers then loop over no days.
			return -1;}
	}

	/**
		Gets the name of the month
		@param mon 	The number of the month
	 */
	public static String getMonth(int mon)
	{
		if (mon == 0)       return "JAN";
		else if (mon == 1)  return "FEB";
		else if (mon == 2)  return "MAR";
		else if (mon == 3)  return "APR";
		else if (mon == 4)  return "MAY";
		else if (mon == 5)  return "JUN";
		else if (mon == 6)  return "JUL";
		else if (mon == 7)  return "AUG";
		else if (mon == 8)  return "SEP";
		else if (mon == 9)  return "OCT";
		else if (mon == 10) return "NOV";
		else if (mon == 11) return "DEC";
		else				return "";
	}

	/**
		Gets the number of the month
		@param mon 	The name of the month
	*/
	public static int getMonth(String mon)
	{
		if (mon.equals("JAN"))      return 0;
		else if (mon.equals("FEB")) return 1;
		else if (mon.equals("MAR")) return 2;
		else if (mon.equals("APR")) return 3;
		else if (mon.equals("MAY")) return 4;
		else if (mon.equals("JUN")) return 5;
		else if (mon.equals("JUL")) return 6;
		else if (mon.equals("AUG")) return 7;
		else if (mon.equals("SEP")) return 8;
		else if (mon.equals("OCT")) return 9;
		else if (mon.equals("NOV")) return 10;
		else if (mon.equals("DEC")) return 11;
		else 						return -1;
	}

	/**
		Changes the underscores to spaces and lowercases the result
		@param s
		@return 			the new string
	*/
	public static String change(String s)
	{
		String temp ="";
		temp = s.replace('_',' ');
		temp = temp.toLowerCase();
		return temp;
	}

	/**
		Applies change() to each event name in the array
		@param s 	The event names
		@return The changed names
	*/
	public static String[] changeEvtName(String[] s)
	{
		String[] temp = new String[s.length];
		int i = 0;
		for (i=0;i<s.length;i++)
			temp[i] = change(s[i]);
		return temp;
	}

	/**
		Changes spaces to underscores, uppercases and trims the result
		@param s
		@return 			the new string
	*/
	public static String reChangeName(String s)
	{
		String temp ="";
		temp = s.replace(' ', '_');
		temp = temp.toUpperCase();
		temp = temp.trim();
		return temp;
	}

	/**
		This function finds the attribute for an event
		@param eventName 	Event name

	*/
	public static String getAttForEvent(String eventName)
	{
		String[] evtAttMap = UsageXML.evtAttMap;
		String evtAtt = "";
		for (int i=0;i<evtAttMap.length;i++)
		{
			// This is a prefix match, so an event name that begins another entry also matches; the
			// last match wins.
			if (evtAttMap[i].startsWith(eventName))
			{
				try
				{
					// Entries are expected as "event|attribute"; an entry with no '|' leaves the
					// result empty.
					StringTokenizer temp = new StringTokenizer(evtAttMap[i],"|");
					temp.nextToken();
					if (temp.hasMoreTokens())
							evtAtt = temp.nextToken();
				}catch (Exception e) {}
			}
		}
		return evtAtt;
	}



}
