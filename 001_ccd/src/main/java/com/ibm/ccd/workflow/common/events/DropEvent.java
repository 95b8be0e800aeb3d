package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.enums.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.workflow.dbutils.DataAccessForEntries;
import com.ibm.ccd.workflow.dbutils.DataAccessForStatus;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

/**
 * Handles the Austin Platform Drop event.
 *
 */
public class DropEvent extends AbstractWorkflowEvent
{
	  public final static String copyright = "Licensed Material - Property of IBM " + //$NON-NLS-1$
	                                         ", 5724-I68. Copyright IBM Corp. 2000, 2007" + //$NON-NLS-1$
	                                         " - All Rights Reserved. US Government Users Restricted Rights" + //$NON-NLS-1$
	                                         " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract"+ //$NON-NLS-1$
	                                         " with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * @param collArea
	 * @param entryIds
	 * @param comment
	 * @param sourceStep
	 */
	public DropEvent(ICollaborationArea collArea, int[] entryIds, String comment, IStepAtPath sourceStep) 
	{
		// Unlike checkout, a drop carries a comment, which is handed to the base class.
		super(collArea, entryIds, comment, sourceStep);
	    setEventType(ColAreaEventTypeEnum.DROP_ENUM);
	}

	public WorkflowEventStatusEnum process()
	throws AustinException
	{
		String this_function = "DropEvent::process()"; //$NON-NLS-1$
		m_ctx.getPerfLog().beginIteration(this_function);
		// Set only after dropEntries returns normally; any exception is rethrown, so ERROR_ENUM is
		// never actually returned.
		boolean dropSucceeded = false;
		try
		{
			dropEntries();
			dropSucceeded = true;
		}
		catch (Exception e)
		{
			logger.error("Exception in DropEvent event handler=", e);  //$NON-NLS-1$
			throw new AustinException(e);
		}
		finally
		{
			m_ctx.getPerfLog().endIteration(this_function);
		}
		
		if (dropSucceeded)
		{
			return(WorkflowEventStatusEnum.DONE_ENUM);
		}
		else
		{
			return(WorkflowEventStatusEnum.ERROR_ENUM);
		}
	}
	
    /**
     * dropEntries - remove the entries of this event from the collaboration area. 
     * @return 0 when entries were processed, -1 when there were no entries to process.
     */
    private int dropEntries()
    {
        // Never incremented, so dropEntries returns 0 whenever it does not exit early.
        int count = 0;
    	int companyId  = m_ctx.getCompanyId();
        ICollaborationArea ca = getCollaborationArea();
        int[] caEntryIds = getEntryIds();
        // A null or empty id list is not an error; the method returns -1 and does nothing else.
        if (null == caEntryIds || caEntryIds.length < 1)
        {   
            logger.debug("No entries to process in DropEvent.");  //$NON-NLS-1$
            return -1;
        }

        String this_function = "DropEvent::dropEntries";//$NON-NLS-1$
        // need to track this performance stats.
        m_ctx.getPerfLog().beginIteration(this_function);
        IDBContext context = m_ctx.getDBContext();
        
        // All deletes below must run in the caller's transaction so that a partial drop can be
        // rolled back.
        if (!context.inTransaction()) 
        	throw new AustinException("dropEntries - called outside a transaction");
        
        try 
        {// -- drop begin
            // When the collaboration area has no entries, nothing is deleted, even though entry
            // ids were given.
            if (ca.hasEntries()) 
            {
            	updateDB(ca, caEntryIds, companyId, m_ctx);
            }
        } //-- drop end 
        catch (Exception e) 
        {
            logger.error("Critical Exception caught in dropEntries", e); //$NON-NLS-1$
            throw new AustinException(e);
        }
        finally
        {
            m_ctx.getPerfLog().endIteration(this_function);
        }
        return count;
    }

    /* wrapper for updates and deletions from the database */
    private void updateDB(ICollaborationArea ca, int[] caEntryIds, int companyId, AustinContext ctx)
    {
        String this_function = "DropEvent::updateDB"; //$NON-NLS-1$
        m_ctx.getPerfLog().beginIteration(this_function);
        
        try
        {
            // get the list of SOURCE entries IDs for the drop entry ids list.
            int[] srcEntryIds = DataAccessForEntries.getSrcEntryIdsForUpdateFromCEM(caEntryIds, ctx, ca);

            // Do we have any elements to run thru the process?
            if (srcEntryIds != null && srcEntryIds.length > 0)
            {
                // delete the collaboration info of the source entries
                ctx.getPerfLog().beginIteration("DBUpdatesForEntries::deleteCollabInfoFromSrcITM"); //$NON-NLS-1$
                // The source entries' collaboration info is cleared so they no longer appear
                // checked out and can be checked out again.
                DataAccessForEntries.deleteCollabInfoFromSrcITMCAT(companyId, ca, ca.getSrcContainer(), srcEntryIds, ctx);
                ctx.getPerfLog().endIteration("DBUpdatesForEntries::deleteCollabInfoFromSrcITM"); //$NON-NLS-1$
            }
            // delete the search results and the CAE/CEM rows of the dropped entries
            m_ctx.getPerfLog().beginIteration("dropEntries::DeleteFromCaeCemEsr"); //$NON-NLS-1$
            // Search results are keyed by source entry id, so the delete is skipped when no source
            // ids are found; CAE/CEM rows are still deleted by collaboration area id.
            if (srcEntryIds != null && srcEntryIds.length > 0)
            {
                DataAccessForEntries.deleteEntriesFromSearchResults(ca, companyId, srcEntryIds, m_ctx);
            }
            // This runs after the source ids are read, because getSrcEntryIdsForUpdateFromCEM
            // looks them up from these same CEM rows.
            DataAccessForEntries.deleteEntriesFromCAECEM (companyId, ca.getId(), caEntryIds, ctx);
            m_ctx.getPerfLog().endIteration("dropEntries::DeleteFromCaeCemEsr"); //$NON-NLS-1$
            // delete other allocated resources such as WEE for the entries that have been dropped from the Collaboration area.
            ctx.getPerfLog().beginIteration("DBUpdatesForEntries::deleteEntriesFromWeeNewEvents"); //$NON-NLS-1$
            DataAccessForEntries.deleteEntriesFromWeeNewEvents(this.getId(), caEntryIds, ctx);
            ctx.getPerfLog().endIteration("DBUpdatesForEntries::deleteEntriesFromWeeNewEvents"); //$NON-NLS-1$
            // delete new events that no longer have entries
            ctx.getPerfLog().beginIteration("DBUpdatesForEntries::deleteNewEventsWithoutEntries"); //$NON-NLS-1$
            // This runs after deleteEntriesFromWeeNewEvents so that it can find the events left
            // with no entries.
            DataAccessForStatus.deleteNewEventsWithoutEntries(this.getId(), ctx);
            ctx.getPerfLog().endIteration("DBUpdatesForEntries::deleteNewEventsWithoutEntries"); //$NON-NLS-1$
            // delete the entries from the collaboration area container
            ctx.getPerfLog().beginIteration("DBUpdatesForEntries::deleteEntryIdsFromCaContainer"); //$NON-NLS-1$
            // The collaboration area entries themselves are deleted last, after every row that
            // refers to them is gone.
            DataAccessForEntries.deleteEntriesFromCaContainer(caEntryIds, ca, ctx);
            ctx.getPerfLog().endIteration("DBUpdatesForEntries::deleteEntryIdsFromCaContainer"); //$NON-NLS-1$
        }
        finally
        {
            m_ctx.getPerfLog().endIteration(this_function);
        }
    }

	/**
	 * Do we care about entry.state at the event level for process
	 */
	public boolean shouldProcessEvent()
	{
	    // Unlike checkout, a drop is processed only when the collaboration area allows it.
	    return(shouldProcessEvent(m_collaborationArea));
	}

}
