package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.workflow.common.EntryLock;
import com.ibm.ccd.workflow.common.events.EndStepEvent;
import com.ibm.ccd.workflow.dbutils.DataAccessForEntries;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import java.util.ArrayList;

/**
 * This class represents the Merge step in the workflow
 */
public class MergeStep
    extends
      AutomatedStep
{

    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. "
        + "\u00a9 Copyright Example Vendor 2000, 2007 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with "
        + "Example Vendor.";

    /**
     * constructor
     * 
     * @param ctx
     * @param wfl
     * @param name
     * @throws AustinException
     */

    public MergeStep(AustinContext ctx, IWorkflow wfl, String name)
            throws AustinException
    {
        super(ctx, wfl, name);
    }

    /**
     * Returns the numbers of steps that need to be executed proir to entry
     * hitting the merge step.
     * 
     * -1 is returned if an error occurs.
     * @return int
     */
    public int getNumberOfStepsForMerge()
    {
        try
        {
            // The query is built by string concatenation, using only numeric ids from the context,
            // workflow and step.
            String query = "\nSELECT DISTINCT WFG_CMP_ID, WFG_WFL_ID, WFG_SRC_STEP_ID \n"
                + " FROM TWFL_WFG_WORKFLOW_GRAPH \n"
                + "WHERE WFG_CMP_ID = "
                + m_ctx.getCompanyId()
                + "\n"
                + "  AND WFG_WFL_ID = "
                + getWorkflow().getId()
                + "\n"
                + "  AND WFG_DST_STEP_ID = "
                + getId();
            String[][] res = m_ctx.getDBContext().executeQuery(query);
            if (res == null)
            {
                return -1;
            }
            // Every call runs a fresh database query, so callers inside loops hit the database
            // once per entry.
            return res.length;
        }
        catch (AustinException ae)
        {
            ae.printStackTrace();
            return -1;
        }
    }

    /**
     * Obtains locks for the incoming entries; if the locks cannot be
     * obtained, false is returned.
     * 
     * For the entries whose merge counter has met the merge target, an
     * EndStepEvent leaving the merge step is posted. False is returned if
     * posting the event fails.
     * 
     * @param ca
     * @param entryIds
     * @param ctx
     * @return boolean
     */
    public boolean beginStepEventProcessing(ICollaborationArea ca,
        int[] entryIds, AustinContext ctx, IStepAtPath mergeStepAtPath, IStepAtPath priorStepAtPath)
    {
        // Entries are locked before their counters are read, so concurrent arrivals at the merge
        // do not race on the same CAE row.
        boolean lockSuccess = EntryLock.getLock(ctx, entryIds,
            mergeStepAtPath.getId(), ca);
        if (false == lockSuccess)
        {
            return false;
        }
        // get entries whose counter has been met the merge target
        int completedEntryIds[] = getEntriesMeetingMergeTarget(ca, entryIds,
            ctx, mergeStepAtPath);
        // When no entry has reached its target, no event is posted and the method still returns
        // true.
        if (completedEntryIds.length > 0)
        {
            // generate End Step Event for those entries
            IWorkflowEvent event = new EndStepEvent(ca, completedEntryIds,
                "", mergeStepAtPath, priorStepAtPath, 
                WorkflowStepExitValueEnum.DONE_ENUM.db);

            if (logger.isDebugEnabled())
            {
                logger
                    .debug("BeginStepEvent generates EndStepEvent leaving Merge step, generates event="
                        + event);
            }

            // A -1 from postEvent is treated as failure. The locks already taken are not released
            // here.
            if (-1 == ctx.getWorkflowMgr().postEvent(event))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the ids of the entries whose merge counter is a multiple of
     * the merge target.
     * 
     * @param ca
     * @param entryIds
     * @param ctx
     * @return int[]
     */
    private int[] getEntriesMeetingMergeTarget(ICollaborationArea ca,
        int[] entryIds, AustinContext ctx, IStepAtPath mergeStepAtPath)
    {
        int numberOfEntriesInStep = entryIds.length;

        ArrayList alEntryIdsToReturn = new ArrayList();

        for (int i = 0; i < numberOfEntriesInStep; i++)
        {
            int entryId = entryIds[i];

            GenWflCaeCollAreaEntry sourceCaeRow = DataAccessForEntries
                .selectForUpdateCAE(ctx, ca.getId(), entryId, 
                        mergeStepAtPath.getId());

            // The counter grows as entries arrive from the prior steps. It is lowered by the
            // target on exit in reduceMergeCounterReadyForExit.
            int caeCounter = DataAccessForEntries.getCounterCAE(ctx,
                sourceCaeRow);

            // check the counter for the incoming arg -
            // if the counter for the entry is at merge target, then add the
            // entry id to the list of entry ids to schedule
            int target = getNumberOfStepsForMerge();
            // A counter of 0 also passes, and so does any whole multiple, such as 6 with a target
            // of 3.
            if (target > 0 && caeCounter % target == 0)
            {
                alEntryIdsToReturn.add(new Integer(entryId));
            }
        }
        // Turns the Integer list back into an int array. An empty list gives an empty array, never
        // null.
        int numberOfEntriesToReturn = alEntryIdsToReturn.size();
        int[] intEntryIdsToReturn = new int[numberOfEntriesToReturn];
        if (numberOfEntriesToReturn > 0)
        {
            for (int i = 0; i < numberOfEntriesToReturn; i++)
            {
                Integer objEntryId = (Integer) alEntryIdsToReturn.get(i);
                intEntryIdsToReturn[i] = objEntryId.intValue();
            }
        }

        // return the array of entry ids for which events need to be scheduled
        return intEntryIdsToReturn;
    }

    /**
     * Reduces the merge counter of each moving out entry by the merge
     * target. Returns false if the locks cannot be obtained or any update
     * fails.
     * 
     * @param ctx
     * @param collabArea
     * @param movingOutEntryIds
     * @return boolean
     */
    public boolean reduceMergeCounterReadyForExit(AustinContext ctx,
        ICollaborationArea collabArea, int[] movingOutEntryIds,
        IStepAtPath mergeStepAtPath)
    {
        // obtain lock for these entries,
        // if no lock is obtained, fail the activity
        boolean success = EntryLock.getLock(ctx, movingOutEntryIds,
            mergeStepAtPath.getId(), collabArea);

        // Without the lock, no counter is changed.
        if (false == success)
        {
            return false;
        }

        try
        {
            // for each entry
            for (int i = 0; success && i < movingOutEntryIds.length; i++)
            {
                // select for update CAE, for the pointed entry
                GenWflCaeCollAreaEntry caeRow = DataAccessForEntries
                    .selectForUpdateCAE(ctx, collabArea.getId(),
                        movingOutEntryIds[i], mergeStepAtPath.getId());
                if (caeRow == null)
                {
                    success = false;
                    break;
                }

                // get the merge target - number of steps leading to merge
                // step

                // if -1 is returned, return false
                int mergeTarget = getNumberOfStepsForMerge();
                if (mergeTarget == -1)
                {
                    success = false;
                    break;
                }
                // reduce the merge counter in CAE by the thresold number
                success = DataAccessForEntries.addAmountToCounterInCAE(ctx,
                    caeRow, (0 - mergeTarget));

                // if success returned is false, break out of the loop
                if (false == success)
                {
                    break;
                }
            }
        }
        catch (Throwable e)
        {
            logger.error(e);
            success = false;
        }

        return success;
    }

}
