/*
 * Exports the current company's scheduled jobs to XML and imports them back. On import it creates,
 * updates or deletes each job together with its schedules and completed-run records. On export,
 * _export loads every job of the company and keeps those whose names were requested, or all of
 * them for "*"; writeToXML writes each kept job as one entity and hands each schedule to
 * exportSchedulesForThisJob. On import, _import walks the entity nodes and buildSchedulesFromXML
 * checks the action mode against whether the job exists, then deletes the job, or creates it or
 * clears its schedules, and inserts the exported schedules. Jobs that fail are queued as pending;
 * importPendingObjects later re-runs _import restricted to them through the shared m_alPendingObj
 * list.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.enums.gen.ScheduleStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSchSccCompletedschedules;
import com.ibm.ccd.common.gendb.GenSchSccCompletedschedulesTable;
import com.ibm.ccd.common.gendb.GenSchSchSchedule;
import com.ibm.ccd.common.gendb.GenSchSchScheduleTable;
import com.ibm.ccd.common.gendb.GenSchScjJob;
import com.ibm.ccd.common.gendb.GenSchScjJobTable;
import com.ibm.ccd.common.gendb.GenSchSspScheduleParams;
import com.ibm.ccd.common.gendb.GenSchSspScheduleParamsTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.Schedule;
import com.ibm.ccd.scheduler.common.ScheduleStatus;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class JobsExporterImporter extends AbstractExporterImporter
{
	public final static String copyright = 
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(JobsExporterImporter.class.getName());
	
	/**
	 * XML_TYPES is the group name returned by getExportImportType; XML_TYPE, taken from the jobs
	 * export type enum, is the element name of each exported job, used both when writing and when
	 * reading nodes.
	 */
	private static final String XML_TYPES = "Jobs";
	private static final String XML_TYPE  = ExportTypeEnum.JOBS_ENUM.db;		
	/**
	 * The date elements NextRunningTime, TimeWhenRan, StartTime and CompletionTime are written
	 * with Date.toString and parsed back with the pattern "EEE MMM dd HH:mm:ss zzz yyyy", which
	 * matches that output.
	 */
	private static final String XML_NEXTRUNTIME     = "NextRunningTime";
	private static final String XML_DESC        	= "Description";
	private static final String XML_ACTION        	= "Action";
	private static final String XML_RUNTIME 	    = "TimeWhenRan";
	private static final String XML_USER        	= "User";
	private static final String XML_CREATEDBY       = "CreatedBy";	
	private static final String XML_SCHTYPE      	= "ScheduleType";
	private static final String XML_SCHEDULESLIST   = "SchedulesList";
	private static final String XML_SCHEDULE        = "Schedule";
	private static final String XML_JOBEXE			= "Executable";
	private static final String XML_PARAM           = "SchParameters";
	private static final String XML_PARAMNAME 		= "Name";
	private static final String XML_PARAMVALUE   	= "Value";
	private static final String XML_JOBPARAMS       = "JobParameters";
	private static final String XML_JOBPARAM        = "Param";
	/**
	 * XML_PARAMVALUE and XML_JOBPARAMVALUE both hold "Value"; they are told apart only by their
	 * parent element, SchParameters or Param.
	 */
	private static final String XML_JOBPARAMVALUE   = "Value";
	private static final String XML_EXPIREDSCH		= "ExpiredSchedules";
	private static final String XML_EXPIREDSTATUS	= "Status";
	private static final String XML_STARTTIME		= "StartTime";
	private static final String XML_ENDTIME 		= "CompletionTime";
	private static final String XML_RETURNVALUE   	= "ReturnValue";
	private static final String XML_ISJOBRECURRING  = "Recurring";
	private static final String XML_SCHENABLED      = "Enabled";
	
	/**
	 * Set at the start of each export or import entry point, because the private helpers log
	 * through this field rather than through a parameter.
	 */
	private ExportImportLogger expimpLogger;
	/**
	 * Set by _export to the number of jobs to be written and used by writeToXML as the total in
	 * its progress messages.
	 */
	private int iTotalCount = 0;
	/**
	 * Null on a normal import; when set by importPendingObjects, it holds the descriptions of
	 * pending jobs, and _import then skips every other job node.
	 */
	private ArrayList m_alPendingObj = null;
    
    protected String getExportImportType() {
		return XML_TYPES;
	}
	
	protected String getEntityType() {
		return XML_TYPE;
	}
	
	/**
	 * Processes every job node under the root in document order. Each job that builds successfully
	 * gets a progress message chosen by its action mode, at position i+1 of all nodes, so skipped
	 * nodes still count toward the position. On a normal import a failing job is queued as pending
	 * under this file name. On a pending pass a failing job simply stays pending.
	 */
	protected void _import(AustinContext ctx, 
			AustinNode anRoot, 
			ExportImportLogger impLogger) throws AustinException {
		expimpLogger = impLogger;
		AustinNode[] aan = anRoot.getNodes(XML_TYPE);
		for(int i=0; i<aan.length; i++) {
			String sJobDesc = aan[i].getValue(XML_DESC, false);
			if(m_alPendingObj != null && !m_alPendingObj.contains(sJobDesc)) {
				continue;
			}
			boolean bSchedulesExported = buildSchedulesFromXML(aan[i], ctx);
            
            if(bSchedulesExported) {
                // On a pending pass each job that now succeeds is removed from the pending
                // container, so it is not retried again.
                if(m_alPendingObj != null)
                    m_envPendingObjects.removeObjectFromList(XML_TYPE, new PendingImportObjInfo(m_sFileName, sJobDesc));
                
            	// a missing action mode defaults to create-or-update
        		String sActionMode = StringUtils.checkString(aan[i].getValue(XML_ACTION, false), "CREATE_OR_UPDATE");
            	// The message index depends on the action mode, so create, update and delete
            	// successes are reported with different texts.
            	int msgIndex = getMessageIndexForImportInActionMode(sActionMode);
				expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[]{StringUtils.removeHTML(aan[i].getValue(XML_DESC))}), i+1, aan.length);
            }
            else if(m_alPendingObj == null) {
				// Queues the failed job with the current file name so that importPendingObjects
				// can reread this file and retry it later.
				m_envPendingObjects.addObject(XML_TYPE, new PendingImportObjInfo(m_sFileName, sJobDesc));
            }
		}
	}
	
	/**
	 * Returns false after logging an error when the creating user is not found, when the action
	 * mode does not fit whether the job exists, or when a delete fails; otherwise it applies the
	 * change and returns true. Example: for a job "Nightly" that is missing in this company, the
	 * mode UPDATE logs the update-mode error and returns false. The same job in CREATE mode is
	 * inserted with its parameters and schedules.
	 */
	private boolean buildSchedulesFromXML(AustinNode aan,AustinContext ctx){
		// This placeholder is replaced from the user record before any use; the method returns
		// early if no user is found.
		int nUserId = -99;
		String sJobMesg = aan.getValue(XML_DESC,false);
		String sUserName = aan.getValue(XML_CREATEDBY,false);
		String sExeType = null;
		String sActionMode = StringUtils.checkString(aan.getValue(XML_ACTION, false), "CREATE_OR_UPDATE");
		
		GenSecScuUser genUser=null;
		// A creator named "trigo_root" is looked up under company id 1; any other creator is
		// looked up in the current company.
		if (!sUserName.equals("trigo_root")) {
			genUser=GenSecScuUserTable.getByUserCompany(ctx,sUserName,ctx.getCompanyId());
		}else{
			genUser=GenSecScuUserTable.getByUserCompany(ctx,sUserName,1);
		}
		if(genUser ==null){
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_USER_NOT_FOUND_FOR_JOB, new Object[]{sUserName}));
			return false;
		}
		
		nUserId = genUser.getUserId();
		sExeType =  aan.getValue(XML_JOBEXE, false);
			
		Job job = null;
		// Jobs are matched by description within the current company, so the description is what
		// links an exported job to an existing one.
		GenSchScjJob scj = GenSchScjJobTable.getByJobDescCmpId(ctx,ctx.getCompanyId(),sJobMesg);
		// validate the action mode against whether the job already exists
		if(scj != null) {
			if(sActionMode.equals("CREATE"))	{
				expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT, new Object[]{sJobMesg}));
				return false;
			}
			
		}
		else {
			// A missing job can only be created in CREATE mode, or in CREATE_OR_UPDATE when its
			// executable is the import-company-environment type; any other executable in
			// CREATE_OR_UPDATE is rejected here.
			if(!sExeType.equals(ExecutableEnum.IMPORTCOMPANYENV_ENUM.db) && sActionMode.equals("CREATE_OR_UPDATE")) {
				expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_UNSUPPORTED_FOR_JOB_TYPE, new String[]{sExeType}));
				return false;
			}
			
			if(sActionMode.equals("DELETE")) {
				expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[]{sJobMesg}));
				return false;
			}
				
			if(sActionMode.equals("UPDATE")) {
				expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[]{sJobMesg}));
				return false;
			}
		}
		
		// Only an existing job reaches this point in DELETE mode, because the missing-job branch
		// above already returned false. The delete runs in its own transaction: it is rolled back
		// on any exception, and cleanUp runs in both cases.
		if(sActionMode.equals("DELETE")) {
			ctx.getDBContext().startTransaction();
			try {
				Job.delById(ctx, scj.getJobId());
				ctx.getDBContext().commit();
			} catch (Exception e) {
				ctx.getDBContext().rollback();
				expimpLogger.logError(ctx, ctx.getMessage(ResourceList.SCHEDULER_INFO_ERROR_DELETING_JOB).toString());
				return false;
			} finally {
				ctx.getDBContext().cleanUp();
			}
			return true;
		}
		
		// Create path: each Param under JobParameters supplies its name from the @name attribute
		// and a list of its non-null Value texts. A Param with no values gets an empty list.
		if(scj==null){
			IAttributes jobAttrs = null;
			{
				jobAttrs=new Attributes();
				AustinNode[] anJobAttrs = aan.getNodes(XML_JOBPARAMS + "/" + XML_JOBPARAM, false);
				
				for(int i=0; anJobAttrs!=null && i<anJobAttrs.length; ++i){
					String sAttribName = anJobAttrs[i].getValue("@name");
					ArrayList alAttribValues = new ArrayList();
					
					AustinNode[] anJobValues = anJobAttrs[i].getNodes(XML_JOBPARAMVALUE, false);
					for(int j=0; anJobValues!=null && j<anJobValues.length; ++j){
						String sValue = anJobValues[j].getValue();
						if(sValue!=null) {
							alAttribValues.add(sValue);
						}
					}
					jobAttrs.setValues(sAttribName, alAttribValues);
				}
			}
			// The executable is mapped back from its db name. The recurring flag is the first
			// character of the Recurring text, which export writes from getRecurring.
			job = new Job(ctx,ExecutableEnum.getEnumFromDbName(aan.getValue(XML_JOBEXE)),sJobMesg,nUserId,ctx.getCompanyId(),jobAttrs,aan.getValue(XML_ISJOBRECURRING).charAt(0)); 
			// The job is inserted before its schedules because each schedule row needs
			// job.getJobId().
			job.insertToDb();
		}
		else{
			// An existing job keeps its executable, parameters and recurring flag; only its
			// schedules are rebuilt from the file.
			job = Job.getById(ctx, scj.getJobId());
			// the exported schedules replace those of the existing job
			Schedule[] oldSchs = job.getSchedules();
			for(int i=0; i<oldSchs.length; ++i)
				oldSchs[i].delete();
		}	
		
		AustinNode[] an = aan.getNodes(XML_SCHEDULESLIST, false);
		if (an!=null) {
			// Only the first SchedulesList element is read. If the list is absent, no schedules
			// are inserted; for an existing job, its old schedules have already been deleted by
			// then.
			AustinNode[] anSchedule = an[0].getNodes(XML_SCHEDULE, false);	
				
			for(int i=0; anSchedule!=null && i<anSchedule.length; ++i){
			    // The parse overload that takes a ParsePosition returns null instead of throwing
			    // when the text does not match the pattern.
			    SimpleDateFormat dateformat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
				Date nextRunningTime = dateformat.parse(anSchedule[i].getValue(XML_NEXTRUNTIME), new ParsePosition(0));	
				Date timeInfo = dateformat.parse(anSchedule[i].getValue(XML_RUNTIME), new ParsePosition(0));
				// An id of -1 marks a new schedule row. Enabled is read as its first character,
				// and the schedule is owned by the job creator resolved above; the exported User
				// element is not read here.
				GenSchSchSchedule genSch = new GenSchSchSchedule(-1,nextRunningTime,anSchedule[i].getValue(XML_DESC),anSchedule[i].getValue(XML_SCHTYPE),job.getJobId(),timeInfo,ctx.getCompanyId(),nUserId, anSchedule[i].getValue(XML_SCHENABLED).charAt(0));
				Schedule sch = new Schedule(ctx, genSch);
				sch.insertToDb();
				// Each ExpiredSchedules node becomes a completed-run record keyed to the new
				// schedule id, which is why the schedule is inserted first.
				AustinNode[] exan = anSchedule[i].getNodes(XML_EXPIREDSCH, false);
				
				if (exan!=null){					
					for(int j=0; j<exan.length; ++j){
						Date ExpStartTime = dateformat.parse(exan[j].getValue(XML_STARTTIME), new ParsePosition(0));
						Date ExpCompletionTime = dateformat.parse(exan[j].getValue(XML_ENDTIME), new ParsePosition(0));	
						// The run's status text is mapped back through
						// ScheduleStatusEnum.getEnumFromDbName, and the record is attributed to
						// the resolved creator.
						ScheduleStatus expiredSch = new ScheduleStatus(ctx, sch.getScheduleId(), -1 , exan[j].getValue(XML_RETURNVALUE),ScheduleStatusEnum.getEnumFromDbName(exan[j].getValue(XML_EXPIREDSTATUS)), ExpStartTime, ExpCompletionTime, ctx.getCompanyId(), genUser.getUserId());
						expiredSch.insertToDb();		
					}
					
				}						
			}
		}
		return true;		
	}
		
	/**
	 * abortXML stays true unless writeToXML succeeds for at least one job. With "*", every company
	 * job is written in the action mode attached to "*". Otherwise, only jobs whose description
	 * with HTML stripped matches a requested name are written, each in its own mode. Requested
	 * names that match no job are reported afterwards.
	 */
	protected void _export(AustinContext ctx, 
			Writer writer, 
			Collection objectNames,
			ExportImportLogger expLogger) throws AustinException {

		expimpLogger = expLogger;
		abortXML = true;//to keep track whether records are exported or not
		GenSchScjJob []scjs = null;
		String sActionMode = null;
		int i=0;
		try {
			boolean bExportAll = ObjNameAndActionMode.contains(objectNames, "*");
			scjs = GenSchScjJobTable.getByCmpId(ctx,ctx.getCompanyId());
			// Counts only the jobs actually handed to writeToXML, giving their 1-based position in
			// the progress messages.
			int nCurrentCount = 1;
			// Example: requesting two names gives a total of 2 even if the company has ten jobs;
			// "*" gives 10.
			iTotalCount = bExportAll ? scjs.length : objectNames.size();
			
			if(scjs.length==0 || scjs==null){
				expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_NO_SCHEDULED_JOBS));
				return;
			}
			else {
				if(bExportAll) {
					sActionMode = ObjNameAndActionMode.getActionModeForObjectName(objectNames, "*");
				}

				ArrayList alValidJobDesc = new ArrayList();
				for(i=0;i<scjs.length;++i){
					if(bExportAll || ObjNameAndActionMode.contains(objectNames, StringUtils.removeHTML(scjs[i].getDescription()))) {
						alValidJobDesc.add(scjs[i].getDescription());
						if(! bExportAll) {
							sActionMode = ObjNameAndActionMode.getActionModeForObjectName(objectNames, StringUtils.removeHTML(scjs[i].getDescription()));
						}
						//to keep track whether records are exported or not
						if(writeToXML(ctx, writer,scjs[i], nCurrentCount++, sActionMode)){
							abortXML = false;
						}
					}
				}//End of for loop

				// Example: if "A" and "B" are requested and the company only has "A", an error is
				// logged for "B".
				if(!bExportAll) {
					for(Iterator itDesc = objectNames.iterator(); itDesc.hasNext();) {
						String sJobDescription = (String)((ObjNameAndActionMode)itDesc.next()).getObjName();
						if(!alValidJobDesc.contains(sJobDescription)) {
							expimpLogger.logError(ctx, new StringBuffer().append("Job with description ").append(sJobDescription).append(" not found ").toString());
						}
					}
				}
			}
		}
		catch(Exception e){
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_JOBS));
			// The loop index is kept outside the loop so that this message can name the job being
			// processed when the exception was thrown; the exception also ends the loop for the
			// remaining jobs.
			logger.error(new StringBuffer().append("Error exporting [").append(StringUtils.removeHTML(scjs[i].getDescription())).append("]").toString(),e);
		}
	}
	
	/**
	 * Writes one job entity and returns true only when the whole entity was written and its
	 * progress was logged. CREATE and DELETE are allowed only for the import-company-environment
	 * executable; for any other executable those modes are logged as errors and nothing is
	 * written. Elements follow a fixed order: Description in CDATA, CreatedBy, Action and
	 * Executable, then Recurring, job parameters in CREATE mode only, and SchedulesList unless the
	 * mode is DELETE.
	 */
	private boolean writeToXML(AustinContext ctx, Writer writer, GenSchScjJob scj, int iCurrentCount, String sActionMode) {
		String scjName = scj.getDescription();		
		try {
			String sExeType = scj.getExecutable();
			if(!sExeType.equals(ExecutableEnum.IMPORTCOMPANYENV_ENUM.db)) {
				if(sActionMode.equals("CREATE")) {
					expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_UNSUPPORTED_FOR_JOB_TYPE, new Object[]{sExeType}));
					return false;
				}
				if(sActionMode.equals("DELETE")) {
					expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_UNSUPPORTED_FOR_JOB_TYPE, new Object[]{sExeType}));
					return false;
				}
			}

			writeGroupHeader(writer, XML_TYPE);
			writeEntityAttributeWithCDATA(writer, XML_DESC, scjName);
			// The creator is written by username; import resolves it back to a user id.
			GenSecScuUser user_profile = GenSecScuUserTable.getById(ctx,scj.getUserId());
			writeEntityAttribute(writer, XML_CREATEDBY, user_profile.getUsername());
			writeEntityAttribute(writer, XML_ACTION, sActionMode);
			writeEntityAttribute(writer, XML_JOBEXE, sExeType);
			
			// A DELETE entity carries only the identifying fields, since import deletes the
			// matching job by description.
			if(! sActionMode.equals("DELETE")) {
				writeEntityAttribute(writer, XML_ISJOBRECURRING, String.valueOf(scj.getRecurring()));
				
				// Job parameters are written only in CREATE mode, and import reads them only on
				// the path that creates a new job.
				if(sActionMode.equals("CREATE")	) {
                    IAttributes jobParams = null;
                    Job job = Job.getById(ctx, scj.getJobId());
                    jobParams =  job.getParams();
                    
                    if(jobParams != null) {
                        writeGroupHeader(writer, XML_JOBPARAMS);
                        HashMap hmParams = jobParams.getAll();
                        
                        for(Iterator i = hmParams.keySet().iterator(); i.hasNext();) {
                            String sName = (String)i.next();
                            // Each parameter opens its own Param group, given its name, containing
                            // one Value element per entry of its value list.
                            writeGroupHeader(writer, XML_JOBPARAM, sName);
                            ArrayList alValue = (ArrayList)hmParams.get(sName);
                            for(int j=0;j<alValue.size(); ++j)
                                writeEntityAttribute(writer, XML_JOBPARAMVALUE, (String)alValue.get(j));
                            writeGroupFooter(writer, XML_JOBPARAM);
                        }
                        writeGroupFooter(writer, XML_JOBPARAMS);
                    }
                }

                GenSchSchSchedule[] schs = GenSchSchScheduleTable.getByJobId(ctx,scj.getJobId());

                // The SchedulesList group is written only when the job has at least one schedule.
                if(schs!=null && schs.length>=1){
                    writeGroupHeader(writer,XML_SCHEDULESLIST);
                    for(int j=0;j<schs.length;++j){
                        exportSchedulesForThisJob(ctx, writer,schs[j],StringUtils.removeHTML(scjName));
                    }
                    writeGroupFooter(writer,XML_SCHEDULESLIST);
                }
			}

			writeGroupFooter(writer, XML_TYPE);
			int msgIndex = getMessageIndexForExportInActionMode(sActionMode);
			expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[]{StringUtils.removeHTML(scjName)}), iCurrentCount, iTotalCount);
			return true;
		}
		catch(Exception e){
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_JOB, new Object[]{StringUtils.removeHTML(scjName)}));
			logger.error(new StringBuffer().append("Error exporting [").append(StringUtils.removeHTML(scjName)).append("]").toString(),e);
		}
		return false;
	}
	
	/**
	 * Writes one Schedule element in this order: its fields, each SchParameters name/value pair,
	 * the latest completed runs as ExpiredSchedules, then the closing tag. The two try blocks log
	 * failures separately, so a failure in the first block still lets the second block run and
	 * write the closing tag.
	 */
	private void exportSchedulesForThisJob(AustinContext ctx, Writer writer , GenSchSchSchedule sch,String scjName){
		String schName = null;
		GenSchSspScheduleParams ssp[] = null;
		
		try{
			writeGroupHeader(writer,XML_SCHEDULE);
			Date date = sch.getTimeInfo();
			schName=sch.getDescription();
			writeEntityAttribute(writer,XML_DESC,schName);
			writeEntityAttribute(writer, XML_SCHTYPE, sch.getSchType());
			// The dates are written as Date.toString output so that import can parse them with its
			// matching SimpleDateFormat pattern.
			writeEntityAttribute(writer,XML_NEXTRUNTIME,sch.getNextRunningTime().toString());
			writeEntityAttribute(writer,XML_RUNTIME,date.toString());
			// Appending "" turns the enabled flag into a string; import keeps only its first
			// character.
			writeEntityAttribute(writer,XML_SCHENABLED,sch.getEnabled()+"");
			GenSecScuUser user_profile = GenSecScuUserTable.getById(ctx,sch.getUserId());
			writeEntityAttribute(writer,XML_USER,user_profile.getUsername());
			
			ssp =  GenSchSspScheduleParamsTable.getByScheduleId(ctx, sch.getScheduleId());
			for(int i=0 ;i<ssp.length && ssp!=null;++i) {
				writeGroupHeader(writer,XML_PARAM);
				writeEntityAttribute(writer, XML_PARAMNAME, ssp[i].getParamName());
				writeEntityAttribute(writer, XML_PARAMVALUE, ssp[i].getParamValue());
				writeGroupFooter(writer,XML_PARAM);
			}
		}
		catch(Exception e){
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_SCHEDULE, new Object[]{schName}));
			logger.error(new StringBuffer().append("Error exporting Schedule [").append(schName).append("]").toString(),e);						
		}
		try{
			GenSchSccCompletedschedules[] schCompleted = GenSchSccCompletedschedulesTable.getByScheduleIdLatest(ctx,sch.getScheduleId());
			// This loop also requires ssp to be non-null. If the first block failed before the
			// parameters were loaded, no completed runs are written, although the closing tag
			// still is.
			for(int i=0 ; i<schCompleted.length && ssp!=null ;++i){
				writeGroupHeader(writer,XML_EXPIREDSCH);
				writeEntityAttributeWithCDATA(writer,XML_RETURNVALUE,schCompleted[i].getReturnValue());
				writeEntityAttribute(writer, XML_STARTTIME, schCompleted[i].getStartTime().toString());
				writeEntityAttribute(writer, XML_ENDTIME, schCompleted[i].getCompletionTime().toString());
				writeEntityAttribute(writer, XML_EXPIREDSTATUS, String.valueOf(schCompleted[i].getStatus()));
				writeGroupFooter(writer,XML_EXPIREDSCH);
			}
			// This closes the Schedule group opened at the top of the method; it sits in the
			// second block, so it is written even when the first block stopped partway.
			writeGroupFooter(writer,XML_SCHEDULE);
		}
		catch(Exception e){
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_EXPIRED_SCHEDULE, new Object[]{scjName}));
			logger.error(new StringBuffer().append("Error exporting Expired Schedule for Job with Description [").append(scjName).append("]").toString(),e);			
		}
	}	
	
    /**
     * Command-line harness. With function=export it writes the jobs of company_code in the mode
     * given for "*" to schedules.xml in the working directory. With function=import it reads
     * jobs.xml from the working directory. It ends with System.exit(1) whether or not an error
     * occurred.
     */
    public static void main(String [] args) throws AustinException
    {
    	Writer writer = null;
    	AustinNode anRoot = null;
        HashMap	hmParameters	= TestUtils.parseInputParameters(args);
		String	companyCode		= StringUtils.checkString((String)hmParameters.get("company_code"));
		String	function		= StringUtils.checkString((String)hmParameters.get("function"));
		AustinContext ctx = AustinContext.getInitializedContext(companyCode, "Admin");
				
		JobsExporterImporter sch = new JobsExporterImporter();
		
		ExportImportLogger expLogger = new ExportImportLogger();
	
		try
        {
            if (function.equals("export"))
            {
            	writer = new BufferedWriter(new AustinWriter("./"+ "schedules.xml" ));
            	ArrayList alObjects = new ArrayList();
            	alObjects.add("*");
                System.out.println(" ...........Export Started");
                sch._export(ctx, writer, alObjects, expLogger);
                writer.close();
            }
            if (function.equals("import"))
            {
            		AustinReader reader = new AustinReader("./" + "jobs.xml");
            		anRoot = new AustinNode((XMLUtils.read(reader, false)).getDocumentElement());
                System.out.println(" ...........Import Started");
                 sch._import(ctx, anRoot, expLogger);
            }
            
        }
        catch (Exception e)
        {
            System.out.println("the error was generated and caught: " + e);
            e.printStackTrace();
        }
        System.exit(1);
    }

    /**
     * Collects the descriptions of every pending job into m_alPendingObj, rereads the file
     * recorded for the first pending entry, and runs _import, which then processes only those
     * descriptions. If no jobs are pending for this type, it returns without reading any file. An
     * IOException while reading is logged as an error.
     */
    public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException {
    	expimpLogger = impLogger;
        
        try {
	        Iterator it = pendingObjects.getObjIterator(XML_TYPE);
            
            if(it == null)
                return;
            
            m_alPendingObj = new ArrayList();
            String sFileName = null;
            
            for(int nCount=0; it.hasNext(); nCount++) {
                PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)it.next(); 
                m_alPendingObj.add(pendingObjInfo.sObjName);
                // Only the first entry's file path is kept; the later entries contribute just
                // their descriptions.
                if(nCount == 0)
                    sFileName = pendingObjInfo.sFilePath;
            }
            
            AustinReader reader = new AustinReader(sFileName);
            AustinNode anRoot = new AustinNode((XMLUtils.read(reader, false).getDocumentElement()));
            _import(ctx, anRoot, impLogger);
        }
        catch(IOException ie) {
            expimpLogger.logError(ctx, "Error importing pending jobs");
            logger.error(new StringBuffer().append("importing Pending ").append(XML_TYPE).toString());
        }
    }

    /**
     * Reports no export dependencies for jobs by returning null.
     */
    public List getDependentsForExport(AustinContext ctx, String sObjType, Object sACGName) 
	{	
    	return null;	
    }

    /**
     * Reports no import dependencies for jobs by returning null.
     */
    public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath) throws IOException 
    {
    	return null;	
        
    }
}
