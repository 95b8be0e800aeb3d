/*
 * Moves workflow definitions between the current company and XML files, in both directions. On
 * export, _export walks the company's workflow definitions and picks the requested ones, or all of
 * them for "*". writeWflToXML then writes each workflow with its steps, per-view attribute
 * collections, container view tabs, performers, exit values and step maps. On import, _import
 * hands each Workflow node to buildWflFromXML, which applies the action mode in one transaction:
 * it builds every step through buildWflStepsFromXML and saveWflStep, then links exit values to
 * next steps and drops steps the file no longer lists. Failed workflows are queued as pending, and
 * importPendingObjects later retries only those names.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowDeadlineTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgAtgAttrGroup;
import com.ibm.ccd.common.gendb.GenCtgAtgAttrGroupTable;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTreeTable;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDef;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDefTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.common.steps.NestedWorkflowStep;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * This class implements related export and import services for
 * WORKFLOWS.
 */
public class WorkflowsExporterImporter
    extends AbstractObjectViewExporterImporter {

    public static final String copyright = "Licensed Material - Property of Example Corp " + "" + ", " + "5724-I68" 
        + "" + ". Copyright Example Corp. 2000, 2007 - All Rights "
        + "Reserved. US Government Users "
        +"Restricted Rights - Use, duplication or disclosure restricted by "
        +"GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = Logger
        .getLogger(WorkflowsExporterImporter.class.getName());

    /**
     * Returned by getExportImportType. XML_WORKFLOW, the db name of the workflow export type,
     * serves both as the entity type and as the element name of each workflow in the file.
     */
    private static final String XML_WORKFLOWS = "Workflows";

    private static final String XML_WORKFLOW = ExportTypeEnum.WORKFLOW_ENUM.db;

    private static final String XML_WFL_NAME = "Name";
    
    private static final String XML_WFL_ACTION = "Action";

    private static final String XML_WFL_DESC = "Desc";

    private static final String XML_ACG = "ACG";

    private static final String XML_GUI_PATH = "GUIDocStorePath";

    private static final String XML_CONTAINER_TYPE = "ContainerType";

    private static final String XML_STEP = "Step";

    private static final String XML_STEP_NAME = "StepName";

    private static final String XML_STEP_DESC = "StepDesc";

    private static final String XML_STEP_TYPE = "StepType";

    /**
     * The three step flags hold the String.valueOf text of a boolean and are read back with
     * Boolean.valueOf.
     */
    private static final String XML_ADD_ENTRIES = "AllowEntries";

    private static final String XML_CAT_ENTRIES = "AllowRe-categorization";

    private static final String XML_RESERVE_EDIT = "ReserveToEdit";

    /**
     * Timeout holds either a duration number or a date text, chosen by TimeoutType. A step without
     * a DURATION or DATE deadline is exported with type NONE and an empty Timeout.
     */
    private static final String XML_DEADLINE = "Timeout";
    
    private static final String XML_DEADLINE_TYPE = "TimeoutType";
    
    private static final String XML_REQD_ATTR_GROUPS = "RequiredAttributesCollections";
    
    private static final String XML_EDIT_ATTR_GROUPS = "EditableAttributesCollections";
    
    private static final String XML_VIEW_ATTR_GROUPS = "ViewableAttributesCollections";
    
    private static final String XML_ATTR = "AttributeCollection";
    
    private static final String XML_EXIT_VALUES = "ExitValues";
    
    private static final String XML_EXIT_VALUE = "ExitValue";
    
    private static final String XML_ENTRY_NOTIF = "EntryNotifications";
    
    private static final String XML_TIMEOUT_NOTIF = "TimeoutNotifications";
    
    private static final String XML_PERFORMERS = "Performers";
    
    private static final String XML_ROLES = "Roles";
    
    private static final String XML_USERS = "Users";
    
    private static final String XML_ROLE_TYPE = "RoleType";
    
    private static final String XML_SCRIPT_PATH = "ScriptPath";
    
    private static final String XML_STEP_MAPS = "StepMaps";
    
    private static final String XML_NEXT_STEP = "NextStep";
    
    private static final String XML_MODIFY_LOCATION_AVAIL = "ModifyLocAvailibity";
    
    // Workflow Views
    private static final String XML_ITEM_EDIT = "ITEM_EDIT";

    /**
     * These view names go through CatalogViewEnum.getEnumFromDbName to build the CtgSubView for
     * each of the five views that attribute collections are stored under.
     */
    private static final String XML_BULK_EDIT = "BULK_EDIT";

    private static final String XML_ITEM_POPUP = "ITEM_POPUP";

    private static final String XML_CATEGORY_EDIT = "CATEGORY_EDIT";

    private static final String XML_CATEGORY_BULK_EDIT = "CATEGORY_BULK_EDIT";

    /**
     * Child element names, one per view, under the required, editable and viewable groups. Import
     * reads paths such as RequiredAttributesCollections/ItemEdit/AttributeCollection.
     */
    private static final String XML_ITEM_EDIT_ATTR_GROUPS = "ItemEdit";

    private static final String XML_BULK_EDIT_ATTR_GROUPS = "BulkEdit";

    private static final String XML_ITEM_POPUP_ATTR_GROUPS = "ItemPopup";

    private static final String XML_CATEGORY_EDIT_ATTR_GROUPS = "CategoryEdit";

    private static final String XML_CATEGORY_BULK_EDIT_ATTR_GROUPS = "CategoryBulkEdit";
    
    //Workflow Accessible Tab Groups
    private static final String XML_CONTAINER_VIEWS = "ContainerViews";

    /**
     * ContainerViews holds one ContainerView per key of the step's view map. ContainerViewType
     * carries that key, and the TabGroup lists Tab elements, each with a TabOrder and its
     * attribute collection names.
     */
    private static final String XML_CONTAINER_VIEW = "ContainerView";
    
    private static final String XML_CONTAINER_VIEW_TYPE = "ContainerViewType";

    private static final String XML_TABGROUP = "TabGroup";

    private static final String XML_TAB = "Tab";

    private static final String XML_TAB_ORDER = "TabOrder";

    /**
     * Logger of the operation in progress. Each entry point (_import, _export,
     * importPendingObjects) stores its logger here first, so the private helpers can report
     * through it.
     */
    private ExportImportLogger expimpLogger;
    
    /**
     * Names of attribute collections, users and roles that import lookups could not find. Each
     * list is created on the first failure and kept free of duplicates. The lists are joined into
     * error messages when a workflow import fails, and they accumulate over every workflow this
     * instance imports.
     */
    private ArrayList m_alErrAttrCols = null;
    
    private ArrayList m_alErrRoles = null;
    
    private ArrayList m_alErrUsers = null;

    /**
     * Workflow names to retry, set by importPendingObjects. While it is null, _import processes
     * every Workflow node and queues failures as pending. Once it is set, _import processes only
     * the listed names and removes each one that succeeds.
     */
    private ArrayList m_alPendingObj = null;
    
    protected String getExportImportType() {
        return XML_WORKFLOWS;
    }

    protected String getEntityType() {
        return XML_WORKFLOW;
    }

    /**
     * Imports the Workflow nodes under anRoot in document order, handing each to buildWflFromXML.
     * The boolean result decides whether the name leaves the pending list or joins it. Progress is
     * counted against the pending list size when retrying, and against the node count otherwise.
     */
    protected void _import(AustinContext ctx, AustinNode anRoot,ExportImportLogger impLogger) throws AustinException {

        expimpLogger = impLogger;
        
        int nTotalCount = 0, nCurrCount = 1;
        AustinNode[] aan = anRoot.getNodes(XML_WORKFLOW, false);
        // A null node array means the file has no workflow section, so the whole file is reported
        // as invalid for workflows.
        if (aan == null) { // xml contains no info for this type
            expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_XML_FILE_FOR_WFS,new Object[]{m_sFileName}));
            return;
        }

        // With a pending list, progress reads n of the pending count. For example, 3 queued names
        // give "1 of 3" even if the file holds 10 workflows.
        if (m_alPendingObj != null) {
            nTotalCount = m_alPendingObj.size();
        } else
            nTotalCount = aan.length;
        for (int i = 0; i < aan.length; i++) {
            String sWflName = aan[i].getValue(XML_WFL_NAME);

            // A node is skipped only when a pending list exists and does not contain its name.
            if (m_alPendingObj == null
                || m_alPendingObj.contains(sWflName)) {
                // buildWflFromXML reports failure by returning false rather than throwing, so the
                // matching endIteration is reached for failed imports too.
                ctx.getPerfLog().beginIteration(
                    "Workflow Import: [" + sWflName
                        + "]");

                if (buildWflFromXML(ctx, aan[i])) {
                    // remove the pending object if it is created or updated
                    if (m_alPendingObj != null) {
                        m_envPendingObjects
                            .removeObjectFromList(
                                ExportTypeEnum.WORKFLOW_ENUM.db,
                                new PendingImportObjInfo(
                                    m_sFileName, sWflName));
                    }
                    // The action mode defaults to CREATE_OR_UPDATE when Action is absent; here it
                    // only picks which success message is logged. nCurrCount advances only on
                    // success: with three workflows where the second fails, the log shows 1 of 3
                    // and 2 of 3.
                    String sActionMode = StringUtils.checkString(aan[i].getValue(XML_WFL_ACTION, false), "CREATE_OR_UPDATE");
                    int msgIndex = getMessageIndexForImportInActionMode(sActionMode);
                    expimpLogger.logMessage(ctx,ctx.getMessage(msgIndex,new Object[]{sWflName}),nCurrCount++,nTotalCount);
                } else {
                    // A failure is queued only on the first pass. During a retry the name is
                    // already pending and simply stays there.
                    if (m_alPendingObj == null) {
                        // add the object to the pending objects
                        m_envPendingObjects
                            .addObject(
                                ExportTypeEnum.WORKFLOW_ENUM.db,
                                new PendingImportObjInfo(
                                    m_sFileName, sWflName));
                    }
                }
                ctx.getPerfLog().endIteration(
                    "Workflow Import: [" + sWflName
                        + "]");
            }
        }

    }

    /**
     * Exports the requested workflows of the current company to writer. colWorkflows holds
     * ObjNameAndActionMode entries: a "*" entry exports every workflow with the mode given for
     * "*", and otherwise each listed workflow takes its own mode. Any exception is caught at the
     * end and logged as a general export error, so callers see none.
     */
    protected void _export(AustinContext ctx, Writer writer, Collection colWorkflows,ExportImportLogger expLogger) throws AustinException {

        expimpLogger = expLogger;
        
        try {
            String sActionMode = null;
            boolean bExportAll = ObjNameAndActionMode.contains(colWorkflows, "*");
            String sWflName = null;
            // abortXML is set before any writing and cleared as soon as one workflow is written,
            // so it stays true when nothing was exported.
            abortXML = true;
            
            GenWflWfdWorkflowDef[] wfl_defs = GenWflWfdWorkflowDefTable.getByCompany(ctx, ctx.getCompanyId());

            // A null result and an empty array both end the export with an info message and
            // nothing written.
            if ((wfl_defs != null && wfl_defs.length == 0) || wfl_defs == null) {
                expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_NO_WFS_DEFINED));
                return;
            }
            if (bExportAll) {
                sActionMode = ObjNameAndActionMode.getActionModeForObjectName(colWorkflows, "*");
            }
            // The progress total is the number of definitions for "*", and otherwise the number of
            // requested names, including names that match no workflow.
            int nTotalCount = bExportAll ? wfl_defs.length : colWorkflows.size();
            int nCurrCount = 1;

            for (int i = 0; i < wfl_defs.length; i++) {
                sWflName = wfl_defs[i].getName();

                if (bExportAll || ObjNameAndActionMode.contains(colWorkflows, sWflName)) {
                    if (!bExportAll) {
                        sActionMode = ObjNameAndActionMode.getActionModeForObjectName(colWorkflows, sWflName);
                    }
                    IWorkflow wfl = ctx.getWorkflowMgr().getWorkflowById(
                        wfl_defs[i].getId());
                    ctx.getPerfLog().beginIteration(
                        "Workflow Export: [" + sWflName
                        + "]" + sActionMode);

                    // When the writer throws IOException, writeWflToXML logs the error and returns
                    // false. The counter and abortXML are then left unchanged.
                    if (writeWflToXML(ctx, writer, wfl, sActionMode)) {
                        abortXML = false;
                        int msgIndex = getMessageIndexForExportInActionMode(sActionMode);
                        expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex,
                            new Object[] { sWflName }), nCurrCount++,
                            nTotalCount);
                    }
                    ctx.getPerfLog().endIteration(
                        "Workflow Export: [" + sWflName
                        + "]" + sActionMode);
                    wfl = null;
                }
            }
            // check whether the WFLS exist or not
            if (!bExportAll) {
                Iterator it = colWorkflows.iterator();
                while (it.hasNext()) {
                    String sWfl = (String)((ObjNameAndActionMode)it.next()).getObjName();
                    IWorkflow wfl = null;

                    // The finally block logs the invalid-name error whenever no workflow was
                    // found, whether the lookup returned null or threw. A thrown exception then
                    // carries on to the outer catch and ends the check loop.
                    try {
                        wfl = ctx.getWorkflowMgr().getWorkflowByName(sWfl);
                    } finally {
                        if (wfl == null)
                            expimpLogger.logError(ctx, ctx.getMessage(
                                ResourceList.ENVEXPIMP_ERROR_INVALID_WF_NAME,
                                new Object[] { sWfl }));
                    }
                }
            }
        } catch (Exception generic) {
            expimpLogger.logError(ctx, ctx
                .getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_WFS));
            logger.error("ERROR exporting [" + XML_WORKFLOWS + "]",
                generic);
        }

    }

    /**
     * Writes one Workflow entity. Name and Action are always written; for any mode but DELETE it
     * also writes the description, ACG, container type, GUI doc store path and one Step group per
     * outer step. A DELETE entry therefore holds only the name and mode. Only IOException from the
     * writer is caught and turned into false; other exceptions reach _export's catch.
     */
    private boolean writeWflToXML(AustinContext ctx, Writer writer, IWorkflow wfl, String sActionMode) {
        try {
            String sName = wfl.getName();
            writeEntityHeader(writer);
            writeEntityAttribute(writer, XML_WFL_NAME, sName);
            writeEntityAttribute(writer, XML_WFL_ACTION, sActionMode);
            
            if (!"DELETE".equals(sActionMode)) {
                String sDesc = wfl.getDesc();
                // The ACG name is read from the object group row with the workflow's group id.
                // Import looks it up again by name in the target company, since ids differ between
                // environments.
                String sACGName = GenSecObgObjectGroupTable.getById(ctx,
                    wfl.getObjectGroupId()).getName();
                String sContainerType = wfl.getContainerType();
                String sGUIDocStorePath = wfl.getGUIDocStorePath();
                writeEntityAttribute(writer, XML_WFL_DESC, sDesc);
                writeAcgAttribute(writer, XML_ACG, sACGName);
                writeEntityAttribute(writer, XML_CONTAINER_TYPE, sContainerType);
                writeEntityAttribute(writer, XML_GUI_PATH, sGUIDocStorePath);

                Collection steps = wfl.getOuterSteps();
                ArrayList alSteps = new ArrayList(steps);
                // for each of the steps linked to this workflow, write the step
                // XML info.
                Iterator it = alSteps.iterator();
                while (it.hasNext()) {
                    IWorkflowStep step = (IWorkflowStep)it.next();
                    WorkflowStepTypeEnum stepType = step.getStepType();
                    String sStepName = step.getName();
                    String sStepType = stepType.db;
                    // don't export the fixit step
                    if (stepType == WorkflowStepTypeEnum.FIXIT_ENUM)
                        continue;
                    // Each Step header is closed by the footer at the end of this loop body. Every
                    // group header below is paired with a footer in the same nesting order, which
                    // keeps the XML well formed.
                    writeGroupHeader(writer, XML_STEP);
                    writeEntityAttribute(writer, XML_STEP_NAME, sStepName);
                    writeEntityAttribute(writer, XML_STEP_TYPE, sStepType);
                                                
                    String sStepDesc = step.getDesc();
                    String sStepAddEntries = String.valueOf(step
                        .getAddEntriesFlag());
                    String sStepCatEntries = String.valueOf(step
                        .getRecategorizeFlag());
                    String sStepReserveToEdit = String.valueOf(step
                        .getReserveEntriesFlag());
                    String sDeadlineType = null;
                    String sStepDeadline = null;
                    // The deadline is exported by type. A DURATION deadline writes its duration
                    // number, a DATE deadline writes its date as text, and any other case,
                    // including no deadline, writes NONE with an empty value.
                    if(step.getDeadline() != null && step.getDeadline().getType() == WorkflowDeadlineTypeEnum.DURATION_ENUM){
                        sDeadlineType = step.getDeadline().getType().db;
                        sStepDeadline = String.valueOf(step
                            .getDeadline().getDuration());
                    }else if(step.getDeadline() != null && step.getDeadline().getType() == WorkflowDeadlineTypeEnum.DATE_ENUM){
                        sDeadlineType = step.getDeadline().getType().db;
                        sStepDeadline = String.valueOf(step
                            .getDeadline().getDate());
                    }else{
                        sDeadlineType = "NONE";
                        sStepDeadline = "";
                    }
                    // Missing notification settings are written as empty strings rather than left
                    // out.
                    String sStepEntryNotif = StringUtils.checkString(step
                        .getEntryNotifications(), "");
                    String sStepTimeoutNotif = StringUtils.checkString(step
                        .getDeadlineNotifications(), "");

                    writeEntityAttribute(writer, XML_STEP_DESC, sStepDesc);
                    writeEntityAttribute(writer, XML_ADD_ENTRIES, sStepAddEntries);
                    writeEntityAttribute(writer, XML_CAT_ENTRIES, sStepCatEntries);
                    writeEntityAttribute(writer, XML_RESERVE_EDIT, sStepReserveToEdit);
                    writeEntityAttribute(writer, XML_DEADLINE_TYPE, sDeadlineType);
                    writeEntityAttribute(writer, XML_DEADLINE, sStepDeadline);
                    writeEntityAttribute(writer, XML_ENTRY_NOTIF, sStepEntryNotif);
                    writeEntityAttribute(writer, XML_TIMEOUT_NOTIF, sStepTimeoutNotif);
                    
                    ArrayList alAttrGroups = step.getRequiredAttributeGroups();
                    // Required collections are written per view in the fixed order ItemEdit,
                    // BulkEdit, ItemPopup, CategoryEdit, CategoryBulkEdit. Each view's list is
                    // fetched with a CtgSubView built from its view name, and a view with no
                    // collections writes no element. The editable and viewable groups below follow
                    // the same pattern and order.
                    writeGroupHeader(writer, XML_REQD_ATTR_GROUPS);
                    ArrayList alReqdAttrGroups = step
                        .getRequiredAttributeGroups(new CtgSubView(CatalogViewEnum
                            .getEnumFromDbName(XML_ITEM_EDIT)));
                    writeWflStepAttrGrpToXML(ctx, writer, alReqdAttrGroups,
                        XML_REQD_ATTR_GROUPS, XML_ITEM_EDIT_ATTR_GROUPS);
                    alReqdAttrGroups = step
                        .getRequiredAttributeGroups(new CtgSubView(CatalogViewEnum
                            .getEnumFromDbName(XML_BULK_EDIT)));
                    writeWflStepAttrGrpToXML(ctx, writer, alReqdAttrGroups,
                        XML_REQD_ATTR_GROUPS, XML_BULK_EDIT_ATTR_GROUPS);
                    alReqdAttrGroups = step
                        .getRequiredAttributeGroups(new CtgSubView(CatalogViewEnum
                            .getEnumFromDbName(XML_ITEM_POPUP)));
                    writeWflStepAttrGrpToXML(ctx, writer, alReqdAttrGroups,
                        XML_REQD_ATTR_GROUPS,
                        XML_ITEM_POPUP_ATTR_GROUPS);
                    alReqdAttrGroups = step
                        .getRequiredAttributeGroups(new CtgSubView(CatalogViewEnum
                            .getEnumFromDbName(XML_CATEGORY_EDIT)));
                    writeWflStepAttrGrpToXML(ctx, writer, alReqdAttrGroups,
                        XML_REQD_ATTR_GROUPS,
                        XML_CATEGORY_EDIT_ATTR_GROUPS);
                    alReqdAttrGroups = step
                        .getRequiredAttributeGroups(new CtgSubView(CatalogViewEnum
                            .getEnumFromDbName(XML_CATEGORY_BULK_EDIT)));
                    writeWflStepAttrGrpToXML(ctx, writer, alReqdAttrGroups,XML_REQD_ATTR_GROUPS,XML_CATEGORY_BULK_EDIT_ATTR_GROUPS);
                    writeGroupFooter(writer, XML_REQD_ATTR_GROUPS);

                    alAttrGroups = step.getEditableAttributeGroups();
                    writeGroupHeader(writer, XML_EDIT_ATTR_GROUPS);
                    ArrayList alEditAttrGroups = step
                        .getEditableAttributeGroups(new CtgSubView(CatalogViewEnum
                            .getEnumFromDbName(XML_ITEM_EDIT)));
                    writeWflStepAttrGrpToXML(ctx, writer, alEditAttrGroups,
                        XML_EDIT_ATTR_GROUPS,
                        XML_ITEM_EDIT_ATTR_GROUPS);
                    alEditAttrGroups = step
                        .getEditableAttributeGroups(new CtgSubView(CatalogViewEnum
                            .getEnumFromDbName(XML_BULK_EDIT)));
                    writeWflStepAttrGrpToXML(ctx, writer, alEditAttrGroups,
                        XML_EDIT_ATTR_GROUPS,
                        XML_BULK_EDIT_ATTR_GROUPS);
                    alEditAttrGroups = step
                        .getEditableAttributeGroups(new CtgSubView(CatalogViewEnum
                            .getEnumFromDbName(XML_ITEM_POPUP)));
                    writeWflStepAttrGrpToXML(ctx, writer, alEditAttrGroups,
                        XML_EDIT_ATTR_GROUPS,
                        XML_ITEM_POPUP_ATTR_GROUPS);
                    alEditAttrGroups = step
                        .getEditableAttributeGroups(new CtgSubView(CatalogViewEnum
                            .getEnumFromDbName(XML_CATEGORY_EDIT)));
                    writeWflStepAttrGrpToXML(ctx, writer, alEditAttrGroups,
                        XML_EDIT_ATTR_GROUPS,
                        XML_CATEGORY_EDIT_ATTR_GROUPS);
                    alEditAttrGroups = step
                        .getEditableAttributeGroups(new CtgSubView(CatalogViewEnum
                            .getEnumFromDbName(XML_CATEGORY_BULK_EDIT)));
                    writeWflStepAttrGrpToXML(ctx, writer, alEditAttrGroups,
                         XML_EDIT_ATTR_GROUPS,
                        XML_CATEGORY_BULK_EDIT_ATTR_GROUPS);
                    writeGroupFooter(writer, XML_EDIT_ATTR_GROUPS);

                    alAttrGroups = step.getViewableAttributeGroups();
                    writeGroupHeader(writer, XML_VIEW_ATTR_GROUPS);
                    ArrayList alViewAttrGroups = step
                        .getViewableAttributeGroups(new CtgSubView(CatalogViewEnum
                            .getEnumFromDbName(XML_ITEM_EDIT)));
                    writeWflStepAttrGrpToXML(ctx, writer, alViewAttrGroups,
                         XML_VIEW_ATTR_GROUPS,
                        XML_ITEM_EDIT_ATTR_GROUPS);
                    alViewAttrGroups = step
                        .getViewableAttributeGroups(new CtgSubView(CatalogViewEnum
                            .getEnumFromDbName(XML_BULK_EDIT)));
                    writeWflStepAttrGrpToXML(ctx, writer, alViewAttrGroups,
                        XML_VIEW_ATTR_GROUPS,
                        XML_BULK_EDIT_ATTR_GROUPS);
                    alViewAttrGroups = step
                        .getViewableAttributeGroups(new CtgSubView(CatalogViewEnum
                            .getEnumFromDbName(XML_ITEM_POPUP)));
                    writeWflStepAttrGrpToXML(ctx, writer, alViewAttrGroups,
                         XML_VIEW_ATTR_GROUPS,
                        XML_ITEM_POPUP_ATTR_GROUPS);
                    alViewAttrGroups = step
                        .getViewableAttributeGroups(new CtgSubView(CatalogViewEnum
                            .getEnumFromDbName(XML_CATEGORY_EDIT)));
                    writeWflStepAttrGrpToXML(ctx, writer, alViewAttrGroups,
                        XML_VIEW_ATTR_GROUPS,
                        XML_CATEGORY_EDIT_ATTR_GROUPS);
                    alViewAttrGroups = step
                        .getViewableAttributeGroups(new CtgSubView(CatalogViewEnum
                            .getEnumFromDbName(XML_CATEGORY_BULK_EDIT)));
                    writeWflStepAttrGrpToXML(ctx, writer, alViewAttrGroups,
                        XML_VIEW_ATTR_GROUPS,
                        XML_CATEGORY_BULK_EDIT_ATTR_GROUPS);
                    writeGroupFooter(writer, XML_VIEW_ATTR_GROUPS);

                    // Each key of the step's view map becomes a ContainerView with its tabs in
                    // list order. Views without tabs are left out entirely, and a null map writes
                    // no ContainerViews group at all.
                    HashMap hmCtgViews = step.getViews();
                    if (hmCtgViews != null) {
                        writeGroupHeader(writer, XML_CONTAINER_VIEWS);
                        Iterator itCtgKeys = hmCtgViews.keySet().iterator();
                        while (itCtgKeys.hasNext()) {
                            String strType = (String)itCtgKeys.next();
                            ICtgView view = (ICtgView)hmCtgViews.get(strType);
                            ArrayList alTabs = view.getTabs();

                            if (alTabs != null && alTabs.size() > 0) {
                                writeGroupHeader(writer, XML_CONTAINER_VIEW);
                                writeEntityAttribute(writer, XML_CONTAINER_VIEW_TYPE, strType);
                                writeGroupHeader(writer, XML_TABGROUP);
                                for (int tabCount = 0; tabCount < alTabs.size(); tabCount++) {
                                    CtgTab ctTab = (CtgTab)alTabs.get(tabCount);
                                    // The tab name passed to the Tab header is what import reads
                                    // back as the tab's @name value.
                                    writeGroupHeader(writer, XML_TAB, ctTab.getTabName());
                                    writeEntityAttribute(writer, XML_TAB_ORDER, ctTab.getTabOrder() + "");

                                    ArrayList alTabAttrGroups = ctTab.getOrderedAttrGroupList();

                                    for (int attrCount = 0; attrCount < alTabAttrGroups.size(); attrCount++) {
                                        // The tab's ordered list holds attribute group ids as
                                        // text. Each id is parsed and replaced by the group's
                                        // name, because ids are not portable; import maps the
                                        // names back to id text in the target.
                                        int groupId = Integer.parseInt((String)alTabAttrGroups.get(attrCount));
                                        String attrGroupName = ctx.getCatalogMgr().getAttrGroupById(groupId).getName();
                                        writeEntityAttribute(writer, XML_ATTR, attrGroupName);
                                    }

                                    writeGroupFooter(writer, XML_TAB);
                                }
                                writeGroupFooter(writer, XML_TABGROUP);                            
                                writeGroupFooter(writer, XML_CONTAINER_VIEW);
                            }
                        }
                        writeGroupFooter(writer, XML_CONTAINER_VIEWS);
                    }
                    // The company's basic role is recognised by name: the effective company code
                    // plus "_basic". For example, code C1 gives C1_basic.
                    String sBasicRoleName = ctx.getSecurityContext()
                        .getEffCmpCode()
                        + "_basic";

                    // Performers are written as all role entries first, then all user entries,
                    // each group in the step's performer order. The basic role is tagged basic and
                    // any admin role is tagged admin, so import can swap in the target company's
                    // own roles of that kind. Other roles and all users keep their names.
                    writeGroupHeader(writer, XML_PERFORMERS);
                    ArrayList alPerformers = step.getPerformers();
                    if (alPerformers != null && alPerformers.size() > 0) {
                        for (int i = 0; i < alPerformers.size(); i++) {
                            WorkflowPerformer performer = (WorkflowPerformer)alPerformers
                                .get(i);

                            if (WorkflowPerformerTypeEnum.ROLE_ENUM == performer
                                .getType()) {
                                // the basic and admin roles are tagged with their role type
                                if (performer.getName().equals(
                                    sBasicRoleName)) {
                                    writeEntityAttribute(
                                        writer,
                                        XML_ROLES,XML_ROLE_TYPE,
                                        "basic",
                                        performer.getName());
                                } else if (ctx.getSecurityContext()
                                    .isAdminRole(performer.getId())) {
                                    writeEntityAttribute(
                                        writer,
                                        XML_ROLES,XML_ROLE_TYPE,
                                        "admin",
                                        performer.getName());
                                } else {
                                    writeEntityAttribute(
                                        writer,
                                        XML_ROLES,
                                        performer.getName());
                                }
                            }
                        }
                    }
                    if (alPerformers != null && alPerformers.size() > 0) {
                        for (int i = 0; i < alPerformers.size(); i++) {
                            WorkflowPerformer performer = (WorkflowPerformer)alPerformers
                                .get(i);
                            if (WorkflowPerformerTypeEnum.USER_ENUM == performer
                                .getType()) {
                                writeEntityAttribute(writer, XML_USERS,
                                    performer.getName());
                            }
                        }
                    }
                    writeGroupFooter(writer, XML_PERFORMERS);

                    // ScriptPath is written only when non-empty; import reads a missing one as an
                    // empty string.
                    String sScriptPath = step.getScriptPath();
                    if (sScriptPath != null && !sScriptPath.equals(""))
                        writeEntityAttribute(writer, XML_SCRIPT_PATH, sScriptPath);
                    // Exit values are listed first. StepMaps is opened on the first exit value
                    // that has next steps, so a step whose exit values lead nowhere writes no
                    // StepMaps group.
                    Set exitValues = step.getExitValues();
                    if (exitValues.size() > 0) {
                        writeGroupHeader(writer, XML_EXIT_VALUES);
                        Iterator exitValuesIterator = exitValues.iterator();
                        // get the exit values
                        while (exitValuesIterator.hasNext()) {
                            String sExitValue = String
                                .valueOf(exitValuesIterator
                                    .next());
                            writeEntityAttribute(writer,
                                XML_EXIT_VALUE, sExitValue);
                        }
                        writeGroupFooter(writer, XML_EXIT_VALUES);
                        
                        boolean bNextSteps = false;
                        // after getting the exit values create the list of
                        // next steps
                        Iterator exitValuesIterator1 = exitValues.iterator();
                        while (exitValuesIterator1.hasNext()) {
                            String sExitValue = String
                                .valueOf(exitValuesIterator1
                                    .next());
                            // Each next step becomes one NextStep entry tagged with its exit
                            // value. For example, exit value DONE leading to S2 and S3 writes two
                            // NextStep entries, both tagged DONE.
                            Set nextSteps = step
                                .getNextStepsForExitValue(sExitValue);
                            if ((nextSteps.size() > 0) && !bNextSteps) {
                                writeGroupHeader(writer, XML_STEP_MAPS);
                                bNextSteps = true;
                            }
                            
                            Iterator nextStepsIterator = nextSteps.iterator();
                            while (nextStepsIterator.hasNext()) {
                                String sNextStep = String
                                    .valueOf(nextStepsIterator
                                        .next());
                                writeEntityAttribute(writer,
                                    XML_NEXT_STEP, XML_EXIT_VALUE,
                                    sExitValue, sNextStep);
                            }
                        }
                        
                        if (bNextSteps)
                            writeGroupFooter(writer, XML_STEP_MAPS);
                    }
                    writeGroupFooter(writer, XML_STEP);
                }
            }
            writeEntityFooter(writer);
            return true;
        } catch (IOException e) {
            expimpLogger.logError(ctx, ctx.getMessage(
                ResourceList.ENVEXPIMP_ERROR_EXPORTING_WF,
                new Object[] { wfl.getName() }));
            logger.error("exporting [" + wfl.getName()
                + "]", e);
            return false;
        }

    }

    /**
     * Writes one view's attribute collections as AttributeCollection entries under a subType
     * element, or nothing when the list is null or empty. Required collections use
     * writeAttrColAttribute and the others writeEntityAttribute, matching readAttrColAttribute and
     * plain node text on import. The type check compares references, so callers pass the
     * XML_REQD_ATTR_GROUPS constant itself, as every caller here does.
     */
    private void writeWflStepAttrGrpToXML(AustinContext ctx, Writer writer,ArrayList attrGroups,String type,String subType)
        throws IOException {
        if (attrGroups != null && attrGroups.size() > 0) {
            writeGroupHeader(writer, subType);

            for (int a = 0; a < attrGroups.size(); a++) {
                AttrGroup attrGroup = (AttrGroup)attrGroups.get(a);
                if (type == XML_REQD_ATTR_GROUPS)
                    writeAttrColAttribute(writer, XML_ATTR, attrGroup
                        .getName());
                else
                    writeEntityAttribute(writer, XML_ATTR, attrGroup
                        .getName());
            }
            writeGroupFooter(writer, subType);
        }

    }
    
    /**
     * Writes one step view as a group named type. It writes the view content through
     * writeViewToXML, then the step's location hierarchy availability for the view's sub-view id.
     * buildSubViewsFromXML reads that flag back for ITEM_LOCATION views.
     */
    protected void buildXML(AustinContext ctx, Writer writer, ICtgView ctgView, String type, IWorkflowStep step) throws IOException {
        
        // skip views that hold neither attribute groups nor tabs
        if ((ctgView.getHmAttrGroupHolder().size()==0) && (ctgView.getTabs().size()==0))
            return; 
        
        writeGroupHeader(writer, type);
        writeViewToXML(ctx, writer, ctgView);
        writeEntityAttribute(writer, XML_MODIFY_LOCATION_AVAIL, "" + step.getAvailabilityForLocationHierarchy(ctgView.getSubView().getId()));
        writeGroupFooter(writer, type);
        
    }

    /**
     * Creates, updates or deletes one workflow from its node and returns true on success. If no
     * such workflow exists, UPDATE and DELETE fail, while CREATE and CREATE_OR_UPDATE build a new
     * one. If it exists, CREATE fails, DELETE removes it, and any other mode updates it.
     * Exceptions after the transaction starts are rolled back and reported with the collected
     * error names, and false makes _import queue the workflow.
     */
    private boolean buildWflFromXML(AustinContext ctx, AustinNode an) {

        String sWflName = an.getValue(XML_WFL_NAME);
        String sActionMode = StringUtils.checkString(an.getValue(XML_WFL_ACTION, false), "CREATE_OR_UPDATE");
        
        IWorkflow wfl = null;
        String sErrACG = null;
        GenSecObgObjectGroup acg = null;
        
        try{
           // Check if wfl exists. If yes, check the action type.
            wfl = ctx.getWorkflowMgr().getWorkflowByName(sWflName);
            if (wfl == null) {
                if("UPDATE".equals(sActionMode)) {
                //if wfl does not exist, action type=UPDATE is an error.
                    expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT,new Object[] { sWflName }));
                    return false;
                }
                else if ("DELETE".equals(sActionMode)) {
                  //if wfl does not exist, action type=DELETE is an error.
                    expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT,new Object[] { sWflName }));
                    return false;
                }
                
              //continue processing the wfl if the action type is "CREATE_OR_UPDATE" or "CREATE"
            } else if("CREATE".equals(sActionMode)) {
                //  if wfl exists, action type "CREATE" is an error.
                expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT,new Object[] { sWflName }));
                return false;
            }
            
            //Delete the workflow, If Action type is Delete
            if ("DELETE".equals(sActionMode))
                return deleteWorkflow(ctx,wfl.getId());
            
            // Deletion has already returned above, before the transaction below is opened, because
            // deleteWorkflow runs its own. The GUI path is read with getValue(..., false), and the
            // code allows it to be null.
            String sDesc = an.getValue(XML_WFL_DESC);
            String sACGName = readAcgAttribute(an.getNode(XML_ACG));
            String sContainerType = an.getValue(XML_CONTAINER_TYPE);
            String sGUIDocStorePath = an.getValue(XML_GUI_PATH, false);
            // db action: 2 for an existing workflow, 0 for a new one
            int nAction = 2;
            // Hashset for the steps that come from the imported XML
            Set sStepsInXml = new HashSet();
            
            // All changes from here to the commit share one transaction. The workflow fields, all
            // steps, the next-step links and step removals are written by toDB(nAction) and rolled
            // back together in the catch.
            ctx.getDBContext().useTransaction();
            if(wfl == null){
                nAction = 0;
                // Only the catalog and category tree container types are accepted, for new and
                // existing workflows alike. Any other value logs an error and returns false.
                if(sContainerType.equals(ContainerTypeEnum.CATALOG_ENUM.db))
                    wfl = ctx.getWorkflowMgr().newWorkflow(sWflName, ContainerTypeEnum.CATALOG_ENUM);
                else if(sContainerType.equals(ContainerTypeEnum.CATEGORY_TREE_ENUM.db))
                    wfl = ctx.getWorkflowMgr().newWorkflow(sWflName, ContainerTypeEnum.CATEGORY_TREE_ENUM);
                else{
                    logger.error("importing ["+sWflName+ "]. Container Type Not Implemented yet");
                    return false;
                }
                wfl.setName(sWflName);
            }else{
                //update the containertype, as it might change
                if(sContainerType.equals(ContainerTypeEnum.CATALOG_ENUM.db))
                    wfl.setContainerType(ContainerTypeEnum.CATALOG_ENUM);
                else if(sContainerType.equals(ContainerTypeEnum.CATEGORY_TREE_ENUM.db))
                    wfl.setContainerType(ContainerTypeEnum.CATEGORY_TREE_ENUM);
                else{
                    logger.error("importing ["+sWflName+ "]. Container Type Not Implemented yet");
                    return false;
                }
            }
            wfl.setDesc(sDesc);
            
            // The GUI string is copied from the document store only when the path is present and
            // the document loads. A failed lookup is swallowed and leaves the workflow's GUI
            // string unchanged.
            if(sGUIDocStorePath!=null){
                IDoc doc=null;
                try{
                    doc = ctx.getDocStoreMgr().get(sGUIDocStorePath);
                }catch(Exception e){
                    doc = null;
                }finally{
                    String sGUIString = null;
                    if(doc != null){
                        sGUIString = doc.getContent();
                        wfl.setGUIString(sGUIString);
                    }
                }
            }
            
            // The ACG is looked up by name within the current company. When no row is found,
            // sErrACG carries the message that the catch block logs.
            acg = GenSecObgObjectGroupTable.getByName(ctx, sACGName, ctx
                .getCompanyId());
            if (acg == null) {
                sErrACG = "ACG [" + sACGName
                + "] not found";
            }
            int nObjectGroupId = acg.getId();
            wfl.setObjectGroupId(nObjectGroupId);
            
            // First pass: build or update every step and remember its name. Next-step links are
            // set in a separate pass below, so every target step already exists in the workflow
            // when the links are made.
            AustinNode[] anWflSteps = an.getNodes(XML_STEP, false);
            
            for (int i = 0; anWflSteps != null && i < anWflSteps.length; i++) {
                buildWflStepsFromXML(ctx, wfl, anWflSteps[i]);
                sStepsInXml.add(anWflSteps[i].getValue(XML_STEP_NAME));
            }
            // map the exit values of each step to their next steps
            anWflSteps = an.getNodes(XML_STEP, false);
            for (int i = 0; anWflSteps != null && i < anWflSteps.length; i++) {
                String sStepName = anWflSteps[i].getValue(XML_STEP_NAME);
                IWorkflowStep step = wfl.getStep(sStepName);
                // get the next steps for this step
                AustinNode[] anNextSteps = anWflSteps[i]
                    .getNodes(XML_STEP_MAPS + "/"
                        + XML_NEXT_STEP, false);

                // Groups this step's NextStep entries by exit value, then sets each exit value's
                // full next-step set in one call. For example, DONE to S2 and DONE to S3 give
                // {DONE=[S2, S3]}.
                HashMap hmExitValueNextSteps = new HashMap();
                for (int n = 0; anNextSteps != null && n < anNextSteps.length; n++) {
                    String sExitValue = anNextSteps[n].getValue(
                        "@" + XML_EXIT_VALUE, false, true);
                    String sNextStepName = anNextSteps[n].getValue();
                    HashSet hs = (HashSet)hmExitValueNextSteps
                        .get(sExitValue);
                    if (hs == null) {
                        hs = new HashSet();
                        hmExitValueNextSteps.put(sExitValue, hs);
                    }
                    hs.add(sNextStepName);
                }
                Iterator it = hmExitValueNextSteps.keySet().iterator();
                while (it.hasNext()) {
                    String sExitValue = (String)it.next();
                    HashSet hs = (HashSet)hmExitValueNextSteps
                        .get(sExitValue);
                    step
                        .setNextStepsForExitValue(sExitValue,
                            hs, false);
                }
            }
            // check that all the steps are in the xml file, if not delete them
            Collection cln = wfl.getOuterSteps();
            // Steps in the workflow but missing from the file are removed: current outer step
            // names minus the names read from the file. For example, {A, B, FIXIT} minus {A}
            // leaves B and FIXIT, and only B is removed.
            Set sStepsInCmp = new HashSet();
            Iterator it = cln.iterator();
            while (it.hasNext())
                sStepsInCmp.add(((IWorkflowStep)it
                    .next()).getName());

            sStepsInCmp.removeAll(sStepsInXml);
            Iterator itt = sStepsInCmp.iterator();
            // the fixit step is never removed
            while (itt.hasNext()) {
                String sStep = (String)itt.next();
                if (!sStep.equals("FIXIT"))
                    wfl.removeStep(sStep);
            }

            wfl.toDB(nAction);
            ctx.getDBContext().commit();
            wfl = null;
            return true;

        } catch (Exception ae) {
            ctx.getDBContext().rollback();
            logger.error("ERROR importing Workflow ["
                + sWflName + "]", ae);
            expimpLogger.logError(ctx, ctx.getMessage(
                ResourceList.ENVEXPIMP_ERROR_IMPORTING_WF,
                new Object[] { sWflName }));

            if (acg == null || sErrACG != null) {
                expimpLogger.logInfo(ctx, sErrACG);
            }
            // Each error list is joined as name plus ", ", then the last two characters are cut.
            // For example, [A, B] gives "A, B, " and then "A, B". A null or empty list logs
            // nothing.
            String sErrAttrCols = "";
            if (m_alErrAttrCols != null) {
                Iterator it = m_alErrAttrCols.iterator();
                while (it.hasNext()) {
                    sErrAttrCols = sErrAttrCols + (String)it.next()
                        + ", ";
                }
            }
            if (!sErrAttrCols.equals("")) {
                sErrAttrCols = sErrAttrCols.substring(0,
                    sErrAttrCols.length() - 2);
                expimpLogger.logError(ctx, ctx.getMessage(
                    ResourceList.ENVEXPIMP_ERROR_ACS_NOT_FOUND_FOR_WF,
                    new Object[] { sErrAttrCols }));
            }

            String sErrUsers = "";
            if (m_alErrUsers != null) {
                Iterator it = m_alErrUsers.iterator();
                while (it.hasNext()) {
                    sErrUsers = sErrUsers + (String)it.next()
                        + ", ";
                }
            }
            if (!sErrUsers.equals("")) {
                sErrUsers = sErrUsers.substring(0,
                    sErrUsers.length() - 2);
                expimpLogger.logError(ctx, ctx.getMessage(
                    ResourceList.ENVEXPIMP_ERROR_USERS_NOT_FOUND_FOR_WF,
                    new Object[] { sErrUsers }));
            }

            String sErrRoles = "";
            if (m_alErrRoles != null) {
                Iterator it = m_alErrRoles.iterator();
                while (it.hasNext()) {
                    sErrRoles = sErrRoles + (String)it.next()
                        + ", ";
                }
            }
            if (!sErrRoles.equals("")) {
                sErrRoles = sErrRoles.substring(0,
                    sErrRoles.length() - 2);
                expimpLogger.logError(ctx, ctx.getMessage(
                    ResourceList.ENVEXPIMP_ERROR_ROLES_NOT_FOUND_FOR_WF,
                    new Object[] { sErrRoles }));
            }

            return false;
        }
    }

    /**
     * Resolves a user name in the current company to its id. A missing user throws an
     * AustinException without a message, and the caller records the name in m_alErrUsers.
     */
    private int getUserIdByName(AustinContext ctx, String sUserName)
        throws AustinException {

        GenSecScuUser genUser = GenSecScuUserTable.getByUserCompany(ctx,
            sUserName, ctx.getCompanyId());
        if (genUser == null)
            throw new AustinException();
        int id = genUser.getUserId();

        return id;
    }

    /**
     * Resolves a role name in the current company to its id. A missing role throws an
     * AustinException without a message, and the caller records the name in m_alErrRoles.
     */
    private int getRoleIdByName(AustinContext ctx, String sRoleName)
        throws AustinException {

        GenSecRolRole genRole = GenSecRolRoleTable.getByRoleName(ctx,
            sRoleName, ctx.getCompanyId());
        if (genRole == null)
            throw new AustinException();
        int id = genRole.getRoleId();

        return id;
    }

    /**
     * Builds or updates one step of wfl from its Step node. It reads the flags, deadline,
     * performers and fifteen attribute collection lists and stores them through saveWflStep. Then
     * it adds tabs to the step's container views and sets its exit values. Any AustinException is
     * logged with the step name and rethrown wrapped, so buildWflFromXML rolls back the whole
     * workflow.
     */
    private void buildWflStepsFromXML(AustinContext ctx, IWorkflow wfl,
        AustinNode anWflStep) throws AustinException {

        String sStepName = null;
        
        try {
            // db action: 2 for an existing step, 0 for a new one
            int nStepAction = 2;
            sStepName = anWflStep.getValue(XML_STEP_NAME);
            String sStepType = anWflStep.getValue(XML_STEP_TYPE);
            WorkflowStepTypeEnum stepType = WorkflowStepTypeEnum.getEnumFromDbName(sStepType);
            // A step missing from the workflow is first created with the type from the file.
            // nStepAction 0 then tells saveWflStep to add it as a new step.
            IWorkflowStep step = wfl.getStep(sStepName);

            if(step == null){
                nStepAction = 0;
                step = wfl.createStep(stepType, sStepName);
            }

            // the Fixit step is not imported any further
            if (sStepType.equals(WorkflowStepTypeEnum.FIXIT_ENUM.db))
                return;
            String sStepDesc = StringUtils.checkString(anWflStep
                .getValue(XML_STEP_DESC, false), "");
            // Each flag is false when absent and otherwise Boolean.valueOf of the text, so only
            // "true" in any letter case sets it.
            String sCanAddEntries = anWflStep.getValue(XML_ADD_ENTRIES,
                false);
            boolean bCanAddEntries = false;
            if (sCanAddEntries != null)
                bCanAddEntries = Boolean.valueOf(sCanAddEntries)
                    .booleanValue();
            String sRecategorize = anWflStep.getValue(XML_CAT_ENTRIES,
                false);
            boolean bRecategorize = false;
            if (sRecategorize != null)
                bRecategorize = Boolean.valueOf(sRecategorize)
                    .booleanValue();
            String sReserveToEdit = anWflStep.getValue(XML_RESERVE_EDIT,
                false);
            boolean bReserveToEdit = false;
            if (sReserveToEdit != null)
                bReserveToEdit = Boolean.valueOf(sReserveToEdit)
                    .booleanValue();
            String sDeadlineType = anWflStep.getValue(XML_DEADLINE_TYPE,
                false);            
            String sStepDeadline = anWflStep.getValue(XML_DEADLINE, false);
            String sStepEntryNotif = anWflStep.getValue(XML_ENTRY_NOTIF,
                false);
            String sStepTimeoutNotif = anWflStep.getValue(
                XML_TIMEOUT_NOTIF, false);
            
            // The deadline starts empty, and a type name that maps to no enum leaves it without a
            // type. A DURATION value must parse as a long, for example "3600". A non-numeric value
            // throws NumberFormatException, which this method's catch does not take, so it reaches
            // buildWflFromXML's catch.
            WorkflowDeadline deadline = new WorkflowDeadline();
            WorkflowDeadlineTypeEnum deadlineType = WorkflowDeadlineTypeEnum.getEnumFromDbName(sDeadlineType);
            if(deadlineType != null){
                deadline.setType(deadlineType);
            }
            if(deadlineType == WorkflowDeadlineTypeEnum.DURATION_ENUM){
                long lDuration = Long.valueOf(sStepDeadline);
                deadline.setDuration(lDuration);
            }else if(deadlineType == WorkflowDeadlineTypeEnum.DATE_ENUM){
                try {
                 // DATE timeouts are parsed in the text form the export writes, or else with the
                 // default-locale date format. A parse error becomes an AustinException and fails
                 // the step.
                 Date dDate;
                 try {
                     // The first pattern matches the layout of Date.toString with English day and
                     // month names.
                     dDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(sStepDeadline);
                 } catch (ParseException pe1) {
                     DateFormat df = DateFormat.getDateInstance();
                     dDate = df.parse(sStepDeadline);
                 }
                 deadline.setDate(dDate);
                } catch (ParseException pe){
                 throw new AustinException(pe);
                }
            }
            
            // Users are resolved before roles. The first name that fails to resolve is recorded
            // and aborts the step, so later performers are not checked.
            ArrayList alPerformers = new ArrayList();
            WorkflowPerformer performer = null;
            AustinNode[] anUsers = anWflStep.getNodes(XML_PERFORMERS + "/"
                + XML_USERS, false);
            for (int u = 0; anUsers != null
                && u < anUsers.length; u++) {
                String sUser = anUsers[u].getValue();
                if (sUser != null) {
                    try {
                        int id = getUserIdByName(ctx, sUser);
                        performer = new WorkflowPerformer(ctx,
                            id, WorkflowPerformerTypeEnum.USER_ENUM);
                        alPerformers.add(performer);
                    } catch (AustinException ae) {
                        if (m_alErrUsers == null) {
                            m_alErrUsers = new ArrayList();
                        }
                        if (m_alErrUsers != null
                            && !m_alErrUsers.contains(sUser)) {
                            m_alErrUsers.add(sUser);
                        }
                        throw new AustinException(ae);
                    }
                }
            }
            AustinNode[] anRoles = anWflStep.getNodes(XML_PERFORMERS
                + "/" + XML_ROLES, false);
            for (int r = 0; anRoles != null && r < anRoles.length; r++) {
                String sRole = anRoles[r].getValue();
                if (sRole != null) {
                    try {
                        // A basic or admin RoleType replaces the name in the file with the target
                        // company's own role: the effective company code plus _basic or _admin.
                        // Untagged roles are looked up by their name as written.
                        String sRoleType = anRoles[r].getValue("@"
                            + XML_ROLE_TYPE, false, true);
                        if (sRoleType != null) {
                            if (sRoleType.equals("basic")) {
                                sRole = ctx.getSecurityContext()
                                    .getEffCmpCode()
                                    + "_basic";
                            } else if (sRoleType.equals("admin")) {
                                sRole = ctx.getSecurityContext()
                                    .getEffCmpCode()
                                    + "_admin";
                            }
                        }
                        int id = getRoleIdByName(ctx, sRole);
                        performer = new WorkflowPerformer(ctx,
                            id, WorkflowPerformerTypeEnum.ROLE_ENUM);
                        alPerformers.add(performer);
                    } catch (AustinException ae) {
                        if (m_alErrRoles == null) {
                            m_alErrRoles = new ArrayList();
                        }
                        if (m_alErrRoles != null
                            && !m_alErrRoles.contains(sRole)) {
                            m_alErrRoles.add(sRole);
                        }
                        throw new AustinException(ae);
                    }
                }
            }
            ArrayList alRequiredAttrGroups = new ArrayList();
            ArrayList alEditableAttrGroups = new ArrayList();
            ArrayList alViewableAttrGroups = new ArrayList();

            String sScriptPath = StringUtils.checkString(anWflStep
                .getValue(XML_SCRIPT_PATH, false), "");

            // For each of the five views, in the export's order, the collections under
            // RequiredAttributesCollections/<view>/AttributeCollection are resolved to AttrGroup
            // objects and set on the step for that view. The editable and viewable blocks below
            // repeat the pattern. Any name that does not resolve aborts the step.
            AustinNode[] anRequiredAttrGroups = anWflStep
                .getNodes(XML_REQD_ATTR_GROUPS + "/"
                + XML_ITEM_EDIT_ATTR_GROUPS + "/" + XML_ATTR,false);
            alRequiredAttrGroups = readWflStepAttrGrpsIntoArrList(ctx,
                anRequiredAttrGroups, XML_REQD_ATTR_GROUPS);
            
            step.setRequiredAttributeGroups(new CtgSubView(CatalogViewEnum
                .getEnumFromDbName(XML_ITEM_EDIT)), alRequiredAttrGroups);
            
            anRequiredAttrGroups = anWflStep.getNodes(XML_REQD_ATTR_GROUPS
                + "/" + XML_BULK_EDIT_ATTR_GROUPS + "/" + XML_ATTR,false);
            alRequiredAttrGroups = readWflStepAttrGrpsIntoArrList(ctx,
                anRequiredAttrGroups, XML_REQD_ATTR_GROUPS);
            step
                .setRequiredAttributeGroups(new CtgSubView(CatalogViewEnum
                    .getEnumFromDbName(XML_BULK_EDIT))
                    , alRequiredAttrGroups);
            
            anRequiredAttrGroups = anWflStep.getNodes(XML_REQD_ATTR_GROUPS
                + "/" + XML_ITEM_POPUP_ATTR_GROUPS + "/" + XML_ATTR, false);
            alRequiredAttrGroups = readWflStepAttrGrpsIntoArrList(ctx,
                anRequiredAttrGroups, XML_REQD_ATTR_GROUPS);
            step
                .setRequiredAttributeGroups(new CtgSubView(CatalogViewEnum
                    .getEnumFromDbName(XML_ITEM_POPUP)), alRequiredAttrGroups);
            
            anRequiredAttrGroups = anWflStep.getNodes(XML_REQD_ATTR_GROUPS
                + "/" + XML_CATEGORY_EDIT_ATTR_GROUPS + "/" + XML_ATTR,
                false);
            alRequiredAttrGroups = readWflStepAttrGrpsIntoArrList(ctx,
                anRequiredAttrGroups, XML_REQD_ATTR_GROUPS);
            step
                .setRequiredAttributeGroups(new CtgSubView(CatalogViewEnum
                    .getEnumFromDbName(XML_CATEGORY_EDIT)), alRequiredAttrGroups);
            anRequiredAttrGroups = anWflStep.getNodes(XML_REQD_ATTR_GROUPS
                + "/" + XML_CATEGORY_BULK_EDIT_ATTR_GROUPS + "/"
                + XML_ATTR, false);
            alRequiredAttrGroups = readWflStepAttrGrpsIntoArrList(ctx,
                anRequiredAttrGroups, XML_REQD_ATTR_GROUPS);
            step
                .setRequiredAttributeGroups(new CtgSubView(CatalogViewEnum
                    .getEnumFromDbName(XML_CATEGORY_BULK_EDIT)), alRequiredAttrGroups);
            
            AustinNode[] anEditableAttrGroups = anWflStep
                .getNodes(XML_EDIT_ATTR_GROUPS + "/"
                    + XML_ITEM_EDIT_ATTR_GROUPS + "/"
                    + XML_ATTR, false);
            alEditableAttrGroups = readWflStepAttrGrpsIntoArrList(ctx,
                anEditableAttrGroups, XML_EDIT_ATTR_GROUPS);
            step.setEditableAttributeGroups(new CtgSubView(CatalogViewEnum
                .getEnumFromDbName(XML_ITEM_EDIT)), alEditableAttrGroups);
            anEditableAttrGroups = anWflStep.getNodes(XML_EDIT_ATTR_GROUPS
                + "/" + XML_BULK_EDIT_ATTR_GROUPS + "/" + XML_ATTR,false);
            alEditableAttrGroups = readWflStepAttrGrpsIntoArrList(ctx,
                anEditableAttrGroups, XML_EDIT_ATTR_GROUPS);
            step.setEditableAttributeGroups(new CtgSubView(CatalogViewEnum
                .getEnumFromDbName(XML_BULK_EDIT)), alEditableAttrGroups);
            anEditableAttrGroups = anWflStep.getNodes(XML_EDIT_ATTR_GROUPS
                + "/" + XML_ITEM_POPUP_ATTR_GROUPS + "/" + XML_ATTR,false);
            alEditableAttrGroups = readWflStepAttrGrpsIntoArrList(ctx,
                anEditableAttrGroups, XML_EDIT_ATTR_GROUPS);
            step.setEditableAttributeGroups(new CtgSubView(CatalogViewEnum
                .getEnumFromDbName(XML_ITEM_POPUP)), alEditableAttrGroups);
            anEditableAttrGroups = anWflStep.getNodes(XML_EDIT_ATTR_GROUPS
                + "/" + XML_CATEGORY_EDIT_ATTR_GROUPS + "/" + XML_ATTR,
                false);
            alEditableAttrGroups = readWflStepAttrGrpsIntoArrList(ctx,
                anEditableAttrGroups, XML_EDIT_ATTR_GROUPS);
            step.setEditableAttributeGroups(new CtgSubView(CatalogViewEnum
                .getEnumFromDbName(XML_CATEGORY_EDIT)), alEditableAttrGroups);
            anEditableAttrGroups = anWflStep.getNodes(XML_EDIT_ATTR_GROUPS
                + "/" + XML_CATEGORY_BULK_EDIT_ATTR_GROUPS + "/" + XML_ATTR,
                false);
            alEditableAttrGroups = readWflStepAttrGrpsIntoArrList(ctx,
                anEditableAttrGroups, XML_EDIT_ATTR_GROUPS);
            step.setEditableAttributeGroups(new CtgSubView(CatalogViewEnum
                .getEnumFromDbName(XML_CATEGORY_BULK_EDIT)), alEditableAttrGroups);
            AustinNode[] anViewableAttrGroups = anWflStep.getNodes(
                XML_VIEW_ATTR_GROUPS + "/" + XML_ITEM_EDIT_ATTR_GROUPS + "/" + XML_ATTR,false);
            alViewableAttrGroups = readWflStepAttrGrpsIntoArrList(ctx,
                anViewableAttrGroups, XML_VIEW_ATTR_GROUPS);
            step.setViewableAttributeGroups(new CtgSubView(CatalogViewEnum
                .getEnumFromDbName(XML_ITEM_EDIT)), alViewableAttrGroups);
            anViewableAttrGroups = anWflStep.getNodes(XML_VIEW_ATTR_GROUPS
                + "/" + XML_BULK_EDIT_ATTR_GROUPS + "/" + XML_ATTR,false);
            alViewableAttrGroups = readWflStepAttrGrpsIntoArrList(ctx,
                anViewableAttrGroups, XML_VIEW_ATTR_GROUPS);
            step.setViewableAttributeGroups(new CtgSubView(CatalogViewEnum
                .getEnumFromDbName(XML_BULK_EDIT)), alViewableAttrGroups);
            anViewableAttrGroups = anWflStep.getNodes(XML_VIEW_ATTR_GROUPS
                + "/" + XML_ITEM_POPUP_ATTR_GROUPS + "/" + XML_ATTR,false);
            alViewableAttrGroups = readWflStepAttrGrpsIntoArrList(ctx,
                anViewableAttrGroups, XML_VIEW_ATTR_GROUPS);
            step
                .setViewableAttributeGroups(new CtgSubView(CatalogViewEnum
                    .getEnumFromDbName(XML_ITEM_POPUP)), alViewableAttrGroups);
            anViewableAttrGroups = anWflStep.getNodes(XML_VIEW_ATTR_GROUPS
                + "/" + XML_CATEGORY_EDIT_ATTR_GROUPS + "/" + XML_ATTR,false);
            alViewableAttrGroups = readWflStepAttrGrpsIntoArrList(ctx,
                anViewableAttrGroups, XML_VIEW_ATTR_GROUPS);
            step.setViewableAttributeGroups(new CtgSubView(CatalogViewEnum
                .getEnumFromDbName(XML_CATEGORY_EDIT)),alViewableAttrGroups);
            anViewableAttrGroups = anWflStep.getNodes(XML_VIEW_ATTR_GROUPS
                + "/" + XML_CATEGORY_BULK_EDIT_ATTR_GROUPS + "/" + XML_ATTR,
                false);
            alViewableAttrGroups = readWflStepAttrGrpsIntoArrList(ctx,
                anViewableAttrGroups, XML_VIEW_ATTR_GROUPS);
            step.setViewableAttributeGroups(new CtgSubView(CatalogViewEnum
                .getEnumFromDbName(XML_CATEGORY_BULK_EDIT)),alViewableAttrGroups);
            // saveWflStep either adds the step as new or swaps in a replacement. In both cases the
            // step object held here may no longer be the one stored in the workflow.
            saveWflStep(ctx, wfl, step, nStepAction, sStepName, sStepDesc, stepType, sStepType, alPerformers,
                    deadline, alRequiredAttrGroups, alEditableAttrGroups, alViewableAttrGroups, sScriptPath,
                    sStepEntryNotif, sStepTimeoutNotif, bCanAddEntries, bRecategorize, bReserveToEdit);

            // The step is re-read by name because saveWflStep may have put a different object into
            // the workflow, and the tabs must go onto that object's views.
            step = wfl.getStep(sStepName);
            // Build the tabs of each container view of the step.
            HashMap hmCtgViews = step.getViews();

            // Each ContainerViewType must match a key of the step's view map, because each tab is
            // added to the view stored under that key.
            AustinNode anContainerViews = anWflStep.getNode(XML_CONTAINER_VIEWS, false);

            if (anContainerViews != null) {
                AustinNode[] anContainerView = anContainerViews.getNodes(XML_CONTAINER_VIEW, false);

                if (anContainerView != null && anContainerView.length > 0) {
                    for (int cvCount = 0; cvCount < anContainerView.length; cvCount++) {
                        String cntViewType = anContainerView[cvCount].getValue(XML_CONTAINER_VIEW_TYPE);
                        AustinNode[] anTabGroups = anContainerView[cvCount].getNodes(XML_TABGROUP);

                        for (int tabGroupCount = 0; tabGroupCount < anTabGroups.length; tabGroupCount++) {
                            AustinNode[] anTabs = anTabGroups[tabGroupCount].getNodes(XML_TAB);

                            for (int tabCount = 0; tabCount < anTabs.length; tabCount++) {
                                GenCtgAtgAttrGroup agr = null;
                                String tabName = anTabs[tabCount].getValue("@name");
                                // TabOrder is parsed as an int, so a missing or non-numeric value
                                // throws.
                                int tabOrder = Integer.parseInt(anTabs[tabCount].getValue(XML_TAB_ORDER));
                                String[] attrGroupName = anTabs[tabCount].getValues(XML_ATTR, false);
                                ArrayList alTabAttrGroups = new ArrayList();

                                for (int attrGroupCount = 0; attrGroupCount < attrGroupName.length; attrGroupCount++) {
                                    // Each name is stored as its group's id text, the form the
                                    // export parses. When no group row is found, the finally block
                                    // records the name and throws AustinException, which also
                                    // replaces any exception raised by the lookup itself.
                                    try {
                                        agr = GenCtgAtgAttrGroupTable.getByName(ctx, ctx.getCompanyId(), attrGroupName[attrGroupCount]);
                                        AttrGroup attrGroup=new AttrGroup(agr);                            
                                        alTabAttrGroups.add(attrGroup.getId()+ "");
                                    } finally {
                                        if (agr == null) {
                                            if (m_alErrAttrCols == null) {
                                                m_alErrAttrCols = new ArrayList();
                                            }
                                            if (m_alErrAttrCols != null && !m_alErrAttrCols.contains(attrGroupName[attrGroupCount])) {
                                                m_alErrAttrCols.add(attrGroupName[attrGroupCount]);
                                            }
                                            throw new AustinException();
                                        }
                                    }
                                }

                                // Each tab gets the order and id list read from the file and is
                                // added to the view taken from the map fetched after saveWflStep.
                                ICtgView stepView = (ICtgView) hmCtgViews.get(cntViewType);
                                CtgTab ctAttrTab = new CtgTab(ctx, tabName, stepView);
                                ctAttrTab.setOrderedAttrGroupList(alTabAttrGroups);
                                ctAttrTab.setTabOrder(tabOrder); 
                                stepView.addCtgTab(ctAttrTab);
                            }
                        }
                    }
                }
            }

            // collect the exit values specified in the xml
            HashSet hsExitValues = new HashSet();
            AustinNode[] anExitValues = anWflStep.getNodes(XML_EXIT_VALUES + "/" + XML_EXIT_VALUE, false);
            for (int e = 0; anExitValues != null && e < anExitValues.length; e++) {
                String sExitValue = anExitValues[e].getValue();
                hsExitValues.add(sExitValue);
            }
            
            // default exit values that are missing from the xml stay out of the set
            String[] defaultExitValues = ((AbstractStep) step).getDefaultExitValues(); 
            for (int i = 0; i < defaultExitValues.length; i++) {
                if (!hsExitValues.contains(defaultExitValues[i]))
                    hsExitValues.remove(defaultExitValues[i]);
            }
            // The step's exit value set is replaced by the values listed in the file, so an empty
            // or missing ExitValues group leaves the step with no exit values.
            step.setExitValues(hsExitValues);
            
        } catch (AustinException ae) {

            expimpLogger.logError(ctx, ctx.getMessage(
                ResourceList.ENVEXPIMP_ERROR_IMPORTING_STEP,
                new Object[] { sStepName }));
            logger.error("ERROR building " + XML_WORKFLOW
                + " STEP [" + sStepName + "]", ae);
            throw new AustinException(ae);
        }
    }

    /**
     * Turns AttributeCollection nodes into AttrGroup objects for the current company, keeping file
     * order; a null array gives an empty list. Required collections are read with
     * readAttrColAttribute and others by node text, again comparing type by reference. An unknown
     * name is added once to m_alErrAttrCols and ends the whole list with an AustinException thrown
     * from finally.
     */
    private ArrayList readWflStepAttrGrpsIntoArrList(AustinContext ctx,
        AustinNode[] anAttrGroups,String type) {
        ArrayList alAttrGroups = new ArrayList();

        for (int a = 0; anAttrGroups != null
            && a < anAttrGroups.length; a++) {
            GenCtgAtgAttrGroup agr = null;
            String sAttrGroup = null;
            if (type == XML_REQD_ATTR_GROUPS)
                sAttrGroup = readAttrColAttribute(anAttrGroups[a]);
            else
                sAttrGroup = anAttrGroups[a].getValue();
            try {
                agr = (GenCtgAtgAttrGroupTable.getByName(ctx, ctx.getCompanyId(), sAttrGroup));
                AttrGroup attrGroup=new AttrGroup(agr);                            
                alAttrGroups.add(attrGroup);
            } finally {
                if (agr == null) {
                    if (m_alErrAttrCols == null) {
                        m_alErrAttrCols = new ArrayList();
                    }
                    if (m_alErrAttrCols != null
                        && !m_alErrAttrCols.contains(sAttrGroup)) {
                        m_alErrAttrCols.add(sAttrGroup);
                    }
                    throw new AustinException();
                }
            }
        }
        return alAttrGroups;
    }

    /**
     * Stores the step's settings in wfl and returns a step. A new nested workflow step is added
     * only if a workflow definition named like the step exists. Any other new step is re-added
     * through addStep, keeping the created step's views, location availabilities and id. An
     * existing step is rebuilt with the same view id and id, or the same nested workflow id, and
     * swapped in with replaceStep. When updating, the returned object is the step from before the
     * swap.
     */
    public IWorkflowStep saveWflStep(AustinContext ctx,IWorkflow wfl, IWorkflowStep step, int nStepAction, String sStepName,
        String sStepDesc, WorkflowStepTypeEnum stepType, String sStepType, ArrayList alPerformers, WorkflowDeadline deadline, 
        ArrayList alRequiredAttrGroups, ArrayList alEditableAttrGroups, ArrayList alViewableAttrGroups, String sScriptPath, 
        String sStepEntryNotif, String sStepTimeoutNotif, boolean bCanAddEntries, boolean bRecategorize, boolean bReserveToEdit)
                throws AustinException {
        
        if(nStepAction == 0){  // new step
            // A nested workflow step is named after the workflow it runs, so the definition is
            // looked up by the step name. When none exists, the step made by createStep stays as
            // it is.
            if(sStepType.equals(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db)){
                GenWflWfdWorkflowDef wflDb = GenWflWfdWorkflowDefTable.getByName(ctx, ctx.getCompanyId(), sStepName);
                if(wflDb != null)
                    step = wfl.addNestedWorkflowStep(wflDb, sStepName, sStepDesc, alPerformers, deadline,
                     alRequiredAttrGroups, alEditableAttrGroups, alViewableAttrGroups, sScriptPath,
                     sStepEntryNotif, sStepTimeoutNotif);
            }else{
                // These values are captured from the step createStep made, because addStep returns
                // a separate object that starts with the default view id.
                HashMap hmViews = step.getViews();
                HashMap hmLocationAvailabities = step.getLocationHierarchyAvailabilities();
                int iStepId = step.getId();
                // get the arraylists of attrgroups
                step.getArrayListsOfAttrGroupsFromStepViews( alRequiredAttrGroups, alEditableAttrGroups, alViewableAttrGroups);
                //Create the new step with the default view id, then restore the views, availabilities and id of the original.
                step = wfl.addStep(sStepName, sStepDesc, stepType, alPerformers, deadline, alRequiredAttrGroups,
                    alEditableAttrGroups, alViewableAttrGroups, sScriptPath, sStepEntryNotif, sStepTimeoutNotif,
                    bCanAddEntries, bRecategorize, bReserveToEdit, Checks.CTG_VIEW_ID_DEFAULT_VALUE);
                //set the views to what object had before the new step creation to preserve ctgViewIds.
                step.setViews(hmViews);
                step.setLocationHierachyAvailabilities(hmLocationAvailabities);
                ((AbstractStep) step).trustedSetId(iStepId);
            }
        }else{
            // The existing step supplies the view id and id, so the replacement keeps the same
            // identity. Its views and location availabilities are copied across before the swap.
            step = wfl.getStep(sStepName);
            if(sStepType.equals(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db)){
                NestedWorkflowStep wflWflStep = (NestedWorkflowStep) step;
                NestedWorkflowStep newStep = wfl.createNestedWorkflowStep(wflWflStep.getNestedWorkflowId(), sStepName,
                    sStepDesc, alPerformers, deadline, alRequiredAttrGroups, alEditableAttrGroups, alViewableAttrGroups,
                    sScriptPath, sStepEntryNotif, sStepTimeoutNotif);
                wfl.replaceStep(wflWflStep, newStep);
            }else {
                //Copy id, views and location availabilities from existing step
                IWorkflowStep newStep = wfl.createStep(sStepName, sStepDesc, stepType, 
                    alPerformers, null, deadline, alRequiredAttrGroups, alEditableAttrGroups , alViewableAttrGroups,
                    sScriptPath, sStepEntryNotif, sStepTimeoutNotif,
                    bCanAddEntries, bRecategorize, bReserveToEdit, step.getViewId(), step.getId());
                
                newStep.setViews(step.getViews());
                newStep.setLocationHierachyAvailabilities(step.getLocationHierarchyAvailabilities());              
                wfl.replaceStep(step, newStep);
            }
        }
        return step;
    }

    /**
     * Retries the workflows queued as pending. It collects their names into m_alPendingObj, parses
     * the XML file and runs _import on it, which then handles only those names and removes each
     * one that succeeds. With no pending entries, nothing is read. Only IOException is caught and
     * logged here.
     */
    public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects,ExportImportLogger impLogger) throws AustinException {

        expimpLogger = impLogger;
        
        try {
            Iterator it = pendingObjects
                .getObjIterator(ExportTypeEnum.WORKFLOW_ENUM.db);
            if (it == null) // no pending wfls objects to import
                return;
            // build a list of pending objects to be imported
            m_alPendingObj = new ArrayList();
            String sFileName = null;
            int nCount = 0;

            while (it.hasNext()) {
                PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)it
                    .next();
                m_alPendingObj.add(pendingObjInfo.sObjName);
                // Only the first entry's file path is kept, so every pending name is looked up in
                // that one file.
                if (nCount == 0)
                    sFileName = pendingObjInfo.sFilePath;
                nCount++;
            }
            // The file is parsed into a DOM and wrapped as the root AustinNode, the same kind of
            // input _import receives on the first pass.
            AustinReader reader = new AustinReader(sFileName);
            AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false)
                .getDocumentElement());

            _import(ctx, anRoot, impLogger);

        } catch (IOException ie) {
            expimpLogger.logError(ctx, ctx
                .getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_WFS));
            logger.error("Importing pending workflows", ie);
        }
    }
    
    /**
     * Rebuilds one view of wflStep from its XML node. The view is stored in the step's view map
     * under the view's db name, a colon and the sub-view id. Attribute collections with access
     * codes V, E or R become holders keyed by group id text, and tabs are added for the view types
     * that allow them. An unknown collection or location hierarchy name throws AustinException.
     */
    protected void buildSubViewsFromXML(AustinContext ctx, AustinNode an, String sViewName, IWorkflowStep wflStep,
        int iViewType) {
        
        String sStepViewAttrCollection = null;
        String sStepViewAttrCollectionAccess = null;
        int attrGroupId = -1;
        int iViewId = wflStep.getViewId();
        CtgView ctgView = null;

        AustinNode[] aan = an.getNodes(XML_ATTR, false);

        HashMap hmAttrGroupHolder = new HashMap();

        if (aan != null && aan.length!=0) {    
            for (int i = 0; i < aan.length; i++) {
                sStepViewAttrCollection = aan[i].getValue("@name", false, true);
                sStepViewAttrCollectionAccess = aan[i].getValue("@access", false, true);
                // Names are resolved through AttrGroupDataGatherer, and a result equal to
                // Checks.ATTR_GROUP_ID_DEFAULT_VALUE means not found.
                attrGroupId = new AttrGroupDataGatherer(ctx).getIdByName(sStepViewAttrCollection);

                if (attrGroupId == Checks.ATTR_GROUP_ID_DEFAULT_VALUE)
                    throw new AustinException(new StringBuffer(" Attribute Collection [")
                        .append(sStepViewAttrCollection).append("] not found ").toString());

                AttrGroupHolder attrGroupHolder = null;

                if (sStepViewAttrCollectionAccess.equals("V"))
                    attrGroupHolder = new AttrGroupHolder(attrGroupId, 'V');
                else if (sStepViewAttrCollectionAccess.equals("E"))
                    attrGroupHolder = new AttrGroupHolder(attrGroupId, 'E');
                else if (sStepViewAttrCollectionAccess.equals("R"))
                    attrGroupHolder = new AttrGroupHolder(attrGroupId, 'R');

                // Holders are keyed by the id as text, so a collection listed twice keeps only its
                // last access code.
                hmAttrGroupHolder.put(attrGroupId + "", attrGroupHolder);
            }
        }

        // The sub-view id stays 0 except for view type ITEM_LOCATION. For type ITEM_LOCATION the id
        // is the category tree named by LocationName, which must exist, and the step's availability
        // flag for that tree is set as well.
        int iSubViewId=0;
        // view type ITEM_LOCATION is bound to a location hierarchy
        if (iViewType == CatalogViewEnum.ITEM_LOCATION) {
            String sLocationName = an.getValue("LocationName", true);
            iSubViewId = ctx.getCatalogMgr().getCategoryTreeIdByName(sLocationName);
            if (iSubViewId == GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE) {
                throw new AustinException(new StringBuffer().append(
                    "Error creating workflow step view: invalid location hierarchy name [").append(sLocationName).append(
                    "]").toString());
            }            
            // A missing ModifyLocAvailibity value counts as false.
            String sModifyLocationAvailibity = an.getValue(XML_MODIFY_LOCATION_AVAIL, false);
            boolean bModifyLocationAvailibity=false;
            if (sModifyLocationAvailibity != null)
                bModifyLocationAvailibity = Boolean.valueOf(sModifyLocationAvailibity).booleanValue();            
            wflStep.setAvailabilityForLocationHierarchy(iSubViewId, bModifyLocationAvailibity);
        } 
        // The view gets the step's view id and a CtgSubView of the view type and iSubViewId. The
        // same pair forms the map key below.
        ctgView = new CtgView(ctx, iViewId, sViewName, new CtgSubView(CatalogViewEnum.getEnumFromIntValue(iViewType),iSubViewId), null, hmAttrGroupHolder,
                wflStep , false);

        // Tabs are built only for view types ITEM_EDIT, CATEGORY_EDIT and ITEM_LOCATION. Tab groups
        // on other types are ignored.
        if (iViewType == CatalogViewEnum.ITEM_EDIT ||  iViewType == CatalogViewEnum.CATEGORY_EDIT ||
                iViewType == CatalogViewEnum.ITEM_LOCATION){
            AustinNode anCtgTabGroup = an.getNode(XML_TABGROUP, false);
            if (anCtgTabGroup != null) {            
                AustinNode[] anCtgTabs = anCtgTabGroup.getNodes(XML_TAB);
                if (anCtgTabs != null) {
                    AustinNode[] anCtgTabAttr = null;
                    ArrayList alAttrGroupIds = null;
                    CtgTab ctgTab = null;
                    String sCtgTabName = null;
                    for (int i = 0; i < anCtgTabs.length; i++) {
                        ctx.getDBContext().useTransaction();

                        alAttrGroupIds = null;
                        anCtgTabAttr = anCtgTabs[i].getNodes(XML_ATTR, false);
                        sCtgTabName = anCtgTabs[i].getValue("@name", false, true);

                        // setOrderedAttrGroupList                    
                        if (anCtgTabAttr != null) {
                            alAttrGroupIds = new ArrayList();
                            for (int j = 0; j < anCtgTabAttr.length; j++) {
                                sStepViewAttrCollection = anCtgTabAttr[j].getValue();
                                attrGroupId = new AttrGroupDataGatherer(ctx).getIdByName(sStepViewAttrCollection);
                                if (attrGroupId == Checks.ATTR_GROUP_ID_DEFAULT_VALUE)
                                    throw new AustinException(new StringBuffer(" Attribute Collection [").append(sStepViewAttrCollection).append(
                                        "] not found").toString());
                                else alAttrGroupIds.add(attrGroupId + "");
                            }
                        }

                        // A tab already in the view with this name is reused; otherwise a new one
                        // is made and added. Its attribute list is replaced only when the tab
                        // lists AttributeCollection entries, so a tab without any keeps its
                        // current list.
                        ctgTab = ctgView.getTabByName(sCtgTabName);

                        if (ctgTab == null) {
                            ctgTab = new CtgTab(ctx, sCtgTabName, ctgView);
                            ctgView.addCtgTab(ctgTab);
                        } else {
                            ctgTab.setTabName(sCtgTabName); 
                            ctgView.addCtgTab(ctgTab);
                        }

                        if (anCtgTabAttr != null)
                            ctgTab.setOrderedAttrGroupList(alAttrGroupIds);
                    } // endfor()
                }// endif
            }
        }           
        // The view map is created on demand. The view is then stored under view db name plus ":"
        // plus sub-view id, so a sub-view id of 0 gives a key ending in ":0". An existing view
        // under that key is replaced.
        HashMap hmViews = wflStep.getViews();
        if (null == hmViews) {
            hmViews = new HashMap();
            wflStep.setViews(hmViews);
        }
        hmViews.put(CatalogViewEnum.getEnumFromIntValue(iViewType).db+":"+iSubViewId, ctgView);
    }
    
    /**
     * Deletes the workflow with wflId in its own transaction, unless it has collaboration areas;
     * in that case it logs an error and returns false. Success commits and logs a success message,
     * while any exception rolls back and logs a generic error. cleanUp runs after either outcome.
     */
    private boolean deleteWorkflow(AustinContext ctx, int wflId) {

        IWorkflow wfl = ctx.getWorkflowMgr().getWorkflowById(wflId);
        boolean hasColAreasForWfl = wfl.hasCollaborationAreas();
        String sRes="";
       
        if (!hasColAreasForWfl) {
            ctx.getDBContext().useTransaction();
            try {
                ctx.getWorkflowMgr().delWorkflowById(wflId);
                ctx.getDBContext().commit();
                sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_WORKFLOW_DELETED_SUCCESSFULLY)
                            .toString();
                expimpLogger.logMessage(ctx, sRes);
                return true;
            } catch (Exception e) {
                ctx.getDBContext().rollback();
                sRes = ctx.getMessage(ResourceList.WORKFLOW_INFO_UNEXPECTED_ERROR_OCCURRED).toString();
                expimpLogger.logError(ctx, sRes);
                return false;
            } finally {
                ctx.getDBContext().cleanUp();
            }
        } else {

            sRes = ctx
                        .getMessage(
                            ResourceList.WORKFLOW_INFO_WORKFLOW_NOT_DELETED_COLLABORATION_ASSOCIATED)
                        .toString();
            expimpLogger.logError(ctx, sRes);
            return false;
        }
    }
    
    /**
     * Lists what a workflow needs in the target so it can be exported with it: its ACG, the
     * distinct attribute collections of all outer steps, their role and user performers, nested
     * workflows and specs. The result always holds these six entries in that order, even when a
     * set is empty.
     */
    public List getDependentsForExport(AustinContext ctx, String sObjType, Object sWflName){
        ArrayList alDependents = new ArrayList();
        IWorkflow wfl = ctx.getWorkflowMgr().getWorkflowByName(sWflName.toString());
        
        // Get the dependants: acg, workflow, roles, acs, specs, users.
        Set acgSet = new ArraySet();
        String sACGName = GenSecObgObjectGroupTable.getById(ctx,
            wfl.getObjectGroupId()).getName();
        acgSet.add(sACGName);
        alDependents.add(new ObjTypeAndNames(
            ExportTypeEnum.ACG_ENUM.db, acgSet));
              
        Collection steps = wfl.getOuterSteps();
        ArrayList alSteps = new ArrayList(steps);
        Set attrGrpNamesSet = new ArraySet();
        Set roleSet = new ArraySet();
        Set userSet = new ArraySet();
        Set wflSet = new ArraySet();
        Set specSet = new ArraySet();
        // collect the dependents of each step linked to this workflow
        Iterator it = alSteps.iterator();
        while (it.hasNext()) {
            IWorkflowStep step = (IWorkflowStep)it.next();
            WorkflowStepTypeEnum stepType = step.getStepType();
            // A nested workflow step's name is also the name of the workflow it runs, so it is
            // listed as a workflow dependent.
            if(stepType.db.equals(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db))
                wflSet.add(step.getName());
            // Compile the list of distinct acs for the wfl.
            ArrayList alAttrGroups = step.getAttributeGroups();
            
            for (int i = 0; i < alAttrGroups.size(); i++) {
                AttrGroup attrGrp = (AttrGroup)alAttrGroups.get(i);
                String attrGrpName = attrGrp.getName();
                // A collection name containing "[*]" also brings in a spec. The first spec node id
                // of the group at Const.MAX_VERSION is resolved to a spec name and added once.
                if(attrGrpName.indexOf("[*]") != -1){
                    Set specIds = new AttrGroupDataGatherer(ctx).getSpecNodeIdSet(attrGrp.getId(), Const.MAX_VERSION);
                    SpecNodeId specId = (SpecNodeId) specIds.iterator().next();
                    String specName = ctx.getCatalogMgr().getSpecNameById(specId.getSpecId());
                    if (!specSet.contains(specName))
                        specSet.add(specName);
                }
                if (!attrGrpNamesSet.contains(attrGrpName))
                    attrGrpNamesSet.add(attrGrpName);
            }
            
            // Compile the list of distinct roles for the wfl.
            String sBasicRoleName = ctx.getSecurityContext()
                .getEffCmpCode()
                + "_basic";            
            ArrayList alPerformers = step.getPerformers();
     
            if (alPerformers != null && alPerformers.size() > 0) {
                for (int i = 0; i < alPerformers.size(); i++) {
                    WorkflowPerformer performer = (WorkflowPerformer)alPerformers
                        .get(i);
            
                    // the basic role is left out unless it is an admin role
                    if (WorkflowPerformerTypeEnum.ROLE_ENUM == performer.getType()
                        && (!performer.getName().equals(sBasicRoleName)
                            || ctx.getSecurityContext().isAdminRole(performer.getId()))
                        && !roleSet.contains(performer.getName())) {
                        roleSet.add(performer.getName());
                    }
                }
            }
           
            // Compile the list of distinct users for the wfl.           
            if (alPerformers != null && alPerformers.size() > 0) {
                for (int i = 0; i < alPerformers.size(); i++) {
                    WorkflowPerformer performer = (WorkflowPerformer)alPerformers
                        .get(i);
                    if (WorkflowPerformerTypeEnum.USER_ENUM == performer
                        .getType()) {
                        if (!userSet.contains(performer.getName()))
                            userSet.add(performer.getName());
                    }
                }
            }
        }
        alDependents.add(new ObjTypeAndNames(ExportTypeEnum.ATTR_COLS_ENUM.db, attrGrpNamesSet));        
        alDependents.add(new ObjTypeAndNames(
            ExportTypeEnum.ROLES_ENUM.db, roleSet));
        alDependents.add(new ObjTypeAndNames(
            ExportTypeEnum.USERS_ENUM.db, userSet));
        alDependents.add(new ObjTypeAndNames(ExportTypeEnum.WORKFLOW_ENUM.db, wflSet));
        alDependents.add(new ObjTypeAndNames(ExportTypeEnum.SPEC_ENUM.db, specSet));
        return alDependents;
    }
    
    /**
     * Reads the file at sPath and lists what the workflow named sName needs before it can be
     * imported: its ACG, the users and roles named as performers, and every attribute collection
     * in the fifteen view groups. Role names are taken as written, without the basic or admin
     * renaming that import applies. Unlike the export variant, only non-empty sets are added.
     */
    public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath) throws IOException {
        ArrayList alDependentObjs = new ArrayList();
        Set acgSet = new ArraySet();
        Set userSet = new ArraySet();
        Set roleSet = new ArraySet();
        Set acSet = new ArraySet();
        
        AustinReader reader = null;
        try {
            reader = new AustinReader((String)sPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
         
            AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false)
                .getDocumentElement());
            AustinNode[] aan = anRoot.getNodes(XML_WORKFLOW, false);
            if(aan != null){
            for (int i = 0; i < aan.length; i++) {
                AustinNode an=aan[i];
                
                String sWflName = aan[i].getValue(XML_WFL_NAME);
                // Every Workflow node with a matching name contributes, so repeated entries in the
                // file merge into the same sets.
                if(sName.equals(sWflName)){
                    String sACGName = readAcgAttribute(an.getNode(XML_ACG));
                    acgSet.add(sACGName);
                    AustinNode[] anWflSteps = an.getNodes(XML_STEP, false);
                    for (int j = 0; anWflSteps != null && j < anWflSteps.length; j++) {
                        AustinNode anWflStep = anWflSteps[j];
                        AustinNode[] anUsers = anWflStep.getNodes(XML_PERFORMERS + "/"
                                + XML_USERS, false);
                            for (int u = 0; anUsers != null && u < anUsers.length; u++) {
                                String sUser = anUsers[u].getValue();
                                if (sUser != null)
                                    userSet.add(sUser);
                            }
                            AustinNode[] anRoles = anWflStep.getNodes(XML_PERFORMERS
                                + "/" + XML_ROLES, false);
                            for (int r = 0; anRoles != null && r < anRoles.length; r++) {
                                String sRole = anRoles[r].getValue();
                                if (sRole != null)
                                    roleSet.add(sRole);
                            }
                            // Reads the same fifteen paths as buildWflStepsFromXML, but only
                            // collects names; none are checked against the database.
                            ArrayList alRequiredAttrGroups = new ArrayList();    
                            AustinNode[] anRequiredAttrGroups = anWflStep
                                .getNodes(XML_REQD_ATTR_GROUPS + "/"
                                + XML_ITEM_EDIT_ATTR_GROUPS + "/" + XML_ATTR, false);
                            alRequiredAttrGroups = readWflStepAttrGrpsNamesIntoArrList(anRequiredAttrGroups, XML_REQD_ATTR_GROUPS);
                            for(int ac=0;ac<alRequiredAttrGroups.size();ac++){
                                String sACName = (String) alRequiredAttrGroups.get(ac);
                                if(!acSet.contains(sACName))
                                    acSet.add(sACName);
                            }
                            anRequiredAttrGroups = anWflStep.getNodes(XML_REQD_ATTR_GROUPS
                                + "/" + XML_BULK_EDIT_ATTR_GROUPS + "/" + XML_ATTR,false);
                            alRequiredAttrGroups = readWflStepAttrGrpsNamesIntoArrList(anRequiredAttrGroups, XML_REQD_ATTR_GROUPS);                            
                            for(int ac=0;ac<alRequiredAttrGroups.size();ac++){
                                String sACName = (String) alRequiredAttrGroups.get(ac);
                                if(!acSet.contains(sACName))
                                    acSet.add(sACName);
                            }
                            anRequiredAttrGroups = anWflStep.getNodes(XML_REQD_ATTR_GROUPS
                                + "/" + XML_ITEM_POPUP_ATTR_GROUPS + "/" + XML_ATTR, false);
                            alRequiredAttrGroups = readWflStepAttrGrpsNamesIntoArrList(anRequiredAttrGroups, XML_REQD_ATTR_GROUPS); 
                            for(int ac=0;ac<alRequiredAttrGroups.size();ac++){
                                String sACName = (String) alRequiredAttrGroups.get(ac);
                                if(!acSet.contains(sACName))
                                    acSet.add(sACName);
                            }
                            anRequiredAttrGroups = anWflStep.getNodes(XML_REQD_ATTR_GROUPS
                                + "/" + XML_CATEGORY_EDIT_ATTR_GROUPS + "/" + XML_ATTR,
                                false);                            
                            alRequiredAttrGroups = readWflStepAttrGrpsNamesIntoArrList(anRequiredAttrGroups, XML_REQD_ATTR_GROUPS);                           
                            for(int ac=0;ac<alRequiredAttrGroups.size();ac++){
                                String sACName = (String) alRequiredAttrGroups.get(ac);
                                if(!acSet.contains(sACName))
                                    acSet.add(sACName);
                            }                            
                            anRequiredAttrGroups = anWflStep.getNodes(XML_REQD_ATTR_GROUPS
                                + "/" + XML_CATEGORY_BULK_EDIT_ATTR_GROUPS + "/" + XML_ATTR,
                                false);                            
                            alRequiredAttrGroups = readWflStepAttrGrpsNamesIntoArrList(anRequiredAttrGroups, XML_REQD_ATTR_GROUPS);
                            
                            for(int ac=0;ac<alRequiredAttrGroups.size();ac++){
                                String sACName = (String) alRequiredAttrGroups.get(ac);
                                if(!acSet.contains(sACName))
                                    acSet.add(sACName);
                            }                            
                            ArrayList alEditableAttrGroups = new ArrayList();
                            AustinNode[] anEditableAttrGroups = anWflStep
                                .getNodes(XML_EDIT_ATTR_GROUPS + "/"
                                    + XML_ITEM_EDIT_ATTR_GROUPS + "/"
                                    + XML_ATTR, false);
                            alEditableAttrGroups = readWflStepAttrGrpsNamesIntoArrList(anEditableAttrGroups, XML_EDIT_ATTR_GROUPS);                            
                            for(int ac=0;ac<alEditableAttrGroups.size();ac++){
                                String sACName = (String) alEditableAttrGroups.get(ac);
                                if(!acSet.contains(sACName))
                                    acSet.add(sACName);
                            }                            
                            anEditableAttrGroups = anWflStep.getNodes(XML_EDIT_ATTR_GROUPS
                                + "/" + XML_BULK_EDIT_ATTR_GROUPS + "/" + XML_ATTR,false);
                            alEditableAttrGroups = readWflStepAttrGrpsNamesIntoArrList(anEditableAttrGroups, XML_EDIT_ATTR_GROUPS);
                           
                            for(int ac=0;ac<alEditableAttrGroups.size();ac++){
                                String sACName = (String) alEditableAttrGroups.get(ac);
                                if(!acSet.contains(sACName))
                                    acSet.add(sACName);
                            }                            
                            anEditableAttrGroups = anWflStep.getNodes(XML_EDIT_ATTR_GROUPS
                                + "/" + XML_ITEM_POPUP_ATTR_GROUPS + "/" + XML_ATTR,false);
                            alEditableAttrGroups = readWflStepAttrGrpsNamesIntoArrList(anEditableAttrGroups, XML_EDIT_ATTR_GROUPS);
                           
                            for(int ac=0;ac<alEditableAttrGroups.size();ac++){
                                String sACName = (String) alEditableAttrGroups.get(ac);
                                if(!acSet.contains(sACName))
                                    acSet.add(sACName);
                            }                            
                            anEditableAttrGroups = anWflStep.getNodes(XML_EDIT_ATTR_GROUPS
                                + "/" + XML_CATEGORY_EDIT_ATTR_GROUPS + "/" + XML_ATTR,
                                false);
                            alEditableAttrGroups = readWflStepAttrGrpsNamesIntoArrList(anEditableAttrGroups, XML_EDIT_ATTR_GROUPS);
                            
                            for(int ac=0;ac<alEditableAttrGroups.size();ac++){
                                String sACName = (String) alEditableAttrGroups.get(ac);
                                if(!acSet.contains(sACName))
                                    acSet.add(sACName);
                            }                            
                            anEditableAttrGroups = anWflStep.getNodes(XML_EDIT_ATTR_GROUPS
                                + "/" + XML_CATEGORY_BULK_EDIT_ATTR_GROUPS + "/" + XML_ATTR,
                                false);
                            alEditableAttrGroups = readWflStepAttrGrpsNamesIntoArrList(anEditableAttrGroups, XML_EDIT_ATTR_GROUPS);
                            
                            for(int ac=0;ac<alEditableAttrGroups.size();ac++){
                                String sACName = (String) alEditableAttrGroups.get(ac);
                                if(!acSet.contains(sACName))
                                    acSet.add(sACName);
                            }                            
                            ArrayList alViewableAttrGroups = new ArrayList();
                            AustinNode[] anViewableAttrGroups = anWflStep.getNodes(
                                XML_VIEW_ATTR_GROUPS + "/" + XML_ITEM_EDIT_ATTR_GROUPS + "/" + XML_ATTR,false);
                            alViewableAttrGroups = readWflStepAttrGrpsNamesIntoArrList(anViewableAttrGroups, XML_VIEW_ATTR_GROUPS);
                            
                            for(int ac=0;ac<alViewableAttrGroups.size();ac++){
                                String sACName = (String) alViewableAttrGroups.get(ac);
                                if(!acSet.contains(sACName))
                                    acSet.add(sACName);
                            }                            
                            anViewableAttrGroups = anWflStep.getNodes(XML_VIEW_ATTR_GROUPS
                                + "/" + XML_BULK_EDIT_ATTR_GROUPS + "/" + XML_ATTR,false);
                            alViewableAttrGroups = readWflStepAttrGrpsNamesIntoArrList(anViewableAttrGroups, XML_VIEW_ATTR_GROUPS);
                            
                            for(int ac=0;ac<alViewableAttrGroups.size();ac++){
                                String sACName = (String) alViewableAttrGroups.get(ac);
                                if(!acSet.contains(sACName))
                                    acSet.add(sACName);
                            }                            
                            anViewableAttrGroups = anWflStep.getNodes(XML_VIEW_ATTR_GROUPS
                                + "/" + XML_ITEM_POPUP_ATTR_GROUPS + "/" + XML_ATTR,false);
                            alViewableAttrGroups = readWflStepAttrGrpsNamesIntoArrList(anViewableAttrGroups, XML_VIEW_ATTR_GROUPS);
                           
                            for(int ac=0;ac<alViewableAttrGroups.size();ac++){
                                String sACName = (String) alViewableAttrGroups.get(ac);
                                if(!acSet.contains(sACName))
                                    acSet.add(sACName);
                            }                            
                            anViewableAttrGroups = anWflStep.getNodes(XML_VIEW_ATTR_GROUPS
                                + "/" + XML_CATEGORY_EDIT_ATTR_GROUPS + "/" + XML_ATTR,false);
                            alViewableAttrGroups = readWflStepAttrGrpsNamesIntoArrList(anViewableAttrGroups, XML_VIEW_ATTR_GROUPS);
                         
                            for(int ac=0;ac<alViewableAttrGroups.size();ac++){
                                String sACName = (String) alViewableAttrGroups.get(ac);
                                if(!acSet.contains(sACName))
                                    acSet.add(sACName);
                            }                            
                            anViewableAttrGroups = anWflStep.getNodes(XML_VIEW_ATTR_GROUPS
                                    + "/" + XML_CATEGORY_BULK_EDIT_ATTR_GROUPS + "/" + XML_ATTR,false);
                            alViewableAttrGroups = readWflStepAttrGrpsNamesIntoArrList(anViewableAttrGroups, XML_VIEW_ATTR_GROUPS);                           
                            
                            for(int ac=0;ac<alViewableAttrGroups.size();ac++){
                                String sACName = (String) alViewableAttrGroups.get(ac);
                                if(!acSet.contains(sACName))
                                    acSet.add(sACName);
                            }
                     }
                  }                    
                }
            }
            
            if (acgSet.size() > 0)
                alDependentObjs.add(new ObjTypeAndNames(
                        ExportTypeEnum.ACG_ENUM.db, acgSet));
            if (userSet.size() > 0)
                alDependentObjs.add(new ObjTypeAndNames(
                    ExportTypeEnum.USERS_ENUM.db, userSet));
            if (roleSet.size() > 0)
                alDependentObjs.add(new ObjTypeAndNames(
                    ExportTypeEnum.ROLES_ENUM.db, roleSet));
            if (acSet.size() > 0)
                alDependentObjs.add(new ObjTypeAndNames(
                    ExportTypeEnum.ATTR_COLS_ENUM.db, acSet));           
         return alDependentObjs;
    }
    
/**
 * Returns the AttributeCollection names in file order without looking them up. Required
 * collections are read with readAttrColAttribute and others by node text, with the type compared
 * by reference.
 */
private ArrayList readWflStepAttrGrpsNamesIntoArrList(AustinNode[] anAttrGroups,String type) {
        
        ArrayList alAttrGroups = new ArrayList();

        for (int a = 0; anAttrGroups != null  && a < anAttrGroups.length; a++) {
            String sAttrGroup = null;
            if (type == XML_REQD_ATTR_GROUPS){
                sAttrGroup = readAttrColAttribute(anAttrGroups[a]);
                alAttrGroups.add(sAttrGroup);
            }
            else{
                sAttrGroup = anAttrGroups[a].getValue();
                alAttrGroups.add(sAttrGroup);
            }
        }
        return alAttrGroups;
    }
}
