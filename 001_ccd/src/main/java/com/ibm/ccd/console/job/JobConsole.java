/*
 * Builds the scheduler job console page on top of AbstractConsole: it handles job actions posted
 * back to the page, supplies the table's columns and search and sort options, and renders each job
 * as one HTML table row. initialize reads the "doit" and "job_id" request parameters. These are
 * set by the submit_job_action_form script that getJS emits and that the row's delete and disable
 * buttons call. getTableObjectSet wraps the matched job ids in a JobSet, and processTrigoObject
 * turns each Job from that set into four cells. The cell order matches getColumnHearders, and the
 * row links call the other script functions from getJS.
 */
package com.ibm.ccd.console.job;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSchScjJobTable;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.gen.SchRunProgressForJobWA;
import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.JobStatus;
import com.ibm.ccd.scheduler.common.Schedule;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

public class JobConsole extends AbstractConsole{
	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";
	
	private static Logger logger = Logger.getLogger(JobConsole.class.getName());
	
	/**
	 * Header labels are built on the first call to getColumnHearders and reused afterwards; their
	 * count (four) also fixes the length of every row array.
	 */
	private String[] ms_aColumnHeaders = null;
	// search enum numbers: creator, job description
	private static final int[] ms_aSearchColumnEnumInts = { 
		ConsoleSearchCriteriaEnum.CREATED_BY,
		ConsoleSearchCriteriaEnum.DESCRIPTION,
		0, 
		0 };
	// sort enum numbers: creator, job description
	private static final int[] ms_aSortingColumnEnumInts = { 
		ConsoleSortingCriteriaEnum.CREATED_BY,
		ConsoleSortingCriteriaEnum.DESCRIPTION,
		0,
		0 };
	/**
	 * Set by getBasicSearchCriterions from the security check; true means the base query covers
	 * every job of the company rather than only the user's own.
	 */
	private boolean m_bCanViewAllJobs;
	
	/**
	 * Page-level buttons, added in processTrigoObjectSet and handed out by getButtons.
	 */
	ButtonList m_buttonList = new ButtonList();

	public JobConsole(AustinContext ctx, HttpServletRequest request, JspWriter out, int iSubMenu){	
		super(ctx, request, out, iSubMenu);
	}
	
	/**
	 * Only "disable" and "delete" do anything; any other doit value, including the default "",
	 * leaves the page unchanged. Each action runs in its own transaction, which is committed after
	 * the result message is printed and rolled back on AustinException with an error message
	 * instead.
	 */
	public void initialize() throws AustinException{
		super.initialize();
		String sDoit = getStringParameter("doit", "");
		// When job_id is absent, the generated table's default job id is used.
		int iJobId = getIntParameter("job_id", GenSchScjJobTable.JOB_ID_DEFAULT_VALUE);
		try{
			if ( sDoit.equals("disable") ) {
				try {
					m_ctx.getDBContext().useTransaction();
					// The number of schedules stopped fills the success message; for example, 3
					// gives a message carrying "3".
					int numStopped = Job.stopAllSchedules( m_ctx,iJobId );
					m_out.println( UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SCHEDULER_INFO_SCHEDULES_FOR_JOB_SUCCESSFULLY_STOPPED,new Object[]{String.valueOf(numStopped)})) );
					m_ctx.getDBContext().commit();
				} catch (AustinException exception) {
					m_ctx.getDBContext().rollback();
					m_out.println( UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SCHEDULER_INFO_ERROR_STOPPING_SCHEDULE).toString())  );
				}
			} else if ( sDoit.equals("delete") ) {
				try {
					m_ctx.getDBContext().useTransaction();
					Job.delById(m_ctx,iJobId);
					m_out.println( UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SCHEDULER_INFO_JOB_DELETED).toString()) );
					m_ctx.getDBContext().commit();
				} catch (AustinException austinException) {
					m_ctx.getDBContext().rollback();
					m_out.println( UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SCHEDULER_INFO_ERROR_DELETING_JOB).toString()) );
				}
			}
		} catch (Exception e) {
			UtilBean.showError(m_ctx, m_ctx.getMessage(
					ResourceList.SCHEDULER_ERROR_CAN_NOT_PRINT_STATUS)
					.toString());
		}
	}
	
	/**
	 * The order creator, description, schedule info, action must match the order in which
	 * processTrigoObject fills aRowData.
	 */
	public String[] getColumnHearders() {
		if (ms_aColumnHeaders == null) {
			ms_aColumnHeaders = new String[] { 
					m_ctx.getMessage(ResourceList.CONSOLE_INFO_CREATED_BY).toString(),
					m_ctx.getMessage(ResourceList.CONSOLE_INFO_DESCRIPTION).toString(), 
					m_ctx.getMessage(ResourceList.CONSOLE_INFO_SCHEDULE_INFO).toString(),
					m_ctx.getMessage(ResourceList.CONSOLE_INFO_ACTION).toString() };
		}

		return ms_aColumnHeaders;
	}

	/*
	 * Put in an array of ints that specify the columns that are sortable.
	 * 
	 * @return the array of the int enums for sortable columns.
	 */
	public int[] getSortColumns() {
		// Entries line up with the four columns; the two 0 entries fall on the schedule-info and
		// action columns, which have no sort enum here.
		return ms_aSortingColumnEnumInts;
	}

	/*
	 * Put in an int that specifies the column that is sorted by default.
	 * 
	 * @return an int enum for default sorted column.
	 */
	public int getDefaultSortColumn() {
		return ConsoleSortingCriteriaEnum.CREATED_BY;
	}

	/*
	 * Put in an array of ints that specify the columns that are searchable.
	 * 
	 * @return the array of the int enums for searchable columns.
	 */
	public int[] getSearchColumns() {
		return ms_aSearchColumnEnumInts;
	}

	/**
	 * Produces exactly one base criterion. With the view-company-jobs permission it is
	 * DEFAULT_ALL_ENUM, which JobSearchCriteria turns into all jobs of the company. Without it,
	 * the criterion is an exact numeric match of the creator's user id against the current user,
	 * so user 42 sees only jobs whose SCJ_USER_ID is 42.
	 */
	public List getBasicSearchCriterions() {
		List basicSearchCriterionList = new ArrayList();

		m_bCanViewAllJobs = m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Scheduler__view_company_jobs);
		if ( m_bCanViewAllJobs ){//populate the search criterions with the default criteria
			JobSearchCriteria searchCriterion;
			
			searchCriterion = new JobSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM, Const.MAX_VERSION);
			basicSearchCriterionList.add(searchCriterion);
		}else{
			JobSearchCriteria searchCriterion;
			
			searchCriterion = new JobSearchCriteria(m_ctx, ConsoleSearchCriteriaEnum.CREATED_BY_USERID_ENUM, Const.MAX_VERSION);		
			searchCriterion.setPredicate(SearchPredicateEnum.EXACT_MATCH_ENUM);
			searchCriterion.setSearchData(m_iUserId+"");
			searchCriterion.setNumeric(true);
			basicSearchCriterionList.add(searchCriterion);
		}
		
		return basicSearchCriterionList;
	}

	/**
	 * Builds the criterion for a user-entered search; the two-argument JobSearchCriteria
	 * constructor uses Const.MAX_VERSION.
	 */
	public ISearchCriteria getSearchCriterion(ConsoleSearchCriteriaEnum enSearchType, boolean bNegateSearchFunction, SearchPredicateEnum enSearchPredicate, String sSearchString) {
		JobSearchCriteria searchCriteria = new JobSearchCriteria(m_ctx, enSearchType);

		searchCriteria.setPredicate(enSearchPredicate);
		searchCriteria.setSearchData(sSearchString, true);
		searchCriteria.setNegated(bNegateSearchFunction);

		return searchCriteria;
	}

	public ISortCriteria getSortCriteria(ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
		return new JobSortCriteria(m_ctx, enSortType, enSortOrder);
	}

	/**
	 * Wraps the ids in a writable JobSet; the Job objects are loaded later, range by range, in
	 * JobSet.fetchTrigoObjects.
	 */
	public ITrigoObjectSet getTrigoObjectSet(int[] aIdList) {
		return new JobSet(m_ctx, aIdList, false);
	}

	/**
	 * Adds a button whose onClick submits the page's search_stat_form, leading to the schedule
	 * status search page.
	 */
	public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet)  throws AustinException {
		m_buttonList.addButton(UtilBean.getSubmitButtonJS(m_ctx, 
				m_ctx.getMap(ResourceList.SCHEDULER_MAP_SEARCHSTATUS), 
				m_ctx.getMessage(ResourceList.SCHEDULER_INFO_SEARCH_SCHEDULE_STATUS_PAGE).toString(),
				"onClick='document.search_stat_form.submit(); return false'",
				true,
				null));
	}
	
	/**
	 * Returns four cells: creator, escaped description link, schedule summary and action buttons.
	 * If the set holds null for this position, for example when the id had no row in the company's
	 * job table, the array of four nulls is returned unfilled.
	 */
	public String[] processTrigoObject(Object trigoObject, int iIndex)  throws AustinException {
		Job job = (Job) trigoObject;
		String[] aRowData = new String[getColumnHearders().length];
		int iColumn = 0;
		
		if ( job != null ) {
			int iJobId = job.getJobId();
			// 'R' marks a recurring job
			boolean bRecurring = job.getRecurring() == 'R';

			// Recurring jobs gain an add-schedule button and, when a schedule is enabled, a
			// disable button.
			aRowData[iColumn++] = UtilBean.displayUser(m_ctx, job.getUserId());

			// The description is HTML-escaped before use as link text; the job id is placed into
			// the submit_job_detail_form call.
			aRowData[iColumn++] = "<a href='' onClick='submit_job_detail_form(\""+iJobId+"\"); return false;'>"+StringUtils.escapeForHTML(job.getDescription())+" </a>";
			
			ButtonList blAction = new ButtonList();			
			
			// Buttons are appended in display order: view info, add schedule (recurring only),
			// delete, disable (recurring with an enabled schedule), run progress.
			blAction.addButton(JobStatus.getHTMLforJob(m_ctx,  
					iJobId, m_ctx.getMessage(ResourceList.SCHEDULER_INFO_VIEW_JOB_INFO).toString()));
			if ( bRecurring ) {
				blAction.addButton(UtilBean.getSubmitButtonJS(m_ctx, 
						m_ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON),
						"onClick='submit_update_schedule(\""+iJobId+"\"); return false'", 
						true,
						null));	
			}
			blAction.addButton(UtilBean.getSubmitButtonJS(m_ctx, 
					m_ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON),
					m_ctx.getMessage(ResourceList.SCHEDULER_INFO_DELETE_JOB).toString(), 
					"onClick='submit_job_action_form(\""+iJobId+"\", \"delete\"); return false'", 
					true,
					null));
			
			Schedule[] schs = job.getSchedules();
			int nbSchedules = schs.length;
			boolean schEnabled = false;
			// Stops at the first enabled schedule; with three schedules where only the second is
			// 'E', the loop breaks at index 1 and schEnabled is true. With no schedules the loop
			// does not run, schEnabled stays false, and the "no associated schedules" text is
			// shown.
			for(int sc=0;sc<schs.length;sc++){
				Schedule schedule = schs[sc];
				// 'E' marks an enabled schedule
				if(schedule.getEnabled() == 'E'){
					schEnabled = true;
					break;
				}
			}
			if ( nbSchedules > 0 ) {
				// The link text carries the schedule count, for example 2 gives a message with
				// "2", and clicking it opens view_schedules_form for this job.
				aRowData[iColumn++] = "<a href='' onClick='submit_view_schedules_form(\""+iJobId+"\"); return false;'>"+
					m_ctx.getMessage(ResourceList.SCHEDULER_INFO_ASSOCIATED_SCHEDULES, new Object[]{String.valueOf(nbSchedules)}) + 
					" </a>";
				if ( bRecurring && schEnabled) {
					blAction.addButton(UtilBean.getSubmitButtonJS(m_ctx, 
							m_ctx.getImage(ResourceList.ALERTS_IMAGE_ALARM_DISABLED),
							m_ctx.getMessage(ResourceList.SCHEDULER_INFO_DISABLE_ASSOCIATED_SCHEDULES).toString(), 
							"onClick='submit_job_action_form(\""+iJobId+"\", \"disable\"); return false'", 
							true,
							null));
				}
			} else {
				aRowData[iColumn++] = m_ctx.getMessage(ResourceList.SCHEDULER_INFO_NO_ASSOCIATED_SCHEDULES).toString();
			}

			SchRunProgressForJobWA wa = new SchRunProgressForJobWA(
					m_ctx, iJobId,
					Checks.checkScheduleId(null),
					Checks.checkScheduleIndex(null));
			// The run-progress button is always added last, for every non-null job.
			blAction.addButton(wa.getSubmit(true));	
			
			// The action cell is the concatenated markup of all buttons collected above.
			aRowData[iColumn++] = blAction.toString();
			
			return aRowData;
		}

		return aRowData;
	}

	public String[] getRowArgumentsForTrigoObject(Object trigoOjbect) {
		// One empty argument per column, matching the four headers.
		return new String[] { "", "", "", "" };
	}

	public ButtonList getButtons() {
		return m_buttonList;
	}

	/**
	 * The script defines the functions the row markup calls by name: submit_update_schedule,
	 * submit_job_action_form and submit_view_schedules_form.
	 */
	public StringBuffer getJS() {
		StringBuffer js = new StringBuffer("\n");
		
		js.append("<script language=\"JavaScript\">\n");
		js.append("\n");
		js.append("function submit_change_user()\n");
		js.append("{\n");
		js.append("    var f = document.change_user_form;\n");
		js.append("    f.submit();\n");
		js.append("    return false;\n");
		js.append("}\n");
		js.append("\n");
		js.append("function submit_update_schedule(id)\n");
		js.append("{\n");
		js.append("    var f = document.update_schedule_form;\n");
		js.append("    f.job_id.value = id;\n");
		js.append("    f.submit();\n");
		js.append("    return false;\n");
		js.append("}\n");
		js.append("\n");
		js.append("function submit_job_action_form(id, action)\n");
		js.append("{\n");
		// Writes the job id and action into the table form's job_id and doit fields, which
		// initialize reads when the form is posted.
		js.append("    var f = document."+getTableFormName()+";\n");
		js.append("    f.job_id.value = id;\n");
		js.append("    f.doit.value = action;\n");
		
		js.append("    var confirmMsg='';");
		js.append("    if(action=='disable'){\n");
		// The confirm text depends on the action; if the user cancels, the function returns false
		// and nothing is posted.
		js.append("         confirmMsg='"+m_ctx.getMessage(ResourceList.SCHEDULER_INFO_CONFIRM_ACTION_DISABLE)+"';\n");
		js.append("     }else if(action=='delete'){\n");
		js.append("         confirmMsg='"+m_ctx.getMessage(ResourceList.SCHEDULER_INFO_CONFIRM_ACTION_DELETE)+"';\n");
		js.append("     }\n");
		
		js.append("    if (!confirm(confirmMsg))\n");
		js.append("    {\n");
		js.append("        return false;\n");
		js.append("    }\n");
		js.append("    f.submit();\n");
		js.append("    return false;\n");
		js.append("}\n");
		js.append("\n");
		js.append("function submit_view_schedules_form(id)\n");
		js.append("{\n");
		js.append("    var f = document.view_schedules_form;\n");
		js.append("    f.job_id.value = id;\n");
		js.append("    f.submit();\n");
		js.append("    return false;\n");
		js.append("}\n");
		js.append("\n");
		js.append("</script>\n");
		js.append("\n");
		
		return js;
	}
}
