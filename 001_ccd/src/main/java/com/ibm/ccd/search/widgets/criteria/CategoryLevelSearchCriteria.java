/*
 * Builds the query fragment for a category-level condition. The tree comes either as an object or
 * as an id, and getQuery loads it by id on first use with the stored context. It then compares the
 * searched container with that tree: if they match, it tests the object's own level; otherwise it
 * first restricts the object's category to the tree by name. Search data "-1" means any level.
 */
package com.ibm.ccd.search.widgets.criteria;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CategoryAttributeEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.search.sql.SqlColumnType;
import com.ibm.ccd.search.util.SearchUtils;
import com.ibm.ccd.search.widgets.util.SearchCriteriaUtils;

/**
 * Entry search criteria for category level.
 */
public class CategoryLevelSearchCriteria extends AbstractEntrySearchCriteria {	
	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

	/* Logging stuff **********************************************************/
	/**
	 * Logger for this class.
	 */
	private static Logger logger = Logger.getLogger(CategoryLevelSearchCriteria.class.getName());

	/**
	 * Kept only so getQuery can load the tree when it was given by id.
	 */
	private AustinContext m_ctx;
	/**
	 * CTR for the level 
	 */
	ICategoryTree m_ctr = null;
	/**
	 * Set by both constructors, since getQuery uses it to load the tree when m_ctr is null.
	 */
	private int m_ctrId;

	public CategoryLevelSearchCriteria(IContainer container, ICategoryTree ctr, AustinContext ctx) 
	{
		// With a null context the display name becomes "[name: : Level]".
		super(container, "[" + container.getName() + ": " + ((null == ctx) ? ": Level" : CategoryAttributeEnum.LEVEL_ENUM.toString(ctx)) + "]");
		m_ctx = ctx;
		m_ctr = ctr;
		if (ctr != null)
		{
			m_ctrId = ctr.getId();
		}
		// Equality is fixed here; setPredicate ignores every change, so this value stays.
		m_enPredicate = SearchPredicateEnum.EQ_ENUM;
	}/* CategoryLevelSearchCriteria(). */
	
	public CategoryLevelSearchCriteria(IContainer container, int ctrId, AustinContext ctx) 
	{
		super(container, "[" + container.getName() + ": " + ((null == ctx) ? ": Level" : CategoryAttributeEnum.LEVEL_ENUM.toString(ctx)) + "]");
		m_ctx = ctx;
		m_ctrId = ctrId;
		m_enPredicate = SearchPredicateEnum.EQ_ENUM;
	}/* CategoryLevelSearchCriteria(). */
	
	/**
	 * Overridden setter to disallow other predicates.
	 */
	public void setPredicate(SearchPredicateEnum enPredicate) {
		return;
	}/* setPredicate(). */

	/**
	 * Return the query string for this criteria.
	 * 
	 * @return the query string for this criteria.
	 */
	public String getQuery() {
		
		// Loads the tree once; later calls reuse m_ctr.
		if (getCtr() == null)
    	{
			m_ctr = CategoryTree.getById(m_ctx,m_ctrId);
    	}
		
		boolean anySelected = getSearchData().equals("-1");
		
		// A negated "any level" cannot be left empty, so it becomes a test for level '-1' on the
		// object or its category.
		if ((isNegated()) && (anySelected)) 
		{
			if ((getContainer().getContainerType().num == getCtr().getContainerType().num) && (getContainer().getId() ==  ( (getCtr() != null ? getCtr().getId() : m_ctrId) )))
			{
				return getObjectForQueryString() + ".level = '-1'";
			}
			return getObjectForQueryString() + ".category.level = '-1'";
		}

		StringBuffer sb = new StringBuffer();

		// Example: a catalog searched against tree "Web" with data "2" gives
		// "item.category.hierarchy.name = 'Web' and item.category.level", then the operator and
		// operand.
		if ((getContainer().getContainerType().num == getCtr().getContainerType().num) && (getContainer().getId() ==  ( (getCtr() != null ? getCtr().getId() : m_ctrId) )))
		{
			if (anySelected)
			{
				// Any level within the container's own tree adds no condition.
				return "";
			}
			sb.append(getObjectForQueryString() + ".level");
		}
		else
		{
			sb.append(getObjectForQueryString() + ".category.hierarchy.name = '" + StringUtils.escapeSqlExact(getCtr().getName()) + "'");
			if (anySelected)
			{
				// Any level elsewhere keeps only the hierarchy restriction.
				return sb.toString();
			}
			sb.append(" and " + getObjectForQueryString() + ".category.level");
		}
		sb.append(" ");
		sb.append(SearchUtils.buildStringOperatorFromSearchPredicate(isNegated(), getPredicate()));
		sb.append(" ");
		sb.append(SearchCriteriaUtils.buildRightOperandFromSearchData(getSearchData(), SqlColumnType.STRING, getPredicate()));
		return sb.toString();
	}/* getQuery(). */
	
	public ICategoryTree getCtr() 
	{
		return m_ctr;
	}

}/* CategoryLevelSearchCriteria. */
