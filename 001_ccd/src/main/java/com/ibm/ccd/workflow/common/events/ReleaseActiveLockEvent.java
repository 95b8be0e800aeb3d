package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.enums.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLockTable;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

public class ReleaseActiveLockEvent extends AbstractWorkflowEvent {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    //============================================================
    //Instance members
    //============================================================
    private boolean m_timedOut = false;

    //============================================================
    //Constructors
    //============================================================
    public ReleaseActiveLockEvent(ICollaborationArea collArea, int[] entryIds, String comment, IStepAtPath sourceStep) {
        super(collArea, entryIds, comment, sourceStep);
        setEventType(ColAreaEventTypeEnum.RELEASE_ACTIVE_LOCK_ENUM);
    }

    //============================================================
    //Methods - public
    //============================================================
    /**
     * actually does work, as in releases
     * locks of entries that are in the collab area 
     */
    public WorkflowEventStatusEnum process() throws AustinException {
        releaseLockForEntries();
        return WorkflowEventStatusEnum.DONE_ENUM;
    }

    
    //============================================================
    //Methods - private
    //============================================================
    private void releaseLockForEntries()
    {
        int[] entryIds = getEntryIds();
        IStepAtPath stepAtPath = getSourceStepAtPath();
        int entryId;
        WorkEntryStateEnum workEntryState;
        
        for (int i=0; i<entryIds.length; i++) {
            entryId = entryIds[i];
            boolean releaseSuccessful = false;
            // Unauthorized entries still get a status; they are reported as RELEASE_FAILED instead
            // of being skipped.
            if (isUserAuthorized(entryId, stepAtPath)) {
                releaseSuccessful = releaseLockForEntry(entryId, stepAtPath);
            }
            workEntryState = (releaseSuccessful) ? WorkEntryStateEnum.RELEASE_SUCCESSFUL_ENUM : WorkEntryStateEnum.RELEASE_FAILED_ENUM;
            postEntryStatus(entryId, workEntryState);
        }
    }

    /**
     * Note that if the "timedOut" flag is set to true in this object, then the request to
     * release the lock, automatically is authorized.
     * @param entryId
     * @param stepAtPath
     * @return true if the current user may release the lock
     */
    private boolean isUserAuthorized(int entryId, IStepAtPath stepAtPath)
    {
        boolean isAuthorized = false;

        // A timed-out release skips all user checks, so it works with no security context or user
        // at all.
        if (m_timedOut)
        {
            isAuthorized = true;
        }
        else
        {
            ICollaborationArea ca = getCollaborationArea();
            ISecurityContext sctx = m_ctx.getSecurityContext();
    
            if (sctx != null) 
            {
                int userId = sctx.getUserId();
    
                // A user id of -1 means no signed-in user, and the request is then refused.
                if (userId != -1) 
                {
                    GenSecScuUser user = GenSecScuUserTable.getById(m_ctx, userId);
    
                    if (user != null) {
                        String username = user.getUsername();
                        int caId = ca.getId();
                        //
                        // For the given entry in the CA, get the lockID that lock this item in this workflow step
                        //
                        int stepAtPathId = stepAtPath.getId();
                        String[][] res = QueryExec.getColAreaEntryLockId(m_ctx, m_ctx.getCompanyId(), caId, entryId, stepAtPathId);
                        int lockUserId = -1;
                        if (null != res && res.length > 0) {
                            // Column 1 of the lock row is the holder's user id; an unparsable
                            // value becomes -1, which never matches a real user.
                            lockUserId = StringUtils.checkInt(
                                    res[0][1],
                                    -1);
                            // The lock holder or an admin of the collaboration area may release
                            // it. When no lock row exists, nobody is authorized.
                            if (userId == lockUserId || ca.isUserAdmin(username)) 
                            {
                                isAuthorized = true;
                            }
                        } // end if the item has a lock
                    }
                } // end if the user id is valid
            }
        }
        return isAuthorized;
    }
    
    /**
     * Since the same Entry ID can be in the same CA at two different spots in the workflow at once,
     * we require the caller to pass us the stepAtPath of the event so we can determine
     * which lock we should be releasing.
     * 
     * If it returned true, the requester MUST send the entry range
     * status for this guy.
     * @param entryId
     * @param stepAtPath
     * @return true if the lock was released
     * @throws AustinException
     */
    public boolean releaseLockForEntry(int entryId, IStepAtPath stepAtPath)
    throws AustinException
    {
        ICollaborationArea ca = getCollaborationArea();
        int caId = ca.getId();
        int lockId = -1;
        int stepAtPathId = stepAtPath.getId();
        int companyId = m_ctx.getCompanyId();
        boolean bResult = false;
        try
        {
            // Reservation is checked per step, because one entry can sit at two steps of the same
            // collaboration area.
            if (ca.isEntryReserved(entryId, stepAtPath))
            {
                // Get the id of the lock held on this entry at this step
                String[][] res = QueryExec.getColAreaEntryLockId(m_ctx, companyId, caId, entryId, stepAtPathId);
                if (null!=res && res.length>0)
                {
                    // Column 0 is the lock id; it stays -1 when no row is found.
                    lockId = StringUtils.checkInt(res[0][0], -1);
                }

                // First update the col area entry with the lockId = -1
                // (but *only* if it is currently set to the lockId).
                int updRes = QueryExec.updateUnsetLockIdForCaeWhereLockSet(m_ctx, -1, companyId, caId, stepAtPathId, entryId, lockId);
                if (updRes > 0) {
                    // Then remove the lock row
                    GenWflCelCollEntryLockTable.delById(m_ctx, companyId, lockId);
                    // Flush all of the IS_ENTRY_RESERVED class of short term
                    // cache entries for this entry
                    String key = "IS_ENTRY_RESERVED::" + caId + "::" + entryId + "::" + stepAtPathId;
                    // Both the per-step and the per-entry reservation cache keys are flushed, so
                    // later isEntryReserved calls re-read the database.
                    String key2 = "IS_ENTRY_RESERVED::" + caId + "::" + entryId;
                m_ctx.getSessionContext().flushShortTermCacheByKey(key);
                m_ctx.getSessionContext().flushShortTermCacheByKey(key2);
                                    // Set the variable that signals if it really got updated.
                                    bResult = true;
                    } // end if the mapping row was successfully updated indicating that this entry was reserved
            }// end if the entry is reserved
            return bResult;
        }
        catch (AustinException e)
        {
            throw e;
        }
        catch (Throwable e)
        {
            String msg = "Error releasing active lock";
            throw new AustinException(msg, e, true);
        }
    }
    
    //============================================================
    //Methods - public - get/set
    //============================================================
    public boolean wasTimedOut()
    {
        return m_timedOut;
    }
    
    public void setTimedOut(boolean timedOut)
    {
        m_timedOut = timedOut;
    }
    
    //============================================================
    //Methods - public
    //============================================================
    public boolean shouldProcessEvent() {
        // Unlike the move event, which always processes, this one defers to the base check for its
        // collaboration area and step.
        return shouldProcessEvent(m_collaborationArea, m_sourceStepAtPath);
    }
}
