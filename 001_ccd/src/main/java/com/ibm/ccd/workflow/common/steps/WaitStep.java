package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

/**
 * A step in which entries wait, until the step's timeout or a script moves them on; not an
 * automated step, which moves its entries on as soon as they arrive
 */
public class WaitStep extends AbstractStep {

    /**
     * Adds nothing to the base step; the type itself identifies the wait step.
     */
    public WaitStep(AustinContext ctx, IWorkflow wfl, String name) throws AustinException {
        // Passes context, workflow and name straight to the base step, so its checks and
        // exceptions apply here unchanged.
        super(ctx, wfl, name);
    }
}
