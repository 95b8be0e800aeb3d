/*
 * Takes a set of entries out of a workflow step at a given path and sends them on to the following
 * steps. process first asks the leaving step which entries may move out and fixes their exit
 * values, then may post a checkin or drop event, or lower a merge counter, instead of moving.
 * Otherwise moveAndPost locks the entries, groups them by exit value, moves each group's
 * collaboration area rows to the destination steps and posts one BeginStepEvent per destination.
 * shouldProcessEvent releases reserved entries before deciding, and runStepScript runs the step's
 * OUT or TIMEOUT script. On a timeout exit, a deadline step at path, passed in or set by id,
 * stands in for the leaving step when choosing exit values.
 */
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.workflow.common.EntryLock;
import com.ibm.ccd.workflow.common.events.steppreprocessors.DestinationStepPreprocessor;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.common.steps.FailureStep;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.common.steps.InitialStep;
import com.ibm.ccd.workflow.common.steps.MergeStep;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.common.steps.SuccessStep;
import com.ibm.ccd.workflow.dbutils.DataAccessForEntries;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The per-entry exit values live in the inherited m_hmEntryIdToExitValue map, which the exit-value
 * fixing, bucketing, moving and posting steps all read.
 */
public class EndStepEvent extends AbstractWorkflowEvent {
	
	private ICollaborationArea m_collabArea;
	private IWorkflowStep m_step;
	private IStepAtPath m_stepAtPath;
	/**
	 * The default value means no deadline id was given; setDeadlineStepAtPath turns it, or any id
	 * of zero or below, into a null deadline step.
	 */
	private int m_deadlineStepAtPathId = Checks.PATH_ID_DEFAULT_VALUE;
	private IStepAtPath m_deadlineStepAtPath;
	/**
	 * Holds the result of the last shouldProcessEvent call.
	 */
	private boolean processEvent;
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. \u00a9 Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Same as the full constructor with no deadline step at path.
	 */
	public EndStepEvent( ICollaborationArea collArea
						,int[] entryIds
						,String comment
						,IStepAtPath thisStepAtPath
				        ,IStepAtPath priorStepAtPath
						,String exitValue) {

		this(collArea, entryIds, comment, thisStepAtPath, null, priorStepAtPath, exitValue);
	}
	
	public EndStepEvent( ICollaborationArea collArea
						,int[] entryIds
						,String comment
						,IStepAtPath thisStepAtPath
			            ,IStepAtPath deadlineStepAtPath
			            ,IStepAtPath priorStepAtPath
						,String exitValue) {
		
		super(collArea, entryIds, comment, thisStepAtPath, deadlineStepAtPath, priorStepAtPath);
		m_canHaveStepScript = true;
		m_collabArea = collArea;
		m_stepAtPath = thisStepAtPath;
		// thisStepAtPath must not be null, because its step is read here.
		m_step = thisStepAtPath.getStep();
		m_exitValue = exitValue;
		m_deadlineStepAtPath = deadlineStepAtPath;
		setInitialExitValueMappings();
		setEventType(ColAreaEventTypeEnum.ENDSTEP_ENUM);
	}
	
	
	/**
	 * Delegates with a null prior step, which in turn passes a null deadline step.
	 */
	public EndStepEvent(ICollaborationArea collArea
				       ,int[] entryIds
				       ,String comment
				       ,IStepAtPath leavingStepAtPath
					   ,String exitValue) {
		this( collArea
			 ,entryIds
			 ,comment
			 ,leavingStepAtPath
			 ,null
			 ,exitValue);
	}
	
	/**
	 * Resolves the id at once, replacing any deadline step given to the constructor; for example,
	 * an id of 0 clears it to null.
	 */
	public void setDeadlineStepAtPathId(int iStepAtPathId) throws AustinException {
		m_deadlineStepAtPathId= iStepAtPathId;
		setDeadlineStepAtPath();
	}
	
	/** 
	 * @return Returns the deadlineStepAtPathId.
	 */
	public int getDeadlineStepAtPathId() throws AustinException {
		return m_deadlineStepAtPathId;
	}
	
	/**
	 * @return Returns the deadlineStepAtPath.
	 */
	public IStepAtPath getDeadlineStepAtPath() throws AustinException {
		return m_deadlineStepAtPath;
	}
	
	private void setDeadlineStepAtPath() throws AustinException {
		// The default id counts as no deadline source, just as a non-positive id does.
		boolean caSource = (Checks.PATH_ID_DEFAULT_VALUE == m_deadlineStepAtPathId);
		
		if (caSource==false && m_deadlineStepAtPathId>0) {
			m_deadlineStepAtPath = StepAtPath.getById(getContext(), m_deadlineStepAtPathId);
		}
		else { 
			m_deadlineStepAtPath = null;
		}
	}
	
	/**
	 *@return Whichever is appropriate depending on whether the timeout path was taken or not
	 */
	public IStepAtPath getEffectiveExitStep(){
		
		//on timeout the deadline holder step, if known, is the effective exit step
		
		if (this.getExitValue().equals(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db)) {
			
			// Only a timeout with a known deadline step switches the exit step; a timeout without
			// one falls back to the leaving step.
			IStepAtPath sap = getDeadlineStepAtPath();
			if (sap != null) {
				
				return sap;
			}
		}
		return m_stepAtPath;
	}
	
	/**
	 * Records the exit value as a one-element list under EXIT_VALUE when it is set; the return
	 * value is always null.
	 */
	public String tweakAttributesForLogging(HashMap hm) throws AustinException {
		if (m_exitValue != null) {
			ArrayList al = new ArrayList();
			
			al.add(m_exitValue);
			hm.put("EXIT_VALUE", al);
		}
		
		return null;
	}
	
	/**
	 * Order matters: the exit values must be fixed before the step-specific preprocessing reads
	 * them, and the move runs only when preprocessing left the status undecided.
	 */
	public WorkflowEventStatusEnum process() {
		String this_function = "EndStepEvent::process";
		m_ctx.getPerfLog().beginIteration(this_function);
		WorkflowEventStatusEnum retStatus = null;		
		// A null entry set from the step means nothing may move out, so the event ends in error.
		if (tidyUpEntriesAndExitValuesAfterOut()) {
			retStatus = preprocessAccordingToStep();
		}
		else {
			retStatus = WorkflowEventStatusEnum.ERROR_ENUM;
		}
		// A null status means no checkin or drop was posted and any merge counter was lowered, so
		// the entries move normally. This includes success, failure and fixit steps below the top
		// level of a nest.
		if (retStatus==null) {
			retStatus = moveAndPost();				
		}		
		m_ctx.getPerfLog().endIteration(this_function);
		return retStatus;
	}

		
	/**
	 * Returns DONE both when all buckets move and when the lock cannot be obtained; in the second
	 * case the entries stay where they are.
	 */
	private WorkflowEventStatusEnum moveAndPost() {
		
		WorkflowEventStatusEnum retStatus = WorkflowEventStatusEnum.DONE_ENUM;
		if (!EntryLock.getLock(getContext(),
				              this.getEntryIds(), 
							  m_stepAtPath.getId(), 
							  m_collabArea)) {
			
			return retStatus;
		}	
		
		// On a timeout with a deadline step, that step's exit values define the buckets, not the
		// leaving step's.
		AbstractStep exitStep = (AbstractStep)this.getEffectiveExitStep().getStep();
		ArrayList exitValues = exitStep.getExitValuesAsArrayList();
		FastIntArrayList[] buckets = partitionEntriesByExitValue(exitValues);
		try {
			for (int i=0; i < buckets.length; i++) {				
				IStepAtPath[] nextStepAtPaths = processMoveForBucket(buckets[i]);
				//no begin events are posted when there are no next steps
				if (nextStepAtPaths.length > 0) {					
					postBeginEventsForBucket(nextStepAtPaths, buckets[i]);
				}					
			}
		}
		catch (Throwable e) {	
			logger.error(e);
			retStatus = WorkflowEventStatusEnum.ERROR_ENUM;
		}
		return retStatus;
	}
	
	/**
	 * Always true, whatever m_canHaveStepScript holds.
	 */
	public boolean canHaveStepScript() {
		return true;
	}
	
	public boolean shouldProcessEvent() {
		
		// If releasing reserved entries fails, the event is not processed at all.
		boolean releaseSuccessful = releaseAnyReservedEntries();				
		if (releaseSuccessful) {
			processEvent = shouldProcessEvent(m_collaborationArea, m_stepAtPath);
		}
		else {
			processEvent = false;
		}		
		return processEvent;
	}
		
	/**
	 * Moves one bucket of entries, which share one exit value, and returns the destinations it
	 * chose. An empty array means either an empty bucket or no next steps; in both cases the
	 * caller posts nothing.
	 */
	private IStepAtPath[] processMoveForBucket(FastIntArrayList entryIdList) {
		
		IStepAtPath[] nextStepAtPaths = null;
		if (entryIdList.size() == 0) {
			return new IStepAtPath[0];
		}	
		// Every entry in a bucket has the same exit value, so the first entry's value speaks for
		// the bucket.
		String exitValue = (String)m_hmEntryIdToExitValue.get(entryIdList.get(0));
		DestinationStepPreprocessor destinationStepPreprocessor 
			= new DestinationStepPreprocessor(m_ctx, 
											  m_collabArea, 
											  m_stepAtPath, 
											  m_priorStepAtPath,
											  this.getDeadlineStepAtPath(),
											  exitValue);
        //revises the exit value and the next steps
		destinationStepPreprocessor.processAccordingToNextSteps();
		
		exitValue = destinationStepPreprocessor.getExitValue();		
				
		// Done before inserting into destinations, so the entries are first removed from every
		// other step except this one.
		if (destinationStepPreprocessor.needToDeleteFromAllOtherSteps()) {
			makeEntriesUniqueToThisStep(entryIdList.toNativeArray(), m_stepAtPath);
		}

		nextStepAtPaths = destinationStepPreprocessor.getRevisedNextStepAtPaths();

		for (int entry=0; entry < entryIdList.size(); entry++) {			
			int entryId = entryIdList.get(entry);
			if (nextStepAtPaths.length > 0) {
				boolean deleteThisEntryFromStep = true;
				for (int step = 0; step < nextStepAtPaths.length; step++) {
					IStepAtPath curDestStepAtPath = nextStepAtPaths[step];
					// With a loop back, nothing is inserted anywhere and the source row is kept.
					// The deadline is refreshed once per destination when a deadline step exists.
					if (destinationStepPreprocessor.wasLoopBackEncountered()) {						
						//dont delete the entry from source step as we may loop back to that step
						deleteThisEntryFromStep = false;
						if (m_deadlineStepAtPath != null) {
							DataAccessForEntries.updateDeadlineForEntryInCAE(entryId
								    					  ,m_deadlineStepAtPath
									                      , m_ctx
									                      , m_collabArea);
						}
					}
					else {						
						// A duplicate in a merge step raises its counter by one, so the merge sees
						// another arrival. A duplicate in any other step is only logged and is not
						// inserted again.
						boolean alreadyExistsInDestinationStep = DataAccessForEntries.isEntryInStep(getContext(), entryId, curDestStepAtPath.getId()); 	
							boolean destStepIsMergeStep = (curDestStepAtPath.getStep() instanceof MergeStep);
							if (alreadyExistsInDestinationStep) {
								if (destStepIsMergeStep) {
									//bump up counter value as entering merge counts as an additional entry
									GenWflCaeCollAreaEntry destCaeRow 
									    = DataAccessForEntries.selectForUpdateCAE(this.getContext(),
																				  m_collabArea.getId(),
																				  entryId,
																				  curDestStepAtPath.getId());
									
									boolean success 
									    = DataAccessForEntries.addAmountToCounterInCAE(getContext(), 
									    		                                       destCaeRow, 
									    		                                       1);
									if (!success) {
										// The exception reaches moveAndPost's catch and turns the
										// whole event into an error.
										throw new AustinException("Problem updating CAE counter on EndStepEvent prior to entering merge, could not recover.");
									}
								}
								else {								
									logger.error("EndStepEvent found entry already in destination step and it is not a merge.");
								}								
							}
							else {	
								DataAccessForEntries.insertEntryIntoCAE(entryId, curDestStepAtPath, m_ctx, m_collabArea);	
							}	
					}
				}
				//remove the entry from the source step unless a loop back was encountered
				//or a merge step still holds a count for it
				GenWflCaeCollAreaEntry sourceCaeRow = DataAccessForEntries.selectForUpdateCAE(this.getContext(),
	  					  														  			   m_collabArea.getId(),
	  					  														  			   entryId,
	  					  														  			   m_stepAtPath.getId());
				// Leaving a merge step keeps the source row while its counter is still positive.
				// For example, a counter of 1 left after this exit means another branch still
				// holds the entry there.
				if (m_step instanceof MergeStep) {
					int caeCounter = DataAccessForEntries.getCounterCAE(this.getContext(), 
							                                                 sourceCaeRow);
					if (caeCounter > 0) {
						deleteThisEntryFromStep = false;
					}	
				}
				if (deleteThisEntryFromStep) {
					DataAccessForEntries.deleteEntryFromCAE(getContext(), sourceCaeRow);				
				}
				
			}
			else {
				// With no next step, the entry stays in this step (dangles) and only its deadline
				// is cleared.
				GenWflCaeCollAreaEntry caeDb 
					= GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(m_ctx, 
											                               m_ctx.getCompanyId(), 
											                               m_collabArea.getId(), 
											                               m_stepAtPath.getId(), 
											                               entryId);
				if (caeDb != null) {
					caeDb.setDeadline(null); //since we are dangled
					GenWflCaeCollAreaEntryTable.updateDeadline(m_ctx, caeDb);
				}
			}
		}
		return nextStepAtPaths;
	}
	

	/**
	 * Top-level paths, depth 1, use makeUnique; paths nested deeper use the workflow-nest variant.
	 * A null path is rejected.
	 */
	private void makeEntriesUniqueToThisStep(int[] entryIds, IStepAtPath stepAtPathToSurviveIn) {
		
		if (stepAtPathToSurviveIn == null) {
			throw new AustinException("null stepAtPathToSurviveIn");
		}
		if (stepAtPathToSurviveIn.pathDepth()==1) {
			AbstractStep.makeUnique(getContext(), m_collabArea, entryIds, stepAtPathToSurviveIn);
		}
		else {
			AbstractStep.makeUniqueInWorkflowNest(getContext(),  
					                             m_collabArea, 
					                             entryIds, 
					                             stepAtPathToSurviveIn);
		}
	}
				
	/**
	 * Posts one BeginStepEvent per destination, each carrying the whole bucket and this step as
	 * the prior step.
	 */
	private void postBeginEventsForBucket(IStepAtPath[] destinationStepAtPaths, FastIntArrayList entryIdList) {
		
		String exitValue = (String)m_hmEntryIdToExitValue.get(entryIdList.get(0));
		for (int step = 0; step < destinationStepAtPaths.length; step++) {
			IStepAtPath destStepAtPath = destinationStepAtPaths[step];
			//pass destStepAtPath for deadlineStepAtPath so the destination step's deadline setting applies
			IWorkflowEvent event = new BeginStepEvent(m_collabArea,
												 	  entryIdList.toNativeArray(),
												 	  "",
												 	  destStepAtPath,
													  destStepAtPath,
													  m_stepAtPath,
													  exitValue);
			if (logger.isDebugEnabled()) {
				logger.debug("EndStepEvent is about to post BeginStepEvent=" + event);
			}
			this.getContext().getWorkflowMgr().postEvent(event);					
		}
	}
	
	/**
	 * Returns false only when the step yields no move-out set; the step may also shrink the entry
	 * set and fill the exit-value map.
	 */
	private boolean tidyUpEntriesAndExitValuesAfterOut() {
		
	    int[] moveOutEntryIds = m_step.getEntrySetForMoveOut(this, getEntryIds(), m_stepAtPath, m_hmEntryIdToExitValue);
	    // The event's entries are replaced by the step's result before the null check.
	    setEntryIds(moveOutEntryIds);
	    if (moveOutEntryIds==null) {
	    	return false; 
	    }
		String exitValue = getExitValue();
		// Success and initial steps force SUCCESS, and failure steps force FAILURE, for every
		// moving entry; other steps keep their per-entry values.
		if (m_step instanceof SuccessStep) {
			exitValue = WorkflowStepExitValueEnum.SUCCESS_ENUM.db;
			setAllExitValuesToSameValue(m_hmEntryIdToExitValue, moveOutEntryIds, exitValue);
		} else if (m_step instanceof FailureStep) {
			exitValue = WorkflowStepExitValueEnum.FAILURE_ENUM.db;
			setAllExitValuesToSameValue(m_hmEntryIdToExitValue, moveOutEntryIds, exitValue);
		} else if (m_step instanceof InitialStep) { 
			exitValue = WorkflowStepExitValueEnum.SUCCESS_ENUM.db;
			setAllExitValuesToSameValue(m_hmEntryIdToExitValue, moveOutEntryIds, exitValue);
		}
		// The event-level exit value changes only when one is known, so a null never overwrites
		// it.
		if (exitValue != null) {
			setExitValue(exitValue); 
		}
		return true;
	}
	
	/**
	 * Runs the release event directly rather than posting it, so its outcome decides this event at
	 * once. Any status other than DONE counts as a failure, and no reserved entries counts as
	 * success.
	 */
	private boolean releaseAnyReservedEntries() {
		
		boolean retFlag = true;
		int[] reservedEntrySet 
			= this.getCollaborationArea().getReservedEntries(this.getEntryIds(), m_stepAtPath);
		if (reservedEntrySet != null) {
			ReleaseActiveLockEvent event 
				= new ReleaseActiveLockEvent(m_collabArea, reservedEntrySet, "", m_stepAtPath);				
			// A timeout exit marks the release as timed out.
			if (this.m_exitValue.equals(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db)) {
				event.setTimedOut(true);
			}
			WorkflowEventStatusEnum retStatus = event.process();
			if (retStatus != WorkflowEventStatusEnum.DONE_ENUM) {
				retFlag = false;
			}
		}
		return retFlag;
	}

	/**
	 * Turns entry ids into primary keys, in the same order as entryIds, for the step's timeout
	 * mail. The mail also carries the area name and this step's path text.
	 */
	private void emailNotification(AustinContext ctx
								  ,ICollaborationArea ca
			                      ,int[] entryIds) {
		
		FastIntObjectHashMap hmEntryIdToPk 
			= AbstractEntrySet.getPrimaryKeysForIds(ctx, ca.getContainer(), entryIds); 
		String[] primaryKeys = new String[entryIds.length];
		for (int i=0; i < entryIds.length; i++) {
			int entryId = entryIds[i];
			primaryKeys[i] = (String)hmEntryIdToPk.get(entryId); 
		}		
		((AbstractStep)m_step).sendTimeoutEmailNotification(m_step.getDeadlineNotifications(), 
				                                            ca.getName(),
				                                            primaryKeys,
				                                            m_stepAtPath.getPathAsText()); 
	}
	
	private void runOutOrTimeoutScript() {
		
		try {
			// Steps without a script path run nothing.
			if (null != m_step.getScriptPath()) {
				
				// A fixit exit runs no script. A timeout runs TIMEOUT with the deadline step's
				// path and then sends mail. Every other exit runs OUT with this step's path.
				boolean isFixitStep = m_exitValue.equals(WorkflowStepExitValueEnum.FIXIT_ENUM.db);
				boolean isTimeout = m_exitValue.equals(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db);				
				if (!isFixitStep && !isTimeout) {
					runScriptFunction(m_step, "OUT", m_stepAtPath.getPathAsText(), m_hmEntryIdToExitValue);
					
					if (logger.isDebugEnabled()) {
						logger.debug("OUT() script execution successful: " + this);
					}
				}
				else {
					if (isTimeout) {
						IStepAtPath deadlineSource = this.getDeadlineStepAtPath(); 
						if (deadlineSource != null) {
							runScriptFunction(m_step, "TIMEOUT", deadlineSource.getPathAsText(), m_hmEntryIdToExitValue);
									
							if (logger.isDebugEnabled()) {
								logger.debug("TIMEOUT() script execution successful: " + this);
							}
						
							// The mail is sent only after the TIMEOUT script returns without an
							// exception.
							emailNotification(m_ctx, m_collaborationArea, getEntryIds());
						}
						else {
							logger.debug(new StringBuffer()
												 .append("Running of TIMEOUT() script execution skipped due")
												 .append(" to null deadlineSource StepAtPath: ")
												 .append(this)
												 .toString());
						}
					}
				}
			}
		}
		catch (Exception e) {
			String msg = new StringBuffer().append("OUT() script execution exception=")
			                               .append(e)
			                               .append(", event=")
			                               .append(this)
			                               .toString();
			                  
			logger.error(msg);
			// Any failure, including in TIMEOUT or the mail, is logged and rethrown wrapped, with
			// a message that names OUT.
			throw new AustinException(msg, e, true); 
		}
	}
	
	/**
	 * Returns DONE when a checkin or drop was posted, so the entries are not moved. It returns
	 * ERROR when lowering the merge counter or posting fails, and null when process should go on
	 * to move the entries.
	 */
	private WorkflowEventStatusEnum preprocessAccordingToStep() {
		
		String exitValue = getExitValue();
		
		IWorkflowEvent event = null;
		WorkflowEventStatusEnum status = null;
		
		// A fixit step exiting with CHECKIN, or any success step, checks entries in; a fixit step
		// exiting with DROP, or any failure step, drops them.
		if (((m_step instanceof FixitStep) && (exitValue.equals(WorkflowStepExitValueEnum.CHECKIN_ENUM.db))) 
			    || (m_step instanceof SuccessStep)) 
		{	
			//only at the top level of the workflow nest
			if (m_stepAtPath.pathDepth()==1) {
				event = new CheckinEvent(m_collabArea, this.getEntryIds(), "", m_stepAtPath);
				if (logger.isDebugEnabled()) {
					logger.debug("EndStepEvent is about to post CheckinEvent =" + event);
				}	
			}
		}
		else if (((m_step instanceof FixitStep) && (exitValue.equals(WorkflowStepExitValueEnum.DROP_ENUM.db))) 
		    || (m_step instanceof FailureStep)) 
		{
			//only at the top level of the workflow nest
			if (m_stepAtPath.pathDepth()==1) {
				event = new DropEvent(m_collabArea, this.getEntryIds(), "", m_stepAtPath);
				if (logger.isDebugEnabled()) {
					logger.debug("EndStepEvent is about to post DropEvent =" + event);
				}				
			}
		}
		else if (m_step instanceof MergeStep) {
			
			MergeStep mergeStep = (MergeStep)m_step;
			// A false result from lowering the merge counter ends the event in error.
			if (!mergeStep.reduceMergeCounterReadyForExit(m_ctx, 
					                                      m_collabArea, 
														  this.getEntryIds(),
														  m_stepAtPath)) {
				status = WorkflowEventStatusEnum.ERROR_ENUM;
			}
		}
		if (event != null) {
			try {
				m_ctx.getWorkflowMgr().postEvent(event);
				status = WorkflowEventStatusEnum.DONE_ENUM;
			}
			catch (Throwable e) {
				logger.error(e);
				status = WorkflowEventStatusEnum.ERROR_ENUM;
			}
		}
		return status;
	}
	
	/**
	 * Runs the step's OUT or TIMEOUT script function
	 */
	public void runStepScript() {
		// Script failures come back as an AustinException from runOutOrTimeoutScript.
		runOutOrTimeoutScript();
	}
}
