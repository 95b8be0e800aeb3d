/*
 * Provides the collaboration-area operations that workflow scripts call: creating areas, setting
 * and reading admin users and roles, checking out, moving, reserving, releasing, dropping and
 * advancing entries, scheduling step jobs, setting step deadlines, and reading history and counts.
 * Most operations first resolve a text step path to an IStepAtPath for the area's workflow. They
 * then turn the entries into an id array and build a workflow event. The event is either posted to
 * the workflow manager without waiting, or processed synchronously so per-entry statuses can be
 * returned. Single-entry variants wrap the entry in an entry set over the area's source container
 * and delegate to the set variant. Failures are mostly reported as null, FALSE, an empty string or
 * -1, though unknown admin users or roles throw AustinException.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.gendb.GenSchSchSchedule;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.gendb.GenWflCehCollEntryHistory;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLock;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.gendb.GenWflCsjCollAreaStepJob;
import com.ibm.ccd.common.gendb.GenWflCsjCollAreaStepJobTable;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.widgets.WorkflowWorkListHolder;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.Schedule;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.common.events.BeginStepEvent;
import com.ibm.ccd.workflow.common.events.CheckoutEvent;
import com.ibm.ccd.workflow.common.events.DropEvent;
import com.ibm.ccd.workflow.common.events.EndStepEvent;
import com.ibm.ccd.workflow.common.events.InterimCheckinEvent;
import com.ibm.ccd.workflow.common.events.MoveToOtherCollaborationAreaEvent;
import com.ibm.ccd.workflow.common.events.ReleaseActiveLockEvent;
import com.ibm.ccd.workflow.common.events.ReserveActiveLockEvent;
import com.ibm.ccd.workflow.common.events.callbacks.AddEntryCallback;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds no state except the shared logger, so every operation depends only on its arguments, the
 * AustinContext and the stores reached through it. Every method takes the script context map as
 * its first argument, even where it does not read it.
 */
public class ScriptOperationsCol_area {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Receives the debug, info and error messages of the operations below; several operations also
     * print progress to standard output.
     */
    private static Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(ScriptOperationsCol_area.class.getName());

    /************************************************************************
     Script Operation Signature = (hmContext:HASHMAP, srcContainer = "colEntrysrcContainer",
     colAreaName = "common cola", wfl = "common wfl"):colArea = newCollaborationArea

     ************************************************************************/
    public static Object newCollaborationArea(HashMap hmContext, String colAreaName, IWorkflow wfl, IContainer srcContainer, AustinContext ctx)
    {
        // Creation is delegated entirely to the context's workflow manager, which receives the
        // name, workflow and source container. The area is returned without further changes, and
        // saveColArea is the operation that writes an area through toDB.
        ICollaborationArea colArea = ctx.getWorkflowMgr().newCollaborationArea(colAreaName, wfl, srcContainer);
        return colArea;
    }

    /************************************************************************
     Script Operation Signature = (hmContext:HASHMAP, colArea, acgName = "") :null = setColAreaAccessControlGroup

     ************************************************************************/
    public static Object setColAreaAccessControlGroup(HashMap hmContext, ICollaborationArea colArea, String acgName)
    {
        // The group is passed by name without any lookup here, so whether the name exists is left
        // to the area's setACG.
        colArea.setACG(acgName);
        return null;
    }

    /************************************************************************
     Script Operation Signature = (hmContext:HASHMAP, colArea, hmUsers):null = setColAreaAdminUsers

     ************************************************************************/
    public static Object setColAreaAdminUsers(HashMap hmContext, ICollaborationArea colArea, HashMap users, AustinContext ctx)
    {
        // Only the map's values are used as user names and the keys are ignored. For example,
        // {"0":"u1","1":"u2"} yields two user performers. The list is sized to the map so it does
        // not grow while filling.
        ArrayList alPerformers = new ArrayList(users.size());

        Iterator i = users.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            String value = (String)entry.getValue();

            // Each name is looked up within the current company. The first unknown name throws
            // before setAdminPerformers runs, so the area's admin users are left as they were.
            GenSecScuUser scu = GenSecScuUserTable.getByUserCompany(ctx, value, ctx.getCompanyId());
            if (scu == null) {
                throw new AustinException("User :[" + value + "] not found");
            }
            int performerId = scu.getUserId();

            WorkflowPerformer performer = new WorkflowPerformer(ctx,
                                                                performerId,
                                                                WorkflowPerformerTypeEnum.USER_ENUM);
            alPerformers.add(performer);
        }

        // The performer type travels with the list; the role variant makes the same call with
        // ROLE_ENUM.
        colArea.setAdminPerformers(alPerformers, WorkflowPerformerTypeEnum.USER_ENUM);

        return null;
    }

    /************************************************************************
     Script Operation Signature = (hmContext:HASHMAP, colArea):hmUsernames = getColAreaAdminUsers

     ************************************************************************/
    public static Object getColAreaAdminUsers(HashMap hmContext, ICollaborationArea colArea, AustinContext ctx)
    {
        // A null list from the area makes the operation return null rather than an empty map.
        // Otherwise names are collected in list order and converted to the script hash-map form by
        // ScriptUtils.
        ArrayList alAdminUsers = colArea.getAdminUsers();
        if (alAdminUsers != null) {
            String userNames[] = new String[ alAdminUsers.size() ];
            for (int i = 0; i < alAdminUsers.size(); i++) {
                userNames[ i ] = ((WorkflowPerformer)alAdminUsers.get(i)).getName();
            }
            return ScriptUtils.buildHashMapFromArray(userNames);
        }

        return null;
    }

    /************************************************************************
     Script Operation Signature = (hmContext:HASHMAP, colArea, hmRoles):null = setColAreaAdminRoles

     ************************************************************************/
    public static Object setColAreaAdminRoles(HashMap hmContext, ICollaborationArea colArea, HashMap roles, AustinContext ctx)
    {
        // Mirrors setColAreaAdminUsers, except that the values are role names resolved with
        // getByRoleName in the current company.
        ArrayList alPerformers = new ArrayList(roles.size());

        Iterator i = roles.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            String value = (String)entry.getValue();

            GenSecRolRole rol = GenSecRolRoleTable.getByRoleName(ctx, value, ctx.getCompanyId());
            // An unknown role aborts the whole call before any performer is set on the area.
            if (rol == null) {
                throw new AustinException("Role :[" + value + "] not found");
            }
            int performerId = rol.getRoleId();

            WorkflowPerformer performer = new WorkflowPerformer(ctx,
                                                                performerId,
                                                                WorkflowPerformerTypeEnum.ROLE_ENUM);
            alPerformers.add(performer);
        }

        colArea.setAdminPerformers(alPerformers, WorkflowPerformerTypeEnum.ROLE_ENUM);

        return null;
    }

    /************************************************************************
     Script Operation Signature = (hmContext:HASHMAP, colArea):hmRolenames = getColAreaAdminRoles

     ************************************************************************/
    public static Object getColAreaAdminRoles(HashMap hmContext, ICollaborationArea colArea, AustinContext ctx)
    {
        // Same shape as getColAreaAdminUsers: null when the area has no list, otherwise role names
        // in list order.
        ArrayList alAdminRoles = colArea.getAdminRoles();
        if (alAdminRoles != null) {
            String roleNames[] = new String[ alAdminRoles.size() ];
            for (int i = 0; i < alAdminRoles.size(); i++) {
                roleNames[ i ] = ((WorkflowPerformer)alAdminRoles.get(i)).getName();
            }
            return ScriptUtils.buildHashMapFromArray(roleNames);
        }

        return null;
    }

    /************************************************************************
     Script Operation Signature = (hmContext:HASHMAP, colArea):null = saveColArea

     ************************************************************************/
    public static Object saveColArea(HashMap hmContext, ICollaborationArea colArea)
    {
        colArea.toDB(0);
        return null;
    }

    /************************************************************************
     Script Operation Signature = (colArea, entry, path, waitForStatus):status = checkOutEntry

     ************************************************************************/
    public static Object checkOutEntry(HashMap hmContext, ICollaborationArea colArea, IEntry entry, String path, Boolean waitForStatus, AustinContext ctx)
    {
        // A null entry or area returns null without starting any checkout.
        if ((entry == null) || (colArea == null)) {
            return null;
        }
        IEntry[] ea = new IEntry[] {entry};

        // The single entry becomes a one-element entry set over the area's source container, so
        // checkOutEntries can read its id.
        IEntrySet entrySet = AbstractEntrySet.getEntrySet(ctx, colArea.getSrcContainer(), ea);
        Object returnObj = checkOutEntries(hmContext, colArea, entrySet, path, waitForStatus, ctx);

        // Only item entries are refreshed. The item is re-read by primary key from its container,
        // and its collaboration-area info string is copied onto the caller's entry object so the
        // script sees the state left by the checkout.
        if (entry.getEntryType() == EntryTypeEnum.ITEM_ENUM) {
            IContainer container = entry.getContainer();
            IEntry entry2 = container.getEntryByPrimaryKey(((IItem)entry).getPrimaryKey());
            entry.setColAreaInfoString(entry2.getColAreaInfoString());//synchronizing the colAreaInfo as well
        }

        return returnObj;
    }

    /**
     * Filters out the status values of the supplied map to old Enum
     * values.
     * @param  m  a map whose values represent status.
     */
    private static void filterMapValuesToOldEnums(Map m)
    {
        if (m != null)
        {
            Iterator keys = m.keySet().iterator();
            while(keys.hasNext())
            {
                Object key = keys.next();
                String state = (String)m.get(key);

                // A put on a key that is already present only replaces its value, so the ongoing
                // iteration over the key set is not disturbed.
                if (WorkEntryStateEnum.CHECKOUT_FAILED_DUE_TO_DEPENDANT_ENUM.db.equals(state)) {

                    state = WorkEntryStateEnum.CHECKOUT_FAILED_ENUM.db;
                    m.put(key,state);
                }
            }

        }
    }

    /************************************************************************
     Script Operation Signature = (colArea, entrySet, path, waitForStatus):status = checkOutEntries

     ************************************************************************/
    public static Object checkOutEntries(HashMap hmContext, ICollaborationArea colArea, IEntrySet entrySet, String path, Boolean waitForStatus, AustinContext ctx)
    {
        // Checkout happens only while the area is unlocked; a locked area makes the call return
        // null with no event. The path is normalized with Workflow.normalizedWorkflowStepName
        // here, whereas most other operations pass the path as given.
        if (colArea.isUnlocked()) {
            IStepAtPath stepAtPath
            = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), Workflow.normalizedWorkflowStepName(path));

            // An unknown step path yields null and nothing is checked out.
            if (stepAtPath == null) {
                return null;
            }
            else {
                int entryIds[] = entrySet.getIdSource().getIds();
                CheckoutEvent evt = new CheckoutEvent(colArea, entryIds, stepAtPath, true);

                // Both a null and a FALSE waitForStatus select the asynchronous path.
                boolean bWaitForStatus = (waitForStatus != null && waitForStatus == true);

                if (bWaitForStatus) {
                    // The event is processed on this thread, and its result is treated below as a
                    // map of status strings that is then returned to the script.
                    Object returnObj = evt.processSynchronouslyAndReturnStatusByPk(ctx, false);

                    // Each item entry in the set is re-read by primary key so its
                    // collaboration-area info reflects the finished checkout, as in checkOutEntry.
                    Iterator it = entrySet.getIterator();
                    while (it.hasNext()) {
                        IEntry entry = (IEntry)it.next();
                        if (entry.getEntryType() == EntryTypeEnum.ITEM_ENUM) {
                            IContainer container = entry.getContainer();
                            IEntry entry2 = container.getEntryByPrimaryKey(((IItem)entry).getPrimaryKey());
                            entry.setColAreaInfoString(entry2.getColAreaInfoString()); //synchronizing the colAreaInfo as well
                        }
                    }
                    // filter out the new statuses to be old
                    filterMapValuesToOldEnums((Map)returnObj);
                    return returnObj;
                }

                // In the asynchronous case the event is only queued and the method falls through
                // to return null, so no status is available to the caller.
                ctx.getWorkflowMgr().postEvent(evt);
            }
        }

        return null;
    }

    /************************************************************************
     Script Operation Signature = (colArea, entry, destColAreaName):success = moveEntryToColArea

     ************************************************************************/
    public static Object moveEntryToColArea(HashMap hmContext, ICollaborationArea sourceColArea, IEntry entry, String destColAreaName, AustinContext ctx)
    {
        // Null or empty arguments return null before an entry set is built.
        if ((entry == null)
                || (sourceColArea == null)
                || (destColAreaName == null)
                || (destColAreaName.length() == 0) ) {
            return null;
        }
        else {
            IEntry[] ea = new IEntry[] {entry};
            // Wraps the entry in a one-element set over the source area's container and delegates,
            // so the result is the same Boolean or null.
            IEntrySet entrySet = AbstractEntrySet.getEntrySet(ctx, sourceColArea.getSrcContainer(), ea);
            return moveEntriesToColArea(hmContext, sourceColArea, entrySet, destColAreaName, ctx);
        }
    }

    /************************************************************************
     Script Operation Signature = (colArea, entrySet, destColAreaName):success = moveEntriesToColArea

     ************************************************************************/
    public static Object moveEntriesToColArea(HashMap hmContext, ICollaborationArea sourceColArea, IEntrySet entrySet, String destColAreaName, AustinContext ctx)
    {
        // The current step path and workflow come from the script context map under the
        // ScriptContextEnum db keys. If either is absent the operation returns null, so it only
        // acts when the script context carries both.
        String stepPathStr = (String)hmContext.get(ScriptContextEnum.CURRENT_WORKFLOW_STEPPATH_ENUM.db);
        IWorkflow wfl = (IWorkflow) hmContext.get(ScriptContextEnum.CURRENT_WORKFLOW_ENUM.db);

        if ((entrySet == null)
                || (sourceColArea == null)
                || (destColAreaName == null)
                || (destColAreaName.length() == 0)
                || stepPathStr == null
                || wfl == null) {
            return null;
        }
        else {

            // The step path is resolved against the workflow from the context, not the source
            // area's workflow, and it is not normalized.
            IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, wfl.getId(), stepPathStr);
            if (stepAtPath == null) {
                return null;
            }

            int entryIds[] = entrySet.getIdSource().getIds();
            boolean result = true;
            try {
                logger.debug("colArea=" + sourceColArea.getName() +
                             ", entrySet.size=" +entrySet.getSize() +
                             ", destColAreaName="+destColAreaName);

                MoveToOtherCollaborationAreaEvent moveEvt = new MoveToOtherCollaborationAreaEvent(sourceColArea, entryIds, destColAreaName, stepAtPath);

                // When the event reports that its environment is not valid, nothing is posted and
                // FALSE is returned. TRUE only means the move was queued, because postEvent does
                // not wait for the move to finish.
                if (moveEvt.validateEnvironmentForEvent()) {
                    ctx.getWorkflowMgr().postEvent(moveEvt);
                }
                else {
                    // the environment is no longer opportune - forget about this operation
                    result = false;
                }
            }
            catch (Exception e) {
                // Any exception while building, validating or posting is logged and turned into
                // FALSE.
                e.printStackTrace(System.err);
                logger.error("*** moveEntriesToColAreaOperation CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION *** =" + e);
                return Boolean.FALSE; // operation failed
            }

            return new Boolean(result);
        }
    }

    /************************************************************************
     Script Operation Signature = (colArea, entrySet):success = publishEntriesToSrcContainer
     ************************************************************************/
    public static Object publishEntriesToSrcContainer(HashMap hmContext, ICollaborationArea sourceColArea, IEntrySet entrySet, AustinContext ctx)
    {
        // The ids are read before the try block, so an exception here propagates instead of
        // becoming FALSE.
        int entryIds[] = entrySet.getIdSource().getIds();
        boolean result = true;
        try {
            System.out.println("publishEntriesToSrcContainer, colArea=" + sourceColArea.getName() +
                               ", entrySet.size=" +entrySet.getSize());

            // The check-in event is posted without waiting. The returned TRUE therefore reflects
            // that the event was queued, not the outcome of the check-in.
            InterimCheckinEvent evt = new InterimCheckinEvent(sourceColArea, entryIds, "", null);
            ctx.getWorkflowMgr().postEvent(evt);
        }
        catch (Exception e) {
            e.printStackTrace(System.err);
            logger.error("*** publishEntriesToSrcContainerOperation CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION *** =" + e);
            return Boolean.FALSE; // operation failed
        }

        return new Boolean(result);
    }

    /************************************************************************
     Script Operation Signature = (hmContext, colArea, entrySet, stepPath, jobName, jobType, jobDate, userName):success = runStepJob
     ************************************************************************/
    public static Object runStepJob(HashMap hmContext, ICollaborationArea colArea, IEntrySet entrySet, String stepPath, String jobName, String jobType, Date jobDate, String userName, AustinContext ctx)
    {
        // Job types are matched case-sensitively against these two literals. Any other value
        // leaves jobId at -1 when Job.getById is called.
        final String IMPORT_JOB_TYPE = "IMPORT";
        final String EXPORT_JOB_TYPE = "EXPORT";

        int caId = colArea.getId();
        // The step is built directly from the path rather than looked up with getByTextPath, so no
        // null-step check applies here.
        IStepAtPath stepAtPath = new StepAtPath(ctx,stepPath,colArea.getWorkflow().getId());
        int stepPathId = stepAtPath.getId();

        int userId = -1;

        try {
            int jobId = -1;
            // For IMPORT the feed with the given name supplies its load job id. For EXPORT the
            // syndication with that name supplies its job id.
            if (jobType.equals(IMPORT_JOB_TYPE)) {
                GenCtgFeeFeed feedDb = GenCtgFeeFeedTable.getByName(ctx, ctx.getCompanyId(), jobName);
                jobId = feedDb.getLoadJobId();
            }
            else if (jobType.equals(EXPORT_JOB_TYPE)) {
                GenCtgSynSyndication synDb = GenCtgSynSyndicationTable.getByName(ctx, ctx.getCompanyId(), jobName);
                jobId = synDb.getJobId();
            }

            Job job = Job.getById(ctx,jobId);

            // now, let's get user
            if (userName == null) {
                // Without a user name, the schedule runs as the job's own user.
                userId = job.getUserId();
            }
            else {
                GenSecScuUser genScu = GenSecScuUserTable.getByUserCompany(ctx, userName, ctx.getCompanyId());
                if (genScu == null) {
                    // An unknown user name is raised here and caught below, so the caller receives
                    // FALSE.
                    throw new AustinException("Unknown userName=" + userName);
                }
                userId = genScu.getUserId();
            }

            // let's create schedule first
            String desc = "ColAreaStepJob_"+stepPath;

            // Builds a one-time schedule with id -1 for the resolved job. jobDate fills both date
            // fields, and the description embeds the step path, e.g. "ColAreaStepJob_/Review" for
            // path "/Review".
            GenSchSchSchedule schDb = new GenSchSchSchedule(-1,
                                                            jobDate,
                                                            desc,
                                                            // NOT PERIODIC CASE
                                                            ScheduleTypeEnum.ONE_TIME_ENUM.db,
                                                            jobId,
                                                            jobDate,
                                                            ctx.getCompanyId(),
                                                            userId,
                                                            'E');

            // The schedule is attached to the job before job.insertToDb, and its id is read only
            // after that insert, for use in each step-job row.
            Schedule sch = new Schedule(ctx,schDb);
            job.addSchedule(sch);
            job.insertToDb();

            int schId = sch.getScheduleId();

            // let's process all the entries

            Iterator it = entrySet.getIterator();
            // One step-job row is inserted per entry, each linking company, area, entry, step path
            // id, job, job name, type, date and schedule id. For example, three entries give three
            // rows sharing one schedule. Rows inserted before a failure are not removed here.
            while (it.hasNext()) {
                IEntry entry = (IEntry)it.next();
                int entryId = entry.getId();
                // create ColAreaStepJob record
                GenWflCsjCollAreaStepJob csj =
                        new GenWflCsjCollAreaStepJob(ctx.getCompanyId(), caId, entryId, stepPathId, jobId, jobName, jobType, jobDate, schId);
                GenWflCsjCollAreaStepJobTable.insert(ctx, csj);

            }
        }
        catch (Exception e) {
            e.printStackTrace(System.err);
            logger.error("*** runStepJob CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION *** =" + e);
            return Boolean.FALSE; // operation failed
        }

        return Boolean.TRUE;
    }

    /**
     * Sets the deadline on the area-entry row for the entry at the given step. TRUE is returned
     * even when no such row exists, because a missing row just skips the update.
     */
    public static Object setStepEntryTimeout(HashMap hmContext, ICollaborationArea colArea, IEntry entry, String stepPath, Date timeoutDate, AustinContext ctx)
    {
        int caId = colArea.getId();
        int iEntryId = entry.getId();

        IStepAtPath stepAtPath = new StepAtPath(ctx, stepPath, colArea.getWorkflow().getId());
        int iStepAtPathId = stepAtPath.getId();

        // The entry's master lock is taken before the try block. The finally block releases it on
        // every path after that, including the FALSE return.
        ctx.getLockMgr().acquireMasterLock(entry.getLockEntityType(), entry.getId(), true);

        try {
            System.out.println("SetStepEntryTimeoutOperation, colArea=" + colArea.getName() +
                               ", entry=" + iEntryId +
                               ", stepPath=" + stepPath +
                               ", timeoutDate=" + timeoutDate);


            // The row is found by company, area id, step path id and entry id.
            GenWflCaeCollAreaEntry caeDb = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(ctx, ctx.getCompanyId(), caId, iStepAtPathId, iEntryId);
            if (caeDb != null) {
                System.out.println("SetStepEntryTimeoutOperation, caeDb=" + caeDb);
                // update
                Date old = caeDb.getDeadline();
                caeDb.setDeadline(timeoutDate);
                // A first deadline also points the deadline source at
                // Checks.PATH_ID_DEFAULT_VALUE. Replacing an existing deadline keeps the current
                // source.
                if (old == null) {
                    System.out.println("SetStepEntryTimeoutOperation, found null deadline, setting CA to be deadline source");
                    // the deadline was null before, so set it as colArea configured deadline
                    caeDb.setDeadlineStepPathId(Checks.PATH_ID_DEFAULT_VALUE);
                }
                else {
                    System.out.println("SetStepEntryTimeoutOperation, found prior deadline=" + old);
                }
                // Only the deadline fields are written back, through updateDeadline.
                GenWflCaeCollAreaEntryTable.updateDeadline(ctx, caeDb);
            }
        }
        catch (Exception e) {
            e.printStackTrace(System.err);
            logger.error("*** setStepEntryTimeout CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION *** =" + e);
            return Boolean.FALSE; // operation failed
        }
        finally {
            ctx.getLockMgr().releaseMasterLockForThread(entry.getLockEntityType(), entry.getId());
        }

        return Boolean.TRUE;
    }

    /**
     * Reads without the master lock that setStepEntryTimeout takes. Returns null when there is no
     * row for the entry at that step, when its deadline is null, or when an exception is logged.
     */
    public static Object getStepEntryTimeout(HashMap hmContext, ICollaborationArea colArea, IEntry entry, String stepPath, AustinContext ctx)
    {
        int caId = colArea.getId();
        int iEntryId = entry.getId();

        IStepAtPath stepAtPath = new StepAtPath(ctx, stepPath, colArea.getWorkflow().getId());
        int iStepAtPathId = stepAtPath.getId();

        Date timeoutDate = null;

        try {
            System.out.println("GetStepEntryTimeoutOperation, colArea=" + colArea.getName() +
                               ", entry=" + iEntryId +
                               ", stepPath=" + stepPath);


            GenWflCaeCollAreaEntry caeDb = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(ctx, ctx.getCompanyId(), caId, iStepAtPathId, iEntryId);
            if (caeDb != null) {
                System.out.println("GetStepEntryTimeoutOperation, got caeDb=" + caeDb);
                // timeout date found
                timeoutDate = caeDb.getDeadline();
            }
        }
        catch (Exception e) {
            e.printStackTrace(System.err);
            logger.error("*** getStepEntryTimeoutOperation CRITICAL WORKFLOW SCRIPT OPERATION EXCEPTION *** =" + e);
        }

        return timeoutDate;
    }

    public static Object addEntryIntoColArea(HashMap hmContext, ICollaborationArea colArea, IEntry entry, String path, Boolean waitForStatus, AustinContext ctx) {

        // fail operation if entry is a category
        if (colArea.isContainerTypeCatalog()) {
            IItem item = (IItem)entry;
            ICatalog ctg = item.getCatalog();

            ICatalog srcCtg = (ICatalog) colArea.getSrcContainer();

            // fail operation if stepAtPath does not exist
            IStepAtPath stepAtPath
            = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), path);

            if (stepAtPath == null) {
                logger.debug("Script op addEntryIntoColArea failed because step path "+path+" could not be obtained.");
                return new Boolean(false);
            }

            // fail operation if primary key exists in source ctg
            String primaryKey = item.getPrimaryKey();
            // The primary key must be absent from the source catalog and then from the item's own
            // catalog. A match in either returns FALSE before anything is saved.
            IItem srcItem = (IItem) srcCtg.getEntryByPrimaryKey(primaryKey);

            if (null != srcItem) {

                logger.debug("Script op addEntryIntoColArea failed because the entry with primary key " + primaryKey +
                             " already exists in the source catalog.");

                return new Boolean(false);
            }

            // fail operation if primary key exists in collab area ctg
            IItem collabItem = (IItem) ctg.getEntryByPrimaryKey(primaryKey);
            if (null != collabItem) {
                logger.debug("Script op addEntryIntoColArea failed because the entry with primary key " + primaryKey +
                             " already exists in the collaboration area catalog.");
                return new Boolean(false);
            }

            // TODO - signature doesn't allow for passing invalid attrs, so list will
            // always be empty
            ArrayList invalidAttributes = new ArrayList();

            // get save item context
            AddEntryCallback callBack = new AddEntryCallback(colArea,item,stepAtPath);

            // save entry in collab area ctg
            EntryValidationErrors errors = new EntryValidationErrors();
            // The item is inserted with a script-save event, and the callback carries the area,
            // item and step to the save. The errors object is not inspected afterwards; only the
            // return code decides success.
            int ret = item.toDB(DatabaseActionEnum.INSERT_ENUM, errors, SaveEventTypeEnum.SCRIPT_SAVE_ITEM_ENUM, callBack);

            // return codes 0, 2 and 3 all mean the entry was saved
            boolean bSuccess = (ret == 0 || ret == 2
                                || ret == 3);

            if (!bSuccess) {
                logger.debug("Script op addEntryIntoColArea failed because item save failed");
                return new Boolean(false);
            }

            if (invalidAttributes.size() > 0) {
                logger.debug("Script op addEntryIntoColArea failed because of invalid attributes");
                return new Boolean(false);
            }

            // post begin step event to workflow folder entry
            ICollaborationArea ca
            = ctx.getWorkflowMgr().getCollaborationAreaByContainer(ctg);
            IStepAtPath destinationStep = stepAtPath;
            int[] itemIds = new int[] {item.getId()};

            if (logger.isDebugEnabled()) {
                logger.debug("Item save in collab area with no primary key collision" +
                             " => Posting BeginStepEvent event for newly added item: " + item +
                             " into destination step: " + destinationStep);
            }

            // Starts the new item in the requested step with an empty comment and no user.
            IWorkflowEvent evt = new BeginStepEvent(ca, itemIds, "",
                                                    // no user
                                                    null, destinationStep);

            boolean bWaitForStatus = (waitForStatus != null && waitForStatus == true);

            // The synchronous status is discarded, so TRUE is returned in both modes once the
            // event is processed or queued.
            if (bWaitForStatus) {
                evt.processSynchronouslyAndReturnStatusByPk(ctx, false);
            }
            else {
                ctx.getWorkflowMgr().postEvent(evt);
            }
            return new Boolean(true);
        }
        else {
            logger.debug("Script op addEntryIntoColArea failed because the entry was a category.");
            return new Boolean(false);
        }
    }

    public static Object dropEntry(HashMap hmContext, ICollaborationArea colArea, IEntry entry, AustinContext ctx)
    {
        // A null entry or area returns null; otherwise a one-element set over the source container
        // is dropped.
        if ((entry == null)
                || (colArea == null)) {
            return null;
        }
        else {
            IEntry[] ea = new IEntry[] {entry};
            IEntrySet entrySet = AbstractEntrySet.getEntrySet(ctx, colArea.getSrcContainer(), ea);
            return dropEntries(hmContext, colArea, entrySet, ctx);
        }
    }

    public static Object dropEntries(HashMap hmContext, ICollaborationArea colArea, IEntrySet entrySet, AustinContext ctx)
    {
        // No null checks are made, and the drop event is posted without waiting. The method
        // returns null whether or not the drop later succeeds.
        int entryIds[] = entrySet.getIdSource().getIds();
        DropEvent evt = new DropEvent(colArea, entryIds, "Dropping entries", null);
        ctx.getWorkflowMgr().postEvent(evt);
        return null;
    }

    public static Object moveEntryToNextStep(HashMap hmContext, ICollaborationArea colArea, IEntry entry, String stepPath, String exitValue, AustinContext ctx)
    {
        // Wraps the single entry as in dropEntry and returns whatever moveEntriesToNextStep
        // returns: the validation-error map or null.
        if ((entry == null)
                || (colArea == null)) {
            return null;
        }
        else {
            IEntry[] ea = new IEntry[] {entry};
            IEntrySet entrySet = AbstractEntrySet.getEntrySet(ctx, colArea.getSrcContainer(), ea);
            return moveEntriesToNextStep(hmContext, colArea, entrySet, stepPath, exitValue, ctx);
        }
    }

    /**-----------------------------------------------
       Purpose:  During collab area active interaction (Advance in Step), for non-fixit
       exits, filters out invalid items from selection which actually end up
       getting processed
     -----------------------------------------------*/
    public static Object moveEntriesToNextStep(HashMap hmContext, ICollaborationArea colArea, IEntrySet entrySet, String stepPath, String exitValue, AustinContext ctx)
    {
        // The path is resolved against the area's workflow without normalization. An unknown step
        // or a null set returns null.
        IStepAtPath stepAtPath
        = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);

        if (stepAtPath == null || null == entrySet) {
            return null;
        }
        else {
            IWorkflowStep step = stepAtPath.getStep();

            HashMap hmPkeyToValidationErrs = new HashMap();

            // only filter selection for events with exit values other than fixit
            String fixitExitValue = WorkflowStepExitValueEnum.FIXIT_ENUM.db;
            String fixitStepName = Workflow.DEFAULT_FIXIT_STEP_NAME;
            IEntrySet filteredEntrySet = entrySet;

            // Filtering runs only when the exit value is not the fixit value and the step is not
            // the default fixit step. On such a step, entries failing validation are left out of
            // the event, and their errors are recorded in hmPkeyToValidationErrs.
            if (!exitValue.equals(fixitExitValue) && !step.getName().equals(fixitStepName)) {
                filteredEntrySet = WorkflowWorkListHolder.filterEntrySetToValid(ctx,
                                                                                colArea.getContainer(),
                                                                                entrySet,
                                                                                stepAtPath,
                                                                                hmPkeyToValidationErrs,
                                                                                null);
            }

            // A null result from filtering means no EndStepEvent is posted, while the error map is
            // still returned.
            if ( null != filteredEntrySet  ) {
                int entryIds[] = filteredEntrySet.getIdSource().getIds();
                EndStepEvent evt = new EndStepEvent(colArea, entryIds, "moveEntriesToNextStep script operation", stepAtPath, exitValue);
                ctx.getWorkflowMgr().postEvent(evt);
            }
            // pass back the validation errors to the caller
            return hmPkeyToValidationErrs;

        }
    }

    public static Object getColAreaByName(HashMap hmContext, String colAreaName, Boolean useCache, AustinContext ctx)
    {
        // A null useCache counts as true; only an explicit FALSE bypasses the cache.
        boolean usecache = (useCache == null || useCache.booleanValue() == true);
        return ctx.getWorkflowMgr().getCollaborationAreaByName(colAreaName, usecache);
    }

    public static Object getColAreaWorkflow(HashMap hmContext, ICollaborationArea colArea)
    {
        return colArea.getWorkflow();
    }

    public static Object getColAreaSrcContainer(HashMap hmContext, ICollaborationArea colArea)
    {
        return colArea.getSrcContainer();
    }

    public static Object getColAreaContainer(HashMap hmContext, ICollaborationArea colArea)
    {
        return colArea.getContainer();
    }

    public static Object lockColArea(HashMap hmContext, ICollaborationArea colArea)
    {
        // The Boolean is whatever the area's lock call reports, so FALSE comes from the area's own
        // lock call rather than an exception.
        return new Boolean(colArea.lock());
    }

    public static Object unlockColArea(HashMap hmContext, ICollaborationArea colArea)
    {
        return new Boolean(colArea.unlock());
    }

    public static Object isColAreaLocked(HashMap hmContext, ICollaborationArea colArea)
    {
        // Locked is reported as the negation of isUnlocked, the same test that checkOutEntries
        // uses before checking out.
        return new Boolean(!colArea.isUnlocked());
    }

    public static Object isEntryReservedInStep(HashMap hmContext, ICollaborationArea colArea, IEntry entry, String stepPath, AustinContext ctx)
    {
        // An unknown step path yields FALSE rather than null.
        IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);

        if (stepAtPath == null) {
            return Boolean.FALSE;
        }
        else {
            return new Boolean(colArea.isEntryReserved(entry.getId(), stepAtPath));
        }
    }

    public static Object isEntryReserved(HashMap hmContext, ICollaborationArea colArea, IEntry entry, AustinContext ctx)
    {
        // Asks about a reservation of the entry without naming a step, unlike
        // isEntryReservedInStep.
        return new Boolean(colArea.isEntryReserved(entry.getId()));
    }

    public static Object getUsernameForReservedEntryInStep(HashMap hmContext, ICollaborationArea colArea, IEntry entry, String stepPath, AustinContext ctx)
    {

        // Returns an empty string for an unknown step, for no lock row, or for a lock whose user
        // id no longer resolves. The name comes from the user id stored in the lock row.
        IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);
        if (stepAtPath == null) {
            return "";
        }
        else {
            GenWflCelCollEntryLock cel = colArea.getEntryLockInfo(entry.getId(),
                                                                  stepAtPath);
            if (cel == null) {
                return "";
            }
            else {
                int user_id = cel.getUserId();
                GenSecScuUser user = GenSecScuUserTable.getById(ctx, user_id);
                if (user == null) {
                    return "";
                }
                else {
                    return user.getUsername();
                }
            }
        }
    }

    public static Object releaseEntryInStep(HashMap hmContext, ICollaborationArea colArea, IEntry entry, String stepPath, AustinContext ctx)
    {
        IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);
        if (stepAtPath == null) {
            return Boolean.FALSE;
        }

        int entryIds[] = new int[] {
            entry.getId()
        };

        // Processed synchronously, so the outcome is known before returning. The status is read by
        // entry id, and only RELEASE_SUCCESSFUL gives TRUE; a missing status also gives FALSE.
        ReleaseActiveLockEvent evt = new ReleaseActiveLockEvent(colArea, entryIds, "", stepAtPath);
        FastIntObjectHashMap entryIdToStatus = evt.processSynchronouslyAndReturnStatusByEntryId(ctx);

        WorkEntryStateEnum result = (WorkEntryStateEnum)entryIdToStatus.get(entry.getId());

        return new Boolean(result == WorkEntryStateEnum.RELEASE_SUCCESSFUL_ENUM);
    }

    public static Object reserveEntryInStep(HashMap hmContext, ICollaborationArea colArea, IEntry entry, String stepPath, String username, AustinContext ctx)
    {
        IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);
        if (stepAtPath == null) {
            return Boolean.FALSE;
        }

        int entryIds[] = new int[] {
            entry.getId()
        };

        ReserveActiveLockEvent evt;

        // With no user name the event is built without a user id. A named user must exist in the
        // current company and be a performer of the step; otherwise FALSE is returned and no event
        // runs.
        if (username == null) {
            evt = new ReserveActiveLockEvent(colArea, entryIds, "", stepAtPath);
        }
        else {
            GenSecScuUser user = GenSecScuUserTable.getByUserCompany(ctx, username, ctx.getCompanyId());
            if (user == null) {
                return Boolean.FALSE;
            }

            // is this user a performer of this step?
            if (!stepAtPath.getStep().isUserPerformer(username)) {

                logger.info("Erroneous attempt to reserve entry[" + entry.getPrimaryKeyWithoutThrowingException() + "] in workflow step[" + stepPath + "] for user[" + username + "], who is not a performer on that step.");
                return Boolean.FALSE;
            }

            int userId = user.getUserId();
            evt = new ReserveActiveLockEvent(colArea, entryIds, "", stepAtPath, userId);
        }

        // Same synchronous pattern as releaseEntryInStep, with RESERVE_SUCCESSFUL as the only
        // success status.
        FastIntObjectHashMap entryIdToStatus = evt.processSynchronouslyAndReturnStatusByEntryId(ctx);

        WorkEntryStateEnum result = (WorkEntryStateEnum)entryIdToStatus.get(entry.getId());

        return new Boolean(result == WorkEntryStateEnum.RESERVE_SUCCESSFUL_ENUM);
    }

    public static Object getColAreaEntryHistory(HashMap hmContext, String colAreaName, String wflName, String primaryKey, AustinContext ctx)
    {
        // History queries are delegated to ColAreaHistory. The accessors below read single fields
        // from one returned history record.
        return ColAreaHistory.getColAreaEntryHistory(ctx, colAreaName, wflName, primaryKey);
    }

    public static Object getColAreaStepHistory(HashMap hmContext, String colAreaName, String wflName, String stepPath, AustinContext ctx)
    {
        return ColAreaHistory.getColAreaStepHistory(ctx, colAreaName, wflName, stepPath);
    }

    public static Object getColAreaHistoryByTimePeriod(HashMap hmContext, String colAreaName, Date beginDate, Date endDate, AustinContext ctx)
    {
        return ColAreaHistory.getColAreaHistoryByDates(ctx, colAreaName, beginDate, endDate);
    }

    public static Object getColAreaHistoryDate(HashMap hmContext, GenWflCehCollEntryHistory genCeh)
    {
        return genCeh.getDate();
    }

    public static Object getColAreaHistoryUser(HashMap hmContext, GenWflCehCollEntryHistory genCeh)
    {
        return genCeh.getUserName();
    }

    public static Object getColAreaHistoryEntryKey(HashMap hmContext, GenWflCehCollEntryHistory genCeh)
    {
        return genCeh.getEntryKey();
    }

    public static Object getColAreaHistoryWorkflow(HashMap hmContext, GenWflCehCollEntryHistory genCeh)
    {
        return genCeh.getWflName();
    }

    public static Object getColAreaHistoryEventType(HashMap hmContext, GenWflCehCollEntryHistory genCeh)
    {
        return genCeh.getEvent();
    }

    public static Object getColAreaHistoryStepPath(HashMap hmContext, GenWflCehCollEntryHistory genCeh)
    {
        return genCeh.getStepPath();
    }

    public static Object getColAreaHistoryEventAttribute(HashMap hmContext, GenWflCehCollEntryHistory genCeh, String attrName)
    {
        // The record's flattened data string is unflattened on every call before the named
        // attribute is read, so reading several attributes repeats the parse.
        String data = genCeh.getData();
        IAttributes attributes = Attributes.unflatten(data);
        return attributes.getValue(attrName);
    }

    public static Object getEntriesInStep(HashMap hmContext, ICollaborationArea colArea, String stepPath, AustinContext ctx)
    {
        // Null is returned for a null area, an unknown step, or an AustinException. Exceptions of
        // other types still propagate.
        if ( colArea == null ) {
            return null;
        }

        try {
            IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);
            if (stepAtPath == null) {
                return null;
            }

            return colArea.getAllEntriesInStep(stepAtPath);
        }

        catch (AustinException e) {
            return null;
        }

    }

    public static Object getEntryInStep(HashMap hmContext, ICollaborationArea colArea, String stepPath, AustinContext ctx)
    {
        if ( colArea == null ) {
            return null;
        }

        try {
            IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);
            if (stepAtPath == null) {
                return null;
            }

            IEntrySet entrySet = colArea.getAllEntriesInStep(stepAtPath);

            IEntry entry = null;

            // Returns the first entry the set's iterator yields, or null for an empty set. Which
            // entry comes first depends on the set's iteration order.
            if (entrySet != null && entrySet.getSize() > 0) {
                entry = (IEntry)entrySet.getIterator().next();
            }

            return entry;
        }

        catch (AustinException e) {
            return null;
        }

    }

    public static Object getStepsForEntry(HashMap hmContext, ICollaborationArea colArea, IEntry entry)
    {
        try {
            // Step paths are returned as text keyed by list position as strings, e.g. two steps
            // give {"0": firstPath, "1": secondPath}. Each element is cast to StepAtPath.
            List stepAtPathList = colArea.getStepsForEntry(entry);

            Map textStepAtPathList = new HashMap(stepAtPathList.size());

            for (int i = 0; i < stepAtPathList.size(); i++) {
                textStepAtPathList.put(i + "", ((StepAtPath)stepAtPathList.get(i)).getPathAsText());
            }

            return textStepAtPathList;
        }
        catch (AustinException e) {
            return null;
        }
    }

    public static Object getReservedEntriesInStep(HashMap hmContext, ICollaborationArea colArea, String stepPath, AustinContext ctx)
    {
        try {

            IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);

            if (stepAtPath == null) {
                return null;
            }

            // The reserved ids are turned into an entry set over the area's own container, not its
            // source container. A null id array returns null.
            int[] entryIds = colArea.getReservedEntries(stepAtPath);

            if (null == entryIds) {
                return null;
            }
            else {
                return AbstractEntrySet.getEntrySet(ctx, colArea.getContainer(), entryIds);
            }
        }
        catch (AustinException e) {

            return null;

        }
    }

    public static Object getCountOfEntriesInColArea(HashMap hmContext, ICollaborationArea colArea, AustinContext ctx)
    {
        return new Integer(colArea.getAllEntriesCount());
    }

    public static Object getCountOfEntriesInColAreaStep(HashMap hmContext, ICollaborationArea colArea, String stepPath, AustinContext ctx)
    {
        try {

            IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);

            // An unknown step yields 0 and an AustinException yields -1. A 0 therefore does not
            // tell an empty step apart from a path that does not exist.
            if (stepAtPath == null) {
                return new Integer(0);
            }
            else {
                return new Integer(colArea.getStepEntriesCount(stepAtPath));
            }
        }
        catch (AustinException e) {
            return new Integer(-1);
        }

    }

    public static Object getColAreaName(HashMap hmContext, ICollaborationArea colArea)
    {
        return colArea.getName();
    }

    public static Object getColAreaId(HashMap hmContext, ICollaborationArea colArea)
    {
        return new Integer(colArea.getId());
    }

    public static Object getColAreaNames(HashMap hmContext, AustinContext ctx)
    {
        // Uses the security context's effective company id, whereas the other operations use
        // ctx.getCompanyId(). The result holds the names of every area of that company.
        int cmp_id = ctx.getSecurityContext().getEffCmpId();
        GenWflCoaCollaborationArea coas[] = GenWflCoaCollaborationAreaTable.getByCmp(ctx, cmp_id);
        String[] coaNames = new String[coas.length];
        for (int u = 0; u < coas.length; u++) {
            coaNames[u] = coas[u].getName();
        }
        return ScriptUtils.buildHashMapFromArray(coaNames);
    }

    public static Object getEntries(HashMap hmContext, ICollaborationArea colArea, AustinContext ctx)
    {
        try {
            // Only AustinException is turned into null; other exceptions reach the script.
            return colArea.getAllEntries();
        }

        catch (AustinException e) {
            return null;
        }
    }


    public static Boolean disableEntryValidation(HashMap hmContext, ICollaborationArea colArea, IEntry entry, String stepPath, Boolean disableValidation, AustinContext ctx)
    {
        try {
            boolean disableVal = false;
            // A null flag counts as false, meaning the request is to enable validation.
            if (disableValidation!=null){
                disableVal = disableValidation.booleanValue();
            }

            // Null entry, area or path returns null. An unknown step or a missing area-entry row
            // returns FALSE instead.
            if (entry == null || colArea == null || stepPath == null) {
                return null;
            }

            IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, colArea.getWorkflow().getId(), stepPath);

            if (stepAtPath == null) {
                return new Boolean(false);
            }

            char currentAvailableVal;

            GenWflCaeCollAreaEntry cae = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(ctx, ctx.getCompanyId(), colArea.getId(), stepAtPath.getId(), entry.getId());

            if (cae == null) {
                return new Boolean(false);
            }

            currentAvailableVal = cae.getAvailable();

            // Disabling maps N and R to R, and Y, P or any other value to P. Enabling maps N and R
            // to N, and Y, P or any other value to Y. For example, Y goes to P on disable and back
            // to Y on enable, while R goes to N on enable.
            if (disableVal) { // user wants to disable validation

                switch (currentAvailableVal) {
                case 'N': // Not Available -> Released
                    cae.setAvailable('R');
                    break;
                case 'R': // Released ->Released
                    cae.setAvailable('R');
                    break;
                case 'Y': // Available ->Partial Pass
                    cae.setAvailable('P');
                    break;
                case 'P': // Partial Pass -> Partial Pass
                    cae.setAvailable('P');
                    break;
                default: // Anything else ->Partial Pass
                    cae.setAvailable('P');
                    break;
                }
            }
            else // user wants to enable validation

            {
                switch (currentAvailableVal) {
                case 'N': // Not Available -> Not Available
                    cae.setAvailable('N');
                    break;
                case 'R': // Released ->Not Available
                    cae.setAvailable('N');
                    break;
                case 'Y': // Available ->Available
                    cae.setAvailable('Y');
                    break;
                case 'P': // Partial Pass -> Available
                    cae.setAvailable('Y');
                    break;
                default: // Anything else -> Available
                    cae.setAvailable('Y');
                    break;
                }
            }

            // The new availability is written through updateAvailability, and TRUE is returned
            // even if the value did not change.
            GenWflCaeCollAreaEntryTable.updateAvailability(ctx, cae);
            return new Boolean(true);
        }
        catch (AustinException e) {
            return new Boolean(false);
        }
    }

}
