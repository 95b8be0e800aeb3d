/*
 * Renders scheduler job status as HTML table rows. showRunningStatus adds one row per running
 * entry and showCompletedStatus adds one per completed entry, each through TableBean.addRow with
 * five cells whose widths are fixed attribute strings. Both look up the entry's schedule, then
 * that schedule's job, through two per-instance caches, so a repeated id with a non-null result is
 * fetched from the store only once across calls. Descriptions pass through escapeHtml before they
 * go into markup, and a failure on one entry skips only that entry's row.
 */
package com.ibm.ccd.scheduler.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.RunningInfo;
import com.ibm.ccd.scheduler.common.Schedule;
import com.ibm.ccd.scheduler.common.ScheduleStatus;

import java.util.Date;
import java.util.HashMap;

public class ViewStatus
{
   public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   
   private final static String cvsHeader = 
      "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/scheduler/view/ViewStatus.java#1 $";
   private final static String cvsTagName = "$Name$";
   
	
   /**
    * Context used for every lookup, message, image, date format and doc-store read made while
    * building rows.
    */
   AustinContext m_ctx;

   public ViewStatus(AustinContext ctx)
   {
	  m_ctx = ctx;
   }

   /**
    * Keyed by the decimal string of the schedule id and kept for the life of this instance with no
    * eviction, so later calls may see stale schedules.
    */
   private HashMap m_sch_cache = new HashMap();
   private Schedule getCachedSchedule(int id)
	  throws AustinException
   {
	  Object cached = null;

	  // A stored null reads the same as a miss, so an id whose lookup returned null is looked up
	  // again on the next call.
	  if( null != (cached=m_sch_cache.get(id+"")) )
		 return (Schedule) cached;

	  Schedule schedule = Schedule.getById(m_ctx, id);
	  m_sch_cache.put( Integer.toString( id ), schedule );
	  return schedule;
   }


   /**
    * Same caching pattern for jobs, keyed by the job id taken from a schedule.
    */
   private HashMap m_job_cache = new HashMap();
   private Job getCachedJob(int id)
	  throws AustinException
   {
	  Object cached = null;

	  if( null != (cached=m_job_cache.get(id+"")) )
		 return (Job) cached;

	  Job job = Job.getById(m_ctx, id);
	  m_job_cache.put( Integer.toString( id ), job );
	  return job;
   }

   private static String escapeHtml(String text)
   {
	  if( null == text )
		 return null;
	  // Ampersands are replaced first so the entities added by the later steps are not escaped a
	  // second time; for example "<a&b>" becomes "&lt;a&amp;b&gt;". Null input returns null.
	  String result = StringUtils.replaceString( text, "&", "&amp;" );
	  result = StringUtils.replaceString( result, "<", "&lt;" );
	  result = StringUtils.replaceString( result, ">", "&gt;" );
	  result = StringUtils.replaceString( result, "\"", "&quot;" );
	  result = StringUtils.replaceString( result, "'", "&#39;" );
	  return result;
   }

   
   /**
    * This method is used to create a display for running status of job. It shows
    * a row each for currently running jobs.
    */
   public void showRunningStatus(TableBean table, RunningInfo [] running)
   {
	  // Both arrays are refilled for every entry rather than allocated per row; the widths add up
	  // to 100%.
	  String [] row = new String[5];
	  String[] rowargs = new String[5];
	  
	  rowargs[0] = "width=\"30%\"";
	  rowargs[1] = "width=\"15%\"";
	  rowargs[2] = "width=\"25%\"";
	  rowargs[3] = "width=\"8%\"";
	  rowargs[4] = "width=\"22%\"";

      // Declared outside the loop so the catch block below can print whatever values they hold.
      Schedule m_sch=null;
      Job      m_job=null;
      for( int nofstats=0; nofstats < running.length; ++nofstats )
      {
		 try
		 {
			// The schedule must be found before its job id is known, so the two lookups have to
			// run in this order.
			m_sch = getCachedSchedule( running[nofstats].getScheduleId() ); 
			m_job = getCachedJob( m_sch.getJobId() );


			int iCol=0;
			// First cell: an inner table with a detail button and a stop button, each calling a
			// page script with the job and schedule ids, placed next to a link to the job detail
			// form that shows the escaped job description.
			row[iCol ++ ] = "<table border=0 cellspacing=0 cellpadding=2><tr><td>" + 
			"<table border=0 cellspacing=0 cellpadding=2><tr><td>"
			+ UtilBean.getSubmitButtonJS( m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_DETAIL_BUTTON), 
			"onClick='submit_schedule_run_info(\"" + m_job.getJobId() + "\", \"" + m_sch.getScheduleId() + 
			"\", \"" + Checks.checkScheduleIndex(null) + "\");" +
			" return false;'", true, null )
			+
			"<td>" +

			"</tr>" +
			"<tr>" +

			"<td>" +
			UtilBean.getSubmitButtonJS( m_ctx, m_ctx.getImage(ResourceList.ADMINISTRATION_IMAGE_STOP_SCHEDULE), 
			"onClick='submit_stop_schedule_form(\"" + m_sch.getScheduleId() + "\");" +
			" return false;'", true,  null )  +
			"<td>" + 

			"</tr>" +
			"</table>" +
			"</td>" + 

			"<td width=5>&nbsp;</td>" +

			"<td>" +
			"<a href='' onClick='submit_job_detail_form(\"" + m_job.getJobId() + "\");" +
			" return false;'>" + escapeHtml( m_job.getDescription() )
			+ 
			" </a>" +
			"</td>" +

			"</tr>" +
			"</table>";


			// Second cell: the escaped schedule description, falling back to the "none given"
			// message through checkString, then a "created by" line with the schedule's user.
			row[iCol++] = StringUtils.checkString( escapeHtml( m_sch.getDescription() ), 
			m_ctx.getMessage( ResourceList.SCHEDULER_INFO_NONE_GIVEN ).toString() 
			) +
			"<br>" +
			m_ctx.getMessage(ResourceList.SCHEDULER_INFO_CREATED_BY_COLON).toString()
			 + 
			UtilBean.displayUser( m_ctx, m_sch.getUserId() );

			// Third cell: the run's start time, and a "last update" time that is simply the moment
			// of rendering.
			row[iCol++] = 	m_ctx.getMessage(ResourceList.SCHEDULER_INFO_START_TIME).toString() +
			 m_ctx.getDateContext().formatDateAsUserSpecified(
            		 running[nofstats].getStartTime(), true )
			+ "<br>" +

			m_ctx.getMessage(ResourceList.SCHEDULER_INFO_LAST_UPDATE).toString() +
			m_ctx.getDateContext().formatDateAsUserSpecified( new Date(), true );


			// A running entry always shows the fixed "running" message; the fifth cell shows its
			// percent done.
			row[iCol++] =  
			m_ctx.getMessage(ResourceList.SCHEDULER_INFO_RUNNING).toString();
			row[iCol++] = UtilBean.displayPercentComplete(
            		running[nofstats].getPercentDone() );
        
			// Reached only after all five cells are built, so an exception in any cell leaves this
			// entry out of the table.
			table.addRow( row, rowargs );
		 }
		 catch( Exception e ) 
		 { System.out.println( "error with jobstatus\n" + "sch: " +
			m_sch + "\n" + "job: " + m_job + "\n"
			); }
      }


   }


   /**
    * This method is used to create a display for the results of completed job.
    * It shows a row each for completed jobs.
    */

   public void showCompletedStatus(TableBean table, 
   ScheduleStatus[] completedStats, boolean viewall)
   throws AustinException
   {
	  // Uses the same five column widths as the running view.
	  String [] row = new String[5];
	  String[] rowargs = new String[5];
	  
	  rowargs[0] = "width=\"30%\"";
	  rowargs[1] = "width=\"15%\"";
	  rowargs[2] = "width=\"25%\"";
	  rowargs[3] = "width=\"8%\"";
	  rowargs[4] = "width=\"22%\"";
	  
      for( int nofstats=0; nofstats < completedStats.length; ++nofstats )
      {
		 try
		 {
			   // Same schedule-then-job lookup order as the running view, with variables local to
			   // this try block.
			   Schedule m_sch = getCachedSchedule( completedStats[nofstats].getScheduleId() );
			   Job m_job = getCachedJob( m_sch.getJobId() );

			   
			   int iCol=0;
			   // Unlike the running view, the detail button passes this entry's own schedule index
			   // to the page script.
			   row[iCol++] = "<table border=0 cellspacing=0 cellpadding=2><tr><td>" + UtilBean.getSubmitButtonJS( 
			   m_ctx, m_ctx.getImage(ResourceList.COMMON_IMAGE_DETAIL_BUTTON), 

			   "onClick='submit_schedule_run_info(\"" +
			   m_job.getJobId() + "\", \"" + m_sch.getScheduleId() +
			   "\", \"" + completedStats[nofstats].getScheduleIndex() + "\");" +
			   " return false;'", true, null )

			   +

			   "</td><td width=5>&nbsp;</td>" +


			   "<td>" +
			   "<a href='' onClick='submit_job_detail_form(\"" + m_job.getJobId() + "\");" +
			   " return false;'>" + escapeHtml( m_job.getDescription() )
			   + 
			   " </a>" + 
			   "</td></tr></table>";

			   row[iCol++] = StringUtils.checkString( escapeHtml( m_sch.getDescription() ), 
			   m_ctx.getMessage( ResourceList.SCHEDULER_INFO_NONE_GIVEN ).toString() ) +
			   "<br>" +
			   m_ctx.getMessage(ResourceList.SCHEDULER_INFO_CREATED_BY_COLON).toString()
			    + 
			   UtilBean.displayUser( m_ctx, m_sch.getUserId() );


			   // Third cell: start and completion times, both formatted in the user's chosen date
			   // format.
			   row[iCol++] = m_ctx.getMessage(ResourceList.SCHEDULER_INFO_START_TIME).toString()  +
			   m_ctx.getDateContext().formatDateAsUserSpecified(
			   completedStats[nofstats].getStartTime(), true ) + "<br>" +
			   m_ctx.getMessage(ResourceList.SCHEDULER_INFO_COMPLETION_TIME).toString()  +
			   m_ctx.getDateContext().formatDateAsUserSpecified(
			   completedStats[nofstats].getCompletionTime(), true );


			   // Fourth cell: the completed run's status, rendered as text through the context.
			   row[iCol++] = completedStats[nofstats].getStatusEnum().toString( m_ctx );

			   // The return value is either shown as is, or read as a doc path whose content is
			   // shown instead.
			   String docPath = completedStats[nofstats].getReturnValue();

			   String retval = docPath;
			   
			   /**
				* A return value that refers to a doc is shown as the doc's content.
				*/
			   if( docPath.charAt(0) != '/' )
			   {
				  // The search starts at index 1. For "ok /job_summary/1" the marker is found at
				  // index 3, so the branch runs; a value without the marker is shown unchanged.
				  if( docPath.indexOf( "/job_summary", 1 ) != -1 )
				  {
					 // The prefix ends one character before the marker, dropping that character:
					 // "ok /job_summary/1" gives "ok", then a space is appended.
					 retval = docPath.substring( 0, docPath.indexOf( "/job_summary" ) - 1 );
					 retval = retval.concat( " " );
					 // Reads the doc at the path starting from the first slash, "/job_summary/1"
					 // in the example, and appends its content, or the "no return value" message
					 // through checkString.
					 IDoc doc = m_ctx.getDocStoreMgr().get( 
						docPath.substring( docPath.indexOf( "/" )) );
					 
					 retval = retval.concat( 
						StringUtils.checkString(doc.getContent(), 
							m_ctx.getMessage(ResourceList.CATALOG_INFO_NO_RETURN_VALUE).toString() ));
				  }
			   }
			   else
			   {
				  // A leading slash means the whole value is a doc path, and the doc's content
				  // replaces it entirely.
				  IDoc doc = m_ctx.getDocStoreMgr().get( docPath );
				  retval = doc.getContent();
			   }
			   
			   // The marker is removed only from the displayed cell; retval keeps it so the check
			   // below can still see it.
			   row[iCol++] = StringUtils.replaceString( 
					  retval, "NO_DISPLAY_REQUIRED" , "" );

			   // Rows whose value contains the marker are added only when viewall is true.
			   if( (retval.indexOf( "NO_DISPLAY_REQUIRED" ) >= 0 ) && 
			   (!viewall) )
			   {
			   }
			   else
			   {
				  table.addRow(row, rowargs);
			   }
		 }
		 catch( Exception e ) { e.printStackTrace(); }
		 }
   }

}
