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
 * Auditor that writes the event into the audit log and keeps a daily count
 * of catalog uploads in the usage report.
 */
public class AggregationAuditor implements IAuditor {
	public static final String copyright
				= "Licensed Material - Property of IBM "
				+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights "
				+ "Reserved. US Government Users Restricted Rights - Use, "
				+ "duplication or disclosure restricted by GSA ADP Schedule "
				+ "Contract with IBM Corp.";

	public void audit(AustinContext ctx, Event evt) throws AustinException {
		// Events for company 1 are neither logged nor counted.
		if (evt.cmpId != 1) {
			int id = evt.id;
			GenAudAloAuditLog gaaal = new GenAudAloAuditLog(-1,evt.cmpId,EventXML.eventName[id],evt.timeStamp,evt.userId,evt.message);
			GenAudAloAuditLogTable.insert(ctx, gaaal);

			// Truncate the event time to the start of its day and look up
			// that day's count in the usage report
			Date newstamp = new Date(evt.timeStamp.getTime());
			// Seconds are cleared but milliseconds are not, so cal.getTime() can keep the event's
			// milliseconds.
			Calendar cal = Calendar.getInstance(Locale.US);
			cal.setTime(newstamp);
			cal.set(Calendar.HOUR_OF_DAY,0);
			cal.set(Calendar.MINUTE,0);
			cal.set(Calendar.SECOND,0);

			// Builds a day key such as "5-" followed by the short month name and "-2007" for the
			// lookup query; Calendar.MONTH is zero based, which matches an index into shortMonths.
			String stamp = "" + cal.get(Calendar.DATE) + "-" + DateUtils.shortMonths[cal.get(Calendar.MONTH)] + "-" + cal.get(Calendar.YEAR);

			String query = SQLConstJava.getAuditorQueryString(ctx,stamp,UsageReportDataTypeEnum.CTG_FILE_TO_DB_UPLOADED_ENUM.db);

			String[][] ur = ctx.getDBContext().executeQuery(query);

			// No row for that day yet, so the count starts at 1.
			if (ur.length == 0) {
				//So we need to insert a new Entry into the table
				GenUsrUsrUsageReportTable.insert(ctx,new GenUsrUsrUsageReport(ctx.getCompanyId(),cal.getTime(),UsageReportDataTypeEnum.CTG_FILE_TO_DB_UPLOADED_ENUM.db,1));
			} else {
				// Columns are read by position from the query result: 0 is the company, 2 the data
				// type and 3 the current count, which is raised by one.
				GenUsrUsrUsageReport usage_report = new GenUsrUsrUsageReport(Integer.parseInt(ur[0][0]),cal.getTime(),ur[0][2],Integer.parseInt(ur[0][3]) + 1);
				GenUsrUsrUsageReportTable.update(ctx,usage_report);
			}
		}
	}
}
