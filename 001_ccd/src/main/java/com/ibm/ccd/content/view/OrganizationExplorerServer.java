/*
 * Serves an organization hierarchy explorer in which users play the part of items and
 * organizations the part of categories. Each request handler reads its inputs from request
 * parameters and writes JavaScript back to the browser. Some handlers change user state or
 * user-to-organization mappings, then commit, or roll back and report a message in the callback.
 * Others build the client tree model by rendering categories through TrigoTreeView and then adding
 * users with renderUsersForOrg. Memberships are entry-map rows of type MapTypeEnum.UOM_ENUM, and
 * most queries here treat a row as current when its next version id equals Const.MAX_VERSION.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.String2DProcessor;
import com.ibm.ccd.common.enums.gen.CatalogExplorerServerEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCntEemEntryEntryMapTable;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.security.common.User;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.EntryDataGatherer;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.common.DbEntryToEntryMap;
import com.ibm.ccd.search.util.SearchUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Overrides hooks of CatalogExplorerServer so that the shared explorer flow lists, moves, searches
 * and deletes users, and renders organizations with its own CategoryProcessor.
 */
public class OrganizationExplorerServer extends CatalogExplorerServer {

  /**
   * Creates the organization explorer server.
   * 
   * @param ctx
   *          the AustinContext object.
   * @param request
   *          the HttpServletRequest object.
   */
  public OrganizationExplorerServer(AustinContext ctx, HttpServletRequest request) {
    super(ctx, request);

    // Assigned after super(ctx, request), so these user labels replace any values the superclass
    // constructor set.
    m_itemNameLowerCase    = "user";
    m_itemNameCapitalized  = "User";
  }

  /**
   * Handle custom action
   * 
   * @param out
   *          JspWriter
   * @param action
   *          Action
   */
  protected boolean myGenJavaScript(JspWriter out, CatalogExplorerServerEnum action) throws java.io.IOException {
    // Action SET_USER_ACTIVE sets a user's active flag. Every other action is left to the caller.
    switch (action.num) {
      case CatalogExplorerServerEnum.SET_USER_ACTIVE:
        // Returning true after writing the script tells the caller that this action has been fully
        // answered.
        out.write(setUserActive());
        return true;
      default:
        return false;
    }
  }

  /**
   * Reads ctgExplorerId, catId, active and itemId, sets the active flag through the security
   * context and commits. catId is not used for the update; it is only sent back in the
   * onSetUserActive callback.
   */
  private String setUserActive() {
    String ctgExplorerId = request.getParameter("ctgExplorerId");
    int catId = Checks.checkCategoryId(request.getParameter("catId"));
    String active = request.getParameter("active");
    int userId = Checks.checkItemId(request.getParameter("itemId"));

    // Stays as it is unless the catch block runs, and is always passed to the client callback.
    String errStr = "";
    try {
      ctx.getSecurityContext().setActiveForUser(userId, active);
      ctx.getDBContext().commit();
    } catch (Throwable e) {
      String[] args = {active};
      errStr = ctx.getMessage(ResourceList.HIERARCHY_INFO_CHANGE_STATUS_FAIL, args).toString();
      // Sends the flag back reversed so the client shows the state that was kept; for example, a
      // failed request with active "Y" answers 'N' together with the error text.
      active = active.equals("Y") ? "N" : "Y";
      logger.debug(errStr, e);
      ctx.getDBContext().rollback();
    }

    // Each string value goes through escapeForJS before being placed inside single quotes; the
    // numeric ids have already been parsed by Checks and are appended without quotes.
    return new StringBuffer().append("window.parent.CatalogExplorer['").append(StringUtils.escapeForJS(ctgExplorerId))
        .append("'].onSetUserActive(").append(userId).append(", ").append(catId).append(",'")
        .append(StringUtils.escapeForJS(active)).append("', '").append(StringUtils.escapeForJS(errStr)).append("');").toString();
  }

  /**
   * A null value becomes the bare JavaScript token null; any other value is escaped and wrapped in
   * single quotes.
   */
  private static String toJSStringLiteral(String value) {
    return (value == null) ? "null" : "'" + StringUtils.escapeForJS(value) + "'";
  }

  /**
   * Returns the organizations of the given tree the user belongs to.
   */
  protected List getCategoriesForItem(ICatalog ctg, int itemId, int ctrId, int verId) {
    // The item id is used directly as the user id, and the lookup is limited to the given tree and
    // version.
    int userId = itemId;
    return User.getCategoriesForCategoryTreeId(ctx, userId, ctrId, verId);
  }

  /**
   * Delete Item and return <Script> code
   * 
   * @return String
   */
  protected String deleteItem() {
    String ctgExplorerId = request.getParameter("ctgExplorerId");
    // Deletes the user and then that user's UOM_ENUM mapping rows in one commit, so a failure in
    // either step rolls back both.
    int itemId = Checks.checkItemId(request.getParameter("itemId"));

    String errStr = "";
    try {
      ctx.getSecurityContext().deleteUser(itemId);

      QueryExec.delEemBySrcEntry(ctx, itemId, MapTypeEnum.UOM_ENUM.db);

      ctx.getDBContext().commit();
    } catch (Throwable e) {
      // Failures do not propagate; the message reaches the client through the onItemDelete
      // callback and the debug log.
      errStr = ctx.getMessage(ResourceList.HIERARCHY_INFO_DELETE_USER_FAIL).toString();
      logger.debug(errStr, e);
      ctx.getDBContext().rollback();
    }

    return new StringBuffer().append("window.parent.CatalogExplorer['").append(StringUtils.escapeForJS(ctgExplorerId))
        .append("'].onItemDelete(").append(itemId).append(", '").append(StringUtils.escapeForJS(errStr)).append("');").toString();
  }

  /**
   * Function move user from one org to another. This involves adding a new eem
   * to new org and marking old one as end dated.
   * 
   * @return String
   */
  protected String moveItem() {
    // A move is a copy into the destination followed by removal from the source, both in one
    // transaction.
    return copyOrMoveOrRemoveUser(true, true);
  }

  /**
   * Function to copy a user to a new org. This involves only adding a new eem
   * to new org.
   * 
   * @return String
   */
  protected String copyItem() {
    // A copy inserts the destination mapping and leaves the source membership untouched.
    return copyOrMoveOrRemoveUser(true, false);
  }

  /**
   * Function to copy, move, or remove a user to a new org. Copy involves adding
   * a new eem. Remove involves marking old one as end dated.
   * 
   * @param doCopy
   * @param doRemove
   * @return String
   */
  private String copyOrMoveOrRemoveUser(boolean doCopy, boolean doRemove) {
    // Handles the three combinations used in this class: move (true, true), copy (true, false) and
    // remove (false, true). Errors found along the way are stored in errStr, which decides both
    // the commit or rollback and the text sent to the client.
    String ctgExplorerId = request.getParameter("ctgExplorerId");
    int userId = Checks.checkItemId(request.getParameter("itemId"));
    int dstCatId = Checks.checkCategoryId(request.getParameter("dstCatId"));
    int dstCtrId = Checks.checkCategoryTreeId(request.getParameter("dstCtrId"));
    int srcCtrId = Checks.checkCategoryTreeId(request.getParameter("srcCtrId"));
    int srcCatId = Checks.checkCategoryId(request.getParameter("srcCatId"));
    // Not validated or used in the database work; it is only echoed to the client callback.
    String srcCtgExplorerId = request.getParameter("srcCtgExplorerId");
    String errStr = "";
    try {
      int cmpId = ctx.getCompanyId();
      int currentVersion = ctx.getCatalogMgr().getCurrentVersion();
      // Starts an explicit transaction so that the insert and the end-dating are committed or
      // rolled back together.
      ctx.getDBContext().useTransaction(); // begin tx

      // Copy
      if (doCopy) {
        // The same value, MAX_VERSION, is used as the version bound of this lookup and as the next
        // version id of the inserted mapping, so a repeated copy to the same org finds the earlier
        // insert and is reported as a duplicate.
        if (!doesUserHaveParentOrganization(userId, dstCatId, dstCtrId, Const.MAX_VERSION)) {
          // The -1 source entry type matches the value doesUserHaveParentOrganization uses, so the
          // duplicate check and this insert refer to the same kind of row.
          DbEntryToEntryMap eem = new DbEntryToEntryMap(cmpId, userId, -1, dstCatId, dstCtrId, currentVersion, Const.MAX_VERSION, MapTypeEnum.UOM_ENUM.db);

          GenCntEemEntryEntryMapTable.insert(ctx, eem);
        } else {
          // Setting errStr here skips the removal step and causes the rollback below, so a move
          // onto an organization the user already belongs to leaves the source membership in
          // place.
          errStr = ctx.getMessage(ResourceList.HIERARCHY_INFO_ADD_USER_DUPLICATE).toString();
        }
      }

      // if errStr.length == 0, we didnt fail and we are doing a move or a
      // remove - so lets remove the user
      if (doRemove && errStr.length() == 0) {
        // Removal rewrites the next version id of the user's source-org rows to currentVersion -
        // 1, for example 41 when the current version is 42, so those rows no longer match
        // MAX_VERSION and drop out of the current-membership queries.
        boolean okToRemove = true;

        // A move has just added a destination membership, so only a plain remove must prove that
        // the user keeps at least one other organization.
        if (!doCopy) {
          // if not copy, then a remove is occurring. Make certain the user
          // still has another org (versioned).
          okToRemove = userInAnotherOrg(userId, srcCatId, srcCtrId);
        }
        // Here we only want to fail if there is only one org
        if (okToRemove) {
          // Remove
          QueryExec.updEemVersionIdBySrcEntryTypeAndDstEntryId(ctx, (currentVersion - 1), userId, srcCatId, srcCtrId, MapTypeEnum.UOM_ENUM.db);
        } else {
          // Refusing here keeps a user from being left with no current organization.
          errStr = ctx.getMessage(ResourceList.HIERARCHY_INFO_CANNOT_REMOVE_USER).toString();
        }
      }

      // Business errors also roll back, so nothing from this call is kept unless every step
      // succeeded.
      if (errStr.length() == 0) {
        ctx.getDBContext().commit();
      } else {
        ctx.getDBContext().rollback();
      }

    } catch (Throwable e) {
      // Catches anything thrown by the lookups, the insert or the update; the rollback runs before
      // the message is built.
      ctx.getDBContext().rollback(); // rollback changes
      errStr = ctx.getMessage(ResourceList.HIERARCHY_INFO_OPERATE_USER_FAIL).toString();
      logger.debug(errStr, e);
    }

    // The callback is chosen from the same flags: onItemMove carries both source and destination
    // category, onItemCopy only the destination, and onItemRemove the source.
    if (doCopy && doRemove) // move
    {
      return new StringBuffer().append("window.parent.CatalogExplorer['").append(StringUtils.escapeForJS(ctgExplorerId))
          .append("'].onItemMove(").append(userId).append(",").append(srcCatId).append(", ")
          .append(dstCatId).append(", ").append(toJSStringLiteral(srcCtgExplorerId)).append(", '")
          .append(StringUtils.escapeForJS(errStr)).append("');").toString();
    } else if (doCopy && !doRemove) // copy
    {
      return new StringBuffer().append("window.parent.CatalogExplorer['").append(StringUtils.escapeForJS(ctgExplorerId))
          .append("'].onItemCopy(").append(userId).append(", ").append(dstCatId).append(", ")
          .append(toJSStringLiteral(srcCtgExplorerId)).append(", '").append(StringUtils.escapeForJS(errStr)).append("');").toString();
    } else // remove
    {
      // Always false because organization trees have no unassigned category, which matches
      // hasUnassignedCategory.
      boolean isUnassigned = false;
      return new StringBuffer().append("window.parent.CatalogExplorer['").append(StringUtils.escapeForJS(ctgExplorerId))
          .append("'].onItemRemove(").append(userId).append(", ").append(srcCatId).append(", ")
          .append(isUnassigned).append(", '").append(StringUtils.escapeForJS(errStr)).append("');").toString();
    }
  }

  /**
   * Some catalogs can have a category tree whose first level categories are the
   * unassigned category - some others don't. This method should return whether
   * the catalog has a category tree with an unassigned category at the first
   * level.
   * 
   * @return false, organization trees have no unassigned category
   */
  protected boolean hasUnassignedCategory() {
    // Always false; copyOrMoveOrRemoveUser likewise sends isUnassigned as false.
    return false;
  }

  /**
   * Simple look up function to determine if the User has the parent
   * organization.
   * 
   * @param userId
   * @param organizationId
   * @param orgTreeId
   * @param versionId
   * @return boolean
   */
  private boolean doesUserHaveParentOrganization(final int userId, final int organizationId, final int orgTreeId, int versionId) {
    // Uses the same -1 source entry type as the mapping inserted by copyOrMoveOrRemoveUser.
    int src_entry_typ = -1;

    // Passes versionId as both version bounds; any returned row counts as an existing mapping.
    String[][] res = QueryExec.eemExists(ctx, ctx.getCompanyId(), userId, src_entry_typ, organizationId, orgTreeId, versionId, versionId);
    return (res.length > 0);
  }

  /**
   * Checks whether the user is currently mapped to an org other than the
   * given one.
   * 
   * @param userId
   * @param srcCatId
   * @param srcCatContainerId
   * @return boolean
   */
  private boolean userInAnotherOrg(int userId, int srcCatId, int srcCatContainerId) {
    // Asks whether any current UOM_ENUM row maps the user to a destination other than srcCatId.
    // srcCatContainerId is not part of the condition, so a current membership in any tree counts.
    // A null or empty result means no other organization.
    String sql = new StringBuffer().append(
        "select 1 from dual where exists (select * from eem " + "where eem_src_entry_id = ").append(userId).append(" and eem_dst_entry_id != ").append(srcCatId).append(" and eem_next_version_id = ").append(Const.MAX_VERSION).append(" and eem_map_type = '").append(MapTypeEnum.UOM_ENUM.db).append("'").append(")").toString();
    IQuery query = ctx.getDBContext().newQuery(sql);
    String[][] results = (String[][]) query.execute(String2DProcessor.inst());

    return (results != null && results.length > 0);
  }

  /**
   * Function to remove multiple users.
   * 
   * @return String
   */
  protected String removeItem() {
    return copyOrMoveOrRemoveUser(false, true);
  }

  /**
   * Function to search for user(s) by user name.
   */
  protected void entrySearch(java.io.Writer out, ContainerTypeEnum containerType) throws java.io.IOException {

    // Category-tree searches go to the base implementation; every other container type searches
    // users by user name.
    if (containerType == ContainerTypeEnum.CATEGORY_TREE_ENUM) {
      super.entrySearch(out, containerType);
    } else {

      try {
        String searchStr = request.getParameter("searchStr");
        // A missing or non-numeric ctrId throws here, and the catch block then writes the failure
        // callback.
        int ctrId = Integer.parseInt(request.getParameter("ctrId"));

        // When the search ignores case, the pattern is upper-cased before escaping so that it can
        // be compared with UPPER(SCU_USERNAME). In both branches a '*' typed by the user becomes
        // the SQL '%' wildcard, so a trailing * matches any suffix.
        boolean doesSearchIgoreCase = SearchUtils.doesSearchIgnoreCase();
        if (doesSearchIgoreCase) {
          searchStr = (StringUtils.escapeSqlLike(StringUtils.toSqlUpperCase(searchStr))).trim().replace('*', '%');
        } else {
          searchStr = (StringUtils.escapeSqlLike(searchStr)).trim().replace('*', '%');
        }
        // searchStr carries its own closing quote. If escaping added a backslash, an escape clause
        // naming the backslash follows that quote so the escaped LIKE characters are read
        // literally.
        if (searchStr.indexOf("\\") != -1) {
          searchStr = new StringBuffer().append(searchStr).append("' escape '\\'").toString();
        } else {
          searchStr = new StringBuffer().append(searchStr).append("'").toString();
        }

        String query_str;

        // The two queries differ only in the UPPER applied to the user name column, matching the
        // case handling of the pattern above.
        if (doesSearchIgoreCase) {
          query_str = //
          new StringBuffer().append("select id, user_name, full_name from \n").append("(SELECT DISTINCT SCU_USER_ID id, SCU_USERNAME user_name, ").append("SCU_FIRST_NAME || ' ' || SCU_LAST_NAME full_name").append("\n").append("  FROM TSEC_SCU_USER,").append("\n").append("       TCNT_EEM_ENTRY_ENTRY_MAP").append("\n").append(" WHERE EEM_DST_CONTAINER_ID = ").append(ctrId).append("\n").append("   AND EEM_MAP_TYPE = '").append(MapTypeEnum.UOM_ENUM.db).append("'").append("\n").append("   AND SCU_USER_ID = EEM_SRC_ENTRY_ID ").append("\n").append("   AND UPPER(SCU_USERNAME) LIKE '").append(searchStr).append(") ALIAS_XXX").toString();
        } else {
          query_str = //
          new StringBuffer().append("select id, user_name, full_name from \n").append("(SELECT DISTINCT SCU_USER_ID id, SCU_USERNAME user_name, ").append("SCU_FIRST_NAME || ' ' || SCU_LAST_NAME full_name").append("\n").append("  FROM TSEC_SCU_USER,").append("\n").append("       TCNT_EEM_ENTRY_ENTRY_MAP").append("\n").append(" WHERE EEM_DST_CONTAINER_ID = ").append(ctrId).append("\n").append("   AND EEM_MAP_TYPE = '").append(MapTypeEnum.UOM_ENUM.db).append("'").append("\n").append("   AND SCU_USER_ID = EEM_SRC_ENTRY_ID ").append("\n").append("   AND SCU_USERNAME LIKE '").append(searchStr).append(") ALIAS_XXX").toString();
        }

        IQuery q = ctx.getDBContext().newQuery(query_str);
        q = q.getOrderByQuery("upper(user_name)", true);
        // The result is ordered by upper-cased user name and then limited with getRangeQuery(0,
        // 101).
        q = q.getRangeQuery(0, 101);
        logger.debug("query_str is [" + q.getSQL() + "]");
        String[][] userMatches = (String[][]) q.execute(String2DProcessor.inst());

        // Users are never shown as checked out and are always leaves, and each match is given an
        // empty path.
        boolean isCheckedOut = false;
        boolean isLeaf = true;

        StringBuffer buf = new StringBuffer();

        buf.append("var itemMatches = [");
        for (int i = 0; i < userMatches.length; i++) {
          if (i > 0) {
            buf.append(",\n");
          }
          String itemIdString = userMatches[i][0];

          // The user name column is used both as primary key and as display value; the full name
          // selected by the query is not placed in the result.
          String pkValue = userMatches[i][1];
          String finalPk = EntryDataGatherer.escapeForDisplay(pkValue);

          String displayValue = userMatches[i][1];
          String finalDisplay = EntryDataGatherer.escapeForDisplay(displayValue);

          String path = "";
          String finalPath = EntryDataGatherer.escapeForDisplay(path);

          // Each match becomes the array [id, display, pk, false, path, true]; the id comes from
          // the database and is appended without quotes.
          buf.append(new StringBuffer().append("[").append(itemIdString).append(", ").append(finalDisplay).append(", ").append(finalPk).append(", ").append(isCheckedOut).append(", ").append(finalPath).append(", ").append(isLeaf).append("]").toString());
        }
        buf.append("];\n");

        // Passes the number of returned rows as the last argument, so the client can compare it
        // with the fetch limit.
        buf.append(new StringBuffer().append("ctgExplorer.onItemSearch(itemMatches, true,0,").append(userMatches.length).append(");\n").toString());

        out.write(buf.toString());
      } catch (Throwable e) {
        logger.error("Error when searching for users.", e);
        // The null list and false flag tell the client that the search failed; the cause only goes
        // to the error log.
        out.write("ctgExplorer.onItemSearch(null, false);");
      }
    }
  }

  /**
   * Dumps the additional info for Organization hierarchy.
   */
  protected void displayTreeSpecific(Writer out, ICategoryTree ctr, ICatalog ctg, int verId) throws java.io.IOException, AustinException {
    ctr.getName();

    // Marks the top category as an organization, sets the root's user count to 0 and its category
    // count to the count from getCatCountInCategory.
    out.write("topCategory.isOrg = true;\n");

    final int ctrId = ctr.getId();
    final int rootCatId = ctr.getRootCategoryId();
    int resOrg = QueryExec.getCatCountInCategory(ctx, rootCatId, verId, verId, ctrId);

    out.write(new StringBuffer().append("treeModel.getCategory(").append(rootCatId).append(").nbItems = ").append(0).append(";\n").toString());
    out.write(new StringBuffer().append("treeModel.getCategory(").append(rootCatId).append(").nbCats = ").append(resOrg).append(";\n").toString());

    // Asks for counts of -3 and the root category. GROUP BY yields rows only for categories with
    // current users, so a category without users gets no nbItems line from this loop.
    String[][] counts = getItemCountsForCategories(ctx, new StringBuffer().append("-3, ").append(rootCatId).toString());

    for (int i = 0; i < counts.length; i++) {
      // Add to model
      out.write(new StringBuffer().append("treeModel.getCategory(").append(counts[i][0]).append(").nbItems = ").append(counts[i][1]).append(";\n").toString());
    }

    // hasChildren is true only when the query returns exactly one row; it is passed as the last
    // argument to newCategory for the synthetic root.
    IQuery q = QueryExec.isLeafCategoryQ(ctx, rootCatId, ctr.getId(), ctx.getCompanyId(), verId, verId);
    String[][] res = (String[][]) q.execute();
    boolean hasChildren = res.length == 1;

    // Make root
    out.write(new StringBuffer().append("treeModel.rootNode = treeModel.newCategory(0, 'Root', 'Root', 'Root', ").append(hasChildren).append(");\n").toString());

    out.write("treeModel.rootNode.isOrg = true;\n");
    out.write("treeModel.rootNode.addCategory(topCategory);\n");

    // All five user flags come from the single Security__modify_users action, while the category
    // flags are checked against the tree's object group.
    ISecurityContext secCtx = ctx.getSecurityContext();
    ctg.getObjectGroupId();
    final int ctrObjGrpId = ctr.getObjectGroupId();

    // Permissions
    out.write(new StringBuffer().append("ctgExplorer.security.modifyUsers = ").append(secCtx.hasAccess(ObjectActionInfo.Security__modify_users)).append(";\n").toString());
    out.write(new StringBuffer().append("ctgExplorer.security.addUsers = ").append(secCtx.hasAccess(ObjectActionInfo.Security__modify_users)).append(";\n").toString());
    out.write(new StringBuffer().append("ctgExplorer.security.searchUsers = ").append(secCtx.hasAccess(ObjectActionInfo.Security__modify_users)).append(";\n").toString());
    out.write(new StringBuffer().append("ctgExplorer.security.deleteUsers = ").append(secCtx.hasAccess(ObjectActionInfo.Security__modify_users)).append(";\n").toString());
    out.write(new StringBuffer().append("ctgExplorer.security.recategorizeUsers = ").append(secCtx.hasAccess(ObjectActionInfo.Security__modify_users)).append(";\n").toString());

    out.write(new StringBuffer().append("ctgExplorer.security.editCategoryTreeAttributes = ").append(secCtx.hasAccess(ObjectActionInfo.Hierarchy__attributes, ctrObjGrpId)).append(";\n").toString());

    out.write(new StringBuffer().append("ctgExplorer.security.addCategories = ").append(secCtx.hasAccess(ObjectActionInfo.Hierarchy__add_hierarchy_nodes, ctrObjGrpId)).append(";\n").toString());
    out.write(new StringBuffer().append("ctgExplorer.security.copyCategories = ").append(secCtx.hasAccess(ObjectActionInfo.Hierarchy__clone_hierarchy_nodes, ctrObjGrpId)).append(";\n").toString());
    out.write(new StringBuffer().append("ctgExplorer.security.deleteCategories = ").append(secCtx.hasAccess(ObjectActionInfo.Hierarchy__delete_hierarchy_nodes, ctrObjGrpId)).append(";\n").toString());
    out.write(new StringBuffer().append("ctgExplorer.security.recategorizeCategories = ").append(secCtx.hasAccess(ObjectActionInfo.Hierarchy__recategorize_hierarchy_nodes, ctrObjGrpId)).append(";\n").toString());

    out.write("ctgExplorer.security.searchCategories = true;\n"); // always true

    // Must follow all the flag assignments, since it reads searchUsers before it builds the view
    // and hands the tree to the explorer.
    out.write(
// Disable user search if no such permission
        "if(!ctgExplorer.security.searchUsers){ " + "ctgExplorer.search.disableItemSearch();" + "}\n" + "tree.rootNode = treeModel.buildView(treeModel.rootNode);\n" + "ctgExplorer.setTree(tree);\n");
  }

  /**
   * catIds is a comma-separated id list such as "-3, 57". Each returned row holds a destination id
   * and the number of current UOM_ENUM mappings to it, so that input yields at most two rows.
   */
  protected String[][] getItemCountsForCategories(AustinContext ctx, String catIds) throws AustinException {
    String query = //
    new StringBuffer().append("\nSELECT EEM_DST_ENTRY_ID, count(EEM_SRC_ENTRY_ID)").append("\n").append("  FROM TCNT_EEM_ENTRY_ENTRY_MAP").append("\n").append(" WHERE EEM_MAP_TYPE = '").append(MapTypeEnum.UOM_ENUM.db).append("'").append("\n").append("   AND EEM_NEXT_VERSION_ID = ").append(Const.MAX_VERSION).append("\n").append("   AND ").append(DelimitedStringTools.fixInStatementMaxExpression("EEM_DST_ENTRY_ID in", catIds, false)).append("\n").append(" GROUP BY EEM_DST_ENTRY_ID ").toString();

    return ctx.getDBContext().executeQuery(query.toString());
  }

  /**
   * 
   * browse to a path for this hierarchy
   */
  protected void browseToCategoryPath(Writer out) {
    try {
      int ctgId = Integer.parseInt(request.getParameter("ctgId"));
      int ctrId = Integer.parseInt(request.getParameter("ctrId"));
      int verId = Integer.parseInt(request.getParameter("verId"));
      String path = request.getParameter("path");
      boolean showChildren = StringUtils.checkBoolean(request.getParameter("showChildren"), false);
      int selId = StringUtils.checkInt(request.getParameter("selId"), GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);
      // no selection is used if the selection id is not valid
      boolean fruitful = StringUtils.checkString(request.getParameter("fruitful"), "false").equalsIgnoreCase("true");
      // With an invalid selection id no selection is applied, and null is passed on to the
      // renderers.
      ISelection selection = (Checks.isSelectionIdValid(selId)) ? ctx.getCatalogMgr().getSelectionById(selId) : null;

      ICatalog ctg = getCatalog(ctx, ctgId, verId);
      if (ctg == null) {
        reportDeletedCatalog(out);
        return;
      }

      ICategoryTree tree = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, verId);
      ArrayList catNames = StringUtils.deserialize(path, "\uf8ff");
      displayTree(out); // We use this to have all the basic stuff correctly
      out.write("var tree = ctgExplorer.tree;" + //
          "var treeModel = ctgExplorer.treeModel;" + //
          "var nid = ctgExplorer.treeModel.rootNode.categories[0].nodes[0].eltId\n");

      // browseToCatId stays -3 when the path is empty, so the highlight then targets the top
      // category.
      String currentPath = "";
      ICategory cat = null;

      int browseToCatId = -3;
      for (int i = 0; i < catNames.size(); i++) {
        // The path is rebuilt one name at a time; for names A and B it is looked up first as "A"
        // and then as A, the separator and B.
        currentPath = new StringBuffer().append(currentPath).append(((i > 0) ? "\uf8ff" : "")).append(catNames.get(i)).toString();
        cat = tree.getCategoryByPath(currentPath, "\uf8ff");
        browseToCatId = cat.getId();
        // Every ancestor is expanded; the last category is expanded only when showChildren is set.
        if (showChildren || i < catNames.size() - 1) {
          TrigoTreeView
              .renderCatNodes(ctx, tree, cat.getId(),
                  ctg, verId, fruitful, selection, true, new OrganizationExplorerServer.CategoryProcessor(out, cat.getId()), false);
          // Child categories are written before users, and only after both is the node marked
          // populated and expanded.
          renderUsersForOrg(ctx, out, cat, ctg, tree, verId, selection);

          // Expand the category
          out.write(new StringBuffer().append("\n var nodes = treeModel.getCategory(").append(cat.getId()).append(").nodes; ").append("\n").append(" var node = nodes[nodes.length-1]; ").append("\n").append(" node.obj.isPopulated = true; ").append("\n").append(" node.isExpanded=true; ").append("\n").toString());
        }
      }
      // Expand the first node by default
      if (path.length() == 0) {

        // An empty path shows the users mapped directly to -3 and expands that node.
        renderUsersForOrg(ctx, out, null, ctg, tree, verId, null);

        out.write("\n var nodes = treeModel.getCategory(-3).nodes; \n" + " var node = nodes[nodes.length-1]; \n" + " node.obj.isPopulated = true; \n" + " node.isExpanded=true; \n");
      }

      out.write("ctgExplorer.setTree(tree);");
      // Placed after setTree so the highlight runs against the tree just handed to the explorer.
      highLightTarget(out, browseToCatId, false);
    } catch (Throwable e) {
      // errors while browsing to the path are ignored
    }
  }

  /**
   * Expands one category: writes nId, tree and treeModel variables, renders child categories and
   * users, then repaints the node's children. When the catalog is gone, only the deleted-catalog
   * report follows the variables.
   */
  protected void browseCategory(Writer out) throws AustinException, java.io.IOException {
    final int ctrId = Checks.checkCategoryTreeId(request.getParameter("ctrId"));
    final int ctgId = Checks.checkCatalogId(request.getParameter("ctgId"));
    final int catId = Checks.checkCategoryId(request.getParameter("catId"));
    final int verId = Integer.parseInt(request.getParameter("verId"));
    // Parsed as a number so a non-numeric value throws before any script is written; it is then
    // emitted as a quoted string.
    final int nId = Integer.parseInt(request.getParameter("nid"));
    int selId = StringUtils.checkInt(request.getParameter("selId"), GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);
    boolean fruitful = StringUtils.checkString(request.getParameter("fruitful"), "false").equalsIgnoreCase("true");
    ISelection selection = (Checks.isSelectionIdValid(selId)) ? ctx.getCatalogMgr().getSelectionById(selId) : null;

    out.write(new StringBuffer().append("var nId = '").append(nId).append("';\n").toString());
    out.write("var tree = ctgExplorer.tree;\n");
    out.write("var treeModel = ctgExplorer.treeModel;\n");

    ICatalog ctg = getCatalog(ctx, ctgId, verId);
    if (ctg == null) {
      reportDeletedCatalog(out);
      return;
    }

    ICategoryTree tree = ctx.getCatalogMgr().getCategoryTreeByIdVersion(ctrId, verId);

    // Render categories
    TrigoTreeView.renderCatNodes(ctx, tree, catId, ctg, verId, fruitful, selection, true, new OrganizationExplorerServer.CategoryProcessor(out, catId), false);

    ICategory cat = null;
    // -3 stands for the top level, which has no ICategory; cat stays null and renderUsersForOrg
    // maps null back to -3.
    if (-3 != catId) {
      cat = tree.getCategory(catId);
    }

    renderUsersForOrg(ctx, out, cat, ctg, tree, verId, selection);

    out.write("tree.repaintChildren(nId);\n");
  }

  /**
   * Render the trees to the writer.
   * 
   * @param out
   * @param ctg
   * @throws IOException
   * @throws AustinException
   */
  protected void renderTrees(java.io.Writer out, ICatalog ctg) throws java.io.IOException, AustinException {
    // No trees are rendered in the org explorer
    out.write("var trees = null;\n");
  }

  /**
   * renders the selections defined in the catalog. This one can be safely
   * overriden by every sub-class that does not need to show selections
   */
  protected void renderSelections(java.io.Writer out, ICatalog ctg) throws java.io.IOException {
    // Don't need the selections in the org explorer
    out.write("var selections = null;\n");
  }

  /**
   * Lists users whose UOM_ENUM mapping to the category has a next version id equal to verId,
   * ordered by upper-cased user name, and adds each one to the category in the client model.
   */
  protected void renderUsersForOrg(AustinContext ctx, Writer out, ICategory cat, ICatalog ctg, ICategoryTree ctr, int verId, ISelection selection) throws AustinException, IOException {
    // params
    final int catId = ((null == cat) ? -3 : cat.getId());
    String query_str = //
    new StringBuffer().append("\nSELECT SCU_USER_ID, SCU_USERNAME, SCU_ACTIVE").append("\n").append("  FROM TSEC_SCU_USER,").append("\n").append("       TCNT_EEM_ENTRY_ENTRY_MAP").append("\n").append(" WHERE EEM_DST_ENTRY_ID = ").append(catId).append("\n").append("   AND EEM_MAP_TYPE = '").append(MapTypeEnum.UOM_ENUM.db).append("'").append("\n").append("   AND SCU_USER_ID = EEM_SRC_ENTRY_ID").append("\n").append("   AND EEM_NEXT_VERSION_ID = ").append(verId).append("\n").append("   ORDER BY UPPER(SCU_USERNAME)").toString();
    IQuery query = ctx.getDBContext().newQuery(query_str);

    String[][] userIdName = (String[][]) query.execute();

    // parentCat is declared once and reused by every addItem call below.
    out.write(new StringBuffer().append("var parentCat = treeModel.getCategory(").append(catId).append(");\n").toString());
    String[] user;
    for (int i = 0; i < userIdName.length; i++) {
      user = userIdName[i];
      // The user name is escaped for a double-quoted string; the id is appended without quotes.
      out.write(new StringBuffer().append("newItem = treeModel.newItem(").append(user[0]).append(", ").append("\"").append(StringUtils.escapeForJS(user[1])).append("\", ").append("\"\", ").append("null);\n").toString());

      out.write("newItem.isUser = true;\n");
      // Any SCU_ACTIVE value other than "Y", null included, marks the user as disabled.
      if (!"Y".equals(user[2])) {
        out.write("newItem.isDisabled = true;\n");
      }

      out.write("parentCat.addItem(newItem);\n");
      // Too many users will cause a line to appear asking the user to
      // perform a search.
      if (i == 99) {
        // Set once, when the hundredth row is written; the rows after it are still emitted.
        out.write("parentCat.overflow = true;\n");
      }
    }
  }

  /**
   * Processor handed to TrigoTreeView.renderCatNodes by both browse methods; it only changes
   * isOrg.
   */
  static public class CategoryProcessor extends CatalogExplorerServer.CategoryProcessor {
    public CategoryProcessor(Writer writer, int parentCatId) {
      super(writer, parentCatId);
    }

    /**
     * Overrides the base answer so the rendered categories are treated as organizations.
     */
    public boolean isOrg() {
      return true;
    }
  }
}
