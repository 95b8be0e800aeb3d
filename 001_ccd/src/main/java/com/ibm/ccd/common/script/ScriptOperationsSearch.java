/*
 * Exposes search features to scripts: filling search-result selections, and creating, finding,
 * naming and deleting search templates. The selection methods turn a null append flag into false
 * and delegate to ScriptSearchResultSelection. newSearchTemplate does the most work: it saves a
 * new attribute group of the search-template type, copies the spec nodes of the named attribute
 * groups into it, and resolves the owning container and workflow step. It then records the
 * template in the search-attribute-group table and updates a SearchAttrGroup built from the same
 * values.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.AttributeGroupTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenRssRsaSearchAttrGroup;
import com.ibm.ccd.common.gendb.GenRssRsaSearchAttrGroupTable;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.search.common.SearchAttrGroup;
import com.ibm.ccd.serialized.common.ScriptSearchResultSelection;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Exposes search-related script operations.
 */
public class ScriptOperationsSearch {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public static Object newSearchSelection(AustinContext ctx, ICatalog ctg, String name) {
        return new ScriptSearchResultSelection(ctx, ctg, name);
    }

    public static Object setItemLocationData(
            AustinContext ctx, ScriptSearchResultSelection selection,
            IItem item,
            ICategoryTree locationTree, HashMap locFullPaths, String delimiter,
            Boolean rootIncluded, Boolean append) {
        // A null append is treated as false, but rootIncluded has no such default and is unboxed
        // directly, so scripts must pass it; the location paths map is turned into a list by
        // ScriptUtils.buildArrayListFromHashMap.
        boolean _append = null == append? false: append.booleanValue();
        selection.setItemLocationData(
                item, locationTree,
                ScriptUtils.buildArrayListFromHashMap(locFullPaths),
                delimiter, rootIncluded.booleanValue(), _append);
        return null;
    }

    public static Object copySearchItemLocationTreeData(
            AustinContext ctx, ScriptSearchResultSelection selection,
            IItem item,
            ICategoryTree locationTree, Boolean append) {
        // Same null-to-false rule for append as setItemLocationData; this overload passes only the
        // item and the tree, with no path list or delimiter.
        boolean _append = null == append? false: append.booleanValue();
        selection.setItemLocationData(
                item, locationTree, _append);
        return null;
    }

    public static Object copySearchItemData(
            AustinContext ctx, ScriptSearchResultSelection selection,
            IItem item, Boolean append) {
        boolean _append = null == append? false: append.booleanValue();
        selection.setItemLocationData(item, _append);
        return null;
    }

    public static Object newSearchTemplate(
            AustinContext ctx,
            String name, HashMap hmAttrGroups,
            IContainer container, String desc, String colAreaName,
            String stepPath) {
        // The description falls back to "Search template: " plus the name, so name "Shoes" with a
        // null desc gives "Search template: Shoes"; the SearchAttrGroup below repeats the same
        // fallback.
        AttrGroup templAttrGroup =
                new AttrGroup(
                        ctx.getCompanyId(),
                        name,
                        AttributeGroupTypeEnum.SEARCH_TEMPLATE_ENUM,
                        null != desc? desc: "Search template: " + name);
        // Saved first because its id, read below as groupId, keys both the spec-node additions and
        // the search table row.
        templAttrGroup.save(ctx);

        AttrGroupDataGatherer attrGroupDataGatherer =
                new AttrGroupDataGatherer(ctx);
        ArrayList alAttrGroups =
                ScriptUtils.buildArrayListFromHashMap(hmAttrGroups);
        ArrayList alAttrGroupIds = new ArrayList(alAttrGroups.size());
        // Each group name from the script is resolved to its id in list order; these ids feed the
        // spec-node lookup.
        for (int i = 0; i < alAttrGroups.size(); i++) {
            String attrGroupName = (String) alAttrGroups.get(i);
            alAttrGroupIds.add(
                    new Integer(
                            attrGroupDataGatherer.getIdByName(
                                    attrGroupName)));
        }
        // Gathers the spec node ids of all the named groups, at the latest version (MAX_VERSION).
        // A Set drops duplicates before they are added to the template group.
        Set specNodeIdSet =
                attrGroupDataGatherer.getSpecNodeIdSetForIds(
                        alAttrGroupIds,
                        Const.MAX_VERSION);
        ArrayList specNodeIdList = new ArrayList(specNodeIdSet);
        int groupId = templAttrGroup.getId();
        attrGroupDataGatherer.addAll(groupId, specNodeIdList);

        // A null container gives -1, and the step id starts at -1; both change only when a
        // collaboration area name is given.
        int containerId = null != container ? container.getId() : -1;
        int userId = ctx.getSecurityContext().getUserId(); 
        int iStepAtPathId = -1;
        // Naming a collaboration area requires a step path and an existing area; the step is
        // resolved against the area's workflow, and the area's own container then replaces any
        // container passed in.
        if (null != colAreaName ) {
            if (null == stepPath) {
                throw new AustinException(
                    "Step path is null. You need to supply a valid step path when supplying a collaboration area name: " +
                    colAreaName);
            }
            ICollaborationArea colArea = 
                    ctx.getWorkflowMgr().getCollaborationAreaByName(colAreaName);
            if (null == colArea) {
                throw new AustinException(
                        "Collaboration Area not found with this name: " +
                        colAreaName);
            }
            IStepAtPath stepAtPath = 
                    new StepAtPath(ctx, stepPath, colArea.getWorkflow().getId());
            iStepAtPathId = stepAtPath.getId();
            containerId = 
                    colArea.getContainer().getId();  
        }

        // The owner field holds Checks.USER_ID_DEFAULT_VALUE when the current user has admin
        // access, otherwise the user's own id; the SearchAttrGroup below makes the same check so
        // both carry the same owner.
        GenRssRsaSearchAttrGroup genRsa = 
                new GenRssRsaSearchAttrGroup(
                        groupId, ctx.getCompanyId(), 
                        ctx.getSecurityContext().hasAccessToObjectActionForUser( 
                            userId, ctx.getCompanyId(), 
                            ObjectActionInfo.Admin__access)? Checks.USER_ID_DEFAULT_VALUE: userId, 
                        containerId, iStepAtPathId, name);
        // The table row is inserted first, then a SearchAttrGroup is built from the same group id,
        // names and ids, updated, and returned to the script.
        GenRssRsaSearchAttrGroupTable.insert(ctx, genRsa);    
        SearchAttrGroup searchAttrGroup =
                new SearchAttrGroup(
                        ctx, groupId,
                        ctx.getCompanyId(),
                        ctx.getSecurityContext().hasAccessToObjectActionForUser( 
                            userId, ctx.getCompanyId(), 
                            ObjectActionInfo.Admin__access)? Checks.USER_ID_DEFAULT_VALUE: userId, 
                        containerId, iStepAtPathId,
                        name, 
                        null != desc? desc: "Search template: " + name);
        searchAttrGroup.update(ctx);
        return searchAttrGroup;
    }

    public static Object getSearchTemplateByName(AustinContext ctx, String name) {
        // Returns whatever SearchAttrGroup.getByName yields for this name, with no further checks.
        return SearchAttrGroup.getByName(ctx, name);
    }

    public static Object getSearchTemplateName(SearchAttrGroup attrGroup) {
        return attrGroup.getName();
    }

    public static Object deleteSearchTemplate(AustinContext ctx, SearchAttrGroup attrGroup) {
        // Deletes by the template's id, so the object must carry the id of a stored group; the
        // script gets null back.
        SearchAttrGroup.delete(ctx, attrGroup.getId());
        return null;
    }

}
