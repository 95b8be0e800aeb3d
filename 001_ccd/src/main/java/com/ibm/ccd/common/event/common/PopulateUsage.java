package com.ibm.ccd.common.event.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.CountUsage;
import com.ibm.ccd.common.event.Event;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.event.UsageXML;
import com.ibm.ccd.common.gendb.GenUcpUcpUsageDetail;
import com.ibm.ccd.common.gendb.GenUcpUcpUsageDetailTable;
import com.ibm.ccd.common.gendb.GenUsgUsgUsageEvent;
import com.ibm.ccd.common.gendb.GenUsgUsgUsageEventTable;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * This class is used to populate the usage table
 */
public class PopulateUsage
{
	public static final String copyright = "Licensed Material - Property of Example Corp, 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/event/common/PopulateUsage.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Constructor of PopulateUsage
	 */
	public PopulateUsage() 
	{

	}

	/**
	 * This method is used to insert the events which are raised from the application 
	 * to the usage table, for future reference.
	 */
	public void addUsageData(AustinContext ctx, Event evt) throws AustinException 
	{
		int cmpId=-1;
		int id = -1;

		int userId=-1;
		String eventName="";
		String message= "";

		// populates usage if an only if cmpid is 1.
		cmpId=evt.cmpId;

		if(cmpId ==1)
		{
			id = evt.id; 
			Date now = new Date();
			userId=evt.userId;
			message=evt.message;

			try
			{
				// evt.id must be a valid index into EventXML.eventName; any exception here or in
				// the inserts below is swallowed, so the event is then silently not recorded.
				eventName = EventXML.eventName[id];
				GenUsgUsgUsageEvent ue = new GenUsgUsgUsageEvent (cmpId,eventName,now,userId,message);
				GenUsgUsgUsageEventTable.insert(ctx,ue);
				// Runs only after the usage event row is inserted, so a failed insert skips the
				// usage count update too.
				processComplexEvent(ctx, evt);	

			}
			catch (Exception e) {}
		}
	}

	/**
	 * When a complex event is raised from the appliaction is recorded in the usage 
	 * table, using this method, the eventName is mapped with usage Name using the 
	 * UsageXML (usgEvtMap)
	 */
	private void processComplexEvent(AustinContext ctx, Event evt)
	{
		String usgEvtMap[] = UsageXML.usgEvtMap;
		int id = evt.id;
		String eventName = EventXML.eventName[id];

		for(int i=0;i<usgEvtMap.length;i++)
		{
			// A map entry has the form usageName|...|eventName; matching on endsWith means an
			// event name that is a suffix of another also matches that entry.
			if(usgEvtMap[i].endsWith(eventName))
			{
				String temp=usgEvtMap[i];
				StringTokenizer mapStr = new StringTokenizer(temp,"|");
				String usageName = "";
				try
				{
					if(mapStr != null)
					{
						// The first token before "|" is the usage name; an entry with no text
						// before the first "|" leaves usageName empty and usageId at -1.
						usageName = mapStr.nextToken();
					}
				}								
				catch(Exception nullPntEx)
				{

				}
				int usageId = -1;
				String drivenBy = "";
				if( !usageName.equals(""))
				{
					usageId = UsageXML.getUsageId(usageName);
				}

				if(usageId != -1)
				{
					drivenBy = UsageXML.drivenByArray[usageId];
				}

				// Returns from the whole method, not just this entry, so no later map entry is
				// checked once a matching usage is not driven by "multiple".
				if(!drivenBy.equals("multiple"))
				{
					return;
				}

				// Call method to keep track of usage data
				storeUsageData(ctx, usageName, eventName, usageId, evt);

			}
		}
	}

	/**
	 * After mapping the eventName with usage Name, the usage count has to be modified.
	 * If the current month already has a usage count, it is incremented or decremented
	 * according to the event attribute. Otherwise, if the event attribute is increment,
	 * a new usage row is inserted for the current month, starting at 1 when the usage
	 * is reset monthly or at the previous month's count plus one; else nothing is done.
	 */	
	private void storeUsageData(AustinContext ctx, String usageName, String eventName, int usageId, Event evt)
	{
		int cmpId = evt.cmpId;
		Calendar cal = Calendar.getInstance();
		int currentMonth = cal.get(Calendar.MONTH);
		int currentYear = cal.get(Calendar.YEAR);
		int previousMonth = -1;
		int nextMonth = -1;
		int previousYear = -1;
		int nextYear = -1;

		// Calendar.MONTH is zero based, so January (0) wraps back to December (11) of the previous
		// year, e.g. 0/2007 gives 11/2006.
		if(currentMonth > 0)
		{
			previousMonth = currentMonth -1;
			previousYear = currentYear;
		}
		else
		{
			previousMonth = 11;
			previousYear = currentYear -1;
		}

		// December (11) wraps forward to January (0) of the next year, e.g. 11/2007 gives 0/2008.
		if(currentMonth < 11)
		{
			nextMonth = currentMonth +1;
			nextYear = currentYear;
		}
		else
		{
			nextMonth = 0;
			nextYear = currentYear +1;
		}


		// Each bound is the first day of a month, e.g. "01-<month>-2007"; the current and next
		// bounds enclose the current month.
		String previousMonthYear = "01" + "-" + CountUsage.getMonth(previousMonth) + "-"+previousYear;
		String currentMonthYear = "01" + "-" + CountUsage.getMonth(currentMonth) + "-"+currentYear;
		String nextMonthYear = "01" + "-" + CountUsage.getMonth(nextMonth) + "-"+nextYear;


		String[] evtAttMap = UsageXML.evtAttMap;
		//retreive the event attribute for a qualified event
		String evtAtt = CountUsage.getAttForEvent(eventName);
		int iOldUsgCt=0;
		boolean bCurRowExists = false;

		//Retreive usage count for current month
		try
		{
			String[][] sOldUsgCt = QueryExec.getUsageCountForMonth(ctx, cmpId, usageName, ctx.getDateContext().parseJava2DBDate(currentMonthYear), ctx.getDateContext().parseJava2DBDate(nextMonthYear));
			if(sOldUsgCt != null)
			{
				for(int i=0; i<sOldUsgCt.length; i++)
				{
					// If several rows come back, the count in column 3 of the last row wins.
					iOldUsgCt = new Integer(sOldUsgCt[i][3]).intValue();
					bCurRowExists = true;
				}
			}

		}
		catch(Exception e)
		{
			return;
		}


		//update the usage count for the current month
		if(iOldUsgCt > 0 || (bCurRowExists && evtAtt.equalsIgnoreCase("increment")))
		{
			// An attribute that is neither increment nor decrement leaves iNewUsgCt at -1, and -1
			// is then written as the count.
			String temp =  CountUsage.getAttForEvent(eventName);
			int iNewUsgCt = -1;

			if(temp.equalsIgnoreCase("increment"))
			{
				iNewUsgCt=iOldUsgCt +1;
			}
			else if (temp.equalsIgnoreCase("decrement"))
			{
				iNewUsgCt=iOldUsgCt -1;
			}
			try
			{
				QueryExec.updateUsageCountForMonth(ctx, iNewUsgCt, cmpId, usageName, ctx.getDateContext().parseJava2DBDate(currentMonthYear), ctx.getDateContext().parseJava2DBDate(nextMonthYear));
			}
			catch(Exception e)
			{
				return;
			}
		}
		//insert a neausage for the current month
		else if (evtAtt.equalsIgnoreCase("increment"))
		{
			//Retreive usage count for previous month
			try
			{
				// The previous month's count is read only to carry a running total forward when
				// the usage is not reset monthly.
				String[][] sOldUsgCt = QueryExec.getUsageCountForMonth(ctx, cmpId, usageName, ctx.getDateContext().parseJava2DBDate(previousMonthYear), ctx.getDateContext().parseJava2DBDate(currentMonthYear));
				if(sOldUsgCt != null)
				{
					for(int i=0; i<sOldUsgCt.length; i++)
					{
						iOldUsgCt = new Integer(sOldUsgCt[i][3]).intValue();
					}
				}

			}
			catch(Exception e)
			{
				return;
			}

			//Insert new usage row 
			int iNewUsgCt = -1;
			// usageId must be a valid index here; it is never -1 on this path because drivenBy had
			// to equal "multiple".
			if(UsageXML.resetArray[usageId])
			{
				iNewUsgCt = 1;
			}
			else
			{
				iNewUsgCt = iOldUsgCt + 1;
			}

			try
			{
				// The new row is stamped with the current time, which falls inside the current
				// month bounds queried above.
				GenUcpUcpUsageDetailTable.insert(ctx,new GenUcpUcpUsageDetail(cmpId, usageName, new Date(), iNewUsgCt));
			}
			catch(Exception e)
			{
				return;
			}


		}

	}


}
