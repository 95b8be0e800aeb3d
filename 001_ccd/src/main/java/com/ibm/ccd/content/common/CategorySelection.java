/*
 * Represents the items mapped to one category of a category tree within a catalog version as an
 * ISelection whose members come from a SQL query rather than stored rows. size and getIdSource go
 * through a new ItemIdSource built around this selection. getSql builds the query on the
 * item-to-category map table, and toSql returns its text. delete and toDB throw, because the
 * selection is not stored.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.SelectFromWhere;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IIdSource;

/**
 * The CategorySelection class provides a way to select the items belonging to a given category.
 * 
 */
public class CategorySelection implements ISelection 
{
	public final static String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private AustinContext m_ctx;
	private ICatalog m_ctg;
	private String m_name; 

	/**
	 * These ids, together with the catalog's id and version, fix the rows that getSql matches.
	 */
	private int m_catId;
	private int m_ctrId;

	public CategorySelection(AustinContext ctx, ICatalog ctg, ICategory cat) 
	{
		// The tree id is taken from the category itself, so the two ids always belong together.
		this(ctx, ctg, cat.getCategoryTree().getId(), cat.getId());
	}

	public CategorySelection(AustinContext ctx, ICatalog ctg, int categoryTreeId, int categoryId)
	{
		m_ctx = ctx;
		m_ctg = ctg;
		m_ctrId = categoryTreeId;
		m_catId = categoryId;
	}

	public IItemSet getItemSet(boolean readOnly) throws AustinException
	{
		throw new RuntimeException("not yet implemented");
	}

	/**
	 * Builds a fresh ItemIdSource on every call and takes the count from it.
	 */
	public int size() 
	{
		return getIdSource().size();
	}


	public IIdSource getIdSource() 
	{
		return new ItemIdSource(m_ctx, this);
	}

	public ISelection getSelection() 
	{
		return this;
	}

	public String toSql() throws AustinException 
	{
		return getSql().getQuery();
	}

	/**
	 * Builds the query for the ids of the items mapped to this category in the catalog version,
	 * restricted by the security subquery when the user may not view all items.
	 */
	public SelectFromWhere getSql() 
	{
		boolean restrictWithSelectionACGs = false;
		
	    // The check uses the current user's view-items right on the catalog's object group;
	    // without that right, the security subquery is appended.
	    if (!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(), ObjectActionInfo.Catalog__view_items, getContainer().getObjectGroupId()))
	    {
	    	restrictWithSelectionACGs = true;
	    }

	    // Rows are matched by version window: with catalog version 5, a row with version_id 3 and
	    // next_version_id 7 matches, but one with version_id 6 does not.
	    return new SelectFromWhere(
                "icm_item_id AS itm_id",
                "tctg_icm_item_category_map",
                new StringBuffer()
                   .append("icm_company_id = ").append(m_ctx.getCompanyId()).append("\n")
                   .append("   AND icm_catalog_id = ").append(m_ctg.getId()).append("\n")
                   .append("   AND icm_cat_tree_id = ").append(m_ctrId).append("\n")
                   .append("   AND icm_category_id = ").append(m_catId).append("\n")
                   .append("   AND icm_version_id <= ").append(m_ctg.getVersionId()).append("\n")
                   .append("   AND icm_next_version_id >= ").append(m_ctg.getVersionId())
                   .append(restrictWithSelectionACGs?
		           	       new StringBuffer()
		           	           .append("               AND icm_item_id in ( ")
		           	           .append(TrigoTreeView.getSecuritySubQueryForItems(m_ctx, m_ctg.getId(), m_ctrId, m_ctg.getVersionId()))
		           	           .append(" ) ")
		           	           .toString():"")
		           	           .toString()
	          );
	}

	public String getType() 
	{
		throw new RuntimeException("not yet implemented");
	}

	public String getName() 
	{
		// Returns null until setName is called, because neither constructor sets a name.
		return m_name;
	}

	public String getHiddenFlag() 
	{
		throw new RuntimeException("not yet implemented");
	}

	public IContainer getContainer() 
	{
		// The container is the catalog, not the category tree.
		return m_ctg;
	}

	public void setName(String name) 
	{
		m_name = name;
	}

	public int getId() 
	{
		throw new RuntimeException("not yet implemented");
	}

	public void setId(int newId) 
	{
		throw new RuntimeException("not yet implemented");
	}

	/**
	 * The argument is ignored, so getObjectGroupId keeps returning -1.
	 */
	public void setObjectGroupId(int obgId)
	{
		// dont allow for now
	}

	public int getObjectGroupId() throws AustinException
	{
		return -1;
	}

	public int delete(boolean checkReference) throws AustinException 
	{
		throw new RuntimeException("Selection not stored in DB");
	}

	public void toDB() throws AustinException
	{
		throw new RuntimeException("Selection not stored in DB");
	}
}
