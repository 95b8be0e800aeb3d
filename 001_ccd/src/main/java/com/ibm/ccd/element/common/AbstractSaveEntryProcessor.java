/*
 * Saves a range of marked work entries one by one in the calling thread, checking step reservation
 * first and leaving the actual save to subclasses through _saveEntry. processEntries walks the
 * range from _start to _end and calls saveEntry for each marked entry. It reports each outcome
 * back onto the entry through notifySaved and notifyValidated, and updates the run status manager
 * when a run entry is given. saveEntry serializes saves of entries that share a key from
 * getUniqueIdForLock, using static lock and count maps shared by every instance of the class.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgEprEntryProcessorRun;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Base for entry processors that save the marked work entries one after another
 * in the calling thread.
 * 
 * Saves of the same entry are serialized through a lock keyed by getUniqueIdForLock.
 */
 public abstract class AbstractSaveEntryProcessor extends AbstractEntryProcessor {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(AbstractEntryProcessor.class.getName());

    /**
     * Collaboration area asked whether an entry is reserved; it is only consulted when m_wflStep
     * is set and that step reserves entries.
     */
    protected ICollaborationArea m_collaborationArea;
    protected IStepAtPath m_wflStepAtPath;
    /**
     * Taken from m_wflStepAtPath at construction; it is null when no step path was given, and then
     * the reservation check in processEntries is turned off.
     */
    protected IWorkflowStep m_wflStep;
    protected String m_comment = null;
    protected boolean m_skipValidation = false;

    /**
     * Maps a lock key to the object that saves synchronize on; the first key string stored becomes
     * that object, so later callers with an equal key get the same monitor.
     */
    private static Map m_hmLocks = Collections.synchronizedMap(new HashMap()) ;
    /**
     * Number of callers per key that got the lock from getLock and have not yet called dropLock;
     * it is only read and written inside synchronized blocks on m_hmLocks.
     */
    private static Map m_hmLockCounts = new HashMap();
    
    public AbstractSaveEntryProcessor(AustinContext ctx, IWorkEntryList wel, int start, int end, DatabaseActionEnum action, 
    									ICollaborationArea colArea, IStepAtPath wflStepAtPath, String comment, boolean skipValidation) 
								    									throws AustinException
    {
        super(ctx, wel, start, end, action);
        m_collaborationArea = colArea;
        m_wflStepAtPath = wflStepAtPath;
        
        m_wflStep = (null != wflStepAtPath) ? wflStepAtPath.getStep() : null;

        m_comment = comment;
        m_skipValidation = skipValidation;
    }
    
    public String getComment() {
    	return m_comment;
    }
    
    public void setComment(String comment) {
    	m_comment = comment;
    }

    /**
     * Saves the marked entries. With useTransaction each entry is saved in its own
     * transaction; without it, the first failure stops saving and the entries
     * already saved are reported as failed as well.
     * */
     public boolean processEntries(EntryProcessingLogger epl, GenCtgEprEntryProcessorRun runEntry, boolean useTransaction, boolean synchronous)
    {
         boolean result = true;        
         
         try {
	        if (runEntry!=null) {
	        	//set entry count in status manager
	            _ctx.getEntryProcessorStatusMgr().setTotalEntries(runEntry.getRunId(), countMarked());
	        }
	         
	         //work entries that were saved successfully
	        ArrayList wasMarked = new ArrayList(_end-_start);
	        
	        // Counts only the entries actually attempted, and this is the progress the status
	        // manager sees; entries skipped after a failure do not advance it.
	        int currentEntry = 0;
	        boolean oneFailed = false;
	        // One shared error instance that tells the user another entry failed; it is added both
	        // to entries that were skipped and to entries that had already saved.
	        ValidationError validationErrorInAnotherEntry = new ValidationError(_ctx, _ctx.getMessage(ResourceList.ATTRIBUTE_INFO_ERROR_IN_ANOTHER_ENT).toString());
	
	        for (int i = _start; i < _end; i++) {
	        	IWorkEntry workEntry = _workEntryList.shallowGet(i);
	            if (workEntry.isMarked()) {
	            	IEntry entry = _workEntryList.get(i).getEntry();
	
	               // Without per-entry transactions, once any entry fails the rest are not saved.
	               // They are marked unsaved and validated only to show their errors, and if
	               // validation passes the 'error in another entry' message is added so the entry
	               // still shows why it was not saved.
	               if (oneFailed && !useTransaction) { 
	                    entry.notifySaved(false);
	                    EntryValidationErrors errs = new EntryValidationErrors();
	                    boolean validated = entry.validate(errs);
	                    if (validated) {
	                        errs.addValidationError(validationErrorInAnotherEntry);
	                    }
	                    entry.notifyValidated(errs);
	                } else {
	
	                    if (runEntry!=null) {
	                        //set current entry count in status manager
	                        _ctx.getEntryProcessorStatusMgr().setCurrentEntry(runEntry.getRunId(), currentEntry);
	                    }
	
	                    boolean bSuccess = true;
	
	                    EntryValidationErrors errs = new EntryValidationErrors();
	                    

                    	String stepType = null;
                		// An empty string when there is no step, so the equals checks below never
                		// see null.
                		stepType = m_wflStep != null ? m_wflStep.getStepType().db : "";
	                    
	                    //Check if the entry needs to be reserved before edition is allowed
	                    if(null != m_wflStep && m_wflStep.getReserveEntriesFlag() 
	                    								&& !stepType.equals(WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db)
	                    								&& !stepType.equals(WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db)
	                    								&& !workEntry.isMarkedNew()) 
	                    {
	                    	// Reached only for steps that reserve entries, that are not AND or OR
	                    	// approval steps, and for entries where isMarkedNew is false; an entry
	                    	// not reserved by the current user fails here without being saved.
	                    	if(!m_collaborationArea.isEntryReserved(entry.getId(), m_wflStepAtPath, _ctx.getSecurityContext().getUserId())) {
	                    		bSuccess = false;
	                    		errs.addValidationError(new ValidationError(_ctx, _ctx.getMessage(ResourceList.ATTRIBUTE_INFO_ENTRY_MUST_BE_RESERV).toString()));
	                    	}
	                    }
	                    	
	                    if(bSuccess) {
		                    bSuccess = saveEntry(entry, errs, useTransaction, SaveEventTypeEnum.OTHER_ENUM);
	                    }
	
	                    // Only failures without transactions switch the loop into skip mode; with
	                    // transactions each entry is handled on its own.
	                    if (!bSuccess && !useTransaction) {    
	                        oneFailed = true;
	                    }
	
	                    entry.notifySaved(bSuccess);
	
	                    // A failure counts toward _failedValidation and makes the whole call
	                    // return false. Errors are logged and shown on the entry only when errs
	                    // holds some, so a save that failed without recording errors is only
	                    // counted.
	                    if (!bSuccess) {
	                        if (errs.hasErrors()) {
	                            if (epl != null) {
	                                epl.log(entry, errs.getGlobals());
	                            }
	                            entry.notifyValidated(errs);
	                        }
	                        _failedValidation ++;
	                        result = false;
	                    } else {
	                        wasMarked.add(workEntry);
	                    }
	                    currentEntry ++;
	                    _processed ++;
	                }
	            }
	        }
	
	        //report the already saved entries as failed too
	        if (oneFailed) {
	            // Entries that did save are re-marked and reported as failed with the 'error in
	            // another entry' message, so once oneFailed is set every marked entry in the range
	            // ends up unsaved. Example with A, B and C where B fails: A saves but is
	            // re-reported, B shows its own errors, C is skipped.
	            EntryValidationErrors errs = new EntryValidationErrors();
	            errs.addValidationError(validationErrorInAnotherEntry);
	
	            for (Iterator itr = wasMarked.iterator(); itr.hasNext(); ) {
	                IWorkEntry we = (IWorkEntry) itr.next();
	                IEntry e = we.getEntry();
	                //reset marks and status...
	                we.setMarked(true);
	                e.notifySaved(false);
	                e.notifyValidated(errs);
	            }
	        }
	
	         // The status object is removed only when the loop completes normally.
	         if (runEntry!=null) {
	             // remove this status object from the statusmgr after 'processing' is finished
	             _ctx.getEntryProcessorStatusMgr().removeStatus(runEntry.getRunId());
	         } 
	    } catch (Exception e) {        
	        // Any exception ends the run, and every entry in the range, saved or not, is reported
	        // unsaved through the base class notifySaved.
	        _lastRunSuccessful = false;
	        
	        logger.error("Error occured in entryprocessor run", e);                                   
	                        
	        notifySaved(_workEntryList, _start, _end, false);
	        
	        result = false;
	    } finally {
	        // The logger is closed on every path, so callers must not use epl after this call.
	        if (epl != null) {
	            epl.close();
	        }
	    }
	    return result;
    }
    
    /**
     * Save supplied entry.
     */
    public boolean saveEntry (IEntry entry, EntryValidationErrors errs, boolean useTransaction, SaveEventTypeEnum saveEvent) throws AustinException {
        boolean bSuccess = true;
        // Entries with equal keys share one monitor, so their saves run one at a time across
        // processor instances, while different keys run in parallel.
        String pk = getUniqueIdForLock(entry);
        Object lock = getLock(pk);
        synchronized (lock) {        	
		    // Commit and rollback below are issued only in this case; without useTransaction this
		    // method ends no transaction itself.
		    if (useTransaction) {                                
		        _ctx.getDBContext().useTransaction();    
		    }
		
		    try {
		        _saveEntry(entry, errs, saveEvent);
		        
		        // Success means _saveEntry returned without recording errors; the commit below
		        // still runs when errors were recorded, and only a thrown AustinException rolls
		        // back.
		        bSuccess =  ! (errs.hasErrors());
		        
		        if (useTransaction) {      		            
		            _ctx.getDBContext().commit();
		        } 		        
		        // Flushing the changed entry nodes comes after the commit and is skipped when the
		        // save throws.
		        entry.getEntryNodeManager().flushChangedEntryNodesSinceLastSave();
		    }catch (AustinException ae) {
		        if (useTransaction) {                                    
		            _ctx.getDBContext().rollback();
		        }
		        
		    	bSuccess = false;
		    	// The exception is not rethrown, so callers only see the false result after the
		    	// base class hook entryProcessingFailed runs.
		    	entryProcessingFailed(entry);
		    }
        }

        // The lock is released after the synchronized block ends; it leaves the map only once no
        // other thread holds or waits for it.
        dropLock(pk);
        return bSuccess;
    }

    /**
     * Derived classes should implement this
     */
    protected abstract void _saveEntry(IEntry entry, EntryValidationErrors errs,
            SaveEventTypeEnum saveEvent) throws AustinException;
    
    
    /**
     * Derived classe should implement this
     * This method is used for internal synchronization.
     */
    protected abstract String getUniqueIdForLock(IEntry entry);
    
    
    private static Object getLock (String pk) {   
    	Object lock;
    	// Lookup and count update happen together under m_hmLocks, so a concurrent dropLock cannot
    	// remove the entry between the get and the increment.
    	synchronized (m_hmLocks) {
		    lock = m_hmLocks.get(pk);
		    if (null == lock) {
		    	lock = pk;
		    	m_hmLocks.put(pk, lock);
	        }
		    Integer count = (Integer) m_hmLockCounts.get(pk);
		    // Each call adds one to the key's count. With two threads saving the same entry the
		    // count reaches 2; the holder's dropLock lowers it to 1 and leaves the lock in the map
		    // for the thread still waiting.
		    m_hmLockCounts.put(pk, new Integer(count == null ? 1 : count.intValue() + 1));
    	}
    	return lock;
    }
    private static void dropLock (String pk) { 
    	synchronized (m_hmLocks) {
		    Integer count = (Integer) m_hmLockCounts.get(pk);
		    // When the last user drops the key (count 1, or no count at all), both maps forget it,
		    // so the next getLock for that key stores a new lock object.
		    if (count == null || count.intValue() <= 1) {
		    	m_hmLockCounts.remove(pk);
		    	m_hmLocks.remove(pk);
		    } else {
		    	m_hmLockCounts.put(pk, new Integer(count.intValue() - 1));
		    }
    	}
    }

}
