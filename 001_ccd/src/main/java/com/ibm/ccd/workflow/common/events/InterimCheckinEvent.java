package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.enums.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMapping;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMappingTable;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/*
 * Represents a collaboration area event to interim check-in entries. 
 * Manages the logic required for all the possible interim checkin 
 * scenarios.
 * 
 */

public class InterimCheckinEvent extends CheckinEvent 
{
	/////////////////////////////////////////////////////////////////////////////
	//
	//		CONSTANTS 
	//
	/////////////////////////////////////////////////////////////////////////////
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/main/src/java/com/ibm/ccd/workflow/common/events/InterimCheckinEvent.java#7 $";
	private static final String cvsTagName = "$Name:  $";

	/////////////////////////////////////////////////////////////////////////////
	//
	//		PUBLIC COMMON METHODS 
	//
	/////////////////////////////////////////////////////////////////////////////
     /**
     * Constructor
     * @param collArea collaboration area where this event occurs
     * @param entryIds entries affected by the event
	 * @param comment user comment related with the action
	 * @param sourceStep workflow step which triggered the event	
     */
	public InterimCheckinEvent(
		ICollaborationArea collArea,
        int[] entryIds, 
        String comment,
        IStepAtPath sourceStep)
	{
		super(collArea, entryIds, comment, sourceStep);
        // Overrides the event type that the parent constructor may set, so this event is reported
        // as an interim check-in.
        setEventType(ColAreaEventTypeEnum.INTERIMCHECKIN_ENUM);
	}
	
	
    /**
     * Processes the event
     * @throws AustinException thrown by sub methods
     */
	public WorkflowEventStatusEnum process()
	throws AustinException
	{
		// Stays null only if checkInEntries throws, in which case nothing is returned.
		WorkflowEventStatusEnum status = null;
		
        String this_function = "InterimCheckinEvent::process()";
        m_ctx.getPerfLog().beginIteration( this_function );
		try
		{
			status = checkInEntries();
		}
		catch (Throwable e) 
		{
			logger.error("Exception in InterimCheckinEvent event handler=" + e);
			// Every Throwable, including errors already wrapped by checkInEntries, reaches the
			// caller as an AustinException.
			throw new AustinException(e);
		}
        finally
        {
            // Ends the performance-log iteration on every path, so begin and end stay paired even
            // when processing throws.
            m_ctx.getPerfLog().endIteration( this_function );
        }

        return status;
	}


	/**
	 * Checks the affected collaboration area entries in to the source container
	 * and checks them out again.
	 * 
	 * @return WorkflowEventStatusEnum
	 */
    public WorkflowEventStatusEnum checkInEntries()
    {
        // get entry ids of affected entries and collaboration area associated with event
        int[] entryIds = getEntryIds();
        ICollaborationArea ca = getCollaborationArea();
        IStepAtPath sourceStepAtPath = getSourceStepAtPath();
        // The event must have been built with a non-null source step, since its step's node ids
        // drive the attribute copy.
        IWorkflowStep sourceStep = sourceStepAtPath.getStep();

        // for each entry, get entry from ca container
        IEntrySet entrySet = AbstractEntrySet.getEntrySet(m_ctx, ca.getContainer(), entryIds);

        try
        {
            // Check in each entry
            IContainer srcCtg = ca.getSrcContainer();
            FastIntArrayList successfulEntries = new FastIntArrayList();
            FastIntArrayList failedEntries = new FastIntArrayList();
            boolean bInvalid = false;
            int retVal = -1;
			// The source step's node ids are the node set passed to every attribute copy in this
			// loop.
			ArrayList alCheckedOutNodes = sourceStep.getNodeIds();
			ProcessingOptions currentValidationLevel = srcCtg.getValidateOptions();
	        // Collaboration-area lock validation is switched off on the source container for the
	        // whole loop. Every path out of the try turns it back on, through the normal end or
	        // the catch-all below.
	        srcCtg.setValidateOptions(currentValidationLevel.remove(ProcessingOptions.COL_AREA_LOCKS_VALIDATION));
	        // Recategorizing is applied only when at least one step of the workflow may
	        // recategorize.
	        boolean bRecategorize = ca.getWorkflow().canAnyStepRecategorize();
	        // The container type decides the branch: a catalog holds items, and anything else is
	        // treated as a category tree of categories.
	        boolean bCatalogContainer = 
	            ca.getContainer().getContainerType() == ContainerTypeEnum.CATALOG_ENUM;

            Iterator it = entrySet.getIterator();
            while (it.hasNext())
            {
                // Reset for each entry so that one entry's failure does not mark the entries after
                // it.
                bInvalid = false;

                if(bCatalogContainer)
                {
                    IItem caEntry = (IItem) it.next();
            		// get the associated item from the source container
                    GenWflCemCollEntryMapping cem = GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx, ca.getCompanyId(), ca.getId(), caEntry.getId());

                    IItem srcEntry = null;
                    
                    // Check if there is a mapping between collab entry and source ctg entry
                    if (cem.getSrcEntryId() != Checks.ITEM_ID_DEFAULT_VALUE)
                    {
                        srcEntry = ((ICatalog)srcCtg).getItemById(cem.getSrcEntryId());
                        
                        // this should never fail
                        if(srcEntry == null)
                        {
                            logger.error(
                                "Checkin failure and WORKFLOW INTERNAL ERROR: source item with id=" +
                                cem.getSrcEntryId() + 
                                " not found in source catalog=" +
                                srcCtg.getName() + 
                                " while trying to checkin collab area item with id=" +
                                caEntry.getId() +
                                " for collab area=" +
                                ca.getContainer().getName());
        
                            // A mapped source item that no longer exists counts as a failure and
                            // is skipped without any save or checkout.
                            failedEntries.add(caEntry.getId());
                            continue;
                        }                        

                        // at this point, entry has to be found in source container, after all 
                        // this is an existing entry, so prepare to update its information

                        // update entry data in catalog with data in workflow entry
        				try
        				{
                            // first take care of category data
                            if (bRecategorize)
                            {
    			                ArrayList alCategoryTrees = ((ICatalog)srcCtg).getCategoryTreeList();
    							// Category membership is replaced tree by tree, using the
    							// collaboration-area item's categories for that same tree.
    							for(int x = 0; x < alCategoryTrees.size();x++)
    							{
    								ICategoryTree ctr = (ICategoryTree)alCategoryTrees.get(x);
                                    ArrayList categories = caEntry.getCategoriesForCategoryTreeId(ctr.getId());
                                    srcEntry.recategorizeToCategoriesWithinCtr(ctr,categories);
    							}
                            }
							// Copy attr changes from ca entry to src entry
							ArrayList invalidAttrs = new ArrayList();
							HashMap hmLocHierAvail = ca.getWorkflow().getLocationHierarchyAvailabilities();
							// this is a interimCheckin, so mark for attr update full set of 
							// data available to the user, in other words all the current user 
							// nodes per locHier
							boolean useChangedEntryNodes = false;
							srcEntry.copyAttributesPerLocationAvailabilities(ca, hmLocHierAvail, caEntry, alCheckedOutNodes, invalidAttrs, useChangedEntryNodes);
									
                            EntryValidationErrors errors = new EntryValidationErrors();
            				retVal = srcEntry.toDB(DatabaseActionEnum.UPDATE_ENUM, errors, false, SaveEventTypeEnum.CA_WORKFLOW_ENUM, m_sourceStepAtPath, m_collaborationArea, true);

                            // if save fails, log failure
                            if(retVal == -1)    
                            {
                                logger.debug("Source item not modified.");
                            
                                if (errors.hasErrors())
                                {
                                    logger.debug("..because it has validation errors");
                                    ca.logErrors(caEntry, errors);   
                                    bInvalid = true;
                                }
                            }
                        }
                        catch(AustinException e)
        				{
        					// Any AustinException from recategorizing, copying or saving marks
        					// only this entry as failed, and the loop goes on.
        					bInvalid = true;
        					System.out.println(e);
        					e.printStackTrace();
        				}
        			}
                    else
            		{		
    					logger.debug("INFO: source Entry for CA entry id=" + caEntry.getId()  + " not found, so cloning CA entry over to source ctg");
						// No mapping to a source item exists, so the collaboration-area item is
						// copied into the source catalog as a new item and inserted rather than
						// updated.
						srcEntry = (IItem) caEntry.cloneEntry(false, srcCtg);

						// Reset related collab info
						srcEntry.setColAreaInfoString("");
						
						EntryValidationErrors errors = new EntryValidationErrors();
						// update src entry collab info
						boolean notAlreadyCheckedOut = ca.updateSrcEntryCollabInfo(srcEntry);
						if (!notAlreadyCheckedOut)
						{
							// This is not caught by the nearby handler, which covers only the
							// update path. It reaches the outer catch-all, so the entries still
							// left in the set are not processed.
							throw new AustinException("INFO: Entry:["+srcEntry.getId()+"] already checked out");
						}
						retVal = srcEntry.toDB(DatabaseActionEnum.INSERT_ENUM, errors, false, SaveEventTypeEnum.CA_WORKFLOW_ENUM, m_sourceStepAtPath, m_collaborationArea, true);
						if(retVal == -1)    
						{
							logger.debug("Cloned Item not added to the src ctg.");
						
							if (errors.hasErrors())
							{
								logger.debug("..because it has validation errors.");
								ca.logErrors(caEntry, errors);
								bInvalid = true;
							}
						}
					}
                
                    // Staging entries for target containers are created only after the source item
                    // was updated or inserted without validation errors.
                    if (!bInvalid)
				    { 
                        // if successful interim checkin, create entries in staging for target containers
    					ca.targetedCheckout(caEntry, srcEntry, false);
                        logger.debug("InterimCheckin succeeds for caEntry id=" + caEntry.getId());	
                        successfulEntries.add(caEntry.getId());
                    }
    				else
                    {
                        failedEntries.add(caEntry.getId());
                    }                
                }
                else
                {
                    // it is a category tree
                    ICategory caEntry = (ICategory) it.next();
                    
                    // get the associated item from the source container
                    GenWflCemCollEntryMapping cem = GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx, ca.getCompanyId(), ca.getId(), caEntry.getId());

                    ICategory srcEntry = null;
                    // A single errors object per category collects both the attribute copy
                    // problems and the save's validation errors that are checked afterwards.
                    EntryValidationErrors errors = new EntryValidationErrors();
                    
                    // Check if there is a mapping between collab entry and source ctg entry
                    if (cem.getSrcEntryId() != Checks.CATEGORY_ID_DEFAULT_VALUE)
                    {
                        srcEntry = ((ICategoryTree)srcCtg).getCategory(cem.getSrcEntryId());
                        
                        // this should never fail
                        if(srcEntry == null)
                        {
                            logger.error(
                                "Checkin failure and WORKFLOW INTERNAL ERROR: source item with id=" +
                                cem.getSrcEntryId() + 
                                " not found in source catalog=" +
                                srcCtg.getName() + 
                                " while trying to checkin collab area item with id=" +
                                caEntry.getId() +
                                " for collab area=" +
                                ca.getContainer().getName());
        
                            // Same as the item branch: a missing mapped source category is a
                            // failure with no save.
                            failedEntries.add(caEntry.getId());
                            continue;
                        }                        

                        // at this point, entry has to be found in source container, after all 
                        // this is an existing entry, so prepare to update its information

                        // Copy attr changes from ca entry to src entry
						HashMap hmLocHierAvail = ca.getWorkflow().getLocationHierarchyAvailabilities();
						// this is a interimCheckin, so mark for attr update full set of 
						// data available to the user, in other words all the current user 
						// nodes per locHier
						boolean useChangedEntryNodes = false;
						srcEntry.copyAttributesPerLocationAvailabilities(ca, hmLocHierAvail, caEntry, alCheckedOutNodes, errors.getGlobals(), useChangedEntryNodes);
	                    // mark the entry for attribute update so that the following save writes it
	                    srcEntry.markForAttribUpdate();
    					
                        // save in db
                        try
                        {
                            // The category is saved through its whole category tree, not on its
                            // own.
                            srcEntry.getCategoryTree().toDB(2, errors, SaveEventTypeEnum.CA_WORKFLOW_ENUM, m_sourceStepAtPath, m_collaborationArea);
                            if(errors.hasErrors())
                            {
                                logger.debug("Source category not modified because it has validation errors");
                                ca.logErrors(caEntry, errors);
                                bInvalid = true;
                            }
                        }
                        catch(Exception e)
                        {
                            logger.debug("Source category not modified.");
                            // Any exception from the tree save marks only this category as failed.
                            bInvalid = true;
                        }
                    }
                    else
            		{		
    					logger.debug("INFO: source Entry for CA entry id=" + caEntry.getId()  + " not found, so cloning CA entry over to source ctg");

    					ArrayList entailedCheckouts = new ArrayList();
                        srcEntry = (ICategory) caEntry.cloneEntry(false, srcCtg, entailedCheckouts);

                        // A failed clone is recorded as a failure, and nothing is saved or checked
                        // out for it.
                        if(srcEntry == null)
                        {
                            logger.error("Error: creating the source entry for the col area entry with primary key: " + caEntry.getPrimaryKey());
                            bInvalid = true;
                        }
                        else
                        {
							// Update src entry collab info
							boolean notAlreadyCheckedOut = ca.updateSrcEntryCollabInfo(srcEntry);
							if (!notAlreadyCheckedOut)
							{
								// As in the item branch, this escapes to the outer catch-all and
								// stops processing of all the remaining entries.
								throw new AustinException("INFO: Entry:["+srcEntry.getId()+"] already checked out");
							}
                            srcEntry.getCategoryTree().toDB(2, errors, SaveEventTypeEnum.CA_WORKFLOW_ENUM, m_sourceStepAtPath);
    					
                            if(errors.hasErrors())
                            {
                                logger.debug("Cloned CA entry not saved in source category tree because has validation errors");
                                ca.logErrors(caEntry, errors);
                                bInvalid = true;
                            }
							if (!bInvalid)
							{
								ca.targetedCheckout(caEntry, srcEntry, false);
							}
    					
							// Check out also all the entailed categories
							if (!bInvalid && entailedCheckouts!=null && entailedCheckouts.size()>0)
							{
								// entailed checkouts are stored as pairs of ca entry and src entry
								Iterator itEnt = entailedCheckouts.iterator();
								while (itEnt.hasNext())
								{
									ICategory entCaEntry = (ICategory)itEnt.next();
									// The entailed list must hold an even count of alternating
									// collaboration-area and source categories. Each pass consumes
									// two elements.
									ICategory entSrcEntry = (ICategory)itEnt.next();
									
									ca.targetedCheckout(entCaEntry, entSrcEntry);
								}
							}
                        }
        			}
                
                    if (!bInvalid)
				    {
                        logger.debug("InterimCheckin succeeds for caEntry id=" + caEntry.getId());	
                        successfulEntries.add(caEntry.getId());
                    }
    				else
                    {
                        failedEntries.add(caEntry.getId());
                    }                
                }
            }
	        // This adds the lock validation option back rather than reinstating the earlier value,
	        // so the container ends with the option set even if it was absent before.
	        currentValidationLevel = srcCtg.getValidateOptions();
	        srcCtg.setValidateOptions(currentValidationLevel.add(ProcessingOptions.COL_AREA_LOCKS_VALIDATION));
		}
        catch(Throwable e)
        {
            logger.error("Critical Exception caught in checkInEntries", e);
            IContainer srcCtg = ca.getSrcContainer();
            // Restores lock validation before rethrowing, because a Throwable from any entry ends
            // the whole loop.
            srcCtg.setValidateOptions(srcCtg.getValidateOptions().add(ProcessingOptions.COL_AREA_LOCKS_VALIDATION));
            throw new AustinException(e);
        }
        
        // Failures of single entries do not change the result. Only a thrown exception signals
        // failure to the caller.
        return WorkflowEventStatusEnum.DONE_ENUM;
    }

}
