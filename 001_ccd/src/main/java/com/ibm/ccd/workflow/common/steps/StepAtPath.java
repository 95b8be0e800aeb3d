package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflSptStepPath;
import com.ibm.ccd.common.gendb.GenWflSptStepPathTable;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.Iterator;

/**
 * A workflow step at one position of a possibly nested route, backed by a row of the step path
 * table.
 *
 * The id path of a step lists one level per nesting depth, each level being
 * MAJOR_PATH_SEP + workflow id + MINOR_PATH_SEP + step id: a top-level step 12 of workflow 5 has
 * the path "/5.12", and step 3 of workflow 7 nested by that step has "/5.12/7.3". The text path
 * names the same steps, one name per level separated by MAJOR_PATH_SEP ("Review/Approve"), so a
 * top-level step's text path is its name.
 */
public class StepAtPath implements IStepAtPath {

    private AustinContext m_ctx;

    private GenWflSptStepPath m_pathDb;

    /**
     * Finds a step of a workflow by its text path; throws if the workflow has no such step.
     */
    public StepAtPath(AustinContext ctx, String sTextPath, int iWflId) throws AustinException {
        m_ctx = ctx;
        // The lookup is limited to the company of the context.
        m_pathDb = GenWflSptStepPathTable.getByTextPath(ctx, ctx.getCompanyId(), iWflId, sTextPath);
        if (null == m_pathDb) {
            throw new AustinException("No step at path '" + sTextPath + "' in workflow id=" + iWflId);
        }
    }

    public StepAtPath(AustinContext ctx, GenWflSptStepPath pathDb) {
        m_ctx = ctx;
        m_pathDb = pathDb;
    }

    public static StepAtPath getById(AustinContext ctx, int iStepPathId) {
        GenWflSptStepPath pathDb = GenWflSptStepPathTable.getById(ctx, ctx.getCompanyId(), iStepPathId);
        return (null == pathDb) ? null : new StepAtPath(ctx, pathDb);
    }

    public static StepAtPath getByIdPath(AustinContext ctx, String sIdPath) {
        GenWflSptStepPath pathDb = GenWflSptStepPathTable.getByIdPath(ctx, ctx.getCompanyId(), sIdPath);
        return (null == pathDb) ? null : new StepAtPath(ctx, pathDb);
    }

    public static StepAtPath getByTextPath(AustinContext ctx, int iRootWflId, String sTextPath) {
        GenWflSptStepPath pathDb = GenWflSptStepPathTable.getByTextPath(ctx, ctx.getCompanyId(), iRootWflId, sTextPath);
        return (null == pathDb) ? null : new StepAtPath(ctx, pathDb);
    }

    /** The success step at the top level of a workflow. */
    public static StepAtPath getWorkflowSuccessStep(AustinContext ctx, IWorkflow wfl) {
        return getByIdPath(ctx, extendPathToChildPath(ROOT_PATH, wfl.getId(), wfl.getSuccessStep().getId()));
    }

    /** The fixit step at the top level of a workflow. */
    public static StepAtPath getWorkflowFixitStep(AustinContext ctx, IWorkflow wfl) {
        return getByIdPath(ctx, extendPathToChildPath(ROOT_PATH, wfl.getId(), wfl.getFixitStep().getId()));
    }

    // ---------------------------------------------------------------- path arithmetic

    public static String getRootPath() {
        return ROOT_PATH;
    }

    /** The path of a step one level below sParentPath. */
    public static String getChildPath(AustinContext ctx, String sParentPath, IWorkflowStep step) {
        return extendPathToChildPath(sParentPath, step.getWorkflow().getId(), step.getId());
    }

    /** The path of step iStepId of workflow iWflId one level below sParentPath. */
    public static String extendPathToChildPath(String sParentPath, int iWflId, int iStepId) {
        // A root parent adds no prefix, so a top-level child of workflow 5, step 12 is "/5.12".
        String sPrefix = ROOT_PATH.equals(sParentPath) ? "" : sParentPath;
        return sPrefix + MAJOR_PATH_SEP + iWflId + MINOR_PATH_SEP + iStepId;
    }

    /** Puts a path of a nested workflow below the nesting step iStepId of workflow iWflId. */
    public static String extendPathToDirectNestingPath(int iWflId, int iStepId, String sNestedPath) {
        // For example, (5, 12, "/7.3") gives "/5.12/7.3".
        return extendPathToNestedPath(extendPathToChildPath(ROOT_PATH, iWflId, iStepId), sNestedPath);
    }

    /** Puts a path of a nested workflow below the nesting point, the path of its nesting step. */
    public static String extendPathToNestedPath(String sNestingPoint, String sNestedPath) {
        // sNestedPath must begin with MAJOR_PATH_SEP, because it is appended as it stands.
        if (ROOT_PATH.equals(sNestingPoint)) {
            return sNestedPath;
        }
        return sNestingPoint + sNestedPath;
    }

    /** The number of levels of a path; the root path has none. */
    public static int pathDepth(String sPath) {
        return levels(sPath).length;
    }

    /** The path one level up; a top-level path gives the root path. */
    public static String getParentPath(String sPath) {
        // In a top-level path such as "/5.12" the only separator is at 0, so its parent is the
        // root. "/5.12/7.3" gives "/5.12".
        int iIndex = sPath.lastIndexOf(MAJOR_PATH_SEP);
        return (iIndex <= 0) ? ROOT_PATH : sPath.substring(0, iIndex);
    }

    public static int getRootWflIdFromPath(String sPath) {
        // The path needs at least one level. The root path has none, and indexing it throws.
        return levelId(levels(sPath)[0], 0);
    }

    public static int getLeafStepIdFromPath(String sPath) {
        String[] asLevels = levels(sPath);
        return levelId(asLevels[asLevels.length - 1], 1);
    }

    /** Identifies a step path by what it joins, whatever its own id. */
    public static String getKeyForStepPath(int iCmpId, int iRootWflId, int iLeafParentStepId, int iLeafWflId, int iLeafStepId) {
        // For company 1, root workflow 5, parent step 12, workflow 7 and step 3, the key is
        // "1/5/12/7/3".
        return new StringBuffer().append(iCmpId).append(MAJOR_PATH_SEP).append(iRootWflId)
                .append(MAJOR_PATH_SEP).append(iLeafParentStepId).append(MAJOR_PATH_SEP)
                .append(iLeafWflId).append(MAJOR_PATH_SEP).append(iLeafStepId).toString();
    }

    /** The text path of an id path: the step names of its levels. */
    public static String pathAsText(AustinContext ctx, String sPath) {
        String[] asLevels = levels(sPath);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < asLevels.length; i++) {
            // Each level's step name comes from that level's own workflow, so there is one
            // workflow lookup per level.
            IWorkflow wfl = Workflow.getById(ctx, levelId(asLevels[i], 0));
            if (i > 0) {
                sb.append(MAJOR_PATH_SEP);
            }
            sb.append(wfl.getStepNameFromStepId(levelId(asLevels[i], 1)));
        }
        return sb.toString();
    }

    private static String[] levels(String sPath) {
        // Pattern.quote makes split treat the separator literally rather than as a regex. An empty
        // remainder means no levels.
        String sLevels = sPath.startsWith(MAJOR_PATH_SEP) ? sPath.substring(MAJOR_PATH_SEP.length()) : sPath;
        if (sLevels.length() == 0) {
            return new String[0];
        }
        return sLevels.split(java.util.regex.Pattern.quote(MAJOR_PATH_SEP));
    }

    /** Part 0 (the workflow id) or part 1 (the step id) of one level of a path. */
    private static int levelId(String sLevel, int iPart) {
        // For the level "7.3", part 0 gives 7 and part 1 gives 3. Text that is not a number throws
        // NumberFormatException.
        return Integer.parseInt(sLevel.split(java.util.regex.Pattern.quote(MINOR_PATH_SEP))[iPart]);
    }

    // ---------------------------------------------------------------- IStepAtPath

    public int getId() {
        return m_pathDb.getId();
    }

    public String getIdPath() {
        return m_pathDb.getLeafStepPath();
    }

    /** The text path, the form in which scripts, feeds and searches name a step. */
    public String getPath() {
        // getPath, getPathAsText and getDisplayPath all return the stored text path.
        return m_pathDb.getLeafStepTextPath();
    }

    public String getPathAsText() {
        return m_pathDb.getLeafStepTextPath();
    }

    public String getDisplayPath() {
        return m_pathDb.getLeafStepTextPath();
    }

    public String getParentPath() {
        return getParentPath(getIdPath());
    }

    public IStepAtPath getParent() {
        String sParentPath = getParentPath();
        // A top-level step has no parent and gives null.
        return ROOT_PATH.equals(sParentPath) ? null : getByIdPath(m_ctx, sParentPath);
    }

    public GenWflSptStepPath getPathDb() {
        return m_pathDb;
    }

    public int getStepId() {
        return m_pathDb.getLeafStepId();
    }

    /**
     * Searches the leaf workflow's steps. Throws if the stored step id is no longer among them.
     */
    public IWorkflowStep getStep() throws AustinException {
        IWorkflow wfl = getWorkflow();
        Iterator it = wfl.getSteps().iterator();
        while (it.hasNext()) {
            IWorkflowStep step = (IWorkflowStep) it.next();
            if (step.getId() == getStepId()) {
                return step;
            }
        }
        throw new AustinException("No step id=" + getStepId() + " in workflow id=" + wfl.getId());
    }

    public int getLeafParentStepId() {
        return m_pathDb.getLeafParentStepId();
    }

    public int pathDepth() {
        return pathDepth(getIdPath());
    }

    public boolean isNestedWorkflowStep() throws AustinException {
        return getStep() instanceof NestedWorkflowStep;
    }

    public boolean isNestedSuccessStep() throws AustinException {
        // Depth above 1 means this is the success step of a nested workflow, not of the top-level
        // one.
        return pathDepth() > 1 && getStep() instanceof SuccessStep;
    }

    public IStepAtPath getNestedWorkflowInitialStep() throws AustinException {
        if (!isNestedWorkflowStep()) {
            return null;
        }
        IWorkflow nested = ((NestedWorkflowStep) getStep()).getNestedWorkflow();
        return getChild(nested.getInitialStep());
    }

    public IStepAtPath getSibling(IWorkflowStep step) {
        // A sibling shares this step's parent path and leaf workflow.
        return getByIdPath(m_ctx, extendPathToChildPath(getParentPath(), getWorkflowId(), step.getId()));
    }

    public IStepAtPath getChild(IWorkflowStep step) {
        return getByIdPath(m_ctx, extendPathToChildPath(getIdPath(), step.getWorkflow().getId(), step.getId()));
    }

    /**
     * The step of the given type of the workflow this step nests, found among the step paths one
     * level below; position counts the steps of that type in path id order, from 0.
     */
    public IStepAtPath getChild(int inStepType, int position) throws AustinException {
        if (!isNestedWorkflowStep()) {
            return null;
        }
        // The query returns paths below this step id at any depth and under any occurrence of it.
        // The depth and prefix tests keep only direct children of this path. The separator in the
        // prefix keeps "/5.12" from matching "/5.120/...".
        GenWflSptStepPath[] aChildren = GenWflSptStepPathTable.getByRootWflIdParentStepId(
                m_ctx, m_ctx.getCompanyId(), getRootWorkflowId(), getStepId());
        int iFound = 0;
        for (int i = 0; null != aChildren && i < aChildren.length; i++) {
            StepAtPath child = new StepAtPath(m_ctx, aChildren[i]);
            if (child.pathDepth() == pathDepth() + 1 && child.getIdPath().startsWith(getIdPath() + MAJOR_PATH_SEP)
                    && ((AbstractStep) child.getStep()).getStepTypeFromClass().num == inStepType) {
                // The count is compared before it is incremented, so position 0 is the first
                // match. A negative or too-large position gives null.
                if (iFound++ == position) {
                    return child;
                }
            }
        }
        return null;
    }

    public int getRootWorkflowId() {
        return m_pathDb.getRootWflId();
    }

    public IWorkflow getWorkflow() {
        return Workflow.getById(m_ctx, getWorkflowId());
    }

    public int getWorkflowId() {
        return m_pathDb.getLeafWflId();
    }

    public IStepAtPath getMyWorkflowSuccessStep() {
        return getSibling(getWorkflow().getSuccessStep());
    }

    public IStepAtPath getMyWorkflowFailureStep() {
        return getSibling(getWorkflow().getFailureStep());
    }

    public IStepAtPath getMyWorkflowFixitStep() {
        return getSibling(getWorkflow().getFixitStep());
    }

    public String toString() {
        return toString(0);
    }

    public String toString(int depth) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < depth; i++) {
            // Two spaces of indent per depth level.
            sb.append("  ");
        }
        return sb.append("StepAtPath id=").append(m_pathDb.getId()).append(" path=").append(getIdPath())
                .append(" text=").append(getPathAsText()).toString();
    }

    /**
     * Later lookups use this context, including its company id.
     */
    public void setContext(AustinContext context) {
        m_ctx = context;
    }
}
