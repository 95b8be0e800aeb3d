/*
 * Defines an approval step type built directly on AbstractStep, with no behaviour of its own.
 * Apart from the constant strings it only has a constructor, which passes the context, workflow
 * and step name on to the superclass unchanged.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

public class OrApprovalStep
    extends
      AbstractStep
{
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. "
        + "Copyright Example Vendor 2000, 2007 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with "
        + "Example Vendor.";

    /** version identification and date when the file was updated. */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/workflow/common/steps/OrApprovalStep.java#1 $";
    /** name of the CVS release tag or label. */
    private static final String cvsTagName = "$Name$";

    /**
     * constructor
     */
    public OrApprovalStep(AustinContext ctx, IWorkflow wfl, String name)
            throws AustinException
    {
        // Builds the step entirely through AbstractStep, which may throw AustinException.
        super(ctx, wfl, name);
    }
}
