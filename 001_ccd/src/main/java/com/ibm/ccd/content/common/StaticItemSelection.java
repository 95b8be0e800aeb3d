/*
 * Represents a static selection of catalog items, made of explicitly chosen item ids and category
 * ids, and turns it into SQL text that returns the matching item ids. An instance is either built
 * new by the constructor or loaded by getById/getBySel, which record the stored row's id with
 * setWidgetSetupSelectionId. checkSelectionInitializedWithEntries later fills the id sets from the
 * stored selected-item and selected-category rows. toSql picks one of two builders: saved
 * selections read their ids from the stored selection tables by getId(), and unsaved ones inline
 * the in-memory ids. Both limit rows to the container's version and may add a security subquery
 * for users without the view-items permission.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.SelectFromWhere;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgScaSelectedCategory;
import com.ibm.ccd.common.gendb.GenCtgScaSelectedCategoryTable;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.gendb.GenCtgSitSelectedItem;
import com.ibm.ccd.common.gendb.GenCtgSitSelectedItemTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.MultiTypeLinkedHashSet;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.common.StaticEntrySelection;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IIdSource;

import java.util.HashMap;

public class StaticItemSelection extends StaticEntrySelection {
    public static final String copyright = 
        "Licensed Material - Property of Example Corp , 5724-I68. " +
        "Copyright Example Corp. 2000, 2007 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP Schedule Contract with " +
        "Example Corp.";
    /**
     * Text returned by getTopWithClause; it is public and mutable, and defaults to a newline and a
     * space.
     */
    public String _topWithClause = "\n ";
    /**
     * Set once the stored item and category ids have been loaded, so
     * checkSelectionInitializedWithEntries adds them only once.
     */
    private boolean m_initialized = false;
    /**
     * Id of the stored selection row to load entries from; -1 means none is known. This value is
     * separate from getId(), which is what toSql checks.
     */
    private int m_widgetSetupSelectionId = -1;

    /**
     * Builds the selection record with the default selection id, the static and visible type codes
     * and the catalog's primary category tree, and uses that tree as the current one. The catalog
     * is dereferenced, so it must not be null.
     */
    public StaticItemSelection(AustinContext ctx,ICatalog catalog,String selectionName) throws AustinException {
        super();
        this.m_ctx = ctx;
        this.m_container = catalog;
        setDBObj(new GenCtgSelSelection(ctx.getCompanyId(),
                                        catalog.getId(),
                                        catalog.getVersionId(),
                                        selectionName,
                                        Checks.SELECTION_ID_DEFAULT_VALUE,
                                        SelectionTypeEnum.STATICSELECTION_ENUM.db,
                                        catalog.getPrimaryCategoryTree().getId(),
                                        SelectionTypeEnum.VISIBLESELECTION_ENUM.db, catalog.getObjectGroupId()));
        m_ctr = catalog.getPrimaryCategoryTree();
    }

    /**
     * If the table lookup returns null, getBySel throws the not-found error and reports the id as
     * -1.
     */
    public static StaticItemSelection getById(AustinContext ctx, int selectionId) throws AustinException {
        GenCtgSelSelection res_sel = GenCtgSelSelectionTable.getById(ctx, ctx.getCompanyId(), selectionId);
        return StaticItemSelection.getBySel(ctx, res_sel);
    }

    public static StaticItemSelection getBySel(AustinContext ctx, GenCtgSelSelection res_sel) throws AustinException {
        int selectionId = res_sel != null ? res_sel.getSelectionId() : -1;
        // Only a non-null row of the static selection type is accepted; a null row or any other
        // type throws the not-found error.
        if (res_sel != null && res_sel.getSelectionType().equals(SelectionTypeEnum.STATICSELECTION_ENUM.db)) {
            ICatalog ctg = ctx.getCatalogMgr().getCatalogByIdVersion(res_sel.getCatalogId(), res_sel.getVersionId());
            StaticItemSelection new_selection = new StaticItemSelection(ctx, ctg, res_sel.getSelectionName());
            // Records the stored id so that entries are loaded lazily later, not here.
            new_selection.setWidgetSetupSelectionId(selectionId);
            // Replaces the primary tree set by the constructor with the tree stored on the row.
            new_selection.m_ctr = ctg.getCategoryTree(res_sel.getCatTreeId());
            return new_selection;
        } else {
        	throw new AustinException(ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_STATIC_SELECTION_NOT_FOUND, 
        	        new Object[] {""+selectionId}));
        }
    }

    protected void checkSelectionInitializedWithEntries()  {
        int selectionId = getWidgetSetupSelectionId();
        // Loads only on the first call and only when a stored id is known; a new unsaved selection
        // keeps -1 and is never loaded.
        if (!m_initialized &&  selectionId != -1)  {
            GenCtgSitSelectedItem[] res_sit = GenCtgSitSelectedItemTable.getBySelection(m_ctx, m_ctx.getCompanyId(), selectionId);
            if (null != res_sit) for (int i=0; i<res_sit.length; i++) addItemId(res_sit[i].getItemId());
            GenCtgScaSelectedCategory[] res_sca = GenCtgScaSelectedCategoryTable.getBySelection(m_ctx, m_ctx.getCompanyId(), selectionId);
            if (null != res_sca) for (int i=0; i<res_sca.length; i++) addCategoryId(res_sca[i].getCategoryId());            
            // Set even when both lookups return null, so an empty stored selection is not queried
            // again.
            m_initialized = true;
        }
    }

    public int getWidgetSetupSelectionId() {
        return m_widgetSetupSelectionId;
    }

    public void setWidgetSetupSelectionId(int widgetSetupSelectionId) {
        this.m_widgetSetupSelectionId = widgetSetupSelectionId;
    }

    public SelectFromWhere toSqlQuery() throws AustinException {
        return null;
    }

    public String toSql(boolean getCount) throws AustinException {
        // A newly constructed selection carries the default id, and Checks.isSelectionIdValid
        // decides which builder is used for it.
        if (Checks.isSelectionIdValid(getId()))  {
            return toSqlForSavedSelection(getCount);
        }
        else  {
            return toSqlForUnsavedSelection(getCount);
        }
    }

    public String getTopWithClause() throws AustinException {
        return _topWithClause;
    }

    /**
     * Builds the SQL from the in-memory item and category ids, splitting each list into IN lists
     * of at most 1000 ids that are joined by UNION.
     */
    String toSqlForUnsavedSelection(boolean getCount) throws AustinException {

        // Rows are restricted to the security subquery only when the container is neither a
        // collaboration area nor a lookup table and the current user lacks Catalog__view_items on
        // the container's object group.
        boolean restrictWithSelectionACGs = false;
        if (m_container != null) {
            if (!m_container.isCollaborationArea()) {
                if (!m_container.isLookupTable() &&
                        !m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(), 
                        m_ctx.getCompanyId(),
                        ObjectActionInfo.Catalog__view_items, getContainer().getObjectGroupId())) {
                    restrictWithSelectionACGs= true;
                }
            }
        }

        // Upper bound on the number of ids placed in one IN list.
        int MAX_SQL_EXPR_IN_A_LIST_LIMIT = 1000;

        // get the items manually added, in chunks of at most MAX_SQL_EXPR_IN_A_LIST_LIMIT ids per IN list
        int[] itemIds = getItem_ids().toArrayInt();
        int itemsCount =  itemIds.length;
        String  strSqlSelectSelection = null;
        // Chunk count is the ceiling of count/1000: 2500 ids give 2 + 1 = 3 chunks, 2000 give 2,
        // and 0 give 0, so the loop is skipped and the string stays null.
        int noOfLoops = (itemsCount / (MAX_SQL_EXPR_IN_A_LIST_LIMIT))  +  ((itemsCount %(MAX_SQL_EXPR_IN_A_LIST_LIMIT))==0 ? 0 : 1);
        for(int curLoop=0; curLoop < noOfLoops;curLoop++)  {
            int itemStart =MAX_SQL_EXPR_IN_A_LIST_LIMIT * curLoop;
            int curLimit = (MAX_SQL_EXPR_IN_A_LIST_LIMIT);
            // The last chunk takes the remainder, or a full 1000 when the count is an exact
            // multiple: with 2500 ids the chunks cover indexes 0–999, 1000–1999 and 2000–2499 (500
            // ids).
            if((noOfLoops-1) == curLoop) {
                int modItems = itemsCount%(MAX_SQL_EXPR_IN_A_LIST_LIMIT);
                curLimit = modItems == 0 ?  MAX_SQL_EXPR_IN_A_LIST_LIMIT :  modItems ;
            }   //  end of if
            int[] limitedSizeItemIds = new int[curLimit];
            System.arraycopy(itemIds,itemStart,limitedSizeItemIds,0,curLimit);


            // Set to empty only inside the loop, so after the loop null means there were no item
            // ids at all.
            if(null == strSqlSelectSelection)
                strSqlSelectSelection = "";

            // Keeps item rows whose version range covers the container's version: itm_version_id
            // <= v <= itm_next_version_id.
            if (limitedSizeItemIds.length > 0) {
                strSqlSelectSelection = strSqlSelectSelection +
                "\n SELECT itm_id " +
                "\n   FROM tctg_itm_item " +
                "\n  WHERE itm_id IN ( " +
                StringUtils.getCommaSeperatedList(limitedSizeItemIds) +
                " ) " +
                "\n" +
                "    AND itm_version_id  <= " + getContainer().getVersionId() +
                "\n" +
                "    AND itm_next_version_id >= " + getContainer().getVersionId() +
                ((restrictWithSelectionACGs) ? ("               AND itm_id in ( "+
                TrigoTreeView.getSecuritySubQueryForItems(m_ctx, getContainer().getId(), getCategoryTree().getId(), getContainer().getVersionId())
               +" ) ") : "");
            }

            // Chunks are joined by UNION, with none after the last one, so the text stays a valid
            // query.
            if(curLoop < (noOfLoops-1)) {
                strSqlSelectSelection  = strSqlSelectSelection + "\n UNION ";
            }
        } //  end of for

        // get the items from categories manually added
        int[] catIds = getCategory_ids().toArrayInt();
        int categoryCount =  catIds.length;
        String categoryQuery = null;
        // Same ceiling-of-count/1000 chunking as for the items, applied to the category ids.
        noOfLoops = (categoryCount / (MAX_SQL_EXPR_IN_A_LIST_LIMIT))  +  ((categoryCount %(MAX_SQL_EXPR_IN_A_LIST_LIMIT))==0 ? 0 : 1);
        for(int curLoop=0; curLoop < noOfLoops;curLoop++)  {
            int categoryStart =MAX_SQL_EXPR_IN_A_LIST_LIMIT * curLoop;
            int curLimit = (MAX_SQL_EXPR_IN_A_LIST_LIMIT);
            if((noOfLoops-1) == curLoop) {
                int modCategories = categoryCount%(MAX_SQL_EXPR_IN_A_LIST_LIMIT);
                curLimit = modCategories == 0 ?  MAX_SQL_EXPR_IN_A_LIST_LIMIT :  modCategories ;
            }   //  end of if
            int[] limitedSizeCatIds = new int[curLimit];
            System.arraycopy(catIds,categoryStart,limitedSizeCatIds,0,curLimit);

       if(null == categoryQuery)
            categoryQuery = "";

        if (catIds.length > 0) {
            // Maps the chosen categories to their items through the item-category map, filtered by
            // company, catalog, category tree and the container's version range.
            categoryQuery =  categoryQuery +
            "\n SELECT icm_item_id " +
            "\n     AS itm_id " +
            "\n   FROM tctg_icm_item_category_map " +
            "\n  WHERE icm_company_id = " +
            m_ctx.getCompanyId() +
            "\n" +
            "    AND icm_catalog_id = " +
            getContainer().getId() +
            "\n" +
            "    AND icm_cat_tree_id = " +
            getCategoryTree().getId() +
            "\n" +
            "    AND icm_category_id in ( " +
            StringUtils.getCommaSeperatedList(limitedSizeCatIds) +
            " ) " +
            "\n" +
            "    AND icm_version_id <= " +
            getContainer().getVersionId() +
            "\n" +
            "    AND icm_next_version_id >= " +
            getContainer().getVersionId() +
            ((restrictWithSelectionACGs) ? ("               AND icm_item_id in ( "+
            TrigoTreeView.getSecuritySubQueryForItems(m_ctx, getContainer().getId(), getCategoryTree().getId(), getContainer().getVersionId())
           +" ) ") : "");
        }
         if(curLoop < (noOfLoops-1)) {
            categoryQuery = categoryQuery +  "\n UNION ";
         }

        } // end of for
        // A null part means that kind of id was empty. With both empty, the 0 = 1 query returns no
        // rows; with both present, the item chunks become a derived table that is unioned with the
        // category chunks.
        if (strSqlSelectSelection  == null &&  categoryQuery == null) {
            return "SELECT itm_id FROM tctg_itm_item WHERE 0 = 1";
        } else if (strSqlSelectSelection != null && categoryQuery == null) {
            return strSqlSelectSelection;
        } else if (strSqlSelectSelection == null && categoryQuery != null) {
            return categoryQuery;
        } else {
            return "SELECT itm_id FROM (" + strSqlSelectSelection + ") UNION (" + categoryQuery + ")";
        }
    }
    
    
    
    /**
     * Builds the SQL for a selection whose items and categories are stored in the database.
     * @param getCount
     * @return sql
     * @throws AustinException
     */
    String toSqlForSavedSelection(boolean getCount) throws AustinException { 
        // Unlike the unsaved builder, lookup tables are not exempt here; the restriction applies
        // to any container that is not a collaboration area when the user lacks
        // Catalog__view_items.
        boolean restrictWithSelectionACGs = false;
        if (m_container != null) {
        	if (!m_container.isCollaborationArea()) {
        	    if (!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(),
		    m_ctx.getCompanyId(),
                ObjectActionInfo.Catalog__view_items, getContainer().getObjectGroupId())) {
                restrictWithSelectionACGs= true;
            }
        	}
        }
        StringBuffer strSqlSelectSelection = new StringBuffer();
        strSqlSelectSelection.append("");
        // With getCount the whole union is wrapped in SELECT COUNT(1) FROM ( ... ); the closing
        // parenthesis is added at the end of the method.
        strSqlSelectSelection.append(getCount ? "\n SELECT COUNT(1) FROM ( " : "");
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("   SELECT icm_item_id ");
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("       AS itm_id");
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("     FROM tctg_icm_item_category_map ");
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("    WHERE icm_company_id = ");
        strSqlSelectSelection.append(m_ctx.getCompanyId());
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("      AND icm_catalog_id = ");
        strSqlSelectSelection.append(getContainer().getId());
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("      AND icm_cat_tree_id = ");
        strSqlSelectSelection.append(getCategoryTree().getId());
        strSqlSelectSelection.append("\n");
        // Category ids come from the stored selected-category rows for this selection's id,
        // catalog and tree, not from the in-memory set.
        strSqlSelectSelection.append("      AND icm_category_id in ( SELECT sca_category_id ");
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("                                 FROM tctg_sca_selected_category ");
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("                                WHERE sca_company_id = ");
        strSqlSelectSelection.append(m_ctx.getCompanyId());
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("                                  AND sca_catalog_id = ");
        strSqlSelectSelection.append(getContainer().getId());
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("                                  AND sca_cat_tree_id = ");
        strSqlSelectSelection.append(getCategoryTree().getId());
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("                                  AND sca_selection_id = ");
        strSqlSelectSelection.append(getId());
        strSqlSelectSelection.append(" ) ");
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("      AND icm_version_id <= ");
        strSqlSelectSelection.append(getContainer().getVersionId());
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("      AND icm_next_version_id >= ");
        strSqlSelectSelection.append(getContainer().getVersionId());
        strSqlSelectSelection.append(restrictWithSelectionACGs ? "               AND icm_item_id in ( "+
                TrigoTreeView.getSecuritySubQueryForItems(m_ctx, getContainer().getId(), getCategoryTree().getId(), getContainer().getVersionId())
               +" ) " : "");
        strSqlSelectSelection.append("\n");
        // UNION removes duplicate rows, so an item that is chosen directly and also through a
        // category appears, and is counted, once.
        strSqlSelectSelection.append("  UNION ");
        strSqlSelectSelection.append("\n");


        strSqlSelectSelection.append("   SELECT itm_id ");
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("     FROM tctg_itm_item ");
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("    WHERE itm_company_id = ");
        strSqlSelectSelection.append(m_ctx.getCompanyId());
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("      AND itm_container_id = ");
        strSqlSelectSelection.append(getContainer().getId());
        strSqlSelectSelection.append("\n");
        // Directly chosen items come from the stored selected-item rows for this selection's id
        // and catalog.
        strSqlSelectSelection.append("      AND itm_id in ( SELECT sit_item_id ");
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("                        FROM tctg_sit_selected_item ");
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("                       WHERE sit_company_id = ");
        strSqlSelectSelection.append(m_ctx.getCompanyId());
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("                         AND sit_catalog_id = ");
        strSqlSelectSelection.append(getContainer().getId());
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("                         AND sit_selection_id = ");
        strSqlSelectSelection.append(getId());
        strSqlSelectSelection.append(" ) ");
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("      AND itm_version_id <= ");
        strSqlSelectSelection.append(getContainer().getVersionId());
        strSqlSelectSelection.append("\n");
        strSqlSelectSelection.append("      AND itm_next_version_id >= ");
        strSqlSelectSelection.append(getContainer().getVersionId());
        strSqlSelectSelection.append(restrictWithSelectionACGs ? "               AND itm_id in ( "+
                TrigoTreeView.getSecuritySubQueryForItems(m_ctx, getContainer().getId(), getCategoryTree().getId(), getContainer().getVersionId())
               +" ) " : "");
        // Closes the COUNT wrapper opened at the start of the query.
        strSqlSelectSelection.append(getCount ? "\n ) " : "");
        return strSqlSelectSelection.toString();
    }

    public IEntrySet getEntrytSet(boolean readOnly) throws AustinException {
        // Casts the container to a catalog; the ItemSet reads its ids through the source built by
        // getIdSource.
        return new ItemSet(m_ctx, (ICatalog)getContainer(), getIdSource(), readOnly);
    }

    public IIdSource getIdSource() {
        return new ItemSelectionIdSource(m_ctx, this);
    }

    /**
     * Returns a map from the category id (as a string) to that category's item ids joined by "|".
     * Rows are grouped by runs of the same category id in column 0, so they must arrive ordered by
     * category; a category that shows up again later overwrites its earlier entry.
     */
    public HashMap getManuallySelectedCategoryItemIdsForDisplay() throws AustinException
    {
    	String[][] res = null;
    	try {
    		res = QueryExec.getStaticSelectionManuallySelectedItemCategoriesForDisplay(m_ctx, m_ctx.getCompanyId(),
    		    getContainer().getId(), getCategoryTree().getId(), m_ctx.getCompanyId(), getContainer().getId(),
    			getCategoryTree().getId(), getId(), getContainer().getVersionId(), getContainer().getVersionId());
    	} catch (AustinException e) {
    		// Replaces the failure with a localized message and keeps the original exception as
    		// the cause.
    		throw new AustinException(m_ctx.getMessage(ResourceList.AUSTINBEANS_ERROR_FAILED_TO_GENERATE_ITEMS_FOR_SELECTION,null), e);
    	}

        int category_id =-1;
        int old_category_id =-1;
    	String itemIds= "";
    	HashMap hmCatIdDstIds = new HashMap();
    	for(int i=0;i<res.length;i++)
    	{
    		category_id = Integer.parseInt(res[i][0]);
    		if(category_id != old_category_id)   {
    			// Because old_category_id starts at -1, the first change of category stores key
    			// "-1" with an empty string. Rows (5,a),(5,b),(7,c) give "-1"→"", "5"→"a|b",
    			// "7"→"c".
    			hmCatIdDstIds.put(Integer.toString(old_category_id),itemIds);
    			itemIds = res[i][1];
    		}   else {
    			itemIds = itemIds + "|" + res[i][1];
    		}
    		old_category_id = category_id;
    	}   //  end of for
    	// Stores the last group. With no rows, the map holds only "-1"→"".
    	hmCatIdDstIds.put(Integer.toString(old_category_id),itemIds);
   	 return hmCatIdDstIds;
   }

	public void addItemId(int item_id) {
		getItem_ids().addInt(item_id);
	}

	/**
	 * Each element is read as an int and added one at a time through addItemId.
	 */
	public void addItemIds(MultiTypeList item_ids) {
		for (int i=0; i<item_ids.size(); i++) {
			addItemId(item_ids.getInt(i));
		}
	}

	public void addCategoryId(int category_id) {
		getCategory_ids().addInt(category_id);
	}

	public void addCategoryIds(MultiTypeList category_ids) {
		for (int i=0; i<category_ids.size(); i++) {
			addCategoryId(category_ids.getInt(i));
		}
	}

	public void removeCategoryId(int category_id) {
		getCategory_ids().removeInt(category_id);
	}

	public MultiTypeLinkedHashSet getCategoryIds() {
		return getCategory_ids();
	}

	public MultiTypeLinkedHashSet getItemIds() {
		return getItem_ids();
	}
    public ICatalog getCatalog() {
        return (ICatalog)getContainer();
    }

    /**
     * Tree whose id filters the SQL. It is set by the constructor, replaced by getBySel with the
     * stored tree, and can be changed with setCategoryTree.
     */
    public ICategoryTree getCategoryTree() throws AustinException {
        return m_ctr;
    }

    public void setCategoryTree(ICategoryTree ctr) {
        m_ctr = ctr;
    }
}
