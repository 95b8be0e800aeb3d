/*
 * Computes daily running totals for a company's usage category over a month, then summarizes them
 * as daily values, weekly and monthly averages, and a monthly peak. getEvtVector maps a usage name
 * to its events, netCtgMgdPerDay adds or subtracts each event's daily count by its type, and
 * netCtgMtndPerDay adds that net change to the previous day's total. Each summary seeds its total
 * from getCarryVal, the previous month's stored value, then walks day by day through the shared
 * fields carryVal and itemMtd.
 */
package com.ibm.ccd.common.event;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;

import java.util.Vector;

public class DisplayCmpEvents
{
    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/event/DisplayCmpEvents.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    private AustinContext	ctx;
     /**
      * Every summary method overwrites carryVal and itemMtd, so afterwards they hold only the last
      * call's final running total and day value.
      */
     CountUsage cu;int carryVal=0, itemMtd=0;


	public DisplayCmpEvents(AustinContext as)
	{
	 ctx=as;
	 cu = new CountUsage(ctx);
	}
	public DisplayCmpEvents(AustinContext ctx_, int cmpId, String usageName, String mon, String year)
	{
		ctx = ctx_;
		cu = new CountUsage(ctx);

	}



//Returns Average Para
public Vector avgWeek(int cmpId,String usageName,String mon,String year)
	{
		carryVal=0;
		 carryVal = getCarryVal(cmpId, usageName, mon, year);
		Vector result = new Vector();
		int usgWeek=0;
		int noOfDays =  cu.getMaxDays(mon,year);

		// The averages are taken over running totals, not daily changes; carryVal chains each
		// bucket into the next, so the total never restarts mid-month.
		for(int i=1;i<=7;i++)
		{
			itemMtd=netCtgMtndPerDay(cmpId,usageName,i+"-"+mon+"-"+year,carryVal);
			usgWeek=usgWeek + itemMtd;
			carryVal=itemMtd;
		}
		Float p=new Float (usgWeek/7.0f);
		result.addElement(p);
		usgWeek=0;
		for(int i=8;i<=14;i++)
		{
			itemMtd=netCtgMtndPerDay(cmpId,usageName,i+"-"+mon+"-"+year,carryVal);
			usgWeek=usgWeek + itemMtd;
			carryVal=itemMtd;
		}
		Float p1=new Float(usgWeek/7.0f);
		result.addElement(p1);
		usgWeek=0;
		for(int i=15;i<=21;i++)
		{
			itemMtd=netCtgMtndPerDay(cmpId,usageName,i+"-"+mon+"-"+year,carryVal);
			usgWeek=usgWeek + itemMtd;
			carryVal=itemMtd;
		}
		Float p2=new Float(usgWeek/7.0f);
		result.addElement(p2);
		usgWeek=0;
		for(int i=22;i<=28;i++)
		{
			itemMtd=netCtgMtndPerDay(cmpId,usageName,i+"-"+mon+"-"+year,carryVal);
			usgWeek=usgWeek + itemMtd;
			carryVal=itemMtd;
		}

		Float p3=new Float(usgWeek/7.0f);
		result.addElement(p3);
		// Days 29 onward form a fifth bucket averaged over its own length: a 31-day month divides
		// days 29-31 by 3, while a 28-day month yields only four elements.
		if(noOfDays>28)
		{
			usgWeek=0;
			for(int i=29;i<=noOfDays;i++)
			{
				itemMtd=netCtgMtndPerDay(cmpId,usageName,i+"-"+mon+"-"+year,carryVal);
				usgWeek=usgWeek + itemMtd;
				carryVal=itemMtd;
			}
			Float p4=new Float(((float)usgWeek/(noOfDays-28)));
			result.addElement(p4);
		}
	return result;
	}

//Returns AverageByDay Para
public Vector avgDay(int cmpId,String usageName,String mon,String year)
	{
			carryVal=0;
			 carryVal = getCarryVal(cmpId, usageName, mon, year);
			Vector b = new Vector();
			int noOfDays =  cu.getMaxDays(mon,year);

			for(int i=1;i<=noOfDays;i++)
			{
				itemMtd=netCtgMtndPerDay(cmpId,usageName,i+"-"+mon+"-"+year,carryVal);
				carryVal=itemMtd;
				Integer p=new Integer (itemMtd);
				b.addElement(p);
			}
		return b;
	}

public float avgMon(int cmpId, String usageName, String mon, String year)
{
	carryVal=0;
	 carryVal = getCarryVal(cmpId, usageName, mon, year);
	int usgMon=0;
	int noOfDays =  cu.getMaxDays(mon,year);

	for(int i=1;i<=noOfDays;i++)
	{
		itemMtd=netCtgMtndPerDay(cmpId,usageName,i+"-"+mon+"-"+year,carryVal);
		usgMon=usgMon + itemMtd;
		carryVal=itemMtd;
	}
	float avgMon=(float)usgMon/(float)noOfDays;
	return avgMon;
}


public int maxMon(int cmpId, String usageName, String mon, String year)
{
	int maxMon = 0;
	carryVal = getCarryVal(cmpId, usageName, mon, year);
	// big starts just above zero, so only a positive running total replaces it; if no day's total
	// is positive, the sentinel survives and the method returns 0.
	double big=0.000000001;
	int noOfDays =  cu.getMaxDays(mon,year);

	for(int i=1;i<=noOfDays;i++)
	{
		// carryVal starts from the previous month's stored value from getCarryVal.
		itemMtd=netCtgMtndPerDay(cmpId,usageName,i+"-"+mon+"-"+year,carryVal);
		 if (itemMtd>big)
		 {
		 big=itemMtd;
		 }
		carryVal=itemMtd;
	}
	if (big!=0.000000001){
	 maxMon=(int)big;}
	 return maxMon;
}



//Returns Net CTG MGD Per day
public int netCtgMgdPerDay(int cmpId,String usageName,String day)
	{
	String[] evtTypeAray = UsageXML.evtAttMap;
	String evtType="";
	Vector evt = getEvtVector(usageName);
	int ctgmgd=0;
	for (int i=0;i<evt.size();i++)
		{
			for (int j=0;j<evtTypeAray.length;j++)
			{
				String s=(String)evt.elementAt(i);
				if (evtTypeAray[j].startsWith(s))
				{
					// Entries are an event name, one separator character, then a type; only
					// "increment" and "decrement" change the net, and any other type is ignored.
					evtType=evtTypeAray[j].substring(s.length()+1,evtTypeAray[j].length());
					if (evtType.equals("increment"))
					{
						 ctgmgd+=cu.getUsageForDay(cmpId,s,day);
					}
					else if (evtType.equals("decrement"))
					{


						 ctgmgd-=cu.getUsageForDay(cmpId,s,day);
					}
				}
			}
		}
	 return ctgmgd;
	}

//Returns Cat MTD Per Day
public int netCtgMtndPerDay(int cmpId,String usageName,String day,int preValue)
	{
		int ctgMtdDay=0;
		ctgMtdDay=preValue+netCtgMgdPerDay(cmpId,usageName,day);
		return ctgMtdDay;

	}



//returns Event Vector
public static Vector getEvtVector(String usage)
{
	usage=usage.trim();
	Vector a = new Vector();
	String[] usgEvtMap = UsageXML.usgEvtMap;
	String evt_name = "";
	// A usage of "-1" yields an empty vector, as does a usage whose drivenBy entry is null.
	if (!usage.equals("-1"))
	{
		int usgId= UsageXML.getUsageId(usage);
		String drivenBy= UsageXML.drivenByArray[usgId];
			if (drivenBy != null)
			{
				for (int i=0;i<usgEvtMap.length;i++)
				{
					if (usgEvtMap[i].startsWith(usage))
					{
						// Each usgEvtMap entry that starts with the usage name contributes the
						// text after the name and one separator character.
						evt_name = usgEvtMap[i].substring(usage.length()+1, usgEvtMap[i].length());
						a.addElement(evt_name);
					}
				}
			}
		}
	return a;
}


public int netOpsPerWeek(int cmpId, String usageName, String dayStart, String dayEnd)
	{
		Vector evt = getEvtVector (usageName);
		int opsWeek =0;
		for (int i=0;i<evt.size();i++)
		{
		opsWeek=opsWeek+cu.getUsageForWeek(cmpId,(String)evt.elementAt(i),dayStart,dayEnd);
		}
	return opsWeek;
	}


public int getCarryVal(int cmpId,String usageName,String mon,String year)
{
	int val = 0;
	int act = cu.getMonth(mon);
	int prev = 0;
	// January (index 0) has no earlier month in the same year, so its carry value is 0 without a
	// query.
	if (act!=0)
	{
	prev =act-1;
	String monprev = cu.getMonth(prev);
	// Builds a pattern wrapped in % characters from the previous month name and the year's last
	// two digits: mon "MAR" and year "2024" give "%FEB-24%". A year shorter than four characters
	// throws from substring, which sits outside the try.
	String day ="%"+monprev+"-"+year.substring(2,4)+"%";
	try
	{
		String[][] cVal = QueryExec.getPrevValMonth(ctx,cmpId,usageName,ctx.getDateContext().parseJava2DBDate(day));
		// The first cell of the first row is the stored value; no rows, or any exception including
		// a non-numeric cell, give 0.
		if (cVal.length!=0)
			{val=Integer.parseInt(cVal[0][0]);}
		else {val=0;}
		return val;
	}catch (Exception ex) {
			return 0;}
	}
	else return 0;
}



}
