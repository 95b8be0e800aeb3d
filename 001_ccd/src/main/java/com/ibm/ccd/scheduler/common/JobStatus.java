package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.admin.interfaces.IRemoteScheduler;
import com.ibm.ccd.admin.interfaces.IRemoteSvc;
import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.admin.util.SvcProxy;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.AdminSvcTypeEnum;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.selectBeans.BackLink;

import java.util.ArrayList;

/**
 * Helper functions to check the run status of jobs on the scheduler services,
 * keeping the results in a short-lived cache.
 *  
 */

public class JobStatus {
    
	public static final String copyright = 
		"Licensed Material - Property of IBM , 5724-I68." +
		" Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/scheduler/common/JobStatus.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    private static Logger logger = Logger.getLogger(JobStatus.class.getName());
	
	protected static boolean m_cached = false;
  	protected static long m_cacheTime;
	protected static RunningInfo[] m_status;

	/**
	 * refreshes job runtime status from scheduler service 
	 * @return RunningInfo [] of the jobs currently running
	 */
	public static RunningInfo[] _updateStatus() {
		// Reset first so that a failed lookup, or a null service list, leaves callers with an
		// empty array rather than stale data. m_cached is not set on those paths, so the next
		// getCached() call tries the services again.
		m_status = RunningInfo.EMPTY_ARRAY;
		try {
			ArrayList alSvcFullNames = RMIUtils.findSvcFullNames();
			if (null != alSvcFullNames) 
			{
				ArrayList alRunningInfo = new ArrayList();
				// For each scheduler service, collect its running info. If the service is not available, go to next service
				for (int i=0; i<alSvcFullNames.size(); i++) 
				{
					String sSvcFullName = (String) alSvcFullNames.get(i);
					SvcProxy proxy = new SvcProxy (sSvcFullName);

					// Only services whose type string matches the scheduler type are queried.
					// Every other service in the list is skipped.
					if (AdminSvcTypeEnum.SCHEDULER_ENUM.getNonLocalizedString().equals(proxy.getType())) 
					{
						IRemoteSvc svc = proxy.getSvc();
						if (null != svc)
						{
							// The cast to IRemoteScheduler depends on the type check above. A null
							// array from a service adds nothing for that service.
							RunningInfo[] aRunningInfo = ((IRemoteScheduler) svc).getRunningInfo();

							if (null != aRunningInfo)
							{
								//Get the various job run infos and store them. You will need to check for valid info, because 
								//aRunningInfo can be an array all 'null' values
								for (int j=0; j<aRunningInfo.length; j++) 
								{
									if (null != aRunningInfo[j])
									{
										// Entries with any id still at -1 are dropped. This is why
										// every element of m_status is non-null and valid, and why
										// the filter methods below read its fields without checks.
										if (aRunningInfo[j].isValid()) 
										{
											alRunningInfo.add(aRunningInfo[j]);
										}
									}
								} // end of "for (j..."
							} // end of "if (null != aRunningInfo)"
						} // end of "if (null != svc)"
					} // end of "if (AdminSvcTypeEnum.SCHEDULER_....)"
				} // end of "for (I..."

				// now convert the list into the static running status array for consistant use
				synchronized (m_status) {
					// The zero-length EMPTY_ARRAY is passed only as the type hint, so toArray
					// allocates a new array of the list's size. EMPTY_ARRAY itself stays empty.
					m_status = (RunningInfo[]) alRunningInfo.toArray(RunningInfo.EMPTY_ARRAY);
				}

				// save what time it last worked
				m_cached = true;
				// The cache is marked fresh only after every service has been walked without an
				// exception.
				m_cacheTime = System.currentTimeMillis();
			}
		}
		catch (Exception ae) {
			//Don't care if it fails, its alright if no jobs are currently running. In this case it will just throw out. 
			logger.warn("Error retrieving the running job data", ae); //$NON-NLS-1$
		}
		
		// On an exception this is still the empty array set above, never the previous result.
		return m_status;
	}
	
	/**
	 * get the running information plus object for a job
	 * @param  iJobId int parameter as the job id
	 * @return running information plus object
	 */
	public static RunningInfoPlus getRunningInfoPlusByJobId (int iJobId) {
		// Returns the first non-null answer in service order. Returns null if no scheduler knows
		// the job, no service is reachable, or the lookup throws.
		RunningInfoPlus rip = null;
		try {
			ArrayList alSvcFullNames = RMIUtils.findSvcFullNames();
			if (null != alSvcFullNames) 
			{
				// Ask each available scheduler service in turn, stop at the first one that knows the job
				for (int i=0; i<alSvcFullNames.size(); i++) 
				{
					String sSvcFullName = (String) alSvcFullNames.get(i);
					SvcProxy proxy = new SvcProxy (sSvcFullName);

					if (AdminSvcTypeEnum.SCHEDULER_ENUM.getNonLocalizedString().equals(proxy.getType())) 
					{
						IRemoteSvc svc = proxy.getSvc();
						if (null != svc)
						{
							rip = ((IRemoteScheduler) svc).getRunningInfoPlusByJobId(iJobId);
							if (null != rip) 
							{
								//rip stands for running info plus
								return rip;
							}
							// Cleared so a miss from this service is not returned if the loop
							// ends.
							rip  = null;
						} // end of "if (null != svc)"
					}
				} // end of "for (I..."
			}
		}
		catch (Exception ae) {
			//Don't care if it fails, its alright if no jobs are currently running. In this case it will just throw out. 
			logger.warn("Error retrieving the running job running info plus", ae); //$NON-NLS-1$
		}
		return rip;
	}
	
	/**
	 * this function will return the cached data for 50 milliseconds
	 * @return RunningInfo[] as the cached or refreshed running info
	 */
	protected static RunningInfo[] getCached() {
		// if we have been looking in the last 50MS, use the same data as 
		// last time, otherwise, refresh the array
		if ( m_cached && ((System.currentTimeMillis() - m_cacheTime) < 50) ) {
			// A refresh happens when nothing is cached or the data is 50 ms old or more. For
			// example, with m_cacheTime 1000, a call at 1049 reuses the data and a call at 1050
			// refreshes it.
			return m_status;
		}
		// _updateStatus also replaces m_status, which the callers below read directly.
		return _updateStatus();
	}

	/**
	 * set the cached to expired, this will cause the next call to initiate a refresh
	 */
	public static void forceRefresh() {
		// Only the flag is cleared. m_status keeps its last contents until the next getCached()
		// call replaces it.
		m_cached = false;
	}
	
	/**
	 * return the status records currently active in the scheduler for a given job
	 * @param jobId the job id to get the run records for
	 * @return list of RunningInfo entries for the job requested
	 */
	
	public static RunningInfo[] getRunningByJobId(int jobId) {
		ArrayList al = new ArrayList();
		
		// The return value is ignored. The loop reads the static m_status that this call has just
		// set or kept.
		getCached();
		for (int r=0; r<m_status.length; r++) {
			// m_status holds only non-null, valid entries, so no null check is needed here.
			if ( m_status[r].jobId == jobId ) {
				al.add(m_status[r]);
			}
		}

		return (RunningInfo[]) al.toArray(new RunningInfo[0]);
	}
	
	/**
	 * return all running info for a schedule
	 * @param schId the schedule id to get the run records for
	 * @return RunningInfo[] as the list of RunningInfo entries for the schedule requested
	 */
	
	public static RunningInfo[] getRunningBySchId(int schId) {
		ArrayList al = new ArrayList();
		
		getCached();
		for (int r=0; r<m_status.length; r++) {
			if ( m_status[r].scheduleId == schId ) {
				al.add(m_status[r]);
			}
		}

		return (RunningInfo[]) al.toArray(new RunningInfo[0]);
	}
	
	/**
	 * return the status records currently active in the scheduler for a given user and company
	 * @param userId the user id to get the run records for - if -1 then get all matching cmp id 
	 * @param companyId the company id to make sure we only display the right info
	 * @return RunningInfo[] as list of RunningInfo entries for the user and company requested
	 */
	
	public static RunningInfo[] getRunningByUserCmpId(int userId, int companyId) {
		ArrayList al = new ArrayList();
		
		getCached();
		for (int r=0; r<m_status.length; r++) {
			// The company must always match. A userId of -1 acts as a wildcard for users within
			// that company.
			if ( (companyId == m_status[r].companyId) ) {
				if ( ((userId == -1) || (m_status[r].userId == userId)) ) 
				{
					al.add(m_status[r]);
				}
			} 
		}
		return (RunningInfo[]) al.toArray(new RunningInfo[0]);
	}
		
	/**
	 * Generates all the script code for the various button forms on the job queue lists
	 *
	 * @param ctx current context object
	 * @param bl  form back link to drop into hidden elements in each form
	 * @return HTML for the script to generate the forms for all the buttons on schedule level, needs to get inserted on the page
	 */
	public static String getJobForm(AustinContext ctx, BackLink bl) {

		// Each form name and hidden field name here is referenced by the JavaScript function
		// emitted after it, so a rename must change both places. getHTMLforJob emits onClick calls
		// to submit_view_running, which depends on view_running_form being on the page.
		StringBuffer sb = new StringBuffer(100);

		sb.append("<form method=post name=job_detail_form action=\"" + Tools.getURL(ctx,ResourceList.PAGE_OBJ_JOB_DETAILS) + "\">");
		sb.append("<input type=hidden name=job_id value=''>");
		sb.append("<input type=hidden name=doit value='view'>");
		sb.append(bl.getIntoForm());
		sb.append("</form>");

		sb.append("<form method=post name=job_run_form action=\"" + Tools.getURL(ctx,ResourceList.PAGE_OBJ_COMPLETE_STATUS) + "\">");
		sb.append("<input type=hidden name=job_id value=''>");
		sb.append(bl.getIntoForm());
		sb.append("</form>");

		sb.append("<script language=\"JavaScript\">");
		sb.append("function submit_job_detail_form(id) {");
		sb.append("    var f = document.job_detail_form;");
		sb.append("    f.job_id.value = id;");
		sb.append("    f.submit();");
		sb.append("    return false;");
		sb.append("}");
		sb.append("function submit_job_run_form(id) {");
		sb.append("    var f = document.job_run_form;");
		sb.append("    f.job_id.value = id;");
		sb.append("    f.submit();");
		sb.append("    return false;");
		sb.append("}");
		sb.append("</script>");

		sb.append("<form method=post name=view_running_form action=\"" + Tools.getURL(ctx,ResourceList.PAGE_OBJ_SCHEDULE_POPUP) + "\">");
		sb.append("<input type=hidden name=job_id value=''>");
		sb.append("<input type=hidden name=sch_id value=''>");
		sb.append("<input type=hidden name=doit value='view'>");
		sb.append(bl.getIntoForm());
		sb.append("</form>");
		sb.append("<script language=\"JavaScript\">");
		sb.append("function submit_view_running(id, job_id) {");
		sb.append("    var f = document.view_running_form;");
		sb.append("    f.sch_id.value = id;");
		sb.append("    f.job_id.value = job_id;");
		sb.append("    f.submit();");
		sb.append("    return false;");
		sb.append("}");
		sb.append("</script>");

		sb.append("<form method=post name=schedule_run_info_form action=\"" + Tools.getURL(ctx,ResourceList.PAGE_OBJ_SCHEDULE_RUN_INFO) + "\">");
		sb.append("<input type=hidden name=job_id value=''>");
		sb.append("<input type=hidden name=sch_id value=''>");
		sb.append("<input type=hidden name=sch_index value=''>");
		sb.append(bl.getIntoForm());
		sb.append("</form>");
		sb.append("<script language=\"JavaScript\">");
		sb.append("function submit_schedule_run_info(job_id, sch_id, sch_index) {");
		sb.append("    var f = document.schedule_run_info_form;");
		sb.append("    f.job_id.value = job_id;");
		sb.append("    f.sch_id.value = sch_id;");
		sb.append("    f.sch_index.value = sch_index;");
		sb.append("    f.submit();");
		sb.append("    return false;");
		sb.append("}");
		sb.append("</script>");

		sb.append("<form method=post name=schedule_run_perf_info_form action=\"" + Tools.getURL(ctx,ResourceList.PAGE_OBJ_SCHEDULE_RUN_PERF_INFO) + "\">");
		sb.append("<input type=hidden name=job_id value=''>");
		sb.append("<input type=hidden name=sch_id value=''>");
		sb.append("<input type=hidden name=sch_index value=''>");
		sb.append(bl.getIntoForm());
		sb.append("</form>");
		sb.append("<script language=\"JavaScript\">");
		sb.append("function submit_schedule_run_perf_info(job_id, sch_id, sch_index) {");
		sb.append("    var f = document.schedule_run_perf_info_form;");
		sb.append("    f.job_id.value = job_id;");
		sb.append("    f.sch_id.value = sch_id;");
		sb.append("    f.sch_index.value = sch_index;");
		sb.append("    f.submit();");
		sb.append("    return false;");
		sb.append("}");
		sb.append("</script>");

		sb.append("<form method=post name=schedule_run_debug_info_form action=\"" + Tools.getURL(ctx,ResourceList.PAGE_OBJ_SCHEDULE_RUN_DEBUG_INFO) + "\">");
		sb.append("<input type=hidden name=job_id value=''>");
		sb.append("<input type=hidden name=sch_id value=''>");
		sb.append("<input type=hidden name=sch_index value=''>");
		sb.append(bl.getIntoForm());
		sb.append("</form>");
		sb.append("<script language=\"JavaScript\">");
		sb.append("function submit_schedule_run_debug_info(job_id, sch_id, sch_index) {");
		sb.append("    var f = document.schedule_run_debug_info_form;");
		sb.append("    f.job_id.value = job_id;");
		sb.append("    f.sch_id.value = sch_id;");
		sb.append("    f.sch_index.value = sch_index;");
		sb.append("    f.submit();");
		sb.append("    return false;");
		sb.append("}");
		sb.append("</script>");

		sb.append("<form method=post name=schedule_run_progress_info_form action=\"" + Tools.getURL(ctx,ResourceList.PAGE_OBJ_SCHEDULE_RUN_PROGRESS_INFO) + "\">");
		sb.append("<input type=hidden name=job_id value=''>");
		sb.append("<input type=hidden name=sch_id value=''>");
		sb.append("<input type=hidden name=sch_index value=''>");
		sb.append(bl.getIntoForm());
		sb.append("</form>");
		sb.append("<script language=\"JavaScript\">");
		sb.append("function submit_schedule_run_progress_info(job_id, sch_id, sch_index) {");
		sb.append("    var f = document.schedule_run_progress_info_form;");
		sb.append("    f.job_id.value = job_id;");
		sb.append("    f.sch_id.value = sch_id;");
		sb.append("    f.sch_index.value = sch_index;");
		sb.append("    f.submit();");
		sb.append("    return false;");
		sb.append("}");
		sb.append("</script>");

		// The leading newlines only break up the generated page source. They do not change
		// behaviour.
		sb.append("\n<form method=post name=kill_schedule_form action='" + Tools.getURL(ctx,ResourceList.PAGE_OBJ_SCHEDULE_STOP) + "'>");
		sb.append("\n<input type=hidden name=schedule_id>");
		sb.append(bl.getIntoForm());
		sb.append("\n</form>");
		sb.append("\n<script language=\"JavaScript\">");
		sb.append("\nfunction submit_stop_schedule_form(schedule_id) {");
		// The localized message is placed as-is inside a double-quoted JavaScript string literal.
		sb.append("\n    if (!confirm(\"" + ctx.getMessage(ResourceList.SCHEDULER_INFO_STOP_RUNNING_SCHEDULE).toString() + "\"))");
		sb.append("\n      return;");
		sb.append("\n    var f = document.kill_schedule_form;");
		sb.append("\n    f.schedule_id.value = schedule_id;");
		sb.append("\n    f.submit();");
		sb.append("\n    return false;");
		sb.append("\n}");
		sb.append("</script>");
	
		return sb.toString();
	}

	/**
	 * generate the button for a job including status information
	 * if there is a running job then the image/text that says the percent
	 * @param ctx current context object
	 * @param jobId the job id to get the information for
	 * @return HTML including the onclick event to submit the corrct form, the image and text of message
	 */
	public static String getHTMLforJob(AustinContext ctx, int jobId, String alt) {
		RunningInfo[] ri = null;
		// Looks the job up through the 50 ms cache, so repeated buttons on one page share a single
		// refresh.
		ri = JobStatus.getRunningByJobId(jobId);
		return(getHTMLforJob(ctx, jobId, alt, ri));
	}
	public static String getHTMLforJob(AustinContext ctx, int jobId, String alt, RunningInfo[] ri) {
		StringBuffer sb = new StringBuffer(100);

		// ri must be non-null. When several runs of the job are active, only the first entry's
		// percentage is shown.
		if (ri.length > 0) {
			sb.append(UtilBean.getSubmitButtonJS(ctx,ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_SCHEDULE_RUNNING),
					(ctx.getMessage(ResourceList.SCHEDULER_INFO_JOB_RUNNING_NOW).toString()  +
							ri[0].percentDone + "%" + ctx.getMessage(ResourceList.CATALOG_INFO_COMPLETE).toString()),
					"onClick='submit_view_running(-1, " + jobId + "); return false'", true, null));
		} else {
			sb.append(UtilBean.getSubmitButtonJS(ctx,ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_VIEW_SCHEDULE),
					ctx.getMessage(ResourceList.SCHEDULER_INFO_JOB_NOT_RUNNING_NOW).toString(),
					"onClick='submit_view_running(-1, " + jobId + "); return false'", true, null));
		}

		return(sb.toString());
	}
}
