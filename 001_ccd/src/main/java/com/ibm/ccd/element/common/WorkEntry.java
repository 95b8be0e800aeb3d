/*
 * Tracks one entry inside a work list: its id, the wrapped entry, a WorkEntryStateEnum state,
 * marked, new and reserved flags, the last validation errors, a last event id, and an optional
 * search result tied to the entry's id. setEntry registers this object as the entry's state
 * listener, and the on… callbacks then move the state between DB sync, processing, dirty, new,
 * validation-failed, save-failed, locked and move-out-failed. Validation errors are returned only
 * while the state is validation-failed. While that state holds, save callbacks leave the state
 * unchanged.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.serialized.parser.EntrySearchResult;

public class WorkEntry implements IWorkEntry {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Marks both an unknown id and a cleared last event id.
     */
    public final static int ENTRY_INVALID_ID = -1;

    /**
     * Starts as DB_SYNC; among the constructors, only the markAsNew one changes it, to NEW.
     */
    protected WorkEntryStateEnum _state = WorkEntryStateEnum.DB_SYNC_ENUM;
    protected int m_id = ENTRY_INVALID_ID;
    protected IEntry m_entry;

    protected boolean m_bMarked = false;
    protected boolean m_bMarkedNew = false;
    protected boolean m_bReserved = false;
    protected boolean m_bNewEntry = false;
    protected EntryValidationErrors _errs;
    private int m_lastEventId = ENTRY_INVALID_ID;
    private EntrySearchResult m_entrySearchResult;

    public WorkEntry() {
        this(ENTRY_INVALID_ID);
    }

    public WorkEntry(int id) {
        m_id = id;
        m_entrySearchResult = EntrySearchResult.ESR_NOT_REQUIRED;
    }

    /**
     * Constructor
     *
     * @param entry    The entry object to be assigned to this work entry
     * @param markAsNew Whether the work entry is marked as new
     */
    public WorkEntry(IEntry entry, boolean markAsNew) {
        this(entry, markAsNew, false);
    }

    public WorkEntry(IEntry entry, boolean markAsNew, boolean newEntry) {
        // Runs while the search-result field is still null, so setEntry's reset branch fires; the
        // assignment below then stores the same marker again.
        setEntry(entry);
        // Marking as new sets the NEW state and both the marked and marked-new flags together.
        if (markAsNew) {
            setState(WorkEntryStateEnum.NEW_ENUM);
            m_bMarked = true;
            m_bMarkedNew = true;
        }

        m_bNewEntry = newEntry;
        m_entrySearchResult = EntrySearchResult.ESR_NOT_REQUIRED;
    }

    /**
     * Get the entry
     *
     * @return The entry object
     */
    public IEntry getEntry() {
        return m_entry;
    }

    public void setEntry(IEntry entry) {
        m_entry = entry;

        if (null != entry) {
            // A stored search result survives only if it belongs to the new entry's id; a null or
            // mismatched one is replaced by ESR_NOT_REQUIRED. For example, a result for id 7 is
            // dropped when an entry with id 9 is set.
            if ((EntrySearchResult.ESR_NOT_REQUIRED != m_entrySearchResult)
                    && ((null == m_entrySearchResult)
                            || (m_entrySearchResult.getId() != entry.getId()))) {
                m_entrySearchResult = EntrySearchResult.ESR_NOT_REQUIRED;
            }

            // The id follows the entry's own id; a null entry leaves the previous id and listener
            // untouched.
            m_id = entry.getId();
            entry.addStateListener(this);
        }
    }

    /**
     *
     * @return The id corresponding to this entry
     */
    public int getId() {
        return m_id;
    }

    public EntrySearchResult getEntrySearchResult() {
        return m_entrySearchResult;
    }

    static boolean isEntrySearchResultSet(EntrySearchResult entrySearchResult) {
        // True only for a real result: non-null and neither of the two marker values.
        return (EntrySearchResult.ESR_REQUIRED != entrySearchResult)
                && (EntrySearchResult.ESR_NOT_REQUIRED != entrySearchResult)
                && (null != entrySearchResult);
    }

    public void setEntrySearchResult(EntrySearchResult entrySearchResult) {
        // Null and the marker values are accepted for any id, but a real result must carry this
        // work entry's id. With m_id 5, a result with id 5 is stored, while one with id 6 throws.
        if (isEntrySearchResultSet(entrySearchResult)
                && (m_id != entrySearchResult.getId())) {
            throw new AustinException("Mismatched EntrySearchResult id for entry.");
        }

        m_entrySearchResult = entrySearchResult;
    }

    public void setId(int id) {
        m_id = id;
    }

    public boolean isMarked() {
        return m_bMarked;
    }

    public boolean isMarkedNew() {
        return m_bMarkedNew;
    }

    public void setMarked(boolean bMarked) {
        m_bMarked = bMarked;
    }

    /**
     * Returns true if this WorkEntry is reserved
     *
     * @return Says if entry is reserved
     */
    public boolean isReserved() {
        return m_bReserved;
    }

    public String toString() {
        return new StringBuffer().append("[[id=").append(m_id).append("][marked=").append(
                m_bMarked).append("][").append(m_entry).append("]]").toString();
    }

    public WorkEntryStateEnum getState() {
        return _state;
    }

    public void onEntryQueued() {
        setState(WorkEntryStateEnum.PROCESSING_ENUM);
    }

    public void onEntryDoneProcessing() {
        // An entry still marked new goes back to NEW instead of DIRTY, so it keeps counting as
        // unsaved.
        if (!isMarkedNew()) {
            setState(WorkEntryStateEnum.DIRTY_ENUM);
        } else {
            setState(WorkEntryStateEnum.NEW_ENUM);
        }

        setMarked(true);
    }

    public void onEntryValidated(EntryValidationErrors errs) {
        // Null or error-free results clear stored errors without touching the state; only results
        // with errors switch to VALIDATION_FAILED.
        if ((errs != null) && errs.hasErrors()) {
            setState(WorkEntryStateEnum.VALIDATION_FAILED_ENUM);
            _errs = errs;
        } else {
            _errs = null;
        }
    }

    public void onEntryCheckedOut(boolean status) {
        m_bMarked = true;

        if (status) {
            setState(WorkEntryStateEnum.DB_SYNC_ENUM);
        }
    }

    public void setEntryReserved(boolean status) {
        m_bMarked = true;

        if (status) {
            // A successful reservation clears the new mark, so a later done-processing callback
            // yields DIRTY rather than NEW.
            m_bMarkedNew = false;
            m_bReserved = true;
        }
    }

    public EntryValidationErrors getValidationErrors() {
        // Errors are hidden once another callback moves the state away from VALIDATION_FAILED,
        // even if _errs still holds them.
        if (_state == WorkEntryStateEnum.VALIDATION_FAILED_ENUM) {
            return _errs;
        } else {
            return null;
        }
    }

    public void onEntryReverted() {
        setState(WorkEntryStateEnum.DB_SYNC_ENUM);
    }

    public void onNewEntryReverted() {
        setState(WorkEntryStateEnum.NEW_ENUM);
    }

    public void onEntrySaved(boolean status) {
        onEntrySaved(status, true);
    }

    public void onEntrySaved(boolean status, boolean flushEventId) {
        m_bMarked = true;

        if (flushEventId) {
            setLastEventId(ENTRY_INVALID_ID);
        }

        // A validation failure is left in place, so a save report cannot mask it; the marked flag
        // and event id are still updated above.
        if (_state != WorkEntryStateEnum.VALIDATION_FAILED_ENUM) {
            if (status) {
                setState(WorkEntryStateEnum.DB_SYNC_ENUM);
                m_bMarkedNew = false;
                m_bNewEntry = false;

                if (m_entry != null) {
                    // Re-reads the id from the entry after a successful save so the two stay
                    // aligned.
                    m_id = m_entry.getId();
                }
            } else {
                setState(WorkEntryStateEnum.SAVE_FAILED_ENUM);
            }
        }
    }

    public void onEntryIsLocked(boolean bIsLocked) {
        if (bIsLocked) {
            setState(WorkEntryStateEnum.ENTRY_LOCKED_ENUM);
        } else {
            WorkEntryStateEnum currentState = getState();

            // Unlocking restores DB_SYNC only from the locked state; any other state is kept.
            if ((currentState != null)
                    && (currentState.num == WorkEntryStateEnum.ENTRY_LOCKED)) {
                setState(WorkEntryStateEnum.DB_SYNC_ENUM);
            }
        }
    }

    public void onLastEventIdSet(int eventId) {
        setLastEventId(eventId);
    }

    public void onEntryFailedLeaveStep() {
        setMarked(false);
        setState(WorkEntryStateEnum.MOVEOUT_FAILED_ENUM);
    }

    public void onEntryEnteredStep() {
        setMarked(false);
        setState(WorkEntryStateEnum.DB_SYNC_ENUM);
    }

    public void markEntryDirty() {
        // Has no effect on entries marked new or while processing; otherwise it sets DIRTY and
        // drops stored validation errors through onEntryValidated(null).
        if (!isMarkedNew() && (_state != WorkEntryStateEnum.PROCESSING_ENUM)) {
            setState(WorkEntryStateEnum.DIRTY_ENUM);

            /*
             * Small hack to remove validation errors when changes occur.
             */
            onEntryValidated(null);
        }
    }

    /*
     * Set the state of the entry
     */
    void setState(WorkEntryStateEnum state) {
        _state = state;
    }

    public boolean isNewEntry() {
        return m_bNewEntry;
    }

    /*
     * Get the lastEventId of the entry
     */
    public int getLastEventId() {
        return m_lastEventId;
    }

    public void setLastEventId(int lastEventId) {
        m_lastEventId = lastEventId;
    }
}
