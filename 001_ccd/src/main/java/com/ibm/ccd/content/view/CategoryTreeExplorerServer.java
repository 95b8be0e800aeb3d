/*
 * Generates the JavaScript that drives a browser-side category tree explorer ("ctgExplorer"),
 * writing script statements to a Writer from the inherited ctx and request. Each render method
 * reads its own request parameters (ctrId, verId, ctgId, ctgName, selId, path and others), loads
 * the tree from the catalog manager, and emits assignments and calls in the order the browser must
 * run them. displayTree declares the script variables treeModel, tree and topCategory, which
 * displayTreeSpecific's output then uses, so the two must be written in that order.
 * browseToCategoryPath reuses displayTree and then expands nodes along a path. myGenJavaScript
 * dispatches only the CONFIGURATION action.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.enums.gen.CatalogExplorerServerEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * This class generates the JavaScript code needed by the CategoryTreeExplorer GUI component
 */
public class CategoryTreeExplorerServer extends CatalogExplorerServer {

    // Static Constants / Variables
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved." +
            " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Used only by browseToCategoryPath to record errors that it swallows.
     */
    protected static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(CategoryTreeExplorerServer.class.getName());

    /**
     * Creates the server for the given context and request.
     *
     * @param ctx
     * @param request
     */
    public CategoryTreeExplorerServer(AustinContext ctx, HttpServletRequest request) {
        // The superclass keeps the ctx and request that every method below reads.
        super(ctx, request);
    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.content.view.CatalogExplorerServer#myGenJavaScript(javax.servlet.jsp.JspWriter, com.ibm.ccd.common.enums.gen.CatalogExplorerServerEnum)
     */
    protected boolean myGenJavaScript(JspWriter out, CatalogExplorerServerEnum action)
            throws IOException {
        // Only action CONFIGURATION is handled here; false tells the caller that the action was not
        // handled.
        switch (action.num) {
            case CatalogExplorerServerEnum.CONFIGURATION:
                // Reads ctrId from the request and writes the versions array followed by the conf
                // calls.
                renderConfiguration(out);
                return true;
        }
        return false;
    }

    /**
     * Very simple operation loading the search initialization code
     * @param out
     */
    protected void renderSearch(Writer out) throws IOException, AustinException {
        // Get Hierachy Attribute node names
        int ctrId = Integer.parseInt(request.getParameter("ctrId"));
        // Integer.parseInt throws NumberFormatException if ctrId is absent or not numeric, before
        // anything is written. The tree is loaded at the version given by Const.MAX_VERSION, not
        // at a verId from the request.
        ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, Const.MAX_VERSION);
        ISpec ctrPrimarySpec = ctr.getSpec();
        INode ctrPkNode = ctrPrimarySpec.getPrimaryKeyNode();
        String ctrPk = ctrPkNode.getRelativePath();
        INode ctrDisplayNode = ctr.getDisplayAttribute();
        String ctrDisplay = ctrDisplayNode.getRelativePath();
        INode ctrPathNode = ctr.getPathAttribute();
        String ctrPath = ctrPathNode.getRelativePath();
        // Get User Preferences Default search ctrAttribute
        String defaultCategorySearchAttr = StringUtils.checkString(
                ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.CATEGORY_SEARCH_ATTRIBUTE_ENUM.db, "DEFAULT_INSTANCE"), "DISP_OR_PATH_OR_PK");
        // Write definitions
        out.write("ctgExplorer.search.hierarchyPkAttribute = \"" + StringUtils.escapeForJS(ctrPk) + "\"; ");
        // Every attribute path here lands inside a double-quoted JavaScript literal, so it passes
        // through escapeForJS first. The fixed mode constants below are literal text and need no
        // escaping.
        out.write("ctgExplorer.search.hierarchyDisplayAttribute = \"" + StringUtils.escapeForJS(ctrDisplay) + "\"; ");
        out.write("ctgExplorer.search.hierarchyPathAttribute = \"" + StringUtils.escapeForJS(ctrPath) + "\"; ");
        // The default mode comes from the user setting, or from the DISP_OR_PATH_OR_PK argument
        // given with it. It uses the same strings as the mode constants written next.
        out.write("ctgExplorer.search.defaultCategorySearchAttr = \"" + StringUtils.escapeForJS(defaultCategorySearchAttr) + "\"; ");
        out.write("ctgExplorer.search.DISPLAY_SEARCH = \"DISPLAY\"; ");
        out.write("ctgExplorer.search.PATH_SEARCH = \"PATH\"; ");
        out.write("ctgExplorer.search.PK_SEARCH = \"PK\"; ");
        out.write("ctgExplorer.search.DISP_PATH_PK = \"DISP_OR_PATH_OR_PK\"; ");
        // The browser runs these statements in the order written, so loaded is already true when
        // toggleSearch and refresh are called.
        out.write("ctgExplorer.search.loaded = true; ");
        out.write("ctgExplorer.search.toggleSearch(true); ");
        out.write("ctgExplorer.search.refresh(); ");
    }

    /**
     * Renders the JavaScript collection containing the versions of the
     * category tree given by the 'ctrId' request parameter
     */
    protected void renderConfiguration(Writer out) throws IOException, AustinException {
        // Unlike renderSearch, the tree is fetched by id alone, with no version argument. A
        // missing or non-numeric ctrId throws NumberFormatException.
        int ctrId = Integer.parseInt(request.getParameter("ctrId"));
        ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeById(ctrId);
        // Delegates to the overload, which writes the versions array and then the conf setup
        // calls.
        renderConfiguration(out, ctr);
    }

    /*
     * Obtains the Catalog Object Id to work with a CategoryTree.
     * If the ctgId was not specified, it uses ctgName.
     * @return catalogId associated with the specified ctgId
     */
    protected int getCtgId(Writer out) throws IOException, AustinException {
        // ctgId must be numeric. The value -1 switches to a lookup by the ctgName parameter.
        int ctgId = Integer.parseInt(request.getParameter("ctgId"));
        if (ctgId == -1) {
            String ctgName = request.getParameter("ctgName");
            ICatalog ctg;
            // A failed lookup is treated like an unknown name. Both cases fall through to the
            // default catalog id.
            try {
                ctg = ctx.getCatalogMgr().getCatalogByName(ctgName);
            } catch (AustinException e) {
                ctg = null;
            }
            if (ctg == null) {
                // displayTree reads CATALOG_ID_DEFAULT_VALUE as "no catalog", which selects its
                // branch without selection-member checks. Example: ctgId=-1 and an unknown ctgName
                // returns this default.
                return com.ibm.ccd.common.util.Checks.CATALOG_ID_DEFAULT_VALUE;
            }
            ctgId = ctg.getId();
        }
        return ctgId;
    }

    /*
     * returns a selections Ids list for a specific Selection and CategoryTree
     * @param selId
     * @param ctrId
     */
    protected List getSelectionsList(int selId, int ctrId) {
        List selectionIds;
        // A specific selId gives a one-element list holding just that id. The default value
        // instead asks for all basic selection ids of the tree.
        if (Checks.SELECTION_ID_DEFAULT_VALUE != selId) {
            selectionIds = new ArrayList();
            selectionIds.add(new Integer(selId));
        } else {
            // Obtains the list of basic selectionIds for the category tree specified
            selectionIds = CategoryTree.getBasicSelectionIdListForCategoryTree(ctx, ctrId);
        }
        return selectionIds;
    }

    /**
     * Writes the list of versions, and their description
     * @param out
     */
    protected void renderVersions(AustinContext ctx, Writer out, ICategoryTree ctr) throws IOException, AustinException {
        // Opens a JavaScript array literal. Each version becomes a two-element row, and the
        // closing "];" is written after the loop.
        out.write("var versions = [\n");
        ArrayList res = ctx.getCatalogMgr().getVersionSummaryForObject(ctr);
        // With no versions these empty arrays stay in place, and the output is just "var versions
        // = [\n];\n".
        String[] selectTxts = com.ibm.ccd.common.util.Const.JAVA_LANG_STRING_EMPTY_ARRAY;
        String[] selectValues = com.ibm.ccd.common.util.Const.JAVA_LANG_STRING_EMPTY_ARRAY;
        if (0 != res.size()) {
            GenCtgVerVersion genObj;
            int j = 0;
            String[] args;
            selectTxts = new java.lang.String[res.size()];
            selectValues = new java.lang.String[res.size()];
            // i and j advance together and are always equal, so res.get(j) is the entry for slot
            // i.
            for (int i = 0; i < selectTxts.length; i++, j++) {
                genObj = (GenCtgVerVersion) res.get(j);
                // The first summary entry keeps its raw name. Every later entry treats its name as
                // a MessageFormat pattern whose {0} is filled with the version date. Example: a
                // name "Saved {0}" becomes "Saved " followed by the date formatted for the user.
                if (i == 0)
                    selectTxts[i] = "" + genObj.getName();
                else {
                    args = new String[]{ctx.getDateContext().formatDateAsUserSpecified(genObj.getDate(), true)};
                    try {
                        // The name's single quotes are doubled before formatting so that they stay
                        // text; its braces stay pattern syntax, so {0} takes the date. If formatting
                        // fails, the plain name is used.
                        selectTxts[i] = MessageFormat.format(StringUtils.escapeForMessage(genObj.getName()), (Object[]) args);
                    } catch (Throwable t) {
                        selectTxts[i] = genObj.getName();
                    }
                }
                // The option value is the numeric version id as text.
                selectValues[i] = Integer.toString(genObj.getId());
            }
        }
        // The two arrays are packed and unpacked again unchanged. versionNames[i] and
        // versionValues[i] describe the same version.
        String[][] versions = {selectTxts, selectValues};

        String[] versionNames = versions[0];
        String[] versionValues = versions[1];
        for (int i = 0; i < versionNames.length; i++) {
            // A comma goes before every row but the first. Names are escaped for the single-quoted
            // literal, while ids are digits only. Example: ids 12 and 9 named A and B give
            // "['A','12']\n,['B','9']\n".
            out.write((i == 0 ? "" : ",") + "['" + StringUtils.escapeForJS(versionNames[i]) + "','" + versionValues[i] + "']\n");
        }
        out.write("];\n");
    }

    /**
     * Provides all relevant names required after this JSP include
     */
    protected void renderConfiguration(Writer out, ICategoryTree ctr) throws IOException, AustinException {
        // Render relevant information
        renderVersions(ctx, out, ctr);
        // Relies on the versions variable declared by renderVersions just above. Both setVersions
        // and init receive that same array.
        out.write("ctgExplorer.conf.setVersions(versions);\n");
        out.write("ctgExplorer.conf.init(versions, null, null);\n");
        out.write("ctgExplorer.conf.refresh();\n");
    }

    /**
     * Loads the category contained in the Category Tree passed by 'ctrId' request parameter.
     * Root category name is changed using the root category display value if the ctr is localized.
     */
    protected void displayTree(Writer out) throws IOException, AustinException {
        // verId is required and numeric. It selects the tree version here, except in the ctrId ==
        // -1 branch, and it is passed on to displayTreeSpecific for the category count.
        int verId = Integer.parseInt(request.getParameter("verId"));
        int ctrId = Checks.checkCategoryTreeId(request.getParameter("ctrId"));
        // getCtgId reads ctgId and, when ctgId is -1, ctgName. Its result decides which security
        // branch runs below.
        int ctgId = getCtgId(out);
        // A missing or non-numeric selId becomes the selection default value.
        int selId = StringUtils.checkInt(request.getParameter("selId"), GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);
        ICategoryTree ctr;

        // With ctrId -1 the tree is looked up by the ctgName parameter, without a version. Its
        // real id then replaces the -1.
        if (ctrId == -1) {
            String ctgName = request.getParameter("ctgName");
            ctr = ctx.getCatalogMgr().getCategoryTreeByName(ctgName);
            if (ctr == null) {
                // The name is escaped for the double-quoted literal, but the localized message is
                // not. After showError and destroy, the emitted JavaScript return ends the client
                // script, and the Java return skips all remaining output, including
                // displayTreeSpecific.
                out.write("ctgExplorer.showError(\" [" + StringUtils.escapeForJS(ctgName) + "] :"
                        + ctx.getMessage(ResourceList.HIERARCHY_ERROR_HIERARCHY_DELETED).toString() + ".\");\n");
                out.write("ctgExplorer.destroy();return;\n");
                return;
            }
            ctrId = ctr.getId();
        } else
            ctr = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, verId);

        ICategory rootCategory = ctr.getRootCategory();
        // If no access check below succeeds, both flags stay false. The tree is then written with
        // isEditable true, and the top category reports no children.
        boolean bViewOnly = false;

        // ACL Security Enforcement to Objects
        int obgId = ctr.getObjectGroupId();
        boolean bHasViewableChildrens = false;
        List selectionIds = new ArrayList();

        // If ctgId is set it's because security needs to be applied here
        if (ctgId != Checks.CATALOG_ID_DEFAULT_VALUE) {
            // Catalog case: any one of the modify, add, clone or delete rights on the tree's
            // object group gives an editable tree.
            if ((ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes, obgId)) ||
                    (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__add_hierarchy_nodes, obgId))
                    || (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__clone_hierarchy_nodes, obgId)) ||
                    (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__delete_hierarchy_nodes, obgId))) {
                bViewOnly = false;
                bHasViewableChildrens = rootCategory.getChildrenIds().size() > 0;
            } else {
                // Without edit rights, the selection-member privileges for this catalog, tree and
                // selections are looked up. The map is keyed by Integer action ids and holds
                // Boolean values.
                selectionIds = getSelectionsList(selId, ctrId);
                // Get map containing all privileges on CtgId for this member
                HashMap privs = com.ibm.ccd.content.common.CtgView.entryAccessPrivileges(ctx, ctgId, ctrId, selectionIds);
                boolean bHier_ViewHierarchyNodes = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__view_hierarchy_nodes, obgId);
                Object oSelMem_ViewHierarchyNodes = privs.get(new Integer(ObjectActionInfo.SelectionMembers__view_hierarchy_nodes));
                // A missing key counts as no privilege, the same as Boolean false.
                boolean bSelMem_ViewHierarchyNodes = null != oSelMem_ViewHierarchyNodes && ((Boolean) oSelMem_ViewHierarchyNodes).booleanValue();
                // Either the hierarchy view right or the selection-member view privilege is enough
                // for a read-only tree.
                if (bHier_ViewHierarchyNodes || bSelMem_ViewHierarchyNodes) {
                    bViewOnly = true;
                    bHasViewableChildrens = rootCategory.getChildrenIds().size() > 0;
                }
            }
        } else {
            // Without a catalog, clone is not among the rights that make the tree editable. Only
            // modify, add or delete count, and view alone gives read-only.
            if ((ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes, obgId)) ||
                    (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__add_hierarchy_nodes, obgId))
                    || (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__delete_hierarchy_nodes, obgId))) {
                bViewOnly = false;
                bHasViewableChildrens = rootCategory.getChildrenIds().size() > 0;
            } else if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__view_hierarchy_nodes, obgId)) {
                bViewOnly = true;
                bHasViewableChildrens = rootCategory.getChildrenIds().size() > 0;
            }
        }

        // Declares the client variables treeModel and tree that later output, including
        // displayTreeSpecific's, refers to. isEditable is the negation of the viewOnly flag
        // computed above.
        out.write("\n" +
                " ctgExplorer.ctrId = " + ctrId + "; " +
                "\n" +
                " " +
                "\n" +
                " var viewOnly = " + bViewOnly + "; " +
                "\n" +
                " ctgExplorer.newTree(); " +
                "\n" +
                " var treeModel = ctgExplorer.treeModel; " +
                "\n" +
                " var tree = ctgExplorer.tree; " +
                "\n" +
                " tree.isEditable = !viewOnly; " +
                "\n" +
                " tree.isItemsOnlyOnLeaves = false; " +
                "\n" +
                " ");
        // RETURN Root node data
        // Language dependent hierarchy support
        String rootCatName = ctr.getName();
        // For a localized tree, the root category's display value in the user's entry display
        // locale replaces the tree name. This happens only when that value is non-null and
        // non-empty.
        if (ctr.isLocalized()) {
            Locale loc = com.ibm.ccd.common.jspTools.UtilBean.getEntryDisplayLocale(ctx);
            String localizedName = rootCategory.getDisplayValueForLocale(loc);
            if (localizedName != null && localizedName.length() > 0)
                rootCatName = localizedName;
        }
        // The same escaped root name fills all three name arguments. The last argument tells the
        // client whether the top category has children to expand.
        out.write("var topCategory = treeModel.newCategory(" + rootCategory.getId() + ", " + "\"" + StringUtils.escapeForJS(rootCatName) +
                "\", \"" + StringUtils.escapeForJS(rootCatName) + "\", \"" + StringUtils.escapeForJS(rootCatName) + "\", "
                + bHasViewableChildrens + ");\n");

        // Must follow the topCategory declaration above, because displayTreeSpecific adds
        // topCategory to the synthetic root.
        displayTreeSpecific(out, ctr, verId);
    }

    /**
     * Writes the root category counts, the root node and the security flags of the Category Tree.
     */
    protected void displayTreeSpecific(Writer out, ICategoryTree ctr, int verId) throws IOException, AustinException {
        ctr.getRootCategory();
        int rootCatId = ctr.getRootCategoryId();
        ctr.getName();
        int ctrId = ctr.getId();
        // Counts categories under the root for the given version, passing verId as both version
        // arguments.
        int res = com.ibm.ccd.common.db.QueryExec.getCatCountInCategory(ctx, rootCatId, verId, verId, ctrId);
        // Only categories are counted, so the item count of the root category is always written as
        // 0.
        out.write("treeModel.getCategory(" + rootCatId + ").nbItems = " + 0 + ";\n");
        out.write("treeModel.getCategory(" + rootCatId + ").nbCats = " + res + ";\n");
        // The standard tree model requires the root node and one cat but this is not the view
        // we opted to use.
        out.write("treeModel.rootNode = treeModel.newCategory(0, 'Root','Root', 'Root', true);\n");
        // topCategory is the variable declared by displayTree's output. Calling this method
        // without displayTree first would emit a reference to an undefined variable.
        out.write("treeModel.rootNode.addCategory(topCategory);\n");
        // Handle Security Enforcement to Objects
        ISecurityContext secCtx = ctx.getSecurityContext();
        int ctrObjGrpId = ctr.getObjectGroupId();
        // ACL Security rights enforcement
        out.write("ctgExplorer.security.addItems = false;\n");
        out.write("ctgExplorer.security.copyItems = false;\n");
        out.write("ctgExplorer.security.searchItems  = false;\n");
        out.write("ctgExplorer.security.deleteItems  = false;\n");
        out.write("ctgExplorer.security.recategorizeItems  = false;\n");
        out.write("ctgExplorer.security.addCategories = " + secCtx.hasAccess(ObjectActionInfo.Hierarchy__add_hierarchy_nodes, ctrObjGrpId) + ";\n");
        out.write("ctgExplorer.security.copyCategories = " + secCtx.hasAccess(ObjectActionInfo.Hierarchy__clone_hierarchy_nodes, ctrObjGrpId) + ";\n");
        out.write("ctgExplorer.security.deleteCategories = " + secCtx.hasAccess(ObjectActionInfo.Hierarchy__delete_hierarchy_nodes, ctrObjGrpId) + ";\n");
        out.write("ctgExplorer.security.recategorizeCategories = "
                + secCtx.hasAccess(ObjectActionInfo.Hierarchy__recategorize_hierarchy_nodes, ctrObjGrpId) + ";\n");
        out.write("ctgExplorer.security.searchCategories = true;\n");
        out.write("ctgExplorer.security.editCatalogAttributes = false;\n");
        out.write("ctgExplorer.security.editCategoryTreeAttributes = " + secCtx.hasAccess(ObjectActionInfo.Hierarchy__attributes, ctrObjGrpId) + ";\n");
        // Comes last because it builds the view from the rootNode assembled above and then hands
        // the finished tree to the explorer.
        out.write("tree.rootNode = treeModel.buildView(treeModel.rootNode);\nctgExplorer.setTree(tree);\n");
    }

    /**
     * Expands all Categories in the path and highlights the last one found.<BR>
     *
     * @param out
     */
    protected void browseToCategoryPath(Writer out) {
        // Any Throwable is logged and swallowed. Script already written to out before the failure
        // stays there.
        try {
            int ctrId = Integer.parseInt(request.getParameter("ctrId"));
            int verId = Integer.parseInt(request.getParameter("verId"));
            String path = request.getParameter("path");
            int selId = StringUtils.checkInt(request.getParameter("selId"), GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);
            boolean showChildren = StringUtils.checkBoolean(request.getParameter("showChildren"), false);
            // this flag specifies whether to only display a category if the item somehow has items (including in descendant categories)
            boolean onlyDisplayCategoryIfHasItemsUnderDescendants = false;

            ICategoryTree tree = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, verId);
            // An invalid selId leaves selection null, and renderCatNodes is then called without a
            // selection.
            ISelection selection = com.ibm.ccd.common.util.Checks.isSelectionIdValid(selId) ? ctx.getCatalogMgr().getSelectionById(selId) : null;

            // The path is split on the U+F8FF separator, the same separator used to rebuild
            // prefixes and resolve them below.
            ArrayList catNames = StringUtils.deserialize(path, "\uf8ff");
            // displayTree reads ctrId, verId, ctgId and selId from the request itself and writes
            // the base tree before any expansion.
            displayTree(out);
            out.write("var tree = ctgExplorer.tree;var treeModel = ctgExplorer.treeModel;var nid = ctgExplorer.treeModel.rootNode.categories[0].nodes[0].eltId\n");
            String currentPath = "";
            int categoryId;
            // -3 is the value that ends the loop when a prefix has no category. If the first
            // segment is not found, -3 is what reaches highLightTarget.
            int browseToCatId = -3;
            // Each prefix is resolved in turn. Example: for A, B, C where C is missing, A and B
            // are expanded, the loop breaks at A/B/C, and B's id is highlighted.
            for (int i = 0; i < catNames.size(); i++) {
                currentPath = currentPath + (i > 0 ? "\uf8ff" : "") + catNames.get(i);
                categoryId = tree.getCategoryIdByPath(currentPath, "\uf8ff");
                if (categoryId == -3)
                    break;
                browseToCatId = categoryId;
                // Ancestors are always expanded. The final category has its children rendered only
                // when showChildren is true.
                if (showChildren || i < catNames.size() - 1) {
                    TrigoTreeView.renderCatNodes(ctx, tree, categoryId, null, verId, onlyDisplayCategoryIfHasItemsUnderDescendants, selection,
                            new CatalogExplorerServer.CategoryProcessor(out, categoryId), false);
                    // We now have to mark this element as populated otherwise we will always refresh the expanded
                    // items even when we just expanded something.
                    out.write("var nodes = treeModel.getCategory(" + categoryId + ").nodes; " +
                            "var node = nodes[nodes.length-1]; " +
                            "node.obj.isPopulated = true; " +
                            "node.isExpanded=true;\n");
                }
            }
            out.write("ctgExplorer.setTree(tree);");
            // Highlights the deepest category that was resolved.
            highLightTarget(out, browseToCatId, false);
        } catch (Throwable e) {
            logger.error("Error in browseToCategoryPath", e);
        }
    }

    /**
     * Writes the child nodes of one category for an expand request on the client node given by
     * nid, then repaints that node.
     */
    protected void browseCategory(Writer out) throws AustinException, IOException {
        int ctrId = Checks.checkCategoryTreeId(request.getParameter("ctrId"));
        int catId = Checks.checkCategoryId(request.getParameter("catId"));
        int verId = Integer.parseInt(request.getParameter("verId"));
        StringUtils.checkInt(request.getParameter("selId"), GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);
        int nId = Integer.parseInt(request.getParameter("nid"));
        // fruitful is true only for the text "true", in any case. Anything else, including a
        // missing value, gives false.
        boolean onlyDisplayCategoryIfHasItemsUnderDescendants = (StringUtils.checkString(request.getParameter("fruitful"), "false")
                .equalsIgnoreCase("true")) ? true : false;

        // The node id is emitted as a quoted string, although it was parsed as an int.
        out.write("var nId = '" + nId + "';\n");
        out.write("var tree = ctgExplorer.tree;\n");
        out.write("var treeModel = ctgExplorer.treeModel;\n");
        ICategoryTree tree = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, verId);
        int ctgExplorerId = Integer.parseInt(request.getParameter("ctgExplorerId"));
        // An explorer id of 0 marks a popup, and this is passed to renderCatNodes as its last
        // argument.
        boolean fromPopup = (ctgExplorerId == 0);
        TrigoTreeView.renderCatNodes(ctx, tree, catId, null, verId, onlyDisplayCategoryIfHasItemsUnderDescendants, null,
                new CatalogExplorerServer.CategoryProcessor(out, catId), fromPopup);
        // Repaints only the expanded node's children once the new category nodes are in the model.
        out.write("tree.repaintChildren(nId);\n");
    }
}
