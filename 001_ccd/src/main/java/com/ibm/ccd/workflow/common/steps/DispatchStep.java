/*
 * A dispatch step that adds no behaviour to AbstractStep; the constructor only forwards the
 * context, workflow and name. It extends AbstractStep directly rather than AutomatedStep, so an
 * instanceof AutomatedStep test does not count it as automated. Any dispatching is left to
 * inherited or outside code.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

/**
 * A step which dispatches entries.
 * 
 * 
 */
public class DispatchStep extends AbstractStep {

    public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. "
            + "Copyright Acme Systems 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Systems.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/workflow/common/steps/DispatchStep.java#1 $";

    private static final String cvsTagName = "$Name$";

    /**
     * @param ctx AustinContext
     * @param wfl IWorkflow
     * @param name String
     * @throws AustinException AustinException
     * 
     */
    public DispatchStep(AustinContext ctx, IWorkflow wfl, String name) throws AustinException
    {
        super(ctx, wfl, name);
    }
}
