/*
 * Writes workflow events and their per-entry rows to the database, and rebuilds event objects from
 * stored rows. Saving asks the event for its generated row objects and looks up entry ids already
 * queued under the same event signature. It inserts only the new entry rows and then the event
 * row, committing only a transaction it opened itself. After any insert it releases the current
 * thread's item or category master locks on the inserted entry ids. Loading resolves the
 * collaboration area and the source, prior and destination step-at-path rows by id, then picks the
 * event subclass from the stored event type.
 */
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int2DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntHashSet;
import com.ibm.ccd.common.gendb.GenWflSptStepPath;
import com.ibm.ccd.common.gendb.GenWflSptStepPathTable;
import com.ibm.ccd.common.gendb.GenWflWeeWorkflowEventEntry;
import com.ibm.ccd.common.gendb.GenWflWeeWorkflowEventEntryTable;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEvent;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEventTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.workflow.common.events.AbstractWorkflowEvent;
import com.ibm.ccd.workflow.common.events.BeginStepEvent;
import com.ibm.ccd.workflow.common.events.CheckinEvent;
import com.ibm.ccd.workflow.common.events.CheckoutEvent;
import com.ibm.ccd.workflow.common.events.DropEvent;
import com.ibm.ccd.workflow.common.events.EndStepEvent;
import com.ibm.ccd.workflow.common.events.MoveToOtherCollaborationAreaEvent;
import com.ibm.ccd.workflow.common.events.ReleaseActiveLockEvent;
import com.ibm.ccd.workflow.common.events.ReserveActiveLockEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

public class WorkflowEventPersistenceManager {
	static public final String copyright = "Licensed Material - Property of Acme Holdings , 5724-I68. Copyright Acme Holdings 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Holdings.";

    protected static Logger logger = Logger.getLogger( WorkflowEventPersistenceManager.class.getName() );
   
    /**
     * Persists a new event unless every one of its entries is already queued under a matching
     * signature. Returns the new event row id, or -1 when nothing was inserted. Any exception is
     * wrapped in an AustinException, after rolling back a transaction this call owns.
     */
    public static int saveNewWorkflowEventToDb( AustinContext ctx, IWorkflowEvent workflowEvent ) {
    	
    	if (logger.isDebugEnabled()) {
    		logger.debug( "WorkflowEventPersistenceManager.saveNewWorkflowEventToDb" );
    	}  	
    	
    	int postedEventId = -1;
        // This call opens and commits a transaction only when the caller is not already in one.
        // Otherwise the caller's transaction holds the inserts, and this method neither commits
        // nor rolls back.
        boolean bUseTx = !ctx.getDBContext().inTransaction();
        int countEntriesInserted = 0;
        MultiTypeList entryIdsPostedSet = null;
        try {        	
            // The event supplies its rows as a two-element array: index 0 is the event row and
            // index 1 is the array of entry rows. The two casts below rely on that layout.
            Object[] rowsToInsert = workflowEvent.createGenDbObjectsForPersistence( ctx );
            GenWflWfeWorkflowEvent wfeDb = (GenWflWfeWorkflowEvent) rowsToInsert[0];
            GenWflWeeWorkflowEventEntry[] eventEntries = (GenWflWeeWorkflowEventEntry[]) rowsToInsert[1];

            FastIntHashSet entryIdForRemovalSet = null;
           
            // find existing matching eventEntry(s) for this event
            IQuery q = null;
            // For leave-step-and-approval events the duplicate lookup also matches on the user id.
            // Entries queued under the same signature by a different user are therefore not
            // treated as duplicates.
            boolean isLeaveStepAndApproval = WorkflowEngine.isLeaveStepAndApproval(workflowEvent);
            if (isLeaveStepAndApproval) {
                 q = QueryExec.getEventEntryMatchingSignatureWithUserIdQ( ctx,
                                                                                      wfeDb.getCmpId(),
                                                                                      wfeDb.getEventType(),
                                                                                      wfeDb.getCollaborationAreaId(),
                                                                                      wfeDb.getSourceStepAtPathId(),
                                                                                      wfeDb.getDestStepAtPathIds(),
                                                                                      wfeDb.getPriorStepAtPathId(),
                                                                                      wfeDb.getUserId()  );
            }
            else {
            	
            	q = QueryExec.getEventEntryMatchingSignatureQ( ctx,
                        wfeDb.getCmpId(),
                        wfeDb.getEventType(),
                        wfeDb.getCollaborationAreaId(),
                        wfeDb.getSourceStepAtPathId(),
                        wfeDb.getDestStepAtPathIds(),
                        wfeDb.getPriorStepAtPathId()); 
            }
            // Each result row holds an already queued entry id in its first column. Collecting
            // them into a set turns the per-entry check below into a hash lookup.
            int[][] eventEntriesInQueue = (int[][]) q.execute( Int2DProcessor.inst() );
            entryIdForRemovalSet = new FastIntHashSet( eventEntriesInQueue.length );

            //create MultiTypeList to store the entry's to be processed when they are completed
            //(and that is release the locks on those ids).
            entryIdsPostedSet = new MultiTypeList(eventEntriesInQueue.length);
            
            for (int i=0; i < eventEntriesInQueue.length; i++) {
                int[] rows = eventEntriesInQueue[i];
                int entryIdForRemoval = rows[0]; // first column chosen in the query above
                entryIdForRemovalSet.add(entryIdForRemoval);
            }


            // Insert the new event entries if it does not match any of the existing entries
            for (int i=0; i < eventEntries.length; i++) {
                GenWflWeeWorkflowEventEntry eventEntry = eventEntries[i];
                // Only entries whose id is not already queued under the same signature are
                // inserted; for leave-step-and-approval events the lookup query also matches on
                // user id.
                if (!entryIdForRemovalSet.contains(eventEntry.getEntryId())) {
                    // The transaction starts lazily before the first insert, so a call where every
                    // entry is a duplicate never opens one. Example: with three entries and one
                    // already queued, two inserts run, and the transaction begins just before the
                    // first of them.
                    if (countEntriesInserted == 0 && bUseTx) {
                    	// first entry we are about to insert
                        ctx.getDBContext().useTransaction();                        
                    }
                    GenWflWeeWorkflowEventEntryTable.insert( ctx, eventEntry );   
                    entryIdsPostedSet.addInt(eventEntry.getEntryId());
                    countEntriesInserted ++;
                }
            }
            
            // The event row is written only after at least one entry row. An event whose entries
            // were all duplicates therefore leaves no row and returns -1.
            if (countEntriesInserted > 0) {            	
                GenWflWfeWorkflowEventTable.insertAll(ctx, wfeDb);
                             
                postedEventId = wfeDb.getId();
                workflowEvent.setDb( wfeDb ); // ask the instance to remember the database representation that was just created.
                
                // A transaction supplied by the caller is not committed here, so the inserts stay
                // uncommitted until the caller commits.
                if (bUseTx) {
                    ctx.getDBContext().commit();
                }
            }
            else {
                if (logger.isDebugEnabled()) {
                    logger.debug("Event not posted because duplicate detected in the queue");
                }
            }
            
        } 
        catch (Exception e) {
        	
        	// Rollback runs only for a transaction this method owns; a caller's transaction is
        	// left for the caller to undo.
        	if (bUseTx) {
        		ctx.getDBContext().rollback();
        	}
        	
            throw new AustinException(e);
        }
        finally {

        	// This runs on success and on failure alike. Once any entry was inserted, it releases
        	// the current thread's master locks on exactly the inserted ids: item locks for
        	// catalog-type containers, category locks otherwise. When nothing was inserted, no
        	// locks are released here.
        	if ((countEntriesInserted > 0) && (entryIdsPostedSet != null )){
        			if(workflowEvent.getCollaborationArea().isContainerTypeCatalog()){
        				ctx.getLockMgr().releaseItemMasterLocksForCurrentThread(entryIdsPostedSet.toArrayInt());			
        			} else {
        				ctx.getLockMgr().releaseCategoryMasterLocksForCurrentThread(entryIdsPostedSet.toArrayInt());
        			}
        	}
        }

        
        return postedEventId;
    }

    /**
     * Rebuilds a workflow event object from its stored row and the given entry ids. Step-at-path
     * rows are looked up by id within the context's company. The result is linked back to the row
     * it came from.
     */
    public static AbstractWorkflowEvent createWorkflowEventFromDb( GenWflWfeWorkflowEvent genWorkflowEvent, int [] eventEntries, AustinContext ctx ) {

        String sEventType = genWorkflowEvent.getEventType();

        
        // The stored type name is mapped to its enum so that the switch below can branch on the
        // enum's numeric value.
        ColAreaEventTypeEnum eventTypeEnum = ColAreaEventTypeEnum.getEnumFromDbName(sEventType);
        
        AbstractWorkflowEvent newEvent = null;

        // collaboration area

        int collaborationAreaId = genWorkflowEvent.getCollaborationAreaId();
        ICollaborationArea collaborationArea = CollaborationArea.getById( ctx, collaborationAreaId );

        String comment = genWorkflowEvent.getComment();
        
        IStepAtPath sourceStepAtPath = null;
        int sourceStepId = genWorkflowEvent.getSourceStepAtPathId();
        // A source id of -1 marks an absent source step. A missing row only logs an error and
        // leaves the source null, so the event is still built without it.
        if ( sourceStepId != -1 ) {
            GenWflSptStepPath stepAtPathDb = GenWflSptStepPathTable.getById(ctx, ctx.getCompanyId(), sourceStepId);
            if( stepAtPathDb != null ) {
                sourceStepAtPath = new StepAtPath( ctx, stepAtPathDb );
            }
            else {
                logger.error( new StringBuffer().append("Could not find step at path by id ").append( sourceStepId ).toString() );
            }
        }

        IStepAtPath priorStepAtPath = null;
        int priorStepId = genWorkflowEvent.getPriorStepAtPathId();
        // The prior step uses the same -1 convention, but a missing row is not logged and simply
        // leaves the prior step null.
        if ( priorStepId != -1 ) {
            GenWflSptStepPath stepAtPathDb = GenWflSptStepPathTable.getById(ctx, ctx.getCompanyId(), priorStepId);
            if( stepAtPathDb != null ) {
                priorStepAtPath = new StepAtPath( ctx, stepAtPathDb );
            }
        }
        
        switch (eventTypeEnum.num) {

        case ColAreaEventTypeEnum.ENDSTEP:
            IStepAtPath[] destinationStepsAtPaths = getDestinationStepsAtPaths( genWorkflowEvent, ctx );
            int numberOfDestinationSteps = destinationStepsAtPaths.length;
            IStepAtPath destinationStepAtPath = null;
            // End-step events accept zero or one destination. None leaves the destination null,
            // and two or more raise an AustinException.
            switch( numberOfDestinationSteps ) {
                case 0:
                    // do nothing
                    break;
                case 1:
                    destinationStepAtPath = destinationStepsAtPaths[0];
                    break;
                default:
                    throw new AustinException( new StringBuffer()
                            .append("WorkflowEventPersistenceManager: Expected zero or one destination step, got an array of length ")
                            .append(numberOfDestinationSteps)
                            .toString());
            }
            String exitValue = genWorkflowEvent.getExitValue();
            newEvent = new EndStepEvent( collaborationArea, eventEntries, comment, sourceStepAtPath, destinationStepAtPath, priorStepAtPath, exitValue );
            break;
        case ColAreaEventTypeEnum.BEGINSTEP:
            destinationStepsAtPaths = getDestinationStepsAtPaths( genWorkflowEvent, ctx );
            // Begin-step events require exactly one destination; any other count raises an
            // AustinException before the event is built.
            if( destinationStepsAtPaths.length != 1 ) {
                throw new AustinException( new StringBuffer()
                        .append("WorkflowEventPersistenceManager: Expected one destination step, got an array of length ")
                        .append(destinationStepsAtPaths.length)
                        .toString());
            }
            destinationStepAtPath = destinationStepsAtPaths[0];
            exitValue = genWorkflowEvent.getExitValue();
            newEvent = new BeginStepEvent( collaborationArea, eventEntries, comment, sourceStepAtPath, destinationStepAtPath, priorStepAtPath, exitValue );
            break;
        case ColAreaEventTypeEnum.CHECKIN:
            newEvent = new CheckinEvent( collaborationArea, eventEntries, comment, sourceStepAtPath );
            break;
        case ColAreaEventTypeEnum.CHECKOUT:
            newEvent = new CheckoutEvent( collaborationArea, eventEntries, sourceStepAtPath, true );
            break;
        case ColAreaEventTypeEnum.DROP:
            newEvent = new DropEvent( collaborationArea, eventEntries, comment, sourceStepAtPath );
            break;
        case ColAreaEventTypeEnum.RESERVE_ACTIVE_LOCK :
            // the comment may carry the id of the user the lock is reserved for
            int userId = 0;
            // The comment may hold a user id. Example: a comment of "42" gives user id 42, so the
            // user-specific constructor is used. A null, empty, non-numeric or non-positive
            // comment leaves 0, and the plain constructor is used instead.
            if (comment != null && comment.length() > 0 ) {
                try {
                    userId = Integer.parseInt(comment);
                }
                catch(Exception e) {
                    userId = 0;
                }
            }
            if (userId > 0) {
                newEvent = new ReserveActiveLockEvent( collaborationArea, eventEntries, comment, sourceStepAtPath, userId);
            }
            else {
                newEvent = new ReserveActiveLockEvent( collaborationArea, eventEntries, comment, sourceStepAtPath );         
            }
            break;
        case ColAreaEventTypeEnum.RELEASE_ACTIVE_LOCK :
            newEvent = new ReleaseActiveLockEvent( collaborationArea, eventEntries, comment, sourceStepAtPath );   
            break;
        case ColAreaEventTypeEnum.MOVETOOTHERCOLLABORATIONAREA :
        	newEvent = new MoveToOtherCollaborationAreaEvent( collaborationArea, eventEntries, comment, sourceStepAtPath );
        	break;
        }
        
        // This links the event to the row it was built from, the same link
        // saveNewWorkflowEventToDb sets after inserting a new event.
        newEvent.setDb( genWorkflowEvent );
        if (logger.isDebugEnabled()) {
        	logger.debug( new StringBuffer().append("createWorkflowEventFromDb created ").append(newEvent).toString() );
        }

        return newEvent;

    }

    /**
     * Parses the event row's comma-separated destination id list into step-at-path objects,
     * keeping the same order. Example: "12,15" gives a two-element array for ids 12 and 15. An id
     * with no row logs an error and leaves a null slot, so the array length always equals the
     * number of fields. A non-numeric field makes Integer.parseInt throw NumberFormatException.
     */
    private static IStepAtPath[] getDestinationStepsAtPaths( GenWflWfeWorkflowEvent genWorkflowEvent, AustinContext ctx ) {
        String destinationStepAtPathCsv = genWorkflowEvent.getDestStepAtPathIds();
        String [] destinationStepsAtPathIds = StringUtils.getFields(destinationStepAtPathCsv, ",");
        IStepAtPath [] destinationStepsAtPaths = new IStepAtPath[ destinationStepsAtPathIds.length ];
        for( int i=0; i<destinationStepsAtPathIds.length; i++ ){
            String sDestinationStepsAtPathId = destinationStepsAtPathIds[i];
            int destinationStepsAtPathId = Integer.parseInt( sDestinationStepsAtPathId );
            IStepAtPath destinationStepAtPath = null;
            GenWflSptStepPath destinationStepAtPathDb = GenWflSptStepPathTable.getById(ctx, ctx.getCompanyId(), destinationStepsAtPathId);
            if( destinationStepAtPathDb != null ) {
                destinationStepAtPath = new StepAtPath( ctx, destinationStepAtPathDb );
            }
            else {
                logger.error( new StringBuffer().append("Could not find destination step at path by id ").append( destinationStepsAtPathId ).toString() );
            }
            destinationStepsAtPaths[i] = destinationStepAtPath;
        }
        return destinationStepsAtPaths;
    }
    

}
