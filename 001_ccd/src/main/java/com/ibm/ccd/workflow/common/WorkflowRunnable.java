package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.enums.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEvent;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEventTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ccd.workflow.common.events.AbstractWorkflowEvent;
import com.ibm.ccd.workflow.common.events.CheckoutEvent;
import com.ibm.ccd.workflow.common.events.ReleaseActiveLockEvent;
import com.ibm.ccd.workflow.common.events.ReserveActiveLockEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import java.util.Date;

/**
 * Run the workflow event processing for a specified entry.  Designed
 * to be run in a background thread.
 */
public class WorkflowRunnable implements Runnable {
	/**
	 * The ids in these names do not match the constant numbers from 0005 on (0005 holds 0006, 0006
	 * holds 0007).
	 */
	private static final String WFL0001_SHOULD_PROCESS_IN_TX = "WorkflowRunnable:0001:ShouldProcessInTX";
	private static final String WFL0002_RUN_STEP_SCRIPT_IN_TX = "WorkflowRunnable:0002:runStepScriptInTX";
	private static final String WFL0003_PROCESS_STEP_SCRIPT_EVENT_IN_TX = "WorkflowRunnable:0003:processStepScriptEventInTX";
	private static final String WFL0004_PROCESS_NON_STEP_SCRIPT_EVENT_IN_TX = "WorkflowRunnable:0004:processNonStepScriptEventInTX";
	private static final String WFL0005_FINISH_EVENT_PROCESSING_IN_TX = "WorkflowRunnable:0006:finishEventProcessingInTX";
	private static final String WFL0006_ERROR_EVENT_PROCESSING_IN_TX = "WorkflowRunnable:0007:errorEventProcessingInTX";
	
	public static final String copyright =
		"Licensed Material - Property of Sample Co , 5724-I68. " +
		"Copyright Sample Co. 2000, 2007 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Sample Co.";
	
	private static final String CACHE_WORKFLOW_PER_EVENT_PROCESSING_OPTION = "cache_workflow_per_event_processing";
	/**
	 * Read once at class load; any value other than "true" (case-insensitive) turns caching off.
	 */
	public static final boolean CACHE_WORKFLOW_PER_EVENT_PROCESSING = 	
		Configuration.getValue(
			CACHE_WORKFLOW_PER_EVENT_PROCESSING_OPTION, "true").equalsIgnoreCase("true");				

	static Logger m_logger = Logger.getLogger(WorkflowRunnable.class.getName());

	// The db record for the workflow event to be processed
	private GenWflWfeWorkflowEvent m_genWorkflowEvent;

	/**
	 * Constructor for the workflow processor instance for
	 * one particular entry
	 * @param genWfe - the gen record specifying the workflow event's data
	 */
	public WorkflowRunnable(GenWflWfeWorkflowEvent genWfe) {
		m_genWorkflowEvent = genWfe;
	}
	
	/**
	 * Must run on a WorkflowProcessorThread, otherwise the cast below throws ClassCastException
	 * before any event work.
	 */
	public void run()
	{
		String threadName = 
			"WorkflowEventProcessorEventId" + m_genWorkflowEvent.getId();
		
		// block for a DB connection as this is a background process
		boolean blockForDbConnection = true;

	 	// Register this thread with our thread pool
  		// It needs make a db call for the userid in the event
  		FuzaoThread.registerThreadWithPool(
  			threadName, 
  			"default", 
  			blockForDbConnection);
		
		AustinContext ctx  = new AustinContext();
		
		ctx.setProcessingWorkflowEvent( true );
		
		// get the thread!
		WorkflowProcessorThread thread = 
			(WorkflowProcessorThread) Thread.currentThread();
			
		// set the austin context into the thread
		thread.setAustinContext( ctx);
		
		// The finally clears the thread context and short-term cache whether processing succeeded
		// or failed, so nothing leaks into the next event on a pooled thread.
		try {
			processWorkflowEventDbRecord( m_genWorkflowEvent, ctx);
		} //end try
		finally {
			// clear the austin context from the thread
			thread.setAustinContext( null );
		  	ctx.getSessionContext().flushShortTermCache();				
	 		FuzaoThread.unregisterThread();
		}//end finally
	}

	/**
	 * This fully processes an individual event.  This will re-hydrate the genWorkflowEvent
	 * into an AbstractWorkflowEvent and use that to process the event.  To insure that
	 * ALL processing happens EXCEPT the actual event processing (the call to workflowEvent.process)
	 * there are different workflow events.  One handles processStepScript type events.  We need
	 * to ensure that this step script gets fully committed before processing the event.  Therefore
	 * the commit is split between the two.
	 * @param workflowEventDbRecord - the gen record specifying the workflow event's data
	 * @param ctx - the austin context
	 */
	public static void processWorkflowEventDbRecord (
		GenWflWfeWorkflowEvent workflowEventDbRecord,
		AustinContext ctx)
	{
		// re-hydrate the event based on the db record
		IWorkflowEvent workflowEvent = null;
		 
		// get the DB context so we can create a transaction
		IDBContext dbContext = null;
		
		// Unused here; the id is re-read in getWorkflowEventFromDbObject.
		int eventId = workflowEventDbRecord.getId(); 
		
		// -1 marks "no workflow cached", so the finally only removes a workflow that was actually
		// looked up.
		int wflId = -1;
		
		try 
		{
			// get the user id out of the db
			setUseridIntoContext( workflowEventDbRecord, ctx);
			
			// Resolves and caches the collaboration area's workflow once so every step of this
			// event shares it.
			if(CACHE_WORKFLOW_PER_EVENT_PROCESSING)
			{
				int collaborationAreaId = workflowEventDbRecord.getCollaborationAreaId();
				IQuery qry;
				int[] wflIds;
				
				int[] aiParams = new int[]{ collaborationAreaId };
				String[] asParams = null;
				
				qry = ctx.getDBContext().newQuery( 
					QueryXML.GET_WFD_ID_FOR_COLLAB_ID, 
					aiParams, 
					asParams );
				qry.setErrMsg("Failed to get workflow depending on attr collection");
				// An empty result throws ArrayIndexOutOfBoundsException on the next line, which
				// lands in the catch and marks the event as errored.
				wflIds = (int[])qry.execute(Int1DProcessor.inst());
				
				// we just use the first match!
				wflId = wflIds[0];
				
				// wflId is already set, so the finally will try to remove it from the cache even
				// if this lookup fails.
				IWorkflow wfl = Workflow.getById( ctx, wflId );
				Workflow.cacheEventWorkflowInShortTermContext( ctx, wfl );
			}
			
			// do some low level debug, if needed
			issuePreEventProcessDebug( ctx );
	
			workflowEvent = getWorkflowEventFromDbObject( ctx, workflowEventDbRecord);
	
			// Set only after the event is rebuilt; a failure earlier leaves it null, so the catch
			// does not record an error status.
			dbContext = ctx.getDBContext();

			// time the processing of the event		
			AustinTimer at = new AustinTimer();
			at.start();
		
			// Reset so the dumped log covers only this event.
			ctx.getPerfLog().reset();
			String this_function = "WorkflowProcessor::" + workflowEvent.getEventType().db;
			ctx.getPerfLog().beginIteration( this_function );
					
			//  the transactional nature of the processing depends on whether or not
			// step script processing is used.  If it is, the event will be split into
			// two processing steps.
			if ( workflowEvent.canHaveStepScript()) {
				
				// determine whether the event should process or not IN A TRANSACTION
				boolean shouldProcess = shouldProcessInTX( workflowEvent);
				
				// The step script commits in its own transaction before process runs, so process
				// sees its changes; if process then fails, the step script is not rolled back.
				if ( shouldProcess) {
					// run the step script IN A TRANSACTION
					runStepScriptInTX( workflowEvent);
				
					// process the step script based event IN A TRANSACTION
					processStepScriptEventInTX( workflowEvent);
				} //end if should process
			
			} //end if can have a step script
			else  {
				// process the non-step script based event IN A TRANSACTION
				processNonStepScriptEventInTX( workflowEvent);						
			} //end else (don't have a step script)
			
			// delete the collab area if the event deleted everything IN A TRANSACTION REQUIRED
			deleteCollabAreaIfEmptyInTX( workflowEvent);
					
			// update the original db object and status and finish time IN A TRANSACTION
			finishEventProcessingInTX( workflowEventDbRecord, workflowEvent);
			
			// Skipped on failure, so iteration begin and end are unbalanced for a failed event.
			ctx.getPerfLog().endIteration( this_function );
			ctx.getPerfLog().dump();
							
			at.stop();		
									
			// do some low level debug if needed
			issuePostEventProcessDebug( workflowEvent, at);
			
		} 
		catch(Exception ae) {
			// workflowEvent may still be null here if rebuilding the event failed.
			m_logger.error("Failed to handle event \n" + workflowEvent, ae);
			
			// if a connection was even obtained then update the event status
			// to indicate the error
			if (dbContext != null )
				errorEventProcessingInTX( workflowEventDbRecord, workflowEvent);
		} //end catch
		finally
		{
			// Runs after a failure too, so a cached workflow never outlives the event.
			if(CACHE_WORKFLOW_PER_EVENT_PROCESSING  && 
			   wflId != -1)
			{
				Workflow.removeEventWorkflowFromShortTermCache(ctx, wflId);
			}
		}
	} //end processWorkflowEventDbRecord

	/**
	 * Issue debug information
	 * @param ctx - the austin context
	 */
	private static void issuePreEventProcessDebug( AustinContext ctx)
	{
		if (m_logger.isDebugEnabled()) {
			m_logger.debug( 
				Thread.currentThread().getName() +
				">>>  WorkflowRunnable.java >>> username = " +
				ctx.getSecurityContext().getUserData() );
		} //end if debug enabled
	} //end issuePreEventProcessDebug


	/**
	 * Issue debug information
	 * @param workflowEvent - the workflow event
	 * @param at - timer
	 */
	private static void issuePostEventProcessDebug(
		IWorkflowEvent workflowEvent,
		AustinTimer at)
	{
		if (m_logger.isDebugEnabled()) {
			if ( workflowEvent != null &&
				 workflowEvent.getEventType() != null &&
				 workflowEvent.getEntryIds() != null) {
					m_logger.debug(
						"Event id: [" + workflowEvent.getId() + "]" +
						" of type [" + workflowEvent.getEventType().db + "] processed " +
						workflowEvent.getEntryIds().length + " entries in [" +
						at.getDiff() / 1000L + "] seconds.");
				}//end if
		} //end if debug enabled
	} //end issuePostEventProcessDebug

	/**
	 * Set the user id into the austin context
	 * @param workflowEventDbRecord - the workflow event record
	 * @param ctx - the austin context
	 */
	private static void setUseridIntoContext( GenWflWfeWorkflowEvent workflowEventDbRecord,
										AustinContext ctx)
	{
		// set in user information if there's a valid user id
		int userId = workflowEventDbRecord.getUserId();
		
		// Invalid ids fall back to username "N/A" with the record's company id, so processing
		// still has a company scope.
		if(Checks.isUserIdValid(userId)) {
			// load the user data for this user
			ctx.getSecurityContext().getUserData( userId, 
										ctx.getSecurityContext().getEffCmpId());
		} //end if valid userid
		else {	
			// if there's no user id set in user as "N/A" and the company id
			// of the db event
			String username = "N/A";
			ctx.getSecurityContext().setUsername( username);
			int cmpId = workflowEventDbRecord.getCmpId();
			ctx.getSecurityContext().setEffCmpId( cmpId);
		} //end else (no valid userid)
	} //end setUseridIntoContext
	
	/**
	 * Get the workflow event object from the db object
	 * @param ctx - the austin context
	 * @param wfeDbRecord - the workflow event record
	 * @return workflow event
	 */
	private static AbstractWorkflowEvent getWorkflowEventFromDbObject(
		AustinContext ctx,
		GenWflWfeWorkflowEvent wfeDbRecord)
	{

		int eventId = wfeDbRecord.getId(); 

		// get the entries affected
		IQuery q = QueryExec.getWorkflowEventEntryQ(ctx, eventId);
		// Entry ids are loaded separately and handed to the persistence manager with the record to
		// rebuild the event.
		int[] eventEntries = (int[])q.execute(Int1DProcessor.inst());

		// pass the workflow event db object to the persistent manager that will re-hydrate
		// the object and give us event back
		AbstractWorkflowEvent workflowEvent = 
			WorkflowEventPersistenceManager.createWorkflowEventFromDb(
				wfeDbRecord,
				eventEntries,
				ctx);

		return workflowEvent;
	} //end getWorkflowEventFromDbObject
	
	/**
	 * Determine whether the event should process or not.  This is done in a transaction
	 * @param workflowEvent - the workflow event
	 * @return whether the event should be processed
	 */
	private static boolean shouldProcessInTX(
		IWorkflowEvent workflowEvent)
	{
		boolean shouldProcess = false;

		// get the DB context so we can create a transaction
		IDBContext dbContext = null;
		String txName = WFL0001_SHOULD_PROCESS_IN_TX;
		String txToken = null;

		// Only AustinException triggers rollback; any other exception leaves the named transaction
		// open. A failure in getDBContext or useTransaction calls rollback with a null context or
		// token.
		try {
			dbContext = workflowEvent.getContext().getDBContext();
			txToken = dbContext.useTransaction( txName);	
			shouldProcess = workflowEvent.shouldProcessEvent();					
			dbContext.commit( txToken);															
		}
		catch (AustinException ae) {
			dbContext.rollback( txToken);			
			throw ae;
		}
		return shouldProcess;
	} //end shouldProcessInTX
	
	/**
	 * Run the step script if needed.  This is done in a transaction
	 * @param workflowEvent - the workflow event
	 */
	private static void runStepScriptInTX(
		IWorkflowEvent workflowEvent)
	{

		// get the DB context so we can create a transaction
		IDBContext dbContext = null;
		String txName = WFL0002_RUN_STEP_SCRIPT_IN_TX;
		String txToken = null;

		try {
			dbContext = workflowEvent.getContext().getDBContext();
			txToken = dbContext.useTransaction( txName);	
 						
			workflowEvent.runStepScript();
			
  			// Checked after the script runs because the script may end the transaction; commit is
  			// still attempted.
  			if (m_logger.isDebugEnabled() &&
				dbContext.inTransaction() == false)
			{
  				m_logger.debug( "Step script ended out of a transaction for event " + workflowEvent);
			}
			dbContext.commit( txToken);
		}
		catch (AustinException ae) {
			dbContext.rollback( txToken);			
			throw ae;
		}
	} //end runStepScriptInTX
	
	/**
	 * Process the workflow event that can have a step script.  
	 * This is done in a transaction HOWEVER
	 * the previous step script transaction has already committed by this point
	 * @param workflowEvent - the workflow event
	 */
	private static void processStepScriptEventInTX( 
		IWorkflowEvent workflowEvent)
	{
		// get the DB context so we can create a transaction
		IDBContext dbContext = null;
		String txName = WFL0003_PROCESS_STEP_SCRIPT_EVENT_IN_TX;
		String txToken = null;

		try {
			dbContext = workflowEvent.getContext().getDBContext();
			txToken = dbContext.useTransaction( txName);	
 							
			WorkflowEventStatusEnum status = workflowEvent.process();
			// Only ERROR fails the event here, unlike WorkflowProcessor.handleEvent, which rejects
			// every non-DONE status.
			if(status == WorkflowEventStatusEnum.ERROR_ENUM) {
				throw new AustinException(
					"Error status from event " + workflowEvent);
			}

			// Logged inside the same transaction, so a failed log rolls back the event's changes.
			workflowEvent.logCEH();
					
			dbContext.commit( txToken);															
		}
		catch (AustinException ae) {
			dbContext.rollback( txToken);			
			throw ae;
		}

	} //end processStepScriptEventInTX

	/**
	 * Process the workflow event that can NOT have a step script.  
	 * This is done in a transaction
	 * @param workflowEvent - the workflow event
	 */
	private static void processNonStepScriptEventInTX( 
		IWorkflowEvent workflowEvent)
	{
		// get the DB context so we can create a transaction
		IDBContext dbContext = null;
		String txName = WFL0004_PROCESS_NON_STEP_SCRIPT_EVENT_IN_TX;
		String txToken = null;

		try {
			dbContext = workflowEvent.getContext().getDBContext();
			txToken = dbContext.useTransaction( txName);	
 							
			boolean shouldProcess = workflowEvent.shouldProcessEvent();					

			if(shouldProcess) {
				WorkflowEventStatusEnum status = workflowEvent.process();
				if(status == WorkflowEventStatusEnum.ERROR_ENUM) {
					throw new AustinException(
						"Error status from event " + workflowEvent);
				}
			}

			// Runs whether or not the event was processed.
			workflowEvent.logCEH();
					
			dbContext.commit( txToken);															
		}
		catch (AustinException ae) {
			dbContext.rollback( txToken);			
			throw ae;
		}

	} //end processNonStepScriptEventInTX

	
	/**
	 * Delete the collaboration area if the event deleted all the entires
	 * in it.  This is done in a NON-NESTED (REQUIRED) transaction
	 * @param workflowEvent - the workflow event
	 */
	private static void deleteCollabAreaIfEmptyInTX( IWorkflowEvent workflowEvent)
	{

		// get the DB context so we can create a transaction
		IDBContext dbContext = null;
		
		// NOTE!! THIS USES A REQUIRED (UNNAMED) TRANSACTION, NOT A MANDATORY ONE

		try {
			dbContext = workflowEvent.getContext().getDBContext();
			// The unnamed call uses a REQUIRED transaction, joining an existing one rather than
			// insisting on a new named one.
			dbContext.useTransaction();	
						
			workflowEvent.deleteCollabAreaIfEmpty();
			
			dbContext.commit();				
		}
		catch (AustinException ae) {
			dbContext.rollback();			
			throw ae;
		}
	} //end deleteCollabAreaIfEmptyInTX


	/**
	 * We are done with event processing!  Update the status so that it shows the event as finished.
	 * @param workflowEventDbRecord - the workflow event record
	 * @param workflowEvent - the workflow event
	 */
	private static void finishEventProcessingInTX( 
		GenWflWfeWorkflowEvent workflowEventDbRecord,
		IWorkflowEvent workflowEvent)
	{

		// get the DB context so we can create a transaction
		IDBContext dbContext = null;
		String txName = WFL0005_FINISH_EVENT_PROCESSING_IN_TX;
		String txToken = null;

		try {
			AustinContext ctx = workflowEvent.getContext();
			dbContext = ctx.getDBContext();
			txToken = dbContext.useTransaction( txName);	
					
			// get the update with the db object and update the status
			// Update the finish time to be NOW
			workflowEventDbRecord.setEventStatus(
				WorkflowEventStatusEnum.DONE_ENUM.db);

			// The finish time is set only on success; error handling updates status alone.
			Date finishTime = new Date();
			workflowEventDbRecord.setFinishTime(finishTime);

			GenWflWfeWorkflowEventTable.updateEventStatusAndFinishTime(
				ctx, workflowEventDbRecord);
															
			dbContext.commit( txToken);															
		}
		catch (AustinException ae) {
			m_logger.error("finishEventProcessingInTX failed with Exception" + ae);
			dbContext.rollback( txToken);
			throw ae;
		}
	} //end finishEventProcessingInTX


	/**
	 * An error occurred while processing update the status to "error"
	 * @param workflowEventDbRecord - the workflow event record
	 * @param workflowEvent - the workflow event
	 */
	private static void errorEventProcessingInTX( 
		GenWflWfeWorkflowEvent workflowEventDbRecord,
		IWorkflowEvent workflowEvent)
	{
		// get the DB context so we can create a transaction
		IDBContext dbContext = null;
		String txName = WFL0006_ERROR_EVENT_PROCESSING_IN_TX;
		String txToken = null;

		try {
			AustinContext ctx = workflowEvent.getContext();
			dbContext = ctx.getDBContext();
			txToken = dbContext.useTransaction( txName);	
					
			// get the update with the db object and update the status
			workflowEventDbRecord.setEventStatus(
				WorkflowEventStatusEnum.ERROR_ENUM.db);

			GenWflWfeWorkflowEventTable.updateEventStatus(
				ctx, workflowEventDbRecord);

			// Only checkout, release and reserve events record per-entry failure states; other
			// events just get the ERROR status.
			WorkEntryStateEnum nostate = null;
			if(workflowEvent instanceof CheckoutEvent)
			{
				nostate = WorkEntryStateEnum.CHECKOUT_FAILED_DUE_TO_DEPENDANT_ENUM;	
			}
			else if(workflowEvent instanceof ReleaseActiveLockEvent)
			{
				nostate = WorkEntryStateEnum.RELEASE_FAILED_DUE_TO_DEPENDANT_ENUM;	
			}
			else if(workflowEvent instanceof ReserveActiveLockEvent)
			{
				nostate = WorkEntryStateEnum.RESERVE_FAILED_DUE_TO_DEPENDANT_ENUM;	
			}
			if(nostate != null)
			{
				// save the failure state of each entry to the db
				FastIntObjectHashMap statusMap = workflowEvent.getLocalStatus();
				int[] entryIds = workflowEvent.getEntryIds();
				for(int i=0, stop = entryIds.length; i<stop; i++)
				{
					WorkEntryStateEnum state = (WorkEntryStateEnum)statusMap.get(entryIds[i]);
					// A missing or "successful" entry state is changed to the matching failure,
					// because the event as a whole failed. For example, a checkout with entries in
					// states {SUCCESSFUL, null, other} writes {CHECKOUT_FAILED_DUE_TO_DEPENDANT,
					// CHECKOUT_FAILED_DUE_TO_DEPENDANT, other}.
					if(state == null || state == WorkEntryStateEnum.CHECKOUT_SUCCESSFUL_ENUM ||
						state == WorkEntryStateEnum.RESERVE_SUCCESSFUL_ENUM ||
						state == WorkEntryStateEnum.RELEASE_SUCCESSFUL_ENUM)
					{
						state = nostate;
					}
					// update db
					int updRes = 
						QueryExec.updateWeeStatus(
							ctx,
							state.db,
							workflowEvent.getId(),
							entryIds[i]);																				
					// Each entry must update exactly one row; zero or many rolls back every status
					// change, including the ERROR status.
					if(updRes != 1)
					{
						throw new AustinException(
							"Error updating WorkflowEventEntry (wee) status for entry id = " + entryIds[i] +
								", checkout event id = " + workflowEvent.getId());    						
					}
				}
			}
					
			dbContext.commit( txToken);															
		}
		catch (AustinException ae) {
			m_logger.error("errorEventProcessingInTX failed with Exception" + ae);
			dbContext.rollback( txToken);
			throw ae;
		}

	} //end errorEventProcessingInTX

} //end WorkflowRunnable
