package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.workflow.dbutils.DataAccessForEntries;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

/**
 * Row-locks entries in CEM within the current transaction and confirms they sit at the expected
 * step.
 */
public class EntryLock {
  /**
   * get entry lock for one entry.
   * This method will get row lock on the entry in CEM. Rollback will release the lock. Then, 
   * it will check this entry is at the expected step.
   * @param ctx
   * @param entryId
   * @param ca
   * @return boolean
   */
  public static boolean getLock(AustinContext ctx, int entryId, ICollaborationArea ca) {
      int[] entryIds = {entryId};
      // -1 is passed as the step-at-path ID for the step check.
      return getLock(ctx, entryIds, -1, ca);
  }

  /**
   * get entry lock for one or more entries.
   * This method will get row lock on the entry in CEM. Rollback will release the lock. Then, 
   * it will check that this entry is at the expected step.
   * @param ctx
   * @param entryIds
   * @param stepAtPathId
   * @param ca
   * @return boolean, true if the lock is acquired, false otherwise.
   */
  public static boolean getLock(AustinContext ctx, int[] entryIds, int stepAtPathId, ICollaborationArea ca) {
      // The lock lasts only until the transaction ends, so a caller outside a transaction gets an
      // exception instead of a lock.
      if (ctx.getDBContext().inTransaction() == false) {
          throw new AustinException("Lock of CEM called outside a transaction.");
      }
      boolean gotLock = 
        DataAccessForEntries.selectForUpdateEntryIdsFromCEM(entryIds, ctx, ca);
      // The step check runs only after every row is locked, so entries cannot move between check
      // and use.
      if (gotLock == false) {
          return false;
      }
      /* check if all the entries are at step "stepAtPathId" */    
      return DataAccessForEntries.checkAllEntriesInStep(ctx, entryIds, stepAtPathId);    
  }

  /**
   * get entry lock for one or more entries.
   * This method will get row lock on the entry in CEM. Rollback will release the lock. Then, 
   * it will check that this entry is at the expected step.
   * @param ctx
   * @param companyId not used
   * @param entryIds
   * @param ca
   * @return boolean, true if the lock is acquired, false otherwise.
   */
  public static boolean getLock(AustinContext ctx, int companyId, int[] entryIds, ICollaborationArea ca) {
      // companyId is ignored; the context supplies the company.
      return getLock(ctx, entryIds, -1, ca);
  }
  
}
