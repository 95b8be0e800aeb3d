package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.workflow.common.events.InterimCheckinEvent;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

/**
 * Interim Check-in Step Performs actions on all entries that pass through using Interim check-in
 * event processor.
 * 
 * 
 */
public class InterimCheckinStep extends AutomatedStep {

    public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. "
            + "Copyright Acme Systems 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Systems.";

    private static final String cvsHeader = "$Header: //depot/dev/main/src/java/com/ibm/ccd/workflow/common/steps/InterimCheckinStep.java#1 $";

    private static final String cvsTagName = "$Name$";

    public InterimCheckinStep(AustinContext ctx, IWorkflow wfl, String name)
            throws AustinException
    {
        super(ctx, wfl, name);
    }

    /**
     * This method is called as part of the moveOut process in the step processor Here, the
     * step performs an interim check-in of all the entries.
     * 
     * @param evt IWorkflowEvent
     * @param entryIds int[]
     * @param stepAtPath IStepAtPath
     * @param hmEntryIdToExitValue FastIntObjectHashMap
     * @return int[]
     * @throws AustinException AustinException
     */
    public int[] getEntrySetForMoveOut(IWorkflowEvent evt, int[] entryIds, IStepAtPath stepAtPath,
            FastIntObjectHashMap hmEntryIdToExitValue) throws AustinException {
        // Every entry given is checked in with an empty comment before the step returns; a failure
        // in the check-in stops the move out.
        ICollaborationArea ca = evt.getCollaborationArea();
        InterimCheckinEvent checkinEvent = new InterimCheckinEvent(ca, entryIds, "", stepAtPath);
        checkinEvent.process();
        // all given entries move out of the step
        return entryIds;
    }

}
