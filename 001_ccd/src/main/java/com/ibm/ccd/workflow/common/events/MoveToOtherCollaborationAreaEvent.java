package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.enums.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.enums.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.fastcollections.FastIntHashSet;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMapping;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMappingTable;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.workflow.common.WorkflowEngine;
import com.ibm.ccd.workflow.dbutils.DataAccessForEntries;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class MoveToOtherCollaborationAreaEvent extends AbstractWorkflowEvent {
    public static final String copyright = 
    "Licensed Material - Property of IBM , 5724-I68. © Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    //============================================================
    //Constructors
    //============================================================
    public MoveToOtherCollaborationAreaEvent(ICollaborationArea collArea,
                                          int[] itemIds,
                                          String destColAreaName,
                                          IStepAtPath sourceStepAtPath) {
        // The destination collaboration area's name travels in the comment slot of the base event;
        // getComment() reads it back in process() and validateEnvironmentForEvent().
        super(collArea, itemIds, destColAreaName, sourceStepAtPath);
        setEventType(ColAreaEventTypeEnum.MOVETOOTHERCOLLABORATIONAREA_ENUM);
    }

    //============================================================
    //Methods - public
    //============================================================
    
    /**
     * actually does work.
     */
    public WorkflowEventStatusEnum process() throws AustinException{
        String this_function = "MoveToOtherCollaborationAreaEvent::process()";
        m_ctx.getPerfLog().beginIteration(this_function);
        
        // This runs before validation so that duplicate ids are dropped before any locking or
        // moving, and every later step sees each entry once.
        boolean setHasEntries = testEntrySetAndRemoveDuplicates();

        if (!setHasEntries)
        {
            m_ctx.getPerfLog().endIteration(this_function);
            return WorkflowEventStatusEnum.DONE_ENUM;
        }
        
        // This is read after deduplication, so it holds the reduced set rather than the ids given
        // to the constructor.
        int[] itemIds = getEntryIds();
        ICollaborationArea sourceCA = getCollaborationArea();
        String destColAreaName = getComment();
        // This lookup may return null; validateEnvironmentForEvent() catches that case before
        // destCA is used.
        ICollaborationArea destCA = m_ctx.getWorkflowMgr().getCollaborationAreaByName(destColAreaName);
        
        //check for errors and display any
        //error on the log and do nothing if there is a problem.
        if (!validateEnvironmentForEvent()) {
            //error messages displayed already - just return
            m_ctx.getPerfLog().endIteration(this_function);
            return WorkflowEventStatusEnum.ERROR_ENUM;
        }        

        // Order matters here. Locks are taken before the move. The event is repointed at destCA
        // before the strict validation and the Begin events, which both work against the
        // destination.
        try {
            //lock all items and their associated items in source catalog
            lockItemsPreMove(itemIds, sourceCA);
            
            //move the items into the destination collaboration area
            DataAccessForEntries.moveCloneItems(itemIds, sourceCA, destCA, m_ctx);
            
            //now associate this event with dest collaboration area
            setCollaborationArea(destCA);
            
            //perform a strict validation on each of the items
            //within the destination collaboration area
            validateItemsWithinCA(itemIds, destCA);
            
            //send out "Begin" events for items to check out in new CA.
            postBeginEventsForMovedEntries(itemIds, destCA);
            
        }
        catch (AustinException a) {
            logger.error( new StringBuffer().append("\nmoveEntriesToColArea failed due to exception :")
            				.append(a.getMessage()).append("\n").toString(), a );
            // This error return comes after the move may already have happened; this method does
            // not undo an earlier step when a later one throws.
            return WorkflowEventStatusEnum.ERROR_ENUM;
        }
        finally {
            m_ctx.getPerfLog().endIteration(this_function);
        }
        return WorkflowEventStatusEnum.DONE_ENUM;
    }
    
    /*
     * makes sure that there is a non-null, non-zero length set of entries on the entry id list
     * and that all those entry ids are unique. If we find any duplicates, we simply remove them
     * from consideration and reset the set.
     */
    private boolean testEntrySetAndRemoveDuplicates()
    {
        int[] entryIds = getEntryIds();
        
        // Null and empty lists both count as "nothing to do", and process() then returns DONE
        // rather than ERROR.
        if (entryIds == null || entryIds.length <= 0)
            return false;
        
        FastIntHashSet hsEntryIds = new FastIntHashSet(entryIds.length);
        
        //walk entire set - use fastIntHashSet to remove any duplicates
        for (int i=0; i<entryIds.length; i++)
        {
            hsEntryIds.add(entryIds[i]);
        }
        
        // The stored id array is replaced with the unique values, so [5, 7, 5] becomes three adds
        // and a two-element array. Its order follows the hash set, not the input.
        setEntryIds(hsEntryIds.toNativeArray());
        
        return true;
    }

    
    /**
     * checks that destination is:
     * 1) unlocked
     * 2) does not contain entries with same id (moving entry won't work as a result)
     * 3) both col areas are catalog based
     * 4) both col areas share the same catalog
     * 5) passed in item id is valid/present in source CA catalog
     * 6) all selected items in selected catalog pass validation.
     */
    public boolean validateEnvironmentForEvent() {
        
        // Once this is false, the item loops stop early; the container-type checks are an else-if
        // chain, so only the first failing condition is logged.
        boolean environmentOk = true;
        
        String destColAreaName = getComment();
        ICollaborationArea sourceCA = getCollaborationArea();
        ICollaborationArea destCA = m_ctx.getWorkflowMgr().getCollaborationAreaByName(destColAreaName);
        
        if (destCA == null) {
        	logger.error( new StringBuffer().append("\nmoveEntriesToColArea Error: Collaboration Area '")
            				.append(destColAreaName).append("' not found. \n").toString() );
            environmentOk = false;
        }
        else if (false == destCA.isUnlocked()) {
        	logger.error( new StringBuffer().append("\nmoveEntriesToColArea Error: Collaboration Area '")
            				.append(destColAreaName).append("' is locked and hence ")
            				.append("items cannot be moved into it from '")
            				.append(sourceCA.getName())
            				.append("'.\n")
            				.toString() );
            environmentOk = false;
        }
        else if (destCA.isContainerTypeCatalog() && sourceCA.isContainerTypeCatalog()) {
            //both correct collaborationArea type... make sure src container is same catalog
            if (destCA.getSrcContainer().getId() != sourceCA.getSrcContainer().getId()) {
            	logger.error( 
                    new StringBuffer()
                        .append("\nmoveEntriesToColArea Error: ").append(destColAreaName)
                        .append(" and ").append(sourceCA.getName())
                        .append(" do not share the same source catalog, so entries cannot be moved")
                        .toString()
                        );
                environmentOk = false;
            }
            else {
                int[] itemIds = getEntryIds();
                
                ICatalog sourceCACatalog = (ICatalog) sourceCA.getContainer();
                ICatalog destCACatalog = (ICatalog) destCA.getContainer();
                
                if( itemIds != null && itemIds.length > 0) {
                    // Each id is looked up in both collaboration area catalogs; an id missing from
                    // the source catalog fails the whole event.
                    for (int i=0; i< itemIds.length && environmentOk == true; i++){
                        IItem sourceCAEntry = sourceCACatalog.getItemById(itemIds[i]);
                        IItem destCAEntry = destCACatalog.getItemById(itemIds[i]);
                        
                        if( sourceCAEntry != null && destCAEntry == null) {
                            //the item already exists in the destination collaboration area's catalog
                            if (destCAEntry != null) {
                            	logger.error( new StringBuffer().append("\nmoveEntriesToColArea Error: Item '")
                                				.append(itemIds[i]).append("' already exists in ")
                                				.append(destCACatalog.getName())
                                				.toString() );
                                environmentOk = false;
                            }
                        }
                        else {
                            //passed in item id not found in sourceCA's Catalog
                        	logger.error( new StringBuffer().append("\nmoveEntriesToColArea Error: Item '")
                            				.append(itemIds[i]).append("' not found in ")
                            				.append(sourceCACatalog.getName())
                            				.toString() );
                            environmentOk = false;
                        }
                        
                        //now go to item validation
                        EntryValidationErrors dummy = new EntryValidationErrors();

                        // The source entry is validated with a throwaway error holder; only the
                        // boolean result is used.
                        if( sourceCAEntry != null && sourceCAEntry.validate(dummy) == false ) {
                        	logger.error( new StringBuffer().append("\nmoveEntriesToColArea Error: Item '")
                            				.append(itemIds[i]).append("' in invalid in ")
                            				.append(sourceCACatalog.getName())
                            				.append(" so cannot be allowed to leave.")
                            				.toString()
                            				);
                            environmentOk = false;
                        }
                    }  //end for
                    
                }//end if items

                // Collect the attribute ids of the destination collaboration area
                // that are not already part of the source collaboration area
                FastIntHashSet nodeIdsToTestIfAlreadyInCollabInfo = new FastIntHashSet();
                ArrayList strSetOfCAIds = destCA.getAttributeIds();
                // The remainder is the attribute ids that the destination would check out and the
                // source does not already hold. For example, destination {1,2,3} minus source {2}
                // leaves {1,3}.
                strSetOfCAIds.removeAll(sourceCA.getAttributeIds());
                Iterator strIt = strSetOfCAIds.iterator();
                while (strIt.hasNext())
                {
                    String nextIdStr = (String)strIt.next();
                    // These ids are stored as strings, so a non-numeric entry throws
                    // NumberFormatException here.
                    int nextIdInt = Integer.parseInt(nextIdStr);
                    nodeIdsToTestIfAlreadyInCollabInfo.add(nextIdInt);
                }
                
                // Walk all the source item catalog items representing these
                // collaboration area items and verify that none of them
                // currently have a selected attribute in NodeIdsToTestIfAlreadyInCollabInfo
                int[] srcItemIds = DataAccessForEntries.getSrcEntryIdsForUpdateFromCEM(itemIds, m_ctx, sourceCA);
                ICatalog srcCatalog = (ICatalog)sourceCA.getSrcContainer();
                for (int i=0; i<srcItemIds.length && environmentOk; i++)
                {
                    IItem srcItem = srcCatalog.getItemById(srcItemIds[i]);
                    IAttributes srcCollabNodeIds = srcItem.getColAreaInfoNodes();
                    // Walk all nodeIds that this item has currently checked out
                    // and verify that none of them are attributes being moved
                    // to the new collaboration area.
                    HashMap idsToCaIds = srcCollabNodeIds.getAll();
                    Iterator idIter = idsToCaIds.keySet().iterator();
                    while (idIter.hasNext() && environmentOk)
                    {
                        // Keys of the item's collaboration info map are attribute node ids held as
                        // strings. A match means the attribute is already checked out elsewhere,
                        // so moving would check it out twice.
                        int id = Integer.parseInt((String)idIter.next());
                        if (nodeIdsToTestIfAlreadyInCollabInfo.contains(id))
                        {
                            logger.error( new StringBuffer().append("\nmoveEntriesToColArea Error: Item '")
                            .append(srcItemIds[i]).append("' already has one or more attributes checked out to another collaboration area")
                            .toString());
                            environmentOk = false;
                        }
                    }
                }
                
                // Verify that the initial step in the destination workflow
                // has an equivalent or greater level of editability than
                // the workflow of the source collaboration area it came from.
                if (environmentOk)
                {
                // This check runs only when every earlier check passed.
                IWorkflow sourceWfl = sourceCA.getWorkflow();
                	IStepAtPath initialStepAtPath = DataAccessForEntries.getInitialStepAtPathForCollabArea(destCA, m_ctx);
                	IWorkflowStep initialStep = initialStepAtPath.getStep();
                	// The destination's first step must allow editing at least what the source
                	// workflow does; otherwise attributes checked out in the source would be lost
                	// on entry.
                	if (!initialStep.isEquivalentOrGreaterForEditPurposes(sourceWfl, m_ctx))
                	{
                	    logger.error( new StringBuffer().append("\nmoveEntriesToColArea Error: Initial step of ")
                		       .append(destCA.getName()).append(" does not contain all the attributes that are ")
                		       .append("checked out to ").append(sourceCA.getName()).append(".")
                		       .toString());
                	    environmentOk = false;
                	}
                }
            } //end else for source CA and dest CA sharing same catalog
        } //end else 
        else {
        	//not both catalog based...
        	logger.error( new StringBuffer().append("\nmoveEntriesToColArea Error: ")
            				.append(destColAreaName).append(" and ")
            				.append(sourceCA.getName())
            				.append(" must both be Catalog based for entries to be moveable")
            				.toString()
            				);
            environmentOk = false;
        }
       return environmentOk;
    }
    
    /**
     * Before moving an item from one collaboration area to another, we have to:
     * 1) lock the item inside the source Collaboration Area
     * 2) lock the source catalog item so that it gets updated with the initial 
     *    value of the destination collaboration area
     */
    private void lockItemsPreMove(int[] itemIds, ICollaborationArea sourceCA){
        // If any lock fails, an exception stops the loop, and locks already taken in earlier
        // passes stay held.
        for (int i=0; i<itemIds.length; i++) {            
            
            //take lock of source collaboration area entry
            if(false == m_ctx.getLockMgr().acquireMasterLock(LockObjectEnum.ITEM_ENUM, itemIds[i], false )) {

                String message = new StringBuffer().append("\nmoveEntriesToColArea Error: Unable to obtain lock for the Collaboration Area being left for items '")
					.append(itemIds[i] ).append("'\n").toString();

                logger.error(message);
                throw new AustinException(message);
            }
            
            //get the CEM mapping for this entry from DB
            GenWflCemCollEntryMapping cem = 
            	GenWflCemCollEntryMappingTable.getByCaEntryId(
            			m_ctx, 
            			sourceCA.getCompanyId(), sourceCA.getId(), itemIds[i]);

            //take lock on source CA corresponding catalog item
            if( cem.getSrcEntryId() != Checks.ITEM_ID_DEFAULT_VALUE && 
            	false == m_ctx.getLockMgr().acquireMasterLock( LockObjectEnum.ITEM_ENUM, cem.getSrcEntryId(), false ) ) {

                String message = new StringBuffer().append("\nmoveEntriesToColArea Error: Unable to obtain lock for source Catalog item '")
					.append(cem.getSrcEntryId() ).append("'\n").toString();

                logger.error(message);
                throw new AustinException(message);
            }            
        }
    }

    /**
     *    performs a strict validation on each of the items
     *    within the collaboration area. Throws an exception
     *    if they fail validation.
     * @param itemIds
     */
    private void validateItemsWithinCA(int[] itemIds, ICollaborationArea ca) {

    	//now, do a strict validation on each of the items.
    	//If any fail, an exception is thrown.
    	//
    	IStepAtPath initialStepAtPath = DataAccessForEntries.getInitialStepAtPathForCollabArea(ca, m_ctx);
    	IWorkflowStep initialStep = initialStepAtPath.getStep();
    	
    	//
    	// cache list of nodes as hashset for quickness
    	Set editableNodes = new HashSet(initialStep.getEditableNodeIds());
    	
        for (int z=0; z< itemIds.length ; z++) {

            //grab CA item and nodes.
            //if this item is null we throw an error.
            ICatalog caCatalog = (ICatalog)ca.getContainer();
            // This runs after the move, so a missing item means the move did not place it in the
            // destination.
            IItem caItem = caCatalog.getItemById(itemIds[z]);
            
            if (caItem == null){
            	
                String message = new StringBuffer().append("\nmoveEntriesToColArea Error: Passed item ID '")
                	.append(itemIds[z] ).append("' could not be found within the collaboration area '")
					.append(ca.getName()).append("'\n").toString();

                logger.error(message);
                throw new AustinException(message);
            }
            
            //
            //set entries previous validation errors to be only those nodes which
            //are actually editable in the initial step for this collaboration area
            //
            TreeSet ts = caItem.getEntryNodeManager().getAllEntryNodeSet(true);
            HashSet nodesToValidate = new HashSet();
            Iterator i = ts.iterator();
            
            while (i.hasNext()){
            	EntryNode en = (EntryNode) i.next();
            	if (en != null && en.getNode() != null){
            		String nodeIdStr = new StringBuffer().append("").append(en.getNode().getId()).toString();
            		if (editableNodes.contains(nodeIdStr)){
            			nodesToValidate.add(en);
            		}
            	}
            }
            
            caItem.getEntryNodeManager().setEntryNodesWithPreviousValidationErrors(nodesToValidate);
            
            //do the validation
            EntryValidationErrors dummy = new EntryValidationErrors();

            // A failure here throws, and process() turns it into ERROR, but the items have already
            // been moved.
            if( false == caItem.validate(dummy) ) {
                
                String message = new StringBuffer().append("\nmoveEntriesToColArea Error: Passed item ID '")
	                	.append(itemIds[z] ).append("' failed validation within the collaboration area '")
						.append(ca.getName()).append("' and could not be moved.\n").toString();

                logger.error(message);
                throw new AustinException(message);
            }
        }
    }

    
    /**
     * sends out "Begin" event for all the passed in items.
     * 
     * @param itemIds
     * @param destCA
     */
    private void postBeginEventsForMovedEntries(int[] itemIds, ICollaborationArea destCA) {
        IStepAtPath initialStepAtPath = DataAccessForEntries.getInitialStepAtPathForCollabArea(destCA, m_ctx);
    	
        // Begin events start the moved entries at the destination's initial step, synchronously or
        // not as this event is set.
        FastIntArrayList fiEntryIds = new FastIntArrayList(itemIds);
        WorkflowEngine.postEventOnMoveEntriesToStep(destCA, fiEntryIds,
                initialStepAtPath,
                isProcessSynchronously());
    }
    
    public boolean shouldProcessEvent() {
        return true;
    }//end shouldProcess
    
}
