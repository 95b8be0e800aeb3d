package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

/**
 * An automated step in which entries wait, until the step's timeout or a script moves them on
 */
public class WaitStep extends AutomatedStep {

    /**
     * Adds nothing to the automated step; the type itself identifies the wait step.
     */
    public WaitStep(AustinContext ctx, IWorkflow wfl, String name) throws AustinException {
        super(ctx, wfl, name);
    }
}
