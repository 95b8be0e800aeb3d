/*
 * Holds a hand-picked set of item ids and category ids for one catalog and category tree, and
 * moves that set between memory and the selection tables. A selection is built either empty for a
 * catalog or loaded from a stored selection row; loading reads the stored item and category rows
 * into the in-memory id lists. The add and remove methods keep those lists free of repeats, and
 * toDB writes one header row plus one row per id, replacing earlier rows stored under the same id
 * or name. The toSql methods turn the selection into SQL that yields item or category ids. Stored
 * selections are read through subqueries on the selection tables, and unsaved ones by inlining
 * their ids in chunks of 1000. Each query gains a security subquery when the current user lacks
 * the matching view permission.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.gendb.GenCtgScaSelectedCategory;
import com.ibm.ccd.common.gendb.GenCtgScaSelectedCategoryTable;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.gendb.GenCtgSitSelectedItem;
import com.ibm.ccd.common.gendb.GenCtgSitSelectedItemTable;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IIdSource;

import java.util.HashMap;

/**
 * A manually selected set of items in a selection.
 *
 */
public class StaticSelection implements ISelection {


   public static final String copyright =
   "Licensed Material - Property of Example Corp , 5724-I68. "
   + "Copyright Example Corp 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - "
   + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /** The m_ctx. */
 AustinContext m_ctx;
  /** The m_ctg. */
 ICatalog     m_ctg;
  /** The m_selection name. */
 String  m_selectionName = "";
  /** The m_selection id. */
 int     m_selectionId = Checks.checkSelectionId(null);
 /**
  * Object group of this selection, written into the header row by toDB; another save under the
  * same name must pass a delete-permission check against it. It comes from the catalog for new
  * selections and from the stored row when loaded.
  */
 int     m_object_group_id;
  /** The m_hidden flag. */
 String  m_hiddenFlag = "F";
  /** The m_item_ids. */
 MultiTypeList m_item_ids = new MultiTypeList();
  /** The m_category_ids. */
 MultiTypeList m_category_ids = new MultiTypeList();
  /** The m_ctr. */
 ICategoryTree m_ctr;

    /**
     * Instantiates a new static selection.
     * 
     * @param ctx
     * @param catalog
     * @param selectionName
     * 
     * @throws AustinException
     *         the austin exception
     */
    public StaticSelection(AustinContext ctx, ICatalog catalog, String selectionName) throws AustinException {
        m_ctx = ctx;
        m_ctg = catalog;
        m_selectionName = selectionName;
        // New selections use the catalog's primary category tree; setCategoryTree can replace it
        // before saving, and every stored row and generated query uses this tree's id.
        m_ctr = catalog.getPrimaryCategoryTree();
        // Kept until setObjectGroupId supplies any value other than -1.
        m_object_group_id = catalog.getObjectGroupId(); // default
    }

    /**
     * Instantiates a new static selection.
     * 
     * @param ctx
     * @param catalog
     * 
     * @throws AustinException
     *         the austin exception
     */
    public StaticSelection(AustinContext ctx, ICatalog catalog) throws AustinException {
        // An empty name is accepted here, but toDB refuses to save until setName gives one.
        this(ctx, catalog, "");
    }

    /**
     * Instantiates a new static selection.
     * 
     * @param ctx
     *            the ctx
     * @param selDb
     *            the sel db
     */
    StaticSelection(AustinContext ctx, GenCtgSelSelection selDb) {
        m_ctx = ctx;
        // The catalog is resolved by both id and version from the stored row, so later queries
        // filter rows by that catalog version.
        m_ctg = ctx.getCatalogMgr().getCatalogByIdVersion(selDb.getCatalogId(), selDb.getVersionId());
        m_selectionName = selDb.getSelectionName();
        m_hiddenFlag = selDb.getHiddenFlag();
        m_selectionId = selDb.getSelectionId();
        // The tree is looked up inside the resolved catalog by the tree id stored with the
        // selection.
        m_ctr = m_ctg.getCategoryTree(selDb.getCatTreeId());
        m_object_group_id = selDb.getObjectGroupId();
        // Reads the stored item rows; passing them through addItemId drops repeated ids, and a
        // null result leaves the list empty.
        GenCtgSitSelectedItem[] res_sit = GenCtgSitSelectedItemTable.getBySelection(ctx, ctx.getCompanyId(), selDb
                .getSelectionId());
        if (res_sit != null)
            for (int i = 0; i < res_sit.length; i++)
                this.addItemId(res_sit[i].getItemId());

        // Category rows are loaded the same way, with the same handling of repeats and of a null
        // result.
        GenCtgScaSelectedCategory[] res_sca = GenCtgScaSelectedCategoryTable.getBySelection(ctx, ctx.getCompanyId(), selDb
                .getSelectionId());
        if (res_sca != null)
            for (int i = 0; i < res_sca.length; i++)
                this.addCategoryId(res_sca[i].getCategoryId());

    }

    /**
     * Gets the by id.
     * 
     * @param ctx
     *            the ctx
     * @param selectionId
     *            the selection id
     * 
     * @return the by id
     * 
     * @throws AustinException
     *             the austin exception
     */
    public static StaticSelection getById(AustinContext ctx, int selectionId) throws AustinException {
        GenCtgSelSelection res_sel = GenCtgSelSelectionTable.getById(ctx, ctx.getCompanyId(), selectionId);
        // A missing row and a row of another selection type both fail with the not-found message
        // naming the requested id, so only static selections are returned.
        if (res_sel == null || res_sel.getSelectionType().equals(SelectionTypeEnum.STATICSELECTION_ENUM.db) == false)
            throw new AustinException(ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_STATIC_SELECTION_NOT_FOUND,
                    new Object[] { "" + selectionId }));
        return new StaticSelection(ctx, res_sel);
    }

    /**
     * Clears all selected items and categories.
     */
    public void unselectEntries() {

        // Clones are passed because removeItemIds walks its argument by index while removeItemId
        // deletes from the member list; walking the live list would shift later ids down one place
        // and skip every second id.
        removeItemIds((MultiTypeList) m_item_ids.clone());
        removeCategoryIds((MultiTypeList) m_category_ids.clone());
    }

    /**
     * Save to db.
     * 
     * @throws AustinException
     *         the austin exception
     */
    public void toDB() throws AustinException {
        // A selection with an empty name is refused with the duplicate-selection message before
        // anything is written.
        if (getName().equals("")) {
            throw new AustinException(m_ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_STATIC_SELECTION_DUPLICATE, null));
        }
        int id = Checks.checkSelectionId(null);
        // Looks up whether a stored selection already uses this name.
        GenCtgSelSelection old_sel = GenCtgSelSelectionTable.getByName(m_ctx, m_ctx.getCompanyId(), getName());

        // A different selection with the same name is overwritten only if the user may delete
        // selections in that selection's object group; otherwise the save fails with the duplicate
        // message and nothing is changed.
        if (old_sel != null && old_sel.getSelectionId() != this.getId()) {
            if (m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.Selection__delete, old_sel.getObjectGroupId()) == false)
                throw new AustinException(m_ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_STATIC_SELECTION_DUPLICATE, null));
            else {

                // Removes any rows stored under this selection's current id without checking
                // references, then adopts the existing selection's id, so the steps below replace
                // that selection instead of creating a second one with the same name.
                this.delete(false);
                this.setId(old_sel.getSelectionId());
            }
        }
        // A valid id means the selection is already stored: its header, item and category rows are
        // deleted and rewritten under the same id. Without one, a fresh id is taken from the
        // sequence.
        if (Checks.isSelectionIdValid(this.getId())) {
            id = this.getId();
            GenCtgSelSelectionTable.delById(m_ctx, m_ctx.getCompanyId(), id);
            GenCtgSitSelectedItemTable.delBySelection(m_ctx, m_ctx.getCompanyId(), id);
            GenCtgScaSelectedCategoryTable.delBySelection(m_ctx, m_ctx.getCompanyId(), id);
        } else {
            id = GenCtgSelSelectionTable.getSequence(m_ctx);
        }

        // The header row records the catalog, its version, name, id, static type, tree, hidden
        // flag and object group.
        GenCtgSelSelection tmp_sel = new GenCtgSelSelection(m_ctx.getCompanyId(), m_ctg.getId(), m_ctg.getVersionId(),
                this.getName(), id, this.getType(), this.getCategoryTree().getId(), this.getHiddenFlag(), m_object_group_id);

        GenCtgSelSelectionTable.insertAll(m_ctx, tmp_sel);

        // Sends a selection-added event carrying the name, before the id rows are inserted.
        Enqueue.enQueueBasicSelAdded(m_ctx, m_ctx.getMessage(ResourceList.AUSTINBEANS_INFO_BASIC_SELECTION_ADDED, null), this
                .getName());
        // One item row per in-memory id, tagged with the selection id, tree id and catalog id.
        MultiTypeList.IteratorInt i = m_item_ids.iteratorInt();
        while (i.hasNext()) {
            int item_id = i.next();
            GenCtgSitSelectedItem selectedItem = new GenCtgSitSelectedItem(m_ctx.getCompanyId(), id, this.getCategoryTree()
                    .getId(), m_ctg.getId(), item_id);
            GenCtgSitSelectedItemTable.insert(m_ctx, selectedItem);
        }

        // One category row per in-memory category id, tagged the same way.
        MultiTypeList.IteratorInt i1 = m_category_ids.iteratorInt();
        while (i1.hasNext()) {
            int category_id = i1.next();
            GenCtgScaSelectedCategory selectedCategory = new GenCtgScaSelectedCategory(m_ctx.getCompanyId(), id, m_ctg.getId(), this
                    .getCategoryTree().getId(), category_id);

            GenCtgScaSelectedCategoryTable.insert(m_ctx, selectedCategory);
        }
        // The id is set last, so if any step above throws, the object keeps its former id.
        this.m_selectionId = id;
    }

  public String toSql() throws AustinException {
    // A selection with a valid stored id is queried through its stored rows, so in-memory changes
    // not yet saved by toDB do not show; an unsaved selection inlines its in-memory ids.
    if(Checks.isSelectionIdValid(getId()))
      return toSqlForSavedSelection();
    else
      return toSqlForUnsavedSelection();
  }

    /**
     * To sql for unsaved selection.
     * 
     * @return the string
     * 
     * @throws AustinException
     *         the austin exception
     */
    private String toSqlForUnsavedSelection() throws AustinException {
        boolean restrictWithSelectionACGs = false;
        // Without the view-items permission on the catalog's object group, every part of the query
        // is further limited to the items returned by the security subquery.
        if (!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items,
                this.getContainer().getObjectGroupId())) {
            restrictWithSelectionACGs = true;
        }
        int itemIds[] = m_item_ids.toArrayInt();
        int itemsCount = itemIds.length;
        String staticQuery = null;
        String categoryQuery = null;

        /* We support MAX_SQL_EXPR_IN_A_LIST_LIMIT number of expressions to be passed in IN() list of a SQL
         * So we need to divide the queries on that list in one or more queries and then UNION them */
        int MAX_SQL_EXPR_IN_A_LIST_LIMIT = 1000;
        // Number of IN lists, rounded up. Example: 2500 ids give 2 + 1 = 3 loops holding 1000,
        // 1000 and 500 ids; 2000 ids give 2 loops of 1000; no ids give no loops, and staticQuery
        // stays null.
        int noOfLoops = (itemsCount / MAX_SQL_EXPR_IN_A_LIST_LIMIT) + (itemsCount % MAX_SQL_EXPR_IN_A_LIST_LIMIT == 0 ? 0 : 1);
        for (int curLoop = 0; curLoop < noOfLoops; curLoop++) {
            int itemStart = MAX_SQL_EXPR_IN_A_LIST_LIMIT * curLoop;
            int curLimit = MAX_SQL_EXPR_IN_A_LIST_LIMIT;
            // Only the last chunk can be short; when the count is an exact multiple of 1000, the
            // remainder is 0 and the last chunk is full.
            if ((noOfLoops - 1) == curLoop) {
                int modItems = itemsCount % MAX_SQL_EXPR_IN_A_LIST_LIMIT;
                curLimit = (modItems == 0) ? MAX_SQL_EXPR_IN_A_LIST_LIMIT : modItems;
            }
            int[] limitedSizeItemIds = new int[curLimit];
            System.arraycopy(itemIds, itemStart, limitedSizeItemIds, 0, curLimit);
            // staticQuery turns from null to "" only when at least one chunk exists, so null below
            // means the selection has no items.
            if (null == staticQuery)
              staticQuery = "";
            if(limitedSizeItemIds.length > 0){
                // Each chunk keeps only the ids that exist in the catalog version, meaning the
                // version lies between the item's version and its next version.
                staticQuery    = staticQuery 
                    + "select itm_id "+"\n"
                    + "  from itm where itm_id in (" +StringUtils.getCommaSeperatedList( limitedSizeItemIds )+")"
                    + "\n"
                    +"   and itm_version_id  <= "+m_ctg.getVersionId() + "\n"
                    +"   and itm_next_version_id >= "+m_ctg.getVersionId() + " \n"
                    + ((restrictWithSelectionACGs)?
                        ("               AND itm_id in ( " + TrigoTreeView.getSecuritySubQueryForItems(m_ctx,this.getContainer().getId(),this.getCategoryTree().getId(),m_ctg.getVersionId())+" ) "): "");
            }
            // Chunks are joined by UNION, with none after the last chunk.
            if (curLoop < noOfLoops - 1)
              staticQuery = staticQuery + " UNION\n";
        }
        
        // Categories are chunked the same way; each chunk maps category ids to their items through
        // the item-category map for this company, catalog, tree and version.
        int[] categoryIds = m_category_ids.toArrayInt();
        int categoryCount = categoryIds.length;
        noOfLoops = (categoryCount / MAX_SQL_EXPR_IN_A_LIST_LIMIT) + (categoryCount % 1000 == 0 ? 0 : 1);
        for (int curLoop = 0; curLoop < noOfLoops; curLoop++) {
            int categoryStart = MAX_SQL_EXPR_IN_A_LIST_LIMIT * curLoop;
            int curLimit = MAX_SQL_EXPR_IN_A_LIST_LIMIT;
            if ((noOfLoops - 1) == curLoop) {
                int modCategories = categoryCount % MAX_SQL_EXPR_IN_A_LIST_LIMIT;
                curLimit = (modCategories == 0) ? MAX_SQL_EXPR_IN_A_LIST_LIMIT : modCategories;
            }
             int[] limitedSizeCatIds = new int[curLimit];
             System.arraycopy(categoryIds, categoryStart, limitedSizeCatIds, 0, curLimit);


            if(null == categoryQuery)
              categoryQuery = "";
            if(categoryIds.length > 0){
                categoryQuery = categoryQuery
                         + "select icm_item_id as itm_id " + "\n"
                         + " from tctg_icm_item_category_map where " +"\n"
                         + "   icm_company_id = "  + m_ctx.getCompanyId()  +" \n"
                         + "   AND icm_catalog_id = " + m_ctg.getId()        +" \n"
                         + "   AND icm_cat_tree_id = " + this.getCategoryTree().getId()+" \n"
                         + "   AND icm_category_id in (" + StringUtils.getCommaSeperatedList(limitedSizeCatIds)+") \n"
                         + "   AND icm_version_id <= "    + m_ctg.getVersionId() +" \n"
                         + "   AND icm_next_version_id >= " + m_ctg.getVersionId() + " \n"
                         + ((restrictWithSelectionACGs) ? 
                             ("               AND icm_item_id in ( " + TrigoTreeView.getSecuritySubQueryForItems(m_ctx, m_ctg.getId(), this.getCategoryTree().getId(), m_ctg.getVersionId())+" ) "):"");
            }
            if (curLoop < noOfLoops - 1)
              categoryQuery = categoryQuery + " UNION\n";
        }
        
        // With neither list, a query that returns no rows keeps the caller's SQL valid. With one
        // list, that query is returned as is. With both, the two are unioned, so an item that is
        // both picked and in a picked category appears once.
        if(staticQuery==null && categoryQuery==null)
          return "select itm_id from itm where 0 = 1";
        else if(staticQuery!=null && categoryQuery==null)
          return staticQuery;
        else if(staticQuery==null && categoryQuery!=null)
          return categoryQuery;
        else // (staticQuery!=null && categoryQuery!=null)
          return "select itm_id from (" +"\n"
                 + "                    "+ staticQuery +"\n"
                 + "                   ) "+"\n"+ 
                 "                   union "+"\n"+ 
                 "                   ("+"\n"+ 
                 "                    "+ categoryQuery +"\n"+ 
                 "                   )" ;

    }

    /**
     * To sql for saved selection.
     * 
     * @return the string
     * 
     * @throws AustinException
     *         the austin exception
     */
    private String toSqlForSavedSelection() throws AustinException {
    boolean restrictWithSelectionACGs = false;
    // Same permission test as for unsaved selections, against the catalog's object group.
    if (!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items,
        this.getContainer().getObjectGroupId())) {
      restrictWithSelectionACGs = true;
    }

    // Items placed in the stored categories of this tree, unioned with the stored items of this
    // catalog, both limited to the catalog version. The in-memory id lists are not read here.
    return new StringBuffer()
        .append("         select icm_item_id as itm_id\n")
        .append("          from tctg_icm_item_category_map \n")
        .append("         where icm_company_id = ")
        .append(m_ctx.getCompanyId())
        .append(" \n")
        .append("           and icm_catalog_id = ")
        .append(m_ctg.getId())
        .append(" \n")
        .append("           and icm_cat_tree_id = ")
        .append(this.getCategoryTree().getId())
        .append(" \n")
        .append(
            "           and icm_category_id in ( select sca_category_id \n")
        .append("                                      from tctg_sca_selected_category \n")
        .append("                                     where sca_company_id = ")
        .append(m_ctx.getCompanyId())
        .append(" \n")
        .append(
            "                                       and sca_catalog_id = ")
        .append(m_ctg.getId())
        .append(" \n")
        .append(
            "                                       and sca_cat_tree_id = ")
        .append(this.getCategoryTree().getId())
        .append(" \n")
        .append("                                       and sca_selection_id = ")
        .append(this.getId())
        .append(") \n")
        .append("           and icm_version_id <= ")
        .append(m_ctg.getVersionId())
        .append(" \n")
        .append("           and icm_next_version_id >= ")
        .append(m_ctg.getVersionId())
        .append(" \n")
        .append(
            ((restrictWithSelectionACGs) ? ("               AND icm_item_id in ( " + TrigoTreeView
                .getSecuritySubQueryForItems(m_ctx, m_ctg.getId(), this.getCategoryTree().getId(),
                    m_ctg.getVersionId())) + " ) " : ""))
        .append("     UNION \n")
        .append("        select itm_id \n")
        .append("          from tctg_itm_item \n")
        .append("         where itm_company_id = ").append(m_ctx.getCompanyId()).append(" \n")
        .append("           and itm_container_id = ").append(m_ctg.getId()).append(" \n")
        .append("           and itm_id in ( select sit_item_id \n")
        .append("                             from tctg_sit_selected_item \n")
        .append("                            where sit_company_id = ").append(m_ctx.getCompanyId()).append(" \n")
        .append("                              and sit_catalog_id = ")
        .append(m_ctg.getId()).append(" \n")
        .append("                              and sit_selection_id = ")
        .append(this.getId()).append(") \n")
        .append("           and itm_version_id <= ").append(m_ctg.getVersionId())
        .append(" \n")
        .append("           and itm_next_version_id >= ").append(
            m_ctg.getVersionId()).append(" \n")
        .append(
            ((restrictWithSelectionACGs) ? ("               AND itm_id in ( " + TrigoTreeView
                .getSecuritySubQueryForItems(m_ctx, m_ctg.getId(), this.getCategoryTree().getId(),
                    m_ctg.getVersionId())) + " ) " : "")).toString();

  }

  /**
   * Appends to the caller's buffer instead of returning a string. Version bounds come from
   * inputData.verId and the tree filter from inputData.entryParentContainer, so the caller picks
   * both.
   */
  public void toSqlForManuallySelectedItems(StringBuffer theQuery,EntryDataGatherer.InputData inputData) throws AustinException {
    boolean restrictWithSelectionACGs = false;
    if (!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(),
        m_ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items,this.getContainer().getObjectGroupId())) {
      restrictWithSelectionACGs = true;
    }
    // A saved selection reads its ids from the stored tables. Otherwise the in-memory item ids are
    // placed in the query.
    if(Checks.isSelectionIdValid(this.getId())){
      // items that come from the selected categories
      theQuery.append("\n select distinct icm_item_id");
      // First branch: items mapped to any category stored for this selection, catalog and tree, at
      // the requested version.
      theQuery.append("\n from icm");
      theQuery.append("\n where icm_category_id in");
      theQuery.append("\n (select sca_category_id");
      theQuery.append("\n     from tctg_sca_selected_category");
      theQuery.append("\n    where sca_catalog_id = " + m_ctg.getId());
      theQuery.append("\n     and sca_cat_tree_id = " + this.getCategoryTree().getId());
      theQuery.append("\n     and sca_selection_id = " + this.getId() +")" );
      theQuery.append("\n and icm_version_id <= " + inputData.verId);
      theQuery.append("\n and icm_next_version_id >= " + inputData.verId);
      
      
      
      // selected items that do not come from selected categories
      theQuery.append("\n UNION");
      // Second branch: map rows of items stored for this selection, restricted to the caller's
      // tree and version; UNION removes ids already found through categories.
      theQuery.append("\n select icm_item_id");
      theQuery.append("\n from icm");
      theQuery.append("\n where icm_item_id in");
      theQuery.append("\n (select sit_item_id");
      theQuery.append("\n     from tctg_sit_selected_item");
      theQuery.append("\n    where sit_catalog_id = " + m_ctg.getId());
      theQuery.append("\n     and sit_selection_id = " + this.getId() + ")");
      // Only added when the user lacks the view-items permission on the catalog's object group.
      if(restrictWithSelectionACGs){
        theQuery.append("\n and icm_item_id in");
        theQuery.append(" ("+TrigoTreeView.getSecuritySubQueryForItems(m_ctx, m_ctg.getId(), this.getCategoryTree().getId(), m_ctg.getVersionId())+" ) " );
      }
      theQuery.append("\n and icm_version_id <= " + inputData.verId);
      theQuery.append("\n and icm_next_version_id >= " + inputData.verId);
      theQuery.append("\n and icm_cat_tree_id = "  +  inputData.entryParentContainer.getId() +"\n");
    } else {
      int[] itemIds = m_item_ids.toArrayInt();
      // The clause opens with 0 = 1 so each chunk can be added as an OR term; with no ids the
      // condition stays false and no rows come back. Example: 1500 ids add two OR terms of 1000
      // and 500 ids.
      theQuery.append("select distinct icm_item_id from icm where (0 = 1");
      for (int start = 0; start < itemIds.length; start += 1000) {
        // Math.min sizes the last chunk to the ids left, e.g. 1500 - 1000 = 500.
        int[] chunk = new int[Math.min(1000, itemIds.length - start)];
        System.arraycopy(itemIds, start, chunk, 0, chunk.length);
        theQuery.append("\n or icm_item_id in (" + StringUtils.getCommaSeperatedList(chunk) + ")");
      }
      theQuery.append(")");
      // Unsaved ids are matched only within the caller's tree and version window, plus the
      // security subquery when required.
      theQuery.append("\n and icm_cat_tree_id = "  +  inputData.entryParentContainer.getId() +"\n");
      if(restrictWithSelectionACGs){
        theQuery.append("\n and icm_item_id in");
        theQuery.append(" ("+TrigoTreeView.getSecuritySubQueryForItems(m_ctx, m_ctg.getId(), this.getCategoryTree().getId(), m_ctg.getVersionId())+" ) " );
      }
      theQuery.append("\n and icm_version_id <= " + inputData.verId);
      theQuery.append("\n and icm_next_version_id >= " + inputData.verId);
    }

  }


  public String toSqlForManuallySelectedCategories(String asString, String extra) throws AustinException {
        boolean restrictWithSelectionACGs = false;
        // This test uses the permission to view hierarchy nodes on the category tree's object
        // group, not the item permission used by the other queries.
        if (!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(),
                ObjectActionInfo.Hierarchy__view_hierarchy_nodes, this.getCategoryTree().getObjectGroupId())) {
            restrictWithSelectionACGs = true;
        }
        ICatalog catalog = (ICatalog) this.getContainer();
        // The category security subquery is told whether the catalog is an organization catalog.
        boolean forOrganizationExplorer = catalog.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM;

        // asString, when not null, aliases the id column, and extra, when not null, is inserted as
        // is between the column and FROM. Rows are found by this.getId(), so only category ids
        // that toDB stored are returned.
        return new StringBuffer().append("         select sca_category_id ").append((null != asString) ? (" as " + asString) : "").append(null != extra ? extra : "")
                .append("           from tctg_sca_selected_category ").append("          where sca_catalog_id = ").append(m_ctg.getId()).append("            and sca_cat_tree_id = ")
                .append(this.getCategoryTree().getId()).append("            and sca_selection_id = ").append(this.getId()).append(
                        (restrictWithSelectionACGs) ? ("               AND sca_category_id in ( " + TrigoTreeView.getSecuritySubQueryForCategories(m_ctx, m_ctg.getId(),
                                this.getCategoryTree().getId(), this.getId(), m_ctg.getVersionId(), forOrganizationExplorer)) + " ) " : "")
                .toString();
    }
    
    /**
     * Gets the item set.
     *
     * @return the item set
     * @throws AustinException 
     */
    public IItemSet getItemSet( boolean readOnly) throws AustinException {
        // The item set is built over the ids that getIdSource supplies for this selection.
        return new ItemSet(m_ctx, m_ctg, getIdSource(), readOnly);
    }

/**
 * Return the (CategoryId,ItemIds) for this selection
 * @return HashMap that contains category_id and List of item ids
 * @throws AustinException
 */
public HashMap getManuallySelectedCategoryItemIdsForDisplay()
                            throws AustinException{
  String[][] res = (String[][])null;
  try{    
    // Each result row holds a category id and an item id as strings, for this catalog, tree,
    // selection and version.
    res = QueryExec.getStaticSelectionManuallySelectedItemCategoriesForDisplay
                                          ( m_ctx
                                          ,m_ctx.getCompanyId()
                                          ,m_ctg.getId()
                                          ,this.getCategoryTree().getId()
                                          ,m_ctx.getCompanyId()
                                          ,m_ctg.getId()
                                          ,this.getCategoryTree().getId()
                                          ,this.getId()
                                          ,m_ctg.getVersionId()
                                          ,m_ctg.getVersionId());
  }catch(AustinException e){
    // A query failure is rethrown with the failed-to-generate-items message, keeping the cause.
    throw new AustinException(m_ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_FAILED_TO_GENERATE_ITEMS_FOR_SELECTION,null), e);
  }  

  int category_id=-1;   //new category
  int old_category_id=-1;

  String itemIds = "";

  HashMap hmCatIdDstIds = new HashMap();

  //now fill  hmCatIdDstIds
  for(int i=0;i<res.length;i++){    //res contains multiple row typically
    // Grouping relies on the rows for one category coming together; each change of category id
    // stores the ids gathered so far under the previous id and starts a new group. Example: rows
    // (5,10), (5,11), (7,12) yield entries "5" -> "10|11" and "7" -> "12".
    category_id=Integer.parseInt(res[i][0]);

    if(category_id != old_category_id){ //a new category-> write the list in the old category key                                             
      hmCatIdDstIds.put(Integer.toString(old_category_id),itemIds);
      itemIds = res[i][1];
    }
    else{
      // Item ids of one category are joined with "|".
      itemIds = itemIds + "|" +res[i][1];
    }

    old_category_id=category_id;

  } //for

  // Stores the last group, which the loop only saves when the category changes.
  hmCatIdDstIds.put(Integer.toString(old_category_id),itemIds); 

  return hmCatIdDstIds;
}

    /**
     * Adds the item id.
     * 
     * @param item_id
     *            the item_id
     */
    public void addItemId(int item_id) {
        // The linear containsInt check keeps each id once and keeps insertion order, so adding a
        // present id changes nothing.
        if (!m_item_ids.containsInt(item_id))
            m_item_ids.addInt(item_id);
    }

    /**
     * Adds the item ids.
     * 
     * @param item_ids
     *            the item_ids
     */
    public void addItemIds(MultiTypeList item_ids) {
        // Each id goes through addItemId, so repeats inside the argument are dropped too.
        for (int i = 0; i < item_ids.size(); i++)
            addItemId(item_ids.getInt(i));

    }

    /**
     * Adds the item ids.
     * 
     * @param idSource
     *            the id source
     */
    public void addItemIds(IIdSource idSource) {
        // Takes every id the source reports, with the same rule against repeats.
        int[] ids = idSource.getIds();
        for (int i = 0; i < ids.length; i++)
            addItemId(ids[i]);
    }

    /**
     * Adds the category id.
     * 
     * @param category_id
     *            the category_id
     */
    public void addCategoryId(int category_id) {
        // Same rule as for items: each category id is kept once, in the order first added.
        if (!m_category_ids.containsInt(category_id))
            m_category_ids.addInt(category_id);
    }

    /**
     * Adds the category ids.
     * 
     * @param category_ids
     *            the category_ids
     */
    public void addCategoryIds(MultiTypeList category_ids) {
        for (int i = 0; i < category_ids.size(); i++)
            addCategoryId(category_ids.getInt(i));

    }

    /**
     * Removes the category id.
     * 
     * @param category_id
     *            the category_id
     */
    public void removeCategoryId(int category_id) {
        int location = -1;
        // Only the first match is removed, which is enough because the add methods keep ids
        // unique; an absent id changes nothing.
        if ((location = m_category_ids.indexOfInt(category_id)) >= 0)
            m_category_ids.removeInt(location);
    }

    /**
     * Removes the category ids.
     * 
     * @param category_ids
     *            the category_ids
     */
    public void removeCategoryIds(MultiTypeList category_ids) {
        // Ids not in the selection are skipped without error.
        for (int i = 0; i < category_ids.size(); i++)
            removeCategoryId(category_ids.getInt(i));
    }

    /**
     * Removes the item id.
     * 
     * @param item_id
     *            the item_id
     */
    public void removeItemId(int item_id) {
        int location = -1;
        // Removes the first match only; an absent item id changes nothing.
        if ((location = m_item_ids.indexOfInt(item_id)) >= 0)
            m_item_ids.removeInt(location);
    }

    /**
     * Removes the item ids.
     * 
     * @param item_ids
     *            the item_ids
     */
    public void removeItemIds(MultiTypeList item_ids) {
        // The argument must not be the member list itself, since removal shifts its indices;
        // unselectEntries passes a clone for this reason.
        for (int i = 0; i < item_ids.size(); i++)
            removeItemId(item_ids.getInt(i));
    }

    /**
     * Sets the id.
     * 
     * @param newId
     *            The selectionId to set.
     */
    public void setId(int newId) {
        this.m_selectionId = newId;
    }

    /**
     * Sets the name.
     * 
     * @param name
     *            The name to set.
     */
    public void setName(String name) {
        this.m_selectionName = name;
    }

    public void setObjectGroupId(int obgId){
       // -1 leaves the current object group in place.
       if(-1 != obgId)
           m_object_group_id = obgId;
    }
    public int getObjectGroupId() throws AustinException{
        return m_object_group_id;
    }
    /**
     * Gets the category ids.
     * 
     * @return Returns the category_ids.
     */
    public MultiTypeList getCategoryIds() {
        // Returns the live list, so a caller's changes alter the selection and what toDB saves.
        return m_category_ids;
    }

    /**
     * Gets the item ids.
     * 
     * @return Returns the item_ids.
     */
    public MultiTypeList getItemIds() {
        // Also the live list, subject to the same rule about caller changes.
        return m_item_ids;
    }

  public IContainer getContainer() {
    // The container is the catalog; the query methods read its object group for the item
    // permission check.
    return m_ctg;
  }

    /**
     * Gets the id.
     * 
     * @return Returns the selectionId.
     */
    public int getId() {

        return m_selectionId;
    }

    /**
     * Gets the name.
     * 
     * @return Returns the name.
     */
    public String getName() {
        return m_selectionName;
    }

    /**
     * Gets the type.
     * 
     * @return the type
     */
    public String getType() {
        // This value is stored in the header row, and getById accepts only rows carrying it.
        return SelectionTypeEnum.STATICSELECTION_ENUM.db;
    }

  public String getHiddenFlag() {
    return m_hiddenFlag;
  }

    /**
     * Gets the category tree.
     * 
     * @return the category tree
     * 
     * @throws AustinException
     *         the austin exception
     */
    public ICategoryTree getCategoryTree() throws AustinException {
        return m_ctr;
    }

    /**
     * Sets the category tree.
     * 
     * @param ctr
     *            the new category tree
     */
    public void setCategoryTree(ICategoryTree ctr) {
        m_ctr = ctr;
    }

    /**
     * Delete.
     * 
     * @param checkReference
     *            the check reference
     * 
     * @throws AustinException
     *             the austin exception
     */
    public int delete(boolean checkReference) throws AustinException {
        // Deletes the rows stored under the current id but leaves the in-memory lists and id
        // unchanged.
        return StaticSelection.delete(m_ctx, checkReference, this.getId());
    }

    /**
     * Delete.
     * 
     * @param ctx
     *            the ctx
     * @param checkReference
     *            the check reference
     * @param selectionId
     *            the selection id
     * 
     * @return the int
     */
    public static int delete(AustinContext ctx, boolean checkReference, int selectionId) {
        // With checkReference set, a selection still used by a syndication or an aggregate update
        // is left in place and -1 is returned.
        if (checkReference) {
            int res = QueryExec.getSelectionUseCountInSyn(ctx, selectionId);
            if (res > 0)
                return -1;
            res = QueryExec.getSelectionUseCountInAggregateUpdate(ctx, selectionId + "");
            if (res > 0)
                return -1;
        }

        int resUpd = 0;
        // Otherwise returns the total rows removed from the header, item, category and syndication
        // tables; 0 means nothing was stored under that id.
        resUpd = resUpd + GenCtgSelSelectionTable.delById(ctx, ctx.getCompanyId(), selectionId);
        resUpd = resUpd + GenCtgSitSelectedItemTable.delBySelection(ctx, ctx.getCompanyId(), selectionId);
        resUpd = resUpd + GenCtgScaSelectedCategoryTable.delBySelection(ctx, ctx.getCompanyId(), selectionId);
        resUpd = resUpd + GenCtgSynSyndicationTable.delBySelectionId(ctx, ctx.getCompanyId(), selectionId);
        return resUpd;
    }

  public int size() {
    // Counted through a new ItemIdSource over this selection, built on each call.
    return getIdSource().size();
  }

  public IIdSource getIdSource() {
    // A new source is built on each call.
    return new ItemIdSource(m_ctx, this);
  }

  public ISelection getSelection() {
    return this;
  }
}
