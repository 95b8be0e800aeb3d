package com.ibm.ccd.content.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.String2DProcessor;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.common.EntryDataGatherer;
import com.ibm.ccd.content.common.ItemSecurity;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItemProcessor;
import com.ibm.ccd.content.interfaces.ISelection;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Builds and walks category tree and catalog item queries for the explorer views. Results are
 * handed to callback processors, and selection ACG restrictions are applied when the user lacks
 * the direct tree or catalog privileges.
 */
public class TrigoTreeView {

    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
        + "US Government Users Restricted " + "Rights - Use, duplication or disclosure restricted by GSA "
        + "ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(TrigoTreeView.class.getName());

    /**
     * A call back interface to be implemented by the calling code. This will allow renderNodesForCategoryTree to call
     * code to process query results as they are discovered.
     */
    public interface ICategoryProcessor {
        /**
         * preProcess is called before the first call to process(). This gives processors an opportunity to setup
         * necessary state.
         */
        public void preProcess(int resultCount) throws java.io.IOException;

        /**
         * process is called for each item returned by the query. This method should take the necessary actions to
         * process the results of the query.
         */
        public void process(int catId, String catKey, String catPath, String catValue, boolean hasChildren, int itemCnt,
            String countCats, Map privMap) throws java.io.IOException;

        /**
         * postProcess is called once at the end of processing after the last item and before returning to caller.
         */
        public void postProcess() throws java.io.IOException;
    }

    public static void renderCatNodes(AustinContext ctx, ICategoryTree ctr, int catId, int verId,
        ICategoryProcessor processor, boolean fromPopup) throws com.ibm.ccd.common.error.AustinException,
        java.io.IOException {
        renderCatNodes(ctx, ctr, catId, null, verId, false, null, processor, fromPopup);
    }

    public static void renderCatNodes(AustinContext ctx, ICategoryTree ctr, int catId, ICatalog ctg, int verId,
        ICategoryProcessor processor) throws com.ibm.ccd.common.error.AustinException, java.io.IOException {
        renderCatNodes(ctx, ctr, catId, ctg, verId, false, null, processor, false);
    }

    public static void renderCatNodes(AustinContext ctx, ICategoryTree ctr, int catId, ICatalog ctg, int verId,
        boolean onlyDisplayCategoryIfHasItemsUnderDescendants, ISelection selection, ICategoryProcessor processor,
        boolean fromPopup) throws com.ibm.ccd.common.error.AustinException, java.io.IOException {
        // This overload passes CatalogExplorerServer.CATEGORY_ITEM_COUNT_FEATURE_DISABLED as the
        // orgExplorer argument of the next overload.
        renderCatNodes(ctx, ctr, catId, ctg, verId, onlyDisplayCategoryIfHasItemsUnderDescendants, selection,
            CatalogExplorerServer.CATEGORY_ITEM_COUNT_FEATURE_DISABLED, processor, fromPopup);
    }

    public static void renderCatNodes(AustinContext ctx, ICategoryTree ctr, int catId, ICatalog ctg, int verId,
        boolean onlyDisplayCategoryIfHasItemsUnderDescendants, ISelection selection, boolean orgExplorer,
        ICategoryProcessor processor, boolean fromPopup) throws com.ibm.ccd.common.error.AustinException,
        java.io.IOException {
        // orgExplorer is inverted into childrenAreItems, so a false orgExplorer treats the
        // children of a category as items.
        renderNodesForCategoryTree(ctx, ctr, catId, ctg, verId, onlyDisplayCategoryIfHasItemsUnderDescendants,
            selection, !orgExplorer, processor, fromPopup);
    }

    /**
     * Counts the items mapped to one category in the given catalog and tree whose version range
     * covers verId. At least one of ctg and ctr must be non-null, because the privilege check
     * reads the object group of whichever is present.
     */
    public static int getItemsCountForCategory(AustinContext ctx, ICategoryTree ctr, ICatalog ctg, int catId, int verId,
        ISelection selection) throws com.ibm.ccd.common.error.AustinException, java.io.IOException {
        {
            boolean restrictWithSelectionACGsForItemsCount = false;

            // Without catalog__view_items on the catalog, or on the tree when no catalog is given,
            // the count is limited to items reachable through selections the user may view.
            if (!ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getSecurityContext().getUserId(),
                ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items,
                (ctg != null) ? ctg.getObjectGroupId() : ctr.getObjectGroupId())) {

                restrictWithSelectionACGsForItemsCount = true;

            }

            int ctgId = (null == ctg) ? Checks.CATALOG_ID_DEFAULT_VALUE : ctg.getId();

            int ctrId = (null == ctr) ? Checks.CATEGORY_TREE_ID_DEFAULT_VALUE : ctr.getId();

            StringBuffer theQuery = new StringBuffer(300);

            theQuery.append("SELECT count(*) \n FROM icm \n WHERE icm_category_id = " + catId);

            theQuery.append("\nAND icm_catalog_id = " + ctgId + "\n");

            theQuery.append("\n AND icm_cat_tree_id = " + ctrId + "\n");

            theQuery.append("\n AND icm_version_id <= " + verId + "\n");

            theQuery.append("AND icm_next_version_id >= " + verId + "\n");

            if (selection != null) {
                // The selection SQL is embedded as an IN subquery, so it must select exactly one
                // item id column.
                theQuery.append(" AND icm_item_id in ( " + selection.toSql() + " ) \n");
            }

            if (restrictWithSelectionACGsForItemsCount) {
                theQuery.append("AND icm_item_id in ( " + getSecuritySubQueryForItems(ctx, ctgId, ctrId, verId) + ")");
            }

            IQuery query = ctx.getDBContext().newQuery(theQuery.toString());
            String queryResults[][] = (String[][])query.execute(String2DProcessor.inst());

            int countItems = 0;
            // Anything other than exactly one result row yields 0. A non-numeric count would throw
            // NumberFormatException.
            if (null != queryResults && queryResults.length == 1) {
                countItems = Integer.parseInt(queryResults[0][0]);
            }

            return countItems;
        }
    }

    /**
     * Builds the same category search input as browseCategory, but with no paging or count
     * options. Organization explorers keep their selection ACG restrictions here.
     */
    public static String[][] getNodesForCategoryTree(AustinContext ctx, ICategoryTree ctr, int catId, ICatalog ctg,
        int verId, boolean onlyDisplayCategoryIfHasItemsUnderDescendants, ISelection selection, boolean childrenAreItems)

    throws com.ibm.ccd.common.error.AustinException, java.io.IOException {
        // Query for categories under catId
        {
            boolean restrictWithSelectionACGs = false;

            boolean restrictWithSelectionACGsForItemsCount = false;

            // If the user does not have hierarchy__view_heirarcy_nodes then we need to restrict the nodes
            // that they can see based on the Selection Member ACGs for each node of type Selection.
            //
            if (!ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getSecurityContext().getUserId(),
                ctx.getCompanyId(), ObjectActionInfo.Hierarchy__view_hierarchy_nodes,
                (ctr != null) ? ctr.getObjectGroupId() : ctg.getObjectGroupId())) {

                restrictWithSelectionACGs = true;

            }

            // If the user does not have catalog__view_items then we need to restrict the selection items
            // that they can see based on the Selection Member ACGs for each item of type Selection.
            //
            if (!ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getSecurityContext().getUserId(),
                ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items,
                (ctg != null) ? ctg.getObjectGroupId() : ctr.getObjectGroupId())) {

                restrictWithSelectionACGsForItemsCount = true;

            }

            int ctgId = (null == ctg) ? Checks.CATALOG_ID_DEFAULT_VALUE : ctg.getId();

            boolean treeOnly = (ctgId == Checks.CATALOG_ID_DEFAULT_VALUE);

            EntryDataGatherer.InputData searchData = new EntryDataGatherer.InputData();
            searchData.isItemQuery = false;
            searchData.entryParentContainer = ctr;
            searchData.verId = verId;
            searchData.parentCategoryId = catId;
            searchData.selection = selection;
            searchData.restrictWithSelectionACGs = restrictWithSelectionACGs;
            searchData.restrictWithSelectionACGsForItemsCount = restrictWithSelectionACGsForItemsCount;
            searchData.ctx = ctx;
            searchData.onlyDisplayCategoryIfHasItemsUnderDescendants = onlyDisplayCategoryIfHasItemsUnderDescendants;

            // -1 marks the absence of a catalog, while ctr is dereferenced unconditionally, so ctr
            // must not be null.
            searchData.catalogIdForItemsUnderParentCategory = ((ctg != null) ? ctg.getId() : -1);
            searchData.childrenAreItems = childrenAreItems;
            searchData.categoryTreeIdForChildrenUnderParentCategory = ctr.getId();
            searchData.forOrganizationExplorer = (ctg != null)
                && (ctg.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM);
            searchData.parentCatalog = ctg;

            EntryDataGatherer.OutputData outputData = EntryDataGatherer.gatherData(searchData);
            String[][] entryMatches = outputData.queryResults;

            return entryMatches;
        }
    }

    private static void renderNodesForCategoryTree(AustinContext ctx, ICategoryTree ctr, int catId, ICatalog ctg,
        int verId, boolean onlyDisplayCategoryIfHasItemsUnderDescendants, ISelection selection,
        boolean childrenAreItems, ICategoryProcessor processor, boolean fromPopup)

    throws com.ibm.ccd.common.error.AustinException, java.io.IOException {
        int startIdx = 0;
        // One row beyond the category row limit is requested so that the caller can tell more rows
        // exist than are shown. For example, a limit of 100 gives a rowLimit of 101. A limit of
        // zero or less leaves rowLimit at 0, which means no limit.
        int rowLimit = (EntryDataGatherer.DEFAULT_MAX_CATEGORY_ROW_LIMIT > 0)
            ? EntryDataGatherer.DEFAULT_MAX_CATEGORY_ROW_LIMIT + 1 : 0;
        // One row beyond the limit is fetched; popups fetch without a limit
        if (fromPopup) {
            rowLimit = 0;
        }
        boolean getCount = false;
        renderNodesForCategoryTree(ctx, ctr, catId, ctg, verId, onlyDisplayCategoryIfHasItemsUnderDescendants,
            selection, childrenAreItems, processor, startIdx, rowLimit, getCount);
    }

    /**
     * Streams one page of child categories of catId to the processor: preProcess once, process per
     * shown row, then postProcess. The processor is called even when no rows are shown.
     */
    public static void renderNodesForCategoryTree(AustinContext ctx, ICategoryTree ctr, int catId, ICatalog ctg,
        int verId, boolean onlyDisplayCategoryIfHasItemsUnderDescendants, ISelection selection,
        boolean childrenAreItems, ICategoryProcessor processor, int startIdx, int rowLimit, boolean getCount)

    throws com.ibm.ccd.common.error.AustinException, java.io.IOException {

        boolean isOrgTree = (ctr.getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM);
        int ctgId = (null == ctg) ? Checks.CATALOG_ID_DEFAULT_VALUE : ctg.getId();
        boolean treeOnly = (ctgId == Checks.CATALOG_ID_DEFAULT_VALUE);

        EntryDataGatherer.OutputData outputData = browseCategory(ctx, ctr, catId, ctg, verId,
            onlyDisplayCategoryIfHasItemsUnderDescendants, selection, childrenAreItems, startIdx, rowLimit, getCount);
        String[][] entryMatches = outputData.queryResults;
        int ctgrytreeid = ctr.getId();
        // The number of rows to process is capped at rowLimit, unless rowLimit is 0 (unlimited).
        // For example, with rowLimit 101 and 150 rows returned, mc is 101; with 40 rows returned,
        // mc is 40.
        int mc = (entryMatches.length >= rowLimit && rowLimit != 0) ? rowLimit : entryMatches.length;
        // When mc reached rowLimit, the extra probe row is dropped so only the real limit is
        // processed: 101 becomes 100. With getCount set, the total is reported separately and the
        // last row is kept.
        if (!getCount && mc == rowLimit) {
            mc--;
        }

        String prev_id = null;
        int itemCountIndex = 5;
        int catCountIndex = 4;
        // The count passed to preProcess comes from the gatherer and may exceed the number of rows
        // that reach process().
        processor.preProcess(outputData.resultCount);

        for (int i = 0; i < mc; i++) {
            String categoryIdString = entryMatches[i][0];
            // Rows without a category id are skipped, and a row is skipped when its id equals
            // prev_id.
            if ((null != categoryIdString) && (!categoryIdString.equals(prev_id))) {

                String catPkValue = entryMatches[i][1];
                String catDisplayValue = entryMatches[i][2];
                String catPathValue = entryMatches[i][3];

                // The primary key is shown whenever the display attribute is the primary key or
                // the row has no display value.
                if (outputData.displayNodeIsPrimaryKeyNode || (catDisplayValue == null)) {
                    catDisplayValue = catPkValue;
                }

                // The path column is replaced by the key or the display value when the path
                // attribute is one of those. The key check comes first, so it wins if both flags
                // are set.
                if (outputData.pathNodeIsPkNode) {
                    catPathValue = catPkValue;
                } else if (outputData.pathNodeIsDisplayNode) {
                    catPathValue = catDisplayValue;
                }

                int categoryId = Integer.parseInt(categoryIdString);
                HashMap privs = CtgView.entryAccessPrivileges(ctx, ctgId, ctr.getId(), false, categoryId, verId);

                // An item count is read only when a catalog is given. It is -1 when there is no
                // catalog or the column does not parse as an int.
                int itmCnt = (ctg != null) ? StringUtils.checkInt(entryMatches[i][itemCountIndex], -1) : -1;

                String countCats = entryMatches[i][catCountIndex];

                // Check privileges for node
                {
                    int obgId = ctr.getObjectGroupId();
                    boolean hasChildren = false;

                    // Look for hierarchy__view_hierarchy_nodes
                    boolean bHier_ViewHieararchyNodes = ctx.getSecurityContext().hasAccessToObjectActionForUser(
                        ctx.getSecurityContext().getUserId(), ctx.getCompanyId(),
                        ObjectActionInfo.Hierarchy__view_hierarchy_nodes, obgId);

                    // The tree-level privilege is stored in the per-entry map, so the processor
                    // sees the same answer used here to decide hasChildren.
                    privs.put(new Integer(ObjectActionInfo.Hierarchy__view_hierarchy_nodes),
                        new Boolean(bHier_ViewHieararchyNodes));

                    Object oSelMem_ViewHierarchyNodes = privs.get(new Integer(
                        ObjectActionInfo.SelectionMembers__view_hierarchy_nodes));
                    boolean bSelMem_ViewHieararchyNodes = (null != oSelMem_ViewHierarchyNodes)
                        && ((Boolean)oSelMem_ViewHierarchyNodes).booleanValue();

                    // Without either the tree-level or the selection-member privilege, the node's
                    // privileges are fetched again recursively. This lets a selection granted on a
                    // descendant still open this node. The privs map is replaced, so the earlier
                    // put is not in the map passed to process().
                    if (!bHier_ViewHieararchyNodes && !bSelMem_ViewHieararchyNodes) {
                        // Make sure and get list of Selections that has priv for this parent.
                        privs = CtgView.entryAccessPrivilegesForCategoryRecursive(ctx, ctgId, ctr.getId(), categoryId,
                            verId);
                        oSelMem_ViewHierarchyNodes = privs.get(new Integer(
                            ObjectActionInfo.SelectionMembers__view_hierarchy_nodes));
                        bSelMem_ViewHieararchyNodes = (null != oSelMem_ViewHierarchyNodes)
                            && ((Boolean)oSelMem_ViewHierarchyNodes).booleanValue();

                        if (bSelMem_ViewHieararchyNodes) {
                            // countCats must be a numeric string here, or parseInt throws
                            // NumberFormatException. A node only shows children when the user can
                            // actually view them.
                            hasChildren = Integer.parseInt(countCats) > 0;
                        }
                    } else {
                        hasChildren = Integer.parseInt(countCats) > 0;
                    }
                    // A String key is added beside the Integer action keys. Processors that
                    // iterate the map must allow for mixed key types. This value is the full row
                    // count, including any probe row.
                    privs.put("entryMatches.length", new Integer(entryMatches.length));

                    processor.process(categoryId, catPkValue, catPathValue, catDisplayValue, hasChildren, itmCnt,
                        countCats, privs);
                }

            }
        }

        processor.postProcess();
    }

    //
    // Retrieve a list of all the category ids in the set that are leaf nodes at the given version.
    //
    public static Set getLeafCatIds(AustinContext ctx, int[] catIds, int version) {
        // An empty id array returns an empty set without running a query.
        int len = catIds.length;
        Set set = new java.util.HashSet();
        if (len > 0) {
            String inClause = DelimitedStringTools.fixInStatementMaxExpression(" chi_child_id in ", catIds, false);
            // A category counts as a leaf when it has a hierarchy row valid at the version and no
            // child row valid at the same version. Both ends of each version range are inclusive.
            String isLeafQuery = new StringBuffer()
                .append("SELECT chi_child_id\n")
                .append("  FROM tctg_chi_category_hierarchy a\n")
                .append(" WHERE "
                    + inClause
                    + "\n"
                    + "   AND chi_next_version_id >= "
                    + version
                    + "\n"
                    + "   AND chi_version_id <= "
                    + version
                    + "\n"
                    + "   AND NOT EXISTS (SELECT 1\n"
                    + "                     FROM tctg_chi_category_hierarchy b\n"
                    + "                    WHERE b.chi_parent_id = a.chi_child_id\n"
                    + "                      AND b.chi_next_version_id >= "
                    + version
                    + "\n"
                    + "                      AND b.chi_version_id <= " + version + ")").toString();

            int[] res = (int[])ctx.getDBContext().newQuery(isLeafQuery).execute(Int1DProcessor.inst());

            for (int i = 0; i < res.length; i++) {
                set.add(new Integer(res[i]));
            }
        }
        return set;
    }

    /**
     * Returns the ids, among those given, whose current item row has a non-null collaboration info
     * column. An empty array returns an empty set without querying.
     */
    public static Set getCheckedOutItemIds(AustinContext ctx, int[] ids) {
        int len = ids.length;
        Set set = new java.util.HashSet();
        if (len > 0) {
            String inClause = DelimitedStringTools.fixInStatementMaxExpression(" itm_id in ", ids, false);
            String collabInfoQuery = new StringBuffer().append("SELECT itm_id ").append("  FROM tctg_itm_item " +
                    "WHERE ")
                .append(inClause)
                .append("")
                .append("   AND itm_next_version_id = 999999999 ")
                .append("   AND ")
                .append(SQLConstJava.varcharNotIsNull("itm_collab_info"))
                .toString();

            int[] res = (int[])ctx.getDBContext().newQuery(collabInfoQuery).execute(Int1DProcessor.inst());

            for (int i = 0; i < res.length; i++) {
                set.add(new Integer(res[i]));
            }
        }
        return set;
    }

    /**
     * Streams item rows under a category to the processor. ctg must not be null, since its object
     * group, type and id are read unconditionally.
     */
    public static void queryAndProcessItemData(AustinContext ctx, ICatalog ctg, ISelection sel, int ctrId, int catId,
        int verId, IItemProcessor processor, int startIdx, int count, boolean getCount) throws java.io.IOException {
        boolean restrictWithSelectionACGs = false;

        // If the user does not have catalog__view_items then we need to restrict the selection items
        // that they can see based on the Selection Member ACGs for each item of type Selection.
        //
        if (!ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getSecurityContext().getUserId(),
            ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items, ctg.getObjectGroupId())) {

            restrictWithSelectionACGs = true;

        }

        EntryDataGatherer.InputData searchData = new EntryDataGatherer.InputData();
        searchData.startIdx = startIdx;
        searchData.rowLimit = count;
        searchData.getCount = getCount;
        searchData.isItemQuery = true;
        searchData.entryParentContainer = ctg;
        searchData.selection = sel;
        searchData.verId = verId;
        searchData.parentCategoryId = catId;
        searchData.restrictWithSelectionACGs = restrictWithSelectionACGs;
        searchData.ctx = ctx;
        searchData.categoryTreeIdForChildrenUnderParentCategory = ctrId;
        // This null check never takes effect, because ctg was already dereferenced above.
        searchData.catalogIdForItemsUnderParentCategory = (null != ctg) ? ctg.getId()
            : Checks.CATALOG_ID_DEFAULT_VALUE;
        searchData.forOrganizationExplorer = (ctg.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM);
        searchData.parentCatalog = ctg;

        EntryDataGatherer.OutputData outputData = EntryDataGatherer.gatherData(searchData);
        String[][] entryMatches = outputData.queryResults;
        processor.preProcess(outputData.resultCount);
        Set set;

        // Checked-out state is only looked up for the checked-out version
        if (verId == Const.MAX_VERSION) {
            // The item ids are taken from the result rows through StringUtils.toIntArray before
            // the loop.
            set = getCheckedOutItemIds(ctx, StringUtils.toIntArray(entryMatches));
        } else {
            set = new java.util.HashSet();
        }

        for (int i = 0; i < entryMatches.length; i++) {
            String[] itemData = entryMatches[i];
            String itemIdString = itemData[0];
            String pkValue = itemData[1];
            // A missing display value becomes an empty string, which is then passed on as the
            // display value.
            String displayValue = StringUtils.checkString(itemData[2], "");

            int itemId = Integer.parseInt(itemIdString);

            // Get item security
            HashMap privs = CtgView.entryAccessPrivileges(ctx, ctg.getId(), ctrId, true, itemId, verId);
            if (outputData.displayNodeIsPrimaryKeyNode || (displayValue == null)) {
                displayValue = pkValue;
            }

            Boolean modify = (Boolean)privs.get(new Integer(ObjectActionInfo.Catalog__modify_items));
            Boolean delete = (Boolean)privs.get(new Integer(ObjectActionInfo.Catalog__delete_items));
            Boolean recategorize = (Boolean)privs.get(new Integer(ObjectActionInfo.Catalog__recategorize_items));

            // Each action privilege that is missing from the map is treated as not granted.
            ItemSecurity itmSec = new ItemSecurity((modify != null) ? modify.booleanValue() : false,
                (delete != null) ? delete.booleanValue() : false,
                (recategorize != null) ? recategorize.booleanValue() : false);
            // For any other version, the set is empty, so isCheckedOut is always false.
            boolean isCheckedOut = set.contains(new Integer(itemId));
            processor.processItem(itemId, pkValue, displayValue, itmSec, isCheckedOut);
        }
        processor.postProcess();
    }

    /**
     * Runs the paged category search under catId and returns the gatherer output unchanged.
     * Callers read queryResults, resultCount and the display and path flags from it.
     */
    public static EntryDataGatherer.OutputData browseCategory(AustinContext ctx, ICategoryTree ctr, int catId,
        ICatalog ctg, int verId, boolean onlyDisplayCategoryIfHasItemsUnderDescendants, ISelection selection,
        boolean childrenAreItems, int startIdx, int rowLimit, boolean getCount)
        throws com.ibm.ccd.common.error.AustinException, java.io.IOException {
        boolean isOrgTree = (ctr.getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM);

        // Query for categories under catId
        {
            boolean restrictWithSelectionACGs = false;

            boolean restrictWithSelectionACGsForItemsCount = false;

            // If the user does not have hierarchy__view_heirarcy_nodes then we need to restrict the nodes
            // the user can see based on the Selection Member ACGs for each node of type Selection.
            //
            if (!ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getSecurityContext().getUserId(),
                ctx.getCompanyId(), ObjectActionInfo.Hierarchy__view_hierarchy_nodes,
                (ctr != null) ? ctr.getObjectGroupId() : ctg.getObjectGroupId())) {

                restrictWithSelectionACGs = true;

            }

            // If the user does not have catalog__view_items then we need to restrict the selection items
            // that they can see based on the Selection Member ACGs for each item of type Selection.
            //
            if (!ctx.getSecurityContext().hasAccessToObjectActionForUser(ctx.getSecurityContext().getUserId(),
                ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items,
                (ctg != null) ? ctg.getObjectGroupId() : ctr.getObjectGroupId())) {

                restrictWithSelectionACGsForItemsCount = true;

            }

            int ctgId = (null == ctg) ? Checks.CATALOG_ID_DEFAULT_VALUE : ctg.getId();

            boolean treeOnly = (ctgId == Checks.CATALOG_ID_DEFAULT_VALUE);

            EntryDataGatherer.InputData searchData = new EntryDataGatherer.InputData();

            searchData.rowLimit = rowLimit;
            searchData.startIdx = startIdx;

            searchData.isItemQuery = false;
            searchData.entryParentContainer = ctr;
            searchData.verId = verId;
            searchData.parentCategoryId = catId;
            searchData.selection = selection;
            searchData.restrictWithSelectionACGs = restrictWithSelectionACGs;
            searchData.restrictWithSelectionACGsForItemsCount = restrictWithSelectionACGsForItemsCount;
            searchData.ctx = ctx;
            searchData.onlyDisplayCategoryIfHasItemsUnderDescendants = onlyDisplayCategoryIfHasItemsUnderDescendants;

            searchData.catalogIdForItemsUnderParentCategory = ((ctg != null) ? ctg.getId() : -1);
            searchData.childrenAreItems = childrenAreItems;
            searchData.categoryTreeIdForChildrenUnderParentCategory = ctr.getId();
            searchData.forOrganizationExplorer = (ctg != null)
                && (ctg.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM);
            searchData.parentCatalog = ctg;
            searchData.getCount = getCount;

            // Organization explorers skip the selection ACG restrictions.
            if (searchData.forOrganizationExplorer) {
                searchData.restrictWithSelectionACGs = false;
                searchData.restrictWithSelectionACGsForItemsCount = false;
            }

            EntryDataGatherer.OutputData outputData = EntryDataGatherer.gatherData(searchData);
            return outputData;
        }
    }

    //select statement that gets all items the user has access to view through an selection with ACGs
    public static String getSecuritySubQueryForItems(AustinContext ctx, int ctgId, int ctrId, int verId)

    throws com.ibm.ccd.common.error.AustinException {
        // The parameter ctrId is not used; only the selections restrict the list of item ids.
        Set selection_ids = CtgView.getSelectionsWithPrivelege(ctx, ctgId, -1,
            ObjectActionInfo.SelectionMembers__view_items);
        String selection_id_str = StringUtils.serialize(selection_ids, ",");
        // With no permitted selections, the list becomes "0" so the IN clause stays valid SQL and
        // matches no selection.
        if (StringUtils.isEmpty(selection_id_str)) {
            selection_id_str = "0";
        }
        return new String(new StringBuffer()
            .append(
                "   SELECT sit_item_id as itm_id " + "     FROM tctg_sit_selected_item " + "    WHERE sit_selection_id in (").append(
                selection_id_str).append(")").append("    UNION ").append("   SELECT icm_item_id as itm_id ").append(
                "     FROM tctg_sca_selected_category, ").append("          tctg_icm_item_category_map ").append(
                "    WHERE sca_category_id = icm_category_id ").append("      AND sca_selection_id in (").append(
                selection_id_str).append(")").append("      AND icm_version_id <= ").append(verId).append(
                "      AND icm_next_version_id >= ").append(verId).append("").toString());
    }

    /**
     * Retrieves a query selection (for join) that will return the list of distinct category ids for entries secured
     * through selections (ACGs)
     * 
     * @param ctx AustinContext
     * @param ctgId int
     * @param ctrId int
     * @param selId int
     * @param verId int
     * @param forOrganizationExplorer boolean Set to True if you are displaying an organization explorer. Categories
     *        reached through selected items are then left out.
     * @return String
     * @exception com.ibm.ccd.common.error.AustinException
     */
    public static String getSecuritySubQueryForCategories(AustinContext ctx, int ctgId, int ctrId, int selId, int verId,
        boolean forOrganizationExplorer) throws com.ibm.ccd.common.error.AustinException {
        // The parameter ctrId only matters through the selections; only the selections restrict the list.
        Set selection_ids_1 = null;
        // Hierarchy-node selections are only looked up when a real tree id is given. Otherwise the
        // list stays empty and falls back to "0".
        if (Checks.CATEGORY_TREE_ID_DEFAULT_VALUE != ctrId) {
            selection_ids_1 = CtgView.getSelectionsWithPrivelege(ctx, ctgId, ctrId,
                ObjectActionInfo.SelectionMembers__view_hierarchy_nodes);
        }
        String selection_id_str_1 = StringUtils.serialize(selection_ids_1, ",");

        // Special case, if the selection list is empty, use a non-existent selection_id
        // to force no results
        if (StringUtils.isEmpty(selection_id_str_1)) {
            selection_id_str_1 = "0";
        }

        Set selection_ids_2 = null;
        // Do not bother getting items priviledges if not available
        if (Checks.CATALOG_ID_DEFAULT_VALUE != ctgId) {
            selection_ids_2 = CtgView.getSelectionsWithPrivelege(ctx, ctgId, -1,
                ObjectActionInfo.SelectionMembers__view_items);
        }
        String selection_id_str_2 = StringUtils.serialize(selection_ids_2, ",");

        // Special case, if the selection list is empty, use a non-existent selection_id
        // to force no results
        if (StringUtils.isEmpty(selection_id_str_2)) {
            selection_id_str_2 = "0";
        }

        String extraForScaQuery = new StringBuffer().append("    WHERE sca_selection_id in (").append(
            selection_id_str_1).append(")").toString();
        String extraForSitQuery = new StringBuffer().append("      AND sit_selection_id in (").append(
            selection_id_str_2).append(")").toString();

        // A specific selection narrows each branch to that one selection, but only if it is among
        // the user's permitted ones. Otherwise each branch is pointed at
        // SELECTION_ID_DEFAULT_VALUE.
        if (selId != Checks.SELECTION_ID_DEFAULT_VALUE) {
            java.lang.Integer selIdInt = new java.lang.Integer(selId);

            // Find out if the selection passed in is a valid selection list
            if (selection_ids_1 != null && selection_ids_1.contains(selIdInt)) {
                extraForScaQuery = new StringBuffer().append("    WHERE sca_selection_id = ").append(selId).toString();
            } else {
                extraForScaQuery = new StringBuffer().append("    WHERE sca_selection_id = ").append(
                    Checks.SELECTION_ID_DEFAULT_VALUE).toString();
            }

            if (selection_ids_2 != null && selection_ids_2.contains(selIdInt)) {
                extraForSitQuery = new StringBuffer().append("      AND sit_selection_id = ").append(selId).toString();
            } else {
                extraForSitQuery = new StringBuffer().append("      AND sit_selection_id = ").append(
                    Checks.SELECTION_ID_DEFAULT_VALUE).toString();
            }
        }

        // Both branches alias their column as cat_id so the UNION lines up. The item branch, with
        // its version window, is left out for organization explorers.
        return new StringBuffer().append("  SELECT sca_category_id as cat_id ").append(
            "     FROM tctg_sca_selected_category ").append(extraForScaQuery).append(
            !forOrganizationExplorer ? new StringBuffer().append(
                "    UNION " + "   SELECT icm_category_id as cat_id " + "     FROM tctg_sit_selected_item, ").append(
                "          tctg_icm_item_category_map " + "    WHERE sit_item_id = icm_item_id ").append(
                extraForSitQuery).append("      AND icm_version_id <= ").append(verId).append(
                "      AND icm_next_version_id >= ").append(verId).toString() : "").toString();
    }

    /**
     * Retrieves a query selection (for join) that will return the list of distinct category ids for entries secured
     * through selections (ACGs) AND the parent categories with categories to add.
     * 
     * @param ctx AustinContext
     * @param ctgId int
     * @param ctrId int
     * @param selId int
     * @param verId int
     * @param forOrganizationExplorer boolean Set to True if you are displaying an organization explorer. Categories
     *        reached through selected items are then left out.
     * @return String
     * @exception com.ibm.ccd.common.error.AustinException
     */
    public static String getSecuritySubQueryForCategoriesWithNecessaryParents(AustinContext ctx, int ctgId, int ctrId,
        int selId, int verId, boolean forOrganizationExplorer) throws com.ibm.ccd.common.error.AustinException {

        // The parent query is built from the same subquery text, so its selection and version
        // filters apply to both halves of the union.
        String subQry = getSecuritySubQueryForCategories(ctx, ctgId, ctrId, selId, verId, forOrganizationExplorer);
        return new StringBuffer().append(subQry).append(" UNION ").append(
            SQLConstJava.trigoTreeViewGetSecuritySubQueryForCategoriesWithNecessaryParents(verId, subQry)).toString();
    }
}
