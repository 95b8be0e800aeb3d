package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScheduleStatusEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.connectivity.common.Syndication;

import java.util.HashMap;

/**
 * An utility class to run a job immediate.
 *  
 */
public class RunJob {
	
	public static final String copyright = 
		"Licensed Material - Property of IBM , 5724-I68." +
		" Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	
	/**
	 * get the job id from the job name if the job type is import
	 * @param ctx an austin context
	 * @param sJobName the job name to search for
	 * @return int as the job id
	 */
	private static int getImportJobId(AustinContext ctx, String sJobName) {
		Feed feed = Feed.getByName(ctx, sJobName);
		int jobId = -1;
		if (feed == null) {
			System.err.println(ctx.getMessage(ResourceList.SCHEDULER_ERROR_CAN_NOT_FIND_IMPORT_JOB, new Object[] {sJobName}));
			// System.exit ends the JVM with status -1, so the return below is reached only when a
			// feed was found.
			System.exit(jobId);
		} else {
			jobId = feed.getLoadJobId();
		}
		return jobId;
	}	
		
	/**
	 * get the job id from the job name if the job type is export
	 * @param ctx an austin context
	 * @param sJobName the job name to search for
	 * @return int as the job id
	 */
	private static int getExportJobId(AustinContext ctx, String sJobName) {
		Syndication syn = Syndication.getByName(ctx, sJobName);
		int jobId = -1;
		if (syn == null) {
			System.err.println(ctx.getMessage(ResourceList.SCHEDULER_ERROR_CAN_NOT_FIND_EXPORT_JOB, new Object[] {sJobName}));
			// As with imports, a missing syndication ends the process with status -1 here.
			System.exit(jobId);
		} else {
			jobId = syn.getJob().getId();
		}
		return jobId;
	}
	
	/**
	 * get the job id from the job name
	 * @param ctx an austin context
	 * @param sJobName the job name to search for
	 * @param sJobType the job type as import or export
	 * @return int as the job id
	 */
	private static int getJobIdFromJobNameType(AustinContext ctx, String sJobName, String sJobType) {
		// Any type other than import or export, compared ignoring case, leaves the default id.
		// main then rejects that id through Checks.isJobIdValid.
		int jobId = Checks.JOB_ID_DEFAULT_VALUE;
		
		if (sJobType.equalsIgnoreCase("import")) {
			jobId = getImportJobId(ctx, sJobName);
		} else if (sJobType.equalsIgnoreCase("export")) {
			jobId = getExportJobId(ctx, sJobName);
		}
		
		return jobId;
	}
	

	public static void main(String[] argv) {
		HashMap hmParameters = TestUtils.parseInputParameters(argv);
		String sJobName = (String) hmParameters.get("job_name");
		String sJobType = (String) hmParameters.get("job_type");
		// These defaults apply only when a parameter is absent.
		String sCmpCode = StringUtils.checkString((String) hmParameters.get("company_code"), "trigo");
		String sUserName = StringUtils.checkString((String) hmParameters.get("username"), "Admin");
		String sDebug = StringUtils.checkString((String) hmParameters.get("debug"), "off");
	  boolean bDebug = sDebug.equalsIgnoreCase("on");
		int returnCode = -1;
		
		AustinContext ctx = new AustinContext();
		try {
			ctx.initializedContext(sCmpCode, sUserName);
		} catch (AustinException ae) {
			// The context could not be initialized, so the locale is set explicitly to allow the
			// message below to be rendered.
			ctx.getLocaleContext().setLocale(Const.DEFAULT_LOCALE);
			System.out.println(ctx.getMessage(ResourceList.GENERAL_INFO_INVALID_USR_OR_CMP));
			System.exit(returnCode);
		} 
		
		// Checked after the context is built so that the usage text can be localized.
		if ( (sJobName == null) || (sJobType == null) ) {
			System.out.println(ctx.getMessage(ResourceList.SCHEDULER_INFO_RUN_JOB_USAGE));
			System.exit(returnCode);
		} 
	
		int jobId = getJobIdFromJobNameType(ctx, sJobName, sJobType);
		if (!Checks.isJobIdValid(jobId)) {
			System.err.println(ctx.getMessage(ResourceList.SCHEDULER_ERROR_CAN_NOT_FIND_JOB_OF_TYPE, new Object[] {sJobName, sJobType}));
			System.exit(returnCode);
		}
		
		/* 
		 * Create the immediate-adhoc job schedule
		 */
		Schedule sch = new Schedule(ctx, jobId, new StringBuffer().append("RunJob::").append(sJobName).toString(),
				  								    ScheduleTypeEnum.IMMEDIATE_ENUM);
		// The schedule id is read only after the insert. The wait below polls by that id.
		sch.insertToDb();
		int scheduleId = sch.getScheduleId();
		
		if (bDebug) {
			System.out.println(ctx.getMessage(ResourceList.SCHEDULER_INFO_JOB_RUN_IMMEDIATELY_WITH_SCHEDULE,
		  			   new Object[] {String.valueOf(jobId), String.valueOf(scheduleId)}));
		}
		
		/* 
		 * Waiting for the job completed
		 */
		ScheduleStatus schStatus = ScheduleStatus.getLastRunByScheduleId(ctx, scheduleId);
		try {
			int loopCounter = 0;
			// Polls until a status row exists for the schedule, with no time limit. The debug line
			// prints the elapsed seconds: for example, with a 5000 ms poll time, the third loop
			// prints 15.
			while (schStatus == null) {
				Thread.sleep(Scheduler.MASTER_POLL_TIME);
				schStatus  = ScheduleStatus.getLastRunByScheduleId(ctx, scheduleId);
				
				if (bDebug) {
					loopCounter++;
				 	System.out.println(ctx.getMessage(ResourceList.SCHEDULER_INFO_SECE, 
				 			new Object [] {(loopCounter*Scheduler.MASTER_POLL_TIME/1000L) + ""}));
				}
			}
			  
	    if(bDebug) {
	    	System.out.println(ctx.getMessage(ResourceList.SCHEDULER_INFO_JOB_COMPLETED));
	    }   
			  
	    /* 
			 * print out the completed information
			 */
		  schStatus  = ScheduleStatus.getLastRunByJobId(ctx, jobId);
		  // Any final status other than COMPLETED gives exit code 1.
		  if (schStatus.getStatusEnum() != ScheduleStatusEnum.COMPLETED_ENUM) {
		  	returnCode = 1;
		  } else {
		  	returnCode = 0;
		  } 
		}
		catch(Exception e) {
				e.printStackTrace();
				returnCode = 1;
		}
		
		// The code is printed as well as returned as the exit status, for callers that read
		// standard output.
		System.out.println(returnCode);
		System.exit(returnCode);
	}
}
