/*
 * Handles the event raised when entries arrive at a workflow step, where the destination step is
 * the step being entered. The constructors record the destination step. runStepScript then picks
 * an initial exit value, runs the step's IN script and sends arrival e-mail. process reacts to the
 * kind of step: approval steps enqueue an approval request, a top-level fixit step drops duplicate
 * entries, a merge step does its own begin processing, and any other automated step posts
 * EndStepEvents right away so its entries leave. process reads the exit-value list that
 * runStepScript stores, so runStepScript is expected to run first.
 */
package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.common.steps.AndApprovalStep;
import com.ibm.ccd.workflow.common.steps.AutomatedStep;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.common.steps.MergeStep;
import com.ibm.ccd.workflow.common.steps.OrApprovalStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Workflow event for entries arriving into a step (the destination step).
 */
public class BeginStepEvent extends AbstractWorkflowEvent
{
	public static final String copyright = "Licensed Material - Property of IBM " +
	", 5724-I68. ? Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * The destination step and its path, set by both full constructors and used by every later
     * method as "this step".
     */
    private IWorkflowStep m_thisStep = null;
    private IStepAtPath m_thisStepAtPath = null;
    /**
     * Exit values of this step, assigned only in runStepScript; until then it is null, and process
     * passes it as is to partitionEntriesByExitValue.
     */
    private ArrayList   m_exitValues = null;

    public BeginStepEvent(ICollaborationArea collArea,
                          int[] affectedEntries,
                          String comment,
                          IStepAtPath sourceStep,
                          IStepAtPath destinationStep)
{
        // Delegates with no prior step.
        this(collArea, affectedEntries, comment, sourceStep, destinationStep, null);
    }

	public BeginStepEvent(ICollaborationArea collArea,
                          int[] affectedEntries,
                          String comment,
                          IStepAtPath sourceStep,
                          IStepAtPath destinationStep,
                          IStepAtPath priorStep)
	{
		super(collArea, affectedEntries, comment, sourceStep, destinationStep, priorStep);

		// workflow BeginStep for this step: the destination step
		m_canHaveStepScript = true;
		// destinationStep must be non-null here because getStep is called on it; the inherited
		// m_canHaveStepScript flag was set just above.
		m_thisStep      = destinationStep.getStep();
		m_thisStepAtPath = destinationStep;
	    setEventType(ColAreaEventTypeEnum.BEGINSTEP_ENUM);
	}

    public BeginStepEvent(ICollaborationArea collArea,
                          int[] affectedEntries,
                          String comment,
                          IStepAtPath sourceStep,
                          IStepAtPath destinationStep,
                          IStepAtPath priorStep,
                          String exitValue)
    {
        // Same setup as the six-argument constructor, but also hands exitValue to the superclass.
        super(collArea, affectedEntries, comment, sourceStep, destinationStep, priorStep, exitValue );
        // workflow BeginStep for this step: the destination step
        m_canHaveStepScript = true;
        m_thisStep      = destinationStep.getStep();
        m_thisStepAtPath = destinationStep;
        setEventType(ColAreaEventTypeEnum.BEGINSTEP_ENUM);
    }

    /**
     * Returns the inherited m_exitValue as it stands when called.
     */
    public String getExitValue()
    {
        return m_exitValue;
    }
	
/**
 * Start processing the event.
 *
 */
 
	public WorkflowEventStatusEnum process()
	{
	    int[] entryIds = null;
	    entryIds = getEntryIds();
        ICollaborationArea ca = m_collaborationArea;
        // Stays DONE unless automated-step handling below fails; the approval and fixit branches
        // never change it.
        WorkflowEventStatusEnum status = WorkflowEventStatusEnum.DONE_ENUM;

        // send approval request to the enqueue queue
        if (m_thisStep instanceof OrApprovalStep ||
            m_thisStep instanceof AndApprovalStep)
        {
            // The approval request is built from the context: a localized description, plus the
            // company id and the current user id converted to strings.
            Enqueue.enQueueApprovalRequest(m_ctx,
                                           m_ctx.getMessage(ResourceList.EVENT_DESC_INFO_APPROVAL_REQUEST),
                                           Integer.toString(m_ctx.getCompanyId()), Integer.toString(m_ctx.getSecurityContext().getUserId()));
        }
        
    	   
    	// A step can match several of these independent checks, so the branches run one after
    	// another rather than as else-if.
    	if(m_thisStep instanceof FixitStep)
    	{
        	// Only a step at path depth 1 is de-duplicated; for a deeper path the fixit step is
        	// left as is.
        	if(1 == m_thisStepAtPath.pathDepth())   //ignore if for a subworkflow...
        	{
	    		// for FIXIT step, remove duplicate entries from the collab area, leaving only updates
        		AbstractStep.makeUnique(m_ctx, ca, entryIds, m_thisStepAtPath);
            }
        }

        if (m_thisStep instanceof AutomatedStep)
        {
            if (m_thisStep instanceof MergeStep)
            {
                try
                {
                    MergeStep mergeStep = (MergeStep) m_thisStep;
                    // A false return from beginStepEventProcessing and any Throwable both give
                    // ERROR; the Throwable is caught and is not rethrown.
                    if (!mergeStep.beginStepEventProcessing(ca,entryIds,m_ctx,m_thisStepAtPath, getPriorStepAtPath()))
                    {
                        status = WorkflowEventStatusEnum.ERROR_ENUM;
                    }
                }
                catch (Throwable t)
                {
                    // if an automated step fails, pass back the error status to the event manager
                    status = WorkflowEventStatusEnum.ERROR_ENUM;

                }                
            }
            else
            {
                // Each bucket is a list of entry ids, and every non-empty bucket produces one
                // EndStepEvent.
                FastIntArrayList[] buckets = partitionEntriesByExitValue( m_exitValues );

                try
                {
                    for( int i=0; i<buckets.length; i++ )
                    {
                        // Empty buckets produce no event.
                        if( buckets[i].size()==0 ) continue;

                        // The whole bucket uses the exit value of its first entry; e.g. bucket
                        // [10, 11] with entry 10 mapped to "OK" yields one EndStepEvent for
                        // entries 10 and 11 with exit value "OK".
                        String exitValue = (String) m_hmEntryIdToExitValue.get(buckets[i].get(0) );
                        // The new event treats this step as the one being left and carries the
                        // prior step forward, so entries pass through the automated step without
                        // waiting.
                        IWorkflowEvent evt = new EndStepEvent(ca, buckets[i].toNativeArray(), "", m_thisStepAtPath, getPriorStepAtPath(), exitValue );
                        if (logger.isDebugEnabled())
                        {
                            logger.debug("BeginStepEvent generates EndStepEvent leaving Automated step, event=" + evt);
                        }
                        // Posted to the workflow manager, not processed inline; if a later post
                        // throws, events already posted stay posted.
                        getContext().getWorkflowMgr().postEvent(evt);
                    }
                }
                catch (Throwable t)
                {
                    // if an automated step fails, log it and pass back the error status to the event manager
                    logger.error(t);
                    status = WorkflowEventStatusEnum.ERROR_ENUM;
                }
            }
        }
        
		return status;
	}

	
    /**
     * Builds a primary-key array in the same order as entryIds from a single id-to-key lookup,
     * then sends the step's entry notifications with the collaboration area name and this step's
     * path text.
     */
    private void emailNotification(AustinContext ctx, ICollaborationArea ca, int[] entryIds)
    {
        FastIntObjectHashMap hmEntryIdToPk = AbstractEntrySet.getPrimaryKeysForIds(ctx,
                                                                 ca.getContainer(),
                                                                 entryIds);
        String[] primaryKeys = new String[entryIds.length];
        for (int i=0; i < entryIds.length; i++)
        {
            int entryId = entryIds[i];
            primaryKeys[i] = (String)hmEntryIdToPk.get( entryId );
        }
        ((AbstractStep)m_thisStep).sendEmailNotification(m_thisStep.getEntryNotifications(),
                                                         "into",            // English phrase "arriving into step"
                                                         ca.getName(),
                                                         primaryKeys,
                                                         m_thisStepAtPath.getPathAsText());
    }

    /**
     * Runs the step's IN script function with the entry-to-exit-value map; a step with no script
     * path does nothing.
     */
    private void runInScript()
    {
        try
        {
            if (null != m_thisStep.getScriptPath())
            {
                runScriptFunction( m_thisStep, "IN", m_thisStepAtPath.getPathAsText(),
                                   m_hmEntryIdToExitValue );
                if (logger.isDebugEnabled())
                {
                    logger.debug("IN() script execution successful: " + this);
                }
            }

        }
        catch(Exception e)
        {
            String msg = "IN() script execution exception=" + e + ", event=" + this;
            logger.error(msg);
            // Rethrows any script failure as an AustinException, so in runStepScript the e-mail
            // step after it is skipped.
            throw new AustinException(msg,e,true);
        }
    }

  /**
   * Adds the source step path as PRIOR_STEP, plus a non-empty comment as COMMENT, to the history
   * map, each wrapped in a one-element list, and returns this step's path text.
   */
  public String tweakAttributesForLogging(HashMap hm)
        throws AustinException
    {
        IStepAtPath sourceStepAtPath = getSourceStepAtPath();

        if (null == m_thisStepAtPath)
        {
            throw new AustinException("destinationStepsAtPaths unexpectedly null");
        }
        // Add the source step and paths if the source step is not null
        if (null != sourceStepAtPath)
        {
            ArrayList al = new ArrayList();
            al.add(sourceStepAtPath.getPathAsText());
            hm.put("PRIOR_STEP", al);
            String comment = getComment();
            // The comment is added only when a source step exists and the comment is non-empty.
            if (comment.length() > 0)
            {
                ArrayList al2 = new ArrayList();
                al2.add(getComment());
                hm.put("COMMENT", al2);
            }
        }
        return m_thisStepAtPath.getPathAsText();
    }

  /**
   * Order matters: exit values are loaded, the default exit value is chosen, the initial mappings
   * are set from it, then the IN script and finally e-mail run.
   */
  public void runStepScript()
   {
	     boolean priorCA = false;
	     m_exitValues = ((AbstractStep) m_thisStep).getExitValuesAsArrayList();

	     // Prior CA listeners fire only the first time around
	     if (m_sourceStepAtPath != null)
	     {
	         // priorCA holds when the source path is shallower than the prior path, e.g. source
	         // depth 1 and prior depth 2 gives true, and then no default exit value is set;
	         // without a source step it stays false.
	         priorCA = (m_sourceStepAtPath.pathDepth() < m_priorStepAtPath.pathDepth() );
	     }
	     if( !priorCA )
	     {
	         // Take the first exit value, and kick off IN for all entries
	         String acceptableExitValue = (String) m_exitValues.get(0);
	         // The step's first exit value becomes the exit value for all entries entering.
	         setExitValue( acceptableExitValue );
	     }

	     setInitialExitValueMappings();

	     int[] entryIds = getEntryIds();

	     // run IN script for incoming Step
	     runInScript();

	     // send out any email about all node arrivals
	     emailNotification(m_ctx, m_collaborationArea, entryIds);
   }

    public boolean shouldProcessEvent()
    {
        // Checks against the destination step.
        return shouldProcessEvent( m_collaborationArea, m_thisStepAtPath );
    }

   public void logCEH()
    {
        // The logged attributes are the inherited ones plus the step and comment entries added by
        // tweakAttributesForLogging, recorded under this step's path.
        HashMap hmHistoryRowDataCol = getAttributesForLogging();
        tweakAttributesForLogging(hmHistoryRowDataCol);
        ColAreaHistory.logColAreaEntryEvent(this, m_thisStepAtPath.getPathAsText(), hmHistoryRowDataCol);
    }
}
