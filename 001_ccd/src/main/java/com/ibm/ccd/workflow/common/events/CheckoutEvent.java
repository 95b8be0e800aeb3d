package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.enums.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.enums.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.WorkflowEngine;
import com.ibm.ccd.workflow.common.events.callbacks.CheckoutEventCallback;
import com.ibm.ccd.workflow.dbutils.DataAccessForEntries;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.Iterator;

/**
 * An engine to process the checkout change captured by the workflow.  It checks locks and fails the checkout
 * of an entry if a locked element is detected.
 */ 
public class CheckoutEvent 
	   extends AbstractWorkflowEvent 
{
	  public final static String copyright = "Licensed Material - Property of IBM " + //$NON-NLS-1$
	                                         ", 5724-I68. Copyright IBM Corp. 2000, 2007" + //$NON-NLS-1$
	                                         " - All Rights Reserved. US Government Users Restricted Rights" + //$NON-NLS-1$
	                                         " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract"+ //$NON-NLS-1$
	                                         " with IBM Corp."; //$NON-NLS-1$
	
  	/**
  	 * When false, checked-out entries are neither collected, nor redirected in the search results,
  	 * nor posted to a step; the clones are still created.
  	 */
  	private boolean m_doPostBeginStepEvent;
	/**
	 * Holds the clone from the most recent successful checkOutEntry call; reset to null at the
	 * start of each attempt, so it stays null after a failed or rejected one.
	 */
	private IEntry m_lastClonedEntry;
  	private IStepAtPath m_stepAtPath;
  	
	/**
	 * Initialization constructor
	 * @param collArea 
	 * @param entryIds
	 * @param stepAtPath
	 * @param doPostBeginStepEvent
	 */
	public CheckoutEvent(ICollaborationArea collArea,
					  int[] entryIds,
					  IStepAtPath stepAtPath,
					  boolean doPostBeginStepEvent) 
	{	
		// The step passed here is the source step; checkOutEntries later reads it back through
		// getSourceStepAtPath.
		super(collArea, entryIds, stepAtPath);
		m_doPostBeginStepEvent = doPostBeginStepEvent;
	    setEventType(ColAreaEventTypeEnum.CHECKOUT_ENUM);
	}
	

	/**
	 * Runs the whole checkout in one call; any failure, including unchecked ones, is logged and
	 * rethrown as AustinException, so DONE is returned only when every entry was handled without
	 * an exception.
	 */
	public WorkflowEventStatusEnum process() 
	throws AustinException 
	{
		String this_function = "CheckoutEvent::process()"; //$NON-NLS-1$
		m_ctx.getPerfLog().beginIteration(this_function);
		try
		{
		    // Entries that are locked or already checked out do not raise an exception; they get
		    // their own posted status and the event still ends DONE.
		    this.checkOutEntries();
			return WorkflowEventStatusEnum.DONE_ENUM;
		}
		catch (Throwable e)
		{
			logger.error("Exception in CheckoutEvent event handler=", e);  //$NON-NLS-1$
			throw new AustinException(e);
		}
		finally
        {
            m_ctx.getPerfLog().endIteration(this_function);
        }
	}
	 /**
	  * Update the entry id for the entry search result that matches the entryID passed in.
	  * @param mainCtgEntryId - main, search result, entry id
	  * @param colAreaEntryId - collab area entry id
	  */
    private void updateEntryIdForEntrySearchResult(int mainCtgEntryId, int colAreaEntryId)
    {
        //format the sql request
        String query = new StringBuffer("\nUPDATE TCTG_ESR_ENTRY_SEARCH_RESULT \n") //$NON-NLS-1$
            .append ("  SET ESR_ENTRY_ID = ").append(colAreaEntryId).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
            .append ("WHERE ESR_ENTRY_ID = ").append(mainCtgEntryId).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
            .append ("  AND ESR_SEL_ID = ").append(-1).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
            .append ("  AND ESR_CTG_ID = ").append(getCollaborationArea().getId()) //$NON-NLS-1$
            .toString();
      //send the query to the DBMS
      getContext().getDBContext().executeUpdate(query);

    }
    
	/**
	 * Delete the entry search result for a single entry id.
	 * @param ctx
	 * @param containerId - container id.
	 * @param entryId - the entry id
	 */
    public static void deleteEntryIdForEntrySearchResult(AustinContext ctx, int containerId, int entryId)
    {
    	// Wraps the single id in a one-element array so both overloads build the same DELETE
    	// statement.
    	deleteEntryIdForEntrySearchResult(ctx, containerId, new int[]{entryId});
    }
    
    /**
     * Delete the entry search results for the array of entryIds passed in.
     * @param ctx
     * @param containerId - container id.
     * @param entryIds - an array of entry ids
     */
    public static void deleteEntryIdForEntrySearchResult(AustinContext ctx, int containerId, int[] entryIds)
    {
        //format the sql request
        String query = new StringBuffer("\nDELETE FROM TCTG_ESR_ENTRY_SEARCH_RESULT \n") //$NON-NLS-1$
            .append ("WHERE ") //$NON-NLS-1$
            .append(DelimitedStringTools.fixInStatementMaxExpression(" ESR_ENTRY_ID IN ", entryIds, false)) //$NON-NLS-1$
            .append("\n") //$NON-NLS-1$
            .append ("  AND ESR_SEL_ID = ").append(-1).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
            .append ("  AND ESR_CTG_ID = ").append(containerId).toString(); //$NON-NLS-1$
      //send the query to the DBMS
      ctx.getDBContext().executeUpdate(query);
    }
    	

	
	 /**
     * checkOutEntries - check out the entries of this event from the source container.
     */
	public void checkOutEntries()
    {
        IContainer container = getCollaborationArea().getSrcContainer();
        
        // Entries are loaded from the source container, because checkout copies source entries
        // into the collaboration area.
        IEntrySet entrySet = getEntrySet(getContext(), container, getEntryIds());

        // as this object processes all the entries associated with this event we should have
        // as much data as possible prior to executing the checkout process
        m_stepAtPath = getSourceStepAtPath();

        // PERF
        String this_function = "CheckoutEvent::checkOutEntries()"; //$NON-NLS-1$
        getContext().getPerfLog().beginIteration(this_function);
        try
        {
            // Collects only the ids of clones that were created, so entries that failed checkout
            // are never moved to the step.
            FastIntArrayList caEntries = new FastIntArrayList();

            Iterator i = entrySet.getIterator();
            while (i.hasNext()) 
            {
                IEntry entry = (IEntry) i.next();
                
                // attempt to check out the entry and decide if it as been checked out
                IEntry clonedEntry = checkOutEntry(entry);
                
                //now check for success
                if(clonedEntry != null && m_doPostBeginStepEvent) 
                {
                    // The clone id, not the source id, is what gets posted, because the clone is
                    // the copy that lives in the collaboration area.
                    caEntries.add(clonedEntry.getId());
                    /* update ESR to use new entryId. */
                    updateEntryIdForEntrySearchResult(entry.getId(), clonedEntry.getId());
                }
            }
            
            // at this point post the workflow event including the CEMs of cloned entries
            if (m_doPostBeginStepEvent) 
            {
                ICollaborationArea collaborationArea = getCollaborationArea();
                // Posted even when caEntries is empty, for example when every entry was locked.
                WorkflowEngine.postEventOnMoveEntriesToStep (collaborationArea, caEntries, m_stepAtPath, isProcessSynchronously());
            }
        }
        catch (Throwable e)
        {
            logger.error ("Critical Exception caught in checkOutEntries", e); //$NON-NLS-1$
            // An exception from one entry stops the loop, so later entries in the set are not
            // attempted.
            throw new AustinException (e);
        }
        finally
        {
            getContext().getPerfLog().endIteration(this_function);
        }
    }
	
	 /**
     * Checkout entry.
     * 
     * @param sourceEntry 
     * @return the cloned entry, or null if the entry could not be checked out
     * @exception AustinException
     */
    private IEntry checkOutEntry(IEntry sourceEntry)
    throws AustinException
    {
        String this_function = "CheckoutEvent::checkOutEntry()"; //$NON-NLS-1$
        m_ctx.getPerfLog().beginIteration(this_function);
        
        ICollaborationArea ca = getCollaborationArea();
        
        IContainer container = ca.getContainer(); 
        IContainer srcCtg = ca.getSrcContainer();
        int srcCtgId = srcCtg.getId();
        
        IEntry clonedEntry = null; 
        
        // Cleared first so a rejected or failed checkout never leaves the previous entry's clone
        // visible.
        setLastClonedEntry(null);
        
        // extract meta data before cloning
        IAttributes checkedOutNodes = sourceEntry.getColAreaInfoNodes();
        // Read before cloning because the clone's collaboration info string is cleared below, and
        // the groups are still needed by the callback.
        IAttributes checkedOutGroups = sourceEntry.getColAreaInfoGroups();

        // see if the entry has been marked as checked out.
        
        WorkEntryStateEnum workEntryStateEnum = 
        	            validateEntryStatusForCheckout(sourceEntry, ca, checkedOutNodes);
        
        // A non-null state means the entry was rejected; its status is posted and null is returned
        // without any clone being made.
        if (null != workEntryStateEnum)
        {
        	postEntryStatus(sourceEntry.getId(), workEntryStateEnum);
            m_ctx.getPerfLog().endIteration(this_function);
            return null;
        }

        m_ctx.getPerfLog().beginIteration("checkOutEntry::cloneEntry"); //$NON-NLS-1$
        // attempt to clone the entry 

 		// Determine if the collaboration area is operating on a catalog container
        boolean bCatalogContainer = (ca.getContainer().getContainerType() == ContainerTypeEnum.CATALOG_ENUM);
        
        // The false argument is passed through unchanged to cloneEntry; the clone is created in
        // the collaboration area container, not the source container.
        clonedEntry = sourceEntry.cloneEntry(false, container);
        m_ctx.getPerfLog().endIteration("checkOutEntry::cloneEntry"); //$NON-NLS-1$

        if (clonedEntry == null)
        {
        	postEntryStatus(sourceEntry.getId(), WorkEntryStateEnum.CHECKOUT_FAILED_ENUM);
            m_ctx.getPerfLog().endIteration(this_function);
            return null;
        }

        // clear the collaboration area info string of the clone
        clonedEntry.setColAreaInfoString("");
        // The clone insert must join the caller's transaction; outside one, the status is posted
        // as failed and the event aborts with an exception.
        IDBContext context = m_ctx.getDBContext();
        
        // This check happens after the clone is made, so a clone can exist even when the method
        // throws here.
        if (!context.inTransaction())
        {
        	postEntryStatus(sourceEntry.getId(), WorkEntryStateEnum.CHECKOUT_FAILED_ENUM);
            m_ctx.getPerfLog().endIteration(this_function);
            throw new AustinException("checkoutEvent - processEntry called outside a transaction"); //$NON-NLS-1$
        }

        try
        {
        	
            // Validation errors collected during the insert are kept only in this local object and
            // are not checked afterwards.
            final EntryValidationErrors invalidAttrs = new EntryValidationErrors();
            CheckoutEventCallback callback = new CheckoutEventCallback(bCatalogContainer, ca, checkedOutGroups, 
            		                                                   clonedEntry, m_ctx, sourceEntry, srcCtgId, m_stepAtPath);
            DataAccessForEntries.insertClonedEntryIntoITMCAT(sourceEntry, clonedEntry, 
            		                                         bCatalogContainer, invalidAttrs, m_ctx, callback);
            
            // Reached only when the insert returned normally; a failed insert posts
            // CHECKOUT_FAILED before the exception is rethrown to the caller.
            postEntryStatus(sourceEntry.getId(), WorkEntryStateEnum.CHECKOUT_SUCCESSFUL_ENUM);
        }
        catch (AustinException e)
        {
            logger.error("Error updating the database.");  //$NON-NLS-1$
            postEntryStatus(sourceEntry.getId(), WorkEntryStateEnum.CHECKOUT_FAILED_ENUM);
            throw e;
        }
        finally
        {
            m_ctx.getPerfLog().endIteration(this_function);
        }

        // remember the clone so that it can be inspected after the entry is checked out.
        setLastClonedEntry(clonedEntry);
		return(clonedEntry);
	}

    /**
     * Returns null when the entry may be checked out, otherwise the first reason it may not. The
     * checks are tried in order: master lock, already checked out, attribute lock.
     */
    private WorkEntryStateEnum validateEntryStatusForCheckout(IEntry sourceEntry, ICollaborationArea ca, IAttributes checkedOutNodes) 
    {
   		WorkEntryStateEnum workEntryStateEnum = null;
        // The master lock is acquired here as a side effect and is not released in this class,
        // even when a later check rejects the entry.
        if (!m_ctx.getLockMgr().acquireMasterLock(sourceEntry.getLockEntityType(), sourceEntry.getId()))
        {
            workEntryStateEnum = WorkEntryStateEnum.ENTRY_LOCKED_ENUM;
        }
        else if (ca.isAlreadyCheckedOut(checkedOutNodes))
        {
            workEntryStateEnum = WorkEntryStateEnum.ALREADY_CHECKEDOUT_ENUM;
        }
        else if (ca.isAnyAttributeLocked(checkedOutNodes))
        {
            workEntryStateEnum = WorkEntryStateEnum.ATTRIBUTE_LOCKED_ENUM;
        }
    
    	return workEntryStateEnum;
	}

    /**
     * Entry ids for this event refer to source container entries, not collaboration area entries.
     */
    protected IContainer getContainerForEntryIds()
    {
        // get the container for this event, this is the src container for this event. 
        return getCollaborationArea().getSrcContainer();
    }

 
	public IEntry getLastClonedEntry() {
		return m_lastClonedEntry;
	}

	public void setLastClonedEntry(IEntry lastClonedEntry) {
		m_lastClonedEntry = lastClonedEntry;
	}	
	
 	/**
	 * Do we care about entry.state at the event level for process
	 */
	public boolean shouldProcessEvent()
	{
		// Checkout is always processed, whatever state the entries are in.
		return true;
	}	
}
