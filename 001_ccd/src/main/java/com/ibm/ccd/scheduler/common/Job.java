/*
 * Represents a scheduler job stored in generated job rows, with its parameters and schedules read
 * from their own tables on first use and then cached on the instance. getParams and getSchedules
 * load through _getParams and _getSchedules once, then serve the cached collections. setParam,
 * addParam and addSchedule change only those caches. insertToDb writes the job row, then every
 * parameter value, then every schedule, so the cached state must be complete before it is called.
 * Static helpers load jobs by id, user or company, delete a job with its schedules and parameters,
 * disable all schedules of a job, and find the job id of a named feed, syndication, report or
 * catalog export.
 */
package com.ibm.ccd.scheduler.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSchSchSchedule;
import com.ibm.ccd.common.gendb.GenSchSchScheduleTable;
import com.ibm.ccd.common.gendb.GenSchScjJob;
import com.ibm.ccd.common.gendb.GenSchScjJobTable;
import com.ibm.ccd.common.gendb.GenSchScpParams;
import com.ibm.ccd.common.gendb.GenSchScpParamsTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.content.common.CatalogToCatalogExport;
import com.ibm.ccd.element.interfaces.ITrigoObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// Scheduler job: its parameters and schedules, stored through the
// generated GenSchScjJob class.
public class Job extends GenSchScjJob implements ITrigoObject {

    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68."
      + " Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US"
      + " Government Users Restricted Rights - Use, duplication or "
      + "disclosure restricted by GSA ADP Schedule Contract "
      + "with IBM Corp.";

    /**
     * Parameter name under which the run-on service value is kept among the job parameters;
     * getRunOnSvc and setRunOnSvc read and write it through the parameter cache.
     */
    public static final String RUN_ON_SVC_PARAM_NAME = "RUN_ON_SVC";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/scheduler/common/Job.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    protected AustinContext m_ctx = null;
    /**
     * Parameter cache, meaningful only while m_paramsCached is true; setParams is the only place
     * that sets the flag.
     */
    protected IAttributes jobParams = null;
    protected boolean m_paramsCached = false;
    /**
     * Cached list of Schedule objects, valid only while m_schedulesCached is true, which
     * _getSchedules and addSchedule set.
     */
    protected ArrayList jobSchedules = null;
    protected boolean m_schedulesCached = false;

    /**
     * Values for the recurring flag handed to the superclass; addSchedule refuses a second
     * schedule on a job marked NON_RECURRING.
     */
    public final static char RECURRING = 'R';
    public final static char NON_RECURRING = 'N';

    public Job(AustinContext ctx) {
        m_ctx = ctx;
    }

    /**
     * Passes -1 as the id to the superclass and stores the executable by its database name;
     * non-null params become the cached parameter set, so getParams will not read the table for
     * this job.
     */
    public Job(AustinContext ctx, ExecutableEnum executable, String description, int userId, int companyId, IAttributes params, char recurring) {
        super(-1, description, userId, executable.db, companyId, recurring);
        m_ctx = ctx;
        if (params != null) {
            setParams(params);
        }
    }
    public Job(AustinContext ctx, ExecutableEnum executable, String desc, int userId, int companyId ) {
        this(ctx, executable, desc, userId, companyId, null, RECURRING);
    }
    public Job(AustinContext ctx, ExecutableEnum executable, String desc, int userId, int companyId, char recurring ) {
        this(ctx, executable, desc, userId, companyId, null, recurring);
    }

    /**
     * Copies the fields of a loaded row but not its id, so getById and the list loaders set the id
     * afterwards; the stored executable name is mapped back to its enum first.
     */
    public Job(AustinContext ctx, GenSchScjJob scj) {
        this(ctx, ExecutableEnum.getEnumFromDbName(scj.getExecutable()),
            scj.getDescription(), scj.getUserId(), scj.getCompanyId(),
            scj.getRecurring());
    }

    public String getType(){
        return m_ctx.getMessage(ResourceList.SCHEDULER_INFO_TDB).toString();
    }

    /**
     * The name is the job id in decimal, so job 42 is named "42".
     */
    public String getName(){
        return Integer.toString(getId());
    }

    public int getId(){
        return getJobId();
    }

    public ScriptContextEnum getScriptContextType() {
        return ScriptContextEnum.CURRENT_JOB_ENUM;
    }

    public String getRunOnSvc() {
        return getParams().getValue(RUN_ON_SVC_PARAM_NAME);
    }

    /**
     * When checkString yields null the parameter is removed rather than stored, so an unset value
     * leaves no row behind on the next insertToDb.
     */
    public void setRunOnSvc(String sRunOnSvc) {
        if ( null == StringUtils.checkString( sRunOnSvc, null ) )
            getParams().deleteAttribute(RUN_ON_SVC_PARAM_NAME);
        else
            setParam( RUN_ON_SVC_PARAM_NAME, sRunOnSvc);
    }

    /**
     * Returns the company of the context, not the value in the generated row; insertToDb writes
     * this value into each parameter row.
     */
    public int getCompanyId(){
        return getContext().getCompanyId();
    }

    public AustinContext getContext(){
        return m_ctx;
    }

    public String getAttributeValue(String attr_name )
        throws AustinException {
        return "";
    }
    public void setAttributeValue(String attr_name, String value )
        throws AustinException {
    }

    public ExecutableEnum getExecutableEnum() {
        return ExecutableEnum.getEnumFromDbName(super.getExecutable());
    }
    // The executable can only be changed through its enum.
    public void setExecutable(String executable) {
    }
    public void setExecutable(ExecutableEnum exe) {
        super.setExecutable(exe.db);
    }
    /**
     * Returns the cache once loaded; otherwise _getParams reads the stored rows, which also fills
     * the cache.
     */
    public IAttributes getParams() throws AustinException {
        if (m_paramsCached)
            return jobParams;
        else
            return  _getParams();
    }

    /**
     * Installs a fresh empty set first so the cache flag is on, then adds each stored row; a job
     * whose id is not positive gets the empty set, and anything cached before is replaced. Adding
     * rather than setting keeps several values under one name, and the final getParams returns the
     * cache because the flag is now set.
     */
    public IAttributes _getParams() throws AustinException {
        setParams(new Attributes());
        if (m_jobId > 0) {
            GenSchScpParams[] scp = GenSchScpParamsTable.getByJobId(m_ctx, m_jobId);
            for (int spi = 0; spi < scp.length; spi++) {
                jobParams.addToValues(scp[spi].getParamName(), scp[spi].getParamValue());
            }
        }
        return getParams();
    }

    /**
     * Replaces the cache and marks it loaded, so later getParams calls skip the database; the same
     * object is handed back.
     */
    public IAttributes setParams(IAttributes hm) {
        jobParams = hm;
        m_paramsCached = true;
        return hm;
    }

    /**
     * Both setParam and addParam go through getParams, so the stored parameters are loaded before
     * the change and are not lost on insert.
     */
    public void setParam(String name, String value) throws AustinException {
        getParams().setValue(name, value);
    }

    public void addParam(String name, String value) throws AustinException{
        getParams().addToValues(name, value);
    }

    /**
     * Loads through _getSchedules on first call; after that the cached list is turned into an
     * array, which is never null.
     */
    public Schedule[] getSchedules() throws AustinException {
        if (m_schedulesCached)
            return (Schedule[])jobSchedules.toArray(Schedule.EMPTY_ARRAY);
        else
            return _getSchedules();
    }

    /**
     * The flag is set before the read, so a job whose id is not positive ends with an empty cached
     * list; each row is wrapped in a Schedule bound to this job's context.
     */
    public Schedule[] _getSchedules() throws AustinException {
        jobSchedules = new ArrayList();
        m_schedulesCached = true;
        if (getJobId() > 0) {
            GenSchSchSchedule[] sch = GenSchSchScheduleTable.getByJobId(m_ctx, m_jobId);
            for (int sci = 0; sci < sch.length; sci++) {
                jobSchedules.add(new Schedule(m_ctx, sch[sci]));
            }
        }
        return (Schedule[])jobSchedules.toArray(Schedule.EMPTY_ARRAY);
    }

    /**
     * Checks run in order: a non-recurring job may hold only one schedule, a job with running
     * instances takes none, and any enabled immediate schedule blocks adding a schedule of any
     * type. The new schedule only joins the cache with this job's id, which may still be unset;
     * insertToDb stamps the id again before writing it.
     */
    public void addSchedule(Schedule toAdd) throws AustinException {
        if (getSchedules() == null) {
            jobSchedules = new ArrayList();
            m_schedulesCached = true;
        }
        else if (getSchedules().length > 0 && getRecurring() == NON_RECURRING) {
            throw new AustinException( m_ctx.getMessage(ResourceList.SCHEDULER_ERROR_UNABLE_TO_SCHEDULE_NONRECURRING_JOB, null ) );
        }

        // don't add a schedule to a job that's running
        RunningInfo[] currentlyRunning = JobStatus.getRunningByJobId(this.getJobId());
        if (currentlyRunning != null && currentlyRunning.length > 0)
            throw new AustinException( m_ctx.getMessage(ResourceList.SCHEDULER_ERROR_UNABLE_TO_ADD_IMMEDIATE_TO_CURRENTLY_RUNNING, null));

        // see if there is an enabled immediate request - if so, don't allow adding second one
        Schedule[] schedules = this.getSchedules();
        // 'E' marks an enabled schedule, the counterpart of the 'D' that stopAllSchedules writes.
        for ( int i = 0; i < schedules.length; i++ ) {
            if ( 'E' == schedules[i].getEnabled() &&
                 ScheduleTypeEnum.IMMEDIATE_ENUM == schedules[i].getSchTypeEnum() ) {
                throw new AustinException( m_ctx.getMessage(ResourceList.SCHEDULER_ERROR_UNABLE_TO_ADD_IMMEDIATE_TO_ALREADY_READY, null));
            }
        }

        toAdd.setJobId(getJobId());
        jobSchedules.add(toAdd);
    }

    /**
     * Disables every schedule of the job in one update, using a template row that carries only the
     * job id and the 'D' flag; returns the updated row count, 0 when the job has none.
     */
    public static int stopAllSchedules(AustinContext ctx, int job_id)
        throws AustinException {
        GenSchSchSchedule sch = new GenSchSchSchedule();
        sch.setEnabled('D');
        sch.setJobId(job_id);
        return GenSchSchScheduleTable.updEnabledDisabledByJobId(ctx, sch);
    }

    /**
     * Appends each entry of from to the same slot of to, treating a null slot as empty; arrays of
     * unequal length leave to unchanged. For example to {"a", null} and from {"b", "c"} become
     * {"ab", "c"}.
     */
    private void mergeArrays(String[] to, String[] from) {
        if(to == null || from == null || from.length != to.length)
            return;
        for(int f = 0; f < from.length; f++) {
            if(to[f] == null)
                to[f] = "";
            to[f] = to[f] + from[f];
        }
    }

    public String[] getScheduledActivityString(int month, int year)
        throws AustinException {
        // Thirty-two slots are filled with empty strings so mergeArrays only concatenates; each
        // schedule's activity string for the month and year is appended slot by slot, and a
        // schedule array of another length is skipped.
        String[] activities = new String[32];
        for(int ns = 0; ns < activities.length; ns++) {
            activities[ns] = "";
        }
        Schedule[] schedules = getSchedules();
        if(schedules != null) {
            for(int ns = 0; ns < schedules.length; ns++) {
                String[] tmp = schedules[ns].getActivityString(month, year);
                mergeArrays(activities, tmp);
            }
        }
        return activities;
    }

    /**
     * Does nothing for an invalid id or a job that is not found. Schedules are deleted first, then
     * the job row and its parameter rows; since the two counts are summed, the error is raised
     * only when neither delete removed a row.
     */
    public static void delById(AustinContext ctx, int job_id)
        throws AustinException {
        if (Checks.isJobIdValid(job_id)) {
            Job j = getById(ctx, job_id);
            if(j != null) {
                Schedule[] s = j.getSchedules();
                for(int i = 0; i < s.length; i++) {
                    s[i].delete();
                }
                int resUpd = GenSchScjJobTable.delById(ctx, job_id);
                resUpd += GenSchScpParamsTable.delByJobId(ctx, job_id);
                if (resUpd == 0) {
                    throw new AustinException( ctx.getMessage(ResourceList.SCHEDULER_ERROR_FAILED_JOB_DELETE, new Object[] {""+job_id}));
                }
            }
        }
    }

    /**
     * Each of these helpers looks up the named object and returns the id of the job attached to
     * it.
     */
    private static int getFeedJobId( AustinContext ctx, String sJobName )
    {
        Feed      feed  = Feed.getByName( ctx, sJobName );
        int       jobId = feed.getLoadJobId();
        return( jobId );
    }

    private static int getSyndicationJobId( AustinContext ctx, String sJobName )
    {
        Syndication syn   = Syndication.getByName( ctx, sJobName );
        int         jobId = syn.getJob().getId();
        return( jobId );
    }

    private static int getCatToCatJobID(  AustinContext ctx, String sJobName )
    {
        CatalogToCatalogExport cat2cat = CatalogToCatalogExport.getByName( ctx, sJobName );
        int                    jobId   = cat2cat.getJob().getId();
        return( jobId );
    }

    private static int getReportEXEJobID( AustinContext ctx, String sJobName )
    {
        int jobId = ctx.getReportMgr().getReportByName(sJobName).getJobId();
        return( jobId );
    }

    /**
     * Compares the type, ignoring case, with four entries of ExecutableEnum.dbNames and calls the
     * matching lookup; any other type returns Checks.JOB_ID_DEFAULT_VALUE.
     */
    public static int getJobIdFromJobNameType( AustinContext ctx,
                                               String sJobName,
                                               String sJobType)
    {
        int jobId = Checks.JOB_ID_DEFAULT_VALUE;
        if ( sJobType.equalsIgnoreCase( ExecutableEnum.dbNames[0] ) )
        {
            jobId = getFeedJobId( ctx, sJobName );
        }
        else if ( sJobType.equalsIgnoreCase( ExecutableEnum.dbNames[2] ) )
        {
            jobId = getSyndicationJobId( ctx, sJobName );
        }
        else if (sJobType.equalsIgnoreCase( ExecutableEnum.dbNames[15]))
        {
            jobId = getReportEXEJobID( ctx, sJobName);
        }
        else if (sJobType.equalsIgnoreCase( ExecutableEnum.dbNames[17]))
        {
            jobId = getCatToCatJobID( ctx, sJobName );
        }

        return( jobId );
    }

    /**
     * A job without a valid id gets a new one from the sequence; a job with one is rewritten, so
     * its existing row must delete or the call fails. Then the row, every parameter value and
     * every schedule are inserted in that order.
     */
    public void insertToDb()
        throws AustinException {
        int resUpd = 0;
        if (!Checks.isJobIdValid(getJobId())) {
            int job_id = GenSchScjJobTable.getSequence(m_ctx);
            setJobId(job_id);
        } else {
            resUpd = GenSchScjJobTable.delById(m_ctx, getJobId());
            if (resUpd == 0) {
                throw new AustinException("Failed to delete job from scheduler.");
            }
            // Loads the parameters into the cache before their rows are deleted; otherwise the
            // later getParams would read an empty table and the job would be saved without them.
            getParams();
            // A job may have no parameter rows, so deleting none is not a failure.
            GenSchScpParamsTable.delByJobId(m_ctx, getJobId());
        }
        resUpd = GenSchScjJobTable.insertAll(m_ctx, this);
        if (resUpd == 0) {
            throw new AustinException("Failed to insert job into scheduler.");
        }
        // getAll maps each name to a list of values and each value gets its own row, so a name
        // with two values yields two rows.
        HashMap hmAttribs = getParams().getAll();
        Iterator itName = hmAttribs.keySet().iterator();
        while(itName.hasNext()) {
            String name = (String)itName.next();
            ArrayList al = (ArrayList)hmAttribs.get(name);
            for(int x = 0; x < al.size(); x++) {
                GenSchScpParams scp = new GenSchScpParams(getJobId(), getCompanyId(),
                                                          name, ((String)al.get(x)));
                resUpd = GenSchScpParamsTable.insert(m_ctx, scp);
                if (resUpd == 0) {
                    throw new AustinException("Failed to insert job parameters into scheduler.");
                }
            }
        }
        // Each schedule takes the final job id before insert, covering schedules added while the
        // job had no id yet.
        Schedule[] sch = getSchedules();
        for(int i = 0; i < sch.length; i++) {
            sch[i].setJobId(getJobId());
            sch[i].insertToDb();
        }
    }

    /**
     * Returns null when no row exists; any lookup failure is rethrown as a localized retrieval
     * message. The id is set after construction because the constructor leaves it at -1.
     */
    public static Job getById(AustinContext ctx, int job_id)
        throws AustinException {
        try {
            GenSchScjJob scj = GenSchScjJobTable.getById(ctx, job_id);
            if (null == scj) {
                return null;
            }
            Job job = new Job(ctx, scj);
            job.setJobId(scj.getJobId());
            return job;
        } catch (AustinException ae) {
            throw new AustinException(
                ctx.getMessage(ResourceList.SCHEDULER_ERROR_UNABLE_TO_RETRIEVE_JOB, null));
        }
    }

    /**
     * Builds one Job per row for the user and company, each given its stored id; no rows give an
     * empty array.
     */
    public static Job[] getJobsByUserCmpId(AustinContext ctx, int uid, int cmp_id)
        throws AustinException {
        try {
            GenSchScjJob[] scj = GenSchScjJobTable.getByUserCmpId(ctx, uid, cmp_id);
            Job[] jobs = new Job[scj.length];
            for (int i = 0; i < scj.length; i++) {
                jobs[i] = new Job(ctx, scj[i]);
                jobs[i].setJobId(scj[i].getJobId());
            }
            return jobs;
        } catch (AustinException ae) {
            throw new AustinException(
                ctx.getMessage(ResourceList.SCHEDULER_ERROR_UNABLE_TO_RETRIEVE_JOB, null));
        }
    }

    /**
     * Same as the user lookup but for every job of the company; failures carry the company id in
     * the message.
     */
    public static Job[] getJobsByCmpId(AustinContext ctx, int cmp_id)
        throws AustinException {
        try {
            GenSchScjJob[] scj = GenSchScjJobTable.getByCmpId(ctx, cmp_id);
            Job[] jobs = new Job[scj.length];
            for (int i = 0; i < scj.length; i++) {
                jobs[i] = new Job(ctx, scj[i]);
                jobs[i].setJobId(scj[i].getJobId());
            }
            return jobs;
        } catch (AustinException ae) {
            throw new AustinException("Unable to retrieve jobs for company ["
                                      + cmp_id + "].");
        }
    }
}
