package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.common.CategoryWorkEntryList;
import com.ibm.ccd.content.common.EntireCategoryTreeEntrySelection;
import com.ibm.ccd.content.common.StaticCategorySelection;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryIdSource;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.serialized.parser.ArraySearchResultIdSource;

import java.util.AbstractCollection;
import java.util.ArrayList;

/**
 * Search holder for category trees; the container is assumed to be an ICategoryTree in most
 * methods.
 */
public class SearchCategoryHolder extends SearchEntryHolder
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	public static final String SORT_BY_LEVEL      = "_SortByLevel";
	public static final String SORT_BY_PATH      = "_SortByPath";
	static Class searchCategoryHolderClass;
	/**
	 * Same cached class lookup pattern as the other widgets, resolving the class once by name.
	 */
	private static Logger logger = Logger.getLogger((searchCategoryHolderClass == null ? (searchCategoryHolderClass = loadClass("com.ibm.ccd.search.widgets.SearchCategoryHolder")) : searchCategoryHolderClass).getName());

	
	/**
	 * Saving category search results as a static selection is not supported.
	 */
	protected void saveAsStaticSelection(ArraySearchResultIdSource searchIdSource)
	{
		// Matches isSaveOnSelectionSupported returning false; callers are expected to check that
		// before saving.
		throw new RuntimeException("Save category search as static selectin not supported");
	}

	/**
	 * Saving category searches as a dynamic selection is not supported.
	 */
	protected void saveAsDynamicSelection(String sExprQuery)
	{
		throw new RuntimeException("Save category search as dynamic selection not supported");
	}

	
	/**
	 * @return Search entry 
	 */
	protected IEntry buildSearchEntry() throws AustinException
    {
		// Empty code and name give a blank category that carries the search criteria and is never
		// placed in the tree.
		return ((ICategoryTree) getContainer()).newCategoryWithoutParents("",
				"");
	}

	/**
	 * This is used to initialize the card view and to refresh when the search
	 * criteria is changed
	 * 
	 * @return WorkEntryList
	 */
	protected IWorkEntryList buildWorkList() throws AustinException 
	{
		return new CategoryWorkEntryList(m_ctx, getContainer());
	}
	
	/**
	 * @param idSource
	 * @return WorkEntryList
	 */
	protected IWorkEntryList buildWorkList(IEntryIdSource idSource) throws AustinException 
	{
		return new CategoryWorkEntryList(m_ctx, getContainer(), idSource);
	}
	
	/**
	 * @return Collection of IEntrySelection objects to represent the base search
	 *         spaces.
	 */
	protected AbstractCollection getBaseSearchSpaces() throws AustinException
	{
		ArrayList sels = new ArrayList();
		// The only base search space is the whole tree of this container.
		sels.add(new EntireCategoryTreeEntrySelection(m_ctx, (ICategoryTree) getContainer()));
		return sels;
	}
	
	/**
	 * Generate the entry selection that will be used to save a search
	 * result
	 * 
	 * @param workList   the work list that contains the entries found by the search
	 * @param name       the name of the new entry selection
	 * @return the entry selection that should be saved to the catalog to persist work list
	 */
	protected IEntrySelection buildSearchSpace(IWorkEntryList workList, String name)
		throws AustinException
	{
		IEntrySelection selectionToSave = new StaticCategorySelection(m_ctx, (ICategoryTree)getContainer(), name);
		((StaticCategorySelection)selectionToSave).addCategoryIds(workList.getEntryIds());
		
		return selectionToSave;
	}

	/**
	 * SELECT
	 */
	protected String buildSelectClause()
	{
		return "category";
	}

	/**
	 * FROM
	 */
	protected String buildFromClause()
	{
		// Yields e.g. hierarchy('Colors') for a container named Colors; the name is SQL-escaped
		// for the quoted literal.
		return new StringBuffer().append("hierarchy('").append(StringUtils.escapeSqlExact(getContainer().getName())).append("')").toString();
	}

	/**
	 * WHERE
	 */
	protected String buildWhereClause() 
	{
		// The root filter is always combined with the inherited criteria, e.g. "A and category.pk
		// != 'ROOT'"; if the inherited clause is empty, the filter alone is used.
		String sWhereClasue = super.buildWhereClause();
		String sWhereSubclasue = buildClauseToFilterOutRootNode();
		
		if( sWhereClasue != null && sWhereClasue.length() > 0 )
		{
			if( sWhereSubclasue != null && sWhereSubclasue.length() > 0 )
				sWhereClasue = new StringBuffer().append(sWhereClasue).append(" and ").append(sWhereSubclasue).toString();
		}
		else
			sWhereClasue = sWhereSubclasue;
		
		return sWhereClasue;
	}
	
	/**
	 * Where clause to filter out the root node from the result set .
	 */
	protected String buildClauseToFilterOutRootNode()
	{
		// Returns null for non-category containers so buildWhereClause keeps only the inherited
		// clause.
		IContainer container = getContainer();
		
		if( !(container instanceof ICategoryTree) )
			return null;
		
		// A CategoryTree is compared by its root category's code; any other ICategoryTree falls
		// back to the container name. Both are SQL-escaped for the quoted literal.
		return new StringBuffer().append("category.pk != '")
				.append(
						(container instanceof CategoryTree ? StringUtils
								.escapeSqlExact(((CategoryTree) container)
										.getRootCategory(true).getCode())
								: StringUtils.escapeSqlExact(getContainer()
										.getName()))).append("'").toString();
	}
	
	/**
	 * ORDER BY
	 */
	protected String buildOrderbyClause()
	{
		// level ...
		if( getSortNodePath().equals(SORT_BY_LEVEL) )
			return new StringBuffer().append(" order by category.level").append(getDirectionForOrderbyClause()).toString();
		
		// Sort keys other than the two category-specific ones go to the inherited ordering.
		if( getSortNodePath().equals(SORT_BY_PATH) )
			return new StringBuffer().append(" order by category.path").append(getDirectionForOrderbyClause()).toString();
		else
			return super.buildOrderbyClause();
	}
		
	/**
	 * @return Whether or not the "save on selection" option is supported for this
	 *         type of work list. This is false for category search since saving them 
	 *         as a static selection is not supported.
	 */
	public boolean isSaveOnSelectionSupported()
	{
		return false;
	}
	
	/**
	 * @return Whether or not background searches are supported
	 */
	public boolean isBackgroundSearchSupported()
	{
		// Category searches always run in the foreground.
		return false;
	}

      static Class loadClass(String className) {
  		try {
  			return Class.forName(className);
  		} catch(ClassNotFoundException e) {
  			throw new NoClassDefFoundError(e.getMessage());
  		}
  	}
}
