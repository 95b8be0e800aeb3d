/*
 * Posts a single workflow event that reserves or releases active locks for all entries of an entry
 * set in a collaboration area step, inside one database transaction. processEntries picks the
 * event type from the action string and posts it through the workflow manager, either waiting for
 * completion or not. It then gives each entry the posted event id and records the entry in the
 * collaboration area before committing. Any exception rolls the transaction back and marks the run
 * unsuccessful.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ActiveLockingTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgEprEntryProcessorRun;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.common.WorkflowMgr;
import com.ibm.ccd.workflow.common.events.ReleaseActiveLockEvent;
import com.ibm.ccd.workflow.common.events.ReserveActiveLockEvent;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import java.util.Iterator;

/**
 * An entry processor that reserves or releases active locks on entries
 * in a collaboration area step.
 *
 * All entries are handled in one transaction.
 */

public class ActiveLockingEntryProcessor extends AbstractEntryProcessor {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(MoveToNxStepEntryProcessor.class.getName());

    private IEntrySet               _entrySet;
    private IStepAtPath             _stepAtPath;
    private ICollaborationArea     _colArea;
    private String                  _actionString;
    private String                  _comment;

    public ActiveLockingEntryProcessor(AustinContext ctx, ICollaborationArea colArea,
                                      IStepAtPath stepAtPath, IEntrySet entries,
                                      IWorkEntryList wel, int start, int end, String actionString,
                                      String comment)
            throws AustinException {
        // No DatabaseActionEnum is passed to the base class.
        super(ctx, wel, start, end, null);

        _colArea = colArea;
        _actionString = actionString;
        _stepAtPath = stepAtPath;
        _comment = comment;
        _entrySet = entries;
    }

    public String getRunnableName() {
        // The current time in milliseconds makes the name differ between calls for the same area.
        return new StringBuffer().append("ActiveLockingEntryProcessor for [")
            .append(_colArea.getName())
            .append("] @ ")
            .append(System.currentTimeMillis())
            .toString();
    }

    public String getType() {
        return "ACTIVE_LOCKING";
    }

    public boolean processEntries(EntryProcessingLogger epl,
                                  GenCtgEprEntryProcessorRun runEntry,
                                  boolean useTransaction, boolean synchronous) {
        // The useTransaction argument plays no part here; the commit and rollback below always
        // apply.
        try {
            //we always have a transaction
            _ctx.getDBContext().useTransaction();

            // The ids come from the entry set's id source, not from the work entry list range
            // given to the constructor.
            int entryIds[] = _entrySet.getIdSource().getIds();
            IWorkflowEvent evt = null;
            // The action string is matched against the db values of RESERVE_ENUM and RELEASE_ENUM.
            if (_actionString.equals(ActiveLockingTypeEnum.RESERVE_ENUM.db)) {
                evt = new ReserveActiveLockEvent(_colArea,
                                             entryIds,
                                             _comment,
                                             _stepAtPath);
            }
            else if (_actionString.equals(ActiveLockingTypeEnum.RELEASE_ENUM.db)) {
                evt = new ReleaseActiveLockEvent(_colArea,
                                             entryIds,
                                             _comment,
                                             _stepAtPath);
            }
            
            int postedEventId = -1;

            if (synchronous) {
                // Synchronous mode waits for the event to finish and takes its id from the
                // returned status pair; asynchronous mode gets the id right after posting.
                WorkflowMgr.WorkflowEventStatusAndIdPair syncStatus = _ctx.getWorkflowMgr().postEventAndWaitForEventCompletion(evt);
                postedEventId = syncStatus.getId();
            } else {
                postedEventId = _ctx.getWorkflowMgr().postEvent(evt);
            }

            Iterator itr = _entrySet.getIterator();
            // Every entry in the set gets the same event id and is reported to the collaboration
            // area by its id.
            while(itr.hasNext()) {
                IEntry entry = (IEntry)itr.next();
                entry.notifyEventSubmitted(postedEventId);
                
                _colArea.setReservedOrReleased(entry.getId());
            }

            if (synchronous) {
                // Work entry state is refreshed only in synchronous mode, when the event has
                // already completed.
                _workEntryList.refreshState();
            }

            // The processed count is the whole set size, regardless of the start and end range.
            _processed = _entrySet.getSize();
            
            _ctx.getDBContext().commit();
        } catch (Exception e) {
            // The return value is _lastRunSuccessful; on success it keeps whatever value the base
            // class gave it.
            _lastRunSuccessful = false;
            logger.error("Error occured in entryprocessor run", e);
            _ctx.getDBContext().rollback();
        } finally {
            // The logger is closed on every path, so callers must not use epl after this call.
            if (epl != null) {
                epl.close();
            }
        }
        return _lastRunSuccessful;
    }
}
