package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.String2DProcessor;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.OrderingElementType;
import com.ibm.ccd.common.gendb.GenCtgOrdOrdering;
import com.ibm.ccd.common.globalization.G11NHelper;
import com.ibm.ccd.common.globalization.NumberGlobalizationHelper;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.common.SpecLoader;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.search.util.SearchUtils;
import com.ibm.icu.text.DecimalFormat;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The entry data gatherer queries various data for categories and items.
 */
public class EntryDataGatherer {
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final int DEFAULT_MAX_CATEGORY_ROW_LIMIT = Integer.parseInt(Configuration.getValue("leftnav_max_categories", "100"));

	public static final int DEFAULT_MAX_ITEM_ROW_LIMIT = Integer.parseInt(Configuration.getValue("leftnav_max_items", "100"));

	private static Logger logger = Logger.getLogger(EntryDataGatherer.class.getName());

	InputData m_inputData;

	private String m_hierarchyTableSyn;

	private String m_entryTypeLowercase;

	private String m_entryAttributeTableSyn;

	private String m_entryAttributeTableFullName;

	private INode m_pkNode;

	private INode m_pathNode;

	private boolean m_pathNodeIsPrimaryKeyNode;

	private boolean m_pathNodeIsDisplayNode;

	private boolean m_pathNodeIsString;

	private INode m_displayNode;

	private boolean m_displayNodeIsPrimaryKeyNode;

	private boolean m_displayNodeIsString;

	private boolean m_pkNodeIsString;

	private boolean m_queryTypeSearch;

	private boolean m_pathSearch;

	private boolean m_pkSearch;

	private boolean m_displaySearch;


	/**
	 * true if this is a query for children categories under a parent category.
	 * False if a query for items under a parent category or a search query
	 */
	private boolean m_childCategoryOfCategoryQuery;

	private boolean m_needToJoinPkRow;

	private boolean m_needToJoinPathItaRow;

	private boolean m_needToJoinDisplayItaRow;

	/**
	 * Id and name of the root category of the category tree.
	 */

	private String m_rootCategoryId;

	private String m_rootCategoryName;

	private String m_entryTableSyn;

	private String m_entryTableFullName;

	boolean m_useFilterChildCategoryQuery;

	/**
	 * True if we should just do a Category Tree only query (do not include items or users as
	 * children)
	 */
	private boolean m_categoryTreeOnlyQuery = false;

	/**
	 * True if the recursive CHI query is joined in the FROM clause
	 */
	private boolean m_recursiveChiQueryInFromClause = false;

	/**
	 * true if the query is for the given category ids together with their parent categories
	 */
	private boolean m_recursiveCategoryTypeSearch = false;

	private boolean m_needsToJoinMappingTable;

	/**
	 * True if we should include this category ordering information in our query
	 */
	private boolean m_includeCustomOrdering = false;


	private ICategoryTree m_parentCategoryTree = null;

	/**
	 * String to use for searchs when the search string passed in is not able to be converted into a
	 * number.
	 */
	private static String IMPOSSIBLE_NUMERIC_SEARCH_STRTING = "999999999.999999999";


	/**
	 * Escapes the strings so that they display properly in the javascript on the jsps (if they are
	 * null or empty, it will display as null, otherwise the escaped text is put in double quotes)
	 */
	public static String escapeForDisplay(String sTxt) {
		// Empty text is treated like null, so JavaScript receives the literal null instead of an
		// empty quoted string.
		if (null == sTxt || 0 == sTxt.length()) {
			sTxt = "null";
		}
		else {
			sTxt = '"' + StringUtils.escapeForJS(sTxt) + '"';
		}
		return sTxt;
	}

	/**
	 * <p>
	 * inputData : entryParentContainer, selection, and searchString can be null.
	 * </p>
	 */
	private EntryDataGatherer(InputData inputData) {

		m_inputData = inputData;

		// query item or category
		m_entryTypeLowercase = (m_inputData.isItemQuery ? "item" : "category");

		m_hierarchyTableSyn = (m_inputData.isItemQuery ? "icm" : "chi");

		m_entryTableSyn = (m_inputData.isItemQuery ? "itm" : "cat");

		m_entryTableFullName = (m_inputData.isItemQuery ? "tctg_itm_item" : "tctg_cat_category");

		m_entryAttributeTableSyn = (m_inputData.isItemQuery ? "ita" : "cab");

		m_entryAttributeTableFullName = (m_inputData.isItemQuery ? "tctg_ita_item_attributes" : "tctg_cab_category_attributes");

		computeNodeInfo();

		m_queryTypeSearch = (m_inputData.searchColumns != null);

		// Recursive mode needs both an explicit id list and alsoGetParentCategories.
		m_recursiveCategoryTypeSearch = (m_inputData.categoryIds != null && m_inputData.alsoGetParentCategories);

		// The recursive hierarchy query is joined in FROM only for category queries that are not
		// basic-data queries.
		m_recursiveChiQueryInFromClause = m_recursiveCategoryTypeSearch && !m_inputData.isItemQuery && !m_inputData.categoryBasicDataQuery;

		m_childCategoryOfCategoryQuery = !m_queryTypeSearch && !m_inputData.isItemQuery;

		// If the catalog id is set to -1 then we know we want to do the category tree query only.
		m_categoryTreeOnlyQuery = (m_inputData.catalogIdForItemsUnderParentCategory == -1);

		if (!m_inputData.categoryBasicDataQuery) {
			// For item queries the tree is loaded only for list queries with a valid tree id.
			// Otherwise m_parentCategoryTree stays null and is passed as such to getOrdering.
			if (!m_inputData.isItemQuery) {
				// category query
				if (m_childCategoryOfCategoryQuery) {
					// query of all subcategories under a parent category
					m_parentCategoryTree = m_inputData.ctx.getCatalogMgr().getCategoryTreeById(m_inputData.categoryTreeIdForChildrenUnderParentCategory);
				}
				else {
					// search in entire category tree
					m_parentCategoryTree = (ICategoryTree) m_inputData.entryParentContainer;
				}
			}
			else {
				// item query
				if (!m_queryTypeSearch && Checks.isCategoryTreeIdValid(m_inputData.categoryTreeIdForChildrenUnderParentCategory)) {
					m_parentCategoryTree = m_inputData.ctx.getCatalogMgr().getCategoryTreeById(m_inputData.categoryTreeIdForChildrenUnderParentCategory);
				}
			}
		}

		boolean useSecurity = m_inputData.onlyDisplayCategoryIfHasItemsUnderDescendants;
		m_useFilterChildCategoryQuery = (m_childCategoryOfCategoryQuery && useSecurity);

		if (m_queryTypeSearch) {
			// Plain substring tests, so searchColumns may list PK, DISPLAY and PATH in any order
			// and with any separator.
			m_pkSearch = (m_inputData.searchColumns.indexOf("PK") >= 0);
			m_displaySearch = (m_inputData.searchColumns.indexOf("DISPLAY") >= 0);
			m_pathSearch = (m_inputData.searchColumns.indexOf("PATH") >= 0);
		}

		// The hierarchy mapping table is needed to find children of a parent, or items in a tree
		// view. It is not needed for searches or basic-data queries.
		m_needsToJoinMappingTable = (!m_queryTypeSearch && !m_inputData.isCategoryTreeViewQuery && !m_inputData.categoryBasicDataQuery)
				|| (m_inputData.isCategoryTreeViewQuery && m_inputData.isItemQuery);

		//If the catalog is ordered, then we need to modify our queries accordingly.
        if (m_inputData.parentCatalog != null && m_inputData.parentCatalog.getOrdered()) {
            // Custom ordering is used only when the ordered catalog actually has an ordering for
            // this tree.
            GenCtgOrdOrdering ord = m_inputData.parentCatalog.getOrdering(m_parentCategoryTree);
            m_includeCustomOrdering = (ord != null);
        }

		// The pk row is joined only for non-string keys, whose value lives in the attribute table.
		// Display and path rows are joined only when they are separate nodes.
		m_needToJoinPkRow = !m_pkNodeIsString;
		m_needToJoinDisplayItaRow = !m_displayNodeIsPrimaryKeyNode;
		m_needToJoinPathItaRow = (m_pathNode != null) && !(m_pathNodeIsPrimaryKeyNode || m_pathNodeIsDisplayNode);

		String m_pkColumn = m_pkNodeIsString ?
				(this.m_entryTableSyn + "_primary_key") : ("pk_row." + this.m_entryAttributeTableSyn + "_value_numeric");
	}

	/** Retrieve spec/node info from either the container or grab it from the database */
	private void computeNodeInfo() {

		// With a container, node info comes from its spec. Otherwise it is read from the database
		// by entryParentContainerId and verId.
		if (m_inputData.entryParentContainer != null) {
			// retrieve node information from containers

			m_pkNode = m_inputData.entryParentContainer.getSpec().getPrimaryKeyNode();

			m_displayNode = m_inputData.entryParentContainer.getDisplayAttributeForViewing();

			if (!m_inputData.isItemQuery) {
				// pathNode is null for item query
				m_pathNode = ((ICategoryTree) m_inputData.entryParentContainer).getPathAttribute();
			}

			m_inputData.entryParentContainerId = m_inputData.entryParentContainer.getId();

			if (m_inputData.entryParentContainer instanceof ICategoryTree) {
				ICategoryTree ctr = (ICategoryTree) m_inputData.entryParentContainer;
				this.m_rootCategoryId = ctr.getRootCategoryId() + "";
				m_rootCategoryName = ctr.getName();
			}
		}
		else {
			// retrieve node information from database directly
			String[][] rows = QueryExec.getSpecDisplayPathNodeIdsRootNodeInfoForCtr(m_inputData.ctx,
					m_inputData.entryParentContainerId, m_inputData.entryParentContainerId,
					m_inputData.entryParentContainerId, m_inputData.entryParentContainerId,
					m_inputData.entryParentContainerId, m_inputData.verId, m_inputData.verId,
					m_inputData.verId, m_inputData.verId, m_inputData.verId, m_inputData.verId,
					m_inputData.verId, m_inputData.verId);

			// Expects at least one row; an empty result throws here. The columns used are 1 spec
			// id, 2 display node, 3 path node, 4 root id and 5 root name.
			String[] row = rows[0];
			String specId = row[1];
			String displayNodeId = row[2];
			String pathNodeId = row[3];
			this.m_rootCategoryId = row[4];
			this.m_rootCategoryName = row[5];

			// convert the node Ids from Strings into ints
			int specIdInt = Integer.parseInt(specId);
			int displayNodeIdInt = Integer.parseInt(displayNodeId);
			int pathNodeIdInt = Integer.parseInt(pathNodeId);

			ISpec spec = SpecLoader.getByIdVersion(m_inputData.ctx, specIdInt, m_inputData.verId);

			m_pkNode = spec.getPrimaryKeyNode();

			m_displayNode = spec.getINode(displayNodeIdInt);

			Locale locale = UtilBean.getEntryDisplayLocale(m_inputData.ctx);
			// A localized display node is replaced by its node for the entry display locale, if
			// one exists.
			if (m_displayNode.isLocalized() && locale != null) {
				if (m_displayNode.getLocaleNode(locale) != null) {
					m_displayNode = m_displayNode.getLocaleNode(locale);
				}
			}

			if (!m_inputData.isItemQuery) {
				m_pathNode = spec.getINode(pathNodeIdInt);
			}
		}

		DbTypeEnum m_pkNodeDbType = DBTypeUtility.getDbTypeForBasicType(m_pkNode.getBasicType());
		DbTypeEnum m_displayNodeDbType = DBTypeUtility.getDbTypeForBasicType(m_displayNode.getBasicType());
		// find out if any of pkNode, displayNode and pathNode is the same node
		m_displayNodeIsPrimaryKeyNode = m_pkNode.getId() == m_displayNode.getId();
		m_displayNodeIsString = (m_displayNodeDbType.num == DbTypeEnum.VARCHAR2);
		m_pkNodeIsString = (m_pkNodeDbType.num == DbTypeEnum.VARCHAR2);
		// Item queries have no path node, so the path flags stay false.
		if (!m_inputData.isItemQuery) {
			DbTypeEnum m_pathNodeDbType = DBTypeUtility.getDbTypeForBasicType(m_pathNode.getBasicType());
			m_pathNodeIsString = (m_pathNodeDbType.num == DbTypeEnum.VARCHAR2);

			m_pathNodeIsPrimaryKeyNode = m_pathNode.getId() == m_pkNode.getId();
			m_pathNodeIsDisplayNode = m_pathNode.getId() == m_displayNode.getId();
		}

	}

	/**
	 * get entry data
	 */
	public OutputData getEntryData() {

		String theQuery = createQuery();

		// compute the number of rows of the whole query
		int cnt = -1;

		boolean doRangeQuery = m_inputData.rowLimit > 0;

		IQuery q = null;
		IQuery query;

		if (doRangeQuery) {
			q = m_inputData.ctx.getDBContext().newQuery(theQuery);
			boolean sqlWithWithQry = m_includeCustomOrdering;

			// The range runs from startIdx to startIdx + rowLimit. With custom ordering the SQL
			// begins with a WITH clause, and the range query is told so.
			query = q.getRangeQuery(m_inputData.startIdx, m_inputData.startIdx + m_inputData.rowLimit, sqlWithWithQry);
		}
		else {
			query = m_inputData.ctx.getDBContext().newQuery(theQuery);
		}

		/////////////////////////
		// execute the query and get the data into theRows

		String[][] queryResults = Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D;

		// cnt starts at -1, so the query always runs here.
		if (cnt == -1 || cnt > 0) {
			queryResults = (String[][]) query.execute(String2DProcessor.inst());

			if (m_inputData.getCount) {
				// Without a range the result holds every row, so its length is the total.
				if (!doRangeQuery) {
					cnt = queryResults.length;
				}
				else {
					// when the total number of rows is less than 1 page, the result is the actual
					// count
					if (queryResults.length < m_inputData.rowLimit) {
						// A short page means the end of the data was reached, so the total is
						// known without a count query. For example, startIdx 200, rowLimit 100 and
						// 40 rows returned give 240.
						cnt = m_inputData.startIdx + queryResults.length;
					}
					else {
						//the query was a range query so get the count another way

						IQuery cntQuery = q.getCountQuery();
						// A full page may have more rows after it, so the total comes from a
						// separate count query.
						cnt = ((int[]) cntQuery.execute(Int1DProcessor.inst()))[0];
					}
				}
			}
		}

		// Item rows have no path column, so only columns 1 (pk) and 2 (display) are reformatted.
		// Category rows also carry column 3 (path), which is copied back unchanged.
		if (m_inputData.isItemQuery) 
        {
			//convert number data to have correct number of decimal specifications
			for (int i = 0; i < queryResults.length; i++) 
            {
				String sPkValue = queryResults[i][1];
				String sDisplayValue = queryResults[i][2];

				//fixup the formatting for Globalization
				sPkValue = G11NHelper.formatDbValueForPKAndDisplayNode(sPkValue, m_pkNode,
						m_inputData.ctx.getLocaleContext().getLocale());
				sDisplayValue = G11NHelper.formatDbValueForPKAndDisplayNode(sDisplayValue,
						m_displayNode, m_inputData.ctx.getLocaleContext().getLocale());

				queryResults[i][1] = sPkValue;
				queryResults[i][2] = sDisplayValue;
			}
		}
        else 
        {
			//convert number data to have correct number of decimal specifications
			for (int i = 0; i < queryResults.length; i++) 
            {
				String sPkValue = queryResults[i][1];
				String sDisplayValue = queryResults[i][2];
				String sPathValue = queryResults[i][3];

				//fixup the formatting for Globalization
				sPkValue = G11NHelper.formatDbValueForPKAndDisplayNode(sPkValue, m_pkNode,
						m_inputData.ctx.getLocaleContext().getLocale());
				sDisplayValue = G11NHelper.formatDbValueForPKAndDisplayNode(sDisplayValue,
						m_displayNode, m_inputData.ctx.getLocaleContext().getLocale());

				queryResults[i][1] = sPkValue;
				queryResults[i][2] = sDisplayValue;
				queryResults[i][3] = sPathValue;
			}
		}

		OutputData outputData = new OutputData();
		outputData.queryResults = queryResults;
		outputData.displayNodeIsPrimaryKeyNode = m_displayNodeIsPrimaryKeyNode;
		outputData.pkNodeIsString = m_pkNodeIsString;
		outputData.displayNodeIsString = m_displayNodeIsString;
		outputData.entryTypeLowercase = m_entryTypeLowercase;
		outputData.pathNodeIsPkNode = m_pathNodeIsPrimaryKeyNode;
		outputData.pathNodeIsDisplayNode = m_pathNodeIsDisplayNode;
		outputData.resultCount = cnt;
		outputData.rootCategoryId = m_rootCategoryId;
		outputData.rootCategoryName = m_rootCategoryName;

		return outputData;
	}

	/**
	 * This function creates the query based on settings for this instance. The query is very large
	 * and complex involving many joins.
	 *
	 * @return the query
	 */
	private String createQuery() {

		// theQueryWithClause is the sub-query used for the with clause
		StringBuffer theQueryWithClause = new StringBuffer(300);
		StringBuffer theQuery = new StringBuffer(300);

		// first build the select clause of the query
		appendMainSelectClause(theQueryWithClause, theQuery);

		// build the from clause of query
		appendFromClause(theQueryWithClause, theQuery);

		if (m_useFilterChildCategoryQuery) {
			appendSelectionAndSecurityFilterForCategories(theQueryWithClause, theQuery);
		}

		if (m_inputData.searchExtraFrom != null) {
			theQuery.append(", ");
			theQuery.append(m_inputData.searchExtraFrom);
		}

		theQuery.append("\nWHERE ");

		if (m_inputData.searchExtraWhere != null) {
			theQuery.append(m_inputData.searchExtraWhere);
			theQuery.append(" AND ");
		}

		// place checks for search, child category or child item of a category type in the
		// main where clause
		if (this.m_queryTypeSearch) {
			appendSearchClause(theQuery);
		}
		else {

			// Not search query, for the case when we want children of category or item type entries
			if (m_inputData.isItemQuery) {

				appendParentCategoryJoinForItems(theQuery);
			}
			else {
				if (m_recursiveCategoryTypeSearch || m_inputData.categoryBasicDataQuery) {
					appendCategoryIdsSubquery(theQueryWithClause, theQuery);
				}
				else {
					appendParentCategoryJoinForCategories(theQuery);
				}
			}
		}

		// do this after the other "where" clauses are added
		if (m_recursiveChiQueryInFromClause) {
			SQLConstJava.entryDataGathererAppendJoinToChiWhereClause(theQuery);
		}

		int selId = (null != m_inputData.selection) ? m_inputData.selection.getId() : Checks.SELECTION_ID_DEFAULT_VALUE;

		// For items, a selection limits the result to the selection's item ids.
		if ((m_inputData.selection != null) && m_inputData.isItemQuery) {
			theQuery.append(" AND itm_id in ( " + m_inputData.selection.toSql() + " ) ");
		}

		// set up the with clause for filtering categories by security
		if (m_inputData.restrictWithSelectionACGs && !m_inputData.isItemQuery) {
			String subQry = TrigoTreeView.getSecuritySubQueryForCategories(
					m_inputData.ctx,
					m_inputData.catalogIdForItemsUnderParentCategory,
					m_inputData.entryParentContainer.getId(),
					selId,
					m_inputData.verId, m_inputData.forOrganizationExplorer);
			
			SQLConstJava.trigoTreeViewGetSecuritySubQueryForCategoriesWithNecessaryParentsSetupWithClause(theQueryWithClause, m_inputData.verId, subQry);
		}

		if (m_inputData.restrictWithSelectionACGs) {
			if (m_inputData.isItemQuery) {

				theQuery.append(
					" AND itm_id in ( "
						+ TrigoTreeView.getSecuritySubQueryForItems(m_inputData.ctx,
							m_inputData.catalogIdForItemsUnderParentCategory,
							m_inputData.categoryTreeIdForChildrenUnderParentCategory,
							m_inputData.verId)
						+ " ) ");
			}
			else {
				theQuery.append(
					" AND cat_id in ( "
						+ TrigoTreeView.getSecuritySubQueryForCategoriesWithNecessaryParents(m_inputData.ctx,
							m_inputData.catalogIdForItemsUnderParentCategory,
							m_inputData.categoryTreeIdForChildrenUnderParentCategory,
							selId, m_inputData.verId, m_inputData.forOrganizationExplorer)
						+ " ) ");
			}
		}

		// An entry row belongs to version verId when version_id <= verId <= next_version_id; the
		// same rule is repeated for every versioned table.
		theQuery.append(" AND ").append(this.m_entryTableSyn).append("_container_id = ").append(m_inputData.entryParentContainerId).append(
				"\n");
		theQuery.append(" AND ").append(this.m_entryTableSyn).append("_version_id <= ").append(m_inputData.verId).append(
				"\n");
		theQuery.append(" AND ").append(this.m_entryTableSyn).append("_next_version_id >= ").append(m_inputData.verId).append(
				"\n");

		// Child-category queries also restrict the joined hierarchy child ids by security.
		if (m_inputData.restrictWithSelectionACGs && !m_inputData.isItemQuery && !m_queryTypeSearch && !m_inputData.isCategoryTreeViewQuery) {
			theQuery.append(
				"AND chi.chi_child_id in ( "
					+ TrigoTreeView.getSecuritySubQueryForCategoriesWithNecessaryParents(
						m_inputData.ctx, m_inputData.catalogIdForItemsUnderParentCategory,
						m_inputData.categoryTreeIdForChildrenUnderParentCategory,
						selId,
						m_inputData.verId, m_inputData.forOrganizationExplorer) + " ) ");
		}

		// Search queries read display and path through subselects, so the attribute joins are
		// added only for other queries.
		if (!this.m_queryTypeSearch) {
			// only join if not query for search result
			appendAttributeTableJoins(theQuery);
		}

		if (m_includeCustomOrdering) {
			appendOrderingJoin(theQuery);
		}

		if (m_inputData.doOrdering) {
			appendOrderBy(theQuery);
		}

		// return the combined with clause and main query that has been built up
		String returnCombinedQuery = theQueryWithClause.toString() + theQuery.toString();
		return returnCombinedQuery;
	}

	/**
	 * Builds up the top portion of the query, the actual SELECT
	 */
	private void appendMainSelectClause(StringBuffer theQueryWithClause, StringBuffer theQuery) {

		// Includes the ordererWithClause if custom ordering is enabled.
		if (m_includeCustomOrdering) {
			OrderingElementType orderType = (m_inputData.isItemQuery) ? OrderingElementType.CATEGORY_ITEM_ENUM : OrderingElementType.CATEGORY_CATEGORY_ENUM;
			String orderDbCode = orderType.db;
			int orderId = m_inputData.parentCatalog.getOrdering(m_parentCategoryTree).getId();
			int companyId = m_inputData.ctx.getCompanyId();
			int versionId = m_inputData.verId;
			SQLConstJava.entryDataGathererAppendOrdererWithClause(theQuery, theQueryWithClause,
				companyId, m_inputData.parentCategoryId, orderId, orderDbCode, versionId);
		}

		/*
		 * Select statement with 4 parts: 1. entry id 2. entry primary key 3. (display column
		 * expression|'') d 4. (path column expression|'') path
		 */

		theQuery.append("SELECT ").append(this.m_entryTableSyn).append("_id, ");

		// Search queries always read the string primary-key column of the entry table. Other
		// queries read pk_row's numeric value when the primary-key node is not a string.
		String pkColumn = "";
		if (this.m_queryTypeSearch) {
			// if search query, then just get pk directly from entry table (is a string)
			pkColumn = this.m_entryTableSyn + "_primary_key";
		}
		else {
			// if not search, the pk maybe from table XXX_primary_key or XXX_value_numeric
			pkColumn = (m_pkNodeIsString ?
					(this.m_entryTableSyn + "_primary_key") : ("pk_row." + this.m_entryAttributeTableSyn + "_value_numeric"));
		}

		theQuery.append(pkColumn).append(" pk ");

		// The display column comes from a correlated subselect for searches, because searches do
		// not join the attribute rows. Other queries read it from the joined display_row.
		if (!m_displayNodeIsPrimaryKeyNode) {

			/*
			 * Search queries use a nested subselect for the display value.
			 */
			String displayColumn = "";
			if (m_queryTypeSearch) {

				displayColumn = (
					"( \n" + "select "
						+ (m_displayNodeIsString ? ("show_display."
							+ this.m_entryAttributeTableSyn + "_value_string") :
					("show_display."
						+ this.m_entryAttributeTableSyn + "_value_numeric"))
						+ " \n"
						+ "from "
						+ this.m_entryAttributeTableFullName
						+ " show_display \n"
						+ "where show_display."
						+ this.m_entryAttributeTableSyn
						+ (m_inputData.isItemQuery ? "_item_id" : "_category_id")
						+ " = "
						+ this.m_entryTableSyn
						+ "_id "
						+ " \n"
						+ "  and show_display."
						+ this.m_entryAttributeTableSyn
						+ "_next_version_id >= "
						+ m_inputData.verId
						+ " \n"
						+ "  and show_display."
						+ this.m_entryAttributeTableSyn
						+ "_version_id <= "
						+ m_inputData.verId
						+ " \n"
						+ "  and show_display."
						+ this.m_entryAttributeTableSyn
						+ "_node_id = "
						+ m_displayNode.getId()
						+ " \n"
						+ ")");
			}
			else {
				displayColumn = m_displayNodeIsString ? (
						"display_row." + this.m_entryAttributeTableSyn + "_value_string") : (
						"display_row." + this.m_entryAttributeTableSyn + "_value_numeric");
			}
			theQuery.append(", ").append(displayColumn).append(" d \n");
		}
		else {
			// An empty d column keeps column positions fixed, so display is always column 2 and
			// path is column 3. Readers use the pk value when displayNodeIsPrimaryKeyNode is set.
			theQuery.append(", '' d ");
		}

		if (!m_inputData.isItemQuery) {
			// pathNode is null for item query
			if (m_needToJoinPathItaRow) {
				/*
				 * Search queries use a nested subselect for the path value.
				 */
				String pathColumn;
				if (m_queryTypeSearch) {

					pathColumn = (
							"(select "
								+ (m_pathNodeIsString ?
							("show_path." + this.m_entryAttributeTableSyn + "_value_string") :
							("show_path." + this.m_entryAttributeTableSyn + "_value_numeric"))
								+ " \n"
								+ "from "
								+ this.m_entryAttributeTableFullName
								+ " show_path"
								+ " \n"
								+ "where show_path."
								+ this.m_entryAttributeTableSyn
								+ (m_inputData.isItemQuery ? "_item_id" : "_category_id")
								+ " = "
								+ this.m_entryTableSyn
								+ "_id "
								+ " \n"
								+ "  and show_path."
								+ this.m_entryAttributeTableSyn
								+ "_next_version_id >= "
								+ m_inputData.verId
								+ " \n"
								+ "  and show_path."
								+ this.m_entryAttributeTableSyn
								+ "_version_id <= "
								+ m_inputData.verId
								+ " \n"
								+ "  and show_path."
								+ this.m_entryAttributeTableSyn
								+ "_node_id = "
								+ m_pathNode.getId()
								+ " \n"
								+ ")");
				}
				else {
					/*
					 * Non-search queries can simply use joined table for results.
					 */
					pathColumn = m_pathNodeIsString ?
							("path_row." + this.m_entryAttributeTableSyn + "_value_string") :
							("path_row." + this.m_entryAttributeTableSyn + "_value_numeric");
				}
				theQuery.append(", ").append(pathColumn).append(" path ");

			}
			else {
				// Empty path placeholder, used when the path is the pk node or the display node;
				// readers take that value instead.
				theQuery.append(", '' path ");
			}
		}

		// if category tree query then we need to count immediate child categories and child
		// entries
		if (m_childCategoryOfCategoryQuery && !m_inputData.categoryBasicDataQuery) {

			appendCountChildCatsQuery(theQuery);

			// If we query for the category tree only, do not count the items
			if (!this.m_categoryTreeOnlyQuery) {
				// next find out how many items under this category
				if (m_inputData.childrenAreItems) {
					// Items and users both produce the column alias countChildItems, so readers
					// see the same column name either way.
					appendCountChildItemsQuery(theQuery);
				}
				else {
					appendCountChildUsersQuery(theQuery);
				}
			}
		}

		if (m_recursiveCategoryTypeSearch && !m_inputData.categoryBasicDataQuery) {
			appendColumnsForCategoryTreeView(theQuery);
		}
	}

	private void appendColumnsForCategoryTreeView(StringBuffer theQuery) {
		if (m_inputData.isItemQuery)
			theQuery.append(", icm_category_id");
		else
			theQuery.append(", chi_parent_id ");
	}

	private void appendCategoryIdsSubquery(StringBuffer theQueryWithClause, StringBuffer theQuery) {
		int companyId = m_inputData.ctx.getCompanyId();
		int categoryTreeId = m_inputData.categoryTreeIdForChildrenUnderParentCategory;
		int versionId = m_inputData.verId;
		Collection categoryIdList = m_inputData.categoryIds;
		String inStatement;

		if (m_inputData.isItemQuery)
			inStatement = m_hierarchyTableSyn + ".icm_category_id in ";
		else
			inStatement = "cat_id in ";

		boolean startWithChiChildIdEqualsCategoryIds = m_inputData.categoryBasicDataQuery;

		// The basic-data query either expands the ids through the hierarchy
		// (alsoGetParentCategories) or uses a plain IN list over the given ids.
		if (m_inputData.categoryBasicDataQuery) {
			if (m_inputData.alsoGetParentCategories) {
				theQuery.append(inStatement);
				theQuery.append("\n       (");

				SQLConstJava.entryDataGathererAppendCategoryIdsSubquery1(companyId,
					categoryTreeId, versionId, categoryIdList, theQueryWithClause, theQuery,
					startWithChiChildIdEqualsCategoryIds);

				theQuery.append("\n                                    ) ");
			}
			else {
				String inExpression =
						DelimitedStringTools.fixInStatementMaxExpression(inStatement, categoryIdList, false);
				theQuery.append(inExpression);
			}
		}
		else {
			// find children of the categories, the categories themselves and their parents
			theQuery.append(inStatement);
			theQuery.append("\n       (");
			theQuery.append("\n       select chi_child_id ");
			theQuery.append("\n             from tctg_chi_category_hierarchy");
			theQuery.append(
				"\n            where chi_company_id = " + companyId);
			theQuery.append(
				"\n              and chi_cat_tree_id = " + categoryTreeId);
			theQuery.append("\n              and chi_parent_id in ( ");

			// When the recursive hierarchy query is already joined in the FROM clause, the inline
			// form is used instead of adding another WITH part.
			if (m_recursiveChiQueryInFromClause) {
				SQLConstJava.entryDataGathererAppendCategoryIdsSubquery2(companyId,
					categoryTreeId, versionId, categoryIdList, theQuery,
					startWithChiChildIdEqualsCategoryIds);
			}
			else {
				SQLConstJava.entryDataGathererAppendCategoryIdsSubquery1(companyId,
					categoryTreeId, versionId, categoryIdList, theQueryWithClause, theQuery,
					startWithChiChildIdEqualsCategoryIds);
			}

			theQuery.append("\n                                    ) ");
			theQuery.append("\n              and chi_version_id <= " +
				versionId);
			theQuery.append(
				"\n              and chi_next_version_id >= " + versionId);
			theQuery.append("\n          union ");

			SQLConstJava.entryDataGathererAppendCategoryIdsSubquery2(companyId,
				categoryTreeId, versionId, categoryIdList, theQuery,
				m_inputData.categoryBasicDataQuery);

			theQuery.append("\n          union");
			theQuery.append("\n           select cat_id ");
			theQuery.append("\n             from tctg_cat_category");
			theQuery.append(
				"\n            where cat_company_id = " + companyId);
			theQuery.append(
				"\n              and cat_container_id = " + categoryTreeId);
			theQuery.append("\n              and ");

			String inExpression =
					DelimitedStringTools.fixInStatementMaxExpression("cat_id in", categoryIdList, false);

			theQuery.append(inExpression);

			theQuery.append("\n              and cat_version_id <= " +
				versionId);
			theQuery.append(
				"\n              and cat_next_version_id >= " + versionId);
			theQuery.append("\n              )\n");
		}

	}

	/**
	 * This function generates the (SELECT, FROM, and WITH clauses) for getting the selections.
	 *
	 * @param theQueryWithClause
	 * @param theQuery
	 */
	private void appendSelectionAndSecurityFilterForCategories(StringBuffer theQueryWithClause,
		StringBuffer theQuery) {

		theQuery.append(", ( ");

		SQLConstJava.entryDataGathererAppendSelectionAndSecurityFilterForCategoriesAppendSql(
			m_inputData, theQueryWithClause, theQuery);

		if (!m_inputData.onlyDisplayCategoryIfHasItemsUnderDescendants)
			SQLConstJava.entryDataGathererAppendCategorySelectionAndSecuritySubQuery(m_inputData,
				theQueryWithClause, theQuery);

		// The filter subquery is aliased h; appendParentCategoryJoinForCategories joins
		// chi_child_id to it.
		theQuery.append(") h ");

	}

	/**
	 * This function appends the query generated to get count of all child items under the given
	 * parent category.
	 */
	private void appendCountChildItemsQuery(StringBuffer theQuery) {
		theQuery.append(", ( SELECT count(*) \n" + " FROM icm \n" + " WHERE icm_category_id = ");

		// Tree-view queries correlate on cat_id; child-category queries correlate on the joined
		// chi.chi_child_id.
		if (m_inputData.isCategoryTreeViewQuery) {
			theQuery.append("cat_id");
		}
		else {
			theQuery.append("chi.chi_child_id");
		}

		theQuery.append("\nAND icm_catalog_id = " + m_inputData.catalogIdForItemsUnderParentCategory);
		theQuery.append("\n AND icm_version_id <= " + m_inputData.verId + "\n");
		theQuery.append("AND icm_next_version_id >= " + m_inputData.verId + "\n");

		// The item count honours the same selection and, when requested, the same security
		// restriction as the item list.
		if (m_inputData.selection != null) {
			theQuery.append(" AND icm_item_id in ( " + m_inputData.selection.toSql() + " ) \n");
		}

		if (m_inputData.restrictWithSelectionACGsForItemsCount) {
			theQuery.append(
				"AND icm_item_id in ( "
					+ TrigoTreeView.getSecuritySubQueryForItems(m_inputData.ctx,
						m_inputData.catalogIdForItemsUnderParentCategory,
						m_inputData.categoryTreeIdForChildrenUnderParentCategory, m_inputData.verId) + ")");
		}

		theQuery.append(" ) countChildItems \n");
	}

	/**
	 * This function appends the query generated to get count of all child users under the given
	 * parent category.
	 */
	private void appendCountChildUsersQuery(StringBuffer theQuery) {
		theQuery.append(", ( SELECT count(*) FROM eem WHERE eem_dst_entry_id = chi.chi_child_id AND eem_version_id <= " +
			m_inputData.verId +
			" AND eem_next_version_id >= " +
			m_inputData.verId + " ) countChildItems \n");
	}

	/**
	 * This function appends the query generated to get the total count of all child categories.
	 * @param theQuery
	 */
	private void appendCountChildCatsQuery(StringBuffer theQuery) {
		theQuery.append(", ( SELECT count(chi_child_id) FROM chi b \n");
		theQuery.append("WHERE b.chi_parent_id = ");
		if (m_inputData.isCategoryTreeViewQuery) {
			theQuery.append("cat_id");
		}
		else {
			theQuery.append("chi.chi_child_id");
		}

		theQuery.append("\nAND b.chi_version_id <= " + m_inputData.verId);
		theQuery.append("\nAND b.chi_next_version_id >= " + m_inputData.verId + " ) countChildCats ");

		return;
	}

	/**
	 * @param theQueryWithClause
	 * @param theQuery
	 */
	private void appendFromClause(StringBuffer theQueryWithClause, StringBuffer theQuery) {
		theQuery.append("\nFROM ");

		int orderId = 0;
		String orderDbCode = null;
		if (this.m_includeCustomOrdering) {
			OrderingElementType orderType = (m_inputData.isItemQuery) ? OrderingElementType.CATEGORY_ITEM_ENUM : OrderingElementType.CATEGORY_CATEGORY_ENUM;
			orderId = m_inputData.parentCatalog.getOrdering(m_parentCategoryTree).getId();
			orderDbCode = orderType.db;
		}

		if (this.m_queryTypeSearch) {
			// if searching, do not join PK node, display node, and path node
			SQLConstJava.entryDataGathererAppendFromSubClause(theQuery, false, false, false, this.m_entryTableSyn, this.m_entryTableFullName, this.m_entryAttributeTableSyn, this.m_entryAttributeTableFullName, this.m_entryTypeLowercase, m_pkNode,
					m_displayNode, m_pathNode, m_inputData.verId, this.m_includeCustomOrdering, orderId, m_inputData.parentCategoryId, orderDbCode);
		}
		else {
			SQLConstJava.entryDataGathererAppendFromSubClause(theQuery, m_needToJoinPkRow, m_needToJoinDisplayItaRow, this.m_needToJoinPathItaRow, this.m_entryTableSyn, this.m_entryTableFullName, this.m_entryAttributeTableSyn, this.m_entryAttributeTableFullName,
					this.m_entryTypeLowercase, m_pkNode, m_displayNode, m_pathNode, m_inputData.verId, this.m_includeCustomOrdering, orderId, m_inputData.parentCategoryId, orderDbCode);
		}

		// code below follows the above join code, do not swap their order
		if (this.m_needsToJoinMappingTable) {
			// the mapping table is not used for textual searching
			if (m_inputData.isItemQuery) {
				theQuery.append(", tctg_icm_item_category_map ");
			}
			else {
				theQuery.append(", tctg_chi_category_hierarchy ");
			}
			theQuery.append(m_hierarchyTableSyn);
		}

		if (m_includeCustomOrdering) {
			SQLConstJava.entryDataGathererAppendOrdererFromClause(theQuery, orderId, m_inputData.parentCategoryId, orderDbCode, m_inputData.verId);
		}

		if (m_recursiveChiQueryInFromClause) {
			int companyId = m_inputData.ctx.getCompanyId();
			int categoryTreeId = m_inputData.categoryTreeIdForChildrenUnderParentCategory;
			int versionId = m_inputData.verId;
			Collection categoryIdList = m_inputData.categoryIds;

			SQLConstJava.entryDataGathererAppendJoinToChiFromClause(companyId, categoryTreeId, versionId, categoryIdList, theQueryWithClause, theQuery, m_inputData.categoryBasicDataQuery);
		}

		theQuery.append("\n");
	}

	/**
	 * This function appends the ordering clause of the final select statement.
	 *
	 * @param theQuery
	 */
	private void appendOrderBy(StringBuffer theQuery) {
		// Sort order is custom order first, then display, then path, then primary key. The pk
		// always comes last as the final tie-breaker, and the commas are placed so none trails or
		// leads.
		boolean nextNeedsComma = false;
		theQuery.append(" ORDER BY ");

		if (m_includeCustomOrdering) {
			// The custom orderer level comes first so that the stored ordering takes priority over
			// the display values.
			theQuery.append("orderer.oddLevel,  ");
		}

		if (!this.m_displayNodeIsPrimaryKeyNode) {
			if (m_displayNodeIsString) {
				//UPPER only works for strings.
				theQuery.append("UPPER(d)");
			}
			else {
				theQuery.append("d");
			}
			nextNeedsComma = true;
		}
		if (m_needToJoinPathItaRow) {
			if (nextNeedsComma) {
				theQuery.append(", ");
			}
			if (m_pathNodeIsString) {
				//UPPER only works for strings.
				theQuery.append("UPPER(path)");
			}
			else {
				theQuery.append("path");
			}
			nextNeedsComma = true;
		}
		if (nextNeedsComma) {
			theQuery.append(", ");
		}
		if (m_pkNodeIsString) {
			//UPPER only works for strings.
			theQuery.append("UPPER(pk) ");
		}
		else {
			theQuery.append("pk");
		}
	}

	private void appendAttributeTableJoins(StringBuffer theQuery) {

		SQLConstJava.entryDataGathererAppendAttributeTableJoins(theQuery, m_needToJoinPkRow, m_needToJoinDisplayItaRow, m_needToJoinPathItaRow, this.m_entryTableSyn, this.m_entryAttributeTableSyn, this.m_entryTypeLowercase, m_pkNode, m_displayNode, m_pathNode, m_inputData.verId);
	}

	private void appendParentCategoryJoinForItems(StringBuffer theQuery) {

		theQuery.append(" ").append(this.m_hierarchyTableSyn).append(".icm_item_id = itm_id \n");
		theQuery.append(" AND ").append(this.m_hierarchyTableSyn)
				.append(".icm_catalog_id = "+ m_inputData.entryParentContainerId+"\n");
		theQuery.append(" AND ").append(this.m_hierarchyTableSyn).append(".icm_cat_tree_id = ")
				.append(m_inputData.categoryTreeIdForChildrenUnderParentCategory).append("\n");
		// With a list of category ids, items of any listed category are returned. Otherwise only
		// items of parentCategoryId are returned.
		if (m_recursiveCategoryTypeSearch) { 
			Collection categoryIdList = m_inputData.categoryIds;
			theQuery.append(" AND ");
			String inExpression =
					DelimitedStringTools.fixInStatementMaxExpression(this.m_hierarchyTableSyn +
						".icm_category_id in", categoryIdList, false);
			theQuery.append(inExpression);
		}
		else {
			theQuery.append(" AND ").append(this.m_hierarchyTableSyn).append(".icm_category_id = ")
					.append(m_inputData.parentCategoryId).append("\n");
		}

		theQuery.append(" AND ").append(this.m_hierarchyTableSyn).append(".icm_version_id <= ")
				.append(m_inputData.verId).append("\n");
		theQuery.append(" AND ").append(this.m_hierarchyTableSyn).append(".icm_next_version_id >= ")
				.append(m_inputData.verId).append("\n");

	}

	private void appendParentCategoryJoinForCategories(StringBuffer theQuery) {

		theQuery.append(this.m_hierarchyTableSyn)
				.append(".chi_child_id = cat_id \n");
		theQuery.append("AND ").append(this.m_hierarchyTableSyn)
				.append(".chi_cat_tree_id = ").append(m_inputData.entryParentContainerId).append(
				" \n");
		theQuery.append("AND ").append(this.m_hierarchyTableSyn)
				.append(".chi_parent_id = ").append(m_inputData.parentCategoryId).append(
				" \n");
		theQuery.append("AND ").append(this.m_hierarchyTableSyn)
				.append(".chi_version_id <= ").append(m_inputData.verId).append(" \n");
		theQuery.append("AND ").append(this.m_hierarchyTableSyn)
				.append(".chi_next_version_id >= ").append(m_inputData.verId).append(" \n");

		// Matches the alias h created by appendSelectionAndSecurityFilterForCategories when the
		// filter is in use.
		if (m_useFilterChildCategoryQuery) {
			theQuery.append("AND ").append(this.m_hierarchyTableSyn).append(
					".chi_child_id = h.chi_child_id \n");
		}
	}

	private void appendOrderingJoin(StringBuffer theQuery) {
		OrderingElementType orderType = (m_inputData.isItemQuery) ? OrderingElementType.CATEGORY_ITEM_ENUM : OrderingElementType.CATEGORY_CATEGORY_ENUM;
		SQLConstJava.entryDataGathererAppendOrderingTableJoin(theQuery, m_entryTableSyn, m_inputData.parentCatalog.getOrdering(m_parentCategoryTree).getId(), m_inputData.parentCategoryId, orderType.db, m_inputData.verId, m_inputData.isItemQuery, m_inputData.rowLimit);
	}

	private void appendSearchClause(StringBuffer theQuery) {
		// search query; the matching entry ids are collected in a sub query
		theQuery.append(this.m_inputData.isItemQuery ? "itm_id" : "cat_id").append(
				" IN ( \n");
		StringBuffer inClause = new StringBuffer();

		// append 1st part of where clause: pk_row.value in( search criteria)
		boolean searchOnPrimaryKeyOfEntry = (
			(this.m_pkSearch)
				|| (this.m_displayNodeIsPrimaryKeyNode && this.m_displaySearch)
				|| (this.m_pathNodeIsPrimaryKeyNode && this.m_pathSearch));
		if (searchOnPrimaryKeyOfEntry) {
			inClause.append(genQueryForNode("pk_row", m_pkNode));
		}

		boolean searchOnDisplay = this.m_displaySearch && !this.m_displayNodeIsPrimaryKeyNode;
		if (searchOnDisplay) {
			//UNION only needed if query above included content
			if (searchOnPrimaryKeyOfEntry) {
				// UNION is written only between subqueries, never before the first one.
				inClause.append(" UNION \n");
			}

			inClause.append(genQueryForNode("display_row", m_displayNode));
		}
		// The path is searched only when it is neither the primary-key node nor the display node;
		// those cases are already covered above.
		if (this.m_pathSearch && !m_pathNodeIsPrimaryKeyNode && !m_pathNodeIsDisplayNode) {
			if (searchOnDisplay || searchOnPrimaryKeyOfEntry) {
				//UNION only needed if query above included content
				inClause.append(" UNION \n");
			}

			inClause.append(genQueryForNode("path_row", m_pathNode));
		}

		String inClauseQuery = inClause.toString();

		int maxSearchResults = Const.MAX_NUMBER_ENTRIES_FOR_LEFT_NAV_SEARCH;

		// A positive limit caps how many matching ids the IN subquery may return.
		if (maxSearchResults > 0)
			inClauseQuery = SQLConstJava.appendRowNumLessThanClause(inClause.toString(), maxSearchResults);

		theQuery.append(inClauseQuery);
		theQuery.append(")");
	}

	/**
	 * convert the numeric search string in user's locale to real search string with '.' as decimal
	 * seperator.
	 */
	private static String converNumberSearchString(String searchStr, String delim, Locale userLocale) {
		// A blank search string is replaced by the impossible number, so the numeric match finds
		// nothing instead of matching everything.
		if (searchStr == null || "".equals(searchStr.trim())) {
			return IMPOSSIBLE_NUMERIC_SEARCH_STRTING;
		}
		else {
			DecimalFormat dfFormat = (DecimalFormat) DecimalFormat.getInstance(userLocale);
			char decimalSeperator = dfFormat.getDecimalFormatSymbols().getDecimalSeparator();
			// Only the first decimal separator of the user's locale splits the string. The integer
			// part goes through converIntegerSearchString and the fraction
			// part through converFractionSearchString, which keeps leading zeros, joined with '.',
			// so "12,5%" in a comma-decimal locale becomes "12.5%".
			int sepPos = searchStr.indexOf(decimalSeperator);
			String realSearchStr;
			try {
				if (sepPos == -1) {
					realSearchStr = converIntegerSearchString(searchStr, delim, userLocale);
				}
				else {
					realSearchStr =
							new StringBuffer().append(
								converIntegerSearchString(searchStr.substring(0, sepPos), delim, userLocale)).append(
								'.').append(
								converFractionSearchString(searchStr.substring(sepPos + 1), delim, userLocale)).toString();
				}
			}
			catch (TypeConversionException tce) {
				// a search string that cannot be converted matches nothing
				realSearchStr = IMPOSSIBLE_NUMERIC_SEARCH_STRTING;
			}
			return realSearchStr;
		}
	}

	private static String converFractionSearchString(String fracStr, String delim, Locale userLocale)
			throws TypeConversionException {
		StringBuffer sb = new StringBuffer();
		int start = 0;
		while (true) {
			int end = fracStr.indexOf(delim, start);
			String piece = (end >= 0) ? fracStr.substring(start, end) : fracStr.substring(start);
			int z = 0;
			while (z < piece.length() && piece.charAt(z) == '0') {
				sb.append('0');
				z++;
			}
			sb.append(converIntegerSearchString(piece.substring(z), delim, userLocale));
			if (end < 0) {
				break;
			}
			sb.append(delim);
			start = end + delim.length();
		}
		return sb.toString();
	}

	/**
	 * This function is to extract an integer (could contains grouping separator and can also be
	 * search string with '%' as wild card) from the search string. It should only be called by the
	 * caller function converNumberSearchString. It is only called when the search string is already
	 * in user's locale.
	 */
	private static String converIntegerSearchString(String intStr, String delim, Locale userLocale)
			throws TypeConversionException {
		if (intStr == null || "".equals(intStr))
			return "";

		StringBuffer sb = new StringBuffer();
		int i = 0; // the current indexOf pos of searching
		int j = 0; // the last indexOf pos of searching
		boolean reachEnd = false;
		while (!reachEnd) {
			// Splits on the delimiter (the '%' wildcard) and parses each piece as a localized
			// integer, keeping the delimiters where they were. Empty pieces are skipped, so
			// leading, trailing or doubled wildcards survive: "%12%" gives "%12%". A piece that
			// cannot be parsed raises TypeConversionException to the caller.
			j = intStr.indexOf(delim, i);
			if (j >= 0) {
				String str = intStr.substring(i, j);
				if ("".equals(str)) {
					//nothing to change
				}
				else {
					Integer realInt = NumberGlobalizationHelper.parseLocalizedIntegarString(str, userLocale);
					sb.append(realInt.toString());
				}
				sb.append(delim); // append % as delimiter

				i = j + 1;
			}
			else {
				String str = intStr.substring(i);
				if ("".equals(str)) {
					//nothing to change
				}
				else {
					Integer realInt = NumberGlobalizationHelper.parseLocalizedIntegarString(str, userLocale);
					sb.append(realInt.toString());
				}
				reachEnd = true;
			}
		}
		return sb.toString();
	}

	private String genQueryForNode(String nodeName, INode node) {
		boolean doesSearchIgoreCase = SearchUtils.doesSearchIgnoreCase();

		StringBuffer theQuery = new StringBuffer();

		theQuery.append("    select ").append(nodeName).append(".").append(
				m_entryAttributeTableSyn).append(m_inputData.isItemQuery ? "_item_id" : "_category_id").append("\n");
		theQuery.append("      from ").append(m_entryAttributeTableFullName).append(" ")
				.append(nodeName).append(" \n");
		theQuery.append("     where ").append(nodeName).append(".").append(this.m_entryAttributeTableSyn)
				.append("_node_id = ").append(node.getId()).append("\n"); 

		// Non-numeric nodes use LIKE with backslash as the escape character. The user's search
		// string is the pattern, so any '%' or '_' in it acts as a wildcard.
		if (DBTypeUtility.getDbTypeForBasicType(node.getBasicType()) != DbTypeEnum.NUMBER_ENUM && DBTypeUtility.getDbTypeForBasicType(
				node.getBasicType()) != DbTypeEnum.INTEGER_ENUM) {
			// The ignore-case column is used when search is configured to ignore case. Otherwise
			// the case-sensitive string column is used.
			if (doesSearchIgoreCase) {
				theQuery.append("       and ").append(nodeName).append(".").append(
						this.m_entryAttributeTableSyn).append("_value_string_ignorecase like '").append(
						escapeSqlStringLiteral(this.m_inputData.searchStr)).append("'  ESCAPE '\\' \n");
			}
			else {
				theQuery.append("       and ").append(nodeName).append(".").append(
						this.m_entryAttributeTableSyn).append("_value_string like '").append(
						escapeSqlStringLiteral(this.m_inputData.searchStr)).append("'  ESCAPE '\\' \n");
			}
		}
		else {
			// the search str may be a number but is in user's locale
			String numStr = this.m_inputData.searchStr;

			// numbers and integers can also be searched with '%' as wild card
			Locale userLocale = this.m_inputData.ctx.getLocaleContext().getLocale();
			 
			// Without a '%' wildcard the value is compared numerically, so it must be parsed and
			// re-formatted with '.' as the decimal separator (Locale.US). With a wildcard it is
			// matched as text against the ignore-case string column.
			if (numStr.indexOf('%') == -1) {

				// used unchanged if the conversion failed.
				String realSearchString = IMPOSSIBLE_NUMERIC_SEARCH_STRTING;
				// NUMBER nodes are parsed using the node's precision. INTEGER nodes take the
				// integer path. If parsing fails, the impossible value is kept and the comparison
				// matches no rows.
				if (DBTypeUtility.getDbTypeForBasicType(node.getBasicType()) == DbTypeEnum.NUMBER_ENUM) {
					try {
						int precision = node.getPrecision();
						Number number = NumberGlobalizationHelper.parseLocalizedNumberString(
								numStr, precision, userLocale);
						if (number != null) {
							realSearchString = NumberGlobalizationHelper.formatNumberToLocalizedString(
									number, precision, Locale.US);
						}
					}
					catch (TypeConversionException tce) {
						logger.error("invalid numeric input for search: " + numStr, tce);
					}
				}
				else {
					try {
						Integer integer = NumberGlobalizationHelper.parseLocalizedIntegarString(
								numStr, userLocale);
						if (null != integer) {
							realSearchString = NumberGlobalizationHelper.formatIntegerToLocalizedString(
									integer, Locale.US);
						}
					}
					catch (TypeConversionException tce) {
						logger.error("invalid integer input for search: " + numStr, tce);
					}
				}

				theQuery.append("       and ").append(nodeName).append(".").append(
						this.m_entryAttributeTableSyn).append("_value_numeric = ").append(
						realSearchString).append("\n");
			}
			else {
				// convert the search string according to user's locale,
				String convertedSearchString = converNumberSearchString(
						numStr, "%", userLocale);

				// then search on the string value
				theQuery.append("       and ").append(nodeName).append(".").append(
						this.m_entryAttributeTableSyn).append("_value_string_ignorecase like '").append(
						escapeSqlStringLiteral(convertedSearchString)).append("'  ESCAPE '\\' \n");
			}

		}

		theQuery.append("       and ").append(nodeName).append(".").append(
				this.m_entryAttributeTableSyn).append("_next_version_id >= ").append(m_inputData.verId).append(
				"\n");
		theQuery.append("       and ").append(nodeName).append(".").append(
				this.m_entryAttributeTableSyn).append("_version_id <= ").append(m_inputData.verId).append(
				"\n");
		// Restricts matches to the container being searched: the catalog for items, the category
		// tree for categories. This needs entryParentContainer to be non-null.
		theQuery.append("       and ").append(nodeName).append(".").append(
				this.m_entryAttributeTableSyn).append(m_inputData.isItemQuery ? "_catalog_id" : "_cat_tree_id").append(
				" = ").append(m_inputData.entryParentContainer.getId()).append("\n");

		// When a whole category tree is searched, the root category is left out unless
		// allowRootSelection is set. This cast requires the container to be a CategoryTree.
		if (!m_inputData.isItemQuery && this.m_queryTypeSearch && !m_inputData.allowRootSelection) {
			// if the entire tree is being searched, the root category is excluded from the
			// search result
			CategoryTree ctr = (CategoryTree) m_inputData.entryParentContainer;
			int rootNodeId = ctr.getRootCategory().getId();
			theQuery.append("       and ").append(nodeName).append(".").append(
					this.m_entryAttributeTableSyn).append("_category_id <> ").append(
					rootNodeId).append("\n");
		}

		return theQuery.toString();
	}

	/**
	 * Doubles single quotes so that the value stays inside an SQL string literal.
	 */
	private static String escapeSqlStringLiteral(String value) {
		// Doubles each single quote so the value stays inside the quoted SQL literal, e.g. O'Brien
		// becomes O''Brien. Null and quote-free values are returned unchanged, so a null search
		// string is still appended as the text "null".
		if (value == null || value.indexOf('\'') == -1) {
			return value;
		}
		StringBuffer sb = new StringBuffer(value.length() + 8);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'') {
				sb.append('\'');
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/** Static convenience method for getting entry information */
	public static OutputData gatherData(InputData inputData) {
		EntryDataGatherer gatherer = new EntryDataGatherer(inputData);
		return gatherer.getEntryData();
	}

	/**
	 * Gets the basic data of the given categories of a category tree, in ranges of rowLimit rows
	 * starting at start, together with the total count.
	 */
	public static OutputData getOrderedCategoryDataForCategoryIds(
		AustinContext ctx,
		ICategoryTree ctr,
		Collection catIds,
		int start,
		int rowLimit) {
		InputData searchData = new InputData();
		searchData.isItemQuery = false;
		searchData.entryParentContainer = ctr;
		searchData.catalogIdForItemsUnderParentCategory = Checks.CATALOG_ID_DEFAULT_VALUE;
		// Child categories are read from the given tree, with no paging beyond start and rowLimit
		// and with the total count requested.
		searchData.categoryTreeIdForChildrenUnderParentCategory = ctr.getId();
		searchData.verId = Const.MAX_VERSION;
		searchData.parentCategoryId = -3;
		searchData.restrictWithSelectionACGs = false;
		searchData.ctx = ctx;
		searchData.forOrganizationExplorer = false;
		searchData.categoryIds = catIds;
		searchData.alsoGetParentCategories = false;
		searchData.categoryBasicDataQuery = true;

		searchData.getCount = true;
		searchData.rowLimit = rowLimit;
		searchData.startIdx = start;

		return gatherData(searchData);
	}


	/**
	 * Get category data for changesets. Returns a Map where the categoryIds are keys and the value
	 * is an array where out[0] is the primary key, out[1] is the displayValue, out[2] is the path
	 * value, and out[3] is the parent categories tree Id
	 */
	public static Map getCategoryDataForCategoryIds(
			Collection categoryIdList,
			CategoryTree categoryTree,
			boolean alsoGetParentCategories,
			Map map) {

		InputData inputData = new InputData();
		inputData.entryParentContainer = categoryTree;

		return getCategorytDataForCategoryIdsWorker(categoryTree.getContext(), categoryIdList, inputData, alsoGetParentCategories, map);
	}

	/**
	 * Get category data for changesets. Returns a Map where the categoryIds are keys and the value
	 * is an array where out[0] is the primary key, out[1] is the displayValue, out[2] is the path
	 * value, and out[3] is the parent categories tree Id
	 * 
	 * @see com.ibm.ccd.content.common.EntryDataGatherer#getCategoryDataForCategoryIds(java.util.Collection, com.ibm.ccd.content.common.CategoryTree, boolean, java.util.Map)
	 */
	public static Map getCategoryDataForCategoryIds(AustinContext ctx, Collection categoryIds, int categoryTreeId, boolean alsoGetParentCategories, Map map) {


		InputData inputData = new InputData();
		inputData.entryParentContainerId = categoryTreeId;

		return getCategorytDataForCategoryIdsWorker(ctx, categoryIds, inputData, alsoGetParentCategories, map);
	}

	/**
	 * worker method for getting category data has two required inputs, either the inputData object
	 * must have EITHER the entryParentContainer or the entryParentContainerId set
	 */
	private static Map getCategorytDataForCategoryIdsWorker(
			AustinContext ctx,
			Collection categoryIdList,
			InputData inputData,
			boolean alsoGetParentCategories,
			Map map) {

		inputData.isItemQuery = false;
		inputData.ctx = ctx;
		inputData.categoryIds = categoryIdList;
		// A rowLimit of 0 disables paging, so every requested category is returned.
		inputData.rowLimit = 0;
		inputData.categoryBasicDataQuery = true;
		inputData.alsoGetParentCategories = alsoGetParentCategories;
		inputData.doOrdering = false;

		// The container's id is used when a container is set. Otherwise the plain id is used, so
		// the caller must set one of the two.
		final String ctrId = (inputData.entryParentContainer != null ? inputData.entryParentContainer.getId() : inputData.entryParentContainerId) + "";

		final int ctrIdInt = inputData.entryParentContainer != null ? inputData.entryParentContainer.getId() : inputData.entryParentContainerId; 

		inputData.categoryTreeIdForChildrenUnderParentCategory = ctrIdInt;
		final OutputData output = gatherData(inputData);

		final String[][] results = output.queryResults;

		// A new map is created only when none is passed in. Otherwise results are added to, and
		// overwrite keys in, the caller's map.
		if (map == null) {
			map = new HashMap(results.length);
		}

		for (int i = 0; i < results.length; i++) {
			final String[] row = results[i];
			final String key = row[0];
			final String pk = row[1];

			final String display;
			// Column 2 is empty when display is the pk node, so the pk value is reused. The path
			// likewise falls back to pk or display.
			if (output.displayNodeIsPrimaryKeyNode) {
				display = pk;
			}
			else {
				display = row[2];
			}

			final String path;
			if (output.pathNodeIsPkNode) {
				path = pk;
			}
			else if (output.pathNodeIsDisplayNode) {
				path = display;
			}
			else {
				path = row[3];
			}

			// Each value is {pk, display, path, tree id}, keyed by the category id string.
			final Object value = new String[]{pk, display, path, ctrId};

			map.put(key, value);
		}

		// the root category shows the name of the category tree
		String rootRow[] = (String[]) map.get(output.rootCategoryId);

		if (rootRow != null) {
			rootRow[1] = output.rootCategoryName;
			rootRow[2] = output.rootCategoryName;
			rootRow[3] = ctrId;
		}

		return map;
	}


	/**
	 * Input parameters of the data gatherer query
	 */
	public static class InputData {

		public boolean doOrdering = true;

		public int startIdx = 0;

		/**
		 * true if want to also get the total number of rows without truncation
		 */
		public boolean getCount = false;

		/**
		 * true if this is a query for items under a parent category. False if a query for children
		 * categories under a parent category or a query for everything under a category tree
		 */
		public boolean isItemQuery = false;

		public IContainer entryParentContainer;

		public int entryParentContainerId;

		/**
		 * the version id
		 */
		public int verId = Const.MAX_VERSION;

		/**
		 * null if this is not a search query. indicates what columns to search.
		 */
		public String searchColumns;

		/**
		 * search string
		 */
		public String searchStr;


		/**
		 * The id of the parent category whose children are queried.
		 */
		public int parentCategoryId;

		public ISelection selection;

		public boolean restrictWithSelectionACGs = false;

		public boolean restrictWithSelectionACGsForItemsCount = false;

		public int categoryTreeIdForChildrenUnderParentCategory = -1;

		public AustinContext ctx;

		public boolean onlyDisplayCategoryIfHasItemsUnderDescendants = false;

		public int catalogIdForItemsUnderParentCategory;

		/**
		 * If this query is a child-category query, then this flag needs to be set the true only if
		 * the items are children rather than users.
		 */
		public boolean childrenAreItems = true;

		public boolean forOrganizationExplorer = false;

		public boolean isCategoryTreeViewQuery = false;

		/**
		 * The list of category ids to return results for, or null.
		 */
		public Collection categoryIds;

		public ICatalog parentCatalog = null;

		/**
		 * if <code>rowLimit == 0</code>, there is no limit on the number of rows retrieved
		 */
		public int rowLimit = DEFAULT_MAX_CATEGORY_ROW_LIMIT;

		public boolean categoryBasicDataQuery = false;

		/**
		 * Together with categoryIds, this turns on the recursive parent lookup.
		 */
		public boolean alsoGetParentCategories = true;

		public boolean allowRootSelection = false;

		/**
		 * extra from clause to add to main FROM clause
		 */
		public String searchExtraFrom;

		/**
		 * extra where clause to add to main WHERE clause, BEFORE search predicate
		 */
		public String searchExtraWhere;
		
		public boolean childrenAreExceptions;

		public String toString() {
			StringBuffer sb = new StringBuffer("\n\n<== InputData ----------------------");
			sb.append("\n\tisItemQuery = ").append(this.isItemQuery);
			sb.append("\n\tcontainer = ").append((null != this.entryParentContainer) ? this.entryParentContainer.getName() : "");
			sb.append("\n\tverId = ").append(this.verId);
			sb.append("\n\tsearchColumns = ").append(this.searchColumns);
			sb.append("\n\tsearchStr = ").append(this.searchStr);
			sb.append("\n\tselection = ").append((null != this.selection) ? this.selection.getName() : "");
			sb.append("\n\trestrictWithSelectionACGs = ").append(this.restrictWithSelectionACGs);
			sb.append("\n\trestrictWithSelectionACGsForItemsCount = ").append(this.restrictWithSelectionACGsForItemsCount);
			sb.append("\n\tcategoryTreeIdForItemsUnderParentCategory = ").append(this.categoryTreeIdForChildrenUnderParentCategory);
			sb.append("\n\tonlyDisplayCategoryIfHasItemsUnderDescendants = ").append(this.onlyDisplayCategoryIfHasItemsUnderDescendants);
			sb.append("\n\tcatalogIdForItemsUnderParentCategory = ").append(this.catalogIdForItemsUnderParentCategory);
			sb.append("\n\tchildrenAreItems = ").append(this.childrenAreItems);
			sb.append("\n\tforOrganizationExplorer = ").append(this.forOrganizationExplorer);

			sb.append("\n ---------------------- InputData =>");
			return sb.toString();
		}

	}

	/**
	 * class for holding the output data from the data gatherer query
	 */
	public static class OutputData {

		/**
		 * resultCount keeps this value when getCount is false.
		 */
		public static final int COUNT_NOT_AVAILABLE = -1;

		public String queryResults[][];

		public boolean displayNodeIsPrimaryKeyNode;

		public boolean pathNodeIsPkNode;

		public boolean pathNodeIsDisplayNode;

		public boolean pkNodeIsString;

		public boolean displayNodeIsString;

		public String entryTypeLowercase;

		public String rootCategoryId;

		public String rootCategoryName;

		public int resultCount = COUNT_NOT_AVAILABLE;
	}

}
