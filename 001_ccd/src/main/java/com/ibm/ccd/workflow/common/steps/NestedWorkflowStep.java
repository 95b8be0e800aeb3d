/*
 * Defines an automated step that points to a second workflow, kept as the workflow definition row
 * it was given. The row can be set directly or by id; setting by id loads the row for the
 * context's company. The nested workflow's id and its workflow object are both read from that
 * stored row whenever they are asked for. toString prints the step's settings through their
 * getters, including the nested row.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDef;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDefTable;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

public class NestedWorkflowStep
    extends
      AutomatedStep
{
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. "
        + "\u00a9 Copyright Example Vendor 2000, 2007 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with "
        + "Example Vendor.";

    /** version identification and date when the file was updated. */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/workflow/common/steps/NestedWorkflowStep.java#1 $";
    /** name of the CVS release tag or label. */
    private static final String cvsTagName = "$Name$";

    /**
     * Holds the nested workflow's definition row, which is set in the constructor and can be
     * replaced later; the id and workflow getters read it on every call.
     */
    private GenWflWfdWorkflowDef m_nestedWorkflow = null;

    public GenWflWfdWorkflowDef getNestedWorkflowDb()
    {
        return m_nestedWorkflow;
    }

    public int getNestedWorkflowId()
    {
        // This dereferences the stored row, so it needs setNestedWorkflow to have been given a
        // non-null row.
        return getNestedWorkflowDb().getId();
    }

    public IWorkflow getNestedWorkflow()
    {
        int iNestedWflId = getNestedWorkflowId();
        // The workflow is fetched by id on every call and is not cached in this step.
        return Workflow.getById(m_ctx, iNestedWflId);
    }

    public void setNestedWorkflow(int iWflId)
        throws AustinException
    {
        // The definition is looked up under the context's company id, so an id from another
        // company will not match here.
        GenWflWfdWorkflowDef wflDb = GenWflWfdWorkflowDefTable.getById(
            m_ctx, m_ctx.getCompanyId(), iWflId);
        // The row is stored exactly as returned by the lookup.
        setNestedWorkflow(wflDb);
    }

    public void setNestedWorkflow(GenWflWfdWorkflowDef wflDb) throws AustinException
    {
        // Replaces the stored row as given, with no check of its value.
        m_nestedWorkflow = wflDb;
    }

    public NestedWorkflowStep(
        GenWflWfdWorkflowDef wflDb,
        AustinContext ctx,
        IWorkflow wfl,
        String name)
        throws AustinException
    {
        // The superclass is set up first, and only then is the nested definition stored.
        super(ctx, wfl, name);
        setNestedWorkflow(wflDb);
    }

    public String toString()
    {
        // Each value is read through its getter, so overridden getters change what is printed; the
        // nested row is printed through its own string form.
        return new StringBuffer()
            .append("<== object 'NestedWorkflowStep'\n")
            .append("m_id=")
            .append(this.getId())
            .append("\n")
            .append("m_name=")
            .append(this.getName())
            .append("\n")
            .append("m_desc=")
            .append(this.getDesc())
            .append("\n")
            .append("m_deadline=")
            .append(this.getDeadline())
            .append("\n")
            .append("m_nestedWorkflow")
            .append(this.getNestedWorkflowDb())
            .append("m_exitValues=")
            .append(this.getExitValues())
            .append("\n")
            .append("m_hmNextSteps=")
            .append(this.getNextSteps())
            .append("\n")
            .append("m_performers=")
            .append(this.getPerformers())
            .append("\n")
            .append("m_nodes=")
            .append(this.getNodes())
            .append("\n")
            .append("m_entryNotifications=")
            .append(this.getEntryNotifications())
            .append("\n")
            .append("m_deadlineNotifications=")
            .append(this.getDeadlineNotifications())
            .append("\n")
            .append("m_scriptPath=")
            .append(this.getScriptPath())
            .append("\n")
            .append("m_wfl.name=")
            .append(this.getWorkflow().getName())
            .append("\n")
            .append("m_wfl.id=")
            .append(this.getWorkflow().getId())
            .append("\n")
            .append("==>\n")
            .toString();
    }
}
