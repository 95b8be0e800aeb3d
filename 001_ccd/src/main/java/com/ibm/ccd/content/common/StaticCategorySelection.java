package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.SelectFromWhere;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.common.StaticEntrySelection;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IIdSource;

/** *******************************************************
 * This class defines selection of categories
 * The member container is the ONLY category(tree)
 * in which these categories can be selected(derived)
 *
 **********************************************************
 */
public class StaticCategorySelection extends StaticEntrySelection {

	//Austin primitives
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/** Clause put in front of the selection SQL. **/
	private String _topWithClause;

	/**
	 *  <p> Description: Creates an unsaved static selection of categories
	 *  in the given category tree.
	 *
	 * @exception AustinException If there is a failure
	 ********************************************************** */
	public StaticCategorySelection (AustinContext ctx
								   ,ICategoryTree ctr
								   ,String name )  throws AustinException {
		// The WITH clause is kept as a newline and space rather than null, so callers can put it
		// in front of the SQL without a null check.
		_topWithClause = "\n ";
		m_ctx = ctx;
		m_container = ctr;

		// The tree's id fills both the catalog id and the primary category slots, so this record
		// is keyed by the category tree.
		GenCtgSelSelection db = new GenCtgSelSelection(
			ctx.getCompanyId(),							// COMPANY_ID
			ctr.getId(),										// CATALOG_ID
			ctr.getVersionId(),
			name,											// SELECTION_NAME
			Checks.SELECTION_ID_DEFAULT_VALUE,		// SELECTION_ID
			SelectionTypeEnum.STATICSELECTION_ENUM.db,	// SELECTION_TYPE
			ctr.getId(),									// PRIMARY_CAT
			SelectionTypeEnum.VISIBLESELECTION_ENUM.db,	// HIDDEN_FLAG
			ctx.getSecurityContext().getDefaultObjectGroupId() // object group id
		);

		// The record must be set before getCategoryTree is read, because the container comes from
		// the inherited state.
		setDBObj(db);
		m_ctr = getCategoryTree();
	}

	//
	// Method(s)
	//
	/**
	 * Get the complete SQl query with the selection criteria.
	 * Dummy method.
	 * @return always null
	 */
	public SelectFromWhere toSqlQuery() throws AustinException {
		return null;
	}

	/** ****************************************************
	 * This method generates the sql statement for the selection:
	 * a saved selection reads its categories from the selected
	 * category table, an unsaved one uses the stored category id list.
	 *
	 *	@return sql statement for the selection
	 *	@exception AustinException if error occurs in the embedded select statement
	 *
	 * @see #toSqlForUnsavedSelection
	 * @see #toSqlForSavedSelection
	 **************************************************** */
		public String toSql(boolean getCount) throws AustinException {
			// A saved id reads the selected-category table. Otherwise the SQL is built from the
			// in-memory category ids, and the getCount flag is not used.
			if (Checks.isSelectionIdValid(this.getId()))
				return toSqlForSavedSelection(getCount);
			else
				return toSqlForUnsavedSelection();
		}

	public String getTopWithClause() throws AustinException {
		return _topWithClause;
	}

	/**
	 * Builds the SQL for an unsaved selection from the category id list,
	 * split into IN lists of at most 1000 ids joined by UNION.
	 *
	 * @return SQL for a selection
	 *
	 * @exception AustinException if anything goes wrong
	 */
	private String toSqlForUnsavedSelection()
	throws AustinException {

		int i;
		int j;

		// do we retrict the results with SelectionAG's?
		boolean restrictWithSelectionACGs = false;
		// Collaboration areas and a missing container skip the access check, so no ACG filter is
		// added for them.
		if (this.m_container!= null && !this.m_container.isCollaborationArea()) {
			if (!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx
															.getSecurityContext()
																.getUserId()
														  ,m_ctx.getCompanyId()
														  ,ObjectActionInfo.Hierarchy__view_hierarchy_nodes
														  ,getCategoryTree().getObjectGroupId())) {
				restrictWithSelectionACGs = true;
			}
		}

		int itemsCount;
		int categoryCount;
		int curLoop;
		int categoryStart;
		int MAX_SQL_EXPR_IN_A_LIST_LIMIT = 1000;

		// itemIds and the loop count taken from them are overwritten below. Only the category ids
		// shape the query.
		int[] itemIds = getItem_ids().toArrayInt();
		itemsCount = itemIds.length;
		String categoryQuery = null;

		int noOfLoops = itemsCount/MAX_SQL_EXPR_IN_A_LIST_LIMIT +
						((itemsCount % MAX_SQL_EXPR_IN_A_LIST_LIMIT) == 0 ?
						0 : 1);

		 int[] categoryIds = getCategory_ids().toArrayInt();
		categoryCount = categoryIds.length;

		// The number of chunks is the ceiling of categoryCount divided by 1000. For example, 2500
		// ids give 3 chunks, and 0 ids give none.
		noOfLoops = categoryCount/MAX_SQL_EXPR_IN_A_LIST_LIMIT +
						((categoryCount % MAX_SQL_EXPR_IN_A_LIST_LIMIT) == 0 ?
						0 : 1);
		for(curLoop = 0; curLoop < noOfLoops; curLoop++){
			categoryStart = MAX_SQL_EXPR_IN_A_LIST_LIMIT * curLoop;
			int curLimit = MAX_SQL_EXPR_IN_A_LIST_LIMIT;
			// The last chunk takes the remainder. With 2500 ids it holds 500, and when the count
			// divides exactly it holds a full 1000.
			if(noOfLoops - 1 == curLoop){
				int modCategories = (categoryCount % MAX_SQL_EXPR_IN_A_LIST_LIMIT);
				curLimit = (modCategories == 0 ? MAX_SQL_EXPR_IN_A_LIST_LIMIT : modCategories);
			}

			int[] limitedSizeCatIds = new int[curLimit];

			// chunk the list up into sets of 1000
			for(i=categoryStart,j=0; i < (categoryStart+curLimit);i++,j++){
				limitedSizeCatIds[j] = categoryIds[i];
			}

			if(null == categoryQuery)
				categoryQuery = "";

			// Each chunk becomes one SELECT with an IN list of at most 1000 ids, which keeps every
			// list inside the database's IN-list limit.
			if(categoryIds.length > 0){
				categoryQuery += new StringBuffer()
					.append("\n SELECT cat_id \n"
						  +  "   FROM tctg_cat_category \n"
						  +  "  WHERE cat_company_id = ").append(m_ctx.getCompanyId()).append("\n")
						  .append("    AND cat_container_id = ").append(getContainer().getId()).append("\n")
						  .append("    AND cat_id in ( ").append(StringUtils.getCommaSeperatedList(limitedSizeCatIds)).append(" ) ").append("\n")
						  .append("    AND cat_version_id <= ").append(getContainer().getVersionId()).append("\n")
						  .append("    AND cat_next_version_id >= ").append(getContainer().getVersionId())
						  .append(restrictWithSelectionACGs ? new StringBuffer()
																   .append("               AND cat_id in ( ")
																   .append(TrigoTreeView.getSecuritySubQueryForCategories(m_ctx,
																																	 Checks.CATALOG_ID_DEFAULT_VALUE,
																																	 getContainer().getId(),
																																	 getId(),
																																	 getContainer().getVersionId(),
																																	 false))
																   .append(" ) ")
																   .toString()
															  : "")
						.toString();
			}


			// UNION is added between chunks only, never after the last one, so the joined SQL
			// stays valid.
			if(curLoop < (noOfLoops - 1))
				categoryQuery += "\n UNION ";
		}

		if(!StringUtils.isEmpty(categoryQuery)){
			return categoryQuery;
		} else {
			// With no category ids no chunk runs, and this always-false query returns an empty
			// result instead of an empty string.
			return "SELECT cat_id FROM tctg_cat_category WHERE 0 = 1";
		}

	}

	/**
	 * Builds the SQL for a saved selection from the selected category table.
	 *
	 * @return SQL for the saved selection
	 *
	 * @exception AustinException if anything goes wrong
	 */
	private String toSqlForSavedSelection(boolean getCount)
	throws AustinException {

		// do we retrict the results with SelectionAG's?
		boolean restrictWithSelectionACGs = false;
		// This uses the same rule as the unsaved path: the ACG filter applies only when the user
		// lacks the view-hierarchy-nodes permission on the tree.
		if (this.m_container!= null && !this.m_container.isCollaborationArea()) {
			if (!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
				m_ctx.getSecurityContext().getUserId(),
				m_ctx.getCompanyId(),
				ObjectActionInfo.Hierarchy__view_hierarchy_nodes,
				getCategoryTree().getObjectGroupId())) {
				restrictWithSelectionACGs = true;
			}
		}
		// Are we in the Organization Explorer?
		boolean forOrganizationExplorer = false;
		// The organization flag is passed only to the security subquery, and only a catalog
		// container can set it.
		if (getContainer() instanceof ICatalog) {
			ICatalog catalog = (ICatalog) getContainer();
			forOrganizationExplorer = (catalog.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM);
		}

		// With getCount the query returns one count row instead of category ids, so the two forms
		// cannot stand in for each other.
		return new StringBuffer()
			.append("\n"
				   +"   SELECT ").append((getCount ? "COUNT(1) " : "cat_id ")).append("\n"
				   +"     FROM tctg_cat_category ").append("\n"
				   +"    WHERE cat_company_id = ").append(m_ctx.getCompanyId()).append("\n"
				   +"      AND cat_container_id = ").append(getContainer().getId()).append("\n")

			.append("      AND cat_id in ( SELECT sca_category_id ").append("\n")
			.append("                        FROM tctg_sca_selected_category ").append("\n")
			.append("                       WHERE sca_company_id = ").append(m_ctx.getCompanyId()).append("\n")
			.append("                         AND sca_catalog_id = ").append(getContainer().getId()).append("\n")
			.append("                         AND sca_cat_tree_id = ").append(getContainer().getId()).append("\n")
			.append("                         AND sca_selection_id = ").append(getId()).append(" ) ").append("\n")

			.append("      AND cat_version_id <= ").append(getContainer().getVersionId()).append("\n")
			.append("      AND cat_next_version_id >= ").append(getContainer().getVersionId())

			.append(restrictWithSelectionACGs ? new StringBuffer()
												.append("               AND cat_id in ( ")
												.append(TrigoTreeView.getSecuritySubQueryForCategories(m_ctx,
																						 Checks.CATALOG_ID_DEFAULT_VALUE,
																						 getContainer().getId(),
																						 getId(),
																						 getContainer().getVersionId(),
																						 forOrganizationExplorer))
												.append(" ) ")
												.toString()
										  : "")
			.toString();
	}

	/** ****************************************************
	 * This method return a IEntrySet object associated with the
	 * calling object.
	 *
	 * @return CategorySet The object associated.
	 *
	 * @exception AustinException if anything goes wrong
	 **************************************************** */
	public IEntrySet getEntrytSet(boolean readOnly)
	throws AustinException {
		return new CategorySet(m_ctx, this.getCategoryTree(), getIdSource(), readOnly);
	}


	/**
	 * @return a CategorySelectionIdSource
	 */
	public IIdSource getIdSource (){
		return new CategorySelectionIdSource(m_ctx, this);
	}

	/**
	 * Make sure not to add the same id twice!
	 *
	 * @param item_id
	 */
	public void addItemId(int item_id){
		// containsInt is a linear check, so adding n ids costs quadratic time. It does keep the
		// stored ids free of duplicates.
		if(!getItem_ids().containsInt(item_id)) {
			getItem_ids().addInt(item_id);
		}
	}

	/** ****************************************************
	 * Adds each of the given item ids once.
	 * @param item_ids
	 **************************************************************** */
	public void addItemIds(MultiTypeList item_ids){
		for (int i = 0; i < item_ids.size(); i++) {
			addItemId(item_ids.getInt(i));
		}
	}

	/**
	 * Make sure not to add the same id twice!
	 *
	 * @param category_id
	 */
	public void addCategoryId(int category_id){
		if(!getCategory_ids().containsInt(category_id)) {
			getCategory_ids().addInt(category_id);
		}
	}

	/** ****************************************************
	 * Adds each of the given category ids once.
	 * @param category_ids
	 **************************************************************** */
	public void addCategoryIds(MultiTypeList category_ids){
		for (int i = 0; i < category_ids.size(); i++) {
			addCategoryId(category_ids.getInt(i));
		}
	}

	/**  ******************* ******************* *******************
	 * Return the Category Tree
	 *
	 * @return the container as a category tree
	 ********************************************************* */
	public ICategoryTree getCategoryTree() {
		// The cast assumes the container is a category tree. Any other container raises a
		// ClassCastException here.
		return (ICategoryTree) getContainer();
	}

}
