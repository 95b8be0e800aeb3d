package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

/**
 * An automated step which represents the success of the workflow in the workflow bar
 */
public class SuccessStep extends AutomatedStep {

    /**
     * Adds nothing to the automated step; the type itself identifies the success step.
     */
    public SuccessStep(AustinContext ctx, IWorkflow wfl, String name) throws AustinException {
        // Name and workflow go to the automated step unchanged, and any AustinException it throws
        // reaches the caller.
        super(ctx, wfl, name);
    }
}
