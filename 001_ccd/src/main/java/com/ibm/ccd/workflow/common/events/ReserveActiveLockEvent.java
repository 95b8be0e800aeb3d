package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.enums.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLock;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLockTable;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.Date;

/**
 * ReserveActiveLockEvent reserves a lock on selected entries 
 * in collaboration area for a particular user
 */
public class ReserveActiveLockEvent extends AbstractWorkflowEvent  {
   /** constant defines the java source code files copyright
    */
   public static final String copyright =
      "Licensed Material - Property of IBM , 5724-I68. " +
      "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";          

   /** set a local userId for the event. This is used by entries that 
    * in turn deliver this event */
   int m_localUserId = -1;

   /** constructor ReserveActiveLockEvent 
    * @param collArea collaboration area that contains the entries to be processed
    * @param entryIds the entries to reserve
    * @param comment
    */
   public ReserveActiveLockEvent (   
         ICollaborationArea collArea, 
         int[] entryIds,
         String comment,
         IStepAtPath sourceStep
   ) 
      {
        super (
            collArea,
            entryIds,
            comment,
            sourceStep);

      setEventType (ColAreaEventTypeEnum.RESERVE_ACTIVE_LOCK_ENUM);
      // set the event type      
   }

	/** 
	 * Constructor ReserveActiveLockEvent
	 * 
	 *@param collArea CA
	 *@param entryIds array of entryids
	 *@param comment user comments
	 *@param sourceStep the entry must have an existing entry-step instance here.
	 *@param userId the cae row gets reserved to the user with this id 
	 */
	public ReserveActiveLockEvent (   
         ICollaborationArea collArea, 
         int[] entryIds,
         String comment,
         IStepAtPath sourceStep,
         int userId 
   ) 
      {
        super (
            collArea,
            entryIds,
            comment,
            sourceStep);

      // Entries that deliver this event on behalf of another user set this, and getUserId() then
      // returns it instead of the inherited user id.
      m_localUserId = userId;
      setEventType (ColAreaEventTypeEnum.RESERVE_ACTIVE_LOCK_ENUM);
      // set the event type      
	}

	/**  
     * @return the local user id if one was set, otherwise the event's user id
     */
	public int getUserId (){
		// -1 marks "no local user set", so a real user id of -1 cannot be passed through the
		// five-argument constructor; it falls back to the event's own user id.
		return (m_localUserId != -1 ? m_localUserId : super.getUserId());
	}
   
   /**
    * @see IWorkflowEvent#process()
    */
   public WorkflowEventStatusEnum process () throws AustinException {
      reserveLockForEntries (); 
      // DONE is returned even when some entries failed, because per-entry results are reported
      // through postEntryStatus.
      return WorkflowEventStatusEnum.DONE_ENUM;
   }

   /** reserve entries - and called by process when an event is actually 
    * processed after being queued */
   private void reserveLockForEntries() {

      int entryIds[] = getEntryIds();
      IStepAtPath stepAtPath = getSourceStepAtPath ();
      int user_id = getUserId();

      for (int i = 0; i < entryIds.length; i++) {
         int entryId = entryIds[i];
         boolean status = false;
         // Each entry is reserved independently; a failure for one entry is posted as
         // RESERVE_FAILED and the loop goes on with the rest.
         status = reserveLockForEntry (entryId, stepAtPath, user_id);
         WorkEntryStateEnum workEntryState = 
            status ? WorkEntryStateEnum.RESERVE_SUCCESSFUL_ENUM : WorkEntryStateEnum.RESERVE_FAILED_ENUM;
         postEntryStatus (entryId, workEntryState);
      }
   }

   /**
     * lock the single entry in CA.  Assumes stepAtPath is already VERIFIED as coming 
     * from this CA.  Also assumes it is the current stepAtPath for this entry.
     * 
     * use this method with caution - it ASSUMES stepAtPath has been pre-verified!!
     * 
     * If a lock already exists for a (different) path, this method does NOTHING.
     * 
     * 
     *@param entryId
     *@param stepAtPath
     *@return true if the lock was reserved
     */
  public boolean reserveLockForEntry (
        int entryId,
        IStepAtPath stepAtPath
        ) throws AustinException {

      // This overload always uses the security context's user, not getUserId(), so a local user id
      // set on the event is ignored here.
      return reserveLockForEntry (entryId, stepAtPath, m_ctx.getSecurityContext().getUserId()  );
  }
  
  /**
    * lock the single entry in CA.  Assumes stepAtPath is already VERIFIED as coming 
    * from this CA.  Also assumes it is the current stepAtPath for this entry.
    * 
    * use this method with caution - it ASSUMES stepAtPath has been pre-verified!!
    * 
    * If a lock already exists for a (different) path, this method does NOTHING.
    * 
    * 
    *@param entryId
    *@param stepAtPath
    *@param user_id the cae row gets reserved to this user
    *@return true if the lock was reserved
    */
  private boolean reserveLockForEntry (
        int entryId,
        IStepAtPath stepAtPath,
        int user_id
        ) throws AustinException {

     ICollaborationArea ca = getCollaborationArea(); 
     boolean bResult = false;

     // hold the master lock for this entry while reserving
     try {
        // The master lock is held for the whole check, update, delete and insert sequence so two
        // reservations of the same entry cannot interleave.
        m_ctx.getLockMgr().acquireMasterLock (
              ca.getContainer().getLockEntityType(), entryId, true );

        int ca_id = ca.getId();

        int lock_id = -1;
        boolean bIsEntryLocked=false;
        // bIsEntryLocked is always false here, so only the cached isEntryReserved check decides
        // whether a reservation is attempted; an entry already reserved at this step returns false
        // without touching the database.
        if (bIsEntryLocked==false  && !ca.isEntryReserved (entryId, stepAtPath)) {    // nothing else put a lock on this row!!!

           // The sequence value is taken before the update so the same id can go both into the
           // entry row and the new lock row.
           lock_id = GenWflCelCollEntryLockTable.getSequence(m_ctx);
           int stepId = stepAtPath.getId();
           // The update only sets the lock id where none is set yet, so if another thread or
           // server reserved the row after the cache check, updRes is 0 and nothing else is
           // written.
           int updRes = QueryExec.updateLockIdForCaeWhereLockUnset (
              m_ctx, lock_id, m_ctx.getCompanyId(), ca_id, stepId, entryId );
           if (updRes > 0 ) {  
           
              GenWflCelCollEntryLock cel = new GenWflCelCollEntryLock();
              cel.setId( lock_id );
              cel.setCmpId(m_ctx.getCompanyId() );
              cel.setUserId( user_id );
              cel.setTimeAcquired(new Date());
              cel.setContainerId(ca_id);
              cel.setContainerType(CatalogTypeEnum.COLLABORATION_AREA_ENUM.db);
              cel.setEntryId(entryId);
              cel.setStepPathId(stepAtPath.getId());
              // remove any existing lock rows for this entry and step before inserting the new one
              GenWflCelCollEntryLockTable.delByEntryStep(
                    m_ctx,
                    m_ctx.getCompanyId(),
                    ca_id,
                    CatalogTypeEnum.COLLABORATION_AREA_ENUM.db,
                    entryId,
                    stepAtPath.getId()
              );
              
              // this delete also deletes lock rows in this step for other users.
              // The delete below is just a sanity-check, because any active
              // lock for this CA, cmp_id, entry, step should be impossible
              // because of the updateLck, then the delByEntry... above (both in
              // this transaction).
              int res = GenWflCelCollEntryLockTable.delByEntryIdStepId (
                    m_ctx, 
                    entryId, 
                    stepId
                    );
              
              // A nonzero count here means a lock row survived the first delete; it is logged and
              // then removed rather than treated as an error.
              if (res>0)
                 logger.error("unexpected lock found: [entryid: "  + entryId + "] [stepid: " + stepId + "]");
           
              // The insert comes after both deletes so at most one lock row exists for this entry
              // and step once this method returns.
              GenWflCelCollEntryLockTable.insertAll (m_ctx,cel);
            
              // The cached reserved status is dropped so the next isEntryReserved call reads the
              // new lock instead of the stale "not reserved" answer.
              ca.flushIsEntryReservedStatusInCache(entryId, stepAtPath);
              bResult = true;
                            
           }

        }
     } catch (AustinException ae) {
        // AustinException is rethrown unchanged; only other throwables are wrapped below, so
        // callers see a single exception type.
        throw ae;
     } 
     catch (Throwable e) {
        String msg = "Error reserving active lock";
        throw new AustinException (msg, e, true);
     } finally {
        
        // Released in finally so a failure anywhere after the acquire still frees the entry; if
        // the acquire itself throws, this release still runs.
        m_ctx.getLockMgr().releaseMasterLockForThread (
              ca.getContainer().getLockEntityType(), entryId);
     }
        
   return bResult;
  }  //reserveLockForEntry
  
/**
    * @see com.ibm.ccd.workflow.common.events.AbstractWorkflowEvent#shouldProcessEvent()
    * @return true is we should go ahead and process this event, false if we should just exit
    */
   public boolean shouldProcessEvent () {
      return shouldProcessEvent(
            m_collaborationArea, 
            m_sourceStepAtPath);
   }
}
