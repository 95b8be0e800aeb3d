package com.ibm.ccd.common.event.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.UsageReportDataTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Event;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.event.interfaces.IAuditor;
import com.ibm.ccd.common.gendb.GenAudAloAuditLog;
import com.ibm.ccd.common.gendb.GenAudAloAuditLogTable;
import com.ibm.ccd.common.gendb.GenUsrUsrUsageReport;
import com.ibm.ccd.common.gendb.GenUsrUsrUsageReportTable;
import com.ibm.ccd.common.util.DateUtils;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.icu.util.Calendar;

import java.util.Date;
import java.util.Locale;

/**
 * An auditor for SI's.
 */
public class SkuDeletedAuditor implements IAuditor {
	public static final String copyright = "Licensed Material - Property of Example Corp, 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Constructor for SkuDeletedAuditor.
	 */
	public SkuDeletedAuditor() {
		super();
	}

	/**
	 * @see com.ibm.ccd.common.event.interfaces.IAuditor#audit(AustinContext , Event )
	 */
	public void audit(AustinContext ctx, Event evt) throws AustinException
	{
		int cmpId;
		int userId=-1;
		String eventName="";
		cmpId=evt.cmpId;

		// Only events whose cmpId is not 1 are audited; company 1 is tracked by PopulateUsage
		// instead.
		if(cmpId !=1 ) 
		{
			//Populates if and only if cmpid is other than 1.
			int id = evt.id;
			eventName = EventXML.eventName[id];

			userId=evt.userId;
			Date audittimestamp = evt.timeStamp;
			String message = evt.message;
			GenAudAloAuditLog gaaal = new GenAudAloAuditLog ( -1, cmpId, eventName,audittimestamp, userId, message);
			GenAudAloAuditLogTable.insert(ctx, gaaal);
			
			/*The time of day is cleared from the date so that summaries are recorded per day in the DB. */
			
			Date newstamp = new Date(audittimestamp.getTime());
			// Seconds are cleared but milliseconds are not, so cal.getTime() can keep a sub-second
			// part.
			Calendar cal = Calendar.getInstance(Locale.US);
			cal.setTime(newstamp);
			cal.set(Calendar.HOUR_OF_DAY,0);
			cal.set(Calendar.MINUTE,0);
			cal.set(Calendar.SECOND,0);
			
			//d-MMM-yyyy is used here.
			String stamp=new StringBuffer().append("").append(cal.get(Calendar.DAY_OF_MONTH)).append("-").append(DateUtils.shortMonths[cal.get(Calendar.MONTH)]).append("-").append(cal.get(Calendar.YEAR)).toString();
			
			//Read the existing report row for that day.
			
			String query = SQLConstJava.getAuditorQueryString(ctx, stamp, UsageReportDataTypeEnum.ITEM_DELETED_ENUM.db);
			String[][] ur = ctx.getDBContext().executeQuery(query);
			
			// At most one report row per day and data type is expected; with several, only the
			// first is incremented.
			if(ur.length==0)
			{
				//If there is no row yet then create one.
				GenUsrUsrUsageReportTable.insert(ctx,new GenUsrUsrUsageReport(ctx.getCompanyId(), cal.getTime(), UsageReportDataTypeEnum.ITEM_DELETED_ENUM.db,1));
			}
			else
			{
				//The truncated timestamp is passed so the row keeps its day.
				GenUsrUsrUsageReport usage_report = new GenUsrUsrUsageReport(Integer.parseInt(ur[0][0]),cal.getTime(),ur[0][2],Integer.parseInt(ur[0][3])+1);
				GenUsrUsrUsageReportTable.update(ctx,usage_report);
			}			
		}

	}

}
