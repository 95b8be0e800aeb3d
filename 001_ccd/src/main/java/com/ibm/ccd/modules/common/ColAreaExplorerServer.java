package com.ibm.ccd.modules.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.String2DProcessor;
import com.ibm.ccd.common.enums.gen.ActiveLockingTypeEnum;
import com.ibm.ccd.common.enums.gen.ColAreaExplorerErrEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.ModuleServerErrEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.globalization.G11NHelper;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.console.collaboration_area.CollaborationAreaConsole;
import com.ibm.ccd.content.widgets.WorkflowStepBottomBar;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.common.events.ReleaseActiveLockEvent;
import com.ibm.ccd.workflow.common.events.ReserveActiveLockEvent;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.List;

/**
* <p>Module logic for Collaboration Area Explorer</p>
* 
*/
public  class ColAreaExplorerServer {

public static final String  copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp." ;

//---------------------------------------------------------------------------------------------
/**
 * build xml module initialization
 * <ca id="" a="(true|false)" t="(col_area_type)"/>
 * <wfl id="" name="" l="(true|false)"/>
 *
 * @param   buf    - xml buffer
 * @param   ctx    - austin context
 * @param   caName - collaboration area name
  */
public static void moduleInit(StringBuffer buf, AustinContext ctx, String caName) {
    // The name lookup is the only check done here. An unknown name fails fast with a module error
    // before any XML is written, so the buffer stays untouched.
    ICollaborationArea ca = ctx.getWorkflowMgr().
      getCollaborationAreaByName(caName);
     
    if (ca == null) 
         throw new ModuleServerException(
            ColAreaExplorerErrEnum.E_NO_SUCH_COL_AREA_ENUM);
     
    int caId = ca.getId();
    // The a flag reports whether the current user is a performer of the collaboration area. It is
    // written as the single character from getCharForBoolean.
    boolean isAdminForCA = 
      CollaborationArea.isUserPerformer(ctx, ctx.getSecurityContext().
        getUsername(), caId);

    ContainerTypeEnum caType = ca.getContainer().getContainerType();

    // The container type goes out as its db name, escaped, so the client can tell catalog areas
    // from category tree areas.
    buf.append("<ca" + 
      " id=\"" + caId  +
      "\" a=\"" + StringUtils.getCharForBoolean(isAdminForCA) + "\"" +
      " t=\"" + StringUtils.escapeForHTML(caType.db) + "\"/>");
    
    IWorkflow wfl = ca.getWorkflow();

    boolean canListWorkflow = ctx.getSecurityContext().hasAccess(
         ObjectActionInfo.Workflow__list, wfl.getObjectGroupId());

    buf.append("<wfl" +
      " id=\"" + wfl.getId() + "\"" +
        " name=\"" + StringUtils.escapeForHTMLNoPreserve(wfl.getName()) + "\"" +
        " l=\"" + StringUtils.getCharForBoolean(canListWorkflow) + "\"" +
      "/>");
} 

//---------------------------------------------------------------------------------------------

private static ICollaborationArea getColArea(int caId, AustinContext ctx) {
    return ctx.getWorkflowMgr().getCollaborationAreaById(caId);
} 

//---------------------------------------------------------------------------------------------

/**
 * convenience access for (potentially static) stepAtPath access
 *
 * @param   stepPathId  - id representing both the path and step
 * @param   ctx         - austin context
 * @return  the step at path for the given id
 */
private static IStepAtPath getStepAtPath(int stepPathId, AustinContext ctx) {
    return StepAtPath.getById(ctx, stepPathId);
} 

//---------------------------------------------------------------------------------------------

/**
 * build xml for given collaboration area's steps and entry counts
 *
 * @param   buf               - xml buffer
 * @param   ctx               - austin context
 * @param   caId              - id of collaboration area
 * @param   start             - start of displayable items in list
 * @param   cnt               - number of items to display in list
 * @param   getPerformerInfo  - set to true to gather performer info on steps
 */
public static void listSteps(StringBuffer buf, AustinContext ctx, int caId,
  int start, int cnt, boolean getPerformerInfo) {
    ICollaborationArea ca = getColArea(caId, ctx);

    if (ca == null) 
         throw new ModuleServerException(
            ColAreaExplorerErrEnum.E_NO_SUCH_COL_AREA_ENUM);

    // The company id is passed twice because this query takes it in two places. Result columns
    // used below are 0 step path id, 1 name, 3 step type, 5 add entries flag and 6 entry count.
    IQuery q = 
      QueryExec.getColAreaEntriesCountInStepsQ(
        ctx, ctx.getCompanyId(), ca.getId(), ctx.getCompanyId(), ca.getWorkflow().getId());
    
    List displayableSteps = new ArrayList();
    String[][] res = (String[][]) q.execute();

    // Steps are filtered before paging so that stepCnt and the page bounds count only the steps
    // that will be shown. A step is dropped only when it has zero entries and its type is shown
    // only when it has items.
    for (int i = 0; i < res.length; i++)
    {
        String stepType = res[i][3];
        String itmCntStr = res[i][6];
        int itmCnt = Integer.parseInt(itmCntStr);
        if (itmCnt != 0 || !CollaborationAreaConsole.displayStepOnlyIfHasItems(stepType))
            displayableSteps.add(res[i]);
    }
    res = (String[][]) displayableSteps.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D);

    int stepCnt = res.length;
    // This clamps start to the first index of the last full page. For example, 23 steps with cnt
    // 10 gives 20, so start 50 becomes 20. With 20 steps start becomes 20, which gives an empty
    // page. cnt must be positive, because zero throws ArithmeticException.
    start = Math.min(start, stepCnt - (stepCnt % cnt));

    int end = start + cnt;
    
    buf.append("<steps cnt=\"" + stepCnt + "\">");

    for (int i = start; i < res.length && i < end; i++) {
        String stepPathIdStr = res[i][0];
        String stepName = res[i][1];
        String stepType = res[i][3];
        // Any casing of Y in column 5 means entries may be added at this step. Every other value
        // means they may not.
        boolean allowAddEntries = res[i][5].toUpperCase().equals("Y");
        String itmCntStr = res[i][6];
      
        // The name column from the query is replaced by the step's display path, so n always
        // carries the path form.
        stepName = StepAtPath.getById(ctx, Integer.parseInt(stepPathIdStr)).getDisplayPath();
        
        int itmCnt = Integer.parseInt(itmCntStr);
        
        if (itmCnt == 0) 
            if (CollaborationAreaConsole.displayStepOnlyIfHasItems(stepType)) 
            continue;
        
        buf.append("<s" + 
          " t=\"" + StringUtils.escapeForHTML(stepType) + "\"" +
          " i=\"" + stepPathIdStr + "\"" +
          " n=\"" + StringUtils.escapeForHTMLNoPreserve(stepName) + "\"" +
          " a=\"" + (allowAddEntries ? "t" : "f") + "\"" +
          " c=\"" + itmCntStr + "\"");

        // Performer info costs one extra lookup per rendered step, so it is only gathered when
        // requested.
        if (getPerformerInfo) {
            boolean isPerformer = AbstractStep.isUserPerformer(ctx, 
              ctx.getSecurityContext().getUsername(), 
              Integer.parseInt(stepPathIdStr));
            buf.append(
              " p=\"" + StringUtils.getCharForBoolean(isPerformer) + "\"");
        }

        buf.append("/>");
    }

    buf.append("</steps>");
} 

//---------------------------------------------------------------------------------------------

/**
 * builds the stepMeta tag with additional metadata attributes for given step.
 *
 * @param   ctx  - austin context
 * @param   ca   - the col area under consideration
 * @param   step - the step whose metadata is being requested
 * @param   buf  - the buffer for xml output
 */
private static void renderMetaDataForStep(AustinContext ctx, ICollaborationArea ca, 
  IWorkflowStep step, StringBuffer buf) {
    // The admin check is against the area's admin performers. It can change which exit values the
    // bottom bar offers for the step.
    boolean isUserAdminForCA = 
      ctx.getWorkflowMgr().isUserPermissioned(
        ctx.getSecurityContext().getUserId(),
        ctx.getCompanyId(), 
        ca.getAdminPerformers());
    
    String[] exitValues = 
      WorkflowStepBottomBar.getStepExitValues(ctx, step, isUserAdminForCA);

    buf.append("<stepMeta exitValues=\"");
    
    // Exit values are escaped one by one and joined with commas into a single attribute.
    for (int i = 0; i < exitValues.length; i++) {
        if (i > 0)
            buf.append(",");
        
        buf.append(StringUtils.escapeForHTML(exitValues[i]));
    }

    buf.append(
      "\" reserve=\"" + StringUtils.getCharForBoolean(step.getReserveEntriesFlag()) + "\"" +
      "/>");
} 

//---------------------------------------------------------------------------------------------

/**
 * releases the item at the given step path.
 * throws a ModuleServerException if the release did not succeed.
 *
 * @param   buf      - buffer (not written to)
 * @param   ctx      - austin context
 * @param   caId     - col area id
 * @param   stepPathId       - path id
 * @param   itmId    - id of the item to release
 */

public static void releaseItem(StringBuffer buf, AustinContext ctx, int caId,
  int stepPathId, int itmId) {
    reserveReleaseItem(ctx, caId, stepPathId, itmId, ActiveLockingTypeEnum.RELEASE_ENUM);
}

//---------------------------------------------------------------------------------------------

/**
 * reserves the item at the given step path.
 * throws a ModuleServerException if the reservation did not succeed.
 *
 * @param   buf      - buffer (not written to)
 * @param   ctx      - austin context
 * @param   caId     - col area id
 * @param   stepPathId       - path id
 * @param   itmId    - id of the item to reserve
 */
public static void reserveItem(StringBuffer buf, AustinContext ctx, int caId,
  int stepPathId, int itmId) {
    reserveReleaseItem(ctx, caId, stepPathId, itmId, ActiveLockingTypeEnum.RESERVE_ENUM);
}

//---------------------------------------------------------------------------------------------

/**
 * reserves/releases items in collaboration area
 *
 * @param   ctx       - austin context
 * @param   caId      - col area id
 * @param   stepPathId        - path id
 * @param   itmId     - item id
 * @param   action    - ActiveLockingTypeEnum flag indicating what to do
 * <br>RESERVE_ENUM      - reserve
 * <br>RELEASE_ENUM      - release
 */
private static void reserveReleaseItem(AustinContext ctx, int caId,
  int stepPathId, int itmId, ActiveLockingTypeEnum action) {
    IStepAtPath stepAtPath = getStepAtPath(stepPathId, ctx);
    ICollaborationArea ca = getColArea(caId, ctx);

    // The lock event works on an array of entries. Only this one item is sent, and only its status
    // is read back from the map.
    int[] entryIds = new int[] {itmId};
    String comment = "";
    
    IWorkflowEvent evt;
    if (action == ActiveLockingTypeEnum.RESERVE_ENUM)
        evt = new ReserveActiveLockEvent(ca, entryIds, comment, stepAtPath);
    else
        evt = new ReleaseActiveLockEvent(ca, entryIds, comment, stepAtPath);

    FastIntObjectHashMap statusMap = evt.processSynchronouslyAndReturnStatusByEntryId(ctx);
    WorkEntryStateEnum state = (WorkEntryStateEnum) statusMap.get(itmId);
    // Either failed state maps to the same reserve/release error. Either success simply returns.
    // Any other state, such as one the event does not expect, becomes a generic error.
    switch (state.num) {
    case WorkEntryStateEnum.RESERVE_FAILED:
    case WorkEntryStateEnum.RELEASE_FAILED:
        throw new ModuleServerException(ColAreaExplorerErrEnum.E_RESERVE_RELEASE_FAILED_ENUM);
    case WorkEntryStateEnum.RESERVE_SUCCESSFUL:
    case WorkEntryStateEnum.RELEASE_SUCCESSFUL:
        return;
    default:
        throw new ModuleServerException(ModuleServerErrEnum.E_GENERIC_ENUM);
    }
}

//---------------------------------------------------------------------------------------------

/**
 * <p><b>browseStep</b> - returns xml <entries> buffer for entries in the step</p>
 *
 * @param   buf               - where we put the xml resulting from this
 *                              entry browse operation
 * @param   ctx               - austin context
 * @param   caId              - id of col area
 * @param   stepPathId        - id of path that combines workflow and step information
 * @param   start             - start of displayable items in list
 * @param   cnt               - number of items to display in list
 * @param   cntOnly           - should return count only ?
 * @param   getStepMeta       - should metadata for the step be returned as well
 * @param   stepName          - the name of the step in a display format (unused)
 *   
 * XML 
 * 
 * > entries (c=item-count,s=start-offset)
 * > i (i=id,n=pk,d=display_attr,
 * > r=(flagDenoteIfEntryIsReserved,flagDenoteIfEntryIsReservedByOtherUser))
 *	EG:
 *
 * <entries c="3" s="0">
 *     <i i="339" n="pk1" r="f,f"/>
 *     <i i="354" n="pk2" r="f,f"/>
 *     <i i="341" n="pk3" r="f,f"/>
 * </entries>
 *
 */
public static void browseStep(StringBuffer buf, AustinContext ctx, int caId,
  boolean cntOnly,int stepPathId,int start, int cnt, boolean getStepMeta,
  String stepName) {

    ICollaborationArea ca = getColArea(caId, ctx);    

    if (ca == null) 
         throw new ModuleServerException(
            ColAreaExplorerErrEnum.E_NO_SUCH_COL_AREA_ENUM);
    
    IStepAtPath stepAtPath = getStepAtPath(stepPathId, ctx);
    
    IWorkflowStep step = stepAtPath.getStep();

    IContainer container = ca.getContainer();
    ContainerTypeEnum caType = container.getContainerType();

    String prefix;
    String tableName;
    String entityName;
    String attrPrefix;
    String attrTableName;

    // The container type selects the table, column prefix and attribute table used in the
    // generated SQL. Only catalogs and category trees are supported.
    switch (caType.num) {
    case ContainerTypeEnum.CATALOG:
        prefix = "itm";
        tableName = "tctg_itm_item";
        entityName = "item";
        attrPrefix = "ita";
        attrTableName = "tctg_ita_item_attributes";
        break;
    case ContainerTypeEnum.CATEGORY_TREE:
        prefix = "cat";
        tableName = "tctg_cat_category";
        entityName = "category";
        attrPrefix = "cab";
        attrTableName = "tctg_cab_category_attributes";
        break;
    default:
        throw new ModuleServerException(ModuleServerErrEnum.E_GENERIC_ENUM,
          "invalid container type [" + caType.db + "]");
    }

    INode displayNode = container.getDisplayAttributeForViewing();
    INode pkNode = container.getSpec().getPrimaryKeyNode();

    StringBuffer queryBuf = new StringBuffer();
    queryBuf.append("SELECT " + prefix + "_id, " + prefix + "_primary_key pk,");
    // A join on the attribute table is added only when the display attribute differs from the
    // primary key. Otherwise the literal '' keeps the result at three columns, so column 2 is
    // always present.
    boolean displayIsNotPk = pkNode.getId() != displayNode.getId();
    if (displayIsNotPk) {
        DbTypeEnum dbType = 
          DBTypeUtility.getDbTypeForBasicType(displayNode.getBasicType());
        // Display values in VARCHAR2 come from the string value column. Every other db type is
        // read from the numeric value column.
        String colName = dbType == DbTypeEnum.VARCHAR2_ENUM ? 
          attrPrefix + "_value_string" : 
          attrPrefix + "_value_numeric";
        
        queryBuf.append("display_row." + colName + " d FROM ");
        SQLConstJava.entryDataGathererAppendFromSubClause(queryBuf, 
          false, true, false, prefix, tableName, attrPrefix, attrTableName,
          entityName, pkNode, displayNode, null, Const.MAX_VERSION, 
          false, -1, -1, null);
    } else {
        queryBuf.append("'' d FROM " +  tableName);
    }
    // Rows are limited to entries at this step path, for this company and collaboration area. Only
    // the latest version is kept, the one whose next version id is MAX_VERSION.
    queryBuf.append(",twfl_cae_coll_area_entry where cae_step_path_id = " + stepPathId + 
          " and cae_cmp_id = " + ctx.getCompanyId() + " and cae_ca_id = " + ca.getId() + 
          " and cae_entry_id = " + prefix + "_id and " +  prefix + "_next_version_id = " +
          Const.MAX_VERSION);
    if (displayIsNotPk) {
        SQLConstJava.entryDataGathererAppendAttributeTableJoins(queryBuf, 
          false, true, false, prefix, attrPrefix, entityName, 
          pkNode, displayNode, null, Const.MAX_VERSION);            
    }

    IQuery q = ctx.getDBContext().newQuery(queryBuf.toString());
    // The count comes from the same query, so c matches the rows the range query can return.
    IQuery cntQuery = q.getCountQuery();
    int itemCnt = ((int[])cntQuery.execute(Int1DProcessor.inst()))[0];

    boolean getExitValues = getStepMeta;
    
    // When requested, stepMeta is written before, not inside, the entries element.
    if (getExitValues) {
        renderMetaDataForStep(ctx, ca, step, buf);
    }

    if (!cntOnly) {
        // This clamps start to the first index of the last page that has rows. For example, 23
        // items with cnt 10 gives idx 22 and start at most 20, while 20 items gives at most 10.
        // With 0 items idx is -1, and -1 - (-1 % 10) is 0. cnt must be positive.
        int idx = itemCnt - 1;
        start = Math.min(start, idx - (idx % cnt));
    }
    
    buf.append("<entries c=\""+ itemCnt + "\"" + 
      ((!cntOnly) ? " s=\"" + start + "\"" : "") + ">");
  
    if (!cntOnly)
    {
        int end = start + cnt;
        // Only the requested page of rows is fetched. Rows past itemCnt simply do not come back.
        q = q.getRangeQuery(start, end);
        String res[][] = (String[][]) q.execute(String2DProcessor.inst());
        boolean reserveRequired = step.getReserveEntriesFlag();
    
        for (int i = 0; i < res.length; i++)
        {
            String entryIdStr = res[i][0];
            String pk = res[i][1];
            String display = res[i][2];

            // Both pk and display values are formatted for the user's locale according to their
            // node type before escaping.
            pk = G11NHelper.formatDbValueForPKAndDisplayNode(pk, pkNode, ctx.getLocaleContext().getLocale());
            display = G11NHelper.formatDbValueForPKAndDisplayNode(display, displayNode, ctx.getLocaleContext().getLocale());

            buf.append("<i i=\"" + entryIdStr + "\" n=\"" + 
                StringUtils.escapeForHTMLNoPreserve(pk) + "\"");
            // The d attribute is left out for null or empty display values.
            if (display != null && !"".equals(display))
                buf.append(" d=\"" + StringUtils.escapeForHTMLNoPreserve(display) + "\"");

            // Reservation flags are only written for steps that require reservation. Each entry
            // costs two lookups against the area.
            if (reserveRequired)
            {
                int entryId = Integer.parseInt(entryIdStr);
        
                boolean isReserved = ca.isEntryReserved(entryId, stepAtPath);
        
                boolean isReservedByOtherUser =
                  ca.isEntryReservedByAnotherUser(entryId, stepAtPath, ctx.
                    getSecurityContext().getUserId());
        
                buf.append(" r=\"" +
                   StringUtils.getCharForBoolean(isReserved) + "," + 
                   StringUtils.getCharForBoolean(isReservedByOtherUser) + "\"");
            }
            
            buf.append("/>");
        }
        
    }

    buf.append("</entries>");    
} 

//---------------------------------------------------------------------------------------------

} //end class
