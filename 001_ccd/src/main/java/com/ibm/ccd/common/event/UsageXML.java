/*
 * Holds static lookup tables for usage counters, filled once when the class loads. drivenByArray
 * and resetArray run parallel to usages, so entry i of each describes usage i. getUsageId turns a
 * usage name into that index. The map arrays hold pipe-separated pairs: usgEvtMap links a usage to
 * an event, and evtAttMap links an event to the increment or decrement it applies.
 */
package com.ibm.ccd.common.event;

/*
 * This class represents the usage events and maps them to their corresponding usage, together with
 * how each usage is driven, whether it is reset and which executables compute it.
 */
public class UsageXML {
	public static String[] usages;
	public static String[] drivenByArray;
	public static boolean[] resetArray;
	public static String[] usgEvtMap;
	public static String[] evtAttMap;
	public static String[] executables;
	
	static {
		usages = new String[4];	usages[0] = "NO_OF_SYNDICATIONS";
		usages[1] = "NO_OF_PURCHASE_ORDERS";
		usages[2] = "NO_OF_CATALOGS_MANAGED";
		usages[3] = "NO_OF_ITEMSKUS_MANAGED";

		drivenByArray = new String[4];	drivenByArray[0] = "direct";
		drivenByArray[1] = "direct";
		drivenByArray[2] = "multiple";
		drivenByArray[3] = "scheduler";
		
		resetArray = new boolean[4]; resetArray[0] = true;
		resetArray[1] = true;
		resetArray[2] = false;
		resetArray[3] = false;
		
		usgEvtMap	= new String[4]; usgEvtMap[0]	=	"NO_OF_SYNDICATIONS|SYNDICATION_ADDED";
		usgEvtMap[1]	=	"NO_OF_PURCHASE_ORDERS|PROCESS_PO";
		usgEvtMap[2]	=	"NO_OF_CATALOGS_MANAGED|CATALOG_ADDED";
		usgEvtMap[3]	=	"NO_OF_CATALOGS_MANAGED|CATALOG_DELETED";
		
		evtAttMap	= new String[4]; evtAttMap[0]	=	"SYNDICATION_ADDED|";
		evtAttMap[1]	=	"PROCESS_PO|";
		evtAttMap[2]	=	"CATALOG_ADDED|increment";
		evtAttMap[3]	=	"CATALOG_DELETED|decrement";
		
		executables = new String[1]; executables[0] = "NO_OF_ITEMSKUS_MANAGED|com.ibm.ccd.connectivity.common.CtgToDb|daily|0|0";
	}
	
	/**
	 * Scans usages in order and returns the first matching index, for example 2 for
	 * NO_OF_CATALOGS_MANAGED. An unknown or null name gives -1.
	 */
	public static int getUsageId(String usage) {
		int usageId = -1;
		
		for(int i=0; i< usages.length; i++ ) {
			if (usages[i].equals(usage))
				return i;  
		}
		
		return usageId;
	}
}
