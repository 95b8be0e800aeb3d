package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.EntireWorkflowStepCategorySelection;
import com.ibm.ccd.content.widgets.WorkflowWorkListHolder;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.workflow.common.steps.StepAtPath;

import java.util.AbstractCollection;
import java.util.ArrayList;

/**
 * Search widget restricted to the categories of one workflow step in a collaboration area; every
 * query built here is scoped to that step's path.
 */
public class SearchWorkflowStepCategoryHolder extends SearchCategoryHolder
{
    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static Logger logger = Logger.getLogger( SearchWorkflowStepCategoryHolder.class.getName() );
    IEntrySelection m_selection;
    protected String m_stepPath;

    /**
     * Returns a List containing one EntireWorkflowStepCategorySelection object.
     * 
     * @return AbstractCollection The new resulting search space
     */
    protected AbstractCollection getBaseSearchSpaces() throws AustinException
    {
        ArrayList sels = new ArrayList();
        // The cast assumes the work list holder is a WorkflowWorkListHolder; any other holder type
        // fails here with a ClassCastException.
        WorkflowWorkListHolder wWorkListHolder = ( WorkflowWorkListHolder ) getWorkListHolder();
        sels.add( new EntireWorkflowStepCategorySelection( m_ctx, wWorkListHolder.getCollaborationArea(), wWorkListHolder.getWorkflowStep() ) );
        return sels;
    }


    protected String buildFromClause()
    {
        WorkflowWorkListHolder wWorkListHolder = ( WorkflowWorkListHolder ) getWorkListHolder();

        // Builds collaboration_area('<name>'); the area name is escaped before it is placed
        // between the quotes.
        return new StringBuffer("collaboration_area('")
               .append(StringUtils.escapeSqlExact(wWorkListHolder.getCollaborationArea().getName())).append("')")
               .toString();
    }

    /**
     * Returns the where clause of this query, which comprises 2 sections. The first section consists of the the where clause which all searches will involve.
     * The second section restricts the search to the current workflow step path.
     * 
     * @return <code>String</code> the where clause of this query
     */
    protected String buildWhereClause()
    {
        String sWhereClause = super.buildWhereClause();

        //append our search condition to the end of above
        String sConnector = "";
        // Adds " and " only when the inherited clause is non-empty, so the result never starts
        // with a dangling connector.
        if ( sWhereClause.length() > 0 )
        {
            sConnector = " and ";
        }

        // The step path is escaped before quoting, so a quote inside the path cannot end the
        // literal early.
        String sPath = new StringBuffer().append("'")
                        .append(StringUtils.escapeSqlExact(m_stepPath))
                        .append("'").toString();

        sWhereClause = new StringBuffer()
                       .append(sWhereClause).append(sConnector)
                       .append("category.step.path").append(" = ").append(sPath).toString();

        return sWhereClause;
    }


    protected String buildClauseToFilterOutRootNode()
    {
        // Returns an empty string, so no clause is added to filter out the root node for step
        // category searches.
        return "";
    }

    protected void setWorkListHolder( Object oValue )
    {
        super.setWorkListHolder( oValue );

        // m_stepPath must be set together with the holder, because buildWhereClause reads it later
        // and has no other source for it.
        m_stepPath = ( ( WorkflowWorkListHolder ) getWorkListHolder() ).getWorkflowStep().getPathAsText();
    }

    protected void setWorkListHolderForUnitTestOnly( Object oValue )
    {
        // Calls the superclass setter directly, which skips this class's override and its
        // getPathAsText call.
        super.setWorkListHolder( oValue );

        // Takes the path from StepAtPath.getPath; this assumes the step is a StepAtPath, or the
        // cast fails.
        m_stepPath = ( ( StepAtPath ) ( ( WorkflowWorkListHolder ) getWorkListHolder() ).getWorkflowStep() ).getPath();
    }
}
