package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.gendb.GenSchSchSchedule;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenWflCsjCollAreaStepJob;
import com.ibm.ccd.common.gendb.GenWflCsjCollAreaStepJobTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.Schedule;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/*
 * 
 * This operation will schedule an import or export step job
 * instantiation operation: RunStepJobOperation (colAreaVal, entrySet,
 * stepPathVal, jobNameVal, jobTypeVal, dateVal)
 * colAreaVal            - is the operation that obtains the ICollaborationArea object
 *                   from where the given step is defined
 * entrySetVal           - is the operation that obtains the entry set whose entries all get the step job
 * stepPathVal           - is the operation that obtains the step path String
 * jobNameVal            - is the operation that obtains the job name String
 * jobTypeVal            - is the operation that obtains the job type String
 * dateVal               - is the operation that obtains the date to schedule
 * userNameVal           - is the operation that obtains the userName running this job, optional, if null the job's user id is used
 * Return: true = success; false = errors in log
 * 
 */
public class RunStepJobOperation extends COperation
{
	public static final String	copyright	= "Licensed Material - Property of IBM "+
												  ", 5724-I68. "+
												  "Copyright IBM Corp. 2000, 2007 "+
												  "- All Rights Reserved. US Government Users Restricted Rights "+
												  "- Use, duplication or disclosure restricted by GSA ADP "+
												  "Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: /cvs/repo/com/ibm/ccd/common/src/java/com/ibm/ccd/common/interpreter/operation/Attic/RunStepJobOperation.java,v 1.1.2.1 2003/07/11 23:45:28 devuser Exp $";
	private static final String	cvsTagName	= "$Name:  $";

	protected static Logger logger = Logger.getLogger(CollaborationArea.class.getName());

	private static final String IMPORT_JOB_TYPE = "IMPORT";
	private static final String EXPORT_JOB_TYPE = "EXPORT";
	
	protected IOperation m_iopColAreaObj;
	protected IOperation m_iopEntrySetObj;
	protected IOperation m_iopStepPathObj;
	protected IOperation m_iopJobNameObj;
	protected IOperation m_iopJobTypeObj;
	protected IOperation m_iopDateObj;
	
	protected IOperation m_iopUsernameObj = null; // optional, if null the job's user id is used

	protected ArrayList alParams = new ArrayList();

	public RunStepJobOperation()
	{
	}

	/**
	 * Parameters are positional: indexes 0 to 5 are required, and a list shorter than six fails
	 * here before any field past the gap is set.
	 */
	public void _init(ArrayList params) throws AustinException
	{
		m_iopColAreaObj = (IOperation) params.get(0);
		m_iopEntrySetObj = (IOperation) params.get(1);
		m_iopStepPathObj = (IOperation) params.get(2);
		m_iopJobNameObj = (IOperation) params.get(3);
		m_iopJobTypeObj = (IOperation) params.get(4);
		m_iopDateObj = (IOperation) params.get(5);
		// The user name operation is read only when a seventh parameter is given; otherwise it
		// stays null and the job's own user is used.
		if (params.size() > 6) m_iopUsernameObj = (IOperation) params.get(6);
		alParams = params;
	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ICollaborationArea colArea = (ICollaborationArea) m_iopColAreaObj.invoke(hmContext);
		int caId = colArea.getId();
		AustinContext db = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		
		IEntrySet entrySet = (IEntrySet) m_iopEntrySetObj.invoke(hmContext);
		String stepPath = (String) m_iopStepPathObj.invoke(hmContext);

		// find the step path id
		IStepAtPath stepAtPath = new StepAtPath(db, stepPath, colArea.getWorkflow().getId());
		int stepPathId = stepAtPath.getId();

		String jobName = (String) m_iopJobNameObj.invoke(hmContext);
		String jobType = (String) m_iopJobTypeObj.invoke(hmContext);

		Date jobDate = (Date) m_iopDateObj.invoke(hmContext);
		
		String userName = (m_iopUsernameObj == null) ? null : (String) m_iopUsernameObj.invoke(hmContext);
		int userId = -1;
		
		// schedule the job and record it for all entries in the entry set
		try {
			int jobId = -1;
			// Only "IMPORT" and "EXPORT" are matched, case-sensitively; any other type leaves
			// jobId at -1, which is then passed to Job.getById.
			if (jobType.equals(IMPORT_JOB_TYPE)) {
				// Import jobs are found through the feed of that name in the current company, and
				// the feed's load job is the one scheduled.
				GenCtgFeeFeed feedDb = GenCtgFeeFeedTable.getByName(db, db.getCompanyId(), jobName);
				jobId = feedDb.getLoadJobId();
			}
			else if (jobType.equals(EXPORT_JOB_TYPE)) {
				GenCtgSynSyndication synDb = GenCtgSynSyndicationTable.getByName(db, db.getCompanyId(), jobName);
				jobId = synDb.getJobId();
			}
			Job job = Job.getById(db, jobId);
			// Without a user name the schedule runs as the job's own user; with one, the name must
			// resolve in this company or the call fails.
			if( userName==null ) userId = job.getUserId();
			else {
				// get userid from user name
				GenSecScuUser genScu = GenSecScuUserTable.getByUserCompany(db, userName, db.getCompanyId());
				if (genScu == null) throw new AustinException("Unknown userName="+userName);
				userId = genScu.getUserId();
			}
			String desc = "ColAreaStepJob_" + stepPath;
			// One-time schedule whose start and next-run time are both jobDate; the id -1 is
			// passed for a new row.
			GenSchSchSchedule schDb = new GenSchSchSchedule(-1, jobDate, desc, ScheduleTypeEnum.ONE_TIME_ENUM.db, jobId, jobDate, db.getCompanyId(), userId, 'E');

			Schedule sch = new Schedule(db, schDb);

			// now attach schedule to job
			job.addSchedule(sch);
			// The job is written after the schedule is attached, so the schedule id read below
			// comes from this insert.
			job.insertToDb();

			int schId = sch.getScheduleId();

			// One step-job row is written per entry, all sharing the same schedule; an empty entry
			// set schedules the job but records nothing.
			for (Iterator it = entrySet.getIterator(); it.hasNext();) {
				IEntry entry = (IEntry) it.next();
				int entryId = entry.getId();
				GenWflCsjCollAreaStepJob csj = new GenWflCsjCollAreaStepJob(db.getCompanyId(), caId, entryId, stepPathId, jobId, jobName, jobType, jobDate, schId);
				GenWflCsjCollAreaStepJobTable.insert(db, csj);
			}
			
		}
		catch (Exception e) {
			e.printStackTrace(System.err);
			logger.error("*** runStepJob CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION *** =" + e);
			return Boolean.FALSE;
		}
				
		return Boolean.TRUE;
	}

}
